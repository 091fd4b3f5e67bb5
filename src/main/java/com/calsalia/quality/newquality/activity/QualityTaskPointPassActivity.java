/*
 * Screen where a user marks either a quality standard item or an inspection point as passed, then
 * submits it online or generates an offline record. getData reads an IntentDetailBean from the
 * launching intent and uses isStandard to choose between standard mode and point mode, which
 * decides the visible views, the photo rule and the request type. In standard mode it also
 * restores any temporarily saved record for the item. The user fills in a memo, by typing or by
 * voice, and adds photos through gallery, editor and multi-photo screens whose results arrive in
 * onActivityResult. Standard mode with task type code "1" also asks for a score, and point mode
 * asks for a point picked from a list or by a QR scan delivered over EventBus. submit checks these
 * fields in a fixed order and hands a request bean to one of two offline-upload classes, and later
 * EventBus events close the screen or re-enable the online button.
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
import android.text.InputFilter;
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
import com.baidu.mobstat.StatService;
import com.calsalia.quality.R;
import com.calsalia.quality.newquality.adapter.PhotoGridAdapter;
import com.calsalia.quality.newquality.bean.IntentDetailBean;
import com.calsalia.quality.newquality.bean.QualityStandardBean;
import com.calsalia.quality.newquality.bean.TaskPointsBean;
import com.calsalia.quality.newquality.navigation.IntentLauncher;
import com.calsalia.quality.newquality.navigation.QualityLoginStore;
import com.calsalia.quality.newquality.widget.DragFloatActionButton;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.image.gallery.enums.GalleryEnums;
import com.selvevio.plugin.common.library.activity.CustomScanCodeActivity;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.inputFilter.MyInputFilter;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.offline.bean.PointQualifyRequestBean;
import com.selvevio.plugin.common.library.offline.bean.StandardCompleteRequestBean;
import com.selvevio.plugin.common.library.offline.dao.NewQualityStandardCompleteOfflineDao;
import com.selvevio.plugin.common.library.offline.upload.NewQualityPointQualifyOfflineUpload;
import com.selvevio.plugin.common.library.offline.upload.NewQualityStandardCompleteOfflineUpload;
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
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 新版巡检 - 质量标准合格或巡检点合格
 */
public class QualityTaskPointPassActivity extends QdBaseActivity implements View.OnClickListener {
    /**
     * Extra key under which the caller must put the IntentDetailBean; getData reads it whenever an
     * intent is present.
     */
    public static final String INTENT_DATA = "data";

    /**
     * Request code for the point list screen; onActivityResult matches it to read the pointId,
     * pointName and scanCode extras.
     */
    private static final int REQUEST_CODE_POINT = 2;
    /*领取任务id*/
    private String mTaskId;
    /*任务id*/
    private String mTaskCode;
    /*任务备注*/
    private String mTaskDesc;
    /*巡检项ID*/
    private String mTaskItemId;
    /*巡检点ID*/
    private String mTaskPointId;
    /*巡检点名称*/
    private String mTaskPointName;
    /**
     * Quality item id from the standard bean, passed to the point list screen.
     */
    private String mTaskQualityItemId;
    /*任务计划code*/
    private String mTaskTypeCode;
    /*是否强制拍照 任务拍照*/
    private boolean isPhotograph;
    /*是否有任务分值 任务拍照*/
    private boolean isStandard;
    /*是否强制拍照 点位拍照*/
    private boolean pointPhotograph;
    /**
     * Passed to both upload classes and used in the overdue toast in submit.
     */
    private String taskName;
    /**
     * Passed to the upload classes; in standard mode with type code "2" it is parsed with
     * Long.parseLong and compared with TimeUtils.getTimeTamp() to block overdue submissions.
     */
    private String planEndTime;
    /**
     * Points of the task from the standard bean; a non-empty list sets hasPoint, and QR results
     * are matched against the points' codes.
     */
    private ArrayList<TaskPointsBean> mPointsList;

