/*
 * A vertical index strip of A to Z plus # that draws each letter in an equal-height row.
 * dispatchTouchEvent maps the touch's y position to a row, reports each newly touched letter to
 * the listener and shows it in an optional hint TextView. Lifting or cancelling the touch clears
 * the highlight and hides the hint. touchedIndex is shared by dispatchTouchEvent and onDraw, so
 * every change of touchedIndex is followed by invalidate to redraw the highlight.
 */
package com.calsalia.fm.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.selvevio.plugin.common.library.application.ApplicationProxy;

public class SideBar extends View {
    // 字母
    public static String[] LETTERS = {
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K","L", "M", "N", "O", "P",
            "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"
    };

    // 显示字母的TextView
    private TextView hintView;
    // 触摸、抬起的字母索引
    private int touchedIndex = -1;

    // paint
    private Paint paint = new Paint();
    // 触摸回调事件
    private OnLetterChangedListener letterListener;



    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defAttrs) {
        super(context, attrs, defAttrs);
    }

    public void setTextView(TextView view) {
        hintView = view;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int height = getHeight();
        int width = getWidth();
        // Integer division means leftover pixels stay at the bottom. For example, a height of 550
        // gives rows of 20 px, letter i has its baseline at 20*(i+1), and the last baseline sits
        // at 540.
        int itemHeight = height/LETTERS.length;
        // 具体的字母项
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(Color.rgb(33, 65, 98));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            // 字母大小
            paint.setTextSize(13 * ApplicationProxy.getSingleInstance().getDesity());
            // Touch
            if (i == touchedIndex) {
                paint.setColor(Color.parseColor("#720000"));
                paint.setFakeBoldText(true);
            }
            //坐标居中
            float charX = width/2 - paint.measureText(LETTERS[i])/2;
            float charY = 0;
            charY = itemHeight*i + itemHeight;
            canvas.drawText(LETTERS[i], charX, charY, paint);
            // The reset clears the highlight colour and bold setting so they do not carry over to
            // the next letter, which is why every paint setting is applied again at the top of the
            // loop.
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldTouchedIndex = touchedIndex;
        final OnLetterChangedListener listener = letterListener;
        // The index scales the touch position to the letter count. For example, y 270 on a height
        // of 540 gives 13.5, truncated to 13, which is "N". A small negative y such as -5 gives
        // -0.25, which truncates to 0, so it still selects "A".
        final int pressedIndex = (int) ((y / getHeight() * LETTERS.length));

        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchedIndex = -1;
                invalidate();

                if (hintView != null) {
                    hintView.setVisibility(INVISIBLE);
                }
                break;
            default:
                // Reporting only on a change means that dragging within one row notifies the
                // listener once; indexes outside 0 to 26 are ignored.
                if (oldTouchedIndex != pressedIndex) {
                    if (pressedIndex >= 0 && pressedIndex < LETTERS.length) {
                        if (listener != null) {
                            listener.onLetterChanged(LETTERS[pressedIndex]);
                        }

                        if (hintView != null) {
                            hintView.setText(LETTERS[pressedIndex]);
                            hintView.setVisibility(VISIBLE);
                        }

                        touchedIndex = pressedIndex;
                        invalidate();
                    }
                }
                break;
        }

        // Returning true without calling super consumes every event, including ACTION_DOWN, so the
        // bar keeps getting the whole gesture; onTouchEvent and any OnTouchListener are never
        // reached.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnLetterChangedListener listener) {
        letterListener = listener;
    }

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }
}
