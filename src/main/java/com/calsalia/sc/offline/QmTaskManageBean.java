/*
 * Gathers one task's offline work: task code and memo, and string-keyed maps of standard
 * completion, problem, point qualification and focus problem requests. It also holds ordered maps
 * of point visit and report requests, plus a flag, a config type, a status and an error message.
 * Getters hand out the stored maps themselves, so a caller that adds to a returned map changes
 * this bean. Parcelling carries only the six scalar fields, so a bean rebuilt by CREATOR has every
 * map null and callers must set the maps again.
 */
package com.calsalia.sc.offline;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvevio.plugin.common.library.offline.bean.FocusProblemRequestBean;
import com.selvevio.plugin.common.library.offline.bean.PointQualifyRequestBean;
import com.selvevio.plugin.common.library.offline.bean.ProblemRequestBean;
import com.selvevio.plugin.common.library.offline.bean.StandardCompleteRequestBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class QmTaskManageBean implements Parcelable {
    private String taskCode;
    private String taskMemo;
    /**
     * This is a plain HashMap, so key iteration order is not kept, whereas the two sc maps below
     * use LinkedHashMap.
     */
    private HashMap<String, StandardCompleteRequestBean> standardBeanMap;
    private HashMap<String, ArrayList<ProblemRequestBean>> problemRequestBeanMap;
    private HashMap<String, PointQualifyRequestBean> pointQualifyRequestBeanMap;
    private HashMap<String, ArrayList<FocusProblemRequestBean>> focusBeanMap;
    private boolean isSC;
    private int configType;

    /**
     * LinkedHashMap keeps insertion order, so keys put as A and then B are iterated back as A, B.
     */
    private LinkedHashMap<String, PointRequestBean> scpointRequestBeanHashMap;
    /**
     * Each key maps to a list, so several report requests can share one key, and key insertion
     * order is kept as above.
     */
    private LinkedHashMap<String, ArrayList<ScReportRequestBean>> scproblemRequestBeanMap;
    private int status;
    private String errorMsg;//报错信息

    public QmTaskManageBean() {

    }

    // Only the scalar fields are parcelled; the maps are not carried over.
    protected QmTaskManageBean(Parcel in) {
        taskCode = in.readString();
        taskMemo = in.readString();
        // The boolean travels as a byte: writeToParcel writes 1 for true and 0 for false, and any
        // nonzero byte reads back as true.
        isSC = in.readByte() != 0;
        configType = in.readInt();
        status = in.readInt();
        // errorMsg is read last because it is written last, and the reads must keep
        // writeToParcel's sequence.
        errorMsg = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(taskCode);
        dest.writeString(taskMemo);
        // The flag goes out as a single byte, 1 or 0, to match the constructor's readByte.
        dest.writeByte((byte) (isSC ? 1 : 0));
        dest.writeInt(configType);
        dest.writeInt(status);
        dest.writeString(errorMsg);
    }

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

    public LinkedHashMap<String, PointRequestBean> getScpointRequestBeanHashMap() {
        return scpointRequestBeanHashMap;
    }

    /**
     * Stores the caller's map reference, so later changes to that map show through this bean.
     */
    public void setScpointRequestBeanHashMap(LinkedHashMap<String, PointRequestBean> scpointRequestBeanHashMap) {
        this.scpointRequestBeanHashMap = scpointRequestBeanHashMap;
    }

    public LinkedHashMap<String, ArrayList<ScReportRequestBean>> getScproblemRequestBeanMap() {
        return scproblemRequestBeanMap;
    }

    public void setScproblemRequestBeanMap(LinkedHashMap<String, ArrayList<ScReportRequestBean>> scproblemRequestBeanMap) {
        this.scproblemRequestBeanMap = scproblemRequestBeanMap;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Both status and errorMsg are parcelled, so a rebuilt bean keeps them even though its maps
     * are gone.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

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
}
