/*
 * Holds an app id constant, and its init accepts an activity but does nothing.
 */
package com.ixretor.crmclientapp.android.utils;

import android.app.Activity;

public class PgyerUtils {

    private final static String PGY_APP_ID = "YOUR_PGY_APP_ID";

    public static void init(Activity activity) {
    }

}
