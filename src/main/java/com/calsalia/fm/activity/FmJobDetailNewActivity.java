/*
 * Shows one work order's detail in two tabs (info and follow-up) and turns the user's actions on
 * it into offline job submissions. getData reads the order id and QR code from the intent. It then
 * loads the detail through WorkOrderService, or, when the network is down, takes a cached "detail"
 * entry from DataCache. onJobDetailSuccess parses the JSON and calls initData, which extracts the
 * fields, builds the pager once or refreshes the fragments, and prepares the offline job bean.
 * Scans, equipment or facility choices, replies and reasons fill the handle or reply beans inside
 * that offline job and submit it with startOfflineJob. Event-bus results then reload the detail or
 * adjust the fragments' buttons.
 */
package com.calsalia.fm.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.calsalia.fm.R;
import com.calsalia.fm.adapter.NewFmJobDetialNewAdapter;
import com.calsalia.fm.bean.FmReasonNotEquipBean;
import com.calsalia.fm.bean.OfflineJobBean;
import com.calsalia.fm.bean.fmbean.BaseFmOrderReviewBean;
import com.calsalia.fm.bean.fmbean.FacilityListBean;
import com.calsalia.fm.bean.fmbean.FmEquipFacilityBean;
import com.calsalia.fm.bean.fmbean.FmHandleRequestBean;
import com.calsalia.fm.bean.fmbean.FmJobDetailBean;
import com.calsalia.fm.bean.fmbean.FmMeterReadBean;
import com.calsalia.fm.bean.fmbean.FmOfflineOrderRequestBean;
import com.calsalia.fm.bean.fmbean.FmReplyRequestBean;
import com.calsalia.fm.bean.fmbean.FmSelectReasonBean;
import com.calsalia.fm.constant.EventCodes;
import com.calsalia.fm.fragment.FmOrderFollowFragment;
import com.calsalia.fm.fragment.FmOrderInfoFragment;
import com.calsalia.fm.offline.api.OfflineJobManager;
import com.calsalia.fm.service.WorkOrderService;
import com.calsalia.fm.support.DataCache;
import com.calsalia.fm.utils.FmUserUtils;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.net.NetWorkUtils;
import com.selvevio.plugin.common.library.user.FmOrderUserBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.UserReportUtils;
import com.selvevio.plugin.common.library.widget.tablayout.TabLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 报事工单详情
 */
public class FmJobDetailNewActivity extends QdBaseActivity implements View.OnClickListener, WorkOrderService.OrderActionListener{



    /*初始参数*/
    private String orderId;

    /*基础数据*/
    private FmJobDetailBean mFmJobdetailBean;
    /**
     * Detail DTO taken from the loaded bean; target, region, schedule group and item list are all
     * read from it, so it stays null until a detail with a DTO has arrived.
     */
    private FmJobDetailBean.DetailDtoBean mReportDetails;
    private String mJobCode;
    /**
     * Order category; 16 adds an extra review entry, and 10 or 11 leads to the inspection form
     * after execution.
     */
    private int mJobType;
    /**
     * Set from the order status on each load, and forced to 3 locally when an offline execution
     * succeeds.
     */
    private int mJobState;
    private int mSourceSystem; /*标识工单来源*/
    private List<BaseFmOrderReviewBean> mList; /*操作记录*/
    private int mMeterReadTotalCount;  /*抄表历史记录条数*/
    /**
     * Grows with every meter-read result received; it is never cleared in this class.
     */
    private List<FmMeterReadBean.OrderDataListBean> mMeterReadList = new ArrayList<>(); /*抄表历史记录*/

    /*分页相关*/
    private NewFmJobDetialNewAdapter mAdapter;
    private List<Fragment> mFragments = new ArrayList<>();
    private FmOrderInfoFragment infoFragment;
    private FmOrderFollowFragment followFragment;
    /**
     * Lets the pager and fragments be created only on the first successful load; later loads push
     * the new bean into the existing fragments.
     */
    private boolean isFirstInitalize = true;


