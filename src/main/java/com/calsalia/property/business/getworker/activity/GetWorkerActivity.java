/*
 * Shows the candidate workers for one work order and acts on the worker the user picks, according
 * to the order's reason type. The order comes in as an intent extra. getData requests the worker
 * list, and initUrlData parses it and sorts it by first letter. It then puts either the server's
 * recommended people (internal type 1) or still-valid recently used workers from CrmWorkerCache at
 * the front. mList and mCacheList are the lists given to WorkerAdapter, so searching, clearing the
 * search and selecting all change them in place. mWorkerPosition is an index into mList; a tap
 * sets it and then whetherFenpai assigns, transfers or submits the next step.
 */
package com.calsalia.property.business.getworker.activity;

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
import com.calsalia.property.R;
import com.calsalia.property.business.getworker.adapter.WorkerAdapter;
import com.calsalia.property.business.getworker.assign.ReasonAssignTask;
import com.calsalia.property.business.getworker.assign.WorkerRequestApi;
import com.calsalia.property.business.getworker.bean.CrmGetWorkerBean;
import com.calsalia.property.business.jobdetail.request.JobDetailApi;
import com.calsalia.property.business.jobdetail.bean.CrmJobIntentBean;
import com.calsalia.property.business.jobdetail.bean.JobNextBean;
import com.calsalia.property.crm.helper.CrmPageNavigator;
import com.calsalia.property.crm.offline.CrmWorkerCache;
import com.calsalia.property.framwork.url.UrlConfig;
import com.calsalia.property.framwork.utils.PinyinHelper;
import com.calsalia.property.framwork.widget.SideBar;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.plugin.common.library.utils.BeanUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.log.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 描述：选择工人页面。
 * <p/>
 * 历史， 离线缓存
 */
