/*
 * Binds one building row of a multi-type list. The row shows the building name, a red not-finished
 * or grey finished status, a room-count summary worded by mode, and a separator line. The adapter
 * picks this provider for rows whose type is TYPE_BUILDING and calls convert, which passes the
 * item to bindBuilding. bindBuilding expects the item to be a TaskVacantInspectionBean.
 */
package com.calsalia.quality.newquality.provider;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.calsalia.quality.R;
import com.calsalia.quality.newquality.Constants;
import com.calsalia.quality.newquality.bean.TaskVacantInspectionBean;
import com.selvevio.plugin.common.library.bean.TypeBean;

public class BuildingItemProvider extends BaseItemProvider {
    /**
     * Set once by the constructor and compared with "5" on every bind, so it must not be null.
     */
    private String mode;
    @Override
    public void convert(BaseViewHolder helper, Object data,int position) {
        TypeBean bean = (TypeBean) data;
        bindBuilding(helper, bean, position);
    }

    public BuildingItemProvider(String mode){
        this.mode = mode;
    }

    @Override
    public int viewType() {
        return Constants.TYPE_BUILDING;
    }

    @Override
    public int layout() {
        return R.layout.item_vacant_build;
    }

    public void bindBuilding(BaseViewHolder holder, TypeBean bean, int position) {
        // Throws ClassCastException if an item of another TypeBean subtype is given this row type.
        TaskVacantInspectionBean data = (TaskVacantInspectionBean)bean;

        holder.setText(R.id.tv_name, data.getBuildingName());
        TextView statusTv = holder.getView(R.id.tv_status);
        // Only STATUS_UNFINISHED gets the red not-finished label; every other status value is
        // shown as finished in grey.
        if(data.getStatus() == Constants.STATUS_UNFINISHED) {
            statusTv.setText(R.string.not_finish);
            statusTv.setTextColor(mContext.getResources().getColor(R.color.qm_ff3c64));
        } else {
            statusTv.setText(R.string.finished);
            statusTv.setTextColor(mContext.getResources().getColor(R.color.qm_9ca7bc));
        }
        String desc;
        // Mode "5" uses the vacant-room wording with three counts, so counts 10, 3 and 2 give
        // 共10间空置房，3间未完成，2间非空置. Any other mode uses the decoration wording with only the room and
        // unfinished counts.
        if(mode.equals("5")){
            desc = "共" + data.getRoomCount() + "间空置房，" + data.getUnRoomCount() + "间未完成，" + data.getNoRoomCount() + "间非空置";
        }else {
            desc = "共" + data.getRoomCount() + "个房间在装修，" + data.getUnRoomCount() + "个房间未完成";
        }
        holder.setText(R.id.tv_description, desc);
        // Both branches set visibility because row views are recycled. The first row hides the
        // bottom line and every later row shows it.
        if(position==0){
            holder.setVisible(R.id.view_bottom_line,false);
        }else{
            holder.setVisible(R.id.view_bottom_line,true);
        }
    }
}
