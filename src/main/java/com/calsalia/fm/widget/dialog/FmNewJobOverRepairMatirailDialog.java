/*
 * Dialog for entering a material description and its cost: any click routed here hides the
 * keyboard and attempts a submission. Only input that passes every check dismisses the dialog and
 * reaches the callback, with the cost still passed as the typed string.
 */
package com.calsalia.fm.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.selvevio.plugin.common.library.utils.ToastUtil;

public class FmNewJobOverRepairMatirailDialog extends Dialog implements View.OnClickListener {
  private Context context;
  private EditText materialInput, costInput;

  private OnDialogCallbackListener callback;

  public FmNewJobOverRepairMatirailDialog(Context context) {
    super(context);
    this.context = context;
  }

  @Override
  public void onClick(View view) {
    hideKeyboard(view);
    submit();
  }

  private void submit() {
    String material = materialInput.getText().toString();
    String cost = costInput.getText().toString();

    if (TextUtils.isEmpty(material)) {
      showToast("请输入物料说明");
    } else if (TextUtils.isEmpty(cost)) {
      showToast("请输入费用");
    } else {
      try {
        double costNum = Double.valueOf(cost);
        // The accepted range is exclusive at both ends: "0" and "1000000" are rejected, while
        // "0.5" and "999999.99" pass.
        if (costNum <= 0 || costNum >= 1000000) {
          showToast("请正确输入费用");
          return;
        }
      } catch (NumberFormatException e) {
        showToast("请正确输入费用");
        return;
      }

      dismiss();

      callback.onMaterialSubmitCallback(cost, material);
    }
  }

  private void hideKeyboard(View view) {
    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
  }

  private void showToast(String text) {
    ToastUtil.show(context, text);
  }
}
