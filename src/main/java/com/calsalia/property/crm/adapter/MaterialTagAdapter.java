/*
 * Turns CrmMaterialTagBean items into small text tags for a FlowLayout, shortening long names and
 * spacing the tags with fixed dp margins.
 */
package com.calsalia.property.crm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.crm.bean.CrmMaterialTagBean;
import com.selvevio.plugin.common.library.widget.FlowLayout;
import com.selvevio.plugin.common.library.widget.TagAdapter;

import java.util.List;

/**
 * 选择的物料页面tag
 */

public class MaterialTagAdapter extends TagAdapter {
    @Override
    public View getView(FlowLayout parent, int position, Object o) {
        // Every item must be a CrmMaterialTagBean; any other type fails the cast.
        return createTagView(parent, position, (CrmMaterialTagBean) o);
    }

    public MaterialTagAdapter(List datas) {
        super(datas);
    }

    public View createTagView(FlowLayout parent, int position, CrmMaterialTagBean tag) {
        TextView textView = (TextView) View.inflate(parent.getContext(), R.layout.item_crm_search_material_tag, null);
        // A null tag or an empty name leaves the inflated view's own text in place.
        String name = "";
        if (tag != null && !TextUtils.isEmpty(tag.getName())) {
            name = tag.getName();
            // Names longer than 6 characters keep the first 6 plus "...": an 8-character name
            // shows 6 characters and the dots, while a 6-character name is shown whole.
            if (name.length() > 6) {
                name = name.substring(0, 6) + "...";
            }
            textView.setText(name);
        }
        ViewGroup.MarginLayoutParams layoutparams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A right margin of 4dp and a bottom margin of 6dp separate tags on a line and between
        // wrapped lines.
        layoutparams.setMargins(0, 0, dpToPx(parent.getContext(), 4), dpToPx(parent.getContext(), 6));
        textView.setLayoutParams(layoutparams);
        return textView;
    }

    /**
     * Multiplies by the screen density and adds 0.5 before truncating, which rounds to the nearest
     * pixel. For example, 3dp at density 1.5 is 4.5, plus 0.5 gives 5.0, so the result is 5
     * pixels.
     */
    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
