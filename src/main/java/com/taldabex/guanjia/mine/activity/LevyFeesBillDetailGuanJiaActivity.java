/*
 * Shows a room's outstanding property-fee bills as month rows, lets the steward tick months,
 * totals the ticked amounts, and contacts the payer by phone call, SMS reminder or a WeChat link.
 * The bill descriptor read from the launching intent is shared state: refreshes query with it,
 * selection writes the debt amount into it, and dealWithSelectedData fills it with bill ids, fee
 * names and a month range before the SMS and WeChat requests. Pull-down refresh loads bills
 * through BillApi, dealWithResponse flattens years into month rows and restores earlier ticks, and
 * selection changes end in controlBottomBtnStatus, which enables or disables the three actions.
 */
package com.taldabex.guanjia.mine.activity;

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
import com.taldabex.guanjia.R;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableExpandableListView;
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
 * 物业费详情（管家端）
 */
public class LevyFeesBillDetailGuanJiaActivity extends QdBaseActivity implements View.OnClickListener {

    /**
     * 申请拨打电话权限的RequestCode
     */
    private static final int REQUEST_CODE_CALL = 0;

    /**
     * Pull-to-refresh wrapper; the inner ExpandableListView it hosts is what the adapter and empty
     * view attach to.
     */
    private RefreshableExpandableListView mRlvFeesDetail;
    /**
     * Shows the sum of the ticked months, formatted with two decimals after a yuan sign.
     */
    private TextView mTvOwningFees;
    private LinearLayout mRingUpLayout;
    private LinearLayout mSendMsgLayout;
    private LinearLayout mSendWechatLayout;
    private CheckBox mSelectAllCb;
    private ExpandableListView mExpandableLv;
    private BillDetailAdapter mAdapter;
    private RelativeLayout mEmptyLayout;

    /**
     * Flattened month rows across all years; the adapter holds this same list, so refreshes change
     * it in place rather than replacing it.
     */
    private List<MonthBillEntity> resultData;
    /**
     * Bill descriptor from the intent extra "levyData"; every server request sends it, and the
     * screen mutates it (pay status, debt amount, bill ids, fee names, interval) before sending.
     */
    private IntentBillBean intentBillInfo;
    private BillApi billListDao;
    /**
     * Server flag read from the bill list and the send-SMS responses; while true the SMS button
     * stays disabled even with months ticked.
     */
    private boolean isSendMsg;

    /**
     * 选中的月账单
     */
    private List<MonthBillEntity> selectedData;

    /**
     * 选中的账单ID
     */
    private List<String> selectedBillIds;

    /**
     * 选中的账单总金额
     */
    private BigDecimal selectedAmount;

    /**
     * Region, room and person ids joined by underscores; it tags the WeChat share transaction and
     * is what ShareRecordUtils is asked about when enabling the share button.
     */
    private String shareKey;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        // Only state is built here; views are looked up in initView, which the base class is
        // expected to call after this.
        setContentView(R.layout.levyfees_activity_bill_detail);

        if (getIntent() != null) {
            intentBillInfo = getIntent().getParcelableExtra("levyData");
        }

        if (intentBillInfo != null) {
            // With no intent data shareKey stays null, so the share transaction falls back to a
            // timestamp.
            shareKey = intentBillInfo.getRegionId() + "_" + intentBillInfo.getRoomId() + "_" + intentBillInfo.getPersonId();
        }

