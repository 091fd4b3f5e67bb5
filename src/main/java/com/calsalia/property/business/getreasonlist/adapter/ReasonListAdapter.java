/*
 * Renders reason rows for the picker. Each row shows the reason name plus one icon, chosen from
 * the row's selected flag, whether it has children, and the showLeafMode flag fixed at
 * construction. In leaf mode, a selected row shows the check icon, an unselected row with children
 * shows intoIcon, and an unselected row without children shows intoIconNoList. With leaf mode off,
 * every row follows the childless rule.
 */
package com.calsalia.property.business.getreasonlist.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.getreasonlist.bean.GetReasonInfo;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class ReasonListAdapter extends BaseAdapter<GetReasonInfo.DataEntity.ReasonListEntity> {

	private boolean showLeafMode;

	public ReasonListAdapter(Context context, boolean showLeafMode, List<GetReasonInfo.DataEntity.ReasonListEntity> data) {
		super(context, data);
		this.showLeafMode = showLeafMode;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled: the holder is stored as the view's tag on first inflation and read
		// back afterwards.
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_getreason1, null);
			holder = new ViewHolder();
			holder.bindViews(convertView);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		GetReasonInfo.DataEntity.ReasonListEntity reason = mList.get(position);

		holder.typeName.setText(reason.getWoTypeName());
		if(showLeafMode){
			// This early setting is always overridden by the branch below.
			holder.intoIcon.setVisibility(View.VISIBLE);
			if (reason.isHaveLeaf()) {
				holder.intoIcon.setVisibility(View.VISIBLE);
				holder.selectIcon.setVisibility(View.GONE);
				holder.intoIconNoList.setVisibility(View.GONE);
				if (reason.isSelect()) {
					holder.selectIcon.setVisibility(View.VISIBLE);
					holder.intoIcon.setVisibility(View.GONE);
				} else {
					holder.selectIcon.setVisibility(View.GONE);
					holder.intoIcon.setVisibility(View.VISIBLE);
				}
			} else {
				if (reason.isSelect()) {
					holder.selectIcon.setVisibility(View.VISIBLE);
					holder.intoIconNoList.setVisibility(View.GONE);
					holder.intoIcon.setVisibility(View.GONE);
				} else {
					holder.selectIcon.setVisibility(View.GONE);
					holder.intoIconNoList.setVisibility(View.VISIBLE);
					holder.intoIcon.setVisibility(View.GONE);
				}
			}

		}else{
			// Without leaf mode, children are ignored, so a parent row looks the same as a leaf.
			if (reason.isSelect()) {
				holder.selectIcon.setVisibility(View.VISIBLE);
				holder.intoIconNoList.setVisibility(View.GONE);
				holder.intoIcon.setVisibility(View.GONE);
			} else {
				holder.selectIcon.setVisibility(View.GONE);
				holder.intoIconNoList.setVisibility(View.VISIBLE);
				holder.intoIcon.setVisibility(View.GONE);
			}
		}
		
		return convertView;
	}
	
	class ViewHolder {

		private TextView typeName;
		private ImageView selectIcon;
		private ImageView intoIcon;
		private ImageView intoIconNoList;

		private void bindViews(View view) {
			typeName = (TextView) view.findViewById(R.id.typeName_item);
			selectIcon = (ImageView) view.findViewById(R.id.isSelect_item);
			intoIcon = (ImageView) view.findViewById(R.id.into_item);
			intoIconNoList = (ImageView) view.findViewById(R.id.into_item_nolist);
		}
	}
}
