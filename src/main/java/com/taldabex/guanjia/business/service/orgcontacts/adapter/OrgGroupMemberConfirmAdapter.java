/*
 * Adapter for a confirmation list of the selected departments followed by the selected persons.
 * Positions 0 to departCount-1 are departments, and the persons follow. getCount refreshes the two
 * cached counts, which getItem and getView use to decide which list a position falls in.
 * Long-pressing a row opens a confirmation dialog; confirming reports the item and its index
 * within its own list to OrgMemberConfirmItemListener.
 */
package com.taldabex.guanjia.business.service.orgcontacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.service.orgcontacts.bean.ChildDepartmentBean;
import com.taldabex.guanjia.business.service.orgcontacts.bean.OrgPersonBean;
import com.selvevio.image.manager.ImageManager;
import com.taldabex.image.widget.CircleImageView;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;

import java.util.List;

public class OrgGroupMemberConfirmAdapter extends BaseAdapter{

	private List<ChildDepartmentBean> selectedDepart;
	private List<OrgPersonBean> selectedPersons;
	private LayoutInflater mInflater;
	private OrgMemberConfirmItemListener confirmItemListener;
	/**
	 * Only getCount writes departCount and personCount, so after either list changes they are
	 * stale until getCount runs again.
	 */
	private int departCount;
	private int personCount;
	private Context mContext;
	
	private class DepartViewHolder{
		public RelativeLayout departLayout;
		public TextView departDesc;
		public TextView departName;
		public View bottomline;
	}
	
	private class PersonViewHolder{
		public RelativeLayout personLayout;
		public TextView personDesc;
		public CircleImageView personIcon;
		public TextView personName;
		public View bottomline;
	}
	
	public OrgGroupMemberConfirmAdapter(Context context,
			List<OrgPersonBean> selectedPersons, List<ChildDepartmentBean> selectedDepart,OrgMemberConfirmItemListener confirmItemListener) {
		
		this.mContext = context;
		this.selectedDepart = selectedDepart;
		this.selectedPersons = selectedPersons;
		this.mInflater = LayoutInflater.from(mContext);
		this.confirmItemListener = confirmItemListener;
	}
	
	/**
	 * Receives deletions confirmed by the user; the adapter itself never removes items from either
	 * list.
	 */
	public interface OrgMemberConfirmItemListener{
		public void onDepartDelete(ChildDepartmentBean depart,int index);
		public void onPersonDelete(OrgPersonBean person,int index);
	}
	

	/**
	 * A null list counts as zero items; for example, 2 departments and 3 persons give 5.
	 */
	public int getCount() {
		
		personCount = 0;
		departCount = 0;
		if (selectedPersons != null ) {
			personCount = selectedPersons.size();
		}
		
		if (selectedDepart != null){
			departCount = selectedDepart.size();
		}
		
		return personCount + departCount;
	}

	/**
	 * With 2 departments and 3 persons, position 1 is department 1, position 3 is person 1, and
	 * position 5 returns null.
	 */
	public Object getItem(int position) {
		
		if (position < departCount){
			return selectedDepart.get(position);
		}else if (position >= departCount && position <personCount + departCount){
			return selectedPersons.get(position-departCount);
		}

		return null;
	}

