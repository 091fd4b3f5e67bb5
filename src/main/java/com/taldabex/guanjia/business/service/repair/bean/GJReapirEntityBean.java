/*
 * Holds the full record of one request: who sent it, the project and building, the text, pictures
 * and a voice clip, its status and its creation time. Each field has a plain getter and setter
 * with no checks. Setters store lists by reference and do not copy them, so the caller and the
 * bean share the same list.
 */
package com.taldabex.guanjia.business.service.repair.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for GJReapirEntityBean (fields as the screens read them).
 */
public class GJReapirEntityBean extends BaseBean {

    private String applyId;
    /**
     * An Integer rather than an int, so it is null when the field is absent, and unboxing it
     * without a check throws a NullPointerException. When it is shown through
     * GJReapirListBean.StatusStrs, it must lie between 0 and 3.
     */
    private Integer applyStatus;
    private String building;
    private String content;
    /**
     * A primitive long, so a missing time reads as 0. No unit conversion happens here.
     */
    private long createTime;
    private String mobile;
    private String name;
    /**
     * Stored and returned as given, not copied, and it may be null. Changing the list returned by
     * the getter changes this bean.
     */
    private List<String> pics;
    private String projectId;
    private String projectName;
    private String userId;
    /**
     * voice and voiceNum are set separately, and nothing here keeps them consistent. voiceNum is
     * an Integer and may be null even when voice is set.
     */
    private String voice;
    private Integer voiceNum;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public List<String> getPics() {
        return pics;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public Integer getVoiceNum() {
        return voiceNum;
    }

    public void setVoiceNum(Integer voiceNum) {
        this.voiceNum = voiceNum;
    }
}
