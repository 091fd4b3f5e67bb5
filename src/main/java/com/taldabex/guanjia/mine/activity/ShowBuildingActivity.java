/*
 * Lists the buildings of one project passed in by the caller. The project name and a serialized
 * building list are read from the intent in onQdCreated; onProcess needs that list to be read
 * already. onProcess wraps the list in a single MineProjectInfoBean and hands the adapter a
 * one-element list. A tap on an item opens the room page for that building, using its name and id.
 * Refresh and load-more are turned off, and the list does not scroll on its own.
 */
package com.taldabex.guanjia.mine.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.activity.BaseTitleActivity;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.mine.adapter.MineProjectAdapter;
import com.taldabex.guanjia.mine.bean.BuildingInfoBean;
import com.taldabex.guanjia.mine.bean.MineProjectInfoBean;
import com.taldabex.guanjia.mine.contract.MineBaseView;
import com.taldabex.guanjia.mine.presenter.ShowBuildingPresenter;
import com.selvevio.sdk.framework.adapter.GJBaseRecyclerViewAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ShowBuildingActivity extends BaseTitleActivity<MineBaseView, ShowBuildingPresenter> implements MineBaseView {
    @Override
    protected void initView() {
        mRvShowBuilding = (RecyclerView) findViewById(R.id.rv_show_room);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        mNoMoreData = (TextView) findViewById(R.id.tv_no_more_data);
        mNodata = (TextView) findViewById(R.id.proprietor_no_room_dispatch);
        // Both pull gestures are disabled, so the refresh layout only hosts the list.
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void setListener() {
        // The layout manager reports it cannot scroll vertically, so the RecyclerView itself never
        // scrolls.
        mRvShowBuilding.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
    }

    @Override
    protected void onProcess() {
        // The whole building list goes into one project bean, which is element 0 of
        // projectInfoBeanList.
        MineProjectInfoBean mineProjectInfoBean = new MineProjectInfoBean();
        mineProjectInfoBean.setBuildingInfoList(buildingInfoAllList);
        projectInfoBeanList.add(mineProjectInfoBean);
        mineProjectInfoAdapter = new MineProjectAdapter(mContext, projectInfoBeanList, 30);
        mRvShowBuilding.setAdapter(mineProjectInfoAdapter);
        mineProjectInfoAdapter.setOnItemClickListener(new GJBaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                // The position is used directly as an index into element 0's building list, and
                // that building's name and id are passed to the room page.
                PageNavigator.openShowRoom(mContext, projectInfoBeanList.get(0).getBuildingInfoList().get(position).getBuildingName(), projectInfoBeanList.get(0).getBuildingInfoList().get(position).getBuildingId());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Intent extra keys: the project name becomes the title, and the building list must be a
     * Serializable List of BuildingInfoBean.
     */
    public static final String PROJECT_NAME = "PROJECT_NAME";
    public static final String BUILDING_LIST = "BUILDING_LIST";

    private String mProjectName;
    private List<BuildingInfoBean> buildingInfoAllList;


    private RecyclerView mRvShowBuilding;
    private SmartRefreshLayout mSmartRefreshLayout;
    private TextView mNoMoreData;
    private TextView mNodata;
    private MineProjectAdapter mineProjectInfoAdapter;
    /**
     * Backing list handed to the adapter; onProcess adds exactly one bean to it.
     */
    List<MineProjectInfoBean> projectInfoBeanList = new ArrayList<>();


    @Override
    protected String getTitleText() {
        // The title is the project name from the intent, read in onQdCreated.
        return mProjectName;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.activity_show_building;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        mProjectName = getIntent().getStringExtra(PROJECT_NAME);
        // Unchecked cast of the serialized extra; without the extra, the list is null.
        buildingInfoAllList = (List<BuildingInfoBean>) getIntent().getSerializableExtra(BUILDING_LIST);
    }

    @Override
    public MineBaseView createView() {
        return this;
    }

    @Override
    public ShowBuildingPresenter createPresenter() {
        return new ShowBuildingPresenter();
    }

}
