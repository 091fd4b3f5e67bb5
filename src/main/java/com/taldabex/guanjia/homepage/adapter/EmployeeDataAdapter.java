/*
 * Shows the home page's personal efficiency figures as a grid of cards, one per EmployeeItemBean,
 * and routes card taps to the matching page. Each bind resets the text sizes, works out the width
 * one column may use, then shows either the empty-state texts or the count views, fitted through
 * TextFitUtils. A count is shown either as count over total or as a percentage whose decimal part
 * is drawn in the percent-sign view. Taps are dispatched by the item's type and, for types 12 and
 * 13, by its click type, passing the current statisticsRequest to the page that opens.
 */
package com.taldabex.guanjia.homepage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.home.bean.StatisticsDataRequest;
import com.taldabex.guanjia.homepage.bean.EmployeeItemBean;
import com.taldabex.guanjia.util.TextFitUtils;
import com.selvevio.sdk.manager.QDAnalysisManager;
import com.selvevio.sdk.utils.ScreenUtil;

import java.util.List;

/**
 * 首页个人效率数据适配器
 */
public class EmployeeDataAdapter extends RecyclerView.Adapter {
    private final static String TAG = EmployeeDataAdapter.class.getSimpleName();
    private Context context;
    private List<EmployeeItemBean> employeeItems;
    /**
     * Read when a card is tapped, not when it is bound, so a value set through
     * setStatisticsRequest reaches existing cards without rebinding.
     */
    private StatisticsDataRequest statisticsRequest;
    /**
     * Number of cards per row; it divides the usable width in bindEmployeeViewHolder, so it must
     * be above zero.
     */
    private int columnCount;

    public EmployeeDataAdapter(Context context, List<EmployeeItemBean> employeeItems, int columnCount, StatisticsDataRequest statisticsRequest) {
        this.context = context;
        this.employeeItems = employeeItems;
        this.columnCount = columnCount;
        this.statisticsRequest = statisticsRequest;
    }

    public void setStatisticsRequest(StatisticsDataRequest statisticsRequest) {
        this.statisticsRequest = statisticsRequest;
    }

