/*
 * Contract for a chart marker: bindData loads the item and its index, the width and height report
 * the marker's size, and draw paints it at a canvas position.
 */
package com.calsalia.property.crm.widget.chart;

import android.graphics.Canvas;

/**
 * Marker的渲染器
 * 负责设置数据、绘制，并返回自身的长、宽
 *
 */
public interface MarkerRenderer {
    // 绑定ChartItem数据
    void bindData(ChartItem item, int index);
    // Marker的宽、高
    int getMarkerWidth();
    int getMarkerHeight();

    void draw(Canvas c, float posx, float posy);
}
