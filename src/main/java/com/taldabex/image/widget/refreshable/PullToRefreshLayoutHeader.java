/*
 * Adds nothing to RefreshHeaderLayout: its only constructor hands the context, mode and styled
 * attributes straight to the parent.
 */
package com.taldabex.image.widget.refreshable;

import android.content.Context;
import android.content.res.TypedArray;

/** The home page's pull header: the blue frame-animation header. */
public class PullToRefreshLayoutHeader extends RefreshHeaderLayout {
    public PullToRefreshLayoutHeader(Context context, PullToRefreshBase.Mode mode, TypedArray attrs) {
        super(context, mode, attrs);
    }
}
