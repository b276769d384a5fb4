/*
 * Builds the SQLite schema the first time the database file is opened. onCreate makes the
 * Universal table, which holds every kind of record, five work tables and five views over
 * Universal, then inserts one row per sample title. The views hold no rows of their own, so they
 * always show Universal's current contents. DATABASE_VERSION is 1 and onUpgrade is empty, so a
 * schema change made here reaches only databases created after it unless the version and onUpgrade
 * change together.
 */
package com.ralvenex.stuffalicious.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the database that DJDBContentProvider serves: the Universal table, whose pseudo_table
 * column says what kind of record a row is, the work tables of the analysis paths, the views the
 * named paths read, and the seven sample records.
 */
public class DJDBOpenHelper extends SQLiteOpenHelper {

	/**
	 * The file name under the app's database folder; a different name would make the helper create
	 * a new, empty database.
	 */
	private static final String DATABASE_NAME = "stuffalicious.db";
	/**
	 * Raising this makes the helper call onUpgrade on existing databases instead of onCreate, so
	 * tables added to onCreate would not appear there.
	 */
	private static final int DATABASE_VERSION = 1;

	// Day and month names of date_time_begin, written as path 25 writes them for date_created
	private static final String DDD =
			"CASE CAST(StrfTime('%w', date_time_begin) AS INTEGER)\n"
			+"    WHEN 0 THEN 'Sun' WHEN 1 THEN 'Mon' WHEN 2 THEN 'Tue' WHEN 3 THEN 'Wed'\n"
			+"    WHEN 4 THEN 'Thu' WHEN 5 THEN 'Fri' ELSE 'Sat' END";
	/**
	 * A null or unparsable date_time_begin makes StrfTime give null, which matches no WHEN, so the
	 * month reads 'xxx'.
	 */
	private static final String MMM =
			"CASE CAST(StrfTime('%m', date_time_begin) AS INTEGER)\n"
			+"    WHEN 1 THEN 'Jan' WHEN 2 THEN 'Feb' WHEN 3 THEN 'Mar'\n"
			+"    WHEN 4 THEN 'Apr' WHEN 5 THEN 'May' WHEN 6 THEN 'Jun' WHEN 7 THEN 'Jul'\n"
			+"    WHEN 8 THEN 'Aug' WHEN 9 THEN 'Sep' WHEN 10 THEN 'Oct' WHEN 11 THEN 'Nov'\n"
			+"    WHEN 12 THEN 'Dec' ELSE 'xxx' END";
	// 12-hour time of date_time_begin, written as path 17 writes begintimehhmmampm
	private static final String HHMMAMPM =
			"CAST(CASE CAST(SubStr(Time(date_time_begin), 1, 2) AS INTEGER) >= 13\n"
			+"    WHEN 0 THEN CAST(SubStr(Time(date_time_begin), 1, 2) AS INTEGER)\n"
			+"    ELSE CAST(SubStr(Time(date_time_begin), 1, 2) AS INTEGER) - 12\n"
			+"  END AS TEXT) || ':' || SubStr(Time(date_time_begin), 4, 2) ||\n"
			+"  CASE SubStr(Time(date_time_begin), 1, 2) < '12' WHEN 0 THEN 'pm' ELSE 'am' END";

	// The titles TrackedItemEdit knows; it shows their built-in pictures
	private static final String[] SAMPLE_TITLES = {
			"Special cards from my love, anniversary cards and so on (sample data)",
			"Vacuum cleaner bags spare ones (sample data)",
			"Large tape roll for sealing parcels (sample data)",
			"Photo paper glossy 4x6 (sample data)",
			"Spare cards for birthdays, anniversaries, anything (sample data)",
			"My purple headphones (sample data)",
			"Pretty colored threads for tying up gifts and so on (sample data)" };

