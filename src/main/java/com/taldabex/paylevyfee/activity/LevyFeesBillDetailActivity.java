/*
 * Shows one room's unpaid monthly bills in a pull-to-refresh expandable list and lets the user
 * tick months. The ticked months can then be used to call the payer, send a payment-reminder SMS
 * or share a bill page to WeChat. getBillList loads the data, dealWithResponse merges it into
 * resultData, and the adapter's selection callback or the select-all box rebuilds selectedData,
 * the total and the bottom buttons. The IntentBillInfo from the launching intent is shared,
 * mutable request state: pay status, debt amount, bill ids, fee names and fee interval are written
 * onto it before it goes to BillApi. onQdCreate must run before initView, because initView binds
 * the adapter and lists that onQdCreate creates.
 */
package com.taldabex.paylevyfee.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qd.stat.QdStatistics;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableExpandableListView;
import com.taldabex.paylevyfee.R;
import com.taldabex.paylevyfee.adapter.BillDetailAdapter;
import com.taldabex.paylevyfee.api.BillApi;
import com.taldabex.paylevyfee.bean.BillListResponse;
import com.taldabex.paylevyfee.bean.GetH5UrlResponse;
import com.taldabex.paylevyfee.bean.GetMsgContentResponse;
import com.taldabex.paylevyfee.bean.IntentBillBean;
import com.taldabex.paylevyfee.bean.LevyFeesBaseResponse;
import com.taldabex.paylevyfee.bean.MonthBillEntity;
import com.taldabex.paylevyfee.bean.ProjectBillEntity;
import com.taldabex.paylevyfee.bean.YearBillEntity;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.utils.BitMapUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.ShareRecordUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.permission.PermissionsUtils;
import com.selvevio.sdk.utils.AppUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 收费账单明细
 */
public class LevyFeesBillDetailActivity extends QdBaseActivity implements View.OnClickListener {

    /**
     * Request code for the CALL_PHONE permission prompt; onRequestPermissionsResult matches on it
     * to place the call after a grant.
     */
    private static final int REQUEST_CODE_CALL = 0;
    private RefreshableExpandableListView mRlvFeesDetail;
    private ExpandableListView mExpandableLv;
    private TextView mTvOwningFees;
    private LinearLayout mRingUpLayout;
    private LinearLayout mSendMsgLayout;
    private LinearLayout mSendWechatLayout;
    private CheckBox mSelectAllCb;
    private RelativeLayout mEmptyLayout;
    private BillDetailAdapter mAdapter;

    /**
     * One BillApi instance serves listing bills, fetching the share URL, fetching the SMS text and
     * sending the SMS.
     */
    private BillApi billListDao;
    /**
     * Flat list of month rows, one per billing month across all years; dealWithResponse refills it
     * in place and then calls notifyDataSetChanged.
     */
    private List<MonthBillEntity> resultData;
    /**
     * Subset of resultData that is currently ticked; whether it is empty decides if the bottom
     * buttons are enabled, and dealWithSelectedData reads it.
     */
    private List<MonthBillEntity> selectedData;
    /**
     * Bill ids of every project bill under the ticked months, filled by dealWithSelectedData just
     * before a share or SMS request and handed to intentBillInfo.setBillIds.
     */
    private List<String> selectedBillIds;
    /**
     * Sum of monthTotalAmount over the ticked months, kept at scale two and shown as ¥200.50 for
     * 120.50 plus 80.00; it is also written to intentBillInfo as the debt amount.
     */
    private BigDecimal selectedAmount;
    private IntentBillBean intentBillInfo;
    /**
     * Region, room and person ids joined with underscores; it keys the share-enabled check and the
     * WeChat transaction id, and stays null when no bill info came with the intent.
     */
    private String shareKey;
    /**
     * Server flag read from the bill list and SMS responses; while it is true the SMS button stays
     * disabled.
     */
    private boolean isSendMsg;

