/*
 * White variant of the pull-down header: it uses a white frame-animated image and the c2 text
 * colour. Both the BaseRefreshView hooks and the refresh-layout header callbacks change the same
 * title, sub-title and image views. The frame animation starts in startRefreshing or
 * onStartAnimator and stops in stopRefreshing or onFinish. Unlike the blue header, onFinish here
 * also clears any view animation on the image.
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

public class WhiteRefreshHeader extends BaseRefreshView implements com.scwang.smartrefresh.layout.api.RefreshHeader {
    private AnimationDrawable animDrawable;
    public WhiteRefreshHeader(Context context, PullToRefreshBase.Mode mode, TypedArray attrs) {
        super(context, mode, attrs);

        imageView.setImageResource(R.drawable.qd_new_refresh_white);
        // The cast requires the white image resource to be an AnimationDrawable, because the
        // animation is controlled only through animDrawable.
        animDrawable = (AnimationDrawable) imageView.getDrawable();

        titleView.setVisibility(View.VISIBLE);
        // The sub-title is hidden, so the sub-title texts set in resetState, startRefreshing and
        // showReleaseState are not visible unless it is shown again.
        subTitleView.setVisibility(View.GONE);

        setTextColor(context.getResources().getColor(R.color.c2));
    }

    @Override
    protected void onDrawableSet(Drawable imageDrawable) {

    }

    @Override
    protected void onPullProgress(float scaleOfLayout) {

    }

    @Override
    protected void resetState() {
        // The title comes from a string resource, while the other states use literal text.
        titleView.setText(R.string.qd_refresh_label);
        subTitleView.setText(subTitlePull);
    }

    @Override
    protected void startRefreshing() {
        // The animation starts before the text changes. This call and the one in onStartAnimator
        // rely on animDrawable being non-null.
        animDrawable.start();
        titleView.setText("小帮手奋力加载中…");
        subTitleView.setText(subTitleRefresh);
    }

    @Override
    protected void showReleaseState() {
        titleView.setText("松开获取最新数据");
        subTitleView.setText(subTitleRelease);
    }

    @Override
    protected void stopRefreshing() {
        // Leaves the loading text in place. The pull label comes back only through resetState or
        // through onStateChanged with None or PullDownToRefresh.
        titleView.setText("小帮手奋力加载中…");
        imageView.setVisibility(View.VISIBLE);
        // Clearing the view animation and stopping the frame animation together leave the image
        // still and visible.
        imageView.clearAnimation();
        if(animDrawable != null)
            animDrawable.stop();
    }

    @Override
    protected int getDefaultBottomDrawableResId() {
        return R.drawable.qd_refresh1;
    }

    @Override
    protected int getDefaultTopDrawableResId() {
        return R.drawable.qd_refresh1;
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
    public void onReleased(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout layout, int headerHeight, int extendHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout layout, int headerHeight, int extendHeight) {
        animDrawable.start();
    }

    @Override
    public int onFinish(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout layout, boolean success) {
        // Clears any view animation on the image, stops the frame animation and then returns 0.
        imageView.clearAnimation();
        if(animDrawable != null)
            animDrawable.stop();
        // Zero means no extra delay is asked for before the layout closes the header.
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
        // Any state not listed leaves the title unchanged.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                titleView.setText("下拉刷新");
                break;
            case Refreshing:
                titleView.setText("小帮手奋力加载中…");
                break;
            case ReleaseToRefresh:
                titleView.setText("松开获取最新数据");
                break;
        }
    }

}
