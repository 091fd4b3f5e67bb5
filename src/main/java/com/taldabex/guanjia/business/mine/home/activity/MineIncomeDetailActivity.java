/*
 * Shows one income record that the launching Intent passes as a serialized MineIncomeListBean
 * under INCOME_DETIAL_KEY. onQdCreated reads the bean, initView binds the views, and getData
 * renders it in two passes. The first pass fills the header, time, amount and a review-status
 * block whose colours and texts depend on whether the record is audited, rejected or pending. The
 * second pass fills a collapsible list of the SKU orders behind the income. A tap on the order row
 * toggles that list, and isShowSkuOrder holds whether it is open.
 */
package com.taldabex.guanjia.business.mine.home.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.mine.home.adapter.MineIncomeSkuOrderAdapter;
import com.taldabex.guanjia.business.mine.home.bean.MineIncomeListBean;
import com.taldabex.guanjia.business.mine.home.bean.MineIncomeSkuOrderBean;
import com.taldabex.guanjia.business.mine.home.contract.GJMineIncomeDetailContract;
import com.taldabex.guanjia.framework.activity.GJTitleAbsBaseActivity;
import com.selvevio.uicomp.widget.noscrollview.MyListView;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;

import java.util.List;

/**
 * 收入明细详情
 */

public class MineIncomeDetailActivity extends GJTitleAbsBaseActivity implements View.OnClickListener,GJMineIncomeDetailContract.IView {


    /**
     * Key that the starter must use for the extra; a value of any type other than
     * MineIncomeListBean fails the cast in onQdCreated.
     */
    public static String INCOME_DETIAL_KEY = "IncomeBean";
    private MineIncomeListBean incomeBean;
    /**
     * 更新页面
     */
    private RefreshableScrollView scrollView;
    /**
     * 收入明细
     */
    private LinearLayout incomeLayoutLl;
    private TextView taskTypeNameTv;
    private TextView remindTv;
    private TextView taskDescTv;
    private TextView incomeTimeTv;
    private TextView incomeDescTv;
    private MyListView skuListView;
    private ImageView arrowImg;
    /**
     * Holds whether the order list is expanded; it starts false, so the first tap on the order row
     * shows the list.
     */
    private boolean isShowSkuOrder = false;
    private RelativeLayout checkSkuOrderRl;
    private TextView skuOrderTotalTv;
    private View lineView;
    private TextView moneyTv;
    private TextView moneyDescTv;

