/*
 * Drives the QQ, WeChat and Weibo login and share paths of the bridge. Installed client apps are
 * faked through the package manager. The authorization activity that each login starts is answered
 * with a result, and the page call or toast that follows is checked. Sharing goes through an alert
 * dialog whose item index picks the target app.
 */
package com.ixretor.crmclientapp.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginShareTest extends AppTest {

    private void install(String... packageNames) {
        for (String name : packageNames) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            // Registering a PackageInfo with the package name is enough for the app to see that
            // client as installed.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
    }

    /** Answers the client app's authorization that the last login started. */
    private void authorize(int requestCode, int resultCode, String key, String id) {
        // Takes the next started-for-result activity, so each login must be answered before the
        // next login starts.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, asked.requestCode);
        // The id travels in the extra named by key: openid for QQ and uid for the others.
        shadowOf(activity).receiveResult(asked.intent, resultCode, new Intent().putExtra(key, id));
    }

    @Test
    public void loginsReachThePageWithTheirTag() {
        install("com.tencent.mobileqq", "com.tencent.mm", "com.sina.weibo");
        start(new Intent());
        bridge.getQQLogin();
        // QQ uses request code 5658, WeChat uses 10086 and Weibo uses 5659.
        authorize(5658, Activity.RESULT_OK, "openid", "A1");
        // All three logins call the same page function, with the tag qq, wx or wb as the second
        // argument.
        assertEquals("javascript:get_qq_openid(\"A1\",\"qq\");", page());
        bridge.getWXLogin();
        authorize(10086, Activity.RESULT_OK, "uid", "W2");
        assertEquals("javascript:get_qq_openid(\"W2\",\"wx\");", page());
        bridge.getWBLogin();
        authorize(5659, Activity.RESULT_OK, "uid", "B3");
        assertEquals("javascript:get_qq_openid(\"B3\",\"wb\");", page());

        bridge.getQQLogin();
        // A cancelled result shows a toast instead of calling the page.
        authorize(5658, Activity.RESULT_CANCELED, "openid", null);
        assertEquals("授权取消", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weiboWithEmptyUidFails() {
        install("com.sina.weibo");
        start(new Intent());
        bridge.getWBLogin();
        // An empty uid counts as a failure.
        authorize(5659, Activity.RESULT_OK, "uid", "");
        assertEquals("授权失败", ShadowToast.getTextOfLatestToast());
        // The page still shows only its start url, so no script was sent.
        assertEquals("file:///android_asset/app/index.html", page());
    }

    @Test
    public void installedFlagsFollowTheClientApps() {
        install("com.tencent.mobileqq");
        start(new Intent());
        // The bridge answers with the strings true and false rather than booleans.
        assertEquals("true", bridge.get_qq_isclientinstalled());
        assertEquals("false", bridge.get_wx_isclientinstalled());
        bridge.getWXLogin();
        // Without WeChat installed, no authorization starts and an error toast appears.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals("授权错误", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens the share panel, checks its four items in order and taps the one at index platform.
     */
    private Intent share(String zz, String xwid, String title, int platform) {
        bridge.openShare(zz, xwid, title);
        ShadowAlertDialog panel = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertArrayEquals(new CharSequence[] {"QQ", "WEIXIN", "WEIXIN_CIRCLE", "SINA"}, panel.getItems());
        panel.clickOnItem(platform);
        return nextStarted();
    }

    @Test
    public void shareSendsTitleAndLink() {
        start(new Intent());
        // Index 0 is QQ.
        Intent sent = share("z", "", "", 0);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mobileqq", sent.getPackage());
        assertEquals("车友会", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        // With no xwid or title, the text is a fixed invitation followed by the site address.
        assertEquals("我也在用车友会app，你也来用吧！ http://www.carclub.example", sent.getStringExtra(Intent.EXTRA_TEXT));
        // Index 3 is Weibo; with xwid set, the text is the title, a space, and a share link that
        // carries zz and xwid as query parameters.
        sent = share("z", "x1", "T", 3);
        assertEquals("com.sina.weibo", sent.getPackage());
        assertEquals("T https://crmapp.example/app/share.do?zz=z&xwid=x1", sent.getStringExtra(Intent.EXTRA_TEXT));
    }
}
