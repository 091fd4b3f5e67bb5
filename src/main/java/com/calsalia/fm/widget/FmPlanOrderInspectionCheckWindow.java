/*
 * A popup shown at the bottom of the screen that lets the user tick inspection options for one
 * inspection item. When OK is pressed, it passes the ticked ones to an OnSelectionListener
 * together with the caller's TextView and mode. In yes/no mode it offers two fixed options, and a
 * tap clears the other, so at most one stays ticked. Otherwise the options come from a
 * semicolon-separated original string, and those also named in the option-check string start
 * ticked. show dims the host activity to half opacity, and the dismiss listener restores full
 * opacity.
 */
package com.calsalia.fm.widget;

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
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.adapter.InspectionOptionAdapter;
import com.calsalia.fm.bean.fmbean.FmInspectionOptionCheckBean;
import com.calsalia.fm.bean.fmbean.FmJobDetailBean;
import com.selvevio.plugin.common.library.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 巡检 选择项
 */
public class FmPlanOrderInspectionCheckWindow extends PopupWindow implements View.OnClickListener {
    private Context context;
    private Button cancelBtn, okBtn;
    private TextView titleView;
    private ListView optionList;
    private ArrayList<FmInspectionOptionCheckBean> options = new ArrayList<>();
    private InspectionOptionAdapter optionAdapter;

    private TextView targetView;
    private boolean yesNoMode;

    private OnSelectionListener listener;

    public interface OnSelectionListener {
        public void onSelected(TextView targetView, boolean yesNoMode, ArrayList<FmInspectionOptionCheckBean> options);
    }

    /**
     * context must be an Activity, because setWindowAlpha casts it. targetView is not modified
     * here; it is only handed back in onSelected.
     */
    public FmPlanOrderInspectionCheckWindow(final Context context, TextView targetView, final boolean yesNoMode, FmJobDetailBean.DetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean targetData, OnSelectionListener listener) {
        super(context);
        this.context = context;
        this.targetView = targetView;
        this.yesNoMode = yesNoMode;
        this.listener = listener;

        View view = LayoutInflater.from(context).inflate(R.layout.common_popup_window_list_item_select, null);
        cancelBtn = (Button) view.findViewById(R.id.btn_cancel);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        okBtn = (Button) view.findViewById(R.id.btn_ok);

        optionList = (ListView) view.findViewById(R.id.lv_item);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();

        // ColorDrawable(0x000000) has zero alpha, so the popup background is transparent; a
        // non-null background is what lets outside touches dismiss the popup on older Android
        // versions.
        ColorDrawable cd = new ColorDrawable(0x000000);
        setBackgroundDrawable(cd);
        setAnimationStyle(R.style.main_menu_animstyle);
        setOnDismissListener(new OnDismissListener() {

            // 在dismiss中恢复透明度
            @Override
            public void onDismiss() {
                // Restoring opacity here covers every way of closing the popup: cancel, OK, an
                // outside touch or show toggling it off.
                setWindowAlpha(1.0f);
            }
        });
        cancelBtn.setOnClickListener(this);
        okBtn.setOnClickListener(this);

        // With null targetData, options stay empty and no adapter or click listener is set, so OK
        // reports an empty list.
        if (null != targetData) {
            if (yesNoMode) {
                FmInspectionOptionCheckBean yesBean = new FmInspectionOptionCheckBean();
                yesBean.setOptionName("是");
                yesBean.setSelected(false);
                options.add(yesBean);

                FmInspectionOptionCheckBean noBean = new FmInspectionOptionCheckBean();
                noBean.setOptionName("否");
                noBean.setSelected(false);
                options.add(noBean);
            } else {
                String originalStr = targetData.getOptionCheckOriginal();
                // An empty original string shows a toast and returns before the adapter is set,
                // leaving the list blank.
                if (TextUtils.isEmpty(originalStr)) {
                    ToastUtil.show(context, "请联系管理员配置检查项");
                    return;
                }

                String selectStr = targetData.getOptionCheck();
                // For example, original "A;B;C" with option-check "B" yields A unticked, B ticked
                // and C unticked. Matching uses exact string equality, so "B " would not tick B.
                String[] leftArray = originalStr.split(";");

                for (int j = 0; j < leftArray.length; j++) {
                    FmInspectionOptionCheckBean bean = new FmInspectionOptionCheckBean();
                    bean.setOptionName(leftArray[j]);

                    if (!TextUtils.isEmpty(selectStr)) {
                        // The selected string is split again for each option; a match stops the
                        // inner search early.
                        String[] selectedArray = selectStr.split(";");
                        for (String selected : selectedArray) {
                            if (leftArray[j].equals(selected)) {
                                bean.setSelected(true);
                                break;
                            }
                        }
                    } else {
                        bean.setSelected(false);
                    }
                    options.add(bean);
                }
            }

            optionAdapter = new InspectionOptionAdapter(context, options);
            optionList.setAdapter(optionAdapter);

            optionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // The tapped row is toggled. In yes/no mode, every other row is cleared as
                    // well. For example, with yes ticked, tapping no ticks no and clears yes, and
                    // tapping the ticked row again leaves none ticked. In list mode, each tap
                    // toggles only the tapped row.
                    for (int i = 0; i < options.size(); i++) {
                        FmInspectionOptionCheckBean bean = options.get(i);
                        if (i == position) {
                            bean.setSelected(!bean.isSelected());
                        }
                        //是否模式, 即是与否. 那么有一个选中了, 其它的就要要失败
                        if (yesNoMode) {
                            if (i != position) {
                                bean.setSelected(false);
                            }
                        }
                    }
                    optionAdapter.notifyDataSetChanged();
                }
            });

        }


    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            dismiss();
        } else if (id == R.id.btn_ok) {
            // Ticked options are collected in display order.
            ArrayList<FmInspectionOptionCheckBean> selectedOptions = new ArrayList<FmInspectionOptionCheckBean>();
            for (int i = 0; i < options.size(); i++) {
                FmInspectionOptionCheckBean bean = options.get(i);
                if (bean.isSelected()) {
                    selectedOptions.add(bean);
                }
            }
            // Dismissing first restores the window opacity before the listener runs.
            dismiss();
            if (listener != null) {
                listener.onSelected(targetView, yesNoMode, selectedOptions);
            }
        }
    }

    public void show(View parent) {
        // Calling show while the popup is open closes it instead, so show acts as a toggle.
        if (isShowing()) {
            dismiss();
        } else {
            setWindowAlpha(0.5f);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    // 设置窗口透明度
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = ((Activity) context).getWindow()
                .getAttributes();
        params.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(params);
    }
}
