/*
 * Keeps an app-lock pattern as a SHA-1 string in default preferences and decides when MainActivity
 * must ask for it. hasPattern and isPatternCorrect read the same single entry, and an empty string
 * means no pattern is set. init, onSaveInstanceState and onActivityResult together maintain
 * MainActivity.confirmStarted. As a result, confirmation starts once, is not restarted after the
 * activity is recreated, and is allowed again after a result other than OK.
 */
package com.ixretor.crmclientapp.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.ixretor.crmclientapp.android.MainActivity;
import com.ixretor.crmclientapp.android.view.ConfirmPatternActivity;
import com.ixretor.crmclientapp.android.view.SetPatternActivity;

import java.util.List;

import me.zhanghai.android.patternlock.PatternUtils;
import me.zhanghai.android.patternlock.PatternView;

public class PatternLockUtils {

    public static final String KEY_CONFIRM_STARTED = "confirmStarted";
    public static String KEY_PATTERN_STRING = "KEY_PATTERN_STRING";

    public static int CONFIRM_PATTERN_REQUEST = 435;

    public static void setPatternSha1(Context context, String pattern_sha1_str) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY_PATTERN_STRING, pattern_sha1_str).apply();
    }

    public static String getPatternSha1(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_PATTERN_STRING, "");
    }

    public static boolean hasPattern(Context context) {
        return !TextUtils.isEmpty(PatternLockUtils.getPatternSha1(context));
    }

    /**
     * Hashes the entered cells with the library and compares the result as a string with the
     * stored value. With nothing stored, the comparison is against an empty string.
     */
    public static boolean isPatternCorrect(Context context, List<PatternView.Cell> pattern) {
        return TextUtils.equals(PatternLockUtils.getPatternSha1(context), PatternUtils.patternToSha1String(pattern));
    }

    public static void clearPattern(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(PatternLockUtils.KEY_PATTERN_STRING).apply();
    }

    public static void startSetPatternActivity(Context context) {
        context.startActivity(new Intent(context, SetPatternActivity.class));
    }

    /**
     * Deletion happens in place by removing the stored hash; no activity is started despite the
     * name.
     */
    public static void startDeletePatternActivity(Context context) {
        PatternLockUtils.clearPattern(context);
    }

    public static void confirmPatternIfHas(Activity activity) {
        if (PatternLockUtils.hasPattern(activity)) {
            // This request code is what onActivityResult checks to recognise the confirmation
            // result.
            activity.startActivityForResult(new Intent(activity, ConfirmPatternActivity.class), PatternLockUtils.CONFIRM_PATTERN_REQUEST);
        }
    }

    public static void init(MainActivity activity, Bundle savedInstanceState) {
        // A saved state takes precedence, so after recreation the flag written by
        // onSaveInstanceState decides whether confirmation already started.
        if (savedInstanceState != null) {
            activity.confirmStarted = savedInstanceState.getBoolean(PatternLockUtils.KEY_CONFIRM_STARTED);
        }
        if (!activity.confirmStarted) {
            PatternLockUtils.confirmPatternIfHas(activity);
            // The flag is set even when no pattern exists, so a pattern added later is not asked
            // for until the flag is reset.
            activity.confirmStarted = true;
        }
    }

    public static void onSaveInstanceState(boolean confirmStarted, Bundle outState) {
        outState.putBoolean(PatternLockUtils.KEY_CONFIRM_STARTED, confirmStarted);
    }

    public static void onActivityResult(MainActivity activity, int requestCode, int resultCode) {
        if (requestCode == CONFIRM_PATTERN_REQUEST) {
            // Any result other than RESULT_OK, such as a cancel, clears the flag so the next init
            // asks again.
            if (resultCode != Activity.RESULT_OK) {
                activity.confirmStarted = false;
            }
        }
    }

}