	/**
	 * Every row reports id 0.
	 */
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position,  View convertView, ViewGroup parent) {
		
		
		if (position < departCount){
			
			try {
				final DepartViewHolder departViewHolder;
				// A recycled view may have been built for a person row, so it is reused only when
				// its tag is a DepartViewHolder; otherwise the department layout is inflated.
				if (convertView != null && convertView.getTag() instanceof DepartViewHolder){
					departViewHolder = (DepartViewHolder) convertView.getTag();
				}else{
					convertView = mInflater.inflate(R.layout.organize_adapter_confirm_member_item_depart, null);
					
					departViewHolder = new DepartViewHolder();
					departViewHolder.departDesc = (TextView) convertView.findViewById(R.id.depart_desc);
					departViewHolder.departLayout = (RelativeLayout) convertView.findViewById(R.id.depart_layout);
					departViewHolder.departName = (TextView) convertView.findViewById(R.id.depart_name);
					departViewHolder.bottomline = convertView.findViewById(R.id.bottom_line);
					convertView.setTag(departViewHolder);
				}
					
					final ChildDepartmentBean departmentBean = (ChildDepartmentBean) getItem(position);
					// The section heading shows only on the first department row, and the divider
					// hides only on the last; with 2 departments, position 1 has no divider.
					if (position == 0){
						departViewHolder.departDesc.setVisibility(View.VISIBLE);
					}else{
						departViewHolder.departDesc.setVisibility(View.GONE);
					}
					
					departViewHolder.departName.setText(departmentBean.getName());
					
					if (position == departCount-1 ){
						departViewHolder.bottomline.setVisibility(View.GONE);
					}else{
						departViewHolder.bottomline.setVisibility(View.VISIBLE);
					}
				
				// The listener is replaced on each bind, so the captured department and position
				// always belong to the row being shown.
				departViewHolder.departLayout.setOnLongClickListener(new View.OnLongClickListener() {
					
					@Override
					public boolean onLongClick(View v) {
						
						DialogUtil.showConfirm(mContext, "删除该部门 "+departmentBean.getName() +"?", new ColorDialog.OnPositiveListener() {
							
							@Override
							public void onClick(ColorDialog dialog) {
								if (confirmItemListener != null){
									// Department positions start at 0, so the list position
									// doubles as the department index.
									confirmItemListener.onDepartDelete(departmentBean,position);
								}
							}
						});
						
						// Returning false reports the long click as not consumed.
						return false;
					}
				});
				
			} catch (ClassCastException e) {

				e.printStackTrace();
			}
		}else if (position >= departCount && position <personCount + departCount){

			final PersonViewHolder personViewHolder;
			// As in the department branch, the tag type decides whether a recycled view can hold a
			// person row.
			if (convertView != null && convertView.getTag() instanceof PersonViewHolder){
				personViewHolder = (PersonViewHolder) convertView.getTag();
			}else{
				convertView = mInflater.inflate(R.layout.organize_adapter_confirm_member_item_person, null);
				
				personViewHolder = new PersonViewHolder();
				personViewHolder.personDesc = (TextView) convertView.findViewById(R.id.person_desc);
				personViewHolder.personLayout = (RelativeLayout) convertView.findViewById(R.id.person_layout);
				personViewHolder.personIcon = (CircleImageView) convertView.findViewById(R.id.person_icon);
				personViewHolder.personName = (TextView) convertView.findViewById(R.id.person_name);
				personViewHolder.bottomline = convertView.findViewById(R.id.bottom_line);
				
				convertView.setTag(personViewHolder);
			}

				final OrgPersonBean personBean = (OrgPersonBean) getItem(position);
				// The person heading shows on position departCount, and the divider hides on the
				// last row overall; with 2 departments and 3 persons, the heading is at 2 and the
				// divider is hidden at 4.
				if (position == departCount){
				    personViewHolder.personDesc.setVisibility(View.VISIBLE);
				}else{
					personViewHolder.personDesc.setVisibility(View.GONE);
				}
				
				ImageManager.displayCircleImage(mContext, personBean.getHeadImage(), personViewHolder.personIcon);
				
				personViewHolder.personName.setText(personBean.getName());
				
				if (position == departCount+personCount-1 ){
					personViewHolder.bottomline.setVisibility(View.GONE);
				}else{
					personViewHolder.bottomline.setVisibility(View.VISIBLE);
				}
			
			personViewHolder.personLayout.setOnLongClickListener(new View.OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					
					DialogUtil.showConfirm(mContext, "删除该成员 "+personBean.getName() +"?", new ColorDialog.OnPositiveListener() {
						
						@Override
						public void onClick(ColorDialog dialog) {
							if (confirmItemListener != null){
								// Converts the list position to a person index; for example,
								// position 3 with 2 departments reports index 1.
								confirmItemListener.onPersonDelete(personBean,position-departCount);
							}
						}
					});
					
					return false;
				}
			});
		
		}
		return convertView;
	}
}
