/*
 * Routes an action string to an activity start, shaping the extras for each known action.
 * startPluginActivity builds a new-task intent named by the action. Job detail gets objectId as a
 * string "orderId", and elevator job detail gets it as an int. Offline job is started under a
 * different action, and customer portrait gets a fixed url. Any other action gets the CRM bean and
 * the param string when present. getActionType separately maps an action to a numeric category.
 */
package com.calsalia.property.business.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.business.createreport.bean.CrmParamBean;
import com.selvevio.sdk.log.LogUtil;

public class PluginLauncher {

    public PluginLauncher() {
    }

    /**
     * 页面路由入口
     * @param context  上下文
     * @param action   页面对应的action
     * @param objectId  记录业务ID
     * @param param  业务参数
     * @param crmParamBean  crm业务参数
     */
    public static void startPluginActivity(Context context, String action, String objectId, String param, CrmParamBean crmParamBean) {
        Intent intent = new Intent(action);
        // NEW_TASK lets this start succeed when the context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if ("com.calsalia.property.plugin.action_jobdetail".equals(action)) {
            intent.putExtra("orderId", objectId);
            context.startActivity(intent);
        } else if ("com.calsalia.property.plugin.action_offlinejob".equals(action)) {
            // The requested offline job action is swapped for the offline action before starting.
            intent.setAction("com.calsalia.property.plugin.action_offline");
            context.startActivity(intent);
        } else if ("com.calsalia.property.plugin.action_elevjobdetaill".equals(action)) {
            // A null or non-numeric objectId falls back to 0. For example, "42" gives 42, while
            // "abc" or null throws NumberFormatException inside parseInt and leaves 0.
            int id = 0;
            try {
                id =  Integer.parseInt(objectId);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            intent.putExtra("orderId", id);
            context.startActivity(intent);
        } else if ("com.calsalia.property.plugin.action_customerportrait".equals(action)) {
            String url = "http://www.portal.example";
            intent.putExtra("url", url);
            intent.setAction("com.calsalia.property.plugin.action_customerportrait");
            context.startActivity(intent);
        } else {
            // Extras are added only when present, so the target sees the keys as absent rather
            // than holding null or empty values.
            if (crmParamBean != null){
                LogUtil.d("intent  crmParamBean:   "+JSON.toJSONString(crmParamBean));
                intent.putExtra("plugin_param_crm",crmParamBean);
            }
            if (!TextUtils.isEmpty(param)){
                intent.putExtra("param_source", param);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Comparisons put the literal first, so a null action falls through to 0. For example,
     * action_elevjobdetaill gives 3, action_newsbbs gives 10, and an unknown action gives 0.
     */
    public static int getActionType(String action) {
        int type = 0;
        if ("com.calsalia.property.plugin.action_elevetor".equals(action)
                || "com.calsalia.property.plugin.action_elevjobdetaill".equals(action)) {
            type = 3;
        } else if ("com.calsalia.property.plugin.action_customerportrait".equals(action)) {
            type = 8;
        } else if ("com.calsalia.property.plugin.action_newsbbs".equals(action)) {
            type = 10;
        }
        else {
            type = 0;
        }
        return type;
    }
}
