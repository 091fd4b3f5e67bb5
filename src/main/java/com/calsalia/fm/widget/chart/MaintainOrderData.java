/*
 * Holds one point of a series, with a name, a repair-order count and a good rate. Values are set
 * only through the constructor. The no-argument form leaves the name null and both numbers zero.
 */
package com.calsalia.fm.widget.chart;

/**
 * 养护工单数据
 */

public class MaintainOrderData extends ChartEntry {
    /**
     * 曲线名称
     */
    private String name;
    /**
     * 维修工单数量
     */
    private float repairOrderCount;
    /**
     * 设备完好率
     */
    private float goodRate;

    public MaintainOrderData() {
    }

    public MaintainOrderData(String name, float repairOrderCount, float goodRate) {
        this.name = name;
        this.repairOrderCount = repairOrderCount;
        this.goodRate = goodRate;
    }

    public String getName() {
        return name;
    }

    public float getRepairOrderCount() {
        return repairOrderCount;
    }

    public float getGoodRate() {
        return goodRate;
    }
}
