/*
 * Shows a list of ScTimeBean cells as text, drawing checked cells with a filled corner background
 * and white text and unchecked ones with a plain background and grey text. A tap only reports the
 * cell's position to the OnClickListener, which decides the selection. In ScFilterAdapter the
 * listener changes this same list and calls notifyDataSetChanged, so every cell is drawn again.
 */
package com.calsalia.sc.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalia.sc.R;
import com.calsalia.sc.bean.ScTimeBean;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;

import java.util.List;

public class ScFilterTimeAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<ScTimeBean> timeBeans;
    private OnClickListener listener;

    public ScFilterTimeAdapter(Context context, List<ScTimeBean> timeBeans) {
        this.context = context;
        this.timeBeans = timeBeans;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public TimeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TimeViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.sc_item_filter_time, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        if (timeBeans != null && timeBeans.get(position) != null) {
            ScTimeBean bean = timeBeans.get(position);
            TimeViewHolder holder = (TimeViewHolder) viewHolder;
            holder.timeText.setText(bean.getTime());
            // Both background and text color are set in each branch because recycled holders keep
            // the look of the cell they showed before.
            if (bean.isChecked()) {
                holder.timeText.setBackground(Util.getDrawable(R.drawable.sc_shape_filter_time_corner));
                holder.timeText.setTextColor(Util.getColor(R.color.white));
            } else {
                holder.timeText.setTextColor(Util.getColor(R.color.c_788596));
                holder.timeText.setBackground(Util.getDrawable(R.drawable.sc_shape_filter_time_corner_normal));
            }
            holder.timeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is fixed at bind time and stays correct because the list is redrawn
                    // in full after every change.
                    if (listener != null) {
                        listener.onClick(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return timeBeans == null ? 0 : timeBeans.size();
    }

    public class TimeViewHolder extends RecyclerView.ViewHolder {

        private TextView timeText;

        public TimeViewHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.sc_tv_time);
        }
    }

    public interface OnClickListener {

        void onClick(int position);
    }
}
