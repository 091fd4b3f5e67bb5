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

/**
 * Fills a chart marker for a PlanOrderData entry. refreshContent writes five styled lines: the
 * total, the three stored counts, and the highlighted value as the count finished on the day. It
 * then picks a background by index and passes the call to MarkerView. Entries of other types leave
 * the text unchanged, though the background still changes.
 */
public class PlanOrderMarkerView extends MarkerView {
    TextView totalCountView;
    TextView overdueCompleteView;
    TextView finishOnDayView;
    TextView standardCompleteView;
    TextView notCompleteView;
    private Context context;
    private LinearLayout markerBackground;

    public PlanOrderMarkerView(Context context) {
        super(context, R.layout.fm_chart_plan_order_marker_view);
        this.context = context;
        markerBackground = (LinearLayout) findViewById(R.id.ll_mark_bg);
        totalCountView = (TextView) findViewById(R.id.tv_order_totalCount);
        overdueCompleteView = (TextView) findViewById(R.id.tv_overdue_complete_count);
        finishOnDayView = (TextView) findViewById(R.id.tv_finish_on_the_day_count);
        standardCompleteView = (TextView) findViewById(R.id.tv_standard_complete_count);
        notCompleteView = (TextView) findViewById(R.id.tv_not_complete_count);
    }

    @Override
    public void refreshContent(ChartEntry e, Float highlightedValue, int index) {
        // 设置选中显示内容
        if (e instanceof PlanOrderData) {
            PlanOrderData planOrderData = (PlanOrderData) e;
            // The total is derived here rather than stored. For example, 5 + 2 + 3 gives 10.
            float totalCount = planOrderData.getStandardComplete() + planOrderData.getOverdueComplete() + planOrderData.getNotComplete();
            totalCountView.setText(buildLabelSpan(Util.getString(R.string.fm_order_total_count), totalCount));
            standardCompleteView.setText(buildLabelSpan(Util.getString(R.string.fm_standard_complete), planOrderData.getStandardComplete()));
            overdueCompleteView.setText(buildLabelSpan(Util.getString(R.string.fm_overdue_complete), planOrderData.getOverdueComplete()));
            notCompleteView.setText(buildLabelSpan(Util.getString(R.string.fm_not_complete), planOrderData.getNotComplete()));
            // This line takes its number from the highlighted value passed in, not from the entry.
            // Auto-unboxing throws if that Float is null.
            finishOnDayView.setText(buildLabelSpan(Util.getString(R.string.fm_finish_count_on_the_day), highlightedValue));
        }
        // Index 3 uses the right background and index 5 the left one. All other indexes use the
        // top background.
        if (index == 3) {
            markerBackground.setBackground(Util.getDrawable(R.drawable.fm_mark_view_right));
        } else if (index == 5) {
            markerBackground.setBackground(Util.getDrawable(R.drawable.fm_mark_view_left));
        } else {
            markerBackground.setBackground(Util.getDrawable(R.drawable.fm_mark_view_top));
        }
        super.refreshContent(e, highlightedValue, index);
    }

    /**
     * Casts count to int before formatting, so 4.9 shows as 4. The span skips the prefix and its
     * space and ends one character short of the end. It covers the number and all of the unit
     * string but its last character.
     */
    private SpannableString buildLabelSpan(String preStr, float count) {
        SpannableString spannableString = new SpannableString(preStr + " " + (int) count + Util.getString(R.string.fm_order_unit));
        spannableString.setSpan(new CustomTypefaceSpan(FontUtil.getDinTypeface(context)), preStr.length() + 1, spannableString.length() - 1, 0);
        spannableString.setSpan(new ForegroundColorSpan(Util.getColor(R.color.c_333333)), preStr.length() + 1, spannableString.length() - 1, 0);
        return spannableString;
    }
}
