/*
 * Shows the rooms of one building unit, lets the current user claim or release them, and then
 * saves the claimed room ids. onQdCreated reads the arguments, and onProcess installs the adapter
 * and calls refreshPage, which asks the presenter for rooms. The answer arrives in
 * getRoomInfoListSuccess, which fills three lists shared by every handler: mSelectList (claimed by
 * this user), mOperableList (claimed by this user or unassigned) and mDefaultList (clones of the
 * loaded state). The commit button is enabled only when the adapter's rooms differ from those
 * clones. A confirmed commit sends the ids in mSelectList.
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
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.mine.contract.RoomInfoContract;
import com.taldabex.guanjia.mine.activity.ProjectSelectActivity;
import com.taldabex.guanjia.mine.adapter.RoomSelectAdapter2;
import com.taldabex.guanjia.mine.bean.ModifyRoomSuccessEvent;
import com.taldabex.guanjia.mine.bean.SelectRoomInfoBean;
import com.taldabex.guanjia.mine.bean.SelectRoomResp;
import com.taldabex.guanjia.mine.presenter.SelectRoomPresenterImpl;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.adapter.GJBaseRecyclerViewAdapter;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.manager.QDAnalysisManager;
import com.selvevio.sdk.utils.ScreenUtil;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择房间页面
 */

