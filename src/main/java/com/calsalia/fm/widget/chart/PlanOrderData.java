/*
 * Holds one point of the plan-order chart: a name plus standard-complete, overdue-complete and
 * not-complete counts. Values are set only through the constructor. PlanOrderMarkerView adds the
 * three counts to get a total.
 */
package com.calsalia.fm.widget.chart;

/**
 * 养护计划数据
 */

public class PlanOrderData extends ChartEntry {
    /**
     * 日期
     */
    private String name;
    /**
     * 标准完成
     */
    private float standardComplete;
    /**
     * 逾期完成
     */
    private float overdueComplete;
    /**
     * 未完成
     */
    private float notComplete;

    public PlanOrderData() {
    }

    public PlanOrderData(String name, float standardComplete, float overdueComplete, float notComplete) {
        this.name = name;
        this.standardComplete = standardComplete;
        this.overdueComplete = overdueComplete;
        this.notComplete = notComplete;
    }

    public float getOverdueComplete() {
        return overdueComplete;
    }

    public float getNotComplete() {
        return notComplete;
    }

    public String getName() {
        return name;
    }

    public float getStandardComplete() {
        return standardComplete;
    }
}
