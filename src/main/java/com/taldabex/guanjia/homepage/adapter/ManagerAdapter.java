/*
 * Fills a RecyclerView grid with manager statistics cards. Each ManagerItemBean becomes either an
 * empty-data message or a filled card. A filled card shows a value, an optional percent suffix, a
 * trend arrow, a description and an optional month line, each fitted to a width computed from the
 * screen width and column count. Tapping a filled card branches on month or year and on the item's
 * type to open a statistics screen through PageNavigator and log an analytics event. For fee and
 * quality items, clickType 1 shows a no-permission toast instead. The region id and name fixed at
 * construction go into every navigation.
 */
package com.taldabex.guanjia.homepage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.home.bean.StatisticsDataRequest;
import com.taldabex.guanjia.home.bean.StatisticsType;
import com.taldabex.guanjia.home.bean.TimeDimension;
import com.taldabex.guanjia.homepage.bean.ManagerItemBean;
import com.taldabex.guanjia.util.TextFitUtils;
import com.selvevio.sdk.manager.QDAnalysisManager;
import com.selvevio.sdk.utils.ScreenUtil;

import java.util.List;

public class ManagerAdapter extends RecyclerView.Adapter {

    private static final String TAG = ManagerAdapter.class.getSimpleName();//TAG

    private Context context;//上下文
    private List<ManagerItemBean> items;//数据
    /**
     * Number of grid columns. It divides the usable screen width in bindHolder, so it must be
     * positive.
     */
    private int columnCount;//列数
    /**
     * Copied into every StatisticsDataRequest and navigation call that a card click triggers.
     */
    private String regionId, regionName;//区域id和名称


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a ManagerViewHolder.
        bindHolder((ManagerViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ManagerViewHolder viewHolder = createHolder(parent, viewType);
        return viewHolder;
    }

    public ManagerAdapter(Context context, List<ManagerItemBean> items, int columnCount, String regionId, String regionName) {
        this.context = context;
        this.items = items;
        this.columnCount = columnCount;
        this.regionId = regionId;
        this.regionName = regionName;
    }

    public ManagerViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the item root's XML layout_width and layout_height do not
        // become layout params here.
        View itemView = View.inflate(context, R.layout.adapter_home_manager_item, null);
        ManagerViewHolder viewHolder = new ManagerViewHolder(itemView);
        return viewHolder;
    }

