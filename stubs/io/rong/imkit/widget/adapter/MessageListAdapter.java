/*
 * Stand-in for RongCloud IMKit 2.x io.rong.imkit.widget.adapter.MessageListAdapter (vendor SDK, not
 * served): the list of a conversation's messages. Each row shows the sender (a tap on it is the
 * kit's avatar tap) and the message summary, a registered template's for its own type; in
 * multi-select mode the rows whose message allowShowCheckButton accepts get a check box.
 */
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.LocationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

public class MessageListAdapter extends BaseAdapter {
    private final Context context;
    private final List<UIMessage> items = new ArrayList<>();
    private boolean showCheckButton;

    public MessageListAdapter(Context context) {
        this.context = context;
    }

    protected boolean allowShowCheckButton(Message message) {
        return true;
    }

    public void setMessages(List<Message> messages) {
        items.clear();
        for (Message message : messages) {
            items.add(UIMessage.obtain(message));
        }
        notifyDataSetChanged();
    }

    public void add(Message message) {
        items.add(UIMessage.obtain(message));
        notifyDataSetChanged();
    }

    public void setShowCheckButton(boolean show) {
        showCheckButton = show;
        if (!show) {
            for (UIMessage item : items) {
                item.setChecked(false);
            }
        }
        notifyDataSetChanged();
    }

    public boolean isShowCheckButton() {
        return showCheckButton;
    }

    public List<Message> getCheckedMessages() {
        List<Message> checked = new ArrayList<>();
        for (UIMessage item : items) {
            if (item.isChecked()) {
                checked.add(item.getMessage());
            }
        }
        return checked;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public UIMessage getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getMessageId();
    }

    /**
     * convertView is ignored and a new row is built on every call in this stub, while the SDK's
     * adapter reuses the recycled view and binds it through the message's template.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final UIMessage item = items.get(position);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        if (showCheckButton && allowShowCheckButton(item.getMessage())) {
            CheckBox box = new CheckBox(context);
            box.setChecked(item.isChecked());
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    item.setChecked(isChecked);
                }
            });
            row.addView(box);
        }
        final Message message = item.getMessage();
        final UserInfo sender = message.getSenderUserId() == null ? null
                : RongUserInfoManager.getInstance().getUserInfo(message.getSenderUserId());
        TextView avatar = new TextView(context);
        avatar.setText(sender != null && sender.getName() != null ? sender.getName() : String.valueOf(message.getSenderUserId()));
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RongIM.ConversationClickListener listener = RongIM.conversationClickListener();
                if (listener != null) {
                    listener.onUserPortraitClick(v.getContext(), message.getConversationType(),
                            sender != null ? sender : new UserInfo(message.getSenderUserId(), null, null), message.getTargetId());
                }
            }
        });
        row.addView(avatar);
        TextView text = new TextView(context);
        text.setText(summary(message.getContent()));
        row.addView(text);
        return row;
    }

    static String summary(MessageContent content) {
        IContainerItemProvider.MessageProvider<MessageContent> template = RongIM.templateFor(content);
        if (template != null) {
            return String.valueOf(template.getContentSummary(content));
        } else if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        } else if (content instanceof ImageMessage) {
            return "[图片]";
        } else if (content instanceof VoiceMessage) {
            return "[语音]";
        } else if (content instanceof LocationMessage) {
            return "[位置]";
        } else if (content instanceof RichContentMessage) {
            return ((RichContentMessage) content).getTitle();
        } else if (content instanceof InformationNotificationMessage) {
            return ((InformationNotificationMessage) content).getMessage();
        }
        return "";
    }
}
