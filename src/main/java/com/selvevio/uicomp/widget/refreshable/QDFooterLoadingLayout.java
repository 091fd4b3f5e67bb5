/*
 * A footer loading layout that shows a progress indicator and one line of text, with the header
 * image and subtitle hidden. Every state hook and the pull callback apply the same rule from the
 * inherited noMore flag: hide the progress indicator when it is true, and show it otherwise.
 * Refreshing and reset also hide the image again. None of these hooks set any text.
 */
package com.selvevio.uicomp.widget.refreshable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.selvevio.uicomp.R;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase.Mode;

public class QDFooterLoadingLayout extends LoadingLayout {

    public QDFooterLoadingLayout(Context context, Mode mode,
                                 TypedArray attrs) {
        super(context, mode, attrs);
        // An image is still loaded even though it is hidden; nothing in this class shows it again.
        mHeaderImage.setImageResource(R.drawable.qd_refresh1);
        mHeaderImage.setVisibility(View.GONE);
        mHeaderProgress.setVisibility(View.VISIBLE);
        mHeaderText.setVisibility(View.VISIBLE);
        mSubHeaderText.setVisibility(View.GONE);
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
        // Checked on every pull step, so a change to noMore between calls is reflected on the next
        // step; e.g. noMore true leaves only the text visible.
        if (noMore) {
            mHeaderProgress.setVisibility(View.GONE);
        } else {
            mHeaderProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onLoadingDrawableSet(Drawable imageDrawable) {
    }

    @Override
    protected void pullToRefreshImpl() {
        if (noMore) {
            mHeaderProgress.setVisibility(View.GONE);
        } else {
            mHeaderProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void refreshingImpl() {
        mHeaderImage.setVisibility(View.GONE);
        if (noMore) {
            mHeaderProgress.setVisibility(View.GONE);
        } else {
            mHeaderProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void releaseToRefreshImpl() {
        if (noMore) {
            mHeaderProgress.setVisibility(View.GONE);
        } else {
            mHeaderProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void resetImpl() {
        mHeaderImage.setVisibility(View.GONE);
        if (noMore) {
            mHeaderProgress.setVisibility(View.GONE);
        } else {
            mHeaderProgress.setVisibility(View.VISIBLE);
        }
    }
}
