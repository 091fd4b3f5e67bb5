/*
 * Shows one text row per item for a mixed list of location beans: projects, buildings, rooms,
 * groups, provinces and cities. Callers pass a list to setData, which copies its elements into the
 * adapter's own list and redraws the view. getView then chooses which text to show from each
 * item's runtime type. The group, building and room picker fragments each create their own
 * instance of this adapter.
 */
package com.taldabex.guanjia.business.baseinfo.brick.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.baseinfo.brick.bean.BrickBuildBean;
import com.taldabex.guanjia.business.baseinfo.brick.bean.BrickCityBean;
import com.taldabex.guanjia.business.baseinfo.brick.bean.BrickGroupsBean;
import com.taldabex.guanjia.business.baseinfo.brick.bean.BrickProjectBean;
import com.taldabex.guanjia.business.baseinfo.brick.bean.BrickProvinceBean;
import com.taldabex.guanjia.business.baseinfo.brick.bean.BrickRoomBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;
import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class BrickSelectedAdapter extends BaseAdapter<BaseBean> {
    private Activity mContext;
    private LayoutInflater mInflater;
    List<BaseBean> mLists;

    /**
     * The context is cast to Activity both here and in the super call, so passing any other kind
     * of Context throws ClassCastException.
     */
    public BrickSelectedAdapter(Context context) {
        super((Activity) context);
        this.mContext = (Activity) context;
        this.mLists = new ArrayList<BaseBean>();
        this.mInflater = LayoutInflater.from(mContext);

    }

    /**
     * The caller's list object is never stored, only its elements, so later changes to that list
     * stay hidden until setData is called again. Clearing first means each call replaces the
     * content instead of appending to it. A null argument makes addAll throw.
     */
    public void setData(List<? extends BaseBean> mLists) {
        this.mLists.clear();
        this.mLists.addAll(mLists);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mLists.size();
    }

    @Override
    public BaseBean getItem(int position) {
        return mLists.get(position);
    }

    /**
     * The position doubles as the id, so ids change whenever setData reorders or replaces the
     * rows.
     */
    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder as the tag, so findViewById runs only when
        // a new row is inflated.
        if (convertView == null) {
            // Because no parent is passed, the layout params on the item layout's root are not
            // applied.
            convertView = mInflater.inflate(R.layout.select_city_layout_item, null);
            holder = new ViewHolder();
            holder.nameTv = (TextView) convertView.findViewById(R.id.nameTv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Rooms show getDesc and groups show getGroupName, while the other four types show
        // getName. An item of any other BaseBean type leaves nameTv unchanged, so a recycled row
        // would keep the text it showed last.
        if (mLists.get(position) instanceof BrickProjectBean) {
            BrickProjectBean item = (BrickProjectBean) mLists.get(position);
            holder.nameTv.setText(item.getName());
        } else if (mLists.get(position) instanceof BrickBuildBean) {
            BrickBuildBean item = (BrickBuildBean) mLists.get(position);
            holder.nameTv.setText(item.getName());
        } else if (mLists.get(position) instanceof BrickRoomBean) {
            BrickRoomBean item = (BrickRoomBean) mLists.get(position);
            holder.nameTv.setText(item.getDesc());
        } else if (mLists.get(position) instanceof BrickGroupsBean) {
            BrickGroupsBean item = (BrickGroupsBean) mLists.get(position);
            holder.nameTv.setText(item.getGroupName());
        } else if(mLists.get(position) instanceof BrickProvinceBean){
            BrickProvinceBean item = (BrickProvinceBean) mLists.get(position);
            holder.nameTv.setText(item.getName());
        }else if(mLists.get(position) instanceof BrickCityBean){
            BrickCityBean item = (BrickCityBean) mLists.get(position);
            holder.nameTv.setText(item.getName());
        }


        return convertView;
    }

    /**
     * Caches the row's TextView so that rebinding a recycled row skips the view lookup.
     */
    private class ViewHolder {
        public TextView nameTv;
    }
}
