/*
 * Holds the values for one column of the combined chart. These are the label drawn under the
 * column, a bar value, a stacked value drawn on top of that bar, and two line values.
 * CrmCombineChart scales the bar values against its axis top and treats the line values as
 * percentages. The class is plain fields with getters and setters.
 */
package com.calsalia.property.crm.widget.chart;

/**
 * 柱形图
 */
public class BarItem extends ChartItem{

    private String label;

    private float barValue;

    private float stackedValue;

    /**
     * CrmCombineChart reads this as a percentage of the plot height: 0 lies on the baseline and
     * 100 at the plot top.
     */
    private float lineValue;

    private float secondaryLineValue;

    public float getExtraValue() {
        return extraValue;
    }

    public void setExtraValue(float extraValue) {
        this.extraValue = extraValue;
    }

    private float extraValue;

    public void setLabel(String label) {
        this.label = label;
    }

    public void setBarValue(float barValue) {
        this.barValue = barValue;
    }

    public void setStackedValue(float stackedValue) {
        this.stackedValue = stackedValue;
    }

    public float getLineValue() {
        return lineValue;
    }

    public void setLineValue(float lineValue) {
        this.lineValue = lineValue;
    }

    public float getSecondaryLineValue() {
        return secondaryLineValue;
    }

    public String getLabel() {
        return label;
    }

    public float getBarValue() {
        return barValue;
    }

    public float getStackedValue() {
        return stackedValue;
    }

    public void setSecondaryLineValue(float secondaryLineValue) {
        this.secondaryLineValue = secondaryLineValue;
    }
}
