/*
 * Groups the data collected offline for one task code: score-sheet results, qualified points,
 * problem lists, focus problem lists, ordered point and problem data, and vacant-room requests,
 * each kept in a String-keyed map, plus a status and error message. Callers fill and read the maps
 * through the setters and getters. Only taskCode, taskMemo, isSC, configType, status and errorMsg
 * pass through a Parcel, written and read in that order. None of the maps is parcelled, so a bean
 * rebuilt from a parcel has every map null.
 */
package com.selvevio.plugin.common.library.offline.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class QmTaskManageBean implements Parcelable {
    private String taskCode;
    private String taskMemo;
    /**
     * The maps are held by reference: each getter returns the same map the setter stored, so a
     * caller's changes to it are visible through this bean.
     */
    private HashMap<String, StandardCompleteRequestBean> standardBeanMap;
    private HashMap<String, PointQualifyRequestBean> pointQualifyRequestBeanMap;
    /**
     * Stores a list per key, so several problem requests can share one key without replacing each
     * other.
     */
    private HashMap<String, ArrayList<ProblemRequestBean>> problemRequestBeanMap;
    private HashMap<String, ArrayList<FocusProblemRequestBean>> focusBeanMap;
    private boolean isSC;
    private int configType;

    /**
     * LinkedHashMap keeps insertion order, so iterating this map and the problem map below visits
     * entries in the order they were put.
     */
    private LinkedHashMap<String,PointRequestBean> scpointRequestBeanHashMap;

    //族测问题
    private LinkedHashMap<String, ArrayList<ScReportRequestBean>> scproblemRequestBeanMap;

    private HashMap<String, QmRoomNoVancantRequestBean> roomNoVancantBeanMap;

    private int status = 0; //-1 失败 0 是初始化 1是成功
    private String errorMsg;

    public QmTaskManageBean() {
    }

    /**
     * Reads the six scalar fields in exactly the order writeToParcel writes them; the maps are
     * never read, so they remain null here.
     */
    protected QmTaskManageBean(Parcel in) {
        this.taskCode = in.readString();
        this.taskMemo = in.readString();
        // The boolean travels as one byte: writeToParcel writes 1 or 0, and any nonzero byte reads
        // back as true.
        this.isSC = in.readByte() != 0;
        this.configType = in.readInt();
        this.status = in.readInt();
        this.errorMsg = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.taskCode);
        dest.writeString(this.taskMemo);
        dest.writeByte((byte) (this.isSC ? 1 : 0));
        dest.writeInt(this.configType);
        dest.writeInt(this.status);
        dest.writeString(this.errorMsg);
    }

    /**
     * Android looks up this static field to rebuild beans from a parcel and to allocate typed
     * arrays of them.
     */
    public static final Creator<QmTaskManageBean> CREATOR = new Creator<QmTaskManageBean>() {
        @Override
        public QmTaskManageBean createFromParcel(Parcel source) {
            return new QmTaskManageBean(source);
        }

        @Override
        public QmTaskManageBean[] newArray(int size) {
            return new QmTaskManageBean[size];
        }
    };

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public String getTaskMemo() {
        return taskMemo;
    }

    public void setTaskMemo(String taskMemo) {
        this.taskMemo = taskMemo;
    }

    public HashMap<String, StandardCompleteRequestBean> getStandardBeanMap() {
        return standardBeanMap;
    }

    public void setStandardBeanMap(HashMap<String, StandardCompleteRequestBean> standardBeanMap) {
        this.standardBeanMap = standardBeanMap;
    }


    public HashMap<String, PointQualifyRequestBean> getPointQualifyRequestBeanMap() {
        return pointQualifyRequestBeanMap;
    }

    public void setPointQualifyRequestBeanMap(HashMap<String, PointQualifyRequestBean> pointQualifyRequestBeanMap) {
        this.pointQualifyRequestBeanMap = pointQualifyRequestBeanMap;
    }

    public HashMap<String, ArrayList<ProblemRequestBean>> getProblemRequestBeanMap() {
        return problemRequestBeanMap;
    }

    public void setProblemRequestBeanMap(HashMap<String, ArrayList<ProblemRequestBean>> problemRequestBeanMap) {
        this.problemRequestBeanMap = problemRequestBeanMap;
    }

    public HashMap<String, ArrayList<FocusProblemRequestBean>> getFocusBeanMap() {
        return focusBeanMap;
    }

    public void setFocusBeanMap(HashMap<String, ArrayList<FocusProblemRequestBean>> focusBeanMap) {
        this.focusBeanMap = focusBeanMap;
    }

    public boolean isSC() {
        return isSC;
    }

    public void setSC(boolean SC) {
        isSC = SC;
    }

    public int getConfigType() {
        return configType;
    }

    public void setConfigType(int configType) {
        this.configType = configType;
    }

    public LinkedHashMap<String,PointRequestBean> getScpointRequestBeanHashMap() {
        return scpointRequestBeanHashMap;
    }

    public void setScpointRequestBeanHashMap(LinkedHashMap<String,PointRequestBean> scpointRequestBeanHashMap) {
        this.scpointRequestBeanHashMap = scpointRequestBeanHashMap;
    }

    public LinkedHashMap<String,ArrayList<ScReportRequestBean>> getScproblemRequestBeanMap() {
        return scproblemRequestBeanMap;
    }

    public void setScproblemRequestBeanMap(LinkedHashMap<String,ArrayList<ScReportRequestBean>> scproblemRequestBeanMap) {
        this.scproblemRequestBeanMap = scproblemRequestBeanMap;
    }

    public HashMap<String, QmRoomNoVancantRequestBean> getRoomNoVancantBeanMap() {
        return roomNoVancantBeanMap;
    }

    public void setRoomNoVancantBeanMap(HashMap<String, QmRoomNoVancantRequestBean> roomNoVancantBeanMap) {
        this.roomNoVancantBeanMap = roomNoVancantBeanMap;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
