/*
 * One-line field whose behaviour depends on the customize type: type 1 takes text, type 5 takes
 * decimals through DecimalInputFilter, and types 6 and 7 cannot be typed into and are filled by a
 * date or date-time picker. initView applies the type, then setupTimePicker builds a picker that
 * the click listener opens only for types 6 and 7. getParamBean returns whatever text is in the
 * edit box, so picked dates are sent already formatted.
 */
package com.calsalia.property.crm.widget.apicustomview;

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

public class ApiSingleEditView extends ApiBaseView {
    private int customizeType;
    /**
     * initView replaces this for types 6 and 7, and the picker callbacks read the field at the
     * moment a date is chosen.
     */
    private String timeFormat = "yyy年MM月dd日";
    private TimePickerView timePicker;
    private TextView titleView;
    private ImageView arrowIcon;
    private EditText editText;
    private LinearLayout container;
    private Context context;
    private TextView alertView;

    public ApiSingleEditView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ApiSingleEditView(Context context) {
        this(context, null);
        this.context = context;
    }

    @Override
    protected void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.crm_report_layout_api_singleedit, this);
        container = (LinearLayout) findViewById(R.id.api_singleEdit);
        if (customizeBean.getCustomizeName() != null && customizeBean.getCustomizeName().length() > 9) {
            container.setOrientation(LinearLayout.VERTICAL);
        }
        titleView = (TextView) findViewById(R.id.api_singleEdit_title);
        titleView.setText(customizeBean.getCustomizeName());
        alertView=(TextView)findViewById(R.id.tv_api_single_alert);
        if (customizeBean.getRequired()==1){
            alertView.setVisibility(VISIBLE);
        }
        arrowIcon = (ImageView) findViewById(R.id.api_singleEdit_into);
        arrowIcon.setVisibility(GONE);

        editText = (EditText) findViewById(R.id.api_singleEdit_edit);
        // The box starts non-editable by touch, and only types 1 and 5 turn editing back on. Every
        // other type, including ones not listed in the switch, shows a box the user cannot type
        // into.
        editText.setFocusableInTouchMode(false);

        customizeType = customizeBean.getCustomizeType();
        switch (customizeType) {
            case 1:
                editText.setHint("请输入" + customizeBean.getCustomizeName());
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                editText.setFocusableInTouchMode(true);
                break;
            case 5:
                editText.setHint("请输入" + customizeBean.getCustomizeName());
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                editText.setFilters(new InputFilter[]{new DecimalInputFilter()});
                editText.setFocusableInTouchMode(true);
                break;
            case 6:
                arrowIcon.setVisibility(VISIBLE);
                timeFormat = "yyyy-MM-dd";
                break;
            case 7:
                arrowIcon.setVisibility(VISIBLE);
                timeFormat = "yyyy-MM-dd HH:mm";
                break;
        }
        // A picker is built for every type, including text and number fields, but only the click
        // listener below ever shows it, and only for types 6 and 7.
        setupTimePicker(customizeType);

        editText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean timePickerVisbility = customizeType == 6 || customizeType == 7;
                if (timePicker != null && timePickerVisbility) {
                    timePicker.show();
                }
            }
        });


    }

    @Override
    protected ApiCustomParamBean getParamBean() {
        List<String> stringList = new ArrayList<>();
        if (!TextUtils.isEmpty(editText.getText().toString())) {
            stringList.add(editText.getText().toString());
        }
        paramBean.setCustomizeValue(stringList);
        return paramBean;
    }


    /**
     * Type 7 gets wheels for year, month, day, hour and minute; every other type gets year, month
     * and day. Both callbacks turn the chosen Date into a millisecond timestamp string and format
     * it with timeFormat.
     */
    private void setupTimePicker(int customizeType) {
        switch (customizeType) {
            case 7:
                timePicker = new TimePickerBuilder(context, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        long time = date.getTime();
                        editText.setText(DateUtils2.formatTimestamp(timeFormat, String.valueOf(time)));
                    }
                }).setType(new boolean[]{true, true, true, true, true, false})
                        .setCancelColor(0xff788596).setSubmitColor(0xff0084ff).setLineSpacingMultiplier(2f)
                        .build();
                break;
            default:
                timePicker = new TimePickerBuilder(context, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        long time = date.getTime();
                        editText.setText(DateUtils2.formatTimestamp(timeFormat, String.valueOf(time)));
                    }
                }).setType(new boolean[]{true, true, true, false, false, false})
                        .setCancelColor(0xff788596).setSubmitColor(0xff0084ff).setLineSpacingMultiplier(2f)
                        .build();
                break;
        }

    }
    /**
     * Limits decimal input to 13 characters before the point and 2 after. In filter, returning
     * null accepts the typed text, an empty string drops it, and any other value replaces it.
     */
    class DecimalInputFilter implements InputFilter{

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // A point typed into an empty box becomes "0.", so the value never starts with a bare
            // point.
            if (dest.length()==0&&source.equals(".")){return "0.";}
            // A "." is accepted only when the remaining text has no dot yet.
            if (source.equals("."))return (dest.subSequence(0,dstart).toString()+dest.subSequence(dend,dest.length())).contains(".")?"":".";
            String str=dest.toString();
            // Right after a point the fraction is still empty, so the next character is let
            // through. This check must come before split, because split drops the trailing empty
            // part and would make "123." look like an integer part alone.
            if (str.endsWith("."))return source;
            // With "1234567890123", any further typed digit is dropped. With "12.34", any further
            // typed character is dropped wherever the cursor is. With "12.3", a typed 4 is
            // accepted.
            String[] strings=str.split("\\.");
            if (strings.length==1){
                if (strings[0].length()==13){
                    return "";
                }
            }else if (strings.length==2){
                if (strings[1].length()==2){
                    return "";
                }
            }
            return null;
        }
    }
}
