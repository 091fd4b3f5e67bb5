/*
 * Rates with five stars drawn in code. A touch's x position, in star widths, becomes the mark,
 * which setStarMark clamps to 0..5 and may round up. It then notifies the listener and redraws.
 * onDraw fills star i when i < mark, so a partial mark lights a whole star. For example, 2.3
 * lights stars 0, 1 and 2, just as integer mode's rounding to 3 does.
 */
package com.selvevio.plugin.common.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** Five stars to rate with a touch; with integer marks on, a partial star counts as a whole one. */
public class CustomStarBar extends View {
    private static final int STAR_COUNT = 5;
    private final Paint onPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint offPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    /**
     * Always between 0 and 5 after setStarMark.
     */
    private float starMark;
    private boolean integerMark;
    private OnStarChangeListener onStarChangeListener;

    public CustomStarBar(Context context) {
        this(context, null);
    }

    public CustomStarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        onPaint.setColor(0xFFFFB400);
        offPaint.setColor(0xFFDDDDDD);
    }

    public void setIntegerMark(boolean integerMark) {
        // Affects only marks set after this call; the current mark is not re-rounded.
        this.integerMark = integerMark;
    }

    public float getStarMark() {
        return starMark;
    }

    public void setStarMark(float mark) {
        float m = Math.max(0, Math.min(STAR_COUNT, mark));
        // With integer marks, 2.3 becomes 3, and 0 stays 0.
        starMark = integerMark ? (float) Math.ceil(m) : m;
        if (onStarChangeListener != null) {
            // Fires for marks set from code as well as from touches.
            onStarChangeListener.onStarChange(starMark);
        }
        invalidate();
    }

    public void setOnStarChangeListener(OnStarChangeListener listener) {
        onStarChangeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 32 dp per star, so the preferred size is five stars wide and one star high; resolveSize
        // lets the parent's limits win.
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * STAR_COUNT, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWidth() > 0) {
            // Every touch event, including moves, sets the mark. For example, a width of 500 with
            // x at 230 gives 230 / 100 = 2.3. An x past either edge is clamped.
            setStarMark(event.getX() / (getWidth() / (float) STAR_COUNT));
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) STAR_COUNT;
        // The outer radius is 90% of half the smaller of cell width and height, so each star fits
        // its cell.
        float r = Math.min(cell, getHeight()) / 2f * 0.9f;
        for (int i = 0; i < STAR_COUNT; i++) {
            star.reset();
            float cx = cell * i + cell / 2f;
            float cy = getHeight() / 2f;
            for (int k = 0; k < 10; k++) {
                // Ten points 36 degrees apart, starting straight up. Even points are on the outer
                // radius, odd points on 0.4 of it. y is subtracted because screen y grows
                // downward.
                double a = Math.PI / 2 + k * Math.PI / 5;
                float rr = k % 2 == 0 ? r : r * 0.4f;
                float x = cx + (float) (rr * Math.cos(a));
                float y = cy - (float) (rr * Math.sin(a));
                if (k == 0) {
                    star.moveTo(x, y);
                } else {
                    star.lineTo(x, y);
                }
            }
            star.close();
            canvas.drawPath(star, i < starMark ? onPaint : offPaint);
        }
    }

    public interface OnStarChangeListener {
        void onStarChange(float mark);
    }
}
