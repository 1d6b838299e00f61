// Stand-in for the Umeng social SDK (sign-in and share service; served by no registry here): the one
// configuration that all controllers share: SSO handlers and platforms removed from the share panel.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

public class SocializeConfig {

    private static final SocializeConfig sConfig = new SocializeConfig();
    private final Map<SHARE_MEDIA, UMSsoHandler> mHandlers = new EnumMap<SHARE_MEDIA, UMSsoHandler>(SHARE_MEDIA.class);
    private final Set<SHARE_MEDIA> mRemoved = EnumSet.noneOf(SHARE_MEDIA.class);

    public static SocializeConfig getSocializeConfig() {
        return sConfig;
    }

    public void setSsoHandler(UMSsoHandler handler) {
        mHandlers.put(handler.getPlatform(), handler);
    }

    public UMSsoHandler getSsoHandler(SHARE_MEDIA platform) {
        return mHandlers.get(platform);
    }

    public UMSsoHandler getSsoHandler(int requestCode) {
        for (UMSsoHandler handler : mHandlers.values()) {
            if (handler.getRequestCode() == requestCode) {
                return handler;
            }
        }
        return null;
    }

    public void removePlatform(SHARE_MEDIA... platforms) {
        mRemoved.addAll(Arrays.asList(platforms));
    }

    public boolean isRemoved(SHARE_MEDIA platform) {
        return mRemoved.contains(platform);
    }
}
