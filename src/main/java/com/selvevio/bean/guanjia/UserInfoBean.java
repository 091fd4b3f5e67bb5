/*
 * Serializable snapshot of the signed-in user's account: identifiers, session and messaging
 * tokens, profile fields, several integer status flags, the current organ, project and tenement,
 * the raw customConfig string and the list of projects. Apart from plain accessors, the only
 * behavior is isFemale, which is derived from gender. Because the class is Serializable, the whole
 * object can be stored or passed between components in one piece.
 */
package com.selvevio.bean.guanjia;

import java.io.Serializable;
import java.util.List;

/**
 * 登录用户信息（登录接口返回，由UserInfoUtils保存）
 */
public class UserInfoBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps previously serialized copies readable after fields are added
     * or removed; fields missing from old data come back as null, 0 or false.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String userId;
    private String accountId;
    private String memberId;
    private String userToken;
    private String saas_sessionId_online;
    private String rongCloudToken;
    private String mobile;
    private String name;
    private String avatar;
    /** 0女 1男 */
    private int gender;
    private String birthDay;
    private String tagName;
    /**
     * These ints default to 0 when the source omits them, so an absent value cannot be told apart
     * from an explicit 0.
     */
    private int hkAccountTag;
    private int authStatus;
    private int infoInputStatus;
    private int perspectiveTag;
    private String organId;
    /**
     * A single current project id, kept separately from the projects list below; nothing here
     * checks that it appears in that list.
     */
    private String projectId;
    private String tenementId;
    private String tenementName;
    /**
     * Stored as an unparsed String, like the field of the same name in AppConfigBean; this class
     * offers no conversion.
     */
    private String customConfig;
    /**
     * Null when the source omits it, so callers should check before iterating.
     */
    private List<ProjectBean> projects;

    /**
     * Because gender is a primitive int that defaults to 0, a user whose gender was never set also
     * reports female here, and every nonzero value, not only 1, reports not female.
     */
    public boolean isFemale() {
        return gender == 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getSaas_sessionId_online() {
        return saas_sessionId_online;
    }

    public void setSaas_sessionId_online(String saas_sessionId_online) {
        this.saas_sessionId_online = saas_sessionId_online;
    }

    public String getRongCloudToken() {
        return rongCloudToken;
    }

    public void setRongCloudToken(String rongCloudToken) {
        this.rongCloudToken = rongCloudToken;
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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public int getHkAccountTag() {
        return hkAccountTag;
    }

    public void setHkAccountTag(int hkAccountTag) {
        this.hkAccountTag = hkAccountTag;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public int getInfoInputStatus() {
        return infoInputStatus;
    }

    public void setInfoInputStatus(int infoInputStatus) {
        this.infoInputStatus = infoInputStatus;
    }

    public int getPerspectiveTag() {
        return perspectiveTag;
    }

    public void setPerspectiveTag(int perspectiveTag) {
        this.perspectiveTag = perspectiveTag;
    }

    public String getOrganId() {
        return organId;
    }

    public void setOrganId(String organId) {
        this.organId = organId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getTenementId() {
        return tenementId;
    }

    public void setTenementId(String tenementId) {
        this.tenementId = tenementId;
    }

    public String getTenementName() {
        return tenementName;
    }

    public void setTenementName(String tenementName) {
        this.tenementName = tenementName;
    }

    public String getCustomConfig() {
        return customConfig;
    }

    public void setCustomConfig(String customConfig) {
        this.customConfig = customConfig;
    }

    public List<ProjectBean> getProjects() {
        return projects;
    }

    public void setProjects(List<ProjectBean> projects) {
        this.projects = projects;
    }
}
