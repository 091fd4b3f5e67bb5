/*
 * Draws a chart of bars, each with a second segment stacked on top, and a polyline of separate
 * values through the bar centers, with tap selection that outlines a bar and shows a marker.
 * setItems stores the data, rounds the largest stacked total up to a stepped Y-axis top and sizes
 * the bars; onSizeChanged derives the plot's vertical extent from the view height. Each onDraw
 * pass records every bar's screen edges in drawBars, and the line, highlight, marker and tap
 * hit-test reuse those edges, so call order inside onDraw matters. Drags and flings shift a
 * horizontal offset.
 */
package com.calsalia.quality.newquality.widget.chart;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.calsalia.quality.R;
import com.selvevio.plugin.common.library.utils.CalculateUtil;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.utils.FontUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 柱状图与折线的组合图表
 */
public class QmCombineChart extends View {

    /**
     * Only the first two slots are filled in init: index 0 colors the base bar and index 1 the
     * stacked segment.
     */
    private int[] barColors = new int[3];//柱状图颜色
    /**
     * Top of the Y axis in data units; setItems first sets it to the largest value plus stacked
     * value, then computeAxisMax replaces it with the rounded axis top, so it is at least 10 once
     * data is set.
     */
    private float maxValue = 0;
    private int rightPadding;//右边距
    private int topPadding;//上下边距
    private List<BarEntry> items;
    private List<Float> lineValues;
    private float bottomY;//底部Y
    private int barWidth;
    private int barGap;
    private float contentRight;//内容尾部
    private String leftYAxisLabels = "";
    private static final int backgroundColor = Color.parseColor("#FFFFFF");
    private Paint barPaint;
    private Paint axisPaint;
    private Paint textPaint;
    private Paint gridPaint;
    private Paint linePaint;
    private Paint pointPaint;
    private Paint highlightPaint;
    private Paint highlightStrokePaint;
    private boolean markerShown = false;
    /**
     * Static, so these two are shared by every instance of this view; computeAxisMax writes them
     * and drawYAxis reads them.
     */
    private static int labelStep;
    private static int labelCount;
    private Rect barRect;
    private Rect overlayRect;
    private Rect highlightRect;
    private float chartHeight;//柱状图高度
    private float leftOffset;//左边偏移值(Y轴文字宽度)
    /**
     * Horizontal content offset in pixels, subtracted from each bar's x; drags and flings change
     * it and clampScroll bounds it before drawing.
     */
    private float scrollX;
    private float scrollDelta = 0;
    private float lastX, lastY;
    private int minScroll, maxScroll;
    private Rect leftMaskRect;
    private Rect rightMaskRect;
    private VelocityTracker velocityTracker;
    private int maxFlingVelocity;
    private Scroller scroller;
    private GestureDetector gestureDetector;
    private OnItemBarClickListener itemClickListener;
    private int clickedIndex = -1;//当前点击的是第几个bar
    private int lastClickedIndex = -1; //上次点击的第几个bar
    private Rect backgroundRect;
    private boolean drawMarkers;
    private ChartMarker marker;
    /**
     * Screen x of each bar's left and right edge for the current frame, rebuilt by drawBars on
     * every onDraw and read by line drawing, marker placement and tap hit-testing.
     */
    private List<Integer> barLeftX = new ArrayList<>();
    private List<Integer> barRightX = new ArrayList<>();

    private int viewWidth;
    private int viewHeight;
    Path linePath;
    Path highlightPath;
    private boolean selectionActive;
    private TimeInterpolator interpolator;
    /**
     * Multiplies bar heights and line point y; at 1.0 they are drawn at full size.
     */
    float animationProgress = 1.0f;

    public QmCombineChart(Context context) {
        super(context);
        init(context);
    }

    public QmCombineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public QmCombineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setOnItemBarClickListener(OnItemBarClickListener listener) {
        itemClickListener = listener;
    }

