/*
 * Vertical floor picker drawn on a canvas: an optional up arrow, a rounded pill with a label for
 * each floor, and an optional down arrow. Every onDraw rebuilds hitPoints with one point per drawn
 * element in that order, and dispatchTouchEvent matches the touch's y against those points to pick
 * an arrow or a floor. A floor pick updates selectedIndex for highlighting, notifies the
 * OnBarChangedListener and shows the label in the optional floating TextView, which is hidden
 * again on release. Touches therefore map against the layout of the last draw.
 */
package com.calsalia.property.framwork.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calsalia.property.R;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.utils.FontUtil;

import java.util.ArrayList;
import java.util.List;

/*描述:楼层状态侧边导航*/
public class FloorSideBar extends View {
    /**
     * Index into barItems of the highlighted floor; -1 highlights none, and arrow touches reset it
     * to -1.
     */
    private int selectedIndex = -1;
    private List<String> barItems;
    private TextView textView;
    private Paint barPaint;
    private Paint arrowPaint;
    private Paint textPaint;
    private RectF barRect;
    /**
     * Filled only by onDraw: top arrow if drawTop, each floor in order, then bottom arrow if
     * drawBottom. The index arithmetic in dispatchTouchEvent depends on this order.
     */
    private List<Point> hitPoints = new ArrayList<>();
    private OnBarChangedListener listener;
    private boolean drawTop = false;
    private boolean drawBottom = false;

    public FloorSideBar(Context context) {
        super(context);
        initPaints(context);
    }

