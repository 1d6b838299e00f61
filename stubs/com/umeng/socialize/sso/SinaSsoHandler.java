// Stand-in for the Umeng social SDK (sign-in and share service; served by no registry here).
package com.umeng.socialize.sso;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SinaSsoHandler extends UMSsoHandler {

    public SinaSsoHandler() {
        super(null, SHARE_MEDIA.SINA, 5659);
    }
}
