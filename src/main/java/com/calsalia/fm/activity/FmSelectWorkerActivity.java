/*
 * Lists the workers who can handle an order type in a region, sorted by an initial letter, with
 * name search and a letter side bar. getData requests the list only when both an order type id and
 * a region id are passed in. Network and cached results both go through initUrlResponse, which
 * fills the shown list mList and its full copy mOriginalList. Search filters mOriginalList into
 * mList. There are three confirm modes: assign via a request and then post the choice (isAssign),
 * post a single choice, or post several choices and close (isFinished). A FMJOB_WORKER_CALLBACK
 * event closes the screen.
 */
package com.calsalia.fm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.calsalia.fm.adapter.WorkerAdapter;
import com.calsalia.fm.api.FmRequestApi;
import com.calsalia.fm.bean.fmbean.FmAssignerListBean;
import com.calsalia.fm.constant.EventCodes;
import com.calsalia.fm.service.ApiUrls;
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

import org.greenrobot.eventbus.EventBus;

public class FmSelectWorkerActivity extends QdBaseActivity implements View.OnClickListener {

    public static final String INTENT_IS_ASSIGN = "isAssign";
    public static final String INTENT_FROM_FINISHED = "fromFinished";
    public static final String INTENT_ORDER_ID = "orderId";
    public static final String INTENT_REGION_ID = "supplierId";
    public static final String INTENT_ORDER_TYPE_ID = "orderTypeId";

    /**
     * When true, confirm first sends an assign request for orderId before posting the chosen
     * worker; it takes priority over isFinished.
     */
    private boolean isAssign;
    //从已完成单据跳转
    public boolean isFinished;

