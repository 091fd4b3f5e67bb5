/*
 * Runs a form screen that collects a task's title, content, start and end times, executor,
 * reminder lead time, urgency, current address and photos, then submits them as a new task. Views
 * are bound in initView, listeners are wired in setListener, and location tracking starts in
 * getData. Every click goes through one onClick that tells views apart by reference. The photo
 * list is shared state: the photo results in onActivityResult rewrite it, and submission reads it.
 * Submitting runs checkParams, which validates the fields, builds a request map, uploads pending
 * photos if needed and then calls createTask, which posts a list-refresh event and closes the
 * screen on success.
 */
package com.calsalia.quality.newquality.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.baidu.mobstat.StatService;
import com.calsalia.quality.R;
import com.calsalia.quality.cache.persist.PersonCache;
import com.calsalia.quality.framwork.config.BuryPointCodes;
import com.calsalia.quality.framwork.widget.DatePickerPopupWindow;
import com.calsalia.quality.newquality.adapter.PhotoGridAdapter;
import com.calsalia.quality.newquality.bean.PersonBean;
import com.calsalia.quality.newquality.bean.QualityRemindTimeBean;
import com.calsalia.quality.newquality.navigation.IntentLauncher;
import com.calsalia.quality.newquality.navigation.QualityLoginStore;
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
import com.selvevio.plugin.common.library.utils.ButtonUtils;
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
import java.util.HashMap;
import java.util.List;

/**
 * 新品质检查创建任务页
 */
public class QualityCreateTaskActivity extends QdBaseActivity implements View.OnClickListener {

    /**
     * Request code passed to the reminder-time screen; onActivityResult uses it to read the chosen
     * LeadTypesBean from the "time" extra.
     */
    private static final int REQUEST_CODE_REMIND_TIME = 2;

    private EditText mEtTaskTitle;//任务标题
    private EditText mEtTaskContent;//任务内容
    private MyGridView mGvAddPhoto;//照片gridView
    private TextView mTvStartTimeSelect;//开始时间
    private TextView mTvEndTimeSelect;//结束时间
    private TextView mTvExecPerson;//执行人
    private TextView mTvSelectRemindTime;//提醒时间
    private ImageView mIvUrgentSwitch;//紧急程度

    private TextView mTvLocationLabel;//定位标签
    private TextView mTvLocation;//位置

    private LinearLayout mLlOneBottomBtn;
    private TextView mBottomBtnsButton1;

    private PhotoGridAdapter mPhotoAdapter;
    /**
     * Photo attachments shown by mPhotoAdapter. Each change below is followed by
     * notifyDataSetChanged, and checkParams reads this list to decide what to upload and later
     * sends it as attachDtos.
     */
    private ArrayList<AttachBean> mPhotoList;
    /**
     * Kept so that onDestroy can stop the location updates started in getData.
     */
    private LocationTools mLocationTools;
    private LinearLayout mLlSearchVoice;
    private RelativeLayout mRlAddMorePhoto;
    //任务内容输入框是否获得焦点
    private boolean mEtTaskContentFocused;
    //执行人信息
    private PersonBean mDoPersonBean;
    /**
     * Starts as a "none" entry with type -1, so leadTime is sent as -1 when the user never picks a
     * reminder. It becomes null if the reminder screen returns data without a "time" extra.
     */
    private QualityRemindTimeBean.DataBean.LeadTypesBean remindTimeBean;
    //是否紧急任务 0：否 1：是
    private int mIsUrgent = 0;
    /**
     * Shows the content length as "n/150" and is updated on every text change.
     */
    private TextView mTvContentCount;

    @Override
    protected void onQdCreate(Bundle bundle) {
        setContentView(R.layout.qm_activity_new_quality_create_task);
    }

