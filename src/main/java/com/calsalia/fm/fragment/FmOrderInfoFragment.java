/*
 * Renders one work order's details and its two action buttons inside the job detail screen, and
 * turns taps into calls on the hosting activity or into launches of other screens. The detail and
 * permission beans come from DataCache, keyed by the order id in the fragment arguments, or are
 * pushed in later through setData. setView fills the top and detail layouts with title/value rows,
 * using a plan layout for categories 10 and 11 and a repair layout for the rest. setBottomView
 * labels and enables the left and right buttons from the order state and the permission bean.
 * mJobState, mJobType and mJobCreateType are shared by rendering and click handling, so both must
 * see the same copied values.
 */
package com.calsalia.fm.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.activity.FmJobDetailNewActivity;
import com.calsalia.fm.activity.FmPlanOrderInspectionNewActivity;
import com.calsalia.fm.bean.fmbean.FmJobDetailBean;
import com.calsalia.fm.bean.fmbean.FmOrderIntentBean;
import com.calsalia.fm.constant.EventCodes;
import com.calsalia.fm.support.DataCache;
import com.calsalia.fm.utils.FmActivityLauncher;
import com.calsalia.fm.widget.dialog.NotEquipmentFmNewDialog;
import com.calsalia.fm.widget.dialog.OnDialogCallbackListener;
import com.selvevio.plugin.common.library.activity.CustomScanCodeActivity;
import com.selvevio.plugin.common.library.base.QdBaseFragment;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.plugin.common.library.utils.CallPhoneUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.utils.NetworkUtil;
import com.selvevio.sdk.utils.PopupWindowUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * The host activity must be an FmJobDetailNewActivity, because initView casts getActivity() to it
 * and the click paths call its job and request methods.
 */
public class FmOrderInfoFragment extends QdBaseFragment implements View.OnClickListener {
    /**
     * Set in initView and used for initJobDo, getFmRequestService, getOfflineJobBean, getQrCode
     * and the selectEquipmentOrFacility flag.
     */
    FmJobDetailNewActivity mActivity;
    private TextView mTextTime, mTextCode, mTextLeft, mTextRight, mTextEvaluation;
    private LinearLayout mLayoutDetail, mLayoutTop, mLayoutEvaluation;
    private View mLine;

    /**
     * Null until a cache hit in onQdCreated or a setData call, so onLeftClick and onRightClick
     * return early while it is null.
     */
    private FmJobDetailBean.DetailDtoBean mOrderDetail;
    /**
     * Permission flags for the order (grab, assign, forward, handle, finish, evaluate); they
     * decide which buttons are enabled and whether the evaluation entry shows.
     */
    private FmJobDetailBean.FmButtonPowerVoBean powerVoBean;
    private String orderId;
    /**
     * Set to true when the order reason row is tapped and back to false before the finish screen
     * opens. The host reads it through getChangeReason.
     */
    private boolean mChangeReason = false;
    /**
     * Created lazily by showNotEquipDialog and reused on later calls; dismissEquipDialog dismisses
     * it and sets it back to null.
     */
    private NotEquipmentFmNewDialog mEquipDialog;
    /**
     * Copied from the detail bean on each load; they stay 0 when no detail has been loaded.
     */
    private int mJobState, mJobType, mJobCreateType;
    /**
     * Bottom popup from showHandleDialog, kept in a field so each option handler and onDestroy can
     * dismiss it.
     */
    private PopupWindow handleWindow;

