/*
 * Backs a room selection screen with two requests. getRoomInfoList fetches the rooms of a building
 * unit, filtered by a numeric type, and deleteAccountRoomList removes a set of rooms from the
 * current account. Both post to their ApiUrls endpoints and report to the RoomSelectContract view
 * only while it is attached.
 */
package com.taldabex.guanjia.mine.presenter;

import com.taldabex.guanjia.mine.bean.SelectRoomResp;
import com.taldabex.guanjia.mine.contract.RoomSelectContract;
import com.taldabex.guanjia.util.ApiUrls;
import com.taldabex.paylevyfee.util.JsonUtil;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description:选择房屋
 */

public class SelectRoomPresenter extends RoomSelectContract.RoomSelectPresenter {

    @Override
    public void getRoomInfoList(String buildingId, String unit ,int type) {
        // type is sent as a decimal string; for example, 1 becomes "1".
        EasyHttp.post(ApiUrls.roomBindListByUnitUrl)
                .params("buildingId", buildingId)
                .params("unit", unit)
                .params("type", String.valueOf(type))
                .execute(new SimpleCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        SelectRoomResp response = (SelectRoomResp)o;
                        handleResponse(response);
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (getView() != null) {
                            // The exception goes to the view unchanged.
                            getView().getRoomInfoListFailure(e);
                        }
                    }

                    public void handleResponse(SelectRoomResp response) {
                        if (getView() != null) {
                            getView().getRoomInfoListSuccess(response);
                        }
                    }
                });
    }

    @Override
    public void deleteAccountRoomList(String regionId, String unit, List<String> roomIdList) {
        // Unlike the other requests here, this one packs its fields into a map and sends them as a
        // single JSON string under the body parameter. roomIdList stays a list, so it serializes
        // as a JSON array of ids.
        Map<String,Object> params = new HashMap<String,Object>();
        params.put("regionId",regionId);
        params.put("unit",unit);
        params.put("roomIdList",roomIdList);
        // accountId is taken from the logged-in user rather than from the caller.
        params.put("accountId", UserInfoUtils.getInstance().getId());
        EasyHttp.post(ApiUrls.deleteAccountRoomListUrl)
                .params("body", JsonUtil.toJson(params))
                .execute(new SimpleCallBack() {

                    @Override
                    public void onError(ApiException e) {
                        if (getView() != null) {
                            getView().deleteAccountRoomListFailure(e);
                        }
                    }

                    @Override
                    public void onSuccess(Object o) {
                        // The success payload is cast to SelectRoomResp but not used; the view
                        // only gets a no-argument success signal.
                        SelectRoomResp response = (SelectRoomResp)o;
                        handleResponse(response);
                    }

                    public void handleResponse(SelectRoomResp response) {
                        if (getView() != null) {
                            getView().deleteAccountRoomListSuccess();
                        }
                    }
                });
    }

    @Override
    protected void onDetach() {

    }
}
