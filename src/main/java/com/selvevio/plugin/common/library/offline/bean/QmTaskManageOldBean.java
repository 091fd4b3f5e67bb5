/*
 * Holds one task's offline data: a score-sheet map, a qualified-point map, a problem-report map
 * with one bean per key, a type code and a button-enabled flag. Only taskCode, taskMemo, btnEnable
 * and type pass through a Parcel, written and read in that order. The three maps are not parcelled
 * and come back null after a round trip.
 */
package com.selvevio.plugin.common.library.offline.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class QmTaskManageOldBean implements Parcelable {
    private String taskCode; //任务的id
    private String taskMemo;  //任务描述

    //评分表的数据集合
    private HashMap<String, StandardCompleteRequestBean> standardBeanMap;
    //合格点的数据集合
    private HashMap<String, PointQualifyRequestBean> pointQualifyRequestBeanMap;
    //问题上报的数据集合
    private HashMap<String, ProblemRequestBean> problemRequestBeanMap;
    //type-1﹐重点（全部）完成   2﹐合格楼栋（完成） 3﹐检查（问题）上报  4，重点问题
    private int type;

    //按钮是否可以点击
    private boolean btnEnable = true;

    public boolean isBtnEnable() {
        return btnEnable;
    }

    public void setBtnEnable(boolean btnEnable) {
        this.btnEnable = btnEnable;
    }

    /**
     * Keeps btnEnable at its initial true; type stays 0 until setType is called.
     */
    public QmTaskManageOldBean(){}

    /**
     * Reads btnEnable before type, the reverse of their declaration order but the same as
     * writeToParcel, so the two methods must change together.
     */
    protected QmTaskManageOldBean(Parcel in) {
        this.taskCode = in.readString();
        this.taskMemo = in.readString();
        // writeToParcel stores the flag as 1 or 0; any nonzero byte reads back as enabled.
        this.btnEnable = in.readByte() != 0;
        this.type = in.readInt();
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    /**
     * Each key maps to a single ProblemRequestBean, so putting a second problem under the same key
     * replaces the first.
     */
    public HashMap<String, ProblemRequestBean> getProblemRequestBeanMap() {
        return problemRequestBeanMap;
    }

    public void setProblemRequestBeanMap(HashMap<String, ProblemRequestBean> problemRequestBeanMap) {
        this.problemRequestBeanMap = problemRequestBeanMap;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.taskCode);
        dest.writeString(this.taskMemo);
        dest.writeByte(this.btnEnable ? (byte) 1 : (byte) 0);
        dest.writeInt(this.type);
    }

    public static final Creator<QmTaskManageOldBean> CREATOR = new Creator<QmTaskManageOldBean>() {
        @Override
        public QmTaskManageOldBean createFromParcel(Parcel source) {
            return new QmTaskManageOldBean(source);
        }

        @Override
        public QmTaskManageOldBean[] newArray(int size) {
            return new QmTaskManageOldBean[size];
        }
    };
}
