/*
 * Shows property-fee payment statistics for the units of one building, or for the rooms of a
 * single unit. The request arrives in the intent's "data" extra. onProcess asks the presenter for
 * unit data, and getUnitDataSuccess turns the response into a header row plus one row per unit.
 * When there is exactly one unit and the account tag is not 7, the page instead records the unit
 * in the request, retitles itself and asks for room data, which getRoomDataSuccess renders. The
 * isOnlyOneUnit flag then selects the refresh call, what a row tap opens and which analytics page
 * name onResume and onPause report, while failures swap the list for a network or generic error
 * view whose tap reloads units.
 */
package com.taldabex.guanjia.home.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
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
import com.selvevio.bean.guanjia.UserInfoBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.manager.QDAnalysisManager;
import com.selvevio.sdk.utils.UserInfoUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 描述：单元列表或者房间列表页面
 */

public class UnitsPropertyManagerFeesListActivity extends NewGJBaseActivity<RoomUnitFeesView, UnitRoomDataPresenter> implements RoomUnitFeesView {

    private TextView mTvTitle;
    private ImageView mIvBack;
    private SmartRefreshLayout mSrlRefresh;
    private RecyclerView mRecyclerView;
    /**
     * Created in onQdCreate so that setListener can attach it to the RecyclerView before any data
     * arrives; each success callback replaces its whole row list through setBeans.
     */
    private ManagerFeesAdapter mAdapter;
    private LinearLayoutManager llm;
    /**
     * Starts false and becomes true only when a unit response holds exactly one unit for an
     * account whose tag is not 7, meaning the list now shows that unit's rooms.
     */
    private boolean isOnlyOneUnit;
    /**
     * Shared by every presenter call and mutated through setUint to carry the chosen unit name, so
     * later refreshes and navigations see the last unit written into it.
     */
    private StatisticsDataRequest requestParam;
    private RelativeLayout rlParent;
    /**
     * Generic and network placeholders, both added over the list and kept hidden until a failure
     * callback shows exactly one of them.
     */
    private View mErrorView;
    private View mNetworkErrorView;
    /**
     * Read once here for the tap gate and the single-unit decision; onResume and onPause fetch the
     * user again instead of using this field.
     */
    private UserInfoBean userInfo;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_building_manager_fees_list);
        if (getIntent() != null) {
            requestParam = (StatisticsDataRequest) getIntent().getSerializableExtra("data");
            // With no request there is nothing to load or title the page with, so the activity
            // closes.
            if (requestParam == null) {
                finish();
            }
        }
        userInfo = UserInfoUtils.getInstance().getUserInfo();
        // The adapter starts empty with data type 2, the value the unit list uses; room mode later
        // switches it to 3.
        mAdapter = new ManagerFeesAdapter(UnitsPropertyManagerFeesListActivity.this, 2, new ArrayList<PropertyManagerFeesBean>());
    }


    @Override
    protected void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mSrlRefresh = (SmartRefreshLayout) findViewById(R.id.srl_refresh);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        rlParent = (RelativeLayout) findViewById(R.id.rl_parent);
        // Must come after rl_parent is found, because both placeholder views are added into it.
        initPlaceholderViews();
    }

    private void initPlaceholderViews() {
        // Both placeholders share this listener, so a retry always restarts from a unit request,
        // even after a room failure.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.loadUnitData(requestParam);
            }
        };
        mErrorView = ErrorViewFactory.createErrorView(mContext, onClickListener);
        mErrorView.setVisibility(View.GONE);
        // Added at full size over the list, so making it visible covers the content area.
        rlParent.addView(mErrorView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mNetworkErrorView = ErrorViewFactory.createNetworkErrorView(mContext, onClickListener);
        mNetworkErrorView.setVisibility(View.GONE);
        rlParent.addView(mNetworkErrorView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void setListener() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Shows the building name until a single-unit response replaces it with the unit name.
        mTvTitle.setText(requestParam.getBuildingName());
        // Header and footer are built with mode DISABLED, and below refresh is enabled while
        // load-more and auto-load are off, so only pull-down refresh does anything; onLoadMore
        // stays empty.
        RefreshHeaderLayout headLayout = new RefreshHeaderLayout(mContext, PullToRefreshBase.Mode.DISABLED, null);
        mSrlRefresh.setRefreshHeader(headLayout);
        RefreshFooterLayout footLayout = new RefreshFooterLayout(mContext, PullToRefreshBase.Mode.DISABLED, null);
        mSrlRefresh.setRefreshFooter(footLayout);
        mSrlRefresh.setEnableAutoLoadMore(false);
        mSrlRefresh.setEnableRefresh(true);
        mSrlRefresh.setEnableLoadMore(false);
        mSrlRefresh.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {

            }

            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
                // In room mode this reloads the rooms of the unit already stored in the request;
                // otherwise it reloads units, which can switch the page into room mode again.
                if (isOnlyOneUnit) {
                    presenter.loadRoomData(requestParam);
                } else {
                    presenter.loadUnitData(requestParam);
                }
            }
        });

        llm = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setClickListener(new ManagerFeesAdapter.OnItemClickListener() {
            @Override
            public void onClick(PropertyManagerFeesBean bean) {
                // Taps act only when the user is known, the account tag is not 7 and the row is
                // non-null; for tag-7 accounts rows do nothing.
                if (userInfo != null && userInfo.getHkAccountTag() != 7
                        && bean != null && requestParam != null) {
                    addClickBuriedPoint(bean);
                    if (isOnlyOneUnit) {
                        // In room mode a tap opens the archive of the tapped house, using its data
                        // id, room id and name.
                        PageNavigator.openHouseArchives(mContext, bean.getDataId(), bean.getBossRoomId(), bean.getDataName());
                    } else {
                        // In unit mode the tapped unit's name is written into the shared request
                        // before it is passed on, so the next page lists that unit's rooms.
                        requestParam.setUint(bean.getDataName());
                        PageNavigator.openRoomsPropertyManagerFees(mContext, requestParam);
                    }
                }
            }
        });
    }

    private void addClickBuriedPoint(PropertyManagerFeesBean bean) {
        // Repeats the tap gate so the event is logged only under the same conditions; the event
        // name depends on whether rooms or units are listed.
        if (bean != null && requestParam != null && userInfo != null && userInfo.getHkAccountTag() != 7) {
            if (isOnlyOneUnit) {
                QDAnalysisManager.getInstance().onEvent("event_Propertyfee_Buildinglist_Unitlist_houseClick");
            } else {
                QDAnalysisManager.getInstance().onEvent("event_Propertyfee_Buildinglist_UnitlistClick");
            }
        }
    }

    @Override
    protected void onProcess() {
        // The first load always asks for units; the loading dialog is dismissed by clearDialogs in
        // the unit callbacks.
        showLoading();
        presenter.loadUnitData(requestParam);
    }

    @Override
    public RoomUnitFeesView createView() {
        return this;
    }

    @Override
    public UnitRoomDataPresenter createPresenter() {
        return new UnitRoomDataPresenterImpl();
    }

    @Override
    public void getUnitDataSuccess(PropertyManagerFeesResponse response) {
        // Resets the page to a visible list with both placeholders hidden. A null response changes
        // nothing else, while a non-null one rebuilds every row starting with a header row of view
        // type 1 built from the response's summary fields.
        clearDialogs();
        mSrlRefresh.finishRefresh();
        mRecyclerView.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
        mNetworkErrorView.setVisibility(View.GONE);
        if (response != null) {
            List<PropertyManagerFeesBean> items = new ArrayList<>();
            PropertyManagerFeesBean headerItem = new PropertyManagerFeesBean();
            PropertyFeesHeaderBean propertyFeesHeaderBean = new PropertyFeesHeaderBean();
            propertyFeesHeaderBean.setBuildingList(false);
            propertyFeesHeaderBean.setDescription(response.getDescription());
            propertyFeesHeaderBean.setDateDesc(response.getDateDesc());
            propertyFeesHeaderBean.setPaymentRate(response.getPaymentRate());
            propertyFeesHeaderBean.setTitle(response.getTitle());
            headerItem.setHeaderBean(propertyFeesHeaderBean);
            headerItem.setViewType(1);
            items.add(headerItem);

            List<PropertyManagerFeesBean> paymentStatisticsVoList = response.getPaymentStatisticsVoList();
            // An empty or null list gives the header plus one empty-state row of view type 2.
            if (CollectionUtils.isEmpty(paymentStatisticsVoList)) {
                //空
                PropertyManagerFeesBean emptyPropertyManagerFeesBean = new PropertyManagerFeesBean();
                emptyPropertyManagerFeesBean.setViewType(2);
                items.add(emptyPropertyManagerFeesBean);
                mAdapter.setBeans(items);
            } else {
                // Example: a response with one unit keeps that single row in the unit list for a
                // tag-7 account; for any other account it skips the unit list and loads that
                // unit's rooms.
                if (paymentStatisticsVoList.size() == 1) {
                    //只有一个，直接跳到房间列表
                    if (userInfo != null && userInfo.getHkAccountTag() == 7) {
                        isOnlyOneUnit = false;
                        mAdapter.setDataType(2);
                        for (PropertyManagerFeesBean bean : paymentStatisticsVoList) {
                            if (bean != null) {
                                bean.setViewType(0);
                            }
                        }
                        items.addAll(paymentStatisticsVoList);
                        mAdapter.setBeans(items);
                    } else {
                        isOnlyOneUnit = true;
                        mAdapter.setDataType(3);
                        // Storing the unit name in the request makes loadRoomData and later
                        // refreshes target this unit; no rows are set here, because
                        // getRoomDataSuccess will supply them.
                        PropertyManagerFeesBean bean = paymentStatisticsVoList.get(0);
                        if (bean != null && requestParam != null) {
                            requestParam.setUint(bean.getDataName());
                            mTvTitle.setText(bean.getDataName());
                        }
                        presenter.loadRoomData(requestParam);
                    }
                } else {
                    //多个单元
                    isOnlyOneUnit = false;
                    // With two or more units every non-null entry becomes a view type 0 row after
                    // the header, and the adapter goes back to data type 2.
                    mAdapter.setDataType(2);
                    for (PropertyManagerFeesBean bean : paymentStatisticsVoList) {
                        if (bean != null) {
                            bean.setViewType(0);
                        }
                    }
                    items.addAll(paymentStatisticsVoList);
                    mAdapter.setBeans(items);
                }
            }
        }
    }

    @Override
    public void getUnitDataFailure(ApiException e) {
        // Stops the refresh animation, then for a non-null error shows its message, hides the list
        // and shows the network placeholder for NETWORK_ERROR codes or the generic one for any
        // other code.
        clearDialogs();
        mSrlRefresh.finishRefresh();
        if (e != null) {
            ToastHelper.showCustomToast(mContext, e.getMessage());
            mRecyclerView.setVisibility(View.GONE);
            if (e.getCode() == ApiException.ERROR.NETWORK_ERROR) {
                mErrorView.setVisibility(View.GONE);
                mNetworkErrorView.setVisibility(View.VISIBLE);
            } else {
                mErrorView.setVisibility(View.VISIBLE);
                mNetworkErrorView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void getRoomDataSuccess(PropertyManagerFeesResponse response) {
        // Builds rows the same way as the unit callback but never changes mode: the header, then
        // either one empty-state row or every room as view type 0, always handed to the adapter.
        mSrlRefresh.finishRefresh();
        if (response != null) {
            List<PropertyManagerFeesBean> items = new ArrayList<>();
            PropertyManagerFeesBean headerItem = new PropertyManagerFeesBean();
            PropertyFeesHeaderBean propertyFeesHeaderBean = new PropertyFeesHeaderBean();
            propertyFeesHeaderBean.setBuildingList(false);
            propertyFeesHeaderBean.setDescription(response.getDescription());
            propertyFeesHeaderBean.setDateDesc(response.getDateDesc());
            propertyFeesHeaderBean.setPaymentRate(response.getPaymentRate());
            propertyFeesHeaderBean.setTitle(response.getTitle());
            headerItem.setHeaderBean(propertyFeesHeaderBean);
            headerItem.setViewType(1);
            items.add(headerItem);

            List<PropertyManagerFeesBean> paymentStatisticsVoList = response.getPaymentStatisticsVoList();
            if (CollectionUtils.isEmpty(paymentStatisticsVoList)) {
                PropertyManagerFeesBean emptyPropertyManagerFeesBean = new PropertyManagerFeesBean();
                emptyPropertyManagerFeesBean.setViewType(2);
                items.add(emptyPropertyManagerFeesBean);
            } else {
                for (PropertyManagerFeesBean bean : paymentStatisticsVoList) {
                    if (bean != null) {
                        bean.setViewType(0);
                    }
                }
                items.addAll(paymentStatisticsVoList);
            }
            mAdapter.setBeans(items);
        }
    }

    @Override
    public void getRoomDataFailure(ApiException e) {
        // Chooses between the two placeholders by the same rule as the unit failure, and a retry
        // from either one issues a unit request.
        mSrlRefresh.finishRefresh();
        if (e != null) {
            ToastHelper.showCustomToast(mContext, e.getMessage());
            mRecyclerView.setVisibility(View.GONE);
            if (e.getCode() == ApiException.ERROR.NETWORK_ERROR) {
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
        // The page name depends on the mode and, for the unit list, on whether the freshly read
        // account tag is 7; onPause mirrors these three branches.
        if (isOnlyOneUnit) {
            QDAnalysisManager.getInstance().onPageStart("Propertyfee_Buildinglist_Unitlist_houselist");
        } else {
            UserInfoBean userInfo = UserInfoUtils.getInstance().getUserInfo();
            if (userInfo != null && userInfo.getHkAccountTag() == 7) {
                QDAnalysisManager.getInstance().onPageStart("ManagementDataPropertyfee_Building_Unitlist");
            } else {
                QDAnalysisManager.getInstance().onPageStart("Propertyfee_Buildinglist_Unitlist");
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This ends the same page names that onResume starts.
        if (isOnlyOneUnit) {
            QDAnalysisManager.getInstance().onPageEnd("Propertyfee_Buildinglist_Unitlist_houselist");
        } else {
            UserInfoBean userInfo = UserInfoUtils.getInstance().getUserInfo();
            if (userInfo != null && userInfo.getHkAccountTag() == 7) {
                QDAnalysisManager.getInstance().onPageEnd("ManagementDataPropertyfee_Building_Unitlist");
            } else {
                QDAnalysisManager.getInstance().onPageEnd("Propertyfee_Buildinglist_Unitlist");
            }
        }
    }
}
