/*
 * Lets the user add or edit one stored item record and export it as a PDF, using the app's content
 * provider. A record holds a title, general comments and up to two photos, each photo with its own
 * comment. onCreate reads the "mode" extra and either clears the screen for adding or loads the
 * row named by the "rowId" extra. Camera and gallery picks come back through onActivityResult by
 * request code and write their paths into the path EditTexts, which are what save, view and PDF
 * building read. Seven fixed sample titles switch the screen to built-in drawables and block photo
 * changes, while free users are held to a record count kept in GlobalVariables.
 */
package com.ralvenex.stuffalicious;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.CursorLoader;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvenex.stuffalicious.data.DJDBContentProvider;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Activity that is also the click listener for most of its buttons; findViewsAndSetListeners
 * registers them with this, and onClick dispatches on the view id.
 */
public class TrackedItemEdit extends AppCompatActivity implements View.OnClickListener
{

    private static final String strCLASS_TAG = "StuffaliciousTrackedItemEdit";
    /**
     * Request codes given to startActivityForResult and matched in onActivityResult. Each code
     * stands for one photo slot and one source (camera or gallery), so the four values must stay
     * distinct or a result would land in the wrong slot.
     */
    private static final int REQUEST_TAKE_IMAGE1 = 1;
    private static final int REQUEST_GET_IMAGE1_FROM_GALLERY11 = 11;
    private static final int REQUEST_GET_IMAGE2_FROM_GALLERY12 = 12;
    private static final int REQUEST_TAKE_IMAGE2 = 2;

    private static final String strCopyRight = "Copyright (c) 2015 Sample Maker. This is the property of Sample Maker and the source code and decompiled source code may not be copied or used in any way. The software is distributed on an \"AS IS\" BASIS, WITHOUT WARRANTIES OR CONDITIONS OF ANY KIND, either express or implied.";
    /**
     * Marker searched case-insensitively inside titles by clickedImage1View and clickedImage2View.
     * It has no closing parenthesis, so it matches any title containing "(sample data" whatever
     * follows.
     */
    private static final String strSampleData = "(sample data";

    private int iNextYearyyyy;
    private int iTodayMM;
    private String strTodayMM;
    private String strTodaydd;
    private String strNextYearyyyy;
    /**
     * Row id taken from the "rowId" extra in edit mode and appended to CONTENT_URI to load, update
     * or delete that row. It stays null in add mode.
     */
    private String strTrackedItemRowId;

    private String strCurrentImage1FilePathWithFilePrefix;
    private String strCurrentImage2FilePathWithFilePrefix;
    private ImageView oivItemImage1View;
    private ImageView oivItemImage2View;
    private EditText oetItemTrackedItemName;
    private EditText oetCommentsDescription;
    /**
     * The photo 1 path shown here is the value that save, the photo viewer and PDF building read.
     * Android keeps its text across rotation, and onRestoreInstanceState reads it back to redraw
     * the thumbnail.
     */
    private EditText oetItemImage1FilePath;
    private EditText oetItemImage2FilePath;
    /**
     * Holds the absolute path of the PDF made by the current request. The PDF callers clear it
     * before building, so an empty value afterwards means no file was named; it also rebuilds
     * ofPDFFile after the activity is recreated.
     */
    private EditText oetPDFFileName;
    private TextView otvDateTimeCreatedFriendlyDisplay;
    private TextView otvDateTimeLastUpdatedFriendlyDisplay;
    private TextView otvRowIdInAuditTrail;

    private EditText oetImage1Comments;
    private EditText oetImage2Comments;

    private LinearLayout ollLinearLayoutAuditTrailOnEditScreen;

    /**
     * Comes from the "mode" extra. Only "add" (trimmed, any case) selects add mode; every other
     * value is treated as editing an existing row.
     */
    private String strEditScreenActionMode;
    /**
     * Working path for photo 1, kept without a "file:" prefix on the load and gallery routes.
     * imageSetImage1ViewThumbnailContents reads it, so callers set it before asking for a
     * thumbnail. The camera handler sets it to null after display and save refreshes it from the
     * EditText.
     */
    private String strCurrentTrackedItemImage1FilePath;
    private String strCurrentTrackedItemImage2FilePath;
    /**
     * The photo path in the EditText when the camera opens. image1FileCreateFile overwrites the
     * EditText with a new empty file, so a cancelled camera restores this value.
     */
    private String strImage1FilePathBeforeCamera;
    private String strImage2FilePathBeforeCamera;

    private Button obTakePhotoImage1OnEditScreen;
    private Button obTakePhotoImage2OnEditScreen;
    private Button obAddNextTrackedItemOnEditScreen;
    private Button obDeleteTrackedItemOnEditScreen;
    private Button obDeleteImage1OnEditScreen;
    private Button obDeleteImage2OnEditScreen;
    private Button obViewThePDF;

    private Boolean bClickedAddNextTrackedItemFlagForOnDestroyUsage = false;
    /**
     * Set by an add-mode save. clickedAddNextTrackedItem checks it so that a record already
     * inserted is not inserted a second time before the next add screen opens.
     */
    private Boolean bJustSavedNewRecordBeingAdded = false;
    /**
     * True when the loaded or restored title marks sample data. It blocks camera, gallery and
     * photo delete, and makes createPDF use built-in drawables instead of files.
     */
    private Boolean bSampleDataRecord = false;

    private String strCopyRight2;
    /**
     * One of seven keys that choose the pair of sample drawables; stays "" when the title is not
     * one of the seven exact sample titles.
     */
    private String strSampleDataIndicator = "";
    private String strFocusRequested = "";
    /**
     * my_pk of the loaded row, copied into the deleted-record history row written by
     * clickedDeleteTrackedItem.
     */
    private String strMyPKFromCursor = "";
    /**
     * Package name used to decide whether a photo file sits in the app's own folder: deletion
     * removes only files whose path contains it.
     */
    private String strPackageName;

    /**
     * The PDF made last. It is null after the activity is recreated until clickedPDFEmailIt or
     * clickedPDFViewIt rebuilds it from the path in oetPDFFileName.
     */
    private File ofPDFFile;
    /**
     * First characters of the title used as the PDF file name prefix; the email subject reuses it.
     */
    private String strFileNameFromTrackedItemNameFirstXXChars;

    /**
     * Builds the screen in a fixed order. The display size is stored before
     * findViewsAndSetListeners because that method sizes the image views from it. The views must
     * be bound before the free-limit checks hide buttons and before initialiseAddMode or
     * initialiseEditMode fill them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tracked_item_edit);

        strCopyRight2 = "Copyright (c) 2015 Sample Maker. This is the property of Sample Maker and the source code and decompiled source code may not be copied or used in any way. The software is distributed on an \"AS IS\" BASIS, WITHOUT WARRANTIES OR CONDITIONS OF ANY KIND, either express or implied.";

        Toolbar oToolbarTrackedItemEdit =  (Toolbar) findViewById(R.id.toolbar);
        oToolbarTrackedItemEdit.setBackgroundColor(getResources().getColor(R.color.Purple));
        setTitle("Stuff Details");
        setSupportActionBar(oToolbarTrackedItemEdit);

        FloatingActionButton oFAB = (FloatingActionButton) findViewById(R.id.fab);
        // The floating button runs the same save-then-add-next flow as the add button and the add
        // menu item.
        oFAB.setOnClickListener(new View.OnClickListener()
                                {
                                    @Override
                                    public void onClick(View view)
                                    {
                                        clickedAddNextTrackedItem();
                                    }
                                }
        );
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Kept in GlobalVariables; findViewsAndSetListeners makes each image view a square of
        // width minus 20 px, so a 1080 px wide screen gives 1060 x 1060.
        GlobalVariables.gviHeightPixels = metrics.heightPixels;
        GlobalVariables.gviWidthPixels = metrics.widthPixels;

        findViewsAndSetListeners();

        //Retrieve passed in data (if any) from calling screen
        if (getIntent().getExtras() != null)
        {
            // "mode" chooses add or edit below; "focus" is read later by initialiseEditMode to
            // decide whether the keyboard stays hidden.
            Bundle passedBundle = getIntent().getExtras();
            strEditScreenActionMode = passedBundle.getString("mode");
            strFocusRequested = passedBundle.getString("focus");
        }

        // Free-user limit rule, also used by onCreateOptionsMenu. With a limit of 10, a count of 9
        // in add mode means this record is the last free one, so the add-next controls are hidden
        // and a toast explains it. A count of 10 hides them in any mode.
        if (!GlobalVariables.gvbIsPremium)
        {
            //Leave room to add a last record (for free)
            if (GlobalVariables.gviTotalUserEnteredTrackedItemsRecordCount == GlobalVariables.gviRecordLimitXXor999999 - 1 && strEditScreenActionMode.trim().equalsIgnoreCase("add"))
            {
                oFAB.setVisibility(View.GONE);
                obAddNextTrackedItemOnEditScreen.setVisibility(View.GONE);
                Toast.makeText(this, "This is the last record you can add for free.", Toast.LENGTH_LONG).show();
            }

            if (GlobalVariables.gviTotalUserEnteredTrackedItemsRecordCount == GlobalVariables.gviRecordLimitXXor999999)
            {
                oFAB.setVisibility(View.GONE);
                obAddNextTrackedItemOnEditScreen.setVisibility(View.GONE);
                Toast.makeText(this, "You have reached your maximum number of free records.", Toast.LENGTH_LONG).show();
            }

        }
        else
        {
            //Is Premium - make sure the FAB is showing
            oFAB.setVisibility(View.VISIBLE);
        }


        //Get values for today and next year.
        Calendar cToday = Calendar.getInstance();
        // The timestamp is cut at fixed positions of the "yyyy-MM-dd HH:mm:ss.SSS" pattern:
        // characters 0-4 are the year, 5-7 the month and 8-10 the day. Next year is this year plus
        // one.
        SimpleDateFormat sdfShortyyyyMMdd =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        String strTodayyyyyMMddHHmmssSSS  = sdfShortyyyyMMdd.format(cToday.getTime());
        String strTodayyyyy = strTodayyyyyMMddHHmmssSSS.substring(0, 4);
        strTodayMM = strTodayyyyyMMddHHmmssSSS.substring(5, 7);
        strTodaydd = strTodayyyyyMMddHHmmssSSS.substring(8, 10);

        int iThisYearyyyy = Integer.parseInt(strTodayyyyy);
        iNextYearyyyy = iThisYearyyyy + 1;
        strNextYearyyyy = String.valueOf(iNextYearyyyy);
        iTodayMM = Integer.parseInt(strTodayMM);
        int iTodaydd = Integer.parseInt(strTodaydd);

        // Saved for the folder test in the photo delete helpers.
        strPackageName = this.getApplicationContext().getPackageName();

        // Any mode other than "add" loads an existing row through initialiseEditMode.
        if (strEditScreenActionMode.trim().equalsIgnoreCase("add"))
        {
            initialiseAddMode();
        }
        else
        {
            initialiseEditMode();
        }

    }//end onCreate


    /**
     * Routes each returned request code to one photo slot. Each code has its own if block, so
     * exactly one block runs for a known code, and super is called after all of them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // On success the camera has written into the file made by image1FileCreateFile, whose path
        // is already in the field and the EditText, so only the thumbnail is left to draw.
        if (requestCode == REQUEST_TAKE_IMAGE1)
        {
            if (resultCode == RESULT_OK)
            {
                imageHandleCameraImage1From_onActivityResult();
            }
            else
            {
                // On cancel, the field and the EditText get back the path held before the camera
                // opened. The pre-created file is not linked to the record.
                strCurrentTrackedItemImage1FilePath = strImage1FilePathBeforeCamera;
                oetItemImage1FilePath.setText(strCurrentTrackedItemImage1FilePath);
            }
        }

        // A gallery pick returns a content URI. It is turned into a file path through the "_data"
        // column, because the thumbnail, the viewer, the PDF and deletion all work on plain file
        // paths.
        if (requestCode == REQUEST_GET_IMAGE1_FROM_GALLERY11)
        {
            if (resultCode == RESULT_OK)
            {

                //Get the ImageX URI
                Uri selectedImageUri = data.getData();
                //Look up the actual file path of the image selected
                String[] projection = {"_data"};
                CursorLoader cursorLoader = new CursorLoader(this, selectedImageUri, projection, null, null, null);
                // loadInBackground runs the query on the calling thread and returns the cursor
                // directly.
                Cursor cursor = cursorLoader.loadInBackground();
                int column_index = cursor.getColumnIndex("_data");
                String strPath = null;
                // A provider without the "_data" column, or an empty cursor, leaves strPath null
                // and takes the toast branch below.
                if (column_index >= 0 && cursor.moveToFirst())
                {
                    strPath = cursor.getString(column_index);
                }
                cursor.close();
                // A picker that gives no file path leaves the photo already linked in place.
                if (strPath == null)
                {
                    Toast.makeText(this, "This picture has no file on the device. Please pick it from the gallery.", Toast.LENGTH_LONG).show();
                }
                else
                {
                    strCurrentTrackedItemImage1FilePath = strPath;
                    oetItemImage1FilePath.setText(strCurrentTrackedItemImage1FilePath);
                    imageHandleGalleryImage1From_onActivityResult();
                }
            }
            else
            {
                Toast.makeText(this, "resultCode: not ok", Toast.LENGTH_SHORT).show();
                // On cancel the field is copied back from the EditText, which the gallery route
                // does not change before a pick returns.
                strCurrentTrackedItemImage1FilePath = oetItemImage1FilePath.getText().toString();
                oetItemImage1FilePath.setText(strCurrentTrackedItemImage1FilePath);
            }
        }

        if (requestCode == REQUEST_GET_IMAGE2_FROM_GALLERY12)
        {
            // Photo 2 gallery pick, same steps as photo 1 with the second slot's field and
            // EditText.
            if (resultCode == RESULT_OK)
            {
                //Get the ImageX URI
                Uri selectedImageUri = data.getData();
                //Look up the actual file path of the image selected
                String[] projection = {"_data"};
                CursorLoader cursorLoader = new CursorLoader(this, selectedImageUri, projection, null, null, null);
                Cursor cursor = cursorLoader.loadInBackground();
                int column_index = cursor.getColumnIndex("_data");
                String strPath = null;
                if (column_index >= 0 && cursor.moveToFirst())
                {
                    strPath = cursor.getString(column_index);
                }
                cursor.close();
                // A picker that gives no file path leaves the photo already linked in place.
                if (strPath == null)
                {
                    Toast.makeText(this, "This picture has no file on the device. Please pick it from the gallery.", Toast.LENGTH_LONG).show();
                }
                else
                {
                    strCurrentTrackedItemImage2FilePath = strPath;
                    oetItemImage2FilePath.setText(strCurrentTrackedItemImage2FilePath);
                    imageHandleGalleryImage2From_onActivityResult();
                }
            }
            else
            {
                // Cancel resyncs the photo 2 field from its unchanged EditText, without a toast.
                strCurrentTrackedItemImage2FilePath = oetItemImage2FilePath.getText().toString();
                oetItemImage2FilePath.setText(strCurrentTrackedItemImage2FilePath);
            }
        }

        // Camera result for photo 2, mirroring photo 1.
        if (requestCode == REQUEST_TAKE_IMAGE2)
        {
            if (resultCode == RESULT_OK)
            {
                imageHandleCameraImage2From_onActivityResult();
            }
            else
            {
                // Cancelled camera: the path held before the camera opened replaces the new empty
                // file's path.
                strCurrentTrackedItemImage2FilePath = strImage2FilePathBeforeCamera;
                oetItemImage2FilePath.setText(strCurrentTrackedItemImage2FilePath);
            }
        }

        //MUST BE LAST!
        super.onActivityResult(requestCode, resultCode, data);

    }//end onActivityResult


    /**
     * Back saves automatically when there is something to keep: a title, or a photo path in either
     * slot. With no title but a photo, a placeholder title is filled first, because
     * clickedSaveTrackedItem refuses an empty title. A title of only spaces passes the length
     * check here, and the save then trims it and refuses it with a toast.
     */
    @Override
    public void onBackPressed()
    {

        String strTrackedItemValueAtBackPress = oetItemTrackedItemName.getText().toString();
        if (strTrackedItemValueAtBackPress.length() > 0)
        {
            clickedSaveTrackedItem();
        }
        else
        {
            if (isNullOrBlank(oetItemImage1FilePath.getText().toString()) == false)
            {
                oetItemTrackedItemName.setText("(no description provided, but has at least one photo)");
                clickedSaveTrackedItem();
            }
            else
            {
                if (isNullOrBlank(oetItemImage2FilePath.getText().toString()) == false)
                {
                    oetItemTrackedItemName.setText("(no description provided, but has at least one photo)");
                    clickedSaveTrackedItem();
                }
                else
                {
                    //Do nothing
                }

            }
        }
        // The activity finishes through super after any save above has run.
        super.onBackPressed();
    }

