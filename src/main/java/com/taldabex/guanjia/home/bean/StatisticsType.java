/*
 * Three statistics kinds, each tied to an int code from 1 to 3 that getValue returns; ordinal()
 * would give 0 to 2 instead.
 */
package com.taldabex.guanjia.home.bean;

public enum StatisticsType {

    /**
     * 国标报修按区域占比
     */
    standard_report(1),
    /**
     * 投诉类型按区域占比
     */
    complaints(2),
    /**
     * 质检完成率
     */
    quality_completion_rate(3);

    private int value;

    StatisticsType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
