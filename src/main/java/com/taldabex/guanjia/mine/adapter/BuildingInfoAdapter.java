/*
 * Binds building entries into rows of item_mine_project_info, each showing the building name next
 * to a small round icon. onCreateViewHolder hands off to inflateViewHolder, which builds a
 * BuildingViewHolder. convert then casts the holder back to that type and calls bindBuildingInfo,
 * so the creating and binding methods must agree on the holder class.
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
import com.selvevio.sdk.framework.adapter.GJBaseRecyclerViewAdapter;
import com.selvevio.sdk.framework.adapter.GJBaseRecyclerViewHolder;

import java.util.List;

/**
 * 选择组团的适配器
 */
public class BuildingInfoAdapter extends GJBaseRecyclerViewAdapter {
    public BuildingInfoAdapter(Context context, List<?> mList) {
        super(context, mList);
    }

    @Override
    protected int getItemLayoutID() {
        return R.layout.item_mine_project_info;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    protected void convert(GJBaseRecyclerViewHolder holder, int position) {
        // The cast holds only because onCreateViewHolder always returns a BuildingViewHolder; a
        // subclass returning another holder type would fail here with ClassCastException.
        bindBuildingInfo((BuildingViewHolder) holder, position);
    }

    protected void bindBuildingInfo(BuildingViewHolder holder, int position) {
        // The list is typed only as List<?>, so each element must be a BuildingInfoBean or this
        // cast throws.
        BuildingInfoBean buildingInfoBean = (BuildingInfoBean) getItem(position);
        // The icon background is set on every bind, so a reused row never carries another
        // background.
        holder.selectIcon.setBackgroundResource(R.drawable.icon_building_round_bg_small);
        holder.projectName.setText(buildingInfoBean.getBuildingName());
    }

    public BuildingViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the list, so the row keeps its layout's size (the list's width, its own height).
        View view = mLayoutInflater.inflate(getItemLayoutID(), parent, false);
        return new BuildingViewHolder(view);
    }

    /**
     * Resolves the row's child views once, when the row is inflated, so binding does not search
     * the view tree again.
     */
    static class BuildingViewHolder extends GJBaseRecyclerViewHolder {
        private TextView projectName;
        private ImageView selectIcon, arrowIcon;
        private View redCircle;

        public BuildingViewHolder(View itemView) {
            super(itemView);
            projectName = (TextView) findViewById(R.id.item_project_name);
            selectIcon = (ImageView) findViewById(R.id.iv_project_select);
            arrowIcon = (ImageView) findViewById(R.id.iv_arrow);
            redCircle = findViewById(R.id.view_red_circle);
        }
    }


}
