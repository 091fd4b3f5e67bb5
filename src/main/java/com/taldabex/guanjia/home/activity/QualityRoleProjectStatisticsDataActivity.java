/*
 * Shows a paged list of quality-task statistics for one region, loaded through a
 * QualityRoleStatisticsPresenter that reports back through getDataSuccess and getDataFailure. The
 * region comes from a serializable StatisticsDataRequest extra. When more than one region exists,
 * a wheel dialog lets the user switch region, which reloads from page 1. pageNo is shared state:
 * refresh, retry and region change set it to 1, load-more increments it, and a failure rolls it
 * back. A first page rebuilds mData as a header row (view type 2), then task rows (1), then either
 * an empty placeholder (3) or a footer (0) when the page is short; later pages append to mData.
 * Full-size error and network-error views sit over the list in the parent layout.
 */
package com.taldabex.guanjia.home.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.activity.NewGJBaseActivity;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.home.adapter.QualityRoleStatisticsDataAdapter;
import com.taldabex.guanjia.home.bean.QualityRoleStatisticsDataResponse;
import com.taldabex.guanjia.home.bean.QualityTaskBean;
import com.taldabex.guanjia.home.bean.StatisticsDataRequest;
import com.taldabex.guanjia.home.presenter.QualityRolePresenter;
import com.taldabex.guanjia.home.presenter.QualityRoleStatisticsPresenter;
import com.taldabex.guanjia.home.view.QualityRoleStatView;
import com.taldabex.guanjia.homepage.bean.HomePageBean;
import com.taldabex.guanjia.util.SkipPluginLauncher;
import com.taldabex.guanjia.util.view.ErrorViewFactory;
import com.taldabex.guanjia.wiget.wheelview.ProjectWheelDialog;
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
 * 项目负责人-项目统计数据列表页面
 */
