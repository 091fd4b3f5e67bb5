/*
 * Dialog with one text box whose OK button sends the entered text to onReplyTextCallback.
 */
package com.calsalia.property.framwork.widget.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calsalia.property.R;

/**
 * Info:回复文本-dialog
 */
public class ReplyTextDialog extends BaseDialog implements View.OnClickListener {

    private EditText editText;
    private TextView okButton;

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_replytext;
    }

    @Override
    protected void initViews() {
        editText  = (EditText) contentView.findViewById(R.id.editText_dialog);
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
     * Empty text only shows a toast and keeps the dialog open. Otherwise the dialog is dismissed
     * before the callback gets the untrimmed text, so whitespace-only input passes.
     */
    private void initWindow() {
        String text = editText.getText().toString();
        if (TextUtils.isEmpty(text)) {
            showToast("请输入回复内容");
        } else {
            dismiss();
            callback.onReplyTextCallback(text);
        }
    }

    protected ReplyTextDialog() {
        super(null, null);
    }

}
