// Stand-in for the Umeng social SDK (sign-in and share service; served by no registry here).
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SinaShareContent extends BaseShareContent {

    public SinaShareContent() {
        super(SHARE_MEDIA.SINA);
    }
}
