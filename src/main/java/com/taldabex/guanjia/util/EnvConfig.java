/*
 * Keeps the app's single backend base URL and configures the EasyHttp client around it. The
 * instance is created lazily from the saved flavor, or replaced by switchEnv, which builds a new
 * instance for the named environment, saves that flavor and points EasyHttp at its base URL. init
 * runs with the application to set common headers, 15-second timeouts, a 50 MB cache and a TmUrls
 * hostname verifier bound to the same base URL.
 */
package com.taldabex.guanjia.util;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.qd.stat.QdStatistics;
import com.taldabex.guanjia.framework.application.GJApplicationUtils;
import com.taldabex.guanjia.framework.http.interceptor.HttpRequestInterceptor;
import com.welvetec.opendoor.BaseRequest;
import com.welvetec.opendoor.server.ServiceFactory;
import com.selvevio.bean.guanjia.UserInfoBean;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.cache.converter.GsonDiskConverter;
import com.selvevio.sdk.http.model.HttpHeaders;
import com.selvevio.sdk.http.utils.HttpLog;
import com.selvevio.sdk.log.LogUtil;
import com.selvevio.sdk.manager.BusinessConstant;
import com.selvevio.sdk.utils.PackageUtil;
import com.selvevio.sdk.utils.UserInfoUtils;
import com.selvevio.sdk.utils.sputil.SPUtil;

