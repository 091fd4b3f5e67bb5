/*
 * Binds repair work orders to list rows. Each row shows the order's status text, colored by status
 * group, along with community, house, description and formatted creation time, plus a bar of
 * action buttons whose visible set depends on the status. Button taps are not handled here; they
 * go to the BottomClickListener given at construction as a row position plus one of the REPAIR_
 * constants. setFinishByOrderId and deleteByOrderId change mList in place and refresh the list, so
 * a row can be updated without reloading the data.
 */
package com.taldabex.guanjia.business.service.repair.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.service.repair.activity.RepairOrderListActivity;
import com.taldabex.guanjia.business.service.repair.bean.GJReapirOrderListBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;
import com.selvevio.sdk.utils.DateUtil;

/**
 * 报事管理 工单页面Adapter
 *
 */
public class RepairOrderListAdapter extends BaseAdapter<GJReapirOrderListBean> {

    private LayoutInflater mInflater;
    /**
     * Compared with equals on every getView, so it must be non-null; when it is "2" the whole
     * button bar is hidden whatever the status.
     */
    private String fromType;// "2" 时不显示按钮
    private BottomClickListener bottomClickListener;
    /**
     * Click type codes passed as the second argument of bottomClick, so the receiver can tell
     * which button was tapped.
     */
    public static final int REPAIR_CHECK_PROGRESS = 1;// 查看进度
    public static final int REPAIR_REPEAT = 2;// 发起回访
    public static final int REPAIR_INPUT = 3;// 填写工单
    public static final int REPAIR_DISCARD = 4;// 废弃工单
    public static final int REPAIR_DETAIL = 5;// 工单详情

    public RepairOrderListAdapter(Activity ctx, BottomClickListener bottomClickListener, String fromType) {
        super(ctx);
        this.mInflater = LayoutInflater.from(ctx);
        this.mContext = ctx;
        this.fromType = fromType;
        this.bottomClickListener = bottomClickListener;
    }


    /**
     * Receives the adapter position of the tapped row and one of the REPAIR_ click type codes.
     */
    public interface  BottomClickListener{
        void bottomClick(int position,int ClickType);
    }

    /**
     * Caches the row's child views in the row's tag so recycled rows skip findViewById.
     */
    private class ViewHolder {
        private TextView repairStatusTv; //状态
        private TextView repairCommunityTv; //报事小区
        private TextView repairHouseTv; // 报事房屋
        private TextView repairDescTv; // 报事描述
        private TextView repairTimeTv; // 报事时间
        private TextView checkProgressTv; // 查看进度
        private TextView repeatTv; // 回访
        private LinearLayout buttonContainLl; // 按钮包含整体
        private TextView inputRepairTv; // 填写工单
        private TextView discardOrReturnRepairTv; // 报废或返回工单
        private View bottomLine; // 底部线

    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final  ViewHolder viewHolder;
        // A new row is inflated only when no recycled view is offered; otherwise the holder stored
        // in the tag is reused, so each view set below must be reset for every position.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.repair_adapter_order_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.repairStatusTv = (TextView) convertView.findViewById(R.id.repair_status_tv);
            viewHolder.repairCommunityTv = (TextView) convertView.findViewById(R.id.repair_community_tv);
            viewHolder.repairHouseTv = (TextView) convertView.findViewById(R.id.repair_house_tv);
            viewHolder.repairDescTv = (TextView) convertView.findViewById(R.id.repair_desc_tv);
            viewHolder.repairTimeTv = (TextView) convertView.findViewById(R.id.repair_time_tv);
            viewHolder.checkProgressTv = (TextView) convertView.findViewById(R.id.check_progress_tv);
            viewHolder.repeatTv = (TextView) convertView.findViewById(R.id.repeat_tv);
            viewHolder.buttonContainLl = (LinearLayout) convertView.findViewById(R.id.button_contain_ll);
            viewHolder.inputRepairTv = (TextView) convertView.findViewById(R.id.input_repair_tv);
            viewHolder.discardOrReturnRepairTv = (TextView) convertView.findViewById(R.id.discard_or_return_repair_tv);
            viewHolder.bottomLine = convertView.findViewById(R.id.bottom_line);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        GJReapirOrderListBean entity = mList.get(position);
        Integer status = entity.getOrderStatus();
        // Status groups pick the text color: 2 and 7 use c3, 3 through 6 use c5, and every other
        // value falls to c1; for example status 5 gives c5.
        switch (status) {
            case 2:
            case 7:
                viewHolder.repairStatusTv.setTextColor(mContext.getResources().getColor(R.color.c3));
                break;
            case 3:
            case 4:
            case 5:
            case 6:
                viewHolder.repairStatusTv.setTextColor(mContext.getResources().getColor(R.color.c5));
                break;
            default:
                viewHolder.repairStatusTv.setTextColor(mContext.getResources().getColor(R.color.c1));
        }
        // The status value indexes OrderStatusStrs directly, so it must be a valid index into that
        // array.
        viewHolder.repairStatusTv.setText(RepairOrderListActivity.OrderStatusStrs[status]);

