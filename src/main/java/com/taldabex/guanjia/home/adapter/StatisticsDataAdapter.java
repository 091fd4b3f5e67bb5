/*
 * Shows statistics rows in a RecyclerView as a header (view type 1), data rows with horizontal
 * bars (type 0) or an empty placeholder (type 2), with each bean giving its type. Each data row's
 * bar width is in proportion to the row value. The scale comes from the first row that lays out:
 * its posted runnable stores the bar height, bar width, pixels per unit and baseline x position in
 * adapter fields, and later rows reuse them. The row at position 1 also shows the top spacer and
 * the baseline value label. Row taps and the header's unfinished-tasks button go to the
 * OnClickItemListener.
 */
package com.taldabex.guanjia.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.home.bean.StatisticsDataBean;
import com.taldabex.guanjia.home.bean.StatisticsType;
import com.taldabex.guanjia.wiget.barchart.DividerView;
import com.taldabex.guanjia.wiget.barchart.ProgressView;
import com.taldabex.image.widget.CircleImageView;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.manager.QDAnalysisManager;
import com.selvevio.sdk.utils.ScreenUtil;

import java.util.List;

public class StatisticsDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<StatisticsDataBean> dataList;
    private OnClickItemListener clickListener;
    /**
     * maxHeight, barWidth, scale and barLeft are shared by all rows. maxHeight of 0 means they are
     * not yet measured, and nothing in this class resets them once set.
     */
    private int maxHeight;
    private int barWidth;
    private float scale;
    private int barLeft;

    public StatisticsDataAdapter(Context context, List<StatisticsDataBean> dataList) {
        this.dataList = dataList;
        this.context = context;
    }

    public void setClickListener(OnClickItemListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_statistics_data_header, parent, false);
                viewHolder = new StatisticsHeaderViewHolder(view);
                break;
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_statistics_data, parent, false);
                viewHolder = new StatisticsItemViewHolder(view);
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_placeholder_view_empty, parent, false);
                viewHolder = new EmptyViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Null entries are skipped, and an EmptyViewHolder needs no binding.
        final StatisticsDataBean bean = dataList.get(position);
        if (bean != null) {
            if (holder instanceof StatisticsItemViewHolder) {
                bindDataItem(bean, (StatisticsItemViewHolder) holder, position);
            } else if (holder instanceof StatisticsHeaderViewHolder) {
                bindHeader(bean, (StatisticsHeaderViewHolder) holder);
            }
        }
    }

    /**
     * Text and listeners are set now. Widths that depend on layout are worked out later in a
     * posted runnable, once the row has been measured.
     */
    private void bindDataItem(final StatisticsDataBean bean, final StatisticsItemViewHolder holder, final int position) {
        if (bean == null || holder == null) {
            return;
        }
        // Used as the divisor for pixels per unit, but only by the row that first fills the shared
        // scale.
        final long maxValue = bean.getXaxisMax();
        holder.name.setText(bean.getDataName());
        ImageManager.displayCircleImage(context, bean.getDataIcon(), holder.avatar,
                R.drawable.icon_default_not_assign, R.drawable.icon_default_not_assign);
        // Only the first tag is shown, and only when the list is non-empty and that first entry
        // has text.
        if (!CollectionUtils.isEmpty(bean.getDataTag()) && !TextUtils.isEmpty(bean.getDataTag().get(0))) {
            holder.tag.setText(bean.getDataTag().get(0));
            holder.tag.setVisibility(View.VISIBLE);
        } else {
            holder.tag.setText("");
            holder.tag.setVisibility(View.GONE);
        }
        if (bean.isRatioOfValue()) {
            // Ratio values show the double with a percent sign; other values show the long as a
            // plain number.
            holder.value.setText(bean.getDataValueDouble() + "%");
        } else {
            holder.value.setText("" + bean.getDataValue());
        }
        if (bean.getStatisticsType() == StatisticsType.quality_completion_rate) {
            // For quality completion rate rows, this bind sets no listener on the container and
            // hides the arrow.
            holder.arrow.setVisibility(View.GONE);
        } else {
            holder.arrow.setVisibility(View.VISIBLE);
            holder.container
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (clickListener != null) {
                                clickListener.onClickItem(bean);
                            }
                        }
                    });
        }
        // Avatar and name open personnel info only when there is a person id. On rows without one,
        // listeners left from a recycled row are cleared, so a tap goes to the row.
        if (!TextUtils.isEmpty(bean.getPersonId())) {
            holder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QDAnalysisManager.getInstance().onEvent("event_ManagementDataProject_personinfo" + "Click");
                    PageNavigator.openPersonnelInfo(context, bean.getPersonId());
                }
            });
            holder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QDAnalysisManager.getInstance().onEvent("event_ManagementDataProject_personinfo" + "Click");
                    PageNavigator.openPersonnelInfo(context, bean.getPersonId());
                }
            });
            // This overrides the visibility chosen from the tag list above: the tag shows whenever
            // there is a person id and hides whenever there is none.
            holder.tag.setVisibility(View.VISIBLE);
        } else {
            holder.avatar.setOnClickListener(null);
            holder.avatar.setClickable(false);
            holder.name.setOnClickListener(null);
            holder.name.setClickable(false);
            holder.tag.setVisibility(View.GONE);
        }

        final float nameWidth = holder.name.getPaint().measureText(bean.getDataName());
        // The 28 dp added here is taken as extra width around the tag text when the name is
        // fitted.
        final float tagWidth = holder.tag.getPaint().measureText(holder.tag.getText().toString()) + ScreenUtil.dip2px(context, 28);
        final float valueWidth = holder.unit.getPaint().measureText(holder.unit.getText().toString())
                + holder.value.getPaint().measureText(holder.value.getText().toString());
        // Posting waits until the row has been laid out, so measured height, width and screen
        // position are known.
        holder.container.post(new Runnable() {
            @Override
            public void run() {
                // Only the first row to run fills the shared fields; every later row uses its
                // values.
                if (maxHeight == 0) {
                    maxHeight = holder.container.getMeasuredHeight() - ScreenUtil.dip2px(context, 20);
                    barWidth = holder.progressBg.getWidth();
                    // Pixels per unit: a bar 600 px wide with maxValue 100 gives 6. A maxValue of
                    // 0 makes this float division infinite.
                    scale = (float) barWidth / maxValue;
                    int[] location = new int[2];
                    holder.countContainer.getLocationOnScreen(location);
                    // The baseline x is the container's screen x plus the baseline value times
                    // scale: at 100 px, with baseline 50 and scale 6, it is 400.
                    barLeft = location[0];
                    if (bean.isRatioOfValue()) {
                        barLeft += bean.getDataBaseLineDouble() * scale; //基准线
                    } else {
                        barLeft += bean.getDataBaseLine() * scale; //基准线
                    }
                }
                // The name is shrunk only when all three parts overflow: with bar 600, name 400,
                // tag 150 and value 100, the total is 650, so the name gets 600 - 150 - 100 = 350.
                if (barWidth < nameWidth + tagWidth + valueWidth) {
                    holder.name.setWidth((int) (barWidth - tagWidth - valueWidth));
                } else {
                    holder.name.setWidth((int) nameWidth);
                }
                if (bean.isRatioOfValue()) {
                    double valueRatio = bean.getDataValueDouble();
                    if (valueRatio < 1) { //小于1%
                        // Values below 1 still draw a stub 1% of the bar wide, 6 px on a 600 px
                        // bar.
                        holder.progressRatio.setProgressWidth(barWidth * 0.01f);
                    } else {
                        holder.progressRatio.setProgressWidth((float) ((valueRatio) * scale)); //进度条
                    }
                } else {
                    long value = bean.getDataValue();
                    if (value < 1) { //小于1
                        holder.progressRatio.setProgressWidth(barWidth * 0.01f);
                    } else {
                        holder.progressRatio.setProgressWidth(value * scale); //进度条
                    }
                }
                // Only position 1 shows the top spacer, and its baseline line starts 20 dp down.
                // This matches the 20 dp taken off maxHeight.
                if (position == 1) {
                    holder.divider.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    params.leftMargin = barLeft;
                    params.topMargin = ScreenUtil.dip2px(context, 20);
                    params.height = maxHeight;
                    holder.dividerLimit.setLayoutParams(params);
                } else {
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    params.leftMargin = barLeft;
                    params.height = maxHeight;
                    params.topMargin = 0;
                    holder.dividerLimit.setLayoutParams(params);
                    holder.divider.setVisibility(View.GONE);
                }
                // The baseline line is drawn 1 dp wide on every data row.
                holder.dividerLimit.setProgressWidth(ScreenUtil.dip2px(context, 1));

                if (1 == position) {
                    holder.limit.setVisibility(View.VISIBLE);
                    // The baseline value label shows once, at position 1.
                    setBaseLine(holder.limit, bean);
                } else {
                    holder.limit.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Shows the baseline value in the same format as the row values and shifts the label left by
     * half its text width: text 40 px wide gets a left margin of -20.
     */
    private void setBaseLine(TextView limit, StatisticsDataBean bean) {
        if (bean != null) {
            if (bean.isRatioOfValue()) {
                limit.setText(bean.getDataBaseLineDouble() + "%");
            } else {
                limit.setText("" + bean.getDataBaseLine());
            }
            int leftMargin = (int) (limit.getPaint().measureText(limit.getText().toString()) / 2);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) limit.getLayoutParams();
            layoutParams.leftMargin = -leftMargin;
            limit.setLayoutParams(layoutParams);
        }
    }

    /**
     * Sets the description texts, shows the unfinished-tasks button only for quality completion
     * rate, and shows the total with either a percent sign or a count unit.
     */
    private void bindHeader(final StatisticsDataBean bean, StatisticsHeaderViewHolder holder) {
        if (bean == null || holder == null) {
            return;
        }
        holder.title.setText(bean.getDescription());
        holder.dateTime.setText(bean.getDateDesc());
        holder.leftTag.setText(bean.getDataDesc());
        holder.rightTag.setText(bean.getBaseLineDesc());
        if (bean.getStatisticsType() == StatisticsType.quality_completion_rate) {
            holder.checkUnfinished.setVisibility(View.VISIBLE);
            holder.checkUnfinished.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClickUnFinishTask(bean);
                    }
                }
            });
        } else {
            holder.checkUnfinished.setVisibility(View.GONE);
        }
        String totalData = bean.getTotalData();
        // An empty total leaves the value and unit views as they were last bound.
        if (!TextUtils.isEmpty(totalData)) {
            if (bean.isRatioOfValue()) {
                holder.unit.setVisibility(View.GONE);
                holder.value.setText(totalData + "%");
            } else {
                holder.unit.setVisibility(View.VISIBLE);
                // Fixed count unit, shown only for non-ratio totals.
                holder.unit.setText("个");
                holder.value.setText(totalData);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Header and empty rows are list entries too, so they count as items.
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Must return 0, 1 or 2 to match a case in onCreateViewHolder.
        return dataList.get(position).getViewType();
    }

    class StatisticsItemViewHolder extends RecyclerView.ViewHolder {
        Space divider;
        CircleImageView avatar;
        TextView name;
        TextView tag;
        TextView value;
        TextView unit;
        ProgressView progressRatio;
        ProgressView progressBg;
        ImageView arrow;
        RelativeLayout container;
        RelativeLayout dividerRoot;
        DividerView dividerLimit;
        TextView limit;
        LinearLayout countContainer;

        public StatisticsItemViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ll_container);
            divider = itemView.findViewById(R.id.space_divider);
            avatar = itemView.findViewById(R.id.iv_avatar);
            name = itemView.findViewById(R.id.tv_name);
            tag = itemView.findViewById(R.id.tv_tag);
            value = itemView.findViewById(R.id.tv_value);
            unit = itemView.findViewById(R.id.tv_unit);
            progressRatio = itemView.findViewById(R.id.pb_ratio);
            progressBg = itemView.findViewById(R.id.progress_bg);
            arrow = itemView.findViewById(R.id.iv_arrow);
            dividerRoot = itemView.findViewById(R.id.divider_root_view);
            dividerLimit = itemView.findViewById(R.id.divider_limit);
            limit = itemView.findViewById(R.id.tv_limit);
            countContainer = itemView.findViewById(R.id.ll_count_container);
        }
    }

    class StatisticsHeaderViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView dateTime;
        TextView value;
        TextView unit;
        RelativeLayout checkUnfinished;
        TextView leftTag;
        TextView rightTag;

        public StatisticsHeaderViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title_desc);
            dateTime = itemView.findViewById(R.id.tv_time_range);
            value = itemView.findViewById(R.id.tv_value);
            unit = itemView.findViewById(R.id.tv_unit);
            checkUnfinished = itemView.findViewById(R.id.rl_check_unfinished_tasks);
            leftTag = itemView.findViewById(R.id.tv_left_tag_desc);
            rightTag = itemView.findViewById(R.id.tv_right_tag_desc);
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * onClickItem is for data row taps outside quality completion rate, and onClickUnFinishTask is
     * for the header's unfinished-tasks button.
     */
    public interface OnClickItemListener {
        void onClickItem(StatisticsDataBean bean);

        void onClickUnFinishTask(StatisticsDataBean bean);
    }
}
