/*
 * Shows the pending bills on two tabs, property-fee bills and APP bills, and lets the user pay off
 * the APP balance. getData asks the presenter for both lists at start. A pull on the shared scroll
 * view reloads only the list chosen by billType. The presenter answers through the IView setters
 * below, which fill the amounts, the lists, the payment number and the amount due. The clear
 * button opens the checkout page with CLEAR_BLIL_CODE. onActivityResult then opens a success page
 * on code "200" and closes this screen.
 */
package com.taldabex.guanjia.business.mine.money.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.mine.money.adapter.MoneyClearAPPBillListAdapter;
import com.taldabex.guanjia.business.mine.money.adapter.MoneyClearBillListAdapter;
import com.taldabex.guanjia.business.mine.money.bean.ClearBillBean;
import com.taldabex.guanjia.business.mine.money.bean.MoneyPropertyBillBean;
import com.taldabex.guanjia.business.mine.money.bean.PayResultBean;
import com.taldabex.guanjia.business.mine.money.contract.GJMoneyWillClearBillContract;
import com.taldabex.guanjia.business.mine.money.presenter.GJMoneyWillClearBillPresenter;
import com.taldabex.guanjia.framework.activity.GJTitleAbsBaseActivity;
import com.taldabex.guanjia.global.business.pay.GJCheckStandActivity;
import com.taldabex.guanjia.global.func.pagectrl.PageManager;
import com.selvevio.uicomp.widget.noscrollview.MyListView;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;

import java.util.List;

/**
 * 待清账单页面
 */
public class GJMoneyWillClearBillActivity extends GJTitleAbsBaseActivity implements View.OnClickListener, GJMoneyWillClearBillContract.IView {

    /**
     * 物业费账单
     */
    public static String PROPERTY_TYPE = "1";

    /**
     * APP账单
     */
    public static String APP_TYPE = "2";

    /**
     * 清算请求code
     */
    private final int CLEAR_BLIL_CODE = 1;

    /**
     * 账单类型
     */
    private String billType = PROPERTY_TYPE;

    //物业费账单条目
    private RelativeLayout propertyRl;

    //app账单条目
    private RelativeLayout appRl;

    //物业类型文字
    private TextView propertyMoneyFlagTv;

    //app类型文字
    private TextView appMoneyFlagTv;

    //类别选择器底部横线
    private View checkLineProperty, checkLineApp;

    //物业类型账单
    private MoneyClearBillListAdapter propertyBillAdapter;

    //APP账单
    private MoneyClearAPPBillListAdapter appBillListAdapter;

    //物业类型数据
    private MyListView propertyListView;

    //APP类型数据
    private MyListView appListView;

    //金额显示
    private TextView propertyAmountTv, appAmuontTv;

    //订单号
    private String paymentNo;

    //需要清算的金额
    private String needClearAmount = "0";

    //清算入口
    private Button clearBillBtn;

    /**
     * 待清账单数据层
     */
    private GJMoneyWillClearBillPresenter presenter;

    /**
     * 账单底部提示语
     */
    private TextView typeHolderTv;

    //可上下拉刷新的滚动容器
    private RefreshableScrollView propertyDetailScrollView;

    @Override
    protected String getTitleText() {
        return getString(R.string.mine_money_will_clear_title_name);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.mine_money_activity_will_clear_bill;
    }

