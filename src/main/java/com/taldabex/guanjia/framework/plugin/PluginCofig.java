/*
 * Shared constants for plug-in download, launch and data passing: the folder name under the
 * download directory, the Bundle keys that PluginMasterManager and PluginUtils use, and the launch
 * actions.
 */
package com.taldabex.guanjia.framework.plugin;

import com.selvevio.sdk.utils.Md5Util;

public class PluginCofig {

    //插件下载存放目录名
    public static final String pluginPath = "guanjiaPlugin";

    /**
     * Names the downloaded file by the MD5 of its URL, so the same URL always maps to the same
     * file name and a different URL gives a different name.
     */
    public static final String getPluginName(String url){
        return Md5Util.md5(url) +".apk";
    }

    public static final String PLUGIN_BUNDLE = "plugin_bundle";
    public static final String PLUGIN_GJPARAM = "plugin_param";

    public static final String PLUGIN_GJUSER = "plugin_gjuser";
    public static final String PLUGIN_GJUSER_JSON = "plugin_gjuser_json";
    public static final String PLUGIN_CACHE = "plug_cache" ;

    //插件之间的跳转Action常量
    public static final String PLUGIN_ACTION_ACTION_LOCATION = "com.calsalia.property.plugin.action_location";
    public static final String PLUGIN_ACTION_JOBLIST = "com.calsalia.property.plugin.action_joblist";
    public static final String PLUGIN_ACTION_CREATRPRORT = "com.calsalia.property.plugin.action_creatreport";
    public static final String PLUGIN_ACTION_REPORTLIST = "com.calsalia.property.plugin.action_reportlist";
    public static final String PLUGIN_ACTION_CHECK_WORKER_POSTION = "com.calsalia.property.plugin.action_checkworkerposition" ;
    public static final String GJ_ACTION_ = "com.taldabex.guanjia.master.action_conversation" ;
}