    private void init(Context context) {
        setLayerType(LAYER_TYPE_SOFTWARE, null); //关闭硬件加速
        setWillNotDraw(false);
        interpolator = new DecelerateInterpolator();
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        // Only single taps are acted on by this listener; dragging and flinging are handled
        // directly in onTouchEvent.
        gestureDetector = new GestureDetector(context, new ChartGestureListener());

        //右边距
        rightPadding = Util.dip2px(16);
        //上下边距
        topPadding = Util.dip2px(8);
        barColors[0] = Util.getColor(R.color.c_4f9efa);
        barColors[1] = Util.getColor(R.color.qm_c_F42850);

        barPaint = new Paint();
        barPaint.setColor(barColors[0]);

        axisPaint = new Paint();
        axisPaint.setStrokeWidth(2);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(Util.getDimension(R.dimen.font10));
        textPaint.setFakeBoldText(true);
        textPaint.setTypeface(FontUtil.getDinTypeface(context));
        textPaint.setColor(Util.getColor(R.color.qm_9ca7bc));


        gridPaint = new Paint();
        gridPaint.setStrokeWidth(Util.dip2px(1));
        gridPaint.setColor(Util.getColor(R.color.qm_c_EBEDF8));
        // Dashed 5 px on and 10 px off; used for the X axis, vertical guides and horizontal grid
        // lines.
        gridPaint.setPathEffect(new DashPathEffect(new float[]{5, 10}, 0));

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(Util.dip2px(3));
        linePaint.setColor(Util.getColor(R.color.qm_c_00FFED));
        linePaint.setStyle(Paint.Style.STROKE);

        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);

        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setAntiAlias(true);
        highlightPaint.setStyle(Paint.Style.FILL);
        highlightPaint.setColor(Util.getColor(R.color.qm_trans_4f9efa));
        highlightPaint.setAlpha(40);

        highlightStrokePaint = new Paint();
        highlightStrokePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(Util.dip2px(1));
        highlightStrokePaint.setStyle(Paint.Style.STROKE);
        highlightStrokePaint.setColor(Util.getColor(R.color.c_4f9efa));
        highlightStrokePaint.setPathEffect(new DashPathEffect(new float[]{2, 4}, 0));

