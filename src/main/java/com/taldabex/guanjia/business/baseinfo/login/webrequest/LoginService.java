/*
 * A lazily created singleton: each method builds a parameter map, and post wraps it into one body
 * entry and sends it with GJHttpClientAPI, which returns a tag. All tags go into one shared list
 * that onDestroy cancels and empties. getVerifyCode only builds an address and sends nothing.
 */
package com.taldabex.guanjia.business.baseinfo.login.webrequest;

import com.taldabex.guanjia.framework.http.GJHttpClientAPI;
import com.taldabex.guanjia.framework.http.service.GJBaseWebRequest;
import com.taldabex.guanjia.global.constant.GlobalConstant;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Requests of the older login and forgotten-password screens. Each call posts its parameters in the
 * single "body" field; the tags of the requests sent are kept so that onDestroy can cancel them.
 */
public class LoginService extends GJBaseWebRequest {

    private static LoginService instance;
    /**
     * Grows with each post and is emptied only by onDestroy.
     */
    private final List<String> tags = new ArrayList<>();

    /**
     * Synchronized so two threads calling at once cannot each create an instance.
     */
    public static synchronized LoginService getInstance() {
        if (instance == null) {
            instance = new LoginService();
        }
        return instance;
    }

    /**
     * assemblyBodyParam from the base class turns the whole map into the single value stored under
     * PARAM_KEY_BODY; the tag is both recorded and returned.
     */
    private String post(String url, Map<String, Object> params, HttpRequestCallBack callBack) {
        Map<String, String> bodyParams = new HashMap<>();
        bodyParams.put(PARAM_KEY_BODY, assemblyBodyParam(params));
        String tag = GJHttpClientAPI.getInstance().doPostRequest(url, bodyParams, callBack);
        tags.add(tag);
        return tag;
    }

    public void getLogin(String username, String password, int sourceType, String code, String verifyKey,
                         HttpRequestCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("sourceType", sourceType);
        params.put("code", code);
        params.put("verifyKey", verifyKey);
        post(GlobalConstant.Login.URL_HKLOGIN, params, callBack);
    }

    public void getVerifyKey(HttpRequestCallBack callBack) {
        // Sends no parameters of its own: the map passed on is null.
        post(GlobalConstant.Login.URL_VERIFYKEY, null, callBack);
    }

    /**
     * The address of the image code for this key, loaded by the screen's image view.
     */
    public String getVerifyCode(String verifyKey) {
        return GlobalConstant.Login.URL_VERIFYCODE + "?verifyKey=" + verifyKey;
    }

    public void sendVerifycationCode(String mobile, int action, HttpRequestCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("action", action);
        post(GlobalConstant.Forget.URL_VERIFYCODE, params, callBack);
    }

    public void getForgetPassword(String mobile, String checkCode, String password, HttpRequestCallBack callBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("checkCode", checkCode);
        params.put("password", password);
        post(GlobalConstant.Forget.URL_FORGET_PASSWORD, params, callBack);
    }

    /**
     * Cancels every tag sent since the last call, then clears the list, so a second call cancels
     * nothing; requests sent later are tracked again.
     */
    public void onDestroy() {
        for (String tag : tags) {
            GJHttpClientAPI.getInstance().cancelTag(tag);
        }
        tags.clear();
    }
}
