/*
 * Builds an ExpandableListView inside the pull-to-refresh container and routes two list features
 * through that container. Long-press menu info is read from the inner list. Empty-view calls made
 * on the inner list are sent back to the container, while setEmptyViewInternal reaches the list's
 * own implementation.
 */
package com.taldabex.image.widget.refreshable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ExpandableListView;

/** An ExpandableListView that can be pulled to refresh (and pulled up to load more). */
public class RefreshableExpandableListView extends PullToRefreshAdapterViewBase<ExpandableListView> {

    public RefreshableExpandableListView(Context context) {
        super(context);
    }

    public RefreshableExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshableExpandableListView(Context context, Mode mode) {
        super(context, mode);
    }

    @Override
    protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
        ExpandableListView lv = new InternalExpandableListView(context, attrs);
        // Gives the inner list the framework's standard list id, the id that list-based screens
        // use to look up their list.
        lv.setId(android.R.id.list);
        return lv;
    }

    @Override
    public ContextMenu.ContextMenuInfo getContextMenuInfo() {
        // Assumes refreshableView was built by createRefreshableView above; any other view type
        // makes this cast throw ClassCastException.
        return ((InternalExpandableListView) refreshableView).getContextMenuInfo();
    }

    class InternalExpandableListView extends ExpandableListView implements EmptyViewAccessor {
        InternalExpandableListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * View declares getContextMenuInfo protected; overriding it as public lets the container
         * read the item under a long press.
         */
        @Override
        public ContextMenu.ContextMenuInfo getContextMenuInfo() {
            return super.getContextMenuInfo();
        }

        @Override
        public void setEmptyView(View emptyView) {
            RefreshableExpandableListView.this.setEmptyView(emptyView);
        }

        @Override
        public void setEmptyViewInternal(View emptyView) {
            super.setEmptyView(emptyView);
        }
    }
}
