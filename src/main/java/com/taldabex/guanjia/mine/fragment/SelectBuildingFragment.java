/*
 * Shows the buildings of a region as a selectable list that feeds a breadcrumb navigation.
 * newInstance packs the region id and source type, and onQdCreated reads them back and derives
 * isModifyMyBuilding for the adapter. refreshPage asks the presenter for the buildings; a
 * non-empty result refills allList and the adapter. Tapping a building hands its name, the region,
 * the building id and the source type to the breadcrumb add listener. The fragment registers on
 * the event bus when created and unregisters in onDestroy, so that a ModifyRoomSuccessEvent in
 * modify mode can switch the empty-list text.
 */
package com.taldabex.guanjia.mine.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.mine.contract.BuildingInfoContract;
import com.taldabex.guanjia.mine.adapter.BuildingSelectAdapter;
import com.taldabex.guanjia.mine.bean.BuildingInfoBean;
import com.taldabex.guanjia.mine.bean.BuildingInfoListResponse;
import com.taldabex.guanjia.mine.bean.ModifyRoomSuccessEvent;
import com.taldabex.guanjia.mine.presenter.SelectBuildingPresenter;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.adapter.GJBaseRecyclerViewAdapter;
import com.selvevio.sdk.http.exception.ApiException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 *    @描述：选择楼栋  楼栋由服务端返回
 */

public class SelectBuildingFragment
        extends BreadCrumbsFragment<BuildingInfoContract.BuildingInfoView, BuildingInfoContract.BuildingInfoPresenter>
        implements BuildingInfoContract.BuildingInfoView {


    public static final String INTENT_REGION_ID = "intent_region_id";

    /**
     * Empty until arguments arrive. If the bundle lacks the key, getString returns null and null
     * is sent to the presenter.
     */
    private String mRegionId = "";
    private int sourceType = INTENT_SOURCE_MANAGER;
    private RecyclerView mRecyclerView;
    private TextView mTvEmpty;
    private BuildingSelectAdapter adapter;
    private List<BuildingInfoBean> allList = new ArrayList<>();
    /**
     * Set only by the event handler in modify mode, and read only when a list response arrives, so
     * it affects the empty text of the next load.
     */
    private boolean showModifyHint;//有调岗信息为true
    /**
     * 员工编辑页面时为true，传给列表适配器
     */
    private boolean isModifyMyBuilding;
    // 跳转页面标识 区分是管家还是员工
    public static final String INTENT_TYPE_SOURCE = "intent_type_source";
    /**
     * Source codes: 1 is the manager flow, 2 is an employee being added, and 3 is an employee
     * being edited.
     */
    public static final int INTENT_SOURCE_MANAGER = 1;
    public static final int INTENT_SOURCE_EMPLOYEE_ADD = 2;
    public static final int INTENT_SOURCE_EMPLOYEE_MODIFY = 3;


    public static SelectBuildingFragment newInstance(String regionId, int sourceType) {
        SelectBuildingFragment fragment = new SelectBuildingFragment();
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_REGION_ID, regionId);
        bundle.putInt(INTENT_TYPE_SOURCE, sourceType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_select_building;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // This registration is paired with the unregister in onDestroy. Without that pairing the
        // bus would keep delivering events to a destroyed fragment.
        EventBusManager.getInstance().register(this);
        Bundle bundle = getArguments();
        if (null != bundle) {
            mRegionId = bundle.getString(INTENT_REGION_ID);
            // A missing key falls back to the manager source.
            sourceType = bundle.getInt(INTENT_TYPE_SOURCE, INTENT_SOURCE_MANAGER);
        }
        // Add and manager give false. Modify, and any other value such as 4, give true.
        if (INTENT_SOURCE_EMPLOYEE_ADD == sourceType || INTENT_SOURCE_MANAGER == sourceType) {//员工添加或管家
            isModifyMyBuilding = false;
        } else {//员工编辑
            // Employee-edit mode. Note that the adapter reads this flag only once, when it is
            // built on the first non-empty response.
            isModifyMyBuilding = true;
        }


    }

    @Override
    protected void initView() {

        mRecyclerView = (RecyclerView) findViewById(R.id.rv);
        mTvEmpty = (TextView) findViewById(R.id.tv_empty);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void onProcess() {
        refreshPage();
    }

    @Override
    public BuildingInfoContract.BuildingInfoView createView() {
        return this;
    }

    @Override
    public BuildingInfoContract.BuildingInfoPresenter createPresenter() {
        return new SelectBuildingPresenter();
    }

    @Override
    public void getBuildingInfoListSuccess(BuildingInfoListResponse response) {

        // The empty text is chosen before the data check so it is already correct if the list
        // turns out empty.
        if (showModifyHint) {//调岗信息
            mTvEmpty.setText(getResources().getString(R.string.select_building_no_dispatch));
        } else {
            mTvEmpty.setText(getResources().getString(R.string.select_building_empty));
        }
        // A null response or an empty list only shows the empty view. allList keeps its previous
        // contents in that case.
        if (response != null && response.getBuildingInfoList() != null && response.getBuildingInfoList().size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mTvEmpty.setVisibility(View.GONE);
            // allList is cleared and refilled in place rather than replaced. Item clicks read from
            // it by position.
            allList.clear();
            allList.addAll(response.getBuildingInfoList());
            refreshAdapter();
        } else {//无数据
            mRecyclerView.setVisibility(View.GONE);
            mTvEmpty.setVisibility(View.VISIBLE);
        }
    }

    private void refreshAdapter() {

        // The adapter is built once, on the first non-empty response. Later responses only notify
        // it of changed data.
        if (adapter == null) {
            adapter = new BuildingSelectAdapter(mContext, allList, new GJBaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                    BuildingInfoBean item = allList.get(position);

                    // Nothing happens when no breadcrumb listener is set or the item is null.
                    if (null != getOnBreadCrumbAddListener() && null != item) {

                        Map<String, String> values = new HashMap<>();
                        values.put("content", item.getBuildingName());
                        values.put("regionId", mRegionId);
                        values.put("buildingId", item.getBuildingId());
                        // All values are strings, so the source type is passed as, for example,
                        // "3".
                        values.put("sourceType", String.valueOf(sourceType));

                        getOnBreadCrumbAddListener().onBreadCrumbAdd(values);

                    }

                }
            }, isModifyMyBuilding);
            mRecyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getBuildingInfoListFailure(ApiException e) {
        // A null exception shows no toast.
        if (null != e) {
            showErrorCommonToast(e.getMessage());
        }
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
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Dialogs are cleared and the bus registration is removed before the base class tears
        // down.
        clearDialogs();
        EventBusManager.getInstance().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ModifyRoomSuccessEvent event) {
        // The event only changes state in edit mode. The manager and add flows ignore it.
        if (INTENT_SOURCE_EMPLOYEE_MODIFY == sourceType) {//编辑页面 调岗成功标志
            showModifyHint = true;
        }
    }

    @Override
    public void refreshPage() {
        presenter.loadBuildingInfo(mRegionId, sourceType);
    }
}
