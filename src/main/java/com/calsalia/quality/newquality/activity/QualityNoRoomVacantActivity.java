/*
 * Collects a written description and photos for a vacant-room task, then passes them to
 * NewQualityRoomNoVancantOfflineUpload, either online or as an offline record. getData takes the
 * task ids from the IntentDetailBean extra, builds the photo grid and starts location, which keeps
 * the last known address. mPhotoList is the shared state. It is filled and edited by the gallery,
 * photo-edit and multi-photo screens through onActivityResult, and submit reads it into the
 * request. submit checks the text and the photos before building the request. The screen closes on
 * the vacant-room state-change or offline task-over events.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.calsalia.quality.R;
import com.calsalia.quality.newquality.adapter.PhotoGridAdapter;
import com.calsalia.quality.newquality.bean.IntentDetailBean;
import com.calsalia.quality.newquality.bean.QualityStandardBean;
import com.calsalia.quality.newquality.navigation.IntentLauncher;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.selvevio.image.gallery.enums.GalleryEnums;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.offline.bean.QmRoomNoVancantRequestBean;
import com.selvevio.plugin.common.library.offline.upload.NewQualityRoomNoVancantOfflineUpload;
import com.selvevio.plugin.common.library.user.CommonUserUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.SoftKeyBoardListener;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.SpeechPopupwindow;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.utils.KeyBoardUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Title: 空房  任务  整改完成
 */

public class QualityNoRoomVacantActivity extends QdBaseActivity implements View.OnClickListener {
    /**
     * Extra key under which getData expects the IntentDetailBean.
     */
    public static String INTENT_DATA = "data";
    private LinearLayout mLlSearchVoice;
    private RelativeLayout mRlAddMorePhoto;
    private ImageView mTvBack;
    private TextView mTvTaskPointDesc;
    private Button mBtnFirst, mBtnSecond;
    private EditText mEtTaskContent;
    private TextView mTvContentCount;
    private MyGridView mGvAddPhoto;
    private LocationTools mLocationTools;
    private TextView mTvRedDot, mTvAddPhotoPoint;
    private String mAddress;
    /**
     * Set by the focus listener; the keyboard listener shows the voice bar only while this is
     * true.
     */
    private boolean mEtTaskContentFocused;
    private LinearLayout mRlBottomBtn;
    private PhotoGridAdapter mPhotoAdapter;
    /**
     * Passed to PhotoGridAdapter and later to the request bean. Every change to it in
     * onActivityResult is followed by notifyDataSetChanged.
     */
    private ArrayList<AttachBean> mPhotoList;
    /**
     * Limit handed to PhotoGridAdapter; whetherAddPhotos applies its own count check.
     */
    private int mMaxCount = 5;
    private QualityStandardBean standardBean;
    /**
     * Filled only when the intent bean carries a standard bean; otherwise it stays null when
     * passed to the upload helper.
     */
    private String taskName;
    private String planEndTime;

