/*
 * Shows a work order's facilities and equipment as one RecyclerView list, facilities first, and
 * lets the user open material or maintenance screens for a row or delete it after a confirm
 * dialog. onBindViewHolder maps each adapter position onto one of the two lists inside the shared
 * FmEquipFacilityBean. It then wires click handlers whose behaviour depends on editMode (2 versus
 * any other value) and on the materielShowType preference read once in the constructor. When
 * materielShowType is 2, a click records the row's category and device ids in categoryId and
 * deviceId before opening the material picker, and getCategoryId and getDeviceId hand those ids
 * back out. Deletions remove items from the bean's lists and then rebind the whole list.
 */
package com.calsalia.fm.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.activity.FmJobFinishedNewActivity;
import com.calsalia.fm.bean.fmbean.FacilityListBean;
import com.calsalia.fm.bean.fmbean.FmEquipFacilityBean;
import com.calsalia.fm.bean.fmbean.FmFinishRequestBean;
import com.calsalia.fm.utils.FmActivityLauncher;
import com.taldabex.commonbiz.material.CrmMaterialNavigator;
import com.taldabex.commonbiz.bean.CrmOrderMaterielBean;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.utils.DefaultSpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses a single view type; rows differ only in the text, colours, visibility and listeners set at
 * bind time.
 */
