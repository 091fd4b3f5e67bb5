/*
 * Lists rooms found by a search and reports the user's pick through RoomClickListener. A null room
 * or one without an id shows only a placeholder hint. Other rows fill a FlowLayout with a room
 * title whose room number is highlighted. In display mode 0 owner name tags follow the title and
 * tapping selects an owner; in any other mode tapping the row selects the room with no owner.
 * Click handlers read the room at the holder's current adapter position.
 */
package com.calsalia.property.crm.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.createreport.util.ReportUtils;
import com.calsalia.property.business.selectcommunity.bean.CrmMasterBean;
import com.calsalia.property.business.selectcommunity.bean.CrmRoomBean;
import com.taldabex.qddialog.util.DisplayUtil;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.widget.FlowLayout;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;

import java.util.List;

public class CrmRoomSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private List<CrmRoomBean> rooms;
    /**
     * 0 shows owner tags for picking an owner; any other value makes the whole row pick the room.
     */
    private int displayMode;
    private RoomClickListener selectListener;
    /**
     * 16dp; half of it becomes the room title's right padding.
     */
    private int paddingHorizontal;
    /**
     * 11dp bottom padding under the room title.
     */
    private int paddingBottom;

    public CrmRoomSearchAdapter(Context context, int displayMode, List<CrmRoomBean> rooms, RoomClickListener selectListener) {
        this.displayMode = displayMode;
        this.context = context;
        this.rooms = rooms;
        this.selectListener = selectListener;
        this.paddingHorizontal = DisplayUtil.dp2px(Util.getContext(), 16);
        this.paddingBottom = DisplayUtil.dp2px(Util.getContext(), 11);
    }

    /**
     * Read during binding, so only rows bound after the change use the new mode.
     */
    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RoomViewHolder(View.inflate(context, R.layout.item_crm_select_room_owner_layout, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final RoomViewHolder roomViewHolder = (RoomViewHolder) holder;
        final CrmRoomBean room = rooms.get(position);

        // Cleared before anything else because holders are recycled, so a placeholder row keeps
        // nothing from its previous room.
        roomViewHolder.ownerContainer.removeAllViews();
        if (room == null || TextUtils.isEmpty(room.getRoomId())) {//占位提示
            roomViewHolder.emptyView.setVisibility(View.VISIBLE);
            return;
        }
        roomViewHolder.emptyView.setVisibility(View.GONE);
        roomViewHolder.ownerContainer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        List<CrmMasterBean> owners = room.getMasterList();

        // The room title is the first child of the flow layout and the owner tags follow it.
        TextView tvRoom = new TextView(context);
        tvRoom.setTextColor(Util.getColor(R.color.c_9CA7BC));
        tvRoom.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        tvRoom.setPadding(0, 0, paddingHorizontal / 2, paddingBottom);
        tvRoom.setText(buildRoomTitle(room));
        roomViewHolder.ownerContainer.addView(tvRoom);
        //模式0显示业主，否则点击房屋
        if (displayMode == 0) {
            // Clears any listener left from an earlier bind before deciding which view handles
            // clicks.
            roomViewHolder.ownerContainer.setOnClickListener(null);
            if (!CollectionUtils.isEmpty(owners)) {
                for (int i = 0; i < owners.size(); i++) {
                    final CrmMasterBean ownerData = owners.get(i);
                    // Owners that are null or have no id are skipped and get no tag.
                    if (ownerData == null || TextUtils.isEmpty(ownerData.getMasterId())) {//暂无业主
                        continue;
                    }

                    //业主
                    View ownerLabelView = LayoutInflater.from(context).inflate(R.layout.item_crm_room_owner_tag, null, false);
                    LinearLayout ownerContainer = (LinearLayout) ownerLabelView.findViewById(R.id.ll_owner_container);
                    TextView tvOwnerName = (TextView) ownerLabelView.findViewById(R.id.tv_owner_name);
                    // Names are masked through ReportUtils.maskString when the user's conceal flag
                    // is 1.
                    if (UserUtils.getInstance().getCrmUserBean().getConcealName() == 1) {
                        tvOwnerName.setText(ReportUtils.maskString(ownerData.getMasterName()));
                    } else {
                        tvOwnerName.setText(ownerData.getMasterName());
                    }
                    tvOwnerName.setSelected(ownerData.isSelected());
                    // With exactly one entry in the list the whole row selects that owner; with
                    // more, only the tapped name selects its owner and the row listener is
                    // cleared.
                    if (owners.size() == 1) {//点击容器
                        roomViewHolder.ownerContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (null != selectListener) {
                                    // The room is looked up by the holder's current adapter
                                    // position rather than the bound position, so it follows later
                                    // list changes.
                                    CrmRoomBean rData = rooms.get(roomViewHolder.getAdapterPosition());
                                    selectListener.onRoomOwnerSelected(rData, ownerData);
                                }
                            }
                        });

                    } else if (owners.size() > 1) {
                        roomViewHolder.ownerContainer.setOnClickListener(null);
                        //点击当前的业主
                        tvOwnerName.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (null != selectListener) {
                                    CrmRoomBean rData = rooms.get(roomViewHolder.getAdapterPosition());
                                    selectListener.onRoomOwnerSelected(rData, ownerData);
                                }
                            }
                        });
                    }
                    roomViewHolder.ownerContainer.addView(ownerContainer);
                }
            }else{
                // A room with no owners gets no click handling in this mode.
                roomViewHolder.ownerContainer.setOnClickListener(null);
            }
        } else {//房屋
            // Room mode passes a null owner and ignores rooms without an id.
            roomViewHolder.ownerContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CrmRoomBean rData = rooms.get(roomViewHolder.getAdapterPosition());
                    if (null != selectListener && !TextUtils.isEmpty(rData.getRoomId())) {
                        selectListener.onRoomOwnerSelected(rData, null);
                    }
                }
            });
        }

    }


    @Override
    public int getItemCount() {
        return rooms.size();
    }

    public static class RoomViewHolder extends RecyclerView.ViewHolder {

        FlowLayout ownerContainer;
        TextView emptyView;

        public RoomViewHolder(View itemView) {
            super(itemView);
            ownerContainer = (FlowLayout) itemView.findViewById(R.id.layout_owner);
            emptyView = (TextView) itemView.findViewById(R.id.tv_item_empty);
        }
    }


    /**
     * 构造房屋信息标题，房号部分着色
     */
    private SpannableString buildRoomTitle(CrmRoomBean room) {
        SpannableString spannableString = new SpannableString(room.getRoomDisplayName());
        int roomCodeEnd = spannableString.length();
        // Colors from the last occurrence of the room number to the end, e.g. "Block 3 Unit 2
        // 1201" with room number "1201" colors only the final "1201".
        int roomCodeStart = room.getRoomDisplayName().lastIndexOf(room.getRoomNo());
        spannableString.setSpan(new ForegroundColorSpan(Util.getColor(R.color.c_000014)), roomCodeStart, roomCodeEnd, 0);
        return spannableString;
    }

    /**
     * Receives the chosen room with its owner, or with null when rooms are picked directly.
     */
    public interface RoomClickListener {

        void onRoomOwnerSelected(CrmRoomBean data, CrmMasterBean masterBean);
    }
}
