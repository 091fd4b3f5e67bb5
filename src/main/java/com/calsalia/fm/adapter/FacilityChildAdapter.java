/*
 * Renders selectable facility rows, with the facility name on one line and the location plus code
 * on another, and a check image that mirrors each bean's selected flag. getView reuses recycled
 * rows through a holder kept in the view's tag, and it fills the views only when the list entry is
 * non-null.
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
import com.calsalia.fm.bean.fmbean.FacilityListBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * PackageName：com.calsalia.fm.adapter
 */
public class FacilityChildAdapter extends BaseAdapter<FacilityListBean> {

    public FacilityChildAdapter(Context mContext, List<FacilityListBean> list) {
        super(mContext, list);
    }

    /**
     * Holds the row's children, looked up once by bindViews right after inflation; deviceLayout is
     * bound but not used in getView.
     */
    class CommonSelectViewHolder {
        RelativeLayout deviceLayout;
        TextView nameText, codeText;
        ImageView checkImage;

        public void bindViews(View view) {
            deviceLayout = (RelativeLayout) view.findViewById(R.id.rl_device);
            nameText = (TextView) view.findViewById(R.id.tv_device_name);
            codeText = (TextView) view.findViewById(R.id.tv_device_code);
            checkImage = (ImageView) view.findViewById(R.id.iv_selected);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonSelectViewHolder equipmentViewHolder = null;
        if (convertView == null) {
            equipmentViewHolder = new CommonSelectViewHolder();
            convertView = mInflater.inflate(R.layout.fm_item_common_select, null);
            equipmentViewHolder.bindViews(convertView);
            convertView.setTag(equipmentViewHolder);
        } else {
            equipmentViewHolder = (CommonSelectViewHolder) convertView.getTag();
        }

        FacilityListBean facilityListBean = mList.get(position);
        // A null entry skips all binding, so none of the row's views are changed.
        if (facilityListBean != null) {
            String searchContent = facilityListBean.getFacilityName();
            String facilityCode = facilityListBean.getLocation();
            // The location gets one trailing space only when it is non-empty, so location "B2" and
            // code "F07" give "B2 F07". An empty or null location gives just "F07", with no
            // leading space.
            if (!TextUtils.isEmpty(facilityCode)) {
                facilityCode += " ";
            } else {
                facilityCode = "";
            }
            facilityCode += mList.get(position).getFacilityCode();
            equipmentViewHolder.nameText.setText(searchContent);
            equipmentViewHolder.codeText.setText(facilityCode);
            // This only toggles the image's selected state; the layout's drawable resources decide
            // what each state looks like.
            equipmentViewHolder.checkImage.setSelected(facilityListBean.isSelected());
        }

        return convertView;
    }
}