public class SelectRoomFragment extends BreadCrumbsFragment<RoomInfoContract.RoomInfoView, RoomInfoContract.RoomInfoPresenter>
        implements RoomInfoContract.RoomInfoView {

    /**
     * Argument keys written by newInstance and read back in onQdCreated; the arguments Bundle
     * survives fragment recreation.
     */
    public static final String INTENT_REGION_ID = "intent_region_id";
    public static final String INTENT_BUILDING_ID = "intent_building_id";
    public static final String INTENT_UNIT = "intent_unit";
    public static final String INTENT_TYPE_SOURCE = "intent_type_source";
    public static final String TAG = SelectRoomFragment.class.getSimpleName();

    private String mRegionId;
    private String mBuildingId;
    private String mUnit;
    /**
     * Read from the arguments and 1 when the key is absent; only the value 3 changes behaviour,
     * through requestType.
     */
    private int sourceType;

    //来源为3时请求类型为2，其余为1
    private int requestType = 1;

    private RoomSelectAdapter2 selectRoomAdapter;
    /**
     * Rooms currently claimed by this user; its size drives the select-all label and icon, and its
     * room ids are what the commit sends.
     */
    private List<SelectRoomInfoBean> mSelectList;
    private List<SelectRoomInfoBean> mOperableList;//可以操作的list
    private List<SelectRoomInfoBean> mDefaultList;//默认数据，没有操作前的数据
    private RecyclerView mProprietorList;
    private TextView mProprietorCommitBtn;
    private LinearLayout llAllChecked;
    private ImageView ivAllChecked;
    private TextView tvAllChecked;
    private LinearLayout mProprietorCommitBtnLy;//包含初始化问题以及提交btn
    private TextView mProprietorNoDispatch;//没有房间页面
    /**
     * Recomputed after each load and item click by comparing the sizes of mSelectList and
     * mOperableList, and flipped directly by the select-all row.
     */
    private boolean isAllChecked;
    /**
     * Built on the first commit click and reused afterwards.
     */
    private Dialog mConfirmDialog;
    /**
     * Rooms in the last load claimed by another user; when it equals the room count the page
     * becomes read-only.
     */
    private int buildingDispatchCount;

    public static SelectRoomFragment newInstance(String regionId, String buildingId, String unit, int sourceType) {
        SelectRoomFragment fragment = new SelectRoomFragment();
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_REGION_ID, regionId);
        bundle.putString(INTENT_BUILDING_ID, buildingId);
        bundle.putString(INTENT_UNIT, unit);
        bundle.putInt(INTENT_TYPE_SOURCE, sourceType);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getQdContentView() {
        return R.layout.fragment_select_room;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mRegionId = bundle.getString(INTENT_REGION_ID);
            mBuildingId = bundle.getString(INTENT_BUILDING_ID);
            mUnit = bundle.getString(INTENT_UNIT);
            sourceType = bundle.getInt(INTENT_TYPE_SOURCE, 1);
        }

        if (3 == sourceType) {
            requestType = 2;
        } else {
            requestType = 1;
        }

        mSelectList = new ArrayList<>();
        mOperableList = new ArrayList<>();
        mDefaultList = new ArrayList<>();

    }

    @Override
    protected void initView() {
        mProprietorList = (RecyclerView) findViewById(R.id.proprietor_list);
        mProprietorCommitBtn = (TextView) findViewById(R.id.proprietor_commit_btn);
        llAllChecked = (LinearLayout) findViewById(R.id.ll_all_checked);
        ivAllChecked = (ImageView) findViewById(R.id.iv_all_checked);
        tvAllChecked = (TextView) findViewById(R.id.tv_all_checked);
        mProprietorCommitBtnLy = (LinearLayout) findViewById(R.id.proprietor_commit_btn_ly);
        mProprietorNoDispatch = (TextView) findViewById(R.id.proprietor_no_dispatch);
    }

    @Override
    protected void setListener() {
        llAllChecked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no operable rooms, for example when every room belongs to someone else, the
                // row changes nothing.
                if (!CollectionUtils.isEmpty(mOperableList)) {
                    // Select-all marks every operable room as claimed by the current user and
                    // makes mSelectList exactly those rooms; rooms owned by others are untouched
                    // because they are not in mOperableList.
                    if (!isAllChecked) {
                        mSelectList.clear();
                        for (SelectRoomInfoBean item : mOperableList) {
                            item.setSelect(true);
                            item.setAccountId(UserInfoUtils.getInstance().getId());
                            item.setAccountName(UserInfoUtils.getInstance().getUserName());
                        }
                        mSelectList.addAll(mOperableList);
                        selectRoomAdapter.notifyDataSetChanged();
                        ivAllChecked.setImageResource(R.drawable.icon_common_checked);
                        setAllCheckedData(tvAllChecked, mSelectList.size());
                        isAllChecked = true;
                    } else {
                        mSelectList.clear();
                        for (SelectRoomInfoBean item : mOperableList) {
                            item.setSelect(false);
                            item.setAccountId("");
                            item.setAccountName("");
                        }
                        selectRoomAdapter.notifyDataSetChanged();
                        ivAllChecked.setImageResource(R.drawable.icon_common_unchecked);
                        setAllCheckedData(tvAllChecked, 0);
                        isAllChecked = false;
                    }

                    // Re-evaluated after either branch, so the button follows whether the rooms
                    // now differ from the loaded snapshot.
                    mProprietorCommitBtn.setEnabled(btnEnabled(selectRoomAdapter.getRooms(), mDefaultList));
                }

                logData();

            }
        });

        mProprietorCommitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmDialog();
            }
        });
    }


    @Override
    protected void onProcess() {
        selectRoomAdapter = new RoomSelectAdapter2(mContext);
        selectRoomAdapter.setOnItemClickListener(new GJBaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                // Rooms claimed by another user are ignored; the toggle runs only when the room is
                // unassigned or already belongs to this user.
                SelectRoomInfoBean item = selectRoomAdapter.getRooms().get(position);
                if (TextUtils.isEmpty(item.getAccountId()) || UserInfoUtils.getInstance().getId().equals(item.getAccountId())) {

                    // Keeps mSelectList and the owner fields in step: selecting stamps the current
                    // user's id and name, and deselecting sets them to empty strings, which counts
                    // as unassigned on the next click.
                    item.setSelect(!item.isSelect());
                    if (item.isSelect()) {
                        mSelectList.add(item);
                        item.setAccountId(UserInfoUtils.getInstance().getId());
                        item.setAccountName(UserInfoUtils.getInstance().getUserName());
                    } else {
                        mSelectList.remove(item);
                        item.setAccountId("");
                        item.setAccountName("");
                    }

                    selectRoomAdapter.notifyItemChanged(position, null);
                    mProprietorCommitBtn.setEnabled(btnEnabled(selectRoomAdapter.getRooms(), mDefaultList));
                    setAllCheckedData(tvAllChecked, mSelectList.size());
                    // Example: with 3 operable rooms and 2 selected this is false; selecting the
                    // third makes both sizes 3, so the icon switches to checked.
                    isAllChecked = mSelectList.size() == mOperableList.size();
                    ivAllChecked.setImageResource(isAllChecked
                            ? R.drawable.icon_common_checked : R.drawable.icon_common_unchecked);
                }
                logData();
            }
        });

        mProprietorList.setLayoutManager(new LinearLayoutManager(mContext));
        mProprietorList.setAdapter(selectRoomAdapter);
        refreshPage();
    }


    /**
     * With size above 0 the count is formatted into the label in parentheses; with 0 the plain
     * label is shown. A null view is ignored.
     */
    private void setAllCheckedData(TextView tvAllChecked, int size) {
        if (tvAllChecked != null) {
            if (size > 0) {
                tvAllChecked.setText(String.format("\u5168\u9009(%d)", size));
            } else {
                tvAllChecked.setText("\u5168\u9009");
            }
        }
    }

    /**
     * Compares with List.equals, element by element in order; a null or empty list on either side
     * always yields false, which keeps commit disabled.
     */
    private boolean btnEnabled(List<SelectRoomInfoBean> newDatas, List<SelectRoomInfoBean> oldDatas) {
        if (newDatas != null && !newDatas.isEmpty() && oldDatas != null && !oldDatas.isEmpty()) {
            return !newDatas.equals(oldDatas);
        }
        return false;
    }




    @Override
    public RoomInfoContract.RoomInfoView createView() {
        return this;
    }

    @Override
    public RoomInfoContract.RoomInfoPresenter createPresenter() {
        return new SelectRoomPresenterImpl();
    }


    @Override
    public void getRoomInfoListSuccess(SelectRoomResp selectRoomResp) {
        // A null response leaves the previous list and views unchanged.
        if (selectRoomResp != null) {
            updateDataToViews(selectRoomResp.getRoomBindInfoList());
        }
    }

    /**
     * Rebuilds all selection state from a fresh list; the three lists are cleared first so that
     * loads after refreshPage do not pile up entries.
     */
    private void updateDataToViews(final List<SelectRoomInfoBean> roomList) {
        selectRoomAdapter.setRooms(roomList);
        mSelectList.clear();
        mOperableList.clear();
        mDefaultList.clear();

        if (roomList != null && roomList.size() > 0) {
            // Reset for each load so that the read-only check below counts only this list.
            buildingDispatchCount = 0;
            for (SelectRoomInfoBean item : roomList) { //本页面有可能显示可以操作的和不可以操作的
                if (!TextUtils.isEmpty(item.getAccountId())) {//不为空
                    if (item.getAccountId().equals(UserInfoUtils.getInstance().getId())) {//分派给了自己
                        item.setSelect(true);//可以选择，默认选中
                        mSelectList.add(item);
                        mOperableList.add(item);
                    } else {//派给了他人
                        buildingDispatchCount++;
                        item.setSelect(false);
                    }
                } else {//派给了没有人
                    mOperableList.add(item);
                }
            }

            if (buildingDispatchCount == roomList.size()) {//都是派给了他人
                // The commit area is hidden, and after layout a placeholder row is appended to
                // fill the remaining space.
                mProprietorCommitBtnLy.setVisibility(View.GONE);
                // Posted so that the measurement runs after the RecyclerView lays out the new
                // rows; before the first layout getHeight returns 0.
                mProprietorList.post(new Runnable() {
                    @Override
                    public void run() {
                        int recyclerViewHeight = mProprietorList.getHeight();
                        int contentHeight = mProprietorList.computeVerticalScrollRange();
                        int commitHeight = ScreenUtil.dip2px(mContext, 48);
                        // Placeholder height is the empty space below the rows, with 48dp as the
                        // minimum. Example: a 1000px list with 400px of rows gives 600px; if that
                        // is not above the 48dp pixel value, or the view still has no height, the
                        // 48dp value is used.
                        int itemHeight = recyclerViewHeight - contentHeight;
                        if (recyclerViewHeight > 0 && itemHeight > commitHeight) {
                            selectRoomAdapter.setItemHeight(itemHeight);
                        } else {
                            selectRoomAdapter.setItemHeight(commitHeight);
                        }

                        // 末尾追加一个占位条目
                        SelectRoomInfoBean infoBean = new SelectRoomInfoBean();
                        // View type 2 marks the placeholder; it is added to roomList, the list
                        // passed to setRooms above, and then the adapter is told to redraw.
                        infoBean.setViewType(2);
                        roomList.add(infoBean);
                        selectRoomAdapter.notifyDataSetChanged();

                    }
                });
            } else {
                mProprietorCommitBtnLy.setVisibility(View.VISIBLE);
            }

            // The snapshot is taken now, before the posted placeholder is appended, so the
            // defaults hold only real rooms. Cloning keeps later selection changes on the live
            // items out of it.
            mDefaultList = cloneList(roomList);

            setAllCheckedData(tvAllChecked, mSelectList.size());
            // With no operable rooms both sizes are 0, so the select-all icon shows checked.
            isAllChecked = mSelectList.size() == mOperableList.size();
            ivAllChecked.setImageResource(isAllChecked
                    ? R.drawable.icon_common_checked : R.drawable.icon_common_unchecked);
            logData();
        } else {
            // A null or empty list hides the list and the commit area and shows the no-room view
            // instead.
            mProprietorList.setVisibility(View.GONE);
            mProprietorCommitBtnLy.setVisibility(View.GONE);
            mProprietorNoDispatch.setVisibility(View.VISIBLE);
        }
    }




    private void logData() {
    }

    /**
     * Copies each bean through its clone method into a list sized to the input; if a clone is
     * refused, copying stops and the partial list is returned.
     */
    private List<SelectRoomInfoBean> cloneList(List<SelectRoomInfoBean> in) {
        final List<SelectRoomInfoBean> out = new ArrayList<>(in == null ? 0 : in.size());
        try {
            for (SelectRoomInfoBean city : in) {
                out.add((SelectRoomInfoBean) city.clone());
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return out;
    }


    @Override
    public void getRoomInfoListFailure(ApiException e) {
        if (e != null) {
            showErrorCommonToast(e.getMessage());
        }
    }

    @Override
    public void saveAccountRoomListSuccess() {
        clearDialogs();
        // Subscribers such as SelectUnitFragment.onEvent receive this event; for source 3 it
        // switches that page's empty-list message.
        EventBusManager.getInstance().post(new ModifyRoomSuccessEvent());

        //四级页面更新后拉起三级页面
        if (getActivity() != null && isAdded()) {
            // Going back happens only when the host is ProjectSelectActivity; in any other host
            // the fragment stays on screen.
            if (getActivity() instanceof ProjectSelectActivity) {
                try {
                    ((ProjectSelectActivity) getActivity()).back2SelectUnit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void saveAccountRoomListFailure(ApiException e) {
        // Closes the loading dialog and shows the server message; the selection is kept, so the
        // user can confirm again.
        clearDialogs();
        if (e != null) {
            ToastHelper.showCustomToast(mContext, e.getMessage());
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

    //提交修改前的确认对话框
    private void showConfirmDialog() {
        // The dialog and its listeners are built once; later clicks only show it again, and
        // setTitleGone applies only at that first build.
        if (mConfirmDialog == null) {
            mConfirmDialog = DialogUtil.showNewConfirmWithoutTitle(mContext, mContext.getString(R.string.select_room_change_confirm),
                    new ColorDialog.OnPositiveListener() {
                        @Override
                        public void onClick(ColorDialog dialog) {
                            QDAnalysisManager.getInstance().onEvent("event_MineSettingClient_ConfirmClick");
                            showLoading();
                            // The listener reads the mSelectList field when it is clicked, so it
                            // sends the selection as it stands at confirmation and not at dialog
                            // creation.
                            presenter.saveAccountRoomList(mRegionId, mBuildingId, mUnit, getStringList(mSelectList));
                        }
                    }, new ColorDialog.OnNegativeListener() {
                        @Override
                        public void onClick(ColorDialog dialog) {
                            dialog.dismiss();
                            QDAnalysisManager.getInstance().onEvent("event_MineSettingClient_CancelClick");
                        }
                    });

            if (mConfirmDialog instanceof ColorDialog) {
                ((ColorDialog) mConfirmDialog).setTitleGone();
            }
        } else {
            mConfirmDialog.show();
        }


    }


    /**
     * Maps the selected rooms to their room ids in the same order; null or empty input gives an
     * empty list.
     */
    private List<String> getStringList(List<SelectRoomInfoBean> mSelectList) {
        final List<String> list = new ArrayList<>();
        if (mSelectList != null && mSelectList.size() > 0) {
            for (SelectRoomInfoBean item : mSelectList) {
                String id = item.getRoomId();
                list.add(id);
            }
        }
        return list;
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
        // Dismisses any open loading dialog before the fragment is torn down.
        clearDialogs();
        super.onDestroy();
    }

    @Override
    public void refreshPage() {
        // Loads by building id, unit and requestType; mRegionId is used only when saving.
        presenter.loadRoomInfoList(mBuildingId, mUnit, requestType);
    }
}
