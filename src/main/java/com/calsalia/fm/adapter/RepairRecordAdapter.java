/*
 * Renders repair records as a card-like list: each row shows the order description, an optional
 * handler and up to three optional times, then one block per faulty part with its causes. getView
 * styles dividers and background by the row's place in the list, fills the text fields, and hands
 * the part list to bindParts, which builds one inflated sub-view per part through addPartView.
 * Optional fields are hidden when TextUtils.isEmpty reports null or empty, so no label is shown
 * without a value.
 */
package com.calsalia.fm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.bean.FmRepairRecordBean;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class RepairRecordAdapter extends BaseAdapter<FmRepairRecordBean.FixDetailDto> {

    public RepairRecordAdapter(Context context, List<FmRepairRecordBean.FixDetailDto> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        RepairRecordAdapter.RepairRecordViewHolder holder;

        if (view == null) {
            holder = new RepairRecordAdapter.RepairRecordViewHolder();
            view = mInflater.inflate(R.layout.item_repair_record, null);
            holder.bindViews(view);
            view.setTag(holder);
        } else {
            holder = (RepairRecordAdapter.RepairRecordViewHolder) view.getTag();
        }
        FmRepairRecordBean.FixDetailDto item = mList.get(position);

        // Row 0 hides the top divider and shows the bottom divider only when more rows follow; the
        // last of several rows drops the bottom divider, makes the bottom line invisible so it
        // still takes space, and switches to the white background rounded at the bottom; middle
        // rows show every separator.
        if (position == 0) {
            if (mList.size() == 1) {
                holder.bottomDivider.setVisibility(View.GONE);
            } else {
                holder.bottomDivider.setVisibility(View.VISIBLE);
            }
            holder.topDivider.setVisibility(View.GONE);
            holder.repairLayout.setBackgroundResource(R.drawable.shape_shadow_bg_left_right);
        } else if (position == mList.size() - 1) {
            holder.bottomDivider.setVisibility(View.GONE);
            holder.bottomLine.setVisibility(View.INVISIBLE);
            holder.repairLayout.setBackgroundResource(R.drawable.shape_bg_fff_botton_corner_4);
        } else {
            holder.topDivider.setVisibility(View.VISIBLE);
            holder.bottomDivider.setVisibility(View.VISIBLE);
            holder.bottomLine.setVisibility(View.VISIBLE);
            holder.repairLayout.setBackgroundResource(R.drawable.shape_shadow_bg_left_right);
        }

        holder.orderContentView.setText("工单描述:  " + item.getOrderContent());

        if (TextUtils.isEmpty(item.getHandlerName())) {
            holder.handlerNameView.setVisibility(View.GONE);
        } else {
            holder.handlerNameView.setVisibility(View.VISIBLE);
            holder.handlerNameView.setText("责任人:  " + item.getHandlerName());
        }

        // The three time fields follow one rule: each string is formatted by TimeUtils with the
        // same pattern only when present, otherwise its whole line is hidden.
        if (TextUtils.isEmpty(item.getCreateTime())) {
            holder.createTimeView.setVisibility(View.GONE);
        } else {
            holder.createTimeView.setVisibility(View.VISIBLE);
            holder.createTimeView.setText("报事时间:  " + TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", item.getCreateTime()));
        }

        if (TextUtils.isEmpty(item.getHandleTime())) {
            holder.handleTimeView.setVisibility(View.GONE);
        } else {
            holder.handleTimeView.setVisibility(View.VISIBLE);
            holder.handleTimeView.setText("到达时间:  " + TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", item.getHandleTime()));
        }

        if (TextUtils.isEmpty(item.getFinishTime())) {
            holder.finishTimeView.setVisibility(View.GONE);
        } else {
            holder.finishTimeView.setVisibility(View.VISIBLE);
            holder.finishTimeView.setText("完成时间:  " + TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", item.getFinishTime()));
        }
        bindParts(holder, item);
        return view;
    }

    private void bindParts(RepairRecordViewHolder holder, FmRepairRecordBean.FixDetailDto repairRecord) {
        // Clears the part views left by the record this recycled row showed before; without this
        // each bind would append another set.
        holder.partContainer.removeAllViews();
        String partName = "";
        for (int i = 0; i < repairRecord.getFmOrderPartDtoList().size(); i++) {
            // The part name prefers getPartName and falls back to getBigType when that is empty.
            if (!TextUtils.isEmpty(repairRecord.getFmOrderPartDtoList().get(i).getPartName())) {
                partName = repairRecord.getFmOrderPartDtoList().get(i).getPartName();
            } else if (!TextUtils.isEmpty(repairRecord.getFmOrderPartDtoList().get(i).getBigType())) {
                partName = repairRecord.getFmOrderPartDtoList().get(i).getBigType();
            }

            List<FmRepairRecordBean.FixDetailDto.FmOrderPartDtoList.FmOrderCauseDtoList> temp = repairRecord.getFmOrderPartDtoList().get(i).getFmOrderCauseDtoList();
            addPartView(holder.partContainer, partName, temp);
        }
    }


    /**
     * Inflates a detached part view, joins the causes into one line, and hides any label whose
     * text ends up empty.
     */
    private void addPartView(LinearLayout container, String partName, List<FmRepairRecordBean.FixDetailDto.FmOrderPartDtoList.FmOrderCauseDtoList> temp) {
        View partView = LayoutInflater.from(mContext).inflate(R.layout.layout_fm_partname_reason, null);
        TextView tvPartName = (TextView) partView.findViewById(R.id.tv_item_hand);
        TextView tvReason = (TextView) partView.findViewById(R.id.tv_item_reason);

        String causeName = "";
        // Joins cause names with "、" and none after the last, so causes A and B give "A、B"; an
        // empty list leaves causeName empty, which hides the reason line.
        for (int i = 0; i < temp.size(); i++) {
            if (i == temp.size() - 1) {
                causeName = causeName + temp.get(i).getCauseName();
            } else {
                causeName = causeName + temp.get(i).getCauseName() + "、";
            }
        }
        if (!TextUtils.isEmpty(partName)) {
            tvPartName.setText("故障部件: " + partName);
        } else {
            tvPartName.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(causeName)) {
            tvReason.setText("故障原因: " + causeName);
        } else {
            tvReason.setVisibility(View.GONE);
        }

        container.addView(partView);
    }

    /**
     * Holds the row's views, bound once when the row is first inflated and reused through the tag.
     */
    class RepairRecordViewHolder {

        private View topDivider, bottomDivider,bottomLine;
        private LinearLayout partContainer;
        private LinearLayout repairLayout;
        private TextView orderContentView;
        private TextView handlerNameView;
        private TextView createTimeView;
        private TextView handleTimeView;
        private TextView finishTimeView;

        public void bindViews(View view) {
            topDivider = view.findViewById(R.id.v_item_ofollow_top);
            bottomDivider = view.findViewById(R.id.v_item_ofollow_bottom);
            partContainer = (LinearLayout) view.findViewById(R.id.ll_reason_person);
            orderContentView = (TextView) view.findViewById(R.id.tv_item_order_content);
            handlerNameView = (TextView) view.findViewById(R.id.tv_item_handler_name);
            createTimeView = (TextView) view.findViewById(R.id.tv_item_create_time);
            handleTimeView = (TextView) view.findViewById(R.id.tv_item_handle_time);
            finishTimeView = (TextView) view.findViewById(R.id.tv_item_finish_time);
            repairLayout= (LinearLayout) view.findViewById(R.id.ll_repair);
            bottomLine=view.findViewById(R.id.v_item_ofollow_bottomLine);
        }
    }
}
