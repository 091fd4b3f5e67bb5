/*
 * Paged counterpart of GJBaseDataModel with the same setup. The constructor installs the shared
 * secure transport and the debug flag. Params wraps the model's JSON under "body" and adds
 * "userToken" only when one is stored. InterceptResponse hands each response to
 * GJWebResponseHelper.
 */
package com.taldabex.guanjia.framework.model;

import android.text.TextUtils;

import com.taldabex.guanjia.framework.http.secure.SecureTransportService;
import com.taldabex.guanjia.global.constant.GlobalConstant;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.model.BasePageModel;

import java.util.HashMap;
import java.util.Map;

public abstract class GJBasePageModel<T> extends BasePageModel<T> {


    public GJBasePageModel() {
        //加密
        Settings().setSecureTransport(SecureTransportService.getInstance());
        //是否打印日志
        Settings().setDebugMode(GlobalConstant.DEBUG);
    }


    private Map<String, Object> appDevice;

    public Map<String, Object> getAppDevice() {
        return GJWebParamsHelper.getDeviceMap();
    }

    @Override
    protected Map<String, String> Params() {
        Map<String, String> params = new HashMap<>();
        params.put("body", toJsonString());
        if (!TextUtils.isEmpty(UserInfoUtil.getInstance().getUserToken())) {
            params.put("userToken", UserInfoUtil.getInstance().getUserToken());
        }
        return params;
    }

    @Override
    protected boolean InterceptResponse(QDResponse qdResponse) {
        // True means the helper already handled the response (logout or toast); false lets the
        // paged flow go on.
        return GJWebResponseHelper.dealResponse(qdResponse, Settings().isCustomError());
    }

}
