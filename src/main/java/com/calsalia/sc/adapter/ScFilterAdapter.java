/*
 * Renders filter rows from a list of ScFilterBean, choosing each row's layout by the bean's data
 * type. Project and route rows (types 1 and 2) share one layout and pass taps on their bean to the
 * OnClickListener. Fold rows (type 3) show or hide according to the region and route folding
 * flags. The time-range row (type 4) hosts a nested five-column ScFilterTimeAdapter, and taps
 * there change the checked flags in the bean's time list in place before both adapters are
 * refreshed. The folding setters only store the flags, so the caller must notify the adapter
 * before they take effect.
 */
package com.calsalia.sc.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.sc.R;
import com.calsalia.sc.bean.ScFilterBean;
import com.calsalia.sc.bean.ScRouteBean;
import com.calsalia.sc.bean.ScTimeBean;
import com.selvevio.plugin.common.library.bean.ScRegionBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class ScFilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<ScFilterBean> filterBeans;
    /**
     * Read only while a type-3 row is being bound.
     */
    private boolean regionFoldingShown;
    private boolean routeFoldingShown;
    /**
     * Read at tap time, so a listener set after binding still receives clicks.
     */
    private OnClickListener listener;

    public ScFilterAdapter(Context context, List<ScFilterBean> filterBeans) {
        this.context = context;
        this.filterBeans = filterBeans;
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public void setRegionFoldingShown(boolean regionFoldingShown) {
        this.regionFoldingShown = regionFoldingShown;
    }

    public void setRouteFoldingShown(boolean routeFoldingShown) {
        this.routeFoldingShown = routeFoldingShown;
    }

    // 数据类型：1 项目，2 路线，3 展开收起，4 时间范围
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every bean's data type must be 1 to 4, because any other value gets no holder here.
        switch (viewType) {
            case 1:
            case 2:
                return new ProjectViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.sc_item_filter_project, parent, false));
            case 3:
                return new FoldingViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.sc_item_filter_placeholder, parent, false));
            case 4:
                return new TimeRangeViewHolder(LayoutInflater.from(context)
                        .inflate(R.layout.sc_item_filter_time_range, parent, false));
            default:
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // A null bean is skipped, leaving the holder showing whatever it was last bound to.
        if (filterBeans != null && filterBeans.get(position) != null) {
            ScFilterBean bean = filterBeans.get(position);
            switch (getItemViewType(position)) {
                case 1:
                case 2:
                    bindProject(bean, (ProjectViewHolder) viewHolder);
                    break;
                case 3:
                    bindFolding(bean, (FoldingViewHolder) viewHolder);
                    break;
                case 4:
                    bindTimeRange(bean, (TimeRangeViewHolder) viewHolder);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The time adapter of the type-4 row bound last. Only a single type-4 row is supported, as a
     * tap stores its times in the first type-4 bean.
     */
    private ScFilterTimeAdapter timeAdapter;

    /**
     * 绑定时间
     */
    private void bindTimeRange(ScFilterBean bean, TimeRangeViewHolder holder) {
        if (bean == null || holder == null) {
            return;
        }
        // Five columns per grid row; a new layout manager is set on each bind.
        holder.timeList.setLayoutManager(new GridLayoutManager(context, 5));
        final ArrayList<ScTimeBean> timeBeans = bean.getTimeBeans();
        // With no time beans, no adapter is set and the grid keeps whatever it had before.
        if (!CollectionUtils.isEmpty(timeBeans)) {
            // Created on each bind, on this holder's own grid, so a new holder or a new timeBeans
            // list shows the cells that the taps below change.
            timeAdapter = new ScFilterTimeAdapter(context, timeBeans);
            holder.timeList.setAdapter(timeAdapter);
            timeAdapter.setListener(new ScFilterTimeAdapter.OnClickListener() {
                @Override
                public void onClick(int position) {
                    // Counts the checked cells and remembers the lowest checked index, which
                    // anchors a range.
                    int selectedNum = 0;
                    int index = -1;
                    for (int i = 0; i < timeBeans.size(); i++) {
                        ScTimeBean item = timeBeans.get(i);
                        if (item != null && item.isChecked()) {
                            selectedNum++;
                            if (index == -1) {//找到第一个选中项
                                index = i;
                            }
                        }
                    }
                    if (selectedNum == 0) {//没有选中
                        timeBeans.get(position).setChecked(true);
                    } else if (selectedNum == 1) {//选中一个
                        // With one cell checked at index 2, tapping 5 checks cells 2 to 5 and
                        // tapping 0 checks cells 0 to 2; tapping the checked cell itself changes
                        // nothing.
                        if (index < position) {
                            for (int i = 0; i < timeBeans.size(); i++) {
                                if (i >= index && i <= position) {
                                    timeBeans.get(i).setChecked(true);
                                }
                            }
                        } else if (index > position) {
                            for (int i = 0; i < timeBeans.size(); i++) {
                                if (i >= position && i <= index) {
                                    timeBeans.get(i).setChecked(true);
                                }
                            }
                        }
                    } else {//选中两个
                        // Two or more checked cells, e.g. 2 to 5 after a range, reset the
                        // selection so that only the tapped cell stays checked and the next tap
                        // starts a new range.
                        for (int i = 0; i < timeBeans.size(); i++) {
                            if (i == position) {
                                timeBeans.get(i).setChecked(true);
                            } else {
                                timeBeans.get(i).setChecked(false);
                            }
                        }
                    }
                    // 更新时间数据
                    for (ScFilterBean bean : filterBeans) {
                        if (bean != null && bean.getDataType() == 4) {
                            bean.setTimeBeans(timeBeans);
                            break;
                        }
                    }
                    // Redraws the cell colors first, then the outer list; the outer refresh
                    // rebinds the type-4 row, which gives its grid a fresh ScFilterTimeAdapter.
                    timeAdapter.notifyDataSetChanged();
                    ScFilterAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * 绑定项目 或者 路线的数据
     */
    private void bindProject(ScFilterBean bean, ProjectViewHolder holder) {
        if (bean == null || holder == null) {
            return;
        }
        // INVISIBLE keeps the title's space in the layout, unlike GONE, so names stay in the same
        // place with or without a title.
        if (bean.isShowLeftTitle()) {
            holder.titleText.setVisibility(View.VISIBLE);
        } else {
            holder.titleText.setVisibility(View.INVISIBLE);
        }
        // Type 1 reads the region bean; any other type, which here can only be 2, reads the route
        // bean.
        if (bean.getDataType() == 1) {//项目
            holder.titleText.setText(context.getString(R.string.sc_project));
            ScRegionBean regionBean = bean.getRegionBean();
            if (regionBean != null) {
                if (!TextUtils.isEmpty(regionBean.getRegionName())) {
                    holder.nameText.setText(regionBean.getRegionName());
                }
            }
        } else {//路线
            holder.titleText.setText(context.getString(R.string.sc_route));
            ScRouteBean routeBean = bean.getRouteBean();
            if (routeBean != null) {
                if (!TextUtils.isEmpty(routeBean.getName())) {
                    holder.nameText.setText(routeBean.getName());
                }
            }
        }
        // The checkbox mirrors the bean and a tap does not toggle it; the listener has to change
        // the bean and refresh the list.
        holder.projectCheckBox.setChecked(bean.isChecked());
        holder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClickItem(bean);
                }
            }
        });
    }

    /**
     * 绑定展开收起的数据
     */
    private void bindFolding(final ScFilterBean bean, FoldingViewHolder holder) {
        if (bean == null || holder == null) {
            return;
        }
        // The region bean is checked first; a bean with neither region nor route keeps the row's
        // current visibility.
        if (bean.getRegionBean() != null) {
            if (regionFoldingShown) {
                holder.foldingLayout.setVisibility(View.VISIBLE);
            } else {
                holder.foldingLayout.setVisibility(View.GONE);
            }
        } else if (bean.getRouteBean() != null) {
            if (routeFoldingShown) {
                holder.foldingLayout.setVisibility(View.VISIBLE);
            } else {
                holder.foldingLayout.setVisibility(View.GONE);
            }
        }
        // Shows the spread state; a tap only reports the bean, and the listener decides what to
        // change.
        holder.checkBox.setChecked(bean.isSpread());
        holder.foldingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClickSpreadOrFolding(bean);
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Both onCreateViewHolder and onBindViewHolder switch on this value, so a bean's data type
        // alone picks its layout.
        if (filterBeans != null) {
            return filterBeans.get(position).getDataType();
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {

        return filterBeans == null ? 0 : filterBeans.size();
    }

    /**
     * 项目 || 路线
     */
    public class ProjectViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout contentLayout;
        TextView titleText;
        TextView nameText;
        CheckBox projectCheckBox;

        public ProjectViewHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.rl_content);
            titleText = itemView.findViewById(R.id.tv_project_title);
            nameText = itemView.findViewById(R.id.tv_project_name);
            projectCheckBox = itemView.findViewById(R.id.cb_checked);
        }
    }

    /**
     * 展开收起
     */
    public class FoldingViewHolder extends RecyclerView.ViewHolder {

        CheckBox checkBox;
        RelativeLayout foldingLayout;

        public FoldingViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.cb_folding);
            foldingLayout = itemView.findViewById(R.id.rl_folding);
        }
    }

    /**
     * 时间范围
     */
    public class TimeRangeViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView timeList;

        public TimeRangeViewHolder(View itemView) {
            super(itemView);
            timeList = itemView.findViewById(R.id.rv_time);
        }
    }

    /**
     * Row tap callbacks; each one hands back the tapped row's bean and changes no state itself.
     */
    public interface OnClickListener {

        /**
         * Fired by project and route rows.
         */
        void onClickItem(ScFilterBean bean);

        /**
         * Fired by the fold row.
         */
        void onClickSpreadOrFolding(ScFilterBean bean);
    }
}
