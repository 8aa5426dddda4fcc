/*
 * Launches the main screen from the launcher intent and plays it through closes, flings, spins and
 * taps, checking drawables by resource id, view visibility, started sounds and the stored
 * preferences "mode", "counter", "USE_CUSTOM" and "USE_EXISTING". Every media player created is
 * recorded through a create listener, so lastSound sees the newest one. Spins are followed by ten
 * idle seconds on the main looper so the rotation and the screen changes it posts have all run
 * before anything is asserted. Tests that need a fresh read of the preferences relaunch the
 * activity or pause and resume it.
 */
package com.garsalix.ta7di;

import static com.garsalix.ta7di.Screens.click;
import static com.garsalix.ta7di.Screens.image;
import static com.garsalix.ta7di.Screens.launch;
import static com.garsalix.ta7di.Screens.ready;
import static com.garsalix.ta7di.Screens.spin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import com.garsalix.ta7di.util.DBHelper;
import com.garsalix.ta7di.util.HelpUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Same default preferences the activity reads, so a value written here before launch is the
     * state the screen starts from.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    private final List<ShadowMediaPlayer> sounds = new ArrayList<>();

    @Before
    public void registerSounds() {
        // The shadow player needs media info for each source it is given; every sound here reports
        // a 60000 ms length and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Records the shadow of each player as it is created, in creation order.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
    }

    private int lastSound() {
        // Fails if no player was created yet; otherwise the newest one must have started before
        // its raw resource id is returned.
        ShadowMediaPlayer sound = sounds.get(sounds.size() - 1);
        assertEquals(ShadowMediaPlayer.State.STARTED, sound.getState());
        return sound.getSourceResId();
    }

    /** Spins, taps truth (1) or dare (0), reads the prompt and closes it. */
    private String prompt(MainActivity main, int truthOrDare) {
        spin(main);
        // 1 taps the truth image, any other value the dare image.
        click(main, truthOrDare == 1 ? R.id.truthImg : R.id.dareImg);
        // The prompt is read before the close tap hides it.
        String text = ((TextView) main.findViewById(R.id.truthORDareTextVal)).getText().toString();
        click(main, R.id.bottomButton);
        return text;
    }

    @Test
    public void startShowsTheMainScreenOfTheStoredMode() {
        MainActivity main = launch().get();
        // With no "mode" stored, the screen opens in the mode shown by select_tod and spin_bottle.
        assertEquals(R.drawable.select_tod, image(main, R.id.modeImg));
        assertEquals(R.drawable.spin_bottle, image(main, R.id.topTextImg));
        assertEquals(View.VISIBLE, main.findViewById(R.id.firstTextBox).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.secondTextBox).getVisibility());
        // The bottle area stays disabled while either instruction box is still showing.
        assertFalse(main.findViewById(R.id.bottleRelative).isEnabled());
        assertEquals(View.GONE, main.findViewById(R.id.bottomButton).getVisibility());
        assertTrue(((ViewGroup) main.findViewById(R.id.addbanner)).getChildAt(0) instanceof com.facebook.ads.AdView);

        // Storing "mode" false and relaunching shows the other mode's images.
        prefs.edit().putBoolean("mode", false).commit();
        main = launch().get();
        assertEquals(R.drawable.select_spin, image(main, R.id.modeImg));
        assertEquals(R.drawable.truth_or_dare, image(main, R.id.topTextImg));
    }

    @Test
    public void closingBothInstructionBoxesEnablesTheBottle() {
        MainActivity main = launch().get();
        click(main, R.id.secondInstructionClose);
        // Closing only the second box is not enough; the bottle is enabled once both are closed,
        // in either order.
        assertFalse(main.findViewById(R.id.bottleRelative).isEnabled());
        click(main, R.id.firstInstructionClose);
        assertTrue(main.findViewById(R.id.bottleRelative).isEnabled());
    }

    @Test
    public void flingSpinsTheBottleAndNextReadiesTheNextSpin() {
        MainActivity main = ready(launch().get());
        View area = main.findViewById(R.id.bottleRelative);
        long t = SystemClock.uptimeMillis();
        float y = area.getHeight() / 4f;
        // Three events 10 ms apart move the finger from x 20 to 220 at a quarter of the area's
        // height, fast enough for a fling to start the rotation.
        area.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, y, 0));
        area.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 120, y, 0));
        area.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 220, y, 0));
        assertTrue(main.findViewById(R.id.bottleImg).getAnimation() instanceof RotateAnimation);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Once the spin ends the spin sound has started.
        assertEquals(R.raw.spinsound, lastSound());
        assertFalse(area.isEnabled());
        assertEquals(View.VISIBLE, main.findViewById(R.id.bottomButton).getVisibility());
        assertEquals(R.drawable.next_button, image(main, R.id.bottomButton));
        // In the stored default mode no truth or dare choice follows the spin; the next button
        // appears instead and the area stays disabled.
        assertEquals(View.GONE, main.findViewById(R.id.buttonsRelative).getVisibility());

        click(main, R.id.bottomButton);
        // The next button hides itself and re-enables the bottle for another spin.
        assertEquals(View.GONE, main.findViewById(R.id.bottomButton).getVisibility());
        assertTrue(area.isEnabled());
    }

    @Test
    public void spinBottleViewSpinsAtRandom() {
        MainActivity main = ready(launch().get());
        // The overload taking a view also starts a rotation and ends with the area disabled.
        main.spinBottle(main.findViewById(R.id.bottleImg));
        assertTrue(main.findViewById(R.id.bottleImg).getAnimation() instanceof RotateAnimation);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(main.findViewById(R.id.bottleRelative).isEnabled());
    }

    @Test
    public void truthAndDareShowAPromptOfTheirKind() {
        prefs.edit().putBoolean("mode", false).commit();
        MainActivity main = ready(launch().get());
        spin(main);
        // In the mode stored as false the spin ends with the truth and dare buttons, not the
        // bottom button.
        assertEquals(View.VISIBLE, main.findViewById(R.id.buttonsRelative).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.bottomButton).getVisibility());
        click(main, R.id.truthImg);
        // Tapping truth plays the click sound.
        assertEquals(R.raw.click, lastSound());
        assertEquals(R.drawable.truth, image(main, R.id.truthOrDareImage));
        assertEquals(R.drawable.close_button, image(main, R.id.bottomButton));
        assertEquals(View.VISIBLE, main.findViewById(R.id.truthORDareRelative).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.buttonsRelative).getVisibility());
        // With no own prompts stored, a truth comes from the built-in list.
        assertTrue(HelpUtil.getTruths().contains(((TextView) main.findViewById(R.id.truthORDareTextVal)).getText().toString()));

        click(main, R.id.bottomButton);
        assertEquals(View.GONE, main.findViewById(R.id.truthORDareRelative).getVisibility());
        // Closing the prompt hides it and re-enables the bottle.
        assertTrue(main.findViewById(R.id.bottleRelative).isEnabled());
        assertTrue(HelpUtil.getDares().contains(prompt(main, 0)));
        assertEquals(R.drawable.dare, image(main, R.id.truthOrDareImage));
    }

    @Test
    public void ownPromptsReplaceBuiltInOnesUntilNoneAreLeft() throws Exception {
        DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
        db.insertData("own truth", 1, 1);
        db.insertData("own dare", 1, 0);
        // Own prompts only: "USE_CUSTOM" on and "USE_EXISTING" off.
        prefs.edit().putBoolean("mode", false).putBoolean("USE_CUSTOM", true).putBoolean("USE_EXISTING", false).commit();
        ActivityController<MainActivity> controller = launch();
        MainActivity main = ready(controller.get());
        // The single stored truth is the only one that can be drawn.
        assertEquals("own truth", prompt(main, 1));

        // Removes the only own truth straight from the table while the screen stays open.
        db.deleteData(db.getData(1).get(0).getId());
        // Pausing and resuming makes the screen reload; with no own truths left it falls back to
        // built-in truths, while dares still come from the one own dare.
        controller.pause().resume();
        assertTrue(HelpUtil.getTruths().contains(prompt(main, 1)));
        assertEquals("own dare", prompt(main, 0));
    }

    @Test
    public void modeButtonSwitchesTheModeAndKeepsIt() {
        MainActivity main = ready(launch().get());
        spin(main);
        // Switching mode right after a spin hides the bottom button and any prompt, re-enables the
        // bottle and swaps both images.
        click(main, R.id.modeImg);
        assertEquals(View.GONE, main.findViewById(R.id.bottomButton).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.truthORDareRelative).getVisibility());
        assertTrue(main.findViewById(R.id.bottleRelative).isEnabled());
        assertEquals(R.drawable.select_spin, image(main, R.id.modeImg));
        assertEquals(R.drawable.truth_or_dare, image(main, R.id.topTextImg));

        // Relaunching keeps the switched mode, so the switch is stored.
        main = launch().get();
        assertEquals(R.drawable.select_spin, image(main, R.id.modeImg));
        click(main, R.id.modeImg);
        assertEquals(R.drawable.select_tod, image(main, R.id.modeImg));
        assertEquals(R.drawable.spin_bottle, image(main, R.id.topTextImg));
        // Switching back stores true, read here with false as its default so only a stored true
        // passes.
        assertTrue(prefs.getBoolean("mode", false));
    }

    @Test
    public void everyFifthSpinResetsTheStoredCounter() {
        // Starting at 3, one spin stores 4 and the next, the fifth counted, stores 0 instead of 5.
        prefs.edit().putInt("counter", 3).commit();
        MainActivity main = ready(launch().get());
        spin(main);
        assertEquals(4, prefs.getInt("counter", -1));
        // The next button must be tapped before the bottle can spin again.
        click(main, R.id.bottomButton);
        spin(main);
        assertEquals(0, prefs.getInt("counter", -1));
    }

    @Test
    public void settingsImageOpensSettings() {
        MainActivity main = launch().get();
        click(main, R.id.settingsImg);
        // The settings tap only starts the activity; its intent is read from the started-activity
        // queue.
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
