/*
 * Arranges visible children in rows. onMeasure adds up child widths including margins, starts a
 * new row whenever the next child would pass the padded width, and sums the row heights to get its
 * own size. onLayout repeats the same wrapping rule on the measured sizes and hands each finished
 * row to layoutLine, which shifts the row by the row gravity. Children must carry
 * MarginLayoutParams, which the generateLayoutParams overrides supply, and GONE children take no
 * space.
 */
package com.selvevio.plugin.common.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

/** Lays its children left to right, wrapping to a new row when a child does not fit. */
public class FlowLayout extends ViewGroup {

    /**
     * Only its horizontal bits are read, in layoutLine.
     */
    private int gravity = Gravity.LEFT;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        // With no width limit, every child fits on one row.
        int available = modeWidth == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : sizeWidth - getPaddingLeft() - getPaddingRight();
        int width = 0;
        int height = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is measured against the parent's full specs with no width marked as used,
            // so it is sized as if it were alone.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A row always takes at least one child, even one wider than available. E.g. available
            // 100 and widths 40, 50, 30: 40+50=90 fits, 90+30 is over 100 and wraps, giving rows
            // of 90 and 30 and a content width of 90.
            if (lineWidth > 0 && lineWidth + childWidth > available) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        // The last row is never closed inside the loop, so it is added here.
        width = Math.max(width, lineWidth);
        height += lineHeight;
        // EXACTLY keeps the given size; AT_MOST and UNSPECIFIED both use the content size plus
        // padding.
        setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth : width + getPaddingLeft() + getPaddingRight(),
                modeHeight == MeasureSpec.EXACTLY ? sizeHeight : height + getPaddingTop() + getPaddingBottom());
    }

    /** Horizontal placement of each row: Gravity.LEFT (default), CENTER_HORIZONTAL or RIGHT. */
    public void setGravity(int gravity) {
        this.gravity = gravity;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        int top = getPaddingTop();
        int lineWidth = 0;
        int lineHeight = 0;
        int lineStart = 0;
        // The loop runs one step past the last child; the null child at i equal to the count
        // flushes the final row.
        for (int i = 0; i <= getChildCount(); i++) {
            View child = i < getChildCount() ? getChildAt(i) : null;
            if (child != null && child.getVisibility() == GONE) {
                continue;
            }
            int childWidth = 0;
            int childHeight = 0;
            if (child != null) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            }
            // Wrapping mirrors onMeasure so the rows match the measured height; lineStart becomes
            // the index of the child that opens the next row.
            if (child == null || (lineWidth > 0 && lineWidth + childWidth > available)) {
                // The third argument is the width left over on the row, which gravity distributes.
                layoutLine(lineStart, i, top, available - lineWidth);
                top += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
                lineStart = i;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    /** Lays out children [from, to) as one row; free is the row's unused width. */
    private void layoutLine(int from, int to, int top, int free) {
        // Masking drops the vertical bits, so e.g. Gravity.CENTER counts as CENTER_HORIZONTAL.
        int horizontal = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        int left = getPaddingLeft();
        // E.g. with 30 px free, centring starts the row 15 px in from the left padding; LEFT,
        // START and any other value keep the left padding.
        if (horizontal == Gravity.CENTER_HORIZONTAL) {
            left += free / 2;
        } else if (horizontal == Gravity.RIGHT || horizontal == Gravity.END) {
            left += free;
        }
        for (int i = from; i < to; i++) {
            View child = getChildAt(i);
            // GONE children in the range were skipped during wrapping too, so they take no space
            // here.
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin;
            child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
            left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