    /**
     * The add/email/PDF menu is inflated for premium users. For free users it is left empty at the
     * record limit, and at one below the limit only in add mode, matching the floating button rule
     * in onCreate. true is returned in every case, including an empty menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        //The menu is only shown if the user is premium or has not reached the free record limit.
        if (GlobalVariables.gvbIsPremium == true)
        {
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.menu_item_edit, menu);
        }
        else
        {
            //Not premium
            if (GlobalVariables.gviTotalUserEnteredTrackedItemsRecordCount == GlobalVariables.gviRecordLimitXXor999999 - 1)
            {
                if (strEditScreenActionMode.trim().equalsIgnoreCase("add"))
                {
                    // Nothing
                }
                else
                {
                    // Inflate the menu; this adds items to the action bar if it is present.
                    getMenuInflater().inflate(R.menu.menu_item_edit, menu);
                }
            }
            else
            {
                if (GlobalVariables.gviTotalUserEnteredTrackedItemsRecordCount == GlobalVariables.gviRecordLimitXXor999999)
                {
                    //Record limit reached. No menu.
                }
                else
                {
                    // Inflate the menu; this adds items to the action bar if it is present.
                    getMenuInflater().inflate(R.menu.menu_item_edit, menu);
                }
            }
        }

        return true;
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            // Top-right save: a title that is blank after trimming keeps the screen open with
            // focus on the title; otherwise the record is saved and the screen closes.
            case R.id.vbSaveButtonAtTopRightOfEditScreen:
                //Save the Tracked Item

                //Verify the data
                String strTrackedItemValueInOnViewClick2 = oetItemTrackedItemName.getText().toString();
                if (strTrackedItemValueInOnViewClick2.trim().equalsIgnoreCase(""))
                {
                    Toast.makeText(getBaseContext(), "Please enter the Stuff", Toast.LENGTH_LONG).show();
                    oetItemTrackedItemName.requestFocus();
                    break;
                }

                clickedSaveTrackedItem();
                finish();
                break;



            // Keyboard is hidden before the camera app opens.
            case R.id.vbTakePhotoImage1OnEditScreen:
                //Ensure keyboard not presented (if last entry was EditText)
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                imageDispatchTakeImage1Intent();
                break;

            case R.id.vbGetPhotoImage1FromGalleryOnEditScreen:
                //Ensure keyboard not presented (if last entry was EditText)
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                imageGetPhotoImageXOneToFourFromGalleryIntent(REQUEST_GET_IMAGE1_FROM_GALLERY11);
                break;

            // Deleting photo 1: sample records keep their drawables. For other records a leading
            // "file:" is removed so the File helper gets a plain path, and that helper decides
            // whether to delete the file or only unlink it.
            case R.id.vbDeleteImage1OnEditScreen:
                String strItemImage1FileName = oetItemImage1FilePath.getText().toString();
                if (strItemImage1FileName != null)
                {
                    if (bSampleDataRecord == true)
                    {
                        Toast.makeText(this, "Sample data images are kept until you delete the sample data.", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    else
                    {
                        // Example: "file:/storage/pic.jpg" becomes "/storage/pic.jpg"; a path
                        // without the prefix is kept as it is.
                        if (strItemImage1FileName.substring(0,5).equalsIgnoreCase("file:"))
                        {
                            strItemImage1FileName = strItemImage1FileName.substring(5);
                        }
                        clickedRemoveImageXFileOnlyButKeepParentRecord(strItemImage1FileName, 1);
                    }
                }
                break;


            case R.id.vbTakePhotoImage2OnEditScreen:
                //Ensure keyboard not presented (if last entry was EditText)
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                imageDispatchTakeImage2Intent();
                break;

            case R.id.vbGetPhotoImage2FromGalleryOnEditScreen:
                //Ensure keyboard not presented (if last entry was EditText)
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                imageGetPhotoImageXOneToFourFromGalleryIntent(REQUEST_GET_IMAGE2_FROM_GALLERY12);
                break;

            // Photo 2 deletion follows photo 1, with the sample-data check made before the path is
            // examined.
            case R.id.vbDeleteImage2OnEditScreen:
                String strItemImage2FileName = oetItemImage2FilePath.getText().toString();
                if (bSampleDataRecord == true)
                {
                    Toast.makeText(this, "Sample data images are kept until you delete the sample data.", Toast.LENGTH_SHORT).show();
                    break;
                }
                else
                {
                    if (strItemImage2FileName != null)
                    {
                        if (strItemImage2FileName.substring(0,5).equalsIgnoreCase("file:"))
                        {
                            strItemImage2FileName = strItemImage2FileName.substring(5);
                        }
                        clickedRemoveImageXFileOnlyButKeepParentRecord(strItemImage2FileName, 2);
                    }
                }
                break;

            // Bottom save button, same checks as the top-right one: a blank title keeps the screen
            // open, otherwise save and close.
            case R.id.vbSaveTrackedItemOnEditScreen:
                //Save the Tracked Item

                //Verify the data
                String strTrackedItemValueInOnViewClick = oetItemTrackedItemName.getText().toString();
                if (strTrackedItemValueInOnViewClick.trim().equalsIgnoreCase(""))
                {
                    Toast.makeText(getBaseContext(), "Please enter the Stuff", Toast.LENGTH_LONG).show();
                    oetItemTrackedItemName.requestFocus();
                    break;
                }

                clickedSaveTrackedItem();
                finish();
                break;


            // Record deletion asks for confirmation in a dialog before anything is removed.
            case R.id.vbDeleteTrackedItemOnEditScreen:
                clickedDeleteTrackedItem();
                break;

            // Saves the current record and then opens a new add screen.
            case R.id.vbAddNextTrackedItemOnEditScreen:
                clickedAddNextTrackedItem();
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        if (bClickedAddNextTrackedItemFlagForOnDestroyUsage)
        {
            bClickedAddNextTrackedItemFlagForOnDestroyUsage = false;
        }
        //Else, just return

    }


    /**
     * Menu items map to add-next, email PDF and save PDF. Handled items return true, and other
     * ids, such as the toolbar's own, go to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_add)
        {
            clickedAddNextTrackedItem();
        }
        else
        {
            if (id == R.id.action_export_to_email)
            {
                clickedPDFEmailIt();
            }
            else
            {
                if (id == R.id.action_save_to_pdf)
                {
                    clickedPDFSaveIt();
                }
                else
                {
                    return super.onOptionsItemSelected(item);
                }
            }
        }

        return true;
    }


    /**
     * After recreation the views' text is back, but the fields and thumbnails are not. This
     * rebuilds them from the EditTexts: the PDF view button is shown only when a PDF path is
     * present, thumbnails are redrawn from the path EditTexts, and sample mode is matched again
     * from the exact title.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);

        //Retrieve data from the restored views
        String strItemImageFile1PathInRestoreInstanceState = oetItemImage1FilePath.getText().toString();
        String strItemImageFile2PathInRestoreInstanceState = oetItemImage2FilePath.getText().toString();
        String strPDFFilePathInRestoreInstanceState = oetPDFFileName.getText().toString();

        if (strPDFFilePathInRestoreInstanceState != null && !strPDFFilePathInRestoreInstanceState.equalsIgnoreCase(""))
        {
            obViewThePDF.setVisibility(View.VISIBLE);
        }
        else
        {
            obViewThePDF.setVisibility(View.GONE);
        }

        // getText().toString() gives at least "", so both slots are always redrawn. An empty path
        // names no existing file, so that slot is hidden.
        if (strItemImageFile1PathInRestoreInstanceState != null)
        {
            strCurrentTrackedItemImage1FilePath = strItemImageFile1PathInRestoreInstanceState;
            imageSetImage1ViewThumbnailContents();
        }
        if (strItemImageFile2PathInRestoreInstanceState != null)
        {
            strCurrentTrackedItemImage2FilePath = strItemImageFile2PathInRestoreInstanceState;
            imageSetImage2ViewThumbnailContents();
        }

        String strTrackedItemValueInRestoreInstanceState = oetItemTrackedItemName.getText().toString();
        // Only the seven exact sample titles, in any case, set the drawable key here;
        // imageSetForSampleData then blanks both path EditTexts and fields. Any other title leaves
        // the sample state that onCreate set when it loaded the row.
        if (strTrackedItemValueInRestoreInstanceState.equalsIgnoreCase("Special cards from my love, anniversary cards and so on (sample data)"))
        {
            strSampleDataIndicator = "sample1one_given_cards";
            bSampleDataRecord = true;
            imageSetForSampleData("sample1one_given_cards");
        }
        else
        {
            if (strTrackedItemValueInRestoreInstanceState.equalsIgnoreCase("Vacuum cleaner bags spare ones (sample data)"))
            {
                strSampleDataIndicator = "sample2two_vac_bags";
                bSampleDataRecord = true;
                imageSetForSampleData("sample2two_vac_bags");
            }
            else
            {
                if (strTrackedItemValueInRestoreInstanceState.equalsIgnoreCase("Large tape roll for sealing parcels (sample data)"))
                {
                    strSampleDataIndicator = "sample3three_tape_roll";
                    bSampleDataRecord = true;
                    imageSetForSampleData("sample3three_tape_roll");
                }
                else {
                    if (strTrackedItemValueInRestoreInstanceState.equalsIgnoreCase("Photo paper glossy 4x6 (sample data)"))
                    {
                        strSampleDataIndicator = "sample4four_photo_paper";
                        bSampleDataRecord = true;
                        imageSetForSampleData("sample4four_photo_paper");
                    }
                    else
                    {
                        if (strTrackedItemValueInRestoreInstanceState.equalsIgnoreCase("Spare cards for birthdays, anniversaries, anything (sample data)"))
                        {
                            strSampleDataIndicator = "sample5five_spare_cards";
                            bSampleDataRecord = true;
                            imageSetForSampleData("sample5five_spare_cards");
                        }
                        else
                        {
                            if (strTrackedItemValueInRestoreInstanceState.equalsIgnoreCase("My purple headphones (sample data)"))
                            {
                                strSampleDataIndicator = "sample6six_headphones";
                                bSampleDataRecord = true;
                                imageSetForSampleData("sample6six_headphones");
                            }
                            else
                            {
                                if (strTrackedItemValueInRestoreInstanceState.equalsIgnoreCase("Pretty colored threads for tying up gifts and so on (sample data)"))
                                {
                                    strSampleDataIndicator = "sample7seven_colored_threads";
                                    bSampleDataRecord = true;
                                    imageSetForSampleData("sample7seven_colored_threads");
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Avoids a double insert: if an add-mode save already ran, the flag is just cleared; otherwise
     * the record is saved now (insert or update) and the flow stops if the title is blank. Then a
     * new add-mode instance is started below the limit. With a limit of 10 and a count of 9, the
     * add-mode save raises the count to 10, so this screen only finishes.
     */
    private void clickedAddNextTrackedItem()
    {
        if (bJustSavedNewRecordBeingAdded)
        {
            bJustSavedNewRecordBeingAdded = false;
        }
        else
        {
            clickedSaveTrackedItem();
            // The save refuses an empty title, so the screen stays open with what was typed.
            if (oetItemTrackedItemName.getText().toString().trim().equalsIgnoreCase(""))
            {
                oetItemTrackedItemName.requestFocus();
                return;
            }
        }

        bClickedAddNextTrackedItemFlagForOnDestroyUsage = true;

        //Only open a new add screen while below the record limit.
        if (GlobalVariables.gviTotalUserEnteredTrackedItemsRecordCount < GlobalVariables.gviRecordLimitXXor999999)
        {
            {
                //Show the Next Tracked Item screen
                Intent iItemItemEdit = new Intent(getBaseContext(), TrackedItemEdit.class);
                Bundle oBundle = new Bundle();
                // The next screen gets only "mode", so its "focus" extra is null.
                oBundle.putString("mode", "add");

                iItemItemEdit.putExtras(oBundle);
                startActivity(iItemItemEdit);
                // Finishing here means back from the next add screen does not return to this
                // record.
                finish();
            }
        }
        else
        {
            //Cant add anything more
            finish();
        }
    }


