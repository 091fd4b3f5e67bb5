/*
 * Shows the charge items of a paid CRM work order with their total, and lets the user edit them or
 * go on to payment. Items come from a server request, or from an order-form detail passed in the
 * intent when the page is opened from the completed-job page. Either way they are converted,
 * written to ChargeCache and then reloaded from that cache into mPayList, which the list adapter
 * shares. The order-form status decides whether editing and the next step are enabled, and an
 * event from the edit page triggers another reload from the cache.
 */
package com.calsalia.property.crm.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.R;
import com.calsalia.property.business.jobcharge.adapter.JobChargeInfoAdapter;
import com.calsalia.property.business.jobcharge.bean.JobChargeInfo;
import com.calsalia.property.business.jobdetail.bean.CrmJobIntentBean;
import com.calsalia.property.cache.files.ChargeCache;
import com.calsalia.property.crm.bean.CrmJobChargeOrderBean;
import com.calsalia.property.crm.bean.CrmOrderformDetailBean;
import com.calsalia.property.crm.helper.CrmPageNavigator;
import com.calsalia.property.crm.helper.JobChargeConverter;
import com.calsalia.property.crm.service.CrmRequests;
import com.calsalia.property.framwork.utils.UserPrefs;
import com.taldabex.image.widget.noscrollview.MyListView;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 *  crm费用收取
 */
public class JobChargeNewInfoActivity extends QdBaseActivity implements View.OnClickListener {
    /**
     * 传入参数 Key
     */
    public static final String INTENT_DATA = "jobchargedata";
    public static final String INTENT_ORDER_FORM_DETAIL = "crmOrderformDetailBean";
    /**
     * When true, the detail passed under INTENT_ORDER_FORM_DETAIL is used instead of requesting
     * one from the server.
     */
    public static final String INTENT_FROM_OVERJOB = "isFromOverJobPage";
    public static final String TAG = "JobChargeNewActivity";

    /**
     * Shared with mChargeInfoAdapter by reference and only ever cleared and refilled in place, so
     * the adapter sees the current rows after notifyDataSetChanged.
     */
    private ArrayList<JobChargeInfo> mPayList = new ArrayList<>();
    private TextView mTextAllMoney;
    private Button mBtnNext;
    private JobChargeInfoAdapter mChargeInfoAdapter;
    private MyListView mListView;
    /**
     * Pattern ######0.00 keeps at least one integer digit and exactly two decimals, e.g. 3 becomes
     * "3.00" and 12.5 becomes "12.50".
     */
    private DecimalFormat df;

    /** 工单对象 */
    private CrmJobIntentBean mCrmJobIntentBean;

    /** 工单收费单详情 对象 */
    private CrmOrderformDetailBean mOrderformDetailBean;

    /** 最新工单收费单状态 */
    private int mOrderformStatus;
    // 是否是从已完工页面过来的
    private boolean mIsFromOverJobPage;

