/*
 * Shows evaluation tags as check boxes bound to DictDto items, keeps each item's selected flag in
 * step with its box, and reports every change with the tag's label to an optional listener.
 */
package com.calsalia.property.crm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.calsalia.property.R;
import com.calsalia.property.crm.bean.CrmEvaluationRulerBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

public class EvaluationTagAdapter extends BaseAdapter<CrmEvaluationRulerBean.DictDto> {
    private OnCheckChangeListener checkListener;

    public EvaluationTagAdapter(Context context) {
        super(context);
    }

    public void setOnCheckChangeListener(OnCheckChangeListener l) {
        this.checkListener = l;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final CrmEvaluationRulerBean.DictDto item = getItem(i);
        final CheckBox checkBox = (CheckBox) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_evaluation_tag, viewGroup, false);
        checkBox.setText(item.getName());
        // The checked state is set before the listener is attached so binding does not fire a
        // change callback.
        checkBox.setChecked(item.isSelected());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    // The item is updated before the listener runs, so a listener reading the
                    // items sees the new state.
                    item.setSelected(true);
                } else {
                    item.setSelected(false);
                }
                if (null != checkListener) {
                    checkListener.onCheckChanged(b, checkBox.getText().toString());
                }
            }
        });
        return checkBox;
    }

    public interface OnCheckChangeListener {
        void onCheckChanged(boolean check, String tagString);
    }

}