    @Override
    protected String getTitleText() {
        return getString(R.string.mine_income_detial_name);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.mine_activity_income_detial;
    }


    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // getSerializableExtra returns null when the key is absent; setIncomeDetialUI then leaves
        // every header view untouched.
        incomeBean = (MineIncomeListBean) getIntent().getSerializableExtra(INCOME_DETIAL_KEY);
    }

    @Override
    protected void initView() {
        scrollView = (RefreshableScrollView) findViewById(R.id.scroll_view);
        incomeLayoutLl = (LinearLayout)findViewById(R.id.income_layout_ll);
        taskTypeNameTv = (TextView)findViewById(R.id.task_type_name_tv);
        taskDescTv = (TextView)findViewById(R.id.task_desc_tv);
        incomeTimeTv = (TextView)findViewById(R.id.income_time_tv);
        moneyDescTv = (TextView)findViewById(R.id.money_desc_tv);
        moneyTv = (TextView)findViewById(R.id.money_tv);
        remindTv = (TextView)findViewById(R.id.remind_tv);
        incomeDescTv =(TextView)findViewById(R.id.income_desc_tv);
        skuListView = (MyListView)findViewById(R.id.sku_list_view);
        checkSkuOrderRl = (RelativeLayout)findViewById(R.id.check_sku_order_rl);
        skuOrderTotalTv = (TextView)findViewById(R.id.sku_order_total_tv);
        arrowImg = (ImageView)findViewById(R.id.arrow_img);
        lineView = findViewById(R.id.line_view);
    }

    /**
     * Relies on incomeBean from onQdCreated and on the views bound in initView being set before it
     * runs.
     */
    @Override
    protected void getData() {
        /**展示收入明细UI*/
        setIncomeDetialUI(incomeBean);
        /**展示sku商品订单产生的收入*/
        setSkuOrderUI(incomeBean);
    }

    /**
     * Shows the order row only for a non-null, non-empty list and hides it otherwise; with three
     * orders the label reads "订单明细(3)" and the adapter is built over that same list.
     */
    private void setSkuOrderUI(MineIncomeListBean incomeBean) {
        List<MineIncomeSkuOrderBean> skuOrderDtoList = incomeBean.getSkuOrderDtoList();
        if(skuOrderDtoList!= null && skuOrderDtoList.size()>0){
            checkSkuOrderRl.setVisibility(View.VISIBLE);
            int skuOrderTotal = skuOrderDtoList.size();
            skuOrderTotalTv.setText("订单明细("+skuOrderTotal+")");
            MineIncomeSkuOrderAdapter mineIncomeSkuOrderAdapter = new MineIncomeSkuOrderAdapter(mContext, skuOrderDtoList);
            skuListView.setAdapter(mineIncomeSkuOrderAdapter);
        }else{
            checkSkuOrderRl.setVisibility(View.GONE);
        }

    }

    public void setIncomeDetialUI(MineIncomeListBean incomeBean) {
        if (incomeBean != null) {
            String serviceName = incomeBean.getServiceType();
            String desc = incomeBean.getDesc();
            // Uses the fallback when either value is empty: a service type with an empty desc
            // still shows "其他收入" and hides the description line.
            if(TextUtils.isEmpty(serviceName) || TextUtils.isEmpty(desc)){
                taskTypeNameTv.setText("其他收入");
                taskDescTv.setVisibility(View.GONE);
            }else{
                taskDescTv.setVisibility(View.VISIBLE);
                taskTypeNameTv.setText(serviceName);
                taskDescTv.setText(desc);
            }
            incomeTimeTv.setText(incomeBean.getIncomeTime());
            // Audited is checked before rejected, so a bean that reports both is shown as audited;
            // anything that is neither falls through to the pending branch.
            if (incomeBean.isAudited()) {//已审核 c1 c3c3
                moneyTv.setTextColor(getResources().getColor(R.color.c1));
                moneyDescTv.setTextColor(getResources().getColor(R.color.c3));
                remindTv.setTextColor(getResources().getColor(R.color.c3));
                moneyDescTv.setText("已审核");
                remindTv.setText("钱已入账，可以提现了哦");
            } else if (incomeBean.isReject()) {//被驳回 c9c1c1
                moneyTv.setTextColor(getResources().getColor(R.color.c9));
                moneyDescTv.setTextColor(getResources().getColor(R.color.c1));
                remindTv.setTextColor(getResources().getColor(R.color.c1));
                moneyDescTv.setText("被驳回");
                // For rejected records the reminder line shows the server-side reason instead of a
                // fixed text.
                remindTv.setText(incomeBean.getReason());
            } else {//未审核 c9c9c3
                moneyTv.setTextColor(getResources().getColor(R.color.c9));
                moneyDescTv.setTextColor(getResources().getColor(R.color.c9));
                remindTv.setTextColor(getResources().getColor(R.color.c3));
                moneyDescTv.setText("未审核");
                remindTv.setText("莫着急，次月1日-10日完成审核");
            }
            // Whatever getIncomeAmount returns is joined after the ¥ sign by string concatenation.
            moneyTv.setText("¥"+incomeBean.getIncomeAmount());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void setListener() {
        // Only the order row is registered, which is why onClick handles a single view id.
        checkSkuOrderRl.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.check_sku_order_rl:
                // Each tap flips the flag and swaps three things together: the list and the
                // divider take opposite visibility, and the arrow points up while the list is
                // open.
                if (isShowSkuOrder) {
                    isShowSkuOrder = false;
                    skuListView.setVisibility(View.GONE);
                    lineView.setVisibility(View.VISIBLE);
                    arrowImg.setImageResource(R.drawable.mine_income_arrow_down_gray);
                } else {
                    isShowSkuOrder = true;
                    skuListView.setVisibility(View.VISIBLE);
                    lineView.setVisibility(View.GONE);
                    arrowImg.setImageResource(R.drawable.mine_income_arrow_up_gray);
                }
                break;
        }
    }
}
