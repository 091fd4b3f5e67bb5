/*
 * Draws a combined chart on a white background. Each BarItem gets a column with its stacked value
 * on top, and two dashed, smoothed curves with dots run across the columns. A left value axis is
 * rounded to five equal steps and a right axis is labelled 0–100%. setItems fixes the axis scale
 * and bar spacing, onSizeChanged derives the baseline and plot height, and onDraw draws axes,
 * grid, bars and curves, plus a shaded highlight and a MarkerRenderer popup for a selected bar.
 * drawBars records each bar's on-screen edges, and the curves, the marker and tap hit-testing read
 * those edges back. Drags and Scroller flings move scrollOffset, while single taps select a bar,
 * toggle its marker and notify the click listener.
 */
package com.calsalia.property.crm.widget.chart;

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

import com.calsalia.property.R;
import com.selvevio.plugin.common.library.utils.CalculateUtil;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.utils.FontUtil;
import com.selvevio.sdk.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义组合图表
 */
public class CrmCombineChart extends View {
    /**
     * Receives every action that onTouchEvent handles; only its single-tap callback does anything.
     */
    private GestureDetector gestureDetector;
    private OnItemBarClickListener itemClickListener;

    /**
     * Gets a bar index each time setClicked accepts one, including a repeat tap on the same bar
     * and the automatic pick of the bar labelled 昨天.
     */
    public interface OnItemBarClickListener {
        void onClick(int index);
    }

    public void setOnItemBarClickListener(OnItemBarClickListener listener) {
        itemClickListener = listener;
    }

    //背景颜色
    private static final int backgroundColor = Color.parseColor("#ffffff");

    private int horizontalPadding;
    private int smallPadding;

    //画笔
    private Paint barPaint;
    private Paint strokePaint;
    private Paint textPaint;
    private Paint gridPaint;
    private Paint dotPaint;
    private Paint pointPaint;
    private Paint primaryLinePaint;
    private Paint secondaryLinePaint;
    private Paint highlightPaint;
    private Paint highlightBorderPaint;

    //柱子
    private Rect barRect;
    private Rect secondaryBarRect;
    /**
     * Only slots 0 (primary bar) and 1 (stacked segment) are filled.
     */
    private int[] barColors = new int[3];

    /**
     * The mask and plot rects are built in onSizeChanged, and onDraw uses them once items are set.
     */
    private Rect leftMaskRect;
    private Rect rightMaskRect;
    private Rect clipRect;
    private Rect plotRect;
    private Rect highlightRect;

    //绘图数据
    private List<BarItem> items;

    /**
     * Last finger x, or during a fling the scroller's last x; each delta taken against it is added
     * to scrollOffset.
     */
    private float lastTouchX;
    private float lastTouchY;
    private Scroller scroller;
    private int maxFlingVelocity;

    private int screenWidth;
    /**
     * Axis top: after setItems it equals axisStep * tickCount, so a value equal to it reaches the
     * plot top.
     */
    private float maxValue;
    private String leftYAxisLabel = "";

    /**
     * Toggled by setClicked and cleared by a tap inside the marker; the highlight and marker are
     * drawn only while it is true.
     */
    private boolean markerVisible = false;

    private MarkerRenderer marker;
    private boolean drawMarkers;


    private int barGap;
    private int viewHeight;
    /**
     * Y of the bars' bottom edge, equal to barRect.bottom, set in getStatusHeight.
     */
    private float baselineY;

    /**
     * Reused every frame and reset at the start of onDraw.
     */
    Path highlightPath;
    Path primaryLinePath;
    Path secondaryLinePath;

    /**
     * Five steps give six axis labels, from 0 up to the axis top.
     */
    private static int tickCount = 5;
    private int axisStep;

    private int barWidth;
    /**
     * -1 means nothing is selected; drawBars then selects the item labelled 昨天.
     */
    private int selectedIndex = -1;
    private int lastClickedIndex = -1;
    /**
     * Subtracted from each bar's x in drawBars and clamped at the start of every onDraw.
     */
    private float scrollOffset;
    private int viewportWidth;
    private float scrollDelta = 0;

    private float chartHeight;
    private VelocityTracker velocityTracker;

