package com.ralvenex.stuffalicious;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Settings;

import com.ralvenex.stuffalicious.data.DJDBContentProvider;

/**
 * The app's start: reads the device id and the count of records the user has entered, so that the
 * free-record limit holds across restarts.
 */
public class StuffaliciousApplication extends Application
{
    @Override
    public void onCreate()
    {
        super.onCreate();

        GlobalVariables.gvstrDeviceIDKey = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        Uri myUri = Uri.parse(DJDBContentProvider.CONTENT_URI + "/Number_of_user_entered_records_28");
        Cursor oCursor = getContentResolver().query(myUri, null, null, null, null);
        if (oCursor != null)
        {
            if (oCursor.moveToFirst())
            {
                GlobalVariables.gviTotalUserEnteredTrackedItemsRecordCount = oCursor.getInt(oCursor.getColumnIndexOrThrow("Count_id"));
            }
            oCursor.close();
        }
    }
}
