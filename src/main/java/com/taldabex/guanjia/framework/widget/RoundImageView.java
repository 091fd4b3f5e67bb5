/*
 * Clips drawing to a rounded rectangle that is rebuilt on every draw, so size changes need no
 * extra handling.
 */
package com.taldabex.guanjia.framework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view with rounded corners (6dp).
 */
public class RoundImageView extends ImageView {

    private final Path path = new Path();
    private final float radius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 6 dp in pixels, for example 18 px at density 3.
        radius = 6 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        // The path is reset first so that it holds one rectangle rather than one per draw.
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        canvas.save();
        // The clip applies only between save and restore, and View.draw paints the background
        // before onDraw, so the background keeps square corners.
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
