/*
 * Wraps a scrollable content view between a header and a footer LoadingLayout and turns a drag
 * past its top or bottom into a refresh. Negative padding hides both ends. A drag that starts
 * where the subclass reports the content at its edge scrolls this container by half the finger
 * travel, moving from PULL_TO_REFRESH to RELEASE_TO_REFRESH once the end's height is passed.
 * Releasing then enters REFRESHING, keeps that end in view and calls the listener until
 * onRefreshComplete scrolls back to 0. The touch handlers and setState share mState, mCurrentMode
 * and mIsBeingDragged.
 */
package com.selvevio.uicomp.widget.refreshable;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * 下拉刷新/上拉加载容器：头部、可刷新的内容View、尾部纵向排列，头尾平时隐藏在可见区域外。
 * 内容到顶（或到底）后继续拖动时整体滚动露出头部（或尾部），拉过头部高度松手即进入刷新并回调监听。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout implements IPullToRefresh<T> {

    /**
     * Finger travel is divided by this, so the ends move 1 px for every 2 px of drag.
     */
    static final float FRICTION = 2.0f;
    /**
     * Duration of every smoothScrollTo animation, both when an end is held in view on refresh and
     * when the view returns on reset.
     */
    static final int SMOOTH_SCROLL_DURATION_MS = 200;

    public enum Mode {
        DISABLED, PULL_DOWN_TO_REFRESH, PULL_UP_TO_REFRESH, BOTH;

        /**
         * BOTH allows both directions and DISABLED allows neither; for DISABLED,
         * isPullToRefreshEnabled also turns off all touch handling.
         */
        boolean permitsPullDown() {
            return this == PULL_DOWN_TO_REFRESH || this == BOTH;
        }

        boolean permitsPullUp() {
            return this == PULL_UP_TO_REFRESH || this == BOTH;
        }
    }

    /**
     * RESET is the idle state. MANUAL_REFRESHING is the refresh started from code, and
     * isRefreshing treats it the same as REFRESHING.
     */
    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING
    }

    /**
     * Receives every refresh whatever its direction; getCurrentMode tells which end triggered it.
     */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Called after every setState with the new state and the direction in effect.
     */
    public interface OnPullEventListener<V extends View> {
        void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
    }

    protected T mRefreshableView;
    private FrameLayout mRefreshableViewWrapper;
    private LoadingLayout mHeaderLayout;
    private LoadingLayout mFooterLayout;

    /**
     * The directions the user may pull. mCurrentMode is the one in use right now and is never
     * BOTH.
     */
    private Mode mMode = Mode.PULL_DOWN_TO_REFRESH;
    private Mode mCurrentMode = Mode.PULL_DOWN_TO_REFRESH;
    private State mState = State.RESET;

    /**
     * Minimum vertical travel before a move counts as a drag, taken from the system touch slop.
     */
    private int mTouchSlop;
    /**
     * mInitialMotionY is the touch-down position and stays fixed for the whole drag, so the pull
     * distance is measured from it. mLastMotionY and mLastMotionX track the latest point.
     */
    private float mInitialMotionY, mLastMotionY, mLastMotionX;
    private boolean mIsBeingDragged;

    /**
     * When false, a refresh started by the user's pull does not keep its end in view, but a
     * refresh started from code with doScroll still does.
     */
    private boolean mShowViewWhileRefreshing = true;
    /**
     * When true, a drag starts only if vertical travel exceeds horizontal travel, so sideways
     * swipes are left to the children.
     */
    private boolean mFilterTouchEvents = true;
    private boolean mOverScrollEnabled = true;
    /**
     * When true, all moves are intercepted and consumed during a refresh, so the content cannot
     * scroll.
     */
    private boolean mDisableScrollingWhileRefreshing = true;
    private Interpolator mScrollInterpolator = new DecelerateInterpolator();
    /**
     * The running scroll animation, kept so the next one can cancel it.
     */
    private ValueAnimator mScrollAnimator;

    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private OnPullEventListener<T> mOnPullEventListener;

    /** 初始化完成后，布局文件中写在里面的子View加到内容View中 */
    private boolean mLayoutReady;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Sets the mode before init so updateUIForMode hides the ends according to it.
     */
    public PullToRefreshBase(Context context, Mode mode) {
        super(context);
        mMode = mode;
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // The subclass creates the content before anything else, so createRefreshableView must not
        // rely on the header or footer fields.
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // Both ends are built whatever the mode; updateUIForMode only switches their visibility.
        mHeaderLayout = new QDAnimLoadingLayout(context, Mode.PULL_DOWN_TO_REFRESH, null);
        mFooterLayout = new QDFooterLoadingLayout(context, Mode.PULL_UP_TO_REFRESH, null);
        addView(mHeaderLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Zero height with weight 1 lets the content fill whatever space the header and footer
        // leave.
        addView(mRefreshableViewWrapper, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        addView(mFooterLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Must run after the ends are added, because their heights set the padding that hides
        // them.
        updateUIForMode();
        // Set last, because the three addView calls above must reach this layout and not the
        // content view.
        mLayoutReady = true;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // ViewGroup routes its other addView overloads here. After construction, children inflated
        // from XML inside this view therefore go into the content view when it is a ViewGroup;
        // otherwise they join this layout.
        if (mLayoutReady && mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    /**
     * 创建被包裹的内容View
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * 内容是否已滚到顶部，可以开始下拉
     */
    protected abstract boolean isReadyForPullStart();

    /**
     * 内容是否已滚到底部，可以开始上拉
     */
    protected abstract boolean isReadyForPullEnd();

    /**
     * 头尾按当前模式显示，并用负的内边距藏到可见区域外
     */
    private void updateUIForMode() {
        // INVISIBLE rather than GONE keeps the end's height, so the padding below still matches
        // and a disallowed end simply shows nothing.
        mHeaderLayout.setVisibility(mMode.permitsPullDown() ? View.VISIBLE : View.INVISIBLE);
        mFooterLayout.setVisibility(mMode.permitsPullUp() ? View.VISIBLE : View.INVISIBLE);
        // Example: a header of 80 px and a footer of 60 px give padding -80 at the top and -60 at
        // the bottom. Scrolling to -80 then shows the whole header, and scrolling to +60 the whole
        // footer.
        setPadding(0, -mHeaderLayout.getContentSize(), 0, -mFooterLayout.getContentSize());
        // BOTH has no single direction, so pull-down is assumed until a drag chooses one.
        mCurrentMode = mMode != Mode.BOTH ? mMode : Mode.PULL_DOWN_TO_REFRESH;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled()) {
            return false;
        }
        int action = event.getAction();
        // When the finger lifts or the gesture is cancelled, the drag ends and the event goes to
        // the children.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            return false;
        }
        // Once a drag has started, every later event of the gesture is taken so it reaches
        // onTouchEvent.
        if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = mInitialMotionY = event.getY();
                mLastMotionX = event.getX();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // With scrolling disabled, moves during a refresh are swallowed so the content
                // stays put.
                if (isRefreshing() && mDisableScrollingWhileRefreshing) {
                    return true;
                }
                checkStartDrag(event);
                break;
            default:
                break;
        }
        // Returns true only after checkStartDrag has started a drag.
        return mIsBeingDragged;
    }

    /**
     * 纵向移动超过touchSlop、且内容已到顶（或到底）并允许该方向时开始拖动
     */
    private void checkStartDrag(MotionEvent event) {
        float y = event.getY();
        float diff = y - mLastMotionY;
        float xDiff = Math.abs(event.getX() - mLastMotionX);
        // Example with a slop of 16: a 20 px move down with 5 px sideways qualifies, but with 25
        // px sideways it does not while filtering is on.
        if (Math.abs(diff) > mTouchSlop && (!mFilterTouchEvents || Math.abs(diff) > xDiff)) {
            // A pull-down needs a downward move, a mode that allows it and content at its top.
            // mLastMotionY moves to the current point while mInitialMotionY keeps the touch-down
            // position.
            if (diff >= 1f && mMode.permitsPullDown() && isReadyForPullStart()) {
                mLastMotionY = y;
                mIsBeingDragged = true;
                mCurrentMode = Mode.PULL_DOWN_TO_REFRESH;
            } else if (diff <= -1f && mMode.permitsPullUp() && isReadyForPullEnd()) {
                mLastMotionY = y;
                mIsBeingDragged = true;
                mCurrentMode = Mode.PULL_UP_TO_REFRESH;
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled()) {
            return false;
        }
        // During a refresh with scrolling disabled, every event is consumed and ignored.
        if (isRefreshing() && mDisableScrollingWhileRefreshing) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Takes the gesture only if the content is at either edge, so later moves arrive
                // here; otherwise the children keep it.
                if (isReadyForPullStart() || isReadyForPullEnd()) {
                    mLastMotionY = mInitialMotionY = event.getY();
                    mLastMotionX = event.getX();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                // Covers drags that begin here rather than in onInterceptTouchEvent.
                if (!mIsBeingDragged) {
                    checkStartDrag(event);
                }
                if (mIsBeingDragged) {
                    mLastMotionY = event.getY();
                    pullEvent();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    // Released past the threshold: start refreshing with doScroll true so the end
                    // stays in view.
                    if (mState == State.RELEASE_TO_REFRESH) {
                        setState(State.REFRESHING, true);
                    } else if (!isRefreshing()) {
                        setState(State.RESET);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * 拖动中：按拖动距离的一半移动，并根据是否超过头(尾)部高度切换"下拉刷新"/"松开刷新"
     */
    private void pullEvent() {
        int newScrollValue;
        int itemDimension;
        if (mCurrentMode == Mode.PULL_UP_TO_REFRESH) {
            // Pull-up keeps only positive values (finger moved up) and pull-down only negative
            // ones. Moving back past the start therefore clamps to 0 instead of showing the other
            // end.
            newScrollValue = Math.round(Math.max(mInitialMotionY - mLastMotionY, 0) / FRICTION);
            itemDimension = mFooterLayout.getContentSize();
        } else {
            // Example: header 100 px, touch-down at y 300, finger now at 500 gives (300 - 500) / 2
            // = -100, which is not past 100, so PULL_TO_REFRESH. At 502 it gives -101 and
            // RELEASE_TO_REFRESH.
            newScrollValue = Math.round(Math.min(mInitialMotionY - mLastMotionY, 0) / FRICTION);
            itemDimension = mHeaderLayout.getContentSize();
        }
        setHeaderScroll(newScrollValue);
        // At zero offset, or while a refresh is running, only the scroll changes.
        if (newScrollValue != 0 && !isRefreshing()) {
            // Fraction of the end's height uncovered, e.g. 50 of 100 px gives 0.5. The max avoids
            // dividing by a zero height.
            float scale = Math.abs(newScrollValue) / (float) Math.max(itemDimension, 1);
            getCurrentLayout().onPull(scale);
            // A footer marked noMore never reaches RELEASE_TO_REFRESH, so letting go only resets.
            boolean canRefresh = !(mCurrentMode == Mode.PULL_UP_TO_REFRESH && mFooterLayout.isNoMore());
            // Each branch fires only on a change of state, so pullToRefresh and releaseToRefresh
            // run once per crossing rather than on every move.
            if (mState != State.PULL_TO_REFRESH && (itemDimension >= Math.abs(newScrollValue) || !canRefresh)) {
                setState(State.PULL_TO_REFRESH);
            } else if (mState == State.PULL_TO_REFRESH && itemDimension < Math.abs(newScrollValue) && canRefresh) {
                setState(State.RELEASE_TO_REFRESH);
            }
        }
    }

    private LoadingLayout getCurrentLayout() {
        return mCurrentMode == Mode.PULL_UP_TO_REFRESH ? mFooterLayout : mHeaderLayout;
    }

    /**
     * 整体滚动到value（负值露出头部，正值露出尾部）
     */
    protected void setHeaderScroll(int value) {
        // Scrolls the whole container, so header, content and footer move together; negative
        // values uncover the header.
        scrollTo(0, value);
        onHeaderScrollChanged(value);
    }

    /**
     * 头尾露出的距离变化时调用（负值为下拉）
     */
    protected void onHeaderScrollChanged(int value) {
    }

    protected final void smoothScrollTo(int scrollValue) {
        // A running animation is cancelled first so two animations never drive the scroll at once.
        if (mScrollAnimator != null) {
            mScrollAnimator.cancel();
        }
        // Already at the target, so there is nothing to animate and the cancelled animation is not
        // restarted.
        if (getScrollY() == scrollValue) {
            return;
        }
        mScrollAnimator = ValueAnimator.ofInt(getScrollY(), scrollValue);
        mScrollAnimator.setDuration(SMOOTH_SCROLL_DURATION_MS);
        mScrollAnimator.setInterpolator(mScrollInterpolator);
        mScrollAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame goes through setHeaderScroll, so onHeaderScrollChanged also sees the
                // animated positions.
                setHeaderScroll((Integer) animation.getAnimatedValue());
            }
        });
        mScrollAnimator.start();
    }

    /**
     * params[0], when given, is the doScroll flag for the refreshing states; other states ignore
     * it. The pull-event listener is notified only after the layouts and any refresh listener have
     * run.
     */
    final void setState(State state, boolean... params) {
        mState = state;
        switch (state) {
            case RESET:
                mIsBeingDragged = false;
                // Both ends are reset, not only the current one, and the scroll returns to 0.
                mHeaderLayout.reset();
                mFooterLayout.reset();
                smoothScrollTo(0);
                break;
            case PULL_TO_REFRESH:
                getCurrentLayout().pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                getCurrentLayout().releaseToRefresh();
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                onRefreshing(params.length > 0 && params[0]);
                break;
            default:
                break;
        }
        if (mOnPullEventListener != null) {
            mOnPullEventListener.onPullEvent(this, mState, mCurrentMode);
        }
    }

    /**
     * 进入刷新：头(尾)部显示刷新中并停在露出位置，然后回调监听。下拉刷新时清除"没有更多"
     */
    private void onRefreshing(boolean doScroll) {
        // Text and hook come first, then the scroll, then the listener, so the listener sees the
        // end already in its refreshing look.
        getCurrentLayout().refreshing();
        if (mShowViewWhileRefreshing || doScroll) {
            // Stops at exactly the end's height: a positive offset for the footer, a negative one
            // for the header.
            smoothScrollTo(mCurrentMode == Mode.PULL_UP_TO_REFRESH
                    ? mFooterLayout.getContentSize() : -mHeaderLayout.getContentSize());
        }
        // A pull-down refresh reloads from the start, so the footer's all-loaded state is cleared
        // and loading more works again.
        if (mCurrentMode == Mode.PULL_DOWN_TO_REFRESH && mFooterLayout.isNoMore()) {
            mFooterLayout.setNoMore(false);
        }
        // Only one of the two listeners can be set, because each setter clears the other.
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (mCurrentMode == Mode.PULL_UP_TO_REFRESH) {
                mOnRefreshListener2.onPullUpToRefresh(this);
            } else {
                mOnRefreshListener2.onPullDownToRefresh(this);
            }
        }
    }

    /**
     * 数据已全部加载：上拉只显示"已加载全部"，不再触发加载
     */
    public void setNoMore() {
        // Only the footer carries noMore; the header never shows the all-loaded text.
        setNoMore(true);
    }

    public void setNoMore(boolean noMore) {
        mFooterLayout.setNoMore(noMore);
    }

    @Override
    public final void onRefreshComplete() {
        // Does nothing unless a refresh is running, so a second call has no further effect.
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    @Override
    public final void setRefreshing() {
        setRefreshing(true);
    }

    /**
     * 代码触发下拉刷新（模式不允许下拉时为上拉），会回调刷新监听
     */
    @Override
    public final void setRefreshing(boolean doScroll) {
        // Ignored while a refresh is already running, so the listener is not called twice.
        if (!isRefreshing()) {
            // BOTH, PULL_DOWN_TO_REFRESH and DISABLED choose pull-down; only PULL_UP_TO_REFRESH
            // chooses pull-up.
            mCurrentMode = mMode.permitsPullDown() || !mMode.permitsPullUp()
                    ? Mode.PULL_DOWN_TO_REFRESH : Mode.PULL_UP_TO_REFRESH;
            setState(State.MANUAL_REFRESHING, doScroll);
        }
    }

    @Override
    public final boolean isRefreshing() {
        return mState == State.REFRESHING || mState == State.MANUAL_REFRESHING;
    }

    @Override
    public final T getRefreshableView() {
        return mRefreshableView;
    }

    @Override
    public final void setMode(Mode mode) {
        // Recomputes visibility and padding only on a real change, which also resets mCurrentMode.
        if (mode != mMode) {
            mMode = mode;
            updateUIForMode();
        }
    }

    @Override
    public final Mode getMode() {
        return mMode;
    }

    @Override
    public final Mode getCurrentMode() {
        return mCurrentMode;
    }

    @Override
    public final State getState() {
        return mState;
    }

    @Override
    public final boolean isPullToRefreshEnabled() {
        return mMode != Mode.DISABLED;
    }

    @Override
    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        // Setting one listener type clears the other, so exactly one of them receives refreshes.
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    @Override
    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    @Override
    public void setOnPullEventListener(OnPullEventListener<T> listener) {
        mOnPullEventListener = listener;
    }

    @Override
    public final void setFilterTouchEvents(boolean filterEvents) {
        mFilterTouchEvents = filterEvents;
    }

    @Override
    public final boolean getFilterTouchEvents() {
        return mFilterTouchEvents;
    }

    @Override
    public final void setShowViewWhileRefreshing(boolean showView) {
        mShowViewWhileRefreshing = showView;
    }

    @Override
    public final boolean getShowViewWhileRefreshing() {
        return mShowViewWhileRefreshing;
    }

    @Override
    public void setPullToRefreshOverScrollEnabled(boolean enabled) {
        mOverScrollEnabled = enabled;
    }

    @Override
    public boolean isPullToRefreshOverScrollEnabled() {
        return mOverScrollEnabled;
    }

    @Override
    public void setScrollAnimationInterpolator(Interpolator interpolator) {
        mScrollInterpolator = interpolator;
    }

    @Override
    public void setDisableScrollingWhileRefreshing(boolean disable) {
        mDisableScrollingWhileRefreshing = disable;
    }

    @Override
    public boolean isDisableScrollingWhileRefreshing() {
        return mDisableScrollingWhileRefreshing;
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        // Both ends get the same secondary text, and LoadingLayout itself never makes that line
        // visible.
        mHeaderLayout.setLastUpdatedLabel(label);
        mFooterLayout.setLastUpdatedLabel(label);
    }

    @Override
    public void setLoadingDrawable(Drawable drawable) {
        setLoadingDrawable(drawable, Mode.BOTH);
    }

    @Override
    public void setLoadingDrawable(Drawable drawable, Mode mode) {
        for (LoadingLayout layout : layoutsFor(mode)) {
            layout.setLoadingDrawable(drawable);
        }
    }

    @Override
    public void setPullLabel(CharSequence pullText) {
        setPullLabel(pullText, Mode.BOTH);
    }

    @Override
    public void setPullLabel(CharSequence pullText, Mode mode) {
        for (LoadingLayout layout : layoutsFor(mode)) {
            // Takes effect on the next state change of each chosen end, not on the text currently
            // shown.
            layout.setPullLabel(pullText);
        }
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        setRefreshingLabel(refreshingLabel, Mode.BOTH);
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel, Mode mode) {
        for (LoadingLayout layout : layoutsFor(mode)) {
            layout.setRefreshingLabel(refreshingLabel);
        }
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        setReleaseLabel(releaseLabel, Mode.BOTH);
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel, Mode mode) {
        for (LoadingLayout layout : layoutsFor(mode)) {
            layout.setReleaseLabel(releaseLabel);
        }
    }

    /**
     * PULL_DOWN_TO_REFRESH selects the header, PULL_UP_TO_REFRESH the footer, and BOTH or DISABLED
     * both ends.
     */
    private LoadingLayout[] layoutsFor(Mode mode) {
        if (mode == Mode.PULL_DOWN_TO_REFRESH) {
            return new LoadingLayout[]{mHeaderLayout};
        } else if (mode == Mode.PULL_UP_TO_REFRESH) {
            return new LoadingLayout[]{mFooterLayout};
        }
        return new LoadingLayout[]{mHeaderLayout, mFooterLayout};
    }
}
