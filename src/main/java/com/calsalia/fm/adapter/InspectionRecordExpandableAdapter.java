/*
 * Backs an expandable list where each group is an instructor entry showing a name, an order count
 * and an expand arrow, and each child shows one item description. Views are looked up on every
 * bind, with no holder. Group and child backgrounds are chosen by position and by the group's
 * selected flag, so the groups and the last group's children read as one card. The list passed to
 * the constructor is kept as the same reference, so changes to it show up on the next refresh.
 */
package com.calsalia.fm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.bean.FmInspectionRecordBean;

import java.util.List;

public class InspectionRecordExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Each group's item list drives the child count, so it must be non-null for every group the
     * list view asks about.
     */
    private List<FmInspectionRecordBean.InstructorDtosBean> groups;
    private LayoutInflater inflater;
    private Context context;

    public InspectionRecordExpandableAdapter(Context context, List<FmInspectionRecordBean.InstructorDtosBean> instructorDtos) {
        groups = instructorDtos;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getInstructorItemDtoList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getInstructorItemDtoList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which matches hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_parent_inspection_reword, null);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.item_parent_textview);
        TextView itemOrderView = (TextView) convertView.findViewById(R.id.item_parent_ordercount);
        RelativeLayout inspectionLayout = (RelativeLayout) convertView.findViewById(R.id.rl_inspection);

        textView.setText(groups.get(groupPosition).getName());
        // Appending an empty string turns the int count into text, so setText takes a CharSequence
        // rather than treating the number as a string resource id.
        itemOrderView.setText(groups.get(groupPosition).getOrderCount() + "");

        ImageView img = (ImageView) convertView.findViewById(R.id.item_parent_img);
        // The arrow is redrawn on every bind, so it follows the expanded state even on a recycled
        // group view.
        if (isExpanded) {
            img.setBackgroundResource(R.drawable.pc_arrow_up);
        } else {
            img.setBackgroundResource(R.drawable.icons_other_arrowdown);
        }

        // First group: with only one group, its selected flag picks between the top-corner and
        // no-bottom-corner shapes, and with more groups it gets a white top-corner shape. Last
        // group: selected gives plain sides, otherwise the no-bottom-corner shape. Middle groups
        // always get plain sides.
        if (groupPosition == 0) {
            if (groups.size() == 1) {
                if (groups.get(groupPosition).isSelected()) {
                    inspectionLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_shadow_bg_top_corner4));
                } else {
                    inspectionLayout.setBackground(context.getResources().getDrawable(R.drawable.shape_shadow_bg_nobottom_corner4));
                }
            } else {
                inspectionLayout.setBackgroundResource(R.drawable.shape_bg_fff_top_corner_4);
            }
        } else if (groupPosition == groups.size() - 1) {
            if (groups.get(groupPosition).isSelected()) {
                inspectionLayout.setBackgroundResource(R.drawable.shape_shadow_bg_left_right);
            } else {
                inspectionLayout.setBackgroundResource(R.drawable.shape_bg_fff_no_botton_corner_4);
            }
        } else {
            inspectionLayout.setBackgroundResource(R.drawable.shape_shadow_bg_left_right);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_son_inspection_reword, null);
        }
        TextView sonText = (TextView) convertView.findViewById(R.id.item_son_textview);
        View lineView = convertView.findViewById(R.id.view_child);
        RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.rl_child_bg);

        // Example with two groups where group 1 has three children: child 2 of group 1 hides its
        // line and gets the bottom-corner shape, while children 0 and 1 keep the line. In group 0,
        // every child gets the plain-sides shape and only its last child hides the line.
        if (groupPosition == groups.size() - 1) {
            if (childPosition == groups.get(groupPosition).getInstructorItemDtoList().size() - 1) {
                lineView.setVisibility(View.GONE);
                layout.setBackgroundResource(R.drawable.shape_shadow_bg_f5f8fb_bottom_corner_4);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }
        } else {
            layout.setBackgroundResource(R.drawable.shape_shadow_bg_c_f5f8fb_left_right);
            if (childPosition == groups.get(groupPosition).getInstructorItemDtoList().size() - 1) {
                lineView.setVisibility(View.GONE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }
        }

        sonText.setText(groups.get(groupPosition).getInstructorItemDtoList().get(childPosition).getItemDescription());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows receive click events from the expandable list.
        return true;
    }

}
