/*
 * Feeds a ValueAnimator's value into QmCombineChart's animationProgress and redraws the chart on
 * every animation frame.
 */
package com.calsalia.quality.newquality.widget.chart;

import android.animation.ValueAnimator;

class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    QmCombineChart chart;


    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Progress runs from 0 to 1 and bar heights scale by it. The chart field must be assigned
        // before the first update.
        chart.animationProgress = (Float) valueAnimator.getAnimatedValue();
        // Without invalidate, the new progress would not be drawn until something else redraws the
        // chart.
        chart.invalidate();
    }
}
