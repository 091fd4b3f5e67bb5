/*
 * A bottom popup calendar built on MonthDateView. The header arrows move the calendar one month
 * and then report the year and month to the listener. Tapping a day writes it into the header,
 * reports it and closes the popup. Month changes made inside MonthDateView arrive through
 * onYearMonthChanged. The setSelectedDate and setDaysWithThings setters can be chained before
 * toggle. toggle dims the Activity window, and the dismiss listener restores it.
 */
package com.calsalia.quality.newquality.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.quality.R;
import com.calsalia.quality.newquality.calendar.MonthDateView;
import com.selvevio.plugin.common.library.utils.CollectionUtils;

import java.util.List;

/**
 * 日历选择弹窗
 */
public class SelectDatePopup extends PopupWindow {
    private RelativeLayout titleLayout;
    private LinearLayout llPreMonth;
    private TextView yearMonthText;
    private LinearLayout llNextMonth;
    private MonthDateView monthDateView;
    /**
     * Optional. When it is null, months still change and dates are still shown, but nothing is
     * reported and a date tap does not close the popup.
     */
    private OnClickListener listener;

    private Context context;

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public SelectDatePopup(Context context) {
        super();
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.qm_popup_calendar, null);
        initViews(view);
        setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();

        setBackgroundDrawable(new ColorDrawable(0));
        // Restores opacity on any dismissal, including outside touches and the back key, not just
        // the dismiss call after a date tap.
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
    }

    private void initViews(View view) {
        titleLayout = (RelativeLayout) view.findViewById(R.id.rl_date_title);
        llPreMonth = (LinearLayout) view.findViewById(R.id.ll_pre_month);
        yearMonthText = (TextView) view.findViewById(R.id.tv_year_month);
        llNextMonth = (LinearLayout) view.findViewById(R.id.ll_next_month);
        monthDateView = (MonthDateView) view.findViewById(R.id.monthDateView);
        llPreMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The month moves before the string is built, so the listener gets the newly shown
                // month rather than the previous one.
                monthDateView.showPrevMonth();
                if (listener != null) {
                    StringBuilder sb = new StringBuilder(monthDateView.getSelectedYear());
                    sb.append("-").append(MonthDateView.padTwoDigits(monthDateView.getSelectedMonth() + 1));
                    listener.onClickPreMonth(sb.toString());
                }
            }
        });
        llNextMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as the previous-month handler: move first, then read the year and
                // month.
                monthDateView.showNextMonth();
                if (listener != null) {
                    StringBuilder sb = new StringBuilder(monthDateView.getSelectedYear() );
                    sb.append("-").append(MonthDateView.padTwoDigits(monthDateView.getSelectedMonth() + 1));
                    listener.onClickNextMonth(sb.toString());
                }
            }
        });
        monthDateView.setDateClick(new MonthDateView.DateClick() {
            @Override
            public void onClickDate(String date) {
                // The header text is updated even without a listener, but the popup stays open in
                // that case.
                yearMonthText.setText(date);
                if (listener != null) {
                    listener.onClickSetDate(date);
                    dismiss();
                }
            }

            @Override
            public void onMonthSwitched(boolean isNext) {
                if (listener != null) {
                    StringBuilder sb = new StringBuilder(monthDateView.getSelectedYear());
                    sb.append("-").append(MonthDateView.padTwoDigits(monthDateView.getSelectedMonth() + 1));
                    listener.onYearMonthChanged(sb.toString());
                }
            }
        });
        monthDateView.setYearMonthTextView(yearMonthText);
    }

    /**
     * A null or empty date is ignored. Otherwise the view is invalidated so the new selection is
     * redrawn.
     */
    public SelectDatePopup setSelectedDate(String date) {
        if (monthDateView != null && !TextUtils.isEmpty(date)) {
            monthDateView.setSelectedDate(date);
            monthDateView.invalidate();
        }
        return this;
    }

    /**
     * An empty or null list leaves the earlier marked days in place, so this call cannot clear
     * them.
     */
    public SelectDatePopup setDaysWithThings(List<String> dateList) {
        if (monthDateView != null && !CollectionUtils.isEmpty(dateList)) {
            monthDateView.setDaysHasThingList(dateList);
            monthDateView.invalidate();
        }
        return this;
    }

    /**
     * Anchors to the Activity decor view at the bottom, so the Context must be an Activity.
     */
    public void toggle() {
        if (isShowing()) {
            dismiss();
        } else {
            setWindowAlpha(0.5f);
            showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = alpha; //0.0-1.0
        ((Activity) context).getWindow().setAttributes(lp);
    }

    /**
     * Each month callback receives a string built from the calendar's selected year and month
     * after the change.
     */
    public interface OnClickListener {
        void onClickPreMonth(String month); //点击上月

        void onClickNextMonth(String month); //点击下月

        void onClickSetDate(String date);

        void onYearMonthChanged(String date);
    }
}
