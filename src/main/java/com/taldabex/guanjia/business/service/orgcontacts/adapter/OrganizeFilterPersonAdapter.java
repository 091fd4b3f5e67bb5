/*
 * Binds a list of organization members to list rows, each showing the member's round head image
 * and name. Outside Normal mode, each row also shows a selection circle whose image comes from the
 * shared OrgCacheManager selection state. A tap on a row goes to the OrgItemListener with the
 * member and its position.
 */
package com.taldabex.guanjia.business.service.orgcontacts.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.service.orgcontacts.activity.OrgDepartmentActivity;
import com.taldabex.guanjia.business.service.orgcontacts.bean.OrgPersonBean;
import com.taldabex.guanjia.business.service.orgcontacts.cache.OrgCacheManager;
import com.selvevio.image.manager.ImageManager;

import java.util.List;

public class OrganizeFilterPersonAdapter extends BaseAdapter {
    private Context mContext;
    private List<OrgPersonBean> personList;
    private LayoutInflater mInflater;
    /**
     * The constructor overwrites this default, and mode must not be null because getView calls
     * equals on it; any value other than Normal turns on the selection circle.
     */
    private OrgDepartmentActivity.Mode mode = OrgDepartmentActivity.Mode.Normal;
    private OrgItemListener orgItemListener;

    public OrganizeFilterPersonAdapter(Context mContext, List<OrgPersonBean> personList, OrgDepartmentActivity.Mode mode, OrgItemListener orgItemListener) {
        this.mContext = mContext;
        this.personList = personList;
        this.mInflater = LayoutInflater.from(mContext);
        this.mode = mode;
        this.orgItemListener = orgItemListener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows and getItem's null branch
        // is not reached through it.
        return personList != null ? personList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return personList != null ? personList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PersonViewHolder personViewHolder;
        Log.e("person position", "" + position);
        // A recycled row is reused only when its tag holds this adapter's holder; otherwise a
        // fresh row is inflated and its child views are looked up once and stored in the tag.
        if (convertView != null && convertView.getTag() instanceof PersonViewHolder) {
            personViewHolder = (PersonViewHolder) convertView.getTag();
        } else {
            convertView = mInflater.inflate(R.layout.organize_adapter_item_person, null);
            personViewHolder = new PersonViewHolder();
            personViewHolder.personCheckbox = (ImageView) convertView.findViewById(R.id.person_checkbox);
            personViewHolder.personDesc = (TextView) convertView.findViewById(R.id.person_desc);
            personViewHolder.personLayout = (RelativeLayout) convertView.findViewById(R.id.person_layout);
            personViewHolder.personIcon = (ImageView) convertView.findViewById(R.id.person_icon);
            personViewHolder.personName = (TextView) convertView.findViewById(R.id.person_name);
            personViewHolder.bottomline = convertView.findViewById(R.id.bottom_line);
            convertView.setTag(personViewHolder);
        }
        final OrgPersonBean personBean = (OrgPersonBean) getItem(position);
        // In Normal mode the circle's visibility is not set here, so it keeps what the layout
        // declares. A member covered by a selected department but not ticked alone shows the
        // disabled-on circle, one ticked alone shows on, and anything else shows off.
        if (!mode.equals(OrgDepartmentActivity.Mode.Normal)) {
            personViewHolder.personCheckbox.setVisibility(View.VISIBLE);
            if (OrgCacheManager.getIntance().isPersonSelectedByDepart(personBean)) {
                personViewHolder.personCheckbox.setImageResource(R.drawable.common_btn_radio_circle_on_disabled);
            } else if (OrgCacheManager.getIntance().isPersonSelected(personBean)) {
                personViewHolder.personCheckbox.setImageResource(R.drawable.common_btn_radio_circle_on);
            } else {
                personViewHolder.personCheckbox.setImageResource(R.drawable.common_btn_radio_circle_off);
            }
        }
        // The description shows only on the first row; both branches set it because rows are
        // recycled and a row reused at position 0 must show it again.
        if (position == 0) {
            personViewHolder.personDesc.setVisibility(View.VISIBLE);
        } else {
            personViewHolder.personDesc.setVisibility(View.GONE);
        }
        ImageManager.displayCircleImage(mContext, personBean.getHeadImage(), personViewHolder.personIcon);
        personViewHolder.personName.setText(personBean.getName());
        // The divider is hidden under the last row; with 5 members only position 4 loses it.
        if (position == getCount()-1) {
            personViewHolder.bottomline.setVisibility(View.GONE);
        } else {
            personViewHolder.bottomline.setVisibility(View.VISIBLE);
        }
        // A new click listener is set on every bind so the captured bean and position match the
        // row's current data after recycling; with a null listener taps do nothing.
        personViewHolder.personLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orgItemListener != null) {
                    orgItemListener.onPersonClick(personBean, position);
                }
            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is inflated.
     */
    private class PersonViewHolder {
        public ImageView personCheckbox;
        public TextView personDesc;
        public ImageView personIcon;
        public TextView personName;
        public RelativeLayout personLayout;
        public View bottomline;
    }

    /**
     * Called on a row tap; position is the index in the list given to this adapter.
     */
    public interface OrgItemListener {
        public void onPersonClick(OrgPersonBean person, int position);
    }
}
