/*
 * Shows a maintenance order's inspection groups as an expandable list, lets the worker fill in
 * each group's checks, and submits the whole order as an offline finish job. It has two modes.
 * With no "nfcResult" extra, it takes the group list from a one-time in-memory cache and allows
 * search. With an equipment code, it pages groups from the server instead and hides search and the
 * finish button. In both modes, compareCacheData merges each group's draft from an offline file
 * keyed by group id, and doSaveData writes that file back whenever a group collapses, the store
 * button is tapped or the screen is destroyed. checkIsOver and doCheckData then decide whether the
 * order may be finished, and the finish handler turns the backup list into the finish request.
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
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.baidu.mobstat.StatService;
import com.calsalia.fm.R;
import com.calsalia.fm.adapter.OrderInspectionAdapter;
import com.calsalia.fm.api.FmRequestApi;
import com.calsalia.fm.bean.OfflineJobBean;
import com.calsalia.fm.bean.fmbean.FindForScanBean;
import com.calsalia.fm.bean.fmbean.FmFinishPlanOrderRequestBean;
import com.calsalia.fm.bean.fmbean.FmJobDetailBean;
import com.calsalia.fm.bean.fmbean.FmOfflineOrderRequestBean;
import com.calsalia.fm.bean.fmbean.FmOrderIntentBean;
import com.calsalia.fm.cache.OfflineFileUtils;
import com.calsalia.fm.offline.api.OfflineJobManager;
import com.calsalia.fm.service.ApiUrls;
import com.calsalia.fm.service.OfflineJobSubmitTask;
import com.calsalia.fm.support.DataCache;
import com.calsalia.fm.utils.FmUserUtils;
import com.calsalia.fm.utils.ViewAnimationUtils;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableExpandableListView;
import com.selvevio.plugin.common.library.activity.CustomScanCodeActivity;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.user.FmOrderUserBean;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.KeyBoardUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to its own buttons and receives address updates from LocationTools through getLocation.
 */
