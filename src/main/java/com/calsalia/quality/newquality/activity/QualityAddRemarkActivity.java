/*
 * Edits the remark text and photos of one focus point, saves both locally, and announces the save
 * on the event bus. onQdCreate takes the focus bean from the intent and closes the screen when the
 * bean or its id is missing. getData then chooses the mode. For an unfinished standard it loads
 * any locally saved remark and photos as editable. Otherwise it shows the remark and photo urls
 * read-only and hides the save bar. mLocImgList is the one list shared with the grid adapter, and
 * photos from the gallery, camera or editor are added to it. New photos are stamped with the time,
 * the last located address and the focus id, which come from a location listener started in
 * initView.
 */
package com.calsalia.quality.newquality.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.calsalia.quality.R;
import com.calsalia.quality.framwork.adapter.ImageGridAdapter;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.image.gallery.enums.GalleryEnums;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity;
import com.selvevio.plugin.common.library.activity.PhotoEditActivity;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.offline.bean.TaskItemFocusDtoList;
import com.selvevio.plugin.common.library.offline.dao.NewQualityFocusManageDao;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.SoftKeyBoardListener;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.utils.photoedit.GraffitiParams;
import com.selvevio.plugin.common.library.widget.SpeechPopupwindow;
import com.selvevio.sdk.utils.KeyBoardUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the click listener for the voice and save controls, and the location listener that
 * keeps the latest address.
 */
