/*
 * Shows a work-order list split into status tabs, each tab with a count badge, above a summary
 * panel whose form depends on the user's role. initTabs builds one ParamsBean per tab from the
 * titles set in onQdCreate and the cached saved filters. initViewPager then builds one
 * CrmJobListFragment per param, so mTabs, mAllTabParams and mFragments are parallel lists that
 * must stay index-aligned, and filter tabs sit at their front. Event-bus actions insert or remove
 * filter tabs in all three lists and call getJobCount, which sends keyWord and filterBean with
 * each count request. Managers see a seven-day combined chart built from community statistics,
 * while other users see today/month counters; both fall back to ChartCache when a request fails.
 */
package com.calsalia.property.business.joblist.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.R;
import com.calsalia.property.business.basicdata.bean.CommunityInfo;
import com.calsalia.property.business.joblist.adapter.JobListFragmentAdapter;
import com.calsalia.property.business.joblist.bean.GetJobCountResponse;
import com.calsalia.property.business.joblist.fragment.CrmJobListFragment;
import com.calsalia.property.business.joblist.request.JobRequest;
import com.calsalia.property.business.jobscreen.activity.JobScreenActivity;
import com.calsalia.property.business.jobscreen.bean.ScreenParamsBean;
import com.calsalia.property.business.selectcommunity.api.CrmCommunityApi;
import com.calsalia.property.cache.files.ScreenParamsCache;
import com.calsalia.property.crm.constant.CrmConstants;
import com.calsalia.property.crm.bean.CrmChartBean;
import com.calsalia.property.crm.bean.CrmEmployeeOrderCountBean;
import com.calsalia.property.crm.offline.ChartCache;
import com.calsalia.property.crm.service.CrmRequests;
import com.calsalia.property.crm.service.ReasonUpdateManager;
import com.calsalia.property.crm.widget.chart.BarItem;
import com.calsalia.property.crm.widget.chart.CrmCombineChart;
import com.calsalia.property.crm.widget.chart.CrmOrderMarkerView;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshFooterLayout;
import com.taldabex.image.widget.refreshable.RefreshHeaderLayout;
import com.selvevio.bean.guanjia.UserInfoBean;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.OrderNumberTextView;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.plugin.common.library.widget.tablayout.TabLayout;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.UserInfoUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CrmJobListActivity extends QdBaseActivity implements View.OnClickListener {
    /**
     * Request code for SearchJobActivity; onActivityResult reads the returned keyword only for
     * this code.
     */
    private static final int REQUEST_CODE_SEARCH = 100;

    private LinearLayout mLlSearch;
    private SmartRefreshLayout mRefreshLayout;
    private RelativeLayout mLlManagerChart;
    private CrmCombineChart mChartLayout;
    private LinearLayout mLlEmployeeChart;
    private LinearLayout mLlEmployeeChartContent;

    //工单提交
    private TextView mTvOrderCount;
    /**
     * Month total for submitted orders, shown with a leading "/" after today's count.
     */
    private TextView mTvTotalCount;
    //工单完成（标准时效内）
    private TextView mTvStandardFinishedCount;
    /**
     * Month total for orders finished within the standard time, shown as "/N".
     */
    private TextView mTvStandardFinishedTotalCount;


    //超时完成
    private TextView mTvOrderOverdueFinishedCount;
    /**
     * Month total for orders finished after the time limit, shown as "/N".
     */
    private TextView mTvOrderOverdueFinishedTotalCount;
    //处理中
    private TextView mTvOrderNotFinishedCount;

    /**
     * Shown in place of the manager chart when neither fresh nor cached chart data can be used.
     */
    private TextView mTvEmptyView;

    private TextView mTvRegionName;
    private TextView mTvUpdateTime;
    private LinearLayout mLlChartLayout;

    /**
     * Employee counterpart of mTvEmptyView; it replaces mLlEmployeeChartContent when no counters
     * are available.
     */
    private TextView mTvEmployeeEmptyView;

    /**
     * Holds the current search keyword; its text is sent to the search screen so that screen opens
     * with the previous keyword.
     */
    private TextView mTvKeyWords;


    private TabLayout mTlJobStatus;
    private ViewPager mVpJobList;
    private JobListFragmentAdapter mPagerAdapter;
    /**
     * Tab titles, index-aligned with mAllTabParams and mFragments; filter titles are inserted at
     * index 0.
     */
    private List<String> mTabs;
    /**
     * Saved filters from ScreenParamsCache; this stays null when the cache returns nothing, and it
     * is re-read on the delete and save events.
     */
    private List<ScreenParamsBean.ParamsBean> mFilterParams;
    private List<Fragment> mFragments;
    /**
     * One ParamsBean per tab, holding jobstate, typeIndex and the filter flag; getJobCount reads
     * it by tab index to choose the badge count.
     */
    private List<ScreenParamsBean.ParamsBean> mAllTabParams;


    /**
     * Set only in getData from the account tag; until then it is false. It also selects which
     * ChartCache slot is read and written.
     */
    private boolean isManager;


    /**
     * 0 when filter tabs lead the list, and 1 (the second fixed tab) when there are none;
     * initViewPager selects this tab.
     */
    private int defaultSelectedTabIndex;

    /**
     * Null until a search returns; it is passed to every job-count request.
     */
    public String keyWord;


    /**
     * Seven x-axis labels, filled only for managers; processData reads this many chart entries.
     */
    private ArrayList<String> dateList;

    /**
     * yyyy-MM-dd bounds for the statistics request, filled only on the manager path.
     */
    private String startTime;
    private String endTime;

    /**
     * Set by the GET_REFJOBLIST event and sent with every later count request; it is null until
     * then.
     */
    private ScreenParamsBean.ParamsBean filterBean;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_crm_job_list);
        // The seven fixed titles are added in this order. initTabs maps each title to a typeIndex,
        // and a default index of 1 picks the second title here.
        mTabs = new ArrayList<>();
        mFragments = new ArrayList<>();
        mAllTabParams = new ArrayList<>();
        mTabs.add(getString(R.string.crm_tab_all_job));
        mTabs.add(getString(R.string.crm_tab_to_be_assigned));
        mTabs.add(getString(R.string.crm_tab_has_receive_order));
        mTabs.add(getString(R.string.crm_tab_processing));
        mTabs.add(getString(R.string.crm_tab_over_time));
        mTabs.add(getString(R.string.crm_tab_finished));
        mTabs.add(getString(R.string.crm_tab_to_be_evaluated));
        // Cached filters are read once here; initTabs later turns each named one into a leading
        // tab.
        ScreenParamsBean screenParamsBean = ScreenParamsCache.getScreenParams();
        if (screenParamsBean != null) {
            mFilterParams = screenParamsBean.getParamsBeanList();
        }
    }

    @Override
    protected void initView() {
        initTitleView(Util.getString(R.string.crm_job_list));
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        mLlSearch = findViewById(R.id.ll_search);
        mTvKeyWords=findViewById(R.id.tv_key_words);
        mTlJobStatus = findViewById(R.id.tl_job_status);
        mVpJobList = findViewById(R.id.vp_job_list);
        mLlManagerChart = findViewById(R.id.ll_manager_chart);
        mLlChartLayout = findViewById(R.id.ll_chart_layout);
        mTvRegionName = findViewById(R.id.tv_region_name);
        mChartLayout = findViewById(R.id.chart_layout);
        mTvUpdateTime = findViewById(R.id.tv_update_time);
        mTvEmptyView = findViewById(R.id.tv_empty_view);
        mLlEmployeeChart = findViewById(R.id.ll_employee_chart);
        mLlEmployeeChartContent = findViewById(R.id.ll_employee_chart_content);
        mTvEmployeeEmptyView = findViewById(R.id.tv_employee_empty_view);
        mTvOrderCount = findViewById(R.id.tv_order_count);
        mTvTotalCount = findViewById(R.id.tv_total_count);
        mTvStandardFinishedCount = findViewById(R.id.tv_standard_finished_count);
        mTvStandardFinishedTotalCount = findViewById(R.id.tv_standard_finished_total_count);
        mTvOrderOverdueFinishedCount = findViewById(R.id.tv_order_overdue_finished_count);
        mTvOrderOverdueFinishedTotalCount = findViewById(R.id.tv_order_overdue_finished_total_count);
        mTvOrderNotFinishedCount = findViewById(R.id.tv_order_not_finished_count);
    }

    @Override
    protected void setListener() {
        // initTabs must run before initViewPager, because the fragments are built from the
        // mAllTabParams that initTabs fills.
        initTabs();
        initViewPager();
        // The filter screen is started without a result code, so nothing from it reaches
        // onActivityResult.
        setHeaderRightImgAndListener(R.drawable.pc_icon_filter, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, JobScreenActivity.class));
            }
        });
        mVpJobList.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Hides the filter icon (mImageMenu) on filter tabs and shows it on fixed tabs.
                // The size check skips pages that have no matching param.
                if (!CollectionUtils.isEmpty(mAllTabParams)) {
                    if (position < mAllTabParams.size()) {
                        ScreenParamsBean.ParamsBean paramsBean = mAllTabParams.get(position);
                        if (paramsBean != null && paramsBean.isFilter()) {
                            mImageMenu.setVisibility(View.GONE);
                        } else {
                            mImageMenu.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        mLlSearch.setOnClickListener(this);
        mRefreshLayout.setRefreshHeader(new RefreshHeaderLayout(mContext, PullToRefreshBase.Mode.DISABLED, null));
        mRefreshLayout.setRefreshFooter(new RefreshFooterLayout(mContext, PullToRefreshBase.Mode.DISABLED, null));
        // With auto load-more off, more items load only when the user pulls up past the end.
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull refreshes the selected fragment's list and the tab counts. Non-managers
                // also reload their counters, while the manager chart is not reloaded by a pull.
                refreshCurrentTabData();
                if (!isManager) {
                    getEmployeeChartData();
                }
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            // Load-more goes to the fragment at the selected tab index with no bounds check, so
            // mFragments needs a fragment at every tab position.
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                ((CrmJobListFragment)mFragments.get(mTlJobStatus.getSelectedTabPosition())).loadMoreData();
            }
        });
    }

    @Override
    protected void getData() {
        // The loading dialog opened here is closed by the chart callbacks or by the
        // CRM_JOB_FRAGMENT_SHOW event.
        dialogOn();
        // Counts are requested before the role check because the request does not depend on
        // isManager.
        getJobCount();
        new ReasonUpdateManager(mContext).checkReasonUpdate();
        UserInfoBean userInfoBean = UserInfoUtils.getInstance().getUserInfo();
        // account tag 7 marks a manager
        if (userInfoBean != null && userInfoBean.getHkAccountTag() == 7) {
            isManager = true;
        }
        // Managers get the statistics chart and non-managers get the counter panel; only one of
        // the two layouts is left visible.
        if (isManager) {
            dateList = new ArrayList<>();
            // The count runs from 7 down to 2 and gives six MM/dd labels, and one literal label is
            // appended after them, seven in all. startTime and endTime use offsets 7 and 1 in
            // yyyy-MM-dd form, so the labels and the requested range span the same offsets.
            for (int i = 7; i >= 2; i--) {
                dateList.add(TimeUtils.getPastDate("MM/dd", i));
            }
            dateList.add("昨天");
            startTime = TimeUtils.getPastDate("yyyy-MM-dd", 7);
            endTime = TimeUtils.getPastDate("yyyy-MM-dd", 1);
            CrmOrderMarkerView markerView = new CrmOrderMarkerView(mContext);
            mChartLayout.setMarker(markerView);
            mChartLayout.setDrawMarkers(true);
            mLlManagerChart.setVisibility(View.VISIBLE);
            mLlEmployeeChart.setVisibility(View.GONE);
            // The manager chart path runs from the community config to the region list
            // (initCommunityData) to statistics (refreshChartData) to processData.
            getCommunityData();
        } else {
            mLlManagerChart.setVisibility(View.GONE);
            mLlEmployeeChart.setVisibility(View.VISIBLE);
            // The non-manager path loads the today/month counters through getEmployeeChartData.
            getEmployeeChartData();
        }
    }



    @Override
    public void onClick(View v) {
        // The current label text goes out as the starting keyword; the chosen keyword comes back
        // under REQUEST_CODE_SEARCH.
        if (v.getId() == R.id.ll_search) {
            Intent intent = new Intent(mContext,SearchJobActivity.class);
            intent.putExtra(CrmConstants.KEYWORD_EXTRA,mTvKeyWords.getText().toString());
            startActivityForResult(intent,REQUEST_CODE_SEARCH);
        }
    }


    private void initViewPager() {
        // When mAllTabParams is empty the pager gets no adapter and no tabs are built.
        if (!CollectionUtils.isEmpty(mAllTabParams)){
            for (int i=0;i<mAllTabParams.size();i++){
                ScreenParamsBean.ParamsBean paramsBean =mAllTabParams.get(i);
                // Params without a name get no fragment, so the index-aligned lists need every
                // param named; initTabs adds only named filter params.
                if (paramsBean!=null&&!TextUtils.isEmpty(paramsBean.getName())){
                    CrmJobListFragment crmJobListFragment = new CrmJobListFragment();
                    Bundle bundle = new Bundle();
                    // Each fragment receives its own ParamsBean as a Serializable under
                    // EXTRA_DATA.
                    bundle.putSerializable(CrmConstants.EXTRA_DATA, mAllTabParams.get(i));
                    crmJobListFragment.setArguments(bundle);
                    mFragments.add(crmJobListFragment);
                }
            }


            // The adapter is given the same mFragments and mTabs lists that the event handlers
            // later change before they build a new adapter.
            mPagerAdapter=new JobListFragmentAdapter(getSupportFragmentManager(),mFragments,mTabs);
            mVpJobList.setAdapter(mPagerAdapter);
            mTlJobStatus.setupWithViewPager(mVpJobList);
            // setupWithViewPager creates the tabs from the adapter. Each one then gets the custom
            // layout whose tv_order_number badge getJobCount and its failure path look up.
            for (int i = 0; i < mTabs.size(); i++) {
                TabLayout.Tab tab = mTlJobStatus.getTabAt(i);
                if (tab != null) {
                    tab.setCustomView(R.layout.pc_order_list_tab);
                    TextView tvTabTitle = tab.getCustomView().findViewById(R.id.tv_tab_title);
                    tvTabTitle.setText(mTabs.get(i));
                }
            }
            // The selected tab's title is shown in bold and the others in normal weight.
            mTlJobStatus.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if (tab != null) {
                        View view = tab.getCustomView();
                        if (view != null) {
                            TextView tvTabTitle = view.findViewById(R.id.tv_tab_title);
                            tvTabTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        }
                    }

                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    if (tab != null) {
                        View view = tab.getCustomView();
                        if (view != null) {
                            TextView tvTabTitle = view.findViewById(R.id.tv_tab_title);
                            tvTabTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        }
                    }

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
            // Bolds the default tab's title directly instead of relying on the listener for the
            // initial selection.
            for (int i = 0; i < mTabs.size(); i++) {
                if (i == defaultSelectedTabIndex) {
                    TabLayout.Tab tab = mTlJobStatus.getTabAt(i);
                    if (tab != null) {
                        View view = tab.getCustomView();
                        if (view != null) {
                            TextView tvTabTitle = view.findViewById(R.id.tv_tab_title);
                            tvTabTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        }
                    }
                    break;
                }
            }
            // getTabAt is not null-checked here. The index is 0 or 1 and there are always seven
            // fixed tabs, so that tab exists whenever mAllTabParams is non-empty.
            mTlJobStatus.getTabAt(defaultSelectedTabIndex).select();
        }
    }

    private void initTabs() {
        // The param list is cleared and rebuilt from mTabs, one ParamsBean per title.
        if (mAllTabParams == null) {
            mAllTabParams = new ArrayList<>();
        } else {
            mAllTabParams.clear();
        }
        if (!CollectionUtils.isEmpty(mTabs)) {
            for (int i = 0; i < mTabs.size(); i++) {
                ScreenParamsBean.ParamsBean paramsBean = new ScreenParamsBean.ParamsBean();
                paramsBean.setName(mTabs.get(i));
                // Every fixed tab uses jobstate "1".
                paramsBean.setJobstate("1");
                // Maps the title text to the typeIndex that getJobCount uses to pick a badge
                // count. For example, a title matching the case that sets 5 later shows
                // getHandingCount. A title matching no literal falls to default and gets 1, which
                // shows no count; the position of default among the cases does not change the
                // matching.
                switch (paramsBean.getName()) {
                    case "已接单":
                        paramsBean.setTypeIndex(4);
                        break;
                    case "处理中":
                        paramsBean.setTypeIndex(5);
                        break;
                    case "已超时":
                        paramsBean.setTypeIndex(3);
                        break;
                    case "已完成":
                        paramsBean.setTypeIndex(6);
                        break;
                    default:
                        paramsBean.setTypeIndex(1);
                        break;
                    case "待分派":
                        paramsBean.setTypeIndex(2);
                        break;
                    case "待评价":
                        paramsBean.setTypeIndex(7);
                        break;
                }
                mAllTabParams.add(paramsBean);
            }
            // Each named filter is inserted at index 0 of both lists, so the last cached filter
            // ends up first: filters [A, B] give the tabs B, A, then the seven fixed ones. Each
            // cached bean is changed in place: its jobstate defaults to "1" when empty, and it
            // gets typeIndex 1 and the filter flag.
            if (!CollectionUtils.isEmpty(mFilterParams)) { //有筛选,显示第一个筛选tab,名称为筛选的名称
                for (int i = 0; i < mFilterParams.size(); i++) {
                    ScreenParamsBean.ParamsBean paramsBean = mFilterParams.get(i);
                    if (paramsBean != null && !TextUtils.isEmpty(paramsBean.getName())) {
                        if (TextUtils.isEmpty(paramsBean.getJobstate())) {
                            paramsBean.setJobstate("1");
                        }
                        paramsBean.setTypeIndex(1);
                        paramsBean.setFilter(true);
                        mTabs.add(0, paramsBean.getName());
                        mAllTabParams.add(0, paramsBean);
                    }
                }
                // With filters present the first tab is a filter tab, so it is selected and the
                // filter icon starts hidden, as onPageSelected would do.
                defaultSelectedTabIndex = 0;
                mImageMenu.setVisibility(View.GONE);
            } else { //没有筛选时，定位到待分派的位置
                // With no filters the second fixed tab (the to-be-assigned title) is selected.
                defaultSelectedTabIndex = 1;
            }
        }
    }

    private void refreshCurrentTabData() {
        // Refresh runs only if the selected tab has a fragment, and counts are reloaded only in
        // that case.
        if (!CollectionUtils.isEmpty(mFragments)){
            if (mTlJobStatus.getSelectedTabPosition()<mFragments.size()){
                ((CrmJobListFragment)mFragments.get(mTlJobStatus.getSelectedTabPosition())).refreshListData();
                getJobCount();
            }
        }
    }

    private void refreshChartData(List<CommunityInfo.DataBean.RegionlistBean> regionlistBeans) {
        //设置区域名称
        if (regionlistBeans.size() > 1) {
            String regionName = regionlistBeans.get(0).getCommunityName();
            if (regionName.length() > 23) {
                regionName = regionName.substring(0, 20) + "...";
            }
            mTvRegionName.setText("(" + regionName + "+" + (regionlistBeans.size() - 1) + ")");
        } else {
            mTvRegionName.setText("(" + regionlistBeans.get(0).getCommunityName() + ")");
        }
        // Every region's id is sent, with the startTime/endTime window set in getData.
        ArrayList<String> communityIds = new ArrayList<>();
        for (CommunityInfo.DataBean.RegionlistBean bean : regionlistBeans) {
            communityIds.add(bean.getCommunityId());
        }
        // The dialog opens on start and closes on both outcomes. On failure the server message is
        // shown and the cached chart is used instead.
        CrmRequests.requestStatistics(communityIds, startTime, endTime, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String result) {
                dialogOff();
                initResponse(result);
            }

            @Override
            public void onFailureCallBack(HttpException e, String msg) {
                dialogOff();
                ToastUtil.show(mContext, msg);
                initDefaultData();
            }
        });
    }


    private void initResponse(String result) {
        // A null body falls back to the cached chart.
        if (result == null) {
            initDefaultData();
            return;
        }
        CrmChartBean chartBean = JSON.parseObject(result, CrmChartBean.class);
        // Both the outer and inner data levels must be present; otherwise the cached chart is
        // shown.
        if (chartBean.getData() == null || chartBean.getData().getData() == null) {
            initDefaultData();
            return;
        }
        CrmChartBean.DataBean dateBean = chartBean.getData();
        // Region name, update time (today's MM/dd plus " 00:00") and the labels are stored on the
        // bean. A cached copy therefore redraws the same text through initDefaultData without
        // recomputing it.
        dateBean.setRegionName(mTvRegionName.getText().toString());
        dateBean.setUpdateTime(TimeUtils.getDate("MM/dd") + " 00:00");
        dateBean.setDateList(dateList);
        processData(dateBean);
        // The cache is written only after processData returns. It stores the whole response under
        // the isManager slot.
        ChartCache.saveChart(isManager,JSON.toJSONString(chartBean));
    }

    //处理图表数据
    private void processData(CrmChartBean.DataBean dataBean) {
        // Swaps the empty view for the chart and sets the region and update-time texts from the
        // bean, so cached and fresh data render alike.
        mTvEmptyView.setVisibility(View.GONE);
        mLlChartLayout.setVisibility(View.VISIBLE);
        mTvRegionName.setText(dataBean.getRegionName());
        List<CrmChartBean.DataBean.ChartBean> cartList = dataBean.getData();
        mTvUpdateTime.setText(String.format(Util.getString(R.string.crm_chart_data_update_time), dataBean.getUpdateTime()));
        ArrayList<String> list = dataBean.getDateList();
        if (dataBean != null) {
            List<BarItem> barList = new ArrayList<>();
            // Loops over the label count (seven from getData) and reads the chart entry at the
            // same index, so the data needs at least as many entries as there are labels.
            for (int i = 0; i < list.size(); i++) {
                CrmChartBean.DataBean.ChartBean response = cartList.get(i);
                BarItem bean = new BarItem();
                bean.setLabel(list.get(i));
                // Each bar takes three order counts: the total as the extra value, the owner count
                // as the bar, and the self-inspection count stacked on it.
                bean.setExtraValue(response.getStdReportOrderNum());
                bean.setBarValue(response.getOwnerStdReportOrderNum());
                bean.setStackedValue(response.getSelfInspectionStdReportOrderNum());
                //1.应答率
                String replyRate = response.getStdReportOrderResponseRatio();
                if (TextUtils.isEmpty(replyRate)) {
                    bean.setLineValue(0);
                } else {
                    int percentPosition = replyRate.indexOf("%");
                    if (percentPosition != -1) {
                        replyRate = replyRate.substring(0, percentPosition);
                    }
                    bean.setLineValue(Float.parseFloat(replyRate));
                }
                //2.完成率
                String finishRate = response.getCraeteTimeStdReportOrderInTimeCompletedRadio();
                if (TextUtils.isEmpty(finishRate)) {
                    bean.setSecondaryLineValue(0);
                } else {
                    int percentPosition = finishRate.indexOf("%");
                    if (percentPosition != -1) {
                        finishRate = finishRate.substring(0, percentPosition);
                    }
                    bean.setSecondaryLineValue(Float.parseFloat(finishRate));
                }
                barList.add(bean);
            }
            mChartLayout.setItems(barList);
        }
    }

    //获取默认数据
    private void initDefaultData() {
        // Reads the cached chart JSON for the current role. A missing cache or missing nested data
        // shows the empty view.
        String chartStr=ChartCache.loadChart(isManager);
        if (TextUtils.isEmpty(chartStr)){
            mTvEmptyView.setVisibility(View.VISIBLE);
            mLlChartLayout.setVisibility(View.GONE);
        } else {
            CrmChartBean chartBean = JSON.parseObject(chartStr,CrmChartBean.class);
            if (chartBean.getData()==null||chartBean.getData().getData()==null){
                mTvEmptyView.setVisibility(View.VISIBLE);
                mLlChartLayout.setVisibility(View.GONE);
            } else {
                processData(chartBean.getData());
            }
        }
    }


    private void initEmployeeDefaultData() {
        // Reads the same ChartCache slot, keyed by isManager, and parses it as employee counters.
        String chartStr=ChartCache.loadChart(isManager);
        if (TextUtils.isEmpty(chartStr)){
            mTvEmployeeEmptyView.setVisibility(View.VISIBLE);
            mLlEmployeeChartContent.setVisibility(View.GONE);
        } else {
            CrmEmployeeOrderCountBean countBean = JSON.parseObject(chartStr,CrmEmployeeOrderCountBean.class);
            if (countBean==null||countBean.getData()==null){
                mTvEmployeeEmptyView.setVisibility(View.VISIBLE);
                mLlEmployeeChartContent.setVisibility(View.GONE);
            } else {
                processEmployeeData(countBean.getData());
            }
        }
    }


    //处理员工的数据
    private void processEmployeeData(CrmEmployeeOrderCountBean.DataBean dataBean) {
        mTvEmployeeEmptyView.setVisibility(View.GONE);
        mLlEmployeeChartContent.setVisibility(View.VISIBLE);
        // Appending "" makes a String, so setText takes its text overload rather than treating a
        // number as a resource id. Today's count and "/" plus the month count form pairs: 3 and 40
        // show "3" and "/40".
        mTvOrderCount.setText(dataBean.getTodayCreateOrderCount() + "");
        mTvTotalCount.setText("/" + dataBean.getMonthCreateOrderCount());
        mTvStandardFinishedCount.setText(dataBean.getTodayNormalFinishCount() + "");
        mTvStandardFinishedTotalCount.setText("/" + dataBean.getMonthNormalFinishCount());
        mTvOrderOverdueFinishedCount.setText(dataBean.getTodayOverTimeFinishCount() + "");
        mTvOrderOverdueFinishedTotalCount.setText("/" + dataBean.getMonthOverTimeFinishCount());
        mTvOrderNotFinishedCount.setText(dataBean.getNotFinishCount() + "");
    }



    @Override
    protected void onEventBusListener(EventAction eventAction) {
        switch (eventAction.getType()) {
            // Delete: data1 is cast to int, so it must hold an Integer. Filters are re-read, then
            // the filter tab whose position matches is found. The same index is removed from all
            // three lists to keep them aligned, and the adapter and custom tab views are rebuilt
            // because setupWithViewPager recreates the tabs. Only the first match is removed, and
            // fixed tabs are never touched.
            case CRM_DELETE_SCREEN_TYPE:
                int position = (int) eventAction.getData1();
                ScreenParamsBean screenParamsBean = ScreenParamsCache.getScreenParams();
                if (screenParamsBean != null) {
                    mFilterParams = screenParamsBean.getParamsBeanList();
                }
                if (!CollectionUtils.isEmpty(mAllTabParams)) {
                    for (int i = 0; i < mAllTabParams.size(); i++) {
                        ScreenParamsBean.ParamsBean paramsBean = mAllTabParams.get(i);
                        if (paramsBean != null && paramsBean.isFilter()) {
                            if (paramsBean.getPosition() == position) {
                                mFragments.remove(i);
                                mAllTabParams.remove(i);
                                mTabs.remove(i);
                                mPagerAdapter = new JobListFragmentAdapter(getSupportFragmentManager(), mFragments, mTabs);
                                mVpJobList.setAdapter(mPagerAdapter);
                                mTlJobStatus.setupWithViewPager(mVpJobList);
                                for (int k = 0; k < mTabs.size(); k++) {
                                    TabLayout.Tab tab = mTlJobStatus.getTabAt(k);
                                    if (tab != null) {
                                        tab.setCustomView(R.layout.pc_order_list_tab);
                                        TextView tvTabTitle = tab.getCustomView().findViewById(R.id.tv_tab_title);
                                        tvTabTitle.setText(mTabs.get(k));
                                    }
                                }
                                // Rebuilt tabs start with fresh badges, so counts are requested
                                // again.
                                getJobCount();
                                break;
                            }
                        }
                    }
                }
                break;
            case CRM_JOB_FRAGMENT_SHOW:
                // The first fragment shown closes the loading dialog that getData opened.
                dialogOff();
                break;
            case CRM_SAVE_SCREEN_TYPE:
                // Save: the new filter becomes tab 0 in all three lists with its own fragment. Its
                // jobstate defaults to "1" when empty, and it gets typeIndex 1 and the filter
                // flag. It is then selected, the filter icon is hidden, and counts reload.
                ScreenParamsBean screenParamsBean1 = ScreenParamsCache.getScreenParams();
                if (screenParamsBean1 != null) {
                    mFilterParams = screenParamsBean1.getParamsBeanList();
                }
                ScreenParamsBean.ParamsBean paramsBean = (ScreenParamsBean.ParamsBean) eventAction.getData1();
                if (paramsBean != null && !TextUtils.isEmpty(paramsBean.getName())) {
                    //保存参数
                    if (mFragments != null) {
                        if (TextUtils.isEmpty(paramsBean.getJobstate())){
                            paramsBean.setJobstate("1");
                        }
                        paramsBean.setFilter(true);
                        paramsBean.setTypeIndex(1);
                        mAllTabParams.add(0, paramsBean);
                        mTabs.add(0, paramsBean.getName());
                        CrmJobListFragment crmJobListFragment = new CrmJobListFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable(CrmConstants.EXTRA_DATA, paramsBean);
                        crmJobListFragment.setArguments(bundle);
                        mFragments.add(0, crmJobListFragment);
                        mPagerAdapter = new JobListFragmentAdapter(getSupportFragmentManager(), mFragments, mTabs);
                        mVpJobList.setAdapter(mPagerAdapter);
                        mTlJobStatus.setupWithViewPager(mVpJobList);
                        for (int k = 0; k < mTabs.size(); k++) {
                            TabLayout.Tab tab = mTlJobStatus.getTabAt(k);
                            if (tab != null) {
                                tab.setCustomView(R.layout.pc_order_list_tab);
                                TextView tvTabTitle = tab.getCustomView().findViewById(R.id.tv_tab_title);
                                tvTabTitle.setText(mTabs.get(k));
                            }
                        }
                        defaultSelectedTabIndex = 0;
                        mTlJobStatus.getTabAt(defaultSelectedTabIndex).select();
                        mImageMenu.setVisibility(View.GONE);
                        getJobCount();
                    }
                }
                break;
            case GET_REFJOBLIST:
                // Only a ParamsBean payload is accepted; it is kept in filterBean for this and
                // every later count request.
                if (eventAction.data1 instanceof ScreenParamsBean.ParamsBean){
                    filterBean = (ScreenParamsBean.ParamsBean) eventAction.data1;
                    getJobCount();
                }
                break;
            case OVER_JOB:
            // Both actions only refresh the tab counts.
            case CRM_REFRESH_LIST:
                getJobCount();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is read only on RESULT_OK; the search screen returns the keyword under KEYWORD_EXTRA.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // The keyword is stored, shown, and posted as INPUT_SEARCH_KEY on the default
            // EventBus. The counts are then re-requested with it.
            case REQUEST_CODE_SEARCH:
                keyWord = data.getStringExtra(CrmConstants.KEYWORD_EXTRA);
                mTvKeyWords.setText(keyWord);
                EventAction eventAction = new EventAction(EventType.INPUT_SEARCH_KEY);
                eventAction.data1 = keyWord;
                EventBus.getDefault().post(eventAction);
                getJobCount();
                break;
            default:
                break;
        }
    }

    public void endRefreshEverything(){
        // Stops both the refresh and the load-more indicators; it does nothing while
        // mRefreshLayout is unbound.
        if (mRefreshLayout!=null){
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // instance state is not saved
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng analytics is paired with onPause so the time spent on this screen is recorded.
        MobclickAgent.onResume(mContext);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(mContext);
    }


    //在非网格员角色下,通过获取小区的信息,获取图表数据
    public void getCommunityData() {
        // Cached and fresh results both go to initCommunityData, so the chart can draw twice,
        // first from the cache and then from the network. Failure only closes the dialog.
        CrmCommunityApi.getInstance().queryConfig(new HttpRequestAbstractCallBack() {

            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onCacheCallBack(String cacheResult) {
                dialogOff();
                initCommunityData(cacheResult);
            }

            @Override
            public void onSuccessCallBack(String result) {
                initCommunityData(result);
                dialogOff();
            }

            @Override
            public void onFailureCallBack(HttpException e, String msg) {
                dialogOff();
            }
        });
    }

    private void initCommunityData(String result) {
        // A null result or a nonzero code falls back to the cached chart. getData() is not
        // null-checked, so a code-0 response must carry data.
        CommunityInfo communityInfo = JSON.parseObject(result, CommunityInfo.class);
        if (communityInfo == null || communityInfo.getCode() != 0) {
            initDefaultData();
        } else {
            List<CommunityInfo.DataBean.RegionlistBean> regionlistBeans = communityInfo.getData().getRegionList();
            if (regionlistBeans == null || regionlistBeans.isEmpty()) {
                initDefaultData();
            } else {
                refreshChartData(regionlistBeans);
            }
        }
    }


    //在网格员角色时,获取所以的订单数据来显示图表
    public void getEmployeeChartData() {
        // The response is parsed as CrmEmployeeOrderCountBean. Missing data or a failed request
        // falls back to the cached counters.
        CrmRequests.requestAllReasons(new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String result) {
                dialogOff();
                CrmEmployeeOrderCountBean crmEmployeeOrderCountBean = JSON.parseObject(result, CrmEmployeeOrderCountBean.class);
                if (crmEmployeeOrderCountBean == null || crmEmployeeOrderCountBean.getData() == null) {
                    initEmployeeDefaultData();
                } else {
                    processEmployeeData(crmEmployeeOrderCountBean.getData());
                }
            }

            @Override
            public void onFailureCallBack(HttpException e, String msg) {
                dialogOff();
                initEmployeeDefaultData();
            }
        });
    }


    private void getJobCount() {
        // keyWord and filterBean may both be null here.
        new JobRequest().requestJobCount(keyWord, filterBean , new HttpRequestAbstractCallBack() {

            @Override
            public void onSuccessCallBack(String result) {
                // With no tabs or an empty body, the badges keep their current state.
                if (CollectionUtils.isEmpty(mTabs) || TextUtils.isEmpty(result)) {
                    return;
                }
                GetJobCountResponse response = JSON.parseObject(result, GetJobCountResponse.class);
                if (response == null || response.getData() == null) {
                    return;
                }
                GetJobCountResponse.DataBean dataBean = response.getData();
                List<Integer> selectorsCounts = dataBean.getSelectorsCounts();
                // Iterates over mTabs and reads mAllTabParams at the same index, so both lists
                // need the same length and order. Every badge is made visible.
                for (int i = 0; i < mTabs.size(); i++) {
                    ScreenParamsBean.ParamsBean paramsBean = mAllTabParams.get(i);
                    TabLayout.Tab tab = mTlJobStatus.getTabAt(i);
                    if (tab != null) {
                        View view = tab.getCustomView();
                        if (view != null) {
                            OrderNumberTextView tvOrderNumberTab = view.findViewById(R.id.tv_order_number);
                            tvOrderNumberTab.setVisibility(View.VISIBLE);
                            // A filter tab takes selectorsCounts at its own tab index when that
                            // list is non-empty, so the i-th count belongs to the i-th tab.
                            // Without that list it falls back to typeIndex, which is 1 for every
                            // filter this class creates, so no number is set.
                            if (paramsBean.isFilter()){
                                if (!CollectionUtils.isEmpty(selectorsCounts)){
                                    tvOrderNumberTab.setShowNumber(selectorsCounts.get(i));
                                } else {
                                    switch (paramsBean.getTypeIndex()) {
                                        case 1:
                                            break;
                                        case 2:
                                            tvOrderNumberTab.setShowNumber(dataBean.getAssignCount());
                                            break;
                                        case 3:
                                            tvOrderNumberTab.setShowNumber(dataBean.getOverTimeCount());
                                            break;
                                        case 4:
                                            tvOrderNumberTab.setShowNumber(dataBean.getAcceptedCount());
                                            break;
                                        case 5:
                                            tvOrderNumberTab.setShowNumber(dataBean.getHandingCount());
                                            break;
                                        case 6:
                                            tvOrderNumberTab.setShowNumber(dataBean.getFinishedCount());
                                            break;
                                        case 7:
                                            tvOrderNumberTab.setShowNumber(dataBean.getNotEvaluateCount());
                                            break;
                                    }
                                }

                            } else {
                                // For fixed tabs, typeIndex 2 to 7 each pick one count from the
                                // response: 2 assign, 3 overtime, 4 accepted, 5 handling, 6
                                // finished, 7 not evaluated. Index 1 sets no number but leaves the
                                // badge visible.
                                switch (paramsBean.getTypeIndex()) {
                                    case 1:
                                        break;
                                    case 2:
                                        tvOrderNumberTab.setShowNumber(dataBean.getAssignCount());
                                        break;
                                    case 3:
                                        tvOrderNumberTab.setShowNumber(dataBean.getOverTimeCount());
                                        break;
                                    case 4:
                                        tvOrderNumberTab.setShowNumber(dataBean.getAcceptedCount());
                                        break;
                                    case 5:
                                        tvOrderNumberTab.setShowNumber(dataBean.getHandingCount());
                                        break;
                                    case 6:
                                        tvOrderNumberTab.setShowNumber(dataBean.getFinishedCount());
                                        break;
                                    case 7:
                                        tvOrderNumberTab.setShowNumber(dataBean.getNotEvaluateCount());
                                        break;
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailureCallBack(HttpException e, String msg) {
                // On failure every badge is hidden. getCustomView is not null-checked, so each tab
                // must already have the custom layout.
                if (!CollectionUtils.isEmpty(mTabs)) {
                    for (int i = 0; i < mTabs.size(); i++) {
                        TabLayout.Tab tab = mTlJobStatus.getTabAt(i);
                        if (tab != null) {
                            OrderNumberTextView tvOrderNumberTab = tab.getCustomView().findViewById(R.id.tv_order_number);
                            tvOrderNumberTab.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }
}
