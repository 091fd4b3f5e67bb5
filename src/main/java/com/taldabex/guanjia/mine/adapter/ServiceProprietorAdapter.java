/*
 * Builds a list of buildings with their assigned steward, where each row has a checkbox for
 * selecting buildings. A building with an account id is assigned; if that id matches the current
 * user, the row shows the user's own name and avatar from UserInfoUtils. Rows assigned to other
 * stewards hide the checkbox, so only unassigned buildings and the user's own buildings can be
 * toggled. The checkbox's checked state comes from the bean, and a click is passed to the shared
 * item-click listener.
 */
package com.taldabex.guanjia.mine.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.mine.bean.BuildingInfoBean;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.sdk.framework.adapter.GJBaseRecyclerViewAdapter;
import com.selvevio.sdk.framework.adapter.GJBaseRecyclerViewHolder;
import com.selvevio.sdk.utils.UserInfoUtils;

public class ServiceProprietorAdapter extends GJBaseRecyclerViewAdapter {

    @Override
    protected void convert(GJBaseRecyclerViewHolder holder, int position) {
        bindViewHolder((BuildingViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ServiceProprietorAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutID() {
        return R.layout.item_service_proprietor;
    }

    protected void bindViewHolder(final BuildingViewHolder holder, final int position) {
        // Items are read from mList and must be BuildingInfoBean.
        final BuildingInfoBean bean = (BuildingInfoBean) mList.get(position);

        if (!TextUtils.isEmpty(bean.getAccountId())) {
            // For the current user's own building, the name and avatar come from the logged-in
            // profile instead of the bean.
            if (bean.getAccountId().equals(UserInfoUtils.getInstance().getId())) {
                holder.chooseBox.setVisibility(View.VISIBLE);
                ImageManager.displayCircleImage(
                        mContext, UserInfoUtils.getInstance().getUserAvatar(), holder.avatar,
                        R.drawable.icon_default_avatar, R.drawable.icon_default_avatar);
                holder.buildingName.setText(UserInfoUtils.getInstance().getUserName());


            } else {
                holder.chooseBox.setVisibility(View.GONE);
                ImageManager.displayCircleImage(mContext, bean.getAvatar(),
                        holder.avatar,
                        R.drawable.icon_default_avatar,
                        R.drawable.icon_default_avatar);
                holder.buildingName.setText(bean.getAccountName());
            }
            // Color, text and icon are set on both branches because holders are recycled between
            // assigned and unassigned buildings.
            holder.buildingName.setTextColor(ContextCompat.getColor(mContext,R.color.c_0B1D32));
            // The pattern removes each newline together with the rest of its line, so only the
            // first line is kept. For example, "Tower A\nStaff X" becomes "Tower A". The
            // unassigned branch shows the full name.
            holder.buildingManager.setText(bean.getBuildingName().trim().replaceAll("\\n(.*)", ""));
            holder.buildingIcon.setBackgroundResource(R.drawable.icon_building_round_bg);
        } else {
            holder.buildingName.setTextColor(ContextCompat.getColor(mContext,R.color.c_788596));
            holder.buildingName.setText(R.string.empty);
            holder.chooseBox.setVisibility(View.VISIBLE);
            holder.buildingManager.setText(bean.getBuildingName());
            ImageManager.displayImage(mContext, R.drawable.icon_default_avatar, holder.avatar);
            holder.buildingIcon.setBackgroundResource(R.drawable.icon_building_false);

        }

        // This is set on every bind so that a recycled checkbox does not keep another building's
        // state.
        holder.chooseBox.setChecked(bean.isSelect());

        // Only the checkbox, not the whole row, reports clicks to the listener. The position is
        // the one captured at this bind.
        holder.chooseBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(holder, position);
                        }
                    }
                }
        );
    }

    static class BuildingViewHolder extends GJBaseRecyclerViewHolder {
        private CheckBox chooseBox;

        private ImageView avatar, buildingIcon;
        private TextView buildingName, buildingManager;

        public BuildingViewHolder(View itemView) {
            super(itemView);
            this.buildingName = (TextView) findViewById(R.id.building_name);
            this.buildingManager = (TextView) findViewById(R.id.building_manager);
            this.chooseBox = (CheckBox) findViewById(R.id.building_choose_cb);
            this.avatar = (ImageView) findViewById(R.id.iv_head_img);
            this.buildingIcon = (ImageView) findViewById(R.id.iv_icon_building);
        }
    }


    public BuildingViewHolder createHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so its root layout parameters are not applied here
        // and the RecyclerView gives it default ones.
        View v = mLayoutInflater.inflate(getItemLayoutID(), null);

        BuildingViewHolder holder = new BuildingViewHolder(v);

        return holder;
    }

}
