package com.calsalia.fm.widget.chart;

/**
 * 饼块
 */

public class PieSlice

{
    private String label;
    private float value;
    /**
     * A colour of 0 means fully transparent in Android colour ints.
     */
    private int color = 0;
    private float percent = 0;

    /**
     * @param label 属 性 名
     * @param value 属 性 值
     * @param color 饼块颜色
     */
    public PieSlice(String label, float value, int color) {
        this.label = label;
        this.value = value;
        this.color = color;
    }

    public float getValue() {
        return value;
    }

    public int getColor() {
        return color;
    }
}
