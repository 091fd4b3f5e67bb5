/*
 * Binds contact records into list rows that show an avatar, a name and a phone number, with a call
 * button and a tappable row. Tapping a row either opens that person's info page or, once a list of
 * message contents has been supplied through setMessages, forwards those messages to the contact
 * through a single-choice popup. Forwarding builds a one-entry private-conversation list from the
 * contact. On success it shows a toast, sets RESULT_OK on the hosting activity and finishes it, so
 * the adapter must be given the activity that should close. Calling first asks for the phone-call
 * permission.
 */
package com.taldabex.guanjia.contact_new.adapter;

import android.app.Activity;
import android.support.v7.widget.AppCompatImageButton;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.view.AvatarImageView;
import com.taldabex.guanjia.framework.utils.AppContextUtils;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.message.view.TransmitMessagePopup;
import com.taldabex.guanjia.util.PhoneUtils;
import com.taldabex.guanjia.util.StringUtils2;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.database.bean.ContactsInfo;
import com.selvevio.sdk.database.bean.MessageEntity;
import com.selvevio.sdk.framework.adapter.BaseAdapter;
import com.selvevio.sdk.permission.PermissionsUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows come from mList, which BaseAdapter holds, and every listener reads the entry at its
 * position when tapped rather than when bound.
 */
public class ContactListAdapter extends BaseAdapter<ContactsInfo> {
    /**
     * The same activity inflates rows, runs the permission check, opens pages and is finished
     * after a successful forward.
     */
    private Activity activity;
    /**
     * Refers to the most recently created forward popup and is replaced on each forward.
     */
    private TransmitMessagePopup transmitPopup;
    /**
     * Read at tap time, so a later setMessages call changes what taps do. When it is null or empty
     * a tap opens the info page, and otherwise the tap forwards these contents.
     */
    private ArrayList<MessageContent> messages;

    /**
     * Cached in each row's tag so that a recycled row reuses its child views instead of looking
     * them up again.
     */
    class ViewHolder {
        AvatarImageView   avatarView;
        TextView          nameView;
        TextView          phoneView;
        RelativeLayout    itemLayout;
        AppCompatImageButton callButton;
    }

    public ContactListAdapter(Activity context) {
        super(context);
        activity = context;
    }

    public void setMessages(ArrayList<MessageContent> messages) {
        this.messages = messages;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent and not attached, because the list attaches the returned row
            // itself.
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_contact_new_list, null, false);
            holder.avatarView = (AvatarImageView) convertView.findViewById(R.id.iv_item_contact_new_list);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_item_contact_new_list_name);
            holder.phoneView = (TextView) convertView.findViewById(R.id.tv_item_contact_new_list_phone);
            holder.callButton = (AppCompatImageButton) convertView.findViewById(R.id.acib_item_contact_new_list);
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.rl_item_contact_new_list);
            convertView.setTag(holder);
        } else {
           holder = (ViewHolder) convertView.getTag();
        }

        // the avatar shows the last character of the name
        if(!StringUtils2.isEmpty(mList.get(position).getUserName())){
            // For the name "Alex" the avatar text becomes "x". When the name is empty the text is
            // left untouched, so a recycled row keeps whatever it showed before.
            holder.avatarView.setText(mList.get(position).getUserName().substring(mList.get(position).getUserName().length() - 1));
        }
        ImageManager.displayImage(activity.getBaseContext(), mList.get(position).getUserHeadUrl(), holder.avatarView);
        holder.nameView.setText(mList.get(position).getUserName());
        holder.phoneView.setText(mList.get(position).getUserMobile());
        // New listeners are set on every bind so that a recycled row acts on its current position
        // and not on the one it was first built for.
        holder.callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A call is placed only when the entry exists and its mobile number is non-empty
                // and passes PhoneUtils.isPhoneNumber. Otherwise the tap does nothing.
                if(mList.get(position) != null && !StringUtils2.isEmpty(mList.get(position).getUserMobile()) && PhoneUtils.isPhoneNumber( mList.get(position).getUserMobile() ) ){
                    // The call happens only in passPermissons. A denied permission leads to an
                    // empty callback, with no message.
                    PermissionsUtils.getInstance().chekPermissions(activity, new PermissionsUtils.IPermissionsResult() {
                        @Override
                        public void passPermissons() {
                            PhoneUtils.callContact(activity, mList.get(position), -1);
                        }
                        @Override
                        public void forbitPermissons() {
                        }
                    }, PermissionsUtils.CALL_PHONE);
                }

            }
        });
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactsInfo info = mList.get(position);
                // Entries without a user id ignore taps entirely.
                if(info != null && !TextUtils.isEmpty(info.getUserId())) {
                    if (CollectionUtils.isEmpty(messages)) {
                        PageNavigator.openPersonnelInfo(activity, info.getUserId());
                    } else {
                        transmitContact(info);
                    }
                }
            }
        });
        return convertView;
    }

    private void transmitContact(ContactsInfo contactsInfo) {
        // Checks again for an empty message list or a missing contact, because the method may be
        // reached without the caller's check.
        if (CollectionUtils.isEmpty(messages) || contactsInfo == null) {
            return;
        }

        List<MessageEntity> conversationList = new ArrayList<>();
        MessageEntity messageEntity = new MessageEntity();
        messageEntity.setTargetId(contactsInfo.getUserId());
        messageEntity.setConversationTitle(contactsInfo.getUserName());
        messageEntity.setIconUrl(contactsInfo.getUserHeadUrl());
        // Always targets a one-to-one conversation with the tapped contact, never a group.
        messageEntity.setConversationType(Conversation.ConversationType.PRIVATE.getValue());
        conversationList.add(messageEntity);

        // The popup gets the contents to forward and the single target. The callback decides what
        // happens after the send.
        transmitPopup = new TransmitMessagePopup(mContext, TransmitMessagePopup.Type.SINGLE_CHOICE, messages, conversationList, new TransmitMessagePopup.SendCallback() {
            @Override
            public void onSuccess(Message message) {
                ToastHelper.showLongToast(mContext, AppContextUtils.getString(R.string.message_transmit_success));
                // The result is set before finish so that the calling screen can learn that
                // forwarding succeeded.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }

            @Override
            public void onError(Message message) {
                // On failure the activity stays open, so the user can tap another contact or try
                // again.
                ToastHelper.showLongToast(mContext, AppContextUtils.getString(R.string.message_transmit_failure));
            }
        });
        transmitPopup.show();
    }
}
