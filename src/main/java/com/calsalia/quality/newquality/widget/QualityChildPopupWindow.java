/*
 * A bottom popup that lists a standard's child items. setData stores a default executor id and
 * name and fills the adapter. Tapping a row colours it, copies that executor onto the chosen bean
 * and hands the bean to the listener. show toggles the popup. While it is open the host Activity
 * window is dimmed to half opacity, and dismiss restores full opacity, so the Context must be an
 * Activity.
 */
package com.calsalia.quality.newquality.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calsalia.quality.R;
import com.calsalia.quality.newquality.adapter.PopupListAdapter;
import com.calsalia.quality.newquality.bean.QualitySelectStandardBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;

import java.util.List;

/**
 * component标准的下拉列表
 */
public class QualityChildPopupWindow extends PopupWindow {
    private final Context context;
    private final PopupListAdapter adapter;

    private final LinearLayout titleLayout;
    private final TextView titleText;
    /**
     * While this is null, row taps do nothing: no highlight, no executor copy, no callback.
     */
    private OnChildSelectListener listener;

    /**
     * Set by setData and written onto whichever bean is tapped, so they are null until setData
     * runs.
     */
    private String exeUserId;
    private String exeUserName;

    public void setListener(OnChildSelectListener listener) {
        this.listener = listener;
    }

    /**
     * 子列表选择回调
     */
    public interface OnChildSelectListener {
        void onItemSelected(QualitySelectStandardBean.DataBean.QualityItemTreeVoListBean.ChildListBean selectBean);
    }

    public QualityChildPopupWindow(final Context context) {
        super();
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.qm_popupwindow_list, null);
        adapter = new PopupListAdapter(context);
        titleLayout = (LinearLayout) view.findViewById(R.id.ll_title);
        titleText = (TextView) view.findViewById(R.id.tv_title);
        final ListView listView = (ListView) view.findViewById(R.id.lv_data);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                QualitySelectStandardBean.DataBean.QualityItemTreeVoListBean.ChildListBean selectBean = adapter.getItem(position);
                // Without a listener the tap is ignored entirely, so the row is not highlighted
                // either.
                if (selectBean != null && listener != null) {
                    //选中变色
                    ((PopupListAdapter.PopupHolder) view.getTag()).nameView.setTextColor(context.getResources().getColor(R.color.qm_c12));
                    // Changes the adapter's own bean object, so the executor values stay on it
                    // after the callback returns.
                    selectBean.setDefaultExeUserId(exeUserId);
                    selectBean.setDefaultExeUserName(exeUserName);
                    listener.onItemSelected(selectBean);
                }
            }
        });
        setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable let a touch outside the popup or the back key close it.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();

        // A transparent background drawable makes outside touches dismiss the popup on older
        // Android versions.
        setBackgroundDrawable(new ColorDrawable(0));
        setAnimationStyle(R.style.qm_style_popup_window);
    }

    /**
     * 设置下拉数据
     *
     * @param listData
     */
    public QualityChildPopupWindow setData(String exeUserId, String exeUserName, List<QualitySelectStandardBean.DataBean.QualityItemTreeVoListBean.ChildListBean> listData) {
        this.exeUserId = exeUserId;
        this.exeUserName = exeUserName;
        // A null or empty list leaves the previous rows in the adapter, yet the executor fields
        // are still replaced.
        if (!CollectionUtils.isEmpty(listData) && adapter != null) {
            adapter.setList(listData);
        }
        return this;
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public QualityChildPopupWindow setTitle(String title) {
        // An empty title leaves the title bar as it was; it is never hidden here.
        if (!TextUtils.isEmpty(title)) {
            titleLayout.setVisibility(View.VISIBLE);
            titleText.setText(title);
        }
        return this;
    }

    @Override
    public void dismiss() {
        // Overridden so that every dismiss call, including the one from show, brings the window
        // back to full opacity.
        super.dismiss();
        setWindowAlpha(1.0f);
    }

    /**
     * 切换选择框的弹出隐藏
     */
    public void show(View parent) {
        // Calling show again while open closes the popup, so one button can both open and close
        // it.
        if (isShowing()) {
            dismiss();
        } else {
            setWindowAlpha(0.5f);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    private void setWindowAlpha(float alpha) {
        // Throws ClassCastException if the Context passed to the constructor is not an Activity.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = alpha; //0.0-1.0
        ((Activity) context).getWindow().setAttributes(lp);
    }
}
