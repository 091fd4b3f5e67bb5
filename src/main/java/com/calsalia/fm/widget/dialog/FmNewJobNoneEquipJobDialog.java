/*
 * Dialog that collects a remark: the close view just dismisses, while the submit view shows a
 * toast if the text is empty and otherwise dismisses and passes the text to the inherited
 * callbackListener. The keyboard is hidden on every click first.
 */
package com.calsalia.fm.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class FmNewJobNoneEquipJobDialog extends BaseDialog implements View.OnClickListener {
  private EditText remarkInput;
  private TextView submitView;
  private TextView closeView;

  public FmNewJobNoneEquipJobDialog(Context context) {
    super(context);
  }

  @Override
  public void onClick(View view) {
    hideKeyboard(view);

    // Views other than close and submit do nothing beyond hiding the keyboard.
    if (view == closeView) {
      dismiss();
    } else if (view == submitView) {
      submitRemark();
    }
  }

  /**
   * check the remark
   * text and pass it to the callback
   */
  private void submitRemark() {
    String remarkText = remarkInput.getText().toString();

    if (TextUtils.isEmpty(remarkText)) {
      showToast("请输入备注");
    } else {
      dismiss();
      callbackListener.onRemarkCallback(remarkText);
    }
  }
}