public class GetWorkerActivity extends QdBaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * Intent key of the parcelable CrmJobIntentBean; onQdCreate reads its fields at once, so the
     * extra is required.
     */
    public static final String INTENT_DATA = "getworkerdata";
    /**
     * Boolean extra read only in paidan and passed on to ReasonAssignTask; it is false when
     * absent.
     */
    public static final String INTENT_IS_DETAIL = "isfromdetail";

    private TextView mTextLetterDialog;
    private SideBar mSideBar;
    private ListView mLvWorkers;

    /**
     * mReasonId holds the second-level reason id, or the first-level one when the second is empty.
     */
    private String mJobid, mReasonId;

    /**
     * 工单信息
     */
    private CrmJobIntentBean mCrmJobIntentBean;

    private EditText mEditSearch;
    private ImageView mBtnSearch;

    /**
     * Entry whose personId equals the current CRM user id, found while classifying the server
     * list. It is added to the cached group when the user is not already there and mDicValue is
     * "6" or "7".
     */
    private CrmGetWorkerBean.DataEntity.ListEntity selfEntity;

    /**
     * [列表类型] 0外部资源、1内部人员
     */
    private int mType;
    /**
     * Server list with nameless entries removed. It stays null until a response with a non-empty
     * list arrives, and every search or cleared search rebuilds mList from it.
     */
    private List<CrmGetWorkerBean.DataEntity.ListEntity> mListEntitys;

    private String mVersionNum, mDoroles, mBeCommunityId, mDicValue;
    private CrmGetWorkerBean mGetWorkerInfo;
    /**
     * Rows shown by the adapter and the list that mWorkerPosition indexes; it is only changed in
     * place with clear, add and remove.
     */
    private List<CrmGetWorkerBean.DataEntity.ListEntity> mList = new ArrayList<CrmGetWorkerBean.DataEntity.ListEntity>();
    /**
     * Cached workers currently shown at the head of mList in non-recommend mode; it is refilled
     * from mOfflineList before each filter.
     */
    private List<CrmGetWorkerBean.DataEntity.ListEntity> mCacheList = new ArrayList<CrmGetWorkerBean.DataEntity.ListEntity>();
    /**
     * 用于存放满足接口返回缓存的数据（和列表里的人员personId相同）
     */
    private List<CrmGetWorkerBean.DataEntity.ListEntity> mOfflineList = new ArrayList<CrmGetWorkerBean.DataEntity.ListEntity>();
    private WorkerAdapter mAdapter;

    /**
     * 内部推荐人员
     */
    private List<CrmGetWorkerBean.DataEntity.ListEntity> recommendList = new ArrayList<CrmGetWorkerBean.DataEntity.ListEntity>();
    /**
     * 选择的工人索引
     */
    private int mWorkerPosition = -1;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        // ADJUST_PAN pans the window instead of resizing it when the keyboard opens for the search
        // field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_get_worker);

        mCrmJobIntentBean = (CrmJobIntentBean) getIntent().getParcelableExtra(INTENT_DATA);

        // Prefer the second-level reason, e.g. reason2Id "" and reason1Id "R1" give mReasonId
        // "R1".
        mReasonId = mCrmJobIntentBean.getReason2Id();
        if (TextUtils.isEmpty(mReasonId)) {
            mReasonId = mCrmJobIntentBean.getReason1Id();
        }
        mJobid = mCrmJobIntentBean.getJobId();
        mVersionNum = mCrmJobIntentBean.getVersionNum();
        mDoroles = mCrmJobIntentBean.getDoRoles();
        mBeCommunityId = mCrmJobIntentBean.getBeCommunityId();
        mDicValue = mCrmJobIntentBean.getDicValue();
        // mType decides internal (1) or external handling in list building, search and letter
        // jumps.
        mType = mCrmJobIntentBean.getType();
    }

    @Override
    protected void onEventBusListener(EventAction eventAction) {
        // GET_SEASON and SELECT_WORKER close this page, and the JOB_TRANSLATE path below posts
        // SELECT_WORKER too. CRM_REPLY_SUCCESS reruns whetherFenpai with the current selection.
        switch (eventAction.getType()) {
            case GET_SEASON:
            case SELECT_WORKER:
                finish();
                break;
            case CRM_REPLY_SUCCESS:
                whetherFenpai();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        initTitleView(getString(R.string.crm_getworker_title));
        mBtnSearch = (ImageView) findViewById(R.id.search_getWorker);
        mEditSearch = (EditText) findViewById(R.id.editSearch_getWorker);

        mTextLetterDialog = (TextView) findViewById(R.id.letterDialog_getWorker);

        mSideBar = (SideBar) findViewById(R.id.letters_getWorker);

        mLvWorkers = (ListView) findViewById(R.id.listView);
        // 字母提示
        mSideBar.setTextView(mTextLetterDialog);
        // listview显示控制
        initLv();

    }

    private void initLv() {
        // The adapter gets mList, mCacheList and mDicValue; both lists stay empty until
        // initUrlData fills them.
        mAdapter = new WorkerAdapter(this, mList, mCacheList, mDicValue);
        mLvWorkers.setAdapter(mAdapter);
        // The empty view shows whenever mList has no rows, e.g. before the response arrives or
        // when a search matches nobody.
        mLvWorkers.setEmptyView(findViewById(R.id.emptyView));
    }

    @Override
    protected void setListener() {
        mEditSearch.setOnEditorActionListener(this);
        mBtnBack.setOnClickListener(this);
        mBtnSearch.setOnClickListener(this);
        // 设置字母拖动listerner
        mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                if (!TextUtils.isEmpty(s)) {
                    // Internal mode uses findLetterPosition and other modes use
                    // findOriginalLetterPosition, both keyed by the uppercase first char. A result
                    // of -1 skips scrolling.
                    if (mType == 1) {
                        final int position = mAdapter.findLetterPosition(s.toUpperCase().charAt(0));
                        if (position != -1) {
                            if (!CollectionUtils.isEmpty(mList)) {
                                // setSelection is posted to the list's message queue rather than
                                // called at once.
                                mLvWorkers.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mLvWorkers.setSelection(position);
                                    }
                                });
                            }
                        }
                    } else {
                        final int position = mAdapter.findOriginalLetterPosition(s.toUpperCase().charAt(0));
                        if (position != -1) {
                            if (!CollectionUtils.isEmpty(mList)) {
                                mLvWorkers.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mLvWorkers.setSelection(position);
                                    }
                                });
                            }
                        }
                    }

                }
            }
        });
        // 个人条目点击事件监听
        mLvWorkers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selection comes first because whetherFenpai reads the mWorkerPosition that
                // nofityWorkerData just set.
                nofityWorkerData(position);
                whetherFenpai();
            }
        });

        // 搜索框监听，过滤结果
        mEditSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank text restores the unfiltered view. Internal mode puts the server list
                // behind the recommendations and sets the adapter's recommend count. Otherwise the
                // full cached group goes in front.
                if (s == null || TextUtils.isEmpty(s.toString().trim())) {
                    mList.clear();
                    // 外部，返回的外部所有人员
                    if (!CollectionUtils.isEmpty(mListEntitys)) {
                        mList.addAll(mListEntitys);
                    }
                    if (mType == 1) {
                        // 内部需要添加推荐人员
                        if (!CollectionUtils.isEmpty(recommendList)) {
                            mList.addAll(0, recommendList);
                            mAdapter.setRecommendCount(recommendList.size());
                        }
                    } else {
                        // mCacheList is refilled because doCompare may have removed entries from
                        // it.
                        mCacheList.clear();
                        mCacheList.addAll(mOfflineList);
                        if (!CollectionUtils.isEmpty(mOfflineList)) {
                            mList.addAll(0, mOfflineList);
                        }
                    }
                    if (mAdapter != null) {
                        // 切换到正常显示模式
                        mAdapter.setKeyword("");
                    }

                } else {
                    // Any non-blank text filters at once on every edit, using the trimmed text.
                    doCompare(s.toString().trim());
                }
            }
        });
    }

    //选择人员，发生改变时，刷新列表
    private void nofityWorkerData(int position) {
        // Selection is exclusive: every row is cleared, then only the tapped row is marked.
        // Tapping an already selected row only updates mWorkerPosition to its current index.
        if (!CollectionUtils.isEmpty(mList)) {
            // Positions outside mList are ignored and leave mWorkerPosition unchanged.
            if (position >= 0 && position < mList.size()) {
                mWorkerPosition = position;
                if (!mList.get(position).isSelect()) {

                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(i).setIsSelect(false);
                        if (i == position) {
                            mList.get(i).setIsSelect(true);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void getData() {
        // Sends job id, roles, reason id, community id, mType and mDicValue. The loading dialog
        // opens on start and is closed on both success and failure.
        WorkerRequestApi.getInstance().submitReason(mJobid, mDoroles, mReasonId, mBeCommunityId, mType, mDicValue, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                super.onStartCallBack();
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String result) {
                super.onSuccessCallBack(result);
                // The response is parsed and the lists rebuilt before the loading dialog is
                // closed.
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

    private void initUrlData(String result) {
        // A null bean or a non-zero code shows the generic failure toast. A missing or empty list
        // is skipped silently and leaves all lists as they were.
        mGetWorkerInfo = JSON.parseObject(result, CrmGetWorkerBean.class);
        if (null == mGetWorkerInfo) {
            showToast(R.string.http_failure);
        } else if (mGetWorkerInfo.getCode() != 0) {
            showToast(R.string.http_failure);

        } else {
            if (mGetWorkerInfo.getData() != null && mGetWorkerInfo.getData().getList() != null && !mGetWorkerInfo.getData().getList().isEmpty()) {
                new BeanUtils(this).handleQdpCode(mGetWorkerInfo.getData());
                mListEntitys = mGetWorkerInfo.getData().getList();
                // recommendList is replaced by the server's list, which may be null; later uses
                // check it with CollectionUtils.isEmpty.
                recommendList = mGetWorkerInfo.getData().getRecommendList();
                // 存放没名字的
                List<CrmGetWorkerBean.DataEntity.ListEntity> noNameList = new ArrayList<CrmGetWorkerBean.DataEntity.ListEntity>();
                // 为每个人分类
                mList.clear();
                for (int i = 0, size = mListEntitys.size(); i < size; i++) {
                    CrmGetWorkerBean.DataEntity.ListEntity listEntity = mListEntitys.get(i);
                    if (null == listEntity) {
                        continue;
                    }
                    // The current user is matched by personId; if several entries match, the last
                    // one is kept.
                    if (!TextUtils.isEmpty(listEntity.getPersonId()) && listEntity.getPersonId().equals(UserUtils.getInstance().getCrmUserId())) {
                        selfEntity = listEntity;
                    }
                    if (!TextUtils.isEmpty(listEntity.getPersonName())) {
                        String tempName = listEntity.getPersonName();
                        // The index letter comes from the name's first character via
                        // PinyinHelper.toLetter. Entries with an empty name are collected instead
                        // and never displayed.
                        String name = PinyinHelper.toLetter(tempName.substring(0, 1));
                        listEntity.setLetter(name);
                    } else {
                        noNameList.add(listEntity);
                    }
                }
                // Nameless entries are removed from the server's own list object, so later
                // rebuilds from mListEntitys also exclude them.
                mListEntitys.removeAll(noNameList);
                mList.addAll(mListEntitys);
                // 本地按首字母排序
                if (!CollectionUtils.isEmpty(mList)) {
                    // Letters are compared with String.compareTo, so "A" sorts before "Z". An
                    // entry with an empty letter compares equal to any other entry.
                    Collections.sort(mList, new Comparator() {
                        @Override
                        public int compare(Object arg0, Object arg1) {
                            return compareEntity((CrmGetWorkerBean.DataEntity.ListEntity) arg0, (CrmGetWorkerBean.DataEntity.ListEntity) arg1);
                        }

                        public int compareEntity(CrmGetWorkerBean.DataEntity.ListEntity a, CrmGetWorkerBean.DataEntity.ListEntity b) {
                            if (TextUtils.isEmpty(a.getLetter()) || TextUtils.isEmpty(b.getLetter())) {
                                return 0;
                            }
                            return a.getLetter().compareTo(b.getLetter());
                        }
                    });

                }
                // 如果是 内部（服务管家），则加入推荐人员
                if (mType == 1 && !CollectionUtils.isEmpty(recommendList)) {
                    mList.addAll(0, recommendList);

                } else {

                    // 判断是否存在本地缓存
                    CrmGetWorkerBean tempWorker = new CrmWorkerCache().getWorker(mCrmJobIntentBean.getType());
                    boolean isSelf = false;
                    if (null != tempWorker) {

                        // The cached entries are copied into a new list, so expiry removals do not
                        // touch the cache bean's own list.
                        List<CrmGetWorkerBean.DataEntity.ListEntity> entityList = new ArrayList<CrmGetWorkerBean.DataEntity.ListEntity>();
                        if (tempWorker.getData() != null && !CollectionUtils.isEmpty(tempWorker.getData().getList())) {
                            entityList.addAll(tempWorker.getData().getList());

                        }
                        //对缓存做出过期处理 保存时间和当前时间的时间差大于等于一周（一周 7* 24 * 60 * 60 * 1000 = 604800000），全部删除
                        long mIntervalTime;
                        long currentTime = System.currentTimeMillis();
                        // i-- after a removal rechecks the same index, which now holds the next
                        // entry. With a week of 604800000 ms, an entry saved 8 days ago
                        // (691200000) is dropped and one saved 6 days ago (518400000) is kept.
                        for (int i = 0; i < entityList.size(); i++) {
                            if (entityList.get(i).getSaveTime() == 0) {//文件中无时间此条数据也要清除
                                entityList.remove(i);
                                i--;
                            } else {
                                mIntervalTime = currentTime - entityList.get(i).getSaveTime();
                                if (mIntervalTime >= 604800000) {
                                    entityList.remove(i);
                                    i--;
                                }
                            }


                        }

                        //遍历缓存，拿出来的数据，需要具备新接口的数据（通过personId）
                        for (int i = 0; i < entityList.size(); i++) {
                            if (!TextUtils.isEmpty(entityList.get(i).getPersonId())) {
                                for (int j = 0; j < mList.size(); j++) {
                                    String offlineRole = entityList.get(i).getPersonId();
                                    if (!TextUtils.isEmpty(mList.get(j).getPersonId()) && offlineRole.equals(mList.get(j).getPersonId())) {
                                        mOfflineList.add(entityList.get(i));
                                    }
                                }
                            }
                        }
                        // 判断本人存在否
                        int position = -1;
                        // Only the first cached entry matching the current user is moved to the
                        // end, e.g. [A, Self, B] becomes [A, B, Self].
                        for (int i = 0; i < mOfflineList.size(); i++) {
                            if (!TextUtils.isEmpty(mOfflineList.get(i).getPersonId()) && mOfflineList.get(i).getPersonId().equals(UserUtils.getInstance().getCrmUserId())) {
                                isSelf = true;
                                position = i;
                                break;
                            }
                        }
                        if (isSelf) {
                            // 本人移到缓存列表末尾
                            CrmGetWorkerBean.DataEntity.ListEntity selfEntity = mOfflineList.get(position);
                            mOfflineList.remove(position);
                            mOfflineList.add(selfEntity);
                        }

                    }

                    // 本人不在历史数据中，且 mDicValue 为 6 或 7 时，加入本人
                    if (!isSelf && selfEntity != null && !TextUtils.isEmpty(mDicValue) && (mDicValue.equals("6") || mDicValue.equals("7"))) {
                        mOfflineList.add(selfEntity);
                    }
                    mCacheList.addAll(mOfflineList);
                    // 把缓存的人员置顶
                    mList.addAll(0, mCacheList);
                    LogUtil.d("mcacheList的值===" + mCacheList.size());
                }



                /* 渲染数据开始 */
                if (mAdapter != null) {
                    // Mode follows mType. The recommend count is the server recommendList size, or
                    // 0 when it is empty or null. The empty keyword selects normal display.
                    mAdapter.setMode(mType);
                    if (CollectionUtils.isEmpty(mGetWorkerInfo.getData().getRecommendList())) {
                        mAdapter.setRecommendCount(0);
                    } else {
                        mAdapter.setRecommendCount(mGetWorkerInfo.getData().getRecommendList().size());
                    }
                    mAdapter.setKeyword("");
                }



            }

        }

    }

    @Override
    public void onClick(View v) {
        // Null views are ignored; only the back and search buttons are handled.
        if (v == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.back_title) {
            finish();
        } else if (id == R.id.search_getWorker) {
            searchWorker();
        }

    }

    /**
     * 工人选择页面执行是否分单
     */
    private void whetherFenpai() {
        // Dispatch on reason type: FENPAI assigns through paidan, JOB_TRANSLATE posts the picked
        // entity, and JOB_NEXT submits the next step. Any other type does nothing, and so does a
        // missing selection (-1) in the last two paths.
        CrmJobIntentBean.ReasonType reasonType = mCrmJobIntentBean.getReasonType();
        if (reasonType == CrmJobIntentBean.ReasonType.FENPAI) {
            paidan();

        } else if (reasonType == CrmJobIntentBean.ReasonType.JOB_TRANSLATE) {
            // 转单
            if (mWorkerPosition != -1 && mWorkerPosition < mList.size()) {
                CrmGetWorkerBean.DataEntity.ListEntity listEntity = mList.get(mWorkerPosition);
                if (listEntity != null && listEntity.getPersonName() != null && listEntity.getPersonId() != null) {
                    // The chosen entity travels in data1 of a SELECT_WORKER event; entries lacking
                    // a name or id are not posted.
                    EventAction<CrmGetWorkerBean.DataEntity.ListEntity> event = new EventAction<CrmGetWorkerBean.DataEntity.ListEntity>(EventType.SELECT_WORKER);
                    event.data1 = listEntity;
                    EventBusManager.getInstance().post(event);
                }

            }
        } else if (reasonType == CrmJobIntentBean.ReasonType.JOB_NEXT) {
            // 下一步提交工单
            if (mWorkerPosition != -1 && mWorkerPosition < mList.size()) {
                CrmGetWorkerBean.DataEntity.ListEntity listEntity = mList.get(mWorkerPosition);
                if (listEntity != null && listEntity.getPersonName() != null && listEntity.getPersonId() != null) {
                    // The next-step request carries the job id and the chosen person's id and
                    // name.
                    final JobNextBean nextBean = new JobNextBean();
                    nextBean.jobId = mJobid;
                    nextBean.nextUserId = listEntity.getPersonId();
                    nextBean.nextUserName = listEntity.getPersonName();


                    //计数码统计
                    MobclickAgent.onEvent(mContext, "event_crm_matter_next");
                    //特殊统计
                    LuacUtils.ins().doBuryPointRequest(UrlConfig.WainApiPaths.jobNext,
                            "选择人员-下一步", ReportBusinessType.CRM.name());

                    JobDetailApi.getInstance().requestNextJob(nextBean, new HttpRequestAbstractCallBack() {
                        @Override
                        public void onStartCallBack() {
                            super.onStartCallBack();
                            dialogOn();
                        }

                        @Override
                        public void onSuccessCallBack(String result) {
                            if (nextBean != null) {
                                // A successful submit records the chosen person in CrmWorkerCache,
                                // the store that initUrlData reads cached workers from.
                                new CrmWorkerCache().addRecentWorker(nextBean.nextUserId, nextBean.nextUserName, 3);
                            }
                            // The dialog closes and the page finishes before SELECT_WORKER is
                            // posted with no payload.
                            dialogOff();
                            finish();
                            EventAction<List<JobNextBean>> event = new EventAction<List<JobNextBean>>(EventType.SELECT_WORKER);
                            EventBusManager.getInstance().post(event);

                        }

                        @Override
                        public void onFailureCallBack(HttpException httpException, String msg) {
                            super.onFailureCallBack(httpException, msg);
                            dialogOff();
                            // Error code 501 asks whether to fill in the complaint reply now; any
                            // other failure only shows the message.
                            if (null != httpException && httpException.getErrorCode() == 501) {
                                DialogUtil.showConfirm(mContext, "没有填写投诉还原和处理措施，是否现在填写？", new ColorDialog.OnPositiveListener() {
                                    @Override
                                    public void onClick(ColorDialog dialog) {
                                        dialog.dismiss();
                                        // A new intent bean copies only the job id, code,
                                        // first-level reason, community and report name, with type
                                        // set to 3.
                                        CrmJobIntentBean crmJobIntentBean = new CrmJobIntentBean();
                                        crmJobIntentBean.setJobId(mCrmJobIntentBean.getJobId());
                                        crmJobIntentBean.setJobCode(mCrmJobIntentBean.getJobCode());
                                        crmJobIntentBean.setReason1Id(mCrmJobIntentBean.getReason1Id());
                                        crmJobIntentBean.setBeCommunityId(mCrmJobIntentBean.getBeCommunityId());
                                        crmJobIntentBean.setReportName(mCrmJobIntentBean.getReportName());
                                        crmJobIntentBean.setType(3);
                                        // procMode 0 becomes 7; any other value, e.g. 2, is kept
                                        // as it is.
                                        if (mCrmJobIntentBean.getProcMode() == 0) {
                                            crmJobIntentBean.setProcMode(7);
                                        } else {
                                            crmJobIntentBean.setProcMode(mCrmJobIntentBean.getProcMode());
                                        }

                                        CrmPageNavigator.openReply(mContext,crmJobIntentBean);
                                    }
                                });
                            } else {
                                showToast(msg);
                            }
                        }
                    });
                }

            }
        }
    }

    /**
     * 比对搜索
     *
     * @param keyword 搜索关键字
     */
    private void doCompare(String keyword) {
        // Each search starts again from the full server list, so filtering never builds on the
        // result of an earlier search. mListEntitys stays null until a non-empty list has loaded.
        mList.clear();
        if (mListEntitys != null) {
            mList.addAll(mListEntitys);
        }

        // 判断列表类型
        if (mType == 1) {
            // 内部只存在服务管家,筛选
            for (int i = 0; i < mList.size(); i++) {
                // The match is a case-insensitive substring test, e.g. keyword "ab" matches "Abc".
                // i-- rechecks the index after a removal.
                if (!mList.get(i).getPersonName().toLowerCase().contains(keyword.toLowerCase())) {
                    mList.remove(i);
                    i--;
                }
            }
            // 需要判断后台推荐列表
            if (!CollectionUtils.isEmpty(recommendList)) {
                // Recommendations are filtered apart from the main rows and put in front. The
                // recommend count becomes the number of matches, e.g. 3 recommended with 1
                // matching gives 1.
                List<CrmGetWorkerBean.DataEntity.ListEntity> searchRecommend = new ArrayList<CrmGetWorkerBean.DataEntity.ListEntity>();
                for (int i = 0; i < recommendList.size(); i++) {
                    if (recommendList.get(i).getPersonName().toLowerCase().contains(keyword.toLowerCase())) {
                        searchRecommend.add(recommendList.get(i));
                    }
                }
                mList.addAll(0, searchRecommend);
                // 重设头部数据
                if (null != mAdapter) {
                    mAdapter.setRecommendCount(searchRecommend.size());
                }

            }
        } else {// 外部，筛选
            // 筛选缓存人员
            mCacheList.clear();
            // The cached group is rebuilt from mOfflineList and then filtered by the same
            // substring rule.
            mCacheList.addAll(mOfflineList);
            for (int i = 0; i < mList.size(); i++) {
                if (!mList.get(i).getPersonName().toLowerCase().contains(keyword.toLowerCase())) {
                    mList.remove(i);
                    i--;
                }
            }
            for (int j = 0; j < mCacheList.size(); j++) {
                if (!mCacheList.get(j).getPersonName().toLowerCase().contains(keyword.toLowerCase())) {
                    mCacheList.remove(j);
                    j--;
                }
            }
            // Matching cached workers are shown before the matching server rows.
            mList.addAll(0, mCacheList);
        }

        // 切换到搜索模式
        mAdapter.setKeyword(keyword);
    }

    /**
     * 搜索人员
     */
    private void searchWorker() {
        // The button and IME path reject a blank keyword and an unloaded or empty list with a
        // toast before filtering. The text watcher has usually already filtered by the same text.
        String keyword = mEditSearch.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            showToast("请输入搜索条件");
            return;
        }
        if (mListEntitys == null || mListEntitys.isEmpty()) {
            showToast("没有工人");
            return;
        }
        doCompare(keyword);

    }

    private void paidan() {
        if (mWorkerPosition != -1) {
            //计数码统计
            MobclickAgent.onEvent(mContext, "event_crm_matter_send_order");

            // The id and name are read from the row at mWorkerPosition in mList as it is now.
            // ReasonAssignTask also gets the version number, reason type and detail flag.
            String personId = mList.get(mWorkerPosition).getPersonId();
            String personName = mList.get(mWorkerPosition).getPersonName();
            new ReasonAssignTask(mContext, mJobid, mReasonId, personId, personName, mVersionNum, mCrmJobIntentBean.getReasonType(), getIntent().getBooleanExtra(INTENT_IS_DETAIL, false)).assignWorker();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The analytics resume hooks are paired with the pause hooks in onPause.
        StatService.onResume(this);

        //计数码统计
        MobclickAgent.onEvent(mContext," event_crm_matter_select_worker");

        MobclickAgent.onResume(mContext);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        MobclickAgent.onPause(mContext);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        /* 判断是否是搜索键 */
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {

            searchWorker();
        }
        return true;
    }


}
