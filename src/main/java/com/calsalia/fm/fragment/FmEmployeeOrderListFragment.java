/*
 * Shows one tab of the current employee's work orders in a paged RecyclerView and drives the
 * action behind each row's buttons. Fragment arguments pick the tab, and getData calls
 * refreshListData. getEmployeeOrderList then either queries the server page by page or, when
 * offline, fills the list from SyncPlanCache. initRepairResponse and loadCacheData add a synthetic
 * marker row when the list is empty or fully loaded. Row buttons go through assign, grabOrder,
 * executeOrder or a detail fetch. Orders that need a target check keep their detail in mDetailBean
 * and orderId, show a bottom sheet, and finish in EventBus callbacks (scan, pick, reason) that
 * build an OfflineJobBean and submit it with OfflineJobSubmitTask.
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
import com.calsalia.fm.activity.FmOrderListActivity;
import com.calsalia.fm.activity.FmPlanOrderInspectionNewActivity;
import com.calsalia.fm.adapter.FmEmployeeOrderListAdapter;
import com.calsalia.fm.api.FmRequestApi;
import com.calsalia.fm.bean.FmReasonNotEquipBean;
import com.calsalia.fm.bean.OfflineJobBean;
import com.calsalia.fm.bean.fmbean.FacilityListBean;
import com.calsalia.fm.bean.fmbean.FmEmployeeOrderBean;
import com.calsalia.fm.bean.fmbean.FmEmployeeOrderListBean;
import com.calsalia.fm.bean.fmbean.FmEquipFacilityBean;
import com.calsalia.fm.bean.fmbean.FmHandleRequestBean;
import com.calsalia.fm.bean.fmbean.FmJobDetailBean;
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
 * Description 工作台单据
 */

public class FmEmployeeOrderListFragment extends QdBaseFragment {
    /**
     * Tab 5 is never sent as is. getEmployeeOrderList rewrites tabIndex to 9 before querying the
     * server or the cache.
     */
    private static final int EVALUATED_TAB_INDEX = 5;
    //Tab Index
    private int tabIndex;

    /**
     * Page to request, counted from 1. It is reset to 1 on refresh, raised by loadMoreData, and
     * lowered again when a later page fails to load.
     */
    private int pageNumber;
    private RecyclerView mRlData;
    private FmEmployeeOrderListAdapter mAdapter;
    /**
     * Rows behind mAdapter, which holds this same list, so every change here must be followed by
     * notifyDataSetChanged. Besides real orders it may hold one synthetic marker row: dataType 1
     * means empty, dataType 2 means all loaded.
     */
    private List<FmEmployeeOrderBean> mDataList;
    /**
     * Total order count from the last successful server page. It is compared with mDataList.size()
     * to decide whether more pages exist. Offline loads reuse whatever value the last online
     * response left here, or 0 if there was none.
     */
    private int mRepairTotalCount;
    // 宿主Activity
    private FmOrderListActivity mActivity;
    /**
     * Created on first use and then reused. Its callback therefore reads mDetailBean, orderId and
     * reasonItem when the user submits, not when the dialog was built.
     */
    private NotEquipmentFmNewDialog mEquipDialog;
    // 未设备原因
    private FmReasonNotEquipBean.ReasonNotEquipItem reasonItem;
    /**
     * Bottom sheet built by showHandleDialog; each of its options dismisses it.
     */
    private PopupWindow handleWindow;
    /**
     * Id of the order whose handling flow is in progress, paired with mDetailBean. onRightClick,
     * onJobDetailSuccess and uploadExecuteOperation set both. The two execute callbacks clear
     * both.
     */
    private String orderId;
    /**
     * True only while a scan or manual pick started from the handle sheet is pending. The scan and
     * selection callbacks ignore results while it is false. It is reset on first use, so one
     * request consumes one result.
     */
    public boolean selectEquipmentOrFacility;
    /**
     * Detail of the order being handled across asynchronous steps. While it is null the execute,
     * scan and submit callbacks do nothing.
     */
    private FmJobDetailBean.DetailDtoBean mDetailBean;

    @Override
    protected int getQdContentView() {
        return R.layout.frag_fm_employee_order_list;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity is kept only when it is an FmOrderListActivity. Otherwise mActivity stays
        // null and endLoadEverything has no effect.
        if (activity instanceof FmOrderListActivity) {
            mActivity = (FmOrderListActivity) activity;
        }
    }

