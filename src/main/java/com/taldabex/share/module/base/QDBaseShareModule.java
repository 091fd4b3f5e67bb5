/*
 * Defines what each share target provides to the share panel, plus a helper that checks whether a
 * package is installed.
 */
package com.taldabex.share.module.base;

import android.content.Context;
import android.content.pm.PackageManager;

import com.taldabex.share.bean.QDShareBean;

/**
 * One share target of the share panel (WeChat, timeline, QQ, QZone, a social group): its name,
 * icon and title, which share types it takes, and the share itself.
 */
public abstract class QDBaseShareModule {

    public abstract String getModuleName();

    /**
     * Reports whether this target accepts the given share type.
     */
    public abstract boolean isSupport(QDShareBean.ShareType type);

    public abstract int getIcon();

    public abstract String getTitle();

    public abstract void share(Context context, QDShareBean shareBean, ShareResultCallback callback);

    /**
     * Whether the target's client app is installed.
     */
    protected boolean isAppExist(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package it cannot find, and that
            // is turned into false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
