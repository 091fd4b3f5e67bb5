/*
 * Builds a form from a PlanBean. setData clears the layout and makes four passes over dataList,
 * adding photo grids (type 0), spinners (type 1), text inputs (type 2) and dialog pickers (type
 * 3). While attached, the layout is subscribed to the default EventBus. Tapping an existing photo
 * records that item and its grid adapter in currentPhotoItem and photoAdapter, then opens the
 * image preview. A later SEND_IMG event replaces that item's images with the event's list.
 * Detaching unregisters the subscription and drops both references.
 */
package com.calsalia.fm.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.adapter.UrlPhotoAdapter;
import com.calsalia.fm.bean.fmbean.PlanBean;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.sdk.log.LogUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 0 图片、1 选择、2 编辑和 3 对话框
 */

public class FmJobPlanContainerLayout extends LinearLayout {
     /**
      * Adapter of the grid whose image was last opened in preview. It is set only by the grid
      * click handler and cleared on detach, and the SEND_IMG handler uses it to refresh that grid.
      */
     UrlPhotoAdapter photoAdapter;
     /**
      * Photo item whose image list the next SEND_IMG event overwrites; it is paired with
      * photoAdapter.
      */
     PlanBean.PhotoItem currentPhotoItem;

     /**
      * Read only by the spinner toast; nothing in this class assigns it, so the toast shows its
      * default of 0.
      */
     private int choiceIndex;


    public FmJobPlanContainerLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FmJobPlanContainerLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Registration is tied to attachment so that events reach the layout only while it is in a
        // window; onDetachedFromWindow must keep the matching unregister.
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        EventBus.getDefault().unregister(this);

