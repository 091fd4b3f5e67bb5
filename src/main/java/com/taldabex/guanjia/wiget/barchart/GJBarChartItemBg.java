/*
 * Draws the background card behind a bar-chart row and shows an arrow on it only for the projects
 * chart type. init inflates the layout once. bind sets the card's top margin to 30dp for the first
 * row and 13dp for later rows, the same values GJBarChartItem.bind uses, and stores the data item
 * it was given.
 */
package com.taldabex.guanjia.wiget.barchart;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.home.adapter.MutilProjStatAdapter;
import com.taldabex.guanjia.home.bean.MutilProjStatBean;

public class GJBarChartItemBg extends FrameLayout {

    public static final String TAG = GJBarChartItemBg.class.getSimpleName();
    private Context context;
    private RelativeLayout bgView;
    private FrameLayout arrowView;
    private MutilProjStatBean.DataStatisticsDetailVoList data;

    public GJBarChartItemBg(Context context) {
        super(context);
        init(context);
    }

    public GJBarChartItemBg(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GJBarChartItemBg(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View rootView = View.inflate(context, R.layout.layout_bar_chart_item_bg, null);
        bgView = (RelativeLayout) rootView.findViewById(R.id.rl_bg);
        arrowView = (FrameLayout) rootView.findViewById(R.id.fl_arrow);
        addView(rootView);
    }

    public void bind(MutilProjStatAdapter.ViewHolderBarChartItem.BarChartType type, MutilProjStatBean.DataStatisticsDetailVoList data) {
        this.data = data;
        LayoutParams bgParams = (LayoutParams) bgView.getLayoutParams();
        if (data.getPosition() == 0) {
            bgParams.topMargin = (int) context.getResources().getDimensionPixelOffset(R.dimen.dimen_30dp);
        } else {
            bgParams.topMargin = (int) context.getResources().getDimensionPixelOffset(R.dimen.dimen_13dp);
        }
        bgView.setLayoutParams(bgParams);
        // type must not be null, since equals is called on it; any type other than projects hides
        // the arrow.
        arrowView.setVisibility(type.equals(MutilProjStatAdapter.ViewHolderBarChartItem.BarChartType.projects) ? VISIBLE : GONE);
    }
}
