/*
 * Renders one CRM work order's report on a single screen and lets the user act on it. Shown fields
 * include code, creation time, reporter, community, room, location, reason, text, images, voice
 * recordings, appointment time, completion mode and custom fields. setData stores the report bean
 * and the follow-up list, and getData reads them to fill the views that initView bound, so
 * initView must run before getData and setListener. Image spans put icons into the reporter and
 * reason text, and clickable spans open a call dialog or the reason picker. onClick handles expand
 * and collapse, the group chat built from the follow-up list, and copying the order into a new
 * report.
 */
package com.calsalia.property.crm.fragment;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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
import com.calsalia.property.crm.widget.ExpandableLayout;
import com.calsalia.property.framwork.base.FileDownloadPresenter;
import com.calsalia.property.framwork.bean.SkipProtocalBeanUtil;
import com.calsalia.property.framwork.fragment.QdBaseFragment;
import com.calsalia.property.framwork.manager.ImageGridHelper;
import com.calsalia.property.framwork.utils.DateUtils2;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.plugin.common.library.utils.CallPhoneUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.widget.CustomTypefaceSpan;
import com.selvevio.plugin.common.library.widget.TagFlowLayout;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.utils.FontUtil;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

public class CrmJobOrderInfoFragment extends QdBaseFragment implements View.OnClickListener {

    private TextView mTvReportPerson;
    private LinearLayout mLlOrderAppointmentTime;
    private LinearLayout mLlOrderMode;
    private LinearLayout mLlRecord;
    private ExpandableLayout mExpandDetailLayout;
    private LinearLayout mLlCustomerDetailLayout;
    private TextView mCopyOrApply;
    private TextView mInformRegionNameLable;
    private TextView mInformRegionName;

    private TextView mTvOrderCode;
    private TextView mTvOrderTime;
    private ImageView mIvImChatRoom; // 聊天图标
    private TextView mTvReportOwnerPhone;
    private TextView mTvAppointmentTime;
    private TextView mTvReportCompleteMode;
    private TextView mTvReportRoom;
    private TextView mTvReportLocation;
    private TextView mTvReportReason;
    private TextView mTvOrderContent;
    private LinearLayout mLlImgAccess;
    private ImageButton mIbExpand;
    private ImageButton mIbCollapse;
    /**
     * Follow-up records from setData; getData takes the distinct user names and IM codes from them
     * to decide whether the chat icon is shown.
     */
    private List<CrmJobDetailBean.DataBean.JobDetailBean> orderFollowDetail;
    /**
     * Report bean from setData; getData renders nothing but the log line while it is null, and
     * every click handler and span reads it.
     */
    private CrmJobDetailBean.DataBean.ReportDetailBeanX orderInfoData;
    /**
     * Distinct follow-up user names, rebuilt on each getData run that has follow-ups; shared by
     * reference with crmMessageBean.
     */
    private ArrayList<String> userNameList;
    /**
     * Distinct follow-up IM codes, deduplicated separately from the names, so the two lists can
     * differ in length.
     */
    private ArrayList<String> userImCodeList;

    /**
     * Chat message passed to CrmPageNavigator.sendDiscussion; it is only built when the follow-up
     * list is non-empty, and the chat icon is only made visible in that same case.
     */
    private MessageOrderBean crmMessageBean;
    /**
     * Set to UPDATE by the reason span's click just before getCrmJobIntentBean copies it into the
     * intent bean.
     */
    private CrmJobIntentBean.ReasonType mReasonType;

