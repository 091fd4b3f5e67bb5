/*
 * Carries one follow-up record of a routine task as plain fields. These are text values for the
 * title, note, executor, place, deadline, problem type, reference code and region, plus a list of
 * image strings and two integer type codes. Nothing is computed or checked: every accessor reads
 * or writes its field directly, so the object only holds what the code filling it put in.
 */
package com.calsalia.quality.newquality.bean;

import java.util.List;

/**
 * One entry of a routine task's follow-up history.
 */
public class TaskReviewDto {
    private String title;
    /**
     * Both time and planEndTime are kept as text, and no format is enforced or parsed here.
     */
    private String time;
    private String memo;
    private String exeUserName;
    private String location;
    /**
     * The list is stored and returned as the same reference, so changes made through getImgList
     * show up in this object; it stays null until set.
     */
    private List<String> imgList;
    private String planEndTime;
    private String problemTypeName;
    private String referCode;
    private String regionName;
    /**
     * reviewType and treatType are primitives, so an object whose setters were never called
     * reports 0 for both rather than null.
     */
    private int reviewType;
    private int treatType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getExeUserName() {
        return exeUserName;
    }

    public void setExeUserName(String exeUserName) {
        this.exeUserName = exeUserName;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public String getPlanEndTime() {
        return planEndTime;
    }

    public void setPlanEndTime(String planEndTime) {
        this.planEndTime = planEndTime;
    }

    public String getProblemTypeName() {
        return problemTypeName;
    }

    public void setProblemTypeName(String problemTypeName) {
        this.problemTypeName = problemTypeName;
    }

    public String getReferCode() {
        return referCode;
    }

    public void setReferCode(String referCode) {
        this.referCode = referCode;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public int getReviewType() {
        return reviewType;
    }

    public void setReviewType(int reviewType) {
        this.reviewType = reviewType;
    }

    public int getTreatType() {
        return treatType;
    }

    public void setTreatType(int treatType) {
        this.treatType = treatType;
    }
}
