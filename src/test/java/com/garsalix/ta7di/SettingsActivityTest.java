/*
 * Opens the settings screen from the main screen and checks how its check boxes and rows store
 * "USE_EXISTING" and "USE_CUSTOM", which intents its rows start, how its ad counter moves from
 * visit to visit, and that an open main screen follows a changed choice once it comes back. Most
 * tests start from nothing stored, where existing prompts are on and own prompts off.
 */
package com.garsalix.ta7di;

import static com.garsalix.ta7di.Screens.click;
import static com.garsalix.ta7di.Screens.follow;
import static com.garsalix.ta7di.Screens.launch;
import static com.garsalix.ta7di.Screens.ready;
import static com.garsalix.ta7di.Screens.settings;
import static com.garsalix.ta7di.Screens.spin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garsalix.ta7di.util.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    /** Taps the view, then checks both boxes and both stored choices. */
    private void tap(SettingsActivity settings, int id, boolean existing, boolean custom) {
        click(settings, id);
        assertEquals(existing, ((CheckBox) settings.findViewById(R.id.existingCheckBox)).isChecked());
        assertEquals(custom, ((CheckBox) settings.findViewById(R.id.customCheckBox)).isChecked());
        // Each tap must write to the preferences at once, not only change the boxes.
        assertEquals(existing, prefs.getBoolean("USE_EXISTING", true));
        assertEquals(custom, prefs.getBoolean("USE_CUSTOM", false));
    }

    private Intent opened(SettingsActivity settings, int id) {
        click(settings, id);
        return shadowOf(settings).getNextStartedActivity();
    }

    @Test
    public void boxesShowTheStoredChoices() {
        SettingsActivity settings = settings();
        assertTrue(((CheckBox) settings.findViewById(R.id.existingCheckBox)).isChecked());
        assertFalse(((CheckBox) settings.findViewById(R.id.customCheckBox)).isChecked());
        // Storing the reverse choice and opening settings again shows it in the boxes.
        prefs.edit().putBoolean("USE_EXISTING", false).putBoolean("USE_CUSTOM", true).commit();
        settings = settings();
        assertFalse(((CheckBox) settings.findViewById(R.id.existingCheckBox)).isChecked());
        assertTrue(((CheckBox) settings.findViewById(R.id.customCheckBox)).isChecked());
    }

    @Test
    public void boxesAndRowsStoreTheChoiceButNeverBothOff() {
        SettingsActivity settings = settings();
        // From existing on and custom off, tapping the only ticked box keeps it ticked.
        tap(settings, R.id.existingCheckBox, true, false);
        tap(settings, R.id.existingRelative, true, false);
        // A row acts like its box: the custom row turns custom on.
        tap(settings, R.id.customRelative, true, true);
        // With both on, either may be turned off; here existing goes off.
        tap(settings, R.id.existingCheckBox, false, true);
        // Custom is now the only one on, so neither its box nor its row can turn it off.
        tap(settings, R.id.customCheckBox, false, true);
        tap(settings, R.id.customRelative, false, true);
        // Turning existing back on then lets custom be turned off.
        tap(settings, R.id.existingRelative, true, true);
        tap(settings, R.id.customCheckBox, true, false);
    }

    @Test
    public void mainScreenFollowsTheNewChoice() {
        // Sound lengths of 200 ms for the players this test creates.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200, 0));
        new DBHelper(RuntimeEnvironment.getApplication()).insertData("own truth", 1, 1);
        prefs.edit().putBoolean("mode", false).commit();
        ActivityController<MainActivity> main = launch();
        click(ready(main.get()), R.id.settingsImg);
        SettingsActivity settings = follow(main.get(), SettingsActivity.class);
        // The main screen is stopped while settings changes the choice, as when settings covers
        // it.
        main.pause().stop();
        click(settings, R.id.customCheckBox);
        // Custom goes on before existing goes off, since the last one on cannot be turned off.
        click(settings, R.id.existingCheckBox);
        // Coming back reads the new choice, so the truth drawn is the one own truth.
        main.restart().resume();
        spin(main.get());
        click(main.get(), R.id.truthImg);
        assertEquals("own truth", ((TextView) main.get().findViewById(R.id.truthORDareTextVal)).getText().toString());
    }

    @Test
    public void truthAndDareRowsOpenTheirOwnLists() {
        SettingsActivity settings = settings();
        Intent truths = opened(settings, R.id.truthQuestionsRelative);
        assertEquals(CreateCustomActivity.class.getName(), truths.getComponent().getClassName());
        // The extra "val" carries 1 for truths and 0 for dares, the same numbers the table uses as
        // dataType.
        assertEquals(1, truths.getIntExtra("val", -1));
        Intent dares = opened(settings, R.id.daresRelative);
        assertEquals(CreateCustomActivity.class.getName(), dares.getComponent().getClassName());
        assertEquals(0, dares.getIntExtra("val", -1));
    }

    @Test
    public void shareAndMoreAppsRows() {
        SettingsActivity settings = settings();
        // The share row starts an intent that carries the actual send intent as EXTRA_INTENT.
        Intent share = opened(settings, R.id.settingShare).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=com.garsalix.ta7di"));
        // The see-more row opens a "market" link.
        assertEquals("market", opened(settings, R.id.settingSeeMore).getData().getScheme());

        // From here startActivity fails when nothing on the test device handles the intent; the
        // screen must catch that and stay open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(settings, R.id.settingSeeMore);
        assertFalse(settings.isFinishing());
    }

    @Test
    public void facebookInterstitialCounterRunsOverTwoVisits() {
        for (int visit : new int[] {0, 1, -1, 0}) {
            settings();
            // Each opening reads "fbcounter" after setup; across four openings it goes 0, 1, -1,
            // 0, and the default 9 matches none of them, so an unwritten counter fails.
            assertEquals(visit, prefs.getInt("fbcounter", 9));
        }
    }

    @Test
    public void failedAdmobBannerGivesWayToFacebook() {
        ViewGroup banner = settings().findViewById(R.id.addbanner);
        // After setup the banner holds one view, a Facebook AdView.
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof com.facebook.ads.AdView);
    }
}
