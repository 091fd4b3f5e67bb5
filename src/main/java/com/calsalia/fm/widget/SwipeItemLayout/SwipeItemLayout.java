/*
 * Lays out a two-child row whose horizontal position follows one clamped offset, and supplies a
 * RecyclerView touch listener that turns sideways drags into offset changes. The listener picks
 * the row under the finger on ACTION_DOWN and claims the gesture once movement is mostly
 * horizontal. It then moves the row with the finger, snaps it open or closed on release and
 * remembers the one open row.
 */
package com.calsalia.fm.widget.SwipeItemLayout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A list row whose first child is the content and whose second child is a menu (e.g. delete)
 * hidden on the right; a leftward swipe slides the content over to show the menu.
 */
public class SwipeItemLayout extends ViewGroup {

    /**
     * 0 when closed and negative while the menu shows; setOffset keeps it between -menuWidth() and
     * 0.
     */
    private int offset;

    public SwipeItemLayout(Context context) {
        super(context);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The content is forced to the full row width so it covers the row when closed; the
            // menu keeps its own width, which bounds how far the row can slide.
            int childWidthSpec = i == 0
                    ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                    : getChildMeasureSpec(widthMeasureSpec, 0, child.getLayoutParams().width);
            child.measure(childWidthSpec, getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height));
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        if (getChildCount() > 0) {
            getChildAt(0).layout(offset, 0, offset + width, height);
        }
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            // The menu starts at the content's right edge and is hidden at offset 0; with width
            // 1080, a 200px menu and offset -200, the content sits at -200..880 and the menu at
            // 880..1080.
            menu.layout(width + offset, 0, width + offset + menu.getMeasuredWidth(), height);
        }
    }

    private int menuWidth() {
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    void setOffset(int newOffset) {
        // With a 200px menu, -350 clamps to -200 and 40 clamps to 0; requestLayout is needed
        // because the offset is applied only in onLayout.
        offset = Math.max(-menuWidth(), Math.min(0, newOffset));
        requestLayout();
    }

    int getOffset() {
        return offset;
    }

    public boolean isOpen() {
        return offset != 0;
    }

    public void open() {
        setOffset(-menuWidth());
    }

    public void close() {
        setOffset(0);
    }

    /**
     * Lets a RecyclerView's SwipeItemLayout rows follow horizontal swipes; one row is open at a
     * time, a touch elsewhere closes it.
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {
        private final int touchSlop;
        private SwipeItemLayout touched;
        private SwipeItemLayout opened;
        private float downX, downY;
        private int downOffset;
        private boolean dragging;

        public OnSwipeItemTouchListener(Context context) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    touched = child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
                    // Closes the previously open row when the new touch lands on another row or on
                    // no row at all.
                    if (opened != null && opened != touched) {
                        opened.close();
                        opened = null;
                    }
                    downX = e.getX();
                    downY = e.getY();
                    // Starting from the current offset lets a drag on an open row continue from
                    // -menuWidth() instead of jumping back to 0.
                    downOffset = touched == null ? 0 : touched.getOffset();
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = e.getX() - downX;
                    float dy = e.getY() - downY;
                    // Claims the drag only when horizontal travel passes touchSlop and exceeds
                    // vertical travel: with a slop of 8, dx -20 and dy 5 claims it, while dy 30
                    // leaves the list scrolling.
                    if (touched != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                        dragging = true;
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    break;
                default:
                    break;
            }
            // Returning true routes the rest of the gesture to onTouchEvent.
            return dragging;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            if (touched == null) {
                return;
            }
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // The row follows the finger from where it started: an open row at -200
                    // dragged 120px to the right gets -80.
                    touched.setOffset(downOffset + (int) (e.getX() - downX));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Snaps at half the menu width: with a 200px menu the threshold is -100, so
                    // -130 opens the row and -80 closes it.
                    if (touched.getOffset() < -touched.menuWidth() / 2) {
                        touched.open();
                        opened = touched;
                    } else {
                        touched.close();
                    }
                    dragging = false;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
