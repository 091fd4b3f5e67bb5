/*
 * A satisfaction-evaluation dialog that collects one of three levels, a remark and photos.
 * initViews binds the views, attaches a PhotoGridAdapter over photoPaths and makes the first three
 * children of the level layout act as a single choice. The submit button sends the remark, the
 * level as 1 to 3, and photoPaths through the callback. Tapping the grid either opens the camera
 * to add photos or previews a stored one.
 */
package com.calsalia.property.framwork.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.framwork.adapter.PhotoGridAdapter;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 满意度评价弹窗
 */

public class CrmEvaluateJobDialog extends BaseDialog implements View.OnClickListener, AdapterView.OnItemClickListener {


    private LinearLayout levelLayout;
    private EditText remarkEdit;
    private MyGridView photoGrid;
    private TextView submitButton;
    //选择的满意度
    private int selectedLevel;
    //当前的三个满意度
    private TextView[] levelViews;
    //适配器
    private PhotoGridAdapter photoAdapter;
    //图片集合
    private ArrayList<String> photoPaths;

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_crm_evaluatejob;
    }


    @Override
    protected void initViews() {
        levelLayout = (LinearLayout) contentView.findViewById(R.id.crmEvaluateJob_leval);
        remarkEdit = (EditText) contentView.findViewById(R.id.crmEvaluateJob_edit);
        photoGrid = (MyGridView) contentView.findViewById(R.id.crmEvaluateJob_photos);
        submitButton = (TextView) contentView.findViewById(R.id.bottomBtns_button1);
        submitButton.setText(context.getResources().getString(R.string.submit));
        photoGrid.setOnItemClickListener(this);
        submitButton.setOnClickListener(this);
        // photoPaths is the list given to the adapter and later to the callback, so photos
        // appended in onItemClick are part of what submit reports.
        photoPaths = new ArrayList<>();
        photoAdapter = new PhotoGridAdapter(context, photoPaths, 3);
        photoGrid.setAdapter(photoAdapter);
        //满意度点击
        levelViews = new TextView[3];
        levelViews[0] = (TextView) levelLayout.getChildAt(0);
        levelViews[1] = (TextView) levelLayout.getChildAt(1);
        levelViews[2] = (TextView) levelLayout.getChildAt(2);
        for (int i = 0; i < levelViews.length; i++) {
            levelViews[i].setTag(i);
            levelViews[i].setEnabled(true);
            levelViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tag is the view's index, so tapping the third view sets selectedLevel
                    // to 2; re-enabling all views first leaves exactly one disabled.
                    selectedLevel = (Integer) v.getTag();
                    for (int t = 0; t < levelViews.length; t++) {
                        levelViews[t].setEnabled(true);
                    }
                    levelViews[selectedLevel].setEnabled(false);
                }
            });
        }
        levelViews[0].setEnabled(false);
    }


    @Override
    public void onClick(View v) {
        // One is added so the callback gets 1 to 3, and with no tap the default index 0 is sent as
        // 1. The remark is passed without checks, and this method does not dismiss the dialog.
        callback.onCrmEvaluateJobCallback(remarkEdit.getText().toString(), selectedLevel + 1, photoPaths);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        //判断位置 超出范围进入图库，否则预览图片
        if (CollectionUtils.isEmpty(photoPaths) || photoPaths.size() <= position) {
            PhotoManager.getInstance().openCamera(context, new PhotoManager.IGalleryCallBack() {
                @Override
                public void onGalleryPhotos(List<String> pathList, boolean isFinish) {
                    // New paths are appended, so repeated captures accumulate; an empty or null
                    // result leaves the list and the adapter untouched.
                    if (!CollectionUtils.isEmpty(pathList)) {
                        photoPaths.addAll(pathList);
                        photoAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onGalleryError(int code, String path) {
                    LogUtil.d("====onGalleryError===" + path);
                }
            });
        } else {
            ImagePreviewActivity.startActivity(context, photoPaths, position, true);
        }

    }

    /**
     * The base constructor inflates, fills and shows the dialog with this context; the callback
     * receives the evaluation on submit.
     */
    public CrmEvaluateJobDialog(Context context, OnDialogCallbackListener callback) {
        super(context, callback);
    }
}
