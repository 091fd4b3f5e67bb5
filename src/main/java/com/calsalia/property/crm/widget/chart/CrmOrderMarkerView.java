/*
 * Shows a chart marker for one bar of order statistics. The constructor inflates the marker layout
 * and looks up six views. bindData then fills five text lines from a BarItem: three whole-number
 * counts and two rates. It also picks a background drawable from the bar index and finally hands
 * the item to BaseMarkerView. Each line is a SpannableString in which the number, between a label
 * and a unit, gets the DIN typeface, a dark colour and 1.2× size.
 */
package com.calsalia.property.crm.widget.chart;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.property.R;
import com.selvevio.plugin.common.library.widget.CustomTypefaceSpan;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.utils.FontUtil;

/**
 * 完成任务标注显示组件
 */

public class CrmOrderMarkerView extends BaseMarkerView {
    /**
     * Kept only so the span builders can load the DIN typeface.
     */
    private Context context;
    TextView tvOrderCount;
    TextView tvOwnerOrderCount;
    TextView tvNotOwnerOrderCount;
    TextView tvTimelyResponseRate;
    TextView tvTimelyCompletionRate;
    LinearLayout llMarkBg;

    public CrmOrderMarkerView(Context context) {
        // R.layout.crm_order_marker_view是此标注显示View需要显示的布局
        super(context, R.layout.crm_order_marker_view);
        this.context = context;
        llMarkBg = findViewById(R.id.ll_mark_bg);
        tvOrderCount = findViewById(R.id.tv_order_Count);
        tvOwnerOrderCount = findViewById(R.id.tv_owner_order_count);
        tvNotOwnerOrderCount = findViewById(R.id.tv_not_owner_order_count);
        tvTimelyResponseRate = findViewById(R.id.tv_timely_response_rate);
        tvTimelyCompletionRate = findViewById(R.id.tv_timely_completion_rate);
    }

    /**
     * Writes the texts only when the item is a BarItem. For any other ChartItem the five lines
     * keep whatever the previous bind wrote, but the background is still chosen.
     */
    @Override
    public void bindData(ChartItem item, int index) {

        // The BarItem values map to the lines as follows: extra value is the total count, bar
        // value the owner count, stacked value the non-owner count, line value the response rate
        // and secondary line value the completion rate.
        if (item instanceof BarItem) {
            BarItem barItem = (BarItem) item;
            tvOrderCount.setText(buildCountText(Util.getString(R.string.job), barItem.getExtraValue(), Util.getString(R.string.crm_order_unit)));
            tvOwnerOrderCount.setText(buildCountText(Util.getString(R.string.crm_owner_order), barItem.getBarValue(), Util.getString(R.string.crm_order_unit)));
            tvNotOwnerOrderCount.setText(buildCountText(Util.getString(R.string.crm_not_owner_order), barItem.getStackedValue(), Util.getString(R.string.crm_order_unit)));
            tvTimelyResponseRate.setText(buildRateText(Util.getString(R.string.crm_timely_response_rate), barItem.getLineValue(), Util.getString(R.string.crm_percent_unit)));
            tvTimelyCompletionRate.setText(buildRateText(Util.getString(R.string.crm_timely_completion_rate), barItem.getSecondaryLineValue(), Util.getString(R.string.crm_percent_unit)));

        }
        // Index 3 gets the right-side background, index 5 the left-side one, and every other index
        // the top one.
        if (index == 3) {
            llMarkBg.setBackground(Util.getDrawable(R.drawable.crm_mark_view_right));
        } else if (index == 5) {
            llMarkBg.setBackground(Util.getDrawable(R.drawable.crm_mark_view_left));
        } else {
            llMarkBg.setBackground(Util.getDrawable(R.drawable.crm_mark_view_top));
        }
        // Runs after the texts and background are set, so the base class receives the item only
        // once the marker content is filled.
        super.bindData(item, index);
    }

    /**
     * Builds "label, space, number, unit" with spans running from just after the space to one
     * character before the end.
     */
    private SpannableString buildCountText(String before, float number, String after) {
        // The cast truncates toward zero. For example, 12.9 becomes "12" and -0.5 becomes "0".
        String content = before + " " + (int) number + after;
        SpannableString spannableString = new SpannableString(content);
        // With a 4-character label, the spans start at index 5, the first digit. Because they end
        // at length-1, the unit's last character keeps the default style.
        spannableString.setSpan(new CustomTypefaceSpan(FontUtil.getDinTypeface(context)), before.length() + 1, spannableString.length() - 1, 0);
        spannableString.setSpan(new ForegroundColorSpan(Util.getColor(R.color.c_0B1D32)), before.length() + 1, spannableString.length() - 1, 0);
        spannableString.setSpan(new RelativeSizeSpan(1.2f), before.length() + 1, spannableString.length() - 1, 0);
        return spannableString;
    }

    /**
     * Builds the same layout as buildCountText but keeps the float as it is, using Java's
     * float-to-string form. For example, 85 prints as "85.0".
     */
    private SpannableString buildRateText(String before, float number, String after) {
        String content = before + " " + number + after;
        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(new CustomTypefaceSpan(FontUtil.getDinTypeface(context)), before.length() + 1, spannableString.length() - 1, 0);
        // Unlike the other two spans, the colour span runs to the full length, so the unit's last
        // character is coloured but not resized or set in the DIN typeface.
        spannableString.setSpan(new ForegroundColorSpan(Util.getColor(R.color.c_0B1D32)), before.length() + 1, spannableString.length(), 0);
        spannableString.setSpan(new RelativeSizeSpan(1.2f), before.length() + 1, spannableString.length() - 1, 0);
        return spannableString;
    }
}
