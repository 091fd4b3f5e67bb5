/*
 * Lets the user pick a reason one level at a time, with a new instance of this screen opened for
 * each level. Each instance loads the full reason list and splits it into leaf and parent entries
 * in the static ReasonCache. It then filters the entries for its own level and shows them through
 * ReasonListAdapter. Opening a deeper level and confirming both push the chosen entry onto
 * ReasonCache.reasonStack, so the stack holds the path from the top level down to the final pick,
 * and back navigation pops it again. Confirming either opens the worker picker for FENPAI or posts
 * a GET_SEASON event carrying the stack, which each instance handles by finishing.
 */
package com.calsalia.property.business.getreasonlist.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.calsalia.property.R;
import com.calsalia.property.business.getreasonlist.adapter.ReasonListAdapter;
import com.calsalia.property.business.getreasonlist.ReasonCache;
import com.calsalia.property.business.getreasonlist.filter.ReasonFilter;
import com.calsalia.property.business.getreasonlist.filter.ChildReasonFilter;
import com.calsalia.property.business.getreasonlist.filter.RootReasonFilter;
import com.calsalia.property.business.getreasonlist.bean.GetReasonInfo;
import com.calsalia.property.business.getreasonlist.bean.GetReasonInfo.DataEntity.ReasonListEntity;
import com.calsalia.property.business.getreasonlist.api.ReasonApi;
import com.calsalia.property.business.jobdetail.bean.CrmJobIntentBean;
import com.calsalia.property.business.jobdetail.bean.CrmJobIntentBean.ReasonType;
import com.calsalia.property.cache.files.ReasonListCacheDao;
import com.calsalia.property.crm.helper.CrmPageNavigator;
import com.calsalia.property.crm.service.ReasonUpdateManager;
import com.calsalia.property.framwork.url.UrlConfig;
import com.calsalia.property.framwork.utils.DateUtils2;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.plugin.common.library.utils.BeanUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.greenrobot.eventbus.EventBus;

public class GetReason1Activity extends QdBaseActivity implements OnClickListener, OnItemClickListener {

    /**
     * Also used as the intent extra key under which the CrmJobIntentBean is passed in.
     */
    public final static String TAG = "GetReason1Activity";

    /**
     * Extra key for the detail flag, which is read back and forwarded both to each deeper level
     * and to the worker picker.
     */
    public final static String INTENT_IS_DETAIL = "isfromdetail";

    private ImageView mBtnBack;
    private TextView mTextTitle;
    private ListView myListView;
    private ReasonListAdapter mAdapter;
    /**
     * Backing list handed to the adapter at construction; it is never reassigned, so every update
     * is made in place and followed by notifyDataSetChanged.
     */
    private List<GetReasonInfo.DataEntity.ReasonListEntity> mList = new ArrayList<>();
    private List<GetReasonInfo.DataEntity.ReasonListEntity> dataList = new ArrayList<>();
    private CrmJobIntentBean mCrmJobIntentBean;
    private TextView mTv_sure;
    private TextView mTvSelectReasonDetail;
    private LinearLayout mLlBottomContainer;

    /**
     * Copied from the bean once at create; goToNextReason sets the bean's value to 2 before
     * opening a deeper level, so 2 marks a child level.
     */
    private int isBigReason;

    /**
     * Reason1 id from the bean, set by the level above; when non-empty, findDataFilter picks
     * ChildReasonFilter, and when empty the root filter is used.
     */
    private String parentReasonID;
    private String mIsRework;
    private static final String IS_REWORK = "1";//仅可选择复工原因
    private static final String NOT_REWORK = "0";//仅可选择非复工原因


    /**
     * Only when this is true does initView compute canChoiceReason1; otherwise canChoiceReason1
     * keeps its default false.
     */
    private boolean isreasonListEntityList;
    private boolean canChoiceReason1;//是否允许选择一级原因
    /**
     * 原因类型 从哪个页面跳转到获取原因的
     */
    private ReasonType mFromType;

