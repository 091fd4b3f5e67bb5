/*
 * Lists the plan orders linked to one scanned QR code inside FmScanPlanOrderListActivity, with
 * pull-down to reload and pull-up to page. getScanPlanData picks the source: online it calls
 * FmRequestApi.queryQrOrders with flag, pageNumber and qrCode and hands the JSON to
 * initPlanResponse; offline it reads SyncPlanCache through loadOfflineData. mList is shared with
 * the adapter, mTotalCount and pageNumber drive paging, and the host activity receives tab counts
 * and the isFirstLoaded reset. Opening an order stores an FmJobDetailBean or null in DataCache
 * under "detail" right before launching the detail screen, so that entry is replaced on every
 * launch from this fragment.
 */
package com.calsalia.fm.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.calsalia.fm.R;
import com.calsalia.fm.activity.FmScanPlanOrderListActivity;
import com.calsalia.fm.adapter.FmScanPlanOrderAdapter;
import com.calsalia.fm.api.FmRequestApi;
import com.calsalia.fm.bean.fmbean.FmJobDetailBean;
import com.calsalia.fm.bean.fmbean.PlanAndInstructorDto;
import com.calsalia.fm.cache.SyncPlanCache;
import com.calsalia.fm.support.DataCache;
import com.calsalia.fm.utils.FmActivityLauncher;
import com.calsalia.fm.utils.FmToast;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableRecyclerView;
import com.selvevio.plugin.common.library.base.QdBaseFragment;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/** 扫码之后的分配Fragment */
public class FmScanPlanOrderFragment extends QdBaseFragment implements View.OnClickListener {

    private FmScanPlanOrderListActivity mActivity;
    private int pageNumber = 1; // 分页加载的下一页页号
    private int mTotalCount; // 总计项数
    private RefreshableRecyclerView mRecyclerView;
    private List<PlanAndInstructorDto.PlanOrderDto> mList; // 派单信息列表
    private FmScanPlanOrderAdapter mAdapter;
    private RelativeLayout mEmptyView;
    /**
     * Filter value passed to queryQrOrders; 0 also turns off the offline cache lookup, offline
     * detail building and tab-count updates in this fragment.
     */
    private int flag;
    private String qrCode;

    /**
     * Flag 4 is stored as 0, so such a fragment behaves like flag 0 everywhere. Example:
     * newInstance(4, code) gives flag 0, while newInstance(2, code) keeps 2.
     */
    public static FmScanPlanOrderFragment newInstance(int flag, String qrCode) {
        Bundle args = new Bundle();
        if (flag == 4) {
            args.putInt("flag", 0);
        } else {
            args.putInt("flag", flag);
        }
        args.putString("qrcode", qrCode);
        FmScanPlanOrderFragment fragment = new FmScanPlanOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.frag_scan_plan_order;
    }

    @Override
    protected void onQdCreated(Bundle bundle) {
        Bundle args = getArguments();
        if (args != null) {
            flag = args.getInt("flag");
            qrCode = args.getString("qrcode");
        }
    }

