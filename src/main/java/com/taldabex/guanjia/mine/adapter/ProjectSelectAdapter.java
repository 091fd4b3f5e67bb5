/*
 * Lists projects in a RecyclerView fed through the base class's item list, each row with a line
 * counting how many of its buildings have been dispatched. The wording of that line depends on
 * selfManaged, which is fixed at construction. The mode, set later through setMode, decides
 * whether the status area and the red dot are used. Each row's item is read back with getItem in
 * bindHolder, which the base reaches through convert.
 */
package com.taldabex.guanjia.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.mine.bean.ProjectInfoBean;
import com.selvevio.sdk.framework.adapter.GJBaseRecyclerViewAdapter;
import com.selvevio.sdk.framework.adapter.GJBaseRecyclerViewHolder;

public class ProjectSelectAdapter extends GJBaseRecyclerViewAdapter {

    /**
     * When true, the count line uses the self-managed wording instead of the dispatched wording.
     */
    private boolean selfManaged;

    /**
     * Starts at 0, so only a setMode(1) call turns on the status text and red dot handling in
     * bindHolder.
     */
    private int mode;

    static class ProjectSelectHolder extends GJBaseRecyclerViewHolder {
        private TextView nameText = (TextView) findViewById(R.id.item_project_name);
        private TextView statusText = (TextView) findViewById(R.id.item_project_status);
        private TextView countText = (TextView) findViewById(R.id.item_project_status_num);
        private LinearLayout statusLayout = (LinearLayout) findViewById(R.id.item_project_status_ly);
        private TextView distributionText = (TextView) findViewById(R.id.item_distribution_status);
        private View redDot = findViewById(R.id.view_red_circle);

        public ProjectSelectHolder(View view) {
            super(view);
        }
    }

    @Override
    protected void convert(GJBaseRecyclerViewHolder holder, int position) {
        bindHolder((ProjectSelectHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ProjectSelectHolder holder = inflateHolder(parent, viewType);
        return holder;
    }

    public ProjectSelectAdapter(Context context, boolean selfManaged) {
        super(context);
        this.selfManaged = selfManaged;
    }

    @Override
    protected int getItemLayoutID() {
        return R.layout.item_project_select;
    }

    protected void bindHolder(ProjectSelectHolder holder, int position) {
        ProjectInfoBean bean = (ProjectInfoBean) getItem(position);
        if (mode == 1) {
            holder.statusText.setVisibility(View.VISIBLE);

            // In mode 1 the red dot marks a project that is not fully dispatched. With 10
            // buildings, 4 dispatched shows the dot, 10 dispatched hides it, and 0 dispatched
            // shows it through the else branch.
            if (bean.getDispatchCount() > 0) {
                holder.statusText.setText(R.string.building_dispatched);
                holder.countText.setText(String.format("(%d/%d)", bean.getDispatchCount(), bean.getBuildingCount()));

                holder.countText.setVisibility(View.GONE);
                if (bean.getDispatchCount() < bean.getBuildingCount()) {
                    holder.redDot.setVisibility(View.VISIBLE);
                } else {
                    holder.redDot.setVisibility(View.GONE);
                }
            } else {
                holder.statusText.setText(R.string.building_not_dispatch);
                holder.countText.setVisibility(View.GONE);
                holder.redDot.setVisibility(View.VISIBLE);
            }
        } else {
            holder.statusText.setVisibility(View.GONE);
            holder.countText.setVisibility(View.GONE);
            holder.redDot.setVisibility(View.GONE);
        }
        holder.statusText.setVisibility(View.GONE);
        holder.nameText.setText(bean.getProjectName());

        // Worked example with 10 buildings: 10 dispatched gives the all-dispatched wording. 4
        // dispatched gives 4 in the self-managed wording, or 10 - 4 = 6 as the count still left in
        // the other wording. 0 dispatched gives the none-dispatched wording whatever selfManaged
        // is.
        if (bean.getDispatchCount() > 0) {
            if (bean.getBuildingCount() == bean.getDispatchCount()) {
                if (selfManaged) {
                    holder.distributionText.setText(String.format("共%d个楼栋，本人全部负责", bean.getBuildingCount()));
                } else {
                    holder.distributionText.setText(String.format("共%d个楼栋，已全部分派管家", bean.getBuildingCount()));
                }
            } else {
                if (selfManaged) {
                    holder.distributionText.setText(String.format("共%d个楼栋，本人负责%d个楼栋", bean.getBuildingCount(), bean.getDispatchCount()));
                } else {
                    holder.distributionText.setText(String.format("共%d个楼栋，%d个楼栋未分派管家", bean.getBuildingCount(), bean.getBuildingCount() - bean.getDispatchCount()));
                }
            }
        } else {
            holder.distributionText.setText(String.format("共%d个楼栋，均未分派管家", bean.getBuildingCount()));
        }
    }

    public ProjectSelectHolder inflateHolder(ViewGroup viewGroup, int viewType) {
        // Inflated against the list, so the row keeps its layout's size (the list's width).
        View convertView = mLayoutInflater.inflate(getItemLayoutID(), viewGroup, false);
        return new ProjectSelectHolder(convertView);
    }

    /**
     * Does not refresh the list. Rows already shown keep the old mode until the caller calls
     * notifyDataSetChanged or the rows are bound again.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }
}