        // After unregistering, no SEND_IMG event can arrive, so clearing these drops the preview
        // target without a race on the main thread.
        photoAdapter = null;
        currentPhotoItem = null;
    }

    public  void setData(PlanBean planBean){
        // Clearing first makes a repeated setData replace the form rather than append to it; a
        // null planBean leaves the layout empty, because each add method returns early.
        removeAllViews();

        // The call order fixes the screen order by type, not by list position. For example, a list
        // of [edit, photo, choice] shows the photo grid, then the spinner, then the edit box.
        addPhotoItems(planBean);
        addChoiceItems(planBean);
        addEditItems(planBean);
        addDialogItems(planBean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EventAction event) {
        if (null == event || null == event.getType()) {
            return;
        }

        switch (event.getType()) {
            case SEND_IMG: {
                // The cast is unchecked, so data1 of a SEND_IMG event must hold a List of String
                // paths or addAll fails at runtime.
                List<String> imgList = (List<String>) event.data1;
                // The list is updated only if a preview was opened from a grid and that item has
                // an image list. It is cleared and refilled in place rather than reassigned, then
                // the recorded adapter is notified.
                if (null!=currentPhotoItem&&null!=currentPhotoItem.imgList&&null!=photoAdapter) {
                    currentPhotoItem.imgList.clear();
                    currentPhotoItem.imgList.addAll(imgList);
                    photoAdapter.notifyDataSetChanged();
                }
            }
            break;
        }
    }

    private void addPhotoItems(PlanBean planBean){
        if(null==planBean || CollectionUtils.isEmpty(planBean.dataList)){
            return;
        }

        List<PlanBean.PlanItem> dataList = planBean.dataList;

        for (int i = 0; i <dataList.size() ; i++) {
            PlanBean.PlanItem item = dataList.get(i);
            // Both the type code and the subclass must match, so a type-0 item that is not a
            // PhotoItem is skipped.
            if(null!=item && item.type ==0 && item instanceof PlanBean.PhotoItem){
                final PlanBean.PhotoItem photoItem = (PlanBean.PhotoItem)item;

                View topView = View.inflate(this.getContext(), R.layout.layout_fm_job_plan_expand_photo, null);
                MyGridView gridView = (MyGridView) topView.findViewById(R.id.gridview_fm_job_plan_photos);

                final UrlPhotoAdapter urlPhotoAdapter = new UrlPhotoAdapter(this.getContext(),photoItem.imgList, 3);
                gridView.setAdapter(urlPhotoAdapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // A click on an empty list, or at or past the image count, opens the
                        // camera instead of the preview. For example, position 2 with two images
                        // opens the camera, while position 1 opens the preview.
                        if(CollectionUtils.isEmpty(photoItem.imgList) || photoItem.imgList.size()<=position){

                            PhotoManager.getInstance().openCamera(parent.getContext(), new PhotoManager.IGalleryCallBack() {
                                @Override
                                public void onGalleryPhotos(List<String> photos, boolean isVideo) {
                                    if( !CollectionUtils.isEmpty(photos) ){
                                        // New photos are appended to the item's own list, and only
                                        // this grid's adapter is refreshed.
                                        photoItem.imgList.addAll(photos);
                                        urlPhotoAdapter.notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public void onGalleryError(int code, String msg) {
                                    LogUtil.d("====onGalleryError===" + msg);
                                }
                            });
                            return;
                        }

                        // The item and adapter are recorded before the preview starts, so the
                        // SEND_IMG reply from the preview updates this grid and not another one.
                        currentPhotoItem =photoItem;
                        photoAdapter = urlPhotoAdapter;

                        ImagePreviewActivity.startActivity(parent.getContext(), photoItem.imgList, position, true);
                    }
                });

                addView(topView);
            }
        }
    }

    private void addChoiceItems(PlanBean planBean){

        if(null==planBean || CollectionUtils.isEmpty(planBean.dataList)){
            return;
        }

        List<PlanBean.PlanItem> dataList = planBean.dataList;
        if(null==dataList){
            return;
        }

        for (int i = 0; i <dataList.size() ; i++) {
            PlanBean.PlanItem item = dataList.get(i);
            if(null != item && item.type == 1 && item instanceof PlanBean.ChoiceItem){
                final PlanBean.ChoiceItem choiceItem = (PlanBean.ChoiceItem)item;

                // The spinner's entries come straight from choiceItem.choiceList.
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(this.getContext(),
                        android.R.layout.simple_spinner_item, choiceItem.choiceList);

                View topView = View.inflate(this.getContext(), R.layout.layout_fm_job_plan_expand_spinner, null);
                TextView title = (TextView) topView.findViewById(R.id.tv_fm_job_plan_spinner_title);
                Spinner planSpinner = (Spinner) topView.findViewById(R.id.spinner_fm_job_plan);

                title.setText(choiceItem.title);

                planSpinner.setAdapter(adapter);
                // 添加Spinner事件监听
                planSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // A selection only shows a toast; the chosen value is not written back to
                        // choiceItem.
                        ToastUtil.show(FmJobPlanContainerLayout.this.getContext(),"Item "+choiceIndex+" choice "+parent.getAdapter().getItem(position));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });


                addView(topView);
            }
        }
    }

    private void addEditItems(PlanBean planBean){

        if(null==planBean || CollectionUtils.isEmpty(planBean.dataList)){
            return;
        }

        List<PlanBean.PlanItem> dataList = planBean.dataList;
        if(null==dataList){
            return;
        }

        for (int i = 0; i <dataList.size() ; i++) {
            PlanBean.PlanItem item = dataList.get(i);
            if(null!=item && item.type ==2 && item instanceof PlanBean.EditItem){
                PlanBean.EditItem editItem = (PlanBean.EditItem)item;

                View topView = View.inflate(this.getContext(), R.layout.layout_fm_job_plan_expand_edit, null);
                TextView title = (TextView) topView.findViewById(R.id.tv_fm_job_plan_edit_title);
                EditText edit = (EditText) topView.findViewById(R.id.et_fm_job_plan);

                title.setText(editItem.title);
                // Only the title and hint come from editItem; text typed into the box is not
                // stored back on the item here.
                edit.setHint(editItem.editHint);

                addView(topView);
            }
        }
    }

    private void addDialogItems(PlanBean planBean){

        if(null==planBean || CollectionUtils.isEmpty(planBean.dataList)){
            return;
        }

        List<PlanBean.PlanItem> dataList = planBean.dataList;
        if(null==dataList){
            return;
        }

        for (int i = 0; i <dataList.size() ; i++) {
            PlanBean.PlanItem item = dataList.get(i);
            if(null != item && item.type == 3 && item instanceof PlanBean.DialogItem){
                final PlanBean.DialogItem dialogItem = (PlanBean.DialogItem)item;

                View topView = View.inflate(this.getContext(), R.layout.layout_fm_job_plan_expand_dialog, null);
                TextView title = (TextView) topView.findViewById(R.id.tv_fm_job_plan_dialog_title);
                TextView hint = (TextView) topView.findViewById(R.id.tv_fm_job_plan_dialog_hint);

                title.setText(dialogItem.title);
                hint.setText(dialogItem.hint);

                // Tapping the hint shows an action sheet of dialogData entries. An empty list
                // shows nothing, and the item-click callback has no body, so a pick is not
                // recorded.
                hint.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!CollectionUtils.isEmpty(dialogItem.dialogData)){
                            // toArray(new String[0]) converts the list into the String array that
                            // showActionSheet takes.
                            DialogUtil.showActionSheet(FmJobPlanContainerLayout.this.getContext(), dialogItem.dialogData.toArray(new String[0]), new ActionSheet.ItemClikListener() {
                                @Override
                                public void onItemClick(ActionSheet sheet, int position) {

                                }
                            });
                        }
                    }
                });

                addView(topView);
            }
        }
    }
}
