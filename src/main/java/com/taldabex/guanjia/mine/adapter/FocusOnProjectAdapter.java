/*
 * Shows followed rooms as rows of item_focuson_project. Each row has a "unit-roomSign" label,
 * which may be followed by a birthday cake icon and an attention-level icon drawn as image spans,
 * plus an optional remark. Tapping a row opens the house archives page for that room.
 * onCreateViewHolder builds a FocusOnRoomViewHolder, and convert casts back to it before
 * bindRoomItem fills the row.
 */
package com.taldabex.guanjia.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.mine.bean.FocusOnProjectBean;
import com.taldabex.guanjia.wiget.IconImageSpan;
import com.selvevio.sdk.framework.adapter.GJBaseRecyclerViewAdapter;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.adapter.GJBaseRecyclerViewHolder;

import java.util.List;

public class FocusOnProjectAdapter extends GJBaseRecyclerViewAdapter {
    public FocusOnProjectAdapter(Context context, List<? extends BaseBean> mList) {
        super(context, mList);
    }

    @Override
    protected int getItemLayoutID() {
        return R.layout.item_focuson_project;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    protected void convert(GJBaseRecyclerViewHolder holder, int position) {
        bindRoomItem((FocusOnRoomViewHolder) holder, position);
    }

    protected void bindRoomItem(FocusOnRoomViewHolder holder, final int position) {

        IconImageSpan flagImageSpan = null;//等级标记图标
        SpannableStringBuilder builder = null; //带生日的小蛋糕
        FocusOnProjectBean.RoomInfoListBean roomInfoListBean = (FocusOnProjectBean.RoomInfoListBean) getItem(position);
        //显示房间标记
        String content = roomInfoListBean.getUnit() + "-" + roomInfoListBean.getRoomSign();
        // A birthdayFlag of 1 appends a space and a placeholder character, and the span covers
        // only that last character; e.g. "3-0201" becomes "3-0201 。" (length 8) with the cake
        // drawn over index 7.
        if (roomInfoListBean.getBirthdayFlag() == 1) {  //生日 标记
            content += " 。";
            builder = new SpannableStringBuilder(content);
            IconImageSpan imageSpan = new IconImageSpan(mContext, R.drawable.icon_birthday_cake, 2);
            builder.setSpan(imageSpan, builder.length() - 1, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        //等级标记
        int level = roomInfoListBean.getAttentionFlag();
        // Only levels 40, 30, 25 and 20 pick an icon; any other value leaves flagImageSpan null,
        // so no level icon is drawn.
        switch (level) {
            case 40:   //普通
                flagImageSpan = new IconImageSpan(mContext, R.drawable.icon_putong, 2);
                break;
            case 30:  //超时标签
                flagImageSpan = new IconImageSpan(mContext, R.drawable.icon_chaoshi, 2);
                break;
            case 25:  //差评标签
                flagImageSpan = new IconImageSpan(mContext, R.drawable.icon_chaping, 2);
                break;
            case 20:  //投诉标签
                flagImageSpan = new IconImageSpan(mContext, R.drawable.icon_tousu, 2);
                break;
        }
        // A non-null builder means the birthday branch ran. In that case the level icon, if any,
        // is placed after the cake.
        if (builder != null) {  //仅仅房间有生日  等级标签的有无两种情况
            if (flagImageSpan != null) {
                // Appending " ." adds two characters and the span covers only the last, so a space
                // separates the icons: the length-8 text above becomes length 10, with the level
                // icon over index 9.
                builder.append(" .");
                builder.setSpan(flagImageSpan, builder.length() - 1, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            holder.roomNameText.setText(builder);
        } else {
            // With no birthday and no level icon, plain text is shown; it equals content, which is
            // only extended in the birthday branch.
            if (flagImageSpan == null) {  //无生日  也无等级标签
                holder.roomNameText.setText(roomInfoListBean.getUnit() + "-" + roomInfoListBean.getRoomSign());
            } else { //无生日  有等级标签
                // With no birthday but a level icon, the same placeholder scheme puts the level
                // icon at the end.
                content += " 。";
                builder = new SpannableStringBuilder(content);
                builder.setSpan(flagImageSpan, builder.length() - 1, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.roomNameText.setText(builder);
            }

        }
        //显示备注
        if (!TextUtils.isEmpty(roomInfoListBean.getRoomRemark())) {
            holder.roomRemarkText.setText(roomInfoListBean.getRoomRemark());
            holder.roomRemarkText.setVisibility(View.VISIBLE);
        } else {
            holder.roomRemarkText.setVisibility(View.GONE);
        }

        // A new listener replaces the row's previous one on each bind; position is captured at
        // bind time.
        holder.roomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks that the captured position still lies inside mList before indexing, in
                // case the list has shrunk since this row was bound.
                if ( mList!=null && mList.size()>0 && position < mList.size()) {
                    FocusOnProjectBean.RoomInfoListBean room = (FocusOnProjectBean.RoomInfoListBean) mList.get(position);
                    PageNavigator.openHouseArchives(mContext, room.getRoomId(), room.getBossRoomId(), room.getRoomSign());
                }
            }
        });
    }


    public FocusOnRoomViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the list, so the row keeps its layout's size (the list's width).
        View view = mLayoutInflater.inflate(getItemLayoutID(), parent, false);
        return new FocusOnRoomViewHolder(view);
    }

    /**
     * Holds the three views bound above, looked up once per inflated row.
     */
    static class FocusOnRoomViewHolder extends GJBaseRecyclerViewHolder {
        private TextView roomNameText;
        private TextView roomRemarkText;
        private RelativeLayout roomLayout;

        public FocusOnRoomViewHolder(View itemView) {
            super(itemView);
            roomLayout = (RelativeLayout) findViewById(R.id.rl_item);
            roomNameText = (TextView) findViewById(R.id.item_room_name);
            roomRemarkText = (TextView) findViewById(R.id.item_room_remark);
        }
    }
}
