/*
 * Binds each person attached to one room to a bill row showing name, masked phone, prestored
 * balance, bank-pay flag, debt total and customer type, and wires two buttons that open the
 * payment record or the bill detail screen. Both buttons pass an IntentBillBean built by
 * toBillBean from the row's person plus the room and region stored by setRoomAndRegion. Those
 * three fields are shared by every row and read only when a button is clicked, so setRoomAndRegion
 * has to run before any click, and the values current at click time are the ones sent.
 */
package com.taldabex.paylevyfee.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.qd.stat.QdStatistics;
import com.taldabex.paylevyfee.R;
import com.taldabex.paylevyfee.bean.IntentBillBean;
import com.taldabex.paylevyfee.bean.LevyfeesListBean;
import com.taldabex.paylevyfee.navigator.LevyFeesRoomNavigator;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

/**
 * 房屋下各客户的账单信息适配器
 */
public class RoomBillAdapter extends BaseAdapter<LevyfeesListBean.UrgedPayRoomVos.UrgedPayPersonVo> {

    private Context context;
    /**
     * Read in toBillBean for the room id, the name parts and the pay status; if it is still null,
     * any button click throws.
     */
    private LevyfeesListBean.UrgedPayRoomVos room;
    private String regionId;
    private String regionName;

    public RoomBillAdapter(Context context, List<LevyfeesListBean.UrgedPayRoomVos.UrgedPayPersonVo> dataList) {
        super(context, dataList);
        this.context = context;
    }

    /**
     * Only stores the values; rows already on screen use them on their next click, without needing
     * a rebind.
     */
    public void setRoomAndRegion(LevyfeesListBean.UrgedPayRoomVos room, String regionId, String regionName) {
        this.room = room;
        this.regionId = regionId;
        this.regionName = regionName;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.levyfees_item_bill_info, null);
            // A holder is created once per inflated row and reused whenever that view is recycled.
            convertView.setTag(new ViewHolder(convertView));
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        final LevyfeesListBean.UrgedPayRoomVos.UrgedPayPersonVo bill = getItem(position);
        // With a null item nothing is bound, so the row keeps whatever its recycled view last
        // showed.
        if (bill != null) {

            holder.roomOwner.setText(bill.getPersonName());
            String mobileNo = bill.getMobileNo();
            // Masking keeps the first three digits and everything from index 7 on, so
            // "13812345678" shows as "138****5678". A number shorter than 7 clears the phone text.
            if (!TextUtils.isEmpty(mobileNo) && mobileNo.length() >= 7) {
                String phoneStr =  mobileNo.substring(0, 3) + "****" + mobileNo.substring(7);
                holder.phoneNumber.setText(phoneStr);
            } else {
                holder.phoneNumber.setText("");
            }
            // Two decimals via String.format with the default locale, e.g. 12.5 becomes "¥12.50".
            holder.prestoreBalance.setText("¥" + String.format("%.2f", bill.getPrestoreAmount()));

            //是否支持银行代缴：0：否；其他：是
            holder.supportBank.setText(bill.getIsBankPay() == 0 ? "否" : "是");
            // Same formatting as the balance, e.g. 300 shows as "¥300.00".
            holder.arrearageTotal.setText("¥" + String.format("%.2f", bill.getDebtAmount()));

            //客户类型，为空时显示临时客户
            String customerType = "";
            if (TextUtils.isEmpty(bill.getLinkTypeName())) {
                customerType = "临时客户";
            } else {
                customerType = bill.getLinkTypeName();
            }

            holder.customerType.setText(customerType);
            // A new listener is set on every bind so a recycled row's button acts on the current
            // person; bill is final so the anonymous class can capture it.
            holder.paymentRecord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 统计事件:缴费记录点击
                    QdStatistics.INSTANCE.onEvent("event_BillingForRoom_PaymentRecordsClick","BillingForRoom_PaymentRecordsClick",null,null);

                    //缴费记录页面
                    LevyFeesRoomNavigator.toPaymentRecord(context, toBillBean(bill));
                }
            });

            holder.seeDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The bean is built at click time, so it reflects the room and region as they
                    // are then.
                    LevyFeesRoomNavigator.toBillDetail(context, toBillBean(bill));
                }
            });
        }
        return convertView;
    }

    @NonNull
    private IntentBillBean toBillBean(LevyfeesListBean.UrgedPayRoomVos.UrgedPayPersonVo bill) {
        // Person fields come from the row, room fields from the shared room, and region fields
        // from the setter.
        IntentBillBean intentBnill = new IntentBillBean();
        intentBnill.setMobileNo(bill.getMobileNo());
        intentBnill.setPersonId(bill.getPersonId());
        intentBnill.setPersonName(bill.getPersonName());
        intentBnill.setRoomId(room.getRoomId());
        // Joined with hyphens like the room list rows, e.g. building "A", unit "2", room "301"
        // gives "A-2-301".
        intentBnill.setRoomName(room.getBuildingName() + "-" + room.getUnit() + "-" + room.getRoomSign());
        intentBnill.setRoomSign(room.getRoomSign());
        intentBnill.setPayStatus(room.getPayStatus());
        intentBnill.setRegionId(regionId);
        intentBnill.setRegionName(regionName);
        return intentBnill;
    }

    public class ViewHolder {
        TextView customerType;
        TextView roomOwner;
        TextView phoneNumber;
        TextView prestoreBalance;
        TextView bankCustomer;
        TextView supportBank;
        TextView arrearageTotal;
        TextView seeDetail;
        Button paymentRecord;

        /**
         * Looks up every view once by id in the bill item layout.
         */
        public ViewHolder(View itemView) {
            customerType = itemView.findViewById(R.id.tv_customer_type);
            roomOwner = itemView.findViewById(R.id.tv_room_owner);
            phoneNumber = itemView.findViewById(R.id.tv_phone_number);
            prestoreBalance = itemView.findViewById(R.id.tv_prestore_balance);
            bankCustomer = itemView.findViewById(R.id.tv_bank_customer);
            supportBank = itemView.findViewById(R.id.tv_support_bank);
            arrearageTotal = itemView.findViewById(R.id.tv_arrearage_total);
            seeDetail = itemView.findViewById(R.id.btn_see_detail);
            paymentRecord = itemView.findViewById(R.id.btn_payment_record);

        }
    }

}
