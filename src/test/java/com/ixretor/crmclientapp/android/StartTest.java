/*
 * Starts the main activity under Robolectric with an empty intent and checks what startup leaves
 * behind: the asset page loaded, the bridge set, a download-complete receiver registered, remote
 * debugging off, and analytics told of resume and then pause.
 */
package com.ixretor.crmclientapp.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;

import com.ixretor.crmclientapp.android.utils.PDFDownLoadCompleteReceiver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.xwalk.core.XWalkPreferences;

public class StartTest extends AppTest {

    @Test
    public void startLoadsPageAndRegistersBridgeAndReceiver() throws Exception {
        start(new Intent());
        assertEquals("file:///android_asset/app/index.html", web().getLastLoadedUrl());
        assertNotNull(bridge);
        // Both conditions must hold on the same registration, so a PDFDownLoadCompleteReceiver
        // registered without the download-complete action would not count.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream().anyMatch(
                w -> w.broadcastReceiver instanceof PDFDownLoadCompleteReceiver
                        && w.intentFilter.hasAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE)));
        assertNotNull(activity.getAssets().open("app/index.html"));
        assertFalse(XWalkPreferences.getValue("remote-debugging"));
    }

    @Test
    public void statServiceIsToldOfResumeAndPause() {
        start(new Intent());
        controller.pause();
        List<String> told = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StatService")) {
            told.add(item.msg);
        }
        // The list must match exactly and in order, so any extra StatService call made during
        // start would fail this check.
        assertEquals(Arrays.asList("onResume " + MainActivity.class.getName(), "onPause " + MainActivity.class.getName()), told);
    }
}