    private ImageView mTvBack;
    private TextView mTvMenu;
    private TextView mTvTaskPointDesc;
    private EditText mEtTaskContent;
    private TextView mTvContentCount;
    /**
     * Grid that shows mPhotoList through mPhotoAdapter; taps are routed to whetherAddPhotos.
     */
    private MyGridView mGvAddPhoto;
    private TextView mTvAddPhotoPoint;
    private RelativeLayout mRlTaskPoint;
    private ImageView mIvPointArrow;
    private LinearLayout mLlSearchVoice;
    /**
     * Shown together with mRlTaskScoring only in standard mode with task type code "1".
     */
    private RelativeLayout mRlActual;
    private TextView mTvActualScore;
    /**
     * Its visibility is the switch for score validation, both in the live watcher and in submit.
     */
    private RelativeLayout mRlTaskScoring;
    private EditText mEtScore;
    private TextView mTvLocationLabel;
    /**
     * Hidden while the soft keyboard is up so it does not sit above the keyboard.
     */
    private LinearLayout mRlBottomBtn;
    /**
     * Holds the restored finish position or the latest address from LocationTools; its text goes
     * into requests and into new photos' location.
     */
    private TextView mTvLocation;
    /**
     * Online submit button; submit disables it and the QUALITY_STANDARD_OVER_OFFLINE event enables
     * it again.
     */
    private Button mBtnFirst;
    private Button mBtnSecond;
    /**
     * QR scan entry; shown only in point mode with points, and made invisible when the point
     * cannot be changed.
     */
    private DragFloatActionButton mIvQmQrcode;
    private RelativeLayout mRlAddMorePhoto;

    /**
     * Source of the task ids, flags, points and scores; it is also the payload of the event posted
     * after a temporary save, and its region, public and order-type flags are checked in submit.
     */
    private QualityStandardBean standardBean;
    /**
     * Created in getData over mPhotoList; onActivityResult only calls notifyDataSetChanged on it
     * after changing the list.
     */
    private PhotoGridAdapter mPhotoAdapter;
    /**
     * Shared photo list: the adapter displays it, requests send it, and results edit it in place.
     * Replacing the instance would detach it from the adapter, so every change goes through add,
     * remove or clear.
     */
    private ArrayList<AttachBean> mPhotoList;
    /*巡检点列表是否有数据*/
    private boolean hasPoint = false;
    /**
     * Comes from the intent, is replaced by the point list result (0 when the extra is missing),
     * is set to 1 after a matching QR scan, and is sent with the point request.
     */
    private int scanCode;
    /**
     * Maximum score of the item; it is the upper bound for the entered score and the value both
     * score views start with.
     */
    private double itemScore;
    /**
     * Starts as the bean's actual score, and is then replaced by a saved record, by every
     * parseable edit in the score field and by the parse in submit. A temporary save stores it as
     * it stands, without the submit checks.
     */
    private double mScore;
    private LocationTools mLocationTools;
    /**
     * When false, the point row is disabled and its arrow and the QR button are made invisible.
     */
    private boolean canChangePoint = true;
    /**
     * The executor id and name go into the standard request only when the name is non-empty.
     */
    private String exeUserId;
    private String exeUserName;
    /*判断editText是否获取焦点*/
    private boolean mEtTaskContentFocused;

    /*是否强制拍照*/
    private boolean mHasForcedPhotographing = false;

