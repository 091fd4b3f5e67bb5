/*
 * Request callback shared by CommonTaskPresenter's list calls. onStart may show the loading
 * dialog, onSuccess passes the page to the TaskListView, onError reports the exception and
 * onCompleted hides the dialog. Each step first checks that the presenter still has a view.
 */
package com.taldabex.guanjia.home.presenter;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.home.bean.CommonTaskListBean;
import com.taldabex.guanjia.home.view.TaskListView;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;

/**
 * Hands one page of tasks to the list view: the counts first, then the tasks; an empty first page
 * shows the empty view.
 */
class CommonTaskListCallBack extends SimpleCallBack<CommonTaskListBean> {

    private final BasePresenter<TaskListView> presenter;
    private final int pageNo;
    /**
     * Set by the caller. onCompleted hides the dialog either way, so hideLoadDialog can run
     * without a matching show.
     */
    private final boolean showLoading;

    CommonTaskListCallBack(BasePresenter<TaskListView> presenter, int pageNo, boolean showLoading) {
        this.presenter = presenter;
        this.pageNo = pageNo;
        this.showLoading = showLoading;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (showLoading && presenter.getView() != null) {
            presenter.getView().showLoadDialog();
        }
    }

    @Override
    public void onSuccess(CommonTaskListBean bean) {
        TaskListView view = presenter.getView();
        if (view == null) {
            return;
        }
        if (bean == null || bean.getItems() == null || bean.getItems().isEmpty()) {
            // Only page 1 treats no items as empty. Later pages fall through: page 3 with an empty
            // list and hasNextPage false tells the list there is nothing more.
            if (pageNo == 1) {
                view.showEmptyView();
                return;
            }
        }
        view.updateOtherData(bean);
        view.updateListData(bean == null ? null : bean.getItems(), bean != null && bean.isHasNextPage());
    }

    @Override
    public void onError(ApiException e) {
        if (presenter.getView() != null) {
            presenter.getView().onException(e);
        }
    }

    @Override
    public void onCompleted() {
        super.onCompleted();
        if (presenter.getView() != null) {
            presenter.getView().hideLoadDialog();
        }
    }
}
