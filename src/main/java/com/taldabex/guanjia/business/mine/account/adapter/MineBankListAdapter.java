/*
 * Lists the banks to choose from by showing each MineBankInfoBean's bank name in the platform's
 * one-line list row.
 */
package com.taldabex.guanjia.business.mine.account.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvevio.sdk.framework.adapter.BaseAdapter;
import com.taldabex.guanjia.business.mine.account.bean.MineBankInfoBean;

import java.util.List;

/**
 * The banks to pick from when an account is bound, by name.
 */
public class MineBankListAdapter extends BaseAdapter<MineBankInfoBean> {

    public MineBankListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is passed in, so reused rows keep their
        // layout and only their text changes.
        if (convertView == null) {
            convertView = mInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(mList.get(position).getBankName());
        return convertView;
    }
}
