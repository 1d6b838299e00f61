// Stand-in for Baidu's statistics SDK (an analytics service; served by no registry here): logs each
// page start and end.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {

    public static void onResume(Context context) {
        Log.d("StatService", "onResume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        Log.d("StatService", "onPause " + context.getClass().getName());
    }
}
