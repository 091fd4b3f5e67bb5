/*
 * Draws growing, fading rings while running. start() posts a runnable that reschedules itself
 * every 16 ms, records a start time whenever at least duration/3 has passed since the last ring,
 * and invalidates. onDraw turns each start time into a progress t from 0 to 1, draws the ring at
 * that eased radius and alpha, and drops rings whose t reaches 1. stop() cancels the loop and
 * clears the rings at once.
 */
package com.selvevio.plugin.common.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Sound waves while recording: circles that grow from the centre and fade, one every duration/3 ms. */
public class WaveView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Long> circles = new ArrayList<>();
    /**
     * At 2000 ms a new ring starts about every 666 ms, so about three are visible at once.
     */
    private long duration = 2000;
    private Interpolator interpolator = new LinearInterpolator();
    private boolean running;
    private long lastCreate;

    private final Runnable creator = new Runnable() {
        @Override
        public void run() {
            if (running) {
                long now = System.currentTimeMillis();
                // This is integer division, so a duration below 3 gives a gap of zero and a ring
                // is added on every tick.
                if (now - lastCreate >= duration / 3) {
                    circles.add(now);
                    lastCreate = now;
                }
                invalidate();
                postDelayed(this, 16);
            }
        }
    };

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void start() {
        // The guard keeps a second start from posting a second loop.
        if (!running) {
            running = true;
            post(creator);
        }
    }

    public void stop() {
        running = false;
        removeCallbacks(creator);
        circles.clear();
        invalidate();
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = System.currentTimeMillis();
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        int baseAlpha = paint.getAlpha();
        Iterator<Long> it = circles.iterator();
        while (it.hasNext()) {
            // E.g. a ring started 500 ms ago with duration 2000 has t 0.25; with the linear
            // interpolator its radius is a quarter of maxRadius and its alpha is 255*0.75 = 191.
            float t = (now - it.next()) / (float) duration;
            if (t >= 1f) {
                it.remove();
                continue;
            }
            float p = interpolator.getInterpolation(t);
            paint.setAlpha((int) (255 * (1 - p)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * p, paint);
        }
        // Restores the alpha from setColor, since each ring overwrote it.
        paint.setAlpha(baseAlpha);
    }
}
