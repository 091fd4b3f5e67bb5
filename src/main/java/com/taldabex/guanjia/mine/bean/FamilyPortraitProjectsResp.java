/*
 * Wraps a list of MineProjectInfoBean projects behind one getter and setter; the list stays null
 * until it is set.
 */
package com.taldabex.guanjia.mine.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

public class FamilyPortraitProjectsResp extends BaseBean {
    private List<MineProjectInfoBean> projectList;

    public List<MineProjectInfoBean> getProjectList() {
        return projectList;
    }

    public void setProjectList(List<MineProjectInfoBean> projectList) {
        this.projectList = projectList;
    }
}
