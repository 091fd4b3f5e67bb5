/*
 * Renders meter equipment as selectable rows showing the equipment code and name joined by two
 * spaces, with an indicator image visible only for selected entries. getView reuses recycled rows
 * through a holder kept in the view's tag, and it binds only non-null entries.
 */
package com.calsalia.fm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.bean.fmbean.MeterEquipmentListBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * PackageName：com.calsalia.fm.adapter
 */
public class MeterEquipmentAdapter extends BaseAdapter<MeterEquipmentListBean> {

    public MeterEquipmentAdapter(Context mContext, List<MeterEquipmentListBean> list) {
        super(mContext, list);
    }

    /**
     * Caches the name text and selection image, looked up once by bindViews on each newly inflated
     * row.
     */
    class MeterEquipmentViewHolder {
        private TextView nameText;
        private ImageView selectedImage;

        public void bindViews(View view) {
            nameText = (TextView) view.findViewById(R.id.item_community_search_textview);
            selectedImage = (ImageView) view.findViewById(R.id.selected_img);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MeterEquipmentViewHolder meterEquipmentViewHolder = null;
        if (convertView == null) {
            meterEquipmentViewHolder = new MeterEquipmentViewHolder();
            convertView = mInflater.inflate(R.layout.fm_item_devices_search, null);
            meterEquipmentViewHolder.bindViews(convertView);
            convertView.setTag(meterEquipmentViewHolder);
        } else {
            meterEquipmentViewHolder = (MeterEquipmentViewHolder) convertView.getTag();
        }

        MeterEquipmentListBean equipmentBean = mList.get(position);
        // A null entry skips binding, so the recycled row's text and indicator stay untouched.
        if (equipmentBean != null) {
            meterEquipmentViewHolder.nameText.setText(equipmentBean.getEquipmentCode() + "  "
                    + equipmentBean.getEquipmentName());
            // GONE rather than INVISIBLE means unselected rows reserve no space for the image.
            // Both states are set on every bind, because rows are recycled.
            meterEquipmentViewHolder.selectedImage.setVisibility(equipmentBean.isSelected() ? View.VISIBLE : View.GONE);
        }

        return convertView;
    }
}
