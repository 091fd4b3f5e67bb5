/*
 * Stores the applied patch version in DefaultSpUtils preferences, keyed by the app's current
 * version name, so each installed app version has its own entry. Every operation looks the key up
 * again through PackageUtil.getVersionName. The single instance is created lazily on the first
 * getInstance call.
 */
package com.taldabex.guanjia.framework.tinker.util;

import com.taldabex.guanjia.framework.application.GJApplicationUtils;
import com.selvevio.sdk.utils.DefaultSpUtils;
import com.selvevio.sdk.utils.PackageUtil;

/**
 * 以当前版本名为键保存补丁版本
 */

public class PatchVersionStore {
    private static PatchVersionStore instance;

    public static PatchVersionStore getInstance() {
        if (instance == null) {
            instance = new PatchVersionStore();
        }

        return instance;
    }

    private PatchVersionStore() {
    }

    public String getSavedPatchVersion() {
        String currentVersion = PackageUtil.getVersionName(GJApplicationUtils.getContext());
        // Returns an empty string when nothing is saved for this version, for example after
        // clearPatchVersion, or after the version name changes from "6.5.8" to another value.
        return DefaultSpUtils.getInstance().getString(currentVersion, "");
    }

    public void savePatchVersion(String patchVersion) {
        String currentVersion = PackageUtil.getVersionName(GJApplicationUtils.getContext());
        DefaultSpUtils.getInstance().putString(currentVersion,patchVersion);
    }

    public void clearPatchVersion() {
        String currentVersion = PackageUtil.getVersionName(GJApplicationUtils.getContext());
        DefaultSpUtils.getInstance().remove(currentVersion);
    }
}
