/*
 * Shows search results in one list: conversation rows come first, then organization contact rows,
 * and each group starts with a header label. getCount stores both group sizes in fields. getItem
 * and getView use those fields to map a list position to a group and an index, so they depend on
 * getCount having run after the last data change. Each row shows a name and an icon. Private
 * conversations can also show a task type label. A click handler on each row reports the item to
 * SearchItemListener.
 */
package com.taldabex.guanjia.business.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.message.home.bean.RongIMUserInfo;
import com.taldabex.guanjia.business.message.home.bean.RongImConversationBeanV24;
import com.taldabex.guanjia.business.service.orgcontacts.bean.OrgPersonBean;
import com.taldabex.guanjia.global.func.cache.GJCacheManager;
import com.selvevio.image.manager.ImageManager;
import com.taldabex.image.widget.CircleImageView;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchAdapter extends BaseAdapter {

    private Context context;
    /**
     * Either list may be null; getCount then counts it as empty.
     */
    private ArrayList<RongImConversationBeanV24> conversonList;
    private ArrayList<OrgPersonBean> orgPersonList;
    /**
     * May be null; row taps are then ignored.
     */
    private SearchItemListener searchItemListener;

    /**
     * Callbacks for row taps; the index passed is relative to the list the item came from, not the
     * adapter position.
     */
    public interface SearchItemListener{
        void onConversationClick(RongImConversationBeanV24 conversation, int index);
        void onPersonClick(OrgPersonBean orgPerson, int index);
    }

    public SearchAdapter(Context context, ArrayList<RongImConversationBeanV24> consversonList,
                         ArrayList<OrgPersonBean> orgPersonList, SearchItemListener listener) {
        super();
        this.context = context;
        this.searchItemListener = listener;
        this.conversonList = consversonList;
        this.orgPersonList = orgPersonList;
    }

    /**
     * Keeps the given list references rather than copies, and notifies the attached list so it
     * re-reads counts and rows.
     */
    public void setData(ArrayList<RongImConversationBeanV24> consversonList, ArrayList<OrgPersonBean> orgPersonList){
        this.conversonList = consversonList;
        this.orgPersonList = orgPersonList;
        notifyDataSetChanged();
    }

    /**
     * Group sizes recorded by getCount for getItem and getView; both stay at 0 until getCount
     * first runs.
     */
    int conversonCount;
    int orgPersonCount;
    @Override
    public int getCount() {
        conversonCount = 0;
        if(conversonList != null){
            conversonCount = conversonList.size();
        }
        orgPersonCount = 0;
        if(orgPersonList != null){
            orgPersonCount = orgPersonList.size();
        }
        // Example: 3 conversations and 2 contacts give 5 rows, with positions 0 to 2 for
        // conversations and 3 to 4 for contacts.
        return conversonCount + orgPersonCount;
    }

    @Override
    public Object getItem(int position) {
        if(position < conversonCount){
            return conversonList.get(position);
        }else if(position < conversonCount + orgPersonCount){
            // Contacts are offset by the conversation count; with 3 conversations, position 3 maps
            // to orgPersonList index 0.
            return orgPersonList.get(position - conversonCount);
        }
        // Positions past both groups yield null.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id follows the row slot, not the item, across setData.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The first row never reuses a recycled view; it is always newly inflated.
        if (position == 0) {
            convertView = null;
        }
        HolderResult holder = null;
        if (convertView == null) {
            holder = new HolderResult();
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_search_result_adatper, parent, false);
            holder.searchDesc = (TextView) convertView.findViewById(R.id.search_desc);
            holder.searchItemLayout = (RelativeLayout) convertView.findViewById(R.id.search_item_layout);
            holder.iconImageView = (CircleImageView) convertView.findViewById(R.id.search_adapter_result_icon);
            holder.nameTextView = (TextView) convertView.findViewById(R.id.search_adapter_result_name);
            holder.stateTextView = (TextView) convertView.findViewById(R.id.search_adapter_result_state);
            // The holder is stored as the tag so recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (HolderResult) convertView.getTag();
        }
        if(position < conversonCount){
            // Only the first conversation row shows the chat header; other rows hide it explicitly
            // because a recycled view may still have it visible.
            if (position == 0) {
                holder.searchDesc.setVisibility(View.VISIBLE);
                holder.searchDesc.setText("聊天");
            }else{
                holder.searchDesc.setVisibility(View.GONE);
            }
            final RongImConversationBeanV24 con = (RongImConversationBeanV24) getItem(position);
            holder.nameTextView.setText(con.getConversationTitle());
            ImageManager.displayImage(context, con.getIconUrl(), holder.iconImageView);
            String taskTypeName = "";
            // Task type labels are looked up only for private conversations; other types keep the
            // empty string and the label is hidden.
            if (con.getConversationType().equals(Conversation.ConversationType.PRIVATE)) {
                taskTypeName = getTaskTypeName(con.getTargetId());
            }
            if (TextUtils.isEmpty(taskTypeName)) {
                holder.stateTextView.setVisibility(View.GONE);
            } else {
                holder.stateTextView.setVisibility(View.VISIBLE);
                holder.stateTextView.setText(taskTypeName);
            }
            // A new listener replaces the one left on a recycled row, so the tap reports this
            // row's item and position.
            holder.searchItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (searchItemListener != null) {
                        searchItemListener.onConversationClick(con, position);
                    }
                }
            });
        }else{
            // The first contact row sits at position conversonCount and carries the contacts
            // header; with no conversations that is position 0.
            if (position == conversonCount) {
                holder.searchDesc.setVisibility(View.VISIBLE);
                holder.searchDesc.setText("联系人");
            }else {
                holder.searchDesc.setVisibility(View.GONE);
            }

            final OrgPersonBean orgPersonBean = (OrgPersonBean) getItem(position);
            holder.nameTextView.setText(orgPersonBean.getName());
            ImageManager.displayImage(context, orgPersonBean.getHeadImage(), holder.iconImageView);
            // Contact rows always hide the state label, which a recycled conversation row may have
            // left visible.
            holder.stateTextView.setVisibility(View.GONE);
            holder.searchItemLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if(searchItemListener != null){
                        // Reports the contact's index within orgPersonList; with 3 conversations,
                        // position 4 reports 1.
                        searchItemListener.onPersonClick(orgPersonBean, position - conversonCount);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Caches a row's child views so rebinding avoids repeated lookups.
     */
    private class HolderResult {
        public RelativeLayout searchItemLayout;
        public TextView searchDesc;
        public CircleImageView iconImageView;
        public TextView nameTextView;
        public TextView stateTextView;
    }

    /**
     * Scans the cached task relation list for the first entry whose account id equals uid and
     * returns its task type name. Null entries are skipped. Returns an empty string when the list
     * is null or nothing matches.
     */
    private String getTaskTypeName(String uid) {
        String taskTypeName = "";
        List<RongIMUserInfo> taskRelationList = GJCacheManager.getTaskRelationList();
        if (taskRelationList != null) {
            for (RongIMUserInfo relation : taskRelationList) {
                if (relation != null && relation.getAccountId().equals(uid)) {
                    taskTypeName = relation.getTaskTypeName();
                    break;
                }
            }
        }
        return taskTypeName;
    }
}
