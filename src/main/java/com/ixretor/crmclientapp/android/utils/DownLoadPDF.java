/*
 * Downloads PDFs with the system DownloadManager into the public Downloads folder, then lists and
 * opens them from that same folder. getFolder is the one place the listing and the viewer resolve
 * that folder, and it matches the public Downloads directory that downLoadPDF's request writes to.
 */
package com.ixretor.crmclientapp.android.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * PDFs are downloaded into the public Download folder of external storage.
 */
public class DownLoadPDF {

    private File getFolder() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }

    public void downLoadPDF(Activity activity, String url) {
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
        DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns at once, and completion is reported later by the download-complete
        // broadcast rather than here.
        dm.enqueue(request);
    }

    /**
     * The names of the downloaded PDFs, separated by ","; "" when there are none.
     */
    public String getSDCardPDFFileName() {
        StringBuilder names = new StringBuilder();
        // listFiles returns null when the folder is missing or unreadable, hence the check, and
        // the result is then the empty string.
        File[] files = getFolder().listFiles();
        if (files != null) {
            for (File f : files) {
                // The extension test ignores case, so A.PDF counts, and directories are skipped.
                if (f.isFile() && f.getName().toLowerCase().endsWith(".pdf")) {
                    // A comma goes before every name but the first, giving a.pdf,b.pdf for two
                    // files.
                    if (names.length() > 0) {
                        names.append(",");
                    }
                    names.append(f.getName());
                }
            }
        }
        return names.toString();
    }

    public void getPdfFileIntent(Activity activity, String name) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(getFolder(), name)), "application/pdf");
        activity.startActivity(intent);
    }
}
