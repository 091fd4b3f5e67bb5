/*
 * Draws a horizontally scrollable chart that stacks three coloured segments per PlanOrderData item
 * and overlays a dot-and-line series from a parallel list of floats; tapping a bar highlights it
 * and can show a Marker bubble. setItems finds the tallest stack, rounds it up to an axis maximum
 * and tick grid, sets the label column width startX, then layoutBars sizes the bars and the scroll
 * range. onSizeChanged derives the baseline and plot height, and onDraw draws grid, bars, points
 * and highlight in that order. drawBars records each bar's on-screen edges, which the point,
 * marker and tap code read afterwards, so those edges reflect the most recent draw. Drags and
 * flings change scrollX, which is clamped on every draw.
 */
package com.calsalia.fm.widget.chart;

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
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.calsalia.fm.R;
import com.selvevio.plugin.common.library.utils.CalculateUtil;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.utils.FontUtil;

import java.util.ArrayList;
import java.util.List;

public class CombineChart extends View {

  private static final int BACKGROUND_COLOR = Color.parseColor("#FFFFFF");

  private OnItemBarClickListener itemClickListener;

  /**
   * Left x of each bar after subtracting scrollX, one entry per item, cleared at the start of
   * onDraw and refilled by drawBars.
   */
  private List<Integer> barLeftXs;

  /**
   * Y轴文字说明
   */
  private String leftYAxisLabel;

  /**
   * 背景矩形区域
   */
  private Rect backgroundRect;
  /**
   * 左面的<p/>遮盖矩形区域
   */
  private Rect leftMaskRect;
  /**
   * 右面的<p/>遮盖矩形区域
   */
  private Rect rightMaskRect;
  /**
   * 顶部的<p/>遮盖矩形区域
   */
  private Rect topMaskRect;

  /**
   * Y轴刻度的格数与每格的刻度值
   */
  private int tickCount = 0, tickStep = 0;

  private List<PlanOrderData> items;//柱状图对象列表
  private List<Float> values;//折线图对象列表
  private int measuredWidth, measuredHeight;
  /**
   * First set to the tallest stack sum, then replaced by computeAxisStep with tickStep *
   * tickCount, so the top grid line maps exactly to chartHeight.
   */
  private float yMaxValue;//Y轴最大值
  private float startX;//开始的x
  private int barWidth;//每个柱状图宽度
  private int barGap;//每个柱状图间距
  private int paddingSmall;//图表上下留白
  private int paddingLeft;//控件右侧留白
  private float chartHeight;//柱状图所占用高度

  private float baseY;//X轴所在的Y坐标
  private Rect barRect;
  private Rect secondBarRect;
  private Rect thirdBarRect;
  private Rect highlightRect;

  private Paint barPaint;
  private Paint axisPaint;
  private Paint textPaint;
  private Paint gridPaint;
  private Paint linePaint;
  private Paint pointPaint;
  private Paint markerLinePaint;
  private Paint highlightPaint;

  private int[] barColors = new int[3];

  private int clickedIndex = -1;//当前选中的
  private boolean clickActive;
  private Marker marker;//点击显示的气泡
  private int lastClickedIndex = -1;//上次选中的
  /**
   * The highlight and bubble are drawn only while clickActive is set, markerShown is true and
   * clickedIndex equals lastClickedIndex.
   */
  private boolean markerShown = false;

  Path linePath;
  Path markerPath;

  /**
   * Right x of each bar on screen, filled in the same order as barLeftXs.
   */
  private List<Integer> barRightXs;

  private int viewWidth;
  private int contentWidth;

  private float totalWidth;//图表绘制的右边界

  /**
   * Pixels subtracted from bar positions; dragging the finger left makes it larger and moves the
   * bars left.
   */
  private float scrollX;
  private float lastTouchX;//x坐标
  private float lastTouchY;//y坐标
  private float scrollDelta = 0f;
  private int maxFlingVelocity;//最大滑动速度
  private GestureDetector gestureDetector;
  private VelocityTracker velocityTracker;
  private Scroller scroller;

  /**
   * Multiplies bar heights and point y positions; 1 draws them at full size, and
   * CombineChartAnimationListener sets it on each animation frame.
   */
  float animationScale = 1f;

  public CombineChart(Context context) {
    super(context);
    init(context);
  }

