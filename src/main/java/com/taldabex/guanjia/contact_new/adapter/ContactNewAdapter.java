/*
 * Feeds a RecyclerView of contacts whose first three rows are fixed headers. Positions 0 and 1 are
 * tiles that open the project and group screens, position 2 is a text header, and every later
 * position is a contact row with avatar, name, phone and a call button. The row count is the size
 * of the contacts list, and a row at position n reads contacts.get(n), so the entries at indices 0
 * to 2 are never shown. getItemViewType picks the layout by position, onCreateViewHolder inflates
 * the matching holder, and onBindViewHolder fills it and wires clicks. Those clicks record
 * analytics events, open screens, or dial after the call permission check.
 */
package com.taldabex.guanjia.contact_new.adapter;

import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qd.stat.QdStatistics;
import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.view.AvatarImageView;
import com.taldabex.guanjia.contact_new.activity.AllGroupActivity;
import com.taldabex.guanjia.contact_new.activity.AllProjectActivity;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.util.PhoneUtils;
import com.taldabex.guanjia.util.StringUtils2;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.sdk.database.bean.ContactsInfo;
import com.selvevio.sdk.manager.QDAnalysisManager;
import com.selvevio.sdk.permission.PermissionsUtils;

import java.util.List;

/**
 * 通讯录（新版）联系人列表适配器
 */
public class ContactNewAdapter extends RecyclerView.Adapter {

    /**
     * Indexed directly by adapter position. It may be null, in which case getItemCount reports
     * zero rows.
     */
    private List<ContactsInfo> contacts;
    /**
     * Used as the context for image loading, permission requests and starting other screens.
     */
    private FragmentActivity activity;

    //点击事件
    private OnItemClickListener itemClickListener;
    //长按事件
    private OnItemLongClickListener itemLongClickListener;
    //按钮事件
    private OnBtnClickListener btnClickListener;

    /**
     * Keeps the caller's list reference rather than a copy, then rebinds every row. Passing null
     * empties the list.
     */
    public void setData(List<ContactsInfo> contacts){
        this.contacts = contacts;

        notifyDataSetChanged();
    }

    public ContactNewAdapter(List<ContactsInfo> contacts, FragmentActivity activity){
        this.activity = activity;
        this.contacts = contacts;
    }

    /**
     * 设置点击监听事件
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    /**
     * 设置按钮点击事件
     */
    public void setBtnClickListener(OnBtnClickListener btnClickListener){this.btnClickListener = btnClickListener;}

    /**
     * 设置长按监听事件
     */
    public void setOnItemLongClickListener(OnItemLongClickListener itemLongClickListener){this.itemLongClickListener = itemLongClickListener;}

