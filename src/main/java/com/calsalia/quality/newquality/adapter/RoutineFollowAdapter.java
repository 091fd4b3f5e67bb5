/*
 * Draws a vertical timeline of review records. Each row gets connector lines above and below, a
 * formatted timestamp, a title, a key/value block built from the review type, and up to four photo
 * thumbnails. Tapping a thumbnail or the arrow opens the full image list in ImagePreviewActivity.
 * One LinkedHashMap is reused by every binding: it is cleared, filled for the current item, and
 * then turned into inflated key/value rows.
 */
package com.calsalia.quality.newquality.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calsalia.quality.R;
import com.calsalia.quality.newquality.bean.TaskReviewDto;
import com.taldabex.image.widget.rounded.RoundedImageView;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity;
import com.selvevio.plugin.common.library.utils.TimeUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RoutineFollowAdapter extends BaseQuickAdapter {

    // 每条记录要展示的键值内容，按插入顺序显示
    private Map<String, String> contentMap = new LinkedHashMap<>();

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Object item) {
        // Every item must be a TaskReviewDto, or this cast throws.
        bindItem(helper, (TaskReviewDto) item);

    }

    public RoutineFollowAdapter(@Nullable List data) {
        super(R.layout.item_routine_follow, data);


    }

    protected void bindItem(@NonNull BaseViewHolder holder, final TaskReviewDto item) {

        int index = holder.getAdapterPosition();
        //上半条线
        if (index == 0) {
            holder.setVisible(R.id.view_line_top, false);
        } else {
            holder.setVisible(R.id.view_line_top, true);
        }
        //下半条线
        if (index == mData.size() - 1) {
            holder.setVisible(R.id.view_line_bottom, false);
        } else {
            holder.setVisible(R.id.view_line_bottom, true);
        }

        //时间
        TextView tv_time = holder.getView(R.id.tv_time);
        // getTime() is turned into a string and formatted as a timestamp with the pattern shown.
        tv_time.setText(TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", String.valueOf(item.getTime())));

        //标题
        holder.setText(R.id.tv_name, item.getTitle());

        //下面内容，每次都得清空之前内容
        LinearLayout ll_content = holder.getView(R.id.ll_follow_content);
        ll_content.removeAllViews();
        contentMap.clear();
        // Type 1 is a problem record with type, summary and disposal details. Types 2 and 4 add
        // only a non-empty summary and location. Any other type adds no rows.
        switch (item.getReviewType()) {

            case 1:
                contentMap.put(mContext.getResources().getString(R.string.question_type), item.getProblemTypeName());
                contentMap.put(mContext.getResources().getString(R.string.summary), item.getMemo());
                // treatType 1 shows the created order code and region. Any other treatType shows
                // the rectification code and the planned end time.
                if (item.getTreatType() == 1) {
                    contentMap.put(mContext.getResources().getString(R.string.create_order), item.getReferCode());
                    contentMap.put(mContext.getResources().getString(R.string.event_positon), item.getRegionName());

                } else {
                    contentMap.put(mContext.getResources().getString(R.string.change_now), item.getReferCode());
                    contentMap.put(mContext.getResources().getString(R.string.plan_end), TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", String.valueOf(item.getPlanEndTime())));

                }
                if (!TextUtils.isEmpty(item.getExeUserName())) {
                    contentMap.put(mContext.getResources().getString(R.string.responsibility), item.getExeUserName());
                }

                break;
            case 2:
            case 4:
                //如果不为空加入map传值
                if (!TextUtils.isEmpty(item.getMemo())) {
                    contentMap.put(mContext.getResources().getString(R.string.result_summary), item.getMemo());

                }
                if (!TextUtils.isEmpty(item.getLocation())) {
                    contentMap.put(mContext.getResources().getString(R.string.location), item.getLocation());

                }

                break;
        }
        //根据集合数据添加内容布局
        for (Map.Entry<String, String> entry : contentMap.entrySet()) {
            View content = LayoutInflater.from(mContext).inflate(R.layout.item_routine_follow_content, null);
            TextView tvKey = content.findViewById(R.id.tv_key);
            TextView tvValue = content.findViewById(R.id.tv_value);
            tvKey.setText(entry.getKey());
            tvValue.setText(entry.getValue());
            ll_content.addView(content);
        }

        bindImages(holder,item,item.getReviewType());

    }

    /**
     * Shows thumbnails for review types 1, 2 and 4 and hides the photo area for all other types.
     * It then attaches preview click listeners whatever the type.
     */
    private void bindImages(@NonNull BaseViewHolder holder, TaskReviewDto item, int reviewType) {

        TextView tvPhoto = holder.getView(R.id.tv_photo);
        ConstraintLayout constraintLayout = holder.getView(R.id.cons_pic);
        ImageView ivArrow = holder.getView(R.id.iv_arrow);
        RoundedImageView ivA = holder.getView(R.id.iv_a);
        RoundedImageView ivB = holder.getView(R.id.iv_b);
        RoundedImageView ivC = holder.getView(R.id.iv_c);
        RoundedImageView ivD = holder.getView(R.id.iv_d);
        switch (reviewType) {
            case 1:
            case 2:
            case 4:
                List<String> picList = item.getImgList();
                // Up to four thumbnails are filled in order and the unused slots are hidden.
                // Slots that an earlier item hid are made visible again before they are filled.
                if (picList != null && picList.size() > 0) {
                    ivB.setVisibility(View.VISIBLE);
                    ivC.setVisibility(View.VISIBLE);
                    ivD.setVisibility(View.VISIBLE);
                    if (picList.size() == 1) {
                        ImageManager.displayImage(mContext, picList.get(0), ivA);
                        ivB.setVisibility(View.GONE);
                        ivC.setVisibility(View.GONE);
                        ivD.setVisibility(View.GONE);
                    } else if (picList.size() == 2) {
                        ImageManager.displayImage(mContext, picList.get(0), ivA);
                        ImageManager.displayImage(mContext, picList.get(1), ivB);
                        ivC.setVisibility(View.GONE);
                        ivD.setVisibility(View.GONE);
                    } else if (picList.size() == 3) {
                        ImageManager.displayImage(mContext, picList.get(0), ivA);
                        ImageManager.displayImage(mContext, picList.get(1), ivB);
                        ImageManager.displayImage(mContext, picList.get(2), ivC);
                        ivD.setVisibility(View.GONE);

                    } else if (picList.size() >= 4) {
                        //设置4张照片
                        ImageManager.displayImage(mContext, picList.get(0), ivA);
                        ImageManager.displayImage(mContext, picList.get(1), ivB);
                        ImageManager.displayImage(mContext, picList.get(2), ivC);
                        ImageManager.displayImage(mContext, picList.get(3), ivD);
                    }
                    // This also makes the arrow visible, so the arrow check below has to run after
                    // it to decide the arrow's final state.
                    setPhotoVisibility(tvPhoto, constraintLayout, ivArrow, View.VISIBLE);
                } else {
                    //无照片要隐藏照片布局
                    setPhotoVisibility(tvPhoto, constraintLayout, ivArrow, View.GONE);
                }
                // The arrow appears only when there are more pictures than slots: 5 pictures show
                // four thumbnails and the arrow, while exactly 4 show no arrow.
                if (picList != null && picList.size() > 4) {
                    //箭头显示
                    ivArrow.setVisibility(View.VISIBLE);
                } else {
                    ivArrow.setVisibility(View.GONE);
                }
                break;
            default:
                //其他类型不显示照片
                setPhotoVisibility(tvPhoto, constraintLayout, ivArrow, View.GONE);
                break;
        }
        //照片点击查看
        ivA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImagePreviewActivity.startActivity(mContext, (ArrayList<String>) item.getImgList(), 0, false);

            }
        });
        ivB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImagePreviewActivity.startActivity(mContext, (ArrayList<String>) item.getImgList(), 1, false);
            }
        });
        ivC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImagePreviewActivity.startActivity(mContext, (ArrayList<String>) item.getImgList(), 2, false);
            }
        });
        ivD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImagePreviewActivity.startActivity(mContext, (ArrayList<String>) item.getImgList(), 3, false);
            }
        });
        // The arrow opens the preview at the first picture, so the user pages forward from there
        // to reach the fifth and later ones.
        ivArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImagePreviewActivity.startActivity(mContext, (ArrayList<String>) item.getImgList(), 0, false);

            }
        });

    }

    /**
     * 设置图片布局的显示隐藏
     */
    private void setPhotoVisibility(TextView tvPhoto, ConstraintLayout constraintLayout, ImageView ivArrow, int visibility) {
        // One visibility value is applied to the label, the thumbnail container and the arrow
        // together.
        tvPhoto.setVisibility(visibility);
        constraintLayout.setVisibility(visibility);
        ivArrow.setVisibility(visibility);
    }
}
