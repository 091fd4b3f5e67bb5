/*
 * Deprecated MVP contract for an account's buildings. The presenter loads a project's buildings
 * and saves a chosen list for an account, and each request has its own view success and failure
 * callback.
 */
package com.taldabex.guanjia.mine.contract;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.taldabex.guanjia.mine.bean.BuildingInfoBean;

import java.util.List;

/**
 *
 * 已经不用了
 */
@Deprecated
public interface BuildingAccountContract {

    interface BuildingAccountView extends MvpView {

        void getBuildingInfoListSuccess(List<BuildingInfoBean> list);

        void getBuildingInfoListFailure(String errorMsg);

        /**
         * Save success carries no data, so the view only learns that the save finished.
         */
        void saveAccountBuildingListSuccess();

        void saveAccountBuildingListFailure(String e);
    }

    /**
     * loadBuildingInfoList answers through getBuildingInfoList*, and saveAccountBuildingList
     * answers through saveAccountBuildingList*.
     */
    abstract class BuildingAccountPresenter extends BasePresenter<BuildingAccountView> {
        /**
         * 获取楼栋数据列表
         * @param projectId 项目id列表
         */
        public abstract void loadBuildingInfoList(String projectId);

        /**
         * 保存管理范围界面
         *
         * @param accountId          accountId
         * @param buildingInfoBeans buildingId列表
         */
        public abstract void saveAccountBuildingList(String accountId, List<BuildingInfoBean> buildingInfoBeans);
    }
}
