/*
 * Robolectric tests for DJDBContentProvider, reached through the application's ContentResolver at
 * CONTENT_URI plus one path segment. A numeric segment addresses one row, named segments run fixed
 * queries or views, and an unknown path, or an operation a path does not support, throws
 * IllegalArgumentException starting "Unsupported URI". The helpers build URIs and ContentValues,
 * insert rows, pass positional arguments to the named queries and read one column as text. Insert
 * also writes the new id into GlobalVariables. The database starts with seven sample rows, which
 * the counts and totals include.
 */
package com.ralvenex.stuffalicious.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.ralvenex.stuffalicious.GlobalVariables;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The provider's paths, through a ContentResolver, against the provider that the manifest registers.
 */
@RunWith(RobolectricTestRunner.class)
public class DJDBContentProviderTest
{
    static ContentResolver resolver()
    {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    /**
     * An empty path gives the base URI, which lists or inserts rows; "12" gives CONTENT_URI/12,
     * the single-row path.
     */
    static Uri uri(String path)
    {
        return path.isEmpty() ? DJDBContentProvider.CONTENT_URI : Uri.withAppendedPath(DJDBContentProvider.CONTENT_URI, path);
    }

    /**
     * Arguments alternate key then value, so ("tags", "a") puts tags = a; an odd count throws
     * ArrayIndexOutOfBoundsException at i + 1.
     */
    static ContentValues values(String... keysAndValues)
    {
        ContentValues values = new ContentValues();
        for (int i = 0; i < keysAndValues.length; i += 2)
        {
            values.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return values;
    }

    static long add(String... keysAndValues)
    {
        return ContentUris.parseId(resolver().insert(uri(""), values(keysAndValues)));
    }

    /**
     * Builds a row in the "tracking" pseudo table from a category, a value and a begin time, then
     * appends any further key/value pairs.
     */
    static long track(String category, String value, String begin, String... more)
    {
        List<String> all = new ArrayList<>(Arrays.asList("pseudo_table", "tracking", "tracking_category", category,
                "tracked_item_value", value, "date_time_begin", begin));
        all.addAll(Arrays.asList(more));
        return add(all.toArray(new String[0]));
    }

    /**
     * No selection is passed; args fill the placeholders in the named path's own query, and an
     * empty argument list is sent as null.
     */
    static Cursor query(String path, String sortOrder, String... args)
    {
        return resolver().query(uri(path), null, null, args.length == 0 ? null : args, sortOrder);
    }

    /** One column of every row, as text. */
    static List<String> column(Cursor cursor, String name)
    {
        List<String> values = new ArrayList<>();
        int index = cursor.getColumnIndexOrThrow(name);
        // Reads with moveToNext from the cursor's current position, so a fresh cursor yields every
        // row, and the cursor is closed before returning.
        while (cursor.moveToNext())
        {
            values.add(cursor.getString(index));
        }
        cursor.close();
        return values;
    }

    static List<String> column(String path, String name, String... args)
    {
        return column(query(path, null, args), name);
    }

    /**
     * fail throws AssertionError, which this catch does not take, so a call that returns normally
     * fails the test.
     */
    static void assertRefused(Runnable call)
    {
        try
        {
            call.run();
            fail("expected IllegalArgumentException");
        }
        catch (IllegalArgumentException expected)
        {
            assertTrue(expected.getMessage().startsWith("Unsupported URI"));
        }
    }

    /**
     * The insert URI is the base plus the new id, and that id is also stored in
     * gvlIdOfInsertedUniversalRecord. On the id path the provider adds the row id to the caller's
     * selection. So "tags = ? OR 1 = 1" changes one row there but would match all rows, while the
     * base path updates both "x" rows. After the deletes only the seven seeded rows remain.
     */
    @Test
    public void universalRowsAreInsertedQueriedUpdatedAndDeleted()
    {
        Uri inserted = resolver().insert(uri(""), values("pseudo_table", "x", "tracked_item_value", "Kettle", "tags", "a"));
        long id = ContentUris.parseId(inserted);
        assertEquals(uri(String.valueOf(id)), inserted);
        assertEquals(id, GlobalVariables.gvlIdOfInsertedUniversalRecord);
        long other = add("pseudo_table", "x", "tracked_item_value", "Toaster", "tags", "b");

        assertEquals(Arrays.asList("Kettle", "Toaster"),
                column(resolver().query(uri(""), null, "pseudo_table = ?", new String[] {"x"}, "_id"), "tracked_item_value"));
        assertEquals(Arrays.asList("Kettle"), column(String.valueOf(id), "tracked_item_value"));
        // the single-row path ANDs the caller's selection with its id
        assertEquals(0, resolver().query(uri(String.valueOf(id)), null, "tags = 'b'", null, null).getCount());

        assertEquals(1, resolver().update(uri(String.valueOf(id)), values("tags", "c"), "tags = ? OR 1 = 1", new String[] {"zzz"}));
        assertEquals(Arrays.asList("c", "b"), column(resolver().query(uri(""), null, "pseudo_table = 'x'", null, "_id"), "tags"));
        assertEquals(2, resolver().update(uri(""), values("text01", "t"), "pseudo_table = 'x'", null));

        assertEquals(0, resolver().delete(uri(String.valueOf(other)), "tags = 'c'", null));
        assertEquals(1, resolver().delete(uri(String.valueOf(other)), null, null));
        assertEquals(1, resolver().delete(uri(""), "pseudo_table = 'x'", null));
        assertEquals(7, query("", null).getCount());
    }

    /**
     * Every operation refuses an unknown path. The test also shows that insert is not taken on a
     * row id, update is not taken on path 26 and query is not taken on path 19.
     */
    @Test
    public void unknownPathsAndQueriesOfPath19AreRefused()
    {
        final Uri unknown = uri("nothing_here");
        assertRefused(() -> resolver().query(unknown, null, null, null, null));
        assertRefused(() -> resolver().insert(unknown, values("tags", "a")));
        assertRefused(() -> resolver().insert(uri("5"), values("tags", "a")));
        assertRefused(() -> resolver().update(unknown, values("tags", "a"), null, null));
        assertRefused(() -> resolver().update(uri("Items_main_menu_26"), values("tags", "a"), null, null));
        assertRefused(() -> resolver().delete(unknown, null, null));
        assertRefused(() -> resolver().getType(unknown));
        assertRefused(() -> query("ALL_AnalysisLog_RECORDS_19", null));
    }

    @Test
    public void analysisLogRowsAreInserted()
    {
        Uri inserted = resolver().insert(uri("ALL_AnalysisLog_RECORDS_19"), values("date_from", "2024-01-01"));
        assertEquals(ContentUris.parseId(inserted), GlobalVariables.gvlIdOfInsertedAnalysisLogRecord);
        assertTrue(GlobalVariables.gvlIdOfInsertedAnalysisLogRecord > 0);
    }

    /**
     * The numeric id path has the item type, which is the directory type with ".dir/" replaced by
     * ".item/"; every named path has the directory type.
     */
    @Test
    public void everyPathHasItsType()
    {
        String dir = "vnd.android.cursor.dir/vnd.com.ralvenex.stuffalicious.data.trackercontentprovider.trackeditems";
        assertEquals(dir.replace(".dir/", ".item/"), resolver().getType(uri("12")));
        for (String path : new String[] {"", "Uni_view_tracking_latesttrackeditemvaluepercategory_Q3",
                "Uni_view_tracking_Activity_grpbycategory_Q4", "Uni_view_appstartup", "SQLITE_MASTER_TABLE_CONTENTS_7",
                "Uni_GroupBy_pseudo_table_Q8", "Uni_lookups_CountOfRecords_Q9", "Uni_appstartup_RecordCount_Q10",
                "Uni_lookups_activity_category_Q12", "Uni_lookups_activity_categories_for_spinner_Q14",
                "Uni_view_tracking_main_menu", "Analyse_By_Category", "ALL_AnalysisLog_RECORDS_19",
                "Fill_in_seq_rev_chron_Q20", "Analyse_By_Item_21", "Uni_Tracker_Analysis_Of_A_Tracked_Item_Category_List_Of_Items_22",
                "Analyse_By_ESWM_Ratings_23", "Analyse_By_EWM_Ratings_24", "Where_main_menu_25", "Items_main_menu_26",
                "stuffalicious_main_menu_total_cost_calculated_27", "Number_of_user_entered_records_28",
                "Sample_Data_Records_29", "Delete_Sample_Data_Records_30"})
        {
            assertEquals(path, dir, resolver().getType(uri(path)));
        }
    }

    /**
     * The start-up view lists both "appstartup" rows and Q10 counts them. Q9 counts all three
     * lookup rows, while Q12 and Q14 return only the two activity_category rows and show "Work -
     * office" for the one with a description. The grouping query counts seven rows under
     * stuffaliciouspseudotable, the seeded sample rows.
     */
    @Test
    public void schemaLookupsAndAppStartupPaths()
    {
        add("pseudo_table", "appstartup", "tracked_item_value", "started");
        add("pseudo_table", "appstartup", "tracked_item_value", "started again");
        add("pseudo_table", "lookups", "tracking_category", "activity_category", "tracked_item_value", "Work",
                "tracked_item_description", "office", "number_int_01", "2", "sub_category", "Activity");
        add("pseudo_table", "lookups", "tracking_category", "activity_category", "tracked_item_value", "gym",
                "tracked_item_description", "x", "number_int_01", "1");
        add("pseudo_table", "lookups", "tracking_category", "colour", "tracked_item_value", "Red");

        assertEquals(Arrays.asList("started", "started again"), column("Uni_view_appstartup", "tracked_item_value"));
        assertEquals(Arrays.asList("2"), column("Uni_appstartup_RecordCount_Q10", "CountOf_id"));
        assertEquals(Arrays.asList("3"), column("Uni_lookups_CountOfRecords_Q9", "CountOf_id"));
        assertEquals(Arrays.asList("gym", "Work - office"),
                column("Uni_lookups_activity_categories_for_spinner_Q14", "category_and_description_combined"));
        Cursor q12 = query("Uni_lookups_activity_category_Q12", null);
        assertEquals(2, q12.getCount());
        assertTrue(column(q12, "category_display_for_spinner").contains("Work - office"));
        assertTrue(column("Uni_lookups_activity_category_Q12", "for_tracking_type").contains("Activity"));

        List<String> names = column("SQLITE_MASTER_TABLE_CONTENTS_7", "name");
        for (String name : new String[] {"Universal", "AnalysisLog", "Analysis", "Analyse0plusminus", "Analyse3nextrecdata",
                "AnalysisESWM", "Uni_view_date_time_begin_formats", "Uni_view_tracking_Activity", "Uni_view_appstartup",
                "Uni_view_lookups", "Uni_view_lookups_activity_category"})
        {
            assertTrue(name, names.contains(name));
        }
        assertEquals(Arrays.asList("appstartup", "lookups", "stuffaliciouspseudotable"),
                column("Uni_GroupBy_pseudo_table_Q8", "pseudo_table"));
        assertEquals(Arrays.asList("2", "3", "7"), column("Uni_GroupBy_pseudo_table_Q8", "CountOf_id"));
    }

    /**
     * Q3 keeps, per category, the row with the lowest seq_rev_chron: Walk (1) for Activity, and
     * the Mood rows, which have none, give nothing. Q4 counts Activity rows per category in its
     * _id column: Sport 2, Rest 1. Q20 lists the rows still lacking seq_rev_chron, the older Mood
     * row first.
     */
    @Test
    public void trackingPathsPickLatestGroupFilterAndList()
    {
        track("Activity", "Run", "2024-01-01 14:05:00", "tracked_item_category", "Sport", "seq_rev_chron", "2");
        track("Activity", "Walk", "2024-01-02 09:30:00", "tracked_item_category", "Sport", "seq_rev_chron", "1");
        track("Activity", "Read", "2024-01-03 00:10:00", "tracked_item_category", "Rest", "seq_rev_chron", "3");
        long mood = track("Mood", "4", "2024-01-01 12:15:00");
        long older = track("Mood", "5", "2023-12-01 12:15:00");

        // 3: per category the row with the smallest seq_rev_chron; Mood has none and is dropped
        assertEquals(Arrays.asList("Walk"), column("Uni_view_tracking_latesttrackeditemvaluepercategory_Q3", "tracked_item_value"));
        // 4: Activity rows per category, most first
        assertEquals(Arrays.asList("Sport", "Rest"), column("Uni_view_tracking_Activity_grpbycategory_Q4", "tracked_item_category"));
        assertEquals(Arrays.asList("2", "1"), column("Uni_view_tracking_Activity_grpbycategory_Q4", "_id"));
        // 20: rows without seq_rev_chron, oldest first
        assertEquals(Arrays.asList(String.valueOf(older), String.valueOf(mood)), column("Fill_in_seq_rev_chron_Q20", "_id"));

        String q17 = "Uni_view_tracking_main_menu";
        // The arguments are a category (".ALL." or ".all." for all), a LIKE pattern on the value
        // and the earliest begin date; rows come in seq_rev_chron order. 2024-01-02 drops Run,
        // "R%" keeps Run and Read, and "%ea%" keeps Read.
        assertEquals(Arrays.asList("Walk", "Run", "Read"), column(q17, "tracked_item_value", ".ALL.", "%%", "2024-01-01"));
        assertEquals(Arrays.asList("Walk", "Read"), column(q17, "tracked_item_value", ".all.", "%%", "2024-01-02"));
        assertEquals(Arrays.asList("Run", "Read"), column(q17, "tracked_item_value", ".all.", "R%", "2024-01-01"));
        assertEquals(Arrays.asList("Walk", "Run", "Read"), column(q17, "tracked_item_value", "Activity", "%%", "2024-01-01"));
        assertEquals(0, column(q17, "tracked_item_value", "Mood", "%%", "2024-01-01").size());
        assertEquals(Arrays.asList("Read"), column(q17, "tracked_item_value", "Activity", "%ea%", "2024-01-01"));
        // Hours are not zero-padded and midnight shows as 0, so 00:10 becomes "0:10am"; 2024-01-01
        // fell on a Monday.
        assertEquals(Arrays.asList("9:30am", "2:05pm", "0:10am"), column(q17, "begintimehhmmampm", ".all.", "%%", "2024-01-01"));
        assertEquals(Arrays.asList("Tue", "Mon", "Wed"), column(q17, "begindayddd", ".all.", "%%", "2024-01-01"));
    }

    /**
     * Writes an AnalysisLog row for the period; the analysis paths then take from, to and tracking
     * type as arguments.
     */
    static void analysisPeriod(String from, String toPlus1, String days, String trackingType)
    {
        resolver().insert(uri("ALL_AnalysisLog_RECORDS_19"), values("date_from", from, "date_to_plus1", toPlus1,
                "no_of_days_being_analysed", days, "tracking_type_selected", trackingType));
    }

    /**
     * Each Activity row runs until the next Activity row; the Mood row at 11:00 is not counted.
     * For Work, Desk at 09:00 runs to 10:30 (90 min) and Desk at 12:00 runs to Bed at 08:00 next
     * day (1200 min), 1290 in all. That is (4+5)/2 = 4.5 average rating, 1290/60/2 days = 10.75
     * hours a day and 2 logs over 2 days = 1 per day. " Gym " comes back trimmed, and its only
     * rating, 0, averages to null. By item, Desk has 2 rows and an average quantity of (3+4)/2 =
     * 3.5.
     */
    @Test
    public void analysisByCategoryAndItemTotalsTheTimeUntilTheNextRecord()
    {
        long desk = track("Activity", "Desk", "2024-01-01 09:00:00", "tracked_item_category", "Work",
                "pleased_rating", "4", "tracked_item_quantity", "3");
        track("Activity", "Treadmill", "2024-01-01 10:30:00", "tracked_item_category", " Gym ", "pleased_rating", "0",
                "tracked_item_quantity", "2");
        track("Activity", "Desk", "2024-01-01 12:00:00", "tracked_item_category", "Work", "pleased_rating", "5",
                "tracked_item_quantity", "4");
        track("Activity", "Bed", "2024-01-02 08:00:00", "tracked_item_category", "Sleep");
        track("Mood", "3", "2024-01-01 11:00:00", "tracked_item_category", "Work");
        analysisPeriod("2024-01-01", "2024-01-02", "2", "Activity");
        String[] period = {"2024-01-01", "2024-01-02", "Activity"};

        Cursor q18 = query("Analyse_By_Category", null, period);
        assertEquals(2, q18.getCount());
        q18.moveToFirst();
        // Work: 09:00 to 10:30, and 12:00 to the next record, 08:00 the day after
        assertEquals("Work", q18.getString(q18.getColumnIndexOrThrow("tracked_item_category")));
        assertEquals(1290.0, q18.getDouble(q18.getColumnIndexOrThrow("TotalTimeInMinutes")), 0.001);
        assertEquals(4.5, q18.getDouble(q18.getColumnIndexOrThrow("AvgOfPleasedRatings")), 0.001);
        assertEquals(10.75, q18.getDouble(q18.getColumnIndexOrThrow("AverageHoursPerDay")), 0.001);
        assertEquals(1.0, q18.getDouble(q18.getColumnIndexOrThrow("AverageNumberOfTimesLoggedPerDay")), 0.001);
        q18.moveToNext();
        assertEquals("Gym", q18.getString(q18.getColumnIndexOrThrow("tracked_item_category")));
        assertEquals(90.0, q18.getDouble(q18.getColumnIndexOrThrow("TotalTimeInMinutes")), 0.001);
        assertTrue(q18.isNull(q18.getColumnIndexOrThrow("AvgOfPleasedRatings")));
        q18.close();

        Cursor q21 = query("Analyse_By_Item_21", null, period);
        q21.moveToFirst();
        assertEquals("Desk", q21.getString(q21.getColumnIndexOrThrow("tracked_item_value")));
        assertEquals(2, q21.getInt(q21.getColumnIndexOrThrow("NumberOfRecords")));
        assertEquals(3.5, q21.getDouble(q21.getColumnIndexOrThrow("AverageQuantityPerItem")), 0.001);
        q21.close();

        // 22 lists one category of the Analysis rows that 18 or 21 built, with the source row ids
        String q22 = "Uni_Tracker_Analysis_Of_A_Tracked_Item_Category_List_Of_Items_22";
        // Ids are consecutive, so the second Work Desk row, inserted two rows after the first, is
        // desk + 2.
        assertEquals(Arrays.asList(String.valueOf(desk), String.valueOf(desk + 2)), column(q22, "_id", "Work"));
        assertEquals(Arrays.asList("90", "1200"), column(q22, "duration_in_minutes", "Work"));
        assertEquals(Arrays.asList("Mon Jan 01 9:00am", "Mon Jan 01 12:00pm"),
                column(q22, "begindatetimeDddMmmddhhmmampm", "Work"));
    }

    /**
     * Each group runs from one rating change to the next, up to the last record at 18:30, 6.5
     * hours in all. So 3/6.5 = 46.15 %, 2.5/6.5 = 38.46 % and 1/6.5 = 15.38 %. The averages are
     * (4+3+5+4)/4 = 4, (2+1+5+4)/4 = 3 and (2+3+5+4)/4 = 3.5, listed longest first.
     */
    @Test
    public void ratingsAnalysisSharesTheHoursOutByRatingGroups()
    {
        // the latest ratings before the period make every category known at its start
        track("Energy", "4", "2024-01-30 08:00:00");
        track("Sleep", "3", "2024-01-30 09:00:00");
        track("Wellness", "5", "2024-01-31 10:00:00");
        track("Mood", "2", "2024-01-31 11:00:00");
        track("Mood", "4", "2024-02-01 12:00:00");
        track("Energy", "2", "2024-02-01 15:00:00");
        track("Sleep", "1", "2024-02-01 16:00:00");
        track("Energy", "2", "2024-02-01 18:30:00");
        analysisPeriod("2024-02-01", "2024-02-02", "1", "Energy");

        // 12:00 E4 S3 W5 M4 for 3 h; 15:00 E2 S3 W5 M4 for 1 h; 16:00 E2 S1 W5 M4 for 2.5 h
        Cursor q23 = query("Analyse_By_ESWM_Ratings_23", null, "2024-02-01");
        assertEquals(Arrays.asList("3", "2.5", "1"), column(q23, "duration_in_hours"));
        assertEquals(Arrays.asList("46.15", "38.46", "15.38"), column("Analyse_By_ESWM_Ratings_23", "PercentageOfTotal", "2024-02-01"));
        assertEquals(Arrays.asList("4", "3", "3.5"), column("Analyse_By_ESWM_Ratings_23", "rating_averageESWM", "2024-02-01"));

        // without sleep, 15:00 and 16:00 are one group
        assertEquals(Arrays.asList("3.5", "3"), column("Analyse_By_EWM_Ratings_24", "duration_in_hours", "2024-02-01"));
        assertEquals(Arrays.asList("53.85", "46.15"), column("Analyse_By_EWM_Ratings_24", "PercentageOfTotal", "2024-02-01"));
        assertEquals(Arrays.asList("2", "1"), column("Analyse_By_EWM_Ratings_24", "NumberOfRecords", "2024-02-01"));
    }

    @Test
    public void whereMenuListsAndSearchesWhereThingsAre()
    {
        add("pseudo_table", "wheredidiputit", "tracked_item_value", "Passport", "tracked_item_description", "top shelf",
                "date_created", "2024-03-05 10:00:00.000");
        add("pseudo_table", "wheredidiputit", "tracked_item_value", "Keys", "text01", "hook");
        add("pseudo_table", "wheredidiputit", "tracked_item_description", "shelf, no name");

        String q25 = "Where_main_menu_25";
        // The second argument is a LIKE pattern on the searchable text "value / description /
        // text01". The untitled row is listed first but is not found by "%shelf%", even though its
        // description contains shelf.
        assertEquals(Arrays.asList(null, "Keys", "Passport"), column(q25, "tracked_item_value", "", "%%"));
        assertEquals(Arrays.asList("Passport"), column(q25, "tracked_item_value", "", "%shelf%"));
        assertEquals(Arrays.asList("Keys /  / hook"), column(q25, "concattextfieldsforsearching", "", "%hook%"));
        assertEquals(Arrays.asList("Tue Mar 05, 2024"), column(q25, "createdateDddMmmddyyyy", "", "Pass%"));
    }

    @Test
    public void itemsMenuSearchesAndSortsThreeWays()
    {
        // Of the nine rows the Items menu returns, seven are samples and two are added here; the
        // "other" row is left out. The first argument is the search pattern, and an empty pattern
        // lists the same rows as "%%". The sort-order strings pick the order: date created newest
        // first (also the default), by value, or date updated newest first. total_cost_calculated
        // is price times quantity, 2.5 × 4 = 10.
        add("pseudo_table", "stuffaliciouspseudotable", "tracked_item_value", "banjo", "date_created", "2024-01-02",
                "date_updated", "2024-05-01", "number_real_01", "2.5", "tracked_item_quantity", "4",
                "date_time_begin", "2024-01-02 10:00:00");
        add("pseudo_table", "stuffaliciouspseudotable", "tracked_item_value", "Anvil", "date_created", "2024-01-03",
                "date_updated", "2024-01-03", "tracked_item_description", "in the garage");
        add("pseudo_table", "other", "tracked_item_value", "garage door", "date_created", "2024-01-04");

        String q26 = "Items_main_menu_26";
        List<String> byCreated = column(query(q26, null, "%%", ""), "tracked_item_value");
        assertEquals(9, byCreated.size());
        assertEquals(Arrays.asList("Anvil", "banjo"), byCreated.subList(0, 2));
        assertEquals(byCreated, column(query(q26, "column 1 date created", "", ""), "tracked_item_value"));
        assertEquals(Arrays.asList("Anvil", "banjo"),
                column(query(q26, "column 2 tracked item value", "%%", ""), "tracked_item_value").subList(0, 2));
        assertEquals(Arrays.asList("banjo", "Anvil"),
                column(query(q26, "column 3 date updated", "%%", ""), "tracked_item_value").subList(0, 2));
        assertEquals(Arrays.asList("Anvil"), column(q26, "tracked_item_value", "%garage%", ""));
        assertEquals(Arrays.asList("10"), column(q26, "total_cost_calculated", "ban%", ""));
        assertEquals(Arrays.asList("2024-01-02"), column(q26, "begindateyyyyMMdd", "ban%", ""));
        assertEquals(Arrays.asList("Tue Jan 02, 2024"), column(q26, "begindateDddMmmddyyyy", "ban%", ""));
    }

    /**
     * The second argument picks "archived" or "not archived" rows, or any with "". Archived: 2×3 +
     * 5×1 = 11, and average_price is 11 over 4 units = 2.75. Not archived covers Boots, Gloves and
     * the seven untagged samples, so 9. Boots alone is 7×2 = 14, and a pattern matching nothing
     * gives a null average.
     */
    @Test
    public void totalsCountArchivedAndOtherTaggedRowsApart()
    {
        add("pseudo_table", "stuffaliciouspseudotable", "tracked_item_value", "Skis", "tags", "archived",
                "number_real_01", "2.00", "tracked_item_quantity", "3");
        add("pseudo_table", "stuffaliciouspseudotable", "tracked_item_value", "Poles", "tags", "archived",
                "number_real_01", "5.00", "tracked_item_quantity", "1");
        add("pseudo_table", "stuffaliciouspseudotable", "tracked_item_value", "Boots", "tags", "kept",
                "number_real_01", "7.00", "tracked_item_quantity", "2");

        String q27 = "stuffalicious_main_menu_total_cost_calculated_27";
        Cursor archived = query(q27, null, "%%", "archived");
        archived.moveToFirst();
        assertEquals(11.0, archived.getDouble(archived.getColumnIndexOrThrow("total_cost_calculated")), 0.001);
        assertEquals(2.75, archived.getDouble(archived.getColumnIndexOrThrow("average_price")), 0.001);
        assertEquals(2, archived.getInt(archived.getColumnIndexOrThrow("count_of_id")));
        archived.close();
        // rows with no tags, such as the sample records, count as not archived
        add("pseudo_table", "stuffaliciouspseudotable", "tracked_item_value", "Gloves",
                "number_real_01", "3.00", "tracked_item_quantity", "2");
        assertEquals(Arrays.asList("9"), column(q27, "count_of_id", "", "not archived"));
        assertEquals(Arrays.asList("6"), column(q27, "total_cost_calculated", "%glove%", ""));
        assertEquals(Arrays.asList("14"), column(q27, "total_cost_calculated", "%boot%", ""));
        assertEquals(Arrays.asList("0"), column(q27, "count_of_id", "%boot%", "archived"));
        assertNull(column(q27, "average_price", "%nothing%", "").get(0));
    }

    /**
     * Q28 counts rows of stuffaliciouspseudotable created on or after 2015-10-02: Mine and Gone
     * make 2, and only Gone is archived, because Old is earlier. Q29 lists the seven seeded sample
     * rows, each dated before the cutoff. Querying path 30 returns no rows but deletes the
     * samples, leaving only the three rows added here.
     */
    @Test
    public void sampleRecordsAreLeftOutOfTheUserCountListedAndDeleted()
    {
        add("pseudo_table", "stuffaliciouspseudotable", "tracked_item_value", "Mine", "date_created", "2015-10-02 08:00:00.000");
        add("pseudo_table", "stuffaliciouspseudotable", "tracked_item_value", "Old", "date_created", "2015-10-01 23:00:00.000",
                "tags", "archived");
        add("pseudo_table", "stuffaliciouspseudotable", "tracked_item_value", "Gone", "date_created", "2024-01-01 08:00:00.000",
                "tags", "archived");

        assertEquals(Arrays.asList("2"), column("Number_of_user_entered_records_28", "Count_id"));
        assertEquals(Arrays.asList("1"), column("Number_of_user_entered_records_28", "ArchivedCount"));

        List<String> samples = column("Sample_Data_Records_29", "tracked_item_value");
        assertEquals(7, samples.size());
        assertTrue(samples.contains("My purple headphones (sample data)"));
        for (String date : column("Sample_Data_Records_29", "date_created"))
        {
            assertTrue(date, date.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3}") && date.compareTo("2015-10-02") < 0);
        }

        assertEquals(0, query("Delete_Sample_Data_Records_30", null).getCount());
        assertEquals(0, query("Sample_Data_Records_29", null).getCount());
        assertEquals(3, query("", null).getCount());
    }
}
