/*
 * Asks the task-list endpoint for one page of tasks and hands the items to an attached
 * TaskListErrorView. The request carries page number, page size and task type as strings. On
 * success the response is cast to TaskListBean and its items go to initTaskList; on failure the
 * view is told to close its progress.
 */
package com.taldabex.guanjia.homepage.presenter;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.homepage.bean.TaskListBean;
import com.taldabex.guanjia.homepage.view.TaskListErrorView;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;

public class CompletedTaskPresenter extends BasePresenter<TaskListErrorView> {

    //获取任务列表
    public void loadTaskList(int pageNo, int pageSize, int task_type) {
        // Ints become strings by concatenation, so pageNo 2 is sent as "2" and task_type 1 as "1".
        EasyHttp.post(ApiUrls.myTaskUrl)
                .params("pageNo", pageNo + "")
                .params("pageSize", pageSize + "")
                .params("taskType", task_type + "")
                .execute(new SimpleCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        TaskListBean curBean = (TaskListBean) data;
                        handleTaskList(curBean);
                    }

                    //获取任务列表后的数据处理
                    public void handleTaskList(TaskListBean curBean) {
                        // getView() can be null once the view is detached, and then the result is
                        // dropped.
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
