/*
 * Draws a horizontally scrollable chart with two line series per entry: the repair order count,
 * scaled against a rounded axis maximum, and the good rate, scaled as a percentage of 100. setData
 * stores the entries and fixes the left axis scale, onSizeChanged records the view's dimensions,
 * and each onDraw pass rebuilds the screen points from those values before drawing the grid,
 * lines, labels and any selection. Touch drags and Scroller flings change the shared scrollOffset,
 * which every draw clamps before use. Taps are matched against primaryPoints from the last drawn
 * frame, so selection always reflects what is on screen.
 */
package com.calsalia.fm.widget.chart;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.EdgeEffect;
import android.widget.Scroller;

import com.calsalia.fm.R;
import com.selvevio.plugin.common.library.utils.CalculateUtil;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.utils.FontUtil;

import java.util.ArrayList;
import java.util.List;

public class DoubleLineChart extends View {
    private boolean drawMarkers;
    private Context context;
    private int maxFlingVelocity;
    private Paint dotFillPaint;
    private Paint pointPaint;
    private Paint backgroundPaint;
    private Paint textPaint;
    private Paint gridPaint;
    private Paint highlightLinePaint;
    private Paint primaryLinePaint;
    private Paint secondaryLinePaint;
    private RectF contentRect;
    private EdgeEffect leftEdgeEffect;
    private EdgeEffect rightEdgeEffect;
    private VelocityTracker velocityTracker;
    private Scroller scroller;
    private int paddingBottom;
    private int paddingTop;
    private int paddingRight;
    private int bottomMargin;
    private int topMargin;
    private int startPadding;
    private int endPadding;
    private int contentHeight, contentWidth;
    private float rightX, bottomY, stepX;
    private float chartHeight;
    private float yAxisLabelWidth;
    private boolean leftEdgeAbsorbed;
    private boolean rightEdgeAbsorbed;
    private int scrollRange;
    private int visibleWidth;

    private float lastTouchX;
    private float lastTouchY;
    private float maxValue;

    /**
     * Static, so every instance shares it; five intervals give six horizontal grid lines, at k = 0
     * through 5.
     */
    private static int yDivisions = 5;
    private int yStep;
    private String unitLabel = "单位";
    private List<MaintainOrderData> entries;
    /**
     * Screen positions rebuilt on every draw by drawPoints; labels, highlight, marker and tap
     * handling index these by entry position.
     */
    private List<Point> primaryPoints = new ArrayList<Point>();
    private List<Point> secondaryPoints = new ArrayList<Point>();
    Path primaryPath, secondaryPath;
    private float scrollDelta = 0;
    private boolean curved = false;
    private boolean highlightPending = false;
    private boolean edgeEffectEnabled = true;
    private float scrollOffset;
    private float primaryPathLength;
    private float secondaryPathLength;
    /**
     * -1 means no entry has been selected yet; selectPoint compares against this to decide whether
     * a repeat tap toggles the marker.
     */
    private int previousIndex = -1;
    private boolean markerShown = false;
    /**
     * While this stays -1, drawXLabels auto-selects the entry whose label matches the fixed text
     * it checks.
     */
    private int selectedIndex = -1;
    /**
     * Multiplies whole y coordinates, not heights above the axis, so only the value 1 leaves the
     * lines in place.
     */
    private float animScale = 1f;
    private TimeInterpolator interpolator = new DecelerateInterpolator();
    private Marker marker;

    public DoubleLineChart(Context context) {
        super(context);
        initView(context);
    }


