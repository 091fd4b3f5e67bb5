/*
 * Header whose image turns with the pull distance and then spins without stopping while it
 * refreshes. onDrawableSet records the centre of the drawable, and onPullProgress rotates the
 * image matrix around that point. startRefreshing replaces this with a looping view animation.
 * stopRefreshing clears the animation and resets the matrix, so the next pull starts unrotated.
 */
package com.taldabex.image.widget.refreshable;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.taldabex.image.R;

@SuppressLint("ViewConstructor")
public class RotateRefreshHeader extends BaseRefreshView {

    /**
     * Turns from 0 to 720 degrees over 1200 ms around the view's centre and restarts forever,
     * which is one full turn every 600 ms until clearAnimation.
     */
    private final Animation rotateAnimation;

    private final Matrix matrix;
    /**
     * Centre of the drawable's intrinsic size. Both stay 0 until onDrawableSet gets a non-null
     * drawable, so rotation before that turns around the top-left corner.
     */
    private float pivotX;
    private float pivotY;


    public RotateRefreshHeader(Context context, PullToRefreshBase.Mode mode, TypedArray attrs) {
        super(context, mode, attrs);
        // The MATRIX scale type is needed for setImageMatrix to take effect.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        matrix = new Matrix();
        imageView.setImageMatrix(matrix);
        //旋转动画
        rotateAnimation = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(interpolator);
        rotateAnimation.setDuration(1200);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
    }

    @Override
    public void onDrawableSet(Drawable imageDrawable) {
        if (imageDrawable != null) {
            pivotX = imageDrawable.getIntrinsicWidth() / 2f;
            pivotY = imageDrawable.getIntrinsicHeight() / 2f;
        }

    }

    @Override
    protected void onPullProgress(float scaleOfLayout) {
        // The angle grows in a straight line with the pull: a scale of 0.5 gives 45 degrees, and
        // 1.0 gives 90.
        matrix.setRotate(scaleOfLayout * 90, pivotX, pivotY);
        imageView.setImageMatrix(matrix);
    }

    @Override
    protected void resetState() {
    }

    @Override
    protected void startRefreshing() {
        imageView.startAnimation(rotateAnimation);
    }

    @Override
    protected void showReleaseState() {

    }

    @Override
    protected void stopRefreshing() {
        imageView.clearAnimation();
        // Resetting to the identity matrix removes the leftover pull rotation after the spin
        // animation is cleared.
        resetMatrix();
    }

    private void resetMatrix() {
        if (matrix != null) {
            matrix.reset();
            imageView.setImageMatrix(matrix);
        }
    }


    @Override
    protected int getDefaultTopDrawableResId() {
        return R.drawable.refreshable_widget_default_rotate;
    }

    @Override
    protected int getDefaultBottomDrawableResId() {
        return R.drawable.refreshable_widget_default_rotate;

    }
}
