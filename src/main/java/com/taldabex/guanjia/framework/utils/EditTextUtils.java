/*
 * Checks that an EditText holds text; when it is empty, the field shows a red error message, takes
 * focus and plays a shake animation. A lazily created shared instance serves all callers until
 * onDestroy clears it.
 */
package com.taldabex.guanjia.framework.utils;

import android.content.Context;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.framework.application.GJApplication;

public class EditTextUtils {
    private static EditTextUtils instance;

    public static EditTextUtils getInstance() {
        if (instance == null) {
            instance = new EditTextUtils();
        }
        return instance;
    }

    public boolean checkEditTextEmpty(Context context, EditText editText, String erroMsg) {
        boolean isValid = false;

        // Falls back to the application context when none is passed, so the animation and colour
        // resources still resolve.
        if (context == null) {
            context = GJApplication.getContext();
        }
        Animation shake = AnimationUtils.loadAnimation(context, R.anim.edittext_is_empty);   //加载动画资源文件

        String editInput = editText.getText().toString();
        if (TextUtils.isEmpty(editInput)) {
            // Wraps the whole message in a red foreground span, so the error popup shows it in red
            // from its first character to its last.
            SpannableString spannableString = new SpannableString(erroMsg);
            ForegroundColorSpan cs = new ForegroundColorSpan(
                    context.getResources().getColor(android.R.color.holo_red_light));
            spannableString.setSpan(cs, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            editText.setError(spannableString);
            editText.requestFocus();
            editText.startAnimation(shake);
            editText.setText("");
        } else {
            isValid = true;
        }
        // True only when the field has at least one character; for example, "  " counts as valid,
        // because TextUtils.isEmpty only rejects null or zero-length text.
        return isValid;
    }

    public void onDestroy() {
        // Drops the shared instance; the next getInstance call builds a new one.
        instance = null;
    }
}
