/*
 * Lists roles or people under first-letter headers and handles a pick in one of two ways,
 * depending on the hosting activity. In the complaint-role picker, a tap opens the respondent-name
 * page for that role and region. Anywhere else, a tap posts the chosen user id and name as
 * GET_RESPONDENT, sets result 1011 and finishes.
 */
package com.calsalia.property.business.createreport.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.createreport.activity.SelectComplaintRoleActivity;
import com.calsalia.property.business.createreport.activity.SelectRespondentNameActivity;
import com.calsalia.property.business.createreport.bean.RoleListBean.RloeListData.RoleDtos;
import com.calsalia.property.framwork.utils.PathUtils;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RoleListAdapter extends BaseAdapter<RoleDtos> {
	/**
	 * Kept to start the next page, set the result and read resources. Its concrete type decides
	 * what a tap does.
	 */
	private QdBaseActivity activity;
	/**
	 * Sent with the role id to the respondent page, so it must be set before a row is tapped.
	 */
	private String regionId;

	public void setRegionId(String regionId) {
		this.regionId = regionId;
	}

	public RoleListAdapter(QdBaseActivity activity, List<RoleDtos> data) {
		// The base adapter receives the activity's base context, while navigation uses the
		// activity itself.
		super(activity.getBaseContext(), data);
		this.activity = activity;
	}

	/**
	 * A header shows the uppercased letter string on the first row and wherever the first
	 * character differs from the previous row's. For example, letters "a", "ab", "b" give headers
	 * "A" and "B" on rows 0 and 2 only.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RoleListViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_crm_select_worker,
					null);
			holder = new RoleListViewHolder();
			holder.bindViews(convertView);
			convertView.setTag(holder);
		} else {
			holder = (RoleListViewHolder) convertView.getTag();
		}
		final RoleDtos data = mList.get(position);
		if (position == 0) {
			holder.letterView.setVisibility(View.VISIBLE);
			holder.letterView.setText(data.getLetter().toUpperCase());
			setLaoutStyle(holder.letterView);
		} else if (getItem(position - 1).getLetter().toUpperCase().charAt(0) != data
				.getLetter().toUpperCase().charAt(0)) {
			holder.letterView.setVisibility(View.VISIBLE);
			holder.letterView.setText(data.getLetter().toUpperCase());
			setLaoutStyle(holder.letterView);
		} else {
			holder.letterView.setVisibility(View.GONE);
		}
		// Falls back to the role name when the user name is empty or null.
		if (PathUtils.isEmptyOrNull(data.getUserName())) {
			holder.infoView.setText(data.getRoleName());
		} else {
			holder.infoView.setText(data.getUserName());
		}
		holder.infoView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (activity instanceof SelectComplaintRoleActivity) {
					Intent intent = new Intent(activity,
							SelectRespondentNameActivity.class);
					intent.putExtra("roleId", data.getRoleId());
					intent.putExtra("regionId", regionId);
					activity.startActivityForResult(intent,
							1010);
				} else {
					EventAction eventAction = new EventAction<String>(
							EventType.GET_RESPONDENT);
					eventAction.data1 = data.getUserId();
					eventAction.data2 = data.getUserName();
					EventBus.getDefault().post(eventAction);
					// Result 1011 is set before finishing so the caller can tell a respondent was
					// chosen.
					activity.setResult(1011);
					activity.finish();
				}
			}
		});
		return convertView;
	}

	/**
	 * Caches the views of one inflated row for reuse.
	 */
	class RoleListViewHolder {
		private TextView letterView;
		private TextView infoView;
		private View lineView;

		private void bindViews(View root) {
			letterView = (TextView) root.findViewById(R.id.tv_letter);
			infoView = (TextView) root.findViewById(R.id.tv_info);
			lineView = root.findViewById(R.id.view_line);
		}
	}

	/**
	 * Sizes the header to full width and the dimen_32dp height. The cast expects the view to sit
	 * inside a LinearLayout.
	 */
	private void setLaoutStyle(TextView view) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
		params.width = LinearLayout.LayoutParams.MATCH_PARENT;
		params.height = (int) (activity.getResources().getDimension(
				R.dimen.dimen_32dp));
		view.setLayoutParams(params);
	}

}