    /**
     * Only sets the layout; the other hooks look up views by id, so the layout must contain every
     * id they use.
     */
    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.qm_activity_new_quality_point_pass);
    }

    /**
     * Binds views, labels the two bottom buttons, creates the empty photo list and puts an input
     * filter on the score field whose callback shows the decimal-limit toast.
     */
    @Override
    protected void initView() {
        mTvBack = findViewById(R.id.back_title);
        mTvMenu = findViewById(R.id.menu_text_title);
        mTvTaskPointDesc = findViewById(R.id.tv_task_point_desc);
        mEtTaskContent = findViewById(R.id.et_task_content);
        mTvContentCount = (TextView) findViewById(R.id.tv_content_count);
        mGvAddPhoto = findViewById(R.id.gv_add_photo);
        mTvAddPhotoPoint = (TextView) findViewById(R.id.tv_add_photo_point);
        mRlTaskPoint = findViewById(R.id.rl_task_point);
        mIvPointArrow = (ImageView) findViewById(R.id.iv_point_arrow);
        mLlSearchVoice = (LinearLayout) findViewById(R.id.ll_search_voice);
        mRlActual = findViewById(R.id.rl_actual);
        mTvActualScore = findViewById(R.id.tv_actual_score);
        mRlTaskScoring = (RelativeLayout) findViewById(R.id.rl_task_scoring);
        mEtScore = (EditText) findViewById(R.id.et_score);
        mTvLocationLabel = findViewById(R.id.tv_location_label);
        mRlBottomBtn = findViewById(R.id.rl_bottom_btn);
        mTvLocation = findViewById(R.id.tv_location);
        mBtnFirst = findViewById(R.id.btn_first);
        mBtnSecond = findViewById(R.id.btn_second);
        mIvQmQrcode = findViewById(R.id.iv_qm_qrcode);
        mRlAddMorePhoto = findViewById(R.id.rl_take_photo);

        mBtnSecond.setText(StringUtils.getString(R.string.qm_generate_offline));
        mBtnFirst.setText(StringUtils.getString(R.string.qm_online_commit));

        // Created here so that getData can build the adapter over it and later results can add to
        // it.
        mPhotoList = new ArrayList<>();

        MyInputFilter inputFilter = new MyInputFilter(Integer.MAX_VALUE, 1);
        inputFilter.setCallBack(new MyInputFilter.InputFilterCallBack() {
            @Override
            public void callback() {
                ToastUtil.show(mContext, Util.getString(R.string.qm_inspection_et_number_decimal_limit));
            }
        });

        InputFilter[] inputFilters = {inputFilter};
        mEtScore.setFilters(inputFilters);
    }

    /**
     * Routes clicks to onClick and grid taps to whetherAddPhotos, keeps the memo counter current,
     * tracks memo focus, warns about bad scores while typing, and switches the bottom buttons and
     * voice button with the keyboard.
     */
    @Override
    protected void setListener() {
        mTvBack.setOnClickListener(this);
        mTvMenu.setOnClickListener(this);
        mRlTaskScoring.setOnClickListener(this);
        mRlTaskPoint.setOnClickListener(this);
        mBtnSecond.setOnClickListener(this);
        mBtnFirst.setOnClickListener(this);
        mIvQmQrcode.setOnClickListener(this);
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
                // Shows the current length against 150; for example, 12 characters gives "12/150".
                mTvContentCount.setText(s.length() + "/150");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtTaskContent.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View view, boolean b)
            {
                // Recorded so that keyBoardShow shows the voice button only when the memo field,
                // not the score field, has focus.
                QualityTaskPointPassActivity.this.mEtTaskContentFocused = b;
            }
        });

        mEtScore.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String score = s.toString();

                if (mRlTaskScoring.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(score)) {
                    // The input filter allows at most one decimal place, for example "8.5".
                    // A lone "." is not yet a number, so it is ignored until more is typed.
                    try {
                        // mScore takes the parsed value even when it is out of range; only a
                        // warning follows, and nothing is blocked here.
                        mScore = Double.valueOf(score);
                    } catch (NumberFormatException e) {
                        return;
                    }

                    // Warns only. With itemScore 10, "12" warns because it is above the maximum
                    // and "0" warns because of the lower check, although submit later rejects only
                    // negative values.
                    if (mScore > itemScore) {
                        ToastUtil.show(mContext, Util.getString(R.string.qm_task_score_input_invalid));
                    } else {
                        if (mScore <= 0) {
                            ToastUtil.show(mContext, Util.getString(R.string.qm_task_score_input_invalid));
                        }
                    }
                }
            }
        });

        //软键盘弹出时隐藏底部按钮，收起时关闭语音按钮并显示底部按钮
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // Bottom buttons hide whenever the keyboard opens; the voice button appears only
                // for the memo field.
                mRlBottomBtn.setVisibility(View.GONE);
                if(mEtTaskContentFocused){
                    mLlSearchVoice.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void keyBoardHide(int height) {
                // On hide the voice button always goes away and the buttons return, whichever
                // field had focus.
                mLlSearchVoice.setVisibility(View.GONE);
                mRlBottomBtn.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Grid positions below the photo count are existing photos; a higher position is the adapter's
     * add item. With 3 photos, positions 0 to 2 open the editor with that photo's url, and
     * position 3 goes to the limit check.
     */
    private void whetherAddPhotos(int position) {
        // Taps on existing photos open the editor. Any other tap opens the gallery unless the
        // list already holds 30 photos.
        if (!CollectionUtils.isEmpty(mPhotoList)
                && mPhotoList.size() > position) {
            IntentLauncher.startPhotoEdit(mContext, position, mPhotoList.get(position).getUrl());
        } else {
            if (!CollectionUtils.isEmpty(mPhotoList) && mPhotoList.size() >= 30) {
                ToastUtil.show(mContext, Util.getString(R.string.qm_take_photo_limit));
            } else {
                PhotoManager.getInstance().startGalleryManagerActivityForResult(mContext);
            }
        }
    }

    /**
     * Reads every task value from the intent, sets the mode-dependent views, builds the photo
     * adapter, restores a saved standard record and starts location updates. Location starts even
     * when the intent is null.
     */
    @Override
    protected void getData() {
        Intent intent = getIntent();
        if (null != intent) {
            IntentDetailBean data = intent.getParcelableExtra(INTENT_DATA);
            standardBean = data.getStandardBean();
            mTaskId = standardBean.getTaskId();
            mTaskCode = standardBean.getTaskCode();
            mTaskDesc = standardBean.getTaskMemo();
            mTaskItemId = standardBean.getTaskItemId();
            mTaskPointId = data.getTaskPointId();
            mTaskPointName = data.getTaskPointName();
            // Used only to decide whether the point passed in is kept.
            int isQualified = data.getIsQualified();
            mTaskQualityItemId = standardBean.getQualityItemId();
            mTaskTypeCode = data.getTaskTypeCode();
            isPhotograph = standardBean.isPhotograph();
            isStandard = data.isStandard();
            pointPhotograph = standardBean.isPointPhotograph();
            taskName = data.getTaskName();
            canChangePoint = data.isCanChangePoint();
            planEndTime = data.getPlanEndTime();
            mPointsList = standardBean.getTaskPoints();
            itemScore = standardBean.getItemScore();
            mScore = standardBean.getActualScore();
            exeUserId = data.getExeUserId();
            exeUserName = data.getTaskResponsiblePerson();
            scanCode = data.getScanCode();

            if (!CollectionUtils.isEmpty(mPointsList)) {
                hasPoint = true;
            }

            // Scoring rows are visible only for standard mode with type code "1"; this visibility
            // later switches on score validation.
            if (isStandard && "1".equals(mTaskTypeCode)) {
                mRlActual.setVisibility(View.VISIBLE);
                mRlTaskScoring.setVisibility(View.VISIBLE);
            } else {
                mRlActual.setVisibility(View.GONE);
                mRlTaskScoring.setVisibility(View.GONE);
            }

            // The adapter wraps the same mPhotoList instance, so later list edits only need
            // notifyDataSetChanged.
            mPhotoAdapter = new PhotoGridAdapter(QualityTaskPointPassActivity.this, mPhotoList, 5);
            mPhotoAdapter.setHasAddItem(true);
            mPhotoAdapter.setDeleteMode(true);
            mGvAddPhoto.setAdapter(mPhotoAdapter);

            // Standard mode: sets the title and a default memo, takes the forced-photo flag from
            // isPhotograph, and hides point selection. The temporary-save label is set only when
            // the task has no points.
            if (isStandard) {
                initTitleView(StringUtils.getString(R.string.qm_new_point_standard_pass));
                mEtTaskContent.setText(Util.getString(R.string.qm_over));
                if (!hasPoint) {
                    mTvMenu.setText(StringUtils.getString(R.string.qm_temporarySave));
                }

                //标准分数  拍照
                mHasForcedPhotographing = standardBean.isPhotograph();
                mRlTaskPoint.setVisibility(View.GONE);
                mIvQmQrcode.setVisibility(View.GONE);
            } else {
                initTitleView(StringUtils.getString(R.string.qm_new_task_detail_point_pass));

                // Point mode takes the forced-photo flag from isPointPhotograph instead.
                mHasForcedPhotographing = standardBean.isPointPhotograph();
                /*如果没有巡检点，不展示二维码入口*/
                mRlTaskPoint.setVisibility(hasPoint ? View.VISIBLE : View.GONE);
                mIvQmQrcode.setVisibility(hasPoint ? View.VISIBLE : View.GONE);
            }

            // The photo hint is shown only when photos are not forced.
            if (!mHasForcedPhotographing && null  != mTvAddPhotoPoint) {
                mTvAddPhotoPoint.setVisibility(View.VISIBLE);
            } else if (null != mTvAddPhotoPoint){
                mTvAddPhotoPoint.setVisibility(View.GONE);
            }

            /*是否有巡检点*/
            if (mTaskPointName != null && isQualified == 0) {
                mTvTaskPointDesc.setText(mTaskPointName);
            } else {
                mTaskPointId = null;
            }

            // Runs after the mode settings, so it also overrides a QR button that point mode made
            // visible.
            if (!canChangePoint) {
                mIvPointArrow.setVisibility(View.INVISIBLE);
                mIvQmQrcode.setVisibility(View.INVISIBLE);
                mRlTaskPoint.setEnabled(false);
            }

            // Both views start at the maximum; for example, itemScore 10 is shown as "10.0", since
            // String.valueOf of a double keeps the decimal.
            mTvActualScore.setText(String.valueOf(itemScore));
            mEtScore.setText(String.valueOf(itemScore));

            // A temporary save, looked up by mTaskItemId, overrides the memo, score, location text
            // and photos set above.
            if (isStandard) {
                StandardCompleteRequestBean standardCompleteRequest = NewQualityStandardCompleteOfflineDao.getOfflineTask(mTaskItemId);
                if ( null != standardCompleteRequest) {
                    mEtTaskContent.setText(TextUtils.isEmpty(standardCompleteRequest.getResultMemo()) ? "" : standardCompleteRequest.getResultMemo());
                    mScore = standardCompleteRequest.getActualScore();
                    mEtScore.setText(String.valueOf(mScore));
                    mTvLocation.setText(TextUtils.isEmpty(standardCompleteRequest.getFinishPosition()) ? "" : standardCompleteRequest.getFinishPosition());

                    List<AttachBean> photoList = standardCompleteRequest.getAttachDtos();
                    if ( null != photoList && !photoList.isEmpty()) {

                        for (int i = 0; i < photoList.size(); i++) {
                            AttachBean attachBean = photoList.get(i);
                            // Only attachments whose url passes StringUtils.isPath and whose
                            // referId is empty are restored into the list.
                            if (StringUtils.isPath(attachBean.getUrl()) && TextUtils.isEmpty(attachBean.getReferId())) {
                                mPhotoList.add(attachBean);
                            }
                        }

                        if (null != mPhotoAdapter) {
                            mPhotoAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }

        // Puts the caret after any prefilled or restored memo.
        mEtTaskContent.setSelection(mEtTaskContent.getText().toString().length());

        //获取地理位置
        mLocationTools = new LocationTools(this, new LocationTools.OnLocationListener() {
            @Override
            public void getLocation(AMapLocation aMapLocation) {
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
        mLocationTools.start();
    }

    /**
     * Dispatches by view id; ids not listed are ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_title) {
            finish();
        } else if (v.getId() == R.id.menu_text_title) {//暂存按钮
            //添加暂存提示
            String content = mEtTaskContent.getText().toString();
            // A temporary save needs a non-empty memo. It builds the same request as the standard
            // submit, using the current mScore without the submit checks, and does nothing visible
            // if the DAO reports failure.
            if (TextUtils.isEmpty(content)) {
                showToast(StringUtils.getString(R.string.qm_new_task_problem_desc));
            } else {
                StandardCompleteRequestBean standardCompleteRequestBean = getStandardCompleteRequestBean(content, mScore, mPhotoList, mTvLocation.getText().toString().trim());
                boolean saveOffline = NewQualityStandardCompleteOfflineDao.saveOffline(standardCompleteRequestBean);
                if (saveOffline) {
                    DialogUtil.showAlert(mContext, StringUtils.getString(R.string.qm_new_temporary_storage_success),
                            new ColorDialog.OnPositiveListener() {
                                @Override
                                public void onClick(ColorDialog dialog) {
                                    dialog.dismiss();
                                    //暂存成功callback
                                    EventAction eventAction = new EventAction(EventType.QUALITY_STANDARD_OVER_OFFLINE);
                                    eventAction.data1 = standardBean;
                                    EventBus.getDefault().post(eventAction);
                                    finish();
                                }
                            });
                }
            }
        } else if (v.getId() == R.id.rl_task_point) {//进入巡检点列表页面
            // The result comes back through onActivityResult under REQUEST_CODE_POINT.
            IntentLauncher.startPointList(mContext, mTaskId, true, mTaskQualityItemId, mPointsList, REQUEST_CODE_POINT);
        } else if (v.getId() == R.id.btn_second) {//离线生成
            submit(true);
        } else if (v.getId() == R.id.btn_first) {//在线提交按钮
            submit(false);
        } else if (v.getId() == R.id.iv_qm_qrcode) {//二维码扫描
            // The tag must match the "qmPointPass" check in onEventBusListener, or the scan result
            // is ignored.
            CustomScanCodeActivity.start2ScanCodeActivity(mContext, "qmPointPass");
        } else if (v.getId() == R.id.ll_search_voice) {//点击语音输入按钮
            KeyBoardUtil.hideKeyBoard(mContext, mEtTaskContent);
            // Without RECORD_AUDIO this branch only requests the permission (request code 1); the
            // speech popup opens on a tap when the permission is already granted.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
            } else {
                new SpeechPopupwindow(this, findViewById(R.id.rl_root), new SpeechPopupwindow.SpeechListener() {
                    @Override
                    public void onResult(String text) {
                        // Recognized text is appended to the memo and the caret moves to its end.
                        mEtTaskContent.setText(mEtTaskContent.getText().toString() + text);
                        String editStr = mEtTaskContent.getText().toString();

                        if (!TextUtils.isEmpty(editStr)) {
                            mEtTaskContent.setSelection(editStr.length());
                        }
                    }
                });
            }
        }else if (v.getId() == R.id.rl_take_photo) {
            // Opens the multi-photo screen with the current list.
            IntentLauncher.startPhotoMore(mContext, mPhotoList, true, true);
        }
    }

    /**
     * Checks run in order: point chosen, photos, score, standard configuration flags. Each failure
     * shows a toast and returns before the online button is disabled, and only then is the request
     * built and uploaded.
     */
    private void submit(boolean isOffline) {
        if (!isStandard) {//如果是巡检点巡检合格，判断是否选择巡检点
            // Point mode needs a point only when the task has points.
            if (hasPoint && TextUtils.isEmpty(mTaskPointId)) {
                showToast(StringUtils.getString(R.string.qm_new_point_empty));
                return;
            }
        }

        String content = mEtTaskContent.getText().toString();

        // Since && binds tighter than ||, an empty list enters this block whatever
        // mHasForcedPhotographing is. Inside, the toast and return happen only when the mode's
        // photograph flag is false.
        if (!mHasForcedPhotographing && null == mPhotoList || mPhotoList.isEmpty()) {
            if (isStandard) {
                if (!isPhotograph) {
                    showToast(StringUtils.getString(R.string.qm_new_task_photo_empty));
                    return;
                }
            } else {
                if (!pointPhotograph) {
                    showToast(StringUtils.getString(R.string.qm_new_task_photo_empty));
                    return;
                }
            }
        }

        /*分值校验*/
        if (mRlTaskScoring.getVisibility() == View.VISIBLE) {
            String score = mEtScore.getText().toString();

            if (TextUtils.isEmpty(score)) {
                mScore = Double.valueOf(0);
                ToastUtil.show(mContext, Util.getString(R.string.qm_task_score_input_invalid));
                return;
            }

            try {
                mScore = Double.valueOf(score);
            } catch (NumberFormatException e) {
                ToastUtil.show(mContext, Util.getString(R.string.qm_task_score_input_invalid));
                return;
            }
            if (mScore > itemScore) {
                ToastUtil.show(mContext, Util.getString(R.string.qm_task_score_input_invalid));
                return;
            }

            if (mScore < 0) {
                ToastUtil.show(mContext, Util.getString(R.string.qm_task_score_input_invalid));
                return;
            }
        }

        // In standard mode with type code "1", a 0 in the region, public or order-type flag blocks
        // submission, each with its own message and checked in that order.
        if (isStandard && "1".equals(mTaskTypeCode)) {
            if (standardBean.getRegionFlag() == 0) {
                ToastUtil.show(mContext, Util.getString(R.string.qm_task_standard_complete_region_flag_not_config));
                return;
            }

            if (standardBean.getPublicFlag() == 0) {
                ToastUtil.show(mContext, Util.getString(R.string.qm_task_standard_complete_region_not_config));
                return;
            }

            if (standardBean.getOrderTypeFlag() == 0) {
                ToastUtil.show(mContext, Util.getString(R.string.qm_task_standard_complete_reason_not_config));
                return;
            }
        }

        // Only an online submit disables the button; the QUALITY_STANDARD_OVER_OFFLINE event
        // enables it again.
        if (!isOffline) {
            mBtnFirst.setEnabled(false);
        }

        HashMap<String, String> commitWay = new HashMap<>();
        // Analytics parameter with "true" or "false" for the chosen path.
        commitWay.put("isOffLine", String.valueOf(isOffline));
        // Point mode builds its own request type; its organ id comes from CommonUserUtils, while
        // the standard request uses QualityLoginStore.
        if (!isStandard) { //小巡检点巡检合格提交
            PointQualifyRequestBean pointQualifyRequestBean = new PointQualifyRequestBean();
            pointQualifyRequestBean.setOrganId(CommonUserUtils.getQmOrganId());
            pointQualifyRequestBean.setTaskCode(mTaskCode);
            pointQualifyRequestBean.setTaskDesc(mTaskDesc);
            pointQualifyRequestBean.setTaskPointId(mTaskPointId);
            // The memo is attached only when non-empty, unlike the standard request, which always
            // carries it.
            if (!TextUtils.isEmpty(content)) {
                pointQualifyRequestBean.setResultMemo(content);
            }
            pointQualifyRequestBean.setAttachDtos(mPhotoList);
            pointQualifyRequestBean.setScanCode(scanCode);
            pointQualifyRequestBean.setPosition(mTvLocation.getText().toString().trim());//上联位置信息
            pointQualifyRequestBean.setFinishTime(TimeUtils.getTimeTamp());
            MobclickAgent.onEvent(mContext, "event_task_point_qualify", commitWay);
            new NewQualityPointQualifyOfflineUpload(this, pointQualifyRequestBean, isOffline, planEndTime, taskName).submit();
        } else {
            //标准巡检项合格上传
            if ("2".equals(mTaskTypeCode) && !TextUtils.isEmpty(planEndTime) && TimeUtils.getTimeTamp() > Long.parseLong(planEndTime)) {
                showToast(taskName + "任务已逾期，提交失败。");
                //任务逾期，提交失败
                EventAction eventAction = new EventAction(EventType.QUALITY_STANDARD_OVER_OFFLINE);
                EventBus.getDefault().post(eventAction);
            } else {
                MobclickAgent.onEvent(mContext, "event_task_standard_complete", commitWay);
                StandardCompleteRequestBean standardCompleteRequestBean = getStandardCompleteRequestBean(content, mScore, mPhotoList, mTvLocation.getText().toString().trim());
                new NewQualityStandardCompleteOfflineUpload(this, standardCompleteRequestBean, isOffline, planEndTime, taskName).submit();
            }
        }
    }

    /**
     * Shared by the temporary save and the standard submit. The point id is set only when
     * non-empty, the executor fields only when a name is present, and the finish time is stamped
     * when the bean is built.
     */
    @NonNull
    private StandardCompleteRequestBean getStandardCompleteRequestBean(String content, double score, ArrayList<AttachBean> photoList, String location) {
        StandardCompleteRequestBean standardCompleteRequestBean = new StandardCompleteRequestBean();
        standardCompleteRequestBean.setOrganId(QualityLoginStore.getOrganId());
        standardCompleteRequestBean.setTaskCode(mTaskCode);
        if (!TextUtils.isEmpty(mTaskPointId)) {
            standardCompleteRequestBean.setTaskPointId(mTaskPointId);
        }
        standardCompleteRequestBean.setTaskDesc(mTaskDesc);
        standardCompleteRequestBean.setTaskId(mTaskId);
        standardCompleteRequestBean.setTaskItemId(mTaskItemId);
        standardCompleteRequestBean.setResultMemo(content);
        standardCompleteRequestBean.setItemScore(itemScore);
        standardCompleteRequestBean.setActualScore(score);
        standardCompleteRequestBean.setAttachDtos(photoList);
        standardCompleteRequestBean.setFinishPosition(location); // 上联位置信息
        standardCompleteRequestBean.setFinishTime(TimeUtils.getTimeTamp());
        if (!TextUtils.isEmpty(exeUserName)) {
            standardCompleteRequestBean.setExeUserId(exeUserId);
            standardCompleteRequestBean.setExeUserName(exeUserName);
        }
        standardCompleteRequestBean.setTaskItemFocusDtoList(standardBean.getTaskItemFocusDtoList());
        return standardCompleteRequestBean;
    }

    /**
     * Nothing happens when data is null, so a result without an intent leaves the list and point
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != data) {
            if (requestCode == REQUEST_CODE_POINT) {//巡检点返回
                // The point id is taken as returned, so a missing extra sets it to null; a missing
                // scanCode becomes 0.
                mTaskPointId = data.getStringExtra("pointId");
                String taskPointName = data.getStringExtra("pointName");
                scanCode = data.getIntExtra("scanCode", 0);
                if (taskPointName != null) {
                    mTvTaskPointDesc.setText(taskPointName);
                }
            } else if (requestCode == 1000) {
                if (resultCode == RESULT_OK) {
                    String path = data.getStringExtra("key_image_path");
                    int position = Integer.parseInt(data.getStringExtra("position"));
                    AttachBean attachBean = mPhotoList.get(position);
                    attachBean.setUrl(path);
                    mPhotoList.remove(position);
                    mPhotoList.add(position, attachBean);
                    mPhotoAdapter.notifyDataSetChanged();
                } else if (resultCode == RESULT_CANCELED) {
                    int position = Integer.parseInt(data.getStringExtra("position"));
                    mPhotoList.remove(position);
                    mPhotoAdapter.notifyDataSetChanged();
                }
            } else if (requestCode == 1001) {
                // The whole list is replaced in place with the returned items, keeping the
                // instance the adapter holds.
                ArrayList<AttachBean> imgPathList = data.getParcelableArrayListExtra("imgPathList");
                mPhotoList.clear();
                mPhotoList.addAll(imgPathList);
                mPhotoAdapter.notifyDataSetChanged();
            } else if (requestCode == GalleryEnums.IntentRequestCode.REQUEST_CODE_TAKE_PHOTO.getCode()) {
                String imagePath = data.getStringExtra(GalleryEnums.IntentCropParams.IMAGE_PATH.getParams());
                if (!TextUtils.isEmpty(imagePath)) {
                    AttachBean attachBean = new AttachBean();
                    attachBean.setLocationTime(TimeUtils.getTimeTamp());
                    attachBean.setAttachType(1);
                    attachBean.setLocation(mTvLocation.getText().toString());
                    attachBean.setUrl(imagePath);
                    mPhotoList.add(0, attachBean);
                    mPhotoAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Analytics resume and pause are paired in onResume and onPause so page time is counted per
     * visit.
     */
    @Override
    public void onResume() {
        super.onResume();
        //umeng统计
        MobclickAgent.onResume(this);
        //百度统计
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //umeng统计
        MobclickAgent.onPause(this);
        //百度统计
        StatService.onPause(this);
    }

    /**
     * Location updates are stopped only if they were started; the field is then cleared.
     */
    @Override
    protected void onDestroy() {
        if (mLocationTools != null && mLocationTools.isStarted()) {
            mLocationTools.stop();
            mLocationTools = null;
        }
        super.onDestroy();
    }

    /**
     * QUALITY_STANDARD_OVER closes the screen, QUALITY_STANDARD_OVER_OFFLINE re-enables online
     * submit, and QRCODE_CALLBACK resolves a scanned point.
     */
    @Override
    protected void onEventBusListener(EventAction event) {
        switch (event.getType()) {
            case QUALITY_STANDARD_OVER:
                finish();
                break;
            case QUALITY_STANDARD_OVER_OFFLINE:
                mBtnFirst.setEnabled(true);
                break;
            case QRCODE_CALLBACK:
                // Only scans started from this screen's tag are handled.
                if ("qmPointPass".equals((String) event.data1)) {
                    boolean effectiveCode = false;
                    TaskPointsBean bean = null;
                    dialogOn();
                    // effectiveCode is recomputed for each non-null point, so after the loop it
                    // belongs to the matched point, or to the last non-null point when nothing
                    // matched. With points A (isQualified 1) and B (0): scanning A matches but is
                    // not eligible, so the finish message shows; scanning an unknown code leaves
                    // effectiveCode from B, so the other dialog shows; scanning B selects B.
                    for (int i = 0; i < mPointsList.size(); i++) {
                        TaskPointsBean pointsBean = mPointsList.get(i);
                        if (pointsBean != null) {
                            effectiveCode = pointsBean.getIsQualified() == 0;
                            if (!TextUtils.isEmpty(pointsBean.getCode()) && pointsBean.getCode().equals(event.data3)) {
                                if (effectiveCode) {
                                    bean = pointsBean;
                                }
                                break;
                            }
                        }
                    }
                    dialogOff();
                    // A match sets the point id and name and sets scanCode to 1, which the point
                    // request carries.
                    if (bean != null) {
                        mTaskPointId = bean.getTaskPointId();
                        mTaskPointName = bean.getName();
                        scanCode = 1;
                        if (mTaskPointName != null) {
                            mTvTaskPointDesc.setText(mTaskPointName);
                        }
                    } else {
                        if (!effectiveCode) {
                            DialogUtil.showAlert(mContext, StringUtils.getString(R.string.qm_quality_point_List_finish), new ColorDialog.OnPositiveListener() {
                                @Override
                                public void onClick(ColorDialog dialog) {
                                    dialog.dismiss();
                                }
                            });
                        } else {
                            DialogUtil.showAlert(mContext, StringUtils.getString(R.string.qm_quality_point_List_dialog_title), new ColorDialog.OnPositiveListener() {
                                @Override
                                public void onClick(ColorDialog dialog) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
}
