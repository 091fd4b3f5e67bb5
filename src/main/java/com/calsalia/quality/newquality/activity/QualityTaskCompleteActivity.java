/*
 * Marks a quality task as complete with a required remark, optional photos and the device's
 * located address. getData reads the task id and starts location; the location callback stores the
 * address and shows the GPS row only when the address is not empty. Photos enter mPhotoList
 * through onActivityResult (camera, edit and "more photos" screens) and the grid adapter, which
 * shares that list. The confirm button runs checkParams, which uploads the local images if there
 * are any, then completeTask submits the task and, on success, posts QUALITY_TASK_OVER on the
 * event bus and closes the screen. A keyboard listener swaps the bottom confirm bar for the
 * voice-input bar while the soft keyboard is open.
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
import com.baidu.mobstat.StatService;
import com.calsalia.quality.R;
import com.calsalia.quality.framwork.config.BuryPointCodes;
import com.calsalia.quality.newquality.adapter.PhotoGridAdapter;
import com.calsalia.quality.newquality.navigation.IntentLauncher;
import com.calsalia.quality.newquality.request.TaskRequest;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.selvevio.image.gallery.enums.GalleryEnums;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.http.LFUploadManager;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.SoftKeyBoardListener;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.utils.UploadFileUtils;
import com.selvevio.plugin.common.library.widget.SpeechPopupwindow;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.KeyBoardUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/*任务完成*/
public class QualityTaskCompleteActivity extends QdBaseActivity implements View.OnClickListener {

    /**
     * Intent extra key for the id of the task being completed; it is read once in getData.
     */
    public static final String INTENT_TASK_ID = "taskId";
    private MyGridView mGridPhotos;
    private EditText mEditRemark;
    private TextView mTextRemarkNum;
    private TextView mTextGps;
    private LinearLayout mLlSearchVoice;
    private TextView mTextOver;
    private LinearLayout mLayoutGps;
    private LinearLayout mLlOneBottomBtn;
    private RelativeLayout mRlAddMorePhoto;