        barRect = new Rect(0, 0, 0, 0);
        overlayRect = new Rect(0, 0, 0, 0);
        highlightRect = new Rect(0, 0, 0, 0);
        linePath = new Path();
        highlightPath = new Path();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // getStatusHeight sets bottomY and chartHeight from the height, and backgroundRect below
        // needs bottomY; bars are re-sized here only if data already arrived.
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        //计算柱状图区域
        getStatusHeight();
        leftMaskRect = new Rect(0, 0, 0, viewHeight);
        rightMaskRect = new Rect(viewWidth - rightPadding + 25, 0, viewWidth, viewHeight);
        clipRect = new Rect(0, 0, viewWidth, 0);
        backgroundRect = new Rect(0, (int) bottomY, viewWidth, viewHeight);
        if (items != null) {
            layoutBars(viewWidth, items.size());
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int minw = Util.dip2px(50);
        int w = Math.max(getSuggestedMinimumWidth(),
                resolveSize(minw, widthMeasureSpec));
        int minh = Util.dip2px(50);
        int h = Math.max(getSuggestedMinimumHeight(),
                resolveSize(minh, heightMeasureSpec));
        setMeasuredDimension(w, h);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Cleared first because drawBars appends one entry per bar each frame; stale entries would
        // shift every index.
        barLeftX.clear();
        barRightX.clear();
        canvas.drawColor(backgroundColor);
        // Only the white background is drawn until setItems has supplied both lists.
        if (items == null || lineValues == null) {
            return;
        }

        // X where the grid and X axis end, the center of the last bar: offset 60, width 80, gap 66
        // and 7 bars give 60 + 560 + 396 - 40 = 976.
        contentRight = leftOffset + barWidth * items.size() + barGap * (items.size() - 1) - barWidth / 2;
        highlightPath.reset();
        linePath.reset();
        linePath.incReserve(lineValues.size());

        clampScroll();

        // -1 is opaque white as an ARGB int; the strip below the X axis is painted with it.
        barPaint.setColor(-1);
        canvas.drawRect(backgroundRect, barPaint);
        int color = barPaint.getColor();
        leftMaskRect.right = (int) leftOffset;
        barPaint.setColor(Color.TRANSPARENT);
        canvas.drawRect(leftMaskRect, barPaint);
        canvas.drawRect(rightMaskRect, barPaint);
        barPaint.setColor(color);

        // Order matters: grid first, bars over it, then the line and points, which need the bar
        // edges drawBars just recorded, then the highlight and marker on top.
        drawYAxis(canvas);
        drawBarGuides(canvas);
        //绘制X轴
        canvas.drawLine(leftOffset, bottomY, contentRight, bottomY, gridPaint);
        drawBars(canvas);
        canvas.save();
        drawLinePoints(canvas);
        canvas.drawPath(linePath, linePaint);
        // Shown only after a tap has selected a bar, that bar is also the last one tapped, and
        // markerShown has not been turned off by a repeat tap or a tap on the marker.
        if (selectionActive && lastClickedIndex == clickedIndex && markerShown) {
            updateHighlight(clickedIndex);
            canvas.drawRect(highlightRect, highlightPaint);
            // Traces the highlight's left, top and right sides up from the X axis; close adds the
            // bottom edge, and the path is stroked dashed.
            highlightPath.moveTo(highlightRect.left, bottomY);
            highlightPath.lineTo(highlightRect.left, highlightRect.top);
            highlightPath.lineTo(highlightRect.right, highlightRect.top);
            highlightPath.lineTo(highlightRect.right, bottomY);
            highlightPath.close();
            canvas.drawPath(highlightPath, highlightStrokePaint);
            drawMarker(canvas);
        }
    }

    private void drawBarGuides(Canvas canvas) {
        for (int i = 0; i < items.size(); i++) {
            float left = leftOffset + barWidth * i + barGap * i;
            float centerX = left + barWidth / 2;
            canvas.drawLine(centerX, bottomY, centerX, bottomY - chartHeight, gridPaint);
        }
    }

    /**
     * 设置MarkerView
     */
    public void setMarker(ChartMarker marker) {
        this.marker = marker;
    }

    /**
     * 获取MarkerView
     *
     * @return marker
     */
    public ChartMarker getMarker() {
        return marker;
    }

    /**
     * 是否绘制markers
     *
     * @return
     */
    public boolean isDrawMarkers() {
        return drawMarkers;
    }

    /**
     * 你想使用标记传true,你得到MarkerView
     *
     * @param enabled
     */
    public void setDrawMarkers(boolean enabled) {
        drawMarkers = enabled;
    }


    /**
     * 打印MarkerView
     *
     * @param canvas
     */
    protected void drawMarker(Canvas canvas) {
        // Needs a marker, drawing enabled and a selected bar whose edges drawBars recorded this
        // frame.
        if (marker == null || !isDrawMarkers() || clickedIndex == -1)
            return;
        int markerHeight = marker.getMarkerHeight();
        int markerWidth = marker.getMarkerWidth();
        int dir;//标记位置:3(柱左侧),5(柱右侧),48(居中)
        float x = 0f;
        float y = bottomY / 2 - markerHeight / 2;
        // From index 8 on the marker sits left of the bar, indexes 3 to 7 center it over the bar,
        // and the first three put it on the right; index 9 with left edge 600 and marker width 200
        // gives x = 600 - 200 - 15 = 385, with y centered on half of bottomY.
        if (clickedIndex >= 8) {
            dir = 3;
            x = barLeftX.get(clickedIndex) - markerWidth - 15;
        } else if (clickedIndex >= 3) {
            dir = 48;
            x = barLeftX.get(clickedIndex) + barWidth / 2 - markerWidth / 2;
        } else {
            dir = 5;
            x = barRightX.get(clickedIndex) + 15;
        }
        BarEntry e = items.get(clickedIndex);
        // Line value for the same index, or 0 when the line list is shorter than the bar list.
        Float f = 0f;
        if (clickedIndex < lineValues.size()) {
            f = lineValues.get(clickedIndex);
        }
        marker.bindEntry(e, f, dir);
        marker.draw(canvas, x, y);
    }

