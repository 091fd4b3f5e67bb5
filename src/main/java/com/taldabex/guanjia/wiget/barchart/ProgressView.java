/*
 * Draws one solid line through the middle of the view, horizontal by default, using the same
 * DividerView attribute set as the dashed divider. The two-argument constructor builds the Paint
 * from stroke width, colour and orientation. onDraw draws a horizontal line up to progressWidth
 * when that is positive and across the full width otherwise, or a full-height vertical line at the
 * centre. Both setters call invalidate, so changes show on the next draw.
 */
package com.taldabex.guanjia.wiget.barchart;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.taldabex.guanjia.R;

public class ProgressView extends View {

    private Paint paint;
    public static int ORIENTATION_VERTICAL = LinearLayout.VERTICAL;           //方向为垂直方向
    public static int ORIENTATION_HORIZONTAL = LinearLayout.HORIZONTAL;       //方向为水平方向
    /**
     * Length in pixels of the horizontal line; 0 or less draws the full width.
     */
    private float progressWidth;
    private int orientation;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.DividerView,
                0,
                0);

        int strokeWidth = 3;
        int color = Color.BLACK;

        try {
            typedArray.getDimensionPixelSize(R.styleable.DividerView_dv3_dotLength, 5);
            typedArray.getDimensionPixelSize(R.styleable.DividerView_dv2_gapLength, 5);
            strokeWidth = typedArray.getDimensionPixelSize(R.styleable.DividerView_dv1_strokeWidth, strokeWidth);
            color = typedArray.getColor(R.styleable.DividerView_dv0_color, color);
            orientation = typedArray.getInt(R.styleable.DividerView_dv4_orientation, ORIENTATION_HORIZONTAL);
        } finally {
            typedArray.recycle();
        }

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        // drawLine always strokes lines, so FILL does not change their thickness; the stroke
        // width, 3px by default, sets it.
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(strokeWidth);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setBgColor(@NonNull int bgColor) {
        paint.setColor(bgColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (orientation == ORIENTATION_HORIZONTAL) {
            float y = getHeight() * 0.5f;
            // progressWidth 120 in a 300px wide view draws from x 0 to x 120 at half height.
            if (progressWidth > 0) {
                canvas.drawLine(0, y, progressWidth, y, paint);
            } else {
                canvas.drawLine(0, y, getWidth(), y, paint);
            }
        } else {
            float x = getWidth() * 0.5f;
            canvas.drawLine(x, 0, x, getHeight(), paint);
        }
    }

    /**
     * Takes a length in pixels measured from the left edge, then redraws.
     */
    public void setProgressWidth(float progressWidth) {
        this.progressWidth = progressWidth;
        invalidate();
    }

    public float getProgressWidth() {
        return progressWidth;
    }
}
