/*
 * Builds a ListView inside the pull-to-refresh container and gives it one blank header row.
 * Long-press menu info is read from that list. The list's setEmptyView is routed through the
 * container, and setEmptyViewInternal is the way into ListView's own empty-view handling.
 */
package com.taldabex.image.widget.refreshable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ListView;

/** A ListView that can be pulled to refresh (and pulled up to load more). */
public class RefreshableListView extends PullToRefreshAdapterViewBase<ListView> {

    public RefreshableListView(Context context) {
        super(context);
    }

    public RefreshableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshableListView(Context context, Mode mode) {
        super(context, mode);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView lv = new InternalListView(context, attrs);
        lv.setId(android.R.id.list);
        // the pull header is the list's first row (position 0), as the app's item clicks count it
        lv.addHeaderView(new View(context), null, false);
        return lv;
    }

    @Override
    public ContextMenu.ContextMenuInfo getContextMenuInfo() {
        return ((InternalListView) refreshableView).getContextMenuInfo();
    }

    class InternalListView extends ListView implements EmptyViewAccessor {
        InternalListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public ContextMenu.ContextMenuInfo getContextMenuInfo() {
            return super.getContextMenuInfo();
        }

        @Override
        public void setEmptyView(View emptyView) {
            RefreshableListView.this.setEmptyView(emptyView);
        }

        @Override
        public void setEmptyViewInternal(View emptyView) {
            super.setEmptyView(emptyView);
        }
    }
}
