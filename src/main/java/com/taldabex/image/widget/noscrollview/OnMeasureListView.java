/*
 * A vertical LinearLayout that builds one wrapper row per adapter item, with no scrolling and no
 * view recycling. setAdapter clears all children and re-adds the footer when footerVisible is set.
 * bindItemViews then makes rows for positions not yet shown and places each one before the footer.
 * Item clicks go to the OnItemClickListener with the wrapper row, the position and the adapter
 * item.
 */
package com.taldabex.image.widget.noscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

public class OnMeasureListView extends LinearLayout {

    private BaseAdapter adapter;

    private View footerView;

    private OnItemClickListener onItemClickListener;

    boolean footerVisible = false;

    public OnMeasureListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVertical(attrs);
    }

    public interface OnItemClickListener {

        void onItemClick(ViewGroup parent, View view, int position, Object object);
    }

    /**
     * 为尚未添加的adapter条目创建行视图
     */
    public void bindItemViews() {

        // Child count minus the footer is the number of rows already built; with 3 rows and a
        // footer, building resumes at position 3.
        int count = getChildCount();
        if (footerVisible) {
            count--;
        }

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Needs a non-null adapter, since its count is read on every pass.
        for (int i = count; i < adapter.getCount(); i++) {
            final LinearLayout row = new LinearLayout(getContext());
            row.setLayoutParams(params);
            row.setOrientation(LinearLayout.VERTICAL);
            // Called with no convertView, so each row gets a freshly made item view.
            View item = adapter.getView(i, null, null);

            final int position = i;
            item.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The listener is passed the wrapper row rather than the clicked item
                        // view.
                        onItemClickListener.onItemClick(OnMeasureListView.this, row, position,
                                adapter.getItem(position));
                    }
                }
            });

            row.addView(item);
            // Inserting at index i keeps the footer last.
            addView(row, i);
        }
    }

    public void initVertical(AttributeSet attrs) {

        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * 设置Footer视图点击事件
     */
    public void setFooterViewListener(OnClickListener listener) {

        if (footerView != null) {
            footerView.setOnClickListener(listener);
        }
    }

    public BaseAdapter getAdapter() {

        return adapter;
    }

    public void setAdapter(BaseAdapter adapter) {

        this.adapter = adapter;
        // Clearing first means every row is rebuilt for the new adapter.
        removeAllViews();
        if (footerVisible) {
            addView(footerView);
        }
        bindItemViews();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {

        this.onItemClickListener = listener;
    }
}
