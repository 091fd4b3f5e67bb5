/*
 * Shows a grey arrow text, up for pull-up mode and down otherwise, or an ellipsis while
 * refreshing. It starts hidden, and only show makes it visible.
 */
package com.taldabex.image.widget.refreshable;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The small arrow at the list's edge telling that a pull will refresh. */
@SuppressLint("ViewConstructor")
public class IndicatorLayout extends FrameLayout {
    private final TextView arrow;
    private final PullToRefreshBase.Mode mode;

    public IndicatorLayout(Context context, PullToRefreshBase.Mode mode) {
        super(context);
        this.mode = mode;
        arrow = new TextView(context);
        arrow.setTextColor(Color.GRAY);
        addView(arrow);
        showIdle();
        setVisibility(View.GONE);
    }

    public boolean isVisible() {
        // True only for VISIBLE; INVISIBLE counts as hidden, the same as GONE.
        return getVisibility() == View.VISIBLE;
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void onReset() {
        // Hides the view but leaves the arrow text as it was, so showIdle must be called to drop a
        // refreshing ellipsis.
        setVisibility(View.GONE);
    }

    public void showIdle() {
        arrow.setText(mode == PullToRefreshBase.Mode.PULL_UP_TO_REFRESH ? "↑" : "↓");
    }

    public void showRefreshing() {
        arrow.setText("…");
    }
}
