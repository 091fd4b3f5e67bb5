package com.calsalia.property.crm.widget.chart;

/**
 * 各类型柱状图元素
 */

public class ChartItem {
}
