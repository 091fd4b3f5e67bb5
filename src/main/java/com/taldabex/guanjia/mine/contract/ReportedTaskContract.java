/*
 * MVP contract for one property's reported-work list. The presenter loads a page by project and
 * member id, and the view gets the bean or an ApiException.
 */
package com.taldabex.guanjia.mine.contract;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.taldabex.guanjia.mine.bean.HouseArchivesReportedBean;
import com.selvevio.sdk.http.exception.ApiException;

/**
 * <p>已报工作任务<p>
 */
public interface ReportedTaskContract {

    interface ReportedTaskView extends MvpView {

        void getRoomInfoFinishTaskListSuccess(HouseArchivesReportedBean bean);

        void getRoomInfoFinishTaskListFailure(ApiException errorMsg);
    }

    /**
     * The success and failure callbacks both name RoomInfoFinishTaskList, matching
     * loadRoomInfoFinishTaskList.
     */
    @SuppressWarnings("unused")
    abstract class ReportedTaskPresenter extends BasePresenter<ReportedTaskView> {
        /**
         * 获取某一房产的已报工作列表
         *
         * @param projectId 项目id
         * @param memberId  业主id
         * @param pageIndex 页码
         */
        public abstract void loadRoomInfoFinishTaskList(String projectId, String memberId, int pageIndex);
    }
}
