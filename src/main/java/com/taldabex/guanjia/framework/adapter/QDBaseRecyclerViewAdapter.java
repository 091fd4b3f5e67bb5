/*
 * Keeps its own copy of the rows. setList replaces the content and refreshes every row, getItem
 * reads by position, and getItemCount reports the size, while subclasses create and bind the view
 * holders.
 */
package com.taldabex.guanjia.framework.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list the screen sets; subclasses make and bind the rows.
 */
public abstract class QDBaseRecyclerViewAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> {

    protected final Context mContext;
    protected final LayoutInflater mLayoutInflater;
    private final List<T> list = new ArrayList<>();

    public QDBaseRecyclerViewAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    public void setList(List<T> items) {
        list.clear();
        // A null argument just clears the list, so passing null empties the screen.
        if (items != null) {
            list.addAll(items);
        }
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        // Throws IndexOutOfBoundsException for any position outside 0 to getItemCount() - 1.
        return list.get(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
