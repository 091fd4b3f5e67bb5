/*
 * Fills a list with one row per BuildListEntity and shows only the building name. Rows come from
 * the qm_item_community_search layout and are reused through a holder kept in the view's tag.
 */
package com.calsalia.quality.newquality.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalia.quality.R;
import com.calsalia.quality.newquality.bean.BuildListEntity;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * @PackageName: com.calsalia.quality.newquality.adapter
 * @Description: 楼栋列表适配器
 */
public class BuildListAdapter extends BaseAdapter<BuildListEntity> {

    public BuildListAdapter(Context context, List<BuildListEntity> mList) {
        super(context,mList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BuildHolder holder;
        // A new row is inflated and its views are looked up once. A reused row gets the same
        // holder back from its tag, so findViewById runs only when the row is first created.
        if(convertView == null){
            holder = new BuildHolder();
            convertView = mInflater.inflate(R.layout.qm_item_community_search, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.item_community_search_textview);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_community_search_imageview);
            convertView.setTag(holder);
        }else{
            holder = (BuildHolder) convertView.getTag();
        }
        BuildListEntity buildListEntity = mList.get(position);
        // Only the text is rebound on each call. The icon view is looked up but never changed
        // here, so it stays as the layout defines it.
        holder.nameView.setText(buildListEntity.getBuildingName());
        return convertView;
    }
    class BuildHolder{
        private TextView nameView;
        private ImageView icon;
    }
}
