/*
 * Shows a paged, pull-to-refresh list of assign entries for the assign type passed in the fragment
 * arguments. getData builds the adapter, whose tap handlers hand skip strings to SkipManager, and
 * then asks for page 1. Pull down reloads page 1 and pull up asks for pageNo. The presenter
 * reports back through the listener methods: a successful result replaces the list when pageNo is
 * 1 or appends to it otherwise, then either advances pageNo or marks the list as having no more
 * items. getData uses assignList, so it needs initView to have run first.
 */
package com.taldabex.guanjia.business.task.fragment;

import android.os.Bundle;
import android.widget.ListView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.task.adapter.TaskAssignListAdapter;
import com.taldabex.guanjia.business.task.bean.TaskAssignBean;
import com.taldabex.guanjia.business.task.bean.TaskAssignBtnBean;
import com.taldabex.guanjia.business.task.presenter.TaskAssignPresenter;
import com.taldabex.guanjia.framework.fragment.GJBaseFragment;
import com.taldabex.guanjia.global.business.skipmodel.SkipManager;
import com.selvevio.sdk.utils.NumUtil;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.List;

public class TaskAssignListFragment extends GJBaseFragment implements TaskAssignListFragmentListener {

    private RefreshableListView assignList;

    /**
     * Sent with every request and also used to decide whether more pages remain.
     */
    private int pageSize = 10;
    /**
     * Holds the next page to request: it is reset to 1 for the first page and advanced only after
     * a successful load that reports more data.
     */
    private int pageNo;

    public static final String TaskAssignType = "assignType";

    /**
     * Values read from the arguments under TaskAssignType; a missing key reads as 0, so
     * TypeToAssign is the default.
     */
    public static final int TypeToAssign = 0;
    public static final int TypeAssigned = 1;

    private int assignType;

    /**
     * Created along with the fragment and given this fragment, so results arrive through
     * onGetTaskAssignListSuccess and onGetTaskAssignListFail.
     */
    private TaskAssignPresenter taskAssignPersenter = new TaskAssignPresenter(this);

    private TaskAssignListAdapter taskAssignListAdapter;

    @Override
    protected int getQdContentView() {
        return R.layout.task_fragment_assign_list;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    private void assignViews() {
        assignList = (RefreshableListView) findViewById(R.id.assign_list);
    }

    @Override
    protected void initView() {
        assignViews();
    }

    @Override
    protected void setListener() {
        assignList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getFirstPageData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                getMorePageData();
            }
        });
    }

    @Override
    protected void getData() {
        // The arguments must be set, or this call fails.
        assignType = getArguments().getInt(TaskAssignType);
        taskAssignListAdapter = new TaskAssignListAdapter(mContext, new TaskAssignListAdapter.ClickListener() {
            @Override
            public void onBodyClick(TaskAssignBean taskAssignBean, Integer position) {
                // A body tap opens the entry's own skip, while a button tap below opens that
                // button's skipModel.
                SkipManager.getInstance().toSkipPage(mContext, taskAssignBean.getSkip());
            }

            @Override
            public void onBtnClick(TaskAssignBean taskAssignBean, Integer position, TaskAssignBtnBean btnBean) {
                SkipManager.getInstance().toSkipPage(mContext, btnBean.getSkipModel());
            }
        });
        assignList.setAdapter(taskAssignListAdapter);

        getFirstPageData();
    }

    @Override
    protected void getFirstPageData() {
        pageNo = 1;
        taskAssignPersenter.getTaskAssignList(assignType, "", "", pageNo, pageSize);
    }

    @Override
    protected void getMorePageData() {
        // Reuses pageNo as already advanced by the last successful load, so after page 1 succeeds
        // with more data this asks for page 2.
        taskAssignPersenter.getTaskAssignList(assignType, "", "", pageNo, pageSize);
    }

    @Override
    public void onGetTaskAssignListSuccess(List<TaskAssignBean> assignBeans, Integer totalCount) {
        // Ends the refresh indicator before the list changes, for both the first page and later
        // pages.
        assignList.onRefreshComplete();
        // The response carries no page number, so it is matched to a page through the current
        // pageNo field alone.
        if (pageNo == 1) {
            taskAssignListAdapter.setList(assignBeans);
        } else {
            taskAssignListAdapter.addMoreData(assignBeans);
        }
        // When more data remains, pageNo moves on, for example from 1 to 2, so the next pull up
        // fetches the following page.
        if (NumUtil.hasMoreData(pageNo, pageSize, totalCount)) {
            pageNo++;
        } else {
            assignList.setNoMore();
        }
    }

    @Override
    public void onGetTaskAssignListFail() {
        // pageNo is left unchanged, so the next pull up asks for the same page again.
        assignList.onRefreshComplete();
    }

    /**
     * Lets outside callers reload from page 1, which then replaces the whole list.
     */
    public void refresh() {
        getFirstPageData();
    }
}
