/*
 * Shows either a list of projects or the building rows of the first project in a RecyclerView,
 * with the choice fixed by the mode given to the constructor. getItemCount, getItem and bindHolder
 * all branch on that mode in the same way, so the row count and the row content always come from
 * the same list. In mode 20 the constructor inserts an extra building row, named after the first
 * project, at the head of that project's building list, which changes the caller's list. The
 * framework base calls onCreateViewHolder to inflate a holder and convert to bind it, and convert
 * hands off to bindHolder.
 */
package com.taldabex.guanjia.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.mine.bean.BuildingInfoBean;
import com.taldabex.guanjia.mine.bean.MineProjectInfoBean;
import com.selvevio.sdk.framework.adapter.GJBaseRecyclerViewAdapter;
import com.selvevio.sdk.framework.adapter.GJBaseRecyclerViewHolder;
import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.List;

public class MineProjectAdapter extends GJBaseRecyclerViewAdapter {

    // 40 lists the projects; any other mode lists the buildings of the first project
    private int mode;
    /**
     * Shared with the caller. Outside mode 40 only element 0 is read, so the list must hold at
     * least one project.
     */
    private List<MineProjectInfoBean> projects;

    static class MineProjectHolder extends GJBaseRecyclerViewHolder {
        private TextView nameText = (TextView) findViewById(R.id.item_project_name);
        private ImageView selectIcon = (ImageView) findViewById(R.id.iv_project_select);
        private ImageView arrowIcon = (ImageView) findViewById(R.id.iv_arrow);
        private View redDot = findViewById(R.id.view_red_circle);

        public MineProjectHolder(View view) {
            super(view);
        }

    }

    @Override
    protected void convert(GJBaseRecyclerViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates MineProjectHolder instances.
        bindHolder((MineProjectHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MineProjectHolder holder = inflateHolder(parent, viewType);
        return holder;
    }

    public MineProjectAdapter(Context context, List<MineProjectInfoBean> projects, int mode) {
        super(context);
        this.projects = projects;
        this.mode = mode;

        // mode 20 shows the project itself as the first row
        if (mode == 20) {
            BuildingInfoBean bean = new BuildingInfoBean();
            bean.setBuildingName(projects.get(0).getProjectName());
            // The inserted bean becomes a real element of the caller's building list, so every
            // count and lookup below includes it. Building another adapter in mode 20 over the
            // same list inserts one more. For example, a project with 3 buildings gives 4 rows,
            // and the first shows the project name.
            projects.get(0).getBuildingInfoList().add(0, bean);
        }
    }

    @Override
    public int getItemCount() {
        if (mode == 40) {
            return projects.size();
        } else {
            return projects.get(0).getBuildingInfoList().size();
        }
    }

    /**
     * This branches on the mode, the same way as getItemCount and bindHolder.
     */
    @Override
    public BaseBean getItem(int position) {
        if (mode != 40) {
            return (BaseBean) projects.get(0).getBuildingInfoList().get(position);
        } else {
            return projects.get(position);
        }
    }

    @Override
    protected int getItemLayoutID() {
        return R.layout.item_mine_project_info;
    }

    protected void bindHolder(MineProjectHolder holder, int position) {
        if (mode == 40) {
            MineProjectInfoBean bean = projects.get(position);
            holder.selectIcon.setBackgroundResource(R.drawable.icon_mine_location_small);
            holder.nameText.setText(bean.getProjectName());

        } else {
            BuildingInfoBean infoBean = (BuildingInfoBean) projects.get(0).getBuildingInfoList().get(position);
            // Only the row the constructor inserted gets the location icon and loses its arrow. In
            // mode 20, row 0 is the project and rows 1..n are its buildings; in other non-40
            // modes, row 0 is an ordinary building.
            if (position == 0 && mode == 20) {
                holder.selectIcon.setBackgroundResource(R.drawable.icon_mine_location_small);
                holder.arrowIcon.setVisibility(View.GONE);
            } else {
                holder.selectIcon.setBackgroundResource(R.drawable.icon_building_round_bg_small);
            }
            holder.nameText.setText(infoBean.getBuildingName());
        }
    }

    public MineProjectHolder inflateHolder(ViewGroup viewGroup, int viewType) {
        // Inflated against the list, so the row keeps its layout's size (the list's width, its own height).
        View convertView = mLayoutInflater.inflate(getItemLayoutID(), viewGroup, false);
        return new MineProjectHolder(convertView);
    }

}
