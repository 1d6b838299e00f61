/*
 * Tests the picture upload, head-image crop, camera save and PDF paths of the bridge. Pictures are
 * written as real PNG files on external storage, and a dialog button chooses gallery or camera.
 * Results are checked by decoding the Base64 JPEG that the page receives. A getBitmap shadow that
 * really decodes, and a stub media provider, let the image and camera paths run. The PDF test
 * drives the download, the completion receiver and the listing through the bridge.
 */
package com.ixretor.crmclientapp.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Swaps in RealGetBitmap so that the upload code sees the true sizes of the test files.
 */
@Config(shadows = PhotoPdfTest.RealGetBitmap.class)
public class PhotoPdfTest extends AppTest {

    /** Robolectric's getBitmap returns a fixed 100x100 bitmap: decode the picture as Android does. */
    @Implements(MediaStore.Images.Media.class)
    public static class RealGetBitmap {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // Opens the file behind the uri through the resolver and closes the stream even if
            // decoding throws.
            InputStream in = resolver.openInputStream(uri);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        }
    }

    /** Answers the media scan that Android runs on a file:// camera output of an app before SDK 30. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Every method of this stub answers with an empty, null or zero result; it only has to
         * exist under the media authority.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            return new Bundle();
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void mediaProvider() {
        // Registered under MediaStore.AUTHORITY before each test, so calls to the media store
        // reach this stub.
        Robolectric.buildContentProvider(MediaProvider.class).create(MediaStore.AUTHORITY);
    }

    /**
     * Writes a blank ARGB PNG of the given size and returns the file, so each test controls the
     * source dimensions.
     */
    private File picture(File file, int width, int height) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        // Quality 100 is ignored for PNG, which is lossless.
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    /** Picks a dialog button, then answers the request that it started. */
    private void pick(int button, int requestCode, Intent result) {
        // The latest dialog is the chooser that selectImg or selectHeadImg opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(button).performClick();
        // Idles so that the click's posted work has started the activity before it is read.
        idle();
        // The started request must use requestCode; the result is then delivered with RESULT_OK
        // and the given data, which may be null.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, request.requestCode);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
    }

    /** Decodes the JPEG that the page got as the argument of function. */
    private Bitmap uploaded(String function) {
        String call = page();
        // The call must start with function(" and carry the Base64 text up to the last quote.
        assertTrue(call, call.startsWith("javascript:" + function + "(\""));
        // The Base64 text lies between the first and last quote of the call, and DEFAULT decoding
        // accepts the line breaks that encodeLines adds.
        byte[] jpeg = Base64.decode(call.substring(call.indexOf('"') + 1, call.lastIndexOf('"')), Base64.DEFAULT);
        // The first two bytes must be FF D8, the JPEG start-of-image marker, so the upload was
        // recompressed as JPEG whatever the source format.
        assertEquals(0xFFD8, ((jpeg[0] & 0xFF) << 8) | (jpeg[1] & 0xFF));
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    @Test
    public void galleryAndCameraPicturesUploadScaledTo768() throws Exception {
        start(new Intent());
        // The gallery source is 1536x1024, so its long side is over 768.
        File gallery = picture(new File(Environment.getExternalStorageDirectory(), "big.png"), 1536, 1024);
        bridge.selectImg();
        pick(DialogInterface.BUTTON_NEGATIVE, 1, new Intent().setData(Uri.fromFile(gallery)));
        Bitmap up = uploaded("uploadImg");
        // The long side is cut to 768 and the other side keeps the ratio: 1536x1024 scaled by 0.5
        // gives 768x512.
        assertEquals(768, up.getWidth());
        assertEquals(512, up.getHeight());

        bridge.selectImg();
        // The camera path reads 123.jpg at the storage root, so the file is written here before
        // the button is clicked, and the name must match.
        picture(new File(Environment.getExternalStorageDirectory(), "123.jpg"), 800, 1600);
        pick(DialogInterface.BUTTON_POSITIVE, 2, null);
        up = uploaded("uploadImg");
        // The portrait picture is 800x1600, so the height is the long side, and 768/1600 = 0.48
        // gives 384x768.
        assertEquals(384, up.getWidth());
        assertEquals(768, up.getHeight());
    }

    @Test
    public void headImageFromGalleryIsCroppedThenUploaded() throws Exception {
        start(new Intent());
        Uri uri = Uri.fromFile(picture(new File(Environment.getExternalStorageDirectory(), "head.png"), 500, 500));
        bridge.selectHeadImg();
        // Choosing the gallery for a head image uses request 4 rather than 1.
        pick(DialogInterface.BUTTON_NEGATIVE, 4, new Intent().setData(uri));
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        // The chosen picture then goes to a crop request with code 3 and the same uri.
        assertEquals(3, crop.requestCode);
        assertEquals(uri, crop.intent.getData());
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
        assertEquals(300, uploaded("uploadImgHead").getWidth());
    }

    @Test
    public void cameraPhotoIsSavedToGallery() throws Exception {
        start(new Intent());
        bridge.dakaixiangji();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        // The camera request uses code 6, and its output is expected at 123.jpg on external
        // storage.
        assertEquals(6, camera.requestCode);
        picture(new File(Environment.getExternalStorageDirectory(), "123.jpg"), 40, 30);
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // The toast text is the saved file's name under DCIM/Camera, so the test finds the copy
        // from it.
        File saved = new File("/sdcard/DCIM/Camera/" + ShadowToast.getTextOfLatestToast());
        try {
            // The copy keeps the 40-pixel width of the photo.
            assertEquals(40, BitmapFactory.decodeFile(saved.getPath()).getWidth());
            List<Intent> broadcasts = shadowOf(activity.getApplication()).getBroadcastIntents();
            // The last broadcast asks the media scanner to index the new file.
            assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, broadcasts.get(broadcasts.size() - 1).getAction());
        } finally {
            // Deleted even when an assertion fails, so the file does not remain for later tests.
            saved.delete();
        }
    }

    @Test
    public void pdfIsDownloadedListedAndOpened() throws Exception {
        start(new Intent());
        // cache_yhsc is called off the main thread, and its load is posted: before the looper is
        // drained the WebView still shows the start page, and afterwards it shows the
        // acbd_yhsc_cache script.
        Thread bridgeThread = new Thread(() -> bridge.cache_yhsc());
        bridgeThread.start();
        bridgeThread.join();
        assertEquals("file:///android_asset/app/index.html", web().getLastLoadedUrl());
        assertEquals("javascript:acbd_yhsc_cache();", page());
        // Back loads a different script, so the next match proves the receiver loaded
        // acbd_yhsc_cache again rather than the earlier call lingering.
        activity.onBackPressed();
        bridge.downLoadDPF("https://crmapp.example/files/a.pdf");
        DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = shadowOf(dm).getRequest(0);
        assertEquals("https://crmapp.example/files/a.pdf", shadowOf(request).getUri().toString());
        // The file name comes from the URL's last segment and is placed in the public Download
        // folder.
        assertTrue(shadowOf(request).getDestination().getPath().endsWith("/Download/a.pdf"));
        assertEquals(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED, shadowOf(request).getNotificationVisibility());

        // The completion broadcast must produce both the toast and the page call.
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        assertEquals("javascript:acbd_yhsc_cache();", page());
        assertEquals("下载完成", ShadowToast.getTextOfLatestToast());

        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        folder.mkdirs();
        // c.txt is created to prove that non-PDF files are left out.
        for (String name : new String[] {"a.pdf", "b.pdf", "c.txt"}) {
            new File(folder, name).createNewFile();
        }
        String[] names = bridge.getSDCardPDFFileName().split(",");
        // Sorted because listFiles gives no order.
        Arrays.sort(names);
        assertArrayEquals(new String[] {"a.pdf", "b.pdf"}, names);
        bridge.getPdfFileIntent("b.pdf");
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The viewer's file must be b.pdf inside the Download folder.
        assertEquals(new File(folder, "b.pdf"), new File(view.getData().getPath()));
    }
}
