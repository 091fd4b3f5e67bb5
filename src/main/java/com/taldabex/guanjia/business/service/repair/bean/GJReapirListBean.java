/*
 * Holds the summary of one request for a list row, using a subset of the full record's fields,
 * together with a shared table of status texts.
 */
package com.taldabex.guanjia.business.service.repair.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for GJReapirListBean (fields as the screens read them).
 */
public class GJReapirListBean extends BaseBean {

    /** Status texts by applyStatus: 0 pending, 1 in progress, 2 done, 3 discarded. */
    public static final String[] StatusStrs = {"待处理", "处理中", "已完成", "已废弃"};
    private String applyId;
    /**
     * Used as an index into StatusStrs, so 2 picks the third entry. A null value, or a value
     * outside 0 to 3, fails that lookup, so callers must check it first.
     */
    private Integer applyStatus;
    private String building;
    /**
     * A primitive long that reads 0 when the field is absent.
     */
    private long createTime;
    private String mobile;
    private String name;
    private String projectName;

    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public Integer getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(Integer applyStatus) {
        this.applyStatus = applyStatus;
    }

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }
}
