/*
 * Subclasses the support design library's TabLayout without adding behaviour, so layouts can refer
 * to this class; each constructor passes its arguments to the parent's matching constructor.
 */
package com.selvevio.plugin.common.library.widget.tablayout;

import android.content.Context;
import android.util.AttributeSet;

/** The plug-ins' tab strip: the design library's TabLayout (tabs, indicator, ViewPager binding). */
public class TabLayout extends android.support.design.widget.TabLayout {
    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
