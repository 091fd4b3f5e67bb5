/*
 * A single-line custom field whose behaviour follows the customize type: plain text for 1, an
 * amount limited by DecimalInputFilter for 5, and a date for 6 or a date-time for 7 picked from a
 * time picker. buildView inflates the layout and configures title, required marker, input type and
 * picker from the customizeBean held by the base class. getParamBean later reads the text back
 * into the shared paramBean. The picker callback reads timeFormat at selection time, so the format
 * set in buildView applies to every pick.
 */
package com.calsalia.property.framwork.widget.apicustomview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.calsalia.property.R;
import com.calsalia.property.framwork.bean.ApiCustomParamBean;
import com.calsalia.property.framwork.utils.DateUtils2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 自定义文本 {title:输入框} 和 {title:编辑区域}
 * 外部传入自定义配置类 进行调用
 */

public class ApiSingleEditView extends ApiBaseView {
    private Context context;
    private LinearLayout contentLayout;
    private TextView titleText;
    // 必填项提示文案
    private TextView requiredAlert;
    private ImageView arrowImage;
    private EditText editText;

    private int customizeType;
    // 显示时间戳的格式
    private String timeFormat = "yyy年MM月dd日";
    private TimePickerView timePicker;

    public ApiSingleEditView(Context context) {
        this(context, null);
        this.context = context;
    }

    public ApiSingleEditView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * 配置相应的属性
     */
    @Override
    protected void buildView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_api_singleedit, this);
        contentLayout = (LinearLayout) this.findViewById(R.id.api_singleEdit);
        // Titles longer than nine characters switch the row to vertical so title and input stack;
        // a null name keeps the default orientation.
        if (customizeBean.getCustomizeName() != null && customizeBean.getCustomizeName().length() > 9) {
            contentLayout.setOrientation(LinearLayout.VERTICAL);
        }
        titleText = (TextView) this.findViewById(R.id.api_singleEdit_title);
        titleText.setText(customizeBean.getCustomizeName());

        // 判断是否显示必填项提醒
        requiredAlert = (TextView) this.findViewById(R.id.tv_api_single_alert);
        if (customizeBean.getRequired() == 1){
            requiredAlert.setVisibility(View.VISIBLE);
        }

        arrowImage = (ImageView) this.findViewById(R.id.api_singleEdit_into);
        arrowImage.setVisibility(GONE);

        editText = (EditText) this.findViewById(R.id.api_singleEdit_edit);
        // Typing starts disabled and only types 1 and 5 turn it back on, so date fields cannot be
        // typed into and a tap reaches the click listener that opens the picker.
        editText.setFocusableInTouchMode(false);

        customizeType = customizeBean.getCustomizeType();
        switch (customizeType) {
            case 1:
                // 单行文本框
                editText.setHint("请输入" + customizeBean.getCustomizeName());
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                editText.setFocusableInTouchMode(true);
                break;
            case 5:
                editText.setHint("请输入" + customizeBean.getCustomizeName());
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                // 设置仅仅允许输入小数点后2位的数字
                editText.setFilters(new InputFilter[]{new DecimalInputFilter()});
                editText.setFocusableInTouchMode(true);
                break;
            case 6:
                arrowImage.setVisibility(VISIBLE);
                timeFormat = "yyyy-MM-dd";
                break;
            case 7:
                arrowImage.setVisibility(VISIBLE);
                timeFormat = "yyyy-MM-dd HH:mm";
                break;
        }

        // This runs for every type, so types 1 and 5 also get a date-only picker, but the click
        // listener never shows it for them.
        setupTimePicker(customizeType);

        editText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean showFlag = (customizeType == 6 || customizeType == 7);
                if (timePicker != null && showFlag) {
                    timePicker.show();
                }
            }
        });
    }

    /**
     * An empty field yields an empty value list rather than a list holding an empty string;
     * otherwise the list has exactly one element. The same paramBean object is updated and
     * returned on each call.
     */
    @Override
    protected ApiCustomParamBean getParamBean() {

        List<String> showValues = new ArrayList<>();
        if (!TextUtils.isEmpty(editText.getText().toString())) {
            showValues.add(editText.getText().toString());
        }
        paramBean.setCustomizeValue(showValues);
        return paramBean;
    }

    /**
     * 限制输入框仅输入小数点后2位数字
     */
    class DecimalInputFilter implements InputFilter {

        /**
         * Returning null tells Android to keep the typed text unchanged, while returning an empty
         * string rejects it. A point typed into empty text becomes "0.". A point typed elsewhere
         * is kept only if no other point remains outside the range being replaced, so typing "."
         * into "1.5" is rejected. For a digit: with "12.34" present, typing "5" is rejected
         * because the decimal part already has 2 digits; with "12." present, any digit is
         * accepted.
         */
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // 如果一开始输入的是小数点, 自动补零
            if (dest.length() == 0 && source.equals(".")) {
                source = "0.";
            } else if (source.equals(".")) {
                // 输入小数点, 其余内容还没有小数点时才接受
                source = (dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length())).contains(".") ? "" : ".";
            } else {
                // 小数点
                String xiaoshuNumber = ".";
                // 整数数字位数(除去小数点后的数字长度)
                int maxNumberInterger = 13;
                // 最多保留小数点后几位
                int maxNumberXiaoshu = 2;

                String dValue = dest.toString();
                // 已输入内容以小数点结尾时, 接受此次输入内容
                if (!dValue.endsWith(xiaoshuNumber)) {
                    // split takes a regular expression, hence the escaped point: "1234" gives one
                    // part and "12.3" gives two.
                    String[] splitArray = dValue.split("\\" + xiaoshuNumber);
                    if (splitArray.length == 1) {
                        // 整数部分的长度已经达到最大位数了，拒绝输入新的内容
                        if (splitArray[0].length() == maxNumberInterger) {
                            source = "";
                            return source;
                        }
                    } else if (splitArray.length == 2 && splitArray[1].length() == maxNumberXiaoshu) {
                        // 小数点后的位数已经达到最大位数了，拒绝输入新的内容
                        source = "";
                        return source;
                    }
                    // Reached when neither the 13-digit integer limit nor the 2-digit decimal
                    // limit is hit.
                    source = null;
                }
            }
            return source;
        }
    }

    /**
     * 设置时间选择器
     */
    private void setupTimePicker(int type) {
        // Type 7 gets year-to-minute columns and every other type gets year, month and day only.
        // Both callbacks turn the chosen date into a millisecond timestamp, format it with the
        // current timeFormat and write it into editText.
        switch (type) {
            case 7:
                timePicker = new TimePickerBuilder(context, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        long timeStamp = date.getTime();
                        editText.setText(DateUtils2.formatTimestamp(timeFormat, String.valueOf(timeStamp)));
                    }
                }).setType(new boolean[]{true, true, true, true, true, false})
                        .setCancelColor(0xff788596)
                        .setSubmitColor(0xff0084ff)
                        .setLineSpacingMultiplier(2f)
                        .build();
                break;
            default:
                timePicker = new TimePickerBuilder(context, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        long timeStamp = date.getTime();
                        editText.setText(DateUtils2.formatTimestamp(timeFormat, String.valueOf(timeStamp)));
                    }
                }).setType(new boolean[]{true, true, true, false, false, false})
                        .setCancelColor(0xff788596)
                        .setSubmitColor(0xff0084ff)
                        .setLineSpacingMultiplier(2f)
                        .build();
                break;
        }
    }
}
