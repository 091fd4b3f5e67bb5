/*
 * Singleton helper that builds request data: a JSON body carrying device details, a JSON crash
 * report from CrashBean, and Path objects that tie a URL to a cache key and a LuacDao store.
 * Serialisation uses fastjson, and the app version name is read through the context held by
 * ApplicationProxy.
 */
package com.selvevio.plugin.common.library.luca;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.selvevio.plugin.common.library.application.ApplicationProxy;
import com.selvevio.plugin.common.library.luca.crash.CrashBean;
import com.selvevio.plugin.common.library.net.Path;
import com.selvevio.plugin.common.library.utils.UserReportUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.utils.Md5Util;
import com.selvevio.sdk.utils.PackageUtil;

import java.util.HashMap;
import java.util.Map;

public class LuacUtils {
    private static final String TAG   = "LuacUtils";
    public static final  String PARAM_KEY_BODY           = "body";
    public static final  String ROLES                    = "roles";//请求接口用
    private static final String NO_HTTP_AND_CACHE_ERROR  = "网络不好,无缓存数据,请连接网络";
    private static final String NO_HTTP_ERROR            = "网络不好,请连接网络";
    private static final String HTTP_ERROR               = "请求失败，请重试";
    private static final String USERTOKEN                = "userToken";

    private LuacUtils() {

    }

    /**
     * 获取单例对象
     *
     * @return
     */
    public static final LuacUtils ins() {
        return SingtonHolder.INSTANCE;
    }

    /**
     * The JVM creates INSTANCE once, when ins() first touches this holder class, so no locking is
     * needed.
     */
    static class SingtonHolder {
        static final LuacUtils INSTANCE = new LuacUtils();
    }

    public void doBuryPointRequest(String businessCode, String buruKey, String buruValue) {
    }

    public void postCrashRequest(String catchDetail, HttpRequestAbstractCallBack callback) {
    }


    /**
     * 组装接口的body
     *
     * @param bodyMap
     * @return
     */
    protected String assemblyBodyParam(Map<String, Object> bodyMap) {
        String qdDevice = Build.DEVICE;
        String qdVersion = PackageUtil.getVersionName(ApplicationProxy.getSingleInstance().getContext());
        HashMap<Object, Object> appDeviceMap = new HashMap<>();
        appDeviceMap.put("qdDevice", qdDevice);
        appDeviceMap.put("qdPlatform", "android-guanjia");//告诉服务端我的手机是安卓
        appDeviceMap.put("qdVersion", qdVersion);
        // A null map is replaced by a new one; otherwise the caller's own map gains appUser and
        // appDevice, overwriting any entries with those keys.
        if (bodyMap == null) {
            bodyMap = new HashMap<>();
        }
        bodyMap.put("appUser", new HashMap<Object, Object>());//appUser传空对象
        bodyMap.put("appDevice", appDeviceMap);
        return JSON.toJSONString(bodyMap);

    }


    /**
     * 组装catch的参数
     *
     * @param catchDetail
     * @return
     */
    public String assemblyCrashParam(String catchDetail) {
        CrashBean crashBean = new CrashBean();
        crashBean.setU(UserReportUtils.getEncrypPhone());
        // ts is the time in milliseconds while et below is whole seconds: at 5500 ms ts is "5500"
        // and et is "5".
        String ts = String.valueOf(System.currentTimeMillis());
        crashBean.setTs(ts);
        String tk = "";
        crashBean.setTk(tk);
        CrashBean.TBean tBean = new CrashBean.TBean();
        tBean.setCd(catchDetail);
        String et = String.valueOf(System.currentTimeMillis() / 1000);
        tBean.setEt(et);
        CrashBean.TBean.AiBean aiBean = new CrashBean.TBean.AiBean();
        String av = PackageUtil.getVersionName(ApplicationProxy.getSingleInstance().getContext());
        aiBean.setAv(av);
        String bt = UserReportUtils.getBusinessType();
        aiBean.setBt(bt);
        String ov = android.os.Build.VERSION.RELEASE;
        aiBean.setOv(ov);
        String ot = "Android";
        aiBean.setOt(ot);
        String pt = android.os.Build.PRODUCT;
        aiBean.setPt(pt);
        tBean.setAi(aiBean);
        crashBean.setT(tBean);
        return JSON.toJSONString(crashBean);
    }

    /**
     * 组装成Path
     *
     * @param url
     * @return
     */
    public Path assemble(String url) {
        Path path = new Path();
        path.setUrl(url);
        // The cache key is the MD5 of the URL, so the same URL always maps to the same key.
        path.setKey(Md5Util.md5(url));
        // Requests for this Path use the CACHE_INTERNET strategy with LuacDao as the cache store,
        // whose methods all return null.
        path.setStrategy(Path.Strategy.CACHE_INTERNET);
        LuacDao luacDao = new LuacDao();
        path.setCachePath(luacDao);
        return path;

    }
}
