/*
 * Shows a member's rooms with their outstanding payments. getItemViewType reads each
 * ProprietorPaymentList's own viewType, and buildViewHolder turns VIEW_TYPE_END into a
 * NoMoreDataHolder over the no-more-data layout and any other value into a PaymentItemHolder.
 * bindItem fills only payment rows: the room, an arrears icon, this year's and earlier years' debt
 * when positive, and a history link. That link carries the room id and the mobile given at
 * construction to the payment records page. Both holder kinds share the PaymentHolder base so one
 * bindItem signature covers them.
 */
package com.taldabex.guanjia.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.mine.bean.ProprietorPaymentRecordIntentBillBean;
import com.taldabex.guanjia.mine.bean.ProprietorPaymentResponse;
import com.selvevio.sdk.framework.adapter.GJBaseRecyclerViewAdapter;
import com.selvevio.sdk.framework.adapter.GJBaseRecyclerViewHolder;

/**
 * 业主缴费信息adapter
 */
public class ProprietorPaymentAdapter extends GJBaseRecyclerViewAdapter {

    /**
     * Passed into every history click; it stays null when the one-argument constructor is used.
     */
    private String memberMobile;

    public ProprietorPaymentAdapter(Context context) {
        super(context);
    }

    public ProprietorPaymentAdapter(Context context, String mobile) {
        super(context);
        this.memberMobile = mobile;
    }

    /**
     * Value of getViewType that marks the closing no-more-data row; any other value builds a
     * payment row.
     */
    public static final int VIEW_TYPE_END = 1;// 没有更多的View

    @Override
    public int getItemViewType(int position) {
        // The view type comes from the bean itself, so whoever fills the list decides which item
        // becomes the end row; every element of mList must be a ProprietorPaymentList or this cast
        // fails.
        return ((ProprietorPaymentResponse.ProprietorPaymentList) mList.get(position)).getViewType();
    }


    @Override
    protected int getItemLayoutID() {
        return R.layout.item_proprietor_payment;
    }

    @Override
    protected void convert(GJBaseRecyclerViewHolder holder, int position) {

        bindItem((PaymentHolder) holder, position);
    }

