/*
 * Empty common supertype, so any chart item can be passed to a marker.
 */
package com.calsalia.quality.newquality.widget.chart;

public class ChartItemBase {
    
}
