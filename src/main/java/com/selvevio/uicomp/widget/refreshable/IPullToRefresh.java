/*
 * Declares the contract for a pull-to-refresh container that wraps a refreshable view of type T.
 * It covers mode and state queries, refresh and pull-event listeners, starting and completing a
 * refresh, and the labels and loading drawables shown by its header and footer.
 */
package com.selvevio.uicomp.widget.refreshable;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.Interpolator;

import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase.Mode;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase.OnPullEventListener;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase.OnRefreshListener;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase.OnRefreshListener2;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase.State;

public interface IPullToRefresh<T extends View> {

    void setFilterTouchEvents(boolean filterEvents);

    boolean getFilterTouchEvents();

    void setMode(Mode mode);

    Mode getMode();

    State getState();

    boolean isPullToRefreshEnabled();

    void setShowViewWhileRefreshing(boolean showView);

    boolean getShowViewWhileRefreshing();

    boolean isRefreshing();

    void setOnRefreshListener(OnRefreshListener<T> listener);

    void setOnRefreshListener(OnRefreshListener2<T> listener);

    void setOnPullEventListener(OnPullEventListener<T> listener);

    /**
     * There are two ways to start a refresh: this one takes doScroll, and the no-argument
     * setRefreshing below takes none.
     */
    void setRefreshing(boolean doScroll);

    void onRefreshComplete();

    void setLastUpdatedLabel(CharSequence label);

    T getRefreshableView();

    void setPullToRefreshOverScrollEnabled(boolean enabled);

    boolean isPullToRefreshOverScrollEnabled();

    void setScrollAnimationInterpolator(Interpolator interpolator);

    Mode getCurrentMode();

    void setLoadingDrawable(Drawable drawable);


    void setReleaseLabel(CharSequence releaseLabel);

    void setPullLabel(CharSequence pullText);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setRefreshing();

    /**
     * These are Mode overloads of the label setters; the overloads without Mode take only the
     * text.
     */
    void setPullLabel(CharSequence pullText, Mode mode);

    void setRefreshingLabel(CharSequence refreshingLabel, Mode mode);

    void setReleaseLabel(CharSequence releaseLabel, Mode mode);

    void setDisableScrollingWhileRefreshing(boolean b);
    boolean isDisableScrollingWhileRefreshing();
    /**
     * Drawable counterpart of the Mode label overloads above, pairing with the single-argument
     * setLoadingDrawable.
     */
    void setLoadingDrawable(Drawable drawable, Mode mode);
}
