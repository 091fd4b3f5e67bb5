/*
 * Shows a searchable, letter-indexed list of workers fetched for an order type and region, and
 * reports the chosen worker or workers back over the event bus. Intent extras pick the mode:
 * assignment sends the pick to the server first, the finished flow lets items be toggled with
 * preselection from passed-in names, and otherwise a single pick is posted directly. mOriginalList
 * keeps the full sorted fetch while mList is the filtered view the adapter draws; both hold the
 * same bean objects, so selection flags set through mList are seen when the callbacks scan
 * mOriginalList. An FMJOB_WORKER_CALLBACK event reaching onEventBusListener finishes the screen.
 */
package com.calsalia.fm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.calsalia.fm.R;
import com.calsalia.fm.adapter.AssistingWorkerAdapter;
import com.calsalia.fm.api.FmRequestApi;
import com.calsalia.fm.bean.fmbean.FmAssignerListBean;
import com.calsalia.fm.constant.EventCodes;
import com.calsalia.fm.service.ApiUrls;
import com.calsalia.fm.utils.FmActivityLauncher;
import com.calsalia.fm.utils.FmUserUtils;
import com.calsalia.fm.utils.PinyinUtils;
import com.calsalia.fm.widget.SideBar;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.KeyBoardUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FmSelectWorkerAssistingActivity extends QdBaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys; the stored strings differ from some constant names (INTENT_REGION_ID is
     * "supplierId"), so callers must pass extras through these constants rather than retyping the
     * key text.
     */
    public static final String INTENT_POSITION = "position";

    public static final String INTENT_IS_ASSIGN = "isAssign";
    public static final String INTENT_ORDER_TYPE_ID = "orderTypeId";
    public static final String INTENT_REGION_ID = "supplierId";
    public static final String INTENT_ORDER_ID = "orderId";
    public static final String INTENT_FROM_FINISHED = "fromFinished";
    public static final String IS_HAVE_SELECTED_PEPLE = "isHaveSelectedPeple";
    public static final String INTENT_CURRENTNAME = "currentName";
    public static final String INTENT_NAMELIST = "nameList";
    /** 单选true，多选false **/
    public static final String INTENT_SINGLE_SELECT_PEOPLE = "isSingleSelectPeople";
    /**
     * When true, list clicks go to itemClickUnlimited, fetched users are preselected, and the OK
     * button takes one of the two finished callbacks.
     */
    public boolean isFinished;
    /**
     * Forwarded as data2 of both finished result events, and when false makes those callbacks call
     * openSelectAssistingPeople before posting.
     */
    public boolean isHaveSelectedPeple;

    /**
     * Name matched exactly against each fetched user to preselect one in single-select finished
     * mode.
     */
    public String currentName;
    /**
     * Names preselected in multi-select finished mode; when non-empty the OK button starts
     * enabled.
     */
    public ArrayList<String> nameList;
    private EditText mEditSearch;
    private ImageView mImgSearch;
    private ListView mListView;
    private SideBar mSideBar;
    private TextView mTextLetterDialog;
    private TextView mTextOk;
    /**
     * Filtered rows the adapter draws, so click positions and sidebar positions index into this
     * list, not mOriginalList.
     */
    private List<FmAssignerListBean.UserListBean> mList;
    /**
     * Full sorted fetch result, the source every search filters from and the list the OK callbacks
     * scan for selected users.
     */
    private List<FmAssignerListBean.UserListBean> mOriginalList;
    /**
     * Workers read from the "mWorkerList" extra; when non-empty, OK in finished mode copies their
     * radio values onto matching selections.
     */
    private ArrayList<FmAssignerListBean.UserListBean> mWorkerList;
    private AssistingWorkerAdapter mAdapter;
    private boolean isAssign;
    /**
     * -1 means the extra was absent, and then getData skips the fetch.
     */
    private int orderTypeId;
    private String regionId;
    /**
     * 当前选中人员bean
     */
    private FmAssignerListBean.UserListBean selectedBean;
    private String orderId;
    /**
     * 是否为单选
     */
    private boolean isSingleSelectPeople;
    /**
     * 单选状态下 用来记录当前点击的位置
     */
    public int selectPosition = -1;
    /**
     * 设置新的页面布局 QdActivity 基类函数
     */
    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        // ADJUST_PAN pans the window instead of resizing it when the soft keyboard opens over the
        // search box.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_fm_select_worker);
        // Must run before initView, which reads isSingleSelectPeople and nameList to configure the
        // adapter and OK button.
        getIntentData();
    }

    /**
     * 初始化View QdActivity 基类函数
     */
    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.fm_select_responsible_person));
        mImgSearch = (ImageView) findViewById(R.id.search_fm_selectWorker);
        mEditSearch = (EditText) findViewById(R.id.editSearch_fm_selectWorker);
        mListView = (ListView) findViewById(R.id.listView);
        mTextLetterDialog = (TextView) findViewById(R.id.letterDialog_fm_selectWorker);
        mSideBar = (SideBar) findViewById(R.id.letters_fm_selectWorker);
        mTextOk = (TextView) findViewById(R.id.ok_fm_selectWorker);
        //侧边栏设置
        mSideBar.setTextView(mTextLetterDialog);
        mList = new ArrayList<>();
        mOriginalList = new ArrayList<>();
        Log.d("zhangsansysnet", "111111");
        mAdapter = new AssistingWorkerAdapter(this, this, mList);
        mAdapter.setEditable(isSingleSelectPeople);
        // Single-select hides OK; multi-select shows it, enabled only if names were preselected,
        // and item clicks enable it later.
        if (isSingleSelectPeople) {
            mTextOk.setVisibility(View.GONE);
        } else {
            if (nameList != null && nameList.size() > 0) {
                mTextOk.setEnabled(true);
            } else {
                mTextOk.setEnabled(false);
            }
        }

        mListView.setAdapter(mAdapter);
        // The empty view appears whenever mList has no rows, e.g. before the fetch returns, when
        // getData skips the fetch, or when a search matches nobody.
        mListView.setEmptyView(findViewById(R.id.emptyView));
    }

    /**
     * 设置监听 QdActivity 基类函数
     */
    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
        mImgSearch.setOnClickListener(this);
        mTextOk.setOnClickListener(this);
        mEditSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Live filter on every edit: a case-insensitive substring match on names from
                // mOriginalList, e.g. key "li" keeps "Li Ming" and "Ali"; an empty key restores
                // the full list.
                String key = mEditSearch.getText().toString().trim().toLowerCase();
                //如果输入框的内容为空，列表为初始列表
                if (TextUtils.isEmpty(key)) {
                    mList.clear();
                    mList.addAll(mOriginalList);
                    mAdapter.notifyDataSetChanged();
                } else {
                    List<FmAssignerListBean.UserListBean> stringsTemp = new ArrayList<>();
                    for (int i = 0; i < mOriginalList.size(); i++) {
                        String dStr = mOriginalList.get(i).getName().toLowerCase();
                        if (dStr.contains(key)) {
                            stringsTemp.add(mOriginalList.get(i));
                        }
                    }

                    mList.clear();
                    mList.addAll(stringsTemp);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action runs searchWorker, but true is returned for every
                // action, so the editor never falls back to its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchWorker();
                }
                return true;
            }
        });
        //侧边栏字母监听
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                // Only the first character of the touched letter is used, upper-cased to match the
                // adapter's section lookup; -1 means no row starts with it.
                char letterChar = letter.toUpperCase().charAt(0);
                final int position = mAdapter.getPositionForSection(letterChar);

                if (position != -1 && !mList.isEmpty()) {
                    // Posting defers setSelection until the list has handled any pending layout,
                    // so the jump lands on the row.
                    mListView.post(new Runnable() {
                        @Override
                        public void run() {
                            mListView.setSelection(position);
                        }
                    });
                }
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //从已完成界面过来的时候 选择项目不受限
                if (isFinished) {
                    itemClickUnlimited(position);
                } else {
                    itemClick(position);
                }
            }
        });

    }

    @Override
    protected void onEventBusListener(EventAction action) {
        // Only FMJOB_WORKER_CALLBACK is handled; every other event type is ignored.
        switch (action.getType()) {
            case FMJOB_WORKER_CALLBACK:
                finish();
                break;
        }
    }

    /**
     * 数据请求 QdActivity 基类函数
     */
    @Override
    protected void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            isAssign = intent.getBooleanExtra(INTENT_IS_ASSIGN, false);
            orderTypeId = intent.getIntExtra(INTENT_ORDER_TYPE_ID, -1);
            regionId = intent.getStringExtra(INTENT_REGION_ID);
            orderId = intent.getStringExtra(INTENT_ORDER_ID);
            isFinished = intent.getBooleanExtra(INTENT_FROM_FINISHED, false);
            isHaveSelectedPeple = intent.getBooleanExtra(IS_HAVE_SELECTED_PEPLE, false);
            currentName = intent.getStringExtra(INTENT_CURRENTNAME);
            nameList = intent.getStringArrayListExtra(INTENT_NAMELIST);
            isSingleSelectPeople = intent.getBooleanExtra(INTENT_SINGLE_SELECT_PEOPLE, false);
            Log.i(getString(R.string.fm_select_assisting_people), "===2==" + nameList);
            Log.d("zhangsansysnet", "33333==isSingleSelectPeople==" + isSingleSelectPeople);
            selectPosition = intent.getIntExtra(INTENT_POSITION, -1);
        }
        // The fetch needs both a valid order type and a non-empty region; otherwise the list stays
        // empty.
        if (orderTypeId != -1 && !TextUtils.isEmpty(regionId)) {
            LuacUtils.ins().doBuryPointRequest(ApiUrls.handlerUrl, "获取工单处理人", ReportBusinessType.NewFM.name());
            FmRequestApi.queryOrderTypeByRegion(orderTypeId, regionId, new HttpRequestAbstractCallBack() {

                @Override
                public void onStartCallBack() {
                    // The progress dialog opened here is closed by initUrlResponse on success, on
                    // both its branches, and by the failure callback.
                    dialogOn();
                }

                @Override
                public void onSuccessCallBack(String response) {
                    initUrlResponse(response);
                }

                @Override
                public void onFailureCallBack(HttpException error, String msg) {
                    dialogOff();
                    showToast(msg);
                }
            });
        }
    }

    private void getIntentData() {
        Intent intent = getIntent();
        isAssign = intent.getBooleanExtra(INTENT_IS_ASSIGN, false);
        orderTypeId = intent.getIntExtra(INTENT_ORDER_TYPE_ID, -1);
        regionId = intent.getStringExtra(INTENT_REGION_ID);
        orderId = intent.getStringExtra(INTENT_ORDER_ID);
        isFinished = intent.getBooleanExtra(INTENT_FROM_FINISHED, false);
        isHaveSelectedPeple = intent.getBooleanExtra(IS_HAVE_SELECTED_PEPLE, false);
        currentName = intent.getStringExtra(INTENT_CURRENTNAME);
        nameList = intent.getStringArrayListExtra(INTENT_NAMELIST);
        isSingleSelectPeople = intent.getBooleanExtra(INTENT_SINGLE_SELECT_PEOPLE, false);
        Log.i(getString(R.string.fm_select_assisting_people), "===2==" + nameList);
        Log.d("zhangsansysnet", "222222==isSingleSelectPeople==" + isSingleSelectPeople);
        selectPosition = intent.getIntExtra(INTENT_POSITION, -1);
        mWorkerList = intent.getParcelableArrayListExtra("mWorkerList");
    }

    private void initUrlResponse(String result) {
        // A null bean or empty user list closes the dialog and returns, leaving whatever rows were
        // already shown.
        FmAssignerListBean bean = JSON.parseObject(result, FmAssignerListBean.class);
        if (bean == null || CollectionUtils.isEmpty(bean.getUserList())) {
            dialogOff();
            return;
        }
        mList.clear();
        mOriginalList.clear();
        List<FmAssignerListBean.UserListBean> users = bean.getUserList();
        for (int i = 0; i < users.size(); i++) {
            FmAssignerListBean.UserListBean userBean = users.get(i);
            // Users with no name are dropped because the next step reads the name's first
            // character.
            if (userBean == null || TextUtils.isEmpty(userBean.getName())) {
                continue;
            }
            // 获取名字首字母
            String firstStr = userBean.getName().substring(0, 1);
            // The converted first character becomes the letter used for sorting and for the
            // sidebar's section lookup.
            userBean.setLetter(PinyinUtils.getLetter(firstStr));
            // Preselection only runs in the finished flow: single-select matches currentName,
            // multi-select checks nameList membership and also sets hasChecked.
            if (isFinished) {
                if (isSingleSelectPeople) {
                    if (!TextUtils.isEmpty(currentName) && currentName.equals(userBean.getName())) {
                        Log.d("zhangsansysnet", "currentName:" + userBean.getName());
                        userBean.setSelected(true);
                    }
                } else {
                    if (nameList != null && nameList.contains(userBean.getName())) {
                        Log.d("zhangsansysnet", "nameList:" + userBean.getName());
                        userBean.setSelected(true);
                        userBean.setHasChecked(true);
                    }
                }

            }
            mList.add(userBean);
        }
        // Sorts by the letter string only; Collections.sort is stable, so users sharing a letter
        // keep server order, e.g. letters B, A, B become A, B, B with both B users in their
        // original order.
        Collections.sort(mList, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareUsers((FmAssignerListBean.UserListBean) o1, (FmAssignerListBean.UserListBean) o2);
            }

            public int compareUsers(FmAssignerListBean.UserListBean orderA, FmAssignerListBean.UserListBean orderB) {
                int result;
                result = orderA.getLetter().compareTo(orderB.getLetter());
                return result;
            }
        });
        // Copies references, not beans, so both lists share selection state from here on.
        mOriginalList.addAll(mList);
        dialogOff();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnBack) {
            finish();
        } else if (v == mImgSearch) {
            searchWorker();
        } else if (v == mTextOk) {
            // Taps on OK that ButtonUtils reports as a fast double click are ignored.
            if (ButtonUtils.isFastDoubleClick()) {
                return;
            }
            // Assignment mode wins over the finished flag; in the finished flow a non-empty
            // mWorkerList picks the variant that carries radio values.
            if (isAssign) {
                assignmentWorker();
            } else {
                if (isFinished) {
                    if (mWorkerList != null && mWorkerList.size() > 0) {
                        isFinishedCallBack_mWorkerList();
                    } else {
                        isFinishedCallBack();
                    }
                } else {
                    callBackWorkerData();
                }
            }
        }
    }

    /**
     * Same case-insensitive substring filter as the text watcher, but an empty key only shows a
     * toast and leaves the list as is; the keyboard is hidden only when something matched.
     */
    private void searchWorker() {
        String key = mEditSearch.getText().toString().trim().toLowerCase();
        if (TextUtils.isEmpty(key)) {
            showToast("请输入搜索条件");
        } else {
            List<FmAssignerListBean.UserListBean> stringsTemp = new ArrayList<>();
            for (int i = 0; i < mOriginalList.size(); i++) {
                String dStr = mOriginalList.get(i).getName().toLowerCase();
                if (dStr.contains(key)) {
                    stringsTemp.add(mOriginalList.get(i));
                }
            }
            if (CollectionUtils.isEmpty(stringsTemp)) {
                showToast("没有匹配工人");
            } else {
                KeyBoardUtil.hideKeyBoard(FmSelectWorkerAssistingActivity.this, mEditSearch);
            }
            mList.clear();
            mList.addAll(stringsTemp);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Single selection within mList: enables OK, ignores a click on the already selected row,
     * otherwise clears the flag on every item in mList, sets it on the clicked one and records it
     * in selectedBean for the OK handlers.
     */
    private void itemClick(int position) {
        mTextOk.setEnabled(true);
        if (mList.get(position).isSelected()) {
            return;
        }

        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setSelected(false);
            if (i == position) {
                mList.get(i).setSelected(true);
                selectedBean = mList.get(i);
            }
        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Finished-flow click handler that refuses the logged-in user's own row in both modes.
     */
    private void itemClickUnlimited(int position) {
        //如果是多选，点击item不做限制
        if (!isSingleSelectPeople) {
            String userId = "";
            if (mList != null && mList.get(position) != null) {
                userId = mList.get(position).getUserId();
            }
            // With no user info available, myUserId is empty and no row is refused.
            String myUserId = FmUserUtils.getUserInfo() != null ? FmUserUtils.getUserInfo().getUserId() : "";
            if (!TextUtils.isEmpty(userId) && userId.equals(myUserId)) {
                showToast("辅助责任人不能为当前用户！");
                return;
            }

            mTextOk.setEnabled(true);

            if (mList != null && mList.get(position) != null) {
                // Multi-select toggles the row, so clicking twice deselects it; OK collects all
                // flagged rows later.
                boolean isSelected = !mList.get(position).isSelected();
                mList.get(position).setSelected(isSelected);
            }

            mAdapter.notifyDataSetChanged();
        } else {
            //单选

            String userId = "";
            if (mList != null && mList.get(position) != null) {
                userId = mList.get(position).getUserId();
            }
            String myUserId = FmUserUtils.getUserInfo() != null ? FmUserUtils.getUserInfo().getUserId() : "";
            if (!TextUtils.isEmpty(userId) && userId.equals(myUserId)) {
                showToast("辅助责任人不能为当前用户！");
                return;
            }

            // Single-select returns at once: posts the bean with selectPosition as data2, then
            // finishes, so OK is never needed in this mode.
            FmAssignerListBean.UserListBean userListBean = mList.get(position);
            EventAction action = new EventAction(EventType.FMJOB_SELECT_WORKER_PROPORTIONAL_CALLBACK_SINGLE);
            action.data1 = userListBean;
            action.data2 = selectPosition;
            EventBusManager.getInstance().post(action);
            finish();
        }
    }

    /**
     * Needs a loaded list and a prior itemClick; sends the order id with the worker's id, name and
     * phone, and only on server success passes the pick on through callBackWorkerData.
     */
    private void assignmentWorker() {
        if (mOriginalList == null || mOriginalList.isEmpty()) {
            return;
        }

        if (selectedBean == null) {
            showToast("无法获取选中工人信息");
            return;
        }

        String userId = selectedBean.getUserId();
        String userName = selectedBean.getName();
        String userPhone = selectedBean.getTelphone();
        // Records analytics events before the request is sent.
        MobclickAgent.onEvent(mContext, EventCodes.equipmentInspectionJobAssignment);
        //上报新埋点
        LuacUtils.ins().doBuryPointRequest(ApiUrls.assignOrderUrl, "工单详情-分派", ReportBusinessType.NewFM.name());
        FmRequestApi.assignOrderHandler(orderId, userId, userName, userPhone, new HttpRequestAbstractCallBack() {

            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String response) {
                dialogOff();
                showToast("分派成功!");
                callBackWorkerData();

            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                dialogOff();
                showToast(msg);
            }
        });
    }

    /**
     * Posts the pick with data2 set to 1 but does not finish itself; the screen closes when
     * onEventBusListener receives this same event type.
     */
    private void callBackWorkerData() {
        if (mOriginalList == null || mOriginalList.isEmpty()) {
            return;
        }

        if (selectedBean == null) {
            showToast("无法获取选择工人信息");
            return;
        }
        EventAction action = new EventAction(EventType.FMJOB_WORKER_CALLBACK);
        action.data1 = selectedBean;
        action.data2 = 1;
        EventBusManager.getInstance().post(action);
    }

    /**
     * Collects flagged users from mOriginalList, so rows hidden by the current search still count,
     * in sorted order.
     */
    private void isFinishedCallBack() {
        if (mOriginalList == null || mOriginalList.isEmpty()) {
            return;
        }
        Log.d("selectWorkerAssiting", "selectWorkerAssiting==isFinishedCallBack:==" + isHaveSelectedPeple);
        if (!isHaveSelectedPeple) {
            // Runs before the result is posted; the post is sticky, so subscribers that register
            // after it still receive the event.
            FmActivityLauncher.openSelectAssistingPeople(this, orderId, orderTypeId, regionId, false, true, isHaveSelectedPeple);
        }
        List<FmAssignerListBean.UserListBean> mTimeList = new ArrayList<>();
        for (int i = 0; i < mOriginalList.size(); i++) {
            boolean selected = mOriginalList.get(i).isSelected();
            if (selected) {
                mTimeList.add(mOriginalList.get(i));
            }
        }
        EventAction action = new EventAction(EventType.FMJOB_SELECT_WORKER_PROPORTIONAL_CALLBACK);
        action.data1 = mTimeList;
        action.data2 = isHaveSelectedPeple;
        // data2 carries isHaveSelectedPeple so the receiver can tell which case produced the list.
        EventBusManager.getInstance().postSticky(action);
        finish();
    }

    /**
     * Same as isFinishedCallBack but posts the _1 event type with data3 true, and copies radio
     * values onto selected beans from mWorkerList entries with an equal name.
     */
    private void isFinishedCallBack_mWorkerList() {
        if (mOriginalList == null || mOriginalList.isEmpty()) {
            return;
        }
        Log.d("selectWorkerAssiting", "selectWorkerAssiting==isFinishedCallBack:==" + isHaveSelectedPeple);
        if (!isHaveSelectedPeple) {
            FmActivityLauncher.openSelectAssistingPeople(this, orderId, orderTypeId, regionId, false, true, isHaveSelectedPeple);
        }
        List<FmAssignerListBean.UserListBean> mTimeList = new ArrayList<>();
        for (int i = 0; i < mOriginalList.size(); i++) {
            FmAssignerListBean.UserListBean mBean = mOriginalList.get(i);
            boolean selected = mOriginalList.get(i).isSelected();
            if (selected) {
                if (mWorkerList != null) {
                    for (FmAssignerListBean.UserListBean mBean2 : mWorkerList) {
                        // For each same-name entry: a non-empty radio is copied, a blank one
                        // becomes "10", e.g. "30" stays "30" and "" becomes "10"; a selection with
                        // no same-name entry keeps its own radio.
                        if (mBean.getName().equals(mBean2.getName())) {
                            Log.d("wwwww", mBean2.getRadio() + "== 张三====" + mBean.getName());
                            if (!TextUtils.isEmpty(mBean2.getRadio())) {
                                mBean.setRadio(mBean2.getRadio());
                            } else {
                                mBean.setRadio("10");
                            }
                        }
                    }
                }
                mTimeList.add(mBean);
            }
        }
        EventAction action = new EventAction(EventType.FMJOB_SELECT_WORKER_PROPORTIONAL_CALLBACK_1);
        action.data1 = mTimeList;
        action.data2 = isHaveSelectedPeple;
        action.data3 = true;
        EventBusManager.getInstance().postSticky(action);
        finish();
    }


    /**
     * Analytics sessions resume here, and the select-worker event is logged on every resume, not
     * once per screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
        MobclickAgent.onEvent(mContext, EventCodes.equipmentInspectionSelectWorker);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        // Pauses the same analytics sessions onResume started.
        super.onPause();
        StatService.onPause(this);
        MobclickAgent.onPause(this);
    }


}
