/*
 * Binds the offline job list to a RecyclerView row layout with a label, a submit LoadingButton and
 * an error line. The label comes from the job code or id plus a suffix chosen by job type, and the
 * button state follows the job's status. The owner registers an OnClickSubmitListener to receive a
 * row's position when its submit button is tapped. Tapping the row body of a job with errorFlag 1
 * instead opens the CRM reply page. The adapter keeps the list reference it was given, so changes
 * to that list show after the owner notifies the adapter.
 */
package com.calsalia.property.business.offline.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.jobdetail.bean.CrmJobIntentBean;
import com.calsalia.property.business.offline.bean.OfflineJobBean;
import com.calsalia.property.crm.helper.CrmPageNavigator;
import com.calsalia.property.crm.widget.LoadingButton;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;

import java.util.List;

public class OfflineSubmitJobAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * May be null; getItemCount then reports zero rows.
     */
    private List<OfflineJobBean> jobs;
    private OnClickSubmitListener listener;

    public OfflineSubmitJobAdapter(Context context, List<OfflineJobBean> jobs) {
        this.context = context;
        this.jobs = jobs;
    }

    public void setOnClickSubmitListener(OnClickSubmitListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,final  int position) {
        bindItem((JobViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return jobs == null ? 0 : jobs.size();
    }

    class JobViewHolder extends RecyclerView.ViewHolder {
        TextView contentText;
        LoadingButton submitButton;
        TextView errorText;
        LinearLayout container;

        public JobViewHolder(View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.tv_offline_content);
            submitButton = itemView.findViewById(R.id.btn_commit);
            errorText = itemView.findViewById(R.id.tv_error_info);
            container = itemView.findViewById(R.id.ll_container);
        }
    }

    public JobViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Shares the item_offline_submit layout with the report and master-entry adapters, which
        // look up the same view ids.
        JobViewHolder holder = new JobViewHolder(LayoutInflater.from(context).inflate(R.layout.item_offline_submit, null, false));
        return holder;
    }

    /**
     * bindItem does nothing for an empty list and leaves the row as it was for a null item.
     */
    public void bindItem(JobViewHolder holder, final int position) {
        if (!CollectionUtils.isEmpty(jobs)) {
            final OfflineJobBean bean = jobs.get(position);
            if (bean == null) {
                return;
            }
            String jobCode = bean.getJobcode();
            int jobType = bean.getJobtype();
            String title = "";
            // Job types without a case keep an empty suffix.
            switch (jobType) {
                case OfflineJobBean.TYPE_CRM_JOB_FINISH:
                    //crm
                    title = "(CRM)";
                    break;
                case OfflineJobBean.TYPE_EV_JOB_FINISH:
                case OfflineJobBean.TYPE_EV_CREATE_JOB:
                    title = "(电梯)";
                    break;
                case OfflineJobBean.TYPE_FM_JOB_FINISH:
                case OfflineJobBean.TYPE_FM_CREATE_JOB:
                    title = "(FM)";
                    break;
            }
            // Elevator create jobs always show a fixed repair-order label. Other jobs show the job
            // code, or the job id when the code is empty. Example: an FM finish job with an empty
            // code and id 123 shows the prefix, then 123, then (FM).
            if (TextUtils.isEmpty(jobCode)) {
                if (jobType == OfflineJobBean.TYPE_EV_CREATE_JOB) {
                    holder.contentText.setText("工单号：" + "维修工单" + title);
                } else {
                    holder.contentText.setText("工单号：" + bean.getJobid() + title);
                }
            } else {
                if (jobType == OfflineJobBean.TYPE_EV_CREATE_JOB) {
                    holder.contentText.setText("工单号：" + "维修工单" + title);
                } else {
                    holder.contentText.setText("工单号：" + bean.getJobcode() + title);
                }
            }
            // Status 0 maps to PRELOAD, 1 to LOADING, 2 to FAILURE, and any other value to
            // SUCCESS. Only status 0 also restores the clickable button background.
            int status = bean.getStatus();
            if (status == 0) {
                holder.submitButton.setBackground(Util.getDrawable(R.drawable.selector_btn_click1));
                holder.submitButton.setStatus(LoadingButton.LoadStatus.PRELOAD);
            } else if (status == 1) {
                holder.submitButton.setStatus(LoadingButton.LoadStatus.LOADING);
            } else if (status == 2) {
                holder.submitButton.setStatus(LoadingButton.LoadStatus.FAILURE);
            } else {
                holder.submitButton.setStatus(LoadingButton.LoadStatus.SUCCESS);
            }
            // The listener receives the position captured at bind time. Taps that ButtonUtils
            // treats as a fast double click are dropped, so one tap starts one submit.
            holder.submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        if (!ButtonUtils.isFastDoubleClick()) {
                            listener.onClick(position);
                        }
                    }
                }
            });
            // An error shows only when a message exists and the job is neither waiting (0) nor
            // uploading (1). Otherwise the message is also erased on the bean itself, so it does
            // not reappear on a later bind.
            if (!TextUtils.isEmpty(bean.getErrorMsg()) && bean.getStatus() != 0 && bean.getStatus() != 1) {
                holder.errorText.setVisibility(View.VISIBLE);
                holder.errorText.setText(bean.getErrorMsg());
            } else {
                bean.setErrorMsg("");
                holder.errorText.setText("");
                holder.errorText.setVisibility(View.GONE);
            }

            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only jobs flagged with errorFlag 1 react to a row tap. They need getCrmBean
                    // to be set, because its reason, community, report name and mode are copied
                    // into the reply intent with type 3.
                    if(bean.getErrorFlag() == 1){//跳转
                        CrmJobIntentBean crmJobIntentBean = new CrmJobIntentBean();
                        crmJobIntentBean.setJobId(bean.getJobid());
                        crmJobIntentBean.setJobCode(bean.getJobcode());
                        crmJobIntentBean.setReason1Id(bean.getCrmBean().getReason1Id());
                        crmJobIntentBean.setBeCommunityId(bean.getCrmBean().getBeCommunityId());
                        crmJobIntentBean.setReportName(bean.getCrmBean().getReportName());
                        crmJobIntentBean.setType(3);
                        // A stored process mode of 0 is sent as 7; any other mode is passed
                        // through unchanged.
                        if(bean.getCrmBean().getProcMode() == 0){
                            crmJobIntentBean.setProcMode(7);
                        }else{
                            crmJobIntentBean.setProcMode(bean.getCrmBean().getProcMode());
                        }
                        CrmPageNavigator.openReply(context, crmJobIntentBean);
                    }

                }
            });
        }
    }

    /**
     * Implemented by the hosting screen to start the upload of the job at the given adapter
     * position.
     */
    public interface OnClickSubmitListener {
        void onClick(int position);
    }
}