    private String mDoctype;
    /**
     * Index of the selected row in mList, or -1 while nothing is selected; confirming returns
     * early while it is negative.
     */
    private int mPosition = -1;

    private String mDicValue; // 配置字段
    /**
     * Source values 6 and 21 skip the per-entry rework check in getDataListIsRework when mIsRework
     * is "0".
     */
    private int mSourceSystem;//业务来源

    /**
     * Opens nothing when the bean or its reason type is null; the bean travels as a parcelable
     * under TAG.
     */
    public static void startActivity(Context context, CrmJobIntentBean crmJobIntentBean) {
        if (crmJobIntentBean == null || crmJobIntentBean.getReasonType() == null) {
            return;
        }
        Intent intent = new Intent(context, GetReason1Activity.class);
        intent.putExtra(GetReason1Activity.TAG, crmJobIntentBean);
        context.startActivity(intent);
    }

    /**
     * Same as the two-argument form, but also stores the detail flag that goToNextReason and the
     * confirm path pass on.
     */
    public static void startActivity(Context context, CrmJobIntentBean crmJobIntentBean, boolean isDetail) {
        if (crmJobIntentBean == null || crmJobIntentBean.getReasonType() == null) {
            return;
        }
        Intent intent = new Intent(context, GetReason1Activity.class);
        intent.putExtra(GetReason1Activity.TAG, crmJobIntentBean);
        intent.putExtra(GetReason1Activity.INTENT_IS_DETAIL, isDetail);
        context.startActivity(intent);
    }


    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_get_season);

        // The fields are copied once here, so later changes goToNextReason makes to the bean do
        // not move this instance to another level.
        mCrmJobIntentBean = getIntent().getParcelableExtra(TAG);
        if (mCrmJobIntentBean != null) {
            isBigReason = mCrmJobIntentBean.getIsBigReason();
            parentReasonID = mCrmJobIntentBean.getReason1Id();
            mFromType = mCrmJobIntentBean.getReasonType();
            mDoctype = mCrmJobIntentBean.getDocType();
            mDicValue = mCrmJobIntentBean.getDicValue();
            isreasonListEntityList = mCrmJobIntentBean.isreasonListEntityList();
            mIsRework = mCrmJobIntentBean.getIfRework();
            mSourceSystem = mCrmJobIntentBean.getSourceSystem();
        }
    }

    @Override
    public void onEventBusListener(EventAction eventAction) {
        switch (eventAction.getType()) {
            case GET_SEASON:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        mBtnBack = (ImageView) findViewById(R.id.back_title);
        mTextTitle = (TextView) findViewById(R.id.content_title);
        myListView = (ListView) findViewById(R.id.listView);
        mTv_sure = (TextView) findViewById(R.id.tv_confirm);
        mTvSelectReasonDetail = (TextView) findViewById(R.id.tv_select_reason_detail);
        mLlBottomContainer = (LinearLayout) findViewById(R.id.ll_bottom_container);
        mLlBottomContainer.setVisibility(View.GONE);
        mTextTitle.setText(R.string.getseason1);

        if (isreasonListEntityList) {
            // Examples: CREATE_REPORT_CUSTOM or CREATE_REPORT_SELT gives true; JOB_TRANSLATE gives
            // true unless mDicValue is "6" or "7"; any other type gives false.
            canChoiceReason1 = (mFromType == ReasonType.CREATE_REPORT_CUSTOM || mFromType == ReasonType.CREATE_REPORT_SELT) || (mFromType == ReasonType.JOB_TRANSLATE && !"6".equals(mDicValue)&& !"7".equals(mDicValue));
        }
        initListView();
    }

    private void initListView() {
        // Leaf mode is off only when all three conditions hold: a child-level marker (2), choice
        // of first-level reasons is allowed, and no parent id is set; every other combination
        // shows child arrows.
        boolean showLeafMode = !(isBigReason == 2 && canChoiceReason1 && TextUtils.isEmpty(parentReasonID));
        mAdapter = new ReasonListAdapter(this, showLeafMode, mList);
        myListView.setAdapter(mAdapter);
        myListView.setEmptyView(findViewById(R.id.emptyView));
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
        mTvSelectReasonDetail.setOnClickListener(this);
        mTv_sure.setOnClickListener(this);
        myListView.setOnItemClickListener(this);
    }

    /**
     * Marks only the tapped row as selected, then decides from the row and the caller type whether
     * to descend at once or to show the bottom bar.
     */
    private void updateListView(int position) {
        mPosition = position;
        mTv_sure.setEnabled(true);
        for (int i = 0; i < mList.size(); i++) {
            if (i == position) {
                ReasonListEntity reasonListEntity = mList.get(i);
                reasonListEntity.setSelect(true);
            } else {
                ReasonListEntity reasonListEntity = mList.get(i);
                reasonListEntity.setSelect(false);
            }
        }

        ReasonListEntity seasonlistEntity = mList.get(position);
        // Example for a row with children: with canChoiceReason1 true and isBigReason 2 the next
        // level opens at once. With isBigReason 0, the bar offers both the detail button and
        // confirm.
        if (seasonlistEntity.isHaveLeaf()) {//有子节点

            if (canChoiceReason1) {

                if (isBigReason == 2) {
                    //自由选择原因，选中后直接进入下一级
                    mLlBottomContainer.setVisibility(View.GONE);
                    goToNextReason(position);
                } else {
                    mTv_sure.setEnabled(true);
                    mTvSelectReasonDetail.setVisibility(View.VISIBLE);
                    mLlBottomContainer.setVisibility(View.VISIBLE);
                }
            } else {
                // Without canChoiceReason1, only the create-report types below a child level may
                // confirm a parent entry; every other case descends immediately.
                if ((mFromType == ReasonType.CREATE_REPORT_CUSTOM || mFromType == ReasonType.CREATE_REPORT_SELT)
                        && isBigReason != 2) {
                    //允许直接确认一级原因
                    mTv_sure.setEnabled(true);
                    mTvSelectReasonDetail.setVisibility(View.VISIBLE);
                    mLlBottomContainer.setVisibility(View.VISIBLE);
                } else {
                    mLlBottomContainer.setVisibility(View.GONE);
                    goToNextReason(position);
                }
            }
        } else {
            // A row without children can only be confirmed, so the detail button is hidden and
            // confirm is shown.
            mTv_sure.setEnabled(true);
            mLlBottomContainer.setVisibility(View.VISIBLE);
            mTvSelectReasonDetail.setVisibility(View.GONE);
            mTv_sure.setVisibility(View.VISIBLE);
        }
        mAdapter.notifyDataSetChanged();
    }


    /**
     * The bounds check also covers a detail tap made before any selection, when mPosition is still
     * -1.
     */
    private void goToNextReason(int position) {
        if (mList == null || mList.isEmpty() || position < 0 || position >= mList.size()) {
            return;
        }

        ReasonListEntity reasonListEntity = mList.get(position);
        if (ReasonCache.reasonStack == null) {
            ReasonCache.reasonStack = new Stack<>();
        }
        // The stack is pushed before the next level opens, so the entry stays on it until that
        // level pops it on back or the chain finishes.
        ReasonCache.reasonStack.push(reasonListEntity);
        // Mutates this instance's bean in place. The next level reads reason1Id as its
        // parentReasonID and reads isBigReason as 2, so it lists the children of this entry.
        mCrmJobIntentBean.setReason1Id(reasonListEntity.getWoTypeId());
        mCrmJobIntentBean.setReason1Name(reasonListEntity.getWoTypeName());
        mCrmJobIntentBean.setReasonType(mFromType);
        mCrmJobIntentBean.setDocType(mDoctype);
        //2 去选择2级原因列表
        mCrmJobIntentBean.setIsBigReason(2);
        // The detail flag received by this level is forwarded unchanged to the next level.
        startActivity(GetReason1Activity.this, mCrmJobIntentBean, getIntent().getBooleanExtra(INTENT_IS_DETAIL, false));
    }

    /**
     * Sets the entry's flag to true when any entry in ReasonCache.parentReasons names this id as
     * its parentId. The flag is set to false if none does. An empty id leaves the flag as it was.
     */
    private void isHaveLeaf(GetReasonInfo.DataEntity.ReasonListEntity reasonListEntity) {
        String stackId = reasonListEntity.getWoTypeId();
        if (!TextUtils.isEmpty(stackId)) {
            reasonListEntity.setHaveLeaf(false);
            for (int j = 0; j < ReasonCache.parentReasons.size(); j++) {
                if (stackId.equals(ReasonCache.parentReasons.get(j).getParentId())) {
                    reasonListEntity.setHaveLeaf(true);
                    return;
                }
            }
        }
    }

    /**
     * http请求
     */
    @Override
    protected void getData() {
        // A transfer whose config value is "6" or "7" loads reasons by configuration instead of
        // the full list: "6" maps to dicType "1" and "7" to "2".
        if (mFromType == ReasonType.JOB_TRANSLATE && ("6".equals(mDicValue)||"7".equals(mDicValue))) {
            String dicType = "";
            if ("6".equals(mDicValue)) {
                dicType = "1";
            } else if ("7".equals(mDicValue)) {
                dicType = "2";
            }
            // Records a tracking point for the configure endpoint, using the trimmed screen title
            // as its label.
            LuacUtils.ins().doBuryPointRequest(UrlConfig.WainApiPaths.getConfigureInfo, mTextTitle.getText().toString().trim(), ReportBusinessType.CRM.name());
            String organId = "";
            // The organ id stays empty when the user bean or its SaaS bean is missing.
            if (UserUtils.getInstance().getCrmUserBean() != null && UserUtils.getInstance().getCrmUserBean().getSaasBean() != null) {
                organId = UserUtils.getInstance().getCrmUserBean().getSaasBean().getOrganId();
            }
            ReasonApi.getInstance().loadReasonsByConfigure(dicType,organId,new HttpRequestAbstractCallBack() {
                @Override
                public void onStartCallBack() {
                    dialogOn();
                }

                @Override
                public void onCacheCallBack(String response) {
                    super.onCacheCallBack(response);
                    // Cached and fresh responses go through the same parsing, so a later success
                    // replaces what the cache callback showed.
                    initUrlData(response);
                    dialogOff();
                }

                @Override
                public void onSuccessCallBack(String response) {
                    initUrlData(response);
                    dialogOff();
                }

                @Override
                public void onFailureCallBack(HttpException error, String msg) {
                    dialogOff();
                    showToast(msg);
                }
            });
        } else {
            // Any other caller loads the full reason list, using ReasonListCacheDao as a fallback.
            ReasonApi.getInstance().loadReasonsOfRoleZero(new HttpRequestAbstractCallBack() {
                @Override
                public void onStartCallBack() {
                    dialogOn();
                }

                @Override
                public void onCacheCallBack(String response) {
                    super.onCacheCallBack(response);
                    dialogOff();
                    // The callback's argument is replaced by the list stored in
                    // ReasonListCacheDao; nothing is shown if that list is empty.
                    response = ReasonListCacheDao.readReasonList();
                    if (!TextUtils.isEmpty(response)) {
                        initUrlData(response);
                    }
                }

                @Override
                public void onSuccessCallBack(String response) {
                    // Records the current time as the moment the full reason list was last
                    // refreshed.
                    ReasonUpdateManager.saveAllReasonTime(String.valueOf(DateUtils2.getCurrentTimeMillis()));
                    ReasonUpdateManager.saveUpdateDayTime();
                    initUrlData(response);
                    dialogOff();
                }

                @Override
                public void onFailureCallBack(HttpException error, String msg) {
                    dialogOff();
                    showToast(msg);
                    // After the error toast, a previously cached list is still shown if one
                    // exists.
                    String cachedResult = ReasonListCacheDao.readReasonList();
                    if (!TextUtils.isEmpty(cachedResult)) {
                        initUrlData(cachedResult);
                    }
                }
            });
        }

    }

    /**
     * A null bean always gets the root filter. Otherwise the choice depends on parentReasonID as
     * read at create, not on the bean's current reason1Id.
     */
    ReasonFilter findDataFilter(CrmJobIntentBean bean) {
        if (bean == null) {
            return new RootReasonFilter();
        } else {
            return !TextUtils.isEmpty(parentReasonID) ? new ChildReasonFilter() : new RootReasonFilter();
        }
    }


    /**
     * Null or empty input returns without clearing, so whatever mList already held stays on
     * screen.
     */
    private void initListData(List<ReasonListEntity> reasonListEntityList) {
        if (reasonListEntityList == null || reasonListEntityList.isEmpty()) {
            return;
        }
        mList.clear();
        mList.addAll(reasonListEntityList);
        //记录是否有子节点
        for (int i = 0; i < mList.size(); i++) {
            ReasonListEntity reasonListEntity = mList.get(i);
            isHaveLeaf(reasonListEntity);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Parses the JSON and refills both ReasonCache lists. It then filters the parent entries for
     * this level and passes them to initListData, which also marks which entries have children.
     */
    private void initUrlData(String string) {
        GetReasonInfo getReasonInfo = JSON.parseObject(string, GetReasonInfo.class);
        if (getReasonInfo == null) {
            showToast(R.string.http_failure);
            return;
        }
        if (getReasonInfo.getCode() != 0) {//接口失败

            showToast(R.string.http_failure);

        } else if (getReasonInfo.getData() != null) {
            new BeanUtils(this).handleQdpCode(getReasonInfo.getData());
            List<ReasonListEntity> reseaList = getReasonInfo.getData().getReasonList();
            if (reseaList == null || reseaList.isEmpty()) {
                return;
            }
            // The shared caches are cleared only once a non-empty list has arrived, so an empty
            // response keeps the previous contents.
            ReasonCache.leafReasons.clear();
            ReasonCache.parentReasons.clear();
            for (int j = 0; j < reseaList.size(); j++) {
                ReasonListEntity reasonListEntity = reseaList.get(j);
                if (reasonListEntity == null) {
                    continue;
                }
                // An isLeaf value of exactly 1 means a leaf; every other value, including 0, files
                // the entry as a parent.
                if (reasonListEntity.getIsLeaf() == 1) {
                    ReasonCache.leafReasons.add(reasonListEntity);
                } else {
                    ReasonCache.parentReasons.add(reasonListEntity);
                }

            }
            ReasonFilter pickerReasonFilter = findDataFilter(mCrmJobIntentBean);
            // The filter receives only the non-leaf entries collected above.
            List<ReasonListEntity> filteredList = pickerReasonFilter.selectReasons(mCrmJobIntentBean, ReasonCache.parentReasons);

            // The rework filter applies only to the top level of a transfer, where the bean's
            // isBigReason is still 0.
            if (mCrmJobIntentBean.getReasonType() == ReasonType.JOB_TRANSLATE && mCrmJobIntentBean.getIsBigReason() == 0) {
                initListData(getDataListIsRework(filteredList));
            } else {
                initListData(filteredList);
            }
        }
    }

    /**
     * 转单时，根据复工属性过滤原因，0是非复工属性的原因，1是复工属性的原因
     */
    private List<GetReasonInfo.DataEntity.ReasonListEntity> getDataListIsRework(List<GetReasonInfo.DataEntity.ReasonListEntity> dataList){
        // Example: with mIsRework "0" and source 6, every entry is kept; with source 3, only
        // entries whose ifRework is "0" are kept. With "1", only entries marked "1" are kept. Any
        // other value yields an empty list, which initListData ignores.
        List<GetReasonInfo.DataEntity.ReasonListEntity> reasonListEntities = new ArrayList<>();
        if (NOT_REWORK.equals(mIsRework)) {
            if (mSourceSystem == 6 || mSourceSystem == 21) {
                reasonListEntities.addAll(dataList);
            }else {
                for (GetReasonInfo.DataEntity.ReasonListEntity reasonListEntity : dataList) {
                    if (NOT_REWORK.equals(reasonListEntity.getIfRework())) {
                        reasonListEntities.add(reasonListEntity);
                    }
                }
            }
        } else if (IS_REWORK.equals(mIsRework)) {//仅可选择复工原因
            for (GetReasonInfo.DataEntity.ReasonListEntity reasonListEntity : dataList) {
                if (IS_REWORK.equals(reasonListEntity.getIfRework())) {
                    reasonListEntities.add(reasonListEntity);
                }
            }
        }
        return reasonListEntities;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        updateListView(position);
    }

    @Override
    public void onBackPressed() {
        // Pops the entry that the level above pushed before opening this one.
        super.onBackPressed();
        if (!ReasonCache.reasonStack.isEmpty()) {
            ReasonCache.reasonStack.pop();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.back_title) {
            finish();
            // Mirrors onBackPressed so the title back button also removes this level's entry from
            // the stack.
            if (!ReasonCache.reasonStack.isEmpty()) {
                ReasonCache.reasonStack.pop();
            }
        } else if (viewId == R.id.tv_select_reason_detail) {
            //进入下索引原因
            goToNextReason(mPosition);
        } else if (viewId == R.id.tv_confirm) {
            //确定
            if (mPosition < 0) {
                // Confirm does nothing until a row has been tapped.
                return;
            }
            if (ReasonCache.reasonStack == null) {
                ReasonCache.reasonStack = new Stack<>();
            }

            ReasonListEntity reasonListEntity = mList.get(mPosition);
            if (reasonListEntity != null) {
                // Pushing the final pick completes the path, so the stack runs from the top-level
                // entry down to the confirmed one.
                ReasonCache.reasonStack.push(reasonListEntity);
                //分派需要进入选择分派人的界面
                if (mFromType == ReasonType.FENPAI) {
                    // Assignment stores the pick as reason2 on the bean and continues to the
                    // worker picker, leaving this screen open.
                    mCrmJobIntentBean.setReason2Id(reasonListEntity.getWoTypeId());
                    mCrmJobIntentBean.setReason2Name(reasonListEntity.getWoTypeName());
                    mCrmJobIntentBean.setType(1);
                    CrmPageNavigator.openGetWorker(mContext, mCrmJobIntentBean, getIntent().getBooleanExtra(INTENT_IS_DETAIL, false));
                } else {
                    EventAction eventAction = new EventAction<>(EventType.GET_SEASON);
                    // The event carries the shared stack object itself, together with the caller
                    // type.
                    eventAction.data1 = ReasonCache.reasonStack;
                    eventAction.data2 = mFromType;
                    // Every instance, this one included, finishes when it receives GET_SEASON in
                    // onEventBusListener, which closes the whole chain of levels.
                    EventBus.getDefault().post(eventAction);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts page tracking for both analytics SDKs and logs the reason-category event each
        // time the screen resumes.
        StatService.onResume(this);
        //友盟
        MobclickAgent.onEvent(mContext, "event_crm_matter_select_reason_category");
        MobclickAgent.onResume(mContext);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        MobclickAgent.onPause(mContext);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the root level clears the shared cache, since child levels close while the levels
        // below them still use the stack.
        if (isBigReason != 2 || TextUtils.isEmpty(parentReasonID)) {
            ReasonCache.clearCache();
        }
        // Stops this instance from receiving further events, such as GET_SEASON.
        unregisterEvent();
    }
}
