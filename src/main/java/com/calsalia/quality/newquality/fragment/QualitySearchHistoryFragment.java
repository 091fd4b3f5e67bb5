/*
 * Lists saved search keywords read from `SearchKeyCache`. On the first load, entries that
 * `TimeUtils.judgeMoreThanOneWeek` flags by their save time are left out. Tapping a row passes
 * that row's key to the registered listener, and the delete icon clears both the cache and the
 * shown list. Whenever the fragment becomes visible again it reloads every cached key without the
 * age check. `lstHistory` is the list handed to the adapter, and it is only changed in place.
 */
package com.calsalia.quality.newquality.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.calsalia.quality.R;
import com.calsalia.quality.newquality.cache.SearchKeyCache;
import com.calsalia.quality.newquality.adapter.SearchHistoryAdapter;
import com.calsalia.quality.newquality.bean.SearchKeyListBean;
import com.selvevio.plugin.common.library.base.QdBaseFragment;
import com.selvevio.plugin.common.library.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 质量模块 - 搜索页面列表
 */
public class QualitySearchHistoryFragment extends QdBaseFragment implements View.OnClickListener {

    private ListView mListView;
    private ImageView mIvDeleteHistory;
    private SearchHistoryAdapter mAdapter;

    private SearchKeyListBean.SearchKeyBean historySearchKeywordBean;
    private SearchKeyListBean data;
    /**
     * Replaced by the cache's own list in `getData`, so the expired entries are removed from, and
     * later cleared in, that returned list object.
     */
    private List<SearchKeyListBean.SearchKeyBean> lstAllHistory;
    private List<SearchKeyListBean.SearchKeyBean> lstremoveHistory;
    /**
     * The list given to `SearchHistoryAdapter`. It is cleared and refilled rather than reassigned,
     * so `notifyDataSetChanged` is enough to redraw.
     */
    private List<SearchKeyListBean.SearchKeyBean> lstHistory;
    /**
     * Null until `setOnItemClick` is called; clicks are ignored while it is null.
     */
    private OnItemClickListener listener;

    public static QualitySearchHistoryFragment newInstance() {
        QualitySearchHistoryFragment fragment = new QualitySearchHistoryFragment();
        return fragment;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.qm_task_search_history_fragment;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        historySearchKeywordBean = new SearchKeyListBean.SearchKeyBean();
        lstAllHistory = new ArrayList<>();
        lstremoveHistory = new ArrayList<>();
        lstHistory = new ArrayList<>();
    }

    @Override
    protected void initView() {
        LinearLayout mLlHeader;
        mLlHeader = (LinearLayout) findViewById(R.id.ll_search_history_header);
        mIvDeleteHistory = (ImageView) findViewById(R.id.iv_delete_history);
        mListView = (ListView) findViewById(R.id.listView);
        mListView.setEmptyView(findViewById(R.id.emptyView));
    }


    @Override
    protected void setListener() {
        mIvDeleteHistory.setOnClickListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // `position` indexes `lstHistory` directly, since the list view has no header rows
                // added.
                SearchKeyListBean.SearchKeyBean searchKeyBean = lstHistory.get(position);
                if (searchKeyBean != null && listener != null) {
                    listener.onItemClick(searchKeyBean.getKey());
                }
            }
        });
    }

    @Override
    protected void getData() {
        data = SearchKeyCache.readSearchKeys();
        if (data != null) {
            lstAllHistory = data.getSearchKeyBeans();
            // Expired entries are first collected, then removed with `removeAll`, so the indexed
            // loop never sees the list shrink under it.
            for (int i = 0; i < lstAllHistory.size(); i++) {
                if (TimeUtils.judgeMoreThanOneWeek(lstAllHistory.get(i).getSaveTime())) {
                    lstremoveHistory.add(lstAllHistory.get(i));
                }
            }
            lstAllHistory.removeAll(lstremoveHistory);
            lstHistory.addAll(lstAllHistory);
        }
        mAdapter = new SearchHistoryAdapter(mContext, lstHistory);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment is shown again and after `getData` has built the adapter.
        // Keys older than a week are not filtered on this path.
        if (!hidden) {
            data = SearchKeyCache.readSearchKeys();
            if (data != null && mAdapter != null) {
                lstHistory.clear();
                lstHistory.addAll(data.getSearchKeyBeans());
                mAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_delete_history) {
            // Clears the stored keys and both in-memory lists, so that neither path can show stale
            // keys.
            if (lstAllHistory != null && lstHistory != null) {
                SearchKeyCache.clearSearchKeys();
                lstHistory.clear();
                lstAllHistory.clear();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 列表点击事件
     */
    public interface OnItemClickListener {
        void onItemClick(String key);
    }

    /**
     * Replaces any earlier listener; the callback receives only the key string of the tapped
     * entry.
     */
    public void setOnItemClick(OnItemClickListener listener) {
        this.listener = listener;
    }

}
