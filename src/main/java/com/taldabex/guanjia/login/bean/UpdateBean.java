/*
 * Plain holder for the update answer's four fields, set and read through accessors with no
 * validation.
 */
package com.taldabex.guanjia.login.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * Data of /user/queryLatestVersion: the newest version, how to update (0 forced, 1 optional,
 * 2 silent), what it brings and where to download it.
 */
public class UpdateBean extends BaseBean {

    /**
     * latestVersion is kept as a string; this class does no version comparison.
     */
    private String latestVersion;
    /**
     * An int, so an answer that omits updateType leaves it at 0, which is the first of the codes
     * listed above.
     */
    private int updateType;
    private String publishContent;
    private String downloadUrl;

    public String getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public String getPublishContent() {
        return publishContent;
    }

    public void setPublishContent(String publishContent) {
        this.publishContent = publishContent;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
