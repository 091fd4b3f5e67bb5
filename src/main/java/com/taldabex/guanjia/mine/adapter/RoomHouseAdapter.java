/*
 * Binds RoomMemberBindBean items into item_proprietor_house rows that show the room sign and a
 * project line. When the bean has a role description, bindItem draws that role as a small badge
 * off screen. It builds a TextView inside a LinearLayout, measures and lays it out by hand, and
 * snapshots it into a Bitmap. That bitmap is then placed as an ImageSpan over the role text that
 * follows the region name.
 */
package com.taldabex.guanjia.mine.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.mine.bean.RoomMemberBindBean;
import com.selvevio.sdk.framework.adapter.GJBaseRecyclerViewAdapter;
import com.selvevio.sdk.framework.adapter.GJBaseRecyclerViewHolder;
import com.selvevio.sdk.utils.ScreenUtil;

/**
 * 业主房屋信息adapter
 */
public class RoomHouseAdapter extends GJBaseRecyclerViewAdapter {
    public RoomHouseAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutID() {
        return R.layout.item_proprietor_house;
    }

    @Override
    protected void convert(GJBaseRecyclerViewHolder holder, int position) {
        bindItem((RoomHouseHolder) holder, position);
    }

    protected void bindItem(RoomHouseHolder holder, int position) {
        RoomMemberBindBean bindBean = (RoomMemberBindBean) getItem(position);
        holder.roomText.setText(bindBean.getRoomSign());
        // A null room sign is replaced with an empty string in the bean after the text view has
        // already been set from it.
        if (null == bindBean.getRoomSign()) {
            bindBean.setRoomSign("");
        }
        // With no role description the project line is just the plain region name, with no badge.
        if (!TextUtils.isEmpty(bindBean.getPersonRoleDes())) {
            String builderStr = bindBean.getRegionName() + bindBean.getPersonRoleDes();
            SpannableStringBuilder builder = new SpannableStringBuilder(builderStr);
            LinearLayout tview = new LinearLayout(mContext);
            TextView textView = new TextView(mContext);

            // The badge styling is fixed here: 12sp text on room_member_role_bg, 6dp side padding,
            // a fixed 17dp height and vertically centred text.
            textView.setBackground(mContext.getResources().getDrawable(R.drawable.room_member_role_bg));
            textView.setTextSize(12);
            textView.setTextColor(mContext.getResources().getColor(R.color.c_FDA413));
            textView.setIncludeFontPadding(false);
            textView.setPadding(ScreenUtil.dip2px(mContext, 6), 0, ScreenUtil.dip2px(mContext, 6), 0);
            textView.setText(bindBean.getPersonRoleDes());
            textView.setHeight(ScreenUtil.dip2px(mContext, 17));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = ScreenUtil.dip2px(mContext,6);
            layoutParams.bottomMargin = ScreenUtil.dip2px(mContext,3);
            tview.addView(textView, layoutParams);
            tview.setDrawingCacheEnabled(true);
            // The badge is never attached to a window, so it is measured with UNSPECIFIED specs
            // and laid out explicitly before a drawing cache can exist; the layout width adds 9dp
            // to the text width, 3dp beyond the 6dp left margin.
            tview.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            tview.layout(0, 0, textView.getMeasuredWidth()+ScreenUtil.dip2px(mContext,9), textView.getMeasuredHeight());
            // Bitmap.createBitmap copies the cache so the span has its own bitmap once the next
            // line releases the drawing cache.
            Bitmap bitmap = Bitmap.createBitmap(tview.getDrawingCache());
            tview.destroyDrawingCache();
            // The span runs from the region name's length to the full string's length, so it
            // covers exactly the appended role text: a 5-character region and a 2-character role
            // give a span from 5 to 7, and the image is drawn in place of those two characters.
            builder.setSpan(new ImageSpan(mContext, bitmap), bindBean.getRegionName().length(), builderStr.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.projectText.setText(builder);
        } else {
            holder.projectText.setText(bindBean.getRegionName());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    public RoomHouseHolder buildViewHolder(ViewGroup parent, int viewType) {
        RoomHouseHolder holder;
        View view;
        view = mLayoutInflater.inflate(getItemLayoutID(), parent, false);
        holder = new RoomHouseHolder(view);
        return holder;
    }

    static class RoomHouseHolder extends GJBaseRecyclerViewHolder {
        private TextView projectText;
        private TextView roomText;
        private View lineView;

        public RoomHouseHolder(View itemView) {
            super(itemView);
            projectText = (TextView) findViewById(R.id.item_house_project);
            roomText = (TextView) findViewById(R.id.item_house_room);
            lineView = findViewById(R.id.item_house_line);
        }
    }
}
