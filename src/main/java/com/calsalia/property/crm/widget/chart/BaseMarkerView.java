/*
 * Base class for chart markers. It inflates a layout into itself, and in bindData it measures and
 * lays itself out so its size fits the content. The chart then reads that size and calls draw with
 * a position, and draw shifts the canvas to that position before drawing.
 */
package com.calsalia.property.crm.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 图表标注的基类：加载布局，绑定数据后测量自身，并画在图表给定的位置
 */
public abstract class BaseMarkerView extends RelativeLayout implements MarkerRenderer {

    public BaseMarkerView(Context context, int layoutResource) {
        super(context);
        View inflated = LayoutInflater.from(context).inflate(layoutResource, this);
        inflated.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void bindData(ChartItem item, int index) {
        // Unspecified specs let the view take its wrapped content size. Subclasses that fill in
        // views during bindData must do so before calling this method, or the measured size will
        // not match the new content.
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    @Override
    public int getMarkerWidth() {
        return getMeasuredWidth();
    }

    @Override
    public int getMarkerHeight() {
        return getMeasuredHeight();
    }

    @Override
    public void draw(Canvas c, float posx, float posy) {
        // Saving and restoring the canvas around translate keeps the shift from affecting the
        // chart's later drawing.
        int saveId = c.save();
        c.translate(posx, posy);
        draw(c);
        c.restoreToCount(saveId);
    }
}
