/*
 * Animated dialog for marking a job as not equipment-related: the user picks a reason on a
 * separate screen, types a remark, then confirms. The reason row launches that screen, and the
 * public setReason is how a picked reason gets into the dialog, filling the reason text and
 * clearing its alert. A text watcher keeps a live character count under the remark and refreshes
 * its alert. Confirming checks the reason, then the remark, and when both are present dismisses
 * and sends only the remark to the callback.
 */
package com.calsalia.fm.widget.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.utils.FmActivityLauncher;
import com.calsalia.fm.utils.ViewAnimationUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;

/**
 * 类描述：不是设备工单
 */

public class NotEquipmentFmNewDialog extends AnimatedDialog implements View.OnClickListener {
    private Context context;
    OnDialogCallbackListener callback;
    private LinearLayout closeLayout,reasonLayout;
    private EditText remarkInput;
    private TextView confirmView, remarkCountView,reasonView,reasonAlertView,remarkAlertView;
    /**
     * Becomes true on the first confirm tap and is never reset in this class, so from then on the
     * remark watcher passes true to its error update.
     */
    private boolean confirmed = false;
    public NotEquipmentFmNewDialog(Context context,
                                   OnDialogCallbackListener listener) {
        super(context);
        this.context = context;
        this.callback = listener;
        // The view tree is built in the constructor, so every view field is set before show or
        // setReason can be called.
        initView();
    }
    private void initView() {
        View container = LayoutInflater.from(getContext())
                .inflate(R.layout.dialog_notequipment_fmjob_new, null);
        remarkInput = container.findViewById(R.id.et_dialog_notequipment_remark);
        confirmView = container.findViewById(R.id.tv_dialog_notequipment_confirm);
        remarkCountView = container.findViewById(R.id.tv_dialog_notequipment_num);
        closeLayout = container.findViewById(R.id.ll_dialog_notequipment_close);
        reasonLayout = container.findViewById(R.id.ll_dialog_notequipment_reason);
        reasonView = container.findViewById(R.id.tv_dialog_notequipment_reason);
        reasonAlertView = container.findViewById(R.id.tv_dialog_notequipment_alertReason);
        remarkAlertView = container.findViewById(R.id.tv_dialog_notequipment_alertRemark);

        confirmView.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
        reasonLayout.setOnClickListener(this);

        remarkInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String contentText = remarkInput.getText().toString();
                // The counter is the current length followed by the limit suffix string, so 12
                // characters shows "12" plus that suffix.
                remarkCountView.setText(contentText.length() + context.getString(R.string.fm_et_limit));
                // At 150 or more characters only the toast is shown, and the remark alert is not
                // refreshed.
                if (contentText.length() >= 150) {
                    ToastUtil.show(context, context.getString(R.string.fm_not_equip_dialog_reply));
                } else {
                    ViewAnimationUtils.updateErrorState(contentText, remarkAlertView, null, confirmed);
                }
            }

        });
        // Touches outside the dialog do not close it, so a stray tap cannot throw away typed text.
        setCanceledOnTouchOutside(false);
        super.setContentView(container);
    }
    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        hideKeyboard(v);
        int id = v.getId();
        if (id == R.id.tv_dialog_notequipment_confirm) {
            confirmed = true;
            submit();
        } else if (id == R.id.ll_dialog_notequipment_close) {
            dismiss();
        } else if (id == R.id.ll_dialog_notequipment_reason) {
            // The dialog stays open while the picker runs, so the chosen reason can be set into it
            // afterwards.
            FmActivityLauncher.openReasonNotEquip(context);
        }
    }
    private void submit() {
        String remark = remarkInput.getText().toString();
        String reason = reasonView.getText().toString();
        if (TextUtils.isEmpty(reason)) {
            ViewAnimationUtils.markError(reasonAlertView);
        } else if (TextUtils.isEmpty(remark)) {
            ViewAnimationUtils.markError(remarkAlertView);
        } else {

            dismiss();

            // The reason only has to be non-empty here; it is not passed to the callback.
            callback.onRemarkCallback(remark);
        }
    }
    public void setReason(String s){
        reasonView.setText(s);
        ViewAnimationUtils.clearErrorAndHide(reasonAlertView, null);
    }
    protected void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        remarkInput.setText("");
        reasonView.setText("");
        // Resetting the remark text fires the watcher with empty text, so the alerts are cleared
        // after the resets to override whatever that update did.
        ViewAnimationUtils.clearErrorAndHide(reasonAlertView, null);
        ViewAnimationUtils.clearErrorAndHide(remarkAlertView, null);
    }
}
