/*
 * Immutable data for one bar: its x-axis label, a base value and a second value drawn stacked
 * above it.
 */
package com.calsalia.quality.newquality.widget.chart;

public class BarEntry extends ChartItemBase{
    private float stackedValue;
    private String label;
    private float value;

    public BarEntry() {
    }

    public BarEntry(String label, float value, float stackedValue) {
        this.label = label;
        this.value = value;
        this.stackedValue = stackedValue;
    }
    /**
     * Returns stackedValue, the segment drawn above the base.
     */
    public float getNotFinishCount() {
        return stackedValue;
    }
    public String getLabel(){
        return label;
    }
    public float getValue() {
        return value;
    }
}
