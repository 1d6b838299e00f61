// Stand-in for the Umeng social SDK (sign-in and share service; served by no registry here).
package com.umeng.socialize.sso;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMQQSsoHandler extends UMSsoHandler {

    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
        super(activity, SHARE_MEDIA.QQ, 5658);
    }
}
