/*
 * Holds a plan-list response: status counts, a flat list of plans and, separately, plans grouped
 * by status in a nested holder. All counts and lists are stored as given. No method derives a
 * count from a list or keeps the grouped and flat lists in step.
 */
package com.calsalia.fm.bean.fmbean;

import java.util.List;

public class FmPlanListBean {

    /**
     * Null until set; the grouped lists inside it are likewise null until their own setters run.
     */
    private PlanInstructorMap planAndInstructorOfflineVoMap;         // 根据 状态分组 receive_status ---》 waiting_assign 待确认
//                                                          processing 执行中
//                                                          received 待执行

    public long getEvaluateCount() {
        // Returns evaluateCount, which is declared just below this accessor and is 0 until set.
        return evaluateCount;
    }

    public void setEvaluateCount(long evaluateCount) {
        this.evaluateCount = evaluateCount;
    }

    // 待评分任务数量
    private long evaluateCount;

    /**
     * Holds three independent lists, and nothing here checks that a plan sits in only one of them.
     */
    public static class PlanInstructorMap{
        private List<PlanAndInstructorDto> processing;         // 执行中
        private List<PlanAndInstructorDto> received;          // 待执行
        private List<PlanAndInstructorDto> waiting_assign;   // 待确认

        public List<PlanAndInstructorDto> getProcessing() {
            return processing;
        }

        public void setProcessing(List<PlanAndInstructorDto> processing) {
            this.processing = processing;
        }

        public List<PlanAndInstructorDto> getReceived() {
            return received;
        }

        public void setReceived(List<PlanAndInstructorDto> received) {
            this.received = received;
        }

        /**
         * The accessor names keep the field's underscore, giving getWaiting_assign and
         * setWaiting_assign.
         */
        public List<PlanAndInstructorDto> getWaiting_assign() {
            return waiting_assign;
        }

        public void setWaiting_assign(List<PlanAndInstructorDto> waiting_assign) {
            this.waiting_assign = waiting_assign;
        }
    }

    public PlanInstructorMap getPlanAndInstructorOfflineVoMap() {
        return planAndInstructorOfflineVoMap;
    }

    public void setPlanAndInstructorOfflineVoMap(PlanInstructorMap planAndInstructorOfflineVoMap) {
        this.planAndInstructorOfflineVoMap = planAndInstructorOfflineVoMap;
    }

    private String message;
    private String toast;
    /**
     * The per-status counts are longs kept apart from the lists, so waitAssignCount need not equal
     * the size of waiting_assign.
     */
    private long waitAssignCount;
    private long receivedCount;
    private long processingCount;
    private long finishedCount;
    /**
     * allCount and totalCount are both plain stored values; no code here relates one to the other
     * or to the per-status counts.
     */
    private long allCount;
    private long totalCount;
    /**
     * A flat list separate from the grouped map; it is null until set and is returned without
     * copying.
     */
    private List<PlanAndInstructorDto> planAndInstructorVoList;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getToast() {
        return toast;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }

    public long getWaitAssignCount() {
        return waitAssignCount;
    }

    public void setWaitAssignCount(long waitAssignCount) {
        this.waitAssignCount = waitAssignCount;
    }

    public long getReceivedCount() {
        return receivedCount;
    }

    public void setReceivedCount(long receivedCount) {
        this.receivedCount = receivedCount;
    }

    public long getProcessingCount() {
        return processingCount;
    }

    public void setProcessingCount(long processingCount) {
        this.processingCount = processingCount;
    }

    public long getFinishedCount() {
        return finishedCount;
    }

    public void setFinishedCount(long finishedCount) {
        this.finishedCount = finishedCount;
    }

    public long getAllCount() {
        return allCount;
    }

    public void setAllCount(long allCount) {
        this.allCount = allCount;
    }

    public long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }

    public List<PlanAndInstructorDto> getPlanAndInstructorVoList() {
        return planAndInstructorVoList;
    }

    public void setPlanAndInstructorVoList(List<PlanAndInstructorDto> planAndInstructorVoList) {
        this.planAndInstructorVoList = planAndInstructorVoList;
    }
}
