/*
 * Multi-select field: initView inflates a layout, shows the title and a required marker, adds one
 * tappable TextView per option string to a FlowLayout, and flips a view's selected state on each
 * tap. getParamBean reads the choice back from those same views, so checkViews is the only record
 * of the selection and follows the option order.
 */
package com.calsalia.property.crm.widget.apicustomview;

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
    private TextView titleView;
    private FlowLayout flowLayout;
    private LinearLayout checkBoxContainer;
    /**
     * Holds the option views in option order; the index stored as each view's tag points back into
     * this list.
     */
    private List<TextView> checkViews;
    private Context context;
    private TextView alertView;

    public ApiCheckBox(Context context) {
        this(context, null);
        this.context = context;
    }

    public ApiCheckBox(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.crm_report_layout_api_checkbox, this);
        checkBoxContainer = (LinearLayout) findViewById(R.id.api_checkbox);
        flowLayout = (FlowLayout) findViewById(R.id.check_api_flowLayout);
        titleView = (TextView) findViewById(R.id.api_checkbox_title);
        titleView.setText(customizeBean.getCustomizeName());
        alertView=(TextView)findViewById(R.id.tv_api_checkbox_alert);
        // A required value of 1 shows the marker; any other value leaves its visibility as the
        // layout defines it.
        if (customizeBean.getRequired()==1){
            alertView.setVisibility(VISIBLE);
        }
        // Titles longer than nine characters switch the container to vertical orientation.
        if (customizeBean.getCustomizeName() != null && customizeBean.getCustomizeName().length() > 9) {
            checkBoxContainer.setOrientation(LinearLayout.VERTICAL);
        }
        checkViews = new ArrayList<>();

        // A null list is treated as an empty option list.
        List<String> checkStrings = customizeBean.getCustomizeValue();
        if (checkStrings == null) {
            checkStrings = new ArrayList<>();
        }
        checkViews.clear();
        flowLayout.removeAllViews();
        flowLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        for (int i = 0; i < checkStrings.size(); i++) {
            addCheckItem(checkStrings.get(i));
        }

        for (int i = 0; i < checkViews.size(); i++) {
            checkViews.get(i).setSelected(false);
            checkViews.get(i).setTag(i);
            checkViews.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is the Integer set above, so unboxing gives this view's index; a tap
                    // flips only this option and leaves the others alone.
                    int tag = (int) v.getTag();
                    checkViews.get(tag).setSelected(!checkViews.get(tag).isSelected());
                }
            });
        }

        // Required fields start with the first option selected, but the listener lets the user tap
        // it off again.
        if (customizeBean.getRequired() == 1 && !checkViews.isEmpty()) {
            // With required set and an empty option list, nothing is preselected.
            checkViews.get(0).setSelected(true);
        }

    }

    @Override
    protected ApiCustomParamBean getParamBean() {
        // Collects the text of each visible, selected option in display order. For example,
        // options A, B and C with A and C selected give [A, C], and nothing selected gives an
        // empty list. The result replaces the value list on the bean built by bind, and the same
        // bean is returned each time.
        List<String> stringList = new ArrayList<>();
        for (int i = 0; i < checkViews.size(); i++) {
            if (checkViews.get(i).getVisibility() == View.VISIBLE) {
                if (checkViews.get(i).isSelected()) {
                    stringList.add(checkViews.get(i).getText().toString());
                }
            }
        }
        paramBean.setCustomizeValue(stringList);
        return paramBean;
    }

    private void addCheckItem(String item) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_crm_api_checkbox, null);
        TextView textView = (TextView) itemView.findViewById(R.id.tv_crm_api_check_tv);
        textView.setText(item);
        checkViews.add(textView);
        flowLayout.addView(itemView);
    }
}
