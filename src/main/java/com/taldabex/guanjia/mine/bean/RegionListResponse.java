/*
 * Holds two lists of the same element type, ProjectInfoBean, named projectInfoExtList and
 * projectList; each is set and read on its own.
 */
package com.taldabex.guanjia.mine.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

public class RegionListResponse extends BaseBean {
    /**
     * Either list may be null regardless of the other, so each needs its own check.
     */
    private List<ProjectInfoBean> projectInfoExtList;
    private List<ProjectInfoBean> projectList;

    public List<ProjectInfoBean> getProjectInfoExtList() {
        return projectInfoExtList;
    }

    public void setProjectInfoExtList(List<ProjectInfoBean> projectInfoExtList) {
        this.projectInfoExtList = projectInfoExtList;
    }

    public List<ProjectInfoBean> getProjectList() {
        return projectList;
    }

    public void setProjectList(List<ProjectInfoBean> projectList) {
        this.projectList = projectList;
    }
}
