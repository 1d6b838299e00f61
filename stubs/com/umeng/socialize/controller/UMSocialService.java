// Stand-in for the Umeng social SDK (sign-in and share service; served by no registry here): a
// controller keeps the share contents, shows the share panel and starts authorizations.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class UMSocialService {

    private final Map<SHARE_MEDIA, BaseShareContent> mContents = new EnumMap<SHARE_MEDIA, BaseShareContent>(SHARE_MEDIA.class);

    public SocializeConfig getConfig() {
        return SocializeConfig.getSocializeConfig();
    }

    public void setShareMedia(BaseShareContent content) {
        mContents.put(content.getTargetPlatform(), content);
    }

    /** A panel of the platforms that have content and are not removed; a pick sends that content. */
    public void openShare(final Activity activity, boolean forceLogin) {
        final List<BaseShareContent> shown = new ArrayList<BaseShareContent>();
        List<String> names = new ArrayList<String>();
        for (BaseShareContent content : mContents.values()) {
            if (!getConfig().isRemoved(content.getTargetPlatform())) {
                shown.add(content);
                names.add(content.getTargetPlatform().name());
            }
        }
        new AlertDialog.Builder(activity)
                .setItems(names.toArray(new String[names.size()]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        shown.get(which).share(activity);
                    }
                })
                .show();
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
        listener.onStart(platform);
        getConfig().getSsoHandler(platform).authorize(activity, listener);
    }
}
