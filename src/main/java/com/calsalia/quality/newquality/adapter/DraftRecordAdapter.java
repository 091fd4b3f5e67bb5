/*
 * Fills the draft-record list: each row shows a task-type label picked from the draft's type code,
 * its timestamp as a date-time, its problem memo and at most five attachment images laid out at a
 * cell width computed once in the constructor. The delete button first asks for confirmation. It
 * then removes the draft from the cache and from the backing list and refreshes the rows. When
 * that leaves the list empty, it notifies the listener registered through setOnClearListener.
 */
package com.calsalia.quality.newquality.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.quality.R;
import com.calsalia.quality.newquality.cache.DraftCache;
import com.calsalia.quality.newquality.bean.DraftRecodeBean;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.manager.LFImageLayoutManager;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.adapter.BaseAdapter;
import com.selvevio.sdk.utils.ScreenUtil;

import java.util.List;

/**
 * 草稿记录列表适配器
 */
public class DraftRecordAdapter extends BaseAdapter<DraftRecodeBean> {

    /**
     * Pixel width of one image cell, fixed at construction: the screen width minus eight 8dp gaps,
     * split five ways so five images and their spacing fit across; e.g. on a 1080px screen where
     * 8dp is 24px, (1080 - 192) / 5 = 177px.
     */
    private final int itemWidth;

    public DraftRecordAdapter(Activity context, List<DraftRecodeBean> list) {
        super(context, list);
        itemWidth = (ScreenUtil.getScreenWidth(context) - Util.dip2px(8) * 8) / 5;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DraftViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.qm_item_draft_record, null);
            holder = new DraftViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DraftViewHolder) convertView.getTag();
        }
        // The draft is captured in a final local so the delete callback below removes this row's
        // draft even though it runs later.
        final DraftRecodeBean draft = mList.get(position);

        // 任务类型
        if ("1".equals(draft.getTaskTypeCode())) {
            holder.taskTypeText.setText("专项检查");
        } else if ("2".equals(draft.getTaskTypeCode())) {
            holder.taskTypeText.setText("例行检查");
        }

        // 创建时间
        holder.createTimeText.setText(TimeUtils.changeTampToDate(
                "yyyy-MM-dd HH:mm:ss", String.valueOf(draft.getTimeStamp())));

        // 关联标准
        if (!TextUtils.isEmpty(draft.getProblemMemo())) {
            // A null or empty memo is written as an empty string, so a recycled row never keeps
            // the previous draft's memo.
            holder.standardText.setText(draft.getProblemMemo());
        } else {
            holder.standardText.setText("");
        }

        // 删除草稿
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Deletion happens only in the positive callback of the confirmation dialog.
                DialogUtil.showConfirm(mContext, Util.getString(R.string.qm_draft_delete),
                        new ColorDialog.OnPositiveListener() {

                            @Override
                            public void onClick(ColorDialog colorDialog) {
                                // The cache is updated before the in-memory list, and
                                // notifyDataSetChanged then redraws from the shortened list.
                                DraftCache.deleteDraft(draft);
                                mList.remove(position);
                                notifyDataSetChanged();
                                // The clear listener is optional and fires only when this deletion
                                // emptied the list.
                                if (mList.isEmpty() && clearListener != null) {
                                    clearListener.onClear();
                                }
                            }
                        }, null);

            }
        });

        // 图片最多展示5张
        List<AttachBean> attachList = draft.getAttachList();
        // Only the first five attachments are passed on; subList is a view over the draft's list
        // rather than a copy, and a null list is handed over unchanged.
        List<AttachBean> realUpload = attachList;
        if (attachList != null && attachList.size() > 5) {
            realUpload = attachList.subList(0, 5);
        }

        // Lays the images into the row's container using the precomputed cell width and an 8dp
        // spacing.
        LFImageLayoutManager.initLlImages(mContext, holder.photoContainer, realUpload,
                itemWidth, Util.dip2px(8));

        return convertView;
    }

    class DraftViewHolder {

        final TextView taskTypeText;
        final TextView standardText;
        final TextView createTimeText;
        final Button deleteButton;
        final LinearLayout photoContainer;

        /**
         * Looks up every row view once, when the row is first inflated.
         */
        DraftViewHolder(View view) {
            taskTypeText = (TextView) view.findViewById(R.id.tv_task_type);
            standardText = (TextView) view.findViewById(R.id.tv_standard_association);
            createTimeText = (TextView) view.findViewById(R.id.tv_draft_create_time);
            deleteButton = (Button) view.findViewById(R.id.btn_delete);
            photoContainer = (LinearLayout) view.findViewById(R.id.ll_photo_container);
        }

    }

    /*
     * 所有草稿都删除的接口
     */
    public interface OnClearListener {
        void onClear();
    }

    /**
     * Null until setOnClearListener is called, which is why the delete callback checks it first.
     */
    private OnClearListener clearListener;

    public void setOnClearListener(OnClearListener listener) {
        clearListener = listener;
    }

}
