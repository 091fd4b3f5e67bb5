/*
 * Lets the user pick assisting workers for a job and hands the picks back to the calling page. Job
 * fields from the intent drive a worker-list request, and each response is parsed into mList:
 * entries get a pinyin first letter, are sorted by it, and the cached common contacts are put in
 * front. The adapter shows mList or a name-filtered copy of it, and clicks toggle selection on the
 * entries in mList. On confirm, the selected entries, deduplicated by person id, are posted as a
 * sticky event and saved as the new common contacts. The event type and extra steps depend on
 * which caller flag the intent set.
 */
package com.calsalia.property.crm.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.calsalia.property.R;
import com.calsalia.property.business.getworker.assign.WorkerRequestApi;
import com.calsalia.property.business.getworker.bean.CrmGetWorkerBean;
import com.calsalia.property.business.jobdetail.bean.CrmJobIntentBean;
import com.calsalia.property.crm.adapter.SelectAssistantAdapter;
import com.calsalia.property.crm.helper.CrmPageNavigator;
import com.calsalia.property.framwork.url.EventNames;
import com.calsalia.property.framwork.utils.PinyinHelper;
import com.calsalia.property.framwork.utils.UserPrefs;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.user.UserUtils;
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
 * Lifecycle order from the base activity is assumed: onQdCreate fills the fields and the adapter,
 * initView binds views to that adapter, setListener wires input, and getData starts the request.
 */
public class CrmSelectAssistantActivity extends QdBaseActivity implements View.OnClickListener {
    private ImageView mIvSearchAssistant;
    private EditText mEditSearch;
    private ListView mLvAssistant;
    private TextView mTvConfirm;
    
    private SelectAssistantAdapter mAdapter;
    /**
     * Master list that every search, click and confirm reads. Item positions in the adapter may
     * refer to a filtered copy, so entries are matched back into this list by person id.
     */
    private List<CrmGetWorkerBean.DataEntity.ListEntity> mList;
    private List<CrmGetWorkerBean.DataEntity.ListEntity> mOfflineList = new ArrayList<>();
    
    private CrmGetWorkerBean mGetWorkerInfo;
    private String mJobid;
    private String mVersionNum;
    private String mBeCommunityId;
    private String mDoroles;
    private String mDicValue;
    private int mType;
    // 缓存的联系人
    private List<CrmGetWorkerBean.DataEntity.ListEntity> cacheList;
    private List<CrmGetWorkerBean.DataEntity.ListEntity> mListEntitys;
    //登录人信息
    private CrmGetWorkerBean.DataEntity.ListEntity selfEntity;
    private String mReasonId;
    public static final String INTENT_FROM_FINISHED = "isFromFinishPage";
    public static final String INTENT_FROM_SELECT_ASSITING = "isFromSelectAssiting";
    public static final String IS_HAVE_SELECTED_PEPLE = "isHaveSelectedPeple";
    public static final String INTENT_SELECT_ASSITING_USERIDLIST = "selectAssitingUserIdList";
    /**
     * Person ids already chosen by the caller. They are only used to pre-check entries when
     * isFromSelectAssiting is set.
     */
    public ArrayList<String> userIdList;
    public static final String INTENT_USERID_LIST = "userIdList";
    public static final String INTENT_WORKER_LIST = "mWorkerList";
    public static final String INTENT_DATA = "getworkerdata";
    public static final String INTENT_IS_DETAIL = "isfromdetail";
    private boolean isFromFinishPage;
    private boolean isFromSelectAssiting;
    private ArrayList<String> selectAssitingUserIdList;
    /**
     * Workers passed in by the caller. Their radio values are copied onto matching selections in
     * the select-assisting confirm path.
     */
    private ArrayList<CrmGetWorkerBean.DataEntity.ListEntity> mWorkerList;
    private CrmJobIntentBean mCrmJobIntentBean;
    private boolean isHaveSelectedPeple;
    
    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        // Pan mode keeps the search box and list in place when the keyboard opens, instead of
        // resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_crm_select_assistant);
        
