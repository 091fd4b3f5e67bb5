/*
 * Shows or hides a linear layout on request and keeps a flag with the shown state. expand and
 * collapse set the flag, switch visibility between VISIBLE and GONE, and then tell the optional
 * listener. GONE also frees the block's space in its parent.
 */
package com.calsalia.quality.newquality.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A block that can be folded away and unfolded again, telling its listener each time.
 */
public class ExpandableLayout extends LinearLayout {
    /**
     * Starts as true without looking at the view's actual visibility, so a layout hidden by other
     * means still reports expanded until collapse is called.
     */
    private boolean expanded = true;
    private ExpandListener expandListener;

    public ExpandableLayout(Context context) {
        super(context);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLayoutExpandListener(ExpandListener expandListener) {
        this.expandListener = expandListener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * There is no check against the current state, so calling expand on an expanded layout fires
     * onExpand again; collapse behaves the same way.
     */
    public void expand() {
        expanded = true;
        setVisibility(VISIBLE);
        if (expandListener != null) {
            expandListener.onExpand();
        }
    }

    public void collapse() {
        expanded = false;
        setVisibility(GONE);
        if (expandListener != null) {
            expandListener.onCollapse();
        }
    }

    public interface ExpandListener {
        void onExpand();

        void onCollapse();
    }
}
