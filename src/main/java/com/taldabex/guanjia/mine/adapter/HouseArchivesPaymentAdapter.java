/*
 * Shows the payers of a room in arrears. Each row lists customer type, name, masked mobile number,
 * prepaid balance, bank payment support and debt, with buttons for payment history and a detail
 * web page. Callers must call setRoomInfo, setProjectId and setBuildingId before rows are tapped,
 * since the click handlers read those fields. inflateViewHolder makes a "no more data" footer for
 * view type 1 and a payment row otherwise, and bindPayer leaves the footer unbound.
 */
package com.taldabex.guanjia.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.qd.stat.QdStatistics;
import com.taldabex.guanjia.R;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.mine.bean.HouseArchivesPaymentBean;
import com.taldabex.paylevyfee.bean.IntentBillBean;
import com.selvevio.sdk.framework.adapter.GJBaseRecyclerViewAdapter;
import com.selvevio.sdk.framework.adapter.GJBaseRecyclerViewHolder;

public class HouseArchivesPaymentAdapter extends GJBaseRecyclerViewAdapter {

    private String regionName;
    /**
     * The one room behind every row; buildIntentBill reads its id, name parts and pay status, so
     * it must be set before the record button is tapped.
     */
    private HouseArchivesPaymentBean.UrgedPayRoomBean urgedPayRoom;
    private String projectId;
    private String buildingId;

    public HouseArchivesPaymentAdapter(Context context) {
        super(context);
    }

