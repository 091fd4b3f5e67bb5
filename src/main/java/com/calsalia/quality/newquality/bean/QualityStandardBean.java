/*
 * Holds one inspection item as a mutable bean. It carries scores, point counts, problem labels,
 * responsible and default users, button and photo flags, the check-point list, a cache flag and a
 * tablet total. Items move between Android components through Parcelable: writeToParcel emits
 * every field in one fixed sequence, and the package-private Parcel constructor, reached through
 * CREATOR, reads them back in exactly that sequence. getStatusName is the only method that derives
 * anything; the other accessors store and return fields without validation.
 */
package com.calsalia.quality.newquality.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvevio.plugin.common.library.offline.bean.TaskItemFocusDtoList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable and Serializable are independent paths here: Serializable picks up non-transient
 * fields by itself, but any field added to this class must also be written in writeToParcel and
 * read in the Parcel constructor, at the same position in both.
 */
public class QualityStandardBean implements Parcelable, Serializable {

    //信息栏
    private String resultMemo;//巡查结果描述
    private int orderTypeFlag;//工单类型
    private int publicFlag;//是否公区
    /**
     * Only these four values produce a label in getStatusName; any other number yields an empty
     * string there.
     */
    private int status;//当前状态 0:未完成 1：已完成 2：不适用 3：关闭了
    private int coverageRate;// 覆盖点位率 >=80 蓝  <80 红
    private int checkPointNum;//检查点位数 显示为 done 黑色
    private int surplusPointNum;//剩余检查点位数  显示为 remaining 灰色
    private double itemScore;//检查项总分 显示为 score
    private String regionId;//巡查楼栋id


    //上菜单栏
    private String qualityItemId;//巡查项ID 给服务端提交的参数
    private String name;//巡查项名称
    private int pointNum;//巡查点位数 显示为 check points 蓝色
    private int problemNum;//巡查发现的问题数 大于0 红色 =0 黑色
    private ArrayList<String> problemLabelNameList;// 问题标签文本内容
    private String problemLabelId;//问题标签,巡查提交时需要
    private String dutyUserName;// 责任人姓名
    private String dutyUserId;//责任人ID

    //上菜单栏 旧模板内容
    private int regionFlag;//是否隐藏界面楼栋 0：不隐藏  1：隐藏
    /**
     * Kept as a primitive, so it defaults to 0.0 and is never null; the boxed Double accessors
     * below convert on every call.
     */
    private double deductionScore;//见户扣分 结果为见户的时候传这个
    /**
     * Primitive like deductionScore, so it defaults to 0 and never holds null even though the
     * getter returns Integer.
     */
    private int btnItemDisPlay;//按钮是否隐藏 1：隐藏 其他不隐藏
    /**
     * Declared as a List, but after unparceling it is always an ArrayList built by
     * createTypedArrayList, or null if null was written.
     */
    private List<TaskItemFocusDtoList> taskItemFocusDtoList;// 集合内容在新增专项巡查项的按钮显示
    private ArrayList<String> focusList;//重点巡查部位 楼栋



    //以下为旧模板内的内容

    private int routinePattern;//并巡方式 0主巡 1第二 2第三 3第四
    private String routinePatternName;//并巡方式描述
    private String taskCode;//单子编号
    private String taskId;//任务ID
    private String taskItemId;
    private String taskMemo;//底部小字
    private String toast;//提示
    private ArrayList<String> imgs;//检查中描述字段 信息栏
    /**
     * Elements cross the parcel through TaskPointsBean.CREATOR, so TaskPointsBean must stay
     * Parcelable.
     */
    private ArrayList<TaskPointsBean> taskPoints;//检查检查点集合
    private double actualScore;//巡查得分
    private int isScan;// 是否扫码巡查 0不扫码 1扫码

    private boolean btnItem;// 巡查项添加问题按钮 true:显示 false隐藏
    private boolean btnPoint;// 巡查点位添加问题按钮 true:显示 false隐藏
    private boolean btnProblem;// 点击巡查问题按钮 true:可用 false不可用

