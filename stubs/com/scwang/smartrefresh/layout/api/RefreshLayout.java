/* Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh:SmartRefreshLayout, not served): the member the app calls, under the obfuscated name its call sites use. */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/** api.RefreshLayout (real name, used by a few call sites). */
public interface RefreshLayout {
    RefreshLayout a(OnRefreshListener listener);
}
