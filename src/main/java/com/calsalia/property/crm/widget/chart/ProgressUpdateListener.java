/*
 * Copies each ValueAnimator frame's Float value into the chart's animationProgress and redraws it;
 * chart must be assigned first.
 */
package com.calsalia.property.crm.widget.chart;

import android.animation.ValueAnimator;

class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener{

    CrmCombineChart chart;
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        chart.animationProgress = (float)animation.getAnimatedValue();
        chart.invalidate();
    }
}