  public CombineChart(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public CombineChart(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  public void setOnItemBarClickListener(OnItemBarClickListener listener) {
    itemClickListener = listener;
  }

  private TimeInterpolator interpolator;

  private void init(Context context) {
    leftYAxisLabel = "";

    barLeftXs = new ArrayList<>();
    setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    setWillNotDraw(false);
    interpolator = new DecelerateInterpolator();
    // Runs the fling after the finger lifts; computeScroll reads its position on each frame.
    scroller = new Scroller(context);
    ViewConfiguration configuration = ViewConfiguration.get(context);
    maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    gestureDetector = new GestureDetector(context, new ChartGestureListener());
    paddingLeft = Util.dip2px(16);
    paddingSmall = Util.dip2px(8);
    barColors[0] = Util.getColor(R.color.c_4f9efa);
    barColors[1] = Util.getColor(R.color.c_F6A93B);
    barColors[2] = Util.getColor(R.color.c_F42850);
    barPaint = new Paint();
    barPaint.setColor(barColors[0]);

    axisPaint = new Paint();
    axisPaint.setStrokeWidth(2f);

    textPaint = new Paint();
    textPaint.setAntiAlias(true);
    textPaint.setTextSize(Util.getDimension(R.dimen.font10));
    textPaint.setTypeface(FontUtil.getDinTypeface(context));
    textPaint.setColor(Util.getColor(R.color.c_999999));

    gridPaint = new Paint();
    gridPaint.setStrokeWidth(Util.dip2px(1));
    gridPaint.setColor(Util.getColor(R.color.c_EBEDF8));
    gridPaint.setPathEffect(new DashPathEffect(new float[]{5, 10}, 0));

    linePaint = new Paint();
    linePaint.setAntiAlias(true);
    linePaint.setStrokeWidth(Util.dip2px(3));
    linePaint.setColor(Util.getColor(R.color.c_00FFED));
    linePaint.setStyle(Paint.Style.STROKE);

    pointPaint = new Paint();
    pointPaint.setAntiAlias(true);
    pointPaint.setStyle(Paint.Style.FILL);

    highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    highlightPaint.setAntiAlias(true);
    highlightPaint.setStyle(Paint.Style.FILL);
    highlightPaint.setColor(Util.getColor(R.color.trans_4f9efa));
    // Setting alpha after the colour replaces the colour's own alpha with 40 of 255.
    highlightPaint.setAlpha(40);

    markerLinePaint = new Paint();
    markerLinePaint.setAntiAlias(true);
    linePaint.setStrokeWidth(Util.dip2px(1));
    markerLinePaint.setStyle(Paint.Style.STROKE);
    markerLinePaint.setColor(Util.getColor(R.color.c_4f9efa));
    markerLinePaint.setPathEffect(new DashPathEffect(new float[]{2, 4}, 0));

    barRect = new Rect(0, 0, 0, 0);
    secondBarRect = new Rect(0, 0, 0, 0);
    thirdBarRect = new Rect(0, 0, 0, 0);
    highlightRect = new Rect(0, 0, 0, 0);

    barRightXs = new ArrayList<>();

    linePath = new Path();
    markerPath = new Path();
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    measuredWidth = this.getMeasuredWidth();
    measuredHeight = this.getMeasuredHeight();

    // Must run before backgroundRect is built, because that rect's top uses the baseY computed
    // here.
    getStatusHeight();
    leftMaskRect = new Rect(0, 0, 0, measuredHeight);
    rightMaskRect = new Rect(measuredWidth - paddingLeft + 25, 0, measuredWidth, measuredHeight);
    topMaskRect = new Rect(0, 0, measuredWidth, 0);
    backgroundRect = new Rect(0, (int) baseY, measuredWidth, measuredHeight);
    // Lays bars out again now that the real width is known; items set before the first layout were
    // sized against a width of 0.
    if (items != null) layoutBars(measuredWidth, items.size());
    super.onSizeChanged(w, h, oldw, oldh);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int desiredW = Util.dip2px(50);//设置默认宽度
    // resolveSize keeps an exact size from the parent, caps the 50dp default at an at-most limit,
    // and uses 50dp when unconstrained.
    this.setMeasuredDimension(
            Math.max(this.getSuggestedMinimumWidth(), resolveSize(desiredW, widthMeasureSpec)),
            Math.max(this.getSuggestedMinimumHeight(), resolveSize(desiredW, heightMeasureSpec)));
    measuredWidth = this.getMeasuredWidth();//控件总宽度
    measuredHeight = this.getMeasuredHeight();//控件总高度
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    barLeftXs.clear();
    barRightXs.clear();
    canvas.drawColor(BACKGROUND_COLOR);
    // Nothing but the background is drawn until setItems has supplied both lists.
    if (items == null || values == null) return;
    // This is the centre x of the last bar before scrolling: with startX 30, barWidth 40, barGap
    // 60 and 5 items it gives 30 + 200 + 240 - 20 = 450, and the last bar spans 430 to 470.
    totalWidth = startX + barWidth * items.size() + barGap * (items.size() - 1) - barWidth / 2;//图纸总宽度
    markerPath.reset();
    linePath.reset();
    linePath.incReserve(values.size());

    // layoutBars sets contentWidth and viewWidth, so this clamp keeps scrollX within the bars'
    // overflow however far the user drags or flings.
    clampScroll();

    barPaint.setColor(Color.WHITE);
    canvas.drawRect(backgroundRect, barPaint);

    int color = barPaint.getColor();
    // The left mask covers the label column from x 0 to startX.
    leftMaskRect.right = (int) startX;
    //左面的遮盖区域
    barPaint.setColor(Color.TRANSPARENT);
    canvas.drawRect(leftMaskRect, barPaint);
    //右面的遮盖区域
    canvas.drawRect(rightMaskRect, barPaint);
    barPaint.setColor(color);
    //画左边文字
    drawYAxis(canvas);
    drawBarTicks(canvas);
    //画x轴
    canvas.drawLine(startX, baseY, totalWidth, baseY, gridPaint);
    //画柱状图
    drawBars(canvas);

    canvas.save();

    // Must follow drawBars, because it reads barLeftXs and barRect.bottom that drawBars has just
    // set.
    drawValuePoints(canvas);

    canvas.drawPath(linePath, linePaint);

    if (clickActive && lastClickedIndex == clickedIndex && markerShown) {
      // Recomputed on every draw so the highlight follows the current scrollX.
      updateHighlight(clickedIndex);
      canvas.drawRect(highlightRect, highlightPaint);

      //画点击柱状图上面绘制的view的边框
      markerPath.moveTo(highlightRect.left, baseY);
      // The path traces the left, top and right edges of the highlight; close() returns along the
      // baseline.
      markerPath.lineTo(highlightRect.left, highlightRect.top);
      markerPath.lineTo(highlightRect.right, highlightRect.top);
      markerPath.lineTo(highlightRect.right, baseY);
      markerPath.close();
      canvas.drawPath(markerPath, markerLinePaint);

      //绘制气泡View
      drawMarker(canvas);
    }
  }

  private void drawBarTicks(Canvas canvas) {
    for (int i = 0; i < items.size(); i++) {
      // Unscrolled left edge of bar i; the tick line goes through its centre.
      float left = startX + barWidth * i + barGap * i;
      //x轴上面竖线
      float centerX = left + barWidth / 2;
      canvas.drawLine(centerX, baseY, centerX, baseY - chartHeight, gridPaint);
    }
  }

  public void setMarker(Marker marker) {
    this.marker = marker;
  }

  public Marker getMarker() {
    return marker;
  }

  private boolean drawMarkers;

  /**
   * 是否画点击是显示的气泡View
   */
  public boolean isDrawMarkers() {
    return drawMarkers;
  }

  public void setDrawMarkers(boolean enabled) {
    drawMarkers = enabled;
  }

  protected void drawMarker(Canvas canvas) {
    if (marker == null || !isDrawMarkers() || clickedIndex == -1)
      return;
    int markerHeight = marker.getMarkerHeight();
    int markerWidth = marker.getMarkerWidth();
    float x, y;
    int direction;
    // The bubble is centred vertically on half the baseline height.
    y = baseY / 2 - markerHeight / 2;

    // The bubble side depends on the index: 8 and up sits to the left of the bar, 3 to 7 is
    // centred over it, 0 to 2 sits to its right. For index 9 with the bar's left at 500 and a
    // bubble 120 wide, x = 500 - 120 - 15 = 365.
    if (clickedIndex >= 8) {
      x = barLeftXs.get(clickedIndex) - markerWidth - 15;
      direction = Gravity.LEFT;
    } else if (clickedIndex >= 3) {
      x = barLeftXs.get(clickedIndex) + barWidth / 2 - markerWidth / 2;
      direction = Gravity.TOP;
    } else {
      x = barRightXs.get(clickedIndex) + 15;
      direction = Gravity.RIGHT;
    }
    //执行绘制
    PlanOrderData barItem = items.get(clickedIndex);
    // A bar with no matching line value shows 0 in the bubble.
    Float lineItem = clickedIndex < values.size() ? values.get(clickedIndex) : Float.valueOf(0f);
    marker.refreshContent(barItem, lineItem, direction);

    marker.draw(canvas, x, y);
  }

  private void drawYAxis(Canvas canvas) {//画Y轴
    // Draws tickCount + 1 lines from 0 up to the axis maximum. With tickStep 5, tickCount 4
    // (maximum 20) and chartHeight 200, the line for 10 sits at baseY - 100.
    for (int i = 0; i <= tickCount; i++) {
      int v = tickStep * i;
      String text = v + "";
      float y = baseY - v / yMaxValue * (chartHeight);//该刻度所在的Y坐标
      float x = startX;
      canvas.drawLine(x + barWidth/2, y, totalWidth, y, gridPaint);//x轴上面的虚线
      // The label is right-aligned 20 px left of startX and shifted down by the width of "0".
      canvas.drawText(text, startX - textPaint.measureText(text) - 20, y + textPaint.measureText("0"), textPaint);
    }
  }

  private void drawBars(Canvas canvas) {
    for (int i = 0; i < items.size(); i++) {
      barRect.left = (int) (startX + barWidth * i + barGap * i - scrollX);
      // chartHeight + 2 * paddingSmall equals barRect.bottom from getStatusHeight, so every
      // segment is measured up from the baseline.
      barRect.top = (int) chartHeight + paddingSmall *2 - (int) (items.get(i).getStandardComplete() / yMaxValue * chartHeight * animationScale);//柱状图上边距离
      barRect.right = barRect.left + barWidth;//柱状图右边距离
      barLeftXs.add(barRect.left);//柱状图的左边X坐标
      barRightXs.add(barRect.right);//柱状图的右边X坐标
      barPaint.setColor(barColors[0]);
      canvas.drawRect(barRect, barPaint);
      /**画第二个矩形**/
      secondBarRect.top = (int) chartHeight + paddingSmall * 2 - (int) ((int) (items.get(i).getOverdueComplete() / yMaxValue * chartHeight) * animationScale
              + chartHeight * (items.get(i).getStandardComplete() / yMaxValue));//柱状图上边距离
      secondBarRect.left = (int) (startX + barWidth * i + barGap * i - scrollX);
      secondBarRect.right = barRect.left + barWidth;//柱状图右边距离
      secondBarRect.bottom = barRect.top;
      barPaint.setColor(barColors[1]);
      canvas.drawRect(secondBarRect, barPaint);
      /**画第三个矩形**/
      thirdBarRect.top = (int) chartHeight + paddingSmall * 2 - (int) ((int) (items.get(i).getNotComplete() / yMaxValue * chartHeight) * animationScale
              + (chartHeight * (items.get(i).getStandardComplete() / yMaxValue)
              + (int) (items.get(i).getOverdueComplete() / yMaxValue * chartHeight))
      );
      thirdBarRect.left = (int) (startX + barWidth * i + barGap * i - scrollX);
      thirdBarRect.right = barRect.left + barWidth;//柱状图右边距离
      thirdBarRect.bottom = secondBarRect.top;
      barPaint.setColor(barColors[2]);
      canvas.drawRect(thirdBarRect, barPaint);
      //画底部文字
      String label = items.get(i).getName();
      // The tapped bar's label is blue; before any tap, the label "今天" is blue instead. Each label
      // is centred under its bar, 15dp below the baseline.
      if (i == clickedIndex) {
        textPaint.setColor(Util.getColor(R.color.c_4f9efa));
        canvas.drawText(label, barRect.left - (textPaint.measureText(label) - barWidth) / 2f, barRect.bottom + Util.dip2px(15), textPaint);
        textPaint.setColor(Util.getColor(R.color.c_999999));
      } else if (clickedIndex == -1 && label.equals("今天")) {
        textPaint.setColor(Util.getColor(R.color.c_4f9efa));
        //第一次进来显示今天的文字
        canvas.drawText(label, barRect.left - (textPaint.measureText(label) - barWidth) / 2f, barRect.bottom + Util.dip2px(15), textPaint);
        textPaint.setColor(Util.getColor(R.color.c_999999));
      } else {
        textPaint.setColor(Util.getColor(R.color.c_999999));
        canvas.drawText(label, barRect.left - (textPaint.measureText(label) - barWidth) / 2f, barRect.bottom + Util.dip2px(15), textPaint);
      }
    }
  }

  private void updateHighlight(int position) {//阴影所占用的区域
    // The highlight extends 15 px beyond each side of the bar, 30 px wider in total.
    highlightRect.left = (int) (startX - 15 + barWidth * position + barGap * position - scrollX);
    // Reuses barRect, whose bottom stays at the baseline; only its top is rewritten here.
    barRect.top = (int) chartHeight + paddingSmall * 2 - (int) (items.get(position).getStandardComplete() / yMaxValue * chartHeight * animationScale);//柱状图上边距离
    highlightRect.right = highlightRect.left + barWidth + 30;//阴影右边距离
    highlightRect.bottom = barRect.bottom;//0点位置
    /**
     * 计算Y上面的值
     */
    float sumOne = items.get(position).getStandardComplete() + items.get(position).getOverdueComplete();//第一个和第二个值相加
    float sumTwo = items.get(position).getNotComplete() + sumOne;
    // The top is set by the full three-part stack height and is not scaled by animationScale.
    highlightRect.top = barRect.bottom - (int)(sumTwo * chartHeight / yMaxValue);//阴影上边距离
  }

  private void drawValuePoints(Canvas canvas) {
    for (int i = 0; i < values.size(); i++) {
      float value = values.get(i);
      // With value 15, yMaxValue 30 and chartHeight 300, the point sits 150 px above the baseline
      // before scaling.
      float hVal = chartHeight * (value / yMaxValue);//点在图表中的高度
      pointPaint.setColor(Util.getColor(R.color.c_00FFED));

      int radius = 8;
      // Requires values.size() to be no more than items.size(), since barLeftXs holds one entry
      // per item from the latest draw.
      int barLeft = barLeftXs.get(i);
      // The whole y coordinate is multiplied by animationScale, so at a scale of 0 the points sit
      // at y 0.
      canvas.drawCircle(barLeft + barWidth / 2, (barRect.bottom - hVal) * animationScale, radius, pointPaint);
      //初始化线条的路径
      if (i == 0) {
        linePath.moveTo(barLeft + barWidth / 2, (barRect.bottom - hVal) * animationScale);
      } else {
        linePath.lineTo(barLeft + barWidth / 2, (barRect.bottom - hVal) * animationScale);
      }
    }
  }

  private void initVelocityTracker() {
    // Reuses an existing tracker by clearing it rather than obtaining a new one.
    if (velocityTracker == null) {
      // 获取VelocityTracker类实例
      velocityTracker = VelocityTracker.obtain();
    } else {
      velocityTracker.clear();
    }
  }

  private void recycleVelocityTracker() {
    if (velocityTracker != null) {
      // recycle the velocityTracker
      velocityTracker.recycle();
      velocityTracker = null;
    }
  }

  @Override
  public void computeScroll() {
    // True while the fling runs. lastTouchX holds the scroller's previous x, so each frame adds
    // only the distance moved since the last one.
    if (scroller.computeScrollOffset()) {
      scrollDelta = scroller.getCurrX() - lastTouchX;
      scrollX += scrollDelta;
      lastTouchX = scroller.getCurrX();
      postInvalidate();
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        lastTouchX = event.getX();
        lastTouchY = event.getY();
        scroller.abortAnimation();
        initVelocityTracker();
        break;
      case MotionEvent.ACTION_MOVE:
        float currentX = event.getX();
        float currentY = event.getY();
        // Moving the finger left gives a positive delta, which increases scrollX.
        scrollDelta = lastTouchX - currentX;
        scrollX += scrollDelta;
        lastTouchX = currentX;
        lastTouchY = currentY;
        invalidate();
        velocityTracker.addMovement(event);
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        velocityTracker.addMovement(event);
        velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
        int velocityX = (int) velocityTracker.getXVelocity();
        velocityTracker.clear();
        // The fling starts at the lift point with half the opposite of the finger's velocity,
        // because scrollX grows as the finger moves left. Its x range is unbounded; clampScroll
        // limits the result on each draw.
        scroller.fling((int) event.getX(), (int) event.getY(), -velocityX / 2, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
        // Sets the starting point against which computeScroll measures the first fling step.
        lastTouchX = event.getX();
        lastTouchY = event.getY();
        recycleVelocityTracker();
        break;
      default:
        // Other actions go to the superclass and are not passed to the gesture detector.
        return super.onTouchEvent(event);
    }
    if (gestureDetector != null) {
      gestureDetector.onTouchEvent(event);
    }
    return true;
  }

  private class ChartGestureListener implements GestureDetector.OnGestureListener {

    @Override
    public boolean onDown(MotionEvent e) {
      // Returning true lets the detector go on and report a single tap.
      return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
      float x = e.getX();
      float y = e.getY();
      // Without a marker the bubble size is 0. The bubble hit box below uses barWidth offsets, which
      // differ from the 15px offsets used to draw it in drawMarker.
      int markerHeight = marker != null ? marker.getMarkerHeight() : 0;
      int markerWidth = marker != null ? marker.getMarkerWidth() : 0;
      float markerTop = baseY / 2 - markerHeight / 2;
      float markerBottom = baseY / 2 + markerHeight / 2;
      //点击气泡弹窗矩形区域的时候
      if (markerShown) {
        // The bubble's hit box left edge for each of the three bubble positions; a tap inside it
        // hides the bubble.
        float rectLeft = (clickedIndex >= 8) ? (float) (barLeftXs.get(clickedIndex) - barWidth - markerWidth) : ((clickedIndex >= 3) ? (barRightXs.get(clickedIndex) + barWidth - markerWidth / 2) : (barRightXs.get(clickedIndex) + barWidth));
        if (x > rectLeft && x < markerWidth + rectLeft && y > markerTop && y < markerBottom) {
          //这里可以写自己对气泡点击的操作
          markerShown = false;
          invalidate();
          return true;
        }
      }

      //点击柱状图的点和柱状图
      int position = hitTestBar(x, y);
      if (position != -1) {
        // Tapping the same bar again toggles the bubble; tapping a different bar shows it and
        // remembers that bar.
        if (lastClickedIndex == position) {
          markerShown = !markerShown;
        } else {
          markerShown = true;
          lastClickedIndex = position;
        }
        if (itemClickListener != null) {
          itemClickListener.onClick(position);
        }
        // Stores the tapped index after the listener is called; clickActive is then set so the
        // highlight can draw.
        setClicked(position);
        clickActive = true;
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

  private void clampScroll() {
    // contentWidth is never less than viewWidth, so the upper bound is at least 0 and is 0 when
    // every bar fits on screen.
    if (scrollX < 0) {
      scrollX = 0;
    }
    if (scrollX > contentWidth - viewWidth) {
      scrollX = contentWidth - viewWidth;
    }
  }

  private void getStatusHeight() {
    //统计Chart纵坐标高度
    barRect.top = paddingSmall * 2;
    barRect.bottom = measuredHeight - paddingSmall / 2 - 35;
    chartHeight = barRect.bottom - barRect.top;
    baseY = barRect.bottom;
  }

  public void setItems(List<PlanOrderData> items, List<Float> values) {
    // Null lists throw; an empty item list is ignored and the previous data stays.
    if (items == null || values == null)
      throw new RuntimeException(
              "BarChartView.setItems(): the param items cannot be null.");
    if (items.size() == 0)
      return;
    this.items = items;
    this.values = values;
    // Clears a selection that no longer points at an item.
    if (clickedIndex >= items.size()) { clickedIndex = -1; lastClickedIndex = -1; markerShown = false; }
    // Starts from the first item's stack sum, then keeps the largest of all the stack sums.
    yMaxValue = items.get(0).getStandardComplete() + items.get(0).getOverdueComplete() + items.get(0).getNotComplete();
    for (PlanOrderData barItem : items) {
      float curSum = barItem.getStandardComplete() + barItem.getOverdueComplete() + barItem.getNotComplete();
      if (curSum > yMaxValue)
        yMaxValue = curSum;
    }
    // Replaces yMaxValue with the rounded axis maximum and sets startX; this must come before
    // layoutBars, which reads startX.
    computeLeftPadding(yMaxValue);
    if (this.items != null) layoutBars(measuredWidth, this.items.size());
    invalidate();
  }

  public void setLeftYAxisLabels(String label) {
    this.leftYAxisLabel = label;
  }

  private void layoutBars(int measuredWidth, int size) {
    int minWith = Util.dip2px(8);
    barGap = Util.dip2px(22);
    // Bars share the width that is left after the label column, the right padding and the gaps,
    // but are never narrower than 8dp. This uses measuredWidth from the last measure pass, so with
    // items set before layout the width may be 0, and barWidth falls back to 8dp until
    // onSizeChanged lays the bars out again.
    barWidth = (measuredWidth - (int) startX - paddingLeft - barGap * (size - 1)) / size;//每个柱状图的宽度
    if (barWidth < minWith) barWidth = minWith;
    // With measuredWidth 1080, startX 40, paddingLeft 48, barGap 66 and 10 bars, barWidth is (1080
    // - 40 - 48 - 594) / 10 = 39. contentWidth is max(1072, 1080) = 1080, so there is nothing to
    // scroll.
    contentWidth = Math.max((int) startX + barWidth * size + barGap * (size - 1) + paddingLeft, measuredWidth);
    viewWidth = measuredWidth;
  }

  private void computeLeftPadding(float maxValue) {
    String yMax;
    // Each range of maxima has its own starting step. Maxima up to 10 always use 10 with step 2,
    // which gives 5 ticks, so all-zero data still gets a non-zero axis.
    if (maxValue <= 10) {
      yMax = computeAxisStep(10, 2) + "";
    } else if (maxValue <= 30) {
      yMax = computeAxisStep(maxValue, 5) + "";
    } else if (maxValue <= 50) {
      yMax = computeAxisStep(maxValue, 10) + "";
    } else if (maxValue <= 100) {
      yMax = computeAxisStep(maxValue, 20) + "";
    } else if (maxValue <= 300) {
      yMax = computeAxisStep(maxValue, 50) + "";
    } else if (maxValue <= 500) {
      yMax = computeAxisStep(maxValue, 100) + "";
    } else {
      yMax = computeAxisStep(maxValue, 200) + "";
    }
    // 获取文字所占的宽度作为左边距
    float labelWidth = CalculateUtil.getDivisionTextMaxWidth(Float.parseFloat(yMax), textPaint);
    //计算Chart左边距
    startX = labelWidth;//左边距，不用加额外的padding
  }

  /**
   * 判断一个数值合适出现在Y轴上。
   *
   * @param maxValue   :原始最大值。
   * @param divideStep :每格的刻度值。
   * @return :最大值。
   */
  private float computeAxisStep(float maxValue, int divideStep) {
    // Adds ticks until they reach maxValue, up to 6 ticks, then widens the step by 10 at a time.
    // For maxValue 27 with step 5 this gives 6 ticks and an axis of 30. For 1500 with step 200 it
    // reaches 6 ticks at 1200, then steps 210 to 250, giving an axis of 1500. It also sets
    // tickCount, tickStep and yMaxValue.
    tickCount = 1;
    while (tickCount * divideStep < maxValue) {
      if (tickCount < 6) {
        tickCount++;
        continue;
      }
      divideStep += 10;
    }
    tickStep = divideStep;
    return yMaxValue = tickStep * tickCount;
  }

  /**
   * Only stores the index; the caller must invalidate to redraw.
   */
  public void setClicked(int index) {
    clickedIndex = index;
  }

  /**
   * Scans bars left to right using their on-screen edges from the last draw. It stops at the first
   * bar that starts right of x and accepts x up to 15 px past a bar's right edge. y is not
   * checked, so a tap anywhere in a bar's column counts.
   */
  private int hitTestBar(float x, float y) {//点击的柱状图顶点
    if (items == null) return -1;
    for (int i = 0; i < items.size(); i++) {
      float hitLeft = barLeftXs.get(i);
      float hightRight = barRightXs.get(i);
      if (x < hitLeft) {
        break;
      }
      if (hitLeft <= x + 15 && x <= hightRight + 15) {
        return i;
      }
    }
    return -1;
  }

  public interface OnItemBarClickListener {
    void onClick(int position);
  }
}
