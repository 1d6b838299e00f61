/*
 * Carries the system's download-complete broadcast back to the web page held in an XWalkView.
 */
package com.ixretor.crmclientapp.android.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import org.xwalk.core.XWalkView;

/**
 * Receiver for a finished download: shows a toast, then asks the page in the XWalkView to run
 * acbd_yhsc_cache().
 */
public class PDFDownLoadCompleteReceiver extends BroadcastReceiver {

    /**
     * The view whose page is told of each finished download; only the one-argument constructor
     * sets it.
     */
    XWalkView xWalkView;

    public PDFDownLoadCompleteReceiver(XWalkView xWalkView) {
        this.xWalkView =xWalkView;
    }
    public PDFDownLoadCompleteReceiver() {
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        Toast.makeText(context, "下载完成", Toast.LENGTH_SHORT).show();
        
       // Loading a javascript: URL runs that call in the page already shown instead of navigating
       // away.
       xWalkView.load("javascript:acbd_yhsc_cache();", null);
    }
}
