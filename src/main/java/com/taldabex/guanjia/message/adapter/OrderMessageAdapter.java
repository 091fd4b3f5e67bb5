/*
 * Drives a RecyclerView of work order messages in which every row is an element of the messages
 * list, including the filter bar and the empty, error, network error and no-more-data
 * placeholders. Each element's own view type decides its layout. onCreateViewHolder turns that
 * type into a holder, and onBindViewHolder dispatches on the holder class to a bind method; only
 * filter and message rows carry data. Clicks go back through the three callbacks given to the
 * constructor: one for a message row, one for a filter tab and one for retry on the error views.
 */
package com.taldabex.guanjia.message.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.message.bean.FilterOrderMsgBean;
import com.taldabex.guanjia.message.bean.OrderMessageListBean;
import com.taldabex.guanjia.message.callback.ItemCallback;
import com.taldabex.guanjia.util.view.ErrorViewFactory;
import com.selvevio.sdk.manager.QDAnalysisManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 报事工单列表适配器
 *
 */
public class OrderMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the tapped message and its position as captured at bind time.
     */
    private ItemCallback<OrderMessageListBean.TaskMessageInfo> itemClickListener;
    /**
     * Receives the chosen tab type (0, 3 or 4) and the position of the filter row.
     */
    private ItemCallback<Integer> filterListener;
    /**
     * Passed to both error placeholders, so the general error and the network error share one
     * retry action.
     */
    private View.OnClickListener retryListener;
    private Context context;
    /**
     * Kept by reference, so the caller changes this list and then notifies the adapter;
     * getItemCount treats null as zero rows.
     */
    private List<OrderMessageListBean.TaskMessageInfo> messages;//列表内容

    public OrderMessageAdapter(Context context, List<OrderMessageListBean.TaskMessageInfo> messages,
        ItemCallback<OrderMessageListBean.TaskMessageInfo> itemClickListener, ItemCallback<Integer> filterListener, View.OnClickListener retryListener) {
        this.context = context;
        this.messages = messages;
        this.itemClickListener = itemClickListener;
        this.filterListener = filterListener;
        this.retryListener = retryListener;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // View types: 3 is no more data, 4 the filter bar, 0 empty, 1 error and 2 network error.
        // Any other value, for example 5, gets a message row.
        if (3 == viewType) {
            View view =
                LayoutInflater.from(context).inflate(R.layout.adapter_order_message_no_more_data, parent, false);
            holder = new NoMoreDataHolder(view);
        } else if (4 == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_order_message_filter, parent, false);
            holder = new FilterHolder(view);
        } else if (0 == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_order_message_empty, parent, false);
            // The placeholder is built and added once, when the holder is created, filling the
            // root layout in both directions; binding these rows therefore has nothing to do.
            ConstraintLayout layout = view.findViewById(R.id.root);
            View errorView =
                ErrorViewFactory.createEmptyView(context, R.drawable.ic_empty_placeholder_msg, "还没有消息哦~");
            layout.addView(errorView, new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));
            holder = new EmptyHolder(view);
        } else if (1 == viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_order_message_error, parent, false);
            ConstraintLayout layout = view.findViewById(R.id.root);
            View errorView = ErrorViewFactory.createErrorView(context, retryListener);
            layout.addView(errorView, new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));
            holder = new ErrorHolder(view);
        } else if (2 == viewType) {
            // Error and network error rows share one layout and differ only in the view the
            // factory adds to it.
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_order_message_error, parent, false);
            ConstraintLayout layout = view.findViewById(R.id.root);
            View errorView = ErrorViewFactory.createNetErrorView(context, retryListener);
            layout.addView(errorView, new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));
            holder = new NetErrorHolder(view);
        }else {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_order_message_list, parent, false);
            holder = new MessageHolder(view);
        }
        return holder;
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by holder class rather than by view type, so the mapping in
        // onCreateViewHolder decides which bind method a row gets.
        if (holder instanceof FilterHolder) {
            bindFilterHolder(holder, position);
        } else if (holder instanceof EmptyHolder) {
            bindEmptyHolder(holder, position);
        } else if (holder instanceof ErrorHolder) {
            bindErrorHolder(holder, position);
        } else if (holder instanceof NetErrorHolder) {
            bindNetErrorHolder(holder, position);
        } else if (holder instanceof NoMoreDataHolder) {
            bindNoMoreDataHolder(holder, position);
        } else if (holder instanceof MessageHolder) {
            bindMessageHolder(holder, position);
        }
    }

    private void bindNetErrorHolder(RecyclerView.ViewHolder holder, int position) {
    }

    private void bindErrorHolder(RecyclerView.ViewHolder holder, int position) {

    }

    private void bindNoMoreDataHolder(RecyclerView.ViewHolder holder, int position) {
    }

    private void bindFilterHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding is skipped when the list is null, too short for the position, or holds null
        // there. The three tabs are wired with types 0, 3 and 4, the same values bindFilter
        // checks, so a tab's click type and its selected state stay in step.
        if (null != messages && messages.size() > position && null != messages.get(position)) {
            FilterHolder filterHolder = (FilterHolder) holder;
            FilterOrderMsgBean filterOrderMsgBean = messages.get(position).getFilterOrderMsgBean();
            filterHolder.bindFilter(filterOrderMsgBean);
            filterHolder
                .bindTab(filterHolder.allTab, 0, filterOrderMsgBean, position,
                    filterListener);
            filterHolder
                .bindTab(filterHolder.timeoutTab, 3, filterOrderMsgBean, position,
                    filterListener);
            filterHolder
                .bindTab(filterHolder.grabOrderTab, 4, filterOrderMsgBean,
                    position, filterListener);
        }
    }

    private void bindEmptyHolder(RecyclerView.ViewHolder holder, int position) {
    }

    private void bindMessageHolder(RecyclerView.ViewHolder holder, final int position) {
        if (null != messages && messages.size() > position && null != messages.get(position)) {
            MessageHolder messageHolder = (MessageHolder) holder;
            final OrderMessageListBean.TaskMessageInfo message = messages.get(position);

            // The date header is set on every bind, visible only for messages flagged for it, so a
            // recycled row never keeps an old date.
            if (message.isShowDate()) {
                messageHolder.dateText.setVisibility(View.VISIBLE);
                messageHolder.dateText.setText(message.getMessageDate());
            } else {
                messageHolder.dateText.setVisibility(View.GONE);
            }
            // Message types 1 to 4 each have their own icon; any other type passes 0 as the
            // resource id.
            messageHolder.typeIcon.setImageResource(getMessageIcon(message.getMessageType()));
            // A type 4 message with status 1 shows the grabbed mark and never the red dot. Every
            // other message shows the red dot only while its read status is 0; for example, read
            // status 1 hides it.
            if (4 == message.getMessageType() && 1 == message.getMessageStatus()) {//被抢状态
                messageHolder.grabbedIcon.setVisibility(View.VISIBLE);
                messageHolder.redDot.setVisibility(View.GONE);
            } else {
                messageHolder.grabbedIcon.setVisibility(View.GONE);
                messageHolder.redDot
                    .setVisibility(0 != message.getReadStatus()
                        ? View.GONE : View.VISIBLE);
            }
            // Product codes become names through getProductTypeName; an unknown code shows empty
            // text.
            messageHolder.productTypeText.setText(getProductTypeName(message.getProductType()));
            messageHolder.contentText.setText(message.getMessageContent());
            messageHolder.businessCodeText.setText(message.getBusinessCode());
            messageHolder.orderContentText.setText(message.getOrderContent());

            // The listener captures this message and the bind-time position. The caller's callback
            // runs first, then the click is tracked for analytics, even when no item listener is
            // set.
            messageHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (null != itemClickListener) {
                        itemClickListener.onItem(message, position);
                    }
                    trackMessageClick(message);
                }
            });
        }
    }

    /**
     * Sends a click event to the analytics manager with up to two parameters: messagetype is the
     * message type minus one, and service is the product code turned into an index from 0 to 8.
     */
    private void trackMessageClick(OrderMessageListBean.TaskMessageInfo info) {
        if (info != null) {
            Map<String, String> map = new HashMap<>();
            // For example, message type 4 gives "3", and type 1 gives "0".
            String messageType = info.getMessageType() - 1 + "";
            if (!TextUtils.isEmpty(messageType)) {
                map.put("messagetype", messageType);
            }
            String productType = "";
            // Product codes 11, 21, 22, 23, 24, 33, 41, 42 and 51 map, in that order, to "0"
            // through "8". Codes 31, 32 and 61, which do have display names, add no service
            // parameter, and neither does any other code.
            switch (info.getProductType()) {
                case 11:
                    productType = "0";
                    break;
                case 21:
                    productType = "1";
                    break;
                case 22:
                    productType = "2";
                    break;
                case 23:
                    productType = "3";
                    break;
                case 24:
                    productType = "4";
                    break;
                case 33:
                    productType = "5";
                    break;
                case 41:
                    productType = "6";
                    break;
                case 42:
                    productType = "7";
                    break;
                case 51:
                    productType = "8";
                    break;
            }
            if (!TextUtils.isEmpty(productType)) {
                map.put("service", productType);
            }
            // The event goes out without parameters only when the map is empty.
            if (!map.isEmpty()) {
                QDAnalysisManager.getInstance().onEvent("event_workorderMessage_viewClick", map);
            } else {
                QDAnalysisManager.getInstance().onEvent("event_workorderMessage_viewClick");
            }
        }
    }


    @Override public int getItemCount() {
        return null == messages ? 0 : messages.size();
    }

    /**
     * The view type is read from the list element itself, so the list must hold an element at
     * every position the RecyclerView asks about, placeholders included.
     */
    @Override public int getItemViewType(int position) {
        return messages.get(position).getViewType();
    }

    /**
     * Maps a product code to its display name; any code not listed returns an empty string.
     */
    private String getProductTypeName(int type) {
        String name = "";
        switch (type) {
            case 11:
                name = "报事工单";
                break;
            case 21:
                name = "品质例行";
                break;
            case 22:
                name = "其他例行";
                break;
            case 23:
                name = "临时任务";
                break;
            case 24:
                name = "专项检查";
                break;
            case 31:
                name = "设备保养";
                break;
            case 32:
                name = "设备巡检";
                break;
            case 33:
                name = "设备维修";
                break;
            case 41:
                name = "电梯保养";
                break;
            case 42:
                name = "电梯维修";
                break;
            case 51:
                name = "巡更任务";
                break;
            case 61:
                name = "盘点任务";
                break;
        }
        return name;
    }

    /**
     * Returns the drawable for message types 1 to 4, and 0 for any other type.
     */
    private int getMessageIcon(int type) {
        int icon = 0;
        switch (type) {
            case 1:
                icon = R.drawable.icon_order_message_type1;
                break;
            case 2:
                icon = R.drawable.icon_order_message_type2;
                break;
            case 3:
                icon = R.drawable.icon_order_message_type3;
                break;
            case 4:
                icon = R.drawable.icon_order_message_type4;
                break;
        }
        return icon;
    }

    /**
     * Caches a message row's child views so that binding does no lookups.
     */
    static class MessageHolder extends RecyclerView.ViewHolder {
        TextView dateText;
        ImageView typeIcon;
        View redDot;
        TextView productTypeText;
        TextView contentText;
        TextView businessCodeText;
        TextView orderContentText;
        ImageView grabbedIcon;

        public MessageHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.tv_message_date);
            typeIcon = itemView.findViewById(R.id.iv_message_type);
            redDot = itemView.findViewById(R.id.view_red_dot);
            productTypeText = itemView.findViewById(R.id.tv_product_type);
            contentText = itemView.findViewById(R.id.tv_message_content);
            businessCodeText = itemView.findViewById(R.id.tv_business_code);
            orderContentText = itemView.findViewById(R.id.tv_order_content);
            grabbedIcon = itemView.findViewById(R.id.iv_order_grabbed);
        }
    }

    static class FilterHolder extends RecyclerView.ViewHolder {
        TextView allTab;
        TextView timeoutTab;
        TextView grabOrderTab;

        FilterHolder(View itemView) {
            super(itemView);
            allTab = itemView.findViewById(R.id.tv_all);
            timeoutTab = itemView.findViewById(R.id.tv_timeout);
            grabOrderTab = itemView.findViewById(R.id.tv_grab_order);
        }

        /**
         * For filter types 0, 3 and 4, exactly one tab is marked selected. Any other type leaves
         * each tab's selected state as it was.
         */
        private void bindFilter(FilterOrderMsgBean filterOrderMsgBean) {
            switch (filterOrderMsgBean.getFilterType()) {
                case 0:
                    allTab.setSelected(true);
                    timeoutTab.setSelected(false);
                    grabOrderTab.setSelected(false);
                    break;
                case 3:
                    allTab.setSelected(false);
                    timeoutTab.setSelected(true);
                    grabOrderTab.setSelected(false);
                    break;
                case 4:
                    allTab.setSelected(false);
                    timeoutTab.setSelected(false);
                    grabOrderTab.setSelected(true);
                    break;
            }
        }

        /**
         * The click reads the bean's filter type at click time and compares it with the tab.
         * Tapping the tab already in force does nothing; the listener is called only on a change,
         * with the tab type and the filter row's position.
         */
        private void bindTab(TextView view, final int tabType, final FilterOrderMsgBean filterOrderMsgBean, final int position,
            final ItemCallback<Integer> listener) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (tabType != filterOrderMsgBean.getFilterType() && null != listener) {
                        listener.onItem(tabType, position);
                    }
                }
            });
        }
    }

    /**
     * The empty message shown on screen comes from the view added in onCreateViewHolder.
     */
    static class EmptyHolder extends RecyclerView.ViewHolder {
        TextView emptyText;

        EmptyHolder(View itemView) {
            super(itemView);
            emptyText = itemView.findViewById(R.id.tv_empty);
        }
    }

    /**
     * ErrorHolder, NetErrorHolder and NoMoreDataHolder hold no views; their classes alone let
     * onBindViewHolder tell these rows apart.
     */
    static class ErrorHolder extends RecyclerView.ViewHolder {

        ErrorHolder(View itemView) {
            super(itemView);

        }
    }

    static class NetErrorHolder extends RecyclerView.ViewHolder {

        NetErrorHolder(View itemView) {
            super(itemView);

        }
    }

    static class NoMoreDataHolder extends RecyclerView.ViewHolder {

        NoMoreDataHolder(View itemView) {
            super(itemView);

        }
    }
}
