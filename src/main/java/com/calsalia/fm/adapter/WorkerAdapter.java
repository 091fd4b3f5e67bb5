/*
 * Adapts user entries into alphabetically grouped rows for choosing a worker. A row shows its
 * uppercase letter header only when getPositionForSection finds it to be the first row with that
 * initial. The selection icon drawable depends on the owning activity's isFinished flag, and the
 * icon's selected state follows the bean.
 */
package com.calsalia.fm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.activity.FmSelectWorkerActivity;
import com.calsalia.fm.bean.fmbean.FmAssignerListBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class WorkerAdapter extends BaseAdapter<FmAssignerListBean.UserListBean> {

    private FmSelectWorkerActivity activity;

    public WorkerAdapter(Context context, FmSelectWorkerActivity activity, List<FmAssignerListBean.UserListBean> list) {
        super(context, list);
        // The activity is kept so that getView can read its isFinished flag each time a row is
        // bound.
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WorkerHolder holder = null;
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.item_letter, null);
            holder = new WorkerHolder();
            holder.initViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (WorkerHolder) convertView.getTag();
        }
        // Example: for letters "b", "B", "c", row 1 has code 66, whose first match is row 0, so
        // row 1 hides its header.
        FmAssignerListBean.UserListBean bean = mList.get(position);
        //仅在同一首字母的第一项显示字母标题
        int letterCode = getLetterCode(position);
        int targetPosition = getPositionForSection(letterCode);
        if (position == targetPosition) {
            holder.letterView.setVisibility(View.VISIBLE);
            holder.letterView.setText(bean.getLetter().toUpperCase());
        } else {
            holder.letterView.setVisibility(View.GONE);
        }
        // The drawable is chosen again on every bind from isFinished, so rows drawn after the flag
        // changes use the new selector.
        if (activity.isFinished) {
            holder.selectIcon.setImageResource(R.drawable.selector_drawable_selector_worker);
        } else {
            holder.selectIcon.setImageResource(R.drawable.selector_drawable_reason);
        }
        holder.nameView.setText(bean.getName());
        // The selected state is set after the drawable, so it applies to whichever selector was
        // just chosen.
        holder.selectIcon.setSelected(bean.isSelected());

        return convertView;
    }

    /**
     * 获取指定位置人员的首字母编码，列表为空时返回-1
     */
    public int getLetterCode(int position) {
        // Uppercasing makes the code case-insensitive. An empty list gives -1, and any other list
        // requires a valid position and a non-empty letter.
        return mList.size() != 0 ? (int) mList.get(position).getLetter()
                .toUpperCase().charAt(0) : -1;
    }

    /**
     * 根据首字母编码，获取对应的集合位置Position，找不到时返回-1
     *
     * @param char_code 目标字符编码
     */
    public int getPositionForSection(int char_code) {
        int pos = -1;
        // The scan returns the first matching index and stops with -1 at a null letter found
        // before any match.
        for (int i = 0; i < mList.size(); i++) {
            String letter = mList.get(i).getLetter();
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

    class WorkerHolder {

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
