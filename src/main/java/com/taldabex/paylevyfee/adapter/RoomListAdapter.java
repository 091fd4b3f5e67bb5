/*
 * Lists rooms as rows showing the address as building-unit-room and a pay status, where statuses 1
 * and 2 each get their own text and colour resource. Rows come from the base adapter's data
 * through getItem, and a ViewHolder kept in each view's tag avoids repeated lookups.
 */
package com.taldabex.paylevyfee.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.paylevyfee.R;
import com.taldabex.paylevyfee.bean.LevyfeesListBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

/**
 * 房屋列表适配器
 */
public class RoomListAdapter extends BaseAdapter<LevyfeesListBean.UrgedPayRoomVos> {

    private Context context;
    /**
     * Stored by the setter; the listener interface declares no methods.
     */
    private OnSelectChangeListener listener;

    public RoomListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public void setOnSelectChangeListener(OnSelectChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        if (null == view) {
            view = View.inflate(context, R.layout.levyfees_item_info, null);
            view.setTag(new ViewHolder(view));
        }
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        // A null item leaves the row unbound.
        LevyfeesListBean.UrgedPayRoomVos program = getItem(i);
        if (program != null) {

            //楼栋-单元-房间号
            viewHolder.address.setText(program.getBuildingName() + "-" + program.getUnit() + "-" + program.getRoomSign());
            //缴费状态：1：未缴；2：已缴
            if (1 == program.getPayStatus()) {
                // Only statuses 1 and 2 set a colour; any other value keeps the colour the
                // recycled view already had.
                viewHolder.payStatus.setTextColor(context.getResources().getColor(R.color.levyfees_c_FF5A32));
            } else if (2 == program.getPayStatus()) {
                viewHolder.payStatus.setTextColor(context.getResources().getColor(R.color.levyfees_c3));
            }

            viewHolder.payStatus.setText(getPayStatusText(program.getPayStatus()));

        }
        return view;
    }

    /**
     * 获取缴费状态文本
     */
    private String getPayStatusText(int payStatus) {
        //缴费情况 ,0:全部，1：未缴费；2：已缴费
        String payStatusText = "未缴";
        // Every branch overwrites the starting value: 1 gives 未缴, 2 gives 已缴, and any other value,
        // 0 included, gives 全部.
        if (1 == payStatus) {
            payStatusText = "未缴";
        } else if (2 == payStatus) {
            payStatusText = "已缴";
        } else {
            payStatusText = "全部";
        }
        return payStatusText;
    }

    public class ViewHolder {
        TextView address;
        TextView payStatus;
        public ViewHolder(View convertView) {
            address = convertView.findViewById(R.id.address);
            payStatus = convertView.findViewById(R.id.paystatus);
        }
    }

    public interface OnSelectChangeListener {
    }

}
