/*
 * Drives an expandable list of inspection forms. Each group is one piece of equipment from the
 * items list, and each child is one inspection step whose item type picks one of four row layouts:
 * photo, text or number, option, or materiel. getChildView inflates or reuses a holder for that
 * type, then hands the bean to a bind method that fills the views and attaches listeners. Those
 * listeners write user edits straight back into the beans, so the caller's list carries the
 * entered data. Text watchers are parked in each EditText's tag so a recycled row drops its
 * previous item's watcher before it is refilled, and the required flag turns empty mandatory
 * inputs red on the next bind.
 */
package com.calsalia.fm.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.Space;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.activity.FmJobCreateActivity;
import com.calsalia.fm.bean.fmbean.FmInspectionOptionCheckBean;
import com.calsalia.fm.bean.fmbean.FmJobDetailBean;
import com.calsalia.fm.utils.DecimalInputFilter;
import com.calsalia.fm.utils.FmActivityLauncher;
import com.calsalia.fm.utils.FmToast;
import com.calsalia.fm.utils.FmUserUtils;
import com.calsalia.fm.widget.FmPlanOrderInspectionCheckWindow;
import com.calsalia.fm.widget.ScrollableEditText;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.inputFilter.MyInputFilter;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.SoftKeyBoardListener;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.log.LogUtil;
import com.selvevio.sdk.utils.KeyBoardUtil;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Works on the caller's list object itself, so edits made through the rows are visible to whoever
 * passed the list in, and group positions index straight into it.
 */
public class OrderInspectionAdapter extends BaseExpandableListAdapter {
    /**
     * Holds the Activity given to the constructor; later code casts it back to Activity when
     * opening the photo editor and photo list screens.
     */
    private Context context;
    /**
     * required switches empty mandatory fields to red hints or visible tips; cancelCreateOrder is
     * read by the numeric focus listener, which only shows the over-normal dialog while it is
     * false.
     */
    private boolean required, cancelCreateOrder;
    /**
     * Copied onto every photo attachment created from the camera callback, so setLocation must be
     * called before the user takes photos for the value to be stamped.
     */
    private String location;
    /**
     * Mirrors the soft keyboard state reported by the listener registered in the constructor; the
     * numeric focus listener only reacts while this is true.
     */
    private boolean keyboardShown;
    /**
     * Keeps the latest confirmation dialog built by showCreateOrderDialog; each call replaces it
     * with a new dialog.
     */
    private Dialog confirmDialog;
    private ArrayList<FmJobDetailBean.DetailDtoBean.ItemDtoListBean> items;
    /**
     * A single filter instance shared by every numeric row bound in bindTextRow.
     */
    private MyInputFilter numberFilter;
    /**
     * The option picker currently shown, kept so dismissCheckWindow can close it from outside.
     */
    private FmPlanOrderInspectionCheckWindow checkWindow;

