/*
 * Binds offline master-data entries to the shared item_offline_submit row. Each row shows a name
 * with the entry's QR-code relation appended, a submit LoadingButton whose state follows the
 * entry's status, and an error line. Submit taps are forwarded as positions to an
 * OnClickSubmitListener set by the owner. The adapter keeps the list reference it was given, so
 * the owner must notify it after changing that list.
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
import com.calsalia.property.business.offline.bean.FmMasterDataEntryBean;
import com.calsalia.property.crm.widget.LoadingButton;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;

import java.util.List;

public class OfflineSubmitMasterEntryAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * May be null; getItemCount then reports zero rows.
     */
    private List<FmMasterDataEntryBean> entries;
    private OnClickSubmitListener listener;

    public OfflineSubmitMasterEntryAdapter(Context context, List<FmMasterDataEntryBean> entries) {
        this.context = context;
        this.entries = entries;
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
        bindItem((MasterEntryViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return entries == null ? 0 : entries.size();
    }

    class MasterEntryViewHolder extends RecyclerView.ViewHolder {
        TextView contentText;
        LoadingButton submitButton;
        TextView errorText;

        public MasterEntryViewHolder(View itemView) {
            super(itemView);
            contentText = itemView.findViewById(R.id.tv_offline_content);
            submitButton = itemView.findViewById(R.id.btn_commit);
            errorText = itemView.findViewById(R.id.tv_error_info);
        }
    }

    public MasterEntryViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        MasterEntryViewHolder holder = new MasterEntryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_offline_submit, null, false));
        return holder;
    }

    /**
     * bindItem does nothing for an empty list and leaves the row as it was for a null item.
     */
    public void bindItem(MasterEntryViewHolder holder, final int position) {
        if (!CollectionUtils.isEmpty(entries)) {
            FmMasterDataEntryBean bean = entries.get(position);
            if (bean == null) {
                return;
            }
            // Name priority is equipment name, then facility name, then the localized no-name
            // word, each followed by getQrCodeRelation. Example: an entry with only a facility
            // name, Pump A, shows Pump A followed by its relation text.
            if (!TextUtils.isEmpty(bean.getEquipmentName())) {
                holder.contentText.setText(bean.getEquipmentName() + bean.getQrCodeRelation());
            } else if (!TextUtils.isEmpty(bean.getFacilityName())){
                holder.contentText.setText(bean.getFacilityName() + bean.getQrCodeRelation());
            } else {
                holder.contentText.setText(StringUtils.getString(R.string.fm_offline_master_data_no_name_word) + bean.getQrCodeRelation());
            }
            // Status 0 maps to PRELOAD with the clickable background restored, 1 to LOADING, 2 to
            // FAILURE, and any other value to SUCCESS.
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
            // Reports the bind-time position and ignores fast double taps, so one tap starts one
            // submit.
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
            // An error message is shown only outside the waiting (0) and uploading (1) states.
            // Otherwise it is cleared on the bean too, so a stale error is not shown on rebind.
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
