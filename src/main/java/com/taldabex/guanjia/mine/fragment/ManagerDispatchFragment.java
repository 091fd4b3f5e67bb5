/*
 * Shows the rooms of one building unit in two tabs, one for rooms that have an account id
 * (assigned) and one for rooms that don't (unassigned), and lets the user multi-select rooms in
 * either tab. onProcess binds both lists and calls refreshPage; the presenter answers in
 * getRoomInfoListSuccess, which runs resetData and then updateData to split the rooms between the
 * two adapters. Each tab has its own selection list, all-checked flag, counter label and action
 * button, and the item and all-checked handlers keep these in step. Unbinding assigned rooms goes
 * through a confirm dialog, then deleteAccountRoomList, then a reload. Picking a steward for
 * unassigned rooms opens another page, and the page reloads when a SelectStewardSuccessEvent
 * arrives on the event bus, which is registered in onQdCreated and unregistered in onDestroy.
 */
package com.taldabex.guanjia.mine.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.framework.utils.AppContextUtils;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.mine.adapter.RoomSelectAdapter;
import com.taldabex.guanjia.mine.bean.SelectRoomInfoBean;
import com.taldabex.guanjia.mine.bean.SelectRoomResp;
import com.taldabex.guanjia.mine.bean.SelectStewardSuccessEvent;
import com.taldabex.guanjia.mine.contract.RoomSelectContract;
import com.taldabex.guanjia.mine.presenter.SelectRoomPresenter;
import com.taldabex.guanjia.util.view.ErrorViewFactory;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.adapter.GJBaseRecyclerViewAdapter;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.manager.QDAnalysisManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ManagerDispatchFragment extends BreadCrumbsFragment<RoomSelectContract.RoomSelectView, RoomSelectContract.RoomSelectPresenter> implements View.OnClickListener, RoomSelectContract.RoomSelectView {
    private TextView tvAssignedTab;
    private TextView tvUnassignedTab;
    private RelativeLayout rlAssignedContainer;

    private RelativeLayout rlUnassignedContainer;
    private LinearLayout llAssignedAllChecked;
    private LinearLayout llUnassignedAllChecked;
    private ImageView ivAssignedAllChecked;
    private ImageView ivUnassignedAllChecked;

    /**
     * True only while every room in the assigned tab is selected. It decides whether the
     * all-checked row selects or clears everything.
     */
    private boolean isAssignedAllChecked;
    private boolean isUnassignedAllChecked;
    /**
     * Picks the visible tab. It starts true, so the assigned tab shows first.
     */
    private boolean isAssigned = true;

    private LinearLayout llAssignedData;
    private LinearLayout llUnassignedData;
    private RecyclerView rvAssigned;
    private RecyclerView rvUnassigned;
    private TextView tvAssignedAllChecked;
    private TextView tvAssigneUnbind;
    private TextView tvUnassignedAllChecked;
    private TextView tvUnassignedSelectSteward;
    private RoomSelectAdapter assignedAdapter;
    private RoomSelectAdapter unassignedAdapter;
    /**
     * Holds the same bean objects the assigned adapter shows, namely those whose select flag is
     * on, in the order they were picked. The room ids sent to the unbind call come from this list.
     */
    private List<SelectRoomInfoBean> assignedSelectList;
    /**
     * Holds the same kind of selection for the unassigned tab. Its room ids are passed to the
     * steward picker.
     */
    private List<SelectRoomInfoBean> unassignedSelectList;
    private String mBuildingId;
    private String mUnit;
    private String mRegionId;
    private View emptyViewAssigned;
    private View emptyViewUnassigned;
    private Dialog mConfirmDialog;
    /**
     * Argument key used by both newInstance and onQdCreated. Both must use the same key.
     */
    public static final String INTENT_REGION_ID = "intent_region_id";
    public static final String INTENT_BUILDING_ID = "intent_building_id";
    public static final String INTENT_UNIT = "intent_unit";

    /**
     * Builds the fragment with region, building and unit stored as arguments rather than set on
     * fields, so onQdCreated reads them back from the Bundle.
     */
    public static ManagerDispatchFragment newInstance(String regionId, String buildingId, String unit) {
        ManagerDispatchFragment fragment = new ManagerDispatchFragment();
        Bundle args = new Bundle();
        args.putString(INTENT_REGION_ID, regionId);
        args.putString(INTENT_BUILDING_ID, buildingId);
        args.putString(INTENT_UNIT, unit);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_manager_dispatch;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // When the fragment has no arguments, the three ids stay null and are passed to the
        // presenter as null.
        if (arguments != null) {
            mRegionId = arguments.getString(INTENT_REGION_ID);
            mBuildingId = arguments.getString(INTENT_BUILDING_ID);
            mUnit = arguments.getString(INTENT_UNIT);
        }

        // The adapters and selection lists must exist before setListener and onProcess use them,
        // so they are created here rather than in initView.
        assignedAdapter = new RoomSelectAdapter(mContext);
        assignedSelectList = new ArrayList<>();
        unassignedAdapter = new RoomSelectAdapter(mContext);
        unassignedSelectList = new ArrayList<>();
        // Subscribes to the event bus so onSelectStewardSuccessEvent can reload the page.
        // onDestroy removes the subscription.
        EventBusManager.getInstance().register(this);
    }

    @Override
    protected void initView() {
        tvAssignedTab = (TextView) findViewById(R.id.tv_tab_assigned);
        tvUnassignedTab = (TextView) findViewById(R.id.tv_tab_unassigned);

        rlAssignedContainer = (RelativeLayout) findViewById(R.id.rl_assigned_container);
        llAssignedData = (LinearLayout) findViewById(R.id.ll_assigned_data);
        rvAssigned = (RecyclerView) findViewById(R.id.rv_assigned_building_list);
        llAssignedAllChecked = (LinearLayout) findViewById(R.id.ll_assigned_all_checked);
        ivAssignedAllChecked = (ImageView) findViewById(R.id.iv_assigned_all_checked);
        tvAssignedAllChecked = (TextView) findViewById(R.id.tv_assigned_all_checked);
        tvAssigneUnbind = (TextView) findViewById(R.id.tv_assigned_unbind);
        // 初始化 数据为空 空布局
        emptyViewAssigned = ErrorViewFactory.createEmptyView(mContext, R.drawable.ic_empty_placeholder_msg, "还没有数据哦~");
        emptyViewAssigned.setVisibility(View.GONE);
        // The empty view is added on top of the tab's container at full size and starts hidden. It
        // is shown when the tab has no rooms, while the data layout is hidden.
        rlAssignedContainer.addView(emptyViewAssigned, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        rlUnassignedContainer = (RelativeLayout) findViewById(R.id.rl_unassigned_container);
        llUnassignedData = (LinearLayout) findViewById(R.id.ll_unassigned_data);
        rvUnassigned = (RecyclerView) findViewById(R.id.rv_unassigned_building_list);
        llUnassignedAllChecked = (LinearLayout) findViewById(R.id.ll_unassigned_all_checked);
        ivUnassignedAllChecked = (ImageView) findViewById(R.id.iv_unassigned_all_checked);
        tvUnassignedAllChecked = (TextView) findViewById(R.id.tv_unassigned_all_checked);
        tvUnassignedSelectSteward = (TextView) findViewById(R.id.tv_unassigned_select_steward);
        // 初始化 数据为空 空布局
        emptyViewUnassigned = ErrorViewFactory.createEmptyView(mContext, R.drawable.ic_empty_placeholder_msg, "还没有数据哦~");
        emptyViewUnassigned.setVisibility(View.GONE);
        rlUnassignedContainer.addView(emptyViewUnassigned, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void setListener() {
        tvAssignedTab.setOnClickListener(this);
        tvUnassignedTab.setOnClickListener(this);

        assignedAdapter.setmOnItemClickListener(new GJBaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                // Flips this room's select flag, then adds it to or removes it from the selection
                // list. remove uses equals, so it drops the same bean that was added on the
                // earlier click.
                SelectRoomInfoBean item = assignedAdapter.getItem(position);
                item.setSelect(!item.isSelect());
                assignedAdapter.notifyItemChanged(position, null);

                if (item.isSelect()) {
                    assignedSelectList.add(item);
                } else {
                    assignedSelectList.remove(item);
                }
                assignedAdapter.notifyItemChanged(position, null);

                // The unbind button is enabled while any room in the list is selected. The
                // selected count in the label and the all-checked icon are recomputed from the
                // adapter list rather than from the selection list.
                tvAssigneUnbind.setEnabled(getBtnEnabled(item, assignedAdapter.getList()));
                setAllCheckedData(tvAssignedAllChecked, getSelectedCount(assignedAdapter.getList()));

                // Example: with 3 rooms, if the third click selects the last unselected room, the
                // count is 3 and equals the size, so the icon turns to checked. Deselecting any
                // room makes it false again.
                isAssignedAllChecked = assignedAdapter.getList().size() == getSelectedCount(assignedAdapter.getList());
                ivAssignedAllChecked.setImageResource(isAssignedAllChecked ? R.drawable.icon_common_checked : R.drawable.icon_common_unchecked);
            }
        });
        llAssignedAllChecked.setOnClickListener(this);
        tvAssigneUnbind.setOnClickListener(this);

        unassignedAdapter.setmOnItemClickListener(new GJBaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                // Mirrors the assigned handler for the unassigned tab. Here the enabled state
                // drives the select-steward button.
                SelectRoomInfoBean item = unassignedAdapter.getItem(position);
                item.setSelect(!item.isSelect());
                unassignedAdapter.notifyItemChanged(position, null);
                if (item.isSelect()) {
                    unassignedSelectList.add(item);
                } else {
                    unassignedSelectList.remove(item);
                }
                unassignedAdapter.notifyItemChanged(position, null);
                tvUnassignedSelectSteward.setEnabled(getBtnEnabled(item, unassignedAdapter.getList()));
                setAllCheckedData(tvUnassignedAllChecked, getSelectedCount(unassignedAdapter.getList()));

                isUnassignedAllChecked = unassignedAdapter.getList().size() == getSelectedCount(unassignedAdapter.getList());
                ivUnassignedAllChecked.setImageResource(isUnassignedAllChecked ? R.drawable.icon_common_checked : R.drawable.icon_common_unchecked);
            }
        });
        llUnassignedAllChecked.setOnClickListener(this);
        tvUnassignedSelectSteward.setOnClickListener(this);
    }

    @Override
    protected void onProcess() {
        // Applies the starting tab before the first load, so only one container is visible while
        // the data is fetched.
        updateTabStatus();
        rvAssigned.setLayoutManager(new LinearLayoutManager(mContext));
        rvAssigned.setAdapter(assignedAdapter);

        rvUnassigned.setLayoutManager(new LinearLayoutManager(mContext));
        rvUnassigned.setAdapter(unassignedAdapter);
        refreshPage();
    }

    @Override
    public void getRoomInfoListSuccess(SelectRoomResp bean) {
        // Clears any open dialogs, then resetData drops the old lists and selections so that
        // nothing stays selected across a reload.
        clearDialogs();
        resetData();

        // A null response or an empty room list shows the empty view in both tabs, and both
        // adapters keep the null list set by resetData.
        if (bean == null || CollectionUtils.isEmpty(bean.getRoomBindInfoList())) {
            llAssignedData.setVisibility(View.GONE);
            emptyViewAssigned.setVisibility(View.VISIBLE);
            llUnassignedData.setVisibility(View.GONE);
            emptyViewUnassigned.setVisibility(View.VISIBLE);
            return;
        }
        List<SelectRoomInfoBean> roomBindInfoList = bean.getRoomBindInfoList();
        updateData(roomBindInfoList);
    }

    /**
     * Splits the rooms by account id. Example: rooms with account ids "a", "" and null give 1
     * assigned room and 2 unassigned rooms, because TextUtils.isEmpty treats both "" and null as
     * empty.
     */
    private void updateData(List<SelectRoomInfoBean> roomBindInfoList) {
        List<SelectRoomInfoBean> assignedList = new ArrayList<SelectRoomInfoBean>();
        List<SelectRoomInfoBean> unassignedList = new ArrayList<SelectRoomInfoBean>();
        for (SelectRoomInfoBean infoBean : roomBindInfoList) {
            if (!TextUtils.isEmpty(infoBean.getAccountId())) {
                assignedList.add(infoBean);
            } else {
                unassignedList.add(infoBean);
            }
        }

        if (!CollectionUtils.isEmpty(assignedList)) {
            llAssignedData.setVisibility(View.VISIBLE);
            emptyViewAssigned.setVisibility(View.GONE);
            assignedAdapter.setList(assignedList);
            // Select mode is turned on only for a tab that received rooms. A tab with no rooms
            // shows its empty view instead.
            assignedAdapter.setSelectMode(true);
        } else {
            llAssignedData.setVisibility(View.GONE);
            emptyViewAssigned.setVisibility(View.VISIBLE);
        }

        if (!CollectionUtils.isEmpty(unassignedList)) {
            llUnassignedData.setVisibility(View.VISIBLE);
            emptyViewUnassigned.setVisibility(View.GONE);
            unassignedAdapter.setList(unassignedList);
            unassignedAdapter.setSelectMode(true);
        } else {
            llUnassignedData.setVisibility(View.GONE);
            emptyViewUnassigned.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getRoomInfoListFailure(ApiException apiEx) {
        // Dialogs are cleared even when the exception is null; only the toast depends on it.
        clearDialogs();
        if (apiEx != null) {
            showErrorCommonToast(apiEx.getMessage());
        }
    }

    @Override
    public void deleteAccountRoomListSuccess() {
        // Reloads straight through the presenter instead of refreshPage, so no new loading
        // indicator is started here. The reload callbacks then call clearDialogs.
        ToastHelper.showShortToast(mContext, "解绑成功");

        resetData();
        // The arguments match those in refreshPage, so the unbound rooms come back in the
        // unassigned tab if their account id is now empty.
        presenter.getRoomInfoList(mBuildingId, mUnit, 1);
    }

    @Override
    public void deleteAccountRoomListFailure(ApiException apiEx) {
        clearDialogs();
        if (apiEx != null) {
            showErrorCommonToast(apiEx.getMessage());
        }
    }

    @Override
    public RoomSelectContract.RoomSelectView createView() {
        return this;
    }

    @Override
    public RoomSelectContract.RoomSelectPresenter createPresenter() {
        return new SelectRoomPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one in onPause so that the analytics start and end calls
        // pair up.
        QDAnalysisManager.getInstance().onPageStart("MineSettingassign");
    }

    @Override
    public void onPause() {
        super.onPause();
        QDAnalysisManager.getInstance().onPageEnd("MineSettingassign");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onQdCreated, so events stop reaching the fragment after it
        // is destroyed.
        EventBusManager.getInstance().unregister(this);
    }

    @Override
    public void refreshPage() {
        // Shows loading first. getRoomInfoListSuccess and getRoomInfoListFailure both call
        // clearDialogs once the presenter answers.
        showLoading();
        presenter.getRoomInfoList(mBuildingId, mUnit, 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Switching tabs only changes which container is visible. Each tab keeps its
            // selections and its all-checked state while hidden.
            case R.id.tv_tab_assigned:
                isAssigned = true;
                updateTabStatus();
                break;

            case R.id.tv_tab_unassigned:
                isAssigned = false;
                updateTabStatus();
                break;

            case R.id.ll_assigned_all_checked:
                // With no rooms in the tab the tap does nothing, so the flag and the label stay as
                // they were.
                if (CollectionUtils.isEmpty(assignedAdapter.getList())) {
                    return;
                }
                if (!isAssignedAllChecked) {
                    // The list is cleared before addAll so that rooms already picked one by one
                    // are not added twice. Example: with 2 of 5 selected, the list ends with 5
                    // entries, not 7.
                    assignedSelectList.clear();
                    for (SelectRoomInfoBean infoBean : assignedAdapter.<SelectRoomInfoBean>getList()) {
                        infoBean.setSelect(true);
                    }
                    assignedSelectList.addAll(assignedAdapter.getList());
                    assignedAdapter.notifyDataSetChanged();
                    ivAssignedAllChecked.setImageResource(R.drawable.icon_common_checked);
                    setAllCheckedData(tvAssignedAllChecked, assignedAdapter.getList().size());
                    isAssignedAllChecked = true;
                    tvAssigneUnbind.setEnabled(true);
                } else {
                    // Deselecting all leaves the selection list empty, the label reads plain "全选"
                    // and the unbind button is disabled.
                    assignedSelectList.clear();
                    for (SelectRoomInfoBean infoBean : assignedAdapter.<SelectRoomInfoBean>getList()) {
                        infoBean.setSelect(false);
                    }
                    assignedAdapter.notifyDataSetChanged();
                    ivAssignedAllChecked.setImageResource(R.drawable.icon_common_unchecked);
                    setAllCheckedData(tvAssignedAllChecked, 0);
                    isAssignedAllChecked = false;
                    tvAssigneUnbind.setEnabled(false);
                }
                break;

            case R.id.tv_assigned_unbind:
                // If nothing is selected, a toast is shown instead of the confirm dialog.
                if (CollectionUtils.isEmpty(assignedSelectList)) {
                    ToastHelper.showShortToast(mContext, mContext.getString(R.string.manager_dispatch_toast));
                    return;
                }
                showConfirmDialog();
                break;

            case R.id.ll_unassigned_all_checked:
                if (CollectionUtils.isEmpty(unassignedAdapter.getList())) {
                    return;
                }
                if (!isUnassignedAllChecked) {
                    unassignedSelectList.clear();
                    for (SelectRoomInfoBean infoBean : unassignedAdapter.<SelectRoomInfoBean>getList()) {
                        infoBean.setSelect(true);
                    }
                    unassignedSelectList.addAll(unassignedAdapter.getList());
                    unassignedAdapter.notifyDataSetChanged();
                    ivUnassignedAllChecked.setImageResource(R.drawable.icon_common_checked);
                    setAllCheckedData(tvUnassignedAllChecked, unassignedAdapter.getList().size());
                    isUnassignedAllChecked = true;
                    tvUnassignedSelectSteward.setEnabled(true);
                } else {
                    unassignedSelectList.clear();
                    for (SelectRoomInfoBean infoBean : unassignedAdapter.<SelectRoomInfoBean>getList()) {
                        infoBean.setSelect(false);
                    }
                    unassignedAdapter.notifyDataSetChanged();
                    ivUnassignedAllChecked.setImageResource(R.drawable.icon_common_unchecked);
                    setAllCheckedData(tvUnassignedAllChecked, 0);
                    isUnassignedAllChecked = false;
                    tvUnassignedSelectSteward.setEnabled(false);
                }
                break;

            case R.id.tv_unassigned_select_steward:
                // Passes the room ids of the selected unassigned rooms along with the region,
                // building and unit. This case has no empty check of its own and relies on the
                // button being disabled while nothing is selected.
                PageNavigator.getInstance().openSelectSteward(mContext, mRegionId, mBuildingId, mUnit, getStringList(unassignedSelectList));
                break;
        }
    }

    /**
     * Marks the active tab as selected and the other tab as not selected, then shows the matching
     * container.
     */
    private void updateTabStatus() {

        tvAssignedTab.setSelected(isAssigned);
        tvUnassignedTab.setSelected(!isAssigned);

        switchPage();
    }

    private void switchPage() {
        if (isAssigned) {
            rlAssignedContainer.setVisibility(View.VISIBLE);
            rlUnassignedContainer.setVisibility(View.GONE);
        } else {
            rlAssignedContainer.setVisibility(View.GONE);
            rlUnassignedContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取当前选中的房间数量
     */
    private int getSelectedCount(List<SelectRoomInfoBean> list) {
        int num = 0;
        if (list != null && list.size() > 0) {
            for (SelectRoomInfoBean infoBean : list) {
                if (infoBean.isSelect()) {
                    num++;
                }
            }
        }
        return num;
    }

    /**
     * Returns true when the clicked item is selected. Otherwise it scans the list for any
     * selected, non-null entry. Example: if item 2 is deselected while item 1 is still selected,
     * the result is true. An empty or null list gives false.
     */
    private boolean getBtnEnabled(SelectRoomInfoBean item, List<SelectRoomInfoBean> list) {
        if (item.isSelect()) {
            return true;
        } else {
            if (list != null && list.size() != 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i) != null && list.get(i).isSelect()) {
                        return true;
                    }
                }
                return false;
            } else {
                return false;
            }
        }
    }

    /**
     * Returns both tabs to the state before any data or selection: no list, empty selection,
     * unchecked icon, plain label, flag cleared and action buttons disabled. It runs before each
     * new set of rooms is shown.
     */
    private void resetData() {
        assignedAdapter.setList(null);
        assignedSelectList.clear();
        ivAssignedAllChecked.setImageResource(R.drawable.icon_common_unchecked);
        tvAssignedAllChecked.setText("全选");
        isAssignedAllChecked = false;
        tvAssigneUnbind.setEnabled(false);

        unassignedAdapter.setList(null);
        unassignedSelectList.clear();
        ivUnassignedAllChecked.setImageResource(R.drawable.icon_common_unchecked);
        tvUnassignedAllChecked.setText("全选");
        isUnassignedAllChecked = false;
        tvUnassignedSelectSteward.setEnabled(false);
    }

    /**
     * Example: a count of 3 gives "全选(3)", while 0 or less gives "全选". A null TextView is ignored.
     */
    private void setAllCheckedData(TextView tv, int count) {
        if (tv != null) {
            if (count > 0) {
                tv.setText(String.format("全选(%d)", count));
            } else {
                tv.setText("全选");
            }
        }
    }

    private void showConfirmDialog() {
        // The dialog is built once and cached. Later calls show the same instance again.
        if (mConfirmDialog == null) {
            mConfirmDialog = DialogUtil.showNewConfirm(mContext,
                    AppContextUtils.getColor(R.color.c2),
                    mContext.getString(R.string.manager_dispatch_confirm),
                    "解绑",
                    new ColorDialog.OnPositiveListener() {
                        @Override
                        public void onClick(ColorDialog dialog) {
                            QDAnalysisManager.getInstance().onEvent("event_MineSettingassign_popupConfrimClick");
                            showLoading();
                            // The selection list is read when the user confirms, not when the
                            // dialog is built, so the cached dialog always sends the current
                            // selection.
                            presenter.deleteAccountRoomList(mRegionId, mUnit, getStringList(assignedSelectList));
                        }
                    },
                    "取消",
                    new ColorDialog.OnNegativeListener() {
                        @Override
                        public void onClick(ColorDialog dialog) {
                            // Cancel dismisses the dialog and records a cancel event, leaving the
                            // current selection as it was.
                            dialog.dismiss();
                            QDAnalysisManager.getInstance().onEvent("event_MineSettingassign_popupCancelClick");
                        }
                    });
            // The title is hidden only when the returned dialog is a ColorDialog.
            if (mConfirmDialog instanceof ColorDialog) {
                ((ColorDialog) mConfirmDialog).setTitleGone();
            }
        } else {
            mConfirmDialog.show();
        }
    }

    /**
     * Maps the beans to their room ids in selection order. A null or empty list gives an empty
     * list, never null.
     */
    private ArrayList<String> getStringList(List<SelectRoomInfoBean> list) {
        ArrayList<String> strings = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (SelectRoomInfoBean infoBean : list) {
                strings.add(infoBean.getRoomId());
            }
        }

        return strings;
    }

    @Subscribe
    public void onSelectStewardSuccessEvent(SelectStewardSuccessEvent event) {
        resetData();
        refreshPage();
    }
}
