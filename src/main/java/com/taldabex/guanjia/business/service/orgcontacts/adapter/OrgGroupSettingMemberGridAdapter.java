/*
 * Feeds a grid of group members: up to the first ten members of the list, then an optional invite
 * cell, then an optional delete cell, in that order. getCount recomputes baseCount, the number of
 * member cells shown. getItem and getView both read that field, so they rely on getCount having
 * run since the list last changed. Each cell's click goes to the MemberItemClickListener: a member
 * cell passes its bean and position, and the trailing cells raise invite or delete events.
 */
package com.taldabex.guanjia.business.service.orgcontacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.service.orgcontacts.bean.OrgPersonBean;
import com.selvevio.image.manager.ImageManager;
import com.taldabex.image.widget.CircleImageView;

import java.util.List;

/**
 * 分组设置成员的grid item adapter
 */
public class OrgGroupSettingMemberGridAdapter extends BaseAdapter {

	private Context mContext;

	private List<OrgPersonBean> memberList;

	/**
	 * When true, one invite cell is added after the member cells.
	 */
	private boolean canInvite;

	/**
	 * Number of member cells, capped at ten. Only getCount sets it, and it is the boundary between
	 * member cells and the trailing action cells.
	 */
	private int baseCount;

	/**
	 * When true, one delete cell is added after the member cells and after the invite cell if
	 * there is one.
	 */
	private boolean canDelete;

	private LayoutInflater inflater;
	
	private MemberItemClickListener memberItemClickListener;
	

	public interface MemberItemClickListener {
		/**
		 * 邀请点击事件
		 */
		void onInviteClick();
		
		/**
		 * 删除点击事件
		 */
		void onDeleteClick();
		
		/**
		 * 成员点击事件
		 */
		void onMemberClick(OrgPersonBean bean, int position);
	}

	/**
	 * The caller's list is held as given, so changes to it show once the grid queries getCount
	 * again.
	 */
	public OrgGroupSettingMemberGridAdapter(Context context, List<OrgPersonBean> bean, boolean _canInvite, boolean _canDelete,MemberItemClickListener listener) {
		mContext = context;
		memberList = bean;
		canDelete = _canDelete;
		canInvite = _canInvite;
		memberItemClickListener = listener;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// A null or empty list yields no member cells, but the action cells can still be shown.
		if (memberList != null && memberList.size() > 0) {

			if (memberList.size() < 10) {
				baseCount = memberList.size();
			} else {
				baseCount = 10;
			}
		} else {
			baseCount = 0;
		}

		// Example: 12 members with both flags true give baseCount 10 and a count of 12; 3 members
		// with only canDelete give 3 + 1 = 4.
		int count = baseCount;
		if (canInvite) {
			count++;
		}

		if (canDelete) {
			count++;
		}

		return count;
	}

	@Override
	public Object getItem(int position) {

		// Positions at or past baseCount are action cells that have no bean, so null is returned
		// for them.
		if (position < baseCount) {
			return memberList.get(position);
		}

		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Only one layout is used for all cells, so any recycled view can be rebound through its
		// stored ViewHolder.
		if (convertView == null) {

			viewHolder = new ViewHolder();

			convertView = inflater.inflate(R.layout.organize_adapter_group_setting_member_item, null);

			viewHolder.memberIcon = (CircleImageView) convertView.findViewById(R.id.member_icon);

			viewHolder.memberName = (TextView) convertView.findViewById(R.id.member_name);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Member cells come first, and the action cells follow at baseCount and baseCount + 1.
		if (position < baseCount) {

			final OrgPersonBean person = (OrgPersonBean) getItem(position);
			ImageManager.displayCircleImage(mContext, person.getHeadImage(), viewHolder.memberIcon);

			viewHolder.memberName.setText(person.getName());
			
			// The listener is replaced on every bind because a recycled view may still carry a
			// listener set for another position or cell kind.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(memberItemClickListener != null){
						memberItemClickListener.onMemberClick(person,position);
					}
				}
			});
			
		} else if (position == baseCount) {
			// The first cell after the members is invite when it is allowed, otherwise delete.
			if (canInvite) {
				drawInvite(viewHolder);
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(memberItemClickListener != null){
							memberItemClickListener.onInviteClick();
						}
					}
				});
			} else if (canDelete) {
				drawDelete(viewHolder);
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(memberItemClickListener != null){
							memberItemClickListener.onDeleteClick();
						}
					}
				});
			}
		} else if (position == baseCount + 1 && canDelete) {
			// This branch is reached only when both flags are true, so delete sits right after
			// invite. Example: with 3 members, position 3 is invite and position 4 is delete.
			drawDelete(viewHolder);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(memberItemClickListener != null){
						memberItemClickListener.onDeleteClick();
					}
				}
			});
		}

		return convertView;
	}

	/**
	 * 描画邀请按钮
	 * 
	 * @param holder
	 */
	private void drawInvite(ViewHolder holder) {
		holder.memberIcon.setImageResource(R.drawable.common_icon_add_people);
		holder.memberName.setText("邀请");
	}

	/**
	 * 描画删除按钮
	 * 
	 * @param holder
	 */
	private void drawDelete(ViewHolder holder) {
		holder.memberIcon.setImageResource(R.drawable.common_icon_delete_people);
		holder.memberName.setText("删除");
	}

	private class ViewHolder {
		/** 成员头像 */
		public CircleImageView memberIcon;
		/** 成员名称 */
		public TextView memberName;
	}
}
