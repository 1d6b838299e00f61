// Stand-in for Baidu's push service (served by no registry here): in place of the push server's
// bind, it makes a channel id for this install, keeps it, and broadcasts the bind result to the
// app's own push receiver.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushManager {

    public static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";

    public static void startWork(Context context, int loginType, String apiKey) {
        SharedPreferences prefs = context.getSharedPreferences("pushservice", Context.MODE_PRIVATE);
        String channelId = prefs.getString("channel_id", null);
        if (channelId == null) {
            channelId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("channel_id", channelId).commit();
        }
        Intent intent = new Intent(ACTION_RECEIVE);
        intent.setPackage(context.getPackageName());
        // Binding never fails here because error_code is always 0, while Baidu's bind reports a
        // nonzero error code when it fails.
        intent.putExtra("error_code", 0);
        intent.putExtra("app_id", apiKey);
        intent.putExtra("user_id", channelId);
        intent.putExtra("channel_id", channelId);
        intent.putExtra("request_id", String.valueOf(System.currentTimeMillis()));
        context.sendBroadcast(intent);
    }
}
