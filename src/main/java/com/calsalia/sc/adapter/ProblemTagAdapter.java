/*
 * Supplies a FlowLayout with one tag view per ProblemTagBean, the item list being handed to the
 * TagAdapter base at construction. Each call inflates a fresh TextView from the problem-tag item
 * layout and labels it with the bean's label name.
 */
package com.calsalia.sc.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calsalia.sc.R;
import com.calsalia.sc.bean.ProblemTagBean;
import com.selvevio.plugin.common.library.widget.FlowLayout;
import com.selvevio.plugin.common.library.widget.TagAdapter;

import java.util.List;

public class ProblemTagAdapter extends TagAdapter<ProblemTagBean> {

    public ProblemTagAdapter(List list) {
        super(list);
    }

    @Override
    public View getView(FlowLayout parent, int position, ProblemTagBean item) {
        TextView textView = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.sc_item_select_problem_tag,
                parent, false);
        // A null item still yields the inflated view, just with the layout's own default text.
        if (item != null){
            textView.setText(item.getProblemLabelName());
        }
        return textView;
    }
}
