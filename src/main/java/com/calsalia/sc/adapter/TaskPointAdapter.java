/*
 * Draws a task's inspection points in a RecyclerView, each row with the point name, a status text
 * and a circle marker. For every bind it asks ScOfflineDao whether the point has offline data
 * under the current taskId, and combines that with the point's status and the adapter's order mode
 * to pick text, colors and backgrounds. setTaskId and setMode have to be called before rows are
 * bound, because neither one refreshes the list; mode starts at 0, the ordered layout.
 */
package com.calsalia.sc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.sc.R;
import com.calsalia.sc.bean.ScTaskListBean;
import com.calsalia.sc.offline.ScOfflineDao;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;

import java.util.List;

public class TaskPointAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context ;
    private List<ScTaskListBean.DataBean.ResultListBean.TaskPointListBean> taskPoints ;
    /**
     * Only 0 is checked for, so any other value gives the unordered layout.
     */
    private int mode ; //点位的顺序模式 0为有序

    /**
     * Used as the lookup key with each point's id when checking for offline data; it stays null
     * until setTaskId is called.
     */
    private String taskId ; //任务ID

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public TaskPointAdapter(Context context , List<ScTaskListBean.DataBean.ResultListBean.TaskPointListBean> taskPoints){
        this.context = context ;
        this.taskPoints = taskPoints ;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.sc_item_detail_info_fragment , parent , false);
        TaskPointViewHolder viewHolder = new TaskPointViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TaskPointViewHolder) {
            TaskPointViewHolder taskPointViewHolder = (TaskPointViewHolder) holder;
            ScTaskListBean.DataBean.ResultListBean.TaskPointListBean bean = taskPoints.get(position);
            if(bean != null){

                // These connector settings are applied again at the end of binding based on mode,
                // so for unordered rows they get replaced.
                if (position == 0) {
                    taskPointViewHolder.topLine.setVisibility(View.INVISIBLE);
                } else {
                    taskPointViewHolder.topLine.setVisibility(View.VISIBLE);
                }

                if (position == taskPoints.size() - 1) {
                    taskPointViewHolder.bottomLine.setVisibility(View.INVISIBLE);
                } else {
                    taskPointViewHolder.bottomLine.setVisibility(View.VISIBLE);
                }

                taskPointViewHolder.nameView.setText(bean.getPointName());

                //查询此点位是否有离线数据
                boolean hasOfflineData = ScOfflineDao.hasPointOfflineData(taskId, bean.getTaskPointId());
                // Only status 1 counts as completed; any other value takes the not-started branch.
                if(bean.getPointStatus() == 1){ //已完成
                    if(mode == 0){ //有序的
                        // Offline data takes priority over the normal completed look, giving a
                        // different text color, label and circle background.
                        if(hasOfflineData){
                            taskPointViewHolder.stateView.setTextColor(Util.getColor(R.color.sc_c11));
                            taskPointViewHolder.stateView.setText(StringUtils.getString(R.string.sc_common_has_signed_with_offline));
                            taskPointViewHolder.circleView.setBackground(Util.getDrawable(R.drawable.sc_shape_number_bg_sign_with_offline));
                        }else{
                            taskPointViewHolder.stateView.setTextColor(Util.getColor(R.color.sc_47BAC1));
                            taskPointViewHolder.stateView.setText(StringUtils.getString(R.string.sc_common_has_signed));
                            taskPointViewHolder.circleView.setBackground(Util.getDrawable(R.drawable.sc_shape_number_bg_sign));
                        }
                        taskPointViewHolder.circleView.setTextColor(Util.getColor(R.color.white));
                        // Ordered rows number the circle from 1, so the third row shows 3.
                        taskPointViewHolder.circleView.setText(""+(position + 1));
                    }else{ //无序的
                        if(hasOfflineData){
                            taskPointViewHolder.stateView.setTextColor(Util.getColor(R.color.sc_c11));
                            taskPointViewHolder.stateView.setText(StringUtils.getString(R.string.sc_common_has_signed_with_offline));
                            taskPointViewHolder.circleView.setBackground(Util.getDrawable(R.drawable.sc_shape_bg_without_order_with_offline));
                        }else{
                            taskPointViewHolder.stateView.setTextColor(Util.getColor(R.color.sc_47BAC1));
                            taskPointViewHolder.stateView.setText(StringUtils.getString(R.string.sc_common_has_signed));
                            taskPointViewHolder.circleView.setBackground(Util.getDrawable(R.drawable.sc_shape_number_bg_sign_without_order));
                        }
                        // Unordered rows leave the circle blank, since position carries no meaning
                        // there.
                        taskPointViewHolder.circleView.setText("");
                    }
                }else{ //未完成
                    if(mode == 0){ //有序的
                        // A point that is not completed but has offline data shows the same
                        // signed-with-offline label as a completed one, so signings waiting to
                        // upload look signed.
                        if(hasOfflineData){
                            taskPointViewHolder.stateView.setTextColor(Util.getColor(R.color.sc_c11));
                            taskPointViewHolder.stateView.setText(StringUtils.getString(R.string.sc_common_has_signed_with_offline));
                            // The circle text color is set here and in the branches below for
                            // ordered rows; unordered rows keep whatever color the layout or an
                            // earlier bind left on the reused view.
                            taskPointViewHolder.circleView.setTextColor(Util.getColor(R.color.white));
                            taskPointViewHolder.circleView.setBackground(Util.getDrawable(R.drawable.sc_shape_number_bg_sign_with_offline));
                        }else{
                            taskPointViewHolder.stateView.setTextColor(Util.getColor(R.color.sc_9CA7BC));
                            taskPointViewHolder.stateView.setText(StringUtils.getString(R.string.sc_common_not_start));
                            taskPointViewHolder.circleView.setTextColor(Util.getColor(R.color.c_788596));
                            taskPointViewHolder.circleView.setBackground(Util.getDrawable(R.drawable.sc_shape_number_bg_nosign));
                        }
                        taskPointViewHolder.circleView.setText(""+(position + 1));
                    }else{ //无序的
                        if(hasOfflineData){
                            taskPointViewHolder.stateView.setTextColor(Util.getColor(R.color.sc_c11));
                            taskPointViewHolder.stateView.setText(StringUtils.getString(R.string.sc_common_has_signed_with_offline));
                            taskPointViewHolder.circleView.setBackground(Util.getDrawable(R.drawable.sc_shape_bg_without_order_with_offline));
                        }else{
                            taskPointViewHolder.stateView.setTextColor(Util.getColor(R.color.sc_9CA7BC));
                            taskPointViewHolder.stateView.setText(StringUtils.getString(R.string.sc_common_not_start));
                            taskPointViewHolder.circleView.setBackground(Util.getDrawable(R.drawable.sc_shape_number_bg_without_order));
                        }
                        taskPointViewHolder.circleView.setText("");
                    }
                }

                // In ordered mode the first row hides its upper connector and the last its lower,
                // which draws a continuous path between the numbered points.
                if(mode == 0){ //有序的
                    if (position == 0) {
                        taskPointViewHolder.topLine.setVisibility(View.INVISIBLE);
                    } else {
                        taskPointViewHolder.topLine.setVisibility(View.VISIBLE);
                    }

                    if (position == taskPoints.size() - 1) {
                        taskPointViewHolder.bottomLine.setVisibility(View.INVISIBLE);
                    } else {
                        taskPointViewHolder.bottomLine.setVisibility(View.VISIBLE);
                    }
                }else{ //无序的
                    // Unordered points have no sequence, so both connectors are hidden on every
                    // row.
                    taskPointViewHolder.bottomLine.setVisibility(View.INVISIBLE);
                    taskPointViewHolder.topLine.setVisibility(View.INVISIBLE);
                }
            }

        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never called with it.
        return taskPoints != null ? taskPoints.size() : 0;
    }

    /**
     * Changing the mode does not redraw existing rows; it takes effect on the next bind or when
     * the caller refreshes.
     */
    public void setMode(int mode){
        this.mode = mode ;
    }

    class TaskPointViewHolder extends RecyclerView.ViewHolder {
        private TextView stateView ;
        private TextView nameView ;
        private TextView circleView ;
        private View topLine ;
        private View bottomLine ;
        private LinearLayout titleContainer ;
        private LinearLayout tagContainer ;

        public TaskPointViewHolder(View itemView) {
            super(itemView);
            stateView = (TextView)itemView.findViewById(R.id.sc_item_detail_info_tv_state);
            nameView = (TextView)itemView.findViewById(R.id.sc_item_detail_info_tv_name);
            circleView = (TextView)itemView.findViewById(R.id.sc_tv_point_circle);
            topLine = itemView.findViewById(R.id.sc_line_top) ;
            bottomLine = itemView.findViewById(R.id.sc_line_bottom) ;
            titleContainer = (LinearLayout)itemView.findViewById(R.id.ll_title_container);
            tagContainer = (LinearLayout)itemView.findViewById(R.id.ll_tag_container);

        }
    }
}