    /**
     * Only one view type exists, so every holder is an EmployeeViewHolder, which lets
     * onBindViewHolder cast without checking.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createEmployeeViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindEmployeeViewHolder((EmployeeViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no bind call then reaches employeeItems.get.
        return employeeItems == null ? 0 : employeeItems.size();
    }

    /**
     * 创建Holder
     */
    public EmployeeViewHolder createEmployeeViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.adapter_home_employee_item, null);
        return new EmployeeViewHolder(view);
    }

    /**
     * 数据绑定
     */
    public void bindEmployeeViewHolder(EmployeeViewHolder holder, int position) {
        final EmployeeItemBean item = employeeItems.get(position);
        //文本内容自适应
        holder.currentCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelOffset(R.dimen.dimen_34dp));
        // All six text sizes are set back to their dimension values on each bind, so a recycled
        // holder starts from the same sizes whatever the previous item used, before the fit calls
        // below run.
        holder.totalCount.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelOffset(R.dimen.dimen_20dp));
        holder.percentSymbol.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelOffset(R.dimen.dimen_20dp));
        holder.descText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelOffset(R.dimen.dimen_15dp));
        holder.emptyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelOffset(R.dimen.dimen_15dp));
        holder.emptyDefaultText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelOffset(R.dimen.dimen_15dp));
        // Usable width is the screen width less 16 on each side, split evenly per column, less 8
        // on each side of the card; e.g. a width of 1080, with dip2px giving 48 for 16 and 24 for
        // 8, and columnCount 3 gives (1080 - 96) / 3 - 48 = 280.
        float textMaxWidth = ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 16) * 2;
        float itemTextWidth = (textMaxWidth / columnCount) * 1f - ScreenUtil.dip2px(context, 8) * 2;
        // An empty item hides the count, total, percent and description views; the empty text is
        // always shown and fitted, while the default empty text appears only when
        // isShowEmptyDefaultContent is true.
        if (item.isShowEmpty()) {
            //无个人效率统计
            holder.currentCount.setVisibility(View.GONE);
            holder.totalCount.setVisibility(View.GONE);
            holder.percentSymbol.setVisibility(View.GONE);
            holder.descText.setVisibility(View.GONE);
            if (item.isShowEmptyDefaultContent()) {
                holder.emptyDefaultText.setVisibility(View.VISIBLE);
            } else {
                holder.emptyDefaultText.setVisibility(View.GONE);
            }
            holder.emptyText.setVisibility(View.VISIBLE);
            TextFitUtils.fitTextToLines(holder.emptyText, itemTextWidth, item.getEmptyString(), ScreenUtil.dip2px(context, 1));
        } else {
            //有个人效率统计显示
            holder.currentCount.setVisibility(View.VISIBLE);
            // Every view's visibility is set in both branches, because a recycled holder may have
            // been bound to an item of the other kind.
            holder.totalCount.setVisibility(View.VISIBLE);
            holder.percentSymbol.setVisibility(View.VISIBLE);
            holder.descText.setVisibility(View.VISIBLE);
            holder.emptyDefaultText.setVisibility(View.GONE);
            holder.emptyText.setVisibility(View.GONE);
            // Without the percent sign the total view carries "/" plus the total, so a count of 12
            // and a total of 20 read as 12 then /20, fitted together into itemTextWidth.
            if (!item.isShowPercentSymbol()) {
                //不显示百分比符号
                holder.totalCount.setVisibility(View.VISIBLE);
                holder.percentSymbol.setVisibility(View.GONE);
                TextFitUtils.fitTwoTextsToWidth(holder.currentCount, item.getCount(), holder.totalCount, "/" + item.getTotalCount(), itemTextWidth);
            } else {
                //显示百分比符号
                holder.totalCount.setVisibility(View.GONE);
                holder.percentSymbol.setVisibility(View.VISIBLE);
                String count = item.getCount();
                String percentSymbol = "%";
                // A count with a decimal point is split at its last point so the fraction is drawn
                // in the percent view together with the sign: "85.5" becomes 85 in currentCount
                // and ".5%" in percentSymbol, while "100" stays whole beside "%". An empty or null
                // count leaves just "%" beside it.
                if (!TextUtils.isEmpty(count) && count.lastIndexOf(".") != -1) {
                    //返回的count值存在小数部分，小数部分的字体大小需要跟百分号保持一致，处理方式：拆分 % 和 count
                    percentSymbol = count.substring(count.lastIndexOf(".")) + "%";  //取count的小数部分+%
                    count = count.substring(0, count.lastIndexOf(".")); //取count的整数部分
                }
                TextFitUtils.fitTwoTextsToWidth(holder.currentCount, count, holder.percentSymbol, percentSymbol, itemTextWidth);
            }
            //自适应类型显示
            TextFitUtils.fitTextToLines(holder.descText, itemTextWidth, item.getDesc(), ScreenUtil.dip2px(context, 1));
        }
        //设置类型点击
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dispatches on item.type: 10 and 11 open their task lists and log an analytics
                // event, 12 and 13 look further at the click type, and any other type ignores the
                // tap.
                switch (item.type) {
                    case 10:// 完成任务
                        PageNavigator.openCompletedTasks(context);
                        QDAnalysisManager.getInstance().onEvent("event_HomePage_finishedTaskClick");
                        break;
                    case 11:// 好评数
                        PageNavigator.openGoodReputationTasks(context);
                        QDAnalysisManager.getInstance().onEvent("event_HomePage_evaluationTaskClick");
                        break;
                    case 12:// 物业费收缴率
                        handleDefaultClick(item);
                        break;
                    case 13:// 品质检查完成率
                        handleQmFinishClick(item);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 物业费 点击
     */
    private void handleDefaultClick(EmployeeItemBean item) {
        // Click type 0 opens the fee page with the current statisticsRequest and logs an event, 1
        // opens project selection with argument 0, 2 shows the no-permission toast, and other
        // values do nothing.
        switch (item.getClickType()) {
            case 0:
                PageNavigator.openBuildingsPropertyManagerFees(context, statisticsRequest);
                QDAnalysisManager.getInstance().onEvent("event_HomePage_PropertyfeeClick");
                break;
            case 1:
                PageNavigator.openProjectSelect(context, 0);
                break;
            case 2:
                ToastHelper.showShortToast(context, context.getResources().getString(R.string.employee_no_project_permission));
                break;
            default:
                break;
        }
    }

    /**
     * 品质 点击
     */
    private void handleQmFinishClick(EmployeeItemBean item) {
        // Unlike the fee card, click type 1 here is the no-permission toast; 0 opens the quality
        // statistics page with the current statisticsRequest and logs an event, and other values
        // do nothing.
        switch (item.getClickType()) {
            case 0:
                PageNavigator.openQualityRoleProjectStatistics(context, statisticsRequest);
                QDAnalysisManager.getInstance().onEvent("event_HomePage_QMFinishrateClick");
                break;
            case 1:
                ToastHelper.showShortToast(context, context.getResources().getString(R.string.employee_no_project_permission));
                break;
            default:
                break;
        }
    }

    /**
     * Looks up the six text views once per inflated card; every bind sets the visibility of each
     * of them, so none keeps its visibility from an earlier item.
     */
    static class EmployeeViewHolder extends RecyclerView.ViewHolder {
        private TextView currentCount;
        private TextView totalCount;
        private TextView percentSymbol;
        private TextView descText;
        private TextView emptyText;
        private TextView emptyDefaultText;

        public EmployeeViewHolder(View itemView) {
            super(itemView);
            currentCount = itemView.findViewById(R.id.tv_current_count);
            totalCount = itemView.findViewById(R.id.tv_total_count);
            percentSymbol = itemView.findViewById(R.id.tv_percent_symbol);
            descText = itemView.findViewById(R.id.tv_desc);
            emptyText = itemView.findViewById(R.id.tv_employee_data_empty);
            emptyDefaultText = itemView.findViewById(R.id.tv_employee_data_empty_default);
        }
    }
}
