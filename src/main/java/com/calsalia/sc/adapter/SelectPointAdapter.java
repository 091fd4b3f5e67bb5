/*
 * Shows the points of one task as a single-choice list. Each row shows the point's name, colored
 * by completion status, and a check box mirroring the point's selected flag. The mode field, set
 * through setMode, decides behavior: in mode 0 only the already selected point shows its box and
 * no click listener is attached, while any other mode shows every box and lets a row tap select
 * that point alone. Selection is written into the shared point beans, so the caller reads the
 * chosen point back from the list it passed in.
 */
package com.calsalia.sc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.sc.R;
import com.calsalia.sc.bean.ScTaskListBean;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;

import java.util.List;

/**
 * @desc 选择任务点
 */

public class SelectPointAdapter extends RecyclerView.Adapter {

    /**
     * Point beans shared with the caller; selection changes are written straight into them.
     */
    private List<ScTaskListBean.DataBean.ResultListBean.TaskPointListBean> points;
    private Context context;
    /**
     * 0 locks the selection and any other value lets the user choose; it stays 0 until setMode is
     * called.
     */
    private int mode;
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because newViewHolder is the only place holders are created.
        bindViewHolder((PointViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         return newViewHolder(parent,viewType);
    }

    public SelectPointAdapter(Context context, List<ScTaskListBean.DataBean.ResultListBean.TaskPointListBean> points) {
        this.context = context;
        this.points = points;
    }

    public PointViewHolder newViewHolder(ViewGroup parent, int viewType) {
        return new PointViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sc_select_point, parent, false));
    }

    public void bindViewHolder(PointViewHolder holder, int position) {
        final ScTaskListBean.DataBean.ResultListBean.TaskPointListBean point = points.get(position);
        holder.pointText.setText(point.getPointName());
        // Status 1 marks a finished point and gets the lighter color; in mode 0 this color is
        // replaced below.
        if (point.getPointStatus() == 1){
            //完成任务点
            holder.pointText.setTextColor(Util.getColor(R.color.sc_9CA7BC));
        } else {
            //未完成任务点
            holder.pointText.setTextColor(Util.getColor(R.color.sc_333333));
        }
        holder.checkBox.setChecked(point.isSelected());
        // In mode 0 the text color depends on selection instead of status, overriding the color
        // set above: the selected point is dark, all others light.
        if (mode == 0){
            //不允许选择任务点
            holder.checkBox.setVisibility(point.isSelected() ? View.VISIBLE : View.GONE);
            holder.pointText.setTextColor(Util.getColor(point.isSelected() ? R.color.sc_333333 : R.color.sc_9CA7BC));
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ids are compared rather than references, so one tap clears every other point
                    // and sets only the tapped one; the full refresh then redraws every box.
                    for (ScTaskListBean.DataBean.ResultListBean.TaskPointListBean bean : points) {
                        bean.setSelected(bean.getPointId() == point.getPointId());
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return points != null ? points.size() : 0;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    class PointViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout container;
        TextView pointText;
        CheckBox checkBox;

        public PointViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.rl_point);
            pointText = itemView.findViewById(R.id.sc_tv_point);
            checkBox = itemView.findViewById(R.id.sc_cb_point);
        }
    }
}
