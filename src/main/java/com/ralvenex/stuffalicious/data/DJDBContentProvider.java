/*
 * Serves one SQLite database to other components through content URIs: a static UriMatcher maps
 * each path under one authority to an integer code, and insert, query, update, delete and getType
 * each switch on that code. query() hands most codes to a private method that runs
 * SQLiteQueryBuilder or raw SQL over the Universal table, views built on it, or analysis tables.
 * The analysis paths rebuild their working tables inside query() and then read the newest
 * AnalysisLog row, which insert on code 19 writes. All operations share one open helper, and
 * query() also records the database version in a global field.
 */
package com.ralvenex.stuffalicious.data;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.ralvenex.stuffalicious.GlobalVariables;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Every public operation opens the database through the same helper and rejects with
 * IllegalArgumentException any URI whose code it does not handle: getType accepts every registered
 * code, query every code but 19, insert only codes 1 and 19, and update and delete only codes 1
 * and 2.
 */
public class DJDBContentProvider extends ContentProvider {


	/**
	 * Static, so the count is shared by every instance in the process and kept between calls;
	 * query() increments it on each call and uses it only to decide when to print the database
	 * version.
	 */
	static int iTimesInQuery = 0 ;

	// Helper that opens and creates the database
	private DJDBOpenHelper odbohDJDBOpenHelper;   
	//
	// Tag for debugging messages
	private static final String CLASS_TAG = "DJDBContProv";
	//
	// Name of Content Provider 
	private static final String AUTHORITY = "com.ralvenex.stuffalicious.data.trackercontentprovider";
 
	// Base URI
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/wwigt");
	
	// UriMatcher used to match against 'content://' URIs
	private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	
	// Integer values used in content URI
	private static final int ALL_Universal_RECORDS_1 = 1;
	/**
	 * Codes must stay unique because UriMatcher.match returns whichever code was registered for
	 * the path. Codes 6, 11, 13, 15 and 16 are not assigned here. A new code also needs an addURI
	 * line, a case in getType and a case in whichever operation serves it.
	 */
	private static final int SINGLE_Universal_RECORD_BY_ROWID_2 = 2;
	private static final int Uni_view_tracking_latesttrackeditemvaluepercategory_Q3 = 3;
	private static final int Uni_view_tracking_Activity_grpbycategory_Q4 = 4;
	private static final int Uni_view_appstartup_5 = 5;
	private static final int SQLITE_MASTER_TABLE_CONTENTS_7 = 7;
	private static final int Uni_GroupBy_pseudo_table_Q8 = 8;					// selectQ that groups by kinds of records
	private static final int Uni_lookups_CountOfRecords_Q9 = 9;
	private static final int Uni_appstartup_RecordCount_Q10 = 10;
	private static final int Uni_lookups_activity_category_Q12 = 12;
		
  	private static final int Uni_lookups_activity_categories_for_spinner_Q14 = 14;
  	
	//
  	private static final int Uni_view_tracking_main_menu_17 = 17;
	private static final int Uni_Analyse_By_Category_18 = 18;
	//
	private static final int ALL_AnalysisLog_RECORDS_19 = 19;
	private static final int Fill_in_seq_rev_chron_Q20 = 20;
	//
	private static final int Uni_Analyse_By_Item_21 = 21;	
	
	//
  	private static final int Uni_Tracker_Analysis_Of_A_Tracked_Item_Category_List_Of_Items_22 = 22;
  	
   	private static final int Analyse_By_ESWM_Ratings_23 = 23;	
   	private static final int Analyse_By_EWM_Ratings_24 = 24;	
  	
	//
   	private static final int Where_main_menu_25 = 25;
   	//
   	private static final int stuffalicious_main_menu_26 = 26;
   	private static final int stuffalicious_main_menu_total_cost_calculated_27 = 27;
   	private static final int Number_of_user_entered_records_28 = 28;
  	private static final int Sample_Data_Records_29 = 29; 										// for diagnostics  	
  	private static final int Delete_Sample_Data_Records_30 = 30; 								// for diagnostics
   	
  	static {
 	    // Runs once when the class loads, so the matcher is ready before the first call. Every
 	    // path starts with the segment 'wwigt', the same segment CONTENT_URI ends in, so a caller
 	    // can build any of them as CONTENT_URI plus '/' plus the path text.
 	    uriMatcher.addURI(AUTHORITY, "wwigt", ALL_Universal_RECORDS_1); 
		// '#' matches one segment made only of digits, so 'wwigt/42' gives code 2 while the named
		// text paths below never collide with it. Those digits are later read back through
		// getPathSegments().get(1) as the row id.
		uriMatcher.addURI(AUTHORITY, "wwigt/#", SINGLE_Universal_RECORD_BY_ROWID_2);
 
		uriMatcher.addURI(AUTHORITY, "wwigt/Uni_view_tracking_latesttrackeditemvaluepercategory_Q3", 
				Uni_view_tracking_latesttrackeditemvaluepercategory_Q3);
		uriMatcher.addURI(AUTHORITY, "wwigt/Uni_view_tracking_Activity_grpbycategory_Q4", 
				Uni_view_tracking_Activity_grpbycategory_Q4);
 
		// Some registered path texts differ from their constant names: code 5 is
		// 'Uni_view_appstartup' with no suffix, code 17 drops its suffix, codes 18 and 21 drop the
		// 'Uni_' prefix, and code 26 is registered as 'Items_main_menu_26'. A caller must send the
		// path text given here, not the constant's name.
		uriMatcher.addURI(AUTHORITY, "wwigt/Uni_view_appstartup", Uni_view_appstartup_5);
		
		uriMatcher.addURI(AUTHORITY, "wwigt/SQLITE_MASTER_TABLE_CONTENTS_7", SQLITE_MASTER_TABLE_CONTENTS_7);
		uriMatcher.addURI(AUTHORITY, "wwigt/Uni_GroupBy_pseudo_table_Q8", Uni_GroupBy_pseudo_table_Q8);
		uriMatcher.addURI(AUTHORITY, "wwigt/Uni_lookups_CountOfRecords_Q9", Uni_lookups_CountOfRecords_Q9);
		uriMatcher.addURI(AUTHORITY, "wwigt/Uni_appstartup_RecordCount_Q10", Uni_appstartup_RecordCount_Q10);

		uriMatcher.addURI(AUTHORITY, "wwigt/Uni_lookups_activity_category_Q12", Uni_lookups_activity_category_Q12);
		
		uriMatcher.addURI(AUTHORITY, "wwigt/Uni_lookups_activity_categories_for_spinner_Q14", Uni_lookups_activity_categories_for_spinner_Q14);
		
		uriMatcher.addURI(AUTHORITY, "wwigt/Uni_view_tracking_main_menu", Uni_view_tracking_main_menu_17);
 		uriMatcher.addURI(AUTHORITY, "wwigt/Analyse_By_Category", Uni_Analyse_By_Category_18);
		
		uriMatcher.addURI(AUTHORITY, "wwigt/ALL_AnalysisLog_RECORDS_19", ALL_AnalysisLog_RECORDS_19);
		
		uriMatcher.addURI(AUTHORITY, "wwigt/Fill_in_seq_rev_chron_Q20", Fill_in_seq_rev_chron_Q20);
		
		uriMatcher.addURI(AUTHORITY, "wwigt/Analyse_By_Item_21", Uni_Analyse_By_Item_21);

		uriMatcher.addURI(AUTHORITY, "wwigt/Uni_Tracker_Analysis_Of_A_Tracked_Item_Category_List_Of_Items_22", 
				Uni_Tracker_Analysis_Of_A_Tracked_Item_Category_List_Of_Items_22);
		
	   	uriMatcher.addURI(AUTHORITY, "wwigt/Analyse_By_ESWM_Ratings_23", Analyse_By_ESWM_Ratings_23);

	   	uriMatcher.addURI(AUTHORITY, "wwigt/Analyse_By_EWM_Ratings_24", Analyse_By_EWM_Ratings_24);

		uriMatcher.addURI(AUTHORITY, "wwigt/Where_main_menu_25", Where_main_menu_25); 
		
		// stuffalicious main menu
		uriMatcher.addURI(AUTHORITY, "wwigt/Items_main_menu_26", stuffalicious_main_menu_26);
		uriMatcher.addURI(AUTHORITY, "wwigt/stuffalicious_main_menu_total_cost_calculated_27", stuffalicious_main_menu_total_cost_calculated_27);		
		uriMatcher.addURI(AUTHORITY, "wwigt/Number_of_user_entered_records_28", Number_of_user_entered_records_28);			
		uriMatcher.addURI(AUTHORITY, "wwigt/Sample_Data_Records_29", Sample_Data_Records_29);
		uriMatcher.addURI(AUTHORITY, "wwigt/Delete_Sample_Data_Records_30", Delete_Sample_Data_Records_30);
	}
	
	// onCreate() 
	// Performed on creating Content Provider
	@Override
	public boolean onCreate() {
		// Only builds the helper; the database is opened through getWritableDatabase at the start
		// of each operation, not here.
		odbohDJDBOpenHelper = new DJDBOpenHelper(getContext());
		return false;
	}

	// getType() 
	// Returns the MIME type for each supported URI
	@Override
	public String getType(Uri uri) {

		// Every registered code returns the same vendor subtype. Only code 2, a single row by id,
		// reports the item form. All other codes report the directory form, including aggregates
		// and analysis reports whose rows are not Universal rows. An unregistered path yields
		// NO_MATCH (-1) and reaches the default.
		switch (uriMatcher.match(uri)) {
		
		case ALL_Universal_RECORDS_1:
			// directory - all records
			return "vnd.android.cursor.dir/vnd.com.ralvenex.stuffalicious.data.trackercontentprovider.trackeditems";

		case SINGLE_Universal_RECORD_BY_ROWID_2:
			// item - one record
			return "vnd.android.cursor.item/vnd.com.ralvenex.stuffalicious.data.trackercontentprovider.trackeditems";
		
		case Uni_view_tracking_latesttrackeditemvaluepercategory_Q3:							
			return "vnd.android.cursor.dir/vnd.com.ralvenex.stuffalicious.data.trackercontentprovider.trackeditems";
		
		case Uni_view_tracking_Activity_grpbycategory_Q4:																
			return "vnd.android.cursor.dir/vnd.com.ralvenex.stuffalicious.data.trackercontentprovider.trackeditems";
			
		case Uni_view_appstartup_5:																
			return "vnd.android.cursor.dir/vnd.com.ralvenex.stuffalicious.data.trackercontentprovider.trackeditems";
			
		case SQLITE_MASTER_TABLE_CONTENTS_7:
			return "vnd.android.cursor.dir/vnd.com.ralvenex.stuffalicious.data.trackercontentprovider.trackeditems";
																
		case Uni_GroupBy_pseudo_table_Q8:
			return "vnd.android.cursor.dir/vnd.com.ralvenex.stuffalicious.data.trackercontentprovider.trackeditems";
				       
		case Uni_lookups_CountOfRecords_Q9:
			return "vnd.android.cursor.dir/vnd.com.ralvenex.stuffalicious.data.trackercontentprovider.trackeditems";
			
		case Uni_appstartup_RecordCount_Q10:
			return "vnd.android.cursor.dir/vnd.com.ralvenex.stuffalicious.data.trackercontentprovider.trackeditems";
		
		case Uni_lookups_activity_category_Q12:
			return "vnd.android.cursor.dir/vnd.com.ralvenex.stuffalicious.data.trackercontentprovider.trackeditems";
			       
		case Uni_lookups_activity_categories_for_spinner_Q14:
			return "vnd.android.cursor.dir/vnd.com.ralvenex.stuffalicious.data.trackercontentprovider.trackeditems";
			  
		case Uni_view_tracking_main_menu_17:																
			return "vnd.android.cursor.dir/vnd.com.ralvenex.stuffalicious.data.trackercontentprovider.trackeditems";
			       
	 	case Uni_Analyse_By_Category_18:
			return "vnd.android.cursor.dir/vnd.com.ralvenex.stuffalicious.data.trackercontentprovider.trackeditems";
			
		case ALL_AnalysisLog_RECORDS_19:
			return "vnd.android.cursor.dir/vnd.com.ralvenex.stuffalicious.data.trackercontentprovider.trackeditems";
			
		case Fill_in_seq_rev_chron_Q20:
			return "vnd.android.cursor.dir/vnd.com.ralvenex.stuffalicious.data.trackercontentprovider.trackeditems";

		case Uni_Analyse_By_Item_21:
			return "vnd.android.cursor.dir/vnd.com.ralvenex.stuffalicious.data.trackercontentprovider.trackeditems";
		
		case Uni_Tracker_Analysis_Of_A_Tracked_Item_Category_List_Of_Items_22:
			return "vnd.android.cursor.dir/vnd.com.ralvenex.stuffalicious.data.trackercontentprovider.trackeditems";
						
	   	case Analyse_By_ESWM_Ratings_23:
			return "vnd.android.cursor.dir/vnd.com.ralvenex.stuffalicious.data.trackercontentprovider.trackeditems";
	   		
	   	case Analyse_By_EWM_Ratings_24:
			return "vnd.android.cursor.dir/vnd.com.ralvenex.stuffalicious.data.trackercontentprovider.trackeditems";
		
		case Where_main_menu_25:
			return "vnd.android.cursor.dir/vnd.com.ralvenex.stuffalicious.data.trackercontentprovider.trackeditems";
				
		case stuffalicious_main_menu_26:
			return "vnd.android.cursor.dir/vnd.com.ralvenex.stuffalicious.data.trackercontentprovider.trackeditems";

		case stuffalicious_main_menu_total_cost_calculated_27:
			return "vnd.android.cursor.dir/vnd.com.ralvenex.stuffalicious.data.trackercontentprovider.trackeditems";

		case Number_of_user_entered_records_28:
			return "vnd.android.cursor.dir/vnd.com.ralvenex.stuffalicious.data.trackercontentprovider.trackeditems";
				
		case Sample_Data_Records_29:
			return "vnd.android.cursor.dir/vnd.com.ralvenex.stuffalicious.data.trackercontentprovider.trackeditems";
				
		case Delete_Sample_Data_Records_30:
			return "vnd.android.cursor.dir/vnd.com.ralvenex.stuffalicious.data.trackercontentprovider.trackeditems";

		// Reached for any URI that matched no registered path, including one with a different
		// authority.
		default:
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}

	}
	

	// insert() (public)
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		
		// Holds the URI handed back to the caller. Both accepted cases assign it before their
		// break and the default throws, so it is never returned unassigned.
		Uri theRecordNewlyInserted;
		
