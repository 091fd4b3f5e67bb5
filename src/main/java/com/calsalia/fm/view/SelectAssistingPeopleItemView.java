/*
 * A list row for choosing an assisting person that inflates its own layout and keeps references to
 * a name label, an arrow icon, a delete label and a proportion value with plus and minus controls.
 * The employee picker sets the name through onReturnBack from the activity's ReturnBackListener.
 * onClick dispatches by view id and hands delete clicks to the OnDelAssistingPeopleListener set by
 * the caller. The getters read back whatever text the row currently shows.
 */
package com.calsalia.fm.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.activity.FmSelectAssistingPeopleActivity;

//? 指派选择界面,协助人列表项
public class SelectAssistingPeopleItemView extends LinearLayout implements View.OnClickListener ,
        FmSelectAssistingPeopleActivity.ReturnBackListener{

    private Context context;
    private TextView nameView;
    private ImageView arrowView;
    private TextView delView;
    private TextView increaseBtn;
    private TextView decreaseBtn;
    private TextView proportionalView;

    private OnDelAssistingPeopleListener delListener;

    public SelectAssistingPeopleItemView(Context context) {
        super(context);
        this.context = context;

        // Passing this as root attaches the layout's children directly to this row, which is why
        // the findViewById calls below can find them on this view.
        LayoutInflater.from(context).inflate(R.layout.select_assisting_people_item, this);

        nameView = (TextView) findViewById(R.id.assisting_people_name);
        arrowView = (ImageView)findViewById(R.id.iv_right_arrow);
        delView = (TextView) findViewById(R.id.assisting_people_del);

        // 比重处理
        increaseBtn = (TextView)findViewById(R.id.increase_btn);
        decreaseBtn = (TextView)findViewById(R.id.decrease_btn);
        proportionalView = (TextView)findViewById(R.id.proportional_value);
    }

    /**
     * Unlike the one-argument constructor, this one inflates nothing, so every view field stays
     * null when the row is built from XML this way.
     */
    public SelectAssistingPeopleItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

    }

    public SelectAssistingPeopleItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    // 设置比例值
    private void setProportionalValue(String value){
        proportionalView.setText(value);
    }

    // 获取比例值
    public String getProportionalValue(){
        // Returns the text shown, so it reflects the last setProportionalValue call or the
        // layout's initial text.
        return  proportionalView.getText().toString();
    }

    // 设置名称
    private void setAssistingPeopleName(String name){
        nameView.setText(name);
    }

    // 获取名称
    public String getAssistingPeopleName(){
        return  nameView.getText().toString();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onClick(View v) {
        // The branch is chosen by the clicked view's id, so the same handler can serve every
        // control in the row.
        int id = v.getId();
        if (id == R.id.increase_btn) { // 比例增加
            setProportionalValue("");
        } else if (id == R.id.decrease_btn) { // 比例减少
            setProportionalValue("");
        } else if (id == R.id.assisting_people_del) { // 删除
            // The listener must be set with setOnDelAssistingPeopleListener before a delete click
            // arrives, because it is called without a null check.
            delListener.onDelete();
        } else if (id == R.id.iv_right_arrow) {
        }
    }


    // 员工选择, 返回处理
    @Override
    public void onReturnBack(String empId, String empName) {
        // Only the display name is kept; empId is not stored.
        setAssistingPeopleName(empName);
    }


    // 删除协助人回调
    public void setOnDelAssistingPeopleListener(OnDelAssistingPeopleListener listener){
        delListener = listener;
    }

    public interface OnDelAssistingPeopleListener {
        // 删除协助人项
        void onDelete();
    }
}
