/*
 * Backs the workbench's service list for removal. It uses the same item layout as the add variant
 * but toggles the cancel button instead, which shows only when an entry's recentUse is 2. Each
 * cancel button is tagged with its row position, and clicks go to the CancelListener given at
 * construction. That listener can map the tag back to an entry through getService.
 */
package com.taldabex.guanjia.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.selvevio.bean.guanjia.WorkBenchBean;
import com.selvevio.image.manager.ImageManager;

import java.util.List;

/**
 * @desc
 * 工作台  服务adapter
 *
 */
public class CancelServiceAdapter extends BaseAdapter {

    /**
     * Service entries, stored by reference. Every adapter method indexes into this list, so it
     * must not be null.
     */
    private List<WorkBenchBean.ServiceVoListBean> services;
    private Context context;
    private CancelListener listener;


    public CancelServiceAdapter(Context context, List<WorkBenchBean.ServiceVoListBean> services, CancelListener listener) {
        this.context = context;
        this.services = services;
        this.listener = listener;
    }

    public interface CancelListener {
        /**
         * Receives the cancel button itself; its tag is the Integer position of its row.
         */
        void cancelClick(View v);
    }

    @Override
    public int getCount() {
        return services.size();
    }

    @Override
    public Object getItem(int position) {
        return getService(position);
    }
    /**
     * Typed lookup behind getItem; throws IndexOutOfBoundsException for a position outside the
     * list.
     */
    public WorkBenchBean.ServiceVoListBean getService(int position) {
        return services.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CancelServiceHolder holder;
        // The row is inflated once and its holder is kept as the view tag. Recycled rows reuse the
        // cached views.
        if (convertView == null) {
            holder = new CancelServiceHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.gj_workbench_service_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_service_name);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_service_icon);
            holder.cancelView = (ImageView) convertView.findViewById(R.id.cancel_use);
            convertView.setTag(holder);
        } else {
            holder = (CancelServiceHolder) convertView.getTag();
        }
        // Visibility must be set on every bind because rows are recycled. Only recentUse 2 shows
        // the cancel button; 0, 1 and all other values hide it.
        if (services.get(position).getRecentUse() == 0){
            holder.cancelView.setVisibility(View.GONE);
        }else if (services.get(position).getRecentUse() == 2){
            holder.cancelView.setVisibility(View.VISIBLE);
        }else {
            holder.cancelView.setVisibility(View.GONE);
        }
        holder.nameView.setText(services.get(position).getServiceName());
        ImageManager.displayImage(context, services.get(position).getIcon(), holder.iconView);
        // The current position is re-tagged on each bind so a recycled button reports the right
        // row.
        holder.cancelView.setTag(position);
        // A fresh listener replaces the one left on a recycled button.
        holder.cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.cancelClick(v);
            }
        });
        return convertView;
    }

    class CancelServiceHolder {
        TextView nameView;
        ImageView iconView;
        ImageView cancelView;
    }
}
