/*
 * Square placeholder avatar that, once given non-empty text, fills its padded area with a solid
 * blue background and draws the text centred on it. Its size is taken from the height measure spec
 * only. Text size and colour come from XML attributes, defaulting to 20dp and white.
 */
package com.taldabex.guanjia.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.util.StringUtils2;

public class NewContactDefaultHeaderView extends AppCompatImageView {

    private int backgroundColor = Color.parseColor("#0084FF");
    private int textColor;
    private int textSize;
    private Paint backgroundPaint;
    private Paint textPaint;
    private String text = "";
    private float centerX;
    private float centerY;
    private int contentWidth;

    public NewContactDefaultHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attributes must be read before initPaints, which copies textSize and textColor into the
        // text paint.
        readAttributes(attrs);
        initPaints();
    }

    public NewContactDefaultHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
        // The width spec is ignored, so the view is a square whose side comes from the height spec
        // alone.
        int minSize = measureSize(heightMeasureSpec);
        setMeasuredDimension(minSize, minSize);

        contentWidth = minSize - (getPaddingLeft() + getPaddingRight());
        // The integer halves include the padding. With minSize 41 and paddingLeft 4, centerX is 20
        // + 4 = 24.
        centerX = minSize / 2 + getPaddingLeft();
        centerY = minSize / 2 + getPaddingTop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // While the text is empty, only the superclass drawing appears.
        if(!TextUtils.isEmpty(text)) {
            canvas.save();
            // This rect covers the area inside the paddings.
            canvas.drawRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom(), backgroundPaint);
            drawText(canvas);
            canvas.restore();
        }
    }

    private void drawText(Canvas canvas){
        // Ascent is negative, so this places the baseline below the centre. With ascent -30 and
        // descent 8, the sum is -22, and y = centerY + 11.
        float y = centerY - (textPaint.descent() + textPaint.ascent()) / 2;
        // The paint keeps the default left alignment, so x is the left edge: half the measured
        // text width left of the centre.
        float x = centerX - textPaint.measureText(text) / 2f;
        canvas.drawText(text,x,y,textPaint);
    }

    private void initPaints() {
        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(backgroundColor);

        textPaint = new TextPaint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(dpToPx(1));
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
    }



    public void setText(String text) {
        // Empty input is ignored, so this setter cannot clear text that was already set.
        if(!StringUtils2.isEmpty(text)){
            this.text = text;
            invalidate();
        }
    }



    private int dpToPx(int size) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) size, getResources().getDisplayMetrics());
    }

    /*default avatar start*/
    private int measureSize(int measureSpec) {
        // EXACTLY uses the spec size. Any other mode uses only the top and bottom padding, capped
        // at the spec size under AT_MOST. So wrap_content with padding 8 + 8 under an AT_MOST of
        // 300 measures 16.
        int moreThanMinContentSize = 0;
        int result;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        result = moreThanMinContentSize;
        if (mode != MeasureSpec.EXACTLY) {
            result = getPaddingTop() + getPaddingBottom();
            if (mode == MeasureSpec.AT_MOST) {
                result = Math.min(result, size);
            }
        } else {
            result = size;
        }
        return result;
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.NewContactDefaultHeaderView);
        // The default size is 20dp.
        textSize = (int) array.getDimension(R.styleable.NewContactDefaultHeaderView_ncd0_textSize,dpToPx(20));
        textColor = array.getColor(R.styleable.NewContactDefaultHeaderView_ncd1_textColor, Color.WHITE);
        array.recycle();
    }
    /*default avatar end*/
}
