/*
 * Shows a list of property fee records for the rooms of one unit, driven by a
 * StatisticsDataRequest read from the launching intent's "data" extra. Every load goes through
 * presenter.loadRoomData with that same request: once in onProcess, again on pull-to-refresh, and
 * again from the retry listener of either placeholder view. getRoomDataSuccess builds a list of
 * one header card followed by room rows or by a single empty-state card, and hands it to
 * ManagerFeesAdapter. getRoomDataFailure hides the list and shows either the network error view or
 * the generic error view. Tapping a room row opens its house archive page and logs an analytics
 * event.
 */
package com.taldabex.guanjia.home.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.activity.NewGJBaseActivity;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.home.adapter.ManagerFeesAdapter;
import com.taldabex.guanjia.home.bean.PropertyFeesHeaderBean;
import com.taldabex.guanjia.home.bean.PropertyManagerFeesBean;
import com.taldabex.guanjia.home.bean.PropertyManagerFeesResponse;
import com.taldabex.guanjia.home.bean.StatisticsDataRequest;
import com.taldabex.guanjia.home.presenter.UnitRoomDataPresenter;
import com.taldabex.guanjia.home.presenter.UnitRoomDataPresenterImpl;
import com.taldabex.guanjia.home.view.RoomUnitFeesView;
import com.taldabex.guanjia.util.view.ErrorViewFactory;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshFooterLayout;
import com.taldabex.image.widget.refreshable.RefreshHeaderLayout;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.manager.QDAnalysisManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 单元物管费-房屋列表
 */

public class RoomsPropertyManagerFeesListActivity extends NewGJBaseActivity<RoomUnitFeesView, UnitRoomDataPresenter> implements RoomUnitFeesView {

    private LinearLayoutManager llm;

    /**
     * Created in onQdCreate with an empty list so it can be attached to the RecyclerView before
     * any data arrives; each successful load swaps its contents through setBeans.
     */
    private ManagerFeesAdapter mAdapter;

    private TextView mTvTitle;
    private SmartRefreshLayout mSrlRefresh;//下拉刷新
    private RecyclerView mRecyclerView;
    private ImageView mIvBack;
    /**
     * Generic and no-network placeholders, both created hidden in initPlaceholderViews; after a
     * failed load exactly one of them is shown, and a successful load hides both.
     */
    private View mErrorView;
    private View mNetworkErrorView;
    private RelativeLayout rlParent;

