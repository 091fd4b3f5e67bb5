/*
 * Plain data holder for one project a user belongs to, paired with the role name held there; it
 * adds no logic to what BaseBean provides.
 */
package com.selvevio.bean.guanjia;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * 登录用户所属的项目及其在项目中的角色
 */
public class ProjectBean extends BaseBean {

    private String projectId;
    private String projectName;
    /**
     * Only the role's name is kept here, with no role id, unlike RoleAuthorBean.
     */
    private String roleName;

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

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
