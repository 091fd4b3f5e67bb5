/*
 * Holds one page of a project listing: the page number, the total count, and the projects on this
 * page. Each project is a nested ProjectInfo carrying an id, a name and a count.
 */
package com.taldabex.guanjia.contact_new.bean;

import com.selvevio.sdk.framework.bean.BaseBean;
import java.util.List;

public class ContactResponseBean extends BaseBean {
    private int pageNo;
    private List<ProjectInfo> projectInfoList;
    /**
     * A primitive int, so it reads 0 when the field is absent.
     */
    private int totalCount;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public List<ProjectInfo> getProjectInfoList() {
        return projectInfoList;
    }

    public void setProjectInfoList(List<ProjectInfo> projectInfoList) {
        this.projectInfoList = projectInfoList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Static and nested, so it can be built without an outer instance. Its count is a String,
     * unlike the int totalCount above, so any arithmetic on it needs a parse first.
     */
    public static class ProjectInfo extends BaseBean {
        private String count;
        private String projectId;
        private String projectName;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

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
    }
}
