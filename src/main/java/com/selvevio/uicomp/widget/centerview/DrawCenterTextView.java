/*
 * Centres the left compound drawable and the text of a TextView as one block. It does this by
 * shifting the canvas before the normal TextView drawing.
 */
package com.selvevio.uicomp.widget.centerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 左侧图标与文字作为一个整体水平居中的TextView
 */
public class DrawCenterTextView extends AppCompatTextView {

    public DrawCenterTextView(Context context) {
        super(context);
    }

    public DrawCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (left != null) {
            // Width of the whole text drawn on one line. The block width is this plus the icon
            // width plus the drawable padding.
            float textWidth = getPaint().measureText(getText().toString());
            float bodyWidth = textWidth + left.getIntrinsicWidth() + getCompoundDrawablePadding();
            canvas.save();
            // Shifts the block so it starts at (width - bodyWidth) / 2, minus the left padding
            // because super already draws from that padding. Example: width 300, text 100, icon
            // 24, gap 8 and left padding 10 give a 132-wide block and a shift of 84 - 10 = 74, so
            // the block starts at x 84.
            canvas.translate((getWidth() - bodyWidth) / 2 - getPaddingLeft(), 0);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