public class FmPlanOrderInspectionNewActivity extends QdBaseActivity implements
        View.OnClickListener, LocationTools.OnLocationListener {

    /**
     * Pull-to-refresh wrapper around the group list; order mode switches its mode to DISABLED, so
     * paging only happens in equipment-code mode.
     */
    RefreshableExpandableListView mRefreshableExpandableListView;
    ExpandableListView mExpandableListView;
    private View emptyView;
    /**
     * Parcelable "data" extra carrying the order id, code, category and scan flag; it stays null
     * when the intent has no "data" extra.
     */
    private FmOrderIntentBean mIntentBean;
    private EditText mEtSearch;
    private ImageView mIvClear;
    private RelativeLayout mRlSearchContainer;
    private RelativeLayout mLayoutAlert;
    private TextView mFinishBtn;
    private TextView mTextStore;
    private View mVLine;
    private Intent mIntent;
    /**
     * True when the intent bean's scan flag equals 2; groups then open only after their code is
     * scanned, unless a group reports isOneTypeOneCode.
     */
    private boolean isScan;
    /**
     * Value of the "schedulegroup" extra; when it is "4" in scan mode, the scanner opens straight
     * away instead of expanding the first group.
     */
    private String mCreateType;
    private OrderInspectionAdapter mAdapter;
    /**
     * Total group count reported by the server, compared with the number loaded to decide whether
     * a pull-up should fetch another page.
     */
    private int mTotalCount;
    /**
     * Equipment code from the "nfcResult" extra; when present it selects equipment mode, and it is
     * both the query sent to the server and the code matched after the first page.
     */
    private String equipCode;
    /**
     * The adapter's backing list. Search refills it in place from mOriginalGroups, so group
     * positions in the list view always index into this list.
     */
    private ArrayList<FmJobDetailBean.DetailDtoBean.ItemDtoListBean> mGroups = new ArrayList<>();
    /**
     * Full, unfiltered group list holding the same bean objects as mGroups; the finish handler and
     * doCheckData read from this list so that a search filter never hides incomplete groups.
     */
    private ArrayList<FmJobDetailBean.DetailDtoBean.ItemDtoListBean> mOriginalGroups = new ArrayList<>();
    /**
     * Refilled in step with mGroups whenever that list is rebuilt.
     */
    private ArrayList<FmJobDetailBean.DetailDtoBean.ItemDtoListBean> mAlertGroups = new ArrayList<>();

    /**
     * One-based server page; it is reset to 1 on pull-down, increased on pull-up and decreased
     * again when a request fails.
     */
    private int mPageNumber = 1;
    private LocationTools mLocationTools;
    /**
     * Ensures filterData runs against equipCode only once, after the first server response, so
     * later pages do not re-expand the scanned group.
     */
    private boolean isScanAndFirstShow = true;
    /**
     * Last group whose QR relation matched a scan; a group click in scan mode may open a group
     * whose QR relation equals this one without scanning again.
     */
    private FmJobDetailBean.DetailDtoBean.ItemDtoListBean scanItem = null;

    /**
     * Latest reverse-geocoded address from the location callback, forwarded to the adapter.
     */
    private String mTasklocationdec = "";

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        // Pans the window for the keyboard rather than resizing it, and keeps the keyboard hidden
        // until the search field is touched.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_fm_plan_order_inspection_new);
    }

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.fm_plan_order_handle_title));
        mRefreshableExpandableListView = (RefreshableExpandableListView) findViewById(R.id.refresh_expandable_listview);
        mExpandableListView = mRefreshableExpandableListView.getRefreshableView();
        emptyView = findViewById(R.id.emptyView);
        // The empty view is shown by the refresh widget whenever the adapter reports no groups.
        mRefreshableExpandableListView.setEmptyView(emptyView);

        // Starts with both pull directions enabled; getData disables pulling in order mode.
        mRefreshableExpandableListView.setMode(PullToRefreshBase.Mode.BOTH);
        // The adapter keeps a reference to mGroups, so every change below is made on that same
        // list followed by notifyDataSetChanged.
        mAdapter = new OrderInspectionAdapter(this, mGroups);
        mExpandableListView.setAdapter(mAdapter);
        mRlSearchContainer = (RelativeLayout) findViewById(R.id.ll_search_container);
        mIvClear = (ImageView) findViewById(R.id.iv_clear);
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mFinishBtn = (TextView) findViewById(R.id.tv_list_inspection_finish);
        mTextStore = (TextView) findViewById(R.id.tv_list_inspection_store);
        mVLine = findViewById(R.id.view_list_inspection_vline);
        mLayoutAlert = (RelativeLayout) findViewById(R.id.rl_fm_inspection_new_alert);
        // Kept disabled until doCheckData has counted the incomplete groups.
        mFinishBtn.setEnabled(false);
        // Location starts as soon as the views exist, so an address can reach the adapter while
        // the worker is filling in items.
        startGps();
    }

    private void startGps() {
        // This activity is passed as the listener, so fixes arrive in getLocation; onDestroy stops
        // and releases the tools.
        mLocationTools = new LocationTools(this, this);
        mLocationTools.start();
    }

    @Override
    protected void getData() {
        ArrayList<FmJobDetailBean.DetailDtoBean.ItemDtoListBean> list = new ArrayList<>();
        // Reads the launch extras; equipCode decides the mode and mIntentBean supplies the scan
        // flag and the order ids used on finish.
        mIntent = getIntent();
        if (mIntent != null) {
            if (mIntent.hasExtra("nfcResult")) {
                equipCode = mIntent.getStringExtra("nfcResult");
            }
            if (mIntent.hasExtra("data")) {
                mIntentBean = mIntent.getParcelableExtra("data");
            }
            if (mIntentBean != null) {
                isScan = mIntentBean.getIsScan() == 2;
            }
            if (mIntent.hasExtra("schedulegroup")) {
                mCreateType = mIntent.getStringExtra("schedulegroup");
            }
        }
        // An empty equipCode means order mode: show search and finish and load groups from
        // DataCache; otherwise use equipment mode with a server lookup.
        if (TextUtils.isEmpty(equipCode)) {
            initTitleView(StringUtils.getString(R.string.fm_plan_order_handle_title));
            mRlSearchContainer.setVisibility(View.VISIBLE);
            mFinishBtn.setVisibility(View.VISIBLE);
            mVLine.setVisibility(View.VISIBLE);
            if (mIntent != null) {
                //缓存数据
                Object cachelist = DataCache.getInstance().get("inspection_item_list");
                // With nothing cached, the method returns here and skips both the pull-mode change
                // and doCheckData below.
                if (cachelist == null) {
                    return;
                }
                // The entry is removed as soon as it is read, so a later launch cannot pick up
                // this order's list again.
                DataCache.getInstance().remove("inspection_item_list");//读取缓存后立刻删除
                ArrayList<FmJobDetailBean.DetailDtoBean.ItemDtoListBean> detailDtoBeanList = (ArrayList<FmJobDetailBean.DetailDtoBean.ItemDtoListBean>) cachelist;
                if (!CollectionUtils.isEmpty(detailDtoBeanList)) {
                    // getNewArray builds fresh group and child beans, so edits on this screen do
                    // not change the objects the caller cached.
                    list.addAll(getNewArray(detailDtoBeanList));
                    mGroups.clear();
                    mAlertGroups.clear();
                    mOriginalGroups.clear();
                    // Must run before the lists are filled, because it replaces entries of list
                    // with the versions parsed from offline draft files.
                    compareCacheData(list);
                    // All three lists now hold the same bean objects, so changes made through
                    // mGroups are seen in the mOriginalGroups backup when finishing.
                    mGroups.addAll(list);
                    mAlertGroups.addAll(list);
                    mOriginalGroups.addAll(list);//备份原始数据
                    // Every group starts collapsed; the steps that follow decide which single
                    // group, if any, to open.
                    for (int i = 0; i < mGroups.size(); i++) {
                        mGroups.get(i).setExpand(false);
                        mOriginalGroups.get(i).setExpand(false);
                    }
                    // A "qrcode" extra is treated like a scan result, and the matching group is
                    // opened instead of the first one.
                    if (!TextUtils.isEmpty(mIntent.getStringExtra("qrcode"))) {
                        filterData(true, mIntent.getStringExtra("qrcode"));
                    } else {
                        // The list is known to be non-empty here because of the isEmpty check
                        // above.
                        FmJobDetailBean.DetailDtoBean.ItemDtoListBean groupBean = mGroups.get(0);
                        if (groupBean == null) {
                            return;
                        }
                        // The first group opens directly when scanning is not required or the
                        // group reports isOneTypeOneCode; otherwise it stays closed until scanned.
                        if (!isScan || groupBean.isOneTypeOneCode()) {
                            groupBean.setExpand(true);
                            mExpandableListView.expandGroup(0);
                        } else if (isScan && !TextUtils.isEmpty(mCreateType) && mCreateType.equals("4")) {
                            CustomScanCodeActivity.start2ScanCodeActivity(mContext, "fmInspection");
                        }
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
            // Order mode shows the full cached list, so paging is turned off.
            mRefreshableExpandableListView.setMode(PullToRefreshBase.Mode.DISABLED);
            // Sets the finish button's state from the isOver flags that compareCacheData left on
            // the groups.
            doCheckData();
        } else {
            // Equipment mode hides search, finish and the divider, so this screen then only
            // browses and edits groups.
            initTitleView(StringUtils.getString(R.string.fm_scan_result_equipment));
            mRlSearchContainer.setVisibility(View.GONE);
            mFinishBtn.setVisibility(View.GONE);
            mVLine.setVisibility(View.GONE);
            // Fetches page 1 for the code; initFindForScanUrl then fills the lists and opens the
            // matching group.
            requestFindForScan(equipCode);
        }
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
        mIvClear.setOnClickListener(this);
        mFinishBtn.setOnClickListener(this);
        mTextStore.setOnClickListener(this);

        // The listener is registered in both modes, but pulling can only start in equipment mode
        // because order mode disabled it.
        mRefreshableExpandableListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ExpandableListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                // Pull-down restarts from page 1 and re-enables pull-up, which may have been
                // turned off after the last page loaded.
                mPageNumber = 1;
                mRefreshableExpandableListView.setMode(PullToRefreshBase.Mode.BOTH);
                requestFindForScan(equipCode);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                // The page counter is increased before checking; for example, with a total of 25
                // and 20 loaded, page 3 is requested, which at 10 per page holds the last 5.
                mPageNumber++;
                // Once everything is loaded, the spinner is ended and only pull-down stays
                // enabled.
                if (mTotalCount > mOriginalGroups.size()) {
                    requestFindForScan(equipCode);
                } else {
                    if (mRefreshableExpandableListView != null) {
                        mRefreshableExpandableListView.onRefreshComplete();
                    }
                    showToast(R.string.load_all);
                    mRefreshableExpandableListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
                }
            }
        });

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown only while the search box holds text.
                mIvClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the box becomes empty, the open group is saved first, then filterData with
                // "" restores every group, since any code contains the empty string.
                if (TextUtils.isEmpty(s)) {
                    doCheckSave(false);
                    filterData(false, "");
                }
            }
        });

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key acts, but true is returned for every action, so the editor
                // never runs its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(mEtSearch.getText().toString())) {
                        showToast(StringUtils.getString(R.string.fm_plan_order_search_content_empty));
                    } else {
                        String content = mEtSearch.getText().toString().trim();
                        KeyBoardUtil.hideKeyBoard(mContext, mEtSearch);
                        // Saves the open group before filtering, because filtering rebuilds
                        // mGroups and the expanded group could drop out of view.
                        doCheckSave(false);
                        filterData(false, content);
                    }
                }
                return true;
            }
        });

        // Decides which group may open, and keeps at most one expanded while saving the group
        // being closed.
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // With no groups, the click is consumed so the list does nothing.
                if (CollectionUtils.isEmpty(mGroups)) {
                    return true;
                } else if (parent.isGroupExpanded(groupPosition)) {
                    // doCollapse saves and collapses the expanded group itself; returning false
                    // then lets the list finish its own collapse handling.
                    doCollapse();
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    return false;
                } else {
                    FmJobDetailBean.DetailDtoBean.ItemDtoListBean groupBean = mGroups.get(groupPosition);
                    // A closed group opens only when scanning is off, the group reports
                    // isOneTypeOneCode, or it shares its QR relation with the last scanned group;
                    // any other group sends the worker to the scanner.
                    if (groupBean != null && (!isScan || groupBean.isOneTypeOneCode() || (scanItem != null && groupBean.getQrCodeRelation().equals(scanItem.getQrCodeRelation())))) {
                        // Closes and saves whichever group is open, so only one group is ever
                        // expanded and in memory edits are written before switching.
                        doCollapse();
                        mGroups.get(groupPosition).setExpand(true);
                        parent.expandGroup(groupPosition, false);
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        CustomScanCodeActivity.start2ScanCodeActivity(mContext, "fmInspection");
                    }
                    // The click is consumed so the list does not toggle the group again after this
                    // code has already expanded it or opened the scanner.
                    return true;
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        //返回
        if (id == R.id.back_title) {
            finish();
        } else if (id == R.id.iv_clear) {
            // Clearing the text also triggers afterTextChanged, which saves and refilters; the
            // lines below then rebuild the lists from mOriginalGroups.
            if (!TextUtils.isEmpty(mEtSearch.getText())) {
                mEtSearch.getText().clear();
                mGroups.clear();
                mAlertGroups.clear();
                mGroups.addAll(mOriginalGroups);
                mAlertGroups.addAll(mOriginalGroups);
                mAdapter.notifyDataSetChanged();
            }
        } else if (id == R.id.tv_list_inspection_store) {
            // Saves whichever group is open. doCheckSave shows the saved toast even when no group
            // is open.
            doCheckSave(true);
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        } else if (id == R.id.tv_list_inspection_finish && !ButtonUtils.isFastDoubleClick()) {
            mFinishBtn.setEnabled(false);
            // For each index, the expanded group in mGroups at that index is saved (which
            // recomputes every isOver flag), and then the backup group at the same index is
            // checked.
            for (int i = 0; i < mOriginalGroups.size(); i++) {
                if (i < mGroups.size() && mGroups.get(i).isExpand()) {
                    doSaveData(mGroups.get(i), false);
                }
                // The first incomplete group stops the finish: the alert layout is shown and the
                // adapter is put into required mode so that it can highlight missing inputs.
                if (!mOriginalGroups.get(i).isOver()) {
                    ViewAnimationUtils.showWithAnimation(mLayoutAlert);
                    mFinishBtn.setEnabled(true);
                    mAdapter.setRequired(true);
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    return;
                }
            }
            //全部完成后直接结束工单
            OfflineJobBean jobBean = OfflineJobManager.getInstance().loadJob(mIntentBean.getOrderId(), OfflineJobBean.TYPE_FM_JOB_FINISH);
            FmOrderUserBean userBean = FmUserUtils.getUserInfo();
            // Reuses a finish job already stored for this order, or starts a new one addressed to
            // the current user.
            if (jobBean == null) {
                jobBean = new OfflineJobBean();
                jobBean.setJobid(mIntentBean.getOrderId());
                jobBean.setJobcode(mIntentBean.getOrderCode());
                jobBean.setJobtype(OfflineJobBean.TYPE_FM_JOB_FINISH);
                jobBean.setTouserid(userBean.getUserId());
            }

            FmOfflineOrderRequestBean fmOfflineOrderRequestBean = jobBean.getFmOfflineOrderRequestBean();
            if (fmOfflineOrderRequestBean == null) {
                fmOfflineOrderRequestBean = new FmOfflineOrderRequestBean();
            }
            // The request header is only filled when the job has none yet, so a stored job keeps
            // its earlier user, location time and other header values.
            FmFinishPlanOrderRequestBean fmFinishPlanOrderRequestBean = fmOfflineOrderRequestBean.getFmFinishPlanOrderRequestBean();
            if (fmFinishPlanOrderRequestBean == null) {
                fmFinishPlanOrderRequestBean = new FmFinishPlanOrderRequestBean();
                fmFinishPlanOrderRequestBean.setIsApp(2);
                fmFinishPlanOrderRequestBean.setOrderId(mIntentBean.getOrderId());
                fmFinishPlanOrderRequestBean.setOrderCategory(mIntentBean.getOrderCategory());
                fmFinishPlanOrderRequestBean.setOrganId(userBean.getOrganId());
                fmFinishPlanOrderRequestBean.setUserId(userBean.getUserId());
                fmFinishPlanOrderRequestBean.setUserName(userBean.getName());
                fmFinishPlanOrderRequestBean.setUserName(userBean.getName());
                fmFinishPlanOrderRequestBean.setLocationTime(TimeUtils.getTimeTamp());
                fmFinishPlanOrderRequestBean.setPhoneNumber(userBean.getPhone());
            }

            // Rebuilds the item list from the backup groups every time, so the newest edits
            // replace any item list stored in the job.
            if (!CollectionUtils.isEmpty(mOriginalGroups)) {
                ArrayList<FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean> fmPlanOrderItemReqDtoListBeanArrayList = new ArrayList<>();
                for (FmJobDetailBean.DetailDtoBean.ItemDtoListBean itemDtoListBean : mOriginalGroups) {
                    FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean fmPlanOrderItemReqDtoListBean = new FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean();
                    fmPlanOrderItemReqDtoListBean.setMaterielMemo(itemDtoListBean.getMaterielMemo());
                    // Materiel price is copied only when its text form is non-empty, so a group
                    // without a typed price sends no price.
                    if (!TextUtils.isEmpty(itemDtoListBean.getPrice())) {
                        fmPlanOrderItemReqDtoListBean.setMaterielPrice(itemDtoListBean.getMaterielPrice());
                    }
                    fmPlanOrderItemReqDtoListBean.setPlanOrderItemId(itemDtoListBean.getId());
                    fmPlanOrderItemReqDtoListBean.setTargetId(itemDtoListBean.getEquipmentId());
                    List<FmJobDetailBean.DetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean> inspectionItemDtoLists = itemDtoListBean.getInspectionItemDtoList();
                    if (!CollectionUtils.isEmpty(inspectionItemDtoLists)) {
                        ArrayList<FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean> fmInspectionItemReqDtoListBeanArrayList = new ArrayList<>();
                        for (FmJobDetailBean.DetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean inspectionItemDtoListBean : inspectionItemDtoLists) {
                            // Type 7 children are the materiel rows that addMaterielItem inserts
                            // at index 0; they are left out, so a request item's inspection list
                            // has one entry fewer than the group's child list.
                            if (inspectionItemDtoListBean.getItemType() != 7) {
                                FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean fmInspectionItemReqDtoListBean = new FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean();
                                fmInspectionItemReqDtoListBean.setDescription(inspectionItemDtoListBean.getDescription());
                                fmInspectionItemReqDtoListBean.setInspectionItemId(inspectionItemDtoListBean.getId());
                                fmInspectionItemReqDtoListBean.setIsPhoto(inspectionItemDtoListBean.getIsPhoto());
                                fmInspectionItemReqDtoListBean.setItemCode(inspectionItemDtoListBean.getItemCode());
                                fmInspectionItemReqDtoListBean.setItemContent(inspectionItemDtoListBean.getItemContent());
                                // itemNum is copied only when the typed number text is non-empty.
                                if (!TextUtils.isEmpty(inspectionItemDtoListBean.getNumber())) {
                                    fmInspectionItemReqDtoListBean.setItemNum(inspectionItemDtoListBean.getItemNum());
                                }
                                fmInspectionItemReqDtoListBean.setItemType(inspectionItemDtoListBean.getItemType());
                                fmInspectionItemReqDtoListBean.setLastNum(inspectionItemDtoListBean.getLastNum());
                                fmInspectionItemReqDtoListBean.setLoopAlarm(inspectionItemDtoListBean.getLoopAlarm());
                                fmInspectionItemReqDtoListBean.setItemDescription(inspectionItemDtoListBean.getItemDescription());
                                fmInspectionItemReqDtoListBean.setNumType(inspectionItemDtoListBean.getNumType());
                                fmInspectionItemReqDtoListBean.setThresholdLower(inspectionItemDtoListBean.getThresholdLower());
                                fmInspectionItemReqDtoListBean.setThresholdUpper(inspectionItemDtoListBean.getThresholdUpper());
                                fmInspectionItemReqDtoListBean.setOptionCheck(inspectionItemDtoListBean.getOptionCheck());
                                fmInspectionItemReqDtoListBean.setMemo(inspectionItemDtoListBean.getMemo());
                                // Each photo becomes an attachment of type 1, linked to its
                                // inspection item, group, order and uploader and carrying the
                                // photo's location and time.
                                if (!CollectionUtils.isEmpty(inspectionItemDtoListBean.imageAttachList)) {
                                    ArrayList<FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean.InspectionItemAttachDtoListBean> adjunctList = new ArrayList<>();
                                    for (int m = 0, size1 = inspectionItemDtoListBean.imageAttachList.size(); m < size1; m++) {
                                        FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean.InspectionItemAttachDtoListBean adjunct = new FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean.InspectionItemAttachDtoListBean();
                                        AttachBean attachBean = inspectionItemDtoListBean.imageAttachList.get(m);
                                        adjunct.setAdjunctUrl(attachBean.getUrl());
                                        adjunct.setAdjunctType(1);
                                        adjunct.setInspectionItemId(inspectionItemDtoListBean.getId());
                                        adjunct.setOrderId(mIntentBean.getOrderId());
                                        adjunct.setPlanOrderItemId(itemDtoListBean.getId());
                                        adjunct.setCreateUserId(userBean.getUserId());
                                        adjunct.setLocation(attachBean.getLocation());
                                        adjunct.setLocationTime(attachBean.getLocationTime());
                                        adjunctList.add(adjunct);
                                    }
                                    fmInspectionItemReqDtoListBean.setInspectionItemAttachDtoList(adjunctList);
                                }
                                fmInspectionItemReqDtoListBean.setCanPhoto(inspectionItemDtoListBean.getCanPhoto());
                                fmInspectionItemReqDtoListBean.setCanRemark(inspectionItemDtoListBean.getCanRemark());
                                fmInspectionItemReqDtoListBean.setRemark(inspectionItemDtoListBean.getRemark());
                                fmInspectionItemReqDtoListBeanArrayList.add(fmInspectionItemReqDtoListBean);
                            }
                        }
                        fmPlanOrderItemReqDtoListBean.setFmInspectionItemReqDtoList(fmInspectionItemReqDtoListBeanArrayList);
                    }
                    fmPlanOrderItemReqDtoListBeanArrayList.add(fmPlanOrderItemReqDtoListBean);
                }
                fmFinishPlanOrderRequestBean.setFmPlanOrderItemReqDtoList(fmPlanOrderItemReqDtoListBeanArrayList);
            }
            fmOfflineOrderRequestBean.setFmFinishPlanOrderRequestBean(fmFinishPlanOrderRequestBean);
            // The filled request is stored back on the job before it is handed to
            // OfflineJobSubmitTask.
            jobBean.setFmOfflineOrderRequestBean(fmOfflineOrderRequestBean);

            // Completion is reported through events: JOB_OVER_OFFLINE_CALLBACK or OVER_JOB close
            // this screen in onEventBusListener.
            new OfflineJobSubmitTask(this, jobBean, false, 3).startSync();
        }
    }

    /**
     * Requests one page of 10 groups for the device code, using mPageNumber as the page.
     */
    private void requestFindForScan(String deviceCode) {
        // Records a report event for the scan lookup before the request is sent.
        LuacUtils.ins().doBuryPointRequest(ApiUrls.findForScanUrl, "扫码获取工单信息", ReportBusinessType.NewFM.name());
        FmRequestApi.queryQrPrecutList(deviceCode, mPageNumber, 10, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                super.onStartCallBack();
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String result) {
                super.onSuccessCallBack(result);
                dialogOff();
                // The response is parsed before the refresh spinner is stopped, so the list is
                // already updated when the spinner closes.
                initFindForScanUrl(result);
                if (mRefreshableExpandableListView != null) {
                    mRefreshableExpandableListView.onRefreshComplete();
                }
            }

            @Override
            public void onFailureCallBack(HttpException e, String msg) {
                super.onFailureCallBack(e, msg);
                dialogOff();
                // Rolls the page counter back after a failed pull-up, so that a retry asks for the
                // same page; for example, a failure on page 3 returns it to 2.
                if (mPageNumber > 1) {
                    mPageNumber--;
                }
                if (mRefreshableExpandableListView != null) {
                    mRefreshableExpandableListView.onRefreshComplete();
                }
            }
        });
    }

    private void initFindForScanUrl(String result) {
        // A null parse result leaves the lists and the page state untouched.
        FindForScanBean findForScanBean = JSONObject.parseObject(result, FindForScanBean.class);
        if (findForScanBean != null) {
            // Page 1 replaces the lists; later pages are appended to them.
            if (mPageNumber == 1) {
                mGroups.clear();
                mAlertGroups.clear();
                mOriginalGroups.clear();
            }
            mTotalCount = findForScanBean.getTotalCount();
            ArrayList<FmJobDetailBean.DetailDtoBean.ItemDtoListBean> arrayList = findForScanBean.getOrderItemDtoList();
            if (!CollectionUtils.isEmpty(arrayList)) {
                // Merges offline drafts into the new page before it joins the shared lists.
                compareCacheData(arrayList);
                mGroups.addAll(arrayList);
                mAlertGroups.addAll(arrayList);
                mOriginalGroups.addAll(arrayList);
                // Resets the expanded flag on every loaded group, earlier pages included, so the
                // adapter shows all groups collapsed.
                for (int i = 0; i < mGroups.size(); i++) {
                    mGroups.get(i).setExpand(false);
                    mOriginalGroups.get(i).setExpand(false);
                }
                mAdapter.notifyDataSetChanged();
            }
            // After the first successful response, the group whose QR relation equals equipCode is
            // looked up and opened.
            if (isScanAndFirstShow) {
                isScanAndFirstShow = false;
                filterData(true, equipCode);
            }
        }
    }

    /**
     * 接收EventBus消息
     *
     * @param action 事件
     */
    @Override
    protected void onEventBusListener(EventAction action) {
        // Handles scan results and job-completion events posted on the event bus.
        switch (action.getType()) {
            case QRCODE_CALLBACK:
                // Only results tagged "fmInspection" belong to this screen; the scanned code in
                // data3 is matched like a QR code.
                if ("fmInspection".equals(((String) action.data1))) {
                    String code = ((String) action.data3);
                    if (!TextUtils.isEmpty(code)) {
                        filterData(true, code);
                    }
                }
                break;
            // An order finished through the offline queue closes the screen and re-enables the
            // finish button.
            case JOB_OVER_OFFLINE_CALLBACK:
                finish();
                mFinishBtn.setEnabled(true);
                break;
            case OVER_JOB:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 对比缓存数据
     *
     * @param arrayList 巡检项列表
     */
    private void compareCacheData(ArrayList<FmJobDetailBean.DetailDtoBean.ItemDtoListBean> arrayList) {
        // A scan or NFC tag (nfcResult) hands over no order, so no order's queued finish is merged.
        OfflineJobBean offlineJobBean = mIntentBean == null ? null : OfflineJobManager.getInstance().loadJob(mIntentBean.getOrderId(), OfflineJobBean.TYPE_FM_JOB_FINISH);
        // Replaces each entry of arrayList in place with its offline draft, or prepares a fresh
        // entry when no draft exists.
        for (int i = 0; i < arrayList.size(); i++) {
            FmJobDetailBean.DetailDtoBean.ItemDtoListBean groupBean;
            // Draft files sit under "fm/offline/planorder", keyed by group id, which is the same
            // key that doSaveData writes.
            String fileContent = OfflineFileUtils.readOfflineFile("fm/offline/planorder", String.valueOf(arrayList.get(i).getId()));
            if (!TextUtils.isEmpty(fileContent)) {
                groupBean = JSONObject.parseObject(fileContent, FmJobDetailBean.DetailDtoBean.ItemDtoListBean.class);
                // Drafts are saved with the materiel row already at index 0, so this call only
                // adds it when the row is missing.
                addMaterielItem(groupBean);
                // Restores the price text from the numeric price; for example, a price of 12.5
                // becomes "12.5", while 0 leaves the text empty.
                if (TextUtils.isEmpty(groupBean.getPrice()) && groupBean.getMaterielPrice() != 0) {
                    groupBean.setPrice(groupBean.getMaterielPrice() + "");
                }
                // Starts at index 1 to skip the materiel row, and fills the number text from
                // itemNum when it is non-zero, as was done for the price.
                for (int q = 1; q < groupBean.getInspectionItemDtoList().size(); q++) {
                    if (TextUtils.isEmpty(groupBean.getInspectionItemDtoList().get(q).getNumber())
                            && groupBean.getInspectionItemDtoList().get(q).getItemNum() != 0) {
                        groupBean.getInspectionItemDtoList().get(q).setNumber(groupBean.getInspectionItemDtoList().get(q).getItemNum() + "");
                    }
                    if(offlineJobBean!=null
                            &&offlineJobBean.getFmOfflineOrderRequestBean()!=null
                            &&offlineJobBean.getFmOfflineOrderRequestBean().getFmFinishPlanOrderRequestBean()!=null){
                        List<FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean> fmPlanOrderItemReqDtoListBeanList = offlineJobBean.getFmOfflineOrderRequestBean().getFmFinishPlanOrderRequestBean().getFmPlanOrderItemReqDtoList();
                        if(!CollectionUtils.isEmpty(fmPlanOrderItemReqDtoListBeanList)){
                            // The queued request's items are matched to groups by position i, the
                            // order in which the finish handler built them from mOriginalGroups.
                            FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean fmPlanOrderItemReqDtoListBean = fmPlanOrderItemReqDtoListBeanList.get(i);
                            if(fmPlanOrderItemReqDtoListBean != null){
                                List<FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean> fmInspectionItemReqDtoListBeanList = fmPlanOrderItemReqDtoListBean.getFmInspectionItemReqDtoList();
                                if(!CollectionUtils.isEmpty(fmInspectionItemReqDtoListBeanList)){
                                    // Uses q-1 because the request has no materiel row; for
                                    // example, child q=2 matches request item 1.
                                    FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean fmInspectionItemReqDtoListBean = fmInspectionItemReqDtoListBeanList.get(q-1);
                                    if (fmInspectionItemReqDtoListBean != null) {
                                        List<FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean.InspectionItemAttachDtoListBean> inspectionItemAttachDtoListBeanList = fmInspectionItemReqDtoListBean.getInspectionItemAttachDtoList();
                                        if (!CollectionUtils.isEmpty(inspectionItemAttachDtoListBeanList)) {
                                            ArrayList<AttachBean> attachBeanArrayList = new ArrayList<>();
                                            for (int j = 0, size = inspectionItemAttachDtoListBeanList.size(); j < size; j++) {
                                                FmFinishPlanOrderRequestBean.FmPlanOrderItemReqDtoListBean.FmInspectionItemReqDtoListBean.InspectionItemAttachDtoListBean inspectionItemAttachDtoListBean = inspectionItemAttachDtoListBeanList.get(j);
                                                AttachBean attachBean = new AttachBean();
                                                attachBean.setUrl(inspectionItemAttachDtoListBean.getAdjunctUrl());
                                                attachBean.setAttachType(1);
                                                attachBean.setLocation(inspectionItemAttachDtoListBean.getLocation());
                                                attachBean.setLocationTime(inspectionItemAttachDtoListBean.getLocationTime());
                                                attachBeanArrayList.add(attachBean);
                                            }
                                            // Photos from the queued finish job replace the
                                            // draft's photo list, so photos already submitted
                                            // appear on the item again.
                                            groupBean.getInspectionItemDtoList().get(q).setImageAttachList(attachBeanArrayList);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Recomputes isOver from the merged draft, so doCheckData sees each restored
                // group's true state.
                checkIsOver(groupBean);
            } else {
                // Without a draft, materiel memo and price are cleared before the materiel row is
                // added, so the new row starts with "" and 0.
                groupBean = arrayList.get(i);
                groupBean.setMaterielMemo("");
                groupBean.setMaterielPrice(0);
                addMaterielItem(groupBean);
                if (groupBean != null && groupBean.getInspectionItemDtoList() != null) {
                    for (FmJobDetailBean.DetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean childBean : groupBean.getInspectionItemDtoList()) {
                        // An empty default clears the content; a numeric item (type 4) gets its
                        // default parsed as a double, for example "3.5" becomes 3.5; other types
                        // take the default as content.
                        if (TextUtils.isEmpty(childBean.getDefaultValue())) {
                            childBean.setItemContent("");
                        } else if (4 == childBean.getItemType()) {
                            childBean.setItemNum(Double.parseDouble(childBean.getDefaultValue()));
                        } else {
                            childBean.setItemContent(childBean.getDefaultValue());
                        }
                        // The server's option choice is moved into optionCheckOriginal and the
                        // live choice is cleared, so single-choice items start unanswered.
                        childBean.setOptionCheckOriginal(childBean.getOptionCheck());
                        childBean.setOptionCheck("");
                    }
                }
            }
            arrayList.set(i, groupBean);
        }
    }


    /**
     * 过滤条件的处理
     *
     * @param isScan  是否是扫码过来的
     * @param content 条件内容
     */
    private void filterData(boolean isScan, String content) {
        // Returns early when nothing is loaded, which avoids scanning or filtering an empty list.
        if (CollectionUtils.isEmpty(mOriginalGroups)) {
            return;
        }
        int scanPosition = -1;
        // A scan looks for the first group whose QR relation equals the content, ignoring case,
        // and searches only the currently displayed list.
        if (isScan) {
            //获取当前扫码的巡检项item
            for (int i = 0, size = mGroups.size(); i < size; i++) {
                if (mGroups.get(i).getQrCodeRelation().toLowerCase().equals(content.toLowerCase())) {
                    // scanItem is updated only on a match, so after a mismatch it still refers to
                    // the last group that matched.
                    scanItem = mGroups.get(i);
                    scanPosition = i;
                    break;
                }
            }
        } else {
            // A text search rebuilds the displayed list from the backup; code matches ignore case,
            // but name matches are case-sensitive.
            mGroups.clear();
            mAlertGroups.clear();
            for (FmJobDetailBean.DetailDtoBean.ItemDtoListBean itemDtoListBean : mOriginalGroups) {
                if (itemDtoListBean.getCode().toLowerCase().contains(content.toLowerCase()) ||
                        itemDtoListBean.getName().contains(content)) {
                    mGroups.add(itemDtoListBean);
                    mAlertGroups.add(itemDtoListBean);
                }
            }
        }
        if (isScan) {
            if (-1 != scanPosition && scanItem != null) {
                // Saves and closes the open group before the scanned one opens, which keeps the
                // single-expanded rule.
                doCollapse();
                FmJobDetailBean.DetailDtoBean.ItemDtoListBean groupBean = mGroups.get(scanPosition);
                if (groupBean == null) {
                    showToast("无法获取巡检项二维码信息，请稍后再试");
                    return;
                }
                groupBean.setExpand(true);
                mExpandableListView.expandGroup(scanPosition);
            } else {
                // Both an unmatched code and an empty list end here with a mismatch toast.
                showToast("二维码不匹配");
            }
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 构造二级数据
     *
     * @param groupBean 巡检项
     */
    private void addMaterielItem(FmJobDetailBean.DetailDtoBean.ItemDtoListBean groupBean) {
        // Adds a type 7 materiel row at index 0 that carries the group's materiel memo and price,
        // with "0" as its number.
        ArrayList<FmJobDetailBean.DetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean> itemDtoListBeenList = groupBean.getInspectionItemDtoList();
        // The index-0 check prevents adding a second row; for example, [type 2, type 4] becomes
        // [type 7, type 2, type 4], and a later call leaves it unchanged.
        if (itemDtoListBeenList != null && !itemDtoListBeenList.isEmpty() && itemDtoListBeenList.get(0).getItemType() != 7) {
            FmJobDetailBean.DetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean itemDtoListBean = new FmJobDetailBean.DetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean();
            itemDtoListBean.setItemType(7);
            itemDtoListBean.setMaterielMemo(groupBean.getMaterielMemo());
            itemDtoListBean.setMaterielPrice(groupBean.getMaterielPrice());
            itemDtoListBean.setNumber("0");
            groupBean.getInspectionItemDtoList().add(0, itemDtoListBean);
        }
    }

    /**
     * 标记未填写完成的子项
     */
    public void setRedAlert(FmJobDetailBean.DetailDtoBean.ItemDtoListBean itemDtoListBean) {
        // Only ever sets alerts to true for failed value checks; the alert flag is cleared only
        // through checkPhotoAndRemark, when the value is acceptable and the required photo and
        // remark are present.
        if (itemDtoListBean != null && !CollectionUtils.isEmpty(itemDtoListBean.getInspectionItemDtoList())) {
            for (FmJobDetailBean.DetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean childBean : itemDtoListBean.getInspectionItemDtoList()) {
                int itemType = childBean.getItemType();
                // Numeric item: an empty number is flagged, and so is a value outside the
                // thresholds; for example, with a lower bound of 0 and an upper bound of 10, 12 is
                // flagged and 7 moves on to the photo and remark check.
                if (itemType == 4) {
                    //判断最大值，最小值，无值
                    if (TextUtils.isEmpty(childBean.getNumber())) {
                        childBean.setredalert(true);
                    }
                    double itemNum = childBean.getItemNum();
                    if (itemNum > childBean.getThresholdUpper()) {
                        childBean.setredalert(true);
                    } else if (itemNum < childBean.getThresholdLower()) {
                        childBean.setredalert(true);
                    } else {
                        checkPhotoAndRemark(childBean);
                    }
                } else if (itemType == 2) {
                    //判断内容
                    if (TextUtils.isEmpty(childBean.getItemContent())) {
                        childBean.setredalert(true);
                    } else {
                        checkPhotoAndRemark(childBean);
                    }
                } else if (itemType == 3) {
                    //判断内容
                    if (TextUtils.isEmpty(childBean.getItemContent())) {
                        childBean.setredalert(true);
                    } else {
                        checkPhotoAndRemark(childBean);
                    }
                } else if (itemType == 6) {
                    //判断是否有选中的内容
                    if (TextUtils.isEmpty(childBean.getOptionCheck())) {
                        childBean.setredalert(true);
                    } else {
                        checkPhotoAndRemark(childBean);
                    }
                } else if (itemType == 5) {
                    //判断内容
                    if (TextUtils.isEmpty(childBean.getItemContent())) {
                        childBean.setredalert(true);
                    } else {
                        checkPhotoAndRemark(childBean);
                    }
                } else if (itemType == 1) {
                    //只判断照片和备注
                    checkPhotoAndRemark(childBean);
                }
            }
        }
    }

    /**
     * 判断拍照和备注
     */
    private void checkPhotoAndRemark(FmJobDetailBean.DetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean childBean) {
        // Flags a missing photo when canPhoto is 2, or a missing remark when canRemark is 2;
        // otherwise clears the flag.
        if (childBean.imageAttachList.size() == 0 && childBean.getCanPhoto() == 2) {
            childBean.setredalert(true);
        } else if (TextUtils.isEmpty(childBean.getRemark()) && childBean.getCanRemark() == 2) {
            childBean.setredalert(true);
        } else {
            childBean.setredalert(false);
        }
    }

    /**
     * 判断巡检项是否可以完成
     * 数字项：有值且在阈值范围内
     * 内容项、单选项：不能为空
     * 所有子项还需检查必填的照片和备注
     */
    public void checkIsOver(FmJobDetailBean.DetailDtoBean.ItemDtoListBean itemDtoListBean) {
        // Sets isOver on the group; a group with no children counts as complete, and a null group
        // is left alone.
        if (itemDtoListBean != null) {
            if (!CollectionUtils.isEmpty(itemDtoListBean.getInspectionItemDtoList())) {
                boolean isOver = true;
                // A negative materiel price makes the group incomplete, whatever its children
                // hold.
                if (itemDtoListBean.getMaterielPrice() < 0) {
                    isOver = false;
                }
                for (FmJobDetailBean.DetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean childBean : itemDtoListBean.getInspectionItemDtoList()) {
                    int itemType = childBean.getItemType();
                    // Numeric item: checkPhotoAdded runs first; then an empty number or a value
                    // outside the range fails. For example, with bounds 0 and 10, "12" fails and
                    // "7" passes. Children of type 7 match no branch and never affect the result.
                    if (itemType == 4) {
                        //判断最大值，最小值，无值
                        isOver = checkPhotoAdded(isOver, childBean);
                        if (TextUtils.isEmpty(childBean.getNumber())) {
                            isOver = false;
                            continue;
                        }
                        double itemNum = childBean.getItemNum();
                        if (itemNum > childBean.getThresholdUpper()) {
                            isOver = false;
                            continue;
                        }
                        if (itemNum < childBean.getThresholdLower()) {
                            isOver = false;
                        }
                    } else if (itemType == 2) {
                        //判断内容
                        isOver = checkPhotoAdded(isOver, childBean);
                        if (TextUtils.isEmpty(childBean.getItemContent())) {
                            isOver = false;
                        }
                    } else if (itemType == 3) {
                        //判断内容
                        isOver = checkPhotoAdded(isOver, childBean);
                        if (TextUtils.isEmpty(childBean.getItemContent())) {
                            isOver = false;
                        }
                    } else if (itemType == 6) {
                        //判断是否有选中的内容
                        isOver = checkPhotoAdded(isOver, childBean);
                        if (TextUtils.isEmpty(childBean.getOptionCheck())) {
                            isOver = false;
                        }
                    } else if (itemType == 5) {
                        //判断内容
                        isOver = checkPhotoAdded(isOver, childBean);
                        if (TextUtils.isEmpty(childBean.getItemContent())) {
                            isOver = false;
                        }
                    } else if (itemType == 1) {
                        //只判断照片和备注
                        isOver = checkPhotoAdded(isOver, childBean);
                    }
                }
                // A single failing child makes the group incomplete, because no branch sets isOver
                // back to true.
                itemDtoListBean.setOver(isOver);
            } else {
                // An empty or null child list counts as finished.
                itemDtoListBean.setOver(true);
            }
        }
    }

    /**
     * @param isOver    上一次状态
     * @param childBean 当前判断的item
     * @return 是否可以完成
     */
    private boolean checkPhotoAdded(boolean isOver, FmJobDetailBean.DetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean childBean) {
        //必填照片无照片，该巡检项未填写完成
        if (childBean.imageAttachList.size() == 0) {
            // Photo-only items (type 1) always need a photo; other types need one only when
            // canPhoto is 2.
            if (childBean.getItemType() == 1) {
                isOver = false;
            } else if (childBean.getCanPhoto() == 2) {
                isOver = false;
            }
        }
        //必填备注未填写，该巡检项未填写完成
        if (TextUtils.isEmpty(childBean.getRemark()) && childBean.getCanRemark() == 2) {
            // A missing remark fails only when canRemark is 2.
            isOver = false;
        }
        // Returns the incoming value unless a requirement failed, so it can turn true into false
        // but never false into true.
        return isOver;
    }

    private void doCollapse() {
        // Each expanded group is marked collapsed, collapsed in the view and written to its draft
        // file with a saved toast.
        for (int i = 0, size = mGroups.size(); i < size; i++) {
            if (mGroups.get(i) != null && mGroups.get(i).isExpand()) {
                FmJobDetailBean.DetailDtoBean.ItemDtoListBean groupBean = mGroups.get(i);
                groupBean.setExpand(false);
                mExpandableListView.collapseGroup(i);
                //折叠的时候存储数据
                doSaveData(groupBean, true);
            }
        }
    }

    private void doSaveData(FmJobDetailBean.DetailDtoBean.ItemDtoListBean groupBean, boolean isShowSaveSuccess) {
        // Recomputes isOver on every group in both lists before saving; both lists hold the same
        // beans, so each bean is evaluated twice.
        for (int i = 0; i < mGroups.size(); i++) {
            checkIsOver(mGroups.get(i));
        }
        for (int i = 0; i < mOriginalGroups.size(); i++) {
            checkIsOver(mOriginalGroups.get(i));
        }
        // Serialises the whole group, including its materiel row and photos, for compareCacheData
        // to read back on the next load.
        String json = JSON.toJSONString(groupBean);
        boolean isSaveSuc = OfflineFileUtils.writeOfflineFile("fm/offline/planorder", groupBean.getId() + "", json);
        // The toast appears only when the write reports success and the caller asked for it.
        if (isSaveSuc && isShowSaveSuccess) {
            showToast(StringUtils.getString(R.string.fm_plan_order_cache_save_success));
        }
        //检查按钮是否可点击
        doCheckData();
    }

    private void doCheckData() {
        // Counts groups that are not complete. The button is disabled only when two or more
        // remain; with one or none it is enabled, and the finish handler's own check stops at an
        // incomplete group.
        if (!CollectionUtils.isEmpty(mOriginalGroups)) {
            int i = 0;
            for (FmJobDetailBean.DetailDtoBean.ItemDtoListBean itemDtoListBean : mOriginalGroups) {
                if (!itemDtoListBean.isOver()) {
                    i++;
                }
            }
            if (i > 1) {
                mFinishBtn.setEnabled(false);
            } else {
                mFinishBtn.setEnabled(true);
            }
        }
    }

    private void doCheckSave(boolean isShowSaveSuccess) {
        // Saves each expanded group; when none is expanded and a toast was requested, the saved
        // toast is still shown.
        boolean isSaveSuccess = false;
        for (int i = 0; i < mGroups.size(); i++) {
            if (mGroups.get(i) != null && mGroups.get(i).isExpand()) {
                doSaveData(mGroups.get(i), isShowSaveSuccess);
                isSaveSuccess = true;
            }
        }
        if (!isSaveSuccess && isShowSaveSuccess) {
            showToast(StringUtils.getString(R.string.fm_plan_order_cache_save_success));
        }
    }

    /**
     * 拷贝个新的列表回来
     */
    public List<FmJobDetailBean.DetailDtoBean.ItemDtoListBean> getNewArray(List<FmJobDetailBean.DetailDtoBean.ItemDtoListBean> arrayList) {
        // Copies each group and child field by field into new beans; the child lists are new
        // lists, so adding the materiel row does not change the source.
        List<FmJobDetailBean.DetailDtoBean.ItemDtoListBean> array = new ArrayList<>();
        for (int j = 0; j < arrayList.size(); j++) {
            FmJobDetailBean.DetailDtoBean.ItemDtoListBean itemValue = new FmJobDetailBean.DetailDtoBean.ItemDtoListBean();
            FmJobDetailBean.DetailDtoBean.ItemDtoListBean itemKey = arrayList.get(j);
            itemValue.setCode(itemKey.getCode());
            itemValue.setEquipmentId(itemKey.getEquipmentId());
            // The expanded and over flags are copied too, but getData resets the expanded flag and
            // compareCacheData recomputes the over flag for groups with drafts.
            itemValue.setExpand(itemKey.isExpand());
            itemValue.setId(itemKey.getId());
            itemValue.setInstructorId(itemKey.getInstructorId());
            itemValue.setLocation(itemKey.getLocation());
            itemValue.setMaterielMemo(itemKey.getMaterielMemo());
            itemValue.setMaterielPrice(itemKey.getMaterielPrice());
            itemValue.setMeterCode(itemKey.getMeterCode());
            itemValue.setMeterObject(itemKey.getMeterObject());
            itemValue.setMeterType(itemKey.getMeterType());
            itemValue.setName(itemKey.getName());
            itemValue.setOrderCategory(itemKey.getOrderCategory());
            itemValue.setOrderId(itemKey.getOrderId());
            itemValue.setQrCodeRelation(itemKey.getQrCodeRelation());
            itemValue.setPrice(itemKey.getPrice());
            itemValue.setOver(itemKey.isOver());
            itemValue.setManagementGranularity(itemKey.getManagementGranularity());
            itemValue.setInspectionItemDtoList(new ArrayList<FmJobDetailBean.DetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean>());
            for (int i = 0; i < itemKey.getInspectionItemDtoList().size(); i++) {
                FmJobDetailBean.DetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean itemValueChild = new FmJobDetailBean.DetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean();
                FmJobDetailBean.DetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean itemKeyChild = itemKey.getInspectionItemDtoList().get(i);
                itemValueChild.setAmount(itemKeyChild.getAmount());
                itemValueChild.setDescription(itemKeyChild.getDescription());
                itemValueChild.setFmPlanOrderId(itemKeyChild.getFmPlanOrderId());
                itemValueChild.setFmPlanOrderItemId(itemKeyChild.getFmPlanOrderItemId());
                itemValueChild.setId(itemKeyChild.getId());
                itemValueChild.setInstructorId(itemKeyChild.getInstructorId());
                itemValueChild.setIsPhoto(itemKeyChild.getIsPhoto());
                itemValueChild.setItemCode(itemKeyChild.getItemCode());
                itemValueChild.setItemContent(itemKeyChild.getItemContent());
                itemValueChild.setItemNum(itemKeyChild.getItemNum());
                itemValueChild.setNumber(itemKeyChild.getNumber());
                itemValueChild.setItemType(itemKeyChild.getItemType());
                itemValueChild.setItemDescription(itemKeyChild.getItemDescription());
                itemValueChild.setLastNum(itemKeyChild.getLastNum());
                itemValueChild.setLoopAlarm(itemKeyChild.getLoopAlarm());
                itemValueChild.setMemo(itemKeyChild.getMemo());
                itemValueChild.setNumType(itemKeyChild.getNumType());
                itemValueChild.setOptionCheck(itemKeyChild.getOptionCheck());
                itemValueChild.setOptionCheckOriginal(itemKeyChild.getOptionCheckOriginal());
                itemValueChild.setPrice(itemKeyChild.getPrice());
                itemValueChild.setThresholdLower(itemKeyChild.getThresholdLower());
                itemValueChild.setThresholdUpper(itemKeyChild.getThresholdUpper());
                itemValueChild.setUnitName(itemKeyChild.getUnitName());
                itemValueChild.setMaterielMemo(itemKeyChild.getMaterielMemo());
                itemValueChild.setMaterielPrice(itemKeyChild.getMaterielPrice());
                itemValueChild.setredalert(itemKeyChild.isredalert());
                // Photos are not copied; a copied child starts with an empty photo list until a
                // draft or a queued job restores it.
                itemValueChild.imageAttachList = new ArrayList<>();
                itemValueChild.setCanPhoto(itemKeyChild.getCanPhoto());
                itemValueChild.setCanRemark(itemKeyChild.getCanRemark());
                itemValueChild.setRemark(itemKeyChild.getRemark());
                itemValueChild.setDefaultValue(itemKeyChild.getDefaultValue());
                itemValueChild.setNormalLower(itemKeyChild.getNormalLower());
                itemValueChild.setNormalUpper(itemKeyChild.getNormalUpper());
                itemValue.getInspectionItemDtoList().add(itemValueChild);
            }
            array.add(itemValue);
        }
        return array;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports screen visibility to the statistics service on resume, paired with onPause
        // below.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onDestroy() {
        //退出前保存输入的备注等信息
        doCheckSave(false);
        // The open group's edits are saved before this point; the location tools are then stopped
        // and released so that no more fixes arrive.
        if (mLocationTools != null && mLocationTools.isStarted()) {
            mLocationTools.stop();
            mLocationTools = null;
        }

        super.onDestroy();
        // Asks the adapter to dismiss its check window after the base teardown.
        if (mAdapter != null) {
            mAdapter.dismissCheckWindow();
        }

    }

    @Override
    public void getLocation(AMapLocation aMapLocation) {
        // Requires a non-null fix with a non-empty text form, and forwards the address only when
        // it is non-empty.
        if (aMapLocation != null && (aMapLocation.toString().isEmpty() == false)) {
            mTasklocationdec = aMapLocation.getAddress();
            if (!TextUtils.isEmpty(mTasklocationdec)) {
                if (mAdapter != null) {
                    mAdapter.setLocation(mTasklocationdec);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /*
     * 这个是在用拍照上传备注的时候用到
     * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Applies photo results to the child whose id matches, within the group whose equipment id
        // matches; when the extras are missing, the ids default to 0.
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (resultCode == RESULT_OK) {
                // Request 1001 returns a whole photo list, which replaces the child's list.
                if (requestCode == 1001) {
                    ArrayList<AttachBean> imgPathList = data.getParcelableArrayListExtra("imgPathList");
                    int equipmentId = data.getIntExtra("equipmentId", 0);
                    int inspectionId = data.getIntExtra("inspectionId", 0);
                    if (!CollectionUtils.isEmpty(mGroups)) {
                        for (int m = 0; m < mGroups.size(); m++) {
                            FmJobDetailBean.DetailDtoBean.ItemDtoListBean groupBean = mGroups.get(m);
                            if (groupBean != null && groupBean.getEquipmentId() == equipmentId) {
                                ArrayList<FmJobDetailBean.DetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean> itemDtoListBeanArrayList = groupBean.getInspectionItemDtoList();
                                if (!CollectionUtils.isEmpty(itemDtoListBeanArrayList)) {
                                    for (int i = 0; i < itemDtoListBeanArrayList.size(); i++) {
                                        FmJobDetailBean.DetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean itemDtoListBean = itemDtoListBeanArrayList.get(i);
                                        if (itemDtoListBean != null && itemDtoListBean.getId() == inspectionId) {
                                            itemDtoListBean.setImageAttachList(imgPathList);
                                            if (mAdapter != null) {
                                                mAdapter.notifyDataSetChanged();
                                                // Stops searching after the first matching child,
                                                // but only when the adapter exists.
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else if (requestCode == 1000) {
                    String url = data.getStringExtra("key_image_path");
                    // Request 1000 replaces one photo; "position" is read as a string extra and
                    // parsed, and it picks which photo gets the new path.
                    int position = Integer.parseInt(data.getStringExtra("position"));//来自哪个图片
                    int equipmentId = data.getIntExtra("groupId", 0);
                    int inspectionId = data.getIntExtra("childId", 0);
                    if (!CollectionUtils.isEmpty(mGroups)) {
                        for (int m = 0; m < mGroups.size(); m++) {
                            FmJobDetailBean.DetailDtoBean.ItemDtoListBean groupBean = mGroups.get(m);
                            if (groupBean != null && groupBean.getEquipmentId() == equipmentId) {
                                ArrayList<FmJobDetailBean.DetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean> itemDtoListBeanArrayList = groupBean.getInspectionItemDtoList();
                                if (!CollectionUtils.isEmpty(itemDtoListBeanArrayList)) {
                                    for (int i = 0; i < itemDtoListBeanArrayList.size(); i++) {
                                        FmJobDetailBean.DetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean itemDtoListBean = itemDtoListBeanArrayList.get(i);
                                        if (itemDtoListBean != null && itemDtoListBean.getId() == inspectionId) {
                                            ArrayList<AttachBean> imageAttachList = itemDtoListBean.getImageAttachList();
                                            // The position is used only when it lies inside the
                                            // list; for example, position 2 needs at least 3
                                            // photos.
                                            if (!CollectionUtils.isEmpty(imageAttachList) && imageAttachList.size() > position) {
                                                AttachBean attachBean = imageAttachList.get(position);
                                                // The updated bean is removed and put back at the
                                                // same index, so the order of the photos is kept.
                                                attachBean.setUrl(url);
                                                imageAttachList.remove(position);
                                                imageAttachList.add(position, attachBean);
                                                itemDtoListBean.setImageAttachList(imageAttachList);
                                                if (mAdapter != null) {
                                                    mAdapter.notifyDataSetChanged();
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else if (resultCode == RESULT_CANCELED) {
                // A cancelled result with data removes the photo at "position", using the same
                // group and child lookup and the same bounds check.
                int position = Integer.parseInt(data.getStringExtra("position"));//来自哪个图片
                int equipmentId = data.getIntExtra("groupId", 0);
                int inspectionId = data.getIntExtra("childId", 0);
                if (!CollectionUtils.isEmpty(mGroups)) {
                    for (int m = 0; m < mGroups.size(); m++) {
                        FmJobDetailBean.DetailDtoBean.ItemDtoListBean groupBean = mGroups.get(m);
                        if (groupBean != null && groupBean.getEquipmentId() == equipmentId) {
                            ArrayList<FmJobDetailBean.DetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean> itemDtoListBeanArrayList = groupBean.getInspectionItemDtoList();
                            if (!CollectionUtils.isEmpty(itemDtoListBeanArrayList)) {
                                for (int i = 0; i < itemDtoListBeanArrayList.size(); i++) {
                                    FmJobDetailBean.DetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean itemDtoListBean = itemDtoListBeanArrayList.get(i);
                                    if (itemDtoListBean != null && itemDtoListBean.getId() == inspectionId) {
                                        ArrayList<AttachBean> imageAttachList = itemDtoListBean.getImageAttachList();
                                        if (!CollectionUtils.isEmpty(imageAttachList) && imageAttachList.size() > position) {
                                            imageAttachList.remove(position);
                                            itemDtoListBean.setImageAttachList(imageAttachList);
                                            if (mAdapter != null) {
                                                mAdapter.notifyDataSetChanged();
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
