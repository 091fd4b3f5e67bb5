/*
 * Binds each wheel string to a label and shrinks its text so that long project names fit. It
 * measures at 18dp first, drops to 14dp if the text wraps, and drops to 12dp if it still needs
 * more than two lines at 14dp. Measurement uses TextLineCounter against the screen width minus
 * 16dp on each side, rather than the label's laid-out width.
 */
package com.taldabex.guanjia.wiget.wheelview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.selvevio.sdk.utils.ScreenUtil;

import java.util.List;

public class WheelItemAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<String> items;

    public WheelItemAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((ItemViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_wheel_project_select, parent, false);
        return new ItemViewHolder(itemView);
    }

    public void bindItemViewHolder(ItemViewHolder holder, final int position) {
        String content = items.get(position);

        // For example, if dip2px(16) returns 48 on a 1080px screen, text is measured against 1080
        // - 96 = 984px.
        int displayWidth = ScreenUtil.getScreenWidth(context) - ScreenUtil.dip2px(context, 16) * 2;

        // Holders are recycled, so the size is reset to 18dp before measuring; otherwise a smaller
        // size left by a previous item would skew the count.
        holder.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.dip2px(context, 18));
        holder.label.setText(content);
        int lines = TextLineCounter.countLines(holder.label, displayWidth);
        if (lines > 1) {
            holder.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.dip2px(context, 14));
            lines = TextLineCounter.countLines(holder.label, displayWidth);
        } else {
            holder.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.dip2px(context, 18));
        }

        // lines only exceeds 1 here when it was re-measured at 14dp. A name that needs 3 lines at
        // 14dp ends at 12dp and is not measured again.
        if (lines > 2) {
            holder.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil.dip2px(context, 12));
        }
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {

        private final TextView label;

        public ItemViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.tv);
        }
    }
}
