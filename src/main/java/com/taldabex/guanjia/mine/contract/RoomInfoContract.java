/*
 * MVP contract for the rooms under the chosen building. The presenter can load a page of rooms or
 * save a room id list for an account, and each request has its own view callbacks.
 */
package com.taldabex.guanjia.mine.contract;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.taldabex.guanjia.mine.bean.SelectRoomResp;
import com.selvevio.sdk.http.exception.ApiException;

import java.util.List;

/**
 * Description：获取当前选择的楼栋下面相对应的房间列表
 */
public interface RoomInfoContract {

    interface RoomInfoView extends MvpView {
        void getRoomInfoListSuccess(SelectRoomResp response);

        void getRoomInfoListFailure(ApiException errorMsg);

        void saveAccountRoomListSuccess();

        void saveAccountRoomListFailure(ApiException e);

        void showLoadDialog();

        void hideLoadDialog();
    }

    @SuppressWarnings("unused")
    abstract class RoomInfoPresenter extends BasePresenter<RoomInfoView> {

        /**
         * Paged by pageIndex; the result goes to getRoomInfoListSuccess or getRoomInfoListFailure.
         */
        public abstract void loadRoomInfoList(String projectId, String buildingId,int pageIndex);

        /**
         * Saves room ids for one account within a project and building; success carries no data.
         */
        public abstract void saveAccountRoomList(String projectId, String accountId, String buildingId, List<String> roomIds);
    }
}
