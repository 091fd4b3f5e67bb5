/*
 * Backs a ListView of chosen assistants in which each row shows a name, an editable ratio capped
 * at 100, plus and minus buttons and a delete button. The caller supplies the list with setItems
 * and receives delete taps through OnDeleteListener; the adapter never removes rows itself.
 * Typing, the buttons and the clamping rules all write the ratio back into the worker entity as a
 * string. The list therefore holds the state, and every rebind redraws the row from it.
 */
package com.calsalia.property.crm.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.getworker.bean.CrmGetWorkerBean;
import com.selvevio.plugin.common.library.utils.ToastUtil;

import java.util.List;

/**
 * 配置协助人员比例占比时的Adapter
 */

public class AssistingPeopleAdapter extends BaseAdapter {
    private Context context;

    private LayoutInflater inflater;

    /**
     * The caller's list is stored as given, so setRadio calls made here change the caller's
     * entities; setItems does not refresh the view on its own.
     */
    private List<CrmGetWorkerBean.DataEntity.ListEntity> items;

    private OnDeleteListener deleteListener;

    public AssistingPeopleAdapter(Context context) {
        this.context = context;

        inflater = LayoutInflater.from(context);
    }

    public void setItems(List<CrmGetWorkerBean.DataEntity.ListEntity> items) {
        this.items = items;
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.deleteListener = listener;
    }

    @Override
    public int getCount() {
        // A list that was never set counts as empty, giving 0 rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getEntity(position);
    }

    /**
     * Returns null only while no list has been set; the position is passed straight to List.get.
     */
    public CrmGetWorkerBean.DataEntity.ListEntity getEntity(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AssistingPeopleViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.crm_select_assisting_people_item, null);
            holder = new AssistingPeopleViewHolder(convertView);
            convertView.setTag(holder);
        }
        holder = (AssistingPeopleViewHolder) convertView.getTag();
        final AssistingPeopleViewHolder finalHolder = holder;

        // The tag is updated before the text is set because the watcher from the previous bind is
        // still attached at that point, and it reads its position from this tag when setText fires
        // it.
        finalHolder.ratioView.setTag(position);
        final CrmGetWorkerBean.DataEntity.ListEntity worker = getEntity(position);
        if (worker != null) {
            finalHolder.nameView.setText(worker.getPersonName());
            if (TextUtils.isEmpty(worker.getRadio())) {// 初始化的时候，设置比例值为50
                finalHolder.ratioView.setText("50");
            } else {
                finalHolder.ratioView.setText(worker.getRadio());
            }

            // The watcher from the previous bind is removed before a new one is added, so a
            // recycled EditText runs only one watcher.
            if (finalHolder.ratioWatcher != null) {
                finalHolder.ratioView.removeTextChangedListener(finalHolder.ratioWatcher);
            }
            // A fresh watcher is built for each bind and kept in the holder so the next bind can
            // detach it.
            finalHolder.ratioWatcher = new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // 复用的 view 上取 tag 中记录的当前位置
                    int finalPosition = (int) finalHolder.ratioView.getTag();
                    CrmGetWorkerBean.DataEntity.ListEntity entity = getEntity(finalPosition);
                    if (entity != null) {
                        // The trimmed text is captured before the leading-zero strip below, so the
                        // rest of this call works on the text as typed.
                        String value = s.toString().trim();
                        // Editing the Editable here re-enters this watcher with the shorter text:
                        // for "05" the nested call stores 5, and this call then parses the stale
                        // "05" to the same 5.
                        if (value.length() > 1 && value.startsWith("0")) {
                            s.replace(0, 1, "");// 去掉第一位为0
                        }
                        if (TextUtils.isEmpty(value)) {// 这里value为空的时候，表示比例值被删除
                            entity.setRadio("0"); // 这里改变entity的值，在下一次在get entity的时候，取出的值，还显示0
                            finalHolder.ratioView.setText("0");
                            ToastUtil.show(context, context.getString(R.string.crm_item_ratio_atleast_tips));
                        } else {
                            // The field is expected to hold digits only, since parseInt is applied
                            // directly.
                            int value_int = Integer.parseInt(value);
                            // Example: typing "150" stores "100", rewrites the field and shows the
                            // at-most tip, while "80" is stored as "80".
                            if (value_int > 100) {
                                entity.setRadio("100");
                                finalHolder.ratioView.setText("100");
                                ToastUtil.show(context, context.getString(R.string.crm_item_ratio_atmost_tips));
                            } else {
                                entity.setRadio(value_int + "");
                            }
                        }
                        finalHolder.ratioView.setSelection(finalHolder.ratioView.getEditableText().toString().length());// 设置光标位于数字的尾部
                    }
                }
            };
            finalHolder.ratioView.addTextChangedListener(finalHolder.ratioWatcher);

            finalHolder.increaseView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Adds 10 to the shown value and caps it at 100: 40 becomes 50, and 95 becomes
                    // 100 with a tip. Only the entity changes; notifyDataSetChanged then rebinds
                    // the row, which copies the new value into the field.
                    int value = Integer.parseInt(finalHolder.ratioView.getText().toString()) + 10;
                    if (value > 100) {
                        worker.setRadio("100");
                        ToastUtil.show(context, context.getString(R.string.crm_item_ratio_atmost_tips));
                    } else {
                        worker.setRadio(value + "");
                    }
                    notifyDataSetChanged();
                }
            });

            finalHolder.decreaseView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Subtracts 10 with a floor of 1 rather than 0: 15 becomes 5, and 5 would give
                    // -5, so "1" is stored with a tip. An empty field is read as 1 and so also
                    // ends at 1.
                    String valueStr = finalHolder.ratioView.getText().toString();
                    if (TextUtils.isEmpty(valueStr)) {
                        valueStr = "1";
                    }
                    int value = Integer.parseInt(valueStr) - 10;
                    if (value < 1) {
                        worker.setRadio("1");
                        ToastUtil.show(context, context.getString(R.string.crm_item_ratio_atleast_tips));
                    } else {
                        worker.setRadio(value + "");
                    }
                    notifyDataSetChanged();
                }
            });

            finalHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deleteListener != null) {
                        // Passes the position captured when the row was bound; removing the item
                        // and refreshing the adapter are left to the listener.
                        deleteListener.onDelete(position);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Caches the row's views. ratioWatcher starts null and afterwards holds whichever watcher is
     * currently attached to ratioView.
     */
    public class AssistingPeopleViewHolder {
        TextView nameView;
        TextView deleteView;
        EditText ratioView;
        TextView increaseView;
        TextView decreaseView;
        TextWatcher ratioWatcher;

        public AssistingPeopleViewHolder(View itemView) {
            nameView = (TextView) itemView.findViewById(R.id.assisting_people_name);
            deleteView = (TextView) itemView.findViewById(R.id.assisting_people_del);
            increaseView = (TextView) itemView.findViewById(R.id.increase_btn);
            decreaseView = (TextView) itemView.findViewById(R.id.decrease_btn);
            ratioView = (EditText) itemView.findViewById(R.id.proportional_value);

        }
    }

    public interface OnDeleteListener {
        void onDelete(int position);
    }
}
