// Stand-in for the Umeng social SDK (sign-in and share service; served by no registry here): what is
// shared to one platform; share() sends it to that platform's client app.
package com.umeng.socialize.media;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class BaseShareContent {

    private final SHARE_MEDIA mPlatform;
    private String mTitle;
    private String mText;
    private UMImage mImage;
    private String mTargetUrl;

    protected BaseShareContent(SHARE_MEDIA platform) {
        mPlatform = platform;
    }

    public SHARE_MEDIA getTargetPlatform() {
        return mPlatform;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setShareContent(String text) {
        mText = text;
    }

    public void setShareImage(UMImage image) {
        mImage = image;
    }

    public void setTargetUrl(String targetUrl) {
        mTargetUrl = targetUrl;
    }

    public void share(Activity activity) {
        // The share image is left out here, while Umeng's share sends it along with the text and
        // link.
        activity.startActivity(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .setPackage(mPlatform.clientPackage)
                .putExtra(Intent.EXTRA_SUBJECT, mTitle)
                .putExtra(Intent.EXTRA_TEXT, mText + " " + mTargetUrl));
    }
}
