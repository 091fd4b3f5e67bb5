/*
 * Edits the remark of one room. onQdCreated reads the room id and the current remark from intent
 * extras, and onProcess puts that remark into the field. Tapping finish sends the trimmed text to
 * the presenter with the room id. The presenter drives the loading dialog through showLoadDialog
 * and hideLoadDialog, then reports back. Success closes the page; failure shows the message as a
 * toast.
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
import com.taldabex.guanjia.mine.bean.ProprietorModifyRemarkResponse;
import com.taldabex.guanjia.mine.contract.RemarkContract;
import com.taldabex.guanjia.mine.presenter.RemarkPresenter;

public class HouseModifyRemarkActivity extends BaseTitleActivity<RemarkContract.RemarkView, RemarkContract.RemarkPresenter> implements RemarkContract.RemarkView {

    /**
     * Callers must put the room id under this key and the current remark under INTENT_REMARK. A
     * missing remark is treated as empty.
     */
    public static final String INTENT_SKYLINE_ROOM_ID = "INTENT_SKYLINE_ROOM_ID";// skyline roomID
    public static final String INTENT_REMARK = "INTENT_REMARK";

    private EditText mEtModifyRemark;
    private TextView mTvCountModifyRemark;
    private String skylineRoomId;
    private String defaultRemark;

    private TextView mTvFinish;
    private TextView mTvHint;

    @Override
    protected void initView() {
        mTvHint=(TextView)findViewById(R.id.tv_hint);
        mEtModifyRemark = (EditText) findViewById(R.id.et_modify_remark);
        mTvCountModifyRemark = (TextView) findViewById(R.id.count_modify_remark);
        mTvFinish = (TextView)findViewById(R.id.tv_finish);
        mTvHint.setText(getString(R.string.house_remark_hint));

        mEtModifyRemark.setHint(getString(R.string.hint_add_house_remark));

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
                if (s != null && s.toString() != null) {
                    int length = s.toString().length();
                    // The counter always shows "/10" after the length; this watcher does not cut
                    // the input itself.
                    mTvCountModifyRemark.setText(length + "/10");
                    // A null remark becomes "" so the comparison below works. Finish is enabled
                    // only when the text differs from the original. Example: original "A" and
                    // typed "A" leaves it disabled, while "AB" enables it.
                    if(defaultRemark == null){
                        defaultRemark = "";
                    }
                    mTvFinish.setEnabled(!defaultRemark.equals(s.toString()));
                }
            }
        });

        mTvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(mEtModifyRemark.getText() != null && mEtModifyRemark.getText().toString() != null){
                    // The enable check compares the untrimmed text, but the text sent is trimmed.
                    // So "A " enables finish and then sends "A".
                    String markName = mEtModifyRemark.getText().toString().trim();

                    presenter.modifyRemark(skylineRoomId, markName);
                }
            }
        });

    }

    @Override
    protected void onProcess() {
        // Reads defaultRemark, so it relies on onQdCreated having run first. Setting the text
        // fires the watcher, which updates the counter and disables finish because the text still
        // equals the original.
        if(!TextUtils.isEmpty(defaultRemark)){
            mEtModifyRemark.setText(defaultRemark);
            mEtModifyRemark.setSelection(defaultRemark.length());
        }
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.title_modify_house_remark);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.activity_proprietor_modify_remark;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

        skylineRoomId = getIntent().getStringExtra(INTENT_SKYLINE_ROOM_ID);
        defaultRemark = getIntent().getStringExtra(INTENT_REMARK);
    }

    @Override
    public RemarkContract.RemarkView createView() {
        return this;
    }

    @Override
    public RemarkContract.RemarkPresenter createPresenter() {
        return new RemarkPresenter();
    }

    @Override
    public void modifyRemarkSuccess(ProprietorModifyRemarkResponse response) {
        finish();
    }

    @Override
    public void modifyRemarkFailure(String message) {
        ToastHelper.showCustomToast(mContext,message);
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
