/*
 * Callbacks for a channel being picked or the picker being cancelled.
 */
package com.taldabex.guanjia.global.business.share.channel.base;

public interface ShareChannelListener {
    void onChannelSelected(ShareChannel channel);
    void onCancel();
}
