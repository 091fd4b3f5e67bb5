/*
 * Shows one reported repair matter, fetched by applyId, and either lets the user build up to nine
 * work orders to assign it or, in detail mode, lists its existing orders read-only. getData reads
 * the intent extras and calls getReport. The response goes to parseReport, which fills
 * reportEntity and calls updateView, and in detail mode also to parseOrderList. taskList is the
 * shared state: results from the add/edit order screen change it in onActivityResult, and
 * updateOrder then refreshes buttons, title and adapter from it. The confirm button posts taskList
 * through assignOrderList, which broadcasts success and closes the screen.
 */
package com.taldabex.guanjia.business.service.repair.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.service.repair.adapter.RepairAssignOrderListAdapter;
import com.taldabex.guanjia.business.service.repair.adapter.RepairGridViewImgAdapter;
import com.taldabex.guanjia.business.service.repair.bean.GJReapirEntityBean;
import com.taldabex.guanjia.business.service.repair.bean.GJReapirOrderEntityBean;
import com.taldabex.guanjia.business.service.repair.webrequest.RepairService;
import com.taldabex.guanjia.framework.activity.GJTitleAbsBaseActivity;
import com.taldabex.guanjia.framework.parser.GJBaseParser;
import com.taldabex.guanjia.framework.utils.ToolUtil;
import com.taldabex.guanjia.global.func.pagectrl.PageManager;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.uicomp.widget.centerview.DrawCenterTextView;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class GJRepairAssignActivity extends
        GJTitleAbsBaseActivity implements View.OnClickListener {

    private DrawCenterTextView addOrderBtn;
    private TextView confirmBtn;

    /**
     * Key of the reported matter; it is read from the APPLY_ID extra and used for the fetch, the
     * assign call and the success broadcast.
     */
    private String applyId;

    private RefreshableListView orderList;
    private RepairAssignOrderListAdapter assignOrderListAdapter;

    private RepairService repairService;
    /**
     * Holds the ACTION_TYPE extra; ACTION_DETAIL makes the screen read-only, and any other value
     * is treated as assign mode.
     */
    private String actionType;
    public static final String ACTION_TYPE = "actionType";
    public static final String ACTION_ASSIGN = "assign";
    public static final String ACTION_DETAIL = "detail";

    public static final String APPLY_ID = "applyId";
    /**
     * Broadcast action sent after a successful assignment, carrying applyId under the APPLY_ID
     * extra key.
     */
    public static final String MatterAssignSuccessAction = "matter_assign_success_action";

    /**
     * Set by parseReport; it stays null until the report arrives, which is why the add button does
     * nothing before then.
     */
    private GJReapirEntityBean reportEntity;
    private LinearLayout repairDescLayout;

    private ImageView ivSound;
    private LinearLayout layoutSound;
    private TextView tvRecord;
    private TextView repairContentTv;
    private LinearLayout repairImgContainer;
    private MyGridView repairPicGridView;
    private RelativeLayout confirmLayout;


    /**
     * Request code passed when opening the add/edit order screen and matched in onActivityResult.
     */
    public static final int AddorEdit_Order_Request = 115;


    /**
     * In-memory order list, which is the single source for the adapter, the 9-order limit and the
     * assign request; in detail mode it is replaced by the server's list.
     */
    private List<GJReapirOrderEntityBean> taskList;

    @Override
    protected String getTitleText() {
        return "报事分派";
    }

    @Override
    protected int getQdContentView() {
        return R.layout.repair_activity_assign;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        repairService = new RepairService();
    }

    private void assignViews() {
        repairDescLayout = (LinearLayout) findViewById(R.id.repair_desc_layout);
        layoutSound = (LinearLayout) findViewById(R.id.layout_sound);
        ivSound = (ImageView) findViewById(R.id.iv_sound);
        tvRecord = (TextView) findViewById(R.id.tv_record);
        repairContentTv = (TextView) findViewById(R.id.repair_content_tv);
        repairImgContainer = (LinearLayout) findViewById(R.id.repair_img_container);
        repairPicGridView = (MyGridView) findViewById(R.id.repair_pic_grid_view);

        addOrderBtn = (DrawCenterTextView) findViewById(R.id.add_order_btn);
        orderList = (RefreshableListView) findViewById(R.id.order_list);
        confirmLayout = (RelativeLayout) findViewById(R.id.confirm_layout);
        confirmBtn = (TextView) findViewById(R.id.confirm_btn);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are not RESULT_OK, such as a cancelled editor, leave taskList unchanged.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK)
            return;
        switch (requestCode) {
            case AddorEdit_Order_Request:
                // An orderIndex of -1 marks a new order, and any other value is the position of an
                // edited order.
                int index = data.getIntExtra("orderIndex", -1);
                boolean isDel = data.getBooleanExtra("isDel", false);

                if (isDel) {
                    // Deletion only happens for an in-range index, so a delete result with -1
                    // removes nothing; with 3 orders and index 1, the second order is removed and
                    // the label becomes 分派工单(2/9).
                    if (index >-1 &&index< taskList.size()) {
                        taskList.remove(index);
                    }
                } else {
                    GJReapirOrderEntityBean orderSubmitBean = (GJReapirOrderEntityBean)
                            data.getSerializableExtra("order");
                    // Index -1 appends the returned order and anything else overwrites that slot,
                    // so a new order lands at the end of the list.
                    if (index == -1) {
                        taskList.add(orderSubmitBean);
                    } else {
                        taskList.set(index, orderSubmitBean);
                    }
                }
                // The list was changed in place, so the counter, button states and adapter are
                // refreshed here.
                this.updateOrder();
                break;

            default:
                break;
        }

    }

    @Override
    protected void initView() {
        // The views must be bound before setListener and getData use them, since both dereference
        // these fields.
        assignViews();

    }

    @Override
    protected void setListener() {
        addOrderBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);

        orderList.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions run one ahead of taskList indices, so a click on row 1 opens order
                // 0; the same index is sent back as orderIndex.
                GJReapirOrderEntityBean orderSubmitBean = taskList.get(position - 1);
                // In assign mode the order opens for editing under AddorEdit_Order_Request; in
                // detail mode it opens a view-only page by its order id.
                if (!actionType.equals(ACTION_DETAIL)) {
                    PageManager.getInstance().start2GJRepairAddorEditOrderActivity(
                            mContext, reportEntity.getProjectId(), orderSubmitBean, position - 1, AddorEdit_Order_Request);
                } else {
                    PageManager.getInstance().start2RepairSucceedActivityOnlyView(mContext, applyId, orderSubmitBean.getOrderId());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_btn:
                assignOrderList();
                break;
            case R.id.add_order_btn:
                // The click is rejected at 9 orders even though updateOrder also disables the
                // button at that count.
                if (taskList != null && taskList.size() >= 9) {
                    DialogUtil.showAlert(mContext, "最多添加9个工单！");
                    return;
                }
                // Nothing opens until reportEntity exists, because the editor needs the report's
                // project id.
                if (reportEntity != null) {
                    PageManager.getInstance().start2GJRepairAddorEditOrderActivity(
                            mContext, reportEntity.getProjectId(), null, -1, AddorEdit_Order_Request);
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void getData() {
        // The list starts empty, so in assign mode the screen begins with 0/9 orders and a
        // disabled confirm button.
        taskList = new ArrayList<>();
        applyId = getIntent().getStringExtra(APPLY_ID);
        actionType = getIntent().getStringExtra(ACTION_TYPE);

        assignOrderListAdapter = new RepairAssignOrderListAdapter(mContext);
        // The adapter is attached before the fetch so that updateOrder can hand it taskList as
        // soon as data arrives.
        orderList.setAdapter(assignOrderListAdapter);
        getReport();
    }

    private void getReport() {
        repairService.getReportTaskList(applyId, UserInfoUtil.getInstance()
                .getPuserId(), new BaseHttpRequestCallBack() {
            @Override
            public void onStartCallBack() {
                showLoading();
            }

            @Override
            public void onSuccessCallBack(String json) {
                clearDialogs();
                // The report is parsed in both modes, but only detail mode also reads the existing
                // order list from the same response.
                parseReport(json);
                if (actionType.equals(ACTION_DETAIL)) {
                    parseOrderList(json);
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                // A failed request only hides the loading dialog; the views keep their layout
                // defaults and no message is shown.
                clearDialogs();

            }
        });
    }

    private void parseOrderList(String json) {
        GJBaseParser<GJReapirOrderEntityBean> baseParser = new GJBaseParser<GJReapirOrderEntityBean>(
                GJReapirOrderEntityBean.class) {
        };
        try {
            // taskList is replaced by a newly parsed list, and the adapter is refreshed only when
            // the parser reports success; on a JSON error the previous list stays in place.
            taskList = baseParser.parseJsonArray(json);
            if (baseParser.isSuccess()) {
                updateOrder();
            }
        } catch (JSONException e) {
            return;
        }
    }

    private void parseReport(String json) {
        GJBaseParser<GJReapirEntityBean> baseParser = new GJBaseParser<GJReapirEntityBean>(
                GJReapirEntityBean.class) {
        };
        try {
            reportEntity = baseParser.parseObjectForKey(json, "reportEntity");
            if (baseParser.isSuccess()) {
                // updateView ends in updateOrder, so in detail mode the order views are refreshed
                // once here and again after parseOrderList.
                updateView();
            } else {
                Toast.makeText(mContext, baseParser.getErrMsg(), Toast.LENGTH_SHORT)
                        .show();
            }
        } catch (JSONException e) {
            Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void updateView() {
        super.updateView();
        // The voice row is shown only when there is a non-empty voice value and a positive
        // duration; a duration of 12 shows 12" with a width taken from
        // GJRepairDetailActivity.getVoiceWidth.
        if (reportEntity.getVoice() != null && reportEntity.getVoice().length() > 0
                && reportEntity.getVoiceNum() != null && reportEntity.getVoiceNum() > 0) {
            layoutSound.setVisibility(View.VISIBLE);
            tvRecord.setWidth(GJRepairDetailActivity.
                    getVoiceWidth(reportEntity.getVoiceNum()));
            tvRecord.setText(reportEntity.getVoiceNum() + "\"");
        } else {
            layoutSound.setVisibility(View.GONE);
        }

        if (null != reportEntity.getContent() && reportEntity.getContent().length() > 0) {
            repairContentTv.setVisibility(View.VISIBLE);
            repairContentTv.setText(reportEntity.getContent());
        } else {
            repairContentTv.setVisibility(View.GONE);
        }

        // A null or empty picture list hides the image grid; otherwise the grid gets a new adapter
        // over the picture list.
        if (reportEntity.getPics() == null || reportEntity.getPics().size() == 0) {
            repairImgContainer.setVisibility(View.GONE);
        } else {
            repairImgContainer.setVisibility(View.VISIBLE);
            List<String> pics = reportEntity.getPics();
            repairPicGridView.setAdapter(new RepairGridViewImgAdapter(mContext, pics));
        }
        updateOrder();
    }

    private void assignOrderList() {
        // Sends the current taskList under the current user's ids; the confirm button is only
        // enabled once the list holds at least one order.
        repairService.assginOrder(UserInfoUtil.getInstance().getPuserId(),
                UserInfoUtil.getInstance().getUserMemberId(),
                applyId, taskList, new BaseHttpRequestCallBack() {
                    @Override
                    public void onStartCallBack() {
                        showLoading();
                    }

                    @Override
                    public void onSuccessCallBack(String result) {
                        clearDialogs();
                        GJBaseParser<BaseBean> baseBeanGJBaseParser = new GJBaseParser<BaseBean>(BaseBean.class) {
                        };
                        try {
                            baseBeanGJBaseParser.parseJson(result);
                            if (baseBeanGJBaseParser.isSuccess()) {
                                // The broadcast is sent before the toast, so listeners learn of
                                // the assignment even if the screen is closed early.
                                sendAssignSuccessBroadcast();
                                ToolUtil.toast(mContext, "分派成功", new ToolUtil.ToastDismissListener() {
                                    @Override
                                    public void onToastDismiss() {
                                        // The screen closes only after the success toast is
                                        // dismissed, and the isFinishing check avoids finishing
                                        // twice.
                                        if (!isFinishing())finish();
                                    }
                                });
                            } else {
                                // A reply the server marks as failed shows its own error message
                                // and keeps the screen open, so the user can retry.
                                Toast.makeText(mContext, baseBeanGJBaseParser.getErrMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            Toast.makeText(mContext, "网络 错误，请重试", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailureCallBack(HttpException error, String msg) {
                        clearDialogs();
                        Toast.makeText(mContext, "网络错误，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    private void sendAssignSuccessBroadcast() {
        Intent assignSuccessIntent = new Intent(MatterAssignSuccessAction);
        assignSuccessIntent.putExtra(APPLY_ID, applyId);
        // Listeners for MatterAssignSuccessAction can use the applyId extra to tell which matter
        // was assigned.
        mContext.sendBroadcast(assignSuccessIntent);
    }

    private void updateOrder() {
        // Detail mode hides the report description, the add button and the confirm bar and
        // retitles the page; assign mode shows them and recomputes the limits.
        if (actionType.equals(ACTION_DETAIL)) {
            repairDescLayout.setVisibility(View.GONE);
            addOrderBtn.setVisibility(View.GONE);
            confirmLayout.setVisibility(View.GONE);
            updateTitleTxt("工单明细");
        } else {
            repairDescLayout.setVisibility(View.VISIBLE);
            addOrderBtn.setVisibility(View.VISIBLE);
            confirmLayout.setVisibility(View.VISIBLE);
            // With 3 orders the label reads 分派工单(3/9); at 9 the add button turns off, and with 0
            // orders the confirm button turns off.
            addOrderBtn.setText("分派工单(" + taskList.size() + "/9)");
            addOrderBtn.setEnabled(taskList.size() < 9);
            confirmBtn.setEnabled(taskList.size() > 0);
            updateTitleTxt("报事分派");
        }
        // The adapter always receives the current taskList reference, including the new list
        // created in parseOrderList.
        assignOrderListAdapter.setList(taskList);
    }

}
