/*
 * Edits a short remark for the owner identified by the mobile extra. onQdCreated reads the mobile
 * and the original remark, onProcess prefills the field, and a text watcher keeps a length counter
 * and enables the finish button only while the text differs from the original. Tapping finish
 * sends the trimmed text with the mobile to the presenter; success closes the screen and failure
 * shows the error as a toast.
 */
package com.taldabex.guanjia.mine.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.activity.BaseTitleActivity;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.mine.contract.ModifyRemarkContract;
import com.taldabex.guanjia.mine.bean.ProprietorModifyRemarkResponse;
import com.taldabex.guanjia.mine.presenter.RemarkPresenter2;
import com.selvevio.sdk.manager.QDAnalysisManager;

public class ProprietorModifyRemarkActivity extends BaseTitleActivity<ModifyRemarkContract.ModifyRemarkView, ModifyRemarkContract.ModifyRemarkPresenter> implements ModifyRemarkContract.ModifyRemarkView {


    /**
     * 修改备注页面的INTENT KEY
     */
    public static final String INTENT_MOBILE = "INTENT_MOBILE";
    public static final String INTENT_REMARK = "INTENT_REMARK";
    private TextView mTvHint;
    private EditText mEtModifyRemark;
    private TextView mTvCountModifyRemark;
    private TextView mTvFinish;

    /**
     * Identifier sent with every remark change; null if the caller did not supply INTENT_MOBILE.
     */
    private String mobile;
    /**
     * Original remark used as the baseline for enabling finish; it may be null until the watcher
     * first runs and replaces it with "".
     */
    private String defaultRemark;

    @Override
    protected void initView() {
        mTvHint = (TextView) findViewById(R.id.tv_hint);
        mEtModifyRemark = (EditText) findViewById(R.id.et_modify_remark);
        mTvCountModifyRemark =(TextView) findViewById(R.id.count_modify_remark);
        mTvFinish = (TextView) findViewById(R.id.tv_finish);
        mTvHint.setText(getString(R.string.priporietor_remark_hint));
        mEtModifyRemark.setHint(getString(R.string.hint_add_proprietor_remark));
    }

    @Override
    protected void setListener() {

        mEtModifyRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s == null || s.toString() == null){
                    return;
                }
                int length = s.toString().length();
                // Counter shows the current length against 10; for example, four characters show
                // "4/10".
                mTvCountModifyRemark.setText(length + "/10");

                if(defaultRemark == null){
                    defaultRemark = "";
                }

                //判断备注有没有改变过，如果没改变，则完成按钮不可以点击
                mTvFinish.setEnabled(!defaultRemark.equals(s.toString()));
            }
        });

        mTvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mEtModifyRemark.getText() == null || mEtModifyRemark.getText().toString() == null){
                    return ;
                }

                // Leading and trailing spaces are dropped before sending, so a remark made only of
                // spaces is sent as an empty string.
                String remark  = mEtModifyRemark.getText().toString().trim();
                presenter.modifyRemark(mobile,remark);
            }
        });
    }

    @Override
    protected void onProcess() {
        // Skipped for a null or empty remark; setText here fires the watcher, so the counter shows
        // the prefilled length and finish starts disabled because the text equals the original.
        if(!TextUtils.isEmpty(defaultRemark)){
            mEtModifyRemark.setText(defaultRemark);
            // Places the cursor after the last prefilled character.
            mEtModifyRemark.setSelection(defaultRemark.length());
        }
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.title_modify_proprietor_remark);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.activity_proprietor_modify_remark;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        this.mobile = getIntent().getStringExtra(INTENT_MOBILE);
        this.defaultRemark = getIntent().getStringExtra(INTENT_REMARK);
    }

    @Override
    public ModifyRemarkContract.ModifyRemarkView createView() {
        return this;
    }

    @Override
    public ModifyRemarkContract.ModifyRemarkPresenter createPresenter() {
        return new RemarkPresenter2();
    }

    /**
     * Page timing is paired: onResume starts "Clientfile_remark" and onPause ends it, so each
     * visible period is measured once.
     */
    @Override
    protected void onPause() {
        super.onPause();
        QDAnalysisManager.getInstance().onPageEnd("Clientfile_remark");
    }
    @Override
    protected void onResume() {
        super.onResume();
        QDAnalysisManager.getInstance().onPageStart("Clientfile_remark");
    }

    @Override
    public void modifyRemarkSuccess(ProprietorModifyRemarkResponse response) {
        finish();
    }

    @Override
    public void modifyRemarkFailure(String error) {
        ToastHelper.showCustomToast(mContext,error);
    }

    @Override
    public void showLoadDialog() {
        showLoading();
    }

    @Override
    public void hideLoadDialog() {
        clearDialogs();
    }
}
