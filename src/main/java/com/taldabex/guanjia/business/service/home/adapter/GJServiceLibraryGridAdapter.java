/*
 * Fills one grid cell per service with its icon, loaded from imageUrl by ImageManager, and its
 * name, reusing recycled cells.
 */
package com.taldabex.guanjia.business.service.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.service.home.bean.GJServiceBean;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * Grid of the services of the library: icon and name.
 */
public class GJServiceLibraryGridAdapter extends BaseAdapter<GJServiceBean> {

    public GJServiceLibraryGridAdapter(Context context, List<GJServiceBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Reuses the share-panel grid item layout, which must contain views with the ids icon
            // and title, or the lookups below return null.
            convertView = mInflater.inflate(R.layout.share_panel_popup_grid_item, parent, false);
        }
        GJServiceBean bean = mList.get(position);
        // Icon and title are both rebound on every call, so a recycled cell shows the current
        // service and not the previous one.
        ImageManager.displayImage(mContext, bean.getImageUrl(), (ImageView) convertView.findViewById(R.id.icon));
        ((TextView) convertView.findViewById(R.id.title)).setText(bean.getName());
        return convertView;
    }
}
