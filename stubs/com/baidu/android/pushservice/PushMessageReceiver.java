// Stand-in for Baidu's push receiver base: turns the bind broadcast of PushManager into onBind.
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every broadcast becomes onBind here; Baidu's receiver also dispatches messages and
        // unbinds.
        onBind(context, intent.getIntExtra("error_code", 0), intent.getStringExtra("app_id"),
                intent.getStringExtra("user_id"), intent.getStringExtra("channel_id"),
                intent.getStringExtra("request_id"));
    }

    public abstract void onBind(Context context, int errorCode, String appId, String userId,
            String channelId, String requestId);
}
