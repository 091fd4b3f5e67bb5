/*
 * Two setters for a view's empty view: a public one and an internal one.
 */
package com.taldabex.image.widget.refreshable;

import android.view.View;

/** A refreshable view that keeps its empty view itself (the PullToRefresh wrapper holds it). */
public interface EmptyViewAccessor {
    void setEmptyView(View emptyView);

    void setEmptyViewInternal(View emptyView);
}
