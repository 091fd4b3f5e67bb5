/*
 * Adapts a list of user entries into alphabetically grouped rows for choosing assisting workers.
 * Each row shows a letter header only on the first entry of its initial, plus a name and a
 * selection icon. getView finds that first entry by asking getLetterCode for the row's uppercase
 * initial and then getPositionForSection for where that initial first appears. Entries already
 * marked as checked get a disabled-style icon, and isEnabled reports them as not enabled so the
 * list treats those rows as not clickable.
 */
package com.calsalia.fm.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.activity.FmSelectWorkerAssistingActivity;
import com.calsalia.fm.bean.fmbean.FmAssignerListBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * The list is held by the framework base class as mList and is read by position, with each element
 * cast to UserListBean.
 */
public class AssistingWorkerAdapter extends BaseAdapter {

    private boolean editable;
    private FmSelectWorkerAssistingActivity activity;

    @Override
    public Object getItem(int i) {
        // Returns the same user bean as getUser, so a position outside the list fails the same
        // way.
        return getUser(i);
    }

    public AssistingWorkerAdapter(Context context, FmSelectWorkerAssistingActivity activity, List<FmAssignerListBean.UserListBean> list) {
        super(context, list);
        this.activity = activity;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AssistingWorkerHolder holder = null;
        // A new row inflates the layout once and keeps its view lookups in a holder stored as the
        // tag; a recycled row takes its holder back from the tag.
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.item_letter, null);
            holder = new AssistingWorkerHolder();
            holder.initViews(convertView);

            convertView.setTag(holder);
        } else {
            holder = (AssistingWorkerHolder) convertView.getTag();
        }
        FmAssignerListBean.UserListBean bean = (FmAssignerListBean.UserListBean) mList.get(position);
        //仅在同一首字母的第一项显示字母标题
        int letterCode = getLetterCode(position);
        int targetPosition = getPositionForSection(letterCode);
        // Example: letters "a", "A", "b" give the code 65 at positions 0 and 1, which first
        // matches at 0, so only rows 0 and 2 show a header. Both branches set the visibility
        // because a recycled row may still show the previous row's header.
        if (position == targetPosition) {
            holder.letterView.setVisibility(View.VISIBLE);
            holder.letterView.setText(bean.getLetter().toUpperCase());
        } else {
            holder.letterView.setVisibility(View.GONE);
        }

        isEnabled(position);

        holder.selectIcon.setVisibility(View.VISIBLE);
        holder.selectIcon.setSelected(bean.isSelected());
        holder.nameView.setText(bean.getName());
        // Entries already checked get a fixed disabled checkbox, and all other entries get a
        // selector drawable that follows the selected state set above.
        if (bean.isHasChecked()) {
            holder.selectIcon.setImageResource(R.drawable.fm_checkbox_disable_right);
        } else {
            holder.selectIcon.setImageResource(R.drawable.selector_drawable_selector_worker);
        }

        Log.d("FmSelectWorkerAdapter", position + "==FmSelectWorkerAdapter=isSelected=3=:" + bean.isSelected());

        return convertView;
    }

    @Override
    public boolean isEnabled(int position) {
        // Disables the rows of users already checked, which are the same rows drawn with the
        // disabled checkbox in getView.
        return !getUser(position).isHasChecked();
    }

    public FmAssignerListBean.UserListBean getUser(int position) {
        // Yields null only when the list itself is absent, and otherwise fails for a position
        // outside the list.
        return mList == null ? null : (FmAssignerListBean.UserListBean) mList.get(position);
    }

    /**
     * 获取指定位置人员的首字母编码，列表为空时返回-1
     */
    public int getLetterCode(int position) {
        // The letter is uppercased before its first character is cast to an int, so "a" and "A"
        // give the same code, 65.
        return mList.size() != 0 ? (int) ((FmAssignerListBean.UserListBean) mList.get(position)).getLetter()
                .toUpperCase().charAt(0) : -1;
    }

    /**
     * 根据首字母编码，获取对应的集合位置Position，找不到时返回-1
     *
     * @param char_code 目标字符编码
     */
    public int getPositionForSection(int char_code) {
        int pos = -1;
        // Scans from the start and stops at the first match, so the result is the lowest index for
        // that initial. A null letter met before any match ends the scan with -1.
        for (int i = 0; i < mList.size(); i++) {
            String letter = ((FmAssignerListBean.UserListBean) mList.get(i)).getLetter();
            if (letter == null) {
                pos = -1;
                break;
            }
            char c = letter.toUpperCase().charAt(0);
            int asc = (int) c;
            if (asc == char_code) {
                pos = i;
                break;
            }
        }
        return pos;

    }

    class AssistingWorkerHolder {

        private TextView letterView;

        private TextView nameView;

        private ImageView selectIcon;

        private void initViews(View view) {
            letterView = view.findViewById(R.id.letter_item);
            nameView = view.findViewById(R.id.name_item);
            selectIcon = view.findViewById(R.id.isSelect_item);
        }
    }


}
