/*
 * Carries one member's file for display. It holds personal details and a remark, the tenement
 * product info, and task data: an undone list, a finished list with a separately stored finished
 * count, and a task count object. It also holds the member's region rooms and a page number and
 * size. Each accessor reads or writes a single field with no checks or derivation.
 */
package com.taldabex.guanjia.mine.bean;

import com.taldabex.guanjia.homepage.bean.TaskBean;
import com.taldabex.guanjia.homepage.bean.TenementProductInfoBean;
import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class MemberFileBean extends BaseBean {

    private String memberId;
    private String personName;

    public String getRongCloudId() {
        return rongCloudId;
    }

    public void setRongCloudId(String rongCloudId) {
        this.rongCloudId = rongCloudId;
    }

    private String rongCloudId;
    private String personAvatar;
    private int personGender;
    private String personMobile;
    private int birthdayFlag;
    private String memberRemark;
    /**
     * pageNo and pageSize travel alongside the lists, and no list is trimmed or checked against
     * them here.
     */
    private int pageNo;
    private int pageSize;
    /**
     * This TenementProductInfoBean is the homepage package's type, not the nested class of the
     * same name in HouseArchivesMemberBean, so values cannot be assigned from one to the other
     * directly.
     */
    private TenementProductInfoBean tenementProductInfo;

    public TenementProductInfoBean getTenementProductInfo() {
        return tenementProductInfo;
    }

    public void setTenementProductInfo(TenementProductInfoBean tenementProductInfo) {
        this.tenementProductInfo = tenementProductInfo;
    }

    public List<TaskBean> getUnDoTaskList() {
        return unDoTaskList;
    }

    public void setUnDoTaskList(List<TaskBean> unDoTaskList) {
        this.unDoTaskList = unDoTaskList;
    }

    /**
     * The getters return the stored list references, so edits made by a caller change this bean's
     * lists too.
     */
    private List<TaskBean> unDoTaskList;

    public MemberTaskCountBean getMemberTaskCount() {
        return memberTaskCount;
    }

    public void setMemberTaskCount(MemberTaskCountBean memberTaskCount) {
        this.memberTaskCount = memberTaskCount;
    }

    private MemberTaskCountBean memberTaskCount;


    public int getFinishTaskListCount() {
        return finishTaskListCount;
    }

    public void setFinishTaskListCount(int finishTaskListCount) {
        this.finishTaskListCount = finishTaskListCount;
    }

    /**
     * Stored apart from finishTaskList, and nothing keeps it equal to the list's size. For
     * example, a count of 12 alongside a list of 10 items is allowed.
     */
    private int finishTaskListCount;

    public List<TaskBean> getFinishTaskList() {
        return finishTaskList;
    }

    public void setFinishTaskList(List<TaskBean> finishTaskList) {
        this.finishTaskList = finishTaskList;
    }

    private List<TaskBean> finishTaskList;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    private List<RegionRoomVoBean> regionRoomVoList;

    public List<RegionRoomVoBean> getRegionRoomVoList() {
        return regionRoomVoList;
    }

    public void setRegionRoomVoList(List<RegionRoomVoBean> regionRoomVoList) {
        this.regionRoomVoList = regionRoomVoList;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getPersonAvatar() {
        return personAvatar;
    }

    public void setPersonAvatar(String personAvatar) {
        this.personAvatar = personAvatar;
    }

    public int getPersonGender() {
        return personGender;
    }

    public void setPersonGender(int personGender) {
        this.personGender = personGender;
    }

    public String getPersonMobile() {
        return personMobile;
    }

    public void setPersonMobile(String personMobile) {
        this.personMobile = personMobile;
    }

    public int getBirthdayFlag() {
        return birthdayFlag;
    }

    public void setBirthdayFlag(int birthdayFlag) {
        this.birthdayFlag = birthdayFlag;
    }

    public String getMemberRemark() {
        return memberRemark;
    }

    public void setMemberRemark(String memberRemark) {
        this.memberRemark = memberRemark;
    }



}