    //是否可问题上报,true可用，false不可用
    private boolean problemPhotograph;

    //平板版计算过滤后的总分数用
    private int totalScore;

    //是否有缓存记录的标识
    private boolean hasCache;

    private String message;//巡查项的描述
    private String code;//巡查提交参数
    private String focus;//重点巡查部位 默认为空
    private boolean photograph;// 是否可拍照 false 不可拍 true 可拍
    private boolean pointPhotograph;// 巡查点位是否可拍照,true可拍，false不可拍
    private String defaultExeUserId;//默认整改人id
    private String defaultExeUserName;//默认整改人姓名

    //巡查项排序用的字段
    private int itemMark;//用来排序 服务端返回的标识
    /**
     * Separate from status; getStatusName reads only status, never this field.
     */
    private int taskStatus;

    public int getItemMark() {
        return itemMark;
    }

    public void setItemMark(int itemMark) {
        this.itemMark = itemMark;
    }

    public int getPublicFlag() {
        return publicFlag;
    }

    public void setPublicFlag(int publicFlag) {
        this.publicFlag = publicFlag;
    }

    public boolean isBtnItem() {
        return btnItem;
    }

    public void setBtnItem(boolean btnItem) {
        this.btnItem = btnItem;
    }

    public boolean isBtnPoint() {
        return btnPoint;
    }

    public void setBtnPoint(boolean btnPoint) {
        this.btnPoint = btnPoint;
    }

    public boolean isBtnProblem() {
        return btnProblem;
    }

