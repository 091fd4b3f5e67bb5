/*
 * Holds the tag data and a set of preselected positions for a TagFlowLayout. Subclasses build each
 * tag's view in getView and may restyle it in onSelected and unSelected. The layout registers
 * itself as the data-change listener, so notifyDataChanged makes it rebuild every tag and reload
 * the preselected set.
 */
package com.selvevio.plugin.common.library.widget;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Gives a TagFlowLayout its tags: one view per data item. */
public abstract class TagAdapter<T> {
    private List<T> mTagDatas;
    private OnDataChangedListener mOnDataChangedListener;
    private final Set<Integer> mCheckedPositions = new HashSet<>();

    public TagAdapter() {
        this(new ArrayList<T>());
    }

    public TagAdapter(List<T> datas) {
        // The list is kept as given, not copied, so later edits to it show up after the next
        // notifyDataChanged.
        mTagDatas = datas;
    }

    public TagAdapter(T[] datas) {
        // The array is copied into a new ArrayList, so it is not shared.
        mTagDatas = new ArrayList<>(Arrays.asList(datas));
    }

    interface OnDataChangedListener {
        void onChanged();
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    /** Replaces the data and rebuilds the tags. */
    public void setTagDatas(List<T> datas) {
        mTagDatas = datas;
        notifyDataChanged();
    }

    /** The tags shown selected when the layout next rebuilds them (notifyDataChanged). */
    public void setSelectedPositions(int... positions) {
        // Nothing is notified here; the new set applies only on the next rebuild.
        mCheckedPositions.clear();
        for (int position : positions) {
            mCheckedPositions.add(position);
        }
    }

    public void setSelectedPositions(Set<Integer> positions) {
        mCheckedPositions.clear();
        mCheckedPositions.addAll(positions);
    }

    Set<Integer> getSelectedPositions() {
        // Returns the live set; TagFlowLayout copies from it on each rebuild.
        return mCheckedPositions;
    }

    public int getCount() {
        // A null list counts as zero tags.
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    /** Rebuilds the layout's tag views from the data. */
    public void notifyDataChanged() {
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void onSelected(int position, View view) {
    }

    public void unSelected(int position, View view) {
    }
}
