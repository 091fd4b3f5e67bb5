/*
 * Loads one elevator order by the orderId extra and fills the text fields, the record list and the
 * action buttons from the response. getData runs again after a successful grab and after the
 * handle, reply and finish events, and initResponse rebuilds the screen each time from the data
 * kept in mDetail. Handle and reply build request entities and pass them to OfflineJobUploader.
 * Forward, finish and the fault record link open other screens with an EvJobIntentBean copied from
 * the order. Every action except back waits until mDetail has been loaded.
 */
package com.calsalia.property.elevetor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.calsalia.property.R;
import com.calsalia.property.business.offline.bean.EvOfflineJobBean;
import com.calsalia.property.business.offline.bean.OfflineJobBean;
import com.calsalia.property.business.offline.webrequest.OfflineJobUploader;
import com.calsalia.property.elevetor.adapter.MaintainJobAdapter;
import com.calsalia.property.elevetor.adapter.RepairJobAdapter;
import com.calsalia.property.elevetor.api.ElevatorOrderRequest;
import com.calsalia.property.elevetor.bean.AttachEntity;
import com.calsalia.property.elevetor.bean.EvCheckItemToReportBean;
import com.calsalia.property.elevetor.bean.EvConst;
import com.calsalia.property.elevetor.bean.EvJobIntentBean;
import com.calsalia.property.elevetor.bean.HandleOrderEntity;
import com.calsalia.property.elevetor.bean.OrderDetailEntity;
import com.calsalia.property.elevetor.bean.OrderDetailsEntity;
import com.calsalia.property.elevetor.bean.OrderLiftInspectionItemVo;
import com.calsalia.property.elevetor.bean.OrderLiftReviewVoListEntity;
import com.calsalia.property.elevetor.bean.OrderReplyEntity;
import com.calsalia.property.elevetor.dialog.EvReplyDialog;
import com.calsalia.property.elevetor.helper.LoginInfoHelper;
import com.calsalia.property.framwork.widget.dialog.OnDialogCallbackListener;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * 电梯工单详情：工单信息和处理记录，按按钮权限抢单、处理、回复、转派、完成（保养先填检查项，维修先填故障配件），
 * 以及查看该电梯的维保记录。
 */
public class EvOrderDetailActivity extends QdBaseActivity implements View.OnClickListener {

    /**
     * Read from the intent in getData. A missing extra gives 0, which is still sent in the
     * request.
     */
    private int mOrderId;
    /**
     * Null until the first successful parse. onClick ignores every button except back while it is
     * null, because the builders below read it without checks.
     */
    private OrderDetailsEntity.DataEntity mDetail;
    /**
     * Final and reused: initResponse clears and refills it on every load, so repeated loads do not
     * pile up duplicate records.
     */
    private final List<OrderLiftReviewVoListEntity> mReviewList = new ArrayList<>();

