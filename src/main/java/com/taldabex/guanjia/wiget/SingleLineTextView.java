/*
 * A text view that shrinks its font so the current text fits on one line inside its padded width.
 * After each draw it measures the text with the view's paint and scales the size down when the
 * text is too wide.
 */
package com.taldabex.guanjia.wiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

public class SingleLineTextView extends AppCompatTextView {

    private Paint paint;
    private float textSize;

    public SingleLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        calculateTextSize(getText().toString(), getWidth());
    }

    private void calculateTextSize(String text, int textViewWidth) {
        // Skips the work while the width is zero, for example before layout.
        if (text == null || textViewWidth <= 0) {
            return;
        }
        paint = getPaint();
        textSize = getTextSize();
        int availableWidth = textViewWidth - getPaddingLeft() - this.getPaddingRight();
        float textLength = paint.measureText(text);
        // Shrink the text so it fits on a single line
        if (textLength > availableWidth) {
            // Scales the size by the ratio of room to text width; 200px of room, text measuring
            // 250px at 40px gives 200/250*40 = 32px.
            textSize = availableWidth / textLength * textSize;
        }
        // The unit is pixels because getTextSize returns pixels.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }
}