    /**
     * On YES it first inserts a history row into pseudo-table "deletedrecordhistory" that stores
     * the deleted row's my_pk in tracked_item_value and its row id in tracked_item_description. It
     * then removes app-owned photo files, deletes the row by URI and closes the screen. NO only
     * dismisses the dialog.
     */
    private void clickedDeleteTrackedItem()
    {
        //Confirm deletion with Dialog.
        AlertDialog.Builder oInputDialogBuilder = new AlertDialog.Builder(this);
        oInputDialogBuilder.setTitle("Deleting a Record");
        oInputDialogBuilder.setMessage("Are you sure you want to permanently delete the record?");

        //Yes button
        oInputDialogBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogBoxInput, int which)
            {
                //Add a deleted record history record.
                ContentValues oContentValuesDeleted = new ContentValues();

                //Set as a deleted record history record.
                oContentValuesDeleted.put("pseudo_table", "deletedrecordhistory");

                //Set the date_created...
                Calendar cFormattedDate =  Calendar.getInstance();
                // One timestamp serves both date_created and my_pk of the history row, so the two
                // always match.
                SimpleDateFormat sdfLong =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
                String strDateTimeLongyyyyMMddHHmmssSSS = sdfLong.format(cFormattedDate.getTime());
                oContentValuesDeleted.put("date_created", strDateTimeLongyyyyMMddHHmmssSSS); //Complete date and time in yyyy-mm-dd hh:mm:ss.sss format

                //Set the my_pk of the deleted record
                oContentValuesDeleted.put("tracked_item_value", strMyPKFromCursor);

                //Set the rowId (PK)
                oContentValuesDeleted.put("tracked_item_description", strTrackedItemRowId);

                //Set my_pk for this deleted record history child record
                String strMyPKBeingAdded = GlobalVariables.gvstrDeviceIDKey + " " + strDateTimeLongyyyyMMddHHmmssSSS;
                // The history row's own key is the device key, a space, then the timestamp.
                oContentValuesDeleted.put("my_pk", strMyPKBeingAdded);

                getContentResolver().insert(DJDBContentProvider.CONTENT_URI, oContentValuesDeleted);


                // Each stored photo path loses its "file:" prefix before the file helper runs.
                // That helper removes only files whose path contains the package name, so gallery
                // photos elsewhere on the device survive.
                if (strCurrentTrackedItemImage1FilePath != null && strCurrentTrackedItemImage1FilePath.length() > 0)
                {
                    //Presuming we might have the image file as well - delete it, needs path to file.
                    if (strCurrentTrackedItemImage1FilePath.substring(0,5).equalsIgnoreCase("file:"))
                    {
                        strCurrentTrackedItemImage1FilePath = strCurrentTrackedItemImage1FilePath.substring(5);
                    }
                    imageFileDeleteBecauseParentRecordIsBeingDeleted(strCurrentTrackedItemImage1FilePath);
                }

                if (strCurrentTrackedItemImage2FilePath != null && strCurrentTrackedItemImage2FilePath.length() > 0)
                {
                    //Presuming we might have the image file as well - delete it, needs path to file.
                    if (strCurrentTrackedItemImage2FilePath.substring(0,5).equalsIgnoreCase("file:"))
                    {
                        strCurrentTrackedItemImage2FilePath = strCurrentTrackedItemImage2FilePath.substring(5);
                    }
                    imageFileDeleteBecauseParentRecordIsBeingDeleted(strCurrentTrackedItemImage2FilePath);
                }

                //Delete the local master record
                Uri myUri = Uri.parse(DJDBContentProvider.CONTENT_URI + "/" + strTrackedItemRowId);
                // The row itself is deleted after its history row and photo files are handled.
                getContentResolver().delete(myUri, null, null);

                Toast.makeText(getApplicationContext(), "Deleted record number "+ strTrackedItemRowId, Toast.LENGTH_SHORT).show();

                //Done here...
                dialogBoxInput.dismiss();

                finish();
            }
        });

        //NO button
        oInputDialogBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogBoxInput, int which)
            {
                //Dismiss box
                dialogBoxInput.dismiss();
            }
        });

        //Create the alert dialog box
        AlertDialog deleteAlert = oInputDialogBuilder.create();
        deleteAlert.show();
    }


    public void clickedImage1View(View view)
    {
        // With no file path there is nothing to open. Only sample records get an explanation,
        // since their pictures are drawables that an external viewer cannot show.
        // The camera handler clears the field after display, so the path is read from its EditText.
        String strImage1FilePath = oetItemImage1FilePath.getText().toString();
        if (isNullOrBlank(strImage1FilePath))
        {
            String strItemName = oetItemTrackedItemName.getText().toString().trim();
            // An empty path on a sample record means the picture is a drawable, so the user gets
            // an explanation instead of a viewer; non-sample records with no path do nothing.
            if (strItemName.toLowerCase().contains(strSampleData.toLowerCase()) == true)
            {
                Toast.makeText(this, "Sample data pictures do not show in your photo viewer.", Toast.LENGTH_SHORT).show();
                Toast.makeText(this, "Your own photos will show in your photo viewer.", Toast.LENGTH_SHORT).show();
            }
        }
        else
        {
            //Makes keyboard not display with next screen if keyboard visible
            oetImage1Comments.requestFocus();

            Intent i = new Intent();
            i.setAction(android.content.Intent.ACTION_VIEW);

            i.setDataAndType(Uri.parse("file://" + strImage1FilePath), "image/*");
            startActivity(i);
        }
    }


    /**
     * Opens photo 2 in an external viewer, or explains sample pictures, with the same rules as
     * clickedImage1View.
     */
    public void clickedImage2View(View view)
    {
        // The camera handler clears the field after display, so the path is read from its EditText.
        String strImage2FilePath = oetItemImage2FilePath.getText().toString();
        if (isNullOrBlank(strImage2FilePath))
        {
            String strItemName = oetItemTrackedItemName.getText().toString().trim();
            if (strItemName.toLowerCase().contains(strSampleData.toLowerCase()) == true)
            {
                Toast.makeText(this, "Sample data pictures do not show in your photo viewer.", Toast.LENGTH_SHORT).show();
                Toast.makeText(this, "Your own photos will show in your photo viewer.", Toast.LENGTH_SHORT).show();
            }
        }
        else
        {
            //Makes keyboard not display with next screen if keyboard visible
            oetImage2Comments.requestFocus();

            Intent i = new Intent();
            i.setAction(android.content.Intent.ACTION_VIEW);

            i.setDataAndType(Uri.parse("file://" + strImage2FilePath), "image/*");
            startActivity(i);
        }
    }


    /**
     * Builds a fresh PDF and hands it to an email app as an attachment. Exceptions are caught
     * here, show a toast, clear the path and hide the View button. A blank title makes createPDF
     * show a toast and leave the path empty, so nothing is sent.
     */
    private void clickedPDFEmailIt()
    {
        //start with a clean slate every time...
        oetPDFFileName.setText(null);

        //Create PDF file on file system first. Populate oetPDFFileName with path/filename
        try
        {
            createPDF("email");
        }
        catch (FileNotFoundException exception)
        {
            Toast.makeText(this, "Error: PDF file not found.", Toast.LENGTH_SHORT).show();
            exception.printStackTrace();
            oetPDFFileName.setText(null);
            obViewThePDF.setVisibility(View.GONE);
        }
        catch (DocumentException exception1)
        {
            Toast.makeText(this, "Error: PDF document exception.", Toast.LENGTH_SHORT).show();
            exception1.printStackTrace();
            oetPDFFileName.setText(null);
            obViewThePDF.setVisibility(View.GONE);
        }

        // After recreation ofPDFFile is null, so it is rebuilt from the path still shown in
        // oetPDFFileName.
        if (ofPDFFile == null)
        {
            //Recover from oetPDFFileName.
            String strRecoveredFileName = oetPDFFileName.getText().toString();
            if (strRecoveredFileName != null && !strRecoveredFileName.equalsIgnoreCase(""))
            {
                ofPDFFile = new File(strRecoveredFileName);
            }
        }

        // An empty oetPDFFileName means this call made no PDF, so nothing is sent.
        if (ofPDFFile != null && !oetPDFFileName.getText().toString().equalsIgnoreCase(""))
        {
            Intent email = new Intent(Intent.ACTION_SEND);

            //Subject
            email.putExtra(Intent.EXTRA_SUBJECT, "Stuffalicious PDF file: " + strFileNameFromTrackedItemNameFirstXXChars);

            //Body
            email.putExtra(Intent.EXTRA_TEXT, "Please see the attached file.");

            email.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(ofPDFFile));

            //Need this to prompt email clients only
            email.setType("message/rfc822");
            startActivity(email);
        }

    }


    /**
     * Builds the PDF without sending it. On success createPDF shows the "created" toast and moves
     * focus to the View button because the mode is "save".
     */
    private void clickedPDFSaveIt()
    {
        oetPDFFileName.setText(null);
        try
        {
            createPDF("save");
        }
        catch (FileNotFoundException exception)
        {
            Toast.makeText(this, "Error: PDF file not found.", Toast.LENGTH_SHORT).show();
            exception.printStackTrace();
            oetPDFFileName.setText(null);
            obViewThePDF.setVisibility(View.GONE);
        }
        catch (DocumentException exception1)
        {
            Toast.makeText(this, "Error: PDF document exception.", Toast.LENGTH_SHORT).show();
            exception1.printStackTrace();
            oetPDFFileName.setText(null);
            obViewThePDF.setVisibility(View.GONE);
        }

    }


    /**
     * Opens the last PDF in an app that handles "application/pdf". After recreation ofPDFFile is
     * rebuilt from the path EditText. FLAG_ACTIVITY_NO_HISTORY keeps the viewer off the back
     * stack.
     */
    private void clickedPDFViewIt()
    {
        if (ofPDFFile == null)
        {
            //Recover from oetPDFFileName
            String strRecoveredFileName = oetPDFFileName.getText().toString();
            if (strRecoveredFileName != null)
            {
                ofPDFFile = new File(strRecoveredFileName);
            }
        }

        if (ofPDFFile != null)
        {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(ofPDFFile), "application/pdf");
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

            PackageManager packageManager = getPackageManager();
            // resolveActivity returns null when no installed app handles the intent, and starting
            // it then would throw, so a toast is shown instead.
            if (intent.resolveActivity(packageManager) != null)
            {
                startActivity(intent);
            }
            else
            {
                Toast.makeText(this, "You do not have an app installed that can view PDF files.", Toast.LENGTH_SHORT).show();
            }
        }
    }



    /**
     * Removes photo 1 or 2 from its slot while keeping the record. The file is deleted only if its
     * path contains the package name, as camera files made under getExternalFilesDir do; other
     * files are only unlinked. A missing file or a directory changes nothing and the slot stays
     * shown. The stored record changes at the next save, which writes the now-empty path.
     */
    private void clickedRemoveImageXFileOnlyButKeepParentRecord(String strItemImageXFileName,int iImageNumberXOneToFour)
    {
        File ofFileToBeDeleted = new File(strItemImageXFileName);
        if (ofFileToBeDeleted.exists() && !ofFileToBeDeleted.isDirectory())
        {
            //We have an existing file.
            if (strItemImageXFileName.toLowerCase().contains(strPackageName.toLowerCase()))
            {
                //File is at package location, delete it
                ofFileToBeDeleted.delete();
                Toast.makeText(this, "Photo deleted", Toast.LENGTH_SHORT).show();
            }
            else
            {
                //File is NOT at package location, just remove link
                Toast.makeText(this, "Image link removed. The image is still in your gallery.", Toast.LENGTH_LONG).show();
            }

            // Slot numbers other than 1 and 2 clear no controls.
            if (iImageNumberXOneToFour == 1)
            {
                oivItemImage1View.setVisibility(View.GONE);
                obDeleteImage1OnEditScreen.setVisibility(View.GONE);
                oetItemImage1FilePath.setText(null);
                strCurrentTrackedItemImage1FilePath = null;
                oetImage1Comments.requestFocus();
            }

            if (iImageNumberXOneToFour == 2)
            {
                oivItemImage2View.setVisibility(View.GONE);
                obDeleteImage2OnEditScreen.setVisibility(View.GONE);
                oetItemImage2FilePath.setText(null);
                strCurrentTrackedItemImage2FilePath = null;
                oetImage2Comments.requestFocus();
            }

        }
    }


    /**
     * Validates the trimmed title, then builds one set of values from the EditTexts and inserts it
     * (add mode) or updates the row by id (edit mode). Column mapping: photo 1 path to
     * image_file_path, photo 2 path to text02, photo comments to tracking_category and
     * tracked_item_category, general comments to tracked_item_description.
     * loadTrackedItemInfoFromSQLDB reads the same columns, so the two must change together.
     */
    private void clickedSaveTrackedItem()
    {
        //Save the Tracked Item on the Edit Screen

        //Verify the data
        String strTrackedItemValueAtClickedSaveEvent = oetItemTrackedItemName.getText().toString().trim();
        if (strTrackedItemValueAtClickedSaveEvent.trim().equalsIgnoreCase(""))
        {
            Toast.makeText(getBaseContext(), "Please ENTER a name for the item.", Toast.LENGTH_LONG).show();
        }
        else
        {

            // The fields are refreshed from the EditTexts because the camera handler sets them to
            // null after drawing the thumbnail; the EditTexts keep the real paths.
            strCurrentTrackedItemImage1FilePath = oetItemImage1FilePath.getText().toString();
            strCurrentTrackedItemImage2FilePath = oetItemImage2FilePath.getText().toString();

            String strComments = oetCommentsDescription.getText().toString().trim();
            String strImage1Comments = oetImage1Comments.getText().toString().trim();
            String strImage2Comments = oetImage2Comments.getText().toString().trim();

            //Set today's date and time for Date Created and Date Updated
            Calendar ocCalendarAtSave =  Calendar.getInstance();
            // One timestamp is used for date_updated, and in add mode also for date_created and
            // my_pk, so all three match on a new row.
            SimpleDateFormat dfLong =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            long lTimeInMillis = ocCalendarAtSave.getTimeInMillis();
            String strDateTimeLongyyyyMMddHHmmssSSS = dfLong.format(lTimeInMillis);

            ContentValues oCV = new ContentValues();
            oCV.put("pseudo_table", "stuffaliciouspseudotable");

            //Storage
            oCV.put("tracked_item_value", strTrackedItemValueAtClickedSaveEvent.trim()); //Description of Stuff.
            oCV.put("image_file_path", strCurrentTrackedItemImage1FilePath); //Image 1 file path if populated from Camera or image picker
            oCV.put("text02", strCurrentTrackedItemImage2FilePath); //Image 2 file path if populated from Camera or image picker

            //Using these for Image 1 and 2 comments...
            oCV.put("tracking_category", strImage1Comments);
            oCV.put("tracked_item_category", strImage2Comments);

            oCV.put("tracked_item_description", strComments); //Additional comments

            //Dates
            oCV.put("date_updated", strDateTimeLongyyyyMMddHHmmssSSS.trim());
            // Every add-mode call inserts a new row. bJustSavedNewRecordBeingAdded tells
            // clickedAddNextTrackedItem not to save again.
            if (strEditScreenActionMode.trim().equalsIgnoreCase("add"))
            {
                //Add...
                oCV.put("date_created", strDateTimeLongyyyyMMddHHmmssSSS.trim());

                //Set my_pk
                //For this parent record being added
                String strMyPK = GlobalVariables.gvstrDeviceIDKey + " " + strDateTimeLongyyyyMMddHHmmssSSS.trim();
                oCV.put("my_pk", strMyPK);

                //Do it!
                getContentResolver().insert(DJDBContentProvider.CONTENT_URI, oCV);
                Toast.makeText(this, "Saved", Toast.LENGTH_SHORT).show();

                //Add 1 to GlobalVariable
                GlobalVariables.gviTotalUserEnteredTrackedItemsRecordCount = GlobalVariables.gviTotalUserEnteredTrackedItemsRecordCount + 1;

                bJustSavedNewRecordBeingAdded = true; //prevents a duplicate save in clickedAddNextTrackedItem()
            }
            else
            {
                //Edit mode
                Uri myUri = Uri.parse(DJDBContentProvider.CONTENT_URI + "/" + strTrackedItemRowId);
                getContentResolver().update(myUri, oCV, null, null);
                Toast.makeText(this, "Saved", Toast.LENGTH_SHORT).show();
            }
        }//end else

    }


    /**
     * Writes a letter-size PDF under external storage Documents/StuffaliciousFiles. The page order
     * is header lines, the file path, the title, photo 1 and its comment, photo 2 and its comment,
     * then the general comments. The path goes into oetPDFFileName before writing, and callers
     * treat a non-empty value as a made file. A blank title writes nothing, and errors from
     * opening the file or from the PDF library are thrown to the callers.
     */
    private void createPDF(String strRequestedForEmailOrSave) throws FileNotFoundException, DocumentException
    {
        Font fTimesRoman18Bold = new Font(Font.FontFamily.TIMES_ROMAN, 18, Font.BOLD);
        Font fUndefined18Bold = new Font(Font.FontFamily.UNDEFINED, 18f, Font.BOLD);

        Font fUndefined16Bold = new Font(Font.FontFamily.UNDEFINED, 16f, Font.BOLD);


        Font fUndefined8Italic = new Font(Font.FontFamily.UNDEFINED, 8f, Font.ITALIC);
        Font fUndefined8Normal = new Font(Font.FontFamily.UNDEFINED, 8f, Font.NORMAL);

        String strTrackedItemNameForPDF = oetItemTrackedItemName.getText().toString().trim();

        if (strTrackedItemNameForPDF != null && !strTrackedItemNameForPDF.equalsIgnoreCase(""))
        {
            //has at least one character

            // Create the Documents folder on external storage if it doesn't exist
            boolean bDocumentsFolderExists = true;
            // Only the Documents folder's mkdir result decides whether to continue; when it fails
            // the PDF is skipped and the path EditText gets an error message instead of a path.
            File oFileFolderForRootDocumentsOnDeVice = new File(Environment.getExternalStorageDirectory() + "/Documents");
            if (!oFileFolderForRootDocumentsOnDeVice.exists())
            {
                bDocumentsFolderExists = oFileFolderForRootDocumentsOnDeVice.mkdir();
            }


            if (bDocumentsFolderExists == true)
            {

                //Proceed with the folder creation and document file creation...
                File pdfFolder = new File(oFileFolderForRootDocumentsOnDeVice.getAbsolutePath(), "StuffaliciousFiles");
                if (!pdfFolder.exists())
                {
                    pdfFolder.mkdir();
                }

                Date date = new Date() ;
                // A second-resolution timestamp in the name gives each PDF its own file when built
                // at least a second apart.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
                String timeStamp = sdf.format(date) ;

                int iLengthOfTrackedItemName = strTrackedItemNameForPDF.length();
                int iLengthOfNameToUse = 20;
                if (iLengthOfTrackedItemName < 20)
                {
                    iLengthOfNameToUse = iLengthOfTrackedItemName;
                }
                // The PDF file name uses at most the first 20 characters of the title. Example:
                // "Vacuum cleaner bags spare ones (sample data)" becomes "Vacuum cleaner bags "
                // (ending in a space). A title such as "Bike helmet" (11 chars) is kept whole.
                // A path separator in the title becomes "_", so the file stays in pdfFolder.
                strFileNameFromTrackedItemNameFirstXXChars = strTrackedItemNameForPDF.substring(0, iLengthOfNameToUse).replace(File.separatorChar, '_');

                // Final name: the title prefix, "_", the timestamp, then ".pdf".
                ofPDFFile =  new File(pdfFolder, strFileNameFromTrackedItemNameFirstXXChars + "_" + timeStamp + ".pdf");
                String strFileName = ofPDFFile.getAbsolutePath();

                oetPDFFileName.setText(strFileName);
                // The output stream is opened before the document; a path that cannot be opened
                // throws FileNotFoundException from here to the caller.
                OutputStream oosOutputStream = new FileOutputStream(ofPDFFile);

                Document oDoc = new Document(PageSize.LETTER);
                PdfWriter opdfwPDFWriter = PdfWriter.getInstance(oDoc, oosOutputStream);
                // Strict image sequence keeps each image in the order it was added relative to the
                // text, instead of letting the writer move an image that does not fit to a later
                // page.
                opdfwPDFWriter.setStrictImageSequence(true);
                oDoc.open();

                oDoc.add(Chunk.NEWLINE);
                Paragraph oPRalveNexProductTitle = new Paragraph("Stuffalicious", fUndefined18Bold);
                oPRalveNexProductTitle.setAlignment(Element.ALIGN_CENTER);
                oDoc.add(oPRalveNexProductTitle);

                Paragraph oPARalveNexApp = new Paragraph("A Sample Maker app.", fUndefined8Normal);
                oPARalveNexApp.setAlignment(Element.ALIGN_CENTER);
                oDoc.add(oPARalveNexApp);

                Paragraph oPWebAddress = new Paragraph("www.samplemaker.example", fUndefined8Normal);
                oPWebAddress.setAlignment(Element.ALIGN_CENTER);
                oDoc.add(oPWebAddress);

                Paragraph oPEmailAddress = new Paragraph("info@samplemaker.example", fUndefined8Normal);
                oPEmailAddress.setAlignment(Element.ALIGN_CENTER);
                oDoc.add(oPEmailAddress);

                oDoc.add(Chunk.NEWLINE);
                Paragraph oPPDFFileName = new Paragraph("PDF file name is: " + strFileName, fUndefined8Italic);
                oPPDFFileName.setAlignment(Element.ALIGN_CENTER);
                oDoc.add(oPPDFFileName);

                oDoc.add(Chunk.NEWLINE);
                oDoc.add(Chunk.NEWLINE);

                Paragraph oPTrackedItemName = new Paragraph(strTrackedItemNameForPDF, fUndefined16Bold);
                oDoc.add(oPTrackedItemName);

                {
                    oDoc.add(Chunk.NEWLINE);
                    // Every image is scaled to fit a box of 65% of the page, keeping its shape.
                    // Letter is 612 x 792 points, so the box is 397 x 514 after truncation to int.
                    float fPageWidth = oDoc.getPageSize().getWidth();
                    float fPageHeight = oDoc.getPageSize().getHeight();
                    int iScaleWidth = (int)(fPageWidth * 0.65);
                    int iScaleHeight = (int)(fPageHeight * 0.65);

                    //Image 1: sample drawable or the user's photo. A title that only contains the
                    //sample marker has no drawable and takes the user's-photo branch.
                    if (bSampleDataRecord && !strSampleDataIndicator.equalsIgnoreCase(""))
                    {
                        // The drawable is chosen by the sample key. Each key is tested in its own
                        // if, and only one of the seven can match.
                        Drawable iDrawable = null;

                        if (strSampleDataIndicator.equalsIgnoreCase("sample1one_given_cards"))
                        {
                            iDrawable =  this.getResources().getDrawable(R.drawable.sample1_1);
                        }

                        if (strSampleDataIndicator.equalsIgnoreCase("sample2two_vac_bags"))
                        {
                            iDrawable =  this.getResources().getDrawable(R.drawable.sample2_1);
                        }

                        if (strSampleDataIndicator.equalsIgnoreCase("sample3three_tape_roll"))
                        {
                            iDrawable =  this.getResources().getDrawable(R.drawable.sample3_1);
                        }

                        if (strSampleDataIndicator.equalsIgnoreCase("sample4four_photo_paper"))
                        {
                            iDrawable =  this.getResources().getDrawable(R.drawable.sample4_1);
                        }

                        if (strSampleDataIndicator.equalsIgnoreCase("sample5five_spare_cards"))
                        {
                            iDrawable =  this.getResources().getDrawable(R.drawable.sample5_1);
                        }

                        if (strSampleDataIndicator.equalsIgnoreCase("sample6six_headphones"))
                        {
                            iDrawable =  this.getResources().getDrawable(R.drawable.sample6_1);
                        }

                        if (strSampleDataIndicator.equalsIgnoreCase("sample7seven_colored_threads"))
                        {
                            iDrawable =  this.getResources().getDrawable(R.drawable.sample7_1);
                        }

                        // cast drawable to a BitmapDrawable first
                        Bitmap bmp =((BitmapDrawable)iDrawable).getBitmap();
                        // The drawable's bitmap is re-encoded in memory as JPEG at quality 100,
                        // because the PDF image is built from bytes rather than a file.
                        ByteArrayOutputStream oStream = new ByteArrayOutputStream() ;
                        bmp.compress(Bitmap.CompressFormat.JPEG, 100, oStream);

                        Image iSampleImage = null;
                        try
                        {
                            iSampleImage  = Image.getInstance(oStream.toByteArray());

                        }
                        catch (IOException exceptionBitmapToByeArray)
                        {
                            exceptionBitmapToByeArray.printStackTrace();
                        }

                        iSampleImage.scaleToFit(iScaleWidth, iScaleHeight);
                        iSampleImage.setAlignment(Element.ALIGN_CENTER);
                        oDoc.add(iSampleImage);
                        oDoc.add(Chunk.NEWLINE);
                    }
                    else
                    {
                        // The path is refreshed from the EditText here. The same field decides
                        // below whether photo 1's comment is followed by a page break.
                        strCurrentTrackedItemImage1FilePath = oetItemImage1FilePath.getText().toString();
                        if (strCurrentTrackedItemImage1FilePath != null && !strCurrentTrackedItemImage1FilePath.equalsIgnoreCase(""))
                        {
                            Image oiImage1 = null;
                            try
                            {
                                oiImage1  = Image.getInstance(strCurrentTrackedItemImage1FilePath);
                            }
                            catch (IOException exceptionBitmapToByeArray)
                            {
                                exceptionBitmapToByeArray.printStackTrace();
                            }

                            // A photo that can't be read, such as one deleted outside the app, is left out.
                            if (oiImage1 != null)
                            {
                                // EXIF orientation is turned into the PDF rotation; only a
                                // non-zero value changes the image.
                                int iRotateDegrees = getImageRotationDegreesRequiredForPDF(strCurrentTrackedItemImage1FilePath);
                                if (iRotateDegrees != 0)
                                {
                                    //Only rotate when a rotation is needed.
                                    oiImage1.setRotationDegrees(iRotateDegrees);
                                    oiImage1.rotate();
                                }

                                oiImage1.scaleToFit(iScaleWidth, iScaleHeight);
                                oiImage1.setAlignment(Element.ALIGN_CENTER);
                                oDoc.add(oiImage1);
                                oDoc.add(Chunk.NEWLINE);
                            }
                        }
                    }


                    //Add the image 1 comments (if present)
                    String strImage1Comments = oetImage1Comments.getText().toString();
                    // Photo 1's comment is printed as a paragraph. With a photo path, the next
                    // content starts on a new page; without one, only a blank line follows. Sample
                    // records have an empty path field, so their comment gets a blank line.
                    if (strImage1Comments != null && !strImage1Comments.equalsIgnoreCase(""))
                    {
                        oDoc.add(new Paragraph(oetImage1Comments.getText().toString()));
                        if (strCurrentTrackedItemImage1FilePath != null && !strCurrentTrackedItemImage1FilePath.equalsIgnoreCase(""))
                        {
                            oDoc.newPage();
                        }
                        else
                        {
                            oDoc.add(Chunk.NEWLINE);

                        }

                    }


                    //Image 2: sample drawable or the user's photo
                    if  (bSampleDataRecord && !strSampleDataIndicator.equalsIgnoreCase(""))
                    {
                        // Photo 2 sample drawable, chosen by the same seven keys as photo 1.
                        Drawable iDrawable = null;

                        if (strSampleDataIndicator.equalsIgnoreCase("sample1one_given_cards"))
                        {
                            iDrawable =  this.getResources().getDrawable(R.drawable.sample1_2);
                        }

                        if (strSampleDataIndicator.equalsIgnoreCase("sample2two_vac_bags"))
                        {
                            iDrawable =  this.getResources().getDrawable(R.drawable.sample2_2);
                        }

                        if (strSampleDataIndicator.equalsIgnoreCase("sample3three_tape_roll"))
                        {
                            iDrawable =  this.getResources().getDrawable(R.drawable.sample3_2);
                        }

                        if (strSampleDataIndicator.equalsIgnoreCase("sample4four_photo_paper"))
                        {
                            iDrawable =  this.getResources().getDrawable(R.drawable.sample4_2);
                        }

                        if (strSampleDataIndicator.equalsIgnoreCase("sample5five_spare_cards"))
                        {
                            iDrawable =  this.getResources().getDrawable(R.drawable.sample5_2);
                        }

                        if (strSampleDataIndicator.equalsIgnoreCase("sample6six_headphones"))
                        {
                            iDrawable =  this.getResources().getDrawable(R.drawable.sample6_2);
                        }

                        if (strSampleDataIndicator.equalsIgnoreCase("sample7seven_colored_threads"))
                        {
                            iDrawable =  this.getResources().getDrawable(R.drawable.sample7_2);
                        }

                        // cast drawable to a BitmapDrawable first
                        Bitmap bmp =((BitmapDrawable)iDrawable).getBitmap();
                        // Same in-memory JPEG encoding as the photo 1 sample image.
                        ByteArrayOutputStream oStream = new ByteArrayOutputStream() ;
                        bmp.compress(Bitmap.CompressFormat.JPEG, 100, oStream);

                        Image iSampleImage = null;
                        try
                        {
                            iSampleImage  = Image.getInstance(oStream.toByteArray());

                        }
                        catch (IOException exceptionBitmapToByeArray)
                        {
                            exceptionBitmapToByeArray.printStackTrace();
                        }

                        iSampleImage.scaleToFit(iScaleWidth, iScaleHeight);
                        iSampleImage.setAlignment(Element.ALIGN_CENTER);
                        oDoc.add(iSampleImage);
                        oDoc.add(Chunk.NEWLINE);
                    }
                    else
                    {
                        // Refreshed from the EditText; the value also decides the page break after
                        // photo 2's comment.
                        strCurrentTrackedItemImage2FilePath = oetItemImage2FilePath.getText().toString();
                        if (strCurrentTrackedItemImage2FilePath != null && !strCurrentTrackedItemImage2FilePath.equalsIgnoreCase(""))
                        {
                            Image oiImage2 = null;
                            try
                            {
                                oiImage2  = Image.getInstance(strCurrentTrackedItemImage2FilePath);
                            }
                            catch (IOException exceptionBitmapToByeArray)
                            {
                                exceptionBitmapToByeArray.printStackTrace();
                            }

                            if (oiImage2 != null)
                            {
                                // Same EXIF-based rotation as photo 1.
                                int iRotateDegrees = getImageRotationDegreesRequiredForPDF(strCurrentTrackedItemImage2FilePath);
                                if (iRotateDegrees != 0)
                                {
                                    //Only rotate when a rotation is needed.
                                    oiImage2.setRotationDegrees(iRotateDegrees);
                                    oiImage2.rotate();
                                }

                                oiImage2.scaleToFit(iScaleWidth, iScaleHeight);
                                oiImage2.setAlignment(Element.ALIGN_CENTER);

                                oDoc.add(oiImage2);
                                oDoc.add(Chunk.NEWLINE);
                            }
                        }
                    }

                    //Add the image 2 comments (if present)
                    String strImage2Comments = oetImage2Comments.getText().toString();
                    // Photo 2's comment, followed by a new page when a photo 2 path exists,
                    // otherwise a blank line.
                    if (strImage2Comments != null && !strImage2Comments.equalsIgnoreCase(""))
                    {
                        oDoc.add(new Paragraph(oetImage2Comments.getText().toString()));
                        if (strCurrentTrackedItemImage2FilePath != null && !strCurrentTrackedItemImage2FilePath.equalsIgnoreCase(""))
                        {
                            oDoc.newPage();
                        }
                        else
                        {
                            oDoc.add(Chunk.NEWLINE);
                        }
                    }

                    //Add the additional comments (if present)
                    String strAdditionalComments = oetCommentsDescription.getText().toString();
                    // General comments come last and need no break after them.
                    if (strAdditionalComments != null && !strAdditionalComments.equalsIgnoreCase(""))
                    {
                        oDoc.add(new Paragraph(strAdditionalComments));
                    }

                }

                //Done
                oDoc.close();
                // The View button appears once the document is closed. Email requests skip the
                // toast because the email app opens next.
                obViewThePDF.setVisibility(View.VISIBLE);
                if (strRequestedForEmailOrSave.equalsIgnoreCase("save"))
                {
                    Toast.makeText(this, "PDF file created. Click the View button at the bottom of the screen if you wish to open it.", Toast.LENGTH_SHORT).show();

                    //set the focus on the view button
                    obViewThePDF.requestFocus();
                }

            }
            else
            {
                //Recovery from failed folder creation
                Toast.makeText(this, "Failed to create PDF.", Toast.LENGTH_SHORT).show();
                // The EditText gets this message instead of a path.
                oetPDFFileName.setText("Failed to create PDF.");
                obViewThePDF.setVisibility(View.GONE);
            }
        }
        else
        {
            Toast.makeText(this, "Please fill in the Stuff at the top of the screen.", Toast.LENGTH_SHORT).show();
            oetItemTrackedItemName.requestFocus();
        }

    }


    /**
     * Binds every view to its field and attaches click handling. Most buttons route to onClick
     * through this, while the three PDF buttons get their own listeners. It must run after
     * setContentView and after the screen width is stored in GlobalVariables.
     */
    private void findViewsAndSetListeners()
    {
        obDeleteTrackedItemOnEditScreen = (Button) findViewById(R.id.vbDeleteTrackedItemOnEditScreen);
        obDeleteTrackedItemOnEditScreen.setOnClickListener(this);

        Button obSaveItemOnEditScreen = (Button) findViewById(R.id.vbSaveTrackedItemOnEditScreen);
        obSaveItemOnEditScreen.setOnClickListener(this);

        Button obSaveButtonAtTopRightOfEditScreen = (Button) findViewById(R.id.vbSaveButtonAtTopRightOfEditScreen);
        obSaveButtonAtTopRightOfEditScreen.setOnClickListener(this);


        obAddNextTrackedItemOnEditScreen = (Button) findViewById(R.id.vbAddNextTrackedItemOnEditScreen);
        obAddNextTrackedItemOnEditScreen.setOnClickListener(this);

        obTakePhotoImage1OnEditScreen = (Button) findViewById(R.id.vbTakePhotoImage1OnEditScreen);
        obTakePhotoImage1OnEditScreen.setOnClickListener(this);

        obTakePhotoImage2OnEditScreen = (Button) findViewById(R.id.vbTakePhotoImage2OnEditScreen);
        obTakePhotoImage2OnEditScreen.setOnClickListener(this);

        obDeleteImage1OnEditScreen = (Button) findViewById(R.id.vbDeleteImage1OnEditScreen);
        obDeleteImage1OnEditScreen.setOnClickListener(this);

        obDeleteImage2OnEditScreen = (Button) findViewById(R.id.vbDeleteImage2OnEditScreen);
        obDeleteImage2OnEditScreen.setOnClickListener(this);

        Button obGetPhotoImage1FromGalleryOnEditScreen = (Button) findViewById(R.id.vbGetPhotoImage1FromGalleryOnEditScreen);
        obGetPhotoImage1FromGalleryOnEditScreen.setOnClickListener(this);

        Button obGetPhotoImage2FromGalleryOnEditScreen = (Button) findViewById(R.id.vbGetPhotoImage2FromGalleryOnEditScreen);
        obGetPhotoImage2FromGalleryOnEditScreen.setOnClickListener(this);





        oivItemImage1View = (ImageView) findViewById(R.id.vivItemImage1View);
        // Square thumbnail area: screen width minus 20 px on both sides of the square, e.g. 720 px
        // wide gives 700 x 700.
        int iNewImage1WidthHeight = GlobalVariables.gviWidthPixels - 20;
        oivItemImage1View.getLayoutParams().width = iNewImage1WidthHeight;
        oivItemImage1View.getLayoutParams().height = iNewImage1WidthHeight;

        oivItemImage2View = (ImageView) findViewById(R.id.vivItemImage2View);
        int iNewImage2WidthHeight = GlobalVariables.gviWidthPixels - 20;
        oivItemImage2View.getLayoutParams().width = iNewImage2WidthHeight;
        oivItemImage2View.getLayoutParams().height = iNewImage2WidthHeight;


        oetItemTrackedItemName = (EditText) findViewById(R.id.vetItemTrackedItemName);

        oetCommentsDescription = (EditText) findViewById(R.id.vetComments);
        oetItemImage1FilePath = (EditText) findViewById(R.id.vetItemImage1FilePath);
        oetItemImage2FilePath = (EditText) findViewById(R.id.vetItemImage2FilePath);

        oetImage1Comments = (EditText) findViewById(R.id.vetImage1Comments);
        oetImage2Comments = (EditText) findViewById(R.id.vetImage2Comments);

        ollLinearLayoutAuditTrailOnEditScreen = (LinearLayout) findViewById(R.id.vllLinearLayoutAuditTrailItemEdit);
        otvDateTimeCreatedFriendlyDisplay = (TextView) findViewById(R.id.vtvDateTimeCreatedFriendlyDisplay);
        otvDateTimeLastUpdatedFriendlyDisplay = (TextView) findViewById(R.id.vtvDateTimeLastUpdatedFriendlyDisplay);
        otvRowIdInAuditTrail = (TextView) findViewById(R.id.vtvRowIdInAuditTrail);

        oetPDFFileName = (EditText) findViewById(R.id.vetPDFFileName);


        Button obSaveThePDF = (Button) findViewById(R.id.vbSaveThePDF);
        obSaveThePDF.setOnClickListener(new View.OnClickListener()
                                        {
                                            @Override
                                            public void onClick(View view)
                                            {
                                                clickedPDFSaveIt();
                                            }
                                        }
        );

        obViewThePDF = (Button) findViewById(R.id.vbViewThePDF);
        obViewThePDF.setOnClickListener(new View.OnClickListener()
                                        {
                                            @Override
                                            public void onClick(View view)
                                            {
                                                clickedPDFViewIt();
                                            }
                                        }
        );

        Button obEmailThePDF = (Button) findViewById(R.id.vbEmailThePDF);
        obEmailThePDF.setOnClickListener(new View.OnClickListener()
                                         {
                                             @Override
                                             public void onClick(View view)
                                             {
                                                 clickedPDFEmailIt();
                                             }
                                         }
        );

    }


    /**
     * Turns a stored "yyyy-MM-dd HH:mm:ss.SSS" timestamp into day name, short month, two-digit
     * day, year and a 12-hour time, joined as "E MMM dd, yyyy @ time". Day and month names and the
     * AM/PM marker follow the default locale.
     */
    private String getDateTimeInFriendlyFormat(String strDateTimeInAsyyyyMMddHHmmssSSS)
    {
        SimpleDateFormat sdfFull =  new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        Date dtFull = null;
        try
        {
            dtFull = sdfFull.parse(strDateTimeInAsyyyyMMddHHmmssSSS);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }


        SimpleDateFormat sdfDayOfWeek =  new SimpleDateFormat("E");
        String finalDayOfWeek = sdfDayOfWeek.format(dtFull);

        SimpleDateFormat sdfMMM =  new SimpleDateFormat("MMM");
        String finalMonth = sdfMMM.format(dtFull);

        SimpleDateFormat sdfDD =  new SimpleDateFormat("dd");
        String finalDD = sdfDD.format(dtFull);

        SimpleDateFormat sdfYYYY =  new SimpleDateFormat("yyyy");
        String finalYYYY = sdfYYYY.format(dtFull);

        //Leading zero of the hour is stripped below
        SimpleDateFormat sdfTime =  new SimpleDateFormat("hh:mma");
        String finalTime = sdfTime.format(dtFull);

        String strZero = "0";
        // Only the first character is checked: "03:05PM" becomes "3:05PM", while "12:30AM" is kept
        // as it is.
        String strFirstCharacter = finalTime.substring(0, 1);

        String strFinalTimeRemovedLeadingZero = "";
        if (strFirstCharacter.equals(strZero))
        {
            strFinalTimeRemovedLeadingZero = finalTime.substring(1);
        }
        else
        {
            strFinalTimeRemovedLeadingZero = finalTime;
        }

        String strFriendlyDateTime = finalDayOfWeek + " " + finalMonth + " " + finalDD + ", " + finalYYYY  + " @ " + strFinalTimeRemovedLeadingZero;
        return strFriendlyDateTime;
    }


    /**
     * Reads the EXIF orientation and returns the clockwise turn for a Matrix: ROTATE_90 gives 90,
     * ROTATE_180 gives 180, ROTATE_270 gives 270. Any other value, a missing tag or an unreadable
     * file gives 0, so mirrored orientations are not handled.
     */
    private int getImageRotationDegreesForImageXDisplayOnScreen(String strImageXFilePath)
    {
        ExifInterface exif = null;
        try
        {
            exif = new ExifInterface(strImageXFilePath);
        }
        catch (IOException exception)
        {
            exception.printStackTrace();
            return 0;
        }


        String orientString = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
        int iOrientationDetected = ExifInterface.ORIENTATION_NORMAL;
        // A missing orientation tag is treated as normal, which gives 0 degrees.
        if(orientString != null)
        {
            iOrientationDetected = Integer.parseInt(orientString);
        }

        int iRotationAngle = 0;
        if (iOrientationDetected == ExifInterface.ORIENTATION_ROTATE_90)
        {
            iRotationAngle = 90;
        }
        if (iOrientationDetected == ExifInterface.ORIENTATION_ROTATE_180)
        {
            iRotationAngle = 180;
        }
        if (iOrientationDetected == ExifInterface.ORIENTATION_ROTATE_270)
        {
            iRotationAngle = 270;
        }

        return iRotationAngle;
    }


    /**
     * Same EXIF reading as the screen version, but with 90 and 270 swapped: ROTATE_90 gives 270
     * and ROTATE_270 gives 90. The PDF library measures rotation counter-clockwise, so 270 there
     * is the same turn as 90 clockwise on screen.
     */
    private int getImageRotationDegreesRequiredForPDF(String strImageXFilePath)
    {
        ExifInterface exif = null;
        try
        {
            exif = new ExifInterface(strImageXFilePath);
        }
        catch (IOException exception)
        {
            exception.printStackTrace();
            return 0;
        }


        String orientString = exif.getAttribute(ExifInterface.TAG_ORIENTATION);
        int iOrientationDetected = ExifInterface.ORIENTATION_NORMAL;
        if(orientString != null)
        {
            iOrientationDetected = Integer.parseInt(orientString);
        }

        int iRotationAngle = 0;
        if (iOrientationDetected == ExifInterface.ORIENTATION_ROTATE_90)
        {
            iRotationAngle = 270;
        }
        if (iOrientationDetected == ExifInterface.ORIENTATION_ROTATE_180)
        {
            iRotationAngle = 180;
        }
        if (iOrientationDetected == ExifInterface.ORIENTATION_ROTATE_270)
        {
            iRotationAngle = 90;
        }

        return iRotationAngle;
    }


    /**
     * Two-pass decode keeps large photos from being loaded whole. The first pass reads only the
     * size. The pixel count then picks the sample size: up to 2,000,000 gives 2, up to 4,000,000
     * gives 4, up to 8,000,000 gives 8, and above that 16. A 4000 x 3000 photo (12,000,000 pixels)
     * takes 16 and decodes to roughly 250 x 188 before rotation.
     */
    private Bitmap getImageXScaledDownAndRotatedForScreenDisplay(String strImageXFilePath)
    {
        // Get the dimensions of the photo
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        bmOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(strImageXFilePath, bmOptions);
        int iPhotoWidth = bmOptions.outWidth;
        int iPhotoHeight = bmOptions.outHeight;
        // The product is computed in double because of the leading 1.0.
        Double dPhotoSizeInPixels = 1.0 * iPhotoWidth * iPhotoHeight;

        // Determine how much to scale down the image by size above
        bmOptions.inJustDecodeBounds = false;

        if (dPhotoSizeInPixels <= 2000000)
        {
            bmOptions.inSampleSize = 2;
        }
        else
        {
            if (dPhotoSizeInPixels <= 4000000)
            {
                bmOptions.inSampleSize = 4;
            }
            else
            {
                if (dPhotoSizeInPixels <= 8000000)
                {
                    bmOptions.inSampleSize = 8;
                }
                else
                {
                    bmOptions.inSampleSize = 16;
                }
            }
        }

        Bitmap obmScaledDownBitmap = BitmapFactory.decodeFile(strImageXFilePath,bmOptions);

        //Rotate if expected
        int iRotationAngle = getImageRotationDegreesForImageXDisplayOnScreen(strImageXFilePath);
        Matrix matrix = new Matrix();
        // createBitmap moves the rotated result to the origin, so the pivot given here does not
        // shift the output.
        matrix.setRotate(iRotationAngle, obmScaledDownBitmap.getWidth(), obmScaledDownBitmap.getHeight());
        // After the second decode, outWidth and outHeight hold the sampled size, so they match the
        // bitmap being copied.
        Bitmap obmRotatedScaledDownBitmap = Bitmap.createBitmap(obmScaledDownBitmap, 0, 0, bmOptions.outWidth, bmOptions.outHeight, matrix, true);

        return obmRotatedScaledDownBitmap;
    }


    /**
     * Creates an empty .jpg in the app's private external folder before the camera runs, and
     * writes its path into the field and the EditText. The path therefore already exists when the
     * result comes back. That folder path contains the package name, which the delete helpers test
     * for.
     */
    private File image1FileCreateFile() throws IOException
    {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String image1ItemFileName = "stuffalicious" + "_" + timeStamp + "_";

        //App-private folder on external storage
        File ofItemStorageDir = getExternalFilesDir(null);
        // createTempFile appends digits to the "stuffalicious_<yyyyMMdd_HHmmss>_" prefix, so two
        // shots in the same second still get distinct files.
        File ofItemImageFile = File.createTempFile(image1ItemFileName, ".jpg", ofItemStorageDir);
        // Save a file: path for use with ACTION_VIEW intents
        strCurrentImage1FilePathWithFilePrefix  = "file:" + ofItemImageFile.getAbsolutePath();

        //Used in imageDispatchTakeImage1Intent() and imageHandleCameraImage1From_onActivityResult()
        strCurrentTrackedItemImage1FilePath = ofItemImageFile.getAbsolutePath();
        oetItemImage1FilePath.setText(strCurrentTrackedItemImage1FilePath);

        return ofItemImageFile;
    }


    /**
     * Same as image1FileCreateFile, but fills the photo 2 field and EditText.
     */
    private File image2FileCreateFile() throws IOException
    {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String image2ItemFileName = "stuffalicious" + "_" + timeStamp + "_";

        //App-private folder on external storage
        File ofItemStorageDir = getExternalFilesDir(null);
        File ofItemImageFile = File.createTempFile(image2ItemFileName, ".jpg", ofItemStorageDir);
        // Save a file: path for use with ACTION_VIEW intents
        strCurrentImage2FilePathWithFilePrefix  = "file:" + ofItemImageFile.getAbsolutePath();

        //Used in imageDispatchTakeImage2Intent() and imageHandleCameraImage2From_onActivityResult()
        strCurrentTrackedItemImage2FilePath = ofItemImageFile.getAbsolutePath();
        oetItemImage2FilePath.setText(strCurrentTrackedItemImage2FilePath);

        return ofItemImageFile;
    }



    /**
     * Launches the camera with EXTRA_OUTPUT pointing at a new empty file. Sample records are
     * refused with a toast. With no camera app, nothing happens, and if the file cannot be created
     * the camera is not started.
     */
    private void imageDispatchTakeImage1Intent()
    {
        //Ensure keyboard not presented (if last entry was EditText)
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        if (bSampleDataRecord == true)
        {
            Toast.makeText(this, "Sample data images can't be replaced.", Toast.LENGTH_SHORT).show();
        }
        else
        {
            Intent takeImage1Intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            if (takeImage1Intent.resolveActivity(getPackageManager()) != null)
            {
                // Create the File where the image should go
                File photoImage1File = null;
                // Read before image1FileCreateFile overwrites the EditText, so a cancelled camera
                // can put the old path back.
                strImage1FilePathBeforeCamera = oetItemImage1FilePath.getText().toString();
                try
                {
                    photoImage1File = image1FileCreateFile();

                    //Set the path of the Image File in the required field
                    strCurrentTrackedItemImage1FilePath = photoImage1File.getAbsolutePath();

                    takeImage1Intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoImage1File));
                }
                catch (IOException ex)
                {
                    // Error occurred while creating the File
                    ex.printStackTrace();

                    photoImage1File = null;
                    strCurrentTrackedItemImage1FilePath = null;
                }

                //Continue only if the File was successfully created
                if (photoImage1File != null)
                {
                    startActivityForResult(takeImage1Intent, REQUEST_TAKE_IMAGE1);
                }
            }
        }
    }


    /**
     * Same camera launch for photo 2, with its own saved previous path and request code.
     */
    private void imageDispatchTakeImage2Intent()
    {
        //Ensure keyboard not presented (if last entry was EditText)
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        if (bSampleDataRecord == true)
        {
            Toast.makeText(this, "Sample data images can't be replaced.", Toast.LENGTH_SHORT).show();
        }
        else
        {
            Intent takeImage2Intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            if (takeImage2Intent.resolveActivity(getPackageManager()) != null)
            {
                // Create the File where the image should go
                File photoImage2File = null;
                strImage2FilePathBeforeCamera = oetItemImage2FilePath.getText().toString();
                try
                {
                    photoImage2File = image2FileCreateFile();

                    //Set the path of the Image File in the required field
                    strCurrentTrackedItemImage2FilePath = photoImage2File.getAbsolutePath();

                    takeImage2Intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoImage2File));
                }
                catch (IOException ex)
                {
                    // Error occurred while creating the File
                    ex.printStackTrace();

                    photoImage2File = null;
                    strCurrentTrackedItemImage2FilePath = null;
                }

                //Continue only if the File was successfully created
                if (photoImage2File != null)
                {
                    startActivityForResult(takeImage2Intent, REQUEST_TAKE_IMAGE2);
                }
            }
        }
    }


    private void imageFileDeleteBecauseParentRecordIsBeingDeleted(String strItemImageFileName)
    {
        // Only deletes the file if it is in the application data folder.
        File ofFileToBeDeleted = new File(strItemImageFileName);
        if (ofFileToBeDeleted != null && ofFileToBeDeleted.exists() && !ofFileToBeDeleted.isDirectory())
        {
            // Camera files made under getExternalFilesDir contain the package name and are
            // deleted; photos picked from the gallery elsewhere do not contain it and are kept.
            if (strItemImageFileName.toLowerCase().contains(strPackageName.toLowerCase()))
            {
                //File is at package location, delete it
                ofFileToBeDeleted.delete();
            }
        }
    }


    private void imageFileDeleteImage1FileOnlyButKeepParentRecord_OLDCODE(String strItemImage1FileName)
    {
        File ofFileToBeDeleted = new File(strItemImage1FileName);
        if (ofFileToBeDeleted != null && ofFileToBeDeleted.exists() && !ofFileToBeDeleted.isDirectory())
        {
            ofFileToBeDeleted.delete();

            //Hide the deleted image 1
            oivItemImage1View.setVisibility(View.GONE);
            obDeleteImage1OnEditScreen.setVisibility(View.GONE);

            //Clear the controls for the deleted image 1
            oetItemImage1FilePath.setText(null);
            strCurrentTrackedItemImage1FilePath = null;

            Toast.makeText(this, "Photo 1 deleted", Toast.LENGTH_SHORT).show();
        }
    }


    private void imageFileDeleteImage2FileOnlyButKeepParentRecord_OLDCODE(String strItemImage2FileName)
    {
        File ofFileToBeDeleted = new File(strItemImage2FileName);
        if (ofFileToBeDeleted != null && ofFileToBeDeleted.exists() && !ofFileToBeDeleted.isDirectory())
        {
            ofFileToBeDeleted.delete();

            //Hide the deleted image 2
            oivItemImage2View.setVisibility(View.GONE);
            obDeleteImage2OnEditScreen.setVisibility(View.GONE);

            //Clear the controls for the deleted image 2
            oetItemImage2FilePath.setText(null);
            strCurrentTrackedItemImage2FilePath = null;

            Toast.makeText(this, "Photo 2 deleted", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Opens a chooser for local images through ACTION_GET_CONTENT. The request number, one of the
     * two gallery codes, tells onActivityResult which slot receives the pick. Sample records are
     * refused.
     */
    private void imageGetPhotoImageXOneToFourFromGalleryIntent(int iRequestNumber)
    {
        if (bSampleDataRecord == true)
        {
            Toast.makeText(this, "Sample data images can't be replaced.", Toast.LENGTH_SHORT).show();
        }
        else
        {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);

            startActivityForResult(Intent.createChooser(intent, "Select Picture"), iRequestNumber);
        }
    }


    /**
     * Draws the camera photo from the path set at launch, then sets the field to null. The
     * EditText still holds the path, and that is what save and the viewer read.
     */
    private void imageHandleCameraImage1From_onActivityResult()
    {
        if (strCurrentTrackedItemImage1FilePath != null && strCurrentTrackedItemImage1FilePath.length() > 0)
        {
            //Display the image 1
            imageSetImage1ViewThumbnailContents();

            //Clear the variable for next time through
            strCurrentTrackedItemImage1FilePath = null;
        }
    }


    /**
     * Camera photo 2 display, same as photo 1.
     */
    private void imageHandleCameraImage2From_onActivityResult()
    {
        if (strCurrentTrackedItemImage2FilePath != null && strCurrentTrackedItemImage2FilePath.length() > 0)
        {
            //Display the image 2
            imageSetImage2ViewThumbnailContents();

            //Clear the variable for next time through
            strCurrentTrackedItemImage2FilePath = null;
        }
    }


    /**
     * Unlike the camera handler, the gallery handler keeps the field set and moves focus to the
     * photo's comment box.
     */
    private void imageHandleGalleryImage1From_onActivityResult()
    {
        if (strCurrentTrackedItemImage1FilePath != null && strCurrentTrackedItemImage1FilePath.length() > 0)
        {
            //Display the image 1
            imageSetImage1ViewThumbnailContents();

            //Bring the cursor to the comment for this photo.
            oetImage1Comments.requestFocus();
        }
    }


    /**
     * Gallery photo 2 display and focus, same as photo 1.
     */
    private void imageHandleGalleryImage2From_onActivityResult()
    {
        if (strCurrentTrackedItemImage2FilePath != null && strCurrentTrackedItemImage2FilePath.length() > 0)
        {
            //Display the image 2
            imageSetImage2ViewThumbnailContents();

            //Bring the cursor to the comment for this photo.
            oetImage2Comments.requestFocus();
        }
    }


    private void imageSetForSampleData_OLDCODE(String strItemToShow)
    {
        if (strItemToShow.equalsIgnoreCase("sample1one_given_cards"))
        {
            oivItemImage1View.setImageResource(R.drawable.sample1_1);
            oivItemImage2View.setImageResource(R.drawable.sample1_2);
        }

        if (strItemToShow.equalsIgnoreCase("sample2two_vac_bags"))
        {
            oivItemImage1View.setImageResource(R.drawable.sample2_1);
            oivItemImage2View.setImageResource(R.drawable.sample2_2);
        }

        if (strItemToShow.equalsIgnoreCase("sample3three_tape_roll"))
        {
            oivItemImage1View.setImageResource(R.drawable.sample3_1);
            oivItemImage2View.setImageResource(R.drawable.sample3_2);
        }

        if (strItemToShow.equalsIgnoreCase("sample4four_photo_paper"))
        {
            oivItemImage1View.setImageResource(R.drawable.sample4_1);
            oivItemImage2View.setImageResource(R.drawable.sample4_2);
        }

        if (strItemToShow.equalsIgnoreCase("sample5five_spare_cards"))
        {
            oivItemImage1View.setImageResource(R.drawable.sample5_1);
            oivItemImage2View.setImageResource(R.drawable.sample5_2);
        }

        if (strItemToShow.equalsIgnoreCase("sample6six_headphones"))
        {
            oivItemImage1View.setImageResource(R.drawable.sample6_1);
            oivItemImage2View.setImageResource(R.drawable.sample6_2);
        }

        if (strItemToShow.equalsIgnoreCase("sample7seven_colored_threads"))
        {
            oivItemImage1View.setImageResource(R.drawable.sample7_1);
            oivItemImage2View.setImageResource(R.drawable.sample7_2);
        }

        oetItemImage1FilePath.setText("");
        oetItemImage2FilePath.setText("");

        strCurrentTrackedItemImage1FilePath = "";
        strCurrentTrackedItemImage2FilePath = "";

        oivItemImage1View.setVisibility(View.VISIBLE);
        oivItemImage2View.setVisibility(View.VISIBLE);

        oivItemImage1View.setEnabled(false);
        oivItemImage2View.setEnabled(false);

        //Hide delete buttons...
        obDeleteImage1OnEditScreen.setVisibility(View.GONE);
        obDeleteImage2OnEditScreen.setVisibility(View.GONE);

        //Hide the take photo buttons, "Camera"
        obTakePhotoImage1OnEditScreen.setVisibility(View.GONE);
        obTakePhotoImage2OnEditScreen.setVisibility(View.GONE);
    }


    /**
     * Shows the pair of drawables for a sample key in both image views and makes both comment
     * boxes visible. It then blanks both path EditTexts and fields, so no file path is saved,
     * viewed or deleted for sample photos. A key matching none of the seven, such as "", sets no
     * images or visibility but still blanks the paths. loadTrackedItemInfoFromSQLDB may call it
     * once per empty slot, and a second call repeats the same result.
     */
    private void imageSetForSampleData(String strItemToShow)
    {
        //Comments are shown because comments may be added to sample data

        if (strItemToShow.equalsIgnoreCase("sample1one_given_cards"))
        {
            oivItemImage1View.setImageResource(R.drawable.sample1_1);
            oivItemImage2View.setImageResource(R.drawable.sample1_2);
            oivItemImage1View.setVisibility(View.VISIBLE);
            oivItemImage2View.setVisibility(View.VISIBLE);

            //Enabled Comments
            oetImage1Comments.setVisibility(View.VISIBLE);
            oetImage2Comments.setVisibility(View.VISIBLE);
        }

        if (strItemToShow.equalsIgnoreCase("sample2two_vac_bags"))
        {
            oivItemImage1View.setImageResource(R.drawable.sample2_1);
            oivItemImage2View.setImageResource(R.drawable.sample2_2);
            oivItemImage1View.setVisibility(View.VISIBLE);
            oivItemImage2View.setVisibility(View.VISIBLE);

            //Enabled Comments
            oetImage1Comments.setVisibility(View.VISIBLE);
            oetImage2Comments.setVisibility(View.VISIBLE);
        }

        if (strItemToShow.equalsIgnoreCase("sample3three_tape_roll"))
        {
            oivItemImage1View.setImageResource(R.drawable.sample3_1);
            oivItemImage2View.setImageResource(R.drawable.sample3_2);
            oivItemImage1View.setVisibility(View.VISIBLE);
            oivItemImage2View.setVisibility(View.VISIBLE);

            //Enabled Comments
            oetImage1Comments.setVisibility(View.VISIBLE);
            oetImage2Comments.setVisibility(View.VISIBLE);
        }

        if (strItemToShow.equalsIgnoreCase("sample4four_photo_paper"))
        {
            oivItemImage1View.setImageResource(R.drawable.sample4_1);
            oivItemImage2View.setImageResource(R.drawable.sample4_2);
            oivItemImage1View.setVisibility(View.VISIBLE);
            oivItemImage2View.setVisibility(View.VISIBLE);

            //Enabled Comments
            oetImage1Comments.setVisibility(View.VISIBLE);
            oetImage2Comments.setVisibility(View.VISIBLE);
        }

        if (strItemToShow.equalsIgnoreCase("sample5five_spare_cards"))
        {
            oivItemImage1View.setImageResource(R.drawable.sample5_1);
            oivItemImage2View.setImageResource(R.drawable.sample5_2);
            oivItemImage1View.setVisibility(View.VISIBLE);
            oivItemImage2View.setVisibility(View.VISIBLE);

            //Enabled Comments
            oetImage1Comments.setVisibility(View.VISIBLE);
            oetImage2Comments.setVisibility(View.VISIBLE);
        }

        if (strItemToShow.equalsIgnoreCase("sample6six_headphones"))
        {
            oivItemImage1View.setImageResource(R.drawable.sample6_1);
            oivItemImage2View.setImageResource(R.drawable.sample6_2);
            oivItemImage1View.setVisibility(View.VISIBLE);
            oivItemImage2View.setVisibility(View.VISIBLE);

            //Enabled Comments
            oetImage1Comments.setVisibility(View.VISIBLE);
            oetImage2Comments.setVisibility(View.VISIBLE);
        }

        if (strItemToShow.equalsIgnoreCase("sample7seven_colored_threads"))
        {
            oivItemImage1View.setImageResource(R.drawable.sample7_1);
            oivItemImage2View.setImageResource(R.drawable.sample7_2);
            oivItemImage1View.setVisibility(View.VISIBLE);
            oivItemImage2View.setVisibility(View.VISIBLE);

            //Enabled Comments
            oetImage1Comments.setVisibility(View.VISIBLE);
            oetImage2Comments.setVisibility(View.VISIBLE);
        }

        oetItemImage1FilePath.setText("");
        oetItemImage2FilePath.setText("");

        // "" rather than null, like the path EditTexts above.
        strCurrentTrackedItemImage1FilePath = "";
        strCurrentTrackedItemImage2FilePath = "";

        oivItemImage1View.setEnabled(true);
        oivItemImage2View.setEnabled(true);
    }


    /**
     * Draws photo 1 from strCurrentTrackedItemImage1FilePath, which callers set to a non-null path
     * first. If no file exists there, including for "", the image, its delete button and its
     * comment box are hidden. Otherwise a reduced, EXIF-rotated bitmap is shown with all three
     * visible.
     */
    private void imageSetImage1ViewThumbnailContents()
    {
        File ofFileToBeDisplayed = new File(strCurrentTrackedItemImage1FilePath);
        if (ofFileToBeDisplayed == null || !ofFileToBeDisplayed.exists())
        {
            //We have a non-existent image file.
            oivItemImage1View.setVisibility(View.GONE);
            obDeleteImage1OnEditScreen.setVisibility(View.GONE);
            oetImage1Comments.setVisibility(View.GONE);
        }
        else
        {
            //We have a valid image file.
            Bitmap obmRotatedScaledDownBitmap = getImageXScaledDownAndRotatedForScreenDisplay(strCurrentTrackedItemImage1FilePath);

            //Set the source of the ImageView
            oivItemImage1View.setImageBitmap(obmRotatedScaledDownBitmap);

            //Make the image 1 show up...
            oivItemImage1View.setVisibility(View.VISIBLE);
            obDeleteImage1OnEditScreen.setVisibility(View.VISIBLE);
            oetImage1Comments.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Photo 2 counterpart of imageSetImage1ViewThumbnailContents, reading
     * strCurrentTrackedItemImage2FilePath.
     */
    private void imageSetImage2ViewThumbnailContents()
    {
        File ofFileToBeDisplayed = new File(strCurrentTrackedItemImage2FilePath);
        if (ofFileToBeDisplayed == null || !ofFileToBeDisplayed.exists())
        {
            //We have a non-existent image file.
            oivItemImage2View.setVisibility(View.GONE);
            obDeleteImage2OnEditScreen.setVisibility(View.GONE);
            oetImage2Comments.setVisibility(View.GONE);
        }
        else
        {
            //We have a valid image file.
            Bitmap obmRotatedScaledDownBitmap = getImageXScaledDownAndRotatedForScreenDisplay(strCurrentTrackedItemImage2FilePath);

            //Set the source of the ImageView
            oivItemImage2View.setImageBitmap(obmRotatedScaledDownBitmap);

            //Make the image 2 show up...
            oivItemImage2View.setVisibility(View.VISIBLE);
            obDeleteImage2OnEditScreen.setVisibility(View.VISIBLE);
            oetImage2Comments.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Blank screen for a new record: both photo slots and their comment boxes are hidden, the PDF
     * View button and the audit trail are hidden, and the delete-record button is made invisible.
     */
    private void initialiseAddMode()
    {
        //No images yet: hide the image views, delete buttons and comments
        oetItemImage1FilePath.setText(null);
        oivItemImage1View.setVisibility(View.GONE);
        obDeleteImage1OnEditScreen.setVisibility(View.GONE);
        oetImage1Comments.setVisibility(View.GONE);

        oetItemImage2FilePath.setText(null);
        oivItemImage2View.setVisibility(View.GONE);
        obDeleteImage2OnEditScreen.setVisibility(View.GONE);
        oetImage2Comments.setVisibility(View.GONE);

        // INVISIBLE rather than GONE keeps the button's space in the layout.
        obDeleteTrackedItemOnEditScreen.setVisibility(Button.INVISIBLE);

        obViewThePDF.setVisibility(View.GONE);

        ollLinearLayoutAuditTrailOnEditScreen.setVisibility(View.GONE);
    }


    /**
     * Reads the "rowId" extra, loads that row and hides the keyboard unless the focus extra is
     * "quantity". It must run after findViewsAndSetListeners because loading fills the bound
     * views.
     */
    private void initialiseEditMode()
    {
        //Show the audit trail in EditMode
        ollLinearLayoutAuditTrailOnEditScreen.setVisibility(View.VISIBLE);

        strTrackedItemRowId = getIntent().getExtras().getString("rowId");

        loadTrackedItemInfoFromSQLDB();

        //Keep the keyboard hidden unless focus on quantity was requested
        if (strFocusRequested != null)
        {
            // For example, a focus of "quantity" leaves the soft input mode unchanged; any other
            // value, or null, hides the keyboard.
            if (strFocusRequested.trim().equalsIgnoreCase("quantity") == false)
            {
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            }
        }
        else
        {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }


    }

    /**
     * True for null, "" or whitespace only, such as "   ".
     */
    private static boolean isNullOrBlank(String s)
    {
        return (s==null || s.trim().equals(""));
    }

    /**
     * Queries the single row at CONTENT_URI/rowId and fills the screen. It sets the title and
     * sample state, the three comment boxes, then each photo slot, then the audit trail. A
     * non-empty photo path is stripped of "file:" and drawn; an empty or null one shows sample
     * drawables for sample records and otherwise hides that slot.
     */
    private void loadTrackedItemInfoFromSQLDB()
    {
        //Set associated variables from the data of the ItemRowID
        String[] strArrayColumns =
        {
            "_id",
            "pseudo_table",
            "tracking_category",
            "tracked_item_value",
            "tracked_item_category",
            "date_created",
            "date_updated",
            "date_time_begin",
            "date_time_end",
            "tracked_item_quantity",
            "tracked_item_description",
            "duration_seconds",
            "my_pk",
            "parent_pk",
            "parent_id",
            "image_file_path",
            "number_int_01",
            "number_real_01",
            "pleased_rating",
            "sub_category",
            "tags",
            "text01",
            "text02",
            "seq_rev_chron",
            "latitude",
            "longitude"
        };

        // The row id is appended to the provider URI, so the query returns at most that one row.
        Uri myUri = Uri.parse(DJDBContentProvider.CONTENT_URI + "/" + strTrackedItemRowId);

        Cursor oDBCursorPopulateOnEditMode = getContentResolver().query(myUri, strArrayColumns, null, null, null);
        if (oDBCursorPopulateOnEditMode != null)
        {
            // move to the first record of the resultset
            oDBCursorPopulateOnEditMode.moveToFirst();

            //Title of Stuff
            String strItemValueFromCursor = oDBCursorPopulateOnEditMode.getString(oDBCursorPopulateOnEditMode.getColumnIndexOrThrow("tracked_item_value"));
            oetItemTrackedItemName.setText(strItemValueFromCursor);

            bSampleDataRecord = false;
            strSampleDataIndicator = "";
            // Here any title containing "(sample data" marks the record as sample data.
            // strSampleDataIndicator is only set for the seven exact titles and stays "" for any
            // other title.
            if (strItemValueFromCursor.toLowerCase().contains("(sample data") == true)
            {
                bSampleDataRecord = true;
                if (strItemValueFromCursor.equalsIgnoreCase("Special cards from my love, anniversary cards and so on (sample data)"))
                {
                    strSampleDataIndicator = "sample1one_given_cards";
                }

                if (strItemValueFromCursor.equalsIgnoreCase("Vacuum cleaner bags spare ones (sample data)"))
                {
                    strSampleDataIndicator = "sample2two_vac_bags";
                }

                if (strItemValueFromCursor.equalsIgnoreCase("Large tape roll for sealing parcels (sample data)"))
                {
                    strSampleDataIndicator = "sample3three_tape_roll";
                }

                if (strItemValueFromCursor.equalsIgnoreCase("Photo paper glossy 4x6 (sample data)"))
                {
                    strSampleDataIndicator = "sample4four_photo_paper";
                }

                if (strItemValueFromCursor.equalsIgnoreCase("Spare cards for birthdays, anniversaries, anything (sample data)"))
                {
                    strSampleDataIndicator = "sample5five_spare_cards";
                }

                if (strItemValueFromCursor.equalsIgnoreCase("My purple headphones (sample data)"))
                {
                    strSampleDataIndicator = "sample6six_headphones";
                }

                if (strItemValueFromCursor.equalsIgnoreCase("Pretty colored threads for tying up gifts and so on (sample data)"))
                {
                    strSampleDataIndicator = "sample7seven_colored_threads";
                }

            }

            //Image 1 File
            String strImage1FilePath = oDBCursorPopulateOnEditMode.getString(oDBCursorPopulateOnEditMode.getColumnIndexOrThrow("image_file_path"));

            //Image 1 Comments
            String strImage1Comments = oDBCursorPopulateOnEditMode.getString(oDBCursorPopulateOnEditMode.getColumnIndexOrThrow("tracking_category"));
            //Image 2 File
            String strImage2FilePath = oDBCursorPopulateOnEditMode.getString(oDBCursorPopulateOnEditMode.getColumnIndexOrThrow("text02"));
            //Image 2 Comments
            String strImage2Comments = oDBCursorPopulateOnEditMode.getString(oDBCursorPopulateOnEditMode.getColumnIndexOrThrow("tracked_item_category"));

            //Comments
            String strComments = oDBCursorPopulateOnEditMode.getString(oDBCursorPopulateOnEditMode.getColumnIndexOrThrow("tracked_item_description"));

            //Audit trail values
            String strDateCreated = oDBCursorPopulateOnEditMode.getString(oDBCursorPopulateOnEditMode.getColumnIndexOrThrow("date_created"));
            String strDateUpdated = oDBCursorPopulateOnEditMode.getString(oDBCursorPopulateOnEditMode.getColumnIndexOrThrow("date_updated"));
            // The row id is shown in the audit trail; my_pk is kept for the history row written on
            // delete.
            String strItemRowId = oDBCursorPopulateOnEditMode.getString(oDBCursorPopulateOnEditMode.getColumnIndexOrThrow("_id"));
            strMyPKFromCursor = oDBCursorPopulateOnEditMode.getString(oDBCursorPopulateOnEditMode.getColumnIndexOrThrow("my_pk"));



            oetImage1Comments.setText(strImage1Comments);
            oetImage2Comments.setText(strImage2Comments);
            oetCommentsDescription.setText(strComments);

            // Each photo slot has three cases: a path with text, an empty string, and null. The
            // last two are handled the same way.
            if (strImage1FilePath != null)
            {
                //If not null.
                if (strImage1FilePath.length() > 0)
                {
                    //there is something
                    if (strImage1FilePath.substring(0, 5).equalsIgnoreCase("file:"))
                    {
                        strImage1FilePath = strImage1FilePath.substring(5);
                    }
                    oetItemImage1FilePath.setText(strImage1FilePath);
                    strCurrentTrackedItemImage1FilePath = strImage1FilePath;
                    imageSetImage1ViewThumbnailContents();
                    oivItemImage1View.setEnabled(true);
                }
                else
                {
                    //there is not something, no image,
                    if (bSampleDataRecord == true)
                    {
                        // Sample records fill both image views at once and blank both paths, even
                        // though it is reached from slot 1's empty-path branch.
                        imageSetForSampleData(strSampleDataIndicator);
                    }
                    else {
                        //No image: hide the image controls
                        oetItemImage1FilePath.setText(null);
                        oivItemImage1View.setVisibility(View.GONE);
                        obDeleteImage1OnEditScreen.setVisibility(View.GONE);
                        oetImage1Comments.setVisibility(View.GONE);
                        oivItemImage1View.setEnabled(false);
                        strCurrentTrackedItemImage1FilePath = null;
                    }
                }
            }
            else
            {
                //null, no image,
                if (bSampleDataRecord == true)
                {
                    imageSetForSampleData(strSampleDataIndicator);
                }
                else
                {
                    //not sample data, don't have any image
                    oetItemImage1FilePath.setText(null);
                    oivItemImage1View.setVisibility(View.GONE);
                    obDeleteImage1OnEditScreen.setVisibility(View.GONE);
                    oetImage1Comments.setVisibility(View.GONE);
                    oivItemImage1View.setEnabled(false);
                    strCurrentTrackedItemImage1FilePath = null;
                }

            }

            // Photo 2 slot, with the same three cases as photo 1.
            if (strImage2FilePath != null)
            {
                //If not null.
                if (strImage2FilePath.length() > 0)
                {
                    //there is something
                    if (strImage2FilePath.substring(0, 5).equalsIgnoreCase("file:"))
                    {
                        strImage2FilePath = strImage2FilePath.substring(5);
                    }
                    oetItemImage2FilePath.setText(strImage2FilePath);
                    strCurrentTrackedItemImage2FilePath = strImage2FilePath;
                    imageSetImage2ViewThumbnailContents();
                    oivItemImage2View.setEnabled(true);
                }
                else
                {
                    //there is not something, no image,
                    if (bSampleDataRecord == true)
                    {
                        imageSetForSampleData(strSampleDataIndicator);
                    }
                    else
                    {
                        //No image: hide the image controls
                        oetItemImage2FilePath.setText(null);
                        oivItemImage2View.setVisibility(View.GONE);
                        obDeleteImage2OnEditScreen.setVisibility(View.GONE);
                        oetImage2Comments.setVisibility(View.GONE);
                        oivItemImage2View.setEnabled(false);
                        strCurrentTrackedItemImage2FilePath = null;
                    }
                }
            }
            else
            {
                //null, no image,
                if (bSampleDataRecord == true)
                {
                    imageSetForSampleData(strSampleDataIndicator);
                }
                else
                {
                    //not sample data, doesn't have any image
                    oetItemImage2FilePath.setText(null);
                    oivItemImage2View.setVisibility(View.GONE);
                    obDeleteImage2OnEditScreen.setVisibility(View.GONE);
                    oetImage2Comments.setVisibility(View.GONE);
                    oivItemImage2View.setEnabled(false);
                    strCurrentTrackedItemImage2FilePath = null;
                }
            }

            //Creation and update dates (set straight on screen)
            otvDateTimeCreatedFriendlyDisplay.setText(getDateTimeInFriendlyFormat(strDateCreated));
            otvDateTimeLastUpdatedFriendlyDisplay.setText(getDateTimeInFriendlyFormat(strDateUpdated));
            otvRowIdInAuditTrail.setText(strItemRowId);
            // The cursor is closed only after every column has been read.
            oDBCursorPopulateOnEditMode.close();
        }
        else
        {
            //No results, can't proceed

        }
    }

}//end class TrackedItemEdit
