/*
 * Requests one page of tasks of a given type and passes the items to an attached
 * TaskListSimpleView. Paging values and the task type are sent as strings, and the untyped
 * response is cast to TaskListBean. No view method is called on failure: onError has an empty
 * body.
 */
package com.taldabex.guanjia.homepage.presenter;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.homepage.bean.TaskListBean;
import com.taldabex.guanjia.homepage.view.TaskListSimpleView;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;

public class TaskListSimplePresenter extends BasePresenter<TaskListSimpleView> {

        //获取任务列表
        public void loadTaskList(int pageNo, int pageSize, int task_type) {
            // Unlike the task presenter that loads tips, this request sends no isFlush parameter.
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
                            // Skipped when the view is detached, because getView() then returns
                            // null.
                            if (getView() != null)
                                getView().initTaskList(curBean.getItems());
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                        }

                        @Override
                        public void onError(ApiException e) {
                        }
                    });
        }

        @Override
        protected void onDetach() {

        }

    }
