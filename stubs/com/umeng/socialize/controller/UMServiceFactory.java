// Stand-in for the Umeng social SDK (sign-in and share service; served by no registry here).
package com.umeng.socialize.controller;

public class UMServiceFactory {

    public static UMSocialService getUMSocialService(String descriptor) {
        return new UMSocialService();
    }
}
