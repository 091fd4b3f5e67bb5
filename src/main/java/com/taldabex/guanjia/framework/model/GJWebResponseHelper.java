/*
 * Decides after each request whether the framework should swallow the response. On success it
 * shows any server toast and adopts a changed token for a logged-in user. On failure with code 406
 * or 401 it logs out, but only once the main activity has started. Other failures are toasted
 * unless the caller handles errors itself.
 */
package com.taldabex.guanjia.framework.model;

import android.text.TextUtils;
import android.widget.Toast;

import com.taldabex.guanjia.framework.application.GJApplication;
import com.taldabex.guanjia.global.func.pagectrl.PageManager;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.http3.response.QDResponse;

public class GJWebResponseHelper {
    public static boolean dealResponse(QDResponse baseResponse, boolean isCustomerError) {
        boolean IsInterceptResponse;
        if (baseResponse.isSuccess()) {
            if (!TextUtils.isEmpty(baseResponse.getToast())) {
                Toast.makeText(GJApplication.getContext(), baseResponse.getToast(), Toast.LENGTH_SHORT).show();
            }
            if (!TextUtils.isEmpty(baseResponse.getBaseToken())){
                boolean islogin = UserInfoUtil.getInstance().isLogin();
                // The token is replaced only for a logged-in user whose stored token differs, so a
                // token that arrives before login is ignored.
                if (islogin && !baseResponse.getBaseToken().equals(UserInfoUtil.getInstance().getUserToken())) {
                    UserInfoUtil.getInstance().setUserToken(baseResponse.getBaseToken());
                }

            }

            IsInterceptResponse = false;
        } else {
            if (baseResponse.getCode().equals("406") || baseResponse.getCode().equals("401")) {
                if (GJApplication.isMainActivityStarted) {
                    PageManager.getInstance().logout();
                }
                IsInterceptResponse =  true;
            }

            else if (!isCustomerError) {
                Toast.makeText(GJApplication.getContext(), baseResponse.getMsg(), Toast.LENGTH_SHORT).show();
                IsInterceptResponse = true;
            }else {
                IsInterceptResponse = false;
            }

        }
        // 返回结果
        return IsInterceptResponse;
    }

}
