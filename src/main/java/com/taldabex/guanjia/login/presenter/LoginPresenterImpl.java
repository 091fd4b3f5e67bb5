/*
 * Implements the login presenter by sending each request through EasyHttp and routing the
 * asynchronous result to the attached LoginView. Replies arrive as Object and are cast to the
 * expected bean type. Every view call is guarded by a getView() null check, so results that arrive
 * with no view attached are dropped. fetchUserInfo also stores the fetched member in the
 * UserInfoUtils singleton, keeping the current token and session id. buildAgreementUrl makes no
 * request and only assembles a query URL string.
 */
package com.taldabex.guanjia.login.presenter;

import com.alibaba.fastjson.JSON;
import com.taldabex.guanjia.framework.http.device.DeviceInfo2;
import com.taldabex.guanjia.home.bean.UpdateUserInfo;
import com.taldabex.guanjia.login.bean.PermissionBean;
import com.taldabex.guanjia.login.bean.SkipModelBean;
import com.taldabex.guanjia.login.contract.LoginContract.LoginPresenter;
import com.taldabex.guanjia.login.response.ImageVerifyCodeKeyResponse;
import com.taldabex.guanjia.login.response.LoginResponse;
import com.taldabex.guanjia.util.ApiUrls;
import com.taldabex.guanjia.util.EnvConfig;
import com.selvevio.bean.guanjia.UserInfoBean;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * getView() is inherited from BasePresenter and is null-checked before each view call below.
 */
public class LoginPresenterImpl extends LoginPresenter {

    @Override
    public void login(String phoneNumber, String password, String verifyCode, String verifyKey) {
        EasyHttp.post(ApiUrls.loginUrl)
                .params("mobile", phoneNumber)
                .params("password", password)
                .params("verifyCode", verifyCode)
                .params("verifyKey", verifyKey)
                .execute(new SimpleCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        // A null reply passes the cast as null and is filtered out in
                        // handleLoginResponse; a reply of another type throws ClassCastException
                        // here.
                        handleLoginResponse((LoginResponse) o);
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Forwards the whole ApiException, whereas fetchVerifyCodeKey forwards
                        // only its message.
                        if (getView() != null) {
                            getView().onLoginFailure(e);
                        }
                    }

                    // A null response is dropped silently: the view gets neither onLoginSuccess
                    // nor onLoginFailure.
                    public void handleLoginResponse(LoginResponse loginResponse) {
                        if (getView() != null && loginResponse != null) {
                            getView().onLoginSuccess(loginResponse);
                        }
                    }
                });
    }

    @Override
    public void fetchVerifyCodeKey() {
        // Posts with no parameters; the reply supplies the image code key.
        EasyHttp.post(ApiUrls.imgcodeKeyUrl)
                .execute(new SimpleCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        handleVerifyKeyResponse((ImageVerifyCodeKeyResponse) o);
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (getView() != null) {
                            getView().onGetVerifyCodeKeyFailure(e.getMessage());
                        }
                    }

                    public void handleVerifyKeyResponse(ImageVerifyCodeKeyResponse verifyCodeKeyResponse) {
                        if (getView() != null && verifyCodeKeyResponse != null) {
                            getView().onGetVerifyCodeKeySuccess(verifyCodeKeyResponse.getImgCodeKey());
                        }
                    }
                });
    }

    @Override
    public String buildAgreementUrl(String verifyKey) {
        // The inner map becomes a JSON object holding verifyKey and appDevice; for example, key k1
        // becomes a JSON object with verifyKey k1 and the device string.
        Map<String, String> paramsBody = new HashMap<>(2);
        paramsBody.put("verifyKey", verifyKey);
        paramsBody.put("appDevice", DeviceInfo2.getAppDevice());

        Map<String, String> param = new HashMap<>(2);
        // buildUrl inserts values exactly as given, so the query carries this JSON text as
        // written.
        param.put("body", JSON.toJSONString(paramsBody));

        // The result is the environment base URL plus the image code path plus ?body= and the JSON
        // text.
        String agreementUrl = buildUrl(EnvConfig.getInstance().getBaseUrl() + ApiUrls.imgcodeUrl, param);
        return agreementUrl;
    }

    @Override
    public void fetchPermission() {
        // Posts with no parameters; the reply is cast to PermissionBean.
        EasyHttp.post(ApiUrls.permissionUrl)
                .execute(new SimpleCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        handlePermissionResponse((PermissionBean) o);
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (getView() != null) {
                            getView().failUpdatePermission();
                        }
                    }

                    // Unlike login, a null bean is still forwarded to updatePermission.
                    public void handlePermissionResponse(PermissionBean permissionBean) {
                        if (getView() != null) {
                            getView().updatePermission(permissionBean);
                        }
                    }
                });
    }

    @Override
    public void fetchUserInfo() {
        // Uses GET, while every other request in this class uses POST.
        EasyHttp.get(ApiUrls.userInfoUrl)
                .execute(new SimpleCallBack() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(Object o) {
                        handleUserInfo((UpdateUserInfo) o);
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (getView() != null) {
                            getView().onGetUserInfoFailure();
                        }
                    }

                    public void handleUserInfo(UpdateUserInfo member) {
                        // Requires a non-null reply with a non-null member; the view check below
                        // guards only the callback, not these steps.
                        UserInfoBean userInfoBean = member.getMember();
                        // Carries the token and online session id already held by UserInfoUtils
                        // into the fetched bean, so after storing, those two values come from the
                        // current session rather than from the reply.
                        userInfoBean.setUserToken(UserInfoUtils.getInstance().getUserToken());
                        userInfoBean.setSaas_sessionId_online(UserInfoUtils.getInstance().getSaasIdOnline());
                        // Storing happens before the view is notified, so onGetUserInfoSuccess
                        // runs with the new info already in UserInfoUtils.
                        UserInfoUtils.getInstance().setUserInfo(userInfoBean);

                        if (getView() != null) {
                            getView().onGetUserInfoSuccess();
                        }
                    }
                });
    }

    @Override
    public void fetchAgreementUrl() {
        // Posts with no parameters; success hands the SkipModelBean, possibly null, to
        // getAgreementUrlSuccess.
        EasyHttp.post(ApiUrls.skipModeUrl)
                .execute(new SimpleCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        handleSkipModel((SkipModelBean) o);
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (getView() != null) {
                            getView().getAgreementUrlError();
                        }
                    }

                    public void handleSkipModel(SkipModelBean bean) {
                        if (getView() != null) {
                            getView().getAgreementUrlSuccess(bean);
                        }
                    }
                });
    }

    /**
     * Joins url and parameters as url?k1=v1&k2=v2 in map iteration order, which is unspecified for
     * a HashMap. Example: url a with {body=x} builds a?body=x& and then trims it to a?body=x.
     */
    private String buildUrl(String url, Map<String, String> parameter) {
        StringBuilder sb = new StringBuilder();
        sb.append(url).append("?");

        // With a null or empty map only a? is built, and the final delete leaves the bare url a.
        if (parameter != null && !parameter.isEmpty()) {
            Set<String> keys = parameter.keySet();
            for (String key : keys) {
                sb.append(key).append("=").append(parameter.get(key)).append("&");
            }
        }
        // drops the trailing "&", or the "?" when there are no parameters
        sb.deleteCharAt(sb.length() - 1);

        return sb.toString();
    }

    /**
     * Nothing to release; requests already in flight still complete and rely on the getView()
     * checks.
     */
    @Override
    protected void onDetach() {

    }
}
