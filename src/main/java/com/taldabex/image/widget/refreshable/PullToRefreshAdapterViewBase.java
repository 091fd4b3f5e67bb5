/*
 * Adds pull-to-refresh behavior for AbsListView subclasses on top of PullToRefreshBase. It
 * registers itself as the list's scroll listener, so every scroll updates the last-item callback
 * and the edge indicators before being passed to any external listener. Readiness to pull is
 * judged from which list children sit at the edges, and an empty or missing adapter counts as
 * ready at both ends. Optional top and bottom indicator views live in the refreshable view's
 * wrapper frame and follow the mode, refresh state and enabled flag. An empty view placed in the
 * same wrapper can be held still during pulls.
 */
package com.taldabex.image.widget.refreshable;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import com.taldabex.image.R;

public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T>
        implements AbsListView.OnScrollListener {

    /**
     * The empty view currently in the wrapper; setEmptyView replaces it rather than stacking
     * another.
     */
    private View emptyView;
    /**
     * When false, the empty view is counter-scrolled so it does not move with the pull.
     */
    private boolean scrollEmptyView = true;
    private OnLastItemVisibleListener onLastItemVisibleListener;
    /**
     * External listener that the list's own scroll events are relayed to.
     */
    private AbsListView.OnScrollListener scrollListener;

    private boolean showIndicator;
    private IndicatorLayout pullDownIndicator, pullUpIndicator;
    /**
     * Last end index the last-item callback fired for; -1 lets the first match fire.
     */
    private int lastItemPosition = -1;

    /**
     * Each constructor hooks this class in as the list's scroll listener; external listeners are
     * stored separately and called from it.
     */
    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
        ((AbsListView) refreshableView).setOnScrollListener(this);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((AbsListView) refreshableView).setOnScrollListener(this);
    }

    public PullToRefreshAdapterViewBase(Context context, Mode mode) {
        super(context, mode);
        ((AbsListView) refreshableView).setOnScrollListener(this);
    }

    /**
     * Gets whether an indicator graphic should be displayed when the View is in a state where a result can be
     * returned.
     * Whether the indicator is displayed depends on whether it is enabled using {@link #setShowIndicator(boolean)}, as
     * well whether the View is scrolled to the correct position for loading.
     *
     * @return true if the Indicators will be shown
     */
    public boolean getShowIndicator() {
        return showIndicator;
    }

    @Override
    public final void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
            final int totalItemCount) {
        if (null != onLastItemVisibleListener) {
            // First visible index plus visible count is one past the last visible index.
            int lastVisibleItem = firstVisibleItem + visibleItemCount;
            // Fires when that sum is one less than the total, e.g. 5 + 4 = 9 with 10 items.
            if (visibleItemCount > 0 && lastVisibleItem + 1 == totalItemCount) {
                // Comparing with the stored sum keeps repeated scroll events at the same spot from
                // firing twice.
                if (lastVisibleItem != lastItemPosition) {
                    lastItemPosition = lastVisibleItem;
                    onLastItemVisibleListener.onLastItemVisible();
                }
            }
        }
        // Indicators are re-checked on every scroll because readiness depends on the children's
        // positions.
        if (getShowIndicatorInternal()) {
            updateIndicatorVisibility();
        }
        if (null != scrollListener) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (null != scrollListener) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    public void setAdapter(ListAdapter adapter) {
        ((AdapterView<ListAdapter>) refreshableView).setAdapter(adapter);
    }

    /**
     * Sets the Empty View to be used by the Adapter View.
     * <p/>
     * We need it handle it ourselves so that we can Pull-to-Refresh when the
     * Empty View is shown.
     *
     * @param newEmptyView - Empty View to be used
     */
    public final void setEmptyView(View newEmptyView) {
        FrameLayout refreshableViewWrapper = getRefreshableViewWrapper();

        // Removing the old view first keeps at most one empty view in the wrapper.
        if (null != emptyView) {
            refreshableViewWrapper.removeView(emptyView);
        }

        if (null != newEmptyView) {
            newEmptyView.setClickable(true);

            // A view can have only one parent, so it is detached from any previous one before
            // being added.
            ViewParent newEmptyViewParent = newEmptyView.getParent();
            if (null != newEmptyViewParent && newEmptyViewParent instanceof ViewGroup) {
                ((ViewGroup)newEmptyViewParent).removeView(newEmptyView);
            }

            refreshableViewWrapper.addView(newEmptyView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            // Lists implementing EmptyViewAccessor take the view through setEmptyViewInternal;
            // others get the standard AbsListView.setEmptyView.
            if (refreshableView instanceof EmptyViewAccessor) {
                ((EmptyViewAccessor)refreshableView).setEmptyViewInternal(newEmptyView);
            } else {
                ((AbsListView) refreshableView).setEmptyView(newEmptyView);
            }
            emptyView = newEmptyView;
        }
    }

    /**
     * Sets the {@link AdapterView.OnItemClickListener} to be called when
     * the a View in the Pull-ToRefresh View is clicked.
     *
     * @param listener - OnItemClickListener to use
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        ((AdapterView<ListAdapter>) refreshableView).setOnItemClickListener(listener);
    }

    /**
     * Sets the listener to be called when the last Item is Visible. You can use
     * this listener to do 'lazy-loading' type situations.
     *
     * @param listener - Listener to be called when last item is visible
     */
    public final void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        onLastItemVisibleListener = listener;
    }

    /**
     * We register a Scroll Listener on the AdapterView so we can relay any calls to
     * it to the listener set through this method.
     *
     * @param listener - External Scroll Listener
     */
    public final void setOnScrollListener(AbsListView.OnScrollListener listener) {
        scrollListener = listener;
    }

    /**
     * Controls whether onScrollChanged counter-scrolls the empty view; false holds it still.
     */
    public final void setScrollEmptyView(boolean doScroll) {
        scrollEmptyView = doScroll;
    }

    /**
     * Sets whether an indicator graphic should be displayed when the View is in a state where a result can be
     * returned.
     *
     * @param showIndicator - true if the Indicators should be shown.
     */
    public void setShowIndicator(boolean showIndicator) {
        this.showIndicator = showIndicator;

        // Indicators are built or removed right away to match the new flag.
        if (getShowIndicatorInternal()) {
            addIndicatorViews();
        } else {
            removeIndicatorViews();
        }
    }

    /**
     * After the base reset, only the indicator for the current mode returns to idle; other modes
     * leave both untouched.
     */
    @Override
    void onReset() {
        super.onReset();

        if (getShowIndicatorInternal()) {
            switch (getCurrentMode()) {
                case PULL_UP_TO_REFRESH:
                    pullUpIndicator.showIdle();
                    break;
                case PULL_DOWN_TO_REFRESH:
                    pullDownIndicator.showIdle();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    void onStateUpdated(boolean pullToRefreshEnabled) {
        super.onStateUpdated(pullToRefreshEnabled);

        if (getShowIndicatorInternal()) {
            updateIndicatorVisibility();
        }
    }

    /**
     * Shows the refreshing graphic on the indicator for the direction being refreshed.
     */
    @Override
    void onRefreshing() {
        super.onRefreshing();

        if (getShowIndicatorInternal()) {
            switch (getCurrentMode()) {
                case PULL_UP_TO_REFRESH:
                    pullUpIndicator.showRefreshing();
                    break;
                case PULL_DOWN_TO_REFRESH:
                    pullDownIndicator.showRefreshing();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Once refreshing ends, indicators are shown again where the list is still at an edge.
     */
    @Override
    public void onRefreshComplete() {
        super.onRefreshComplete();

        if (getShowIndicatorInternal()) {
            updateIndicatorVisibility();
        }
    }

    @Override
    protected void readStyleAttributes(TypedArray array) {
        // Without the attribute, indicators default to the opposite of
        // isIndicatorHiddenByDefault().
        showIndicator = array.getBoolean(R.styleable.PullToRefresh_ptrShowIndicator, !isIndicatorHiddenByDefault());
    }

    @Override
    protected boolean isReadyForPullStart() {
        // Pulling from the start is refused while a refresh is running.
        return isFirstItemVisible() && getState() != State.REFRESHING;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return isLastItemVisible() && getState() != State.REFRESHING;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // The empty view is scrolled by the negated offset, cancelling this layout's own scroll so
        // it appears fixed while pulling.
        if (null != emptyView && !scrollEmptyView) {
            emptyView.scrollTo(-l, -t);
        }
    }

    @Override
    protected void onModeChanged() {
        // A mode change can add or drop a pull direction, so the indicator set is rebuilt.
        super.onModeChanged();

        if (getShowIndicatorInternal()) {
            addIndicatorViews();
        } else {
            removeIndicatorViews();
        }
    }

    /**
     * @return Either {@link android.view.ContextMenu.ContextMenuInfo} or null.
     */
    @Override
    public abstract ContextMenu.ContextMenuInfo getContextMenuInfo();

    /**
     * Creates the indicator for each direction the mode allows, top-right for pull-down and
     * bottom-right for pull-up. It removes any indicator whose direction is no longer allowed.
     * Existing indicators are kept, so repeated calls add no duplicates.
     */
    private void addIndicatorViews() {

        Mode mode = getMode();
        FrameLayout refreshableViewWrapper = getRefreshableViewWrapper();

        if (mode.canPullDown() && null == pullDownIndicator) {

            pullDownIndicator = new IndicatorLayout(getContext(),
                    Mode.PULL_DOWN_TO_REFRESH);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = getResources().getDimensionPixelSize(R.dimen.refreshable_widget_indicator_right_padding);
            lp.gravity = Gravity.TOP | Gravity.RIGHT;

            refreshableViewWrapper.addView(pullDownIndicator, lp);
        } else if (!mode.canPullDown() && null != pullDownIndicator) {
            refreshableViewWrapper.removeView(pullDownIndicator);
            pullDownIndicator = null;
        }

        if (mode.canPullUp() && null == pullUpIndicator) {
            pullUpIndicator = new IndicatorLayout(getContext(),
                    Mode.PULL_UP_TO_REFRESH);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = getResources().getDimensionPixelSize(R.dimen.refreshable_widget_indicator_right_padding);
            lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;

            refreshableViewWrapper.addView(pullUpIndicator, lp);
        } else if (!mode.canPullUp() && null != pullUpIndicator) {
            refreshableViewWrapper.removeView(pullUpIndicator);
            pullUpIndicator = null;
        }
    }

    /**
     * Indicators only matter when the flag is set and pull-to-refresh is enabled.
     */
    private boolean getShowIndicatorInternal() {
        return showIndicator && isPullToRefreshEnabled();
    }

    /**
     * An empty or missing adapter counts as scrolled to the top, so an empty list can still be
     * pulled.
     */
    private boolean isFirstItemVisible() {
        final Adapter adapter = ((AbsListView) refreshableView).getAdapter();

        if (null == adapter || adapter.isEmpty()) {
            return true;
        } else {

            // First visible position 0 or 1 both qualify; the child at index 0 must then start at
            // or below the list's top.
            if (((AbsListView) refreshableView).getFirstVisiblePosition() <= 1) {
                final View firstVisibleChild = ((AbsListView) refreshableView).getChildAt(0);
                if (firstVisibleChild != null) {
                    return firstVisibleChild.getTop() >= ((AbsListView) refreshableView).getTop();
                }
            }
        }

        return false;
    }

    /**
     * As with the top check, an empty or missing adapter counts as being at the end.
     */
    private boolean isLastItemVisible() {
        final Adapter adapter = ((AbsListView) refreshableView).getAdapter();

        if (null == adapter || adapter.isEmpty()) {
            return true;
        } else {

            final int lastItemPosition = ((AbsListView) refreshableView).getCount() - 1;
            final int lastVisiblePosition = ((AbsListView) refreshableView).getLastVisiblePosition();

            // Allows one position of slack and relies on the getBottom() check below.
            if (lastVisiblePosition >= lastItemPosition - 1) {
                // Converts the adapter position to a child index: with 20 items, first visible 14
                // and last visible 19, the child is index 5.
                final int childIndex = lastVisiblePosition - ((AbsListView) refreshableView)
                        .getFirstVisiblePosition();
                final View lastVisibleChild = ((AbsListView) refreshableView).getChildAt(childIndex);
                if (lastVisibleChild != null) {
                    // Ready only if that child's bottom does not extend past the list's bottom.
                    return lastVisibleChild.getBottom() <= ((AbsListView) refreshableView).getBottom();
                }
            }
        }

        return false;
    }

    /**
     * Drops both indicators from the wrapper and clears the fields so addIndicatorViews can create
     * them again.
     */
    private void removeIndicatorViews() {

        if (null != pullDownIndicator) {
            getRefreshableViewWrapper().removeView(pullDownIndicator);
            pullDownIndicator = null;
        }

        if (null != pullUpIndicator) {
            getRefreshableViewWrapper().removeView(pullUpIndicator);
            pullUpIndicator = null;
        }
    }

    /**
     * Each existing indicator is shown when no refresh is running and the list is ready for its
     * direction, and reset otherwise. The isVisible checks mean show and onReset run only on a
     * change.
     */
    private void updateIndicatorVisibility() {

        if (null != pullDownIndicator) {
            if (!isRefreshing() && isReadyForPullStart()) {
                if (!pullDownIndicator.isVisible()) {
                    pullDownIndicator.show();
                }
            } else {
                if (pullDownIndicator.isVisible()) {
                    pullDownIndicator.onReset();
                }
            }
        }

        if (null != pullUpIndicator) {
            if (!isRefreshing() && isReadyForPullEnd()) {
                if (!pullUpIndicator.isVisible()) {
                    pullUpIndicator.show();
                }
            } else {
                if (pullUpIndicator.isVisible()) {
                    pullUpIndicator.onReset();
                }
            }
        }
    }
}
