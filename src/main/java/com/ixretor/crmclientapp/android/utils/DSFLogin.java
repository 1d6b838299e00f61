/*
 * Runs third-party OAuth logins for QQ, WeChat and Sina Weibo through one Umeng social controller.
 * Each resulting account id goes to the web page in the XWalkView by loading a get_qq_openid
 * JavaScript call with the id and a platform tag ("qq", "wx" or "wb"). The constructor builds the
 * controller and sets a Sina SSO handler on it, so it must run before any login method.
 * getmController exposes that same controller so other code can share its configuration. QQ and
 * WeChat toast every authorization stage, while Weibo toasts only on completion.
 */
package com.ixretor.crmclientapp.android.utils;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.ixretor.crmclientapp.android.MainActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.sso.SinaSsoHandler;

import org.xwalk.core.XWalkView;

public class DSFLogin {

    Activity activity;
    UMSocialService mController;
    String uid;
    XWalkView xWalkView;
    String openId;
    public DSFLogin(MainActivity activity,XWalkView xWalkView) {

        this.xWalkView = xWalkView;
        // The controller is looked up by a fixed descriptor string, and its config gets the Sina
        // SSO handler before any login method can run.
        this.mController = UMServiceFactory.getUMSocialService("com.umeng.login");
        SinaSsoHandler sinaSsoHandler = new SinaSsoHandler();
        mController.getConfig().setSsoHandler(sinaSsoHandler);

        this.activity = activity;
    }
    public UMSocialService getmController(){
        return mController;
    }
    /**
     * Starts QQ authorization and, on completion, reads the id from the bundle's "openid" key and
     * passes it to the page tagged "qq". The returned value is whatever openId holds when
     * doOauthVerify returns. This login's id reaches the page through the JavaScript call in
     * onComplete.
     */
    public String QQLogin() {

        mController.doOauthVerify(activity, SHARE_MEDIA.QQ, new SocializeListeners.UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                Toast.makeText(activity, "授权开始", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onError(SocializeException e, SHARE_MEDIA platform) {

                Toast.makeText(activity, "授权错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete(Bundle value, SHARE_MEDIA platform) {

                openId = (String)value.get("openid");
                Toast.makeText(activity, "授权完成", Toast.LENGTH_SHORT).show();

                // For an openid of abc this loads javascript:get_qq_openid("abc","qq"). The same
                // page function serves all three platforms, told apart only by the second
                // argument.
                xWalkView.load("javascript:get_qq_openid(\""+openId+"\",\""+"qq"+"\");", null);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Toast.makeText(activity, "授权取消", Toast.LENGTH_SHORT).show();
            }


        });

        return openId;
    }



    /**
     * Same flow as QQLogin but for WEIXIN: the id comes from the bundle's "uid" key rather than
     * "openid" and is tagged "wx". It also writes the shared openId field, so a WeChat login
     * overwrites a previous QQ id.
     */
    public String WXLogin() {

        mController.doOauthVerify(activity, SHARE_MEDIA.WEIXIN, new SocializeListeners.UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                Toast.makeText(activity, "授权开始", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onError(SocializeException e, SHARE_MEDIA platform) {

                Toast.makeText(activity, "授权错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete(Bundle value, SHARE_MEDIA platform) {

                openId = (String)value.get("uid");
                Toast.makeText(activity, "授权完成", Toast.LENGTH_SHORT).show();

                xWalkView.load("javascript:get_qq_openid(\""+openId+"\",\""+"wx"+"\");", null);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Toast.makeText(activity, "授权取消", Toast.LENGTH_SHORT).show();
            }


        });

        return openId;
    }

    /**
     * Sina Weibo login, where only onComplete reacts and start, error and cancel are silent. The
     * id is kept in uid rather than openId, so it never overwrites the QQ or WeChat result. The
     * returned value is uid as it stands when doOauthVerify returns.
     */
    public  String WBLogin() {


        mController.doOauthVerify(activity, SHARE_MEDIA.SINA, new SocializeListeners.UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onError(SocializeException e, SHARE_MEDIA platform) {

            }

            @Override
            public void onComplete(Bundle value, SHARE_MEDIA platform) {
                // A null bundle or a missing or empty "uid" counts as failure and shows the
                // failure toast instead of calling the page.
                if (value != null && !TextUtils.isEmpty(value.getString("uid"))) {
                    //uid不为空，通知页面
                    uid = value.getString("uid");
                    Toast.makeText(activity, "授权成功.", Toast.LENGTH_SHORT).show();
                    // The script load is posted to the view's message queue, so it runs on the
                    // view's thread and reads uid at that moment.
                    xWalkView.post(new Runnable() {
                        @Override
                        public void run() {

                            xWalkView.load("javascript:get_qq_openid(\""+uid+"\",\""+"wb"+"\");", null);
                        }                    });


                } else {
                    Toast.makeText(activity, "授权失败", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onCancel(SHARE_MEDIA platform) {
            }
        });

        return uid;
    }
}
