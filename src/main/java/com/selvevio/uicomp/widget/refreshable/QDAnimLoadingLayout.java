/*
 * A pull-to-refresh header that shows an animated image under a fixed title, with a subtitle that
 * follows the pull state. The constructor loads the qd_refresh drawable and keeps it as an
 * AnimationDrawable, which refreshingImpl starts. Pull, release and refreshing each set the
 * subtitle from the matching inherited label, while reset restores the title and shows the image
 * again.
 */
package com.selvevio.uicomp.widget.refreshable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.selvevio.uicomp.R;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase.Mode;

public class QDAnimLoadingLayout extends LoadingLayout {
    private AnimationDrawable animationDrawable;

    public QDAnimLoadingLayout(Context context, Mode mode, TypedArray attrs) {
        super(context, mode, attrs);
        mHeaderImage.setImageResource(R.drawable.qd_refresh);
        // The cast requires qd_refresh to resolve to an AnimationDrawable; any other drawable type
        // throws ClassCastException here.
        animationDrawable = (AnimationDrawable) mHeaderImage.getDrawable();
        mHeaderText.setVisibility(View.VISIBLE);
        mSubHeaderText.setVisibility(View.VISIBLE);
        setTextColor(context.getResources().getColor(R.color.c_999999));
    }

    @Override
    protected int getDefaultTopDrawableResId() {
        return R.drawable.qd_refresh1;
    }

    @Override
    protected int getDefaultBottomDrawableResId() {
        return R.drawable.qd_refresh1;
    }

    @Override
    protected void onPullYImpl(float scaleOfLayout) {
    }

    @Override
    protected void onLoadingDrawableSet(Drawable imageDrawable) {
    }

    @Override
    protected void pullToRefreshImpl() {
        mHeaderText.setText(R.string.qd_refresh_label);
        mSubHeaderText.setText(mPullLabel);
    }

    @Override
    protected void refreshingImpl() {
        animationDrawable.start();
        mHeaderText.setText(R.string.qd_refresh_label);
        mSubHeaderText.setText(mRefreshingLabel);
    }

    @Override
    protected void releaseToRefreshImpl() {
        mHeaderText.setText(R.string.qd_refresh_label);
        mSubHeaderText.setText(mReleaseLabel);
    }

    @Override
    protected void resetImpl() {
        mHeaderText.setText(R.string.qd_refresh_label);
        mHeaderImage.setVisibility(View.VISIBLE);
        mHeaderImage.clearAnimation();
    }
}
