/*
 * Builds the rows of the reward task list from RewardTaskBean items and passes taps to a
 * TaskListItemClickListener supplied by the caller. Rows are recycled through a ViewHolder kept in
 * the view tag. Each getView call rebinds the text, toggles the QR code and finished icons, and
 * installs new click listeners that capture the current item and position. A tap on the QR icon
 * goes to onQrCodeClick and a tap anywhere else on the row goes to onBodyClick. With a null
 * listener, taps do nothing.
 */
package com.taldabex.guanjia.business.service.rewardtask.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.service.rewardtask.bean.RewardTaskBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class RewardTaskListAdapter extends BaseAdapter<RewardTaskBean> {

    /**
     * May be null, so each click handler checks it before calling.
     */
    private TaskListItemClickListener listItemClickListener;

    public RewardTaskListAdapter(Context context, List<RewardTaskBean> list, TaskListItemClickListener listItemClickListener) {
        super(context, list);
        this.listItemClickListener = listItemClickListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder viewholder = null;
        if (convertView == null) {
            viewholder = new ViewHolder();
            convertView = super.mInflater.inflate(R.layout.reward_adapter_task_list_item, null);
            viewholder.taskMoneyTv = (TextView) convertView.findViewById(R.id.task_money_tv);
            viewholder.taskMoneyDescTv = (TextView) convertView.findViewById(R.id.task_money_desc_tv);
            viewholder.taskTitleTv = (TextView) convertView.findViewById(R.id.task_title_tv);
            viewholder.taskDateTv = (TextView) convertView.findViewById(R.id.task_date_tv);
            viewholder.taskQrCodeIv = (ImageView) convertView.findViewById(R.id.task_qr_code_iv);
            viewholder.taskFinishedIv = (ImageView) convertView.findViewById(R.id.task_finished_iv);
            convertView.setTag(viewholder);
        } else {
            viewholder = (ViewHolder) convertView.getTag();
        }
        final RewardTaskBean item = super.getItem(position);
        viewholder.taskMoneyTv.setText(item.getMoney());
        viewholder.taskMoneyDescTv.setText(item.getMoneyDesc());
        viewholder.taskTitleTv.setText(item.getTaskTitle());
        // The task period follows a fixed label prefix. A null period appears as the text "null"
        // through string concatenation.
        viewholder.taskDateTv.setText("任务周期：" + item.getFinishCyc());
        // The QR icon shows only when the item has a non-empty QR string, so onQrCodeClick fires
        // only for items that have one.
        if (TextUtils.isEmpty(item.getQrcodeStr())) {
            viewholder.taskQrCodeIv.setVisibility(View.GONE);
        } else {
            viewholder.taskQrCodeIv.setVisibility(View.VISIBLE);
        }
        // Visibility is set in both branches so a recycled row does not keep the finished icon of
        // its previous item. isFinished needs a non-null task status.
        if(item.isFinished()){
            viewholder.taskFinishedIv.setVisibility(View.VISIBLE);
        }else{
            viewholder.taskFinishedIv.setVisibility(View.GONE);
        }
        // Listeners are replaced on every bind, so a recycled row reports the item it shows now
        // rather than the item it was first built for.
        viewholder.taskQrCodeIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listItemClickListener != null) {
                    listItemClickListener.onQrCodeClick(item, position);
                }
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listItemClickListener != null) {
                    listItemClickListener.onBodyClick(item, position);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        public TextView taskMoneyTv;
        public TextView taskMoneyDescTv;
        public TextView taskTitleTv;
        public ImageView taskQrCodeIv;
        public TextView taskDateTv;
        public ImageView taskFinishedIv;
    }

    /**
     * Callback for row taps. Both methods receive the bound item and its adapter position.
     */
    public interface TaskListItemClickListener {
        void onBodyClick(RewardTaskBean item, int position);
        void onQrCodeClick(RewardTaskBean item, int position);
    }

}