    public DoubleLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DoubleLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }


    private void initView(Context context) {
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // Views skip onDraw by default when this flag is set, so clearing it makes sure the chart
        // is painted.
        setWillNotDraw(false);
        this.context = context;
        leftEdgeEffect = new EdgeEffect(context);
        rightEdgeEffect = new EdgeEffect(context);
        bottomMargin = Util.dip2px(30);
        topMargin = Util.dip2px(10);
        endPadding = Util.dip2px(10);
        startPadding = Util.dip2px(10);
        scroller = new Scroller(context);
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();

        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.WHITE);

        // Y轴颜色
        gridPaint = new Paint();
        gridPaint.setStrokeWidth(Util.dip2px(1));
        gridPaint.setColor(Util.getColor(R.color.c_EBEDF8));

        // 点击选中线颜色
        highlightLinePaint = new Paint();
        highlightLinePaint.setStrokeWidth(Util.dip2px(1));
        highlightLinePaint.setColor(Util.getColor(R.color.c_4f9efa));

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(Util.dip2px(10));
        textPaint.setTypeface(FontUtil.getDinTypeface(context));
        textPaint.setColor(Util.getColor(R.color.c_999999));

        primaryLinePaint = new Paint();
        primaryLinePaint.setAntiAlias(true);
        primaryLinePaint.setStrokeWidth(Util.dip2px(1));
        primaryLinePaint.setColor(Util.getColor(R.color.c_f0166d));
        primaryLinePaint.setStyle(Paint.Style.STROKE);

        secondaryLinePaint = new Paint();
        secondaryLinePaint.setAntiAlias(true);
        secondaryLinePaint.setStrokeWidth(Util.dip2px(1));
        secondaryLinePaint.setColor(Util.getColor(R.color.c_0077ff));
        secondaryLinePaint.setStyle(Paint.Style.STROKE);

        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.FILL);

        dotFillPaint = new Paint();
        dotFillPaint.setAntiAlias(true);
        dotFillPaint.setStrokeWidth(1);
        dotFillPaint.setColor(Util.getColor(R.color.white));
        dotFillPaint.setStyle(Paint.Style.FILL);

        primaryPath = new Path();
        secondaryPath = new Path();
    }

    /**
     * entries must be non-null; an empty list keeps the previous axis scale, and onDraw then draws
     * nothing.
     */
    public void setData(List<MaintainOrderData> entries, boolean curved) {
        this.entries = entries;
        this.curved = curved;
        if(entries.size() > 0) {
            maxValue = findMaxValue(entries);
            updateYAxis(maxValue);
        }
        invalidate();
    }

    /**
     * Scans only the repair order count, because the good rate uses a fixed 0 to 100 scale; the
     * caller guarantees at least one entry.
     */
    private float findMaxValue(List<MaintainOrderData> entries) {
        float max = entries.get(0).getRepairOrderCount();
        for (MaintainOrderData entry : entries)
            max = entry.getRepairOrderCount() > max ? entry.getRepairOrderCount() : max;
        return max;
    }

    private boolean isAtStart() {
        return scrollOffset <= 0;
    }


    private boolean isAtEnd() {
        return scrollOffset >= scrollRange - visibleWidth;
    }

    /**
     * Picks the smallest whole step with yDivisions * step >= max, so the axis top is a multiple
     * of 5. For example, max 23 gives step 5 and top 25, and max 0 gives step 1 and top 5.
     */
    private void updateYAxis(float max) {
        int i = 1;
        while (yDivisions * i < max) {
            i++;
        }
        yStep = i;
        maxValue = yStep * yDivisions;
        // Sized from the widest axis label, so the plot's left edge shifts right as the axis
        // maximum gains digits.
        yAxisLabelWidth = CalculateUtil.getDivisionTextMaxWidth(maxValue, textPaint);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        contentWidth = w - getPaddingLeft() - getPaddingRight();
        contentHeight = h - getPaddingTop() - getPaddingBottom();
        // Height of the plotting band; with zero padding, bottomY minus this lands exactly at
        // topMargin, where the vertical grid lines end.
        chartHeight = h - getPaddingTop() - getPaddingBottom() - bottomMargin - topMargin;
        paddingBottom = getPaddingBottom();
        paddingTop = getPaddingTop();
        paddingRight = getPaddingRight();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }


    private void getArea() {
        if (entries != null) {
            // Both values use the same expression, so isAtEnd and clampScroll compare scrollOffset
            // against their difference.
            scrollRange = contentWidth - paddingRight - endPadding;
            visibleWidth = contentWidth - paddingRight - endPadding;
            bottomY = contentHeight - bottomMargin - paddingBottom;
            // A new rectangle is built on every draw; its left edge starts after the axis labels,
            // and draw uses its sides to place the edge glows.
            contentRect = new RectF(yAxisLabelWidth, paddingTop, contentWidth - paddingRight, contentHeight - paddingBottom);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // Edge glows are drawn after the children and the chart itself, so they appear over the
        // lines.
        if (entries != null && !entries.isEmpty() && edgeEffectEnabled) {
            if (!leftEdgeEffect.isFinished()) {
                if (contentRect == null) {
                    return;
                }
                final int restoreCount = canvas.save();
                // Rotating by -90 and translating turns the glow's horizontal top edge into a
                // vertical band along the plot's left side; the right glow mirrors this with a
                // 90-degree rotation.
                canvas.rotate(-90);
                canvas.translate(-bottomY, contentRect.left);
                leftEdgeEffect.setSize((int) chartHeight, (int) (chartHeight));
                // EdgeEffect.draw returns true while its animation still runs, so another frame is
                // requested until it settles.
                if (leftEdgeEffect.draw(canvas)) {
                    postInvalidate();
                }
                canvas.restoreToCount(restoreCount);
            }
            if (!rightEdgeEffect.isFinished()) {
                if (contentRect == null) {
                    return;
                }
                final int restoreCount = canvas.save();
                canvas.rotate(90);
                canvas.translate(topMargin, -contentRect.right);
                rightEdgeEffect.setSize((int) chartHeight, (int) (chartHeight));
                if (rightEdgeEffect.draw(canvas)) {
                    postInvalidate();
                }
                canvas.restoreToCount(restoreCount);
            }
        }
    }


    /**
     * Recycles the tracker first, so the next ACTION_DOWN must obtain a fresh one before any
     * movement is added.
     */
    private void releaseEdgeEffects() {
        recycleVelocityTracker();
        if (leftEdgeEffect != null) {
            leftEdgeEffect.onRelease();
        }
        if (rightEdgeEffect != null) {
            rightEdgeEffect.onRelease();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (entries == null || entries.isEmpty()) {
            return;
        }
        getArea();
        // Splits the width after the labels evenly among the entries; with contentWidth 700, label
        // width 40 and 6 entries, stepX is 110 and rightX is 40 + 5 × 110 = 590.
        stepX = (contentWidth - yAxisLabelWidth) / entries.size();
        rightX = yAxisLabelWidth + stepX * (entries.size() - 1);

        // Point lists are rebuilt from scratch each pass, so stale points from a previous size or
        // data set never remain.
        primaryPoints.clear();
        secondaryPoints.clear();

        canvas.drawColor(Color.WHITE);
        primaryPath.reset();
        secondaryPath.reset();
        primaryPath.incReserve(entries.size());
        secondaryPath.incReserve(entries.size());

        // Clamping before any drawing keeps the offset used by points, lines and highlights the
        // same within one frame.
        clampScroll();

        drawYAxis(canvas);//画Y轴
        // Must run before drawXLabels, drawHighlightPoints and drawMarker, which all read the
        // primaryPoints it fills.
        drawPoints(canvas);// 画点
        // 画XY轴
        canvas.drawLine(yAxisLabelWidth, bottomY, yAxisLabelWidth, topMargin, gridPaint);
        canvas.drawLine(rightX, bottomY, rightX, topMargin, gridPaint);
        canvas.drawLine(yAxisLabelWidth, bottomY, rightX, bottomY, gridPaint);
        drawLines(canvas);
        drawXLabels(canvas);

        // The highlight shows only while a selection is pending, its index matches the last
        // selected one, and the marker is toggled on.
        if (highlightPending && selectedIndex == previousIndex &&  markerShown) {
            drawHighlightPoints(canvas);// 画选中的点
            drawMarker(canvas);
        }
    }

    private void drawXLabels(Canvas canvas) {
        for (int i = 0; i < entries.size(); i++) {
            String label = entries.get(i).getName();
            if(i==selectedIndex){
                textPaint.setColor(Util.getColor(R.color.c_4f9efa));
                // Centres the label under its point; the baseline sits (bottomMargin × 2) / 5
                // above the content bottom, in integer math, so a 90 px margin gives 36 px.
                canvas.drawText(label, primaryPoints.get(i).x - textPaint.measureText(label) / 2, contentHeight - (bottomMargin * 2) / 5, textPaint);
                textPaint.setColor(Util.getColor(R.color.c_999999));
            }else{
                // The auto-selection also sets lastTouchX and lastTouchY to the point's position;
                // selectPoint then invalidates, so one more draw follows.
                if(selectedIndex==-1&&label.equals("今天")){
                    textPaint.setColor(Util.getColor(R.color.c_4f9efa));
                    lastTouchX = primaryPoints.get(i).x;
                    lastTouchY = contentHeight/2;
                    selectPoint(i);
                }else{
                    textPaint.setColor(Util.getColor(R.color.c_999999));
                }
                canvas.drawText(label, primaryPoints.get(i).x - textPaint.measureText(label) / 2, contentHeight - (bottomMargin * 2) / 5, textPaint);
                textPaint.setColor(Util.getColor(R.color.c_999999));
            }
        }
    }

    private void drawYAxis(Canvas canvas) {
        int yLabel = 0, num = 0;
        for (int k = 0; k <= yDivisions; k++) {
            yLabel = yStep * k;
            String label = yLabel + "";
            float y = bottomY - (yLabel / maxValue) * chartHeight;
            canvas.drawText(label, yAxisLabelWidth - textPaint.measureText(label) - 20, y + 10, textPaint);
            canvas.drawLine(yAxisLabelWidth, y, rightX, y, gridPaint);
            // The right-hand labels run from 0% to 100% in steps of 20, matching the good rate
            // scale drawPoints uses.
            canvas.drawText(num + "%", rightX + 15, y + 10, textPaint);
            num += 20;
        }
    }

    /**
     * 画点
     *
     * @param canvas
     */
    private void drawPoints(Canvas canvas) {
        float x = yAxisLabelWidth;
        for (int i = 0; i < entries.size(); i++) {
            // The count is scaled against the rounded axis maximum, while the good rate on the
            // next line is treated as a 0 to 100 percentage.
            float y = (entries.get(i).getRepairOrderCount() * chartHeight / maxValue);
            float secondY = (entries.get(i).getGoodRate() * chartHeight / 100);
            // Subtracting scrollOffset shifts every entry left as the offset grows; positions are
            // cut to whole pixels when stored as Points.
            float offset = stepX * i - scrollOffset;
            primaryPoints.add(new Point((int) (x + offset), (int) (bottomY - y)));
            secondaryPoints.add(new Point((int) (x + offset), (int) (bottomY - secondY)));
            // Draws one vertical grid line per entry, at the same x as its points.
            canvas.drawLine(x + offset, bottomY, x + offset, topMargin, gridPaint);
        }
    }

    private void drawLines(Canvas canvas) {
        float x = yAxisLabelWidth;
        for (int i = 0; i < entries.size(); i++) {
            float offset = stepX * i - scrollOffset;
            float y = (entries.get(i).getRepairOrderCount() * chartHeight / maxValue);
            float secondY = (entries.get(i).getGoodRate() * chartHeight / 100);
            if (i == 0) {
                primaryPath.moveTo(x + offset, (bottomY - y) * animScale);
            } else {
                if (!curved) {
                    primaryPath.lineTo(x + offset, (bottomY - y) * animScale);
                } else {
                    float preY = (entries.get(i - 1).getRepairOrderCount() * chartHeight / maxValue);
                    // Both control points sit halfway back toward the previous entry, one at its
                    // height and one at the current height, which makes the curve flat as it meets
                    // each data point.
                    primaryPath.cubicTo(x + offset - stepX / 2, (bottomY - preY) * animScale, x + offset - stepX / 2, (bottomY - y) * animScale, x + offset, (bottomY - y) * animScale);
                }
            }

            if (i == 0) {
                secondaryPath.moveTo(x + offset, (bottomY - secondY) * animScale);
            } else {

                if (!curved) {
                    secondaryPath.lineTo(x + offset, (bottomY - secondY) * animScale);
                } else {
                    float secondPreY = (entries.get(i - 1).getGoodRate() * chartHeight / 100);
                    secondaryPath.cubicTo(x + offset - stepX / 2, (bottomY - secondPreY) * animScale, x + offset - stepX / 2, (bottomY - secondY) * animScale, x + offset, (bottomY - secondY) * animScale);
                }

            }
        }

        PathMeasure pathMeasure = new PathMeasure(primaryPath, false);
        PathMeasure secondPathMeasure = new PathMeasure(secondaryPath, false);
        // Each pass stores both path lengths in fields; this file reads them nowhere else.
        primaryPathLength = pathMeasure.getLength();
        secondaryPathLength = secondPathMeasure.getLength();


        canvas.drawPath(primaryPath, primaryLinePaint);
        canvas.drawPath(secondaryPath, secondaryLinePaint);
    }

    /**
     * 画选中的点
     *
     * @param canvas
     */
    private void drawHighlightPoints(Canvas canvas) {
        float x = yAxisLabelWidth;
        for (int i = 0; i < entries.size(); i++) {
            // Draws nothing when the selected point has scrolled outside the band between the axis
            // line and rightX.
            if(i==selectedIndex&&primaryPoints.get(i).x >= yAxisLabelWidth&&primaryPoints.get(i).x <= rightX ){
                float offset = stepX * i - scrollOffset;
                if (i == selectedIndex) {
                    // A new 10-on, 10-off dash effect is set on the highlight paint on each call
                    // before the vertical selection line is drawn.
                    highlightLinePaint.setPathEffect(new DashPathEffect(new float[]{10, 10}, 0));
                    canvas.drawLine(x + offset, bottomY, x + offset, topMargin, highlightLinePaint);
                }
                pointPaint.setColor(Util.getColor(R.color.c_f0166d));
                // A coloured radius-16 circle under a white radius-8 circle gives a ring, drawn
                // for both series in their line colours.
                canvas.drawCircle(primaryPoints.get(i).x, primaryPoints.get(i).y * animScale, 16, pointPaint);
                pointPaint.setColor(Color.WHITE);
                canvas.drawCircle(primaryPoints.get(i).x, primaryPoints.get(i).y * animScale, 8, pointPaint);

                pointPaint.setColor(Util.getColor(R.color.c_0077ff));
                canvas.drawCircle(secondaryPoints.get(i).x, secondaryPoints.get(i).y * animScale, 16, pointPaint);
                pointPaint.setColor(Color.WHITE);
                canvas.drawCircle(secondaryPoints.get(i).x, secondaryPoints.get(i).y * animScale, 8, pointPaint);
            }
        }
    }

    /**
     * 滑动
     */
    private void obtainVelocityTracker() {
        // Reuses an existing tracker after clearing it, so it holds no samples from an earlier
        // gesture.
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
        if (scroller.computeScrollOffset()) {
            // The fling was started at the release x, and ACTION_UP sets lastTouchX to that same
            // x, so each step adds only the Scroller's movement since the last frame.
            scrollDelta = scroller.getCurrX() - lastTouchX;
            scrollOffset += scrollDelta;
            lastTouchX = scroller.getCurrX();
            if (edgeEffectEnabled) {
                // Each edge absorbs at most once per fling; both flags reset only after the
                // Scroller finishes.
                if (!leftEdgeAbsorbed && isAtStart()) {
                    leftEdgeAbsorbed = true;
                    leftEdgeEffect.onAbsorb((int) scroller.getCurrVelocity());
                } else if (!rightEdgeAbsorbed && isAtEnd()) {
                    rightEdgeAbsorbed = true;
                    rightEdgeEffect.onAbsorb((int) scroller.getCurrVelocity());
                }
            }
            postInvalidate();
        } else {
            leftEdgeAbsorbed = rightEdgeAbsorbed = false;
        }
    }

    /**
     * Sets the view to which the marker will be created from the data object.
     */
    public void setMarker(Marker marker) {
        this.marker = marker;

    }

    /**
     * Returns the view that represents the markers the user clicks on.
     */
    public Marker getMarker() {
        return marker;
    }

    /**
     * Returns true if drawing markers is enabled, false if not.
     */
    public boolean getDrawMarkers() {
        return drawMarkers;
    }

    /**
     * If set to true, markers are drawn if defined.
     */
    public void setDrawMarkers(boolean enabled) {
        drawMarkers = enabled;
    }

    /**
     * Draws the MarkerView next to the selected point.
     */
    protected void drawMarker(Canvas c) {
        // With no marker, markers disabled, or no selection, nothing is drawn.
        if (marker == null || !getDrawMarkers() || selectedIndex == -1) {
            return;
        }
        int height = marker.getMarkerHeight();
        int width = marker.getMarkerWidth();
        // Centres the marker vertically on half of bottomY.
        float y = bottomY / 2 - (height / 2);
        float x = 0;
        int direction = 5;
        // From index 6 on, the marker is placed to the left of the point and 3 is passed as the
        // direction instead of 5; handleMarkerTap rebuilds this same rectangle, so the two must
        // stay in step.
        if (selectedIndex >= 6) {
            x = primaryPoints.get(selectedIndex).x - width;
            direction = 3;
        } else {
            x = primaryPoints.get(selectedIndex).x;
        }
        MaintainOrderData entity = entries.get(selectedIndex);
        marker.refreshContent(entity, null, direction);
        marker.draw(c, x, y);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                scroller.abortAnimation();
                obtainVelocityTracker();
                velocityTracker.addMovement(event);
                break;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();
                // Moving the finger left raises scrollOffset; from x 300 to 280 it grows by 20,
                // which moves the content left.
                scrollDelta = lastTouchX - x;
                scrollOffset += scrollDelta;
                lastTouchX = x;
                lastTouchY = y;
                invalidate();
                velocityTracker.addMovement(event);

                if (!edgeEffectEnabled || contentRect == null)
                    break;
                if (isAtStart()) {
                    // Each move at an edge adds a fixed pull, the label width divided by the plot
                    // height, rather than one based on how far the finger moved.
                    leftEdgeEffect.onPull(Math.abs(yAxisLabelWidth) / contentRect.height());
                } else if (isAtEnd()) {
                    rightEdgeEffect.onPull(Math.abs(yAxisLabelWidth) / contentRect.height());
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // A cancelled gesture is treated like a release, so it can also select a point or
                // toggle the marker.
                handleMarkerTap(event);
                velocityTracker.addMovement(event);
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocityX = (int) velocityTracker.getXVelocity();
                velocityTracker.clear();
                if (!isAtStart() && !isAtEnd()) {
                    // The velocity is negated and halved, so the fling keeps the drag's direction:
                    // a leftward swipe increases Scroller x and with it scrollOffset.
                    scroller.fling((int) event.getX(), (int) event.getY(), -velocityX / 2, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
                    invalidate();
                } else {
                    releaseEdgeEffects();
                }
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                break;
            default:
                return super.onTouchEvent(event);
        }
        return true;
    }

    /**
     * 点击事件
     *
     * @param event
     */
    private void handleMarkerTap(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        float left = 0, right = 0, top = 0, bottom = 0;
        // Reads the marker's size before any other check, so a marker must be set before any touch
        // release reaches this method.
        int height = marker.getMarkerHeight();
        int movewidth = marker.getMarkerWidth();
        top = bottomY / 2 - (height / 2);
        bottom = bottomY / 2 + (height / 2);
        if (markerShown) {
            if (selectedIndex >= 6) {
                left = primaryPoints.get(selectedIndex).x - movewidth;
                right = primaryPoints.get(selectedIndex).x;

            } else {
                left = primaryPoints.get(selectedIndex).x;
                right = primaryPoints.get(selectedIndex).x + movewidth;
            }
            // A tap inside the shown marker's box toggles the marker and cancels any pending
            // clearHighlightRunnable instead of selecting a point.
            if (x > left && x < right && y > top && y < bottom) {
                removeCallbacks(clearHighlightRunnable);
                markerShown = !markerShown;
                invalidate();
                return;
            }
        }
        // A tap matches a point within 20 dp on either side; at 3 px per dp, a point at x 400
        // accepts taps from 340 to 460, and the first match wins.
        int slope = Util.dip2px(20);
        for (int i = 0; i < primaryPoints.size(); i++) {
            float minX = primaryPoints.get(i).x;
            float minY = primaryPoints.get(i).y;
            // Points are in increasing x, so a tap left of the current point's slop can't match any
            // later one.
            if (x < minX - slope) {
                return;
            }
            if (x >= minX - slope && x <= minX + slope) {
                selectPoint(i);
                return;
            }
        }
    }

    private void selectPoint(int i) {
        highlightPending = true;
        removeCallbacks(clearHighlightRunnable);
        // Tapping the same entry again flips the marker; a new entry always shows it and becomes
        // previousIndex.
        if (previousIndex == i) {
            markerShown = !markerShown ? true : false;
        } else {
            markerShown = true;
            previousIndex = i;
        }
        selectedIndex = i;
        invalidate();
    }

    Runnable clearHighlightRunnable = new Runnable() {
        @Override
        public void run() {
            // Clearing highlightPending hides the highlight and marker on the next draw without
            // changing the selected index.
            highlightPending = false;
            postInvalidate();
        }
    };

    private void clampScroll() {
        // Pulls the offset back into its allowed range; the upper bound is applied first, so a
        // negative bound still ends at 0.
        if (scrollOffset > scrollRange - visibleWidth) {
            scrollOffset = scrollRange - visibleWidth;
        }
        if (scrollOffset < 0) {
            scrollOffset = 0;
        }
    }
}
