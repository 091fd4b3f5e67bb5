/*
 * Shows the reward tasks the user is completing as a pull-to-refresh list, with a header of
 * recommendation counts and a task-type filter popup opened from the title bar's right button.
 * onQdCreated creates a RewardTaskMinePresenter, and getData asks it for task types, header counts
 * and the first page. The presenter answers through the IView callbacks: updateTaskType,
 * updateHeader, updateView, notifyList, setIsLoadAll and stopRefresh. The popup is built only
 * inside updateTaskType, so the right-button click expects that callback to have run first.
 * Picking a different filter hands the chosen type back to the presenter, and pulling down or up
 * asks it for fresh or further pages.
 */
package com.taldabex.guanjia.business.service.rewardtask.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.mine.home.adapter.MineIncomeFilterGridViewAdapter;
import com.taldabex.guanjia.business.service.rewardtask.adapter.RewardTaskAccomplishListAdapter;
import com.taldabex.guanjia.business.service.rewardtask.bean.RewardTaskMineAccomplishBean;
import com.taldabex.guanjia.business.service.rewardtask.bean.RewardTaskMineMainBean;
import com.taldabex.guanjia.business.service.rewardtask.bean.RewardTaskTypeBean;
import com.taldabex.guanjia.business.service.rewardtask.contract.RewardMineContract;
import com.taldabex.guanjia.business.service.rewardtask.presenter.RewardTaskMinePresenter;
import com.taldabex.guanjia.framework.activity.GJTitleAbsBaseActivity;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.List;

/**
 * @category 奖励任务-我在完成
 */

public class RewardMineActivity extends GJTitleAbsBaseActivity implements RewardMineContract.IView {

    /**
     * Presenter behind every data request on this screen; it is set in onQdCreated and then used
     * by the refresh listener, the filter and getData.
     */
    private RewardMineContract.IPresenter mIPresenter;
    // 顶部的标题
    private TextView rewardRecommendAllTv;
    // 顶部的描述
    private TextView rewardRecommendDescTv;
    // PopupWindow对应的位置
    private View topLineView;
    // 可刷新的列表
    private RefreshableListView rewardLv;
    // Adapter
    private RewardTaskAccomplishListAdapter rewardTaskAccomplishListAdapter;
    // 筛选弹窗
    private PopupWindow taskTypeFilterAction;
    // 当前选中的筛选项,默认第一个
    private Integer currentFilterIndex = 0;

    @Override
    protected String getTitleText() {
        return "我在完成";
    }

    @Override
    protected int getQdContentView() {
        return R.layout.reward_activity_mine;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        mIPresenter = new RewardTaskMinePresenter(this);
    }

    private void assignViews() {
        topLineView = findViewById(R.id.top_line_view);

        rewardLv = (RefreshableListView) findViewById(R.id.reward_lv);
    }

    private void assignHeaderViews(View headerView) {
        rewardRecommendAllTv = (TextView) headerView.findViewById(R.id.reward_recommend_all_tv);
        rewardRecommendDescTv = (TextView) headerView.findViewById(R.id.reward_recommend_desc_tv);
    }

    @Override
    protected void initView() {
        assignViews();

        // BOTH enables pull-down and pull-up, which is why setListener registers an
        // OnRefreshListener2 that handles both directions.
        rewardLv.setMode(PullToRefreshBase.Mode.BOTH);
        View headerView = mInflater.inflate(R.layout.reward_activity_mine_list_header, null);
        assignHeaderViews(headerView);
        // The header goes onto the inner ListView here, before updateView first sets an adapter;
        // older ListView versions reject headers that are added after setAdapter.
        rewardLv.getRefreshableView().addHeaderView(headerView);

    }

