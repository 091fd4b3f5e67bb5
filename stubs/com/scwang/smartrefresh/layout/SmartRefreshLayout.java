/* Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh:SmartRefreshLayout, not served): the members the app uses. */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

/**
 * A layout holding one content view, a header above it and a footer below it. Pulling the content
 * down (when it is at its top) past the header's height and letting go starts a refresh; pulling it up
 * (when it is at its end) past the footer's height starts a load-more. finishRefresh / finishLoadMore
 * bring it back.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout, RefreshKernel {
    /**
     * SmartRefreshLayout creates a default header and footer when none are set; here both stay
     * null until setRefreshHeader or setRefreshFooter is called.
     */
    private RefreshHeader header;
    private RefreshFooter footer;
    private View content;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private SimpleMultiPurposeListener multiPurposeListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    /**
     * Stored but never read here: scrolling the content to its end never starts a load-more by
     * itself, which SmartRefreshLayout does when this is on.
     */
    private boolean enableAutoLoadMore = true;
    private RefreshState state = RefreshState.None;
    private final int touchSlop;
    private final int defaultTrigger;
    private float downY;
    private int spinner;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // XML attributes such as srlEnableRefresh or srlEnableLoadMore are never read here, unlike
        // SmartRefreshLayout; only the setters change these flags.
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultTrigger = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public RefreshState getState() {
        return state;
    }

    @Override
    public RefreshLayout getRefreshLayout() {
        return this;
    }

    @Override
    public RefreshLayout setRefreshHeader(RefreshHeader header) {
        if (this.header != null) {
            removeView(this.header.getView());
        }
        this.header = header;
        addView(header.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Height and extend height go in as 0 here, where SmartRefreshLayout passes the header's
        // height and extra drag room.
        header.onInitialized(this, 0, 0);
        return this;
    }

    @Override
    public RefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (this.footer != null) {
            removeView(this.footer.getView());
        }
        this.footer = footer;
        addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        footer.onInitialized(this, 0, 0);
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        enableLoadMore = enableLoadMore || listener != null;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        enableLoadMore = enableLoadMore || listener != null;
        return this;
    }

    public RefreshLayout setOnMultiPurposeListener(SimpleMultiPurposeListener listener) {
        multiPurposeListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state == RefreshState.Refreshing || state == RefreshState.RefreshReleased) {
            if (header != null) {
                // The duration onFinish returns is ignored and the content snaps back at once;
                // SmartRefreshLayout waits that long and then animates the spinner back.
                header.onFinish(this, true);
            }
            if (multiPurposeListener != null && header != null) {
                multiPurposeListener.onHeaderFinish(header, true);
            }
            setState(RefreshState.RefreshFinish);
            moveSpinner(0);
            setState(RefreshState.None);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (state == RefreshState.Loading || state == RefreshState.LoadReleased) {
            if (footer != null) {
                footer.onFinish(this, true);
            }
            setState(RefreshState.LoadFinish);
            moveSpinner(0);
            setState(RefreshState.None);
        }
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (!enableRefresh || state != RefreshState.None) {
            return false;
        }
        // Jumps straight to the trigger height and calls onRefresh before returning;
        // SmartRefreshLayout animates the header open first and calls the listener when that ends.
        moveSpinner(triggerOf(header));
        startRefresh();
        return true;
    }

    private void startRefresh() {
        setState(RefreshState.RefreshReleased);
        if (header != null) {
            header.onReleased(this, triggerOf(header), triggerOf(header));
            header.onStartAnimator(this, triggerOf(header), triggerOf(header));
        }
        if (multiPurposeListener != null && header != null) {
            multiPurposeListener.onHeaderReleased(header, triggerOf(header), triggerOf(header));
            multiPurposeListener.onHeaderStartAnimator(header, triggerOf(header), triggerOf(header));
        }
        setState(RefreshState.Refreshing);
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
        if (multiPurposeListener != null) {
            multiPurposeListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        setState(RefreshState.LoadReleased);
        if (footer != null) {
            footer.onReleased(this, triggerOf(footer), triggerOf(footer));
            footer.onStartAnimator(this, triggerOf(footer), triggerOf(footer));
        }
        setState(RefreshState.Loading);
        // The multi-purpose listener gets no footer events and no onLoadMore here, unlike
        // SmartRefreshLayout, which reports both to it.
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        if (old == newState) {
            return;
        }
        state = newState;
        if (header != null) {
            header.onStateChanged(this, old, newState);
        }
        if (footer != null) {
            footer.onStateChanged(this, old, newState);
        }
    }

    private int triggerOf(RefreshInternal part) {
        int height = part == null ? 0 : part.getView().getMeasuredHeight();
        return height > 0 ? height : defaultTrigger;
    }

    private void moveSpinner(int offset) {
        spinner = offset;
        if (offset > 0 && header != null) {
            // isDragging is always false here, even while a finger drags, where SmartRefreshLayout
            // passes true; the max drag height is fixed at twice the trigger.
            header.onMoving(false, offset / (float) triggerOf(header), offset, triggerOf(header), triggerOf(header) * 2);
        }
        if (offset >= 0 && multiPurposeListener != null && header != null) {
            multiPurposeListener.onHeaderMoving(header, false, offset / (float) triggerOf(header), offset, triggerOf(header), triggerOf(header) * 2);
        } else if (offset < 0 && footer != null) {
            footer.onMoving(false, -offset / (float) triggerOf(footer), -offset, triggerOf(footer), triggerOf(footer) * 2);
        }
        requestLayout();
    }

    /**
     * Headers or footers declared as XML children are not recognized: only views set through the
     * setters are skipped, so the first other child becomes the content, while SmartRefreshLayout
     * adopts XML children that implement RefreshHeader or RefreshFooter.
     */
    private View content() {
        if (content == null) {
            for (int k = 0; k < getChildCount(); k++) {
                View child = getChildAt(k);
                if ((header == null || child != header.getView()) && (footer == null || child != footer.getView())) {
                    content = child;
                    break;
                }
            }
        }
        return content;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (state == RefreshState.Refreshing || state == RefreshState.Loading) {
            return false;
        }
        View c = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && enableRefresh && (c == null || !c.canScrollVertically(-1))) {
                    return true;
                }
                if (dy < -touchSlop && enableLoadMore && (c == null || !c.canScrollVertically(1))) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE: {
                int offset = (int) ((ev.getY() - downY) / 2);
                if (offset > 0 && enableRefresh) {
                    moveSpinner(offset);
                    setState(offset >= triggerOf(header) ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else if (offset < 0 && enableLoadMore) {
                    moveSpinner(offset);
                    setState(-offset >= triggerOf(footer) ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == RefreshState.ReleaseToRefresh) {
                    moveSpinner(triggerOf(header));
                    startRefresh();
                } else if (state == RefreshState.ReleaseToLoad) {
                    moveSpinner(-triggerOf(footer));
                    startLoadMore();
                } else {
                    moveSpinner(0);
                    setState(RefreshState.None);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /**
     * Measures as SmartRefreshLayout does: the header and footer at their own heights; the content at the height
     * the layout is given (EXACTLY), else at its own (wrap_content: what it wraps, up to the height offered); the
     * layout itself is that height, and 0 when it wraps nothing (an empty refresh layout takes no room).
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int padding = getPaddingTop() + getPaddingBottom();
        View c = content();
        for (int k = 0; k < getChildCount(); k++) {
            View child = getChildAt(k);
            if (child == c) {
                int contentHeight = heightMode == MeasureSpec.EXACTLY
                        ? MeasureSpec.makeMeasureSpec(Math.max(0, height - padding), MeasureSpec.EXACTLY)
                        : getChildMeasureSpec(heightMeasureSpec, padding, child.getLayoutParams().height);
                child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY),
                        contentHeight);
            } else {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
        }
        int measured;
        if (c == null || c.getVisibility() == GONE) {
            measured = 0;
        } else if (heightMode == MeasureSpec.EXACTLY) {
            measured = height;
        } else {
            measured = c.getMeasuredHeight() + padding;
            if (heightMode == MeasureSpec.AT_MOST) {
                measured = Math.min(measured, height);
            }
        }
        setMeasuredDimension(width, measured);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int bottom) {
        int width = r - l;
        int height = bottom - t;
        View c = content();
        if (c != null) {
            c.layout(getPaddingLeft(), getPaddingTop() + spinner, getPaddingLeft() + c.getMeasuredWidth(),
                    getPaddingTop() + spinner + c.getMeasuredHeight());
        }
        if (header != null) {
            View v = header.getView();
            v.layout(0, spinner - v.getMeasuredHeight(), width, spinner);
        }
        if (footer != null) {
            View v = footer.getView();
            v.layout(0, height + spinner, width, height + spinner + v.getMeasuredHeight());
        }
    }
}
