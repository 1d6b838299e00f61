/*
 * Prepares the shared Umeng controller for sharing and opens its share panel. init stores the
 * activity, controller and web view in static fields, removes two platforms and registers QQ,
 * WeChat and WeChat Moments handlers. It also records in the CRMAPP preferences whether two SSO
 * clients are installed. init must run before openShare, which uses the stored activity and
 * controller.
 */
package com.ixretor.crmclientapp.android.utils;

import android.app.Activity;
import android.content.SharedPreferences;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;

import org.xwalk.core.XWalkView;

public class ShareUtils {

    private static Activity sActivity;
    private static UMSocialService sController;
    private static XWalkView xWalkView;


    public static void init(Activity activity, UMSocialService controller, XWalkView xWalkView) {
        sActivity = activity;
        sController = controller;
        ShareUtils.xWalkView = xWalkView;

        // QZONE and TENCENT are removed from the controller's configured platforms before the QQ
        // and WeChat handlers are added.
        sController.getConfig().removePlatform(SHARE_MEDIA.QZONE, SHARE_MEDIA.TENCENT);

        //支持QQ
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(activity, "YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        qqSsoHandler.addToSocialSDK();


        //添加微信平台
        String appID = "YOUR_WX_APP_ID";
        String appSecret = "YOUR_WX_APP_SECRET";
        UMWXHandler wxHandler = new UMWXHandler(activity, appID, appSecret);
        wxHandler.addToSocialSDK();

        //支持微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(activity, appID, appSecret);
        // This second handler uses the same credentials as the first but is set to the circle, so
        // Moments is registered as its own target.
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();

        SharedPreferences sp = sActivity.getSharedPreferences("CRMAPP", Activity.MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();//对SharedPreferences进行编辑
        // Stores the strings "true" or "false" rather than booleans, based on the handlers kept
        // under keys 5658 and 10086, so readers must compare strings.
        if (sController.getConfig().getSsoHandler(5658).isClientInstalled()) {
            ed.putString("qq_isclientinstalled", "true");
        } else {
            ed.putString("qq_isclientinstalled", "false");
        }
        if (sController.getConfig().getSsoHandler(10086).isClientInstalled()) {
            ed.putString("wx_isclientinstalled", "true");

        } else {
            ed.putString("wx_isclientinstalled", "false");
        }
        ed.commit();

    }

    public static void openShare() {
        // The panel is always opened on the UI thread, whichever thread calls openShare.
        sActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sController.openShare(sActivity,
                        false);

            }
        });
    }

}
