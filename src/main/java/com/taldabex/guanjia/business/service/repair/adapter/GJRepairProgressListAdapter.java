/*
 * Binds the processing steps of a work order to list rows. Each row shows a step counter, the
 * time, a remark, the processor's name and phone, an optional call button and up to three image
 * thumbnails. Tapping the call button asks for confirmation through DialogUtil and then hands the
 * phone number to PageManager. Tapping a thumbnail opens PageManager's image preview at that
 * image's index over the step's whole image list. Visibility is set on every bind for the call
 * button and the picture strip, and for each thumbnail whenever the strip is shown.
 */
package com.taldabex.guanjia.business.service.repair.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.service.repair.bean.GJReapirProgressBean;
import com.taldabex.guanjia.global.func.pagectrl.PageManager;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.selvevio.image.manager.ImageManager;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.sdk.framework.adapter.BaseAdapter;
import com.selvevio.sdk.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @description:工单进度列表的适配器
 */
public class GJRepairProgressListAdapter extends BaseAdapter<GJReapirProgressBean> {
    public GJRepairProgressListAdapter(Context ctx, List<GJReapirProgressBean> list) {
        super(ctx, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.repair_adapter_progress_list_item, null);
            holder = new ViewHolder();
            holder.dealTitle = (TextView) convertView.findViewById(R.id.deal_title);
            holder.matterTimeTv = (TextView) convertView.findViewById(R.id.matter_time_tv);
            holder.matterDescTv = (TextView) convertView.findViewById(R.id.matter_desc_tv);
            holder.matterDealerInfoTv = (TextView) convertView.findViewById(R.id.matter_dealer_info_tv);
            holder.matterCallDealerIv = (ImageView) convertView.findViewById(R.id.matter_call_dealer_iv);
            holder.picIv1 = (ImageView) convertView.findViewById(R.id.pic_iv_1);
            holder.picIv2 = (ImageView) convertView.findViewById(R.id.pic_iv_2);
            holder.picIv3 = (ImageView) convertView.findViewById(R.id.pic_iv_3);
            holder.picLayout = (LinearLayout) convertView.findViewById(R.id.pic_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Declared final because the click listeners below capture it, so each listener acts on
        // the bean this row was bound to.
        final GJReapirProgressBean entity = mList.get(position);
        // Steps are numbered downward from the count: with four steps, position 0 reads 处理过程（4）
        // and position 3 reads 处理过程（1）.
        holder.dealTitle.setText("处理过程（" + (getCount() - position) + "）");
        holder.matterTimeTv.setText(DateUtil.formatDatetime(entity.getCreateAt()));
        holder.matterDescTv.setText(entity.getRemark());
        holder.matterDealerInfoTv.setText("处理人：" + entity.getProcessorName() + " " + entity.getProcessorPhone());
        // Hides the call button when the current user is the processor (a user with no partner id,
        // as the newer login gives, is no processor).
        if (entity.getProcessorId().equals(UserInfoUtil.getInstance().getPuserId())) {
            holder.matterCallDealerIv.setVisibility(View.GONE);
        } else {
            holder.matterCallDealerIv.setVisibility(View.VISIBLE);
            // The listener is attached only on this branch; when the button is hidden, a listener
            // left from an earlier bind stays attached but a GONE view cannot be tapped.
            holder.matterCallDealerIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing is dialled until the positive button of the confirm dialog is
                    // pressed, and PageManager gets the same number shown in the prompt.
                    DialogUtil.showConfirm(mContext, "确定拨打 " + entity.getProcessorPhone() + " 吗？", new ColorDialog.OnPositiveListener() {
                        @Override
                        public void onClick(ColorDialog dialog) {
                            PageManager.getInstance().start2CallbyPhone(mContext, entity.getProcessorPhone());
                        }
                    });
                }
            });
        }
        // A null or empty image list hides the whole strip. Otherwise thumbnails 1 to 3 show list
        // indexes 0 to 2, so two images show picIv1 and picIv2 and hide picIv3, and images beyond
        // the third get no thumbnail.
        if (entity.getImageList() == null || entity.getImageList().size() == 0) {
            holder.picLayout.setVisibility(View.GONE);
        } else {
            holder.picLayout.setVisibility(View.VISIBLE);
            if (entity.getImageList().size() > 0) {
                holder.picIv1.setVisibility(View.VISIBLE);
                ImageManager.displayImage(mContext, entity.getImageList().get(0), holder.picIv1);
                holder.picIv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The casts need mContext to be an Activity and the image list to be an
                        // ArrayList at runtime, or a ClassCastException is thrown on tap; the
                        // preview opens at index 0 over the whole list.
                        PageManager.getInstance().start2ImagePreviewActivity((Activity) mContext, (ArrayList<String>) entity.getImageList(), 0);
                    }
                });
            } else {
                holder.picIv1.setVisibility(View.GONE);
            }
            if (entity.getImageList().size() > 1) {
                holder.picIv2.setVisibility(View.VISIBLE);
                ImageManager.displayImage(mContext, entity.getImageList().get(1), holder.picIv2);
                holder.picIv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same preview call as the first thumbnail, opened at index 1.
                        PageManager.getInstance().start2ImagePreviewActivity((Activity) mContext, (ArrayList<String>) entity.getImageList(), 1);
                    }
                });
            } else {
                holder.picIv2.setVisibility(View.GONE);
            }
            if (entity.getImageList().size() > 2) {
                holder.picIv3.setVisibility(View.VISIBLE);
                ImageManager.displayImage(mContext, entity.getImageList().get(2), holder.picIv3);
                holder.picIv3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the preview at index 2, the last index any thumbnail reaches.
                        PageManager.getInstance().start2ImagePreviewActivity((Activity) mContext, (ArrayList<String>) entity.getImageList(), 2);
                    }
                });
            } else {
                holder.picIv3.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    private class ViewHolder {
        private TextView dealTitle;
        private TextView matterTimeTv;
        private TextView matterDescTv;
        private ImageView picIv1;
        private ImageView picIv2;
        private ImageView picIv3;
        private TextView matterDealerInfoTv;
        private ImageView matterCallDealerIv;
        private LinearLayout picLayout;
    }
}