		// Open the database for writing records - table creation will take place if the database didn't exist
		SQLiteDatabase db = odbohDJDBOpenHelper.getWritableDatabase();
		//
		switch (uriMatcher.match(uri)) {
			// Only the Universal directory path and the AnalysisLog path accept inserts; a
			// single-row URI such as 'wwigt/5' reaches the default and throws.
			case ALL_Universal_RECORDS_1: {
				// The id of the new row is also kept in a global
				GlobalVariables.gvlIdOfInsertedUniversalRecord = 0;
				// db.insert returns the new rowid, or -1 when SQLite rejects the row, and that
				// value goes into the global and into the returned URI unchanged.
				long lIdOfInsertedRecord = db.insert("Universal", null, values);
				GlobalVariables.gvlIdOfInsertedUniversalRecord = lIdOfInsertedRecord;
				// Observers registered on the directory URI are told of the change; the notice is
				// sent after the insert returns, whatever its result.
				getContext().getContentResolver().notifyChange(uri, null);
				// The row URI is built from CONTENT_URI. For example, id 42 gives '.../wwigt/42',
				// which matches code 2 and reads the Universal row with that id.
				theRecordNewlyInserted = Uri.parse(CONTENT_URI + "/" + lIdOfInsertedRecord);
				break;
			}
  			// Each analysis run needs a row here: the analysis and report code in query() reads
  			// only the AnalysisLog row with the highest _id.
  			case ALL_AnalysisLog_RECORDS_19: {
				GlobalVariables.gvlIdOfInsertedAnalysisLogRecord = 0;
				long lIdOfInsertedRecord = db.insert("AnalysisLog", null, values);
				GlobalVariables.gvlIdOfInsertedAnalysisLogRecord = lIdOfInsertedRecord;
				getContext().getContentResolver().notifyChange(uri, null);
				// The AnalysisLog id is appended to the same 'wwigt' base, so passing this URI
				// back to query() resolves through code 2 against the Universal table, not
				// AnalysisLog.
				theRecordNewlyInserted = Uri.parse(CONTENT_URI + "/" + lIdOfInsertedRecord);
				break;
  			}
				
			default:
				throw new IllegalArgumentException("Unsupported URI: " + uri);
			} // End of switch Insert

