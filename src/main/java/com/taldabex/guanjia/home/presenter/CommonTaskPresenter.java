/*
 * Posts paged task-list requests and hands each reply to CommonTaskListCallBack, which updates the
 * TaskListView. Page numbers and sizes are sent as strings.
 */
package com.taldabex.guanjia.home.presenter;

import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.sdk.http.EasyHttp;

/**
 * The tasks behind a statistics row: a staff member's service tasks (/task/home/staffTask) or the
 * region's quality tasks (/task/home/qualityTask).
 */
public class CommonTaskPresenter extends TaskListPresenter {

    @Override
    public void loadServiceTaskList(int pageNo, int pageSize, String taskType, String personId, String regionId, String period) {
        // The loading dialog appears only when pageNo is 1, so loading page 2 onward shows none.
        EasyHttp.post(ApiUrls.staffTaskUrl)
                .params("pageNo", String.valueOf(pageNo))
                .params("pageSize", String.valueOf(pageSize))
                .params("taskType", taskType)
                .params("personId", personId)
                .params("regionId", regionId)
                .params("period", period)
                .execute(new CommonTaskListCallBack(this, pageNo, pageNo == 1));
    }

    @Override
    public void loadQualityTaskList(int pageNo, int pageSize, String tenementId, String regionId, String period, boolean showLoading) {
        // Here the caller decides whether the loading dialog shows, instead of the page number
        // deciding.
        EasyHttp.post(ApiUrls.qualityTaskHomeUrl)
                .params("pageNo", String.valueOf(pageNo))
                .params("pageSize", String.valueOf(pageSize))
                .params("tenementId", tenementId)
                .params("regionId", regionId)
                .params("period", period)
                .execute(new CommonTaskListCallBack(this, pageNo, showLoading));
    }

    /**
     * Empty: nothing is held that needs releasing, and the callbacks guard themselves by checking
     * for a view.
     */
    @Override
    protected void onDetach() {
    }
}
