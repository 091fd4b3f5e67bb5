/*
 * Shows sub-tasks as checkbox rows and reports checkbox taps to a SubTaskSelectListener by
 * position. The adapter only draws each item's select flag and never changes it. Any change to the
 * flag has to happen in the listener, and the list must then be redrawn for the checkbox image to
 * update.
 */
package com.calsalia.quality.newquality.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsalia.quality.R;
import com.calsalia.quality.newquality.bean.QualitySubTaskListBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class SubTaskAdapter extends BaseAdapter<QualitySubTaskListBean.DataBean.ReportListBean> {

    /**
     * Called from every checkbox click, so it must be non-null; it is invoked without a check.
     */
    private final SubTaskSelectListener listener;

    public interface SubTaskSelectListener {
        void onSubTaskSelect(int position);
    }

    public SubTaskAdapter(Context context, List<QualitySubTaskListBean.DataBean.ReportListBean> list, SubTaskSelectListener listener) {
        super(context, list);
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SubTaskViewHolder holder;
        if(convertView == null) {
            holder = new SubTaskViewHolder();
            convertView = mInflater.inflate(R.layout.qm_sub_task_item, null);
            holder.contentText = convertView.findViewById(R.id.tv_content);
            holder.iconView = convertView.findViewById(R.id.img_check);

            convertView.setTag(holder);
        } else {
            holder = (SubTaskViewHolder) convertView.getTag();
        }

        QualitySubTaskListBean.DataBean.ReportListBean task = mList.get(position);
        if (task != null) {
            if (task.isSelect()) {
                holder.iconView.setImageResource(R.drawable.qm_common_checkbox_selected);
            } else {
                holder.iconView.setImageResource(R.drawable.qm_common_checkbox_normal);
            }

            // Status 2 prefixes the memo with a completed marker and colors only that marker with
            // qm_c1. The span runs from 0 to the marker's length, so the memo text keeps the
            // view's default color.
            if (2 == task.getTaskStatus()) {
                String str = " 【已完成】 " + task.getTaskMemo();
                SpannableString spenna = new SpannableString(str);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.qm_c1));
                spenna.setSpan(colorSpan, 0, " 【已完成】 ".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.contentText.setText(spenna);
            } else {
                holder.contentText.setText(task.getTaskMemo());
            }
            // A new listener is attached on each bind, so a recycled row reports its current
            // position rather than the one it was first created for.
            holder.iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSubTaskSelect(position);
                }
            });
        }

        return convertView;
    }

    /**
     * Holds the memo text and checkbox views found on inflation.
     */
    class SubTaskViewHolder {
        private TextView contentText;
        private ImageView iconView;
    }
}