    private String mTaskId;
    /**
     * Filled only by the location callback; it stays null until a location arrives and is sent
     * with the result and stamped on new camera photos.
     */
    private String mLocationAddress;
    private PhotoGridAdapter mPhotoAdapter;
    private ArrayList<AttachBean> mPhotoList; // 图片列表
    private LocationTools mLocationTools;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.qm_activity_quality_task_over);
    }

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.qm_new_task_complete));

        mGridPhotos = (MyGridView) findViewById(R.id.photos_quality_taskOver);
        mEditRemark = (EditText) findViewById(R.id.remark_quality_taskOver);
        mTextRemarkNum = (TextView) findViewById(R.id.remarkNum_quality_taskOver);
        mTextGps = (TextView) findViewById(R.id.gps_quality_taskOver);
        mTextOver = (TextView) findViewById(R.id.bottomBtns_button1);
        mLlSearchVoice = (LinearLayout) findViewById(R.id.ll_search_voice);
        mLlOneBottomBtn = (LinearLayout) findViewById(R.id.ll_one_bottom_btn);
        mLayoutGps = (LinearLayout) findViewById(R.id.layout_gps_quality_taskOver);
        mRlAddMorePhoto = (RelativeLayout) findViewById(R.id.rl_add_more_photo);
        mTextOver.setText(StringUtils.getString(R.string.qm_btn_ok));
        // The GPS row starts hidden and is shown only by the location callback, so it can only be
        // tapped to relocate after an address has arrived.
        mLayoutGps.setVisibility(View.GONE);

        initPhotoView();
    }

    private void initPhotoView() {
        mPhotoList = new ArrayList<>();
        mPhotoAdapter = new PhotoGridAdapter(this, mPhotoList, 5);
        mPhotoAdapter.setHasAddItem(true);
        mPhotoAdapter.setDeleteMode(true);
        mGridPhotos.setAdapter(mPhotoAdapter);
    }

    @Override
    protected void setListener() {
        mLlSearchVoice.setOnClickListener(this);
        mLayoutGps.setOnClickListener(this);
        mTextOver.setOnClickListener(this);
        mRlAddMorePhoto.setOnClickListener(this);
        mGridPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                whetherAddPhotos(position);
            }
        });

        mEditRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String remark = mEditRemark.getText().toString();
                // The counter is rebuilt from the full text on every edit; for example 12
                // characters shows "12/150", and past 150 characters a toast is also shown.
                mTextRemarkNum.setText(remark.length() + "/150");
                if (remark.length() > 150) {
                    showToast("你输入的字数已经超过了限制！");
                }
            }
        });

        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // While the keyboard is open, the voice bar takes the place of the confirm bar, so
                // the confirm button can only be reached once the keyboard is hidden.
                mLlSearchVoice.setVisibility(View.VISIBLE);
                mLlOneBottomBtn.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {
                mLlSearchVoice.setVisibility(View.GONE);
                mLlOneBottomBtn.setVisibility(View.VISIBLE);
            }
        });
    }

    /*点击图片：编辑已有图片或添加新图片*/
    private void whetherAddPhotos(int position) {
        // Tapping an existing photo opens the editor. Otherwise, with 30 or more photos a limit
        // toast is shown; anything else opens the gallery. Example: 3 photos and a tap on
        // position 3 opens the gallery.
        if (!CollectionUtils.isEmpty(mPhotoList)&&mPhotoList.size()>position){
            IntentLauncher.startPhotoEdit(mContext, position, mPhotoList.get(position).getUrl());
        }else if (!CollectionUtils.isEmpty(mPhotoList)&&mPhotoList.size()>=30){
            ToastUtil.show(mContext, Util.getString(R.string.qm_take_photo_limit));
        }else {
            PhotoManager.getInstance().startGalleryManagerActivityForResult(mContext);
        }
    }

    private void startLocation() {
        // Each call builds a new LocationTools with its own callback. Every reported location
        // overwrites mLocationAddress and decides the GPS row's visibility from whether the
        // address is empty.
        mLocationTools = new LocationTools(this, new LocationTools.OnLocationListener() {
            @Override
            public void getLocation(AMapLocation location) {
                mLocationAddress = location.getAddress();
                if (TextUtils.isEmpty(mLocationAddress)) {
                    mLayoutGps.setVisibility(View.GONE);
                } else {
                    mLayoutGps.setVisibility(View.VISIBLE);
                    mTextGps.setText(mLocationAddress);
                }
            }
        });
        mLocationTools.start();
    }

    @Override
    protected void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            mTaskId = intent.getStringExtra(INTENT_TASK_ID);
        }

        // Location starts as soon as the task id is read, so an address may already be known by
        // the time photos are taken or the form is submitted.
        startLocation();
    }

    private void checkParams() {
        String remark = mEditRemark.getText().toString();
        // The remark is the only required field; photos and address may be missing.
        if (TextUtils.isEmpty(remark)) {
            showToast("备注不能为空");
        } else {
            // The loading dialog opens before the upload and stays open through completeTask,
            // closing only in an upload failure or in the submit callback.
            dialogOn();
            final ArrayList<String> checkList = UploadFileUtils.checkAttach(mPhotoList);
            // The button is disabled before any request starts and re-enabled only on failure, so
            // a second tap cannot send a second submission while one is running.
            if (!checkList.isEmpty()) {
                mTextOver.setEnabled(false);
                LFUploadManager.getInstance().upload300KImg(checkList, new LFUploadManager.LFUploadImgCallBack() {
                    @Override
                    public void onStartCallBack() {
                    }

                    @Override
                    public void onSuccessCallBack(List<String> uploadImgList) {
                        // replaceImgWithLocation updates mPhotoList with the uploaded image list
                        // before submitting, because completeTask sends mPhotoList and not the
                        // upload result.
                        UploadFileUtils.replaceImgWithLocation(mPhotoList, uploadImgList);
                        completeTask(uploadImgList);
                    }

                    @Override
                    public void onFailureCallBack(String msg) {
                        dialogOff();
                        mTextOver.setEnabled(true);
                        showToast(R.string.qm_http_upload_failure);
                    }
                });
            } else {
                mTextOver.setEnabled(false);
                completeTask(null);
            }
        }
    }

    private void completeTask(List<String> uploadImgList) {

        MobclickAgent.onEvent(mContext, "event_task_complete");
        LuacUtils.ins().doBuryPointRequest(BuryPointCodes.ApiEndpoints.COMPLETE_TASK, StringUtils.getString(R.string.qm_new_task_complete), ReportBusinessType.NewQM.name());

        // The remark is read again from the field at submit time, and the address is whatever the
        // last location callback stored, possibly null.
        TaskRequest.submitTaskResult(mTaskId, mEditRemark.getText().toString(),
                mLocationAddress, mPhotoList, new HttpRequestAbstractCallBack() {

                    @Override
                    public void onSuccessCallBack(String response) {
                        dialogOff();
                        // Other screens listen for this event; the sub-task list, for one, reloads
                        // its rows on QUALITY_TASK_OVER. The activity then finishes, so the button
                        // is left disabled.
                        EventAction<String> eventAction = new EventAction<>(EventType.QUALITY_TASK_OVER);
                        EventBusManager.getInstance().post(eventAction);
                        finish();
                    }

                    @Override
                    public void onFailureCallBack(HttpException error, String msg) {
                        dialogOff();
                        mTextOver.setEnabled(true);
                        showToast(msg);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.layout_gps_quality_taskOver) {
            startLocation();
        } else if (id == R.id.bottomBtns_button1) {
            checkParams();
        } else if (id == R.id.ll_search_voice) {
            KeyBoardUtil.hideKeyBoard(mContext, mEditRemark);
            // Without the microphone permission, this tap only requests it with request code 1 and
            // opens no speech window.
            if(ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
            }else {
                new SpeechPopupwindow(this,findViewById(R.id.ll_root), new SpeechPopupwindow.SpeechListener(){
                    @Override
                    public void onResult(String speechString) {
                        // Recognised speech is appended to the current remark rather than
                        // replacing it, and the cursor is moved to the end so typing continues
                        // after the new text.
                        mEditRemark.setText(mEditRemark.getText().toString() + speechString);
                        String text = mEditRemark.getText().toString();
                        if (!TextUtils.isEmpty(text)) {
                            mEditRemark.setSelection(text.length());
                        }
                    }
                });
            }
        } else if (id == R.id.rl_add_more_photo) {
            IntentLauncher.startPhotoMore(mContext, mPhotoList, true, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        StatService.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Location is stopped only if it is still running, so an instance that already stopped is
        // not stopped a second time.
        if (mLocationTools != null && mLocationTools.isStarted()) {
            mLocationTools.stop();
            mLocationTools = null;
        }
        super.onDestroy();
    }

    /**
     * 处理编辑图片、更多图片和拍照的返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Every handled result, including a cancelled edit, reads its data from the intent, so a
        // result with no intent is ignored entirely.
        if (intent == null) {
            return;
        }
        /*编辑照片*/
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {

                String path = intent.getStringExtra("key_image_path");
                String currentPosition = intent.getStringExtra("position");
                // The edited photo's index comes back as a string extra and is parsed here; it
                // must still be a valid index into mPhotoList.
                int position = Integer.parseInt(currentPosition);

                // The same bean keeps its other fields (time, type, location) and only its URL is
                // changed to the edited image path before being put back at the same index.
                AttachBean attachEntity = mPhotoList.get(position);
                attachEntity.setUrl(path);
                mPhotoList.remove(position);
                mPhotoList.add(position, attachEntity);
                mPhotoAdapter.notifyDataSetChanged();

            } else if (resultCode == RESULT_CANCELED) {
                // A cancelled edit with a position removes the photo at that index, so backing out
                // of the editor this way deletes the image from the list.
                String currentPosition = intent.getStringExtra("position");
                int position = Integer.parseInt(currentPosition);

                mPhotoList.remove(position);
                mPhotoAdapter.notifyDataSetChanged();
            }
        }
        /*更多照片*/
        else if (requestCode == 1001) {
            // The "more photos" screen returns the whole list, which replaces mPhotoList in place
            // so the adapter, which shares the list, sees the change.
            ArrayList<AttachBean> attachList = intent.getParcelableArrayListExtra("imgPathList");
            mPhotoList.clear();
            mPhotoList.addAll(attachList);
            mPhotoAdapter.notifyDataSetChanged();
        }
        /*拍照照片*/
        else if (requestCode == GalleryEnums.IntentRequestCode.REQUEST_CODE_TAKE_PHOTO.getCode()) {
            String imgPath = intent.getStringExtra(GalleryEnums.IntentCropParams.IMAGE_PATH.getParams());
            if (!TextUtils.isEmpty(imgPath)) {
                AttachBean attachEntity = new AttachBean();
                attachEntity.setLocationTime(TimeUtils.getTimeTamp());
                attachEntity.setAttachType(1);
                attachEntity.setLocation(mLocationAddress);
                attachEntity.setUrl(imgPath);
                // New camera photos are inserted at index 0, so the newest shows first. Each gets
                // the current time, attach type 1 and the last known address, which may still be
                // null if no location has arrived.
                mPhotoList.add(0, attachEntity);
                mPhotoAdapter.notifyDataSetChanged();
            }
        }
    }
}
