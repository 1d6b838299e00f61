/*
 * Base for the Robolectric tests. Each test mounts external storage first. start then builds
 * MainActivity through full setup with a launcher intent, keeps the controller, activity and the
 * page's NativeInterface object in fields, and drains the main looper. The later helpers read the
 * WebView's last load and the next started activity from that activity, so start must run before
 * any of them.
 */
package com.ixretor.crmclientapp.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** Starts MainActivity as the launcher does and reaches its page and NativeInterface. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    protected MainActivity.JsInterface bridge;

    /**
     * Runs before every test so that code checking for mounted storage proceeds; a test may set
     * another state before calling start.
     */
    @Before
    public void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    protected MainActivity start(Intent intent) {
        controller = Robolectric.buildActivity(MainActivity.class,
                intent.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        activity = controller.get();
        // The bridge is fetched from the WebView under the name the page uses, so tests call its
        // methods directly, as the page would.
        bridge = (MainActivity.JsInterface) web().getJavascriptInterface("NativeInterface");
        // Drains work posted to the main thread during setup before the test inspects anything.
        idle();
        return activity;
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected ShadowWebView web() {
        // Assumes the WebView is the first child of the content frame.
        return shadowOf((WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    /** The last script or url that the page was given. */
    protected String page() {
        // Idles first so that a load posted from a handler or another thread has landed before it
        // is read.
        idle();
        return web().getLastLoadedUrl();
    }

    protected Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }
}
