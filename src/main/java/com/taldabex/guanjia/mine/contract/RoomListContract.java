/*
 * MVP contract that loads a page of properties for a building, with success, ApiException failure
 * and loading-dialog callbacks on the view.
 */
package com.taldabex.guanjia.mine.contract;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.taldabex.guanjia.mine.bean.RoomInfoListResponse;
import com.selvevio.sdk.http.exception.ApiException;

/**
 * Description：获取当前楼栋下房产列表
 */
public interface RoomListContract {

    interface RoomListView extends MvpView {

        /**
         * The page index is passed back with the response, so the view can tell a first page from
         * an appended one.
         */
        void getRoomListByBuildingIdSuccess(RoomInfoListResponse response, int pageIndex);

        void getRoomListByBuildingIdFailure(ApiException errorMsg);

        void showLoadDialog();

        void hideLoadDialog();
    }

    /**
     * The method takes pageIndex, pageSize, buildingId in that order, which differs from the order
     * of its javadoc tags.
     */
    @SuppressWarnings("unused")
    abstract class RoomListPresenter extends BasePresenter<RoomListView> {
        /**
         * @param pageIndex  页码
         * @param buildingId 楼栋id
         * @param pageSize   分页
         */
        public abstract void loadRoomListByBuildingId(int pageIndex, int pageSize, String buildingId);
    }
}
