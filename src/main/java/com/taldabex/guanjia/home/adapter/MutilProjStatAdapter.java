/*
 * Builds a horizontal bar chart out of RecyclerView rows: a header row, bar rows, a bottom axis
 * row and an empty-state row, each chosen by the bean's view type. Bar and bottom rows share one
 * chart width, which is the screen width minus side padding minus a minimum bar width. Every bar
 * row is rebuilt on each bind from a FrameLayout that stacks a background, vertical grid lines
 * with a comparison line, and the bar. Each of these is placed by mapping values between the first
 * and last x-axis coordinates onto that width. Click listeners are passed through to the bar
 * views.
 */
package com.taldabex.guanjia.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.home.bean.MutilProjStatBean;
import com.taldabex.guanjia.wiget.barchart.DividerView;
import com.taldabex.guanjia.wiget.barchart.GJBarChartBottom;
import com.taldabex.guanjia.wiget.barchart.GJBarChartItem;
import com.taldabex.guanjia.wiget.barchart.GJBarChartItemBg;
import com.selvevio.sdk.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class MutilProjStatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<MutilProjStatBean.DataStatisticsDetailVoList> dataList;
    private OnProjectClickListener projectListener;
    private OnUserInfoClickListener userInfoListener;
    private String emptyText;
    /**
     * Reserve subtracted from the chart width when it exceeds 30dp; smaller values are raised to
     * 30dp in bindBarChartItem.
     */
    private int barMinWidth;

    // 需要适配项目中对比线的大小
    public MutilProjStatAdapter(Context context, List<MutilProjStatBean.DataStatisticsDetailVoList> dataList, int barMinWidth, OnProjectClickListener projectListener, OnUserInfoClickListener userInfoListener, String emptyText) {
        this.context = context;
        this.dataList = dataList;
        this.barMinWidth = barMinWidth;
        this.projectListener = projectListener;
        this.userInfoListener = userInfoListener;
        this.emptyText = emptyText;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Types: 0 header, 1 bar row, 2 bottom axis. Any other value gets the empty-state layout.
        if (viewType == 0) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_proj_stat_top, parent, false);
            viewHolder = new TopViewHolder(itemView);
        } else if (1 == viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_proj_stat_bar_chart_item, parent, false);
            viewHolder = new ViewHolderBarChartItem(itemView);
        } else if (2 == viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_proj_stat_bar_chart_bottom, parent, false);
            viewHolder = new BottomViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_proj_stat_empty, parent, false);
            viewHolder = new EmptyViewHolder(itemView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Bar rows and the bottom row both pass through bindBarChartItem, which computes the
        // shared width and then dispatches again by holder class.
        if (holder instanceof TopViewHolder) {//头部
            bindTop(holder, position);
        } else if (holder instanceof ViewHolderBarChartItem) {//项目列表、项目详情
            bindBarChartItem(holder,position);
        } else if (holder instanceof BottomViewHolder) {//底部统计栏
            bindBarChartItem(holder,position);
        } else if (holder instanceof EmptyViewHolder) {//空布局
            bindEmpty(holder, position);
        }
    }

    private void bindBarChartItem(RecyclerView.ViewHolder holder,int position) {
        // 横线最大宽度 = 屏幕宽度 - 左右边距16dp*2
        int maxW = ScreenUtil.getScreenWidth(context) - context.getResources().getDimensionPixelOffset(R.dimen.dimen_16dp) * 2;
        // >=30dp 柱状宽度计算
        int minW = context.getResources().getDimensionPixelOffset(R.dimen.dimen_30dp);
        int params = 0;
        if (barMinWidth > minW) {// 需要适配项目中对比线的大小:用于对比线、其他端柱状宽度的适配
            params = maxW - barMinWidth;
        } else {
            params = maxW - minW;
        }
        if (holder instanceof ViewHolderBarChartItem) {
            bindBarChartContent(holder,position,params);
        } else if (holder instanceof BottomViewHolder) {//底部统计栏
            bindBottom(holder, position, params);
        }
    }

    private void bindTop(RecyclerView.ViewHolder holder, int position) {
        TopViewHolder topViewHolder = (TopViewHolder) holder;
        // Both color strings must be accepted by Color.parseColor, such as #RRGGBB, or it throws
        // IllegalArgumentException. The left tag's background must be a GradientDrawable for the
        // cast to succeed.
        if (!dataList.isEmpty() && dataList.get(position) != null) {
            MutilProjStatBean.DataStatisticsDetailVoList dataBean = dataList.get(position);
            topViewHolder.descView.setText(dataBean.getDescription());
            topViewHolder.dateView.setText(dataBean.getDateDesc());
            GradientDrawable leftTagColor = (GradientDrawable) topViewHolder.leftTagColor.getBackground();
            leftTagColor.setColor(Color.parseColor(dataBean.getDataDescColor()));//dataDescColor是后台定义的数据颜色
            topViewHolder.leftTagDesc.setText(dataBean.getDataDesc());
            topViewHolder.rightTagColor.setBackgroundColor(Color.parseColor(dataBean.getBaseLineDescColor()));//baseLineDescColor是后台定义的对比线颜色
            topViewHolder.rightTagDesc.setText(dataBean.getBaseLineDesc());
        }
    }

    private void bindBarChartContent(RecyclerView.ViewHolder holder, int position, int params) {
        ViewHolderBarChartItem chartItem = (ViewHolderBarChartItem) holder;
        if (!dataList.isEmpty() && dataList.get(position) != null) {
            MutilProjStatBean.DataStatisticsDetailVoList dataBean = dataList.get(position);
            // Clearing first is needed because holders are recycled; without it each rebind would
            // stack another chart over the old one.
            chartItem.container.removeAllViews();
            // 必须得有一层布局，因为背景需要贯穿每个Item
            FrameLayout rootView = new FrameLayout(context);
            rootView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            chartItem.container.addView(rootView);

            // 坐标轴最大最小值、展示的字符串
            if (dataBean.getXaxisCoordinates() == null || dataBean.getXaxisCoordinates().size() <= 1 ||
                    dataBean.getXaxisCoordinates().get(dataBean.getXaxisCoordinates().size()-1) == null ||
                    dataBean.getXaxisCoordinatesShow() == null || dataBean.getXaxisCoordinates().size() != dataBean.getXaxisCoordinatesShow().size()) {
                return;
            }
            long xaxisMin = dataBean.getXaxisCoordinates().get(0);
            String xaxisMinShow = dataBean.getXaxisCoordinatesShow().get(0);
            List<Long> xaxisVars = new ArrayList<>();
            List<String> xaxisVarsShow = new ArrayList<>();
            // The first and last coordinates become the axis bounds, and only the interior ones
            // become middle grid lines. For example, [0, 50, 100, 200] gives min 0, max 200 and
            // middle lines at 50 and 100.
            for (int i = 1; i < dataBean.getXaxisCoordinates().size() - 1; i++) {
                xaxisVars.add(dataBean.getXaxisCoordinates().get(i));
                xaxisVarsShow.add(dataBean.getXaxisCoordinatesShow().get(i));
            }
            long xaxisMax = dataBean.getXaxisCoordinates().get(dataBean.getXaxisCoordinates().size()-1);
            String xaxisMaxShow = dataBean.getXaxisCoordinatesShow().get(dataBean.getXaxisCoordinatesShow().size()-1);

            // 添加item背景
            addBackground(rootView, dataBean.getBarChartType(), dataBean);
            // 添加竖线
            addGridLines(rootView, dataBean, params, xaxisMin, xaxisMinShow, xaxisVars, xaxisVarsShow, xaxisMax, xaxisMaxShow);
            //添加柱状条
            addBarChart(rootView, dataBean.getBarChartType(), dataBean, params, xaxisMin, xaxisMax, projectListener, userInfoListener);
        }
    }

    /**
     * 添加统计背景
     *
     * @param parent
     * @param barChartType
     * @param dataBean
     */
    private void addBackground(FrameLayout parent, ViewHolderBarChartItem.BarChartType barChartType, MutilProjStatBean.DataStatisticsDetailVoList dataBean) {
        GJBarChartItemBg background = new GJBarChartItemBg(context);
        background.bind(barChartType, dataBean);
        parent.addView(background);
    }

    /**
     * 添加竖线
     *
     * @param parent    父布局
     * @param dataBean  数据实体
     * @param itemWidth Item总长度
     */
    private void addGridLines(FrameLayout parent,
                              MutilProjStatBean.DataStatisticsDetailVoList dataBean,
                              int itemWidth, long xaxisMin, String xaxisMinShow, List<Long> xaxisVars, List<String> xaxisVarsShow, long xaxisMax, String xaxisMaxShow) {
        // 添加父布局RelativeLayout
        View rootView = View.inflate(context, R.layout.layout_bar_chart_grid_line, null);
        // The inflated grid layout already holds the comparison line and its label. Dividers are
        // inserted at index 0 so they draw beneath those views.
        RelativeLayout rootViewRL = (RelativeLayout) rootView.findViewById(R.id.root_view);

        List<View> dividerVs = new ArrayList<>();//用于对比线的显示、隐藏
        // 添加最左侧的那条竖线
        View divider0 = View.inflate(context, R.layout.layout_vertical_divider_view, null);
        rootViewRL.addView(divider0, 0);
        setLeftOffset(divider0, itemWidth, 0.0f);
        dividerVs.add(divider0);
        int divider_size = xaxisVars.size();
        for (int i = 0; i < divider_size; i++) {
            View divider = View.inflate(context, R.layout.layout_vertical_divider_view, null);
            // With equal bounds the method returns here, before the comparison line is positioned
            // and before the grid is added to the parent. With no middle coordinates the loop does
            // not run and this check is never reached.
            if (xaxisMax - xaxisMin == 0) { // 除数为0会异常
                return;
            }
            // Values are mapped linearly and clamped to 0..1; with min 0 and max 200, a value of
            // 50 gives 0.25.
            float percentage = 1.0f * (xaxisVars.get(i) - xaxisMin) / (xaxisMax - xaxisMin);
            if (percentage < 0) {
                percentage = 0;
            } else if (percentage > 1) {
                percentage = 1;
            }
            rootViewRL.addView(divider, 0);
            dividerVs.add(divider);
            setLeftOffset(divider, itemWidth, percentage);
        }
        // 最右侧的那条竖线
        View divider = View.inflate(context, R.layout.layout_vertical_divider_view, null);
        rootViewRL.addView(divider, 0);
        // The outer lines sit at 0 and 1, so the grid spans the full width.
        setLeftOffset(divider, itemWidth, 1.0f);
        dividerVs.add(divider);

        // 对比线
        DividerView dv = (DividerView) rootView.findViewById(R.id.divider_limit);
        TextView tv = (TextView) rootView.findViewById(R.id.tv_limit);
        if (xaxisMax - xaxisMin != 0) {
            dv.setVisibility(View.VISIBLE);
            //减去分割线宽度，使对比线与分割线对齐
            float range = itemWidth - context.getResources().getDimensionPixelOffset(R.dimen.dimen_1dp);
            float percentageLimit = 1.0f * (dataBean.getDataBaseLine() - xaxisMin) / (xaxisMax - xaxisMin);
            if (percentageLimit < 0) {//防止负数
                percentageLimit = 0;
            }
            if (percentageLimit > 1) {//防止绘制出去
                percentageLimit = 1;
            }
            int marginLeft = (int) (range * percentageLimit);
            RelativeLayout.LayoutParams dvLayoutParams = (RelativeLayout.LayoutParams) dv.getLayoutParams();
            dvLayoutParams.leftMargin = marginLeft;
            dv.setLayoutParams(dvLayoutParams);
            if (dataBean.getPosition() == 0) {//渲染到第一项时显示对比线数值
                tv.setVisibility(View.VISIBLE);
                for (int y = 0; y < dividerVs.size(); y++) {
                    setTopMargin(dividerVs.get(y), 30);
                }
                setTopMargin(dv, 25);
                String allBizValue = "";
                // For example, a baseline of 85 shows as 85% when percentages are supported and as
                // 85 otherwise.
                if (dataBean.isSupportPercent()) {
                    allBizValue = dataBean.getDataBaseLine() + "%";
                } else {
                    allBizValue = dataBean.getDataBaseLine() + "";
                }
                // Near the left edge (at most 5% of the width) the label keeps a zero left margin
                // instead of being shifted left by half its width.
                if (percentageLimit <= 0.05f) {//靠左，只对齐右边文字
                    RelativeLayout.LayoutParams tvLayoutParams = (RelativeLayout.LayoutParams) tv.getLayoutParams();
                    tvLayoutParams.leftMargin = 0;
                    tv.setText(allBizValue);
                } else {//非靠左，居中
                    setCenteredText(tv, allBizValue);
                }
            } else {
                tv.setVisibility(View.GONE);
                for (int y = 0; y < dividerVs.size(); y++) {
                    setTopMargin(dividerVs.get(y), 0);
                }
                setTopMargin(dv, 0);
            }
        }

        parent.addView(rootView);
    }

    /**
     * 设置控件上边距
     *
     * @param v  需要移动的控件
     * @param dp dp值
     */
    private void setTopMargin(View v, int dp) {
        if (v != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) v.getLayoutParams();
            // The value is converted from dp to pixels, so callers pass density-independent units.
            layoutParams.topMargin = ScreenUtil.dip2px(context, dp);
            v.setLayoutParams(layoutParams);
        }
    }

    /**
     * 设置控件左边距
     *
     * @param view    设置的控件
     * @param range   布局总长度
     * @param percent 百分比
     */
    private void setLeftOffset(View view, int range, float percent) {
        // Each line is forced to 1dp wide, and the travel range is the width minus that 1dp, so a
        // line at 100% ends at the right edge. For example, range 864, 1dp as 3px and 0.25 give a
        // margin of 215.
        int marginLeft = (int) ((range - context.getResources().getDimensionPixelOffset(R.dimen.dimen_1dp)) * percent);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = context.getResources().getDimensionPixelOffset(R.dimen.dimen_1dp);
        layoutParams.leftMargin = marginLeft;
        view.setLayoutParams(layoutParams);
    }

    /**
     * 添加柱状条
     *
     * @param parent        父布局
     * @param barChartType  类型:项目统计、项目详情
     * @param dataBean      数据实体
     * @param xaxisCoordMin 坐标轴最小值
     * @param xaxisCoordMax 坐标轴最大值
     * @param projectListener
     * @param userInfoListener
     */
    private void addBarChart(FrameLayout parent,
                             ViewHolderBarChartItem.BarChartType barChartType, MutilProjStatBean.DataStatisticsDetailVoList dataBean, int dataWidth, long xaxisCoordMin, long xaxisCoordMax, OnProjectClickListener projectListener, OnUserInfoClickListener userInfoListener) {
        GJBarChartItem barChartItem = new GJBarChartItem(context);
        // The bar view gets the same width and axis bounds as the grid, plus the data color, the
        // percent flag, the chart type and both listeners.
        barChartItem.bind(dataBean, dataWidth, xaxisCoordMin, xaxisCoordMax, dataBean.getDataDescColor(), dataBean.isSupportPercent(), barChartType, projectListener, userInfoListener);
        parent.addView(barChartItem);
    }

    private void setCenteredText(TextView tv, String content) {
        if (!TextUtils.isEmpty(content)) {
            // Shifts the label left by half its measured text width; text measuring 60px gets a
            // left margin of -30. An empty string keeps the current margin.
            int tvWidth = (int) (tv.getPaint().measureText(content) / 2f);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv.getLayoutParams();
            layoutParams.leftMargin = -tvWidth;
            tv.setLayoutParams(layoutParams);
            tv.setText(content);
        } else {
            tv.setText(content);
        }
    }

    private void bindBottom(RecyclerView.ViewHolder holder, int position, int dataWidth) {
        BottomViewHolder bottomViewHolder = (BottomViewHolder) holder;
        if (!dataList.isEmpty() && dataList.get(position) != null) {
            MutilProjStatBean.DataStatisticsDetailVoList dataBean = dataList.get(position);
            // The bottom chart receives the same width that the bar rows use.
            bottomViewHolder.bottomChart.setData(dataBean, dataWidth);
        }
    }

    private void bindEmpty(RecyclerView.ViewHolder holder, int position) {
        EmptyViewHolder emptyViewHolder = (EmptyViewHolder) holder;
        // With no empty text supplied, the layout's own text stays.
        if (!TextUtils.isEmpty(emptyText)) {
            emptyViewHolder.emptyTextView.setText(emptyText);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows, so getItemViewType and the binders are not called.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every bean must carry a view type: 0 to 2 select specific rows, and any other value
        // selects the empty state.
        return dataList.get(position).getViewType();
    }

    static class TopViewHolder extends RecyclerView.ViewHolder {
        TextView descView;
        TextView dateView;
        View topLine;
        LinearLayout labelLayout;
        View leftTagColor;
        TextView leftTagDesc;
        View rightTagColor;
        TextView rightTagDesc;

        public TopViewHolder(View itemView) {
            super(itemView);
            descView = (TextView) itemView.findViewById(R.id.tv_desc);
            dateView = (TextView) itemView.findViewById(R.id.tv_date);
            topLine = itemView.findViewById(R.id.line_top);
            labelLayout = (LinearLayout) itemView.findViewById(R.id.ll_label);
            leftTagColor = itemView.findViewById(R.id.view_left_tag_color);
            leftTagDesc = (TextView) itemView.findViewById(R.id.tv_left_tag_desc);
            rightTagColor = itemView.findViewById(R.id.view_right_tag_color);
            rightTagDesc = (TextView) itemView.findViewById(R.id.tv_right_tag_desc);
        }
    }

    public static class ViewHolderBarChartItem extends RecyclerView.ViewHolder {
        LinearLayout container;

        public ViewHolderBarChartItem(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.root_view);
        }

        /**
         * Passed to both the background and the bar view to choose between the project list style
         * and the project detail style.
         */
        public enum BarChartType {
            projects,       //项目统计
            projectDetail   //项目详情
        }

    }

    public static class BottomViewHolder extends RecyclerView.ViewHolder {
        GJBarChartBottom bottomChart;


        public BottomViewHolder(View itemView) {
            super(itemView);
            bottomChart = (GJBarChartBottom) itemView.findViewById(R.id.qd_bar_chart_bottom);
        }
    }


    static class EmptyViewHolder extends RecyclerView.ViewHolder {
        TextView emptyTextView;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            emptyTextView = (TextView) itemView.findViewById(R.id.tv_empty);
        }
    }

    /**
     * Passed unchanged to each bar view through bind.
     */
    public interface OnProjectClickListener {
        void onClick(MutilProjStatBean.DataStatisticsDetailVoList bean);
    }

    /**
     * Passed unchanged to each bar view through bind, alongside the project listener.
     */
    public interface OnUserInfoClickListener {
        void onClick(MutilProjStatBean.DataStatisticsDetailVoList bean);
    }

}
