/*
 * ListView adapter listing the people in a project, drawn from BaseAdapter's mList with the same
 * row layout and view ids as the contact rows. Each row shows avatar, name and phone. Tapping the
 * row logs an event and opens the person's info. The call button dials only after the number
 * passes PhoneUtils' check and the call permission is granted.
 */
package com.taldabex.guanjia.contact_new.adapter;

import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.view.AvatarImageView;
import com.taldabex.guanjia.contact_new.activity.MyProjectStaffActivity;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.util.PhoneUtils;
import com.taldabex.guanjia.util.StringUtils2;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.sdk.database.bean.ContactsInfo;
import com.selvevio.sdk.framework.adapter.BaseAdapter;
import com.selvevio.sdk.manager.QDAnalysisManager;
import com.selvevio.sdk.permission.PermissionsUtils;

/**
 * 项目人员adapter
 */
public class StaffAdapter extends BaseAdapter<ContactsInfo> {

    /**
     * Used for inflating, image loading, permission requests and navigation. The base class
     * receives the activity's base context.
     */
    private MyProjectStaffActivity activity;
    public StaffAdapter(MyProjectStaffActivity activity) {
        super(activity.getBaseContext());
        this.activity = activity;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        StaffViewHolder viewHolder = null;
        // Builds and tags the holder on first use and reads it back for recycled views. The holder
        // extends RecyclerView.ViewHolder only to keep itemView.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_contact_new_list, null);
            viewHolder = new StaffViewHolder(convertView);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (StaffViewHolder) convertView.getTag();
        }
        //头像
        if (!StringUtils2.isEmpty(mList.get(position).getUserName())) {
            // Shows the last character of the user name as avatar text. For example, a
            // four-character name yields its fourth character, set before the head image is
            // requested.
            viewHolder.avatar.setText(mList.get(position).getUserName().substring((mList.get(position).getUserName().length() - 1)));
        }
        ImageManager.displayImage(activity, mList.get(position).getUserHeadUrl(), viewHolder.avatar);
        //用户名
        viewHolder.nameText.setText(mList.get(position).getUserName());
        //用户电话
        viewHolder.phoneText.setText(mList.get(position).getUserMobile());

        //个人信息
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs the event and opens the person's info using the user id at the position
                // captured when the row was bound.
                QDAnalysisManager.getInstance().onEvent("event_ProjectsContact_Personinfo");
                PageNavigator.openPersonnelInfo(activity, mList.get(position).getUserId());
            }
        });

        //拨打电话
        viewHolder.callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requires a non-null entry with a non-empty mobile that PhoneUtils accepts. Then
                // the CALL_PHONE check runs, and only a grant logs the event and dials. A refusal
                // does nothing.
                if (mList.get(position) != null && !StringUtils2.isEmpty(mList.get(position).getUserMobile())) {
                    if(PhoneUtils.isPhoneNumber(mList.get(position).getUserMobile())) {
                        PermissionsUtils.getInstance().chekPermissions(activity, new PermissionsUtils.IPermissionsResult() {
                            @Override
                            public void passPermissons() {
                                QDAnalysisManager.getInstance().onEvent("event_ProjectsContact_callClick");
                                PhoneUtils.dialContact(activity, mList.get(position), 1);
                            }

                            @Override
                            public void forbitPermissons() {

                            }
                        }, PermissionsUtils.CALL_PHONE);
                    }
                }

            }
        });

        return convertView;
    }

    /**
     * 项目人员viewHolder
     */
    class StaffViewHolder extends RecyclerView.ViewHolder {
        //头像
        AvatarImageView avatar;

        //用户名
        TextView nameText;

        //用户电话
        TextView phoneText;

        //拨打电话按钮
        AppCompatImageButton callButton;

        /**
         * Looks up the four views once per inflated row.
         */
        StaffViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_item_contact_new_list);
            nameText = itemView.findViewById(R.id.tv_item_contact_new_list_name);
            phoneText = itemView.findViewById(R.id.tv_item_contact_new_list_phone);
            callButton = itemView.findViewById(R.id.acib_item_contact_new_list);
        }
    }
}
