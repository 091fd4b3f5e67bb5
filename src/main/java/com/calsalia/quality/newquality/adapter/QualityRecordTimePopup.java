/*
 * Bottom popup that lists 96 half-hour time values, from 0.5 to 48, and allows a single selection.
 * Tapping a row marks it as selected and remembers its text. OK passes that text to the callback
 * and closes the popup, or shows a toast if nothing is chosen yet. While the popup is open the
 * host activity's window is dimmed to half alpha, and every dismissal restores full alpha.
 */
package com.calsalia.quality.newquality.adapter;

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
import android.widget.ListView;
import android.widget.PopupWindow;

import com.calsalia.quality.R;
import com.calsalia.quality.newquality.bean.QualityRecordTimeBean;
import com.calsalia.quality.newquality.widget.OnPopupCallbackListener;
import com.selvevio.plugin.common.library.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 时间段选择弹出框
 */
public class QualityRecordTimePopup extends PopupWindow implements View.OnClickListener {

    private final Context context;
    private final OnPopupCallbackListener callback;
    private final List<QualityRecordTimeBean> timeList;
    private final TimeAdapter timeAdapter;
    /**
     * An empty string means no row has been chosen yet, and ok() checks for that.
     */
    private String selectedTime = "";

    public QualityRecordTimePopup(Context context, OnPopupCallbackListener callback) {
        super(context);
        this.context = context;
        this.callback = callback;

        View contentView = LayoutInflater.from(context).
                inflate(R.layout.qm_layout_popup_quality_recordtime, null);
        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();

        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every kind of dismissal (cancel, OK or an outside touch), so the dimming
                // set in toggle is always undone.
                setBackgroundAlpha(1f);
            }

        });
        // 监听
        contentView.findViewById(R.id.cancel_popup).setOnClickListener(this);
        contentView.findViewById(R.id.ok_popup).setOnClickListener(this);

        // 列表数据
        ListView listView = (ListView) contentView.findViewById(R.id.list_popup);
        timeList = new ArrayList<>();
        for (int i = 1; i <= 96; i++) {
            // Each row is i half-hours: i=1 gives "0.5", i=3 gives "1.5", i=96 gives 48.0.
            double res = 0.5 * (i);
            // 整小时时去掉整数后面的.0
            String time = String.valueOf(res);
            if (i % 2 == 0) {
                // Even i is a whole hour, so integer division gives plain text: i=2 gives "1"
                // instead of "1.0", and i=96 gives "48".
                time = String.valueOf(i / 2);
            }
            QualityRecordTimeBean timeBean = new QualityRecordTimeBean();
            timeBean.setTime(time);
            timeList.add(timeBean);
        }

        timeAdapter = new TimeAdapter(context, timeList);
        listView.setAdapter(timeAdapter);
        // 选中listView
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });
    }

    private void selectItem(int position) {
        // Out-of-range positions are ignored, so the selection and selectedTime stay as they were.
        if (position < 0 || timeList == null || timeList.isEmpty() || timeList.size() <= position) {
            return;
        }
        // Every flag is cleared first so that exactly one row is marked after the tap.
        for (int i = 0; i < timeList.size(); i++) {
            timeList.get(i).setSelect(false);
        }
        selectedTime = timeList.get(position).getTime();
        timeList.get(position).setSelect(true);
        timeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel_popup) {
            dismiss();
        } else if (id == R.id.ok_popup) {
            ok();
        }
    }

    private void ok() {
        if (TextUtils.isEmpty(selectedTime)) {
            ToastUtil.show(context, "请先选择时间段");
        } else {
            callback.onQualityRecordTimeCallback(selectedTime);
            dismiss();
        }
    }

    /**
     * Opens the popup at the bottom of the anchor's window, dimming the background first, or
     * closes it if it is already showing.
     */
    public void toggle(View anchor) {
        if (isShowing()) {
            dismiss();
        } else {
            setBackgroundAlpha(0.5f);
            showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * 设置屏幕的背景透明度
     */
    private void setBackgroundAlpha(float bgAlpha) {
        // Requires the context passed to the constructor to be an Activity; any other context
        // makes this cast throw ClassCastException.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        ((Activity) context).getWindow().setAttributes(lp);
    }
}
