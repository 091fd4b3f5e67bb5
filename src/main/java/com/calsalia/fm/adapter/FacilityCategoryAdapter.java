/*
 * Binds each facility category entry from the base adapter's list into an inflated category row,
 * reusing recycled rows through a view holder kept in the view's tag. Only the category name text
 * is written; the arrow and layout references are looked up but not changed here.
 */
package com.calsalia.fm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.bean.fmbean.FmEquipFacilityBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * 设施设备大类Adapter
 */

public class FacilityCategoryAdapter extends BaseAdapter<FmEquipFacilityBean.FacilityCategoryListBean> {

    public FacilityCategoryAdapter(Context context, List<FmEquipFacilityBean.FacilityCategoryListBean> mList) {
        super(context, mList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder holder;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // holder stored as the tag; otherwise the holder from an earlier call is read back from
        // the tag.
        if (convertView == null) {
            holder = new CategoryViewHolder();
            convertView = mInflater.inflate(R.layout.fm_item_common_category, null);
            holder.bindViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }

        String designationName = mList.get(position).getFactilityCategoryName();
        // A null or empty name leaves the TextView untouched, so a recycled row keeps whatever
        // text it already held.
        if (!TextUtils.isEmpty(designationName)) {
            holder.categoryName.setText(designationName);
        }

        return convertView;
    }

    class CategoryViewHolder {
        ImageView arrowView;
        RelativeLayout categoryLayout;
        TextView categoryName;

        /**
         * Looks up the child views once per inflated row, so later getView calls on the same row
         * skip findViewById.
         */
        public void bindViews(View root) {
            categoryLayout = (RelativeLayout) root.findViewById(R.id.rl_category);
            categoryName = (TextView) root.findViewById(R.id.tv_category_name);
            arrowView = (ImageView) root.findViewById(R.id.iv_right_arrow);
        }
    }
}
