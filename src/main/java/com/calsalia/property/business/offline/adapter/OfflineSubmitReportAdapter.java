/*
 * Binds offline reports to the shared item_offline_submit row. Each row shows the report's submit
 * time, a submit LoadingButton driven by the report's status, and any error message. Taps on
 * submit reach an OnClickSubmitListener as the row position. The list reference passed to the
 * constructor is the one read on every bind, so the owner must notify the adapter after editing
 * it.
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
import com.calsalia.property.business.createreport.bean.CrmCreateReportParamBean;
import com.calsalia.property.crm.widget.LoadingButton;
import com.calsalia.property.framwork.utils.DateUtils2;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;

import java.util.List;

public class OfflineSubmitReportAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * May be null; getItemCount then reports zero rows.
     */
    private List<CrmCreateReportParamBean> reports;
    private OnClickSubmitListener listener;

    public OfflineSubmitReportAdapter(Context context, List<CrmCreateReportParamBean> reports) {
        this.context = context;
        this.reports = reports;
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
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        bindItem((ReportViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return reports == null ? 0 : reports.size();
    }

    class ReportViewHolder extends RecyclerView.ViewHolder {
        TextView contentText;
        LoadingButton submitButton;
        TextView errorText;

        public ReportViewHolder(View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.tv_offline_content);
            submitButton = itemView.findViewById(R.id.btn_commit);
            errorText = itemView.findViewById(R.id.tv_error_info);
        }
    }

    public ReportViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        ReportViewHolder holder = new ReportViewHolder(LayoutInflater.from(context).inflate(R.layout.item_offline_submit, null, false));
        return holder;
    }

    /**
     * bindItem does nothing for an empty list and leaves the row as it was for a null item.
     */
    public void bindItem(ReportViewHolder holder, final int position) {
        if (!CollectionUtils.isEmpty(reports)) {
            CrmCreateReportParamBean bean = reports.get(position);
            if (bean == null) {
                return;
            }
            // Reports have no code or name here, so the row is labelled by getSubmitTime rendered
            // with the pattern yyyy-MM-dd HH:mm:ss.
            holder.contentText.setText(DateUtils2.formatTimestamp("yyyy-MM-dd HH:mm:ss",bean.getSubmitTime()));
            // Status 0 maps to PRELOAD with the clickable background, 1 to LOADING, 2 to FAILURE,
            // and any other value to SUCCESS.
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
            // Forwards the bind-time position; ButtonUtils drops rapid repeat taps, so one tap
            // starts one submit.
            holder.submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        if(!ButtonUtils.isFastDoubleClick()){
                            listener.onClick(position);
                        }
                    }
                }
            });
            // A non-empty message shows only when the status is not 0 or 1. In every other case it
            // is wiped from the bean and the error line hidden.
            if (!TextUtils.isEmpty(bean.getErrorMsg()) && bean.getStatus() != 0 && bean.getStatus() != 1) {
                holder.errorText.setVisibility(View.VISIBLE);
                holder.errorText.setText(bean.getErrorMsg());
            } else {
                bean.setErrorMsg("");
                holder.errorText.setText("");
                holder.errorText.setVisibility(View.GONE);
            }
        }
    }

    public interface OnClickSubmitListener {
        void onClick(int position);
    }
}
