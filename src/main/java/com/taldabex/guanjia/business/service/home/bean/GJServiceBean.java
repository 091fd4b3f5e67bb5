/*
 * One service as the server sends it: name, image URL and content, a package name and download
 * URL, version codes kept as strings, a type, a product number, a paramValue and a skipModel, plus
 * two selection flags.
 */
package com.taldabex.guanjia.business.service.home.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for GJServiceBean (fields as the screens read them).
 */
public class GJServiceBean extends BaseBean {

    /**
     * checked and isChecked are two separate fields: isChecked() reads checked, while
     * getIsChecked() reads isChecked, so code must set and read the same pair.
     */
    private boolean checked;
    private String content;
    private String downloadUrl;
    private String imageUrl;
    /**
     * Both flags start false, and setting one never changes the other.
     */
    private boolean isChecked;
    /**
     * minApkVersionCode, minVersionCode and versionCode are strings, so comparing them as numbers
     * needs parsing first; compared as text, "10" sorts before "9".
     */
    private String minApkVersionCode;
    private String minVersionCode;
    private String name;
    private String packageName;
    /**
     * paramValue, productNo and skipModel are stored as sent, with no checks here.
     */
    private String paramValue;
    private String productNo;
    private String skipModel;
    /**
     * The only int field, 0 until set.
     */
    private int type;
    private String versionCode;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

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

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public String getMinApkVersionCode() {
        return minApkVersionCode;
    }

    public void setMinApkVersionCode(String minApkVersionCode) {
        this.minApkVersionCode = minApkVersionCode;
    }

    public String getMinVersionCode() {
        return minVersionCode;
    }

    public void setMinVersionCode(String minVersionCode) {
        this.minVersionCode = minVersionCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getProductNo() {
        return productNo;
    }

    public void setProductNo(String productNo) {
        this.productNo = productNo;
    }

    public String getSkipModel() {
        return skipModel;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }
}
