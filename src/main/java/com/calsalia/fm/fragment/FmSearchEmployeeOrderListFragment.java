/*
 * Shows one tab of the employee's work orders that match the host activity's keyword, loaded page
 * by page from FmRequestApi.queryOrdersByLocation into a RecyclerView, and turns row taps and
 * button taps into grab, reassign, execute, evaluate or view actions. The order being handled is
 * kept in mDetailBean and orderId. The handle popup, the QR scanner, the equipment and facility
 * pickers, the not-equipped dialog and the EventBus callbacks all read these fields later, so
 * those flows depend on onRightClick, onJobDetailSuccess or uploadExecuteOperation having set them
 * first. Handling an order reuses or creates an OfflineJobBean of type TYPE_FM_JOB_FINISH and
 * fills its FmHandleRequestBean from the order and the current user. The job is then either saved
 * or submitted through OfflineJobSubmitTask. Inspection items and cached job details are put into
 * DataCache before the next screen opens.
 */
package com.calsalia.fm.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.calsalia.fm.R;
import com.calsalia.fm.activity.FmPlanOrderInspectionNewActivity;
import com.calsalia.fm.activity.FmSearchOrderListActivity;
import com.calsalia.fm.adapter.FmEmployeeOrderListAdapter;
import com.calsalia.fm.api.FmRequestApi;
import com.calsalia.fm.bean.FmReasonNotEquipBean;
import com.calsalia.fm.bean.OfflineJobBean;
import com.calsalia.fm.bean.fmbean.FacilityListBean;
import com.calsalia.fm.bean.fmbean.FmEmployeeOrderBean;
import com.calsalia.fm.bean.fmbean.FmEmployeeOrderListBean;
import com.calsalia.fm.bean.fmbean.FmEquipFacilityBean;
import com.calsalia.fm.bean.fmbean.FmEquipFacilityBean.EquipmentListBean;
import com.calsalia.fm.bean.fmbean.FmHandleRequestBean;
import com.calsalia.fm.bean.fmbean.FmJobDetailBean;
import com.calsalia.fm.bean.fmbean.FmJobDetailBean.DetailDtoBean;
import com.calsalia.fm.bean.fmbean.FmOfflineOrderRequestBean;
import com.calsalia.fm.bean.fmbean.FmOrderIntentBean;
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

public class FmSearchEmployeeOrderListFragment extends QdBaseFragment {
    /**
     * Null when the host is not FmSearchOrderListActivity; the keyword lookup and the
     * end-of-refresh call are then skipped.
     */
    private FmSearchOrderListActivity mActivity;
    private RecyclerView mRlData;
    private FmEmployeeOrderListAdapter mAdapter;
    /**
     * The same list object is handed to the adapter and changed in place, each change followed by
     * notifyDataSetChanged. It may end with a marker bean whose dataType is 1 or 2 instead of a
     * real order.
     */
    private List<FmEmployeeOrderBean> mDataList;
    /**
     * Read from the "flag" argument with a default of 1. It selects the server query and decides
     * whether tapped rows may reuse embedded details offline (only tabs 1 to 3). The first load
     * rewrites a value of 5 to 9.
     */
    private int tabIndex;
    /**
     * One-based page of the last request; rolled back by one when a later page fails, so the same
     * page is asked for again.
     */
    private int pageNumber;
    /**
     * Order total reported by the server; it is compared with mDataList's size to decide whether
     * another page exists.
     */
    private int mRepairTotalCount;
    /**
     * Pending order, paired with orderId. It is set before the handle popup, scanning, picking or
     * submission, read by the event handlers and the not-equipped dialog, and cleared by the
     * JOB_SETDO callbacks.
     */
    private FmJobDetailBean.DetailDtoBean mDetailBean;
    private String orderId;

    /**
     * Tab value that getEmployeeOrderList swaps for 9 before it queries.
     */
    private static final int EVALUATED_TAB_INDEX = 5;


