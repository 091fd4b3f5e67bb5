/*
 * Stand-in for Umeng Social SDK 4.x com.umeng.socialize.controller.UMSocialService (vendor SDK, not
 * served): posts the content set with setShareMedia to a platform. The platform must have been
 * enabled (addToSocialSDK) and its client app installed; the content then goes to that app as a
 * send intent and the result is 200; otherwise the listener gets the failure code.
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.sso.UMSsoHandler;

public class UMSocialService {
    public static final int CODE_OK = 200;
    public static final int CODE_PLATFORM_NOT_SET = 40000;
    public static final int CODE_CLIENT_NOT_INSTALLED = 40002;

    private final SocializeEntity entity;
    private BaseShareContent shareMedia;

    UMSocialService(String descriptor) {
        entity = new SocializeEntity(descriptor);
    }

    public void setShareMedia(BaseShareContent media) {
        shareMedia = media;
    }

    public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        if (listener != null) {
            listener.onStart();
        }
        int code;
        if (UMSsoHandler.getHandler(platform) == null) {
            code = CODE_PLATFORM_NOT_SET;
        } else if (!installed(context, platform.getClientPackage())) {
            code = CODE_CLIENT_NOT_INSTALLED;
        } else {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setPackage(platform.getClientPackage());
            intent.setType("text/plain");
            if (shareMedia != null) {
                intent.putExtra(Intent.EXTRA_SUBJECT, shareMedia.getTitle());
                intent.putExtra(Intent.EXTRA_TEXT, shareMedia.getTargetUrl() == null ? shareMedia.getShareContent()
                        : shareMedia.getShareContent() + " " + shareMedia.getTargetUrl());
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            code = CODE_OK;
        }
        if (listener != null) {
            listener.onComplete(platform, code, entity);
        }
    }

    private static boolean installed(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