    /**
     * Maps position to type, for example 0 → TOP, 1 → TOP, 2 → TEXT and 5 → NORMAL. The result is
     * an enum ordinal, and onCreateViewHolder compares against the same ordinals, so the two
     * methods stay in step even if the constants are reordered.
     */
    @Override
    public int getItemViewType(int position) {//返回不同的条目类型
        if (position == 0 || position == 1 || position == 2){
            if (position == 2){
                return ITEM_TYPE.ITEM_TYPE_TEXT.ordinal();
            }else {
                return ITEM_TYPE.ITEM_TYPE_TOP.ordinal();
            }
        }else {
            return ITEM_TYPE.ITEM_TYPE_NORMAL.ordinal();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        RecyclerView.ViewHolder viewHolder;
        // Any type that is neither NORMAL nor TOP falls to the text header layout.
        if(type == ITEM_TYPE.ITEM_TYPE_NORMAL.ordinal()){
            //正常联系人布局
            View contactView =  LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_contact_new_list, viewGroup, false);
            viewHolder = new ContactViewHolder(contactView);
        }else if (type == ITEM_TYPE.ITEM_TYPE_TOP.ordinal()){
            //头部导航布局
            View contactTopView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_contact_top_new, viewGroup, false);
            viewHolder = new TopItemViewHolder(contactTopView);
        }else {
            //头部文字布局
            View contactTopView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_contact_top_text_new, viewGroup, false);
            viewHolder = new TopTextViewHolder(contactTopView);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Only contact rows and navigation tiles are bound. The text header keeps whatever its
        // layout provides.
        if(holder instanceof ContactViewHolder){
            //头像
            if(!StringUtils2.isEmpty(contacts.get(position).getUserName())){
                ((ContactViewHolder) holder).avatar.setText(contacts.get(position).getUserName().substring((contacts.get(position).getUserName().length() - 1)));
            }
            // The avatar's text was just set to the last character of the user name via
            // substring(length - 1), so a three-character name yields its third character. The
            // head image is then requested for the same view.
            ImageManager.displayImage(activity,contacts.get(position).getUserHeadUrl() , ((ContactViewHolder) holder).avatar);
            //用户名
            ((ContactViewHolder) holder).nameText.setText(contacts.get(position).getUserName());
            //用户电话
            ((ContactViewHolder) holder).phoneText.setText(contacts.get(position).getUserMobile());

            ((ContactViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });

            //拨打电话
            ((ContactViewHolder) holder).callButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dialing needs a non-null entry, a non-empty mobile that PhoneUtils accepts
                    // as a phone number, and then a granted CALL_PHONE permission. Only on grant
                    // is the event logged and the call placed. A refusal does nothing. The
                    // position used here is the one captured when the row was bound.
                    if(contacts.get(position) != null && !StringUtils2.isEmpty(contacts.get(position).getUserMobile())){
                        if(PhoneUtils.isPhoneNumber(contacts.get(position).getUserMobile())){
                            PermissionsUtils.getInstance().chekPermissions(activity, new PermissionsUtils.IPermissionsResult() {
                                @Override
                                public void passPermissons() {
                                    QdStatistics.INSTANCE.onEvent("event_Contact_commonCallClick", "Contact_commonCallClick", null, null);
                                    PhoneUtils.dialContact(activity, contacts.get(position), 0);
                                }

                                @Override
                                public void forbitPermissons() {

                                }
                            }, PermissionsUtils.CALL_PHONE);
                        }

                    }
                }
            });

            //个人信息
            ((ContactViewHolder) holder).container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opening personal info requires a non-empty user id. Otherwise the tap is
                    // ignored and no event is logged.
                    if(contacts.get(position) != null && !StringUtils2.isEmpty(contacts.get(position).getUserId())){
                        QdStatistics.INSTANCE.onEvent("event_Contact_commonMemberClick", "Contact_commonMemberClick", null, null);
                        PageNavigator.openPersonnelInfo(activity ,contacts.get(position).getUserId() );
                    }
                }
            });
        }else if(holder instanceof TopItemViewHolder){
            // Position 0 becomes the projects tile and position 1 the groups tile.
            if(position == 0){
                ((TopItemViewHolder) holder).icon.setImageResource(R.drawable.my_team_head);
                ((TopItemViewHolder) holder).titleText.setText("我的项目");
            }
            if(position == 1){
                ((TopItemViewHolder) holder).icon.setImageResource(R.drawable.my_groups);
                ((TopItemViewHolder) holder).titleText.setText("我的群组");
            }

            ((TopItemViewHolder) holder).container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the position at click time instead of the bound one. If the row is no
                    // longer in the adapter, the result is RecyclerView.NO_POSITION (-1) and
                    // neither branch fires.
                    if (holder.getAdapterPosition() == 0) {
                        QDAnalysisManager.getInstance().onEvent("event_Contact_myProjectsClick");
                        activity.startActivity(new Intent(activity, AllProjectActivity.class));
                    } else if (holder.getAdapterPosition() == 1) {
                        QDAnalysisManager.getInstance().onEvent("event_Contact_myGroupsClick");
                        activity.startActivity(new Intent(activity, AllGroupActivity.class));
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Null-safe, so an adapter built with a null list shows nothing instead of failing.
        return contacts == null ? 0 : contacts.size();
    }

    /**
     * The ordinals of these constants are the integer view types used by the adapter.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_NORMAL,
        ITEM_TYPE_TOP,
        ITEM_TYPE_TEXT
    }

    /**
     * 联系人列表项条目
     */
    class ContactViewHolder extends RecyclerView.ViewHolder{

        //头像
        AvatarImageView avatar;

        //用户名
        TextView nameText;

        //用户电话
        TextView phoneText;

        //拨打电话按钮
        AppCompatImageButton callButton;

        //子条目
        RelativeLayout container;

        /**
         * Views are looked up once when the holder is created, so binding a recycled row does no
         * further searching.
         */
        ContactViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_item_contact_new_list);
            nameText = itemView.findViewById(R.id.tv_item_contact_new_list_name);
            phoneText = itemView.findViewById(R.id.tv_item_contact_new_list_phone);
            callButton = itemView.findViewById(R.id.acib_item_contact_new_list);
            container = itemView.findViewById(R.id.rl_item_contact_new_list);
        }
    }

    /**
     * 列表头itemView（项目、群组）
     */
    class TopItemViewHolder extends RecyclerView.ViewHolder{

        //项目 、群组中间图标
        ImageView icon;

        //项目  群组文字
        TextView titleText;

        //条目布局
        ConstraintLayout container;

        TopItemViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.cl_item_contact_top_new);
            icon = itemView.findViewById(R.id.img_activity_contact_top_new_items);
            titleText = itemView.findViewById(R.id.tv_activity_contact_new_items);
        }
    }

    /**
     * 列表头itemView（常用联系人）
     */
    class TopTextViewHolder extends RecyclerView.ViewHolder{

        //文字
        TextView topContactsText;
        TopTextViewHolder(View itemView) {
            super(itemView);
            topContactsText = itemView.findViewById(R.id.tv_activity_contact_new_topContacts);
        }
    }

    public interface OnItemClickListener{
    }

    public interface OnItemLongClickListener{
    }

    public interface OnBtnClickListener{
    }

}
