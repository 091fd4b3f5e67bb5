/*
 * Free-text form field with a live character counter out of 500. getParamBean sends the text as a
 * one-element list, or an empty list when nothing was typed.
 */
package com.calsalia.property.framwork.widget.apicustomview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.framwork.bean.ApiCustomParamBean;
import com.selvevio.plugin.common.library.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ApiMultiEditView extends ApiBaseView {
    private TextView counter;
    private EditText editText;

    public ApiMultiEditView(Context context) {
        this(context, null);
    }

    public ApiMultiEditView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void buildView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_api_multiedit, this);
        editText = (EditText) findViewById(R.id.api_multiEdit_edit);
        editText.setHint("请输入" + customizeBean.getCustomizeName());
        counter = (TextView) findViewById(R.id.api_multiEdit_number);
        // After every change the counter shows the current length over 500. A toast appears on
        // each edit while the length is 500 or more; the watcher itself does not trim the text.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = editText.getText().toString();
                counter.setText(str.length() + "/500");
                if (str.length() >= 500) {
                    ToastUtil.show(getContext(), "你输入的字数已经超过了限制");
                }
            }
        });

    }

    @Override
    protected ApiCustomParamBean getParamBean() {
        List<String> strings = new ArrayList<>();
        // TextUtils.isEmpty only tests for zero length, so text made only of spaces is still sent
        // as a value.
        if (!TextUtils.isEmpty(editText.getText().toString())) {
            strings.add(editText.getText().toString());
        }
        paramBean.setCustomizeValue(strings);
        return paramBean;
    }
}
