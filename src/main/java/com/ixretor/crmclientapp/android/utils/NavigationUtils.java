/*
 * Sets up the Baidu navigation engine and launches guidance from the device's last known location
 * to a given point. init first needs mounted external storage and a working folder on it; only
 * then does it start the engine, logging the key check and each init stage. navigationRoute
 * converts both ends from bd09ll to GCJ-02, builds a two-node list and launches the navigator.
 * When the engine jumps to guidance, the listener opens NavigationGuideActivity with the start
 * node. LocationUtils.init must already have created the location client.
 */
package com.ixretor.crmclientapp.android.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NavigationUtils {

    public static final String ROUTE_PLAN_NODE = "routePlanNode";
    public static final String NAVI_TAG = "BaiduNavi";
    private static final String APP_FOLDER_NAME = "BNSDKDemo";

    /**
     * Returns false for a null path, which means storage is not mounted, or when mkdir throws. A
     * folder that already exists counts as success.
     */
    public static boolean initDirs(String mSDCardPath) {
        boolean mIsSuccess = false;
        if (mSDCardPath != null) {
            File f = new File(mSDCardPath, APP_FOLDER_NAME);
            if (!f.exists()) {
                try {
                    f.mkdir();
                } catch (Exception e) {
                    e.printStackTrace();
                    return mIsSuccess;
                }
            }
            mIsSuccess = true;
        }
        return mIsSuccess;
    }

    public static void init(Activity activity) {
        String sdcardPath = NavigationUtils.getSdcardDir();
        // When the folder cannot be made, the method logs and returns early, so the engine's init
        // is never called.
        if (!NavigationUtils.initDirs(sdcardPath)) {
            Log.d(NAVI_TAG, "文件夹创建失败");
            return;
        }
        BaiduNaviManager.getInstance().init(activity, sdcardPath, APP_FOLDER_NAME, new BaiduNaviManager.NaviInitListener() {
            @Override
            public void onAuthResult(int status, String msg) {
                String result;
                // Status 0 is logged as a successful key check. Any other status is logged as a
                // failure together with the SDK's message.
                if (status == 0) {
                    result = "key校验成功!";
                } else {
                    result = "key校验失败, " + msg;
                }
                Log.d(NAVI_TAG, result);
            }

            @Override
            public void initSuccess() {
                Log.d(NAVI_TAG, "百度导航引擎初始化成功");
            }

            @Override
            public void initStart() {
                Log.d(NAVI_TAG, "百度导航引擎初始化开始");
            }

            @Override
            public void initFailed() {
                Log.d(NAVI_TAG, "百度导航引擎初始化失败");
            }
        }, null);
    }

    /**
     * Returns null when storage is not mounted, which initDirs turns into false.
     */
    public static String getSdcardDir() {
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }

    public static void launchNavigator(Activity activity, List<BNRoutePlanNode> bdList, BaiduNaviManager.RoutePlanListener listener) {
        // Passes the fixed arguments 1 and true to the SDK, along with the caller's node list and
        // listener.
        BaiduNaviManager.getInstance().launchNavigator(activity, bdList, 1, true, listener);
    }

    /**
     * endX is longitude and endY is latitude, both bd09ll. The start point is the client's last
     * known location; before the client has a fix, nothing is planned.
     */
    public static void navigationRoute(Activity activity, float endX, float endY) {
        BDLocation startLoc = LocationUtils.locationClient.getLastKnownLocation();
        if (startLoc == null) {
            return;
        }
        BDLocation endLoc = new BDLocation();
        endLoc.setLongitude(endX);
        endLoc.setLatitude(endY);
        endLoc.setCoorType("bd09ll");
        // Both points go from bd09ll to GCJ-02 because the nodes below are declared GCJ02. The end
        // point's coordinate type is set just above so the conversion knows its source system.
        startLoc = LocationClient.getBDLocationInCoorType(startLoc, "bd09ll2gcj");
        endLoc = LocationClient.getBDLocationInCoorType(endLoc, "bd09ll2gcj");

        BNRoutePlanNode sNode = new BNRoutePlanNode(startLoc.getLongitude(), startLoc.getLatitude(), "S", null, BNRoutePlanNode.CoordinateType.GCJ02);
        BNRoutePlanNode eNode = new BNRoutePlanNode(endLoc.getLongitude(), endLoc.getLatitude(), "E", null, BNRoutePlanNode.CoordinateType.GCJ02);
        // The order matters: the start node goes first and the end node last.
        List<BNRoutePlanNode> bdList = new ArrayList<>();
        bdList.add(sNode);
        bdList.add(eNode);

        // Only the start node is handed to the listener, which forwards it to the guide screen.
        NavigationUtils.launchNavigator(activity, bdList, new DemoRoutePlanListener(activity, sNode));
    }

        /**
         * Bridges route planning to the guide screen. onJumpToNavigator puts the stored node into
         * a Bundle as a Serializable under ROUTE_PLAN_NODE and starts NavigationGuideActivity. A
         * failed plan does nothing.
         */
        public static class DemoRoutePlanListener implements BaiduNaviManager.RoutePlanListener {

        private BNRoutePlanNode mBNRoutePlanNode = null;
        private Activity activity;

        public DemoRoutePlanListener(Activity activity, BNRoutePlanNode node) {
            mBNRoutePlanNode = node;
            this.activity = activity;
        }

        @Override
        public void onJumpToNavigator() {
            Intent intent = new Intent(activity, NavigationGuideActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(ROUTE_PLAN_NODE, mBNRoutePlanNode);
            intent.putExtras(bundle);

            activity.startActivity(intent);
        }

        @Override
        public void onRoutePlanFailed() {

        }
    }
    }