    /**
     * Reads the parcelable stored under levyData; later actions check that it is non-null, and the
     * share key is built only when it exists. The empty lists and zero total are created here
     * because the adapter and listeners in initView use them.
     */
    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.levyfees_activity_bill_detail);
        Intent intent = getIntent();
        if (intent != null) {
            intentBillInfo = intent.getParcelableExtra("levyData");
        }
        if (intentBillInfo != null) {
            shareKey = intentBillInfo.getRegionId() + "_" + intentBillInfo.getRoomId()
                    + "_" + intentBillInfo.getPersonId();
        }
        billListDao = new BillApi(this);
        resultData = new ArrayList<>();
        selectedData = new ArrayList<>();
        selectedBillIds = new ArrayList<>();
        // Starting from 0.00 gives the total scale two, so the label shows ¥0.00 until something
        // is ticked.
        selectedAmount = new BigDecimal("0.00");
        mAdapter = new BillDetailAdapter(this, resultData);
    }

    /**
     * Binds the views, allows pull-down refresh only, and installs the adapter's selection
     * callback, which recomputes the selection from the row flags.
     */
    @Override
    protected void initView() {
        initTitleView(getString(R.string.levyfees_title_bill_list));
        mRlvFeesDetail = (RefreshableExpandableListView) findViewById(R.id.rlv_fees_detail);
        mTvOwningFees = (TextView) findViewById(R.id.tv_owning_fees);
        mRingUpLayout = (LinearLayout) findViewById(R.id.ll_ring_up);
        mSendMsgLayout = (LinearLayout) findViewById(R.id.ll_send_msg);
        mSendWechatLayout = (LinearLayout) findViewById(R.id.ll_send_wechat);
        mSelectAllCb = (CheckBox) findViewById(R.id.cb_select_all);
        mEmptyLayout = (RelativeLayout) findViewById(R.id.rl_empty_layout);
        mExpandableLv = mRlvFeesDetail.getRefreshableView();
        // The empty layout replaces the list whenever the adapter has no rows, for example after a
        // response with no year lists.
        mExpandableLv.setEmptyView(mEmptyLayout);
        mRlvFeesDetail.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        //只支持下拉刷新
        mRlvFeesDetail.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ExpandableListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> pullToRefreshBase) {
                // A pull down reloads the list, and dealWithResponse then keeps previously ticked
                // months ticked.
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> pullToRefreshBase) {
            }
        });
        mExpandableLv.setAdapter(mAdapter);
        // Runs after a row's tick changes in the adapter. It rebuilds selectedData and the total
        // from scratch by scanning each row's isSelected flag instead of applying a delta, so the
        // sum cannot drift from the rows.
        mAdapter.setListener(new BillDetailAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged() {
                if (resultData != null && selectedData != null && selectedBillIds != null) {
                    selectedData.clear();
                    selectedBillIds.clear();
                    selectedAmount = new BigDecimal("0.00");
                    // A single unticked or null row clears this flag; with no rows at all it stays
                    // true.
                    boolean isAllSelected = true;
                    for (MonthBillEntity billEntity : resultData) {
                        if (billEntity != null && billEntity.isSelected()) {
                            selectedData.add(billEntity);
                            MonthBillEntity.MonthBillDto monthBillDto = billEntity.getMonthBillDto();
                            if (monthBillDto != null) {
                                selectedAmount = selectedAmount.add(monthBillDto.getMonthTotalAmount());
                            }
                        } else {
                            isAllSelected = false;
                        }
                    }
                    // setChecked fires the box's OnCheckedChangeListener only when the state
                    // actually changes, and that listener then finds the rows already match, so it
                    // only refreshes. For example, unticking one month while all were ticked sets
                    // the box to false; the listener sees not all selected and isChecked false,
                    // which matches neither reset branch.
                    if (isAllSelected) {
                        mSelectAllCb.setChecked(true);
                    } else {
                        mSelectAllCb.setChecked(false);
                    }
                    controlBottomBtnStatus(selectedData);
                    // The debt amount on the shared request object follows the total, so later
                    // share and SMS calls carry it.
                    intentBillInfo.setDebtAmount(selectedAmount);
                    mTvOwningFees.setText("¥" + String.format("%.2f", selectedAmount));
                }
            }
        });
        controlBottomBtnStatus(selectedData);
    }

    /**
     * The three bottom actions share onClick, while the select-all box has its own listener.
     */
    @Override
    protected void setListener() {
        mRingUpLayout.setOnClickListener(this);
        mSendMsgLayout.setOnClickListener(this);
        mSendWechatLayout.setOnClickListener(this);
        mSelectAllCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // First checks whether the rows are already all ticked. This separates a real tap
                // from the programmatic setChecked calls made by the selection callbacks, since
                // the rows change only when the box state disagrees with them.
                boolean isAllSelected = true;
                for (MonthBillEntity billEntity : resultData) {
                    if (billEntity != null) {
                        if (!billEntity.isSelected()) {
                            isAllSelected = false;
                            break;
                        }
                    }
                }
                if (isAllSelected) {
                    // All rows ticked and the box turned off: every row is unticked and the total
                    // returns to zero.
                    if (!isChecked) {
                        selectedData.clear();
                        selectedBillIds.clear();
                        selectedAmount = new BigDecimal("0.00");
                        for (MonthBillEntity billEntity : resultData) {
                            if (billEntity != null) {
                                billEntity.setSelected(false);
                            }
                        }
                    }
                } else {
                    // Not all rows ticked and the box turned on: every non-null row is ticked,
                    // re-added to selectedData and summed, so months of 100.00 and 50.50 give
                    // 150.50.
                    if (isChecked) {
                        selectedData.clear();
                        selectedBillIds.clear();
                        selectedAmount = new BigDecimal("0.00");
                        for (MonthBillEntity billEntity : resultData) {
                            if (billEntity != null) {
                                billEntity.setSelected(true);
                                selectedData.add(billEntity);
                                MonthBillEntity.MonthBillDto monthBillDto = billEntity.getMonthBillDto();
                                if (monthBillDto != null) {
                                    selectedAmount = selectedAmount.add(monthBillDto.getMonthTotalAmount());
                                }
                            }
                        }
                    }
                }
                // The adapter is refreshed on every path, so the row checkboxes redraw after their
                // flags change.
                mAdapter.notifyDataSetChanged();
                controlBottomBtnStatus(selectedData);
                intentBillInfo.setDebtAmount(selectedAmount);
                mTvOwningFees.setText("¥" + String.format("%.2f", selectedAmount));
            }
        });
    }

    /**
     * Loads only when bill info came with the intent; this is also what a pull-down refresh calls.
     */
    @Override
    protected void getData() {
        if (intentBillInfo != null) {
            getBillList();
        }
    }

    private void getBillList() {
        if (intentBillInfo != null && billListDao != null) {
            // Writes pay status 1 onto the shared request before querying, and later requests
            // reuse the same object with this value still set.
            intentBillInfo.setPayStatus(1);
            // Both callbacks hide the progress dialog and end the refresh animation, so the
            // pull-to-refresh header does not stay spinning after either outcome.
            billListDao.queryBillList(intentBillInfo, new SimpleCallBack() {
                @Override
                public void onSuccess(Object o) {
                    handleBillListResponse((BillListResponse) o);
                }

                @Override
                public void onStart() {
                    super.onStart();
                    dialogOn();
                }

                @Override
                public void onError(ApiException e) {
                    dialogOff();
                    mRlvFeesDetail.onRefreshComplete();
                    // An error with no message only closes the dialog and shows nothing.
                    if (null != e && !TextUtils.isEmpty(e.getMessage())) {
                        ToastUtil.show(LevyFeesBillDetailActivity.this, e.getMessage());
                    }
                }

                public void handleBillListResponse(BillListResponse response) {
                    dialogOff();
                    // The response is merged before onRefreshComplete, so the list is already
                    // updated when the header closes.
                    dealWithResponse(response);
                    mRlvFeesDetail.onRefreshComplete();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Every action is ignored when no bill info came with the intent.
        if (intentBillInfo != null) {
            int id = v.getId();
            if (id == R.id.ll_ring_up) {
                final String phone = intentBillInfo.getMobileNo();
                if (!TextUtils.isEmpty(phone)) {
                    // Masks the middle of the number for the confirm dialog by keeping the first
                    // three characters and everything from index seven, so 12345678901 shows as
                    // 123****8901.
                    final String format = phone.substring(0, 3)
                            + "****" + phone.substring(7);
                    QdStatistics.INSTANCE.onEvent("event_RoomBillingDetails_RoomBillingCallClick", "RoomBillingDetails_RoomBillingCallClick", null, null);
                    DialogUtil.showCustomConfirm(mContext, format, getString(R.string.levyfees_call),
                            new ColorDialog.OnPositiveListener() {
                                @Override
                                public void onClick(ColorDialog colorDialog) {
                                    // Acts only while the dialog is still showing; animation is
                                    // turned off so the dialog closes at once.
                                    if (colorDialog != null && colorDialog.isShowing()) {
                                        colorDialog.setAnimationEnable(false);
                                        colorDialog.dismiss();
                                        QdStatistics.INSTANCE.onEvent("event_RoomBillingDetails_RoomBillingConfirmCallClick",
                                                "RoomBillingDetails_RoomBillingConfirmCallClick", null, null);
                                        // ACTION_CALL dials without a confirmation screen and
                                        // needs CALL_PHONE at runtime; without it the permission
                                        // is requested, and the call resumes in
                                        // onRequestPermissionsResult.
                                        if (ContextCompat.checkSelfPermission(
                                                LevyFeesBillDetailActivity.this,
                                                PermissionsUtils.CALL_PHONE)
                                                != PackageManager.PERMISSION_GRANTED) {
                                            //申请CALL_PHONE权限
                                            ActivityCompat.requestPermissions(
                                                    LevyFeesBillDetailActivity.this,
                                                    new String[]{PermissionsUtils.CALL_PHONE},
                                                    REQUEST_CODE_CALL);
                                        } else {
                                            makeACall(phone);
                                        }
                                    }
                                }
                            });
                }
            } else if (id == R.id.ll_send_msg) {
                QdStatistics.INSTANCE.onEvent("event_RoomBillingDetails_RoomBillingSMSClick", "RoomBillingDetails_RoomBillingSMSClick",
                        null, null);
                sendMsg();
            } else if (id == R.id.ll_send_wechat) {
                QdStatistics.INSTANCE.onEvent("event_RoomBillingDetails_RoomBillingWeiChatShareClick",
                        "RoomBillingDetails_RoomBillingWeiChatShareClick", null, null);
                getH5Url();
            }
        }
    }

    /**
     * Writes the ticked months onto intentBillInfo, then asks the server for a bill page URL and
     * shares it to WeChat. The progress dialog closes in both callbacks, and an empty URL ends the
     * flow silently.
     */
    private void getH5Url() {
        dialogOn();
        // Must run before the request so that the bill ids, fee names and interval are already on
        // intentBillInfo when it is sent.
        dealWithSelectedData();
        billListDao.getBillH5Url(intentBillInfo, new SimpleCallBack() {
            @Override
            public void onSuccess(Object o) {
                handleH5UrlResponse((GetH5UrlResponse) o);
            }

            @Override
            public void onError(ApiException e) {
                dialogOff();
                if (null != e && !TextUtils.isEmpty(e.getMessage())) {
                    ToastUtil.show(LevyFeesBillDetailActivity.this, e.getMessage());
                }
            }

            public void handleH5UrlResponse(GetH5UrlResponse response) {
                dialogOff();
                if (response != null) {
                    if (!TextUtils.isEmpty(response.getBillH5Url())) {
                        sendWeChat(response.getBillH5Url());
                    }
                }
            }
        });
    }

    /**
     * Builds a webpage message for a WeChat chat; if the WeChat package is not installed, only a
     * toast is shown.
     */
    private void sendWeChat(String h5Url) {
        if (!AppUtils.isAppAvilible(mContext, "com.tencent.mm")) {
            ToastUtil.show(mContext, "未安装微信");
        } else {
            // The API object is created and registered with the same app id on each share.
            IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", false);
            api.registerApp("YOUR_WECHAT_APP_ID");
            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = h5Url;
            WXMediaMessage msg = new WXMediaMessage(webpageObject);
            msg.title = "您有物业费账单待支付";
            msg.description = "";
            // The logo is decoded and scaled to 150 by 150 for the thumbnail, and the decoded
            // bitmap is recycled after scaling.
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.levyfees_logo_guanjia);
            Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
            thumb.recycle();
            msg.thumbData = BitMapUtils.bmpToByteArray(thumbBmp, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction is levyFees_ plus the share key when one exists; otherwise it is the
            // current time in milliseconds.
            if (!TextUtils.isEmpty(shareKey)) {
                req.transaction = "levyFees_" + shareKey;
            } else {
                req.transaction = String.valueOf(System.currentTimeMillis());
            }
            req.message = msg;
            // WXSceneSession sends the page to a chat conversation rather than to the timeline or
            // favourites.
            req.scene = SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
        }
    }

    /**
     * Does nothing for an empty number; otherwise it starts the dial intent with the flags below.
     */
    private void makeACall(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            Intent callIntent = new Intent(Intent.ACTION_CALL,
                    Uri.parse("tel:" + phone));
            // NEW_TASK starts the dialer in its own task, and EXCLUDE_FROM_RECENTS keeps that task
            // out of the recent-apps list.
            callIntent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(callIntent);
        }
    }

    /**
     * Writes the selection onto intentBillInfo, fetches server-composed SMS text, shows it for
     * confirmation, and asks the server to send it only on confirm. Empty text ends the flow
     * without a dialog.
     */
    private void sendMsg() {
        dialogOn();
        dealWithSelectedData();
        billListDao.getSmsMessageContent(intentBillInfo, new SimpleCallBack() {
            @Override
            public void onSuccess(Object o) {
                handleMsgContentResponse((GetMsgContentResponse) o);
            }

            @Override
            public void onError(ApiException e) {
                dialogOff();
                if (null != e && !TextUtils.isEmpty(e.getMessage())) {
                    ToastUtil.show(LevyFeesBillDetailActivity.this, e.getMessage());
                }
            }

            public void handleMsgContentResponse(GetMsgContentResponse response) {
                dialogOff();
                if (response != null) {
                    final String smsContent = response.getSendSMSMessage();
                    if (!TextUtils.isEmpty(smsContent)) {
                        DialogUtil.showCustomConfirm(mContext, smsContent, getString(R.string.levyfees_send),
                                new ColorDialog.OnPositiveListener() {
                                    @Override
                                    public void onClick(ColorDialog colorDialog) {
                                        colorDialog.dismiss();
                                        // The progress dialog reopens for the send call, and both
                                        // of that call's callbacks close it.
                                        dialogOn();
                                        QdStatistics.INSTANCE.onEvent("event_RoomBillingDetails_RoomBillingConfirmSMSClick",
                                                "RoomBillingDetails_RoomBillingConfirmSMSClick", null, null);
                                        billListDao.sendBillSms(intentBillInfo, smsContent, new SimpleCallBack() {
                                            @Override
                                            public void onSuccess(Object o) {
                                                handleSendMsgResponse((LevyFeesBaseResponse) o);
                                            }

                                            @Override
                                            public void onError(ApiException e) {
                                                dialogOff();
                                                if (null != e && !TextUtils.isEmpty(e.getMessage())) {
                                                    ToastUtil.show(LevyFeesBillDetailActivity.this, e.getMessage());
                                                }
                                            }

                                            public void handleSendMsgResponse(LevyFeesBaseResponse response) {
                                                dialogOff();
                                                if (response != null) {
                                                    // The send response refreshes isSendMsg and
                                                    // re-evaluates the buttons, so a true flag disables
                                                    // the SMS button right away.
                                                    isSendMsg = response.isSendUrgedPaySMSFlag();
                                                    controlBottomBtnStatus(selectedData);
                                                    if (!TextUtils.isEmpty(response.getToast())) {
                                                        ToastUtil.show(LevyFeesBillDetailActivity.this, response.getToast());
                                                    }
                                                }
                                            }
                                        });
                                    }
                                });
                    }
                }
            }
        });
    }

    /**
     * Copies the selection onto intentBillInfo: the bill id of every project bill under the ticked
     * months, the distinct fee names, and the span from the earliest to the latest parsed month.
     * It does nothing when nothing is ticked or no bill info exists, which leaves any earlier
     * values on intentBillInfo.
     */
    private void dealWithSelectedData() {
        if (!CollectionUtils.isEmpty(selectedData) && intentBillInfo != null) {
            List<String> feeNameList = new ArrayList<>();
            if (selectedBillIds == null) {
                selectedBillIds = new ArrayList<>();
            } else {
                selectedBillIds.clear();
            }
            // The yyyy-M pattern parses and prints months without zero padding, so year Y month 3
            // round-trips as Y-3; the interval uses the same format.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-M");
            Date minDate = null;
            Date maxDate = null;
            for (MonthBillEntity entity : selectedData) {
                if (entity != null) {
                    if (!TextUtils.isEmpty(entity.getBillYear()) && !TextUtils.isEmpty(entity.getBillMonth())) {
                        try {
                            // A year and month that fail to parse are logged and left out of the
                            // interval, but that month's bills are still collected below.
                            Date date = format.parse(entity.getBillYear() + "-" + entity.getBillMonth());
                            if (date != null) {
                                if (maxDate == null || date.getTime() > maxDate.getTime()) {
                                    maxDate = date;
                                }
                                if (minDate == null || date.getTime() < minDate.getTime()) {
                                    minDate = date;
                                }
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    MonthBillEntity.MonthBillDto monthBillDto = entity.getMonthBillDto();
                    if (monthBillDto != null) {
                        for (ProjectBillEntity billEntity : monthBillDto.getReceBillList()) {
                            if (billEntity != null) {
                                selectedBillIds.add(billEntity.getBillId());
                                // Fee names are kept once each in first-seen order, and empty
                                // names are skipped.
                                if (!TextUtils.isEmpty(billEntity.getFeeName()) && !feeNameList.contains(billEntity.getFeeName())) {
                                    feeNameList.add(billEntity.getFeeName());
                                }
                            }
                        }
                    }
                }
            }
            intentBillInfo.setBillIds(selectedBillIds);
            if (!CollectionUtils.isEmpty(feeNameList)) {
                // List.toString gives [a, b], and dropping the first and last characters leaves a,
                // b.
                String result = feeNameList.toString();
                result = result.substring(1, result.length() - 1);
                intentBillInfo.setFeeName(result);
            }
            // Set only if at least one month parsed; with one parsed month both ends are equal, as
            // in Y-3~Y-3.
            if (maxDate != null && minDate != null) {
                String feeInterval = format.format(minDate) + "~" + format.format(maxDate);
                intentBillInfo.setFeeInterval(feeInterval);
            }
        }
    }

    /**
     * Handles the CALL_PHONE prompt; a cancelled prompt and a denial both lead to the toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_CALL:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The number is read again from intentBillInfo, because the one captured in
                    // the dialog callback is not kept.
                    if (intentBillInfo != null && !TextUtils.isEmpty(intentBillInfo.getMobileNo())) {
                        makeACall(intentBillInfo.getMobileNo());
                    }
                } else {
                    ToastUtil.show(this, "请授权该应用的打电话权限");
                }
                break;
        }
    }

    /**
     * Merges a refreshed bill list into the screen while keeping the user's ticks. If the response
     * is null, nothing changes; if it has no year lists, the rows, selection and totals are cleared.
     */
    private void dealWithResponse(BillListResponse response) {
        if (response != null) {
            List<YearBillEntity> yearBillList = response.getReceBillOasYearVoList();
            // The SMS flag is taken from every non-null response, even one with no bills.
            isSendMsg = response.isSendUrgedPaySMSFlag();
            if (resultData == null) {
                resultData = new ArrayList<>();
            }
            if (!CollectionUtils.isEmpty(yearBillList)) {
                List<MonthBillEntity> monthBillList = new ArrayList<>();
                for (YearBillEntity yearBillEntity : yearBillList) {
                    List<MonthBillEntity> temp = yearBillEntity.getBillMonthList();
                    if (!CollectionUtils.isEmpty(temp)) {
                        for (MonthBillEntity monthBillEntity : temp) {
                            // Each month is stamped with its parent year, because the matching
                            // below and the interval in dealWithSelectedData both need year plus
                            // month.
                            monthBillEntity.setBillYear(yearBillEntity.getBillYear());
                        }
                        monthBillList.addAll(temp);
                    }
                }
                // A fresh month row is ticked when an old ticked row has the same year and month
                // strings, so the selection is carried over by value. On first load resultData is
                // empty, so nothing is ticked.
                for (MonthBillEntity entity : monthBillList) {
                    if (entity != null && !CollectionUtils.isEmpty(resultData)) {
                        for (MonthBillEntity temp : resultData) {
                            if (temp != null && temp.isSelected()
                                    && !TextUtils.isEmpty(temp.getBillYear())
                                    && !TextUtils.isEmpty(temp.getBillMonth())
                                    && temp.getBillYear().equals(entity.getBillYear())
                                    && temp.getBillMonth().equals(entity.getBillMonth())) {
                                entity.setSelected(true);
                                break;
                            }
                        }
                    }
                }
                // The old rows are cleared only after matching, because the matching reads them.
                resultData.clear();
                resultData.addAll(monthBillList);
                mAdapter.notifyDataSetChanged();
                selectedData.clear();
                for (MonthBillEntity entity : resultData) {
                    if (entity != null && entity.isSelected()) {
                        selectedData.add(entity);
                    }
                }
                // This uses selectedData as rebuilt above from the refreshed rows.
                controlBottomBtnStatus(selectedData);
                // Recomputes the total and the select-all box from the merged rows.
                dealWithAllSelectedStatusAndTotalPrice();
            } else {
                // With no year lists the list empties, the empty view shows, the buttons are
                // disabled and the total returns to ¥0.00.
                resultData.clear();
                mAdapter.notifyDataSetChanged();
                selectedData.clear();
                controlBottomBtnStatus(selectedData);
                dealWithAllSelectedStatusAndTotalPrice();
            }
        }
    }

    /**
     * Rebuilds the total from the row flags and syncs the select-all box; unlike the selection
     * callback, an empty list leaves the box unchecked.
     */
    private void dealWithAllSelectedStatusAndTotalPrice() {
        selectedAmount = new BigDecimal("0.00");
        if (CollectionUtils.isEmpty(resultData)) {
            mSelectAllCb.setChecked(false);
        } else {
            boolean isAllSelected = true;
            for (MonthBillEntity entity : resultData) {
                if (entity != null) {
                    MonthBillEntity.MonthBillDto monthBillDto = entity.getMonthBillDto();
                    if (monthBillDto != null && entity.isSelected()) {
                        selectedAmount = selectedAmount.add(monthBillDto.getMonthTotalAmount());
                    }
                    if (!entity.isSelected()) {
                        isAllSelected = false;
                    }
                }
            }
            if (isAllSelected) {
                mSelectAllCb.setChecked(true);
            } else {
                mSelectAllCb.setChecked(false);
            }
        }
        // The debt amount on intentBillInfo and the label are written on every call, including the
        // empty case.
        intentBillInfo.setDebtAmount(selectedAmount);
        mTvOwningFees.setText("¥" + String.format("%.2f", selectedAmount));
    }

    /**
     * An empty or null selection disables all three actions. Otherwise calling is enabled, SMS is
     * enabled unless isSendMsg is set, and WeChat sharing depends on ShareRecordUtils for the
     * share key.
     */
    private void controlBottomBtnStatus(List<MonthBillEntity> data) {
        if (data == null || data.size() == 0) {
            mRingUpLayout.setEnabled(false);
            mSendWechatLayout.setEnabled(false);
            mSendMsgLayout.setEnabled(false);
        } else {
            mRingUpLayout.setEnabled(true);
            mSendWechatLayout.setEnabled(true);
            if (isSendMsg) {
                mSendMsgLayout.setEnabled(false);
            } else {
                mSendMsgLayout.setEnabled(true);
            }
            // This overrides the enable just above, so the share button's state comes from the
            // share record alone.
            if (ShareRecordUtils.isShareEnable(shareKey)) {
                mSendWechatLayout.setEnabled(true);
            } else {
                mSendWechatLayout.setEnabled(false);
            }
        }
    }


    /**
     * Re-evaluates the buttons each time the screen returns, re-reading ShareRecordUtils and
     * isSendMsg without reloading the list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        QdStatistics.INSTANCE.onPageStart("RoomBillingDetails", null);
        controlBottomBtnStatus(selectedData);
    }

    /**
     * Ends the RoomBillingDetails page session that onResume started.
     */
    @Override
    protected void onPause() {
        super.onPause();
        QdStatistics.INSTANCE.onPageEnd("RoomBillingDetails");
    }

}
