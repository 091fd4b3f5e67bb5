/*
 * Draws a ring-shaped pie chart. setDataList stores the slices and their sum, and onSizeChanged
 * sizes a square pie area around the origin. onDraw moves the origin to the content centre and
 * hands off to drawChart. drawChart paints each slice clockwise from twelve o'clock, adds a short
 * leader line and a percentage label placed by slice index, then covers the middle with a white
 * disc and writes the optional centre title and subtitle. Nothing is drawn until setDataList has
 * supplied a list.
 */
package com.calsalia.fm.widget.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.calsalia.fm.R;
import com.selvevio.plugin.common.library.utils.CalculateUtil;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.utils.FontUtil;

import java.util.List;

/**
 * 中空饼图
 */

public class HollowPieChart extends View {
    /**
     * Size inside the padding, recomputed in onSizeChanged and used to find the centre in onDraw.
     */
    private int contentWidth, contentHeight;
    private float radius;
    private Paint slicePaint;
    /**
     * 饼块组
     */
    private List<PieSlice> slices;
    /**
     * 每个饼块的角度
     */
    private float[] sweepAngles;
    /**
     * 饼块变量值总和
     */
    private float total;
    /**
     * 画饼的区域
     */
    private RectF pieBounds;
    /**
     * 画饼外圈的区域
     */
    private RectF outerBounds;
    /**
     * 画引线的Paint
     */
    private Paint linePaint;
    /**
     * 画饼中间文本Paint
     */
    private Paint centerTextPaint;
    /**
     * 画饼旁边文本Paint
     */
    private Paint labelPaint;
    /**
     * 饼中间标题
     */
    private String centerTitle;
    /**
     * 饼中间副标题
     */
    private String centerSubtitle;
    private Typeface dinTypeface;
    /**
     * 中心副标题的字体大小
     */
    private float subtitleTextSize;

    public HollowPieChart(Context context) {
        super(context);
        initPaints(context);
    }

    public HollowPieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public HollowPieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    /**
     * Shared by all three constructors, so every paint and rectangle exists before the first
     * onSizeChanged or onDraw. The label text size is set in drawChart instead, because the
     * subtitle reuses labelPaint at another size.
     */
    private void initPaints(Context context) {
        pieBounds = new RectF();
        outerBounds = new RectF();
        dinTypeface = FontUtil.getDinTypeface(context);

        slicePaint = new Paint();
        slicePaint.setAntiAlias(true);
        slicePaint.setStyle(Paint.Style.FILL);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setStrokeWidth(2f);
        linePaint.setColor(Util.getColor(R.color.c_cccccc));

        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setStyle(Paint.Style.FILL);
        labelPaint.setColor(Util.getColor(R.color.c_333333));
        labelPaint.setTypeface(dinTypeface);

        centerTextPaint = new Paint();
        centerTextPaint.setAntiAlias(true);
        centerTextPaint.setStyle(Paint.Style.FILL);
        centerTextPaint.setTextSize(Util.getDimension(R.dimen.pc_f24));
        centerTextPaint.setColor(Util.getColor(R.color.c_999999));
        subtitleTextSize = Util.getDimension(R.dimen.pc_f68);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        contentWidth = w - getPaddingLeft() - getPaddingRight();// 计算内容宽度
        contentHeight = h - getPaddingTop() - getPaddingBottom();// 计算内容高度
        // The division by 2 is integer division before the 0.7 factor. For example, a 400 by 300
        // content area gives 300 / 2 = 150, and 150 * 0.7 = 105.
        radius = (float) (Math.min(contentWidth, contentHeight) / 2 * 0.7);// 半径为最小边一半的0.7倍

        // Centred on (0,0) because onDraw translates the canvas to the content centre before
        // drawChart uses these bounds.
        pieBounds.left = -radius;
        pieBounds.top = -radius;
        pieBounds.right = radius;
        pieBounds.bottom = radius;

        outerBounds.left = -radius - 16;
        outerBounds.top = -radius - 16;
        outerBounds.right = radius + 16;
        outerBounds.bottom = radius + 16;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (slices != null) {
            // Every coordinate in drawChart is relative to this centre point.
            canvas.translate(contentWidth / 2, contentHeight / 2);// 移动坐标系至中心点
            drawChart(canvas);
        }
    }

