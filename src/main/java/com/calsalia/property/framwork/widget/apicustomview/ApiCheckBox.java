/*
 * Multi-select form field that shows one toggleable option per string in the field's value list,
 * laid out in a flow layout. getParamBean reports the texts of the selected options in list order.
 */
package com.calsalia.property.framwork.widget.apicustomview;

import android.content.Context;
import android.support.annotation.Nullable;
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

public class ApiCheckBox extends ApiBaseView {
    private TextView title;
    private LinearLayout container;
    private FlowLayout flowLayout;
    private Context context;
    private List<TextView> optionViews;
    private TextView alertText;

    public ApiCheckBox(Context context) {
        this(context, null);
        this.context = context;
    }

    public ApiCheckBox(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void buildView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_api_checkbox, this);
        container = (LinearLayout) findViewById(R.id.api_checkbox);
        flowLayout = (FlowLayout) findViewById(R.id.check_api_flowLayout);
        title = (TextView) findViewById(R.id.api_checkbox_title);
        title.setText(customizeBean.getCustomizeName());
        alertText = (TextView) findViewById(R.id.tv_api_checkbox_alert);
        if (customizeBean.getRequired() == 1) {
            alertText.setVisibility(VISIBLE);
        }
        // Titles longer than 9 characters switch the container to vertical orientation.
        if (customizeBean.getCustomizeName() != null && customizeBean.getCustomizeName().length() > 9)
            container.setOrientation(LinearLayout.VERTICAL);
        optionViews = new ArrayList<>();
        // Unlike the radio field, there is no fallback here. A null value list yields no options,
        // and an empty list with required == 1 leaves nothing preselected.
        final List<String> strings = customizeBean.getCustomizeValue();
        optionViews.clear();
        flowLayout.removeAllViews();
        flowLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        for (int i = 0; strings != null && i < strings.size(); i++) {
            addOption(strings.get(i));
        }
        // Each option's tag stores its index so the click handler can find it again. A tap flips
        // only that option and leaves the others as they are.
        for (int i = 0; i < optionViews.size(); i++) {
            optionViews.get(i).setSelected(false);
            optionViews.get(i).setTag(i);
            optionViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (int) v.getTag();
                    optionViews.get(index).setSelected(!optionViews.get(index).isSelected());
                }
            });
        }

        // A required field starts with the first option selected. Since taps only toggle, the user
        // can still untick it and leave nothing selected.
        if (customizeBean.getRequired() == 1 && !optionViews.isEmpty())
            optionViews.get(0).setSelected(true);

    }

    @Override
    protected ApiCustomParamBean getParamBean() {
        // Collects the text of each option that is both visible and selected, in list order. With
        // nothing selected the bean gets an empty list, not null.
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < optionViews.size(); i++) {
            if (optionViews.get(i).getVisibility() == View.VISIBLE && optionViews.get(i).isSelected())
                strings.add(optionViews.get(i).getText().toString());
        }
        paramBean.setCustomizeValue(strings);
        return paramBean;
    }

    private void addOption(String text) {
        // The item layout is inflated without a parent and added whole to the flow layout. Only
        // its inner TextView is kept, for its text and selection state.
        View itemCheck = LayoutInflater.from(context).inflate(R.layout.item_crm_api_checkbox, null);
        TextView tv_option = (TextView) itemCheck.findViewById(R.id.tv_crm_api_check_tv);
        tv_option.setText(text);
        optionViews.add(tv_option);
        flowLayout.addView(itemCheck);
    }
}
