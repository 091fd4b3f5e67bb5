/*
 * Sends a skip request either to a plug-in launch or to the general skip handler. A JSON skip
 * string is parsed by SkipModelParser: a plug-in skno sends the bean's plug-in fields to
 * launchPlugin, and anything else sends the raw string to SkipManager. Workbench entities use
 * their skip model first and otherwise name a plug-in directly. launchCrm always targets the fixed
 * CRM package and action. launchPlugin builds one Bundle (current user as JSON, parameter,
 * new-host flag, optional CRM data) and passes it to PluginUtils.openApk.
 */
package com.taldabex.guanjia.util;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taldabex.guanjia.homepage.bean.CrmParamBean;
import com.selvevio.bean.guanjia.UserInfoBean;
import com.selvevio.bean.guanjia.WorkBenchBean;
import com.selvevio.sdk.utils.UserInfoUtils;
import com.taldabex.guanjia.framework.application.GJApplicationUtils;
import com.taldabex.guanjia.framework.plugin.PluginCofig;
import com.taldabex.guanjia.framework.plugin.PluginUtils;
import com.taldabex.guanjia.global.business.skipmodel.SkipManager;
import com.taldabex.guanjia.global.business.skipmodel.SkipModelParser;
import com.taldabex.guanjia.global.business.skipmodel.SkipPageManager;
import com.taldabex.guanjia.global.business.skipmodel.bean.SkipBean;

/**
 * Opens what a skip model (JSON with an "entity") or a workbench service names, for the newer
 * screens. A plug-in (skno 10000) gets the logged-in user of this generation (UserInfoUtils) as
 * plugin_gjuser_json, its parameter and, for the CRM, the report data; the plug-in modules are
 * compiled in, so their relay service starts in-process. Any other skip goes through SkipManager.
 */
public class SkipPluginLauncher {

    /**
     * Also the fallback package in launchPlugin, so a plug-in skip whose package name is empty is
     * opened against this package.
     */
    public static final String CRM_PACKAGE = "com.calsalia.property";
    public static final String CRM_ACTION = "com.calsalia.property.plugin.action_longfor";
    private static final String PLUGIN_PARAM_CRM = "plugin_param_crm";
    /**
     * Always put as true in the plug-in bundle, alongside the user and parameter keys from
     * PluginCofig.
     */
    private static final String IS_NEW_HOST = "is_new_host";

    /**
     * An empty string returns at once. A string that parses to null, or to any other skno, is
     * passed unchanged to SkipManager, so a failed parse still reaches the generic handler.
     */
    public static void launchBySkipId(Context context, String skipJson) {
        if (TextUtils.isEmpty(skipJson)) {
            return;
        }
        SkipBean skip = SkipModelParser.getInstance().parseSkipBean(skipJson);
        if (skip != null && skip.getSkno() == SkipPageManager.SKIP_TYPE_PLUGIN) {
            launchPlugin(context, skip.getPluginPackageName(), skip.getPluginAction(), skip.getPluginParam(), skip.getCrmParamBean());
        } else {
            SkipManager.getInstance().toSkipPage(context, skipJson);
        }
    }

    /**
     * The same, from places that hold no screen: started from the application context.
     */
    public static void launchPluginBySkip(String skipJson) {
        launchBySkipId(GJApplicationUtils.getContext(), skipJson);
    }

    /**
     * Same as launchBySkipId; the overloads let a caller pass either a skip string or a workbench
     * entity under one name.
     */
    public static void launchServiceEntity(Context context, String skipJson) {
        launchBySkipId(context, skipJson);
    }

    public static void launchServiceEntity(Context context, WorkBenchBean.ServiceVoListBean.EntityBean entity) {
        launchWorkBenchEntity(context, entity);
    }

    /**
     * A workbench service: its skip model when it has one, else the plug-in it names (package,
     * action in "content", parameter in "paramValue").
     */
    public static void launchWorkBenchEntity(Context context, WorkBenchBean.ServiceVoListBean.EntityBean entity) {
        if (entity == null) {
            return;
        }
        // A non-empty skip model wins even when a package name is also set, and an entity with
        // neither does nothing. The package path never sends CRM data.
        if (!TextUtils.isEmpty(entity.getSkipModel())) {
            launchBySkipId(context, entity.getSkipModel());
        } else if (!TextUtils.isEmpty(entity.getPackageName())) {
            launchPlugin(context, entity.getPackageName(), entity.getContent(), entity.getParamValue(), null);
        }
    }

    /**
     * Opens the CRM plug-in with its parameter and the report data it is to fill in.
     */
    public static void launchCrm(String pluginParam, CrmParamBean crmParamBean) {
        launchPlugin(GJApplicationUtils.getContext(), CRM_PACKAGE, CRM_ACTION, pluginParam, crmParamBean);
    }

    private static void launchPlugin(Context context, String packageName, String action, String param, CrmParamBean crmParamBean) {
        // Without an action nothing opens, whatever the package.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        Bundle bundle = new Bundle();
        // The user is read at launch time, so the plug-in gets whoever is logged in at that
        // moment.
        UserInfoBean user = UserInfoUtils.getInstance().getUserInfo();
        bundle.putString(PluginCofig.PLUGIN_GJUSER_JSON, JSON.toJSONString(user));
        bundle.putString(PluginCofig.PLUGIN_GJPARAM, param);
        bundle.putBoolean(IS_NEW_HOST, true);
        // CRM data gets its own key only when present. launchCrm and plug-in skips can supply it;
        // workbench entities never do.
        if (crmParamBean != null) {
            bundle.putString(PLUGIN_PARAM_CRM, JSON.toJSONString(crmParamBean));
        }
        PluginUtils.getInstance(context).openApk(action, TextUtils.isEmpty(packageName) ? CRM_PACKAGE : packageName, bundle, null);
    }
}
