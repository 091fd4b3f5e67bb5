/*
 * Binds each offline task to a row that shows a label, a submit button whose state follows the
 * task's status, and an error text. A tap on the button reports the row position to a single
 * listener, which handles the submit; the adapter itself changes no task. The task list is held by
 * reference, so callers change it and then notify the adapter.
 */
package com.calsalia.property.business.offline.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.crm.widget.LoadingButton;
import com.selvevio.plugin.common.library.offline.bean.QmTaskManageBean;
import com.selvevio.plugin.common.library.utils.ButtonUtils;

import java.util.List;

/**
 * Lists offline inspection (quality and patrol) tasks waiting for submission, labelled by the task
 * memo, or the task code when there is no memo.
 */
public class OfflineSubmitTaskAdapter extends RecyclerView.Adapter<OfflineSubmitTaskAdapter.TaskViewHolder> {

    private Context context;
    private List<QmTaskManageBean> tasks;
    /**
     * Null until set; taps are ignored while it is null.
     */
    private OnClickSubmitListener listener;

    public OfflineSubmitTaskAdapter(Context context, List<QmTaskManageBean> tasks) {
        this.context = context;
        this.tasks = tasks;
    }

    public void setOnClickSubmitListener(OnClickSubmitListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public TaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TaskViewHolder(LayoutInflater.from(context).inflate(R.layout.item_offline_submit, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TaskViewHolder holder, final int position) {
        QmTaskManageBean bean = tasks.get(position);
        // Example: an empty or null memo shows the task code, and a set memo shows the memo.
        holder.contentText.setText(TextUtils.isEmpty(bean.getTaskMemo()) ? bean.getTaskCode() : bean.getTaskMemo());
        // 0 is ready, 1 is loading, 2 is failed, and every other value shows as success.
        int status = bean.getStatus();
        if (status == 0) {
            holder.submitButton.setStatus(LoadingButton.LoadStatus.PRELOAD);
        } else if (status == 1) {
            holder.submitButton.setStatus(LoadingButton.LoadStatus.LOADING);
        } else if (status == 2) {
            holder.submitButton.setStatus(LoadingButton.LoadStatus.FAILURE);
        } else {
            holder.submitButton.setStatus(LoadingButton.LoadStatus.SUCCESS);
        }
        // A new click listener is set on every bind, so the captured position is this row's
        // position at bind time.
        holder.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap passes only when a listener is set and ButtonUtils.isFastDoubleClick
                // returns false.
                if (listener != null && !ButtonUtils.isFastDoubleClick()) {
                    listener.onClick(position);
                }
            }
        });
        // The error text shows only for status 2 with a non-empty message. Every other case hides
        // it, so a recycled row never keeps an old error.
        if (!TextUtils.isEmpty(bean.getErrorMsg()) && status == 2) {
            holder.errorText.setVisibility(View.VISIBLE);
            holder.errorText.setText(bean.getErrorMsg());
        } else {
            holder.errorText.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return tasks == null ? 0 : tasks.size();
    }

    static class TaskViewHolder extends RecyclerView.ViewHolder {
        TextView contentText;
        LoadingButton submitButton;
        TextView errorText;

        /**
         * The views are looked up once per holder and reused across every bind.
         */
        TaskViewHolder(View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.tv_offline_content);
            submitButton = itemView.findViewById(R.id.btn_commit);
            errorText = itemView.findViewById(R.id.tv_error_info);
        }
    }

    public interface OnClickSubmitListener {
        void onClick(int position);
    }
}
