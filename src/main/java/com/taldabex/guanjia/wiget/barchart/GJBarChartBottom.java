/*
 * Builds the x-axis strip under a bar chart: tick marks, a text label under each tick and a
 * baseline marker, each placed by where its value falls between the first and last coordinate.
 * setData checks the coordinate and label lists and splits them into a minimum, the middle values
 * and a maximum. addAxisLabels then inflates a fresh layout, places one thin vertical tick per
 * value with layoutDivider, puts a TextView below the axis under each tick and shifts the baseline
 * divider. Ticks and baseline share left = (maxBarWidth - 1dp) × ratio, so they line up with bars
 * of width maxBarWidth.
 */
package com.taldabex.guanjia.wiget.barchart;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.home.bean.MutilProjStatBean;

import java.util.ArrayList;
import java.util.List;

public class GJBarChartBottom extends RelativeLayout {

    public static final String TAG = GJBarChartBottom.class.getSimpleName();
    private Context context;

    public GJBarChartBottom(Context context) {
        super(context);
        init(context);
    }

    public GJBarChartBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GJBarChartBottom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public GJBarChartBottom(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
    }

    public void setData(MutilProjStatBean.DataStatisticsDetailVoList data, int maxBarWidth) {
        // Clearing first lets setData be called again without stacking strips; invalid data leaves
        // the view empty.
        removeAllViews();
        // Needs at least two coordinates, a non-null last one, and a label list of the same
        // length, because each label is read at the same index as its value.
        if (data.getXaxisCoordinates() == null || data.getXaxisCoordinates().size() <= 1
                || data.getXaxisCoordinates().get(data.getXaxisCoordinates().size() - 1) == null
                || data.getXaxisCoordinatesShow() == null
                || data.getXaxisCoordinates().size() != data.getXaxisCoordinatesShow().size()) {
            return;
        }

        long minValue = data.getXaxisCoordinates().get(0);
        String minValueAxisLabel = data.getXaxisCoordinatesShow().get(0);

        List<Long> dividerValue = new ArrayList<>();
        List<String> dividerValueAxisLabel = new ArrayList<>();
        // Indices 1 to size-2 are the middle ticks; coordinates [0, 50, 100, 200] give min 0,
        // middle [50, 100] and max 200.
        for (int i = 1; i < data.getXaxisCoordinates().size() - 1; i++) {
            dividerValue.add(data.getXaxisCoordinates().get(i));
            dividerValueAxisLabel.add(data.getXaxisCoordinatesShow().get(i));
        }

        long maxValue = data.getXaxisCoordinates().get(data.getXaxisCoordinates().size() - 1);
        String maxValueAxisLabel = data.getXaxisCoordinatesShow().get(data.getXaxisCoordinatesShow().size() - 1);

        addAxisLabels(data, minValue, minValueAxisLabel, dividerValue, dividerValueAxisLabel,
                maxValue, maxValueAxisLabel, maxBarWidth);
    }

