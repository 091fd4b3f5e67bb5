/*
 * A single-input dialog whose validation depends on mode: modes 0 and 2 need non-empty text, and
 * mode 1 needs a whole-number score from 0 to maxScore. The OK button runs initWindow. On invalid
 * input it shows a toast and returns; otherwise it dismisses and passes the trimmed text to
 * onTextInputCallback.
 */
package com.calsalia.property.framwork.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calsalia.property.R;

import java.util.regex.Pattern;

public class EditTextDialog extends BaseDialog implements View.OnClickListener {


    private EditText inputEdit;
    private TextView okButton;
    private TextView titleText;
    //模式： 0 催办 1 评分 2退回原因
    private int mode;
    /**
     * Read only in mode 1, as the inclusive upper bound of the score.
     */
    private Integer maxScore;


    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_replytext;
    }

    @Override
    protected void initViews() {
        titleText = (TextView) contentView.findViewById(R.id.title_dialog);
        inputEdit = (EditText) contentView.findViewById(R.id.editText_dialog);
        okButton = (TextView) contentView.findViewById(R.id.ok_dialog);
        okButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == okButton) {
            initWindow();
        }
    }


    /**
     * 点击确认时校验输入内容：催办内容和退回原因不能为空，评分不能为空且须为0~最大分值的数字；
     * 校验通过后关闭弹窗并回调输入内容
     */
    private void initWindow() {

        String inputValue = "";
        // The text is trimmed before the checks, so whitespace-only input counts as empty, and the
        // callback receives the trimmed value.
        inputValue = inputEdit.getText().toString().trim();
        switch (mode) {
            case 0:
                if (TextUtils.isEmpty(inputValue)) {
                    showToast("请输入催办内容");
                    return;
                } else {
                    dismiss();

                }
                break;
            case 1:
                if (TextUtils.isEmpty(inputValue)) {
                    showToast("请输入分数");
                    return;
                } else {
                    // The pattern allows digits only, so "-5" and "7.5" are rejected here. A digit
                    // string too long for an int, such as "99999999999", fails in Integer.valueOf
                    // and is caught below. For example, "150" with maxScore 100 passes the pattern
                    // but fails the range check.
                    if (!Pattern.compile("[0-9]*").matcher(inputValue).matches()) {
                        showToast("请输入数字");
                        return;
                    } else {
                        Integer inputScore;
                        try {
                            inputScore = Integer.valueOf(inputValue);
                        } catch (NumberFormatException e) {
                            showToast("请输入合理的分值");
                            return;
                        }
                        if (inputScore > maxScore || inputScore < 0) {
                            showToast("请输入合理的分值");
                            return;
                        } else {
                            dismiss();
                        }
                    }
                }
                break;
            case 2:
                if (TextUtils.isEmpty(inputValue)) {
                    showToast("请输入退回原因");
                    return;
                }else {
                    dismiss();
                }
                break;
        }
        // Reached only after validation passed and the dialog was dismissed, or when mode is
        // outside 0 to 2, where no check or dismissal happens.
        callback.onTextInputCallback(inputValue);
    }

    public EditTextDialog(Context context, int mode, Integer maxScore, OnDialogCallbackListener callback) {
        super(context, callback);
        this.mode = mode;
        this.maxScore = maxScore;
    }
}
