/*
 * Holds one reported incident: the project and building, the reporter's name and phone, the text,
 * pictures and a voice clip with its count, and a status code. There is one plain getter and
 * setter per field and no checks.
 */
package com.taldabex.guanjia.business.service.repair.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/**
 * Data the server sends for ManagerAccidentBean (fields as the screens read them).
 */
public class ManagerAccidentBean extends BaseBean {

    private String building;
    private String content;
    private String name;
    /**
     * Named phone here, while the request records call the same kind of value mobile.
     */
    private String phone;
    /**
     * The list is kept by reference and may be null.
     */
    private List<String> pics;
    private String projectId;
    private String projectName;
    /**
     * A primitive int, so an absent status reads as 0. Unlike applyStatus in the request beans, it
     * can never be null.
     */
    private int status;
    private String voice;
    /**
     * An Integer, so it can be null even when voice is set. Check it before unboxing.
     */
    private Integer voiceNum;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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
