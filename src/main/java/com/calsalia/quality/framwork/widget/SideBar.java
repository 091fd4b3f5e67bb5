/*
 * A vertical index strip draws a column of labels, A to Z plus "#" by default, and reports which
 * label a finger is over. onDraw divides the view height evenly among the labels.
 * dispatchTouchEvent maps the touch y to an index the same way, notifies the listener, shows the
 * label in an optional TextView and redraws it highlighted. Lifting or cancelling clears the
 * highlight and hides the TextView.
 */
package com.calsalia.quality.framwork.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;

import java.util.ArrayList;

public class SideBar extends View {
    /**
     * Static, so setLetterList replaces the labels for every SideBar instance.
     */
    private static String[] LETTERS = {"A", "B",
            "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X",
            "Y", "Z","#"};

    /**
     * -1 means nothing is highlighted; touch handling compares this index with the new one to act
     * only on changes.
     */
    private int selectedIndex =-1;
    private final Paint paint = new Paint();
    private OnTouchingLetterChangedListener listener;
    private TextView textView ;

    public void setTextView(TextView tv){
        this.textView = tv;
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int mHeight = getHeight();
        int mWidth = getWidth();
        // Integer division: a height of 540 with 27 labels gives slots of 20 pixels.
        int singleHeight = mHeight / LETTERS.length;
        float letterWidth = 0.0f;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(Color.rgb(33, 65, 98));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);

            // A 13-unit text size scaled by the screen density.
            paint.setTextSize(13 * Util.getDesity());
            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#720000"));
                paint.setFakeBoldText(true);
            }
            // Centres the label horizontally: half the view width minus half the measured text
            // width.
            letterWidth = (mWidth / 2) - paint.measureText(LETTERS[i]) / 2;
            // The baseline sits at the bottom of slot i, so with 20-pixel slots label 0 is drawn
            // at y 20 and label 1 at y 40.
            canvas.drawText(LETTERS[i], letterWidth, singleHeight + i * singleHeight, paint);
            // The reset stops the highlight colour and fake bold from carrying over to the next
            // label, which is why the style is reapplied on every pass.
            paint.reset();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldCheckedPosition = selectedIndex;
        final OnTouchingLetterChangedListener listener = this.listener;
        // Index from the touch's fraction of the full height: y 150 in a 540-pixel view gives
        // 150/540*27 = 7.5, truncated to 7, which is "H".
        final int c = (int) (y / getHeight() * LETTERS.length);
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                selectedIndex = -1;
                invalidate();
                if (null != textView)
                    textView.setVisibility(View.INVISIBLE);
                break;
            default:
                if (oldCheckedPosition != c) {
                    // Indices outside the label array, from touches past the bottom or well above
                    // the top, are ignored.
                    if (c >= 0 && c < LETTERS.length) {
                        if (null != listener)
                            listener.onTouchingLetter(LETTERS[c]);
                        if (null != textView) {
                            textView.setText(LETTERS[c]);
                            textView.setVisibility(View.VISIBLE);
                        }
                        selectedIndex = c;
                        invalidate();
                    }
                }
                break;
        }

        // Returning true consumes every event, so the view keeps receiving the whole gesture.
        return true;
    }


    public interface OnTouchingLetterChangedListener {
        public void onTouchingLetter(String s);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener _listener) {
        this.listener = _listener;
    }

    public void setLetterList(ArrayList<String> letterList) {
        if (!CollectionUtils.isEmpty(letterList)) {
            // An empty list is ignored and the previous labels are kept.
            LETTERS = letterList.toArray(new String[0]);//新的字符串数组
            invalidate();
        }
    }

}
