/*
 * Draws a single dashed line through the middle of the view, either horizontally across the full
 * width or vertically over the full height. The two-argument constructor reads the dash length,
 * gap, stroke width, colour and orientation from the DividerView attributes once and stores them
 * in a Paint. onDraw uses that Paint and the orientation, and setProgressWidth can move the
 * vertical line off centre. Both setters call invalidate, so the next draw picks up the change.
 */
package com.taldabex.guanjia.wiget.barchart;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.taldabex.guanjia.R;

public class DividerView extends View {

    private Paint paint;
    /**
     * Compared against the orientation attribute in onDraw; any value other than
     * ORIENTATION_HORIZONTAL takes the vertical branch.
     */
    public static int ORIENTATION_VERTICAL = LinearLayout.VERTICAL;           //方向为垂直方向
    public static int ORIENTATION_HORIZONTAL = LinearLayout.HORIZONTAL;       //方向为水平方向
    /**
     * X position in pixels for the vertical line; 0 or less means draw at the horizontal centre.
     */
    private float progressWidth;
    private int orientation;

    public DividerView(Context context) {
        this(context, null);
    }

    public DividerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.DividerView,
                0,
                0);

        // Fallbacks in raw pixels, used when an attribute is absent: 5px dashes, 5px gaps, a 3px
        // stroke, black.
        int dotLength = 5;
        int gapLength = 5;
        int strokeWidth = 3;
        int color = Color.BLACK;

        try {
            dotLength = typedArray.getDimensionPixelSize(R.styleable.DividerView_dv3_dotLength, dotLength);
            gapLength = typedArray.getDimensionPixelSize(R.styleable.DividerView_dv2_gapLength, gapLength);
            strokeWidth = typedArray.getDimensionPixelSize(R.styleable.DividerView_dv1_strokeWidth, strokeWidth);
            color = typedArray.getColor(R.styleable.DividerView_dv0_color, color);
            orientation = typedArray.getInt(R.styleable.DividerView_dv4_orientation, ORIENTATION_HORIZONTAL);
        } finally {
            // Releasing the array in finally happens even if one of the reads throws.
            typedArray.recycle();
        }

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        // Intervals are on-length then off-length with phase 0, so the line starts with a full
        // dash at its origin; 5 and 5 repeat every 10px.
        paint.setPathEffect(new DashPathEffect(new float[]{dotLength, gapLength},
                0));
    }

    public DividerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public DividerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Changes the line colour held by the paint, not a view background, then redraws.
     */
    public void setBgColor(@NonNull int bgColor) {
        paint.setColor(bgColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (orientation == ORIENTATION_HORIZONTAL) {
            float y = getHeight() * 0.5f;
            canvas.drawLine(0, y, getWidth(), y, paint);
        } else {
            float x = getWidth() * 0.5f;
            // Only a positive value overrides the centre; in a 40px wide view, progressWidth 12
            // draws at x=12 instead of x=20.
            if (progressWidth > 0) {
                x = progressWidth;
            }
            canvas.drawLine(x, 0, x, getHeight(), paint);
        }
    }

    public void setProgressWidth(float progressWidth) {
        this.progressWidth = progressWidth;
        invalidate();
    }
}
