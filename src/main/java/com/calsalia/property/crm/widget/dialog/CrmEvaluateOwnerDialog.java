/*
 * A bottom dialog listing owner evaluation tags in a flow layout. Tapping a tag toggles the
 * selected flag on that tag's own entity object in the list passed in, so the caller's objects are
 * changed. Submit gathers the mark ids of selected tags into one comma-separated string for the
 * callback, or shows a toast if none are selected. The close button runs the animated dismiss;
 * submit does not dismiss the dialog.
 */
package com.calsalia.property.crm.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.jobdetail.bean.OwerTab;
import com.calsalia.property.crm.adapter.CrmOwnerTagAdapter;
import com.calsalia.property.framwork.widget.dialog.OnDialogCallbackListener;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.FlowLayout;
import com.selvevio.plugin.common.library.widget.TagFlowLayout;

import java.util.List;

/**
 * 业主评价标签弹框
 */
public class CrmEvaluateOwnerDialog extends AnimatedBottomDialog implements View.OnClickListener {

    private Context context;
    private TagFlowLayout tagLayout;
    private CrmOwnerTagAdapter tagAdapter;
    private TextView tvConfirm;
    private LinearLayout llClose;

    private OnDialogCallbackListener callback;
    /**
     * The list from the constructor, stored as given. Its entities hold the selection state.
     */
    private List<OwerTab.DataEntity.ListEntity> tags;

    public CrmEvaluateOwnerDialog(Context context,List<OwerTab.DataEntity.ListEntity>items,OnDialogCallbackListener callback) {
        super(context);
        this.context = context;
        this.callback = callback;
        this.tags = items;
        initView();
    }

    /**
     * Inflates the content, binds the adapter to the tag list, and wires submit, close and tag
     * toggling. It ends by passing the view to AnimatedBottomDialog.setContentView so the slide
     * animations have a target.
     */
    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_crm_evaluate_owner, null);
        tagLayout = view.findViewById(R.id.crmEvaluateOwner_lables);
        tvConfirm = view.findViewById(R.id.tv_dialog_evaluate_owner_confirm);
        llClose = view.findViewById(R.id.ll_dialog_material_close);
        tagAdapter = new CrmOwnerTagAdapter(tags);
        tagLayout.setAdapter(tagAdapter);
        tvConfirm.setText(context.getResources().getString(R.string.submit));
        tvConfirm.setOnClickListener(this);
        llClose.setOnClickListener(this);
        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int i, FlowLayout parent) {
                // Flips the flag on the tapped position, then notifies the adapter so the tag
                // redraws in its new state.
                tags.get(i).setSelect(!tags.get(i).isSelect());
                tagAdapter.notifyDataChanged();
                return true;
            }
        });
        // Only the close button can hide the dialog; a touch outside it does not.
        setCanceledOnTouchOutside(false);
        super.setContentView(view);

    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            int id = v.getId();
            if (id == R.id.tv_dialog_evaluate_owner_confirm) {
                // A repeated fast tap on submit is ignored, so the callback is not fired twice.
                if (ButtonUtils.isFastDoubleClick(R.id.tv_dialog_evaluate_owner_confirm)) {
                    return;
                }else {
                    submitSelection();
                }
            } else if (id == R.id.ll_dialog_material_close) {
                dismiss();
            }
        }
    }
    /**
     * Selected mark ids 3 and 7 build "3,7,". The trailing comma is then cut, giving "3,7" to the
     * callback.
     */
    private void submitSelection() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < tags.size(); i++) {
            if (tags.get(i).isSelect()) {
                sb.append(tags.get(i).getMarkId() + ",");
            }
        }
        // The builder is empty only when no tag is selected.
        if ("".equals(sb.toString())) {
            ToastUtil.show(context, context.getString(R.string.crm_evaluate_choose_tag));
        } else {
            callback.onCrmEvaluateOwnerCallback(sb.substring(0,sb.length()-1));
        }
    }
}