    /**
     * Factor from 0 to 1 applied to bar heights and curve y values; it is package-private so
     * ProgressUpdateListener can write it, and 1 draws the finished chart.
     */
    float animationProgress = 1f;
    /**
     * X of the last bar's centre before scrolling; the horizontal grid lines, the baseline and the
     * right-axis labels are placed from it.
     */
    private float contentRight;
    private int maxScroll;
    private TimeInterpolator interpolator = new DecelerateInterpolator();
    private float leftOffset;
    private boolean hasSelection;
    /**
     * Screen-space bar edges, refilled by drawBars each frame in item order; drawLines, drawMarker
     * and the tap handlers index them by item position.
     */
    private List<Integer> barLefts = new ArrayList<>();
    private List<Integer> barRights = new ArrayList<>();

    public CrmCombineChart(Context context) {
        super(context);
        initView(context);
    }

    public CrmCombineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CrmCombineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setWillNotDraw(false);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        gestureDetector = new GestureDetector(context, new GestureListener());

        horizontalPadding = Util.dip2px(16);
        smallPadding = Util.dip2px(8);
        // Layout width is the screen width minus 16 dp on each side, used instead of the view's
        // own width for bar spacing and masks.
        screenWidth = ScreenUtil.getScreenWidth(context) - Util.dip2px(16) * 2;

        barColors[0] = Util.getColor(R.color.c_4f9efa);
        barColors[1] = Util.getColor(R.color.crm_inlocation);

        barPaint = new Paint();
        barPaint.setColor(barColors[0]);

        strokePaint = new Paint();
        strokePaint.setStrokeWidth(2f);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(Util.getDimension(R.dimen.font10));
        textPaint.setFakeBoldText(true);
        textPaint.setTypeface(FontUtil.getDinTypeface(context));
        textPaint.setColor(Util.getColor(R.color.c_ff9ca7bc));

        gridPaint = new Paint();
        gridPaint.setStrokeWidth(Util.dip2px(1));
        gridPaint.setColor(Util.getColor(R.color.c_EBEDF8));
        gridPaint.setPathEffect(new DashPathEffect(new float[]{5, 10}, 0));

