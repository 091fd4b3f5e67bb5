/*
 * Binds confirmed materials into list rows where the user sets a delivery amount from 0 up to the
 * material's current amount, either with add and minus buttons or by typing. The amount lives on
 * each CrmMaterialBean. Button presses and out-of-range edits change it there and call
 * notifyDataSetChanged, so getView redraws the visible rows from the beans. Because rows are
 * recycled, the edit box is tagged with its current position and its watcher is kept in the view
 * holder, which lets each bind swap the watcher out. Lowering an amount of 1 and long-pressing a
 * row both go to the OnItemLongClickListener with the row position.
 */
package com.calsalia.property.crm.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.crm.bean.CrmMaterialBean;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.sdk.framework.adapter.BaseAdapter;

public class CrmConfirmMaterialAdapter extends BaseAdapter<CrmMaterialBean> {

    /**
     * Optional; when it is null, long presses are not consumed and minus at 1 does nothing.
     */
    private OnItemLongClickListener longClickListener;

    public void setOnLongClickItemListener(OnItemLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }


    public CrmConfirmMaterialAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Views are recycled: a new row is inflated only when none is given, and its holder is
            // kept in the view tag for later binds.
            view = View.inflate(mContext, R.layout.item_crm_confirm_material, null);
            view.setTag(new ConfirmMaterialViewHolder(view));
        }
        final ConfirmMaterialViewHolder tag = (ConfirmMaterialViewHolder) view.getTag();
        // The watcher reads this tag rather than the bound index, so edits reach the item the
        // recycled row is showing now.
        tag.numberEdit.setTag(i);
        if (tag.numberWatcher != null) {
            tag.numberEdit.removeTextChangedListener(tag.numberWatcher);
        }
        final CrmMaterialBean material = getItem(i);


        if (material != null) {
            // The cap is captured at bind time, while the click handlers re-read the delivery
            // amount because it may change between binds.
            final int currentAmount = material.getMaterialCurrentAmount();
            final int deliveryAmount = material.getDeliveryAmount();
            tag.materialNumberView.setText(material.getMaterialNo());
            tag.materialNameView.setText(material.getMaterialName());
            tag.availableCountView.setText(String.valueOf(material.getMaterialCurrentAmount()));
            // Zero leaves the counter's visibility as it was and disables minus; any other amount
            // shows the counter and disables add once it has reached the cap, for example 5 of 5.
            if (deliveryAmount == 0) {
                tag.addView.setEnabled(true);
                tag.minusView.setEnabled(false);
                tag.numberEdit.setText("0");
            } else {
                tag.showCounterControls();
                tag.minusView.setEnabled(true);
                tag.addView.setEnabled(true);
                tag.numberEdit.setText("" + deliveryAmount);
                if (deliveryAmount == currentAmount) {
                    tag.addView.setEnabled(false);
                }
            }
            tag.addView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int deliveryAmount = material.getDeliveryAmount();
                    // Increments only below the cap; for example 4 of 5 becomes 5, and the rebind
                    // then disables add.
                    if (deliveryAmount < currentAmount) {
                        deliveryAmount = deliveryAmount + 1;
                        material.setDeliveryAmount(deliveryAmount);
                        notifyDataSetChanged();
                    }
                }
            });
            tag.minusView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int deliveryAmount = material.getDeliveryAmount();
                    // Nothing happens at 0. At 1 the row is passed to the long-click listener
                    // instead of being lowered to 0, and the listener's return value is ignored.
                    if (deliveryAmount > 0) {
                        if (deliveryAmount == 1) {
                            if (longClickListener != null) {
                                longClickListener.onItemLongClick(i);
                            }
                        } else {
                            deliveryAmount = deliveryAmount - 1;
                            material.setDeliveryAmount(deliveryAmount);
                            notifyDataSetChanged();
                        }

                    }
                }
            });
            // The previous watcher was removed before binding, so setText above fires none and
            // each edit box carries only this row's watcher.
            tag.numberWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String s = editable.toString();
                    int position = (int) tag.numberEdit.getTag();
                    CrmMaterialBean item = getItem(position);
                    if (item != null) {
                        int materialCurrentAmount = item.getMaterialCurrentAmount();
                        if (!TextUtils.isEmpty(s)) {
                            // The input is expected to be digits; text too large for int is
                            // treated as out of range.
                            int editCount;
                            try {
                                editCount = Integer.parseInt(s);
                            } catch (NumberFormatException e) {
                                editCount = s.startsWith("-") ? -1 : Integer.MAX_VALUE;
                            }
                            // Values from 0 up to the cap are stored with only the button states
                            // changed, so the text being typed is not rewritten by a rebind.
                            if (editCount == 0) {
                                item.setDeliveryAmount(editCount);
                                tag.addView.setEnabled(true);
                                tag.minusView.setEnabled(false);
                            } else if (editCount > 0 && editCount < materialCurrentAmount) {
                                item.setDeliveryAmount(editCount);
                                tag.addView.setEnabled(true);
                                tag.minusView.setEnabled(true);
                            } else if (editCount == materialCurrentAmount) {
                                item.setDeliveryAmount(editCount);
                                tag.addView.setEnabled(false);
                            } else if (editCount < 0) {
                                // Clearing the text re-enters this watcher with an empty string,
                                // which stores 0 before the rebind redraws the row as 0.
                                tag.numberEdit.setText("");
                                ToastUtil.show(mContext, "请输入合法值");
                                notifyDataSetChanged();
                            } else if (editCount > materialCurrentAmount) {
                                // Clamps to the cap and rebinds so the box shows it; for example,
                                // typing 12 with 5 available stores and shows 5.
                                item.setDeliveryAmount(materialCurrentAmount);
                                ToastUtil.show(mContext, "可选的最大数量为" + materialCurrentAmount);
                                notifyDataSetChanged();
                            }
                        } else {
                            // An emptied box stores 0 but keeps its empty text until the next
                            // rebind.
                            item.setDeliveryAmount(0);
                        }
                    }
                }
            };
            tag.numberEdit.addTextChangedListener(tag.numberWatcher);
            // Hides the divider under the last row only.
            if (mList != null && (mList.size() - 1) == i) {
                tag.bottomDivider.setVisibility(View.GONE);
            } else {
                tag.bottomDivider.setVisibility(View.VISIBLE);
            }
            tag.itemLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Without a listener this returns false, so the long press is left unconsumed.
                    return longClickListener != null ? longClickListener.onItemLongClick(i) : false;
                }
            });
        }

        return view;
    }

    public class ConfirmMaterialViewHolder {
        TextView materialNumberView;
        TextView materialNameView;
        TextView addView;
        TextView minusView;
        EditText numberEdit;
        View bottomDivider;
        LinearLayout itemLayout;
        TextView availableCountView;
        /**
         * The watcher currently attached to numberEdit, null until the first bind, kept so the
         * next bind can remove it.
         */
        TextWatcher numberWatcher;

        public ConfirmMaterialViewHolder(View view) {
            materialNumberView = (TextView) view.findViewById(R.id.tv_material_number);
            materialNameView = (TextView) view.findViewById(R.id.tv_material_name);
            addView = (TextView) view.findViewById(R.id.tv_add);
            minusView = (TextView) view.findViewById(R.id.tv_minus);
            numberEdit = (EditText) view.findViewById(R.id.et_number);
            bottomDivider = view.findViewById(R.id.view_bottom_divider);
            itemLayout = (LinearLayout) view.findViewById(R.id.ll_item);
            availableCountView = (TextView) view.findViewById(R.id.tv_can_be_used_number);
        }

        // 展示数量选择器
        private void showCounterControls() {
            minusView.setVisibility(View.VISIBLE);
            numberEdit.setVisibility(View.VISIBLE);
            addView.setBackground(mContext.getResources().getDrawable(R.drawable.selector_crm_bg_counter_add));
        }
    }

    public interface OnItemLongClickListener {
        /**
         * Returning true consumes the long press; the call from the minus button ignores the
         * result.
         */
        boolean onItemLongClick(int position);
    }
}
