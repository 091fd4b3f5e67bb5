/*
 * Customizes the RongIM conversation screen for chatting with a proprietor. It swaps in its own
 * list adapter, handles taps on portraits and messages, and builds the long-press menu and the
 * bottom actions of multi-select mode. Forwarding sends the chosen contents to a chat-person
 * picker. Report creation gathers text and image paths into a CrmParamBean and launches a CRM
 * plugin, but only when the user's report-permission string parses into a SkipBean. Member info
 * for a user id is posted to memberInfoUrl twice: quietly in onCreate for the conversation target,
 * and when another user's portrait is tapped, where success opens a profile page.
 */
package com.taldabex.guanjia.message.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.qd.stat.QdStatistics;
import com.taldabex.guanjia.R;
import com.taldabex.guanjia.framework.http.body.RequestBodyBuilder;
import com.taldabex.guanjia.framework.utils.AppContextUtils;
import com.taldabex.guanjia.framework.utils.CacheDirUtils;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.global.business.im.event.MessageActions;
import com.taldabex.guanjia.global.business.skipmodel.SkipModelParser;
import com.taldabex.guanjia.global.business.skipmodel.bean.SkipBean;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.homepage.bean.CrmParamBean;
import com.taldabex.guanjia.message.activity.ConversationProprietorActivity;
import com.taldabex.guanjia.message.adapter.ShowCheckMessageAdapter;
import com.taldabex.guanjia.mine.bean.MemberInfoBean;
import com.taldabex.guanjia.util.ApiUrls;
import com.taldabex.guanjia.util.SkipPluginLauncher;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.manager.QDAnalysisManager;
import com.selvevio.sdk.utils.UserInfoUtils;

import io.rong.common.FileUtils;
import io.rong.imkit.RongIM;
import io.rong.imkit.actions.IClickActions;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 业主会话fragment
 */

public class ConversationProprietorFragment extends ConversationFragment implements RongIM.ConversationClickListener {

    /**
     * Request code passed to PageNavigator.openSelectChatPerson on both forwarding paths.
     */
    public static final int REQUEST_CODE_SEND_MESSAGE = 1;

    /**
     * Read from the "targetId" argument and stays null when there are no arguments, which makes
     * getProprietorInfo skip its request. It is also written into report params as the
     * proprietor's id.
     */
    private String targetId;

    /**
     * Overwritten by every successful member-info response, including a null one.
     */
    private MemberInfoBean memberInfoBean;

