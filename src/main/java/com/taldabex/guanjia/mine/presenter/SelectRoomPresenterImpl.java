/*
 * Loads the rooms of one building unit and saves a chosen room list for the logged-in account.
 * Loading shows a dialog from onStart until onCompleted or onError, while saving shows none and
 * reports only success or the exception. The two calls share no fields. The save packs its data as
 * JSON in one field, while the load uses plain form fields.
 */
package com.taldabex.guanjia.mine.presenter;

import com.taldabex.guanjia.mine.bean.SelectRoomResp;
import com.taldabex.guanjia.mine.contract.RoomInfoContract;
import com.taldabex.guanjia.util.ApiUrls;
import com.taldabex.paylevyfee.util.JsonUtil;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.framework.http3.request.PostRequest;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description：选择房间
 */
public class SelectRoomPresenterImpl extends RoomInfoContract.RoomInfoPresenter {

    @Override
    protected void onDetach() {

    }


    @Override
    public void loadRoomInfoList(String buildingId, String unit, int type) {
        // buildingId, unit and the decimal string of type go as separate form fields.
        PostRequest request = EasyHttp.post(ApiUrls.roomBindListByUnitUrl)
                .params("buildingId", buildingId)
                .params("unit", unit)
                .params("type", String.valueOf(type));
        request.execute(new SimpleCallBack() {
            @Override
            public void onSuccess(Object o) {
                handleResponse((SelectRoomResp) o);
            }

            @Override
            public void onStart() {
                super.onStart();
                if (getView() != null) {
                    getView().showLoadDialog();
                }
            }

            @Override
            public void onError(ApiException e) {
                if (getView() != null) {
                    // The dialog is closed before the failure is reported, so it does not depend
                    // on onCompleted running.
                    getView().hideLoadDialog();
                    getView().getRoomInfoListFailure(e);
                }
            }

            public void handleResponse(SelectRoomResp response) {
                if (getView() != null) {
                    // The response is handed on whole, with no null check on it.
                    getView().getRoomInfoListSuccess(response);
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                if (getView() != null) {
                    getView().hideLoadDialog();
                }
            }
        });

    }

    @Override
    public void saveAccountRoomList(String regionId, String buildingId, String unit, List<String> list) {

        // regionId, buildingId, unit and the room ids are all packed into one map rather than sent
        // as form fields.
        Map<String, Object> map = new HashMap();
        map.put("regionId", regionId);
        map.put("buildingId", buildingId);
        map.put("unit", unit);
        map.put("roomIdList", list);
        // accountId is read from the UserInfoUtils singleton at call time, so the save is tied to
        // whoever is logged in then rather than to a caller-given account.
        map.put("accountId", UserInfoUtils.getInstance().getId());
        // JsonUtil serializes the map, and the result is sent as the single form field named body.
        PostRequest request = EasyHttp.post(ApiUrls.saveAccountRoomListUrl)
                .params("body", JsonUtil.toJson(map));

        request.execute(new SimpleCallBack() {
            @Override
            public void onSuccess(Object o) {
                // The reply is cast to SelectRoomResp, but its content is not used.
                handleResponse((SelectRoomResp) o);
            }

            @Override
            public void onError(ApiException e) {
                // Unlike the load path, there is no message check: every ApiException is
                // forwarded.
                if (getView() != null)
                    getView().saveAccountRoomListFailure(e);
            }

            public void handleResponse(SelectRoomResp response) {
                if (getView() != null)
                    getView().saveAccountRoomListSuccess();
            }
        });
    }
}
