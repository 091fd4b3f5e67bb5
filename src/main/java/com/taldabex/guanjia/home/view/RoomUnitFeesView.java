/*
 * Gives room-level and unit-level fee loads their own success and failure callbacks. Both share
 * PropertyManagerFeesResponse, so one view can tell the two requests apart by which method is
 * called.
 */
package com.taldabex.guanjia.home.view;

import com.taldabex.guanjia.home.bean.PropertyManagerFeesResponse;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.selvevio.sdk.http.exception.ApiException;

public interface RoomUnitFeesView extends MvpView {

    void getRoomDataSuccess(PropertyManagerFeesResponse response);

    void getRoomDataFailure(ApiException e);

    void getUnitDataSuccess(PropertyManagerFeesResponse response);

    void getUnitDataFailure(ApiException e);
}