    private String mJobId;
    private String mOrganId = "";
    private String mUserId = "";

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_job_charge_info_new);
        // The job bean extra is required, because getJobId is called on it right away.
        mCrmJobIntentBean = getIntent().getParcelableExtra(INTENT_DATA);
        mOrderformDetailBean = getIntent().getParcelableExtra(INTENT_ORDER_FORM_DETAIL);
        mIsFromOverJobPage = getIntent().getBooleanExtra(INTENT_FROM_OVERJOB, false);
        mJobId = mCrmJobIntentBean.getJobId();
        mOrganId = UserPrefs.getCrmOrganId();
        mUserId = UserUtils.getInstance().getCrmUserId();
        df = new DecimalFormat("######0.00");
    }

    @Override
    protected void initView() {
        initTitleView(getString(R.string.crm_view_charge_project));
        mTextAllMoney = (TextView) findViewById(R.id.activity_job_charge_all_money);
        mBtnNext = (Button) findViewById(R.id.btn_charge_new_next);
        mListView = (MyListView) findViewById(R.id.activity_job_charge_listview);

        mChargeInfoAdapter = new JobChargeInfoAdapter(this, mPayList);
        mListView.setAdapter(mChargeInfoAdapter);

    }

    /**
     * Status 0 is the only value that shows the pen menu and enables the next button; any other
     * status hides the menu and disables the button.
     */
    private void checkModifyMenuVisibility(int status){
        mImageMenu.setImageResource(R.drawable.icon_pen_edit);

        if (status == 0){
            mImageMenu.setVisibility(View.VISIBLE);
            mBtnNext.setEnabled(true);
        }else {
            mImageMenu.setVisibility(View.GONE);
            mBtnNext.setEnabled(false);
        }

    }
    /**
     * With the completed-job flag set and a null passed detail, nothing is loaded and the list
     * stays empty.
     */
    private void verifyOrderformDetail(){

        if (!mIsFromOverJobPage)
            getOrderformDetail();
        else if (mOrderformDetailBean != null){
            parseOrderformDetailBeanToJobChargeInfo(mOrderformDetailBean);
        }
    }

    /**
     * 有偿工单收费单详情
     */
    public void getOrderformDetail(){
        // The request is made only when the user's payOnline flag is non-zero; with 0 the method
        // does nothing and the list stays empty.
        if (UserUtils.getInstance().getCrmUserBean().getPayOnline()!=0){
        CrmRequests.requestChargeOrderInfo(mJobId, mOrganId, mUserId, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                super.onStartCallBack();
            }

            @Override
            public void onSuccessCallBack(String t) {
                super.onSuccessCallBack(t);
                // The parsed response replaces any detail from the intent; a response whose data
                // is null leaves the list unchanged.
                mOrderformDetailBean = JSON.parseObject(t, CrmOrderformDetailBean.class);
                if (mOrderformDetailBean.getData() != null){
                    parseOrderformDetailBeanToJobChargeInfo(mOrderformDetailBean);
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                super.onFailureCallBack(error, msg);
            }
        });
    }
    }

    /**
     * Each item is tagged with the job's community id before the list is saved under the job id.
     * The final reload means the rows shown are what ChargeCache returns, not the objects built
     * here. With no items the cache is not written, so the reload shows whatever the cache already
     * holds for this job.
     */
    private void parseOrderformDetailBeanToJobChargeInfo(CrmOrderformDetailBean bean){
        CrmOrderformDetailBean.DataBean dataBean = bean.getData();
        if (dataBean != null){
            mOrderformStatus = dataBean.getOrderformStatus();
            checkModifyMenuVisibility(mOrderformStatus);
            List<CrmJobChargeOrderBean> beanList = dataBean.getOrderItem();
            if (!CollectionUtils.isEmpty(beanList)){
                JobChargeInfo info = null;
                for (CrmJobChargeOrderBean orderBean : beanList){
                    info = JobChargeConverter.toJobChargeInfo(orderBean);
                    info.setCommunityId(mCrmJobIntentBean.getBeCommunityId());
                    mPayList.add(info);
                }

                // 缓存一份费用信息到本地
                new ChargeCache().saveJobCharges(mJobId, mPayList);
            }
            getJobChargeRecordDate();
        }
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
        mImageMenu.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        verifyOrderformDetail();
    }

    private void getJobChargeRecordDate(){
        // Clearing first keeps repeated calls, such as after an edit event, from duplicating rows.
        mPayList.clear();

        try {
            List<JobChargeInfo> list = new ChargeCache().loadJobCharges(mJobId);
            if (list != null && !list.isEmpty()){
                mPayList.addAll(list);
            }
            // The adapter and total refresh even when the cache returns no rows.
            initAllMoney();
        }catch (Exception e){

        }finally {
            // Runs even when loading or summing throws, so the list view always matches mPayList;
            // a parse error leaves the total text at its previous value.
            mChargeInfoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sums every item's real amount, e.g. "10" and "2.5" show as 12.50 after the currency prefix.
     * A null or non-numeric amount throws, and getJobChargeRecordDate catches it.
     */
    private void initAllMoney() {
        double realCountDouble = 0;
        for (int i = 0; i < mPayList.size(); i++) {
            String realCount = mPayList.get(i).getRealCount();
            realCountDouble += Double.parseDouble(realCount);
        }
        mTextAllMoney.setText(getString(R.string.yuan) + df.format(realCountDouble));
    }

    @Override
    public void onClick(View view) {
        if (view == null) {

        } else {
            int id = view.getId();
            if (id != R.id.back_title) {
                if (id != R.id.menu_title) {
                    // An empty amount counts as 0 here, e.g. "8" and "" give "8.00". The total is
                    // stored on the job bean and passed with the converted items to the QR payment
                    // page, and this page finishes before that page opens.
                    if (id == R.id.btn_charge_new_next) {//去收费
                        Log.d("JobChargeNewInfo＝","点击 去收费");
                        double realCountDouble = 0.00;
                        List<CrmJobChargeOrderBean> orderItem = new ArrayList<>(mPayList.size());
                        for (JobChargeInfo info : mPayList){
                            String realCount = info.getRealCount();
                            realCountDouble += TextUtils.isEmpty(realCount) ? 0 : Double.parseDouble(realCount);
                            orderItem.add(JobChargeConverter.toCrmJobChargeOrderBean(info));
                        }

                        mCrmJobIntentBean.setRealCountAll(df.format(realCountDouble));
                        finish();
                        // 去支付
                        CrmPageNavigator.openJobChargeQrCodeWithPay(mContext, mCrmJobIntentBean, df.format(realCountDouble),
                                orderItem, 5, 0);
                    }
                } else {//点击菜单按钮
                    // When the edit page posts FROM_JOBCHARGE_NEW_PAGE, this page reloads its
                    // items from ChargeCache.
                    CrmPageNavigator.openJobChargeNewFromPage(mContext,mCrmJobIntentBean, 1);
                    Log.d("JobChargeNewInfo＝","进入修改页面");
                }
            } else {//点击返回按钮
                finish();
            }
        }

    }

    @Override
    protected void onEventBusListener(EventAction eventAction) {
        switch (eventAction.getType()) {
            case FROM_JOBCHARGE_NEW_PAGE: {
                // Reloads from the cache only; no server request is made.
                getJobChargeRecordDate();
                break;
            }
            case OVER_JOB: {
                finish();
                break;
            }
        }
    }
}
