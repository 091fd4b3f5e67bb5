/*
 * Marker contract: bindEntry receives an item, a line value and a side code, and draw then paints
 * the marker at a point.
 */
package com.calsalia.quality.newquality.widget.chart;

import android.graphics.Canvas;

public interface ChartMarker {
    public void bindEntry(ChartItemBase itemBase, Float finishedCount, int dir);

    public void draw(Canvas canvas, float left, float top);

    public int getMarkerWidth();

    public int getMarkerHeight();

}
