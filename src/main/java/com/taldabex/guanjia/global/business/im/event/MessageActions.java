/*
 * Static helpers for the chat screens: they sort IM ids by prefix, route avatar and message taps,
 * and build and run the long-press menu. Menu entries are matched by their localized text from
 * AppContextUtils, so buildMessageMenuItems and showMessageMenu must use the same string
 * resources. Nothing is kept between calls.
 */
package com.taldabex.guanjia.global.business.im.event;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.business.jobdetail.bean.MessageOrderBean;
import com.selvevio.sdk.utils.UserInfoUtils;
import com.taldabex.guanjia.R;
import com.taldabex.guanjia.framework.utils.AppContextUtils;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.global.business.im.bean.CustomOrderMessage;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.util.SkipPluginLauncher;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.LocationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

/**
 * What the chat screens do with users and messages. IM ids of owners (proprietors) carry the
 * TALDABEX_PREFIX, those of the assistants the ASSISTANT_PREFIX (the official one is
 * OFFICIAL_ASSISTANT_ID); colleagues' ids are plain user ids.
 */
public class MessageActions {

    public static final String TALDABEX_PREFIX = "taldabex_";
    public static final String ASSISTANT_PREFIX = "assistant_";
    public static final String OFFICIAL_ASSISTANT_ID = "assistant_official";

    public static boolean startsWithTaldabexPrefix(String id) {
        // Null gives false. For example, "taldabex_42" is true and "assistant_official" is false.
        return id != null && id.startsWith(TALDABEX_PREFIX);
    }

    public static boolean isAssistantTarget(String id) {
        // The official assistant id also matches this prefix.
        return id != null && id.startsWith(ASSISTANT_PREFIX);
    }

    public static boolean isOfficialAssistantId(String id) {
        // Calling equals on the constant makes a null id simply false.
        return OFFICIAL_ASSISTANT_ID.equals(id);
    }

    /**
     * Whether the id is someone else than the logged-in user.
     */
    public static boolean isOtherUser(String userId) {
        // Null gives false; otherwise the id is compared with the id of the user held by
        // UserInfoUtils.
        return userId != null && !userId.equals(UserInfoUtils.getInstance().getId());
    }

    /**
     * A tapped avatar opens the person: an owner's profile, or a colleague's card.
     */
    public static boolean handleAvatarClick(Context context, Conversation.ConversationType type, UserInfo userInfo) {
        // false means nothing was opened.
        if (userInfo == null || TextUtils.isEmpty(userInfo.getUserId())) {
            return false;
        }
        // The conversation type is not used; only the prefix decides. For example, "taldabex_42"
        // opens the proprietor page with the full id and an empty second argument.
        if (startsWithTaldabexPrefix(userInfo.getUserId())) {
            PageNavigator.openProprietorInfo(context, userInfo.getUserId(), "");
        } else {
            PageNavigator.openPersonnelInfo(context, userInfo.getUserId());
        }
        return true;
    }

    /**
     * A tapped message opens what it carries: a place, a linked page, or a work order.
     */
    public static boolean handleMessageClick(Context context, Message message) {
        // A null message counts as having no content and ends at false.
        MessageContent content = message == null ? null : message.getContent();
        if (content instanceof LocationMessage) {
            PageNavigator.openLocationSourceWithMessage(context, (LocationMessage) content);
            return true;
        } else if (content instanceof RichContentMessage && !TextUtils.isEmpty(((RichContentMessage) content).getUrl())) {
            PageNavigator.getInstance().openWeb(context, ((RichContentMessage) content).getUrl());
            return true;
        } else if (content instanceof CustomOrderMessage) {
            // Returns true even when parsing gives null, so the tap is always consumed for an
            // order card.
            MessageOrderBean order = JSON.parseObject(((CustomOrderMessage) content).getContent(), MessageOrderBean.class);
            if (order != null) {
                SkipPluginLauncher.launchBySkipId(context, order.getMsgSkipModel());
            }
            return true;
        }
        return false;
    }

    /**
     * The long-press menu of a message: copy (text only), delete, and for owner chats also
     * multi-select, forward and turn into a CRM report.
     */
    public static String[] buildMessageMenuItems(Message message, boolean proprietorChat) {
        List<String> items = new ArrayList<>();
        // Copy is offered for text messages only.
        if (message != null && message.getContent() instanceof TextMessage) {
            items.add(AppContextUtils.getString(R.string.copy));
        }
        items.add(AppContextUtils.getString(R.string.delete));
        if (proprietorChat) {
            items.add(AppContextUtils.getString(R.string.tv_multi_select));
            items.add(AppContextUtils.getString(R.string.transmit));
            items.add(AppContextUtils.getString(R.string.tv_trans_crm));
        }
        // The order follows the adds. A text message in an owner chat gives copy, delete,
        // multi-select, forward, CRM; any other message in a colleague chat gives only delete.
        return items.toArray(new String[0]);
    }

    /**
     * Shows the menu of a colleague chat and does copy and delete.
     */
    public static void showMessageMenu(final Activity activity, final String[] items, final Message message) {
        OptionsPopupDialog.newInstance(activity, items).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
            @Override
            public void onOptionsItemClicked(int which) {
                // which indexes the same array that was handed to the dialog.
                String item = items[which];
                // Only copy and delete act here; any other label is ignored by this listener.
                if (AppContextUtils.getString(R.string.copy).equals(item) && message.getContent() instanceof TextMessage) {
                    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(((TextMessage) message.getContent()).getContent());
                    ToastHelper.showResToast(activity, R.string.tip_has_copy);
                } else if (AppContextUtils.getString(R.string.delete).equals(item)) {
                    // Deletes by local message id; the null callback means the result is not
                    // observed.
                    RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()}, null);
                }
            }
        }).show();
    }
}
