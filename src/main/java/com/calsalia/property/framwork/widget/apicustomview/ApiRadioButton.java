/*
 * Single-select form field whose options come from the field's value list, falling back to the two
 * choices 是 and 否 when that list is null or empty. selectedValue tracks the chosen string, and
 * getParamBean reads it.
 */
package com.calsalia.property.framwork.widget.apicustomview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.framwork.bean.ApiCustomParamBean;
import com.selvevio.plugin.common.library.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class ApiRadioButton extends ApiBaseView {
    private TextView title;
    private LinearLayout container;
    private FlowLayout flowLayout;
    private String selectedValue;
    private Context context;
    private List<TextView> optionViews;
    private TextView alertText;

    public ApiRadioButton(Context context) {
        this(context, null);
        this.context = context;
    }

    public ApiRadioButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void buildView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_api_radiobutton, this);
        container = (LinearLayout) findViewById(R.id.api_radiobutton);
        flowLayout = (FlowLayout) findViewById(R.id.api_radio_flowLayout);
        title = (TextView) findViewById(R.id.api_radiobutton_title);
        title.setText(customizeBean.getCustomizeName());
        alertText = (TextView) findViewById(R.id.tv_api_radiobutton_alert);
        if (customizeBean.getRequired() == 1) {
            alertText.setVisibility(VISIBLE);
        }
        if (customizeBean.getCustomizeName() != null && customizeBean.getCustomizeName().length() > 9)
            container.setOrientation(LinearLayout.VERTICAL);
        optionViews = new ArrayList<>();
        List<String> strings = customizeBean.getCustomizeValue();
        // Because of this fallback there is always at least one option, which the required-field
        // preselection below relies on when it calls get(0).
        if (strings == null || strings.isEmpty()) {
            strings = new ArrayList<>();
            strings.add("是");
            strings.add("否");
        }
        optionViews.clear();
        flowLayout.removeAllViews();
        flowLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        for (int i = 0; i < strings.size(); i++) {
            addOption(strings.get(i));
        }
        for (int i = 0; i < optionViews.size(); i++) {
            optionViews.get(i).setSelected(false);
            optionViews.get(i).setTag(i);
            // strings is reassigned above, so a final copy is needed for the click listener to
            // capture. It is the list actually shown, including the fallback.
            final List<String> finalStrings = strings;
            optionViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (int) v.getTag();
                    // The earlier state is read before all options are cleared. The tapped option
                    // is then selected again unless it was already selected on an optional field.
                    // On an optional field a second tap therefore clears the choice and leaves
                    // selectedValue null, while on a required field the choice stays.
                    boolean isSelected = optionViews.get(index).isSelected();
                    for (int j = 0; j < optionViews.size(); j++)
                        optionViews.get(j).setSelected(false);
                    selectedValue = null;
                    if (!isSelected || customizeBean.getRequired() == 1) {
                        optionViews.get(index).setSelected(true);
                        selectedValue = finalStrings.get(index);
                    }
                }
            });
        }

        // A required field starts with the first option chosen, and under the click rule above it
        // never goes back to having no choice.
        if (customizeBean.getRequired() == 1) {
            optionViews.get(0).setSelected(true);
            selectedValue = strings.get(0);
        }

    }

    @Override
    protected ApiCustomParamBean getParamBean() {
        // Sends a one-element list with the chosen string, or an empty list when nothing is chosen
        // or the chosen string is empty.
        List<String> strings = new ArrayList<>();
        if (!TextUtils.isEmpty(selectedValue))
            strings.add(selectedValue);
        paramBean.setCustomizeValue(strings);
        return paramBean;
    }

    private void addOption(String text) {
        // The item layout is inflated without a parent and added whole to the flow layout. Only
        // its inner TextView is kept, for its text and selection state.
        View itemRadio = LayoutInflater.from(context).inflate(R.layout.item_crm_api_radiobutton, null);
        TextView tv_option = (TextView) itemRadio.findViewById(R.id.tv_crm_api_radio_tv);
        tv_option.setText(text);
        optionViews.add(tv_option);
        flowLayout.addView(itemRadio);
    }
}
