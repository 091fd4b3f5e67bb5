/*
 * Drives the fee screens for stored job 9001, with charging and insurance switched on in the order
 * bean. The first test toggles the insurance rows and picks a fee through
 * JobSelectChargeProjectNewActivity. It then changes the count so the backend recomputes the
 * amount, adds the fee, and checks both the orderform/add request and the pay code screen. The
 * second test checks that 添加 with no fee picked leaves the list empty. Both open
 * JobChargeNewActivity with page argument 2 and take each new screen from the last started intent.
 */
package com.calsalia.property;

import com.taldabex.guanjia.HostTestSupport;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calsalia.property.business.jobdetail.bean.CrmJobIntentBean;
import com.calsalia.property.crm.activity.JobChargeNewActivity;
import com.calsalia.property.crm.activity.JobChargeQrCodeActivity;
import com.calsalia.property.crm.activity.JobSelectChargeProjectNewActivity;
import com.calsalia.property.crm.helper.CrmPageNavigator;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** A fee is picked from the community's price list, counted, and sent as an order form whose pay code is shown. */
public class JobChargeTest extends PropertyJobTest {

    @Test
    public void feeIsChargedByPayCode() throws Exception {
        final String add = "/qdp-common-app/api/json/orderform/add";
        CrmJobIntentBean job = order("9001");
        // These values are set on the bean rather than in the store, so only this screen sees an
        // insured order with 2 uses left.
        job.setChargeFlag(1);
        job.setIsInsurance(1);
        job.setInsuranceNum(2);
        CrmPageNavigator.openJobChargeNewFromPage(PropertyTestEnv.openDetail("9001"), job, 2);
        JobChargeNewActivity charge = next(JobChargeNewActivity.class);
        // an insured order asks 是/否: 是 shows the count of uses (1, up to the 2 left), 否 hides it again
        View uses = charge.findViewById(com.calsalia.property.R.id.ll_insurance_num);
        TextView used = charge.findViewById(com.calsalia.property.R.id.tv_use_num);
        // The uses row stays hidden until 是 is picked.
        assertEquals(View.GONE, uses.getVisibility());
        HostTestSupport.tap(charge.findViewById(com.calsalia.property.R.id.rbt_first));
        // One tap on up raises the count from 1 to 2, the uses left, which is why the text below
        // reads 2.
        HostTestSupport.tap(charge.findViewById(com.calsalia.property.R.id.tv_insurance_up));
        assertEquals(View.VISIBLE, uses.getVisibility());
        assertEquals("2", used.getText().toString());
        HostTestSupport.tap(charge.findViewById(com.calsalia.property.R.id.rbt_second));
        assertEquals(View.GONE, uses.getVisibility());

        HostTestSupport.tap(charge.findViewById(com.calsalia.property.R.id.activity_job_charge_list_one));
        JobSelectChargeProjectNewActivity pick = next(JobSelectChargeProjectNewActivity.class);
        final RecyclerView costs = pick.findViewById(com.calsalia.property.R.id.activity_job_select_charge_exPandlistview);
        // One category is expected. Each category row holds its own nested RecyclerView of items,
        // which loads separately and is waited for next.
        PropertyTestEnv.waitFor(() -> costs.getAdapter().getItemCount() == 1 && HostTestSupport.row(costs, "维修服务") != null);
        final RecyclerView items = HostTestSupport.row(costs, "维修服务").findViewById(com.calsalia.property.R.id.recyclerView);
        PropertyTestEnv.waitFor(() -> HostTestSupport.row(items, "更换水龙头") != null);
        // The tap goes to the item's name view, which picks the fee; the picker then finishes.
        HostTestSupport.tap(HostTestSupport.row(items, "更换水龙头").findViewById(com.calsalia.property.R.id.tv_item_charge_son_tvName));
        // Destroys the finished picker so the fee screen is in front again.
        closeFinished();

        final TextView fee = charge.findViewById(com.calsalia.property.R.id.activity_job_charge_money);
        // 35.00 is the picked item's amount at the default count.
        PropertyTestEnv.waitFor(() -> "35.00".contentEquals(fee.getText()));
        // two of them: the backend reckons the fee when the count field is left
        EditText count = charge.findViewById(com.calsalia.property.R.id.et_job_charge_num);
        HostTestSupport.tap(count);
        HostTestSupport.typeInto(count, "2");
        // the count is left: on a phone by the 完成 bar over the keyboard, which shows only with a keyboard (none here)
        count.clearFocus();
        // The wait covers the backend's recalculation after focus leaves the field: 2 × 35.00 =
        // 70.00.
        PropertyTestEnv.waitFor(() -> "70.00".contentEquals(fee.getText()));
        // 添加 puts the fee line into the list; the next button then sends the order form and opens
        // the pay code screen.
        HostTestSupport.tap(charge.findViewById(com.calsalia.property.R.id.tv_charge_new_add));
        HostTestSupport.tap(charge.findViewById(com.calsalia.property.R.id.btn_charge_new_next));

        JobChargeQrCodeActivity qr = next(JobChargeQrCodeActivity.class);
        final TextView money = qr.findViewById(com.calsalia.property.R.id.crm_scan_qrcode_payment_money);
        // The pay screen shows the same amount with a ¥ prefix, filled in asynchronously.
        PropertyTestEnv.waitFor(() -> "¥70.00".contentEquals(money.getText()));
        JSONObject sent = sentTo(add);
        assertEquals("9001", sent.getString("jobId"));
        // payAmount is sent as a two-decimal string, matching the screen's text.
        assertEquals("70.00", sent.getString("payAmount"));
        // A drawable on the image view shows that the pay code was rendered.
        assertNotNull(((ImageView) qr.findViewById(com.calsalia.property.R.id.qrcode_job_charge)).getDrawable());
    }

    @Test
    public void insuredAddWithoutFeeAsksForOne() throws Exception {
        CrmJobIntentBean job = order("9001");
        job.setChargeFlag(1);
        job.setIsInsurance(1);
        job.setInsuranceNum(2);
        CrmPageNavigator.openJobChargeNewFromPage(PropertyTestEnv.openDetail("9001"), job, 2);
        JobChargeNewActivity charge = next(JobChargeNewActivity.class);
        // 是 (insured), a count typed, 添加 before any fee was picked: the screen asks for a fee and adds nothing
        HostTestSupport.tap(charge.findViewById(com.calsalia.property.R.id.rbt_first));
        EditText count = charge.findViewById(com.calsalia.property.R.id.et_job_charge_num);
        HostTestSupport.tap(count);
        HostTestSupport.typeInto(count, "1");
        count.clearFocus();
        HostTestSupport.tap(charge.findViewById(com.calsalia.property.R.id.tv_charge_new_add));
        // The fee list's adapter is still empty, so nothing was added; the screen stays open for a
        // fee to be picked.
        assertEquals(0, ((android.widget.ListView) charge.findViewById(com.calsalia.property.R.id.activity_job_charge_listview)).getAdapter().getCount());
        assertFalse(charge.isFinishing());
    }
}
