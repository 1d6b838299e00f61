// Stand-in for the Umeng social SDK (sign-in and share service; served by no registry here): the
// platforms, each with the package of its client app.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ("com.tencent.mobileqq"), WEIXIN("com.tencent.mm"), WEIXIN_CIRCLE("com.tencent.mm"),
    SINA("com.sina.weibo"), QZONE("com.qzone"), TENCENT("com.tencent.WBlog");

    public final String clientPackage;

    SHARE_MEDIA(String clientPackage) {
        this.clientPackage = clientPackage;
    }
}
