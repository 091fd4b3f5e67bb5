/*
 * Shows a manager's facility orders for one tab in an expandable list and runs the actions started
 * from each row's buttons. When the network is up, pages come from FmRequestApi. When it is down,
 * rows come from SyncPlanCache and the data is marked offline, which changes how later button
 * actions run. The button handlers assign, grab or execute orders, and execution fills an
 * OfflineJobBean with a FmHandleRequestBean and hands it to OfflineJobSubmitTask. Between a user
 * action and the EventBus events that finish it, the order in progress is held in mDetailBean and
 * orderId, and selectEquipmentOrFacility decides whether scan and pick events act.
 */
package com.calsalia.fm.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.diegocarloslima.fgelv.lib.FloatingGroupExpandableListView;
import com.diegocarloslima.fgelv.lib.WrapperExpandableListAdapter;
import com.calsalia.fm.R;
import com.calsalia.fm.activity.FmOrderListActivity;
import com.calsalia.fm.activity.FmPlanOrderInspectionNewActivity;
import com.calsalia.fm.adapter.FmManagerOrderListAdapter;
import com.calsalia.fm.api.FmRequestApi;
import com.calsalia.fm.bean.FmReasonNotEquipBean;
import com.calsalia.fm.bean.OfflineJobBean;
import com.calsalia.fm.bean.fmbean.FacilityListBean;
import com.calsalia.fm.bean.fmbean.FmEquipFacilityBean;
import com.calsalia.fm.bean.fmbean.FmHandleRequestBean;
import com.calsalia.fm.bean.fmbean.FmJobDetailBean;
import com.calsalia.fm.bean.fmbean.FmManagerOrderListBean;
import com.calsalia.fm.bean.fmbean.FmManagerOrderListResponse;
import com.calsalia.fm.bean.fmbean.FmManagerPlanBean;
import com.calsalia.fm.bean.fmbean.FmManagerRepairBean;
import com.calsalia.fm.bean.fmbean.FmOfflineOrderRequestBean;
import com.calsalia.fm.bean.fmbean.FmOrderIntentBean;
import com.calsalia.fm.cache.SyncPlanCache;
import com.calsalia.fm.constant.EventCodes;
import com.calsalia.fm.offline.api.OfflineJobManager;
import com.calsalia.fm.service.OfflineJobSubmitTask;
import com.calsalia.fm.support.DataCache;
import com.calsalia.fm.utils.FmActivityLauncher;
import com.calsalia.fm.utils.FmToast;
import com.calsalia.fm.utils.FmUserUtils;
import com.calsalia.fm.widget.dialog.NotEquipmentFmNewDialog;
import com.calsalia.fm.widget.dialog.OnDialogCallbackListener;
import com.selvevio.plugin.common.library.activity.CustomScanCodeActivity;
import com.selvevio.plugin.common.library.base.QdBaseFragment;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
import com.selvevio.plugin.common.library.user.FmOrderUserBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.NetworkUtil;
import com.selvevio.sdk.utils.PopupWindowUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 获取管家订单列表
 *
 */
public class FmManagerOrderListFragment extends QdBaseFragment {

    /**
     * Argument value that onQdCreated remaps to tab index 9, so every later use of tabIndex
     * (adapter, server request, cache lookup) sees 9 and never 5.
     */
    private final static int EVALUATED_TAB_INDEX = 5;
    private TextView mTvEmpty;
    private FloatingGroupExpandableListView mExpandListView;
    private WrapperExpandableListAdapter mWrapperAdapter;
    /**
     * Tab filter sent to the server and to the cache loader. Values 1 to 3 also decide whether an
     * offline child click gets a detail built from cached data.
     */
    private int tabIndex;
    private FmManagerOrderListAdapter mAdapter;
    private FmOrderListActivity mActivity;
    /**
     * Rows rendered by mAdapter, which receives this list at creation. The list is only cleared
     * and refilled in place, each time followed by notifyDataSetChanged, and the field is never
     * reassigned.
     */
    private List<FmManagerOrderListBean> mPlanList;
    /**
     * the shared page number of plan list and repair list;
     */
    private int pageNumber;
    /**
     * Total reported by the last parsed server response. loadMoreData asks for another page only
     * while this exceeds mPlanList.size().
     */
    private int mPlanTotalCount;
    /**
     * Set to true by a cache load while offline and to false by a parsed server response. Plan and
     * repair button handlers branch on it to work from list data instead of fetching order detail.
     */
    private boolean isOfflineData;
    //dialog
    private PopupWindow handleWindow;
    /**
     * Created on first use and then reused. Its remark callback reads mDetailBean and orderId when
     * it fires, so it submits for whichever order is held at that moment.
     */
    private NotEquipmentFmNewDialog mEquipDialog;
    /**
     * 点击的item项bean
     */
    private FmJobDetailBean.DetailDtoBean mDetailBean;
    /**
     * Id of the order held in mDetailBean. Both fields are set together before a dialog, scan or
     * submit, and the two submit-result event branches clear both after use.
     */
    private String orderId;
    /**
     * Set when the user picks scan or select in the handle dialog. The QR code, device and
     * facility events are ignored unless it is true, and handling one clears it.
     */
    public boolean selectEquipmentOrFacility;//选择了设施设备
    /**
     * Last reason picked for marking an order as not-equipment. If set, its label id is added to
     * the remark submission.
     */
    private FmReasonNotEquipBean.ReasonNotEquipItem reasonItem;

    @Override
    protected int getQdContentView() {
        return R.layout.frag_fm_manager_order_list;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // For any other host, mActivity stays null and endLoadEverything then does nothing.
        if (activity instanceof FmOrderListActivity){
            mActivity= (FmOrderListActivity) activity;
        }
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        Bundle bundle=getArguments();
        // A missing bundle and a bundle without the "flag" key both give tab 1.
        if (bundle!=null){
            tabIndex=bundle.getInt("flag",1);
        }else{
            tabIndex=1;
        }
        if (tabIndex==EVALUATED_TAB_INDEX){tabIndex=9;}
        pageNumber=1;
        mPlanList=new ArrayList<>();
        // The adapter needs the final tab value, so it is built only after the remap above.
        mAdapter=new FmManagerOrderListAdapter(mContext,mPlanList,tabIndex);
        // FloatingGroupExpandableListView takes a WrapperExpandableListAdapter, so the real
        // adapter is wrapped here and the wrapper is what setListener puts on the list.
        mWrapperAdapter=new WrapperExpandableListAdapter(mAdapter);
    }

    @Override
    protected void initView() {
        mTvEmpty= (TextView) findViewById(R.id.tv_empty);
        mExpandListView= (FloatingGroupExpandableListView) findViewById(R.id.expand_list_view);
    }

