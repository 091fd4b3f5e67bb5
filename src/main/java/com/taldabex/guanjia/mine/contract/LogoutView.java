/*
 * View callbacks for logging out: a ToastResponse on success, or an ApiException on failure.
 */
package com.taldabex.guanjia.mine.contract;

import com.taldabex.guanjia.base.bean.ToastResponse;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.selvevio.sdk.http.exception.ApiException;

public interface LogoutView extends MvpView {

    void logoutSuccess(ToastResponse response);

    void logoutFailure(ApiException e);
}
