/*
 * Renders facility search results as plain rows that show only the facility name, with no
 * position-dependent styling, using its own row layout. A recycled row keeps its single looked-up
 * TextView in a holder stored as the view's tag, so the lookup happens once per inflated row.
 */
package com.calsalia.fm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.bean.fmbean.FacilityListBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * PackageName：com.calsalia.fm.adapter
 * Description：设施搜索adapter
 */
public class FacilityListAdapter2 extends BaseAdapter<FacilityListBean> {

    public FacilityListAdapter2(Context mContext, List<FacilityListBean> list) {
        super(mContext, list);
    }

    class OldFacilityViewHolder {
        private TextView nameText;

        public void bindViews(View view) {
            nameText = (TextView) view.findViewById(R.id.item_community_search_textview);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OldFacilityViewHolder facilityViewHolder2 = null;
        if (convertView == null) {
            facilityViewHolder2 = new OldFacilityViewHolder();
            convertView = mInflater.inflate(R.layout.old_fm_item_community_search, null);
            facilityViewHolder2.bindViews(convertView);
            convertView.setTag(facilityViewHolder2);
        } else {
            facilityViewHolder2 = (OldFacilityViewHolder) convertView.getTag();
        }

        FacilityListBean facilityListBean = mList.get(position);
        // A null list entry skips binding and leaves the row's text unchanged.
        if (facilityListBean != null) {
            String searchContent = facilityListBean.getFacilityName();
            facilityViewHolder2.nameText.setText(searchContent);
        }

        return convertView;
    }
}
