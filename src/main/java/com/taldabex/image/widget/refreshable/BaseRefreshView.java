/*
 * Builds the refresh indicator in code: a horizontal row holding an image stacked over an
 * initially hidden progress bar, followed by a title above a subtitle. The constructor picks the
 * default drawable by direction and then calls resetState. PullToRefreshBase drives it through the
 * package-private onPull, pullToRefresh, releaseToRefresh, refreshing and reset. Each of these
 * forwards to an abstract hook unless setNoMore(true) has fixed the title on its no-more text.
 */
package com.taldabex.image.widget.refreshable;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The header or footer of a PullToRefreshBase: an image, a progress view, a title and a subtitle.
 * Subclasses draw the pull, release, refreshing and reset states.
 */
@SuppressLint("ViewConstructor")
public abstract class BaseRefreshView extends FrameLayout {
    /**
     * Static, so a single LinearInterpolator serves all instances.
     */
    protected static final Interpolator interpolator = new LinearInterpolator();

    protected final ImageView imageView;
    protected final ProgressBar progressView;
    protected final TextView titleView;
    protected final TextView subTitleView;
    protected final PullToRefreshBase.Mode mode;
    protected boolean hideImage;
    /**
     * Subtitle texts for the pull, refreshing and release states, open to subclasses.
     */
    protected CharSequence subTitlePull = "下拉刷新";
    protected CharSequence subTitleRefresh = "正在刷新…";
    protected CharSequence subTitleRelease = "松开刷新";
    /**
     * While true, the pull-state hooks are skipped, so the no-more title stays.
     */
    private boolean noMore;

    public BaseRefreshView(Context context, PullToRefreshBase.Mode mode, TypedArray attrs) {
        super(context);
        this.mode = mode;
        // 12dp of padding converted to pixels, for example 24 on a density-2 screen.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        LinearLayout inner = new LinearLayout(context);
        inner.setOrientation(LinearLayout.HORIZONTAL);
        inner.setGravity(Gravity.CENTER);
        inner.setPadding(pad, pad, pad, pad);
        FrameLayout images = new FrameLayout(context);
        imageView = new ImageView(context);
        progressView = new ProgressBar(context);
        progressView.setIndeterminate(true);
        progressView.setVisibility(View.GONE);
        images.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        images.addView(progressView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        titleView = new TextView(context);
        subTitleView = new TextView(context);
        texts.addView(titleView);
        texts.addView(subTitleView);
        inner.addView(images);
        inner.addView(texts);
        addView(inner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Pull-up mode means this is the footer, so it starts with the bottom drawable; any other
        // mode takes the top one.
        int resId = mode == PullToRefreshBase.Mode.PULL_UP_TO_REFRESH ? getDefaultBottomDrawableResId() : getDefaultTopDrawableResId();
        setLoadingDrawable(ContextCompat.getDrawable(context, resId));
        // Both calls reach subclass overrides from this constructor, before the subclass's own
        // fields are initialised, so those overrides must not rely on them.
        resetState();
    }

    public final void setLoadingDrawable(Drawable imageDrawable) {
        imageView.setImageDrawable(imageDrawable);
        // The subclass hook runs after the image is set, so it sees the new drawable already in
        // imageView.
        onDrawableSet(imageDrawable);
    }

    public void setTextColor(int color) {
        titleView.setTextColor(color);
        subTitleView.setTextColor(color);
    }

    public void setHideImage(boolean hideImage) {
        this.hideImage = hideImage;
        // Only the image is hidden; the progress bar keeps its own visibility.
        imageView.setVisibility(hideImage ? View.GONE : View.VISIBLE);
    }

    /** When set, the title says there is no more data, whatever the pull state. */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        if (noMore) {
            titleView.setText("没有更多数据了");
        } else {
            // Turning no-more off restores the subclass's idle texts through resetState.
            resetState();
        }
    }

    /**
     * scaleOfLayout is the pulled distance over the layout's height, so it is 1 at the release
     * threshold.
     */
    final void onPull(float scaleOfLayout) {
        if (!noMore) {
            onPullProgress(scaleOfLayout);
        }
    }

    final void pullToRefresh() {
        if (!noMore) {
            resetState();
        }
    }

    final void releaseToRefresh() {
        if (!noMore) {
            showReleaseState();
        }
    }

    final void refreshing() {
        if (!noMore) {
            startRefreshing();
        }
    }

    final void reset() {
        // stopRefreshing runs even in no-more mode; only resetState is skipped.
        stopRefreshing();
        if (!noMore) {
            resetState();
        }
    }

    protected abstract int getDefaultTopDrawableResId();

    protected abstract int getDefaultBottomDrawableResId();

    protected abstract void onDrawableSet(Drawable imageDrawable);

    protected abstract void onPullProgress(float scaleOfLayout);

    protected abstract void resetState();

    protected abstract void startRefreshing();

    protected abstract void showReleaseState();

    protected abstract void stopRefreshing();
}
