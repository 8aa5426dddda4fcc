/*
 * Drives the custom truth and dare list the way a player reaches it, from the main screen through
 * settings, and checks both the list and the DBHelper rows it reads and writes. Each test seeds
 * rows with insertData, opens a list with open, then acts through long presses, the text entry
 * dialog and a row's check box. The helpers read the list view and whichever dialog appeared last,
 * so each must run after the screen or dialog it reads is showing. List reloads finish off the
 * main thread, which is why counts are polled with waitFor rather than read at once.
 */
package com.garsalix.ta7di;

import static com.garsalix.ta7di.Screens.click;
import static com.garsalix.ta7di.Screens.follow;
import static com.garsalix.ta7di.Screens.settings;
import static com.garsalix.ta7di.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.garsalix.ta7di.util.DBHelper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CreateCustomActivityTest {
    /**
     * Built on the same Robolectric application the screens use, so rows seeded here are the rows
     * the list loads.
     */
    private final DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());

    /** Opens the list from its settings row and waits until its rows have loaded. */
    private CreateCustomActivity open(int row, int rows) throws Exception {
        // row is the settings row id that picks truths or dares; rows is the count the list must
        // reach before the test may read it.
        SettingsActivity settings = settings();
        click(settings, row);
        CreateCustomActivity custom = follow(settings, CreateCustomActivity.class);
        // The progress dialog must be the latest dialog right after setup; the assertion fails if
        // loading shows none.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        // Waiting for both the closed dialog and the row count keeps a test from reading an empty
        // list while loading is still running.
        waitFor(() -> !progress.isShowing() && custom.getListView().getCount() == rows);
        return custom;
    }

    private Data item(CreateCustomActivity custom, int position) {
        // The adapter's items are Data objects, so the cast holds for any loaded position.
        return (Data) custom.getListView().getItemAtPosition(position);
    }

    /** Holds a finger on the row until the list reports a long press, then opens that menu entry. */
    private void longPress(CreateCustomActivity custom, int position, int option) {
        ListView list = custom.getListView();
        // getChildAt counts visible children, so it matches the adapter position only while the
        // list is unscrolled, as in every test here with position 0.
        View row = list.getChildAt(position);
        // The touch lands a quarter of the way across the row and halfway down it; getTop puts y
        // in the list's coordinates, as dispatchTouchEvent on the list expects.
        float x = row.getWidth() / 4f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Idling twice the long-press timeout lets the list's pending long-press callback fire
        // before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2L * ViewConfiguration.getLongPressTimeout()));
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // The long press opens an options dialog; option is the id of the entry tapped in it, and
        // idle runs whatever that tap posts.
        ShadowDialog.getLatestDialog().findViewById(option).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AlertDialog entry(String title, String text) {
        // Checks the title first, so a test fails if the wrong dialog, add or edit, truth or dare,
        // is on top.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(dialog).getTitle());
        ((EditText) dialog.findViewById(R.id.label_edit)).setText(text);
        dialog.findViewById(R.id.saveBtn).performClick();
        // The dialog is returned so the caller can see whether it closed, which is how a rejected
        // entry is told apart from a saved one.
        return dialog;
    }

    @Test
    public void opensWithTheRowsOfItsType() throws Exception {
        // Third argument 1 stores a truth and 0 a dare, so each list should show only one of these
        // two rows.
        db.insertData("own truth", 1, 1);
        db.insertData("own dare", 1, 0);
        CreateCustomActivity truths = open(R.id.truthQuestionsRelative, 1);
        assertEquals("own truth", item(truths, 0).getText());
        ViewGroup banner = truths.findViewById(R.id.addbanner);
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof com.facebook.ads.AdView);
        // A second pass through settings opens the dare list fresh, with its own expected count of
        // 1.
        assertEquals("own dare", item(open(R.id.daresRelative, 1), 0).getText());
    }

    @Test
    public void addStoresTrimmedTextAndRefusesBlank() throws Exception {
        CreateCustomActivity dares = open(R.id.daresRelative, 0);
        click(dares, R.id.createBtn);
        // Whitespace-only text is refused, so the dialog stays open.
        assertTrue(entry("Enter Custom Dare.", "   ").isShowing());
        // Surrounding spaces are trimmed, so the list and the table hold "own dare" and the dialog
        // closes.
        assertFalse(entry("Enter Custom Dare.", "  own dare ").isShowing());
        waitFor(() -> dares.getListView().getCount() == 1);
        assertEquals("own dare", item(dares, 0).getText());
        // A row added through the screen is stored ticked.
        assertTrue(db.getData(0).get(0).isSelected());

        click(dares, R.id.createBtn);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Cancel closes the dialog without adding a row, so the table still holds exactly one
        // dare.
        dialog.findViewById(R.id.cancelBtn).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, db.getData(0).size());
    }

    @Test
    public void longPressEditsARow() throws Exception {
        db.insertData("old truth", 1, 1);
        CreateCustomActivity truths = open(R.id.truthQuestionsRelative, 1);
        longPress(truths, 0, R.id.editRelative_options);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The edit dialog opens holding the row's current text.
        assertEquals("old truth", ((EditText) dialog.findViewById(R.id.label_edit)).getText().toString());
        assertFalse(entry("Edit Custom Truth.", "new truth").isShowing());
        // Saving rewrites the same row, found again by its id.
        assertEquals("new truth", db.getDataByID(item(truths, 0).getId()).getText());
    }

    @Test
    public void deleteAsksFirst() throws Exception {
        db.insertData("own dare", 1, 0);
        CreateCustomActivity dares = open(R.id.daresRelative, 1);
        longPress(dares, 0, R.id.deleteRelative_options);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Declining the confirmation leaves the row in the table.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, db.getData(0).size());

        longPress(dares, 0, R.id.deleteRelative_options);
        // The id is read before confirming, because once deleted the row is gone from both the
        // list and the table.
        int id = item(dares, 0).getId();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> dares.getListView().getCount() == 0);
        // After deletion the table holds no dares and the id no longer resolves.
        assertEquals(0, db.getData(0).size());
        assertNull(db.getDataByID(id));
    }

    @Test
    public void tickingARowStoresItsFlag() throws Exception {
        db.insertData("own truth", 1, 1);
        CreateCustomActivity truths = open(R.id.truthQuestionsRelative, 1);
        CheckBox box = truths.getListView().getChildAt(0).findViewById(R.id.chkBox);
        // The row was inserted with 1 as its second argument and its box starts ticked.
        assertTrue(box.isChecked());
        // Unticking writes the flag to the table at once, with no save step.
        box.performClick();
        assertFalse(db.getDataByID(item(truths, 0).getId()).isSelected());
        // An edit afterwards keeps the tick as it now is.
        longPress(truths, 0, R.id.editRelative_options);
        entry("Edit Custom Truth.", "new truth");
        assertFalse(db.getDataByID(item(truths, 0).getId()).isSelected());
        box.performClick();
        // Ticking again stores true, so the box still writes after an edit.
        assertTrue(db.getDataByID(item(truths, 0).getId()).isSelected());
    }
}
