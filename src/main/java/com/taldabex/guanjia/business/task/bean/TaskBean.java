/*
 * Holds one task for the task list: text fields, a skip URL, a rob status string and three integer
 * codes with named constants. isRead and hasFlag compare the boxed codes against those constants,
 * toggleFlag switches the flag code between its two values, and getTaskDescList splits the
 * description into the lines TaskListAdapter shows in its nested list.
 */
package com.taldabex.guanjia.business.task.bean;

import android.text.TextUtils;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.Arrays;
import java.util.List;

public class TaskBean extends BaseBean {

    public static final String CanRob = "1";
    public static final String NoRob = "0";

    private String id; // 任务ID
    private String taskName; // 任务名称
    private String taskDesc; // 任务描述
    private String optPuserId; // 操作人id
    private String taskTime; // 任务时间
    private String skipModel; // 跳转URL
    private String robStatus;// 抢单状态
    private Integer taskStatus; // 任务状态
    private Integer isRead; // 已读、未读状态
    private Integer isFlag; // 标记类型

    /**
     * StatusUnRead, StatusTodo and NoFlag all equal 0, and the other three all equal 1, so a code
     * means something only together with the field it sits in.
     */
    public final static int StatusUnRead = 0; // 未读
    public final static int StatusRead = 1; // 已读
    public final static int StatusTodo = 0; // 待处理
    public final static int StatusFinish = 1; // 已完成
    public final static int NoFlag = 0; // 无标记
    public final static int HasFlag = 1; // 有标记

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskDesc() {
        return taskDesc;
    }

    public void setTaskDesc(String taskDesc) {
        this.taskDesc = taskDesc;
    }

    public Integer getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(Integer taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getOptPuserId() {
        return optPuserId;
    }

    public void setOptPuserId(String optPuserId) {
        this.optPuserId = optPuserId;
    }

    public Integer getIsRead() {
        return isRead;
    }

    public void setIsRead(Integer isRead) {
        this.isRead = isRead;
    }

    public Integer getIsFlag() {
        return isFlag;
    }

    public void setIsFlag(Integer isFlag) {
        this.isFlag = isFlag;
    }

    public String getTaskTime() {
        return taskTime;
    }

    public void setTaskTime(String taskTime) {
        this.taskTime = taskTime;
    }

    public String getSkipModel() {
        return skipModel;
    }

    public void setSkipModel(String skipModel) {
        this.skipModel = skipModel;
    }

    public String getRobStatus() {
        return robStatus;
    }

    public void setRobStatus(String robStatus) {
        this.robStatus = robStatus;
    }

    /**
     * Any code other than 1 counts as unread; for example 2 gives false. getIsRead must not be
     * null, since equals is called on it.
     */
    public boolean isRead() {
        return getIsRead().equals(StatusRead);
    }

    /**
     * Any code other than 1 counts as unflagged, and isFlag must not be null.
     */
    public boolean hasFlag() {
        return getIsFlag().equals(HasFlag);
    }

    /**
     * A code of 1 becomes 0; any other code, such as 2, becomes 1.
     */
    public void toggleFlag() {
        if (hasFlag()) {
            setIsFlag(NoFlag);
        } else {
            setIsFlag(HasFlag);
        }
    }

    /**
     * Returns null for a null or empty description. Otherwise the description is trimmed and split
     * on newlines: " a\nb\n" gives ["a", "b"], "a\n\nb" keeps an empty middle line, and a
     * description of only spaces gives one empty string. The list from Arrays.asList has a fixed
     * size, so add and remove throw on it.
     */
    public List<String> getTaskDescList() {
        List task_desc_list = null;
        if (!TextUtils.isEmpty(taskDesc)) {
            String[] desc = taskDesc.trim().split("\\n");
            task_desc_list = Arrays.asList(desc);
        }
        return task_desc_list;
    }
}
