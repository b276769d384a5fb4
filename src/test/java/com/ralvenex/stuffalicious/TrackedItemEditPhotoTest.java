/*
 * Tests the edit screen's photo slots, record deletion and PDF export with Robolectric, playing
 * the camera, gallery and viewer apps itself. Each test opens TrackedItemEdit through
 * TrackedItemEditTest's open or start and taps buttons or menu items. It answers the started
 * activity with receiveResult as the other app would, then checks views, toasts, files on disk and
 * rows read back through query. takePhoto and pickPhoto register Gallery under MediaStore's
 * authority or gallery.test before tapping, so the app's path lookups have a provider to answer
 * them. The PDF checks read the written file with iText's PdfReader and inspect its pages, text
 * and image matrices.
 */
package com.ralvenex.stuffalicious;

import static com.ralvenex.stuffalicious.TrackedItemEditTest.open;
import static com.ralvenex.stuffalicious.TrackedItemEditTest.query;
import static com.ralvenex.stuffalicious.TrackedItemEditTest.text;
import static com.ralvenex.stuffalicious.TrackedItemEditTest.type;
import static com.ralvenex.stuffalicious.TrackedItemEditTest.visibility;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;

import com.ralvenex.stuffalicious.data.DJDBContentProvider;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.ImageRenderInfo;
import com.itextpdf.text.pdf.parser.Matrix;
import com.itextpdf.text.pdf.parser.PdfReaderContentParser;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.itextpdf.text.pdf.parser.RenderListener;
import com.itextpdf.text.pdf.parser.TextRenderInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The edit screen's photos and PDF export. Robolectric and the test play the host's parts: a camera
 * app that writes a real JPEG to EXTRA_OUTPUT, a gallery provider that answers "_data", and a PDF
 * viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackedItemEditPhotoTest
{
    /**
     * The host's media providers. As the gallery, content://gallery.test/<name> is the picture
     * DCIM/<name>. As the media scanner, which Android asks for a Uri for the camera's file://
     * output, it hands back that file's own Uri, so the camera writes the file the app made.
     */
    public static class Gallery extends ContentProvider
    {
        /**
         * Returning true tells Robolectric the provider has loaded.
         */
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores method and extras: whatever is asked, it answers with path as a file Uri, so the
         * app's scan request yields a Uri of the file it named.
         */
        @Override public Bundle call(String method, String path, Bundle extras)
        {
            Bundle scanned = new Bundle();
            scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return scanned;
        }
        /**
         * Answers with one row holding the DCIM path for the last segment of the Uri.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order)
        {
            // a document provider's picture has no "_data" path
            if (uri.getLastPathSegment().startsWith("document"))
            {
                // A cursor with only _display_name and no rows, so a lookup of _data finds
                // nothing; the 'document.jpg' pick relies on this.
                return new MatrixCursor(new String[] {"_display_name"});
            }
            // MatrixCursor rejects a row whose length differs from its column count, so the app's
            // query must name exactly one column.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {dcim(uri.getLastPathSegment()).getAbsolutePath()});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        /**
         * Stores nothing; the tests need only lookups.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Uses the public DCIM folder that Environment reports under Robolectric, the same place the
     * Gallery provider resolves names to.
     */
    static File dcim(String name)
    {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), name);
    }

    /**
     * Writes a solid-colour JPEG of the given size and returns the same file.
     */
    static File jpeg(File file, int width, int height, int colour) throws IOException
    {
        // DCIM or the app folder may not exist yet; if it already does, mkdirs simply returns
        // false.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file))
        {
            // JPEG keeps the size but stores colours only approximately, so checks on the saved
            // file use its size, not exact pixels.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /**
     * Registers an activity with a matching filter so that resolveActivity and startActivity find
     * a handler for the action.
     */
    static void installApp(String action, String mimeType)
    {
        ComponentName app = new ComponentName("host.app", "host.app." + action);
        // With no mime type, the filter matches only intents that carry no type.
        IntentFilter filter = mimeType == null ? new IntentFilter(action) : IntentFilter.create(action, mimeType);
        // Implicit starts resolve only filters that carry CATEGORY_DEFAULT.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // addActivityIfNotPresent keeps a second call for the same action from adding a duplicate
        // activity.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    /** Taps a camera button; the camera writes a real JPEG (turned by EXIF when asked) and answers. */
    static File takePhoto(Activity screen, int button, int result, String exifOrientation) throws IOException
    {
        // Without a handler for ACTION_IMAGE_CAPTURE the app might start nothing, and the next
        // line would return null.
        installApp(MediaStore.ACTION_IMAGE_CAPTURE, null);
        // Registered under MediaStore.AUTHORITY, Gallery answers the scan call the camera result
        // sets off.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        screen.findViewById(button).performClick();
        // getNextStartedActivityForResult is null if the tap started nothing, which would fail
        // here with a NullPointerException.
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // EXTRA_OUTPUT must be a file Uri; its path is the file the app chose for the photo.
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // A cancelled capture writes nothing, as a real camera would.
        if (result == Activity.RESULT_OK)
        {
            // A 64x32 landscape picture, so later size checks can tell whether it was turned.
            jpeg(photo, 64, 32, Color.BLUE);
            if (exifOrientation != null)
            {
                // The orientation tag is written into the file after it is saved, so the app has
                // to read EXIF to turn the picture.
                ExifInterface exif = new ExifInterface(photo.getAbsolutePath());
                exif.setAttribute(ExifInterface.TAG_ORIENTATION, exifOrientation);
                exif.saveAttributes();
            }
        }
        // Null data, like a camera that writes only to EXTRA_OUTPUT.
        shadowOf(screen).receiveResult(camera, result, null);
        return photo;
    }

    /** Taps a gallery button and picks DCIM/<name>, a real JPEG. */
    static File pickPhoto(Activity screen, int button, String name) throws IOException
    {
        // A 40x40 green square, so its thumbnail width differs from a camera photo's.
        File picture = jpeg(dcim(name), 40, 40, Color.GREEN);
        Robolectric.setupContentProvider(Gallery.class, "gallery.test");
        screen.findViewById(button).performClick();
        // The app wraps its pick intent in a chooser, and the result must be answered against that
        // chooser.
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The picked picture comes back as a content Uri that only the Gallery provider can turn
        // into a path.
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://gallery.test/" + name)));
        return picture;
    }

    /**
     * Fails with a ClassCastException if the view's drawable is not a bitmap, and with a
     * NullPointerException if it has none.
     */
    static Bitmap shown(Activity screen, int imageView)
    {
        return ((BitmapDrawable) screen.<ImageView>findViewById(imageView).getDrawable()).getBitmap();
    }

    @Test
    public void cameraPhotoShowsOnOkAndIsClearedOnCancel() throws IOException
    {
        TrackedItemEdit screen = open("add", null);
        File photo = takePhoto(screen, R.id.vbTakePhotoImage1OnEditScreen, Activity.RESULT_OK, null);
        // Camera photos are kept in the app's external files folder, which the removal test relies
        // on.
        assertEquals(screen.getExternalFilesDir(null), photo.getParentFile());
        // For example 'stuffalicious_20240101_101500_123.jpg': eight date digits, six time digits,
        // then any suffix.
        assertTrue(photo.getName().matches("stuffalicious_\\d{8}_\\d{6}_.*\\.jpg"));
        assertEquals(photo.getAbsolutePath(), text(screen, R.id.vetItemImage1FilePath));
        assertEquals(View.VISIBLE, visibility(screen, R.id.vivItemImage1View));
        assertEquals(View.VISIBLE, visibility(screen, R.id.vbDeleteImage1OnEditScreen));
        assertEquals(View.VISIBLE, visibility(screen, R.id.vetImage1Comments));
        // 64x32 halved gives a width of 32.
        assertEquals(32, shown(screen, R.id.vivItemImage1View).getWidth());

        takePhoto(screen, R.id.vbTakePhotoImage2OnEditScreen, Activity.RESULT_CANCELED, null);
        // The cancelled slot keeps an empty path rather than a null one.
        assertEquals("", text(screen, R.id.vetItemImage2FilePath));
        assertEquals(View.GONE, visibility(screen, R.id.vivItemImage2View));

        type(screen, R.id.vetItemTrackedItemName, "Bike");
        screen.findViewById(R.id.vbSaveTrackedItemOnEditScreen).performClick();
        // USER_ROWS is TrackedItemEditTest's selection for records the user entered, leaving out
        // the samples.
        Cursor row = query(TrackedItemEditTest.USER_ROWS);
        assertEquals(photo.getAbsolutePath(), row.getString(row.getColumnIndexOrThrow("image_file_path")));
        // Slot 2 was cancelled, so its column text02 is saved as an empty string.
        assertEquals("", row.getString(row.getColumnIndexOrThrow("text02")));
    }

    @Test
    public void backWithNoTitleButACameraPhotoSavesThePlaceholderTitle() throws IOException
    {
        TrackedItemEdit screen = open("add", null);
        File photo = takePhoto(screen, R.id.vbTakePhotoImage2OnEditScreen, Activity.RESULT_OK, null);
        // Going back with no title but a photo still saves the record.
        screen.onBackPressed();
        Cursor row = query(TrackedItemEditTest.USER_ROWS);
        assertEquals(1, row.getCount());
        assertEquals("(no description provided, but has at least one photo)",
                row.getString(row.getColumnIndexOrThrow("tracked_item_value")));
        // The photo in slot 2 is saved to text02; slot 1 would go to image_file_path.
        assertEquals(photo.getAbsolutePath(), row.getString(row.getColumnIndexOrThrow("text02")));
    }

    @Test
    public void galleryPhotoPathIsLookedUpAndShown() throws IOException
    {
        TrackedItemEdit screen = open("add", null);
        File one = pickPhoto(screen, R.id.vbGetPhotoImage1FromGalleryOnEditScreen, "one.jpg");
        File two = pickPhoto(screen, R.id.vbGetPhotoImage2FromGalleryOnEditScreen, "two.jpg");
        assertEquals(one.getAbsolutePath(), text(screen, R.id.vetItemImage1FilePath));
        assertEquals(two.getAbsolutePath(), text(screen, R.id.vetItemImage2FilePath));
        assertEquals(View.VISIBLE, visibility(screen, R.id.vivItemImage1View));
        assertEquals(View.VISIBLE, visibility(screen, R.id.vivItemImage2View));
        // The 40x40 picture halved gives a width of 20.
        assertEquals(20, shown(screen, R.id.vivItemImage2View).getWidth());
        // After a pick, focus moves to that slot's comment box.
        assertTrue(screen.findViewById(R.id.vetImage2Comments).hasFocus());
    }

    @Test
    public void removingDeletesAFileInTheAppFolderAndOnlyUnlinksAnother() throws IOException
    {
        TrackedItemEdit screen = open("add", null);
        File own = takePhoto(screen, R.id.vbTakePhotoImage1OnEditScreen, Activity.RESULT_OK, null);
        File gallery = pickPhoto(screen, R.id.vbGetPhotoImage2FromGalleryOnEditScreen, "kept.jpg");

        screen.findViewById(R.id.vbDeleteImage1OnEditScreen).performClick();
        // The camera photo lies in the app folder, so removing it deletes the file.
        assertEquals("Photo deleted", ShadowToast.getTextOfLatestToast());
        assertFalse(own.exists());
        screen.findViewById(R.id.vbDeleteImage2OnEditScreen).performClick();
        // The gallery picture lies outside the app folder, so only its link is dropped.
        assertEquals("Image link removed. The image is still in your gallery.", ShadowToast.getTextOfLatestToast());
        assertTrue(gallery.exists());
        for (int id : new int[] {R.id.vivItemImage1View, R.id.vbDeleteImage1OnEditScreen,
                R.id.vivItemImage2View, R.id.vbDeleteImage2OnEditScreen})
        {
            assertEquals(View.GONE, visibility(screen, id));
        }
        // Joining the two paths and getting an empty string shows that both are empty.
        assertEquals("", text(screen, R.id.vetItemImage1FilePath) + text(screen, R.id.vetItemImage2FilePath));
    }

    /** A user's record, "Lamp", with a photo in the app's folder and a gallery picture. */
    static String recordWithPhotos(File own, File gallery)
    {
        // Inserts straight through the provider, bypassing the screen.
        ContentValues values = new ContentValues();
        values.put("tracked_item_value", "Lamp");
        // Dated later than the samples, so it counts as a record the user entered.
        values.put("date_created", "2024-01-01 10:00:00.000");
        values.put("date_updated", "2024-01-01 10:00:00.000");
        values.put("image_file_path", own.getAbsolutePath());
        // text02 is stored with a 'file:' prefix; the screen shows and saves it without the
        // prefix, as the next test checks.
        values.put("text02", "file:" + gallery.getAbsolutePath());
        // The provider's returned Uri ends in the new row id, which is passed to open as rowId.
        return RuntimeEnvironment.getApplication().getContentResolver()
                .insert(DJDBContentProvider.CONTENT_URI, values).getLastPathSegment();
    }

    @Test
    public void cancellingOrAPickerWithNoFilePathKeepsTheRecordsPhotos() throws IOException
    {
        File own = jpeg(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "own.jpg"), 8, 8, Color.RED);
        File gallery = jpeg(dcim("gallery.jpg"), 8, 8, Color.RED);
        String rowId = recordWithPhotos(own, gallery);
        TrackedItemEdit screen = open("edit", rowId);

        // A cancelled camera leaves slot 1's path in place.
        takePhoto(screen, R.id.vbTakePhotoImage1OnEditScreen, Activity.RESULT_CANCELED, null);
        screen.findViewById(R.id.vbGetPhotoImage1FromGalleryOnEditScreen).performClick();
        // A cancelled gallery pick, answered against the chooser intent the tap started.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // 'document.jpg' makes Gallery return no _data row, so the picked Uri yields no path and
        // slot 2 keeps the gallery picture.
        pickPhoto(screen, R.id.vbGetPhotoImage2FromGalleryOnEditScreen, "document.jpg");
        assertEquals(own.getAbsolutePath(), text(screen, R.id.vetItemImage1FilePath));
        assertEquals(gallery.getAbsolutePath(), text(screen, R.id.vetItemImage2FilePath));
        assertEquals(View.VISIBLE, visibility(screen, R.id.vivItemImage2View));

        screen.findViewById(R.id.vbSaveTrackedItemOnEditScreen).performClick();
        Cursor row = query("_id = " + rowId);
        assertEquals(own.getAbsolutePath(), row.getString(row.getColumnIndexOrThrow("image_file_path")));
        // Saving writes the path back to text02 without the 'file:' prefix.
        assertEquals(gallery.getAbsolutePath(), row.getString(row.getColumnIndexOrThrow("text02")));
    }

    @Test
    public void deletingARecordDeletesOnlyItsPhotoInTheAppFolder() throws IOException
    {
        File own = jpeg(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "own.jpg"), 8, 8, Color.RED);
        File gallery = jpeg(dcim("gallery.jpg"), 8, 8, Color.RED);
        String rowId = recordWithPhotos(own, gallery);

        TrackedItemEdit screen = open("edit", rowId);
        assertEquals(gallery.getAbsolutePath(), text(screen, R.id.vetItemImage2FilePath));
        assertEquals(View.VISIBLE, visibility(screen, R.id.vivItemImage1View));
        assertEquals(View.VISIBLE, visibility(screen, R.id.vivItemImage2View));
        screen.findViewById(R.id.vbDeleteTrackedItemOnEditScreen).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-thread work that the dialog's button queued, so the deletion has finished
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(own.exists());
        // The gallery picture lies outside the app folder, so it survives the record's deletion.
        assertTrue(gallery.exists());
        assertEquals(0, query("_id = " + rowId).getCount());
    }

    @Test
    public void tappingAThumbnailViewsTheFile() throws IOException
    {
        TrackedItemEdit screen = open("add", null);
        File photo = takePhoto(screen, R.id.vbTakePhotoImage1OnEditScreen, Activity.RESULT_OK, null);
        screen.findViewById(R.id.vivItemImage1View).performClick();
        // getNextStartedActivity, not ForResult: viewing expects no answer.
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(photo), view.getData());
        assertEquals("image/*", view.getType());

        // Row 6 is a sample, whose second picture is built in and has no file.
        TrackedItemEdit sample = open("edit", "6");
        shadowOf(sample).clearNextStartedActivities();
        // Resetting the toast count means 2 counts only the toasts from the tap below.
        ShadowToast.reset();
        sample.findViewById(R.id.vivItemImage2View).performClick();
        // The sample picture has no file to hand to a viewer, so no activity starts.
        assertNull(shadowOf(sample).getNextStartedActivity());
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Your own photos will show in your photo viewer.", ShadowToast.getTextOfLatestToast());
    }

    static File pdfFolder()
    {
        // Documents/StuffaliciousFiles under the external storage root.
        return new File(Environment.getExternalStorageDirectory(), "Documents/StuffaliciousFiles");
    }

    static File onlyPdf()
    {
        // listFiles returns null when the folder is missing, which fails here before the count
        // check.
        File[] pdfs = pdfFolder().listFiles();
        // Exactly one file must be there, so this helper fits only tests that make a single PDF.
        assertEquals(1, pdfs.length);
        return pdfs[0];
    }

    /** The CTMs of the images that the PDF's pages draw. */
    static List<Matrix> images(PdfReader reader) throws IOException
    {
        final List<Matrix> found = new ArrayList<>();
        PdfReaderContentParser parser = new PdfReaderContentParser(reader);
        // iText numbers pages from 1.
        for (int page = 1; page <= reader.getNumberOfPages(); page++)
        {
            parser.processContent(page, new RenderListener()
            {
                @Override public void beginTextBlock() { }
                @Override public void renderText(TextRenderInfo info) { }
                @Override public void endTextBlock() { }
                // Only images are kept; each CTM carries the placement, size and turn with which
                // the page draws it.
                @Override public void renderImage(ImageRenderInfo info) { found.add(info.getImageCTM()); }
            });
        }
        return found;
    }

    static String pdfText(PdfReader reader) throws IOException
    {
        // Pages are joined with newlines so a phrase can be searched across the whole document.
        StringBuilder text = new StringBuilder();
        for (int page = 1; page <= reader.getNumberOfPages(); page++)
        {
            text.append(PdfTextExtractor.getTextFromPage(reader, page)).append('\n');
        }
        return text.toString();
    }

    @Test
    public void savingAsPdfWritesTitlePhotosTurnedByExifAndComments() throws IOException
    {
        TrackedItemEdit screen = open("add", null);
        // EXIF orientation '6' marks the file as needing a 90-degree turn.
        takePhoto(screen, R.id.vbTakePhotoImage1OnEditScreen, Activity.RESULT_OK, "6");
        // the thumbnail is turned upright: 64x32 halved, then turned 90 degrees
        assertEquals(16, shown(screen, R.id.vivItemImage1View).getWidth());
        pickPhoto(screen, R.id.vbGetPhotoImage2FromGalleryOnEditScreen, "plain.jpg");
        type(screen, R.id.vetItemTrackedItemName, "Winter tyres for the small car");
        type(screen, R.id.vetImage1Comments, "left side");
        type(screen, R.id.vetImage2Comments, "right side");
        type(screen, R.id.vetComments, "stored in the garage");
        screen.findViewById(R.id.vbSaveThePDF).performClick();

        File pdf = onlyPdf();
        // The name takes the first 20 characters of the title, 'Winter tyres for the', then the
        // date and time.
        assertTrue(pdf.getName().matches("Winter tyres for the_\\d{8}_\\d{6}\\.pdf"));
        assertEquals(pdf.getAbsolutePath(), text(screen, R.id.vetPDFFileName));
        assertEquals(View.VISIBLE, visibility(screen, R.id.vbViewThePDF));
        // The toast text goes on past this prefix, so only the start is checked.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("PDF file created."));

        PdfReader reader = new PdfReader(pdf.getAbsolutePath());
        // Photo 1, turned upright and so too tall for what is left of page 1, starts page 2; the
        // comment under each photo ends its page.
        assertEquals(4, reader.getNumberOfPages());
        assertTrue(PdfTextExtractor.getTextFromPage(reader, 1).contains("Winter tyres for the small car"));
        assertTrue(PdfTextExtractor.getTextFromPage(reader, 1).contains("Stuffalicious"));
        assertTrue(PdfTextExtractor.getTextFromPage(reader, 2).contains("left side"));
        assertTrue(PdfTextExtractor.getTextFromPage(reader, 3).contains("right side"));
        assertTrue(PdfTextExtractor.getTextFromPage(reader, 4).contains("stored in the garage"));
        List<Matrix> images = images(reader);
        assertEquals(2, images.size());
        // photo 1 is drawn turned (EXIF "rotate 90"), photo 2 as stored
        assertNotEquals(0f, images.get(0).get(Matrix.I12), 0f);
        // I12 is zero for a picture drawn only scaled, with no turn.
        assertEquals(0f, images.get(1).get(Matrix.I12), 0f);
        reader.close();
    }

    @Test
    public void aPhotoGoneFromTheDeviceIsLeftOutOfThePdf() throws IOException
    {
        TrackedItemEdit screen = open("add", null);
        File photo = takePhoto(screen, R.id.vbTakePhotoImage1OnEditScreen, Activity.RESULT_OK, null);
        pickPhoto(screen, R.id.vbGetPhotoImage2FromGalleryOnEditScreen, "kept.jpg");
        type(screen, R.id.vetItemTrackedItemName, "Lamp");
        // The file goes after the slot was filled, so the screen still holds its path while the
        // export runs.
        assertTrue(photo.delete());
        screen.findViewById(R.id.vbSaveThePDF).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("PDF file created."));
        PdfReader reader = new PdfReader(onlyPdf().getAbsolutePath());
        // Only the gallery picture makes it into the PDF; the missing file is skipped without an
        // error.
        assertEquals(1, images(reader).size());
        reader.close();
    }

    @Test
    public void pdfWithABlankTitleIsRefused()
    {
        TrackedItemEdit screen = open("add", null);
        // The menu item and the save button are checked by separate tests; this one uses the menu.
        shadowOf(screen).clickMenuItem(R.id.action_save_to_pdf);
        assertEquals("Please fill in the Stuff at the top of the screen.", ShadowToast.getTextOfLatestToast());
        // The folder may not exist at all, so an empty listing also counts as no PDF.
        assertFalse(pdfFolder().exists() && pdfFolder().list().length > 0);
        assertEquals(View.GONE, visibility(screen, R.id.vbViewThePDF));
    }

    @Test
    public void emailMakesThePdfAndSendsItAttached()
    {
        // The email button and the menu item must behave the same, so both go through one loop.
        int[] triggers = {R.id.vbEmailThePDF, R.id.action_export_to_email};
        for (int trigger : triggers)
        {
            // Each pass opens a new screen, so the first pass leaves no started activity for the
            // second.
            TrackedItemEdit screen = open("add", null);
            type(screen, R.id.vetItemTrackedItemName, "Tent");
            if (trigger == R.id.action_export_to_email)
            {
                shadowOf(screen).clickMenuItem(trigger);
            }
            else
            {
                screen.findViewById(trigger).performClick();
            }
            Intent email = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, email.getAction());
            // message/rfc822 narrows the app chooser to email apps.
            assertEquals("message/rfc822", email.getType());
            assertEquals("Stuffalicious PDF file: Tent", email.getStringExtra(Intent.EXTRA_SUBJECT));
            // The attachment is a file Uri whose path is the PDF just written.
            File attached = new File(((Uri) email.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
            assertTrue(attached.getName().endsWith(".pdf") && attached.length() > 0);
            assertEquals(View.VISIBLE, visibility(screen, R.id.vbViewThePDF));
        }
    }

    @Test
    public void viewingThePdfNeedsAMadePdfAndAnAppThatShowsPdfs()
    {
        // Row 3 is a sample with no PDF yet, so the view button starts hidden.
        ActivityController<TrackedItemEdit> controller = TrackedItemEditTest.start("edit", "3");
        assertEquals(View.GONE, visibility(controller.get(), R.id.vbViewThePDF));
        // Recreating without a PDF still leaves the view button hidden.
        TrackedItemEdit screen = controller.recreate().get();
        assertEquals(View.GONE, visibility(screen, R.id.vbViewThePDF));
        screen.findViewById(R.id.vbSaveThePDF).performClick();
        assertEquals(View.VISIBLE, visibility(screen, R.id.vbViewThePDF));
        screen.findViewById(R.id.vbViewThePDF).performClick();
        // No app can handle application/pdf yet, so the screen toasts instead of starting
        // anything.
        assertEquals("You do not have an app installed that can view PDF files.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        installApp(Intent.ACTION_VIEW, "application/pdf");
        screen.findViewById(R.id.vbViewThePDF).performClick();
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals("application/pdf", view.getType());
        assertEquals(Uri.fromFile(onlyPdf()), view.getData());
        // FLAG_ACTIVITY_NO_HISTORY is tested bit by bit, so other flags on the intent do not
        // matter.
        assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY, view.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY);
    }

    /**
     * Row i holds the two built-in pictures for sample record id i + 1.
     */
    static final int[][] SAMPLE_PICTURES = {
            {R.drawable.sample1_1, R.drawable.sample1_2}, {R.drawable.sample2_1, R.drawable.sample2_2},
            {R.drawable.sample3_1, R.drawable.sample3_2}, {R.drawable.sample4_1, R.drawable.sample4_2},
            {R.drawable.sample5_1, R.drawable.sample5_2}, {R.drawable.sample6_1, R.drawable.sample6_2},
            {R.drawable.sample7_1, R.drawable.sample7_2}};

    static int colourOf(int drawable)
    {
        // Pixel (1, 1) stands for the colour of the whole picture.
        return ((BitmapDrawable) RuntimeEnvironment.getApplication().getDrawable(drawable)).getBitmap().getPixel(1, 1);
    }

    @Test
    public void sampleRecordsShowTheirOwnPicturesOnScreenAndInThePdf() throws IOException
    {
        // Ids 1 to 7 are the seven samples, in SAMPLE_TITLES order.
        for (int i = 0; i < 7; i++)
        {
            TrackedItemEdit screen = open("edit", String.valueOf(i + 1));
            assertEquals(colourOf(SAMPLE_PICTURES[i][0]), shown(screen, R.id.vivItemImage1View).getPixel(1, 1));
            assertEquals(colourOf(SAMPLE_PICTURES[i][1]), shown(screen, R.id.vivItemImage2View).getPixel(1, 1));
        }

        TrackedItemEdit screen = open("edit", "3");
        screen.findViewById(R.id.vbSaveThePDF).performClick();
        PdfReader reader = new PdfReader(onlyPdf().getAbsolutePath());
        assertTrue(pdfText(reader).contains("Large tape roll for sealing parcels (sample data)"));
        // A sample's two built-in pictures are printed even though it has no files.
        assertEquals(2, images(reader).size());
        reader.close();

        // a title that only holds the sample marker has no built-in pictures to print
        TrackedItemEdit marked = open("edit", TrackedItemEditTest.insert("Old headphones (sample data)", "2024-01-01 10:00:00.000"));
        // A user record whose title ends in the sample marker is not one of the known titles.
        marked.findViewById(R.id.vbSaveThePDF).performClick();
        // The PDF path is read from the screen's file name box.
        reader = new PdfReader(text(marked, R.id.vetPDFFileName));
        assertTrue(pdfText(reader).contains("Old headphones (sample data)"));
        // Only the known sample titles bring built-in pictures, so this PDF has none.
        assertEquals(0, images(reader).size());
        reader.close();
    }

    @Test
    public void samplePicturesCannotBeReplacedOrRemoved()
    {
        // A camera is installed, so the refusals below come from the sample rule, not from a
        // missing app.
        installApp(MediaStore.ACTION_IMAGE_CAPTURE, null);
        TrackedItemEdit screen = open("edit", "5");
        for (int button : new int[] {R.id.vbTakePhotoImage1OnEditScreen, R.id.vbTakePhotoImage2OnEditScreen,
                R.id.vbGetPhotoImage1FromGalleryOnEditScreen, R.id.vbGetPhotoImage2FromGalleryOnEditScreen})
        {
            screen.findViewById(button).performClick();
            // Each of the four photo buttons gives the same toast.
            assertEquals("Sample data images can't be replaced.", ShadowToast.getTextOfLatestToast());
        }
        for (int button : new int[] {R.id.vbDeleteImage1OnEditScreen, R.id.vbDeleteImage2OnEditScreen})
        {
            screen.findViewById(button).performClick();
            assertEquals("Sample data images are kept until you delete the sample data.", ShadowToast.getTextOfLatestToast());
        }
        // No camera or picker was started by any of the taps.
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        assertEquals(View.VISIBLE, visibility(screen, R.id.vivItemImage1View));
    }

    @Test
    public void recreationBringsBackThumbnailsViewPdfAndSamplePictures() throws IOException
    {
        // start returns the controller, which recreate needs; open returns only the screen.
        ActivityController<TrackedItemEdit> controller = TrackedItemEditTest.start("add", null);
        takePhoto(controller.get(), R.id.vbTakePhotoImage2OnEditScreen, Activity.RESULT_OK, null);
        type(controller.get(), R.id.vetItemTrackedItemName, "Tent");
        controller.get().findViewById(R.id.vbSaveThePDF).performClick();
        // recreate saves and restores state, as a rotation would.
        TrackedItemEdit recreated = controller.recreate().get();
        assertEquals(View.VISIBLE, visibility(recreated, R.id.vivItemImage2View));
        // The restored thumbnail is again 64x32 halved, 32 wide.
        assertEquals(32, shown(recreated, R.id.vivItemImage2View).getWidth());
        assertEquals(View.VISIBLE, visibility(recreated, R.id.vbViewThePDF));

        ActivityController<TrackedItemEdit> sample = TrackedItemEditTest.start("edit", "7");
        TrackedItemEdit recreatedSample = sample.recreate().get();
        // After recreation the sample still shows its own second picture, not a file.
        assertEquals(colourOf(R.drawable.sample7_2), shown(recreatedSample, R.id.vivItemImage2View).getPixel(1, 1));
    }
}
