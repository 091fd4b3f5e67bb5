/*
 * Binds searched materials into list rows with a delivery-amount counter capped at the material's
 * current amount, and reports amount changes to an OnClickItemListener. The amount is stored on
 * each CrmMaterialBean, where 0 means none and -1 marks an edit box the user has emptied. At bind,
 * a 0 amount hides the minus button and the edit box, and a positive one shows them. Because rows
 * are recycled, the row position is kept in the available-count view's tag and the text watcher in
 * the edit box's own tag, so each bind removes the previous watcher before setting text and
 * attaching a new one.
 */
package com.calsalia.property.crm.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.crm.bean.CrmMaterialBean;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

public class CrmSearchMaterialAdapter extends BaseAdapter<CrmMaterialBean> {

    private Context context;
    /**
     * Optional, but the add and minus buttons report and rebind only when it is set.
     */
    private OnClickItemListener clickListener;

    public void setOnSelectChangeListener(OnClickItemListener clickListener) {
        this.clickListener = clickListener;
    }

    public CrmSearchMaterialAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(context, R.layout.item_crm_search_material, null);
            view.setTag(new SearchMaterialViewHolder(view));
        }
        final SearchMaterialViewHolder tag = (SearchMaterialViewHolder) view.getTag();
        // The watcher looks its item up through this tag, so edits reach whatever item the
        // recycled row currently shows.
        tag.availableCountView.setTag(i);
        final CrmMaterialBean material = getItem(i);
        if (material != null) {
            //材料最大申领数量
            final int currentAmount = material.getMaterialCurrentAmount();
            //获取当前编辑的数量
            final int deliveryAmount = material.getDeliveryAmount();
            // Only the first row shows the top divider.
            if(i==0){
                tag.topDivider.setVisibility(View.VISIBLE);
            }else{
                tag.topDivider.setVisibility(View.GONE);
            }
            tag.materialNumberView.setText(material.getMaterialNo());
            tag.materialNameView.setText(material.getMaterialName());
            tag.specificationView.setText(material.getSpecification());
            tag.modelView.setText(material.getMaterialModel());
            tag.unitView.setText(material.getMaterialUnit());
            tag.availableCountView.setText(currentAmount + "");
            // Materials with no current amount get no add button, so their amount can't be raised
            // by button.
            if(currentAmount<=0){
                tag.addButton.setVisibility(View.GONE);
            }else{
                tag.addButton.setVisibility(View.VISIBLE);
            }
            // The edit box's tag holds the watcher attached at the previous bind; it is removed
            // before setText below, or watchers from earlier binds would pile up and each react to
            // the new text.
            if (tag.numberEdit.getTag() instanceof TextWatcher) {
                tag.numberEdit.removeTextChangedListener((TextWatcher) tag.numberEdit.getTag());
            }
            if (deliveryAmount == 0) {
                tag.hideCounterControls();
                tag.addButton.setEnabled(true);
                tag.minusButton.setEnabled(false);
            } else if(deliveryAmount<0){
                tag.addButton.setEnabled(true);
                tag.minusButton.setEnabled(false);
            }else {
                tag.showCounterControls();
                tag.minusButton.setEnabled(true);
                tag.addButton.setEnabled(true);
                tag.numberEdit.setText("" + deliveryAmount);
                // At the cap, for example 3 of 3, add is disabled.
                if (deliveryAmount == currentAmount) {
                    tag.addButton.setEnabled(false);
                }
            }
            tag.addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int deliveryAmount = material.getDeliveryAmount();
                    // An emptied box counts as 0, so add from -1 gives 1.
                    if(deliveryAmount<0){
                        deliveryAmount = 0;
                    }
                    // The amount is raised only below the cap; for example 2 of 3 becomes 3, and
                    // with a listener set the rebind then disables add.
                    if (deliveryAmount < currentAmount) {
                        deliveryAmount = deliveryAmount + 1;
                        material.setDeliveryAmount(deliveryAmount);
                        //点击加号，如果数量没大于当前材料数量，那么就修改添加数量
                        if (clickListener != null && material!=null) {
                            clickListener.clickOperationCallback(material);
                            notifyDataSetChanged();
                        }

                    }
                }
            });
            tag.minusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int deliveryAmount = material.getDeliveryAmount();
                    // From a positive amount, one less is stored and the counter hides on reaching
                    // 0; at 0 or -1 nothing is stored and the counter is hidden directly.
                    if (deliveryAmount > 0) {
                        deliveryAmount = deliveryAmount - 1;
                        material.setDeliveryAmount(deliveryAmount);
                        if (clickListener != null && material!=null) {
                            clickListener.clickOperationCallback(material);
                            notifyDataSetChanged();
                        }
                        if (deliveryAmount == 0) {
                            tag.hideCounterControls();
                        }
                    } else {
                        tag.hideCounterControls();
                    }

                }
            });
            TextWatcher edtNumberWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String s = editable.toString();
                    // Looks up the item through the position tag rather than the bind-time index.
                    int position = (int) tag.availableCountView.getTag();
                    CrmMaterialBean item = getItem(position);
                    if (item != null) {
                        int materialCurrentAmount = item.getMaterialCurrentAmount();
                        if (!TextUtils.isEmpty(s)) {
                            int editCount = Integer.parseInt(s);
                            // Zero and the cap are stored and rebound so the counter and buttons
                            // redraw; a 0 rebind hides the counter.
                            if (editCount == 0) {
                                item.setDeliveryAmount(editCount);
                                notifyDataSetChanged();
                            } else if (editCount > 0 && editCount < materialCurrentAmount) {
                                item.setDeliveryAmount(editCount);
                                tag.numberEdit.setSelection(s.length());
                            } else if (editCount == materialCurrentAmount) {
                                item.setDeliveryAmount(editCount);
                                notifyDataSetChanged();
                            } else if (editCount < 0) {
                                item.setDeliveryAmount(0);
                                ToastUtil.show(context, "请输入合法值");
                                notifyDataSetChanged();
                            } else if (editCount > materialCurrentAmount) {
                                item.setDeliveryAmount(materialCurrentAmount);
                                ToastUtil.show(context, "可选的最大数量为" + materialCurrentAmount);
                                notifyDataSetChanged();
                            }
                        } else {
                            // An emptied box stores the -1 marker without rebinding, so the box
                            // stays empty and visible while the user types again.
                            item.setDeliveryAmount(-1);
                        }
                        // Every handled edit, an emptied box included, is reported to the
                        // listener.
                        if (clickListener != null && item!=null) {
                            clickListener.clickOperationCallback(item);
                        }
                    }
                }
            };
            // Kept in the edit box tag so the next bind can find and remove it.
            tag.numberEdit.setTag(edtNumberWatcher);
            tag.numberEdit.addTextChangedListener(edtNumberWatcher);

        }
        return view;
    }

    /**
     * Holds the row's views, looked up once when the row is inflated.
     */
    public class SearchMaterialViewHolder {
        View topDivider;
        TextView materialNumberView;
        TextView materialNameView;
        TextView specificationView;
        TextView modelView;
        TextView unitView;
        TextView availableCountView;
        View bottomDivider;
        TextView addButton;
        TextView minusButton;
        EditText numberEdit;

        public SearchMaterialViewHolder(View view) {
            topDivider = view.findViewById(R.id.view_top_divider);
            materialNumberView = (TextView) view.findViewById(R.id.tv_material_number);
            materialNameView = (TextView) view.findViewById(R.id.tv_material_name);
            specificationView = (TextView) view.findViewById(R.id.tv_material_specification);
            modelView = (TextView) view.findViewById(R.id.tv_material_model);
            unitView = (TextView) view.findViewById(R.id.tv_material_unit);
            availableCountView = (TextView) view.findViewById(R.id.tv_material_available_count);
            bottomDivider = view.findViewById(R.id.view_bottom_divider);
            addButton = (TextView) view.findViewById(R.id.tv_add);
            minusButton = (TextView) view.findViewById(R.id.tv_minus);
            numberEdit = (EditText) view.findViewById(R.id.et_number);
        }

        // 展示数量选择器
        private void showCounterControls() {
            minusButton.setVisibility(View.VISIBLE);
            numberEdit.setVisibility(View.VISIBLE);
            addButton.setBackground(context.getResources().getDrawable(R.drawable.selector_crm_bg_counter_add));
        }


        // 隐藏数量选择器
        private void hideCounterControls() {
            // Called at bind for a 0 amount, and by minus when it leaves nothing.
            minusButton.setVisibility(View.GONE);
            numberEdit.setVisibility(View.GONE);
            addButton.setBackground(context.getResources().getDrawable(R.drawable.shape_crm_counter_add_enable_only));
        }
    }

    /**
     * 点击item的回调事件
     */
    public interface OnClickItemListener {
        /***
         * item数量被修改了的回调
         * @param item
         */
        void clickOperationCallback(CrmMaterialBean item);
    }
}