    protected void bindItem(PaymentHolder holder, int position) {

        final ProprietorPaymentResponse.ProprietorPaymentList paymentBean = (ProprietorPaymentResponse.ProprietorPaymentList) getItem(position);

        // The end row has nothing to bind, so this returns before the cast to PaymentItemHolder,
        // which would fail for it.
        if (holder instanceof NoMoreDataHolder) {
            return;
        }

        PaymentItemHolder itemHolder = (PaymentItemHolder) holder;

        if (paymentBean != null) {
            itemHolder.houseText.setText(paymentBean.getRoomSign());
            // The arrears icon shows only when proprietorPaymentArrearage is exactly 1.
            itemHolder.arrearIcon.setVisibility(paymentBean.getProprietorPaymentArrearage() == 1 ? View.VISIBLE : View.GONE);

            // The double getters decide visibility while the string getters supply the displayed
            // amounts. With this year at 0 and earlier years at 120.5, the info block shows, the
            // current-year line is hidden and cleared, and the past line reads ￥ followed by the
            // earlier-year string. With both at 0 or below, the whole block is hidden.
            if (paymentBean.getThisYearDebtAmountDouble() > 0 || paymentBean.getFormerYearDebtAmountDouble() > 0) {
                itemHolder.infoLayout.setVisibility(View.VISIBLE);

                if (paymentBean.getThisYearDebtAmountDouble() > 0) {
                    itemHolder.currentMoneyLayout.setVisibility(View.VISIBLE);
                    itemHolder.currentMoneyText.setText("￥" + paymentBean.getThisYearDebtAmount());
                } else {
                    itemHolder.currentMoneyLayout.setVisibility(View.GONE);
                    itemHolder.currentMoneyText.setText("");
                }

                if (paymentBean.getFormerYearDebtAmountDouble() > 0) {
                    itemHolder.pastMoneyLayout.setVisibility(View.VISIBLE);
                    itemHolder.pastMoneyText.setText("￥" + paymentBean.getFormerYearDebtAmount());
                } else {
                    itemHolder.pastMoneyLayout.setVisibility(View.GONE);
                    itemHolder.pastMoneyText.setText("");
                }
            } else {
                itemHolder.infoLayout.setVisibility(View.GONE);
            }

            itemHolder.infoLine.setVisibility(View.VISIBLE);
            itemHolder.historyLayout.setVisibility(View.VISIBLE);
            // A new listener is set on each bind, replacing the one from the holder's previous
            // bean; paymentBean is final, so a click uses the room id of the bean bound here, with
            // memberMobile read at click time.
            itemHolder.historyText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    ProprietorPaymentRecordIntentBillBean intentBill = new ProprietorPaymentRecordIntentBillBean();
                    intentBill.setRoomId(paymentBean.getRoomId());
                    intentBill.setMemberMobile(memberMobile);
                    PageNavigator.openProprietorPaymentRecords(mContext, intentBill);
                }
            });

        } else {
            // A null bean resets every part of the row to hidden or blank, so a reused holder
            // shows nothing from its earlier room.
            itemHolder.houseText.setText("");
            itemHolder.arrearIcon.setVisibility(View.GONE);
            itemHolder.currentMoneyLayout.setVisibility(View.GONE);
            itemHolder.infoLayout.setVisibility(View.GONE);
            itemHolder.currentMoneyText.setText("");
            itemHolder.pastMoneyLayout.setVisibility(View.GONE);
            itemHolder.pastMoneyText.setText("");
            itemHolder.infoLine.setVisibility(View.GONE);
            itemHolder.historyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    /**
     * viewType is the value getItemViewType returned for the position, so it picks the layout and
     * holder class that bindItem later tells apart.
     */
    public PaymentHolder buildViewHolder(ViewGroup parent, int viewType) {
        PaymentHolder holder = null;
        switch (viewType) {
            case VIEW_TYPE_END:
                // 没有更多
                View endView = LayoutInflater.from(mContext).inflate(
                        R.layout.task_no_more_data_layout, parent, false);
                holder = new NoMoreDataHolder(endView);
                break;
            default:
                // Payment rows inflate against the list, as the end row does, so they keep their
                // layout's size (the list's width).
                View view = mLayoutInflater.inflate(getItemLayoutID(), parent, false);
                holder = new PaymentItemHolder(view);
                break;
        }
        return holder;
    }


    /**
     * Marker holder for the end row; bindItem recognises it by type and leaves its inflated layout
     * untouched.
     */
    static class NoMoreDataHolder extends PaymentHolder{

        NoMoreDataHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the payment row's views, found once in the constructor through itemView so each bind
     * avoids lookups.
     */
    static class PaymentItemHolder extends PaymentHolder{
        private TextView houseText;
        private ImageView arrearIcon;
        private TextView currentMoneyText;
        private LinearLayout currentMoneyLayout;
        private TextView pastMoneyText;
        private LinearLayout pastMoneyLayout;
        private LinearLayout infoLayout;
        private View infoLine;
        private RelativeLayout historyLayout;
        private TextView historyText;


        public PaymentItemHolder(View itemView) {
            super(itemView);

            houseText = (TextView) itemView.findViewById(R.id.item_payment_house);
            arrearIcon = (ImageView) itemView.findViewById(R.id.item_payment_arrear);

            currentMoneyText = (TextView) itemView.findViewById(R.id.item_payment_info_current_money);
            currentMoneyLayout = (LinearLayout) itemView.findViewById(R.id.item_payment_info_current_ly);

            pastMoneyText = (TextView) itemView.findViewById(R.id.item_payment_info_past_money);
            pastMoneyLayout = (LinearLayout) itemView.findViewById(R.id.item_payment_info_past_ly);

            infoLayout = (LinearLayout) itemView.findViewById(R.id.item_payment_info_ly);
            infoLine = itemView.findViewById(R.id.item_payment_info_line);
            historyLayout = (RelativeLayout) itemView.findViewById(R.id.ll_item_payment_history);
            historyText = (TextView) itemView.findViewById(R.id.item_payment_history);
        }
    }

    static class PaymentHolder extends GJBaseRecyclerViewHolder{
        public PaymentHolder(View itemView) {
            super(itemView);
        }
    }

}