		return theRecordNewlyInserted;
	} // End of insert()
	
	
	// delete()
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// Open the database for write
		SQLiteDatabase db = odbohDJDBOpenHelper.getWritableDatabase();
		// Used with if clause that appends the ID to the selection
		String id;
		// Code 1 passes the caller's selection through unchanged, so a null or empty selection
		// deletes every Universal row and returns that count. Code 2 narrows the delete to one id.
		switch (uriMatcher.match(uri)) {
			case ALL_Universal_RECORDS_1:
				break;
			case SINGLE_Universal_RECORD_BY_ROWID_2:
				// Build the selection string by appending the ID to any input
				id = uri.getPathSegments().get(1);
				// For 'wwigt/7' with selection 'tags = ?' this yields '_id=7 AND (tags = ?)'. The
				// parentheses keep an OR inside the caller's selection from escaping the id test.
				// The id can only be digits, because '#' matched.
				selection = "_id=" + id + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : "");
				break;
			default: throw new IllegalArgumentException("Unsupported URI: " + uri);
			} // End of switch Delete

		// Call the database method to delete the record and get back the number of rows affected
		int deleteCount = db.delete("Universal", selection, selectionArgs);
		// Inform whoever is watching the URI that there is a change.
		getContext().getContentResolver().notifyChange(uri, null);
		// The count is what SQLiteDatabase.delete reports; the change notice above was sent even
		// when it is 0.
		return deleteCount;
	}
			

	// query()
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		
		// Open the database for write
		SQLiteDatabase db; 
		// Opened writable even for plain reads, because the analysis paths and path 30 delete,
		// insert and update rows from inside query().
		db = odbohDJDBOpenHelper.getWritableDatabase();
		
		int        iDbVersion = 0;
		
		// Every query refreshes the global version, so it reflects the database as opened by the
		// most recent call.
		iDbVersion = db.getVersion();
		GlobalVariables.gviDbVersion = iDbVersion;
		
		iTimesInQuery = iTimesInQuery +1;
		
		// Prints only on the first query() call since the class was loaded; later calls keep
		// counting but print nothing.
		if (iTimesInQuery == 1) {
	        System.out.println("DJDBContProv GlobalVariables.gviDbVersion: "       + GlobalVariables.gviDbVersion);  
	        System.out.println("DJDBContProv iTimesInQuery:                "       + iTimesInQuery);  
		}// End iTimesInQuery == 1
		//
		Cursor ocCursorBeingReturned;
		
		// Determine the query to run
		switch (uriMatcher.match(uri)) {
		
		// Codes 1 and 2 hand the caller's projection, selection, arguments and sort order to
		// SQLiteQueryBuilder, and code 5 hands over only the projection. Most other codes run
		// fixed SQL and read selectionArgs by position, so each caller must send the argument
		// layout its method expects.
		case ALL_Universal_RECORDS_1:
			ocCursorBeingReturned = query001_ALL_Universal_RECORDS_1(uri, projection, selection, selectionArgs,
					                                         sortOrder, db);
			break;
			
		case SINGLE_Universal_RECORD_BY_ROWID_2:
			// Adding the ID to the original query
			ocCursorBeingReturned = query002_SINGLE_Universal_RECORD_BY_ROWID_2(uri, projection, selection, selectionArgs, 
					                                   sortOrder, db);
			break;
		
		case Uni_view_tracking_latesttrackeditemvaluepercategory_Q3:								
			ocCursorBeingReturned = query003_Uni_view_tracking_latesttrackeditemvaluepercategory_Q3(db);
			break;
			
		case Uni_view_tracking_Activity_grpbycategory_Q4:								
			ocCursorBeingReturned = query004_Uni_view_tracking_Activity_grpbycategory_Q4(db);
			break;
			
		case Uni_view_appstartup_5:																
			ocCursorBeingReturned = query005_Uni_view_appstartup_5(uri, projection, selection, selectionArgs,
	            sortOrder, db);
			break;

		case SQLITE_MASTER_TABLE_CONTENTS_7:																
			ocCursorBeingReturned = query007_SQLITE_MASTER_TABLE_CONTENTS_7(db);
			break;
			
		case Uni_GroupBy_pseudo_table_Q8:
			ocCursorBeingReturned = query008_Uni_GroupBy_pseudo_table_Q8(db);
			break;
		
		case Uni_lookups_CountOfRecords_Q9:
			ocCursorBeingReturned = query009_Uni_lookups_CountOfRecords_Q9(db);
			break;
	
		case Uni_appstartup_RecordCount_Q10:
			ocCursorBeingReturned = query010_Uni_appstartup_RecordCount_Q10(db);
			break;
		
		case Uni_lookups_activity_category_Q12:
			ocCursorBeingReturned = query012_Uni_lookups_activity_category_Q12(db);
			break;
			
		case Uni_lookups_activity_categories_for_spinner_Q14:
			ocCursorBeingReturned = query014_Uni_lookups_activity_categories_for_spinner_Q14(db);
			break;
		
		case Uni_view_tracking_main_menu_17:																
			ocCursorBeingReturned = query017_Uni_view_tracking_main_menu_17(uri, projection, selection, 
					                                                 selectionArgs, sortOrder, db);
			break;
			
		case Uni_Analyse_By_Category_18:
			// Codes 18, 21, 23 and 24 rewrite analysis tables on every call, before the report
			// query reads them.
			ocCursorBeingReturned = query018_Uni_Analyse_By_Category_18(selectionArgs, db);
			break;
	
		// Only reads the rows that still lack a seq_rev_chron; nothing on this path fills them in.
		case Fill_in_seq_rev_chron_Q20:
			ocCursorBeingReturned = query020_Fill_in_seq_rev_chron_Q20(db);
			break;						
			
		case Uni_Analyse_By_Item_21:
			ocCursorBeingReturned = query021_Uni_Analyse_By_Item_21(selectionArgs, db);
			break;

		// Reads the Analysis table as the last run of code 18 or 21 left it; this path does not
		// rebuild it.
		case Uni_Tracker_Analysis_Of_A_Tracked_Item_Category_List_Of_Items_22:																
			ocCursorBeingReturned = query022_Uni_Tracker_Analysis_Of_A_Tracked_Item_Category_List_Of_Items_22(selectionArgs, db);
			break; 
			
		case Analyse_By_ESWM_Ratings_23:
			ocCursorBeingReturned = query023_Analyse_By_ESWM_Ratings_23(selectionArgs, db);
			break;
 	
		case Analyse_By_EWM_Ratings_24:
			ocCursorBeingReturned = query024_Analyse_By_EWM_Ratings_24(selectionArgs, db);
			break;
		
		case Where_main_menu_25:																
			ocCursorBeingReturned = query025_Where_main_menu_25(uri, projection, selection, selectionArgs,
	            sortOrder, db);
			break;
			
		case stuffalicious_main_menu_26:																
			ocCursorBeingReturned = query026_stuffalicious_main_menu_26(uri, projection, selection, selectionArgs,
	            sortOrder, db);
			break;
			
		case stuffalicious_main_menu_total_cost_calculated_27:																
			ocCursorBeingReturned = query027_stuffalicious_main_menu_total_cost_calculated_27(uri, projection, selection, selectionArgs,
	            sortOrder, db);
			break;		
		
		case Number_of_user_entered_records_28:																
			ocCursorBeingReturned = query028_Number_of_user_entered_records_28(uri, projection, selection, selectionArgs,
	            sortOrder, db);
			break;		
			
		case Sample_Data_Records_29:																
			ocCursorBeingReturned = query029_Sample_Data_Records_29(uri, projection, selection, selectionArgs,
	            sortOrder, db);
			break;
			
		// Even though it runs through query(), this path deletes rows before it returns its
		// cursor.
		case Delete_Sample_Data_Records_30:																
			ocCursorBeingReturned = query030_Delete_Sample_Data_Records_30(uri, projection, selection, selectionArgs,
	            sortOrder, db);
			break;
			
		// Code 19 is registered and has a case in getType and insert but none here, so querying it
		// ends in this default.
		default: throw new IllegalArgumentException("Unsupported URI: " + uri);
		
		} // end of Switch Query

		return ocCursorBeingReturned; 
		
	} // end of public Cursor query()
	
	
	/**
	 * Plain pass-through: the caller's projection, selection, arguments and sort order go to
	 * SQLiteQueryBuilder over Universal with no grouping. A null projection returns every column
	 * and a null selection returns every row. The uri is not read.
	 */
	private Cursor query001_ALL_Universal_RECORDS_1(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder, SQLiteDatabase db) {
		Cursor cursor;
		  	//  
		  	SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		  	queryBuilder.setTables("Universal");
		  	//
		  	// Call the database method to run the SELECT statement 
		  	cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null, sortOrder);

		  	return cursor;
	}

	
	/**
	 * appendWhere puts the id test in the builder's own WHERE, and the builder then ANDs it with
	 * the caller's selection. For example, 'wwigt/7' with 'tags = ?' reads only rows that satisfy
	 * both _id=7 and tags = ?. The id segment is digits only, as '#' required.
	 */
	private Cursor query002_SINGLE_Universal_RECORD_BY_ROWID_2(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder, SQLiteDatabase db) {
		Cursor cursor;
		// 
		SQLiteQueryBuilder queryBuilderOneRecord = new SQLiteQueryBuilder();
		queryBuilderOneRecord.setTables("Universal");
		// Obtain parameter to be used in WHERE clause from passed URI value
		String theId = uri.getPathSegments().get(1);
		
		// Add the passed value to the WHERE clause
		queryBuilderOneRecord.appendWhere("_id" + 
     		                               "=" + theId);

		// Call the database method
		cursor = queryBuilderOneRecord.query(db, projection, selection, selectionArgs, null, null, sortOrder);

		return cursor;
	}

	
	/**
	 * For each tracking_category, finds the smallest seq_rev_chron among 'tracking' rows with a
	 * non-empty value, then joins back to Universal to return that row's value, begin time and
	 * first character. NULL values fail the > '' test and are skipped. The HAVING clause drops
	 * categories with no seq_rev_chron at all. The join back tests only category and
	 * seq_rev_chron, so every Universal row sharing both is returned.
	 */
	private Cursor query003_Uni_view_tracking_latesttrackeditemvaluepercategory_Q3(SQLiteDatabase db) {
		Cursor cursor;
		String  sQUNoSqlSelectStatement =
				 "-- Uni_tracking_latesttrackeditemvaluepercategoryQ\n"
				+"SELECT [main].[Universal].[tracking_category] AS [tracking_category],\n"
				+"  [main].[Universal].[tracked_item_value] AS [tracked_item_value],\n"
				+"  [main].[Universal].[date_time_begin] AS [date_time_begin],\n"
				+"  SubStr([main].[Universal].[tracked_item_value], 1,\n"
				+"  1) AS [tracked_item_value_left1],\n"
				+"  [main].[Universal].[seq_rev_chron] AS [seq_rev_chron]\n"
				+"FROM (SELECT [main].[Universal].[tracking_category] AS [tracking_category],\n"
				+"    Min([main].[Universal].[seq_rev_chron]) AS [MinOfseq_rev_chron]\n"
				+"  FROM [main].[Universal]\n"
				+"  WHERE [main].[Universal].[tracked_item_value] > '' AND\n"
				+"    [main].[Universal].[pseudo_table] = 'tracking'\n"
				+"  GROUP BY [main].[Universal].[tracking_category]\n"
				+"  HAVING Min([main].[Universal].[seq_rev_chron]) IS NOT NULL) AS [t2]\n"
				+"  INNER JOIN [main].[Universal] ON [t2].[tracking_category] =\n"
				+"    [main].[Universal].[tracking_category] AND [t2].[MinOfseq_rev_chron] =\n"
				+"    [main].[Universal].[seq_rev_chron]";
				// Execute the SelectStatement as a raw query
				cursor = db.rawQuery(sQUNoSqlSelectStatement, null);
		return cursor;
	}

	
	/**
	 * Counts rows per tracked_item_category in the Uni_view_tracking_Activity view and returns the
	 * count under the alias _id, so the cursor carries the _id column that Android cursor adapters
	 * look for. Categories come most-counted first, ties in case-insensitive name order, each with
	 * its latest begin time.
	 */
	private Cursor query004_Uni_view_tracking_Activity_grpbycategory_Q4(SQLiteDatabase db) {
		Cursor cursor;
		String  sQUNoSqlSelectStatement =   
				"-- Uni_view_tracking_Activity_grpbycategory_Q4\n"
				+"SELECT Count([main].[Uni_view_tracking_Activity].[_id]) AS [_id],\n"
				+"  [main].[Uni_view_tracking_Activity].[tracked_item_category] AS\n"
				+"  [tracked_item_category],\n"
				+"  Max([main].[Uni_view_tracking_Activity].[date_time_begin]) AS\n"
				+"  [MaxOfdate_time_begin]\n"
				+"FROM [main].[Uni_view_tracking_Activity]\n"
				+"GROUP BY [main].[Uni_view_tracking_Activity].[tracked_item_category]\n"
				+"ORDER BY [_id] DESC,\n"
				+"  [tracked_item_category] COLLATE [NOCASE]";
		

		// Execute the SelectStatement as a raw query
		cursor = db.rawQuery(sQUNoSqlSelectStatement, null);
		return cursor;
	}

	
	/**
	 * Reads the whole Uni_view_appstartup view with only the caller's projection. The selection,
	 * arguments, sort order and uri passed in are ignored.
	 */
	private Cursor query005_Uni_view_appstartup_5(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder,  
			SQLiteDatabase db) {
		Cursor cursor;
		// 
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		queryBuilder.setTables("Uni_view_appstartup");
		
		// Call the database method
		cursor = queryBuilder.query(db, projection, null, null, null, null, null);
		//
		return cursor;
	}
	
	
	/**
	 * Lists every schema object in sqlite_master, ordered by type and then name. Each row gets the
	 * constant 0 as _id, so the column exists but does not identify the row.
	 */
	private Cursor query007_SQLITE_MASTER_TABLE_CONTENTS_7(SQLiteDatabase db) {
		Cursor cursor;
		// 
		String sQUNoSqlSelectStatement;
		sQUNoSqlSelectStatement = "SELECT sqlite_master.type, sqlite_master.name, sqlite_master.tbl_name, 0 AS _id FROM sqlite_master ORDER BY sqlite_master.type, sqlite_master.name; ";
		// Execute the SelectStatement as a raw query
		cursor = db.rawQuery(sQUNoSqlSelectStatement,null); 
		
		return cursor;
	}

	
	/**
	 * Returns one row per pseudo_table with its row count. Each Max is taken column by column, so
	 * the values in one result row can come from different Universal rows. Max(0) supplies a
	 * constant _id of 0.
	 */
	private Cursor query008_Uni_GroupBy_pseudo_table_Q8(SQLiteDatabase db) {
		Cursor cursor;
		String sQUNoSqlSelectStatement; 
		sQUNoSqlSelectStatement =  
				"-- Uni_GroupBy_pseudo_table_Q8\n"
				+"SELECT Count([Universal].[_id]) AS [CountOf_id],\n"
				+"  [Universal].[pseudo_table],\n"
				+"  Max([Universal].[date_created]) AS [MaxOfdate_created],\n"
				+"  Max([Universal].[tracking_category]) AS [MaxOftracking_category],\n"
				+"  Max([Universal].[tracked_item_value]) AS [MaxOftracked_item_value],\n"
				+"  Max([Universal].[tracked_item_category]) AS [MaxOftracked_item_category],\n"
				+"  Max([Universal].[tracked_item_description]) AS\n"
				+"  [MaxOftracked_item_description],\n"
				+"  Max([Universal].[tracked_item_quantity]) AS [MaxOftracked_item_quantity],\n"
				+"  Max(0) AS [_id]\n"
				+"FROM [Universal]\n"
				+"GROUP BY [Universal].[pseudo_table]\n"
				+"ORDER BY [Universal].[pseudo_table]";


		// Execute the SelectStatement as a raw query
		cursor = db.rawQuery(sQUNoSqlSelectStatement,null); 

		return cursor;
	}

	
	/**
	 * Counts the rows of the Uni_view_lookups view per pseudo_table, with the constant 0 as _id. A
	 * pseudo_table that has no rows in the view produces no result row, not a row with a count of
	 * 0.
	 */
	private Cursor query009_Uni_lookups_CountOfRecords_Q9(SQLiteDatabase db) {
		Cursor cursor;

		String  sQUNoSqlSelectStatement =   
				"-- Uni_lookups_CountOfRecords_Q9\n"
				+"SELECT Count([main].[Uni_view_lookups].[_id]) AS [CountOf_id],\n"
				+"  [main].[Uni_view_lookups].[pseudo_table] AS [pseudo_table],\n"
				+"  Max(0) AS [_id]\n"
				+"FROM [main].[Uni_view_lookups]\n"
				+"GROUP BY [main].[Uni_view_lookups].[pseudo_table]";


		// Execute the SelectStatement as a raw query
		cursor = db.rawQuery(sQUNoSqlSelectStatement,null); 

		return cursor;
	}

	
	/**
	 * Same shape as code 9, over Uni_view_appstartup: one row per pseudo_table with its count, and
	 * no rows at all when the view is empty.
	 */
	private Cursor query010_Uni_appstartup_RecordCount_Q10(SQLiteDatabase db) {
		Cursor cursor;
		String  sQUNoSqlSelectStatement =   
				"-- Uni_appstartup_RecordCount_Q10\n"
				+"SELECT Count([main].[Uni_view_appstartup].[_id]) AS [CountOf_id],\n"
				+"  Max(0) AS [_id],\n"
				+"  [main].[Uni_view_appstartup].[pseudo_table] AS [pseudo_table]\n"
				+"FROM [main].[Uni_view_appstartup]\n"
				+"GROUP BY [main].[Uni_view_appstartup].[pseudo_table]";
				
		// Execute the SelectStatement as a raw query
		cursor = db.rawQuery(sQUNoSqlSelectStatement,null); 
				
		return cursor;
	}

	
	/**
	 * Returns every row of Uni_view_lookups_activity_category with each column aliased to its own
	 * name. There is no ORDER BY, so the rows come in whatever order the view yields.
	 */
	private Cursor query012_Uni_lookups_activity_category_Q12(SQLiteDatabase db) {
		Cursor cursor;
		String  sQUNoSqlSelectStatement =    
				"SELECT [main].[Uni_view_lookups_activity_category].[for_tracking_type]\n"
				+"  AS [for_tracking_type],\n"
				+"  [main].[Uni_view_lookups_activity_category].[number_int_01] AS\n"
				+"  [number_int_01],\n"
				+"  [main].[Uni_view_lookups_activity_category].[tracked_item_value] AS\n"
				+"  [tracked_item_value],\n"
				+"  [main].[Uni_view_lookups_activity_category].[tracked_item_description] AS\n"
				+"  [tracked_item_description],\n"
				+"  [main].[Uni_view_lookups_activity_category].[category_display_for_spinner] AS\n"
				+"  [category_display_for_spinner],\n"
				+"  [main].[Uni_view_lookups_activity_category].[_id] AS [_id],\n"
				+"  [main].[Uni_view_lookups_activity_category].[pseudo_table] AS [pseudo_table],\n"
				+"  [main].[Uni_view_lookups_activity_category].[date_created] AS [date_created],\n" 
				+"  [main].[Uni_view_lookups_activity_category].[date_updated] AS [date_updated],\n"
				+"  [main].[Uni_view_lookups_activity_category].[tracking_category] AS\n"
				+"  [tracking_category],\n"
				+"  [main].[Uni_view_lookups_activity_category].[my_pk] AS [my_pk]\n"
				+"FROM [main].[Uni_view_lookups_activity_category]";



		// Execute the SelectStatement as a raw query
		cursor = db.rawQuery(sQUNoSqlSelectStatement,null); 

		return cursor;
	}

	
	/**
	 * Builds a label for each activity-category lookup row. Value 'Work' with description 'Office'
	 * gives 'Work - Office'. A description that is one character, empty or NULL adds nothing,
	 * because LENGTH must exceed 1 and LENGTH(NULL) is NULL. A NULL tracked_item_value makes the
	 * whole label NULL. Rows sort by number_int_01, then by value ignoring case.
	 */
	private Cursor query014_Uni_lookups_activity_categories_for_spinner_Q14(SQLiteDatabase db) {
		Cursor cursor;
		String  sQUNoSqlSelectStatement =    
				"SELECT "
				+"tracked_item_value "
				+"|| "
				+"CASE WHEN LENGTH(tracked_item_description) > 1 THEN ' - ' || tracked_item_description ELSE '' END "
		        + "AS category_and_description_combined, "
				+"number_int_01, "
				+"tracked_item_value, "
				+"tracked_item_description, "
				+"_id, "
				+"pseudo_table, "
				+"tracking_category, "
				+"my_pk "
				+"FROM Universal "
				+"WHERE ((pseudo_table='lookups') AND (tracking_category='activity_category')) "
				+"ORDER BY number_int_01, tracked_item_value COLLATE NOCASE "
				+"; "; 

		// Execute the SelectStatement as a raw query
		cursor = db.rawQuery(sQUNoSqlSelectStatement,null); 

		return cursor;
	}

	
	private Cursor query016_unused(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder, SQLiteDatabase db) {
		Cursor cursor;
		// 
		SQLiteQueryBuilder queryBuilder16 = new SQLiteQueryBuilder();
		queryBuilder16.setTables("Uni_view_tracking");
		
		// Call the database method
		cursor = queryBuilder16.query(db, projection, selection, selectionArgs, null, null, null);
		//
		return cursor;
	}

	
	/**
	 * Lists 'tracking' rows that already have a seq_rev_chron and began on or after a date,
	 * ordered by seq_rev_chron. selectionArgs needs at least three entries: [0] is a
	 * tracking_category or '.all.', [1] is a LIKE pattern for tracked_item_value or '%%', and [2]
	 * is the earliest date, compared as text with Date(date_time_begin). The uri, projection,
	 * selection and sort order are not read.
	 */
	private Cursor query017_Uni_view_tracking_main_menu_17(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder, SQLiteDatabase db) {
		Cursor cursor;
		//
		String  strSQLPart1_SelectFrom;
		String  strSQLPart2_WhereClause;
		String  strSQLPart3_OrderBy;
		String  strSQLCombined3Clauses;
		String[] strSQLBindArgs;
		

		// '.all.' and '%%' are matched ignoring case, and each one drops its condition instead of
		// being bound, which gives four WHERE variants. Each bind array lists its values in the
		// same order as the '?' marks in its clause.
		if ( selectionArgs[0].equalsIgnoreCase(".all.")) {						// ".all." means every category
			if  (selectionArgs[1].equalsIgnoreCase("%%")) {						// wildcard %% means every item value
				strSQLPart2_WhereClause = "WHERE [main].[Universal].[pseudo_table] = 'tracking' AND\n"
						+"  Date([main].[Universal].[date_time_begin]) >= ? AND\n"
						+"  [main].[Universal].[seq_rev_chron] IS NOT NULL\n";
				// String.valueOf turns a null date entry into the text 'null' instead of throwing;
				// the other entries are bound as given.
				strSQLBindArgs = new String[] { String.valueOf(selectionArgs[2]) };
			} else {
				strSQLPart2_WhereClause = "WHERE [main].[Universal].[pseudo_table] = 'tracking' AND\n"
						+"  [main].[Universal].[tracked_item_value] LIKE ? AND\n"
						+"  Date([main].[Universal].[date_time_begin]) >= ? AND\n"
						+"  [main].[Universal].[seq_rev_chron] IS NOT NULL\n";
				strSQLBindArgs = new String[] { selectionArgs[1], String.valueOf(selectionArgs[2]) };
				}
		} else if (selectionArgs[1].equalsIgnoreCase("%%")){											
			// a category was selected, but not a specific item
			strSQLPart2_WhereClause = "WHERE [main].[Universal].[pseudo_table] = 'tracking' AND\n"
					+"  [main].[Universal].[tracking_category] = ? AND\n"
					+"  Date([main].[Universal].[date_time_begin]) >= ? AND\n"
					+"  [main].[Universal].[seq_rev_chron] IS NOT NULL\n";
			// Category fixed, any item: the category is bound with =, not LIKE, so its case and
			// spacing must match the stored tracking_category exactly.
			strSQLBindArgs = new String[] { selectionArgs[0], String.valueOf(selectionArgs[2]) };
				
		} else {																	// category and a specific item value
			strSQLPart2_WhereClause = "WHERE [main].[Universal].[pseudo_table] = 'tracking' AND\n"
					+"  [main].[Universal].[tracking_category] = ? AND\n"
					+"  [main].[Universal].[tracked_item_value] LIKE ? AND\n"
					+"  Date([main].[Universal].[date_time_begin]) >= ? AND\n"
					+"  [main].[Universal].[seq_rev_chron] IS NOT NULL\n";
			// Both filters apply: category, item pattern and date are bound in that order to the
			// three '?' marks.
			strSQLBindArgs = new String[] { selectionArgs[0], selectionArgs[1], String.valueOf(selectionArgs[2]) };
		} // if if if
		
		
		// begindayddd maps strftime('%w') values 0 to 5 to 'Sun' through 'Fri'; the ELSE catches 6
		// and also the NULL from an unparsable date. begintimehhmmampm turns the 24-hour time into
		// 12-hour text. 14:05 gives '2:05pm' and 09:30 gives '9:30am'. 12:15 stays '12:15pm',
		// because only hours of 13 or more lose 12. 00:10 gives '0:10am'.
		strSQLPart1_SelectFrom = 
				"-- Uni_home_screen_one_tracking_type_and_value_filterQ\n"
				+"SELECT [main].[Universal].[date_time_begin] AS [date_time_begin],\n"
				+"  [main].[Universal].[_id] AS [_id],\n"
				+"  [main].[Universal].[my_pk] AS [my_pk],\n"
				+"  [main].[Universal].[pseudo_table] AS [pseudo_table],\n"
				+"  [main].[Universal].[tracking_category] AS [tracking_category],\n"
				+"  [main].[Universal].[tracked_item_quantity] AS [tracked_item_quantity],\n"
				+"  [main].[Universal].[tracked_item_category] AS [tracked_item_category],\n"
				+"  [main].[Universal].[tracked_item_value] AS [tracked_item_value],\n"
				+"  Date([main].[Universal].[date_time_begin]) AS [begindateyyyymmdd],\n"
				+"  CASE CAST(StrfTime('%w', [main].[Universal].[date_time_begin]) AS INTEGER)\n"
				+"    WHEN 0 THEN 'Sun' WHEN 1 THEN 'Mon' WHEN 2 THEN 'Tue' WHEN 3 THEN 'Wed'\n"
				+"    WHEN 4 THEN 'Thu' WHEN 5 THEN 'Fri' ELSE 'Sat' END AS [begindayddd],\n"
				+"  CAST(CASE CAST(SubStr(Time([main].[Universal].[date_time_begin]), 1,\n"
				+"    2) AS INTEGER) >= 13\n"
				+"    WHEN 0 THEN CAST(SubStr(Time([main].[Universal].[date_time_begin]), 1,\n"
				+"    2) AS INTEGER)\n"
				+"    ELSE CAST(SubStr(Time([main].[Universal].[date_time_begin]), 1,\n"
				+"    2) AS INTEGER) - 12\n"
				+"  END AS TEXT) || ':' || SubStr(Time([main].[Universal].[date_time_begin]), 4,\n"
				+"  2) || CASE SubStr(Time([main].[Universal].[date_time_begin]), 1, 2) < '12'\n"
				+"    WHEN 0 THEN 'pm' ELSE 'am' END AS [begintimehhmmampm],\n"
				+"  [main].[Universal].[pleased_rating] AS [pleased_rating],\n"
				+"  [main].[Universal].[seq_rev_chron]\n"
				+"FROM [main].[Universal]\n";

		// Build ordering clause
		strSQLPart3_OrderBy = "ORDER BY [main].[Universal].[seq_rev_chron]";
		

		// Combine the 3 SQL statement clauses
		strSQLCombined3Clauses = strSQLPart1_SelectFrom + strSQLPart2_WhereClause + strSQLPart3_OrderBy; 
		

		// Execute the SelectStatement as a raw query
		cursor = db.rawQuery(strSQLCombined3Clauses, strSQLBindArgs); 
		
		return cursor;
	}

	
	/**
	 * Rebuilds the Analysis table for the range and category in selectionArgs, then totals it per
	 * tracking_category and trimmed tracked_item_category, longest total time first.
	 */
	private Cursor query018_Uni_Analyse_By_Category_18(String[] selectionArgs, SQLiteDatabase db) {
		Cursor cursor;
		//
		query018_021_Uni_Analyse_Common_Code(selectionArgs, db);
		//
		// Report the Analysis records grouped by tracked item category
		//
		Log.v(CLASS_TAG,  "Start: -- Analysis_0050_grpby_tracked_item_category_Q");
		// AvgOfPleasedRatings divides the sum of ratings by how many are above 0, since each
		// comparison sums as 1 or 0. Ratings 4, 0 and 5 give 9 / 2 = 4.5; with none above 0 the
		// divisor is 0 and SQLite returns NULL. AverageHoursPerDay divides by the newest
		// AnalysisLog's no_of_days_being_analysed, so 30 hours over 10 days gives 3.0.
		// AverageQuantityPerItem has no 1.0 factor, so integer quantities of 7 over 2 records give
		// 3.
		String sQUNoSqlSelectStatement =   
				"-- Analysis_0050_grpby_tracked_item_category_Q\n"
				+"SELECT Round(Sum([main].[Analysis].[duration_in_days]), 3) AS [TotalTimeInDays],\n"
				+"  Round(Sum([main].[Analysis].[duration_in_hours]), 2) AS [TotalTimeInHours],\n"
				+"  Round(Sum([main].[Analysis].[duration_in_minutes]),\n"
				+"  1) AS [TotalTimeInMinutes],\n"
				+"  Count([main].[Analysis].[_id]) AS [NumberOfRecords],\n"
				+"  [main].[Analysis].[tracking_category] AS [tracking_category],\n"
				+"  Trim(IfNull([main].[Analysis].[tracked_item_category], '')) AS\n"
				+"  [tracked_item_category],\n"
				+"  Min(Date([main].[Analysis].[date_time_begin])) AS [FirstStart],\n"
				+"  Max(Date([main].[Analysis].[date_time_begin])) AS [LatestStart],\n"
				+"  Sum(CAST([main].[Analysis].[pleased_rating] AS INTEGER)) AS\n"
				+"  [TotalOfPleasedRatings],\n"
				+"  Sum([main].[Analysis].[pleased_rating] > 0) AS [TimesPleasedRatingFilledIn],\n"
				+"  Round((1.0 * Sum(CAST([main].[Analysis].[pleased_rating] AS INTEGER))) /\n"
				+"  (1.0 * Sum([main].[Analysis].[pleased_rating] > 0)),\n"
				+"  1) AS [AvgOfPleasedRatings],\n"
				+"  Sum([main].[Analysis].[tracked_item_quantity]) AS [TotalQuantity],\n"
				+"  Sum([main].[Analysis].[number_int_01]) AS [Sumnumber_int_01],\n"
				+"  Sum([main].[Analysis].[number_real_01]) AS [Sumnumber_real_01],\n"
				+"  Max([main].[Analysis].[_id]) AS [_id],\n"
				+"  Max([Query1].[no_of_days_being_analysed]) AS [no_of_days_being_analysed],\n"
				+"  Round(Sum([main].[Analysis].[duration_in_hours]) /\n"
				+"  [Query1].[no_of_days_being_analysed], 2) AS [AverageHoursPerDay],\n"
				+"  Sum([main].[Analysis].[tracked_item_quantity]) /\n"
				+"  Count([main].[Analysis].[_id]) AS [AverageQuantityPerItem],\n"
				+"  Round((1.0 * Count([main].[Analysis].[_id])) /\n"
				+"  ([Query1].[no_of_days_being_analysed]),\n"
				+"  1) AS [AverageNumberOfTimesLoggedPerDay]\n"
				+"FROM [main].[Analysis],\n"
				+"  (SELECT [main].[AnalysisLog].[no_of_days_being_analysed] AS\n"
				+"    [no_of_days_being_analysed]\n"
				+"  FROM [main].[AnalysisLog]\n"
				+"    INNER JOIN (SELECT Max([main].[AnalysisLog].[_id]) AS [MaxOfAnalysisLog_id]\n"
				+"    FROM [main].[AnalysisLog]) [Query2] ON [Query2].[MaxOfAnalysisLog_id] =\n"
				+"      [main].[AnalysisLog].[_id]) [Query1]\n"
				+"GROUP BY [main].[Analysis].[tracking_category],\n"
				+"  Trim(IfNull([main].[Analysis].[tracked_item_category], '')),\n"
				+"  Trim([main].[Analysis].[tracked_item_category])\n"
				+"ORDER BY [TotalTimeInMinutes] DESC";

		// Execute the SelectStatement as a raw query
		cursor = db.rawQuery(sQUNoSqlSelectStatement,null); 

		// Analysis is cross-joined with the single newest AnalysisLog row, so an empty AnalysisLog
		// makes this cursor empty even when Analysis has rows.
		return cursor;
	}

	
	// Rebuilds the Analysis table for the tracking category in selectionArgs[2],
	// from the date in selectionArgs[0] up to (not including) the date in selectionArgs[1]
	private void query018_021_Uni_Analyse_Common_Code(String[] selectionArgs, SQLiteDatabase db) {
		// The steps run in a fixed order, each reading what the one before wrote: clear both work
		// tables, list the matching source ids in time order, store each id's neighbours, clear
		// Analysis, pair each id with the next one, copy the pairs into Analysis with an end time,
		// compute durations, then drop rows starting on or after the end date. selectionArgs needs
		// at least three entries.
		String sQUNoSqlSelectStatement;
		//
		// Initial delete of Analyse0plusminus records
		//
		Log.v(CLASS_TAG,  "Start: -- Analyse0plusminus_0005_DQ");
		// Both work tables are emptied first, so ids listed by an earlier run never pair with this
		// run's rows.
		sQUNoSqlSelectStatement =   
				"-- Analyse0plusminus_0005_DQ\n"
				+"DELETE FROM [main].[Analyse0plusminus]";
		db.execSQL(sQUNoSqlSelectStatement);
		Log.v(CLASS_TAG,  "End  : -- Analyse0plusminus_0005_DQ");

		//
		// Also delete Analyse3nextrecdata records
		//
		Log.v(CLASS_TAG,  "Start: -- Analyse3nextrecdata_0007_DQ");
		sQUNoSqlSelectStatement =   
				"-- Analyse3nextrecdata_0007_DQ\n"
				+"DELETE FROM [main].[Analyse3nextrecdata]";
		db.execSQL(sQUNoSqlSelectStatement);
		Log.v(CLASS_TAG,  "End  : -- Analyse3nextrecdata_0007_DQ");
		//
		// Create Analyse0plusminus records
		//
		Log.v(CLASS_TAG,  "Start: -- Analyse0plusminus_0010_AQ");
		//
		String strSQLPart1SelectFrom = 
		        "-- Analyse0plusminus_0010v2_AQ\n"
				+"INSERT INTO [main].[Analyse0plusminus] (id_source) \n" 
				+"SELECT [main].[Universal].[_id] AS [id_source]\n"
				+"FROM [main].[Universal]\n";
		//
		String strSQLPart2WhereClause = " WHERE [main].[Universal].[tracking_category] = ? ";  
		// Category and start date are bound in that order, from selectionArgs[2] and [0]. Rows are
		// inserted in date_time_begin order so that consecutive Analyse0plusminus _ids follow each
		// other in time, which the +1 pairing below depends on. Only category and date are tested,
		// so rows of any pseudo_table with that tracking_category are taken.
		strSQLPart2WhereClause = strSQLPart2WhereClause + " AND   [main].[Universal].[date_time_begin]  >= ? ";

		// Build ordering clause
		String strSQLPart3OrderBy = " ORDER BY [main].[Universal].[date_time_begin]";
		
		// Combine the SQL statement clauses
		String strSQLStatementFinal = strSQLPart1SelectFrom + strSQLPart2WhereClause + strSQLPart3OrderBy; 
		//
		db.execSQL(strSQLStatementFinal, new Object[] { selectionArgs[2], selectionArgs[0] });
		Log.v(CLASS_TAG,  "End  : -- Analyse0plusminus_0010_AQ");

		//
		Log.v(CLASS_TAG,  "Start: -- Analyse0plusminus_plus1_minus1_0020_UQ");
		// Stores each row's neighbour ids so the next step can join a row to the one listed right
		// after it. For example, _id 5 gets analysis_id_plus1 6 and analysis_id_minus1 4.
		sQUNoSqlSelectStatement =   
				"-- Analyse0plusminus_plus1_minus1_0020_UQ\n"
				+"UPDATE [main].[Analyse0plusminus]\n"
				+"SET\n"
				+"analysis_id_plus1 = [main].[Analyse0plusminus].[_id] + 1, \n"
				+"analysis_id_minus1 = [main].[Analyse0plusminus].[_id] - 1\n"
				+"WHERE [main].[Analyse0plusminus].[_id] IS NOT NULL";
		db.execSQL(sQUNoSqlSelectStatement);
		Log.v(CLASS_TAG,  "End  : -- Analyse0plusminus_plus1_minus1_0020_UQ");
		//
		Log.v(CLASS_TAG,  "Start: -- Analysis_0025_DQ");
		// Analysis is cleared only now, after the id list is built, and is refilled two steps
		// later; anything reading it must run after this whole method.
		sQUNoSqlSelectStatement =            
				 "-- Analysis_0025_DQ\n"
				+"DELETE FROM [main].[Analysis]";
		db.execSQL(sQUNoSqlSelectStatement);
		Log.v(CLASS_TAG,  "End  : -- Analysis_0025_DQ");

		//
		// Create Analyse3nextrecdata records: each record paired with the next one
		//
		Log.v(CLASS_TAG,  "Start: -- Analyse3nextrecdata_0027_AQ");
		//
		String strSQLAnalyse3nextrecdata_0027_AQ = 
				 "-- Analyse3nextrecdata_0027_AQ\n"
				+"INSERT INTO [main].[Analyse3nextrecdata] \n"
				+"  (\n"
				+"   analyse0_id  \n" 
				+"  ,analyse0_id_plus1\n"
				+"  ,id_source\n"
				+"  ,id_source_next\n"
				+"  ,date_time_begin_next\n"
				+"    )\n"
				+"-- Analyse3nextrecdata_0027_SelectForInsertQ\n"
				+"SELECT [main].[Analyse0plusminus].[_id] AS [analysis_id],\n"
				+"  [main].[Analyse0plusminus].[analysis_id_plus1] AS [analysis_id_plus1],\n"
				+"  [main].[Analyse0plusminus].[id_source] AS [id_source],\n"
				+"  [Analyse0plusminus1].[id_source] AS [id_source_next],\n"
				+"  [main].[Universal].[date_time_begin] AS [date_time_begin_next]\n"
				+"FROM [main].[Analyse0plusminus]\n"
				+"  INNER JOIN [main].[Analyse0plusminus] [Analyse0plusminus1]\n"
				+"    ON [main].[Analyse0plusminus].[analysis_id_plus1] =\n"
				+"    [Analyse0plusminus1].[_id]\n"
				+"  INNER JOIN [main].[Universal] ON [Analyse0plusminus1].[id_source] =\n"
				+"    [main].[Universal].[_id]\n"
				+"ORDER BY [date_time_begin_next];";
		// The inner join on analysis_id_plus1 pairs each listed row with the next one. With listed
		// ids 1, 2 and 3 the pairs are (1, 2) and (2, 3). Row 3 has no successor and drops out, so
		// the newest record in the range never reaches Analysis. date_time_begin_next is the
		// following row's begin time.
		db.execSQL(strSQLAnalyse3nextrecdata_0027_AQ);	
		Log.v(CLASS_TAG,  "End  : -- Analyse3nextrecdata_0027_AQ");

		//
		// Create Analysis records; the end time is the start time of the next record
		//
		String strSQLSelectStatementForUseInNextStep =   
				"-- Analysis_0030v2_Activity_SelectForInsertQ\n"
				+"SELECT [main].[Universal].[date_time_begin] AS [date_time_begin],\n"
				+"  [main].[Universal].[_id] AS [id_source],\n"
				+"  [main].[Universal].[tracked_item_value] AS [tracked_item_value],\n"
				+"  [main].[Universal].[tracked_item_category] AS [tracked_item_category],\n"
				+"  [main].[Universal].[tracked_item_quantity] AS [tracked_item_quantity],\n"
				+"  [main].[Universal].[my_pk] AS [my_pk],\n"
				+"  [main].[Universal].[parent_pk] AS [parent_pk],\n"
				+"  [main].[Universal].[parent_id] AS [parent_id],\n"
				+"  [main].[Universal].[number_int_01] AS [number_int_01],\n"
				+"  [main].[Universal].[number_real_01] AS [number_real_01],\n"
				+"  [main].[Universal].[pleased_rating] AS [pleased_rating],\n"
				+"  [main].[Universal].[sub_category] AS [sub_category],\n"
				+"  [main].[Universal].[tags] AS [tags],\n"
				+"  [main].[Universal].[text01] AS [text01],\n"
				+"  [main].[Universal].[text02] AS [text02],\n"
				+"  [main].[Universal].[tracking_category] AS [tracking_category],\n"
				+"  [main].[Analyse3nextrecdata].[date_time_begin_next] AS [date_time_end],\n"
				+"  DateTime('now') AS [analysis_date_created]\n"
				+"FROM [main].[Analyse3nextrecdata]\n"
				+"  INNER JOIN [main].[Universal] ON [main].[Analyse3nextrecdata].[id_source] =\n"
				+"    [main].[Universal].[_id]\n"
				+"ORDER BY [date_time_begin]";
		// Each Analysis row copies its source Universal columns and takes date_time_end from the
		// next row's begin, so a record lasts until the next record of the same category starts.
		// analysis_date_created is SQLite's current UTC time from DateTime('now').
		Log.v(CLASS_TAG,  "Start: -- Analysis_0030_Activity_AQ");  
		sQUNoSqlSelectStatement =   
			    "-- Analysis_0030_Activity_AQ\n"
				+"INSERT INTO [main].[Analysis] (date_time_begin,\n"
				+"                               id_source,\n"   
				+"                               tracked_item_value,\n"
				+"                               tracked_item_category,\n"
				+"                               tracked_item_quantity,\n"
				+"                               my_pk,\n"
				+"                               parent_pk,\n"
				+"                               parent_id,\n"
				+"                               number_int_01,\n"
				+"                               number_real_01,                               \n"
				+"                               pleased_rating,\n"
				+"                               sub_category,\n"
				+"                               tags,\n"
				+"                               text01,\n"
				+"                               text02,\n"
				+"                               tracking_category,                               \n"
				+"                               date_time_end,                               \n"
				+"                               analysis_date_created\n"
				+"                               ) \n"
				+strSQLSelectStatementForUseInNextStep ; 
				
		db.execSQL(sQUNoSqlSelectStatement);
		Log.v(CLASS_TAG,  "End  : -- Analysis_0030_Activity_AQ");  
		
		//
		// update Analysis Table records duration.
		//
		Log.v(CLASS_TAG,  "Start: -- Analysis_0040_Duration_UQ");
		// The durations are one JulianDay difference in four units. A begin of 08:00 and an end of
		// 09:30 on the same day give 0.0625 days, 1.5 hours, 90 minutes and 5400 seconds. If the
		// begin or end text does not parse, the difference is NULL, the row fails the WHERE and
		// its durations stay NULL.
		sQUNoSqlSelectStatement =   
				"-- Analysis_0040_Duration_UQ.sql\n"
				+"UPDATE [main].[Analysis]\n"
				+"SET\n"
				+"duration_in_seconds = 86400 * (JulianDay([main].[Analysis].[date_time_end]) - JulianDay([main].[Analysis].[date_time_begin])), \n"
				+"duration_in_minutes = 1440 * (JulianDay([main].[Analysis].[date_time_end]) - JulianDay([main].[Analysis].[date_time_begin])),\n"
				+"duration_in_hours = 24 * (JulianDay([main].[Analysis].[date_time_end]) - JulianDay([main].[Analysis].[date_time_begin])),\n"
				+"duration_in_days = JulianDay([main].[Analysis].[date_time_end]) - JulianDay([main].[Analysis].[date_time_begin])\n"
				+"WHERE [main].[Analysis].[date_time_begin] IS NOT NULL AND\n"
				+"  [main].[Analysis].[date_time_end] IS NOT NULL AND\n"
				+"  JulianDay([main].[Analysis].[date_time_end]) - JulianDay([main].[Analysis].[date_time_begin]) IS NOT NULL AND\n"
				+"  24 * (JulianDay([main].[Analysis].[date_time_end]) - JulianDay([main].[Analysis].[date_time_begin])) IS NOT NULL AND\n"
				+"  1440 * (JulianDay([main].[Analysis].[date_time_end]) - JulianDay([main].[Analysis].[date_time_begin])) IS NOT NULL AND\n"
				+"  86400 * (JulianDay([main].[Analysis].[date_time_end]) - JulianDay([main].[Analysis].[date_time_begin])) IS NOT NULL";

		// Execute the UpdateStatement
		db.execSQL(sQUNoSqlSelectStatement);
		Log.v(CLASS_TAG,  "End  : -- Analysis_0040_Duration_UQ");
	    
		//
		// delete Analysis records whose date is on or after the end date
		//
		Log.v(CLASS_TAG,  "Start: -- Analysis_0045_Delete_after_date_to_plus1_DQ");
		//
		strSQLPart1SelectFrom = 
		        "-- Analysis_0045_Delete_after_date_to_plus1_DQ\n"
				+"                DELETE\n"
				+"                FROM [main].[Analysis]\n";
		//
		strSQLPart2WhereClause = " WHERE date_time_begin >= ? "; 

		// Combine 2 SQL statement clauses
		strSQLStatementFinal = strSQLPart1SelectFrom + strSQLPart2WhereClause;  
		//
		db.execSQL(strSQLStatementFinal, new Object[] { selectionArgs[1] });	
		// That delete ran after pairing. So the last record starting before selectionArgs[1] keeps
		// the end time taken from the first record at or after it, and its duration can reach past
		// the end date; records starting at or after that date are removed.
		Log.v(CLASS_TAG,  "End  : -- Analysis_0045_Delete_after_date_to_plus1_DQ"); 
	}

	
	/**
	 * Lists 'tracking' rows that have a begin time but a NULL or 0 seq_rev_chron, oldest first,
	 * with only the columns needed to number them; the SQL only reads.
	 */
	private Cursor query020_Fill_in_seq_rev_chron_Q20(SQLiteDatabase db) {
		Cursor cursor;
		//
		String  strSQLFill_in_seq_rev_chron_Q20 =   
				 "-- Fill_in_seq_rev_chron_Q20\n"
				+"SELECT [main].[Universal].[_id],\n"
				+"  [main].[Universal].[pseudo_table],\n"
				+"  [main].[Universal].[date_time_begin],\n"
				+"  [main].[Universal].[seq_rev_chron]\n"
				+"FROM [main].[Universal]\n"
				+"WHERE [main].[Universal].[pseudo_table] = 'tracking' AND\n"
				+"  [main].[Universal].[date_time_begin] IS NOT NULL AND\n"
				+"  ([main].[Universal].[seq_rev_chron] IS NULL OR [main].[Universal].[seq_rev_chron] = 0)\n"
				+"ORDER BY [main].[Universal].[date_time_begin]";
			
		// Execute the SelectStatement as a raw query
		cursor = db.rawQuery(strSQLFill_in_seq_rev_chron_Q20,null); 
		return cursor;
	}

	
	/**
	 * Runs the same rebuild as code 18, then totals per trimmed tracking_category and trimmed
	 * tracked_item_value, longest total time first.
	 */
	private Cursor query021_Uni_Analyse_By_Item_21(String[] selectionArgs, SQLiteDatabase db) {
		Cursor cursor;
		
		query018_021_Uni_Analyse_Common_Code(selectionArgs, db);
		//
		// Report the Analysis records grouped by tracked item value
		//
		Log.v(CLASS_TAG,  "Start: -- Analysis_0050_grpby_tracked_item_value_Q");
		// Unlike code 18, AverageQuantityPerItem here multiplies by 1.0 and rounds to one place,
		// so 7 over 2 records gives 3.5, and there is no per-day count column. Ratings and hours
		// per day work as in code 18, and an empty AnalysisLog again empties the report.
		String sQUNoSqlSelectStatement =   
				"-- Analysis_0050_grpby_tracked_item_value_Q\n"
				+"SELECT Round(Sum([main].[Analysis].[duration_in_days]), 3) AS [TotalTimeInDays],\n"
				+"  Round(Sum([main].[Analysis].[duration_in_hours]), 2) AS [TotalTimeInHours],\n"
				+"  Round(Sum([main].[Analysis].[duration_in_minutes]),\n"
				+"  1) AS [TotalTimeInMinutes],\n"
				+"  Count([main].[Analysis].[_id]) AS [NumberOfRecords],\n"
				+"  Trim([main].[Analysis].[tracking_category]) AS [tracking_category],\n"
				+"  Trim([main].[Analysis].[tracked_item_value]) AS [tracked_item_value],\n"
				+"  Min(Date([main].[Analysis].[date_time_begin])) AS [FirstStart],\n"
				+"  Max(Date([main].[Analysis].[date_time_begin])) AS [LatestStart],\n"
				+"  Sum(CAST([main].[Analysis].[pleased_rating] AS INTEGER)) AS\n"
				+"  [TotalOfPleasedRatings],\n"
				+"  Sum([main].[Analysis].[pleased_rating] > 0) AS [TimesPleasedRatingFilledIn],\n"
				+"  Round((1.0 * Sum(CAST([main].[Analysis].[pleased_rating] AS INTEGER))) /\n"
				+"  Sum([main].[Analysis].[pleased_rating] > 0), 1) AS [AvgOfPleasedRatings],\n"
				+"  Sum([main].[Analysis].[tracked_item_quantity]) AS [TotalQuantity],\n"
				+"  Sum([main].[Analysis].[number_int_01]) AS [Sumnumber_int_01],\n"
				+"  Sum([main].[Analysis].[number_real_01]) AS [Sumnumber_real_01],\n"
				// [_id] must use Max, otherwise a minimum value is returned instead of the last
        		+"  Max([main].[Analysis].[_id]) AS [_id],\n"
				+"  Max([Query1].[no_of_days_being_analysed]) AS [no_of_days_being_analysed],\n"
				+"  Round(Sum([main].[Analysis].[duration_in_hours]) /\n"
				+"  [Query1].[no_of_days_being_analysed], 2) AS [AverageHoursPerDay],\n"
				+"  Round((1.0 * Sum([main].[Analysis].[tracked_item_quantity])) /\n"
				+"  Count([main].[Analysis].[_id]), 1) AS [AverageQuantityPerItem]\n"
				+"FROM [main].[Analysis],\n"
				+"  (SELECT [main].[AnalysisLog].[no_of_days_being_analysed] AS\n"
				+"    [no_of_days_being_analysed]\n"
				+"  FROM [main].[AnalysisLog]\n"
				+"    INNER JOIN (SELECT Max([main].[AnalysisLog].[_id]) AS [MaxOfAnalysisLog_id]\n"
				+"    FROM [main].[AnalysisLog]) [Query2] ON [Query2].[MaxOfAnalysisLog_id] =\n"
				+"      [main].[AnalysisLog].[_id]) [Query1]\n"
    			+"GROUP BY Trim([main].[Analysis].[tracking_category]),\n"
                +"  Trim([main].[Analysis].[tracked_item_value])\n"
				+"ORDER BY [TotalTimeInMinutes] DESC";
		

		// Execute the SelectStatement as a raw query
		cursor = db.rawQuery(sQUNoSqlSelectStatement,null); 

		return cursor;
	}

	
	/**
	 * Lists single Analysis rows for one tracked_item_category, bound from selectionArgs[0]. Rows
	 * are limited to the newest AnalysisLog's tracking_type_selected and to begin times from
	 * date_from up to, but not including, date_to_plus1. id_source is returned as _id, so the
	 * cursor's _id names the Universal row, and the Analysis row's own id moves to _id_Analysis.
	 * The LEFT JOIN keeps rows that have no entry in the formats view, with NULL display text.
	 */
	private Cursor query022_Uni_Tracker_Analysis_Of_A_Tracked_Item_Category_List_Of_Items_22(String[] selectionArgs, SQLiteDatabase db) {
		Cursor cursor;

		String sQUNoSqlSelectStatement =   
				"--- Analysis_of_a_tracked_item_category_list_of_itemsQ22\n"
				+"SELECT [Query1].[tracking_type_selected] AS [tracking_type_selected],\n"
				+"  [Query1].[date_from] AS [date_from],\n"
				+"  [Query1].[date_to] AS [date_to],\n"
				+"  [Query1].[date_to_plus1] AS [date_to_plus1],\n"
				+"  [Query1].[no_of_days_being_analysed] AS [no_of_days_being_analysed],\n"
				+"  [main].[Analysis].[date_time_begin] AS [date_time_begin],\n"
				+"  [main].[Uni_view_date_time_begin_formats].[begindatetimeDddMmmddhhmmampm] AS\n"
				+"  [begindatetimeDddMmmddhhmmampm],\n"
				+"  [main].[Analysis].[tracked_item_category] AS [tracked_item_category],\n"
				+"  [main].[Analysis].[date_time_end] AS [date_time_end],\n"
				+"  Date([main].[Analysis].[date_time_end]) AS [end_date],\n"
				+"  Time([main].[Analysis].[date_time_end]) AS [end_time],\n"
				+"  Round([main].[Analysis].[duration_in_hours], 2) AS [duration_in_hours],\n"
				+"  Round([main].[Analysis].[duration_in_minutes], 0) AS [duration_in_minutes],\n"
				+"  [main].[Analysis].[tracked_item_value] AS [tracked_item_value],\n"
				+"  [main].[Analysis].[tracked_item_quantity] AS [tracked_item_quantity],\n"
				+"  [main].[Analysis].[pleased_rating] AS [pleased_rating],\n"
				+"  [main].[Analysis].[_id] AS [_id_Analysis],\n"
				+"  [main].[Analysis].[id_source] AS [_id]\n"
				+"FROM [main].[Analysis]\n"
				     +"  INNER JOIN (SELECT [main].[AnalysisLog].[date_from],\n"
					 +"    [main].[AnalysisLog].[date_to],\n"
					 +"    [main].[AnalysisLog].[date_to_plus1],\n"
					 +"    [main].[AnalysisLog].[no_of_days_being_analysed],\n"
					 +"    [main].[AnalysisLog].[tracking_type_selected]\n"
					 +"  FROM [main].[AnalysisLog]\n"
					 +"    INNER JOIN (SELECT Max([main].[AnalysisLog].[_id]) AS [MaxOfAnalysisLog_id]\n"
					 +"    FROM [main].[AnalysisLog]) [Query2] ON [Query2].[MaxOfAnalysisLog_id] =\n"
					 +"      [main].[AnalysisLog].[_id]) [Query1]\n"
					 +"    ON [main].[Analysis].[tracking_category] = [Query1].[tracking_type_selected]\n"
					 +"  LEFT JOIN [main].[Uni_view_date_time_begin_formats]\n"
					 +"    ON [main].[Analysis].[id_source] =\n"
					 +"    [main].[Uni_view_date_time_begin_formats].[_id]\n"
					    +"WHERE [main].[Analysis].[date_time_begin] >= [Query1].[date_from] AND\n"
			            +"  [main].[Analysis].[date_time_begin] < [Query1].[date_to_plus1] AND\n"
			            +"  [main].[Analysis].[tracked_item_category] = ?\n" 
				+"ORDER BY [date_time_begin]";
		

		// Execute the SelectStatement as a raw query
		cursor = db.rawQuery(sQUNoSqlSelectStatement, new String[] { String.valueOf(selectionArgs[0]) }); 

		return cursor;
	}

	
	/**
	 * Rebuilds AnalysisESWM, then groups it by the four-rating average and the four trimmed
	 * ratings, largest total hours first.
	 */
	private Cursor query023_Analyse_By_ESWM_Ratings_23(String[] selectionArgs, SQLiteDatabase db) {
		Cursor cursorReport;
		
		query023query024CommonCode_ESWM_and_EWM(selectionArgs, db);
		
		Log.v(CLASS_TAG,  "Start: -- query AnalysisESWM_ESWM_reportQ");
		// PercentageOfTotal divides each group's hours by the hours of all AnalysisESWM rows,
		// which the one-row Query1 computes once; 6 hours of 24 gives 25.0. duration_in_hours sums
		// rounded per-row values while the percentage uses the unrounded sum, so the two can
		// differ in the last place. _id is the constant 0.
		String sQUNoSqlSelectStatement =   
				"-- AnalysisESWM_ESWM_reportQ\n"
				+"SELECT Sum(Round([main].[AnalysisESWM].[duration_in_hours], 2)) AS\n"
				+"  [duration_in_hours],\n"
				+"  Round(100 * Sum([main].[AnalysisESWM].[duration_in_hours]) /\n"
				+"  ([Query1].[Totalduration_in_hours]), 2) AS [PercentageOfTotal],\n"
				+"  [main].[AnalysisESWM].[rating_averageESWM] AS [rating_averageESWM],\n"
				+"  Trim([main].[AnalysisESWM].[energy_rating]) AS [energy_rating],\n"
				+"  Trim([main].[AnalysisESWM].[sleep_rating]) AS [sleep_rating],\n"
				+"  Trim([main].[AnalysisESWM].[wellness_rating]) AS [wellness_rating],\n"
				+"  Trim([main].[AnalysisESWM].[mood_rating]) AS [mood_rating],\n"
				+"  [Query1].[Totalduration_in_hours],\n"
				+"  Count([main].[AnalysisESWM].[_id]) AS [NumberOfRecords],\n"
				+"  0 AS [_id]\n"
				+"FROM [main].[AnalysisESWM],\n"
				+"  (SELECT Sum([main].[AnalysisESWM].[duration_in_hours]) AS\n"
				+"    [Totalduration_in_hours]\n"
				+"  FROM [main].[AnalysisESWM]) [Query1]\n"
				+"GROUP BY [main].[AnalysisESWM].[rating_averageESWM],\n"
				+"  Trim([main].[AnalysisESWM].[energy_rating]),\n"
				+"  Trim([main].[AnalysisESWM].[sleep_rating]),\n"
				+"  Trim([main].[AnalysisESWM].[wellness_rating]),\n"
				+"  Trim([main].[AnalysisESWM].[mood_rating]),\n"
				+"  [Query1].[Totalduration_in_hours]\n"
				+"ORDER BY [duration_in_hours] DESC";
		
		// Execute the SelectStatement as a raw query
		cursorReport = db.rawQuery(sQUNoSqlSelectStatement,null); 

		return cursorReport;
	}
	

	// Rebuilds the AnalysisESWM table: one record each time an Energy, Sleep, Wellness or Mood
	// rating is logged, once all four ratings are known, with its duration until the next record
	private void query023query024CommonCode_ESWM_and_EWM(String[] selectionArgs, SQLiteDatabase db) {
		//
		float  fEnergyAverage = 0;
		float  fSleepAverage = 0;
		float  fWellnessAverage = 0;
		float  fMoodAverage = 0;
		//
		String strDateTimeBeginForWhereClause = "";
		//
		int _id_source_energy  = 0;
		// Universal ids of the rows that supplied the current ratings; each AnalysisESWM record
		// stores them.
		int _id_source_sleep   = 0;
		int _id_source_wellness = 0;
		int _id_source_mood    = 0;
		//
		String energy_rating     = "";
		// Trimmed rating texts as stored in the record; the float copies above are used only for
		// the above-zero test and the averages.
		String sleep_rating      = "";
		String wellness_rating   = "";
		String mood_rating       = "";
		//
		String sQUNoSqlSelectStatement;
		
		// Cleared first, because every later step works on the whole table and counts on it
		// holding only this run's rows.
		sQUNoSqlSelectStatement =
				"-- AnalysisESWM_DQ\n"
				+"DELETE FROM [main].[AnalysisESWM]";
		db.execSQL(sQUNoSqlSelectStatement);
		
		// get the oldest of the latest rating times before the start date
		sQUNoSqlSelectStatement =   
				"-- AnalysisESWM_get_oldest_date_time_begin_for_selectQ\n"
				+"SELECT Max([main].[Universal].[date_time_begin]) AS [date_time_begin],\n"
				+"  [main].[Universal].[tracking_category] AS [tracking_category],\n"
				+"  Max([main].[Universal].[_id]) AS [MaxOf_id]\n"
				+"FROM [main].[Universal]\n"
				+"WHERE [main].[Universal].[date_time_begin] < ? AND\n"
				+"  [main].[Universal].[pseudo_table] = 'tracking' AND\n"
				+"  ([main].[Universal].[tracking_category] = 'Mood' OR\n"
				+"    [main].[Universal].[tracking_category] = 'Sleep' OR\n"
				+"    [main].[Universal].[tracking_category] = 'Wellness' OR\n"
				+"    [main].[Universal].[tracking_category] = 'Energy')\n"
				+"GROUP BY [main].[Universal].[tracking_category]\n"
				+"ORDER BY [date_time_begin]";
		// For each of the four categories, takes its latest begin time before selectionArgs[0],
		// oldest first, and keeps the first one. If Energy was last logged 5 days before the start
		// and Mood 2 days before, the scan starts 5 days early. Each category's latest earlier
		// rating is then read before the range begins, so the first in-range rows already carry
		// all four ratings. A category with no earlier row does not appear in this list.
		Cursor cursor1_oldest_date_time_begin_for_select = db.rawQuery(sQUNoSqlSelectStatement,
				new String[] { String.valueOf(selectionArgs[0]) });
		// When no rating row comes before the start date, the cursor has no first row and the scan
		// date keeps its initial value.
		if (cursor1_oldest_date_time_begin_for_select != null && cursor1_oldest_date_time_begin_for_select.moveToFirst()) {
			strDateTimeBeginForWhereClause = cursor1_oldest_date_time_begin_for_select.getString(cursor1_oldest_date_time_begin_for_select.getColumnIndexOrThrow("date_time_begin")); 
		}
		cursor1_oldest_date_time_begin_for_select.close();
		
		// Reads every rating row from the scan date on, in time order. The carry-forward loop and
		// the later _id + 1 pairing both rely on that order.
		sQUNoSqlSelectStatement =   
				"-- Analyse_Uni_ESWM_0010Q\n"
				+"SELECT [main].[Universal].[_id],\n"
				+"  [main].[Universal].[date_time_begin],\n"
				+"  [main].[Universal].[seq_rev_chron],\n"
				+"  [main].[Universal].[pseudo_table],\n"
				+"  [main].[Universal].[tracking_category],\n"
				+"  [main].[Universal].[tracked_item_value],\n"
				+"  [main].[Universal].[tracked_item_category],\n"
				+"  [main].[Universal].[tracked_item_description],\n"
				+"  [main].[Universal].[tracked_item_quantity],\n"
				+"  [main].[Universal].[pleased_rating],\n"
				+"  [main].[Universal].[my_pk]\n"
				+"FROM [main].[Universal]\n"
				+"WHERE [main].[Universal].[pseudo_table] = 'tracking' AND\n"
				+"  ([main].[Universal].[tracking_category] = 'Mood' OR\n"
				+"    [main].[Universal].[tracking_category] = 'Sleep' OR\n"
				+"    [main].[Universal].[tracking_category] = 'Wellness' OR\n"
				+"    [main].[Universal].[tracking_category] = 'Energy') AND\n"
				+"  [main].[Universal].[date_time_begin] >= '" + strDateTimeBeginForWhereClause + "'\n"
				+"ORDER BY [main].[Universal].[date_time_begin]";

		Cursor cursorSelectForInsert = db.rawQuery(sQUNoSqlSelectStatement,null);
		
		if (cursorSelectForInsert != null) {
			int iNoOfRecords = 0;
			iNoOfRecords = cursorSelectForInsert.getCount();
			// The loop is driven by getCount and moves one row per pass, not by moveToNext's
			// result; an empty cursor runs zero passes.
			cursorSelectForInsert.moveToFirst();
			
			int iRecCountInputCursor = 1;
			while (iRecCountInputCursor <= iNoOfRecords) {   
				
				String strTrackingType         = cursorSelectForInsert.getString(cursorSelectForInsert.getColumnIndexOrThrow("tracking_category"       ));        
				String strTrackedItemValue     = cursorSelectForInsert.getString(cursorSelectForInsert.getColumnIndexOrThrow("tracked_item_value"     ));
				String strDateTimeBegin        = cursorSelectForInsert.getString(cursorSelectForInsert.getColumnIndexOrThrow("date_time_begin"        ));
				// Each row updates only the rating of its own category; the other three keep their
				// last values.
				int iRowId                     = cursorSelectForInsert.getInt   (cursorSelectForInsert.getColumnIndexOrThrow  ("_id"));
 
				String date_time_beginFromInputCursor = strDateTimeBegin;
				String trigger_one_ofESWM = strTrackingType; // which of E, S, W or M triggered this record
				
				switch (strTrackingType) { 
				case "Energy":
					energy_rating     = strTrackedItemValue.trim();
					// Float.valueOf needs numeric text. A value such as 'high' throws
					// NumberFormatException, and a NULL value fails at trim(); either one ends the
					// whole analysis call.
					fEnergyAverage    = Float.valueOf(energy_rating);
					_id_source_energy = iRowId;
					break;
					
				case "Sleep":
					sleep_rating     = strTrackedItemValue.trim();
					fSleepAverage    = Float.valueOf(sleep_rating);
					_id_source_sleep = iRowId;
					break;
					
				case "Wellness":
					wellness_rating     = strTrackedItemValue.trim();
					fWellnessAverage    = Float.valueOf(wellness_rating);
					_id_source_wellness = iRowId;
					break;
					
				case "Mood":
					mood_rating         = strTrackedItemValue.trim();
					fMoodAverage        = Float.valueOf(mood_rating);
					_id_source_mood     = iRowId;
					break;
					
				default:   
					break;
				
				} // switch
				//
				if ((fEnergyAverage    > 0) && 
					(fSleepAverage     > 0) && 
					(fWellnessAverage  > 0) && 
					(fMoodAverage      > 0) )
				{
					// With Energy 3, Sleep 4, Wellness 2 and Mood 5, the four-way average is 14 /
					// 4 = 3.5. The three-way average leaves out Sleep and is 10 / 3, about 3.33.
					// Both go on the same records, so the EWM report also covers only times when
					// all four ratings are known.
					float rating_averageESWM = (fEnergyAverage + fSleepAverage+ fWellnessAverage + fMoodAverage)/4;
					float rating_averageEWM  = (fEnergyAverage                + fWellnessAverage + fMoodAverage)/3;
					
					// current datetime for the analysis_date_created field
					Calendar c = Calendar.getInstance(); 
					// Local time with milliseconds, from the default time zone, unlike the UTC
					// DateTime('now') used for the Analysis table.
					SimpleDateFormat dfLong = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss.SSS");
					String analysis_date_created = dfLong.format(c.getTimeInMillis());

					ContentValues values = new ContentValues();

					values.put("analysis_date_created" , analysis_date_created);
					values.put("_id_source_energy"     , _id_source_energy);
					values.put("_id_source_sleep"      , _id_source_sleep); 
					values.put("_id_source_wellness"   , _id_source_wellness);
					values.put("_id_source_mood"       , _id_source_mood);

					values.put("energy_rating"         , energy_rating);
					values.put("sleep_rating"          , sleep_rating);
					values.put("wellness_rating"       , wellness_rating);
					values.put("mood_rating"           , mood_rating);

					values.put("rating_averageESWM"    , rating_averageESWM);
					values.put("rating_averageEWM"     , rating_averageEWM);
					values.put("trigger_one_ofESWM"    , trigger_one_ofESWM);

					values.put("date_time_begin"       , date_time_beginFromInputCursor);

					// Records are inserted in scan order, so their _ids rise along with
					// date_time_begin; the end-time step pairs each record with _id + 1 and
					// depends on that.
					long lIdOfInsertedRecord = db.insert("AnalysisESWM",  null, values);

					System.out.println("DJDBContProv iRecCountInputCursor : " + iRecCountInputCursor);
					System.out.println("DJDBContProv lIdOfInsertedRecord  : " + lIdOfInsertedRecord);
					System.out.println("DJDBContProv analysis_date_created: " + analysis_date_created);

				} //end records WITH data in all 4 fields
				
				cursorSelectForInsert.moveToNext();  
				
				iRecCountInputCursor++;
				
				} // end while
		} // if cursor is not null
		
		cursorSelectForInsert.close();
		
		// each record ends when the next record begins
		sQUNoSqlSelectStatement =   
				"-- AnalysisESWM_date_time_end_for_injava_UQ\n"
				+"SELECT [main].[AnalysisESWM].[_id] AS [_id],\n"
				+"  [Query1].[_id_plus1] AS [_id_plus1],\n"
				+"  [main].[AnalysisESWM].[date_time_begin] AS [date_time_begin],\n"
				+"  [main].[AnalysisESWM].[date_time_end] AS [date_time_end],\n"
				+"  [AnalysisESWM1].[date_time_begin] AS [date_time_begin_from_plus1]\n"
				+"FROM [main].[AnalysisESWM]\n"
				+"  INNER JOIN (SELECT [main].[AnalysisESWM].[_id] AS [_id],\n"
				+"    [main].[AnalysisESWM].[_id] + 1 AS [_id_plus1]\n"
				+"  FROM [main].[AnalysisESWM]) [Query1] ON [main].[AnalysisESWM].[_id] =\n"
				+"    [Query1].[_id]\n"
				+"  INNER JOIN [main].[AnalysisESWM] [AnalysisESWM1] ON [Query1].[_id_plus1] =\n"
				+"    [AnalysisESWM1].[_id]\n"
				+"ORDER BY [date_time_begin]";

		
		// Pairs each AnalysisESWM record with the record whose _id is one higher and reads that
		// record's begin as the end time. Records 1, 2 and 3 give ends for 1 and 2, while record 3
		// gets none and keeps a NULL end.
		Cursor cursor4_update_date_time_end  = db.rawQuery(sQUNoSqlSelectStatement,null);
		if (cursor4_update_date_time_end != null) {
			int iNoOfRecC4 = 0;
			iNoOfRecC4 = cursor4_update_date_time_end.getCount();
			System.out.println("DJDBContProv iNoOfRecC4:   " + iNoOfRecC4);
			
			cursor4_update_date_time_end.moveToFirst();
			
			int iRecCountInputCursor4 = 1;
			while (iRecCountInputCursor4 <= iNoOfRecC4) {    
				
				String strDateTimeEnd = cursor4_update_date_time_end.getString(cursor4_update_date_time_end.getColumnIndexOrThrow("date_time_begin_from_plus1"        ));
				String strRowId       = String.valueOf(cursor4_update_date_time_end.getInt(cursor4_update_date_time_end.getColumnIndexOrThrow("_id")));
				
				// Each record is updated by its own _id. The id comes from getInt, so only digits
				// enter the WHERE text.
				ContentValues values = new ContentValues();
				values.put("date_time_end", strDateTimeEnd);						
				//
				int iUpdateCount01 = db.update("AnalysisESWM", values, "_id" + " = " + strRowId, null);
				System.out.println("DJDBContProv ============:   ");
				System.out.println("DJDBContProv iUpdateCount:    " + iUpdateCount01); 
				System.out.println("DJDBContProv strRowId:        " + strRowId);
				System.out.println("DJDBContProv date_time_end:   " + strDateTimeEnd);
				cursor4_update_date_time_end.moveToNext(); 
				iRecCountInputCursor4++;					
			} //end while
		}// if
		cursor4_update_date_time_end.close();

		//
		// update AnalysisESWM Table records duration.
		//
		sQUNoSqlSelectStatement =   
				"-- AnalysisESWM_Duration_UQ.sql\n"
				+"UPDATE [main].[AnalysisESWM]\n"
				+"SET                \n"
				+"duration_in_seconds = 86400 * (JulianDay([main].[AnalysisESWM].[date_time_end]) - JulianDay([main].[AnalysisESWM].[date_time_begin])), \n"
				+"duration_in_minutes = 1440 * (JulianDay([main].[AnalysisESWM].[date_time_end]) - JulianDay([main].[AnalysisESWM].[date_time_begin])),\n"
				+"duration_in_hours = 24 * (JulianDay([main].[AnalysisESWM].[date_time_end]) - JulianDay([main].[AnalysisESWM].[date_time_begin])),\n"
				+"duration_in_days = JulianDay([main].[AnalysisESWM].[date_time_end]) - JulianDay([main].[AnalysisESWM].[date_time_begin])\n"
				+"WHERE ([main].[AnalysisESWM].[date_time_begin] IS NOT NULL AND\n"
				+"  [main].[AnalysisESWM].[date_time_begin] <\n"
				+"  [main].[AnalysisESWM].[date_time_end]) AND\n"
				+"  [main].[AnalysisESWM].[date_time_end] IS NOT NULL AND\n"
				+"  JulianDay([main].[AnalysisESWM].[date_time_end]) -\n"
				+"  JulianDay([main].[AnalysisESWM].[date_time_begin]) IS NOT NULL AND\n"
				+"  24 * (JulianDay([main].[AnalysisESWM].[date_time_end]) -\n"
				+"  JulianDay([main].[AnalysisESWM].[date_time_begin])) IS NOT NULL AND\n"
				+"  1440 * (JulianDay([main].[AnalysisESWM].[date_time_end]) -\n"
				+"  JulianDay([main].[AnalysisESWM].[date_time_begin])) IS NOT NULL AND\n"
				+"  86400 * (JulianDay([main].[AnalysisESWM].[date_time_end]) -\n"
				+"  JulianDay([main].[AnalysisESWM].[date_time_begin])) IS NOT NULL";
		// Execute the UpdateStatement
		db.execSQL(sQUNoSqlSelectStatement);

		// delete records outside the date range or without a duration
		String strSQLAnalysisESWM_select_records_for_deletionQ =   
				"-- AnalysisESWM_select_records_for_deletionQ\n"
				+"SELECT [main].[AnalysisESWM].[_id],\n"  
				+"  [main].[AnalysisESWM].[date_time_begin],\n"
				+"  [main].[AnalysisESWM].[duration_in_hours],\n" 
				+"  [main].[AnalysisLog].[date_from],\n"
				+"  [main].[AnalysisLog].[date_to_plus1]\n"
				+"FROM [main].[AnalysisESWM],\n"
				+"  (SELECT Max([main].[AnalysisLog].[_id]) AS [MaxOfAnalysisLogId]\n"
				+"  FROM [main].[AnalysisLog]) [Query2]\n"
				+"  INNER JOIN [main].[AnalysisLog] ON [Query2].[MaxOfAnalysisLogId] =\n"
				+"    [main].[AnalysisLog].[_id]\n"
				+"WHERE ([main].[AnalysisESWM].[date_time_begin] <\n" 
				+"  [main].[AnalysisLog].[date_from]) OR\n"
				+"  ([main].[AnalysisESWM].[date_time_begin] >\n"
				+"  [main].[AnalysisLog].[date_to_plus1]) OR\n"
				+"  ([main].[AnalysisESWM].[duration_in_hours] IS NULL) OR\n"
				+"  ([main].[AnalysisESWM].[duration_in_hours] = 0)";
		// The duration update also requires begin < end, so a record followed by one logged at the
		// same moment keeps NULL durations. This selection picks records that begin before the
		// newest AnalysisLog's date_from or after its date_to_plus1. It also picks any with NULL
		// or 0 hours, which covers the final record left without an end. With no AnalysisLog row
		// the join is empty and nothing is deleted.
		Cursor cursor6_select_records_for_deletion = db.rawQuery(strSQLAnalysisESWM_select_records_for_deletionQ, null);
		
		if (cursor6_select_records_for_deletion != null) {
			int iNumberOfRecordsCursor6 = 0;
  
			iNumberOfRecordsCursor6 = cursor6_select_records_for_deletion.getCount();
			System.out.println("DJDBContProv iNumberOfRecordsCursor6:   " + iNumberOfRecordsCursor6);
			
			cursor6_select_records_for_deletion.moveToFirst();
			//
			int iRecCountInputCursor6 = 1;
			while (iRecCountInputCursor6 <= iNumberOfRecordsCursor6) {
							    
				String strRowId = String.valueOf(cursor6_select_records_for_deletion.getInt(cursor6_select_records_for_deletion.getColumnIndexOrThrow("_id")));
				
				// Deletes the selected records one at a time by _id.
				int      iDeleteCount   = db.delete("AnalysisESWM", "_id" + " = " + strRowId, null);
				System.out.println("DJDBContProv ============:   ");
				System.out.println("DJDBContProv iDeleteCount:    " + iDeleteCount);
				System.out.println("DJDBContProv strRowId:        " + strRowId);
				
				// Position for next record
				cursor6_select_records_for_deletion.moveToNext();
				iRecCountInputCursor6++;
			} //end while
		}
		cursor6_select_records_for_deletion.close();
									
	} // end  one copy of common part of these two methods
	
	
	/**
	 * Runs the same rebuild as code 23, then groups by the three-rating average with Energy,
	 * Wellness and Mood. Sleep is left out of both the grouping and the columns, and percentages
	 * work as in code 23.
	 */
	private Cursor query024_Analyse_By_EWM_Ratings_24(String[] selectionArgs, SQLiteDatabase db) {
		Cursor cursorReport;
		//
		query023query024CommonCode_ESWM_and_EWM(selectionArgs, db);
		
		Log.v(CLASS_TAG,  "Start: -- query AnalysisEWM_EWM_reportQ");
		String sQUNoSqlSelectStatement =   
				"-- AnalysisEWM_EWM_reportQ\n"
				+"SELECT Sum(Round([main].[AnalysisESWM].[duration_in_hours], 2)) AS\n"
				+"  [duration_in_hours],\n"
				+"  Round(100 * Sum([main].[AnalysisESWM].[duration_in_hours]) /\n"
				+"  ([Query1].[Totalduration_in_hours]), 2) AS [PercentageOfTotal],\n"
				+"  [main].[AnalysisESWM].[rating_averageEWM] AS [rating_averageEWM],\n"
				+"  Trim([main].[AnalysisESWM].[energy_rating]) AS [energy_rating],\n"
				+"  Trim([main].[AnalysisESWM].[wellness_rating]) AS [wellness_rating],\n"
				+"  Trim([main].[AnalysisESWM].[mood_rating]) AS [mood_rating],\n"
				+"  [Query1].[Totalduration_in_hours],\n"
				+"  Count([main].[AnalysisESWM].[_id]) AS [NumberOfRecords],\n"
				+"  0 AS [_id]\n"
				+"FROM [main].[AnalysisESWM],\n"
				+"  (SELECT Sum([main].[AnalysisESWM].[duration_in_hours]) AS\n"
				+"    [Totalduration_in_hours]\n"
				+"  FROM [main].[AnalysisESWM]) [Query1]\n"
				+"GROUP BY [main].[AnalysisESWM].[rating_averageEWM],\n"
				+"  Trim([main].[AnalysisESWM].[energy_rating]),\n"
				+"  Trim([main].[AnalysisESWM].[wellness_rating]),\n"
				+"  Trim([main].[AnalysisESWM].[mood_rating]),\n"
				+"  [Query1].[Totalduration_in_hours]\n"
				+"ORDER BY [duration_in_hours] DESC";
		
		// Execute the SelectStatement as a raw query
		cursorReport = db.rawQuery(sQUNoSqlSelectStatement,null); 
		return cursorReport;
	}

	
	/**
	 * Lists rows of one fixed pseudo_table ordered by tracked_item_value, optionally filtered by a
	 * LIKE pattern in selectionArgs[1]. selectionArgs must have at least two entries and [1] must
	 * not be null. [0] and the other arguments are not read.
	 */
	private Cursor query025_Where_main_menu_25(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder, SQLiteDatabase db) {
		Cursor cursor25;
		String strSQLPart2_WhereClause;
		String strSQLCombined3Clauses;
		String[] strSQLBindArgs = null;
		
		// concattextfieldsforsearching joins value, description and text01 with ' / ', turning a
		// NULL description or text01 into empty text. Value 'Keys' with no description and text01
		// 'drawer' gives 'Keys /  / drawer'. createdateDddMmmddyyyy formats date_created as
		// weekday, month abbreviation, two-digit day and year, and a month outside 1 to 12 shows
		// 'xxx'.
		String strSQLPart1_SelectFrom = 
					 "SELECT [main].[Universal].[_id],\n"
					 +"  [main].[Universal].[pseudo_table],\n"
					 +"  [main].[Universal].[date_created],\n"
					 +"  [main].[Universal].[date_updated],\n"
					 +"  [main].[Universal].[tracked_item_value],\n"
					 +"  [main].[Universal].[tracked_item_description],\n"
					 +"  [main].[Universal].[my_pk],\n"
					 +"  [main].[Universal].[image_file_path],\n"
					 +"  [main].[Universal].[text01],\n"
					 +"  [main].[Universal].[latitude],\n"
					 +"  [main].[Universal].[longitude],\n"
					 +"  [main].[Universal].[tracked_item_value] || ' / ' ||\n"
					 +"  Coalesce([main].[Universal].[tracked_item_description], '') || ' / ' ||\n"
					 +"  Coalesce([main].[Universal].[text01], '') AS [concattextfieldsforsearching],\n"
					 +"  CASE CAST(StrfTime('%w', [main].[Universal].[date_created]) AS INTEGER)\n"
					 +"    WHEN 0 THEN 'Sun' WHEN 1 THEN 'Mon' WHEN 2 THEN 'Tue' WHEN 3 THEN 'Wed'\n"
					 +"    WHEN 4 THEN 'Thu' WHEN 5 THEN 'Fri' ELSE 'Sat'\n"
					 +"  END || ' ' || CASE CAST(StrfTime('%m', [main].[Universal].[date_created]) AS\n"
					 +"    INTEGER) WHEN 1 THEN 'Jan' WHEN 2 THEN 'Feb' WHEN 3 THEN 'Mar'\n"
					 +"    WHEN 4 THEN 'Apr' WHEN 5 THEN 'May' WHEN 6 THEN 'Jun' WHEN 7 THEN 'Jul'\n"
					 +"    WHEN 8 THEN 'Aug' WHEN 9 THEN 'Sep' WHEN 10 THEN 'Oct' WHEN 11 THEN 'Nov'\n"
					 +"    WHEN 12 THEN 'Dec' ELSE 'xxx'\n"
					 +"  END || ' ' || StrfTime('%d', [main].[Universal].[date_created]) || ', ' ||\n"
					 +"  StrfTime('%Y', [main].[Universal].[date_created]) AS [createdateDddMmmddyyyy]\n"
					 +"FROM [main].[Universal]";
		
	    // Build ordering clause
		String strSQLPart3_OrderBy = "ORDER BY [main].[Universal].[tracked_item_value];";
		
		//Build where clause
		System.out.println("selectionArgs[1] "           + selectionArgs[1]);

		String strSel1 = selectionArgs[1].toString();
		
		// '%%' or empty text means no filter, and the bind array stays null because that SQL has
		// no '?'.
		if ((strSel1.equalsIgnoreCase("%%")) || (strSel1.equalsIgnoreCase(""))) {							// do not filter
			strSQLPart2_WhereClause =  "WHERE [main].[Universal].[pseudo_table] = 'wheredidiputit' " + "\n" ;
		    // Combine 3 SQL statement clauses
			strSQLCombined3Clauses = strSQLPart1_SelectFrom + strSQLPart2_WhereClause + strSQLPart3_OrderBy; 
		} else {
			// The pattern is bound as given and tested against the same joined text as the search
			// column, so the caller supplies the wildcards. '%keys%' matches the example above
			// because LIKE ignores ASCII case.
			strSQLPart2_WhereClause =  
					 "WHERE [main].[Universal].[pseudo_table] = 'wheredidiputit' AND\n"
				     +"  [main].[Universal].[tracked_item_value] || ' / ' ||\n"
				     +"  Coalesce([main].[Universal].[tracked_item_description], '') || ' / ' ||\n"
				     +"  Coalesce([main].[Universal].[text01], '') LIKE ?";
			strSQLBindArgs = new String[] { strSel1 };
		    // Combine 3 SQL statement clauses
			strSQLCombined3Clauses = strSQLPart1_SelectFrom + strSQLPart2_WhereClause + strSQLPart3_OrderBy; 
		}
  
		cursor25 = db.rawQuery(strSQLCombined3Clauses, strSQLBindArgs); 
		return cursor25;
	}

	
	/**
	 * Main list of rows of one fixed pseudo_table, with every Universal column, display dates from
	 * the formats view and a per-row cost. selectionArgs needs at least two entries, since both
	 * are printed, and [0] is the search pattern. The sort argument picks one of three fixed
	 * orderings and is never placed into the SQL itself.
	 */
	private Cursor query026_stuffalicious_main_menu_26(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrderArg, SQLiteDatabase db) {
		Cursor cursor26;
		String strSQLPart2_WhereClause;
		String strSQLCombined3Clauses;
		String[] strSQLBindArgs = null;
		
		// total_cost_calculated is number_real_01 times tracked_item_quantity for each row: 2.5
		// and 4 give 10.0, and NULL if either is NULL. The search text joins value, description,
		// tracked_item_category and tracking_category with two spaces. Only the last three are
		// coalesced, so a row with a NULL value has NULL search text.
		String strSQLPart1_SelectFrom = 
		"-- stuffalicious_main_menu_Q\n"
		+"SELECT [main].[Universal].[_id],\n"
		+"  [main].[Universal].[pseudo_table],\n"
		+"  [main].[Uni_view_date_time_begin_formats].[begindateyyyyMMdd],\n"
		+"  [main].[Universal].[tracked_item_category],\n"
		+"  [main].[Universal].[tracked_item_value],\n"
		+"  [main].[Universal].[tracked_item_value] || '  ' ||\n"
		+"  Coalesce([main].[Universal].[tracked_item_description], '') || '  ' ||\n"
		+"  Coalesce([main].[Universal].[tracked_item_category], '') || '  ' ||\n"
		+"  Coalesce([main].[Universal].[tracking_category],\n"
		+"  '') AS [concattextfieldsforsearching],\n"
		+"  [main].[Universal].[date_time_begin],\n" 
		+"  [main].[Uni_view_date_time_begin_formats].[begindateDddMmmddyyyy],\n"
		+"  [main].[Universal].[tracking_category],\n"
		+"  [main].[Universal].[date_created],\n"
		+"  [main].[Universal].[date_updated],\n"
		+"  [main].[Universal].[tracked_item_description],\n"
		+"  [main].[Universal].[tracked_item_quantity],\n"
		+"  [main].[Universal].[date_time_end],\n"
		+"  [main].[Universal].[duration_seconds],\n"
		+"  [main].[Universal].[my_pk],\n"
		+"  [main].[Universal].[parent_pk],\n"
		+"  [main].[Universal].[parent_id],\n"
		+"  [main].[Universal].[image_file_path],\n"
		+"  [main].[Universal].[number_int_01],\n"
		+"  [main].[Universal].[number_real_01],\n"
		+"  [main].[Universal].[pleased_rating],\n"
		+"  [main].[Universal].[sub_category],\n"
		+"  [main].[Universal].[tags],\n"
		+"  [main].[Universal].[text01],\n"
		+"  [main].[Universal].[text02],\n"
		+"  [main].[Universal].[seq_rev_chron],\n"
        +"  [main].[Universal].[latitude],\n"
		+"  [main].[Universal].[longitude],\n"
		+"  [main].[Universal].[number_real_01] * [main].[Universal].[tracked_item_quantity] AS [total_cost_calculated] \n"
		+"FROM [main].[Universal]\n"
		+"  LEFT JOIN [main].[Uni_view_date_time_begin_formats]\n"
		+"    ON [main].[Universal].[_id] =\n"
		+"    [main].[Uni_view_date_time_begin_formats].[_id]\n";
		
		// The default ordering puts the newest creation first. It is kept when the sort argument
		// is null or matches none of the three texts below, which are compared ignoring case.
		String strSQLPart3_OrderBy = 
			   "ORDER BY [main].[Universal].[date_created] DESC,\n"
			  + "  [main].[Universal].[tracked_item_value] COLLATE NOCASE,\n"
		      + "  [main].[Universal].[tracked_item_category] COLLATE NOCASE;";		
		        // the sort order argument picks one of the column orderings
		        if (sortOrderArg != null) {
			 			// The first option repeats the default ordering. The three tests are
			 			// separate ifs, and since the texts differ, at most one of them can match.
			 			if (sortOrderArg.equalsIgnoreCase("column 1 date created")) {
		  			strSQLPart3_OrderBy = 
		  				"ORDER BY [main].[Universal].[date_created] DESC,\n"
			            + "  [main].[Universal].[tracked_item_value] COLLATE NOCASE,\n"
			            + "  [main].[Universal].[tracked_item_category] COLLATE NOCASE;";
			 			}
			 			if (sortOrderArg.equalsIgnoreCase("column 2 tracked item value")) {
		  			strSQLPart3_OrderBy = 
		  				"ORDER BY [main].[Universal].[tracked_item_value] COLLATE NOCASE,\n"
			            + "  [main].[Universal].[date_created] DESC,\n"
			            + "  [main].[Universal].[tracked_item_category] COLLATE NOCASE;";
			 			}
			 			if (sortOrderArg.equalsIgnoreCase("column 3 date updated")) {
		  			strSQLPart3_OrderBy = 
		  				"ORDER BY [main].[Universal].[date_updated] DESC,\n"
			            + "  [main].[Universal].[tracked_item_value] COLLATE NOCASE,\n"
			            + "  [main].[Universal].[date_created] DESC;";
			 			}
			  } // if not null
		
		System.out.println("selectionArgs[0] "           + selectionArgs[0]);
		System.out.println("selectionArgs[1] "           + selectionArgs[1]);
 
		String strSel0TextToSearchFor = selectionArgs[0].toString();
		  
		// Same no-filter rule as code 25: '%%' or empty text lists every row of the pseudo_table,
		// archived tags included, with no bind arguments.
		if ((strSel0TextToSearchFor.equalsIgnoreCase("%%")) || (strSel0TextToSearchFor.equalsIgnoreCase(""))) {							// do not filter
			strSQLPart2_WhereClause =   "WHERE [main].[Universal].[pseudo_table] = 'stuffaliciouspseudotable' \n" ; 
		    // Combine 3 SQL statement clauses
			strSQLCombined3Clauses = strSQLPart1_SelectFrom + strSQLPart2_WhereClause + strSQLPart3_OrderBy; 
		} else {
			// A null selectionArgs[0] has already failed at toString() above; any other text is
			// bound as the LIKE pattern.
			strSQLPart2_WhereClause = 
             		  "WHERE [main].[Universal].[pseudo_table] = 'stuffaliciouspseudotable' AND\n"
            		      + "  [main].[Universal].[tracked_item_value] || '  ' ||\n"
    			          + "  Coalesce([main].[Universal].[tracked_item_description], '') || '  ' ||\n"
    			          + "  Coalesce([main].[Universal].[tracked_item_category], '') || '  ' ||\n"
    			          + "  Coalesce([main].[Universal].[tracking_category], '') LIKE ?  \n" ;
			strSQLBindArgs = new String[] { selectionArgs[0] };
			
		    // Combine 3 SQL statement clauses
			strSQLCombined3Clauses = strSQLPart1_SelectFrom + strSQLPart2_WhereClause + strSQLPart3_OrderBy; 
		}
		
		cursor26 = db.rawQuery(strSQLCombined3Clauses, strSQLBindArgs); 
		//
		return cursor26;
	}
	

	/**
	 * selectionArgs needs two entries. [0] is the search text, as in path 26. [1] is 'archived' to
	 * total only archived rows, and anything else totals the rest, rows with no tags included.
	 */
	private Cursor query027_stuffalicious_main_menu_total_cost_calculated_27(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder, SQLiteDatabase db) {
		Cursor cursor27;                      
		String strSQLPart2_WhereClause;
		String strSQLCombined2Clauses;
		String[] strSQLBindArgs = null;

		// Aggregates without GROUP BY, so exactly one row comes back even when nothing matches,
		// with count_of_id 0 and NULL sums. average_price is total cost over total quantity: 2 at
		// 3.00 and 1 at 6.00 give 12 / 3 = 4.0, and a total quantity of zero gives NULL. _id and
		// max_of_id carry the same largest id.
		String strSQLPart1_SelectFrom = 
		 "-- stuffalicious_main_menu_total_cost_Q\n" 
		+"SELECT Sum([main].[Universal].[number_real_01] *\n"
		+"  [main].[Universal].[tracked_item_quantity]) AS [total_cost_calculated],\n"
		+"  Sum([main].[Universal].[tracked_item_quantity]) AS [sum_of_quantity],\n"		
		+"  Count([main].[Universal].[_id]) AS [count_of_id],\n"		 
		+"  Round(Sum([main].[Universal].[number_real_01] *\n"
		+"  [main].[Universal].[tracked_item_quantity]) /\n"
		+"  Sum([main].[Universal].[tracked_item_quantity]), 2) AS [average_price],\n"
		+"  Max([main].[Universal].[_id]) AS [_id],\n"
		+"  Max([main].[Universal].[_id]) AS [max_of_id]\n"
		+"  FROM [main].[Universal]\n";
		
		String strSel0TextToSearchFor = selectionArgs[0].toString();
		String strSel1Archived        = selectionArgs[1].toString();
		
		// The archived test is added after either base clause, so both branches end with the same
		// tag condition. 'archived' in selectionArgs[1] is matched ignoring case, but the stored
		// tag must equal 'archived' exactly.
		if ((strSel0TextToSearchFor.equalsIgnoreCase("%%")) || (strSel0TextToSearchFor.equalsIgnoreCase(""))) {							// do not filter
			strSQLPart2_WhereClause =   "WHERE [main].[Universal].[pseudo_table] = 'stuffaliciouspseudotable' \n" ; 
			
			if (strSel1Archived.equalsIgnoreCase("archived")){
				strSQLPart2_WhereClause = strSQLPart2_WhereClause + " AND [main].[Universal].[tags] = 'archived' \n" ; 				
			} else { 
				strSQLPart2_WhereClause = strSQLPart2_WhereClause + " AND Coalesce([main].[Universal].[tags], '') <> 'archived' \n" ;
			}	
			
		    // Combine 2 SQL statement clauses
			strSQLCombined2Clauses = strSQLPart1_SelectFrom + strSQLPart2_WhereClause ;
		} else {
			strSQLPart2_WhereClause = 
             		  "WHERE [main].[Universal].[pseudo_table] = 'stuffaliciouspseudotable' AND\n"
            		      + "  [main].[Universal].[tracked_item_value] || '  ' ||\n"
    			          + "  Coalesce([main].[Universal].[tracked_item_description], '') || '  ' ||\n"
    			          + "  Coalesce([main].[Universal].[tracked_item_category], '') || '  ' ||\n"
    			          + "  Coalesce([main].[Universal].[tracking_category], '') LIKE ?  \n" ;
			// Only the search pattern is bound. The archived choice changes the SQL text instead,
			// so the bind array has one entry in this branch and none in the other.
			strSQLBindArgs = new String[] { selectionArgs[0] };
			
			if (strSel1Archived.equalsIgnoreCase("archived")){
				strSQLPart2_WhereClause = strSQLPart2_WhereClause + " AND [main].[Universal].[tags] = 'archived' \n" ; 				
			} else { 
				strSQLPart2_WhereClause = strSQLPart2_WhereClause + " AND Coalesce([main].[Universal].[tags], '') <> 'archived' \n" ;
			}	
			
		    // Combine 2 SQL statement clauses
			strSQLCombined2Clauses = strSQLPart1_SelectFrom + strSQLPart2_WhereClause ;
		}
						
		cursor27 = db.rawQuery(strSQLCombined2Clauses, strSQLBindArgs); 
		return cursor27;
	}

	
	/**
	 * Counts rows of the fixed pseudo_table created after a fixed cutoff, with their id and
	 * creation-date ranges and how many carry the 'archived' tag. Every argument is ignored.
	 */
	private Cursor query028_Number_of_user_entered_records_28(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder, SQLiteDatabase db) {
		Cursor cursor28;
		
		// The cutoff is compared with date_created as text, character by character. ArchivedCount
		// adds 1 for each exact 'archived' tag. With no matching rows, Sum gives NULL while Count
		// gives 0.
		String strSQL28 =  "SELECT Count([main].[Universal].[_id]) AS [Count_id],\n"
		                   +"  Min([main].[Universal].[_id]) AS [Min_id],\n"
		                   +"  Max([main].[Universal].[_id]) AS [Max_id],\n"
		                   +"  Min([main].[Universal].[date_created]) AS [Min_date_created],\n"
		                   +"  Max([main].[Universal].[date_created]) AS [Max_date_created],\n"
		                   +"  Sum(CASE WHEN [main].[Universal].[tags] = 'archived' THEN 1 ELSE 0\n"
	                       +"  END) AS [ArchivedCount]\n"
		                   +"FROM [main].[Universal]\n"
		                   +"WHERE [main].[Universal].[pseudo_table] = 'stuffaliciouspseudotable' AND\n"
		                   +"  [main].[Universal].[date_created] > '2015-10-02'";
		
		cursor28 = db.rawQuery(strSQL28, null); 
		return cursor28;
	}

	
    /**
     * Lists rows of every pseudo_table whose tracked_item_value contains '(sample data' anywhere.
     * LIKE ignores ASCII case, and none of the arguments are read.
     */
    private Cursor query029_Sample_Data_Records_29(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder, SQLiteDatabase db) {                                                                             
    	Cursor cursor29;
    	String strSQL29Q = "-- Universal_sample_data_records_Q\n"
    		    +"SELECT [main].[Universal].[_id],\n"
    		    +"  [main].[Universal].[tracked_item_value],\n"
    		    +"  [main].[Universal].[pseudo_table],\n"
    		    +"  [main].[Universal].[date_created],\n"
    		    +"  [main].[Universal].[my_pk]\n"
    		    +"FROM [main].[Universal]\n"
    		    +"WHERE [main].[Universal].[tracked_item_value] LIKE '%(sample data%'";
    	
 	    cursor29 = db.rawQuery(strSQL29Q, null); 
 		return cursor29;	 
     }                	
	
    // Deletes the sample data records, then returns whatever sample data is left
    private Cursor query030_Delete_Sample_Data_Records_30(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder, SQLiteDatabase db) {                                                                             
    	Cursor cursor30;
    	String strSQL30M;
    	String strSQL30Q;
    	
    	strSQL30M = "-- Universal_sample_data_DQ\n"       // delete query
 		           +"DELETE FROM [main].[Universal]\n"
 		           +"WHERE [main].[Universal].[tracked_item_value] LIKE '%(sample data%'"; 
 		
 		// execSQL returns no count, so the number removed is not known here. The select below runs
 		// the same LIKE test, so after the delete it comes back empty. Unlike delete(), this path
 		// sends no change notification.
 		db.execSQL(strSQL30M);
 		
 		strSQL30Q = "-- Universal_sample_data_records_Q\n"
     		    +"SELECT [main].[Universal].[_id],\n"
     		    +"  [main].[Universal].[tracked_item_value],\n"
     		    +"  [main].[Universal].[pseudo_table],\n"
     		    +"  [main].[Universal].[date_created],\n"
     		    +"  [main].[Universal].[my_pk]\n"
     		    +"FROM [main].[Universal]\n"
     		    +"WHERE [main].[Universal].[tracked_item_value] LIKE '%(sample data%'";
	
		cursor30 = db.rawQuery(strSQL30Q, null); 
		return cursor30;	 
     }         	 	
	
	
	// update() (public)
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// Open the database for update
		SQLiteDatabase db = odbohDJDBOpenHelper.getWritableDatabase();
		// Used with if clause that appends the ID to the selection
		String id;
		// Same URI rules as delete(). Code 1 uses the caller's selection as is, so a null
		// selection updates every Universal row; code 2 ANDs the id from the path with it.
		switch (uriMatcher.match(uri)) {
			case ALL_Universal_RECORDS_1:
				break;
			case SINGLE_Universal_RECORD_BY_ROWID_2:
				// Build the selection string by appending the ID to any input
				id = uri.getPathSegments().get(1);
				// For 'wwigt/12' with no selection this yields '_id=12'; with 'tags = ?' it yields
				// '_id=12 AND (tags = ?)'.
				selection = "_id=" + id + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : "");
				break;
			default: throw new IllegalArgumentException("Unsupported URI: " + uri);
			} // End of switch Update
		// Call the database method to update and get back the number of rows affected
		int updateCount = db.update("Universal", values, selection, selectionArgs);
		// Inform whoever is watching the URI that there is a change.
		getContext().getContentResolver().notifyChange(uri, null);
		// Returns the count of updated rows; observers of the given URI were notified whatever
		// that count was.
		return updateCount;
	}

}