    public void setBtnProblem(boolean btnProblem) {
        this.btnProblem = btnProblem;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getFocus() {
        return focus;
    }

    public void setFocus(String focus) {
        this.focus = focus;
    }

    public double getItemScore() {
        return itemScore;
    }

    public void setItemScore(double itemScore) {
        this.itemScore = itemScore;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isPhotograph() {
        return photograph;
    }

    public void setPhotograph(boolean photograph) {
        this.photograph = photograph;
    }

    public boolean isPointPhotograph() {
        return pointPhotograph;
    }

    public void setPointPhotograph(boolean pointPhotograph) {
        this.pointPhotograph = pointPhotograph;
    }

    public String getQualityItemId() {
        return qualityItemId;
    }

    public void setQualityItemId(String qualityItemId) {
        this.qualityItemId = qualityItemId;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getResultMemo() {
        return resultMemo;
    }

    public void setResultMemo(String resultMemo) {
        this.resultMemo = resultMemo;
    }

    public int getRoutinePattern() {
        return routinePattern;
    }

    public void setRoutinePattern(int routinePattern) {
        this.routinePattern = routinePattern;
    }

    public String getRoutinePatternName() {
        return routinePatternName;
    }

    public void setRoutinePatternName(String routinePatternName) {
        this.routinePatternName = routinePatternName;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Maps status through a switch: 0, 1, 2 and 3 each select a fixed label. Any other value, for
     * example -1 or 4, keeps the initial empty string, so the result is never null.
     */
    public String getStatusName() {
        String statusName = "";
        switch (status) {
            case 0:
                statusName = "\u672a\u5b8c\u6210";
                break;
            case 1:
                statusName = "\u5df2\u5b8c\u6210";
                break;
            case 2:
                statusName = "\u4e0d\u9002\u7528";
                break;
            case 3:
                // With no break, this case runs on into default, which does nothing, so the label
                // set here is still the one returned.
                statusName = "\u5df2\u5173\u95ed";
            default:
                break;
        }
        return statusName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskItemId() {
        return taskItemId;
    }

    public void setTaskItemId(String taskItemId) {
        this.taskItemId = taskItemId;
    }

    public String getTaskMemo() {
        return taskMemo;
    }

    public void setTaskMemo(String taskMemo) {
        this.taskMemo = taskMemo;
    }

    public String getToast() {
        return toast;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public ArrayList<String> getImgs() {
        return imgs;
    }

    public void setImgs(ArrayList<String> imgs) {
        this.imgs = imgs;
    }

    public ArrayList<TaskPointsBean> getTaskPoints() {
        return taskPoints;
    }

    public void setTaskPoints(ArrayList<TaskPointsBean> taskPoints) {
        this.taskPoints = taskPoints;
    }

    public double getActualScore() {
        return actualScore;
    }

    public void setActualScore(double actualScore) {
        this.actualScore = actualScore;
    }

    public int getCoverageRate() {
        return coverageRate;
    }

    public void setCoverageRate(int coverageRate) {
        this.coverageRate = coverageRate;
    }

    public int getIsScan() {
        return isScan;
    }

    public void setIsScan(int isScan) {
        this.isScan = isScan;
    }

    public int getPointNum() {
        return pointNum;
    }

    public void setPointNum(int pointNum) {
        this.pointNum = pointNum;
    }

    public int getCheckPointNum() {
        return checkPointNum;
    }

    public void setCheckPointNum(int checkPointNum) {
        this.checkPointNum = checkPointNum;
    }

    public int getSurplusPointNum() {
        return surplusPointNum;
    }

    public void setSurplusPointNum(int surplusPointNum) {
        this.surplusPointNum = surplusPointNum;
    }

    /**
     * The backing field is declared further down, after these accessors; it still takes part in
     * parceling as the last value written and read.
     */
    public int getExecutedPointNum() {
        return executedPointNum;
    }

    public void setExecutedPointNum(int executedPointNum) {
        this.executedPointNum = executedPointNum;
    }

    /**
     * Declared after the accessors but still parceled: it is the final value in both writeToParcel
     * and the Parcel constructor.
     */
    private int executedPointNum;//执行点位数

    public void setTaskItemFocusDtoList(List<TaskItemFocusDtoList> taskItemFocusDtoList) {
        this.taskItemFocusDtoList = taskItemFocusDtoList;
    }

    public List<TaskItemFocusDtoList> getTaskItemFocusDtoList() {
        return taskItemFocusDtoList;
    }

    public int getRegionFlag() {
        return regionFlag;
    }

    public void setRegionFlag(int regionFlag) {
        this.regionFlag = regionFlag;
    }

    public int getOrderTypeFlag() {
        return orderTypeFlag;
    }

    public void setOrderTypeFlag(int orderTypeFlag) {
        this.orderTypeFlag = orderTypeFlag;
    }

    public ArrayList<String> getProblemLabelNameList() {
        return problemLabelNameList;
    }

    public void setProblemLabelNameList(ArrayList<String> problemLabelNameList) {
        this.problemLabelNameList = problemLabelNameList;
    }

    public int getProblemNum() {
        return problemNum;
    }

    public void setProblemNum(int problemNum) {
        this.problemNum = problemNum;
    }

    public boolean isProblemPhotograph() {
        return problemPhotograph;
    }

    public void setProblemPhotograph(boolean problemPhotograph) {
        this.problemPhotograph = problemPhotograph;
    }

    public String getProblemLabelId() {
        return problemLabelId;
    }

    public void setProblemLabelId(String problemLabelId) {
        this.problemLabelId = problemLabelId;
    }

    public String getDutyUserName() {
        return dutyUserName;
    }

    public void setDutyUserName(String dutyUserName) {
        this.dutyUserName = dutyUserName;
    }

    public String getDutyUserId() {
        return dutyUserId;
    }

    public void setDutyUserId(String dutyUserId) {
        this.dutyUserId = dutyUserId;
    }

    /**
     * Boxes the primitive field, so this never returns null even when no deduction was set (it
     * returns 0.0).
     */
    public Double getDeductionScore() {
        return deductionScore;
    }

    /**
     * Unboxes its argument, so passing null throws NullPointerException. A call with a primitive
     * double binds to the double overload further down instead, because Java prefers an exact
     * primitive match over boxing.
     */
    public void setDeductionScore(Double deductionScore) {
        this.deductionScore = deductionScore;
    }

    public String getDefaultExeUserId() {
        return defaultExeUserId;
    }

    public void setDefaultExeUserId(String defaultExeUserId) {
        this.defaultExeUserId = defaultExeUserId;
    }

    public String getDefaultExeUserName() {
        return defaultExeUserName;
    }

    public void setDefaultExeUserName(String defaultExeUserName) {
        this.defaultExeUserName = defaultExeUserName;
    }

    /**
     * Boxes the primitive field, so callers get 0 rather than null when nothing was set.
     */
    public Integer getBtnItemDisPlay() {
        return btnItemDisPlay;
    }

    /**
     * Unboxing here throws NullPointerException for a null argument; an int argument resolves to
     * the int overload below.
     */
    public void setBtnItemDisPlay(Integer btnItemDisPlay) {
        this.btnItemDisPlay = btnItemDisPlay;
    }

    public ArrayList<String> getFocusList() {
        return focusList;
    }

    public void setFocusList(ArrayList<String> focusList) {
        this.focusList = focusList;
    }

    /**
     * Picked for primitive arguments such as setDeductionScore(2.5); the Double overload is used
     * only for boxed values.
     */
    public void setDeductionScore(double deductionScore) {
        this.deductionScore = deductionScore;
    }

    /**
     * Picked for primitive int arguments; a boxed Integer goes to the overload above.
     */
    public void setBtnItemDisPlay(int btnItemDisPlay) {
        this.btnItemDisPlay = btnItemDisPlay;
    }

    //巡值状态
    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    /**
     * This is the only setter for hasCache; the matching getter is isHasCache.
     */
    public void setCached(boolean hasCache) {
        this.hasCache = hasCache;
    }

    public boolean isHasCache() {
        return hasCache;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.btnItem ? (byte) 1 : (byte) 0);
        dest.writeByte(this.btnPoint ? (byte) 1 : (byte) 0);
        dest.writeByte(this.btnProblem ? (byte) 1 : (byte) 0);
        dest.writeString(this.code);
        dest.writeString(this.focus);
        dest.writeDouble(this.itemScore);
        dest.writeString(this.message);
        dest.writeString(this.name);
        dest.writeByte(this.photograph ? (byte) 1 : (byte) 0);
        dest.writeByte(this.pointPhotograph ? (byte) 1 : (byte) 0);
        dest.writeString(this.qualityItemId);
        dest.writeString(this.regionId);
        dest.writeString(this.resultMemo);
        dest.writeInt(this.routinePattern);
        dest.writeString(this.routinePatternName);
        dest.writeInt(this.status);
        dest.writeString(this.taskCode);
        dest.writeString(this.taskId);
        dest.writeString(this.taskItemId);
        dest.writeString(this.taskMemo);
        dest.writeString(this.toast);
        dest.writeInt(this.totalScore);
        // writeStringList marks a null list distinctly, so createStringArrayList on the read side
        // returns null rather than an empty list; the same holds for focusList and
        // problemLabelNameList.
        dest.writeStringList(this.imgs);
        dest.writeStringList(this.focusList);
        // writeTypedList flattens each element with its own writeToParcel; the reader must use the
        // matching CREATOR, TaskPointsBean.CREATOR, at this same position.
        dest.writeTypedList(this.taskPoints);
        dest.writeDouble(this.actualScore);
        dest.writeInt(this.coverageRate);
        dest.writeInt(this.isScan);
        dest.writeInt(this.pointNum);
        dest.writeInt(this.checkPointNum);
        dest.writeInt(this.surplusPointNum);
        // Read back with TaskItemFocusDtoList.CREATOR, so the element type written here and the
        // creator used there must stay the same class.
        dest.writeTypedList(this.taskItemFocusDtoList);
        dest.writeInt(this.regionFlag);
        dest.writeInt(this.publicFlag);
        dest.writeInt(this.orderTypeFlag);
        dest.writeStringList(this.problemLabelNameList);
        dest.writeInt(this.problemNum);
        dest.writeString(this.problemLabelId);
        dest.writeString(this.dutyUserName);
        dest.writeString(this.dutyUserId);
        // Written from the primitive field, so no null check is needed, unlike the String and list
        // fields.
        dest.writeDouble(this.deductionScore);
        dest.writeString(this.defaultExeUserId);
        dest.writeString(this.defaultExeUserName);
        dest.writeInt(this.btnItemDisPlay);
        dest.writeByte(this.problemPhotograph ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasCache ? (byte) 1 : (byte) 0);
        dest.writeInt(this.itemMark);
        dest.writeInt(this.taskStatus);
        // Last value in the stream; a new field appended here must also be read after
        // executedPointNum in the constructor.
        dest.writeInt(this.executedPointNum);
    }

    /**
     * Leaves every field at its Java default (null, 0, 0.0, false). It has to be declared
     * explicitly, because adding the Parcel constructor removes the implicit no-argument one.
     */
    public QualityStandardBean() {
    }

    /**
     * Package-private, so code outside this package builds instances from a Parcel only through
     * CREATOR. Reads exactly in writeToParcel's order, and any non-zero byte becomes true.
     */
    QualityStandardBean(Parcel in) {
        this.btnItem = in.readByte() != 0;
        this.btnPoint = in.readByte() != 0;
        this.btnProblem = in.readByte() != 0;
        this.code = in.readString();
        this.focus = in.readString();
        this.itemScore = in.readDouble();
        this.message = in.readString();
        this.name = in.readString();
        this.photograph = in.readByte() != 0;
        this.pointPhotograph = in.readByte() != 0;
        this.qualityItemId = in.readString();
        this.regionId = in.readString();
        this.resultMemo = in.readString();
        this.routinePattern = in.readInt();
        this.routinePatternName = in.readString();
        this.status = in.readInt();
        this.taskCode = in.readString();
        this.taskId = in.readString();
        this.taskItemId = in.readString();
        this.taskMemo = in.readString();
        this.toast = in.readString();
        this.totalScore = in.readInt();
        this.imgs = in.createStringArrayList();
        this.focusList = in.createStringArrayList();
        // createTypedArrayList builds a new ArrayList by calling the element CREATOR once per
        // entry, or returns null if a null list was written.
        this.taskPoints = in.createTypedArrayList(TaskPointsBean.CREATOR);
        this.actualScore = in.readDouble();
        this.coverageRate = in.readInt();
        this.isScan = in.readInt();
        this.pointNum = in.readInt();
        this.checkPointNum = in.readInt();
        this.surplusPointNum = in.readInt();
        this.taskItemFocusDtoList = in.createTypedArrayList(TaskItemFocusDtoList.CREATOR);
        this.regionFlag = in.readInt();
        this.publicFlag = in.readInt();
        this.orderTypeFlag = in.readInt();
        this.problemLabelNameList = in.createStringArrayList();
        this.problemNum = in.readInt();
        this.problemLabelId = in.readString();
        this.dutyUserName = in.readString();
        this.dutyUserId = in.readString();
        // Reads straight into the primitive field, so an unparceled item always has a concrete
        // deduction, 0.0 if none was set.
        this.deductionScore = in.readDouble();
        this.defaultExeUserId = in.readString();
        this.defaultExeUserName = in.readString();
        this.btnItemDisPlay = in.readInt();
        this.problemPhotograph = in.readByte() != 0;
        this.hasCache = in.readByte() != 0;
        this.itemMark = in.readInt();
        this.taskStatus = in.readInt();
        this.executedPointNum = in.readInt();
    }

    /**
     * Android finds this public static field by the exact name CREATOR when unparceling, so its
     * name, modifiers and generic type must stay as they are.
     */
    public static final Creator<QualityStandardBean> CREATOR = new Creator<QualityStandardBean>() {
        @Override
        public QualityStandardBean createFromParcel(Parcel source) {
            return new QualityStandardBean(source);
        }

        @Override
        public QualityStandardBean[] newArray(int size) {
            // Returns an array of nulls with the requested length, for the framework to fill with
            // items.
            return new QualityStandardBean[size];
        }
    };
}
