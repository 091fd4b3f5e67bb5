/*
 * Backs a list of IM groups in which an optional "group application" row is placed ahead of one
 * row per group. setData replaces the single GJSocialIMGroupBean and redraws. hasGroupApply
 * decides from the apply count whether that extra row exists, and getCount, getItem and getView
 * all shift positions by one when it does. Each group row is drawn in one of three states taken
 * from its member status. Taps are forwarded to the GroupItemListener given at construction: the
 * application row, a joined group, or the apply button of a joinable group.
 */
package com.taldabex.guanjia.business.message.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.message.group.bean.GJSocialIMGroupBean;
import com.taldabex.guanjia.business.message.group.bean.GJSocialIMGroupListBean;
import com.selvevio.image.manager.ImageManager;
import com.taldabex.image.widget.CircleImageView;

/**
 * IM 群列表Adapter
 */
public class GJSocialCommunityImAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Single source for both the application count and the group list; null means no rows at all.
     */
    private GJSocialIMGroupBean data;
    /**
     * May be null; every click handler checks it before calling.
     */
    private GroupItemListener mGroupItemListener;

    public void setData(GJSocialIMGroupBean data) {
        this.data = data;
        notifyDataSetChanged();
    }

    //是否有加群申请
    public boolean hasGroupApply() {
        // A null count and a zero count both mean no pending applications, so no extra row is
        // added.
        return (data != null && data.getApplyCount() != null && data.getApplyCount() > 0);
    }

    public GJSocialCommunityImAdapter(Context context, GroupItemListener groupItemListener) {
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mGroupItemListener = groupItemListener;
    }

    @Override
    public int getCount() {
        // Example: an apply count of 2 with 3 groups gives 4 rows, while the same 3 groups with no
        // applications give 3 rows.
        int count = 0;
        if (hasGroupApply()) count++;
        if (data != null && data.getGroupList() != null) count += data.getGroupList().size();
        return count;
    }

    @Override
    public Object getItem(int position) {
        // With the application row shown, position 0 has no bean and returns null, and positions
        // 1..n map to group indexes 0..n-1; without it, positions map directly to indexes.
        return hasGroupApply() ? (position > 0) ? data.getGroupList().get(position - 1) : null : data.getGroupList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        ItemHolder mHolder = null;
        if (v == null) {
            v = mInflater.inflate(R.layout.social_adapter_im_group, null);
            mHolder = new ItemHolder();
            mHolder.item = (LinearLayout) v.findViewById(R.id.item);
            mHolder.groupTitleTv = (TextView) v.findViewById(R.id.itemTitleTv);
            mHolder.groupContentTv = (TextView) v.findViewById(R.id.itemContentTv);
            mHolder.groupTimeTv = (TextView) v.findViewById(R.id.itemTimeTv);
            mHolder.imNoticeCountTv = (TextView) v.findViewById(R.id.imNoticeCountTv);
            mHolder.applyGroupBt = (Button) v.findViewById(R.id.applyGroupBt);
            mHolder.itemIconIv = (CircleImageView) v.findViewById(R.id.itemIconIv);
            mHolder.lineView = v.findViewById(R.id.lineView);
            v.setTag(mHolder);
        } else {
            mHolder = (ItemHolder) v.getTag();
        }
        // Hides the divider under the last row only; the else branch restores it because a
        // recycled view may have had it hidden.
        if (position == getCount()-1) {
            mHolder.lineView.setVisibility(View.GONE);
        }else {
            mHolder.lineView.setVisibility(View.VISIBLE);
        }
        // The application row is always position 0 and shows the pending count in its content
        // text; time, unread count and apply button are hidden.
        if (hasGroupApply() && position == 0) {
            mHolder.itemIconIv.setImageResource(R.drawable.common_message_icon_apply_group);
            mHolder.groupTitleTv.setText("群申请");
            mHolder.groupContentTv.setText("您有" + data.getApplyCount() + "个加群申请");
            mHolder.groupTimeTv.setVisibility(View.GONE);
            mHolder.imNoticeCountTv.setVisibility(View.GONE);
            mHolder.applyGroupBt.setVisibility(View.GONE);
            mHolder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mGroupItemListener != null) {
                        mGroupItemListener.onApplyGroupClick();
                    }
                }
            });
        } else {
            // The cast holds because position 0 with an application row is handled above, so
            // getItem returns a group bean here.
            final GJSocialIMGroupListBean item = (GJSocialIMGroupListBean) getItem(position);
            ImageManager.displayImage(mContext, item.getHeadUrl(), mHolder.itemIconIv);
            mHolder.groupTitleTv.setText(item.getName());
            // Status "1" is pending review, "3" is joined, and any other value is treated as
            // joinable.
            if(item.getGcMemberStatus().equals("3")||item.getGcMemberStatus().equals("1")){
                //已加入或审核中
                if(item.getGcMemberStatus().equals("1")){
                    //审核中
                    mHolder.applyGroupBt.setVisibility(View.VISIBLE);
                    mHolder.groupTimeTv.setVisibility(View.GONE);
                    mHolder.imNoticeCountTv.setVisibility(View.GONE);
                    mHolder.groupContentTv.setText(item.getRemark());
                    // Both click listeners are cleared on this row, so a recycled view keeps no
                    // listener it had before.
                    mHolder.item.setOnClickListener(null);
                    mHolder.applyGroupBt.setOnClickListener(null);
                    // Pending rows reuse the apply button as a label with no click handler and
                    // their own background.
                    mHolder.applyGroupBt.setBackgroundResource(R.drawable.shape_c6_5);
                    mHolder.applyGroupBt.setText("审核中");

                }
                else {
                    //已加入
                    mHolder.applyGroupBt.setVisibility(View.GONE);
                    mHolder.groupTimeTv.setVisibility(View.GONE);
                    mHolder.imNoticeCountTv.setVisibility(View.GONE);
                    mHolder.groupContentTv.setText(item.getRemark());
                    // Among group rows, only joined groups make the whole row clickable; the
                    // captured position is the adapter position, which includes the offset of the
                    // application row.
                    mHolder.item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mGroupItemListener != null) {
                                mGroupItemListener.onGroupItemClick(item, position);
                            }
                        }
                    });
                }
            }
            else {
                //可申请加入
                mHolder.applyGroupBt.setVisibility(View.VISIBLE);
                mHolder.applyGroupBt.setVisibility(View.VISIBLE);
                // Joinable rows switch the button back to the apply background and text, since a
                // recycled view may have shown the pending label.
                mHolder.applyGroupBt.setBackgroundResource(R.drawable.shape_c11_5);
                mHolder.applyGroupBt.setText(mContext.getResources().getString(R.string.social_apply_community_group_bt));
                mHolder.groupTimeTv.setVisibility(View.GONE);
                mHolder.imNoticeCountTv.setVisibility(View.GONE);
                mHolder.groupContentTv.setText(item.getRemark());
                // The row itself takes no clicks for joinable groups; only the apply button
                // reports the tap.
                mHolder.item.setOnClickListener(null);
                mHolder.applyGroupBt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mGroupItemListener != null) {
                            mGroupItemListener.onGroupItemApplyClick(item, position);
                        }
                    }
                });

            }



        }

        return v;
    }

    /**
     * Callbacks for the three tappable row kinds; the positions passed are adapter positions, not
     * indexes into the group list.
     */
    public interface GroupItemListener {
        void onApplyGroupClick();

        void onGroupItemClick(GJSocialIMGroupListBean item, int position);

        void onGroupItemApplyClick(GJSocialIMGroupListBean item, int position);

    }

    /**
     * Holds the child views through setTag so that recycled rows skip the findViewById lookups.
     */
    static class ItemHolder {
        LinearLayout item;
        TextView groupTitleTv;
        TextView groupContentTv;
        TextView groupTimeTv;
        TextView imNoticeCountTv;
        //如果没有申请成功就显示这个信息
        Button applyGroupBt;
        CircleImageView itemIconIv;
        View lineView;
    }


}
