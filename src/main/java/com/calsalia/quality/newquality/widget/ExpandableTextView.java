/*
 * Builds a vertical pair of text views in code: the content, held to a maximum number of lines,
 * and a toggle label under it. Each click on the toggle flips the collapsed flag, sets the line
 * limit to either the collapsed count or no limit, changes the label, and reports the new state to
 * the listener.
 */
package com.calsalia.quality.newquality.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A text cut to a few lines with a toggle under it that shows the whole text or cuts it again.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
    private static final int DEFAULT_MAX_COLLAPSED_LINES = 3;
    private final TextView textView;
    private final TextView toggleView;
    private int mMaxCollapsedLines = DEFAULT_MAX_COLLAPSED_LINES;
    private boolean collapsed = true;
    private OnExpandStateChangeListener listener;

    public ExpandableTextView(Context context) {
        // Delegates to the two-argument constructor so the child views are built in one place.
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        textView = new TextView(context);
        toggleView = new TextView(context);
        toggleView.setText("展开");
        toggleView.setOnClickListener(this);
        addView(textView);
        addView(toggleView);
        // The text starts collapsed, which matches the initial value of the collapsed flag.
        textView.setMaxLines(mMaxCollapsedLines);
    }

    /**
     * While the text is expanded, only the stored count changes; the new count takes effect at the
     * next collapse.
     */
    public void setmMaxCollapsedLines(int maxCollapsedLines) {
        this.mMaxCollapsedLines = maxCollapsedLines;
        if (collapsed) {
            textView.setMaxLines(maxCollapsedLines);
        }
    }

    /**
     * Only the content view's text is replaced; the collapsed state and the toggle label stay as
     * they are.
     */
    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        collapsed = !collapsed;
        // Integer.MAX_VALUE serves as "no line limit" when the text is expanded.
        textView.setMaxLines(collapsed ? mMaxCollapsedLines : Integer.MAX_VALUE);
        toggleView.setText(collapsed ? "展开" : "收起");
        if (listener != null) {
            // The listener receives the expanded state, which is the inverse of the collapsed
            // flag.
            listener.onExpandStateChanged(textView, !collapsed);
        }
    }

    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }
}