    /*提交数据*/
    private OfflineJobBean mOfflineJobBean;
    /**
     * Points at the handle bean inside mOfflineJobBean's request, so setting fields here changes
     * what startOfflineJob submits; null until initJobDo runs.
     */
    private FmHandleRequestBean mFmHandleRequestBean;
    /**
     * The same list object as the offline request's reply list, so adding a reply here puts it
     * into the submitted job.
     */
    private List<FmReplyRequestBean> mJobReplyRequestList;

    //qr 传递参数 设施or设备使用
    private String qrCode;
    /**
     * Consumed by the QR, device and facility events: each acts only while this is true and then
     * resets it, so one selection handles one event.
     */
    public boolean selectEquipmentOrFacility = false;//是否选择设备或者设施

    //数据请求
    private WorkOrderService mRequestService;
    /**
     * Set by FMJOB_NOTEQUIP_REASON_CALLBACK and read by doNotEquipDialogCallback, so the reason
     * must be chosen before that callback runs.
     */
    private FmReasonNotEquipBean.ReasonNotEquipItem reasonItem;

    private boolean mCanRefreshJobList = false;

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fm_jobdetial_new);
        // The service reports results back to this activity through the OrderActionListener
        // methods, such as onJobDetailSuccess.
        mRequestService = new WorkOrderService(mContext, this);
    }

    @Override
    protected void initView() {
        initTitleView(getString(R.string.fm_order_detail));
        mTabLayout = (TabLayout) findViewById(R.id.tab_detial_tabLayout);
        mViewPager = (ViewPager) findViewById(R.id.vp_detial_viewPager);
    }

    /**
     * The detail is cached under the order id before the fragments are created, because they
     * receive only the order id.
     */
    private void initTabLayout() {
        DataCache.getInstance().put(orderId, mFmJobdetailBean);
        infoFragment = FmOrderInfoFragment.newInstance(orderId);
        followFragment = FmOrderFollowFragment.newInstance(orderId);

        //添加fragment
        mFragments.add(infoFragment);

        //添加转发
        mFragments.add(followFragment);


        // Tabs come from the adapter when setupWithViewPager runs, so the fragment list must be
        // complete before this.
        mAdapter = new NewFmJobDetialNewAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        //填充名字
        if(null != mTabLayout && null != mTabLayout.getTabAt(0) && null != mTabLayout.getTabAt(1) ){
            // Titles are set only after setupWithViewPager has created the tabs; the null checks
            // skip naming if fewer than two tabs exist.
            mTabLayout.getTabAt(0).setText(getString(R.string.fm_order_info));
            mTabLayout.getTabAt(1).setText(getString(R.string.fm_order_follow));
            mTabLayout.getTabAt(0).select();

        }

    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
    }


    @Override
    protected void getData() {
        // Intent extras "orderId" and "qrcode" drive the whole screen; with an empty order id
        // nothing is loaded.
        Intent intent = getIntent();
        if (null != intent) {
            orderId = intent.getStringExtra("orderId");
            qrCode = intent.getStringExtra("qrcode");
        }

        // Business type is recorded for user reports here and reset to empty in onDestroy.
        UserReportUtils.saveBusinessType(ReportBusinessType.NewFM.name());
        if (!TextUtils.isEmpty(orderId)) {
            // Offline with a cached detail, the entry is used and removed so it serves only one
            // screen; otherwise the detail is requested from the server.
            if (!NetWorkUtils.isNetOK(this) && DataCache.getInstance().get("detail") != null){
                mFmJobdetailBean = (FmJobDetailBean) DataCache.getInstance().get("detail");
                DataCache.getInstance().remove("detail");
                initData();
            }else {
                //请求详情数据
                mRequestService.loadJobDetail(orderId);
            }
        }
    }


    @Override
    public void onJobDetailSuccess(String data) {
        // Results that arrive after the activity has started finishing are dropped, so views are
        // not touched.
        if (isFinishing()) {
            return;
        }

        // If parsing yields null or a bean without a detail DTO, initData shows the no-message
        // toast instead.
        mFmJobdetailBean = JSON.parseObject(data, FmJobDetailBean.class);

        initData();
    }

    /**
     * mList is rebuilt from scratch on each call, so repeated reloads do not stack review entries.
     */
    private void initData() {
        //处理操作记录
        mList = new ArrayList<>();

        if (mFmJobdetailBean != null && mFmJobdetailBean.getDetailDto() != null) {

            //抽取报事详情
            mReportDetails = mFmJobdetailBean.getDetailDto();

            //抽取操作记录
            List<FmJobDetailBean.DetailDtoBean.OrderReviewDtoListBean> orderReviewDtoListBean = mFmJobdetailBean.getDetailDto().getOrderReviewDtoList();

            // orderReviewDtoListBean is added only when the detail carries a review list.
            mList.clear();
            if (orderReviewDtoListBean != null) {
                mList.addAll(orderReviewDtoListBean);
            }

            //处理Tab部分
            mJobCode = mReportDetails.getOrderCode();
            // Code and category are stored before the tab and offline steps below, which read
            // them.
            mJobType = mReportDetails.getOrderCategory();

            //抄表工单在操作记录中加入一条数据
            if (mJobType == 16)
                mList.add(new BaseFmOrderReviewBean());

            mJobState = mReportDetails.getOrderStatus();
            mSourceSystem = mReportDetails.getOrderSource();

            // The first successful load builds the tabs; refreshes caused by events update both
            // fragments in place.
            if (isFirstInitalize) {
                //初始化Tab
                initTabLayout();
                isFirstInitalize = false;
            } else {
               if( null != infoFragment ) {
                   infoFragment.setData(mFmJobdetailBean,orderId);
               }

                if( null != followFragment ){
                    followFragment.setData(mFmJobdetailBean);
                }
            }

            // This runs last because it uses the order id, job code and report details set above.
            initOffLineData();
        } else {
            showToast(R.string.nomessage);
        }
    }


    /**
     * 抄表历史记录
     */
    public void onMeterOrderDataSuccess(String data) {
        // A null result or an empty data list shows a toast and leaves the lists unchanged.
        FmMeterReadBean meterReadBean = JSON.parseObject(data, FmMeterReadBean.class);
        if (meterReadBean == null || CollectionUtils.isEmpty(meterReadBean.getOrderDataList())) {
            showToast(R.string.nomessage);
            return;
        }

        List<FmMeterReadBean.OrderDataListBean> orderDataList = meterReadBean.getOrderDataList();

        // The total from the response is kept apart from the list size.
        mMeterReadTotalCount = meterReadBean.getTotal();

        mMeterReadList.addAll(orderDataList);
        mList.addAll(mMeterReadList);
    }


    @Override
    public void onSelectFacility(FacilityListBean bean) {
        // initJobDo must run first so the handle bean exists; facilities are sent with target type
        // 1 and equipment with 2.
        initJobDo();
        initEquipmentOrFacility(bean.getFacilityId(), 1);
    }

    @Override
    public void onSelectEquip(FmEquipFacilityBean.EquipmentListBean bean) {
        initJobDo();
        initEquipmentOrFacility(bean.getEquipmentId(), 2);
    }



    @Override
    public void onClick(View v) {
        // A null view is ignored; only the title back button is handled.
        if (v == null) {
            return;
        }
        switch (v.getId()) {

            case R.id.back_title:
                finish();
                break;
        }
    }

    /**
     * 初始化离线工单OffLine
     */
    private void initOffLineData() {

        // Reuses a saved finish-type job for this order if one exists; otherwise a new one is
        // created for the current user.
        mOfflineJobBean = OfflineJobManager.getInstance().loadJob(orderId, OfflineJobBean.TYPE_FM_JOB_FINISH);
        if (mOfflineJobBean == null) {
            mOfflineJobBean = new OfflineJobBean();
            mOfflineJobBean.setJobid(orderId);
            mOfflineJobBean.setJobcode(mJobCode);
            mOfflineJobBean.setJobtype(OfflineJobBean.TYPE_FM_JOB_FINISH);
            mOfflineJobBean.setTouserid(FmUserUtils.getUserInfo().getUserId());
        }


        // Request and reply list are made non-null so later code can add to them without checks.
        if (mOfflineJobBean.getFmOfflineOrderRequestBean() == null) {
            mOfflineJobBean.setFmOfflineOrderRequestBean(new FmOfflineOrderRequestBean());
        }
        if (mOfflineJobBean.getFmOfflineOrderRequestBean().getFmReplyRequestBeans() == null) {
            mOfflineJobBean.getFmOfflineOrderRequestBean().setFmReplyRequestBeans(new ArrayList<FmReplyRequestBean>());
        }

        // For order status 3 any stored handle request is dropped, so the next initJobDo starts
        // from a fresh bean.
        if (mReportDetails.getOrderStatus() == 3) {
            if (mOfflineJobBean.getFmOfflineOrderRequestBean().getFmHandleRequestBean() != null) {
                mOfflineJobBean.getFmOfflineOrderRequestBean().setFmHandleRequestBean(null);
            }
        }

        // Aliases the request's reply list so doReplyDilaogCallback appends to the submitted data.
        mJobReplyRequestList = mOfflineJobBean.getFmOfflineOrderRequestBean().getFmReplyRequestBeans();
    }

    /**
     * 执行各种操作
     */

    public void initJobDo() {
        // Needs initOffLineData and the report details to be set first; Integer.valueOf throws
        // NumberFormatException if the order id is not numeric.
        FmOrderUserBean bean = FmUserUtils.getUserInfo();
        if (mOfflineJobBean.getFmOfflineOrderRequestBean().getFmHandleRequestBean() == null) {
            mOfflineJobBean.getFmOfflineOrderRequestBean().setFmHandleRequestBean(new FmHandleRequestBean());
        }
        mFmHandleRequestBean = mOfflineJobBean.getFmOfflineOrderRequestBean().getFmHandleRequestBean();

        // Refills every field on each call, so values left over from a stored draft are
        // overwritten.
        mFmHandleRequestBean.setOrderId(Integer.valueOf(orderId));
        mFmHandleRequestBean.setOrderCategory(mJobType);
        // Defaults are 2; doNotEquipDialogCallback sets isFm to 1, and the offline execute
        // callback checks that value.
        mFmHandleRequestBean.setIsApp(2);
        mFmHandleRequestBean.setIsFm(2);
        // Target defaults to the order's own target; initEquipmentOrFacility replaces it with the
        // chosen item.
        mFmHandleRequestBean.setTargetId(mReportDetails.getTargetId());
        mFmHandleRequestBean.setTargetType(mReportDetails.getTargetType());
        mFmHandleRequestBean.setOrganId(bean.getOrganId());
        mFmHandleRequestBean.setUserId(bean.getUserId());
        mFmHandleRequestBean.setUserName(bean.getName());
        mFmHandleRequestBean.setPhoneNumber(bean.getPhone());
        // The location time records when this action was prepared.
        mFmHandleRequestBean.setLocationTime(TimeUtils.getTimeTamp());
        mFmHandleRequestBean.setScheduleGroupType(mReportDetails.getScheduleGroupType());
    }

    /**
     * 更新对象信息
     */
    private void initEquipmentOrFacility(String targetId, int targetType) {
        // mFmHandleRequestBean must already exist, so callers run initJobDo first; mode 1 submits
        // the handle request.
        mFmHandleRequestBean.setTargetId(targetId);
        mFmHandleRequestBean.setTargetType(targetType);
        //更新执行数据
        mRequestService.startOfflineJob(mOfflineJobBean, 1);
    }

    /**
     * 回复
     */
    public void doReplyDilaogCallback(FmReplyRequestBean requestBean) {
        // The bean is added before its fields are set; since the list holds the same object, the
        // order id and time still reach the submitted job, which is sent in mode 2.
        mJobReplyRequestList.add(requestBean);
        requestBean.setOrderId(Integer.valueOf(orderId));
        requestBean.setLocationTime(TimeUtils.getTimeTamp());
        mRequestService.startOfflineJob(mOfflineJobBean, 2);
    }


    /**
     * 维修意见
     */
    public void doNotEquipDialogCallback(String tag) {
        // reasonItem must be non-null here; the free-text tag becomes the review memo and isFm
        // becomes 1.
        initJobDo();
        mFmHandleRequestBean.setIsFm(1);
        mFmHandleRequestBean.setOrderReviewMemo(tag);
        mFmHandleRequestBean.setFmLabelId(reasonItem.getFmLabelId());
        mRequestService.startOfflineJob(mOfflineJobBean, 1);
    }


    /*---------------------------------事件回调------------------------*/


    @Override
    protected void onEventBusListener(EventAction action) {
        // Each event type either refreshes the detail, submits a job, or updates the fragment
        // views.
        switch (action.getType()) {
            case DIALOG_ON:
                dialogOn();
                break;
            case DIALOG_OFF:
            // These three share handling: a String payload in data1 is shown as a toast, then the
            // loading dialog is closed.
            case SUCCESS:
            case FAIL:
                Object obj = action.getData1();
                if (obj != null) {
                    if (obj instanceof String) {
                        showToast((String) obj);
                    }
                }
                dialogOff();
                break;

            case FMJOB_WORKER_CALLBACK:
                // data2 is unboxed to int; only type 1 triggers a reload.
                int type = (int) action.getData2();
                if (1 == type) {
                    //更新人员信息
                    mRequestService.loadJobDetail(orderId);
                }
                break;
            case QRCODE_CALLBACK:
                // Handled only for scans started from the info fragment while a selection is
                // pending; the flag is cleared before validation, so a bad scan needs a new
                // selection.
                if ("fmFragOrderInfo".equals(action.data1) && selectEquipmentOrFacility) {
                    selectEquipmentOrFacility = false;
                    String code = (String) action.data3;
                    if (StringUtils.isNull(code)) {
                        showToast("扫码结果为空");
                        return;
                    }
                    // For source 1 the code is looked up in the order's region; for other sources
                    // it must equal the order's target code exactly.
                    if (1 == mSourceSystem) {
                        mRequestService.queryEquipFacility(mReportDetails.getRegionId(), code);
                    } else {
                        if (code.equals(mReportDetails.getTargetCode())) {
                            initJobDo();
                            mRequestService.startOfflineJob(mOfflineJobBean, 1);
                        } else {
                            showToast("非此工单设施设备，不能执行");
                        }
                    }
                }
                break;
            case FMJOB_DEVICE_CALLBACK:
                if (selectEquipmentOrFacility) {
                    // data1 is cast directly to an equipment item; the target type used is 2.
                    FmEquipFacilityBean.EquipmentListBean item = (FmEquipFacilityBean.EquipmentListBean) action.data1;
                    initJobDo();
                    initEquipmentOrFacility(item.getEquipmentId(), 2);
                    //更新设备
                    selectEquipmentOrFacility = false;
                }
                break;

            case FMJOB_FACILITY_CALLBACK:
                if (selectEquipmentOrFacility) {
                    //更新设施
                    FacilityListBean item = (FacilityListBean) action.data1;
                    initJobDo();
                    initEquipmentOrFacility(item.getFacilityId(), 1);
                    selectEquipmentOrFacility = false;
                }
                break;
            case FmJOB_TRANS:
                //重新获取详情
                mRequestService.loadJobDetail(orderId);
                break;
            case FMJOB_REASON_CALLBACK:  // 原因回调
                // Acts only when the info fragment asked for a reason change, and clears that
                // request first so one reason is applied once.
                if (infoFragment.getChangeReason()) {
                    infoFragment.setChangeReason(false);
                    FmSelectReasonBean.OrderTypeInfoBean.OrderTypeListBean reasonBean = (FmSelectReasonBean.OrderTypeInfoBean.OrderTypeListBean) action.data2;
                    if (reasonBean == null || StringUtils.isNull(reasonBean.getOrderTypeId())) {
                        showToast(getString(R.string.fm_order_detail_noreason));
                        return;
                    }
                    MobclickAgent.onEvent(mContext, EventCodes.equipmentInspectionSelectReason);
                    mRequestService.updateReasonSubclass(orderId, reasonBean.getOrderTypeId());
                }
                break;
            case JOB_SETDO_CALLBACK:
                showToast("执行成功");
                //从新获取工单详情
                mRequestService.loadJobDetail(orderId);
                // After an online execution, categories 10 and 11 go on to the inspection form.
                if (mJobType == 10 || mJobType == 11) {
                    intentToPlanIns();
                }
                break;
            case JOB_SETDO_OFFLINE_CALLBACK:
                // No reload follows an offline execution, so the state is set locally and the
                // buttons are changed here.
                mJobState = 3;

                // On the isFm 1 path, all action and reply buttons are hidden and setJobState is
                // skipped.
                if (mFmHandleRequestBean.getIsFm() == 1) {
                    infoFragment.getTvRight().setVisibility(View.GONE);
                    infoFragment.getTvLeft().setVisibility(View.GONE);
                    followFragment.getTvReply().setVisibility(View.GONE);
                    break;
                }
                // Categories 10 and 11 relabel the buttons for execute and forward and open the
                // inspection form; the others offer finish.
                if (mJobType == 10 || mJobType == 11) {
                    infoFragment.getTvRight().setText(getString(R.string.fm_order_info_excute));
                    infoFragment.getTvLeft().setText("转发");
                    intentToPlanIns();
                } else {
                    infoFragment.getTvRight().setText(getString(R.string.over));
                }
                infoFragment.setJobState(mJobState);
                break;
            case OVER_JOB:
                //重新获取工单详情
                mRequestService.loadJobDetail(orderId);
                break;
            // An offline finish closes the screen.
            case JOB_OVER_OFFLINE_CALLBACK:
                finish();
                break;
            case JOB_REPLY_CALLBACK:
                mRequestService.loadJobDetail(orderId);

                break;
            case SEND_IMG_BEANS: //图片回传
                // If the payload is not a List, imgBeans stays null and nothing is attached;
                // attachments go only to a reply dialog that is showing.
                List imgBeans = null;
                try {
                    imgBeans = (List) action.data1;
                } catch (Exception e) {

                }
                if (null != imgBeans && null != followFragment.getReplyNewDialog() && followFragment.getReplyNewDialog().isShowing()) {
                    followFragment.getReplyNewDialog().setAttachments(imgBeans);
                }
                break;

            case FMJOB_NOTEQUIP_REASON_CALLBACK:
                if (action.data1 != null) {
                    // Keeps the chosen reason for doNotEquipDialogCallback and shows its name in
                    // the info fragment.
                    reasonItem = (FmReasonNotEquipBean.ReasonNotEquipItem) action.data1;
                    infoFragment.setDialogReason(reasonItem.getCauseTypeName());
                }
                break;

            case FM_EVALUATION_FINISH:
                // Reloads the detail after an evaluation finishes.
                if (mRequestService != null) {
                    mRequestService.loadJobDetail(orderId);
                }
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Picked photos come back in "photos"; only request code 1111 with an existing reply
        // dialog adds them as attachments.
        if (resultCode == Activity.RESULT_OK && data != null) {
            List paths = data.getParcelableArrayListExtra("photos");
            if (paths != null && !paths.isEmpty()) {
                if (requestCode == 1111 && followFragment.getReplyNewDialog() != null) {
                    followFragment.getReplyNewDialog().addAttachments(paths);
                }
            }

        }
    }

    /**
     * 点击执行前往填写巡检记录表
     */
    private void intentToPlanIns() {
        // The inspection item list travels through the DataCache key "inspection_item_list"
        // instead of the intent; the QR code is forwarded only if it is non-empty.
        Intent intent = new Intent(this, FmPlanOrderInspectionNewActivity.class);
        DataCache.getInstance().put("inspection_item_list", mReportDetails.getItemDtoList());
        intent.putExtra("data", infoFragment.getIntentBean());
        // The schedule group is sent as a string built by concatenation.
        intent.putExtra("schedulegroup", mReportDetails.getScheduleGroupType() + "");
        if( null != qrCode && !TextUtils.isEmpty(qrCode)){
            intent.putExtra("qrcode",qrCode);
        }
        startActivity(intent);
    }

    /*---------------------------------get------------------------*/

    public OfflineJobBean getOfflineJobBean() {
        // Null until the first detail load has run initOffLineData.
        return mOfflineJobBean;
    }

    public WorkOrderService getFmRequestService() {
        return mRequestService;
    }

    public FmHandleRequestBean getFmHandleRequestBean() {
        // Null until initJobDo has run.
        return mFmHandleRequestBean;
    }

    @Override
    protected void onDestroy() {
        // Setting "detail" to null makes the offline branch in getData fall back to a network
        // load.
        DataCache.getInstance().put("detail", null);
        super.onDestroy();
        // The report business type is reset after the base activity's destroy.
        UserReportUtils.saveBusinessType("");
    }

    public String getQrCode() {
        // The scanned code from the launching intent; null when it was not supplied.
        return qrCode;
    }
}
