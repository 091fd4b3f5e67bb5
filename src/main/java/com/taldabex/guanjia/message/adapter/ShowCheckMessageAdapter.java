/*
 * Extends the Rong IM message list adapter so the selection check button appears only on text and
 * image messages.
 */
package com.taldabex.guanjia.message.adapter;

import android.content.Context;

import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

public class ShowCheckMessageAdapter extends MessageListAdapter {

    public ShowCheckMessageAdapter(Context context) {
        super(context);
    }

    @Override
    protected boolean allowShowCheckButton(Message message) {
        // Any other content type returns false and gets no check button.
        return message.getContent() instanceof TextMessage || message.getContent() instanceof ImageMessage;
    }
}
