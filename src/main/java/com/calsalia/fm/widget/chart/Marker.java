/*
 * Contract for chart markers: size, content refresh for an entry, and drawing at a position.
 */
package com.calsalia.fm.widget.chart;

import android.graphics.Canvas;

public interface Marker {
    int getMarkerWidth();

    int getMarkerHeight();

    void refreshContent(ChartEntry e, Float highlightedValue, int index);

    void draw(Canvas canvas, float posX, float posY);
}
