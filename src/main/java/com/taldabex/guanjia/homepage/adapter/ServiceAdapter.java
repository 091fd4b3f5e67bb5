/*
 * Shows home page services as rows with an icon and a name. Item data comes from the generic base
 * adapter through getItem, and icons load through ImageManager.
 */
package com.taldabex.guanjia.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.homepage.bean.ServiceBean;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

/**
 * @desc：首页服务adapter
 */
public class ServiceAdapter extends BaseAdapter<ServiceBean> {
    private Context context;

    public ServiceAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without attaching, since the list itself adds the row.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_service_list, null, false);
            // The holder is created once per inflated row and read back from the tag on every
            // bind, recycled or not.
            convertView.setTag(new ServiceViewHolder(convertView));
        }
        ServiceViewHolder holder = (ServiceViewHolder) convertView.getTag();
        ServiceBean bean = getItem(position);
        // A null item leaves the row's previous name and icon in place.
        if (bean != null) {
            holder.nameView.setText(bean.getServiceName());
            ImageManager.displayImage(context, bean.getIcon(), holder.iconView);
        }
        return convertView;
    }

    class ServiceViewHolder {
        public ImageView iconView;
        public TextView nameView;

        public ServiceViewHolder(View convertView) {
            iconView = convertView.findViewById(R.id.iv_service_icon);
            nameView = convertView.findViewById(R.id.tv_service_name);
        }
    }
}
