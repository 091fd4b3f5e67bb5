/* Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh:SmartRefreshLayout, not served): the member the app calls, under the obfuscated name its call sites use. */
package com.scwang.smartrefresh.layout.a;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.c.b;
import com.scwang.smartrefresh.layout.c.d;
import com.scwang.smartrefresh.layout.c.e;

/** RefreshLayout, as the obfuscated call sites name it. */
public interface j extends RefreshLayout {
    /** setRefreshHeader */
    j a(g header);

    /** setRefreshFooter */
    j a(f footer);

    /** setOnRefreshListener */
    j a(d listener);

    /** setOnLoadMoreListener */
    j a(b listener);

    /** setOnRefreshLoadMoreListener */
    j a(e listener);

    /** setEnableRefresh */
    j b(boolean enabled);

    /** setEnableLoadMore */
    j a_7(boolean enabled);

    /** setEnableAutoLoadMore */
    j c(boolean enabled);

    /** finishRefresh */
    j a_8();

    /** finishLoadMore */
    j b();

    /** autoRefresh */
    boolean a_10();

    int getTop();
}
