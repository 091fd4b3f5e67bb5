/*
 * Lists the user's income records through a presenter, filtered by review status (radio tabs) and
 * task type (a popup grid behind the title's right button). taskStatus and taskType are the shared
 * filter state. The first load, each tab change, each filter pick and both pull directions all
 * send them to getIncomeListByPerson. The presenter answers through updateView, notifyList,
 * stopRefresh and setListMoreData. Tapping a row opens the detail page with that row's bean.
 */
package com.taldabex.guanjia.business.mine.home.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.mine.home.adapter.MineIncomeFilterGridViewAdapter;
import com.taldabex.guanjia.business.mine.home.adapter.MineIncomeListAdapter;
import com.taldabex.guanjia.business.mine.home.bean.MineIncomeListBean;
import com.taldabex.guanjia.business.mine.home.contract.GJMineIncomeListContract;
import com.taldabex.guanjia.business.mine.home.model.MineIncomeListModel;
import com.taldabex.guanjia.business.mine.home.presenter.GJMineIncomeListPresenter;
import com.taldabex.guanjia.business.service.rewardtask.bean.RewardTaskTypeBean;
import com.taldabex.guanjia.framework.activity.GJTitleAbsBaseActivity;
import com.taldabex.guanjia.framework.utils.GJCommonViewUtils;
import com.taldabex.guanjia.global.func.pagectrl.PageManager;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 收入明细列表页
 */

public class MineIncomeListActivity extends GJTitleAbsBaseActivity implements GJMineIncomeListContract.IView {
    private RadioGroup tabContainer;
    private View topLine;
    private RefreshableListView incomeLv;
    private PopupWindow taskFilterAction;
    private MineIncomeListAdapter mAdapter;
    private GJMineIncomeListPresenter presenter;
    private ArrayList<RewardTaskTypeBean> rewardTaskTypeList;
    /**
     * "" is the code of the "全部" entry at index 0, so the first requests match the filter that is
     * preselected in the grid.
     */
    private String taskType = "";
    /**
     * Boxed Integer; setFilterIndex compares it with equals, so an index value equal to the
     * current one counts as no change.
     */
    private Integer currentFilterIndex = 0;
    /**
     * The first request in getData uses this default status; the tab listener overwrites it and
     * later refreshes reuse it.
     */
    private int taskStatus = MineIncomeListModel.STATUS_AUDITED;
    /**
     * Empty-list text that updateView applies after the first load; the tab listener sets it per
     * status.
     */
    private String emptyTextContent = "你还没有收入要加油哦!";

    @Override
    protected String getTitleText() {
        return getString(R.string.mine_income_detial_name);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.mine_activity_income_list;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        presenter = new GJMineIncomeListPresenter(this);
    }

