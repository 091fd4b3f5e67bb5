/*
 * Renders a RecyclerView of work orders in which each row is either a full order card or one of
 * two static placeholder rows, chosen by the entry's data type. For an order card,
 * onBindViewHolder runs a fixed chain of bind helpers. They fill texts, spans, icons and pictures,
 * decide which bottom buttons show and are enabled, and attach click handlers. The handlers open
 * other pages through CrmPageNavigator, start requests whose success posts a CRM_REFRESH_LIST
 * event on EventBus, or call back into the host through OnClickListener. The list type given at
 * construction and the finish photo set later are shared by every row: the first picks the status
 * text, the second is copied into each intent bean built for navigation.
 */
package com.calsalia.property.business.joblist.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.getreasonlist.ReasonCache;
import com.calsalia.property.business.getreasonlist.activity.GetReason1Activity;
import com.calsalia.property.business.jobdetail.request.JobDetailApi;
import com.calsalia.property.business.jobdetail.bean.CrmJobIntentBean;
import com.calsalia.property.business.joblist.bean.JobList;
import com.calsalia.property.crm.helper.CrmPageNavigator;
import com.calsalia.property.crm.service.CrmRequests;
import com.calsalia.property.crm.service.OwnerEvaluatePresenter;
import com.calsalia.property.framwork.manager.ImageGridHelper;
import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.bean.AccessBean;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.plugin.common.library.utils.BeanUtils;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.NetworkUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holders are recycled, so the helpers set text, visibility and listeners in both branches of
 * their checks; otherwise a reused card could keep parts of the previous order.
 */
