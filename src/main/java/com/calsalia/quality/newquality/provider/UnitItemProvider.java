/*
 * Binds one unit row of a multi-type list, reusing the building row layout but swapping in a unit
 * icon. The row shows the unit name, a red not-finished or grey finished status, a room-count
 * summary worded by mode, and a separator line. The adapter routes TYPE_UNIT rows here. convert
 * passes the item to bindUnit, which expects a TaskInspectionUnitDataListBean.
 */
package com.calsalia.quality.newquality.provider;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.calsalia.quality.R;
import com.calsalia.quality.newquality.Constants;
import com.calsalia.quality.newquality.bean.TaskVacantInspectionBean;
import com.selvevio.plugin.common.library.bean.TypeBean;

public class UnitItemProvider extends BaseItemProvider {

    /**
     * Set by the constructor and compared with "5" on each bind, so it must not be null.
     */
    private String mode;
    @Override
    public void convert(BaseViewHolder helper, Object data,int position) {
        TypeBean bean = (TypeBean)data;
        bindUnit(helper, bean ,position);
    }

    public UnitItemProvider(String mode){
        this.mode = mode;
    }
    @Override
    public int viewType() {
        return Constants.TYPE_UNIT;
    }

    @Override
    public int layout() {
        // Shares item_vacant_build with building rows, so the icon set in bindUnit is what tells
        // the two apart.
        return R.layout.item_vacant_build;
    }

    public void bindUnit(BaseViewHolder holder, TypeBean bean, int position) {
        TaskVacantInspectionBean.TaskInspectionUnitDataListBean data = (TaskVacantInspectionBean.TaskInspectionUnitDataListBean)bean;
        // Set on every bind because the view may be recycled from another row.
        holder.setBackgroundRes(R.id.iv_building, R.drawable.icon_units);
        holder.setText(R.id.tv_name, data.getUnitName());
        TextView statusTv = holder.getView(R.id.tv_status);
        if(data.getStatus() == Constants.STATUS_UNFINISHED) {
            statusTv.setText(R.string.not_finish);
            statusTv.setTextColor(mContext.getResources().getColor(R.color.qm_ff3c64));
        } else {
            statusTv.setText(R.string.finished);
            statusTv.setTextColor(mContext.getResources().getColor(R.color.qm_9ca7bc));
        }
        String desc;
        // In mode "5" the wording matches the building rows. Other modes add the third count too:
        // counts 8, 2 and 1 give 共8个房间在装修，其中2个未完成，1个未施工.
        if(mode.equals("5")){
             desc = "共" + data.getRoomCount() + "间空置房，" + data.getUnRoomCount() + "间未完成，" + data.getNoRoomCount() + "间非空置";
        }else {
             desc = "共" + data.getRoomCount() + "个房间在装修，其中" + data.getUnRoomCount() + "个未完成，" + data.getNoRoomCount() + "个未施工";
        }
        holder.setText(R.id.tv_description, desc);
        // Both branches set visibility because rows are recycled. The first row hides its bottom
        // line and later rows show it.
        if(position==0){
            holder.setVisible(R.id.view_bottom_line,false);
        }else{
            holder.setVisible(R.id.view_bottom_line,true);
        }
    }
}