    /**
     * Set only when the host is a ConversationProprietorActivity, otherwise null. The multi-select
     * cancel button checks it before use.
     */
    private ConversationProprietorActivity proprietorActivity;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof ConversationProprietorActivity){
            proprietorActivity = (ConversationProprietorActivity) context;
        }
    }

    /**
     * Returning true makes the kit show the more-action bar whose buttons come from
     * getMoreClickActions.
     */
    @Override
    public boolean showMoreClickItem() {
        return true;
    }

    /**
     * Replaces the kit's default message list adapter with ShowCheckMessageAdapter for every list
     * this fragment shows.
     */
    @Override
    public MessageListAdapter onResolveAdapter(Context context) {
        return new ShowCheckMessageAdapter(context);
    }

    @Override
    public List<IClickActions> getMoreClickActions() {

        // The permission is read again each time the actions are built. Null and empty both count
        // as no report permission.
        String crmCreateReportPermission = UserInfoUtils.getInstance().getCrmCreateReportPermission();

        List<IClickActions> clickActionsList = new ArrayList<>();
        // Without permission the bar holds one forward button with the long icon. With permission
        // it holds a forward button with the short icon plus a create-report button.
        if(TextUtils.isEmpty(crmCreateReportPermission)) {
            clickActionsList.add(new IClickActions() {
                @Override
                public Drawable obtainDrawable(Context context) {
                    return ContextCompat.getDrawable(context, R.drawable.icon_multi_transmit_long);
                }

                @Override
                public void onClick(Fragment currentFragment) {
                    transmitMessage();
                }
            });

        } else {
            clickActionsList.add(new IClickActions() {
                @Override
                public Drawable obtainDrawable(Context context) {
                    return ContextCompat.getDrawable(context, R.drawable.icon_multi_transmit_short);
                }

                @Override
                public void onClick(Fragment currentFragment) {
                    transmitMessage();
                }
            });
            clickActionsList.add(new IClickActions() {
                @Override
                public Drawable obtainDrawable(Context context) {
                    return ContextCompat.getDrawable(context, R.drawable.icon_multi_create_report);
                }

                @Override
                public void onClick(Fragment currentFragment) {
                    // Nothing checked gives a toast, and more than three images give a confirm
                    // dialog. Otherwise createReport runs with isLongMsg true, so every checked
                    // text is joined.
                    List<Message> checkedMessages = getCheckedMessages();
                    if(CollectionUtils.isEmpty(checkedMessages)) {
                        ToastHelper.showShortToast(getActivity(), getString(R.string.message_tip_select_report_content));
                    } else {
                        if(checkSelectedResult(checkedMessages)) {
                            createReport(checkedMessages, true);
                        } else {
                            DialogUtil.showConfirm(getActivity(), getString(R.string.tip_dialog_tip), getString(R.string.tip_transmit_report_limit), getString(R.string.message_send_got_it), new ColorDialog.OnPositiveListener() {
                                @Override
                                public void onClick(ColorDialog colorDialog) {
                                    if(colorDialog != null) {
                                        colorDialog.dismiss();
                                    }
                                }
                            }, null, null);
                        }
                    }
                }
            });
        }

        return clickActionsList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this fragment as the process-wide RongIM conversation click listener, which is
        // what routes the portrait and message callbacks below here.
        RongIM.setConversationClickListener(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            targetId = bundle.getString("targetId");
        }

        // With isEnterPage true, errors are not shown and no page opens. Only memberInfoBean is
        // cached.
        getProprietorInfo(targetId, true);


    }

    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String targetId) {
        // Returns true only when userInfo is non-null, so a null user is left to the kit's default
        // handling.
        boolean isHandled = false;

        if (userInfo != null) {

            // Public-service conversations open the kit's service profile and skip all member
            // lookup.
            if (conversationType.equals(Conversation.ConversationType.PUBLIC_SERVICE) || conversationType.equals(Conversation.ConversationType.APP_PUBLIC_SERVICE)) {
                RongIM.getInstance().startPublicServiceProfile(context, conversationType, userInfo.getUserId());
            } else {
                // For another user, the member-info request runs with isEnterPage false, so
                // success opens the proprietor page and errors are toasted. The current user goes
                // to the personnel info page instead.
                if (MessageActions.isOtherUser(userInfo.getUserId())) {
                    QDAnalysisManager.getInstance().onEvent("event_clientMessage_OtherHeadPortraitClick");
                    getProprietorInfo(userInfo.getUserId(), false);
                } else {
                    QDAnalysisManager.getInstance().onEvent("event_clientMessage_mineHeadPortraitClick");
                    PageNavigator.openPersonnelInfo(context, userInfo.getUserId());
                }
            }
            isHandled = true;
        }

        return isHandled;
    }

    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String targetId) {
        return false;
    }

    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        // Returns MessageActions' answer as is, which tells the kit whether the tap was consumed.
        return MessageActions.handleMessageClick(context, message);
    }

    @Override
    public boolean onMessageLinkClick(Context context, String s, Message message) {
        // Returning false leaves link handling to the kit.
        return false;
    }

    @Override
    public boolean onMessageLongClick(final Context context, View view, final Message longClickedMessage) {
        QdStatistics.INSTANCE.onEvent("event_Information_Session_msgLongClick","Information_Session_msgLongClick",null,null);
        // The dispatch below matches the chosen label against localized strings. Labels from
        // buildMessageMenuItems must therefore equal those resources exactly, and any label that
        // matches none does nothing.
        final String[] options = MessageActions.buildMessageMenuItems(longClickedMessage, true);
        final MessageContent content = longClickedMessage.getContent();

        OptionsPopupDialog.
                newInstance(view.getContext(), options)
                .setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                    public void onOptionsItemClicked(int which) {
                        if (AppContextUtils.getString(R.string.copy).equals(options[which])) {
                            // Copy only acts on TextMessage content; for other content the option
                            // closes without effect.
                            if (content instanceof TextMessage) {
                                QDAnalysisManager.getInstance().onEvent("event_clientMessage_copyClick");

                                TextMessage textMessage = (TextMessage) content;
                                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                clipboard.setText(textMessage.getContent());
                                ToastHelper.showResToast(context, R.string.tip_has_copy);
                            }
                        } else if (AppContextUtils.getString(R.string.delete).equals(options[which])) {
                            QdStatistics.INSTANCE.onEvent("event_Information_Session_delMsgClick","Information_Session_delMsgClick",null,null);

                            // Deletes by message id with a null callback, so the result of the
                            // deletion is not observed here.
                            RongIM.getInstance().deleteMessages(new int[]{longClickedMessage.getMessageId()},null);
                        } else if (AppContextUtils.getString(R.string.tv_multi_select).equals(options[which])) {
                            QDAnalysisManager.getInstance().onEvent("event_clientMessage_moreselectClick");

                            // Wraps the pressed message in a UIMessage and passes it to
                            // setMoreActionState, which enters the more-action state that
                            // getMoreClickActions serves.
                            UIMessage uiMessage = new UIMessage();
                            uiMessage.setMessage(longClickedMessage);
                            setMoreActionState(uiMessage);
                            if(proprietorActivity != null) {
                                // While in that state the left title button reads cancel. Tapping
                                // it calls resetMoreActionState and then brings back the left
                                // icon.
                                proprietorActivity.setLeftTvAndListener(R.string.cancel, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        resetMoreActionState();
                                        proprietorActivity.setLeftIvVisible();
                                    }
                                });
                            }
                        } else if (AppContextUtils.getString(R.string.transmit).equals(options[which])) {
                            QDAnalysisManager.getInstance().onEvent("event_clientMessage_forwardClick");

                            // Forwarding a single message reuses the same picker as multi-select,
                            // with a one-element content list.
                            ArrayList<MessageContent> contentList = new ArrayList<>();
                            contentList.add(longClickedMessage.getContent());
                            PageNavigator.openSelectChatPerson(getActivity(), contentList, -1, REQUEST_CODE_SEND_MESSAGE);
                        } else if (AppContextUtils.getString(R.string.tv_trans_crm).equals(options[which])) {
                            QDAnalysisManager.getInstance().onEvent("event_clientMessage_CreatedTask");

                            // With isLongMsg false, only the first text's content is used, with no
                            // separator.
                            List<Message> messageList = new ArrayList<>();
                            messageList.add(longClickedMessage);
                            createReport(messageList, false);
                            //发送消息到报事报修界面
                        }
                    }
                })
                .show();
        return true;
    }
    /**
     * Returns false for a null or empty list. Otherwise it returns true while the list holds at
     * most three ImageMessages; other content types are not counted. For example, 3 images and 5
     * texts give true, while 4 images give false.
     */
    private boolean checkSelectedResult(List<Message> checkList) {
        if(!CollectionUtils.isEmpty(checkList)) {
            int imageMsgCount = 0;
            for(Message message : checkList) {
                MessageContent messageContent = message.getContent();
                if(messageContent instanceof ImageMessage) {
                    imageMsgCount ++;
                }
            }
            if(imageMsgCount > 3) {
                return false;
            }
            return true;
        }
        return false;
    }
    /**
     * 发送创建信息到主页的任务模块
     */
    private void createReport(List<Message> messageList, boolean isLongMsg) {
        // A null or empty list does nothing, not even the analytics event.
        if(!CollectionUtils.isEmpty(messageList)) {
            QDAnalysisManager.getInstance().onEvent("event_clientMessage_moreselectcreatTaskClick");
            //组合创建报事报修页面数据
            CrmParamBean paramBean = new CrmParamBean();
            // Marks the params as coming from a proprietor chat and carries the conversation's
            // targetId, not the senders of the messages.
            paramBean.setFromProprietorMessage(true);
            paramBean.setTaldabexUserId(targetId);
            StringBuilder contentStringBuilder = new StringBuilder();
            List<String> localImagePathList = new ArrayList<>();
            for(Message message : messageList) {
                MessageContent messageContent = message.getContent();
                if (messageContent instanceof TextMessage) {
                    TextMessage textMessage = (TextMessage) messageContent;
                    // In multi-select, every text is appended with a trailing semicolon. For
                    // example, texts "a" and "b" give "a;b;".
                    if(isLongMsg) {
                        contentStringBuilder.append(textMessage.getContent()).append(";");
                    } else {
                        contentStringBuilder.append(textMessage.getContent());
                        // The break ends the whole loop, so for a single long-pressed text no
                        // later message, image or not, is read.
                        break;
                    }
                } else if(messageContent instanceof ImageMessage) {
                    ImageMessage imageMessage = (ImageMessage) messageContent;
                    //没有网络地址时本地图片需要先复制到缓存目录
                    Uri uri = imageMessage.getMediaUrl();
                    if(uri != null && !TextUtils.isEmpty(uri.toString())) {
                        localImagePathList.add(uri.toString());
                    } else {
                        uri = imageMessage.getLocalUri();
                        if(uri != null && !TextUtils.isEmpty(uri.toString())) {
                            try {
                                // The local URI string is turned into a File and copied into the
                                // offline image cache directory under the same file name. Any
                                // failure, such as a malformed URI or a failed copy, is only
                                // printed, and that image is dropped from the report.
                                File file = new File(new URI(uri.toString()));
                                File dstFile = FileUtils.copyFile(file, CacheDirUtils.getOfflineImagePath(), file.getName());
                                localImagePathList.add(dstFile.getAbsolutePath());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // An image with neither URL nor local URI shows a long toast for each
                            // such image, while the report carries on without it.
                            ToastHelper.showLongToast(getContext(), AppContextUtils.getString(R.string.message_transmit_image_path_none));
                        }

                    }
                }
            }
            paramBean.setReportContent(contentStringBuilder.toString());
            paramBean.setReportImages(localImagePathList);

            String crmCreateReportPermission = UserInfoUtils.getInstance().getCrmCreateReportPermission();
            SkipBean skipBean = null;
            // The same permission string that enabled the report button is parsed into the launch
            // target. If parsing yields null, nothing launches and no message is shown.
            if (crmCreateReportPermission != null && !TextUtils.isEmpty(crmCreateReportPermission)){
                skipBean = SkipModelParser.getInstance().parseSkipBean(crmCreateReportPermission);
            }
            if (skipBean != null){
                // The params are attached to the SkipBean and also handed directly to launchCrm
                // together with the plugin parameters.
                skipBean.setCrmParamBean(paramBean);
                SkipPluginLauncher.launchCrm(skipBean.getPluginParam(), paramBean);
            }
        }
    }

    /**
     * 转发信息
     */
    private void transmitMessage(){
        QDAnalysisManager.getInstance().onEvent("event_clientMessage_moreselecttransmitClick");
        List<Message> messageList = getCheckedMessages();
        // An empty selection only shows a toast. Otherwise the content of every checked message is
        // passed on in selection order.
        if(CollectionUtils.isEmpty(messageList)){
            ToastHelper.showShortToast(getActivity(), getString(R.string.message_tip_select_transmit_content));
        }else{
            ArrayList<MessageContent> contentList = new ArrayList<>();
            for(Message message : messageList){
                contentList.add(message.getContent());
            }
            PageNavigator.openSelectChatPerson(proprietorActivity, contentList, REQUEST_CODE_SEND_MESSAGE, 1);
        }
    }


    /**
     * 获取会员信息
     */
    private void getProprietorInfo(String taldabexUserId, final boolean isEnterPage){
        // An empty or null id sends no request, so neither the cache nor the profile page is
        // touched.
        if(!TextUtils.isEmpty(taldabexUserId)) {
            // The request body holds the single taldabexUserId entry and is wrapped by
            // RequestBodyBuilder into the "body" form parameter.
            Map<String, Object> requestBodyMap = new HashMap<>(5);
            requestBodyMap.put("taldabexUserId", taldabexUserId);

            EasyHttp.post(ApiUrls.memberInfoUrl)
                    .params("body", RequestBodyBuilder.build(requestBodyMap))
                    .execute(new SimpleCallBack() {
                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                        }

                        @Override
                        public void onError(ApiException e) {
                            // Error text is toasted only for portrait-tap lookups and only when
                            // the exception carries a non-empty message. Lookups made on entering
                            // the page fail silently.
                            if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                                if(!isEnterPage) {
                                    ToastHelper.showCustomToast(getContext(), e.getMessage());
                                }
                            }
                        }

                        @Override
                        public void onSuccess(Object response) {
                            // The callback's response object is used directly as a MemberInfoBean.
                            MemberInfoBean result = (MemberInfoBean) response;
                            handleMemberInfo(result);
                        }

                        private void handleMemberInfo(MemberInfoBean data) {
                            memberInfoBean = data;
                            if(memberInfoBean != null) {
                                if(!isEnterPage) {
                                    // Opens the proprietor page with the member id, an empty
                                    // second argument and the member's mobile number. This happens
                                    // only for portrait-tap lookups that returned a non-null bean.
                                    PageNavigator.openProprietorInfoWithPerson(getActivity(), memberInfoBean.getMemberId(), "", memberInfoBean.getPersonMobile());
                                }
                            }
                        }
                    });
        }
    }
}
