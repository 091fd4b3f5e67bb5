/*
 * Binds work-order beans to a reassignment list. The first row carries an order-count header and a
 * top spacer, and the last row carries a bottom spacer. Each row shows the matter type and a
 * coloured status. It also shows either the assigned processor or the roles that may handle the
 * order, followed by the description.
 */
package com.taldabex.guanjia.business.service.repair.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.service.repair.activity.RepairOrderListActivity;
import com.taldabex.guanjia.business.service.repair.bean.GJReapirOrderEntityBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

/**
 * @description: 管家报事的工单转派列表
 */
public class RepairAssignOrderListAdapter extends BaseAdapter<GJReapirOrderEntityBean>{

	public RepairAssignOrderListAdapter(Context ctx) {
		super(ctx);
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.repair_adapter_assign_order_list_item, null);
			holder = new ViewHolder();
			holder.assignCount = (TextView) convertView.findViewById(R.id.assign_count);
			holder.matterTypeTv = (TextView) convertView.findViewById(R.id.matter_type_tv);
			holder.matterStatusTv = (TextView) convertView.findViewById(R.id.matter_status_tv);
            holder.matterDealerTv = (TextView) convertView.findViewById(R.id.matter_dealer_tv);
            holder.matterDescTv = (TextView) convertView.findViewById(R.id.matter_desc_tv);
            holder.firstSpace = convertView.findViewById(R.id.first_space);
            holder.lastSpace = convertView.findViewById(R.id.last_space);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
        GJReapirOrderEntityBean entity = mList.get(position);
        // The header shows the adapter's total, not the position: with five orders the first row
        // reads 工单数量 5 and every other row hides the header.
        if (position == 0 && getCount() > 0) {
            holder.assignCount.setVisibility(View.VISIBLE);
            holder.assignCount.setText("工单数量 " + getCount());
        } else {
            holder.assignCount.setVisibility(View.GONE);
        }
        if (position == 0) {//首项显示顶部占位View
            holder.firstSpace.setVisibility(View.VISIBLE);
        } else {
            holder.firstSpace.setVisibility(View.GONE);
        }
        // A list of one row meets both conditions and shows both spacers.
        if (position == getCount() - 1) {//末项显示底部占位View
            holder.lastSpace.setVisibility(View.VISIBLE);
        } else {
            holder.lastSpace.setVisibility(View.GONE);
        }
        holder.matterTypeTv.setText("报事分类：" + entity.getMatterType());
        if (entity.getOrderStatus() != null) {
            // Statuses 2 and 7 take c3, 3 through 6 take c5, and every other value takes c1. The
            // label is then read from OrderStatusStrs using the status as index, so any non-null
            // status must be a valid index into that array.
            switch (entity.getOrderStatus()) {
                case 2:
                case 7:
                    holder.matterStatusTv.setTextColor(mContext.getResources().getColor(R.color.c3));
                    break;
                case 3:
                case 4:
                case 5:
                case 6:
                    holder.matterStatusTv.setTextColor(mContext.getResources().getColor(R.color.c5));
                    break;
                default:
                    holder.matterStatusTv.setTextColor(mContext.getResources().getColor(R.color.c1));
                    break;
            }
            holder.matterStatusTv.setText(RepairOrderListActivity.OrderStatusStrs[entity.getOrderStatus()]);
        } else {
            holder.matterStatusTv.setTextColor(mContext.getResources().getColor(R.color.c1));
            holder.matterStatusTv.setText("待处理");
        }
        // The dealer line is built in a StringBuffer on either branch; TextUtils.isEmpty treats
        // both a null and an empty processor id as unassigned.
        StringBuffer sb;
        if (TextUtils.isEmpty(entity.getProcessorId())) {//处理人ID为空才显示角色,否则显示处理人名
            sb = new StringBuffer();
            sb.append("处理角色：");
            // getRoles must be non-null here; an empty role list leaves only the 处理角色： prefix.
            for (int i = 0; i < entity.getRoles().size(); i++) {
                if (i == 0) {//角色之间用"/"分隔，比如:"客服/保安"
                    sb.append(entity.getRoles().get(i).getRoleName());
                } else {
                    sb.append("/").append(entity.getRoles().get(i).getRoleName());
                }
            }
        } else {
            sb = new StringBuffer();
            sb.append("处理人：").append(entity.getProcessorName());
        }
        holder.matterDealerTv.setText(sb.toString());
        // As with the other labels, a null description is concatenated as the text "null".
        holder.matterDescTv.setText("工单描述：" + entity.getApplyText());
		return convertView;
	}

    private class ViewHolder {
        private TextView assignCount;
        private TextView matterTypeTv;
        private TextView matterStatusTv;
        private TextView matterDealerTv;
        private TextView matterDescTv;
        private View firstSpace;
        private View lastSpace;
    }
}
