/*
 * Runs the screen for completing a vacant-room quality standard task, where the user writes a
 * result note (prefilled with a default), attaches photos and submits online or offline. getData
 * reads an IntentDetailBean from the intent. Values from its standard bean win, and the bundle's
 * own task code, id and memo fill in any that are left empty. getData also starts location
 * tracking, and the last non-empty address is stamped onto camera photos. mPhotoList is one list
 * shared by the grid adapter, the click handlers and onActivityResult, which edit, delete, replace
 * or prepend entries and then refresh the adapter. submit builds a request bean for the upload
 * class, and event-bus messages either close the screen or re-enable the online button.
 */
package com.calsalia.quality.newquality.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.calsalia.quality.newquality.bean.TaskPointsBean;
import com.calsalia.quality.newquality.navigation.IntentLauncher;
import com.calsalia.quality.newquality.navigation.QualityLoginStore;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.selvevio.image.gallery.enums.GalleryEnums;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.offline.bean.StandardCompleteRequestBean;
import com.selvevio.plugin.common.library.offline.upload.NewQualityVancantCompleteOfflineUpload;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.SoftKeyBoardListener;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.SpeechPopupwindow;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.utils.KeyBoardUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class QualityVacantStandardCompleteActivity extends QdBaseActivity implements View.OnClickListener {

    public static final int REQUEST_CODE_POINT = 2;
    /**
     * Intent extra key under which the caller passes the IntentDetailBean read in getData.
     */
    public static String INTENT_DATA = "data";
    /**
     * Intent extra key for the standard flag; getData keeps this value only when the bundle has no
     * standard bean.
     */
    public static String INTENT_ISSTANDARD = "isStandard";
    public static final String SHOW_TYPE = "showType";
    /**
     * 标记关键点位置
     */
    private boolean hasPoint = false;

    private ImageView mTvBack;
    private TextView mTvTaskPointDesc;
    private EditText mEtTaskContent;
    private TextView mTvContentCount;
    private MyGridView mGvAddPhoto;
    private TextView mTvAddPhotoPoint;
    private LinearLayout mLlSearchVoice;
    private LinearLayout mRlBottomBtn;
    private TextView mTvRedDot;

    private Button mBtnFirst;
    private Button mBtnSecond;

    private PhotoGridAdapter mPhotoAdapter;
    private ArrayList<AttachBean> mPhotoList;//照片列表
    private boolean mEtTaskContentFocused; //任务描述是否获取焦点
    /**
     * Passed to PhotoGridAdapter as its maximum count; the 30-photo check in whetherAddPhotos is a
     * separate limit.
     */
    private int mMaxCount = 5;
    private double mScore;
    private double itemScore;
    private ArrayList<TaskPointsBean> mPointsList;
    private String mTaskTypeCode;//任务类型
    private QualityStandardBean standardBean;
    private RelativeLayout mRlAddMorePhoto;
    private boolean isStandard;
    private boolean mHasForcedPhotographing = false; //是否强制拍照
    private String taskName;
    private String currentTime;
    private String planEndTime;
    /**
     * When false, the photo hint is shown and submit refuses to proceed with an empty photo list.
     */
    private boolean isPhotograph;
    private String exeUserId;
    private String exeUserName;
    private boolean pointPhotograph;

    private String mShowType;//显示类型
    private int scanCode;
    private String mAddress;
    private LocationTools mLocationTools;

    private String mTaskId;
    private String mTaskCode;
    private String mTaskDesc;
    private String mTaskItemId;
    private String mTaskQualityItemId;
    private String mTaskInspectionId;
    private int mTaskIsQualified;
    private String mTaskPointId;
    private String mTaskPointName;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        // The layout must hold every id looked up in initView, plus rl_root, which anchors the
        // speech popup.
        setContentView(R.layout.qm_activity_acant_standard_completion);
    }

    @Override
    protected void initView() {
        mTvBack = (ImageView) findViewById(R.id.back_title);
        mTvTaskPointDesc = (TextView) findViewById(R.id.tv_task_point_desc);
        mEtTaskContent = (EditText) findViewById(R.id.et_task_content);
        // The note starts with the default finished text, and submit reuses the same string when
        // the user clears the field.
        mEtTaskContent.setText(R.string.vacant_finished);
        mTvContentCount = (TextView) findViewById(R.id.tv_content_count);
        mGvAddPhoto = ((MyGridView) findViewById(R.id.gv_add_photo));
        mTvAddPhotoPoint = (TextView) findViewById(R.id.tv_add_photo_point);
        mLlSearchVoice = (LinearLayout) findViewById(R.id.ll_search_voice);
        mRlBottomBtn = (LinearLayout) findViewById(R.id.rl_bottom_btn);
        mTvRedDot = (TextView) findViewById(R.id.tv_content_detail_hot);
        mBtnFirst = (Button) findViewById(R.id.btn_first);//线上保存
        mBtnSecond = (Button) findViewById(R.id.btn_second);//线下保存
        mRlAddMorePhoto = (RelativeLayout) findViewById(R.id.rl_take_photo);
        mBtnSecond.setText(StringUtils.getString(R.string.qm_generate_offline));
        mBtnFirst.setText(StringUtils.getString(R.string.qm_online_commit));

        // Created here because getData builds the adapter on this same list instance, so initView
        // must run before getData.
        mPhotoList = new ArrayList<>();

        initTitleView(StringUtils.getString(R.string.qm_new_point_standard_pass));
    }

    @Override
    protected void setListener() {
        mTvBack.setOnClickListener(this);
        mBtnSecond.setOnClickListener(this);
        mBtnFirst.setOnClickListener(this);
        mLlSearchVoice.setOnClickListener(this);
        mRlAddMorePhoto.setOnClickListener(this);

        // Grid taps go to whetherAddPhotos, which decides from the tapped index whether to edit an
        // existing photo or add a new one.
        mGvAddPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                whetherAddPhotos(position);
            }
        });


        //选择结果描述字数追加
        mEtTaskContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputed from the whole text on every change, so a 12-character note shows
                // 12/150.
                mTvContentCount.setText(s.length() + "/150");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //监听描述框是否获取焦点
        mEtTaskContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Read by the keyboard listener below, so the voice button appears only while the
                // note field is focused.
                mEtTaskContentFocused = hasFocus;
            }
        });

        // While the soft keyboard is up, the bottom submit buttons are hidden, so nothing can be
        // submitted until it closes.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                //隐藏底部按钮
                mRlBottomBtn.setVisibility(View.GONE);
                //如果描述框获取了焦点, 显示语音按钮
                if (mEtTaskContentFocused)
                    mLlSearchVoice.setVisibility(View.VISIBLE);
            }

            @Override
            public void keyBoardHide(int height) {
                //显示底部按钮，隐藏语音按钮
                mLlSearchVoice.setVisibility(View.GONE);
                mRlBottomBtn.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Later steps read intentBundle without a null check, so callers must always supply
            // this extra.
            IntentDetailBean intentBundle = intent.getParcelableExtra(INTENT_DATA);
            // Overwritten by the bundle's isStandard below whenever the bundle carries a standard
            // bean.
            isStandard = intent.getBooleanExtra(INTENT_ISSTANDARD, false);
            mShowType = intent.getStringExtra(SHOW_TYPE);
            standardBean = intentBundle.getStandardBean();
            if (standardBean != null) {
                mTaskId = standardBean.getTaskId();
                mTaskCode = standardBean.getTaskCode();
                mTaskDesc = standardBean.getTaskMemo();
                mTaskItemId = standardBean.getTaskItemId();
                mTaskQualityItemId = standardBean.getQualityItemId();
                isPhotograph = standardBean.isPhotograph();
                pointPhotograph = standardBean.isPointPhotograph();

                // These bundle fields are filled only when a standard bean exists. Without one,
                // mTaskTypeCode and planEndTime stay null and submit's overdue check is skipped.
                mTaskIsQualified = intentBundle.getIsQualified();
                mTaskTypeCode = intentBundle.getTaskTypeCode();
                isStandard = intentBundle.isStandard();
                taskName = intentBundle.getTaskName();
                currentTime = intentBundle.getCurrentTime();
                planEndTime = intentBundle.getPlanEndTime();
                exeUserId = intentBundle.getExeUserId();
                exeUserName = intentBundle.getTaskResponsiblePerson();
            }
            mTaskInspectionId = intentBundle.getInspectionId();
            // For example, if the standard bean gave a null or empty task code, the bundle's task
            // code is used instead.
            if (TextUtils.isEmpty(mTaskCode))
                mTaskCode = intentBundle.getTaskCode();
            if (TextUtils.isEmpty(mTaskId))
                mTaskId = intentBundle.getTaskId();
            if (TextUtils.isEmpty(mTaskDesc))
                mTaskDesc = intentBundle.getTaskMemo();

            if (!isPhotograph) {
                mTvAddPhotoPoint.setVisibility(View.VISIBLE);
            } else {
                mTvAddPhotoPoint.setVisibility(View.GONE);
            }
            // The adapter holds mPhotoList itself, so later list changes appear only after
            // notifyDataSetChanged.
            mPhotoAdapter = new PhotoGridAdapter(this, mPhotoList, mMaxCount);
            mPhotoAdapter.setHasAddItem(true);
            mPhotoAdapter.setDeleteMode(true);
            mGvAddPhoto.setAdapter(mPhotoAdapter);
        }
        // Puts the cursor after the prefilled text so dictated or typed words are appended.
        mEtTaskContent.setSelection(mEtTaskContent.getText().toString().length());

        mLocationTools = new LocationTools(this, new LocationTools.OnLocationListener() {
            @Override
            public void getLocation(AMapLocation aMapLocation) {
                // Only a non-empty address replaces the stored one, so mAddress keeps the last
                // good fix and stays null until the first one arrives.
                if (!TextUtils.isEmpty(aMapLocation.getAddress())) {
                    mAddress = aMapLocation.getAddress();
                }
            }
        });
        // Started here and stopped in onDestroy.
        mLocationTools.start();

    }

    @Override
    protected void onDestroy() {
        // The null check covers a destroy that happens before getData has created the tracker.
        if (mLocationTools != null) {
            mLocationTools.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_title) {
            finish();
        } else if (id == R.id.btn_second) {
            // The second button submits offline and the first submits online.
            submit(true);
        } else if (id == R.id.btn_first) {
            submit(false);
        } else if (id == R.id.ll_search_voice) {
            KeyBoardUtil.hideKeyBoard(mContext, mEtTaskContent);
            // When the permission is not yet granted, only the request (code 1) is made and no
            // popup opens on this tap.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.RECORD_AUDIO},
                        1);
            } else {
                new SpeechPopupwindow(this, findViewById(R.id.rl_root), new SpeechPopupwindow.SpeechListener() {
                    @Override
                    public void onResult(String result) {
                        // The recognized text is appended to the existing note, and the cursor is
                        // then moved to the end.
                        mEtTaskContent.setText(mEtTaskContent.getText().toString() + result);//设值
                        String sss = mEtTaskContent.getText().toString();
                        if (!TextUtils.isEmpty(sss)) {
                            mEtTaskContent.setSelection(sss.length());//重置光标
                        }
                    }
                });
            }
        } else if (id == R.id.rl_take_photo) { //追加照片入口
            // A result with request code 1001 in onActivityResult replaces the whole list with the
            // returned one.
            IntentLauncher.startPhotoMore(mContext, mPhotoList, true, true);
        }

    }

    /**
     * 判断添加图片是照片编辑还是照片添加
     *
     * @param position 图片的位置
     */
    private void whetherAddPhotos(int position) {
        // A grid cell opens the photo editor when a photo exists at that index; any other tap
        // falls through to the 30-photo limit check or to the gallery picker.
        if (!CollectionUtils.isEmpty(mPhotoList) && mPhotoList.size() > position) {
            // Example with three photos: tapping position 1 edits the second photo, while position
            // 3 is past the list and goes to the later branches.
            IntentLauncher.startPhotoEdit(mContext, position, mPhotoList.get(position).getUrl());
        } else if (!CollectionUtils.isEmpty(mPhotoList) && mPhotoList.size() >= 30) {
            ToastUtil.show(mContext, Util.getString(R.string.qm_take_photo_limit));
        } else {
            PhotoManager.getInstance().startGalleryManagerActivityForResult(mContext);
        }
    }

    /**
     * 提交结果
     *
     * @param isOffline 是否为线下提交
     */
    private void submit(boolean isOffline) {
        // A blank note falls back to the default finished text, so the submitted memo is never
        // empty.
        String content = mEtTaskContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            content = getString(R.string.vacant_finished);
        }
        // Photos are mandatory only when isPhotograph is false.
        if (!isPhotograph && CollectionUtils.isEmpty(mPhotoList)) {
            showToast(StringUtils.getString(R.string.qm_new_task_photo_empty));
        } else {
            if (isOffline) {
                // An offline submit disables the online button; it is re-enabled by the
                // QUALITY_STANDARD_OVER_OFFLINE event.
                mBtnFirst.setEnabled(false);
            }
            Map<String, String> extra = new HashMap<>();
            extra.put("isOffLine", String.valueOf(isOffline));
            // The task is overdue only if its type code is "2", planEndTime is non-empty, and the
            // current timestamp is later than planEndTime read as a long. For example, planEndTime
            // "1000" with a current time of 1001 is rejected.
            if ("2".equals(mTaskTypeCode) && (!TextUtils.isEmpty(planEndTime)) && TimeUtils.getTimeTamp() > Long.parseLong(planEndTime)) {
                showToast(taskName + "任务已逾期，提交失败。");
                EventType eventType = EventType.QUALITY_STANDARD_OVER_OFFLINE;
                EventAction questionInfoEvent = new EventAction<>(eventType);
                // Posts the same event type that onEventBusListener handles by re-enabling the
                // online button, which undoes the offline disable above.
                EventBus.getDefault().post(questionInfoEvent);
            } else {
                // Built from the current note and the live photo list at the moment of the tap.
                StandardCompleteRequestBean standardCompleteRequestBean = getStandardCompleteRequestBean(content, mPhotoList);
                NewQualityVancantCompleteOfflineUpload NewQualityVancantCompleteOfflineUpload =
                        new NewQualityVancantCompleteOfflineUpload(this, standardCompleteRequestBean, isOffline,planEndTime,taskName);
                NewQualityVancantCompleteOfflineUpload.submit();
            }
        }
    }

    @Override
    protected void onEventBusListener(EventAction action) {
        super.onEventBusListener(action);
        // Both completion events close the screen, and the offline-over event only restores the
        // online button.
        switch (action.getType()) {
            case QUALITY_STANDARD_OVER:
            case QUALITY_VACANT_ROOM_STANDARD_OVER:
                finish();
                break;
            case QUALITY_STANDARD_OVER_OFFLINE:
                mBtnFirst.setEnabled(true);
                break;
        }
    }

    @NonNull
    private StandardCompleteRequestBean getStandardCompleteRequestBean(String content, ArrayList<AttachBean> images) {
        StandardCompleteRequestBean bean = new StandardCompleteRequestBean();
        // The organization id comes from the login store, not from the intent.
        bean.setOrganId(QualityLoginStore.getOrganId());
        bean.setTaskCode(mTaskCode);
        bean.setTaskDesc(mTaskDesc);
        bean.setTaskId(mTaskId);
        bean.setTaskItemId(mTaskItemId);
        bean.setTaskInspectionId(mTaskInspectionId);
        bean.setResultMemo(content);
        // From submit, images is mPhotoList itself.
        bean.setAttachDtos(images);
        // The finish time is the moment the request bean is built, not when the upload finishes.
        bean.setFinishTime(TimeUtils.getTimeTamp());
        // The executor id and name are set together, and only when the name is non-empty; an id
        // with an empty name leaves both unset.
        if (!TextUtils.isEmpty(exeUserName)) {
            bean.setExeUserId(exeUserId);
            bean.setExeUserName(exeUserName);
        }
        return bean;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            // For the edit result, the position comes back as a string extra and is parsed to an
            // int to find the list entry.
            if (requestCode == 1000) {//照片编辑结果处理
                if (resultCode == RESULT_OK) {
                    String path = data.getStringExtra("key_image_path");//得到修改了的图片路径
                    int posi = Integer.parseInt(data.getStringExtra("position"));//position
                    AttachBean bean = mPhotoList.get(posi);//从老集合中获得所处元素
                    bean.setUrl(path);//设定新的属性
                    // Removing and re-adding at the same index keeps the photo order unchanged.
                    mPhotoList.remove(posi);//删除老元素
                    mPhotoList.add(posi, bean);//添加对应位置的新元素
                    mPhotoAdapter.notifyDataSetChanged();//重置刷新
                } else if (resultCode == RESULT_CANCELED) {//删除
                    int posii = Integer.parseInt(data.getStringExtra("position"));//position
                    mPhotoList.remove(posii);
                    mPhotoAdapter.notifyDataSetChanged();//重置刷新
                }
            } else if (requestCode == 1001) { //追加照片
                // The returned list replaces the current contents entirely, in place, so the
                // adapter keeps the same list instance.
                ArrayList<AttachBean> list = data.getParcelableArrayListExtra("imgPathList");//从编辑返回结果得到的集合
                mPhotoList.clear();//清空老集合
                mPhotoList.addAll(list);//添加新的元素并做同步变更

                mPhotoAdapter.notifyDataSetChanged();//重置刷新
            } else if (requestCode == GalleryEnums.IntentRequestCode.REQUEST_CODE_TAKE_PHOTO.getCode()) {
                //拍照
                String path = data.getStringExtra(GalleryEnums.IntentCropParams.IMAGE_PATH.getParams());
                // Only a non-empty path adds a photo; an empty one leaves the list unchanged.
                if (!TextUtils.isEmpty(path)) {
                    AttachBean photoBean = new AttachBean();
                    photoBean.setLocationTime(com.selvevio.plugin.common.library.utils.TimeUtils.getTimeTamp());
                    // Attach type 1 is set on every camera photo added here.
                    photoBean.setAttachType(1);
                    // Uses the last known address, which is still null if no location fix has
                    // arrived yet.
                    photoBean.setLocation(mAddress);
                    photoBean.setUrl(path);
                    // New camera photos are prepended, so the newest appears first in the grid.
                    mPhotoList.add(0, photoBean);
                    mPhotoAdapter.notifyDataSetChanged();
                }
            }
        }
    }

}
