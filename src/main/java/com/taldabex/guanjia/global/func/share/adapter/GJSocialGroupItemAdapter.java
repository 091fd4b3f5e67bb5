/*
 * Binds a list of GJSocialIMGroupListBean entries to rows that show each group's avatar, name and
 * remark, and passes a row tap to the GroupItemListener given at construction. The list, inflater
 * and context come from the BaseAdapter parent. getView reuses inflated rows through an ItemHolder
 * kept in the row's tag, hides the divider on the last row, and sets a new click handler each time
 * a row is bound.
 */
package com.taldabex.guanjia.global.func.share.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.message.group.bean.GJSocialIMGroupListBean;
import com.selvevio.image.manager.ImageManager;
import com.taldabex.image.widget.CircleImageView;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

public class GJSocialGroupItemAdapter extends BaseAdapter<GJSocialIMGroupListBean> {
    /**
     * The listener may be null, in which case row taps are ignored.
     */
    public GJSocialGroupItemAdapter(Context context, GroupItemListener groupItemListener) {
        super(context);
        this.groupItemListener = groupItemListener;
    }
    private GroupItemListener groupItemListener;

    public interface  GroupItemListener {
        void onGroupItemClick(GJSocialIMGroupListBean item, int position);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested before data is set.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public GJSocialIMGroupListBean getItem(int position) {
        return mList.get(position);
    }

    /**
     * Caches the row's child views so a recycled row skips the findViewById lookups.
     */
    static class ItemHolder {
        LinearLayout item;
        TextView groupTitleTv;
        TextView groupContentTv;
        TextView groupTimeTv;
        TextView imNoticeCountTv;
        Button applyGroupBt;
        CircleImageView itemIconIv;
        View lineView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder mHolder;

        // Only a fresh row is inflated and searched; a recycled convertView already carries its
        // holder in its tag, set below.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.social_adapter_im_group, null);
            mHolder = new ItemHolder();

            mHolder.item = (LinearLayout) convertView.findViewById(R.id.item);
            mHolder.groupTitleTv = (TextView) convertView.findViewById(R.id.itemTitleTv);
            mHolder.groupContentTv = (TextView) convertView.findViewById(R.id.itemContentTv);
            mHolder.groupTimeTv = (TextView) convertView.findViewById(R.id.itemTimeTv);
            mHolder.imNoticeCountTv = (TextView) convertView.findViewById(R.id.imNoticeCountTv);
            mHolder.applyGroupBt = (Button) convertView.findViewById(R.id.applyGroupBt);
            mHolder.itemIconIv = (CircleImageView) convertView.findViewById(R.id.itemIconIv);
            mHolder.lineView = convertView.findViewById(R.id.lineView);

            convertView.setTag(mHolder);
        } else {
            mHolder = (ItemHolder) convertView.getTag();
        }


        //控制是否显示下划线
        if (position ==  getCount() - 1) {
            mHolder.lineView.setVisibility(View.GONE);
        } else {
            mHolder.lineView.setVisibility(View.VISIBLE);
        }

        final GJSocialIMGroupListBean item = getItem(position);
        // 显示头像
        ImageManager.displayImage(mContext, item.getHeadUrl(), mHolder.itemIconIv);
        // 群名称
        mHolder.groupTitleTv.setText(item.getName());
        // 群简介
        mHolder.groupContentTv.setText(item.getRemark());

        // A new listener is set on each bind so it captures this call's item and position. A
        // recycled row therefore reports the group it now shows, not the one it was first built
        // for.
        mHolder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (groupItemListener != null) {
                    groupItemListener.onGroupItemClick(item, position);
                }
            }
        });

        return convertView;
    }
}
