/*
 * Binds MemberInfoBean items into item_room_member rows for a room's members, setting avatar,
 * name, gender label, role text from a fixed code table and a birthday icon. showEmptyPlaceholder
 * replaces the list with one MemberInfoBean built with true. bindItem swaps that row's content for
 * the empty text when such a bean is the only item. The divider under each row is hidden on the
 * last row only.
 */
package com.taldabex.guanjia.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.mine.bean.MemberInfoBean;
import com.taldabex.image.widget.rounded.RoundedImageView;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.sdk.framework.adapter.GJBaseRecyclerViewAdapter;
import com.selvevio.sdk.framework.adapter.GJBaseRecyclerViewHolder;

import java.util.ArrayList;

/**
 * 房间成员adapter
 */
public class RoomMemberAdapter extends GJBaseRecyclerViewAdapter {

    public RoomMemberAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutID() {
        return R.layout.item_room_member;
    }

    @Override
    protected void convert(GJBaseRecyclerViewHolder holder, int position) {
        bindItem((RoomMemberHolder) holder, position);
    }

    protected void bindItem(RoomMemberHolder holder, int position) {
        MemberInfoBean memberBean = (MemberInfoBean) getItem(position);
        // Hides the bottom line on the last position only; a single-item list therefore shows no
        // line at all.
        if (position == mList.size() - 1) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }
        holder.nameText.setText(memberBean.getPersonName());
        if (!TextUtils.isEmpty(memberBean.getPersonAvatar()))
            ImageManager.displayCircleImage(mContext, memberBean.getPersonAvatar(), holder.avatarImage);
        else
            holder.avatarImage.setImageResource(R.drawable.ic_proprietor_default_avatar);
        // Gender 0 shows icon_woman_label, 1 shows icon_man_label, and other values hide the
        // label.
        if (memberBean.getPersonGender() == 0) {
            holder.genderImage.setImageResource(R.drawable.icon_woman_label);
            holder.genderImage.setVisibility(View.VISIBLE);
        } else if (memberBean.getPersonGender() == 1) {
            holder.genderImage.setImageResource(R.drawable.icon_man_label);
            holder.genderImage.setVisibility(View.VISIBLE);
        } else {
            holder.genderImage.setVisibility(View.GONE);
        }
        holder.roleText.setText(getRoleName(memberBean.getPersonRole()));
        // The birthday icon shows only for birthdayFlag 1 and is hidden otherwise, so reused rows
        // drop it.
        if (1 == memberBean.getBirthdayFlag()) {
            holder.birthdayIcon.setVisibility(View.VISIBLE);
        } else {
            holder.birthdayIcon.setVisibility(View.GONE);
        }
        // The empty text replaces the content only when the list holds exactly one bean whose
        // isShowEmpty is true, the state showEmptyPlaceholder leaves behind; with two or more
        // items every row shows content even if a bean has the flag. The placeholder bean still
        // passes through the name, avatar, gender and role binding above before its content is
        // hidden.
        if (getList().size() == 1 && memberBean.isShowEmpty()) {
            holder.emptyText.setVisibility(View.VISIBLE);
            holder.contentLayout.setVisibility(View.GONE);
        } else {
            holder.emptyText.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    public RoomMemberHolder buildViewHolder(ViewGroup parent, int viewType) {
        RoomMemberHolder holder;
        View view;
        view = mLayoutInflater.inflate(getItemLayoutID(), parent, false);
        holder = new RoomMemberHolder(view);
        return holder;
    }

    /**
     * Maps a role code to its display text: codes 1 to 6, 9 and 10 each have a label, and any
     * other code, such as 0, 7 or 8, returns the same label as code 2.
     */
    private String getRoleName(int roleV) {
        String role;
        switch (roleV) {
            case 1:
                role = "业主";
                break;
            case 2:
                role = "家庭成员";
                break;
            case 3:
                role = "业主朋友";
                break;
            case 4:
                role = "租客";
                break;
            case 5:
                role = "装修负责人";
                break;
            case 6:
                role = "游客";
                break;
            case 9:
                role = "保姆";
                break;
            case 10:
                role = "司机";
                break;
            default:
                role = "家庭成员";
                break;
        }
        return role;
    }

    /**
     * Views are found once per holder; contentLayout and emptyText are shown in turn by bindItem,
     * never both.
     */
    static class RoomMemberHolder extends GJBaseRecyclerViewHolder {
        private RoundedImageView avatarImage;
        private ImageView genderImage;
        private TextView nameText;
        private TextView roleText;
        private ImageView birthdayIcon;
        private View lineView;
        private LinearLayout contentLayout;
        private TextView emptyText;

        public RoomMemberHolder(View itemView) {
            super(itemView);
            avatarImage = (RoundedImageView) findViewById(R.id.item_member_avatar);
            genderImage = (ImageView) findViewById(R.id.item_member_gender);
            nameText = (TextView) findViewById(R.id.item_member_name);
            roleText = (TextView) findViewById(R.id.item_member_role);
            birthdayIcon = (ImageView) findViewById(R.id.item_member_birthday_icon);
            lineView = findViewById(R.id.item_member_line);
            contentLayout = (LinearLayout) findViewById(R.id.item_member_content_ly);
            emptyText = (TextView) findViewById(R.id.item_member_empty_tv);
        }
    }

    /**
     * Creates mList when it is null, empties it, adds the single placeholder bean built with true
     * and refreshes the whole list, so bindItem then renders that one row as the empty text.
     */
    public void showEmptyPlaceholder() {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        mList.clear();
        MemberInfoBean info = new MemberInfoBean(true);
        mList.add(info);
        notifyDataSetChanged();
    }
}