    @Override
    protected void onQdCreated(Bundle bundle) {
        // 获取参数
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            // A missing argument bundle and a missing "flag" key both fall back to tab 1.
            tabIndex = mBundle.getInt("flag", 1);
        } else {
            tabIndex = 1;
        }
        // 初始化参数
        pageNumber = 1;
        mDataList = new ArrayList<>();
        // The adapter is built here around the still empty list so that setListener can attach it.
        // The last argument is true only on tab 0.
        mAdapter = new FmEmployeeOrderListAdapter(getActivity(), mDataList, tabIndex == 0);
    }

    @Override
    protected void initView() {
        mRlData = (RecyclerView) findViewById(R.id.rl_data);
    }

    @Override
    protected void setListener() {
        // 设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRlData.setLayoutManager(layoutManager);
        // 设置adapter
        mRlData.setAdapter(mAdapter);
        // Row callbacks: tapping a row opens its detail, the left button assigns, and the right
        // button runs the status-dependent action in onRightClick.
        mAdapter.setOnClickListener(new FmEmployeeOrderListAdapter.OnClickListener() {
            @Override
            public void onClickItem(FmEmployeeOrderBean mBean) {
                if (null != mBean) {
                    // For category 13 the cached detail is cleared before the detail screen opens.
                    if (mBean.getOrderCategory() == 13) {
                        // 清空缓存的详情数据
                        DataCache.getInstance().put("detail", null);
                    } else {
                        FmJobDetailBean detailBean = null;
                        boolean isCheckTab = (tabIndex == 1 || tabIndex == 2 || tabIndex == 3);
                        // A detail bean is built from the row only when offline, on tabs 1 to 3,
                        // and the row carries both its detail and its button permissions. In every
                        // other case null is cached, so detail from an earlier tap is never
                        // reused.
                        if (!NetWorkUtils.isNetOK(mContext) && isCheckTab && mBean.getFmOrderDetailDto() != null
                                && mBean.getFmButtonPowerDto() != null) {
                            detailBean = new FmJobDetailBean();
                            detailBean.setDetailDto(mBean.getFmOrderDetailDto());
                            detailBean.setFmButtonPowerVo(mBean.getFmButtonPowerDto());
                        }
                        DataCache.getInstance().put("detail", detailBean);
                    }
                    // 进入详情
                    FmActivityLauncher.openJobDetail(mContext, String.valueOf(mBean.getOrderId()));
                }
            }

            @Override
            public void onClickLeftBtn(FmEmployeeOrderBean mBean) {
                assign(mBean);
            }

            @Override
            public void onClickRightBtn(FmEmployeeOrderBean mBean) {
                onRightClick(mBean);
            }
        });
    }

    @Override
    protected void getData() {
        refreshListData();
    }

    @Override
    protected void onEventBusListener(EventAction action) {
        super.onEventBusListener(action);
        // Events from other screens. The execute, scan and selection cases depend on mDetailBean
        // and orderId set earlier by onRightClick, onJobDetailSuccess or uploadExecuteOperation.
        switch (action.type) {
            case FM_REFRESH_ORDER_LIST:
                refreshListData();
                break;
            case JOB_SETDO_CALLBACK:
                // Online execute result: category 13 reopens the detail screen and other
                // categories open the inspection screen. The state is then cleared, so a repeated
                // event does nothing.
                if (mDetailBean != null) {
                    showToast("执行成功");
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
                if (mDetailBean != null) {
                    // Offline execute result: category 13 opens the finished screen with a bean
                    // from getIntentBean, not the detail screen. Other categories still go to
                    // inspection.
                    if (mDetailBean.getOrderCategory() == 13) {
                        FmActivityLauncher.openJobFinished(mContext, getIntentBean(orderId, mDetailBean));
                    } else {
                        startToPlanCheckedItem(mDetailBean, orderId);
                    }
                    mDetailBean = null;
                    orderId = null;
                }
                break;
            case FMJOB_NOTEQUIP_REASON_CALLBACK: // 选择未设备原因
                if (action.data1 != null) {
                    // The reason is kept so that the not-equipment dialog's submit can copy its
                    // label id. The dialog's text is updated only if the dialog already exists.
                    reasonItem = (FmReasonNotEquipBean.ReasonNotEquipItem) action.data1;
                    if (mEquipDialog != null && reasonItem != null) {
                        mEquipDialog.setReason(reasonItem.getCauseTypeName());
                    }
                }
                break;
            case QRCODE_CALLBACK: // 扫码结果
                // Only scans started with this fragment's tag are handled, and only while a
                // selection is pending for a known order.
                if ("fmFragEmployeeList".equals((String) action.data1)) {
                    if (selectEquipmentOrFacility && mDetailBean != null && !TextUtils.isEmpty(orderId)) {
                        // The flag is cleared before the result is checked, so an empty or
                        // mismatched scan still ends the request.
                        selectEquipmentOrFacility = false;
                        String result = (String) action.data3;
                        if (StringUtils.isNull(result)) {
                            showToast("扫码结果为空");
                            return;
                        }
                        // For order source 1, the scanned code is looked up in the region's
                        // equipment and facility lists. Any other source accepts only an exact
                        // match with the order's own target code, and then uploads immediately.
                        if (1 == mDetailBean.getOrderSource()) {
                            getEquipFacility(mDetailBean.getRegionId(), result);
                        } else {
                            if (result.equals(mDetailBean.getTargetCode())) {
                                uploadExecuteOperation(mDetailBean, orderId);
                            } else {
                                showToast("非此工单设施设备，不能执行");
                            }
                        }
                    }
                }
                break;
            case FMJOB_DEVICE_CALLBACK: // 选择设备
                // A manual pick is applied only if this fragment started it from the handle sheet.
                // Otherwise events meant for other screens are ignored.
                if (selectEquipmentOrFacility) {
                    onSelectFacilityOrEquipment(null, (FmEquipFacilityBean.EquipmentListBean) action.data1);
                }
                break;
            case FMJOB_FACILITY_CALLBACK: // 选择设施
                if (selectEquipmentOrFacility) {
                    onSelectFacilityOrEquipment((FacilityListBean) action.data1, null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 刷新列表数据
     */
    public void refreshListData() {
        // Starting again at page 1 makes initRepairResponse clear the list before adding rows.
        pageNumber = 1;
        getEmployeeOrderList();
    }

    /**
     * 加载更多数据
     */
    public void loadMoreData() {
        // 判断是否有更多数据
        if (!CollectionUtils.isEmpty(mDataList) && mRepairTotalCount > mDataList.size()) {
            pageNumber++;
            getEmployeeOrderList();
        } else {
            showToast(R.string.load_all);
            // Stops the host activity's refresh and load indicators even though no request was
            // made.
            endLoadEverything();
        }
    }

    private void endLoadEverything() {
        if (mActivity != null) {
            mActivity.endRefreshEverything();
        }
    }

    /**
     * 获取当前列表数据
     */
    private void getEmployeeOrderList() {
        // The remap writes to the field itself, so tabIndex stays 9 from the first load onward.
        if (tabIndex == EVALUATED_TAB_INDEX) {
            tabIndex = 9;
        }
        if (mContext != null) {
            // Offline: a toast is shown and the cached orders for the tab replace the list.
            // pageNumber is not used.
            if (!NetworkUtil.isNetworkAvaliable(mContext)) {
                ToastUtil.show(mContext, Util.getString(R.string.pc_network_none));
                loadCacheData(tabIndex);
            } else {
                FmRequestApi.queryFilteredOrders(tabIndex, pageNumber, new HttpRequestAbstractCallBack() {
                    @Override
                    public void onSuccessCallBack(String resultBean) {
                        super.onSuccessCallBack(resultBean);
                        // The indicator stops before parsing, so it ends even if the response
                        // cannot be read.
                        endLoadEverything();
                        initRepairResponse(resultBean);
                    }

                    @Override
                    public void onFailureCallBack(HttpException error, String msg) {
                        super.onFailureCallBack(error, msg);
                        endLoadEverything();
                        // A failed later page undoes the increment from loadMoreData, so the next
                        // load asks for the same page again. Page 1 is never lowered below 1.
                        if (pageNumber > 1) {
                            pageNumber--;
                        }
                        // The toast is shown only while the host activity is alive.
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            FmToast.show(msg);
                        }
                    }
                });
            }
        }
    }

    /**
     * 初始化维修工单列表数据
     *
     * @param resultBean 结果
     */
    private void initRepairResponse(String resultBean) {
        // If parsing returns null, the existing rows stay as they were.
        FmEmployeeOrderListBean singleBean = JSON.parseObject(resultBean, FmEmployeeOrderListBean.class);
        if (singleBean == null) {
            showToast(R.string.http_failure);
            return;
        }
        // Page 1 replaces the list; later pages append to it.
        if (pageNumber == 1) {
            mDataList.clear();
        }
        mRepairTotalCount = singleBean.getTotalCount();
        List<FmEmployeeOrderBean> orderList = singleBean.getOrderList();
        if (!CollectionUtils.isEmpty(orderList)) {
            mDataList.addAll(orderList);
        }
        // Example, assuming 20 rows per page and a total of 45. After page 1 there are 20 rows, so
        // every row gets dataType 0. After page 3 there are 45 rows, so a dataType 2 marker is
        // appended. An empty result gives a single dataType 1 row.
        if (CollectionUtils.isEmpty(mDataList)) {
            FmEmployeeOrderBean mBean = new FmEmployeeOrderBean();
            mBean.setDataType(1);
            mDataList.add(mBean);
        } else {
            boolean isLoadEverything = (mDataList.size() >= mRepairTotalCount);
            // 有数据,判断是否加载完毕
            if (isLoadEverything) {
                FmEmployeeOrderBean mBean = new FmEmployeeOrderBean();
                mBean.setDataType(2);
                mDataList.add(mBean);
            } else {
                for (FmEmployeeOrderBean bean : mDataList) {
                    bean.setDataType(0);
                }
            }
        }

        if (null != mAdapter) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 加载离线缓存数据
     *
     * @param position position
     */
    private void loadCacheData(int position) {
        // The cached orders replace the whole list, so the offline view is always a single page.
        List<FmEmployeeOrderBean> orders = SyncPlanCache.loadEmployeeOrders(position);
        mDataList.clear();
        if (!CollectionUtils.isEmpty(orders)) {
            mDataList.addAll(orders);
        }
        if (CollectionUtils.isEmpty(mDataList)) {
            FmEmployeeOrderBean mBean = new FmEmployeeOrderBean();
            mBean.setDataType(1);
            mDataList.add(mBean);
        } else {
            // This comparison uses mRepairTotalCount from the last online response. If there was
            // none it is 0, so any non-empty cached list gets the all-loaded marker.
            boolean isLoadEverything = (mDataList.size() >= mRepairTotalCount);
            // 有数据,判断是否加载完毕
            if (isLoadEverything) {
                FmEmployeeOrderBean mBean = new FmEmployeeOrderBean();
                mBean.setDataType(2);
                mDataList.add(mBean);
            } else {
                for (FmEmployeeOrderBean bean : mDataList) {
                    bean.setDataType(0);
                }
            }
        }
        if (null != mAdapter) {
            mAdapter.notifyDataSetChanged();
        }
        endLoadEverything();
    }

    /**
     * 右边点击事件
     *
     * @param mBean Bean
     */
    private void onRightClick(FmEmployeeOrderBean mBean) {
        // Rows without button permissions get no action at all.
        if (mBean == null || mBean.getFmButtonPowerDto() == null) {
            return;
        }
        int orderCategory = mBean.getOrderCategory();
        int orderStatus = mBean.getOrderStatus();
        String orderId = "" + mBean.getOrderId();
        int scheduleGroupType = mBean.getScheduleGroupType();
        FmJobDetailBean.FmButtonPowerVoBean fmButtonPowerDto = mBean.getFmButtonPowerDto();
        // Categories 10 and 11 count as check orders and 13 is treated separately. All other
        // categories take the non-check paths below.
        boolean isCheckOrder = (orderCategory == 11 || orderCategory == 10) ? true : false;
        boolean isEquipOrder = (orderCategory == 13) ? true : false;
        switch (orderStatus) {
            case 1: // 待领取
                // For category 13 while waiting: grab wins over assign when both are allowed, and
                // nothing happens when neither is allowed.
                if (isEquipOrder) {
                    if (fmButtonPowerDto.isGrab()) {
                        grabOrder("" + mBean.getOrderId());
                    } else if (fmButtonPowerDto.isAssign()) {
                        assign(mBean); // 指派
                    }
                } else {
                    if (fmButtonPowerDto.isAssign()) {
                        // Schedule group 4 is executed directly when the user may handle it and
                        // its planned start has passed. Otherwise it falls back to assign.
                        if (scheduleGroupType == 4) {
                            if (fmButtonPowerDto.isHandle() && canPerformPlanOrder(mBean.getPlanStartTime())) {
                                executeOrder(mBean);
                            } else {
                                assign(mBean); // 指派
                            }
                        } else {
                            if (fmButtonPowerDto.isGrab()) {
                                grabOrder("" + mBean.getOrderId());
                            } else {
                                assign(mBean); // 指派
                            }
                        }
                    } else {
                        // Without assign permission the same checks are made, but nothing happens
                        // when they fail.
                        if (scheduleGroupType == 4) {
                            if (fmButtonPowerDto.isHandle() && canPerformPlanOrder(mBean.getPlanStartTime())) {
                                executeOrder(mBean);
                            }
                        } else {
                            if (fmButtonPowerDto.isGrab()) {
                                grabOrder("" + mBean.getOrderId());
                            }
                        }
                    }
                }
                break;
            case 2:// 执行中
                if (isCheckOrder) {
                    executeOrder(mBean);
                } else {
                    // Non-check orders from source 1 need a target decision. If the row lacks the
                    // detail it is fetched with showHandle true, which leads to the same handle
                    // sheet shown here.
                    if (1 == mBean.getOrderSource()) {
                        if (mBean.getFmOrderDetailDto() == null) {
                            getJobDetailData(orderId, 2, true);
                        } else {
                            mDetailBean = mBean.getFmOrderDetailDto();
                            this.orderId = orderId;
                            showHandleDialog();
                        }
                    } else {
                        executeOrder(mBean);
                    }

                }
                break;
            case 3:// 已完成
                // Completed orders: check orders open inspection and the others open the finished
                // screen. A missing detail is fetched first, and onJobDetailSuccess makes the same
                // choice for action 3.
                if (mBean.getFmOrderDetailDto() == null) {
                    getJobDetailData(orderId, 3, false);
                } else {
                    mDetailBean = mBean.getFmOrderDetailDto();
                    this.orderId = orderId;
                    if (isCheckOrder) {
                        startToPlanCheckedItem(mDetailBean, orderId);
                    } else {
                        FmActivityLauncher.openJobFinished(mContext, getIntentBean(orderId, mDetailBean));
                    }
                }
                break;
            case 4: // 已评价
                FmActivityLauncher.openEvaluation(getActivity(), orderId);
                break;
            default:
                break;
        }

    }

    /**
     * Returns false only when planTime parses as epoch milliseconds at or after the current time.
     * An empty or unparsable value allows execution. Example: a plan time one hour ahead gives a
     * negative difference, so the result is false.
     */
    private boolean canPerformPlanOrder(String planTime) {
        boolean isCanPerform = true;
        if (!TextUtils.isEmpty(planTime)) {
            try {
                Long tempTimeMillis = Long.valueOf(planTime);
                if (System.currentTimeMillis() - tempTimeMillis <= 0) {
                    isCanPerform = false;
                }
            } catch (Exception e) {

            }
        }
        return isCanPerform;
    }

    /**
     * 记录点击分派工单流程
     *
     * @param mBean 数据
     */
    private void assign(FmEmployeeOrderBean mBean) {
        // Needs the network. The worker picker gets the detail type id when it is non-zero and the
        // type id otherwise.
        if (mBean != null) {
            if (!NetworkUtil.isNetworkAvaliable(mContext)) {
                ToastUtil.show(mContext, Util.getString(R.string.pc_network_none));
            } else {
                FmActivityLauncher.openSelectWorker(mContext, ("" + mBean.getOrderId()),
                        mBean.getOrderTypeDetailId() != 0 ? mBean.getOrderTypeDetailId() : mBean.getOrderTypeId(),
                        mBean.getRegionId(), true, false);
            }
        }
    }

    /**
     * 抢单流程
     *
     * @param orderId 工单ID
     */
    public void grabOrder(final String orderId) {
        // Records an analytics event before the grab request is sent.
        MobclickAgent.onEvent(mContext, EventCodes.equipmentInspectionGrabOrder);

        // On success a refresh event carrying the order id is posted for other lists, then the
        // detail screen opens. On failure only the server message is shown.
        FmRequestApi.queryOrderPhone(orderId, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String resultBean) {
                dialogOff();
                showToast("抢单成功");
                EventAction<String> action = new EventAction<>(EventType.FM_NOTIFY_ORDER_LIST_REFRESH);
                action.data1 = orderId;
                EventBus.getDefault().post(action);
                FmActivityLauncher.openJobDetail(mContext, orderId);
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                dialogOff();
                showToast(msg);
            }
        });
    }

    /**
     * 获取工单信息
     */
    public void getJobDetailData(String orderId, int action, boolean showHandle) {
        // Both a network success and a cached response go to onJobDetailSuccess with the same
        // action and showHandle values.
        FmRequestApi.queryOrderRoles(orderId, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String resultBean) {
                dialogOff();
                FmEmployeeOrderListFragment.this.onJobDetailSuccess(orderId, resultBean, action, showHandle);
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                dialogOff();
                showToast(msg);
            }

            @Override
            public void onCacheCallBack(String resultBean) {
                dialogOff();
                FmEmployeeOrderListFragment.this.onJobDetailSuccess(orderId, resultBean, action, showHandle);
            }
        });
    }

    /**
     * Does nothing unless both the detail and its item list parse. Action 3 opens the completed
     * view by category. Otherwise showHandle either shows the handle sheet after storing the
     * detail and id, or uploads the execution at once.
     */
    private void onJobDetailSuccess(String orderId, String resultBean, int action, boolean showHandle) {
        FmJobDetailBean dataBean = JSON.parseObject(resultBean, FmJobDetailBean.class);
        if (dataBean != null) {
            FmJobDetailBean.DetailDtoBean orderDetailDto = dataBean.getDetailDto();
            if (orderDetailDto != null && orderDetailDto.getItemDtoList() != null) {
                int orderCategory = orderDetailDto.getOrderCategory();
                boolean isCheckOrder = (orderCategory == 11 || orderCategory == 10) ? true : false;
                if (action == 3) { // 已完成
                    if (isCheckOrder) {
                        startToPlanCheckedItem(orderDetailDto, orderId);
                    } else {
                        FmActivityLauncher.openJobFinished(mContext, getIntentBean(orderId, orderDetailDto));
                    }
                } else {
                    if (showHandle) {
                        mDetailBean = orderDetailDto;
                        this.orderId = orderId;
                        showHandleDialog();
                    } else {
                        uploadExecuteOperation(orderDetailDto, orderId);
                    }
                }
            }
        }
    }

    /**
     * The item list travels through DataCache under "inspection_item_list", not in the intent. The
     * intent carries the intent bean and the schedule group type as a string.
     */
    private void startToPlanCheckedItem(FmJobDetailBean.DetailDtoBean orderDetailDto, String orderId) {
        if (orderDetailDto != null) {
            Intent intent = new Intent(getActivity(), FmPlanOrderInspectionNewActivity.class);
            DataCache.getInstance().put("inspection_item_list", orderDetailDto.getItemDtoList());
            FmOrderIntentBean mBean = getIntentBean(orderId, orderDetailDto);
            intent.putExtra("data", mBean);
            intent.putExtra("schedulegroup", "" + orderDetailDto.getScheduleGroupType());
            startActivity(intent);
        }
    }

    /**
     * 执行工单
     *
     * @param mBean 工单数据
     */
    public void executeOrder(FmEmployeeOrderBean mBean) {
        // Rows with no id (0) are ignored.
        if (mBean == null || mBean.getOrderId() == 0) {
            return;
        }
        // 执行流程
        String orderId = "" + mBean.getOrderId();
        // Without a detail on the row, it is fetched and uploaded directly by onJobDetailSuccess,
        // skipping the offline save below.
        if (mBean.getFmOrderDetailDto() == null) {
            getJobDetailData(orderId, 2, false);
        } else {
            String orderCode = mBean.getOrderCode();
            // A saved finish job for this order is reused so earlier offline work is kept.
            // Otherwise a new one is created for the current user.
            OfflineJobBean mJobBean = OfflineJobManager.getInstance().loadJob(orderId, OfflineJobBean.TYPE_FM_JOB_FINISH);

            if (mJobBean == null) {
                mJobBean = new OfflineJobBean();
                mJobBean.setJobid(orderId);
                mJobBean.setJobcode(orderCode);// 离线工单显示工单号
                mJobBean.setJobtype(OfflineJobBean.TYPE_FM_JOB_FINISH);
                mJobBean.setTouserid(FmUserUtils.getUserInfo().getUserId());
            }
            if (mJobBean.getFmOfflineOrderRequestBean() == null) {
                mJobBean.setFmOfflineOrderRequestBean(new FmOfflineOrderRequestBean());
            }
            // 工单由待执行变为执行中
            if (mJobBean.getFmOfflineOrderRequestBean().getFmHandleRequestBean() == null) {
                // The handle request is filled only when it is absent, so a request that was
                // already saved keeps its original time and user. saveJob stores the new one and a
                // toast confirms it.
                mJobBean.getFmOfflineOrderRequestBean().setFmHandleRequestBean(new FmHandleRequestBean());
                FmOrderUserBean userInfo = FmUserUtils.getUserInfo();
                FmHandleRequestBean mHandleBean = mJobBean.getFmOfflineOrderRequestBean().getFmHandleRequestBean();
                mHandleBean.setOrderId(Integer.valueOf(orderId));
                mHandleBean.setOrderCategory(mBean.getOrderCategory());
                mHandleBean.setIsApp(2);//1-客户端请求；2-Fm客户端请求
                mHandleBean.setIsFm(2);//1-异常单(关闭工单)；2-通单(关闭抢单)
                mHandleBean.setTargetId("" + mBean.getTargetId());//设施设备id
                mHandleBean.setTargetType(mBean.getTargetType());//1-设施；2-设备
                mHandleBean.setOrganId(userInfo.getOrganId());
                mHandleBean.setUserId(userInfo.getUserId());
                mHandleBean.setUserName(userInfo.getName());
                mHandleBean.setPhoneNumber(userInfo.getPhone());
                mHandleBean.setLocationTime(TimeUtils.getTimeTamp());//操作工单时时间戳
                mHandleBean.setScheduleGroupType(mBean.getScheduleGroupType());//计划类型
                if (OfflineJobManager.getInstance().saveJob(mJobBean)) {
                    showToast(R.string.pc_promptmsg_offlinejob);
                }
            }

            // The inspection screen opens whether or not a new job was saved.
            startToPlanCheckedItem(mBean.getFmOrderDetailDto(), orderId);
        }
    }

    /**
     * 执行操作上传
     *
     * @param orderDetailDto 工单Bean
     */
    public void uploadExecuteOperation(FmJobDetailBean.DetailDtoBean orderDetailDto, String orderId) {
        if (orderDetailDto == null || TextUtils.isEmpty(orderId)) {
            return;
        }
        // The detail and id are stored so that the execute callback events can continue the flow
        // after the submit.
        this.mDetailBean = orderDetailDto;
        this.orderId = orderId;

        String orderCode = orderDetailDto.getOrderCode();

        OfflineJobBean mJobBean = OfflineJobManager.getInstance().loadJob(orderId, OfflineJobBean.TYPE_FM_JOB_FINISH);

        if (mJobBean == null) {
            mJobBean = new OfflineJobBean();
            mJobBean.setJobid(orderId);
            mJobBean.setJobcode(orderCode);// 离线工单显示工单号
            mJobBean.setJobtype(OfflineJobBean.TYPE_FM_JOB_FINISH);
            mJobBean.setTouserid(FmUserUtils.getUserInfo().getUserId());
        }
        if (mJobBean.getFmOfflineOrderRequestBean() == null) {
            mJobBean.setFmOfflineOrderRequestBean(new FmOfflineOrderRequestBean());
        }
        // 状态为3时清除已有的处理请求
        if (orderDetailDto.getOrderStatus() == 3) {
            // Status 3 discards any saved handle request so a fresh one is built. For other
            // statuses the saved request is reused, but every field below is overwritten.
            if (mJobBean.getFmOfflineOrderRequestBean().getFmHandleRequestBean() != null) {
                mJobBean.getFmOfflineOrderRequestBean().setFmHandleRequestBean(null);
            }
        }
        FmOrderUserBean userInfo = FmUserUtils.getUserInfo();
        if (mJobBean.getFmOfflineOrderRequestBean().getFmHandleRequestBean() == null) {
            mJobBean.getFmOfflineOrderRequestBean().setFmHandleRequestBean(new FmHandleRequestBean());
        }
        FmHandleRequestBean mHandleBean = mJobBean.getFmOfflineOrderRequestBean().getFmHandleRequestBean();
        mHandleBean.setOrderId(Integer.valueOf(orderId));
        mHandleBean.setOrderCategory(orderDetailDto.getOrderCategory());
        mHandleBean.setIsApp(2);//1-客户端请求；2-Fm客户端请求
        mHandleBean.setIsFm(2);//1-异常单(关闭工单)；2-通单(关闭抢单)
        mHandleBean.setTargetId("" + orderDetailDto.getTargetId());//设施设备id
        mHandleBean.setTargetType(orderDetailDto.getTargetType());//1-设施；2-设备
        mHandleBean.setOrganId(userInfo.getOrganId());
        mHandleBean.setUserId(userInfo.getUserId());
        mHandleBean.setUserName(userInfo.getName());
        mHandleBean.setPhoneNumber(userInfo.getPhone());
        mHandleBean.setLocationTime(TimeUtils.getTimeTamp());//操作工单时时间戳
        mHandleBean.setScheduleGroupType(orderDetailDto.getScheduleGroupType());//计划类型

        // The job is handed straight to OfflineJobSubmitTask without being saved through
        // OfflineJobManager first, unlike in executeOrder.
        OfflineJobSubmitTask job = new OfflineJobSubmitTask(mContext, mJobBean, false, 1);
        job.startSync();
    }

    public FmOrderIntentBean getIntentBean(String orderId, FmJobDetailBean.DetailDtoBean orderDetailDto) {
        FmOrderIntentBean mBean;
        // Copies the detail fields the follow-up screens need. A null detail or empty id gives an
        // empty bean rather than null, so callers need no null check.
        if (orderDetailDto != null && !TextUtils.isEmpty(orderId)) {
            mBean = new FmOrderIntentBean();
            mBean.setOrderId(orderId);
            mBean.setOrderCode(orderDetailDto.getOrderCode());
            mBean.setIsScan(orderDetailDto.getIsScan());
            mBean.setMeterCode(orderDetailDto.getMeterCode());
            mBean.setMeterNewCode(orderDetailDto.getMeterNewCode());
            mBean.setNewEquipmentId(orderDetailDto.getMeterNewId());
            mBean.setTargetId(orderDetailDto.getTargetId());
            mBean.setTargetCode(orderDetailDto.getTargetCode());
            mBean.setTargetType(orderDetailDto.getTargetType());
            mBean.setOrderTypeId(orderDetailDto.getOrderTypeId());
            mBean.setOrderTypeDetailId(orderDetailDto.getOrderTypeDetailId());
            mBean.setOrderCategory(orderDetailDto.getOrderCategory());
            mBean.setMeterType(orderDetailDto.getMeterType());
            mBean.setOrderTypeName(orderDetailDto.getOrderTypeName());
            mBean.setOrderTypeDetailName(orderDetailDto.getOrderTypeDetailName());
            mBean.setRegionId(orderDetailDto.getRegionId());
            mBean.setRegionName(orderDetailDto.getRegionName());
            mBean.setLocation(orderDetailDto.getTargetLocation());
            mBean.setQrCodeRelation(orderDetailDto.getQrCodeRelation());
            mBean.setTargetCategoryId(orderDetailDto.getTargetCategoryId());
            mBean.setTargetName(orderDetailDto.getTargetName());
            mBean.setGroupId(orderDetailDto.getGroupId());
            mBean.setGroupName(orderDetailDto.getGroupName());
        } else {
            mBean = new FmOrderIntentBean();
        }
        return mBean;
    }

    /**
     * 显示处理方式选择对话框
     */
    private void showHandleDialog() {
        // Four options: the not-equipment dialog, scanning, manual picking, or cancel. Scanning
        // and picking set selectEquipmentOrFacility so that the matching EventBus result is
        // accepted.
        handleWindow = PopupWindowUtil.showBottomDialog(getActivity(), R.layout.dialog_fm_order_from_crm_handle_layout);
        final View contentView = handleWindow.getContentView();
        contentView.findViewById(R.id.ll_mark_not_equip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleWindow.dismiss();
                // 标记未到设备
                showNotEquipDialog();
            }
        });
        contentView.findViewById(R.id.ll_scan_equip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 扫描设施设备二维码
                selectEquipmentOrFacility = true;
                // The scan is tagged "fmFragEmployeeList", which the QRCODE_CALLBACK case checks
                // before using the result.
                CustomScanCodeActivity.start2ScanCodeActivity(mContext, "fmFragEmployeeList");
                handleWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.ll_select_equip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleWindow.dismiss();
                // 手动选择设施设备
                selectEquipmentOrFacility = true;
                // The picked target comes back through FMJOB_DEVICE_CALLBACK or
                // FMJOB_FACILITY_CALLBACK and is passed to onSelectFacilityOrEquipment.
                FmActivityLauncher.openCommunity(mContext, null);
            }
        });
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleWindow.dismiss();
            }
        });
    }

    /**
     * 展示未设备对话框
     */
    private void showNotEquipDialog() {
        // Built only once, so later calls just show the existing dialog again.
        if (mEquipDialog == null) {
            mEquipDialog = new NotEquipmentFmNewDialog(getActivity(), new OnDialogCallbackListener() {
                @Override
                public void onRemarkCallback(String remark) {
                    // Reads the pending order at submit time. If the flow has already been
                    // cleared, the remark is dropped.
                    if (mDetailBean == null || TextUtils.isEmpty(orderId)) {
                        return;
                    }
                    String orderCode = mDetailBean.getOrderCode();
                    OfflineJobBean jobBean = OfflineJobManager.getInstance().loadJob(orderId, OfflineJobBean.TYPE_FM_JOB_FINISH);
                    if (jobBean == null) {
                        jobBean = new OfflineJobBean();
                        jobBean.setJobid(orderId);
                        jobBean.setJobcode(orderCode);// 离线工单显示工单号
                        jobBean.setJobtype(OfflineJobBean.TYPE_FM_JOB_FINISH);
                        jobBean.setTouserid(FmUserUtils.getUserInfo().getUserId());
                    }
                    if (jobBean.getFmOfflineOrderRequestBean() == null) {
                        jobBean.setFmOfflineOrderRequestBean(new FmOfflineOrderRequestBean());
                    }
                    FmOrderUserBean userInfo = FmUserUtils.getUserInfo();
                    if (jobBean.getFmOfflineOrderRequestBean().getFmHandleRequestBean() == null) {
                        jobBean.getFmOfflineOrderRequestBean().setFmHandleRequestBean(new FmHandleRequestBean());
                    }
                    FmHandleRequestBean mHandleBean = jobBean.getFmOfflineOrderRequestBean().getFmHandleRequestBean();
                    mHandleBean.setOrderId(Integer.valueOf(orderId));
                    mHandleBean.setOrderCategory(mDetailBean.getOrderCategory());
                    mHandleBean.setIsApp(2);//1-客户端请求；2-Fm客户端请求
                    // Unlike the other submit paths, isFm is 1 here, and the remark and the chosen
                    // reason label are added.
                    mHandleBean.setIsFm(1);//1-异常单(关闭工单)；2-通单(关闭抢单)
                    mHandleBean.setOrderReviewMemo(remark);
                    // The reason is optional. Without one, no label id is set, or a label id kept
                    // from an earlier saved request is left as it was.
                    if (reasonItem != null) {
                        mHandleBean.setFmLabelId(reasonItem.getFmLabelId());
                    }
                    mHandleBean.setTargetId("" + mDetailBean.getTargetId());//设施设备id
                    mHandleBean.setTargetType(mDetailBean.getTargetType());//1-设施；2-设备
                    mHandleBean.setOrganId(userInfo.getOrganId());
                    mHandleBean.setUserId(userInfo.getUserId());
                    mHandleBean.setUserName(userInfo.getName());
                    mHandleBean.setPhoneNumber(userInfo.getPhone());
                    mHandleBean.setLocationTime(TimeUtils.getTimeTamp());//操作工单时时间戳
                    mHandleBean.setScheduleGroupType(mDetailBean.getScheduleGroupType());//计划类型
                    //上传
                    OfflineJobSubmitTask job = new OfflineJobSubmitTask(mContext, jobBean, false, 1);
                    job.startSync();
                }
            });
        }
        // The dialog is shown only if the activity is alive and the dialog is not already showing.
        if (getActivity() != null
                && !getActivity().isFinishing() && mEquipDialog != null && !mEquipDialog.isShowing()) {
            mEquipDialog.show();
        }
    }

    /**
     * 获取对应的设备/设施列表
     */
    public void getEquipFacility(String regionId, final String result) {
        // Used only for scans on orders from source 1. The scanned text is matched against this
        // region's lists in initEquipDataResponse.
        FmRequestApi.queryRegionDetail(regionId, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String resultBean) {
                dialogOff();
                initEquipDataResponse(result, resultBean);
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                dialogOff();
                showToast(msg);
            }

        });
    }

    private void initEquipDataResponse(String result, String resultBean) {
        FmEquipFacilityBean mBean = JSON.parseObject(resultBean, FmEquipFacilityBean.class);
        if (mBean != null) {
            ArrayList<FmEquipFacilityBean.EquipmentListBean> list = mBean.getEquipmentList();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                FmEquipFacilityBean.EquipmentListBean subBean = list.get(i);
                // Matching requires the code to equal the scanned text. Equipment is searched
                // before facilities.
                if (result.equals(subBean.getEquipmentCode())) {
                    // A matched target with viewStatus "4" or "5" is rejected with a toast, and
                    // the search stops there in both lists.
                    if ("4".equals(subBean.getViewStatus()) || "5".equals(subBean.getViewStatus())) { // 废拆
                        showToast(String.format(Util.getString(R.string.toast_fm_not_support_create_order),
                                Util.getString(R.string.device)));
                    } else {
                        onSelectFacilityOrEquipment(null, subBean);
                    }
                    return;
                }
            }
            ArrayList<FacilityListBean> facilityList = mBean.getFacilityList();
            int sizeFacility = facilityList.size();
            for (int j = 0; j < sizeFacility; j++) {
                FacilityListBean subBean = facilityList.get(j);
                if (result.equals(subBean.getFacilityCode())) {
                    if ("4".equals(subBean.getViewStatus()) || "5".equals(subBean.getViewStatus())) {// 废拆
                        showToast(String.format(Util.getString(R.string.toast_fm_not_support_create_order),
                                Util.getString(R.string.facility)));
                    } else {
                        onSelectFacilityOrEquipment(subBean, null);
                    }
                    return;
                }
            }
            // The scanned code matched no equipment and no facility in the region.
            showToast("没有查询到对应的设施/设备");
            dialogOff();
        } else {
            showToast("获取设施设备数据失败！");
        }
    }


    /**
     * 选中设施/设备
     */
    public void onSelectFacilityOrEquipment(FacilityListBean facility, FmEquipFacilityBean.EquipmentListBean equip) {
        // The pending-selection flag is cleared first, so later selection events are ignored even
        // when no order is pending.
        selectEquipmentOrFacility = false;
        if (mDetailBean == null || TextUtils.isEmpty(orderId)) {
            return;
        }
        String orderCode = mDetailBean.getOrderCode();

        OfflineJobBean mJobBean = OfflineJobManager.getInstance().loadJob(orderId, OfflineJobBean.TYPE_FM_JOB_FINISH);

        if (mJobBean == null) {
            mJobBean = new OfflineJobBean();
            mJobBean.setJobid(orderId);
            mJobBean.setJobcode(orderCode);// 离线工单显示工单号
            mJobBean.setJobtype(OfflineJobBean.TYPE_FM_JOB_FINISH);
            mJobBean.setTouserid(FmUserUtils.getUserInfo().getUserId());
        }
        if (mJobBean.getFmOfflineOrderRequestBean() == null) {
            mJobBean.setFmOfflineOrderRequestBean(new FmOfflineOrderRequestBean());
        }
        // 状态为3时清除已有的处理请求
        if (mDetailBean.getOrderStatus() == 3) {
            if (mJobBean.getFmOfflineOrderRequestBean().getFmHandleRequestBean() != null) {
                mJobBean.getFmOfflineOrderRequestBean().setFmHandleRequestBean(null);
            }
        }
        FmOrderUserBean userInfo = FmUserUtils.getUserInfo();
        if (mJobBean.getFmOfflineOrderRequestBean().getFmHandleRequestBean() == null) {
            mJobBean.getFmOfflineOrderRequestBean().setFmHandleRequestBean(new FmHandleRequestBean());
        }
        FmHandleRequestBean mHandleBean = mJobBean.getFmOfflineOrderRequestBean().getFmHandleRequestBean();
        mHandleBean.setOrderId(Integer.valueOf(orderId));
        mHandleBean.setOrderCategory(mDetailBean.getOrderCategory());
        mHandleBean.setIsApp(2);//1-客户端请求；2-Fm客户端请求
        mHandleBean.setIsFm(2);//1-异常单(关闭工单)；2-通单(关闭抢单)
        mHandleBean.setTargetId("" + mDetailBean.getTargetId());//设施设备id
        mHandleBean.setTargetType(mDetailBean.getTargetType());//1-设施；2-设备
        mHandleBean.setOrganId(userInfo.getOrganId());
        mHandleBean.setUserId(userInfo.getUserId());
        mHandleBean.setUserName(userInfo.getName());
        mHandleBean.setPhoneNumber(userInfo.getPhone());
        mHandleBean.setLocationTime(TimeUtils.getTimeTamp());//操作工单时时间戳
        mHandleBean.setScheduleGroupType(mDetailBean.getScheduleGroupType());//计划类型
        // The chosen target replaces the order's own target id and type: equipment sets type 2 and
        // facility sets type 1. If both are passed, the facility wins because it is applied last.
        if (equip != null) {
            mHandleBean.setTargetId(equip.getEquipmentId());
            mHandleBean.setTargetType(2);
        }
        if (facility != null) {
            mHandleBean.setTargetId(facility.getFacilityId());
            mHandleBean.setTargetType(1);
        }
        //提交离线任务
        OfflineJobSubmitTask job = new OfflineJobSubmitTask(mContext, mJobBean, false, 1);
        job.startSync();
    }


    /**
     * 删除单个item
     *
     * @param orderId 工单ID
     */
    public void removeItemByOrderId(String orderId) {
        // Removes only the first row whose id matches. The loop breaks right after the removal so
        // the for-each does not continue over a changed list.
        if (TextUtils.isEmpty(orderId) || CollectionUtils.isEmpty(mDataList)) {
            return;
        }
        for (FmEmployeeOrderBean mBean : mDataList) {
            if (mBean != null && orderId.equals(String.valueOf(mBean.getOrderId()))) {
                mDataList.remove(mBean);
                break;
            }
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
