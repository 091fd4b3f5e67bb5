/*
 * Animated dialog for adding a material line with a price: the confirm view validates the two
 * inputs and the close area dismisses. An empty field flags its own alert view, while an
 * unparseable or out-of-range price shows a toast instead. Valid input dismisses and sends the raw
 * price string and the material text to the callback. Any dismissal, after success or by closing,
 * resets both inputs and their alerts so the next show starts blank.
 */
package com.calsalia.fm.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.utils.ViewAnimationUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;

public class MaterialFmNewDialog extends AnimatedDialog implements View.OnClickListener {
  private Context context;
  private EditText materialInput, priceInput;
  private TextView materialAlertView, priceAlertView;

  private OnDialogCallbackListener callback;

  private boolean confirmed = false;

  public MaterialFmNewDialog(Context context) {
    super(context);
    this.context = context;
  }

  @Override
  public void onClick(View v) {
    if (v == null) {
      return;
    }
    hideKeyboard(v);
    int id = v.getId();
    if (id == R.id.tv_dialog_material_confirm) {
      confirmed = true;
      submit();
    } else if (id == R.id.ll_dialog_material_close) {
      dismiss();
    }
  }

  private void submit() {
    String material = materialInput.getText().toString();
    String cost = priceInput.getText().toString();

    // Material is checked before price, so with both fields empty only the material alert is
    // flagged.
    if (TextUtils.isEmpty(material)) {
      ViewAnimationUtils.markError(materialAlertView);
    } else if (TextUtils.isEmpty(cost)) {
      ViewAnimationUtils.markError(priceAlertView);
    } else {
      try {
        double costNum = Double.valueOf(cost);
        // A price must lie strictly between 0 and 1000000, so "0" fails and "12.5" passes.
        if (costNum <= 0 || costNum >= 1000000) {
          showToast(context.getString(R.string.fm_material_dialog_alert_price));
          return;
        }
      } catch (NumberFormatException e) {
        showToast(context.getString(R.string.fm_material_dialog_alert_price));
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

  @Override
  public void dismiss() {
    super.dismiss();
    materialInput.setText("");
    priceInput.setText("");
    ViewAnimationUtils.clearErrorAndHide(materialAlertView, null);
    ViewAnimationUtils.clearErrorAndHide(priceAlertView, null);
  }

  @Override
  public void show() {
    super.show();
  }
}
