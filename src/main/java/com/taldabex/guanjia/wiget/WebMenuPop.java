/*
 * Shows a popup whose content is a vertical list of text rows, rebuilt by setMenuList. Each row
 * captures its index. A tap dismisses the popup, then reports that index and the bean from the
 * popup's own copy of the list. showMenu opens it below the given anchor.
 */
package com.taldabex.guanjia.wiget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taldabex.guanjia.global.business.webview.bean.WebMenuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu a web page asks for, shown below the title bar's menu button; a tap reports the item.
 */
public class WebMenuPop extends PopupWindow {

    public interface OnClickListener {
        void onClickItem(int index, WebMenuBean bean);
    }

    private final Activity activity;
    private final LinearLayout list;
    /**
     * The popup's own copy, so later changes to the caller's list do not change what taps report.
     */
    private final List<WebMenuBean> items = new ArrayList<>();
    private OnClickListener clickListener;

    public WebMenuPop(Activity activity) {
        // Wraps its content, so the popup is as wide as the longest row plus padding.
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.activity = activity;
        list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(0xFFFFFFFF);
        setContentView(list);
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setMenuList(List<WebMenuBean> menus) {
        // Old rows are cleared before the null check, so passing null empties the menu.
        items.clear();
        list.removeAllViews();
        if (menus == null) {
            return;
        }
        items.addAll(menus);
        for (int i = 0; i < items.size(); i++) {
            final int index = i;
            TextView item = new TextView(activity);
            item.setText(items.get(i).getName());
            // Padding values are raw pixels.
            item.setPadding(40, 24, 40, 24);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed first, so the menu is already closed when the listener runs.
                    dismiss();
                    if (clickListener != null) {
                        clickListener.onClickItem(index, items.get(index));
                    }
                }
            });
            list.addView(item);
        }
    }

    public void showMenu(View anchor) {
        showAsDropDown(anchor);
    }
}