public class CrmJobListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate rows, read the clipboard service, show toasts and start every page opened
     * from a card.
     */
    private Context context;
    /**
     * Kept as the reference passed in, not a copy; item count and view types are read from it on
     * each call, so the caller's later edits show once the adapter is notified.
     */
    private List<JobList.DataEntity.JobListEntity> jobList;
    /**
     * Read only by bindJobStatus: 1 shows a state label, 2 to 5 show remaining time, and any other
     * value hides the status line.
     */
    private int listType;

    /**
     * Null until setFinishPhoto is called; buildJobIntent copies the current value into each bean
     * it creates.
     */
    private String finishPhoto;

    /**
     * May stay null; both uses check it, so card and phone taps then do nothing.
     */
    private OnClickListener clickListener;

    public CrmJobListAdapter(Context context, List<JobList.DataEntity.JobListEntity> jobList, int listType) {
        this.context = context;
        this.jobList = jobList;
        this.listType = listType;
    }


    /**
     * Despite the method name, this listener receives both the phone tap on the reporter line and
     * the tap on the whole card.
     */
    public void setClickCallPhoneListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The entry's data type doubles as the view type; onCreateViewHolder gives a holder only
        // for 0, 1 and 2.
        return jobList.get(position).getDataType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        // Type 0 is an order card; types 1 and 2 inflate different static layouts and share
        // PlaceholderViewHolder because nothing is bound into them.
        switch (viewType) {
            case 0:
                vh = new OrderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_crm_order_list, parent, false));
                break;
            case 1:
                vh = new PlaceholderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_crm_job_list_empty, parent, false));
                break;
            case 2:
                vh = new PlaceholderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_crm_job_list_end, parent, false));
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // Placeholder rows skip binding entirely, as they carry no data.
        if (holder instanceof OrderViewHolder) {
            JobList.DataEntity.JobListEntity entity = jobList.get(position);
            if (entity == null) {
                return;
            }
            final OrderViewHolder orderHolder = (OrderViewHolder) holder;
            // The grid is emptied first because ImageGridHelper adds views into it; without this a
            // recycled card would show the previous order's pictures beside the new ones.
            if (orderHolder.photosContainer != null) {
                orderHolder.photosContainer.removeAllViews();
            }
            JobList.DataEntity.JobListEntity.JobEntityEntity jobEntityEntity = jobList.get(position).getJobEntity();
            List<AccessBean> accessBeans = jobList.get(position).getReportDetail();
            // The six helpers below run only when the job entity is present; the pictures come
            // from the list entry itself and are bound either way.
            if (jobEntityEntity != null) {
                bindJobStatus(jobEntityEntity, orderHolder);
                bindOrderInfo(jobEntityEntity, orderHolder);
                bindReportInfo(jobEntityEntity, orderHolder);
                bindButtonStates(jobEntityEntity, orderHolder);
                bindOperationClicks(jobEntityEntity, orderHolder);
                bindFirstButtonClicks(jobEntityEntity, orderHolder);
            }

            bindReportPictures(accessBeans, orderHolder);
            // Called outside the null check above; bindJobTag handles a null entity itself.
            bindJobTag(jobEntityEntity, orderHolder);
        }
    }

    /**
     * bind订单标签图标情况
     *
     * @param entity 工单数据
     * @param holder ViewHolder
     */
    private void bindJobTag(JobList.DataEntity.JobListEntity.JobEntityEntity entity, OrderViewHolder holder) {
        // The invalid mark takes precedence: with orderTag 1 and remindFlag 1 only the invalid
        // icon shows, and the urge icon appears only when orderTag is not 1.
        if (entity != null && holder != null) {
            if (entity.getOrderTag() == 1) {
                holder.jobTagImage.setVisibility(View.VISIBLE);
                holder.jobTagImage.setImageResource(R.drawable.crm_invalid);
            } else if (entity.getRemindFlag() == 1) {
                holder.jobTagImage.setVisibility(View.VISIBLE);
                holder.jobTagImage.setImageResource(R.drawable.crm_urge);
            } else {
                holder.jobTagImage.setVisibility(View.GONE);
            }
        }
    }


    /**
     * bind前两个button的点击事件
     *
     * @param entity 工单数据
     * @param holder ViewHolder
     */
    private void bindFirstButtonClicks(final JobList.DataEntity.JobListEntity.JobEntityEntity entity, OrderViewHolder holder) {
        if (entity == null || holder == null) {
            return;
        }
        // The reply handler is attached in every state, but bindButtonStates hides this button in
        // states 1 and 4, so replies start only from states 2 and 3.
        holder.firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrmPageNavigator.openReply(context, buildJobIntent(entity));
            }
        });

        // Captured at bind time; since the listener is replaced on every bind, it matches the
        // order the card currently shows.
        final int jobState = entity.getJobState();
        holder.fenpaiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked before the state switch, so while NetworkUtil reports no network only a
                // toast appears and no assign or forward page opens; the other buttons skip this
                // check.
                if (!NetworkUtil.isNetworkAvaliable(context)) {
                    ToastUtil.show(context, Util.getString(R.string.pc_network_none));
                    return;
                }
                switch (jobState) {
                    case 1://分派
                        CrmJobIntentBean intentBean = buildJobIntent(entity);
                        intentBean.setReasonType(CrmJobIntentBean.ReasonType.FENPAI);
                        intentBean.setType(1);
                        // Without a second-level reason, the shared ReasonCache selection is
                        // cleared and the user picks a reason in GetReason1Activity first; with
                        // one already set, it is copied into the bean and the worker picker opens
                        // directly, skipping the reason step.
                        if (TextUtils.isEmpty(entity.getReason2Id())) {
                            ReasonCache.reasons.clear();
                            GetReason1Activity.startActivity(context, intentBean);
                        } else {
                            intentBean.setReason2Id(entity.getReason2Id());
                            intentBean.setReason2Name(entity.getReason2Name());
                            CrmPageNavigator.openGetWorker(context, intentBean, false);
                        }
                        break;
                    // States 2 and 3 both forward the order; in any other state this tap does
                    // nothing.
                    case 2://转派
                    case 3://转派
                        CrmPageNavigator.openJobTransmit(context, buildJobIntent(entity));
                        break;
                }
            }
        });
    }

    /**
     * bind底部操作TextView的点击事件
     *
     * @param entity 工单数据
     * @param holder ViewHolder
     */
    private void bindOperationClicks(final JobList.DataEntity.JobListEntity.JobEntityEntity entity, OrderViewHolder holder) {
        if (entity == null || holder == null) {
            return;
        }
        // A tap anywhere on the card only reports the job id to the host listener; this adapter
        // opens no page for it.
        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClickItem(entity.getJobId());
                }
            }
        });
        final int jobState = entity.getJobState();
        // One button carries four actions, matching the label bindButtonStates gave it for the
        // same state: take (1), accept (2), next step or finish (3), evaluate (4).
        holder.qiangdanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (jobState) {
                    case 1://抢单
                        // Each branch returns early when ButtonUtils.isFastDoubleClick reports
                        // true, before any request or page is started.
                        if (ButtonUtils.isFastDoubleClick()) {
                            return;
                        }
                        CrmRequests.requestJobExtra(entity.getJobId(), new HttpRequestAbstractCallBack() {
                            @Override
                            public void onSuccessCallBack(String response) {
                                super.onSuccessCallBack(response);
                                //更新列表数据
                                EventAction eventAction = new EventAction<>(EventType.CRM_REFRESH_LIST);
                                // Taking posts data1 = 3 with the job id in data2, while accepting
                                // below posts data1 = 4 without an id, so subscribers to
                                // CRM_REFRESH_LIST can tell the two cases apart.
                                eventAction.data1 = 3;
                                eventAction.data2 = entity.getJobId();
                                EventBus.getDefault().post(eventAction);
                                //打开详情页
                                CrmPageNavigator.openJobDetailWithFlag(context, "1", entity.getJobId());
                            }

                            @Override
                            public void onFailureCallBack(HttpException e, String msg) {
                                super.onFailureCallBack(e, msg);
                                // On failure the message from the callback is shown as is, and no
                                // page opens.
                                ToastUtil.show(context, msg);
                            }
                        });
                        break;
                    case 2://接单
                        if (ButtonUtils.isFastDoubleClick()) {
                            return;
                        }
                        // Accepting goes through the detail request: the raw response is parsed
                        // here, and handleQdpCode sees the whole object before its code field is
                        // read.
                        JobDetailApi.getInstance().requestJobDetail(entity.getJobId(), new HttpRequestAbstractCallBack() {
                            @Override
                            public void onCacheCallBack(String response) {
                                super.onCacheCallBack(response);
                            }

                            @Override
                            public void onStartCallBack() {
                                super.onStartCallBack();
                            }

                            @Override
                            public void onSuccessCallBack(String response) {
                                super.onSuccessCallBack(response);
                                try {
                                    JSONObject object = new JSONObject(response);
                                    new BeanUtils(context).handleQdpCode(object);
                                    int code = object.getInt("code");
                                    // Only code 0 refreshes the list and opens the detail page;
                                    // any other code or an unparsable body leaves the user on the
                                    // list with no further action here.
                                    if (code == 0) {
                                        //更新列表数据
                                        EventAction eventAction = new EventAction<>(EventType.CRM_REFRESH_LIST);
                                        eventAction.data1 = 4;
                                        EventBus.getDefault().post(eventAction);
                                        //进入详情页
                                        CrmPageNavigator.openJobDetailWithFlag(context, "1", entity.getJobId());
                                    }
                                } catch (JSONException jsonException) {

                                }
                            }

                            @Override
                            public void onFailureCallBack(HttpException e, String msg) {
                                // A failed accept request only runs the base callback; this
                                // adapter shows nothing for it.
                                super.onFailureCallBack(e, msg);
                            }
                        });
                        break;
                    case 3://执行
                        if (ButtonUtils.isFastDoubleClick()) {
                            return;
                        }
                        boolean isCharge = false;
                        // Exactly one flag must be set for anything to happen. Next alone opens
                        // the worker picker with type 3, JOB_NEXT and the next-role ids as roles;
                        // finish alone leads to charging or completion; both set or neither makes
                        // the tap do nothing.
                        if (entity.isBtnNext() && !entity.isBtnFinish()) {
                            //下一步
                            CrmJobIntentBean intentBean = buildJobIntent(entity);
                            intentBean.setType(3);
                            intentBean.setReasonType(CrmJobIntentBean.ReasonType.JOB_NEXT);
                            intentBean.setDoRoles(entity.getNextRoleIds());
                            CrmPageNavigator.openGetWorker(context, intentBean, false);
                        } else if (!entity.isBtnNext() && entity.isBtnFinish()) {
                            // isCharge is true only for chargeFlag 0 together with the user's
                            // pay-online setting 1. In that case, or when customerEvaluate is 3,
                            // the choice sheet is skipped and the completion page opens directly.
                            if (entity.getChargeFlag() == 0 && UserUtils.getInstance().getCrmUserBean().getPayOnline() == 1) {
                                isCharge = true;
                            }
                            if (!isCharge && entity.getCustomerEvaluate() != 3) {
                                // Index 0 of this array is charging and index 1 is finishing; the
                                // which values in the switch below depend on this order.
                                DialogUtil.showActionSheet(context, new String[]{"去收费", "去完成"}, new ActionSheet.ItemClikListener() {
                                    @Override
                                    public void onItemClick(ActionSheet dialog, int which) {
                                        switch (which) {
                                            case 0:
                                                // For a public room the charge choice only shows a
                                                // message and opens nothing.
                                                if (entity.getRoomIsPublic() == 1) {
                                                    ToastUtil.show(context, Util.getString(R.string.room_is_public_not_charge));
                                                    return;
                                                }
                                                // orderForm picks the charge page: 0 opens the
                                                // new-charge page with the value 3, 1 opens the
                                                // existing charge info, 2 goes straight to
                                                // completion, and any other value does nothing.
                                                int state = entity.getOrderForm();
                                                if (state == 0) {
                                                    CrmPageNavigator.openJobChargeNewFromPage(context, buildJobIntent(entity), 3);
                                                } else if (state == 1) {
                                                    CrmPageNavigator.openJobChargeInfo(context, buildJobIntent(entity), false);
                                                } else if (state == 2) {
                                                    CrmPageNavigator.openOverJob(context, buildJobIntent(entity));
                                                }
                                                break;
                                            case 1:
                                                CrmPageNavigator.openOverJob(context, buildJobIntent(entity));
                                                break;
                                        }
                                    }
                                }, "取消", null);
                            } else {
                                CrmPageNavigator.openOverJob(context, buildJobIntent(entity));
                            }
                        }
                        break;
                    case 4://评价
                        if (ButtonUtils.isFastDoubleClick()) {
                            return;
                        }
                        // Report type "1" (labelled as an owner report in bindReportInfo) logs an
                        // analytics event and evaluates through tags fetched by
                        // OwnerEvaluatePresenter; type "2" opens the evaluation page; any other
                        // type does nothing.
                        if ("1".equals(entity.getReportType())) {
                            //业主报事则走标签评价
                            MobclickAgent.onEvent(context, "event_crm_matter_owner_evaluation_label");
                            new OwnerEvaluatePresenter(context).requestOwnerTags(entity.getJobId());
                        } else if ("2".equals(entity.getReportType())) {
                            CrmPageNavigator.openEvaluation(context, entity.getJobId());
                        }
                        break;
                }
            }
        });
    }

    /**
     * bind底部按钮状态(文案，点击状态，按钮展示状态)
     * <p>
     * 订单底部操作按钮显示为 匹配接口 返回的按钮且 1 为激活
     * <p>
     * No1.	待分派 两个按钮 ，分派 ，抢单
     * No2.	待接单 三个按钮，回复，转派，执行
     * No3.	处理中 两个或者三个按钮 ，转派，回复，（下一步或完成）
     * No4.	待评价 一个按钮，（评价）
     *
     * @param entity 工单数据
     * @param holder ViewHolder
     */
    private void bindButtonStates(JobList.DataEntity.JobListEntity.JobEntityEntity entity, OrderViewHolder holder) {
        if (entity == null || holder == null) {
            return;
        }
        // The same three TextViews are relabelled per state; styleButton sets the look of one view
        // and also decides whether the next one is visible.
        int jobState = entity.getJobState();
        switch (jobState) {
            case 1:
                holder.firstButton.setVisibility(View.GONE);
                holder.fenpaiButton.setEnabled(entity.isBtnAssign());
                holder.qiangdanButton.setEnabled(entity.isBtnTaking());
                holder.fenpaiButton.setText(Util.getString(R.string.report_fenpai));
                holder.qiangdanButton.setText(Util.getString(R.string.report_qiangdan));
                // This call shows the take button only when taking is allowed and styles the
                // assign button to match; the next line then sets the assign button's own
                // visibility. Example: assign allowed and taking not: assign shows in the plain
                // style and take is gone.
                styleButton(entity.isBtnTaking(), holder.fenpaiButton, holder.qiangdanButton);
                holder.fenpaiButton.setVisibility(entity.isBtnAssign() ? View.VISIBLE : View.GONE);
                // The whole bar is hidden when neither action is allowed and shown otherwise,
                // since a recycled card may have had it hidden.
                if (!entity.isBtnAssign() && !entity.isBtnTaking()) {
                    holder.operationContainer.setVisibility(View.GONE);
                } else {
                    holder.operationContainer.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                holder.firstButton.setVisibility(entity.isBtnReply() ? View.VISIBLE : View.GONE);
                holder.firstButton.setText(Util.getString(R.string.reply));
                holder.fenpaiButton.setText(Util.getString(R.string.order_transmit));
                holder.qiangdanButton.setText(Util.getString(R.string.order_execute));

                holder.firstButton.setEnabled(entity.isBtnReply());
                holder.fenpaiButton.setEnabled(entity.isBtnForward());
                holder.qiangdanButton.setEnabled(entity.isBtnExe());
                // The order of these two calls matters. The first styles the transmit button and
                // shows execute only if allowed; the second styles reply and then sets transmit's
                // visibility from isBtnForward. Example: forward false, execute true gives a plain
                // reply (if allowed), no transmit, and execute shown.
                styleButton(entity.isBtnExe(), holder.fenpaiButton, holder.qiangdanButton);
                styleButton(entity.isBtnForward(), holder.firstButton, holder.fenpaiButton);

                if (!entity.isBtnReply() && !entity.isBtnForward() && !entity.isBtnExe()) {
                    holder.operationContainer.setVisibility(View.GONE);
                } else {
                    holder.operationContainer.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                holder.firstButton.setVisibility(entity.isBtnReply() ? View.VISIBLE : View.GONE);
                holder.firstButton.setText(Util.getString(R.string.reply));
                holder.fenpaiButton.setText(Util.getString(R.string.order_transmit));
                holder.firstButton.setEnabled(entity.isBtnReply());
                holder.fenpaiButton.setEnabled(entity.isBtnForward());
                // isNext decides what the third button means: 1 labels it as next step tied to
                // isBtnNext, otherwise it becomes finish tied to isBtnFinish. bindOperationClicks
                // branches on these same two flags.
                if (entity.getIsNext() == 1) {
                    holder.qiangdanButton.setText(Util.getString(R.string.repair_next));
                    holder.qiangdanButton.setEnabled(entity.isBtnNext());
                    styleButton(entity.isBtnNext(), holder.fenpaiButton, holder.qiangdanButton);
                } else {
                    holder.qiangdanButton.setText(Util.getString(R.string.over));
                    holder.qiangdanButton.setEnabled(entity.isBtnFinish());
                    styleButton(entity.isBtnFinish(), holder.fenpaiButton, holder.qiangdanButton);
                }
                styleButton(entity.isBtnForward(), holder.firstButton, holder.fenpaiButton);
                // The bar stays visible if any of the four flags is true, including the one that
                // isNext did not select.
                if (!entity.isBtnReply() && !entity.isBtnNext() && !entity.isBtnFinish() && !entity.isBtnForward()) {
                    holder.operationContainer.setVisibility(View.GONE);
                } else {
                    holder.operationContainer.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                // Only the evaluate button can show here; the styleButton calls below style the
                // hidden fenpaiButton, so what they change that can be seen is whether evaluate
                // shows.
                holder.firstButton.setVisibility(View.GONE);
                holder.fenpaiButton.setVisibility(View.GONE);
                holder.qiangdanButton.setText("评价");
                // Report type "1" ties the evaluate button to isBtnMaster and type "2" ties it to
                // isBtnAssess.
                if ("1".equals(entity.getReportType())) {
                    holder.qiangdanButton.setEnabled(entity.isBtnMaster());
                    styleButton(entity.isBtnMaster(), holder.fenpaiButton, holder.qiangdanButton);
                }
                if ("2".equals(entity.getReportType())) {
                    holder.qiangdanButton.setEnabled(entity.isBtnAssess());
                    styleButton(entity.isBtnAssess(), holder.fenpaiButton, holder.qiangdanButton);
                }
                // The bar check uses both flags whatever the report type is.
                if (!entity.isBtnMaster() && !entity.isBtnAssess()) {
                    holder.operationContainer.setVisibility(View.GONE);
                } else {
                    holder.operationContainer.setVisibility(View.VISIBLE);
                }
                break;
            default:
                // Any other state, including 5, which bindJobStatus can label, shows no buttons.
                holder.operationContainer.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * 决定TextView的样式
     */
    private void styleButton(boolean isCenter, TextView topTV, TextView centreTV) {
        // isCenter picks one of two colour and background selector pairs for topTV and also shows
        // or hides centreTV; callers use it so that one button's look follows whether the next
        // button is available.
        if (isCenter) {
            topTV.setTextColor(Util.getColor(R.drawable.selector_text_color));
            topTV.setBackground(Util.getDrawable(R.drawable.selector_btn_click2));
            centreTV.setVisibility(View.VISIBLE);
        } else {
            topTV.setTextColor(Util.getColor(R.drawable.selector_text_color1));
            topTV.setBackground(Util.getDrawable(R.drawable.selector_btn_click1));
            centreTV.setVisibility(View.GONE);
        }
    }

    /**
     * bind报事图片
     *
     * @param reportDetail  文字+图片
     * @param orderHolder ViewHolder
     */
    private void bindReportPictures(List<AccessBean> reportDetail, OrderViewHolder orderHolder) {
        // An empty detail list clears the description text and hides the picture container, so a
        // recycled holder does not keep old values.
        if (orderHolder == null) {
            return;
        }
        if (CollectionUtils.isEmpty(reportDetail)) {
            orderHolder.reportDescription.setText("");
            orderHolder.reportPictureContainer.setVisibility(View.GONE);
            return;
        }
        // One pass over the entries: type 1 entries are text pieces appended with no separator,
        // type 2 entries are picture paths, and other types are skipped. Example: [text "A",
        // picture p, text "B"] gives the description "AB" and one picture.
        StringBuffer sBuffer = new StringBuffer();
        ArrayList<String> picList = new ArrayList<>();
        for (int i = 0; i < reportDetail.size(); i++) {
            AccessBean accessBean = reportDetail.get(i);
            if (accessBean.getType() == 1) {
                sBuffer.append(accessBean.getPath());
            } else if (accessBean.getType() == 2) {
                picList.add(accessBean.getPath());
            }
        }
        orderHolder.reportDescription.setText(sBuffer.toString());
        // Pictures are drawn into photosContainer through bindImages, while reportPictureContainer
        // only controls whether that area shows; the grid was emptied at the start of
        // onBindViewHolder.
        if (!CollectionUtils.isEmpty(picList)) {
            orderHolder.reportPictureContainer.setVisibility(View.VISIBLE);
            bindImages(picList, orderHolder);
        } else {
            orderHolder.reportPictureContainer.setVisibility(View.GONE);
        }
    }


    /**
     * 订单信息展示: 订单编号和复制功能
     *
     * @param entity      工单数据
     * @param orderHolder ViewHolder
     */
    private void bindOrderInfo(final JobList.DataEntity.JobListEntity.JobEntityEntity entity, OrderViewHolder orderHolder) {
        if (entity == null || orderHolder == null) {
            return;
        }
        //区域名称
        if (!TextUtils.isEmpty(entity.getCommunityName())) {
            orderHolder.regionContainer.setVisibility(View.VISIBLE);
            orderHolder.regionName.setText(entity.getCommunityName());
        } else {
            orderHolder.regionContainer.setVisibility(View.GONE);
        }
        //单号
        orderHolder.orderNumber.setText(entity.getJobCode());
        // The handler reads the job code from the captured entity when tapped, copies it as plain
        // text with a null label and confirms with a toast.
        orderHolder.copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText(null, entity.getJobCode()));
                ToastUtil.show(context, "复制成功");
            }
        });
        //房间号
        String roomCode = entity.getRoomCode();
        String roomName = entity.getRoomName();
        // roomCode takes precedence over roomName; with neither, the text is cleared so a recycled
        // card shows no old room.
        if (!TextUtils.isEmpty(roomCode)) {
            orderHolder.reportRoom.setText(roomCode);
        } else if (!TextUtils.isEmpty(roomName)) {
            orderHolder.reportRoom.setText(roomName);
        } else {
            orderHolder.reportRoom.setText("");
        }
        //报事时间和周日期
        String time = TimeUtils.getFormatMdhmw(entity.getOrderCreateTime() + "");
        // The create time is turned into a string by concatenation, formatted, then split at its
        // first "(": the part before goes to the time text and the rest, parenthesis included, to
        // the weekday text. Example: "X(Y)" gives "X" and "(Y)". Without a "(" neither text is
        // updated.
        if (!TextUtils.isEmpty(time) && time.contains("(")) {
            orderHolder.reportTime.setText(time.substring(0, time.indexOf("(")));
            orderHolder.reportTimeWeek.setText(time.substring(time.indexOf("(")));
        }
        String reasonText = "";
        // With a second-level reason the line reads reason1, a space, then reason2 in parentheses,
        // e.g. "A (B)"; otherwise reason1 alone is shown.
        if (!TextUtils.isEmpty(entity.getReason2Name())) {
            reasonText = entity.getReason1Name() + " (" + entity.getReason2Name() + ")";
            orderHolder.reasonName.setText(reasonText);
        } else {
            reasonText = entity.getReason1Name();
            orderHolder.reasonName.setText(reasonText);
        }
        //报事类型
        if ("1".equals(entity.getReportType())) {
            // Type "1" gets the owner icon on the left; every other type, an empty one included,
            // gets the self-check icon.
            orderHolder.reasonName.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.
                    getDrawable(context, R.drawable.crm_report_type_owner), null, null, null);
        } else {
            orderHolder.reasonName.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.
                    getDrawable(context, R.drawable.crm_report_type_self_check), null, null, null);
        }

        //预约时间，要判断是业主报事
        String reserveTime = entity.getReserveTime();
        // The reserve line shows only for type "1" reports that have a reserve time, and it uses
        // the same split as the create time.
        if (!TextUtils.isEmpty(reserveTime) && "1".equals(entity.getReportType())) {
            orderHolder.reserveTimeContainer.setVisibility(View.VISIBLE);
            reserveTime = TimeUtils.getFormatMdhmw(reserveTime);
            if (!TextUtils.isEmpty(reserveTime) && reserveTime.contains("(")) {
                orderHolder.reserveTime.setText(reserveTime.substring(0, reserveTime.indexOf("(")));
                orderHolder.reserveTimeWeek.setText(reserveTime.substring(reserveTime.indexOf("(")));
            }
        } else {
            orderHolder.reserveTimeContainer.setVisibility(View.GONE);
        }
    }

    /**
     * bind有关报事的相关信息（名字，电话）
     *
     * @param entity      工单数据
     * @param orderHolder ViewHolder
     */
    private void bindReportInfo(final JobList.DataEntity.JobListEntity.JobEntityEntity entity, OrderViewHolder orderHolder) {
        if (entity == null || orderHolder == null) {
            return;
        }
        if ("1".equals(entity.getReportType())) {
            orderHolder.reportWorker.setText("报事业主:");
        } else {
            orderHolder.reportWorker.setText("报事员工:");
        }

        // Spans are laid over a plain string in which each three-character "img" holds the place
        // of one icon; the offsets below count characters of that string, so changing any
        // separator or placeholder means shifting them.
        ImageSpan imageSpan = new ImageSpan(context, R.drawable.icon_phone);
        ImageSpan vipImageSpan = new ImageSpan(context, R.drawable.crm_owner_vip);
        ImageSpan junlinImageSpan = new ImageSpan(context, R.drawable.img_junlinhui);
        String vipImage1 = "img";
        String vipImage2 = "imgimg";
        SpannableString ss = null;
        // The trailing space on the name and the leading space on the phone separate the phone
        // icon from both; every offset below relies on these single spaces.
        String reportName = entity.getReportName() + " ";
        String phone = " " + entity.getPhoneNumber();
        // VIP layout: name plus space, phone icon, space plus number, three spaces, then one or
        // two badge slots. Example: name "AB" and an 11-digit number give reportName length 3 and
        // phone length 12; the phone icon covers 3 to 6, the VIP badge 21 to 24 (3 + 12 + 6), and
        // the second badge 24 to 27.
        if (entity.getIsVip() == 1) {//业主是vip
            if (entity.getIsJunLinHui() == 1) {//是军邻汇
                ss = new SpannableString(reportName + vipImage1 + phone + "   " + vipImage2);
            } else {
                ss = new SpannableString(reportName + vipImage1 + phone + "   " + vipImage1);
            }
            ss.setSpan(imageSpan, reportName.length(), reportName.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(vipImageSpan, reportName.length() + phone.length() + 6, reportName.length() + phone.length() + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (entity.getIsJunLinHui() == 1) {
                ss.setSpan(junlinImageSpan, reportName.length() + phone.length() + 9, reportName.length() + phone.length() + 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else { //业主非vip
            // Without VIP only the phone icon is placed, covering 3 to 6 for a two-character name.
            ss = new SpannableString(reportName + vipImage1 + phone);
            ss.setSpan(imageSpan, reportName.length(), reportName.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Colours only the name and its trailing space.
        ss.setSpan(new ForegroundColorSpan(Util.getColor(R.color.tv_common_fourth_color)), 0, reportName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without a movement method the TextView ignores span clicks, so the ClickableSpan below
        // would never fire.
        orderHolder.reportPersonName.setMovementMethod(LinkMovementMethod.getInstance());
        // The clickable range starts at the name's trailing space and runs to the end, so tapping
        // the icon, the number or the badges calls onClickCallPhone with the raw number.
        ss.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);//设置下滑线去除
            }

            @Override
            public void onClick(View widget) {
                if (clickListener != null) {
                    clickListener.onClickCallPhone(entity.getPhoneNumber());
                }
            }
        }, reportName.length() - 1, ss.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        //隐藏业主电话功能
        boolean isPhoneHidden = false;
        // Numbers are hidden only for type "1" reports when the user's conceal setting is 1.
        if (UserUtils.getInstance().getCrmUserBean().getConcealTel() == 1 && "1".equals(entity.getReportType())) {
            isPhoneHidden = true;
        }
        if (!TextUtils.isEmpty(entity.getPhoneNumber()) && !isPhoneHidden) {
            // Colours the space and digits after the icon slot, from reportName.length() + 3 for
            // phone.length() characters; in the example above that is 6 to 18.
            ss.setSpan(new ForegroundColorSpan(Util.getColor(R.color.c11)), reportName.length() + 3, reportName.length() + phone.length() + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            orderHolder.reportPersonName.setText(ss);
        } else {
            // When the number is hidden or empty, the spannable built above is dropped, so neither
            // the phone icon nor the clickable span remains. VIP cards get a new string holding
            // only the badges: "AB" becomes "AB   img" with the VIP badge at 5 to 8.
            if (entity.getIsVip() == 1) {//不显示电话 并且 业主是vip，不需要拨打标示
                if (entity.getIsJunLinHui() == 1) {//是军邻汇
                    ss = new SpannableString(entity.getReportName() + "   " + vipImage2);
                } else {
                    ss = new SpannableString(entity.getReportName() + "   " + vipImage1);
                }
                ss.setSpan(vipImageSpan, entity.getReportName().length() + 3, entity.getReportName().length() + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (entity.getIsJunLinHui() == 1) {//是军邻汇
                    ss.setSpan(junlinImageSpan, entity.getReportName().length() + 6, entity.getReportName().length() + 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                orderHolder.reportPersonName.setTextColor(Util.getColor(R.color.c_ff0b1d32));
                orderHolder.reportPersonName.setText(ss);
            } else {
                //否则只显示报事人姓名
                orderHolder.reportPersonName.setText(entity.getReportName());
                // Plain name text with no icon and no tap action.
                orderHolder.reportPersonName.setTextColor(Util.getColor(R.color.c_ff0b1d32));
            }
        }
    }


    /**
     * bind工单状态文案
     *
     * @param entity 工单数据
     * @param holder ViewHolder
     */
    private void bindJobStatus(JobList.DataEntity.JobListEntity.JobEntityEntity entity, OrderViewHolder holder) {
        if (holder == null || entity == null) {
            return;
        }
        String statusText = "";
        int jobState = entity.getJobState();
        // The status text depends on the list type as well as the order. Type 1 names the state,
        // e.g. state 3 shows "处理中"; types 2 to 5 show the time left between the planned start and
        // end as computed by TimeUtils; any other type hides the line.
        switch (listType) {
            case 1:
                holder.jobStatus.setVisibility(View.VISIBLE);
                // A state outside 1 to 5 leaves the text empty.
                if (jobState == 1) {
                    statusText = "待分派";
                } else if (jobState == 2) {
                    statusText = "已接单";
                } else if (jobState == 3) {
                    statusText = "处理中";
                } else if (jobState == 4) {
                    statusText = "已完成";
                } else if (jobState == 5) {
                    statusText = "已评价";
                }
                break;
            case 2:
            case 3:
            case 4:
            case 5:
                holder.jobStatus.setVisibility(View.VISIBLE);
                statusText = TimeUtils.getCrmRemainTimeInfo(entity.getPlanBeginTime(), entity.getPlanEndTime());
                break;
            default:
                holder.jobStatus.setVisibility(View.GONE);
                break;
        }
        // Set after every branch, so a hidden or unmatched status also clears the previous card's
        // text.
        holder.jobStatus.setText(statusText);
    }

    @Override
    public int getItemCount() {
        // Counts placeholder entries together with orders, since both live in the same list.
        return jobList.size();
    }

    private void bindImages(ArrayList<String> imgUrls, OrderViewHolder holder) {
        // Layout and loading of the pictures are left to ImageGridHelper; this adapter only passes
        // the container and the paths.
        ImageGridHelper.showImages(context, holder.photosContainer, imgUrls);
    }

    /**
     * Every view is looked up once when the card is created, so binding only reads fields; the
     * casts must match the view types in item_crm_order_list.
     */
    class OrderViewHolder extends RecyclerView.ViewHolder {
        TextView jobStatus;
        TextView orderNumber;
        TextView reportRoom;
        TextView reportPersonName;
        TextView reportDescription;
        LinearLayout photosContainer;
        TextView reasonName;
        TextView firstButton;
        TextView fenpaiButton;
        TextView qiangdanButton;
        TextView reportTime;
        TextView reportWorker;
        LinearLayout regionContainer;
        TextView regionName;
        LinearLayout reserveTimeContainer;
        TextView reserveTime;
        TextView copyButton;
        LinearLayout reportPictureContainer;
        LinearLayout operationContainer;
        LinearLayout itemContainer;
        ImageView jobTagImage;
        TextView reportTimeWeek;
        TextView reserveTimeWeek;

        public OrderViewHolder(View itemView) {
            super(itemView);
            jobStatus = (TextView) itemView.findViewById(R.id.tv_job_status);
            orderNumber = (TextView) itemView.findViewById(R.id.tv_order_number);
            reportRoom = (TextView) itemView.findViewById(R.id.tv_report_room);
            reportPersonName = (TextView) itemView.findViewById(R.id.tv_report_person_name);
            reportDescription = (TextView) itemView.findViewById(R.id.tv_report_description);
            photosContainer = (LinearLayout) itemView.findViewById(R.id.container_photos_item);
            reasonName = (TextView) itemView.findViewById(R.id.tv_reason_name);
            firstButton = (TextView) itemView.findViewById(R.id.tv_btn_first);
            fenpaiButton = (TextView) itemView.findViewById(R.id.tv_fenpai);
            qiangdanButton = (TextView) itemView.findViewById(R.id.tv_qiangdan);
            reportTime = (TextView) itemView.findViewById(R.id.tv_report_time);
            reportWorker = (TextView) itemView.findViewById(R.id.tv_report_worker);
            regionContainer = (LinearLayout) itemView.findViewById(R.id.ll_region_name);
            regionName = (TextView) itemView.findViewById(R.id.tv_region_name);
            reserveTimeContainer = (LinearLayout) itemView.findViewById(R.id.ll_reserve_time);
            reserveTime = (TextView) itemView.findViewById(R.id.tv_reserve_time);
            copyButton = (TextView) itemView.findViewById(R.id.tv_copy);
            reportPictureContainer = (LinearLayout) itemView.findViewById(R.id.ll_report_picture);
            operationContainer = (LinearLayout) itemView.findViewById(R.id.ll_job_operation);
            itemContainer = (LinearLayout) itemView.findViewById(R.id.ll_container);
            jobTagImage = (ImageView) itemView.findViewById(R.id.iv_job_tag);
            reportTimeWeek = (TextView) itemView.findViewById(R.id.tv_report_time_week);
            reserveTimeWeek = (TextView) itemView.findViewById(R.id.tv_reserve_time_week);
        }
    }

    /**
     * Empty and end rows only show their inflated layout, so no views are looked up.
     */
    class PlaceholderViewHolder extends RecyclerView.ViewHolder {
        public PlaceholderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Host callbacks; both are invoked only when a listener has been set.
     */
    public interface OnClickListener {
        void onClickCallPhone(String phone);

        void onClickItem(String jobId);
    }

    /**
     * 设置完成后图片
     */
    public void setFinishPhoto(String finishPhoto) {
        // buildJobIntent reads this field when a button is tapped, so a value set after the rows
        // are bound still reaches later navigation.
        this.finishPhoto = finishPhoto;
    }

    /**
     * 构建工单数据
     */
    private CrmJobIntentBean buildJobIntent(JobList.DataEntity.JobListEntity.JobEntityEntity entityEntity) {
        // A new bean per call, so callers can set reason type, type or roles on it without
        // changing beans already handed to earlier pages.
        CrmJobIntentBean jobIntentBean = new CrmJobIntentBean();
        jobIntentBean.setFinishPhoto(finishPhoto);
        jobIntentBean.setJobId(entityEntity.getJobId());
        jobIntentBean.setReason1Id(entityEntity.getReason1Id());
        jobIntentBean.setReason1Name(entityEntity.getReason1Name());
        jobIntentBean.setDoRoles(entityEntity.getDoRoles());
        jobIntentBean.setBeCommunityId(entityEntity.getBeCommunityId());
        jobIntentBean.setJobCode(entityEntity.getJobCode());
        jobIntentBean.setReportName(entityEntity.getReportName());
        jobIntentBean.setProcMode(entityEntity.getProcMode());
        jobIntentBean.setReason2Id(entityEntity.getReason2Id());
        jobIntentBean.setReason2Name(entityEntity.getReason2Name());
        jobIntentBean.setChargeFlag(entityEntity.getChargeFlag());
        jobIntentBean.setIsFinishPicture(entityEntity.getIsFinishPicture());
        jobIntentBean.setIsInsurance(entityEntity.getIsInsurance());
        jobIntentBean.setInsuranceNum(entityEntity.getInsuranceNum());
        jobIntentBean.setSourceSystem(entityEntity.getSourceSystem());
        jobIntentBean.setIfRework(entityEntity.getIfRework());
        jobIntentBean.setRoomIsPublic(entityEntity.getRoomIsPublic());
        jobIntentBean.setOrderform(entityEntity.getOrderForm());
        jobIntentBean.setCustomerEvaluate(entityEntity.getCustomerEvaluate());
        jobIntentBean.setActTag(entityEntity.getActTag());
        return jobIntentBean;
    }
}
