/*
 * Binds one room row of a building picker inside a multi-type list: an optional floor header, the
 * room number and, in mode 0, one tag per owner. Clicks go to OnOwnerClickListener with the room
 * and either the tapped owner or, in other modes, null. setRoomList must receive the same list the
 * adapter shows, because floor headers are placed by matching the row position with an index in
 * that list.
 */
package com.calsalia.property.crm.adapter;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.calsalia.property.R;
import com.calsalia.property.business.createreport.util.ReportUtils;
import com.calsalia.property.business.selectcommunity.bean.CrmMasterBean;
import com.calsalia.property.business.selectcommunity.bean.CrmRoomBean;
import com.calsalia.property.framwork.widget.RoomOwnerLayout;
import com.taldabex.qddialog.util.DisplayUtil;
import com.selvevio.plugin.common.library.bean.TypeBean;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;

import java.util.List;

public class SelectRoomOwnerProvider extends BaseItemProvider { // 单栋楼的 各楼层 各住户
    /**
     * 0 shows owner tags and reports owner clicks; any other value makes the row report room
     * clicks with a null owner.
     */
    private int mode = 0;
    private OnOwnerClickListener listener;
    private List<TypeBean> roomList;
    private int horizontalPadding; // 水平补白
    private int verticalPadding; // 垂直补白

    public interface OnOwnerClickListener {
        void onOwnerClick(CrmRoomBean room, CrmMasterBean masterBean);
    }

    public SelectRoomOwnerProvider(int mode, OnOwnerClickListener listener) {
        this.mode = mode;
        this.listener = listener;
        // The paddings are converted to pixels once, from 16dp and 5dp, using the app-wide
        // context.
        this.horizontalPadding = DisplayUtil.dp2px(Util.getContext(), 16);
        this.verticalPadding = DisplayUtil.dp2px(Util.getContext(), 5);
    }

    public void setRoomList(List<TypeBean> roomList) {
        this.roomList = roomList;
    }

    @Override
    public int viewType() {
        return com.calsalia.property.crm.constant.CrmConstants.CrmViewType.TYPE_ROOM_OWNER;
    }

    @Override
    public int layout() {
        return R.layout.item_crm_select_room_owner;
    }

    @Override
    public void convert(BaseViewHolder helper, Object entity, int position) {
        TypeBean item = (TypeBean) entity;
        bindItem(helper, item, position);
    }

    public void bindItem(BaseViewHolder holder, TypeBean item, final int position) {
        final CrmRoomBean room = (CrmRoomBean) item;

        // A null room or one without a roomId is a placeholder: only the empty view is shown and
        // no listener is set.
        if (room == null || TextUtils.isEmpty(room.getRoomId())) {
            holder.setVisible(R.id.tv_item_empty, true); // 空的item
            holder.setGone(R.id.ll_item, false);
            return;
        } else {
            holder.setVisible(R.id.ll_item, true);
            holder.setGone(R.id.tv_item_empty, false);
        }

        // Example: with roomList holding 101 and 102 on floor 1 and 201 on floor 2,
        // findFloorPosition returns 2 for 201, so row 2 shows a "2F" header; 102 finds index 0 and
        // shows none.
        int floorPos = findFloorPosition(room);
        if (floorPos == position) { // 新的 floor 的第一个 item
            holder.setVisible(R.id.divider_item, true);
            holder.setVisible(R.id.ll_section, true);
            holder.setText(R.id.tv_section_title, room.getFloor() + "F");
        } else {
            holder.setGone(R.id.divider_item, false);
            holder.setGone(R.id.ll_section, false);
        }

        // Recycled rows still hold the previous bind's room number and owner tags, so the layout
        // is cleared before rebuilding.
        RoomOwnerLayout ill = (RoomOwnerLayout) holder.getView(R.id.layout_owner);
        ill.removeAllViews();
        ill.removeAllViews();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The right margin is twice the horizontal padding, that is 32dp.
        layoutParams.rightMargin = horizontalPadding * 2;
        ill.setLayoutParams(layoutParams);

        final List<CrmMasterBean> owners = room.getMasterList();


        TextView roomNo = new TextView(Util.getContext());
        if (room.isSelected()) {
            roomNo.setTextColor(Util.getColor(R.color.c_0084FF));
        } else {
            roomNo.setTextColor(Util.getColor(R.color.c_0B1D32));
        }
        roomNo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        // The left padding is the full 16dp and the right padding half of it, 8dp, which brings
        // the owner tags closer to the number.
        roomNo.setPadding(horizontalPadding, verticalPadding, horizontalPadding / 2, verticalPadding); // 右侧补白减半
        roomNo.setText(room.getRoomNo());
        ill.addView(roomNo);

        if (mode == 0) {
            if (!CollectionUtils.isEmpty(owners)) {
                for (int i = 0; i < owners.size(); i++) {
                    final CrmMasterBean owner = owners.get(i);
                    // Owners without a masterId get no tag, but they still count in owners.size()
                    // below.
                    if (owner == null || TextUtils.isEmpty(owner.getMasterId())) {
                        continue;
                    }
                    View llContainer = LayoutInflater.from(Util.getContext()).inflate(R.layout.item_crm_room_owner_tag, null, false);
                    LinearLayout ll_owner_container = (LinearLayout) llContainer.findViewById(R.id.ll_owner_container);
                    TextView ownerName = (TextView) llContainer.findViewById(R.id.tv_owner_name);
                    // concealName 为 1 时隐藏部分姓名
                    if (UserUtils.getInstance().getCrmUserBean().getConcealName() == 1) {
                        ownerName.setText(ReportUtils.maskString(owner.getMasterName()));
                    } else {
                        ownerName.setText(owner.getMasterName());
                    }
                    ownerName.setSelected(owner.isSelected());

                    if (owners.size() == 1) // 整个布局都可以点击
                        ill.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onOwnerClick(room, owner);
                                }
                            }
                        });
                    else { // 只有姓名的 tv 可以点击
                        // With several owners, only each name is a touch target, and the row
                        // listener from a previous bind is cleared. The one-owner branch above
                        // makes the whole row clickable instead.
                        ill.setOnClickListener(null);
                        ownerName.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (listener != null) {
                                    listener.onOwnerClick(room, owner);
                                }
                            }
                        });
                    }
                    ill.addView(ll_owner_container);
                }
            } else {
                // Clears a listener left over from a recycled row when this room has no owners.
                ill.setOnClickListener(null);
            }
        } else {
            ill.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Placeholder rooms already returned earlier, so this check only repeats that
                    // rule at click time.
                    if (listener != null && !TextUtils.isEmpty(room.getRoomId())) {
                        listener.onOwnerClick(room, (CrmMasterBean) null);
                    }
                }
            });
        }
    }

    /**
     * Scans for the first room on the same floor. Returns -1 when roomList is null, when no floor
     * matches, or as soon as a null entry is met, so entries after a null are never searched.
     * Every entry is cast to CrmRoomBean.
     */
    public int findFloorPosition(CrmRoomBean item1) {
        if (roomList != null) {
            for (int i = 0; i < roomList.size(); i++) {
                CrmRoomBean item = (CrmRoomBean) roomList.get(i);
                if (item == null)
                    return -1; // return -1，表示没有找到
                if (item.getFloor() == item1.getFloor()) {
                    return i;
                }
            }
        }
        return -1;
    }
}