public class QualityAddRemarkActivity extends QdBaseActivity implements View.OnClickListener,
        LocationTools.OnLocationListener {
    private LinearLayout mLlBottom;
    private TextView mBottomBtnsButton1;
    private LinearLayout mLlOneBottomBtn;
    private EditText mEtAddNotes;
    private MyGridView mGvAddPhoto;
    private ImageGridAdapter mAdapter;
    private LinearLayout mLlVoiceLayout;
    private TextView mTvContentCount;
    private TaskItemFocusDtoList focusBean;
    private RelativeLayout mRlRootLayout;
    /**
     * Backing list handed to the adapter in onQdCreate; it is changed in place (clear, addAll,
     * add, remove) so the adapter keeps seeing the same list, and each change is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<AttachBean> mLocImgList;
    /**
     * Request code for PhotoEditActivity; onActivityResult handles it before the camera check and
     * then returns.
     */
    private static final int REQ_CODE_SELECT_IMAGE = 100;//编辑照片
    //保存当前的定位
    private String mTasklocationdec;

    private LocationTools mLocationTools;
    /**
     * Id of the focus bean, written as referId on every newly added photo.
     */
    private String focusId;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.qm_activity_add_remark);
        Intent intent = getIntent();
        if (intent != null) {
            focusBean = intent.getParcelableExtra("dataBean");
        }
        if (focusBean == null) {
            // finish only schedules closing; the list and adapter below are still created.
            finish();
        } else {
            focusId = focusBean.getId();
            if (TextUtils.isEmpty(focusId)) {
                finish();
            }
        }
        mLocImgList = new ArrayList<>();

        // The 3 here matches the gallery limit of 3 - mLocImgList.size() used in
        // toGalleryActivity.
        mAdapter = new ImageGridAdapter(QualityAddRemarkActivity.this, mLocImgList, 3, true);

    }

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.qm_title_notes));
        mEtAddNotes = ((EditText) findViewById(R.id.et_add_notes));
        mGvAddPhoto = (MyGridView) findViewById(R.id.gv_add_photo);
        mTvContentCount = ((TextView) findViewById(R.id.tv_content_count));
        mLlBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        mLlOneBottomBtn = (LinearLayout) findViewById(R.id.ll_one_bottom_btn);
        mBottomBtnsButton1 = (TextView) findViewById(R.id.bottomBtns_button1);
        //声音部分
        mLlVoiceLayout = (LinearLayout) findViewById(R.id.ll_search_voice);
        mRlRootLayout = (RelativeLayout) findViewById(R.id.rl_root);
        mBottomBtnsButton1.setText(R.string.qm_save);
        KeyBoardUtil.hideSoftInputFromWindow(QualityAddRemarkActivity.this);
        // Location starts as soon as the views exist, so an address is usually known before photos
        // are added; until the first callback, new photos get a null location.
        startGps();
    }

    @Override
    protected void setListener() {
        mLlVoiceLayout.setOnClickListener(this);
        mBottomBtnsButton1.setOnClickListener(this);
        mEtAddNotes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the length, e.g. 37 characters gives "37/100". Above 100 it
                // shows a toast and "100/100", but the text itself is not cut.
                String content = mEtAddNotes.getText().toString();
                if (!TextUtils.isEmpty(content)) {//非空
                    if (content.length() > 100) {//超过上限
                        showToast(StringUtils.getString(R.string.qm_new_task_et_content_over_limit));
                        mTvContentCount.setText(100 + "/" + 100);
                    } else {
                        mTvContentCount.setText(content.length() + "/" + 100);
                    }
                } else {//内容为空
                    mTvContentCount.setText(0 + "/" + 100);
                }
            }
        });
        //监听键盘 布局
        SoftKeyBoardListener.setListener(QualityAddRemarkActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                mLlOneBottomBtn.setVisibility(View.GONE);
                mLlVoiceLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void keyBoardHide(int height) {
                mLlVoiceLayout.setVisibility(View.GONE);
                mLlOneBottomBtn.setVisibility(View.VISIBLE);
            }
        });

        mGvAddPhoto.setAdapter(mAdapter);
        mGvAddPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                // A tap past the last photo, or any tap on an empty list, opens the source picker;
                // with two photos, position 2 opens the dialog.
                if (CollectionUtils.isEmpty(mLocImgList) || mLocImgList.size() <= i) {
                    //显示对话框
                    createCameraAndGalleryDialog();
                } else {
                    AttachBean attachBean = mLocImgList.get(i);
                    if (attachBean != null) {
                        // A finished standard only previews the non-empty urls starting at the
                        // tapped index; an unfinished one opens the photo editor for the tapped
                        // image.
                        if (!focusBean.isStandardUnFinish()) {
                            ArrayList<String> previews = new ArrayList<String>();
                            for (AttachBean attachBeanInner : mLocImgList) {
                                if (attachBeanInner != null) {
                                    if (!TextUtils.isEmpty(attachBeanInner.getUrl())) {
                                        previews.add(attachBeanInner.getUrl());
                                    }
                                }
                            }
                            ImagePreviewActivity.startActivity(QualityAddRemarkActivity.this, previews, i, false);


                        } else {
                            //进入编辑图片
                            GraffitiParams params = new GraffitiParams();
                            params.mImagePath = attachBean.getUrl();
                            params.mPaintSize = 20.0f;
                            // Position travels as a string through the editor and comes back in
                            // the result, so the edited image replaces the one at the same index.
                            params.position = "" + i;
                            PhotoEditActivity.startActivityForResult(QualityAddRemarkActivity.this, params, REQ_CODE_SELECT_IMAGE);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void getData() {
        if (focusBean != null) {
            if (focusBean.isStandardUnFinish()) {
                // A locally saved copy, when present, overrides the bean's remark and local photo
                // list, so earlier unsent edits reappear.
                TaskItemFocusDtoList dtoList = NewQualityFocusManageDao.getLocalFocusInfo(focusBean);
                if (dtoList != null) {
                    focusBean.setRemark(dtoList.getRemark());
                    focusBean.setLocalRemarkUrlList(dtoList.getLocalRemarkUrlList());
                }
                //未完成 本地可编辑可删除
                mEtAddNotes.setText(focusBean.getRemark());
                if (!TextUtils.isEmpty(focusBean.getRemark())) {
                    mEtAddNotes.setSelection(focusBean.getRemark().length());
                }
                //添加本段备注照片
                ArrayList<AttachBean> urlList = focusBean.getLocalRemarkUrlList();
                if (!CollectionUtils.isEmpty(urlList)) {
                    if (mLocImgList == null) {
                        mLocImgList = new ArrayList<>();
                    }
                    mLocImgList.clear();
                    mLocImgList.addAll(urlList);
                    mAdapter.setShowAdd(true);
                    mAdapter.setShowDelete(true);
                    mAdapter.notifyDataSetChanged();

                }
            } else {
                //已完成不可编辑不可删除
                mEtAddNotes.setText(focusBean.getRemark());

                // Read-only mode wraps each url in an AttachBean so the same adapter can show
                // them, with the add and delete controls turned off.
                List<String> urlList = focusBean.getRemarkUrlList();
                mEtAddNotes.setEnabled(false);
                mTvContentCount.setVisibility(View.GONE);
                mLlBottom.setVisibility(View.GONE);
                if (CollectionUtils.isEmpty(urlList)) {
                    mGvAddPhoto.setVisibility(View.GONE);
                } else {
                    if (mLocImgList == null) {
                        mLocImgList = new ArrayList<>();
                    }
                    mLocImgList.clear();
                    for (String url : urlList) {
                        AttachBean attachBean = new AttachBean();
                        attachBean.setUrl(url);
                        mLocImgList.add(attachBean);
                    }
                    mAdapter.setShowAdd(false);
                    mAdapter.setShowDelete(false);
                    mAdapter.notifyDataSetChanged();

                }
            }
        }
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_search_voice) {
            KeyBoardUtil.hideKeyBoard(mContext, mEtAddNotes);
            // Without RECORD_AUDIO this tap only asks for the permission; the voice popup opens on
            // a later tap once it is granted.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager
                    .PERMISSION_GRANTED) {
                //申请权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
            } else {
                new SpeechPopupwindow(this, mRlRootLayout, new SpeechPopupwindow.SpeechListener() {
                    @Override
                    public void onResult(String result) {
                        // Appends the recognized speech to the existing text and moves the cursor
                        // to the end.
                        mEtAddNotes.setText(mEtAddNotes.getText().toString() + result);
                        String stringNoTrim = mEtAddNotes.getText().toString();
                        if (!TextUtils.isEmpty(stringNoTrim)) {
                            mEtAddNotes.setSelection(stringNoTrim.length());
                        }
                    }
                });
            }
        } else if (view.getId() == R.id.bottomBtns_button1) {

            //保存就直接保存在本地
            focusBean.setRemark(mEtAddNotes.getText().toString());
            // An empty or null list is saved as a new empty list, so the bean never holds null
            // photos after a save.
            if (CollectionUtils.isEmpty(mLocImgList)) {
                focusBean.setLocalRemarkUrlList(new ArrayList<AttachBean>());
            } else {
                focusBean.setLocalRemarkUrlList(mLocImgList);
            }
            //保存
            if (NewQualityFocusManageDao.saveFocusInfoToLocal(focusBean)) {
                EventAction evetAction = new EventAction(EventType.QM_SAVE_REMARK_SUCCESS);
                EventBus.getDefault().post(evetAction);

                ToastUtil.show(QualityAddRemarkActivity.this, "保存成功");

                finish();
            } else {
                ToastUtil.show(QualityAddRemarkActivity.this, "保存失败");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data intent is ignored entirely, including an editor cancel that
        // returns no data.
        if (data != null) {
            if (requestCode == REQ_CODE_SELECT_IMAGE) {
                if (resultCode == RESULT_OK) {
                    String path = data.getStringExtra("key_image_path");
                    String position = data.getStringExtra("position");

                    int selectedPosition;
                    // The index set in the item click is reused so the replacement keeps the
                    // photo's place: remove at the index, then add at the same index.
                    selectedPosition = Integer.parseInt(position);
                    mLocImgList.remove(selectedPosition);
                    AttachBean attachBean = new AttachBean();
                    attachBean.setLocationTime(TimeUtils.getTimeTamp());
                    attachBean.setAttachType(1);
                    attachBean.setLocation(mTasklocationdec);
                    attachBean.setUrl(path);
                    attachBean.setReferId(focusId);
                    mLocImgList.add(selectedPosition, attachBean);
                    mAdapter.notifyDataSetChanged();
                } else if (resultCode == RESULT_CANCELED) {//用户取消编辑，移除当前图片
                    String position = data.getStringExtra("position");
                    int selectedPosition = Integer.parseInt(position);
                    mLocImgList.remove(selectedPosition);
                    mAdapter.notifyDataSetChanged();
                }
                // Returning here keeps an editor result from falling through to the camera check.
                return;
            }
            // 拍照
            if (requestCode == GalleryEnums.IntentRequestCode.REQUEST_CODE_TAKE_PHOTO.getCode()) {
                String imagePath = data.getStringExtra(GalleryEnums.IntentCropParams.IMAGE_PATH.getParams());
                if (!TextUtils.isEmpty(imagePath)) {
                    AttachBean attachBean = new AttachBean();
                    attachBean.setLocationTime(TimeUtils.getTimeTamp());
                    attachBean.setAttachType(1);
                    attachBean.setLocation(mTasklocationdec);
                    attachBean.setUrl(imagePath);
                    // Camera photos go to the front of the list, as gallery photos do.
                    mLocImgList.add(0, attachBean);
                    attachBean.setReferId(focusId);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 开启定位
     */
    private void startGps() {
        mLocationTools = new LocationTools(this, QualityAddRemarkActivity.this);
        //每次进入都首先去定位
        mLocationTools.start();
    }

    /**
     * 拍照或者选择图库弹出框
     */
    private void createCameraAndGalleryDialog() {

        String[] items = new String[]{"图库", "拍照"};
        DialogUtil.showActionSheet(this, items, false, new ActionSheet.ItemClikListener() {
            @Override
            public void onItemClick(ActionSheet dialog, int which) {
                switch (which) {
                    case 0:
                        toGalleryActivity();
                        break;
                    case 1:
                        openCamera();
                        break;
                    default:
                        break;
                }
            }
        }, "取消", null);

    }

    private void toGalleryActivity() {
        // The gallery may return at most 3 minus the current count, e.g. 1 photo already present
        // allows up to 2 more.
        PhotoManager.getInstance().openGallery(mContext, 3 - mLocImgList.size(), new PhotoManager
                .IGalleryCallBack() {
            @Override
            public void onGalleryPhotos(List<String> photos, boolean isOriginal) {
                if (!CollectionUtils.isEmpty(photos)) {
                    List<AttachBean> imageList = new ArrayList<>();
                    for (String item : photos) {
                        AttachBean attachBean = new AttachBean();
                        attachBean.setLocationTime(TimeUtils.getTimeTamp());
                        attachBean.setAttachType(1);
                        attachBean.setLocation(mTasklocationdec);
                        attachBean.setUrl(item);
                        attachBean.setReferId(focusId);
                        imageList.add(attachBean);
                    }
                    // Picked photos are inserted at the front in the order the gallery returned
                    // them.
                    mLocImgList.addAll(0, imageList);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onGalleryError(int errorCode, String errorString) {

            }
        });
    }

    private void openCamera() {
        PhotoManager.getInstance().startGalleryManagerActivityForResult(mContext);
    }

    @Override
    public void getLocation(AMapLocation aMapLocation) {
        // Each non-empty fix overwrites the stored address, so new photos take the most recent
        // one.
        if (aMapLocation != null && !aMapLocation.toString().isEmpty()) {
            mTasklocationdec = "";
            mTasklocationdec = aMapLocation.getAddress();
        }
    }

    @Override
    protected void onDestroy() {
        // The tools are only stopped and released if they were started; otherwise the reference is
        // kept as is.
        if (mLocationTools != null) {
            if (mLocationTools.isStarted()) {
                mLocationTools.stop();
                mLocationTools = null;
            }
        }
        super.onDestroy();
    }
}
