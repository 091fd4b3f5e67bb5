/*
 * Lets a FlowLayout tag adapter have its data swapped after creation. The adapter keeps its own
 * list and copies the caller's tags into it, and subclasses build each tag's view through
 * createTagView.
 */
package com.taldabex.paylevyfee.wiget;

import android.view.View;

import com.selvevio.plugin.common.library.widget.FlowLayout;
import com.selvevio.plugin.common.library.widget.TagAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A tag adapter whose data can be replaced; subclasses make each tag's view.
 */
public abstract class BaseTagAdapter<T> extends TagAdapter<T> {

    private final List<T> datas;

    public BaseTagAdapter(List<T> tagDatas) {
        // The new list is passed to the superclass and also kept as datas, so both hold one
        // object; setDatas changes that object in place, and the superclass sees the change.
        this(new ArrayList<T>(), tagDatas);
    }

    private BaseTagAdapter(List<T> holder, List<T> tagDatas) {
        super(holder);
        this.datas = holder;
        // A null list leaves the adapter empty. The tags are copied, so later changes to the
        // caller's list are not seen.
        if (tagDatas != null) {
            holder.addAll(tagDatas);
        }
    }

    public void setDatas(List<T> tagDatas) {
        datas.clear();
        if (tagDatas != null) {
            datas.addAll(tagDatas);
        }
        // Called after the list is refilled, so the layout redraws from the new contents.
        notifyDataChanged();
    }

    public abstract View createTagView(FlowLayout parent, int position, T data);

    @Override
    public View getView(FlowLayout parent, int position, T t) {
        return createTagView(parent, position, t);
    }
}
