/*
 * Binds one room row of a multi-type list. The row shows the room sign, a colour-coded status, a
 * tag whose text depends on mode, and, outside mode "5", the owner's name and phone. When the tag
 * is visible, the name's maximum width is cut so the status and tag still fit beside it. convert
 * casts the item and hands it to bindRoom, which expects a TaskInspectionRoomDataListBean.
 */
package com.calsalia.quality.newquality.provider;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.calsalia.quality.R;
import com.calsalia.quality.newquality.Constants;
import com.calsalia.quality.newquality.bean.TaskVacantInspectionBean;
import com.taldabex.qddialog.util.DisplayUtil;
import com.selvevio.plugin.common.library.bean.TypeBean;
import com.selvevio.plugin.common.library.utils.ViewUtils;

public class RoomItemProvider extends BaseItemProvider {
    private String mode;
    /**
     * Refreshed from the display size on every bind, just before the name width is capped.
     */
    private int screenWidth;
    @Override
    public void convert(BaseViewHolder helper, Object data,int position) {
        TypeBean bean =(TypeBean)data;
        bindRoom(helper, bean, position);
    }

    public RoomItemProvider(String mode){
        this.mode = mode;
    }
    @Override
    public int viewType() {
        return Constants.TYPE_ROOM;
    }

    @Override
    public int layout() {
        return R.layout.item_decoration_room;
    }

    public void bindRoom(BaseViewHolder holder, TypeBean bean, int position) {

        // Throws ClassCastException if an item of another TypeBean subtype is bound with this row
        // type.
        TaskVacantInspectionBean.TaskInspectionUnitDataListBean.TaskInspectionRoomDataListBean data = (TaskVacantInspectionBean.TaskInspectionUnitDataListBean.TaskInspectionRoomDataListBean)bean;
        screenWidth = DisplayUtil.getScreenSize(mContext).x;
        TextView tv_help = holder.getView(R.id.tv_name);
        tv_help.setText(data.getRoomSign());

        TextView statusTv = holder.getView(R.id.tv_status);
        if(data.getStatus() == Constants.STATUS_UNFINISHED) {
            statusTv.setText(R.string.not_finish);
            statusTv.setTextColor(mContext.getResources().getColor(R.color.qm_ff3c64));
        } else {
            statusTv.setText(R.string.finished);
            statusTv.setTextColor(mContext.getResources().getColor(R.color.qm_9ca7bc));
        }
        TextView vacantTv = holder.getView(R.id.tv_vacant_tag);
        TextView ownerTv = holder.getView(R.id.tv_name_and_phone);
        // Mode "5" hides the owner line and picks the no-vacant tag text. Other modes pick the
        // no-decoration text and show the owner line.
        if(mode.equals("5")){
            ownerTv.setVisibility(View.GONE);
            vacantTv.setText(mContext.getString(R.string.qm_no_vacant));
        }else {
            vacantTv.setText(mContext.getString(R.string.qm_no_decoration));
            String name = data.getOwnerUser();
            String phone = data.getOwnerUserPhone();
            ownerTv.setVisibility(View.VISIBLE);
            // With an empty name only the phone is shown. Otherwise name and phone are joined by
            // two spaces.
            if (TextUtils.isEmpty(name)) {
                ownerTv.setText(phone);
            } else {
                ownerTv.setText(name + "  " + phone);
            }
        }
        // The tag is visible only for rooms whose root status equals ROOT_STATUS_EXCLUDED; its
        // text was already chosen by mode above.
        if(data.getRootStatus() == Constants.ROOT_STATUS_EXCLUDED){
            vacantTv.setVisibility(View.VISIBLE);

            // leave room for the status and tag views next to the name
            TextView statusTvQm = (TextView)holder.getView(R.id.tv_status);
            // measure(0, 0) passes unspecified size specs, giving each view's natural width for
            // the text just set, even before layout has run.
            statusTvQm.measure(0, 0);
            int statusWidth = statusTvQm.getMeasuredWidth();
            vacantTv.measure(0, 0);
            int vacantWidth = vacantTv.getMeasuredWidth();

            // The name gets whatever the screen width leaves after status, tag and a fixed margin.
            // If the screen is 1080 px, status is 120, the tag is 150 and dp2px(74) returns 222,
            // then the cap is 588 px.
            tv_help.setMaxWidth(screenWidth - statusWidth - vacantWidth - ViewUtils.dp2px(74));
        }else{
            vacantTv.setVisibility(View.GONE);
            // Resets the cap because a recycled view may still carry a narrower limit from an
            // earlier excluded room.
            tv_help.setMaxWidth(screenWidth);
        }
        // Both branches set visibility because rows are recycled. Only the first row hides its
        // bottom line.
        if(position==0){
            holder.setVisible(R.id.view_bottom_line,false);
        }else{
            holder.setVisible(R.id.view_bottom_line,true);
        }
    }
}
