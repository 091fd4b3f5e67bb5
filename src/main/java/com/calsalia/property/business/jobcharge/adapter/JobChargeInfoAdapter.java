/*
 * Renders job charge rows read-only, with the same field logic as JobChargeAdapter but without a
 * delete button. summaryFlag, read once from the CRM user at construction, picks either a
 * breakdown layout (standard labor, actual labor, material, purchasing service fee) or a default
 * layout with one amount. Amount strings are parsed with Double.parseDouble and shown with two
 * decimals and a ¥ prefix.
 */
package com.calsalia.property.business.jobcharge.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.jobcharge.bean.JobChargeInfo;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.text.DecimalFormat;
import java.util.List;

public class JobChargeInfoAdapter extends BaseAdapter<JobChargeInfo> {
    /**
     * Fixed at construction. The CRM user bean must be available then, or the constructor throws.
     */
    private int summaryFlag;
    public JobChargeInfoAdapter(Context context, List<JobChargeInfo> list) {
        super(context, list);
        //为1时显示分项费用明细
        summaryFlag = UserUtils.getInstance().getCrmUserBean().getSummaryFlag();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        JobChargeInfoViewHolder holder;
        // Holder recycling: views are looked up once per inflated row and reused through the tag.
        if (convertView == null) {
            holder = new JobChargeInfoViewHolder();
            convertView = mInflater.inflate(R.layout.item_job_charge_info_list, null);
            holder.bindViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (JobChargeInfoViewHolder) convertView.getTag();
        }

        // "######0.00" always gives two decimals. For example, "7" shows as 7.00 and "12.345" as
        // 12.34 under the default half-even rounding.
        DecimalFormat df = new DecimalFormat("######0.00");
        JobChargeInfo info = mList.get(position);
        if (info != null) {
            holder.projectName.setText(info.getCostName() + "  " + info.getStanName());
            if (TextUtils.isEmpty(info.getStanFormulaMemo()) == false) {
                holder.moneyAndNum.setText(info.getStanFormulaMemo());
            } else {
                holder.moneyAndNum.setText("其他");
            }

            // For stanFormula "4" or "8", the unit price shows count; otherwise it shows
            // stanPrice. Both must be numeric text, or parseDouble throws.
            if("4".equals(info.getStanFormula()) || "8".equals(info.getStanFormula())){
                double unitPrice = Double.parseDouble(info.getCount());
                holder.unitPrice.setText("¥"+df.format(unitPrice));
            } else {
                double unitPrice = Double.parseDouble(info.getStanPrice());
                holder.unitPrice.setText("¥"+df.format(unitPrice));
            }
            // countX "3" shows as 3.00.
            holder.number.setText(df.format(Double.parseDouble(info.getCountX())) + "");
        }

        if (summaryFlag == 1) {//分项费用
            holder.summaryLayout.setVisibility(View.VISIBLE);
            holder.defaultLayout.setVisibility(View.GONE);

            //标准人工费用 standardLaborCost没有说明为null
            String standardLaborCost = info.getStandardLaborCost();
            // Fallback order is standardLaborCost, then count, then "0". Example: "" and "150"
            // show ¥150.00.
            if (TextUtils.isEmpty(standardLaborCost)) {//若为空，则传递替代字段
                standardLaborCost = info.getCount();
            }
            if (TextUtils.isEmpty(standardLaborCost)) {//若还为空，则默认显示0
                standardLaborCost = "0";
            }
            holder.standardLaborCost.setText("¥"+df.format(Double.parseDouble(standardLaborCost)));

            //实际人工费用 actualLaborCost没有说明为null
            String actualLaborCost = info.getActualLaborCost();
            // Fallback order is actualLaborCost, then realCount, then count, then "0". Example:
            // null, "" and "80.5" show ¥80.50.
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
            // No alternate field exists, so an empty material fee becomes "0".
            if (TextUtils.isEmpty(materialFee)) {//若为空，则默认显示0
                materialFee = "0";
            }
            holder.materialFee.setText("¥"+df.format(Double.parseDouble(materialFee)));

            //采购服务费 purchasingServiceFee没有说明为null
            String purchasingServiceFee = info.getPurchasingServiceFee();
            // An empty purchasing service fee also becomes "0" and shows as ¥0.00.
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
        return convertView;
    }

    /**
     * Uses LinearLayout containers from item_job_charge_info_list. Both layouts are always bound,
     * and getView chooses which is visible.
     */
    class JobChargeInfoViewHolder {
        LinearLayout summaryLayout;
        LinearLayout defaultLayout;
        TextView projectName, moneyAndNum,smallMoney,unitPrice, number;
        //分项费用
        TextView standardLaborCost, actualLaborCost, materialFee, purchasingServiceFee;
        private void bindViews(View convertView) {
            projectName = (TextView) convertView.findViewById(R.id.item_job_charge_money_project);
            moneyAndNum = (TextView) convertView.findViewById(R.id.item_job_charge_money_and_num);
            smallMoney = (TextView) convertView.findViewById(R.id.item_job_charge_small);
            unitPrice = (TextView) convertView.findViewById(R.id.item_job_charge_unitprice);
            number = (TextView) convertView.findViewById(R.id.item_job_charge_number);

            defaultLayout = (LinearLayout) convertView.findViewById(R.id.ll_not_rong_qiao);
            summaryLayout = (LinearLayout) convertView.findViewById(R.id.ll_rong_qiao);

            standardLaborCost = (TextView) convertView.findViewById(R.id.tv_standard_labor_cost);
            actualLaborCost = (TextView) convertView.findViewById(R.id.tv_actual_labor_cost);
            materialFee = (TextView) convertView.findViewById(R.id.tv_material_fee);
            purchasingServiceFee = (TextView) convertView.findViewById(R.id.tv_purchasing_service_fee);
        }
    }
}
