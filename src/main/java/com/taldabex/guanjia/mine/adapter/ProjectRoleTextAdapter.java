/*
 * Shows one line of text per item in a RecyclerView, where an item can be a project (its name) or
 * a role (its role name). Items come in through setItems, which replaces the base class's list and
 * refreshes every row. The base calls convert for each row, and bindHolder reads the item back
 * with getItem.
 */
package com.taldabex.guanjia.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.selvevio.bean.guanjia.ProjectBean;
import com.selvevio.bean.guanjia.RoleAuthorBean;
import com.selvevio.sdk.framework.adapter.GJBaseRecyclerViewAdapter;
import com.selvevio.sdk.framework.adapter.GJBaseRecyclerViewHolder;
import com.selvevio.sdk.framework.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class ProjectRoleTextAdapter extends GJBaseRecyclerViewAdapter {


    static class TextItemHolder extends GJBaseRecyclerViewHolder {
        private TextView textView = (TextView) findViewById(R.id.text_tv);

        public TextItemHolder(View view) {
            super(view);
        }
    }

    @Override
    protected void convert(GJBaseRecyclerViewHolder holder, int position) {
        bindHolder((TextItemHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextItemHolder holder = inflateHolder(parent, viewType);
        return holder;
    }

    public ProjectRoleTextAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutID() {
        return R.layout.item_text_layout;
    }

    protected void bindHolder(TextItemHolder holder, int position) {
        BaseBean baseBean = getItem(position);
        // Items of any other bean type set no text, so a recycled row keeps whatever text it last
        // showed.
        if (baseBean instanceof ProjectBean) {
            ProjectBean bean = (ProjectBean) baseBean;
            holder.textView.setText(bean.getProjectName());
        } else if (baseBean instanceof RoleAuthorBean) {
            RoleAuthorBean bean = (RoleAuthorBean) baseBean;
            holder.textView.setText(bean.getRoleName());
        }
    }

    public TextItemHolder inflateHolder(ViewGroup viewGroup, int viewType) {
        View view = mLayoutInflater.inflate(getItemLayoutID(), viewGroup, false);
        return new TextItemHolder(view);

    }

    public void setItems(List<? extends BaseBean> items) {
        // A null or empty list is ignored rather than clearing the rows, so the items already
        // shown stay in place.
        if (items == null || items.isEmpty()) {
            return;
        }

        // mList is created here, on first use, if the base class has none yet.
        if (mList == null) {
            mList = new ArrayList<BaseBean>();
        }

        mList.clear();
        mList.addAll(items);
        notifyDataSetChanged();
    }

}
