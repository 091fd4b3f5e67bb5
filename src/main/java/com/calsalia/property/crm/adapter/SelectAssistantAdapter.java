/*
 * Renders a selectable list of workers for choosing assistants: common contacts come first under a
 * "最近指派" header, and the rest follow under first-letter headers. Each row decides its header by
 * comparing itself with the row above. The data must therefore already be ordered, with common
 * contacts at the top and the others sorted by letter. isEnabled and the check icon both depend on
 * whether the worker is already checked or is the logged-in CRM user.
 */
package com.calsalia.property.crm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.getworker.bean.CrmGetWorkerBean;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

public class SelectAssistantAdapter extends BaseAdapter<CrmGetWorkerBean.DataEntity.ListEntity> {
    private Context context;

    public SelectAssistantAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AssistantViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_crm_select_assitant, null);
            holder = new AssistantViewHolder();
            holder.bind(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AssistantViewHolder) convertView.getTag();
        }

        CrmGetWorkerBean.DataEntity.ListEntity item = getItem(position);
        if (item != null) {
            boolean enabled = isEnabled(position);
            // Only row 0 can show the common-contact header, so later common contacts show none.
            if (item.isCommonContact()) { // 是最近指派
                if (position == 0) {
                    holder.letterView.setVisibility(View.VISIBLE);
                    holder.letterView.setText("最近指派");
                    applyTallHeader(holder.letterView);
                } else {
                    holder.letterView.setVisibility(View.GONE);
                }
            } else { // 不是最近指派
                if (position == 0) { // 第一个 item
                    holder.letterView.setVisibility(View.VISIBLE);
                    // getLetter must be non-null here, since it is upper-cased directly.
                    holder.letterView.setText(item.getLetter().toUpperCase());
                    applyShortHeader(holder.letterView);
                }else {
                    CrmGetWorkerBean.DataEntity.ListEntity lastCrm = getItem(position - 1); // 上一个 item
                    // Headers compare only the first character after upper-casing, so "a" and
                    // "Alpha" share a section. Each letter must be non-empty, or charAt(0) throws.
                    char preLetter = lastCrm.getLetter().toUpperCase().charAt(0);
                    char curLetter = item.getLetter().toUpperCase().charAt(0);

                    // Example: if the previous row's letter is "b" and this row's is "C", then 'B'
                    // differs from 'C', so a "C" header is shown. The first lettered row after the
                    // common-contact block always gets a header.
                    if (lastCrm.isCommonContact() || preLetter != curLetter) { // 上一个是 最近指派，或者两个 item 的首字母不同
                        holder.letterView.setVisibility(View.VISIBLE);
                        holder.letterView.setText(item.getLetter().toUpperCase());
                        applyShortHeader(holder.letterView);
                    } else {
                        holder.letterView.setVisibility(View.GONE);
                    }
                }
            }

            holder.infoView.setText(item.getPersonName());
            // Selected and enabled shows the selected icon, while selected but disabled shows the
            // unclickable icon. When unselected, the current user gets the unclickable icon and
            // everyone else the unselected icon.
            if (item.isSelect()) {
                if (enabled) {
                    holder.checkIcon.setImageResource(R.drawable.crm_icon_selected);
                } else {
                    holder.checkIcon.setImageResource(R.drawable.crm_icon_unclickable);
                }
            } else {
                if (!isCurrentUser(item.getPersonId())) {
                    holder.checkIcon.setImageResource(R.drawable.crm_icon_unselected);
                } else {
                    holder.checkIcon.setImageResource(R.drawable.crm_icon_unclickable);
                }
            }
        }
        return convertView;
    }

    class AssistantViewHolder {
        private TextView letterView;
        private TextView infoView;
        private ImageView checkIcon;

        private void bind(View view) {
            letterView = (TextView) view.findViewById(R.id.tv_letter);
            infoView = (TextView) view.findViewById(R.id.tv_info);
            checkIcon = (ImageView) view.findViewById(R.id.iv_selected);
        }
    }

    /**
     * The header's params are cast to LinearLayout.LayoutParams, so the header must sit in a
     * LinearLayout. The two helpers differ only in height: 52dp for the common-contact header and
     * 32dp for letter headers.
     */
    private void applyTallHeader(TextView tallHeader) {
        ViewGroup.LayoutParams layoutParams = tallHeader.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = (int) context.getResources().getDimension(R.dimen.dimen_52dp);
        tallHeader.setLayoutParams((LinearLayout.LayoutParams) layoutParams);
    }

    private void applyShortHeader(TextView view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = (int) context.getResources().getDimension(R.dimen.dimen_32dp);
        view.setLayoutParams((LinearLayout.LayoutParams) layoutParams);
    }

    @Override
    public boolean isEnabled(int position) {
        // A worker cannot be picked if it is already checked or if it is the current user.
        return !(getItem(position).isHasChecked() || isCurrentUser(getItem(position).getPersonId()));
    }

    /**
     * Compares with the CRM user's LFUserId, or with an empty string when no CRM user bean is set;
     * userId must not be null.
     */
    private boolean isCurrentUser(String userId) {
        String userIdString = "";
        if (UserUtils.getInstance().getmUserBean().getCrmUserBean() != null) {
            userIdString = UserUtils.getInstance().getmUserBean().getCrmUserBean().getLFUserId();
        }
        return userId.equals(userIdString);
    }
}
