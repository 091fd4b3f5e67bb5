/*
 * A dialog for finishing an elevator job. It asks for a required remark, optionally whether the
 * user agrees, and, in stuck mode, whether the fault is a stuck fault or a normal one. initViews
 * looks up the views, and the constructor then stores the two flags and calls initWindow, which
 * sets visibility, the default fault level and all click listeners. onClick keeps each pair of
 * choices exclusive, and submit validates before sending remark, agree result and fault level to
 * the callback.
 */
package com.calsalia.property.framwork.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calsalia.property.R;

/**
 * 说明：电梯工单完结的弹窗
 */

public class ElvJobFinishDialog extends BaseDialog implements View.OnClickListener {
    private LinearLayout agreeLayout;
    private LinearLayout stuckGroup;
    private RadioButton stuckRadio;
    private RadioButton normalRadio;
    private RadioButton agreeRadio;
    private RadioButton disagreeRadio;
    private View stuckLine;
    private View agreeLine;
    private EditText remarkEdit;
    private TextView okButton;
    private TextView cancelButton;

    //是否显示是否同意
    private boolean showAgree;
    //是否显示困人单
    private boolean stuckMode;
    //选择的故障级别
    private int selectedLevel;
    //同意不同意
    private int agreeResult = -1;//-1:未选择 1：不同意 2：同意

    public ElvJobFinishDialog(Context context, boolean showAgree, boolean stuckMode, OnDialogCallbackListener callback) {
        super(context, callback);
        this.showAgree = showAgree;
        this.stuckMode = stuckMode;
        // This must run after super because it uses the views found in initViews and the two flags
        // assigned just above.
        initWindow();
    }

    private void initWindow() {
        if (!showAgree) {
            agreeLayout.setVisibility(View.GONE);
            agreeLine.setVisibility(View.GONE);
        } else {
            agreeLayout.setVisibility(View.VISIBLE);
            agreeLine.setVisibility(View.VISIBLE);
        }
        if (stuckMode) {
            stuckGroup.setVisibility(View.VISIBLE);
            selectedLevel = 3;//默认困人单
            stuckRadio.setSelected(true);
            stuckLine.setVisibility(View.VISIBLE);
        } else {
            // With the fault choice hidden, the level stays 2 and neither fault button is marked,
            // since no click can change it.
            stuckGroup.setVisibility(View.GONE);
            selectedLevel = 2;
            stuckLine.setVisibility(View.GONE);
        }
        agreeRadio.setOnClickListener(this);
        disagreeRadio.setOnClickListener(this);
        normalRadio.setOnClickListener(this);
        stuckRadio.setOnClickListener(this);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_elv_finish;
    }

    @Override
    protected void initViews() {
        agreeLayout = (LinearLayout) contentView.findViewById(R.id.isAgree_dialog);
        stuckGroup = (LinearLayout) contentView.findViewById(R.id.rgroup_stuck_fault);
        stuckRadio = (RadioButton) contentView.findViewById(R.id.rbtn_stuck_falut);
        normalRadio = (RadioButton) contentView.findViewById(R.id.rbtn_normal_falut);
        agreeRadio = (RadioButton) contentView.findViewById(R.id.agree_dialog);
        disagreeRadio = (RadioButton) contentView.findViewById(R.id.disagree_dialog);
        stuckLine = contentView.findViewById(R.id.v_elevator_stuck_line);
        agreeLine = contentView.findViewById(R.id.v_elevator_agree_line);
        remarkEdit = (EditText) contentView.findViewById(R.id.remark_dialog);
        okButton = (TextView) contentView.findViewById(R.id.ok_dialog);
        cancelButton = (TextView) contentView.findViewById(R.id.cancel_dialog);
    }


    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every click, before dispatching on the view id.
        hideKeyboard(v);
        int id = v.getId();
        if (id == R.id.cancel_dialog) {
            dismiss();
        } else if (id == R.id.ok_dialog) {
            submit();
        } else if (id == R.id.agree_dialog) {
            // Choices are tracked with setSelected and two int fields instead of a RadioGroup, so
            // each branch clears the other button by hand.
            disagreeRadio.setSelected(false);
            agreeRadio.setSelected(true);
            agreeResult = 2;
        } else if (id == R.id.disagree_dialog) {
            disagreeRadio.setSelected(true);
            agreeRadio.setSelected(false);
            agreeResult = 1;
        } else if (id == R.id.rbtn_stuck_falut) {
            normalRadio.setSelected(false);
            stuckRadio.setSelected(true);
            selectedLevel = 3;
        } else if (id == R.id.rbtn_normal_falut) {
            normalRadio.setSelected(true);
            stuckRadio.setSelected(false);
            selectedLevel = 2;
        }
    }

    /**
     * 1.备注不能为空；
     * 2.如果要选择是否同意，需要点击一个
     */
    private void submit() {
        String remark = remarkEdit.getText().toString();
        // The remark is not trimmed, so spaces alone pass. When showAgree is false, agreeResult
        // stays -1 and is sent as is; when true, submit waits until 1 or 2 is chosen.
        if (TextUtils.isEmpty(remark)) {
            showToast("请填写完结说明");
        } else if (showAgree && agreeResult == -1) {
            showToast("请选则是否同意");
        } else {
            // The dialog is dismissed before the callback, so the callback runs with it already
            // closed.
            dismiss();
            callback.onElvJobFinishCallback(remark, agreeResult, selectedLevel);
        }
    }
}
