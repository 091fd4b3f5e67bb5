/*
 * Lists the orders fetched by ElevatorPendingOrderListRequest for the typeindex given in the
 * arguments, page by page, and opens an order's detail screen on tap. Pull-down reloads from page
 * 1, and pull-up asks for the next page until the page total derived from mTotalCount is passed;
 * getDataFromActivity lets the host reload as well. getData runs only while mEnableRefresh is true
 * and clears it at once, so every caller sets it just before calling. A cached response may fill
 * the list first, and the following network response removes those cached items before adding its
 * own.
 */
package com.calsalia.property.elevetor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.calsalia.property.R;
import com.calsalia.property.elevetor.activity.EvOrderDetailActivity;
import com.calsalia.property.elevetor.adapter.OrderListAdapter;
import com.calsalia.property.elevetor.api.ElevatorPendingOrderListRequest;
import com.calsalia.property.elevetor.bean.OrderListEntity;
import com.calsalia.property.framwork.fragment.QdBaseFragment;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableListView;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class EvJobListFragment extends QdBaseFragment {

    public static final String TAG = "JobListFragment";

    private String jobid;
    private RefreshableListView mListView;
    /**
     * Rows shown in the list; cleared for page 1 and appended to for later pages.
     */
    private List<OrderListEntity.DataEntity.OrderLiftVoListEntity> mList = new ArrayList<>();
    /**
     * Items from the last cache response, removed again when network data arrives.
     */
    private List<OrderListEntity.DataEntity.OrderLiftVoListEntity> mCacheList = new ArrayList<>();
    private OrderListAdapter mAdapter;
    /**
     * Total order count from the last parsed response, used to decide when pull-up has no more
     * pages.
     */
    private int mTotalCount;
    /**
     * Gate for getData: true lets one request through, and that request sets it back to false at
     * once.
     */
    public boolean mEnableRefresh = true;
    private int typeindex;
    /**
     * 1-based number of the page last requested.
     */
    public int pagenuber = 1;
    private int jobstate;

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_ev_job_list;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // Without arguments typeindex stays 0.
        if (getArguments() != null) {
            typeindex = getArguments().getInt("typeindex");
        }
    }

    @Override
    protected void initView() {
        mListView = (RefreshableListView) findViewById(R.id.fragment_job_list_view);
        mAdapter = new OrderListAdapter(getActivity(), mList);
        if (mListView != null) {
            ((ListView) mListView.getRefreshableView()).setDivider(null);
            // Both pull-down and pull-up refreshing are enabled.
            mListView.setMode(PullToRefreshBase.Mode.BOTH);
            mListView.setAdapter(mAdapter);
            mListView.setEmptyView(findViewById(R.id.emptyView));
        }
    }

    @Override
    protected void setListener() {
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            // 下拉刷新
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Reload from page 1; mList is cleared here and again in getData.
                pagenuber = 1;
                mEnableRefresh = true;
                mList.clear();
                getData();
            }

            // 上拉加载更多
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page is advanced before the check. If it passes the page total computed from
                // mTotalCount and pageSize, the spinner stops and no request is sent.
                pagenuber = pagenuber + 1;
                mEnableRefresh = true;
                int pageTotal = Util.getPageTotal(mTotalCount, pageSize);
                if (pagenuber > pageTotal) {
                    refreshView.onRefreshComplete();
                    return;
                }
                getData();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Positions are offset by one: position 1 maps to mList index 0, and position 0 or
                // any position past the list is ignored.
                if (position > 0 && position <= mList.size()) {
                    Intent intent = new Intent(mContext, EvOrderDetailActivity.class);
                    intent.putExtra("orderId", mList.get(position - 1).orderId);
                    startActivity(intent);
                }
            }
        });
    }

    public void getDataFromActivity() {
        mEnableRefresh = true;
        pagenuber = 1;
        getData();
    }

    @Override
    protected void getData() {
        if (mEnableRefresh) {
            // Page 1 empties the visible list at once, before the response arrives.
            if (pagenuber == 1) {
                mList.clear();
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
            mEnableRefresh = false;

            ElevatorPendingOrderListRequest request = new ElevatorPendingOrderListRequest();
            request.queryPendingOrders(Integer.valueOf(typeindex), pagenuber, new HttpRequestAbstractCallBack() {
                @Override
                public void onStartCallBack() {

                }

                @Override
                public void onSuccessCallBack(String json) {
                    // false marks this as network data, which replaces the cached items.
                    initUrlData(json, false);
                    mEnableRefresh = false;
                    try {
                        // Any exception from ending the refresh animation is ignored, as in the
                        // other callbacks.
                        mListView.onRefreshComplete();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailureCallBack(HttpException error, String msg) {
                    showToast(msg);
                    // A failure on the first page empties the list; on a later page the loaded
                    // pages stay and the page number steps back.
                    if (pagenuber > 1) {
                        pagenuber = pagenuber - 1;
                    } else {
                        mList.clear();
                    }
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    try {
                        mListView.onRefreshComplete();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onCacheCallBack(String json) {
                    // Cached data is remembered in mCacheList so that the network response can
                    // remove it.
                    initUrlData(json, true);
                    mEnableRefresh = false;
                    try {
                        mListView.onRefreshComplete();
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    /**
     * Parses a response and adds its orders. Page 1 starts from an empty list, so a null body, a
     * nonzero code or missing data leaves page 1 empty; for later pages the rows already loaded
     * stay.
     */
    private void initUrlData(String json, boolean isCache) {
        if (pagenuber == 1) {
            mList.clear();
        }
        if (json == null) {
            return;
        }
        OrderListEntity entity = JSON.parseObject(json, OrderListEntity.class);
        // A nonzero code shows the generic failure text and adds nothing.
        if (entity.code != 0) {
            showToast(R.string.http_failure);
            return;
        }
        OrderListEntity.DataEntity data = entity.data;
        if (data == null) {
            return;
        }
        // The total is stored before the list check, so it updates even when no order list came
        // back.
        mTotalCount = data.totalCount;
        List<OrderListEntity.DataEntity.OrderLiftVoListEntity> dataList = entity.data.orderLiftVoList;
        if (dataList == null) {
            return;
        }
        // For example, page 1 rows R followed by cached page 2 items A and B give R, A, B. The
        // network page 2 then removes A and B, the objects kept in mCacheList, and appends its own
        // items.
        if (isCache) {
            mCacheList = dataList;
            mList.addAll(mCacheList);
        } else {
            mList.removeAll(mCacheList);
            mList.addAll(dataList);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Page-view statistics start here and end in onPause, both under the class's simple name.
        StatService.onPageStart(mContext, EvJobListFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(mContext, EvJobListFragment.class.getSimpleName());
    }

}
