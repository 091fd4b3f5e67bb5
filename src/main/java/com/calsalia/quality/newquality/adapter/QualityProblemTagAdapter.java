/*
 * Lists problem tags as rows with the tag name and a status icon. A tag whose isSelect is true
 * gets a recoloured name and a visible icon. Rows are reused through a TagHolder kept in the view
 * tag.
 */
package com.calsalia.quality.newquality.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalia.quality.R;
import com.calsalia.quality.newquality.bean.ProblemTagBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class QualityProblemTagAdapter extends BaseAdapter<ProblemTagBean>{
	public QualityProblemTagAdapter(Context context,List<ProblemTagBean> mList){
		super(context,mList);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TagHolder holder;
		if(convertView==null){
			convertView = mInflater.inflate(R.layout.qm_item_getseason, null);
			holder=new TagHolder();
			holder.bindViews(convertView);
			convertView.setTag(holder);
		} else {
			holder=(TagHolder)convertView.getTag();
		}


		// The list is read directly, so position must lie within mList.
		ProblemTagBean bean = mList.get(position);
		holder.nameView.setText(bean.getName());
		// Both branches set the colour and the icon's visibility, so a reused row that showed a
		// selected tag is reset for an unselected one.
		if(bean.isSelect()){
			holder.nameView.setTextColor(mContext.getResources().getColor(R.color.qm_c11));
			holder.statusIcon.setVisibility(View.VISIBLE);
		}
		else{
			holder.nameView.setTextColor(mContext.getResources().getColor(R.color.qm_c3));
			holder.statusIcon.setVisibility(View.GONE);
		}


		return convertView;
	}
	class TagHolder {
		private TextView nameView;
		private ImageView statusIcon;

		private void bindViews(View view) {
			nameView = (TextView) view.findViewById(R.id.typeName_item);
			statusIcon = (ImageView) view.findViewById(R.id.isSelect_item);
		}
	}
}
