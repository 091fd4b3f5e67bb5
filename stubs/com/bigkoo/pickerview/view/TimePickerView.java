/* Stand-in for Android-PickerView 4.1 (com.contrarywind:Android-PickerView, not served): only the members the app calls. */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

/** A dialog with a date picker (and a time picker when hours or minutes are asked for), cancel and submit. */
public class TimePickerView {
    private final TimePickerBuilder options;
    private final Dialog dialog;
    private final DatePicker datePicker;
    private final TimePicker timePicker;
    private final Button submit;

    public TimePickerView(TimePickerBuilder options) {
        this.options = options;
        dialog = new Dialog(options.context);
        // cyclic and lineSpacingMultiplier are never read in this stub, while the library uses
        // them for looping wheels and row spacing.
        dialog.setCanceledOnTouchOutside(options.cancelable);
        LinearLayout root = new LinearLayout(options.context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(options.context);
        Button cancel = new Button(options.context);
        cancel.setText("取消");
        cancel.setTextColor(options.textColorCancel);
        submit = new Button(options.context);
        submit.setText("确定");
        submit.setTextColor(options.textColorConfirm);
        bar.addView(cancel);
        bar.addView(submit);
        root.addView(bar);
        datePicker = new DatePicker(options.context);
        if (options.startDate != null) {
            datePicker.setMinDate(options.startDate.getTimeInMillis());
        }
        if (options.endDate != null) {
            datePicker.setMaxDate(options.endDate.getTimeInMillis());
        }
        root.addView(datePicker);
        timePicker = new TimePicker(options.context);
        timePicker.setIs24HourView(true);
        // This stub always shows the platform DatePicker and shows a TimePicker only for hours or
        // minutes. The library shows one wheel per true type flag, including seconds.
        timePicker.setVisibility(options.type.length > 4 && (options.type[3] || options.type[4]) ? View.VISIBLE : View.GONE);
        root.addView(timePicker);
        setDate(options.date != null ? options.date : Calendar.getInstance());
        dialog.setContentView(root);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData();
                dismiss();
            }
        });
    }

    public void setDate(Calendar date) {
        datePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        timePicker.setHour(date.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(date.get(Calendar.MINUTE));
    }

    /** Hands the chosen date (fields not shown are 0) to the listener. */
    public void returnData() {
        if (options.timeSelectListener == null) {
            return;
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(datePicker.getYear(), datePicker.getMonth(), options.type[2] ? datePicker.getDayOfMonth() : 1,
                options.type[3] ? timePicker.getHour() : 0, options.type[4] ? timePicker.getMinute() : 0, 0);
        options.timeSelectListener.onTimeSelect(c.getTime(), submit);
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
