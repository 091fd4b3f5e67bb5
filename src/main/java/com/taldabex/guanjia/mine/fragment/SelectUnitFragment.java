/*
 * Lists the units of one building and, on a tap, hands the chosen unit to the breadcrumb listener
 * so the next level can open. onQdCreated reads the arguments and registers on the event bus.
 * onProcess installs the adapter and calls refreshPage, and the presenter answers through
 * getUnitInfoListSuccess or getUnitInfoListFailure. A ModifyRoomSuccessEvent from the room page
 * changes only the text shown when the unit list comes back empty.
 */
package com.taldabex.guanjia.mine.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.mine.contract.UnitInfoContract;
import com.taldabex.guanjia.mine.adapter.SelectUnitAdapter;
import com.taldabex.guanjia.mine.bean.ModifyRoomSuccessEvent;
import com.taldabex.guanjia.mine.bean.SelectUnitListInfo;
import com.taldabex.guanjia.mine.bean.SelectUnitListResp;
import com.taldabex.guanjia.mine.presenter.SelectUnitPresenterImpl;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.adapter.GJBaseRecyclerViewAdapter;
import com.selvevio.sdk.http.exception.ApiException;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择单元信息
 */

public class SelectUnitFragment extends BreadCrumbsFragment<UnitInfoContract.UnitInfoView, UnitInfoContract.UnitInfoPresenter> implements UnitInfoContract.UnitInfoView {
    public static final String INTENT_REGION_ID = "intent_region_id";
    public static final String INTENT_BUILDING_ID = "intent_building_id";
    public static final String INTENT_TYPE_SOURCE = "intent_type_source";

    private String mRegionId;
    private String mBuildingId;
    private RecyclerView mRecyclerView;
    private TextView mTvNoData;
    /**
     * 2 when sourceType is 3, otherwise 1; sent with every unit-list load.
     */
    private int requestType = 1;
    private int sourceType;
    private SelectUnitAdapter selectUnitAdapter;
    private boolean isModifyMyBuilding;//是否是修改我的楼栋
    private boolean showModifyHint;//主动更新过后拉起该页面显示提示


    public static SelectUnitFragment newInstance(String regionId, String buildingId, int sourceType) {
        SelectUnitFragment fragment = new SelectUnitFragment();
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_REGION_ID, regionId);
        bundle.putString(INTENT_BUILDING_ID, buildingId);
        bundle.putInt(INTENT_TYPE_SOURCE, sourceType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_select_unit;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so the subscription lasts for the whole
        // fragment life.
        EventBusManager.getInstance().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mRegionId = bundle.getString(INTENT_REGION_ID);
            mBuildingId = bundle.getString(INTENT_BUILDING_ID);
            sourceType = bundle.getInt(INTENT_TYPE_SOURCE, 1);
        }
        if (3 == sourceType) {
            requestType = 2;
        } else {
            requestType = 1;
        }

        // Any source other than 1 or 2, including 3, counts as modifying; the flag is only passed
        // to the adapter.
        if (1 != sourceType && 2 != sourceType) {//修改我的楼栋
            isModifyMyBuilding = true;
        } else {
            isModifyMyBuilding = false;
        }
    }

    @Override
    protected void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mTvNoData = (TextView) findViewById(R.id.tv_no_data);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onProcess() {
        selectUnitAdapter = new SelectUnitAdapter(mContext, isModifyMyBuilding);
        selectUnitAdapter.setOnItemClickListener(new GJBaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                // The cast expects SelectUnitListInfo items in the adapter's list; with no
                // breadcrumb listener or a null item the tap is ignored.
                SelectUnitListInfo listBean = (SelectUnitListInfo) selectUnitAdapter.getList().get(position);
                if (getOnBreadCrumbAddListener() != null && listBean != null) {
                    // The unit goes under both content and unit. regionId comes from this page's
                    // arguments, buildingId comes from the tapped item, and sourceType is passed
                    // on as a string.
                    Map<String, String> map = new HashMap<>();
                    map.put("content", listBean.getUnit());
                    map.put("regionId", mRegionId);
                    map.put("buildingId", listBean.getBuildingId());
                    map.put("unit", listBean.getUnit());
                    map.put("sourceType", String.valueOf(sourceType));
                    getOnBreadCrumbAddListener().onBreadCrumbAdd(map);
                }
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(selectUnitAdapter);
        refreshPage();
    }

    @Override
    public UnitInfoContract.UnitInfoView createView() {
        return this;
    }

    @Override
    public UnitInfoContract.UnitInfoPresenter createPresenter() {
        return new SelectUnitPresenterImpl();
    }


    @Override
    public void getUnitInfoListSuccess(SelectUnitListResp selectUnitListResp) {
        // A null response, a null list and an empty list all take the empty branch.
        if (selectUnitListResp != null && selectUnitListResp.getUnitInfoList() != null && !selectUnitListResp.getUnitInfoList().isEmpty()) {
            mRecyclerView.setVisibility(View.VISIBLE);
            mTvNoData.setVisibility(View.GONE);
            selectUnitAdapter.setList(selectUnitListResp.getUnitInfoList());
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mTvNoData.setVisibility(View.VISIBLE);
            // showModifyHint picks the message used after a saved change; it is never reset, so
            // once set it applies to every later empty result on this instance.
            if (showModifyHint) {
                mTvNoData.setText(getResources().getString(R.string.select_unit_no_dispatch));
            } else {
                mTvNoData.setText(getResources().getString(R.string.select_unit_empty));
            }
        }
    }

    @Override
    public void getUnitInfoListFailure(ApiException e) {
        if (e != null) {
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
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        clearDialogs();
        // Unregistering before super stops the bus from delivering events to a destroyed fragment.
        EventBusManager.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread; only source 3 records the hint, and the unit list is not
     * reloaded here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ModifyRoomSuccessEvent event) {
        if (3 == sourceType) {
            showModifyHint = true;
        }
    }


    @Override
    public void refreshPage() {
        // Loads by building id and requestType; mRegionId is not sent and is only forwarded on a
        // tap.
        presenter.loadUnitInfoList(mBuildingId, requestType);
    }
}