    @Override
    protected void initView() {
        mList = new ArrayList<>();
        mRecyclerView = (RefreshableRecyclerView) findViewById(R.id.rrv_list);
        mEmptyView = (RelativeLayout) findViewById(R.id.emptyView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                            LinearLayoutManager.VERTICAL, false);
        mAdapter = new FmScanPlanOrderAdapter(getActivity(), mList);
        if (mRecyclerView != null) {
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setAdapter(mAdapter);
            // BOTH allows reload by pull-down and paging by pull-up; the mode is narrowed to
            // pull-down only once every item is loaded and widened again on the next reload.
            mRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        // The cast requires the host to be FmScanPlanOrderListActivity; mActivity is used for
        // isFirstLoaded and offline order comparison.
        mActivity = (FmScanPlanOrderListActivity) getActivity();
    }

    @Override
    protected void setListener() {
        mRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Reload restarts from page 1; initPlanResponse clears mList only when the page-1
                // response arrives, so the old rows stay visible until then.
                pageNumber = 1;
                mRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
                mActivity.isFirstLoaded = false;
                getScanPlanData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Example: mTotalCount 23 with 20 rows loaded requests page 3; with 23 loaded the
                // gesture ends, the toast shows and pull-up is disabled until a pull-down.
                if (mTotalCount <= mList.size()) {
                    if (mRecyclerView != null) {
                        mRecyclerView.onRefreshComplete();
                    }
                    showToast(R.string.load_all);
                    mRecyclerView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
                } else {
                    pageNumber++;
                    mActivity.isFirstLoaded = false;
                    getScanPlanData();
                }
            }
        });

        mAdapter.setListener(new FmScanPlanOrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (view != null && mList != null && mList.get(position) != null) {
                    FmJobDetailBean fmJobDetailBean = null;
                    // Offline detail is built only when the network is down and flag is not 0; if
                    // the order lacks cached detail or button rights, the activity's
                    // compareOfflineOrder takes over and nothing is launched here.
                    if(!NetWorkUtils.isNetOK(mContext) && flag != 0){
                        if (mList.get(position).getDetailDto() == null || mList.get(position).getFmButtonPowerVo() == null) {
                            mActivity.compareOfflineOrder(mList.get(position).getOrderId());
                            return;
                        } else {
                            fmJobDetailBean = new FmJobDetailBean();
                            fmJobDetailBean.setDetailDto(mList.get(position).getDetailDto());
                            fmJobDetailBean.setFmButtonPowerVo(mList.get(position).getFmButtonPowerVo());
                        }
                    }
                    // Online, or for flag 0, null is stored, replacing any detail left from an
                    // earlier order.
                    DataCache.getInstance().put("detail", fmJobDetailBean);
                    FmActivityLauncher.openJobDetailWithQrcode(getActivity(),
                            mList.get(position).getOrderId() + "",qrCode);
                }
            }
        });
    }

    @Override
    protected void getData() {
        // No request is sent without a QR code; only a toast is shown. doRefresh goes through this
        // same check.
        if (TextUtils.isEmpty(qrCode)) {
            showToast("无法获取二维码！");
        } else {
            getScanPlanData();
        }
    }

    @Override
    public void onClick(View v) {

    }

    /** 获取扫码后的数据 */
    private void getScanPlanData() {
        // Offline, cached orders replace the list and paging state is reset instead of sending a
        // request.
        if (!NetWorkUtils.isNetOK(getActivity())) {
            loadOfflineData();
        } else {
            FmRequestApi.queryQrOrders(flag, pageNumber,
                    qrCode, new HttpRequestAbstractCallBack() {
                        @Override
                        public void onStartCallBack() {
                            dialogOn();
                        }

                        @Override
                        public void onSuccessCallBack(String result) {
                            super.onSuccessCallBack(result);
                            dialogOff();
                            initPlanResponse(result);
                            if (mRecyclerView != null) {
                                mRecyclerView.onRefreshComplete();
                            }
                        }

                        @Override
                        public void onFailureCallBack(HttpException error, String msg) {
                            super.onFailureCallBack(error, msg);
                            dialogOff();
                            // Rolls back the pull-up increment so the same page is requested next
                            // time; page 1 stays at 1.
                            if (pageNumber > 1) {
                                pageNumber--;
                            }
                            // The toast is skipped when the host activity is gone or finishing.
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                FmToast.show(msg);
                            }
                            if (mRecyclerView != null) {
                                mRecyclerView.onRefreshComplete();
                            }
                            // After a failure the empty view follows whatever is still in mList,
                            // so earlier pages stay visible.
                            if (CollectionUtils.isEmpty(mList)) {
                                mEmptyView.setVisibility(View.VISIBLE);
                            } else {
                                mEmptyView.setVisibility(View.GONE);
                            }
                        }

                        // Only dismisses the dialog and ends the refresh gesture; this override
                        // does not put the cached JSON into the list.
                        @Override
                        public void onCacheCallBack(String jsonString) {
                            super.onCacheCallBack(jsonString);
                            dialogOff();
                            if (mRecyclerView != null) {
                                mRecyclerView.onRefreshComplete();
                            }
                        }
                    });
        }
    }

    private void initPlanResponse(String jsonStr) {
        PlanAndInstructorDto response = JSON.parseObject(jsonStr, PlanAndInstructorDto.class);
        // An unparsable or empty body shows the generic failure toast and leaves list, total and
        // paging as they were.
        if (response == null) {
            showToast(R.string.http_failure);
            return;
        }
        if (pageNumber == 1) {
            mList.clear();
        }
        // The server total is narrowed to int and is what pull-up compares against mList.size().
        mTotalCount = (int) response.getTotalCount();
        List<PlanAndInstructorDto.PlanOrderDto> pageList = response.getFmOrderDtoList();
        if (!CollectionUtils.isEmpty(pageList)) {
            mList.addAll(pageList);
        }
        if (CollectionUtils.isEmpty(mList)) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        // Tab counts for waiting, received, processing and all orders go to the activity only for
        // a non-zero flag.
        if(flag != 0){
            ((FmScanPlanOrderListActivity) getActivity()).setTabCount(response.getWaitAssignCount(),
                    response.getReceivedCount(),response.getProcessingCount(), response.getAllCount(),flag);
        }
    }


    /** 加载离线数据 */
    private void loadOfflineData() {
        if (mRecyclerView != null) {
            mRecyclerView.onRefreshComplete();
        }
        // Offline results are never paged: the list is rebuilt from scratch and pageNumber returns
        // to 1.
        mList.clear();
        pageNumber = 1;
        // Flag 0 has no offline source, so the list stays empty.
        if (flag == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            List<PlanAndInstructorDto.PlanOrderDto> list = SyncPlanCache
                    .findPlanOrdersByQrCode(flag, qrCode);
            FmScanPlanOrderListActivity act =
                    (FmScanPlanOrderListActivity) getActivity();
            // The activity's tab count for this flag becomes 0 when nothing is cached, or else the
            // number of cached orders; three cached orders give updateTabCount(3, flag).
            if (CollectionUtils.isEmpty(list)) {
                mEmptyView.setVisibility(View.VISIBLE);
                act.updateTabCount(0L, flag);
            } else {
                mList.addAll(list);
                act.updateTabCount(list.size(), flag);
                mEmptyView.setVisibility(View.GONE);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /** 重新加载数据 */
    public void doRefresh() {
        // Clears the activity's first-load marker before loading, as the pull gestures do.
        mActivity.isFirstLoaded = false;
        getData();
    }

    /**
     * 如果当前只有一条数据，则直接跳转详情
     */
    public void doJump() {
        // Exactly one row is required; with zero or several rows nothing happens.
        // setSingleDetailData runs first so DataCache holds the matching detail before launch.
        if (!CollectionUtils.isEmpty(mList) && mList.size() == 1) {
            setSingleDetailData(0);
            FmActivityLauncher.openJobDetailWithQrcode(getActivity(), mList.get(0).getOrderId() + "",qrCode);
        }
    }

    /** 离线数据扫码缓存 */
    public void setOfflineData(List<PlanAndInstructorDto.PlanOrderDto> orders) {
        // An empty input only shows the empty view; the current rows and mTotalCount stay
        // untouched.
        if (CollectionUtils.isEmpty(orders)) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mList.clear();
            mList.addAll(orders);
            // Setting the total to the list size makes the next pull-up report that everything is
            // loaded.
            mTotalCount = orders.size();
            mAdapter.notifyDataSetChanged();
        }
    }

    private void setSingleDetailData(int position) {
        FmJobDetailBean cacheData = null;
        // A cached detail is built only when offline and the order carries both detail and button
        // rights; in every other case null is stored under "detail".
        if (!NetWorkUtils.isNetOK(mContext)
                && mList.get(position).getDetailDto() != null
                && mList.get(position).getFmButtonPowerVo() != null) {
            cacheData = new FmJobDetailBean();
            cacheData.setDetailDto(mList.get(position).getDetailDto());
            cacheData.setFmButtonPowerVo(mList.get(position).getFmButtonPowerVo());
        }
        DataCache.getInstance().put("detail", cacheData);
    }

    public void showEmptyView() {
        // The null check covers calls made before initView has found the view.
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }
}
