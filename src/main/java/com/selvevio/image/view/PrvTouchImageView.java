/*
 * Image view that draws its drawable through a single Matrix. fitImageToView sets a base
 * fit-and-center transform, pinch gestures postScale around the focus point, and one-finger moves
 * postTranslate while zoomed in. After each change, fixTranslation clamps the offset so an image
 * smaller than the view stays centered and a larger one never shows a gap at an edge. scale is the
 * zoom on top of the fit, fitScale is the fit factor itself, and the displayed size is always the
 * intrinsic size times fitScale times scale. A tap with no drag and no pinch is reported through
 * performClick.
 */
package com.selvevio.image.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * 可双指缩放、放大后拖动的图片。图片先等比缩放居中显示（最小倍数1），最多放大到3倍；
 * canScrollHorizontallyFroyo告诉ViewPager图片在该方向上还能否移动。
 */
public class PrvTouchImageView extends AppCompatImageView {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 3f;

    private final Matrix matrix = new Matrix();
    /**
     * Scratch buffer for Matrix.getValues, reused so no array is allocated on each touch event.
     */
    private final float[] values = new float[9];
    /**
     * Last pointer position; move deltas are measured from it.
     */
    private final PointF last = new PointF();
    private ScaleGestureDetector scaleDetector;
    /**
     * Zoom relative to the fitted size, kept between MIN_SCALE and MAX_SCALE; 1 means fitted.
     */
    private float scale = 1f;
    /**
     * Recomputed whenever the drawable or the view size changes.
     */
    private float fitScale = 1f;
    private int viewWidth, viewHeight;
    /**
     * Set once a second finger lands or a zoomed pan moves more than 2 px; it suppresses the click
     * on release.
     */
    private boolean dragged;

    public PrvTouchImageView(Context context) {
        super(context);
        init(context);
    }

    public PrvTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamp the cumulative zoom first, then derive the factor actually applied: at
                // scale 2.5 with a detector factor of 1.6, target is min(3, 4.0) = 3, so the
                // matrix is scaled by 3 / 2.5 = 1.2.
                float factor = detector.getScaleFactor();
                float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * factor));
                factor = target / scale;
                scale = target;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                // Scaling about the focus point can pull an edge inward, so the offset is clamped
                // again after every scale step.
                fixTranslation();
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Refits because the new drawable may have different proportions; before the view is
        // measured this returns early, and onSizeChanged does the fit later.
        fitImageToView();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        fitImageToView();
    }

    /**
     * 等比缩放到视图内并居中，缩放倍数回到1
     */
    private void fitImageToView() {
        Drawable drawable = getDrawable();
        if (drawable == null || viewWidth == 0 || viewHeight == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        // The smaller ratio makes the whole image fit: a 2000x1000 drawable in a 1000x1000 view
        // gives min(0.5, 1.0) = 0.5, shown as 1000x500 and offset by (0, 250).
        fitScale = Math.min((float) viewWidth / dw, (float) viewHeight / dh);
        // Resetting the zoom here means a new drawable or a size change discards the current zoom
        // and pan.
        scale = 1f;
        matrix.reset();
        matrix.postScale(fitScale, fitScale);
        matrix.postTranslate((viewWidth - dw * fitScale) / 2, (viewHeight - dh * fitScale) / 2);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first, so isInProgress below reflects the current pinch.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Pans only when zoomed in; at fit size the image is already centered, and
                // fixTranslation would undo the move anyway.
                if (!scaleDetector.isInProgress() && scale > MIN_SCALE) {
                    float dx = event.getX() - last.x;
                    float dy = event.getY() - last.y;
                    matrix.postTranslate(dx, dy);
                    fixTranslation();
                    setImageMatrix(matrix);
                    // Moves of 2 px or less count as jitter, so a tap with slight finger movement
                    // still clicks.
                    dragged = dragged || Math.abs(dx) > 2 || Math.abs(dy) > 2;
                }
                // Updated on every move, even when not panning, so a pan that begins mid-gesture
                // does not jump.
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger means a pinch, so this gesture will no longer count as a tap.
                dragged = true;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // If the lifted pointer is index 0, continue from index 1, otherwise from index 0,
                // so the next move is measured from a finger that is still down.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                last.set(event.getX(remaining), event.getY(remaining));
                break;
            case MotionEvent.ACTION_UP:
                // ACTION_UP arrives only after every pointer has left; performClick lets click
                // listeners and accessibility services see the tap.
                if (!dragged && !scaleDetector.isInProgress()) {
                    performClick();
                }
                break;
            default:
                break;
        }
        // Consumes every event so that later MOVE and UP events keep arriving.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * 图片比视图小的方向居中，比视图大的方向不露出空白
     */
    private void fixTranslation() {
        matrix.getValues(values);
        float transX = values[Matrix.MTRANS_X];
        float transY = values[Matrix.MTRANS_Y];
        float width = getImageWidth();
        float height = getImageHeight();
        // Applies only the correction, so an offset that is already valid gets postTranslate(0,
        // 0).
        matrix.postTranslate(fixTrans(transX, viewWidth, width), fixTrans(transY, viewHeight, height));
    }

    /**
     * Returns the shift that brings trans into the allowed range. With view 1000 and content 1500,
     * the range is [-500, 0]: trans -700 gives +200 and trans 50 gives -50. With content 800 the
     * range collapses to 100, so any offset is moved to exactly 100.
     */
    private static float fixTrans(float trans, float viewSize, float contentSize) {
        float min, max;
        if (contentSize <= viewSize) {
            min = max = (viewSize - contentSize) / 2;
        } else {
            min = viewSize - contentSize;
            max = 0;
        }
        if (trans < min) {
            return min - trans;
        }
        if (trans > max) {
            return max - trans;
        }
        return 0;
    }

    private float getImageWidth() {
        Drawable drawable = getDrawable();
        // Relies on the matrix scale being exactly fitScale * scale, which holds because all
        // scaling goes through fitImageToView and onScale.
        return drawable == null ? 0 : drawable.getIntrinsicWidth() * fitScale * scale;
    }

    private float getImageHeight() {
        Drawable drawable = getDrawable();
        return drawable == null ? 0 : drawable.getIntrinsicHeight() * fitScale * scale;
    }

    /**
     * 图片在水平方向上还能否移动：direction小于0向左看（图片左边还有内容），大于0向右看
     */
    public boolean canScrollHorizontallyFroyo(int direction) {
        matrix.getValues(values);
        float transX = values[Matrix.MTRANS_X];
        float imageWidth = getImageWidth();
        // An image no wider than the view is centered and cannot move sideways.
        if (imageWidth <= viewWidth) {
            return false;
        }
        if (direction < 0) {
            return transX < 0 && Math.abs(transX) >= 1;
        }
        return Math.abs(transX) + viewWidth + 1 < imageWidth;
    }

    public float getCurrentZoom() {
        return scale;
    }
}