    /**
     * Puts the order id into the arguments under "orderId"; onQdCreated reads it back under the
     * same key to look up the cached detail.
     */
    public static FmOrderInfoFragment newInstance(String orderId) {
        Bundle args = new Bundle();
        args.putString("orderId", orderId);
        FmOrderInfoFragment fragment = new FmOrderInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.frag_order_info;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // With no arguments, orderId and all beans stay unset, and getData then renders nothing.
        Bundle arg = getArguments();
        if (arg != null) {
            orderId = arg.getString("orderId");

            // A missing cache entry leaves every field at its default, so only the static layout
            // shows until setData arrives.
            FmJobDetailBean jobDetailBean = (FmJobDetailBean) DataCache.getInstance().get(orderId);
            if (jobDetailBean != null) {
                mOrderDetail = jobDetailBean.getDetailDto();
                powerVoBean = jobDetailBean.getFmButtonPowerVo();
                // getDetailDto() is used without a null check, so a cached bean must carry a
                // detail object.
                mJobState = mOrderDetail.getOrderStatus();
                mJobType = mOrderDetail.getOrderCategory();
                mJobCreateType = mOrderDetail.getScheduleGroupType();
            }
        }
    }

    @Override
    protected void initView() {
        mActivity = (FmJobDetailNewActivity) getActivity();
        mTextRight = (TextView) findViewById(R.id.tv_frag_order_info_right);
        mTextLeft = (TextView) findViewById(R.id.tv_frag_order_info_left);
        mTextCode = (TextView) findViewById(R.id.tv_frag_order_info_code);
        mTextTime = (TextView) findViewById(R.id.tv_frag_order_info_time);
        mLayoutDetail = (LinearLayout) findViewById(R.id.ll_frag_order_info_detail);
        mLayoutTop = (LinearLayout) findViewById(R.id.ll_frag_order_info_top);
        mLine = findViewById(R.id.view_order_info_vline);
        mTextEvaluation = (TextView) findViewById(R.id.tv_evaluation);
        mLayoutEvaluation = (LinearLayout) findViewById(R.id.ll_evaluation);
    }

    @Override
    protected void setListener() {
        mTextRight.setOnClickListener(this);
        mTextLeft.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        // Each part renders only if its bean was found, so a cache miss shows neither the rows nor
        // the button state.
        if (mOrderDetail != null) {
            setView();
        }
        if (powerVoBean != null) {
            setBottomView(powerVoBean);
        }
    }


    /**
     * Refresh entry point for the host: it copies the same fields as onQdCreated from the new bean
     * and re-renders both the rows and the buttons. setView returns early if the views are not yet
     * bound, but setBottomView has no such check.
     */
    public void setData(FmJobDetailBean jobDetailBean, String orderId) {
        mOrderDetail = jobDetailBean.getDetailDto();
        mJobState = mOrderDetail.getOrderStatus();
        mJobType = mOrderDetail.getOrderCategory();
        powerVoBean = jobDetailBean.getFmButtonPowerVo();
        mJobCreateType = mOrderDetail.getScheduleGroupType();
        this.orderId = orderId;
        setView();
        setBottomView(jobDetailBean.getFmButtonPowerVo());
    }

