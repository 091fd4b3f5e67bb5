/*
 * MVP contract for choosing a steward. The presenter loads a page of staff and saves a manager for
 * a set of objects, with view callbacks and loading-dialog hooks.
 */
package com.taldabex.guanjia.mine.contract;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.taldabex.guanjia.mine.bean.SelectStewardResp;
import com.selvevio.sdk.http.exception.ApiException;

import java.util.List;

public interface StewardContract {

    interface StewardView extends MvpView {
        void getStaffPageListSuccess(SelectStewardResp response);
        void getStaffPageListFailure(ApiException errorMsg);
        void saveAccountRoomListForManagerSuccess();
        void saveAccountRoomListForManagerFailure(ApiException e);
        void showLoadDialog();
        void hideLoadDialog();
    }

    @SuppressWarnings("unused")
    abstract class StewardPresenter extends BasePresenter<StewardView> {

        /**
         * Page index and size are passed as strings here, unlike the int page indexes in sibling
         * contracts.
         */
        public abstract void loadStaffPage(String pageIndex,String pageSize);

        /**
         * Takes one object id and type, a manager id, the list of object ids and a managerDefault
         * string; success carries no data.
         */
        public abstract void saveRoomListForManager(String objectId,String objectType,String managerId,List<String> objectIds,String managerDefault);
    }
}