    private void drawYAxis(Canvas canvas) {
        // Draws labelCount + 1 grid lines from 0 up to labelStep * labelCount, which equals
        // maxValue after setItems; step 5 and count 6 give 0, 5, ..., 30.
        for (int i = 0; i <= labelCount; i++) {
            int value = labelStep * i;
            String valueStr = value + "";
            // Linear map: 0 lands on bottomY and maxValue on bottomY - chartHeight, the top of the
            // plot.
            float y = bottomY - value / maxValue * chartHeight;
            // draw line
            canvas.drawLine(leftOffset + barWidth / 2, y, contentRight, y, gridPaint);
            //draw label
            canvas.drawText(valueStr, leftOffset - textPaint.measureText(valueStr) - 20, y + textPaint.measureText("0"), textPaint);
        }
    }

    /**
     * 绘制柱状图
     *
     * @param canvas
     */
    private void drawBars(Canvas canvas) {
        for (int i = 0; i < items.size(); i++) {
            // Bar i starts at leftOffset + i * (barWidth + barGap), moved left by scrollX.
            barRect.left = (int) (leftOffset + barWidth * i + barGap * i - scrollX);
            // chartHeight + 2 * topPadding equals bottomY, so the top sits value / maxValue of
            // chartHeight above the axis, and the bottom stays at bottomY from getStatusHeight;
            // chartHeight 300, maxValue 30 and value 12 give top = bottomY - 120.
            barRect.top = (int) chartHeight + topPadding * 2 - (int) (items.get(i).getValue() / maxValue * chartHeight * animationProgress);
            barRect.right = barRect.left + barWidth;

            barLeftX.add(barRect.left);
            barRightX.add(barRect.right);
            barPaint.setColor(barColors[0]);
            canvas.drawRect(barRect, barPaint);

            // The stacked segment rises from the bar top by its own share: stacked value 6 in the
            // same example puts its top at bottomY - (60 + 120) = bottomY - 180.
            overlayRect.top = (int) chartHeight + topPadding * 2 - (int) ((int) (items.get(i).getNotFinishCount() / maxValue * chartHeight) * animationProgress + chartHeight * (items.get(i).getValue() / maxValue));
            overlayRect.left = (int) (leftOffset + barWidth * i + barGap * i - scrollX);
            overlayRect.right = barRect.left + barWidth;
            overlayRect.bottom = barRect.top;
            barPaint.setColor(barColors[1]);
            canvas.drawRect(overlayRect, barPaint);
            // Each label is centered under its bar by shifting left by half the excess of text
            // width over bar width, and placed 15 dp below the axis.
            String xLabel = items.get(i).getLabel();

            // The tapped bar's label is blue; when nothing is tapped, a label equal to 今天 is blue
            // instead; the others are grey.
            if (i == clickedIndex) {
                textPaint.setColor(Util.getColor(R.color.c_4f9efa));
                canvas.drawText(xLabel, barRect.left - ((textPaint.measureText(xLabel)) - barWidth) / 2f, barRect.bottom + Util.dip2px(15), textPaint);
                textPaint.setColor(Util.getColor(R.color.qm_9ca7bc));
            } else if (clickedIndex == -1 && xLabel.equals("今天")) {
                textPaint.setColor(Util.getColor(R.color.c_4f9efa));
                canvas.drawText(xLabel, barRect.left - ((textPaint.measureText(xLabel)) - barWidth) / 2f, barRect.bottom + Util.dip2px(15), textPaint);
            } else {
                textPaint.setColor(Util.getColor(R.color.qm_9ca7bc));
                canvas.drawText(xLabel, barRect.left - ((textPaint.measureText(xLabel)) - barWidth) / 2f, barRect.bottom + Util.dip2px(15), textPaint);
            }
        }
    }

