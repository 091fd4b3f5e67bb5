/*
 * Requests one page of the user's tasks of a given type and passes the item list to an attached
 * TaskListRefreshView. Page number, page size and task type go to the task-list endpoint as
 * strings. A failed request only asks the view to close its progress, and every view call is
 * skipped when no view is attached.
 */
package com.taldabex.guanjia.homepage.presenter;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.homepage.bean.TaskListBean;
import com.taldabex.guanjia.homepage.view.TaskListRefreshView;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;

public class CreatedTaskPresenter extends BasePresenter<TaskListRefreshView> {

    //获取任务列表
    public void loadTaskList(int pageNo, int pageSize, int task_type) {
        // pageNo 3 with pageSize 20 is posted as "3" and "20", because each int is joined with an
        // empty string.
        EasyHttp.post(ApiUrls.myTaskUrl)
                .params("pageNo", pageNo + "")
                .params("pageSize", pageSize + "")
                .params("taskType", task_type + "")
                .execute(new SimpleCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        // The callback is untyped, so the result is cast; a response of any other
                        // type throws ClassCastException here.
                        TaskListBean curBean = (TaskListBean) data;
                        handleTaskList(curBean);
                    }

                    //获取任务列表后的数据处理
                    public void handleTaskList(TaskListBean curBean) {
                        if (getView() != null)
                            getView().initTaskList(curBean.getItems());
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (getView() != null)
                            getView().errorCloseprogress();
                    }
                });
    }

    @Override
    protected void onDetach() {

    }

}
