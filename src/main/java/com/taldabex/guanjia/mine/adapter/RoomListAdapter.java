/*
 * Builds room rows that show the unit and room sign joined by a hyphen. Up to two inline icons can
 * follow: a birthday cake, then an attention icon chosen by a flag. Each icon is drawn by turning
 * a trailing placeholder character into an image span. An optional remark line sits under the
 * name. The base adapter calls onCreateViewHolder, which hands off to createHolder, and convert,
 * which casts the holder to RoomViewHolder and hands off to bindViewHolder.
 */
package com.taldabex.guanjia.mine.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.mine.bean.RoomInfoBean;
import com.taldabex.guanjia.wiget.IconImageSpan;
import com.selvevio.sdk.framework.adapter.GJBaseRecyclerViewAdapter;
import com.selvevio.sdk.framework.adapter.GJBaseRecyclerViewHolder;

import java.util.List;

public class RoomListAdapter extends GJBaseRecyclerViewAdapter {

    @Override
    @RequiresApi(api = Build.VERSION_CODES.N)
    protected void convert(GJBaseRecyclerViewHolder holder, int position) {
        // The cast holds because createHolder is the only source of holders, and it makes only
        // RoomViewHolder instances.
        bindViewHolder((RoomViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public RoomListAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    protected int getItemLayoutID() {
        return R.layout.item_show_room;
    }


    @RequiresApi(api = Build.VERSION_CODES.N)
    protected void bindViewHolder(RoomViewHolder holder, int position) {

        // The data list passed to the constructor must hold RoomInfoBean items, or this cast
        // throws.
        RoomInfoBean item = (RoomInfoBean) getItem(position);
        String unitSign = item.getUnit() + "-" + item.getRoomSign();
        SpannableStringBuilder unitSignSpan = null;
        IconImageSpan attentionIconSpan = null;
        // A flag of 1 adds a space and one placeholder character, and the cake span covers just
        // that last character. For example, "3-1201" becomes "3-1201 。", which has length 8, so
        // the span runs from 7 to 8.
        if (item.getBirthdayFlag() == 1) {//是否有生日
            unitSign = unitSign + " 。";
            unitSignSpan = new SpannableStringBuilder(unitSign);
            unitSignSpan.setSpan(new IconImageSpan(mContext,R.drawable.icon_birthday_cake,2),unitSign.length()-1,unitSign.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        //是否有投诉等
        switch (item.getAttentionFlag()) {
            case 5:
                break;
            case 20:
                attentionIconSpan = new IconImageSpan(mContext,R.drawable.icon_tousu,2);
                break;
            case 25:
                attentionIconSpan = new IconImageSpan(mContext,R.drawable.icon_chaping,2);
                break;
            case 30:
                attentionIconSpan = new IconImageSpan(mContext,R.drawable.icon_chaoshi,2);
                break;
            case 40:
                attentionIconSpan = new IconImageSpan(mContext,R.drawable.icon_putong,2);
                break;
        }

        // With both icons, the second placeholder is appended after the cake. The cake span is
        // INCLUSIVE_EXCLUSIVE, so text added at its end does not join it, and the new span covers
        // only the final character.
        if(unitSignSpan!=null){
            if(attentionIconSpan!=null){
                unitSignSpan.append(" .");
                unitSignSpan.setSpan(attentionIconSpan,unitSignSpan.length()-1,unitSignSpan.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            holder.roomName.setText(unitSignSpan);
        }else{
            // With neither icon, the plain unit-room string is set and no span is built.
            if(attentionIconSpan==null){
                holder.roomName.setText(item.getUnit() + "-" + item.getRoomSign());
            }else{
                // With only the attention icon, the same space and placeholder used for the
                // birthday case are added, and the icon takes the last character.
                unitSign = unitSign + " 。";
                unitSignSpan = new SpannableStringBuilder(unitSign);
                unitSignSpan.setSpan(attentionIconSpan,unitSignSpan.length()-1,unitSignSpan.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.roomName.setText(unitSignSpan);
            }
        }




        // Visibility is set on both paths because holders are recycled. A row without a remark
        // must hide the view again, and GONE frees its space.
        if (!TextUtils.isEmpty(item.getRoomRemark())) {
            holder.roomRemark.setText(item.getRoomRemark());
            holder.roomRemark.setVisibility(View.VISIBLE);
        } else {
            holder.roomRemark.setVisibility(View.GONE);
        }

    }

    static class RoomViewHolder extends GJBaseRecyclerViewHolder {
        private TextView roomName, roomRemark;

        public RoomViewHolder(View itemView) {
            super(itemView);
            this.roomName = (TextView) findViewById(R.id.item_room_name);
            this.roomRemark = (TextView) findViewById(R.id.item_room_remark);
        }
    }


    /**
     * Every holder this adapter produces comes from here, which keeps the cast in convert valid.
     */
    public RoomViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated against the list, so the row keeps its layout's size (the list's width).
        View v = mLayoutInflater.inflate(getItemLayoutID(), parent, false);

        RoomViewHolder holder = new RoomViewHolder(v);

        return holder;
    }

}
