/*
 * Renders the follow-up records of a CRM report order as RecyclerView rows and lets the user open
 * a private IM chat about the order with the person who handled a record. Each bound row shows the
 * record's state, a memo whose bracketed mobile numbers become tappable call links, its time,
 * voice and photo attachments and custom fields. A chat tap picks one of two message builders by
 * the host setting read at tap time. Both builders read the order-level reportDetail given at
 * construction, while the recipient comes from the tapped record.
 */
package com.calsalia.property.crm.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.jobdetail.bean.MessageOrderBean;
import com.calsalia.property.business.login.activity.NewHostConfig;
import com.calsalia.property.crm.bean.CrmAttachBean;
import com.calsalia.property.crm.bean.CrmJobDetailBean;
import com.calsalia.property.crm.helper.CrmPageNavigator;
import com.calsalia.property.framwork.base.FileDownloadPresenter;
import com.calsalia.property.framwork.bean.SkipProtocalBeanUtil;
import com.calsalia.property.framwork.manager.ImageGridHelper;
import com.calsalia.property.framwork.utils.DateUtils2;
import com.calsalia.property.framwork.utils.FrameworkVersionUtils;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.plugin.common.library.utils.CallPhoneUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CrmOrderFollowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows in display order; when null or empty, getItemCount reports zero rows.
     */
    private List<CrmJobDetailBean.DataBean.JobDetailBean> jobDetails;
    /**
     * Compared with each record's doUserId to hide the chat entry for records done by this user.
     */
    private String currentUserId;
    private Context context;
    /**
     * Order-level data used only when building chat messages; when null a chat tap does nothing.
     */
    private CrmJobDetailBean.DataBean.ReportDetailBeanX reportDetail;

    public CrmOrderFollowAdapter(Context context, List<CrmJobDetailBean.DataBean.JobDetailBean> jobDetails, String currentUserId, CrmJobDetailBean.DataBean.ReportDetailBeanX reportDetail) {
        this.context = context;
        this.jobDetails = jobDetails;
        this.currentUserId = currentUserId;
        this.reportDetail = reportDetail;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FollowViewHolder(View.inflate(context, R.layout.item_crm_order_follow, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FollowViewHolder followView = (FollowViewHolder) holder;
        final CrmJobDetailBean.DataBean.JobDetailBean jobDetail = jobDetails.get(position);
        if (jobDetail != null) {
            //顶部线隐藏
            followView.topLine.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
            //底部线隐藏
            followView.bottomLine.setVisibility(position == jobDetails.size() - 1 ? View.INVISIBLE : View.VISIBLE);
            //底部分隔线
            followView.bottomDivider.setVisibility(position == jobDetails.size() - 1 ? View.INVISIBLE : View.VISIBLE);
            //状态
            followView.stateText.setText(jobDetail.getJobState());
            // LinkMovementMethod is needed so the ClickableSpans that formatMemo puts on phone
            // numbers receive taps.
            followView.memoText.setMovementMethod(LinkMovementMethod.getInstance());
            followView.memoText.setText(formatMemo(context, jobDetail.getMemo()));
            // doTime is passed in its string form and rendered as yyyy-MM-dd HH:mm:ss.
            followView.timeText.setText(DateUtils2.formatTimestamp("yyyy-MM-dd HH:mm:ss", String.valueOf(jobDetail.getDoTime())));


            //图片语音
            List<CrmAttachBean> reBackDetail = jobDetail.getReBackDetail();
            // Attachments are split by type code: "3" goes to voice and "2" to photos; other types
            // and entries with an empty path are dropped.
            List<CrmAttachBean> voiceList = new ArrayList<>();
            ArrayList<String> photoList = new ArrayList<>();
            if (reBackDetail != null) {
                for (int i = 0; i < reBackDetail.size(); i++) {
                    CrmAttachBean bean = reBackDetail.get(i);
                    if (!TextUtils.isEmpty(bean.getPath())) {
                        if ("3".equals(bean.getType())) {
                            //语音
                            voiceList.add(bean);
                        } else if ("2".equals(bean.getType())) {
                            //图片
                            photoList.add(bean.getPath());
                        }
                    }
                }
            }
            if (voiceList.isEmpty()) {
                followView.voiceContainer.setVisibility(View.GONE);
            } else {
                followView.voiceContainer.setVisibility(View.VISIBLE);
                // Old voice views are removed first because holders are recycled and would
                // otherwise keep the previous row's clips.
                followView.voiceContainer.removeAllViews();
                for (int i = 0; i < voiceList.size(); i++) {
                    followView.voiceContainer.addView(createVoiceView(voiceList.get(i)));
                }
            }
            // Only the caption's visibility is set in this branch; the photo grid is filled by
            // ImageGridHelper.showImages from the collected paths.
            if (!photoList.isEmpty()) {
                followView.imageContentText.setVisibility(View.VISIBLE);
                //图片
                ImageGridHelper.showImages(context, followView.photoContainer, photoList);
            } else {
                followView.photoContainer.setVisibility(View.GONE);
                followView.imageContentText.setVisibility(View.GONE);
            }

            //自定义内容
            List<CrmJobDetailBean.DataBean.CustomContent> customContent = jobDetail.getCustomContent();
            // A null or empty list hides the custom title view, its caption and the container
            // together.
            if (customContent != null && customContent.size() > 0) {
                followView.customTitleView.setVisibility(View.VISIBLE);
                followView.customTitleText.setVisibility(View.VISIBLE);
                followView.customContainer.setVisibility(View.VISIBLE);
                followView.customContainer.removeAllViews();
                // One params object is shared by every custom row, giving each an 8dp top margin.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, Util.dip2px(8), 0, 0);
                for (int i = 0; i < customContent.size(); i++) {
                    CrmJobDetailBean.DataBean.CustomContent content = customContent.get(i);
                    View view = createCustomContentView(content);
                    followView.customContainer.addView(view, params);
                }
            } else {
                followView.customTitleView.setVisibility(View.GONE);
                followView.customTitleText.setVisibility(View.GONE);
                followView.customContainer.setVisibility(View.GONE);
            }
            //无IM编码、当前登录人或当前受理人的跟进记录不显示聊天入口
            String doUserId = jobDetail.getDoUserId();
            // The chat entry is hidden when the record has no IM code, or was done by the
            // logged-in CRM user, or by the user id passed to the constructor.
            boolean gone = TextUtils.isEmpty(jobDetail.getImreCode())
                    || UserUtils.getInstance().getCrmUserId().equals(doUserId)
                    || TextUtils.equals(doUserId, currentUserId);
            if (gone) {
                followView.imChatButton.setVisibility(View.GONE);
            } else {
                followView.imChatButton.setVisibility(View.VISIBLE);
            }
            // The listener is set even when the button is hidden, and the host setting is read at
            // tap time rather than at bind time to choose the message format.
            followView.imChatButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NewHostConfig.getInstance().isNewHost()) {
                        sendReportMessage(jobDetail);
                    } else {
                        sendReportTextMessage(jobDetail);

                    }
                }
            });
        }
    }

    /**
     * 发送IM消息
     */
    private void sendReportMessage(CrmJobDetailBean.DataBean.JobDetailBean jobDetail) {
        Log.e("LoginService", "isNewHost==CrmJobFollowAdapter=New=");
        // Nothing happens without order data; an unsupported framework version shows a toast
        // instead of opening the chat.
        if (reportDetail != null) {
            boolean frameworkVersionSupported = FrameworkVersionUtils.isFrameworkVersionSupported();
            if (!frameworkVersionSupported) {
                ToastUtil.show(context, Util.getString(R.string.crm_chat_app_version_lower_toast));
            } else {
                List<CrmJobDetailBean.DataBean.ReportDetailBeanX.ReportDetailBean> reportDetailBeans = reportDetail.getReportDetail();
                // Text descriptions (type "1") are joined with commas into this content, and the
                // first image (type "2") becomes the card image.
                String content = "";
                ArrayList<String> userNameList = new ArrayList<>();
                ArrayList<String> immreCodeList = new ArrayList<>();
                //构造发送消息内容
                MessageOrderBean sendMsgOrderBean = new MessageOrderBean();
                sendMsgOrderBean.setOrderCreateTime(reportDetail.getOrderCreateTime() + "");
                sendMsgOrderBean.setOrderId(reportDetail.getJobId());
                sendMsgOrderBean.setOrderName(Util.getString(R.string.report));
                sendMsgOrderBean.setOrderTitle("报事工单-" + reportDetail.getReason1Name());
                ArrayList<String> photoList = new ArrayList<>();
                for (int i = 0; i < reportDetailBeans.size(); i++) {
                    CrmJobDetailBean.DataBean.ReportDetailBeanX.ReportDetailBean reportDetailBean = reportDetailBeans.get(i);
                    if (!TextUtils.isEmpty(reportDetailBean.getPath())) {
                        if ("1".equals(reportDetailBean.getType())) {
                            //文字描述
                            content += reportDetailBean.getPath() + ",";
                        } else if ("2".equals(reportDetailBean.getType())) {
                            //图片
                            photoList.add(reportDetailBean.getPath());
                        }
                    }
                }
                sendMsgOrderBean.setOrderAddress(reportDetail.getBeRoomSign());
                //截取逗号
                if (content.length() > 0) {
                    // Drops the trailing comma, e.g. "leak,door," becomes "leak,door"; the length
                    // check keeps an empty content from reaching substring with -1.
                    content = content.substring(0, content.length() - 1);
                }
                sendMsgOrderBean.setOrderContent(content);
                sendMsgOrderBean.setMsgSkipModel(SkipProtocalBeanUtil.getCrmSkipModel(reportDetail.getJobId()));

                // The single recipient is the user who did the tapped follow-up record, with that
                // record's IM code.
                userNameList.add(jobDetail.getUserName());
                immreCodeList.add(jobDetail.getImreCode());
                sendMsgOrderBean.setUserNameList(userNameList);
                sendMsgOrderBean.setUserImCodeList(immreCodeList);
                // Type 0 and the plan-time text from getPlanTimeText are set only by this builder,
                // not by sendReportTextMessage.
                sendMsgOrderBean.setType(0);
                sendMsgOrderBean.setPlanEndTime(getPlanTimeText(reportDetail));
                // Empty string when the report has no image entry.
                sendMsgOrderBean.setImageUrl(CollectionUtils.isEmpty(photoList) ? "" : photoList.get(0));
                CrmPageNavigator.sendOrderPrivateChat(context, sendMsgOrderBean);

            }
        }
    }

    /**
     * 发送IM消息
     */
    private void sendReportTextMessage(CrmJobDetailBean.DataBean.JobDetailBean jobDetail) {
        Log.e("LoginService", "isNewHost==CrmJobFollowAdapter==");
        if (reportDetail != null) {
            boolean frameworkVersionSupported = FrameworkVersionUtils.isFrameworkVersionSupported();
            if (!frameworkVersionSupported) {
                ToastUtil.show(context, Util.getString(R.string.crm_chat_app_version_lower_toast));
            } else {
                List<CrmJobDetailBean.DataBean.ReportDetailBeanX.ReportDetailBean> reportDetailBeans = reportDetail.getReportDetail();
                // Content starts from the report name and each text description is appended after
                // " / ", e.g. "Repair" and "leak" give "Repair / leak"; images are ignored, and no
                // title, address, type, plan time or image is set here.
                String content = reportDetail.getReportName();
                ArrayList<String> userNameList = new ArrayList<>();
                ArrayList<String> immreCodeList = new ArrayList<>();
                //构造发送消息内容
                MessageOrderBean sendMsgOrderBean = new MessageOrderBean();
                sendMsgOrderBean.setOrderCreateTime(reportDetail.getOrderCreateTime() + "");
                sendMsgOrderBean.setOrderId(reportDetail.getJobId());
                sendMsgOrderBean.setOrderName(Util.getString(R.string.report));
                for (int i = 0; i < reportDetailBeans.size(); i++) {
                    CrmJobDetailBean.DataBean.ReportDetailBeanX.ReportDetailBean reportDetailBean = reportDetailBeans.get(i);
                    if (!TextUtils.isEmpty(reportDetailBean.getPath())) {
                        //文字
                        if ("1".equals(reportDetailBean.getType())) {
                            content += " / " + reportDetailBean.getPath();
                        }
                    }
                }
                sendMsgOrderBean.setOrderContent(content);
                sendMsgOrderBean.setMsgSkipModel(SkipProtocalBeanUtil.getCrmSkipModel(reportDetail.getJobId()));

                // As in sendReportMessage, the tapped record's user and IM code are the only
                // recipient.
                userNameList.add(jobDetail.getUserName());
                immreCodeList.add(jobDetail.getImreCode());
                sendMsgOrderBean.setUserNameList(userNameList);
                sendMsgOrderBean.setUserImCodeList(immreCodeList);
                CrmPageNavigator.sendOrderPrivateChat(context, sendMsgOrderBean);

            }
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list so the RecyclerView shows no rows.
        if (!CollectionUtils.isEmpty(jobDetails)) {
            return jobDetails.size();
        }
        return 0;
    }

    /**
     * Looks up the row's views once per inflation so binding only sets values on them.
     */
    public static class FollowViewHolder extends RecyclerView.ViewHolder {
        View topLine;
        View bottomLine;
        TextView stateText;
        TextView timeText;
        TextView memoText;
        private LinearLayout voiceContainer;
        LinearLayout photoContainer;
        TextView imageContentText;
        LinearLayout imChatButton;
        LinearLayout customContainer;
        LinearLayout bottomDivider;
        View customTitleView;
        TextView customTitleText;

        public FollowViewHolder(View itemView) {
            super(itemView);
            topLine = itemView.findViewById(R.id.v_item_follow_top);
            bottomLine = itemView.findViewById(R.id.v_item_follow_bottom);
            stateText = (TextView) itemView.findViewById(R.id.tv_order_state);
            timeText = (TextView) itemView.findViewById(R.id.tv_order_time);
            memoText = (TextView) itemView.findViewById(R.id.tv_order_memo);
            voiceContainer = (LinearLayout) itemView.findViewById(R.id.ll_order_voice);
            photoContainer = (LinearLayout) itemView.findViewById(R.id.ll_order_photo);
            imageContentText = (TextView) itemView.findViewById(R.id.tv_image_content);
            imChatButton = (LinearLayout) itemView.findViewById(R.id.ll_im_chat);
            customContainer = (LinearLayout) itemView.findViewById(R.id.ll_order_customContent);
            bottomDivider = (LinearLayout) itemView.findViewById(R.id.ll_bottom_divider);
            customTitleView = itemView.findViewById(R.id.tv_customContent_title_view);
            customTitleText = (TextView) itemView.findViewById(R.id.tv_customContent_title);
        }
    }

    /**
     * 创建语音播放view
     */
    private View createVoiceView(CrmAttachBean attachBean) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_crm_order_voice, null);
        RelativeLayout voiceLayout = (RelativeLayout) view.findViewById(R.id.rl_order_voice);
        TextView recordDuration = (TextView) view.findViewById(R.id.tv_record_duration);
        // The clip path rides on the view tag and is read back in the click handler.
        voiceLayout.setTag(attachBean.getPath());
        if (!TextUtils.isEmpty(attachBean.getRadioTime())) {
            // Duration is shown with a '' suffix, e.g. "12" becomes 12''; an empty duration leaves
            // the layout's own text.
            recordDuration.setText(attachBean.getRadioTime() + "''");
        }
        voiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = (String) view.getTag();
                //播放语音
                if (!TextUtils.isEmpty(url)) {
                    // A new presenter is created on each tap to play the clip from its path.
                    FileDownloadPresenter presenter = new FileDownloadPresenter(context);
                    presenter.playAudio(url);
                }
            }
        });
        return view;
    }

    /**
     * 创建自定义内容View
     */
    private View createCustomContentView(CrmJobDetailBean.DataBean.CustomContent data) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_custom_content, null);
        TextView tvCustomName = (TextView) view.findViewById(R.id.tv_custom_name);

        TextView tvCustomContent = (TextView) view.findViewById(R.id.tv_custom_content);
        List<String> customizeValueList = data.getCustomizeValue();
        // Non-empty values are concatenated with no separator, e.g. "A", "", "B" gives "AB".
        StringBuilder customizeValue = new StringBuilder();
        for (int i = 0; i < customizeValueList.size(); i++) {
            if (!TextUtils.isEmpty(customizeValueList.get(i))) {
                customizeValue.append(customizeValueList.get(i));
            }
        }
        tvCustomName.setText(data.getCustomizeName() + " : ");
        tvCustomContent.setText(customizeValue.toString());
        return view;
    }

    /**
     * Returns the memo as styled text: the two-character sequence backslash-n becomes a line
     * break, and each bracketed mobile number gets a phone icon in place of its opening bracket,
     * loses its closing bracket, and becomes a colored, underline-free link that opens a call
     * dialog. A short leading title ending in a colon is colored too. A null or empty memo yields
     * an empty string.
     */
    public static SpannableString formatMemo(final Context context, String memo) {
        // Matches an 11-digit mobile number inside round brackets whose leading digits fall in the
        // listed ranges, e.g. (13812345678).
        String regex = "\\(((13[0-9])|(14[5,7])|(15[0-3,5-9])|(17[0,3,5-8])|(18[0-9])|166|198|199)\\d{8}\\)";
        if (TextUtils.isEmpty(memo)) {
            return new SpannableString("");
        }

        memo = memo.replace("\\n", "\n");
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(memo);
        ArrayList<String> phoneNumList = new ArrayList<>();

        // Numbers are collected with their brackets stripped, in order of appearance, duplicates
        // kept.
        while (matcher.find()) {
            String phoneNumber = matcher.group();
            phoneNumber = phoneNumber.replace("(", "");
            phoneNumber = phoneNumber.replace(")", "");
            phoneNumList.add(phoneNumber);
        }

        // Removes the closing bracket after each number but keeps the opening one, which later
        // carries the icon, e.g. "Call (13812345678) now" becomes "Call (13812345678 now".
        for (String number : phoneNumList) {
            if (memo.contains("(" + number + ")")) {
                memo = memo.replace(number + ")", number);
            }
        }

        //文本中括号内的手机号着色并可点击拨打，前面的括号位置显示电话图标
        final SpannableString spannableString = new SpannableString(memo);
        // beginIndex moves past each handled number so a repeated number links its next
        // occurrence.
        int beginIndex = 0;
        for (int i = 0, size = phoneNumList.size(); i < size; i++) {
            final String phoneNum = phoneNumList.get(i);
            // In "Call (13812345678 now" the bracket is at 5, so start is 6 and the number spans 6
            // to 17.
            final int start = memo.indexOf("(" + phoneNum, beginIndex) + 1;
            beginIndex = start + phoneNum.length();

            // Colors only the digits, 6 to 17 in the example.
            spannableString.setSpan(new ForegroundColorSpan(Util.getColor(R.color.c11)), start, start + phoneNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The click span also covers the bracket at start - 1 so tapping the icon dials as
            // well; updateDrawState turns off the default link underline.
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    CallPhoneUtils.showCallPhoneDialog(context, phoneNum);
                }
            }, start - 1, start + phoneNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ImageSpan span = new ImageSpan(context, R.drawable.icon_phone);
            // The icon replaces the single bracket character at start - 1.
            spannableString.setSpan(span, start - 1, start, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }


        // The full-width colon is preferred; the ASCII colon is used only when no full-width one
        // exists.
        int colonAgIndex = memo.indexOf("：");
        if (colonAgIndex == -1) {
            colonAgIndex = memo.indexOf(":");
        }
        //开头的短标题（含冒号）着色
        if (colonAgIndex > 0 && colonAgIndex < 8) {
            // A colon at index 1 to 7 marks a short title colored through the colon, e.g. "状态：已处理"
            // has its colon at 2 and colors its first three characters.
            ForegroundColorSpan titleSpan = new ForegroundColorSpan(Util.getColor(R.color.c_ff9ca7bc));
            spannableString.setSpan(titleSpan, 0, colonAgIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Builds the deadline text for the chat card from the order's state and times.
     */
    private String getPlanTimeText(CrmJobDetailBean.DataBean.ReportDetailBeanX dataBean) {
        long orderTime;
        String text = "";
        // Remaining time in ms, e.g. a plan end one hour ahead gives 3600000 and the remaining
        // text, while one hour past gives -3600000, shown as overdue by 3600000.
        orderTime = dataBean.getPlanEndTime() - System.currentTimeMillis();
        // States 4 and 5 are shown as completed regardless of the deadline.
        if (dataBean.getJobState() == 4 || dataBean.getJobState() == 5) {
            //已完成
            long endTime = 0;
            if (!TextUtils.isEmpty(dataBean.getEndTime())) {
                try {
                    endTime = Long.parseLong(dataBean.getEndTime());

                } catch (Exception e) {
                    // An unparsable end time falls back to 0, which shows the completed text
                    // without a time.
                    endTime = 0;
                }
            }
            if (endTime > 0) {
                text = "已完成于：" + DateUtils2.formatTimestamp("yyyy-MM-dd HH:mm:ss", endTime + "");
            } else {
                text = "已完成    ";
            }
        } else if (orderTime >= 0) {
            //计划剩余
            text = "计划剩余：" + DateUtils2.formatDuration(orderTime);
        } else {
            //已超时
            text = "已超时：" + DateUtils2.formatDuration(-orderTime);
        }
        return text;
    }
}
