/*
 * Shows a mixed list of buildings and rooms in one RecyclerView, binding each row by the type of
 * bean that getItem returns for it. A selected bean is shown in the highlight color, and a room
 * with no owners shows the status text. A list holding one room flagged as empty shows only the
 * empty text. setItems replaces the list, appendItems adds to it, and showEmptyRoom swaps it for a
 * single placeholder room; each of them refreshes every row.
 */
package com.taldabex.guanjia.mine.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.mine.bean.BuildingInfoBean;
import com.taldabex.guanjia.mine.bean.RoomInfoBean;
import com.selvevio.sdk.framework.adapter.GJBaseRecyclerViewAdapter;
import com.selvevio.sdk.framework.adapter.GJBaseRecyclerViewHolder;
import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class ProprietorBuildingAdapter extends GJBaseRecyclerViewAdapter {


    static class ProprietorBuildingHolder extends GJBaseRecyclerViewHolder {
        private TextView nameText = (TextView) findViewById(R.id.item_building_tv);
        private TextView statusText = (TextView) findViewById(R.id.item_building_status);
        private LinearLayout contentLayout = (LinearLayout) findViewById(R.id.item_content_ly);
        private TextView emptyText = (TextView) findViewById(R.id.item_empty_tv);

        public ProprietorBuildingHolder(View view) {
            super(view);
        }

    }

    @Override
    protected void convert(GJBaseRecyclerViewHolder holder, int position) {
        bindHolder((ProprietorBuildingHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ProprietorBuildingHolder holder = inflateHolder(parent, viewType);
        return holder;
    }

    public ProprietorBuildingAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutID() {
        return R.layout.item_proprietor_building;
    }

    protected void bindHolder(ProprietorBuildingHolder holder, int position) {
        BaseBean baseBean = getItem(position);
        if (baseBean instanceof BuildingInfoBean) {
            BuildingInfoBean bean = (BuildingInfoBean) baseBean;
            holder.nameText.setText(bean.getBuildingName());
            // A building row always resets the views that a room row may have changed, since the
            // same holder can be reused for either type.
            holder.statusText.setVisibility(View.GONE);
            holder.emptyText.setVisibility(View.GONE);
            holder.contentLayout.setVisibility(View.VISIBLE);

            if (bean.isSelect()) {
                holder.nameText.setTextColor(ContextCompat.getColor(mContext, R.color.c_0084FD));
            } else {
                holder.nameText.setTextColor(ContextCompat.getColor(mContext, R.color.c_0B1D32));
            }
        } else if (baseBean instanceof RoomInfoBean) {
            RoomInfoBean bean = (RoomInfoBean) baseBean;
            holder.nameText.setText(bean.getRoomSign());
            if (bean.isSelect()) {
                holder.nameText.setTextColor(ContextCompat.getColor(mContext, R.color.c_0084FD));
            } else {
                holder.nameText.setTextColor(ContextCompat.getColor(mContext, R.color.c_0B1D32));
            }

            // The status text shows only for rooms with no owners counted: 0 owners shows it, and
            // 2 owners hide it.
            if (bean.getOwnerCount() > 0) {
                holder.statusText.setVisibility(View.GONE);
            } else {
                holder.statusText.setVisibility(View.VISIBLE);
            }

            // The empty text replaces the content only when the room is the sole item in the list
            // and is flagged as empty, which is the state showEmptyRoom sets up.
            if (getList().size() == 1 && bean.isShowEmpty()) {
                holder.emptyText.setVisibility(View.VISIBLE);
                holder.contentLayout.setVisibility(View.GONE);
            } else {
                holder.emptyText.setVisibility(View.GONE);
                holder.contentLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public ProprietorBuildingHolder inflateHolder(ViewGroup viewGroup, int viewType) {
        // With no parent given, the root's layout_width and layout_height attributes from the
        // layout file are not applied to the row, unlike inflating against the list.
        View convertView = mLayoutInflater.inflate(getItemLayoutID(), null);
        return new ProprietorBuildingHolder(convertView);
    }


    public void setItems(List<? extends BaseBean> items) {
        if (mList == null) {
            mList = new ArrayList<BaseBean>();
        }

        // Unlike appendItems, a null argument here leaves the list empty.
        mList.clear();
        if (items != null) {
            mList.addAll(items);
        }

        notifyDataSetChanged();
    }

    public void appendItems(List<? extends BaseBean> items) {
        if (mList == null) {
            mList = new ArrayList<BaseBean>();
        }

        // A null argument adds nothing but still refreshes the rows.
        if (items != null) {
            mList.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void showEmptyRoom() {
        if (mList == null) {
            mList = new ArrayList<BaseBean>();
        }

       mList.clear();

        // The bean built with true is the lone placeholder; bindHolder turns it into the empty
        // text if it reports isShowEmpty.
        RoomInfoBean bean = new RoomInfoBean(true);
        mList.add(bean);
        notifyDataSetChanged();
    }

}
