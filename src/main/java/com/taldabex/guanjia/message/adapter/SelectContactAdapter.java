/*
 * Shows contacts with a checkbox for multi-select and keeps the chosen ones in a list matched by
 * user id. A row tap toggles its checkbox, updates that list and reports the new state to a
 * callback. When 499 contacts are already chosen, a tap on an unchecked row is refused and the
 * callback gets true instead. Contacts in the disabled list show a disabled checkbox, and their
 * rows are made unclickable. Callers can set, read and remove selections, and the setters redraw
 * the list.
 */
package com.taldabex.guanjia.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.framework.utils.ListUtils;
import com.taldabex.guanjia.message.callback.BoolResultCallback;
import com.taldabex.guanjia.wiget.RoundTextImageView;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.sdk.database.bean.ContactsInfo;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.ArrayList;

/**
 * 可多选的联系人列表适配器
 *
 */
public class SelectContactAdapter extends BaseAdapter<ContactsInfo> {
    private Context context;
    /**
     * Receives the checkbox state after a toggle, or true when the 499 limit refused a tap.
     */
    private BoolResultCallback checkedChangeListener;
    /**
     * Starts empty. getSelectedContacts returns this same list, and setSelectedContacts replaces
     * it with the caller's list, so the adapter and the caller share one list object.
     */
    private ArrayList<ContactsInfo> selectedContacts;
    /**
     * Null until set; while it is null or empty, every contact is selectable.
     */
    private ArrayList<ContactsInfo> disabledContacts;

    public SelectContactAdapter(Context context) {
        super(context);
        this.context = context;
        selectedContacts = new ArrayList<ContactsInfo>();
    }

    public void setCheckedChangeListener(BoolResultCallback checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }

    public void setDisabledContacts(ArrayList<ContactsInfo> disabledContacts) {
        this.disabledContacts = disabledContacts;
        notifyDataSetChanged();
    }

    public ArrayList<ContactsInfo> getSelectedContacts() {
        return selectedContacts;
    }

    public void setSelectedContacts(ArrayList<ContactsInfo> selectedContacts) {
        this.selectedContacts = selectedContacts;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactHolder holder;
        if (null == convertView) {
            convertView = View.inflate(context, R.layout.item_select_common_contact, null);
            holder = new ContactHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ContactHolder) convertView.getTag();
        }

        final ContactsInfo contact = getItem(position);
        if (null != contact) {
            String name = contact.getUserName();
            holder.nameText.setText(name);
            holder.phoneText.setText(contact.getUserMobile());
            // Without a head URL, the portrait shows the name's last character. The old image and
            // letter are cleared first, so a recycled row whose contact has no name shows nothing.
            if (TextUtils.isEmpty(contact.getUserHeadUrl())) {
                holder.portraitView.setImageDrawable(null);
                holder.portraitView.setImageText("");
                if (!TextUtils.isEmpty(name)) {
                    holder.portraitView.setImageText(name.charAt(name.length() - 1) + "");
                }
            } else {
                ImageManager.displayImage(context, contact.getUserHeadUrl(), holder.portraitView);
            }

            // The checked state comes from the selected list on each bind, not from the recycled
            // checkbox.
            if (isSelected(contact)) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }

            final ContactHolder clickHolder = holder;
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Example: with 499 selected, tapping an unchecked row leaves both the
                    // checkbox and the list unchanged and calls onResult(true). Tapping a checked
                    // row always unchecks it.
                    if (!clickHolder.checkBox.isChecked() && null != checkedChangeListener && selectedContacts.size() >= 499) {
                        checkedChangeListener.onResult(true);
                    } else {
                        clickHolder.checkBox.toggle();
                        boolean isCheck = clickHolder.checkBox.isChecked();
                        if (null != checkedChangeListener) {
                            updateSelection(isCheck, contact);
                            checkedChangeListener.onResult(isCheck);
                        }
                    }
                }
            });

            // This runs after setOnClickListener because setting a listener makes the row
            // clickable. Setting clickable to false afterwards is what keeps rows of disabled
            // contacts from responding.
            if (!isSelectable(contact)) {
                holder.checkBox.setBackgroundResource(R.drawable.icon_selected_disable);
                holder.itemLayout.setClickable(false);
            } else {
                holder.checkBox.setBackgroundResource(R.drawable.selector_select_status);
                holder.itemLayout.setClickable(true);
            }
        }

        return convertView;
    }

    /**
     * Matches by user id, so a different ContactsInfo object with the same id counts as selected.
     * A contact with an empty id is never selected.
     */
    private boolean isSelected(ContactsInfo contacts) {
        if (null == selectedContacts || null == contacts) {
            return false;
        }
        if (TextUtils.isEmpty(contacts.getUserId())) {
            return false;
        }
        for (ContactsInfo send : selectedContacts) {
            if (contacts.getUserId().equals(send.getUserId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null contact, or one with an empty id, is selectable. Otherwise, a user id found in the
     * disabled list makes the contact unselectable.
     */
    private boolean isSelectable(ContactsInfo contacts) {
        if (ListUtils.isNotEmpty(disabledContacts)) {
            if (null == contacts) {
                return true;
            }
            if (TextUtils.isEmpty(contacts.getUserId())) {
                return true;
            }
            for (ContactsInfo send : disabledContacts) {
                if (contacts.getUserId().equals(send.getUserId())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Adding does not check for duplicates. Removing drops only the first entry with the same user
     * id and then breaks, so the loop does not go on iterating the list it has just changed.
     */
    private void updateSelection(boolean flag, ContactsInfo contacts) {
        if (null == selectedContacts || null == contacts) {
            return;
        }
        if (TextUtils.isEmpty(contacts.getUserId())) {
            return;
        }
        if (!flag) {
            for (ContactsInfo send : selectedContacts) {
                if (send != null) {
                    if (contacts.getUserId().equals(send.getUserId())) {
                        selectedContacts.remove(send);
                        break;
                    }
                }
            }
        } else {
            selectedContacts.add(contacts);
        }
    }

    /**
     * Removes by the list's own equals comparison rather than by user id, then redraws.
     */
    public void removeSelectedContact(ContactsInfo contacts) {
        selectedContacts.remove(contacts);
        notifyDataSetChanged();
    }

    public class ContactHolder {
        RelativeLayout itemLayout;
        CheckBox checkBox;
        RoundTextImageView portraitView;
        TextView nameText;
        TextView phoneText;

        public ContactHolder(View view) {
            itemLayout = (RelativeLayout) view.findViewById(R.id.rl_item_select_contact);
            checkBox = (CheckBox) view.findViewById(R.id.cb_select_contact);
            portraitView = (RoundTextImageView) view.findViewById(R.id.iv_contact_portrait);
            nameText = (TextView) view.findViewById(R.id.tv_contact_name);
            phoneText = (TextView) view.findViewById(R.id.tv_contact_phone);
        }
    }

}
