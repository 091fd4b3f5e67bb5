/*
 * Binds TaskBean items to task list rows, each showing the time, the name, an unread dot, a flag
 * star and a nested list of description lines taken from the task description. A tap on the row
 * body or on any description line calls onBodyClick, and a tap on the star calls onFlagIconClick,
 * each with the bound bean and row position. updateByTask and deleteByTaskById change the
 * inherited mList in place by matching ids, then redraw the list.
 */
package com.taldabex.guanjia.business.task.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.task.bean.TaskBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;
import com.selvevio.uicomp.widget.noscrollview.MyListView;

import java.util.List;

/*** 任务列表Adapter **/
public class TaskListAdapter extends BaseAdapter<TaskBean> {

    /**
     * Only the three-argument constructor sets this; the two-argument one leaves it false, so read
     * and flag state are shown.
     */
    private boolean isFromCustomer;

    public TaskListAdapter(Context context, ClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
        isFromCustomer = false;
    }

    public TaskListAdapter(Context context, ClickListener clickListener, boolean isFromCustomer) {
        super(context);
        this.clickListener = clickListener;
        this.isFromCustomer = isFromCustomer;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The holder is built only for a freshly inflated row; recycled rows reuse the holder
            // kept in the tag below, so the lookups run once per row view.
            convertView = mInflater.inflate(R.layout.task_adapter_list_item, null);
            holder = new ViewHolder();
            holder.taskTime = (TextView) convertView.findViewById(R.id.task_time);
            holder.taskMiddleLayout = (RelativeLayout) convertView.findViewById(R.id.task_middle_layout);
            holder.taskReadStatus = (TextView) convertView.findViewById(R.id.task_read_status);
            holder.taskType = (TextView) convertView.findViewById(R.id.task_type);
            holder.startMarkImg = (ImageView) convertView.findViewById(R.id.start_mark_img);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.item_layout);
            holder.taskDescList = (MyListView) convertView.findViewById(R.id.task_desc_list);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Position indexes mList directly, so it must lie within the inherited list's current
        // size.
        final TaskBean taskBean = mList.get(position);
        holder.taskTime.setText(taskBean.getTaskTime());
        holder.taskType.setText(taskBean.getTaskName());
        // 来自客户时，不显示红点和标记
        if (isFromCustomer) {
            holder.taskReadStatus.setVisibility(View.GONE);
            holder.startMarkImg.setImageResource(R.drawable.task_icon_mark_star_unselect);
        } else {
            // isRead() and hasFlag() call equals on the boxed codes, so every bound bean needs
            // non-null isRead and isFlag values.
            if (!taskBean.isRead()) {
                holder.taskReadStatus.setVisibility(View.VISIBLE);
            } else {
                holder.taskReadStatus.setVisibility(View.GONE);
            }
            if (taskBean.hasFlag()) {
                holder.startMarkImg.setImageResource(R.drawable.task_icon_mark_star_selected);
            } else {
                holder.startMarkImg.setImageResource(R.drawable.task_icon_mark_star_unselect);
            }
        }
        List<String> taskDescList = taskBean.getTaskDescList();
        // getTaskDescList returns null for an empty description, and that case hides the nested
        // list; for example "a\nb" gives two visible lines.
        if (taskDescList != null && taskDescList.size() > 0) {
            holder.taskDescList.setVisibility(View.VISIBLE);
            // A new adapter is set on every bind because a recycled row may still hold the
            // previous task's lines.
            TaskDescListAdapter taskDescListAdapter = new TaskDescListAdapter(mContext, taskDescList);
            holder.taskDescList.setAdapter(taskDescListAdapter);
        } else {
            holder.taskDescList.setVisibility(View.GONE);
        }
        // All three listeners are set again on every bind so that the captured taskBean and
        // position belong to the row now shown, not to the row the recycled view first held.
        holder.taskDescList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (clickListener != null) {
                    clickListener.onBodyClick(taskBean, position);
                }
            }
        });
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onBodyClick(taskBean, position);
                }
            }
        });
        holder.startMarkImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onFlagIconClick(taskBean, position);
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        public TextView taskTime;
        public RelativeLayout taskMiddleLayout;
        public ImageView startMarkImg;
        public TextView taskReadStatus;
        public LinearLayout itemLayout;
        public TextView taskType;
        public MyListView taskDescList;
    }

    /**
     * Replaces only the first element whose id equals the given bean's id; if none matches, the
     * list is unchanged but is still redrawn. Each stored bean needs a non-null id, since equals
     * is called on it.
     */
    public void updateByTask(TaskBean taskBean) {
        for (int i = 0; i < mList.size(); ++i) {
            if (mList.get(i).getId().equals(taskBean.getId())) {
                mList.set(i, taskBean);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Removes at most one element and stops at once, so no index is skipped after the removal
     * shifts the list.
     */
    public void deleteByTaskById(String taskId) {
        for (int i = 0; i < mList.size(); ++i) {
            if (mList.get(i).getId().equals(taskId)) {
                mList.remove(i);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Shared by every row; it may be null, which each callback above checks before use.
     */
    private ClickListener clickListener;

    public interface ClickListener {
        public void onFlagIconClick(TaskBean taskBean, Integer position);

        public void onBodyClick(TaskBean taskBean, Integer position);
    }
}
