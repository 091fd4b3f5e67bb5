/*
 * Starts screens for offline-work flows. Two methods open the same login activity by an intent
 * action within this app's package, passing the current user as JSON plus an action name in
 * "plugin_param". A third method opens a system file picker.
 */
package com.taldabex.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selvevio.sdk.utils.UserInfoUtils;

/**
 * crm启动类
 */

public class CrmLoginLauncher {

    public static void launchUpdate(Context mContext) {
        //离线作业操作更新操作
        Intent intent = new Intent("com.calsalia.property.moudle.crm_login_activity");
        // Only activities in this app's own package can resolve the action.
        intent.setPackage(mContext.getPackageName());
        Bundle bundle = new Bundle();
        String tempUserJson = JSON.toJSONString(UserInfoUtils.getInstance().getUserInfo());
        bundle.putString("plugin_gjuser_json", tempUserJson);

        JSONObject jsonData = new JSONObject();
        // This action value is the only difference from launchOffline; data is sent empty.
        jsonData.put("action", "com.calsalia.property.plugin.action_updata");
        jsonData.put("data", "");
        String pluginParamJson = JSON.toJSONString(jsonData);
        bundle.putString("plugin_param", pluginParamJson);

        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    public static void launchOffline(Context mContext) {
        /**离线作业操作拉取离线数据*/
        Intent intent = new Intent("com.calsalia.property.moudle.crm_login_activity");
        intent.setPackage(mContext.getPackageName());
        Bundle bundle = new Bundle();
        String tempUserJson = JSON.toJSONString(UserInfoUtils.getInstance().getUserInfo());
        bundle.putString("plugin_gjuser_json", tempUserJson);

        JSONObject jsonData = new JSONObject();
        jsonData.put("action", "com.calsalia.property.plugin.action_offline");
        jsonData.put("data", "");
        String pluginParamJson = JSON.toJSONString(jsonData);
        bundle.putString("plugin_param", pluginParamJson);

        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    public static void openFileChooser(Activity mContext, int requestCode) {
        // Accepts any MIME type but only openable content; the pick comes back to the caller's
        // onActivityResult under requestCode.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        mContext.startActivityForResult(
                Intent.createChooser(i, "File Chooser"),
                requestCode);
    }
}
