/*
 * Shows rooms to pick in a RecyclerView, mixing room rows with hint rows according to each item's
 * getViewType. setRooms replaces the list and refreshes everything. Occupied rooms show the
 * occupant's avatar and name, and rooms held by the current user take their name and avatar from
 * UserInfoUtils. Checkbox taps go to the listener with the holder and position, and the checked
 * state is read from the bean's isSelect without being changed here.
 */
package com.taldabex.guanjia.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.mine.bean.SelectRoomInfoBean;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.sdk.framework.adapter.GJBaseRecyclerViewAdapter;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.util.List;

public class RoomSelectAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared with callers through getRooms. A null list shows nothing.
     */
    private List<SelectRoomInfoBean> rooms;
    private static final String TAG = RoomSelectAdapter2.class.getSimpleName();
    private Context context;
    private GJBaseRecyclerViewAdapter.OnItemClickListener listener;
    /**
     * Height in pixels for hint rows. A value of 0 or less leaves the wrapper without explicit
     * params. It only affects hint holders created after it is set.
     */
    private int itemHeight;

    public RoomSelectAdapter2(Context context) {
        this.context = context;
    }

    public void setRooms(List<SelectRoomInfoBean> rooms) {
        this.rooms = rooms;
        // Redraws every row, including hint rows, since any item may have changed.
        notifyDataSetChanged();
    }

    /**
     * Returns the same list that setRooms stored, so a caller that flips isSelect on a bean sees
     * it applied at the next bind.
     */
    public List<SelectRoomInfoBean> getRooms() {
        return rooms;
    }

    public void setOnItemClickListener(GJBaseRecyclerViewAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        //2 代表提示布局
        if (2 == viewType) {
            // The hint is wrapped in a FrameLayout so the row height can be forced to itemHeight
            // while the hint itself fills the wrapper.
            FrameLayout containerView = new FrameLayout(context);

            if (itemHeight > 0) {
                ViewGroup.LayoutParams containerLP =
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
                containerView.setLayoutParams(containerLP);
            }

            View contentView = LayoutInflater.from(context).
                    inflate(R.layout.layout_select_room_hint, parent, false);

            // The content was inflated with parent only for params; it is actually added to the
            // wrapper with MATCH_PARENT params in both directions.
            containerView.addView(contentView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));

            holder = new HintViewHolder(containerView);
        } else {
            View view = LayoutInflater.from(context).
                    inflate(R.layout.item_select_room, parent, false);
            holder = new RoomViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by the holder's class rather than the view type, so binding matches
        // whatever onCreateViewHolder built.
        if (holder instanceof HintViewHolder) {
            bindHint(holder, position);
        } else {
            //显示有数据的房间
            bindRoomItem((RoomViewHolder) holder, position);
        }
    }

    private void bindRoomItem(final RoomViewHolder holder, final int position) {
        SelectRoomInfoBean roomInfoBean = rooms.get(position);
        // A null or empty account id means the room is free.
        if (!TextUtils.isEmpty(roomInfoBean.getAccountId())) {
            //如果是自己，显示自己的名字和头像
            if (roomInfoBean.getAccountId().equals(UserInfoUtils.getInstance().getId())) {
                holder.chooseBox.setVisibility(View.VISIBLE);
                //加载头像
                ImageManager.displayCircleImage(
                        context,
                        UserInfoUtils.getInstance().getUserAvatar(),
                        holder.avatar,
                        R.drawable.icon_default_avatar,
                        R.drawable.icon_default_avatar);
                //真实名字
                holder.roomDesc.setText(UserInfoUtils.getInstance().getUserName());
            } else {
                holder.chooseBox.setVisibility(View.GONE);
                ImageManager.displayCircleImage(
                        context,
                        roomInfoBean.getAvatar(),
                        holder.avatar,
                        R.drawable.icon_default_avatar,
                        R.drawable.icon_default_avatar);
                holder.roomDesc.setText(roomInfoBean.getAccountName());
            }
            // The avatar is shown again here because the free-room branch hides it on reused rows.
            holder.avatar.setVisibility(View.VISIBLE);
            //房间号
            holder.roomName.setText(roomInfoBean.getRoomSign());
            holder.roomIcon.setBackgroundResource(R.drawable.icon_room);
        } else {
            //没有被占用，图标不同
            holder.roomDesc.setText(R.string.empty);
            holder.chooseBox.setVisibility(View.VISIBLE);
            holder.avatar.setVisibility(View.GONE);
            //房间号
            holder.roomName.setText(roomInfoBean.getRoomSign());
            holder.roomIcon.setBackgroundResource(R.drawable.icon_room_false);
        }

        //复用问题
        holder.chooseBox.setChecked(roomInfoBean.isSelect());

        holder.chooseBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Passes the position captured at bind time; the listener is expected to
                    // update the bean's isSelect.
                    listener.onItemClick(holder, position);
                }
            }
        });
    }

    private void bindHint(RecyclerView.ViewHolder holder, int i) {

    }

    @Override
    public int getItemCount() {
        return rooms == null ? 0 : rooms.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Reads rooms directly. This is only called for positions below getItemCount, so rooms is
        // non-null whenever it runs.
        return rooms.get(position).getViewType();
    }

    /**
     * Caches the room row's views so binding does no lookups.
     */
    static class RoomViewHolder extends RecyclerView.ViewHolder {

        private ImageView roomIcon;
        private TextView roomName;
        private ImageView avatar;
        private TextView roomDesc;
        private CheckBox chooseBox;

        public RoomViewHolder(View itemView) {
            super(itemView);
            roomIcon = (ImageView) itemView.findViewById(R.id.iv_icon_room);
            roomName = (TextView) itemView.findViewById(R.id.tv_room_name);
            avatar = (ImageView) itemView.findViewById(R.id.iv_head_img);
            roomDesc = (TextView) itemView.findViewById(R.id.tv_room_desc);
            chooseBox = (CheckBox) itemView.findViewById(R.id.cb_room_choose);
        }
    }

    /**
     * Holds only the wrapper view, since hint rows have no per-item data.
     */
    static class HintViewHolder extends RecyclerView.ViewHolder {
        HintViewHolder(View itemView) {
            super(itemView);
        }
    }
}
