/*
 * List adapter that adds, per item position, a header id and header view for a sticky-header list.
 */
package com.selvevio.uicomp.widget.listview.stickyheader;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyHeaderListAdapter extends ListAdapter {
    //---> 获取条目的headerid，相同条目id必须相同
    public long getHeaderId(int itemPosition);

    //--->获取StickyHeader对应的view
    public View getHeaderView(int itemPosition, View convertView, ViewGroup parent);

}
