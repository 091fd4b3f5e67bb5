/*
 * Renders reason types as rows inside one rounded card, choosing each row's background from its
 * place in the list. The first row has rounded top corners and no divider, the last has rounded
 * bottom corners, and a single row is rounded all round. setSearchKey switches the trailing icon:
 * without a key every row shows a check icon, and while searching, rows that have child reasons
 * show an arrow icon instead.
 */
package com.calsalia.fm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.bean.fmbean.FmSelectReasonBean;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class ReasonAdapter extends BaseAdapter<FmSelectReasonBean.OrderTypeInfoBean.OrderTypeListBean> {

    private String searchKey;

    public ReasonAdapter(Context context, List<FmSelectReasonBean.OrderTypeInfoBean.OrderTypeListBean> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ReasonHolder holder = null;
        // Rows are recycled through a holder kept in the view tag, so every branch below sets the
        // visibility and background again.
        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.fm_item_getseason, null);
            holder = new ReasonHolder();
            holder.initViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ReasonHolder) convertView.getTag();
        }

        // Example: with three items, row 0 gets the top-rounded shape, row 1 gets the side-only
        // shape and row 2 gets the bottom-rounded shape. With one item, row 0 gets the fully
        // rounded shape.
        if (position == 0) {
            holder.divider.setVisibility(View.GONE);
            if (mList.size() == 1) {
                holder.container.setBackgroundResource(R.drawable.shape_shadow_bg_corner4);
            } else {
                holder.container.setBackgroundResource(R.drawable.shape_shadow_bg_top_corner4);
            }
        } else if (position == mList.size() - 1) {
            holder.divider.setVisibility(View.VISIBLE);
            holder.container.setBackgroundResource(R.drawable.shape_shadow_bg_bottom_corner4);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
            holder.container.setBackgroundResource(R.drawable.shape_shadow_bg_left_right);
        }


        FmSelectReasonBean.OrderTypeInfoBean.OrderTypeListBean bean = mList.get(position);
        // A null item keeps the background chosen above but leaves the text and icons as the
        // recycled view last had them.
        if (null != bean) {
            holder.typeName.setText(bean.getOrderTypeName());

            if (TextUtils.isEmpty(searchKey)) {
                //未搜索场景
                holder.intoIcon.setVisibility(View.GONE);
                holder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                //搜索场景
                if (bean.isHasChild()) {
                    //存在子原因
                    holder.checkIcon.setVisibility(View.GONE);
                    holder.intoIcon.setVisibility(View.VISIBLE);
                } else {
                    //不存在子原因
                    holder.intoIcon.setVisibility(View.GONE);
                    holder.checkIcon.setVisibility(View.VISIBLE);
                }
            }
            // The selected state is set even when the check icon is hidden, so it is correct once
            // the icon is shown again.
            holder.checkIcon.setSelected(bean.isSelected());


        }

        return convertView;
    }

    class ReasonHolder {
        private TextView typeName;
        private ImageView checkIcon;
        private ImageView intoIcon;
        private RelativeLayout container;
        private View divider;

        private void initViews(View view) {
            typeName = view.findViewById(R.id.typeName_item);
            checkIcon = view.findViewById(R.id.isSelect_item);
            intoIcon = view.findViewById(R.id.into_item);
            container = view.findViewById(R.id.rl_item_reason_rlcontent);
            divider = view.findViewById(R.id.view_item_reason_vline);
        }
    }

    /**
     * Only stores the key and does not refresh the list, so the caller must request a redraw for
     * the icons to change.
     */
    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }
}
