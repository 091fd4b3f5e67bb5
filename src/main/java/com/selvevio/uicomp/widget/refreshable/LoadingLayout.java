/*
 * Builds the header or footer row shown while pulling: a square image with a progress spinner in
 * the same spot, and a main text and secondary text stacked beside them. The mode given at
 * construction chooses pull-up or pull-down wording. The owner drives the row through pull,
 * release, refreshing and reset calls; each final method updates the main text and then calls the
 * matching abstract hook, where a subclass changes the visuals. A noMore flag keeps the main text
 * on the all-loaded message.
 */
package com.selvevio.uicomp.widget.refreshable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase.Mode;

/**
 * 下拉刷新的头部/上拉加载的尾部：图片、进度圈、主文字与副文字。子类按状态决定显示内容。
 */
public abstract class LoadingLayout extends FrameLayout {

    protected final ImageView mHeaderImage;
    protected final ProgressBar mHeaderProgress;
    protected final TextView mHeaderText;
    protected final TextView mSubHeaderText;

    protected final Mode mMode;

    /**
     * Changing a label does not update the text on screen; the new label replaces the main text on
     * the next state call.
     */
    protected CharSequence mPullLabel;
    protected CharSequence mRefreshingLabel;
    protected CharSequence mReleaseLabel;

    /** 已没有更多数据：尾部只显示文字 */
    protected boolean noMore;

    public LoadingLayout(Context context, Mode mode, TypedArray attrs) {
        super(context);
        mMode = mode;
        // 12 dp converted to pixels. It is the padding of the row and, doubled, the side of the
        // square image and spinner; at density 2 that is 24 px padding and 48 px icons.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());

        LinearLayout inner = new LinearLayout(context);
        inner.setOrientation(LinearLayout.HORIZONTAL);
        inner.setGravity(Gravity.CENTER);
        inner.setPadding(padding, padding, padding, padding);

        mHeaderImage = new ImageView(context);
        mHeaderProgress = new ProgressBar(context);
        mHeaderProgress.setIndeterminate(true);
        // The spinner starts hidden and takes no space until a subclass shows it.
        mHeaderProgress.setVisibility(View.GONE);
        int iconSize = padding * 2;
        inner.addView(mHeaderImage, new LinearLayout.LayoutParams(iconSize, iconSize));
        inner.addView(mHeaderProgress, new LinearLayout.LayoutParams(iconSize, iconSize));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        texts.setPadding(padding, 0, 0, 0);
        mHeaderText = new TextView(context);
        mSubHeaderText = new TextView(context);
        mSubHeaderText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // Nothing in this class makes the secondary line visible; setLastUpdatedLabel only changes
        // its text.
        mSubHeaderText.setVisibility(View.GONE);
        texts.addView(mHeaderText);
        texts.addView(mSubHeaderText);
        inner.addView(texts);

        addView(inner, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // Every mode other than PULL_UP_TO_REFRESH, including BOTH, gets the pull-down wording.
        if (mode == Mode.PULL_UP_TO_REFRESH) {
            mPullLabel = "上拉加载更多";
            mRefreshingLabel = "正在加载...";
            mReleaseLabel = "松开加载更多";
        } else {
            mPullLabel = "下拉刷新";
            mRefreshingLabel = "正在刷新...";
            mReleaseLabel = "松开立即刷新";
        }
        mHeaderText.setText(mPullLabel);
    }

    /**
     * 高度（测量后），拉动超过它时松手即刷新
     */
    public final int getContentSize() {
        // Before the first layout the height is 0, as when PullToRefreshBase.updateUIForMode runs
        // during construction. In that case the view is measured unconstrained and the measured
        // height is returned instead.
        if (getHeight() == 0) {
            measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            return getMeasuredHeight();
        }
        return getHeight();
    }

    public final void setTextColor(int color) {
        mHeaderText.setTextColor(color);
        mSubHeaderText.setTextColor(color);
    }

    /**
     * The subclass hook runs after the image is set so it can adapt to the new drawable.
     */
    public final void setLoadingDrawable(Drawable drawable) {
        mHeaderImage.setImageDrawable(drawable);
        onLoadingDrawableSet(drawable);
    }

    public void setPullLabel(CharSequence pullLabel) {
        mPullLabel = pullLabel;
    }

    public void setRefreshingLabel(CharSequence refreshingLabel) {
        mRefreshingLabel = refreshingLabel;
    }

    public void setReleaseLabel(CharSequence releaseLabel) {
        mReleaseLabel = releaseLabel;
    }

    public void setLastUpdatedLabel(CharSequence label) {
        mSubHeaderText.setText(label);
    }

    /**
     * 没有更多数据时文字改为"已加载全部"，并把该状态交给子类
     */
    public void setNoMore(boolean noMore) {
        this.noMore = noMore;
        mHeaderText.setText(noMore ? "已加载全部" : mPullLabel);
        // onPullYImpl(0) lets the subclass redraw as if not pulled, picking up the new noMore
        // state.
        onPullYImpl(0);
    }

    public boolean isNoMore() {
        return noMore;
    }

    /**
     * scaleOfLayout is the pulled distance divided by getContentSize, so 1.0 means exactly at the
     * release threshold.
     */
    public final void onPull(float scaleOfLayout) {
        onPullYImpl(scaleOfLayout);
    }

    public final void pullToRefresh() {
        // While noMore holds, the all-loaded text stays on screen, but the subclass hook is still
        // called.
        if (!noMore) {
            mHeaderText.setText(mPullLabel);
        }
        pullToRefreshImpl();
    }

    public final void refreshing() {
        if (!noMore) {
            mHeaderText.setText(mRefreshingLabel);
        }
        refreshingImpl();
    }

    public final void releaseToRefresh() {
        if (!noMore) {
            mHeaderText.setText(mReleaseLabel);
        }
        releaseToRefreshImpl();
    }

    public final void reset() {
        // Unlike the other state calls, reset always rewrites the text, choosing the all-loaded
        // message or the pull label.
        mHeaderText.setText(noMore ? "已加载全部" : mPullLabel);
        resetImpl();
    }

    protected abstract int getDefaultTopDrawableResId();

    protected abstract int getDefaultBottomDrawableResId();

    /**
     * These hooks run after the matching final method above has updated the main text.
     */
    protected abstract void onPullYImpl(float scaleOfLayout);

    protected abstract void onLoadingDrawableSet(Drawable imageDrawable);

    protected abstract void pullToRefreshImpl();

    protected abstract void refreshingImpl();

    protected abstract void releaseToRefreshImpl();

    protected abstract void resetImpl();
}
