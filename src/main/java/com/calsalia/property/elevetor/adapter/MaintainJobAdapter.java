/*
 * Renders the review history of one lift repair order as list rows. Each row first gets the shared
 * fields: type name, formatted creation time, content, and the creator's name with chat and call
 * actions. Then every optional section is hidden, and at most one type-specific binder, chosen by
 * orderReviewType, reveals some of them again. The binders pick attachment URLs by their
 * adjunctType code and pass them to ImageGridHelper. Type 10 rows also read the order-level
 * liftFix given to the constructor. Because rows are recycled, hiding sections before branching
 * keeps sections from an earlier row out of the current one.
 */
package com.calsalia.property.elevetor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.createjob.view.VoiceDurationView;
import com.calsalia.property.crm.helper.CrmPageNavigator;
import com.calsalia.property.elevetor.bean.AttachEntity;
import com.calsalia.property.elevetor.bean.OrderLiftFixVoEntity;
import com.calsalia.property.elevetor.bean.OrderLiftReviewVoListEntity;
import com.calsalia.property.elevetor.helper.LoginInfoHelper;
import com.calsalia.property.framwork.base.FileDownloadPresenter;
import com.calsalia.property.framwork.manager.ImageGridHelper;
import com.calsalia.property.framwork.utils.DateUtils2;
import com.selvevio.plugin.common.library.utils.CallPhoneUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class MaintainJobAdapter extends BaseAdapter<OrderLiftReviewVoListEntity> {
    private String location;
    /**
     * Order-level data shared by every row. Only type-10 rows read it, for the paid-part
     * description.
     */
    private OrderLiftFixVoEntity liftFix;

    /**
     * liftFix is dereferenced here, so the constructor needs a non-null value.
     */
    public MaintainJobAdapter(Context mContext, List<OrderLiftReviewVoListEntity> mList, OrderLiftFixVoEntity liftFix) {
        super(mContext, mList);
        this.liftFix = liftFix;
        this.location = liftFix.location;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReviewViewHolder holder;
        // Inflate and look up children only for a fresh row. A recycled row brings its holder back
        // through the view tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_elev_jobdetail, null);
            holder = new ReviewViewHolder();
            holder.bindViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ReviewViewHolder) convertView.getTag();
        }

        final OrderLiftReviewVoListEntity entity = mList.get(position);
        // The order matters. Shared fields are written on every bind, the optional containers are
        // reset to hidden, and only then may a type binder make some of them visible.
        bindCommonFields(holder, entity);
        hideOptionalContainers(holder);
        // Any type not matched below, including 7, ends up showing only the shared fields.
        int reviewType = entity.orderReviewType;
        if (reviewType == 6) {
            bindWorkOrderImages(holder, entity);
        } else if (reviewType == 7) {
            // nothing extra to show for this type
        } else if (reviewType == 9) {
            bindExecutionPhoto(holder, entity);
        } else if (reviewType == 10) {
            bindDeviceAndFinishPhotos(holder, entity);
        } else if (reviewType == 13) {
            bindTransferPhotos(holder, entity);
        } else if (reviewType == 1) {
            bindSoundAndImages(holder, entity);
        }
        return convertView;
    }

    /**
     * These are the containers the type binders switch on. Hiding them on each bind stops a
     * recycled view from keeping another row's images or text.
     */
    private void hideOptionalContainers(ReviewViewHolder holder) {
        holder.replyContainer.setVisibility(View.GONE);
        holder.textContainer.setVisibility(View.GONE);
        holder.images1Container.setVisibility(View.GONE);
        holder.images2Container.setVisibility(View.GONE);
        holder.images3Container.setVisibility(View.GONE);
    }

    private void bindCommonFields(ReviewViewHolder holder, final OrderLiftReviewVoListEntity entity) {
        // createTime is turned into a string before formatting, so the helper receives the raw
        // timestamp digits and returns "yyyy-MM-dd HH:mm:ss".
        String formatTime = DateUtils2.formatTimestamp("yyyy-MM-dd HH:mm:ss", String.valueOf(entity.createTime));
        holder.stateText.setText(entity.orderReviewTypeName);
        holder.timeText.setText(formatTime);
        holder.memoText.setText(entity.orderReviewContent);

        // The name, chat avatar and phone icon are shown or hidden together, and only when the
        // creator has a qdImCode.
        if (TextUtils.isEmpty(entity.qdImCode)) {
            holder.nameText.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.GONE);
            holder.phoneIcon.setVisibility(View.GONE);
        } else {
            holder.nameText.setVisibility(View.VISIBLE);
            holder.imageView.setVisibility(View.VISIBLE);
            holder.phoneIcon.setVisibility(View.VISIBLE);
            holder.nameText.setText(entity.createUserName);
        }
        // Listeners are replaced on every bind, so a recycled row's click always uses the current
        // entity. The click checks qdImCode again. It also refuses a chat when createUserId equals
        // the logged-in user's id, and otherwise opens a private chat by name and code.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String qdImCode = entity.qdImCode;
                if (TextUtils.isEmpty(qdImCode)) {
                    ToastUtil.show(mContext, "不能与此人聊天");
                } else {
                    final String userId = entity.createUserId;
                    if (LoginInfoHelper.getVerifiedUserId().equals(userId)) {
                        ToastUtil.show(mContext, "不能与自己聊天");
                    } else {
                        CrmPageNavigator.sendPrivateChat(mContext, entity.createUserName, qdImCode);
                    }
                }
            }
        });
        // The creator's phone number is passed as-is to the call dialog. There is no emptiness
        // check here.
        holder.phoneIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String createUserPhone = entity.createUserPhone;
                CallPhoneUtils.showCallPhoneDialog(mContext,createUserPhone);
            }
        });
    }

    /**
     * Type 6: images are collected only when the first attachment has adjunctType 1, and then
     * every type-1 entry with a non-empty URL is taken. For example, types [2, 1] show nothing,
     * while [1, 2, 1] show two images under the first label.
     */
    private void bindWorkOrderImages(ReviewViewHolder holder, OrderLiftReviewVoListEntity entity) {
        List<AttachEntity> orderLiftReviewAttachVoList = entity.orderLiftReviewAttachVoList;
        ArrayList<String> images = new ArrayList<>();
        if (orderLiftReviewAttachVoList != null && orderLiftReviewAttachVoList.size() > 0) {
            AttachEntity attachEntity = orderLiftReviewAttachVoList.get(0);
            if (attachEntity.adjunctType == 1) {
                for (int i = 0; i < orderLiftReviewAttachVoList.size(); i++) {
                    AttachEntity attachEntity2 = orderLiftReviewAttachVoList.get(i);
                    if (attachEntity2.adjunctType == 1) {
                        String adjunctUrl = attachEntity2.adjunctUrl;
                        if (!TextUtils.isEmpty(adjunctUrl)) {
                            images.add(adjunctUrl);
                        }
                    }
                }
                if (!images.isEmpty()) {
                    holder.images1Container.setVisibility(View.VISIBLE);
                    holder.remark1Text.setText("工单详情：");
                    showImages(holder.images1, images);
                }
            }
        }

    }

    /**
     * Draws the given URLs as an image grid inside the given layout.
     */
    private void showImages(LinearLayout layout1, ArrayList<String> imageUrls) {
        ImageGridHelper.showImages(mContext, layout1, imageUrls);
    }

    /**
     * Type 1: a voice clip from soundUrl and images from adjunctType 2 attachments. replyContainer
     * is made visible if either one is present. For example, a sound URL with no type-2 images
     * shows the clip and hides the photo area.
     */
    private void bindSoundAndImages(ReviewViewHolder holder, OrderLiftReviewVoListEntity entity) {
        List<AttachEntity> orderLiftReviewAttachVoList = entity.orderLiftReviewAttachVoList;
        String soundUrl = entity.soundUrl;
        int soundLength = entity.soundLength;
        ArrayList<String> images = new ArrayList<>();
        if (orderLiftReviewAttachVoList != null) {
            for (int i = 0; i < orderLiftReviewAttachVoList.size(); i++) {
                AttachEntity attachEntity = orderLiftReviewAttachVoList.get(i);
                String adjunctUrl = attachEntity.adjunctUrl;
                if (!TextUtils.isEmpty(adjunctUrl)) {
                    if (attachEntity.adjunctType == 2) {
                        images.add(adjunctUrl);
                    }
                }
            }
        }
        // An empty soundUrl hides the recorder area and leaves replyContainer as the reset left
        // it.
        if (TextUtils.isEmpty(soundUrl)) {
            holder.recordContainer.setVisibility(View.GONE);
        } else {
            holder.replyContainer.setVisibility(View.VISIBLE);
            holder.recordContainer.setVisibility(View.VISIBLE);
            // Clearing first keeps a recycled row from stacking one voice view per bind.
            holder.recordContainer.removeAllViews();
            VoiceDurationView voiceDurationView = new VoiceDurationView(mContext);
            voiceDurationView.setValue(String.valueOf(soundLength));
            // The URL rides on the view's tag and is read back in the click, where a new download
            // presenter plays it.
            voiceDurationView.setTag(soundUrl);
            voiceDurationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String videoUrl = (String) v.getTag();
                    FileDownloadPresenter presenter = new FileDownloadPresenter(mContext);
                    presenter.playAudio(videoUrl);
                }
            });
            holder.recordContainer.addView(voiceDurationView);
        }
        if (images.isEmpty()) {
            holder.replyPhotosContainer.setVisibility(View.GONE);
        } else {
            holder.replyContainer.setVisibility(View.VISIBLE);
            showImages(holder.replyPhotosContainer, images);
        }
    }

    /**
     * Type 9: the text area is shown and emptied. A photo appears only when there is exactly one
     * attachment, its adjunctType is 3 and its URL is non-empty. Two attachments, or one of
     * another type, show no image.
     */
    private void bindExecutionPhoto(ReviewViewHolder holder, OrderLiftReviewVoListEntity entity) {
        holder.textContainer.setVisibility(View.VISIBLE);
        holder.textContainer.removeAllViews();
        List<AttachEntity> orderLiftReviewAttachVoList = entity.orderLiftReviewAttachVoList;
        if (orderLiftReviewAttachVoList != null && orderLiftReviewAttachVoList.size() == 1) {
            AttachEntity attachEntity = orderLiftReviewAttachVoList.get(0);
            if (attachEntity.adjunctType == 3) {
                String adjunctUrl = attachEntity.adjunctUrl;
                if (!TextUtils.isEmpty(adjunctUrl)) {
                    holder.images1Container.setVisibility(View.VISIBLE);
                    holder.remark1Text.setText("执行时拍照：");
                    ArrayList<String> images = new ArrayList<>();
                    images.add(adjunctUrl);
                    ImageGridHelper.showImages(mContext, holder.images1, images);
                    holder.textContainer.removeAllViews();
                }
            }
        }
    }

    /**
     * Type 10: a paid-part line from liftFix goes into the text area. Then the same attachment
     * list is scanned twice: adjunctType 8 URLs fill the first grid and adjunctType 9 URLs fill
     * the second, each only when non-empty.
     */
    private void bindDeviceAndFinishPhotos(ReviewViewHolder holder, OrderLiftReviewVoListEntity entity) {
        holder.textContainer.setVisibility(View.VISIBLE);
        // Clearing before adding keeps exactly one paid-part line in a recycled row.
        holder.textContainer.removeAllViews();

        // A null or empty description gives the "[否]" line. Otherwise the "[是]" line is shown with
        // the description inside brackets, e.g. "…[是] 付费部件说明：[door motor]".
        if (!TextUtils.isEmpty(liftFix.paymentPartDescription)) {
            holder.textContainer.addView(createTextView("是否更换付费部件：[是] 付费部件说明：[" + liftFix.paymentPartDescription + "]"));
        } else {
            holder.textContainer.addView(createTextView("是否更换付费部件：[否]"));
        }

        List<AttachEntity> orderLiftReviewAttachVoList = entity.orderLiftReviewAttachVoList;
        ArrayList<String> images = new ArrayList<>();
        if (orderLiftReviewAttachVoList != null && orderLiftReviewAttachVoList.size() > 0) {
            for (int i = 0; i < orderLiftReviewAttachVoList.size(); i++) {
                AttachEntity attachEntity = orderLiftReviewAttachVoList.get(i);
                if (attachEntity.adjunctType == 8) {
                    String adjunctUrl = attachEntity.adjunctUrl;
                    if (!TextUtils.isEmpty(adjunctUrl)) {
                        images.add(adjunctUrl);
                    }
                }
            }
        }
        if (!images.isEmpty()) {
            holder.images1Container.setVisibility(View.VISIBLE);
            holder.remark1Text.setText("设备的照片：");
            ImageGridHelper.showImages(mContext, holder.images1, images);
        }
        List<AttachEntity> orderLiftReviewAttachVoList2 = entity.orderLiftReviewAttachVoList;
        ArrayList<String> images2 = new ArrayList<>();
        if (orderLiftReviewAttachVoList2 != null && orderLiftReviewAttachVoList2.size() > 0) {
            for (int i = 0; i < orderLiftReviewAttachVoList2.size(); i++) {
                AttachEntity attachEntity = orderLiftReviewAttachVoList2.get(i);
                if (attachEntity.adjunctType == 9) {
                    String adjunctUrl = attachEntity.adjunctUrl;
                    if (!TextUtils.isEmpty(adjunctUrl)) {
                        images2.add(adjunctUrl);
                    }
                }
            }
        }
        if (!images2.isEmpty()) {
            holder.images2Container.setVisibility(View.VISIBLE);
            holder.remark2Text.setText("完成时拍照：");
            ImageGridHelper.showImages(mContext, holder.images2, images2);
        }

    }

    /**
     * Type 13: adjunctType 2 attachments with non-empty URLs go into the first grid under their
     * label. An empty or null list leaves the grid hidden.
     */
    private void bindTransferPhotos(ReviewViewHolder holder, OrderLiftReviewVoListEntity entity) {
        List<AttachEntity> orderLiftReviewAttachVoList = entity.orderLiftReviewAttachVoList;
        ArrayList<String> images = new ArrayList<>();
        if (orderLiftReviewAttachVoList != null && orderLiftReviewAttachVoList.size() > 0) {
            for (int i = 0; i < orderLiftReviewAttachVoList.size(); i++) {
                AttachEntity attachEntity = orderLiftReviewAttachVoList.get(i);
                if (attachEntity.adjunctType == 2) {
                    String adjunctUrl = attachEntity.adjunctUrl;
                    if (!TextUtils.isEmpty(adjunctUrl)) {
                        images.add(adjunctUrl);
                    }
                }
            }
        }
        if (!images.isEmpty()) {
            holder.images1Container.setVisibility(View.VISIBLE);
            holder.remark1Text.setText("转发时拍照：");
            ImageGridHelper.showImages(mContext, holder.images1, images);
        }
    }

    /**
     * Builds a plain line for the text area, using colour c4 and 14 dip. The dip unit keeps the
     * size density-independent and ignores the user's font scale, unlike sp.
     */
    private TextView createTextView(String content) {
        TextView textView = new TextView(mContext);
        textView.setTextColor(mContext.getResources().getColor(R.color.c4));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView.setText(content);
        return textView;
    }


    /**
     * Caches every child view a row can use. There are three image groups, and each has a
     * container, a label and a grid layout.
     */
    private class ReviewViewHolder {
        private TextView stateText;
        private TextView nameText;
        private ImageView imageView, phoneIcon;
        private TextView timeText;
        private TextView memoText;
        private LinearLayout replyContainer;
        private LinearLayout recordContainer;
        private LinearLayout replyPhotosContainer;
        private LinearLayout textContainer;
        private LinearLayout images1Container;
        private TextView remark1Text;
        private LinearLayout images1;
        private LinearLayout images2Container;
        private TextView remark2Text;
        private LinearLayout images2;
        private LinearLayout images3Container;
        private TextView remark3Text;
        private LinearLayout images3;

        /**
         * Optional containers are hidden once here, at inflate time. hideOptionalContainers
         * repeats this on every bind, so both the first and the recycled uses start hidden.
         */
        public void bindViews(View layout) {
            stateText = layout.findViewById(R.id.jobState_item);
            nameText = layout.findViewById(R.id.personName_item);
            imageView = layout.findViewById(R.id.im_item);
            phoneIcon = layout.findViewById(R.id.phone_item);
            timeText = layout.findViewById(R.id.time_item);
            memoText = layout.findViewById(R.id.memo_item);
            replyContainer = layout.findViewById(R.id.container_reply_item);
            replyContainer.setVisibility(View.GONE);
            recordContainer = layout.findViewById(R.id.record_item);
            replyPhotosContainer = layout.findViewById(R.id.replyPhtos_item);
            textContainer = layout.findViewById(R.id.container_text_item);
            textContainer.setVisibility(View.GONE);
            images1Container = layout.findViewById(R.id.container_images1_item);
            images1Container.setVisibility(View.GONE);
            remark1Text = layout.findViewById(R.id.remark_images1_item);
            images1 = layout.findViewById(R.id.images1_item);
            images2Container = layout.findViewById(R.id.container_images2_item);
            images2Container.setVisibility(View.GONE);
            remark2Text = layout.findViewById(R.id.remark_images2_item);
            images2 = layout.findViewById(R.id.images2_item);
            images3Container = layout.findViewById(R.id.container_images3_item);
            images3Container.setVisibility(View.GONE);
            remark3Text = layout.findViewById(R.id.remark_images3_item);
            images3 = layout.findViewById(R.id.images3_item);
        }
    }
}
