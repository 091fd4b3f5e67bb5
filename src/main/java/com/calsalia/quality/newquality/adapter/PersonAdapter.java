/*
 * Lists PersonBean entries as rows that show the person's name, one text tag per role and an
 * optional letter header. A row shows its header only when it is the first entry in the list whose
 * letter starts with the same uppercase character; getLetterPosition finds that entry by scanning
 * from the top. setHideLetters turns every header off, and role tags are rebuilt on each bind from
 * a comma-separated string.
 */
package com.calsalia.quality.newquality.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.quality.R;
import com.calsalia.quality.newquality.bean.PersonBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class PersonAdapter extends BaseAdapter<PersonBean> {

    /**
     * When true, every row hides its header. The flag is read at bind time, so a change shows the
     * next time getView runs for each row.
     */
    private boolean hideLetters;

    public PersonAdapter(Context context, List<PersonBean> mList) {
        super(context, mList);
    }

    public void setHideLetters(boolean hideLetters) {
        this.hideLetters = hideLetters;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PersonHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.qm_item_responsible, null);
            holder = new PersonHolder();
            holder.bindViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PersonHolder) convertView.getTag();
        }
        // Positions outside the list return null instead of a row. A null bean leaves the reused
        // row as it was.
        if(0<=position&&position<mList.size()){
            PersonBean personBean = mList.get(position);
            if (personBean != null) {
                // 角色名称设置
                String roles = personBean.getRoleNames();
                // Clearing comes first because a reused row still holds the tags of the person it
                // showed before.
                holder.roleContainer.removeAllViews();
                holder.roleContainer.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(roles)) {
                    // Empty pieces are skipped, so "a,,b" gives two tags rather than three.
                    String[] role = roles.split(",");
                    for (String name : role) {
                        if (TextUtils.isEmpty(name)) {
                            continue;
                        }
                        holder.roleContainer.addView(createRoleTag(name));
                    }
                }

                // 名称设置
                holder.nameView.setText(personBean.getName());
                int section = getLetterChar(position);
                // Example with letters a, A, b: positions 0 and 2 get headers A and B, and
                // position 1 gets none because the first A row is position 0. A null letter gives
                // section -1, which no char equals, so that row never gets a header.
                if (position == getLetterPosition(section) && !hideLetters) {
                    holder.letterView.setVisibility(View.VISIBLE);
                    holder.letterLine.setVisibility(View.VISIBLE);
                    String letter = personBean.getLetter();
                    if (letter != null) {
                        holder.letterView.setText(letter.toUpperCase());
                    }
                } else {
                    holder.letterView.setVisibility(View.GONE);
                    holder.letterLine.setVisibility(View.GONE);
                }
            }
        }else{
            convertView = null;
        }
        return convertView;
    }

    /**
     * Returns the row letter's uppercase first character as an int, or -1 when the list is empty
     * or the letter is null.
     */
    private int getLetterChar(int position) {
        int section = -1;
        if (mList.size() != 0) {
            String letter = mList.get(position).getLetter();
            if (letter != null) {
                section = letter.toUpperCase().charAt(0);
            }
        }
        return section;
    }

    /**
     * Compares each entry's uppercase first character with section, in list order. The scan stops
     * and returns -1 at the first entry whose letter is null, even if a later entry would match.
     */
    public int getLetterPosition(int section) {
        for (int i = 0; i < mList.size(); i++) {
            String letter = mList.get(i).getLetter();
            if (letter == null) {
                return -1;
            }
            char c = letter.toUpperCase().charAt(0);
            if (c == section) {
                return i;
            }
        }
        return -1;
    }

    private TextView createRoleTag(String name) {
        TextView tv = new TextView(mContext);
        tv.setTextColor(mContext.getResources().getColor(R.color.qm_c5));
        tv.setMaxLines(2);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setText(name);
        return tv;
    }

    class PersonHolder {
        private TextView letterView;
        private View letterLine;
        private TextView nameView;
        private LinearLayout roleContainer;

        private void bindViews(View view) {
            letterView = (TextView) view.findViewById(R.id.letter_item);
            letterLine = view.findViewById(R.id.lineLetter_item);
            nameView = (TextView) view.findViewById(R.id.name_item);
            roleContainer = (LinearLayout) view.findViewById(R.id.ll_responsible_container);
        }
    }
}
