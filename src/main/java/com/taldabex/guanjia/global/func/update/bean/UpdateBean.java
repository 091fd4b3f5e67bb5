/*
 * Version-check data: current and latest version strings, a download address and a force flag.
 * These are plain fields with getters and setters; no version comparison happens here.
 */
package com.taldabex.guanjia.global.func.update.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for UpdateBean (fields as the screens read them).
 */
public class UpdateBean extends BaseBean {

    /**
     * Both versions are kept as strings, so any ordering between them is left to the code that
     * reads them.
     */
    private String currentVersion;
    private String downloadUrl;
    /**
     * A primitive boolean, so it reads false until set; it is read through isForceUpdate.
     */
    private boolean forceUpdate;
    private String latestVersion;

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }
}
