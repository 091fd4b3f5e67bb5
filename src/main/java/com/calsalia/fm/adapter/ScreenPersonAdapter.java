/*
 * Lists people for a multi-select screen, reflecting each person's selected flag both in the name
 * view's selected state and in the check icon beside it. It only renders state and sets no click
 * listeners of its own.
 */
package com.calsalia.fm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.bean.FmScreenPerson;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class ScreenPersonAdapter extends BaseAdapter<FmScreenPerson> {

    public ScreenPersonAdapter(Context context, List<FmScreenPerson> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ScreenPersonViewHolder holder = null;

        // A new row is inflated and its two views looked up only when nothing is recycled;
        // otherwise the holder comes back from the tag.
        if (view == null) {
            holder = new ScreenPersonViewHolder();
            view = mInflater.inflate(R.layout.fm_item_screen_fragment_listview, null);
            holder.nameView = (TextView) view.findViewById(R.id.item_screen_textView);
            holder.icon = (ImageView) view.findViewById(R.id.item_screen_image);
            view.setTag(holder);
        } else {
            holder = (ScreenPersonViewHolder) view.getTag();
        }
        // Positions outside the list are skipped, returning the row unchanged rather than
        // throwing.
        if (position >= 0 && position < mList.size()) {
            FmScreenPerson bean = mList.get(position);
            if (bean != null) {
                // Setting the selected state on the name view lets any state-based styling on the
                // text follow the flag; the icon stays visible in both states and only its
                // drawable changes.
                if (bean.isSelscted()) {
                    holder.nameView.setSelected(true);
                    holder.icon.setVisibility(View.VISIBLE);
                    holder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icons_other_mutislec_select2x));
                } else {
                    holder.nameView.setSelected(false);
                    holder.icon.setVisibility(View.VISIBLE);
                    holder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icons_other_multi_select_n2x));
                }
                holder.nameView.setText(bean.getName());
            }
        }
        return view;
    }

    class ScreenPersonViewHolder {
        TextView nameView;
        ImageView icon;
    }
}