    private String mTaskId, mTaskInspectionId, mTaskCode, mTaskDesc;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.qm_activity_acant_standard_completion);
    }

    @Override
    protected void initView() {
        mTvBack = (ImageView) findViewById(R.id.back_title);
        mTvTaskPointDesc = (TextView) findViewById(R.id.tv_task_point_desc);
        mEtTaskContent = (EditText) findViewById(R.id.et_task_content);
        mTvContentCount = (TextView) findViewById(R.id.tv_content_count);
        mGvAddPhoto = (MyGridView) findViewById(R.id.gv_add_photo);
        mLlSearchVoice = (LinearLayout) findViewById(R.id.ll_search_voice);
        mRlBottomBtn = (LinearLayout) findViewById(R.id.rl_bottom_btn);
        mTvRedDot = (TextView) findViewById(R.id.tv_content_detail_hot);
        mRlAddMorePhoto = (RelativeLayout) this.findViewById(R.id.rl_take_photo);
        mTvAddPhotoPoint = (TextView) findViewById(R.id.tv_add_photo_point);

        mTvRedDot.setVisibility(View.VISIBLE);

        mBtnFirst = (Button) findViewById(R.id.btn_first);
        mBtnSecond = (Button) findViewById(R.id.btn_second);
        // btn_second produces an offline record and btn_first completes online; onClick maps them
        // to submit(true) and submit(false).
        mBtnSecond.setText(StringUtils.getString(R.string.qm_generate_offline));
        mBtnFirst.setText(StringUtils.getString(R.string.qm_online_completion));

        mPhotoList = new ArrayList<>();
        initTitleView(StringUtils.getString(R.string.qm_no_vacant_room_title));

        mTvAddPhotoPoint.setVisibility(View.VISIBLE);

    }

    @Override
    protected void setListener() {
        mTvBack.setOnClickListener(this);
        mBtnSecond.setOnClickListener(this);
        mBtnFirst.setOnClickListener(this);
        mLlSearchVoice.setOnClickListener(this);
        mRlAddMorePhoto.setOnClickListener(this);

        mGvAddPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                whetherAddPhotos(position);
            }
        });

        mEtTaskContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 150; for example, 12 characters display
                // "12/150". This listener does not cut the text.
                mTvContentCount.setText(s.length() + "/150");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEtTaskContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                mEtTaskContentFocused = hasFocus;
            }
        });

        // While the keyboard is open the bottom buttons are hidden, and the voice bar appears only
        // if the description field has focus. Hiding the keyboard reverses both.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                mRlBottomBtn.setVisibility(View.GONE);
                if (mEtTaskContentFocused)
                    mLlSearchVoice.setVisibility(View.VISIBLE);
            }

            @Override
            public void keyBoardHide(int height) {
                mLlSearchVoice.setVisibility(View.GONE);
                mRlBottomBtn.setVisibility(View.VISIBLE);
            }
        });


    }

    @Override
    protected void getData() {
        Intent intent = this.getIntent();
        if (intent != null) {
            IntentDetailBean taskDetailBean = intent.getParcelableExtra(INTENT_DATA);
            standardBean = taskDetailBean.getStandardBean();
            if(standardBean != null){
                taskName = taskDetailBean.getTaskName();
                planEndTime = taskDetailBean.getPlanEndTime();
            }

            // These ids and the memo are copied into the request in submit.
            mTaskId = taskDetailBean.getTaskId();
            mTaskInspectionId = taskDetailBean.getInspectionId();
            mTaskCode = taskDetailBean.getTaskCode();
            mTaskDesc = taskDetailBean.getTaskMemo();

            mPhotoAdapter = new PhotoGridAdapter(this, mPhotoList, mMaxCount);
            // Delete mode and an extra add cell are enabled; a tap on the add cell lands past the
            // list end and reaches the later branches of whetherAddPhotos.
            mPhotoAdapter.setDeleteMode(true);
            mPhotoAdapter.setHasAddItem(true);
            mGvAddPhoto.setAdapter(mPhotoAdapter);
        }

        //将光标移动到文字最后一位
        mEtTaskContent.setSelection(mEtTaskContent.getText().toString().length());

        //开始地址定位
        mLocationTools = new LocationTools(this, new LocationTools.OnLocationListener() {
            @Override
            public void getLocation(AMapLocation aMapLocation) {
                // Only a non-empty address replaces mAddress, so a failed fix keeps the last good
                // one. Photos taken before any fix carry a null location.
                if (!TextUtils.isEmpty(aMapLocation.getAddress())) {
                    mAddress = aMapLocation.getAddress();
                }
            }
        });
        mLocationTools.start();
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.back_title) {
            finish();
        } else if (id == R.id.btn_second) {//离线
            submit(true);
        } else if (id == R.id.btn_first) {//在线
            submit(false);
        } else if (id == R.id.ll_search_voice) {//语音
            // The keyboard is hidden first so it does not cover the speech popup.
            KeyBoardUtil.hideKeyBoard(mContext, mEtTaskContent);

            String[] permissions = new String[1];
            permissions[0] = Manifest.permission.RECORD_AUDIO;
            // Without audio permission this tap only requests it, with request code 1, and
            // returns. The popup opens on a later tap once permission is granted.
            if (ContextCompat.checkSelfPermission(this, permissions[0])
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, 1);
                return;
            }

            new SpeechPopupwindow(this, findViewById(R.id.rl_root),
                    new SpeechPopupwindow.SpeechListener() {
                        @Override
                        public void onResult(String result) {
                            // Recognised text is appended to what is already typed, and the cursor
                            // then moves to the end.
                            mEtTaskContent.setText(mEtTaskContent.getText().toString() + result);
                            String content = mEtTaskContent.getText().toString();
                            if (!TextUtils.isEmpty(content))
                                mEtTaskContent.setSelection(content.length());
                        }
                    });
        } else if (id == R.id.rl_take_photo) {
            // Opens the multi-photo screen on the current list; its result returns under request
            // code 1001.
            IntentLauncher.startPhotoMore(mContext, mPhotoList, true, true);
        }
    }

    private void whetherAddPhotos(int position) {
        // Tapping an existing photo opens it for editing; a tap beyond the list falls through to
        // the limit check or the gallery.
        if (!CollectionUtils.isEmpty(mPhotoList) && mPhotoList.size() > position) {//查看、删除某张相片
            IntentLauncher.startPhotoEdit(mContext, position, mPhotoList.get(position).getUrl());
        } else if (!CollectionUtils.isEmpty(mPhotoList) && mPhotoList.size() >= 30) {
            ToastUtil.show(mContext, Util.getString(R.string.qm_take_photo_limit));
        } else {
            PhotoManager.getInstance().startGalleryManagerActivityForResult(mContext);
        }
    }

    /**
     * Validation runs in order: the description first, then the photos. The first failure shows a
     * toast and stops the submit.
     */
    private void submit(boolean isOffline) {

        String etTaskContent = mEtTaskContent.getText().toString();
        if (TextUtils.isEmpty(etTaskContent)) {
            showToast(StringUtils.getString(R.string.qm_new_create_task_complete_content_hint));
            return;
        } else if (CollectionUtils.isEmpty(mPhotoList)) {
            showToast(StringUtils.getString(R.string.qm_new_task_photo_empty));
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        // Analytics records the mode as the string "true" or "false".
        map.put("isOffLine", String.valueOf(isOffline));

        QmRoomNoVancantRequestBean mRequestParam = new QmRoomNoVancantRequestBean();
        mRequestParam.setTaskCode(mTaskCode);
        mRequestParam.setTaskDesc(mTaskDesc);
        mRequestParam.setOrganId(CommonUserUtils.getQmOrganId());
        mRequestParam.setTaskId(mTaskId);
        mRequestParam.setAttachDtos(mPhotoList);
        mRequestParam.setDescribe(etTaskContent);
        mRequestParam.setTaskInspectionId(mTaskInspectionId);
        // The finish date is the time of submit, not the time the photos were taken.
        mRequestParam.setFinishDate(TimeUtils.getTimeTamp());

        MobclickAgent.onEvent(mContext, "event_task_point_qualify", map);

        // The helper does the submission itself. This screen stays open until one of the events
        // handled in onEventBusListener arrives.
        NewQualityRoomNoVancantOfflineUpload mNewQualityRoomNoVancantHandle = new NewQualityRoomNoVancantOfflineUpload(this, mRequestParam
                , isOffline,planEndTime,taskName);
        mNewQualityRoomNoVancantHandle.submit();
    }

    @Override
    protected void onEventBusListener(EventAction tag) {
        super.onEventBusListener(tag);
        switch (tag.getType()) {
            // Either a state change of the vacant room or an offline task-over closes the screen.
            case QUALITY_VACANT_ROOM_STATES_CHANGES:
            case QUALITY_TASK_OVER_OFFLINE:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (mLocationTools != null) {
            // Location updates stop when the screen is destroyed.
            mLocationTools.stop();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (null != data) {
            if (requestCode == 1000) {//编辑
                if (resultCode == RESULT_OK) {//接收图片编辑信息
                    String newImagePath = data.getStringExtra("key_image_path");
                    // Position arrives as a string extra and is parsed, so a missing or
                    // non-numeric value throws here.
                    int position = Integer.parseInt(data.getStringExtra("position"));

                    AttachBean editBean = mPhotoList.get(position);
                    editBean.setUrl(newImagePath);
                    // Removing and re-adding at the same index keeps the photo order while
                    // updating the edited entry.
                    mPhotoList.remove(position);
                    mPhotoList.add(position, editBean);
                    mPhotoAdapter.notifyDataSetChanged();

                } else if (resultCode == RESULT_CANCELED) {//接收删除图片信息
                    // A cancelled edit that still returns data means the photo at that position
                    // was deleted.
                    int position = Integer.parseInt(data.getStringExtra("position"));
                    mPhotoList.remove(position);
                    mPhotoAdapter.notifyDataSetChanged();
                }
            } else if (requestCode == 1001) {//多图
                ArrayList<AttachBean> editImgList = data.getParcelableArrayListExtra("imgPathList");
                // The multi-photo screen returns the whole list, which replaces the current one.
                mPhotoList.clear();
                mPhotoList.addAll(editImgList);
                mPhotoAdapter.notifyDataSetChanged();
            } else if (requestCode == GalleryEnums.IntentRequestCode.REQUEST_CODE_TAKE_PHOTO.getCode()) {//拍照
                String imagePath = data.getStringExtra(GalleryEnums.IntentCropParams.IMAGE_PATH.getParams());
                if (!TextUtils.isEmpty(imagePath)) {
                    AttachBean attachBean = new AttachBean();
                    attachBean.setLocationTime(TimeUtils.getTimeTamp());
                    // Each captured photo gets the current time, attach type 1 and the last known
                    // address.
                    attachBean.setAttachType(1);
                    attachBean.setLocation(mAddress);
                    attachBean.setUrl(imagePath);
                    // Inserted at index 0, so the newest photo shows first in the grid.
                    mPhotoList.add(0, attachBean);
                    mPhotoAdapter.notifyDataSetChanged();
                }
            }
        }

    }
}
