/*
 * Binds TaskAssignBean items to list rows: a formatted creation time, a multi-line description,
 * and up to three action buttons whose colors come from color strings on the bean. Row views are
 * reused through a ViewHolder stored as the view's tag, so every getView call resets the text,
 * visibility and click listeners for the current item. Taps on the row body or on a button go,
 * with the bean and its position, to the ClickListener given at construction, and a null listener
 * is skipped. With showBtns false the whole button row is hidden, whatever buttons the bean has.
 */
package com.taldabex.guanjia.business.task.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.task.bean.TaskAssignBean;
import com.taldabex.guanjia.business.task.bean.TaskAssignBtnBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;
import com.selvevio.sdk.utils.DateUtil;

public class TaskAssignListAdapter extends BaseAdapter<TaskAssignBean> {

    /**
     * Holds the views found in one inflated row so that a recycled row skips findViewById.
     */
    private class ViewHolder {
        public LinearLayout bodyLayout;
        public TextView createTime;
        public TextView assignContent;
        public LinearLayout actionLayout;
        public TextView actionBtn1;
        public TextView actionBtn2;
        public TextView actionBtn3;
    }

    private ClickListener clickListener;
    /**
     * When false, the action row is always hidden; the two-argument constructor leaves it true.
     */
    private boolean showBtns = true;

    /**
     * Row tap callbacks; onBtnClick also receives the bean's button entry at the tapped index.
     */
    public interface ClickListener {
        void onBodyClick(TaskAssignBean taskAssignBean, Integer position);

        void onBtnClick(TaskAssignBean taskAssignBean, Integer position, TaskAssignBtnBean btnBean);
    }

    public TaskAssignListAdapter(Context context, ClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
        this.showBtns = true;
    }

    public TaskAssignListAdapter(Context context, ClickListener clickListener, boolean showBtns) {
        super(context);
        this.clickListener = clickListener;
        this.showBtns = showBtns;
    }

