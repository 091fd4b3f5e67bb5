/*
 * Appends a processing record to a repair order, made of a required text description and up to
 * three photos picked from the gallery. On confirm, any selected photos are first uploaded through
 * GJUploadManager, and the returned server URLs are passed to saveProcessedRecord; with no photos
 * the record is sent with a null image list. applyId and orderId come from the launching Intent in
 * getData and are sent with each save request. A successful save sets RESULT_OK and finishes the
 * screen.
 */
package com.taldabex.guanjia.business.service.repair.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.service.repair.webrequest.RepairService;
import com.taldabex.guanjia.framework.activity.GJTitleAbsBaseActivity;
import com.taldabex.guanjia.framework.http.GJUploadManager;
import com.taldabex.guanjia.framework.parser.GJBaseParser;
import com.taldabex.guanjia.global.func.pagectrl.PageManager;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.selvevio.image.manager.ImageManager;
import com.taldabex.image.manager.PhotoManager;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.sdk.framework.bean.BaseBean;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpUpLoadFileCallback;
import com.selvevio.sdk.utils.KeyBoardUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class RepairAddProgressActivity extends GJTitleAbsBaseActivity implements View.OnClickListener {
    private EditText repairContentEt;
    private LinearLayout layoutImage;
    private FrameLayout layoutAddPhoto;
    private ImageView ivImageAdd;
    private ImageView ivDel;
    private TextView confirmBtn;
    private RepairService repairService;
    private Context mContext;

    private static final int PHOTO_REQUEST_CODE = 201;
    /**
     * Local file paths of the chosen photos; the gallery callback, preview, delete and upload
     * steps all read or change this shared list.
     */
    private List<String> selectePics = new ArrayList<>();
    private String applyId;
    private String orderId;

    @Override
    protected String getTitleText() {
        return getString(R.string.repair_add_progress_st);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.repair_activity_add_progress;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        mContext = this;
        repairService = new RepairService();

    }

    private void assignViews() {
        repairContentEt = (EditText) findViewById(R.id.repair_content_et);
        layoutImage = (LinearLayout) findViewById(R.id.layout_image);
        layoutAddPhoto = (FrameLayout) findViewById(R.id.layout_add_photo);
        ivImageAdd = (ImageView) findViewById(R.id.iv_image_add);
        ivDel = (ImageView) findViewById(R.id.iv_del);
        confirmBtn = (TextView) findViewById(R.id.confirm_btn);
    }

    @Override
    protected void initView() {
        assignViews();
    }

    @Override
    protected void setListener() {
        ivImageAdd.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_btn:
                // The text is trimmed, so whitespace alone counts as empty and only brings up the
                // alert.
                if (repairContentEt.getText().toString().trim().isEmpty()) {
                    DialogUtil.showAlert(mContext, "请输入处理情况！");
                } else {
                    // With photos, the record is saved only from the upload's success callback,
                    // once the server URLs are known.
                    if (selectePics != null && selectePics.size() > 0) {
                        uploadPics();
                    } else {
                        saveProcessedRecord(null);
                    }
                }
                break;
            case R.id.iv_image_add:
                onAddPhotoClick(v);
                break;
            default:
                break;
        }
    }

    private void uploadPics() {
        // The loading dialog shows before the upload and is cleared first in both outcomes; if the
        // upload errors, nothing is saved.
        GJUploadManager.getInstance().UploadImagesFileTask(selectePics, new QDHttpUpLoadFileCallback<List<String>>() {

            @Override
            public void onBefore(BaseRequest request) {
                showLoading();
            }

            @Override
            public void onSuccess(QDResponse<List<String>> qdResponse) {
                clearDialogs();
                try {
                    if (qdResponse.isSuccess()) {
                        List<String> serverUrls = qdResponse.getData();
                        // saveProcessedRecord shows its own loading dialog through
                        // onStartCallBack.
                        saveProcessedRecord(serverUrls);

                    } else {
                        Toast.makeText(mContext, qdResponse.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(QDResponseError qdResponseError, String errorMsg) {
                clearDialogs();
            }
        });

    }

    /*
     *保存处理记录
     */
    private void saveProcessedRecord(List<String> imageList) {
        // The worker name and user id are read from the logged-in user's info at save time.
        String workerName = UserInfoUtil.getInstance().getUserInfo().getMemberEntity().getName();
        String pUserId = UserInfoUtil.getInstance().getPuserId();
        String follow = repairContentEt.getText().toString().trim();
        // imageList is null when no photos were chosen, or the upload's returned URLs otherwise.
        repairService.appendProcessingRecord(applyId, orderId, pUserId, workerName, follow, imageList, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                showLoading();
            }

            @Override
            public void onSuccessCallBack(String result) {
                GJBaseParser<BaseBean> baseParser = new GJBaseParser<BaseBean>(BaseBean.class) {
                };
                try {
                    baseParser.parseJson(result);
                    // Only the parser's success flag decides the outcome; on success the screen
                    // closes with RESULT_OK, otherwise the server's message is shown.
                    if (baseParser.isSuccess()) {
                        //保存成功后返回上一页
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        Toast.makeText(mContext, baseParser.getErrMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(mContext, "网络错误", Toast.LENGTH_SHORT).show();
                }
                // The dialog is cleared after the reply is handled, whether it succeeded, failed
                // or could not be parsed.
                clearDialogs();
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                super.onFailureCallBack(error, msg);
                clearDialogs();
            }
        });


    }

    @Override
    protected void getData() {
        // Both ids come from the launching Intent and are later sent with the record.
        applyId = getIntent().getStringExtra("applyId");
        orderId = getIntent().getStringExtra("orderId");
        updateView();

    }

    @Override
    protected void updateView() {
    }

    private void onAddPhotoClick(View v) {
        //隐藏软键盘
        KeyBoardUtil.hideKeyBoard(mContext, v);
        // The gallery opens only while fewer than three photos are chosen. It gets the limit of 3
        // and the current selection.
        if (selectePics == null || selectePics.size() < 3) {
            PhotoManager.getInstance().openGallery(this, 3, selectePics, new PhotoManager.IGalleryCallBack() {
                @Override
                public void onGalleryPhotos(List<String> resultList, boolean isAddCapture) {
                    // The gallery's result replaces the selection outright instead of adding to
                    // it.
                    selectePics.clear();
                    selectePics.addAll(resultList);

                    // Anything past three is cut off, so a result of 4 paths keeps the first 3.
                    if (selectePics.size() > 3) {
                        Toast.makeText(RepairAddProgressActivity.this, "最多上传三张", Toast.LENGTH_SHORT).show();
                        selectePics = selectePics.subList(0, 3);
                    }
                    setSelectedPic();

                }

                @Override
                public void onGalleryError(int errorCode, String errorMsg) {

                }
            });


        } else {
            Toast.makeText(this, "最多只能上传三张图片", Toast.LENGTH_SHORT).show();
        }
    }

    private void setSelectedPic() {
        if (selectePics != null) {
            // Rebuilds the strip from scratch: after removeAllViews the add-photo tile is gone, so
            // it is re-added as child 0, followed by one tile per photo.
            layoutImage.removeAllViews();
            if (layoutImage.findViewById(R.id.layout_add_photo) == null) {
                layoutImage.addView(layoutAddPhoto, 0);
            }
            for (final String pic : selectePics) {
                String tempPic = "file://" + pic;
                final View view = View.inflate(RepairAddProgressActivity.this, R.layout.list_item_accident_add_phot, null);
                ImageView ivPic = (ImageView) view.findViewById(R.id.iv_image);


                ivPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The preview list is built from selectePics when the tap happens, so it
                        // reflects any deletions made since the tile was created.
                        ArrayList<String> images = new ArrayList<>();
                        for (String spic : selectePics) {
                            images.add("file://" + spic);
                        }
                        // Finds which tile holds the tapped image. Child 0 is the add-photo tile,
                        // so the second photo, at child 2, gives index 1; if no tile matches, the
                        // preview opens at 0.
                        int selectItem = 0;
                        int count = layoutImage.getChildCount();
                        //获取选择的第几张图片
                        for (int i = 0; i < count; i++) {
                            if (layoutImage.getChildAt(i) == v.getParent()) {
                                //去除第一个添加的元素
                                selectItem = i - 1;
                                break;
                            }
                        }
                        PageManager.getInstance().start2ImagePreviewActivity(RepairAddProgressActivity.this, images, selectItem);
                    }
                });
                //显示图片
                ImageManager.displayImage(mContext, tempPic, ivPic);
                final ImageView ivDel = (ImageView) view.findViewById(R.id.iv_del);
                ivDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes both the tile and its path; List.remove(Object) drops the first
                        // matching path.
                        layoutImage.removeView(view);
                        selectePics.remove(pic);
                        //删除图片后判断是否需要显示添加图片的控件
                        if (selectePics.size() < 3 && layoutImage.findViewById(R.id.layout_add_photo) == null) {
                            layoutImage.addView(layoutAddPhoto, 0);
                        }

                    }
                });
                // Photo tiles are appended after the add-photo tile, in the same order as
                // selectePics.
                layoutImage.addView(view);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
