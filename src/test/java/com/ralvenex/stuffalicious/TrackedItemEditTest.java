/*
 * Robolectric tests that start TrackedItemEdit from an Intent with "mode" and "rowId" extras, act
 * on its views, toolbar menu, back key and confirm dialog, then check toasts, visibility, the
 * activity's finishing state and the rows it left in DJDBContentProvider. The static helpers open
 * screens and insert or query rows through the application's ContentResolver. GlobalVariables is
 * state shared between the screen and the tests: the user-record count, the free record limit and
 * the premium flag. The tests set the count and premium flag directly and restart the Application
 * to show the count being read back from the provider.
 */
package com.ralvenex.stuffalicious;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvenex.stuffalicious.data.DJDBContentProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The edit screen's saving, deleting and adding of records, on the app's own provider, as the app starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackedItemEditTest
{
    /**
     * Selects rows the user entered, as opposed to sample rows dated before 2015-10-02; the
     * comparison is on text, so "2015-10-02 08:00:00.000" passes because it shares the prefix and
     * is longer.
     */
    static final String USER_ROWS = "pseudo_table = 'stuffaliciouspseudotable' AND date_created > '2015-10-02'";

    /**
     * theFreeLimitHidesAddingAsTheCodeSays sets the premium flag to true; resetting it after every
     * test keeps later tests from seeing the adding controls a premium user gets.
     */
    @After
    public void notPremium()
    {
        GlobalVariables.gvbIsPremium = false;
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so views, menu and
     * start-up toasts exist before a test touches them; rowId is null in add mode.
     */
    static ActivityController<TrackedItemEdit> start(String mode, String rowId)
    {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TrackedItemEdit.class)
                .putExtra("mode", mode).putExtra("rowId", rowId);
        return Robolectric.buildActivity(TrackedItemEdit.class, intent).setup();
    }

    static TrackedItemEdit open(String mode, String rowId)
    {
        return start(mode, rowId).get();
    }

    /**
     * Sorted by _id and moved to the first row so single-row checks can read columns at once; on
     * an empty result getCount still works but column reads would fail.
     */
    static Cursor query(String selection)
    {
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver()
                .query(DJDBContentProvider.CONTENT_URI, null, selection, null, "_id");
        cursor.moveToFirst();
        return cursor;
    }

    /**
     * Writes a row shaped like one the screen saves; my_pk becomes "dev " plus the date, which the
     * delete test expects to see copied into the history row. The returned id is the last segment
     * of the inserted row's URI.
     */
    static String insert(String title, String dateCreated)
    {
        ContentValues values = new ContentValues();
        values.put("pseudo_table", "stuffaliciouspseudotable");
        values.put("tracked_item_value", title);
        values.put("tracked_item_description", "general comments");
        values.put("date_created", dateCreated);
        values.put("date_updated", dateCreated);
        values.put("my_pk", "dev " + dateCreated);
        return RuntimeEnvironment.getApplication().getContentResolver()
                .insert(DJDBContentProvider.CONTENT_URI, values).getLastPathSegment();
    }

    static void type(TrackedItemEdit screen, int id, String text)
    {
        screen.<EditText>findViewById(id).setText(text);
    }

    static String text(TrackedItemEdit screen, int id)
    {
        return screen.<TextView>findViewById(id).getText().toString();
    }

    static int visibility(TrackedItemEdit screen, int id)
    {
        return screen.findViewById(id).getVisibility();
    }

    @Test
    public void addModeHidesPhotosDeleteViewPdfAndAuditTrail()
    {
        TrackedItemEdit screen = open("add", null);
        for (int id : new int[] {R.id.vivItemImage1View, R.id.vivItemImage2View, R.id.vbDeleteImage1OnEditScreen,
                R.id.vbDeleteImage2OnEditScreen, R.id.vetImage1Comments, R.id.vetImage2Comments, R.id.vbViewThePDF,
                R.id.vllLinearLayoutAuditTrailItemEdit})
        {
            assertEquals(View.GONE, visibility(screen, id));
        }
        assertEquals(View.INVISIBLE, visibility(screen, R.id.vbDeleteTrackedItemOnEditScreen));
        assertEquals("", text(screen, R.id.vetItemTrackedItemName));
    }

    /**
     * Saves through each of three routes: the bottom save button, the top-right save button and
     * the back key. Each route must finish the screen, toast "Saved" and raise the user-record
     * count by one, so the count reads 1, 2, 3 across the loop.
     */
    @Test
    public void eachWayToSaveWritesOneUniversalRowAndCountsIt()
    {
        Application app = RuntimeEnvironment.getApplication();
        // ANDROID_ID is set and Application.onCreate run again so the app reads "device7", which
        // later appears as the prefix of my_pk.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device7");
        app.onCreate();

        // A 0 entry sends that pass through onBackPressed instead of a click.
        int[] buttons = {R.id.vbSaveTrackedItemOnEditScreen, R.id.vbSaveButtonAtTopRightOfEditScreen, 0};
        for (int i = 0; i < buttons.length; i++)
        {
            TrackedItemEdit screen = open("add", null);
            // The leading and trailing spaces check that the title is trimmed: pass 2 stores "Bike
            // helmet 2".
            type(screen, R.id.vetItemTrackedItemName, "  Bike helmet " + i + " ");
            type(screen, R.id.vetComments, "in the shed");
            type(screen, R.id.vetImage1Comments, "front");
            type(screen, R.id.vetImage2Comments, "back");
            if (buttons[i] == 0)
            {
                screen.onBackPressed();
            }
            else
            {
                screen.findViewById(buttons[i]).performClick();
            }
            assertTrue(screen.isFinishing());
            assertEquals("Saved", ShadowToast.getTextOfLatestToast());
            assertEquals(i + 1, GlobalVariables.gviTotalUserEnteredTrackedItemsRecordCount);
        }

        Cursor cursor = query(USER_ROWS);
        assertEquals(3, cursor.getCount());
        cursor.moveToLast();
        assertEquals("Bike helmet 2", cursor.getString(cursor.getColumnIndexOrThrow("tracked_item_value")));
        assertEquals("in the shed", cursor.getString(cursor.getColumnIndexOrThrow("tracked_item_description")));
        // The two photo comments are stored in tracking_category and tracked_item_category, and
        // with no photos the path columns are empty strings.
        assertEquals("front", cursor.getString(cursor.getColumnIndexOrThrow("tracking_category")));
        assertEquals("back", cursor.getString(cursor.getColumnIndexOrThrow("tracked_item_category")));
        assertEquals("", cursor.getString(cursor.getColumnIndexOrThrow("image_file_path")));
        assertEquals("", cursor.getString(cursor.getColumnIndexOrThrow("text02")));
        String created = cursor.getString(cursor.getColumnIndexOrThrow("date_created"));
        // date_created has the form yyyy-MM-dd HH:mm:ss.SSS; date_updated equals it on a new row,
        // and my_pk is the device id, a space, then that timestamp.
        assertTrue(created.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3}"));
        assertEquals(created, cursor.getString(cursor.getColumnIndexOrThrow("date_updated")));
        assertEquals("device7 " + created, cursor.getString(cursor.getColumnIndexOrThrow("my_pk")));
    }

    /**
     * Covers each way a save can be refused. Both save buttons reject a title of only spaces with
     * one message and keep the screen open, while the back key gives a different message. Back on
     * an empty screen and Add Next with comments only neither finish nor start a screen. At the
     * end no user row exists and the count is still 0.
     */
    @Test
    public void aBlankTitleIsRefusedAndNothingIsWritten()
    {
        for (int button : new int[] {R.id.vbSaveTrackedItemOnEditScreen, R.id.vbSaveButtonAtTopRightOfEditScreen})
        {
            TrackedItemEdit screen = open("add", null);
            type(screen, R.id.vetItemTrackedItemName, "   ");
            screen.findViewById(button).performClick();
            assertEquals("Please enter the Stuff", ShadowToast.getTextOfLatestToast());
            assertFalse(screen.isFinishing());
        }
        // Back with spaces only: the save itself refuses it
        TrackedItemEdit screen = open("add", null);
        type(screen, R.id.vetItemTrackedItemName, "   ");
        screen.onBackPressed();
        assertEquals("Please ENTER a name for the item.", ShadowToast.getTextOfLatestToast());
        // Back with neither title nor photo writes nothing
        open("add", null).onBackPressed();
        // Add Next keeps a screen with comments but no title open
        screen = open("add", null);
        type(screen, R.id.vetComments, "in the shed");
        screen.findViewById(R.id.vbAddNextTrackedItemOnEditScreen).performClick();
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());

        assertEquals(0, query(USER_ROWS).getCount());
        assertEquals(0, GlobalVariables.gviTotalUserEnteredTrackedItemsRecordCount);
    }

    /**
     * 14:07 on 2024-03-05 is shown as "Tue Mar 05, 2024 @ 2:07PM". Row 4 is a seeded sample row
     * with a photo, so its first image view is visible, unlike the new row's.
     */
    @Test
    public void editModeShowsTheRecordAndItsAuditTrail()
    {
        String rowId = insert("Garden hose", "2024-03-05 14:07:09.123");
        TrackedItemEdit screen = open("edit", rowId);
        assertEquals("Garden hose", text(screen, R.id.vetItemTrackedItemName));
        assertEquals("general comments", text(screen, R.id.vetComments));
        assertEquals(View.VISIBLE, visibility(screen, R.id.vllLinearLayoutAuditTrailItemEdit));
        assertEquals(View.VISIBLE, visibility(screen, R.id.vbDeleteTrackedItemOnEditScreen));
        assertEquals(View.GONE, visibility(screen, R.id.vivItemImage1View));
        assertEquals("Tue Mar 05, 2024 @ 2:07PM", text(screen, R.id.vtvDateTimeCreatedFriendlyDisplay));
        assertEquals(rowId, text(screen, R.id.vtvRowIdInAuditTrail));

        TrackedItemEdit sample = open("edit", "4");
        assertEquals("Photo paper glossy 4x6 (sample data)", text(sample, R.id.vetItemTrackedItemName));
        assertEquals("Thu Oct 01, 2015 @ 9:03AM", text(sample, R.id.vtvDateTimeLastUpdatedFriendlyDisplay));
        assertEquals(View.VISIBLE, visibility(sample, R.id.vivItemImage1View));
    }

    /**
     * A second row is inserted so the test can show that the update touches only the edited id.
     * date_created is kept and date_updated compares above the text "2025" because it is rewritten
     * to the current time. Editing does not change the user-record count.
     */
    @Test
    public void savingInEditModeUpdatesThatRowOnly()
    {
        String rowId = insert("Garden hose", "2024-03-05 14:07:09.123");
        insert("Rake", "2024-03-05 14:08:00.000");
        TrackedItemEdit screen = open("edit", rowId);
        type(screen, R.id.vetItemTrackedItemName, "Garden hose, 20 m");
        screen.findViewById(R.id.vbSaveTrackedItemOnEditScreen).performClick();

        Cursor cursor = query("_id = " + rowId);
        assertEquals("Garden hose, 20 m", cursor.getString(cursor.getColumnIndexOrThrow("tracked_item_value")));
        assertEquals("2024-03-05 14:07:09.123", cursor.getString(cursor.getColumnIndexOrThrow("date_created")));
        assertTrue(cursor.getString(cursor.getColumnIndexOrThrow("date_updated")).compareTo("2025") > 0);
        assertEquals(1, query("tracked_item_value = 'Rake'").getCount());
        assertEquals(0, GlobalVariables.gviTotalUserEnteredTrackedItemsRecordCount);
    }

    /**
     * The negative button must close the dialog and leave both the screen and the row in place.
     * The positive button deletes the row and writes a deletedrecordhistory row holding the old
     * my_pk and row id.
     */
    @Test
    public void deleteAsksFirstAndYesWritesHistoryThenDeletes()
    {
        String rowId = insert("Garden hose", "2024-03-05 14:07:09.123");

        TrackedItemEdit kept = open("edit", rowId);
        kept.findViewById(R.id.vbDeleteTrackedItemOnEditScreen).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to permanently delete the record?",
                dialog.<TextView>findViewById(android.R.id.message).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs the work the dialog click posts, so the assertions see its
        // result.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(kept.isFinishing());
        assertEquals(1, query("_id = " + rowId).getCount());

        TrackedItemEdit screen = open("edit", rowId);
        screen.findViewById(R.id.vbDeleteTrackedItemOnEditScreen).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        assertEquals("Deleted record number " + rowId, ShadowToast.getTextOfLatestToast());
        assertEquals(0, query("_id = " + rowId).getCount());
        Cursor history = query("pseudo_table = 'deletedrecordhistory'");
        assertEquals(1, history.getCount());
        assertEquals("dev 2024-03-05 14:07:09.123", history.getString(history.getColumnIndexOrThrow("tracked_item_value")));
        assertEquals(rowId, history.getString(history.getColumnIndexOrThrow("tracked_item_description")));
    }

    /**
     * The floating button, the Add Next button and the toolbar's action_add item each save the
     * typed row, start a new TrackedItemEdit in "add" mode and finish the current screen. The row
     * count grows by one on each pass.
     */
    @Test
    public void addNextSavesOnceOpensAFreshAddScreenAndCloses()
    {
        int[] triggers = {R.id.fab, R.id.vbAddNextTrackedItemOnEditScreen, R.id.action_add};
        for (int i = 0; i < triggers.length; i++)
        {
            TrackedItemEdit screen = open("add", null);
            type(screen, R.id.vetItemTrackedItemName, "Item " + i);
            if (triggers[i] == R.id.action_add)
            {
                // action_add is a menu item, not a view, so it is clicked through the activity
                // shadow.
                shadowOf(screen).clickMenuItem(R.id.action_add);
            }
            else
            {
                screen.findViewById(triggers[i]).performClick();
            }
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(TrackedItemEdit.class.getName(), next.getComponent().getClassName());
            assertEquals("add", next.getStringExtra("mode"));
            assertTrue(screen.isFinishing());
            assertEquals(i + 1, query(USER_ROWS).getCount());
        }
    }

    @Test
    public void addNextAtTheFreeLimitOnlyCloses()
    {
        String rowId = insert("Garden hose", "2024-03-05 14:07:09.123");
        TrackedItemEdit screen = open("edit", rowId);
        // The count is raised only after the screen is open, so the floating button is still shown
        // and can be clicked; at the limit the click only closes the screen.
        GlobalVariables.gviTotalUserEnteredTrackedItemsRecordCount = GlobalVariables.gviRecordLimitXXor999999;
        screen.findViewById(R.id.fab).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(screen.isFinishing());
    }

    /**
     * Counts the items currently inflated in the toolbar menu; 0 means the menu was left empty.
     */
    private static int menuSize(TrackedItemEdit screen)
    {
        return screen.<Toolbar>findViewById(R.id.toolbar).getMenu().size();
    }

    @Test
    public void theFreeLimitHidesAddingAsTheCodeSays()
    {
        int limit = GlobalVariables.gviRecordLimitXXor999999;
        // Keeps the limit in a range where the tests can insert limit - 1 rows in a short loop.
        assertTrue(limit >= 10 && limit <= 99);
        String rowId = insert("Garden hose", "2024-03-05 14:07:09.123");

        // One free record left: add mode hides adding, edit mode does not
        GlobalVariables.gviTotalUserEnteredTrackedItemsRecordCount = limit - 1;
        TrackedItemEdit lastAdd = open("add", null);
        assertEquals("This is the last record you can add for free.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, visibility(lastAdd, R.id.fab));
        assertEquals(View.GONE, visibility(lastAdd, R.id.vbAddNextTrackedItemOnEditScreen));
        assertEquals(0, menuSize(lastAdd));
        TrackedItemEdit edit = open("edit", rowId);
        assertEquals(View.VISIBLE, visibility(edit, R.id.fab));
        assertEquals(3, menuSize(edit));

        // At the limit, any mode
        GlobalVariables.gviTotalUserEnteredTrackedItemsRecordCount = limit;
        // Both screens are opened while the array is built, before the loop, so each pass reads
        // the edit screen's toast; both modes show the same text.
        for (TrackedItemEdit screen : new TrackedItemEdit[] {open("add", null), open("edit", rowId)})
        {
            assertEquals("You have reached your maximum number of free records.", ShadowToast.getTextOfLatestToast());
            assertEquals(View.GONE, visibility(screen, R.id.fab));
            assertEquals(View.GONE, visibility(screen, R.id.vbAddNextTrackedItemOnEditScreen));
            assertEquals(0, menuSize(screen));
        }

        // Premium, set here by the test alone, shows them
        GlobalVariables.gvbIsPremium = true;
        TrackedItemEdit premium = open("add", null);
        assertEquals(View.VISIBLE, visibility(premium, R.id.fab));
        assertEquals(3, menuSize(premium));
    }

    /**
     * Proves the count is rebuilt from the provider on start. With limit - 1 rows inserted and the
     * count zeroed, Application.onCreate restores limit - 1, so an add screen already hides the
     * floating button. After the last row is saved and the count is reset again, a restart reads
     * the full limit and a new add screen shows the maximum message.
     */
    @Test
    public void aRestartReadsTheCountBackSoTheLimitHolds()
    {
        int limit = GlobalVariables.gviRecordLimitXXor999999;
        for (int i = 0; i < limit - 1; i++)
        {
            // Gives each row its own date_created after the 2015-10-02 cutoff, so each row counts
            // as user entered.
            insert("Item " + i, "2024-03-05 14:07:" + (10 + i) + ".000");
        }
        GlobalVariables.gviTotalUserEnteredTrackedItemsRecordCount = 0;
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(limit - 1, GlobalVariables.gviTotalUserEnteredTrackedItemsRecordCount);

        TrackedItemEdit screen = open("add", null);
        assertEquals(View.GONE, visibility(screen, R.id.fab));
        type(screen, R.id.vetItemTrackedItemName, "The last one");
        screen.findViewById(R.id.vbSaveTrackedItemOnEditScreen).performClick();
        GlobalVariables.gviTotalUserEnteredTrackedItemsRecordCount = 0;
        RuntimeEnvironment.getApplication().onCreate();
        open("add", null);
        assertEquals("You have reached your maximum number of free records.", ShadowToast.getTextOfLatestToast());
    }
}
