/*
 * MVP contract for choosing properties. The presenter loads a page of rooms for a project and
 * employee, or deletes room ids from a building, and each request has view callbacks.
 */
package com.taldabex.guanjia.mine.contract;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.taldabex.guanjia.mine.bean.SelectRoomResp;
import com.selvevio.sdk.http.exception.ApiException;

import java.util.List;

/**
 * <p>名称: 选择房产  </p>
 */
public interface RoomSelectContract {

    interface RoomSelectView extends MvpView {
        void getRoomInfoListSuccess(SelectRoomResp response);

        void getRoomInfoListFailure(ApiException errorMsg);

        void deleteAccountRoomListSuccess();

        void deleteAccountRoomListFailure(ApiException e);
    }

    @SuppressWarnings("unused")
    abstract class RoomSelectPresenter extends BasePresenter<RoomSelectView> {

        /**
         * The result goes to getRoomInfoListSuccess or getRoomInfoListFailure.
         */
        public abstract void getRoomInfoList(String projectId,String employeeId,int pageIndex);
        /**
         * Success carries no data, and failure carries an ApiException.
         */
        public abstract void deleteAccountRoomList(String projectId,String buildingId,List<String> roomIds);
    }
}
