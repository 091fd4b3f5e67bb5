package com.taldabex.guanjia.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.message.bean.SystemMessageBean;
import com.taldabex.guanjia.util.SkipPluginLauncher;
import com.taldabex.guanjia.wiget.NumberShowTextView;
import com.selvevio.sdk.framework.adapter.BaseAdapter;
import com.selvevio.sdk.manager.QDAnalysisManager;

/**
 * Adapter for the message box list. Each box type picks its own icon, its red-dot rule and its
 * click target.
 */
public class SystemMessageAdapter extends BaseAdapter<SystemMessageBean> {

    private Context context;

    public SystemMessageAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_system_message, null, false);
            convertView.setTag(new SystemMessageViewHolder(convertView));
        }
        SystemMessageViewHolder systemMessageViewHolder = (SystemMessageViewHolder) convertView.getTag();
        final SystemMessageBean message = getItem(position);

        // If the item is null, the row keeps its previous content, including its previous click
        // listener.
        if (message != null) {
            systemMessageViewHolder.title.setText(message.getMessageBoxTitle());
            systemMessageViewHolder.content.setText(message.getMessageContent());
            // The unread count is set here for every type. Types 2 and 100 then override it below.
            systemMessageViewHolder.unReadCount.setShowUnReadNumber(message.getUnReadCount());
            if (!TextUtils.isEmpty(message.getMessageDate())) {
                systemMessageViewHolder.time.setVisibility(View.VISIBLE);
                systemMessageViewHolder.time.setText(message.getMessageDate());
            } else {
                systemMessageViewHolder.time.setVisibility(View.GONE);
            }
            switch (message.getMessageBoxType()) {

                // Type 2 shows a red dot instead of a number: any unread count above 0 turns the
                // dot on, and the numeric badge is forced to 0.
                case 2:
                    if (message.getUnReadCount() > 0) {
                        systemMessageViewHolder.redPoint.setVisibility(View.VISIBLE);
                    } else {
                        systemMessageViewHolder.redPoint.setVisibility(View.GONE);
                    }
                    systemMessageViewHolder.systemIcon.setImageResource(R.drawable.icon_msg_news);
                    systemMessageViewHolder.unReadCount.setShowUnReadNumber(0);
                    break;
                // Types 3 through 8 always hide the red dot and keep the numeric badge set above.
                // Only the icon differs between them.
                case 3://房产绑定
                    systemMessageViewHolder.redPoint.setVisibility(View.GONE);
                    systemMessageViewHolder.systemIcon.setImageResource(R.drawable.icon_msg_bind_house);
                    break;
                case 4:
                    systemMessageViewHolder.redPoint.setVisibility(View.GONE);
                    systemMessageViewHolder.systemIcon.setImageResource(R.drawable.icon_msg_bind_house);
                    break;
                case 5:
                    systemMessageViewHolder.redPoint.setVisibility(View.GONE);
                    systemMessageViewHolder.systemIcon.setImageResource(R.drawable.icon_msg_check);
                    break;
                case 6:
                    systemMessageViewHolder.redPoint.setVisibility(View.GONE);
                    systemMessageViewHolder.systemIcon.setImageResource(R.drawable.icon_msg_check_result);
                    break;
                case 7:
                    systemMessageViewHolder.redPoint.setVisibility(View.GONE);
                    systemMessageViewHolder.systemIcon.setImageResource(R.drawable.icon_msg_contract_expiration);
                    break;
                case 8:
                    systemMessageViewHolder.redPoint.setVisibility(View.GONE);
                    systemMessageViewHolder.systemIcon.setImageResource(R.drawable.icon_msg_bill_expiration);
                    break;
                // For type 100, a count of zero or more is shown as a number. A negative count
                // shows only the red dot and clears the number.
                case 100:
                    if (message.getUnReadCount() >= 0) {
                        systemMessageViewHolder.unReadCount.setShowUnReadNumber(message.getUnReadCount());
                        systemMessageViewHolder.redPoint.setVisibility(View.GONE);
                    } else {
                        systemMessageViewHolder.redPoint.setVisibility(View.VISIBLE);
                        systemMessageViewHolder.unReadCount.setShowUnReadNumber(0);
                    }

                    systemMessageViewHolder.systemIcon.setImageResource(R.drawable.icon_msg_proprietor_msg);
                    break;

                // Unlisted types, including 1, keep the icon from whatever item the recycled row
                // last showed.
                default:
                    systemMessageViewHolder.redPoint.setVisibility(View.GONE);
                    break;
            }

            // The listener is replaced on every bind, so it always acts on this row's message.
            systemMessageViewHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Types 1 and 100 open fixed pages. Every other type, including 2 to 4,
                    // launches the item's own skip model. Types 1 to 3 also record an analytics
                    // event first.
                    switch (message.getMessageBoxType()) {
                        case 1:
                            //工单消息点击事件埋点
                            QDAnalysisManager.getInstance().onEvent("event_Message_workorderMessageClick");
                            PageNavigator.openMainOnTab(mContext);
                            break;
                        case 2:
                            //通知提醒点击事件埋点
                            QDAnalysisManager.getInstance().onEvent("event_Message_noticeMessageClick");
                            SkipPluginLauncher.launchServiceEntity(context, message.getMessageBoxSkipModel());
                            break;
                        case 3:
                            //房产绑定点击事件埋点
                            QDAnalysisManager.getInstance().onEvent("event_Message_RoombindingClick");
                            SkipPluginLauncher.launchServiceEntity(context, message.getMessageBoxSkipModel());
                            break;
                        case 4:
                            SkipPluginLauncher.launchServiceEntity(context, message.getMessageBoxSkipModel());
                            break;
                        case 100:
                            PageNavigator.getInstance().openProprietorMessage(mContext);
                            break;
                        default:
                            SkipPluginLauncher.launchServiceEntity(context, message.getMessageBoxSkipModel());
                            break;
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Holds the row's child views, looked up once per inflated row.
     */
    class SystemMessageViewHolder {
        RelativeLayout root;
        ImageView systemIcon;
        TextView title;
        TextView content;
        TextView time;
        NumberShowTextView unReadCount;
        View divider;
        ImageView redPoint;

        public SystemMessageViewHolder(View view) {
            root = (RelativeLayout) view.findViewById(R.id.root);
            systemIcon = (ImageView) view.findViewById(R.id.iv_system_icon);
            title = (TextView) view.findViewById(R.id.tv_system_message_name);
            content = (TextView) view.findViewById(R.id.tv_system_message_content);
            time = (TextView) view.findViewById(R.id.tv_System_message_time);
            unReadCount = (NumberShowTextView) view.findViewById(R.id.tv_un_read_message_count);
            divider = view.findViewById(R.id.line_divider);
            redPoint = (ImageView) view.findViewById(R.id.iv_red_point);
        }
    }
}
