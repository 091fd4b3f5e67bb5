/*
 * Lists the staff of a region, filtered by a search keyword, and assigns the rooms passed in the
 * launching Intent to the tapped staff member after confirmation. onProcess loads with an empty
 * keyword; the keyboard search action, pull-down refresh and the clear button reload with the box
 * text through presenter.loadStaffPage. Each successful load replaces the contents of allList, the
 * list the adapter was given in initView, then notifies the adapter, and an empty or null reply
 * shows tvNoData. A confirmed dialog calls saveRoomListForManager, and on success an event is
 * posted on the event bus before the activity finishes.
 */
package com.taldabex.guanjia.mine.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.activity.BaseTitleActivity;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.mine.adapter.SelectStewardAdapter;
import com.taldabex.guanjia.mine.bean.SelectStewardResp;
import com.taldabex.guanjia.mine.bean.SelectStewardSuccessEvent;
import com.taldabex.guanjia.mine.contract.StewardContract;
import com.taldabex.guanjia.mine.presenter.SelectStewardPresenter;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshFooterLayout;
import com.taldabex.image.widget.refreshable.RefreshHeaderLayout;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.adapter.GJBaseRecyclerViewAdapter;
import com.selvevio.sdk.http.exception.ApiException;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 选择业管
 */
public class SelectStewardActivity extends BaseTitleActivity<StewardContract.StewardView, StewardContract.StewardPresenter> implements View.OnClickListener, StewardContract.StewardView {
    /**
     * Intent extra keys read in onQdCreated; room ids must be a String ArrayList under
     * INTENT_ROOM_LIST, and missing extras leave the fields null.
     */
    public static final String INTENT_REGION_ID = "intent_region_id";
    public static final String INTENT_BUILDING_ID = "intent_building_id";
    public static final String INTENT_UNIT = "intent_unit";
    public static final String INTENT_ROOM_LIST = "intent_room_list";
    private EditText editText;
    private TextView tvCancel;
    private SmartRefreshLayout mRefreshLayout;
    private Dialog mConfirmDialog;
    private RecyclerView recyclerView;
    private TextView tvNoData;

    private String mRegionId;
    private String mBuildingId;
    private String mUnit;

    private List<String> roomIdList;

    SelectStewardAdapter selectStewardAdapter;
    /**
     * Handed to the adapter by setList in initView and later changed only in place, so the adapter
     * keeps seeing current data.
     */
    List<SelectStewardResp.MemberListBean> allList = new ArrayList<>();

    @Override
    protected String getTitleText() {
        return getString(R.string.string_select_steward);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.activity_select_steward;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        mRegionId = getIntent().getStringExtra(INTENT_REGION_ID);
        mBuildingId = getIntent().getStringExtra(INTENT_BUILDING_ID);
        mUnit = getIntent().getStringExtra(INTENT_UNIT);
        roomIdList = getIntent().getStringArrayListExtra(INTENT_ROOM_LIST);

        // initView and setListener both use the adapter, so it has to exist before they run.
        selectStewardAdapter = new SelectStewardAdapter(mContext);
    }

    @Override
    public StewardContract.StewardView createView() {
        return this;
    }

    @Override
    public StewardContract.StewardPresenter createPresenter() {
        return new SelectStewardPresenter();
    }

    @Override
    protected void initView() {
        editText = (EditText) findViewById(R.id.et_search);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.rv_search_results);
        tvNoData = (TextView) findViewById(R.id.tv_no_data);

        //刷新控件
        mRefreshLayout.setRefreshHeader(new RefreshHeaderLayout(mContext, PullToRefreshBase.Mode.DISABLED, null));
        mRefreshLayout.setRefreshFooter(new RefreshFooterLayout(mContext,PullToRefreshBase.Mode.DISABLED,null));
        // Only pull-down refresh is on: every load replaces the whole list, with no paging.
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMore(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        recyclerView.setAdapter(selectStewardAdapter);
        selectStewardAdapter.setList(allList);
    }

