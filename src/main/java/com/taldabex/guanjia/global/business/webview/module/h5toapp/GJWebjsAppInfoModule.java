/*
 * Answers the page's jsAppInfo request with device and version details as a JSON string. It takes
 * no request data, so it builds on the no-argument bridge module, and it replies at once through
 * the callback it receives.
 */
package com.taldabex.guanjia.global.business.webview.module.h5toapp;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.taldabex.guanjia.framework.application.GJApplicationUtils;
import com.taldabex.guanjia.framework.widget.jsbridge.CallBackFunction;
import com.taldabex.guanjia.global.business.webview.module.h5toapp.base.GJWebGJBridgeFuncNullModule;
import com.selvevio.sdk.utils.PackageUtil;

import java.util.HashMap;

/**
 * @msg 返回APP版本信息
 */

public class GJWebjsAppInfoModule extends GJWebGJBridgeFuncNullModule {

    @Override
    public String getAction() {
        return "jsAppInfo";
    }

    @Override
    public void doAction(CallBackFunction callBackFunction) {

        // Build.DEVICE is the device's internal name, not the model name shown to users.
        String qdDevice= Build.DEVICE;

        // The version name is read from the installed package through the application context, not
        // the page's context.
        String verison= PackageUtil.getVersionName(GJApplicationUtils.getContext());

        // Example reply:
        // {"qdDevice":<device>,"qdPlatform":"android","qdVersion":<versionName>,"qdAppName":"guanjia"};
        // only the device and version vary between installs.
        HashMap<String,Object> params=new HashMap<>();
        params.put("qdDevice",qdDevice);
        params.put("qdPlatform","android");
        params.put("qdVersion",verison);
        params.put("qdAppName","guanjia");
        callBackFunction.onCallBack(JSON.toJSONString(params));

    }


}
