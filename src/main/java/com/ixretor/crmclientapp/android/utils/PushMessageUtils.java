/*
 * Starts the Baidu push service for the whole app, using the application context rather than the
 * activity that is passed in.
 */
package com.ixretor.crmclientapp.android.utils;

import android.app.Activity;

import com.baidu.android.pushservice.PushManager;

public class PushMessageUtils {

    public static void init(Activity activity) {
        // 0: login with API key
        PushManager.startWork(activity.getApplicationContext(), 0, "YOUR_BAIDU_PUSH_API_KEY");

    }
}
