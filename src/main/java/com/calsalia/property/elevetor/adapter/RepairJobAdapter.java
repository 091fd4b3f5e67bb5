/*
 * Renders the review records of one repair order as list rows. getView reuses the row's holder and
 * binds a header common to every row: type name, formatted create time, content text, and the
 * contact name and icons. It then hides all optional sections through resetViews and, by
 * orderReviewType, fills only the sections that type uses. Types 6 and 7 show type-1 attachments,
 * 9 a single type-3 photo, and 13 type-4 photos. Type 10 shows fault changes and the solution from
 * the shared fixInfo, plus type 5, 6 and 7 photos. Type 1 shows a voice clip and type-2 photos.
 * Any other type shows only the header. Every image section goes through showImages to
 * ImageGridHelper.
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
import com.calsalia.property.elevetor.bean.OrderLiftFixChangeVoListEntity;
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

/**
 * Description: 功能模块：维修工单适配器
 */
public class RepairJobAdapter extends BaseAdapter<OrderLiftReviewVoListEntity> {


    /**
     * Starts at 0 and is replaced by the constructor or setMode. It is read only in
     * bindEquipmentPhoto, where any value other than 1 clears textContainer again after the photo
     * is shown.
     */
    private int mode = 0;//模式
    /**
     * One object for the whole adapter, read only by bindFixInfo. Every type-10 row therefore
     * shows the same fault changes, solution and fee, and differs only in the photos taken from
     * its own entity.
     */
    private OrderLiftFixVoEntity fixInfo;


