/*
 * Shows one statistic for a region and time span as a refreshable list of per-item rows under a
 * header row. onQdCreated turns intent extras into the query values. The first load in onProcess,
 * pull-to-refresh and the retry on either error placeholder all call presenter.loadStatistics with
 * the same four values. The presenter answers through getDataSuccess or getDataFailure. mData is
 * shared with the adapter, so each success rebuilds it in place and notifies. When detail rows
 * arrive and a preference flag is still unset, a guide mask is opened just below the header row,
 * and analytics page and click events are picked from the statistic type and the time dimension.
 */
package com.taldabex.guanjia.home.activity;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.activity.BaseTitleActivity;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.home.adapter.StatisticsDataAdapter;
import com.taldabex.guanjia.home.bean.StatisticsDataBean;
import com.taldabex.guanjia.home.bean.StatisticsDataResponse;
import com.taldabex.guanjia.home.bean.StatisticsType;
import com.taldabex.guanjia.home.bean.TimeDimension;
import com.taldabex.guanjia.home.presenter.StatisticsPresenter2;
import com.taldabex.guanjia.home.presenter.StatisticsPresenterImpl2;
import com.taldabex.guanjia.home.view.StatisticsView;
import com.taldabex.guanjia.util.AppUtils2;
import com.taldabex.guanjia.util.view.ErrorViewFactory;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshFooterLayout;
import com.taldabex.image.widget.refreshable.RefreshHeaderLayout;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.manager.QDAnalysisManager;
import com.selvevio.sdk.utils.ScreenUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 多项目维度统计
 */
public class ManagerProjectStatisticsDataActivity extends BaseTitleActivity<StatisticsView, StatisticsPresenter2> implements StatisticsView {
    /**
     * Kept as a field so showMask can read the laid-out height of the header row at position 0.
     */
    private LinearLayoutManager llm;
    private SmartRefreshLayout mSrlRefresh;
    private RecyclerView mRecyclerView;
    private RelativeLayout mRlParent;
    private StatisticsDataAdapter mAdapter;
    /**
     * The adapter gets this list by reference in onQdCreated, so the list must be changed in place
     * with clear and add rather than replaced, or the adapter would go on showing the old list.
     */
    private List<StatisticsDataBean> mData;
    private TimeDimension timeDimension;
    private String title;
    private StatisticsType statisticsType;
    private String regionId;
    private String regionName;
    /**
     * Taken from the intent and copied into the header row as is; it is not read from the
     * response.
     */
    private String totalValue;
    //错误占位控件
    private View mErrorView;
    //网络错误占位控件
    private View mNetworkErrorView;
    @Override
    protected String getTitleText() {
        return title;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.activity_statistics_data;
    }

    @Override
    public StatisticsView createView() {
        return this;
    }

    @Override
    public StatisticsPresenter2 createPresenter() {
        return new StatisticsPresenterImpl2();
    }

