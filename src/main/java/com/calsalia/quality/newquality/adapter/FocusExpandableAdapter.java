/*
 * Binds a two-level list in which each group row is a focus item and its children are the problems
 * in that item's getTaskItemFocusOrderDtoListLocal list. A group row shows a qualified or
 * unqualified status, an arrow, a record button and a notes button. The record button writes the
 * clicked focus's identifiers into the one shared draftRecord and then opens the draft inspection
 * screen. A child row shows the problem memo, the responsible person, up to four thumbnails and
 * the deduction score. Its delete action clears the cached draft, removes the problem, sets
 * problemNumLocal back to the remaining count and redraws. The editable flag and recordEnabled
 * together decide which buttons are enabled.
 */
package com.calsalia.quality.newquality.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.quality.R;
import com.calsalia.quality.newquality.bean.DraftRecodeBean;
import com.calsalia.quality.newquality.cache.DraftCache;
import com.calsalia.quality.newquality.navigation.IntentLauncher;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.manager.LFImageLayoutManager;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.offline.bean.ProblemItemBean;
import com.selvevio.plugin.common.library.offline.bean.TaskItemFocusDtoList;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;

import java.util.ArrayList;
import java.util.List;

public class FocusExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Backing groups. The constructor swaps a null argument for an empty list, but setFocusList
     * stores its argument unchanged.
     */
    private List<TaskItemFocusDtoList> focusList;
    private final Activity activity;
    /**
     * One draft bean shared by every row. Each record click overwrites its focus fields before
     * launching, and the delete action reads its task id.
     */
    private final DraftRecodeBean draftRecord;
    /**
     * Defaults to false, so both row buttons stay disabled until setEditable(true) is called and
     * the rows are rebound.
     */
    private boolean editable;
    /**
     * Only applies while editable is true; when editable is false the record button is disabled
     * whatever this holds.
     */
    private final boolean recordEnabled;
    /**
     * Thumbnail edge in pixels, converted from 65dp once and reused for every child row.
     */
    private final int imageSize;

    public FocusExpandableAdapter(Activity activity, List<TaskItemFocusDtoList> list, DraftRecodeBean draftRecord, boolean isRecordBtnEnabled) {
        this.activity = activity;
        this.draftRecord = draftRecord;
        this.recordEnabled = isRecordBtnEnabled;
        if (list == null) {
            list = new ArrayList<>();
        }
        imageSize = Util.dip2px(65);
        this.focusList = list;
    }

    /**
     * Only stores the flag and does not call notifyDataSetChanged, so rows already on screen keep
     * their old enabled state until they are bound again.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * The caller must pass a non-null list, because getGroupCount calls size() on it directly with
     * no null substitution here.
     */
    public void setFocusList(List<TaskItemFocusDtoList> focusList) {
        this.focusList = focusList;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return focusList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        TaskItemFocusDtoList group = focusList.get(groupPosition);
        // A null group or a null problem list counts as zero children, so expanding that group
        // shows nothing.
        return group == null || group.getTaskItemFocusOrderDtoListLocal() == null ? 0 : group.getTaskItemFocusOrderDtoListLocal().size();
    }

    public TaskItemFocusDtoList getFocusGroup(int groupPosition) {
        return focusList.get(groupPosition);
    }

    /**
     * Returns null when the group or its problem list is null. An out-of-range childPosition is
     * passed straight to the list's get.
     */
    public ProblemItemBean getFocusChild(int groupPosition, int childPosition) {
        TaskItemFocusDtoList focusGroup = getFocusGroup(groupPosition);
        ProblemItemBean problemItemBean = null;
        if (focusGroup != null) {
            ArrayList<ProblemItemBean> problemList = focusGroup.getTaskItemFocusOrderDtoListLocal();
            if (problemList != null) {
                problemItemBean = problemList.get(childPosition);
            }
        }
        return problemItemBean;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getFocusGroup(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getFocusChild(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, and hasStableIds returns false, so the list view does not rely
        // on these ids to track rows across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.qm_item_new_quality_focus, null);
            // The holder is cached in the tag, so a recycled view skips the findViewById lookups.
            convertView.setTag(new GroupViewHolder(convertView));
        }
        final GroupViewHolder holder = (GroupViewHolder) convertView.getTag();
        final TaskItemFocusDtoList focus = focusList.get(groupPosition);
        if (null != focus) {
            holder.focusContent.setText(focus.getFocus());

            // Any recorded problem marks the focus unqualified and relabels the record button as
            // append. The arrow is always shown because there are children to expand.
            if (focus.getProblemNumLocal() > 0) {
                holder.statusText.setTextColor(Util.getColor(R.color.qm_inspection_status_unqualify_color));
                holder.statusText.setText(Util.getString(R.string.qm_unqualified));
                holder.recodeText.setText(Util.getString(R.string.qm_problem_recode_append));
                holder.arrow.setVisibility(View.VISIBLE);
            } else {
                holder.statusText.setTextColor(Util.getColor(R.color.qm_inspection_status_qualify_color));
                holder.statusText.setText(Util.getString(R.string.qm_qualified));
                holder.recodeText.setText(Util.getString(R.string.qm_problem_recode));
                // With no problems, the arrow shows only if the text is truncated. Line data
                // exists only after layout, so this one-shot listener removes itself on its first
                // call and does not pile up across rebinds.
                holder.focusContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int lineCount = holder.focusContent.getLineCount();
                        int ellipsisCount = 0;
                        // More than two laid-out lines means the text exceeds the collapsed height
                        // (an expanded 5-line text counts as truncatable). Otherwise the last
                        // line's ellipsis count decides.
                        if (lineCount > 2) {
                            ellipsisCount = 1;
                        } else {
                            ellipsisCount = holder.focusContent.getLayout().getEllipsisCount(lineCount - 1);
                        }
                        if (ellipsisCount > 0) {
                            holder.arrow.setVisibility(View.VISIBLE);
                        } else {
                            holder.arrow.setVisibility(View.GONE);
                        }
                        holder.focusContent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }

            // Expanded rows allow up to 200 lines and hide the divider so the children attach to
            // the group. Collapsed rows clamp to 2 lines, the limit the layout listener checks
            // against.
            if (isExpanded) {
                holder.arrow.setRotation(-90);
                holder.groupDivider.setVisibility(View.GONE);
                holder.focusContent.setMaxLines(200);
            } else {
                holder.arrow.setRotation(90);
                holder.groupDivider.setVisibility(View.VISIBLE);
                holder.focusContent.setMaxLines(2);
            }

            // Enabled only when editable and recordEnabled are both true.
            if (editable) {
                holder.recodeText.setEnabled(recordEnabled);
            } else {
                holder.recodeText.setEnabled(false);
            }

            // A new listener is set on each bind so it captures this position's focus, not the
            // focus a recycled view showed before.
            holder.recodeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (focus.getProblemNumLocal() > 0) {
                        draftRecord.setPageTitle(Util.getString(R.string.qm_problem_recode_append));
                    } else {
                        draftRecord.setPageTitle(Util.getString(R.string.qm_new_task_detail_point_question_record));
                    }
                    // Overwrites the shared draft with this focus's identifiers, so the launched
                    // screen always describes the row that was clicked.
                    draftRecord.setFocusId(focus.getId());
                    draftRecord.setTaskItemId(focus.getTaskItemId());
                    draftRecord.setQualityItemId(focus.getQualityItemId());
                    draftRecord.setQualityItemMemo(focus.getFocus());
                    draftRecord.setShowSaveBtn(false);

                    IntentLauncher.startDraftInspection(activity, draftRecord);
                }
            });

            // Disabled for a finished standard with no remark text and no remark URLs, since there
            // is nothing to add or view. Otherwise it follows editable: a finished focus with a
            // remark is enabled only while editable.
            if (!focus.isStandardUnFinish() && TextUtils.isEmpty(focus.getRemark()) && CollectionUtils.isEmpty(focus.getRemarkUrlList())) {
                holder.addNotesText.setEnabled(false);
            } else {
                if (editable) {
                    holder.addNotesText.setEnabled(true);
                } else {
                    holder.addNotesText.setEnabled(false);
                }
            }

            // Unfinished standards check the local remark URL list, finished ones check the remark
            // URL list. In both cases any remark text or URL switches the label to check notes.
            if (focus.isStandardUnFinish()) {
                if (TextUtils.isEmpty(focus.getRemark()) && CollectionUtils.isEmpty(focus.getLocalRemarkUrlList())) {
                    holder.addNotesText.setText(R.string.qm_btn_add_notes);
                } else {
                    holder.addNotesText.setText(R.string.qm_btn_check_notes);
                }
            } else {
                if (TextUtils.isEmpty(focus.getRemark()) && CollectionUtils.isEmpty(focus.getRemarkUrlList())) {
                    holder.addNotesText.setText(R.string.qm_btn_add_notes);
                } else {
                    holder.addNotesText.setText(R.string.qm_btn_check_notes);
                }
            }

            holder.addNotesText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The finished state is read at click time: unfinished standards open the
                    // add-remark screen, finished ones open the view-remark screen.
                    if (focus.isStandardUnFinish()) {
                        IntentLauncher.startAddRemark(activity, focus);
                    } else {
                        IntentLauncher.startCheckRemark(activity, focus);
                    }
                }
            });

        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.qm_item_focus_child, null);
            convertView.setTag(new ChildViewHolder(convertView));
        }
        ChildViewHolder holder = (ChildViewHolder) convertView.getTag();
        // Rounds corners by position so the children read as one card. A single child gets all
        // corners; with 3 children, index 0 gets the top corners, 1 a plain color and 2 the bottom
        // corners.
        int childrenCount = getChildrenCount(groupPosition);
        if (childrenCount == 1) {
            holder.childContainer.setBackground(Util.getDrawable(R.drawable.qm_shape_bg_focus_child_corner));
        } else {
            if (childPosition == 0) {
                holder.childContainer.setBackground(Util.getDrawable(R.drawable.qm_shape_bg_focus_child_top_corner));
            } else if (childPosition == childrenCount - 1) {
                holder.childContainer.setBackground(Util.getDrawable(R.drawable.qm_shape_bg_focus_child_bottom_corner));
            } else {
                holder.childContainer.setBackgroundColor(Util.getColor(R.color.qm_c10));
            }
        }
        final ProblemItemBean problem = getFocusChild(groupPosition, childPosition);
        if (null != problem) {
            if (!TextUtils.isEmpty(problem.getMemo())) {
                holder.problemDesc.setText(problem.getMemo());
            } else {
                // Sets empty text explicitly so a recycled view does not keep an earlier problem's
                // memo.
                holder.problemDesc.setText("");
            }
            holder.execPerson.setText(problem.getRefPersonOrRoleName());

            List<AttachBean> imgBeanList = problem.getImgBeanList();
            if (!CollectionUtils.isEmpty(imgBeanList)) {
                holder.allPhotos.setVisibility(View.VISIBLE);
                holder.allPhotos.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the full image list to the photo viewer, not the four-image
                        // preview.
                        IntentLauncher.startPhotoMore(activity, (ArrayList<AttachBean>) problem.getImgBeanList(), false, false);
                    }
                });

                ArrayList<AttachBean> list = new ArrayList<>();
                // The preview holds at most four images. For 6 images, subList(0, 4) copies
                // indexes 0 to 3 into a new list.
                if (imgBeanList.size() > 4) {
                    list.addAll(imgBeanList.subList(0, 4));
                } else {
                    list.addAll(imgBeanList);
                }
                LFImageLayoutManager.initLlImages(activity, holder.photoContainer, list, imageSize, Util.dip2px(8));
            } else {
                holder.allPhotos.setVisibility(View.GONE);
            }

            // The last child hides the line divider by default. The deletable branch below can
            // show it again.
            if (childPosition == childrenCount - 1) {
                holder.lineDivider.setVisibility(View.GONE);
            } else {
                holder.lineDivider.setVisibility(View.VISIBLE);
            }

            holder.deductValue.setText(String.format(Util.getString(R.string.qm_new_task_detail_score), problem.getDeductionScore()));

            if (problem.isCanDelete()) {
                holder.deleteText.setVisibility(View.VISIBLE);

                // The pre-decrement makes this test match the last child: with 3 children,
                // childrenCount becomes 2, which equals the last index.
                if (childPosition == --childrenCount) {
                    holder.lineDivider.setVisibility(View.VISIBLE);
                    holder.childDivider.setVisibility(View.GONE);
                }
            } else {
                holder.deleteText.setVisibility(View.GONE);
                holder.childDivider.setVisibility(View.GONE);
            }

            // Registered even when the delete button is hidden. It captures the group and child
            // positions from bind time.
            holder.deleteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The positive listener, paired with the cancel label, only dismisses. The
                    // negative listener, paired with the delete label, performs the removal.
                    DialogUtil.showAllConfirm(activity, Util.getColor(R.color.white), "提示", Util.getString(R.string.qm_delete_inspection_record_association),
                            Util.getString(R.string.pc_cancel), R.color.qm_c4, new ColorDialog.OnPositiveListener() {
                                @Override
                                public void onClick(ColorDialog dialog) {
                                    dialog.dismiss();
                                }
                            },
                            Util.getString(R.string.pc_delete), R.color.qm_c11, new ColorDialog.OnNegativeListener() {
                                @Override
                                public void onClick(ColorDialog dialog) {
                                    // Clears the cached draft keyed by task id and problem
                                    // creation time, then removes the child. It syncs
                                    // problemNumLocal to the remaining size, so the group turns
                                    // qualified at zero, and redraws.
                                    DraftCache.resetDraft(draftRecord.getTaskId(), problem.getCreateTime());
                                    TaskItemFocusDtoList taskItemFocusDtoList = focusList.get(groupPosition);
                                    taskItemFocusDtoList.getTaskItemFocusOrderDtoListLocal().remove(childPosition);
                                    taskItemFocusDtoList.setProblemNumLocal(taskItemFocusDtoList.getTaskItemFocusOrderDtoListLocal().size());
                                    notifyDataSetChanged();
                                    dialog.dismiss();
                                }
                            });
                }
            });

        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children cannot be selected; all interaction goes through their own buttons.
        return false;
    }

    /**
     * Caches the group row's views; created once per inflated view and kept in its tag.
     */
    class GroupViewHolder {
        private final View groupDivider;
        final TextView focusContent;
        final ImageView arrow;
        final TextView statusText;
        final TextView recodeText;
        final TextView addNotesText;

        GroupViewHolder(View view) {
            focusContent = (TextView) view.findViewById(R.id.tv_task_inspection_content);
            arrow = (ImageView) view.findViewById(R.id.iv_right_arrow);
            statusText = (TextView) view.findViewById(R.id.tv_inspection_status);
            recodeText = (TextView) view.findViewById(R.id.tv_recode);
            addNotesText = (TextView) view.findViewById(R.id.tv_add_notes);
            groupDivider = view.findViewById(R.id.group_divider);
        }
    }

    /**
     * Caches the child row's views, looked up once when the row is inflated.
     */
    class ChildViewHolder {

        final LinearLayout childContainer;
        final TextView problemDesc;
        final RelativeLayout allPhotos;
        final LinearLayout photoContainer;
        final ImageView rightArrow;
        final RelativeLayout deductPoint;
        final TextView deductTip;
        final TextView deductValue;
        final TextView execPerson;
        final View lineDivider;
        final TextView deleteText;
        final View childDivider;

        ChildViewHolder(View view) {
            childContainer = (LinearLayout) view.findViewById(R.id.ll_child_container);
            problemDesc = (TextView) view.findViewById(R.id.tv_problem_desc);
            allPhotos = (RelativeLayout) view.findViewById(R.id.rl_all_photos);
            photoContainer = (LinearLayout) view.findViewById(R.id.ll_photo_container);
            rightArrow = (ImageView) view.findViewById(R.id.iv_right_arrow);
            deductPoint = (RelativeLayout) view.findViewById(R.id.rl_deduct_point);
            deductTip = (TextView) view.findViewById(R.id.tv_deduct_tip);
            deductValue = (TextView) view.findViewById(R.id.tv_deduct_value);
            execPerson = (TextView) view.findViewById(R.id.tv_exec_person);
            lineDivider = view.findViewById(R.id.line_divider);
            deleteText = (TextView) view.findViewById(R.id.tv_delete);
            childDivider = view.findViewById(R.id.line_child_divider);
        }
    }
}
