/*
 * Lists rooms for assignment. Each row shows the room sign and, when an account is attached, that
 * account's name and round avatar. In select mode each row shows a checked or unchecked box taken
 * from its bean, and taps on the whole row go to the listener set through setmOnItemClickListener.
 * Outside select mode the box is hidden and taps do nothing. setSelectMode switches the mode and
 * rebinds every row.
 */
package com.taldabex.guanjia.mine.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.mine.bean.SelectRoomInfoBean;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.sdk.framework.adapter.GJBaseRecyclerViewAdapter;
import com.selvevio.sdk.framework.adapter.GJBaseRecyclerViewHolder;

public class RoomSelectAdapter extends GJBaseRecyclerViewAdapter {


    private static final String tag = RoomSelectAdapter.class.getSimpleName();

    static class RoomSelectHolder extends GJBaseRecyclerViewHolder {
        private ConstraintLayout rootLayout = (ConstraintLayout) findViewById(R.id.item_root);
        private ImageView unitIcon = (ImageView) findViewById(R.id.ic_icon_unit);
        private TextView unitName = (TextView) findViewById(R.id.tv_unit_name);
        private TextView userName = (TextView) findViewById(R.id.tv_user_name);
        private ImageView checkBox = (ImageView) findViewById(R.id.cb);
        private ImageView avatarImage = (ImageView) findViewById(R.id.iv_head_img);

        public RoomSelectHolder(View view) {
            super(view);
        }
    }

    private boolean selectMode;
    /**
     * Read only in select mode; taps made before it is set are ignored.
     */
    private GJBaseRecyclerViewAdapter.OnItemClickListener itemClickListener;

    @Override
    protected void convert(GJBaseRecyclerViewHolder holder, int position) {
        bindHolder((RoomSelectHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RoomSelectHolder holder = inflateHolder(parent, viewType);
        return holder;
    }

    public RoomSelectAdapter(Context context) {
        super(context);
    }

    public void setmOnItemClickListener(GJBaseRecyclerViewAdapter.OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    @Override
    protected int getItemLayoutID() {
        return R.layout.item_manager_dispatch;
    }

    protected void bindHolder(final RoomSelectHolder holder,final int position) {
        SelectRoomInfoBean bean = (SelectRoomInfoBean) getItem(position);
        holder.unitName.setText(bean.getRoomSign());

        if (selectMode) {
            if (bean.isSelect()) {
                holder.checkBox.setImageResource(R.drawable.icon_common_checked);
            } else {
                holder.checkBox.setImageResource(R.drawable.icon_common_unchecked);
            }
            holder.checkBox.setVisibility(View.VISIBLE);
            // The listener receives the position this row was bound with. A new click handler is
            // attached on each bind, so the position matches the row as last bound.
            holder.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(holder, position);
                    }
                }
            });
        } else {
            holder.checkBox.setVisibility(View.GONE);
            // Clearing the handler keeps a recycled row from still reporting taps left over from
            // an earlier select-mode bind.
            holder.rootLayout.setOnClickListener(null);
        }

        // A non-empty account id marks the room as assigned. The icon, name and avatar visibility
        // are set in both branches, so a recycled row shows no leftover state.
        if (!TextUtils.isEmpty(bean.getAccountId())) {
            holder.userName.setText(bean.getAccountName());
            holder.avatarImage.setVisibility(View.VISIBLE);
            ImageManager.displayCircleImage(mContext, bean.getAvatar(), holder.avatarImage, R.drawable.icon_default_avatar, R.drawable.icon_default_avatar);
            holder.unitIcon.setBackgroundResource(R.drawable.icon_room);
        } else {
            holder.unitIcon.setBackgroundResource(R.drawable.icon_room_false);
            holder.userName.setText(R.string.empty);
            holder.avatarImage.setVisibility(View.GONE);

        }

    }

    public RoomSelectHolder inflateHolder(ViewGroup viewGroup, int viewType) {
        View view = mLayoutInflater.inflate(getItemLayoutID(), viewGroup, false);
        return new RoomSelectHolder(view);

    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        // Every row is rebound because the checkbox visibility and the click handling both depend
        // on this flag.
        notifyDataSetChanged();
    }

}
