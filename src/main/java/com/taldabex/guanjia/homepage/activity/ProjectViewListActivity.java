/*
 * Lists the user's projects in pages and lets each one be followed or unfollowed. onProcess and
 * pull-down load page 1, and pull-up loads the next page. initPtojectListView replaces or extends
 * projectInfoListBeans, which the adapter shares, and errorCloseprogress undoes a failed page
 * advance. The adapter's click callback follows or unfollows through the presenter but refuses to
 * unfollow the only followed project. notifyProjectList reloads page 1 and sets isRefresh, so
 * every later result or error posts a "refresh" EventBus message.
 */
package com.taldabex.guanjia.homepage.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.activity.BlueBaseTitleActivity;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.homepage.adapter.ProJectListAdapter;
import com.taldabex.guanjia.homepage.bean.ProjectBean;
import com.taldabex.guanjia.homepage.presenter.ProjectListPresenter;
import com.taldabex.guanjia.homepage.view.ProjectListView;
import com.taldabex.guanjia.wiget.EventMessage;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableListView;
import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * description：选择项目视图
 */
public class ProjectViewListActivity extends BlueBaseTitleActivity<ProjectListView, ProjectListPresenter> implements ProjectListView,
        ProJectListAdapter.ItemClickListener {
    private ProJectListAdapter projectlistAdapter;
    int pageNum = 1;
    int pageSize = 10;
    private List<ProjectBean.ProjectInfoListBean> projectInfoListBeans = new ArrayList<>();
    /**
     * Set only by notifyProjectList and never reset, so once true it stays true for the rest of
     * the activity.
     */
    private boolean isRefresh = false;
    private ActionSheet actionSheet;
    private RefreshableListView gv_project_list;
    /**
     * True when the activity was started with a "title" extra. It hides the tip and is handed to
     * the adapter.
     */
    private boolean mIsFromPersonnel;
    private TextView mTip;
    /**
     * Marks a pull-up request in flight so a failure can undo its pageNum increment.
     */
    private boolean mLoadingMore = false;

    @Override
    public ProjectListView createView() {
        return this;
    }

    @Override
    public ProjectListPresenter createPresenter() {
        return new ProjectListPresenter();
    }

    @Override
    protected String getTitleText() {
        return "我的项目";
    }

    @Override
    protected int getQdContentView() {
        return R.layout.activity_project_view_list;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        if (getIntent().hasExtra("title")) {
            setTitleTv(getIntent().getStringExtra("title"));
            mIsFromPersonnel = true;
        }
    }

    @Override
    protected void initView() {
        mTip = (TextView) findViewById(R.id.tv_activity_project_view_list_tip);
        gv_project_list = (RefreshableListView) findViewById(R.id.gv_project_list);
        gv_project_list.setMode(PullToRefreshBase.Mode.BOTH);
        if (mIsFromPersonnel) {
            mTip.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListener() {
        gv_project_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                pageNum = 1;
                mLoadingMore = false;
                presenter.loadProjectList(pageNum, pageSize);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                pageNum++;
                mLoadingMore = true;
                presenter.loadProjectList(pageNum, pageSize);
            }
        });
    }

    @Override
    protected void onProcess() {
        showLoading();
        presenter.loadProjectList(pageNum, pageSize);
    }

    @Override
    public void initPtojectListView(List<ProjectBean.ProjectInfoListBean> result) {
        clearDialogs();
        mLoadingMore = false;

        if (isRefresh) {
            EventMessage eventMessage = new EventMessage("refresh");
            EventBus.getDefault().post(eventMessage);
        }

        gv_project_list.setRefreshing(false);
        gv_project_list.onRefreshComplete();


        // Page 1 clears the list even when the result is empty, so an empty first page shows no
        // rows. An empty later page leaves the existing rows as they are.
        if (pageNum == 1) {
            projectInfoListBeans.clear();
        }
        if (result != null && result.size() > 0) {
            projectInfoListBeans.addAll(result);
        }
        // The adapter is created on the first result and bound to the same list object, so later
        // results only need a notify.
        if (projectlistAdapter == null) {
            projectlistAdapter = new ProJectListAdapter(this, projectInfoListBeans, mIsFromPersonnel, this);
            gv_project_list.setAdapter(projectlistAdapter);
        } else {
            projectlistAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void errorCloseprogress(String msg) {
        clearDialogs();
        ToastHelper.showLongToast(this, msg);
        // Example: a pull-up moves pageNum from 2 to 3 and the request fails. pageNum goes back to
        // 2, so the next pull-up asks for page 3 again.
        if (mLoadingMore && pageNum > 1) {
            pageNum--;
        }
        mLoadingMore = false;
        if (isRefresh) {
            EventMessage eventMessage = new EventMessage("refresh");
            EventBus.getDefault().post(eventMessage);
        }
        gv_project_list.setRefreshing(false);
        gv_project_list.onRefreshComplete();
    }

    @Override
    public void notifyProjectList() {
        showLoading();
        pageNum = 1;
        mLoadingMore = false;
        presenter.loadProjectList(pageNum, pageSize);
        isRefresh = true;
    }

    @Override
    public void click(View view) {
        // Projects with status 1 are collected before the click is handled. The action sheet's
        // callback uses their count to block unfollowing the last one.
        final List<ProjectBean.ProjectInfoListBean> followedList = new ArrayList<>();
        for (int i = 0; i < projectInfoListBeans.size(); i++) {
            ProjectBean.ProjectInfoListBean projectInfoListBean = projectInfoListBeans.get(i);
            if (projectInfoListBean.getStatus() == 1) {
                followedList.add(projectInfoListBean);
            }
        }

        // The clicked view's tag is read as the row's index into projectInfoListBeans.
        int tag = (int) view.getTag();
        final ProjectBean.ProjectInfoListBean projectInfo = projectInfoListBeans.get(tag);
        // Status 0 sends a follow request (1) at once. Any other status first asks for
        // confirmation and then sends an unfollow request (0).
        if (projectInfo.getStatus() == 0) {
            presenter.focusProject(projectInfo.getProjectId(), 1);
        } else {
            actionSheet = DialogUtil.showActionSheet(this, "确定不再关注此项目？", new String[]{"确定"}, false, new ActionSheet.ItemClikListener() {
                @Override
                public void onItemClick(ActionSheet sheet, int itemIndex) {
                    switch (itemIndex) {
                        case 0:
                            // With exactly one followed project, confirming only shows a toast and
                            // no request is sent.
                            if (followedList.size() == 1) {
                                ToastHelper.showLongToast(ProjectViewListActivity.this, "至少关注一个项目");
                            } else {
                                presenter.focusProject(projectInfo.getProjectId(), 0);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }, "取消",null);
        }
    }

}
