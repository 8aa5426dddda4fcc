/*
 * Shared steps the screen tests use to reach the game's screens as a player does: launch from the
 * package's launcher intent, close the instruction boxes, spin, tap, read an image's resource id,
 * follow a started activity and poll for background work. Each tapping or spinning helper idles
 * the main looper afterwards, so work the app posts has run before the caller asserts. follow and
 * settings consume started intents, so they must run right after the tap that started the
 * activity.
 */
package com.garsalix.ta7di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Reaches the game's screens the way a player does, under Robolectric. */
final class Screens {
    static ActivityController<MainActivity> launch() {
        Context context = RuntimeEnvironment.getApplication();
        // Uses the launcher intent from the package manager, so the manifest's launcher entry is
        // checked on every launch.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // setup takes the activity through create, start, resume and becoming visible.
        return Robolectric.buildActivity(MainActivity.class, launch).setup();
    }

    /** The main screen with both instruction boxes closed, ready to spin. */
    static MainActivity ready(MainActivity main) {
        // Both closes are needed before the bottle area is enabled.
        click(main, R.id.firstInstructionClose);
        click(main, R.id.secondInstructionClose);
        return main;
    }

    static void spin(MainActivity main) {
        // Starts a spin without a fling; ten idle seconds let the rotation and what it posts
        // finish.
        main.spinBottle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int image(Activity activity, int id) {
        // Returns the resource id the image's drawable was created from; the view must be an
        // ImageView.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The activity that the last tap on this screen started. */
    static <T extends Activity> T follow(Activity from, Class<T> next) {
        // getNextStartedActivity removes the intent from the queue, so each started activity can
        // be followed only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(next, intent).setup().get();
    }

    static SettingsActivity settings() {
        // Each call launches a new main screen, so settings are read fresh from the stored
        // preferences.
        MainActivity main = launch().get();
        click(main, R.id.settingsImg);
        return follow(main, SettingsActivity.class);
    }

    /** Runs the main looper until done holds, for work posted from other threads. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls against a real 5000 ms clock with 10 ms sleeps, because work running on other
        // threads is not advanced by idling the looper; each round idles first so results they
        // posted are delivered before done is checked.
        for (long deadline = System.currentTimeMillis() + 5000; System.currentTimeMillis() < deadline; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
        }
        // Reached only when done never held within 5 seconds.
        fail("timed out");
    }
}
