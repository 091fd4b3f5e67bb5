/*
 * One level of the organisation tree: the department id with its direct sub-departments and its
 * people. The ChildDepartmentBean children carry no lists, so a deeper level needs another
 * DepartmentBean.
 */
package com.taldabex.guanjia.business.service.orgcontacts.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for DepartmentBean (fields as the screens read them).
 */
public class DepartmentBean extends BaseBean {

    private String id;
    /**
     * Null until set, as is organizePersonNodes, so a null check is needed to tell an unset list
     * from an empty one.
     */
    private List<ChildDepartmentBean> organizeDepartNodes;
    private List<OrgPersonBean> organizePersonNodes;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<ChildDepartmentBean> getOrganizeDepartNodes() {
        return organizeDepartNodes;
    }

    public void setOrganizeDepartNodes(List<ChildDepartmentBean> organizeDepartNodes) {
        this.organizeDepartNodes = organizeDepartNodes;
    }

    public List<OrgPersonBean> getOrganizePersonNodes() {
        return organizePersonNodes;
    }

    public void setOrganizePersonNodes(List<OrgPersonBean> organizePersonNodes) {
        this.organizePersonNodes = organizePersonNodes;
    }
}