    /**
     * The presenter is built with this activity as its view, so its results come back through the
     * set/update/notify methods below, and onDestroy releases it.
     */
    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        //实例化数据层接口
        presenter = new GJMoneyWillClearBillPresenter(this);
    }

    @Override
    protected void initView() {
        propertyDetailScrollView = (RefreshableScrollView) findViewById(R.id.property_detail_scroll_view);
        //支持上下拉
        propertyDetailScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        propertyAmountTv = (TextView) findViewById(R.id.property_amount_tv);
        appAmuontTv = (TextView) findViewById(R.id.app_amuont_tv);
        propertyRl = (RelativeLayout) findViewById(R.id.property_rl);
        appRl = (RelativeLayout) findViewById(R.id.app_rl);
        typeHolderTv = (TextView) findViewById(R.id.type_holder_tv);
        propertyMoneyFlagTv = (TextView) findViewById(R.id.property_money_flag_tv);
        appMoneyFlagTv = (TextView) findViewById(R.id.app_money_flag_tv);
        appListView = (MyListView) findViewById(R.id.app_list_view);
        propertyListView = (MyListView) findViewById(R.id.property_list_view);
        checkLineProperty = findViewById(R.id.check_line_property);
        checkLineApp = findViewById(R.id.check_line_app);
        clearBillBtn = (Button) findViewById(R.id.clear_bill_btn);
    }

    @Override
    protected void setListener() {
        propertyRl.setOnClickListener(this);
        appRl.setOnClickListener(this);
        clearBillBtn.setOnClickListener(this);

        //支持上下拉
        propertyDetailScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // billType picks which list reloads on pull-down: it calls
                // getPropertyClearBillList or getAPPClearBillList with flags (true, false).
                if (PROPERTY_TYPE.equals(billType)) {
                    presenter.getPropertyClearBillList(true, false);
                } else {
                    presenter.getAPPClearBillList(true, false);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // On pull-up the same choice is made, with flags (false, true).
                if (PROPERTY_TYPE.equals(billType)) {
                    presenter.getPropertyClearBillList(false, true);
                } else {
                    presenter.getAPPClearBillList(false, true);
                }
            }
        });

        /**
         * APP账单单项点击事件
         */
        appListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is read back from the list's own adapter as a ClearBillBean, and only
                // its check date goes to the bill detail page. The property list has no item
                // listener, so its rows open nothing.
                ClearBillBean clearBillBean = (ClearBillBean) (parent.getAdapter()).getItem(position);
                PageManager.getInstance().start2MoneyBillDeatilActivity(mContext, clearBillBean.getCheckDate());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //物业类型
            case R.id.property_rl:
                // On the property tab the clear button is always hidden, whatever needClearAmount
                // holds.
                billType = PROPERTY_TYPE;
                appListView.setVisibility(View.GONE);
                propertyListView.setVisibility(View.VISIBLE);
                typeHolderTv.setVisibility(View.VISIBLE);
                checkLineProperty.setVisibility(View.VISIBLE);
                checkLineApp.setVisibility(View.GONE);
                //清算按钮隐藏处理
                clearBillBtn.setVisibility(View.GONE);
                changeTextViewColor(R.color.c2, R.color.c2_a50);
                break;
            //APP类型
            case R.id.app_rl:
                billType = APP_TYPE;
                appListView.setVisibility(View.VISIBLE);
                propertyListView.setVisibility(View.GONE);
                typeHolderTv.setVisibility(View.GONE);
                checkLineProperty.setVisibility(View.GONE);
                checkLineApp.setVisibility(View.VISIBLE);
                // On the APP tab the button shows only if the stored amount is positive, so
                // switching tabs is when its visibility is worked out again.
                checkClearBtn();
                changeTextViewColor(R.color.c2_a50, R.color.c2);
                break;
            case R.id.clear_bill_btn:
                // The payment number and amount are the last ones given by setBillOrderAndAmount.
                // The checkout result comes back to onActivityResult under this request code.
                PageManager.getInstance().start2ClearBillCheckStand(this, paymentNo, needClearAmount, CLEAR_BLIL_CODE);
                break;

            default:
                break;
        }
    }

    /**
     * 设置清算入口是否显示
     */
    private void checkClearBtn() {
        // A value of "12.50" parses to 12.5 and shows the button, while "0" or "-3" hides it. A
        // non-numeric string throws NumberFormatException, and a null string throws
        // NullPointerException.
        Double clearAmount = Double.valueOf(needClearAmount);
        if (null != clearAmount && clearAmount > 0) {
            clearBillBtn.setVisibility(View.VISIBLE);
        } else {
            clearBillBtn.setVisibility(View.GONE);
        }
    }

    @Override
    protected void getData() {
        // Both lists load at start, so either tab has data before it is opened. The property list
        // uses the pull-down flags, and the APP list uses (false, false).
        presenter.getPropertyClearBillList(true, false);

        //初始化的时候获取APP账单数据
        presenter.getAPPClearBillList(false, false);
    }

    @Override
    public void setPropertyAmount(String propertyAmount) {
        propertyAmountTv.setText(propertyAmount);
    }

    @Override
    public void setAppAmount(String appAmount) {
        appAmuontTv.setText(appAmount);
    }

    @Override
    public void stopRefresh() {
        // One scroll view holds both tabs, so this single call ends the refresh indicator for
        // either list.
        propertyDetailScrollView.onRefreshComplete();
    }

    @Override
    public void updatePropertyBillView(List<MoneyPropertyBillBean> propertyBillList) {
        // The adapter is made and bound only on the first call, with the list given then. On later
        // calls the argument is not read, and the adapter only redraws the list it already holds.
        if (null == propertyBillAdapter) {
            propertyBillAdapter = new MoneyClearBillListAdapter(mContext);
            //物业费加载进来
            propertyBillAdapter.setList(propertyBillList);
            propertyListView.setAdapter(propertyBillAdapter);
        } else {
            propertyBillAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateAppBillView(List<ClearBillBean> appBillList) {
        // Same pattern as the property list: the first list given is bound, and later calls only
        // call notifyDataSetChanged.
        if (null == appBillListAdapter) {
            appBillListAdapter = new MoneyClearAPPBillListAdapter(mContext);
            appBillListAdapter.setList(appBillList);
            appListView.setAdapter(appBillListAdapter);
        } else {
            appBillListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The first color goes to the property label and amount, the second to the APP label and
     * amount. The active tab gets c2 and the other gets c2_a50.
     */
    private void changeTextViewColor(int propertyColor, int appColor) {
        propertyMoneyFlagTv.setTextColor(mContext.getResources().getColor(propertyColor));
        propertyAmountTv.setTextColor(mContext.getResources().getColor(propertyColor));
        appMoneyFlagTv.setTextColor(mContext.getResources().getColor(appColor));
        appAmuontTv.setTextColor(mContext.getResources().getColor(appColor));
    }

    @Override
    public void notifyPropertyBillList() {
        // The null check covers a notify that arrives before the first update has built the
        // adapter; in that case nothing happens.
        if (null != propertyBillAdapter) {
            propertyBillAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void notifyAppBillList() {
        if (null != appBillListAdapter) {
            appBillListAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public void setBillOrderAndAmount(String paymentNo, String needClearAmount) {
        // These values are only stored. The clear button's visibility is not updated here but the
        // next time the APP tab is tapped.
        this.paymentNo = paymentNo;
        this.needClearAmount = needClearAmount;
    }

    /**
     * 清算重定向
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //清算返回
        if (CLEAR_BLIL_CODE == requestCode && Activity.RESULT_OK == resultCode) {
            // The checkout sends its outcome as a JSON string in the "jsonData" extra, which
            // fastjson maps onto PayResultBean.
            String resultJson = data.getStringExtra("jsonData");
            PayResultBean payResultBean = JSON.parseObject(resultJson, PayResultBean.class);
            // Only code "200" opens the success page, with the amount sent to checkout, the
            // returned order code, and an online flag taken from the pay type. For any other code
            // no page opens, but this screen still finishes after the OK result.
            if (payResultBean.getCode().equals("200")) {
                boolean isOnline = GJCheckStandActivity.isPayOnline(payResultBean.getPayType());
                PageManager.getInstance().start2MoneySuccessActivity(this, needClearAmount, payResultBean.getOrderCode(), isOnline);
            }
            //清算成功页支付成功回调界面
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the base class tears down the activity.
        presenter.onDestroy();
        super.onDestroy();
    }
}
