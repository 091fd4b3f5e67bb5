/*
 * MVP contract that loads buildings through loadBuildingListByRegionId, with success, ApiException
 * failure and loading-dialog callbacks on the view.
 */
package com.taldabex.guanjia.mine.contract;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.taldabex.guanjia.mine.bean.BuildingInfoListResponse;
import com.selvevio.sdk.http.exception.ApiException;

public interface BuildingListContract {

    interface BuildingListView extends MvpView {

        /**
         * Uses the same response type as BuildingInfoContract, but the request here takes no page
         * index.
         */
        void getBuildingListByRegionIdSuccess(BuildingInfoListResponse response);

        void getBuildingListByRegionIdFailure(ApiException errorMsg);

        void showLoadDialog();

        void hideLoadDialog();
    }

    @SuppressWarnings("unused")
    abstract class BuildingListPresenter extends BasePresenter<BuildingListView> {
        /**
         * @param projectId 项目id
         */
        public abstract void loadBuildingListByRegionId(String projectId);
    }
}
