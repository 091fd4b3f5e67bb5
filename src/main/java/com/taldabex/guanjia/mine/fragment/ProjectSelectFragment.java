/*
 * A breadcrumb step that lists projects loaded by RegionPresenter and adds a breadcrumb for the
 * tapped one. newInstance stores fromType and showMineProject as arguments, and onQdCreated reads
 * them back. onProcess sets up the adapter and calls refreshPage, which loads either the user's
 * own projects or the full region list. The presenter's result goes to getRegionListDataSuccess or
 * getRegionListDataFailure. A ModifyRoomSuccessEvent from the event bus changes the text shown
 * when a later load returns no projects.
 */
package com.taldabex.guanjia.mine.fragment;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.mine.contract.RegionListContract2;
import com.taldabex.guanjia.mine.adapter.ProjectSelectAdapter;
import com.taldabex.guanjia.mine.bean.ModifyRoomSuccessEvent;
import com.taldabex.guanjia.mine.bean.ProjectInfoBean;
import com.taldabex.guanjia.mine.bean.RegionListResponse;
import com.taldabex.guanjia.mine.presenter.RegionPresenter;
import com.taldabex.guanjia.util.view.ErrorViewFactory;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.adapter.GJBaseRecyclerViewAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProjectSelectFragment extends BreadCrumbsFragment<RegionListContract2.RegionListView, RegionListContract2.RegionListPresenter>
        implements RegionListContract2.RegionListView {

    private ConstraintLayout rootView;

    private RecyclerView mProjectList;
    private TextView tvEmpty;

    /**
     * Passed to the adapter as its mode on each successful load; the value 0 together with
     * showMineProject lets the modify hint be armed.
     */
    private int fromType;
    private ProjectSelectAdapter projectSelectAdapter;

    private View mErrorView;
    /**
     * Picks between reloadRegionList and getRegionListData, and is passed to the adapter's
     * constructor.
     */
    private boolean isShowMineProject;

    /**
     * The last list loaded; a failed reload keeps showing it when it is non-empty.
     */
    private List<ProjectInfoBean> projectInfoExtList;

    //重新配房时是否提示项目未配置房号
    private boolean showModifyHint;

    @Override
    public RegionListContract2.RegionListView createView() {
        return this;
    }

    @Override
    public RegionListContract2.RegionListPresenter createPresenter() {
        return new RegionPresenter();
    }

    /**
     * The argument keys here must match the ones read in onQdCreated.
     */
    public static ProjectSelectFragment newInstance(int fromType,boolean showMineProject) {
        ProjectSelectFragment cpf = new ProjectSelectFragment();
        //将参数设置给Fragment
        Bundle args = new Bundle();
        args.putInt("sourceFromType", fromType);
        args.putBoolean("showMineProject",showMineProject);
        cpf.setArguments(args);

        return cpf;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_project_select;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so onEvent is only delivered between the
        // two.
        EventBusManager.getInstance().register(this);
        Bundle args = getArguments();
        if (args != null) {
            // Missing arguments leave fromType at 0 and isShowMineProject false.
            fromType = args.getInt("sourceFromType", 0);
            isShowMineProject=args.getBoolean("showMineProject",false);
        }
    }

    @Override
    protected void initView() {
        rootView = (ConstraintLayout) findViewById(R.id.root_view);
        mProjectList = (RecyclerView) findViewById(R.id.project_list);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);

        // The retry button repeats the same presenter choice as refreshPage.
        mErrorView = ErrorViewFactory.createErrorView(getActivity(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                if (isShowMineProject) {
                    presenter.reloadRegionList();
                } else {
                    presenter.getRegionListData();
                }
            }
        });
        mErrorView.setVisibility(View.GONE);
        // The error view is added over the whole root and stays hidden until a load fails with no
        // projects shown.
        rootView.addView(mErrorView, new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onProcess() {
        projectSelectAdapter = new ProjectSelectAdapter(mContext,isShowMineProject);
        mProjectList.setLayoutManager(new LinearLayoutManager(mContext));
        mProjectList.setAdapter(projectSelectAdapter);
        projectSelectAdapter.setOnItemClickListener(new GJBaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
                // Without a breadcrumb listener, taps are ignored.
                if (getOnBreadCrumbAddListener() != null) {
                    ProjectInfoBean data = projectSelectAdapter.getItem(position);
                    if (data != null) {
                        // The breadcrumb carries the display text under "content" and the id under
                        // "projectId".
                        Map<String, String> bread = new HashMap<>();
                        bread.put("content", data.getProjectName());
                        bread.put("projectId", data.getProjectId());
                        getOnBreadCrumbAddListener().onBreadCrumbAdd(bread);
                    }
                }
            }
        });
        refreshPage();
    }


    /**
     * 刷新页面
     */
    @Override
    public void refreshPage() {
        showLoading();
        if (isShowMineProject) {
            presenter.reloadRegionList();
        } else {
            presenter.getRegionListData();
        }
    }


    @Override
    public void getRegionListDataSuccess(RegionListResponse regionListResponse) {
        clearDialogs();
        mProjectList.setVisibility(View.VISIBLE);
        mErrorView.setVisibility(View.GONE);
        // The mode is set before the list, so the new rows are drawn in the current mode.
        projectSelectAdapter.setMode(fromType);
        projectInfoExtList = regionListResponse.getProjectInfoExtList();
        projectSelectAdapter.setList(projectInfoExtList);

        if (projectInfoExtList != null && projectInfoExtList.size() > 0) {
            mProjectList.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
        } else {
            mProjectList.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);

            // The hint appears only after a ModifyRoomSuccessEvent has armed it; otherwise the
            // empty text is blanked.
            if (showModifyHint) {
                tvEmpty.setText(getResources().getString(R.string.select_project_no_dispatch));
            }  else {
                tvEmpty.setText("");
            }
        }
    }


    @Override
    public void getRegionListDataFailure(String errMsg) {
        clearDialogs();
        ToastHelper.showCustomToast(mContext, errMsg);
        // A failure with projects already on screen only shows a toast; the error view replaces
        // the list only when nothing is loaded.
        if (projectInfoExtList == null || projectInfoExtList.isEmpty()) {
            mProjectList.setVisibility(View.GONE);
            mErrorView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        EventBusManager.getInstance().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ModifyRoomSuccessEvent event) {
        // The flag is never reset, so after one event every later empty result shows the
        // not-configured hint.
        if (fromType == 0 && isShowMineProject) {
            showModifyHint = true;
        }
    }

}
