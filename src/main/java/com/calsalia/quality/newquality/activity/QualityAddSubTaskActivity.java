/*
 * Collects a text remark for a new sub task under the task id passed in the intent and submits it
 * with TaskRequest.createSubTask. A location lookup fills mLocationAddress, which is sent with the
 * remark, and shows the address row when an address is found. A tap on that row runs the lookup
 * again. While the soft keyboard is open, a voice input bar replaces the confirm button, and each
 * speech result is added to the end of the remark. A successful submit posts a
 * QUALITY_SUBTASK_CREATE event and closes the screen. A failed submit turns the confirm button
 * back on so the user can try again.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.baidu.mobstat.StatService;
import com.calsalia.quality.R;
import com.calsalia.quality.framwork.config.BuryPointCodes;
import com.calsalia.quality.newquality.request.TaskRequest;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.selvevio.plugin.common.library.utils.SoftKeyBoardListener;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.widget.SpeechPopupwindow;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.KeyBoardUtil;
import com.umeng.analytics.MobclickAgent;

/*
*  功能:新建子任务
*  备注:创建一个子任务
*/
public class QualityAddSubTaskActivity extends QdBaseActivity implements View.OnClickListener {

    /**
     * 定位地址
     */
    private TextView mTextGps;
    /**
     * 备注
     */
    private EditText mEditRemark;
    /**
     * 备注字数
     */
    private TextView mTextRemarkNum;
    /**
     * 地点
     */
    private LinearLayout mLayoutGps;

    /**
     * Confirm button. It is turned off while the create request runs, so repeated taps cannot send
     * duplicate sub tasks, and it is turned back on only on failure.
     */
    private TextView mTextOk;

    private LinearLayout mLlSearchVoice;
    private LinearLayout mLlOneBottomBtn;

    /**
     * Intent extra key for the parent task id. If there is no intent or no extra, mTaskId stays
     * null and is still sent as-is.
     */
    public static final String INTENT_TASK_ID = "taskId";
    private String mTaskId;

    /**
     * Starts empty so a sub task can be submitted without an address if no location ever arrives.
     * Each location callback overwrites it, even with an empty address.
     */
    private String mLocationAddress = "";

