/*
 * Shows fee collection rates as rows in a RecyclerView, where each bean's own view type picks a
 * header, a rate row or an empty placeholder. The adapter-wide dataType decides how every rate row
 * is styled: which icon it shows, and whether it shows an assignment status, a housekeeper name or
 * nothing. Status and name appear only for users whose account tag is 7. Rate rows show the rate
 * both as text and as a progress bar. Tapping a row passes that row's bean to the
 * OnItemClickListener, and tapping a housekeeper name opens that person's info page.
 */
package com.taldabex.guanjia.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.global.func.GlobalFuncHelper;
import com.taldabex.guanjia.home.bean.PropertyFeesHeaderBean;
import com.taldabex.guanjia.home.bean.PropertyManagerFeesBean;
import com.selvevio.bean.guanjia.UserInfoBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.util.List;

import rx.functions.Action1;

public class ManagerFeesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Picks the row style in bindItem: 1 uses the building icon, 2 the unit icon and 3 the house
     * icon. Any other value leaves the icon and name view as they were inflated or last bound.
     */
    private int dataType;
    /**
     * Each bean carries its own view type (0 row, 1 header, 2 empty) and, for headers, the header
     * data.
     */
    private List<PropertyManagerFeesBean> beans;
    private OnItemClickListener clickListener;
    private Context context;

    public ManagerFeesAdapter(Context context, int dataType, List<PropertyManagerFeesBean> beans) {
        this.dataType = dataType;
        this.context = context;
        this.beans = beans;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    /**
     * Empties the list held so far before adopting the new one, then redraws every row, so the old
     * list's contents do not survive this call.
     */
    public void setBeans(List<PropertyManagerFeesBean> beans) {
        if (this.beans != null) {
            this.beans.clear();
        }
        this.beans = beans;
        this.notifyDataSetChanged();
    }

    public void setClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // The bean's view type picks the layout: 0 a rate row, 1 the header, 2 the empty
        // placeholder. No holder is built for any other value, so beans may only use these three.
        switch (viewType) {
            case 0:
                View rootLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_manager_fees, parent, false);
                holder = new FeesItemViewHolder(rootLayout);
                break;
            case 1:
                View topLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_manager_fees_top, parent, false);
                holder = new FeesHeaderViewHolder(topLayout);
                break;
            case 2:
                View emptyLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_placeholder_view_empty, parent, false);
                holder = new FeesEmptyViewHolder(emptyLayout);
                break;
            default:
                break;
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Null beans and empty placeholders bind nothing. The holder's class, not the bean,
        // decides which binder runs.
        final PropertyManagerFeesBean bean = this.beans.get(position);
        if (null != bean) {
            if (holder instanceof FeesItemViewHolder) {
                bindItem(bean, (FeesItemViewHolder) holder);
            } else if (holder instanceof FeesHeaderViewHolder) {
                bindHeader(bean, (FeesHeaderViewHolder) holder);
            }
        }
    }

    /**
     * 绑定列表数据
     *
     * @param bean
     * @param holder
     */
    private void bindItem(final PropertyManagerFeesBean bean, final FeesItemViewHolder holder) {
        // A null bean or holder skips binding entirely.
        if (bean != null && holder != null) {
            // The rate text goes to a helper together with a callback. The callback casts what it
            // receives to Integer and sets the bar from it.
            StringUtils.transformPaymentRate2Int(bean.getDataValueName(), new Action1() {
                @Override
                public void call(Object o) {
                    onProgress((Integer) o);
                }

                public void onProgress(Integer value) {
                    //如果值为0,处理成1,隐藏的是值不是控件本身
                    if (value == 0) {
                        value = 1;
                    }
                    holder.ratioBar.setProgress(value);
                }
            });

            holder.ratioView.setText(bean.getDataValueName());
            holder.nameView.setText(bean.getDataName());
            // The logged-in user's info is read on every bind. A missing user is treated like an
            // account tag other than 7 and hides the name view in both branches that check it.
            final UserInfoBean userInfo = UserInfoUtils.getInstance().getUserInfo();
            switch (dataType) {
                case 1:
                    holder.typeIcon.setImageResource(R.drawable.icon_building_round_bg);
                    //收费管家显示管家
                    if (null == userInfo
                            || userInfo.getHkAccountTag() != 7) {
                        holder.managerNameView.setVisibility(View.GONE);
                    } else {
                        // For tag-7 users the building's assignment status is shown in red. An
                        // empty status hides the view, so no text is left over from a recycled
                        // row.
                        String text = bean.getBuildingAssignStatus();
                        if (!TextUtils.isEmpty(text)) {
                            holder.managerNameView.setText(text);
                            holder.managerNameView.setTextColor(Util.getColor(R.color.c_D0021B));
                            holder.managerNameView.setVisibility(View.VISIBLE);
                        } else {
                            holder.managerNameView.setVisibility(View.GONE);
                        }
                    }
                    break;
                case 2:
                    holder.typeIcon.setImageResource(R.drawable.icon_unit);
                    if (null == userInfo
                            || userInfo.getHkAccountTag() != 7) {
                        holder.managerNameView.setVisibility(View.GONE);
                    } else {
                        //显示管家
                        holder.managerNameView.setVisibility(View.VISIBLE);
                        // The name is set even when it is empty; its color and tap target then
                        // depend on the account list below.
                        holder.managerNameView.setText(bean.getHouseKeeperName());
                        // A listener left from a recycled row is cleared first; with no account
                        // list the housekeeper name turns red and no click listener is set.
                        holder.managerNameView.setOnClickListener(null);
                        if (CollectionUtils.isEmpty(bean.getAccountVOList())) {
                            holder.managerNameView.setTextColor(Util.getColor(R.color.c_D0021B));
                        } else {
                            holder.managerNameView.setTextColor(Util.getColor(R.color.c_858E98));
                            // Only the first account is linked, and a tap opens personnel info
                            // with the adapter's context and that account's id. An account with an
                            // empty id leaves the name without a listener.
                            final UserInfoBean bean1 = bean.getAccountVOList().get(0);
                            if (null != bean1 && !TextUtils.isEmpty(bean1.getAccountId())) {
                                holder.managerNameView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //跳转管家信息
                                        GlobalFuncHelper.PageNavigator.openPersonnelInfo(context, bean1.getAccountId());
                                    }
                                });
                            }
                        }
                        // The arrow is hidden whenever the housekeeper name is shown.
                        holder.arrowIcon.setVisibility(View.GONE);
                    }
                    break;
                case 3:
                    holder.typeIcon.setImageResource(R.drawable.icon_house);
                    // House rows never show a name.
                    holder.managerNameView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }


            // The listener is replaced on each bind and captures this row's bean, so a recycled
            // view reports the bean it now shows. With no listener set, taps do nothing.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != clickListener) {
                        clickListener.onClick(bean);
                    }
                }
            });
        }
    }

    /**
     * 设置标题数据
     *
     * @param bean
     * @param holder
     */
    private void bindHeader(final PropertyManagerFeesBean bean, FeesHeaderViewHolder holder) {
        if (null != bean && null != holder) {
            // Header content comes from the bean's embedded header bean; without one, nothing in
            // the holder is changed.
            PropertyFeesHeaderBean headerBean = bean.getHeaderBean();
            if (null != headerBean) {
                // Building lists show the full top block with rate, label, date range and tip.
                // Other lists show only the tip line.
                if (headerBean.isBuildingList()) {
                    holder.topLayout.setVisibility(View.VISIBLE);
                    holder.ratioView.setText(headerBean.getPaymentRate());
                    holder.ratioLabelView.setText(headerBean.getTitle());
                    holder.timeRangeView.setText(headerBean.getDateDesc());
                    holder.tipView.setText(headerBean.getDescription());
                } else {
                    // The building branch sets the top block back to visible when a recycled
                    // header is later bound as a building list.
                    holder.topLayout.setVisibility(View.GONE);
                    // The tip line prefers the description and falls back to the title when the
                    // description is empty.
                    if (!TextUtils.isEmpty(headerBean.getDescription())) {
                        holder.tipView.setText(headerBean.getDescription());
                    } else {
                        holder.tipView.setText(headerBean.getTitle());
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // The bean list must be non-null whenever the RecyclerView asks for the count.
        return this.beans.size();
    }

    @Override
    public int getItemViewType(int position) {
        return this.beans.get(position).getViewType();
    }

    class FeesHeaderViewHolder extends RecyclerView.ViewHolder {
        /**
         * 收费率标签
         */
        TextView ratioLabelView;

        /**
         * 收费率提示信息
         */
        TextView tipView;

        /**
         * 收费率日期范围
         */
        TextView timeRangeView;

        /**
         * 收费率值
         */
        TextView ratioView;

        /**
         * 头部
         */
        LinearLayout topLayout;

        public FeesHeaderViewHolder(View itemView) {
            super(itemView);
            ratioLabelView = (TextView) itemView.findViewById(R.id.tv_manager_fees_ratio);
            tipView = (TextView) itemView.findViewById(R.id.tv_tip);
            timeRangeView = (TextView) itemView.findViewById(R.id.tv_time_range);
            ratioView = (TextView) itemView.findViewById(R.id.tv_ratio);
            topLayout = (LinearLayout) itemView.findViewById(R.id.ll_top);
        }
    }

    /**
     * Holds the views of one rate row. The container is the tap area whose listener bindItem sets.
     */
    class FeesItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * 名称
         */
        TextView nameView;
        /**
         * 收费率
         */
        TextView ratioView;
        /**
         * 管家名称
         */
        TextView managerNameView;

        /**
         * 收费率进度条
         */
        ProgressBar ratioBar;
        /**
         * 左边楼栋、单元、房号类型的小图标
         */
        ImageView typeIcon;
        /**
         * 箭头图标
         */
        ImageView arrowIcon;
        /**
         * Item点击事件响应范围
         */
        LinearLayout container;

        public FeesItemViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            ratioView = (TextView) itemView.findViewById(R.id.tv_ratio);
            managerNameView = (TextView) itemView.findViewById(R.id.tv_manager_name);
            ratioBar = (ProgressBar) itemView.findViewById(R.id.pb_ratio);
            typeIcon = (ImageView) itemView.findViewById(R.id.iv_type_icon);
            arrowIcon = (ImageView) itemView.findViewById(R.id.iv_arrow);
            container = (LinearLayout) itemView.findViewById(R.id.ll_container);
        }
    }

    /**
     * The placeholder has no views to bind.
     */
    class FeesEmptyViewHolder extends RecyclerView.ViewHolder {
        public FeesEmptyViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Receives the bean of a tapped rate row.
     */
    public interface OnItemClickListener {
        void onClick(PropertyManagerFeesBean bean);
    }
}
