/*
 * Binds a flat list in which each row shows one focus item's item score, actual score, expandable
 * standard text, problem count and two buttons. The record button copies the focus's identifiers
 * and item score into the shared draftRecord and opens the draft inspection screen. The notes
 * button opens the add-remark or view-remark screen depending on whether the standard is finished.
 * Tapping the row's layout passes the focus to an optional listener. Button enabling follows the
 * editable flag combined with recordEnabled.
 */
package com.calsalia.quality.newquality.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.quality.R;
import com.calsalia.quality.newquality.bean.DraftRecodeBean;
import com.calsalia.quality.newquality.navigation.IntentLauncher;
import com.selvevio.plugin.common.library.offline.bean.TaskItemFocusDtoList;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.widget.expandabletextview.ExpandableTextView;
import com.selvevio.plugin.common.library.widget.expandabletextview.StatusType;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.List;

public class QualityFocusAdapter extends BaseAdapter<TaskItemFocusDtoList> {

    /**
     * Optional. While it is null, taps on the row layout do nothing.
     */
    private QualityFocusAdapterClickListener itemClickListener;
    /**
     * Shared by all rows. Each record click overwrites its focus fields and item score before
     * launching.
     */
    private final DraftRecodeBean draftRecord;
    /**
     * Defaults to false, so the record and notes buttons start disabled.
     */
    private boolean editable;
    private final boolean recordEnabled;

    public QualityFocusAdapter(Context context, List<TaskItemFocusDtoList> list, DraftRecodeBean draftRecord, boolean isRecordBtnEnabled) {
        super(context, list);
        this.draftRecord = draftRecord;
        this.recordEnabled = isRecordBtnEnabled;
    }

    /**
     * Does not refresh the list; visible rows change only when they are bound again.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setOnClickListener(QualityFocusAdapterClickListener itemClickListener) {
        this.itemClickListener =itemClickListener;
    }


    /**
     * Receives the focus bound to the row whose layout was tapped.
     */
    public interface QualityFocusAdapterClickListener {
        void onFocusClick(TaskItemFocusDtoList focusDtoList);
    }

    class FocusViewHolder {
        ExpandableTextView standardText;
        TextView actualScore;
        TextView recodeCount;
        TextView itemScore;
        TextView addNotes;
        Button recodeButton;
        ImageView arrow;
        LinearLayout clickLayout;

