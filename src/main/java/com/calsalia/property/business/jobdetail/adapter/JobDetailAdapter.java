/*
 * Shows each entry of a job's detail list as a list row. A row shows the state, memo, formatted
 * time, the handler's name with chat and call buttons, any voice recordings and photos, and named
 * custom fields. getView inflates a row or reuses one, caches its child views in a ViewHolder
 * stored as the view tag, and then fills them from the entry at that position. Attachments are
 * split by type: type 3 goes to showRecords as tappable voice items, and type 2 paths go to
 * ImageGridHelper as a photo grid. showRecords and addCustomContent empty their container before
 * filling it, so a reused row does not keep views from its previous entry.
 */
package com.calsalia.property.business.jobdetail.adapter;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.createjob.view.VoiceDurationView;
import com.calsalia.property.business.jobdetail.bean.JobDetailInfo;
import com.calsalia.property.crm.helper.CrmPageNavigator;
import com.calsalia.property.framwork.base.FileDownloadPresenter;
import com.calsalia.property.framwork.manager.ImageGridHelper;
import com.calsalia.property.framwork.utils.DateUtils2;
import com.taldabex.qddialog.util.DisplayUtil;
import com.selvevio.plugin.common.library.bean.AccessBean;
import com.selvevio.plugin.common.library.utils.CallPhoneUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class JobDetailAdapter extends BaseAdapter<JobDetailInfo.DataEntity.JobDetailEntity> {

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        ViewHolder holder = null;
        if (view == null) { //判断控件是否为空，空则创建
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_crm_jobdetail, parent, false);  //加载布局
            holder.bindViews(view);  //绑定控件
            view.setTag(holder);  //存放控件缓存，效率高
        } else {
            holder = (ViewHolder) view.getTag();  //复用控件
        }
        //取出数据显示在相应的控件上
        holder.jobStateView.setText(mList.get(position).getJobState());
        holder.memoView.setText(mList.get(position).getMemo());
        // getDoTime is passed through String.valueOf, so formatTimestamp always receives the
        // value's text form.
        holder.timeView.setText(DateUtils2.formatTimestamp("yyyy-MM-dd HH:mm:ss", String.valueOf(mList.get(position).getDoTime())));
        // Both values are final because the click listeners below capture them.
        final String userName = mList.get(position).getUserName();
        final String imreCode = mList.get(position).getImreCode();
        // With no user name, the name, chat and call views are all hidden. Both branches set
        // visibility explicitly because a reused row may still be in the opposite state.
        if (TextUtils.isEmpty(userName)) {
            holder.personNameView.setVisibility(View.GONE);
            holder.imView.setVisibility(View.GONE);
            holder.phoneView.setVisibility(View.GONE);
        } else {
            holder.personNameView.setVisibility(View.VISIBLE);
            holder.imView.setVisibility(View.VISIBLE);
            holder.phoneView.setVisibility(View.VISIBLE);
            holder.personNameView.setText(userName);
        }
        // The listener is reattached on every bind, so it captures this row's values and not those
        // of the entry the view last showed.
        holder.imView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty imreCode blocks chat with a toast. The chat button is still shown
                // whenever a user name exists.
                if (TextUtils.isEmpty(imreCode)) {
                    ToastUtil.show(mContext, "不能与此人聊天");
                } else {
                    String userId = mList.get(position).getDoUserId();
                    CrmPageNavigator.sendPrivateChat(mContext, userName, imreCode);
                }
            }
        });
        holder.phoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone number is read from mList only when the user taps, using the position
                // captured at bind time.
                String phoneNumber = mList.get(position).getPhoneNumber();
                CallPhoneUtils.showCallPhoneDialog(mContext, phoneNumber);
            }
        });
        List<AccessBean> reBackDetail = mList.get(position).getReBackDetail();

        List<AccessBean> recordList = new ArrayList<>();
        ArrayList<String> photoPaths = new ArrayList<>();
        // Attachments with an empty path are skipped. Type 3 goes to the recording list, type 2 to
        // the photo paths, and any other type is ignored. For example, entries of type 2, type 3,
        // and type 2 with an empty path give one photo and one recording.
        if (reBackDetail != null) {
            for (int i = 0; i < reBackDetail.size(); i++) {
                if (TextUtils.isEmpty(reBackDetail.get(i).getPath())) {
                    continue;
                }
                if (reBackDetail.get(i).getType() == 3) {
                    recordList.add(reBackDetail.get(i));
                } else if (reBackDetail.get(i).getType() == 2) {
                    photoPaths.add(reBackDetail.get(i).getPath());
                }
            }
        }
        // The outer detail container is hidden only when both lists are empty. Each inner
        // container is then handled on its own below.
        if (recordList.isEmpty() && photoPaths.isEmpty()) {
            holder.detailContainer.setVisibility(View.GONE);
        } else {
            holder.detailContainer.setVisibility(View.VISIBLE);
        }
        if (!recordList.isEmpty()) {
            showRecords(holder.recordContainer, recordList);
        } else {
            holder.recordContainer.setVisibility(View.GONE);
        }

        if (!photoPaths.isEmpty()) {
            ImageGridHelper.showImages(mContext, holder.photosContainer, photoPaths);
        } else {
            // Photos are hidden explicitly here, so a reused row does not keep the previous
            // entry's grid showing.
            holder.photosContainer.setVisibility(View.GONE);
        }
        // Custom fields are rebuilt on every bind, because the container may hold views from
        // another entry.
        addCustomContent(holder.customContainer, mList.get(position).getCustomContent());
        return view;
    }

    /**
     * Hides and empties the container first, then shows it if the list is non-empty. It adds one
     * TextView for each field that has a name and at least one non-empty value. If every entry is
     * skipped, the container stays visible but empty.
     */
    private void addCustomContent(LinearLayout customContentLayout, List<JobDetailInfo.DataEntity.CustomContent> customContent) {
        customContentLayout.setVisibility(View.GONE);
        customContentLayout.removeAllViews();
        if (customContent != null && customContent.size() > 0) {
            customContentLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < customContent.size(); i++) {
                JobDetailInfo.DataEntity.CustomContent customTextEntity = customContent.get(i);
                String customizeName = customTextEntity.getCustomizeName();

                if (TextUtils.isEmpty(customizeName)) {
                    continue;
                }

                // Empty values are dropped and the rest are joined with commas. For example, the
                // name Color with the values red, an empty string and blue gives "Color:
                // red,blue".
                List<String> customizeValue = customTextEntity.getCustomizeValue();
                StringBuffer stringBuffer = new StringBuffer();
                for (int j = 0; j < customizeValue.size(); j++) {
                    if (TextUtils.isEmpty(customizeValue.get(j))) {
                        //跳过空数据，不显示
                    } else {
                        stringBuffer.append(customizeValue.get(j) + ",");
                    }
                }
                // A field whose values are all empty gets no TextView.
                if (stringBuffer.length() == 0) {
                    continue;
                }

                TextView textView = new TextView(mContext);
                // The substring removes the trailing comma left after the last value.
                textView.setText(customizeName + ": " + stringBuffer.substring(0, stringBuffer.length() - 1));
                textView.setTextColor(mContext.getResources().getColor(R.color.c4));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // A 4dp top margin, converted to pixels, separates consecutive fields.
                layoutParams.setMargins(0, DisplayUtil.dp2px(mContext, 4), 0, 0);
                customContentLayout.addView(textView, layoutParams);
            }
        }
    }

    /**
     * Makes the container visible and clears it, then adds one VoiceDurationView per recording,
     * labelled with that recording's radio time.
     */
    private void showRecords(LinearLayout container, List<AccessBean> backDetail) {
        container.setVisibility(View.VISIBLE);
        container.removeAllViews();
        for (int i = 0; i < backDetail.size(); i++) {
            VoiceDurationView record = new VoiceDurationView(mContext);
            record.setValue(backDetail.get(i).getRadioTime());
            container.addView(record);
            // The path is stored in the view's tag, so the click handler reads it from the tapped
            // view and does not rely on the loop index.
            record.setTag(backDetail.get(i).getPath());
            record.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap creates a new FileDownloadPresenter and plays the audio at the path
                    // stored in the tapped view.
                    FileDownloadPresenter helper = new FileDownloadPresenter(mContext);
                    String path = (String) v.getTag();
                    helper.playAudio(path);
                }
            });
        }
    }

    /**
     * Passes null to BaseAdapter. Being protected, it can only be called from this package or from
     * subclasses.
     */
    protected JobDetailAdapter() {
        super(null);
    }

    //控件缓存类，初始化控件
    class ViewHolder {
        private TextView jobStateView;
        private TextView personNameView;
        private TextView timeView;
        private TextView memoView;
        private ImageView phoneView;
        private ImageView imView;
        private LinearLayout detailContainer;
        private LinearLayout recordContainer;
        private LinearLayout photosContainer;
        private LinearLayout customContainer;

        /**
         * Looks up each child view once, when the row is inflated. Later binds reach these
         * references through the view tag instead of calling findViewById again.
         */
        private void bindViews(View view) {
            jobStateView = (TextView) view.findViewById(R.id.jobState_item);
            personNameView = (TextView) view.findViewById(R.id.personName_item);
            timeView = (TextView) view.findViewById(R.id.time_item);
            memoView = (TextView) view.findViewById(R.id.memo_item);
            phoneView = (ImageView) view.findViewById(R.id.phone_item);
            imView = (ImageView) view.findViewById(R.id.im_item);
            detailContainer = (LinearLayout) view.findViewById(R.id.container_detail_item);
            recordContainer = (LinearLayout) view.findViewById(R.id.record_item);
            photosContainer = (LinearLayout) view.findViewById(R.id.photos_item);
            customContainer = (LinearLayout) view.findViewById(R.id.customContainer_ll);
        }
    }
}
