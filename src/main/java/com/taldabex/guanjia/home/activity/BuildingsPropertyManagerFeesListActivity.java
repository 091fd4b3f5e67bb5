/*
 * Shows the property fee list per building for one region. The data comes through a
 * PropertyManagerFeesPresenter, using a StatisticsDataRequest passed in the launching intent under
 * the key "data". onQdCreate reads that request and the user info, and initView binds views and
 * adds hidden error overlays. setListener wires the title, pull-to-refresh and item clicks, and
 * onProcess starts the first load. Results come back through getDataSuccess or getDataFailure,
 * which switch between the list and the overlays. The single requestParam is reused for every
 * reload and is changed in place when the user switches region or taps a building.
 */
package com.taldabex.guanjia.home.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.activity.NewGJBaseActivity;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.home.adapter.ManagerFeesAdapter;
import com.taldabex.guanjia.home.presenter.PropertyManagerFeesPresenter;
import com.taldabex.guanjia.home.presenter.StatisticsOverviewPresenter;
import com.taldabex.guanjia.home.view.PropertyFeesView;
import com.taldabex.guanjia.home.bean.PropertyFeesHeaderBean;
import com.taldabex.guanjia.home.bean.PropertyManagerFeesBean;
import com.taldabex.guanjia.home.bean.PropertyManagerFeesResponse;
import com.taldabex.guanjia.home.bean.StatisticsDataRequest;
import com.taldabex.guanjia.homepage.bean.HomePageBean;
import com.taldabex.guanjia.util.view.ErrorViewFactory;
import com.taldabex.guanjia.wiget.wheelview.ProjectWheelDialog;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshFooterLayout;
import com.taldabex.image.widget.refreshable.RefreshHeaderLayout;
import com.selvevio.bean.guanjia.UserInfoBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.manager.QDAnalysisManager;
import com.selvevio.sdk.utils.UserInfoUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class BuildingsPropertyManagerFeesListActivity extends NewGJBaseActivity<PropertyFeesView, StatisticsOverviewPresenter> implements View.OnClickListener, PropertyFeesView {
    private ImageView mIvBack;
    private TextView mTvTitle;
    private ImageView mIvArrowDown;
    private RecyclerView mRecyclerView;
    private RelativeLayout rlParent;
    private View mErrorView;
    private View mNetworkErrorView;
    private LinearLayoutManager llm;
    private ManagerFeesAdapter mAdapter;
    /**
     * Shared by every load, retry and navigation; its region and building fields are overwritten
     * in place, so each later use carries the latest selection.
     */
    private StatisticsDataRequest requestParam;
    private SmartRefreshLayout mSrlRefresh;
    /**
     * The currently selected region; the switch dialog uses it to find its initial wheel position.
     */
    private String regionId;
    private String regionName;
    /**
     * Regions the user may switch between; setListener shows the switch arrow only when this holds
     * more than one entry.
     */
    private List<HomePageBean.RegionTreeVo> regionList;
    /**
     * Created lazily on the first open and reused afterwards.
     */
    private ProjectWheelDialog projSelectDialog;

    /**
     * 用户信息
     */
    private UserInfoBean userInfoBean;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_building_manager_fees_list);
        userInfoBean = UserInfoUtils.getInstance().getUserInfo();

        // The request is read only when both the intent and the user info exist; a missing "data"
        // extra finishes the activity.
        if (getIntent() != null && userInfoBean != null) {
            requestParam = (StatisticsDataRequest) getIntent().getSerializableExtra("data");
            if (requestParam != null) {
                regionId = requestParam.getRegionId();
                regionName = requestParam.getRegionName();
                regionList = requestParam.getRegionList();
                // Copies the user's account tag into the request so every load sends it.
                requestParam.setHkAccountTag(userInfoBean.getHkAccountTag());
            } else {
                finish();
            }
        }
        // Created here, with an empty list, so setListener can attach it to the RecyclerView
        // before any data arrives.
        mAdapter = new ManagerFeesAdapter(this, 1, new ArrayList<PropertyManagerFeesBean>());
    }

    @Override
    protected void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvArrowDown = (ImageView) findViewById(R.id.iv_arrow_down);
        mSrlRefresh = (SmartRefreshLayout) findViewById(R.id.srl_refresh);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        rlParent = (RelativeLayout) findViewById(R.id.rl_parent);
        initPlaceholderViews();
    }

    /**
     * 初始化占位视图
     */
    private void initPlaceholderViews() {
        // One listener is shared by both overlays; a retry reloads with whatever requestParam
        // currently holds.
        final View.OnClickListener retryListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadOverview(requestParam);
            }
        };
        // Both overlays fill rlParent and start hidden; only getDataFailure makes one of them
        // visible.
        mErrorView = ErrorViewFactory.createErrorView(mContext, retryListener);
        mErrorView.setVisibility(View.GONE);
        rlParent.addView(mErrorView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        mNetworkErrorView = ErrorViewFactory.createNetworkErrorView(mContext, retryListener);
        mNetworkErrorView.setVisibility(View.GONE);
        rlParent.addView(mNetworkErrorView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void setListener() {
        mIvBack.setOnClickListener(this);
        mTvTitle.setText(regionName);
        // Accounts tagged 7 never get the region switch. For others the arrow shows and the title
        // becomes clickable only with two or more regions; with 3 regions both respond to clicks,
        // with 1 or none the arrow stays hidden and the title gets no listener.
        if (userInfoBean != null && userInfoBean.getHkAccountTag() == 7) {
            mIvArrowDown.setVisibility(View.GONE);
        } else {
            if (!CollectionUtils.isEmpty(regionList) && regionList.size() != 1) {
                mIvArrowDown.setVisibility(View.VISIBLE);
                mTvTitle.setOnClickListener(this);
                mIvArrowDown.setOnClickListener(this);
            } else {
                mIvArrowDown.setVisibility(View.GONE);
            }
        }

        // 设置头部样式
        mSrlRefresh.setRefreshHeader(new RefreshHeaderLayout(mContext, PullToRefreshBase.Mode.DISABLED, null));
        mSrlRefresh.setRefreshFooter(new RefreshFooterLayout(mContext, PullToRefreshBase.Mode.DISABLED, null));
        // 设置可刷新属性
        mSrlRefresh.setEnableAutoLoadMore(false);
        // Only pull-down refresh is enabled; load-more is off, which is why onLoadMore is left
        // empty.
        mSrlRefresh.setEnableRefresh(true);
        mSrlRefresh.setEnableLoadMore(false);
        mSrlRefresh.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.loadOverview(requestParam);
            }
        });
        llm = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.setAdapter(mAdapter);
        // Analytics are recorded before any checks. A building whose bindStatus is 3 only shows a
        // no-data toast; any other building has its id and name written into the shared request,
        // which is then passed to the units page.
        mAdapter.setClickListener(new ManagerFeesAdapter.OnItemClickListener() {
            @Override
            public void onClick(PropertyManagerFeesBean bean) {
                addClickBuriedPoint(bean);
                if (bean != null && requestParam != null) {
                    if (bean.getBindStatus() == 3) {
                        ToastHelper.showCustomToast(mContext, getString(R.string.hint_no_data));
                    } else {
                        requestParam.setBuildingId(bean.getDataId());
                        requestParam.setBuildingName(bean.getDataName());
                        PageNavigator.openUnitsPropertyManagerFees(mContext, requestParam);
                    }
                }
            }
        });
    }

    /**
     * 点击，埋点事件
     */
    private void addClickBuriedPoint(PropertyManagerFeesBean bean) {
        // Tag 7 accounts log a monthly event when timeDimension is 1 and a yearly event for any
        // other value; all other accounts log one building-list event.
        if (bean == null || requestParam == null) {
            return;
        }
        //管关 -物业费  楼栋   场景：物业费-选择楼栋页面-点击楼栋时候  事件：event_Propertyfee_BuildinglistClick
        if (userInfoBean != null && userInfoBean.getHkAccountTag() == 7) {
            //项目账号
            if (requestParam.getTimeDimension() == 1) {
                //管关 -数据 -物业费 -项目  楼栋   管理月度数据物业费-选择楼栋页面-点击楼栋时候  event_ManagementMonthDataPropertyfee_ProjectBuildingClick
                QDAnalysisManager.getInstance().onEvent("event_ManagementMonthDataPropertyfee_ProjectBuildingClick");
            } else {
                //     管关 -数据 -物业费 -项目 -楼栋 管理年度数据物业费-选择楼栋页面-点击楼栋时候 event_ManagementYearDataPropertyfee_ProjectBuildingClick
                QDAnalysisManager.getInstance().onEvent("event_ManagementYearDataPropertyfee_ProjectBuildingClick");
            }
        } else {
            //其他账号
            QDAnalysisManager.getInstance().onEvent("event_Propertyfee_BuildinglistClick");
        }
    }

    @Override
    protected void onProcess() {
        // Only the first load shows the loading indicator; refresh and retry reload without it.
        showLoading();
        presenter.loadOverview(requestParam);
    }

    @Override
    public void onClick(View view) {
        // Title and arrow open the same dialog; they receive this listener only when setListener
        // enabled region switching.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_title:
            case R.id.iv_arrow_down:
                createShowProjectDialog();
                break;
            default:
        }
    }

    /**
     * 显示选择切换项目对话框
     */
    private void createShowProjectDialog() {
        if (!CollectionUtils.isEmpty(regionList)) {
            // The arrow is flipped while the dialog is open; the dismiss listener sets it to 360,
            // which looks the same as 0.
            mIvArrowDown.setRotation(180f);
            List<String> stringList = new ArrayList<>();
            int scrollIndex = 0;
            // Builds the wheel labels, using an empty string for a blank name. scrollIndex is the
            // position of the entry matching regionId and stays 0 when none matches.
            for (int i = 0; i < regionList.size(); i++) {
                HomePageBean.RegionTreeVo projectInfoBean = regionList.get(i);
                if (projectInfoBean != null) {
                    if (!TextUtils.isEmpty(projectInfoBean.getRegionTreeName())) {
                        stringList.add(projectInfoBean.getRegionTreeName());
                    } else {
                        stringList.add("");
                    }
                    if (!TextUtils.isEmpty(projectInfoBean.getRegionId()) && projectInfoBean.getRegionId().equals(regionId)) {
                        scrollIndex = i;
                    }
                }
            }
            // The wheel and its result listener are set up once; later opens reuse them and only
            // the scroll position is updated.
            if (projSelectDialog == null) {
                projSelectDialog = new ProjectWheelDialog(mContext, stringList);
                projSelectDialog.setOnResultListener(new ProjectWheelDialog.ResultListener() {
                    @Override
                    public void onResult(int index, String cityName) {
                        // Out-of-range indexes and entries without a region id are ignored.
                        // Otherwise, picking index 2 of 3 makes that region current, retitles the
                        // page, updates the request and reloads, and the next open scrolls to 2.
                        if (index < regionList.size()) {
                            HomePageBean.RegionTreeVo selProject = regionList.get(index);
                            if (selProject != null && !TextUtils.isEmpty(selProject.getRegionId())) {
                                regionId = selProject.getRegionId();
                                regionName = selProject.getRegionTreeName();
                                mTvTitle.setText(regionName);

                                // 如果切换了项目，更新接口并刷新数据
                                if (requestParam != null) {
                                    requestParam.setRegionId(regionId);
                                    requestParam.setRegionName(regionName);
                                }
                                presenter.loadOverview(requestParam);
                            }
                        }
                    }
                });
            }
            // The dismiss listener is set again on every open so the arrow resets whichever way
            // the dialog closes.
            projSelectDialog.setDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mIvArrowDown.setRotation(360);
                }
            });
            projSelectDialog.scrollToIndex(scrollIndex);
            projSelectDialog.show();
        }
    }

    @Override
    public PropertyFeesView createView() {
        return this;
    }

    @Override
    public StatisticsOverviewPresenter createPresenter() {
        // Returns the fee presenter under the StatisticsOverviewPresenter type that the base class
        // expects.
        return new PropertyManagerFeesPresenter();
    }

    @Override
    public void getDataSuccess(PropertyManagerFeesResponse response) {
        // Success hides both overlays and shows the list even when the response is null; in that
        // case the adapter keeps its previous rows.
        clearDialogs();
        mSrlRefresh.finishRefresh();
        mRecyclerView.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
        mNetworkErrorView.setVisibility(View.GONE);
        // Rows are rebuilt from scratch. A header of type 1 always comes first, then each data row
        // is tagged type 0, or a single empty row of type 2 is added. For example, 3 buildings
        // give 4 rows and none give 2.
        if (response != null) {
            List<PropertyManagerFeesBean> list = new ArrayList<>();
            // 头部
            PropertyManagerFeesBean headerBean = new PropertyManagerFeesBean();
            PropertyFeesHeaderBean fheaderBean = new PropertyFeesHeaderBean();
            fheaderBean.setBuildingList(true);
            fheaderBean.setDescription(response.getDescription());
            fheaderBean.setDateDesc(response.getDateDesc());
            fheaderBean.setPaymentRate(response.getPaymentRate());
            fheaderBean.setTitle(response.getTitle());
            headerBean.setHeaderBean(fheaderBean);
            headerBean.setViewType(1);
            list.add(headerBean);

            // 数据
            List<PropertyManagerFeesBean> dataList = response.getPaymentStatisticsVoList();
            if (CollectionUtils.isEmpty(dataList)) {
                PropertyManagerFeesBean emptyBean = new PropertyManagerFeesBean();
                emptyBean.setViewType(2);
                list.add(emptyBean);
            } else {
                for (PropertyManagerFeesBean bean : dataList) {
                    if (bean != null) {
                        bean.setViewType(0);
                    }
                }
                list.addAll(dataList);
            }
            mAdapter.setBeans(list);
        }
    }

    @Override
    public void getDataFailure(ApiException e) {
        clearDialogs();
        mSrlRefresh.finishRefresh();
        // A null exception only stops the refresh. Otherwise the message is toasted, the list is
        // hidden, and NETWORK_ERROR shows the network overlay while any other code shows the
        // generic one.
        if (e != null) {
            ToastHelper.showCustomToast(mContext, e.getMessage());
            mRecyclerView.setVisibility(View.GONE);
            if (e.getCode() == ApiException.ERROR.NETWORK_ERROR) {
                //无网络
                mErrorView.setVisibility(View.GONE);
                mNetworkErrorView.setVisibility(View.VISIBLE);
            } else {
                mErrorView.setVisibility(View.VISIBLE);
                mNetworkErrorView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Page tracking uses the same tag-7 split as the click events; the page name here must match
     * the one ended in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //管关 -物业费   楼栋   场景：物业费-选择楼栋页面-进入楼栋清单页面
        if (userInfoBean != null && userInfoBean.getHkAccountTag() == 7) {
            //项目账号
            QDAnalysisManager.getInstance().onPageStart("ManagementDataPropertyfee_Buildinglist");
        } else {
            //其他账号
            QDAnalysisManager.getInstance().onPageStart("Propertyfee_Buildinglist");
        }
    }

    /**
     * Ends the page started in onResume, using the same name for the same account tag.
     */
    @Override
    protected void onPause() {
        super.onPause();
        //管关 -物业费   楼栋   场景：物业费-选择楼栋页面-进入楼栋清单页面
        if (userInfoBean != null && userInfoBean.getHkAccountTag() == 7) {
            //项目账号
            QDAnalysisManager.getInstance().onPageEnd("ManagementDataPropertyfee_Buildinglist");
        } else {
            //其他账号
            QDAnalysisManager.getInstance().onPageEnd("Propertyfee_Buildinglist");
        }
    }
}