    /**
     * Held so onDestroy can stop it. Each startLocation call replaces it with a new instance.
     */
    private LocationTools mLocationTools;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.qm_activity_quality_subtask_create);
    }

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.qm_new_add_sub_task_title));
        mEditRemark = (EditText) findViewById(R.id.remark_quality_subTaskCreate);
        mTextRemarkNum = (TextView) findViewById(R.id.remarkNum_quality_subTaskCreate);
        mTextGps = (TextView) findViewById(R.id.gps_quality_subTaskCreate);
        mLayoutGps = (LinearLayout) findViewById(R.id.layout_gps_quality_subTaskCreate);
        mTextOk = (TextView) findViewById(R.id.bottomBtns_button1);
        mLlSearchVoice = (LinearLayout) findViewById(R.id.ll_search_voice);
        mLlOneBottomBtn = (LinearLayout) findViewById(R.id.ll_one_bottom_btn);

        mTextOk.setText(StringUtils.getString(R.string.qm_btn_sure));

        // Hidden until a location callback gives a non-empty address.
        mLayoutGps.setVisibility(View.GONE);
    }

    @Override
    protected void setListener() {
        mLayoutGps.setOnClickListener(this);
        mTextOk.setOnClickListener(this);
        mLlSearchVoice.setOnClickListener(this);
        mEditRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp = mEditRemark.getText()
                        .toString();
                // The counter shows the current length against 150, e.g. "42/150". Text longer
                // than 150 only triggers a toast: the input is not cut, and checkParams does not
                // block it.
                mTextRemarkNum.setText(temp.length() + "/150");
                if (temp.length() > 150) {
                    showToast(StringUtils.getString(R.string.qm_new_task_et_content_over_limit));
                }
            }
        });

        // The voice bar and the confirm button never show together, so the confirm button can be
        // reached only after the keyboard is hidden.
        SoftKeyBoardListener.setListener(QualityAddSubTaskActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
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

    @Override
    protected void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            mTaskId = intent.getStringExtra(INTENT_TASK_ID);
        }
        // Location starts every time data is loaded, whether or not a task id was found.
        startLocation();
    }

    private void startLocation() {
        // A new LocationTools replaces the field on each call. onDestroy stops whichever instance
        // the field holds at that time.
        mLocationTools = new LocationTools(QualityAddSubTaskActivity.this,new LocationTools.OnLocationListener() {
            @Override
            public void getLocation(AMapLocation location) {
                // An empty address hides the row, which also removes the tap target that restarts
                // location.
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

    /**
     * 功能：验证输入的内容
     */
    private void checkParams() {
        // Only null or zero length is rejected. A remark of spaces alone passes, because
        // TextUtils.isEmpty does not trim.
        String remark = mEditRemark.getText().toString();
        if (TextUtils.isEmpty(remark)) {
            showToast(StringUtils.getString(R.string.qm_new_task_content_empty));
        } else {
            // The button is turned off before the analytics calls and the request, so a second tap
            // during the request does nothing.
            mTextOk.setEnabled(false);
            //添加事件统计。
            MobclickAgent.onEvent(mContext, "event_add_sub_task");
            LuacUtils.ins().doBuryPointRequest(BuryPointCodes.ApiEndpoints.ADD_SUB_TASK, StringUtils.getString(R.string.qm_new_add_sub_task_title), ReportBusinessType.NewQM.name());
            // Sends mTaskId, the last known address (maybe empty) and the raw remark text.
            TaskRequest.createSubTask(mTaskId, mLocationAddress, remark, new HttpRequestAbstractCallBack() {
                @Override
                public void onStartCallBack() {
                    dialogOn();
                }

                @Override
                public void onSuccessCallBack(String result) {
                    dialogOff();
                    showToast(StringUtils.getString(R.string.qm_new_create_sub_task_success));
                    // Other screens that listen for this event can refresh; this screen then
                    // closes.
                    EventAction event = new EventAction(EventType.QUALITY_SUBTASK_CREATE);
                    EventBusManager.getInstance()
                            .post(event);
                    finish();
                }

                @Override
                public void onFailureCallBack(HttpException error, String msg) {
                    dialogOff();
                    // The button is turned on again so the same remark can be sent again after a
                    // failure.
                    mTextOk.setEnabled(true);
                    showToast(StringUtils.getString(R.string.qm_new_create_sub_task_failure));
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        //百度统计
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
        // The tool is stopped only if it was started; the field is then cleared so the stopped
        // instance is not reused.
        if (mLocationTools != null && mLocationTools.isStarted()) {
            mLocationTools.stop();
            mLocationTools = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_title) {
            finish();
        } else if (id == R.id.layout_gps_quality_subTaskCreate) {
            // Retries the lookup. This row is visible only after an earlier callback gave an
            // address.
            startLocation();
        } else if (id == R.id.bottomBtns_button1) {
            checkParams();
        } else if (id == R.id.ll_search_voice) {
            //收起软键盘
            KeyBoardUtil.hideKeyBoard(mContext, mEditRemark);
            //申请录音动态权限
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                // With no permission granted, only the request (code 1) is made. This class does
                // not handle the permission result, so the popup opens only on a later tap once
                // permission is granted.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.RECORD_AUDIO},
                        1);
            } else {
                // The popup is anchored to the root layout, and the keyboard was hidden above
                // before it opens.
                new SpeechPopupwindow(QualityAddSubTaskActivity.this, findViewById(R.id.rl_root), new SpeechPopupwindow.SpeechListener() {
                    @Override
                    public void onResult(String result) {
                        // Recognized text is added after the existing remark, not in place of it.
                        // The cursor is then moved to the end so more typing goes after the new
                        // text.
                        mEditRemark.setText(mEditRemark.getText()
                                .toString() + result);
                        String searchEt = mEditRemark.getText()
                                .toString();
                        if (!TextUtils.isEmpty(searchEt)) {
                            mEditRemark.setSelection(searchEt.length());
                        }

                    }
                });
            }
        }
    }
}
