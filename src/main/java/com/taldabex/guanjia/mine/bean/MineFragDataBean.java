/*
 * Collects the data for one "mine" screen. It holds the user's info and counts of managed
 * buildings, members, focused rooms and dispatched items. It also holds a member list, project
 * info, a birthday count, earnings with a jump link, and message and toast texts. Unlike the other
 * beans here, it does not extend BaseBean. hasPartnerTag is its only logic, testing moneyStatus
 * against a constant.
 */
package com.taldabex.guanjia.mine.bean;

import com.selvevio.bean.guanjia.UserInfoBean;

import java.util.List;

public class MineFragDataBean {

    /**
     * Read by hasPartnerTag. Any other moneyStatus, including 2 and the unset 0, means no
     * permission.
     */
    public static final int STATUS_HAS_MAKE_MONEY_PERMISSION = 1;//有赚钱权限

    private UserInfoBean member;
    private int manageBuildingCount;//管理楼栋数
    private int moneyStatus;//1-是；2-否

    private List<ProprietorInfoBean> personInfoList;//成员信息列表
    private int focusPersonCount;//关注成员数
    /**
     * The counts arrive as plain ints and none is derived from personInfoList, so allPersonCount
     * can differ from the list's size.
     */
    private int allPersonCount;//全部成员数
    private int focusRoomCount;//关注房间数

    private int unDispatchCount;//未派发
    private int dispatchCount;//已派发

    private String message;
    private String toast;

    /**
     * A ready-made text; this class does not build it from the focus counts.
     */
    private String focusDesc;
    private List<MineProjectInfoBean> projectInfoExtList;

    private int birthdayNum;

    /**
     * Boxed so that a missing value stays null. Unboxing it into an int while it is null throws
     * NullPointerException, so callers should test for null first.
     */
    private Integer accumulateEarnings;//累计赚钱金额
    private String earningsJumpUrl;

    public int getFocusRoomCount() {
        return focusRoomCount;
    }

    public void setFocusRoomCount(int focusRoomCount) {
        this.focusRoomCount = focusRoomCount;
    }

    public String getFocusDesc() {
        return focusDesc;
    }

    public void setFocusDesc(String focusDesc) {
        this.focusDesc = focusDesc;
    }

    public List<MineProjectInfoBean> getProjectInfoExtList() {
        return projectInfoExtList;
    }

    public void setProjectInfoExtList(List<MineProjectInfoBean> projectInfoExtList) {
        this.projectInfoExtList = projectInfoExtList;
    }

    public int getBirthdayNum() {
        return birthdayNum;
    }

    public void setBirthdayNum(int birthdayNum) {
        this.birthdayNum = birthdayNum;
    }


    /**有赚钱权限*/
    public boolean hasPartnerTag(){
        // For example, moneyStatus 1 gives true, while 2 or a never-set 0 gives false.
        return STATUS_HAS_MAKE_MONEY_PERMISSION == moneyStatus;
    }

    public int getManageBuildingCount() {
        return manageBuildingCount;
    }

    public void setManageBuildingCount(int manageBuildingCount) {
        this.manageBuildingCount = manageBuildingCount;
    }

    public int getMoneyStatus() {
        return moneyStatus;
    }

    public void setMoneyStatus(int moneyStatus) {
        this.moneyStatus = moneyStatus;
    }

    public UserInfoBean getMember() {
        return member;
    }

    public void setMember(UserInfoBean member) {
        this.member = member;
    }

    public List<ProprietorInfoBean> getPersonInfoList() {
        return personInfoList;
    }

    public void setPersonInfoList(List<ProprietorInfoBean> personInfoList) {
        this.personInfoList = personInfoList;
    }

    public int getFocusPersonCount() {
        return focusPersonCount;
    }

    public void setFocusPersonCount(int focusPersonCount) {
        this.focusPersonCount = focusPersonCount;
    }

    public int getAllPersonCount() {
        return allPersonCount;
    }

    public void setAllPersonCount(int allPersonCount) {
        this.allPersonCount = allPersonCount;
    }

    public int getUnDispatchCount() {
        return unDispatchCount;
    }

    public void setUnDispatchCount(int unDispatchCount) {
        this.unDispatchCount = unDispatchCount;
    }

    public int getDispatchCount() {
        return dispatchCount;
    }

    public void setDispatchCount(int dispatchCount) {
        this.dispatchCount = dispatchCount;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getToast() {
        return toast;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }

    /**
     * Returns the boxed value unchanged, null included.
     */
    public Integer getAccumulateEarnings() {
        return accumulateEarnings;
    }

    public void setAccumulateEarnings(Integer accumulateEarnings) {
        this.accumulateEarnings = accumulateEarnings;
    }

    public String getEarningsJumpUrl() {
        return earningsJumpUrl;
    }

    public void setEarningsJumpUrl(String earningsJumpUrl) {
        this.earningsJumpUrl = earningsJumpUrl;
    }
}
