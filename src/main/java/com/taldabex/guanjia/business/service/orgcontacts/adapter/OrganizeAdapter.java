/*
 * Shows one department level as a single list, with people first and then child departments.
 * getCount stores personCount and departCount. getItem and getView use them to map a position
 * either to the person list or, after subtracting personCount, to the department list. Outside
 * Normal mode each row shows a selection mark: every row shows the disabled-on mark when
 * isAllSelected is true, and otherwise the mark is on or off as OrgCacheManager reports. Clicks go
 * to OrgItemListener, and department positions are given relative to the department list.
 */
package com.taldabex.guanjia.business.service.orgcontacts.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.service.orgcontacts.activity.OrgDepartmentActivity;
import com.taldabex.guanjia.business.service.orgcontacts.bean.ChildDepartmentBean;
import com.taldabex.guanjia.business.service.orgcontacts.bean.OrgPersonBean;
import com.taldabex.guanjia.business.service.orgcontacts.cache.OrgCacheManager;
import com.selvevio.image.manager.ImageManager;
import com.taldabex.image.widget.CircleImageView;

import java.util.List;

/**
 * 组织架构适配器
 */
public class OrganizeAdapter extends BaseAdapter {

	private Context mContext;

	private List<OrgPersonBean> personList;

	private List<ChildDepartmentBean> departList;

	private LayoutInflater mInflater;

	/**
	 * mode must not be null, because getView calls equals on it.
	 */
	private OrgDepartmentActivity.Mode mode = OrgDepartmentActivity.Mode.Normal;

	/**
	 * When true, every row shows the disabled-on mark and clicks on department checkboxes are
	 * ignored.
	 */
	private boolean isAllSelected = false;

	/**
	 * This count and departCount are set only in getCount, and getItem and getView read them.
	 */
	private int personCount;

	private int departCount;

	private OrgItemListener orgItemListener;

	public interface OrgItemListener {
		/**
		 * 部门item click事件
		 */
		void onDepartClick(ChildDepartmentBean bean, int position);

		/**
		 * 人员 item click事件
		 */
		void onPersonClick(OrgPersonBean bean, int position);

		/**
		 * 部门item 复选框 click事件
		 */
		void onDepartCheckboxClick(ChildDepartmentBean bean, int position);
	}

	public OrganizeAdapter(Context context,
						   List<OrgPersonBean> person,
						   List<ChildDepartmentBean> depart,
						   OrgDepartmentActivity.Mode _mode,
						   boolean _isAllSelected,
						   OrgItemListener orgItemListener) {
		mContext = context;
		personList = person;
		departList = depart;
		mInflater = LayoutInflater.from(mContext);
		mode = _mode;
		isAllSelected = _isAllSelected;
		this.orgItemListener = orgItemListener;
	}

	@Override
	public int getCount() {
		personCount = 0;
		departCount = 0;
		if (personList != null) {
			personCount = personList.size();
		}

		if (departList != null) {
			departCount = departList.size();
		}

		// Example: 3 people and 2 departments give 5 rows; positions 0–2 are people and positions
		// 3–4 are department indexes 0–1.
		return personCount + departCount;
	}