    private void drawChart(Canvas canvas) {
        // Canvas angles grow clockwise from three o'clock, so -90 starts the first slice at twelve
        // o'clock.
        float currentAngle = -90;
        float sweepAngle;
        // Used both as the leader-line length past the rim and as the base for the centre text
        // baselines.
        int offset = Util.dip2px(10);
        // Guards the division by total below. With no positive sum, only a plain circle and the
        // centre content are drawn.
        if (total > 0) {
            // Reset on each draw because the subtitle branch below changes labelPaint's size.
            labelPaint.setTextSize(Util.getDimension(R.dimen.pc_f30));
            // 依次画饼
            for (int i = 0; i < slices.size(); i++) {
                // Values 30 and 10 give a total of 40. The sweeps are then 30 / 40 * 360 = 270 and
                // 90 degrees.
                sweepAngle = (slices.get(i).getValue() / total) * 360;
                slicePaint.setColor(slices.get(i).getColor());
                canvas.drawArc(pieBounds, currentAngle, sweepAngle, true, slicePaint);
                // 将每个饼块所占的角度存入数组
                sweepAngles[i] = sweepAngle;

                // The point on the rim at the slice's middle angle, where the leader line starts.
                float upX_line1 = (float) (radius * Math.cos(Math.toRadians(currentAngle + sweepAngle / 2)));
                float upY_line1 = (float) (radius * Math.sin(Math.toRadians(currentAngle + sweepAngle / 2)));
                // The same direction, offset pixels further out, where the leader line bends
                // toward the label.
                float downX_line1 = (float) ((radius + offset) * Math.cos(Math.toRadians(currentAngle + sweepAngle / 2)));
                float downY_line1 = (float) ((radius + offset) * Math.sin(Math.toRadians(currentAngle + sweepAngle / 2)));
                // The slice's share of total times 100, passed to CalculateUtil.round with 2. The
                // result is shown as text followed by "%".
                double percent = CalculateUtil.round((slices.get(i).getValue() / total) * 100, 2);
                if (percent <= 0)
                    continue;
                canvas.drawLine(upX_line1, upY_line1, downX_line1, downY_line1, linePaint);
                // Labels are placed by list position rather than by angle. The first sits at the
                // top right of the pie bounds, and any third or later slice sits at the top left.
                switch (i) {
                    case 0:
                        float startX = pieBounds.right + 10;
                        float startY = pieBounds.top + 10;
                        canvas.drawLine(downX_line1, downY_line1, startX, startY, linePaint);
                        canvas.drawText(percent + "%", startX, startY, labelPaint);
                        break;
                    case 1:
                        // With slices of 30 and 10, currentAngle reaches -90 + 270 = 180 here.
                        // That falls in the 90 to 180 range, so the label goes to the bottom left.
                        if (currentAngle % 360 >= 90 && currentAngle % 360 <= 180) {
                            startX = pieBounds.left - 10;
                            startY = pieBounds.bottom + 10;
                            canvas.drawLine(downX_line1, downY_line1, startX, startY, linePaint);
                            // Subtracting the text width makes the label end at startX, so it sits
                            // to the left of the pie instead of overlapping it.
                            canvas.drawText(percent + "%", startX - labelPaint.measureText(percent + "%"), startY, labelPaint);
                        } else {
                            startX = pieBounds.right + 10;
                            startY = pieBounds.bottom + 10;
                            canvas.drawLine(downX_line1, downY_line1, startX, startY, linePaint);
                            canvas.drawText(percent + "%", startX, startY, labelPaint);
                        }
                        break;
                    default:
                        startX = pieBounds.left - 10;
                        startY = pieBounds.top + 20;
                        canvas.drawLine(downX_line1, downY_line1, startX, startY, linePaint);
                        canvas.drawText(percent + "%", startX - labelPaint.measureText((percent + "%")), startY, labelPaint);
                        break;
                }
                currentAngle += sweepAngle;
            }
        } else {// 若没数据，用引线的Paint画整圆
            slicePaint.setColor(Color.WHITE);
            canvas.drawCircle(0, 0, radius, linePaint);
        }

        slicePaint.setColor(Color.WHITE);// 将饼块的Paint重置为白色
        slicePaint.setAlpha(255);
        // The disc has radius radius / 2 + 10dp. Painting it over the slices leaves only the outer
        // band visible.
        canvas.drawCircle(0, 0, radius / 2 + Util.dip2px(10), slicePaint);// 画中间白色圆形区域，形成间隔
        if (!TextUtils.isEmpty(centerTitle)) {
            // Centred horizontally by subtracting half the text width, with the baseline two
            // offsets below the centre.
            canvas.drawText(centerTitle, 0 - centerTextPaint.measureText(centerTitle) / 2, offset * 2, centerTextPaint);
        }
        if (!TextUtils.isEmpty(centerSubtitle)) {
            labelPaint.setTextSize(subtitleTextSize);
            float stringWidth = labelPaint.measureText(centerSubtitle);
            // Shrinks the size one pixel at a time until the subtitle fits the pie's diameter. The
            // reduced size stays in subtitleTextSize for later draws.
            while (stringWidth > radius * 2) {
                subtitleTextSize--;
                labelPaint.setTextSize(subtitleTextSize);
                stringWidth = labelPaint.measureText(centerSubtitle);
            }
            // offset / 3 is integer division, so the baseline sits a few pixels below the centre,
            // just above the title.
            canvas.drawText(centerSubtitle, 0 - labelPaint.measureText(centerSubtitle) / 2, offset / 3,
                    labelPaint);
        }
    }

    /**
     * Sums the values and sizes sweepAngles to the list, then requests a redraw. Passing null
     * throws at the for-each loop.
     */
    public void setDataList(List<PieSlice> dataList) {
        slices = dataList;
        total = 0;
        for (PieSlice p : slices) {
            total = total + p.getValue();
        }
        sweepAngles = new float[slices.size()];
        invalidate();
    }

    /**
     * Does not call invalidate, so the text shows on the next redraw, such as the one setDataList
     * triggers.
     */
    public void setCenterText(String title, String subtitle) {
        centerTitle = title;
        centerSubtitle = subtitle;
    }
}
