/* Stand-in for SmartRefreshLayout 1.1 (com.scwang.smartrefresh:SmartRefreshLayout, not served): the member the app calls, under the obfuscated name its call sites use. */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public interface RefreshLayout {
    /** setRefreshHeader */
    RefreshLayout a(RefreshHeader header);

    /** setRefreshFooter */
    RefreshLayout a(RefreshFooter footer);

    /** setOnRefreshListener */
    RefreshLayout a(OnRefreshListener listener);

    /** setOnLoadMoreListener */
    RefreshLayout a(OnLoadMoreListener listener);

    /** setOnRefreshLoadMoreListener */
    RefreshLayout a(OnRefreshLoadMoreListener listener);

    /** setEnableRefresh */
    RefreshLayout b(boolean enabled);

    /** setEnableLoadMore */
    RefreshLayout a_7(boolean enabled);

    /** setEnableAutoLoadMore */
    RefreshLayout c(boolean enabled);

    /** finishRefresh */
    RefreshLayout a_8();

    /** finishLoadMore */
    RefreshLayout b();

    /** autoRefresh */
    boolean a_10();

    int getTop();
}
