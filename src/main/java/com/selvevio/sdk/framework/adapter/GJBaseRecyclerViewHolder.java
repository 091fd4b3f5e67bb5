/*
 * Wraps one inflated row view for GJBaseRecyclerViewAdapter and lets subclasses look up child
 * views inside that row.
 */
package com.selvevio.sdk.framework.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * ViewHolder基类，从itemView中查找子控件
 */
public class GJBaseRecyclerViewHolder extends RecyclerView.ViewHolder {

    public GJBaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    protected View findViewById(int id) {
        return itemView.findViewById(id);
    }
}
