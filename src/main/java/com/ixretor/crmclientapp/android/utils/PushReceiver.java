/*
 * Stores the channel id that Baidu push hands back after binding, so that other code can read it
 * later from default preferences.
 */
package com.ixretor.crmclientapp.android.utils;

import android.content.Context;
import android.preference.PreferenceManager;

import com.baidu.android.pushservice.PushMessageReceiver;

/**
 * Keeps the channel id of a successful bind as "ChannelID" in default preferences.
 */
public class PushReceiver extends PushMessageReceiver {

    @Override
    public void onBind(Context context, int errorCode, String appId, String userId, String channelId, String requestId) {
        // A non-zero errorCode leaves any earlier stored id in place.
        if (errorCode == 0) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("ChannelID", channelId).apply();
        }
    }
}
