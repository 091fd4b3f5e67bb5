/*
 * Shows an EditText with a live "typed/limit" counter beside it. The hint and limit come from XML
 * attributes read in the constructor. afterView then applies the hint, installs a LengthFilter
 * capping input at the limit, and adds a TextWatcher that rewrites the counter on every change.
 * getContent reads the typed text back.
 */
package com.selvevio.plugin.common.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvevio.plugin.common.library.R;
import com.selvevio.plugin.common.library.utils.QdLog;

/**
 * 带计数的输入框
 */
public class StatisticsEditText extends FrameLayout {

    private static final String TAG = "StatisticsEditText_";
    EditText content_et;
    TextView statistics_tv;
    private RelativeLayout root_fl;

    private String mHint;
    /**
     * From pc_statistics_sum with a default of 30; it is used both as the input cap and as the
     * counter's denominator.
     */
    private int mSum;//字数限制
    private int mBgColor;


    /**
     * Inflates the layout into this FrameLayout itself, then reads attributes; afterView must run
     * after the fields are set, since it reads them.
     */
    public StatisticsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.pc_view_statistics_edit_ext, this);
        content_et = (EditText) view.findViewById(R.id.content_et);
        statistics_tv = (TextView) view.findViewById(R.id.sta_tv);
        root_fl = (RelativeLayout) view.findViewById(R.id.root_fl);
        TypedArray type = context.obtainStyledAttributes(attrs, R.styleable.pc_statistics_widget);
        mHint = type.getString(R.styleable.pc_statistics_widget_pc_statistics_hint_text);
        mSum = type.getInt(R.styleable.pc_statistics_widget_pc_statistics_sum, 30);
        mBgColor = type.getColor(R.styleable.pc_statistics_widget_pc_statistics_bg_color, Color.parseColor("#ffffff"));
        type.recycle();
        afterView();
    }

    /**
     * With null attrs, the hint is null and the limit falls back to 30.
     */
    public StatisticsEditText(Context context) {
        this(context, null);
    }

    void afterView() {
        QdLog.i(TAG, "mHint: " + mHint);
        QdLog.i(TAG, "mSum: " + mSum);
        content_et.setHint(mHint);
        statistics_tv.setText("0/" + mSum);
        root_fl.setBackgroundColor(getResources().getColor(R.color.pc_c8));
        // Replaces any filters set in the layout, so typed or pasted text is cut at mSum and the
        // counter never goes past, say, 30/30.
        content_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mSum)});
        content_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Uses the length of the whole new text; for example, 12 characters with a limit
                // of 30 shows "12/30".
                int length = charSequence.length();
                statistics_tv.setText(length + "/" + mSum);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    public String getContent() {
        String content = content_et.getText().toString();
        // Empty text comes back as an empty string.
        if (TextUtils.isEmpty(content))
            content = "";
        return content;
    }
}
