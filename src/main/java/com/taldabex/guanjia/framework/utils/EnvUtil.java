/*
 * Switches the app between the dev, qa and production backends. Each setter stores the base URL,
 * static URL and an env tag in the "env" preferences file, copies the base, static and upload URLs
 * into GJApplication's static fields, sets UserInfoUtil.AREA_MANAGER_ID, and points the Bluetooth
 * SDK at the matching host. GJApplication.DEBUG is read back from the flag that setDebug stores,
 * with a default of true for dev and qa and false for production.
 */
package com.taldabex.guanjia.framework.utils;

import com.taldabex.guanjia.framework.application.GJApplication;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.welvetec.opendoor.BaseRequest;
import com.welvetec.opendoor.server.ServiceFactory;
import com.selvevio.sdk.utils.sputil.SPUtil;

public class EnvUtil {

    private static EnvUtil mInstance;

    /**
     * Created when the class loads, so GJApplication.getContext() must already return a context
     * the first time EnvUtil is touched.
     */
    public static SPUtil sp = new SPUtil(GJApplication.getContext(),
            "env");

    public static EnvUtil getInstance() {
        if (mInstance == null) {
            mInstance = new EnvUtil();
        }
        return mInstance;
    }

    public static final String devBaseUrl = "https://devboss.service.example/hk-api";
    public static final String qaBaseUrl = "https://qaapi.service.example/hk-api";
    public static final String apiBaseUrl = "https://api.service.example/hk-api";

    public static final String devStaticBaseURL = "https://devtm.static.example";
    public static final String qaStaticBaseURL = "https://qatm.static.example";
    public static final String apiStaticBaseURL = "https://tm.static.example";

    public static final String devUploadUrl = "https://devappup.upload.example/upload-api";
    public static final String qaUploadUrl = "https://qaappup.upload.example/upload-api";
    public static final String apiUploadUrl = "https://appup.upload.example/upload-api";

    /**
     * 设置debug信息
     */
    public static void setDebug(boolean isOn) {
        // Only stores the flag; it takes effect the next time an env setter copies it into
        // GJApplication.DEBUG.
        sp.setValue("DEBUG", isOn);
    }

    public static void setDevEnv() {
        sp.setValue("baseUrl",
                devBaseUrl);
        sp.setValue("StaticBaseURL",
                devStaticBaseURL);

        sp.setValue("env", "dev");
        // A stored setDebug choice wins; with nothing stored, dev turns debug on.
        GJApplication.DEBUG = sp.getValue("DEBUG", true);
        GJApplication.BaseUrl = devBaseUrl;

        GJApplication.StaticBaseURL = devStaticBaseURL;
        GJApplication.UploadUrl = devUploadUrl;
        //设置区域管理id
        UserInfoUtil.AREA_MANAGER_ID = "8aa57dcb5afac2b9015afe2d044a0001";

        //设置蓝牙sdk开发环境
        setBlueEnv(BaseRequest.Host.DEV);
    }

    /**
     * Same steps as setDevEnv, but with the qa URLs, the qa area manager id, the qa Bluetooth host
     * and the "qa" env tag.
     */
    public static void setQaEnv() {

        sp.setValue("baseUrl",
                qaBaseUrl);
        sp.setValue("StaticBaseURL",
                qaStaticBaseURL);
        sp.setValue("env", "qa");
        GJApplication.DEBUG = sp.getValue("DEBUG", true);
        GJApplication.BaseUrl = qaBaseUrl;

        GJApplication.StaticBaseURL = qaStaticBaseURL;
        GJApplication.UploadUrl = qaUploadUrl;
        //设置区域管理id
        UserInfoUtil.AREA_MANAGER_ID = "2c91809f5f04f470015f050c15de0001";

        //设置蓝牙sdk qa环境
        setBlueEnv(BaseRequest.Host.QA);
    }

    /**
     * Production setup, stored under the env tag "api"; unlike dev and qa, debug here is read
     * after the URLs and area id are assigned.
     */
    public static void setBossEnv() {
        sp.setValue("baseUrl", apiBaseUrl);
        sp.setValue("StaticBaseURL", apiStaticBaseURL);
        sp.setValue("env", "api");
        GJApplication.BaseUrl = apiBaseUrl;

        GJApplication.StaticBaseURL = apiStaticBaseURL;
        GJApplication.UploadUrl = apiUploadUrl;
        //设置区域管理id
        UserInfoUtil.AREA_MANAGER_ID = "ff8080815e99a5ac015e99d358180000";

        // Production keeps debug off unless setDebug(true) was stored earlier.
        GJApplication.DEBUG = sp.getValue("DEBUG", false);

        //设置蓝牙sdk线上环境
        setBlueEnv(BaseRequest.Host.API);
    }

    /**
     * 设置蓝牙sdk环境
     */
    private static void setBlueEnv(BaseRequest.Host host) {
        // Changes the host on the ServiceFactory singleton, so every later SDK request made
        // through that factory uses the selected environment.
        ServiceFactory.getInstance().setSDKHostURL(host);

    }


}