        if (getIntent() != null) {
            isFromFinishPage = getIntent().getBooleanExtra(INTENT_FROM_FINISHED, false);
            //从选择指派人员页面过来
            isFromSelectAssiting = getIntent().getBooleanExtra(INTENT_FROM_SELECT_ASSITING, false);
            //选择过同级指派人员户页面过来
            isHaveSelectedPeple = getIntent().getBooleanExtra(IS_HAVE_SELECTED_PEPLE, false);
            userIdList = getIntent().getStringArrayListExtra(INTENT_USERID_LIST);
            mWorkerList = getIntent().getParcelableArrayListExtra(INTENT_WORKER_LIST);
            selectAssitingUserIdList = getIntent().getStringArrayListExtra(INTENT_SELECT_ASSITING_USERIDLIST);
            mCrmJobIntentBean = getIntent().getParcelableExtra(INTENT_DATA);
            // When the extra is absent, the job fields stay null, and the request is still sent
            // with those nulls.
            if (mCrmJobIntentBean != null) {
                String reason2Id = mCrmJobIntentBean.getReason2Id();
                // The second-level reason takes precedence, and the first-level reason is the
                // fallback when the second is null or empty.
                if (TextUtils.isEmpty(reason2Id)) {
                    reason2Id = mCrmJobIntentBean.getReason1Id();
                }
                mReasonId = reason2Id;
                mJobid = mCrmJobIntentBean.getJobId();
                mVersionNum = mCrmJobIntentBean.getVersionNum();
                mDoroles = mCrmJobIntentBean.getDoRoles();
                mBeCommunityId = mCrmJobIntentBean.getBeCommunityId();
                mDicValue = mCrmJobIntentBean.getDicValue();
                mType = mCrmJobIntentBean.getType();
            }
        }
        mList = new ArrayList<>();
        // Contacts saved by a previous confirm, which appear at the top of the list on this visit.
        cacheList = UserPrefs.getCommonContacts();
        if (cacheList == null) {
            cacheList = new ArrayList<>();
        }
        mAdapter = new SelectAssistantAdapter(this);
    }
    
    @Override
    protected void initView() {
        mIvSearchAssistant = (ImageView) findViewById(R.id.iv_search_assistant);
        mEditSearch = (EditText) findViewById(R.id.et_assistant_key);
        mLvAssistant = (ListView) findViewById(R.id.lv_assistant);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
        initTitleView(StringUtils.getString(R.string.crm_select_assisting_people));
        
        mLvAssistant.setAdapter(mAdapter);
        // The empty view shows while the adapter holds no rows, which includes searches with no
        // match.
        mLvAssistant.setEmptyView(findViewById(R.id.empty_View));
        // Confirm stays disabled until the first item click, and no code path disables it again.
        mTvConfirm.setEnabled(false);
    }
    
    @Override
    protected void setListener() {
        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //修改回车键功能
                if (actionId == 3) {
                    searchWorker();
                }
                return true;
            }
            
        });
        mEditSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            
            }
            
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            
            }
            
            @Override
            public void afterTextChanged(Editable editable) {
                // Live filtering on every edit: a case-insensitive substring match on person name
                // over mList, and clearing the box shows the whole mList again. For example,
                // typing "Li" keeps "Lily" and "Oliver".
                String content = mEditSearch.getText().toString().trim().toLowerCase();
                if (TextUtils.isEmpty(content)) {
                    mAdapter.setList(mList);
                } else {
                    List<CrmGetWorkerBean.DataEntity.ListEntity> searchList = new ArrayList<>();
                    for (int i = 0; i < mList.size(); i++) {
                        CrmGetWorkerBean.DataEntity.ListEntity dicEntity = mList.get(i);
                        if (dicEntity.getPersonName().toLowerCase().contains(content)) {
                            searchList.add(dicEntity);
                        }
                    }
                    mAdapter.setList(searchList);
                }
            }
        });
        mLvAssistant.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //不限制指派人员数量
                itemClickUnlimited(position);
            }
        });
        mIvSearchAssistant.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
    }
    
    @Override
    protected void getData() {
        getHandlerList();
    }
    
    /**
     * 获取工人列表
     */
    private void getHandlerList() {
        // The request always sends type 5, overwriting whatever type the intent supplied.
        mType = 5;
        // A cached response and then a fresh one may both arrive, and each one fully rebuilds
        // mList through initUrlData.
        WorkerRequestApi.getInstance().submitReasonFromPage(mJobid, mDoroles, mReasonId, mBeCommunityId, mType, mDicValue, "AssistantPage", new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                super.onStartCallBack();
                dialogOn();
            }
            
            @Override
            public void onCacheCallBack(String cacheStr) {
                super.onCacheCallBack(cacheStr);
                initUrlData(cacheStr);
                dialogOff();
            }
            
            @Override
            public void onSuccessCallBack(String result) {
                super.onSuccessCallBack(result);
                initUrlData(result);
                dialogOff();
            }
            
            @Override
            public void onFailureCallBack(HttpException e, String msg) {
                super.onFailureCallBack(e, msg);
                showToast(msg);
                dialogOff();
            }
        });
    }
    
    /**
     * Parses the worker response and rebuilds mList. A null result or a nonzero code only shows a
     * toast, and an empty or missing list changes nothing, so the previous mList and adapter
     * contents stay.
     */
    private void initUrlData(String json) {
        mGetWorkerInfo = JSON.parseObject(json, CrmGetWorkerBean.class);
        if (mGetWorkerInfo == null) {
            showToast(R.string.http_failure);
        } else if (mGetWorkerInfo.getCode() != 0) {
            showToast(R.string.http_failure);
        } else {
            if (mGetWorkerInfo.getData() != null && mGetWorkerInfo
                    .getData().getList() != null && !mGetWorkerInfo
                    .getData().getList().isEmpty()) {
                // Clearing first keeps a second callback, cache then network, from appending to
                // the first result.
                mList.clear();
                ArrayList<CrmGetWorkerBean.DataEntity.ListEntity> workerList = (ArrayList<CrmGetWorkerBean.DataEntity.ListEntity>) mGetWorkerInfo
                        .getData().getList();
                //为WorkerList加上首字母
                for (int i = 0; i < workerList.size(); i++) {
                    CrmGetWorkerBean.DataEntity.ListEntity dataEntity = workerList.get(i);
                    if (dataEntity != null && !TextUtils.isEmpty(dataEntity.getPersonId())) {
                        // Remembers the logged-in user's own entry when its person id matches the
                        // current CRM user id.
                        if (dataEntity.getPersonId().equals(UserUtils.getInstance().getCrmUserId())) {
                            selfEntity = dataEntity;
                        }
                    }
                    String worker_name = dataEntity.getPersonName();
                    if (dataEntity != null && !TextUtils.isEmpty(worker_name)) {
                        // Only the first character of the name is converted, so the sort key is
                        // that character's pinyin, for example a surname's syllable.
                        String pinyin = PinyinHelper.getPinyin(worker_name.substring(0, 1));
                        dataEntity.setLetter(pinyin);
                        // Entries with an empty name are left out of mList and so are never shown
                        // or selectable.
                        mList.add(dataEntity);
                    }
                }
                // Sorting uses the letter set above, which every entry in mList has at this point.
                // Comparison is by uppercased string, so letter case does not split the groups.
                Collections.sort(mList, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        return compareByLetter((CrmGetWorkerBean.DataEntity.ListEntity) o1, (CrmGetWorkerBean.DataEntity.ListEntity) o2);
                    }
                    
                    // Plain String.compareTo on the uppercased pinyin, so the order is by UTF-16
                    // code units and not by locale collation.
                    public int compareByLetter(CrmGetWorkerBean.DataEntity.ListEntity lhs, CrmGetWorkerBean.DataEntity.ListEntity rhs) {
                        //获取ASCII值来比较大小进行排列
                        return lhs.getLetter().toUpperCase().compareTo(rhs.getLetter().toUpperCase());
                    }
                });
                // 增加我常联系的人
                mList.addAll(0, cacheList);
                // Cached contacts are inserted after sorting, so they stay above the alphabetical
                // block. A person who is also in the fetched list then appears twice, and the
                // confirm handlers collapse these by person id.
                if (isFromSelectAssiting) {//从待指派界面过来，如果这里有选择人员，需要回显
                    for (int i = 0; i < mList.size(); i++) {
                        CrmGetWorkerBean.DataEntity.ListEntity dataEntity = mList.get(i);
                        // Both flags are set so the caller's earlier picks show as checked.
                        // Because matching is by id, a duplicate from the cache is checked too.
                        if (userIdList != null && userIdList.contains(dataEntity.getPersonId())) {//选择过同级指派人员
                            dataEntity.setIsSelect(true);
                            dataEntity.setHasChecked(true);
                        }
                    }
                    mAdapter.setList(mList);
                } else {
                    mAdapter.setList(mList);
                }
            }
        }
    }
    
    @Override
    public void onClick(View v) {
        // Both flags can be true, and then both confirm handlers run one after the other, each
        // posting its own event.
        if (v.getId() == R.id.tv_confirm) {
            if (isFromSelectAssiting) {//来自多指派人员
                isFromSelectAssitingToSelectAssistingPeopleActivityWithmWorkerListCallBack();
            }
            if (isFromFinishPage) {// 来自处理界面
                isFromFinishPageToSelectAssistingPeopleActivityCallBack();
            }
        } else if (v.getId() == R.id.iv_search_assistant) {
            searchWorker();
        }
    }
    
    /**
     * Finds the clicked person's id from the adapter's current, possibly filtered, rows and
     * toggles isSelect on every mList entry with that id. For example, someone present both in the
     * cache and in the fetched list flips in both places, so the two copies stay in step.
     */
    private void itemClickUnlimited(int position) {
        String willSelectId = "";
        if (mAdapter != null && mAdapter.getItem(position) != null) {
            willSelectId = mAdapter.getItem(position).getPersonId();
        }
        
        mTvConfirm.setEnabled(true);
        for (int i = 0; i < mList.size(); i++) {
            CrmGetWorkerBean.DataEntity.ListEntity dicEntity = mList.get(i);
            if (!TextUtils.isEmpty(willSelectId) && willSelectId.equals(dicEntity.getPersonId())) {
                dicEntity.setIsSelect(!dicEntity.isSelect());
            }
        }
        // Resetting to mList drops any active search filter after each click, while the search
        // text stays in the box.
        mAdapter.setList(mList);
    }
    
    /**
     * 搜索工人
     */
    private void searchWorker() {
        // Same matching as the text watcher, but started explicitly and with user feedback: an
        // empty query gives a toast and no filtering.
        String data = mEditSearch.getText().toString().trim().toLowerCase();
        if (TextUtils.isEmpty(data)) {
            showToast( "请输入搜索条件");
            return;
        }
        ArrayList<CrmGetWorkerBean.DataEntity.ListEntity> searchList = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            CrmGetWorkerBean.DataEntity.ListEntity dicEntity = mList.get(i);
            if (dicEntity.getPersonName().toLowerCase().contains(data)) {
                searchList.add(dicEntity);
            }
        }
        if (!CollectionUtils.isEmpty(searchList)) {
            // The keyboard is hidden only when something matched, so the user can keep typing
            // after a miss. The empty result is still applied and shows the empty view.
            KeyBoardUtil.hideKeyBoard(this, mEditSearch);
        } else {
            showToast( "没有匹配工人");
        }
        mAdapter.setList(searchList);
    }
    
    /**
     * 处理页面过来，直接选人指派
     */
    private void isFromFinishPageToSelectAssistingPeopleActivityCallBack() {
        // Nothing happens, and the page stays open, when mList is empty, for example before any
        // response has arrived.
        if (!CollectionUtils.isEmpty(mList)) {
            // If the caller has not picked same-level people yet, the select-assisting page is
            // opened first, and this activity still finishes below.
            if (!isHaveSelectedPeple) {
                CrmPageNavigator.openSelectAssistingPeople(this, mCrmJobIntentBean, true, isHaveSelectedPeple);
            }
            List<CrmGetWorkerBean.DataEntity.ListEntity> selectList = new ArrayList<>();
            for (int i = 0; i < mList.size(); i++) {
                CrmGetWorkerBean.DataEntity.ListEntity dicEntity = mList.get(i);
                // Keeps the selected entries in list order, skipping a person id already taken.
                // This removes the duplicate created when a cached contact is also in the fetched
                // list.
                if (dicEntity != null && dicEntity.isSelect()) {
                    boolean isContains = false;
                    if (selectList != null) {
                        for (int j = 0; j < selectList.size(); j++) {
                            CrmGetWorkerBean.DataEntity.ListEntity entity2 = selectList.get(j);
                            if (dicEntity.getPersonId().equals(entity2.getPersonId())) {
                                isContains = true;
                                break;
                            }
                        }
                    }
                    if (!isContains)
                        selectList.add(dicEntity);
                }
            }
            // Posted sticky so a receiver that registers after this activity finishes still gets
            // it. data2 tells the receiver whether people had already been chosen.
            EventAction action = new EventAction<>(EventType.FMJOB_SELECT_WORKER_PROPORTIONAL_CALLBACK);
            action.data1 = selectList;
            action.data2 = isHaveSelectedPeple;
            // 选择成功回调 (按比例)
            EventBusManager.getInstance().postSticky(action);
            // The selection becomes the common-contacts cache shown at the top next time,
            // replacing the earlier cache.
            UserPrefs.saveCommonContacts(selectList);
            finish();
        }
    }
    
    /**
     * 来自待指定人员（多个人员）处理，保存人员radio
     */
    private void isFromSelectAssitingToSelectAssistingPeopleActivityWithmWorkerListCallBack() {
        // Same dedupe, post, save and finish sequence as the finish-page path, with a different
        // event type and radio values carried over from the caller.
        if (!CollectionUtils.isEmpty(mList)) {
            Log.d("selectWorkerAssiting", "selectWorkerAssiting==isFinishedCallBack:==" + isHaveSelectedPeple);
            List<CrmGetWorkerBean.DataEntity.ListEntity> selectList = new ArrayList<>();
            for (int i = 0; i < mList.size(); i++) {
                CrmGetWorkerBean.DataEntity.ListEntity dicEntity = mList.get(i);
                if (dicEntity != null && dicEntity.isSelect()) {
                    if (mWorkerList != null) {
                        for (CrmGetWorkerBean.DataEntity.ListEntity entity : mWorkerList) {
                            // Matching is by person name, not id, so every caller entry with the
                            // same name applies its radio. An empty radio becomes "50", and a
                            // selection with no name match keeps its own radio.
                            if (dicEntity.getPersonName().equals(entity.getPersonName())) {
                                if (!TextUtils.isEmpty(entity.getRadio())) {
                                    dicEntity.setRadio(entity.getRadio());
                                } else {
                                    dicEntity.setRadio("50");
                                }
                            }
                        }
                    }
                    boolean isContains = false;
                    if (selectList != null) {
                        for (int j = 0; j < selectList.size(); j++) {
                            CrmGetWorkerBean.DataEntity.ListEntity entity2 = selectList.get(j);
                            if (dicEntity.getPersonId().equals(entity2.getPersonId())) {
                                isContains = true;
                                break;
                            }
                        }
                    }
                    if (!isContains)
                        selectList.add(dicEntity);
                }
            }
            EventAction action = new EventAction<>(EventType.FMJOB_SELECT_WORKER_PROPORTIONAL_CALLBACK_1);
            action.data1 = selectList;
            action.data2 = isHaveSelectedPeple;
            // 选择成功回调 (按比例)
            EventBusManager.getInstance().postSticky(action);
            UserPrefs.saveCommonContacts(selectList);
            finish();
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Both analytics SDKs need paired resume and pause calls for this screen, and the event
        // name here counts each visit to the page.
        StatService.onResume(this);
        MobclickAgent.onEvent(mContext, EventNames.equipmentInspectionSelectWorker);
        MobclickAgent.onResume(this);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        MobclickAgent.onPause(this);
    }
}