    @Override
    protected void initView() {
        incomeLv = (RefreshableListView)findViewById(R.id.income_lv);
        // BOTH turns on pull-down and pull-up, which reach the two callbacks of the
        // OnRefreshListener2 below.
        incomeLv.setMode(PullToRefreshBase.Mode.BOTH);
        topLine = findViewById(R.id.top_line_view);
        tabContainer = (RadioGroup)findViewById(R.id.tab_container);
        setRightBtnTxt("全部");
        getRightBtn().setCompoundDrawablePadding(10);
        // The arrow points down while the popup is closed; the right-button click turns it up, and
        // the popup's dismiss listener turns it back down.
        getRightBtn().setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.common_filtrate_arrow_down), null);
        initFilterAction();
    }

    @Override
    protected void setListener() {
        //刷新处理
        incomeLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
               // Pull-down sends both flags as false; pull-up below differs only in passing true
               // as the last argument.
               presenter.getIncomeListByPerson(taskStatus,taskType, false, false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
               presenter.getIncomeListByPerson(taskStatus,taskType, false, true);
            }
        });
        incomeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The item comes from the adapter that the AdapterView reports, so the clicked
                // position resolves against the adapter the view actually holds.
                MineIncomeListBean incomeBean = (MineIncomeListBean)adapterView.getAdapter().getItem(position);
                PageManager.getInstance().start2MineIncomeDetailActivity(MineIncomeListActivity.this,incomeBean);
            }
        });
        setRightBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getRightBtn().setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.common_filtrate_arrow_up), null);
                taskFilterAction.showAsDropDown(topLine);
            }
        });

        tabContainer.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Each tab stores its status and empty text before requesting, so later pull
                // refreshes and filter picks reuse that status; ids other than these three do
                // nothing.
                switch(checkedId){
                    case R.id.audited_tab:
                        taskStatus = MineIncomeListModel.STATUS_AUDITED;
                        emptyTextContent = "你还没有收入要加油哦!";
                        presenter.getIncomeListByPerson(MineIncomeListModel.STATUS_AUDITED,taskType, true, false);
                        break;
                    case R.id.unaudited_tab:
                        taskStatus = MineIncomeListModel.STATUS_UNAUDITED;
                        emptyTextContent = "你还没有收入要加油哦!";
                        presenter.getIncomeListByPerson(MineIncomeListModel.STATUS_UNAUDITED,taskType, true, false);
                        break;
                    case  R.id.reject_tab:
                        taskStatus = MineIncomeListModel.STATUS_REJECT;
                        emptyTextContent = "没有驳回数据！";
                        presenter.getIncomeListByPerson(MineIncomeListModel.STATUS_REJECT,taskType, true, false);
                        break;
                }
            }
        });
    }

    @Override
    protected void getData() {
         // First request with the defaults: audited status and all task types.
         presenter.getIncomeListByPerson(taskStatus,taskType, true, false);
    }

    @Override
    public void updateView(List<MineIncomeListBean> list) {

        // Only the first call uses the list argument; later calls just notify, so new rows appear
        // only if they were put into the list the adapter already holds.
        if(mAdapter == null){
            mAdapter = new MineIncomeListAdapter(mContext);
            mAdapter.setList(list);
            incomeLv.setAdapter(mAdapter);
            // The first empty view always uses the audited-tab text, whatever emptyTextContent
            // holds at that time.
            incomeLv.setEmptyView(GJCommonViewUtils.createSingleEmptyView(mContext, "你还没有收入要加油哦!"));
        }else{
            mAdapter.notifyDataSetChanged();
            //修改缺省值
            incomeLv.setEmptyView(GJCommonViewUtils.createSingleEmptyView(mContext, emptyTextContent));
        }
    }

    @Override
    public void notifyList() {
        // Guards against the presenter calling this before the first updateView has created the
        // adapter.
        if (mAdapter!=null){
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void stopRefresh() {
        incomeLv.onRefreshComplete();
    }

    @Override
    public void setListMoreData(boolean isNoMoreDate) {
        incomeLv.setNoMore(isNoMoreDate);
    }

    /**
     * Builds the filter popup once. Its grid lists getTaskType's entries with currentFilterIndex
     * preselected, a tap on the background dismisses it, and a tap on an item applies that filter.
     */
    private void initFilterAction() {
        rewardTaskTypeList = getTaskType();
        View view = LayoutInflater.from(mContext).inflate(R.layout.task_filter_view, null);
        TextView background = (TextView) view.findViewById(R.id.header_action_back);
        background.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View clickedView) {
                taskFilterAction.dismiss();
            }
        });
        GridView grid = (GridView) view.findViewById(R.id.grid);
        final MineIncomeFilterGridViewAdapter taskFilterGridViewAdapter = new MineIncomeFilterGridViewAdapter(mContext,rewardTaskTypeList);
        taskFilterGridViewAdapter.setSelectedItem(currentFilterIndex);
        grid.setAdapter(taskFilterGridViewAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Applies the filter before moving the grid highlight; choosing the entry that is
                // already selected only closes the popup and sends no request.
                setFilterIndex(position);
                taskFilterGridViewAdapter.setSelectedItem(position);
                taskFilterAction.dismiss();
            }
        });
        // Full-screen popup; with a background drawable, outside touch and focus set, a touch
        // outside it or the back key dismisses it and fires the listener below.
        taskFilterAction = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        taskFilterAction.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_mask));
        taskFilterAction.setOutsideTouchable(true);
        taskFilterAction.setFocusable(true);
        taskFilterAction.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                getRightBtn().setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.common_filtrate_arrow_down), null);
            }
        });
    }

    private void setFilterIndex(Integer index){
        // Example: moving from index 0 to index 2 sets taskType to "3" and the button text to
        // "常规任务", then reloads the list with the current status.
        if(!currentFilterIndex.equals(index)){
            currentFilterIndex = index;
            taskType = rewardTaskTypeList.get(index).getCode();
            String name = rewardTaskTypeList.get(index).getName();
            setRightBtnTxt(name);
            presenter.getIncomeListByPerson(taskStatus,taskType, true, false);
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is torn down before the activity finishes its own destruction.
        presenter.onDestroy();
        super.onDestroy();
    }

    /**
     * Fixed filter entries in display order. Codes do not follow positions (index 1 is "1" but
     * index 2 is "3"), so a grid position must always be mapped through this list and never used
     * as a code.
     */
    private ArrayList<RewardTaskTypeBean> getTaskType(){
        ArrayList<RewardTaskTypeBean> list = new ArrayList<>();
        RewardTaskTypeBean allType = new RewardTaskTypeBean();
        allType.setCode("");
        allType.setName("全部");
        list.add(allType);
        RewardTaskTypeBean limitTimeType = new RewardTaskTypeBean();
        limitTimeType.setCode("1");
        limitTimeType.setName("限时任务");
        list.add(limitTimeType);
        RewardTaskTypeBean brokerType = new RewardTaskTypeBean();
        brokerType.setCode("3");
        brokerType.setName("常规任务");
        list.add(brokerType);
        RewardTaskTypeBean normlType = new RewardTaskTypeBean();
        normlType.setCode("2");
        normlType.setName("经纪任务");
        list.add(normlType);
        RewardTaskTypeBean bindType = new RewardTaskTypeBean();
        bindType.setCode("4");
        bindType.setName("绑定任务");
        list.add(bindType);
        RewardTaskTypeBean fenxiaoType = new RewardTaskTypeBean();
        fenxiaoType.setCode("5");
        fenxiaoType.setName("分销任务");
        list.add(fenxiaoType);
        return list;
    }
}
