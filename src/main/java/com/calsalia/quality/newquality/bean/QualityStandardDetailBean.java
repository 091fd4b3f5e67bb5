/*
 * Pairs an integer code with one QualityStandardBean held as data, each exposed through plain
 * getters and setters, with no logic or validation.
 */
package com.calsalia.quality.newquality.bean;

/**
 * 巡查项详情
 */
public class QualityStandardDetailBean {
    private int code;
    private QualityStandardBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public QualityStandardBean getData() {
        return data;
    }

    public void setData(QualityStandardBean data) {
        this.data = data;
    }
}
