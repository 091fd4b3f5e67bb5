/*
 * Renders job charge rows that can be deleted. Each row's delete button opens a confirmation
 * dialog, and only on confirm is the row position reported to OnDeleteListener. summaryFlag is
 * read once from the CRM user when the adapter is built. It picks a breakdown layout (standard
 * labor, actual labor, material, purchasing service fee) or a default layout with one amount. All
 * amounts arrive as strings, are parsed with Double.parseDouble, and are shown with two decimals
 * and a ¥ prefix.
 */
package com.calsalia.property.business.jobcharge.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.jobcharge.bean.JobChargeInfo;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.text.DecimalFormat;
import java.util.List;

public class JobChargeAdapter extends BaseAdapter<JobChargeInfo> {
    private OnDeleteListener deleteListener;
    /**
     * Captured once in the constructor. A later change to the user's flag does not reach an
     * adapter that already exists.
     */
    private int summaryFlag;
    public JobChargeAdapter(Context context, List<JobChargeInfo> list, OnDeleteListener deleteListener) {
        super(context, list);
        this.deleteListener = deleteListener;
        //为1时显示分项费用明细
        summaryFlag = UserUtils.getInstance().getCrmUserBean().getSummaryFlag();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        JobChargeViewHolder holder;
        // A recycled row reuses the holder stored in its tag, so findViewById runs only once per
        // inflated view.
        if (convertView == null) {
            holder = new JobChargeViewHolder();
            convertView = mInflater.inflate(R.layout.item_job_charge_list, null);
            holder.bindViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (JobChargeViewHolder) convertView.getTag();
        }

        // "######0.00" always prints at least one integer digit and exactly two decimals. For
        // example, "12.5" becomes "12.50", "3" becomes "3.00", and 0.456 rounds to 0.46.
        DecimalFormat df = new DecimalFormat("######0.00");
        JobChargeInfo info = mList.get(position);
        if (info != null) {
            holder.projectName.setText(info.getCostName() + "  " + info.getStanName());
            if (TextUtils.isEmpty(info.getStanFormulaMemo()) == false) {
                holder.moneyAndNum.setText(info.getStanFormulaMemo());
            } else {
                holder.moneyAndNum.setText("其他");
            }

            // When stanFormula is "4" or "8", the unit price column shows count; otherwise it
            // shows stanPrice. parseDouble throws on null, empty or non-numeric text, so the
            // chosen field must hold a number.
            if("4".equals(info.getStanFormula()) || "8".equals(info.getStanFormula())){
                double unitPrice = Double.parseDouble(info.getCount());
                holder.unitPrice.setText("¥" + df.format(unitPrice));
            } else {
                double unitPrice = Double.parseDouble(info.getStanPrice());
                holder.unitPrice.setText("¥" + df.format(unitPrice));
            }
            // countX is parsed and formatted the same way, so "2" shows as "2.00".
            holder.number.setText(df.format(Double.parseDouble(info.getCountX())) + "");
        }
        if (summaryFlag == 1) {//分项费用
            holder.summaryLayout.setVisibility(View.VISIBLE);
            holder.defaultLayout.setVisibility(View.GONE);

            //标准人工费用 standardLaborCost没有说明为null
            String standardLaborCost = info.getStandardLaborCost();
            // Fallback order is standardLaborCost, then count, then "0", which keeps parseDouble
            // from receiving empty text.
            if (TextUtils.isEmpty(standardLaborCost)) {//若为空，则传递替代字段
                standardLaborCost = info.getCount();
            }
            if (TextUtils.isEmpty(standardLaborCost)) {//若还为空，则默认显示0
                standardLaborCost = "0";
            }
            // Example: standardLaborCost "" and count "150" display as ¥150.00.
            holder.standardLaborCost.setText("¥"+df.format(Double.parseDouble(standardLaborCost)));

            //实际人工费用 actualLaborCost没有说明为null
            String actualLaborCost = info.getActualLaborCost();
            // Fallback order is actualLaborCost, then realCount, then count, then "0". Example:
            // null, "" and "80.5" display as ¥80.50.
            if (TextUtils.isEmpty(actualLaborCost)) {//若为空，则传递替代字段realCount
                actualLaborCost = info.getRealCount();
                if (TextUtils.isEmpty(actualLaborCost)) {//若为空，则传递替代字段count
                    actualLaborCost = info.getCount();
                }
            }
            if (TextUtils.isEmpty(actualLaborCost)) {//若还为空，则默认显示0
                actualLaborCost = "0";
            }
            holder.actualLaborCost.setText("¥"+df.format(Double.parseDouble(actualLaborCost)));

            //物料费 materialFee没有说明为null
            String materialFee = info.getMaterialFee();
            // Material fee has no alternate field, so an empty value goes straight to "0".
            if (TextUtils.isEmpty(materialFee)) {//若为空，则默认显示0
                materialFee = "0";
            }
            holder.materialFee.setText("¥"+df.format(Double.parseDouble(materialFee)));

            //采购服务费 purchasingServiceFee没有说明为null
            String purchasingServiceFee = info.getPurchasingServiceFee();
            // Purchasing service fee likewise has no alternate field, so empty becomes "0" and
            // shows as ¥0.00.
            if (TextUtils.isEmpty(purchasingServiceFee)) {//若为空，则默认显示0
                purchasingServiceFee = "0";
            }
            holder.purchasingServiceFee.setText("¥"+df.format(Double.parseDouble(purchasingServiceFee)));
        } else {
            holder.defaultLayout.setVisibility(View.VISIBLE);
            holder.summaryLayout.setVisibility(View.GONE);
            //价格
            double smallMoney = Double.parseDouble(info.getCount());
            holder.smallMoney.setText("¥" + df.format(smallMoney));
        }
        // The listener is set again on every bind, so a recycled view reports the position of the
        // row it currently shows, not the one it was inflated for.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showConfirm(mContext, "确定要删除这项费用吗？",
                        new ColorDialog.OnPositiveListener() {
                            @Override
                            public void onClick(ColorDialog dialog) {
                                // Only the confirm button triggers this. Removing the item and
                                // refreshing the list are left to the listener, which must be
                                // non-null.
                                deleteListener.onDelete(position);
                            }
                        });
            }
        });
        return convertView;
    }

    public interface OnDeleteListener {
        /**
         * Receives the adapter position of the row whose deletion was confirmed.
         */
        void onDelete(int pos);
    }

    /**
     * Caches one row's views. Both the default and breakdown layouts exist in every row, and
     * getView toggles their visibility.
     */
    class JobChargeViewHolder {
        RelativeLayout summaryLayout;
        RelativeLayout defaultLayout;
        TextView projectName, moneyAndNum,smallMoney,deleteButton,unitPrice, number;
        //分项费用
        TextView standardLaborCost, actualLaborCost, materialFee, purchasingServiceFee;
        private void bindViews(View convertView) {
            projectName = (TextView) convertView.findViewById(R.id.item_job_charge_money_project);
            moneyAndNum = (TextView) convertView.findViewById(R.id.item_job_charge_money_and_num);
            smallMoney = (TextView) convertView.findViewById(R.id.item_job_charge_small);
            deleteButton = (TextView) convertView.findViewById(R.id.item_job_charge_delect);
            unitPrice = (TextView) convertView.findViewById(R.id.item_job_charge_unitprice);
            number = (TextView) convertView.findViewById(R.id.item_job_charge_number);
            defaultLayout = (RelativeLayout) convertView.findViewById(R.id.rl_not_rong_qiao);
            summaryLayout = (RelativeLayout) convertView.findViewById(R.id.rl_rong_qiao);
            standardLaborCost = (TextView) convertView.findViewById(R.id.tv_standard_labor_cost);
            actualLaborCost = (TextView) convertView.findViewById(R.id.tv_actual_labor_cost);
            materialFee = (TextView) convertView.findViewById(R.id.tv_material_fee);
            purchasingServiceFee = (TextView) convertView.findViewById(R.id.tv_purchasing_service_fee);
        }
    }
}
