/*
 * Shows each recorded fault as three labelled lines: main part, secondary part and failure cause.
 * A delete icon posts EV_DELETE_FAULT_ITEM with the row's position on the event bus. The adapter
 * itself never removes the entry, so a receiver must change the list and refresh.
 */
package com.calsalia.property.elevetor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.elevetor.bean.OrderLiftFixChangeVoListEntity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class FaultItemAdapter extends BaseAdapter<OrderLiftFixChangeVoListEntity>{
    public FaultItemAdapter(Context context, List<OrderLiftFixChangeVoListEntity> list) {
        super(context, list);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        FaultItemViewHolder holder;
        if (view == null) {
            view = mInflater.inflate(R.layout.item_add_fault, null);
            holder = new FaultItemViewHolder();
            holder.bindViews(view);
            view.setTag(holder);
        } else {
            holder = (FaultItemViewHolder) view.getTag();
        }
        OrderLiftFixChangeVoListEntity item = mList.get(position);

        // Each line is built as the localized label, a colon, then the value, for example
        // "label:Door motor". A null name shows as the text "null" through string concatenation.
        String mainStr = mContext.getString(R.string.fault_main_device) + ":" +item.mainPartName;
        String secondStr = mContext.getString(R.string.fault_seconde_device) + ":" +item.secondaryPartName;
        String faultStr =  mContext.getString(R.string.fault_reason) + ":" +item.failureCauseName;

        holder.faultMainDeviceView.setText(mainStr);
        holder.faultSecondDeviceView.setText(secondStr);
        holder.faultReasonView.setText(faultStr);

        // 删除：通过事件总线通知该条目的位置
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventAction action = new EventAction(EventType.EV_DELETE_FAULT_ITEM);
                // The index is valid only against the list as it is now. After a deletion, the
                // receiver must call notifyDataSetChanged so that later taps report fresh
                // positions.
                action.data1 = position;
                EventBusManager.getInstance().post(action);
            }
        });
        return view;
    }

    class FaultItemViewHolder {
        private TextView faultMainDeviceView;
        private TextView faultSecondDeviceView;
        private TextView faultReasonView;
        private ImageView deleteIcon;

        public void bindViews(View view) {
            faultMainDeviceView = (TextView) view.findViewById(R.id.faultMainDevice_item);
            faultSecondDeviceView = (TextView) view.findViewById(R.id.faultSecondDevice_item);
            faultReasonView = (TextView) view.findViewById(R.id.faultRason_item);
            deleteIcon = (ImageView) view.findViewById(R.id.delete_item);
        }
    }
}
