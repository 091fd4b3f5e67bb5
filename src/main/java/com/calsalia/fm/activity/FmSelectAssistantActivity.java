/*
 * Lets the user pick one or more people for a work order from a list fetched by order type and
 * region. The response, or its cached copy, is parsed and sorted by initial letter, and locally
 * stored frequent contacts are prepended, all in mList. The list view shows mList or a
 * name-filtered subset of it, and a tap toggles the selected flag on the matching beans. On
 * confirm, the selected beans are de-duplicated by user id and posted on the event bus under an
 * event type chosen by the launch flags and FmUserUtils.hasIntegral(). They are then saved as
 * frequent contacts and the screen closes.
 */
package com.calsalia.fm.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.calsalia.fm.R;
import com.calsalia.fm.adapter.AssignerAdapter;
import com.calsalia.fm.api.FmRequestApi;
import com.calsalia.fm.bean.fmbean.FmAssignerListBean;
import com.calsalia.fm.constant.EventCodes;
import com.calsalia.fm.service.ApiUrls;
import com.calsalia.fm.utils.FmActivityLauncher;
import com.calsalia.fm.utils.FmUserUtils;
import com.calsalia.fm.utils.PinyinUtils;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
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

/**
 * 选择负责人
 */

public class FmSelectAssistantActivity extends QdBaseActivity implements View.OnClickListener {

    private ImageView mIvSearchAssistant;
    private EditText mEditSearch;
    private ListView mLvAssistant;
    private TextView mTvConfirm;

    /**
     * Extra keys read in onQdCreate; callers must launch with these exact names, and the region id
     * travels under the key "supplierId".
     */
    public static final String INTENT_ORDER_TYPE_ID = "orderTypeId";
    public static final String INTENT_REGION_ID = "supplierId";
    public static final String INTENT_FROM_FINISHED = "isFromFinishPage";
    public static final String INTENT_FROM_SELECT_ASSITING = "isFromSelectAssiting";
    public static final String INTENT_USERID_LIST = "userIdList";
    public static final String INTENT_SELECT_ASSITING_USERIDLIST = "selectAssitingUserIdList";
    public static final String INTENT_WORKER_LIST = "mWorkerList";
    public static final String IS_HAVE_SELECTED_PEPLE = "isHaveSelectedPeple";

    /**
     * Defaults to -1 when the extra is missing, which makes getHandlerList skip the request.
     */
    private int orderTypeId;
    private String regionId;
    private boolean isFromFinishPage;
    private boolean isFromSelectAssiting;//是否来自工单详情选择协助人界面
    /**
     * Supplies the ratio values copied by name onto selected users in the select-assisting confirm
     * path.
     */
    private ArrayList<FmAssignerListBean.UserListBean> mWorkerList;//选择执行工人
    /**
     * Users whose ids are in this list are pre-marked selected and checked when
     * isFromSelectAssiting is true.
     */
    public ArrayList<String> userIdList;//选择负责人时，已选择的负责人列表
    private ArrayList<String> selectAssitingUserIdList;//选择协助人时，已选择的负责人列表
    /**
     * Sent as data2 with the proportional events, and when false the proportional path also opens
     * the assisting-people screen.
     */
    private boolean isHaveSelectedPeple;
    /**
     * Master list; filtered lists hold the same bean objects, so selection flags set through any
     * view live here.
     */
    private List<FmAssignerListBean.UserListBean> mList;//接口返回数据

