/*
 * Builds the checkout screen in code and hands the work to PayPresenter. onCreate reads the extras
 * and asks for the pay channels, and onGreatPayViewList fills a single-choice list with their
 * names. Row positions follow the order of the beans received. The presenter reads the picked row
 * back through getCurrentPositon() when the pay button is tapped. Alipay and WeChat results are
 * routed back to the presenter by their request codes.
 */
package com.taldabex.guanjia.global.business.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.guanjia.global.business.pay.bean.TypeOrderBean;
import com.taldabex.guanjia.global.business.pay.presenter.PayPresenter;
import com.taldabex.guanjia.global.business.pay.view.IPayView;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The checkout: shows the amount ("total"), lists the pay channels the server offers for the order
 * ("orderCode") and business type ("businessType"), and pays with the one picked. The result comes
 * back from the pay model through onActivityResult.
 */
public class GJCheckStandActivity extends Activity implements IPayView {

    /**
     * Pay type codes. The same numbers match the channel types the server sends, and for Alipay
     * and WeChat they are also the request codes checked in onActivityResult.
     */
    public static final int PAY_POS = 21;
    public static final int PAY_ALIPAY = 31;
    public static final int PAY_WXPAY = 51;
    public static final int PAY_CLEAR_ACCOUNT = 111;

    private PayPresenter payPresenter;
    private ListView payListView;
    private ProgressDialog progressDialog;
    /**
     * Row of the picked channel: -1 before any tap and again after each new list.
     */
    private int currentPosition = -1;
    private String total;
    private String orderCode;

    /** Display name of a pay type code. */
    public static String getPayMentName(int paymentType) {
        // Any code other than the four constants, including 0, gives an empty name.
        switch (paymentType) {
            case PAY_POS:
                return "POS机支付";
            case PAY_ALIPAY:
                return "支付宝支付";
            case PAY_WXPAY:
                return "微信支付";
            case PAY_CLEAR_ACCOUNT:
                return "清帐";
            default:
                return "";
        }
    }

    /** Whether the pay type is paid online (Alipay, WeChat) rather than by card or clearing. */
    public static boolean isPayOnline(int paymentType) {
        return paymentType == PAY_ALIPAY || paymentType == PAY_WXPAY;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        total = getIntent().getStringExtra("total");
        orderCode = getIntent().getStringExtra("orderCode");
        // businessType is only passed on to the pay list request and is not kept in a field.
        String businessType = getIntent().getStringExtra("businessType");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView totalTv = new TextView(this);
        totalTv.setText("¥" + total);
        root.addView(totalTv);
        payListView = new ListView(this);
        payListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // A tap only records the row; nothing is paid until the button is pressed.
        payListView.setOnItemClickListener((parent, view, position, id) -> currentPosition = position);
        root.addView(payListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button payBtn = new Button(this);
        payBtn.setText("确认支付");
        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // total and orderCode are the extras read in onCreate. The channel comes from
                // getCurrentPositon(), which is -1 if no row was tapped.
                payPresenter.onPay(total, orderCode);
            }
        });
        root.addView(payBtn);
        setContentView(root);

        // Created after the views, so the list exists when the channel list comes back. The button
        // listener only reads payPresenter when it is clicked.
        payPresenter = new PayPresenter(this, this);
        // The answer arrives in onGreatPayViewList.
        payPresenter.getPayList(UserInfoUtil.getInstance().getUserMemberId(), businessType, orderCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The pay model starts Alipay with request code 31 and WeChat with 51, the type codes.
        if (requestCode == PAY_ALIPAY) {
            payPresenter.onAliPayForResult(requestCode, resultCode, data);
        } else if (requestCode == PAY_WXPAY) {
            payPresenter.onWxPayForResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void showLoading() {
        // One dialog is made on first use and reused for every loading phase.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        // Calling this before any showLoading does nothing.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showTost(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onGreatPayViewList(List<TypeOrderBean> mTypeOrderBeanList) {
        List<String> names = new ArrayList<>();
        for (TypeOrderBean bean : mTypeOrderBeanList) {
            // 0 is not a pay type code, so an unparsable type shows an empty row, and so does an
            // unknown number such as "99". For example, "31" shows 支付宝支付.
            int type = 0;
            try {
                type = Integer.parseInt(bean.getType());
            } catch (NumberFormatException e) {
                // a type the app does not know keeps an empty name
            }
            names.add(getPayMentName(type));
        }
        // Positions from the old list would now point at different channels.
        currentPosition = -1;
        // Rows keep the bean order, so a row position is also the index in mTypeOrderBeanList.
        payListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
    }

    @Override
    public int getCurrentPositon() {
        return currentPosition;
    }
}
