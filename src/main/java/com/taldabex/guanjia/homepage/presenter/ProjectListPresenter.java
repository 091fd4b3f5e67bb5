/*
 * Loads pages of projects for a ProjectListView and posts a focus change for one project with a
 * type value. Both requests report failures through the view's errorCloseprogress, passing the
 * error message. A successful list call forwards the project info list. A successful focus call
 * passes nothing from its result and only calls notifyProjectList on the view.
 */
package com.taldabex.guanjia.homepage.presenter;

import com.taldabex.guanjia.base.mvp.BasePresenter;
import com.taldabex.guanjia.homepage.bean.ProjectBean;
import com.taldabex.guanjia.homepage.view.ProjectListView;
import com.taldabex.guanjia.util.ApiUrls;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;

public class ProjectListPresenter extends BasePresenter<ProjectListView> {

    //获取项目列表
    public void loadProjectList(int pageNo, int pageSize) {
        EasyHttp.post(ApiUrls.taskProjectListUrl)
                .params("pageNo", pageNo + "")
                .params("pageSize", pageSize + "")
                .execute(new SimpleCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        ProjectBean bean = (ProjectBean) data;
                        handleProjectList(bean);
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (getView() != null)
                            getView().errorCloseprogress(e.getMessage());
                    }

                    //获取项目列表
                    public void handleProjectList(ProjectBean bean) {
                        // Forwarded only when both the bean and its project info list are
                        // non-null; otherwise a success leaves the view unchanged.
                        if (bean != null && bean.getProjectInfoList() != null)
                            if (getView() != null)
                                getView().initPtojectListView(bean.getProjectInfoList());
                    }
                });
    }


    public void focusProject(String projectId, int type) {
        // type is sent as a decimal string, so type 1 is posted as "1"; its accepted values are
        // defined by the server API, not by this class.
        EasyHttp.post(ApiUrls.focusProjectUrl)
                .params("projectId", projectId + "")
                .params("type", type + "")
                .execute(new SimpleCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        // The result is cast to String and passed to handleFocusProject, which
                        // does not read it.
                        String bean = (String) data;
                        handleFocusProject(bean);
                    }

                    @Override
                    public void onError(ApiException e) {
                        if (getView() != null)
                            getView().errorCloseprogress(e.getMessage());
                    }

                    public void handleFocusProject(String bean) {
                        if (getView() != null)
                            getView().notifyProjectList();
                    }

                });
    }


    @Override
    protected void onDetach() {

    }
}