    private void setView() {
        // Guards against calls before initView has bound the layouts; the fields are already
        // updated, so a later getData still renders.
        if (mLayoutTop == null || mLayoutDetail == null) {
            return;
        }
        // Clearing both containers first keeps repeated setData calls from stacking duplicate
        // rows.
        mLayoutTop.removeAllViews();
        mLayoutDetail.removeAllViews();
        mTextCode.setText(getString(R.string.fm_order_info_title_orderNum) + mOrderDetail.getOrderCode());
        mTextTime.setText(TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", mOrderDetail.getCreateTime()));
        getItemView(getString(R.string.fm_order_info_title_orderCategory), mOrderDetail.getOrderCategoryName(), false, mLayoutTop);
        // Categories 10 and 11 use the plan layout; every other category uses the repair layout.
        if (mJobType == 10 || mJobType == 11) {
            setPlanView();
        } else {
            setRepairView();
        }
    }

    private void setPlanView() {
        // The plan layout puts all its rows into mLayoutTop, so the separator line before the
        // detail block is hidden.
        mLine.setVisibility(View.GONE);
        // An isScan value of 2 shows the "yes" label; any other value, including 0 from a default,
        // shows "no".
        getItemView(getString(R.string.fm_order_info_isScan), (2 == mOrderDetail.getIsScan()) ? "是" : "否", false, mLayoutTop);
        // The management granularity row and the target, location and QR rows below are added only
        // when the schedule group type is 4.
        if (mJobCreateType == 4) {
            getItemView("管理粒度", mOrderDetail.getManagementGranularityName(), false, mLayoutTop);
        }
        getItemView(getString(R.string.fm_order_info_title_orderRegion), mOrderDetail.getRegionName(), false, mLayoutTop);
        if (mJobCreateType == 4) {
            // A targetType of 1 labels the target as a facility; every other value uses the device
            // labels.
            if (1 == mOrderDetail.getTargetType()) {
                getItemView("设施名称", mOrderDetail.getTargetName(), false, mLayoutTop);
                getItemView("设施编码", mOrderDetail.getTargetCode(), false, mLayoutTop);
            } else {
                getItemView("设备名称", mOrderDetail.getTargetName(), false, mLayoutTop);
                getItemView("设备编码", mOrderDetail.getTargetCode(), false, mLayoutTop);
            }

            getItemView("位置描述", mOrderDetail.getTargetLocation(), false, mLayoutTop);
            getItemView("二维码编号", mOrderDetail.getQrCodeRelation(), true, mLayoutTop);
        }

        getItemView(getString(R.string.fm_order_info_order_desc), mOrderDetail.getContent(), false, mLayoutTop);
        getItemView(getString(R.string.fm_order_info_plan_start), TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", mOrderDetail.getPlanStartTime()), false, mLayoutTop);
        getItemView(getString(R.string.fm_order_info_title_orderPlan), TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", mOrderDetail.getPlanEndTime()), false, mLayoutTop);
        // The start time row needs state 3 or 4 and a non-empty handler time; getItemView would
        // skip an empty converted value anyway.
        if ((mJobState == 3 || mJobState == 4) && !TextUtils.isEmpty(mOrderDetail.getHandlerTime())) {
            getItemView(getString(R.string.fm_order_info_start_time), TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", mOrderDetail.getHandlerTime()), false, mLayoutTop);
        }
        // The finish time appears only in state 4, and only when a finish time is present.
        if (mJobState == 4 && !TextUtils.isEmpty(mOrderDetail.getFinishTime())) {
            getItemView(getString(R.string.fm_order_info_finish_time), TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", mOrderDetail.getFinishTime()), false, mLayoutTop);
        }
    }

    /**
     * Builds the repair layout: source, region, location and target go into mLayoutTop, while
     * reason, content, times, reporter and evaluation go into mLayoutDetail.
     */
    private void setRepairView() {
        getItemView(getString(R.string.fm_order_info_title_orderSource), mOrderDetail.getOrderSourceName(), false, mLayoutTop);
        getItemView(getString(R.string.fm_order_info_title_orderRegion), mOrderDetail.getRegionName(), false, mLayoutTop);
        getItemView(getString(R.string.fm_order_info_title_orderLocation), mOrderDetail.getTargetLocation(), true, mLayoutTop);
        if (1 == mOrderDetail.getTargetType()) {
            // Name and code are joined with two spaces, so this row shows even when only one of
            // them is set.
            getItemView(getString(R.string.facility), mOrderDetail.getTargetName() + "  " + mOrderDetail.getTargetCode(), true, mLayoutTop);
        } else {
            getItemView(getString(R.string.device), mOrderDetail.getTargetName() + "  " + mOrderDetail.getTargetCode(), true, mLayoutTop);
        }
        // In state 2 the reason row is a tappable span row with an edit icon; in other states it
        // is a plain text row.
        if (mJobState == 2) {
            ImageSpan span = new ImageSpan(getActivity(), R.drawable.fm_edit);
            SpannableString spannableString = new SpannableString(getString(R.string.fm_span_img) + " " + mOrderDetail.getOrderTypeName() + "  " + mOrderDetail.getOrderTypeDetailName());
            // The image span covers characters 0 to 3, which is where the placeholder string
            // resource starts the text.
            spannableString.setSpan(span, 0, 3,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Type 1 makes a tap open the reason selection screen and set mChangeReason.
            mLayoutDetail.addView(getSpanView(getString(R.string.fm_order_info_title_orderReason), spannableString, 1, null));
        } else {
            getItemView(getString(R.string.fm_order_info_title_orderReason), mOrderDetail.getOrderTypeName() + "  " + mOrderDetail.getOrderTypeDetailName(), false, mLayoutDetail);
        }

        getItemView(getString(R.string.fm_order_info_title_orderContent), mOrderDetail.getContent(), true, mLayoutDetail);
        getItemView(getString(R.string.fm_order_info_title_orderReportTime), TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", mOrderDetail.getCreateTime()), false, mLayoutDetail);
        ImageSpan phoneSpan = new ImageSpan(getActivity(), R.drawable.fm_phone);
        SpannableString phoneSpannableString = new SpannableString(mOrderDetail.getCreateUserName() + " " + getString(R.string.fm_span_img) + " " + mOrderDetail.getInfromPhone());
        // The phone icon covers the three characters after the creator name and its space. For a
        // four-character name, the span runs from 5 to 8, which is the placeholder position.
        // getCreateUserName() must be non-null, or length() throws.
        phoneSpannableString.setSpan(phoneSpan, mOrderDetail.getCreateUserName().length() + 1, mOrderDetail.getCreateUserName().length() + 4,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The plan end row is added only when a plan end time exists, unlike the arrival and
        // finish rows below, which are always attempted.
        if (!TextUtils.isEmpty(mOrderDetail.getPlanEndTime()))
            getItemView(getString(R.string.fm_order_info_title_orderPlan), TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", mOrderDetail.getPlanEndTime()), false, mLayoutDetail);
        // Type 2 makes a tap open the call dialog for the reporter's phone number.
        mLayoutDetail.addView(getSpanView(getString(R.string.fm_order_info_title_orderReportName), phoneSpannableString, 2, mOrderDetail.getInfromPhone()));
        // States 3, 4 and 9 show the arrival time, taken from the handler time.
        if (mJobState == 3 || mJobState == 4 || mJobState == 9) {
            getItemView(getString(R.string.fm_order_info_title_orderArrive), TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", mOrderDetail.getHandlerTime()), false, mLayoutDetail);

        }
        // States 4 and 9 show the finish time. The evaluation entry shows only when the permission
        // bean allows evaluation.
        if (mJobState == 4 || mJobState == 9) {
            getItemView(getString(R.string.fm_order_info_title_orderFinish), TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", mOrderDetail.getFinishTime()), false, mLayoutDetail);
            if (powerVoBean != null && powerVoBean.isEvaluate()) {

                mLayoutEvaluation.setVisibility(View.VISIBLE);
                // Each render installs a fresh listener that opens the evaluation screen for the
                // current orderId.
                mTextEvaluation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FmActivityLauncher.openEvaluation(getActivity(), orderId);
                    }
                });
            } else {
                mLayoutEvaluation.setVisibility(View.GONE);
            }

        }
        // State 9 always hides the evaluation entry, overriding the visibility set just above.
        if (mJobState == 9) {
            mLayoutEvaluation.setVisibility(View.GONE);
        }

    }

    /**
     * Chooses button labels and enabled flags from mJobState and mJobType. Both buttons are hidden
     * for any state other than 1, 2 or 3, such as 4 and 9.
     */
    private void setBottomView(FmJobDetailBean.FmButtonPowerVoBean fmButtonPowerVoBean) {
        if (mJobState == 1) {
            mTextLeft.setVisibility(View.VISIBLE);
            // In state 1, a plan order with group type 4 can be executed directly. Execute is
            // enabled only with handle permission and after the plan start time has passed.
            if ((mJobType == 11 || mJobType == 10) && mJobCreateType == 4) {
                if (fmButtonPowerVoBean.isHandle() && canPerformPlanOrder(mOrderDetail.getPlanStartTime())) {
                    mTextLeft.setEnabled(true);
                } else {
                    mTextLeft.setEnabled(false);
                }
                mTextLeft.setText(getString(R.string.fm_order_info_excute));
            } else {
                // Other orders in state 1 get a grab button that follows the grab permission.
                mTextLeft.setEnabled(fmButtonPowerVoBean.isGrab());
                mTextLeft.setText(getString(R.string.fm_order_info_robbery));
            }
            mTextRight.setVisibility(View.VISIBLE);
            mTextRight.setText(getString(R.string.fm_order_info_assignment));
            mTextRight.setEnabled(fmButtonPowerVoBean.isAssign());
        } else if (mJobState == 2) {
            mTextLeft.setVisibility(View.VISIBLE);
            mTextLeft.setText(getString(R.string.fm_order_info_forward));
            mTextLeft.setEnabled(fmButtonPowerVoBean.isForward());
            mTextRight.setVisibility(View.VISIBLE);
            mTextRight.setText(getString(R.string.fm_order_info_excute));
            if (mJobType == 10 || mJobType == 11) {
                //待执行状态 --计划性--有办理权限 --计划开始时间<当前时间
                if (fmButtonPowerVoBean.isHandle() && canPerformPlanOrder(mOrderDetail.getPlanStartTime())) {
                    mTextRight.setEnabled(true);
                } else {
                    mTextRight.setEnabled(false);
                }
            } else {
                mTextRight.setEnabled(fmButtonPowerVoBean.isHandle());
            }
        } else if (mJobState == 3) {
            mTextLeft.setVisibility(View.VISIBLE);
            mTextLeft.setText(getString(R.string.fm_order_info_forward));
            mTextLeft.setEnabled(fmButtonPowerVoBean.isForward());
            mTextRight.setVisibility(View.VISIBLE);
            // In state 3, categories 10, 11, 16 and 2 keep the execute label while the others show
            // the finish label. Both are enabled by the finish permission.
            if ((mJobType == 10 || mJobType == 11 || mJobType == 16 || mJobType == 2)) {
                mTextRight.setText(getString(R.string.fm_order_info_excute));
            } else {
                mTextRight.setText(getString(R.string.over));
            }
            mTextRight.setEnabled(fmButtonPowerVoBean.isFinish());
        } else {
            mTextLeft.setVisibility(View.GONE);
            mTextRight.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Each click is debounced with ButtonUtils.isFastDoubleClick before it is routed to the
        // matching handler.
        if (v != null) {
            if (v.getId() == R.id.tv_frag_order_info_right) {
                if (!ButtonUtils.isFastDoubleClick(R.id.tv_frag_order_info_left)) {
                    onRightClick();
                }

            } else if (v.getId() == R.id.tv_frag_order_info_left) {
                if (!ButtonUtils.isFastDoubleClick(R.id.tv_frag_order_info_left)) {
                    onLeftClick();
                }
            }
        }
    }


    /**
     * Left button actions follow the states that setBottomView labelled: execute or grab in state
     * 1, forward in states 2 and 3.
     */
    private void onLeftClick() {
        if (mOrderDetail == null) {
            return;
        }
        if (mJobState == 1) {
            //待办理状态
            if ((mJobType == 11 || mJobType == 10) && mJobCreateType == 4) {
                //计划性工单，直接执行

                mActivity.initJobDo();
                // initJobDo runs before startOfflineJob, which then takes the activity's offline
                // job bean, so the activity prepares its job state first.
                mActivity.getFmRequestService().startOfflineJob(mActivity.getOfflineJobBean(), 1);
            } else {
                // Records an analytics event and then asks the request service to grab this order
                // by id.
                MobclickAgent.onEvent(mContext, EventCodes.equipmentInspectionGrabOrder);
                mActivity.getFmRequestService().grabOrder(orderId);
            }
        } else if (mJobState == 2 || mJobState == 3) {
            //转交
            if (!NetworkUtil.isNetworkAvaliable(mContext)) {
                ToastUtil.show(mContext, Util.getString(R.string.pc_network_none));
                return;
            }
            FmActivityLauncher.openJobTrans(mContext, getIntentBean());
        }
    }

    private void onRightClick() {
        if (mOrderDetail == null) {
            return;
        }
        // Right button actions are grouped by category: 10, 11 and 16 follow the plan flow, 13, 14
        // and 15 the repair flow, and any other category does nothing.
        if (mJobType == 10 || mJobType == 11 || mJobType == 16) {
            if (mJobState == 1) {
                //待办理--》指派
                if (!NetworkUtil.isNetworkAvaliable(mContext)) {
                    ToastUtil.show(mContext, Util.getString(R.string.pc_network_none));
                    return;
                }
                // The worker picker gets the order type detail id, or the type id when the detail
                // id is 0. For example, detail 0 and type 7 pass 7.
                FmActivityLauncher.openSelectWorker(mContext, orderId, mOrderDetail.getOrderTypeDetailId() != 0 ? mOrderDetail.getOrderTypeDetailId() : mOrderDetail.getOrderTypeId(), mOrderDetail.getRegionId(), true, false);
            } else if (mJobState == 2) {

                //待执行 --》执行
                mActivity.initJobDo();
                mActivity.getFmRequestService().startOfflineJob(mActivity.getOfflineJobBean(), 1);
            } else if (mJobState == 3) {
                //待完成--》巡检页面
                Intent intent = new Intent(getActivity(), FmPlanOrderInspectionNewActivity.class);
                // The item list goes through DataCache under "inspection_item_list" rather than
                // the intent, so it must be stored before the inspection screen starts.
                DataCache.getInstance().put("inspection_item_list", mOrderDetail.getItemDtoList());
                intent.putExtra("data", getIntentBean());
                // The schedule group type is sent as a string; the QR code is added only when the
                // activity already holds one.
                intent.putExtra("schedulegroup", mJobCreateType + "");
                if (!TextUtils.isEmpty(mActivity.getQrCode()))
                    intent.putExtra("qrcode", mActivity.getQrCode());
                startActivity(intent);
            }
        } else if (mJobType == 13 || mJobType == 14 || mJobType == 15) {
            if (mJobState == 1) {
                //待办理--》指派
                if (!NetworkUtil.isNetworkAvaliable(mContext)) {
                    ToastUtil.show(mContext, Util.getString(R.string.pc_network_none));
                    return;
                }
                FmActivityLauncher.openSelectWorker(mContext, orderId, mOrderDetail.getOrderTypeDetailId() != 0 ? mOrderDetail.getOrderTypeDetailId() : mOrderDetail.getOrderTypeId(), mOrderDetail.getRegionId(), true, false);
            } else if (mJobState == 2) {


                // An order source of 1 asks how to handle the target first through the bottom
                // popup; other sources start execution directly.
                if (1 == mOrderDetail.getOrderSource()) {
                    //维修工单，来源于CRM
                    showHandleDialog();
                } else {
                    //待执行 --》执行
                    mActivity.initJobDo();
                    mActivity.getFmRequestService().startOfflineJob(mActivity.getOfflineJobBean(), 1);
                }


            } else if (mJobState == 3) {
                // Categories 14 and 15 finish through the meter screen. Category 13 clears
                // mChangeReason and opens the finish screen.
                if (mJobType == 14 || mJobType == 15) {
                    FmActivityLauncher.openJobOverMeter(mContext, getIntentBean());
                } else {
                    mChangeReason = false;
                    FmActivityLauncher.openJobFinished(mContext, getIntentBean());
                }
            }
        }
    }


    /**
     * Shows a bottom popup with four choices: mark not equipped, scan the equipment, select the
     * equipment, or cancel. Every choice dismisses the popup.
     */
    private void showHandleDialog() {
        handleWindow = PopupWindowUtil.showBottomDialog(getActivity(), R.layout.dialog_fm_order_from_crm_handle_layout);
        View view = handleWindow.getContentView();

        View mIvStand = view.findViewById(R.id.ll_mark_not_equip);
        mIvStand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleWindow.dismiss();
                showNotEquipDialog();
            }
        });
        view.findViewById(R.id.ll_scan_equip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity flag is set so the activity treats the scan or selection result as
                // choosing the order's equipment or facility.
                mActivity.selectEquipmentOrFacility = true;
                // The tag passed to the scanner identifies this fragment as the caller of the scan
                // request.
                CustomScanCodeActivity.start2ScanCodeActivity(mContext, "fmFragOrderInfo");
                handleWindow.dismiss();
            }
        });
        view.findViewById(R.id.ll_select_equip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleWindow.dismiss();
                mActivity.selectEquipmentOrFacility = true;
                FmActivityLauncher.openCommunity(mContext, null);
            }
        });

        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleWindow.dismiss();
            }
        });
    }

    /**
     * Builds a new transfer bean from the current detail on each call; mOrderDetail must be
     * non-null. Used for forwarding, finishing, meter and inspection screens.
     */
    public FmOrderIntentBean getIntentBean() {
        FmOrderIntentBean intentBean = new FmOrderIntentBean();
        intentBean.setOrderId(orderId);
        intentBean.setOrderCode(mOrderDetail.getOrderCode());
        intentBean.setIsScan(mOrderDetail.getIsScan());
        intentBean.setMeterCode(mOrderDetail.getMeterCode());
        intentBean.setMeterNewCode(mOrderDetail.getMeterNewCode());
        intentBean.setNewEquipmentId(mOrderDetail.getMeterNewId());
        intentBean.setTargetId(mOrderDetail.getTargetId());
        intentBean.setTargetCode(mOrderDetail.getTargetCode());
        intentBean.setTargetType(mOrderDetail.getTargetType());
        intentBean.setOrderTypeId(mOrderDetail.getOrderTypeId());
        intentBean.setOrderTypeDetailId(mOrderDetail.getOrderTypeDetailId());

        intentBean.setOrderCategory(mOrderDetail.getOrderCategory());
        intentBean.setMeterType(mOrderDetail.getMeterType());
        intentBean.setOrderTypeName(mOrderDetail.getOrderTypeName());
        intentBean.setOrderTypeDetailName(mOrderDetail.getOrderTypeDetailName());
        intentBean.setRegionId(mOrderDetail.getRegionId());
        intentBean.setRegionName(mOrderDetail.getRegionName());
        intentBean.setLocation(mOrderDetail.getTargetLocation());
        intentBean.setQrCodeRelation(mOrderDetail.getQrCodeRelation());
        intentBean.setTargetCategoryId(mOrderDetail.getTargetCategoryId());

        intentBean.setTargetName(mOrderDetail.getTargetName());
        intentBean.setGroupId(mOrderDetail.getGroupId());
        intentBean.setGroupName(mOrderDetail.getGroupName());

        return intentBean;
    }

    /**
     * The entered remark goes to the activity through doNotEquipDialogCallback.
     */
    private void showNotEquipDialog() {
        if (mEquipDialog == null) {
            mEquipDialog = new NotEquipmentFmNewDialog(getActivity(), new OnDialogCallbackListener() {
                @Override
                public void onRemarkCallback(String remark) {
                    mActivity.doNotEquipDialogCallback(remark);
                }
            });
        }
        // The dialog is shown only while the activity is alive and the dialog is not already
        // showing, so repeated taps do not stack it.
        if (getActivity() != null && !getActivity().isFinishing() && mEquipDialog != null && !mEquipDialog.isShowing()) {
            mEquipDialog.show();
        }
    }

    /**
     * Adds a title/value row to the given layout and skips it when the value is null or empty. A
     * full-width colon is appended to the title, and setFont turns on fake bold for both texts.
     */
    private void getItemView(String title, String name, boolean setFont, LinearLayout layout) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        // Inflating with a null parent leaves the row without parent layout params until addView
        // assigns them.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_detial_follow_textview, null);
        TextView tv_title = (TextView) view.findViewById(R.id.item_detail_tvTitle);
        TextView tvName = (TextView) view.findViewById(R.id.item_detail_tvName);
        tv_title.setText(title + "：");
        tvName.setText(name);
        if (setFont) {
            tv_title.getPaint().setFakeBoldText(true);
            tvName.getPaint().setFakeBoldText(true);
        }
        layout.addView(view);
    }

    /**
     * Builds a blue-tinted, clickable title/value row and returns it without adding it to a
     * layout. Type 1 opens the reason picker for the current order type id; any other type opens
     * the call dialog for phone.
     */
    private View getSpanView(String title, SpannableString name, final int type, final String phone) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_detial_follow_textview, null);
        TextView tv_title = (TextView) view.findViewById(R.id.item_detail_tvTitle);
        TextView tvName = (TextView) view.findViewById(R.id.item_detail_tvName);
        tv_title.setText(title + "：");
        tvName.setText(name);
        tvName.setTextColor(getResources().getColor(R.color.c11));
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (type == 1) {
                    mChangeReason = true;
                    FmActivityLauncher.openSelectReason(getActivity(), String.valueOf(mOrderDetail.getOrderTypeId()));
                } else {
                    CallPhoneUtils.showCallPhoneDialog(getActivity(), phone);
                }
            }
        });
        return view;
    }

    /**
     * Passes a reason chosen elsewhere into the not-equipment dialog. mEquipDialog is set only
     * between showNotEquipDialog and dismissEquipDialog.
     */
    public void setDialogReason(String result) {
        mEquipDialog.setReason(result);
    }


    /**
     * Lets the host tell whether the last reason change started from this fragment's reason row.
     */
    public boolean getChangeReason() {
        return mChangeReason;
    }

    public void setChangeReason(boolean result) {
        mChangeReason = result;
    }


    /**
     * Exposes the buttons so the host can change their text or enabled state directly.
     */
    public TextView getTvRight() {
        return mTextRight;
    }

    public TextView getTvLeft() {
        return  mTextLeft;
    }

    /**
     * Updates only the field, so the visible rows and buttons do not change. It affects how later
     * clicks are routed, and a later setData overwrites it from the detail.
     */
    public void setJobState(int state) {
        mJobState = state;
    }

    /**
     * Dismisses and drops both the dialog and the popup, so a later showNotEquipDialog builds a
     * new dialog.
     */
    private void dismissEquipDialog() {
        if (mEquipDialog != null) {
            mEquipDialog.dismiss();
            mEquipDialog = null;
        }
        if (handleWindow != null) {
            handleWindow.dismiss();
            handleWindow = null;
        }
    }


    /**
     * 检查能否办理工单
     *
     * @param planStartTime 计划开始时间
     */
    private boolean canPerformPlanOrder(String planStartTime) {
        // Returns true when the plan start time is empty or cannot be parsed as epoch
        // milliseconds; parse errors are caught and ignored.
        boolean canPerform = true;
        if (!TextUtils.isEmpty(planStartTime)) {
            try {
                Long planStartTimeLong = Long.valueOf(planStartTime);
                Long mCurrentTime = System.currentTimeMillis();
                // The order is allowed only once the current time is strictly past the plan start.
                // With a start of 1000 and a current time of 1500, the difference is 500 and the
                // result is true; at exactly 1000 it is false.
                if (mCurrentTime - planStartTimeLong <= 0) {
                    canPerform = false;
                }
            } catch (Exception e) {
            }
        }
        return canPerform;
    }

    @Override
    public void onDestroy() {
        // Closes any open dialog or popup when the fragment is destroyed.
        super.onDestroy();
        dismissEquipDialog();
    }
}
