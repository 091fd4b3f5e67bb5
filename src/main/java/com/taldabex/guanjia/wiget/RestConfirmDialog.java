/*
 * Builds the dialog's content in code: a message above a row with cancel and confirm buttons.
 * Cancel is wired to dismiss at construction. Confirm does nothing until setConfirmListener is
 * called; that listener replaces any earlier one and does not dismiss the dialog by itself.
 */
package com.taldabex.guanjia.wiget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks the user to confirm taking a rest (no new tasks): the confirm button runs the listener, the
 * cancel button closes the dialog.
 */
public class RestConfirmDialog extends Dialog {

    /**
     * Kept as a field so setConfirmListener can attach its listener after construction.
     */
    private final Button confirm;

    public RestConfirmDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView message = new TextView(context);
        message.setText("休息中将不再接收新任务，确定休息吗？");
        layout.addView(message);
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm = new Button(context);
        confirm.setText("确定");
        // The row uses LinearLayout's default horizontal orientation, and cancel is added first,
        // so it sits left of confirm.
        buttons.addView(cancel);
        buttons.addView(confirm);
        layout.addView(buttons);
        setContentView(layout);
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirm.setOnClickListener(listener);
    }
}