        billListDao = new BillApi(this);
        resultData = new ArrayList<>();
        selectedData = new ArrayList<>();
        selectedBillIds = new ArrayList<>();
        selectedAmount = new BigDecimal("0.00");
        // The adapter is given resultData itself, which is why later code clears and refills that
        // list instead of assigning a new one.
        mAdapter = new BillDetailAdapter(LevyFeesBillDetailGuanJiaActivity.this, resultData);
    }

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
        mExpandableLv.setEmptyView(mEmptyLayout);
        // Only pull-down is enabled, so the pull-up callback below is never needed.
        mRlvFeesDetail.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        mRlvFeesDetail.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ExpandableListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                // 下拉刷新
                getData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {

            }
        });

        mExpandableLv.setAdapter(mAdapter);
        // The adapter toggles a row's selected flag and calls back here; the whole selection is
        // rebuilt from the row flags rather than patched.
        mAdapter.setListener(new BillDetailAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged() {
                // Example: three ticked months of 100.00, 50.50 and 20.00 add up to 170.50, shown
                // as ¥170.50 and stored as the debt amount.
                if (resultData != null && selectedData != null && selectedBillIds != null) {
                    selectedData.clear();
                    selectedBillIds.clear();
                    selectedAmount = new BigDecimal("0.00");
                    boolean isAllSelected = true;
                    // A row with a null month DTO still counts as selected but adds nothing to the
                    // amount.
                    for (MonthBillEntity data : resultData) {
                        if (data != null && data.isSelected()) {
                            selectedData.add(data);
                            MonthBillEntity.MonthBillDto monthBillDto = data.getMonthBillDto();
                            if (monthBillDto != null) {
                                selectedAmount = selectedAmount.add(monthBillDto.getMonthTotalAmount());
                            }
                        } else {
                            isAllSelected = false;
                        }
                    }

                    // With no rows at all the loop never clears the flag, so the select-all box is
                    // checked here.
                    if (isAllSelected) {
                        // Setting the box triggers the select-all listener, but that listener only
                        // changes rows when the box disagrees with them, so syncing it here does
                        // not alter the selection.
                        mSelectAllCb.setChecked(true);
                    } else {
                        mSelectAllCb.setChecked(false);
                    }

                    controlBottomBtnStatus(selectedData);
                    intentBillInfo.setDebtAmount(selectedAmount);
                    mTvOwningFees.setText("¥" + String.format("%.2f", selectedAmount));
                }
            }
        });

        // Nothing is selected yet, so all three bottom actions start disabled.
        controlBottomBtnStatus(selectedData);
    }

    @Override
    protected void setListener() {
        mRingUpLayout.setOnClickListener(this);
        mSendMsgLayout.setOnClickListener(this);
        mSendWechatLayout.setOnClickListener(this);
        // Acts only on disagreement: unchecking while every row is ticked clears all rows,
        // checking while any row is unticked ticks all rows; any other combination leaves rows as
        // they are and just refreshes the display.
        mSelectAllCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                boolean isAllSelect = true;
                // Null rows are ignored, so a list of only nulls, or an empty one, counts as all
                // selected.
                for (MonthBillEntity data : resultData) {
                    if (data != null && !data.isSelected()) {
                        isAllSelect = false;
                        break;
                    }
                }

                if (isAllSelect) {
                    if (!isChecked) {
                        // 取消全选
                        selectedData.clear();
                        selectedBillIds.clear();
                        selectedAmount = new BigDecimal("0.00");
                        for (MonthBillEntity data : resultData) {
                            if (data != null) {
                                data.setSelected(false);
                            }
                        }
                    }
                } else {
                    if (isChecked) {
                        // 全选
                        selectedData.clear();
                        selectedBillIds.clear();
                        selectedAmount = new BigDecimal("0.00");
                        for (MonthBillEntity data : resultData) {
                            if (data != null) {
                                data.setSelected(true);
                                selectedData.add(data);
                                MonthBillEntity.MonthBillDto monthBillDto = data.getMonthBillDto();
                                if (monthBillDto != null) {
                                    selectedAmount = selectedAmount.add(monthBillDto.getMonthTotalAmount());
                                }
                            }
                        }
                    }
                }

                // The adapter reads each row's selected flag, so it must redraw after the flags
                // are changed in bulk.
                mAdapter.notifyDataSetChanged();
                controlBottomBtnStatus(selectedData);
                // The total and debt amount are rewritten even when no rows changed, keeping them
                // equal to the current selectedAmount.
                intentBillInfo.setDebtAmount(selectedAmount);
                mTvOwningFees.setText("¥" + String.format("%.2f", selectedAmount));
            }
        });
    }

    /**
     * 下拉刷新获取数据
     */
    @Override
    protected void getData() {
        // Without the intent descriptor there is nothing to query, and the refresh indicator is
        // left as it is.
        if (intentBillInfo != null) {
            getBillList();
        }
    }

    /**
     * 获取账单列表
     */
    private void getBillList() {
        if (intentBillInfo != null && billListDao != null) {
            // Pay status 1 is written into the shared descriptor before each query, so later SMS
            // and WeChat requests carry it too.
            intentBillInfo.setPayStatus(1);
            billListDao.queryBillList(intentBillInfo, new SimpleCallBack() {
                @Override
                public void onSuccess(Object data) {
                    onBillListSuccess((BillListResponse) data);
                }

                @Override
                public void onStart() {
                    super.onStart();
                    // A progress dialog covers the request; both the error and success paths
                    // dismiss it and stop the pull-to-refresh animation.
                    dialogOn();
                }

                @Override
                public void onError(ApiException e) {
                    dialogOff();
                    mRlvFeesDetail.onRefreshComplete();
                    if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                        ToastUtil.show(LevyFeesBillDetailGuanJiaActivity.this, e.getMessage());
                    }
                }

                // Called from onSuccess with the response cast to BillListResponse; a different
                // response type would throw a ClassCastException there.
                public void onBillListSuccess(BillListResponse data) {
                    dialogOff();
                    dealWithResponse(data);
                    mRlvFeesDetail.onRefreshComplete();
                }
            });
        }
    }

    @Override
    public void onClick(View view) {

        // All three actions need the descriptor, so clicks are ignored without it.
        if (intentBillInfo == null) {
            return;
        }

        final int id = view.getId();
        if (id == R.id.ll_ring_up) {

            final String mobile = intentBillInfo.getMobileNo();
            if (!TextUtils.isEmpty(mobile)) {
                // Hides the fourth to seventh characters, e.g. 12345678901 becomes 123****8901,
                // and only this masked text appears in the confirm dialog.
                String maskedMobile = mobile.substring(0, 3) + "****" + mobile.substring(7);
                QdStatistics.INSTANCE.onEvent("event_RoomBillingDetails_RoomBillingCallClick", "RoomBillingDetails_RoomBillingCallClick", null, null);
                DialogUtil.showCustomConfirm(mContext, maskedMobile, getString(R.string.levyfees_call), new ColorDialog.OnPositiveListener() {
                    @Override
                    public void onClick(ColorDialog dialog) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.setAnimationEnable(false);
                            dialog.dismiss();
                            QdStatistics.INSTANCE.onEvent("event_RoomBillingDetails_RoomBillingConfirmCallClick", "RoomBillingDetails_RoomBillingConfirmCallClick", null, null);
                            // 进一步检查是否已经获得拨打电话的权限
                            if (ContextCompat.checkSelfPermission(LevyFeesBillDetailGuanJiaActivity.this,
                                    PermissionsUtils.CALL_PHONE)
                                    != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(LevyFeesBillDetailGuanJiaActivity.this,
                                        new String[]{PermissionsUtils.CALL_PHONE},
                                        REQUEST_CODE_CALL);
                            } else {
                                makeACall(mobile);
                            }
                        }
                    }
                });
            }
        } else if (id == R.id.ll_send_msg) {
            QdStatistics.INSTANCE.onEvent("event_RoomBillingDetails_RoomBillingSMSClick", "RoomBillingDetails_RoomBillingSMSClick", null, null);
            sendMsg();

        } else if (id == R.id.ll_send_wechat) {
            QdStatistics.INSTANCE.onEvent("event_RoomBillingDetails_RoomBillingWeiChatShareClick", "RoomBillingDetails_RoomBillingWeiChatShareClick", null, null);
            getH5Url();
        }
    }

    /**
     * 获取h5链接
     */
    private void getH5Url() {
        // The descriptor must carry the selected bill ids, fee names and interval before the link
        // is requested, so dealWithSelectedData runs first.
        dialogOn();
        dealWithSelectedData();
        billListDao.getBillH5Url(intentBillInfo, new SimpleCallBack() {
            @Override
            public void onSuccess(Object data) {
                onH5UrlSuccess((GetH5UrlResponse) data);
            }

            @Override
            public void onError(ApiException e) {
                dialogOff();
                if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                    ToastUtil.show(LevyFeesBillDetailGuanJiaActivity.this, e.getMessage());
                }
            }

            public void onH5UrlSuccess(GetH5UrlResponse data) {
                dialogOff();
                // An empty URL or null response ends silently after the dialog closes, with
                // nothing shared.
                if (data != null && !TextUtils.isEmpty(data.getBillH5Url())) {
                    sendWeChat(data.getBillH5Url());
                }
            }
        });
    }

    /**
     * 处理分享微信
     */
    private void sendWeChat(String url) {
        // Checks that the WeChat package is installed before building the request, otherwise only
        // a toast is shown.
        if (AppUtils.isAppAvilible(mContext, "com.tencent.mm")) {
            IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", false);
            api.registerApp("YOUR_WECHAT_APP_ID");
            WXWebpageObject webPage = new WXWebpageObject();
            webPage.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webPage);
            msg.title = "您有物业费账单待支付";
            msg.description = "";
            Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.levyfees_logo_guanjia);
            // The scaled 150 by 150 copy is a separate bitmap, so the full-size decode can be
            // recycled right after scaling.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
            thumb.recycle();
            msg.thumbData = BitMapUtils.bmpToByteArray(thumbBmp, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction tag includes the room's share key when available so the share can be
            // tied to this room; otherwise a millisecond timestamp keeps it unique.
            if (!TextUtils.isEmpty(shareKey)) {
                req.transaction = "levyFees_" + shareKey;
            } else {
                req.transaction = String.valueOf(System.currentTimeMillis());
            }
            req.message = msg;
            // Session scene sends the link to a single chat rather than posting it publicly.
            req.scene = SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
        } else {
            ToastUtil.show(mContext, "未安装微信");
        }
    }

    /**
     * 拨打电话
     */
    private void makeACall(String mobile) {
        if (!TextUtils.isEmpty(mobile)) {
            // 用intent启动拨打电话
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobile));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            startActivity(intent);
        }
    }

    /**
     * 发送短信提醒
     */
    private void sendMsg() {
        dialogOn();
        // Like getH5Url, the descriptor is filled with the current selection before the server
        // builds the SMS text.
        dealWithSelectedData();
        // 获取短信内容
        billListDao.getSmsMessageContent(intentBillInfo, new SimpleCallBack() {
            @Override
            public void onSuccess(Object data) {
                onMsgContentSuccess((GetMsgContentResponse) data);
            }

            @Override
            public void onError(ApiException e) {
                dialogOff();
                if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                    ToastUtil.show(LevyFeesBillDetailGuanJiaActivity.this, e.getMessage());
                }
            }

            public void onMsgContentSuccess(GetMsgContentResponse data) {
                dialogOff();
                if (data != null) {
                    final String content = data.getSendSMSMessage();
                    if (!TextUtils.isEmpty(content)) {
                        // Three round trips in sequence: fetch the text, show it for confirmation,
                        // then send that exact text back with the descriptor.
                        DialogUtil.showCustomConfirm(mContext, content, getString(R.string.levyfees_send),
                                new ColorDialog.OnPositiveListener() {
                                    @Override
                                    public void onClick(ColorDialog dialog) {
                                        dialog.dismiss();
                                        dialogOn();
                                        QdStatistics.INSTANCE.onEvent("event_RoomBillingDetails_RoomBillingConfirmSMSClick", "RoomBillingDetails_RoomBillingConfirmSMSClick", null, null);
                                        billListDao.sendBillSms(intentBillInfo, content, new SimpleCallBack() {
                                            @Override
                                            public void onSuccess(Object data) {
                                                onSendSmsSuccess((LevyFeesBaseResponse) data);
                                            }

                                            @Override
                                            public void onError(ApiException e) {
                                                dialogOff();
                                                if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                                                    ToastUtil.show(LevyFeesBillDetailGuanJiaActivity.this, e.getMessage());
                                                }
                                            }

                                            public void onSendSmsSuccess(LevyFeesBaseResponse data) {
                                                dialogOff();
                                                if (data != null) {
                                                    // The returned flag usually marks that a reminder
                                                    // was sent; re-evaluating the buttons then disables
                                                    // SMS while months are still ticked.
                                                    isSendMsg = data.isSendUrgedPaySMSFlag();
                                                    controlBottomBtnStatus(selectedData);

                                                    if (!TextUtils.isEmpty(data.getToast())) {
                                                        ToastUtil.show(LevyFeesBillDetailGuanJiaActivity.this, data.getToast());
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
     * 获取选择的账单ID、费用项目名称和账单区间
     */
    private void dealWithSelectedData() {
        // With no selection the method does nothing, so the descriptor keeps whatever ids, names
        // and interval it held before.
        if (!CollectionUtils.isEmpty(selectedData) && intentBillInfo != null) {

            List<String> feeNames = new ArrayList<>();

            Date maxDate = null; // 最晚的一个月
            Date minDate = null; // 最早的一个月

            if (selectedBillIds == null) {
                selectedBillIds = new ArrayList<>();
            } else {
                selectedBillIds.clear();
            }

            // The "yyyy-M" pattern parses months with or without a leading zero, and formatting
            // writes them without padding.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M");
            for (MonthBillEntity data : selectedData) {
                if (data != null) {
                    if (!TextUtils.isEmpty(data.getBillYear()) && !TextUtils.isEmpty(data.getBillMonth())) {
                        try {
                            // A month whose year or month text cannot be parsed is left out of the
                            // range, but its bill ids and fee names are still collected below.
                            Date date = sdf.parse(data.getBillYear() + "-" + data.getBillMonth());
                            if (date != null) {
                                if (maxDate == null) {
                                    maxDate = date;
                                } else if (date.getTime() > maxDate.getTime()) {
                                    maxDate = date;
                                }

                                if (minDate == null) {
                                    minDate = date;
                                } else if (date.getTime() < minDate.getTime()) {
                                    minDate = date;
                                }
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                    MonthBillEntity.MonthBillDto monthBillDto = data.getMonthBillDto();
                    if (monthBillDto != null) {
                        List<ProjectBillEntity> billList = monthBillDto.getReceBillList();
                        // Every bill of every ticked month contributes its id, so one month with
                        // several fee items adds several ids.
                        for (ProjectBillEntity billData : billList) {
                            if (billData != null) {
                                selectedBillIds.add(billData.getBillId());
                                // Fee names are kept once each, in the order first seen across the
                                // ticked months.
                                if (!TextUtils.isEmpty(billData.getFeeName()) && !feeNames.contains(billData.getFeeName())) {
                                    feeNames.add(billData.getFeeName());
                                }
                            }
                        }
                    }
                }
            }

            intentBillInfo.setBillIds(selectedBillIds);
            if (!CollectionUtils.isEmpty(feeNames)) {
                String newString = feeNames.toString();
                // List toString gives "[Water, Power]"; cutting the first and last characters
                // leaves "Water, Power".
                newString = newString.substring(1, newString.length() - 1);
                intentBillInfo.setFeeName(newString);
            }
            if (maxDate != null && minDate != null) {
                String maxString = sdf.format(minDate);
                String minString = sdf.format(maxDate);
                // The earliest ticked month comes first and the latest after the tilde, whatever
                // the variable names say; a single ticked month yields the same month on both
                // sides.
                String feeInterval = maxString + "~" + minString;
                intentBillInfo.setFeeInterval(feeInterval);
            }
        }
    }

    /**
     * 权限申请回调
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

                    if (intentBillInfo != null && !TextUtils.isEmpty(intentBillInfo.getMobileNo())) {
                        makeACall(intentBillInfo.getMobileNo());
                    }

                } else {
                    // Shown both on denial and when the request was cancelled, since both give no
                    // granted result.
                    ToastUtil.show(this, "请授权该应用的打电话权限");
                }

                break;
        }
    }

    /**
     * 处理返回结果
     */
    private void dealWithResponse(BillListResponse response) {
        if (response != null) {

            List<YearBillEntity> yearDatas = response.getReceBillOasYearVoList();
            // The SMS flag is taken from every response, even one with no year data. The buttons
            // are re-evaluated in both cases.
            isSendMsg = response.isSendUrgedPaySMSFlag();
            if (resultData == null) {
                resultData = new ArrayList<>();
            }

            // 重组数据结构
            if (!CollectionUtils.isEmpty(yearDatas)) {

                List<MonthBillEntity> newMonthDatas = new ArrayList<>();

                for (YearBillEntity yearData : yearDatas) {
                    // Month entries are grouped under their year; each gets the year stamped onto
                    // it so it can be matched and sorted once flattened.
                    List<MonthBillEntity> monthDatas = yearData.getBillMonthList();
                    if (!CollectionUtils.isEmpty(monthDatas)) {
                        for (MonthBillEntity monthData : monthDatas) {
                            monthData.setBillYear(yearData.getBillYear());
                        }
                        newMonthDatas.addAll(monthDatas);
                    }
                }

                // 判断之前选中状态是否保留
                for (MonthBillEntity dto : newMonthDatas) {
                    if (dto != null) {
                        if (!CollectionUtils.isEmpty(resultData)) {
                            for (MonthBillEntity data : resultData) {
                                if (data != null && data.isSelected() && !TextUtils.isEmpty(data.getBillYear()) && !TextUtils.isEmpty(data.getBillMonth())) {
                                    if (data.getBillYear().equals(dto.getBillYear()) && data.getBillMonth().equals(dto.getBillMonth())) {
                                        dto.setSelected(true);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }

                // Clearing and refilling the same list keeps the adapter pointing at the data it
                // displays.
                resultData.clear();
                resultData.addAll(newMonthDatas);

                mAdapter.notifyDataSetChanged();

                // This uses the selection from before the refresh; the next call rebuilds
                // selectedData and evaluates the buttons again, so that later state is what
                // remains.
                controlBottomBtnStatus(selectedData);
                dealWithAllSelectedStatusAndTotalPrice();
            } else {
                // An empty response empties the list so the empty layout appears, and the total
                // drops to zero.
                resultData.clear();
                mAdapter.notifyDataSetChanged();
                dealWithAllSelectedStatusAndTotalPrice();
            }
        }
    }

    /**
     * 处理是否所有类目都选中和总账单金额
     */
    private void dealWithAllSelectedStatusAndTotalPrice() {

        // Starts from zero and rebuilds the selection from row flags, the same way the adapter's
        // selection callback does, without touching the bill id list.
        selectedAmount = new BigDecimal("0.00");
        selectedData.clear();

        if (CollectionUtils.isEmpty(resultData)) {
            // Unlike the selection callback, an empty list leaves the select-all box unchecked
            // here.
            mSelectAllCb.setChecked(false);
        } else {
            boolean isAllSelected = true;
            for (MonthBillEntity data : resultData) {
                if (data != null) {
                    MonthBillEntity.MonthBillDto monthBillDto = data.getMonthBillDto();
                    if (data.isSelected()) {
                        selectedData.add(data);
                        if (monthBillDto != null) {
                            selectedAmount = selectedAmount.add(monthBillDto.getMonthTotalAmount());
                        }
                    }
                    if (!data.isSelected()) {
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

        // Dereferences the descriptor without a check; this path is reached only after a request
        // made with a non-null descriptor.
        intentBillInfo.setDebtAmount(selectedAmount);
        mTvOwningFees.setText("¥" + String.format("%.2f", selectedAmount));
        controlBottomBtnStatus(selectedData);
    }

    /**
     * Any selection enables the call action; SMS also needs isSendMsg false, and WeChat also needs
     * ShareRecordUtils to allow sharing for this share key.
     */
    private void controlBottomBtnStatus(List<MonthBillEntity> selectedData) {

        if (selectedData == null || selectedData.size() == 0) {
            mRingUpLayout.setEnabled(false);
            mSendWechatLayout.setEnabled(false);
            mSendMsgLayout.setEnabled(false);
        } else {
            mRingUpLayout.setEnabled(true);
            // This enable is overwritten by the ShareRecordUtils check below, which alone decides
            // the WeChat button when something is selected.
            mSendWechatLayout.setEnabled(true);

            // 控制短信
            if (isSendMsg) {
                mSendMsgLayout.setEnabled(false);
            } else {
                mSendMsgLayout.setEnabled(true);
            }

            // 控制微信分享
            if (ShareRecordUtils.isShareEnable(shareKey)) {
                mSendWechatLayout.setEnabled(true);
            } else {
                mSendWechatLayout.setEnabled(false);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        QdStatistics.INSTANCE.onPageStart("RoomBillingDetails", null);
        // Re-evaluates the buttons each time the screen returns to the foreground, so the share
        // check is asked again after leaving for WeChat or the dialer.
        controlBottomBtnStatus(selectedData);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the page timing opened under the same page name in onResume.
        QdStatistics.INSTANCE.onPageEnd("RoomBillingDetails");
    }
}
