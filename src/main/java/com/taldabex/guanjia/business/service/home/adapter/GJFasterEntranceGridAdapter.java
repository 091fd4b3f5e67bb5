/*
 * Backs a grid of quick-entry tiles with two fixed tiles at the front, one tile per service bean
 * in the middle, and a fixed add tile at the end. getCount adds three to the list size, and
 * getItem shifts a grid position back by two to reach the list. getView picks the tile kind from
 * the position and reuses a ViewHolder stored in each recycled view's tag. The first tile reads
 * the shared service status from GJApplication on every bind.
 */
package com.taldabex.guanjia.business.service.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.service.home.bean.GJServiceBean;
import com.taldabex.guanjia.framework.application.GJApplication;
import com.taldabex.guanjia.global.constant.GlobalConstant.Home.ServiceStatus;
import com.selvevio.image.manager.ImageManager;

import java.util.List;

/***
 * 快速入口
 */
public class GJFasterEntranceGridAdapter extends BaseAdapter {
    private List<GJServiceBean> serviceBeanList;
    private Context mContext;
    private LayoutInflater mInflater;

    public GJFasterEntranceGridAdapter(Context context, List<GJServiceBean> serviceBeanList) {
        this.serviceBeanList = serviceBeanList;
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list still yields the three fixed tiles; with five beans the grid has eight
        // positions, 0 to 7.
        return serviceBeanList == null ? 3 : serviceBeanList.size() + 3;
    }

    @Override
    public Object getItem(int position) {
        // Only positions from 2 up to the one before the last map to a bean, so position 2 gives
        // index 0; the fixed tiles return null.
        if (position - 2 >= 0 && position < getCount() - 1)
            return serviceBeanList.get(position - 2);
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.faster_entrance_adapter_service_item, null);
            viewHolder = new ViewHolder();
            viewHolder.serviceIcon = (ImageView) convertView.findViewById(R.id.service_icon);
            viewHolder.serviceName = (TextView) convertView.findViewById(R.id.service_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (position == 0) {
            Integer serviceStatus = GJApplication.serviceStatus;
            // A missing status is treated as OutWork, so the tile offers to start service.
            if (null == serviceStatus)
                serviceStatus = ServiceStatus.OutWork;
            switch (serviceStatus) {
                case ServiceStatus.OutWork:
                    viewHolder.serviceName.setText("开始服务");
                    viewHolder.serviceIcon.setImageResource(R.drawable.service_icon_other_start_work);
                    break;
                case ServiceStatus.InWork:
                    viewHolder.serviceName.setText("停止服务");
                    viewHolder.serviceIcon.setImageResource(R.drawable.service_icon_other_end_work);
                    break;
            }
        } else if (position == 1) {
            viewHolder.serviceName.setText("门禁钥匙");
            viewHolder.serviceIcon.setImageResource(R.drawable.service_icon_other_key);
        } else if (position == getCount() - 1) {
            viewHolder.serviceIcon.setImageResource(R.drawable.service_icon_other_new_service);
            viewHolder.serviceName.setText("新增服务");
        } else {
            // Middle positions always map into the list here; the null check only skips binding
            // when the list holds a null entry.
            GJServiceBean gjServiceBean = (GJServiceBean) getItem(position);
            if (gjServiceBean != null) {
                ImageManager.displayImage(mContext, gjServiceBean.getImageUrl(), 
                        viewHolder.serviceIcon);
                viewHolder.serviceName.setText(gjServiceBean.getName());
            }
        }
        return convertView;
    }

    private class ViewHolder {
        public ImageView serviceIcon;
        public TextView serviceName;
    }
}
