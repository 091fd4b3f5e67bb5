/* Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh:SmartRefreshLayout, not served): the member the app calls, under the obfuscated name its call sites use. */
package com.scwang.smartrefresh.layout.api;

/** The layout as its header and footer see it. */
public interface RefreshKernel {
    RefreshLayout getRefreshLayout();
}
