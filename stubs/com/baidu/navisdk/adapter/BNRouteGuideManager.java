// Stand-in for Baidu's navigation renderer: its guide view lists the planned route.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public class BNRouteGuideManager {

    private static final BNRouteGuideManager sInstance = new BNRouteGuideManager();

    public static BNRouteGuideManager getInstance() {
        return sInstance;
    }

    public View onCreate(Activity activity) {
        TextView view = new TextView(activity);
        view.setText(TextUtils.join("\n", BaiduNaviManager.getInstance().mRoute));
        return view;
    }
}
