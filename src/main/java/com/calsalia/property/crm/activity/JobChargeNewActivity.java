/*
 * Collects the charge items for one CRM job before the job is finished or paid. Picking a cost
 * standard on another screen posts GET_JOB_CHARGE_DETAILS back here. initViewData then builds a
 * pending JobChargeInfo, and getNum, calc or doCountSinglePrice work out its amount.
 * addPriceListEntity checks the pending item and appends it to mPayList. Each add or delete saves
 * mPayList to ChargeCache under the job id and recomputes the totals. next() checks the list, the
 * insurance choice and the required custom fields, copies them into the CrmJobIntentBean, and then
 * opens the QR-code payment page or the job-finishing flow.
 */
package com.calsalia.property.crm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.R;
import com.calsalia.property.business.jobcharge.adapter.JobChargeAdapter;
import com.calsalia.property.business.jobcharge.api.JobChargeApi;
import com.calsalia.property.business.jobcharge.bean.CostEntity;
import com.calsalia.property.business.jobcharge.bean.CostOfCalcEntity;
import com.calsalia.property.business.jobcharge.bean.CostStanConditionListEntity;
import com.calsalia.property.business.jobcharge.bean.JobChargeInfo;
import com.calsalia.property.business.jobcharge.bean.JobSelectCharge;
import com.calsalia.property.business.jobdetail.bean.CrmJobIntentBean;
import com.calsalia.property.cache.files.ChargeCache;
import com.calsalia.property.crm.bean.CrmJobChargeOrderBean;
import com.calsalia.property.crm.helper.JobChargeConverter;
import com.calsalia.property.crm.helper.CrmPageNavigator;
import com.calsalia.property.framwork.bean.ApiCustomParamBean;
import com.calsalia.property.framwork.url.UrlConfig;
import com.calsalia.property.framwork.filter.DecimalInputFilter;
import com.calsalia.property.framwork.api.LoadingHttpPresenter;
import com.calsalia.property.framwork.utils.SoftKeyboardWatcher;
import com.calsalia.property.framwork.widget.apicustomview.ApiCustomViewBuilder;
import com.taldabex.image.widget.noscrollview.MyListView;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.framework.activity.ActivityCollector;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.log.LogUtil;
import com.selvevio.sdk.utils.KeyBoardUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加收费单页面
 */
public class JobChargeNewActivity extends QdBaseActivity implements View.OnClickListener {

    public static final String TAG = "JobChargeNewActivity";
    /**
     * Only editable when the chosen item's formula is 8 or 4. For other formulas it just shows the
     * formatted standard price held in singlePrice.
     */
    private EditText mEtSinglePrice;
    /**
     * Used together with mEtMaterialFee and mEtPurchasingFee only when isLeaseholderRongQiao is 1.
     * Their values are copied into the pending item when the keyboard hides or the item is added.
     */
    private EditText mEtChargeRealMoney;  // 实收费用
    private EditText mEtMaterialFee;  // 材料费
    private EditText mEtPurchasingFee;  // 采购服务费
    /**
     * Currency symbol views, shown or hidden by the text watchers in setListener depending on
     * whether their field has text.
     */
    private TextView mTextSymbolPrice;
    private TextView mTextSymbolMoney;
    private TextView mTextSymbolRealMoney;
    private TextView mTvMaterialFeeSymbol;
    private TextView mTvPurchasingFeeSymbol;
    private LinearLayout ll_insurance_num;
    private LinearLayout ll_isInsurance;
    private TextView tv_insurance_down;
    private TextView tv_insurance_up;
    private TextView tv_use_num;
    private RadioButton rbt_first;
    private RadioButton rbt_second;
    private RadioGroup rg_choose_insurance;

    /**
     * Copied from the intent bean. The insurance block is shown only when this is 1 and
     * insurance_num is above 0.
     */
    private int isInsurance;
    /**
     * Remaining insurance uses for the job, and the upper bound for use_insurance_num when the up
     * button is pressed.
     */
    private int insurance_num;
    /**
     * 0 until the first insurance radio is checked, then kept between 1 and insurance_num. It is
     * written to the bean only when positive.
     */
    private int use_insurance_num = 0;


    /**
     * Set when the keyboard opens over the quantity or price field, so onKeyboardHidden still
     * recalculates after that field has already lost focus.
     */
    private boolean isCountFocused;

    /**
     * Made visible when the second insurance option is chosen and hidden again for the first.
     */
    private View view_alert_red;

    private RelativeLayout mLayoutDone;  //收费 规则 值完成键的布局
    private TextView mTextDone;  //收费 规则 值的完成按钮
    private MyListView mListView;
    private TextView mTextAdd;  //收费项-添加按钮
    private TextView mTextSmallReason;  //收费项-显示所选项目及小项
    private RelativeLayout mChargeNewSymbolMoneyLayout;// ￥符号布局
    private LinearLayout mChargeNewSymbolRongQiaoLayout;// 融侨样式
    private TextView mTextMoneyAndNum;  //用于显示价格跟随数量变化而变化的字符串
    private EditText mEtNum;  //数量的数字输入框
    private TextView mTextMoney;  //用于显示金额
    private TextView mTextDetail;  //用于显示费用依据
    private TextView mTextAllMoney;  //用于显示所有的收费项的总价格（最底下的key-value左value）
    private TextView mTextAllMoneyTab;  //用于显示所有的收费项的总价格（最底下的key-value左key）
    private Button mBtnNext;  //收费-下一步
    private LinearLayout mRelativeChargeProject;  //选择收费项目的布局
    //融侨服务中心添加的属性
    private int isLeaseholderRongQiao; //是那个service (0 ) 还是融侨服务中心（1）
    private int mIsPayOnline; // 是否为在线支付 0：线下 1：线上

    /**
     * Taken from data3 of the selection event, then sent to the server calculation and stored in
     * the bean by next().
     */
    private int mChargeType;  //收费类型，
    private String mCommunityId;  //社区Id
    private CrmJobIntentBean mCrmJobIntentBean;  //CRM订单Bean
    private String mJobId;  //订单Id
    /**
     * Null until initAllMoney first runs. After that it always has two decimals, so next() uses
     * its emptiness to tell whether totals were ever computed.
     */
    private String mMoneyAll;  //所有的收费项的总价格
    /**
     * Only updated by initAllMoney in the isLeaseholderRongQiao == 1 mode, and by the
     * online-payment branch of next(). Otherwise it can stay null.
     */
    private String mMoneyRealChargeAll; //所有的收费项的真实费用价格总和
    /**
     * Standard amount of the chosen sub-item, formatted with df when the selection event arrives.
     */
    private String singlePrice;// 单价
    /**
     * Also decides whether onKeyboardHidden recalculates through doCountNumber or
     * doCountSinglePrice. It is set by initViewData from the item's formula.
     */
    private boolean Job_ChargeNum = true;// 区别 true 为数量 false 为单价 默认为数量

    private boolean mIsFromOverJobPage; // 是否是从完结任务页面跳转的收费页面

    /**
     * When 1, pressing back posts FROM_JOBCHARGE_NEW_PAGE, and online payment removes the earlier
     * JobChargeNewInfoActivity from the stack.
     */
    private int mFromPage; // 这个页面的入口

    private LinearLayout mLayoutApiCustomView;  //自定义参数布局
    /**
     * The pattern always gives at least one integer digit and exactly two decimals, with no
     * grouping. For example, 12.5 becomes "12.50", 3 becomes "3.00" and 1234567.891 becomes
     * "1234567.89".
     */
    private DecimalFormat df;  //格式化小数

    /**
     * 收费列表实体类，当增加（点击收费页面中的添加按钮的时候就将JobChargeInfo
     * （意味着一个数据，包括编号，社区Id，名称，以及一些金额等东西），添加到里面；当删除的时候，就删除里面的对应信息）
     */
    private ArrayList<JobChargeInfo> mPayList = new ArrayList<>();

    /**
     * Price of the first matching band in the non-range calculation in getNum. It is reset to 0 on
     * each run, so the amount is 0 when no band matches.
     */
    private double mCharge;
    /**
     * Current quantity. It is set by doCountNumber from the text field, or from countX in
     * initViewData, and read by getNum and calc.
     */
    private double mChargeNum;
    private double stanConditionPrices; // 费用依据中的单价

    /**
     * mIsCondition and mIsStanRange are parsed from the selected cost entry in initViewData. If
     * parsing fails they keep the values from the previous selection.
     */
    private int mIsCondition = 0; // 是否使用收费标准费用依据
    private int mIsStanRange = 0; // 费用依据是否使用区间范围
    private int mIsfix = 0; // 是否是固定金额
    /**
     * Replaced by a new instance each time initViewData runs, including during recalculation.
     * clearAllData sets it back to null.
     */
    private JobChargeInfo mJobChargeInfo = null;  //收费对象实体类，点击收费标准中的小条目项就出现，
    private JobChargeAdapter mChargeAdapter;
    /**
     * Index of the chosen sub-item inside mPricelistEntity.getCostList(). Every lookup of the
     * current cost entry goes through these two fields.
     */
    private int childPosition = 0;
    private JobSelectCharge.DataEntity.PriceListEntity mPricelistEntity;

