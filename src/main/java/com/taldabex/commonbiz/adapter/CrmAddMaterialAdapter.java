/*
 * Binds one editable row per CrmOrderMaterielBean: a quantity with plus and minus buttons and a
 * text field, a tag list for choosing a spec, a department picker filled from materialCategory's
 * belong list, and an editable total price. Every edit is written straight back into the bean at
 * the row's current position, which getView stores as the tag of the name view so listeners on
 * recycled rows read the row they are shown for. Quantity and spec changes go through
 * updateTotalPrice, whose setText on the price field in turn fires the price watcher and stores
 * the formatted text as the actual price. setHighlight marks one row and one label to be drawn red
 * on the next bind.
 */
package com.taldabex.commonbiz.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldabex.commonbiz.bean.CrmMaterialCategoryBean;
import com.taldabex.commonbiz.bean.CrmOrderMaterielBean;
import com.taldabex.commonbiz.bean.SpecsListBean;
import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.R;
import com.selvevio.plugin.common.library.inputFilter.MyInputFilter;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.widget.FlowLayout;
import com.selvevio.plugin.common.library.widget.TagFlowLayout;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class CrmAddMaterialAdapter extends BaseAdapter<CrmOrderMaterielBean> {

    /**
     * Supplies the belong list used both to show a row's department name and to fill the
     * department picker.
     */
    private CrmMaterialCategoryBean.DataBean materialCategory;
    private int highlightType;//1 物品规格 2 所属部门 3 物品总价
    /**
     * Row whose label may be drawn red; it starts at 0, with highlightType 0, so no label is red
     * until setHighlight is called.
     */
    private int selectedPosition;
    /**
     * Cap applied in updateTotalPrice: a computed total of 1200000 is stored as 999999.99.
     */
    private double maxTotalPrice = 999999.99d;//物品总价最大值
    /**
     * Passed together with 2 to the MyInputFilter on the total-price field; the quantity field
     * gets no filter here.
     */
    private int maxNumber = 9999999;

    public CrmAddMaterialAdapter(Context mContext, List<CrmOrderMaterielBean> arr, CrmMaterialCategoryBean.DataBean materialCategory) {
        super(mContext, arr);
        this.materialCategory = materialCategory;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AddMaterialViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.pc_item_crm_add_material, null);
            holder = new AddMaterialViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AddMaterialViewHolder) convertView.getTag();
        }
        final CrmOrderMaterielBean materielBean = mList.get(position);
        if (materielBean != null) {
            final AddMaterialViewHolder finalHolder = holder;
            // Every listener and watcher below reads this tag at event time, so it resolves to the
            // row the recycled view currently shows.
            holder.materialName.setTag(position);
            //红色高亮显示
            if (position == selectedPosition) {
                if (highlightType == 1) {//规格温馨提示
                    holder.specificationText.setTextColor(Util.getColor(R.color.pc_c_d80202));
                } else {
                    holder.specificationText.setTextColor(Util.getColor(R.color.pc_c4));
                }
                if (highlightType == 2) {//所属部门
                    holder.ascriptionTip.setTextColor(Util.getColor(R.color.pc_c_d80202));
                } else {
                    holder.ascriptionTip.setTextColor(Util.getColor(R.color.pc_c3));
                }
                if (highlightType == 3) {//总价
                    holder.totalPriceTip.setTextColor(Util.getColor(R.color.pc_c_d80202));
                } else {
                    holder.totalPriceTip.setTextColor(Util.getColor(R.color.pc_c3));
                }
            } else {
                // Rows other than the highlighted one get the plain colours, which also clears red
                // left on a recycled view.
                holder.specificationText.setTextColor(Util.getColor(R.color.pc_c4));
                holder.ascriptionTip.setTextColor(Util.getColor(R.color.pc_c3));
                holder.totalPriceTip.setTextColor(Util.getColor(R.color.pc_c3));
            }

            holder.materialName.setText(materielBean.getMaterielTypeName() + "-" + materielBean.getMaterielMemo());
            if (materielBean.getMaterielNum() <= 1) {
                holder.minusButton.setEnabled(false);
            } else {
                holder.minusButton.setEnabled(true);
            }
            ArrayList<SpecsListBean> specsList = materielBean.getSpecsList();
            // A spec already chosen resets the spec label to the plain colour, so highlight type 1
            // only shows while no spec is selected.
            if (!CollectionUtils.isEmpty(specsList)) {
                holder.specificationLayout.setVisibility(View.VISIBLE);
                holder.specificationFlow.setVisibility(View.VISIBLE);
                for (SpecsListBean specsListBean : specsList) {//双重判断
                    if (specsListBean.isSelected()) {
                        holder.specificationText.setTextColor(Util.getColor(R.color.pc_c4));//选择后默认为c4色
                        break;
                    }
                }
                final SpecsTagAdapter specificationAdapter = new SpecsTagAdapter(specsList);
                //规格选择
                holder.specificationFlow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        // This callback's position parameter is the tapped tag's index in the spec
                        // list, while the row comes from the name view's tag.
                        int pos = (int) finalHolder.materialName.getTag();

                        CrmOrderMaterielBean materielBean1 = getItem(pos);
                        ArrayList<SpecsListBean> specsList = materielBean1.getSpecsList();
                        SpecsListBean item = (SpecsListBean) specificationAdapter.getItem(position);
                        // Clears every selected flag in the bean's list first, so at most one spec
                        // there stays selected; the tapped item is then toggled.
                        for (SpecsListBean specsListBean : specsList) {
                            if (specsListBean.isSelected()) {
                                specsListBean.setSelected(false);
                            }
                        }
                        item.setSelected(!item.isSelected());
                        materielBean1.setActualPrice(item.getSpecsPrice() * materielBean1.getMaterielNum() + "");//选择规格后 价格变化
                        materielBean1.setMaterielPrice(item.getSpecsPrice() + "");
                        materielBean1.setSpecsId(item.getSpecsId());
                        materielBean1.setSpecsName(item.getSpecsName());
                        materielBean1.setSpecsPrice(item.getSpecsPrice() + "");
                        // Recomputes from the new unit price and quantity, e.g. spec price 12.5
                        // with quantity 3 gives 37.5, and shows the result in the price field.
                        updateTotalPrice(materielBean1, finalHolder);
                        finalHolder.specificationText.setTextColor(Util.getColor(R.color.pc_c4));
                        specificationAdapter.notifyDataChanged();
                        return true;
                    }
                });
                holder.specificationFlow.setAdapter(specificationAdapter);
            } else {
                holder.specificationLayout.setVisibility(View.GONE);
                holder.specificationFlow.setVisibility(View.GONE);
            }
            // Looks up the row's ascription in the belong list; when the last entry is reached
            // without a match, the row shows the please-select text, red if this row has highlight
            // type 2. With an empty list neither branch runs and the views keep their previous
            // text.
            for (int i = 0; i < materialCategory.getMaterielBelongList().size(); i++) {
                if (materielBean.getAscription() == materialCategory.getMaterielBelongList().get(i).getAscription()) {
                    holder.ascriptionText.setText(materialCategory.getMaterielBelongList().get(i).getAscriptionName());
                    holder.ascriptionText.setTextColor(Util.getColor(R.color.pc_c3));
                    holder.ascriptionTip.setTextColor(Util.getColor(R.color.pc_c3));
                    break;
                }
                // no matching ascription after the last entry
                if (i == materialCategory.getMaterielBelongList().size() - 1) {
                    holder.ascriptionText.setText(Util.getString(R.string.pc_please_select));
                    holder.ascriptionText.setTextColor(Util.getColor(R.color.pc_c3));
                    holder.ascriptionTip.setTextColor(Util.getColor(position == selectedPosition && highlightType == 2 ? R.color.pc_c_d80202 : R.color.pc_c3));
                }
            }
            //加数量
            holder.addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) finalHolder.materialName.getTag();
                    CrmOrderMaterielBean materielBean1 = getItem(pos);
                    String number = finalHolder.numberEdit.getText().toString().trim();
                    // An empty field resets the quantity to 1 without recomputing the total;
                    // otherwise one is added to the typed number, e.g. 2 becomes 3.
                    if (TextUtils.isEmpty(number)) {
                        materielBean1.setMaterielNum(1);
                    } else {
                        materielBean1.setMaterielNum(Integer.parseInt(number) + 1);
                        updateTotalPrice(materielBean1, finalHolder);
                    }
                    // Rebinding redraws the number field from the bean and re-evaluates whether
                    // minus is enabled.
                    notifyDataSetChanged();
                }
            });
            // 减数量
            holder.minusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) finalHolder.materialName.getTag();
                    CrmOrderMaterielBean materielBean1 = getItem(pos);
                    String number = finalHolder.numberEdit.getText().toString().trim();
                    // Quantity never drops below 1: a typed 1 or less stays 1, and an empty field
                    // becomes 1 without a total recompute.
                    if (TextUtils.isEmpty(number)) {
                        materielBean1.setMaterielNum(1);
                    } else {
                        int numberInt = Integer.parseInt(number);
                        if (numberInt > 1) {
                            materielBean1.setMaterielNum(numberInt - 1);
                        } else {
                            materielBean1.setMaterielNum(1);
                        }
                        updateTotalPrice(materielBean1, finalHolder);
                    }
                    notifyDataSetChanged();
                }
            });
            holder.ascriptionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) finalHolder.materialName.getTag();
                    CrmOrderMaterielBean materielBean1 = getItem(pos);
                    showAscriptionSheet(materielBean1);
                }
            });

            // Watchers left on a recycled EditText by a previous bind are taken from the tags and
            // removed before any setText, so filling in this row's values does not write back into
            // a bean or stack up extra watchers.
            TextWatcher priceWatcher = priceWatcher(holder);
            holder.totalPriceEdit.clearFocus();
            holder.numberEdit.clearFocus();
            if (holder.totalPriceEdit.getTag() instanceof TextWatcher) {
                holder.totalPriceEdit.removeTextChangedListener((TextWatcher) holder.totalPriceEdit.getTag());
            }
            if (holder.numberEdit.getTag() instanceof TextWatcher) {
                holder.numberEdit.removeTextChangedListener((TextWatcher) holder.numberEdit.getTag());
            }
            // An empty actual price, as for a multi-spec item with no spec chosen yet, shows a
            // blank field; otherwise the stored string is parsed and shown through
            // Util.decimalFormat.
            if (TextUtils.isEmpty(materielBean.getActualPrice())) {
                holder.totalPriceEdit.setText("");
            } else {
                holder.totalPriceEdit.setText(Util.decimalFormat(Double.parseDouble(materielBean.getActualPrice())));
            }
            holder.totalPriceEdit.setFilters(new InputFilter[]{new MyInputFilter(maxNumber, 2)});
            // Each watcher is attached only after its field is filled, so the binding text itself
            // never reaches it.
            holder.totalPriceEdit.addTextChangedListener(priceWatcher);
            holder.totalPriceEdit.setTag(priceWatcher);
            holder.numberEdit.setText(materielBean.getMaterielNum() + "");
            TextWatcher watcher = numberWatcher(holder);

            holder.numberEdit.addTextChangedListener(watcher);
            holder.numberEdit.setTag(watcher);
            // The last row hides its divider.
            if (position == mList.size() - 1) {
                holder.dividerLine.setVisibility(View.GONE);
            } else {
                holder.dividerLine.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    /**
     * Returns a watcher that keeps the bean's quantity in step with the number field: empty text
     * counts as 1 and disables minus, and any other text is parsed, stored and used to recompute
     * the total.
     */
    @NonNull
    private TextWatcher numberWatcher(final AddMaterialViewHolder holder) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int position = (int) holder.materialName.getTag();
                String number = holder.numberEdit.getText().toString().trim();
                CrmOrderMaterielBean materielBean = getItem(position);
                if (TextUtils.isEmpty(number)) {
                    materielBean.setMaterielNum(1);
                    holder.minusButton.setEnabled(false);
                } else {
                    holder.minusButton.setEnabled(true);
                    materielBean.setMaterielNum(Integer.parseInt(number));
                    updateTotalPrice(materielBean, holder);
                }
            }
        };
    }

    /**
     * Returns a watcher that stores the price field's trimmed text unchanged as the bean's actual
     * price and resets the total-price label colour, which clears a type 3 highlight as soon as
     * the user types.
     */
    @NonNull
    private TextWatcher priceWatcher(final AddMaterialViewHolder holder) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int pos = (int) holder.materialName.getTag();
                CrmOrderMaterielBean materielBean2s = getItem(pos);
                materielBean2s.setActualPrice(s.toString().trim());
                holder.totalPriceTip.setTextColor(Util.getColor(R.color.pc_c3));
            }
        };
    }

    /**
     * Works only when both the unit price and the spec price strings are non-empty, so a bean
     * without a chosen spec keeps its total. Otherwise total = unit price × quantity, capped at
     * maxTotalPrice, e.g. 400000 × 3 = 1200000 becomes 999999.99; setting the field text then
     * fires the price watcher attached at bind.
     */
    private void updateTotalPrice(CrmOrderMaterielBean materielBean1, AddMaterialViewHolder holder) {
        String materielPrice = materielBean1.getMaterielPrice();
        if (!TextUtils.isEmpty(materielPrice) && !TextUtils.isEmpty(materielBean1.getSpecsPrice())) {
            double totalPrice = Double.parseDouble(materielPrice) * materielBean1.getMaterielNum();
            materielBean1.setActualPrice(totalPrice > maxTotalPrice ? maxTotalPrice + "" : totalPrice + "");
            holder.totalPriceEdit.setText(Util.decimalFormat(Double.parseDouble(materielBean1.getActualPrice())));
            holder.totalPriceTip.setTextColor(Util.getColor(R.color.pc_c3));
        }
    }

    private void showAscriptionSheet(final CrmOrderMaterielBean matreielBean) {
        // Names are listed in belong-list order, so the index the sheet returns maps straight back
        // to the matching entry's ascription.
        String[] ascriptionArr = new String[materialCategory.getMaterielBelongList().size()];
        for (int i = 0; i < materialCategory.getMaterielBelongList().size(); i++) {
            ascriptionArr[i] = materialCategory.getMaterielBelongList().get(i).getAscriptionName();
        }
        DialogUtil.showActionSheet(mContext, ascriptionArr, false, new ActionSheet.ItemClikListener() {
            @Override
            public void onItemClick(ActionSheet dialog, int pos) {
                matreielBean.setAscription(materialCategory.getMaterielBelongList().get(pos).getAscription());
                // Rebinds so the row shows the new department name and its label colour.
                notifyDataSetChanged();
            }
        }, Util.getString(R.string.cancel), null);

    }

    /**
     * Holds a row's views, looked up once per inflated convertView and reused through its tag.
     */
    class AddMaterialViewHolder {
        TextView materialName, ascriptionTip, totalPriceTip;
        TextView materialNumber, minusButton, addButton, ascriptionText;
        EditText numberEdit, totalPriceEdit;
        LinearLayout ascriptionLayout, specificationLayout, operationLayout;
        TextView specificationText;
        TagFlowLayout specificationFlow;
        View dividerLine;


        public AddMaterialViewHolder(View view) {
            materialName = (TextView) view.findViewById(R.id.tv_material_name);
            materialNumber = (TextView) view.findViewById(R.id.tv_material_number);
            operationLayout = (LinearLayout) view.findViewById(R.id.ll_operation);
            minusButton = (TextView) view.findViewById(R.id.tv_minus);
            numberEdit = (EditText) view.findViewById(R.id.et_number);
            addButton = (TextView) view.findViewById(R.id.tv_add);
            specificationLayout = (LinearLayout) view.findViewById(R.id.ll_specification);
            specificationText = (TextView) view.findViewById(R.id.tv_material_specification);
            ascriptionText = (TextView) view.findViewById(R.id.tv_material_ascription);
            specificationFlow = (TagFlowLayout) view.findViewById(R.id.tfl_specification);
            ascriptionLayout = (LinearLayout) view.findViewById(R.id.ll_crm_material_ascription);
            totalPriceEdit = (EditText) view.findViewById(R.id.et_material_total_price);
            ascriptionTip = (TextView) view.findViewById(R.id.tv_ascription_tip);
            totalPriceTip = (TextView) view.findViewById(R.id.tv_total_price_tip);
            dividerLine = view.findViewById(R.id.line_divider);
        }
    }

    /**
     * Only stores the row and label; the colours change on the next getView, e.g. after
     * notifyDataSetChanged. Type 1 reddens the spec label, 2 the department label and 3 the
     * total-price label.
     */
    public void setHighlight(int pos, int highlightType) {
        selectedPosition = pos;
        this.highlightType = highlightType;
    }


}
