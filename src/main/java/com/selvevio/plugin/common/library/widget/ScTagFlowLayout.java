/*
 * Adds nothing to TagFlowLayout; it only passes the two standard view constructors through, so it
 * can be used under its own name.
 */
package com.selvevio.plugin.common.library.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The patrol screens' tag layout: a TagFlowLayout (tags from a TagAdapter, tap listener). */
public class ScTagFlowLayout extends TagFlowLayout {
    public ScTagFlowLayout(Context context) {
        super(context);
    }

    public ScTagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