import java.net.URI;
import java.net.URISyntaxException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class EnvConfig {

    private String baseUrl;
    private static EnvConfig instance;

    private EnvConfig() {
        loadEnvFromPrefs();
    }
    private EnvConfig(String env) {
        applyEnv(env);
    }

    /**
     * Discards the current singleton and stores a new one set up by applyEnv, so later getInstance
     * calls return the new environment. Unlike the no-argument path, this path ignores the base
     * URL chosen on the environment page.
     */
    private static EnvConfig createForEnv(String env) {
        instance = null;
        instance = new EnvConfig(env);
        return instance;
    }

    public static EnvConfig getInstance() {
        if (instance == null) {
            instance = new EnvConfig();
        }
        return instance;
    }


    /**
     * Reads baseUrl from this instance, and the same value feeds both setBaseUrl and the TmUrls
     * verifier, so both follow whichever environment the instance holds.
     */
    public void init(Application application) {
        EasyHttp.init(application);
        HttpHeaders headers = new HttpHeaders();
        headers.put("qdVersion", PackageUtil.getVersionName(GJApplicationUtils.getContext()));
        headers.put("qdPlatform", "android");
        headers.put("OSVersion", PackageUtil.getOSVersion());
        headers.put("qdDevice", PackageUtil.getDeviceName());
        BusinessConstant.THIRD_APP_TAIHE_ORIGIN_ID = "";
        UserInfoBean userInfoBean = UserInfoUtils.getInstance().getUserInfo();
        // Because of &&, the session id is read only when isLogin is true, and the header is sent
        // only when that id is non-empty.
        if (UserInfoUtils.getInstance().isLogin() && !TextUtils.isEmpty(userInfoBean.getSaas_sessionId_online())) {
            headers.put("saas_sessionId_online", userInfoBean.getSaas_sessionId_online());
        }
        // 15 * 1000 is 15000 ms for each timeout, and 50 * 1024 * 1024 is 52428800 bytes of cache.
        EasyHttp.getInstance().setBaseUrl(baseUrl).setConnectTimeout(15 * 1000)               //全局的连接超时时间
                .setReadTimeOut(15 * 1000)                  //全局的读取超时时间
                .setWriteTimeOut(15 * 1000)                 //全局的写入超时时间
                .setCacheDiskConverter(new GsonDiskConverter()) //默认缓存使用序列化转化
                .setCacheMaxSize(50 * 1024 * 1024)           //设置缓存大小为50M
                .setCacheVersion(1)                          //缓存版本为1
                .setHostnameVerifier(new TmUrls(baseUrl))
                .setSecureTransport(true)
                .setCertificates()
                .addCommonHeaders(headers)
                .addInterceptor(new HttpRequestInterceptor());
    }

    /** The base URL chosen on the environment page ("baseUrl" in the "env" preferences), or null. */
    public static String getChosenBaseUrl(Context context) {
        return new SPUtil(context, "env").getValue("baseUrl", null);
    }

    public void loadEnvFromPrefs() {
        String selectEnv = AppUtils2.getFlavor();
        LogUtil.d("========selectEnv=======" + selectEnv);
        // With no saved flavor, an empty or missing value becomes "api".
        if (TextUtils.isEmpty(selectEnv)) {
            selectEnv = "api";
        }
        switch (selectEnv) {
            case "dev":
                this.baseUrl = "https://dev.gateway.example";
                break;
            case "qa":
                this.baseUrl = "https://qa.gateway.example";
                break;
            case "api":
                this.baseUrl = "https://gateway.example";
                break;
            // An unknown flavor leaves baseUrl null here unless the chosen base URL below replaces
            // it.
            default:
                break;
        }
        // A base URL chosen on the environment page ("baseUrl" in the "env" preferences) wins.
        if (GJApplicationUtils.getContext() != null) {
            String chosenBaseUrl = getChosenBaseUrl(GJApplicationUtils.getContext());
            if (!TextUtils.isEmpty(chosenBaseUrl)) {
                this.baseUrl = chosenBaseUrl;
            }
        }
    }
    /**
     * createForEnv both replaces the singleton and runs applyEnv, which saves the flavor, so
     * loadEnvFromPrefs on the next start picks the same environment.
     */
    public void switchEnv(String newEnv) {
        // 新实例持有所选环境的地址
        String baseUrl = createForEnv(newEnv).baseUrl;
        // A name outside these cases changes nothing here, so EasyHttp keeps its old base URL and
        // verifier while the new singleton's baseUrl is null.
        switch (newEnv) {
            case "qa":
                EasyHttp.getInstance().setBaseUrl(baseUrl).setHostnameVerifier(new TmUrls(baseUrl));
                break;
            case "dev":
                EasyHttp.getInstance().setBaseUrl(baseUrl).setHostnameVerifier(new TmUrls(baseUrl));
                break;
            case "api":
                EasyHttp.getInstance().setBaseUrl(baseUrl).setHostnameVerifier(new TmUrls(baseUrl));
                break;
        }
    }

    /**
     * Each known name sets baseUrl, saves the flavor through AppUtils2, and sets the QdStatistics
     * debug mode and the matching ServiceFactory host. "dev" and "qa" also switch
     * BusinessConstant.DEBUG on. Any other name changes nothing, leaving baseUrl null in a new
     * instance.
     */
    public void applyEnv(String newEnv) {
        switch (newEnv) {
            case "dev":
                this.baseUrl = "https://dev.gateway.example";
                BusinessConstant.DEBUG = true;
                AppUtils2.saveFlavor("dev");
                QdStatistics.INSTANCE.setDebugMode(true);
                setServiceHost(BaseRequest.Host.DEV);
                break;
            case "qa":
                this.baseUrl = "https://qa.gateway.example";
                BusinessConstant.DEBUG = true;
                AppUtils2.saveFlavor("qa");
                QdStatistics.INSTANCE.setDebugMode(true);
                setServiceHost(BaseRequest.Host.QA);
                break;
            case "api":
                this.baseUrl = "https://gateway.example";
                AppUtils2.saveFlavor("api");
                QdStatistics.INSTANCE.setDebugMode(false);
                setServiceHost(BaseRequest.Host.API);
                break;
        }
    }

    public String getBaseUrl() {
        return baseUrl;
    }
    private static void setServiceHost(BaseRequest.Host host){
        ServiceFactory.getInstance().setSDKHostURL(host);
    }
    /**
     * A non-static inner class, so each verifier is tied to the EnvConfig that created it, though
     * verify uses only its own host field.
     */
    public class TmUrls implements HostnameVerifier{
        private String host;

        public TmUrls(String host) {
            this.host = host;
            HttpLog.i("###############　UnSafeHostnameVerifier "+host);
        }

        @Override
        public boolean verify(String hostname, SSLSession session) {
            HttpLog.i("############### verify "+hostname+" "+host);
            String expectedHost = hostOf(this.host);
            if(expectedHost!=null && expectedHost.equalsIgnoreCase(hostname)){
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
            return false;
        }

        /**
         * Returns null for null, empty or unparseable input. URI.getHost also gives null when the
         * text has no host part, such as a bare path, and verify then rejects every host.
         */
        private String hostOf(String url) {
            if (url == null || "".equals(url)) {
                return null;
            }
            try {
                return new URI(url).getHost();
            } catch (URISyntaxException e) {
                return null;
            }
        }

    }
}
