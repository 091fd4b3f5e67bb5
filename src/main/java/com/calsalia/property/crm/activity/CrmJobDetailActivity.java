/*
 * Shows one CRM work order in two tabs, an order-info page and a follow-up page, and shows one or
 * two action buttons below them that depend on the order's state. The order id comes from the
 * intent. getData and getDetailData fetch the order detail, and processResult stores it in fields,
 * fills both fragments and calls initBtns to lay out the buttons. onClick reads the same fields to
 * choose a request or a next page. Results that come back by EventBus, or the needRefresh flag
 * checked in onResume, lead to a new fetch, so the screen reloads after each action.
 */
package com.calsalia.property.crm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.R;
import com.calsalia.property.business.getreasonlist.ReasonCache;
import com.calsalia.property.business.getreasonlist.activity.GetReason1Activity;
import com.calsalia.property.business.getreasonlist.bean.GetReasonInfo;
import com.calsalia.property.business.jobdetail.bean.CrmJobIntentBean;
import com.calsalia.property.business.login.activity.NewHostConfig;
import com.calsalia.property.crm.bean.CrmJobDetailBean;
import com.calsalia.property.crm.fragment.CrmJobOrderFollowFragment;
import com.calsalia.property.crm.fragment.CrmJobOrderInfoFragment;
import com.calsalia.property.crm.fragment.CrmJobOrderInfoFragmentNew;
import com.calsalia.property.crm.helper.CrmPageNavigator;
import com.calsalia.property.crm.service.CrmRequests;
import com.calsalia.property.crm.service.OwnerEvaluatePresenter;
import com.calsalia.property.crm.service.ReasonUpdateManager;
import com.calsalia.property.framwork.adapter.MyBaseFragmentAdapter;
import com.calsalia.property.framwork.url.UrlConfig;
import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.utils.UserReportUtils;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.plugin.common.library.widget.tablayout.TabLayout;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.NetworkUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Host activity for one order. Most fields are snapshots of the last detail response and are
 * overwritten on each reload.
 */
public class CrmJobDetailActivity extends QdBaseActivity implements View.OnClickListener {
    /**
     * Intent extra key. When its value is "1", getData skips the reason-update check.
     */
    public static final String FLAG = "flag";
    public static final String INTENT_ID = "orderId";

