// Stand-in for Baidu's navigation engine (served by no registry here; it needs a key server and a
// native engine). The key check always refuses; the engine counts as inited while its folder is on
// mounted external storage.
package com.baidu.navisdk.adapter;

import android.app.Activity;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BaiduNaviManager {

    public interface NaviInitListener {
        void onAuthResult(int status, String msg);

        void initSuccess();

        void initStart();

        void initFailed();
    }

    public interface RoutePlanListener {
        void onJumpToNavigator();

        void onRoutePlanFailed();
    }

    private static final BaiduNaviManager sInstance = new BaiduNaviManager();
    private static File sEngineDir;
    List<BNRoutePlanNode> mRoute = new ArrayList<BNRoutePlanNode>();

    public static BaiduNaviManager getInstance() {
        return sInstance;
    }

    public static boolean isNaviInited() {
        return sEngineDir != null && sEngineDir.isDirectory()
                && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public void init(Activity activity, String sdcardPath, String folderName, NaviInitListener listener,
            Object ttsCallback) {
        listener.initStart();
        listener.onAuthResult(1, "no navigation key server here");
        sEngineDir = new File(sdcardPath, folderName);
        if (isNaviInited()) {
            listener.initSuccess();
        } else {
            listener.initFailed();
        }
    }

    public void launchNavigator(Activity activity, List<BNRoutePlanNode> nodes, int preference,
            boolean isGPSNav, RoutePlanListener listener) {
        if (isNaviInited() && nodes.size() >= 2) {
            mRoute = new ArrayList<BNRoutePlanNode>(nodes);
            listener.onJumpToNavigator();
        } else {
            listener.onRoutePlanFailed();
        }
    }
}
