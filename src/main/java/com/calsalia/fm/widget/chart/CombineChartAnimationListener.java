/*
 * Copies each animation frame's value into the chart's animationScale and redraws it, so bars and
 * points grow as the animator runs.
 */
package com.calsalia.fm.widget.chart;

import android.animation.ValueAnimator;

class CombineChartAnimationListener implements ValueAnimator.AnimatorUpdateListener {

  CombineChart chart;

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    chart.animationScale = (Float) animation.getAnimatedValue();
    chart.invalidate();
  }
}
