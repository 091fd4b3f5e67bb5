/*
 * A lazily created singleton whose static packageName and loginAction are filled by
 * ApplicationProxy.init and setLoginAction. Both fields are static, so they can be read without
 * the instance.
 */
package com.selvevio.plugin.common.library.application;

/**
 * 插件信息
 */

public class PluginInfo {
    public static PluginInfo INSTANCE;
    public static String packageName;
    public static String loginAction;

    private PluginInfo() {

    }


    public static PluginInfo getSingleInstance() {
        if (INSTANCE == null) {
            INSTANCE = new PluginInfo();
        }
        return INSTANCE;
    }
}
