/*
 * MVP contract that loads one page of a project's buildings. The view receives the response or an
 * ApiException, and it can show or hide a loading dialog.
 */
package com.taldabex.guanjia.mine.contract;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.taldabex.guanjia.mine.bean.BuildingInfoListResponse;
import com.selvevio.sdk.http.exception.ApiException;

/**
 * Description：获取项目下的楼栋列表
 */
public interface BuildingInfoContract {

    interface BuildingInfoView extends MvpView {
        void getBuildingInfoListSuccess(BuildingInfoListResponse response);

        /**
         * Failure gets the ApiException object itself, not a message string.
         */
        void getBuildingInfoListFailure(ApiException errorMsg);

        /**
         * Lets the presenter show a loading dialog around the request; hideLoadDialog is its
         * counterpart.
         */
        void showLoadDialog();

        void hideLoadDialog();
    }

    @SuppressWarnings("unused")
    abstract class BuildingInfoPresenter extends BasePresenter<BuildingInfoView> {
        /**
         * @param projectId 项目id
         * @param pageIndex    页码
         */
        public abstract void loadBuildingInfo(String projectId, int pageIndex);
    }
}
