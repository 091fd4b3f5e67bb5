/*
 * Callbacks for a project list view: the project list, an error message and a list notification.
 */
package com.taldabex.guanjia.homepage.view;

import com.taldabex.guanjia.base.mvp.MvpView;
import com.taldabex.guanjia.homepage.bean.ProjectBean;

import java.util.List;

public interface ProjectListView extends MvpView{
    void initPtojectListView(List<ProjectBean.ProjectInfoListBean> projectList);

    void errorCloseprogress(String message);

    void notifyProjectList();
}
