package com.ralvenex.stuffalicious;

/**
 * Values shared by the screens and the content provider for the life of the process.
 */
public class GlobalVariables
{
    // Row ids that DJDBContentProvider.insert() returned last (-1 when the insert failed)
    public static long gvlIdOfInsertedUniversalRecord;
    public static long gvlIdOfInsertedAnalysisLogRecord;

    // Copied from the database on every provider query
    public static int gviDbVersion;

    // Display size, set by TrackedItemEdit.onCreate
    public static int gviHeightPixels;
    public static int gviWidthPixels;

    // Nothing in the app sets this: it stays false
    public static boolean gvbIsPremium = false;

    // Set by StuffaliciousApplication from the provider at start, and counted up by each new save
    public static int gviTotalUserEnteredTrackedItemsRecordCount;

    // The number of records a user who is not premium may add
    public static int gviRecordLimitXXor999999 = 20;

    // Settings.Secure.ANDROID_ID, set by StuffaliciousApplication; begins every my_pk
    public static String gvstrDeviceIDKey;
}
