/*
 * Shows a drop-down list of fixed sample entries, each a number optionally followed by a label.
 * Tapping an entry passes the text before its first space to the listener and closes the popup.
 * Calling show while the popup is visible closes it instead.
 */
package com.selvevio.plugin.common.library.runalone;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.selvevio.plugin.common.library.R;

import java.util.ArrayList;
import java.util.List;

public class UserNamePopupWindow extends PopupWindow {
    List<String> list = new ArrayList<>();
    public UserNamePopupWindow(Context context, final OnUserNameSelectListener selectListener) {
        super(context);
        View contentView = LayoutInflater.from( context ).inflate( R.layout.pc_popup_username, null );
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable( true);
        setOutsideTouchable(true);
        update();
        // A fully transparent background, set together with setOutsideTouchable, so touches
        // outside the popup can dismiss it.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);

        ListView listView = (ListView) contentView.findViewById(R.id.lv_popup);
        list.add("13800000001");
        list.add("13800000002 张三");
        list.add("13800000003 示例角色");
        list.add("13800000004 示例员工");
        list.add("13800000005 示例班长");
        list.add("13800000006 李四");
        list.add("13800000007 赵六");
        list.add("13800000008 孙七");
        list.add("13800000009 周八");
        list.add("13800000010 吴九");

        final ArrayAdapter adapter = new ArrayAdapter( context, android.R.layout.simple_list_item_1, android.R.id.text1, list );
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For an entry such as a number, a space and a label, only the number is passed.
                // An entry with no space is passed whole.
                selectListener.onSelectUserName(list.get(position).split(" ")[0]);
                dismiss();
            }
        });
    }

    /**
     * Receives the text before the first space of the tapped entry.
     */
    public interface OnUserNameSelectListener {
        void onSelectUserName(String userName);
    }

    /**
     * Acts as a toggle: it opens the popup below the anchor with no offset, or dismisses it if it
     * is already showing.
     */
    public void show(View parent) {
        if (isShowing()) {
            dismiss();
        } else {
            showAsDropDown(parent, 0, 0);
        }
    }

}
