/*
 * Binds a list of MemberInfoBean entries into rows of item_proprietor_focus. The base adapter
 * calls convert, which casts the holder built by buildViewHolder and passes it to bindItem.
 * bindItem sets each row's separator, name, birthday mark, room text, avatar, gender label and
 * coloured status strip from the bean. Every branch sets each view it touches in both states,
 * because RecyclerView reuses holders and a row must not keep the previous bean's look.
 */
package com.taldabex.guanjia.mine.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.mine.bean.MemberInfoBean;
import com.taldabex.image.widget.rounded.RoundedImageView;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.sdk.framework.adapter.GJBaseRecyclerViewAdapter;
import com.selvevio.sdk.framework.adapter.GJBaseRecyclerViewHolder;
import com.selvevio.sdk.utils.ScreenUtil;

/**
 * 业主关注列表adapter
 */
public class ProprietorFocusAdapter extends GJBaseRecyclerViewAdapter {

    public ProprietorFocusAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutID() {
        return R.layout.item_proprietor_focus;
    }

    @Override
    protected void convert(GJBaseRecyclerViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever builds ProprietorFocusHolder, so
        // every holder reaching convert is one.
        bindItem((ProprietorFocusHolder) holder, position);

    }

    protected void bindItem(ProprietorFocusHolder holder, int position) {
        MemberInfoBean memberBean = (MemberInfoBean) getItem(position);
        //处理分割线
        if (position == 0) {
            //第一条
            holder.dividerView.setVisibility(View.VISIBLE);
            holder.spaceView.setVisibility(View.GONE);
        } else {
            //普通
            if (memberBean.isShowDividerSpace()) {
                //显示空间隔开
                holder.dividerView.setVisibility(View.GONE);
                holder.spaceView.setVisibility(View.VISIBLE);
            } else {
                //不需要显示空间隔开
                holder.spaceView.setVisibility(View.GONE);
                //显示分割线
                holder.dividerView.setVisibility(View.VISIBLE);
            }
        }
        holder.nameText.setText(memberBean.getPersonName());
        // A birthdayFlag of 1 puts icon_birthday_cake at the right of the name with 8dp of
        // padding, converted through ScreenUtil.dip2px; any other value clears the drawable and
        // the padding so a recycled row drops the cake.
        if (1 == memberBean.getBirthdayFlag()) {
            holder.nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_birthday_cake, 0);
            holder.nameText.setCompoundDrawablePadding(ScreenUtil.dip2px(mContext, 8));
        } else {
            holder.nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.nameText.setCompoundDrawablePadding(0);
        }

        holder.houseText.setText(memberBean.getMemberRoomDesc());
        // A null or empty avatar string uses the default avatar resource instead of ImageManager,
        // which also replaces any image left from an earlier bean.
        if (!TextUtils.isEmpty(memberBean.getPersonAvatar()))
            ImageManager.displayCircleImage(mContext, memberBean.getPersonAvatar(), holder.avatarImage);
        else
            holder.avatarImage.setImageResource(R.drawable.ic_proprietor_default_avatar);

        // Gender 0 shows icon_woman_label, 1 shows icon_man_label, and any other value hides the
        // label entirely.
        if (memberBean.getPersonGender() == 0) {
            holder.genderImage.setVisibility(View.VISIBLE);
            holder.genderImage.setImageResource(R.drawable.icon_woman_label);
        } else if (memberBean.getPersonGender() == 1) {
            holder.genderImage.setVisibility(View.VISIBLE);
            holder.genderImage.setImageResource(R.drawable.icon_man_label);
        } else {
            holder.genderImage.setVisibility(View.GONE);
        }
        holder.statusLine.setBackgroundColor(getStatusColor(memberBean.getAttentionStatus()));
    }

    /**
     * Resolves the strip colour for an attention status: 1, 2 and 3 each have their own colour,
     * and every other value, including 0 or a negative one, falls back to R.color.c2. For example,
     * a status of 2 yields R.color.c_FDA413.
     */
    private int getStatusColor(int status) {
        int color;

        switch (status) {
            case 1:
                color = ContextCompat.getColor(mContext, R.color.c_FF5D51);
                break;
            case 2:
                color = ContextCompat.getColor(mContext, R.color.c_FDA413);
                break;
            case 3:
                color = ContextCompat.getColor(mContext, R.color.c_focus_doing_order_msg);
                break;
            default:
                color = ContextCompat.getColor(mContext, R.color.c2);
                break;
        }

        return color;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    /**
     * Inflates item_proprietor_focus and wraps it in a ProprietorFocusHolder; viewType is ignored,
     * so every row uses the same layout.
     */
    public ProprietorFocusHolder buildViewHolder(ViewGroup parent, int viewType) {
        ProprietorFocusHolder holder;
        View view;
        view = mLayoutInflater.inflate(getItemLayoutID(), null);
        holder = new ProprietorFocusHolder(view);
        return holder;
    }

    /**
     * Finds the row's views once at creation so bindItem can reach them directly; the space and
     * divider views are toggled against each other per row.
     */
    static class ProprietorFocusHolder extends GJBaseRecyclerViewHolder {
        private View spaceView;     //分隔器
        private View dividerView;   //分割线
        private View statusLine;
        private RoundedImageView avatarImage;
        private TextView nameText;
        private TextView houseText;
        private ImageView genderImage;

        public ProprietorFocusHolder(View itemView) {
            super(itemView);
            spaceView = findViewById(R.id.item_space);
            dividerView = findViewById(R.id.item_line);
            statusLine = findViewById(R.id.item_proprietor_status_line);
            avatarImage = (RoundedImageView) findViewById(R.id.item_proprietor_avatar);
            nameText = (TextView) findViewById(R.id.item_proprietor_name);
            houseText = (TextView) findViewById(R.id.item_proprietor_house);
            genderImage = (ImageView) findViewById(R.id.item_proprietor_avatar_gender);
        }
    }

}
