/*
 * Stacks a header, a frame wrapping the refreshable view and a footer vertically, and hides the
 * header and footer past the edges with negative padding. onInterceptTouchEvent watches moves and
 * starts a drag once the finger passes the touch slop in an allowed direction while the child is
 * at that edge. onTouchEvent then turns finger travel into a scroll of this container through
 * pullEvent. Scroll distance measured against the header or footer height moves the state between
 * PULL_TO_REFRESH and RELEASE_TO_REFRESH, and lifting in the latter enters REFRESHING and calls
 * the listener. onRefreshComplete returns to RESET, which resets both layouts and scrolls back to
 * 0.
 */
package com.taldabex.image.widget.refreshable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.taldabex.image.R;

/**
 * A vertical container holding a header, the refreshable view (in a wrapper frame) and a footer.
 * Pulling the view down at its start (or up at its end) past the header's (footer's) height and
 * letting go starts a refresh and calls the refresh listener; onRefreshComplete puts it back.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    /**
     * Finger travel is divided by this: a 120px drag scrolls the container 60px.
     */
    static final float FRICTION = 2.0f;
    static final int SMOOTH_SCROLL_DURATION_MS = 200;

    protected T refreshableView;
    private FrameLayout refreshableViewWrapper;
    private BaseRefreshView headerLayout;
    private BaseRefreshView footerLayout;
    /**
     * The directions allowed. currentMode is the direction being pulled now or last; it picks the
     * header or footer and the listener method.
     */
    private Mode mode = Mode.getDefault();
    private Mode currentMode;
    private State state = State.RESET;
    /**
     * Blocks pulling up, and is mirrored to the footer's text.
     */
    private boolean noMore;
    private boolean disableScrollingWhileRefreshing;
    private final Interpolator scrollInterpolator = new DecelerateInterpolator();
    private int touchSlop;
    /**
     * lastMotionY follows the finger; initialMotionY is the down point that the pull distance is
     * measured from.
     */
    private float lastMotionY;
    private float initialMotionY;
    private boolean isBeingDragged;

    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private OnPullEventListener<T> onPullEventListener;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * mode is set before init; with null attributes no ptrMode value is found, so the passed mode
     * is kept.
     */
    public PullToRefreshBase(Context context, Mode mode) {
        super(context);
        this.mode = mode;
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
        if (a.hasValue(R.styleable.PullToRefresh_ptrMode)) {
            mode = Mode.mapIntToValue(a.getInteger(R.styleable.PullToRefresh_ptrMode, 0));
        }
        // The content view goes in first, inside a frame of height 0 and weight 1. The header and
        // footer are made next but are added only by updateUIForMode, which needs them to be
        // non-null.
        refreshableView = createRefreshableView(context, attrs);
        refreshableViewWrapper = new FrameLayout(context);
        refreshableViewWrapper.addView(refreshableView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        super.addView(refreshableViewWrapper, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
        headerLayout = createLoadingLayout(context, Mode.PULL_DOWN_TO_REFRESH, a);
        footerLayout = createLoadingLayout(context, Mode.PULL_UP_TO_REFRESH, a);
        // Subclass attributes are read before recycle, after which the array cannot be used.
        readStyleAttributes(a);
        a.recycle();
        updateUIForMode();
    }

    protected BaseRefreshView createLoadingLayout(Context context, Mode mode, TypedArray attrs) {
        // Pull-up builds the footer variant; every other mode builds the header variant.
        return mode == Mode.PULL_UP_TO_REFRESH ? new RefreshFooterLayout(context, mode, attrs)
                : new RefreshHeaderLayout(context, mode, attrs);
    }

    /** Builds the view that is pulled (a list, a scroll view...). */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    protected void readStyleAttributes(TypedArray array) {
    }

    protected boolean isIndicatorHiddenByDefault() {
        return true;
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    protected FrameLayout getRefreshableViewWrapper() {
        return refreshableViewWrapper;
    }

    protected BaseRefreshView getHeaderLayout() {
        return headerLayout;
    }

    protected BaseRefreshView getFooterLayout() {
        return footerLayout;
    }

    public final Mode getMode() {
        return mode;
    }

    public final Mode getCurrentMode() {
        return currentMode;
    }

    public final State getState() {
        return state;
    }

    /**
     * Does nothing when the mode is unchanged; otherwise the header and footer are re-added or
     * removed and the padding is recomputed.
     */
    public final void setMode(Mode mode) {
        if (mode != this.mode) {
            this.mode = mode;
            updateUIForMode();
            onModeChanged();
        }
    }

    public final boolean isPullToRefreshEnabled() {
        return mode != Mode.DISABLED;
    }

    public final boolean isRefreshing() {
        return state == State.REFRESHING || state == State.MANUAL_REFRESHING;
    }

    public void setDisableScrollingWhileRefreshing(boolean disable) {
        disableScrollingWhileRefreshing = disable;
    }

    public boolean isDisableScrollingWhileRefreshing() {
        return disableScrollingWhileRefreshing;
    }

    /**
     * Only one listener style is kept: setting either overload clears the other.
     */
    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
        onRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
        onRefreshListener = null;
    }

    public void setOnPullEventListener(OnPullEventListener<T> listener) {
        onPullEventListener = listener;
    }

    public void setLoadingDrawable(Drawable drawable) {
        headerLayout.setLoadingDrawable(drawable);
        footerLayout.setLoadingDrawable(drawable);
    }

    /** The loading drawable for the header (pull down), the footer (pull up) or both. */
    public void setLoadingDrawable(Drawable drawable, Mode mode) {
        // DISABLED touches neither layout.
        if (mode == Mode.PULL_DOWN_TO_REFRESH || mode == Mode.BOTH) {
            headerLayout.setLoadingDrawable(drawable);
        }
        if (mode == Mode.PULL_UP_TO_REFRESH || mode == Mode.BOTH) {
            footerLayout.setLoadingDrawable(drawable);
        }
    }

    /** Shows the refreshing header without calling the refresh listener. */
    public final void setRefreshing() {
        setRefreshing(true);
    }

    public final void setRefreshing(boolean doScroll) {
        if (!isRefreshing()) {
            // The header is used when pull-down is allowed; any other mode, even DISABLED, uses
            // the footer. The listener is not called, unlike a refresh started by a release.
            currentMode = mode.canPullDown() ? Mode.PULL_DOWN_TO_REFRESH : Mode.PULL_UP_TO_REFRESH;
            setState(State.MANUAL_REFRESHING);
            if (doScroll) {
                // Scrolls by the full header height upward (a negative value) or the full footer
                // height downward, so the whole indicator shows.
                smoothScrollTo(currentMode == Mode.PULL_DOWN_TO_REFRESH ? -getHeaderSize() : getFooterSize());
            }
        }
    }

    /** Marks that all data is loaded: the footer says so and pulling up no longer refreshes. */
    public void setNoMore() {
        setNoMore(true);
    }

    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        // Only the footer shows the no-more text; the header is untouched.
        footerLayout.setNoMore(noMore);
    }

    public boolean isNoMore() {
        return noMore;
    }

    public void onRefreshComplete() {
        // Ignored unless refreshing, so it cannot cut short a pull in progress.
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    /** Scrolls the content back to its start so that a pull down can begin at once. */
    public void scrollToTopReadyToPullDown() {
        refreshableView.scrollTo(0, 0);
        setHeaderScroll(0);
    }

    /**
     * The listener hears every call, even when the state does not change, and gets currentMode as
     * the direction.
     */
    final void setState(State newState) {
        state = newState;
        switch (state) {
            case RESET:
                onReset();
                break;
            case PULL_TO_REFRESH:
                onPullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                onReleaseToRefresh();
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                onRefreshing();
                break;
            default:
                break;
        }
        if (onPullEventListener != null) {
            onPullEventListener.onPullEvent(this, state, currentMode);
        }
    }

    void onPullToRefresh() {
        layoutFor(currentMode).pullToRefresh();
    }

    void onReleaseToRefresh() {
        layoutFor(currentMode).releaseToRefresh();
    }

    void onRefreshing() {
        if (currentMode != null) {
            layoutFor(currentMode).refreshing();
        }
    }

    void onReset() {
        // Both layouts are reset whatever the direction, then the container scrolls back to hide
        // them.
        isBeingDragged = false;
        headerLayout.reset();
        footerLayout.reset();
        smoothScrollTo(0);
    }

    void onStateUpdated(boolean pullToRefreshEnabled) {
    }

    protected void onModeChanged() {
    }

    private BaseRefreshView layoutFor(Mode m) {
        return m == Mode.PULL_UP_TO_REFRESH ? footerLayout : headerLayout;
    }

    private void callRefreshListener() {
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (onRefreshListener2 != null) {
            if (currentMode == Mode.PULL_DOWN_TO_REFRESH) {
                onRefreshListener2.onPullDownToRefresh(this);
            } else if (currentMode == Mode.PULL_UP_TO_REFRESH) {
                onRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    protected void updateUIForMode() {
        // Removing before re-adding avoids adding a view that already has a parent, which
        // ViewGroup rejects.
        if (headerLayout.getParent() == this) {
            removeView(headerLayout);
        }
        if (mode.canPullDown()) {
            // The header goes at index 0 and the footer at the end, around the wrapper.
            super.addView(headerLayout, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (footerLayout.getParent() == this) {
            removeView(footerLayout);
        }
        if (mode.canPullUp()) {
            super.addView(footerLayout, -1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        refreshLoadingViewsSize();
        // BOTH starts pointing at pull-down; DISABLED is stored as it is.
        currentMode = mode != Mode.BOTH ? mode : Mode.PULL_DOWN_TO_REFRESH;
        onStateUpdated(isPullToRefreshEnabled());
    }

    private int getHeaderSize() {
        // Valid only after refreshLoadingViewsSize has measured the layout.
        return headerLayout.getMeasuredHeight();
    }

    private int getFooterSize() {
        return footerLayout.getMeasuredHeight();
    }

    /** Hides the header above and the footer below the visible area with negative padding. */
    protected final void refreshLoadingViewsSize() {
        headerLayout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        footerLayout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // Example: an 800px view with a 100px header and an 80px footer gets padding -100 and -80,
        // leaving 980px inside. After the header and footer take their heights, the weighted
        // wrapper gets 800px, exactly the view's height, while the header sits from -100 to 0.
        int pTop = mode.canPullDown() ? -getHeaderSize() : 0;
        int pBottom = mode.canPullUp() ? -getFooterSize() : 0;
        setPadding(getPaddingLeft(), pTop, getPaddingRight(), pBottom);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posted so it runs after the current layout pass, then lays out again with the new
        // padding.
        post(new Runnable() {
            @Override
            public void run() {
                refreshLoadingViewsSize();
                requestLayout();
            }
        });
    }

    /** Moves the header (negative values) or the footer (positive values) into view. */
    protected final void setHeaderScroll(int value) {
        // Scrolls this container, not the child: a value of -60 shows the bottom 60px of the
        // header.
        scrollTo(0, value);
    }

    protected final void smoothScrollTo(int scrollValue) {
        // No animation when the container is already there.
        if (getScrollY() != scrollValue) {
            final int from = getScrollY();
            final long start = System.currentTimeMillis();
            post(new Runnable() {
                @Override
                public void run() {
                    long elapsed = System.currentTimeMillis() - start;
                    // Progress comes from the clock, not the frame count. Example: from -100
                    // toward 0, at 100ms t is 0.5, the decelerate curve gives 0.75, and the scroll
                    // is -25.
                    float t = Math.min(1f, elapsed / (float) SMOOTH_SCROLL_DURATION_MS);
                    setHeaderScroll(from + Math.round((scrollValue - from) * scrollInterpolator.getInterpolation(t)));
                    if (t < 1f) {
                        // Repeats about every 16ms until t reaches 1, where the curve gives 1 and
                        // the target is hit exactly.
                        postDelayed(this, 16);
                    }
                }
            });
        }
    }

    private boolean isReadyForPull() {
        switch (mode) {
            case PULL_DOWN_TO_REFRESH:
                return isReadyForPullStart();
            case PULL_UP_TO_REFRESH:
                // noMore blocks pull-up readiness; DISABLED is never ready.
                return isReadyForPullEnd() && !noMore;
            case BOTH:
                return isReadyForPullStart() || (isReadyForPullEnd() && !noMore);
            default:
                return false;
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled()) {
            return false;
        }
        final int action = event.getAction();
        // Up or cancel ends any drag and is never intercepted.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            isBeingDragged = false;
            return false;
        }
        // Once a drag has started, every later event is taken from the child.
        if (action != MotionEvent.ACTION_DOWN && isBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                if (isRefreshing()) {
                    // While refreshing, moves go to the child unless scrolling is disabled during
                    // refresh.
                    return disableScrollingWhileRefreshing;
                }
                if (isReadyForPull()) {
                    final float y = event.getY();
                    final float dy = y - lastMotionY;
                    // Example: touch slop 16, down at y 200, move to 220. dy is 20, so a pull-down
                    // drag starts if the child is at its start. initialMotionY stays at 200, so
                    // the slop counts toward the pull.
                    if (Math.abs(dy) > touchSlop) {
                        if (mode.canPullDown() && dy >= 1f && isReadyForPullStart()) {
                            lastMotionY = y;
                            isBeingDragged = true;
                            currentMode = Mode.PULL_DOWN_TO_REFRESH;
                        } else if (mode.canPullUp() && dy <= -1f && isReadyForPullEnd() && !noMore) {
                            lastMotionY = y;
                            isBeingDragged = true;
                            currentMode = Mode.PULL_UP_TO_REFRESH;
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                if (isReadyForPull()) {
                    lastMotionY = initialMotionY = event.getY();
                    isBeingDragged = false;
                }
                break;
            }
            default:
                break;
        }
        // Returning true sends the rest of this gesture to onTouchEvent.
        return isBeingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled()) {
            return false;
        }
        // Consumes every event while refreshing, so nothing is pulled.
        if (isRefreshing() && disableScrollingWhileRefreshing) {
            return true;
        }
        // Down events flagged as touching the screen edge are not claimed.
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (isBeingDragged) {
                    lastMotionY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // Claims the down event when ready, so later moves reach this method even though
                // no child took the down.
                if (isReadyForPull()) {
                    lastMotionY = initialMotionY = event.getY();
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (isBeingDragged) {
                    isBeingDragged = false;
                    if (state == State.RELEASE_TO_REFRESH) {
                        // The state changes before the listener runs, so the listener already sees
                        // isRefreshing() as true.
                        setState(State.REFRESHING);
                        smoothScrollTo(currentMode == Mode.PULL_UP_TO_REFRESH ? getFooterSize() : -getHeaderSize());
                        callRefreshListener();
                        return true;
                    }
                    if (isRefreshing()) {
                        // Already refreshing: the refresh goes on, but the indicator scrolls out
                        // of sight.
                        smoothScrollTo(0);
                        return true;
                    }
                    // Released short of the threshold: back to RESET, which scrolls home.
                    setState(State.RESET);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void pullEvent() {
        final int newScrollValue;
        final int itemDimension;
        if (currentMode == Mode.PULL_UP_TO_REFRESH) {
            // Pull-up gives a positive scroll, clamped at 0 if the finger goes back below its
            // start; pull-down gives a negative scroll, clamped at 0 the other way.
            newScrollValue = Math.round(Math.max(initialMotionY - lastMotionY, 0) / FRICTION);
            itemDimension = getFooterSize();
        } else {
            newScrollValue = Math.round(Math.min(initialMotionY - lastMotionY, 0) / FRICTION);
            itemDimension = getHeaderSize();
        }
        setHeaderScroll(newScrollValue);
        // No state or indicator updates happen at the rest position or while refreshing, though
        // the scroll still follows the finger.
        if (newScrollValue != 0 && !isRefreshing()) {
            // Example: footer 80, finger moved up 120px: scroll 60, scale 0.75. A zero-height
            // layout reports 1.
            float scale = itemDimension == 0 ? 1f : Math.abs(newScrollValue) / (float) itemDimension;
            layoutFor(currentMode).onPull(scale);
            // At or under the layout height the state becomes PULL_TO_REFRESH. RELEASE_TO_REFRESH
            // is entered only from PULL_TO_REFRESH, once the scroll passes that height, for
            // example a scroll of 90 against 80.
            if (state != State.PULL_TO_REFRESH && itemDimension >= Math.abs(newScrollValue)) {
                setState(State.PULL_TO_REFRESH);
            } else if (state == State.PULL_TO_REFRESH && itemDimension < Math.abs(newScrollValue)) {
                setState(State.RELEASE_TO_REFRESH);
            }
        }
    }

    public enum Mode {
        /**
         * The int values match the ptrMode attribute; BOTH's 3 combines the two single directions,
         * 1 and 2.
         */
        DISABLED(0x0), PULL_DOWN_TO_REFRESH(0x1), PULL_UP_TO_REFRESH(0x2), BOTH(0x3);

        private final int intValue;

        Mode(int intValue) {
            this.intValue = intValue;
        }

        static Mode getDefault() {
            return PULL_DOWN_TO_REFRESH;
        }

        static Mode mapIntToValue(final int modeInt) {
            for (Mode value : Mode.values()) {
                if (modeInt == value.getIntValue()) {
                    return value;
                }
            }
            // Unknown values fall back to pull-down.
            return getDefault();
        }

        public boolean canPullDown() {
            return this == PULL_DOWN_TO_REFRESH || this == BOTH;
        }

        public boolean canPullUp() {
            return this == PULL_UP_TO_REFRESH || this == BOTH;
        }

        int getIntValue() {
            return intValue;
        }
    }

    public enum State {
        /**
         * MANUAL_REFRESHING comes from setRefreshing, REFRESHING from a release past the
         * threshold.
         */
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * One method per direction, chosen from currentMode when the refresh starts.
     */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Notified on every setState.
     */
    public interface OnPullEventListener<V extends View> {
        void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
    }
}
