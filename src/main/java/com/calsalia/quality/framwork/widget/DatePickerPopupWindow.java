/*
 * Builds a date-and-time popup entirely in code, with no layout resource. A row of cancel and
 * confirm buttons sits above a scrollable column holding a DatePicker and a 24-hour TimePicker.
 * Each button only calls the listener and passes this popup along. Neither button dismisses the
 * window, so the listener decides when to close it. On confirm, getTime reads both pickers at that
 * moment and turns their values into one formatted string.
 */
package com.calsalia.quality.framwork.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TimePicker;

import java.util.Locale;

/**
 * Popup to pick a date and a time; confirm hands the listener "yyyy-MM-dd HH:mm".
 */
public class DatePickerPopupWindow extends PopupWindow {
    /**
     * Both pickers are kept as fields because getTime reads them later, when confirm is clicked,
     * and not while the popup is being built.
     */
    private final DatePicker datePicker;
    private final TimePicker timePicker;

    public DatePickerPopupWindow(Context context, final DatePickerListener listener) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        datePicker = new DatePicker(context);
        timePicker = new TimePicker(context);
        // The 24-hour view shows the same 0-23 hour that getCurrentHour returns and that the
        // string puts in its HH part.
        timePicker.setIs24HourView(true);
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText("取消");
        Button confirm = new Button(context);
        confirm.setText("确定");
        // A width of zero with weight 1 on each button splits the row into two equal halves,
        // whatever the text length.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // the buttons on top and the pickers scrolling below them: on a small screen 确定 stays in sight
        root.addView(buttons);
        android.widget.ScrollView pickers = new android.widget.ScrollView(context);
        LinearLayout both = new LinearLayout(context);
        both.setOrientation(LinearLayout.VERTICAL);
        both.addView(datePicker);
        both.addView(timePicker);
        pickers.addView(both);
        // A height of zero with weight 1 lets the scroll area take the room left under the
        // buttons, and the pickers scroll inside it.
        root.addView(pickers, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCancel(DatePickerPopupWindow.this);
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getTime runs at click time, so the string holds whatever the user scrolled to,
                // not the values present when the popup opened.
                listener.onConfirm(DatePickerPopupWindow.this, getTime());
            }
        });
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take key and touch input for its pickers and buttons. The
        // background drawable gives the window a solid white backing.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    private String getTime() {
        // DatePicker months count from zero, hence the +1: month index 0 becomes "01". Locale.US
        // keeps the digits ASCII whatever the device locale is, and the zero padding turns hour 9,
        // minute 7 into "09:07".
        return String.format(Locale.US, "%04d-%02d-%02d %02d:%02d", datePicker.getYear(), datePicker.getMonth() + 1,
                datePicker.getDayOfMonth(), timePicker.getCurrentHour(), timePicker.getCurrentMinute());
    }

    /**
     * Both callbacks receive the popup itself, so the caller can dismiss it or read it without
     * holding its own reference.
     */
    public interface DatePickerListener {
        void onConfirm(DatePickerPopupWindow datePickerPopupWindow, String time);

        void onCancel(DatePickerPopupWindow datePickerPopupWindow);
    }
}
