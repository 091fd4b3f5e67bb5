/*
 * Callbacks for a project detail view: the detail bean, the project info list or a failure
 * message, and a toast message.
 */
package com.taldabex.guanjia.homepage.view;

import com.taldabex.guanjia.base.mvp.MvpView;
import com.taldabex.guanjia.homepage.bean.ProjectBean;
import com.taldabex.guanjia.homepage.bean.ProjectDetailBean;

import java.util.List;

public interface ProjectDetailView extends MvpView{
    void initProjectDetailView(ProjectDetailBean projectDetailBean);

    void getProjectListSuccess(List<ProjectBean.ProjectInfoListBean> projectInfoList);

    void getProjectListFailure(String msg);

    void showtoast(String msg);
}
