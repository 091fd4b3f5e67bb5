/*
 * Loads one page of rooms in a building from ApiUrls.roomListByBuildingUrl and passes the
 * RoomInfoListResponse, or the error, to the RoomListContract view. A loading dialog is shown when
 * the request starts and hidden on error and on completion.
 */
package com.taldabex.guanjia.mine.presenter;

import com.taldabex.guanjia.mine.bean.RoomInfoListResponse;
import com.taldabex.guanjia.mine.contract.RoomListContract;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;

/**
 * @Description: 房间列表
 */
public class RoomListPresenter extends RoomListContract.RoomListPresenter {

    @Override
    public void loadRoomListByBuildingId(final int pageNo,int pageSize, String buildingId) {
        // Page number and size are sent as decimal strings; for example, page 2 with size 20 posts
        // pageNo=2 and pageSize=20.
        EasyHttp.post(ApiUrls.roomListByBuildingUrl)
                .params("pageNo", String.valueOf(pageNo))
                .params("pageSize", String.valueOf(pageSize))
                .params("buildingId", buildingId)
                .execute(new SimpleCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        RoomInfoListResponse response = (RoomInfoListResponse)o;
                        handleResponse(response);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        if (getView() != null) {
                            // Shown before the request; onError and onCompleted both hide it.
                            getView().showLoadDialog();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (getView() != null) {
                            // The dialog is hidden before the failure is reported, so it is
                            // already gone when the view handles the error.
                            getView().hideLoadDialog();
                            getView().getRoomListByBuildingIdFailure(e);
                        }
                    }

                    public void handleResponse(RoomInfoListResponse response) {
                        if (getView() != null) {
                            getView().getRoomListByBuildingIdSuccess(response, pageNo);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Closes the dialog on the normal completion path; hideLoadDialog may thus
                        // run twice for a failed request.
                        if (getView() != null) {
                            getView().hideLoadDialog();
                        }
                    }
                });
    }

    @Override
    protected void onDetach() {

    }
}
