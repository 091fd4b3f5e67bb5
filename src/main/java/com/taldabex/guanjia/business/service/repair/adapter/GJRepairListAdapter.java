/*
 * Binds repair-report beans to list rows showing a coloured status label, the community, the
 * house, the reporter's name with mobile, and the formatted creation time.
 */
package com.taldabex.guanjia.business.service.repair.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.service.repair.bean.GJReapirListBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;
import com.selvevio.sdk.utils.DateUtil;

public class GJRepairListAdapter extends BaseAdapter<GJReapirListBean> {

	public GJRepairListAdapter(Activity ctx) {
		super(ctx);
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.repair_adapter_list_item, null);
			holder = new ViewHolder();
			holder.repairStatusTv = (TextView) convertView.findViewById(R.id.repair_status_tv);
			holder.repairCommunityTv = (TextView) convertView.findViewById(R.id.repair_community_tv);
			holder.repairHouseTv = (TextView) convertView.findViewById(R.id.repair_house_tv);
			holder.repairUserTv = (TextView) convertView.findViewById(R.id.repair_user_tv);
			holder.repairTimeTv = (TextView) convertView.findViewById(R.id.repair_time_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GJReapirListBean entity = mList.get(position);
		// The colour is reset to c1 before the switch because rows are recycled; statuses 0 and 1
		// keep c1, 2 and 3 switch to c5, and any other value or null stays c1.
		holder.repairStatusTv.setTextColor(mContext.getResources().getColor(R.color.c1));
		Integer taskStatus = entity.getApplyStatus();

		if (taskStatus != null) {
			switch (taskStatus) {
				case 0:
				case 1:
					holder.repairStatusTv.setTextColor(mContext.getResources().getColor(R.color.c1));
					break;
				case 2:
				case 3:
					holder.repairStatusTv.setTextColor(mContext.getResources().getColor(R.color.c5));
					break;
			}
		}

		// StatusStrs is indexed by the status only when it lies inside the array, so a null,
		// negative or too large status leaves the status text as it was.
		if (taskStatus != null && taskStatus >= 0 && taskStatus < GJReapirListBean.StatusStrs.length) {
			holder.repairStatusTv.setText(GJReapirListBean.StatusStrs[taskStatus]);
		}

		// Values are concatenated straight after fixed labels, so a null name, mobile or project
		// shows as the text "null".
		holder.repairCommunityTv.setText("报事社区: " + entity.getProjectName());
		holder.repairHouseTv.setText("报事房屋: " + entity.getBuilding());
		holder.repairUserTv.setText("报  事  人: " + entity.getName() + " " + entity.getMobile());
		holder.repairTimeTv.setText(DateUtil.formatDatetime(entity.getCreateTime()));

		return convertView;
	}
	
	private class ViewHolder {
		private TextView repairStatusTv;
		private TextView repairCommunityTv;
		private TextView repairHouseTv;
		private TextView repairUserTv;
		private TextView repairTimeTv;
	}
}
