/*
 * Records a reason and either discards a report or returns a repair order. getData reads the
 * report and order ids; without an order id only discard is offered, and otherwise return is the
 * default and a radio group switches between the two. Typing a reason enables the confirm button,
 * and onClick trims and checks it before calling disposeCaseForReport. On success, once the toast
 * closes, the screen sets RESULT_OK, broadcasts MatterReturnSuccessAction with both ids and
 * finishes.
 */
package com.taldabex.guanjia.business.service.repair.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.service.repair.webrequest.RepairService;
import com.taldabex.guanjia.framework.activity.GJTitleAbsBaseActivity;
import com.taldabex.guanjia.framework.parser.GJBaseParser;
import com.taldabex.guanjia.framework.utils.ToolUtil;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import org.json.JSONException;

/**
 * 描述:报事退单、废弃处理页面
 *
 */
public class GJRepairReturnAdnDiscardActivity extends GJTitleAbsBaseActivity implements View.OnClickListener {

    private RadioGroup discardOrReturnLayout;
    private RadioButton discardBtn, returnBtn;
    private EditText  suggestContent;
    private TextView countTv,confirmBtn;

    private Context mContext;

    /**
     * Keys for the intent extras read in getData; they are reused as the extra keys in the success
     * broadcast.
     */
    public static final String
            ORDER_ID = "orderId",// 公共维修订单ID
            APPLY_ID = "applyId";// 报事id

    /**
     * Sent to the service as handleType to choose between discard and return.
     */
    public static final int DISCARD_TYPE = 1;// 废弃
    public static final int RETURN_TYPE = 2;// 退单

    private RepairService repairService;

    private String applyId, orderId, remark;

    /**
     * Stays 0 until getData sets it from whether an order id was passed.
     */
    private int handleType;

    /**
     * Label used in the hint, the empty-reason toast and the success toast, and kept in step with
     * handleType.
     */
    private String tempTitleText = "退单";

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 退单成功或者废弃报事成功之后
     * 发送的广播
     */
    public static final String MatterReturnSuccessAction = "matter_return_success_action";

    @Override
    protected String getTitleText() {
        return "退单/废弃";
    }

    @Override
    protected int getQdContentView() {
        return R.layout.repair_activity_return_discard;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        mContext = this;
        repairService = new RepairService();
    }

    private void assignViews() {
        discardOrReturnLayout = (RadioGroup) findViewById(R.id.discard_or_return_layout);
        discardBtn = (RadioButton) findViewById(R.id.discard_btn);
        returnBtn = (RadioButton) findViewById(R.id.return_btn);
        suggestContent = (EditText) findViewById(R.id.suggest_content);
        countTv = (TextView) findViewById(R.id.countTv);
        confirmBtn = (TextView) findViewById(R.id.confirm_btn);
    }

    @Override
    protected void initView() {
        assignViews();
        // Stays disabled until the reason field has text.
        confirmBtn.setEnabled(false);
    }

    @Override
    protected void setListener() {
        confirmBtn.setOnClickListener(this);
        suggestContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length over 50, for example "12/50".
                countTv.setText(suggestContent.getText().length()+"/50");
                // Any text enables the button, even only spaces; onClick trims the text and
                // rejects an empty reason.
                confirmBtn.setEnabled(suggestContent.getText().length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        discardOrReturnLayout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id other than the two buttons leaves the type and label unchanged, but the
                // hint is still reset.
                switch (checkedId) {
                    case R.id.discard_btn:// 废弃
                        handleType = DISCARD_TYPE;
                        tempTitleText = "废弃";
                        break;
                    case R.id.return_btn:// 退单
                        handleType = RETURN_TYPE;
                        tempTitleText = "退单";
                        break;
                }
                suggestContent.setHint("请输入"+tempTitleText+"原因");
            }
        });
    }

    @Override
    protected void getData() {
        applyId = getIntent().getStringExtra(APPLY_ID);
        orderId = getIntent().getStringExtra(ORDER_ID);

        // 传入工单ID时显示退单/废弃，否则只能废弃
        if (orderId == null || orderId.length() == 0) {
            discardOrReturnLayout.setVisibility(View.GONE);
            handleType = DISCARD_TYPE;
            updateTitleTxt("废弃");
        } else {
            discardOrReturnLayout.setVisibility(View.VISIBLE);
            handleType = RETURN_TYPE;
            updateTitleTxt("退单/废弃");
        }
        // Sets the label to match the default type chosen above, so the first hint is correct
        // before any radio change.
        switch (handleType) {
            case DISCARD_TYPE:// 废弃
                tempTitleText = "废弃";
                break;
            case RETURN_TYPE:// 退单
                tempTitleText = "退单";
                break;
        }
        suggestContent.setHint("请输入"+tempTitleText+"原因");
    }


    /**
     * 废弃/退单
     */
    private void disposeCaseForReport() {
        String wyPersonId = UserInfoUtil.getInstance().getWyPersonId();
        String puserId = UserInfoUtil.getInstance().getPuserId();
        // Sends the type, both ids, the user's puserId, the trimmed remark and wyPersonId. Loading
        // is shown on start and cleared on both success and failure.
        repairService.disposeCaseForReport(handleType, applyId, orderId, puserId, remark, wyPersonId, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                showLoading();
            }

            @Override
            public void onSuccessCallBack(String result) {
                clearDialogs();
                GJBaseParser<BaseBean> baseParser = new GJBaseParser<BaseBean>(BaseBean.class) {
                };
                try {
                    baseParser.parseJson(result);
                    if (baseParser.isSuccess()) {
                        // Setting the result, broadcasting and finishing all wait until the
                        // success toast is dismissed.
                        ToolUtil.toast(mContext, tempTitleText + "成功", new ToolUtil.ToastDismissListener() {
                            @Override
                            public void onToastDismiss() {
                                setResult(Activity.RESULT_OK);
                                sendReturnSuccessBroadcast();
                                finish();
                            }
                        });
                    } else {
                        // A server failure shows the server's error message and leaves the screen
                        // open for another try.
                        Toast.makeText(mContext, baseParser.getErrMsg(), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                // The base callback handles the failure first, and then the loading dialog is
                // dismissed.
                super.onFailureCallBack(error, msg);
                clearDialogs();
            }
        });
    }

    /**
     * 报事的退单成功或者废弃成功时,
     * 发送广播通知报事列表刷新
     */
    private void sendReturnSuccessBroadcast() {
        Intent intent = new Intent(MatterReturnSuccessAction);
        intent.putExtra(APPLY_ID, applyId);
        intent.putExtra(ORDER_ID, orderId);
        mContext.sendBroadcast(intent);
    }

    @Override
    protected void updateView() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_btn:
                // The reason is trimmed before the emptiness check, and the same trimmed text is
                // what gets sent as the remark.
                remark = suggestContent.getText().toString().trim();
                if (TextUtils.isEmpty(remark)) {
                    Toast.makeText(this, "请输入" + tempTitleText + "原因!", Toast.LENGTH_SHORT).show();
                } else {
                    disposeCaseForReport();
                }
                break;
        }
    }
}