    /**
     * Builds a full-screen popup with a grid of task types, and is called from updateTaskType.
     * Each call replaces taskTypeFilterAction with a new popup, and currentFilterIndex carries the
     * selection over into the new grid.
     */
    private void initFilterAction(List<RewardTaskTypeBean> rewardTaskTypeList) {

        View taskFilterView = LayoutInflater.from(mContext).inflate(R.layout.task_filter_view, null);
        // 点击背景关闭弹窗
        TextView background = (TextView) taskFilterView.findViewById(R.id.header_action_back);
        background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing this way also runs the OnDismissListener below, which puts the down
                // arrow back.
                taskTypeFilterAction.dismiss();
            }
        });

        GridView grid = (GridView) taskFilterView.findViewById(R.id.grid);
        final MineIncomeFilterGridViewAdapter  taskFilterGridViewAdapter = new MineIncomeFilterGridViewAdapter(mContext, rewardTaskTypeList);
        // Highlights the currently selected type, so a rebuilt grid keeps the earlier choice
        // marked.
        taskFilterGridViewAdapter.setSelectedItem(currentFilterIndex);
        grid.setAdapter(taskFilterGridViewAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The item comes from the grid's own adapter, so position is the item's index in
                // rewardTaskTypeList.
                RewardTaskTypeBean item = (RewardTaskTypeBean) parent.getAdapter().getItem(position);
                setFilterIndex(item, position);
                taskFilterGridViewAdapter.setSelectedItem(position);
                taskTypeFilterAction.dismiss();
            }
        });
        taskTypeFilterAction = new PopupWindow(taskFilterView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        taskTypeFilterAction.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_mask));
        // A background drawable together with focusable lets outside taps and the back key close
        // the popup, and each of these routes ends in onDismiss.
        taskTypeFilterAction.setOutsideTouchable(true);
        taskTypeFilterAction.setFocusable(true);
        taskTypeFilterAction.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the down arrow however the popup was closed; this pairs with the up
                // arrow that the right-button click sets.
                getRightBtn().setCompoundDrawablesWithIntrinsicBounds(null, null,
                        mContext.getResources().getDrawable(R.drawable.common_filtrate_arrow_down), null);
            }
        });
    }

    private void setFilterIndex(RewardTaskTypeBean item, int index) {
        // Acts only when a different position is chosen. Integer.equals compares the autoboxed
        // index by value, so picking position 2 again while 2 is current sends no request and
        // leaves the button text alone.
        if (!currentFilterIndex.equals(index)) {
            currentFilterIndex = index;
            // Hands the newly chosen type to the presenter, then shows that type's name on the
            // right button.
            mIPresenter.changeServiceType(item);
            String name = item.getName();
            setRightBtnTxt(name);
        }
    }

    @Override
    protected void setListener() {
        setRightBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getRightBtn().setCompoundDrawablesWithIntrinsicBounds(null, null,
                        mContext.getResources().getDrawable(R.drawable.common_filtrate_arrow_up), null);
                // Drops the popup just below topLineView; taskTypeFilterAction must already be
                // built by updateTaskType.
                taskTypeFilterAction.showAsDropDown(topLineView);
            }
        });
        rewardLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down reloads both the header counts and the first page; getData passes true
                // to getMainInfo, whereas this path passes false.
                mIPresenter.getMainInfo(false);
                mIPresenter.getFirstData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mIPresenter.getMoreData();
            }
        });

    }

    @Override
    protected void getData() {
        // The type list comes back through updateTaskType, which is where the filter popup gets
        // built.
        mIPresenter.getTaskType();
        mIPresenter.getMainInfo(true);
        mIPresenter.getFirstData();
    }

    @Override
    public void updateHeader(RewardTaskMineMainBean mineMainBean) {
        rewardRecommendAllTv.setText("您累计推荐 " + mineMainBean.getRecommendNum() + " 单");
        rewardRecommendDescTv.setText("已成功 " + mineMainBean.getSuccessNum() + " 单，进行中 " + mineMainBean.getOngoingNum() + " 单");
    }

    @Override
    public void updateTaskType(List<RewardTaskTypeBean> list) {
        TextView rightBtn = getRightBtn();
        // The first type becomes the default label, matching currentFilterIndex starting at 0; an
        // empty list throws IndexOutOfBoundsException here.
        rightBtn.setText(list.get(0).getName());
        rightBtn.setCompoundDrawablePadding(10);
        getRightBtn().setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.common_filtrate_arrow_down), null);
        initFilterAction(list);
    }

    @Override
    public void setIsLoadAll(boolean isLoadAll) {
        rewardLv.setNoMore(isLoadAll);
    }

    @Override
    public void updateView(List<RewardTaskMineAccomplishBean> list) {
        // Only the first call creates the adapter, around the list it receives. Later calls just
        // notify, so the presenter must keep filling that same list instance for new pages to
        // appear.
        if (rewardTaskAccomplishListAdapter == null) {
            rewardTaskAccomplishListAdapter = new RewardTaskAccomplishListAdapter(mContext, list);
            rewardLv.setAdapter(rewardTaskAccomplishListAdapter);
        } else {
            rewardTaskAccomplishListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void notifyList() {
        // Guarded because this may arrive before updateView has created the adapter.
        if(rewardTaskAccomplishListAdapter != null){
            rewardTaskAccomplishListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void stopRefresh() {
        rewardLv.onRefreshComplete();
    }

    @Override
    public void startRefresh() {
        rewardLv.scrollToTopReadyToPullDown();
        rewardLv.setRefreshing();
    }

}
