/*
 * Shows the result of checking a scanned entry-order QR code. The scanned text comes in as an
 * intent extra and is sent for parsing when the page starts. If the parsed type is "10001", its
 * data is sent for the order check, and the result fills either the success or the failure layout.
 * Both layouts are inflated from ViewStubs on first use. The loading dialog stays up from
 * onProcess until a final callback clears it.
 */
package com.taldabex.guanjia.safecertificate.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.activity.BaseTitleActivity;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.safecertificate.contract.BossOrderContract;
import com.taldabex.guanjia.safecertificate.presenter.SafeCertificatePresenter;
import com.taldabex.guanjia.safecertificate.model.BossOrderInfoResponse;
import com.taldabex.guanjia.safecertificate.model.QRCodeResponse;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.sdk.http.exception.ApiException;

/**
 * The activity is its own view: createView returns this, and createPresenter supplies the
 * presenter that makes both requests.
 */
public class SafeCertificateActivity extends BaseTitleActivity<BossOrderContract.BossOrderView, BossOrderContract.BossOrderPresenter> implements BossOrderContract.BossOrderView {

    // 成功相关UI
    private View successRootView;
    // 失败相关UI
    private View failureRootView;

    /**
     * Replaced in onQdCreated. If the intent has no INTENT_DATA extra, getStringExtra returns
     * null, and that null is what gets posted.
     */
    private String intentData = "";
    public static final String INTENT_DATA = "INTENT_DATA";

    @Override
    protected String getTitleText() {
        return getResources().getString(R.string.title_safe_certificate);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.activity_safe_certificate;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        intentData = getIntent().getStringExtra(INTENT_DATA);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void onProcess() {
        // The dialog shown here is not cleared on the "10001" path of analysisSuccess, so it stays
        // up until the order check returns.
        showLoading();
        presenter.parseQrCode(intentData);
    }

    @Override
    public BossOrderContract.BossOrderView createView() {
        return this;
    }

    @Override
    public BossOrderContract.BossOrderPresenter createPresenter() {
        return new SafeCertificatePresenter();
    }

    @Override
    public void analysisSuccess(QRCodeResponse analyResponse) {
        if (null != analyResponse) {
            if (null != analyResponse.getQrCodeVO()) {
                // Only type "10001" moves on to the order check; any other type ends at the
                // invalid-code failure view.
                if ("10001".equals(analyResponse.getQrCodeVO().getType())) {
                    presenter.verifyBossOrder(analyResponse.getQrCodeVO().getData());
                } else {
                    clearDialogs();
                    showFailureView("二维码无效");
                }
            } else {
                clearDialogs();
                // A response with no QR object ends in a toast, not the failure view, so the page
                // stays blank apart from the title.
                showErrorCommonToast(analyResponse.getMessage());
            }
        } else {
            // With a null response the dialog is closed and nothing else is shown.
            clearDialogs();
        }
    }

    @Override
    public void analysisFailure(ApiException e) {
        clearDialogs();
        // Maps error codes to messages; for example, 42100006 gives the expired message, and any
        // code not listed gives the generic retry message. A null exception leaves the failure
        // text empty.
        String errorMsg = (null != e) ? (42100001 == e.getCode() || 42100002 == e.getCode() ? "二维码无效" :
                (42100006 == e.getCode() ? "二维码已过期" : (e.getCode() == 1009 ? "网络问题，请重试" : "二维码识别失败，请重新尝试"))) : "";
        showFailureView(errorMsg);
    }

    @Override
    public void verifyBossOrderInfoSuccess(BossOrderInfoResponse bossOrderInfoResponse) {
        clearDialogs();
        // A null response only closes the dialog; neither layout is shown.
        if (null != bossOrderInfoResponse) {
            if (null != bossOrderInfoResponse.getBossOrderInfoVO()) {
                BossOrderInfoResponse.BossOrderInfoVO info = bossOrderInfoResponse.getBossOrderInfoVO();
                if (1 == info.getFlag()) {
                    showSuccessView(info);
                } else if (2 == info.getFlag()) {
                    showFailureView("二维码已过期");
                } else {
                    showFailureView("二维码识别失败，请重新尝试");
                }
            } else {
                showErrorCommonToast(bossOrderInfoResponse.getMessage());
            }
        }
    }

    @Override
    public void verifyBossOrderInfoFailure(ApiException e) {
        clearDialogs();
        String errorMsg = "";
        if (null != e) {
            // These codes differ from those in analysisFailure, and 1009 here gives a shorter
            // network message without the retry hint.
            switch (e.getCode()) {
                case 42100003:
                    errorMsg = "您还未开通权限，请在星桥平台配置社区权限";
                    break;
                case 42100004:
                    errorMsg = "当前二维码不在本社区服务范围";
                    break;
                case 42100005:
                case 42100007:
                case 42100008:
                    errorMsg = "二维码无效";
                    break;
                case 1009:
                    errorMsg = "网络问题";
                    break;
                default:
                    errorMsg = "二维码识别失败，请重新尝试";
                    break;
            }
        }
        showFailureView(errorMsg);
    }

    private void showSuccessView(BossOrderInfoResponse.BossOrderInfoVO info) {
        // A ViewStub can be inflated only once, so the root is kept after the first call and only
        // made visible again on later calls.
        if (successRootView == null) {
            ViewStub viewStub = findViewById(R.id.vs_success);
            successRootView = viewStub.inflate();
        } else {
            successRootView.setVisibility(View.VISIBLE);
        }
        ImageView iv_avatar = successRootView.findViewById(R.id.iv_avatar_success);
        TextView tv_name = successRootView.findViewById(R.id.tv_name);
        TextView tv_service_time = successRootView.findViewById(R.id.tv_service_time);
        TextView tv_service_address = successRootView.findViewById(R.id.tv_service_address);
        // 完成按钮
        TextView tv_finish = successRootView.findViewById(R.id.tv_finish);
        // With null info the fields keep their inflated text, or their text from an earlier call.
        if (null != info) {
            ImageManager.displayImage(mContext, info.getServicerImg(), iv_avatar, R.drawable.ic_safe_cert_success_avatar_default, R.drawable.ic_safe_cert_success_avatar_default);
            tv_name.setText(info.getServicerName());
            tv_service_time.setText("服务时间：" + info.getServiceTime());
            tv_service_address.setText("服务地址：" + info.getContactAddress());
        }
        // Setting the listener again on each call replaces the previous one rather than adding
        // another.
        tv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 完成跳转到首页
                PageNavigator.getInstance().openMain(mContext);
            }
        });

    }

    private void showFailureView(String errorMsg) {
        // Same inflate-once rule as the success view; the message and both listeners are set again
        // on every call.
        if (failureRootView == null) {
            ViewStub viewStub = findViewById(R.id.vs_failure);
            failureRootView = viewStub.inflate();
        } else {
            failureRootView.setVisibility(View.VISIBLE);
        }
        TextView tv_desc_failure = failureRootView.findViewById(R.id.tv_desc_failure);
        TextView tv_retry = failureRootView.findViewById(R.id.tv_retry);
        TextView tv_back = failureRootView.findViewById(R.id.tv_back);
        tv_desc_failure.setText(errorMsg);
        // The retry button only closes this page, so any new attempt has to come from whichever
        // screen started it.
        tv_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 返回首页
                PageNavigator.getInstance().openMain(mContext);
            }
        });
    }
}