    public void bindHolder(ManagerViewHolder holder, int position) {
        // Base text sizes are reapplied in pixels on every bind, so each bind starts from the same
        // sizes whatever a previous item left on a recycled card.
        final ManagerItemBean item = items.get(position);
        //设置字体大小
        holder.valueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelOffset(R.dimen.dimen_30dp));
        holder.percentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelOffset(R.dimen.dimen_20dp));
        holder.descText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelOffset(R.dimen.dimen_15dp));
        holder.nameValueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelOffset(R.dimen.dimen_13dp));
        holder.emptyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelOffset(R.dimen.dimen_15dp));
        // In the empty state all data views are hidden. The click listener is cleared so a
        // recycled card no longer runs a previous item's navigation.
        if (item.isShowEmpty()) {//显示空数据文字
            holder.valueText.setVisibility(View.GONE);
            holder.descText.setVisibility(View.GONE);
            holder.nameValueText.setVisibility(View.GONE);
            holder.percentText.setVisibility(View.GONE);
            holder.arrowIcon.setVisibility(View.GONE);
            holder.emptyText.setVisibility(View.VISIBLE);
            holder.emptyText.setText(item.getEmptyString());
            holder.itemView.setOnClickListener(null);//item不能点击
        } else {//显示数据
            holder.valueText.setVisibility(View.VISIBLE);
            holder.descText.setVisibility(View.VISIBLE);
            holder.nameValueText.setVisibility(View.VISIBLE);
            holder.percentText.setVisibility(View.VISIBLE);
            holder.arrowIcon.setVisibility(View.VISIBLE);
            holder.emptyText.setVisibility(View.GONE);
            // Worked example with a 1080 px screen, density 3 and 2 columns: 16 dp is 48 px and 8
            // dp is 24 px. That gives (1080 - 96) / 2 - 48 = 444 px for the card's text.
            float width = (float) (ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 16) * 2) / columnCount * 1.0f - ScreenUtil.dip2px(context, 8) * 2;// 每列宽度减内边距
            //判断显示“%”
            boolean percentSymbol = false;
            // Overrides the VISIBLE set just above, so the percent view shows only for items that
            // ask for it.
            if (item.isShowPercentSymbol()) {
                holder.percentText.setVisibility(View.VISIBLE);
                percentSymbol = true;
            } else {
                holder.percentText.setVisibility(View.GONE);
            }
            //判断显示箭头
            boolean arrow = false;
            if (item.isShowArrow()) {
                holder.arrowIcon.setVisibility(View.VISIBLE);
                // The sign of arrowStatus selects the icon: positive shows up, zero shows level
                // and negative shows down.
                if (item.getArrowStatus() > 0) {//大于0，显示上箭头
                    holder.arrowIcon.setImageResource(R.drawable.ic_manager_up);
                } else if (item.getArrowStatus() == 0) {//等于0，显示平箭头
                    holder.arrowIcon.setImageResource(R.drawable.ic_manager_equal);
                } else {//小于0，显示下箭头
                    holder.arrowIcon.setImageResource(R.drawable.ic_manager_down);
                }
                arrow = true;
            } else {
                holder.arrowIcon.setVisibility(View.GONE);
            }

            // The arrow takes 10 dp of room. In the example above at density 3, 444 px drops to
            // 414 px.
            if (arrow) {//显示箭头，width减间距
                width -= ScreenUtil.dip2px(context, 10);
            }

            if (percentSymbol) {//显示“%”
                //判断是否有小数
                String managerCount = item.getManagerCount();
                String percent = "%";
                if (!TextUtils.isEmpty(managerCount)) {
                    if (managerCount.lastIndexOf(".") != -1) {
                        percent = managerCount.substring(managerCount.lastIndexOf(".")) + "%";
                        managerCount = managerCount.substring(0, managerCount.lastIndexOf("."));
                    }
                }
                // The integer part and its suffix go to two separate views, fitted together
                // against the same width.
                TextFitUtils.fitTwoTextsToWidth(holder.valueText, managerCount, holder.percentText, percent, width);
            } else {//不显示“%”
                TextFitUtils.fitTextToWidth(holder.valueText, width, item.getManagerCount());
            }

            //根据宽度填充描述文字
            TextFitUtils.fitTextToLines(holder.descText, width, item.getDesc(), ScreenUtil.dip2px(context, 1));

            //填充月份数据
            if (item.isMonth()) {//月数据
                holder.nameValueText.setVisibility(View.VISIBLE);
                // The prefix is passed to the StringBuilder constructor, so it must not be null.
                // The value is appended only when isShowValue is set.
                StringBuilder builder = new StringBuilder(item.getManagerValuePrefix());
                if (item.isShowValue()) {//显示数值
                    builder.append(item.getManagerValue());
                }
                TextFitUtils.fitTextToWidth(holder.nameValueText, width, builder.toString());
            } else {//年数据
                holder.nameValueText.setVisibility(View.GONE);
            }

            // Built once per bind and captured by the click listener. The time dimension is set
            // only at click time, depending on the branch: 1 for month, 2 for year.
            final StatisticsDataRequest request = new StatisticsDataRequest();
            request.setRegionId(regionId);
            request.setRegionName(regionName);
            //设置点击事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Month cards: types 0 and 1 open project statistics for the standard report
                    // or complaints. Type 2 opens the fee screen with dimension 1, and type 3 goes
                    // through the quality handler. Any other type does nothing.
                    if (item.isMonth()) {//点击月统计数据
                        switch (item.getType()) {
                            case 0://合格率、完成率模块，跳转合格率完成率
                                PageNavigator.openManagerProjectStatistics(context, regionName, TimeDimension.month, StatisticsType.standard_report, regionId, regionName, item.getManagerCount());
                                QDAnalysisManager.getInstance().onEvent("event_HomePage_CRM_MonthDatematterClick");
                                break;
                            case 1://投诉维修量模块，跳转投诉维修
                                PageNavigator.openManagerProjectStatistics(context, regionName, TimeDimension.month, StatisticsType.complaints, regionId, regionName, item.getManagerCount());
                                QDAnalysisManager.getInstance().onEvent("event_HomePage_CRM_MonthDatecomplainClick");
                                break;
                            case 2://物业费收模块，月度跳转物业费详情
                                request.setTimeDimension(1);
                                PageNavigator.openBuildingsPropertyManagerFees(context, request);
                                QDAnalysisManager.getInstance().onEvent("event_HomePage_MonthPropertyfeeClick");
                                break;
                            case 3://品控模块，月度跳转品控点完成情况
                                request.setTimeDimension(1);
                                handleQualityClick(item, request);
                                break;
                        }
                    } else {//点击年统计数据
                        // Year cards mirror the month routing. Type 2 goes through handleYearClick
                        // so clickType can block navigation.
                        switch (item.getType()) {
                            case 0://合格率、完成率模块，跳转合格率完成率
                                PageNavigator.openManagerProjectStatistics(context, regionName, TimeDimension.year, StatisticsType.standard_report, regionId, regionName, item.getManagerCount());
                                QDAnalysisManager.getInstance().onEvent("event_HomePage_CRM_YearDatematterClick");
                                break;
                            case 1://投诉维修量模块，跳转投诉维修
                                PageNavigator.openManagerProjectStatistics(context, regionName, TimeDimension.year, StatisticsType.complaints, regionId, regionName, item.getManagerCount());
                                QDAnalysisManager.getInstance().onEvent("event_HomePage_CRM_YearDatecomplainClick");
                                break;
                            case 2://物业费收模块，年跳转年度收费统计
                                handleYearClick(item, request);
                                break;
                            case 3://品控模块，年度跳转品控点完成情况
                                request.setTimeDimension(2);
                                handleQualityClick(item, request);
                                break;
                        }
                    }
                }
            });
        }
    }

    /**
     * 处理年度点击事件
     * @param item
     * @param request
     */
    private void handleYearClick(ManagerItemBean item, StatisticsDataRequest request) {
        // clickType 0 opens the yearly fee screen with dimension 2; clickType 1 shows the
        // no-permission toast. Other values do nothing.
        switch (item.getClickType()) {
            case 0://年度跳转年度统计
                request.setTimeDimension(2);
                PageNavigator.openBuildingsPropertyManagerFees(context, request);
                QDAnalysisManager.getInstance().onEvent("event_HomePage_YearPropertyfeeClick");
                break;
            case 1://权限不足，toast
                ToastHelper.showShortToast(context, context.getResources().getString(R.string.employee_no_project_permission));
                break;
        }
    }

    /**
     * 品控点的点击事件
     * @param item
     * @param request
     */
    private void handleQualityClick(ManagerItemBean item, StatisticsDataRequest request) {
        // The request's time dimension must be set before this call: 1 maps to month and anything
        // else to year. The analytics event, however, is chosen by item.isMonth.
        switch (item.getClickType()) {
            case 0://品控完成率，跳转
                PageNavigator.openManagerProjectStatistics(context, regionName, request.getTimeDimension() == 1 ? TimeDimension.month : TimeDimension.year, StatisticsType.quality_completion_rate, regionId, regionName, item.getManagerCount());
                if (item.isMonth()) {
                    QDAnalysisManager.getInstance().onEvent("event_HomePage_QM_MonthDateFinishrateClick");
                } else {
                    QDAnalysisManager.getInstance().onEvent("event_HomePage_QM_YearDateFinishrateClick");
                }
                break;
            case 1://权限不足，toast
                ToastHelper.showShortToast(context, context.getResources().getString(R.string.employee_no_project_permission));
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Reports 0 when no list was supplied, so no binding is attempted.
        return items == null ? 0 : items.size();
    }

    /**
     * Caches the card's views once per inflated item so binding avoids repeated lookups.
     */
    static class ManagerViewHolder extends RecyclerView.ViewHolder {

        private TextView valueText;
        private TextView percentText;
        private ImageView arrowIcon;
        private TextView descText;
        private TextView nameValueText;
        private TextView emptyText;

        public ManagerViewHolder(View itemView) {
            super(itemView);
            valueText = (TextView) itemView.findViewById(R.id.tv_count);
            percentText = (TextView) itemView.findViewById(R.id.tv_percent_symbol);
            arrowIcon = (ImageView) itemView.findViewById(R.id.iv_up_down);
            descText = (TextView) itemView.findViewById(R.id.tv_desc);
            nameValueText = (TextView) itemView.findViewById(R.id.tv_name_and_value);
            emptyText = (TextView) itemView.findViewById(R.id.tv_manager_data_empty);
        }
    }
}
