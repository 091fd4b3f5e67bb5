/*
 * Vertical LinearLayout whose expand and collapse switch its visibility between VISIBLE and GONE
 * and record the state in mExpanded.
 */
package com.calsalia.property.crm.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 可展开/收起的布局：收起时隐藏内容
 */
public class ExpandableLayout extends LinearLayout {

    private boolean mExpanded;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Read after super has applied the XML attributes, so a layout declared gone starts
        // collapsed, and INVISIBLE also counts as collapsed. A direct setVisibility call bypasses
        // mExpanded.
        mExpanded = getVisibility() == VISIBLE;
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public void expand() {
        mExpanded = true;
        setVisibility(VISIBLE);
    }

    public void collapse() {
        mExpanded = false;
        setVisibility(GONE);
    }
}