    /**
     * Arguments are an empty Bundle; all content reaches the fragment later through setData.
     */
    public static CrmJobOrderInfoFragment newInstance() {
        Bundle args = new Bundle();
        CrmJobOrderInfoFragment fragment = new CrmJobOrderInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_crm_order_info;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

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

    @Override
    protected void getData() {
        if (orderInfoData != null) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(Util.getString(R.string.crm_order_info_code)).append(orderInfoData.getJobCode());
            SpannableString codeSpan = new SpannableString(stringBuilder);
            // Characters from index 3 to the end get the DIN typeface; with a three-character
            // label followed by code A100, exactly A100 is styled.
            codeSpan.setSpan(new CustomTypefaceSpan(FontUtil.getDinTypeface(mContext)), 3, codeSpan.length(), 0);
            mTvOrderCode.setText(codeSpan);
            // The numeric creation time is turned into a string by concatenation because
            // formatTimestamp takes the timestamp as text.
            mTvOrderTime.setText(DateUtils2.formatTimestamp("yyyy-MM-dd HH:mm:ss", orderInfoData.getOrderCreateTime() + ""));
            // Report type "1" marks an owner report; any other value, null included, shows the
            // staff label.
            if ("1".equals(orderInfoData.getReportType())) {
                mTvReportPerson.setText(Util.getString(R.string.crm_order_report_owner)); // 业主
            } else {
                mTvReportPerson.setText(Util.getString(R.string.crm_order_report_staff)); // 员工
            }
            // The community label and value are shown or hidden together, so an empty name leaves
            // no stray label.
            if(!TextUtils.isEmpty(orderInfoData.getCommunityName())) {
                mInformRegionNameLable.setVisibility(View.VISIBLE);
                mInformRegionName.setVisibility(View.VISIBLE);
                mInformRegionName.setText(orderInfoData.getCommunityName());
            } else {
                mInformRegionNameLable.setVisibility(View.GONE);
                mInformRegionName.setVisibility(View.GONE);
            }
            /******************* 地址拼接 *******************/
            String houseNum = orderInfoData.getRoomCode();
            String beRoomName = orderInfoData.getRoomName();
            // Room code is preferred over room name; when both are empty the view keeps whatever
            // text it had before.
            if(!TextUtils.isEmpty(houseNum)) {
                mTvReportRoom.setText(houseNum);
            } else if (!TextUtils.isEmpty(beRoomName)){
                mTvReportRoom.setText(beRoomName);
            }
            String beRoomSign = orderInfoData.getBeRoomSign();
            String beRoomName2 = orderInfoData.getBeRoomName();
            // Same fallback for the location: the sign is preferred over the name, and nothing is
            // set when both are empty.
            if(!TextUtils.isEmpty(beRoomSign)) {
                mTvReportLocation.setText(beRoomSign);
            } else if (!TextUtils.isEmpty(beRoomName2)){
                mTvReportLocation.setText(beRoomName2);
            }
            // 根据vip状态展示vip标识，根据用户设置隐藏业主电话
            String reportOwner = orderInfoData.getReportName() + " ";
            String reportPhone;
            // The number is hidden when it is empty, or when the current user's concealTel setting
            // is 1 and the reporter is an owner (type "1").
            if (TextUtils.isEmpty(orderInfoData.getPhoneNumber())
                    || (UserUtils.getInstance().getCrmUserBean().getConcealTel() == 1
                    && "1".equals(orderInfoData.getReportType()))) {
                // Each "img" placeholder is three characters and is covered by one ImageSpan. For
                // name "Li", reportOwner is "Li " (length 3), the VIP icon spans 3 to 6, and the
                // second badge spans 6 to 9.
                if (orderInfoData.getIsVip() == 1) {
                    ImageSpan imgSpan = new ImageSpan(mContext, R.drawable.crm_owner_vip);
                    ImageSpan imgSpan2 = new ImageSpan(mContext, R.drawable.img_junlinhui);
                    SpannableString spanableInfo;
                    if (orderInfoData.getIsJunLinHui() == 1) {
                        spanableInfo = new SpannableString(reportOwner + "imgimg");
                    } else {
                        spanableInfo = new SpannableString(reportOwner + "img");
                    }
                    spanableInfo.setSpan(imgSpan, reportOwner.length(), reportOwner.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (orderInfoData.getIsJunLinHui() == 1) {
                        spanableInfo.setSpan(imgSpan2, reportOwner.length() + 3, reportOwner.length() + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    mTvReportOwnerPhone.setText(spanableInfo);
                } else {
                    mTvReportOwnerPhone.setText(orderInfoData.getReportName());
                }
                // In the hidden-number case the text has no click span, so tapping it does
                // nothing.
                mTvReportOwnerPhone.setTextColor(Util.getColor(R.color.c3));
            } else {
                // The text is name, phone icon, space and number, then three spaces and the badges
                // for VIP reporters. With "Li " (3) and " 138" (4), "Li img 138   img" puts the
                // phone icon at 3 to 6 and the VIP icon at 3+4+6=13 to 16, with the second badge
                // at 16 to 19.
                reportPhone = " " + orderInfoData.getPhoneNumber();
                ImageSpan phoneSpan = new ImageSpan(mContext, R.drawable.icon_phone);
                ImageSpan imgSpan = new ImageSpan(mContext, R.drawable.crm_owner_vip);
                ImageSpan imgSpan2 = new ImageSpan(mContext, R.drawable.img_junlinhui);
                SpannableString spanableInfo;
                if (orderInfoData.getIsVip() == 1) {
                    if (orderInfoData.getIsJunLinHui() == 1) {
                        spanableInfo = new SpannableString(reportOwner + "img" + reportPhone + "   imgimg");
                    } else {
                        spanableInfo = new SpannableString(reportOwner + "img" + reportPhone + "   img");
                    }
                    spanableInfo.setSpan(phoneSpan, reportOwner.length(), reportOwner.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanableInfo.setSpan(imgSpan, reportOwner.length() + reportPhone.length() + 6, reportOwner.length() + reportPhone.length() + 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (orderInfoData.getIsJunLinHui() == 1) {
                        spanableInfo.setSpan(imgSpan2, reportOwner.length() + reportPhone.length() + 9, reportOwner.length() + reportPhone.length() + 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else {
                    spanableInfo = new SpannableString(reportOwner + "img" + reportPhone);
                    spanableInfo.setSpan(phoneSpan, reportOwner.length(), reportOwner.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // Only the name gets the colour span; the icon and number keep the view's own
                // colour.
                spanableInfo.setSpan(new ForegroundColorSpan(Util.getColor(R.color.tv_common_fourth_color)), 0, reportOwner.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // LinkMovementMethod is what routes taps to the ClickableSpan below; without it
                // onClick would never fire.
                mTvReportOwnerPhone.setMovementMethod(LinkMovementMethod.getInstance());
                // The click span starts on the space before the phone icon and runs to the end, so
                // the icon, number and badges all open the call dialog. The dialog opens only when
                // the number passes the mobile or fixed-line check. updateDrawState skips super,
                // so no link colour or underline is painted.
                spanableInfo.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View view) {
                        if (CallPhoneUtils.isMobile(orderInfoData.getPhoneNumber()) ||
                                CallPhoneUtils.isFixedPhone(orderInfoData.getPhoneNumber())) {
                            CallPhoneUtils.showCallPhoneDialog(mContext, orderInfoData.getPhoneNumber());
                        }
                    }
                }, reportOwner.length() - 1, spanableInfo.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                mTvReportOwnerPhone.setText(spanableInfo);
            }
            String reason1Name = orderInfoData.getReason1Name();
            String reason2Name = orderInfoData.getReason2Name();
            String reason = reason1Name + "  " + reason2Name;
            // When isBtnExe is true, an edit icon replaces the first three characters of the
            // spanner_string_span_img text. The whole line then becomes a tap target for changing
            // the reason; otherwise it is plain text in the fourth colour.
            if (orderInfoData.isBtnExe()) {
                mTvReportReason.setTextColor(Util.getColor(R.color.c11));
                ImageSpan imgSpan = new ImageSpan(mContext, R.drawable.ic_edit);
                SpannableString spanableInfo = new SpannableString(Util.getString(R.string.spanner_string_span_img) + reason);
                spanableInfo.setSpan(imgSpan, 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvReportReason.setMovementMethod(LinkMovementMethod.getInstance());
                spanableInfo.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View view) {
                        // The order matters here: mReasonType must be UPDATE before
                        // getCrmJobIntentBean copies it. The second reason id and name are then
                        // blanked in the intent bean, and the shared reason2List is emptied,
                        // before GetReason1Activity starts.
                        ReasonCache.forceReload = true;
                        mReasonType = CrmJobIntentBean.ReasonType.UPDATE;
                        CrmJobIntentBean reasonIntentBean = getCrmJobIntentBean();
                        reasonIntentBean.setReason2Id("");
                        reasonIntentBean.setReason2Name("");
                        ReasonCache.reason2List.clear();
                        GetReason1Activity.startActivity(mContext, reasonIntentBean);
                    }
                }, 0, spanableInfo.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                mTvReportReason.setText(spanableInfo);
            } else {
                mTvReportReason.setTextColor(Util.getColor(R.color.tv_common_fourth_color));
                mTvReportReason.setText(reason);
            }
            /******************* 添加图片和语音 *******************/
            List<CrmJobDetailBean.DataBean.ReportDetailBeanX.ReportDetailBean> reportDetail = orderInfoData.getReportDetail();
            ArrayList<String> imgPaths = new ArrayList<>();
            List<CrmJobDetailBean.DataBean.ReportDetailBeanX.ReportDetailBean> recordPaths = new ArrayList<>();
            for (int i = 0; i < reportDetail.size(); i++) {
                CrmJobDetailBean.DataBean.ReportDetailBeanX.ReportDetailBean bean = reportDetail.get(i);
                if (!TextUtils.isEmpty(bean.getPath())) {
                    if ("1".equals(bean.getType())) {
                        mTvOrderContent.setVisibility(View.VISIBLE);
                        mTvOrderContent.setText(bean.getPath());
                    } else if ("2".equals(bean.getType())) {
                        imgPaths.add(bean.getPath());
                    } else if ("3".equals(bean.getType())) {
                        recordPaths.add(bean);
                    }
                }
            }
            /******************* 预约上门 *******************/
            if (!TextUtils.isEmpty(orderInfoData.getReserveTime())) {
                mLlOrderAppointmentTime.setVisibility(View.VISIBLE);
                mTvAppointmentTime.setVisibility(View.VISIBLE);
                mTvAppointmentTime.setText(DateUtils2.formatTimestamp("yyyy-MM-dd HH:mm:ss", orderInfoData.getReserveTime()));
            }
            /******************* 工单完成方式 *******************/
            if (orderInfoData.getJobState() >= 4) {
                if (orderInfoData.getProcMode() == 7) {
                    mLlOrderMode.setVisibility(View.VISIBLE);
                    mTvReportCompleteMode.setVisibility(View.VISIBLE);
                    if (orderInfoData.getCloseType() == 1) { // 销单类型（正常销单）
                        mTvReportCompleteMode.setText(Util.getString(R.string.order_close_normal));
                    } else if (orderInfoData.getCloseType() == 2) {
                        mTvReportCompleteMode.setText(Util.getString(R.string.order_close_abnormal));
                    }
                }
            }
            // Voice rows and the image grid are built from the lists gathered in the loop above,
            // so they must come after it.
            initRecords(recordPaths);
            ImageGridHelper.showImages(mContext, mLlImgAccess, imgPaths);
            /******************* 添加自定义工单内容 *******************/
            List<CrmJobDetailBean.DataBean.CustomContent> customContentList = orderInfoData.getCustomContent();
            // The expand button appears only while the detail layout is collapsed, so a refresh
            // does not override an expanded layout. Every child shares one LayoutParams with a
            // 16dp top margin. Types 1 and 2 become text rows, 3, 5, 6 and 7 date rows, 4 a
            // multiple-choice grid and 8 a tag list; unknown types add nothing.
            if (customContentList != null && customContentList.size() > 0) { // 有自定义工单
                if (!mExpandDetailLayout.isExpanded()) {
                    mIbExpand.setVisibility(View.VISIBLE);
                }
                mLlCustomerDetailLayout.removeAllViews();
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, Util.dip2px(16), 0, 0);
                for (int i = 0; i < customContentList.size(); i++) {
                    CrmJobDetailBean.DataBean.CustomContent customContent = customContentList.get(i);
                    switch (customContent.getCustomizeType()) {
                        case 1: // 文本
                        case 2:
                            mLlCustomerDetailLayout.addView(getCustomSingleLineView(customContent), params);
                            break;
                        case 3: // 日期
                        case 5:
                        case 6:
                        case 7:
                            mLlCustomerDetailLayout.addView(getCustomDateView(customContent), params);
                            break;
                        case 4: // 多选
                            mLlCustomerDetailLayout.addView(getCustomMutiChoiceView(customContent), params);
                            break;
                        case 8: // 标签
                            mLlCustomerDetailLayout.addView(getCustomLabelView(customContent), params);
                            break;
                        default:
                            break;
                    }
                }
            } else { // 没有自定义工单
                mIbExpand.setVisibility(View.GONE);
            }
            // The chat data is rebuilt only when follow-ups exist; otherwise crmMessageBean and
            // the icon keep their earlier state. Only entries with both a user name and an IM code
            // count. The icon needs at least three distinct names and three distinct codes: for
            // example, three entries from two users give two names and stay hidden.
            if (!CollectionUtils.isEmpty(orderFollowDetail)) {

                userNameList = new ArrayList<>();
                userImCodeList = new ArrayList<>();
                crmMessageBean = new MessageOrderBean();
                crmMessageBean.setOrderCreateTime("" + orderInfoData.getOrderCreateTime());
                crmMessageBean.setOrderId(orderInfoData.getJobId());
                crmMessageBean.setOrderName(Util.getString(R.string.report));
                // Reads mTvOrderContent after the report detail loop has set it, so the preview
                // carries the report text (or the view's earlier text if no text entry was found).
                crmMessageBean.setOrderContent(orderInfoData.getReportName() + " / " + mTvOrderContent.getText().toString());
                crmMessageBean.setMsgSkipModel(SkipProtocalBeanUtil.getCrmSkipModel(orderInfoData.getJobId()));
                for (CrmJobDetailBean.DataBean.JobDetailBean bean : orderFollowDetail) {
                    if (!TextUtils.isEmpty(bean.getUserName()) && !TextUtils.isEmpty(bean.getImreCode())) {
                        if (!userNameList.contains(bean.getUserName())) {
                            userNameList.add(bean.getUserName());
                        }
                        if (!userImCodeList.contains(bean.getImreCode())) {
                            userImCodeList.add(bean.getImreCode());
                        }
                        crmMessageBean.setUserNameList(userNameList);
                        crmMessageBean.setUserImCodeList(userImCodeList);
                    }
                }
                if (userNameList.size() >= 3 && userImCodeList.size() >= 3) {
                    mIvImChatRoom.setVisibility(View.VISIBLE);
                } else {
                    mIvImChatRoom.setVisibility(View.GONE);
                }
            }
            // The copy-and-create button appears for job states 4 and 5, and only when the user
            // has a create-report permission value. It is never hidden here.
            if (4 == (orderInfoData.getJobState()) ||  5==(orderInfoData.getJobState())) {
                if (!StringUtils.isNull(UserInfoUtils.getInstance().getCrmCreateReportPermission())) {
                    mCopyOrApply.setText(StringUtils.getString(R.string.copy_and_createreport));
                    mCopyOrApply.setVisibility(View.VISIBLE);
                }
            }

        }
        // Runs on every call, with or without data.
        Log.e("LoginService", "isNewHost==CrmJobOrderInfoFragment==");
    }

    /**
     * Copies the report's ids, reason, document type, reporter and roles into the bean the reason
     * picker receives; versionNum is converted to text. When isNext is 1, the roles become
     * nextRoleIds and the reason type is forced to JOB_NEXT, replacing mReasonType.
     */
    private CrmJobIntentBean getCrmJobIntentBean() {
        CrmJobIntentBean reasonBeanFromDetail = new CrmJobIntentBean();
        reasonBeanFromDetail.setJobId(orderInfoData.getJobId());
        reasonBeanFromDetail.setJobCode(orderInfoData.getJobCode());
        reasonBeanFromDetail.setBeCommunityId(orderInfoData.getBeCommunityId());
        reasonBeanFromDetail.setVersionNum("" + orderInfoData.getVersionNum());
        reasonBeanFromDetail.setReason1Id(orderInfoData.getReason1Id());
        reasonBeanFromDetail.setReason1Name(orderInfoData.getReason1Name());
        reasonBeanFromDetail.setReason2Id(orderInfoData.getReason2Id());
        reasonBeanFromDetail.setReason2Name(orderInfoData.getReason2Name());
        reasonBeanFromDetail.setDocType(orderInfoData.getDocType());
        reasonBeanFromDetail.setReportName(orderInfoData.getReportName());
        reasonBeanFromDetail.setReasonType(mReasonType);
        reasonBeanFromDetail.setDoRoles(orderInfoData.getDoRoles());
        if (orderInfoData.getIsNext() == 1) {
            reasonBeanFromDetail.setDoRoles(orderInfoData.getNextRoleIds());
            reasonBeanFromDetail.setReasonType(CrmJobIntentBean.ReasonType.JOB_NEXT);
        }
        return reasonBeanFromDetail;
    }

    /**
     * Adds one VoiceDurationView per voice entry, showing its radioTime, after clearing the
     * container so refreshes do not stack rows. The path is kept as the view's tag and read back
     * on click, so each row plays its own recording through a new FileDownloadPresenter. A null or
     * empty list hides the container.
     */
    private void initRecords(List<CrmJobDetailBean.DataBean.ReportDetailBeanX.ReportDetailBean> radioPath) {
        if (radioPath != null && !radioPath.isEmpty()) {
            mLlRecord.setVisibility(View.VISIBLE);
            mLlRecord.removeAllViews();
            for (int i = 0; i < radioPath.size(); i++) {
                VoiceDurationView playView = new VoiceDurationView(mContext);
                playView.setValue(radioPath.get(i).getRadioTime());
                mLlRecord.addView(playView);
                playView.setTag(radioPath.get(i).getPath());
                // 设置点击事件 下载录音播放
                playView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String path = (String) v.getTag();
                        FileDownloadPresenter fileDownloadPresenter = new FileDownloadPresenter(mContext);
                        fileDownloadPresenter.playAudio(path);
                    }
                });
            }
        } else {
            mLlRecord.setVisibility(View.GONE);
        }
    }

    /**
     * Lays the values out three to a row, and the row count is the size divided by 3, rounded up.
     * For example, 7 values give 7/3=2 plus 1 for the remainder, so three rows; an empty list adds
     * no rows. getCustomizeValue must not return null.
     */
    private View getCustomMutiChoiceView(CrmJobDetailBean.DataBean.CustomContent mCustomContent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.crm_add_custom_muti_choice, null);
        TextView title = view.findViewById(R.id.tv_title);
        LinearLayout llMultiChioce = view.findViewById(R.id.ll_multi_choice);
        title.setText(mCustomContent.getCustomizeName());
        List<String> list = mCustomContent.getCustomizeValue();
        int line = 0; // 行数
        if (list.size() > 0) {
            if (list.size() % 3 > 0) {
                line = list.size() / 3 + 1;
            } else {
                line = list.size() / 3; // 余数为0
            }
        }
        if (line > 0) {
            for (int i = 0; i < line; i++) {
                View itemView = getChoiceItemView(i, line, list);
                llMultiChioce.addView(itemView);
            }
        }
        return view;
    }

    /**
     * Row i shows values i*3 to i*3+2. On the last row, (size-1)%3 chooses how many cells are
     * filled: 0 fills one, 1 fills two, 2 fills three. For example, size 7 gives 6%3=0, so row 2
     * shows value 6 alone, and size 9 gives 8%3=2, a full row.
     */
    private View getChoiceItemView(int i, int line, List<String> list) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_crm_custom_multi_choice, null);
        TextView tvChoice1 = view.findViewById(R.id.tv_choice1);
        TextView tvChoice2 = view.findViewById(R.id.tv_choice2);
        TextView tvChoice3 = view.findViewById(R.id.tv_choice3);
        tvChoice1.setText(list.get(i * 3));
        if (i == line - 1) { // 最后一行，可能不满三项
            if ((list.size() - 1) % 3 == 1) { // 最后一行有两项
                tvChoice2.setText(list.get(i * 3 + 1));
            } else if ((list.size() - 1) % 3 == 2) {
                tvChoice2.setText(list.get(i * 3 + 1));
                tvChoice3.setText(list.get(i * 3 + 2));
            }
        } else {
            tvChoice2.setText(list.get(i * 3 + 1));
            tvChoice3.setText(list.get(i * 3 + 2));
        }
        return view;
    }

    /**
     * Joins the non-empty values with no separator, so ["a", "", "b"] becomes "ab"; used for
     * custom types 1 and 2.
     */
    private View getCustomSingleLineView(CrmJobDetailBean.DataBean.CustomContent mCustomContent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.crm_add_custom_multiple_line_text, null);
        TextView title = view.findViewById(R.id.tv_title);
        TextView content = view.findViewById(R.id.tv_content);
        title.setText(mCustomContent.getCustomizeName());
        List<String> list = mCustomContent.getCustomizeValue();
        StringBuilder contentBuffer = new StringBuilder();
        for (int j = 0; j < list.size(); j++) {
            if (!TextUtils.isEmpty(list.get(j))) {
                contentBuffer.append(list.get(j));
            }
        }
        content.setText(contentBuffer.toString());
        return view;
    }