	/**
	 * Only stores the context; the file is opened, and onCreate run, when a get*Database call
	 * first needs it.
	 */
	public DJDBOpenHelper(Context context) {
		// A null cursor factory means the platform's default cursors are used.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * SQLiteOpenHelper runs this once, when the file does not exist yet, inside a transaction, so
	 * a failing statement leaves no half-built schema.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// AUTOINCREMENT keeps _id values from being reused after deletes, so an id the screens
		// hold never points at a newer record.
		db.execSQL("CREATE TABLE Universal (_id INTEGER PRIMARY KEY AUTOINCREMENT, pseudo_table TEXT,"
				+ " tracking_category TEXT, tracked_item_value TEXT, tracked_item_category TEXT,"
				+ " date_created TEXT, date_updated TEXT, date_time_begin TEXT, date_time_end TEXT,"
				+ " tracked_item_quantity REAL, tracked_item_description TEXT, duration_seconds INTEGER,"
				+ " my_pk TEXT, parent_pk TEXT, parent_id INTEGER, image_file_path TEXT, number_int_01 INTEGER,"
				+ " number_real_01 REAL, pleased_rating INTEGER, sub_category TEXT, tags TEXT, text01 TEXT,"
				+ " text02 TEXT, seq_rev_chron INTEGER, latitude REAL, longitude REAL)");

		// Columns hold the date range, the day count and the tracking type chosen for one
		// analysis; the provider's last inserted id here goes to gvlIdOfInsertedAnalysisLogRecord.
		db.execSQL("CREATE TABLE AnalysisLog (_id INTEGER PRIMARY KEY AUTOINCREMENT, date_from TEXT,"
				+ " date_to TEXT, date_to_plus1 TEXT, no_of_days_being_analysed INTEGER, tracking_type_selected TEXT)");

		// Rows copy Universal columns, with id_source pointing back to the source row, and add the
		// duration in four units.
		db.execSQL("CREATE TABLE Analysis (_id INTEGER PRIMARY KEY AUTOINCREMENT, id_source INTEGER,"
				+ " date_time_begin TEXT, tracked_item_value TEXT, tracked_item_category TEXT,"
				+ " tracked_item_quantity REAL, my_pk TEXT, parent_pk TEXT, parent_id INTEGER, number_int_01 INTEGER,"
				+ " number_real_01 REAL, pleased_rating INTEGER, sub_category TEXT, tags TEXT, text01 TEXT,"
				+ " text02 TEXT, tracking_category TEXT, date_time_end TEXT, analysis_date_created TEXT,"
				+ " duration_in_seconds REAL, duration_in_minutes REAL, duration_in_hours REAL, duration_in_days REAL)");

		// Each row pairs an id_source with the ids one above and one below it.
		db.execSQL("CREATE TABLE Analyse0plusminus (_id INTEGER PRIMARY KEY AUTOINCREMENT, id_source INTEGER,"
				+ " analysis_id_plus1 INTEGER, analysis_id_minus1 INTEGER)");

		// Has no primary key, so rows are found only by their analyse0 ids.
		db.execSQL("CREATE TABLE Analyse3nextrecdata (analyse0_id INTEGER, analyse0_id_plus1 INTEGER,"
				+ " id_source INTEGER, id_source_next INTEGER, date_time_begin_next TEXT)");

		// One row brings together four rating sources by their _id_source columns, with two
		// averages and the span between begin and end.
		db.execSQL("CREATE TABLE AnalysisESWM (_id INTEGER PRIMARY KEY AUTOINCREMENT, analysis_date_created TEXT,"
				+ " _id_source_energy INTEGER, _id_source_sleep INTEGER, _id_source_wellness INTEGER,"
				+ " _id_source_mood INTEGER, energy_rating TEXT, sleep_rating TEXT, wellness_rating TEXT,"
				+ " mood_rating TEXT, rating_averageESWM REAL, rating_averageEWM REAL, trigger_one_ofESWM TEXT,"
				+ " date_time_begin TEXT, date_time_end TEXT, duration_in_seconds REAL, duration_in_minutes REAL,"
				+ " duration_in_hours REAL, duration_in_days REAL)");

		// For date_time_begin '2015-10-01 14:05:00' this gives '2015-10-01', 'Thu Oct 01, 2015'
		// and 'Thu Oct 01 2:05pm': hour 14 is 13 or more, so 12 is taken off, and '14' < '12' is
		// false, so 'pm'. Hour 00 gives '0:05am'.
		db.execSQL("CREATE VIEW Uni_view_date_time_begin_formats AS SELECT _id,\n"
				+ "  Date(date_time_begin) AS begindateyyyyMMdd,\n"
				+ "  " + DDD + " || ' ' || " + MMM + " || ' ' || StrfTime('%d', date_time_begin) || ', ' ||\n"
				+ "  StrfTime('%Y', date_time_begin) AS begindateDddMmmddyyyy,\n"
				+ "  " + DDD + " || ' ' || " + MMM + " || ' ' || StrfTime('%d', date_time_begin) || ' ' ||\n"
				+ "  " + HHMMAMPM + " AS begindatetimeDddMmmddhhmmampm\n"
				+ "FROM Universal");

		// The = comparisons are case-sensitive under SQLite's default collation, so pseudo_table
		// and tracking_category must match these literals exactly.
		db.execSQL("CREATE VIEW Uni_view_tracking_Activity AS SELECT * FROM Universal"
				+ " WHERE pseudo_table = 'tracking' AND tracking_category = 'Activity'");

		// A SELECT * view picks up new Universal columns only when it is recreated.
		db.execSQL("CREATE VIEW Uni_view_appstartup AS SELECT * FROM Universal WHERE pseudo_table = 'appstartup'");

		// Every lookups row shows here, whatever its tracking_category.
		db.execSQL("CREATE VIEW Uni_view_lookups AS SELECT * FROM Universal WHERE pseudo_table = 'lookups'");

		// for_tracking_type and the spinner text, built as path 14 builds its text
		db.execSQL("CREATE VIEW Uni_view_lookups_activity_category AS SELECT *,"
				+ " sub_category AS for_tracking_type,"
				+ " tracked_item_value || CASE WHEN LENGTH(tracked_item_description) > 1"
				+ " THEN ' - ' || tracked_item_description ELSE '' END AS category_display_for_spinner"
				+ " FROM Universal WHERE pseudo_table = 'lookups' AND tracking_category = 'activity_category'");

		// Dated before the cut-off of path 28, so they do not count as records the user entered
		for (int i = 0; i < SAMPLE_TITLES.length; i++) {
			// i runs 0 to 6, giving minutes '09:00' to '09:06'; ten or more titles would produce
			// '09:010', which is no longer a valid time.
			String strDate = "2015-10-01 09:0" + i + ":00.000";
			ContentValues values = new ContentValues();
			// This pseudo_table value is none of 'tracking', 'lookups' or 'appstartup', so no view
			// selects the sample rows.
			values.put("pseudo_table", "stuffaliciouspseudotable");
			values.put("tracked_item_value", SAMPLE_TITLES[i]);
			values.put("date_created", strDate);
			values.put("date_updated", strDate);
			// Starts with 'sample ' rather than the device id, so each sample's my_pk differs from
			// those of records the user enters.
			values.put("my_pk", "sample " + strDate);
			// These are the first inserts into a new table, so title i gets _id i + 1; the tests
			// open the samples by ids 1 to 7.
			db.insert("Universal", null, values);
		}
	}

	/**
	 * Runs only when DATABASE_VERSION is higher than the stored version, which cannot happen while
	 * both are 1.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Version 1 is the only version
	}
}
