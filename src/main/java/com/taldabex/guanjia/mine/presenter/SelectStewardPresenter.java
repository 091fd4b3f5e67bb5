/*
 * Looks up the staff of a region by name and assigns a list of rooms in one unit to a given staff
 * account. Both requests show a loading dialog in onStart and hide it in onCompleted. The
 * assignment goes as a JSON map in a single body field. Its account id comes from the caller, not
 * from the logged-in user.
 */
package com.taldabex.guanjia.mine.presenter;

import com.taldabex.guanjia.mine.bean.SelectStewardResp;
import com.taldabex.guanjia.mine.contract.StewardContract;
import com.taldabex.guanjia.util.ApiUrls;
import com.taldabex.paylevyfee.util.JsonUtil;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.framework.http3.request.PostRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectStewardPresenter extends StewardContract.StewardPresenter {

    @Override
    protected void onDetach() {

    }

    @Override
    public void loadStaffPage(String regionId, String name) {
        // regionId and name are sent as given, with no null or empty check.
        PostRequest request = EasyHttp.post(ApiUrls.staffPageListUrl)
                .params("regionId", regionId)
                .params("name", name);
        request.execute(new SimpleCallBack() {
            @Override
            public void onSuccess(Object o) {
                handleResponse((SelectStewardResp) o);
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
                // The exception is forwarded whole, whatever its message.
                if (getView() != null)
                    getView().getStaffPageListFailure(e);
            }

            public void handleResponse(SelectStewardResp response) {
                // The full staff response reaches the view.
                if (getView() != null)
                    getView().getStaffPageListSuccess(response);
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
    public void saveRoomListForManager(String regionId, String buildingId, String unit, List<String> roomIdList, String accountId) {
        // The map has the same shape as the room save in SelectRoomPresenterImpl. Here accountId
        // comes from the argument, so the rooms go to whichever account the caller names.
        Map<String, Object> map = new HashMap();
        map.put("regionId", regionId);
        map.put("buildingId", buildingId);
        map.put("unit", unit);
        map.put("roomIdList", roomIdList);
        map.put("accountId", accountId);
        // JsonUtil turns the map into text, which is sent as the one form field named body.
        PostRequest request = EasyHttp.post(ApiUrls.saveAccountRoomListForManagerUrl)
                .params("body", JsonUtil.toJson(map));

        request.execute(new SimpleCallBack() {
            @Override
            public void onSuccess(Object o) {
                // The reply is cast to SelectStewardResp, but only the fact of success is used.
                handleResponse((SelectStewardResp) o);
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
                // Every exception is passed on, with no message filter.
                if (getView() != null)
                    getView().saveAccountRoomListForManagerFailure(e);
            }

            public void handleResponse(SelectStewardResp response) {
                if (getView() != null)
                    getView().saveAccountRoomListForManagerSuccess();
            }
            @Override
            public void onCompleted() {
                // This is the only place in this request where the loading dialog is hidden.
                super.onCompleted();
                if (getView() != null) {
                    getView().hideLoadDialog();
                }
            }
        });
    }
}
