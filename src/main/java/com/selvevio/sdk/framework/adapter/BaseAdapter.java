/*
 * Holds a list and an inflater for ListView adapters, leaving getView to subclasses. The list
 * methods change mList and then call notifyDataSetChanged, so the ListView redraws after each
 * change.
 */
package com.selvevio.sdk.framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter基类，持有数据列表mList，子类实现getView
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {

    protected Context mContext;
    protected List<T> mList;
    protected LayoutInflater mInflater;

    public BaseAdapter(Context context) {
        this(context, null);
    }

    public BaseAdapter(Context context, List<T> list) {
        mContext = context;
        // A null list becomes an empty one, so getCount, addMoreData and clearAll never see null;
        // a non-null list is used as given.
        mList = list == null ? new ArrayList<T>() : list;
        if (context != null) {
            // mInflater stays null when no context is given.
            mInflater = LayoutInflater.from(context);
        }
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is the position, so ids are not stable when items are inserted or removed.
        return position;
    }

    public List<T> getList() {
        return mList;
    }

    /**
     * 替换数据并刷新
     */
    public void setList(List<T> list) {
        // The adapter keeps the caller's list itself, so later changes the caller makes to it show
        // after the next refresh.
        mList = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    /**
     * 追加一页数据并刷新
     */
    public void addMoreData(List<T> list) {
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clearAll() {
        mList.clear();
        notifyDataSetChanged();
    }
}
