/*
 * A dialog for a job caused by something other than the elevator: the user writes a remark and
 * picks exactly one label from grouped lists. The constructor stores the groups, and initWindow
 * builds a LabelAdapter2 over them with this dialog as listener. onLabelSelected updates the
 * isSelected flags in those groups and remembers the pick. submit checks remark and label before
 * dismissing and calling onNoneElvJobCallback.
 */
package com.calsalia.property.framwork.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.elevetor.adapter.LabelAdapter2;
import com.calsalia.property.elevetor.bean.NoneLiftLabelListEntity;
import com.taldabex.image.widget.noscrollview.MyListView;

import java.util.List;

/**
 * 非电梯原因工单弹窗：填写备注并选择标签
 */

public class ElvNoneElvJobDialog extends BaseDialog implements View.OnClickListener, LabelAdapter2.OnLabelSelectListener {
    private List<List<NoneLiftLabelListEntity.DataEntity.ListEntity>> labelGroups;
    private EditText remarkEdit;
    private TextView okButton;
    private TextView cancelButton;
    private MyListView labelList;
    private LabelAdapter2 labelAdapter;
    private NoneLiftLabelListEntity.DataEntity.ListEntity selectedLabel;


    public ElvNoneElvJobDialog(Context context, List<List<NoneLiftLabelListEntity.DataEntity.ListEntity>> datas, OnDialogCallbackListener callback) {
        super(context, callback);
        this.labelGroups = datas;
        // This must come after super and after labelGroups is set, since it uses labelList from
        // initViews and hands the groups to the adapter.
        initWindow();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_elv_noneelvjob;
    }


    @Override
    protected void initViews() {
        labelList = (MyListView) contentView.findViewById(R.id.lables_dialog);
        remarkEdit = (EditText) contentView.findViewById(R.id.remark_dialog);
        okButton = (TextView) contentView.findViewById(R.id.ok_dialog);
        cancelButton = (TextView) contentView.findViewById(R.id.cancel_dialog);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }
    /**
     * 初始化标签列表
     *
     */
    private void initWindow() {
        labelAdapter = new LabelAdapter2(context, labelGroups, this);
        labelList.setAdapter(labelAdapter);

    }

    @Override
    public void onClick(View v) {
        hideKeyboard(v);
        if (v == cancelButton) {
            dismiss();
        } else if (v == okButton) {
            submit();
        }
    }

    /**
     * A remark of only spaces passes because it is not trimmed; a label counts as chosen only if
     * one was picked and its labelName is non-empty.
     */
    private void submit() {
        String remark = remarkEdit.getText().toString();
        if (TextUtils.isEmpty(remark)) {
            showToast("请输入备注");
        } else if (selectedLabel == null || TextUtils.isEmpty(selectedLabel.labelName)
                || TextUtils.isEmpty(String.valueOf(selectedLabel.labelId))) {
            showToast("请选择标签");
        } else {
            dismiss();
            callback.onNoneElvJobCallback(remark, selectedLabel);
        }
    }

    @Override
    public void onLabelSelected(int groupPosition, int itemPosition) {
        // Indices past the lists, a null labelGroups or a null group leave the current choice
        // unchanged.
        if (labelGroups == null
                || groupPosition >= labelGroups.size() || labelGroups.get(groupPosition) == null
                || itemPosition >= labelGroups.get(groupPosition).size()) {
            return;
        } else {
            //清理所有状态，只会中一个
            for (int i = 0; i < labelGroups.size(); i++) {
                for (int j = 0; j < labelGroups.get(i).size(); j++) {
                    labelGroups.get(i).get(j).isSelected = false;
                }
            }
            selectedLabel = labelGroups.get(groupPosition).get(itemPosition);
            selectedLabel.isSelected = true;
            labelAdapter.notifyDataSetChanged();
        }
    }
}
