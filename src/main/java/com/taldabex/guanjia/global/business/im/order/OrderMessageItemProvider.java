/*
 * RongIM item provider for CustomOrderMessage. Each bind, summary and click parses the message
 * JSON again through order(), with nothing cached. The order is drawn as plain text lines in a
 * bare TextView, and a tap launches the order's skip target. A message with no content, or one
 * that parses to null, shows empty text and does nothing on tap.
 */
package com.taldabex.guanjia.global.business.im.order;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.business.jobdetail.bean.MessageOrderBean;
import com.taldabex.guanjia.global.business.im.bean.CustomOrderMessage;
import com.taldabex.guanjia.util.SkipPluginLauncher;

import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * Shows a work-order card in a chat (title, number, content, address); a tap opens the order
 * through its skip model.
 */
public class OrderMessageItemProvider extends IContainerItemProvider.MessageProvider<CustomOrderMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        // A bare TextView, which lets bindView cast the view directly.
        return new TextView(context);
    }

    @Override
    public void bindView(View view, int position, CustomOrderMessage content, UIMessage message) {
        MessageOrderBean order = order(content);
        StringBuilder text = new StringBuilder();
        if (order != null) {
            // Title, name and content are always appended, each on its own line; only the address
            // is optional.
            text.append(order.getOrderTitle()).append('\n').append(order.getOrderName()).append('\n')
                    .append(order.getOrderContent());
            if (order.getOrderAddress() != null) {
                text.append('\n').append(order.getOrderAddress());
            }
        }
        ((TextView) view).setText(text);
    }

    @Override
    public Spannable getContentSummary(CustomOrderMessage data) {
        MessageOrderBean order = order(data);
        // The conversation list shows the title, or an empty string when there is no order or no
        // title.
        return new SpannableString(order == null || order.getOrderTitle() == null ? "" : order.getOrderTitle());
    }

    @Override
    public void onItemClick(View view, int position, CustomOrderMessage content, UIMessage message) {
        MessageOrderBean order = order(content);
        if (order != null) {
            SkipPluginLauncher.launchBySkipId(view.getContext(), order.getMsgSkipModel());
        }
    }

    private static MessageOrderBean order(CustomOrderMessage message) {
        // Null-safe parse, shared by the three callers above.
        return message == null || message.getContent() == null ? null : JSON.parseObject(message.getContent(), MessageOrderBean.class);
    }
}
