/*
 * Lays out the views an adapter makes in rows that wrap, and reports the position of a tapped tag
 * to a listener. setAdapter registers an observer, so each notifyDataSetChanged rebuilds every
 * child from scratch through bindViews. onMeasure and onLayout then walk the children with the
 * same wrapping rule. The two must stay in step, or tags are placed where they were not measured
 * to fit.
 */
package com.taldabex.paylevyfee.wiget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Tags from an adapter laid out in rows that wrap; a tap reports the tag's position.
 */
public class TagCloudLayout extends ViewGroup {

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    private BaseAdapter adapter;
    private ItemClickListener itemClickListener;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            bindViews();
        }
    };

    public TagCloudLayout(Context context) {
        super(context);
    }

    public TagCloudLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(BaseAdapter adapter) {
        // The old adapter's observer is removed first, so that adapter can no longer rebuild this
        // view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        bindViews();
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    private void bindViews() {
        removeAllViews();
        // Each rebuild passes a null convertView, so every tag view is made anew.
        for (int i = 0; i < adapter.getCount(); i++) {
            // A final copy of i, so each listener reports its own position and not the loop's last
            // value.
            final int position = i;
            View child = adapter.getView(i, null, this);
            // This replaces any click listener the adapter set on the view.
            child.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                }
            });
            addView(child);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // Wraps when the tag would pass the right edge, but never before the first tag in a
            // row, so a tag wider than the view sits alone on its own row. With width 300 and tags
            // 120 wide, the first two go at x 0 and 120, and the third starts a new row at y equal
            // to that row's height.
            if (x + child.getMeasuredWidth() > width && x > 0) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth();
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The width is always the spec's size. The height is the sum of the row heights, limited
        // by the spec through resolveSize.
        setMeasuredDimension(width, resolveSize(y + rowHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the final width, r - l, and places the children starting from the view's top-left
        // corner.
        int width = r - l;
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x + child.getMeasuredWidth() > width && x > 0) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
