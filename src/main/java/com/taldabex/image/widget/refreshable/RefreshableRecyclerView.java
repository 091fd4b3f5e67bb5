/*
 * Wraps a RecyclerView in the pull-to-refresh container and forwards the layout manager and
 * adapter to it. Whether a pull may begin depends on whether the list can still scroll in that
 * direction.
 */
package com.taldabex.image.widget.refreshable;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/** A RecyclerView that can be pulled to refresh (and pulled up to load more). */
public class RefreshableRecyclerView extends PullToRefreshBase<RecyclerView> {

    public RefreshableRecyclerView(Context context) {
        super(context);
    }

    public RefreshableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshableRecyclerView(Context context, Mode mode) {
        super(context, mode);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        return new RecyclerView(context, attrs);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        refreshableView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        refreshableView.setAdapter(adapter);
    }

    /**
     * Reports the list's scroll range instead of the container's own; View declares this method
     * protected, so the public override also exposes it to callers.
     */
    @Override
    public int computeVerticalScrollRange() {
        return refreshableView.computeVerticalScrollRange();
    }

    @Override
    protected boolean isReadyForPullStart() {
        // Direction -1 is toward the top: once the list can't scroll up, a pull-down may start.
        // Content that fits the view, an empty list included, is ready at both ends.
        return !refreshableView.canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return !refreshableView.canScrollVertically(1);
    }
}
