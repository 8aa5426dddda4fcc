package com.garsalix.ta7di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GraphicsViewTest {
    /**
     * The view is laid out to 400 by 400 in the test, which puts its middle at (200, 200).
     */
    private final GraphicsView view = new GraphicsView(RuntimeEnvironment.getApplication());

    private Bitmap draw() {
        // Pixels left undrawn stay 0, so a non-zero pixel means the bottle covers that point.
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Drags the finger to (x, y) and draws the view; the bottle turns about (200, 200). */
    private Bitmap drag(int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        return draw();
    }

    @Test
    public void dragAimsTheBottleAndReleaseStartsTheSpin() {
        List<Integer> messages = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                messages.add(message.what);
            }
        };
        view.setHandler(handler);
        view.layout(0, 0, 400, 400);
        // The aim is taken from 40 px above the middle; the drawing sits 20 px below it.
        Bitmap right = drag(MotionEvent.ACTION_MOVE, 390, 160);
        Bitmap down = drag(MotionEvent.ACTION_MOVE, 200, 390);
        assertNotEquals(0, right.getPixel(250, 220));
        assertEquals(0, right.getPixel(200, 270));
        assertNotEquals(0, down.getPixel(200, 270));
        assertEquals(0, down.getPixel(250, 220));

        Bitmap released = drag(MotionEvent.ACTION_UP, 390, 160);
        shadowOf(Looper.getMainLooper()).idle();
        // idle runs only what is due and this handler only records, so MSG_ANIMATE still being
        // queued means it was posted with a delay.
        assertEquals(List.of(MainActivity.MSG_START), messages);
        assertTrue(handler.hasMessages(MainActivity.MSG_ANIMATE));
        // Let go where it was aimed, the bottle stays there; with no turn since the start it stops at once.
        assertNotEquals(0, released.getPixel(250, 220));
        assertTrue(handler.hasMessages(MainActivity.MSG_STOP));

        // A quarter turn flings it at the capped step of 0.5, which slows by a quarter every 11 frames.
        handler.removeMessages(MainActivity.MSG_STOP);
        drag(MotionEvent.ACTION_UP, 200, 390);
        // frames starts at 1 to count the draw done by the release itself; 1000 bounds the loop if
        // MSG_STOP never comes.
        int frames = 1;
        for (; frames < 1000 && !handler.hasMessages(MainActivity.MSG_STOP); frames++)
            draw();
        assertEquals(143, frames);
    }
}