    /**
     * Detail part of the last response. It stays null until the first response has been processed.
     */
    private CrmJobDetailBean.DataBean.ReportDetailBeanX orderInfoDetail;
    private String orderId;
    private String flag;
    /**
     * Filled in processResult with a small set of order fields. Only the reply action uses it;
     * other actions build a fuller bean through getCrmJobIntentBean.
     */
    private CrmJobIntentBean mCrmJobIntentBean = new CrmJobIntentBean();
    private TabLayout mTabIndicator;
    private ViewPager mViewPager;
    private Button mBtnFirst;
    private Button mBtnSecond;
    private List<Fragment> mFragments;
    /**
     * Order state from the last response. It is 0 until data arrives, and 0 matches none of
     * initBtns's branches, so no button logic reads orderInfoDetail before it is loaded.
     */
    private int mJobState;
    /**
     * Copy of the detail's isNext value. When it is 1, state 3 offers the next-step action instead
     * of finish or charge.
     */
    private int mNext;
    private String mReportType;
    private String mReason1Id;
    private String mReason1Name;
    /**
     * Reason type that getCrmJobIntentBean copies into each bean it builds, so it must be set
     * before that call.
     */
    private CrmJobIntentBean.ReasonType mReasonType;
    private TextView mOrderReminder;
    private OwnerEvaluatePresenter mJobDetailRequest;
    /**
     * Set just before opening a web page whose outcome comes back with no event; onResume then
     * reloads once and clears it.
     */
    private boolean needRefresh;
    /**
     * Tab index used by onClick. It changes only in onPageSelected, so it starts at 0, the info
     * tab.
     */
    private int currentPagePosition;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        // Reads the order id and flag from the launching intent. With no intent both stay null,
        // and getDetailData then sends no request.
        setContentView(R.layout.activity_crm_job_detail);
        // Stores the CRM business type through UserReportUtils when the screen is created.
        UserReportUtils.saveBusinessType(ReportBusinessType.CRM.name());
        Intent intent = getIntent();
        if (null != intent) {
            orderId = intent.getStringExtra(INTENT_ID);
            flag = intent.getStringExtra(FLAG);
        }
    }

    @Override
    protected void initView() {
        initTitleView(Util.getString(R.string.crm_job_detail_title));
        mTabIndicator = (TabLayout) findViewById(R.id.tab_indicator);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mBtnFirst = (Button) findViewById(R.id.btn_first);
        mBtnSecond = (Button) findViewById(R.id.btn_second);
        // The list order is relied on elsewhere: index 0 is the info fragment and index 1 is the
        // follow fragment. processResult casts by index, and initBtns treats position 0 as the
        // info tab.
        mFragments = new ArrayList<>();
        // Picks the info fragment variant by host configuration. processResult makes the same
        // check with instanceof before passing data, so both places must agree.
        if(NewHostConfig.getInstance().isNewHost()){
            mFragments.add(CrmJobOrderInfoFragmentNew.newInstance());
        }else{
            mFragments.add(CrmJobOrderInfoFragment.newInstance());
        }
        mFragments.add(CrmJobOrderFollowFragment.newInstance());
        MyBaseFragmentAdapter adapter = new MyBaseFragmentAdapter(getSupportFragmentManager(), mFragments);
        mViewPager.setAdapter(adapter);
        mTabIndicator.setupWithViewPager(mViewPager);
        // Tab titles are set by index after setupWithViewPager has created one tab for each
        // adapter page.
        mTabIndicator.getTabAt(0).setText(Util.getString(R.string.crm_tab_order_info_title));
        mTabIndicator.getTabAt(1).setText(Util.getString(R.string.crm_tab_order_follow_title));
        mTabIndicator.getTabAt(0).select();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPagePosition = position;
                initBtns(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mOrderReminder = (TextView) findViewById(R.id.tv_job_detail_order_reminder);
    }

    @Override
    protected void setListener() {
        // mBtnBack comes from the base activity, set up by initTitleView. All three clicks go to
        // onClick, which tells them apart by view id.
        mBtnBack.setOnClickListener(this);
        mBtnFirst.setOnClickListener(this);
        mBtnSecond.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        if (null != mContext) {
            dialogOn();
        }
        // A flag of "1" skips the reason-update check. Any other value, null included, runs it.
        if(!"1".equals(flag)) {
            //检测是否有有原因更新
            ReasonUpdateManager reasonUpdateManager = new ReasonUpdateManager(this);
            reasonUpdateManager.checkReasonUpdate();
        }
        // A new presenter is created on each reload. onClick uses it for owner tags in state 4,
        // and onDestroy calls dismissDialog on it.
        mJobDetailRequest = new OwnerEvaluatePresenter(mContext);
        getDetailData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            getDetailData();
            needRefresh = false;
        }
    }

    /**
     * Sends the detail request for orderId. A cached response and a network response go through
     * the same processResult, so the screen can show cached data first and then fresh data.
     */
    private void getDetailData() {
        if (!TextUtils.isEmpty(orderId)) {
            // Records a tracking entry for the job-detail path through LuacUtils before the
            // request is sent.
            LuacUtils.ins().doBuryPointRequest(UrlConfig.WainApiPaths.getJobDetail, "工单详情", ReportBusinessType.CRM.name());
            CrmRequests.requestJobById(orderId, new HttpRequestAbstractCallBack() {
                @Override
                public void onStartCallBack() {
                    super.onStartCallBack();
                    if (null != mContext) {
                        dialogOn();
                    }
                }

                @Override
                public void onSuccessCallBack(String result) {
                    super.onSuccessCallBack(result);
                    // The dialog is dismissed before parsing here, while the cache path below
                    // parses first. Either way the dialog is closed once the response is handled.
                    dialogOff();
                    processResult(result);
                }

                @Override
                public void onCacheCallBack(String result) {
                    super.onCacheCallBack(result);
                    processResult(result);
                    dialogOff();
                }

                @Override
                public void onFailureCallBack(HttpException e, String errMsg) {
                    super.onFailureCallBack(e, errMsg);
                    dialogOff();
                    ToastUtil.show(mContext, errMsg);
                }
            });
        }
    }


    /**
     * Parses the response with fastjson. When data is present, it copies the fields that button
     * logic needs, fills both fragments and sets up the buttons and reminder. A response without
     * data changes nothing.
     */
    private void processResult(String result) {
        CrmJobDetailBean baseBean = JSON.parseObject(result, CrmJobDetailBean.class);
        CrmJobDetailBean.DataBean temp = baseBean.getData();
        if (null != temp) {
            orderInfoDetail = temp.getReportDetail();
            List<CrmJobDetailBean.DataBean.JobDetailBean> jobDetail = temp.getJobDetail();
            // These copies drive initBtns and onClick. For example, jobState 3 with isNext 1 makes
            // the info tab's second button the next-step action.
            mJobState = orderInfoDetail.getJobState();
            mReportType = orderInfoDetail.getReportType();
            mReason1Id = orderInfoDetail.getReason1Id();
            mReason1Name = orderInfoDetail.getReason1Name();
            mNext = orderInfoDetail.getIsNext();
            // Guard kept in case the field was cleared; the field is normally set when it is
            // declared.
            if (null == mCrmJobIntentBean) {
                mCrmJobIntentBean = new CrmJobIntentBean();
            }
            mCrmJobIntentBean.setJobId(orderInfoDetail.getJobId());
            mCrmJobIntentBean.setReason1Id(orderInfoDetail.getReason1Id());
            mCrmJobIntentBean.setReason1Name(orderInfoDetail.getReason1Name());
            mCrmJobIntentBean.setDoRoles(orderInfoDetail.getDoRoles());
            mCrmJobIntentBean.setBeCommunityId(orderInfoDetail.getBeCommunityId());
            mCrmJobIntentBean.setJobCode(orderInfoDetail.getJobCode());
            mCrmJobIntentBean.setReportName(orderInfoDetail.getReportName());
            mCrmJobIntentBean.setProcMode(orderInfoDetail.getProcMode());
            // Only report type "1" passes its reportPId to the follow fragment. Every other type
            // passes an empty string.
            String reportPId = "";
            if ("1".equals(orderInfoDetail.getReportType())) {
                reportPId = orderInfoDetail.getReportPId();
            }

            Fragment firstFragment = mFragments.get(0);
            if (null != firstFragment) {
                if(NewHostConfig.getInstance().isNewHost() && firstFragment instanceof CrmJobOrderInfoFragmentNew){
                    ((CrmJobOrderInfoFragmentNew)firstFragment).setData(jobDetail, orderInfoDetail);
                }
                else if (firstFragment instanceof CrmJobOrderInfoFragment) {
                    ((CrmJobOrderInfoFragment)firstFragment).setData(jobDetail, orderInfoDetail);
                }
            }
            ((CrmJobOrderFollowFragment) mFragments.get(1)).setData(jobDetail, reportPId, orderInfoDetail);

            // Uses the pager's current item, not currentPagePosition, so the buttons match the
            // visible tab even if no page change has happened yet.
            initBtns(mViewPager.getCurrentItem());
            // A remindFlag of 1 shows the reminder text. Any other value hides it.
            if (1 == orderInfoDetail.getRemindFlag()) {
                mOrderReminder.setVisibility(View.VISIBLE);
            } else {
                mOrderReminder.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the text, visibility and enabled state of both buttons from mJobState, the tab position
     * and the detail's btn* flags. The second button is hidden first; for a state outside 1 to 5,
     * the first button keeps whatever it had before.
     */
    private void initBtns(int position) {
        mBtnSecond.setVisibility(View.GONE);
        // State 1 ignores the tab and shows the assignment and grab buttons as their flags allow.
        if (mJobState == 1) {
            mBtnFirst.setVisibility(orderInfoDetail.isBtnAssign() ? View.VISIBLE : View.GONE);
            mBtnSecond.setVisibility(orderInfoDetail.isBtnTaking() ? View.VISIBLE : View.GONE);
            mBtnFirst.setText(Util.getString(R.string.order_assignment));
            mBtnSecond.setText(Util.getString(R.string.order_grab));
            mBtnFirst.setEnabled(orderInfoDetail.isBtnAssign() ? true : false);
            mBtnSecond.setEnabled(orderInfoDetail.isBtnTaking() ? true : false);
        } else if (mJobState == 2) {
            // On the info tab, the work-danger-task flag wins over the execute flag for the second
            // button. If both are true, the button shows the work-danger text and onClick opens
            // that page.
            if (position == 0) {
                mBtnFirst.setVisibility(orderInfoDetail.isBtnForward() ? View.VISIBLE : View.GONE);
                mBtnSecond.setVisibility(orderInfoDetail.isBtnExe() ? View.VISIBLE : View.GONE);
                mBtnFirst.setText(Util.getString(R.string.order_transmit));
                if(orderInfoDetail.isBtnCreateWorkDangerTask()) {
                    mBtnSecond.setVisibility(View.VISIBLE);
                    mBtnSecond.setText(Util.getString(R.string.order_create_work_danger_task));
                    mBtnSecond.setEnabled(true);
                }
                else if (orderInfoDetail.isBtnExe()) {
                    mBtnSecond.setVisibility(View.VISIBLE);
                    mBtnSecond.setEnabled(true);
                    mBtnSecond.setText(Util.getString(R.string.order_execute));
                }
                else {
                    mBtnSecond.setEnabled(false);
                    mBtnSecond.setVisibility(View.GONE);
                }
                mBtnFirst.setEnabled(orderInfoDetail.isBtnForward() ? true : false);
            } else {
                mBtnFirst.setText(Util.getString(R.string.reply));
                mBtnSecond.setVisibility(View.GONE);
                mBtnFirst.setVisibility(orderInfoDetail.isBtnReply() ? View.VISIBLE : View.GONE);
                mBtnFirst.setEnabled(orderInfoDetail.isBtnReply() ? true : false);
            }
        } else if (mJobState == 3) {
            if (position == 0) {
                // Next step, when isNext is 1, takes priority. Otherwise insert-requirement wins
                // over finish. For example, isNext 0 with both flags true shows the
                // insert-requirement text.
                if (mNext == 1) {
                    mBtnSecond.setText(Util.getString(R.string.repair_next));
                    mBtnSecond.setVisibility(orderInfoDetail.isBtnNext() ? View.VISIBLE : View.GONE);
                    mBtnSecond.setEnabled(orderInfoDetail.isBtnNext() ? true : false);
                } else {
                    if(orderInfoDetail.isBtnInsertRequirement()) {
                        mBtnSecond.setVisibility(View.VISIBLE);
                        mBtnSecond.setText(Util.getString(R.string.order_insert_requirement));
                        mBtnSecond.setEnabled(true);
                    } else {
                        mBtnSecond.setText(Util.getString(R.string.over));
                        mBtnSecond.setVisibility(orderInfoDetail.isBtnFinish() ? View.VISIBLE : View.GONE);
                        mBtnSecond.setEnabled(orderInfoDetail.isBtnFinish() ? true : false);
                    }
                }
                mBtnFirst.setText(Util.getString(R.string.order_transmit));
                mBtnFirst.setVisibility(orderInfoDetail.isBtnForward() ? View.VISIBLE : View.GONE);
                mBtnFirst.setEnabled(orderInfoDetail.isBtnForward() ? true : false);
            } else {
                mBtnFirst.setText(Util.getString(R.string.reply));
                mBtnSecond.setVisibility(View.GONE);
                mBtnFirst.setVisibility(orderInfoDetail.isBtnReply() ? View.VISIBLE : View.GONE);
                mBtnFirst.setEnabled(orderInfoDetail.isBtnReply() ? true : false);
            }
        } else if (mJobState == 4) {
            // State 4 shows only the evaluate button. Report type "1" uses isBtnMaster, type "2"
            // uses isBtnAssess, and any other type leaves the first button's visibility and
            // enabled state as they were.
            mBtnFirst.setText(Util.getString(R.string.evaluate));
            mBtnSecond.setVisibility(View.GONE);
            if ("1".equals(mReportType)) {
                mBtnFirst.setVisibility(orderInfoDetail.isBtnMaster() ? View.VISIBLE : View.GONE);
                mBtnFirst.setEnabled(orderInfoDetail.isBtnMaster() ? true : false);
            }
            if ("2".equals(mReportType)) {
                mBtnFirst.setVisibility(orderInfoDetail.isBtnAssess() ? View.VISIBLE : View.GONE);
                mBtnFirst.setEnabled(orderInfoDetail.isBtnAssess() ? true : false);
            }
        } else if (mJobState == 5) {
            mBtnFirst.setVisibility(View.GONE);
            mBtnSecond.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_title) {
            finish();
        } else if (id == R.id.btn_first) {
            if (!ButtonUtils.isFastDoubleClick()) {
                if (mJobState == 1) {
                    if (!NetworkUtil.isNetworkAvaliable(mContext)) {
                        ToastUtil.show(mContext, Util.getString(R.string.pc_network_none));
                    } else {
                        // The reason type is set before getCrmJobIntentBean, because that method
                        // copies mReasonType into the new bean.
                        mReasonType = CrmJobIntentBean.ReasonType.FENPAI;
                        CrmJobIntentBean bean = getCrmJobIntentBean();
                        //分派，选服务范围，只有二级的不走服务范围直接走人员分派
                        if (TextUtils.isEmpty(bean.getReason2Id())) {
                            bean.setReasonType(CrmJobIntentBean.ReasonType.FENPAI);
                            bean.setReasonId(bean.getReason1Id());
                            bean.setReasonName(bean.getReason1Name());
                            ReasonCache.cache.clear();//清缓存
                            GetReason1Activity.startActivity(mContext, bean, true);
                        } else {
                            bean.setType(1);
                            CrmPageNavigator.openGetWorker(mContext, bean, true);//分派
                        }
                    }
                } else if (mJobState == 2 || mJobState == 3) {
                    //转传前判断有无网络
                    if (currentPagePosition == 0) {
                        // Transmit checks the network before leaving the page, but reply on the
                        // follow tab does not.
                        if (!NetworkUtil.isNetworkAvaliable(mContext)) {
                            ToastUtil.show(mContext, Util.getString(R.string.pc_network_none));
                        } else {
                            CrmPageNavigator.openJobTransmit(mContext, getCrmJobIntentBean());//转传
                        }
                    } else {
                        // Reply passes the field bean filled in processResult, not a freshly built
                        // one.
                        CrmPageNavigator.openReply(mContext, mCrmJobIntentBean);//回复
                    }
                } else if (mJobState == 4) {
                    //评价
                    if ("1".equals(mReportType)) {
                        MobclickAgent.onEvent(mContext, "event_crm_matter_owner_evaluation_label");
                        // Report type "1" asks the presenter for owner tags and logs an analytics
                        // event. Type "2" opens the evaluation page. Other types do nothing.
                        mJobDetailRequest.requestOwnerTags(orderInfoDetail.getJobId());
                    } else if ("2".equals(mReportType)) {
                        evaluateJob();
                    }
                }
            }
        } else if (id == R.id.btn_second) {
            if (!ButtonUtils.isFastDoubleClick()) {
                if (mJobState == 1) {
                    //抢单
                    grabOrder();
                } else if (mJobState == 2) {
                    // Checks the same flag initBtns used to label this button. needRefresh makes
                    // onResume reload when the user returns from the web page.
                    if(orderInfoDetail.isBtnCreateWorkDangerTask()) {
                        needRefresh = true;
                        CrmPageNavigator.openWorkDangerTaskH5(this, orderInfoDetail.getJobId());
                    }
                    else {
                        //执行
                        executeOrder();
                    }
                } else if (mJobState == 3) {
                    //下一步
                    if (mNext == 1) {
                        // getCrmJobIntentBean also sets doRoles to the next-role ids and the
                        // reason type to JOB_NEXT, because mNext 1 comes from the same isNext
                        // value.
                        CrmJobIntentBean bean = getCrmJobIntentBean();
                        bean.setType(3);
                        //直接分派到人
                        CrmPageNavigator.openGetWorker(mContext, bean, true);
                    } else {
                        //去收费/去完成
                        if (orderInfoDetail.getJobId() == null || mReason1Id == null || mReason1Name == null) {
                            return;
                        }
                        // Same priority as initBtns: insert-requirement, when present, replaces
                        // the charge or finish sheet.
                        if(orderInfoDetail.isBtnInsertRequirement()) {
                            needRefresh = true;
                            CrmPageNavigator.openWorkInsertRequirementH5(this, orderInfoDetail.getJobId());
                        } else {
                            showchargeDialog();
                        }

                    }
                } else if (mJobState == 4) {
                    //评价
                    if ("1".equals(mReportType)) {
                        MobclickAgent.onEvent(mContext, "event_crm_matter_owner_evaluation_label");
                        mJobDetailRequest.requestOwnerTags(orderInfoDetail.getJobId());//评价
                    } else if ("2".equals(mReportType)) {
                        evaluateJob();
                    }
                }
            }
        }
    }

    //工单抢单
    private void grabOrder() {
        // Sends the grab request. On success it reloads, which shows the dialog again and closes
        // it once the detail arrives, and posts a list-refresh event with data1 set to 3.
        dialogOn();
        CrmRequests.requestJobExtra(orderId, new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String result) {
                super.onSuccessCallBack(result);
                getData();
                //通知列表刷新
                EventAction<Object> event = new EventAction<>(EventType.CRM_REFRESH_LIST);
                event.data1 = 3;//单子的状态
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFailureCallBack(HttpException e, String errMsg) {
                super.onFailureCallBack(e, errMsg);
                dialogOff();
                ToastUtil.show(mContext, errMsg);
            }
        });
    }

    //工单执行请求接口
    private void executeOrder() {
        // Same flow as grabOrder, using requestJobOwnerInfo, with data1 set to 4 in the refresh
        // event.
        dialogOn();
        CrmRequests.requestJobOwnerInfo(orderId, new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String result) {
                super.onSuccessCallBack(result);
                getData();
                //通知列表刷新
                EventAction<Object> event = new EventAction<>(EventType.CRM_REFRESH_LIST);
                event.data1 = 4;//单子的状态
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFailureCallBack(HttpException e, String errMsg) {
                super.onFailureCallBack(e, errMsg);
                dialogOff();
                ToastUtil.show(mContext, errMsg);
            }
        });
    }

    /**
     * Offers finish only, or charge and finish. The single option appears when chargeFlag is 0 and
     * the user's payOnline is 1, or when customerEvaluate is 3. For example, chargeFlag 0,
     * payOnline 0 and customerEvaluate 1 give both options.
     */
    private void showchargeDialog() {
        if ((orderInfoDetail.getChargeFlag() == 0 && UserUtils.getInstance().getCrmUserBean().getPayOnline() == 1)
                || orderInfoDetail.getCustomerEvaluate() == 3) {
            //只提示完成
            DialogUtil.showActionSheet(mContext, new String[]{"去完成"}, new ActionSheet.ItemClikListener() {
                @Override
                public void onItemClick(ActionSheet sheet, int which) {
                    // The sheet holds one item, so only index 0 is handled.
                    switch (which) {
                        case 0:
                            //去完成
                            mReasonType = CrmJobIntentBean.ReasonType.OVER;
                            CrmPageNavigator.openOverJob(mContext, getCrmJobIntentBean());
                            break;
                    }
                }
            }, "取消", null);

        } else {
        //提示收费或者完成
        DialogUtil.showActionSheet(mContext, new String[]{"去收费", "去完成"}, new ActionSheet.ItemClikListener() {
            @Override
            public void onItemClick(ActionSheet sheet, int which) {
                switch (which) {
                    case 0:
                        //去收费
                        if (1 == orderInfoDetail.getRoomIsPublic()) {
                            showToast(R.string.room_is_public_not_charge);
                            return;
                        }
                        mReasonType = CrmJobIntentBean.ReasonType.OVER;
                        // The charge route depends on orderForm: 0 opens the new charge page from
                        // page 2, 1 opens the charge-info page, 2 opens the finish page, and any
                        // other value does nothing.
                        int orderform = orderInfoDetail.getOrderForm();
                        if (orderform == 0) {//新订单
                            CrmPageNavigator.openJobChargeNewFromPage(mContext, getCrmJobIntentBean(), 2);
                        }else if (orderform == 1){//老订单
                            CrmPageNavigator.openJobChargeInfo(mContext, getCrmJobIntentBean(), false);
                        }else if (orderform == 2){
                            //先去完成
                            CrmPageNavigator.openOverJob(mContext, getCrmJobIntentBean());
                        }
                        break;
                    case 1:
                        //去完成
                        mReasonType = CrmJobIntentBean.ReasonType.OVER;
                        CrmPageNavigator.openOverJob(mContext, getCrmJobIntentBean());
                        break;
                }
            }
        }, "取消", null);
    }
    }

    /**
     * Builds a new intent bean from the current detail for each navigation, so every page gets a
     * snapshot of the detail as it is now. It assumes orderInfoDetail has been loaded.
     */
    private CrmJobIntentBean getCrmJobIntentBean() {
        CrmJobIntentBean bean = new CrmJobIntentBean();
        bean.setFinishPhoto(orderInfoDetail.getFinishPhoto());
        bean.setJobId(orderInfoDetail.getJobId());
        bean.setJobCode(orderInfoDetail.getJobCode());
        bean.setBeCommunityId(orderInfoDetail.getBeCommunityId());
        // versionNum is turned into a string by appending an empty string.
        bean.setVersionNum(orderInfoDetail.getVersionNum() + "");
        bean.setReason1Id(orderInfoDetail.getReason1Id());
        bean.setReason1Name(orderInfoDetail.getReason1Name());
        bean.setReason2Id(orderInfoDetail.getReason2Id());
        bean.setReason2Name(orderInfoDetail.getReason2Name());
        bean.setChargeFlag(orderInfoDetail.getChargeFlag());
        bean.setDocType(orderInfoDetail.getDocType());
        bean.setReportName(orderInfoDetail.getReportName());
        bean.setProcMode(orderInfoDetail.getProcMode());
        bean.setReasonType(mReasonType);
        bean.setDoRoles(orderInfoDetail.getDoRoles());
        bean.setIsFinishPicture(orderInfoDetail.getIsFinishPicture());
        bean.setIsInsurance(orderInfoDetail.getIsInsurance());
        bean.setInsuranceNum(orderInfoDetail.getInsuranceNum());
        bean.setSourceSystem(orderInfoDetail.getSourceSystem());
        bean.setIfRework(orderInfoDetail.getIfRework());
        bean.setRoomIsPublic(orderInfoDetail.getRoomIsPublic());
        bean.setCustomerEvaluate(orderInfoDetail.getCustomerEvaluate());
        bean.setActTag(orderInfoDetail.getActTag());
        bean.setOrderform(orderInfoDetail.getOrderForm());
        // isNext 1 overrides two fields set above: doRoles becomes the next-step role ids, and the
        // reason type becomes JOB_NEXT whatever mReasonType was.
        if (orderInfoDetail.getIsNext() == 1) {
            bean.setDoRoles(orderInfoDetail.getNextRoleIds());//下一步处理角色ID
            bean.setReasonType(CrmJobIntentBean.ReasonType.JOB_NEXT);
        }
        return bean;
    }


    @Override
    protected void onEventBusListener(EventAction event) {
        switch (event.getType()) {
            case OVER_JOB:
            case CRM_EVALUATE_JOB:
            case CRM_EVALUATE_OWNER:
            case CRM_REFRESH_LIST:
                getData();
                break;
            case CRM_REPLY_SUCCESS:
            case TRANSMIT_DELECT_JOBDETAIL:
                getData();
                break;
            case SELECT_WORKER:
                getData();
                break;
            case GET_SEASON:
                CrmJobIntentBean.ReasonType type = null;
                // data2 is cast inside try; a value of another type leaves type null, and the
                // event is then ignored.
                try {
                    type = (CrmJobIntentBean.ReasonType) event.data2;//分派以后刷新页面,更新原因时提交新原因
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (null != type) {
                    if (CrmJobIntentBean.ReasonType.FENPAI == type) {
                        getData();
                    } else if (CrmJobIntentBean.ReasonType.UPDATE == type) {
                        // For UPDATE, data1 is expected to hold the reason list the user picked.
                        List<GetReasonInfo.DataEntity.ReasonListEntity> lists = (List<GetReasonInfo.DataEntity.ReasonListEntity>) event.getData1();
                        updateReason(lists);
                    }
                }
                break;
            case CRM_JOB_FRAGMENT_SHOW:
                //关闭跟进记录页面的界面Dialog
                dialogOff();
                break;
            case CRM_JOB_CHARGE_ORDERFORM_STATE:
                //有偿工单支付回调更新工单状态
                String jobId = (String) event.data1;
                int orderValue = (int) event.data2;
                // Changes only the local detail, with no new request, and only when the event's
                // job id matches this order's.
                if(!TextUtils.isEmpty(jobId) && orderInfoDetail.getJobId().equals(jobId)){
                    Log.d("有偿工单支付成功", "有偿工单支付成功=＝详情接收＝mJobId＝"+jobId+"=orderForm="+orderValue);
                    orderInfoDetail.setOrderform(orderValue);
                }
                break;
        }
    }

    /**
     * Submits the chosen reason. The new id is the woTypeId of the last list entry, and the
     * first-level id kept from the last response is sent alongside. An empty list throws, because
     * index length - 1 is -1. On success it reloads.
     */
    private void updateReason(List<GetReasonInfo.DataEntity.ReasonListEntity> lists) {
        int length = lists.size();
        String id = lists.get(length - 1).getWoTypeId();
        dialogOn();
        CrmRequests.submitJobReasons(orderId, mReason1Id, id, new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String result) {
                super.onSuccessCallBack(result);
                getData();
            }

            @Override
            public void onFailureCallBack(HttpException e, String errMsg) {
                super.onFailureCallBack(e, errMsg);
                dialogOff();
                ToastUtil.show(mContext, errMsg);
            }
        });
    }

    private void evaluateJob() {
        // Shows a toast when no detail has loaded yet. Otherwise it opens the evaluation page for
        // the loaded job id.
        if (null == orderInfoDetail) {
            showToast("无法获取工单Id");
        } else {
            CrmPageNavigator.openEvaluation(this, orderInfoDetail.getJobId());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog held by the presenter that getData last created.
        mJobDetailRequest.dismissDialog();
    }
}