        primaryLinePaint = new Paint();
        primaryLinePaint.setAntiAlias(true);
        primaryLinePaint.setStrokeWidth(Util.dip2px(1));
        primaryLinePaint.setColor(Util.getColor(R.color.c_FF5A32));
        primaryLinePaint.setStyle(Paint.Style.STROKE);
        primaryLinePaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));

        secondaryLinePaint = new Paint();
        secondaryLinePaint.setAntiAlias(true);
        secondaryLinePaint.setStrokeWidth(Util.dip2px(1));
        secondaryLinePaint.setColor(Util.getColor(R.color.c_00FFED));
        secondaryLinePaint.setStyle(Paint.Style.STROKE);
        secondaryLinePaint.setPathEffect(new DashPathEffect(new float[]{5, 5}, 0));

        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);
        pointPaint.setColor(Util.getColor(R.color.c_00FFED));

        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Util.getColor(R.color.white));

        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setAntiAlias(true);
        highlightPaint.setStyle(Paint.Style.FILL);
        highlightPaint.setColor(Util.getColor(R.color.trans_4f9efa));
        // Calling setAlpha after setColor replaces the colour's alpha with 40 out of 255.
        highlightPaint.setAlpha(40);

        highlightBorderPaint = new Paint();
        highlightBorderPaint.setAntiAlias(true);
        highlightBorderPaint.setStyle(Paint.Style.STROKE);
        highlightBorderPaint.setColor(Util.getColor(R.color.c_0084FF));
        highlightBorderPaint.setPathEffect(new DashPathEffect(new float[]{2, 4}, 0));

        barRect = new Rect(0, 0, 0, 0);
        secondaryBarRect = new Rect(0, 0, 0, 0);
        highlightRect = new Rect(0, 0, 0, 0);

        primaryLinePath = new Path();
        secondaryLinePath = new Path();
        highlightPath = new Path();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Takes the measured height rather than h. getStatusHeight must run after viewHeight is
        // set and before plotRect is built, because plotRect's top is the baselineY it computes.
        int height = getMeasuredHeight();
        viewHeight = height;

        getStatusHeight();

        int top = 0;

        leftMaskRect = new Rect(0, top, 0, height);
        rightMaskRect = new Rect(screenWidth - horizontalPadding + 25, top, screenWidth, height);
        clipRect = new Rect(0, 0, screenWidth, 0);
        plotRect = new Rect(0, (int) baselineY, screenWidth, height);

        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 50 dp is the fallback for both dimensions. resolveSize keeps an exact spec's size and
        // caps the fallback by an at-most spec.
        int desiredHeight = Util.dip2px(50);
        setMeasuredDimension(Math.max(getSuggestedMinimumWidth(), resolveSize(desiredHeight, widthMeasureSpec)), Math.max(getSuggestedMinimumHeight(), resolveSize(desiredHeight, heightMeasureSpec)));

        viewHeight = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // drawBars appends fresh edges every frame; clearing first keeps the lists index-aligned
        // with items.
        barLefts.clear();
        barRights.clear();
        canvas.drawColor(backgroundColor);
        // Before setItems, only the background is drawn.
        if (items == null)
            return;
        // Equals the last bar's left edge plus half a bar. Example: leftOffset 30, barWidth 24, 3
        // bars, barGap 100 gives 30 + 72 + 200 - 12 = 290.
        contentRight = leftOffset + barWidth * items.size() + barGap * (items.size() - 1) - barWidth / 2;
        highlightPath.reset();
        primaryLinePath.reset();
        primaryLinePath.incReserve(items.size());
        secondaryLinePath.reset();
        secondaryLinePath.incReserve(items.size());
        // Clamped before any bar x is computed, so the whole frame uses the bounded offset.
        clampScroll();

        barPaint.setColor(Color.WHITE);
        canvas.drawRect(plotRect, barPaint);

        int maskColor = barPaint.getColor();

        // The left mask widens with leftOffset, the space reserved for value labels.
        leftMaskRect.right = (int) leftOffset;

        barPaint.setColor(Color.TRANSPARENT);

        canvas.drawRect(leftMaskRect, barPaint);
        canvas.drawRect(rightMaskRect, barPaint);
        barPaint.setColor(maskColor);

        // Axes and grid go first so bars, curves and highlight paint over them. drawBars must
        // precede drawLines and drawMarker because both read barLefts and barRights.
        drawYAxisLabels(canvas);
        drawGridLines(canvas);

        canvas.drawLine(leftOffset, baselineY, contentRight, baselineY, gridPaint);

        drawBars(canvas);
        canvas.save();
        drawLines(canvas);


        // Drawn only after setClicked has selected a bar and while its marker is toggled on.
        // setClicked leaves lastClickedIndex equal to selectedIndex whenever it accepts an index.
        if (hasSelection && lastClickedIndex == selectedIndex) {
            if (markerVisible) {
                updateHighlight(selectedIndex);
                canvas.drawRect(highlightRect, highlightPaint);
                // The outline runs up the left side, across the top and down the right side;
                // close() adds the bottom edge along the baseline.
                highlightPath.moveTo(highlightRect.left, baselineY);
                highlightPath.lineTo(highlightRect.left, highlightRect.top);
                highlightPath.lineTo(highlightRect.right, highlightRect.top);
                highlightPath.lineTo(highlightRect.right, baselineY);
                highlightPath.close();
                canvas.drawPath(highlightPath, highlightBorderPaint);
                drawMarker(canvas);
            }
        }
    }

    private void drawGridLines(Canvas canvas) {
        // Since maxValue equals axisStep * tickCount, lastV works out to baselineY - chartHeight.
        // Each vertical dashed line therefore spans the full plot height at a bar centre.
        float lastV = baselineY - axisStep * tickCount / maxValue * chartHeight;
        for (int i = 0; i < items.size(); i++) {
            float barLeft = leftOffset + barWidth * i + barGap * i;
            float x = barLeft + barWidth / 2;
            canvas.drawLine(x, baselineY, x, lastV, gridPaint);
        }
    }

    public void setMarker(MarkerRenderer marker) {
        this.marker = marker;
    }

    public MarkerRenderer getMarker() {
        return marker;
    }

    /**
     * set this to true to draw the marker view (popup with information when
     * touching the chart)
     */
    public void setDrawMarkers(boolean enabled) {
        this.drawMarkers = enabled;
    }

    public boolean isDrawMarkers() {
        return drawMarkers;
    }

    protected void drawMarker(Canvas canvas) {
        // Needs a marker, the drawMarkers flag and a selection; it also relies on barLefts and
        // barRights filled earlier in this frame.
        if (marker == null || !isDrawMarkers() || selectedIndex == -1) {
            return;
        }
        int markerHeight = marker.getMarkerHeight();
        int markerWidth = marker.getMarkerWidth();
        // Centres the marker on the point halfway between the view top and the baseline. Example:
        // baselineY 257 and markerHeight 100 give 78.5.
        float top = baselineY / 2 - markerHeight / 2;

        float left = 0;
        int orientation = 5;
        // Bars from index 4 on get the marker on their left, ending 15 px before the bar, with 3
        // passed to bindData. Earlier bars get it 15 px right of the bar with 5. Example: bar left
        // 400 and marker width 120 give left 265.
        if (selectedIndex >= 4) {
            left = barLefts.get(selectedIndex) - markerWidth - 15;
            orientation = 3;
        } else {
            left = barRights.get(selectedIndex) + 15;
        }
        BarItem barEntry = items.get(selectedIndex);
        marker.bindData(barEntry, orientation);
        marker.draw(canvas, left, top);
    }


    private void drawYAxisLabels(Canvas canvas) {
        textPaint.setColor(Util.getColor(R.color.c_ff9ca7bc));
        int completeRate = 0;
        // Ticks run i = 0..tickCount. Example: axisStep 5, chartHeight 225, baselineY 257: i = 2
        // gives v = 10 and y = 257 - 10/25 * 225 = 167.
        for (int i = 0; i <= tickCount; i++) {
            int v = axisStep * i;
            String values = v + "";

            float y = baselineY - ((float) v / maxValue) * chartHeight;

            canvas.drawLine(leftOffset + barWidth / 2, y, contentRight, y, gridPaint);//画网格
            // Value labels are right-aligned 20 px left of leftOffset and shifted down by the
            // width of a "0" glyph.
            canvas.drawText(values, leftOffset - textPaint.measureText(values) - 20f, y + textPaint.measureText("0"), textPaint);
            // The right axis counts 0 to 100 in steps of 20, one step per tick.
            canvas.drawText(completeRate + "%", contentRight + 25f, y + 10f, textPaint);
            completeRate += 20;
        }
    }


    private void drawBars(Canvas canvas) {
        for (int i = 0; i < items.size(); i++) {
            //绘制第一个表格
            int left = (int) (leftOffset + barWidth * i + barGap * i - scrollOffset);
            barRect.left = left;
            // chartHeight + 2 * smallPadding equals barRect.bottom from getStatusHeight, so the
            // bar rises from the baseline; only top is set here because bottom persists. Example:
            // value 10, maxValue 25, chartHeight 225, progress 1 gives a 90 px bar.
            barRect.top = ((int) ((int) chartHeight + smallPadding * 2) - (int) (items.get(i).getBarValue() / maxValue * chartHeight * animationProgress));
            barRect.right = barRect.left + barWidth;

            barLefts.add(barRect.left);
            barRights.add(barRect.right);

            barPaint.setColor(barColors[0]);
            canvas.drawRect(barRect, barPaint);

            //绘制第二个表格
            secondaryBarRect.top = ((int) chartHeight + smallPadding * 2) - (int) (
                    (int) (items.get(i).getStackedValue() / maxValue * chartHeight) * animationProgress + chartHeight * (items.get(i).getBarValue() / maxValue));
            secondaryBarRect.left = (int) (leftOffset + barWidth * i + barGap * i - scrollOffset);
            secondaryBarRect.right = barRect.left + barWidth;
            // The stacked segment sits on the primary bar. Its top is raised above the baseline by
            // the stacked height times progress plus the primary bar's full height, and its bottom
            // is the primary bar's top. Example: stacked 5 over bar 10 with maxValue 25 and
            // chartHeight 225 spans 90 to 135 px above the baseline.
            secondaryBarRect.bottom = barRect.top;
            barPaint.setColor(barColors[1]);
            canvas.drawRect(secondaryBarRect, barPaint);

            String dayText = items.get(i).getLabel();

            if (i == selectedIndex) {
                textPaint.setColor(Util.getColor(R.color.c_0084FF));
                // Centres the label under the bar by shifting left half of (text width - bar
                // width), and places it 15 dp below the baseline.
                canvas.drawText(dayText, barRect.left - (textPaint.measureText(dayText) - barWidth) / 2, barRect.bottom + Util.dip2px(15), textPaint);
                textPaint.setColor(Util.getColor(R.color.c_ff9ca7bc));
            } else if (selectedIndex == -1 && dayText.equals("昨天")) {
                textPaint.setColor(Util.getColor(R.color.c_0084FF));
                setClicked(i);
                canvas.drawText(dayText, barRect.left - (textPaint.measureText(dayText) - barWidth) / 2, barRect.bottom + Util.dip2px(15), textPaint);
            } else {
                textPaint.setColor(Util.getColor(R.color.c_ff9ca7bc));
                canvas.drawText(dayText, barRect.left - (textPaint.measureText(dayText) - barWidth) / 2, barRect.bottom + Util.dip2px(15), textPaint);
            }
        }
    }

    private void updateHighlight(int index) {
        // The highlight spans the selected bar plus 15 px on each side (width barWidth + 30), from
        // the top tick down to the baseline.
        int left = (int) (leftOffset - 15f + barWidth * index + barGap * index - scrollOffset);
        highlightRect.left = left;

        barRect.top = ((int) ((int) chartHeight + smallPadding * 2) - (int) (items.get(index).getBarValue() / maxValue * chartHeight * animationProgress));

        highlightRect.right = highlightRect.left + barWidth + 30;
        highlightRect.bottom = barRect.bottom;

        float y = baselineY - ((float) (axisStep * tickCount) / maxValue) * chartHeight;
        highlightRect.top = (int) y;

    }

    private void drawLines(Canvas canvas) {
        for (int i = 0; i < items.size(); i++) {
            // Line values are read as percent of chartHeight, matching the right-hand 0–100% axis.
            // Example: 60 with chartHeight 225 sits 135 px above the baseline.
            float pv = items.get(i).getLineValue() * chartHeight / 100;
            float x = (float) barLefts.get(i) + barWidth / 2;
            // Progress scales the whole y coordinate, so while animating, points move down from
            // the view's top edge toward their place.
            float y = (barRect.bottom - pv) * animationProgress;
            if (i == 0) {
                primaryLinePath.moveTo(x, y);
            } else {
                float prev = items.get(i - 1).getLineValue() * chartHeight / 100;
                // Both control points sit barGap/2 left of the current point, at the previous and
                // the current height. Each segment therefore leaves and arrives with a flat
                // tangent.
                primaryLinePath.cubicTo(x - barGap / 2, (barRect.bottom - prev) * animationProgress, x - barGap / 2, y, x, y);
            }

            float pv2 = items.get(i).getSecondaryLineValue() * chartHeight / 100;
            float y2 = (barRect.bottom - pv2) * animationProgress;
            if (i == 0) {
                secondaryLinePath.moveTo(x, y2);
            } else {
                float prev2 = items.get(i - 1).getSecondaryLineValue() * chartHeight / 100;
                secondaryLinePath.cubicTo(x - barGap / 2, (barRect.bottom - prev2) * animationProgress, x - barGap / 2, y2, x, y2);

            }
        }
        // Curves are stroked before the dots so the dots cover them.
        canvas.drawPath(primaryLinePath, primaryLinePaint);
        canvas.drawPath(secondaryLinePath, secondaryLinePaint);
        for (int i = 0; i < items.size(); i++) {
            float pv = items.get(i).getLineValue() * chartHeight / 100;
            float x = (float) barLefts.get(i) + barWidth / 2;
            float y = (barRect.bottom - pv) * animationProgress;
            pointPaint.setColor(Util.getColor(R.color.c_FF5A32));
            // Each point is an 8 px coloured disc with a 3 px white centre; pointPaint's colour is
            // switched for each series.
            canvas.drawCircle(x, y, 8, pointPaint);
            canvas.drawCircle(x, y, 3, dotPaint);

            float pv2 = items.get(i).getSecondaryLineValue() * chartHeight / 100;
            float y2 = (barRect.bottom - pv2) * animationProgress;
            pointPaint.setColor(Util.getColor(R.color.c_00FFED));
            canvas.drawCircle(x, y2, 8, pointPaint);
            canvas.drawCircle(x, y2, 3, dotPaint);
        }

    }

    //初始化或者清空速度追踪器
    private void resetVelocityTracker() {
        // Keeps one tracker across gestures while it exists and empties it for a new one.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else {
            velocityTracker.clear();
        }
    }

    /**
     * @see VelocityTracker#clear()
     * @see VelocityTracker#recycle()
     * 如果速度追踪器不为null,则回收,
     */
    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public void computeScroll() {
        // During a fling the scroller's x moves opposite to the finger, because the velocity is
        // negated in onTouchEvent. currX - lastTouchX therefore has the same sign as a drag delta;
        // postInvalidate keeps frames coming until the scroller finishes.
        if (scroller.computeScrollOffset()) {
            //表示在移动，获取当前x
            scrollDelta = scroller.getCurrX() - lastTouchX;
            scrollOffset += scrollDelta;
            lastTouchX = scroller.getCurrX();
            // 通知view重绘
            postInvalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x;
        float y;
        // getAction() is compared unmasked, so any other action value falls to default and skips
        // the gesture detector.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x = event.getX();
                y = event.getY();
                lastTouchX = x;
                lastTouchY = y;
                //当view手指按下时取消动画
                scroller.abortAnimation();//停止动画
                resetVelocityTracker();//清空并初始化速度追踪器
                break;
            case MotionEvent.ACTION_MOVE:
                x = event.getX();
                y = event.getY();
                // A finger moving left gives a positive delta, raising scrollOffset and moving
                // bars left.
                scrollDelta = lastTouchX - x;//上次触摸的x
                scrollOffset += scrollDelta;
                lastTouchX = x;
                lastTouchY = y;
                invalidate();
                // Relies on the tracker created at ACTION_DOWN of the same gesture.
                velocityTracker.addMovement(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.addMovement(event);
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);//计算1秒内View速度
                // Velocity is in px per second, capped at the system's maximum fling velocity.
                int xV = (int) velocityTracker.getXVelocity();//x速度
                velocityTracker.clear();//清空追踪器

                //当前View X坐标 当前View Y坐标 滑动速度 最小x滚动坐标 最大x滚动坐标 最小y滚动坐标 最大y滚动坐标
                scroller.fling((int) event.getX(), (int) event.getY(), -xV / 2, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
                // The fling starts from the lift-off point with half the negated x velocity and an
                // unbounded x range; y bounds of 0..0 keep it horizontal. Resetting lastTouchX to
                // that point makes computeScroll's first delta start from zero.
                lastTouchX = event.getX();
                lastTouchY = event.getY();

                //回收
                recycleVelocityTracker();
                break;
            default:
                return super.onTouchEvent(event);
        }

        // Feeding handled actions to the detector lets it recognise single taps; returning true
        // keeps the rest of the gesture coming here.
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    private void clampScroll() {
        // The upper bound is checked last, so it wins if the range is inverted. With both fields
        // zeroed by computeBarLayout, the offset is held at 0.
        if (scrollOffset < 0) scrollOffset = 0;
        if (scrollOffset > maxScroll - viewportWidth) scrollOffset = maxScroll - viewportWidth;
    }

    /**
     * Handles only taps; scrolling happens in onTouchEvent, so onScroll and onFling decline.
     */
    private class GestureListener implements GestureDetector.OnGestureListener {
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
            // Taps need a marker set through setMarker, since its size is read before any other
            // check.
            int markerHeight = marker.getMarkerHeight();
            int markerWidth = marker.getMarkerWidth();
            float top = baselineY / 2 - markerHeight / 2;
            float bottom = baselineY / 2 + markerHeight / 2;

            // While the marker shows, a tap inside its box hides it without changing the
            // selection. The box lies one bar width beside the selected bar, on the left from
            // index 4 on.
            if (markerVisible) {
                float left = 0;
                if (selectedIndex >= 4) {
                    left = barLefts.get(selectedIndex) - barWidth - markerWidth;
                } else {
                    left = barRights.get(selectedIndex) + barWidth;
                }
                float right = left + markerWidth;
                if (x > left && x < right && y > top && y < bottom) {
                    markerVisible = false;
                    invalidate();
                    return true;
                }
            }
            // A tap outside every bar yields -1, which setClicked ignores, so the selection stays.
            int items = findItemAt(x, y);
            setClicked(items);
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

    /**
     * 通过点击获取对应item的位置
     */
    private int findItemAt(float x, float y) {
        // Scans left to right and stops at the first bar whose left edge lies right of x, since
        // later bars lie further right. A hit needs x between a bar's left edge and 15 px past its
        // right edge. Example: left 100, right 116: x = 125 selects it, x = 98 ends the scan.
        for (int i = 0; items != null && i < items.size(); i++) {
            float left = barLefts.get(i);
            float right = barRights.get(i);
            if (x < left) {
                break;
            }
            if (left <= 15 + x && x <= right + 15) {
                return i;
            }
        }
        return -1;
    }


    /**
     * 计算柱子绘制区域的上下边界及图表高度
     */
    private void getStatusHeight() {

        // The plot starts 2 * smallPadding from the top and ends smallPadding/2 + 35 px above the
        // view bottom, leaving room for bar labels. Example: viewHeight 300, smallPadding 16 gives
        // top 32, bottom 257, chartHeight 225. barRect.bottom set here persists, because drawBars
        // rewrites only top, left and right.
        barRect.top = smallPadding * 2;
        barRect.bottom = viewHeight - smallPadding / 2 - 35;

        chartHeight = barRect.bottom - barRect.top;
        baselineY = barRect.bottom;
    }

    public void setItems(List<BarItem> items) {
        // Null is rejected with an exception; an empty list returns early and keeps the previous
        // data and selection.
        if (items == null) {
            throw new RuntimeException("BarChartView.setItems(): the param items cannot be null.");
        }
        if (items.size() == 0) {
            return;
        }
        this.items = items;
        selectedIndex = -1;
        lastClickedIndex = -1;
        hasSelection = false;
        markerVisible = false;
        // The axis top has a floor of 5 and is raised to the largest bar + stacked total. Example:
        // totals 12 and 23 give 23, which computeAxisScale rounds to 25.
        maxValue = 5;
        for (BarItem r : items) {
            float baseValue = r.getBarValue();
            float total = baseValue + r.getStackedValue();
            if (total > maxValue) maxValue = total;
        }
        // Must run before computeBarLayout, which reads the leftOffset set here.
        computeAxisScale(maxValue);
        if (this.items != null)
            computeBarLayout(screenWidth, this.items.size());
        invalidate();
    }

    public void setLeftYAxisLabels(String label) {
        leftYAxisLabel = label;
    }


    private void computeBarLayout(int w, int count) {
        // Bars are 8 dp wide. The gap splits what is left of w after leftOffset, the padding, all
        // bar widths and 25 px across count - 1 gaps, using integer division. Example: w 1000,
        // leftOffset 40, padding 32, barWidth 16, 7 bars give (1000 - 40 - 32 - 112 - 25) / 6 =
        // 131.
        barWidth = Util.dip2px(8);
        // 只有一个柱子时没有间距
        barGap = count > 1 ? (w - (int) leftOffset - horizontalPadding - barWidth * count - 25) / (count - 1) : 0;
        // With both fields zero, clampScroll pins scrollOffset at 0.
        maxScroll = 0;
        viewportWidth = 0;
    }

    private void computeAxisScale(float maxValue) {
        // Picks the smallest whole step with step * tickCount >= maxValue, never below 1. Example:
        // 23 gives step 5 and axis top 25; 5.1 gives step 2 and top 10.
        int step = 1;
        while (step * tickCount < maxValue) step++;
        axisStep = step;
        this.maxValue = axisStep * tickCount;

        // leftOffset comes from CalculateUtil, given the new axis top and the text paint; bars,
        // grid and labels all start from it.
        leftOffset = CalculateUtil.getDivisionTextMaxWidth(this.maxValue, textPaint);
    }

    private void setClicked(int items) {
        // Ignores -1 from a missed tap. Repeating the current index toggles the marker, while a
        // new index shows it and becomes the last clicked. The listener is told in both cases,
        // then the view redraws.
        if (items == -1) {
            return;
        }
        if (lastClickedIndex == items)
            markerVisible = !markerVisible;
        else {
            markerVisible = true;
            lastClickedIndex = items;
        }
        if (itemClickListener != null) {
            itemClickListener.onClick(items);
        }
        selectedIndex = items;
        hasSelection = true;
        invalidate();
    }
}
