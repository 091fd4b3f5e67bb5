/*
 * Plain data holder for a service entry's launch details: content, download URL, package name,
 * parameter value, skip model and three version codes. Each value is read and written through a
 * getter and setter pair with no checks.
 */
package com.taldabex.guanjia.homepage.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class GJServiceBean extends BaseBean {
    /**
     * The string fields stay null until they are set.
     */
    private String content;
    private String downloadUrl;
    /**
     * The three int version codes default to 0 when never set, and nothing in this class compares
     * them with each other or with an installed app.
     */
    private int minApkVersionCode;
    private int minVersionCode;
    private String packageName;
    private String paramValue;
    /**
     * skipModel is kept as an opaque string; nothing here parses it.
     */
    private String skipModel;
    private int versionCode;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getMinApkVersionCode() {
        return minApkVersionCode;
    }

    public void setMinApkVersionCode(int minApkVersionCode) {
        this.minApkVersionCode = minApkVersionCode;
    }

    public int getMinVersionCode() {
        return minVersionCode;
    }

    public void setMinVersionCode(int minVersionCode) {
        this.minVersionCode = minVersionCode;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getParamValue() {
        return paramValue;
    }

    public void setParamValue(String paramValue) {
        this.paramValue = paramValue;
    }

    public String getSkipModel() {
        return skipModel;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
