/*
 * Binds repair orders to RecyclerView cards. onCreateViewHolder delegates to inflateViewHolder,
 * and onBindViewHolder casts the holder and delegates to bindRepairOrder, which does all the work.
 * That work covers spacing by position, time rows that depend on order status, text fields
 * formatted through TimeUtils, and click routing to an OnItemClickListener with the bound
 * position. Orders with status 4 and a true evaluate flag show a comment area, and all others show
 * a detail link instead. There is a single view type.
 */
package com.calsalia.fm.adapter;

import android.content.Context;
import android.support.v4.widget.Space;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.bean.fmbean.FmJobListBean;
import com.selvevio.plugin.common.library.utils.TimeUtils;

import java.util.List;

/**
 * PackageName：com.calsalia.fm.adapter
 */
public class RepairOrderAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Held by reference, so getItemCount always reads the current size of the caller's list.
     */
    private List<FmJobListBean.OrderListBean> orderList;
    /**
     * Registered through setOnItemClickListener and read both at bind time and when a card is
     * tapped.
     */
    private OnItemClickListener listener;

    public RepairOrderAdapter(Context context, List<FmJobListBean.OrderListBean> orderList) {
        this.context = context;
        this.orderList = orderList;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from inflateViewHolder, which only builds
        // RepairViewHolder.
        RepairViewHolder viewHolder = (RepairViewHolder)holder;
        bindRepairOrder(viewHolder, position);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public RepairViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return new RepairViewHolder(inflater.inflate(R.layout.item_main_repair, parent, false));
    }

    /**
     * Caches every child of the repair card at construction, so binding never calls findViewById.
     */
    class RepairViewHolder extends RecyclerView.ViewHolder {
        private Space topSpace;
        private Space bottomSpace;
        private LinearLayout arriveTimeLayout;
        private LinearLayout finishTimeLayout;
        private TextView arriveTime;
        private TextView finishTime;
        private TextView orderType;
        private TextView planFinishTime;
        private TextView orderNum;
        private TextView reportLocation;
        private TextView locationDes;
        private LinearLayout equipNameLayout;
        private TextView equipName;
        private TextView reasonDetail;
        private TextView content;
        private TextView reportTime;
        private LinearLayout container;
        private RelativeLayout commentLayout;
        private TextView commentText;
        private TextView detailText;

        public RepairViewHolder(View itemView) {
            super(itemView);
            topSpace = itemView.findViewById(R.id.space_item_repair_topspace);
            bottomSpace = itemView.findViewById(R.id.space_item_repair_bottomspace);
            arriveTimeLayout = itemView.findViewById(R.id.ll_item_repair_arrivetime);
            finishTimeLayout = itemView.findViewById(R.id.ll_item_repair_finishtime);
            arriveTime = itemView.findViewById(R.id.tv_item_repair_arrivetime);
            finishTime = itemView.findViewById(R.id.tv_item_repair_finishtime);
            orderType = itemView.findViewById(R.id.tv_item_repair_ordertype);
            planFinishTime = itemView.findViewById(R.id.tv_item_repair_planfinishtime);
            orderNum = itemView.findViewById(R.id.tv_item_repair_ordernum);
            reportLocation = itemView.findViewById(R.id.tv_item_repair_reportLocation);
            locationDes = itemView.findViewById(R.id.tv_item_repair_locationdes);
            equipNameLayout = itemView.findViewById(R.id.ll_item_repair_equipname);
            equipName = itemView.findViewById(R.id.tv_item_repair_equipname);
            reasonDetail = itemView.findViewById(R.id.tv_item_repair_reasondetail);
            content = itemView.findViewById(R.id.tv_item_repair_content);
            reportTime = itemView.findViewById(R.id.tv_item_repair_reporttime);
            container = itemView.findViewById(R.id.ll_container);
            commentLayout = itemView.findViewById(R.id.rl_comment_item_main_repair);
            commentText = itemView.findViewById(R.id.tv_comment_item_main_repair);
            detailText = itemView.findViewById(R.id.tv_detail_item_main_repair);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * onDetailClick fires on taps on the card container. onCommentClick fires only from the
     * comment text on status-4 orders whose evaluate flag is true. Both receive the position
     * captured at bind time.
     */
    public interface OnItemClickListener {
        void onDetailClick(int position);
        void onCommentClick(int position);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public void bindRepairOrder(RepairViewHolder holder, final int position) {
        FmJobListBean.OrderListBean orderListBean = orderList.get(position);
        // A null entry skips all binding, including spacing and click handlers.
        if (orderListBean != null) {
            // The top spacer shows only on the first card and the bottom spacer only on the last.
            // A single order is both, but the first branch wins, so it gets the top spacer and no
            // bottom spacer.
            if (position == 0) {
                holder.topSpace.setVisibility(View.VISIBLE);
                holder.bottomSpace.setVisibility(View.GONE);
            } else if (position == orderList.size() - 1) {
                holder.topSpace.setVisibility(View.GONE);
                holder.bottomSpace.setVisibility(View.VISIBLE);
            } else {
                holder.topSpace.setVisibility(View.GONE);
                holder.bottomSpace.setVisibility(View.GONE);
            }

            int orderStatus = orderListBean.getOrderStatus();
            // All three optional rows are reset to hidden before status and equipment checks, so a
            // holder recycled from a status-4 order does not keep showing time rows for an order
            // with another status.
            holder.arriveTimeLayout.setVisibility(View.GONE);
            holder.finishTimeLayout.setVisibility(View.GONE);
            holder.equipNameLayout.setVisibility(View.GONE);
            // Status 4 shows both the arrive row (from handleTime) and the finish row. Status 3
            // shows only the arrive row, and any other status leaves both hidden.
            switch (orderStatus) {
                case 4:
                    holder.arriveTimeLayout.setVisibility(View.VISIBLE);
                    holder.finishTimeLayout.setVisibility(View.VISIBLE);
                    holder.arriveTime.setText(TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", orderListBean.getHandleTime()));
                    holder.finishTime.setText(TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", orderListBean.getFinishTime()));
                    break;
                case 3:
                    holder.arriveTimeLayout.setVisibility(View.VISIBLE);
                    holder.arriveTime.setText(TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", orderListBean.getHandleTime()));
                    break;
                default:
                    break;
            }

            holder.orderType.setText(context.getString(R.string.fm_repair_order));
            // An empty or null plan end time clears the text instead of being formatted, so a
            // reused card does not keep the previous order's value.
            if (!TextUtils.isEmpty(orderListBean.getPlanEndTime())) {
                holder.planFinishTime.setText(TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", orderListBean.getPlanEndTime()));
            } else {
                holder.planFinishTime.setText("");
            }
            holder.orderNum.setText(orderListBean.getOrderCode());
            holder.reportLocation.setText(orderListBean.getRegionName());
            holder.locationDes.setText(orderListBean.getLocation());
            // The equipment row was hidden above, so it appears only when a non-empty equipment
            // code exists, and no else branch is needed.
            if (!TextUtils.isEmpty(orderListBean.getEquipmentCode())) {
                holder.equipNameLayout.setVisibility(View.VISIBLE);
                holder.equipName.setText(orderListBean.getEquipmentCode());
            }
            holder.reasonDetail.setText(orderListBean.getOrderTypeDetailName());
            holder.content.setText(orderListBean.getOrderContent());
            holder.reportTime.setText(TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", orderListBean.getCreateTime()));

            // Both conditions must hold: status 4 with evaluate false goes to the else branch and
            // shows the detail link instead of the comment area.
            if (orderListBean.getOrderStatus() == 4
                    && orderListBean.getEvaluate()) {//已完成
                holder.commentLayout.setVisibility(View.VISIBLE);//评论View可见
                holder.detailText.setVisibility(View.GONE);//详情不可见
                // The comment and container handlers are attached here only if a listener is
                // already registered when the card binds.
                if (listener != null) {
                    holder.commentText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onCommentClick(position);
                        }
                    });
                    holder.container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onDetailClick(position);
                        }
                    });
                }
            } else {//已完成未评论或待完成
                holder.commentLayout.setVisibility(View.GONE);//底部区域不可见
                holder.detailText.setVisibility(View.VISIBLE);//详情可见
                // This handler reads listener when the card is tapped, so a listener must be
                // registered before the user taps any card.
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onDetailClick(position);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero cards.
        return orderList != null ? orderList.size() : 0;
    }
}