    @Override
    protected int getQdContentView() {
        return R.layout.frag_fm_employee_order_list;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast is guarded so the fragment can also live in another activity; every use of
        // mActivity checks for null.
        if (activity instanceof FmSearchOrderListActivity) {
            mActivity = (FmSearchOrderListActivity) activity;
        }
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing "flag" falls back to tab 1, the same as having no arguments at all.
            tabIndex = bundle.getInt("flag", 1);
        } else {
            tabIndex = 1;
        }
        pageNumber = 1;
        mDataList = new ArrayList<>();
        // The adapter receives whether this is tab 0, along with the list that later loads fill
        // and clear in place.
        mAdapter = new FmEmployeeOrderListAdapter(getActivity(), mDataList, tabIndex == 0);
    }

    @Override
    protected void initView() {
        mRlData = (RecyclerView) findViewById(R.id.rl_data);
    }

    @Override
    protected void setListener() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRlData.setLayoutManager(layoutManager);
        mRlData.setAdapter(mAdapter);
        // A row tap opens the detail screen, the left button always reassigns, and the right
        // button goes through onRightClick.
        mAdapter.setOnClickListener(new FmEmployeeOrderListAdapter.OnClickListener() {
            @Override
            public void onClickItem(FmEmployeeOrderBean orderBean) {
                if (orderBean != null) {
                    // Category 13 rows store null under the "detail" key and skip the offline
                    // reuse below.
                    if (orderBean.getOrderCategory() == 13) {
                        DataCache.getInstance().put("detail", null);
                    } else {
                        boolean isOffer;
                        // Offline reuse of embedded details is allowed only for tabs 1, 2 and 3.
                        if (tabIndex == 1 || tabIndex == 2 || tabIndex == 3) {
                            isOffer = true;
                        } else {
                            isOffer = false;
                        }
                        FmJobDetailBean detailBean = null;
                        boolean isNet = NetWorkUtils.isNetOK(mContext);
                        // A FmJobDetailBean is built only when there is no network on those tabs
                        // and the row carries both its detail and button-permission DTOs. Every
                        // other case stores null, which replaces any detail cached by an earlier
                        // tap.
                        if (!isNet && isOffer) {
                            if (orderBean.getFmOrderDetailDto() != null && orderBean.getFmButtonPowerDto() != null) {
                                detailBean = new FmJobDetailBean();
                                detailBean.setDetailDto(orderBean.getFmOrderDetailDto());
                                detailBean.setFmButtonPowerVo(orderBean.getFmButtonPowerDto());
                            }
                        }
                        DataCache.getInstance().put("detail", detailBean);
                    }
                    // Every non-null tap ends here, whatever was cached above.
                    FmActivityLauncher.openJobDetail(mContext, String.valueOf(orderBean.getOrderId()));
                }

            }

            @Override
            public void onClickLeftBtn(FmEmployeeOrderBean orderBean) {
                assign(orderBean);
            }

            @Override
            public void onClickRightBtn(FmEmployeeOrderBean orderBean) {
                onRightClick(orderBean);
            }
        });
    }

    @Override
    protected void getData() {
        // The first load always starts from page 1.
        refreshListData();
    }

    @Override
    protected void onEventBusListener(EventAction action) {
        super.onEventBusListener(action);
        // Most cases act on the pending order in mDetailBean and orderId rather than on data
        // carried by the event.
        switch (action.type) {
            case FM_REFRESH_ORDER_LIST:
                refreshListData();
                break;

            case JOB_SETDO_CALLBACK:
                // Consumes the pending order. Clearing mDetailBean and orderId afterwards turns a
                // repeated event into a no-op.
                if (mDetailBean != null) {
                    showToast("执行成功");
                    // Category 13 reopens the detail screen; other categories continue to the
                    // inspection item screen.
                    if (mDetailBean.getOrderCategory() == 13) {
                        FmActivityLauncher.openJobDetail(mContext, orderId);
                    } else {
                        startToPlanCheckedItem(mDetailBean, orderId);
                    }
                    mDetailBean = null;
                    orderId = null;
                }

                break;
            case JOB_SETDO_OFFLINE_CALLBACK:
                // Offline variant: no toast, and category 13 goes to the finished screen with an
                // intent bean built from the pending order.
                if (mDetailBean != null) {
                    if (mDetailBean.getOrderCategory() == 13) {
                        FmActivityLauncher.openJobFinished(mContext, getIntentBean(orderId, mDetailBean));
                    } else {
                        startToPlanCheckedItem(mDetailBean, orderId);
                    }
                    mDetailBean = null;
                    orderId = null;
                }
                break;
            case FMJOB_NOTEQUIP_REASON_CALLBACK:
                // Remembers the chosen reason for the next not-equipped submission and shows its
                // name in the dialog, if the dialog was created.
                if (action.data1 != null) {
                    reasonItem = (FmReasonNotEquipBean.ReasonNotEquipItem) action.data1;
                    if (mEquipDialog != null && reasonItem != null) {
                        mEquipDialog.setReason(reasonItem.getCauseTypeName());
                    }
                }
                break;
            case QRCODE_CALLBACK:
                // Only scans started from showHandleDialog carry the "fmFragSearch" tag, and the
                // flag and a pending order are also required. The flag is cleared at once, so a
                // second result for the same scan is ignored.
                if ("fmFragSearch".equals((String) action.data1)) {
                    if (selectEquipmentOrFacility && mDetailBean != null && !TextUtils.isEmpty(orderId)) {
                        selectEquipmentOrFacility = false;
                        String code = (String) action.data3;
                        if (StringUtils.isNull(code)) {
                            showToast("扫码结果为空");
                            break;
                        }
                        // For orderSource 1 the code is looked up among the region's equipment and
                        // facilities. Otherwise it must equal the order's own target code; for
                        // example, target "A12" accepts only a scan of "A12".
                        if (1 == mDetailBean.getOrderSource()) {
                            getEquipFacility(mDetailBean.getRegionId(), code);
                        } else {
                            if (code.equals(mDetailBean.getTargetCode())) {
                                uploadExecuteOperation(mDetailBean, orderId);
                            } else {
                                showToast("非此工单设施设备，不能执行");
                            }
                        }
                    }


                }
                break;
            case FMJOB_DEVICE_CALLBACK:
                // Picker results are applied only while a selection started from the handle popup
                // is pending.
                if (selectEquipmentOrFacility) {
                    onSelectFacilityOrEquipment(null, (FmEquipFacilityBean.EquipmentListBean) action.data1);
                }
                break;
            case FMJOB_FACILITY_CALLBACK:
                if (selectEquipmentOrFacility) {
                    onSelectFacilityOrEquipment((FacilityListBean) action.data1, null);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Resets to the first page, so initRepairResponse clears the list before adding the results.
     */
    public void refreshListData() {
        pageNumber = 1;
        getEmployeeOrderList();
    }

    public void loadMoreData() {
        // Stops when the list is empty or already holds the server total. With 20 rows of 20
        // nothing more is fetched; with 20 rows of 25, the next page is requested.
        if (CollectionUtils.isEmpty(mDataList) || mRepairTotalCount <= mDataList.size()) {
            showToast(R.string.load_all);
            // The host's refresh state is ended on this path too, as it is on every exit of a
            // request.
            endLoadEverything();
            return;
        }
        ++pageNumber;
        getEmployeeOrderList();
    }

    private void endLoadEverything() {
        if (mActivity != null) {
            mActivity.endRefreshEverything();
        }
    }

    private void getEmployeeOrderList() {
        // Changes tabIndex itself, so after the first request this fragment keeps sending 9, and
        // later checks of tabIndex see 9 rather than 5.
        if (tabIndex == EVALUATED_TAB_INDEX) {
            tabIndex = 9;
        }
        if (mContext != null) {
            // Without a network the page counter is rolled back as on a failed request. For
            // example, a load-more that moved to page 3 returns to 2, so the next attempt asks for
            // page 3 again.
            if (!NetworkUtil.isNetworkAvaliable(mContext)) {
                endLoadEverything();
                if (pageNumber > 1) {
                    --pageNumber;
                }
                ToastUtil.show(mContext, Util.getString(R.string.pc_network_none));
                return;
            }
            // The keyword is read from the host at request time and stays empty when the host is
            // not the search activity.
            String kw = "";
            if (mActivity != null) {
                kw = mActivity.keyWords;
            }
            FmRequestApi.queryOrdersByLocation(tabIndex, pageNumber, kw, new HttpRequestAbstractCallBack() {
                @Override
                public void onSuccessCallBack(String response) {
                    super.onSuccessCallBack(response);
                    // Both callbacks end the host refresh state first; only the success path
                    // parses the body.
                    endLoadEverything();
                    initRepairResponse(response);

                }

                @Override
                public void onFailureCallBack(HttpException exception, String errorMessage) {
                    super.onFailureCallBack(exception, errorMessage);
                    endLoadEverything();
                    if (pageNumber > 1) {
                        --pageNumber;
                    }
                    // The toast is skipped when the fragment has lost its activity or the activity
                    // is finishing.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        FmToast.show(errorMessage);
                    }
                }

            });
        }
    }

    /**
     * Merges a page into mDataList and tags rows through dataType: a lone type 1 placeholder when
     * nothing is listed, a trailing type 2 row once every order is loaded, otherwise every row set
     * back to type 0.
     */
    private void initRepairResponse(String response) {
        FmEmployeeOrderListBean mRepairListBean = JSON.parseObject(response, FmEmployeeOrderListBean.class);
        // A body that parses to null is reported as a failure and leaves the list and the page
        // counter as they were.
        if (mRepairListBean == null) {
            showToast(R.string.http_failure);
        } else {
            // Only the first page replaces the list; later pages append to it.
            if (pageNumber == 1) {
                mDataList.clear();
            }
            mRepairTotalCount = mRepairListBean.getTotalCount();
            List<FmEmployeeOrderBean> orderList = mRepairListBean.getOrderList();
            if (!CollectionUtils.isEmpty(orderList)) {
                mDataList.addAll(orderList);
            }

            // Example: with a total of 25, page 1 brings 20 rows, so all 20 become type 0. Page 2
            // adds 5, and since 25 >= 25 a type 2 row is appended.
            if (CollectionUtils.isEmpty(mDataList)) {
                FmEmployeeOrderBean bean = new FmEmployeeOrderBean();
                bean.setDataType(1);
                mDataList.add(bean);
            } else if (mDataList.size() >= mRepairTotalCount) {
                FmEmployeeOrderBean bean = new FmEmployeeOrderBean();
                bean.setDataType(2);
                mDataList.add(bean);
            } else {
                for (FmEmployeeOrderBean bean : mDataList) {
                    bean.setDataType(0);
                }
            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Picks the right-button action from orderStatus, orderCategory, scheduleGroupType and the
     * permission flags in FmButtonPowerDto; a row without that DTO does nothing.
     */
    private void onRightClick(FmEmployeeOrderBean orderBean) {
        if (orderBean == null) {
            return;
        }
        FmJobDetailBean.FmButtonPowerVoBean btnItem = orderBean.getFmButtonPowerDto();
        if (btnItem == null) {
            return;
        }
        int category = orderBean.getOrderCategory();
        int status = orderBean.getOrderStatus();
        String id = "" + orderBean.getOrderId();
        int scheduleGroupType = orderBean.getScheduleGroupType();
        boolean isPlan = category == 11 || category == 10;//计划单
        boolean isSpecial = category == 13;
        switch (status) {
            case 1://待接单
                // Category 13 prefers grabbing over reassigning; with neither permission nothing
                // happens.
                if (isSpecial) {
                    if (btnItem.isGrab()) {
                        grabOrder(orderBean.getOrderId() + "");
                    } else if (btnItem.isAssign()) {//转派
                        assign(orderBean);
                    }
                } else {
                    if (btnItem.isAssign()) {//转派
                        // With scheduleGroupType 4 the order is executed only when handling is
                        // allowed and its planned start has passed. Otherwise it falls back to
                        // reassigning, or to nothing when reassigning is not permitted either.
                        if (scheduleGroupType == 4) {
                            if (btnItem.isHandle() && canPerformPlanOrder(orderBean.getPlanStartTime())) {
                                executeOrder(orderBean);
                            } else {
                                assign(orderBean);
                            }
                        } else if (btnItem.isGrab()) {
                            grabOrder(orderBean.getOrderId() + "");
                        } else {
                            assign(orderBean);
                        }
                    } else {
                        if (scheduleGroupType == 4) {
                            if (btnItem.isHandle() && canPerformPlanOrder(orderBean.getPlanStartTime())) {
                                executeOrder(orderBean);
                            }
                        } else if (btnItem.isGrab()) {
                            grabOrder(orderBean.getOrderId() + "");
                        }
                    }
                }
                break;

            case 2://进行中
                // Categories 10 and 11, and any order whose orderSource is not 1, go straight to
                // executeOrder. An orderSource 1 order opens the handle popup, first fetching the
                // detail with offerInspection true when the row lacks it.
                if (isPlan) {
                    executeOrder(orderBean);//执行工单
                } else if (1 == orderBean.getOrderSource()) {
                    if (orderBean.getFmOrderDetailDto() == null) {
                        getJobDetailData(id, 2, true);
                    } else {
                        mDetailBean = orderBean.getFmOrderDetailDto();
                        orderId = id;
                        showHandleDialog();
                    }
                } else {
                    executeOrder(orderBean);
                }
                break;

            case 3: //完成
                // Without an embedded detail, the detail is fetched with status 3, which reaches
                // the same two screens through onJobDetailSuccess. With one, the order also
                // becomes the pending order seen by later events.
                if (orderBean.getFmOrderDetailDto() == null) {
                    getJobDetailData(id, 3, false);
                } else {
                    mDetailBean = orderBean.getFmOrderDetailDto();
                    orderId = id;
                    if (isPlan) {
                        startToPlanCheckedItem(mDetailBean, id);
                    } else {
                        FmActivityLauncher.openJobFinished(mContext, getIntentBean(id, mDetailBean));
                    }
                }
                break;
            case 4:
                // Status 4 opens the evaluation screen for the order id.
                FmActivityLauncher.openEvaluation(getActivity(), id);
                break;
            default:
                break;
        }

    }


    /**
     * Returns false only when planStartTime parses as milliseconds at or after the current time;
     * an empty or unparsable value allows the order. Example: start 1000, now 1500 gives 500 > 0,
     * so true; start 2000, now 1500 gives -500, so false.
     */
    private boolean canPerformPlanOrder(String planStartTime) {
        boolean canPerform = true;
        if (!TextUtils.isEmpty(planStartTime)) {
            try {
                Long starTime = Long.valueOf(planStartTime);
                Long now = System.currentTimeMillis();
                Long compare = now - starTime;
                if (compare <= 0) {
                    canPerform = false;
                }
            } catch (Exception e) {
            }
        }
        return canPerform;
    }

    /**
     * 转派
     *
     * @param orderBean
     */
    private void assign(FmEmployeeOrderBean orderBean) {
        // A null order does nothing, and without a network a toast is shown and no screen opens.
        if (orderBean == null) {
            return;
        }
        if (!NetworkUtil.isNetworkAvaliable(mContext)) {
            ToastUtil.show(mContext, Util.getString(R.string.pc_network_none));
            return;
        }
        int typeDetailId = orderBean.getOrderTypeDetailId();
        int typeId = orderBean.getOrderTypeId();
        String area = orderBean.getRegionId();
        // The worker picker gets the detail type id when it is non-zero, else the type id. For
        // example, detail 0 with type 7 sends 7, while detail 12 with type 7 sends 12.
        FmActivityLauncher.openSelectWorker(mContext, "" + orderBean.getOrderId(),
                typeDetailId == 0 ? typeId : typeDetailId, area, true, false);
    }


    /**
     * 抢单
     */
    public void grabOrder(final String orderId) {
        // The analytics event is recorded before the request, so it counts attempts, not
        // successes.
        MobclickAgent.onEvent(mContext, EventCodes.equipmentInspectionGrabOrder);
        FmRequestApi.queryOrderPhone(orderId, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                // dialogOn and dialogOff bracket the request; both end callbacks turn the dialog
                // off.
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String result) {
                dialogOff();
                showToast("抢单成功");
                // Posts FM_NOTIFY_ORDER_LIST_REFRESH with the grabbed id in data1, then opens the
                // detail screen.
                EventAction action = new EventAction(EventType.FM_NOTIFY_ORDER_LIST_REFRESH);
                action.data1 = orderId;
                EventBus.getDefault().post(action);

                FmActivityLauncher.openJobDetail(mContext, orderId);

            }

            @Override
            public void onFailureCallBack(HttpException exception, String message) {
                dialogOff();
                showToast(message);
            }
        });
    }

    /**
     * Fetches the order's detail and hands it, with the caller's status and offerInspection, to
     * onJobDetailSuccess. Status 3 leads to a result screen; otherwise offerInspection picks the
     * handle popup (true) or direct submission (false).
     */
    public void getJobDetailData(final String orderId, final int status, final boolean offerInspection) {
        FmRequestApi.queryOrderRoles(orderId, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String result) {
                dialogOff();
                onJobDetailSuccess(orderId, result, status, offerInspection);

            }

            @Override
            public void onFailureCallBack(HttpException exception, String message) {
                dialogOff();
                showToast(message);
            }


            @Override
            public void onCacheCallBack(String appCache) {
                dialogOff();
                onJobDetailSuccess(orderId, appCache, status, offerInspection);
            }
        });
    }

    private void onJobDetailSuccess(String orderId, String result, final int status, final boolean offerInspection) {
        FmJobDetailBean jobDetailBean = JSON.parseObject(result, FmJobDetailBean.class);
        // A missing detail or a null item list drops the response with no toast; an empty item
        // list still proceeds.
        if (jobDetailBean != null) {
            DetailDtoBean dtoBean = jobDetailBean.getDetailDto();
            if (dtoBean != null && dtoBean.getItemDtoList() != null) {
                int category = dtoBean.getOrderCategory();
                boolean isPlan = category == 11 || category == 10;//计划单
                if (status == 3) {
                    if (isPlan) {
                        startToPlanCheckedItem(dtoBean, orderId);
                    } else {
                        FmActivityLauncher.openJobFinished(mContext, getIntentBean(orderId, dtoBean));
                    }
                } else {
                    if (offerInspection) {
                        // The popup's options finish later through events and dialogs, so the
                        // detail and id are stored as the pending order first.
                        mDetailBean = dtoBean;
                        this.orderId = orderId;
                        showHandleDialog();
                    } else {
                        uploadExecuteOperation(dtoBean, orderId);
                    }
                }
            }
        }
    }

    /**
     * The item list goes through DataCache under "inspection_item_list". The intent carries the
     * FmOrderIntentBean under "data" and the schedule group as a string under "schedulegroup". A
     * null detail opens nothing.
     */
    private void startToPlanCheckedItem(DetailDtoBean detail, String orderId) {
        if (detail != null) {
            Intent it = new Intent(getActivity(), FmPlanOrderInspectionNewActivity.class);
            DataCache.getInstance().put("inspection_item_list", detail.getItemDtoList());
            it.putExtra("data", getIntentBean(orderId, detail));
            it.putExtra("schedulegroup", detail.getScheduleGroupType() + "");
            startActivity(it);
        }
    }

    /**
     * 执行
     */
    public void executeOrder(FmEmployeeOrderBean bean) {
        if (bean == null) {
            return;
        }
        // An order id of 0 is ignored.
        if (bean.getOrderId() != 0) {

            final String orderId = "" + bean.getOrderId();
            DetailDtoBean dtoBean = bean.getFmOrderDetailDto();
            if (dtoBean == null) {
                // Rows without an embedded detail fetch it with status 2 and offerInspection
                // false, which ends in uploadExecuteOperation instead of the screen opened below.
                getJobDetailData(orderId, 2, false);
            } else {
                String orderCode = bean.getOrderCode();
                OfflineJobManager mOfflineManager = OfflineJobManager.getInstance();
                // A finish job already saved for this order is reused, so its existing handle
                // request, if any, is kept unchanged.
                OfflineJobBean offlineJobBean = mOfflineManager.loadJob(orderId, OfflineJobBean.TYPE_FM_JOB_FINISH);
                if (offlineJobBean == null) {//如果缓存无数据，则生成新缓存
                    offlineJobBean = new OfflineJobBean();
                    offlineJobBean.setJobid(orderId);
                    offlineJobBean.setJobcode(orderCode);
                    offlineJobBean.setJobtype(OfflineJobBean.TYPE_FM_JOB_FINISH);
                    offlineJobBean.setTouserid(FmUserUtils.getUserInfo().getUserId());
                }
                if (offlineJobBean.getFmOfflineOrderRequestBean() == null) {
                    offlineJobBean.setFmOfflineOrderRequestBean(new FmOfflineOrderRequestBean());
                }
                // Request fields are filled and the job saved only when no handle request exists
                // yet; the toast appears only when saveJob reports success.
                if (offlineJobBean.getFmOfflineOrderRequestBean().getFmHandleRequestBean() == null) {
                    offlineJobBean.getFmOfflineOrderRequestBean().setFmHandleRequestBean(new FmHandleRequestBean());
                    FmOrderUserBean userBeanBase = FmUserUtils.getUserInfo();
                    FmHandleRequestBean requestBean = offlineJobBean.getFmOfflineOrderRequestBean().getFmHandleRequestBean();
                    // Integer.valueOf needs orderId to fit in an int, otherwise it throws
                    // NumberFormatException.
                    requestBean.setOrderId(Integer.valueOf(orderId));
                    requestBean.setOrderCategory(bean.getOrderCategory());
                    requestBean.setIsApp(2);
                    requestBean.setIsFm(2);
                    requestBean.setTargetId(bean.getTargetId() + "");
                    requestBean.setTargetType(bean.getTargetType());
                    requestBean.setOrganId(userBeanBase.getOrganId());
                    requestBean.setUserId(userBeanBase.getUserId());
                    requestBean.setUserName(userBeanBase.getName());
                    requestBean.setPhoneNumber(userBeanBase.getPhone());
                    requestBean.setLocationTime(TimeUtils.getTimeTamp());
                    requestBean.setScheduleGroupType(bean.getScheduleGroupType());
                    if (mOfflineManager.saveJob(offlineJobBean)) {
                        showToast(R.string.pc_promptmsg_offlinejob);
                    }
                }
                // The inspection screen opens whether or not a new job was saved.
                startToPlanCheckedItem(bean.getFmOrderDetailDto(), orderId);

            }
        }
    }


    public void uploadExecuteOperation(DetailDtoBean dtoBean, String orderId) {
        // A null detail or empty id returns before the pending order is touched.
        if (dtoBean == null || TextUtils.isEmpty(orderId)) {
            return;
        }
        // Recorded as the pending order so the JOB_SETDO events can navigate afterwards.
        this.mDetailBean = dtoBean;
        this.orderId = orderId;
        String orderCode = dtoBean.getOrderCode();
        OfflineJobManager mOfflineManager = OfflineJobManager.getInstance();
        OfflineJobBean offlineJobBean = mOfflineManager.loadJob(orderId, OfflineJobBean.TYPE_FM_JOB_FINISH);
        if (offlineJobBean == null) {//如果缓存无数据，则生成新缓存
            offlineJobBean = new OfflineJobBean();
            offlineJobBean.setJobid(orderId);
            offlineJobBean.setJobcode(orderCode);
            offlineJobBean.setJobtype(OfflineJobBean.TYPE_FM_JOB_FINISH);
            offlineJobBean.setTouserid(FmUserUtils.getUserInfo().getUserId());
        }
        if (offlineJobBean.getFmOfflineOrderRequestBean() == null) {
            offlineJobBean.setFmOfflineOrderRequestBean(new FmOfflineOrderRequestBean());
        }
        // For an order with status 3, any saved handle request is discarded and a fresh one is
        // built. Otherwise the saved one is reused and all its fields below are overwritten.
        if (dtoBean.getOrderStatus() == 3 && offlineJobBean.getFmOfflineOrderRequestBean().getFmHandleRequestBean() != null) {
            offlineJobBean.getFmOfflineOrderRequestBean().setFmHandleRequestBean(null);
        }
        FmOrderUserBean userBeanBase = FmUserUtils.getUserInfo();

        if (offlineJobBean.getFmOfflineOrderRequestBean().getFmHandleRequestBean() == null) {
            offlineJobBean.getFmOfflineOrderRequestBean().setFmHandleRequestBean(new FmHandleRequestBean());
        }
        FmHandleRequestBean requestBean = offlineJobBean.getFmOfflineOrderRequestBean().getFmHandleRequestBean();
        requestBean.setOrderId(Integer.valueOf(orderId));
        requestBean.setOrderCategory(dtoBean.getOrderCategory());
        requestBean.setIsApp(2);
        requestBean.setIsFm(2);
        requestBean.setTargetId(dtoBean.getTargetId() + "");
        requestBean.setTargetType(dtoBean.getTargetType());
        requestBean.setOrganId(userBeanBase.getOrganId());
        requestBean.setUserId(userBeanBase.getUserId());
        requestBean.setUserName(userBeanBase.getName());
        requestBean.setPhoneNumber(userBeanBase.getPhone());
        requestBean.setLocationTime(TimeUtils.getTimeTamp());
        requestBean.setScheduleGroupType(dtoBean.getScheduleGroupType());

        // This path submits the job through OfflineJobSubmitTask and does not call saveJob itself.
        new OfflineJobSubmitTask(mContext, offlineJobBean, false, 1).startSync();
    }


    /**
     * Never returns null: a null detail or empty id yields an empty FmOrderIntentBean. Otherwise
     * the id is combined with order, meter, target, type, region and group fields copied from the
     * detail.
     */
    public FmOrderIntentBean getIntentBean(String id, DetailDtoBean dtoBean) {
        FmOrderIntentBean mIntentBean;
        if (dtoBean == null || TextUtils.isEmpty(id)) {
            mIntentBean = new FmOrderIntentBean();
        } else {
            mIntentBean = new FmOrderIntentBean();
            mIntentBean.setOrderId(id);
            mIntentBean.setOrderCode(dtoBean.getOrderCode());
            mIntentBean.setIsScan(dtoBean.getIsScan());
            mIntentBean.setMeterCode(dtoBean.getMeterCode());

            mIntentBean.setMeterNewCode(dtoBean.getMeterNewCode());
            // The detail's meter new id is stored as the new equipment id.
            mIntentBean.setNewEquipmentId(dtoBean.getMeterNewId());

            mIntentBean.setTargetId(dtoBean.getTargetId());
            mIntentBean.setTargetCode(dtoBean.getTargetCode());
            mIntentBean.setTargetType(dtoBean.getTargetType());
            mIntentBean.setOrderTypeId(dtoBean.getOrderTypeId());
            mIntentBean.setOrderTypeDetailId(dtoBean.getOrderTypeDetailId());
            mIntentBean.setOrderCategory(dtoBean.getOrderCategory());

            mIntentBean.setMeterType(dtoBean.getMeterType());
            mIntentBean.setOrderTypeName(dtoBean.getOrderTypeName());
            mIntentBean.setOrderTypeDetailName(dtoBean.getOrderTypeDetailName());
            mIntentBean.setRegionId(dtoBean.getRegionId());
            mIntentBean.setRegionName(dtoBean.getRegionName());
            // The target location is stored under the plain location field.
            mIntentBean.setLocation(dtoBean.getTargetLocation());
            mIntentBean.setQrCodeRelation(dtoBean.getQrCodeRelation());
            mIntentBean.setTargetCategoryId(dtoBean.getTargetCategoryId());
            mIntentBean.setTargetName(dtoBean.getTargetName());
            mIntentBean.setGroupId(dtoBean.getGroupId());
            mIntentBean.setGroupName(dtoBean.getGroupName());

        }
        return mIntentBean;

    }

    /**
     * Last reason picked; it stays in use for later not-equipped submissions until another reason
     * is chosen.
     */
    private FmReasonNotEquipBean.ReasonNotEquipItem reasonItem;
    /**
     * Bottom popup for the pending order, rebuilt on each showHandleDialog call.
     */
    private PopupWindow handleWindow;
    /**
     * Created once and reused, so its callback always reads the current mDetailBean and orderId
     * when a remark arrives.
     */
    private NotEquipmentFmNewDialog mEquipDialog;

    /**
     * 工单处理弹窗
     */
    private void showHandleDialog() {
        // Each call builds a new bottom popup from the layout, and every option dismisses it.
        handleWindow = PopupWindowUtil.showBottomDialog(getActivity(), R.layout.dialog_fm_order_from_crm_handle_layout);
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
                // The flag is set before the scanner launches so that the QRCODE_CALLBACK handler
                // accepts the result.
                selectEquipmentOrFacility = true;
                CustomScanCodeActivity.start2ScanCodeActivity(mContext, "fmFragSearch");
                handleWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.ll_select_equip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleWindow.dismiss();
                // Opens the community picker with the flag set; the device and facility callbacks
                // act only while it stays set.
                selectEquipmentOrFacility = true;
                FmActivityLauncher.openCommunity(mContext, null);
            }
        });
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleWindow.dismiss();
            }
        });
    }

    /**
     * Set by the scan and select options, and cleared when a scan result or a selection is
     * handled; results that arrive while it is false are ignored.
     */
    public boolean selectEquipmentOrFacility;

    /**
     * 未标记设施设备,输入未标记原因
     */
    private void showNotEquipDialog() {
        if (mEquipDialog == null) {
            mEquipDialog = new NotEquipmentFmNewDialog(getActivity(), new OnDialogCallbackListener() {
                @Override
                public void onRemarkCallback(String remark) {
                    // Without a pending order the remark is dropped.
                    if (mDetailBean != null && !TextUtils.isEmpty(orderId)) {
                        String orderCode = mDetailBean.getOrderCode();
                        OfflineJobManager mOfflineManager = OfflineJobManager.getInstance();
                        OfflineJobBean offlineJobBean = mOfflineManager.loadJob(orderId, OfflineJobBean.TYPE_FM_JOB_FINISH);
                        if (offlineJobBean == null) {//如果缓存无数据，则生成新缓存
                            offlineJobBean = new OfflineJobBean();
                            offlineJobBean.setJobid(orderId);
                            offlineJobBean.setJobcode(orderCode);
                            offlineJobBean.setJobtype(OfflineJobBean.TYPE_FM_JOB_FINISH);
                            offlineJobBean.setTouserid(FmUserUtils.getUserInfo().getUserId());
                        }
                        if (offlineJobBean.getFmOfflineOrderRequestBean() == null) {
                            offlineJobBean.setFmOfflineOrderRequestBean(new FmOfflineOrderRequestBean());
                        }
                        FmOrderUserBean userBeanBase = FmUserUtils.getUserInfo();
                        // An existing handle request is kept even for orders with status 3, unlike
                        // the scan and select paths, and its fields are overwritten.
                        if (offlineJobBean.getFmOfflineOrderRequestBean().getFmHandleRequestBean() == null) {
                            offlineJobBean.getFmOfflineOrderRequestBean().setFmHandleRequestBean(new FmHandleRequestBean());
                        }
                        FmHandleRequestBean requestBean = offlineJobBean.getFmOfflineOrderRequestBean().getFmHandleRequestBean();
                        requestBean.setOrderId(Integer.valueOf(orderId));
                        requestBean.setOrderCategory(mDetailBean.getOrderCategory());
                        requestBean.setIsApp(2);
                        // Unlike the other submissions, which send isFm 2, this path sends 1
                        // together with the remark.
                        requestBean.setIsFm(1);//未标记
                        requestBean.setOrderReviewMemo(remark);//未标记原因
                        if (reasonItem != null) {
                            // The label id comes from the last reason chosen; without one, the
                            // request keeps whatever label it already held.
                            requestBean.setFmLabelId(reasonItem.getFmLabelId());
                        }
                        requestBean.setTargetId(mDetailBean.getTargetId() + "");
                        requestBean.setTargetType(mDetailBean.getTargetType());
                        requestBean.setOrganId(userBeanBase.getOrganId());
                        requestBean.setUserId(userBeanBase.getUserId());
                        requestBean.setUserName(userBeanBase.getName());
                        requestBean.setPhoneNumber(userBeanBase.getPhone());
                        requestBean.setLocationTime(TimeUtils.getTimeTamp());
                        requestBean.setScheduleGroupType(mDetailBean.getScheduleGroupType());

                        new OfflineJobSubmitTask(mContext, offlineJobBean, false, 1).startSync();

                    }

                }
            });
        }

        // The dialog is shown only while the host activity is alive and the dialog is not already
        // visible.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (mEquipDialog != null && !mEquipDialog.isShowing()) {
                mEquipDialog.show();
            }
        }
    }


    /**
     * Loads the region's equipment and facility lists so that initEquipDataResponse can match the
     * scanned code against them.
     */
    public void getEquipFacility(String regionId, final String code) {
        FmRequestApi.queryRegionDetail(regionId, new HttpRequestAbstractCallBack() {

            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String result) {
                dialogOff();
                initEquipDataResponse(code, result);
            }

            @Override
            public void onFailureCallBack(HttpException exception, String message) {
                dialogOff();
                showToast(message);
            }
        });
    }


    private void initEquipDataResponse(String code, String result) {
        FmEquipFacilityBean equipFacilityBean = JSON.parseObject(result, FmEquipFacilityBean.class);
        if (equipFacilityBean != null) {
            ArrayList<FmEquipFacilityBean.EquipmentListBean> equipmentList = equipFacilityBean.getEquipmentList();
            int size = equipmentList.size();
            FmEquipFacilityBean.EquipmentListBean equipmentBean;
            for (int i = 0; i < size; i++) {
                equipmentBean = equipmentList.get(i);
                // Matching requires the code to equal the scanned text. The first match wins, and
                // equipment is searched before facilities.
                if (code.equals(equipmentBean.getEquipmentCode())) {
                    // A viewStatus of "4" or "5" blocks the item with a toast naming its kind; any
                    // other status submits it as the new target.
                    if ("4".equals(equipmentBean.getViewStatus()) || "5".equals(equipmentBean.getViewStatus())) {
                        showToast(String.format(Util.getString(R.string.toast_fm_not_support_create_order), Util.getString(R.string.device)));
                    } else {
                        onSelectFacilityOrEquipment(null, equipmentBean);
                    }
                    return;
                }
            }

            ArrayList<FacilityListBean> facilityList = equipFacilityBean.getFacilityList();
            int size1 = facilityList.size();
            FacilityListBean facilityBean;
            for (int i = 0; i < size1; i++) {
                facilityBean = facilityList.get(i);
                if (code.equals(facilityBean.getFacilityCode())) {
                    if ("4".equals(facilityBean.getViewStatus()) || "5".equals(facilityBean.getViewStatus())) {
                        showToast(String.format(Util.getString(R.string.toast_fm_not_support_create_order), Util.getString(R.string.facility)));
                    } else {
                        onSelectFacilityOrEquipment(facilityBean, null);
                    }
                    return;
                }
            }
            // Reached only when neither list contains the code.
            showToast("没有查询到对应的设施/设备");
            dialogOff();
        } else {
            // A body that parses to null gets its own failure toast.
            showToast("获取设施设备数据失败！");
        }
    }


    /**
     * Replaces the order's target with the picked or scanned item and submits the finish job. The
     * flag is cleared even when no order is pending.
     */
    public void onSelectFacilityOrEquipment(FacilityListBean facilityBean, EquipmentListBean equipBean) {
        selectEquipmentOrFacility = false;
        if (mDetailBean != null && !TextUtils.isEmpty(orderId)) {
            String orderCode = mDetailBean.getOrderCode();
            OfflineJobManager mOfflineManager = OfflineJobManager.getInstance();
            OfflineJobBean offlineJobBean = mOfflineManager.loadJob(orderId, OfflineJobBean.TYPE_FM_JOB_FINISH);
            if (offlineJobBean == null) {//如果缓存无数据，则生成新缓存
                offlineJobBean = new OfflineJobBean();
                offlineJobBean.setJobid(orderId);
                offlineJobBean.setJobcode(orderCode);
                offlineJobBean.setJobtype(OfflineJobBean.TYPE_FM_JOB_FINISH);
                offlineJobBean.setTouserid(FmUserUtils.getUserInfo().getUserId());
            }
            if (offlineJobBean.getFmOfflineOrderRequestBean() == null) {
                offlineJobBean.setFmOfflineOrderRequestBean(new FmOfflineOrderRequestBean());
            }
            // As in uploadExecuteOperation, an order with status 3 starts from a fresh handle
            // request.
            if (mDetailBean.getOrderStatus() == 3 && offlineJobBean.getFmOfflineOrderRequestBean().getFmHandleRequestBean() != null) {
                offlineJobBean.getFmOfflineOrderRequestBean().setFmHandleRequestBean(null);
            }
            FmOrderUserBean userBeanBase = FmUserUtils.getUserInfo();

            if (offlineJobBean.getFmOfflineOrderRequestBean().getFmHandleRequestBean() == null) {
                offlineJobBean.getFmOfflineOrderRequestBean().setFmHandleRequestBean(new FmHandleRequestBean());
            }
            FmHandleRequestBean requestBean = offlineJobBean.getFmOfflineOrderRequestBean().getFmHandleRequestBean();
            requestBean.setOrderId(Integer.valueOf(orderId));
            requestBean.setOrderCategory(mDetailBean.getOrderCategory());
            requestBean.setIsApp(2);
            requestBean.setIsFm(2);
            requestBean.setTargetId(mDetailBean.getTargetId() + "");
            requestBean.setTargetType(mDetailBean.getTargetType());
            requestBean.setOrganId(userBeanBase.getOrganId());
            requestBean.setUserId(userBeanBase.getUserId());
            requestBean.setUserName(userBeanBase.getName());
            requestBean.setPhoneNumber(userBeanBase.getPhone());
            requestBean.setLocationTime(TimeUtils.getTimeTamp());
            requestBean.setScheduleGroupType(mDetailBean.getScheduleGroupType());
            // Equipment sets target type 2 and a facility sets type 1; if both are passed, the
            // facility wins because it is applied last.
            if (equipBean != null) {
                requestBean.setTargetId(equipBean.getEquipmentId());
                requestBean.setTargetType(2);
            }
            if (facilityBean != null) {
                requestBean.setTargetId(facilityBean.getFacilityId());
                requestBean.setTargetType(1);
            }

            new OfflineJobSubmitTask(mContext, offlineJobBean, false, 1).startSync();
        }
    }

    /**
     * Removes only the first row whose order id string equals the given id and leaves
     * mRepairTotalCount unchanged; the adapter is refreshed even when nothing matched.
     */
    public void removeItemByOrderId(String orderId) {
        if (!TextUtils.isEmpty(orderId) && !CollectionUtils.isEmpty(mDataList)) {
            FmEmployeeOrderBean deleteBean = null;
            for (FmEmployeeOrderBean bean : mDataList) {
                if (bean != null && orderId.equals(String.valueOf(bean.getOrderId()))) {
                    deleteBean = bean;
                    break;
                }
            }
            if (deleteBean != null) {
                mDataList.remove(deleteBean);
            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }

    }
}