public class FmJobFinishedDeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private FmJobFinishedNewActivity activity; //上下文
    private FmEquipFacilityBean equipFacilityBean; //设备集合信息
    private int editMode; //编辑模式

    private int materielShowType;//物料展示方式

    /**
     * Passed into each holder when onCreateViewHolder creates it, so a value assigned here later
     * reaches only holders created afterwards. Holders given null ignore taps on their root view.
     */
    OnItemClickListener itemClickListener;
    /**
     * The ids of the most recently clicked row are written only on the materielShowType 2 click
     * paths and kept until the next such click; both stay null before any.
     */
    private String categoryId;
    private String deviceId;

    //构造器
    public FmJobFinishedDeviceAdapter(FmJobFinishedNewActivity activity, FmEquipFacilityBean equipFacilityBean, int editMode) {
        // The activity is used for inflation, strings, colours, dialogs and navigation, and it
        // receives the callbacks fired when the list becomes empty.
        this.activity = activity;
        this.equipFacilityBean = equipFacilityBean;
        this.editMode = editMode;
        // Read once from default shared preferences, falling back to 0. Only the value 2 switches
        // rows to the material-picker behaviour, so a later change to the preference needs a new
        // adapter to take effect.
        materielShowType = DefaultSpUtils.getInstance().getInt("materielShowType", 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every row uses the same layout, and the holder receives whatever itemClickListener holds
        // at this moment.
        return new FinishedDeviceViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_finished_device_info, parent, false), itemClickListener);
    }

    @Override
    public int getItemViewType(int position) {
        // One view type for all rows; whether a row is a facility or equipment is decided from the
        // position in onBindViewHolder instead.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int adapterPosition) {
        if (holder instanceof FinishedDeviceViewHolder) {
            FinishedDeviceViewHolder finishedDeviceViewHolder = (FinishedDeviceViewHolder) holder;
            int type;
            final int position;
            // Maps the flat adapter position onto the two lists. Positions below the facility
            // count are facilities (type 1); the rest are equipment (type 2), offset by that
            // count. With 3 facilities and 2 equipment, adapterPosition 4 gives type 2 and
            // position 4 - 3 = 1, the second equipment.
            if (equipFacilityBean.getFacilityList().size() > adapterPosition) {
                type = 1;
                FacilityListBean facilityListBean = equipFacilityBean.getFacilityList().get(adapterPosition);
                position = adapterPosition;
            } else {//设施在前，设备在后
                type = 2;
                position = adapterPosition - equipFacilityBean.getFacilityList().size();
            }
            if (type == 1) {
                // Both branches show a type label, then the name and the code joined by two
                // spaces.
                finishedDeviceViewHolder.titleView.setText(activity.getString(R.string.fm_device_facility));
                finishedDeviceViewHolder.nameView.setText(equipFacilityBean.getFacilityList().get(position).getFacilityName() + "  " + equipFacilityBean.getFacilityList().get(position).getFacilityCode());
            } else {
                finishedDeviceViewHolder.titleView.setText(activity.getString(R.string.fm_device_equipment));
                finishedDeviceViewHolder.nameView.setText(equipFacilityBean.getEquipmentList().get(position).getEquipmentName() + "  " + equipFacilityBean.getEquipmentList().get(position).getEquipmentCode());
            }
            // With editMode 2 the row shows the image, is deleted by a long press and opens the
            // maintain-device screen on click. Any other value hides the image, deletes through
            // deleteLayout and opens the add-material screen on click. The material tip and picker
            // handling are the same in both.
            if (editMode == 2) {
                finishedDeviceViewHolder.imageView.setVisibility(View.VISIBLE);
                // The listeners below capture type and position. They hold the index from
                // bind time, so they only stay correct because every removal calls
                // notifyDataSetChanged and rebinds all rows.
                finishedDeviceViewHolder.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Nothing is removed until the dialog's positive button is pressed.
                        // Returning true consumes the long press, so it does not also fire the
                        // row's click listener.
                        DialogUtil.showConfirm(activity, activity.getString(R.string.fm_device_confirm_delete), new ColorDialog.OnPositiveListener() {
                            @Override
                            public void onClick(ColorDialog dialog) {
                                //删除设备
                                if (type == 1) {
                                    equipFacilityBean.getFacilityList().remove(position);
                                } else {
                                    equipFacilityBean.getEquipmentList().remove(position);
                                }
                                //设备列表为空 设备设施提示bar不展示
                                if (equipFacilityBean.getFacilityList().size() + equipFacilityBean.getEquipmentList().size() <= 0) {
                                    activity.hideDeviceRemid();
                                    activity.setIsShowAlert();//设备列表为空的情况也监控一下
                                }
                                notifyDataSetChanged();
                            }
                        });
                        return true;
                    }
                });

                // The tip shows only in picker mode and only when the row already has at least one
                // material; a null list and an empty list both hide it. Every branch sets the
                // visibility because holders are recycled and could still show the tip from an
                // earlier row.
                if (materielShowType == 2){
                    if (type == 1){
                        if (equipFacilityBean.getFacilityList().get(position).getmMaterialList() == null || CollectionUtils.isEmpty(equipFacilityBean.getFacilityList().get(position).getmMaterialList())){
                            finishedDeviceViewHolder.addMaterialTip.setVisibility(View.GONE);
                        }else {
                            finishedDeviceViewHolder.addMaterialTip.setVisibility(View.VISIBLE);
                            finishedDeviceViewHolder.addMaterialTip.setText("已添加物料");
                        }
                    }else {
                        if (equipFacilityBean.getEquipmentList().get(position).getmMaterialList() == null || CollectionUtils.isEmpty(equipFacilityBean.getEquipmentList().get(position).getmMaterialList())){
                            finishedDeviceViewHolder.addMaterialTip.setVisibility(View.GONE);
                        }else {
                            finishedDeviceViewHolder.addMaterialTip.setVisibility(View.VISIBLE);
                            finishedDeviceViewHolder.addMaterialTip.setText("已添加物料");
                        }
                    }
                }else {
                    finishedDeviceViewHolder.addMaterialTip.setVisibility(View.GONE);
                }

                finishedDeviceViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In picker mode the row's category and device ids are stored first, then
                        // the picker opens. It is prefilled with the converted existing materials
                        // when there are any and opens empty otherwise. Both branches store the
                        // ids, so after any click they always identify the last clicked row.
                        if (materielShowType == 2) {
                            if (type == 1) {
                                if (equipFacilityBean.getFacilityList().get(position).getmMaterialList() != null && !CollectionUtils.isEmpty(equipFacilityBean.getFacilityList().get(position).getmMaterialList())){
                                    categoryId = equipFacilityBean.getFacilityList().get(position).getFacilityCategoryId();
                                    deviceId = equipFacilityBean.getFacilityList().get(position).getFacilityId();
                                    CrmMaterialNavigator.openSelectMaterialWithData(activity, convertMaterialList(equipFacilityBean.getFacilityList().get(position).getmMaterialList()));
                                }else {
                                    categoryId = equipFacilityBean.getFacilityList().get(position).getFacilityCategoryId();
                                    deviceId = equipFacilityBean.getFacilityList().get(position).getFacilityId();
                                    CrmMaterialNavigator.openSelectMaterial(activity);
                                }
                            }else {
                                if (equipFacilityBean.getEquipmentList().get(position).getmMaterialList() != null && !CollectionUtils.isEmpty(equipFacilityBean.getEquipmentList().get(position).getmMaterialList())){
                                    categoryId = equipFacilityBean.getEquipmentList().get(position).getEquipmentCategoryId();
                                    deviceId = equipFacilityBean.getEquipmentList().get(position).getEquipmentId();
                                    CrmMaterialNavigator.openSelectMaterialWithData(activity, convertMaterialList(equipFacilityBean.getEquipmentList().get(position).getmMaterialList()));
                                }else {
                                    categoryId = equipFacilityBean.getEquipmentList().get(position).getEquipmentCategoryId();
                                    deviceId = equipFacilityBean.getEquipmentList().get(position).getEquipmentId();
                                    CrmMaterialNavigator.openSelectMaterial(activity);
                                }
                            }
                        }else {
                            if (type == 1) {
                                // Outside picker mode, the row's ids, part list and material list
                                // go to the maintain-device screen.
                                FmActivityLauncher.openMaintainDevice(activity, equipFacilityBean.getFacilityList().get(position).getFacilityCategoryId(), equipFacilityBean.getFacilityList().get(position).getFacilityId(), equipFacilityBean.getFacilityList().get(position).getmPartList(), equipFacilityBean.getFacilityList().get(position).getmMaterialList());
                            } else {
                                FmActivityLauncher.openMaintainDevice(activity, equipFacilityBean.getEquipmentList().get(position).getEquipmentCategoryId(), equipFacilityBean.getEquipmentList().get(position).getEquipmentId(), equipFacilityBean.getEquipmentList().get(position).getmPartList(), equipFacilityBean.getEquipmentList().get(position).getmMaterialList());
                            }
                        }
                    }
                });


                //未完成的设备设施标红
                if (type == 1){
                    // Unfinished rows turn both texts red, and finished rows get the normal
                    // colours back. Both branches set a colour because a recycled holder may still
                    // carry red from an earlier row. This colouring is applied only when editMode
                    // is 2.
                    if (!equipFacilityBean.getFacilityList().get(position).isFinished()){
                        finishedDeviceViewHolder.nameView.setTextColor(activity.getResources().getColor(R.color.FM_red));
                        finishedDeviceViewHolder.titleView.setTextColor(activity.getResources().getColor(R.color.FM_red));
                    }else {
                        finishedDeviceViewHolder.nameView.setTextColor(activity.getResources().getColor(R.color.c4));
                        finishedDeviceViewHolder.titleView.setTextColor(activity.getResources().getColor(R.color.c3));
                    }
                }else {
                    if (!equipFacilityBean.getEquipmentList().get(position).isFinished()){
                        finishedDeviceViewHolder.nameView.setTextColor(activity.getResources().getColor(R.color.FM_red));
                        finishedDeviceViewHolder.titleView.setTextColor(activity.getResources().getColor(R.color.FM_red));
                    }else {
                        finishedDeviceViewHolder.nameView.setTextColor(activity.getResources().getColor(R.color.c4));
                        finishedDeviceViewHolder.titleView.setTextColor(activity.getResources().getColor(R.color.c3));
                    }
                }
            } else {
                // The same tip rule as in the editMode 2 branch: it shows only in picker mode when
                // the row's material list is non-null and non-empty.
                if (materielShowType == 2){
                    if (type == 1){
                        if (equipFacilityBean.getFacilityList().get(position).getmMaterialList() == null || CollectionUtils.isEmpty(equipFacilityBean.getFacilityList().get(position).getmMaterialList())){
                            finishedDeviceViewHolder.addMaterialTip.setVisibility(View.GONE);
                        }else {
                            finishedDeviceViewHolder.addMaterialTip.setVisibility(View.VISIBLE);
                            finishedDeviceViewHolder.addMaterialTip.setText("已添加物料");
                        }
                    }else {
                        if (equipFacilityBean.getEquipmentList().get(position).getmMaterialList() == null || CollectionUtils.isEmpty(equipFacilityBean.getEquipmentList().get(position).getmMaterialList())){
                            finishedDeviceViewHolder.addMaterialTip.setVisibility(View.GONE);
                        }else {
                            finishedDeviceViewHolder.addMaterialTip.setVisibility(View.VISIBLE);
                            finishedDeviceViewHolder.addMaterialTip.setText("已添加物料");
                        }
                    }
                }else {
                    finishedDeviceViewHolder.addMaterialTip.setVisibility(View.GONE);
                }
                // The image is hidden here, so it appears only on rows bound with editMode 2.
                finishedDeviceViewHolder.imageView.setVisibility(View.GONE);
                // The picker-mode path matches the editMode 2 handler. Outside picker mode, it
                // opens the add-material screen with the row's ids and current material list but
                // without the part list that the maintain-device screen gets.
                finishedDeviceViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (materielShowType == 2) {
                            if (type == 1) {
                                if (equipFacilityBean.getFacilityList().get(position).getmMaterialList() != null && !CollectionUtils.isEmpty(equipFacilityBean.getFacilityList().get(position).getmMaterialList())){
                                    categoryId = equipFacilityBean.getFacilityList().get(position).getFacilityCategoryId();
                                    deviceId = equipFacilityBean.getFacilityList().get(position).getFacilityId();
                                    CrmMaterialNavigator.openSelectMaterialWithData(activity, convertMaterialList(equipFacilityBean.getFacilityList().get(position).getmMaterialList()));
                                }else {
                                    categoryId = equipFacilityBean.getFacilityList().get(position).getFacilityCategoryId();
                                    deviceId = equipFacilityBean.getFacilityList().get(position).getFacilityId();
                                    CrmMaterialNavigator.openSelectMaterial(activity);
                                }
                            }else {
                                if (equipFacilityBean.getEquipmentList().get(position).getmMaterialList() != null && !CollectionUtils.isEmpty(equipFacilityBean.getEquipmentList().get(position).getmMaterialList())){
                                    categoryId = equipFacilityBean.getEquipmentList().get(position).getEquipmentCategoryId();
                                    deviceId = equipFacilityBean.getEquipmentList().get(position).getEquipmentId();
                                    CrmMaterialNavigator.openSelectMaterialWithData(activity, convertMaterialList(equipFacilityBean.getEquipmentList().get(position).getmMaterialList()));
                                }else {
                                    categoryId = equipFacilityBean.getEquipmentList().get(position).getEquipmentCategoryId();
                                    deviceId = equipFacilityBean.getEquipmentList().get(position).getEquipmentId();
                                    CrmMaterialNavigator.openSelectMaterial(activity);
                                }
                            }
                        }else {
                            if (type == 1) {
                                FmActivityLauncher.openAddMaterial(activity, equipFacilityBean.getFacilityList().get(position).getFacilityCategoryId(), equipFacilityBean.getFacilityList().get(position).getFacilityId(), equipFacilityBean.getFacilityList().get(position).getmMaterialList());
                            } else {
                                FmActivityLauncher.openAddMaterial(activity, equipFacilityBean.getEquipmentList().get(position).getEquipmentCategoryId(), equipFacilityBean.getEquipmentList().get(position).getEquipmentId(), equipFacilityBean.getEquipmentList().get(position).getmMaterialList());
                            }
                        }
                    }
                });
                // In this mode, deletion is a tap on deleteLayout instead of a long press. The
                // confirm, remove, empty-list callbacks and full rebind follow the same steps as
                // the editMode 2 handler.
                finishedDeviceViewHolder.deleteLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {//删除设备
                        DialogUtil.showConfirm(activity, activity.getString(R.string.fm_device_confirm_delete), new ColorDialog.OnPositiveListener() {
                            @Override
                            public void onClick(ColorDialog dialog) {
                                if (type == 1) {
                                    equipFacilityBean.getFacilityList().remove(position);
                                } else {
                                    equipFacilityBean.getEquipmentList().remove(position);
                                }
                                //设备列表为空 设备设施提示bar不展示
                                if (equipFacilityBean.getFacilityList().size() + equipFacilityBean.getEquipmentList().size() <= 0) {
                                    activity.hideDeviceRemid();
                                    activity.setIsShowAlert();//设备列表为空的情况也监控一下
                                }
                                notifyDataSetChanged();
                            }
                        });
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        // The empty check returns the same 0 that the sum would give. For 3 facilities and 2
        // equipment the count is 5, with facilities at positions 0 to 2 and equipment at 3 and 4.
        // Both lists must be non-null, since isEmpty is called on each.
        return equipFacilityBean.getFacilityList().isEmpty() && equipFacilityBean.getEquipmentList().isEmpty() ? 0 : equipFacilityBean.getEquipmentList().size() + equipFacilityBean.getFacilityList().size();
    }

    /**
     * Looks up the row views once at creation and forwards taps on the root item view to the
     * listener it was given then.
     */
    class FinishedDeviceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView titleView, nameView;
        private TextView addMaterialTip;
        private ImageView imageView;
        private android.view.View verticalLine;
        private LinearLayout itemLayout, deleteLayout;
        private OnItemClickListener itemClickListener;

        public FinishedDeviceViewHolder(View itemView, OnItemClickListener itemClickListener) {
            super(itemView);
            this.itemClickListener = itemClickListener;
            // This listener is on the root item view. Taps that land on itemLayout or deleteLayout
            // go to the listeners set in onBindViewHolder instead.
            itemView.setOnClickListener(this);
            verticalLine = itemView.findViewById(R.id.item_device_info_vline);
            itemLayout = itemView.findViewById(R.id.ll_item_device_info_item);
            deleteLayout = itemView.findViewById(R.id.ll_item_device_info_delete);
            titleView = itemView.findViewById(R.id.tv_item_device_info_title);
            nameView = itemView.findViewById(R.id.tv_item_device_info_name);
            imageView = itemView.findViewById(R.id.iv_item_device_info_img);
            addMaterialTip = itemView.findViewById(R.id.tv_add_material_tip);
        }

        @Override
        public void onClick(View view) {
            if (itemClickListener != null) {
                // The position is read from the holder at tap time, unlike the row listeners,
                // which use the index captured when the row was bound.
                itemClickListener.onItemClick(view, getPosition());
            }
        }
    }


    /**
     * Callback for taps on a row's root view; it receives the tapped view and the row position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }


    /**
     * Swaps in a new bean and rebinds every row. categoryId and deviceId keep their earlier
     * values.
     */
    public void setEquipFacilityBean(FmEquipFacilityBean facilityBean) {
        equipFacilityBean = facilityBean;
        notifyDataSetChanged();
    }

    /**
     * Returns the category id stored by the last picker-mode row click, or null if no such click
     * has happened.
     */
    public String getCategoryId() {
        return categoryId;
    }

    /**
     * Returns the device id stored by the same click as getCategoryId, so the two always describe
     * the same row.
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Returns the bean instance the adapter currently holds, not a copy.
     */
    public FmEquipFacilityBean getEquipFacilityBean(){
        return equipFacilityBean;
    }

    /**
     * Copies eleven material fields from each finish-request material item into a new
     * CrmOrderMaterielBean, keeping the input order, for openSelectMaterialWithData. Callers pass
     * only non-null, non-empty lists. A null list would throw when the loop starts, and an empty
     * one would yield an empty ArrayList.
     */
    private ArrayList<CrmOrderMaterielBean> convertMaterialList(List<FmFinishRequestBean.FmOrderMaterielDtoListBean> list){
        ArrayList<CrmOrderMaterielBean> typeList = new ArrayList<>();
        for (FmFinishRequestBean.FmOrderMaterielDtoListBean mItemBean : list){
            CrmOrderMaterielBean crmOrderMaterielBean = new CrmOrderMaterielBean();
            crmOrderMaterielBean.setMaterielType(mItemBean.getMaterielType());
            crmOrderMaterielBean.setMaterielTypeName(mItemBean.getMaterielTypeName());
            crmOrderMaterielBean.setMaterielId(mItemBean.getMaterielId());
            crmOrderMaterielBean.setMaterielMemo(mItemBean.getMaterielMemo());
            crmOrderMaterielBean.setMaterielPrice(mItemBean.getMaterielPrice());
            crmOrderMaterielBean.setSpecsId(mItemBean.getSpecsId());
            crmOrderMaterielBean.setSpecsName(mItemBean.getSpecsName());
            crmOrderMaterielBean.setSpecsPrice(mItemBean.getSpecsPrice());
            crmOrderMaterielBean.setAscription(mItemBean.getAscription());
            crmOrderMaterielBean.setActualPrice(mItemBean.getActualPrice());
            crmOrderMaterielBean.setMaterielNum(mItemBean.getMaterielNum());
            typeList.add(crmOrderMaterielBean);
        }
        return typeList;
    }
}
