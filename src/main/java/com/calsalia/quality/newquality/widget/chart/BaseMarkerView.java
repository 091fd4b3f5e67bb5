/*
 * Implements ChartMarker for layouts inflated from a resource. bindEntry sizes and lays out the
 * view, then the chart can read the marker's width and height and call the canvas draw with a
 * position. The base bindEntry ignores its arguments and only measures, so the size reflects
 * whatever content the views hold at that moment.
 */
package com.calsalia.quality.newquality.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

/**
 * Base of the chart's tap bubble: a layout from a resource that, once bound to an entry, is sized
 * to its content and drawn on the chart's canvas where the chart says.
 */
public abstract class BaseMarkerView extends RelativeLayout implements ChartMarker {

    public BaseMarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    @Override
    public void bindEntry(ChartItemBase itemBase, Float finishedCount, int dir) {
        // UNSPECIFIED lets the bubble take its content's natural size, since no parent measures it
        // here.
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public void draw(Canvas canvas, float left, float top) {
        // Saving and then restoring to the returned count undoes the translate, so the chart's
        // later drawing is not offset.
        int count = canvas.save();
        canvas.translate(left, top);
        draw(canvas);
        canvas.restoreToCount(count);
    }

    @Override
    public int getMarkerWidth() {
        return getMeasuredWidth();
    }

    @Override
    public int getMarkerHeight() {
        return getMeasuredHeight();
    }
}