    /**
     * Read once from the intent and reused unchanged for the title, the first load, every refresh
     * and every retry.
     */
    private StatisticsDataRequest requestParam;//请求参数

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_building_manager_fees_list);
        // Without a usable "data" extra there is nothing to load, so the activity is finished.
        if (getIntent() != null) {
            requestParam = (StatisticsDataRequest) getIntent().getSerializableExtra("data");
            if (null == requestParam) {
                finish();
            }
        }
        // The adapter must exist before setListener, which attaches it to the RecyclerView and
        // sets its click listener; the third argument starts it with no rows.
        mAdapter = new ManagerFeesAdapter(this, 3, new ArrayList<PropertyManagerFeesBean>());
    }

    @Override
    protected void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mSrlRefresh = (SmartRefreshLayout) findViewById(R.id.srl_refresh);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        rlParent = (RelativeLayout) findViewById(R.id.rl_parent);

        // Needs rlParent from the lookup above, because both placeholders are added to it as
        // children.
        initPlaceholderViews();
    }

    /**
     * Both placeholder views share one retry listener. That listener calls loadRoomData, the same
     * call that onProcess and refresh use.
     */
    private void initPlaceholderViews() {
        View.OnClickListener retryListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadRoomData(requestParam);
            }
        };
        // 初始化错误提示页
        this.mErrorView = ErrorViewFactory.createErrorView(mContext, retryListener);
        this.mErrorView.setVisibility(View.GONE);
        // Added after the layout's own children and sized MATCH_PARENT, so when visible it is
        // drawn on top of the list and covers all of rlParent.
        rlParent.addView(this.mErrorView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        // 初始化无网络视图页
        this.mNetworkErrorView = ErrorViewFactory.createNetworkErrorView(mContext, retryListener);
        this.mNetworkErrorView.setVisibility(View.GONE);
        rlParent.addView(this.mNetworkErrorView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }


    @Override
    protected void setListener() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Uses requestParam, so onQdCreate must have set it before this runs.
        mTvTitle.setText(requestParam.getUint());
        // Only pull-down refresh is switched on; load-more and auto load-more are off, which is
        // why onLoadMore below has no body.
        mSrlRefresh.setRefreshHeader(new RefreshHeaderLayout(mContext, PullToRefreshBase.Mode.DISABLED, null));
        mSrlRefresh.setRefreshFooter(new RefreshFooterLayout(mContext, PullToRefreshBase.Mode.DISABLED, null));
        mSrlRefresh.setEnableAutoLoadMore(false);
        mSrlRefresh.setEnableRefresh(true);
        mSrlRefresh.setEnableLoadMore(false);
        mSrlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh reloads the whole list; both result callbacks call finishRefresh, so
                // the refresh indicator stops on success and on failure alike.
                presenter.loadRoomData(requestParam);
            }
        });

        llm = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setClickListener(new ManagerFeesAdapter.OnItemClickListener() {
            @Override
            public void onClick(PropertyManagerFeesBean bean) {
                // Rows without a bean, such as the header and empty cards, or a missing request,
                // open nothing.
                if (null == bean || null == requestParam) {
                    return;
                }
                QDAnalysisManager.getInstance().onEvent("event_Propertyfee_Buildinglist_Unitlist_houseClick");
                // The archive page receives the row's dataId, bossRoomId and dataName.
                PageNavigator.openHouseArchives(mContext, bean.getDataId(), bean.getBossRoomId(), bean.getDataName());
            }
        });
    }

    @Override
    protected void onProcess() {
        // 加载首页数据
        showLoading();
        presenter.loadRoomData(requestParam);
    }


    @Override
    public RoomUnitFeesView createView() {
        return this;
    }

    @Override
    public UnitRoomDataPresenter createPresenter() {
        return new UnitRoomDataPresenterImpl();
    }


    /**
     * Unit-level results have no handling here; this screen only requests room data.
     */
    @Override
    public void getUnitDataSuccess(PropertyManagerFeesResponse response) {

    }

    @Override
    public void getUnitDataFailure(ApiException exception) {

    }

    @Override
    public void getRoomDataSuccess(PropertyManagerFeesResponse response) {
        clearDialogs();
        mSrlRefresh.finishRefresh();
        // The list is shown and both placeholders are hidden even when the response is null, so a
        // retry after an error returns to the list.
        mRecyclerView.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
        mNetworkErrorView.setVisibility(View.GONE);
        // A null response leaves the rows from the previous load in place.
        if (null != response) {
            List<PropertyManagerFeesBean> dataList = new ArrayList<>();
            // The header card carries the response's summary fields; view type 1 marks it and
            // setBuildingList(false) is set on its header bean.
            PropertyManagerFeesBean headerCard = new PropertyManagerFeesBean();
            PropertyFeesHeaderBean headerBean = new PropertyFeesHeaderBean();
            headerBean.setBuildingList(false);
            headerBean.setDescription(response.getDescription());
            headerBean.setDateDesc(response.getDateDesc());
            headerBean.setPaymentRate(response.getPaymentRate());
            headerBean.setTitle(response.getTitle());
            headerCard.setHeaderBean(headerBean);
            headerCard.setViewType(1);
            dataList.add(headerCard);
            List<PropertyManagerFeesBean> childList = response.getPaymentStatisticsVoList();
            // A null or empty room list still yields two rows, the header plus one view type 2
            // card; for example three rooms yield four rows, the header followed by the three
            // rooms.
            if (CollectionUtils.isEmpty(childList)) {
                PropertyManagerFeesBean empty = new PropertyManagerFeesBean();
                empty.setViewType(2);
                dataList.add(empty);
            } else {
                for (PropertyManagerFeesBean value : childList) {
                    // Null entries are skipped here so that setViewType is never called on null.
                    if (null == value) {
                        continue;
                    }
                    value.setViewType(0);
                }
                dataList.addAll(childList);
            }
            // Replaces all of the adapter's rows with the newly built list.
            mAdapter.setBeans(dataList);
        }
    }

    @Override
    public void getRoomDataFailure(ApiException exception) {
        clearDialogs();
        mSrlRefresh.finishRefresh();
        // With a null exception only the dialog and the refresh indicator are cleared; the list
        // and the placeholders keep their current visibility.
        if (exception != null) {
            ToastHelper.showCustomToast(mContext, exception.getMessage());

            mRecyclerView.setVisibility(View.GONE);
            // A NETWORK_ERROR code selects the no-network view; any other code selects the generic
            // error view. Both views retry the same way.
            if (exception.getCode() == ApiException.ERROR.NETWORK_ERROR) {
                mErrorView.setVisibility(View.GONE);
                mNetworkErrorView.setVisibility(View.VISIBLE);
            } else {
                mErrorView.setVisibility(View.VISIBLE);
                mNetworkErrorView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are paired through onResume and onPause under the same page name.
        QDAnalysisManager.getInstance().onPageStart("Propertyfee_Buildinglist_Unitlist_houselist");
    }

    @Override
    protected void onPause() {
        super.onPause();
        QDAnalysisManager.getInstance().onPageEnd("Propertyfee_Buildinglist_Unitlist_houselist");
    }
}