        /**
         * Called once per inflated view; the holder is then reused through the view's tag.
         */
        private void bindViews(View view) {
            standardText = (ExpandableTextView) view.findViewById(R.id.tv_standard_association);
            actualScore = (TextView) view.findViewById(R.id.tv_actual_score);
            recodeCount = (TextView) view.findViewById(R.id.tv_recode_number);
            itemScore = (TextView) view.findViewById(R.id.tv_item_score);
            recodeButton = (Button) view.findViewById(R.id.btn_recode);
            arrow = (ImageView) view.findViewById(R.id.iv_right_arrow);
            clickLayout = (LinearLayout) view.findViewById(R.id.ll_layout);
            addNotes = (TextView) view.findViewById(R.id.tv_add_notes);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FocusViewHolder viewHolder = null;
        if (null == convertView) {
            // New views are inflated and tagged with a holder; recycled views reuse the holder
            // from their tag.
            convertView = mInflater.inflate(R.layout.qm_item_new_quality_focus2, null);
            viewHolder = new FocusViewHolder();
            viewHolder.bindViews(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FocusViewHolder) convertView.getTag();
        }
        final TaskItemFocusDtoList focus = mList.get(position);
        if (null != focus) {
            viewHolder.itemScore.setText(String.format(Util.getString(R.string.qm_task_inspection_standard_item_score), focus.getItemScore()));
            viewHolder.actualScore.setText(String.format(Util.getString(R.string.qm_task_inspection_standard_item_actual_score), focus.getActualScore()));
            viewHolder.standardText.setContent(focus.getFocus());

            // Restores the expand or collapse state that the click listener below saved in the
            // text view's tag. It stays null until the user toggles, and then the widget keeps its
            // own state. The tag belongs to the view, so it moves with the recycled view.
            StatusType currentStatus = (StatusType) viewHolder.standardText.getTag();
            if (null != currentStatus) {
                viewHolder.standardText.setCurrStatus(currentStatus);
            }
            final FocusViewHolder finalViewHolder = viewHolder;
            viewHolder.standardText.setExpandOrContractClickListener(new ExpandableTextView.OnExpandOrContractClickListener() {
                @Override
                public void onClick(StatusType statusType) {
                    // Saves the new state so a later rebind of this view can restore it.
                    finalViewHolder.standardText.setTag(statusType);
                }
            }, true);

            // Any recorded problem shows the count badge and the arrow and relabels the button as
            // append; at zero both are hidden.
            if (focus.getProblemNumLocal() > 0) {
                viewHolder.recodeButton.setText(Util.getString(R.string.qm_problem_recode_append));
                viewHolder.arrow.setVisibility(View.VISIBLE);
                viewHolder.recodeCount.setVisibility(View.VISIBLE);
                viewHolder.recodeCount.setText(String.valueOf(focus.getProblemNumLocal()));
            } else {
                viewHolder.arrow.setVisibility(View.GONE);
                viewHolder.recodeCount.setVisibility(View.GONE);
                viewHolder.recodeButton.setText(Util.getString(R.string.qm_problem_recode));
            }

            // Enabled only when editable and recordEnabled are both true.
            if (editable) {
                viewHolder.recodeButton.setEnabled(recordEnabled);
            } else {
                viewHolder.recodeButton.setEnabled(false);
            }

            viewHolder.recodeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The page title is chosen at click time from the current problem count.
                    if (focus.getProblemNumLocal() > 0) {
                        draftRecord.setPageTitle(Util.getString(R.string.qm_problem_recode_append));
                    } else {
                        draftRecord.setPageTitle(Util.getString(R.string.qm_new_task_detail_point_question_record));
                    }
                    draftRecord.setFocusId(focus.getId());
                    draftRecord.setTaskItemId(focus.getTaskItemId());
                    draftRecord.setQualityItemId(focus.getQualityItemId());
                    draftRecord.setQualityItemMemo(focus.getFocus());
                    // Unlike the other fields, the item score is copied as well, so the draft
                    // screen knows the maximum score for this focus.
                    draftRecord.setItemScore(focus.getItemScore());
                    draftRecord.setShowSaveBtn(false);

                    IntentLauncher.startDraftInspection(mContext, draftRecord);
                }
            });

            // Disabled for a finished standard with no remark text and no remark URLs. Otherwise
            // it follows editable.
            if (!focus.isStandardUnFinish() && TextUtils.isEmpty(focus.getRemark()) && CollectionUtils.isEmpty(focus.getRemarkUrlList())) {
                viewHolder.addNotes.setEnabled(false);
            } else {
                if (editable) {
                    viewHolder.addNotes.setEnabled(true);
                } else {
                    viewHolder.addNotes.setEnabled(false);
                }
            }

            // Unfinished standards check the local remark URL list, finished ones check the remark
            // URL list. Any remark text or URL shows the check-notes label.
            if (focus.isStandardUnFinish()) {
                if (TextUtils.isEmpty(focus.getRemark()) && CollectionUtils.isEmpty(focus.getLocalRemarkUrlList())) {
                    viewHolder.addNotes.setText(R.string.qm_btn_add_notes);
                } else {
                    viewHolder.addNotes.setText(R.string.qm_btn_check_notes);
                }
            } else {
                if (TextUtils.isEmpty(focus.getRemark()) && CollectionUtils.isEmpty(focus.getRemarkUrlList())) {
                    viewHolder.addNotes.setText(R.string.qm_btn_add_notes);
                } else {
                    viewHolder.addNotes.setText(R.string.qm_btn_check_notes);
                }
            }

            viewHolder.addNotes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unfinished standards open the add-remark screen; finished ones open the
                    // read-only view.
                    if (focus.isStandardUnFinish()) {
                        IntentLauncher.startAddRemark(mContext, focus);
                    } else {
                        IntentLauncher.startCheckRemark(mContext, focus);
                    }
                }
            });

            // Only the inner layout forwards taps, and only when a listener has been set.
            viewHolder.clickLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onFocusClick(focus);
                    }
                }
            });
        }


        return convertView;
    }


}
