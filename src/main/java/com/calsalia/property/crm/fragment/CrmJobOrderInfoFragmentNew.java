/*
 * Shows the detail of one CRM work order inside a fragment and lets the user act on it. A host
 * passes in the order record and its follow-up list through setData. getData turns them into text,
 * icon spans, media rows and custom-field views, and sets the visibility of the chat, expand and
 * copy buttons. getData also builds the group-chat message bean and two de-duplicated member lists
 * that the chat button's click handler reads later, so a chat click depends on an earlier getData
 * run that had follow-up records. Taps on the reason text, chat icon and copy button open the
 * reason picker, the chat navigator or the create-report page, each fed a bean copied from the
 * order record.
 */
package com.calsalia.property.crm.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.createjob.view.VoiceDurationView;
import com.calsalia.property.business.getreasonlist.ReasonCache;
import com.calsalia.property.business.getreasonlist.activity.GetReason1Activity;
import com.calsalia.property.business.jobdetail.bean.CrmJobIntentBean;
import com.calsalia.property.business.jobdetail.bean.MessageOrderBean;
import com.calsalia.property.crm.adapter.CrmTagAdapter;
import com.calsalia.property.crm.bean.CopyAndCreateReportBean;
import com.calsalia.property.crm.bean.CrmJobDetailBean;
import com.calsalia.property.crm.helper.CrmPageNavigator;
import com.calsalia.property.crm.helper.FastClickGuard;
import com.calsalia.property.crm.widget.ExpandableLayout;
import com.calsalia.property.framwork.base.FileDownloadPresenter;
import com.calsalia.property.framwork.bean.SkipProtocalBeanUtil;
import com.calsalia.property.framwork.fragment.QdBaseFragment;
import com.calsalia.property.framwork.manager.ImageGridHelper;
import com.calsalia.property.framwork.utils.DateUtils2;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.plugin.common.library.utils.CallPhoneUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.widget.CustomTypefaceSpan;
import com.selvevio.plugin.common.library.widget.TagFlowLayout;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.utils.FontUtil;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener itself, so every view registered in setListener shares one
 * onClick that dispatches by view id.
 */
public class CrmJobOrderInfoFragmentNew extends QdBaseFragment implements View.OnClickListener {

