/*
 * Fills a chart marker for a MaintainOrderData entry. refreshContent writes the good rate and
 * repair-order count as styled text and picks a left or right background by index before passing
 * the call to MarkerView. Other entry types leave the text unchanged.
 */
package com.calsalia.fm.widget.chart;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.selvevio.plugin.common.library.widget.CustomTypefaceSpan;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.utils.FontUtil;

public class MaintainOrderMarkerView extends MarkerView {
    private TextView goodRateView;
    private TextView repairCountView;
    private Context context;
    private LinearLayout markerBackground;

    public MaintainOrderMarkerView(Context context) {
        super(context, R.layout.fm_chart_maintain_order_marker_view);
        this.context = context;
        markerBackground = (LinearLayout) findViewById(R.id.ll_mark_bg);
        goodRateView = (TextView) findViewById(R.id.tv_device_goodRate);
        repairCountView = (TextView) findViewById(R.id.tv_maintain_order_count);
    }

    /**
     * Index 3 gets the right-hand background and every other index gets the left one.
     */
    @Override
    public void refreshContent(ChartEntry e, Float highlightedValue, int index) {
        // 设置选中显示内容
        if (e instanceof MaintainOrderData) {
            MaintainOrderData maintainOrderData = (MaintainOrderData) e;
            goodRateView.setText(buildLabelSpan(Util.getString(R.string.fm_device_goodRate), maintainOrderData.getGoodRate() + "", "%"));
            // The cast to int truncates the count, so 3.7 shows as 3.
            repairCountView.setText(buildLabelSpan(Util.getString(R.string.fm_repair_order), (int) maintainOrderData.getRepairOrderCount() + "", Util.getString(R.string.fm_order_unit)));
        }
        if (index == 3) {
            markerBackground.setBackground(Util.getDrawable(R.drawable.fm_mark_view_right));
        } else {
            markerBackground.setBackground(Util.getDrawable(R.drawable.fm_mark_view_left));
        }
        super.refreshContent(e, highlightedValue, index);
    }

    /**
     * Builds "prefix value unit". The span starts after the prefix and its space and stops one
     * character before the end. For example, "Rate 98.5%" styles only "98.5". With a longer unit,
     * all of the unit but its last character is styled.
     */
    private SpannableString buildLabelSpan(String preStr, String percent, String unit) {
        SpannableString spannableString = new SpannableString(preStr + " " + percent + unit);
        spannableString.setSpan(new CustomTypefaceSpan(FontUtil.getDinTypeface(context)), preStr.length() + 1, spannableString.length() - 1, 0);
        spannableString.setSpan(new ForegroundColorSpan(Util.getColor(R.color.c_333333)), preStr.length() + 1, spannableString.length() - 1, 0);
        return spannableString;
    }
}