    /**
     * TargetApi covers the setBackground calls below, which exist only from API 16.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.task_adapter_assign_list_item, null);
            holder = new ViewHolder();
            holder.bodyLayout = (LinearLayout) convertView.findViewById(R.id.body_ll);
            holder.createTime = (TextView) convertView.findViewById(R.id.create_time);
            holder.assignContent = (TextView) convertView.findViewById(R.id.assign_content);
            holder.actionLayout = (LinearLayout) convertView.findViewById(R.id.action_ll);
            holder.actionBtn1 = (TextView) convertView.findViewById(R.id.action_btn_1);
            holder.actionBtn2 = (TextView) convertView.findViewById(R.id.action_btn_2);
            holder.actionBtn3 = (TextView) convertView.findViewById(R.id.action_btn_3);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final TaskAssignBean assignBean = mList.get(position);

        holder.createTime.setText(DateUtil.formatDatetime(assignBean.getCreateTime()));

        // Joins the description entries into one string, one entry per line, with a full-width
        // colon between name and value. Example: entries (Room, 101) and (hide, leak) give
        // "Room：101\nleak".
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < assignBean.getTaskDescList().size(); i++) {
            if (i > 0) {
                sb.append("\n");
            }

            // descName为hide时只显示值，不显示名称
            if (!assignBean.getTaskDescList().get(i).getDescName().equals("hide")) {
                sb.append(assignBean.getTaskDescList().get(i).getDescName()).append("：");
            }

            sb.append(assignBean.getTaskDescList().get(i).getDescValue());
        }
        holder.assignContent.setText(sb.toString());

        // The listener is set again on every bind, so a reused view reports the bean it now shows,
        // not the bean it was first created for.
        holder.bodyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onBodyClick(assignBean, position);
                }
            }
        });

        // When there are no buttons or buttons are turned off, the action row is hidden. Otherwise
        // each of the three slots is shown only if the list has an entry at that index, and
        // entries past the third are never displayed.
        if (assignBean.getBtnList().size() == 0 || !this.showBtns) {
            holder.actionLayout.setVisibility(View.GONE);
        } else {
            holder.actionLayout.setVisibility(View.VISIBLE);

            // Each slot sets its visibility in both branches, because a recycled view may still
            // show a button from an earlier item.
            if (assignBean.getBtnList().size() > 0) {
                holder.actionBtn1.setVisibility(View.VISIBLE);
                int frontColor;
                // A front color string that Color.parseColor rejects or cannot read falls back to
                // the resource color c11.
                try {
                    frontColor = Color.parseColor(assignBean.getBtnList().get(0).getBtnFrontColor());
                } catch (Exception e) {
                    frontColor = mContext.getResources().getColor(R.color.c11);
                }
                holder.actionBtn1.setBackground(createGradientDrawable(
                        assignBean.getBtnList().get(0).getBtnBoardColor(), assignBean.getBtnList().get(0).getBtnBgColor()));
                holder.actionBtn1.setTextColor(frontColor);
                holder.actionBtn1.setText(assignBean.getBtnList().get(0).getBtnName());
                holder.actionBtn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onBtnClick(assignBean, position, assignBean.getBtnList().get(0));
                        }
                    }
                });
            } else {
                holder.actionBtn1.setVisibility(View.GONE);
            }

            // Second slot, filled from index 1 in the same way as the first; it is shown only when
            // there are at least two buttons.
            if (assignBean.getBtnList().size() > 1) {
                holder.actionBtn2.setVisibility(View.VISIBLE);
                int frontColor;
                try {
                    frontColor = Color.parseColor(assignBean.getBtnList().get(1).getBtnFrontColor());
                } catch (Exception e) {
                    frontColor = mContext.getResources().getColor(R.color.c11);
                }
                holder.actionBtn2.setBackground(createGradientDrawable(
                        assignBean.getBtnList().get(1).getBtnBoardColor(), assignBean.getBtnList().get(1).getBtnBgColor()));
                holder.actionBtn2.setTextColor(frontColor);
                holder.actionBtn2.setText(assignBean.getBtnList().get(1).getBtnName());
                holder.actionBtn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onBtnClick(assignBean, position, assignBean.getBtnList().get(1));
                        }
                    }
                });
            } else {
                holder.actionBtn2.setVisibility(View.GONE);
            }

            // Third slot, filled from index 2; it is shown only when there are at least three
            // buttons.
            if (assignBean.getBtnList().size() > 2) {
                holder.actionBtn3.setVisibility(View.VISIBLE);
                int frontColor;
                try {
                    frontColor = Color.parseColor(assignBean.getBtnList().get(2).getBtnFrontColor());
                } catch (Exception e) {
                    frontColor = mContext.getResources().getColor(R.color.c11);
                }
                holder.actionBtn3.setBackground(createGradientDrawable(
                        assignBean.getBtnList().get(2).getBtnBoardColor(), assignBean.getBtnList().get(2).getBtnBgColor()));
                holder.actionBtn3.setTextColor(frontColor);
                holder.actionBtn3.setText(assignBean.getBtnList().get(2).getBtnName());
                holder.actionBtn3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onBtnClick(assignBean, position, assignBean.getBtnList().get(2));
                        }
                    }
                });
            } else {
                holder.actionBtn3.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Builds a rounded, outlined button background. Background and border strings that cannot be
     * parsed fall back to the resource colors c2 and c8. The radius of 10 and stroke width of 2
     * are in pixels, so they do not scale with screen density.
     */
    private GradientDrawable createGradientDrawable(String boardColor, String bgColor) {
        int btnBgColor;
        try {
            btnBgColor = Color.parseColor(bgColor);
        } catch (Exception e) {
            btnBgColor = mContext.getResources().getColor(R.color.c2);
        }

        int btnBoardColor;
        try {
            btnBoardColor = Color.parseColor(boardColor);
        } catch (Exception e) {
            btnBoardColor = mContext.getResources().getColor(R.color.c8);
        }

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(btnBgColor);
        int radius = 10;
        gradientDrawable.setCornerRadius(radius);
        int strokeWidth = 2;
        gradientDrawable.setStroke(strokeWidth, btnBoardColor);

        return gradientDrawable;
    }
}