    @Override
    protected void setListener() {
        mAdapter.setListener(new FmManagerOrderListAdapter.OnClickListener() {
            @Override
            public void onClickRepairItem(FmManagerRepairBean fmManagerRepairBean) {
                if (fmManagerRepairBean!=null){
                    // Repair items always store null under "detail", which replaces any bean left
                    // there by an earlier offline plan-child click.
                    DataCache.getInstance().put("detail",null);
                    FmActivityLauncher.openJobDetail(mContext, String.valueOf(fmManagerRepairBean.getOrderId()));
                }
            }

            @Override
            public void onClickRepairLeftBtn(FmManagerRepairBean fmManagerRepairBean) {
                if (fmManagerRepairBean!=null){
                    // The left button of a repair row always assigns, whatever its status or
                    // permissions.
                    assign(""+fmManagerRepairBean.getOrderId(),
                            fmManagerRepairBean.getOrderTypeDetailId(),
                            fmManagerRepairBean.getOrderTypeId(),
                            fmManagerRepairBean.getRegionId());
                }
            }

            @Override
            public void onClickRepairRightBtn(FmManagerRepairBean fmManagerRepairBean) {
                onClickRepairRightButton(fmManagerRepairBean);
            }

            @Override
            public void onClickPlanLeftBtn(FmManagerPlanBean.FmOrderDtoListBean bean) {
                if (bean!=null){
                    // The left button of a plan row also always assigns, using the same type-id
                    // choice as repair rows.
                    assign(""+bean.getOrderId(),bean.getOrderTypeDetailId(),bean.getOrderTypeId(),bean.getRegionId());
                }
            }

            @Override
            public void onClickPlanRightBtn(FmManagerPlanBean.FmOrderDtoListBean bean) {
                onClickPlanRightClick(bean);
            }

            @Override
            public void onClickGroup(int groupPosition, boolean isExpanded) {
                // Toggles the group: an expanded group collapses and a collapsed one expands.
                if (isExpanded){
                    mExpandListView.collapseGroup(groupPosition);
                }else{
                    mExpandListView.expandGroup(groupPosition);
                }
            }
        });
        mExpandListView.setAdapter(mWrapperAdapter);
        mExpandListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // A child resolves only under a group that has a plan item with a non-empty order
                // list. Anything else falls through to return false without opening a page.
                if (!CollectionUtils.isEmpty(mPlanList)){
                    FmManagerOrderListBean groupBean= mPlanList.get(groupPosition);
                    if (groupBean!=null&&groupBean.getPlanAndInstructorOrderItem()!=null){
                        List<FmManagerPlanBean.FmOrderDtoListBean> dtoList=groupBean.getPlanAndInstructorOrderItem().getFmOrderDtoList();
                        if (!CollectionUtils.isEmpty(dtoList)){
                            FmManagerPlanBean.FmOrderDtoListBean bean=dtoList.get(childPosition);
                            if (bean!=null){
                                FmJobDetailBean fmJobDetailBean=null;
                                // A detail is built from the cached plan item only while offline
                                // and only for tabs 1, 2 and 3. In every other case null is stored
                                // under "detail" before the page opens.
                                boolean isValidData = tabIndex == 1 || tabIndex==2||tabIndex==3;
                                if (!NetWorkUtils.isNetOK(mContext)&&isValidData){
                                    FmJobDetailBean.DetailDtoBean detailDtoBean= SyncPlanCache.toDetailDto(bean);
                                    // Both the converted detail and the button permissions are
                                    // needed. If either is missing, null is stored, exactly as in
                                    // the online case.
                                    if (detailDtoBean!=null&&bean.getFmButtonPowerDto()!=null){
                                        fmJobDetailBean=new FmJobDetailBean();
                                        fmJobDetailBean.setDetailDto(detailDtoBean);
                                        fmJobDetailBean.setFmButtonPowerVo(bean.getFmButtonPowerDto());
                                    }
                                }
                                DataCache.getInstance().put("detail",fmJobDetailBean);
                                FmActivityLauncher.openJobDetail(mContext, String.valueOf(bean.getOrderId()));
                            }
                        }
                    }
                }
                // Returning false leaves the click unconsumed by this listener.
                return false;
            }
        });
        // View.setNestedScrollingEnabled exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            mExpandListView.setNestedScrollingEnabled(true);
        }
    }

    @Override
    protected void getData() {
        refreshListData();
    }

    @Override
    protected void onEventBusListener(EventAction eventAction) {
        super.onEventBusListener(eventAction);
        switch (eventAction.type){
            // Reloads from page 1, discarding all pages already loaded.
            case FM_REFRESH_ORDER_LIST:
                refreshListData();
                break;
            case JOB_SETDO_CALLBACK:
                // Acts only if an order was still held when the submit result arrived. The held
                // order is then cleared, so a repeated event cannot act on it again.
                if (mDetailBean!=null){
                    showToast("执行成功");
                    // When online, category 13 opens the detail page; other categories open the
                    // inspection page with the held detail.
                    if (mDetailBean.getOrderCategory()==13){
                        FmActivityLauncher.openJobDetail(mContext, orderId);
                    }else{
                        startToPlanCheckedItem(mDetailBean, orderId);
                    }
                    mDetailBean=null;
                    orderId=null;
                }
                break;
            case JOB_SETDO_OFFLINE_CALLBACK:
                if (mDetailBean!=null){
                    // Offline, category 13 opens the finished page with an intent bean built from
                    // the held detail, instead of the detail page used online.
                    if (mDetailBean.getOrderCategory()==13){
                        FmActivityLauncher.openJobFinished(mContext,getIntentBean(orderId,mDetailBean));
                    }else{
                        startToPlanCheckedItem(mDetailBean,orderId);
                    }
                    mDetailBean=null;
                    orderId=null;
                }
                break;
            case FMJOB_NOTEQUIP_REASON_CALLBACK:
                // Keeps the picked reason for the not-equipment remark and shows its name in the
                // dialog if the dialog exists.
                if (eventAction.data1!=null){
                    reasonItem= (FmReasonNotEquipBean.ReasonNotEquipItem) eventAction.data1;
                    if (mEquipDialog!=null&&reasonItem!=null){
                        mEquipDialog.setReason(reasonItem.getCauseTypeName());
                    }
                }
                break;
            case QRCODE_CALLBACK:
                // The tag must equal the one showHandleDialog passes to CustomScanCodeActivity, so
                // scans started elsewhere are ignored.
                if ("fmFragManagerList".equals((String) eventAction.data1) && selectEquipmentOrFacility) {
                    if (mDetailBean==null||TextUtils.isEmpty(orderId)){return;}
                    // The flag is cleared before the result is handled, so a repeated scan event
                    // cannot submit twice.
                    selectEquipmentOrFacility=false;
                    String result = (String) eventAction.data3;
                    if (StringUtils.isNull(result)) {
                        showToast("扫码结果为空");
                    } else if (1 == mDetailBean.getOrderSource()) {
                        getEquipFacility(mDetailBean.getRegionId(), result);
                    } else if (result.equals(mDetailBean.getTargetCode())) {
                        uploadExecuteOperation(mDetailBean, orderId);
                    } else {
                        //非此工单设施设备，不能执行
                        showToast("非此工单设施设备，不能执行");
                    }
                }
                break;
            case FMJOB_DEVICE_CALLBACK:
                // Device picks count only after the user chose select or scan in the handle
                // dialog.
                if (selectEquipmentOrFacility) {
                    FmEquipFacilityBean.EquipmentListBean equipmentListBean = (FmEquipFacilityBean.EquipmentListBean) eventAction.data1;
                    onSelectFacilityOrEquipment(null,equipmentListBean);
                }
                break;
            case FMJOB_FACILITY_CALLBACK:
                // Facility picks are gated by the same flag as device picks.
                if (selectEquipmentOrFacility) {
                    FacilityListBean facilityListBean = (FacilityListBean) eventAction.data1;
                    onSelectFacilityOrEquipment( facilityListBean,null);
                }
                break;
        }
    }
    public void refreshListData(){
        // Restarting at page 1 makes initResponse clear the list before adding the new rows.
        pageNumber=1;
        getManagerOrderList();
    }
    public void loadMoreData(){
        // Example: with a total of 25 and 20 loaded, page 2 is fetched. With a total of 20 and 20
        // loaded, or with an empty list, it only reports that everything is loaded.
        if (CollectionUtils.isEmpty(mPlanList)) {
            showToast(R.string.load_all);
            endLoadEverything();
        } else if (mPlanTotalCount > mPlanList.size()) {
            pageNumber++;
            getManagerOrderList();
        } else {
            showToast(R.string.load_all);
            endLoadEverything();
        }
    }
    private void handleDataEmpty(){
        // Switches between the list and the empty label. The label text tells an empty server
        // result apart from an offline device with no synced data.
        if (CollectionUtils.isEmpty(mPlanList)){
            mTvEmpty.setVisibility(View.VISIBLE);
            if (NetWorkUtils.isNetOK(getActivity())){
                mTvEmpty.setText("暂无数据");
            }else{
                mTvEmpty.setText("离线状态下无同步数据");
            }
            mExpandListView.setVisibility(View.GONE);
        }else{
            mTvEmpty.setVisibility(View.GONE);
            mExpandListView.setVisibility(View.VISIBLE);
        }
    }
    private void endLoadEverything(){
        // Lets the host activity end its refresh state. It is called after a cache load, a failed
        // request and a parsed response.
        if (mActivity!=null){
            mActivity.endRefreshEverything();
        }
    }
    /**
     * 跳转到执行页面
     */
    private void startToPlanCheckedItem(FmJobDetailBean.DetailDtoBean jobDetailBean, String jobId){
        if (jobDetailBean!=null){
            // The item list goes through DataCache under "inspection_item_list" rather than the
            // Intent. The order summary goes in the "data" extra and the schedule group as a
            // string extra.
            Intent planIntent=new Intent(getActivity(), FmPlanOrderInspectionNewActivity.class);
            DataCache.getInstance().put("inspection_item_list",jobDetailBean.getItemDtoList());
            planIntent.putExtra("data",getIntentBean(jobId,jobDetailBean));
            planIntent.putExtra("schedulegroup",""+jobDetailBean.getScheduleGroupType());
            startActivity(planIntent);
        }
    }

    /**
     * plan item bottom right button click
     */
    private void onClickPlanRightClick(FmManagerPlanBean.FmOrderDtoListBean bean){
        if (bean!=null){
            // Nothing happens without button permissions or for statuses other than 1, 2 and 3.
            int status = bean.getOrderStatus();
            String orderId = bean.getOrderId()+"";
            int group=bean.getScheduleGroupType();
            FmJobDetailBean.FmButtonPowerVoBean fmButtonPowerVoBean = bean.getFmButtonPowerDto();
            if (fmButtonPowerVoBean!=null){
                switch (status){
                    // Status 1 with assign permission: group 4 executes if handling is allowed and
                    // the start time has passed, otherwise it assigns; other groups grab if
                    // allowed, otherwise assign. Without assign permission the same checks run,
                    // but the fallback is to do nothing.
                    case 1://待分配
                        if (fmButtonPowerVoBean.isAssign()){
                            if (group==4){
                                if (fmButtonPowerVoBean.isHandle()
                                            &&canPerformPlanOrder(""+bean.getPlanStartTime())){
                                    executePlanOrder(bean);
                                }else{
                                    assign(""+bean.getOrderId(),bean.getOrderTypeDetailId(),bean.getOrderTypeId(),bean.getRegionId());
                                }
                            }else if (fmButtonPowerVoBean.isGrab()) {
                                grabOrder(""+bean.getOrderId());
                            }else{
                                assign(""+bean.getOrderId(),bean.getOrderTypeDetailId(),bean.getOrderTypeId(),bean.getRegionId());
                            }
                        }else{
                            if (group==4){
                                if (fmButtonPowerVoBean.isHandle()
                                        &&canPerformPlanOrder(""+bean.getPlanStartTime())){
                                    executePlanOrder(bean);
                                }
                            }else if (fmButtonPowerVoBean.isGrab()){
                                grabOrder(""+bean.getOrderId());
                            }
                        }
                        break;
                    // Status 2 always executes; executePlanOrder itself chooses between offline
                    // submission and a detail fetch.
                    case 2://待执行
                        executePlanOrder(bean);
                        break;
                    case 3://待完工
                        // Offline, the inspection page opens on a detail converted from the list
                        // item. Online, fresh detail is fetched with type 3.
                        if (isOfflineData){
                            mDetailBean=SyncPlanCache.toDetailDto(bean);
                            this.orderId=orderId;
                            startToPlanCheckedItem(mDetailBean,orderId);
                        }else{
                            getJobDetailData(orderId,3,false);
                        }
                        break;
                }
            }
        }
    }

    /**
     * 根据时间判断是否能执行当前订单
     */
    private boolean canPerformPlanOrder(String startTime){
        // An empty or unparsable start time allows execution. Otherwise the value is read as epoch
        // milliseconds and must be strictly in the past: start 1000 with now 1500 gives true,
        // while start equal to now gives false.
        if (!TextUtils.isEmpty(startTime)){
            try {
                Long start=Long.valueOf(startTime);
                long now=System.currentTimeMillis();
                return now-start>0;
            }catch (Exception e){
                return true;
            }
        }
        return true;
    }
    private void getManagerOrderList() {
        // Offline, the cached orders for this tab replace the list and the data is flagged
        // offline, and no request is made.
        if (!NetworkUtil.isNetworkAvaliable(mContext)) {
            ToastUtil.show(mContext, Util.getString(R.string.pc_network_none));
            loadCacheData(tabIndex);
            isOfflineData=true;
            return;
        }
        FmRequestApi.queryOrdersByUser(tabIndex,pageNumber, new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String result) {
                super.onSuccessCallBack(result);
                initResponse(result);
            }
            @Override
            public void onFailureCallBack(HttpException exception, String message) {
                super.onFailureCallBack(exception, message);
                // A failed next-page request rolls pageNumber back, so the next load-more asks for
                // the same page again. Page 1 stays 1.
                if (pageNumber > 1) {
                    pageNumber--;
                }
                // The toast is skipped when the fragment's activity is gone or finishing.
                if (getActivity()!=null&&!getActivity().isFinishing()){
                    FmToast.show(message);
                }
                handleDataEmpty();
                endLoadEverything();
            }
        });
    }
    private void loadCacheData(int tb){
        List<FmManagerOrderListBean> dataList = SyncPlanCache.loadManagerOrders(tb);
        mPlanList.clear();
        if (!CollectionUtils.isEmpty(dataList)){
            mPlanList.addAll(dataList);
        }
        if (mAdapter!=null){
            mAdapter.notifyDataSetChanged();
        }
        handleDataEmpty();
        endLoadEverything();
    }

    private void initResponse(String result) {
        // A null parse result only shows the failure toast; the list, total and offline flag keep
        // their values.
        FmManagerOrderListResponse response = JSON.parseObject(result, FmManagerOrderListResponse.class);
        if (response==null){
            showToast(R.string.http_failure);
        }else{
            isOfflineData=false;
            // Page 1 replaces the list; later pages append to it.
            if (pageNumber==1){
                mPlanList.clear();
            }
            // The total is refreshed on every parsed page, so loadMoreData always compares against
            // the latest count.
            mPlanTotalCount=response.getTotalCount();
            // plan list data
            if (!CollectionUtils.isEmpty(response.getOrderVoList())){
                mPlanList.addAll(response.getOrderVoList());
            }
            if (mAdapter!=null){
                mAdapter.notifyDataSetChanged();
            }
            handleDataEmpty();
            endLoadEverything();
        }
    }

    /**
     * 指派
     * @param orderId
     */
    private void assign(String orderId,int orderDetailTypeId,int orderTypeId,String regionId){
        // Needs an order id and a network connection; when offline it only shows a toast.
        if (TextUtils.isEmpty(orderId)){return;}
        if (!NetworkUtil.isNetworkAvaliable(mContext)) {
            ToastUtil.show(mContext, Util.getString(R.string.pc_network_none));
            return;
        }
        // The detail type id is used when it is non-zero, else the type id: detail 0 with type 7
        // passes 7.
        FmActivityLauncher.openSelectWorker(mContext, orderId, orderDetailTypeId!=0?orderDetailTypeId:orderTypeId,regionId, true, false);
    }
    /**
     * the repair order's right bottom click response
     */
    private void onClickRepairRightButton(FmManagerRepairBean fmManagerRepairBean){
        // Needs button permissions. Statuses other than 1 to 4 do nothing.
        if (fmManagerRepairBean!=null&&fmManagerRepairBean.getFmButtonPowerDto()!=null){
            int status = fmManagerRepairBean.getOrderStatus();
            String orderId = fmManagerRepairBean.getOrderId()+"";
            FmJobDetailBean.FmButtonPowerVoBean fmButtonPowerVoBean = fmManagerRepairBean.getFmButtonPowerDto();
            switch (status){
                case 1://待分配
                    // Unlike plan rows, repair rows try grab before assign, and they have no
                    // separate branch for missing assign permission.
                    if (fmButtonPowerVoBean.isGrab()){
                        grabOrder(""+fmManagerRepairBean.getOrderId());
                    }else if (fmButtonPowerVoBean.isAssign()){
                        assign(""+fmManagerRepairBean.getOrderId(),fmManagerRepairBean.getOrderTypeDetailId(),fmManagerRepairBean.getOrderTypeId(),fmManagerRepairBean.getRegionId());
                    }
                    break;
                case 2://待执行
                    // Source 1 orders go through the handle dialog (scan, select or mark
                    // not-equipment). Offline, the dialog opens on a detail converted from the
                    // list bean; online, it opens after fetching detail. Orders from other sources
                    // fetch detail and submit directly.
                    if (1==fmManagerRepairBean.getOrderSource()){
                        if (isOfflineData){
                            mDetailBean=transformBean(fmManagerRepairBean);
                            this.orderId=orderId;
                            showHandleDialog();
                        }else{
                            getJobDetailData(orderId,2,true);
                        }
                    }else{
                        getJobDetailData(orderId,2,false);
                    }
                    break;
                case 3://待完工
                    getJobDetailData(orderId,3,false);
                    break;
                case 4://待评价
                    // Opening the evaluation page needs only the order id.
                    FmActivityLauncher.openEvaluation(getActivity(),orderId);
                    break;
            }
        }
    }
    public void grabOrder(final String orderId) {
        // The analytics event is recorded before the request, so it counts attempts whether or not
        // the grab succeeds.
        MobclickAgent.onEvent(mContext,EventCodes.equipmentInspectionGrabOrder);
        FmRequestApi.queryOrderPhone(orderId, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String result) {
                dialogOff();
                showToast("抢单成功");
                // On success, FM_NOTIFY_ORDER_LIST_REFRESH is posted with the grabbed order id in
                // data1, and then the order's detail page opens.
                EventAction eventAction=new EventAction(EventType.FM_NOTIFY_ORDER_LIST_REFRESH);
                eventAction.data1=orderId;
                EventBus.getDefault().post(eventAction);
                FmActivityLauncher.openJobDetail(mContext,orderId);
            }

            @Override
            public void onFailureCallBack(HttpException exception, String message) {
                dialogOff();
                showToast(message);
            }
        });
    }
    /**
     * Type 3 means completing and 2 means executing. isShowNotUploadEquip sends categories other
     * than 10 and 11 to the handle dialog instead of direct execution. Cached responses go through
     * the same handler as live ones.
     */
    public void getJobDetailData(final String orderId, final int type, final boolean isShowNotUploadEquip) {
        FmRequestApi.queryOrderRoles(orderId, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }
            @Override
            public void onSuccessCallBack(String result) {
                dialogOff();
                onJobDetailSuccess(orderId,result,type,isShowNotUploadEquip);
            }

            @Override
            public void onFailureCallBack(HttpException exception, String message) {
                dialogOff();
                showToast(message);
            }

            @Override
            public void onCacheCallBack(String cache) {
                dialogOff();
                onJobDetailSuccess(orderId,cache,type,isShowNotUploadEquip);
            }
        });
    }
    private void onJobDetailSuccess(String orderId,String result,int type,boolean isShowNotUploadEquip){
        // Nothing happens if the response, its detail or its item list is missing. Otherwise the
        // detail and id become the held order used by later dialogs and events.
        FmJobDetailBean bean= JSON.parseObject(result,FmJobDetailBean.class);
        if (bean!=null){
            FmJobDetailBean.DetailDtoBean detailDtoBean= bean.getDetailDto();
            if (detailDtoBean!=null&&detailDtoBean.getItemDtoList()!=null){
                mDetailBean=detailDtoBean;
                this.orderId=orderId;

                int orderCategory=detailDtoBean.getOrderCategory();
                // Categories 10 and 11 skip the equipment step: completing opens the inspection
                // page, and executing submits at once.
                boolean isNotUploadEquip = (orderCategory == 11 || orderCategory == 10);
                if (isNotUploadEquip){
                    //无须选择设备
                    if (type==3){
                        startToPlanCheckedItem(detailDtoBean,orderId);
                    }else{
                        uploadExecuteOperation(detailDtoBean,orderId);
                    }
                }else{
                    if (type==3){
                        // For other categories, completing opens the finished page with an intent
                        // bean built from the fetched detail.
                        FmActivityLauncher.openJobFinished(mContext,getIntentBean(orderId,detailDtoBean));
                    }else{
                        // Other categories either open the equipment chooser dialog or submit
                        // execution directly, depending on the caller; repair orders of source 1
                        // pass true.
                        if (isShowNotUploadEquip){
                            mDetailBean=detailDtoBean;
                            this.orderId=orderId;
                            showHandleDialog();
                        }else{
                            executeRepairOrder(detailDtoBean,orderId);
                        }
                    }
                }
            }
        }
    }

    /**
     * execute plan order
     */
    public void executePlanOrder(FmManagerPlanBean.FmOrderDtoListBean listBean){
        if (listBean!=null){
            String orderId=listBean.getOrderId()+"";
            // Offline, the request is built straight from the cached list item and submitted.
            // Online, detail is fetched and then executed without the dialog.
            if (isOfflineData){
                this.orderId=orderId;
                mDetailBean=SyncPlanCache.toDetailDto(listBean);
                // A list item that cannot be converted stops here, but orderId has already been
                // updated.
                if (mDetailBean==null){return;}
                String jobCode=listBean.getOrderCode();
                // A finish job already saved for this order is reused, so the values stored in its
                // request remain; only the missing parts are created.
                OfflineJobBean jobBean= OfflineJobManager.getInstance().loadJob(orderId, OfflineJobBean.TYPE_FM_JOB_FINISH);
                if (jobBean==null){
                    jobBean=new OfflineJobBean();
                    jobBean.setJobid(orderId);
                    jobBean.setJobcode(jobCode);
                    jobBean.setJobtype(OfflineJobBean.TYPE_FM_JOB_FINISH);
                    jobBean.setTouserid(FmUserUtils.getUserInfo().getUserId());
                }
                if (jobBean.getFmOfflineOrderRequestBean()==null){
                    jobBean.setFmOfflineOrderRequestBean(new FmOfflineOrderRequestBean());
                }
                FmOrderUserBean userBean= FmUserUtils.getUserInfo();
                if (jobBean.getFmOfflineOrderRequestBean().getFmHandleRequestBean()==null){
                    jobBean.getFmOfflineOrderRequestBean().setFmHandleRequestBean(new FmHandleRequestBean());
                }
                FmHandleRequestBean fmHandleRequestBean=jobBean.getFmOfflineOrderRequestBean().getFmHandleRequestBean();
                // Integer.valueOf throws NumberFormatException for a non-numeric id.
                fmHandleRequestBean.setOrderId(Integer.valueOf(orderId));
                fmHandleRequestBean.setOrderCategory(listBean.getOrderCategory());
                fmHandleRequestBean.setIsApp(2);
                fmHandleRequestBean.setIsFm(2);
                fmHandleRequestBean.setTargetId(""+listBean.getTargetId());
                fmHandleRequestBean.setTargetType(listBean.getTargetType());
                fmHandleRequestBean.setOrganId(userBean.getOrganId());
                fmHandleRequestBean.setUserId(userBean.getUserId());
                fmHandleRequestBean.setUserName(userBean.getName());
                fmHandleRequestBean.setPhoneNumber(userBean.getPhone());
                // The location time is taken when the request is built, not when it is sent.
                fmHandleRequestBean.setLocationTime(TimeUtils.getTimeTamp());
                fmHandleRequestBean.setScheduleGroupType(listBean.getScheduleGroupType());
                // The held mDetailBean and orderId set above are what the submit-result event
                // branches read.
                OfflineJobSubmitTask task=new OfflineJobSubmitTask(mContext,jobBean,false, 1);
                task.startSync();
            }else{
                getJobDetailData(orderId,2,false);
            }
        }
    }
    private FmJobDetailBean.DetailDtoBean transformBean(FmManagerRepairBean bean){
        // Copies the repair bean into a detail bean by a JSON round trip. Only fields whose names
        // match carry over; the rest keep their defaults.
        return JSON.parseObject(JSON.toJSONString(bean),FmJobDetailBean.DetailDtoBean.class);
    }
    /**
     * 上传执行任务操作
     */
    public void uploadExecuteOperation(FmJobDetailBean.DetailDtoBean detailDtoBean, final String orderId){
        // A null detail or an empty id does nothing.
        if (detailDtoBean==null||TextUtils.isEmpty(orderId)){return;}
        String jobCode=detailDtoBean.getOrderCode();
        // Reuses a saved finish job for this order if one exists, and otherwise creates one for
        // the current user.
        OfflineJobBean jobBean=OfflineJobManager.getInstance().loadJob(orderId, OfflineJobBean.TYPE_FM_JOB_FINISH);
        if (jobBean==null){
            jobBean=new OfflineJobBean();
            jobBean.setJobid(orderId);
            jobBean.setJobcode(jobCode);
            jobBean.setJobtype(OfflineJobBean.TYPE_FM_JOB_FINISH);
            jobBean.setTouserid(FmUserUtils.getUserInfo().getUserId());
        }
        if (jobBean.getFmOfflineOrderRequestBean()==null){
            jobBean.setFmOfflineOrderRequestBean(new FmOfflineOrderRequestBean());
        }
        // For a status-3 order, a stored handle request is dropped, so a fresh one is filled from
        // this detail instead of merging with earlier values.
        if (detailDtoBean.getOrderStatus()==3
                &&jobBean.getFmOfflineOrderRequestBean().getFmHandleRequestBean()!=null){
            jobBean.getFmOfflineOrderRequestBean().setFmHandleRequestBean(null);
        }
        FmOrderUserBean userBean=FmUserUtils.getUserInfo();
        if (jobBean.getFmOfflineOrderRequestBean().getFmHandleRequestBean()==null){
            jobBean.getFmOfflineOrderRequestBean().setFmHandleRequestBean(new FmHandleRequestBean());
        }
        FmHandleRequestBean fmHandleRequestBean=jobBean.getFmOfflineOrderRequestBean().getFmHandleRequestBean();
        fmHandleRequestBean.setOrderId(Integer.valueOf(orderId));
        fmHandleRequestBean.setOrderCategory(detailDtoBean.getOrderCategory());
        // This execution path sends isFm 2, while the not-equipment remark path sends 1.
        fmHandleRequestBean.setIsApp(2);
        fmHandleRequestBean.setIsFm(2);
        fmHandleRequestBean.setTargetId(""+detailDtoBean.getTargetId());
        fmHandleRequestBean.setTargetType(detailDtoBean.getTargetType());
        fmHandleRequestBean.setOrganId(userBean.getOrganId());
        fmHandleRequestBean.setUserId(userBean.getUserId());
        fmHandleRequestBean.setUserName(userBean.getName());
        fmHandleRequestBean.setPhoneNumber(userBean.getPhone());
        fmHandleRequestBean.setLocationTime(TimeUtils.getTimeTamp());
        fmHandleRequestBean.setScheduleGroupType(detailDtoBean.getScheduleGroupType());
        OfflineJobSubmitTask task=new OfflineJobSubmitTask(mContext,jobBean,false, 1);
        task.startSync();
    }

    public void executeRepairOrder(FmJobDetailBean.DetailDtoBean detailDtoBean, final String orderId){
        // Builds and submits the same request as uploadExecuteOperation. onJobDetailSuccess calls
        // this one for categories other than 10 and 11 when the dialog is not wanted.
        if (detailDtoBean==null||TextUtils.isEmpty(orderId)){return;}
        String jobCode=detailDtoBean.getOrderCode();
        OfflineJobBean jobBean=OfflineJobManager.getInstance().loadJob(orderId, OfflineJobBean.TYPE_FM_JOB_FINISH);
        if (jobBean==null){
            jobBean=new OfflineJobBean();
            jobBean.setJobid(orderId);
            jobBean.setJobcode(jobCode);
            jobBean.setJobtype(OfflineJobBean.TYPE_FM_JOB_FINISH);
            jobBean.setTouserid(FmUserUtils.getUserInfo().getUserId());
        }
        if (jobBean.getFmOfflineOrderRequestBean()==null){
            jobBean.setFmOfflineOrderRequestBean(new FmOfflineOrderRequestBean());
        }
        // Same status-3 reset as in uploadExecuteOperation.
        if (detailDtoBean.getOrderStatus()==3
                &&jobBean.getFmOfflineOrderRequestBean().getFmHandleRequestBean()!=null){
            jobBean.getFmOfflineOrderRequestBean().setFmHandleRequestBean(null);
        }
        FmOrderUserBean userBean=FmUserUtils.getUserInfo();
        if (jobBean.getFmOfflineOrderRequestBean().getFmHandleRequestBean()==null){
            jobBean.getFmOfflineOrderRequestBean().setFmHandleRequestBean(new FmHandleRequestBean());
        }
        FmHandleRequestBean fmHandleRequestBean=jobBean.getFmOfflineOrderRequestBean().getFmHandleRequestBean();
        fmHandleRequestBean.setOrderId(Integer.valueOf(orderId));
        fmHandleRequestBean.setOrderCategory(detailDtoBean.getOrderCategory());
        fmHandleRequestBean.setIsApp(2);
        fmHandleRequestBean.setIsFm(2);
        fmHandleRequestBean.setTargetId(""+detailDtoBean.getTargetId());
        fmHandleRequestBean.setTargetType(detailDtoBean.getTargetType());
        fmHandleRequestBean.setOrganId(userBean.getOrganId());
        fmHandleRequestBean.setUserId(userBean.getUserId());
        fmHandleRequestBean.setUserName(userBean.getName());
        fmHandleRequestBean.setPhoneNumber(userBean.getPhone());
        fmHandleRequestBean.setLocationTime(TimeUtils.getTimeTamp());
        fmHandleRequestBean.setScheduleGroupType(detailDtoBean.getScheduleGroupType());
        OfflineJobSubmitTask task=new OfflineJobSubmitTask(mContext,jobBean,false, 1);
        task.startSync();
    }
    public FmOrderIntentBean getIntentBean(String orderId,FmJobDetailBean.DetailDtoBean detailDto){
        FmOrderIntentBean mBean ;
        // Always returns a bean. With a null detail or an empty id the bean is empty, so callers
        // can put it into an Intent without a null check.
        if (detailDto==null||TextUtils.isEmpty(orderId)){
            mBean =new FmOrderIntentBean();
        }else{
            mBean =new FmOrderIntentBean();
            mBean.setOrderId(orderId);
            // order code
            mBean.setOrderCode(detailDto.getOrderCode());
            mBean.setIsScan(detailDto.getIsScan());
            mBean.setMeterCode(detailDto.getMeterCode());
            mBean.setMeterNewCode(detailDto.getMeterNewCode());
            // The new meter id is stored as the new equipment id.
            mBean.setNewEquipmentId(detailDto.getMeterNewId());
            mBean.setTargetId(detailDto.getTargetId());
            mBean.setTargetCode(detailDto.getTargetCode());
            mBean.setTargetType(detailDto.getTargetType());
            mBean.setOrderTypeId(detailDto.getOrderTypeId());
            mBean.setOrderTypeDetailId(detailDto.getOrderTypeDetailId());
            mBean.setOrderCategory(detailDto.getOrderCategory());
            mBean.setMeterType(detailDto.getMeterType());
            mBean.setOrderTypeName(detailDto.getOrderTypeName());
            mBean.setOrderTypeDetailName(detailDto.getOrderTypeDetailName());
            mBean.setRegionId(detailDto.getRegionId());
            mBean.setRegionName(detailDto.getRegionName());
            //set map location point
            mBean.setLocation(detailDto.getTargetLocation());
            mBean.setQrCodeRelation(detailDto.getQrCodeRelation());
            mBean.setTargetCategoryId(detailDto.getTargetCategoryId());
            mBean.setTargetName(detailDto.getTargetName());
            mBean.setGroupId(detailDto.getGroupId());
            mBean.setGroupName(detailDto.getGroupName());
        }
        return mBean;
    }
    private void showHandleDialog(){
        // Bottom sheet offering three ways to handle the held order, plus a cancel button; each
        // choice dismisses it.
        handleWindow= PopupWindowUtil.showBottomDialog(getActivity(),R.layout.dialog_fm_order_from_crm_handle_layout);
        View contentView = handleWindow.getContentView();
        contentView.findViewById(R.id.ll_mark_not_equip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleWindow.dismiss();
                showNotEquipDialog();
            }
        });
        contentView.findViewById(R.id.ll_scan_equip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before the scanner starts, so the QR code event is accepted. The
                // tag matches the check in that event branch.
                selectEquipmentOrFacility=true;
                CustomScanCodeActivity.start2ScanCodeActivity(mContext,"fmFragManagerList");
                handleWindow.dismiss();

            }
        });
        contentView.findViewById(R.id.ll_select_equip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleWindow.dismiss();
                // Setting the flag lets the device or facility event that follows the community
                // picker be handled.
                selectEquipmentOrFacility=true;
                    FmActivityLauncher.openCommunity(mContext,null);
            }
        });
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleWindow.dismiss();
            }
        });
    }

    private void showNotEquipDialog(){
        // Created only once. Later calls just show the same dialog again, keeping its state.
        if (mEquipDialog==null){
            mEquipDialog=new NotEquipmentFmNewDialog(getActivity(), new OnDialogCallbackListener() {
                @Override
                public void onRemarkCallback(String remark) {
                    // Does nothing without a held order. Otherwise it uses the order held when the
                    // remark is confirmed.
                    if (mDetailBean==null||TextUtils.isEmpty(orderId)){return;}
                    String jobCode=mDetailBean.getOrderCode();
                    OfflineJobBean jobBean=OfflineJobManager.getInstance().loadJob(orderId, OfflineJobBean.TYPE_FM_JOB_FINISH);
                    if (jobBean==null){
                        jobBean=new OfflineJobBean();
                        jobBean.setJobid(orderId);
                        jobBean.setJobcode(jobCode);
                        jobBean.setJobtype(OfflineJobBean.TYPE_FM_JOB_FINISH);
                        jobBean.setTouserid(FmUserUtils.getUserInfo().getUserId());
                    }
                    if (jobBean.getFmOfflineOrderRequestBean()==null){
                        jobBean.setFmOfflineOrderRequestBean(new FmOfflineOrderRequestBean());
                    }
                    FmOrderUserBean userBean=FmUserUtils.getUserInfo();
                    if (jobBean.getFmOfflineOrderRequestBean().getFmHandleRequestBean()==null){
                        jobBean.getFmOfflineOrderRequestBean().setFmHandleRequestBean(new FmHandleRequestBean());
                    }
                    FmHandleRequestBean fmHandleRequestBean=jobBean.getFmOfflineOrderRequestBean().getFmHandleRequestBean();
                    fmHandleRequestBean.setOrderId(Integer.valueOf(orderId));
                    fmHandleRequestBean.setOrderCategory(mDetailBean.getOrderCategory());
                    fmHandleRequestBean.setIsApp(2);
                    // Unlike the execution paths, this sends isFm 1 along with the remark and, if
                    // a reason was picked, its label id. A stored request is reused here without
                    // the status-3 reset.
                    fmHandleRequestBean.setIsFm(1);
                    fmHandleRequestBean.setOrderReviewMemo(remark);
                    if (reasonItem!=null){
                        fmHandleRequestBean.setFmLabelId(reasonItem.getFmLabelId());
                    }
                    fmHandleRequestBean.setTargetId(""+mDetailBean.getTargetId());
                    fmHandleRequestBean.setTargetType(mDetailBean.getTargetType());
                    fmHandleRequestBean.setOrganId(userBean.getOrganId());
                    fmHandleRequestBean.setUserId(userBean.getUserId());
                    fmHandleRequestBean.setUserName(userBean.getName());
                    fmHandleRequestBean.setPhoneNumber(userBean.getPhone());
                    fmHandleRequestBean.setLocationTime(TimeUtils.getTimeTamp());
                    fmHandleRequestBean.setScheduleGroupType(mDetailBean.getScheduleGroupType());
                    OfflineJobSubmitTask task=new OfflineJobSubmitTask(mContext,jobBean,false, 1);
                    task.startSync();
                }
            });
        }
        // Shown only while the activity is alive and the dialog is not already on screen.
        if (getActivity()!=null&&!getActivity().isFinishing()&&mEquipDialog!=null&&!mEquipDialog.isShowing()){
            mEquipDialog.show();
        }
    }
    public void getEquipFacility(String regionId, final String result) {
        // Fetches the region's equipment and facility lists so the scanned code can be matched
        // against them.
        FmRequestApi.queryRegionDetail(regionId, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String response) {
                dialogOff();
                initEquipDataResponse(result, response);
            }

            @Override
            public void onFailureCallBack(HttpException exception, String message) {
                dialogOff();
                showToast(message);
            }
        });
    }
    /**
     * result is the scanned code and response the region detail. A match is a code equal to the
     * scanned text; equipment is searched before facilities and the first match wins.
     */
    private void initEquipDataResponse(final String result, String response) {
        FmEquipFacilityBean fmEquipFacilityBean = JSON.parseObject(response, FmEquipFacilityBean.class);
        if (fmEquipFacilityBean != null) {
            ArrayList<FmEquipFacilityBean.EquipmentListBean> equipmentListBeanArrayList = fmEquipFacilityBean.getEquipmentList();
            int size = equipmentListBeanArrayList.size();
            for (int i = 0; i < size; i++) {
                FmEquipFacilityBean.EquipmentListBean equipmentListBean = equipmentListBeanArrayList.get(i);
                if (result.equals(equipmentListBean.getEquipmentCode())) {
                    // A matching item with view status "4" or "5" is refused with a toast and
                    // still ends the search, so a facility with the same code is not tried.
                    if ("4".equals(equipmentListBean.getViewStatus())
                            || "5".equals(equipmentListBean.getViewStatus())) {
                        showToast(String.format(Util.getString(R.string.toast_fm_not_support_create_order),
                                Util.getString(R.string.device)));
                    } else {
                        onSelectFacilityOrEquipment(null,equipmentListBean);
                    }
                    return;
                }
            }
            ArrayList<FacilityListBean> facilityListBeanArrayList = fmEquipFacilityBean.getFacilityList();
            int faciSize = facilityListBeanArrayList.size();
            for (int i = 0; i < faciSize; i++) {
                FacilityListBean facilityListBean = facilityListBeanArrayList.get(i);
                if (result.equals(facilityListBean.getFacilityCode())) {
                    if ("4".equals(facilityListBean.getViewStatus())
                            || "5".equals(facilityListBean.getViewStatus())) {
                        showToast(String.format(Util.getString(R.string.toast_fm_not_support_create_order),
                                Util.getString(R.string.facility)));
                    } else {
                        onSelectFacilityOrEquipment(facilityListBean,null);
                    }
                    return;
                }
            }
            // Reached only when neither list contains the scanned code.
            showToast("没有查询到对应的设施/设备");
            dialogOff();
        } else {
            showToast("获取设施设备数据失败！");
        }
    }
    public void onSelectFacilityOrEquipment(FacilityListBean listBean, FmEquipFacilityBean.EquipmentListBean equipBean){
        // The flag is cleared first, so a repeated pick cannot submit twice, even when no order is
        // held.
        selectEquipmentOrFacility=false;
        if (mDetailBean==null||TextUtils.isEmpty(orderId)){return;}
        String jobCode=mDetailBean.getOrderCode();
        OfflineJobBean jobBean=OfflineJobManager.getInstance().loadJob(orderId, OfflineJobBean.TYPE_FM_JOB_FINISH);
        if (jobBean==null){
            jobBean=new OfflineJobBean();
            jobBean.setJobid(orderId);
            jobBean.setJobcode(jobCode);
            jobBean.setJobtype(OfflineJobBean.TYPE_FM_JOB_FINISH);
            jobBean.setTouserid(FmUserUtils.getUserInfo().getUserId());
        }
        if (jobBean.getFmOfflineOrderRequestBean()==null){
            jobBean.setFmOfflineOrderRequestBean(new FmOfflineOrderRequestBean());
        }
        // Same status-3 reset as in the execution paths.
        if (mDetailBean.getOrderStatus()==3
                &&jobBean.getFmOfflineOrderRequestBean().getFmHandleRequestBean()!=null){
            jobBean.getFmOfflineOrderRequestBean().setFmHandleRequestBean(null);
        }
        FmOrderUserBean userBean=FmUserUtils.getUserInfo();
        if (jobBean.getFmOfflineOrderRequestBean().getFmHandleRequestBean()==null){
            jobBean.getFmOfflineOrderRequestBean().setFmHandleRequestBean(new FmHandleRequestBean());
        }
        FmHandleRequestBean fmHandleRequestBean=jobBean.getFmOfflineOrderRequestBean().getFmHandleRequestBean();
        fmHandleRequestBean.setOrderId(Integer.valueOf(orderId));
        fmHandleRequestBean.setOrderCategory(mDetailBean.getOrderCategory());
        fmHandleRequestBean.setIsApp(2);
        fmHandleRequestBean.setIsFm(2);
        fmHandleRequestBean.setTargetId(""+mDetailBean.getTargetId());
        fmHandleRequestBean.setTargetType(mDetailBean.getTargetType());
        fmHandleRequestBean.setOrganId(userBean.getOrganId());
        fmHandleRequestBean.setUserId(userBean.getUserId());
        fmHandleRequestBean.setUserName(userBean.getName());
        fmHandleRequestBean.setPhoneNumber(userBean.getPhone());
        fmHandleRequestBean.setLocationTime(TimeUtils.getTimeTamp());
        fmHandleRequestBean.setScheduleGroupType(mDetailBean.getScheduleGroupType());
        // The picked item replaces the order's own target: equipment is sent as type 2 and a
        // facility as type 1. If both were given, the facility would win because it is applied
        // last.
        if (equipBean != null) {
            fmHandleRequestBean.setTargetId(equipBean.getEquipmentId());
            fmHandleRequestBean.setTargetType(2);
        }
        if (listBean != null) {
            fmHandleRequestBean.setTargetId(listBean.getFacilityId());
            fmHandleRequestBean.setTargetType(1);
        }
        OfflineJobSubmitTask task=new OfflineJobSubmitTask(mContext,jobBean,false, 1);
        task.startSync();
    }
    public void removeItemByOrderId(String oId){
        // Removes one order from the shown list without a reload and updates its plan group's
        // counters. The id is matched as a string.
        if (TextUtils.isEmpty(oId)||CollectionUtils.isEmpty(mPlanList)){return;}
        boolean isBreak=false;
        for (FmManagerOrderListBean fmManagerOrderListBean : mPlanList) {
            if (fmManagerOrderListBean==null) continue;
            if (!fmManagerOrderListBean.isRepairOrder()) {
                FmManagerPlanBean fmManagerPlanBean = fmManagerOrderListBean.getPlanAndInstructorOrderItem();
                if (fmManagerPlanBean!=null&&!CollectionUtils.isEmpty(fmManagerPlanBean.getFmOrderDtoList())){
                    List<FmManagerPlanBean.FmOrderDtoListBean> fmOrderDtoList = fmManagerPlanBean.getFmOrderDtoList();
                    for (FmManagerPlanBean.FmOrderDtoListBean listBean : fmOrderDtoList) {
                        if (listBean == null) continue;
                        if (oId.equals(listBean.getOrderId() + "")) {
                            //找到对应的item
                            long allCount = fmManagerPlanBean.getAllCount();
                            if (allCount > 0) fmManagerPlanBean.setAllCount(allCount - 1);
                            switch (listBean.getOrderStatus()) {
                                case 1:
                                    //待分配
                                    long waitAssignCount = fmManagerPlanBean.getWaitAssignCount();
                                    if (waitAssignCount > 0)
                                        fmManagerPlanBean.setWaitAssignCount(waitAssignCount - 1);
                                    break;
                                case 2:
                                    //待执行
                                    long receivedCount = fmManagerPlanBean.getReceivedCount();
                                    if (receivedCount > 0)
                                        fmManagerPlanBean.setReceivedCount(receivedCount - 1);
                                    break;
                                case 3:
                                    //待完工
                                    long processingCount = fmManagerPlanBean.getProcessingCount();
                                    if (processingCount > 0)
                                        fmManagerPlanBean.setProcessingCount(processingCount - 1);
                                    break;
                                case 4:
                                    //待评价
                                    long finishedCount = fmManagerPlanBean.getFinishedCount();
                                    if (finishedCount > 0)
                                        fmManagerPlanBean.setFinishedCount(finishedCount - 1);
                                    break;
                            }
                            // The removal from the inner list is followed by a break, so iteration
                            // does not continue over the changed list.
                            fmOrderDtoList.remove(listBean);
                            isBreak=true;
                            break;
                        }
                    }
                    // A group can only become empty after its last child matched, so isBreak is
                    // already true and the outer loop stops right after the group is removed.
                    if (CollectionUtils.isEmpty(fmOrderDtoList)){
                        mPlanList.remove(fmManagerOrderListBean);
                    }
                    if (isBreak){
                        break;
                    }
                }
            }else {
                //is fix order
                FmManagerRepairBean fmManagerRepairBean=fmManagerOrderListBean.getFixOrderItem();
                // A repair group holds a single order, so a match removes the whole group.
                if (fmManagerRepairBean!=null&&oId.equals(""+fmManagerRepairBean.getOrderId())){
                    mPlanList.remove(fmManagerOrderListBean);
                    break;
                }
            }
        }
        // The adapter is notified even when nothing matched.
        if (mAdapter!=null){
            mAdapter.notifyDataSetChanged();
        }
    }
}