    /**
     * Reads the query from the intent and builds the adapter; mAdapter must exist before
     * setListener attaches it to the RecyclerView.
     */
    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        if (getIntent() != null) {
            title = getIntent().getStringExtra("title");
            regionId = getIntent().getStringExtra("regionId");
            regionName = getIntent().getStringExtra("regionName");
            totalValue = getIntent().getStringExtra("totalValue");
            // A missing extra defaults to 1 and gives month; 2 gives year, and any other value
            // falls back to month.
            int timeDimensionType = getIntent().getIntExtra("timeDimensionType", 1);
            switch (timeDimensionType) {
                case 1:
                    timeDimension = TimeDimension.month;
                    break;
                case 2:
                    timeDimension = TimeDimension.year;
                    break;
                default:
                    timeDimension = TimeDimension.month;
                    break;
            }
            int typeId = getIntent().getIntExtra("statisticsType", 1);
            switch (typeId) {
                case 1:
                    statisticsType = StatisticsType.standard_report;
                    break;
                case 2:
                    statisticsType = StatisticsType.complaints;
                    break;
                case 3:
                    statisticsType = StatisticsType.quality_completion_rate;
                    break;
            }
        }
        // Starts empty, so a failure before any success finds CollectionUtils.isEmpty true and
        // shows a placeholder.
        mData = new ArrayList<>();
        mAdapter = new StatisticsDataAdapter(mContext, mData);
    }

    @Override
    protected void initView() {
        mSrlRefresh = findViewById(R.id.srl_refresh);
        mRlParent = findViewById(R.id.rl_parent);
        mRecyclerView = findViewById(R.id.recycler_view);
        initPlaceholderViews();
    }

    @Override
    protected void setListener() {
        // Only pull-to-refresh is turned on below and load-more stays off, which is why onLoadMore
        // is left empty.
        RefreshHeaderLayout header = new RefreshHeaderLayout(mContext, PullToRefreshBase.Mode.DISABLED, null);
        mSrlRefresh.setRefreshHeader(header);
        RefreshFooterLayout footer = new RefreshFooterLayout(mContext, PullToRefreshBase.Mode.DISABLED, null);
        mSrlRefresh.setRefreshFooter(footer);
        mSrlRefresh.setEnableAutoLoadMore(false);
        mSrlRefresh.setEnableRefresh(true);
        mSrlRefresh.setEnableLoadMore(false);
        mSrlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Reloads with the same four values as the first load; both callbacks call
                // finishRefresh, which ends the refresh animation whether the load succeeds or
                // fails.
                presenter.loadStatistics(timeDimension, statisticsType, regionId, regionName);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }
        });
        llm = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setClickListener(new StatisticsDataAdapter.OnClickItemListener() {
            @Override
            public void onClickItem(StatisticsDataBean bean) {
                // A row whose value is zero or below shows a no-data toast instead of opening the
                // task list; for example, a value of 0 toasts and a value of 3 sends a click event
                // and then navigates.
                if (bean != null) {
                    if (bean.getDataValue() <= 0) {
                        ToastHelper.showCustomToast(mContext, Util.getString(R.string.hint_no_data));
                    } else {
                        addItemBuriedPoint();
                        PageNavigator.openCommonTaskList(mContext, timeDimension, bean);
                    }
                }
            }

            @Override
            public void onClickUnFinishTask(StatisticsDataBean dataBean) {
                if (dataBean != null) {
                    if (timeDimension == TimeDimension.year) {
                        QDAnalysisManager.getInstance().onEvent("event_ManagementYearDataQM_ProjectClick");
                    } else {
                        QDAnalysisManager.getInstance().onEvent("event_ManagementMonthDataQM_ProjectClick");
                    }

                    dataBean.setRegionId(regionId);
                    PageNavigator.openCommonTaskList(mContext, timeDimension, dataBean);
                }
            }
        });

    }

    /**
     * 浏览维度统计
     */
    private void addItemBuriedPoint() {
        // quality_completion_rate sends no click event, and each other type picks its event by
        // year versus month.
        switch (statisticsType) {
            case standard_report:
                if (timeDimension == TimeDimension.year) {
                    QDAnalysisManager.getInstance().onEvent("event_ManagementDataCRM1_YearPersonlistClick");//年度-标准上报-人员列表可点击
                } else {
                    QDAnalysisManager.getInstance().onEvent("event_ManagementDataCRM1_MonthPersonlistClick");//月统计-标准上报-人员列表可点击
                }
                break;
            case complaints:
                if (timeDimension == TimeDimension.year) {
                    QDAnalysisManager.getInstance().onEvent("event_ManagementDataCRM_YearPersonlistClick");//年度-客诉闭环-人员列表可点击
                } else {
                    QDAnalysisManager.getInstance().onEvent("event_ManagementDataCRM_MonthPersonlistClick");//月统计-客诉闭环-人员列表可点击
                }
                break;
            case quality_completion_rate:
                break;
        }
    }

    @Override
    protected void onProcess() {
        // The loading dialog shown here is dismissed by clearDialogs in both getDataSuccess and
        // getDataFailure.
        showLoading();
        presenter.loadStatistics(timeDimension, statisticsType, regionId, regionName);
    }

    @Override
    public void getDataSuccess(StatisticsDataResponse response) {
        // Each success hides both placeholders and shows the list again, undoing an earlier
        // failure.
        clearDialogs();
        mSrlRefresh.finishRefresh();
        mRecyclerView.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
        mNetworkErrorView.setVisibility(View.GONE);
        boolean hasData = false;
        // A null response leaves mData as it was but still notifies, and hasData stays false, so
        // no mask opens.
        if (response != null) {
            // Row 0 is always the header (view type 1), followed either by one bottom row (type 2)
            // when there are no details or by the detail rows (type 0). For example, three details
            // give four rows.
            mData.clear();
            StatisticsDataBean dataBean = new StatisticsDataBean();
            // 1: header row
            dataBean.setViewType(1);
            dataBean.setStatisticsType(statisticsType);
            dataBean.setDescription(response.getDescription());
            dataBean.setDataDesc(response.getDataDesc());
            dataBean.setValueType(response.getValueType());
            dataBean.setTotalData(totalValue);
            dataBean.setBaseLineDesc(response.getBaseLineDesc());
            dataBean.setDateDesc(response.getDateDesc());
            mData.add(dataBean);

            List<StatisticsDataBean> dataBeans = response.getDataStatisticsDetailVoList();
            if (CollectionUtils.isEmpty(dataBeans)) {
                StatisticsDataBean buttomBean = new StatisticsDataBean();
                // 2: bottom row shown when there is no detail data
                buttomBean.setViewType(2);
                buttomBean.setStatisticsType(statisticsType);
                mData.add(buttomBean);
            } else {
                hasData = true;
                // Response-wide fields such as baseline, axis maximum, value type and date text
                // are copied onto every non-null detail row, so each row carries them itself.
                for (StatisticsDataBean item : dataBeans) {
                    if (item != null) {
                        // 0: detail row
                        item.setViewType(0);
                        item.setStatisticsType(statisticsType);
                        item.setDataBaseLine(response.getDataBaseLine());
                        item.setDataBaseLineDouble(response.getDataBaseLineDouble());
                        item.setXaxisMax(response.getXaxisMax());
                        item.setValueType(response.getValueType());
                        item.setDateDesc(response.getDateDesc());
                    }
                }
                mData.addAll(dataBeans);
            }
        }
        mAdapter.notifyDataSetChanged();
        // Called after notifyDataSetChanged so that the posted measuring runs once the new header
        // row has been laid out.
        showMask(hasData);
    }



    @Override
    public void getDataFailure(ApiException exception) {
        clearDialogs();
        mSrlRefresh.finishRefresh();
        if (exception != null) {
            ToastHelper.showCustomToast(mContext, exception.getMessage());
            if (CollectionUtils.isEmpty(mData)) {
                mRecyclerView.setVisibility(View.GONE);

                // A NETWORK_ERROR code shows the network placeholder, and any other code shows the
                // generic one, so only one of the two is ever visible.
                if (exception.getCode() == ApiException.ERROR.NETWORK_ERROR) {
                    mErrorView.setVisibility(View.GONE);
                    mNetworkErrorView.setVisibility(View.VISIBLE);
                } else {
                    mErrorView.setVisibility(View.VISIBLE);
                    mNetworkErrorView.setVisibility(View.GONE);
                }
            }

        }
    }
    /**
     * 初始化错误或空状态的占位控件
     */
    private void initPlaceholderViews() {
        // One listener serves both placeholders; the retry reloads without showLoading, and a
        // success then hides the placeholders again.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadStatistics(timeDimension, statisticsType, regionId, regionName);
            }
        };
        mErrorView = ErrorViewFactory.createErrorView(mContext, clickListener);
        mErrorView.setVisibility(View.GONE);
        // Both placeholders fill rl_parent and are stacked over the list; they start hidden and
        // only their visibility changes afterwards.
        mRlParent.addView(mErrorView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        mNetworkErrorView = ErrorViewFactory.createNetworkErrorView(mContext, clickListener);
        mNetworkErrorView.setVisibility(View.GONE);
        mRlParent.addView(mNetworkErrorView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }


    private void showMask(boolean hasData) {
        if (hasData){
            // Posting waits until the RecyclerView has laid out the new rows, so
            // findViewByPosition(0) can return the header view with a real height.
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    // MaskActivity writes true under the key it is given when it is tapped, so
                    // once the guide with this key is dismissed, later loads skip it.
                    if (!PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean("SP_KEY_SINGLE_MEMBER_STAT",false)) {
                        int itemTop = 0;
                        // If the header view is not laid out yet, itemTop stays 0 and the mask
                        // sits higher by the header's height.
                        if (llm != null && llm.getChildCount() > 0) {
                            if (llm.findViewByPosition(0) != null) {
                                itemTop = llm.findViewByPosition(0).getHeight();
                            }
                        }
                        // The top is the status bar, plus 44dp of title bar, plus the header row
                        // height, minus 81dp. For example, with a 60px status bar, density 3 (44dp
                        // = 132px, 81dp = 243px) and a 300px header, top = 60 + 132 + 300 − 243 =
                        // 249.
                        int top = AppUtils2.getStatusBarHeight(mContext) + mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_44dp) + itemTop-ScreenUtil.dip2px(mContext,81f);
                        PageNavigator.openMask(mContext, "SP_KEY_SINGLE_MEMBER_STAT", top);
                    }
                }
            });
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause using the same id from getPageId.
        QDAnalysisManager.getInstance().onPageStart(getPageId());
    }

    @Override
    protected void onPause() {
        super.onPause();
        QDAnalysisManager.getInstance().onPageEnd(getPageId());
    }

    /**
     * Builds the analytics page id from the statistic type, using year or month to choose between
     * its two ids.
     */
    private String getPageId() {
        String pageId="";
        switch (statisticsType) {
            case standard_report:
                pageId = timeDimension == TimeDimension.year ? "ManagementDataCRM1_YearPersonlist" : "ManagementDataCRM1_MonthPersonlist";//年度-标准上报-人员列表
                break;
            case complaints:
                pageId = timeDimension == TimeDimension.year ? "ManagementDataCRM2_YearPersonlist" : "ManagementDataCRM2_MonthPersonTasklist";//月统计-客诉闭环-人员列表
                break;
            case quality_completion_rate:
                pageId = timeDimension == TimeDimension.year ? "ManagementDataQM_Year" : "ManagementDataQM_Month";//年度-质检详情-项目列表
                break;
        }
        return pageId;
    }

}
