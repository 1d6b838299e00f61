// Stand-in for the Umeng social SDK (sign-in and share service; served by no registry here): an image to share.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    final int mResId;

    public UMImage(Context context, int resId) {
        mResId = resId;
    }
}
