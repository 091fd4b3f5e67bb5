/*
 * Span count comes from the caller, and vertical scrolling is switched off so that drags reach the
 * enclosing scrolling view.
 */
package com.taldabex.guanjia.framework.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A grid that lays out all its rows (used inside a scrolling page, so it does not scroll itself).
 */
public class QDFullyGridLayoutManager extends GridLayoutManager {

    public QDFullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        // Auto-measure lets a wrap_content RecyclerView grow to the height of the rows that are
        // laid out.
        setAutoMeasureEnabled(true);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
