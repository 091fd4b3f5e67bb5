/*
 * Supplies a plain RecyclerView, built with the same XML attributes, as the scrolling content of
 * the refreshable container. It is tagged with a fixed string so that other code can find it with
 * findViewWithTag.
 */
package com.calsalia.fm.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.taldabex.image.widget.refreshable.RefreshableRecyclerView;

public class ListRefreshableRecyclerView extends RefreshableRecyclerView {
    public ListRefreshableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        RecyclerView recyclerView = new RecyclerView(context, attrs);
        recyclerView.setTag("frag_margin_refreshable_recyclerView_1");
        return recyclerView;
    }
}
