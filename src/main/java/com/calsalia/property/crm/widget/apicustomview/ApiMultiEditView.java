/*
 * Free-text multi-line field: initView inflates the layout, puts the field name into the hint and
 * attaches a watcher that keeps a character counter in step with the text. getParamBean returns
 * the entered text as a one-element list, or an empty list when nothing was typed.
 */
package com.calsalia.property.crm.widget.apicustomview;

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
    private EditText editText;
    private TextView numberView;

    public ApiMultiEditView(Context context) {
        this(context, null);
    }

    public ApiMultiEditView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.crm_report_layout_api_multiedit, this);

        editText = (EditText) findViewById(R.id.api_multiEdit_edit);
        editText.setHint("请输入" + customizeBean.getCustomizeName());
        numberView = (TextView) findViewById(R.id.api_multiEdit_number);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // After every edit the counter shows the current length against 500, so 120
                // characters show 120/500. At 500 or more, a toast appears on each further change,
                // but this watcher does not shorten the text.
                String wordNumber = editText.getText().toString();
                numberView.setText(wordNumber.length() + "/500");
                if (wordNumber.length() >= 500) {
                    ToastUtil.show(getContext(), "你输入的字数已经超过了限制");
                }
            }
        });
    }

    @Override
    protected ApiCustomParamBean getParamBean() {
        List<String> stringList = new ArrayList<>();
        // Whitespace-only text is not empty by TextUtils.isEmpty, so it is sent as a value.
        if (!TextUtils.isEmpty(editText.getText().toString())) {
            stringList.add(editText.getText().toString());
        }
        paramBean.setCustomizeValue(stringList);
        return paramBean;
    }
}
