/*
 * Builds one list of regions from up to three sources (CRM, elevator and new FM), choosing each by
 * which login is active, and syncs each region's offline data on demand. refreshListView clears
 * the list and the counter, then fires each source's list request. Each handler swaps its own rows
 * into mList, adds them to needSyncCount and asks the server whether those rows are current; rows
 * it reports as current get status 4 and are subtracted again. The sync button is shown when at
 * least two rows remain to sync. A row tap or the bulk button leads to syncItem, which starts a
 * chain of requests chosen by region type; each chain ends by marking the row 3 or 4 and then
 * calling nextSyncItem (bulk) or setBtnSyncEnable(true) (single row).
 */
package com.calsalia.property.business.basicdata.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.calsalia.property.R;
import com.calsalia.property.business.basicdata.adapter.CommunityAdapter;
import com.calsalia.property.business.basicdata.bean.CommuIsLatestParam;
import com.calsalia.property.business.basicdata.bean.CommunityInfo;
import com.calsalia.property.business.basicdata.bean.CrmSyncParamBean;
import com.calsalia.property.business.basicdata.bean.CrmSyncaResponseBean;
import com.calsalia.property.business.basicdata.bean.ElevetorCommunityInfo;
import com.calsalia.property.business.basicdata.bean.ElevetorUpdateInfo;
import com.calsalia.property.business.basicdata.masterdata.MasterDataApi;
import com.calsalia.property.business.jobcharge.api.JobChargeApi;
import com.calsalia.property.business.selectcommunity.api.CrmCommunityApi;
import com.calsalia.property.business.selectcommunity.bean.CrmCommunityBeanNew;
import com.calsalia.property.business.selectcommunity.bean.CrmCommunityInfoResponse;
import com.calsalia.property.business.selectcommunity.bean.CrmUserListBean;
import com.calsalia.property.cache.files.RegionCache;
import com.calsalia.property.crm.activity.CrmClearCacheActivity;
import com.calsalia.property.crm.offline.BuildCache;
import com.calsalia.property.elevetor.api.ElevatorDictionaryRequest;
import com.calsalia.property.elevetor.api.ElevatorRegionRequest;
import com.calsalia.property.elevetor.api.ElevetorPartApi;
import com.calsalia.property.elevetor.api.PlainElevatorRequest;
import com.calsalia.property.elevetor.bean.RegionBuildBean;
import com.calsalia.property.elevetor.helper.LoginInfoHelper;
import com.calsalia.property.framwork.url.EventNames;
import com.calsalia.property.framwork.url.UrlConfig;
import com.calsalia.property.framwork.utils.DateUtils2;
import com.calsalia.property.framwork.utils.UserPrefs;
import com.calsalia.property.newfm.api.FmUrls;
import com.calsalia.property.newfm.bean.FmEquipmentUpdateBean;
import com.calsalia.property.newfm.bean.NewFmCommunityBean;
import com.calsalia.property.newfm.bean.UpdateRequestCommunityBean;
import com.calsalia.property.newfm.cache.FmCommunityStore;
import com.calsalia.property.newfm.cache.DaoUtils;
import com.calsalia.property.newfm.cache.QrCodeCache;
import com.calsalia.property.newfm.offlinesubmit.FmRequestManager;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableRecyclerView;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.FmCacheConstant;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.offline.bean.FmMasterDataQrBean;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.utils.UserReportUtils;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.umeng.analytics.MobclickAgent;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as the click listener for the back icon, the menu icon and the sync button, and shares one
 * set of sync flags across every request callback below.
 */
public class BasicDataActivity extends QdBaseActivity implements View.OnClickListener {

    private RefreshableRecyclerView mRecyclerView;
    private TextView mTvEmpty;
    private Button mBtnSync;

    /**
     * The adapter is built on this same list object, so rows added or removed here show up after a
     * notify call. Each source swaps its rows in with removeAll and addAll, leaving the other
     * sources' rows in place.
     */
    private List<CommunityInfo.DataBean.RegionlistBean> mList = new ArrayList<>();//加载列表的小区节点的最终数据集合
    /**
     * Rebuilt from scratch on each CRM list response; its old rows are first removed from mList by
     * equality, so this list must still hold the exact row objects that mList contains.
     */
    private List<CommunityInfo.DataBean.RegionlistBean> mCrmCommunityList = new ArrayList<>();//CRM小区列表
    private List<CommunityInfo.DataBean.RegionlistBean> mElevCommunityList = new ArrayList<>();//电梯小区列表
    private List<CommunityInfo.DataBean.RegionlistBean> mFmOrderCommunityList = new ArrayList<>();//新FM小区列表
    private CommunityAdapter mAdapter;//遍历适配

    // 按钮状态: 0 空闲, 1 取消中, 4 已取消
    private int mBtnSyncStatus = 0;

    /**
     * Set only while a bulk sync runs. Every chain's final callback checks it to choose between
     * moving to the next row and ending a single-row sync.
     */
    private boolean mOnSyncing;//是否在同步中
    /**
     * Written only by setBtnSyncEnable; pull-to-refresh and the clear-cache menu are refused while
     * it is true.
     */
    private boolean mOnSyncingItem;//是否正在同步单个小区

    /**
     * Created over mList when the bulk sync starts and advanced one row per finished chain by
     * nextSyncItem.
     */
    private Iterator<CommunityInfo.DataBean.RegionlistBean> syncIterator;
    /**
     * Number of listed rows not yet known to be current. It is reset on refresh, raised by each
     * source's row count and lowered once per row the server reports as current. Example: 3 CRM
     * rows plus 2 elevator rows gives 5; one current CRM row leaves 4.
     */
    private int needSyncCount;

    /**
     * A RESULT_OK from the clear-cache screen under this code triggers a full list refresh.
     */
    private static final int REQUEST_CODE_FOR_CLEAR = 2000;
    /**
     * Once true, updateGroupData does nothing for the rest of this activity's life, whichever
     * region or type asks.
     */
    private boolean isGroupDataUpdated;



