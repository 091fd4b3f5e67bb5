/* Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh:SmartRefreshLayout, not served): the members the app uses. */
package com.scwang.smartrefresh.layout.api;

/** The layout as its header and footer see it. */
public interface RefreshKernel {
    RefreshLayout getRefreshLayout();
}