    /**
     * Creates the fragment with an empty argument bundle; the order data arrives later through
     * setData, not through the arguments.
     */
    public static CrmJobOrderInfoFragmentNew newInstance() {

        Bundle args = new Bundle();
        CrmJobOrderInfoFragmentNew fragment = new CrmJobOrderInfoFragmentNew();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Filled by getData. The location and content views are also read back as the address and
     * content of the chat message bean, so they must be set before that bean is built.
     */
    private TextView mTvReportPerson, mTvOrderCode,
            mTvOrderTime, mTvReportOwnerPhone, mTvAppointmentTime,
            mTvReportCompleteMode, mTvReportRoom, mTvReportLocation,
            mTvReportReason, mTvOrderContent;
    private LinearLayout mLlOrderAppointmentTime;
    private LinearLayout mLlOrderMode;
    private LinearLayout mLlImgAccess;
    private LinearLayout mLlRecord;
    /**
     * Its expanded state is checked in getData to decide whether the expand button appears.
     */
    private ExpandableLayout mExpandDetailLayout;
    private ImageButton mIbExpand;
    private ImageButton mIbCollapse;
    private LinearLayout mLlCustomerDetailLayout;
    private ImageView mIvImChatRoom;
    private TextView mCopyOrApply;
    private TextView mInformRegionNameLable, mInformRegionName;

    /**
     * 工单信息
     */
    private CrmJobDetailBean.DataBean.ReportDetailBeanX orderInfoData;
    /**
     * Follow-up records of the order. getData reads each record's user name and IM code to decide
     * on the group-chat button. A list that CollectionUtils reports as empty leaves that button
     * and the message bean as they were.
     */
    private List<CrmJobDetailBean.DataBean.JobDetailBean> orderFollowDetail;
    /**
     * Hold names and IM codes from follow-up entries that have both. Each list is de-duplicated
     * separately, so the two can differ in length, for example when two entries share a name but
     * have different codes.
     */
    private ArrayList<String> userNameList;
    private ArrayList<String> userImCodeList;
    /**
     * Group-chat message built in getData and sent when the user confirms the chat dialog; it
     * stays null until getData runs with a non-empty follow-up list.
     */
    private MessageOrderBean crmMessageBean;
    /**
     * Set to UPDATE just before the reason picker opens, then copied into the intent bean by
     * getCrmJobIntentBean, which can still replace it with JOB_NEXT.
     */
    private CrmJobIntentBean.ReasonType mReasonType;


    @Override
    protected int getQdContentView() {
        return R.layout.fragment_crm_order_info;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    /**
     * Binds every view field by id. setListener and getData use these fields without null checks,
     * so this must run before them.
     */
    @Override
    protected void initView() {
        mTvReportPerson = (TextView) findViewById(R.id.tv_report_person);
        mTvOrderCode = (TextView) findViewById(R.id.tv_order_code);
        mTvOrderTime = (TextView) findViewById(R.id.tv_order_time);
        mIvImChatRoom = (ImageView) findViewById(R.id.iv_im_chat_room);
        mLlOrderAppointmentTime = (LinearLayout) findViewById(R.id.ll_order_appointment_time);
        mLlOrderMode = (LinearLayout) findViewById(R.id.ll_order_mode);
        mTvReportOwnerPhone = (TextView) findViewById(R.id.tv_report_owner_phone);
        mTvAppointmentTime = (TextView) findViewById(R.id.tv_appointment_time);
        mTvReportCompleteMode = (TextView) findViewById(R.id.tv_report_complete_mode);
        mTvReportRoom = (TextView) findViewById(R.id.tv_report_room);
        mTvReportLocation = (TextView) findViewById(R.id.tv_report_location);
        mTvReportReason = (TextView) findViewById(R.id.tv_report_reason);
        mTvOrderContent = (TextView) findViewById(R.id.tv_order_content);
        mLlImgAccess = (LinearLayout) findViewById(R.id.ll_img_access);
        mLlRecord = (LinearLayout) findViewById(R.id.ll_record);
        mExpandDetailLayout = (ExpandableLayout) findViewById(R.id.expand_detail_layout);
        mIbExpand = (ImageButton) findViewById(R.id.ib_expand);
        mIbCollapse = (ImageButton) findViewById(R.id.ib_collapse);
        mLlCustomerDetailLayout = (LinearLayout) findViewById(R.id.ll_customer_detail_layout);
        mCopyOrApply = (TextView) findViewById(R.id.tv_fragment_crm_order_info_copyOrApply);
        mInformRegionNameLable = (TextView) findViewById(R.id.item_inform_regionname_lable);
        mInformRegionName = (TextView) findViewById(R.id.item_inform_regionname);
    }

    @Override
    protected void setListener() {
        mIbExpand.setOnClickListener(this);
        mIbCollapse.setOnClickListener(this);
        mIvImChatRoom.setOnClickListener(this);
        mCopyOrApply.setOnClickListener(this);
    }

    /**
     * Does nothing to the views when no order record is set. Otherwise it fills the views from
     * orderInfoData and orderFollowDetail, clearing the recording and custom-field containers
     * before re-adding rows so a repeated call does not duplicate them.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void getData() {
        if (orderInfoData != null) {
            // Joins the crm_order_info_code prefix with the job code. The typeface span then
            // covers everything from the fourth character of the combined text to the end.
            SpannableString codeString = new SpannableString(Util.getString(R.string.crm_order_info_code) + orderInfoData.getJobCode());
            codeString.setSpan(new CustomTypefaceSpan(FontUtil.getDinTypeface(mContext)), 3, codeString.length(), 0);
            mTvOrderCode.setText(codeString);
            // The creation time is turned into a string first because formatTimestamp takes the
            // timestamp as text.
            mTvOrderTime.setText(DateUtils2.formatTimestamp("yyyy-MM-dd HH:mm:ss", orderInfoData.getOrderCreateTime() + ""));
            // Report type "1" labels the reporter with the owner string; any other value,
            // including null, gets the staff string.
            if ("1".equals(orderInfoData.getReportType())) {
                mTvReportPerson.setText(Util.getString(R.string.crm_order_report_owner));
            } else {
                mTvReportPerson.setText(Util.getString(R.string.crm_order_report_staff));
            }

            // The community label and value are shown or hidden together, depending on whether a
            // community name is present.
            if (!TextUtils.isEmpty(orderInfoData.getCommunityName())) {
                mInformRegionNameLable.setVisibility(View.VISIBLE);
                mInformRegionName.setVisibility(View.VISIBLE);
                mInformRegionName.setText(orderInfoData.getCommunityName());
            } else {
                mInformRegionNameLable.setVisibility(View.GONE);
                mInformRegionName.setVisibility(View.GONE);
            }

            // The room code takes precedence over the room name; when both are empty the view
            // keeps whatever text it already had.
            String roomId = orderInfoData.getRoomCode();
            String roomName = orderInfoData.getRoomName();
            if (!TextUtils.isEmpty(roomId)) {
                mTvReportRoom.setText(roomId);
            } else if (!TextUtils.isEmpty(roomName)) {
                mTvReportRoom.setText(roomName);
            }

            // Same precedence for the occurring location: sign first, then name. This text later
            // becomes the chat message's address.
            String occurRoomSign = orderInfoData.getBeRoomSign();
            String occurRoomName = orderInfoData.getBeRoomName();
            if (!TextUtils.isEmpty(occurRoomSign)) {
                mTvReportLocation.setText(occurRoomSign);
            } else if (!TextUtils.isEmpty(occurRoomName)) {
                mTvReportLocation.setText(occurRoomName);
            }

            SpannableString phoneSpan;
            // The trailing space separates the name from the first icon and is also where the
            // clickable span starts, at name.length() minus one.
            String name = orderInfoData.getReportName() + " ";
            //是否是vip名称后面加图标
            //   拨打电话 可以看到业主电话时，在电话号码上有红色的电话图标。
            //    E-CRM用户登录并且，conceal_tel是1，不在电话号码上显示红色的电话图标。
            if (!TextUtils.isEmpty(orderInfoData.getPhoneNumber())
                    && ((UserUtils.getInstance().getCrmUserBean().getConcealTel() != 1) || !("1".equals(orderInfoData.getReportType())))) {
                String phone = " " + orderInfoData.getPhoneNumber();

                // Each three-character "img" placeholder below is replaced by an image span, so
                // the span offsets move in steps of three.
                ImageSpan phoneImageSpan = new ImageSpan(mContext, R.drawable.icon_phone);

                ImageSpan vipImageSpan;
                ImageSpan juiLinHuiImageSpan;
                if (orderInfoData.getIsVip() == 1) {
                    vipImageSpan = new ImageSpan(mContext, R.drawable.crm_owner_vip);
                    juiLinHuiImageSpan = new ImageSpan(mContext, R.drawable.img_junlinhui);

                    //判断是否是骏林会
                    if (orderInfoData.getIsJunLinHui() == 1) {
                        // Text layout: name, "img" for the phone icon, the number with a leading
                        // space, three spaces, "img" for the VIP badge, and a second "img" for the
                        // img_junlinhui badge when getIsJunLinHui() is 1. For example, name "Ann "
                        // (4 chars) and phone " 12345" (6 chars) give: phone icon 4–7, number
                        // 7–13, spaces 13–16, VIP badge 16–19, second badge 19–22.
                        phoneSpan = new SpannableString(name + "img" + phone + "   imgimg");
                    } else {
                        phoneSpan = new SpannableString(name + "img" + phone + "   img");
                    }
                    phoneSpan.setSpan(phoneImageSpan, name.length(), name.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The VIP span starts at name.length() + phone.length() + 6 because the phone
                    // icon's "img" and the three spaces add six characters before it.
                    phoneSpan.setSpan(vipImageSpan, name.length() + phone.length() + 6, name.length() + phone.length() + 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    //判断是否是骏林会
                    if (orderInfoData.getIsJunLinHui() == 1) {
                        phoneSpan.setSpan(juiLinHuiImageSpan, name.length() + phone.length() + 9, name.length() + phone.length() + 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                } else {
                    // Non-VIP reporter: just the name, phone icon and number, with no badge
                    // placeholders after them.
                    phoneSpan = new SpannableString(name + "img" + phone);
                    phoneSpan.setSpan(phoneImageSpan, name.length(), name.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                //业主名称颜色
                phoneSpan.setSpan(new ForegroundColorSpan(Util.getColor(R.color.tv_common_fourth_color)), 0, name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // LinkMovementMethod is needed for the ClickableSpan below to receive taps.
                mTvReportOwnerPhone.setMovementMethod(LinkMovementMethod.getInstance());
                // The tap area runs from the space after the name to the end, covering the phone
                // icon, number and any badges. The number is read again from orderInfoData at tap
                // time, and the call dialog opens only if CallPhoneUtils accepts it as a mobile or
                // fixed-line number.
                phoneSpan.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Stops the tap area from being drawn underlined like a link.
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        if (CallPhoneUtils.isMobile(orderInfoData.getPhoneNumber()) || CallPhoneUtils.isFixedPhone
                                (orderInfoData.getPhoneNumber())) {
                            CallPhoneUtils.showCallPhoneDialog(mContext, orderInfoData.getPhoneNumber());
                        }
                    }
                }, name.length() - 1, phoneSpan.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                mTvReportOwnerPhone.setText(phoneSpan);
            } else {
                // No visible number: VIP reporters get the name plus one or two badge
                // placeholders, others get the plain name without the trailing space. In both
                // cases the whole text takes color c3 instead of a name color span.
                if (orderInfoData.getIsVip() == 1) {
                    ImageSpan vipImageSpan = new ImageSpan(mContext, R.drawable.crm_owner_vip);
                    ImageSpan juiLinHuiImageSpan = new ImageSpan(mContext, R.drawable.img_junlinhui);
                    SpannableString span;
                    //判断是否是骏林会
                    if (orderInfoData.getIsJunLinHui() == 1) {
                        // Here the badges follow the name directly: VIP at name.length() to +3 and
                        // the second badge at +3 to +6. For example, name "Ann " gives 4–7 and
                        // 7–10.
                        span = new SpannableString(name + "imgimg");
                    } else {
                        span = new SpannableString(name + "img");
                    }
                    span.setSpan(vipImageSpan, name.length(), name.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    //判断是否是骏林会
                    if (orderInfoData.getIsJunLinHui() == 1) {
                        span.setSpan(juiLinHuiImageSpan, name.length() + 3, name.length() + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    mTvReportOwnerPhone.setText(span);
                } else {
                    mTvReportOwnerPhone.setText(orderInfoData.getReportName());
                }
                mTvReportOwnerPhone.setTextColor(Util.getColor(R.color.c3));
            }
            // Joins both reason levels with two spaces; a null level would appear as the text
            // "null" through string concatenation.
            String reason = orderInfoData.getReason1Name() + "  " + orderInfoData.getReason2Name();
            // When isBtnExe() is true the reason becomes editable. An edit icon replaces the first
            // three characters of the spanner_string_span_img prefix, and a tap anywhere on the
            // text opens the level-one reason picker.
            if (orderInfoData.isBtnExe()) {
                mTvReportReason.setTextColor(Util.getColor(R.color.c11));
                ImageSpan isEditImgSpan = new ImageSpan(mContext, R.drawable.ic_edit);
                SpannableString spannableString = new SpannableString(Util.getString(R.string.spanner_string_span_img) + reason);
                spannableString.setSpan(isEditImgSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvReportReason.setMovementMethod(LinkMovementMethod.getInstance());
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        // Order matters: the cache flag and mReasonType are set before
                        // getCrmJobIntentBean, which copies mReasonType into the bean. The
                        // level-two reason is then blanked and the cached reason list emptied
                        // before the picker starts.
                        ReasonCache.reasonUpdated = true;
                        mReasonType = CrmJobIntentBean.ReasonType.UPDATE;
                        CrmJobIntentBean crmJobIntentBean = getCrmJobIntentBean();
                        //重置2级原因
                        crmJobIntentBean.setReason2Id("");
                        crmJobIntentBean.setReason2Name("");
                        ReasonCache.reasonList.clear();
                        GetReason1Activity.startActivity(mContext, crmJobIntentBean);
                    }
                }, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                mTvReportReason.setText(spannableString);
            } else {
                // Read-only reason: plain text in the fourth common color, with no click handling.
                mTvReportReason.setTextColor(Util.getColor(R.color.tv_common_fourth_color));
                mTvReportReason.setText(reason);
            }

            // Splits attachments by type: "1" is text shown in the content view, "2" a picture
            // path, "3" a recording. Entries with an empty path or any other type are dropped, and
            // if there are several text entries the last one wins.
            List<CrmJobDetailBean.DataBean.ReportDetailBeanX.ReportDetailBean> reportDetailBeanList = orderInfoData.getReportDetail();
            ArrayList<String> reportPicList = new ArrayList<>();
            List<CrmJobDetailBean.DataBean.ReportDetailBeanX.ReportDetailBean> reportRecordList = new ArrayList<>();
            for (int i = 0; i < reportDetailBeanList.size(); i++) {
                CrmJobDetailBean.DataBean.ReportDetailBeanX.ReportDetailBean reportDetailBean = reportDetailBeanList.get(i);
                if (!TextUtils.isEmpty(reportDetailBean.getPath())) {
                    if ("1".equals(reportDetailBean.getType())) {
                        mTvOrderContent.setVisibility(View.VISIBLE);
                        mTvOrderContent.setText(reportDetailBean.getPath());
                    } else if ("2".equals(reportDetailBean.getType())) {
                        reportPicList.add(reportDetailBean.getPath());
                    } else if ("3".equals(reportDetailBean.getType())) {
                        reportRecordList.add(reportDetailBean);
                    }
                }
            }
            // The appointment row and time are shown when a reserve time is present, formatted the
            // same way as the creation time.
            if (!TextUtils.isEmpty(orderInfoData.getReserveTime())) {
                mLlOrderAppointmentTime.setVisibility(View.VISIBLE);
                mTvAppointmentTime.setVisibility(View.VISIBLE);
                mTvAppointmentTime.setText(DateUtils2.formatTimestamp("yyyy-MM-dd HH:mm:ss", orderInfoData.getReserveTime()));
            }
            // The close mode appears only for job state 4 or higher with processing mode 7. Close
            // type 1 shows the normal text, 2 the abnormal text, and any other value leaves the
            // text as it was.
            if (orderInfoData.getJobState() >= 4 && orderInfoData.getProcMode() == 7) {
                mLlOrderMode.setVisibility(View.VISIBLE);
                mTvReportCompleteMode.setVisibility(View.VISIBLE);
                if (orderInfoData.getCloseType() == 1) {
                    mTvReportCompleteMode.setText(Util.getString(R.string.order_close_normal));
                } else if (orderInfoData.getCloseType() == 2) {
                    mTvReportCompleteMode.setText(Util.getString(R.string.order_close_abnormal));
                }
            }

            // Recording rows and the picture grid are built from the lists collected in the loop
            // above.
            initRecords(reportRecordList);
            ImageGridHelper.showImages(mContext, mLlImgAccess, reportPicList);

            List<CrmJobDetailBean.DataBean.CustomContent> customContents = orderInfoData.getCustomContent();
            // The expand button appears when there is at least one custom field and the section is
            // not already expanded; with no fields it is hidden.
            if (customContents != null && customContents.size() > 0) {
                if (!mExpandDetailLayout.isExpanded()) {
                    mIbExpand.setVisibility(View.VISIBLE);
                }
                mLlCustomerDetailLayout.removeAllViews();
                // One layout-params object with a 10dp top margin is shared by every row added
                // below.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, Util.dip2px(10), 0, 0);
                for (int i = 0; i < customContents.size(); i++) {
                    CrmJobDetailBean.DataBean.CustomContent customContent = customContents.get(i);
                    // Types 1 and 2 use the single-line view; 3, 5, 6 and 7 the date view; 4 the
                    // multiple-choice grid; 8 the tag layout. Any other type adds nothing.
                    switch (customContent.getCustomizeType()) {
                        case 1:
                        case 2:
                            mLlCustomerDetailLayout.addView(getCustomSingleLineView(customContent), params);
                            break;
                        case 3:
                        case 5:
                        case 6:
                        case 7:
                            mLlCustomerDetailLayout.addView(getCustomDateView(customContent), params);
                            break;
                        //多选
                        case 4:
                            mLlCustomerDetailLayout.addView(getCustomMutiChoiceView(customContent), params);
                            break;
                        case 8:
                            //tag标签
                            mLlCustomerDetailLayout.addView(getCustomLabelView(customContent), params);
                        default:
                            break;
                    }
                }
            } else {
                mIbExpand.setVisibility(View.GONE);
            }


            //跟进记录为空，不能创建im群；
            //跟进记录2个及以上时，才可以进行im聊天建群操作
            if (!CollectionUtils.isEmpty(orderFollowDetail)) {

                // The lists are recreated on each call, so names from an earlier record don't
                // carry over.
                userNameList = new ArrayList<>();
                userImCodeList = new ArrayList<>();

                // Fills the message bean: creation time as a string, a title built from
                // reason1Name, address and content read back from the views set above, a skip
                // model for this job id, the plan-end text, and the first picture path or an empty
                // string when there are no pictures.
                crmMessageBean = new MessageOrderBean();
                crmMessageBean.setOrderCreateTime(orderInfoData.getOrderCreateTime() + "");
                crmMessageBean.setOrderId(orderInfoData.getJobId());
                crmMessageBean.setOrderName(Util.getString(R.string.report));
                crmMessageBean.setOrderTitle("报事工单-" + orderInfoData.getReason1Name());
                crmMessageBean.setOrderAddress(mTvReportLocation.getText().toString());
                crmMessageBean.setOrderContent(mTvOrderContent.getText().toString());
                crmMessageBean.setMsgSkipModel(SkipProtocalBeanUtil.getCrmSkipModel(orderInfoData.getJobId()));
                crmMessageBean.setPlanEndTime(getPlanEndTime(orderInfoData));
                crmMessageBean.setType(0);
                crmMessageBean.setImageUrl(reportPicList.isEmpty() ? "" : reportPicList.get(0));
                String reason1Name = orderInfoData.getReason1Name();

                // Only entries with both a user name and an IM code count. The lists are assigned
                // to the bean inside the loop, so if no entry qualifies the bean never receives
                // them.
                for (CrmJobDetailBean.DataBean.JobDetailBean order : orderFollowDetail) {
                    if (!TextUtils.isEmpty(order.getUserName()) && !TextUtils.isEmpty(order.getImreCode())) {
                        if (!userNameList.contains(order.getUserName())) {
                            userNameList.add(order.getUserName());
                        }
                        if (!userImCodeList.contains(order.getImreCode())) {
                            userImCodeList.add(order.getImreCode());
                        }
                        crmMessageBean.setUserNameList(userNameList);
                        crmMessageBean.setUserImCodeList(userImCodeList);
                    }
                }
                // The group name uses the first two names: two names give "(A,B)" after the reason
                // text, three or more give "(A,B...)", and fewer than two leave the group name
                // unset.
                if (userNameList.size() == 2) {
                    crmMessageBean.setGronpName(reason1Name + "报事(" + userNameList.get(0) + "," + userNameList.get(1) + ")");
                } else if (userNameList.size() > 2) {
                    crmMessageBean.setGronpName(reason1Name + "报事(" + userNameList.get(0) + "," + userNameList.get(1) + "...)");
                }

                //当前工单状态不为已完成、已关闭
                // 当前工单的跟进记录中包含登录人,则显示im群沟通按钮
                if (userNameList.size() >= 2 && userImCodeList.size() >= 2 && orderInfoData.getJobState() !=
                        4 && orderInfoData.getJobState() != 5) {
                    if (userImCodeList.contains(UserUtils.getInstance().getmUserBean().getCrmUserBean().getImNo())) {
                        mIvImChatRoom.setVisibility(View.VISIBLE);
                    } else {
                        mIvImChatRoom.setVisibility(View.GONE);
                    }
                } else {
                    mIvImChatRoom.setVisibility(View.GONE);
                }

            }

            //显示 复制一张并创建工单 按钮
            if (4 == orderInfoData.getJobState() || 5 == orderInfoData.getJobState()) {//已完成或者已关闭
                // The copy button's text and visibility are set only for state 4 or 5 with a
                // permission string that StringUtils.isNull rejects as null; otherwise its
                // visibility is left unchanged here.
                String crmCreateReportPermission = UserInfoUtils.getInstance().getCrmCreateReportPermission();
                if (!StringUtils.isNull(crmCreateReportPermission)) {//有创建工单权限则显示  复制一张并创建工单
                    mCopyOrApply.setText(StringUtils.getString(R.string.copy_and_createreport));
                    mCopyOrApply.setVisibility(View.VISIBLE);
                }
            }
        }


        // Logs at error level on every call, whether or not order data was present.
        Log.e("LoginService","isNewHost==CrmJobOrderInfoFragment=New=");
    }

    /**
     * Builds the reason picker's intent from the order record, carrying the version number as a
     * string and the current reason pair. When getIsNext() is 1, the roles switch to
     * getNextRoleIds() and the reason type becomes JOB_NEXT, replacing whatever mReasonType held.
     */
    private CrmJobIntentBean getCrmJobIntentBean() {
        CrmJobIntentBean crmJobIntentBean = new CrmJobIntentBean();
        crmJobIntentBean.setJobId(orderInfoData.getJobId());
        crmJobIntentBean.setJobCode(orderInfoData.getJobCode());
        crmJobIntentBean.setBeCommunityId(orderInfoData.getBeCommunityId());
        crmJobIntentBean.setVersionNum(orderInfoData.getVersionNum() + "");
        crmJobIntentBean.setReason1Id(orderInfoData.getReason1Id());
        crmJobIntentBean.setReason1Name(orderInfoData.getReason1Name());
        crmJobIntentBean.setReason2Id(orderInfoData.getReason2Id());
        crmJobIntentBean.setReason2Name(orderInfoData.getReason2Name());
        crmJobIntentBean.setDocType(orderInfoData.getDocType());
        crmJobIntentBean.setReportName(orderInfoData.getReportName());
        crmJobIntentBean.setReasonType(mReasonType);
        crmJobIntentBean.setDoRoles(orderInfoData.getDoRoles());
        if (orderInfoData.getIsNext() == 1) {
            //有下一岗位展现
            crmJobIntentBean.setDoRoles(orderInfoData.getNextRoleIds());
            crmJobIntentBean.setReasonType(CrmJobIntentBean.ReasonType.JOB_NEXT);
        }
        return crmJobIntentBean;
    }


    /**
     * 初始化录音展示
     */
    private void initRecords(List<CrmJobDetailBean.DataBean.ReportDetailBeanX.ReportDetailBean> reportDetailBeanList) {
        // A null or empty list hides the recording container; otherwise old rows are removed first
        // so repeated calls don't stack them.
        if (reportDetailBeanList == null || reportDetailBeanList.isEmpty()) {
            mLlRecord.setVisibility(View.GONE);
        } else {
            mLlRecord.setVisibility(View.VISIBLE);
            mLlRecord.removeAllViews();
            for (int i = 0; i < reportDetailBeanList.size(); i++) {
                // Each row shows the recording's radio time and keeps its path in the view tag. A
                // tap reads the path back from the tag and plays it through a new
                // FileDownloadPresenter.
                VoiceDurationView voiceDurationView = new VoiceDurationView(mContext);
                voiceDurationView.setValue(reportDetailBeanList.get(i).getRadioTime());
                mLlRecord.addView(voiceDurationView);
                voiceDurationView.setTag(reportDetailBeanList.get(i).getPath());
                voiceDurationView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FileDownloadPresenter fileDownload = new FileDownloadPresenter(mContext);
                        fileDownload.playAudio((String) v.getTag());
                    }
                });
            }
        }
    }

    /**
     * 多选对应的view
     */
    private View getCustomMutiChoiceView(CrmJobDetailBean.DataBean.CustomContent customContent) {
        // The row count is the number of values divided by three, rounded up: 7 values give 2 + 1
        // = 3 rows, 6 give 2, and 0 give no rows.
        View view = LayoutInflater.from(mContext).inflate(R.layout.crm_add_custom_muti_choice, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(customContent.getCustomizeName());
        List<String> customizeValueList = customContent.getCustomizeValue();

        int size = 0;
        if (customizeValueList.size() % 3 > 0) {
            size = customizeValueList.size() / 3 + 1;
        } else {
            size = customizeValueList.size() / 3;
        }
        LinearLayout ll_multi_choice = (LinearLayout) view.findViewById(R.id.ll_multi_choice);
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                View choiceItemView = getChoiceItemView(i, size, customizeValueList);
                ll_multi_choice.addView(choiceItemView);
            }
        }
        return view;
    }

    /**
     * 多选布局动态加载
     */
    private View getChoiceItemView(int postion, int size, List<String> customizeValueList) {
        // Fills one row of up to three values, starting at index postion * 3. Every row except the
        // last is full. For the last row, (n - 1) % 3 gives how many values remain: 0 means one, 1
        // means two, 2 means three. With n = 8 the last row is postion 2 and (8 - 1) % 3 = 1, so
        // it shows indices 6 and 7 and leaves the third view as inflated.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_crm_custom_multi_choice, null);
        TextView tv_choice1 = view.findViewById(R.id.tv_choice1);
        TextView tv_choice2 = view.findViewById(R.id.tv_choice2);
        TextView tv_choice3 = view.findViewById(R.id.tv_choice3);
        tv_choice1.setText(customizeValueList.get(postion * 3));
        if (postion == size - 1) {
            if ((customizeValueList.size() - 1) % 3 == 1) {
                tv_choice2.setText(customizeValueList.get(postion * 3 + 1));
            } else if ((customizeValueList.size() - 1) % 3 == 2) {
                tv_choice2.setText(customizeValueList.get(postion * 3 + 1));
                tv_choice3.setText(customizeValueList.get(postion * 3 + 2));
            }
        } else {
            tv_choice2.setText(customizeValueList.get(postion * 3 + 1));
            tv_choice3.setText(customizeValueList.get(postion * 3 + 2));
        }
        return view;
    }


    /**
     * 单行文本对应的view
     */
    private View getCustomSingleLineView(CrmJobDetailBean.DataBean.CustomContent customContent) {
        // Joins all non-empty values in list order with no separator, so ["a", "", "b"] shows
        // "ab".
        View view = LayoutInflater.from(mContext).inflate(R.layout.crm_add_custom_multiple_line_text, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_title.setText(customContent.getCustomizeName());
        List<String> customizeValueList = customContent.getCustomizeValue();
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < customizeValueList.size(); i++) {
            if (!TextUtils.isEmpty(customizeValueList.get(i))) {
                stringBuilder.append(customizeValueList.get(i));
            }
        }
        tv_content.setText(stringBuilder.toString());
        return view;
    }

    /**
     * 日期、日期+时间view
     */
    private View getCustomDateView(CrmJobDetailBean.DataBean.CustomContent customContent) {
        // Same joining for the date types: non-empty values are concatenated directly, in list
        // order, with no separator.
        View view = LayoutInflater.from(mContext).inflate(R.layout.crm_add_custom_time_type, null);
        TextView tv_time_title = (TextView) view.findViewById(R.id.tv_time_title);
        TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
        tv_time_title.setText(customContent.getCustomizeName());
        List<String> customizeValueList = customContent.getCustomizeValue();
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < customizeValueList.size(); i++) {
            if (!TextUtils.isEmpty(customizeValueList.get(i))) {
                stringBuilder.append(customizeValueList.get(i));
            }
        }
        tv_time.setText(stringBuilder.toString());
        return view;
    }


    /**
     * 标签view
     */
    private View getCustomLabelView(CrmJobDetailBean.DataBean.CustomContent customContent) {
        // Tags come straight from the value list through CrmTagAdapter into the flow layout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.crm_add_custom_label, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText(customContent.getCustomizeName());
        TagFlowLayout tfl_label = view.findViewById(R.id.tfl_label);
        tfl_label.setAdapter(new CrmTagAdapter(mContext, customContent.getCustomizeValue()));
        return view;
    }

    /**
     * Stores both inputs and renders at once only while the fragment is visible; otherwise the
     * data is kept until getData is next called.
     */
    public void setData(List<CrmJobDetailBean.DataBean.JobDetailBean> orderFollowDetail,
                        CrmJobDetailBean.DataBean.ReportDetailBeanX orderInfoData) {
        this.orderFollowDetail = orderFollowDetail;
        this.orderInfoData = orderInfoData;
        if (isVisible()) {
            getData();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Same number check and call dialog as the clickable span in getData.
        if (id == R.id.tv_report_owner_phone) {
            if (CallPhoneUtils.isMobile(orderInfoData.getPhoneNumber()) || CallPhoneUtils
                    .isFixedPhone(orderInfoData.getPhoneNumber())) {
                CallPhoneUtils.showCallPhoneDialog(mContext, orderInfoData.getPhoneNumber());
            }
        } else if (id == R.id.ib_expand) {
            // Expanding hides the expand button and collapsing shows it again, so the button
            // always shows the opposite of the section state.
            mExpandDetailLayout.expand();
            mIbExpand.setVisibility(View.GONE);
        } else if (id == R.id.ib_collapse) {
            mExpandDetailLayout.collapse();
            mIbExpand.setVisibility(View.VISIBLE);
        } else if (id == R.id.iv_im_chat_room) {
            // Ignores the tap when FastClickGuard reports a fast click.
            if (!FastClickGuard.isFastClick()) {
                int size = 0;
                StringBuilder members = new StringBuilder();
                // Members come from the bean built in getData, not from the fragment's list
                // fields. Each name is followed by two spaces and counted, so three names give the
                // button text "确定 (3)".
                List<String> userNameList = crmMessageBean.getUserNameList();
                if (CollectionUtils.isEmpty(userNameList)) {
                    showToast("工单关联的人员人数必须大于0");
                } else {
                    for (String name : userNameList) {
                        members.append(name).append("  ");
                        size++;
                    }
                    String activeBtnText = "确定 (" + size + ")";
                    DialogUtil.showConfirm(mContext, "确定建立业务沟通群，成员为:", members.toString(), activeBtnText, new ColorDialog.OnPositiveListener() {
                        @Override
                        public void onClick(ColorDialog dialog) {
                            // The group is created only when the user confirms the dialog.
                            CrmPageNavigator.sendDiscussion(mContext, crmMessageBean);
                        }
                    });
                }
            }
        } else if (id == R.id.tv_fragment_crm_order_info_copyOrApply) {

            // Copies the order into a new report: location, reporter, reason, role and contact
            // fields are taken as they are, the processing mode becomes a string, and
            // getIfRework() goes into setIfWork.
            CopyAndCreateReportBean data = new CopyAndCreateReportBean();
            data.setReportType(orderInfoData.getReportType());
            data.setReason1Id(orderInfoData.getReason1Id());
            data.setReason1Name(orderInfoData.getReason1Name());
            data.setReason2Id(orderInfoData.getReason2Id());
            data.setReason2Name(orderInfoData.getReason2Name());
            data.setIfWork(orderInfoData.getIfRework());
            data.setProcMode(orderInfoData.getProcMode() + "");
            data.setAssignToRoles(orderInfoData.getAssignToRoles());
            data.setDoRoles(orderInfoData.getDoRoles());
            data.setBeCommunityId(orderInfoData.getBeCommunityId());
            data.setBuildId(orderInfoData.getBuildId());
            data.setBeBuildId(orderInfoData.getBeBuildId());
            data.setRoomId(orderInfoData.getRoomId());
            data.setRoomSign(orderInfoData.getRoomSign());
            data.setRoomCode(orderInfoData.getRoomCode());
            data.setRoomName(orderInfoData.getRoomName());
            data.setBeRoomId(orderInfoData.getBeRoomId());
            data.setBeRoomSign(orderInfoData.getBeRoomSign());
            data.setBeRoomName(orderInfoData.getBeRoomName());
            data.setReportPId(orderInfoData.getReportPId());
            data.setReportName(orderInfoData.getReportName());
            data.setPhoneNumber(orderInfoData.getPhoneNumber());
            data.setLinkType(orderInfoData.getLinkType());
            data.setJobId(orderInfoData.getJobId());
            // Each attachment with a non-empty path is copied with its path, radio time and type,
            // so text, pictures and recordings all carry over.
            List<CopyAndCreateReportBean.ReportDetailBean> lists = new ArrayList<>();

            List<CrmJobDetailBean.DataBean.ReportDetailBeanX.ReportDetailBean> ReportDetail = orderInfoData.getReportDetail();
            for (int i = 0; i < ReportDetail.size(); i++) {
                CrmJobDetailBean.DataBean.ReportDetailBeanX.ReportDetailBean reportDetailBean = ReportDetail.get(i);
                if (!TextUtils.isEmpty(reportDetailBean.getPath())) {
                    CopyAndCreateReportBean.ReportDetailBean reportDetailBean1 = new CopyAndCreateReportBean.ReportDetailBean();
                    reportDetailBean1.setPath(reportDetailBean.getPath());
                    reportDetailBean1.setRadioTime(reportDetailBean.getRadioTime());
                    reportDetailBean1.setType(reportDetailBean.getType());
                    lists.add(reportDetailBean1);
                }
            }
            data.setReportDetail(lists);
            data.setSourceSystem(orderInfoData.getSourceSystem());
            // Marks the bean as a copy before opening the create-report page from the host
            // activity.
            data.setIsCopyOrder(1);

            CrmPageNavigator.openCreateReport(getActivity(), data);
        }
    }


    /**
     * Static helper that reads this app's version code from the package manager; it does not touch
     * the fragment's state.
     */
    public static int getVersionCode(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo;
        // This returns the package version code. 7 is
        // returned only when the lookup throws.
        int versionCode = 7;
        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
        }
        return versionCode;
    }

    /**
     * Returns the app label resolved through its string resource id, synchronized on the class. If
     * any step throws, including when the label is not a resource and labelRes is 0, the stack
     * trace is printed and null is returned.
     */
    public synchronized static String getAppName(Context context) {

        String appName = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            int stringId = packageInfo.applicationInfo.labelRes;
            appName = context.getResources().getString(stringId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }

    /**
     * 计划完成时间
     */
    private String getPlanEndTime(CrmJobDetailBean.DataBean.ReportDetailBeanX data) {
        // The remaining time is computed first but used only for open orders. For state 4 or 5,
        // the end time string is parsed as a long. An empty or unparseable value leaves 0, which
        // produces the bare completed text instead of a timestamp.
        long remainTime = data.getPlanEndTime() - System.currentTimeMillis();
        StringBuilder endTimeStr = new StringBuilder();
        if (data.getJobState() == 4 || data.getJobState() == 5) {
            long endTimeSamp = 0L;
            try {
                if (!TextUtils.isEmpty(data.getEndTime())) {
                    endTimeSamp = Long.parseLong(data.getEndTime());
                }
            } catch (Exception e) {

            }
            if (endTimeSamp > 0) {
                endTimeStr.append("已完成于：").append(DateUtils2.formatTimestamp("yyyy-MM-dd HH:mm:ss", endTimeSamp + ""));
            } else {
                endTimeStr.append("已完成    ");
            }
        } else {
            // For an open order, a plan end 3,600,000 ms ahead gives the remaining text with that
            // duration. A plan end 60,000 ms in the past gives a remainder of -60,000, which is
            // negated so the overdue text shows 60,000.
            if (remainTime >= 0) {
                endTimeStr.append("计划剩余：").append(DateUtils2.formatDuration(remainTime));
            } else {
                endTimeStr.append("已超时：").append(DateUtils2.formatDuration(-remainTime));
            }
        }
        return endTimeStr.toString();
    }

    /**
     * Encodes the bitmap as PNG, a lossless format that ignores the quality value, and returns it
     * as Base64 text; Base64.DEFAULT inserts line breaks into long output.
     */
    public String bitmapToString(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bytes = baos.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

}
