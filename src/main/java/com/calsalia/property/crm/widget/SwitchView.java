/*
 * Toggle view whose own internal click listener flips mOpened, redraws and then forwards the click
 * to the caller's listener. onDraw paints a pill-shaped track with a round knob, at the left when
 * off and at the right when on. The two configurable colors are used only while the switch is
 * open.
 */
package com.calsalia.property.crm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关：点击切换打开/关闭，打开时用设置的颜色绘制
 */
public class SwitchView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mOpened;
    private int mOpenColor = Color.parseColor("#4CD864");
    private int mOpenDarkColor = Color.parseColor("#4CD864");
    private OnClickListener mListener;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registered through super so the override below does not replace it. The toggle runs
        // before the outside listener, so that listener already sees the new isOpened value.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setOpened(!mOpened);
                if (mListener != null) {
                    mListener.onClick(v);
                }
            }
        });
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        mListener = l;
    }

    public void setColor(int openColor, int openDarkColor) {
        mOpenColor = openColor;
        mOpenDarkColor = openDarkColor;
        invalidate();
    }

    public boolean isOpened() {
        return mOpened;
    }

    public void setOpened(boolean opened) {
        mOpened = opened;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        mRect.set(0, 0, w, h);
        mPaint.setColor(mOpened ? mOpenColor : Color.LTGRAY);
        // A corner radius of h/2 turns both ends of the track into full semicircles.
        canvas.drawRoundRect(mRect, h / 2, h / 2, mPaint);
        mPaint.setColor(mOpened ? mOpenDarkColor : Color.WHITE);
        // The knob is 2 px smaller than the track's half height. For example, h = 40 gives radius
        // 18, centred at x = 20 when off or x = w - 20 when on. When open, a white circle of
        // radius 16 is drawn over the knob, leaving a ring in the dark color.
        float r = h / 2 - 2;
        canvas.drawCircle(mOpened ? w - h / 2 : h / 2, h / 2, r, mPaint);
        if (mOpened) {
            mPaint.setColor(Color.WHITE);
            canvas.drawCircle(w - h / 2, h / 2, r - 2, mPaint);
        }
    }
}
