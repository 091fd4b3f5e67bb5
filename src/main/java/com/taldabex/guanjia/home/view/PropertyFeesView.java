/*
 * Implemented by the building fee list screen: it receives a fee response on success, or the
 * ApiException whose code chooses the error overlay.
 */
package com.taldabex.guanjia.home.view;

import com.taldabex.guanjia.home.bean.PropertyManagerFeesResponse;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.selvevio.sdk.http.exception.ApiException;

public interface PropertyFeesView extends MvpView {

    void getDataSuccess(PropertyManagerFeesResponse response);

    void getDataFailure(ApiException e);
}
