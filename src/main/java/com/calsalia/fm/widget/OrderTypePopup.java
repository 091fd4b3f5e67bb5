/*
 * Shows a dropdown of three order-type checkboxes and writes the chosen types back into the saved
 * order-list filter when the popup closes. toggle loads the saved filter, ticks the boxes from its
 * type codes and shows the popup. The check listeners keep three selected flags and the tick icons
 * in step with the boxes. The dismiss listener reads the boxes, saves their codes and posts a
 * refresh event. The context must be an Activity, because the window dimming casts it to one.
 */
package com.calsalia.fm.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.calsalia.fm.R;
import com.calsalia.fm.bean.FmOrderListFilterBean;
import com.calsalia.fm.utils.FmToast;
import com.calsalia.fm.utils.OrderFilterUtils;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderTypePopup extends PopupWindow {

    private Context context;

    private ImageView maintainIcon, repairIcon, inspectionIcon;
    private CheckBox maintainCheck, repairCheck, inspectionCheck;

    /**
     * These flags mirror the boxes' checked states. Only the check listeners change them, and each
     * listener reads the other two flags to decide whether an uncheck is allowed.
     */
    private boolean maintainSelected, repairSelected, inspectionSelected;


    public OrderTypePopup(Context context) {
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View rootView = inflater.inflate(R.layout.layout_fm_popup_select_type, null);

        bindViews(rootView);

        setContentView(rootView);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // A fully transparent background, so only the inflated layout's own drawing is visible.
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        // This runs on every dismissal, whether it comes from toggle or an outside touch. The
        // saved filter therefore matches the boxes as they stood when the popup closed.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);

                FmOrderListFilterBean filterBean = OrderFilterUtils.loadFilter();
                // Codes are added in the fixed order 10, 11, 13, whatever order the boxes were
                // ticked in. For example, maintain and repair ticked give [10, 13].
                List<Integer> orderTypes = new ArrayList<>();

                if (maintainCheck.isChecked()) {
                    orderTypes.add(10);
                }

                if (inspectionCheck.isChecked()) {
                    orderTypes.add(11);
                }

                if (repairCheck.isChecked()) {
                    orderTypes.add(13);
                }

                filterBean.setOrderTypes(orderTypes);
                OrderFilterUtils.saveFilter(filterBean);

                EventAction eventAction = new EventAction<>(EventType.FM_REFRESH_ORDER_LIST);
                eventAction.data1 = -1;
                EventBusManager.getInstance().post(eventAction);
            }
        });
    }

    private void bindViews(View rootView) {
        repairCheck = (CheckBox) rootView.findViewById(R.id.cb_repair);
        repairIcon = (ImageView) rootView.findViewById(R.id.iv_repair);

        maintainCheck = (CheckBox) rootView.findViewById(R.id.cb_maintain);
        maintainIcon = (ImageView) rootView.findViewById(R.id.iv_maintain);

        inspectionCheck = (CheckBox) rootView.findViewById(R.id.cb_inspection);
        inspectionIcon = (ImageView) rootView.findViewById(R.id.iv_inspection);

        // Each listener re-checks its box if unchecking it would leave no order type selected.
        maintainCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    maintainIcon.setVisibility(View.VISIBLE);
                    maintainSelected = true;
                } else {
                    // The guard tests the other flags, not the other boxes. When it refuses,
                    // setChecked(true) re-enters this listener through the checked branch, which
                    // sets the flag and shows the icon again.
                    if (!repairSelected && !inspectionSelected) {
                        maintainCheck.setChecked(true);
                        FmToast.show("请至少选择一个工单类型");
                    } else {
                        maintainSelected = false;
                        // INVISIBLE rather than GONE keeps the icon's space in the layout.
                        maintainIcon.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        inspectionCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    inspectionSelected = true;
                    inspectionIcon.setVisibility(View.VISIBLE);
                } else {
                    if (!repairSelected && !maintainSelected) {
                        inspectionCheck.setChecked(true);
                        FmToast.show("请至少选择一个工单类型");
                    } else {
                        inspectionSelected = false;
                        inspectionIcon.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        repairCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    repairSelected = true;
                    repairIcon.setVisibility(View.VISIBLE);
                } else {
                    // The same guard as the other two boxes, checked against the inspection and
                    // maintain flags.
                    if (!inspectionSelected && !maintainSelected) {
                        repairCheck.setChecked(true);
                        FmToast.show("请至少选择一个工单类型");
                    } else {
                        repairSelected = false;
                        repairIcon.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
    }

    public void toggle(View anchor) {
        if (isShowing()) {
            dismiss();
        } else {
            FmOrderListFilterBean orderListFilterBean = OrderFilterUtils.loadFilter();
            List<Integer> orderTypes = orderListFilterBean.getOrderTypes();

            // Each setChecked that changes a box runs that box's listener, which reads flags set
            // by the earlier calls, so the order maintain, inspection, repair affects the result.
            // A box already in the wanted state fires nothing. For example, with only repair
            // ticked and saved codes [10], maintain turns on first, so repair is then allowed to
            // turn off.
            maintainCheck.setChecked(orderTypes.contains(10));
            inspectionCheck.setChecked(orderTypes.contains(11));
            repairCheck.setChecked(orderTypes.contains(13));

            // Dims the host window while the popup is open; the dismiss listener restores full
            // opacity.
            setWindowAlpha(0.9f);
            // The offsets are given in dp and converted to pixels, placing the popup 18 dp left of
            // and 12 dp below the anchor's bottom-left corner.
            showAsDropDown(anchor, ScreenUtil.dip2px(context, -18f), ScreenUtil.dip2px(context, 12f));
        }
    }

    private void setWindowAlpha(float alpha) {
        // Alpha applies to the whole host window behind the popup. The attributes are written back
        // with setAttributes because changing the returned object alone is not applied.
        WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
        params.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(params);
    }

}