public class QualityRoleProjectStatisticsDataActivity extends NewGJBaseActivity<QualityRoleStatView, QualityRolePresenter>
        implements View.OnClickListener, QualityRoleStatView {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private ImageView mIvArrowDown;
    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mSrlRefresh;
    private RelativeLayout mRlParent;

    private View mNetworkErrorView;
    private View mErrorView;

    private String regionName;
    private String regionId;
    private List<HomePageBean.RegionTreeVo> regionList;
    private ProjectWheelDialog projSelectDialog;

    /**
     * A page with fewer rows than this is treated as the last one and load-more is switched off; a
     * full page of 20 keeps it on.
     */
    public static final int PAGE_SIZE = 20;

    /**
     * 1-based page index sent with every load; it decides in getDataSuccess whether mData is
     * rebuilt or appended to.
     */
    private int pageNo = 1;

    private StatisticsDataRequest requestParam;
    private List<QualityTaskBean> mData;
    private QualityRoleStatisticsDataAdapter mAdapter;
    private LinearLayoutManager llm;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_quality_role_statistics_data);

        if (getIntent() != null) {
            requestParam = (StatisticsDataRequest) getIntent().getSerializableExtra("data");
            if (requestParam != null) {
                regionId = requestParam.getRegionId();
                regionName = requestParam.getRegionName();
                regionList = requestParam.getRegionList();
            } else {
                // finish() only schedules the close, so the code below still runs and mData and
                // the adapter are created either way.
                finish();
            }
        }

        // The adapter is given this same list, so getDataSuccess changes mData in place and then
        // notifies the adapter.
        mData = new ArrayList<>();
        mAdapter = new QualityRoleStatisticsDataAdapter(this, mData);
    }

    @Override
    protected void initView() {
        mIvBack = findViewById(R.id.iv_back);
        mTvTitle = findViewById(R.id.tv_title);
        mIvArrowDown = findViewById(R.id.iv_arrow_down);
        mSrlRefresh = findViewById(R.id.srl_refresh);
        mRlParent = findViewById(R.id.rl_parent);
        mRecyclerView = findViewById(R.id.recycler_view);

        //初始化占位页面
        initPlaceholderViews();
    }

    /**
     * 初始化占位页面
     */
    private void initPlaceholderViews() {

        // Shared by both error views: a retry reloads page 1 of the current regionId.
        View.OnClickListener reloadPageListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageNo = 1;
                presenter.loadQualityRoles(pageNo, regionId);
            }
        };

        //服务器异常
        mErrorView = ErrorViewFactory.createErrorView(mContext, reloadPageListener);
        mErrorView.setVisibility(View.GONE);
        // Added full-size over the list and kept hidden until getDataFailure shows it.
        mRlParent.addView(mErrorView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        //网络异常
        mNetworkErrorView = ErrorViewFactory.createNetworkErrorView(mContext, reloadPageListener);
        mNetworkErrorView.setVisibility(View.GONE);
        mRlParent.addView(mNetworkErrorView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void setListener() {
        mIvBack.setOnClickListener(this);

        mTvTitle.setText(regionName);
        // The title and arrow open the region picker only when there are at least two regions;
        // with none or one the title is plain text.
        if (CollectionUtils.isEmpty(regionList) || regionList.size() == 1) {
            mIvArrowDown.setVisibility(View.GONE);
        } else {
            mIvArrowDown.setVisibility(View.VISIBLE);
            mTvTitle.setOnClickListener(this);
            mIvArrowDown.setOnClickListener(this);
        }

        // 设置刷新样式
        mSrlRefresh.setRefreshHeader(new RefreshHeaderLayout(mContext,
                PullToRefreshBase.Mode.DISABLED, null));
        mSrlRefresh.setRefreshFooter(new RefreshFooterLayout(mContext,
                PullToRefreshBase.Mode.DISABLED, null));
        // Load-more starts off and is switched on only after getDataSuccess receives a full page.
        mSrlRefresh.setEnableAutoLoadMore(false);
        mSrlRefresh.setEnableRefresh(true);
        mSrlRefresh.setEnableLoadMore(false);
        mSrlRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number moves forward before the request; a failed load rolls it back,
                // so the next pull asks for the same page again.
                pageNo++;
                presenter.loadQualityRoles(pageNo, regionId);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // resetRequest also switches load-more off until the new first page shows whether
                // more pages exist.
                resetRequest();
                presenter.loadQualityRoles(pageNo, regionId);
            }
        });

        llm = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setClickListener(new QualityRoleStatisticsDataAdapter.OnClickItemListener() {
            @Override
            public void onClickItem(QualityTaskBean bean) {
                if (bean != null) {
                    QDAnalysisManager.getInstance().onEvent("event_HomePage_QMFinishrate_UnfinishmissionClick");
                    SkipPluginLauncher.launchBySkipId(mContext, bean.getSkipModel());
                }
            }
        });
    }

    @Override
    protected void onProcess() {
        // Initial load, first page of the region taken from the intent.
        pageNo = 1;
        presenter.loadQualityRoles(pageNo, regionId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title:
            case R.id.iv_arrow_down:
                createShowProjectDialog();
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 生成选择项目弹框，重置下数据，重新加载.
     */
    private void createShowProjectDialog() {
        // With no regions there is nothing to pick, so no dialog is shown.
        if (CollectionUtils.isEmpty(regionList)) {
            return;
        }
        // The arrow is flipped while the dialog is open and turned back by the dismiss listener.
        mIvArrowDown.setRotation(180);
        int defaultProject = 0;
        List<String> projectList = new ArrayList<>();
        // Names are added in regionList order and a missing name becomes "", so the wheel index
        // lines up with regionList for non-null entries; the entry whose id matches the current
        // regionId becomes the preselected row (for example, a match at index 2 preselects row 2).
        for (int i = 0; i < regionList.size(); i++) {
            HomePageBean.RegionTreeVo treeVoList = regionList.get(i);
            if (treeVoList != null) {
                if (!TextUtils.isEmpty(treeVoList.getRegionTreeName())) {
                    projectList.add(treeVoList.getRegionTreeName());
                } else {
                    projectList.add("");
                }
                if (!TextUtils.isEmpty(treeVoList.getRegionId())) {
                    if (treeVoList.getRegionId().equals(regionId)) {
                        defaultProject = i;
                    }
                }
            }
        }
        // The dialog is built once, with the names from the first opening; later openings reuse it
        // and only rescroll and show it.
        if (null == projSelectDialog) {
            projSelectDialog = new ProjectWheelDialog(mContext, projectList);
            projSelectDialog.setOnResultListener(new ProjectWheelDialog.ResultListener() {
                @Override
                public void onResult(int index, String project) {
                    // Selections outside regionList, or regions with no id, are ignored and leave
                    // the current data as it is.
                    if (index < regionList.size()) {
                        HomePageBean.RegionTreeVo treeVoList = regionList.get(index);
                        if (treeVoList != null && !TextUtils.isEmpty(treeVoList.getRegionId())) {
                            //set新的regionId，触发获取数据
                            regionId = treeVoList.getRegionId();
                            regionName = treeVoList.getRegionTreeName();
                            mTvTitle.setText(regionName);
                            // Keeps the request object in step with the selected region.
                            if (requestParam != null) {
                                requestParam.setRegionId(regionId);
                                requestParam.setRegionName(regionName);
                            }
                            // A new region restarts at page 1, so getDataSuccess clears mData
                            // rather than appending to the old region's rows.
                            pageNo = 1;
                            presenter.loadQualityRoles(pageNo, regionId);
                        }

                    }
                }
            });
        }
        // Set again on every opening; the dismiss callback resets the arrow's rotation.
        projSelectDialog.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mIvArrowDown.setRotation(360);
            }
        });
        projSelectDialog.scrollToIndex(defaultProject);
        projSelectDialog.show();
    }

    @Override
    public QualityRoleStatView createView() {
        return this;
    }

    @Override
    public QualityRolePresenter createPresenter() {
        return new QualityRoleStatisticsPresenter();
    }

    @Override
    public void showLoadDialog() {
        showLoading();
    }

    @Override
    public void hideLoadDialog() {
        clearDialogs();
    }

    @Override
    public void getDataSuccess(QualityRoleStatisticsDataResponse data) {
        // Both spinners are stopped whether a refresh or a load-more started the request.
        mSrlRefresh.finishRefresh();
        mSrlRefresh.finishLoadMore();
        mRecyclerView.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
        mNetworkErrorView.setVisibility(View.GONE);

        if (data != null) {
            List<QualityTaskBean> list = data.getItems();
            // Examples for page 1: 0 items gives header + placeholder with load-more off; 7 items
            // gives header + 7 rows + footer with load-more off; 20 items gives header + 20 rows
            // with load-more on.
            if (pageNo == 1) {
                mData.clear();
                //top数据以及占位图
                QualityTaskBean topBean = new QualityTaskBean();
                topBean.setViewType(2);
                topBean.setTitle(data.getTitle());
                topBean.setPeriod(data.getPeriod());
                topBean.setCompleteRate(data.getCompleteRate());
                topBean.setDataTitle(data.getDataTitle());
                topBean.setTip(data.getTip());
                // The header row records whether any task rows follow it.
                topBean.setHasList(!CollectionUtils.isEmpty(list));
                mData.add(topBean);

                if (CollectionUtils.isEmpty(list)) {
                    mSrlRefresh.setEnableLoadMore(false);
                    QualityTaskBean placeholderBean = new QualityTaskBean();
                    placeholderBean.setViewType(3);
                    mData.add(placeholderBean);
                } else if (list.size() < PAGE_SIZE) {
                    mSrlRefresh.setEnableLoadMore(false);
                    for (QualityTaskBean item : list) {
                        if (item != null) {
                            item.setViewType(1);
                        }
                    }
                    mData.addAll(list);
                    QualityTaskBean footerBean = new QualityTaskBean();
                    footerBean.setViewType(0);
                    mData.add(footerBean);
                } else {
                    mSrlRefresh.setEnableLoadMore(true);
                    for (QualityTaskBean item : list) {
                        if (item != null) {
                            item.setViewType(1);
                        }
                    }
                    mData.addAll(list);
                }
            } else {
                // An empty later page adds nothing and leaves load-more in its current state.
                if(!CollectionUtils.isEmpty(list)) {
                    if (list.size() < PAGE_SIZE) {
                        mSrlRefresh.setEnableLoadMore(false);
                        for (QualityTaskBean item : list) {
                            if (item != null) {
                                item.setViewType(1);
                            }
                        }
                        mData.addAll(list);
                        QualityTaskBean footerBean = new QualityTaskBean();
                        footerBean.setViewType(0);
                        mData.add(footerBean);
                    } else {
                        mSrlRefresh.setEnableLoadMore(true);
                        for (QualityTaskBean item : list) {
                            if (item != null) {
                                item.setViewType(1);
                            }
                        }
                        mData.addAll(list);
                    }
                }
            }
        }
        // Notified even when data is null, so the adapter always redraws after a response.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 获取数据失败的回调
     *
     * @param e 异常
     */
    @Override
    public void getDataFailure(ApiException e) {
        // Page 1 is never decremented, so a failed first load or refresh retries page 1.
        if (pageNo > 1) {
            pageNo--;
        }
        mSrlRefresh.finishRefresh();
        mSrlRefresh.finishLoadMore();
        // With a null exception only the spinners stop; the list and error views keep their
        // current visibility.
        if (e != null) {
            ToastHelper.showCustomToast(mContext, e.getMessage());
            // The list is hidden on any failure, including a failed load-more, so rows already
            // loaded are covered by an error view until a reload succeeds.
            mRecyclerView.setVisibility(View.GONE);
            // A network-error code shows the network view; every other code shows the server error
            // view.
            if (e.getCode() == ApiException.ERROR.NETWORK_ERROR) {
                mErrorView.setVisibility(View.GONE);
                mNetworkErrorView.setVisibility(View.VISIBLE);
            } else {
                mErrorView.setVisibility(View.VISIBLE);
                mNetworkErrorView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 重置
     */
    private void resetRequest() {
        pageNo = 1;
        mSrlRefresh.setEnableLoadMore(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page timing under "QM_Missionlist", closed by onPageEnd in onPause.
        QDAnalysisManager.getInstance().onPageStart("QM_Missionlist");
    }

    @Override
    protected void onPause() {
        super.onPause();
        QDAnalysisManager.getInstance().onPageEnd("QM_Missionlist");
    }
}
