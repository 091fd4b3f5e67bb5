/*
 * Shows contacts as rows with a name and a tick icon. The icon and the label's selected state are
 * chosen from each Person's isSelscted flag. No click listener is set on the row.
 */
package com.calsalia.property.business.jobscreen.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.jobscreen.bean.Person;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * @描述 联系人列表
 */
public class PersonAdapter extends BaseAdapter<Person> {

    public PersonAdapter(Context context, List<Person> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PersonViewHolder holder;

        if (convertView == null) {
            holder = new PersonViewHolder();
            convertView = mInflater.inflate(R.layout.item_screen_fragment_listview, null);
            holder.label = (TextView) convertView.findViewById(R.id.item_screen_textView);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_screen_image);
            convertView.setTag(holder);
        } else {
            holder = (PersonViewHolder) convertView.getTag();
        }

        // The bounds check and the null check skip binding for a position outside the list or for
        // a null entry. A recycled view then keeps the name and icon of the row it last showed.
        if (position >= 0 && position < mList.size()) {
            Person person = mList.get(position);

            if (person != null) {
                if (person.isSelscted()) {
                    // Both branches set the selected state, the visibility and the drawable, so a
                    // recycled view carries none of these over from its previous row.
                    holder.label.setSelected(true);
                    holder.icon.setVisibility(View.VISIBLE);
                    holder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icons_other_mutislec_select2x));
                } else {
                    holder.label.setSelected(false);
                    holder.icon.setVisibility(View.VISIBLE);
                    holder.icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icons_other_multi_select_n2x));
                }
                holder.label.setText(person.getName());

            }
        }
        return convertView;
    }

    class PersonViewHolder {
        TextView label;
        ImageView icon;
    }
}