    public void setRoomInfo(HouseArchivesPaymentBean.UrgedPayRoomBean item,String regionName) {
        this.urgedPayRoom = item;
        this.regionName = regionName;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    @Override
    protected int getItemLayoutID() {
        return R.layout.levyfees_item_bill_info;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    protected void convert(GJBaseRecyclerViewHolder holder, int position) {
        bindPayer((BaseHolder) holder, position);
    }


    protected void bindPayer(BaseHolder baseHolder, final int position) {

        HouseArchivesPaymentBean.UrgedPayRoomBean.UrgedPayPeopleBean item = (HouseArchivesPaymentBean.UrgedPayRoomBean.UrgedPayPeopleBean) getItem(position);

        // The footer carries no data, so binding stops for it.
        if (!(baseHolder instanceof NoMoreDataHolder)) {
            final PaymentViewHolder holder = (PaymentViewHolder) baseHolder;
            final HouseArchivesPaymentBean.UrgedPayRoomBean.UrgedPayPeopleBean paymentResp =
                    (HouseArchivesPaymentBean.UrgedPayRoomBean.UrgedPayPeopleBean) mList.get(position);
            if (paymentResp != null) {
                holder.ownerText.setText(paymentResp.getPersonName());
                String phoneNo = paymentResp.getMobileNo();
                if (!TextUtils.isEmpty(phoneNo)) {
                    // Masks the middle four digits by keeping the first three and everything from
                    // index 7, e.g. "13800000000" becomes "138****0000". Any non-empty number
                    // shorter than 7 characters makes substring throw.
                    phoneNo = phoneNo.substring(0, 3) + "****"
                            + phoneNo.substring(7);
                    holder.phoneText.setText(phoneNo);
                } else {
                    holder.phoneText.setText("");
                }
                // %.2f formats to two decimals, e.g. a balance of 12.5 shows as "¥12.50"; the debt
                // below is formatted the same way.
                holder.prestoreText.setText("¥" + String.format("%.2f", paymentResp.getPrestoreAmount()));

                // An isBankPay of 0 shows "否" (no), and any other value shows "是" (yes).
                holder.supportBankText.setText(paymentResp.getIsBankPay() == 0 ? "否" : "是");
                holder.arrearageText.setText("¥" + String.format("%.2f", paymentResp.getDebtAmount()));
                // An empty link type name falls back to "临时客户" (temporary customer).
                String customerType = TextUtils.isEmpty(paymentResp.getLinkTypeName()) ?
                        "临时客户" : paymentResp.getLinkTypeName();
                holder.customerTypeText.setText(customerType);
                holder.recordButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        QdStatistics.INSTANCE.onEvent("event_BillingForRoom_PaymentRecordsClick", "BillingForRoom_PaymentRecordsClick",
                                null, null);

                        IntentBillBean intentBillBean = buildIntentBill(paymentResp);
                        PageNavigator.openLevyFeesBillHistory(mContext, intentBillBean);
                    }
                });
                // projectId and buildingId are read when the button is tapped, not when the row is
                // bound.
                holder.detailButtonText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PageNavigator.openFormattedWeb(mContext, projectId, buildingId, paymentResp.getPersonId());
                    }
                });

            }
        }


    }

    @NonNull
    private IntentBillBean buildIntentBill(HouseArchivesPaymentBean.UrgedPayRoomBean.UrgedPayPeopleBean paymentResp) {
        IntentBillBean intentBillBean = new IntentBillBean();
        intentBillBean.setMobileNo(paymentResp.getMobileNo());
        intentBillBean.setPersonId(paymentResp.getPersonId());
        intentBillBean.setPersonName(paymentResp.getPersonName());
        intentBillBean.setRoomId(urgedPayRoom.getRoomId());

        // Builds the room name as "building-unit-roomSign".
        intentBillBean.setRoomName(urgedPayRoom.getBuildingName() + "-" + urgedPayRoom.getUnit() + "-" + urgedPayRoom.getRoomSign());
        intentBillBean.setRoomSign(urgedPayRoom.getRoomSign());
        intentBillBean.setPayStatus(urgedPayRoom.getPayStatus());
        // Concatenating with "" makes a null regionName the text "null".
        intentBillBean.setRegionName(regionName + "");
        return intentBillBean;
    }

    public BaseHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View rootView;
        BaseHolder baseHolder = null;
        // view type 1 is the "no more data" footer
        if (1 == viewType) {
            rootView = LayoutInflater.from(mContext).inflate(
                    R.layout.task_no_more_data_layout, parent, false);
            baseHolder = new NoMoreDataHolder(rootView);
        } else {
            // Payment rows inflate against the list, as the footer does, so they keep their
            // layout's size (the list's width).
            rootView = mLayoutInflater.inflate(getItemLayoutID(), parent, false);
            baseHolder = new PaymentViewHolder(rootView);
        }
        return baseHolder;
    }

    /**
     * Common base type, so inflateViewHolder can return either row kind and bindPayer can tell
     * them apart with instanceof.
     */
    static class BaseHolder extends GJBaseRecyclerViewHolder {
        public BaseHolder(View itemView) {
            super(itemView);
        }
    }

    static class NoMoreDataHolder extends BaseHolder {

        NoMoreDataHolder(View v) {
            super(v);
        }
    }

    /**
     * Holds the payment row's views, found once per inflated row.
     */
    static class PaymentViewHolder extends BaseHolder {
        TextView customerTypeText, ownerText, phoneText, prestoreText, bankCustomerText,
                supportBankText, arrearageText, detailButtonText;
        Button recordButton;

        public PaymentViewHolder(View view) {
            super(view);
            customerTypeText = (TextView) view.findViewById(R.id.tv_customer_type);
            ownerText = (TextView) view.findViewById(R.id.tv_room_owner);
            phoneText = (TextView) view.findViewById(R.id.tv_phone_number);
            prestoreText = (TextView) view.findViewById(R.id.tv_prestore_balance);
            bankCustomerText = (TextView) view.findViewById(R.id.tv_bank_customer);
            supportBankText = (TextView) view.findViewById(R.id.tv_support_bank);
            arrearageText = (TextView) view.findViewById(R.id.tv_arrearage_total);
            detailButtonText = (TextView) view.findViewById(R.id.btn_see_detail);
            recordButton = (Button) view.findViewById(R.id.btn_payment_record);
        }
    }
}