    /**
     * Same joining as the text rows, but written into the time layout; used for custom types 3, 5,
     * 6 and 7.
     */
    private View getCustomDateView(CrmJobDetailBean.DataBean.CustomContent mCustomContent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.crm_add_custom_time_type, null);
        TextView tvTitle = view.findViewById(R.id.tv_time_title);
        TextView tvTime = view.findViewById(R.id.tv_time);
        tvTitle.setText(mCustomContent.getCustomizeName());
        List<String> customizeValue = mCustomContent.getCustomizeValue();
        StringBuilder contentBuffer = new StringBuilder();
        for (int j = 0; j < customizeValue.size(); j++) {
            if (!TextUtils.isEmpty(customizeValue.get(j))) {
                contentBuffer.append(customizeValue.get(j));
            }
        }
        tvTime.setText(contentBuffer.toString());
        return view;
    }

    /**
     * Hands the raw value list to CrmTagAdapter, so each value shows as one tag in the flow
     * layout.
     */
    private View getCustomLabelView(CrmJobDetailBean.DataBean.CustomContent mCustomContent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.crm_add_custom_label, null);
        TextView tvCustomLabelTitle = view.findViewById(R.id.tv_title);
        TagFlowLayout taConfusionFlowLayout = view.findViewById(R.id.tfl_label);
        tvCustomLabelTitle.setText(mCustomContent.getCustomizeName());
        taConfusionFlowLayout.setAdapter(new CrmTagAdapter(mContext, mCustomContent.getCustomizeValue()));
        return view;
    }

    /**
     * Renders at once only while the fragment is visible; otherwise the stored data is shown the
     * next time getData runs.
     */
    public void setData(List<CrmJobDetailBean.DataBean.JobDetailBean> orderFollowDetail, CrmJobDetailBean.DataBean.ReportDetailBeanX orderInfoData) {
        this.orderFollowDetail = orderFollowDetail;
        this.orderInfoData = orderInfoData;
        if (isVisible()) {
            getData();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_report_owner_phone) { // 点击打电话
            if (CallPhoneUtils.isMobile(orderInfoData.getPhoneNumber()) ||
                    CallPhoneUtils.isFixedPhone(orderInfoData.getPhoneNumber())) {
                CallPhoneUtils.showCallPhoneDialog(mContext, orderInfoData.getPhoneNumber());
            }
        } else if (id == R.id.ib_expand) {
            // Expanding hides the expand button, and collapsing shows it again; the collapse
            // button's visibility is not changed here.
            mExpandDetailLayout.expand();
            mIbExpand.setVisibility(View.GONE);
        } else if (id == R.id.ib_collapse) {
            mExpandDetailLayout.collapse();
            mIbExpand.setVisibility(View.VISIBLE);
        } else if (id == R.id.iv_im_chat_room) {
            // Sends the message built by the last getData run that had follow-ups.
            CrmPageNavigator.sendDiscussion(mContext, crmMessageBean);
        } else if (id == R.id.tv_fragment_crm_order_info_copyOrApply) { //复制并建单
            // Copies the reporter, reason, processing, role, location and contact fields into a
            // new report bean, marks it as a copy with isCopyOrder 1 and records the source job
            // id.
            CopyAndCreateReportBean copyAndCreateReportBean = new CopyAndCreateReportBean();
            copyAndCreateReportBean.setReportType(orderInfoData.getReportType());
            copyAndCreateReportBean.setReason1Id(orderInfoData.getReason1Id());
            copyAndCreateReportBean.setReason1Name(orderInfoData.getReason1Name());
            copyAndCreateReportBean.setReason2Id(orderInfoData.getReason2Id());
            copyAndCreateReportBean.setReason2Name(orderInfoData.getReason2Name());
            copyAndCreateReportBean.setIfWork(orderInfoData.getIfRework());
            copyAndCreateReportBean.setProcMode(orderInfoData.getProcMode() + "");
            copyAndCreateReportBean.setAssignToRoles(orderInfoData.getAssignToRoles());
            copyAndCreateReportBean.setDoRoles(orderInfoData.getDoRoles());
            copyAndCreateReportBean.setBeCommunityId(orderInfoData.getBeCommunityId());
            copyAndCreateReportBean.setBuildId(orderInfoData.getBuildId());
            copyAndCreateReportBean.setBeBuildId(orderInfoData.getBeBuildId());
            copyAndCreateReportBean.setRoomId(orderInfoData.getRoomId());
            copyAndCreateReportBean.setRoomSign(orderInfoData.getRoomSign());
            copyAndCreateReportBean.setRoomCode(orderInfoData.getRoomCode());
            copyAndCreateReportBean.setRoomName(orderInfoData.getRoomName());
            copyAndCreateReportBean.setBeRoomId(orderInfoData.getBeRoomId());
            copyAndCreateReportBean.setBeRoomSign(orderInfoData.getBeRoomSign());
            copyAndCreateReportBean.setBeRoomName(orderInfoData.getBeRoomName());
            copyAndCreateReportBean.setReportPId(orderInfoData.getReportPId());
            copyAndCreateReportBean.setReportName(orderInfoData.getReportName());
            copyAndCreateReportBean.setPhoneNumber(orderInfoData.getPhoneNumber());
            copyAndCreateReportBean.setLinkType(orderInfoData.getLinkType());
            copyAndCreateReportBean.setIsCopyOrder(1);
            copyAndCreateReportBean.setJobId(orderInfoData.getJobId());
            List<CopyAndCreateReportBean.ReportDetailBean> reportDetailList = new ArrayList<>();
            List<CrmJobDetailBean.DataBean.ReportDetailBeanX.ReportDetailBean> reportDetail = orderInfoData.getReportDetail();
            // Only details with a non-empty path are copied, each keeping its path, recording
            // length and type.
            for (int i = 0; i < reportDetail.size(); i++) {
                CrmJobDetailBean.DataBean.ReportDetailBeanX.ReportDetailBean detail = reportDetail.get(i);
                if (!TextUtils.isEmpty(detail.getPath())) {
                    CopyAndCreateReportBean.ReportDetailBean bean = new CopyAndCreateReportBean.ReportDetailBean();
                    bean.setPath(detail.getPath());
                    bean.setRadioTime(detail.getRadioTime());
                    bean.setType(detail.getType());
                    reportDetailList.add(bean);
                }
            }

            copyAndCreateReportBean.setReportDetail(reportDetailList);

            List<String> contentPaths = new ArrayList<>();
            List<CopyAndCreateReportBean.ReportDetailBean> typedDetailList = new ArrayList<>();
            List<String> imgPaths = new ArrayList<>();
            List<CrmJobDetailBean.DataBean.ReportDetailBeanX.ReportDetailBean> reportBeanList = new ArrayList<>();
            for (int i = 0; i < reportDetail.size(); i++) {
                CrmJobDetailBean.DataBean.ReportDetailBeanX.ReportDetailBean bean = reportDetail.get(i);
                if (!TextUtils.isEmpty(bean.getPath())) {
                    CopyAndCreateReportBean.ReportDetailBean copyAndCreateReportBean1 = new CopyAndCreateReportBean.ReportDetailBean();
                    if ("1".equals(bean.getType())) {
                        contentPaths.add(bean.getPath());
                    } else if ("2".equals(bean.getType())) {
                        imgPaths.add(bean.getPath());
                    } else if ("3".equals(bean.getType())) {
                        reportBeanList.add(bean);
                    }
                    copyAndCreateReportBean1.setRadioTime(bean.getRadioTime());
                    copyAndCreateReportBean1.setType(bean.getType());
                    typedDetailList.add(copyAndCreateReportBean1);
                }
            }
            // The source system is copied last, and then the create-report screen opens from the
            // hosting activity with the filled bean.
            copyAndCreateReportBean.setSourceSystem(orderInfoData.getSourceSystem());
            CrmPageNavigator.openCreateReport(getActivity(), copyAndCreateReportBean);
        }
    }
}