    //分页加载分页数默认
    private int pageNum = 1;
    /**
     * Rows per page when the QR master data is fetched page by page in synFmMasterData.
     */
    private int pageSize = 500;
    /**
     * Total page count for the QR download in progress. It stays 1 until the first page's
     * totalCount is known, and is reset to 1 when a region finishes or fails.
     */
    private int times = 1;


    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        // The business type saved here is cleared again in onDestroy.
        setContentView(R.layout.activity_basic_data);
        UserReportUtils.saveBusinessType(ReportBusinessType.BASE.name());
    }

    @Override
    protected void initView() {
        initTitleView("基础数据");
        // The menu icon opens the clear-cache screen; see onClick.
        mImageMenu.setImageResource(R.drawable.crm_basic_data_delete);
        mImageMenu.setVisibility(View.VISIBLE);
        mRecyclerView = (RefreshableRecyclerView) findViewById(R.id.rfs_recycler_view_base);
        mTvEmpty = (TextView) findViewById(R.id.tv_empty);
        mBtnSync = (Button) findViewById(R.id.btn_sync);
        // Only pull-down refresh is enabled; the list has no paging.
        mRecyclerView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,false);
        mRecyclerView.setLayoutManager(layoutManager);
        // Tapping a row syncs just that row, outside the bulk iterator.
        mAdapter = new CommunityAdapter(mContext,mList, new CommunityAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Refuses the tap while a bulk sync runs or a cancel is still waiting for its
                // in-flight row to finish (button status 1).
                if(mOnSyncing || mBtnSyncStatus == 1){
                    ToastUtil.show(mContext, Util.getString(R.string.crm_basic_data_syncing));
                    return;
                }
                CommunityInfo.DataBean.RegionlistBean item = mList.get(position);
                // Rows with no id or name are ignored. The status is set to 1 before syncItem
                // runs, which sets it to 1 again.
                if(item.getCommunityid() != null && item.getCommunityname() != null){
                    // Disabling first sets mOnSyncingItem, which blocks refresh and the
                    // clear-cache menu until the chain calls setBtnSyncEnable(true).
                    setBtnSyncEnable(false);
                    notifyItem(item, 1);
                    syncItem(item);
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Passing false marks a single-row sync as running and disables the button. Passing true ends
     * it and also completes a pending cancel: status 1 moves to 4 and the label goes back to
     * one-click sync. After a cancel, the button therefore stays disabled until the row that was
     * in flight reports back through here.
     */
    private void setBtnSyncEnable(boolean enable) {
        mOnSyncingItem = !enable;
        mBtnSync.setEnabled(enable);
        if (mBtnSyncStatus == 1) {
            mBtnSyncStatus = 4;
            mBtnSync.setText(Util.getString(R.string.crm_basic_data_one_click_sync));
        }
    }

    /**
     * Region type 5 (meter). The local update time is stamped and the one-time group fetch
     * triggered before the detail request. Success marks the row 4; failure marks it 3. Either way
     * control goes to the next bulk row or ends the single sync.
     */
    private void synFmOrderMeterData(final CommunityInfo.DataBean.RegionlistBean item) {
        //更新时间
        updateFmOrderRegionTime(item.getCommunityid(),item.getRegiontype());
        updateGroupData(item.getCommunityid());
        LuacUtils.ins().doBuryPointRequest(FmUrls.meterEquipmentListUrl, "基础数据-获取计量表信息",
                ReportBusinessType.BASE.name());
        FmRequestManager.getInstance().fetchRegionFmDetail(item.getCommunityid(), new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String result) {
                notifyItem(item, 4);
                if (mOnSyncing) {
                    nextSyncItem();
                } else {
                    setBtnSyncEnable(true);
                }
            }

            @Override
            public void onFailureCallBack(HttpException exception, String errorMessage) {
                notifyItem(item, 3);
                if (mOnSyncing) {
                    nextSyncItem();
                } else {
                    setBtnSyncEnable(true);
                    // The failure toast appears only for a single-row sync; a bulk run reports
                    // once, at its end, in nextSyncItem.
                    showToast(item.getCommunityname() +"小区计量表数据同步失败，请重试!");
                }
            }
        });
    }

    /**
     * Reads the cached FM region list as JSON, stamps the current time on every entry whose id and
     * type both match, and writes the whole list back. Matching on type matters because one region
     * id can appear as type 3, 5 and 6. With no cache entry, nothing is written.
     */
    private void updateFmOrderRegionTime(String regionId,int regionType) {
        NewFmCommunityBean regionBeans = JSON.parseObject(DaoUtils.readCache(FmCacheConstant.getDir("fm/offline/region"),"communityforbase"), NewFmCommunityBean.class);
        if(regionBeans != null){
            ArrayList<NewFmCommunityBean.RegionlistBean> regionlist = regionBeans.getRegionlist();
            for (int i = 0; i < regionlist.size(); i++) {
                if(regionId.equals(regionlist.get(i).getRegionId()) && regionlist.get(i).getRegionType() == regionType){
                    regionlist.get(i).setUpdatatime(DateUtils2.formatTimestamp("yyyy-MM-dd HH:mm:ss",DateUtils2.getCurrentTimeSeconds()));
                }
            }
            // Serializes the whole list, so every other entry is written back unchanged.
            DaoUtils.writeCache(FmCacheConstant.getDir("fm/offline/region"),"communityforbase",JSON.toJSONString(regionBeans));
        }

    }

    /**
     * Region type 3 (facility). Three requests run in order: region list, then menu in
     * synFmMainPartTreeData, then statistics in synFmNotEquipReason. Each runs only after the
     * previous one succeeds, and the first failure marks the row 3 and stops the chain.
     */
    private void synFmOrderFacilityData(final CommunityInfo.DataBean.RegionlistBean item) {
        //更新时间
        updateFmOrderRegionTime(item.getCommunityid(),item.getRegiontype());
        updateGroupData(item.getCommunityid());
        LuacUtils.ins().doBuryPointRequest(FmUrls.equipFacilityUrl, "基础数据-获取设施设备分类&设施设备数据",
                ReportBusinessType.BASE.name());
        FmRequestManager.getInstance().fetchRegionFmList(item.getCommunityid(), new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String result) {
                // The row stays at status 1 here; only the last step of the chain marks it 4.
                synFmMainPartTreeData(item);
            }

            @Override
            public void onFailureCallBack(HttpException exception, String errorMessage) {
                notifyItem(item, 3);
                if (mOnSyncing) {
                    nextSyncItem();
                } else {
                    setBtnSyncEnable(true);
                    showToast(item.getCommunityname() +"小区设施设备数据同步失败，请重试!");
                }
            }
        });
    }

    /**
     * 获取主部件数据原因
     *
     * @param item
     */
    private void synFmMainPartTreeData(final CommunityInfo.DataBean.RegionlistBean item) {
        // Second step of the facility chain. It does not take a community id, but the row is still
        // passed on so the last step can update its status.
        LuacUtils.ins().doBuryPointRequest(FmUrls.partCauseListUrl, "基础数据-获取主部件故障原因数据",
                ReportBusinessType.BASE.name());
        FmRequestManager.getInstance().fetchFmMenu(new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String result) {
                synFmNotEquipReason(item);
            }

            @Override
            public void onFailureCallBack(HttpException exception, String errorMessage) {
                notifyItem(item, 3);
                if (mOnSyncing) {
                    nextSyncItem();
                } else {
                    setBtnSyncEnable(true);
                    showToast(item.getCommunityname() +"小区主部件和故障原因同步失败，请重试!");
                }
            }
        });
    }

    /**
     * 获取非设施设备故障原因列表
     */
    private void synFmNotEquipReason(final CommunityInfo.DataBean.RegionlistBean item){
        // Third and last step of the facility chain; only its success marks the row 4 and hands
        // control on.
        LuacUtils.ins().doBuryPointRequest(FmUrls.notFmTypeListUrl, "基础数据-获取非设施设备故障原因列表",
                ReportBusinessType.BASE.name());
        FmRequestManager.getInstance().fetchFmStatistics(new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String result) {
                notifyItem(item, 4);
                if (mOnSyncing) {
                    nextSyncItem();
                } else {
                    setBtnSyncEnable(true);
                }
            }

            @Override
            public void onFailureCallBack(HttpException exception, String errorMessage) {
                notifyItem(item, 3);
                if (mOnSyncing) {
                    nextSyncItem();
                } else {
                    setBtnSyncEnable(true);
                    showToast(item.getCommunityname() +"小区主部件和故障原因同步失败，请重试!");
                }
            }
        });
    }


    /**
     * 更新组团数据
     *
     * @param communityId
     */
    private void updateGroupData(String communityId) {
        // The flag is set before the request is sent, so a failed group fetch is not retried by
        // later syncs in this activity.
        if (isGroupDataUpdated) {
            return;
        }
        isGroupDataUpdated = true;
        LuacUtils.ins().doBuryPointRequest(FmUrls.groupListUrl, "基础数据-获取组团数据",
                ReportBusinessType.BASE.name());
        // Only the failure callback is overridden. Its toast and dialog close happen only outside
        // a bulk sync.
        FmRequestManager.getInstance().fetchRegionFmInfo(communityId, new HttpRequestAbstractCallBack() {
            @Override
            public void onFailureCallBack(HttpException exception, String errorMessage) {
                if (!mOnSyncing) {
                    dialogOff();
                    showToast(errorMessage);
                }
            }
        });
    }


    @Override
    protected void setListener() {
        mImageMenu.setOnClickListener(this);
        mBtnBack.setOnClickListener(this);
        mRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // A refresh during any sync is cancelled at once; onRefreshComplete is still
                // needed so the pull header retracts.
                if(mOnSyncing || mOnSyncingItem){
                    ToastUtil.show(mContext, Util.getString(R.string.crm_basic_data_syncing));
                    mRecyclerView.onRefreshComplete();
                    return;
                }
                refreshListView();
            }
        });
        mBtnSync.setOnClickListener(this);
    }

    /**
     * Drives a bulk sync one row at a time: each chain's final callback calls back here, so rows
     * never sync in parallel. When the flag is cleared or no rows remain, the run is judged: any
     * row at status 3 means failure. Rows already at 4 are skipped by recursing, so a run of
     * current rows is passed over within a single call.
     */
    private void nextSyncItem() {
        if (!mOnSyncing || !syncIterator.hasNext()) {
            boolean finished = true;
            for (CommunityInfo.DataBean.RegionlistBean item : mList) {
                // Every row in mList is checked, not only those visited in this run, so a row that
                // failed in an earlier single-row sync also makes the run a failure. Rows reset to
                // 0 by a cancel do not count as failures.
                if (item.getStatus() == 3) {    //有失败的则判定为同步失败
                    finished = false;
                    break;
                }
            }
            mOnSyncing = false;
            mBtnSync.setText(Util.getString(R.string.crm_basic_data_one_click_sync));
            if (finished) {
                ToastUtil.show(mContext, Util.getString(R.string.crm_basic_data_sync_success));
                // On full success the button is hidden, since there is nothing left to sync.
                mBtnSync.setVisibility(View.GONE);
            } else {
                ToastUtil.show(mContext, Util.getString(R.string.crm_basic_data_sync_failure));
            }
        } else {
            CommunityInfo.DataBean.RegionlistBean item = syncIterator.next();
            // Example: statuses [4, 2, 2] skip the first row and start syncItem on the second row.
            if (item.getStatus() == 4) {
                nextSyncItem();
            } else {
                syncItem(item);
            }
        }
    }

    /**
     * Dispatch by region type: 1 CRM charge and community data, 2 elevator, 3 facility, 5 meter, 6
     * QR master data. Each branch starts a chain that ends in this file's usual status-and-advance
     * pattern.
     */
    private void syncItem(CommunityInfo.DataBean.RegionlistBean item) {
        notifyItem(item, 1);
        //收费
        if (item.getRegiontype() == 1) {
            updateJobChargeData(item);
            //电梯
        } else if (item.getRegiontype() == 2) {
            synElevCommunityData(item);
            //设施设备
        } else if (item.getRegiontype() == 3) {
            synFmOrderFacilityData(item);
            //计量表
        } else if (item.getRegiontype() == 5) {
            synFmOrderMeterData(item);
            //二维码
        }else if (item.getRegiontype() == 6) {
            synFmMasterData(item);
        }
    }

    @Override
    protected void getData() {
        // Initial load goes through the same path as pull-to-refresh.
        refreshListView();
    }

    private void refreshListView() {
        // Each source handler adds its own row count to needSyncCount, in whatever order they
        // arrive.
        needSyncCount = 0;
        // Clearing the list and redrawing at once removes stale rows before any source responds.
        mList.clear();
        mAdapter.notifyDataSetChanged();

        // Each source is requested only while its own login is active, so the list may hold any
        // mix of the three sources, or be empty.
        if (UserUtils.getInstance().isLoginCrm()) {
            getCrmCommunityList();
        }
        if (LoginInfoHelper.isLoggedIn()) {
            getElevCommunityList();
            LuacUtils.ins().doBuryPointRequest(UrlConfig.LiftApiPaths.getLiftPartList, "基础数据-电梯故障配件列表",
                    ReportBusinessType.BASE.name());
            // The empty callbacks mean this screen ignores these elevator reference-data
            // responses; the calls are made only for their side effects inside the request
            // classes.
            new ElevetorPartApi().queryParts(new HttpRequestAbstractCallBack() {
            });
            LuacUtils.ins().doBuryPointRequest(UrlConfig.LiftApiPaths.getFailureCauseList, "基础数据-电梯故障原因列表",
                    ReportBusinessType.BASE.name());
            PlainElevatorRequest.getInstance().query(new HttpRequestAbstractCallBack() {
            });
            LuacUtils.ins().doBuryPointRequest(UrlConfig.LiftApiPaths.getSolution, "基础数据-电梯解决方案",
                    ReportBusinessType.BASE.name());
            ElevatorDictionaryRequest.getInstance().queryDictionary(new HttpRequestAbstractCallBack() {
            });
        }
        if(UserUtils.getInstance().isLoginNewFm()){
            getFmOrderCommunityList();
        }

    }


    /**
     * The dialog opened here is closed by the update-check callbacks, or directly by
     * initCommunityResponse when there is nothing to check. Both the cached result and the network
     * result are passed to initCommunityResponse, and each call replaces the FM rows.
     */
    private void getFmOrderCommunityList(){
        dialogOn();
        LuacUtils.ins().doBuryPointRequest(FmUrls.regionListUrl, "基础数据-获取社区列表",
                ReportBusinessType.BASE.name());
        FmRequestManager.getInstance().fetchFmConfig(new HttpRequestAbstractCallBack() {

            @Override
            public void onCacheCallBack(String result) {
                mRecyclerView.onRefreshComplete();
                initCommunityResponse(result);
            }

            @Override
            public void onSuccessCallBack(String result) {
                mRecyclerView.onRefreshComplete();
                initCommunityResponse(result);
            }

            @Override
            public void onFailureCallBack(HttpException he, String errorMessage) {
                super.onFailureCallBack(he, errorMessage);
                // A list failure only ends the pull refresh; the dialog opened above is left to
                // other callbacks.
                mRecyclerView.onRefreshComplete();
            }
        });
    }

    /**
     * The parsed response is used only to tell whether parsing worked. The raw JSON is merged into
     * FmCommunityStore, and the rows are then rebuilt from the merged cache, so they carry the
     * locally stamped update times. The same loop fills three update-check lists, for types 3, 5
     * and 6.
     */
    private void initCommunityResponse(String result) {
        NewFmCommunityBean communityBean = JSON.parseObject(result, NewFmCommunityBean.class);
        if (communityBean == null) {
            showToast(R.string.http_failure);
            dialogOff();
            return;
        }
        else {
            FmCommunityStore.mergeCommunityData(result);
            NewFmCommunityBean rlist = JSON.parseObject(DaoUtils.readCache(FmCacheConstant.getDir("fm/offline/region"),"communityforbase"), NewFmCommunityBean.class);
            // rlist is used without a null check, so the merge must have left a readable cache
            // entry under this key.
            ArrayList<NewFmCommunityBean.RegionlistBean> regionlist = rlist.getRegionlist();

            ArrayList<UpdateRequestCommunityBean.RegionlistBean> facilityList = new ArrayList<>();//设施设备信息
            ArrayList<UpdateRequestCommunityBean.RegionlistBean> meterList = new ArrayList<>();//计量表信息
            ArrayList<UpdateRequestCommunityBean.RegionlistBean> qrCodeList = new ArrayList<>();//二维码
            // Removal works by equality against the previous FM rows, so it must run before those
            // rows are cleared below.
            mList.removeAll(mFmOrderCommunityList);

            //移除旧缓存数据
            mFmOrderCommunityList.clear();


            int size = regionlist.size();
            for (int i = 0; i < size; i++) {
                NewFmCommunityBean.RegionlistBean fmRegion = regionlist.get(i);
                CommunityInfo.DataBean.RegionlistBean bean = new CommunityInfo.DataBean.RegionlistBean();

                // Regions missing an id or name are left out of both the list and the update
                // checks.
                if (TextUtils.isEmpty(fmRegion.getRegionId()) || TextUtils.isEmpty(fmRegion.getRegionName()))
                    continue;
                bean.setRegiontype(fmRegion.getRegionType());
                bean.setCommunityid(fmRegion.getRegionId());
                bean.setCommunityname(fmRegion.getRegionName());
                bean.setUpdatatime(fmRegion.getUpdatatime());
                mFmOrderCommunityList.add(bean);
                //填充设施设备实体类
                if(fmRegion.getRegionType() == 3){
                    // Type 3 regions go into the facility update check; an empty update time is
                    // sent as "0".
                    UpdateRequestCommunityBean.RegionlistBean facilityBean = new UpdateRequestCommunityBean.RegionlistBean();
                    if(TextUtils.isEmpty(fmRegion.getUpdatatime())){
                        facilityBean.setUpdatatime("0");
                    }else {
                        facilityBean.setUpdatatime(fmRegion.getUpdatatime());
                    }

                    facilityBean.setRegionId(fmRegion.getRegionId());
                    facilityList.add(facilityBean);
                }
                //填充计量表实体类
                if(fmRegion.getRegionType() == 5){
                    // Type 5 regions go into the meter update check, with the same "0" default for
                    // an empty time.
                    UpdateRequestCommunityBean.RegionlistBean meterBean = new UpdateRequestCommunityBean.RegionlistBean();
                    if(TextUtils.isEmpty(fmRegion.getUpdatatime())){
                        meterBean.setUpdatatime("0");
                    }else {
                        meterBean.setUpdatatime(fmRegion.getUpdatatime());
                    }
                    meterBean.setRegionId(fmRegion.getRegionId());
                    meterList.add(meterBean);
                }

                if(fmRegion.getRegionType() == 6){
                    // Type 6 regions go into the QR update check, with the same "0" default.
                    UpdateRequestCommunityBean.RegionlistBean qrCodeBean = new UpdateRequestCommunityBean.RegionlistBean();
                    if(TextUtils.isEmpty(fmRegion.getUpdatatime())){
                        qrCodeBean.setUpdatatime("0");
                    }else {
                        qrCodeBean.setUpdatatime(fmRegion.getUpdatatime());
                    }
                    qrCodeBean.setRegionId(fmRegion.getRegionId());
                    qrCodeList.add(qrCodeBean);
                }
            }

            // With no usable FM rows, no update check is sent, and the button and empty view are
            // not refreshed from this path.
            if (mFmOrderCommunityList.isEmpty()) {
                dialogOff();
                return;
            } else {
                needSyncCount += mFmOrderCommunityList.size();
            }
            mList.addAll(mFmOrderCommunityList);
            mAdapter.notifyDataSetChanged();

            // The facility and meter checks are sent even when their lists are empty; the QR check
            // is sent only when it has entries. Each one closes the dialog when it answers.
            initFmOrderFacilityUpdateRequest(facilityList);
            initFmOrderMeterUpdateRequest(meterList);
            if(!CollectionUtils.isEmpty(qrCodeList)){
                initFmQrCodeUpdateRequest(qrCodeList);
            }
        }
    }

    /**
     * The facility check goes through updateCommunityRegions, while meter and QR use
     * updateCommunityRegionList. All three answers are handled by initEquipmentUpdateResponse with
     * their type.
     */
    private void initFmOrderFacilityUpdateRequest(ArrayList<UpdateRequestCommunityBean.RegionlistBean> facilityList) {
        // 判断是否需要更新
        FmRequestManager.getInstance().updateCommunityRegions(facilityList, new HttpRequestAbstractCallBack() {

            @Override
            public void onSuccessCallBack(String result) {
                initEquipmentUpdateResponse(3,result);
                // 关闭dialog
                dialogOff();
            }
            @Override
            public void onFailureCallBack(HttpException he, String errorMessage) {
                super.onFailureCallBack(he, errorMessage);
                // A failed check passes null, which marks every facility row as needing sync
                // rather than as current.
                initEquipmentUpdateResponse(3,null);
                // 关闭dialog
                dialogOff();
            }
        });
    }


    /**
     * A null or empty result sets status 0 on every FM row of the given type. Otherwise each
     * reported region is matched to rows by both type and id: isUpdata true gives status 0, false
     * gives 4 and one less pending row. Rows absent from the response keep their status. Example:
     * 3 facility rows, and B reported as not updated, gives B status 4 and lowers the count by
     * one.
     */
    private void initEquipmentUpdateResponse(int type, String result){
        if (TextUtils.isEmpty(result)) {
            for (CommunityInfo.DataBean.RegionlistBean communityInfo : mFmOrderCommunityList) {
                if(communityInfo.getRegiontype() == type){
                    communityInfo.setStatus(0);
                }
            }
        } else {
            // 请求成功，判断是否有更新
            FmEquipmentUpdateBean equipmentUpdate = JSON.parseObject(result,FmEquipmentUpdateBean.class);
            if (equipmentUpdate != null && !CollectionUtils.isEmpty(equipmentUpdate.getEquipmentUpdateVOList())) {
                for (FmEquipmentUpdateBean.EquipmentUpdateVOListBean regionBean : equipmentUpdate.getEquipmentUpdateVOList()) {
                    for (CommunityInfo.DataBean.RegionlistBean communityInfo : mFmOrderCommunityList) {
                        if(communityInfo.getRegiontype() == type && communityInfo.getCommunityid().equals(regionBean.getRegionId())){
                            // The flag is stored as the string "true" or "false", the same form
                            // the CRM response uses.
                            communityInfo.setIsupdata(""+regionBean.isUpdata());
                            if (regionBean.isUpdata()) {
                                communityInfo.setStatus(0);
                            } else {
                                communityInfo.setStatus(4);
                                needSyncCount -= 1;
                            }
                        }
                    }
                }
            }
        }

        // The button is re-evaluated after each of the up to three checks, since each one can
        // lower needSyncCount.
        mAdapter.notifyDataSetChanged();
        setBtnSyncVisible();
    }

    private void initFmOrderMeterUpdateRequest(ArrayList<UpdateRequestCommunityBean.RegionlistBean> meterList) {
        // 根据小区信息,请求查询接口，判断是否需要更新
        FmRequestManager.getInstance().updateCommunityRegionList(meterList, new HttpRequestAbstractCallBack() {

            @Override
            public void onSuccessCallBack(String result) {
                initEquipmentUpdateResponse(5,result);
                dialogOff();
            }
            @Override
            public void onFailureCallBack(HttpException he, String errorMessage) {
                initEquipmentUpdateResponse(5,null);
                dialogOff();
            }
        });
    }

    private void initFmQrCodeUpdateRequest(ArrayList<UpdateRequestCommunityBean.RegionlistBean> qrCodeList) {
        // 根据小区信息,请求查询接口，判断是否需要更新
        FmRequestManager.getInstance().updateCommunityRegionList(qrCodeList, new HttpRequestAbstractCallBack() {

            @Override
            public void onSuccessCallBack(String result) {
                initEquipmentUpdateResponse(6,result);
                dialogOff();
            }
            @Override
            public void onFailureCallBack(HttpException he, String errorMessage) {
                initEquipmentUpdateResponse(6,null);
                dialogOff();
            }
        });
    }

    private void getCrmCommunityList(){
        LuacUtils.ins().doBuryPointRequest(UrlConfig.WainApiPaths.selectCommunity, "基础数据-获取社区数据",
                ReportBusinessType.BASE.name());
        // The cache callback and the network callback both build the CRM rows, and each call
        // replaces what the other added.
        CrmCommunityApi.getInstance().queryConfig(new HttpRequestAbstractCallBack() {

            @Override
            public void onStartCallBack() {
                dialogOn();
            }


            @Override
            public void onSuccessCallBack(String result) {
                mRecyclerView.onRefreshComplete();
                initCrmCommunityData(result);
            }

            @Override
            public void onFailureCallBack(HttpException he, String errorMessage) {
                dialogOff();
                mRecyclerView.onRefreshComplete();
                showToast(errorMessage);
                // On failure, button visibility is still re-evaluated, because other sources may
                // already have added rows.
                setBtnSyncVisible();
            }

            @Override
            public void onCacheCallBack(String result) {
                super.onCacheCallBack(result);
                initCrmCommunityData(result);
                mRecyclerView.onRefreshComplete();
            }
        });
    }

    /**
     * Requires code 0 and a non-empty region list. It copies id, name and user list into new row
     * objects of type 1, drops entries with a blank id or name, and then starts the update check
     * for the rows that remain.
     */
    private void initCrmCommunityData(String result) {
        CommunityInfo communityInfo = JSON.parseObject(result, CommunityInfo.class);
        if (communityInfo == null || communityInfo.getCode() != 0) {
            dialogOff();
            showToast(R.string.http_failure);
            return;
        }
        if (communityInfo.getData() == null) {
            dialogOff();
            return;
        }

        List<CommunityInfo.DataBean.RegionlistBean> regionlistBeens = communityInfo.getData().getRegionList();

        if (regionlistBeens == null || regionlistBeens.isEmpty()) {
            dialogOff();
            return;
        }
        // Old CRM rows are removed from mList by equality before the sublist is rebuilt, so rows
        // from other sources stay.
        mList.removeAll(mCrmCommunityList);
        mCrmCommunityList.clear();
        for (int i = 0; i < regionlistBeens.size(); i++) {
            CommunityInfo.DataBean.RegionlistBean regionlistBean = new CommunityInfo.DataBean.RegionlistBean();
            regionlistBean.setCommunityid(regionlistBeens.get(i).getCommunityId());
            regionlistBean.setCommunityname(regionlistBeens.get(i).getCommunityName());
            regionlistBean.setUserList(regionlistBeens.get(i).getUserList());
            String communityid = regionlistBean.getCommunityid();
            String communityname = regionlistBean.getCommunityname();
            if (communityid != null && !TextUtils.isEmpty(communityid) && communityname != null && !TextUtils.isEmpty(communityname)) {
                regionlistBean.setRegiontype(1);
                mCrmCommunityList.add(regionlistBean);
            }
        }

        if (mCrmCommunityList == null || mCrmCommunityList.isEmpty()) {
            dialogOff();
            return;
        }

        // Adds to the count rather than assigning it, because elevator or FM rows may already be
        // counted.
        needSyncCount += mCrmCommunityList.size();
        // New CRM rows are appended after whatever rows are already listed; list order depends on
        // which source answers first.
        mList.addAll(mCrmCommunityList);
        mAdapter.notifyDataSetChanged();

        initCrmCommunityUpdateRequest();
    }


    /**
     * crm小区列表更新请求
     */
    private void initCrmCommunityUpdateRequest() {
        //跟服务端同步
        List<CrmSyncParamBean> crmCommunityList = new ArrayList<>();
        // Builds one check entry per CRM row, using the last update time saved in RegionCache for
        // that id and type. A row never synced has no cached region and sends an empty string to
        // the formatter.
        for (int i = 0; i < mCrmCommunityList.size(); i++) {
            CommunityInfo.DataBean.RegionlistBean regionlistBean = mCrmCommunityList.get(i);
            CommunityInfo.DataBean.RegionlistBean community = RegionCache.getInstance().loadRegion(regionlistBean.getCommunityid(), regionlistBean.getRegiontype());
            String lastUpdateTime = String.valueOf(community == null ? "" : community.getUpdatatime());
            String lastTimeStr = DateUtils2.formatTimestamp("yyyy-MM-dd HH:mm:ss", lastUpdateTime);
            CrmSyncParamBean crmSyncParamBean = new CrmSyncParamBean();
            crmSyncParamBean.setCommunityId(regionlistBean.getCommunityid());
            crmSyncParamBean.setUpdateTime(lastTimeStr);
            crmCommunityList.add(crmSyncParamBean);
        }
        whetherCrmCommuNeedUpdate(crmCommunityList);
    }

    /**
     * 最新数据判断接口
     * @param crmCommunityList
     */
    private void whetherCrmCommuNeedUpdate(List<CrmSyncParamBean> crmCommunityList) {
        // Analytics event logged before each CRM update check.
        MobclickAgent.onEvent(mContext, "event_crm_matter_basic_data_update_judgment");
        CrmCommunityApi.getInstance().syncCommunities(crmCommunityList, new HttpRequestAbstractCallBack() {

            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String result) {
                // The dialog is closed after the response is applied.
                initCrmCommunityUpdateResponse(result);
                dialogOff();

            }

            @Override
            public void onFailureCallBack(HttpException he, String errorMessage) {
                initCrmCommunityUpdateResponse(null);
                dialogOff();
            }
        });
    }

    /**
     * An empty result (including a failed request) sets every CRM row to 0. Otherwise the response
     * must have code 0, a list, and the same length as mCrmCommunityList. Entries are paired by
     * position and applied only when the ids also match. Example: local [A, B] with response [A
     * false, B true] gives A status 4 (count minus one) and B status 0.
     */
    private void initCrmCommunityUpdateResponse(String result) {
        if (TextUtils.isEmpty(result)) {
            for (CommunityInfo.DataBean.RegionlistBean communityInfo : mCrmCommunityList) {
                communityInfo.setStatus(0);
            }
        } else {
            CrmSyncaResponseBean crmSyncaResponseBean = JSON.parseObject(result, CrmSyncaResponseBean.class);
            if (crmSyncaResponseBean == null
                    || crmSyncaResponseBean.getCode() != 0
                    || crmSyncaResponseBean.getData() == null
                    || crmSyncaResponseBean.getData().getCommunityList() == null) {
                dialogOff();
                return;
            }
            List<CrmSyncaResponseBean.DataEntity.CommunityListEntity> responseCrmList =
                    crmSyncaResponseBean.getData().getCommunityList();
            // On a length mismatch, row statuses and button visibility are left as they were.
            if (responseCrmList.size() != mCrmCommunityList.size()) {
                dialogOff();
                return;
            }
            for (int i = 0; i < responseCrmList.size(); i++) {
                CrmSyncaResponseBean.DataEntity.CommunityListEntity updateInfo = responseCrmList.get(i);
                if (updateInfo.getCommunityId().equals(mCrmCommunityList.get(i).getCommunityid())) {
                    // Both flags are kept as the strings the server sent; only the exact value
                    // "true" counts as needing an update.
                    mCrmCommunityList.get(i).setIsupdata(updateInfo.getIsUpData());
                    mCrmCommunityList.get(i).setIsVipData(updateInfo.getIsVipData());
                    if ("true".equals(updateInfo.getIsUpData())) {
                        mCrmCommunityList.get(i).setStatus(0);
                    } else {
                        mCrmCommunityList.get(i).setStatus(4);
                        needSyncCount -= 1;
                    }
                }
            }
        }
        mAdapter.notifyDataSetChanged();
        setBtnSyncVisible();
    }

    /**
     * 按钮要随着列表状态而更新
     */
    private void setBtnSyncVisible(){
        // The empty view reflects mList itself, regardless of which sources answered.
        if(mList.isEmpty()){
            mTvEmpty.setVisibility(View.VISIBLE);
        }else{
            mTvEmpty.setVisibility(View.GONE);
        }
        // The bulk button appears only when at least two rows are pending. Example: a count of 1
        // hides it, and that row is synced by tapping it.
        if (needSyncCount >= 2) {
            mBtnSync.setVisibility(View.VISIBLE);
        } else {
            mBtnSync.setVisibility(View.GONE);
        }

    }


    private void getElevCommunityList() {
        LuacUtils.ins().doBuryPointRequest(UrlConfig.LiftApiPaths.getRegionTree, "基础数据-获取社区数据",
                ReportBusinessType.BASE.name());
        // Mirrors the CRM flow: the cache and network results both rebuild the elevator rows, and
        // only a failure shows the server's error message.
        ElevatorRegionRequest.getInstance().queryRegions(new HttpRequestAbstractCallBack() {

            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String result) {
                mRecyclerView.onRefreshComplete();
                initElevCommunityResponse(result);
            }

            @Override
            public void onFailureCallBack(HttpException he, String errorMessage) {
                dialogOff();
                mRecyclerView.onRefreshComplete();
                showToast(errorMessage);
            }

            @Override
            public void onCacheCallBack(String result) {
                super.onCacheCallBack(result);
                initElevCommunityResponse(result);
                mRecyclerView.onRefreshComplete();
            }
        });
    }

    /**
     * Requires code 0 and a non-null region list. Unlike the CRM handler, an empty list is not an
     * early exit: old elevator rows are removed, nothing is added, and an empty update check is
     * still sent. Rows get type 2 and start at status 0.
     */
    private void initElevCommunityResponse(String result) {
        ElevetorCommunityInfo communityInfo = JSON.parseObject(result, ElevetorCommunityInfo.class);
        if (communityInfo == null || communityInfo.getCode() != 0) {
            showToast(R.string.http_failure);
            dialogOff();
            return;
        }
        if (communityInfo.getData() == null) {
            dialogOff();
            return;
        }
        List<ElevetorCommunityInfo.DataBean.RegionListBean> regionlistBeens = communityInfo.getData().getRegionList();
        if (regionlistBeens == null) {
            dialogOff();
            return;
        }
        mList.removeAll(mElevCommunityList);
        mElevCommunityList.clear();
        int size = regionlistBeens.size();
        for (int i = 0; i < size; i++) {
            ElevetorCommunityInfo.DataBean.RegionListBean regionlistBeenElev = regionlistBeens.get(i);
            CommunityInfo.DataBean.RegionlistBean regionlistBean = new CommunityInfo.DataBean.RegionlistBean();

            if (TextUtils.isEmpty(regionlistBeenElev.getId()) || TextUtils.isEmpty(regionlistBeenElev.getName()))
                continue;
            regionlistBean.setRegiontype(2);
            regionlistBean.setCommunityid(regionlistBeenElev.getId());
            regionlistBean.setCommunityname(regionlistBeenElev.getName());
            regionlistBean.setStatus(0);
            mElevCommunityList.add(regionlistBean);
        }
        needSyncCount += mElevCommunityList.size();
        mList.addAll(mElevCommunityList);

        mAdapter.notifyDataSetChanged();
        initElevCommunityUpdateRequest();
    }

    /**
     * Same as the CRM check, except the saved time is converted with parseDateToMillisString
     * rather than formatTimestamp, so this endpoint receives a differently formatted time.
     */
    private void initElevCommunityUpdateRequest() {
        List<CommuIsLatestParam> mCommuIsLatestParamList = new ArrayList<>();
        for (int i = 0; i < mElevCommunityList.size(); i++) {
            CommunityInfo.DataBean.RegionlistBean regionlistBean = mElevCommunityList.get(i);
            CommunityInfo.DataBean.RegionlistBean community = RegionCache.getInstance().loadRegion(regionlistBean.getCommunityid(), regionlistBean.getRegiontype());
            String lastUpdateTime = String.valueOf(community == null ? "" : community.getUpdatatime());
            String lastTimeStr = DateUtils2.parseDateToMillisString("yyyy-MM-dd HH:mm:ss", lastUpdateTime);
            Log.e("QdBaseActivity", "lastTimeStr" + lastTimeStr);
            CommuIsLatestParam param = new CommuIsLatestParam();
            param.setCommunityid(regionlistBean.getCommunityid());
            param.setUpdatatime(lastTimeStr);
            mCommuIsLatestParamList.add(param);

        }
        whetherElevCommuNeedUpdate(mCommuIsLatestParamList);
    }


    /**
     * 最新数据判断接口
     * @param mCommuIsLatestParamList
     */
    private void whetherElevCommuNeedUpdate(List<CommuIsLatestParam> mCommuIsLatestParamList) {
        // Analytics event logged before each elevator update check.
        MobclickAgent.onEvent(mContext, EventNames.elevatorCommunityUpdate);

        ElevatorRegionRequest.getInstance().checkCommunityLatest(mCommuIsLatestParamList, new HttpRequestAbstractCallBack() {

            @Override
            public void onStartCallBack() {
                dialogOn();
            }


            @Override
            public void onSuccessCallBack(String result) {
                initElevCommunityUpdateResponse(result);
                dialogOff();

            }

            @Override
            public void onFailureCallBack(HttpException he, String errorMessage) {
                // The dialog is closed before the null result is applied, so all elevator rows
                // fall back to status 0.
                dialogOff();
                //如果判断是否最新的接口访问失败，仍然按照未更新处理
                initElevCommunityUpdateResponse(null);

            }
        });
    }
    /**
     * The same rules as the CRM response: empty means all 0; otherwise code 0, a data object and a
     * matching list length are required, and entries are paired by position with an id check. The
     * update flag here is a boolean, stored as a string.
     */
    private void initElevCommunityUpdateResponse(String result) {
        if (TextUtils.isEmpty(result)) {
            for (CommunityInfo.DataBean.RegionlistBean communityInfo : mElevCommunityList) {
                communityInfo.setStatus(0);
            }
        } else {
            ElevetorUpdateInfo elevetorUpdateInfo = JSON.parseObject(result, ElevetorUpdateInfo.class);
            if (elevetorUpdateInfo == null) {
                dialogOff();
                return;
            }

            if (elevetorUpdateInfo.getCode() != 0) {
                dialogOff();
                return;
            }

            ElevetorUpdateInfo.DataBean dataBean = elevetorUpdateInfo.getData();
            if (dataBean == null) {
                dialogOff();
                return;
            }

            List<ElevetorUpdateInfo.DataBean.ListBean> listBeans = dataBean.getList();
            // getList is used without a null check, so a data object must always carry a list.
            if (listBeans.size() != mElevCommunityList.size()) {
                dialogOff();
                return;
            }

            for (int i = 0; i < listBeans.size(); i++) {
                ElevetorUpdateInfo.DataBean.ListBean listBean = listBeans.get(i);
                CommunityInfo.DataBean.RegionlistBean communityInfo = mElevCommunityList.get(i);
                if (listBean.getRegionId().equals(communityInfo.getCommunityid())) {
                    communityInfo.setIsupdata("" + listBean.isUpdate());
                    if (listBean.isUpdate()) {
                        mElevCommunityList.get(i).setStatus(0);
                    } else {
                        mElevCommunityList.get(i).setStatus(4);
                        needSyncCount -= 1;
                    }
                }
            }
        }

        mAdapter.notifyDataSetChanged();
        setBtnSyncVisible();
    }

    /**
     * CRM type 1 chain. The charge-item request comes first; on success, updateCommunityData
     * fetches the community roles and finishes the row. A failure at either step marks the row 3
     * and moves on.
     */
    private void updateJobChargeData(final CommunityInfo.DataBean.RegionlistBean item) {
        LuacUtils.ins().doBuryPointRequest(UrlConfig.WainApiPaths.getJobListPrice, "基础数据-选择收费项目",
                ReportBusinessType.BASE.name());
        JobChargeApi.getInstance().fetchCostsByRoles(item.getCommunityid(), "1", new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String result) {
                super.onSuccessCallBack(result);
                updateCommunityData(item);
            }

            @Override
            public void onFailureCallBack(HttpException exception, String errorMessage) {
                super.onFailureCallBack(exception, errorMessage);
                notifyItem(item, 3);
                if (mOnSyncing) {
                    nextSyncItem();
                } else {
                    setBtnSyncEnable(true);
                    showToast(errorMessage);
                }
            }
        });
    }

    /**
     * Second CRM step. The raw response is stored in BuildCache before parsing, then
     * initAllCommunityData updates the row and its cache, and control moves to the next bulk row
     * or ends the single sync.
     */
    private void updateCommunityData(final CommunityInfo.DataBean.RegionlistBean item) {
        CrmCommunityApi.getInstance().queryCommunityRoles(item.getCommunityid(),
                1, new HttpRequestAbstractCallBack() {

                    @Override
                    public void onSuccessCallBack(String result) {
                        super.onSuccessCallBack(result);
                        // The raw JSON is cached even if parsing below finds no usable data.
                        BuildCache.saveBuild(item.getCommunityid(),result);
                        initAllCommunityData(item, result);
                        if (mOnSyncing) {
                            nextSyncItem();
                        } else {
                            setBtnSyncEnable(true);
                        }
                    }

                    @Override
                    public void onFailureCallBack(HttpException exception, String errorMessage) {

                        notifyItem(item, 3);
                        if (mOnSyncing) {
                            nextSyncItem();
                        } else {
                            setBtnSyncEnable(true);
                            showToast(errorMessage);
                        }
                    }

                });
    }

    /**
     * The row is marked 4 before the response is parsed. On success, the parsed update time, reset
     * flags and first community's users are saved in RegionCache. That cached time is what the
     * next CRM update check sends for this row.
     */
    private void initAllCommunityData(CommunityInfo.DataBean.RegionlistBean item, String result) {
        notifyItem(item, 4);
        CrmCommunityInfoResponse communityInfoResponse = JSON.parseObject(result, CrmCommunityInfoResponse.class);
        if (communityInfoResponse == null || communityInfoResponse.getData() == null) {
            if (!mOnSyncing) {
                showToast(item.getCommunityname() + "小区数据同步失败，请重试!");
            }
            return;
        }
        // The toast for an empty community list is shown during bulk sync as well, unlike the
        // missing-data case above.
        if (CollectionUtils.isEmpty(communityInfoResponse.getData().getCommunitys())){
            showToast(item.getCommunityname() + "小区数据同步失败，请重试!");
            return;
        }
        // Stored as the string form of parseDateToSeconds' result; initCrmCommunityUpdateRequest
        // later formats this value back with formatTimestamp.
        item.setUpdatatime(String.valueOf(DateUtils2.parseDateToSeconds("yyyy-MM-dd HH:mm:ss" , communityInfoResponse.getData().getUpdateTime())));
        item.setIsupdata("" + false);
        item.setIsVipData(""+ false);

        List<CommunityInfo.DataBean.RegionlistBean.UserList> users = transFromUserList(communityInfoResponse);
        item.setUserList(users);

        RegionCache.getInstance().saveRegion(item);
        if (!mOnSyncing) {
            showToast(item.getCommunityname() + "小区数据已更新!");
        }

    }


    /**
     * Only the first community's users are copied into the row's user list. An empty or missing
     * community list yields an empty list.
     */
    private List<CommunityInfo.DataBean.RegionlistBean.UserList> transFromUserList(CrmCommunityInfoResponse communityInfoResponse) {
        List<CommunityInfo.DataBean.RegionlistBean.UserList> users = new ArrayList<>();
        List<CrmCommunityBeanNew> crmCommunityList = communityInfoResponse.getData().getCommunitys();
        if( crmCommunityList != null && !crmCommunityList.isEmpty()){
            List<CrmUserListBean> localUserLists = crmCommunityList.get(0).getUserList();
            for (CrmUserListBean userData: localUserLists){
                CommunityInfo.DataBean.RegionlistBean.UserList userList = new CommunityInfo.DataBean.RegionlistBean.UserList();
                userList.setRoleIds(userData.getRoleIds());
                userList.setUserId(userData.getUserId());
                userList.setUserName(userData.getUserName());
                users.add(userList);
            }
        }

        return users;
    }

    /**
     * Elevator type 2 sync is a single roles request. On success initElevSynCommunityResponse
     * saves the row, then control moves to the next bulk row or ends the single sync.
     */
    private void synElevCommunityData(final CommunityInfo.DataBean.RegionlistBean item) {
        LuacUtils.ins().doBuryPointRequest(UrlConfig.LiftApiPaths.getFacilityList, "基础数据-电梯设施设备数据",
                ReportBusinessType.BASE.name());
        ElevatorRegionRequest.getInstance().queryRoles(item.getCommunityid(), 1, new HttpRequestAbstractCallBack() {

            @Override
            public void onSuccessCallBack(String result) {
                initElevSynCommunityResponse(item,result);
                if (mOnSyncing) {
                    nextSyncItem();
                } else {
                    setBtnSyncEnable(true);
                }
            }

            @Override
            public void onFailureCallBack(HttpException exception, String errorMessage) {
                notifyItem(item, 3);
                if (mOnSyncing) {
                    nextSyncItem();
                } else {
                    setBtnSyncEnable(true);
                    showToast(errorMessage);
                }
            }

        });

    }


    /**
     * The row is marked 4 before parsing. The server's updateTime is stored unchanged, and the row
     * is saved in RegionCache as the time source for the next elevator check.
     */
    private void initElevSynCommunityResponse(CommunityInfo.DataBean.RegionlistBean item,String result) {
        notifyItem(item, 4);

        RegionBuildBean regionBuildBean = JSON.parseObject(result, RegionBuildBean.class);
        if (regionBuildBean == null || regionBuildBean.data == null) {
            if (!mOnSyncing) {
                showToast(item.getCommunityname() + "小区数据同步失败，请重试!");
            }
            return;
        }
        item.setUpdatatime(regionBuildBean.data.updateTime);
        item.setIsupdata("" + false);

        RegionCache.getInstance().saveRegion(item);



        if (!mOnSyncing) {
            showToast(item.getCommunityname() + "小区数据已更新!");
        }
    }

    //更新二维码数据
    private void synFmMasterData(CommunityInfo.DataBean.RegionlistBean item) {
        //更新时间
        updateFmOrderRegionTime(item.getCommunityid(),item.getRegiontype());
        //分页获取二维码信息
        MasterDataApi.getInstance().queryRolesPage(item.getCommunityid(), UserPrefs.getCrmOrganId(), 1, pageNum, pageSize, new HttpRequestAbstractCallBack() {
            // For a single-row sync, the progress label before each page request shows
            // pageNum/times as a whole percent. Page 1 shows 0%, and with 4 pages, page 3 shows
            // 75%. The page counters are fields rather than locals because each page's success
            // calls synFmMasterData again.
            @Override
            public void onStartCallBack() {
                 if (!mOnSyncing ) {
                     NumberFormat numberFormat = NumberFormat.getInstance();
                     // 设置精确到小数点后0位
                     numberFormat.setMaximumFractionDigits(0);
                     String result = numberFormat.format((float) pageNum / (float) times * 100);

                     Log.i("result", "num1和num2的百分比为:" + result + "%");
                     Log.i("dialogCode", pageNum + "============" + times);

                       if (pageNum == 1) {
                           mProgress.setLabel("您当前已下载0%");
                       }
                        else {
                            mProgress.setLabel("您当前已下载" + result + "%");
                       }



                }

            }

            @Override
            public void onSuccessCallBack(String result) {
                // The current page number is stored in the page's record before it is serialized
                // for the cache.
                FmMasterDataQrBean masterDataBean = JSON.parseObject(result, FmMasterDataQrBean.class);
                masterDataBean.setPageNum(pageNum);//存放当前页码
                String string = JSON.toJSONString(masterDataBean);
                // Only while times is still 1 is the page count derived from totalCount, as the
                // ceiling of totalCount/pageSize. Example: 1200 rows give 2 with remainder 200, so
                // 3 pages. 500 rows give exactly 1. Under 500 leaves times at 1, so the first page
                // is also the last.
                if (times == 1) {
                    int totalCount = masterDataBean.getTotalCount();
                    if (totalCount / pageSize >= 1) {
                        if (totalCount % pageSize == 0) {
                            times = totalCount / pageSize;
                        } else {
                            times = totalCount / pageSize + 1;
                        }
                    }
                }
                // On the last page the page is cached, and both counters are reset so the next
                // type 6 region starts at page 1. The chain then continues with baseDataPara.
                if (times == pageNum) {
                    QrCodeCache.saveQrCodeWithIndex(item.getCommunityid(), pageNum, string);//保存缓存
                       // A single-row sync re-enables the button here, before the two remaining
                       // requests in the chain finish.
                       if (!mOnSyncing) {
                        setBtnSyncEnable(true);
                    }

                    pageNum = 1;
                    times = 1;
                    baseDataPara(item);
                } else {
                    // Each page is cached under the community id and its page index, and the next
                    // page is requested by calling this method again.
                    QrCodeCache.saveQrCodeWithIndex(item.getCommunityid(), pageNum, string);
                    pageNum++;
                    Log.i("pageNum", pageNum + "============");
                    synFmMasterData(item);

                }


            }

            @Override
            public void onFailureCallBack(HttpException exception, String errorMessage) {
                // Resetting both counters means a retry downloads from page 1 again.
                times = 1;
                pageNum = 1;
                notifyItem(item, 3);
                if (mOnSyncing) {
                    nextSyncItem();
                } else {
                    setBtnSyncEnable(true);
                    showToast(errorMessage);
                }
            }
        });
    }



    /**
     * After the QR pages come the base roles, then getMaintenanceUnit. A failure here marks the
     * row 3 without a toast, even for a single-row sync.
     */
    private void baseDataPara(CommunityInfo.DataBean.RegionlistBean item ){
        //基础数据接口
        MasterDataApi.getInstance().queryRoles(item.getCommunityid(), 1, new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String result) {
                 getMaintenanceUnit(item);
            }

            @Override
            public void onFailureCallBack(HttpException exception, String errorMessage) {
                notifyItem(item, 3);
                if (mOnSyncing) {
                    nextSyncItem();
                } else {
                    setBtnSyncEnable(true);
                }
            }
        });


    }


    //维修单位列表数据
    private void getMaintenanceUnit(CommunityInfo.DataBean.RegionlistBean item) {

        // Last step of the QR chain; only its success marks the row 4. The success toast appears
        // only for a single-row sync.
        MasterDataApi.getInstance().queryRolesByOrgan(item.getCommunityid(), UserPrefs.getCrmOrganId(), 1, new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String result) {

                notifyItem(item, 4);
                if (mOnSyncing) {
                    nextSyncItem();
                } else {
                    ToastUtil.show(mContext,"二维码数据更新成功");
                    setBtnSyncEnable(true);
                }
            }

            @Override
            public void onFailureCallBack(HttpException exception, String errorMessage) {
                notifyItem(item, 3);
                if (mOnSyncing) {
                    nextSyncItem();
                } else {
                    setBtnSyncEnable(true);
                }
            }
        });

    }


    // 状态: 0 未同步, 1 同步中, 2 等待同步, 3 同步失败, 4 已是最新
    private void notifyItem(CommunityInfo.DataBean.RegionlistBean item, int status) {
        // The status is written even if the row is no longer in mList; only a row still present
        // (found by equality) is redrawn.
        item.setStatus(status);
        int position = mList.indexOf(item);
        if (position >= 0) {
            mAdapter.notifyItemChanged(position);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Both analytics page trackers are resumed here and paused in onPause as a pair.
        StatService.onResume(this);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_title) {
            finish();
            return;
        }
        if (v.getId() == R.id.menu_title) {
            // Clearing caches is refused during any sync.
            if(mOnSyncing || mOnSyncingItem){
                ToastUtil.show(mContext, Util.getString(R.string.crm_basic_data_syncing));
                return;
            }
            Intent intent = new Intent(mContext,CrmClearCacheActivity.class);
            startActivityForResult(intent, REQUEST_CODE_FOR_CLEAR);
            return;
        }
        if (v.getId() == R.id.btn_sync) {
            if(ButtonUtils.isFastDoubleClick()){
                return;
            }
            // Cancel clears the flag, so the row in flight ends through setBtnSyncEnable instead
            // of advancing. Button status 1 keeps the button disabled until then, and rows still
            // waiting (2) go back to 0.
            if (mOnSyncing) {
                mOnSyncing = false;
                mBtnSyncStatus = 1;
                mBtnSync.setEnabled(false);
                mBtnSync.setText(Util.getString(R.string.crm_basic_data_cancel_syncing));
                for (CommunityInfo.DataBean.RegionlistBean item : mList) {
                    if (item.getStatus() == 2) {
                        item.setStatus(0);
                    }
                }
                mAdapter.notifyDataSetChanged();

            } else {
                // Every row not already current is marked waiting, including rows that failed
                // before. The iterator is then created and the first row started at once; the
                // label changes after that first request has been sent.
                for (CommunityInfo.DataBean.RegionlistBean item : mList) {
                    if (item.getStatus() != 4) {
                        item.setStatus(2);
                    }
                }
                mAdapter.notifyDataSetChanged();
                mOnSyncing = true;
                syncIterator = mList.iterator();
                nextSyncItem();
                mBtnSync.setText(Util.getString(R.string.crm_basic_data_cancel_sync));
            }
            return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // After caches are cleared, the list is reloaded so each row's status is rebuilt from
        // fresh update checks.
        if(requestCode == REQUEST_CODE_FOR_CLEAR && resultCode == RESULT_OK){
            refreshListView();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the business type saved in onQdCreate.
        UserReportUtils.saveBusinessType("");
    }

}
