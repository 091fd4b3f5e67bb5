/*
 * Holds four patch fields exactly as set: an Integer named isClearForAndroid and three strings for
 * the patch code, patch URL and version code. No field is checked or converted here.
 */
package com.taldabex.guanjia.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

public class PatchBean extends BaseBean {
    /**
     * An Integer, so it can be null as well as 0; unboxing a null into an int throws, so readers
     * must check it first.
     */
    private Integer isClearForAndroid;
    private String patchCode;
    private String patchUrl;
    private String versionCode;

    public Integer getIsClearForAndroid() {
        return isClearForAndroid;
    }

    public void setIsClearForAndroid(Integer isClearForAndroid) {
        this.isClearForAndroid = isClearForAndroid;
    }

    public String getPatchCode() {
        return patchCode;
    }

    public void setPatchCode(String patchCode) {
        this.patchCode = patchCode;
    }

    public String getPatchUrl() {
        return patchUrl;
    }

    public void setPatchUrl(String patchUrl) {
        this.patchUrl = patchUrl;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }
}
