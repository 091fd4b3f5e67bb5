package com.calsalia.fm.widget.chart;

/**
 * 图表基类
 */

public class ChartEntry {
}
