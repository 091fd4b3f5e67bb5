/*
 * Holds one member entry: identity, avatar, contact, role, attention preference, a room
 * description, a birthday flag, a bind status and two display flags. Besides the field accessors,
 * hasBindRelation interprets the bind status, and the boolean constructor builds an entry carrying
 * only showEmpty.
 */
package com.taldabex.guanjia.mine.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

/**
 * 成员信息
 */
public class MemberInfoBean extends BaseBean {

    private int memberBindStatus;//成员绑定状态：0-未绑定；1-已绑定

    /**
     * Sets only showEmpty. Every other field keeps its default, so such an entry has a null
     * personName and hasBindRelation returns false.
     */
    public MemberInfoBean(boolean showEmpty) {
        this.showEmpty = showEmpty;
    }

    public int getMemberBindStatus() {
        return memberBindStatus;
    }

    public void setMemberBindStatus(int memberBindStatus) {
        this.memberBindStatus = memberBindStatus;
    }

    public String getTaldabexUserId() {
        return taldabexUserId;
    }

    public void setTaldabexUserId(String taldabexUserId) {
        this.taldabexUserId = taldabexUserId;
    }

    /**
     * Stored separately from personId and memberId, and no method relates the three ids.
     */
    private String taldabexUserId;
    private String personId;//成员id
    private String memberId;//成员关系Id
    private String personName;//成员名称
    private String personAvatar;//成员头像
    private int personGender;//性别：1-男； 2-女
    private String personMobile;//成员手机号
    private int personRole;//成员角色：参考from 角色字典表
    private int attentionStatus;//偏好设置：0-默认； 1-关注； 2-屏蔽
    private String memberRoomDesc;//成员关联房间描述
    /**
     * Like showEmpty, a display flag rather than member data; it defaults to false.
     */
    private boolean showDividerSpace;//展示悬浮分割空间

    /**
     * Defaults to false when built with the no-arg constructor, and only the boolean constructor
     * or the setter turns it on.
     */
    private boolean showEmpty;

    private int birthdayFlag;//是否设置生日：0-未设置； 1-已设置

    public MemberInfoBean() {
    }

    /**
     * True only for the exact value 1. The values 0 and 2, an unset field and any other code all
     * give false.
     */
    public boolean hasBindRelation(){
        return memberBindStatus == 1;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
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

    public int getPersonRole() {
        return personRole;
    }

    public void setPersonRole(int personRole) {
        this.personRole = personRole;
    }

    public int getAttentionStatus() {
        return attentionStatus;
    }

    public void setAttentionStatus(int attentionStatus) {
        this.attentionStatus = attentionStatus;
    }

    public String getMemberRoomDesc() {
        return memberRoomDesc;
    }

    public void setMemberRoomDesc(String memberRoomDesc) {
        this.memberRoomDesc = memberRoomDesc;
    }

    public boolean isShowDividerSpace() {
        return showDividerSpace;
    }

    public void setShowDividerSpace(boolean showDividerSpace) {
        this.showDividerSpace = showDividerSpace;
    }

    public boolean isShowEmpty() {
        return showEmpty;
    }

    public void setShowEmpty(boolean showEmpty) {
        this.showEmpty = showEmpty;
    }

    public int getBirthdayFlag() {
        return birthdayFlag;
    }

    public void setBirthdayFlag(int birthdayFlag) {
        this.birthdayFlag = birthdayFlag;
    }

}
