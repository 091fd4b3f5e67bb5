/*
 * Shows a row of contact portraits: the head image when a URL is present, otherwise the last
 * character of the user name as the portrait text.
 */
package com.taldabex.guanjia.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.wiget.RoundTextImageView;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.sdk.database.bean.ContactsInfo;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

/**
 * 联系人头像Adapter
 *
 */
public class SelectPortraitAdapter extends BaseAdapter<ContactsInfo> {
    private Context context;

    public SelectPortraitAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PortraitHolder holder;
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.item_select_contact_portrait, null);
            holder = new PortraitHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PortraitHolder) convertView.getTag();
        }

        ContactsInfo item = getItem(position);
        // A null item leaves the recycled view as it was.
        if (null != item) {
            // The image and letter are cleared before the new letter is set, so a recycled view
            // does not keep the previous contact's picture. A contact with no name shows an empty
            // portrait.
            if (TextUtils.isEmpty(item.getUserHeadUrl())) {
                holder.portraitView.setImageDrawable(null);
                holder.portraitView.setImageText("");
                String name = item.getUserName();
                if (!TextUtils.isEmpty(name)) {
                    holder.portraitView.setImageText(name.charAt(name.length() - 1) + "");
                }
            } else {
                // The letter is cleared before the image loads, so a recycled view that showed a
                // previous contact's letter does not keep it.
                holder.portraitView.setImageText("");
                ImageManager.displayImage(context, item.getUserHeadUrl(), holder.portraitView);
            }
        }

        return convertView;
    }

    class PortraitHolder {
        RoundTextImageView portraitView;

        public PortraitHolder(View view) {
            portraitView = (RoundTextImageView) view.findViewById(R.id.iv_contact_portrait);
        }
    }
}