    /**
     * Sets the location attached to photos added after this call; photos already in a list keep
     * the value they were created with.
     */
    public void setLocation(String location) {
        this.location = location;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildItem(groupPosition, childPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupItem(groupPosition);
    }

    /**
     * Builds the shared numeric filter and registers a keyboard listener on the activity, so the
     * adapter must be created with an Activity that has a window for that listener.
     */
    public OrderInspectionAdapter(Activity context, ArrayList<FmJobDetailBean.DetailDtoBean.ItemDtoListBean> items) {
        this.context = context;
        this.items = items;
        numberFilter = new MyInputFilter(Long.MAX_VALUE, 2);
        // When the shared filter rejects input it calls back here, and the user sees the
        // decimal-limit toast instead of a silent rejection.
        numberFilter.setCallBack(new MyInputFilter.InputFilterCallBack() {
            @Override
            public void callback() {
                FmToast.show(Util.getString(R.string.fm_plan_order_inspection_et_number_decimal_limit));
            }
        });

        // Only flips keyboardShown; the focus listener of number rows combines it with focus loss
        // to decide whether the user has just finished typing a value.
        SoftKeyBoardListener.setListener(context, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                keyboardShown = true;
            }

            @Override
            public void keyBoardHide(int height) {
                keyboardShown = false;
            }
        });
    }

    @Override
    public int getGroupCount() {
        // One group per element of the list, including null elements, which getGroupView renders
        // with whatever the recycled view still shows.
        return items.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null bean or a null inspection list gives zero children, so such a group expands to
        // nothing instead of failing.
        FmJobDetailBean.DetailDtoBean.ItemDtoListBean itemDtoListBean = items.get(groupPosition);
        if (itemDtoListBean != null && itemDtoListBean.getInspectionItemDtoList() != null) {
            return itemDtoListBean.getInspectionItemDtoList().size();
        }
        return 0;
    }

    public FmJobDetailBean.DetailDtoBean.ItemDtoListBean getGroupItem(int groupPosition) {
        return items.get(groupPosition);
    }


    public FmJobDetailBean.DetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean getChildItem(int groupPosition, int childPosition) {
        // Unlike getChildrenCount this does not guard against a null inspection list; it is only
        // reached for positions that getChildrenCount reported.
        return items.get(groupPosition).getInspectionItemDtoList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, which is why hasStableIds reports false: a reordered list gives
        // different items the same ids.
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder viewHolder;
        // Standard holder pattern: a new view caches its children in a GroupHolder stored as the
        // tag, and a recycled view reuses that holder.
        if (null == convertView) {
            viewHolder = new GroupHolder();
            convertView = View.inflate(context, R.layout.item_fm_plan_order_inspection, null);
            viewHolder.bind(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupHolder) convertView.getTag();
        }

        // Only the first group gets the top spacer, so the list starts with a gap without doubling
        // gaps between groups.
        if (groupPosition == 0) {
            viewHolder.topSpace.setVisibility(View.VISIBLE);
        } else {
            viewHolder.topSpace.setVisibility(View.GONE);
        }

        FmJobDetailBean.DetailDtoBean.ItemDtoListBean inspectionDetailBean = items.get(groupPosition);
        if (inspectionDetailBean != null) {
            viewHolder.descText.setText(inspectionDetailBean.getLocation());
            viewHolder.codeText.setText(inspectionDetailBean.getCode());
            viewHolder.deviceNameText.setText(inspectionDetailBean.getName());

            // The state label switches between the inspected and not-inspected texts and colours
            // based on the bean's isOver flag.
            if (inspectionDetailBean.isOver()) {
                viewHolder.stateText.setTextColor(Util.getColor(R.color.c_788596));
                viewHolder.stateText.setText("已巡视");
            } else {
                viewHolder.stateText.setTextColor(Util.getColor(R.color.c_FF3C64));
                viewHolder.stateText.setText("未巡视");
            }
            // Arrow direction and the top-rounded or fully rounded background follow the bean's
            // own isExpand flag, not the isExpanded argument, so the caller must keep that flag in
            // step with the list.
            if (inspectionDetailBean.isExpand()) {
                viewHolder.openButton.setImageResource(R.drawable.pc_arrow_up);
                viewHolder.itemLayout.setBackgroundResource(R.drawable.pc_shape_bg_fff_top_4);
            } else {
                viewHolder.openButton.setImageResource(R.drawable.pc_arrow_down);
                viewHolder.itemLayout.setBackgroundResource(R.drawable.shape_bg_fff_corner_5dp);
            }
        }
        return convertView;
    }

    @Override
    public int getChildTypeCount() {
        // Child view types are the bean's item type taken as is, so every item type must lie in 0
        // to 7; the rows built below handle types 1 to 7.
        return 8;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        return items.get(groupPosition).getInspectionItemDtoList().get(childPosition).getItemType();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // viewTag selects both the layout and the binding branch; equipmentId and the child count
        // are read once here for the shared helpers.
        int viewTag = getChildType(groupPosition, childPosition);

        final TextHolder textHolder;
        final OptionHolder optionHolder;
        final PhotoHolder photoHolder;
        MaterielHolder materielHolder;
        final int childSize = getChildrenCount(groupPosition);
        final int equipmentId = getGroupItem(groupPosition).getEquipmentId();
        final FmJobDetailBean.DetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean currentItem = getChildItem(groupPosition, childPosition);

        switch (viewTag) {
            // Photo-only row. Its holder has no separate photo section, so bindPhotoAndRemark gets
            // null for photoLayout and takes its fallback tip logic.
            case 1:
                if (convertView == null) {
                    photoHolder = new PhotoHolder();
                    convertView = View.inflate(context, R.layout.fm_new_table_with_photo, null);
                    photoHolder.bind(convertView);
                    convertView.setTag(photoHolder);
                } else {
                    photoHolder = (PhotoHolder) convertView.getTag();
                }

                // Background and create-order button depend only on whether this child is the last
                // one in its group.
                applyItemBackground(photoHolder.photoAllLayout, childSize, childPosition);
                bindCreateOrderButton(photoHolder.createOrderLayout, childSize, childPosition, equipmentId);

                // The title is the formatted step prefix built from the item code, followed by the
                // description, with a red star added by buildStarredTitle.
                photoHolder.titleText.setText(buildStarredTitle(String.format(Util.getString(R.string.fm_plan_order_inspection_item_step_tip), currentItem.getItemCode()) + currentItem.getItemDescription()));
                if (TextUtils.isEmpty(currentItem.getMemo())) {
                    photoHolder.subTitleText.setVisibility(View.GONE);
                } else {
                    photoHolder.subTitleText.setText(currentItem.getMemo());
                    photoHolder.subTitleText.setVisibility(View.VISIBLE);
                }
                // The top divider is hidden for the child at position 1 and shown for every other
                // position, including 0.
                photoHolder.topDivider.setVisibility(childPosition == 1 ? View.GONE : View.VISIBLE);
                bindPhotoAndRemark(null, photoHolder.remarkLayout, photoHolder.remarkCountText, photoHolder.remarkEdit, photoHolder.photoGrid,
                        photoHolder.takePhotoTip, photoHolder.arrowIcon, currentItem, equipmentId);
                break;
            // Types 2 and 3 are free text with 20 and 150 character limits; type 4 is a number
            // checked against thresholds. All three share one layout, and bindTextRow branches on
            // the type.
            case 2:
            case 3:
            case 4:
                if (convertView == null) {
                    textHolder = new TextHolder();
                    convertView = View.inflate(context, R.layout.fm_new_table_with_text, null);
                    textHolder.bind(convertView);
                    convertView.setTag(textHolder);
                } else {
                    textHolder = (TextHolder) convertView.getTag();
                }
                applyItemBackground(textHolder.itemLayout, childSize, childPosition);
                bindCreateOrderButton(textHolder.checkAllLayout, childSize, childPosition, equipmentId);

                textHolder.titleText.setText(buildStarredTitle(String.format(Util.getString(R.string.fm_plan_order_inspection_item_step_tip), currentItem.getItemCode()) + currentItem.getItemDescription()));
                textHolder.topDivider.setVisibility(childPosition == 1 ? View.GONE : View.VISIBLE);
                bindTextRow(viewTag, textHolder, currentItem, equipmentId);
                break;
            // Type 5 shows yes and no radio buttons; type 6 shows a text field that opens the
            // option picker. Both share one layout and bindOptionRow branches on the type.
            case 5:
            case 6:
                if (convertView == null) {
                    optionHolder = new OptionHolder();
                    convertView = View.inflate(context, R.layout.fm_plan_order_inspection_option_check_layout, null);
                    optionHolder.bind(convertView);
                    convertView.setTag(optionHolder);
                } else {
                    optionHolder = (OptionHolder) convertView.getTag();
                }
                applyItemBackground(optionHolder.checkAllLayout, childSize, childPosition);
                bindCreateOrderButton(optionHolder.createOrderLayout, childSize, childPosition, equipmentId);

                optionHolder.titleText.setText(buildStarredTitle(String.format(Util.getString(R.string.fm_plan_order_inspection_item_step_tip), currentItem.getItemCode()) + currentItem.getItemDescription()));
                if (TextUtils.isEmpty(currentItem.getMemo())) {
                    optionHolder.subTitleText.setVisibility(View.GONE);
                } else {
                    optionHolder.subTitleText.setText(currentItem.getMemo());
                    optionHolder.subTitleText.setVisibility(View.VISIBLE);
                }
                optionHolder.topDivider.setVisibility(childPosition == 1 ? View.GONE : View.VISIBLE);
                bindOptionRow(viewTag, optionHolder, currentItem, equipmentId);
                break;
            // Materiel row: memo and price are stored on the group bean, not on the child, so they
            // are bound from getGroupItem.
            case 7:
                if (convertView == null) {
                    materielHolder = new MaterielHolder();
                    convertView = View.inflate(context, R.layout.item_plan_order_inspection_materiel, null);
                    materielHolder.bind(convertView);
                    convertView.setTag(materielHolder);
                } else {
                    materielHolder = (MaterielHolder) convertView.getTag();
                }
                applyItemBackground(materielHolder.materielLayout, childSize, childPosition);
                bindCreateOrderButton(materielHolder.createOrderLayout, childSize, childPosition, equipmentId);
                bindMaterielRow(materielHolder, getGroupItem(groupPosition));
                // The step label is shown only when the group has more than one child.
                materielHolder.stepText.setVisibility(childSize > 1 ? View.VISIBLE : View.GONE);
                break;
        }
        return convertView;
    }

    /**
     * Rounds the bottom corners of the last child only; with 3 children, position 2 gets the
     * rounded shape and positions 0 and 1 the plain one.
     */
    private void applyItemBackground(LinearLayout layout, int childSize, int childPosition) {
        if (childPosition == childSize - 1) {
            layout.setBackgroundResource(R.drawable.fm_shape_bg_fff_bottom_corner_4);
        } else {
            layout.setBackgroundResource(R.drawable.fm_shape_bg_fff);
        }
    }

    /**
     * The create-order entry appears only on the last child and only when FmUserUtils.canCreate()
     * allows it; every other row hides it, so a recycled last row never keeps a stale button.
     */
    private void bindCreateOrderButton(LinearLayout layout, int childSize, int childPosition, int equipmentId) {
        if (childPosition == childSize - 1) {
            if (FmUserUtils.canCreate()) {
                layout.setVisibility(View.VISIBLE);
                // A new listener is set on each bind, so the click always uses the equipment id of
                // the group currently shown in this row.
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCreateOrderDialog(Util.getString(R.string.fm_order_inspection), equipmentId);
                    }
                });
            } else {
                layout.setVisibility(View.GONE);
            }
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a confirm dialog whose positive button opens FmJobCreateActivity for the equipment,
     * while the negative button only dismisses the dialog.
     */
    private void showCreateOrderDialog(String content, final int equipmentId) {
        confirmDialog = DialogUtil.showConfirm(context, content, "创建工单",
                new ColorDialog.OnPositiveListener() {
                    @Override
                    public void onClick(ColorDialog dialog) {
                        Intent intent = new Intent(context, FmJobCreateActivity.class);
                        // The job screen receives a source marker and the equipment id as a
                        // String; concatenating with "" turns 42 into "42".
                        intent.putExtra("from", "from_inspection");
                        intent.putExtra("equipmentId", "" + equipmentId);
                        context.startActivity(intent);
                    }
                }, "取消", new ColorDialog.OnNegativeListener() {
                    @Override
                    public void onClick(ColorDialog dialog) {
                        dialog.dismiss();
                    }
                });
        confirmDialog.show();
    }

    /**
     * Appends " *" and colours only the star. For "Step 3 Check" (length 12) the result is "Step 3
     * Check *" (length 14), and the span covers index 13 to 14, which leaves the space uncoloured.
     */
    private SpannableString buildStarredTitle(String text) {
        StringBuilder sb = new StringBuilder();
        sb.append(text).append(" *");
        SpannableString spannableString = new SpannableString(sb);
        spannableString.setSpan(new ForegroundColorSpan(Util.getColor(R.color.FM_red)), text.length() + 1, spannableString.length(), 0);
        return spannableString;
    }

    /**
     * Binds the group-level materiel memo and price. New watchers are created on each bind, the
     * old ones are removed from the recycled fields, the fields are filled, and then the new
     * watchers are attached.
     */
    private void bindMaterielRow(MaterielHolder materielHolder, final FmJobDetailBean.DetailDtoBean.ItemDtoListBean itemDtoList) {
        TextWatcher memoWatcher, priceWatcher;

        memoWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The memo is stored trimmed, so trailing spaces typed by the user are not saved
                // even though they stay visible in the field.
                String memo = s.toString().trim();
                if (itemDtoList != null) {
                    itemDtoList.setMaterielMemo(memo);
                }
            }
        };

        priceWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A parseable price updates both the numeric and the text form, for example
                // "12.50" gives 12.5 and "12.50". An empty field resets them to "" and 0.
                if (itemDtoList != null) {
                    if (!TextUtils.isEmpty(s)) {
                        try {
                            String price = s.toString().trim();
                            double materielPrice = Double.parseDouble(price);
                            itemDtoList.setMaterielPrice(materielPrice);
                            itemDtoList.setPrice(price);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    } else {
                        itemDtoList.setPrice("");
                        itemDtoList.setMaterielPrice(0);
                    }
                }
            }
        };

        // Detaching the previous item's watchers before the setText calls below keeps those calls
        // from writing this item's text into the old bean.
        if (materielHolder.memoEdit.getTag() instanceof TextWatcher) {
            materielHolder.memoEdit.removeTextChangedListener((TextWatcher) materielHolder.memoEdit.getTag());
        }
        if (materielHolder.priceEdit.getTag() instanceof TextWatcher) {
            materielHolder.priceEdit.removeTextChangedListener((TextWatcher) materielHolder.priceEdit.getTag());
        }

        if (itemDtoList != null) {
            if (!TextUtils.isEmpty(itemDtoList.getMaterielMemo())) {
                materielHolder.memoEdit.setText(itemDtoList.getMaterielMemo());
            } else {
                materielHolder.memoEdit.setText("");
            }
            // The display prefers the stored price text, so the user's formatting survives.
            // Failing that, a non-zero numeric price is shown through double-to-string, so 12
            // appears as "12.0". Otherwise the field is cleared.
            if (!TextUtils.isEmpty(itemDtoList.getPrice())) {
                materielHolder.priceEdit.setText(itemDtoList.getPrice());
            } else if (itemDtoList.getMaterielPrice() != 0) {
                materielHolder.priceEdit.setText(itemDtoList.getMaterielPrice() + "");
            } else {
                materielHolder.priceEdit.setText("");
            }
        } else {
            materielHolder.memoEdit.setText("");
            materielHolder.priceEdit.setText("");
        }

        // Watchers are attached only after the fields are filled, so the programmatic setText
        // above does not trigger a write back into the bean.
        materielHolder.memoEdit.setTag(memoWatcher);
        materielHolder.memoEdit.addTextChangedListener(memoWatcher);
        materielHolder.priceEdit.setTag(priceWatcher);
        materielHolder.priceEdit.addTextChangedListener(priceWatcher);
        // The price field's filters are replaced on each bind with a fresh DecimalInputFilter.
        materielHolder.priceEdit.setFilters(new InputFilter[]{new DecimalInputFilter()});
    }

    /**
     * Binds option rows: type 5 records a yes or no answer through two buttons, and other types
     * show the joined multi-choice text and open the picker. Both branches end with the shared
     * photo and remark binding.
     */
    private void bindOptionRow(final int viewTag, final OptionHolder optionHolder, final FmJobDetailBean.DetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean currentItem, int equipmentId) {
        // For type 5 the radio group is shown and the option text hidden; the else branch does the
        // reverse, so a recycled view never shows both.
        if (5 == viewTag) {
            optionHolder.radioLayout.setVisibility(View.VISIBLE);
            optionHolder.optionCheckText.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(currentItem.getItemContent())) {
                // The stored content must exactly equal the yes text for the yes button to be
                // marked; any other non-empty content marks the no button.
                if ("是".equals(currentItem.getItemContent())) {
                    optionHolder.yesRadio.setSelected(true);
                    optionHolder.noRadio.setSelected(false);
                } else {
                    optionHolder.noRadio.setSelected(true);
                    optionHolder.yesRadio.setSelected(false);
                }
                optionHolder.radioTipText.setVisibility(View.GONE);
            } else {
                optionHolder.yesRadio.setSelected(false);
                optionHolder.noRadio.setSelected(false);

                // The tip under the radios appears only when nothing is chosen and the required
                // flag is on.
                if(required) {
                    optionHolder.radioTipText.setVisibility(View.VISIBLE);
                }else {
                    optionHolder.radioTipText.setVisibility(View.GONE);
                }
            }
            // Selection is tracked with setSelected rather than checked state, and each click
            // writes the matching yes or no text into the bean immediately.
            optionHolder.yesRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    optionHolder.yesRadio.setSelected(true);
                    optionHolder.noRadio.setSelected(false);
                    currentItem.setItemContent("是");
                }
            });
            optionHolder.noRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    optionHolder.noRadio.setSelected(true);
                    optionHolder.yesRadio.setSelected(false);
                    currentItem.setItemContent("否");
                }
            });
        } else {
            optionHolder.optionCheckText.setVisibility(View.VISIBLE);
            optionHolder.radioLayout.setVisibility(View.GONE);
            optionHolder.optionCheckText.setText("");
            // Saved choices are joined with ";" and shown one per line, so "A;B" is displayed as
            // two lines, A and B.
            if (!TextUtils.isEmpty(currentItem.getOptionCheck())) {
                String optionCheck = currentItem.getOptionCheck();
                optionHolder.optionCheckText.setText(optionCheck.replaceAll(";", "\n"));
            }else if(required) {
                optionHolder.optionCheckText.setHintTextColor(Util.getColor(R.color.FM_red));
            }else {
                optionHolder.optionCheckText.setHintTextColor(Util.getColor(R.color.c_9CA7BC));
            }
            // Tapping the text opens the picker for this bean; the picker callback updates both
            // the bean and this view.
            optionHolder.optionCheckText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showOptionCheckWindow(optionHolder.optionCheckText, 5 == viewTag, currentItem);
                }
            });
        }
        bindPhotoAndRemark(optionHolder.photoLayout, optionHolder.remarkLayout, optionHolder.remarkCountText, optionHolder.remarkEdit, optionHolder.photoGrid, optionHolder.takePhotoTip, optionHolder.arrowIcon, currentItem, equipmentId);
    }

    /**
     * Shared by photo, text and option rows: it binds the remark box and the photo grid of one
     * inspection item. A null item leaves the views untouched.
     */
    private void bindPhotoAndRemark(LinearLayout photoLayout, LinearLayout remarkLayout, final TextView remarkCountText, ScrollableEditText remarkEdit, MyGridView photoGrid,
                                    final TextView takePhotoTip, final ImageView arrowIcon, final FmJobDetailBean.DetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean currentItem, final int equipmentOrderId) {
        if (currentItem != null) {
            // Counts and stores trimmed text, so "  ok " shows "2/150" and saves "ok". Text over
            // 150 trimmed characters only raises a toast and is not saved.
            TextWatcher remarkWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String currentContent = "";
                    if (!TextUtils.isEmpty(s)) {
                        currentContent = s.toString().trim();
                    }
                    remarkCountText.setText(currentContent.length() + "/150");
                    if (currentContent.length() > 150) {
                        FmToast.show(StringUtils.getString(R.string.fm_et_content_over_limit));
                    } else {
                        if (!TextUtils.isEmpty(s)) {
                            currentItem.setRemark(currentContent);
                        } else {
                            currentItem.setRemark("");
                        }
                    }
                }
            };

            // Removes the watcher from the previous binding first, so the setText below cannot
            // write this item's remark into another bean.
            if (remarkEdit.getTag() instanceof TextWatcher) {
                remarkEdit.removeTextChangedListener((TextWatcher) remarkEdit.getTag());
            }

            // canRemark 1 and 2 both show the remark box; 2 also picks the required hint text, and
            // any other value hides the box.
            if (currentItem.getCanRemark() == 1 || currentItem.getCanRemark() == 2) {
                remarkLayout.setVisibility(View.VISIBLE);
                remarkEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});
                remarkEdit.setSingleLine(false);
                remarkEdit.setMinLines(4);
                // The text is set before the new watcher is attached, so filling the field does
                // not write back into the bean or refresh the counter.
                remarkEdit.setText(currentItem.getRemark());
                remarkEdit.setTag(remarkWatcher);
                remarkEdit.addTextChangedListener(remarkWatcher);
                if (currentItem.getCanRemark() == 2) {
                    remarkEdit.setHint(R.string.fm_plan_order_inspection_remark_required_tip);
                } else {
                    remarkEdit.setHint(R.string.fm_plan_order_inspection_remark_tip);
                }
                // The hint turns red only when the required flag is on, canRemark is 2 and no
                // remark is saved yet.
                if (required && currentItem.getCanRemark() == 2 && TextUtils.isEmpty(currentItem.getRemark())) {
                    remarkEdit.setHintTextColor(Util.getColor(R.color.FM_red));
                } else {
                    remarkEdit.setHintTextColor(Util.getColor(R.color.c_9CA7BC));
                }
            } else {
                remarkLayout.setVisibility(View.GONE);
            }

            // An empty or null list is replaced with a fresh list so the grid and camera callback
            // can add to it. A non-empty list is pruned of null entries and entries whose url is
            // neither a URL nor a file path.
            if (CollectionUtils.isEmpty(currentItem.imageAttachList)) {
                currentItem.imageAttachList = new ArrayList<>();
            } else {
                Iterator<AttachBean> iterator = currentItem.imageAttachList.iterator();
                while (iterator.hasNext()) {
                    AttachBean attachBean = iterator.next();
                    if (attachBean == null) {
                        iterator.remove();
                        continue;
                    }
                    if (!StringUtils.isUrl(attachBean.getUrl()) && !StringUtils.isPath(attachBean.getUrl())) {
                        iterator.remove();
                    }
                }
            }
            // Rows with a separate photo section show it for canPhoto 1 or 2, and show the tip
            // only when required is set, canPhoto is 2 and no photos exist yet.
            if (photoLayout != null) {
                if (currentItem.getCanPhoto() == 1 || currentItem.getCanPhoto() == 2) {
                    photoLayout.setVisibility(View.VISIBLE);
                } else {
                    photoLayout.setVisibility(View.GONE);
                }
                if (required && currentItem.getCanPhoto() == 2 && CollectionUtils.isEmpty(currentItem.imageAttachList)) {
                    takePhotoTip.setVisibility(View.VISIBLE);
                } else {
                    takePhotoTip.setVisibility(View.GONE);
                }
            }else {
                // The photo-only row has no canPhoto check: with required set and no photos, the
                // tip always shows.
                if (required && CollectionUtils.isEmpty(currentItem.imageAttachList)) {
                    takePhotoTip.setVisibility(View.VISIBLE);
                } else {
                    takePhotoTip.setVisibility(View.GONE);
                }
            }
            // The arrow that opens the full photo list appears once there are 3 or more photos.
            if (!CollectionUtils.isEmpty(currentItem.imageAttachList) && currentItem.imageAttachList.size() >= 3) {
                arrowIcon.setVisibility(View.VISIBLE);
            } else {
                arrowIcon.setVisibility(View.GONE);
            }
            // The grid adapter is built over the bean's own attachment list, so photos added or
            // removed through it change the bean directly.
            final PhotoGridAdapter photoAdapter = new PhotoGridAdapter(context, currentItem.imageAttachList, 4);
            photoAdapter.setEditable(true);
            photoGrid.setAdapter(photoAdapter);
            photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 opens the camera while there are fewer than 20 photos. Any later
                    // position, or position 0 once there are 20 photos, opens the editor for that
                    // photo.
                    if (position > 0 || (position == 0 && currentItem.imageAttachList.size() >= 20)) {
                        List<String> urls = new ArrayList<>(currentItem.imageAttachList.size());
                        for (AttachBean attachBean : currentItem.imageAttachList) {
                            urls.add(attachBean.getUrl());
                        }
                        // While the adapter reports an add cell at position 0, grid positions are
                        // one ahead of list indexes, so position 3 maps to photo 2.
                        if (photoAdapter.isShowAdd()) {
                            position--;
                        }
                        FmActivityLauncher.openGraffitiEditWithSize((Activity) context, position, currentItem.imageAttachList.get(position).getUrl(), equipmentOrderId, currentItem.getId());
                    } else {
                        // Each returned path becomes an attachment stamped with the current time,
                        // the adapter's location and attach type 1. The new photos go to the front
                        // of the list.
                        PhotoManager.getInstance().openCamera(context, new PhotoManager.IGalleryCallBack() {
                            @Override
                            public void onGalleryPhotos(List<String> list, boolean isOrigin) {
                                List<AttachBean> attachBeans = new ArrayList<>();
                                if (!CollectionUtils.isEmpty(list)) {
                                    for (String imagePath : list) {
                                        AttachBean attachBean = new AttachBean();
                                        attachBean.setLocationTime(TimeUtils.getTimeTamp());
                                        attachBean.setLocation(location);
                                        attachBean.setAttachType(1);
                                        attachBean.setUrl(imagePath);
                                        attachBeans.add(attachBean);
                                    }
                                    currentItem.imageAttachList.addAll(0, attachBeans);
                                    if (currentItem.imageAttachList.size() >= 3) {
                                        arrowIcon.setVisibility(View.VISIBLE);
                                    }
                                    // At 20 or more photos the add cell is switched off; otherwise
                                    // the adapter is told its data changed so the new photos
                                    // appear.
                                    if (!CollectionUtils.isEmpty(currentItem.imageAttachList) && currentItem.imageAttachList.size() >= 20) {
                                        photoAdapter.setShowAdd(false);
                                    } else {
                                        photoAdapter.notifyDataSetChanged();
                                    }
                                }
                            }

                            @Override
                            public void onGalleryError(int errorCode, String errorMsg) {
                                LogUtil.d("====onGalleryError===" + errorMsg);
                            }
                        });
                    }
                }
            });
            // Opens the full photo list for this item with the same equipment id and item id as
            // the editor uses.
            arrowIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FmActivityLauncher.openPhotoMore((Activity) context, currentItem.imageAttachList, true, true, equipmentOrderId, currentItem.getId());
                }
            });
        }
    }

    /**
     * Binds text and number rows; pos is the item type: 2 for short text, 3 for long text, 4 for a
     * number. The content watcher writes every change into the bean, and for numbers it also
     * enforces the thresholds.
     */
    private void bindTextRow(final int pos, final TextHolder textHolder, final FmJobDetailBean.DetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean inspectionItem, int equipmentId) {
        if (TextUtils.isEmpty(inspectionItem.getMemo())) {
            textHolder.descText.setVisibility(View.GONE);
        } else {
            textHolder.descText.setText(inspectionItem.getMemo());
            textHolder.descText.setVisibility(View.VISIBLE);
        }

        TextWatcher contentWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text content is stored trimmed on every change, whatever the type, before the
                // type-specific checks run.
                String content = "";
                if (!TextUtils.isEmpty(s)) {
                    content = s.toString().trim();
                }
                inspectionItem.setItemContent(content);
                // The counters mirror the input filters set during binding, 20 characters for type
                // 2 and 150 for type 3, and use the trimmed length.
                if (2 == pos) {
                    textHolder.countText.setText(content.length() + "/20");
                    if (content.length() > 20) {
                        FmToast.show(StringUtils.getString(R.string.fm_et_content_over_limit));
                    }
                } else if (3 == pos) {
                    textHolder.countText.setText(content.length() + "/150");
                    if (content.length() > 150) {
                        FmToast.show(StringUtils.getString(R.string.fm_et_content_over_limit));
                    }
                } else {
                    // Numbers keep both the typed text and its parsed value, so "7.50" is stored
                    // as "7.50" and 7.5.
                    if (!TextUtils.isEmpty(s)) {
                        try {
                            String number = s.toString().trim();
                            double inspectionNumber = Double.parseDouble(number);
                            inspectionItem.setNumber(number);

                            inspectionItem.setItemNum(inspectionNumber);
                            // The formatter is only used to print thresholds in the toasts,
                            // without grouping and with up to two decimals, so 1000.5 prints as
                            // "1000.5".
                            NumberFormat numberFormat = NumberFormat.getInstance();
                            numberFormat.setGroupingUsed(false);
                            numberFormat.setMinimumFractionDigits(0);
                            numberFormat.setMaximumFractionDigits(2);
                            // Above the upper threshold, the last typed character is dropped and
                            // written back. Example: upper 10 and "105" becomes "10". setText
                            // re-enters this watcher with the shorter value. If the value has one
                            // character, substring gives "" and the field is cleared, storing an
                            // empty number. Below the lower threshold only a toast is shown, so
                            // partial input such as "1" on the way to "15" is allowed.
                            if (inspectionNumber > inspectionItem.getThresholdUpper()) {
                                FmToast.show("阀值上限为" + numberFormat.format(inspectionItem.getThresholdUpper()) + ",请输入合理值");
                                String subNumber = number.substring(0, number.length() - 1);
                                double subNumberValue = TextUtils.isEmpty(subNumber) ? 0 : Double.parseDouble(subNumber);
                                textHolder.contentEdit.setText(subNumber);
                                textHolder.contentEdit.setSelection(subNumber.length());
                                inspectionItem.setNumber(subNumber);
                                inspectionItem.setItemNum(subNumberValue);
                            } else if (inspectionNumber < inspectionItem.getThresholdLower()) {
                                FmToast.show("阀值下限为" + numberFormat.format(inspectionItem.getThresholdLower()) + ",请输入合理值");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Clearing the field resets the stored number text to "" and the value to
                        // 0.
                        inspectionItem.setNumber("");
                        inspectionItem.setItemNum(0);
                    }
                }
            }
        };

        // The previous watcher and focus listener come off before any setText, so refilling a
        // recycled row cannot write into the item it showed before.
        if (textHolder.contentEdit.getTag() instanceof TextWatcher) {
            textHolder.contentEdit.removeTextChangedListener((TextWatcher) textHolder.contentEdit.getTag());
        }
        textHolder.contentEdit.setOnFocusChangeListener(null);
        // Short text: two lines with a 20-character cap. The counter reads the item content's
        // length, so content must not be null for these types.
        if (2 == pos) {
            textHolder.countText.setVisibility(View.VISIBLE);
            textHolder.contentEdit.setLines(2);
            textHolder.contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            textHolder.countText.setText(inspectionItem.getItemContent().length() + "/20");
            textHolder.contentEdit.setText(inspectionItem.getItemContent());
            textHolder.contentEdit.setHint(R.string.fm_plan_order_inspection_text_tip);
            if (required && TextUtils.isEmpty(inspectionItem.getItemContent())) {
                textHolder.contentEdit.setHintTextColor(Util.getColor(R.color.FM_red));
            } else {
                textHolder.contentEdit.setHintTextColor(Util.getColor(R.color.c_9CA7BC));
            }
        } else if (3 == pos) {
            textHolder.countText.setVisibility(View.VISIBLE);
            textHolder.contentEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(150)});
            textHolder.contentEdit.setSingleLine(false);
            textHolder.contentEdit.setMinLines(4);
            textHolder.contentEdit.setMaxLines(4);
            textHolder.countText.setText(inspectionItem.getItemContent().length() + "/150");
            textHolder.contentEdit.setText(inspectionItem.getItemContent());
            textHolder.contentEdit.setHint(R.string.fm_plan_order_inspection_text_tip);
            if (required && TextUtils.isEmpty(inspectionItem.getItemContent())) {
                textHolder.contentEdit.setHintTextColor(Util.getColor(R.color.FM_red));
            } else {
                textHolder.contentEdit.setHintTextColor(Util.getColor(R.color.c_9CA7BC));
            }
        } else {
            // Number row: decimal keyboard, the shared numeric filter and no counter.
            textHolder.contentEdit.setHint(R.string.fm_plan_order_inspection_number_tip);
            textHolder.countText.setVisibility(View.GONE);
            textHolder.contentEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            textHolder.contentEdit.setFilters(new InputFilter[]{numberFilter});
            // A stored value outside the thresholds is not shown. With lower 10 and upper 20, a
            // value of 25 leaves the field empty, with a red hint if required is set.
            if (inspectionItem.getItemNum() > inspectionItem.getThresholdUpper() || inspectionItem.getItemNum() < inspectionItem.getThresholdLower()) {
                textHolder.contentEdit.setText("");
                if(required) {
                    textHolder.contentEdit.setHintTextColor(Util.getColor(R.color.FM_red));
                }else {
                    textHolder.contentEdit.setHintTextColor(Util.getColor(R.color.c_9CA7BC));
                }
            } else {
                // An in-range value is shown through double-to-string and copied back as the
                // stored text, so 15 appears and is stored as "15.0".
                textHolder.contentEdit.setText(inspectionItem.getItemNum() + "");
                inspectionItem.setNumber(inspectionItem.getItemNum() + "");
            }
            // Watches for the user leaving a number field after typing, which is detected as focus
            // lost while the keyboard is still shown.
            textHolder.contentEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    LogUtil.d("-----onFocusChange----" + hasFocus + "---keyBoardShow--" + keyboardShown + "---cancelCreateOrder--" + cancelCreateOrder);

                    // Gaining focus with the keyboard up clears cancelCreateOrder, so the next
                    // time this field loses focus the dialog check runs again.
                    if (hasFocus && keyboardShown && 4 == pos) {
                        cancelCreateOrder = false;
                    }
                    // The create-order dialog needs permission to create, cancelCreateOrder false,
                    // focus just lost, the keyboard still shown and a number row.
                    if (FmUserUtils.canCreate() && !cancelCreateOrder && !hasFocus && keyboardShown && 4 == pos) {
                        String number = inspectionItem.getNumber();
                        if (!TextUtils.isEmpty(number)) {
                            // Normal bounds of 0 and 0 count as unset and skip the check. With
                            // normal 10 to 20, a stored "25" or "5" opens the over-normal dialog
                            // and "15" does not.
                            if (inspectionItem.getNormalUpper() != 0 || inspectionItem.getNormalLower() != 0) {
                                double inspectionNumber = Double.parseDouble(number);
                                if (inspectionNumber > inspectionItem.getNormalUpper() || inspectionNumber < inspectionItem.getNormalLower()) {
                                    showCreateOrderDialog(Util.getString(R.string.fm_order_inspection_number_over_normal), equipmentId);
                                }
                            }
                        }
                    }
                }
            });
        }

        // The new watcher is attached only after the field is filled, so the setText calls above
        // do not re-run the threshold logic or write into the bean.
        textHolder.contentEdit.setTag(contentWatcher);
        textHolder.contentEdit.addTextChangedListener(contentWatcher);
        bindPhotoAndRemark(textHolder.photoLayout, textHolder.remarkLayout, textHolder.remarkCountText, textHolder.remarkEdit, textHolder.photoGrid, textHolder.takePhotoTip, textHolder.arrowIcon, inspectionItem, equipmentId);
    }

    /**
     * Hides the keyboard and opens a new picker anchored to the root view; its selection callback
     * writes into both the bean and the tapped text view.
     */
    private void showOptionCheckWindow(final TextView optionCheckText, boolean isYesOrNo, final FmJobDetailBean.DetailDtoBean.ItemDtoListBean.InspectionItemDtoListBean inspectionItem) {
        KeyBoardUtil.hideKeyBoard(context, optionCheckText);
        checkWindow = new FmPlanOrderInspectionCheckWindow(context, optionCheckText, isYesOrNo, inspectionItem, new FmPlanOrderInspectionCheckWindow.OnSelectionListener() {
            @Override
            public void onSelected(TextView view, boolean isTag, ArrayList<FmInspectionOptionCheckBean> options) {
                // An empty or null selection changes nothing, so closing the picker without
                // choosing keeps the previous value.
                if (!CollectionUtils.isEmpty(options)) {
                    if (isTag) {
                        // In single-choice mode only the first option's name is kept, and it goes
                        // into item content rather than the option-check field.
                        inspectionItem.setItemContent(options.get(0).getOptionName());
                        view.setText(options.get(0).getOptionName());
                    } else {
                        // In multi-choice mode the names are joined and the trailing separator
                        // removed, so A and B give "A;B;" and then "A;B"; that string is stored
                        // and shown as two lines.
                        StringBuilder sb = new StringBuilder();
                        for (FmInspectionOptionCheckBean item : options) {
                            sb.append(item.getOptionName()).append(";");
                        }
                        sb.deleteCharAt(sb.length() - 1);
                        inspectionItem.setOptionCheck(sb.toString());
                        view.setText(sb.toString().replaceAll(";", "\n"));
                    }
                }
            }
        });
        checkWindow.show(optionCheckText.getRootView());
    }

    /**
     * Closes the picker if one is open, for example when the screen holding the list goes away;
     * nothing happens when no picker was created.
     */
    public void dismissCheckWindow() {
        if (checkWindow != null && checkWindow.isShowing()) {
            checkWindow.dismiss();
        }
    }

    /**
     * Caches the group row's views so a recycled group view skips its lookups.
     */
    class GroupHolder {
        private Space topSpace;
        private RelativeLayout itemLayout;
        TextView descText;
        TextView stateText;
        TextView codeText;
        TextView deviceNameText;

        private ImageView openButton;

        private void bind(View itemView) {
            descText = (TextView) itemView.findViewById(R.id.order_des_tv);
            stateText = (TextView) itemView.findViewById(R.id.tv_fm_plan_inspection_state);
            openButton = (ImageView) itemView.findViewById(R.id.open_btn);
            codeText = (TextView) itemView.findViewById(R.id.order_code_tv);
            deviceNameText = (TextView) itemView.findViewById(R.id.order_device_name_tv);
            //顶端留空的view
            topSpace = (Space) itemView.findViewById(R.id.space_item_plan_inspection_topspace);
            // item布局
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.item_plan_order_inspection_rl1);
        }
    }

    /**
     * Caches the views of the text and number row layout, which also contains the remark box, the
     * photo section and the create-order entry.
     */
    class TextHolder {
        View topDivider, bottomDivider;
        TextView titleText, descText, countText;
        ScrollableEditText contentEdit;
        ImageView arrowIcon;
        private LinearLayout itemLayout, checkAllLayout, remarkLayout, photoLayout;
        TextView remarkCountText, takePhotoTip;
        ScrollableEditText remarkEdit;
        MyGridView photoGrid;

        public void bind(View itemView) {
            takePhotoTip = (TextView) itemView.findViewById(R.id.tv_take_photo_tip);
            topDivider = itemView.findViewById(R.id.v_item_ofollow_top);
            bottomDivider = itemView.findViewById(R.id.v_item_ofollow_bottom);
            titleText = (TextView) itemView.findViewById(R.id.title_tv);
            descText = (TextView) itemView.findViewById(R.id.desc_tv);
            contentEdit = (ScrollableEditText) itemView.findViewById(R.id.label_et);
            countText = (TextView) itemView.findViewById(R.id.tv_content_count);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_fm_inspection_all_ll);
            checkAllLayout = (LinearLayout) itemView.findViewById(R.id.ll_layout_create_order);
            remarkLayout = (LinearLayout) itemView.findViewById(R.id.ll_fm_inspection_remark_ll);
            remarkEdit = (ScrollableEditText) itemView.findViewById(R.id.remark_label_et);
            remarkCountText = (TextView) itemView.findViewById(R.id.tv_remark_content_count);
            photoLayout = (LinearLayout) itemView.findViewById(R.id.ll_inspection_photo_ll);
            photoGrid = (MyGridView) itemView.findViewById(R.id.mgv_photo);
            arrowIcon = (ImageView) itemView.findViewById(R.id.iv_right_arrow);
        }
    }

    /**
     * Caches the views of the option row layout, covering both the yes/no radios and the
     * multi-choice text, along with the remark and photo sections.
     */
    class OptionHolder {
        View topDivider, bottomDivider;
        TextView titleText, subTitleText, optionCheckText, remarkCountText, takePhotoTip;
        LinearLayout checkAllLayout, radioLayout, photoLayout, remarkLayout, createOrderLayout;
        RadioButton noRadio, yesRadio;
        ImageView arrowIcon;
        TextView radioTipText;
        ScrollableEditText remarkEdit;
        MyGridView photoGrid;

        public void bind(View itemView) {
            takePhotoTip = (TextView) itemView.findViewById(R.id.tv_take_photo_tip);
            topDivider = itemView.findViewById(R.id.v_item_ofollow_top);
            bottomDivider = itemView.findViewById(R.id.v_item_ofollow_bottom);
            titleText = (TextView) itemView.findViewById(R.id.tv_title);
            subTitleText = (TextView) itemView.findViewById(R.id.tv_subTitle);
            optionCheckText = (TextView) itemView.findViewById(R.id.tv_option_check);
            checkAllLayout = (LinearLayout) itemView.findViewById(R.id.ll_fm_plan_inspection_all_check_ll);
            radioLayout = (LinearLayout) itemView.findViewById(R.id.ll_fm_plan_inspection_radio);
            noRadio = (RadioButton) itemView.findViewById(R.id.radio_btn_inspection_no);
            yesRadio = (RadioButton) itemView.findViewById(R.id.radio_btn_inspection_yes);
            createOrderLayout = (LinearLayout) itemView.findViewById(R.id.ll_layout_create_order);
            radioTipText = (TextView) itemView.findViewById(R.id.tv_inspection_radio_tip);

            remarkLayout = (LinearLayout) itemView.findViewById(R.id.ll_fm_inspection_remark_ll);
            remarkEdit = (ScrollableEditText) itemView.findViewById(R.id.remark_label_et);
            remarkCountText = (TextView) itemView.findViewById(R.id.tv_remark_content_count);
            photoLayout = (LinearLayout) itemView.findViewById(R.id.ll_inspection_photo_ll);
            photoGrid = (MyGridView) itemView.findViewById(R.id.mgv_photo);
            arrowIcon = (ImageView) itemView.findViewById(R.id.iv_right_arrow);
        }
    }

    /**
     * Caches the materiel row's memo and price fields and its layout containers.
     */
    class MaterielHolder {
        View topDivider, bottomDivider;
        LinearLayout materielLayout, createOrderLayout;
        EditText memoEdit, priceEdit;
        TextView stepText;

        public void bind(View itemView) {
            topDivider = itemView.findViewById(R.id.v_item_ofollow_top);
            bottomDivider = itemView.findViewById(R.id.v_item_ofollow_bottom);
            memoEdit = (EditText) itemView.findViewById(R.id.et_materiel_memo);
            priceEdit = (EditText) itemView.findViewById(R.id.et_materiel_price);
            stepText = (TextView) itemView.findViewById(R.id.tv_step_top);
            materielLayout = (LinearLayout) itemView.findViewById(R.id.ll_plan_order_inspection_material_ll);
            createOrderLayout = (LinearLayout) itemView.findViewById(R.id.ll_layout_create_order);
        }
    }

    /**
     * Caches the photo row's views; this layout has no separate photo section, which is why
     * bindPhotoAndRemark receives null for it.
     */
    class PhotoHolder {
        View topDivider, bottomDivider;
        TextView titleText, subTitleText, remarkCountText, takePhotoTip;
        MyGridView photoGrid;
        private LinearLayout photoAllLayout, createOrderLayout, remarkLayout;
        ImageView arrowIcon;
        ScrollableEditText remarkEdit;


        public void bind(View itemView) {
            takePhotoTip = (TextView) itemView.findViewById(R.id.tv_take_photo_tip);
            topDivider = itemView.findViewById(R.id.v_item_ofollow_top);
            bottomDivider = itemView.findViewById(R.id.v_item_ofollow_bottom);
            titleText = (TextView) itemView.findViewById(R.id.title_tv);
            subTitleText = (TextView) itemView.findViewById(R.id.tv_subTitle);
            photoGrid = (MyGridView) itemView.findViewById(R.id.mgv_photo);
            photoAllLayout = (LinearLayout) itemView.findViewById(R.id.ll_inspection_photo_all_ll);
            createOrderLayout = (LinearLayout) itemView.findViewById(R.id.ll_layout_create_order);

            remarkLayout = (LinearLayout) itemView.findViewById(R.id.ll_fm_inspection_remark_ll);
            remarkEdit = (ScrollableEditText) itemView.findViewById(R.id.remark_label_et);
            remarkCountText = (TextView) itemView.findViewById(R.id.tv_remark_content_count);
            arrowIcon = (ImageView) itemView.findViewById(R.id.iv_right_arrow);
        }
    }

    /**
     * Sets whether empty mandatory inputs are flagged. Rows only change when they are next bound,
     * so the list must be refreshed for the new value to show.
     */
    public void setRequired(boolean required) {
        this.required = required;
    }
}
