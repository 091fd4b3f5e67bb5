/*
 * Carries one package name with a plain getter and setter; nothing checks or changes it.
 */
package com.taldabex.guanjia.global.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for UnInstallPluginBean (fields as the screens read them).
 */
public class UnInstallPluginBean extends BaseBean {

    private String packageName;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
