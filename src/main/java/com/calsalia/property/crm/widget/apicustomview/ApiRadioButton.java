/*
 * Single-choice field: initView lays out one tappable TextView per option in a FlowLayout and
 * keeps the chosen option's string in selectedValue. getParamBean turns that string into a list of
 * zero or one elements. A missing or empty option list falls back to two default choices. After
 * initView, a required field always has exactly one option selected, while an optional one can be
 * cleared by tapping the selected option again.
 */
package com.calsalia.property.crm.widget.apicustomview;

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
    private LinearLayout radioContainer;
    private TextView titleView;
    private FlowLayout flowLayout;
    /**
     * Null means nothing is chosen; only the click handler and the required preselection set it.
     */
    private String selectedValue;
    private Context context;
    private List<TextView> radioViews;
    private TextView alertView;

    public ApiRadioButton(Context context) {
        this(context, null);
        this.context = context;
    }

    public ApiRadioButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.crm_report_layout_api_radiobutton, this);
        radioContainer = (LinearLayout) findViewById(R.id.api_radiobutton);
        flowLayout = (FlowLayout) findViewById(R.id.api_radio_flowLayout);
        titleView = (TextView) findViewById(R.id.api_radiobutton_title);
        titleView.setText(customizeBean.getCustomizeName());
        alertView=(TextView)findViewById(R.id.tv_api_radiobutton_alert);
        if (customizeBean.getRequired()==1){
            alertView.setVisibility(VISIBLE);
        }
        if (customizeBean.getCustomizeName() != null && customizeBean.getCustomizeName().length() > 9) {
            radioContainer.setOrientation(LinearLayout.VERTICAL);
        }
        radioViews = new ArrayList<>();
        List<String> radioStrings = customizeBean.getCustomizeValue();
        if (radioStrings == null || radioStrings.isEmpty()) {
            radioStrings = new ArrayList<>();
            radioStrings.add("是");
            radioStrings.add("否");
        }
        radioViews.clear();
        flowLayout.removeAllViews();
        flowLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        for (int i = 0; i < radioStrings.size(); i++) {
            addRadioItem(radioStrings.get(i));
        }
        // Copies the reference for the click listener, which cannot capture radioStrings because
        // that variable is reassigned above.
        final List<String> finalRadioStrings = radioStrings;
        for (int i = 0; i < radioViews.size(); i++) {
            radioViews.get(i).setSelected(false);
            radioViews.get(i).setTag(i);
            radioViews.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    int tag = (int) v.getTag();
                    // Records the tapped option's state before every view is cleared below.
                    boolean beSelected = radioViews.get(tag).isSelected();

                    for (int j = 0; j < radioViews.size(); j++) {
                        radioViews.get(j).setSelected(false);
                    }
                    selectedValue = null;
                    // Take options A and B with A selected. Tapping A on an optional field leaves
                    // nothing selected and selectedValue null, while on a required field A is
                    // selected again. Tapping B selects B either way.
                    if (!beSelected || customizeBean.getRequired() == 1) {
                        radioViews.get(tag).setSelected(true);
                        selectedValue = finalRadioStrings.get(tag);
                    }
                }
            });
        }

        // Required fields start on the first option so a value is sent even without a tap; thanks
        // to the fallback above, the list is never empty here.
        if (customizeBean.getRequired() == 1) {
            radioViews.get(0).setSelected(true);
            selectedValue = radioStrings.get(0);
        }
    }

    @Override
    protected ApiCustomParamBean getParamBean() {
        List<String> stringList = new ArrayList<>();
        // An empty-string option counts as no selection and yields an empty list.
        if (!TextUtils.isEmpty(selectedValue)) {
            stringList.add(selectedValue);
        }
        paramBean.setCustomizeValue(stringList);
        return paramBean;
    }

    private void addRadioItem(String item) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_crm_api_radiobutton, null);
        TextView textView = (TextView) itemView.findViewById(R.id.tv_crm_api_radio_tv);
        textView.setText(item);
        radioViews.add(textView);
        flowLayout.addView(itemView);
    }
}
