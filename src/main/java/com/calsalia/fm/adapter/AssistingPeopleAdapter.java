/*
 * Shows assisting people as rows, each with a name, an editable ratio and increase, decrease and
 * delete buttons, and writes each change into the matching UserListBean's radio value. The list
 * arrives through setUsers and is read by position in getUser. getView binds each row through a
 * view holder kept in the row view's tag. A TextWatcher clamps typed ratios. The step buttons
 * change the bean by 10 and call notifyDataSetChanged, so the field is redrawn from the bean.
 * Deleting is left to the OnDeleteListener supplied by the caller.
 */
package com.calsalia.fm.adapter;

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

import com.calsalia.fm.R;
import com.calsalia.fm.bean.fmbean.FmAssignerListBean.UserListBean;
import com.selvevio.plugin.common.library.utils.ToastUtil;

import java.util.List;

public class AssistingPeopleAdapter extends BaseAdapter {
    private Context  context;   //上下文
    private LayoutInflater inflater;
    /**
     * Stored as given, so every ratio change made in a row lands directly in the caller's beans.
     */
    private List<UserListBean> users;
    /**
     * May be null, in which case delete clicks do nothing.
     */
    private OnDeleteListener listener;
    public void setOnDeleteListener(OnDeleteListener listener){
        this.listener = listener;
    }
    /**
     * Receives the position of the row whose delete button was pressed; the adapter removes
     * nothing itself.
     */
    public interface OnDeleteListener{
        void onDelete(int position);
    }


    public AssistingPeopleAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

    }

    /**
     * Only swaps the reference; it does not notify observers, so the caller decides when the list
     * view refreshes.
     */
    public void setUsers(List<UserListBean> users) {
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
    public UserListBean getUser(int position){
        // Returns null while no list has been set; an out-of-range position throws from the list.
        return users == null ? null : users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift whenever rows before an item are removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.select_assisting_people_item,
                    null);
            // The holder is built once per inflated view and stored in its tag, so recycled rows
            // skip the findViewById calls.
            AssistingPeopleViewHolder holder = new AssistingPeopleViewHolder(convertView);
            convertView.setTag(holder);
        }
        final AssistingPeopleViewHolder holder = (AssistingPeopleViewHolder) convertView.getTag();
        // The row's current position is kept on the EditText, so the watcher looks up the right
        // bean even after the view is recycled for another row.
        holder.ratioView.setTag(position);
        // The old watcher must be detached before setText below, or setting the new row's text
        // would fire it and overwrite a bean.
        if (holder.ratioWatcher != null) {
            holder.ratioView.removeTextChangedListener(holder.ratioWatcher);
        }
          final UserListBean user = getUser(position);
        if (user != null){
            holder.nameView.setText(user.getName());

            // An empty radio is shown as 10, but the bean keeps its empty value until the user
            // edits or presses a button.
            if(TextUtils.isEmpty(user.getRadio())){
                holder.ratioView.setText("10");
            }else {
                holder.ratioView.setText(user.getRadio());
            }
            // The previous watcher is removed above and a new one is added on every bind, so a
            // recycled row keeps only one watcher.
            holder.ratioWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    int tmp_position = (int)holder.ratioView.getTag();
                    UserListBean user = getUser(tmp_position);
                    if(user != null){
                        String mProportionalValue_percent = s.toString().trim();
                        //当最小值"0"之后还能输入其他值的时候，将第一个0字符删除掉。
                        if (mProportionalValue_percent.length() > 1 && mProportionalValue_percent.startsWith("0")) {
                            // Editing the Editable re-enters afterTextChanged with the shortened
                            // text. For example, "05" becomes "5" and the nested call stores "5".
                            // The outer call then parses "05" as 5 and stores "5" again.
                            s.replace(0, 1, "");
                        }
                        // Cleared input becomes 0 in both the bean and the field. The setText
                        // re-enters this watcher with "0", which stores "0" again.
                        if(TextUtils.isEmpty(mProportionalValue_percent)){
                            user.setRadio("0");
                            holder.ratioView.setText("0");
                            ToastUtil.show(context,context.getString(R.string.fm_item_ratio_atleast_tips));
                        }else{
                            int value = Integer.parseInt(mProportionalValue_percent);
                            // For example, typing 150 stores and shows 100 and shows the
                            // upper-limit toast.
                            if(value > 100){
                                user.setRadio("100");
                                holder.ratioView.setText("100");
                                ToastUtil.show(context,context.getString(R.string.fm_item_ratio_atmost_tips));

                            }else {
                                user.setRadio(value+"");
                            }
                        }
                        // Puts the caret back after the last character once setText has replaced
                        // the content.
                        holder.ratioView.setSelection(holder.ratioView.getEditableText().toString().length());
                    }
                }
            };
            holder.ratioView.addTextChangedListener(holder.ratioWatcher);
            holder.increaseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //递增
                    String ratioStr = holder.ratioView.getText().toString();
                    // An empty field counts as 0, so one press yields 10.
                    if(TextUtils.isEmpty(ratioStr)){
                        ratioStr = "0";
                    }
                    int ratio = Integer.parseInt(ratioStr);
                    ratio += 10;
                    // For example, 95 plus 10 is 105, which is stored as 100 with the upper-limit
                    // toast.
                    if(ratio > 100){
                        user.setRadio("100");
                        ToastUtil.show(context,context.getString(R.string.fm_item_ratio_atmost_tips));
                    }else {
                        user.setRadio(ratio+"");
                    }
                    // The field is not written here; rebinding through notifyDataSetChanged shows
                    // the bean's new radio.
                    notifyDataSetChanged();
                }
            });

            holder.decreaseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //递减
                    String ratioStr = holder.ratioView.getText().toString();
                    // An empty field counts as 1, so one press gives -9, which is raised to 1
                    // below.
                    if(TextUtils.isEmpty(ratioStr)){
                        ratioStr = "1";
                    }
                    int ratio = Integer.parseInt(ratioStr);
                    ratio -= 10;
                    // For example, 15 becomes 5 and is kept, while 5 becomes -5 and is stored as 1
                    // with the lower-limit toast.
                    if(ratio < 1){
                        user.setRadio("1");
                        ToastUtil.show(context,context.getString(R.string.fm_item_ratio_atleast_tips));
                    }else {
                        user.setRadio(ratio+"");
                    }
                    notifyDataSetChanged();
                }
            });

            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        // Passes the position captured when this row was bound.
                        listener.onDelete(position);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * Caches the row's views. ratioWatcher records the watcher currently attached to ratioView so
     * the next bind can detach it.
     */
    public class AssistingPeopleViewHolder {
         TextView nameView;
         TextView deleteView;
         TextView increaseView;
         TextView decreaseView;
         EditText ratioView;
         TextWatcher ratioWatcher;

        public AssistingPeopleViewHolder(View view) {
            nameView = (TextView) view.findViewById(R.id.assisting_people_name);
            deleteView = (TextView) view.findViewById(R.id.assisting_people_del);
            increaseView = (TextView) view.findViewById(R.id.increase_btn);
            decreaseView = (TextView) view.findViewById(R.id.decrease_btn);
            ratioView = (EditText) view.findViewById(R.id.proportional_value);
        }
    }
}
