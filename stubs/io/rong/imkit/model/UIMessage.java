/*
 * Stand-in for RongCloud IMKit 2.x io.rong.imkit.model.UIMessage (vendor SDK, not served): a message
 * as the conversation list shows it, with its checked state in multi-select.
 */
package io.rong.imkit.model;

import io.rong.imlib.model.Message;

public class UIMessage {
    private Message message;
    private boolean checked;

    public UIMessage() {
    }

    public static UIMessage obtain(Message message) {
        UIMessage uiMessage = new UIMessage();
        uiMessage.setMessage(message);
        return uiMessage;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public int getMessageId() {
        return message == null ? 0 : message.getMessageId();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
