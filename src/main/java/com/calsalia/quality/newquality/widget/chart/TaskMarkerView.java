/*
 * Popup showing a bar's base value, stacked value and the chart's line value as labeled counts,
 * with one of three backgrounds picked by the side code from the chart. The constructor looks up
 * its text views once from the layout id passed to the superclass, and bindEntry refreshes them
 * before each draw, then defers to the superclass.
 */
package com.calsalia.quality.newquality.widget.chart;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.quality.R;
import com.selvevio.plugin.common.library.widget.CustomTypefaceSpan;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.utils.FontUtil;

public class TaskMarkerView extends BaseMarkerView {
    /**
     * 已完成
     */
    TextView finishedCountView;
    /**
     * 未完成
     */
    TextView notFinishCountView;
    /**
     * 当日完成
     */
    TextView finishOnDayCountView;
    LinearLayout bgLayout;
    private Context context;

    public TaskMarkerView(Context context) {
        super(context, R.layout.qm_task_marker_view);
        this.context = context;
        bgLayout = (LinearLayout) findViewById(R.id.ll_mark_bg);
        finishedCountView = (TextView) findViewById(R.id.tv_finished_Count);
        notFinishCountView = (TextView) findViewById(R.id.tv_not_finish_count);
        finishOnDayCountView = (TextView) findViewById(R.id.tv_finish_on_the_day_count);
    }

    @Override
    public void bindEntry(ChartItemBase e, Float f, int dir) {
        // Texts are only set for BarEntry items; the background and the superclass call happen for
        // any item.
        if (e instanceof BarEntry) {
            BarEntry entry = (BarEntry) e;
            finishedCountView.setText(buildCountText(Util.getString(R.string.finished), entry.getValue()));
            notFinishCountView.setText(buildCountText(Util.getString(R.string.not_finish), entry.getNotFinishCount()));
            finishOnDayCountView.setText(buildCountText(Util.getString(R.string.qm_finish_on_the_day), f));
        }
        // dir 3 means the marker sits left of the bar and 5 right of it; any other value, such as
        // 48, uses the top variant.
        if (dir == 3) {
            bgLayout.setBackground(Util.getDrawable(R.drawable.qm_mark_view_right));
        } else if (dir == 5) {
            bgLayout.setBackground(Util.getDrawable(R.drawable.qm_mark_view_left));
        } else {
            bgLayout.setBackground(Util.getDrawable(R.drawable.qm_mark_view_top));
        }
        super.bindEntry(e, f, dir);
    }

    /**
     * Text is the tip, a space, the count truncated to int and the unit; both spans run from after
     * the space to one before the end, so a 2-char tip, count 12 and a 1-char unit put them over
     * indices 3 to 5, just the digits.
     */
    private SpannableString buildCountText(String tip, float count) {
        StringBuilder sb = new StringBuilder();
        sb.append(tip).
                append(" ").append((int) count).append(Util.getString(R.string.qm_task_unit));
        SpannableString span = new SpannableString(sb);
        // 设置数字字体
        span.setSpan(new CustomTypefaceSpan(FontUtil.getDinTypeface(context)), tip.length() + 1, span.length() - 1, 0);
        span.setSpan(new ForegroundColorSpan(Util.getColor(R.color.c_333333)), tip.length() + 1, span.length() - 1, 0);
        return span;
    }
}
