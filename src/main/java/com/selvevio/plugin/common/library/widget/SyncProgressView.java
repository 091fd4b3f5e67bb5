/*
 * Draws a circular progress ring: a full background circle, an arc covering progress/max from
 * startAngle, and, when a label attribute is set, a "progress/max" count and that label centred
 * inside. Attributes are read once in the constructor. setProgress clamps the value and schedules
 * a redraw, and onDraw recomputes the geometry from the current width each time.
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
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;

/**
 * 同步检查的自定义view
 */
public class SyncProgressView extends View {

    //圆环的颜色
    private int roundColor;
    //圆环的宽度
    private float roundWidth;
    //字的颜色
    private int textColor;
    //字的大小
    private float textSize;
    //下面数字的大小
    private float numSize;
    //进度的颜色
    private int progressColor;
    //进度宽度
    private float progressWidth;
    private String text;
    //总进度
    private long max;
    //当前进度
    private long progress;
    /**
     * From pc_trp_textShow, default true; text is drawn only when this is true and the label is
     * non-empty.
     */
    private boolean textShow;
    /**
     * Degrees where the arc begins; Canvas counts from 3 o'clock clockwise, so the default 90
     * starts at the bottom.
     */
    private int startAngle;
    /**
     * One Paint is reused for ring, arc and text, so each drawing step resets stroke, color or
     * size first.
     */
    private Paint paint = new Paint();

    public SyncProgressView(Context context) {
        this(context, null);
    }

    public SyncProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SyncProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        //加载资源属性文件
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.pc_TextRoundProgress);
        //加载各个属性资源id对应的属性值(如果没有则使用第二个参数)
        roundColor = array.getColor(R.styleable.pc_TextRoundProgress_pc_trp_roundColor, Color.RED);
        // The default of 5 is used as pixels, as getDimension returns pixel values.
        roundWidth = array.getDimension(R.styleable.pc_TextRoundProgress_pc_trp_roundWidth, 5);
        progressColor = array.getColor(R.styleable.pc_TextRoundProgress_pc_trp_progressColor, Color.GREEN);
        // The progress stroke defaults to the ring's width.
        progressWidth = array.getDimension(R.styleable.pc_TextRoundProgress_pc_trp_progressWidth, roundWidth);
        text = array.getString(R.styleable.pc_TextRoundProgress_pc_trp_text);
        textColor = array.getColor(R.styleable.pc_TextRoundProgress_pc_trp_textColor, Color.GREEN);
        textSize = array.getDimension(R.styleable.pc_TextRoundProgress_pc_trp_textSize, 11);
        numSize = array.getDimension(R.styleable.pc_TextRoundProgress_pc_trp_numSize, 14);
        max = array.getInteger(R.styleable.pc_TextRoundProgress_pc_trp_max, 100);
        startAngle = array.getInt(R.styleable.pc_TextRoundProgress_pc_trp_startAngle, 90);
        textShow = array.getBoolean(R.styleable.pc_TextRoundProgress_pc_trp_textShow, true);//字体是否显示
        array.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The circle is centred at (width/2, width/2); the view's height is not consulted.
        int center = getWidth() / 2;
        // Inset by half the stroke so the stroke fits inside the view: width 200 and roundWidth 10
        // give center 100 and radius 95.
        int radius = (int) (center - roundWidth / 2);
        //圆环设置
        paint.setStrokeWidth(roundWidth);
        paint.setColor(roundColor);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        //绘制圆环
        canvas.drawCircle(center, center, radius, paint);
        //进度条的设置
        paint.setStrokeWidth(progressWidth);
        paint.setColor(progressColor);
        //绘制进度和起点的位置
        RectF oval = new RectF(center - radius, center - radius, center + radius, center + radius);
        // A max of 0 skips the arc, which avoids dividing by zero.
        if (max > 0) {
            // Integer math, multiplied before dividing; progress 25 of max 100 gives a 90-degree
            // sweep, and fractions are rounded down.
            long angle = 360 * progress / max;
            canvas.drawArc(oval, startAngle, angle, false, paint);
        }
        //百分比画笔参数
        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(textSize);

        //绘制文本
        String text = progress + "/" + max;
        if (textShow) {
            if (this.text != null && this.text.length() > 0) {
                float textWidth = paint.measureText(text);
                paint.setColor(Util.getColor(R.color.c_333333));
                // Shrinks the textSize field by 1 until the count fits inside the diameter;
                // because the field itself changes, the smaller size carries over to later draws.
                while (textWidth > radius * 2) {
                    textSize -= 1;
                    paint.setTextSize(textSize);
                    textWidth = paint.measureText(text);
                }
                // The count sits just below the centre, and the label drawn next sits above it,
                // offset by a tenth of its own width.
                canvas.drawText(text, center - textWidth / 2, center + textSize + 5, paint);
                paint.setTextSize(numSize);
                paint.setColor(Util.getColor(R.color.c_999999));
                float labelWidth = paint.measureText(this.text);
                canvas.drawText(this.text, center - labelWidth / 2, center - labelWidth / 10, paint);
            }
        }

    }


    /**
     * Rejects negatives, but neither redraws nor re-clamps the current progress; a following
     * setProgress call does both.
     */
    public synchronized void setMax(long max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    public synchronized long getProgress() {
        return progress;
    }

    /**
     * Values above max are clamped, so setProgress(150) with max 100 stores 100; postInvalidate
     * lets this be called off the UI thread.
     */
    public synchronized void setProgress(long progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }

        if (progress > max) {
            progress = max;
        }
        this.progress = progress;
        postInvalidate();
    }


}