        if (fromType.equals("2")) { // 不显示按钮
            viewHolder.buttonContainLl.setVisibility(View.GONE);
        } else { // 不同状态按钮不同
            // Example: status 2 or 7 shows the return visit, fill in and discard buttons and hides
            // check progress; status 5, 6 or 8 shows only check progress; 0, 1, 3 and 4 hide the
            // bar. Each visible case sets all four buttons explicitly because the row may be
            // recycled from a different status.
            switch (status) {
                case 0:
                case 1:
                case 3:
                case 4:
                    viewHolder.buttonContainLl.setVisibility(View.GONE);
                    break;
                case 2:
                case 7:
                    viewHolder.buttonContainLl.setVisibility(View.VISIBLE);
                    viewHolder.repeatTv.setVisibility(View.VISIBLE);
                    viewHolder.inputRepairTv.setVisibility(View.VISIBLE);
                    viewHolder.discardOrReturnRepairTv.setVisibility(View.VISIBLE);
                    viewHolder.checkProgressTv.setVisibility(View.GONE);
                    break;
                case 5:
                case 6:
                case 8:
                    viewHolder.buttonContainLl.setVisibility(View.VISIBLE);
                    viewHolder.repeatTv.setVisibility(View.GONE);
                    viewHolder.inputRepairTv.setVisibility(View.GONE);
                    viewHolder.discardOrReturnRepairTv.setVisibility(View.GONE);
                    viewHolder.checkProgressTv.setVisibility(View.VISIBLE);
                    break;
            }
        }

        viewHolder.repairCommunityTv.setText("报事社区: " + entity.getProjectName());
        viewHolder.repairHouseTv.setText("报事房屋: " + entity.getBuilding());
        viewHolder.repairDescTv.setText("工单描述: " + entity.getApplyText());
        // The creation time is formatted by DateUtil.formatDatetime and shown without a label,
        // unlike the three text lines above.
        viewHolder.repairTimeTv.setText(DateUtil.formatDatetime(entity.getCreateTime()));

        // 查看进度
        viewHolder.checkProgressTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Listeners are set again on every bind, so the captured final position matches
                 // the row now shown and not the one the recycled view first held.
                 bottomClickListener.bottomClick(position, REPAIR_CHECK_PROGRESS);
            }
        });

        // 回访
        viewHolder.repeatTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomClickListener.bottomClick(position, REPAIR_REPEAT);
            }
        });

        // 填写工单
        viewHolder.inputRepairTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomClickListener.bottomClick(position, REPAIR_INPUT);
            }
        });

        // 废弃工单
        viewHolder.discardOrReturnRepairTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomClickListener.bottomClick(position, REPAIR_DISCARD);
            }});

        return convertView;
    }

    // 设置某条工单的状态
    public void setFinishByOrderId(String orderId) {
        // Sets status 5 on every order whose id matches, without stopping at the first match, then
        // redraws once. Under the button switch above, status 5 shows only the check progress
        // button. getOrderId must be non-null for each item.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getOrderId().equals(orderId)) {
                mList.get(i).setOrderStatus(5);
            }
        }
        notifyDataSetChanged();
    }

    // 删除某条工单
    public void deleteByOrderId(String orderId) {
        // Removes only the first matching order and then stops, since removing shifts later
        // indices; the list is refreshed only when a match was found, and an unknown id changes
        // nothing.
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getOrderId().equals(orderId)) {
                mList.remove(i);
                notifyDataSetChanged();
                break;
            }
        }
    }
}