    public FloorSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public FloorSideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints(context);
    }

    /**
     * 设置选中楼层时悬浮显示的textview
     */
    public void setTextView(TextView tv) {
        this.textView = tv;
    }

    /**
     * Both setters replace the list and redraw; selectedIndex is kept, so it can point past a
     * shorter new list.
     */
    public void setDrawBarArray(List<String> barArrays) {
        this.barItems = barArrays;
        invalidate();
    }

    public void setBarArray(List<String> barArrays) {
        this.barItems = barArrays;
        invalidate();
    }

    private void initPaints(Context context) {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        //画笔选中
        barPaint = new Paint();
        barPaint.setAntiAlias(true);
        barPaint.setColor(Util.getColor(R.color.c_F0F4F7));

        arrowPaint = new Paint();
        arrowPaint.setAntiAlias(true);
        arrowPaint.setColor(Util.getColor(R.color.c_F0F4F7));
        //文字画笔
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(true);
        textPaint.setTypeface(FontUtil.getDinTypeface(context));
        textPaint.setTextSize(Util.getDimension(R.dimen.font10));
        textPaint.setColor(Util.getColor(R.color.c_788596));
        barRect = new RectF(0, 0, 0, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Cleared before the empty check so an empty list leaves no stale points and touches match
        // nothing.
        hitPoints.clear();
        if (CollectionUtils.isEmpty(barItems)) {
            return;
        }
        int mHeight = getHeight();
        int mWidth = getWidth();
        //向上的箭头
        float topMargin = Util.getDimension(R.dimen.dimen_8dp);
        float rectHeight = Util.getDimension(R.dimen.dimen_13dp);
        //获取单个楼层文字的实际宽度
        float itemWitdth = (textPaint.measureText(barItems.get(0)));
        float topArrowLeft = mWidth / 2 - itemWitdth / 2;
        float topArrowTop = getTop() + topMargin;
        // Decoded even when drawTop is false because its height still offsets startHeight, so
        // floor positions do not move when the arrow is hidden.
        Bitmap arrowBitmapTop = BitmapFactory.decodeResource(this.getResources(), R.drawable.pc_arrow_up);
        int arrowHeightTop = arrowBitmapTop.getHeight();
        int arrowWidthTop = arrowBitmapTop.getWidth();
        if (drawTop) {
            canvas.drawBitmap(arrowBitmapTop, topArrowLeft, topArrowTop, arrowPaint);
            hitPoints.add(new Point((mWidth - arrowWidthTop) / 2, (int) (arrowHeightTop / 2 + topArrowTop)));
        }
        //side左列选择实体参数
        float startHeight = topArrowTop + arrowHeightTop + 3 * topMargin;
        // The pill spans 35 px either side of the centre, a fixed pixel width rather than a
        // dimension resource.
        float anchor = mWidth / 2 - 35;
        float touchWidth = mWidth / 2 + 35;
        float touchHeightUpper = 8;
        float touchHeightLower = 8;
        float y = startHeight;
        for (int index = 0; index < barItems.size(); index++) {
            if (index == selectedIndex) {
                barPaint.setColor(Util.getColor(R.color.c_0084FF));
                textPaint.setColor(Util.getColor(R.color.white));
            } else {
                barPaint.setColor(Util.getColor(R.color.c_F0F4F7));
                textPaint.setColor(Util.getColor(R.color.c_788596));
            }

            itemWitdth = (textPaint.measureText(barItems.get(index)));
            float x = mWidth / 2 - itemWitdth / 2;
            // y is the text baseline. Worked example with topMargin 8 and rectHeight 13: index 2
            // sits at startHeight + 42, and its pill runs from y - 5 to y + 8, 13 units tall.
            y = startHeight + (topMargin + rectHeight) * index;
            barRect.left = anchor;
            barRect.right = touchWidth;
            barRect.top = y - rectHeight + touchHeightUpper;
            barRect.bottom = y + touchHeightLower;
            //各个矩形的坐标
            hitPoints.add(new Point((int) topArrowLeft, (int) (y - rectHeight / 2)));
            canvas.drawRoundRect(barRect, 20, 20, barPaint);
            canvas.drawText(barItems.get(index), x, y, textPaint);
        }
        //向下的箭头
        if (drawBottom) {
            Bitmap arrowBitmapBottom = BitmapFactory.decodeResource(this.getResources(), R.drawable.pc_arrow_down);
            int arrowHeightBottom = arrowBitmapBottom.getHeight();
            int arrowWidthBottom = arrowBitmapBottom.getWidth();
            // After the loop y holds the last floor's baseline, so the bottom arrow sits two
            // margins below it.
            float bottomArrowTop = y + topMargin * 2;
            canvas.drawBitmap(arrowBitmapBottom, topArrowLeft, bottomArrowTop, arrowPaint);
            hitPoints.add(new Point((mWidth - arrowWidthBottom) / 2, (int) (bottomArrowTop + arrowHeightBottom / 2)));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        //=======设置侧边选择事件监听========//
        final int action = event.getAction();
        final float x = event.getX();
        final float y = event.getY();
        final OnBarChangedListener listener = FloorSideBar.this.listener;
        final float touchSize = Util.getDimension(R.dimen.dimen_13dp);
        int selectedIndex = -1;
        for (int index = 0; index < hitPoints.size(); index++) {
            int touchY = hitPoints.get(index).y;
            // Each element owns a band of touchSize above and below its point. The loop does not
            // stop at a match, so where adjacent bands overlap (points closer than twice
            // touchSize) the later, lower element wins.
            if (y >= (touchY - touchSize) && y <= (touchY + touchSize)) {
                selectedIndex = index;
                continue;
            }
        }
        switch (action) {
            // Every action other than UP or CANCEL, such as DOWN or MOVE, updates the selection, so dragging
            // along the bar changes floors continuously.
            default:
                // A touch outside every band leaves the selection and the label unchanged.
                if (selectedIndex != -1) {
                    // Hit 0 is the top arrow only when drawTop is set; otherwise it is the first
                    // floor.
                    if (selectedIndex == 0) {
                        if (drawTop) {
                            this.selectedIndex = -1;
                            if (listener != null) {
                                listener.onTopArrowTouched();
                            }
                        } else {
                            this.selectedIndex = selectedIndex;
                            if (listener != null) {
                                listener.onFloorSelected(barItems.get(selectedIndex));
                            }
                            if (textView != null) {
                                textView.setText(barItems.get(selectedIndex));
                                textView.setVisibility(VISIBLE);
                            }
                        }
                    } else {
                        if (drawTop) {
                            // Drops the top-arrow slot to turn a hit index into a floor index.
                            // Example with drawTop and three floors: hits 1 to 3 become floors 0
                            // to 2, and hit 4 becomes 3, past the list, so it is the bottom arrow.
                            selectedIndex--;
                        }
                        if (selectedIndex >= barItems.size()) {
                            this.selectedIndex = -1;
                            if (listener != null) {
                                listener.onBottomArrowTouched();
                            }
                        } else {
                            this.selectedIndex = selectedIndex;
                            if (listener != null) {
                                listener.onFloorSelected(barItems.get(selectedIndex));
                            }
                            if (textView != null) {
                                textView.setText(barItems.get(selectedIndex));
                                textView.setVisibility(VISIBLE);
                            }
                        }
                    }
                    // The redraw moves the highlight; after an arrow touch nothing is highlighted.
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release only hides the floating label; the highlighted floor stays.
                if (textView != null) {
                    textView.setVisibility(INVISIBLE);
                }
                break;
        }
        // super is never called, so onTouchEvent and any OnTouchListener never run; returning true
        // keeps the rest of the gesture coming here.
        return true;
    }

    /**
     * Neither flag setter redraws, yet dispatchTouchEvent reads the new value at once, so set the
     * flags before a redraw such as setBarArray to keep touch mapping aligned with hitPoints.
     */
    public void setDrawTop(boolean drawTop) {
        this.drawTop = drawTop;
    }

    public void setDrawBottom(boolean drawBottom) {
        this.drawBottom = drawBottom;
    }

    public interface OnBarChangedListener {
        void onTopArrowTouched();

        void onFloorSelected(String floor);

        void onBottomArrowTouched();
    }

    public void setOnTouchBarChangedListener(OnBarChangedListener listener) {
        this.listener = listener;
    }
}
