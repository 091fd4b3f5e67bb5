/*
 * Adds pull-to-refresh to a vertical layout that contains a list. An SRefreshHeader is inserted as
 * the first child, and the header content height and this layout's own height are each captured
 * once after the first layout. When a child AbsListView is scrolled to its top and the finger
 * moves down, onInterceptTouchEvent takes the gesture. onTouchEvent then grows the header by the
 * damped drag and stretches this layout to match. On release it either starts a refresh (header
 * state 2, listener called) or collapses. Once the refresh finishes, refreshComplete must be
 * called to return the header and the height to state 0.
 */
package com.taldabex.guanjia.wiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.taldabex.guanjia.R;

public class RefreshLinearLayout extends LinearLayout {

    /**
     * Height of this layout after its first layout, before any header is shown; every later height
     * is computed from this base.
     */
    private int viewHeight;

    /**
     * 下拉刷新头部的内容View
     */
    private RelativeLayout headerContent;

    private SRefreshHeader headerView;
    /**
     * 刷新监听器
     */
    public OnRefreshListener refreshListener;

    private boolean isPulling;

    /**
     * -1 marks that no previous y is known, so the next touch event seeds it and produces a zero
     * delta.
     */
    private float lastY = -1; // save event y

    private float downY;

    /**
     * Height of the header content after its first layout; it stays 0 until that layout pass has
     * happened.
     */
    private int headerHeight;

    public RefreshLinearLayout(Context context) {
        super(context);
        init(context);
    }

    public RefreshLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RefreshLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        headerView = new SRefreshHeader(context);
        headerContent = (RelativeLayout) headerView.findViewById(R.id.slistview_header_content);

        setOrientation(LinearLayout.VERTICAL);

        // Index 0 keeps the header above any children appended later from XML or code.
        addView(headerView, 0);

        // 在布局完成后获取头部内容和本布局的高度
        getHeaderViewHeight();
        getViewHeight();
    }

    /**
     * 获取头布局内容布局的布局全局监听，目的为获取布局高度
     */
    private void getHeaderViewHeight() {
        headerContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {
                // The listener removes itself after the first call, so later layouts, such as
                // those caused by pulling, never overwrite this value.
                headerHeight = headerContent.getHeight();

                ViewTreeObserver obs = headerContent.getViewTreeObserver();
                // 删除布局全局监听
                obs.removeGlobalOnLayoutListener(this);
            }
        });
    }

    /**
     * 获取LinearLayout(此View即本身)的布局全局监听，目的为获取布局高度
     */
    private void getViewHeight() {
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {
                // Read only once, so the stretched height set while pulling is never taken as the
                // base height.
                viewHeight = getHeight();

                ViewTreeObserver obs = getViewTreeObserver();
                // 删除布局全局监听
                obs.removeGlobalOnLayoutListener(this);
            }
        });
    }

    @Override public boolean onInterceptTouchEvent(MotionEvent event) {
        AbsListView absListView = null;
        // If several children are AbsListViews, the last one found is the one checked.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof AbsListView) {
                absListView = (AbsListView) getChildAt(i);
            }
        }

        if (null == absListView) {
            // 没有AbsListView时直接使用父类的方法
            return super.onInterceptTouchEvent(event);
        }

        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Raw screen coordinates are used, so the value does not change when this layout moves
            // or resizes.
            downY = event.getRawY();
            break;
        case MotionEvent.ACTION_MOVE:
            if (event.getRawY() - downY > 0) { // 向下滑动
                // 列表已到顶部且第一个条目可见时拦截事件
                if (!absListView.canScrollVertically(-1) && absListView.getFirstVisiblePosition() == 0) {
                    return true;
                }
            }
            // Upward moves, and downward moves while the list can still scroll up, are left to the
            // list.
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override public boolean onTouchEvent(MotionEvent ev) {
        // Once a move is intercepted, that move itself is not delivered here, so the first event
        // seen is usually a later ACTION_MOVE; lastY is seeded from it, and that move adds
        // nothing.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastY = ev.getRawY();
            break;
        case MotionEvent.ACTION_MOVE:
            if (!isPulling) {
                isPulling = true;
            }
            final float deltaY = ev.getRawY() - lastY;
            lastY = ev.getRawY();
            //对当前拖拽距离做系数除
            moveHeader(deltaY / 1.8f);
            // Runs after moveHeader, so this layout grows by the header's new visible height; a 90
            // px finger move adds 50 px to the header.
            refreshLayoutHeight();
            break;
        case MotionEvent.ACTION_UP:
            if (isPulling) {
                // 1: 松开刷新, 2: 正在刷新
                if (headerView.getStatus() == 1) {
                    headerView.setState(2);
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                }
                // At this point the status is 0 or 2, so the header either collapses or snaps to
                // exactly one header height.
                updateHeaderForState(headerView.getStatus());
                updateLayoutHeightForState(headerView.getStatus());
                // Reset so the next gesture seeds lastY afresh instead of measuring from this
                // release point.
                lastY = -1; // first time
            }
            break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 根据状态设置本布局的高度
     *
     * @param status 当前状态
     */
    private void updateLayoutHeightForState(int status) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // Status 1 matches no case, so the current height is kept.
        switch (status) {
        case 2:
            params.height = viewHeight + headerHeight;
            break;
        case 0:
            params.height = viewHeight;
            break;
        }
        setLayoutParams(params);
    }

    private void updateHeaderForState(int status) {
        // Status 1 leaves the header height as it is.
        switch (status) {
        case 0:
            headerView.setVisiableHeight(0);
            break;
        case 2:
            headerView.setVisiableHeight(headerHeight);
            break;
        }
    }

    /**
     * 设置该布局的高度为列表原高度+头部高度（手指跟随）
     */
    private void refreshLayoutHeight() {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = viewHeight + headerView.getVisiableHeight();
        setLayoutParams(params);
    }

    private void moveHeader(float deltaY) {
        if (headerView.getStatus() != 2) {
            // With headerHeight 60, a visible height of 100 returns to state 0, 130 enters state
            // 1, and exactly 120 keeps the current state. The check uses the height before this
            // move's delta is added. During state 2 the state never changes here, but the header
            // still follows the finger.
            if (headerView.getVisiableHeight() < headerHeight * 2 && headerView.getStatus() != 0) {
                //下拉距离小于头部高度的两倍时，恢复普通状态
                headerView.setState(0);
            }
            if (headerView.getVisiableHeight() > headerHeight * 2 && headerView.getStatus() != 1) {
                //下拉距离超过头部高度的两倍时，进入松开刷新状态
                headerView.setState(1);
            }
        }
        headerView.setVisiableHeight(headerView.getVisiableHeight() + (int) deltaY);
    }

    /**
     * 控制列表刷新(状态改变)
     */
    public void refreshComplete() {
        // Does nothing unless a refresh is in progress, so calls outside a refresh change nothing.
        if (headerView.getStatus() == 2) {
            headerView.setState(0);
            updateHeaderForState(0);
            updateLayoutHeightForState(0);
        }
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
