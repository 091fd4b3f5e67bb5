/*
 * Bottom popup that lists inspection options from an OrderLiftInspectionItemVo and hands back the
 * chosen ones. With multiSelect true it offers fixed 是/否 entries of which at most one can be
 * checked; otherwise it splits the configured option text on half- and full-width commas and lets
 * each entry toggle freely. Selection state lives in the beans of options, shared by the adapter,
 * the item click listener and onClick, which passes the checked beans to the listener on OK.
 * showAtAnchor dims the host activity, and the dismiss listener restores full opacity.
 */
package com.calsalia.property.framwork.widget;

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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.elevetor.adapter.SelectOptionAdapter;
import com.calsalia.property.elevetor.bean.EvInspectionOptionCheckBean;
import com.calsalia.property.elevetor.bean.OrderLiftInspectionItemVo;
import com.selvevio.plugin.common.library.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EvPlanOrderInspectionCheckWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Cast to Activity in setWindowAlpha, so it must be an Activity or showing and dismissing
     * throw ClassCastException.
     */
    private Context context;
    private TextView targetView;
    private boolean multiSelect;
    private OnOptionsConfirmListener listener;
    private Button cancelButton;
    private TextView titleView;
    private Button okButton;
    private ListView listView;
    private ArrayList<EvInspectionOptionCheckBean> options = new ArrayList<EvInspectionOptionCheckBean>();
    private SelectOptionAdapter adapter;

    /**
     * @param multiSelect  为true时只提供"是/否"两项且只能选中一项；否则按配置的检查项展示，可选中多项
     */
    public EvPlanOrderInspectionCheckWindow(Context context, TextView target, boolean multiSelect,OrderLiftInspectionItemVo vo, OnOptionsConfirmListener listener) {
        super(context);
        this.context = context;
        this.targetView = target;
        this.multiSelect = multiSelect;
        this.listener = listener;

        View contentView = LayoutInflater.from(context).inflate(R.layout.ev_common_popup_window_list_item_select, null);
        cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);
        titleView = (TextView) contentView.findViewById(R.id.tv_title);
        okButton = (Button) contentView.findViewById(R.id.btn_ok);
        listView = (ListView) contentView.findViewById(R.id.lv_item);

        this.setContentView(contentView);// 设置View
        this.setWidth(LinearLayout.LayoutParams.FILL_PARENT);// 设置弹出窗口的宽
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置弹出窗口的高
        this.setFocusable(true);// 设置弹出窗口可
        this.setOutsideTouchable(true);// 设置弹出窗口外部可点击
        this.update();// 刷新状态
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.setAnimationStyle(R.style.main_menu_animstyle);
        // Runs on every dismissal, whether from cancel, OK, an outside touch or a second
        // showAtAnchor, undoing the 0.5 dim.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);


        // With no vo, no options or adapter are set, so the list is blank and OK reports an empty
        // list.
        if (vo != null){
            if (multiSelect == true) {
                //判断检查项是否需要每项检查
                EvInspectionOptionCheckBean evInspectionOptionCheckBean=new EvInspectionOptionCheckBean();
                evInspectionOptionCheckBean.setOptionName("是");
                evInspectionOptionCheckBean.setSelected(false);
                options.add(evInspectionOptionCheckBean);

                EvInspectionOptionCheckBean evInspectionOptionCheckBean2=new EvInspectionOptionCheckBean();
                evInspectionOptionCheckBean2.setOptionName("否");
                evInspectionOptionCheckBean2.setSelected(false);
                options.add(evInspectionOptionCheckBean2);
            } else {
                // 按配置的检查项拆分，支持半角和全角逗号
                String original = vo.getOptionCheckOriginal();
                // Returning here leaves the window built but with no adapter or item listener.
                if (TextUtils.isEmpty(original)) {
                    ToastUtil.show(context, "请联系管理员配置检查项");
                    return;
                }

                String[] newStrs = null;
                List<String> newStrList = new ArrayList<>();

                // Example: "A,B，C" splits on "," into "A" and "B，C"; the second holds a full-width
                // comma and is split again, giving newStrList [A, B, C]. Text with no half-width
                // comma, such as "A，B", is split only on the full-width comma into newStrs,
                // leaving newStrList empty.
                if (original.contains(",")) {
                    newStrs = original.split(",");

                    List<String> strList = Arrays.asList(newStrs);
                    for (int i = 0; i < strList.size(); i++) {
                        if (strList.get(i).contains("，")) {
                            newStrList.addAll(Arrays.asList(newStrs[i].split("，")));
                        } else {
                            newStrList.add(strList.get(i));
                        }
                    }
                } else {
                    newStrs = original.split("，");
                }

                if (newStrs == null && newStrList.size() == 0) {
                    ToastUtil.show(context, "请联系管理员配置检查项");
                    return;
                }

                // An empty newStrList means newStrs is used; text of only commas such as ","
                // splits to an empty array and adds no options. Pieces are used untrimmed.
                if (newStrList.size() == 0 && newStrs != null) {
                    for (int i = 0; i < newStrs.length; i++) {
                        EvInspectionOptionCheckBean bean = new EvInspectionOptionCheckBean();
                        bean.setOptionName(newStrs[i]);
                        bean.setSelected(false);
                        options.add(bean);
                    }
                } else {
                    for (int i = 0; i < newStrList.size(); i++) {
                        EvInspectionOptionCheckBean bean = new EvInspectionOptionCheckBean();
                        bean.setOptionName(newStrList.get(i));
                        bean.setSelected(false);
                        options.add(bean);
                    }
                }
            }

            adapter = new SelectOptionAdapter(context, options);

            listView.setAdapter(adapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The clicked entry toggles, so tapping a checked one clears it; with
                    // multiSelect true every other entry is cleared too, keeping at most one
                    // checked, otherwise the others keep their state.
                    for (int i = 0; i < options.size(); i++) {
                        EvInspectionOptionCheckBean bean = options.get(i);
                        if (i == position) {
                            bean.setSelected(!bean.isSelected());
                        }
                        if (multiSelect==true&&i != position) {
                            bean.setSelected(false);
                        }
                    }
                    // Beans are changed in place, so the adapter only needs a refresh to redraw
                    // the checks.
                    adapter.notifyDataSetChanged();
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

            // Checked beans are collected in list order and may be empty; the window is dismissed
            // before the listener is called.
            ArrayList<EvInspectionOptionCheckBean> selectedOptions = new ArrayList<>();
            for (int i = 0; i < options.size(); i++) {
                EvInspectionOptionCheckBean bean = options.get(i);
                if (bean.isSelected()) {
                    selectedOptions.add(bean);
                }
            }
            dismiss();
            if (listener != null) {
                listener.onOptionsConfirmed(targetView, multiSelect, selectedOptions);
            }
        }
    }

    /**
     * 已显示则关闭，否则在底部弹出
     */
    public void showAtAnchor(View anchor) {
        // A second call while showing closes the window instead of showing it again.
        if (this.isShowing()) {
            this.dismiss();
        } else {
            setWindowAlpha(0.5f);
            this.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        }
    }

    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    public interface OnOptionsConfirmListener {
        /**
         * target is the TextView given to the constructor, returned unchanged together with the
         * mode flag and the checked beans.
         */
        void onOptionsConfirmed(TextView target, boolean multiSelect, ArrayList<EvInspectionOptionCheckBean> selectedOptions);
    }

}
