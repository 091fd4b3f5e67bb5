/*
 * Renders a user picker for assignment, placing headers above rows: a taller recent-assignment
 * header over the leading block of common contacts, then an uppercase letter header wherever the
 * first letter changes. Each header is decided by comparing a row with the one above it, so the
 * list must hold common contacts first and the rest ordered by letter. isEnabled and isCurrentUser
 * drive both clickability and the selection icon, so the signed-in user and already checked users
 * appear unclickable.
 */
package com.calsalia.fm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.bean.fmbean.FmAssignerListBean;
import com.calsalia.fm.utils.FmUserUtils;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

public class AssignerAdapter extends BaseAdapter<FmAssignerListBean.UserListBean> {

    private Context context;

    public AssignerAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AssignerViewHolder holder = null;

        // A recycled row keeps its holder in the tag and also its old header state, which is why
        // every branch below sets the header visibility explicitly.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_fm_select_assitant, null);
            holder = new AssignerViewHolder();
            holder.bindViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AssignerViewHolder) convertView.getTag();
        }

        FmAssignerListBean.UserListBean item = getItem(position);
        if (item != null) {
            boolean itemEnable = isEnabled(position);
            // The recent-assignment header shows only on row 0; any later common contact has its
            // header hidden.
            if (item.isCommonContact()) {//常用指派
                //如果是常用指派
                if (position == 0) {
                    holder.letterView.setVisibility(View.VISIBLE);
                    holder.letterView.setText("最近指派");
                    applyCommonHeaderLayout(holder.letterView);
                } else {
                    holder.letterView.setVisibility(View.GONE);
                }
            } else {
                //如果不是常用指派
                if (position == 0) {
                    holder.letterView.setVisibility(View.VISIBLE);
                    holder.letterView.setText(item.getLetter().toUpperCase());
                    applyLetterHeaderLayout(holder.letterView);
                } else {
                    // Compares uppercase first letters with the row above, so "b" after "B" stays
                    // in one group while "c" after "b" opens a "C" header; getLetter must be
                    // non-empty here or charAt(0) throws.
                    FmAssignerListBean.UserListBean nextItem = getItem(position - 1);
                    //如果不是常用指派，并且字母不同，显示为一组
                    char previousLetter = nextItem.getLetter().toUpperCase().charAt(0);
                    char currentLetter = item.getLetter().toUpperCase().charAt(0);

                    //如果上一个是常用指派，而当前不是常用指派
                    if (nextItem.isCommonContact()) {
                        holder.letterView.setVisibility(View.VISIBLE);
                        holder.letterView.setText(item.getLetter().toUpperCase());
                        applyLetterHeaderLayout(holder.letterView);
                    } else if (previousLetter != currentLetter) {
                        holder.letterView.setVisibility(View.VISIBLE);
                        holder.letterView.setText(item.getLetter().toUpperCase());
                        applyLetterHeaderLayout(holder.letterView);
                    } else {
                        holder.letterView.setVisibility(View.GONE);
                    }

                }
            }
            holder.infoView.setText(item.getName());
            // Selected rows show the selected icon when enabled and the unclickable icon when
            // already checked or the signed-in user; unselected rows show the unclickable icon
            // only for the signed-in user.
            if (item.isSelected()) {
                if (itemEnable) {
                    holder.selectIcon.setImageResource(R.drawable.fm_icon_selected);
                } else {
                    holder.selectIcon.setImageResource(R.drawable.fm_icon_unclickable);
                }
            } else {
                if (isCurrentUser(item.getUserId())) {
                    holder.selectIcon.setImageResource(R.drawable.fm_icon_unclickable);

                } else {
                    holder.selectIcon.setImageResource(R.drawable.fm_icon_unselected);

                }
            }
        }
        return convertView;
    }

    /**
     * Full width at 52dp. The cast requires tv_letter's parent to be a LinearLayout. The height is
     * reapplied on each bind because a recycled header may still carry the other height.
     */
    private void applyCommonHeaderLayout(TextView letterView) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) letterView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = (int) context.getResources().getDimension(R.dimen.dimen_52dp);
        letterView.setLayoutParams(layoutParams);

    }

    /**
     * Same as the common header, but at the 32dp height used for letter headers.
     */
    private void applyLetterHeaderLayout(TextView letterView) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) letterView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = (int) context.getResources().getDimension(R.dimen.dimen_32dp);
        letterView.setLayoutParams(layoutParams);

    }

    /**
     * A row is clickable only when its user is neither already checked nor the signed-in user.
     */
    @Override
    public boolean isEnabled(int position) {
        return (!getItem(position).isHasChecked() && !isCurrentUser(getItem(position).getUserId()));
    }

    private boolean isCurrentUser(String userId) {
        // Uses a fallback value when FmUserUtils has no user info; userId must not be null, since
        // equals is called on it.
        String currentUserId = FmUserUtils.getUserInfo() != null ? FmUserUtils.getUserInfo().getUserId() : "";
        return userId.equals(currentUserId);
    }

    class AssignerViewHolder {
        private TextView letterView, infoView;
        private ImageView selectIcon;
        private View divider;

        private void bindViews(View convertView) {
            letterView = (TextView) convertView.findViewById(R.id.tv_letter);
            infoView = (TextView) convertView.findViewById(R.id.tv_info);
            selectIcon = (ImageView) convertView.findViewById(R.id.iv_selected);
            divider = convertView.findViewById(R.id.view_line);
        }
    }
}
