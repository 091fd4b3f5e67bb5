/*
 * Holds the list of the user's projects, each with an id, a name and an int status, read and
 * written through plain getters and setters.
 */
package com.taldabex.guanjia.homepage.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

public class ProjectBean extends BaseBean {
    /**
     * Stays null until set; the getter returns the stored list itself, so changes made through it
     * alter this bean.
     */
    private List<ProjectInfoListBean> projectInfoList;

    public List<ProjectInfoListBean> getProjectInfoList() {
        return projectInfoList;
    }

    public void setProjectInfoList(List<ProjectInfoListBean> projectInfoList) {
        this.projectInfoList = projectInfoList;
    }

    public static class ProjectInfoListBean extends BaseBean {
        private String projectId;
        private String projectName;
        /**
         * An int, so a status that was never set reads as 0.
         */
        private int status;

        public String getProjectId() {
            return projectId;
        }

        public void setProjectId(String projectId) {
            this.projectId = projectId;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
