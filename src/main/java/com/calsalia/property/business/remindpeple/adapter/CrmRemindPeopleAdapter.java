/*
 * List adapter for remind candidates that renders one row per person or role entity. Inflated rows
 * are reused through a holder kept in the view tag. Each row's check box and the selected state of
 * both text views follow the entity's select flag. The department line appears only when the
 * adapter was built with the department flag on.
 */
package com.calsalia.property.business.remindpeple.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.remindpeple.bean.CrmRemindPeopleBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class CrmRemindPeopleAdapter extends BaseAdapter<CrmRemindPeopleBean.DataEntity.PersonsEntity> {

    /**
     * Set from the constructor; the fragment passes true on its by-person page and false on its
     * by-role page.
     */
    private boolean mShowDepart = true;

    public CrmRemindPeopleAdapter(Context context, List<CrmRemindPeopleBean.DataEntity.PersonsEntity> list, boolean showDepartFlag) {
        super(context, list);
        mShowDepart = showDepartFlag;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated and its views looked up only once; recycled rows take the holder back
        // from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_crm_remindpeple, null);
            holder = new ViewHolder();
            holder.bindViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CrmRemindPeopleBean.DataEntity.PersonsEntity entity = mList.get(position);
        // Selection is reapplied on every bind because a recycled row still shows the previous
        // entity's state.
        holder.mDepartView.setSelected(entity.isSelect());
        holder.mNameView.setSelected(entity.isSelect());
        holder.mCheckBox.setChecked(entity.isSelect());

        holder.mNameView.setText(entity.getName());
        if (mShowDepart) {
            holder.mDepartView.setVisibility(View.VISIBLE);
            holder.mDepartView.setText(entity.getDepartName());
        } else {
            holder.mDepartView.setVisibility(View.GONE);
            // Cleared as well as hidden, so a recycled row keeps no stale department name.
            holder.mDepartView.setText("");
        }
        return convertView;
    }

    class ViewHolder {
        CheckBox mCheckBox;
        TextView mDepartView;
        TextView mNameView;

        /**
         * Looks up the three row views once, when the row is first inflated.
         */
        public void bindViews(View view) {
            mNameView = (TextView) view.findViewById(R.id.tv_item_remindpeople_workerName);
            mCheckBox = (CheckBox) view.findViewById(R.id.cb_item_remindpeople_checkbox);
            mDepartView = (TextView) view.findViewById(R.id.tv_item_remindpeople_regionName);
        }
    }
}