    /**
     * notifyDataSetChanged makes the visible rows rebind, so the new mode takes effect without
     * replacing the list.
     */
    public void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    /**
     * fixInfo is dereferenced in bindFixInfo, so it must be non-null whenever the list holds a
     * type-10 record.
     */
    public RepairJobAdapter(Context context, List<OrderLiftReviewVoListEntity> list, int mode, OrderLiftFixVoEntity fixInfo) {
        super(context, list);
        this.mode = mode;
        this.fixInfo = fixInfo;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReviewViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_elev_jobdetail, null);
            viewHolder = new ReviewViewHolder();
            viewHolder.bindViews(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ReviewViewHolder) convertView.getTag();
        }


        final OrderLiftReviewVoListEntity entity = mList.get(position);
        // The header is bound for every record type. resetViews must run before the type binder
        // because the binders only ever switch sections to VISIBLE; without it, a recycled row
        // would still show sections left from the previous record.
        bindHeader(viewHolder, entity);//绑定顶部布局
        /*******重置子布局***********/
        resetViews(viewHolder);
        // For example, type 13 routes to showTransferPhotos, while type 8 matches no branch and
        // leaves the row with just the header.
        int type = entity.orderReviewType;

        //按记录类型绑定不同的子布局
        if (type == 6) {
            bindDetailInfo(viewHolder, entity);
        } else if (type == 7) {
            bindDetailText(viewHolder, entity);
        } else if (type == 9) {
            bindEquipmentPhoto(viewHolder, entity);
        } else if (type == 10) {
            bindFixInfo(viewHolder, entity);
        } else if (type == 13) {
            //工单转发
            showTransferPhotos(viewHolder, entity);
        } else if (type == 1) {
            bindRecord(viewHolder, entity);
        }

        return convertView;
    }

    /**
     * Collects only non-empty type-4 URLs. If none exist, section 1 stays hidden from resetViews.
     */
    private void showTransferPhotos(ReviewViewHolder viewHolder, OrderLiftReviewVoListEntity entity) {
        List<AttachEntity> orderLiftReviewAttachVoList = entity.orderLiftReviewAttachVoList;
        ArrayList<String> list = new ArrayList<>();
        if (orderLiftReviewAttachVoList != null && orderLiftReviewAttachVoList.size() > 0) {
            for (int i = 0; i < orderLiftReviewAttachVoList.size(); i++) {
                AttachEntity attachEntity = orderLiftReviewAttachVoList.get(i);
                //转发时拍照
                if (attachEntity.adjunctType == 4 && !TextUtils.isEmpty(attachEntity.adjunctUrl)) {
                    list.add(attachEntity.adjunctUrl);
                }
            }

        }

        if (!list.isEmpty()) {
            //转发时拍照
            viewHolder.imagesContainer1.setVisibility(View.VISIBLE);
            viewHolder.imagesRemark1.setText("转发时拍照：");
            showImages(viewHolder.images1, list);
        }
    }

    /**
     * The text part starts with a blank spacer line when there are fault changes, then adds three
     * lines and a blank for each change. For example, two changes give 1 + 2×4 = 9 text views
     * before the solution line or lines. The same attachment list is then scanned three times,
     * with types 5, 6 and 7 going to image sections 1, 2 and 3.
     */
    private void bindFixInfo(ReviewViewHolder viewHolder, OrderLiftReviewVoListEntity entity) {
        //故障信息
        viewHolder.textContainer.setVisibility(View.VISIBLE);
        // The text views are created again on each bind, so the container is emptied first to
        // avoid duplicates on a recycled row.
        viewHolder.textContainer.removeAllViews();
        if (fixInfo.orderLiftFixChangeVoList != null && fixInfo.orderLiftFixChangeVoList.size() > 0) {
            List<OrderLiftFixChangeVoListEntity> orderLiftFixChangeVoList = fixInfo.orderLiftFixChangeVoList;
            viewHolder.textContainer.addView(createInfoText(""));

            for (int i = 0; i < orderLiftFixChangeVoList.size(); i++) {
                OrderLiftFixChangeVoListEntity change = orderLiftFixChangeVoList.get(i);
                viewHolder.textContainer.addView(createInfoText("故障主部件：" + change.mainPartName));
                viewHolder.textContainer.addView(createInfoText("故障次部件：" + change.secondaryPartName));
                viewHolder.textContainer.addView(createInfoText("故障原因：" + change.failureCauseName));
                viewHolder.textContainer.addView(createInfoText(""));
            }

        }
        //处置方案
        if (fixInfo.solution == 1) {
            //处置方案
            viewHolder.textContainer.addView(createInfoText("处置方案：" + fixInfo.solutionName));
        } else {

            // For any solution value other than 1, the same solution line is followed by a
            // totalFee line; a solution value of 1 gets the solution line alone.
            viewHolder.textContainer.addView(createInfoText("处置方案：" + fixInfo.solutionName));
            //金额
            viewHolder.textContainer.addView(createInfoText("金额：" + fixInfo.totalFee));

        }

        List<AttachEntity> orderLiftReviewAttachVoList = entity.orderLiftReviewAttachVoList;
        ArrayList<String> list = new ArrayList<>();
        if (orderLiftReviewAttachVoList != null && orderLiftReviewAttachVoList.size() > 0) {
            for (int i = 0; i < orderLiftReviewAttachVoList.size(); i++) {
                AttachEntity attachEntity = orderLiftReviewAttachVoList.get(i);
                //设备的照片
                if (attachEntity.adjunctType == 5 && !TextUtils.isEmpty(attachEntity.adjunctUrl)) {
                    list.add(attachEntity.adjunctUrl);
                }
            }
        }
        //设备的照片

        if (!list.isEmpty()) {
            viewHolder.imagesContainer1.setVisibility(View.VISIBLE);
            viewHolder.imagesRemark1.setText("设备的照片：");
            showImages(viewHolder.images1, list);
        }

        // Second pass over the same attachments, for type 6 into section 2. Each attachment has a
        // single type, so it lands in at most one of the three sections.
        List<AttachEntity> orderLiftReviewAttachVoList1 = entity.orderLiftReviewAttachVoList;
        ArrayList<String> list1 = new ArrayList<>();
        if (orderLiftReviewAttachVoList1 != null && orderLiftReviewAttachVoList1.size() > 0) {
            for (int i = 0; i < orderLiftReviewAttachVoList1.size(); i++) {
                AttachEntity attachEntity = orderLiftReviewAttachVoList1.get(i);
                //旧故障照片
                if (attachEntity.adjunctType == 6 && !TextUtils.isEmpty(attachEntity.adjunctUrl)) {
                    list1.add(attachEntity.adjunctUrl);
                }
            }
        }
        //旧故障照片

        if (!list1.isEmpty()) {
            viewHolder.imagesContainer2.setVisibility(View.VISIBLE);
            viewHolder.imagesRemark2.setText("旧故障照片：");
            showImages(viewHolder.images2, list1);
        }

        // Third pass, for type 7 into section 3, which only this record type uses.
        List<AttachEntity> orderLiftReviewAttachVoList2 = entity.orderLiftReviewAttachVoList;
        ArrayList<String> list2 = new ArrayList<>();
        if (orderLiftReviewAttachVoList2 != null && orderLiftReviewAttachVoList2.size() > 0) {
            for (int i = 0; i < orderLiftReviewAttachVoList2.size(); i++) {
                AttachEntity attachEntity = orderLiftReviewAttachVoList2.get(i);
                //新故障照片
                if (attachEntity.adjunctType == 7 && !TextUtils.isEmpty(attachEntity.adjunctUrl)) {
                    list2.add(attachEntity.adjunctUrl);
                }
            }
        }
        //新故障照片

        if (!list2.isEmpty()) {
            viewHolder.imagesContainer3.setVisibility(View.VISIBLE);
            viewHolder.imagesRemark3.setText("新故障照片：");
            showImages(viewHolder.images3, list2);
        }
    }

    /**
     * Type-1 URLs are collected only when the first attachment is itself type 1. For example,
     * attachment types [2, 1] show nothing here, while bindDetailText would show the second one.
     */
    private void bindDetailInfo(ReviewViewHolder viewHolder, OrderLiftReviewVoListEntity entity) {
        List<AttachEntity> orderLiftReviewAttachVoList = entity.orderLiftReviewAttachVoList;
        ArrayList<String> list = new ArrayList<>();
        if (orderLiftReviewAttachVoList != null && orderLiftReviewAttachVoList.size() > 0 && orderLiftReviewAttachVoList.get(0).adjunctType == 1) {
            for (int i = 0; i < orderLiftReviewAttachVoList.size(); i++) {
                AttachEntity attachEntity = orderLiftReviewAttachVoList.get(i);
                if (attachEntity.adjunctType == 1 && !TextUtils.isEmpty(attachEntity.adjunctUrl)) {
                    list.add(attachEntity.adjunctUrl);
                }
            }
        }

        if (!list.isEmpty()) {
            viewHolder.imagesContainer1.setVisibility(View.VISIBLE);
            viewHolder.imagesRemark1.setText("详情内容：");
            showImages(viewHolder.images1, list);
        }
    }

    /**
     * textContainer is made visible and emptied, then left empty in every case. The photo appears
     * only when there is exactly one attachment, it is type 3, and it has a URL; two attachments
     * show no photo.
     */
    private void bindEquipmentPhoto(ReviewViewHolder viewHolder, OrderLiftReviewVoListEntity entity) {
        viewHolder.textContainer.setVisibility(View.VISIBLE);
        viewHolder.textContainer.removeAllViews();

        List<AttachEntity> orderLiftReviewAttachVoList = entity.orderLiftReviewAttachVoList;
        //设备的照片
        if (orderLiftReviewAttachVoList != null && orderLiftReviewAttachVoList.size() == 1 && orderLiftReviewAttachVoList.get(0).adjunctType == 3 && !TextUtils.isEmpty(orderLiftReviewAttachVoList.get(0).adjunctUrl)) {
            viewHolder.imagesContainer1.setVisibility(View.VISIBLE);
            viewHolder.imagesRemark1.setText("设备的照片：");
            ArrayList<String> list = new ArrayList<>();
            list.add(orderLiftReviewAttachVoList.get(0).adjunctUrl);
            showImages(viewHolder.images1, list);
            if (1 != mode) {
                viewHolder.textContainer.removeAllViews();
            }

        }
    }

    /**
     * Scans every attachment for type 1, unlike bindDetailInfo, which requires the first one to be
     * type 1. textContainer ends up visible but with nothing added to it.
     */
    private void bindDetailText(ReviewViewHolder viewHolder, OrderLiftReviewVoListEntity entity) {
        viewHolder.textContainer.setVisibility(View.VISIBLE);
        viewHolder.textContainer.removeAllViews();

        List<AttachEntity> orderLiftReviewAttachVoList = entity.orderLiftReviewAttachVoList;
        ArrayList<String> list = new ArrayList<>();
        if (orderLiftReviewAttachVoList != null && orderLiftReviewAttachVoList.size() > 0) {
            for (int i = 0; i < orderLiftReviewAttachVoList.size(); i++) {
                AttachEntity attachEntity = orderLiftReviewAttachVoList.get(i);
                //详情内容
                if (attachEntity.adjunctType == 1 && !TextUtils.isEmpty(attachEntity.adjunctUrl)) {
                    list.add(attachEntity.adjunctUrl);
                }
            }
        }

        //详情内容
        if (!list.isEmpty()) {
            viewHolder.imagesContainer1.setVisibility(View.VISIBLE);
            viewHolder.imagesRemark1.setText("详情内容：");
            showImages(viewHolder.images1, list);
        }

    }

    /**
     * Covers the five sections the type binders can turn on. recordLayout and replyPhotosLayout
     * are not reset here; bindRecord sets those two explicitly.
     */
    private void resetViews(ReviewViewHolder viewHolder) {
        viewHolder.replyContainer.setVisibility(View.GONE);
        viewHolder.textContainer.setVisibility(View.GONE);
        viewHolder.imagesContainer1.setVisibility(View.GONE);
        viewHolder.imagesContainer2.setVisibility(View.GONE);
        viewHolder.imagesContainer3.setVisibility(View.GONE);

    }


    //顶部
    private void bindHeader(final ReviewViewHolder viewHolder, final OrderLiftReviewVoListEntity entity) {
        viewHolder.jobStateView.setText(entity.orderReviewTypeName);//工单状态
        // createTime is turned into a string and formatted with the yyyy-MM-dd HH:mm:ss pattern.
        String time = DateUtils2.formatTimestamp("yyyy-MM-dd HH:mm:ss", String.valueOf(entity.createTime));
        viewHolder.timeView.setText(time);//时间
        viewHolder.memoView.setText(entity.orderReviewContent);//描述

        // Both branches set visibility, so a recycled row never keeps the contact controls of the
        // previous record. An empty qdImCode hides the name and both icons.
        if (TextUtils.isEmpty(entity.qdImCode)) {
            //隐藏该布局
            viewHolder.personNameView.setVisibility(View.GONE);//姓名
            viewHolder.imIcon.setVisibility(View.GONE);//im图标
            viewHolder.phoneIcon.setVisibility(View.GONE);//call图标
        } else {
            viewHolder.personNameView.setVisibility(View.VISIBLE);//姓名
            viewHolder.imIcon.setVisibility(View.VISIBLE);//im图标
            viewHolder.phoneIcon.setVisibility(View.VISIBLE);//call图标
            viewHolder.personNameView.setText(entity.createUserName);//姓名
        }
        // Listeners are attached again on every bind and capture this row's entity, so a click
        // always acts on the record currently shown. The click path checks in order: an empty chat
        // code shows a toast; a creator id equal to the logged-in verified id shows another toast
        // and stops; otherwise a private chat with the creator opens.
        viewHolder.imIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String qdImCode = entity.qdImCode;
                if (TextUtils.isEmpty(qdImCode)) {
                    ToastUtil.show(mContext, "不能与此人聊天");
                } else {
                    String createUserId = entity.createUserId;
                    String verifiedUserId = LoginInfoHelper.getVerifiedUserId();
                    if (verifiedUserId.equals(createUserId)) {
                        ToastUtil.show(mContext, "不能与自己聊天");
                        return;
                    }
                    CrmPageNavigator.sendPrivateChat(mContext, entity.createUserName, qdImCode);
                }

            }
        });
        // createUserPhone is passed as-is to the call dialog. The icon is hidden whenever qdImCode
        // is empty, so calling is only reachable for records that carry a chat code.
        viewHolder.phoneIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = entity.createUserPhone;
                CallPhoneUtils.showCallPhoneDialog(mContext,phone);
            }
        });
    }

    /**
     * 方法功能：绑定数据，录音，照片
     */
    private void bindRecord(ReviewViewHolder viewHolder, OrderLiftReviewVoListEntity entity) {
        // A null attachment list yields no photos. Only non-empty type-2 URLs are kept.
        List<AttachEntity> orderLiftReviewAttachVoList = entity.orderLiftReviewAttachVoList;
        String soundUrl = entity.soundUrl;
        int soundLength = entity.soundLength;

        ArrayList<String> list = new ArrayList<>();
        if (orderLiftReviewAttachVoList != null) {
            for (int i = 0; i < orderLiftReviewAttachVoList.size(); i++) {
                AttachEntity attachEntity = orderLiftReviewAttachVoList.get(i);
                String adjunctUrl = attachEntity.adjunctUrl;
                if (!TextUtils.isEmpty(adjunctUrl) && attachEntity.adjunctType == 2) {
                    list.add(adjunctUrl);
                }
            }
        }
        // With a sound URL, recordLayout's content is replaced by a single VoiceDurationView
        // showing soundLength as text. The URL is stored as the view's tag, and each click reads
        // it back and plays it through a new FileDownloadPresenter.
        if (TextUtils.isEmpty(soundUrl)) {
            viewHolder.recordLayout.setVisibility(View.GONE);
        } else {
            viewHolder.replyContainer.setVisibility(View.VISIBLE);
            viewHolder.recordLayout.setVisibility(View.VISIBLE);
            viewHolder.recordLayout.removeAllViews();
            VoiceDurationView voiceDurationView = new VoiceDurationView(mContext);
            voiceDurationView.setValue(String.valueOf(soundLength));
            voiceDurationView.setTag(soundUrl);
            voiceDurationView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    new FileDownloadPresenter(mContext).playAudio((String) view.getTag());
                }
            });
            viewHolder.recordLayout.addView(voiceDurationView);
        }
        // replyContainer is made visible when there is a voice clip or photos; with neither, it
        // stays hidden from resetViews.
        if (list.isEmpty()) {
            viewHolder.replyPhotosLayout.setVisibility(View.GONE);
        } else {
            viewHolder.replyContainer.setVisibility(View.VISIBLE);
            showImages(viewHolder.replyPhotosLayout, list);
        }
    }


    /**
     * 方法功能：展示照片
     *
     * @param container 容器LinearLayout
     * @param urls      照片地址集合
     */
    private void showImages(LinearLayout container, ArrayList<String> urls) {
        // Delegates to ImageGridHelper with the adapter's context, for every image section and for
        // the reply photos.
        ImageGridHelper.showImages(mContext, container, urls);
    }

    /**
     * Each line is a new TextView in colour c4 at 14dip. An empty string serves as a blank spacer
     * line in bindFixInfo.
     */
    private TextView createInfoText(String text) {
        TextView textView = new TextView(mContext);
        textView.setTextColor(mContext.getResources().getColor(R.color.c4));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView.setText(text);
        return textView;
    }


    private class ReviewViewHolder {
        private ImageView imIcon;//im图标
        private TextView jobStateView;//工单状态
        private TextView personNameView;//姓名
        private ImageView phoneIcon;//打电话
        private TextView timeView;//时间
        private TextView memoView;//工单描述

        //录音 录音时长
        private LinearLayout replyContainer;//录音、录音时长
        private LinearLayout recordLayout;//录音
        //图片布局
        private LinearLayout replyPhotosLayout;//图片布局


        /**
         * textContainer is used by record types 7, 9 and 10, and only type 10 adds text to it.
         * Section 1 is shared by several types, while sections 2 and 3 are filled only for type
         * 10.
         */
        private LinearLayout textContainer;//外面线性布局
        private LinearLayout imagesContainer1;//外面线性布局
        private TextView imagesRemark1;//提示
        private LinearLayout images1;//图片容器
        private LinearLayout imagesContainer2;//外面线性布局
        private TextView imagesRemark2;//提示
        private LinearLayout images2;//图片容器

        private LinearLayout imagesContainer3;//外面线性布局
        private TextView imagesRemark3;//提示
        private LinearLayout images3;//图片容器


        /**
         * The sections start hidden when a row is first inflated; after that, resetViews hides
         * them again on every bind.
         */
        public void bindViews(View convertView) {

            jobStateView = (TextView) convertView.findViewById(R.id.jobState_item);
            personNameView = (TextView) convertView.findViewById(R.id.personName_item);
            imIcon = (ImageView) convertView.findViewById(R.id.im_item);
            phoneIcon = (ImageView) convertView.findViewById(R.id.phone_item);
            timeView = (TextView) convertView.findViewById(R.id.time_item);
            memoView = (TextView) convertView.findViewById(R.id.memo_item);

            //录音 录音时长
            replyContainer = (LinearLayout) convertView.findViewById(R.id.container_reply_item);
            replyContainer.setVisibility(View.GONE);
            recordLayout = (LinearLayout) convertView.findViewById(R.id.record_item);
            //图片布局
            replyPhotosLayout = (LinearLayout) convertView.findViewById(R.id.replyPhtos_item);

            textContainer = (LinearLayout) convertView.findViewById(R.id.container_text_item);//外面线性布局
            textContainer.setVisibility(View.GONE);
            imagesContainer1 = (LinearLayout) convertView.findViewById(R.id.container_images1_item);//外面线性布局
            imagesContainer1.setVisibility(View.GONE);
            imagesRemark1 = (TextView) convertView.findViewById(R.id.remark_images1_item);//提示
            images1 = (LinearLayout) convertView.findViewById(R.id.images1_item);//图片容器

            imagesContainer2 = (LinearLayout) convertView.findViewById(R.id.container_images2_item);//外面线性布局
            imagesContainer2.setVisibility(View.GONE);
            imagesRemark2 = (TextView) convertView.findViewById(R.id.remark_images2_item);//提示
            images2 = (LinearLayout) convertView.findViewById(R.id.images2_item);//图片容器

            imagesContainer3 = (LinearLayout) convertView.findViewById(R.id.container_images3_item);//外面线性布局
            imagesContainer3.setVisibility(View.GONE);
            imagesRemark3 = (TextView) convertView.findViewById(R.id.remark_images3_item);//提示
            images3 = (LinearLayout) convertView.findViewById(R.id.images3_item);//图片容器
        }
    }
}
