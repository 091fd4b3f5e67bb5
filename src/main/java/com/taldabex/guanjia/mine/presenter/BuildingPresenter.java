/*
 * Runs four independent POST lookups used while binding a room: the account's bound buildings, one
 * page of rooms in a building, the members of one room, and the region list. Each method builds a
 * request and executes it asynchronously. Its callback casts the body to the expected response
 * type and passes the body, or one list from it, to the view's matching success method. Errors
 * with a non-empty message go to the matching failure method. No fields are kept between calls, so
 * the methods can be called in any order.
 */
package com.taldabex.guanjia.mine.presenter;

import android.text.TextUtils;

import com.taldabex.guanjia.mine.bean.BuildingInfoListResponse;
import com.taldabex.guanjia.mine.bean.MemberInfoListResponse;
import com.taldabex.guanjia.mine.bean.RegionListResponse;
import com.taldabex.guanjia.mine.bean.RoomInfoListResponse;
import com.taldabex.guanjia.mine.contract.RoomBindContract;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.framework.http3.request.PostRequest;
import com.selvevio.sdk.utils.UserInfoUtils;

/**
 * 功能描述：楼栋列表的presenter
 */
public class BuildingPresenter extends RoomBindContract.RoomBindPresenter {
    @Override
    public void getMemberInfoList() {
        // The query is scoped by the account id read from the UserInfoUtils singleton when the
        // call is made, so user info must already be stored there.
        PostRequest request = EasyHttp.post(ApiUrls.searchBindBuildingInfoListUrl)
                .params("accountId", UserInfoUtils.getInstance().getId());
        request.execute(new SimpleCallBack() {
            @Override
            public void onSuccess(Object o) {
                BuildingInfoListResponse result = (BuildingInfoListResponse) o;
                onBuildingListResult(result);
            }

            @Override
            public void onError(ApiException e) {
                // A failure with a null or empty message produces no callback, so a view waiting
                // on this result is never told.
                if (getView() != null && !TextUtils.isEmpty(e.getMessage())) {
                    getView().getBindBuildingInfoListFailure(e.getMessage());
                }
            }

            public void onBuildingListResult(BuildingInfoListResponse result) {
                if (getView() != null) {
                    // Only the building list inside the response reaches the view, not the
                    // response wrapper.
                    getView().getBindBuildingInfoListSuccess(result.getBuildingInfoList());
                }
            }
        });
    }

    @Override
    public void getRoomInfoList(String buildingId, int pageNo) {
        // Paging values go out as strings: pageNo 3 is sent as "3", and pageSize is always "15".
        // The caller tracks which page to ask for next.
        PostRequest request = EasyHttp.post(ApiUrls.roomInfoListByBuildingUrl)
                .params("buildingId", buildingId)
                .params("pageNo", "" + pageNo)
                .params("pageSize", "" + 15);
        request.execute(new SimpleCallBack() {
            @Override
            public void onSuccess(Object o) {
                RoomInfoListResponse result = (RoomInfoListResponse) o;
                onRoomInfoListResult(result);
            }

            @Override
            public void onError(ApiException e) {
                if (getView() != null && !TextUtils.isEmpty(e.getMessage())) {
                    getView().getRoomInfoListFailure(e.getMessage());
                }
            }

            public void onRoomInfoListResult(RoomInfoListResponse result) {
                if (getView() != null) {
                    getView().getRoomInfoListSuccess(result);
                }
            }
        });
    }

    @Override
    public void getBindBuildingInfoList(String roomId) {
        // The room id is sent under the key bossRoomId, and the member list that comes back is
        // delivered through the view's member-info methods.
        PostRequest request = EasyHttp.post(ApiUrls.memberInfoListByRoomUrl)
                .params("bossRoomId", roomId);
        request.execute(new SimpleCallBack() {
            @Override
            public void onSuccess(Object o) {
                MemberInfoListResponse result = (MemberInfoListResponse) o;
                onMemberInfoListResult(result);
            }

            @Override
            public void onError(ApiException e) {
                if (getView() != null && !TextUtils.isEmpty(e.getMessage())) {
                    getView().getMemberInfoListFailure(e.getMessage());
                }
            }

            public void onMemberInfoListResult(MemberInfoListResponse result) {
                if (getView() != null) {
                    getView().getMemberInfoListSuccess(result);
                }
            }
        });
    }

    @Override
    public void getRegionListDataForRoomBind() {
        // Posts with no parameters to the general region URL, and only the project list from the
        // response reaches the view.
        EasyHttp.post(ApiUrls.regionListUrl)
                .execute(new SimpleCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        RegionListResponse result = (RegionListResponse) o;
                        onRegionListResult(result);
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (getView() != null && !TextUtils.isEmpty(e.getMessage())) {
                            getView().getRegionListDataFailure(e.getMessage());
                        }
                    }

                    public void onRegionListResult(RegionListResponse result) {
                        if (getView() != null) {
                            getView().getRegionListDataSuccess(result.getProjectList());
                        }
                    }
                });
    }

    @Override
    protected void onDetach() {

    }
}
