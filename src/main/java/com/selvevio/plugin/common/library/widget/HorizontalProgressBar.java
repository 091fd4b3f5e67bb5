/*
 * Draws a horizontal progress bar as two rounded rectangles: a background track spanning the
 * padded width, and a fill whose width is proportional to progress over the maximum. The
 * constructor reads colors, text size, progress and maximum from the pc_horizontalProgress styled
 * attributes, then init builds the paints. On each draw, calculateDrawRectF recomputes both
 * rectangles from the current size and padding. One shared paint is then recolored to draw the
 * track first and the fill over it. setProgress accepts only values from zero to the maximum and
 * requests a redraw.
 */
package com.selvevio.plugin.common.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.selvevio.plugin.common.library.R;

public class HorizontalProgressBar extends View {
    private int   progressBgColor;
    private int   progressColor;
    private int   textColor;
    private float textSize;
    private int progress;
    private int mMaxProgress;

    private Paint mProgressPaint;
    private Paint mTextPaint;

    /**
     * Both rectangles are kept as fields and rewritten in place on every draw rather than
     * allocated per frame.
     */
    private RectF mMaxRectF = new RectF(0,0,0,0);
    private RectF mProgressRectF = new RectF(0,0,0,0);
    /**
     * Half the view height, recomputed per draw, so both rectangles get fully rounded ends.
     */
    private int mRadius;


    public HorizontalProgressBar(Context context) {
        this(context, null);
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.pc_horizontalProgress);

        progressBgColor = array.getColor(R.styleable.pc_horizontalProgress_pc_bg_Color, Color.RED);
        progressColor = array.getColor(R.styleable.pc_horizontalProgress_pc_progressColor, Color.GREEN);
        textColor = array.getColor(R.styleable.pc_horizontalProgress_pc_textColor, Color.GREEN);
        // getDimension returns pixels, so the fallback of 11 is 11 pixels, not scaled units.
        textSize = array.getDimension(R.styleable.pc_horizontalProgress_pc_textSize, 11);
        // With both defaults at 100, a bar declared without these attributes draws completely
        // filled.
        progress = array.getInteger(R.styleable.pc_horizontalProgress_pc_progress, 100);
        mMaxProgress = array.getInteger(R.styleable.pc_horizontalProgress_pc_max, 100);
        array.recycle();
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Runs on every draw so the rectangles follow size or padding changes made since the last
        // frame.
        calculateDrawRectF();
        mProgressPaint.setColor(progressBgColor);
        // The track is painted first so the fill drawn next covers its left part.
        canvas.drawRoundRect(mMaxRectF, mRadius, mRadius, mProgressPaint);
        mProgressPaint.setColor(progressColor);
        canvas.drawRoundRect(mProgressRectF, mRadius, mRadius, mProgressPaint);
    }

    private void init() {
        mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mProgressPaint.setStyle(Paint.Style.FILL);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(progressColor);

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(textColor);
        mTextPaint.setTextSize(textSize);

    }

    private void calculateDrawRectF() {
        mProgressRectF.left = getPaddingLeft();
        mProgressRectF.top = 0;
        // Zero progress still draws a 5-pixel stub at the left padding instead of an empty fill.
        if (progress==0) {
            mProgressRectF.right = mProgressRectF.left+5;
        } else {
            // Usable width divided by the maximum gives pixels per unit, scaled by progress and
            // offset by the left padding; for width 200, paddings 10 and 10, max 100 and progress
            // 25: 180 / 100 * 25 + 10 = 55.
            mProgressRectF.right = (getWidth() - getPaddingLeft() - getPaddingRight()) / (mMaxProgress * 1.0f) * progress + getPaddingLeft();
        }
        mProgressRectF.bottom = getHeight();

        mRadius = getHeight()/2;

        mMaxRectF.left = getPaddingLeft();
        mMaxRectF.right = getWidth() - getPaddingRight();
        mMaxRectF.top = 0;
        mMaxRectF.bottom = getHeight();

    }

    public int getProgressBgColor() {
        return progressBgColor;
    }

    public void setProgressBgColor(int progressBgColor) {
        this.progressBgColor = progressBgColor;
    }

    public int getProgressColor() {
        return progressColor;
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public int getProgress() {
        return progress;
    }

    public int getMaxProgress() {
        return mMaxProgress;
    }

    public void setMaxProgress(int max) {
        this.mMaxProgress = max;
    }

    public void setProgress(int progress) {
        // Values below zero or above the current maximum are ignored without a redraw, leaving the
        // previous progress shown.
        if (progress <= getMaxProgress() && progress >=0 ) {
            this.progress = progress;
            invalidate();
        }
    }
}
