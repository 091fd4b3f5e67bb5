/*
 * A PopupWindow that keeps an AdapterView item click listener, replaced on each setItemClk call.
 */
package com.taldabex.guanjia.framework.widget;

import android.widget.AdapterView;
import android.widget.PopupWindow;

public class ItemPopupWindow extends PopupWindow {

    private AdapterView.OnItemClickListener itemClickListener;

    public void setItemClk(AdapterView.OnItemClickListener listener){
        this.itemClickListener = listener;
    }
}
