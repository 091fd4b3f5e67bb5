/*
 * Holds one entry of the review and assign list: an id, a creation time, its description lines,
 * its action buttons and the skip string that TaskAssignListFragment opens when the entry body is
 * tapped.
 */
package com.taldabex.guanjia.business.task.bean;

import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

/*** 审核/指派列表 item bean **/
public class TaskAssignBean extends BaseBean {

    /*** 任务指派列表id **/
    private String id;

    /*** 创建时间 **/
    private Long createTime;

    /*** 任务指派描述列表 **/
    private List<TaskAssignDescBean> taskDescList;

    /*** 按钮列表 **/
    private List<TaskAssignBtnBean> btnList;

    /*** 跳转 **/
    private String skip;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Boxed, so it stays null until set.
     */
    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    /**
     * Getters and setters hand back and store the same list references without copying.
     */
    public List<TaskAssignDescBean> getTaskDescList() {
        return taskDescList;
    }

    public void setTaskDescList(List<TaskAssignDescBean> taskDescList) {
        this.taskDescList = taskDescList;
    }

    public List<TaskAssignBtnBean> getBtnList() {
        return btnList;
    }

    public void setBtnList(List<TaskAssignBtnBean> btnList) {
        this.btnList = btnList;
    }

    public String getSkip() {
        return skip;
    }

    public void setSkip(String skip) {
        this.skip = skip;
    }
}