    private ImageView mImgSearch;
    private EditText mEditSearch;
    private ListView mListView;
    private WorkerAdapter mAdapter;
    private List<FmAssignerListBean.UserListBean> mList;
    /**
     * Full sorted worker list from the last response; mList holds the currently filtered subset of
     * the same objects.
     */
    private List<FmAssignerListBean.UserListBean> mOriginalList;
    /**
     * Single choice used by the assign and plain callback modes; isFinished mode reads selection
     * flags instead.
     */
    private FmAssignerListBean.UserListBean selectedBean;
    private SideBar mSideBar;
    private TextView mTextLetterDialog;
    private TextView mTextOk;
    private String orderId;
    private String regionId;
    /**
     * -1 means the extra was absent, which stops the worker request in getData.
     */
    private int orderTypeId;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        // The keyboard pans the window instead of resizing it, so the search box and list keep
        // their layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_fm_select_worker);
    }

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.fm_select_responsible_person));
        mImgSearch = (ImageView) findViewById(R.id.search_fm_selectWorker);
        mEditSearch = (EditText) findViewById(R.id.editSearch_fm_selectWorker);
        mListView = (ListView) findViewById(R.id.listView);
        mTextLetterDialog = (TextView) findViewById(R.id.letterDialog_fm_selectWorker);
        mSideBar = (SideBar) findViewById(R.id.letters_fm_selectWorker);
        mTextOk = (TextView) findViewById(R.id.ok_fm_selectWorker);
        mSideBar.setTextView(mTextLetterDialog);
        mList = new ArrayList<>();
        mOriginalList = new ArrayList<>();
        mAdapter = new WorkerAdapter(this, this, mList);
        mListView.setAdapter(mAdapter);

        mListView.setEmptyView(findViewById(R.id.emptyView));
        // Confirm stays disabled until a row is clicked.
        mTextOk.setEnabled(false);
    }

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
                // Live filter as the user types: a name matches when it contains the lower-cased,
                // trimmed key (for example "li" matches "Li Wei"). An empty key restores the full
                // list. Names are non-empty because initUrlResponse skips entries without one.
                String key = mEditSearch.getText().toString().trim().toLowerCase();
                if (TextUtils.isEmpty(key)) {
                    mList.clear();
                    mList.addAll(mOriginalList);
                    mAdapter.notifyDataSetChanged();
                } else {
                    ArrayList<FmAssignerListBean.UserListBean> list = new ArrayList<>();
                    for (int i = 0; i < mOriginalList.size(); i++) {
                        if (mOriginalList.get(i).getName().toLowerCase().contains(key)) {
                            list.add(mOriginalList.get(i));
                        }
                    }
                    mList.clear();
                    mList.addAll(list);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action runs searchWorker, but returning true consumes every
                // editor action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchWorker();
                }
                return true;
            }
        });
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String s) {
                // The adapter maps the letter's first character to a row index, with -1 when no
                // row has that letter. The jump is posted so it runs after the list has processed
                // pending layout.
                int position = mAdapter.getPositionForSection(s.toUpperCase().charAt(0));
                if (position != -1 && !mList.isEmpty()) {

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
                // Rows toggle as a multi-select in finished mode; in any other mode a row replaces
                // the single selection.
                if (isFinished) {
                    itemClickUnlimited(position);
                } else {
                    itemClick(position);
                }
            }
        });
    }

    @Override
    protected void onEventBusListener(EventAction eventAction) {
        EventType type = eventAction.getType();
        switch (type) {
            // callBackWorkerData does not call finish itself, so closing after a plain or assign
            // confirm depends on this event arriving.
            case FMJOB_WORKER_CALLBACK:
                finish();
                break;
        }

    }

    @Override
    protected void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            isAssign = intent.getBooleanExtra(INTENT_IS_ASSIGN, false);
            orderTypeId = intent.getIntExtra(INTENT_ORDER_TYPE_ID, -1);
            regionId = intent.getStringExtra(INTENT_REGION_ID);
            orderId = intent.getStringExtra(INTENT_ORDER_ID);
            isFinished = intent.getBooleanExtra(INTENT_FROM_FINISHED, false);
        }

        // Without both an order type id and a region id, no request is made and the empty view
        // stays.
        if (orderTypeId != -1 && !TextUtils.isEmpty(regionId)) {
            //埋点
            LuacUtils.ins().doBuryPointRequest(ApiUrls.handlerUrl, "获取工单处理人", ReportBusinessType.NewFM.name());
            FmRequestApi.queryOrderTypeByRegion(orderTypeId, regionId, new HttpRequestAbstractCallBack() {
                @Override
                public void onStartCallBack() {
                    dialogOn();
                }

                @Override
                public void onSuccessCallBack(String result) {
                    initUrlResponse(result);
                }

                @Override
                public void onCacheCallBack(String result) {
                    initUrlResponse(result);
                }

                @Override
                public void onFailureCallBack(HttpException cause, String errMsg) {
                    dialogOff();
                    showToast(errMsg);
                }
            });
        }
    }


    /**
     * Keeps only non-null entries with a name and gives each a sort letter from the first
     * character of its name via PinyinUtils. It then sorts by that letter; the sort is stable, so
     * workers with the same letter keep the server's order. A missing or empty user list leaves
     * the current rows in place and just closes the dialog.
     */
    private void initUrlResponse(String result) {
        FmAssignerListBean assignerListBean = JSON.parseObject(result, FmAssignerListBean.class);
        if (assignerListBean != null && !CollectionUtils.isEmpty(assignerListBean.getUserList())) {
            mList.clear();
            mOriginalList.clear();
            List<FmAssignerListBean.UserListBean> userList = assignerListBean.getUserList();
            for (int i = 0; i < userList.size(); i++) {
                FmAssignerListBean.UserListBean userListBean = userList.get(i);
                if (userListBean != null && !TextUtils.isEmpty(userListBean.getName())) {
                    userListBean.setLetter(PinyinUtils.getSortLetter(userListBean.getName().substring(0, 1)));
                    mList.add(userListBean);
                }
            }
            //排序
            Collections.sort(mList, new Comparator() {
                @Override
                public int compare(Object o, Object t1) {
                    // The raw Comparator casts and delegates to the typed overload, which compares
                    // the sort letters.
                    return compare((FmAssignerListBean.UserListBean) o, (FmAssignerListBean.UserListBean) t1);
                }

                public int compare(FmAssignerListBean.UserListBean o1, FmAssignerListBean.UserListBean o2) {
                    return o1.getLetter().compareTo(o2.getLetter());
                }
            });

            mOriginalList.addAll(mList);
            dialogOff();
            mAdapter.notifyDataSetChanged();
        } else {
            dialogOff();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnBack) {
            finish();
        } else if (v == mImgSearch) {
            searchWorker();
        } else if (v == mTextOk && !ButtonUtils.isFastDoubleClick()) {
            if (isAssign) {
                assignmentWorker();
            } else if (isFinished) {
                isFinishedCallBack();
            } else {
                callBackWorkerData();
            }
        }
    }


    /**
     * Same matching as the live filter. An empty key or a search with no match shows a toast, and
     * the keyboard is hidden only when something matched. The list is replaced with the result
     * even when it is empty.
     */
    private void searchWorker() {
        String key = mEditSearch.getText().toString().trim().toLowerCase();
        if (TextUtils.isEmpty(key)) {
            showToast("请输入搜索条件");
        } else {
            ArrayList<FmAssignerListBean.UserListBean> list = new ArrayList<>();
            for (int i = 0; i < mOriginalList.size(); i++) {
                if (mOriginalList.get(i).getName().toLowerCase().contains(key)) {
                    list.add(mOriginalList.get(i));
                }
            }
            if (!CollectionUtils.isEmpty(list)) {
                KeyBoardUtil.hideKeyBoard(this, mEditSearch);
            } else {
                showToast("没有匹配工人");
            }
            mList.clear();
            mList.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clicking the already selected row does nothing. Only rows currently in mList are unflagged,
     * and selectedBean is set to the clicked row.
     */
    private void itemClick(int position) {
        mTextOk.setEnabled(true);
        if (!mList.get(position).isSelected()) {
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).setSelected(false);
                if (i == position) {
                    mList.get(i).setSelected(true);
                    selectedBean = mList.get(i);
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Multi-select toggle that refuses the logged-in user. A row with an empty user id is never
     * refused, and the current id falls back to "" when no user info is available.
     */
    private void itemClickUnlimited(int position) {
        String userId = "";
        if (mList != null && mList.get(position) != null) {
            userId = mList.get(position).getUserId();
        }
        String currentUserId = FmUserUtils.getUserInfo() != null ? FmUserUtils.getUserInfo().getUserId() : "";
        if (!TextUtils.isEmpty(userId) && userId.equals(currentUserId)) {
            showToast("辅助责任人不能为当前用户！");
        } else {
            mTextOk.setEnabled(true);
            if (mList != null && mList.get(position) != null) {
                mList.get(position).setSelected(!mList.get(position).isSelected());
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Does nothing until a list has loaded. On success the same selection is posted through
     * callBackWorkerData, while a failure only shows the error message.
     */
    private void assignmentWorker() {
        if (mOriginalList != null && !mOriginalList.isEmpty()) {
            if (selectedBean == null) {
                showToast("无法获取选中工人信息");
            } else {
                String userId = selectedBean.getUserId();
                String userName = selectedBean.getName();
                String userPhone = selectedBean.getTelphone();
                MobclickAgent.onEvent(mContext, EventCodes.equipmentInspectionJobAssignment);
                //埋点
                LuacUtils.ins().doBuryPointRequest(ApiUrls.assignOrderUrl, "工单详情-分派", ReportBusinessType.NewFM.name());
                FmRequestApi.assignOrderHandler(orderId, userId, userName, userPhone, new HttpRequestAbstractCallBack() {
                    @Override
                    public void onStartCallBack() {
                        dialogOn();
                    }

                    @Override
                    public void onSuccessCallBack(String result) {
                        dialogOff();
                        showToast("分派成功!");
                        callBackWorkerData();
                    }

                    @Override
                    public void onFailureCallBack(HttpException cause, String errMsg) {
                        dialogOff();
                        showToast(errMsg);
                    }
                });
            }
        }
    }

    /**
     * Posts the chosen worker on EventBusManager with data2 set to 1, then posts a refresh for
     * orderId on the default greenrobot EventBus. The two events go out on different buses.
     */
    private void callBackWorkerData() {
        if (mOriginalList != null && !mOriginalList.isEmpty()) {
            if (selectedBean == null) {
                showToast("无法获取选择工人信息");
            } else {
                EventAction action = new EventAction(EventType.FMJOB_WORKER_CALLBACK);
                action.data1 = selectedBean;
                action.data2 = 1;
                EventBusManager.getInstance().post(action);
                EventAction refreshAction = new EventAction(EventType.FM_NOTIFY_ORDER_LIST_REFRESH);
                refreshAction.data1 = orderId;
                EventBus.getDefault().post(refreshAction);
            }
        }
    }

    /**
     * Collects selected rows from mOriginalList rather than mList, so choices hidden by the
     * current search filter are still included. The list may be empty, and the screen closes after
     * posting. Nothing happens before the list has loaded.
     */
    private void isFinishedCallBack() {
        if (mOriginalList != null && !mOriginalList.isEmpty()) {
            List<FmAssignerListBean.UserListBean> list = new ArrayList<>();
            for (int i = 0; i < mOriginalList.size(); i++) {
                if (mOriginalList.get(i).isSelected()) {
                    list.add(mOriginalList.get(i));
                }
            }
            EventAction action = new EventAction(EventType.FMJOB_ISFINISHED_WORKER_CALLBACK);
            action.data1 = list;
            EventBusManager.getInstance().post(action);


            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
        MobclickAgent.onEvent(mContext, EventCodes.equipmentInspectionSelectWorker);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        MobclickAgent.onPause(this);
    }
}