    /**
     * Also sets the initial state: the confirm label, a "none" reminder and an empty photo list
     * already wired to its adapter.
     */
    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.qm_new_create_task_title));
        //任务标题
        mEtTaskTitle = (EditText) findViewById(R.id.et_task_title);
        //任务内容
        mEtTaskContent = (EditText) findViewById(R.id.et_task_content);
        //任务内容字数显示
        mTvContentCount = (TextView) findViewById(R.id.tv_content_count);
        //拍照
        mGvAddPhoto = (MyGridView) findViewById(R.id.gv_add_photo);
        //开始时间
        mTvStartTimeSelect = (TextView) findViewById(R.id.tv_start_time_select);
        //结束时间
        mTvEndTimeSelect = (TextView) findViewById(R.id.tv_task_end_time_select);
        //执行人
        mTvExecPerson = (TextView) findViewById(R.id.tv_exec_person);
        //提醒时间
        mTvSelectRemindTime = (TextView) findViewById(R.id.tv_select_remind_time);
        //紧急按钮
        mIvUrgentSwitch = (ImageView) findViewById(R.id.iv_urgent_switch);
        //定位
        mTvLocationLabel = (TextView) findViewById(R.id.tv_location_label);
        mTvLocation = (TextView) findViewById(R.id.tv_location);

        //确定按钮
        mLlOneBottomBtn = (LinearLayout) findViewById(R.id.ll_one_bottom_btn);
        mBottomBtnsButton1 = (TextView) findViewById(R.id.bottomBtns_button1);
        //语音搜索
        mLlSearchVoice = (LinearLayout) findViewById(R.id.ll_search_voice);
        //拍照按钮
        mRlAddMorePhoto = (RelativeLayout) findViewById(R.id.rl_take_photo);


        //初始化确定按钮文字
        mBottomBtnsButton1.setText(StringUtils.getString(R.string.qm_btn_sure));

        //初始化提醒时间
        mTvSelectRemindTime.setText(StringUtils.getString(R.string.qm_new_none));
        // Default entry, so a submission without a chosen reminder still has a value; its name
        // matches the label set just above.
        remindTimeBean = new QualityRemindTimeBean.DataBean.LeadTypesBean();
        remindTimeBean.setName(StringUtils.getString(R.string.qm_new_none));
        remindTimeBean.setType(-1);


        // Created before the adapter, so later result callbacks can add to and remove from it
        // without null checks.
        mPhotoList = new ArrayList<>();
        mPhotoAdapter = new PhotoGridAdapter(this, mPhotoList, 5);
        mPhotoAdapter.setDeleteMode(true);
        mPhotoAdapter.setHasAddItem(true);
        mGvAddPhoto.setAdapter(mPhotoAdapter);
    }

    @Override
    protected void setListener() {
        // Every listener here is this activity; onClick compares the clicked view with each field
        // to pick the action.
        mBtnBack.setOnClickListener(this);
        mTvStartTimeSelect.setOnClickListener(this);
        mTvEndTimeSelect.setOnClickListener(this);
        mTvExecPerson.setOnClickListener(this);
        mTvSelectRemindTime.setOnClickListener(this);
        mIvUrgentSwitch.setOnClickListener(this);
        mBottomBtnsButton1.setOnClickListener(this);
        mLlSearchVoice.setOnClickListener(this);
        mRlAddMorePhoto.setOnClickListener(this);

        //图片gird的点击监听
        mGvAddPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                whetherAddPhotos(position);
            }
        });

        //任务内容--获得焦点时显示语音按钮
        mEtTaskContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Stored so that the keyboard listener below shows the voice button only while the
                // content field, not the title field, has focus.
                mEtTaskContentFocused = hasFocus;
                if (hasFocus) {
                    mLlSearchVoice.setVisibility(View.VISIBLE);
                } else {
                    mLlSearchVoice.setVisibility(View.GONE);
                }
            }
        });

        //任务内容--字数显示
        mEtTaskContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence chars, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence chars, int start,
                                      int before, int count) {
                // Uses the current length of the whole text, so typing twelve characters shows
                // "12/150"; nothing in this watcher stops input past 150.
                mTvContentCount.setText(chars.length()+"/150");
            }

            @Override
            public void afterTextChanged(Editable edt) {
            }
        });

        //软键盘的监听
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // While the keyboard is up, the voice button appears only for the content field.
                if (mEtTaskContentFocused) {
                    mLlSearchVoice.setVisibility(View.VISIBLE);
                }
                // The bottom confirm bar is hidden whenever the keyboard is shown.
                mLlOneBottomBtn.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {
                // Hiding the keyboard hides the voice button even if the content field keeps
                // focus, and brings the confirm bar back.
                mLlSearchVoice.setVisibility(View.GONE);
                mLlOneBottomBtn.setVisibility(View.VISIBLE);
            }
        });
    }

    private void whetherAddPhotos(int position) {
        // A tap on an existing photo opens the editor. Any other cell, including the add cell,
        // opens the gallery, subject to the 30-photo limit checked below.
        if (!CollectionUtils.isEmpty(mPhotoList) && mPhotoList.size() > position) {
            IntentLauncher.startPhotoEdit(mContext, position, mPhotoList.get(position).getUrl());
        } else {
            // With 30 photos, tapping position 30 (the cell past the last photo) shows the limit
            // toast; with 29 photos the same tap opens the gallery.
            if (!CollectionUtils.isEmpty(mPhotoList) && mPhotoList.size() >= 30) {
                ToastUtil.show(mContext, Util.getString(R.string.qm_take_photo_limit));
                return;
            }
            PhotoManager.getInstance().startGalleryManagerActivityForResult(mContext);
        }
    }

    /**
     * Only location is loaded here; no form data is fetched from the server.
     */
    @Override
    protected void getData() {
        //定位
        mLocationTools = new LocationTools(this, new LocationTools.OnLocationListener() {
            @Override
            public void getLocation(AMapLocation aMapLocation) {
                // checkParams and each new camera photo read mTvLocation's text, so they get
                // whatever address the latest callback wrote.
                if (TextUtils.isEmpty(aMapLocation.getAddress())) {
                    mTvLocationLabel.setVisibility(View.GONE);
                    mTvLocation.setVisibility(View.GONE);
                } else {
                    mTvLocationLabel.setVisibility(View.VISIBLE);
                    mTvLocation.setVisibility(View.VISIBLE);
                    mTvLocation.setText(aMapLocation.getAddress());
                }
            }
        });
        // Started here; onDestroy stops it only if it is still running.
        mLocationTools.start();
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnBack) {
            finish();
        } else if (v == mTvStartTimeSelect) {
            showTimePopupWindow(mTvStartTimeSelect);
        } else if (v == mTvEndTimeSelect) {
            showTimePopupWindow(mTvEndTimeSelect);
        } else if (v == mTvExecPerson) {
            // Passes the current executor label. mDoPersonBean itself is set only by the
            // QUALITY_DOPERSON_CALLBACK event in onEventBusListener.
            IntentLauncher.startCommunity(this, null, mTvExecPerson.getText().toString());
        } else if (v == mTvSelectRemindTime) {
            // The trimmed label tells the reminder screen the current choice; the reply comes back
            // to onActivityResult under REQUEST_CODE_REMIND_TIME.
            IntentLauncher.startRemindTime(mContext, mTvSelectRemindTime.getText().toString().trim(), REQUEST_CODE_REMIND_TIME);
        } else if (v == mIvUrgentSwitch) {
            // Flips between 0 and 1. The value is sent as isUrgent, and the icon is switched to
            // match.
            if (mIsUrgent == 1) {
                mIsUrgent = 0;
                mIvUrgentSwitch.setImageResource(R.drawable.pc_hone_settings_switch_off);
            } else {
                mIsUrgent = 1;
                mIvUrgentSwitch.setImageResource(R.drawable.pc_hone_settings_switch_on);
            }
        } else if (v == mBottomBtnsButton1) {
            // Repeated taps are filtered by ButtonUtils, keyed on the button id. checkParams also
            // disables the button once validation passes, so a second submit cannot start while
            // one is running.
            if (!ButtonUtils.isFastDoubleClick(R.id.bottomBtns_button1)) {
                checkParams();
            }
        } else if (v == mLlSearchVoice) {
            // 语音搜索
            KeyBoardUtil.hideKeyBoard(mContext, mEtTaskContent);
            // Without RECORD_AUDIO, this tap only asks for the permission with request code 1; the
            // user taps again after granting it to open the speech popup.
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.RECORD_AUDIO},
                        1);
            } else {
                new SpeechPopupwindow(
                        QualityCreateTaskActivity.this, findViewById(R.id.rl_root),
                        new SpeechPopupwindow.SpeechListener() {
                            @Override
                            public void onResult(String msg) {
                                // Recognized text is appended, not substituted: "abc" plus a
                                // result of "def" gives "abcdef". The cursor is then moved to the
                                // end so further typing continues after it.
                                mEtTaskContent.setText(mEtTaskContent.getText().toString() + msg);
                                String input = mEtTaskContent.getText().toString();
                                if (!TextUtils.isEmpty(input)) {
                                    mEtTaskContent.setSelection(input.length());
                                }
                            }
                        }
                );

            }
        } else if (v == mRlAddMorePhoto) {
            // Opens the multi-photo screen with the current list and both flags set to true.
            IntentLauncher.startPhotoMore(mContext, mPhotoList, true, true);
        }
    }

    /**
     * Stops at the first failed check and shows a toast. The checks run in this order: title,
     * content, start after now, start before end, and a non-empty reminder label. Only then is the
     * button disabled and the request built.
     */
    private void checkParams() {
        String taskTitle = mEtTaskTitle.getText().toString();
        if (TextUtils.isEmpty(taskTitle)) {
            showToast(StringUtils.getString(R.string.qm_new_task_title_empty));
            return;
        }
        String taskContent = mEtTaskContent.getText().toString();
        if (TextUtils.isEmpty(taskContent)) {
            showToast(StringUtils.getString(R.string.qm_new_task_content_empty));
            return;
        }
        String startTime = mTvStartTimeSelect.getText().toString();
        String currentTime = TimeUtils.getDate("yyyy-MM-dd HH:mm");
        // compareTo works character by character, which matches time order only when both sides
        // use the same zero-padded "yyyy-MM-dd HH:mm" layout. For example, "08:30" sorts before
        // "09:15" because they first differ at '8' < '9'. A start equal to the current minute is
        // rejected because the test is <= 0.
        if (startTime.compareTo(currentTime) <= 0) {
            showToast(StringUtils.getString(R.string.qm_new_task_start_time_after_current_time));
            return;
        }
        String endTime = mTvEndTimeSelect.getText().toString();
        // A start time equal to the end time is rejected as well, because the test is >= 0.
        if (startTime.compareTo(endTime) >= 0) {
            showToast(StringUtils.getString(R.string.qm_new_task_start_time_after_end_time));
            return;
        }
        // Checks the label, not remindTimeBean. The label starts as "none", so this check fails
        // only if the label ends up empty.
        String reminderTime = mTvSelectRemindTime.getText().toString().trim();
        if (TextUtils.isEmpty(reminderTime)) {
            showToast(StringUtils.getString(R.string.qm_new_task_select_reminded_time));
            return;
        }
        // Read as displayed, even when the location views are hidden because no address arrived.
        String address = mTvLocation.getText().toString();


        // Both times gain ":01" before sending, so a picked "08:30" is sent as "08:30:01".
        HashMap<String, Object> map = new HashMap<>();
        //项目id
        map.put("organId", QualityLoginStore.getOrganId());
        //标题
        map.put("taskTitle", taskTitle);
        //任务内容
        map.put("taskMemo", taskContent);
        //开始时间
        map.put("planStartTime", startTime + ":01");
        //结束时间
        map.put("planEndTime", endTime + ":01");
        // Without a chosen executor, the three executor keys are still sent, as empty strings.
        if (mDoPersonBean == null) {
            //执行人
            map.put("exeUserId", "");
            map.put("exeUserName", "");
            map.put("regionId","");
        } else {
            map.put("regionId", mDoPersonBean.getRegionId());
            map.put("exeUserId", mDoPersonBean.getId());
            map.put("exeUserName", mDoPersonBean.getName());
        }
        // remindTimeBean is null only after a reminder result without a "time" extra; in that case
        // leadTime is left out of the map.
        if (remindTimeBean != null) {
            map.put("leadTime", remindTimeBean.getType());
        }

        map.put("isUrgent", mIsUrgent);//是否紧急
        map.put("position", address);//地址

        // Disabled before any network work. Only the failure callbacks of createTask and
        // uploadPhotos enable it again; on success the screen finishes.
        mBottomBtnsButton1.setEnabled(false);
        // checkAttach returns the paths that still need uploading. When there are none, the task
        // is created directly and no attachDtos key is added.
        ArrayList<String> toUploadImages = UploadFileUtils.checkAttach(mPhotoList);
        if (toUploadImages.isEmpty()) {
            createTask(map);
        } else {
            uploadPhotos(map, toUploadImages);
        }

        // Runs as soon as the request or upload has been started, not after it succeeds. Only id,
        // name and role names are copied, with the current timestamp as the modify date.
        if (mDoPersonBean != null) {
            PersonBean pb = new PersonBean();
            pb.setId(mDoPersonBean.getId());
            pb.setName(mDoPersonBean.getName());
            pb.setRoleNames(mDoPersonBean.getRoleNames());
            pb.setModifyDate(String.valueOf(TimeUtils.getTimeTamp()));
            //缓存执行人
            PersonCache.saveResponsiblePerson(pb);
        }
    }

    //显示时间选择器
    private void showTimePopupWindow(final TextView textView) {
        // The label turns qm_c11 while the picker is open and goes back to qm_c3 on a valid
        // confirm or on cancel.
        textView.setTextColor(getResources().getColor(R.color.qm_c11));
        DatePickerPopupWindow datePickerPopupWindow = new DatePickerPopupWindow(this, new DatePickerPopupWindow.DatePickerListener() {
            @Override
            public void onConfirm(DatePickerPopupWindow datePickerPopupWindow, String time) {
                // On a bad format the popup stays open and the label keeps qm_c11 until a valid
                // confirm or a cancel.
                if (!TimeUtils.checkTime(time)) {
                    showToast("日期格式不对请重新选择");
                    return;
                }
                textView.setText(time);
                textView.setTextColor(getResources().getColor(R.color.qm_c3));
                datePickerPopupWindow.dismiss();
            }

            @Override
            public void onCancel(DatePickerPopupWindow datePickerPopupWindow) {
                textView.setTextColor(getResources().getColor(R.color.qm_c3));
                datePickerPopupWindow.dismiss();

            }
        });
        // The popup is anchored to the R.id.lel view and centered vertically.
        View parentView = findViewById(R.id.lel);
        datePickerPopupWindow.showAtLocation(parentView, Gravity.CENTER_VERTICAL, 0, 0);
    }

    @Override
    protected void onEventBusListener(EventAction action) {
        switch (action.getType()) {
            case QUALITY_DOPERSON_CALLBACK://选中的执行人
                // The event's data1 is cast to PersonBean. checkParams later reads its id, name
                // and regionId, and the name fills the label here.
                mDoPersonBean = (PersonBean) action.getData1();
                mTvExecPerson.setText(mDoPersonBean.getName());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that carry no Intent are ignored in every branch, so a screen that closes
        // without data changes nothing.
        if (data != null) {
            //提醒时间选择结果
            if (requestCode == REQUEST_CODE_REMIND_TIME){
                // Assigned even when the extra is missing, which leaves remindTimeBean null while
                // the label keeps the previous name.
                remindTimeBean = (QualityRemindTimeBean.DataBean.LeadTypesBean) data.getParcelableExtra("time");
                if (remindTimeBean != null) {
                    mTvSelectRemindTime.setText(remindTimeBean.getName());
                }
            } else if (requestCode == 1000) {  //图片编辑结果
                if (resultCode == Activity.RESULT_OK) {  //点击了确定按钮
                    String imgPath = data.getStringExtra("key_image_path");
                    // "position" arrives as a String extra and is parsed, then used as an index
                    // into mPhotoList, so the list must still have that index when the result
                    // arrives.
                    int position = Integer.parseInt(data.getStringExtra("position"));
                    AttachBean addAttach = mPhotoList.get(position);
                    addAttach.setUrl(imgPath);
                    // Removing and re-inserting the same object at the same index keeps the order.
                    // A photo at position 2 of 4 stays at 2, now with the edited path.
                    mPhotoList.remove(position);
                    mPhotoList.add(position, addAttach);
                    mPhotoAdapter.notifyDataSetChanged();
                } else
                if (resultCode == Activity.RESULT_CANCELED) {  //删除图片
                    int position = Integer.parseInt(data.getStringExtra("position"));
                    mPhotoList.remove(position);
                    mPhotoAdapter.notifyDataSetChanged();
                }
            } else if (requestCode == 1001) {
                ArrayList<AttachBean> imgPathList = data.getParcelableArrayListExtra("imgPathList");
                // The list is cleared and refilled instead of being reassigned, so the adapter
                // keeps working on the same mPhotoList object.
                mPhotoList.clear();
                mPhotoList.addAll(imgPathList);
                mPhotoAdapter.notifyDataSetChanged();
                // 拍照
            } else if (requestCode == GalleryEnums.IntentRequestCode.REQUEST_CODE_TAKE_PHOTO.getCode()) {
                String path = data.getStringExtra(GalleryEnums.IntentCropParams.IMAGE_PATH.getParams());
                if (!TextUtils.isEmpty(path)) {
                    AttachBean ab = new AttachBean();
                    ab.setLocationTime(TimeUtils.getTimeTamp());
                    ab.setAttachType(1); // 1拍照
                    ab.setLocation(mTvLocation.getText().toString()); // 地址
                    ab.setUrl(path);
                    // Inserted at index 0, so the newest camera photo shows first. It records the
                    // current timestamp, type 1 and the address shown at that moment.
                    mPhotoList.add(0, ab);
                    mPhotoAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Records the analytics event and the bury point, then sends the map. Success ends the screen;
     * failure keeps it open for a retry.
     */
    private void createTask(HashMap<String, Object> map) {
        MobclickAgent.onEvent(mContext, "event_add_temporary_task");
        LuacUtils.ins().doBuryPointRequest(BuryPointCodes.ApiEndpoints
                .CREATE_TASK,StringUtils.getString(R.string.qm_new_create_task_title),
                ReportBusinessType.NewQM.name());
        // The progress dialog is opened in onStartCallBack and closed in both result callbacks.
        TaskRequest.queryTaskListByParams(map, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String result) {
                dialogOff();
                showToast(StringUtils.getString(R.string.qm_new_task_create_success));
                // the task list's tabs reload, so the new task shows when the user is back
                EventBusManager.getInstance().post(new EventAction(EventType.QUALITY_REFRESH_TASK_LIST));
                // The refresh event is posted before finish, while this activity still exists.
                finish();
            }

            @Override
            public void onFailureCallBack(HttpException httpException, String msg) {
                dialogOff();
                // The confirm button is enabled again so the user can retry with the same inputs,
                // and the failure message is shown.
                mBottomBtnsButton1.setEnabled(true);
                showToast(msg);
            }
        });
    }

    /**
     * finalParams is final because the success callback adds attachDtos to it before handing it to
     * createTask.
     */
    private void uploadPhotos(final HashMap<String, Object> finalParams, ArrayList<String> toUploadImages) {
        LFUploadManager.getInstance().upload300KImg(toUploadImages, new LFUploadManager.LFUploadImgCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(List<String> lst) {
                // The upload results are merged into mPhotoList, and the updated list is then sent
                // as attachDtos.
                UploadFileUtils.replaceImgWithLocation(mPhotoList, lst);
                finalParams.put("attachDtos", mPhotoList);
                createTask(finalParams);

                dialogOff();
            }

            @Override
            public void onFailureCallBack(String msg) {
                dialogOff();
                // On upload failure no task request is sent, and the confirm button is enabled
                // again for a retry.
                mBottomBtnsButton1.setEnabled(true);
                showToast(msg);
            }
        });
    }

    /**
     * 统计页面(页面开始)
     */
    @Override
    public void onResume() {
        super.onResume();
        // Both analytics SDKs are told the page started; onPause reports the matching end.
        MobclickAgent.onResume(this);
        StatService.onResume(this);
    }

    /**
     * 统计页面(页面结束)
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        StatService.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Stops location only if it is running, then drops the reference so it is not stopped
        // twice.
        if (mLocationTools != null && mLocationTools.isStarted()) {
            mLocationTools.stop();
            mLocationTools = null;
        }
        super.onDestroy();
    }
}
