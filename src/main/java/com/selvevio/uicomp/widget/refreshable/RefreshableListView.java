/*
 * Wraps a ListView in the pull-to-refresh base: createRefreshableView builds the list the base
 * holds, and the two isReadyFor overrides tell the base whether the list sits at its top or bottom
 * edge. The other methods act on that list, and setEmptyView places the empty view beside it in
 * the list's parent.
 */
package com.selvevio.uicomp.widget.refreshable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 可下拉刷新/上拉加载的ListView
 */
public class RefreshableListView extends PullToRefreshBase<ListView> {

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
        // The layout's list attributes (divider, selector...) go to the list; it takes another id
        // so that the container keeps the layout's id.
        ListView listView = attrs == null ? new ListView(context) : new ListView(context, attrs);
        listView.setId(android.R.id.list);
        // the pull header is the list's first row (position 0), as the item clicks count it
        listView.addHeaderView(new View(context), null, false);
        return listView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListView list = getRefreshableView();
        // With no items or no rows laid out yet there is no edge to test, so a pull is allowed.
        if (list.getCount() == 0 || list.getChildCount() == 0) {
            return true;
        }
        // Row 0 must be on screen with its top not above the top padding: with paddingTop 8, a top
        // of 8 is ready and a top of -3 (partly scrolled off) is not.
        return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListView list = getRefreshableView();
        if (list.getCount() == 0 || list.getChildCount() == 0) {
            return true;
        }
        int lastIndex = list.getChildCount() - 1;
        // The last position must be visible and its row must end inside the bottom padding: with
        // height 610 and paddingBottom 10, a bottom of 600 is ready and 640 is not.
        return list.getLastVisiblePosition() == list.getCount() - 1
                && list.getChildAt(lastIndex).getBottom() <= list.getHeight() - list.getPaddingBottom();
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    /**
     * 列表为空时显示emptyView（放进列表所在的容器，仍可下拉刷新）
     */
    public void setEmptyView(View emptyView) {
        FrameLayout wrapper = (FrameLayout) getRefreshableView().getParent();
        // the empty view set before is replaced, not left under the new one
        View previous = getRefreshableView().getEmptyView();
        if (previous != null && previous != emptyView && previous.getParent() == wrapper) {
            wrapper.removeView(previous);
        }
        if (emptyView != null) {
            // A view may have only one parent, so it is taken out of any earlier one first;
            // addView would otherwise throw.
            ViewParent parent = emptyView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(emptyView);
            }
            wrapper.addView(emptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // ListView then shows the empty view while its adapter is empty; a null argument removes
        // the earlier view above and clears the setting.
        getRefreshableView().setEmptyView(emptyView);
    }

    /**
     * 列表回到顶部，之后的下拉或setRefreshing从顶部开始
     */
    public void scrollToTopReadyToPullDown() {
        getRefreshableView().setSelection(0);
        // After the jump to position 0, the base's header scroll is set back to 0 as well.
        setHeaderScroll(0);
    }
}
