/*
 * Loads pages of the user's tasks for a TaskListTipView in two variants that call the same
 * endpoint. The variants differ only in the isFlush flag and in what the view receives.
 * loadTaskList sends isFlush "0" and passes the items with the page number the server reports.
 * loadTaskListAndTip sends isFlush "1", also passes the new-task count and uses its own error
 * callback. Results are dropped when no view is attached.
 */
package com.taldabex.guanjia.homepage.presenter;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.homepage.bean.TaskListBean;
import com.taldabex.guanjia.homepage.view.TaskListTipView;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;

public class MyTaskPresenter extends BasePresenter<TaskListTipView> {

    //只获取任务列表
    public void loadTaskList(int pageNo, int pageSize, int task_type) {
        // pageNo, pageSize and task_type go as decimal strings, so page 1 of size 20 becomes "1"
        // and "20".
        EasyHttp.post(ApiUrls.myTaskUrl)
                .params("pageNo", pageNo + "")
                .params("pageSize", pageSize + "")
                .params("isFlush", "0")
                .params("taskType", task_type + "")
                .execute(new SimpleCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        TaskListBean curBean = (TaskListBean) data;
                        handleTaskList(curBean);
                    }

                    //获取任务列表后的数据处理
                    public void handleTaskList(TaskListBean curBean) {
                        // The page number comes from the response's getCurrentPage, not from the
                        // pageNo argument, so the view sees the page the server returned.
                        if (getView() != null)
                            getView().initTaskList(curBean.getItems(), curBean.getCurrentPage());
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



    //获取任务列表和提示
    public void loadTaskListAndTip(int pageNo, int pageSize, int task_type) {
        // Same request as loadTaskList except that isFlush is "1".
        EasyHttp.post(ApiUrls.myTaskUrl)
                .params("pageNo", pageNo + "")
                .params("pageSize", pageSize + "")
                .params("isFlush", "1")
                .params("taskType", task_type + "")
                .execute(new SimpleCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        TaskListBean curBean = (TaskListBean) data;
                        handleTaskListAndTip(curBean);
                    }

                    //获取任务列表和提示后的数据处理
                    public void handleTaskListAndTip(TaskListBean curBean) {
                        // getNewTaskInfoCount is read only in this variant and handed to the view
                        // as a third argument.
                        if (getView() != null)
                            getView().initTaskListAndTip(curBean.getItems(), curBean.getCurrentPage(), curBean.getNewTaskInfoCount());
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Failure here calls errorCloseAndTip rather than errorCloseprogress, so
                        // the view handles each variant's error separately.
                        if (getView() != null)
                            getView().errorCloseAndTip();
                    }

                });
    }


    @Override
    protected void onDetach() {

    }



}