    public static final String INTENT_DATA = "jobchargedata";
    public static final String INTENT_FROM_OVERJOB = "isFromOverJobPage"; // 是否从完结任务页面跳转
    public static final String INTENT_FROM_PAGE = "fromPage"; // 这个入口来自哪里

    /**
     * The INTENT_DATA extra is required, because getJobId is called on it directly and a missing
     * bean throws here. The fields filled here are read later by initView and next().
     */
    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        // Keeps the keyboard closed on entry, so the SoftKeyboardWatcher callbacks do not fire
        // before a charge item is chosen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_job_charge_new);

        mCrmJobIntentBean = getIntent().getParcelableExtra(INTENT_DATA);
        mIsFromOverJobPage = getIntent().getBooleanExtra(INTENT_FROM_OVERJOB, false);
        mFromPage = getIntent().getIntExtra(INTENT_FROM_PAGE, 0);
        mJobId = mCrmJobIntentBean.getJobId();  //订单的id
        mCommunityId = mCrmJobIntentBean.getBeCommunityId();  //社区Id
        isInsurance = mCrmJobIntentBean.getIsInsurance();
        insurance_num = mCrmJobIntentBean.getInsuranceNum();
        df = new DecimalFormat("######0.00");
    }

    @Override
    protected void initView() {
        initTitleView(getString(R.string.crm_charge_title));

        mTextSmallReason = (TextView) findViewById(R.id.activity_job_charge_small_reason);
        mTextMoneyAndNum = (TextView) findViewById(R.id.activity_job_charge_money_number);
        mEtNum = (EditText) findViewById(R.id.et_job_charge_num);
        mTextMoney = (TextView) findViewById(R.id.activity_job_charge_money);
        mEtSinglePrice = (EditText) findViewById(R.id.et_charge_new_singlePrice);
        mTextDetail = (TextView) findViewById(R.id.activity_job_charge_money_detail);
        // The price field starts not touch-focusable. initViewData enables it only for formulas 8
        // and 4.
        mEtSinglePrice.setFocusableInTouchMode(false);
        mTextAllMoney = (TextView) findViewById(R.id.activity_job_charge_all_money);
        mTextAllMoneyTab = (TextView) findViewById(R.id.activity_job_charge_all_money_tab);
        mRelativeChargeProject = (LinearLayout) findViewById(R.id.activity_job_charge_list_one);
        mListView = (MyListView) findViewById(R.id.activity_job_charge_listview);
        mLayoutApiCustomView = (LinearLayout) findViewById(R.id.crmJobCharge_apiCustomView);
        mTextAdd = (TextView) findViewById(R.id.tv_charge_new_add);
        mLayoutDone = (RelativeLayout) findViewById(R.id.rl_charge_new_done_rl);
        mTextDone = (TextView) findViewById(R.id.tv_charge_new_done_tv);
        mBtnNext = (Button) findViewById(R.id.btn_charge_new_next);
        mTextSymbolPrice = (TextView) findViewById(R.id.tv_charge_new_symbol_price);
        mTextSymbolMoney = (TextView) findViewById(R.id.tv_charge_new_symbol_money);
        mEtChargeRealMoney = (EditText) findViewById(R.id.et_real_money);
        mTextSymbolRealMoney = (TextView) findViewById(R.id.tv_crm_charge_real_money_symbol);
        mEtMaterialFee = (EditText) findViewById(R.id.et_material_fee);
        mTvMaterialFeeSymbol = (TextView) findViewById(R.id.tv_material_fee_symbol);
        mEtPurchasingFee = (EditText) findViewById(R.id.et_purchasing_fee);
        mTvPurchasingFeeSymbol = (TextView) findViewById(R.id.tv_purchasing_fee_symbol);

        view_alert_red = findViewById(R.id.view_alert_red);
        ll_isInsurance = (LinearLayout) findViewById(R.id.ll_isInsurance);
        ll_insurance_num = findViewById(R.id.ll_insurance_num);
        // The insurance choice appears only when the job has insurance and at least one use
        // remains. Otherwise next() also skips the radio check.
        if (isInsurance==1&&insurance_num>0) {
            ll_isInsurance.setVisibility(View.VISIBLE);
        } else {
            ll_isInsurance.setVisibility(View.GONE);
        }

        rg_choose_insurance = findViewById(R.id.rg_choose_insurance);
        rbt_first = findViewById(R.id.rbt_first);
        rbt_second = findViewById(R.id.rbt_second);
        tv_insurance_down = findViewById(R.id.tv_insurance_down);
        tv_insurance_up = findViewById(R.id.tv_insurance_up);
        tv_use_num = findViewById(R.id.tv_use_num);
        // Starts at 0. The count becomes 1 only once the first radio option is chosen.
        tv_use_num.setText("" + use_insurance_num);
        //融侨属性
        mChargeNewSymbolMoneyLayout = (RelativeLayout) findViewById(R.id.tv_charge_new_symbol_money_layout);
        mChargeNewSymbolRongQiaoLayout = (LinearLayout) findViewById(R.id.ll_rong_qiao);

        // These two flags come from the logged-in user rather than the job. They are read once
        // here and used for the rest of the page's life.
        isLeaseholderRongQiao = UserUtils.getInstance().getCrmUserBean().getSummaryFlag();
        mIsPayOnline = UserUtils.getInstance().getCrmUserBean().getPayOnline();
        // The bottom total label changes so that it matches the value initAllMoney writes: the
        // real total in this mode and the expected total otherwise.
        if (isLeaseholderRongQiao == 1) {
            mChargeNewSymbolMoneyLayout.setVisibility(View.GONE);
            mChargeNewSymbolRongQiaoLayout.setVisibility(View.VISIBLE);
            mTextAllMoneyTab.setText(getString(R.string.crm_charge_all_real_money));
        } else {
            mChargeNewSymbolMoneyLayout.setVisibility(View.VISIBLE);
            mChargeNewSymbolRongQiaoLayout.setVisibility(View.GONE);
            mTextAllMoneyTab.setText(getString(R.string.crm_charge_price_detail));
        }
        /* 初始化收费数据 */
        mChargeAdapter = new JobChargeAdapter(this, mPayList, new JobChargeAdapter.OnDeleteListener() {
            @Override
            public void onDelete(int position) {
                // Removes the row, then saves the shorter list to the cache so a reopened page
                // does not restore it, and recomputes the bottom total.
                mPayList.remove(position);
                mChargeAdapter.notifyDataSetChanged();
                new ChargeCache().saveJobCharges(mJobId, mPayList);
                initAllMoney();
            }
        });
        mListView.setAdapter(mChargeAdapter);
    }

    /**
     * 在mPayList不为空的时候，就初始化最底下的 总费用
     * 首先判断是不是融侨服务，若是就需要算出 实收费用和预期费用，结果是算多个收费项的和
     * 否则就直接算多个收费项的预期费用的和
     */
    private void initAllMoney() {
        // Each item's count must parse as a number, because an empty or non-numeric value makes
        // parseDouble throw. For example, counts "12.50" and "3.0" sum to 15.5 and display as
        // "15.50".
        double moneyRealChargeAll = 0;
        double moneyChargeAll = 0;
        for (int i = 0; i < mPayList.size(); i++) {
            JobChargeInfo jobChargeInfo = mPayList.get(i);
            if (jobChargeInfo != null) {
                moneyChargeAll += Double.parseDouble(jobChargeInfo.getCount());
                // The real total is accumulated only in the isLeaseholderRongQiao == 1 mode. For
                // other users mMoneyRealChargeAll is left as it was.
                if (isLeaseholderRongQiao == 1) {
                    moneyRealChargeAll += Double.parseDouble(jobChargeInfo.getRealCount());
                }
            }
        }
        // An empty list still yields "0.00" here. next() therefore relies on its list-empty check
        // rather than on mMoneyAll after every item has been deleted.
        mMoneyAll = df.format(moneyChargeAll);
        if (isLeaseholderRongQiao == 1) {
            mMoneyRealChargeAll = df.format(moneyRealChargeAll);
            mTextAllMoney.setText(getString(R.string.yuan) + mMoneyRealChargeAll);
        } else {
            mTextAllMoney.setText(getString(R.string.yuan) + mMoneyAll);
        }
    }

    /**
     * 设置监听函数
     */
    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
        mTextAdd.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
        mRelativeChargeProject.setOnClickListener(this);
        mTextDone.setOnClickListener(this);
        // All five amount fields share the same input filter, so the parse calls elsewhere mostly
        // see digit-and-dot text.
        mEtSinglePrice.setFilters(new InputFilter[]{new DecimalInputFilter()});
        mEtNum.setFilters(new InputFilter[]{new DecimalInputFilter()});
        mEtChargeRealMoney.setFilters(new InputFilter[]{new DecimalInputFilter()});
        mEtMaterialFee.setFilters(new InputFilter[]{new DecimalInputFilter()});
        mEtPurchasingFee.setFilters(new InputFilter[]{new DecimalInputFilter()});

        /* 费单价输入框监听 */
        mEtSinglePrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The visibility check means the size, hint and layout rule are applied only when
                // the field switches between empty and non-empty, not on every keystroke.
                if (s.length() > 0) {
                    if (mTextSymbolPrice.getVisibility() == View.GONE) {
                        mTextSymbolPrice.setVisibility(View.VISIBLE);
                        mEtSinglePrice.setTextSize(20);
                        mEtSinglePrice.setHint("");
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mEtSinglePrice.getLayoutParams();
                        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        mEtSinglePrice.setLayoutParams(layoutParams);
                    }
                } else {
                    if (mTextSymbolPrice.getVisibility() == View.VISIBLE) {
                        mTextSymbolPrice.setVisibility(View.GONE);
                        mEtSinglePrice.setTextSize(15);
                        mEtSinglePrice.setHint(getString(R.string.crm_charge_typing_price));
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mEtSinglePrice.getLayoutParams();
                        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        mEtSinglePrice.setLayoutParams(layoutParams);
                    }
                }
            }
        });
        /* 实收费用输入框监听 */
        mEtChargeRealMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The two conditions are equivalent for an Editable, so the symbol shows as soon
                // as any character is typed.
                if (!TextUtils.isEmpty(s.toString()) || s.length() > 0) {
                    if (mTextSymbolRealMoney.getVisibility() == View.GONE) {
                        mTextSymbolRealMoney.setVisibility(View.VISIBLE);
                        mEtChargeRealMoney.setTextSize(20);
                        mEtChargeRealMoney.setHint("");
                    }
                } else {
                    if (mTextSymbolRealMoney.getVisibility() == View.VISIBLE) {
                        mTextSymbolRealMoney.setVisibility(View.GONE);
                        mEtChargeRealMoney.setTextSize(15);
                        mEtChargeRealMoney.setHint(getString(R.string.crm_charge_hint_input_fee));
                    }
                }
            }
        });

        /* 材料费输入框监听 */
        mEtMaterialFee.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString()) || s.length() > 0) {
                    if (mTvMaterialFeeSymbol.getVisibility() == View.GONE) {
                        mTvMaterialFeeSymbol.setVisibility(View.VISIBLE);
                        mEtMaterialFee.setTextSize(20);
                        mEtMaterialFee.setHint("");
                    }
                } else {
                    if (mTvMaterialFeeSymbol.getVisibility() == View.VISIBLE) {
                        mTvMaterialFeeSymbol.setVisibility(View.GONE);
                        mEtMaterialFee.setTextSize(15);
                        mEtMaterialFee.setHint(getString(R.string.crm_charge_hint_input_fee));
                    }
                }
            }
        });

        /* 采购服务费输入框监听 */
        mEtPurchasingFee.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString()) || s.length() > 0) {
                    if (mTvPurchasingFeeSymbol.getVisibility() == View.GONE) {
                        mTvPurchasingFeeSymbol.setVisibility(View.VISIBLE);
                        mEtPurchasingFee.setTextSize(20);
                        mEtPurchasingFee.setHint("");
                    }
                } else {
                    if (mTvPurchasingFeeSymbol.getVisibility() == View.VISIBLE) {
                        mTvPurchasingFeeSymbol.setVisibility(View.GONE);
                        mEtPurchasingFee.setTextSize(15);
                        mEtPurchasingFee.setHint(getString(R.string.crm_charge_hint_input_fee));
                    }
                }
            }
        });
        /* 数量输入框监听 */
        mEtNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    // This field has no symbol view, so an empty hint serves as the marker that
                    // the typed-text style is already applied.
                    if (!TextUtils.isEmpty(mEtNum.getHint())) {
                        mEtNum.setTextSize(20);
                        mEtNum.setHint("");
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mEtNum.getLayoutParams();
                        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        mEtNum.setLayoutParams(layoutParams);
                    }
                } else {
                    if (TextUtils.isEmpty(mEtNum.getHint())) {
                        mEtNum.setTextSize(15);
                        mEtNum.setHint(getString(R.string.crm_charge_typing_num));
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mEtNum.getLayoutParams();
                        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        mEtNum.setLayoutParams(layoutParams);
                    }
                }
            }
        });
        /* 數量失去焦點 */
        mEtNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs on any loss of focus, whatever Job_ChargeNum is. The clearFocus call in
                // onKeyboardHidden also triggers it, so doCountNumber can run there in addition to
                // the explicit call.
                if (!hasFocus) {
                    doCountNumber();//重新计价、、、把修改的数量显示到小条目中去
                }
            }
        });

        /* 价格检测 */
        mTextMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The symbol follows whatever getNum, refreshMoneyAndSumUI or doCountSinglePrice
                // write into the amount view, including the empty text set by clearAllData.
                if (s.length() > 0) {
                    if (mTextSymbolMoney.getVisibility() == View.GONE)
                        mTextSymbolMoney.setVisibility(View.VISIBLE);
                } else {
                    if (mTextSymbolMoney.getVisibility() == View.VISIBLE)
                        mTextSymbolMoney.setVisibility(View.GONE);
                }
            }
        });

        SoftKeyboardWatcher.attach(JobChargeNewActivity.this, new SoftKeyboardWatcher.OnSoftKeyBoardChangeListener() {
            @Override
            public void onKeyboardShown(int height) {
                // While the keyboard is open, adding and moving to the next step are blocked. The
                // done bar appears only for the quantity, price and, in the isLeaseholderRongQiao
                // == 1 mode, the fee fields.
                mTextAdd.setEnabled(false);
                mBtnNext.setVisibility(View.GONE);
                if (mEtNum.isFocused() || mEtSinglePrice.isFocused()) {
                    isCountFocused = true;
                    mLayoutDone.setVisibility(View.VISIBLE);
                }
                if (isLeaseholderRongQiao == 1 && (mEtChargeRealMoney.isFocused() || mEtMaterialFee.isFocused() || mEtPurchasingFee.isFocused())) {
                    isCountFocused = false;
                    mLayoutDone.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onKeyboardHidden(int height) {
                mBtnNext.setVisibility(View.VISIBLE);
                mLayoutDone.setVisibility(View.GONE);
                mTextAdd.setEnabled(true);
                // The fee fields are made focusable only by initViewData, refreshMoneyAndSumUI and
                // clearAllData. Those leave mJobChargeInfo non-null whenever the fields can take
                // focus, so the writes below go to the pending item.
                if (!mEtNum.isFocused() && !mEtSinglePrice.isFocused() && isLeaseholderRongQiao == 1) {
                    if (mEtChargeRealMoney.isFocused()) {
                        mEtChargeRealMoney.clearFocus();
                        String realCharge = mEtChargeRealMoney.getText().toString();
                        // The edited real cost is stored as both the real count and the actual
                        // labor cost of the pending item.
                        mJobChargeInfo.setRealCount(realCharge);
                        mJobChargeInfo.setActualLaborCost(realCharge);
                        mEtChargeRealMoney.setText(realCharge);
                    }
                    if (mEtMaterialFee.isFocused()) {
                        mEtMaterialFee.clearFocus();
                        mJobChargeInfo.setMaterialFee(mEtMaterialFee.getText().toString());
                    }
                    if (mEtPurchasingFee.isFocused()) {
                        mEtPurchasingFee.clearFocus();
                        mJobChargeInfo.setPurchasingServiceFee(mEtPurchasingFee.getText().toString());
                    }
                    isCountFocused = false;
                }
                // The quantity and price fields are unfocused first, so the recalculation reads
                // their final text. Then the branch chosen by Job_ChargeNum recomputes the amount.
                if (isCountFocused || mEtNum.isFocused() || mEtSinglePrice.isFocused()) {
                    mEtNum.clearFocus();
                    mEtSinglePrice.clearFocus();
                    if (Job_ChargeNum) {
                        doCountNumber();
                    } else {
                        doCountSinglePrice();
                    }

                }
            }
        });

        rg_choose_insurance.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The first option turns insurance use on, starting at one use. The second turns
                // it off and shows the red alert view.
                if (checkedId == R.id.rbt_first) {
                    ll_insurance_num.setVisibility(View.VISIBLE);
                    view_alert_red.setVisibility(View.INVISIBLE);
                    use_insurance_num=1;
                    tv_use_num.setText("" + use_insurance_num);
                } else if (checkedId == R.id.rbt_second) {
                    ll_insurance_num.setVisibility(View.GONE);
                    use_insurance_num=0;
                    tv_use_num.setText("" + use_insurance_num);
                    view_alert_red.setVisibility(View.VISIBLE);
                }

            }
        });

        tv_insurance_down.setOnClickListener(this);
        tv_insurance_up.setOnClickListener(this);

        // rbt_first clicks reach onClick, which has no branch for its id. The checked state is
        // handled only by the radio group listener.
        rbt_first.setOnClickListener(this);


    }

    /**
     * 加载自定义参数布局和已缓存的收费项
     */
    @Override
    protected void getData() {
        // Also fills mLayoutApiCustomView with the custom parameter views that next() later reads
        // back through ApiCustomViewBuilder.collectParamBeans.
        LuacUtils.ins().doBuryPointRequest(UrlConfig.WainApiPaths.template,
                getString(R.string.crm_charge_title), ReportBusinessType.CRM.name());
        LoadingHttpPresenter mGetCustomListPresenter = new LoadingHttpPresenter();
        mGetCustomListPresenter.requestAndShowView(mContext, mLayoutApiCustomView, null, 5, null);
        getJobChargeRecordDate();
    }

    /**
     * 这里初始化从ChargeCache中加载指定JobID的所有收费项数据
     */
    private void getJobChargeRecordDate() {
        // The list is cleared first, so repeated calls do not duplicate items. If loading throws,
        // the exception is swallowed and the page starts with an empty list.
        mPayList.clear();
        try {
            List<JobChargeInfo> jobCharges = new ChargeCache().loadJobCharges(mJobId);
            if (null != jobCharges && !jobCharges.isEmpty()) {
                mPayList.addAll(jobCharges);
                mChargeAdapter.notifyDataSetChanged();
                initAllMoney();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        if (null == v) {
            return;
        }

        int viewId = v.getId();
        if (viewId == R.id.back_title) {
            // Before closing, the page tells listeners it was left from this entry point, but only
            // when mFromPage is 1.
            if (mFromPage == 1) {
                EventAction action = new EventAction<>(EventType.FROM_JOBCHARGE_NEW_PAGE);
                EventBus.getDefault().post(action);
            }
            finish();
        } else if (viewId == R.id.tv_charge_new_add) {
            addPriceListEntity();
        } else if (viewId == R.id.btn_charge_new_next) {
            next();
        } else if (viewId == R.id.activity_job_charge_list_one) {
            // 收费项的详情 //
            Intent intent = new Intent(this, JobSelectChargeProjectNewActivity.class);
            // Already-added items are passed as two parallel lists, where index i of parentList
            // and sonList belong to the same item. Items without a stan id are left out of both,
            // so the lists stay aligned.
            if (!CollectionUtils.isEmpty(mPayList)) {
                ArrayList<String> parentList = new ArrayList<>();
                ArrayList<String> sonList = new ArrayList<>();
                for (int i = 0; i < mPayList.size(); i++) {
                    if (!TextUtils.isEmpty(mPayList.get(i).getStanID())) {
                        parentList.add(mPayList.get(i).getCostId());
                        sonList.add(mPayList.get(i).getStanID());
                    }
                }
                intent.putStringArrayListExtra("parentList", parentList);
                intent.putStringArrayListExtra("sonList", sonList);
            }

            // The current, not yet added selection is passed separately as parentId and sonId.
            if (null != mJobChargeInfo && !TextUtils.isEmpty(mJobChargeInfo.getStanID())) {
                intent.putExtra("parentId", mJobChargeInfo.getCostId());
                intent.putExtra("sonId", mJobChargeInfo.getStanID());
            }
            intent.putExtra("communityid", mCommunityId);
            startActivity(intent);
        } else if (viewId == R.id.tv_charge_new_done_tv) {
            // The done button first requires a pending item with a count and a quantity that
            // parses to more than zero. An unparseable quantity is treated as 0 and rejected.
            if (mJobChargeInfo == null || TextUtils.isEmpty(mJobChargeInfo.getCount())) {
                showToast(getString(R.string.crm_charge_select_proj));
                return;
            }
            String countNum = mEtNum.getText().toString();
            if (TextUtils.isEmpty(countNum)) {
                showToast(getString(R.string.crm_charge_count_pls));
                return;
            }
            double countxVerify;
            try {
                countxVerify = Double.parseDouble(countNum);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                countxVerify = 0.0;
            }
            if (countxVerify <= 0.0) {
                showToast(getString(R.string.crm_charge_count_pls));
                return;
            }
            if (isLeaseholderRongQiao == 1) {
                String realCharge = mEtChargeRealMoney.getText().toString();
                // Only the field that has focus is normalised. For example, ".5" becomes "0.5" and
                // "3." becomes "3.00", and a real cost that normalises to a zero form such as
                // "0.00" is rejected.
                if (mEtChargeRealMoney.isFocused()) {
                    if (TextUtils.isEmpty(realCharge)) {
                        showToast(getString(R.string.crm_charge_actual_labor_cost_hint));
                        return;
                    }
                    String string = parseRegularNumericDouble(realCharge);
                    mEtChargeRealMoney.setText(string);
                    // The text was replaced, so the cursor is moved back to the end of the new
                    // value.
                    mEtChargeRealMoney.setSelection(string.length());
                    if (!isValue0Str(string)) {
                        showToast(getString(R.string.crm_charge_actual_labor_cost_error_hint));
                        return;
                    }
                }
                if (mEtMaterialFee.isFocused()) {
                    String materialFee = mEtMaterialFee.getText().toString();
                    if (!TextUtils.isEmpty(materialFee)) {
                        String string = parseRegularNumericDouble(materialFee);
                        mEtMaterialFee.setText(string);
                        mEtMaterialFee.setSelection(string.length());
                    }
                }
                if (mEtPurchasingFee.isFocused()) {
                    String purchasingFee = mEtPurchasingFee.getText().toString();
                    if (!TextUtils.isEmpty(purchasingFee)) {
                        String string = parseRegularNumericDouble(purchasingFee);
                        mEtPurchasingFee.setText(string);
                        mEtPurchasingFee.setSelection(string.length());
                    }

                }
            }
            // Hiding the keyboard fires onKeyboardHidden, which stores the edited values and
            // recalculates the amount.
            KeyBoardUtil.hideKeyBoard(JobChargeNewActivity.this, mTextDone);
        } else if (viewId == R.id.tv_insurance_down) {
            // Pressing down is refused at 1 and pressing up is refused at insurance_num, so the
            // count stays between 1 and the remaining uses. The buttons sit in ll_insurance_num,
            // which is shown only after the first option is chosen.
            if (use_insurance_num == 1) {
                showToast("保险次数不能小于1");
            } else {
                use_insurance_num--;
                tv_use_num.setText("" + use_insurance_num);
            }
        } else if (viewId == R.id.tv_insurance_up) {
            if (use_insurance_num == insurance_num) {
                showToast("剩余保险次数不足");
            } else {
                use_insurance_num++;
                tv_use_num.setText("" + use_insurance_num);
            }
        }
    }

    /**
     * 下一步
     * <p>
     * 检查收费操作;
     * 如果是在线支付，则跳转到收费码页面
     * 否则通知完结页面或进入完结任务页面
     */
    private void next() {

        // When the first insurance option is checked, the list and total checks are skipped, so
        // the flow may continue with an empty mPayList.
        if (!rbt_first.isChecked()) {
            if (CollectionUtils.isEmpty(mPayList) || TextUtils.isEmpty(mMoneyAll)) {
                showToast(getString(R.string.crm_charge_accord_unempty));
                return;
            }
            if (isLeaseholderRongQiao==1){
                if (CollectionUtils.isEmpty(mPayList) || TextUtils.isEmpty(mMoneyRealChargeAll)) {
                    showToast(getString(R.string.crm_charge_accord_unempty));
                    return;
                }
            }

        }
        //收费项是否金额为0校验
        for (int i = 0; i < mPayList.size(); i++) {
            // Counts are compared as text against the zero forms produced by df and by
            // String.valueOf(0.0): "0", "0.0" and "0.00".
            String countxCompare = String.valueOf(mPayList.get(i).getCount());
            if ("0".equals(countxCompare) || "0.0".equals(countxCompare)
                || "0.00".equals(countxCompare)) {
                showToast(getString(R.string.crm_charge_type_again));
                return;
            }
            if (isLeaseholderRongQiao==1) {
                String RealCompare = String.valueOf(mPayList.get(i).getCount());
                if ("0".equals(RealCompare) || "0.0".equals(RealCompare)
                    || "0.00".equals(RealCompare)) {
                    showToast(getString(R.string.crm_charge_real_type_again));
                    return;
                }
            }
        }
        //保险选择校验
        if (isInsurance==1&&insurance_num>0){
            // If the job offers insurance, one of the two options must be chosen before
            // continuing.
            if (!rbt_first.isChecked()&&!rbt_second.isChecked()){
                showToast(R.string.crm_choose_isinsurence);
                return;
            }
        }


        //自定义字段输入不能为空校验
        List<ApiCustomParamBean> customParams = ApiCustomViewBuilder.collectParamBeans(mLayoutApiCustomView);
        // A custom field marked required (1) with a null or empty value list stops the step, and
        // the toast names that field.
        for (int i = 0; i < customParams.size(); i++) {
            int requiredBox = customParams.get(i).getRequired();
            List<String> requiredName = customParams.get(i).getCustomizeValue();
            if (requiredBox == 1) {
                if (requiredName == null || requiredName.isEmpty()) {
                    String nameBox = customParams.get(i).getCustomizeName();
                    showToast(getString(R.string.crm_transmit_typing) + nameBox);
                    return;
                }
            }
        }

        // The bean receives the same list instance that the page edits.
        mCrmJobIntentBean.setPayList(mPayList);
        // 在线支付金额 //
        if (isLeaseholderRongQiao == 1 || mIsPayOnline == 1) {
            mCrmJobIntentBean.setRealCountAll(mMoneyRealChargeAll);
            mCrmJobIntentBean.setCountAll(mMoneyAll);
        } else {
            mCrmJobIntentBean.setCountAll(mMoneyAll);
        }

        mCrmJobIntentBean.setChargeType(mChargeType);
        mCrmJobIntentBean.setCustomize(customParams);
        mCrmJobIntentBean.setIsInsurance(isInsurance);
        // A zero count means insurance was not used, so the finish count is written only when
        // positive.
        if (use_insurance_num>0) {
            mCrmJobIntentBean.setFinishInsuranceNum(use_insurance_num);
        }

        // Online payment needs both the user's pay-online flag and the job's charge flag. Totals
        // are recomputed from the items, with empty values counted as 0, before each item is
        // converted to an order bean.
        if (mIsPayOnline == 1 && mCrmJobIntentBean.getChargeFlag() == 1) { // 在线支付
            List<CrmJobChargeOrderBean> payList = new ArrayList<>(mPayList.size());
            double countRealAll = 0;
            double countSumAll = 0;
            for (JobChargeInfo info : mPayList) {
                String realCount = info.getRealCount();
                String count = info.getCount();
                countRealAll += TextUtils.isEmpty(realCount) ? 0 : Double.parseDouble(realCount);
                countSumAll += TextUtils.isEmpty(count) ? 0 : Double.parseDouble(count);
                payList.add(JobChargeConverter.toCrmJobChargeOrderBean(info));
            }
            // These recomputed totals replace the earlier ones, so in this branch the real total
            // is set even when isLeaseholderRongQiao is 0.
            mMoneyAll = df.format(countSumAll);
            mMoneyRealChargeAll = df.format(countRealAll);
            mCrmJobIntentBean.setCountAll(mMoneyAll);
            mCrmJobIntentBean.setRealCountAll(mMoneyRealChargeAll);
            // 入口为1时，移除栈中之前的收费详情页面
            if (mFromPage == 1) {
                ActivityCollector.removeBeforeStackActivity(this, "JobChargeNewInfoActivity");
            }
            // The page finishes before the QR-code page is opened, so going back from that page
            // does not return here.
            finish();
            CrmPageNavigator.openJobChargeQrCodeWithPay(mContext, mCrmJobIntentBean, mMoneyRealChargeAll, payList, 4, 1); // 跳转到二维码页面
        } else { // 线下支付
            // When this page was opened from the job-finishing page, the bean is posted back
            // through CRM_JOB_CHARGE_FINISHED and this page closes. Otherwise the job-finishing
            // page is opened on top of this one.
            if (mIsFromOverJobPage) { // 从完结任务页面跳转的收费页面
                EventAction action = new EventAction<>(EventType.CRM_JOB_CHARGE_FINISHED);
                action.data1 = mCrmJobIntentBean;
                EventBus.getDefault().post(action);
                finish();
            } else {
                CrmPageNavigator.openOverJob(this, mCrmJobIntentBean);
            }
        }
    }
    /**
     *添加收费项--初始化收费项实体类
     *这里进行数据的判断包括小条目的选择，填充的数量是否是0。然后获得要添加的实体类。
     *判断布局中是否有之前的数据，若是有的话，就把获得的填充到相应的地址
     *
     **/
    private void addPriceListEntity() {
        // With the first insurance option checked this check is skipped, which is why
        // mJobChargeInfo is checked for null again below.
        if (!rbt_first.isChecked()) {
            if (mJobChargeInfo == null || TextUtils.isEmpty(mJobChargeInfo.getCount()) || TextUtils.isEmpty(mJobChargeInfo.getStanID())) {
                showToast(getString(R.string.crm_charge_proj_unempty));
                return;
            }
        }

        if (TextUtils.isEmpty(mEtNum.getText().toString())) {
            showToast(getString(R.string.crm_charge_count_pls));
            return;
        }
        // A quantity that does not parse stays 0 and is rejected by the next check.
        double countxCompare = 0;
        try {
            countxCompare = Double.parseDouble(mEtNum.getText().toString());
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        if (countxCompare <= 0) {
            showToast(getString(R.string.crm_charge_num_type_again));
            return;
        }
        // mJobChargeInfo can be null here when the insurance option is checked, because the null
        // check above is then skipped, so it is checked again.
        if (mJobChargeInfo == null) {
            showToast(getString(R.string.crm_charge_proj_unempty));
            return;
        }
        // The quantity is stored through String.valueOf, so "2" becomes "2.0" here.
        mJobChargeInfo.setCountX(String.valueOf(countxCompare));
        if (TextUtils.isEmpty(mTextMoney.getText().toString())) {
            showToast(getString(R.string.crm_charge_price_pls));
            return;
        } else {//最终金额是否位0校验
            // The displayed amount must be present and not one of the zero forms "0", "0.0" or
            // "0.00".
            String countyCompare = mTextMoney.getText().toString();
            if ("0".equals(countyCompare) || "0.0".equals(countyCompare) || "0.00".equals(countyCompare)) {
                showToast(getString(R.string.crm_charge_type_again));
                return;
            }
        }
        // In price mode the count was set by doCountSinglePrice, but this copies the displayed
        // amount again so the stored count matches what the user sees.
        if (!Job_ChargeNum) { // 判断必须得放在改变成员变量之前
            mJobChargeInfo.setCount(mTextMoney.getText().toString());
        } //输单价时将mTextMoney的值赋给mJobChargeInfo的Count

        // In this mode the expected count keeps the standard amount as the standard labor cost.
        // Both totals then gain the optional fees, and those fee texts must parse as numbers.
        if (isLeaseholderRongQiao == 1) {
            String realMoney = mEtChargeRealMoney.getText().toString();
            if (TextUtils.isEmpty(realMoney)) {
                showToast(getString(R.string.crm_charge_actual_labor_cost_hint));
                return;
            }
            // A value that fails the loose numeric pattern becomes "0.00" and is then rejected as
            // not positive. A value such as "." passes the pattern but does not parse, and is
            // rejected the same way.
            realMoney = isDoubleOrFloat(realMoney) ? realMoney : "0.00";
            double tmpRealMoney;
            try {
                tmpRealMoney = Double.parseDouble(realMoney);
            } catch (NumberFormatException e) {
                tmpRealMoney = 0;
            }
            if (tmpRealMoney <= 0) {
                showToast(getString(R.string.crm_charge_real_type_again));
                return;
            }
            // The standard labor cost is recorded before any fees are added to the count. For
            // example, a count of "100.00" with real cost "90", material "10" and purchasing "5"
            // gives a realCount of "105.00" and a count of "115.00".
            mJobChargeInfo.setActualLaborCost(realMoney);
            mJobChargeInfo.setStandardLaborCost(mJobChargeInfo.getCount());

            double realSum = Double.parseDouble(realMoney);
            double tmpSum = Double.parseDouble(mJobChargeInfo.getCount());
            // 材料费
            String materialFee = mEtMaterialFee.getText().toString();
            if (!TextUtils.isEmpty(materialFee)) {
                mJobChargeInfo.setMaterialFee(materialFee);
                realSum += Double.parseDouble(materialFee);
                tmpSum += Double.parseDouble(materialFee);
            }
            // 采购服务费
            String purchasingFee = mEtPurchasingFee.getText().toString();
            if (!TextUtils.isEmpty(purchasingFee)) {
                mJobChargeInfo.setPurchasingServiceFee(purchasingFee);
                realSum += Double.parseDouble(purchasingFee);
                tmpSum += Double.parseDouble(purchasingFee);
            }
            mJobChargeInfo.setRealCount(df.format(realSum)); // 实收费用
            mJobChargeInfo.setCount(df.format(tmpSum)); // 预期费用
        }

        if (!CollectionUtils.isEmpty(mPayList)) {
            // An item is a duplicate when both its stan id and its cost id match an existing
            // entry. In that case the pending item is discarded and the form cleared without
            // adding.
            for (int i = 0; i < mPayList.size(); i++) {//查看是否已经选择
                if (mPayList.get(i).getStanID().equals(mJobChargeInfo.getStanID()) && mPayList.get(i).getCostId().equals(mJobChargeInfo.getCostId())) {
                    showToast(getString(R.string.crm_charge_add_proj_again));
                    clearAllData();
                    return;
                }
            }
        }
        // The object is added to the list before clearAllData sets mJobChargeInfo to null, so the
        // list keeps the only reference. The list is then saved and the totals refreshed.
        mPayList.add(mJobChargeInfo);
        mChargeAdapter.notifyDataSetChanged();
        clearAllData();
        new ChargeCache().saveJobCharges(mJobId, mPayList); // 缓存收费项
        // 更新总计费用
        initAllMoney();
    }

    //判断传过来的是否是浮点型数据
    public static boolean isDoubleOrFloat(String str) {
        Pattern pattern = Pattern.compile("^[-\\+]?[.\\d]*$");
        return pattern.matcher(str).matches();
    }

    /**
     * 规范小数点前后位数
     */
    private String parseRegularNumericDouble(String value) {
        if (!TextUtils.isEmpty(value) && value.contains(".")) {
            int index = value.lastIndexOf(".");
            String before = value.substring(0, index);
            String behind = value.substring(index + 1);
            if (before.length() == 0) {
                value = '0' + value;
            } else if (behind.length() == 0) {
                value += "00";
            }
        }
        return value;
    }

    /**
     * Returns true when the value is not one of the listed zero forms. For example, "0.5" and "00"
     * give true, while "0.00" and "." give false.
     */
    private boolean isValue0Str(String value) {
        return !".".equals(value) && !".0".equals(value) && !".00".equals(value) && !".00".equals(value)
            && !"0".equals(value) && !"0.".equals(value)
            && !"0.0".equals(value) && !"0.00".equals(value);
    }

    /**
     * 重写EventBus的监听函数，对于不同的EventAction调用相应的函数
     * <p>
     * 此处的EventAction包括：
     * GET_JOB_CHARGE_DETAILS
     * OVER_JOB
     */
    @Override
    protected void onEventBusListener(EventAction action) {
        // For GET_JOB_CHARGE_DETAILS, data1 must be the child index (int), data2 the
        // PriceListEntity and data3 the charge type (int), or the casts fail.
        switch (action.getType()) {
            case GET_JOB_CHARGE_DETAILS:
                childPosition = (int) action.getData1();
                mPricelistEntity = (JobSelectCharge.DataEntity.PriceListEntity) action.getData2();
                mChargeType = (int) action.getData3();

                LogUtil.d("devtest===childPos===" + childPosition + "===priceList==" + mPricelistEntity + "==mCahrgeType==" + mChargeType);
                LogUtil.d("devtest==priceEntity===" + JSON.toJSONString(mPricelistEntity));
                Log.d("formula", "devtest==系统类型的只====" + mPricelistEntity.getCostList().get(childPosition).getStanFormula());
                // The selected entry's stanAmount must parse as a number, because an empty or
                // non-numeric amount throws here before the view is updated.
                singlePrice = df.format(Double.parseDouble(mPricelistEntity.getCostList().get(childPosition).getStanAmount()));
                Log.d("formula", "devtest===单价的只=====" + singlePrice);

                // The add button is enabled only here, and clearAllData disables it again.
                mTextAdd.setEnabled(true);
                //获得选择的小条目后，添加到收费项中
                initViewData(true);//初始化 收费项
                break;
            case OVER_JOB:
                // OVER_JOB closes this page without saving anything beyond what is already in the
                // cache.
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 收费初始化 action
     *
     * @param initAction 是否为刚选择收费项
     */
    private void initViewData(boolean initAction) {
        // Each call builds a new pending item from the selected cost entry. It starts with
        // quantity "1" and count, stan price and standard labor cost all equal to the standard
        // amount.
        JobSelectCharge.DataEntity.PriceListEntity.CostListEntity costList = mPricelistEntity.getCostList().get(childPosition);  //得到的某一类里面的第childPosition个小条目(收费项)
        mJobChargeInfo = new JobChargeInfo();
        mJobChargeInfo.setCommunityId(mCommunityId);  //设置mJobChargeInfo的communityId
        mJobChargeInfo.setCostId(mPricelistEntity.getCostId());  //设置mJobChargeInfo的costId
        mJobChargeInfo.setCostName(mPricelistEntity.getCostName());  //设置mJobChargeInfo的costName
        // 子项
        mJobChargeInfo.setStanID(costList.getStanID());  //选择的小条目的costId  mJobChargeInfo的stanID
        mJobChargeInfo.setStanPrice(costList.getStanAmount());
        mJobChargeInfo.setCountX("1");  //mJobChargeInfo的countX
        mJobChargeInfo.setCount(costList.getStanAmount());  //mJobChargeInfo的count
        mJobChargeInfo.setStandardLaborCost(costList.getStanAmount()); // 标准单价（单件费用）
        mJobChargeInfo.setStanFormula(costList.getStanFormula());  //mJobChargeInfo的stanFormula
        //弹框需要的属性
        mJobChargeInfo.setMemo(costList.getMemo());
        mJobChargeInfo.setStanFormulaMemo(costList.getStanFormulaMemo());
        mJobChargeInfo.setStanName(costList.getStanName());
        // If the first parse fails, the second is skipped and both flags keep their previous
        // values.
        try {
            mIsCondition = Integer.parseInt(costList.getIsCondition());
            mIsStanRange = Integer.parseInt(costList.getIsStanRange());
        } catch (NumberFormatException e) {
            Log.e(TAG, e.toString());
        }
        mTextSmallReason.setText(mPricelistEntity.getCostName() + "  " + mPricelistEntity.getCostList().get(childPosition).getStanName());  //设置其中的Text
        mTextMoneyAndNum.setText(mPricelistEntity.getCostList().get(childPosition).getStanFormulaMemo());  //设置其中的Text
        if (!TextUtils.isEmpty(mPricelistEntity.getCostList().get(childPosition).getStanExplain())) { //如果其中的<StanExplain>属性不为空
            mTextDetail.setText(mPricelistEntity.getCostList().get(childPosition).getStanExplain());  //就显示其中的<StanExplain>属性
            mTextDetail.setVisibility(View.VISIBLE);
        } else {
            mTextDetail.setVisibility(View.GONE);
        }
        // A formula that does not parse stays at -1 and falls into the final else branch, where
        // only the quantity field becomes editable.
        int stanFormula = -1;
        try {
            stanFormula = Integer.parseInt(mPricelistEntity.getCostList().get(childPosition).getStanFormula());  //获得mPricelistEntity中的childPosition的<StanFormula>属性
        } catch (NumberFormatException e) {
            Log.e(TAG, e.toString());
        }
        // Formulas 6, 1, 2 and 3 are priced by quantity: the price field is locked and shows the
        // standard price, and the quantity field is editable.
        if (stanFormula == 6 || stanFormula == 1 || stanFormula == 2 || stanFormula == 3) {
            Job_ChargeNum = true;
            mEtSinglePrice.setFocusable(false);
            mEtSinglePrice.setFocusableInTouchMode(false);
            mEtNum.setFocusable(true);
            mEtNum.setFocusableInTouchMode(true);
            Log.d("count", "599stanAmount的值====" + costList.getStanAmount() + "====countx的值==" + mJobChargeInfo.getCountX());
            mJobChargeInfo.setCount(costList.getStanAmount());  //设置单价
            mEtSinglePrice.setText(singlePrice);
            mEtNum.setText(mJobChargeInfo.getCountX());
            //这段代码用于格式化MJobChargeInfo的count为2位小数
            double listvalue = Double.parseDouble(mJobChargeInfo.getCount());
            double newvalue = Double.parseDouble(df.format(listvalue));
            mJobChargeInfo.setCount(String.valueOf(newvalue));
            mJobChargeInfo.setStandardLaborCost(String.valueOf(newvalue)); // 标准参考费用
            // A zero or negative standard amount leaves the amount view as it was.
            if (newvalue > 0) {
                Log.d("priceTest", "我进入设置textMoney了-=====609");
                mTextMoney.setText(mJobChargeInfo.getCount());
            }
            // On a new selection in this mode, the real cost defaults to the standard amount.
            // During recalculation it is reset only for formula 6.
            if (initAction && isLeaseholderRongQiao == 1) {
                mJobChargeInfo.setRealCount(String.valueOf(newvalue)); // 默认实收金额
                mEtChargeRealMoney.setFocusable(true);
                mEtChargeRealMoney.setFocusableInTouchMode(true);
                mEtChargeRealMoney.setText(mJobChargeInfo.getRealCount());
            } else if (isLeaseholderRongQiao == 1 && stanFormula == 6) {
                mJobChargeInfo.setRealCount(String.valueOf(newvalue)); // 默认实收金额
                mEtChargeRealMoney.setFocusable(true);
                mEtChargeRealMoney.setFocusableInTouchMode(true);
                mEtChargeRealMoney.setText(mJobChargeInfo.getRealCount());
            }
        } else if (stanFormula == 8 || stanFormula == 4) {
            // Formulas 8 and 4 are priced by entering a unit price: the quantity stays at 1 and is
            // locked, and the amount is empty until doCountSinglePrice runs.
            Job_ChargeNum = false;
            // 输单价 只输单价 不输数量
            costList.setStanAmount("");  //设置costList的StanAmount属性值为“”
            mTextMoney.setText("");
            mEtSinglePrice.setFocusable(true);
            mEtSinglePrice.setFocusableInTouchMode(true);
            mEtNum.setFocusable(false);
            mEtNum.setFocusableInTouchMode(false);

            mEtSinglePrice.setText("");
            mEtSinglePrice.setHint(getString(R.string.crm_charge_typing_price));
            mEtSinglePrice.setHintTextColor(getResources().getColor(R.color.c5));
            Log.d("count", "620stanAmount的值====" + costList.getStanAmount() + "====countx的值==" + mJobChargeInfo.getCountX());
            mEtNum.setText(mJobChargeInfo.getCountX());
        } else {
            Log.d("count", "623stanAmount的值====" + costList.getStanAmount() + "====countx的值==" + mJobChargeInfo.getCountX());
            mEtNum.setText(mJobChargeInfo.getCountX());
            mEtNum.setFocusable(true);
            mEtNum.setFocusableInTouchMode(true);
        }
        // Only a new selection triggers getNum, which itself calls initViewData(false), so the two
        // methods do not recurse indefinitely.
        if (initAction) {
            try {
                //查看数量是否为空，若不为空，则出发getNum方法
                String countx = mJobChargeInfo.getCountX();
                if (!TextUtils.isEmpty(countx)) {
                    mChargeNum = Double.valueOf(mJobChargeInfo.getCountX());
                    getNum(true);
                } else {
                    Log.e(TAG, "countx is " + countx);
                }
            } catch (NumberFormatException e) {
                Log.e(TAG, e.toString());
            }
            //融侨：新增字段：实收费用/材料费/服务费
            if (isLeaseholderRongQiao == 1) {
                mEtChargeRealMoney.setFocusable(true);
                mEtChargeRealMoney.setFocusableInTouchMode(true);
                // Copies whatever the amount view shows at this moment. For formulas 1, 2 and 3
                // the server result arrives later through refreshMoneyAndSumUI and overwrites it.
                mEtChargeRealMoney.setText(mTextMoney.getText().toString()); // 默认收费金额
                // 材料费
                mEtMaterialFee.setFocusable(true);
                mEtMaterialFee.setFocusableInTouchMode(true);
                mEtMaterialFee.setHint(R.string.crm_charge_hint_input_fee);
                //  服务费
                mEtPurchasingFee.setFocusable(true);
                mEtPurchasingFee.setFocusableInTouchMode(true);
                mEtPurchasingFee.setHint(R.string.crm_charge_hint_input_fee);
            }
        }
    }

    /**
     * 根据数量重新计算金额
     */
    public void getNum(boolean initAction) {
        // A pending item with a count is required. A quantity of zero or less leaves everything
        // unchanged.
        if (mJobChargeInfo == null || TextUtils.isEmpty(mJobChargeInfo.getCount())) {
            showToast(getString(R.string.crm_charge_select_proj));
            return;
        }
        // 数量有变化，重新计算金额
        if (mChargeNum > 0) { //若输入的数量大于0的时候，根据不同的情况，赋予不同的单价。然后展示到MTextMoney中
            Log.d("formula", "num的只=====" + mChargeNum);
            mEtNum.setText(df.format(mChargeNum) + "");  //设置mEtNum的数量
            mJobChargeInfo.setCountX(df.format(mChargeNum) + "");  //设置mJobChargeInfo的CountX
            // 子项 (这里是算单价)
            if (!"".equals(mPricelistEntity.getCostList().get(childPosition).getStanAmount())) {
                JobSelectCharge.DataEntity.PriceListEntity.CostListEntity costBean = mPricelistEntity.getCostList().get(childPosition);
                // Unlike in initViewData, a non-numeric formula is not caught here and throws.
                int stanFormula = Integer.parseInt(costBean.getStanFormula());  //获得费用类型
                String stanID = costBean.getStanID();  //单价Id
                String stanAmount = costBean.getStanAmount(); // 基础单价
                // Formulas 1, 2 and 3 are priced by the server through calc, and the result is
                // applied asynchronously. All other formulas are priced locally from the condition
                // bands below.
                if (stanFormula == 1 || stanFormula == 2 || stanFormula == 3) {
                    // 线上计算
                    CostEntity costEntity = new CostEntity();
                    costEntity.stanFormula = stanFormula;
                    costEntity.stanID = stanID;
                    costEntity.countX = mChargeNum;  //数量
                    costEntity.price = stanAmount;  //基础单价
                    costEntity.chargeType = mChargeType;
                    costEntity.costStanConditionList = new ArrayList<>();  //新建的数组数据
                    costEntity.costStanConditionList.addAll(costBean.getCostStanConditionList());  //添加costBean的CostStanConditionList属性（<StanConditionList>中的<StanCondition>集合）
                    calc(costEntity, initAction);
                } else {  //本地计算
                    List<CostStanConditionListEntity> costStanConditionList = costBean.getCostStanConditionList();  //获得其中的<StanConditionList>中的<StanCondition>集合
                    // The bands are sorted in place by their begin value as text, so "10" sorts
                    // before "2". The sort changes the list held in mPricelistEntity.
                    Collections.sort(costStanConditionList, new Comparator() {   //Collections类中的sort方法排序CostStanConditionList集合，规则定义在这里的compare方法中
                        @Override
                        public int compare(Object lhs, Object rhs) {
                            return compareBegin((CostStanConditionListEntity) lhs, (CostStanConditionListEntity) rhs);
                        }

                        public int compareBegin(CostStanConditionListEntity a, CostStanConditionListEntity b) {  //对<StanCondition>的stanConditionBegin属性进行排序
                            return a.stanConditionBegin.compareTo(b.stanConditionBegin);
                        }
                    });
                    //对于某一条标准收费项计算
                    double costValue = 0;
                    // Range mode adds a share from every band the quantity reaches, with begin
                    // inclusive and end exclusive. With bands [0,10) at price 2 and [10,20) at
                    // price 1.5, a quantity of 15 gives 10×2 + 5×1.5 = 27.5, and a fixed band adds
                    // its price once instead.
                    if (mIsCondition == 1 && mIsStanRange == 1) { // 是否使用收费标准费用依据，区间范围
                        for (int j = 0; j < costStanConditionList.size(); j++) {
                            // Bands with an empty begin or end are ignored in both modes.
                            if ("".equals(costStanConditionList.get(j).stanConditionBegin) || "".equals(costStanConditionList.get(j).stanConditionEnd)) {
                                continue;
                            }
                            double stanConditionBegin = Double.parseDouble(costStanConditionList.get(j).stanConditionBegin);
                            double stanConditionEnd = Double.parseDouble(costStanConditionList.get(j).stanConditionEnd);
                            double stanConditionPrice = Double.parseDouble(costStanConditionList.get(j).stanConditionprice);
                            int isFix = Integer.parseInt(costStanConditionList.get(j).isFix);
                            if (mChargeNum > stanConditionBegin || mChargeNum == stanConditionBegin) {
                                if (mChargeNum < stanConditionEnd) {
                                    if (isFix == 1) { // 固定金额
                                        costValue += stanConditionPrice;
                                    } else {
                                        costValue += (mChargeNum - stanConditionBegin) * stanConditionPrice;
                                    }
                                } else if (isFix == 1) {
                                    costValue += stanConditionPrice;
                                } else {
                                    costValue += (stanConditionEnd - stanConditionBegin) * stanConditionPrice;
                                }
                            }
                        }
                    } else { // 正常计算
                        // The normal mode uses only the first band in sorted order with begin ≤
                        // quantity < end. For example, band [0,10) at price 3 with quantity 4
                        // gives 12, while a fixed band gives its price whatever the quantity.
                        mIsfix = 0;
                        mCharge = 0;
                        for (int j = 0; j < costStanConditionList.size(); j++) {  //遍历所有<StanCondition>
                            if ("".equals(costStanConditionList.get(j).stanConditionBegin) || "".equals(costStanConditionList.get(j).stanConditionEnd)) {
                                continue;
                            }
                            //获得各个<StanCondition>中标签的信息
                            double stanConditionBegin = Double.parseDouble(costStanConditionList.get(j).stanConditionBegin);
                            double stanConditionEnd = Double.parseDouble(costStanConditionList.get(j).stanConditionEnd);
                            // stanConditionPrices is overwritten on every band visited. If no band
                            // matches, it keeps the price of the last band read, while mIsfix and
                            // mCharge stay at 0, so the charge is 0.
                            stanConditionPrices = Double.parseDouble(costStanConditionList.get(j).stanConditionprice);

                            if ((mChargeNum > stanConditionBegin || mChargeNum == stanConditionBegin) && mChargeNum < stanConditionEnd) {  //start<=numId<end时，适用此收费条目
                                mIsfix = Integer.parseInt(costStanConditionList.get(j).isFix);  //是否定量
                                mCharge = stanConditionPrices;  //该条目的费用
                                break;
                            }
                        }
                        if (mIsfix == 1) {
                            costValue = stanConditionPrices;  //固定金额则标准金额为默认金额
                        } else {
                            costValue = mCharge * mChargeNum;  //否则 总计费用为numId×price
                        }
                    }

                    // 费用数值 填充
                    if (mIsCondition == 0 && mIsStanRange == 0) {  //若不使用收费标准费用依据
                        double stanAmountValue = Double.parseDouble(mPricelistEntity.getCostList().get(childPosition).getStanAmount());
                        costValue = mChargeNum * stanAmountValue;
                    }
                    // initViewData replaces mJobChargeInfo with a fresh instance. That is why the
                    // computed quantity and amounts are written after this call and not before.
                    initViewData(false);  //重新展示小布局中的信息
                    mEtNum.setText(df.format(mChargeNum));  //重新设置mEtNum中的内容
                    Log.d("formula", "最终chargeNum=====" + mChargeNum);
                    // A zero result leaves the amount view unchanged, but the stored count still
                    // becomes "0.00", which addPriceListEntity and next() then reject.
                    if (costValue > 0) {
                        Log.d("priceTest", "我进入设置textMoney了-=====" + costValue);
                        mTextMoney.setText(String.valueOf(df.format(costValue)));
                    }
                    mJobChargeInfo.setCountX(df.format(mChargeNum));  //设置costList的CountX属性
                    mJobChargeInfo.setCount(String.valueOf(df.format(costValue)));  //设置costList的Count属性
                    mJobChargeInfo.setStandardLaborCost(String.valueOf(df.format(costValue))); // 标准参考费用
                    if (initAction && isLeaseholderRongQiao == 1) {
                        mJobChargeInfo.setRealCount(String.valueOf(df.format(costValue))); // 默认实收金额
                        mEtChargeRealMoney.setFocusable(true);
                        mEtChargeRealMoney.setFocusableInTouchMode(true);
                        mEtChargeRealMoney.setText(mJobChargeInfo.getRealCount());
                    } else if (isLeaseholderRongQiao == 1 && stanFormula == 6) {
                        mJobChargeInfo.setRealCount(String.valueOf(df.format(costValue)));
                        mEtChargeRealMoney.setFocusable(true);
                        mEtChargeRealMoney.setFocusableInTouchMode(true);
                        mEtChargeRealMoney.setText(mJobChargeInfo.getRealCount());
                    }
                }
            }
        }
    }

    /**
     * 线上计费
     */
    private double calc(CostEntity costBean, boolean initAction) {
        // The server result is delivered to refreshMoneyAndSumUI inside the callback. The array
        // element is never written, so the returned value is 0, and getNum does not use it.
        double[] costValue = {0};
        LuacUtils.ins().doBuryPointRequest(UrlConfig.WainApiPaths.costOfCalc, "收费-计费云计算", ReportBusinessType.CRM.name());

        JobChargeApi.getInstance().saveCost(costBean, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                // The dialog stays open until the request succeeds or fails, and both callbacks
                // close it.
                dialogOn("正在计算...");
            }

            @Override
            public void onSuccessCallBack(String result) {
                super.onSuccessCallBack(result);
                dialogOff();
                CostOfCalcEntity costOfCalcEntity = JSON.parseObject(result, CostOfCalcEntity.class);
                // Only code 0 with a non-empty count updates the item. A non-numeric count is
                // logged and leaves the previous values in place.
                if (costOfCalcEntity.code == 0) {
                    String count = costOfCalcEntity.data.count;
                    try {
                        if (!TextUtils.isEmpty(count)) {
                            refreshMoneyAndSumUI(count, mChargeNum, initAction);
                        }
                    } catch (NumberFormatException e) {
                        Log.e(TAG, e.toString());
                    }
                } else {
                    showToast("计算失败！");
                }
            }

            @Override
            public void onFailureCallBack(HttpException httpException, String errorInfo) {
                super.onFailureCallBack(httpException, errorInfo);
                dialogOff();

                showToast(getString(R.string.crm_charge_connect_fail));
            }
        });
        return costValue[0];
    }

    private void refreshMoneyAndSumUI(String money, double numId, boolean isNewData) {
        // The passed flag is always replaced by false, so the rebuild below never re-triggers
        // getNum.
        isNewData = false;
        initViewData(isNewData);
        // This rebuilds the pending item and then applies the server amount. The quantity field
        // shows two decimals, while countX is stored through String.valueOf, so 2 is shown as
        // "2.00" but stored as "2.0".
        double moneyForNum = Double.valueOf(money);
        mEtNum.setText(df.format(numId));
        if (moneyForNum > 0) {
            Log.d("priceTest", "我进入设置textMoney了-856=====" + moneyForNum);
            mTextMoney.setText(String.valueOf(df.format(moneyForNum)));
            // The real-cost field and value are set whenever the amount is positive, whatever
            // isLeaseholderRongQiao is.
            mEtChargeRealMoney.setFocusable(true);
            mEtChargeRealMoney.setFocusableInTouchMode(true);
            mEtChargeRealMoney.setText(String.valueOf(df.format(moneyForNum)));
            mJobChargeInfo.setRealCount(String.valueOf(df.format(moneyForNum)));
        }
        mJobChargeInfo.setCountX(String.valueOf(numId));
        mJobChargeInfo.setCount(String.valueOf(df.format(moneyForNum)));
        mJobChargeInfo.setStandardLaborCost(String.valueOf(df.format(moneyForNum))); // 标准参考费用
    }


    private void clearAllData() {
        // Returns the form to its no-selection state. The add button stays disabled and every
        // input stays unfocusable until the next selection event runs initViewData.
        mTextAdd.setEnabled(false);
        mJobChargeInfo = null;
        mTextMoney.setText("");
        //选择项目
        mTextSmallReason.setText("");
        //费用和数量
        mTextMoneyAndNum.setText("");
        mEtNum.setText("");
        mEtSinglePrice.setText("");
        mEtNum.setFocusableInTouchMode(false);
        mEtNum.setFocusable(false);
        mEtSinglePrice.setFocusableInTouchMode(false);
        mEtSinglePrice.setFocusable(false);
        mEtSinglePrice.setHint("");
        mEtNum.setHint("");
        mTextDetail.setText("");
        mTextDetail.setVisibility(View.GONE);
        // 融侨属性清除
        mEtChargeRealMoney.setText("");
        mEtChargeRealMoney.setHint("");
        mEtChargeRealMoney.setFocusableInTouchMode(false);
        mEtChargeRealMoney.setFocusable(false);

        mEtMaterialFee.setText("");
        mEtMaterialFee.setHint("");
        mEtMaterialFee.setFocusableInTouchMode(false);
        mEtMaterialFee.setFocusable(false);

        mEtPurchasingFee.setText("");
        mEtPurchasingFee.setHint("");
        mEtPurchasingFee.setFocusableInTouchMode(false);
        mEtPurchasingFee.setFocusable(false);
    }

    //重新计价、数量事件;
    private void doCountNumber() {
        // An empty, unparseable or non-positive quantity becomes 1, so the field shows "1.0"
        // before the recalculation starts.
        String countxCompare = mEtNum.getText().toString();
        if (TextUtils.isEmpty(countxCompare)) {
            countxCompare = "0.0";
        }//重新赋值
        double numIdCompare = 0;
        try {
            numIdCompare = Double.parseDouble(countxCompare);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (numIdCompare <= 0) {
            numIdCompare = 1;
            mEtNum.setText(1.0 + "");
        }
        mChargeNum = numIdCompare;//    重新赋值
        // Recalculating with false keeps a real cost the user already edited, except when the
        // formula is 6.
        getNum(false);
    }

    private void doCountSinglePrice() {
        String singlePrice = mEtSinglePrice.getText().toString();
        // An empty or non-positive price clears the amount, which makes addPriceListEntity refuse
        // the item. The pending item's count is left unchanged.
        if (TextUtils.isEmpty(singlePrice)) {
            mTextMoney.setText("");
        } else {
            double singlePriceValue = 0;
            try {
                singlePriceValue = Double.parseDouble(singlePrice);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (singlePriceValue <= 0) {
                mTextMoney.setText("");
            } else {
                // For a positive price the value is formatted (for example "8.5" becomes "8.50")
                // and written back to the field and to count, standard labor cost and stan price.
                // In the isLeaseholderRongQiao == 1 mode it is also used as the real cost.
                singlePrice = df.format(singlePriceValue);
                mEtSinglePrice.setText(singlePrice);
                mJobChargeInfo.setCount(singlePrice);
                mJobChargeInfo.setStandardLaborCost(singlePrice);  //标准参考费用
                mJobChargeInfo.setStanPrice(singlePrice);  //标准参考费用
                Log.d("priceTest", "我进入设置textMoney了-934=====" + singlePrice);
                mTextMoney.setText(singlePrice);
                if (isLeaseholderRongQiao == 1) {
                    mJobChargeInfo.setRealCount(singlePrice);
                    mEtChargeRealMoney.setText(singlePrice);
                }
            }
        }
    }

}
