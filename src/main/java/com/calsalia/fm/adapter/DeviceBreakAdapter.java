/*
 * Lists the fault parts a user has picked, each row showing the part name and its causes joined
 * into one line, with a delete action guarded by a confirmation dialog. The adapter edits the list
 * it was given directly, so a deletion is also seen by whoever owns that list. When the last entry
 * is removed it notifies the DeleteListener, which must be set through setDeleteListener before
 * that can happen.
 */
package com.calsalia.fm.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.bean.fmbean.FmMainPartBean;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;

import java.util.List;

public class DeviceBreakAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<FmMainPartBean.MainPartCategory.PartCategoryItem> items;
    private DeleteListener deleteListener;

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Stores the caller's list by reference without copying; a null list is treated as empty by
     * getItemCount.
     */
    public DeviceBreakAdapter(Context context, List<FmMainPartBean.MainPartCategory.PartCategoryItem> items) {
        this.context = context;
        this.items = items;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so the row keeps its layout params and
        // RecyclerView attaches it itself.
        return new PartViewHolder(LayoutInflater.from(context).inflate(R.layout.item_select_device_break, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Only one view type exists, and onCreateViewHolder always returns a PartViewHolder, so
        // the instanceof check in onBindViewHolder always passes.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof PartViewHolder) {
            PartViewHolder partHolder = (PartViewHolder) holder;
            FmMainPartBean.MainPartCategory.PartCategoryItem item = items.get(position);
            partHolder.partNameView.setText(context.getString(R.string.fm_device_break_part) + item.getPartName());
            StringBuilder reason = new StringBuilder();

            // Joins cause names with a full-width comma and none after the last, so causes A, B, C
            // give "A，B，C"; an empty cause list leaves only the label.
            for (int i = 0; i < item.getCauseVoList().size(); i++) {
                if (i == item.getCauseVoList().size() - 1) {
                    reason.append(item.getCauseVoList().get(i).getCauseName());
                } else {
                    reason.append(item.getCauseVoList().get(i).getCauseName() + "，");
                }
            }
            partHolder.reasonView.setText(context.getString(R.string.fm_device_break_part_reason) + reason.toString());
            partHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogUtil.showConfirm(context, context.getString(R.string.fm_device_break_confirm_delete),
                            //显示一个确认框
                            new ColorDialog.OnPositiveListener() {
                                @Override
                                public void onClick(ColorDialog dialog) {
                                    items.remove(position);
                                    // Redraws the whole list so every remaining row is rebound.
                                    notifyDataSetChanged();
                                    // Once the list is empty the owner is told through the
                                    // listener.
                                    if (items.size() == 0) {
                                        deleteListener.doDeleteRefresh();
                                    }
                                }
                            });
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Counts zero for a null or empty list.
        return items != null && items.size() > 0 ? items.size() : 0;
    }


    public interface DeleteListener {
        void doDeleteRefresh();
    }

    class PartViewHolder extends RecyclerView.ViewHolder {
        private TextView partNameView, reasonView, deleteView;

        public PartViewHolder(View itemView) {
            super(itemView);
            partNameView = (TextView) itemView.findViewById(R.id.tv_item_device_break_devName);
            reasonView = (TextView) itemView.findViewById(R.id.tv_item_device_break_reason);
            deleteView = (TextView) itemView.findViewById(R.id.tv_item_device_break_delete);
        }
    }
}
