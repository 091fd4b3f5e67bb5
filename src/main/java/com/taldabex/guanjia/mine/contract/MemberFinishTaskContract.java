/*
 * MVP contract for a member's reported-work list. The presenter loads one page by project and
 * member id, and the view gets the response or an error string.
 */
package com.taldabex.guanjia.mine.contract;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.base.mvp.MvpView;
import com.taldabex.guanjia.mine.bean.ProprietorReportedFinishResponse;

/**
 * <p>业主管理-已报工作任务<p>
 */
public interface MemberFinishTaskContract {

    interface MemberFinishTaskView extends MvpView {

        void getMemberFinishTaskListSuccess(ProprietorReportedFinishResponse response);

        /**
         * Failure is reported as a message string rather than an exception.
         */
        void getMemberFinishTaskListFailure(String errorMsg);
    }

    @SuppressWarnings("unused")
    abstract class MemberFinishTaskPresenter extends BasePresenter<MemberFinishTaskView> {
        /**
         * 获取已报工作任务列表
         *
         * @param projectId 项目id
         * @param memberId 记录id
         * @param pageIndex 页码
         */
        public abstract void loadMemberFinishTasks(String projectId, String memberId, int pageIndex);
    }
}