    @Override
    protected void setListener() {
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    resetRequestData();
                    // The box text is sent untrimmed; v is the search EditText.
                    presenter.loadStaffPage(mRegionId, v.getText().toString());//请求接口
                    hideSoftInputKeyboard();
                }
                // Returning false leaves the action unconsumed for default IME handling.
                return false;
            }
        });
        //搜索框的文本变化监听
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //如果有内容就显示一个清除键
                if (!TextUtils.isEmpty(s.toString())) {
                    tvCancel.setVisibility(View.VISIBLE);
                } else {
                    tvCancel.setVisibility(View.GONE);
                }
            }

        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                resetRequestData();
                presenter.loadStaffPage(mRegionId, editText.getText().toString());//请求接口
            }
        });

        selectStewardAdapter.setOnItemClickListener(new GJBaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                // The bounds check skips taps on positions no longer in the list after a reload.
                if (selectStewardAdapter.getList().size() > position) {
                    SelectStewardResp.MemberListBean bean = (SelectStewardResp.MemberListBean) selectStewardAdapter.getList().get(position);
                    showConfirmDialog(bean.getName(), bean.getId());
                }
            }
        });

        tvCancel.setOnClickListener(this);
    }

    @Override
    protected void onProcess() {
        presenter.loadStaffPage(mRegionId, "");
    }

    @Override
    public void getStaffPageListSuccess(SelectStewardResp resp) {
        // Both indicators are closed because the request may have come from refresh or from the
        // other triggers.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();

        if (resp != null) {
            updateList(resp.getMemberList());
        } else {
            // show no result
            mRefreshLayout.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
        }
    }

    private void updateList(List<SelectStewardResp.MemberListBean> list) {
        if (list == null) {
            list = new ArrayList<>();
        }

        // Cleared and refilled in place rather than reassigned, so the adapter's reference stays
        // valid.
        allList.clear();
        allList.addAll(list);

        //显示区域为空
        if (allList.isEmpty()) {
            mRefreshLayout.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
        } else {
            mRefreshLayout.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);
        }

        selectStewardAdapter.notifyDataSetChanged();
    }

    @Override
    public void getStaffPageListFailure(ApiException ase) {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();

        if (ase != null) {
            // Nothing is shown when the exception is null.
            showErrorCommonToast(ase.getMessage());
        }
    }

    @Override
    public void saveAccountRoomListForManagerSuccess() {
        ToastHelper.showShortToast(mContext, "分派成功");
        // The event is posted before finish so other screens can react to the assignment.
        EventBusManager.getInstance().post(new SelectStewardSuccessEvent());

        finish();
    }

    @Override
    public void saveAccountRoomListForManagerFailure(ApiException ase) {
        if (ase != null) {
            showErrorCommonToast(ase.getMessage());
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

    private void resetRequestData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // Clearing the text also hides tvCancel through the text watcher; the reload then
                // fetches the unfiltered list with an empty keyword.
                editText.setText("");
                presenter.loadStaffPage(mRegionId, editText.getText().toString());//请求接口
                break;
            default:
                break;
        }
    }

    /**
     * 隐藏软键盘
     */
    protected void hideSoftInputKeyboard() {
        // 隐藏软键盘
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocus = getCurrentFocus();
        if (currentFocus != null){
            IBinder windowToken = currentFocus.getWindowToken();
            if (windowToken != null && inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
            }
        }
    }

    private void showConfirmDialog(String name, final String staffId) {
        // 每次都按当前选择的业管重新创建确认框
        if (mConfirmDialog != null) {
            // A previous dialog is dismissed first so only one confirm dialog is open, built for
            // the row just tapped.
            mConfirmDialog.dismiss();
        }
        String message = String.format("确认将这些房间的业主分派给%s吗？", name);
        mConfirmDialog = DialogUtil.showNewConfirmWithoutTitle(mContext, message, new ColorDialog.OnPositiveListener() {
            @Override
            public void onClick(ColorDialog dialog) {
                // staffId is captured from the tapped row; the rest of the arguments come from the
                // Intent extras.
                presenter.saveRoomListForManager(mRegionId, mBuildingId, mUnit, roomIdList, staffId);
            }
        }, new ColorDialog.OnNegativeListener() {
            @Override
            public void onClick(ColorDialog dialog) {
                // Cancel only closes the dialog; nothing is sent.
                dialog.dismiss();
            }
        });

        // 只有ColorDialog才有这个方法
        if (mConfirmDialog instanceof ColorDialog) {
            ((ColorDialog)mConfirmDialog).setTitleGone();
        }
    }
}
