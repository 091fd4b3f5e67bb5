/*
 * Stand-in for RongCloud IMKit 2.x io.rong.imkit.fragment.ConversationFragment (vendor SDK, not
 * served): one conversation, given by its uri (rong://PACKAGE/conversation/TYPE?targetId=ID). It
 * lists the messages kept by the local IMLib stand-in (also when the uri comes after the view, as
 * for a fragment declared in a layout), sends typed text through RongIM, and offers the
 * multi-select state that subclasses drive: its bar shows their more actions, and the checked
 * messages.
 */
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.actions.IClickActions;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

public class ConversationFragment extends Fragment {
    private Uri uri;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private MessageListAdapter adapter;
    private LinearLayout input;
    private LinearLayout moreBar;

    public void setUri(Uri uri) {
        this.uri = uri;
        if (uri != null) {
            targetId = uri.getQueryParameter("targetId");
            String type = uri.getLastPathSegment();
            for (Conversation.ConversationType t : Conversation.ConversationType.values()) {
                if (t.getName().equalsIgnoreCase(type)) {
                    conversationType = t;
                }
            }
        }
        if (adapter != null) {
            loadMessages();
        }
    }

    public Uri getUri() {
        return uri;
    }

    public String getTargetId() {
        return targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public boolean showMoreClickItem() {
        return false;
    }

    public List<IClickActions> getMoreClickActions() {
        return new ArrayList<>();
    }

    public MessageListAdapter onResolveAdapter(Context context) {
        return new MessageListAdapter(context);
    }

    public MessageListAdapter getMessageAdapter() {
        return adapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(context);
        adapter = onResolveAdapter(context);
        list.setAdapter(adapter);
        // In this stub a long press goes only to the app's conversation click listener, and
        // nothing happens when that listener is absent or returns false; IMKit instead opens its
        // own message menu in that case.
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                RongIM.ConversationClickListener listener = RongIM.conversationClickListener();
                return listener != null && listener.onMessageLongClick(view.getContext(), view, adapter.getItem(position).getMessage());
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RongIM.ConversationClickListener listener = RongIM.conversationClickListener();
                UIMessage message = adapter.getItem(position);
                IContainerItemProvider.MessageProvider<MessageContent> template = RongIM.templateFor(message.getMessage().getContent());
                if ((listener == null || !listener.onMessageClick(view.getContext(), view, message.getMessage())) && template != null) {
                    template.onItemClick(view, position, message.getMessage().getContent(), message);
                }
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // The input bar here is a plain text field with a send button that sends text only, unlike
        // IMKit, whose conversation uses its extension bar with emoji and the plug-ins of the
        // registered modules.
        input = new LinearLayout(context);
        final EditText edit = new EditText(context);
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = edit.getText().toString();
                if (!TextUtils.isEmpty(text) && targetId != null) {
                    edit.setText("");
                    sendText(text);
                }
            }
        });
        input.addView(edit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        input.addView(send);
        root.addView(input);
        moreBar = new LinearLayout(context);
        moreBar.setVisibility(View.GONE);
        root.addView(moreBar);
        loadMessages();
        return root;
    }

    private void sendText(String text) {
        RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, TextMessage.obtain(text)), null, null,
                new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                        adapter.add(message);
                    }

                    @Override
                    public void onSuccess(Message message) {
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    private void loadMessages() {
        if (targetId == null) {
            return;
        }
        // This stub fetches the whole history in one call with no count limit and reverses it to
        // oldest first, while IMKit loads history in pages as the user scrolls up.
        RongIMClient.getInstance().getHistoryMessages(conversationType, targetId, -1, Integer.MAX_VALUE,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        List<Message> ordered = new ArrayList<>(messages);
                        Collections.reverse(ordered);
                        adapter.setMessages(ordered);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
    }

    /** Enters multi-select with the given message checked. */
    public void setMoreActionState(UIMessage message) {
        if (adapter == null) {
            return;
        }
        adapter.setShowCheckButton(true);
        moreBar.removeAllViews();
        for (final IClickActions action : getMoreClickActions()) {
            ImageView button = new ImageView(getContext());
            button.setImageDrawable(action.obtainDrawable(getContext()));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    action.onClick(ConversationFragment.this);
                }
            });
            moreBar.addView(button);
        }
        moreBar.setVisibility(View.VISIBLE);
        input.setVisibility(View.GONE);
        for (int i = 0; i < adapter.getCount(); i++) {
            if (message != null && message.getMessage() != null
                    && adapter.getItem(i).getMessageId() == message.getMessage().getMessageId()) {
                adapter.getItem(i).setChecked(true);
            }
        }
    }

    public void resetMoreActionState() {
        if (adapter != null) {
            adapter.setShowCheckButton(false);
            moreBar.setVisibility(View.GONE);
            input.setVisibility(View.VISIBLE);
        }
    }

    public List<Message> getCheckedMessages() {
        return adapter == null ? new ArrayList<Message>() : adapter.getCheckedMessages();
    }
}