	@Override
	public Object getItem(int position) {

		if (position < personCount) {
			return personList.get(position);
		} else if (position < personCount + departCount) {
			// Example: with personCount 3, position 4 maps to departList index 1.
			return departList.get(position - personCount);
		}

		// Positions past both lists return null.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (position < personCount) {
			Log.e("person position", position+"");
			PersonViewHolder viewHolder = null;

			// Person and department rows share recycled views, so the tag type decides whether a
			// view can be reused or a new one must be inflated.
			if (convertView == null || !(convertView.getTag() instanceof PersonViewHolder)) {

				convertView = mInflater.inflate(R.layout.organize_adapter_item_person, null);

				viewHolder = new PersonViewHolder();

				viewHolder.personCheckbox = (ImageView) convertView.findViewById(R.id.person_checkbox);

				viewHolder.personDesc = (TextView) convertView.findViewById(R.id.person_desc);

				viewHolder.personLayout = (RelativeLayout) convertView.findViewById(R.id.person_layout);

				viewHolder.personIcon = (CircleImageView) convertView.findViewById(R.id.person_icon);

				viewHolder.personName = (TextView) convertView.findViewById(R.id.person_name);

				viewHolder.bottomline = convertView.findViewById(R.id.bottom_line);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (PersonViewHolder) convertView.getTag();
			}

			final OrgPersonBean personBean = (OrgPersonBean) getItem(position);

			if (!mode.equals(OrgDepartmentActivity.Mode.Normal)) {
				viewHolder.personCheckbox.setVisibility(View.VISIBLE);
				// A whole-level selection takes precedence over the per-person state in the cache.
				if (isAllSelected) {
					viewHolder.personCheckbox.setImageResource(R.drawable.common_btn_radio_circle_on_disabled);
				} else if(OrgCacheManager.getIntance().isPersonSelected(personBean)){
					viewHolder.personCheckbox.setImageResource(R.drawable.common_btn_radio_circle_on);
				} else {
					viewHolder.personCheckbox.setImageResource(R.drawable.common_btn_radio_circle_off);
				}
			}

			// The person section caption shows only above the first person row.
			if (position == 0) {
				viewHolder.personDesc.setVisibility(View.VISIBLE);
			} else {
				viewHolder.personDesc.setVisibility(View.GONE);
			}

			ImageManager.displayCircleImage(mContext, personBean.getHeadImage(), viewHolder.personIcon);

			viewHolder.personName.setText(personBean.getName());

			// The divider is hidden on the last person row, where the person section ends.
			if (position == personCount - 1) {
				viewHolder.bottomline.setVisibility(View.GONE);
			} else {
				viewHolder.bottomline.setVisibility(View.VISIBLE);
			}

			// The listener receives the position unchanged, because person rows start at position
			// 0.
			viewHolder.personLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (orgItemListener != null) {
						orgItemListener.onPersonClick(personBean, position);
					}
				}
			});

		} else if (position < personCount + departCount) {
			Log.e("depart position", position+"");
			// If a cast fails while binding a department row, the stack trace is printed and the
			// view is returned as it stands.
			try {
				DepartViewHolder viewHolder = null;

				if (convertView == null || !(convertView.getTag() instanceof DepartViewHolder)) {

					convertView = mInflater.inflate(R.layout.organize_adapter_item_depart, null);

					viewHolder = new DepartViewHolder();

					viewHolder.departCheckbox = (ImageView) convertView.findViewById(R.id.depart_checkbox);

					viewHolder.departDesc = (TextView) convertView.findViewById(R.id.depart_desc);

					viewHolder.departLayout = (RelativeLayout) convertView.findViewById(R.id.depart_layout);

					viewHolder.departName = (TextView) convertView.findViewById(R.id.depart_name);

					viewHolder.departPersonCount = (TextView) convertView.findViewById(R.id.depart_person_count);

					viewHolder.bottomline = convertView.findViewById(R.id.bottom_line);

					convertView.setTag(viewHolder);
				} else {
					viewHolder = (DepartViewHolder) convertView.getTag();
				}

				final ChildDepartmentBean departmentBean = (ChildDepartmentBean) getItem(position);

				if (!mode.equals(OrgDepartmentActivity.Mode.Normal)) {
					viewHolder.departCheckbox.setVisibility(View.VISIBLE);

					if (isAllSelected) {
						viewHolder.departCheckbox.setImageResource(R.drawable.common_btn_radio_circle_on_disabled);
					} else if (OrgCacheManager.getIntance().containDepart(departmentBean)) {
						viewHolder.departCheckbox.setImageResource(R.drawable.common_btn_radio_circle_on);
					} else {
						viewHolder.departCheckbox.setImageResource(R.drawable.common_btn_radio_circle_off);
					}
				} else {
					viewHolder.departCheckbox.setVisibility(View.GONE);
				}

				// The listener gets the department index, which is position - personCount. Clicks
				// are ignored while isAllSelected is true.
				viewHolder.departCheckbox.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (orgItemListener != null && !isAllSelected) {
							orgItemListener.onDepartCheckboxClick(departmentBean, position - personCount);
						}
					}
				});
				
				// The department caption shows only on the first department row, at position
				// personCount.
				if (position == personCount) {
					viewHolder.departDesc.setVisibility(View.VISIBLE);
				} else {
					viewHolder.departDesc.setVisibility(View.GONE);
				}

				viewHolder.departName.setText(departmentBean.getName());

				// The row shows the count from getAllPersonCount, converted to text.
				viewHolder.departPersonCount.setText(String.valueOf(departmentBean.getAllPersonCount()));

				// The last row of the whole list hides its divider.
				if (position == personCount + departCount - 1) {
					viewHolder.bottomline.setVisibility(View.GONE);
				} else {
					viewHolder.bottomline.setVisibility(View.VISIBLE);
				}

				viewHolder.departLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (orgItemListener != null) {
							orgItemListener.onDepartClick(departmentBean, position - personCount);
						}
					}
				});
			} catch (ClassCastException cation) {
				cation.printStackTrace();
			}

		}

		return convertView;
	}

	/**
	 * Holds a person row's child views and is stored as that row's tag.
	 */
	private class PersonViewHolder {
		/** 人员选中状态（复选框） */
		public ImageView personCheckbox;
		/** 人员描述 */
		public TextView personDesc;
		/** 人员整个布局 */
		public RelativeLayout personLayout;
		/** 人员头像 */
		public CircleImageView personIcon;
		/** 人员名称 */
		public TextView personName;
		/** 分割线 */
		public View bottomline;
	}

	/**
	 * Holds a department row's child views and is stored as that row's tag, so the type check in
	 * getView can tell it apart from a person row.
	 */
	private class DepartViewHolder {
		/** 部门描述 */
		public TextView departDesc;
		/** 部门整个布局 */
		public RelativeLayout departLayout;
		/** 部门选中状态（复选框） */
		public ImageView departCheckbox;
		/** 部门名称 */
		public TextView departName;
		/** 部门人员数量 */
		public TextView departPersonCount;
		/** 分割线 */
		public View bottomline;
	}

}
