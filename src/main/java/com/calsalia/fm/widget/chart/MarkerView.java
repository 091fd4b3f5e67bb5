/*
 * Gives chart markers a view that sizes itself. The constructor inflates the layout into this
 * view, then measures and lays it out with no size limit. refreshContent only repeats that measure
 * and layout, and the canvas draw shifts the canvas to the given point before drawing the view.
 */
package com.calsalia.fm.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Base of the chart bubbles: a layout inflated from a resource, measured and laid out at its own
 * size and drawn onto the chart's canvas at the point the chart gives.
 */
public abstract class MarkerView extends RelativeLayout implements Marker {

    public MarkerView(Context context, int layoutResource) {
        super(context);
        View inflated = LayoutInflater.from(context).inflate(layoutResource, this);
        inflated.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        measureAndLayout();
    }

    private void measureAndLayout() {
        // UNSPECIFIED specs let the view take whatever size its content asks for. The chart then
        // reads that size through getMarkerWidth and getMarkerHeight.
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public int getMarkerWidth() {
        return getWidth();
    }

    @Override
    public int getMarkerHeight() {
        return getHeight();
    }

    @Override
    public void refreshContent(ChartEntry e, Float highlightedValue, int index) {
        measureAndLayout();
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        // Restoring to the saved count undoes the translate, so the chart's later drawing is not
        // offset by this marker's position.
        int saveId = canvas.save();
        canvas.translate(posX, posY);
        draw(canvas);
        canvas.restoreToCount(saveId);
    }
}
