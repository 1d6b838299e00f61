/*
 * Writes two boolean switches, auto-upgrade on Wi-Fi and do-not-disturb, to default preferences
 * under public key strings, so any code reading them must use those same keys.
 */
package com.ixretor.crmclientapp.android.utils;

import android.content.Context;
import android.preference.PreferenceManager;

public class SettingUtils {

    public static String AutoUpgradeInWifiKey = "AutoUpgradeInWifiKey";
    public static String NotDisturbModeKey = "NotDisturbModeKey";

    public static void setAutoUpgradeInWifi(Context context, boolean on) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(AutoUpgradeInWifiKey, on).apply();
    }

    public static void setNotDisturbMode(Context context, boolean on) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(NotDisturbModeKey, on).apply();
    }

}