    /**
     * 计算高亮矩形
     *
     * @param index
     */
    private void updateHighlight(int index) {
        // The box is the bar widened by 15 px on each side and runs from the axis up to the full
        // value plus stacked total, not scaled by animationProgress; total 18, chartHeight 300 and
        // maxValue 30 put its top 180 px above the axis.
        highlightRect.left = (int) (leftOffset - 15 + barWidth * index + barGap * index - scrollX);
        barRect.top = (int) chartHeight + topPadding * 2 - (int) (items.get(index).getValue() / maxValue * chartHeight * animationProgress);
        highlightRect.right = highlightRect.left + barWidth + 30;
        highlightRect.bottom = barRect.bottom;
        float height1 = items.get(index).getValue();
        float height2 = items.get(index).getNotFinishCount();
        float height = height1 + height2;
        highlightRect.top = barRect.bottom - (int) (height * chartHeight / maxValue);
    }

    /**
     * 绘制折点
     *
     * @param canvas
     */
    private void drawLinePoints(Canvas canvas) {
        // Must run after drawBars, since each point sits at a recorded bar center, so lineValues
        // may not be longer than items; y uses the bar scale, then the whole y is multiplied by
        // animationProgress.
        for (int i = 0; i < lineValues.size(); i++) {
            float height = (lineValues.get(i) / maxValue * chartHeight);
            pointPaint.setColor(Util.getColor(R.color.qm_c_00FFED));
            canvas.drawCircle((float) (barLeftX.get(i) + barWidth / 2), ((barRect.bottom - height)) * animationProgress, 8, pointPaint);
            if (i == 0) {
                linePath.moveTo((float) (barLeftX.get(i) + barWidth / 2), ((barRect.bottom - height)) * animationProgress);
            } else {
                linePath.lineTo((float) (barLeftX.get(i) + barWidth / 2), ((barRect.bottom - height)) * animationProgress);
            }
        }
    }