    private void addAxisLabels(MutilProjStatBean.DataStatisticsDetailVoList data,
                               long minValue, String minValueAxisLabel, List<Long> dividerValue,
                               List<String> dividerValueAxisLabel, long maxValue,
                               String maxValueAxisLabel, int maxBarWidth) {
        View rootView = View.inflate(context, R.layout.layout_bar_chart_bottom, null);
        RelativeLayout rootLayout = (RelativeLayout) rootView.findViewById(R.id.root_view);
        DividerView dividerXAxial = (DividerView) rootView.findViewById(R.id.divider_x_axial);
        // Labels are placed BELOW this id, so the axis divider needs one; 100 goes to the axis and
        // 101 to the maximum tick, while middle ticks get 1, 2 and so on.
        dividerXAxial.setId(100);
        LayoutParams dividerViewParams = ((LayoutParams) dividerXAxial.getLayoutParams());
        // The dashed axis spans exactly the bar area width.
        dividerViewParams.width = maxBarWidth;
        dividerXAxial.setLayoutParams(dividerViewParams);

        List<View> dividerViewList = new ArrayList<>();

        View minValueView = View.inflate(context, R.layout.layout_vertical_divider_view, null);
        // Index 0 puts each tick first among the layout's children, so ticks are drawn beneath
        // what the inflated layout already holds.
        rootLayout.addView(minValueView, 0);
        dividerViewList.add(minValueView);
        // The minimum sits at ratio 0, which gives a left margin of 0.
        layoutDivider(minValueView, maxBarWidth, 0);
        for (int i = 0; i < dividerValue.size(); i++) {
            View dividerView = View.inflate(context, R.layout.layout_vertical_divider_view, null);
            // Gives each middle tick an id that its label can ALIGN_LEFT to.
            dividerView.setId(i + 1);
            // Equal min and max would divide by zero, so the method returns here whenever there is
            // at least one middle value, before the labels, the baseline and the final addView.
            if (maxValue - minValue == 0) {
                return;
            }
            // Position as a fraction of the range, clamped to 0..1; 50 in 0..200 gives 0.25, and
            // with maxBarWidth 402 and 1dp = 2px, layoutDivider sets a left margin of 400 × 0.25 =
            // 100.
            float ratio = (dividerValue.get(i) - minValue) * 1.0f / (maxValue - minValue);
            if (ratio < 0) {
                ratio = 0;
            }
            if (ratio > 1) {
                ratio = 1;
            }
            rootLayout.addView(dividerView, 0);
            dividerViewList.add(dividerView);
            layoutDivider(dividerView, maxBarWidth, ratio);
        }
        View maxValueView = View.inflate(context, R.layout.layout_vertical_divider_view, null);
        maxValueView.setId(101);
        rootLayout.addView(maxValueView, 0);
        dividerViewList.add(maxValueView);
        // The maximum sits at ratio 1, at the right edge of the bar area minus 1dp.
        layoutDivider(maxValueView, maxBarWidth, 1);


        // dividerViewList holds min, middle and max ticks in that order, so label i matches tick
        // i; middle labels read dividerValueAxisLabel at i-1 because index 0 is the minimum.
        for (int i = 0; i < dividerViewList.size(); i++) {
            TextView textView = new TextView(context);
            textView.setMaxLines(1);
            textView.setGravity(Gravity.CENTER);
            textView.setIncludeFontPadding(false);
            rootLayout.addView(textView);
            LayoutParams textParams = (LayoutParams) textView.getLayoutParams();
            // Each label is 24dp tall, sits below the axis and starts at its tick's left edge.
            textParams.height = (int) context.getResources().getDimensionPixelOffset(R.dimen.dimen_24dp);
            textParams.addRule(RelativeLayout.BELOW, dividerXAxial.getId());
            textParams.addRule(RelativeLayout.ALIGN_LEFT, dividerViewList.get(i).getId());
            textView.setLayoutParams(textParams);
            // The minimum label stays left-aligned to its tick; all other labels are centred on
            // their tick by setCenteredText.
            if (i == 0) {
                textView.setText(appendPercent(minValueAxisLabel, data.isSupportPercent()));
            } else if (i == dividerViewList.size() - 1) {
                setCenteredText(textView, appendPercent(maxValueAxisLabel, data.isSupportPercent()));
            } else {
                setCenteredText(textView, appendPercent(dividerValueAxisLabel.get(i - 1), data.isSupportPercent()));
            }
        }

        // Skipped for a zero range; otherwise the baseline marker is made visible and placed with
        // the tick formula, with getDataBaseLine() clamped to 0..1 so a baseline beyond either end
        // is pinned to that end.
        if (maxValue - minValue != 0) {
            DividerView dividerViewLimit = (DividerView) rootView.findViewById(R.id.divider_limit);
            dividerViewLimit.setVisibility(VISIBLE);
            float width = maxBarWidth - context.getResources().getDimensionPixelOffset(R.dimen.dimen_1dp);
            float ratioForLimitValue = (data.getDataBaseLine() - minValue) * 1.0f / (maxValue - minValue);
            if (ratioForLimitValue < 0) {
                ratioForLimitValue = 0;
            }
            if (ratioForLimitValue > 1) {
                ratioForLimitValue = 1;
            }
            int left = (int) (width * ratioForLimitValue);
            LayoutParams params = (LayoutParams) dividerViewLimit.getLayoutParams();
            params.leftMargin = left;
            dividerViewLimit.setLayoutParams(params);
        }

        // The strip is attached only here, at full width and as tall as its content.
        addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Appends a percent sign when the data is a percentage; "30" becomes "30%".
     */
    private String appendPercent(String str, boolean isPercent) {
        if (isPercent) {
            str += "%";
        }
        return str;

    }

    /**
     * Makes the view a 1dp by 21dp tick with left margin (maxBarWidth - 1dp) × ratio; subtracting
     * the tick's own width keeps a tick at ratio 1 inside the bar area.
     */
    private void layoutDivider(View view, int maxBarWidth, float ratio) {
        int left = (int) ((maxBarWidth - context.getResources().getDimensionPixelOffset(R.dimen.dimen_1dp)) * ratio);
        LayoutParams dividerParams = (LayoutParams) view.getLayoutParams();
        dividerParams.height = context.getResources().getDimensionPixelOffset(R.dimen.dimen_21dp);
        dividerParams.width = context.getResources().getDimensionPixelOffset(R.dimen.dimen_1dp);
        dividerParams.leftMargin = left;
        view.setLayoutParams(dividerParams);
    }

    private void setCenteredText(TextView view, String label) {
        // Empty labels are set without measuring and keep the margin they had.
        if (TextUtils.isEmpty(label)) {
            view.setText(label);
            return;
        }
        // measureText uses the TextView's current paint, so the text size must be set before this
        // call; a 60px wide label gets leftMargin -30, which centres it on the tick's left edge.
        float labelWidth = view.getPaint().measureText(label);
        //计算label显示居中时，需要向左便宜的大小
        int labelXOffset = (int) (labelWidth / 2);
        RelativeLayout.LayoutParams textParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        textParams.leftMargin = -labelXOffset;
        view.setLayoutParams(textParams);
        view.setText(label);
    }
}