    private TextView mTvOrderCode;
    private TextView mTvOrderStatus;
    private TextView mTvOrderType;
    private TextView mTvEquipment;
    private TextView mTvLocation;
    private TextView mTvContent;
    private TextView mTvCreator;
    private TextView mTvFaultRecord;
    private ListView mLvReview;
    private Button mBtnGrab;
    private Button mBtnHandle;
    private Button mBtnReply;
    private Button mBtnForward;
    private Button mBtnFinish;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ev_order_detail);
    }

    @Override
    protected void initView() {
        initTitleView("电梯工单详情");
        mTvOrderCode = (TextView) findViewById(R.id.tv_ev_detail_code);
        mTvOrderStatus = (TextView) findViewById(R.id.tv_ev_detail_status);
        mTvOrderType = (TextView) findViewById(R.id.tv_ev_detail_type);
        mTvEquipment = (TextView) findViewById(R.id.tv_ev_detail_equipment);
        mTvLocation = (TextView) findViewById(R.id.tv_ev_detail_location);
        mTvContent = (TextView) findViewById(R.id.tv_ev_detail_content);
        mTvCreator = (TextView) findViewById(R.id.tv_ev_detail_creator);
        mTvFaultRecord = (TextView) findViewById(R.id.tv_ev_detail_fault_record);
        mLvReview = (ListView) findViewById(R.id.lv_ev_detail_review);
        mBtnGrab = (Button) findViewById(R.id.btn_ev_detail_grab);
        mBtnHandle = (Button) findViewById(R.id.btn_ev_detail_handle);
        mBtnReply = (Button) findViewById(R.id.btn_ev_detail_reply);
        mBtnForward = (Button) findViewById(R.id.btn_ev_detail_forward);
        mBtnFinish = (Button) findViewById(R.id.btn_ev_detail_finish);
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
        mTvFaultRecord.setOnClickListener(this);
        mBtnGrab.setOnClickListener(this);
        mBtnHandle.setOnClickListener(this);
        mBtnReply.setOnClickListener(this);
        mBtnForward.setOnClickListener(this);
        mBtnFinish.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        mOrderId = getIntent().getIntExtra("orderId", 0);
        // Cached and network results both go through initResponse. Only network success or failure
        // closes the loading dialog, so cached data can appear while the dialog is still showing.
        ElevatorOrderRequest.getInstance().queryOrderDetail(mOrderId, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String result) {
                dialogOff();
                initResponse(result);
            }

            @Override
            public void onCacheCallBack(String result) {
                initResponse(result);
            }

            @Override
            public void onFailureCallBack(HttpException exception, String result) {
                dialogOff();
                showToast(result);
            }
        });
    }

    private void initResponse(String result) {
        OrderDetailsEntity entity = JSON.parseObject(result, OrderDetailsEntity.class);
        // A nonzero code or any missing level returns here before mDetail is replaced, so the
        // fields and buttons from an earlier load stay as they were.
        if (entity == null || entity.code != 0 || entity.data == null || entity.data.orderDetail == null) {
            // Uses the server's message from data when it is present and falls back to the
            // http_failure string. For example, code 1 with an empty data.message shows
            // http_failure.
            showToast(entity != null && entity.data != null && !TextUtils.isEmpty(entity.data.message)
                    ? entity.data.message : getString(R.string.http_failure));
            return;
        }
        mDetail = entity.data;
        OrderDetailEntity order = mDetail.orderDetail;
        mTvOrderCode.setText(order.orderCode);
        mTvOrderStatus.setText(order.orderStatusName);
        mTvOrderType.setText(order.orderTypeName);
        mTvEquipment.setText(order.equipmentName);
        mTvLocation.setText(order.location);
        mTvContent.setText(order.orderContent);
        mTvCreator.setText(order.createUserName);

        mReviewList.clear();
        if (mDetail.orderLiftReviewVoList != null) {
            mReviewList.addAll(mDetail.orderLiftReviewVoList);
        }
        // The record adapter is chosen by order category. Both adapters get the refilled list and
        // the fix data from the response.
        if (isMaintainOrder()) {
            mLvReview.setAdapter(new MaintainJobAdapter(this, mReviewList, mDetail.orderLiftFixVo));
        } else {
            mLvReview.setAdapter(new RepairJobAdapter(this, mReviewList, 1, mDetail.orderLiftFixVo));
        }

        // 按钮按服务端给出的权限显示
        boolean grab = mDetail.buttonPowerVo != null && mDetail.buttonPowerVo.grab;
        boolean handle = mDetail.buttonPowerVo != null && mDetail.buttonPowerVo.handle;
        boolean reply = mDetail.buttonPowerVo != null && mDetail.buttonPowerVo.reply;
        boolean forward = mDetail.buttonPowerVo != null && mDetail.buttonPowerVo.forward;
        boolean finish = mDetail.buttonPowerVo != null && mDetail.buttonPowerVo.finish;
        // With no buttonPowerVo every flag is false, so all five buttons are hidden.
        mBtnGrab.setVisibility(grab ? View.VISIBLE : View.GONE);
        mBtnHandle.setVisibility(handle ? View.VISIBLE : View.GONE);
        mBtnReply.setVisibility(reply ? View.VISIBLE : View.GONE);
        mBtnForward.setVisibility(forward ? View.VISIBLE : View.GONE);
        mBtnFinish.setVisibility(finish ? View.VISIBLE : View.GONE);
    }

    /**
     * 保养工单（其余为维修工单）
     */
    private boolean isMaintainOrder() {
        // Callers need a loaded mDetail. initResponse sets mDetail only after checking that
        // orderDetail is non-null.
        return mDetail.orderDetail.orderCategory == EvConst.EV_CARE;
    }

    private EvJobIntentBean buildIntentBean() {
        // Copies the order fields used by the forward, finish and fault record screens. It reads
        // mDetail directly, so it is reached only after the null check in onClick.
        OrderDetailEntity order = mDetail.orderDetail;
        EvJobIntentBean bean = new EvJobIntentBean();
        bean.orderId = order.orderId;
        bean.orderCode = order.orderCode;
        bean.regionId = order.regionId;
        bean.orderTypeName = order.orderTypeName;
        bean.equipmentCode = order.equipmentCode;
        bean.equipmentId = order.equipmentId;
        bean.phoneNumber = order.phoneNumber;
        bean.supplierId = order.supplierId;
        bean.orderTypeId = order.orderTypeId;
        bean.handleTime = order.handleTime;
        bean.planBeginTime = order.planBeginTime;
        bean.planEndTime = order.planEndTime;
        return bean;
    }

    /**
     * 处理和回复交给离线工单上传流程（先传附件再提交，无网时存为离线工单）
     */
    private OfflineJobBean buildOfflineJob(EvOfflineJobBean evJob) {
        // Handle and reply are both wrapped with the same finish job type, keyed by mOrderId as a
        // string and addressed to the verified user. The evJob carries the part that differs
        // between them.
        OfflineJobBean job = new OfflineJobBean();
        job.setJobid(String.valueOf(mOrderId));
        job.setJobcode(mDetail.orderDetail.orderCode);
        job.setJobtype(OfflineJobBean.TYPE_EV_JOB_FINISH);
        job.setTouserid(LoginInfoHelper.getVerifiedUserId());
        job.setEvOfflineJobBean(evJob);
        return job;
    }

    @Override
    public void onClick(View v) {
        // Back is handled before the load check, so the page can be left while loading or after a
        // failed load.
        if (v == mBtnBack) {
            finish();
            return;
        }
        if (mDetail == null) {
            return;
        }
        if (v == mBtnGrab) {
            ElevatorOrderRequest.getInstance().grabOrder(mOrderId, LoginInfoHelper.getPhone(), new HttpRequestAbstractCallBack() {
                @Override
                public void onStartCallBack() {
                    dialogOn();
                }

                @Override
                public void onSuccessCallBack(String result) {
                    dialogOff();
                    // A successful grab reloads the detail, so the buttons follow the new
                    // permissions sent by the server.
                    getData();
                }

                @Override
                public void onFailureCallBack(HttpException exception, String result) {
                    dialogOff();
                    showToast(result);
                }
            });
        } else if (v == mBtnHandle) {
            // The handle request carries the current time as its location time and an empty
            // attachment list. The uploader gets 1 here, while the reply path passes 2.
            HandleOrderEntity handle = new HandleOrderEntity();
            handle.orderId = mOrderId;
            handle.phoneNumber = LoginInfoHelper.getPhone();
            handle.orderCategory = mDetail.orderDetail.orderCategory;
            handle.orderSource = mDetail.orderDetail.orderSource;
            handle.isApp = 1;
            handle.locationTime = System.currentTimeMillis();
            handle.attachHandleList = new ArrayList<>();
            EvOfflineJobBean evJob = new EvOfflineJobBean();
            evJob.setEvJobSetDoRequestBean(handle);
            new OfflineJobUploader(this, buildOfflineJob(evJob), false, 1).processJob();
        } else if (v == mBtnReply) {
            // Nothing is built or sent until the dialog calls back.
            new EvReplyDialog(this, false, true, new OnDialogCallbackListener() {
                @Override
                public void onEvReplyCallback(int evalJobStatus, String evalJobDescription, String originalReplyDescription, List<AttachEntity> picturePath) {
                    OrderReplyEntity reply = new OrderReplyEntity();
                    reply.orderId = mOrderId;
                    reply.phoneNumber = LoginInfoHelper.getPhone();
                    reply.isApp = 1;
                    reply.locationTime = System.currentTimeMillis();
                    reply.attachReplyList = picturePath;
                    // 1 为语音（时长和录音文件），否则为文字
                    if (evalJobStatus == 1) {
                        reply.soundLength = evalJobDescription;
                        reply.soundUrl = originalReplyDescription;
                    } else {
                        // In text mode only originalReplyDescription is used and
                        // evalJobDescription is dropped.
                        reply.orderReviewMemo = originalReplyDescription;
                    }
                    // The single reply is wrapped in a one-element list because the offline job
                    // holds a list of replies.
                    List<OrderReplyEntity> replies = new ArrayList<>();
                    replies.add(reply);
                    EvOfflineJobBean evJob = new EvOfflineJobBean();
                    evJob.setOrderReplyEntity(replies);
                    new OfflineJobUploader(EvOrderDetailActivity.this, buildOfflineJob(evJob), false, 2).processJob();
                }
            }).show();
        } else if (v == mBtnForward) {
            startActivity(EvJobTransmitActivity.getIntent(this, buildIntentBean()));
        } else if (v == mBtnFinish) {
            if (isMaintainOrder()) {
                // Maintenance orders open the check item screen with the inspection items, the
                // order id and code, the intent bean and a report bean. Other orders open fault
                // parts entry instead.
                Intent intent = new Intent(this, EvCheckItemActivity.class);
                // Copied into an ArrayList because the extra requires one. A missing list sends an
                // empty list instead of null.
                ArrayList<OrderLiftInspectionItemVo> items = new ArrayList<>();
                if (mDetail.orderLiftInspectionItemVoList != null) {
                    items.addAll(mDetail.orderLiftInspectionItemVoList);
                }
                intent.putParcelableArrayListExtra("checkItem", items);
                intent.putExtra("orderId", mOrderId);
                intent.putExtra("orderCode", mDetail.orderDetail.orderCode);
                intent.putExtra("evJobIntentBean", buildIntentBean());
                EvCheckItemToReportBean reportBean = new EvCheckItemToReportBean();
                reportBean.setRegionId(mDetail.orderDetail.regionId);
                reportBean.setEquipmentId(mDetail.orderDetail.equipmentId);
                reportBean.setEquipmentName(mDetail.orderDetail.equipmentName);
                intent.putExtra("reportBean", reportBean);
                startActivity(intent);
            } else {
                startActivity(EvAddFaultPartsActivity.getIntent(this, buildIntentBean()));
            }
        } else if (v == mTvFaultRecord) {
            Intent intent = EvFaultRecordActivity.getIntent(this, buildIntentBean());
            // getIntent can return null, so the screen opens only when an intent comes back.
            if (intent != null) {
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onEventBusListener(EventAction event) {
        switch (event.getType()) {
            // 处理、回复、完成之后刷新详情
            case JOB_SETDO_CALLBACK:
            case JOB_REPLY_CALLBACK:
            case OVER_JOB:
                getData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page statistics start and stop in step with the activity lifecycle.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
