/*
 * Serves a ProjectDetailView with two independent requests: the detail of one item and the project
 * list. The detail request sends the item id with the current user's mobile number. It shows a
 * toast with the error message on failure and skips a null bean on success. The list request asks
 * for one page of a fixed size. It forwards the project info list only when both the bean and its
 * list are non-null.
 */
package com.taldabex.guanjia.homepage.presenter;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.homepage.bean.ProjectBean;
import com.taldabex.guanjia.homepage.bean.ProjectDetailBean;
import com.taldabex.guanjia.homepage.view.ProjectDetailView;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.utils.UserInfoUtils;

public class ProjectDetailPresenter extends BasePresenter<ProjectDetailView> {


    public void loadProjectDetail(String itemId) {
        // The mobile number is read from UserInfoUtils while the request is built, so user info
        // must already be loaded when this is called.
        EasyHttp.post(ApiUrls.taskViewDetailUrl).params("itemId", itemId).params("mobile", UserInfoUtils.getInstance().getUserInfo().getMobile())
                .execute(new SimpleCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        ProjectDetailBean curBean = (ProjectDetailBean) data;
                        handleProjectDetail(curBean);
                    }

                    public void handleProjectDetail(ProjectDetailBean curBean) {
                        if (getView() != null && curBean != null)
                            getView().initProjectDetailView(curBean);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }
                    @Override
                    public void onError(ApiException e) {
                        if (getView() != null)
                            getView().showtoast(e.getMessage());
                    }

                });
    }


    public void loadProjectList(int pageNo) {
        EasyHttp.post(ApiUrls.taskProjectListUrl)
                .params("pageNo", pageNo + "")
                .params("pageSize", "1000").execute(new SimpleCallBack() {
            @Override
            public void onSuccess(Object data) {
                ProjectBean bean = (ProjectBean) data;
                handleProjectList(bean);
            }

            @Override
            public void onError(ApiException e) {
                // Only the message string of the error is passed to the view.
                if (getView() != null)
                    getView().getProjectListFailure(e.getMessage());
            }

            public void handleProjectList(ProjectBean bean) {
                if (bean != null && bean.getProjectInfoList() != null)
                    if (getView() != null)
                        getView().getProjectListSuccess(bean.getProjectInfoList());
            }

        });
    }


    @Override
    protected void onDetach() {

    }
}
