/*
 * Shows one repair work order's details, fetched by the order and apply ids taken from the
 * launching Intent, and, when a task id is also supplied, that task's grab status. getData reads
 * the extras and starts the requests; the detail callback stores three beans (order, report, pay
 * info) in fields that updateView, onClick and the broadcast receiver all read. The order status
 * picks the status color, the payable-amount row and which bottom action area is visible. Child
 * screens returning RESULT_OK, or a payment broadcast, set isRefreshUpPager so that closing the
 * page reports RESULT_OK to its caller.
 */
package com.taldabex.guanjia.business.service.repair.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.service.repair.adapter.RepairGridViewImgAdapter;
import com.taldabex.guanjia.business.service.repair.bean.GJReapirEntityBean;
import com.taldabex.guanjia.business.service.repair.bean.GJReapirOrderDetailBean;
import com.taldabex.guanjia.business.service.repair.bean.GJReapirOrderEntityBean;
import com.taldabex.guanjia.business.service.repair.bean.GJReapirPayBean;
import com.taldabex.guanjia.business.service.repair.webrequest.RepairService;
import com.taldabex.guanjia.business.task.bean.TaskBean;
import com.taldabex.guanjia.business.task.webrequest.TaskService;
import com.taldabex.guanjia.framework.activity.GJTitleAbsBaseActivity;
import com.taldabex.guanjia.framework.parser.GJBaseParser;
import com.taldabex.guanjia.framework.utils.ToolUtil;
import com.taldabex.guanjia.global.func.pagectrl.PageManager;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.DateUtil;
import com.selvevio.uicomp.widget.centerview.DrawCenterTextView;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RepairOrderDetailActivity extends GJTitleAbsBaseActivity implements View.OnClickListener {

    private RefreshableScrollView repairDetailScrollView;
    private TextView matterTypeTv;
    private TextView repairStatusTv;
    private TextView orderAssignTimeTv;
    private LinearLayout shouldPayDescLayout;
    private TextView shouldPayDescTv;
    private TextView orderDescTv;
    private TextView orderCodeTv;
    private TextView repairUserInfoTv;
    private TextView repairTimeTv;
    private TextView repairContentTv;
    private LinearLayout layoutSound;// 录音的整个布局
    private ImageView ivSound;// 播放录音是的图标动画
    private TextView tvRecord;// 录音时间

    private LinearLayout repairImgContainer;
    private MyGridView repairPicGridView;
    private TextView repairCommunityTv;
    private TextView repairHouseTv;
    private TextView repairUserTv;
    private LinearLayout repairContactLayout;
    private DrawCenterTextView repairImTv;
    /**
     * Intent extra keys: getData passes APPLY_ID and ORDER_ID to the detail request, and a
     * non-empty TASK_ID switches the bottom area to task mode.
     */
    public static final String APPLY_ID = "applyId";
    public static final String ORDER_ID = "orderId";
    public static final String TASK_ID = "taskId";
    private DrawCenterTextView repairTelTv;
    private LinearLayout operationContainLl;
    private TextView discardOrReturnRepairTv;
    private TextView repeatRepairTv;
    private TextView inputRepairTv;
    private LinearLayout recevieMoneyContainLl;
    private TextView seeProcessedTv;
    private TextView recevieMoneyTv;
    private LinearLayout bottomContainLl;
    private Button repairBtn;

    private RepairService repairService;
    /**
     * Set only by a successful detail response and null until then; updateView and the receiver
     * return early while it is null.
     */
    private GJReapirOrderEntityBean orderEntity;
    /**
     * Report bean from the same response as orderEntity; updateView reads it whenever orderEntity
     * is non-null, so both are expected to arrive together.
     */
    private GJReapirEntityBean reapirEntity;
    /**
     * Pay info from the detail response, read only when the collect-money button is tapped.
     */
    private GJReapirPayBean payEntity;

    private Context mContext;

    private String applyId;
    private String orderId;
    private String taskId;
    /**
     * Request code for child screens; onActivityResult reloads the detail when one of them returns
     * RESULT_OK.
     */
    public static final int DETAIL_REFRESH_CODE = 0x441;

    /**
     * Defaults to "1"; getData falls back to "1" when the extra is empty, and "2" makes updateView
     * hide the bottom action area and the contact row.
     */
    private String fromType = "1";
    /**
     * Non-null while a recording is being prepared or played, so further taps on the voice row do
     * nothing until completion or an error releases it.
     */
    private MediaPlayer mp = null;
    /**
     * Marks that the order may have changed; closeActivity turns it into RESULT_OK for the caller.
     */
    private boolean isRefreshUpPager = false;
    /**
     * Both actions are registered in onQdCreated; a transfer broadcast for this order closes the
     * page.
     */
    public static final String ActionRepairTransforSuccess = "repair_transfor_success_action";//转单成功
    public static final String ActionRepairPaySuccess = "repair_pay_success_action";//缴费成功

    /**
     * Reacts to payment or transfer broadcasts about the order shown here; both cases read
     * orderEntity, so a broadcast before the detail has loaded is ignored.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (orderEntity == null) {
                return;
            }
            switch (intent.getAction()) {
                case ActionRepairPaySuccess:
                    // The flag is set before the id comparison, so any payment broadcast makes
                    // closing report RESULT_OK, even one for another order.
                    isRefreshUpPager = true;
                    // The extra holds JSON text whose orderId field is compared with the displayed
                    // order.
                    String entity = intent.getStringExtra("entity");
                    try {
                        JSONObject jsonObject = new JSONObject(entity);
                        String orderId = jsonObject.getString("orderId");
                        if (orderEntity.getOrderId().equals(orderId)) {
                            // The status is changed locally rather than reloaded; with status 5,
                            // outside task mode and fromType "2", updateView shows repairBtn and
                            // hides the other action areas.
                            orderEntity.setOrderStatus(5);
                        }
                    } catch (JSONException e) {
                        // A malformed payload is only logged; updateView below still redraws with
                        // the unchanged status.
                        e.printStackTrace();
                    }

                    updateView();
                    break;
                case ActionRepairTransforSuccess:
                    // Here the id comes as a plain string extra; only a match with the displayed
                    // order finishes the page.
                    String orderId = intent.getStringExtra("orderId");
                    if (orderEntity.getOrderId().equals(orderId)) {
                        finish();
                    }
                    break;
            }
        }
    };
    /**
     * Task-mode views and values, filled from the task detail response and drawn by
     * setTaskBottomUI.
     */
    private LinearLayout taskBottomLl;
    private TextView rushOrderBtn;
    private TextView taskStatusBtn;
    /**
     * "1" shows the grab button; any other value shows a status text instead.
     */
    private String robStatus;
    /**
     * Compared with the current user's id to choose which status text to show.
     */
    private String optPuserId;

    @Override
    protected String getTitleText() {
        return getString(R.string.repair_order_detail_st);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.repair_activity_order_detail;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        this.mContext = this;
        repairService = new RepairService();

        // The registration is paired with unregisterReceiver in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ActionRepairPaySuccess);
        intentFilter.addAction(ActionRepairTransforSuccess);
        // From TIRAMISU on, registration passes RECEIVER_NOT_EXPORTED so broadcasts from other
        // apps are not delivered to this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, intentFilter);
        }
    }

    /**
     * Caches every view into fields; setListener and updateView dereference these, so this has to
     * run before them.
     */
    private void assignViews() {
        repairDetailScrollView = (RefreshableScrollView) findViewById(R.id.repair_detail_scroll_view);
        matterTypeTv = (TextView) findViewById(R.id.matter_type_tv);
        repairStatusTv = (TextView) findViewById(R.id.repair_status_tv);
        orderAssignTimeTv = (TextView) findViewById(R.id.order_assign_time_tv);
        shouldPayDescLayout = (LinearLayout) findViewById(R.id.should_pay_desc_layout);
        shouldPayDescTv = (TextView) findViewById(R.id.should_pay_desc_tv);
        orderDescTv = (TextView) findViewById(R.id.order_desc_tv);
        orderCodeTv = (TextView) findViewById(R.id.order_code_tv);
        repairUserInfoTv = (TextView) findViewById(R.id.repair_user_info_tv);
        repairTimeTv = (TextView) findViewById(R.id.repair_time_tv);
        repairContentTv = (TextView) findViewById(R.id.repair_content_tv);
        layoutSound = (LinearLayout) findViewById(R.id.layout_sound);
        ivSound = (ImageView) findViewById(R.id.iv_sound);
        tvRecord = (TextView) findViewById(R.id.tv_record);
        repairImgContainer = (LinearLayout) findViewById(R.id.repair_img_container);
        repairPicGridView = (MyGridView) findViewById(R.id.repair_pic_grid_view);
        repairCommunityTv = (TextView) findViewById(R.id.repair_community_tv);
        repairHouseTv = (TextView) findViewById(R.id.repair_house_tv);
        repairUserTv = (TextView) findViewById(R.id.repair_user_tv);
        repairContactLayout = (LinearLayout) findViewById(R.id.repair_contact_layout);
        repairImTv = (DrawCenterTextView) findViewById(R.id.repair_im_tv);
        repairTelTv = (DrawCenterTextView) findViewById(R.id.repair_tel_tv);
        bottomContainLl = (LinearLayout) findViewById(R.id.bottom_contain_ll);
        repairBtn = (Button) findViewById(R.id.repair_btn);
        operationContainLl = (LinearLayout) findViewById(R.id.operation_contain_ll);
        discardOrReturnRepairTv = (TextView) findViewById(R.id.discard_or_return_repair_tv);
        repeatRepairTv = (TextView) findViewById(R.id.repeat_repair_tv);
        inputRepairTv = (TextView) findViewById(R.id.input_repair_tv);
        recevieMoneyContainLl = (LinearLayout) findViewById(R.id.recevie_money_contain_ll);
        seeProcessedTv = (TextView) findViewById(R.id.see_processed_tv);
        recevieMoneyTv = (TextView) findViewById(R.id.recevie_money_tv);
        taskBottomLl = (LinearLayout) findViewById(R.id.task_bottom_ll);
        rushOrderBtn = (TextView) findViewById(R.id.rush_order_btn);
        taskStatusBtn = (TextView) findViewById(R.id.task_status_btn);

    }

    @Override
    protected void initView() {
        assignViews();
    }

    @Override
    protected void setListener() {
        repairBtn.setOnClickListener(this);
        inputRepairTv.setOnClickListener(this);
        discardOrReturnRepairTv.setOnClickListener(this);
        repeatRepairTv.setOnClickListener(this);
        repairImTv.setOnClickListener(this);
        repairTelTv.setOnClickListener(this);
        seeProcessedTv.setOnClickListener(this);
        recevieMoneyTv.setOnClickListener(this);
        // Pull-to-refresh reruns getData, which rereads the Intent extras and reloads both the
        // order detail and, in task mode, the task status.
        repairDetailScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                getData();
            }
        });
        // The title back button goes through closeActivity so the RESULT_OK flag is honored.
        setLeftBtnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
        rushOrderBtn.setOnClickListener(this);
    }

    @Override
    protected void getData() {

        // Both ids go to the detail request as given; neither is checked for null here.
        applyId = getIntent().getStringExtra(APPLY_ID);
        orderId = getIntent().getStringExtra(ORDER_ID);
        fromType = getIntent().getStringExtra("fromType");
        if (TextUtils.isEmpty(fromType)) {
            fromType = "1";
        }
        // The detail request starts before taskId is read below; updateView, run from that
        // request's success callback, reads taskId to decide whether task mode applies.
        getDataByPage();
        taskId = getIntent().getStringExtra(TASK_ID);
        // Only a non-empty task id triggers the task lookup; otherwise robStatus stays null and
        // the task buttons are never drawn.
        if (taskId != null && taskId.length() > 0) {
            getTaskDetail();
        }
    }

    /**
     * Fetches the task under the "taskInfo" key; on success it stores robStatus and optPuserId and
     * redraws the task buttons, while network failures are ignored silently.
     */
    private void getTaskDetail() {
        new TaskService().getTaskDetail(UserInfoUtil.getInstance().getPuserId(), taskId,
                new HttpRequestAbstractCallBack() {
                    @Override
                    public void onStartCallBack() {
                    }

                    @Override
                    public void onSuccessCallBack(String result) {
                        GJBaseParser<TaskBean> baseParser = new GJBaseParser<TaskBean>(TaskBean.class) {
                        };
                        try {
                            TaskBean taskBean = baseParser.parseObjectForKey(result, "taskInfo");
                            if (baseParser.isSuccess()) {
                                if (taskBean != null) {
                                    robStatus = taskBean.getRobStatus();
                                    optPuserId = taskBean.getOptPuserId();
                                    setTaskBottomUI();
                                }
                            } else {
                                // A server-side error shows the parser's message and leaves the
                                // task buttons unchanged.
                                Toast.makeText(mContext, baseParser.getErrMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailureCallBack(HttpException error, String msg) {

                    }
                });
    }


    /**
     * Example: robStatus "1" shows only the grab button; robStatus "2" hides it and shows the
     * status text, whose wording depends on whether optPuserId equals the current user's id.
     */
    private void setTaskBottomUI() {
        if ("1".equals(robStatus)) {
            rushOrderBtn.setVisibility(View.VISIBLE);
            taskStatusBtn.setVisibility(View.GONE);
        } else {
            rushOrderBtn.setVisibility(View.GONE);
            taskStatusBtn.setVisibility(View.VISIBLE);
            String puserId = UserInfoUtil.getInstance().getPuserId();
            if (puserId.equals(optPuserId)) {
                taskStatusBtn.setText("已抢单");
            } else {
                taskStatusBtn.setText("已被其他管家抢单");
            }
        }
    }

    /**
     * Keeps detail requests from overlapping, e.g. a pull-to-refresh during the first load; set in
     * onStartCallBack and cleared in both the success and failure callbacks.
     */
    private boolean isLoading = false;

    private void getDataByPage() {
        // 表示当前已经处于加载状态
        if (isLoading) {
            return;
        }
        // Both ids are sent together; the response carries the order, the report and the pay info
        // in one object.
        repairService.getRepairOrderDetail(orderId, applyId, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                showLoading();
                isLoading = true;
            }

            @Override
            public void onSuccessCallBack(String result) {
                isLoading = false;
                GJBaseParser<GJReapirOrderDetailBean> baseParser = new GJBaseParser<GJReapirOrderDetailBean>(
                        GJReapirOrderDetailBean.class) {
                };
                try {
                    GJReapirOrderDetailBean orderDetailBean = baseParser.parseJsonObject(result);
                    if (baseParser.isSuccess()) {
                        repairDetailScrollView.onRefreshComplete();
                        // A null body keeps the previous beans and leaves the screen as it was.
                        if (orderDetailBean != null) {
                            orderEntity = orderDetailBean.getDispatchEntity();
                            reapirEntity = orderDetailBean.getReportEntity();
                            payEntity = orderDetailBean.getPayInfo();
                            updateView();
                        }
                    } else {
                        // On a server-side error the earlier data stays on screen and only the
                        // message is toasted.
                        Toast.makeText(mContext, baseParser.getErrMsg(), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
                }
                // Reached on every success path, including parse errors, so the loading dialog and
                // the refresh spinner always end.
                clearDialogs();
                repairDetailScrollView.onRefreshComplete();
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                super.onFailureCallBack(error, msg);
                // The flag is cleared here too, otherwise a failed load would block every later
                // refresh.
                isLoading = false;
                clearDialogs();
                repairDetailScrollView.onRefreshComplete();
            }
        });
    }

    /**
     * Claims the task for the current user; on success it broadcasts "action_update_task" with the
     * task id so other screens can update, then closes this page after the confirmation toast is
     * dismissed.
     */
    private void getTaskOrder() {
        repairService.getTaskOrder(UserInfoUtil.getInstance().getPuserId(), taskId, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                showLoading();
            }

            @Override
            public void onSuccessCallBack(String result) {
                GJBaseParser<BaseBean> baseParser = new GJBaseParser<BaseBean>(BaseBean.class) {
                };
                try {
                    baseParser.parseJson(result);
                    if (baseParser.isSuccess()) {
                        Intent intent = new Intent("action_update_task");
                        intent.putExtra("task_id", taskId);
                        mContext.sendBroadcast(intent);
                        ToolUtil.toast(mContext, "抢单成功", new ToolUtil.ToastDismissListener() {
                            @Override
                            public void onToastDismiss() {
                                // The user may already have left before the toast disappears, so
                                // finish is only called while the page is still open.
                                if (!isFinishing()) {
                                    finish();
                                }
                            }
                        });
                    } else {
                        Toast.makeText(mContext, baseParser.getErrMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure reuses whatever error message the parser holds at that
                    // point.
                    Toast.makeText(mContext, baseParser.getErrMsg(), Toast.LENGTH_SHORT).show();
                }
                clearDialogs();
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                clearDialogs();
            }
        });
    }

    @Override
    protected void updateView() {
        // Does nothing until a detail response has filled orderEntity, which keeps a redraw from
        // the payment receiver safe before loading.
        if (orderEntity != null) {
            Integer orderStatus = orderEntity.getOrderStatus();
            // The status number is used directly as an index into
            // RepairOrderListActivity.OrderStatusStrs.
            repairStatusTv.setText(RepairOrderListActivity.OrderStatusStrs[orderStatus.intValue()]);
            // Statuses 2 and 7 get color c3, 3 to 6 get c5, and every other value, such as 0, 1 or
            // 8, gets c1.
            switch (orderStatus) {
                case 2:
                case 7:
                    repairStatusTv.setTextColor(mContext.getResources().getColor(R.color.c3));
                    break;
                case 3:
                case 4:
                case 5:
                case 6:
                    repairStatusTv.setTextColor(mContext.getResources().getColor(R.color.c5));
                    break;
                default:
                    repairStatusTv.setTextColor(mContext.getResources().getColor(R.color.c1));
                    break;
            }

            // 应付费用
            if (orderStatus.intValue() == 8) {
                shouldPayDescLayout.setVisibility(View.VISIBLE);
                shouldPayDescTv.setText("¥" + orderEntity.getCostTotal());
            } else {
                shouldPayDescLayout.setVisibility(View.GONE);
            }

            // fromType "2" hides the whole bottom area and the contact row whatever the status.
            if (fromType.equals("2")) {
                bottomContainLl.setVisibility(View.GONE);
                repairContactLayout.setVisibility(View.GONE);

            } else {
                bottomContainLl.setVisibility(View.VISIBLE);
                // In task mode only the task bar stays visible; every order action and the contact
                // row are hidden.
                if (taskId != null && taskId.length() > 0) {
                    taskBottomLl.setVisibility(View.VISIBLE);
                    operationContainLl.setVisibility(View.GONE);
                    repairBtn.setVisibility(View.GONE);
                    repairContactLayout.setVisibility(View.GONE);
                    recevieMoneyContainLl.setVisibility(View.GONE);
                } else {
                    taskBottomLl.setVisibility(View.GONE);
                    repairContactLayout.setVisibility(View.VISIBLE);
                    // 按工单状态切换底部操作区
                    switch (orderStatus) {
                        case 0:
                        case 1:
                        case 3:
                        case 4:
                            operationContainLl.setVisibility(View.GONE);
                            repairBtn.setVisibility(View.GONE);
                            recevieMoneyContainLl.setVisibility(View.GONE);
                            break;
                        case 2:
                        case 7:
                            operationContainLl.setVisibility(View.VISIBLE);
                            repairBtn.setVisibility(View.GONE);
                            recevieMoneyContainLl.setVisibility(View.GONE);
                            break;
                        case 5:
                        case 6:
                            operationContainLl.setVisibility(View.GONE);
                            repairBtn.setVisibility(View.VISIBLE);
                            recevieMoneyContainLl.setVisibility(View.GONE);
                            break;
                        case 8:
                            operationContainLl.setVisibility(View.GONE);
                            repairBtn.setVisibility(View.GONE);
                            recevieMoneyContainLl.setVisibility(View.VISIBLE);

                            break;
                    }
                }

            }
            // Both timestamps are formatted through DateUtil.formatDatetime before display.
            orderAssignTimeTv.setText("分派时间：" + DateUtil.formatDatetime(orderEntity.getCreateTime()));
            matterTypeTv.setText(orderEntity.getMatterType());
            if (TextUtils.isEmpty(orderEntity.getApplyText())) {
                orderDescTv.setVisibility(View.GONE);
            } else {
                orderDescTv.setVisibility(View.VISIBLE);
                orderDescTv.setText(orderEntity.getApplyText());
            }

            repairCommunityTv.setText("报事社区：" + reapirEntity.getProjectName());
            repairHouseTv.setText("房屋名称：" + reapirEntity.getBuilding());
            repairUserTv.setText("报  事  人：" + reapirEntity.getName() + " "
                    + reapirEntity.getMobile());
            repairTimeTv.setText("报事时间：" + DateUtil.formatDatetime(reapirEntity.getCreateTime()));
            // The voice row appears only with a non-empty recording URL and a positive duration.
            if (reapirEntity.getVoice() != null && reapirEntity.getVoice().length() > 0
                    && reapirEntity.getVoiceNum() != null && reapirEntity.getVoiceNum() > 0) {
                layoutSound.setVisibility(View.VISIBLE);
                // The label width grows with the duration, e.g. 10 seconds gives 10 * 15 + 100 =
                // 250.
                tvRecord.setWidth(getVoiceWidth(reapirEntity.getVoiceNum()));
                tvRecord.setText(reapirEntity.getVoiceNum() + "\"");
            } else {
                layoutSound.setVisibility(View.GONE);
            }
            // The listener is set again on each redraw and replaces the previous one, so it always
            // plays the current report's recording.
            layoutSound.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    try {
                        // A tap while a player exists is ignored, so repeated taps never start a
                        // second overlapping playback.
                        if (mp == null) {
                            mp = new MediaPlayer();
                            mp.setDataSource(reapirEntity.getVoice());
                            mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer player) {
                                    player.start();
                                }
                            });
                            // Preparation runs asynchronously and playback starts in onPrepared,
                            // while the icon animation starts right away.
                            mp.prepareAsync();
                            final AnimationDrawable animationDrawable = (AnimationDrawable) ivSound.getBackground();
                            // 判断当前动画的状态
                            if (!animationDrawable.isRunning()) {
                                animationDrawable.start(); // 开始播放动画
                            }
                            //监听播放是否完成
                            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer arg0) {
                                    mp.release();
                                    mp = null;
                                    if (animationDrawable.isRunning()) {
                                        animationDrawable.stop();
                                        animationDrawable.selectDrawable(0);
                                    }
                                }
                            });
                        }
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                        // Releasing and clearing mp after a failure lets the next tap try again
                        // instead of being ignored.
                        if (mp != null) { mp.release(); mp = null; }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                        if (mp != null) { mp.release(); mp = null; }
                    } catch (IOException e) {
                        e.printStackTrace();
                        if (mp != null) { mp.release(); mp = null; }
                    }

                }

            });
            if (reapirEntity.getContent() != null && reapirEntity.getContent().length() > 0) {
                repairContentTv.setVisibility(View.VISIBLE);
                repairContentTv.setText(reapirEntity.getContent());
            } else {
                repairContentTv.setVisibility(View.GONE);
            }

            // With no pictures the image section is hidden; otherwise a new adapter is built over
            // the picture list on each redraw.
            if (reapirEntity.getPics() == null || reapirEntity.getPics().size() == 0) {
                repairImgContainer.setVisibility(View.GONE);
            } else {
                repairImgContainer.setVisibility(View.VISIBLE);
                List<String> pics = reapirEntity.getPics();
                repairPicGridView.setAdapter(new RepairGridViewImgAdapter(mContext, pics));
            }

            // An empty order code hides its row rather than showing the label alone.
            if (TextUtils.isEmpty(orderEntity.getOrderCode())) {
                orderCodeTv.setVisibility(View.GONE);
            } else {
                orderCodeTv.setVisibility(View.VISIBLE);
                orderCodeTv.setText("工单编号：" + orderEntity.getOrderCode());
            }

        }
    }


    @Override
    public void onClick(View view) {
        // Both ids are read before the branch for every click, so each button expects the detail
        // to be loaded already.
        final String orderId = orderEntity.getOrderId();
        final String applyId = reapirEntity.getApplyId();
        switch (view.getId()) {
            case R.id.repair_im_tv:// 联系客户IM
                String userId = reapirEntity.getUserId();
                String name = reapirEntity.getName();
                PageManager.getInstance();
                PageManager.start2IMPrivateActivity(this,
                        name,userId);
                break;
            case R.id.repair_tel_tv:// 拨打客户电话
                final String mobile = reapirEntity.getMobile();
                // Dialing needs a confirmation from the dialog first, and the number is shown in
                // its message.
                DialogUtil.showConfirm(mContext, "确定拨打 " + mobile + " 吗？", new ColorDialog.OnPositiveListener() {
                    @Override
                    public void onClick(ColorDialog dialog) {
                        PageManager.getInstance().start2CallbyPhone(mContext, mobile);
                    }
                });
                break;
            // The repair button and the see-processed link open the same screen with the same ids.
            case R.id.repair_btn:
            case R.id.see_processed_tv:
                PageManager.getInstance().start2RepairSucceedActivity(mContext, applyId,
                        orderId);
                break;
            case R.id.discard_or_return_repair_tv:// 放弃或退回
                // Started with DETAIL_REFRESH_CODE so a RESULT_OK return reloads this page.
                PageManager.getInstance().start2GJRepairReturnAdnDiscardActivity(this,
                        applyId, orderId, DETAIL_REFRESH_CODE);
                break;
            case R.id.repeat_repair_tv:// 重复报事
                // Started without a request code, so returning from it does not reload this page.
                PageManager.getInstance().start2GJRepairOrderRepeatActivity(this, reapirEntity.getProjectId(),
                        orderId);
                break;
            case R.id.input_repair_tv:// 进度录入
                // Like discard or return, a RESULT_OK from the progress screen triggers a reload.
                PageManager.getInstance().start2RepairProgressActivity(this, applyId,
                       orderId, DETAIL_REFRESH_CODE);
                break;

            case R.id.recevie_money_tv:
                // Opens the payment page at the URL from the pay info; a completed payment comes
                // back through the payment broadcast.
                PageManager.getInstance().start2WebActivity(mContext, payEntity.getPayUrl());
                break;
            case R.id.rush_order_btn:
                // In task mode this button claims the task instead of opening another screen.
                getTaskOrder();
                break;

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for DETAIL_REFRESH_CODE matters: it marks the page changed and reloads;
        // other codes and results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case DETAIL_REFRESH_CODE:
                    isRefreshUpPager = true;
                    getData();
                    break;
            }
        }
    }

    //----------------------监听渲染生命周期-------------------------------
    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Paired with the registration in onQdCreated.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Durations above 20 seconds are capped at 400; otherwise 15 per second plus 100, e.g. 4
     * seconds gives 160 and 20 seconds gives exactly 400.
     */
    private int getVoiceWidth(Integer length) {
        return length != null && length > 20 ? 400 : length * 15 + 100;
    }

    /**
     * 关闭当前页面
     */
    private void closeActivity() {
        // With the flag set the caller receives RESULT_OK; otherwise the page finishes without
        // setting a result.
        if (isRefreshUpPager) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            finish();
        }
    }

    // 监听返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
            // The back key goes through closeActivity so the result is set before finishing, and
            // the event is still passed on to the superclass.
            closeActivity();
        }
        return super.onKeyDown(keyCode, event);
    }

}