    /**
     * Gives a fresh or cleared tracker on each ACTION_DOWN; ACTION_MOVE and ACTION_UP use it
     * without a null check.
     */
    private void resetVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else {
            velocityTracker.clear();
        }
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public void computeScroll() {
        // While a fling runs, the scroller's x change since the last frame is added to scrollX;
        // lastX serves here as the scroller's previous x, seeded at ACTION_UP.
        if (scroller.computeScrollOffset()) {
            scrollDelta = scroller.getCurrX() - lastX;
            scrollX += scrollDelta;
            lastX = scroller.getCurrX();
            postInvalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                scroller.abortAnimation();
                resetVelocityTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Velocity in px per second, capped at the system maximum; the fling uses half of
                // it, negated, so a leftward swipe raises scrollX as a leftward drag does.
                velocityTracker.addMovement(event);
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int xVelocity = (int) velocityTracker.getXVelocity();
                velocityTracker.clear();
                scroller.fling((int) event.getX(), (int) event.getY(), -xVelocity / 2, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
                lastX = event.getX();
                lastY = event.getY();
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = event.getX();
                float currentY = event.getY();
                scrollDelta = lastX - currentX;
                scrollX += scrollDelta;
                lastX = currentX;
                lastY = currentY;
                invalidate();
                velocityTracker.addMovement(event);
                break;
            // Other actions go to the default handler and skip the gesture detector; DOWN, MOVE,
            // UP and CANCEL reach it, so single taps are recognized.
            default:
                return super.onTouchEvent(event);
        }
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    private void clampScroll() {
        if (scrollX < 0) {
            scrollX = 0;
        }
        if (scrollX > minScroll - maxScroll) {
            scrollX = minScroll - maxScroll;
        }
    }

    private Rect clipRect;

    /**
     * Bars run from twice topPadding down to the height minus half of topPadding and 35 px for X
     * labels; height 600 and topPadding 24 give top 48, bottom 553 and chartHeight 505.
     */
    private void getStatusHeight() {
        barRect.top = topPadding * 2;
        barRect.bottom = viewHeight - topPadding / 2 - 35;
        chartHeight = barRect.bottom - barRect.top;//柱状图图高度
        bottomY = barRect.bottom;
    }

    /**
     * 设置柱状图及折线数据
     *
     * @param items
     * @param lineValues
     */
    public void setItems(List<BarEntry> items, List<Float> lineValues) {
        // Null lists are rejected, while an empty bar list is ignored and whatever data was shown
        // before is kept.
        if (items == null || lineValues == null) {
            throw new RuntimeException("BarChartView.setItems(): the param items cannot be null.");
        }
        if (items.size() == 0) {
            return;
        }
        this.items = items;
        this.lineValues = lineValues;
        // A selection past the end of the new list is dropped along with its marker.
        if (clickedIndex >= items.size()) {
            clickedIndex = -1;
            lastClickedIndex = -1;
            markerShown = false;
        }
        // Starts from the first entry and keeps the largest value plus stacked value; entries (12,
        // 6) and (20, 3) give 23.
        float maxValue1 = items.get(0).getValue();
        maxValue = maxValue1 + items.get(0).getNotFinishCount();
        for (BarEntry entry : items) {
            float temp1 = entry.getValue();
            float temp2 = entry.getNotFinishCount();
            float max = temp1 + temp2;
            if (max > maxValue) {
                maxValue = max;
            }
        }
        // updateLeftOffset rounds maxValue up to the axis top and sets leftOffset, which
        // layoutBars needs, so this order must hold; viewWidth may still be 0 here, and
        // onSizeChanged sizes the bars again.
        updateLeftOffset(maxValue);
        if (this.items != null) {
            layoutBars(viewWidth, this.items.size());
        }
        invalidate();
    }

    public void setLeftYAxisLabels(String labels) {
        this.leftYAxisLabels = labels;
    }

    private void layoutBars(int width, int num) {
        int minWidth = Util.dip2px(8);

        barGap = Util.dip2px(22);
        // Splits the width left after Y labels, right padding and gaps evenly: 1080 wide, offset
        // 60, padding 48 and 7 bars with 66 px gaps give (1080 - 60 - 48 - 396) / 7 = 82; below
        // the minimum, bars are 8 dp wide.
        int barWidth = (width - (int) leftOffset - rightPadding - barGap * (num - 1)) / num;
        if (barWidth >= minWidth) {

        } else {//超出一屏，则按最小宽度来
            barWidth = minWidth;
        }
        this.barWidth = barWidth;
        minScroll = 0;
        maxScroll = 0;
    }

    /**
     * 动态设置左边距
     *
     * @param maxValue
     */
    private void updateLeftOffset(float maxValue) {
        float max = 0;
        // Picks a base step from the size of maxValue; up to 10 the axis is fixed at 0 to 10 in
        // steps of 2.
        if (maxValue <= 10f) {
            max = computeAxisMax(10f, 2);
        } else if (maxValue <= 30f) {
            max = computeAxisMax(maxValue, 5);
        } else if (maxValue <= 50f) {
            max = computeAxisMax(maxValue, 10);
        } else if (maxValue <= 100f) {
            max = computeAxisMax(maxValue, 20);
        } else if (maxValue <= 300f) {
            max = computeAxisMax(maxValue, 50);
        } else if (maxValue <= 500f) {
            max = computeAxisMax(maxValue, 100);
        } else {
            max = computeAxisMax(maxValue, 200);
        }
        // leftOffset holds what CalculateUtil reports for the rounded axis top and the label
        // paint; bars and grid start at this x.
        leftOffset = CalculateUtil.getDivisionTextMaxWidth(max, textPaint);
    }

    /**
     * 计算Y轴分段数值
     *
     * @param rawMax
     * @param axisSegment
     * @return
     */
    private float computeAxisMax(float rawMax, int axisSegment) {
        // Adds labels up to six while count * step is below rawMax, then widens the step by 10 at
        // a time: 27 with step 5 stops at 6 x 5 = 30, and 1500 with step 200 reaches six labels at
        // 1200, then climbs to step 250 for 1500.
        int step = axisSegment;
        labelCount = 1;
        while (labelCount * step < rawMax) {
            if (labelCount < 6) {
                labelCount++;
            } else {
                step += 10;
            }
        }
        labelStep = step;
        // Writes the field maxValue, which the parameter in updateLeftOffset hides, so bars and
        // line scale against the rounded axis top.
        maxValue = labelStep * labelCount;
        return maxValue;
    }

    /**
     * 设置当前点击的bar
     *
     * @param index 当前点击的bar索引
     */
    public void setClicked(int index) {
        clickedIndex = index;
    }

    /**
     * 点击柱状图判断获取第几个bar
     *
     * @param x x轴坐标
     * @param y y轴坐标
     * @return
     */
    private int findBarIndex(float x, float y) {
        int clicedBarIndex = -1;
        if (items == null) {
            return clicedBarIndex;
        }
        // Uses the edges from the last draw; bars are stored left to right, so the scan stops at
        // the first bar starting right of the tap, and a tap up to 15 px past a bar's right edge
        // still selects it, as bar 100 to 140 with x 150.
        for (int i = 0; i < items.size(); i++) {
            float left = barLeftX.get(i);
            float right = barRightX.get(i);
            if (x < left) {
                break;
            }
            if (left <= 0 + x + 15 && x <= right + 15) {
                //左右同时扩张15像素，当点击有效
                clicedBarIndex = i;
                break;
            }
        }
        return clicedBarIndex;
    }

    public interface OnItemBarClickListener {
        public void onClick(int index);
    }

    private class ChartGestureListener implements GestureDetector.OnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            float x = e.getX();
            float y = e.getY();

            // The marker's box is recomputed with drawMarker's placement rules; bottom holds the
            // smaller y and top the larger, bottomY / 2 minus and plus half the marker height.
            int markerHeight = marker.getMarkerHeight();
            int markerWidth = marker.getMarkerWidth();
            float bottom = bottomY / 2 - markerHeight / 2;
            float top = bottomY / 2 + markerHeight / 2;
            float left;
            if (markerShown) {
                if (clickedIndex >= 8) {
                    left = barLeftX.get(clickedIndex) - markerWidth - 15;
                } else if (clickedIndex >= 3) {
                    left = barLeftX.get(clickedIndex) + barWidth / 2 - markerWidth / 2;
                } else {
                    left = barRightX.get(clickedIndex) + 15;
                }
                // A tap inside the open marker only hides it and consumes the tap.
                if (x > left && x < markerWidth + left && y > bottom && y < top) {
                    markerShown = false;
                    invalidate();
                    return true;
                }
            }
            int findBarIndex = findBarIndex(x, y);
            if (findBarIndex != -1) {
                // Tapping the bar already shown toggles its marker, and tapping another shows the
                // marker and makes that bar the last one tapped; the listener hears the index
                // before clickedIndex is updated.
                if (lastClickedIndex == findBarIndex) {
                    markerShown = !markerShown;
                } else {
                    markerShown = true;
                    lastClickedIndex = findBarIndex;
                }
                if (null != itemClickListener)
                    itemClickListener.onClick(findBarIndex);

                setClicked(findBarIndex);
                selectionActive = true;
                invalidate();
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    }
}
