// Stand-in for the Umeng social SDK (sign-in and share service; served by no registry here): a
// platform's sign-in, which its client app authorizes through an activity result.
package com.umeng.socialize.sso;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

public class UMSsoHandler {

    protected SHARE_MEDIA mPlatform;
    protected int mRequestCode;
    private Activity mActivity;
    private SocializeListeners.UMAuthListener mListener;

    protected UMSsoHandler(Activity activity, SHARE_MEDIA platform, int requestCode) {
        mActivity = activity;
        mPlatform = platform;
        mRequestCode = requestCode;
    }

    public SHARE_MEDIA getPlatform() {
        return mPlatform;
    }

    public int getRequestCode() {
        return mRequestCode;
    }

    public void addToSocialSDK() {
        SocializeConfig.getSocializeConfig().setSsoHandler(this);
    }

    public boolean isClientInstalled() {
        try {
            mActivity.getPackageManager().getPackageInfo(mPlatform.clientPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void authorize(Activity activity, SocializeListeners.UMAuthListener listener) {
        mActivity = activity;
        mListener = listener;
        if (isClientInstalled()) {
            // This stub only launches the client app's main activity for a result, unlike the
            // Umeng SDK, which runs the platform's own SSO authorization.
            activity.startActivityForResult(new Intent(Intent.ACTION_MAIN).setPackage(mPlatform.clientPackage), mRequestCode);
        } else {
            listener.onError(new SocializeException(mPlatform + " client is not installed"), mPlatform);
        }
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            mListener.onComplete(data == null ? null : data.getExtras(), mPlatform);
        } else {
            mListener.onCancel(mPlatform);
        }
    }
}
