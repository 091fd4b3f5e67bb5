/*
 * Edits the ratio of each assisting person in a list handed to the constructor. Each bind looks up
 * the row views again and keeps its TextWatcher in the EditText's tag. Typed values are held
 * between 1 and 100. The step buttons move the value by 10 and write both the bean and the field,
 * and that field write runs back through the watcher. Deleting asks for confirmation, then removes
 * the entry from the shared list and refreshes the view.
 */
package com.calsalia.fm.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.bean.fmbean.FmAssignerListBean.UserListBean;
import com.calsalia.fm.utils.FmToast;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;

import java.util.List;

public class AssistingPeopleEditAdapter extends BaseAdapter {
    private Context context;   //上下文
    private LayoutInflater inflater;
    /**
     * Held by reference, so edits and removals made here change the caller's list too.
     */
    private List<UserListBean> users;

    public AssistingPeopleEditAdapter(Context context, List<UserListBean> users) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.users = users;
    }


    @Override
    public int getCount() {
        return users == null ? 0 : users.size();
    }

    @Override
    public Object getItem(int position) {
        return getUser(position);
    }

    public UserListBean getUser(int position) {
        // Returns null while the list is null.
        return users == null ? null : users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView, ViewGroup parent) {
        // No view holder is used, so the five findViewById lookups below run on every bind.
        View view = convertView;
        if (null == view) {
            view = inflater.inflate(R.layout.select_assisting_people_item, null);
        }
        final UserListBean user = users.get(position);
        final TextView nameTxt = (TextView) view.findViewById(R.id.assisting_people_name); // 负责人姓名
        TextView assistingpeopleDel = (TextView) view.findViewById(R.id.assisting_people_del);  // 负责人删除
        TextView increaseBtn = (TextView) view.findViewById(R.id.increase_btn);  // 负责人增加按键
        TextView decreaseBtn = (TextView) view.findViewById(R.id.decrease_btn);  // 负责人减少按键
        final EditText mProportionalValue = (EditText) view.findViewById(R.id.proportional_value);  // 负责人配比

        nameTxt.setText(user.getName());

        // The tag holds the watcher from this view's previous bind. Removing it first stops the
        // setText below from writing into the bean at that older position.
        Object oldWatcher = mProportionalValue.getTag();
        if (oldWatcher instanceof TextWatcher) {
            mProportionalValue.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        // An empty radio is shown as 10 without changing the bean.
        if(TextUtils.isEmpty(user.getRadio())){
            mProportionalValue.setText("10");
        }else {
            mProportionalValue.setText(user.getRadio());
        }
        // Each bind replaces the previous watcher, which captures this bind's position.
        TextWatcher watcher = new TextWatcher() {

            // Text before the current change, used to tell real edits from setText calls that
            // write the same text.
            String lastText = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.d("", lastText + "=="+"TextChanged=zh=afterTextChanged=beforeTextChanged=:=="+s.toString()+"====position==="+position);
                // Ends the recursion started by the setText calls below. For "07", the bean first
                // gets "07", then setText("7") re-enters with "07" against "7" and stores "7".
                // That call's own setText("7") finds the text unchanged and stops.
                if (!lastText.equals(s.toString())) {
                    // Uses the position captured at bind time, not a lookup stored on the view.
                    UserListBean user = users.get(position);
                    String mProportionalValue_percent = mProportionalValue.getEditableText().toString();
                    Log.d("", "mProportionalValue_percent=0=" + mProportionalValue_percent);
                    // Empty input becomes 1 with the lower-limit toast. The nested call sees ""
                    // become "1", stores 1 again, and its own setText then finds the text
                    // unchanged.
                    if (TextUtils.isEmpty(mProportionalValue_percent)) {
                        user.setRadio("1");
                        mProportionalValue.setText("1");
                        Log.d("", "mProportionalValue_percent=1=" + mProportionalValue_percent);
                        FmToast.show(context.getString(R.string.fm_item_ratio_atleast_tips));
                    } else {
                        Log.d("", "mProportionalValue_percent=2=" + mProportionalValue_percent);
                        int value = Integer.parseInt(mProportionalValue_percent);
                        if (value > 100) {
                            user.setRadio("100");
                            mProportionalValue.setText("100");
                            FmToast.show(context.getString(R.string.fm_item_ratio_atmost_tips));

                        } else if (value < 1) {
                            user.setRadio("1");
                            mProportionalValue.setText("1");
                            FmToast.show(context.getString(R.string.fm_item_ratio_atleast_tips));
                        } else {
                            user.setRadio(s.toString());
                            mProportionalValue.setText(value + "");
                        }
                    }
                    mProportionalValue.setSelection(mProportionalValue.getEditableText().toString().length());
                    // Puts the same bean object back at its index.
                    users.set(position, user);
                }
            }
        };
        mProportionalValue.addTextChangedListener(watcher);
        // Saved so the next bind of this view can detach it.
        mProportionalValue.setTag(watcher);
        increaseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //递增
                String ratioStr = mProportionalValue.getEditableText().toString();
                // An empty field counts as 1, so one press gives 11.
                if (TextUtils.isEmpty(ratioStr)) {
                    ratioStr = "1";
                }
                int ratio = Integer.parseInt(ratioStr);
                ratio += 10;
                if (ratio > 100) {
                    user.setRadio("100");
                    // setText runs the watcher, which applies the same 1..100 range again; from 95
                    // this stores and shows 100.
                    mProportionalValue.setText("100");
                    FmToast.show(context.getString(R.string.fm_item_ratio_atmost_tips));
                } else {
                    user.setRadio(ratio + "");
                    mProportionalValue.setText(ratio + "");
                }
            }
        });

        decreaseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //递减
                String ratioStr = mProportionalValue.getEditableText().toString();
                // For example, an empty field gives 1 - 10 = -9, which is stored as 1.
                if (TextUtils.isEmpty(ratioStr)) {
                    ratioStr = "1";
                }
                int ratio = Integer.parseInt(ratioStr);
                ratio -= 10;
                if (ratio < 1) {
                    user.setRadio("1");
                    mProportionalValue.setText("1");
                    FmToast.show(context.getString(R.string.fm_item_ratio_atleast_tips));
                } else {
                    user.setRadio(ratio + "");
                    mProportionalValue.setText(ratio + "");
                }
            }
        });

        assistingpeopleDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the positive button of the dialog removes the entry.
                DialogUtil.showConfirm(context, "提示", "确认删除吗？",
                        "确认", new ColorDialog.OnPositiveListener() {
                            @Override
                            public void onClick(ColorDialog colorDialog) {
                                // Removes at the bind-time position. notifyDataSetChanged rebinds
                                // every visible row so the captured positions match again.
                                users.remove(position);
                                notifyDataSetChanged();
                            }
                        });
            }
        });
        return view;
    }

}
