/*
 * Renders a job's follow-up history as a vertical timeline in a RecyclerView, one row per review
 * entry, using a single layout for every position. onBindViewHolder sets the timeline connectors,
 * title and time, clears the row's dynamic containers, and hands off to bindDetail. bindDetail
 * branches on the entry's review type to build the styled header text, show a voice clip, or
 * append detail rows for a location, a CRM code or a device record. The job type and detail bean
 * come from setters and are read only by review types 6, 9 and 10, so the owner should set them
 * before those rows bind. One audio player is created lazily and shared by all rows until
 * releasePlayer is called.
 */
package com.calsalia.fm.adapter;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.bean.fmbean.FmJobDetailBean;
import com.calsalia.fm.helper.ImageLayoutHelper;
import com.calsalia.fm.utils.FmStringUtils;
import com.calsalia.fm.utils.FmUserUtils;
import com.calsalia.fm.utils.MediaPlayerHelper;
import com.taldabex.commonbiz.bean.CrmMaterialCategoryBean;
import com.selvevio.plugin.common.library.utils.CallPhoneUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.sdk.utils.DefaultSpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the review list. It keeps the supplied list reference and reads it again on every
 * bind and count, so the list should not change without a matching notify call.
 */
public class OrderFollowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Backing list, one entry per timeline row; a null list gives zero rows.
     */
    private List<FmJobDetailBean.DetailDtoBean.OrderReviewDtoListBean> reviewList;
    /**
     * Lookup table for material ownership; only the detailed material display in review type 10
     * reads it, to turn an ascription code into a name.
     */
    private CrmMaterialCategoryBean.DataBean materialCategory;
    /**
     * Created on the first tap of any play area and shared by every row afterwards.
     */
    private MediaPlayerHelper audioPlayer;
    /**
     * Job-level data used for the CRM code, target type and target location rows; it is read only
     * when jobType is 13.
     */
    private FmJobDetailBean.DetailDtoBean detailBean;
    /**
     * Defaults to 0, which turns off the type 6, 9 and 10 detail rows until setJobType passes 13.
     */
    private int jobType;

    public OrderFollowAdapter(Context context, List<FmJobDetailBean.DetailDtoBean.OrderReviewDtoListBean> reviewList, CrmMaterialCategoryBean.DataBean materialCategory) {
        this.context = context;
        this.reviewList = reviewList;
        this.materialCategory = materialCategory;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed with attachToRoot false, so the row picks up the parent's layout
        // params without being added to it twice.
        return new OrderFollowViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order_follow, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Every row has the same type, so a single holder class serves the whole list.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof OrderFollowViewHolder) {
            // The null check comes after the lookup, so position must still be a valid index; a
            // null entry leaves the recycled row showing its earlier content.
            FmJobDetailBean.DetailDtoBean.OrderReviewDtoListBean itemData = reviewList.get(position);
            int listSize = reviewList.size();
            if (itemData == null) {
                return;
            }

            // Hides the connector above the first dot and the one below the last dot. With one
            // item only the top connector is hidden, because position 0 is checked first.
            if (position == 0) {
                ((OrderFollowViewHolder) holder).topLine.setVisibility(View.GONE);
            } else if (position == listSize - 1) {
                ((OrderFollowViewHolder) holder).bottomLine.setVisibility(View.GONE);
            } else {
                ((OrderFollowViewHolder) holder).topLine.setVisibility(View.VISIBLE);
                ((OrderFollowViewHolder) holder).bottomLine.setVisibility(View.VISIBLE);
            }

            // Only the last row loses its divider, so a list of N rows shows N-1 dividers.
            if (position == listSize - 1) {
                ((OrderFollowViewHolder) holder).bottomDivider.setVisibility(View.GONE);
            } else {
                ((OrderFollowViewHolder) holder).bottomDivider.setVisibility(View.VISIBLE);
            }

            ((OrderFollowViewHolder) holder).titleView.setText(itemData.getOrderReviewTypeName());

            ((OrderFollowViewHolder) holder).timeView.setText(TimeUtils.changeTampToDate("yyyy-MM-dd HH:mm:ss", itemData.getCreateTime()));

            ((OrderFollowViewHolder) holder).contentLayout.removeAllViews();
            ((OrderFollowViewHolder) holder).photoLayout.removeAllViews();

            // The containers are cleared first because bindDetail only appends views, and a
            // recycled holder would otherwise keep rows from an earlier item.
            bindDetail((OrderFollowViewHolder) holder, itemData);
        }
    }

    /**
     * Shows the voice-clip area for an entry with a non-empty sound URL and wires its play button.
     * bindDetail hides the area before calling this, so entries without a URL stay hidden.
     */
    private void bindSound(OrderFollowViewHolder holder, FmJobDetailBean.DetailDtoBean.OrderReviewDtoListBean itemData) {
        if (!TextUtils.isEmpty(itemData.getSoundUrl())) {
            holder.videoLayout.setVisibility(View.VISIBLE);
            String time = "";
            // Any length of 1 or less, including 0 or a negative value, is shown as 1. For
            // example, 5 shows as 5 followed by a closing quotation mark, and 0 shows as 1
            // followed by two apostrophes.
            if (itemData.getSoundLength() > 1) {
                time = itemData.getSoundLength() + "\u201D";
            } else {
                time = 1 + "\'\'";
            }
            holder.recordTimeView.setText(time);
            // The URL is stored on the view so that the click handler reads it from the tapped
            // view rather than from a captured item, and the tag stays correct when the holder is
            // rebound.
            holder.playLayout.setTag(itemData.getSoundUrl());

            // A new listener replaces the old one on every bind; the listener object itself
            // carries no row-specific state.
            holder.playLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The player is created on demand and kept in the adapter field, so every row
                    // plays through the same instance.
                    if (audioPlayer == null) {
                        audioPlayer = new MediaPlayerHelper();
                    }
                    // The completion callback does nothing, so no row state changes when playback
                    // ends.
                    audioPlayer.playAsync(v.getTag().toString(), new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                        }
                    });
                }
            });
        }
    }

    /**
     * Fills the entry-specific part of a row. It sets the header text in chargeNameView according
     * to the review type, then appends type-specific rows to contentLayout. Attachments are bound
     * for every type.
     */
    private void bindDetail(OrderFollowViewHolder holder, FmJobDetailBean.DetailDtoBean.OrderReviewDtoListBean itemData) {
        // Reset before the switch, because only type 1 with a sound URL shows the clip area again.
        holder.videoLayout.setVisibility(View.GONE);

        // Images are bound first, so the photo container is up to date whatever the review type.
        bindAttachments(itemData, holder.photoLayout);

        // Type 6 gets plain content styling with no clickable names. Type 2 is skipped here
        // because its case below builds its own header from part of the content.
        if (6 == itemData.getOrderReviewType()) {
            holder.chargeNameView.setText(buildContentText(itemData));
        } else if (itemData.getOrderReviewType() != 2) {
            // Other types get names and phones styled by buildReviewText. The movement method is
            // what lets the ClickableSpan phone links receive taps.
            holder.chargeNameView.setText(buildReviewText(itemData));
            //实现文本的点击事件
            holder.chargeNameView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        switch (itemData.getOrderReviewType()) {
            case 1:
                //语音方法
                bindSound(holder, itemData);
                break;
            // Example: "A/nCancel：late/nNote：x" splits into three parts. A becomes the header,
            // "Cancel" labels the row "late", and "Note" labels the row "x".
            case 2:
                // The content holds three parts joined by the literal "/n": release cause, cancel
                // cause and remark. A missing remark part is treated as empty.
                if (itemData.getOrderReviewContent().contains("/n")) {
                    // A limit of -1 keeps trailing empty parts, so "A/nB/n" gives three parts with
                    // an empty remark. The contains check guarantees at least two parts, so
                    // temp[1] always exists.
                    String[] temp = itemData.getOrderReviewContent().split("/n", -1);
                    String releaseCause = temp[0];
                    String cancelCause = temp[1];
                    String remark = temp.length > 2 ? temp[2] : "";
                    String name;
                    String cause;
                    String remarks;
                    // The item's content is set to only the first part while buildReviewText
                    // runs, then restored so later binds see the full content again.
                    String originalContent = itemData.getOrderReviewContent();
                    itemData.setOrderReviewContent(releaseCause);
                    holder.chargeNameView.setText(buildReviewText(itemData));
                    itemData.setOrderReviewContent(originalContent);
                    //实现文本的点击事件
                    holder.chargeNameView.setMovementMethod(LinkMovementMethod.getInstance());

                    // The split uses the full-width colon. If the cancel part has none, the whole
                    // part becomes the value under a default label.
                    if (cancelCause.contains("：")) {
                        name = cancelCause.substring(0, cancelCause.indexOf("："));
                        cause = cancelCause.substring(cancelCause.indexOf("：") + 1, cancelCause.length());
                    } else {
                        name = "评价";
                        cause = cancelCause;
                    }
                    // Without a colon the remark keeps its full text and gets a default label.
                    if (remark.contains("：")) {
                        remarks = remark.substring(0, remark.indexOf("："));
                        remark = remark.substring(remark.indexOf("：") + 1, remark.length());
                    } else {
                        remarks = "备注";
                    }
                    // addDetailRow drops rows with empty content, so an empty cause or remark adds
                    // nothing.
                    addDetailRow(name, cause, false, holder.contentLayout);
                    addDetailRow(remarks, remark, false, holder.contentLayout);
                } else {
                    // Content without the separator is treated like any other review type.
                    holder.chargeNameView.setText(buildReviewText(itemData));
                    //实现文本的点击事件
                    holder.chargeNameView.setMovementMethod(LinkMovementMethod.getInstance());
                }


                break;
            case 6:
                // Type 6, 9 and 10 rows come from detailBean, so they need jobType 13 and a
                // non-null detailBean set before binding.
                if (jobType == 13) {
                    addDetailRow(context.getString(R.string.fm_order_follow_crm), detailBean.getCrmOrderCode(), false, holder.contentLayout);
                }
                break;
            case 9:
                //位置
                if (jobType == 13) {
                    // Target type 1 gets the facility location label; every other value gets the
                    // device location label.
                    if (detailBean.getTargetType() == 1) {
                        addDetailRow(context.getString(R.string.fm_order_follow_facility_location), detailBean.getTargetLocation(), false, holder.contentLayout);
                    } else {
                        addDetailRow(context.getString(R.string.fm_order_follow_device_location), detailBean.getTargetLocation(), false, holder.contentLayout);
                    }
                }
                break;
            // The device-record entry: location, remark, then each target with its part causes and
            // materials, followed by work hours and auxiliary staff.
            case 10:
                //工单设备履历信息
                if (jobType == 13) {
                    if (detailBean.getTargetType() == 1) {
                        addDetailRow(context.getString(R.string.fm_order_follow_facility_location), detailBean.getTargetLocation(), false, holder.contentLayout);
                    } else {
                        addDetailRow(context.getString(R.string.fm_order_follow_device_location), detailBean.getTargetLocation(), false, holder.contentLayout);
                    }
                    if (!TextUtils.isEmpty(itemData.getRemark())) {
                        addDetailRow(context.getString(R.string.fm_order_follow_remark), itemData.getRemark(), false, holder.contentLayout);
                    }
                    if (itemData.getFmOrderTargetDtoList() != null) {
                        for (int i = 0; i < itemData.getFmOrderTargetDtoList().size(); i++) {
                            // Target type 2 is labeled as a device and anything else as a
                            // facility. The value is the name and code joined by two spaces.
                            if (itemData.getFmOrderTargetDtoList().get(i).getType() == 2) {
                                addDetailRow(context.getString(R.string.device), itemData.getFmOrderTargetDtoList().get(i).getTargetName() + "  " + itemData.getFmOrderTargetDtoList().get(i).getTargetCode(), false, holder.contentLayout);
                            } else {
                                addDetailRow(context.getString(R.string.facility), itemData.getFmOrderTargetDtoList().get(i).getTargetName() + "  " + itemData.getFmOrderTargetDtoList().get(i).getTargetCode(), false, holder.contentLayout);
                            }

                            // Part causes are listed only when the user setting equals 2. Under a
                            // header, each part gets one line of its name, two spaces, then its
                            // cause names joined by full-width commas.
                            if (FmUserUtils.getUserInfo().getPartCause() == 2) {
                                if (!CollectionUtils.isEmpty(itemData.getFmOrderTargetDtoList().get(i).getFmOrderPartDtoList())) {
                                    holder.contentLayout.addView(createTextView(context.getString(R.string.fm_order_follow_mainpart_reason), context.getResources().getColor(R.color.c4)));
                                    for (int j = 0; j < itemData.getFmOrderTargetDtoList().get(i).getFmOrderPartDtoList().size(); j++) {
                                        StringBuilder sb = new StringBuilder();
                                        for (int k = 0; k < itemData.getFmOrderTargetDtoList().get(i).getFmOrderPartDtoList().get(j).getFmOrderCauseDtoList().size(); k++) {
                                            // The last cause gets no trailing comma, so causes X
                                            // and Y give "X，Y".
                                            if (k == itemData.getFmOrderTargetDtoList().get(i).getFmOrderPartDtoList().get(j).getFmOrderCauseDtoList().size() - 1) {
                                                sb.append(itemData.getFmOrderTargetDtoList().get(i).getFmOrderPartDtoList().get(j).getFmOrderCauseDtoList().get(k).getCauseName());
                                            } else {
                                                sb.append(itemData.getFmOrderTargetDtoList().get(i).getFmOrderPartDtoList().get(j).getFmOrderCauseDtoList().get(k).getCauseName() + "，");
                                            }
                                        }
                                        holder.contentLayout.addView(createTextView(itemData.getFmOrderTargetDtoList().get(i).getFmOrderPartDtoList().get(j).getPartName() + "  " + sb, context.getResources().getColor(R.color.c_151515)));
                                    }
                                }
                            }
                            // The stored materielShowType preference chooses between a detailed
                            // material display (value 2) and a compact one (any other value,
                            // including the default 0).
                            if (DefaultSpUtils.getInstance().getInt("materielShowType", 0) == 2) {
                                if (!CollectionUtils.isEmpty(itemData.getFmOrderTargetDtoList()) && !CollectionUtils.isEmpty(itemData.getFmOrderTargetDtoList().get(i).getFmOrderMaterielDtoList())) {
                                    holder.contentLayout.addView(createTextView("已添加物料：", context.getResources().getColor(R.color.c4)));
                                    List<FmJobDetailBean.DetailDtoBean.OrderReviewDtoListBean.MaterialDtoListBean> materialDtoList = itemData.getFmOrderTargetDtoList().get(i).getFmOrderMaterielDtoList();
                                    int length = materialDtoList.size();
                                    for (int q = 0; q < length; q++) {
                                        FmJobDetailBean.DetailDtoBean.OrderReviewDtoListBean.MaterialDtoListBean materialDto = materialDtoList.get(q);
                                        String materialContent = materialDto.getMaterielTypeName() + "-" + materialDto.getMaterielMemo() + "-" + materialDto.getSpecsName() + "-" + materialDto.getSpecsPrice() + "元";
                                        holder.contentLayout.addView(createTextView("物料: " + materialContent, context.getResources().getColor(R.color.c_151515)));
                                        holder.contentLayout.addView(createTextView("数量: " + materialDto.getMaterielNum(), context.getResources().getColor(R.color.c_151515)));
                                        String content = "";
                                        // Finds the ownership name by matching the ascription code
                                        // against the category list and stopping at the first
                                        // match. If nothing matches, the source line shows an
                                        // empty value after the label.
                                        for (int j = 0; j < materialCategory.getMaterielBelongList().size(); j++) {
                                            if (materialDto.getAscription() == materialCategory.getMaterielBelongList().get(j).getAscription()) {
                                                content = materialCategory.getMaterielBelongList().get(j).getAscriptionName();
                                                break;
                                            }
                                        }
                                        holder.contentLayout.addView(createTextView(context.getString(R.string.pc_material_sources) + ": " + content, context.getResources().getColor(R.color.c_151515)));
                                        holder.contentLayout.addView(createTextView(context.getString(R.string.pc_amount_collected) + ": " + materialDto.getMaterielPrice(), context.getResources().getColor(R.color.c_151515)));
                                    }
                                }
                            } else {
                                // Compact form: one line per material with its memo and collected
                                // price, separated by a full-width comma.
                                if (!CollectionUtils.isEmpty(itemData.getFmOrderTargetDtoList()) && !CollectionUtils.isEmpty(itemData.getFmOrderTargetDtoList().get(i).getFmOrderMaterielDtoList())) {
                                    holder.contentLayout.addView(createTextView("物料：", context.getResources().getColor(R.color.c4)));
                                    for (int j = 0; j < itemData.getFmOrderTargetDtoList().get(i).getFmOrderMaterielDtoList().size(); j++) {
                                        holder.contentLayout.addView(createTextView(itemData.getFmOrderTargetDtoList().get(i).getFmOrderMaterielDtoList().get(j).getMaterielMemo() + "，" + itemData.getFmOrderTargetDtoList().get(i).getFmOrderMaterielDtoList().get(j).getMaterielPrice(), context.getResources().getColor(R.color.c_151515)));
                                    }
                                }
                            }
                        }
                    }

                    // Hours of zero or less are left out.
                    if (itemData.getWorkHour() > 0) {
                        addDetailRow(context.getString(R.string.fm_order_follow_work_hour), itemData.getWorkHour() + "", false, holder.contentLayout);
                    }

                    List<FmJobDetailBean.DetailDtoBean.OrderReviewDtoListBean.AuxiliaryDtoListBean> fmOrderAuxiliaryDtoList = itemData.getFmOrderAuxiliaryDtoList();
                    // Joins the helper names with full-width commas and adds " N%" when the
                    // proportion is positive. For example, entries (A, 30) and (B, 0) give "A
                    // 30%，B". Null entries are skipped.
                    if (!CollectionUtils.isEmpty(fmOrderAuxiliaryDtoList)) {
                        StringBuilder stringBuilder = new StringBuilder();
                        for (int a = 0; a < fmOrderAuxiliaryDtoList.size(); a++) {
                            FmJobDetailBean.DetailDtoBean.OrderReviewDtoListBean.AuxiliaryDtoListBean auxiliaryDtoListBean = fmOrderAuxiliaryDtoList.get(a);
                            if (auxiliaryDtoListBean != null) {
                                if (a == fmOrderAuxiliaryDtoList.size() - 1) {
                                    stringBuilder.append(auxiliaryDtoListBean.getAuxiliaryPersonName());
                                    if (auxiliaryDtoListBean.getProportion() > 0) {
                                        stringBuilder.append(" ").append(auxiliaryDtoListBean.getProportion()).append("%");
                                    }
                                } else {
                                    stringBuilder.append(auxiliaryDtoListBean.getAuxiliaryPersonName());
                                    if (auxiliaryDtoListBean.getProportion() > 0) {
                                        stringBuilder.append(" ").append(auxiliaryDtoListBean.getProportion()).append("%");
                                    }
                                    stringBuilder.append("，");
                                }
                            }
                        }
                        // If every entry was null the builder stays empty and no row is added.
                        if (!TextUtils.isEmpty(stringBuilder.toString())) {
                            addDetailRow(context.getString(R.string.fm_order_follow_auxiliary), stringBuilder.toString(), false, holder.contentLayout);
                        }
                    }
                }
                break;
            default:
                break;
        }

    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows, so the adapter can be created before the data
        // arrives.
        if (reviewList != null && reviewList.size() > 0) {
            return reviewList.size();
        }
        return 0;
    }

    /**
     * Read by review types 6, 9 and 10 when jobType is 13; it should be set before those rows
     * bind.
     */
    public void setDetailBean(FmJobDetailBean.DetailDtoBean detailBean) {
        this.detailBean = detailBean;
    }

    /**
     * Holds the fixed views of one timeline row. contentLayout and photoLayout are containers that
     * are cleared and refilled on each bind.
     */
    class OrderFollowViewHolder extends RecyclerView.ViewHolder {

        private View topLine;
        private View bottomLine;
        private View bottomDivider;
        private TextView titleView;
        private TextView timeView;
        private TextView chargeNameView;
        private LinearLayout contentLayout;
        private LinearLayout photoLayout;
        private RelativeLayout videoLayout;
        private TextView recordTimeView;
        private RelativeLayout playLayout;

        public OrderFollowViewHolder(View itemView) {
            super(itemView);
            topLine = itemView.findViewById(R.id.v_item_ofollow_top);
            bottomLine = itemView.findViewById(R.id.v_item_ofollow_bottom);
            bottomDivider = itemView.findViewById(R.id.v_item_ofollow_bottomLine);
            titleView = itemView.findViewById(R.id.tv_item_ofollow_title);
            timeView = itemView.findViewById(R.id.tv_item_ofollow_time);
            chargeNameView = itemView.findViewById(R.id.tv_item_ofollow_chargeName);
            contentLayout = itemView.findViewById(R.id.ll_item_ofollow_content);
            photoLayout = itemView.findViewById(R.id.ll_item_ofollow_photo);
            videoLayout = itemView.findViewById(R.id.rl_item_ofollow_video);
            recordTimeView = itemView.findViewById(R.id.tv_item_ofollow_recordTime);
            playLayout = itemView.findViewById(R.id.rl_item_ofollow_play);
        }
    }

    /**
     * Only the value 13 turns on the extra detail rows for review types 6, 9 and 10. A change
     * affects only rows bound afterwards unless the owner refreshes the list.
     */
    public void setJobType(int jobType) {
        this.jobType = jobType;
    }

    /**
     * Builds a plain line for contentLayout with wrap-content size, an 8dp top gap and the given
     * color. setTextSize(float) reads 15 as scaled pixels.
     */
    private TextView createTextView(String text, int color) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView textView = new TextView(context);
        textView.setLayoutParams(params);
        textView.setPadding(0, (int) context.getResources().getDimension(R.dimen.dimen_8dp), 0, 0);
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(15);
        return textView;
    }


    /**
     * 绑定图片
     *
     * @param itemData     数据
     * @param photoLayout1 显示图片的布局
     */
    private void bindAttachments(FmJobDetailBean.DetailDtoBean.OrderReviewDtoListBean itemData, LinearLayout photoLayout1) {
        // Only attachments that FmStringUtils.isHttpUrl accepts are passed on to the image helper.
        List<FmJobDetailBean.DetailDtoBean.OrderReviewDtoListBean.AttachDtoListBean> attachments = itemData.getAttachDtoList();
        if (CollectionUtils.isEmpty(attachments)) {
            photoLayout1.setVisibility(View.GONE);
        } else {
            photoLayout1.setVisibility(View.VISIBLE);
            //过滤空格式的
            ArrayList<String> urls = new ArrayList<>();
            for (int a = 0; a < attachments.size(); a++) {
                if (FmStringUtils.isHttpUrl(attachments.get(a).getAdjunctUrl())) {
                    urls.add(attachments.get(a).getAdjunctUrl());
                }
            }
            // If every URL is rejected, the container stays visible but empty; onBindViewHolder
            // has already cleared it.
            if (!urls.isEmpty()) {
                ImageLayoutHelper.showImages(context, photoLayout1, urls);
            }
        }
    }

    /**
     * 添加Row
     */
    private void addDetailRow(final String title, final String content, boolean isBolded, LinearLayout contentLayout1) {
        // Empty or null content adds no row, which is how optional fields such as an empty cause
        // or remark drop out.
        if (TextUtils.isEmpty(content)) {
            return;
        }

        // The view is inflated without a parent, so the root's layout attributes from the XML are
        // not applied and the LinearLayout gives it default parameters when it is added.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_detial_follow_textview, null);
        TextView tvTitle = itemView.findViewById(R.id.item_detail_tvTitle);
        TextView tvName = itemView.findViewById(R.id.item_detail_tvName);
        // The full-width colon is added here, so callers pass only the bare label.
        tvTitle.setText(title + "：");
        tvName.setText(content);
        // Every call in this class passes false, so this branch never runs from here.
        if (isBolded) {
            tvTitle.getPaint().setFakeBoldText(true);
            tvName.getPaint().setFakeBoldText(true);
        }
        contentLayout1.addView(itemView);
    }

    /**
     * 完成的部分内容
     */
    private SpannableString buildContentText(FmJobDetailBean.DetailDtoBean.OrderReviewDtoListBean itemData) {
        // Turns the review content into display text with line breaks removed. The first six
        // characters keep the view's own color and the rest is tinted with the color parsed from
        // fm_color_151515. Empty content gives an empty string.
        SpannableString sstr;
        if (!TextUtils.isEmpty(itemData.getOrderReviewContent())) {
            String content = FmStringUtils.removeLineBreaks(itemData.getOrderReviewContent());
            sstr = new SpannableString(content);
            // Text of six characters or fewer gets no tint at all.
            if (sstr.length() > 6) {
                sstr.setSpan(new ForegroundColorSpan(Color.parseColor(context.getString(R.string.fm_color_151515))), 6, sstr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

        } else {
            sstr = new SpannableString("");
        }
        return sstr;

    }

    /***
     * 人名+电话
     * @param itemData 数据
     * @return 带样式的文本
     */
    private SpannableString buildReviewText(FmJobDetailBean.DetailDtoBean.OrderReviewDtoListBean itemData) {
        // Builds the header text when the entry names users. Bracketed or bare phone numbers are
        // stripped from the content, each phone is reinserted after its user's name with a
        // placeholder for an icon, and then each name and phone range is colored and made tappable
        // to open a call dialog. Without users, or when the first user has no name, it falls back
        // to buildContentText.
        SpannableString sstr;
        if (itemData.getReviewUserList() == null || itemData.getReviewUserList().isEmpty()) {
            sstr = buildContentText(itemData);
        } else {
            if (!TextUtils.isEmpty(itemData.getReviewUserList().get(0).getReviewUserName())) {
                //去除多于空格和换行符
                String newStr = FmStringUtils.removeLineBreaks(itemData.getOrderReviewContent());
                //去除括号格式的电话
                for (int a = 0; a < itemData.getReviewUserList().size(); a++) {
                    String phone = itemData.getReviewUserList().get(a).getReviewPhone();
                    if (!TextUtils.isEmpty(phone)) {
                        // The bracketed form "(phone)" is removed when present. Otherwise every
                        // bare occurrence of the number is removed.
                        if (newStr.contains("(" + phone + ")")) {
                            newStr = newStr.replace("(" + phone + ")", "");
                        } else if (newStr.contains(phone)) {
                            newStr = newStr.replace(phone, "");
                        }
                    }

                }
                //去括号后新的StringBuilder文本
                StringBuilder newStrBuilder = new StringBuilder(newStr);
                // Search cursor that moves forward past each processed user, so a name that
                // appears more than once maps to its successive occurrences in list order.
                int index = 0;
                for (int m = 0; m < itemData.getReviewUserList().size(); m++) {
                    String phone = itemData.getReviewUserList().get(m).getReviewPhone();
                    String userName = itemData.getReviewUserList().get(m).getReviewUserName();
                    // Users whose name is missing from the cleaned text are skipped and get no
                    // phone or styling.
                    if (newStr.contains(userName)) {
                        if (!TextUtils.isEmpty(phone)) {
                            //重新插入带空格电话
                            //姓名的开始
                            int nameInterval = newStrBuilder.indexOf(userName, index);
                            //电话的开是姓名加长度加一（空格）
                            newStrBuilder.insert(nameInterval + userName.length() + 1, phone);
                            //电话的开始
                            int nameIntervalAfter = newStrBuilder.indexOf(phone, index);
                            //在电话前插入图标占位文本
                            newStrBuilder.insert(nameIntervalAfter, " " + context.getString(R.string.fm_span_img) + " ");
                            //电话的开始
                            int phoneInterval = newStrBuilder.indexOf(phone, index);
                            //电话的结束
                            index = phoneInterval + phone.length();
                        } else {
                            //姓名的开始
                            int nameInterval = newStrBuilder.indexOf(userName, index);
                            //姓名结束后一位
                            index = nameInterval + userName.length() + 1;
                        }
                    }
                }

                if (TextUtils.isEmpty(newStrBuilder.toString())) {
                    sstr = new SpannableString("");
                } else {
                    // Spans are applied in a second pass over the final text, after every
                    // insertion is done, so the offsets stay valid.
                    sstr = new SpannableString(newStrBuilder.toString());
                    try {
                        if (sstr.length() > 6) {
                            // Matches buildContentText: the first six characters keep their
                            // default color.
                            sstr.setSpan(new ForegroundColorSpan(Color.parseColor(context.getString(R.string.fm_color_151515))), 6, sstr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        // The cursor is reset so the second pass finds the same occurrences as the
                        // insertion pass.
                        index = 0;
                        for (int i = 0; i < itemData.getReviewUserList().size(); i++) {
                            final String phone = itemData.getReviewUserList().get(i).getReviewPhone();
                            String userName = itemData.getReviewUserList().get(i).getReviewUserName();
                            if (newStr.contains(userName)) {
                                if (TextUtils.isEmpty(phone)) {
                                    // With no phone, the highlight runs from one character before
                                    // the name to one character after it.
                                    sstr.setSpan(new ForegroundColorSpan(Color.parseColor(context.getString(R.string.fm_color_4f9efa))), newStrBuilder.indexOf(userName, index) - 1, newStrBuilder.indexOf(userName, index) + userName.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    // The cursor moves to the end of the name, without the extra
                                    // character used in the first pass.
                                    int Phone = newStrBuilder.indexOf(userName, index);
                                    index = Phone + userName.length();
                                } else {
                                    // The highlight and the click target cover everything from one
                                    // character before the name to the end of the phone, including
                                    // the icon placeholder.
                                    sstr.setSpan(new ForegroundColorSpan(Color.parseColor(context.getString(R.string.fm_color_4f9efa))), newStrBuilder.indexOf(userName, index) - 1, newStrBuilder.indexOf(phone, index) + phone.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    ClickableSpan clickableSpan = new ClickableSpan() {
                                        @Override
                                        public void updateDrawState(TextPaint ds) {
                                            ds.setUnderlineText(false);    //不需要下划线
                                        }

                                        @Override
                                        public void onClick(View widget) {
                                            // The phone is captured as a final local, so each span
                                            // dials the number of its own user.
                                            CallPhoneUtils.showCallPhoneDialog(context, phone);
                                        }
                                    };
                                    sstr.setSpan(clickableSpan, newStrBuilder.indexOf(userName, index) - 1, newStrBuilder.indexOf(phone, index) + phone.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                                    // The image covers the three characters that end one character
                                    // before the phone.
                                    ImageSpan imageSpan = new ImageSpan(context, R.drawable.fm_phone);
                                    sstr.setSpan(imageSpan, newStrBuilder.indexOf(phone, index) - 4, newStrBuilder.indexOf(phone, index) - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    int Phone = newStrBuilder.indexOf(phone, index);
                                    // The cursor moves to the end of the phone so the next user is
                                    // searched after this one.
                                    index = Phone + phone.length();
                                }
                            }
                        }
                    } catch (Exception e) {
                        // If a name or phone is not found, indexOf returns -1 and the offsets
                        // become invalid, so setSpan throws. Spans set before the failure stay on
                        // the text that is returned.
                        e.printStackTrace();
                    }
                }
            } else {
                sstr = buildContentText(itemData);
            }
        }
        return sstr;
    }


    /**
     * Frees the shared player if one was created. The field is not cleared, so a later tap reuses
     * the same released instance.
     */
    public void releasePlayer() {
        if (audioPlayer != null) {
            audioPlayer.release();
        }
    }


}
