/*
 * Lists projects as the entry point to family portraits, and each row opens that project's
 * building list. onProcess asks the presenter once for the region list, and the presenter replies
 * through the success or failure callback. Each reply sets the visibility of the header text,
 * divider, list, empty text and both error views so that only one of the list, empty or error
 * states shows. Tapping either error view reloads the same list.
 */
package com.taldabex.guanjia.mine.activity;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.activity.BaseTitleActivity;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.mine.adapter.MineProjectAdapter;
import com.taldabex.guanjia.mine.bean.FamilyPortraitProjectsResp;
import com.taldabex.guanjia.mine.bean.MineProjectInfoBean;
import com.taldabex.guanjia.mine.contract.RegionListContract;
import com.taldabex.guanjia.mine.presenter.RegionListPresenter;
import com.taldabex.guanjia.util.view.ErrorViewFactory;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.framework.adapter.GJBaseRecyclerViewAdapter;
import com.selvevio.sdk.http.exception.ApiException;

/**
 * 家庭画像列表
 */
public class FamilyPortraitProjectsActivity extends BaseTitleActivity<RegionListContract.RegionListView, RegionListContract.RegionListPresenter> implements RegionListContract.RegionListView {


    /**
     * Error placeholders are added over the content in initPlaceholderViews; both start hidden.
     */
    private View mNetErrorView;
    private View mDefaultErrorView;
    private TextView tvAllProject;
    private View line;
    private ConstraintLayout clParent;
    private RecyclerView recyclerView;
    private View mEmptyView;

    @Override
    protected String getTitleText() {
        return "家庭画像";
    }

    @Override
    protected int getQdContentView() {
        return R.layout.activity_family_portrait_projects;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
    }

    @Override
    public RegionListContract.RegionListView createView() {
        return this;
    }

    @Override
    public RegionListContract.RegionListPresenter createPresenter() {
        return new RegionListPresenter();
    }

    @Override
    protected void initView() {
        clParent = findViewById(R.id.root);
        tvAllProject = findViewById(R.id.tvAllProject);
        line = findViewById(R.id.line);
        recyclerView = findViewById(R.id.recyclerView);
        mEmptyView = findViewById(R.id.tv_no_data);
        initPlaceholderViews();
    }

    private void initPlaceholderViews() {
        View.OnClickListener retryListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry requests the whole list again; this screen has no paging.
                presenter.loadRegionList();
            }
        };
        mNetErrorView = ErrorViewFactory.createNetErrorView(mContext, retryListener);
        clParent.addView(mNetErrorView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mNetErrorView.setVisibility(View.GONE);
        mDefaultErrorView = ErrorViewFactory.createDefaultErrorView(mContext, retryListener);
        clParent.addView(mDefaultErrorView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        mDefaultErrorView.setVisibility(View.GONE);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void onProcess() {
        presenter.loadRegionList();
    }

    @Override
    public void getRegionListSuccess(FamilyPortraitProjectsResp response) {
        // A null response and an empty project list both lead to the empty view.
        if (response == null || CollectionUtils.isEmpty(response.getProjectList())) {
            tvAllProject.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
            mNetErrorView.setVisibility(View.GONE);
            mDefaultErrorView.setVisibility(View.GONE);
        } else {
            tvAllProject.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            mNetErrorView.setVisibility(View.GONE);
            mDefaultErrorView.setVisibility(View.GONE);
            // A new adapter is built over the response's list on each successful load; the third
            // argument is passed through as is.
            MineProjectAdapter mineProjectAdapter = new MineProjectAdapter(mContext, response.getProjectList(), 40);
            mineProjectAdapter.setOnItemClickListener(new GJBaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                    // Checks that the position is inside the list before reading the clicked
                    // project, whose name and id go to the buildings page.
                    if (response.getProjectList().size() > position) {
                        MineProjectInfoBean mineProjectInfoBean = response.getProjectList().get(position);
                        PageNavigator.getInstance().openFamilyPortraitBuildings(mContext, mineProjectInfoBean.getProjectName(), mineProjectInfoBean.getProjectId());
                    }
                }
            });
            recyclerView.setAdapter(mineProjectAdapter);
        }
    }

    @Override
    public void getRegionListFailure(ApiException exception) {
        if (exception != null) {
            showErrorCommonToast(exception.getMessage());
        }
        // A failure hides the content and the empty view whatever was shown before, since this
        // screen keeps no earlier list to fall back on.
        tvAllProject.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.GONE);
        //判断是否有网络
        if (exception != null && exception.getCode() == ApiException.ERROR.NETWORK_ERROR) {
            // A network error code shows the network view; any other code, or a null exception,
            // shows the default view.
            mNetErrorView.setVisibility(View.VISIBLE);
            mDefaultErrorView.setVisibility(View.GONE);
        } else {
            mNetErrorView.setVisibility(View.GONE);
            mDefaultErrorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loading display for the view contract; showLoading and clearDialogs are the base activity's.
     */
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
        // Dialogs are cleared before the base teardown so a loading dialog is not left on the
        // finishing activity.
        clearDialogs();
        super.onDestroy();
    }
}
