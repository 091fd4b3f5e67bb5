/*
 * Footer view that shows a pull-up-to-load label and a frame-animated image. Two paths drive it,
 * and both write to the same title and image views: the BaseRefreshView hooks and the
 * refresh-layout footer callbacks. The noMoreData flag is shared between those paths. Once
 * setNoMoreData(true) runs, onFinish and onStateChanged stop changing the title, so the
 * no-more-data label stays until setNoMoreData(false) brings back the pull label.
 */
package com.taldabex.image.widget.refreshable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.view.View;

import com.taldabex.image.R;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public class RefreshFooterLayout extends BaseRefreshView implements com.scwang.smartrefresh.layout.api.RefreshFooter {
    /**
     * While true, the title stays on noMoreDataLabel, and only setNoMoreData can clear the flag.
     */
    protected boolean noMoreData = false;
    protected String pullUpLabel = "上拉加载更多";
    protected String releaseLabel = "释放立即加载";
    /**
     * loadingLabel and refreshingLabel hold the same text. onStateChanged uses the first for
     * Loading and LoadReleased and the second for Refreshing, and startRefreshing uses the second.
     */
    protected String loadingLabel = "小帮手奋力加载中…";

    protected String refreshingLabel = "小帮手奋力加载中…";
    protected String finishLabel = "加载完成";
    protected String failedLabel = "加载失败";
    protected String noMoreDataLabel = "没有更多数据了";

    private AnimationDrawable animDrawable;


    public RefreshFooterLayout(Context context, PullToRefreshBase.Mode mode, TypedArray attrs) {
        super(context, mode, attrs);

        imageView.setImageResource(R.drawable.qd_new_refresh_blue);
        // The cast requires the image resource to be an AnimationDrawable. The frame animation is
        // then started and stopped through animDrawable, not through imageView.
        animDrawable = (AnimationDrawable) imageView.getDrawable();


        // Starts in the idle look: image and title visible, progress and sub-title hidden, and the
        // title showing the pull label.
        imageView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        titleView.setVisibility(View.VISIBLE);
        subTitleView.setVisibility(View.GONE);

        titleView.setText(pullUpLabel);
        setTextColor(context.getResources().getColor(R.color.c_999999));

    }

    @Override
    protected int getDefaultBottomDrawableResId() {
        return R.drawable.qd_refresh1;
    }

    @Override
    protected int getDefaultTopDrawableResId() {
        return R.drawable.qd_refresh1;
    }

    @Override
    protected void onDrawableSet(Drawable imageDrawable) {
    }

    @Override
    protected void onPullProgress(float scaleOfLayout) {
        // Each hook applies hideImage again instead of relying on an earlier one, so the image's
        // visibility follows the flag whatever hook ran last.
        if (hideImage) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void resetState() {
        titleView.setText(pullUpLabel);
        if (hideImage) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void startRefreshing() {
        // The title changes before the animation starts. animDrawable is null-checked here and in
        // the other stop and start calls of this class.
        titleView.setText(refreshingLabel);
        if (animDrawable != null)
            animDrawable.start();
        if (hideImage) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void showReleaseState() {
        titleView.setText(releaseLabel);
        if (hideImage) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void stopRefreshing() {
        if (animDrawable != null)
            animDrawable.stop();
        if (hideImage) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean setNoMoreData(boolean success) {
        // Returning true tells the layout that this footer handles the no-more-data state. Passing
        // true shows noMoreDataLabel and hides the image. Passing false brings back the pull label
        // and shows the image without checking hideImage.
        noMoreData = success;
        if (noMoreData) {
            titleView.setText(noMoreDataLabel);
            imageView.setVisibility(View.GONE);
        } else {
            titleView.setText(pullUpLabel);
            imageView.setVisibility(View.VISIBLE);
        }
        return true;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public com.scwang.smartrefresh.layout.constant.SpinnerStyle getSpinnerStyle() {
        return com.scwang.smartrefresh.layout.constant.SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void onInitialized(@NonNull com.scwang.smartrefresh.layout.api.RefreshKernel kernel, int height, int extendHeight) {

    }


    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {

    }

    @Override
    public void onReleased(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout, int height, int maxDragHeight) {
        // Makes the image visible without checking hideImage, then starts the frame animation.
        imageView.setVisibility(View.VISIBLE);
        if (animDrawable != null)
            animDrawable.start();
    }

    @Override
    public int onFinish(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout layout, boolean success) {
        // This is skipped while noMoreData is set, so the finish or failure text cannot replace
        // noMoreDataLabel. The method returns 0, so no extra delay is asked for before the footer
        // closes.
        if (!noMoreData) {
            titleView.setText(success ? finishLabel : failedLabel);
        }
        if (animDrawable != null)
            animDrawable.stop();
        return 0;
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onStateChanged(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        if (!noMoreData) {
            // Any state not listed leaves the title as it is, and nothing changes while noMoreData
            // is set.
            switch (newState) {
                case None:
                case PullUpToLoad:
                    titleView.setText(pullUpLabel);
                    break;
                case Loading:
                case LoadReleased:
                    titleView.setText(loadingLabel);
                    break;
                case ReleaseToLoad:
                    titleView.setText(releaseLabel);
                    break;
                case Refreshing:
                    titleView.setText(refreshingLabel);
                    break;
            }
        }
    }
}
