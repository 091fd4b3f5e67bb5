/*
 * Lists the buildings of one region and opens a building's houses on tap. The region name and id
 * come from the intent in onQdCreated. The name becomes the title, and the id is what onProcess
 * and both retry buttons pass to the presenter. The presenter answers through one success or
 * failure callback, and each callback sets the visibility of all four views (the list, the empty
 * text, the network error view and the default error view) so exactly one is shown. Loading
 * dialogs follow showLoadDialog and hideLoadDialog and are also cleared on destroy.
 */
package com.taldabex.guanjia.mine.activity;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.activity.BaseTitleActivity;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.mine.adapter.BuildingInfoAdapter;
import com.taldabex.guanjia.mine.bean.BuildingInfoBean;
import com.taldabex.guanjia.mine.bean.BuildingInfoListResponse;
import com.taldabex.guanjia.mine.contract.BuildingListContract;
import com.taldabex.guanjia.util.view.ErrorViewFactory;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.framework.adapter.GJBaseRecyclerViewAdapter;
import com.selvevio.sdk.http.exception.ApiException;

/**
 * 楼栋列表页面
 *
 */

public class FamilyPortraitBuildingsActivity extends BaseTitleActivity<BuildingListContract.BuildingListView, BuildingListContract.BuildingListPresenter> implements BuildingListContract.BuildingListView {


    /**
     * Intent extra keys; a missing name gives a null title, and a missing id is still sent to the
     * presenter as null.
     */
    public static final String INTENT_REGION_NAME = "intent_region_name";
    public static final String INTENT_REGION_ID = "intent_region_id";

    private String regionName;
    private String regionId;


    /**
     * Root layout; the two error views are added to it at runtime in initPlaceholderViews.
     */
    private ConstraintLayout clParent;
    private RecyclerView recyclerView;
    private View mNetErrorView;
    private View mDefaultErrorView;
    private View mEmptyView;

    @Override
    protected String getTitleText() {
        return regionName;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.activity_family_portrait_buildings;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        regionName = getIntent().getStringExtra(INTENT_REGION_NAME);
        regionId = getIntent().getStringExtra(INTENT_REGION_ID);
    }

    @Override
    public BuildingListContract.BuildingListView createView() {
        return this;
    }

    @Override
    public BuildingListContract.BuildingListPresenter createPresenter() {
        return new com.taldabex.guanjia.mine.presenter.BuildingListPresenter();
    }

    @Override
    protected void initView() {
        clParent = (ConstraintLayout) findViewById(R.id.root);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mEmptyView = findViewById(R.id.tv_no_data);
        // The error views must exist before any presenter callback, since both callbacks set their
        // visibility.
        initPlaceholderViews();
    }

    private void initPlaceholderViews() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from either error view repeats the same request with the id read from the
                // intent.
                presenter.loadBuildingListByRegionId(regionId);
            }
        };
        //初始化网络错误视图、默认错误视图
        mNetErrorView = ErrorViewFactory.createNetErrorView(mContext, onClickListener);
        // Match parent in both directions so the error view covers the root.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        clParent.addView(mNetErrorView, params);
        // Hidden until a failure callback shows it.
        mNetErrorView.setVisibility(View.GONE);

        mDefaultErrorView = ErrorViewFactory.createDefaultErrorView(mContext, onClickListener);
        LinearLayout.LayoutParams mDefaultErrorViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        clParent.addView(mDefaultErrorView, mDefaultErrorViewParams);
        mDefaultErrorView.setVisibility(View.GONE);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onProcess() {
        presenter.loadBuildingListByRegionId(regionId);

    }

    @Override
    public void getBuildingListByRegionIdSuccess(final BuildingInfoListResponse response) {
        // A null response and an empty building list both end in the empty view.
        if (null != response && !CollectionUtils.isEmpty(response.getBuildingInfoList())) {
            recyclerView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            mNetErrorView.setVisibility(View.GONE);
            mDefaultErrorView.setVisibility(View.GONE);
            // A new adapter is built on each success and replaces the previous one.
            BuildingInfoAdapter buildingInfoAdapter = new BuildingInfoAdapter(FamilyPortraitBuildingsActivity.this.mContext, response.getBuildingInfoList());
            buildingInfoAdapter.setOnItemClickListener(new GJBaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                    // The listener captures response, so a tap indexes the list this adapter was
                    // built from; a position past its end is ignored.
                    if (response.getBuildingInfoList().size() > position) {
                        BuildingInfoBean buildingInfoBean = response.getBuildingInfoList().get(position);
                        PageNavigator.getInstance().openFamilyPortraitHouses(FamilyPortraitBuildingsActivity.this.mContext,
                                buildingInfoBean.getBuildingName(), buildingInfoBean.getBuildingId());
                    }
                }
            });
            recyclerView.setAdapter(buildingInfoAdapter);
        } else {
            //数据为空显示无数据的view
            recyclerView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
            mNetErrorView.setVisibility(View.GONE);
            mDefaultErrorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void getBuildingListByRegionIdFailure(ApiException response) {
        // The toast appears only when there is an exception to read a message from.
        if (response != null) {
            showErrorCommonToast(response.getMessage());
        }
        //请求失败隐藏列表
        recyclerView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        // Only the network error code picks the network view; any other code, or a null exception,
        // shows the default error view.
        if (response != null && response.getCode() == ApiException.ERROR.NETWORK_ERROR) {
            mNetErrorView.setVisibility(View.VISIBLE);
            mDefaultErrorView.setVisibility(View.GONE);
        } else {
            mNetErrorView.setVisibility(View.GONE);
            mDefaultErrorView.setVisibility(View.VISIBLE);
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
    protected void onDestroy() {
        // Dismisses any loading dialog still open before the base class tears the activity down.
        clearDialogs();
        super.onDestroy();
    }
}
