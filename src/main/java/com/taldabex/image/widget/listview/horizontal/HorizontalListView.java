/*
 * Shows every adapter item side by side in one row and scrolls that row horizontally. setAdapter
 * registers a data observer, and each data change rebuilds all child views from scratch. onMeasure
 * gives children their natural width, and onLayout places them left to right and records the total
 * as contentWidth. A GestureDetector, fed from both touch hooks, turns drags into clamped scrolls
 * and maps taps to the child under the finger.
 */
package com.taldabex.image.widget.listview.horizontal;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;

/** A list laid out left to right: drag to scroll, tap an item to click it. */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    /**
     * Current horizontal offset, kept between 0 and contentWidth minus the view width, or 0 when
     * the content is narrower than the view.
     */
    private int scrollX;
    /**
     * Set only in onLayout, so it is 0 until the first layout, and any scroll before then is
     * clamped to 0.
     */
    private int contentWidth;
    private final GestureDetector gestureDetector;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true for the down event makes onTouchEvent claim the gesture, so later
                // events still reach the detector.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the previous x minus the current x, so dragging left by 30px raises
                // the offset by 30 and reveals items further right.
                scrollToX(scrollX + (int) distanceX);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    // Children are laid out in content coordinates, so the tap is shifted by the
                    // offset: a tap at x 50 with scrollX 150 hits the child spanning 180 to 280. i
                    // is also the adapter position, because rebuild adds one child per item in
                    // order.
                    float x = e.getX() + scrollX;
                    if (x >= child.getLeft() && x < child.getRight()) {
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        rebuild();
    }

    private void rebuild() {
        // Every child is recreated, with no view reuse; the in-layout add and remove calls skip
        // per-child layout requests, and a single requestLayout follows.
        removeAllViewsInLayout();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                View child = adapter.getView(i, null, this);
                LayoutParams lp = child.getLayoutParams();
                if (lp == null) {
                    // Children without params get their natural width and the row's full height.
                    lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                addViewInLayout(child, -1, lp, true);
            }
        }
        requestLayout();
        invalidate();
    }

    /** Scrolls so that the item at position is the last one in view. */
    @Override
    public void setSelection(int position) {
        int right = 0;
        for (int i = 0; i < getChildCount() && i <= position; i++) {
            right = getChildAt(i).getRight();
        }
        scrollToX(right - getWidth());
    }

    private void scrollToX(int x) {
        // Example: content 1000 wide in a view 400 wide allows offsets 0 to 600, so 700 becomes
        // 600.
        scrollX = Math.max(0, Math.min(x, contentWidth - getWidth()));
        scrollTo(scrollX, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        // Only watches the events; returning false keeps them flowing to the children, so items
        // stay clickable.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                            ? MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY)
                            : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // The width is taken from the spec whatever its mode; the height is the tallest child,
        // limited by the parent's spec.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
        contentWidth = left;
    }
}
