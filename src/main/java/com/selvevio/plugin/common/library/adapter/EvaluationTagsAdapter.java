/*
 * Shows each DictDto item as a checkbox tag whose checked state mirrors the item's select flag and
 * writes changes back to it. Each change can also be forwarded to one listener, held in a field
 * and set through setOnCheckChangeListener. getView reads that field when the change happens, so a
 * listener set after the views were built still receives later changes.
 */
package com.selvevio.plugin.common.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.selvevio.plugin.common.library.R;
import com.selvevio.plugin.common.library.bean.EvaluationRulerBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

public class EvaluationTagsAdapter extends BaseAdapter<EvaluationRulerBean.DictDto> {

    public EvaluationTagsAdapter(Context context) {
        super(context);
    }

    /**
     * Called on every check change of a tag with the new state and the tag's visible text, which
     * is the item's dict name.
     */
    public interface OnCheckChangeListener{

        void onChange(boolean isChecked,String content);
    }

    public OnCheckChangeListener getOnCheckChangeListener() {
        return onCheckChangeListener;
    }

    public void setOnCheckChangeListener(OnCheckChangeListener onCheckChangeListener) {
        this.onCheckChangeListener = onCheckChangeListener;
    }

    private OnCheckChangeListener onCheckChangeListener;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final EvaluationRulerBean.DictDto dictDto = getItem(position);
        // A fresh CheckBox is inflated on every call and convertView is not reused, so each view
        // stays bound to the one item its listener captured as dictDto.
        final CheckBox tv = (CheckBox) LayoutInflater.from(parent.getContext()).inflate(R.layout.pc_item_tag_evaluation, parent, false);
        tv.setText(dictDto.getDictName());
        // The saved state is restored before the listener is attached, so this setChecked neither
        // writes back to the item nor notifies the outer listener.
        tv.setChecked(dictDto.isSelect());
        tv.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Storing the state in the item lets a later getView, for example after scrolling
                // or notifyDataSetChanged, redraw the tag the same way.
                if (isChecked) {
                    dictDto.setSelect(true);
                } else {
                    dictDto.setSelect(false);
                }
                // With no listener set, the selection is still recorded in the items.
                if(onCheckChangeListener!=null)
                {
                    onCheckChangeListener.onChange(isChecked,tv.getText().toString());
                }
            }
        });


        return tv;
    }
}
