/*
 * Shows people under letter headers: each row has a name, a selection icon, and a header letter
 * with a divider line shown only on the first row of its letter. getView gets the row's letter
 * from getSectionLetter, asks getPositionForLetter where that letter first appears, and shows the
 * header only when the two positions match.
 */
package com.calsalia.property.elevetor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.elevetor.bean.HandlerEntity;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class HandlerLetterAdapter extends BaseAdapter<HandlerEntity.DataEntity.UserListEntity> {

    public HandlerLetterAdapter(Context context, List<HandlerEntity.DataEntity.UserListEntity> lists) {
        super(context, lists);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HandlerViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_letter, null);
            holder = new HandlerViewHolder();
            holder.bindViews(convertView);
            convertView.setTag(holder);

        } else {
            holder = (HandlerViewHolder) convertView.getTag();
        }
        HandlerEntity.DataEntity.UserListEntity listEntity = mList.get(position);
        int section = getSectionLetter(position);
        int position1 = getPositionForLetter(section);
        if (listEntity != null) {
            // Example: letters a, A, b give sections 65, 65, 66 and first positions 0, 0, 2, so
            // rows 0 and 2 show headers A and B. A match implies this row's letter is non-null and
            // non-empty.
            if (position == position1) {
                holder.letterText.setVisibility(View.VISIBLE);
                holder.lineView.setVisibility(View.VISIBLE);
                holder.letterText.setText(listEntity.letter.toUpperCase());
            } else {
                holder.letterText.setVisibility(View.GONE);
                holder.lineView.setVisibility(View.GONE);
            }

            String name = listEntity.name;
            if (listEntity.isSelect) {
                holder.selectIcon.setVisibility(View.VISIBLE);
            } else {
                holder.selectIcon.setVisibility(View.GONE);
            }
            holder.nameText.setText(name);
        }

        return convertView;
    }

    /**
     * Returns the upper-cased first character of the row's letter as an int, or -1 for an empty
     * list or a missing letter; -1 matches no char, so that row gets no header.
     */
    public int getSectionLetter(int position) {
        if (mList.size() == 0) {
            return -1;
        }
        HandlerEntity.DataEntity.UserListEntity entity = mList.get(position);
        if (entity == null || entity.letter == null || entity.letter.isEmpty()) {
            return -1;
        }
        return entity.letter.toUpperCase().charAt(0);
    }

    /**
     * Scans from index 0 for the first letter whose upper-cased first character equals section,
     * skipping empty letters; it returns -1 at the first null letter it meets, or when nothing
     * matches.
     */
    public int getPositionForLetter(int section) {
        for (int i = 0; i < mList.size(); i++) {
            String sortStr = mList.get(i).letter;
            if (sortStr == null) {
                return -1;
            }
            if (sortStr.isEmpty()) {
                continue;
            }
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    class HandlerViewHolder {
        private TextView letterText;
        private View lineView;
        private TextView nameText;
        private ImageView selectIcon;

        private void bindViews(View convertView) {
            letterText = (TextView) convertView.findViewById(R.id.letter_item);
            lineView = convertView.findViewById(R.id.lineLetter_item);
            nameText = (TextView) convertView.findViewById(R.id.name_item);
            selectIcon = (ImageView) convertView.findViewById(R.id.isSelect_item);
        }
    }
}
