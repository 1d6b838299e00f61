/*
 * Fills the whole screen with the route-guide view that the BNRouteGuideManager singleton builds
 * for this activity, so the activity only hosts the engine's view.
 */
package com.ixretor.crmclientapp.android.utils;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.navisdk.adapter.BNRouteGuideManager;

/**
 * The guide screen that both DemoRoutePlanListener classes open: the navigation engine's
 * route-guide view for the planned route.
 */
public class NavigationGuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(BNRouteGuideManager.getInstance().onCreate(this));
    }
}