    private AssignerAdapter mAdapter;
    /**
     * Frequent contacts prepended to mList after sorting; never null once onQdCreate has run.
     */
    private List<FmAssignerListBean.UserListBean> cacheList;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fm_select_assistant);
        if (getIntent() != null) {
            orderTypeId = getIntent().getIntExtra(INTENT_ORDER_TYPE_ID, -1);
            regionId = getIntent().getStringExtra(INTENT_REGION_ID);
            isFromFinishPage = getIntent().getBooleanExtra(INTENT_FROM_FINISHED, false);
            isFromSelectAssiting = getIntent().getBooleanExtra(INTENT_FROM_SELECT_ASSITING, false);
            isHaveSelectedPeple = getIntent().getBooleanExtra(IS_HAVE_SELECTED_PEPLE, false);
            userIdList = getIntent().getStringArrayListExtra(INTENT_USERID_LIST);
            mWorkerList = getIntent().getParcelableArrayListExtra(INTENT_WORKER_LIST);
            selectAssitingUserIdList = getIntent().getStringArrayListExtra(INTENT_SELECT_ASSITING_USERIDLIST);
        }

        // Created before any callback, so filtering or tapping before data arrives loops over an
        // empty list.
        mList = new ArrayList<>();

        //查询历史遗留数据
        cacheList = FmUserUtils.getCommonContacts();
        // An absent cache becomes an empty list so the later addAll always gets a list.
        if (cacheList == null) {
            cacheList = new ArrayList<>();
        }

        mAdapter = new AssignerAdapter(this);
    }


    @Override
    protected void initView() {

        mIvSearchAssistant = (ImageView) findViewById(R.id.iv_search_assistant);
        mEditSearch = (EditText) findViewById(R.id.et_assistant_key);
        mLvAssistant = (ListView) findViewById(R.id.lv_assistant);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);

        initTitleView(StringUtils.getString(R.string.fm_select_responsible_person));

        mLvAssistant.setAdapter(mAdapter);
        mLvAssistant.setEmptyView(findViewById(R.id.empty_View));

        // Stays disabled until the first row tap, which enables it in itemClickUnlimited.
        mTvConfirm.setEnabled(false);

    }

    @Override
    protected void setListener() {

        // Returning true consumes every editor action, but only the search action runs
        // searchWorker.
        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchWorker();
                }

                return true;
            }
        });

        mEditSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Live filter by case-insensitive substring on the name; for example "li" keeps
                // both "Li Ming" and "Ali". An empty key restores the full mList. Unlike
                // searchWorker, there is no toast and the keyboard stays open.
                String key = mEditSearch.getText().toString().trim().toLowerCase();
                if (TextUtils.isEmpty(key)) {
                    mAdapter.setList(mList);
                    return;
                }
                ArrayList<FmAssignerListBean.UserListBean> l = new ArrayList<>();
                for (int p = 0; p < mList.size(); p++) {
                    FmAssignerListBean.UserListBean bean = mList.get(p);
                    if (bean.getName().toLowerCase().contains(key)) {
                        l.add(bean);
                    }
                }
                mAdapter.setList(l);

            }
        });

        // The position refers to the adapter's current list, which may be a filtered subset of
        // mList.
        mLvAssistant.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                itemClickUnlimited(position);
            }
        });

        mIvSearchAssistant.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        getHandlerList(orderTypeId, regionId);
    }

    private void getHandlerList(int orderTypeId, String regionId) {
        // The request runs only when both ids are present; otherwise mList stays empty and the
        // empty view shows.
        if (orderTypeId != -1 && !TextUtils.isEmpty(regionId)) {
            LuacUtils.ins().doBuryPointRequest(ApiUrls.handlerUrl, "获取工单处理人", ReportBusinessType.NewFM.name());
            // Cache and success callbacks both go through detailResponse, so cached data followed
            // by fresh data rebuilds mList twice. The clear in detailResponse prevents duplicates.
            FmRequestApi.queryOrderTypeByRegion(orderTypeId, regionId, new HttpRequestAbstractCallBack() {
                @Override
                public void onStartCallBack() {
                    dialogOn();
                }

                @Override
                public void onSuccessCallBack(String responseInfo) {
                    dialogOff();
                    detailResponse(responseInfo);
                }

                @Override
                public void onCacheCallBack(String cacheInfo) {
                    dialogOff();
                    detailResponse(cacheInfo);
                }

                @Override
                public void onFailureCallBack(HttpException error, String errorStr) {
                    dialogOff();
                    showToast(errorStr);
                }
            });
        }
    }

    /**
     * A null parse result or an empty user list leaves mList and the adapter untouched.
     */
    private void detailResponse(String responseInfo) {
        FmAssignerListBean fmAssignerListBean = JSON.parseObject(responseInfo, FmAssignerListBean.class);
        if (fmAssignerListBean != null && !CollectionUtils.isEmpty(fmAssignerListBean.getUserList())) {
            mList.clear();
            List<FmAssignerListBean.UserListBean> list = fmAssignerListBean.getUserList();
            for (int i = 0; i < list.size(); i++) {
                FmAssignerListBean.UserListBean bean = list.get(i);
                // Entries without a name are dropped, so substring(0, 1) below always has a first
                // character to read.
                if (bean == null || TextUtils.isEmpty(bean.getName())) {
                    continue;
                }
                // The letter derived from the first character of the name is the only sort key.
                bean.setLetter(PinyinUtils.toLetter(bean.getName().substring(0, 1)));
                if (!FmUserUtils.hasIntegral()) {
                    mList.add(bean);
                    continue;
                }
                mList.add(bean);
            }
            // Ascending by upper-cased letter; Collections.sort is stable, so names sharing a
            // letter keep their server order.
            Collections.sort(mList, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareByLetter((FmAssignerListBean.UserListBean) o1, (FmAssignerListBean.UserListBean) o2);
                }

                public int compareByLetter(FmAssignerListBean.UserListBean o1, FmAssignerListBean.UserListBean o2) {
                    return o1.getLetter().toUpperCase().compareTo(o2.getLetter().toUpperCase());
                }

            });
            //添加历史数据
            mList.addAll(0, cacheList);

            // Cached contacts now lead mList in their stored order, so a person both cached and
            // returned appears twice. Taps toggle both copies by id, and confirm keeps one.
            if (isFromSelectAssiting) {
                for (int index = 0; index < mList.size(); index++) {
                    FmAssignerListBean.UserListBean userListBean = mList.get(index);
                    // Pre-selection happens only in this flow; in the other flows every returned
                    // bean keeps the selected state it was parsed with.
                    if (userIdList != null && userIdList.contains(userListBean.getUserId())) {
                        userListBean.setSelected(true);
                        userListBean.setHasChecked(true);
                    }
                }
                mAdapter.setList(mList);
            } else {
                mAdapter.setList(mList);
            }

        }
    }

    @Override
    public void onClick(View v) {
        // With hasIntegral, each set flag runs its own posting path. Without it, the ISFINISHED
        // event is posted whatever the flags are.
        if (v.getId() == R.id.tv_confirm) {// 选择后 点击确定
            if (FmUserUtils.hasIntegral()) {
                if (isFromSelectAssiting) {
                    isFromSelectAssitingToSelectAssistingPeopleActivityWithmWorkerListCallBack();
                }
                if (isFromFinishPage)
                    isFromFinishPageToSelectAssistingPeopleActivityCallBack();
            } else {
                isFromFinishPageToFinishPageCallBackNoPermission();
            }
        } else if (v.getId() == R.id.iv_search_assistant) {// 点击 搜索图标
            searchWorker();
        }

    }

    /**
     * 不限量多选
     */
    private void itemClickUnlimited(int position) {
        // With no item at the position the key stays empty, so nothing toggles, yet the confirm
        // button is still enabled.
        String key = "";
        if (mAdapter != null && mAdapter.getItem(position) != null) {
            key = mAdapter.getItem(position).getUserId();//key为本地点击效果所需

        }
        mTvConfirm.setEnabled(true);
        // Toggles every mList entry with the tapped id, not just one position, so a cached copy
        // and a server copy of the same user flip together.
        for (int i = 0; i < mList.size(); i++) {
            FmAssignerListBean.UserListBean userListBean = mList.get(i);
            if (!TextUtils.isEmpty(key) && key.equals(userListBean.getUserId())) {
                userListBean.setSelected(!userListBean.isSelected());
            }

        }
        if (mAdapter != null) {
            // The adapter is reset to the full mList, so a filter that was showing is replaced by
            // the whole list after a tap.
            mAdapter.setList(mList);
        }


    }

    /**
     * 用来关闭当前页面并且回调选择列表到工单详情页
     */
    private void isFromFinishPageToFinishPageCallBackNoPermission() {
        // With an empty mList nothing is posted and the screen stays open.
        if (!CollectionUtils.isEmpty(mList)) {
            List<FmAssignerListBean.UserListBean> list = new ArrayList<FmAssignerListBean.UserListBean>();

            for (int i = 0; i < mList.size(); i++) {
                FmAssignerListBean.UserListBean userListBean = mList.get(i);
                if (userListBean != null && userListBean.isSelected()) {
                    boolean isExist = false;
                    // Linear scan by user id keeps the first occurrence, which is the cached copy
                    // when both exist since cache entries come first.
                    for (int j = 0; j < list.size(); ) {
                        FmAssignerListBean.UserListBean userListBean2 = list.get(j);
                        if(userListBean.getUserId().equals(userListBean2.getUserId())){
                            isExist = true;
                            break;
                        }
                        j++;
                    }
                    if (!isExist) {
                        list.add(userListBean);
                    }
                }
            }
            // A plain post, so only subscribers already registered receive the selection.
            EventAction eventAction = new EventAction(EventType.FMJOB_ISFINISHED_WORKER_CALLBACK);
            eventAction.data1 = list;
            EventBusManager.getInstance().post(eventAction);
            // The saved list becomes the next launch's cacheList, so these people reappear at the
            // top.
            FmUserUtils.saveCommonContacts(list);
            finish();
        }

    }

    /**
     * 用来关闭当前页面，然后跳转到协助人 选择比例的页面
     */
    private void isFromFinishPageToSelectAssistingPeopleActivityCallBack() {

        if (!CollectionUtils.isEmpty(mList)) {
            // The assisting-people screen is opened only when isHaveSelectedPeple is false; when
            // true, only the event below is posted.
            if (!isHaveSelectedPeple)
                FmActivityLauncher.openSelectAssistingPeople(this, "", orderTypeId, regionId, false, true, isHaveSelectedPeple);

            List<FmAssignerListBean.UserListBean> list = new ArrayList<FmAssignerListBean.UserListBean>();

            for (int i = 0; i < mList.size(); i++) {
                FmAssignerListBean.UserListBean userListBean = mList.get(i);
                if (userListBean != null && userListBean.isSelected()) {
                    boolean isExist = false;
                    for (int j = 0; j < list.size(); ) {
                        FmAssignerListBean.UserListBean userListBean2 = list.get(j);
                        if(userListBean.getUserId().equals(userListBean2.getUserId())){
                            isExist = true;
                            break;
                        }
                        j++;
                    }
                    if (!isExist) {
                        list.add(userListBean);
                    }
                }
            }

            EventAction eventAction = new EventAction(EventType.FMJOB_SELECT_WORKER_PROPORTIONAL_CALLBACK);
            eventAction.data1 = list;
            eventAction.data2 = isHaveSelectedPeple;
            // Posted sticky, so a subscriber registering after this call, such as the screen just
            // launched, still receives it.
            EventBusManager.getInstance().postSticky(eventAction);

            FmUserUtils.saveCommonContacts(list);
            finish();
        }
    }

    /**
     * 用来关闭当前页面，然后跳转到协助人 选择比例的页面
     */
    private void isFromSelectAssitingToSelectAssistingPeopleActivityWithmWorkerListCallBack() {
        if (!CollectionUtils.isEmpty(mList)) {

            Log.d("selectWorkerAssiting", "selectWorkerAssiting==isFinishedCallBack:==" + isHaveSelectedPeple);
            List<FmAssignerListBean.UserListBean> list = new ArrayList<FmAssignerListBean.UserListBean>();

            for (int x = 0; x < mList.size(); x++) {
                FmAssignerListBean.UserListBean userListBean = mList.get(x);
                if (userListBean != null && userListBean.isSelected()) {
                    // Each selected user takes the ratio of the mWorkerList entry with the same
                    // name, or "10" if that ratio is blank. For example, a worker with ratio "30"
                    // gives "30" and one with "" gives "10". Users without a name match keep their
                    // own ratio.
                    if (mWorkerList != null) {
                        for (FmAssignerListBean.UserListBean userListBean1 : mWorkerList) {
                            if (userListBean.getName().equals(userListBean1.getName())) {
                                if (!TextUtils.isEmpty(userListBean1.getRadio())) {//集合比例
                                    userListBean.setRadio(userListBean1.getRadio());
                                } else {
                                    userListBean.setRadio("10");
                                }
                            }
                        }
                    }
                    boolean isExist = false;
                    for (int i = 0; i < list.size(); ) {
                        FmAssignerListBean.UserListBean userListBean2 = list.get(i);
                        if(userListBean.getUserId().equals(userListBean2.getUserId())){
                            isExist = true;
                            break;
                        }
                        i++;
                    }

                    if (!isExist) {
                        list.add(userListBean);
                    }
                }
            }
            EventAction eventAction = new EventAction(EventType.FMJOB_SELECT_WORKER_PROPORTIONAL_CALLBACK_1);
            eventAction.data1 = list;
            eventAction.data2 = isHaveSelectedPeple;
            // Sticky for the same reason as the proportional event above, so a later subscriber
            // still gets the list and flag.
            EventBusManager.getInstance().postSticky(eventAction);
            FmUserUtils.saveCommonContacts(list);
            finish();

        }
    }
    /**
     * 关键字搜索
     */
    private void searchWorker() {
        // Uses the same match rule as the live filter, but an empty key only shows a toast and
        // leaves the current list shown.
        String key = mEditSearch.getText().toString().trim().toLowerCase();
        ArrayList<FmAssignerListBean.UserListBean> l;

        if (TextUtils.isEmpty(key)) {
            showToast("请输入搜索条件");
        } else {
            l = new ArrayList<>();
            for (int p = 0; p < mList.size(); p++) {
                FmAssignerListBean.UserListBean bean = mList.get(p);
                if (bean.getName().toLowerCase().contains(key)) {
                    l.add(bean);
                }
            }
            // The keyboard is hidden only when something matched; otherwise a toast shows and the
            // adapter gets an empty list, revealing the empty view.
            if (!CollectionUtils.isEmpty(l)) {
                //隐藏键盘
                KeyBoardUtil.hideKeyBoard(this, mEditSearch);
            } else {
                showToast("没有匹配工人");
            }
            mAdapter.setList(l);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both analytics services need resume and pause calls in pairs; onPause below closes each
        // one started here.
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
