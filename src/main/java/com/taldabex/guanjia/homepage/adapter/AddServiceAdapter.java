/*
 * Backs the workbench's service list. Each entry becomes a row with a name, an icon and an add
 * button. The button shows only when the entry's recentUse is 1. Every add button carries its row
 * position as a tag and passes clicks to the AddListener given at construction. The listener can
 * read that tag and look up the tapped entry through getService.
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
public class AddServiceAdapter extends BaseAdapter {

    /**
     * Service entries, stored by reference. getCount, getService and getView all index into this
     * list, so it must not be null.
     */
    private List<WorkBenchBean.ServiceVoListBean> services;
    private Context context;
    private AddListener listener;


    public AddServiceAdapter(Context context, List<WorkBenchBean.ServiceVoListBean> services, AddListener listener) {
        this.context = context;
        this.services = services;
        this.listener = listener;
    }

    public interface AddListener {
        /**
         * Receives the add button itself; its tag is the Integer position of the row it was bound
         * to.
         */
        void addClick(View v);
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
     * Typed lookup used by getItem; a position outside the list throws IndexOutOfBoundsException
     * from List.get.
     */
    public WorkBenchBean.ServiceVoListBean getService(int position) {
        return services.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AddServiceHolder holder;
        // A row is inflated only when no recycled view is supplied. The holder is stored as the
        // view's tag so reused rows skip the findViewById lookups.
        if (convertView == null) {
            holder = new AddServiceHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.gj_workbench_service_item, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_service_name);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_service_icon);
            holder.addView = (ImageView) convertView.findViewById(R.id.add_use);
            convertView.setTag(holder);
        } else {
            holder = (AddServiceHolder) convertView.getTag();
        }
        // Visibility is set on every bind because a recycled row keeps its last state. Only
        // recentUse 1 shows the button; 0 and any other value hide it.
        if (services.get(position).getRecentUse() == 0){
            holder.addView.setVisibility(View.GONE);
        }else if (services.get(position).getRecentUse() == 1){
            holder.addView.setVisibility(View.VISIBLE);
        }else {
            holder.addView.setVisibility(View.GONE);
        }
        holder.nameView.setText(services.get(position).getServiceName());
        ImageManager.displayImage(context, services.get(position).getIcon(), holder.iconView);
        // The tag is rewritten on each bind so a recycled button reports the row it now shows, not
        // the row it was created for.
        holder.addView.setTag(position);
        holder.addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.addClick(v);
            }
        });
        return convertView;
    }

    class AddServiceHolder {
        TextView nameView;
        ImageView iconView;
        ImageView addView;
    }
}
