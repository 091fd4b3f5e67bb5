/*
 * Screen for recording a problem against a task point, with a type, tags, a description of up to
 * 200 characters and camera photos, then sending it online or saving it offline. The problem type
 * comes back from a separate page through onActivityResult and fills the tag list. Tapping a tag
 * selects it and appends its name to the description. Each photo taken adds its path to mPhotoList
 * and a matching AccessBean to mLocImgList in the same order; the bean carries the latest address
 * from LocationTools. Submitting checks the form, then either uploads the photos, watermarks them
 * and posts the problem, or stores a ScReportRequestBean through ScOfflineDao.
 */
package com.calsalia.sc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.calsalia.sc.R;
import com.calsalia.sc.adapter.PhotoGridAdapter;
import com.calsalia.sc.adapter.ProblemTagAdapter;
import com.calsalia.sc.api.ApiUrls;
import com.calsalia.sc.bean.ProblemTagBean;
import com.calsalia.sc.bean.ProblemTypeBean;
import com.calsalia.sc.bean.ScTaskListBean;
import com.calsalia.sc.cache.ScPageNavigator;
import com.calsalia.sc.cache.ScTimeHelper;
import com.calsalia.sc.cache.UserSession;
import com.calsalia.sc.offline.ScOfflineDao;
import com.calsalia.sc.offline.ScReportRequestBean;
import com.calsalia.sc.request.RequestBuilder;
import com.calsalia.sc.widget.ScrollableEditText;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.bean.AccessBean;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.http.LFUploadManager;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.SoftKeyBoardListener;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.FlowLayout;
import com.selvevio.plugin.common.library.widget.ScTagFlowLayout;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc 巡店录问题
 */

public class ScRecordProblemActivity extends QdBaseActivity implements View.OnClickListener,
        LocationTools.OnLocationListener {
    /**
     * Request code for the problem-type page; onActivityResult uses it to recognise the returned
     * ProblemTypeBean.
     */
    private static final int REQUEST_CODE_SELECT_PROBLEM = 0;
    private LinearLayout mLlSelectQuestion;
    private TextView mTvQuestionTag, mTvContentCount, mTvCreateOffline,
            mTvStar;
    private ScTagFlowLayout mTflTagLayout;
    private ScrollableEditText mEtDescription;//问题描述
    private MyGridView mGvDisplayPhoto;
    private PhotoGridAdapter mPhotoAdapter;
    /**
     * Local paths of the photos shown in the grid, in display order; the adapter is notified after
     * every change, and mLocImgList is kept in the same order.
     */
    private List<String> mPhotoList;
    /**
     * Tags of the currently chosen problem type; they are cleared and refilled each time a new
     * type is returned.
     */
    private List<ProblemTagBean> tagList;
    private TextView mTvOnlineSubmit;
    /**
     * IDs of the tags the user has selected. They are cleared whenever the problem type changes,
     * and submitOrCache refuses to continue while the list is empty.
     */
    private List<String> selectTagIds;
    private ProblemTagAdapter mTagAdapter;
    private String taskId;//工作计划实例ID
    private String taskPointId;//任务时间表实例ID
    private String taskCode;//任务类型
    private String taskDesc;
    /**
     * Both submit buttons compare this against ScTimeHelper's current time. If no taskInfo extra
     * arrived it stays 0, so any current time above zero counts as overdue.
     */
    private long planEndTime;//任务截止时间
    /**
     * Null until a type is returned; it decides whether the tag area is shown and is the first
     * field submitOrCache checks.
     */
    private String selectProblemTypeId;//问题类型ID
    /**
     * Follows the edit text through the text watcher; tag clicks append to it and write it back
     * into the field.
     */
    private String problemDescription;
    private List<String> auxiliaryIds;//协助人IDs
    /**
     * Metadata for each photo (path, address, capture time), index-aligned with mPhotoList; used
     * for watermarking and stored with offline records.
     */
    private ArrayList<AccessBean> mLocImgList;
    private LocationTools mLocationTools;
    /**
     * Latest address from the location callback; null until the first fix. It is copied into each
     * photo's bean when the photo is taken, not updated afterwards.
     */
    private String locationDes;
    private View mProblemDividerView;
    private LinearLayout mBottomLayout;
    private ScTaskListBean.DataBean.ResultListBean mDetailBean;
    private ScTaskListBean.DataBean.ResultListBean.TaskPointListBean mPointBean;
    /**
     * When true, photos are optional: the star is hidden and the photo check in submitOrCache is
     * skipped.
     */
    private boolean mIsUploadPhoto;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.sc_activity_record);
    }

    @Override
    protected void initView() {
        initTitleView(getString(R.string.sc_title_record_question));
        mLlSelectQuestion = findViewById(R.id.ll_select_question);
        mTvQuestionTag = findViewById(R.id.tv_question_tag);
        mTflTagLayout = findViewById(R.id.tfl_tag_layout);
        mEtDescription = findViewById(R.id.et_description);
        mTvContentCount = findViewById(R.id.tv_content_count);
        mGvDisplayPhoto = findViewById(R.id.gv_display_photo);
        mTvCreateOffline = findViewById(R.id.tv_create_offline);
        mTvOnlineSubmit = findViewById(R.id.tv_online_submit);
        mProblemDividerView = findViewById(R.id.view_problem_divider);
        mBottomLayout = findViewById(R.id.ll_bottom_layout);
        mTvStar = findViewById(R.id.sc_tv_star);
        tagList = new ArrayList<>();
        selectTagIds = new ArrayList<>();
        mTagAdapter = new ProblemTagAdapter(tagList);
        // Missing extras leave the task IDs null and planEndTime at 0.
        if (getIntent() != null) {
            auxiliaryIds = (List<String>) getIntent().getSerializableExtra("selectedWorkerIds");
            mPointBean = (ScTaskListBean.DataBean.ResultListBean.TaskPointListBean)
                    getIntent().getSerializableExtra("sc_point_info");
            mDetailBean = (ScTaskListBean.DataBean.ResultListBean) getIntent()
                    .getSerializableExtra("taskInfo");
            if (mDetailBean != null) {
                taskId = mDetailBean.getTaskId();
                taskCode = mDetailBean.getTaskCode();
                taskDesc = mDetailBean.getRouteName();
                planEndTime = mDetailBean.getPlanEndTime();
            }
            if (mPointBean != null) {
                taskPointId = mPointBean.getTaskPointId();
                mIsUploadPhoto = mPointBean.isPointPhotograph();
            }
        }
        // Order matters: mIsUploadPhoto is read before starIsDisplay uses it, and the photo lists
        // are created before any camera callback can add to them. The tag area starts hidden
        // because no type is chosen yet. Location starts now, so an address may be ready before
        // the first photo.
        starIsDisplay();
        initPhotoView();
        isShowDivider();
        startGps();
    }

    /**
     * Nothing is loaded here; tags arrive only with the problem type chosen on the other page.
     */
    @Override
    protected void getData() {

    }

    @Override
    protected void setListener() {
        mLlSelectQuestion.setOnClickListener(this);
        mTvCreateOffline.setOnClickListener(this);
        mTvOnlineSubmit.setOnClickListener(this);
        mTflTagLayout.setAdapter(mTagAdapter);
        // Selecting a tag records its ID and appends its name to the description, separated by a
        // space: "Dirty floor" plus tag "Spill" gives "Dirty floor Spill". Deselecting removes
        // only the ID; the appended text stays. The setText call runs the text watcher, which may
        // cut the result to 200 characters.
        mTflTagLayout.setOnTagClickListener(new ScTagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                ProblemTagBean item = mTagAdapter.getItem(position);
                if (item != null) {
                    if (view.isSelected()) {
                        view.setSelected(false);
                        selectTagIds.remove(item.getProblemLabelId());
                    } else {
                        view.setSelected(true);
                        selectTagIds.add(item.getProblemLabelId());
                        /*修改的描述*/
                        if (!TextUtils.isEmpty(item.getProblemLabelName())) {
                            if (TextUtils.isEmpty(problemDescription)) {
                                problemDescription = item.getProblemLabelName();
                            } else {
                                problemDescription = problemDescription + " " + item.getProblemLabelName();
                            }
                            mEtDescription.setText(problemDescription);
                        }
                    }
                }
                return true;
            }
        });
        mGvDisplayPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions inside the photo list open the preview; a position at or past its
                // size, the add cell, opens the camera.
                whetherAddPhotos(position);
            }
        });
        /*图片删除长按*/
        mGvDisplayPhoto.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (mPhotoAdapter != null) {
                    mPhotoAdapter.setEditable(true);
                }
                return true;
            }
        });
        mEtDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the description at 200 characters or fewer and the caret at the end.
                // Pasting into a field so it holds 205 characters cuts it to the first 200, shows
                // a toast and sets the counter to 200/200. That setText runs this watcher again,
                // and the second pass takes the last branch with length 200.
                problemDescription = mEtDescription.getText().toString();
                if (TextUtils.isEmpty(problemDescription)) {
                    mTvContentCount.setText("0/200");
                    mEtDescription.setSelection(0);
                } else if (problemDescription.length() > 200) {
                    mEtDescription.setText(problemDescription.substring(0, 200));
                    showToast(getString(R.string.sc_toast_input_extra));
                    mTvContentCount.setText("200/200");
                    mEtDescription.setSelection(200);
                } else {
                    mTvContentCount.setText(problemDescription.length() + "/200");
                    mEtDescription.setSelection(problemDescription.length());
                }
            }
        });
        // The bottom buttons are hidden while the soft keyboard is open, so they do not sit over
        // the input, and shown again when it closes.
        SoftKeyBoardListener.setListener(ScRecordProblemActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                mBottomLayout.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {
                mBottomLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_select_question) {// 选择问题类型
            ScPageNavigator.openSelectProblemTypePage(ScRecordProblemActivity.this, REQUEST_CODE_SELECT_PROBLEM);
        } else if (id == R.id.tv_create_offline) {// 存离线
            // The deadline check runs before the double-click guard, so an overdue task always
            // gets the toast, even on rapid taps.
            if (ScTimeHelper.getInstance().getCurrentTime() > planEndTime) {
                showToast(getString(R.string.sc_tip_overdue_offline));
            } else {
                // The guard is keyed by view ID, so a quick second tap on the same button is
                // dropped and no duplicate record is made.
                if (!ButtonUtils.isFastDoubleClick(R.id.tv_create_offline)) {
                    submitOrCache(false);
                }
            }
        } else if (id == R.id.tv_online_submit) {//线上提交
            if (ScTimeHelper.getInstance().getCurrentTime() > planEndTime) {
                showToast(getString(R.string.sc_tip_overdue_online));
            } else {
                if (!ButtonUtils.isFastDoubleClick(R.id.tv_online_submit)) {
                    submitOrCache(true);
                }
            }
        }
    }

    /*是否显示分隔线*/
    private void isShowDivider() {
        // The divider and the tag layout appear only once a problem type has been chosen, since
        // there are no tags before that.
        if (TextUtils.isEmpty(selectProblemTypeId)) {
            mProblemDividerView.setVisibility(View.GONE);
            mTflTagLayout.setVisibility(View.GONE);
        } else {
            mProblemDividerView.setVisibility(View.VISIBLE);
            mTflTagLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The star marks photos as required; it shows only when mIsUploadPhoto is false, which matches
     * the photo check in submitOrCache.
     */
    public void starIsDisplay() {
        if (mIsUploadPhoto) {
            mTvStar.setVisibility(View.GONE);
        } else {
            mTvStar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @param isOnline boolean 是否在线提交/离线提交
     */
    private void submitOrCache(boolean isOnline) {
        // Checks run in order: type, tags, description, then photos when required. The first
        // failure shows its toast and nothing is sent or saved.
        if (TextUtils.isEmpty(selectProblemTypeId)) {
            showToast(getString(R.string.sc_toast_select_problem_type));
        } else if (CollectionUtils.isEmpty(selectTagIds)) {
            showToast(getString(R.string.sc_toast_select_problem_tag));
        } else if (TextUtils.isEmpty(mEtDescription.getText().toString())) {
            showToast(getString(R.string.sc_toast_input_problem_description));
        } else if (!mIsUploadPhoto && CollectionUtils.isEmpty(mPhotoList)) {
            showToast(StringUtils.getString(R.string.sc_toast_input_problem_pictures));
        } else {
            if (isOnline) {
                // With a network, a form without photos is posted directly with the empty list;
                // otherwise the photos are uploaded first. Without a network the online button
                // falls back to an offline save and posts the same offline-data event as the
                // offline path.
                if (NetworkUtil.isNetworkAvaliable(this)) {
                    if (CollectionUtils.isEmpty(mPhotoList)) {
                        submit(mPhotoList);
                    } else {
                        uploadImages(mPhotoList);
                    }
                } else {
                    if (createOfflineData()) {
                        DialogUtil.showAlert(ScRecordProblemActivity.this, getString(R.string.sc_toast_online_no_network), new ColorDialog.OnPositiveListener() {
                            @Override
                            public void onClick(ColorDialog dialog) {
                                // The screen closes only after the user confirms the dialog, not
                                // when the record is saved.
                                finish();
                            }
                        });
                        EventAction<String> action = new EventAction(EventType.SC_NOTIFY_OFFLINE_DATA);
                        EventBus.getDefault().post(action);
                    } else {
                        showToast(getString(R.string.sc_toast_create_offline_failure));
                    }
                }
            } else {
                if (createOfflineData()) {
                    DialogUtil.showAlert(ScRecordProblemActivity.this, getString(R.string.sc_tip_offline_success), new ColorDialog.OnPositiveListener() {
                        @Override
                        public void onClick(ColorDialog dialog) {
                            finish();
                        }
                    });
                    EventAction<String> action = new EventAction(EventType.SC_NOTIFY_OFFLINE_DATA);
                    EventBus.getDefault().post(action);
                } else {
                    showToast(getString(R.string.sc_toast_create_offline_failure));
                }
            }
        }
    }

    /**
     * 创建离线数据
     */
    private boolean createOfflineData() {
        // Copies the current form into an offline record. Unlike the online body, it also holds
        // the task code and description, the creation time and the AccessBean list. Success is
        // whatever ScOfflineDao.saveOffline returns.
        ScReportRequestBean requestBean = new ScReportRequestBean();
        requestBean.setCreateUserId(UserSession.getInstance().getUserId());
        requestBean.setDescription(mEtDescription.getText().toString());
        requestBean.setImgList(mPhotoList);
        requestBean.setLocImgList(mLocImgList);
        requestBean.setProblemCreateTime(ScTimeHelper.getInstance().getCurrentTime());
        requestBean.setProblemLabelIdList(selectTagIds);
        requestBean.setProblemTypeId(selectProblemTypeId);
        requestBean.setTaskId(taskId);
        requestBean.setTaskPointId(taskPointId);
        requestBean.setTaskCode(taskCode);
        requestBean.setTaskDesc(taskDesc);
        requestBean.setAuxiliaryUserList(auxiliaryIds);
        return ScOfflineDao.saveOffline(requestBean);
    }

    /**
     * 上传图片-300K
     */
    private void uploadImages(List<String> list) {
        // The progress dialog opened in onStartCallBack is closed on failure or on a size mismatch
        // here; otherwise the callbacks in submit close it.
        LFUploadManager.getInstance().upload300KImg(list, new LFUploadManager.LFUploadImgCallBack() {

            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(List<String> waterMarkImg) {
                // Watermarking runs only when the server returns exactly one URL per local photo.
                // The lists are paired by index, so mLocImgList must stay in the same order as
                // mPhotoList. On a size mismatch or an empty list nothing is submitted, and the
                // progress dialog opened in onStartCallBack is closed.
                if (!CollectionUtils.isEmpty(waterMarkImg)
                        && !CollectionUtils.isEmpty(mLocImgList)
                        && waterMarkImg.size() == mLocImgList.size()) {
                    // Pairs with a null bean or an empty URL are skipped, so newImgList can be
                    // shorter than the photo list. Each path is read after addWaterMark has been
                    // given the returned URL.
                    List<String> newImgList = new ArrayList<>();
                    for (int i = 0; i < mLocImgList.size(); i++) {
                        AccessBean accessBean = mLocImgList.get(i);
                        String watermarkImg = waterMarkImg.get(i);
                        if (null != accessBean && !TextUtils.isEmpty(watermarkImg)) {
                            accessBean.addWaterMark(watermarkImg);
                            newImgList.add(accessBean.getPath());
                        }
                    }
                    submit(newImgList);
                } else {
                    dialogOff();
                }
            }

            @Override
            public void onFailureCallBack(String error) {
                // A failure message is shown only when it is non-empty, but the dialog is always
                // closed.
                if (!TextUtils.isEmpty(error)) {
                    ToastUtil.show(ScRecordProblemActivity.this, error);
                }
                dialogOff();
            }
        });
    }


    private void submit(List<String> newImgList) {
        // The fields go into a JSON string under myParam, next to sourceSystem "1".
        // RequestBuilder.buildBody wraps that map, and the result is posted as one "body"
        // parameter. When called without uploading, no dialog was opened, but dialogOff still
        // runs.
        Map<String, Object> param = new HashMap<>();
        param.put("createUserId", UserSession.getInstance().getUserId());
        param.put("description", mEtDescription.getText().toString());
        param.put("imgList", newImgList);
        param.put("problemLabelIdList", selectTagIds);
        param.put("problemTypeId", selectProblemTypeId);
        param.put("taskId", taskId);
        param.put("taskPointId", taskPointId);
        param.put("auxiliaryUserList", auxiliaryIds);

        Map<String, Object> struct = new HashMap<>();
        struct.put("myParam", RequestBuilder.toJson(param));
        struct.put("sourceSystem", "1");
        EasyHttp.post(ApiUrls.createPointProblemPath)
                .params("body", RequestBuilder.buildBody(struct))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // On error the screen stays open with its inputs, so the user can try
                        // again.
                        showToast(e.getMessage());
                        dialogOff();
                    }

                    @Override
                    public void onSuccess(String data) {
                        // The record event is posted before the screen closes, so listening
                        // screens can refresh.
                        EventAction<String> action = new EventAction(EventType.SC_POINT_RECORD_PROBLEM);
                        EventBus.getDefault().post(action);
                        dialogOff();
                        showToast(getString(R.string.sc_toast_problem_submit_success));
                        finish();
                    }
                });
    }

    private void initPhotoView() {
        mPhotoList = new ArrayList<>();
        mLocImgList = new ArrayList<>();
        mPhotoAdapter = new PhotoGridAdapter(this, mPhotoList, 3);
        mGvDisplayPhoto.setAdapter(mPhotoAdapter);
    }

    private void whetherAddPhotos(final int position) {
        // Only an index below the photo count is previewed; the full path list and the tapped
        // index are passed to the preview.
        if (!CollectionUtils.isEmpty(mPhotoList) && mPhotoList.size() > position) {
            ImagePreviewActivity.startActivity(mContext, (ArrayList<String>) mPhotoList, position, true);
        } else {
            //打开相机
            PhotoManager.getInstance().openCamera(this, new PhotoManager.IGalleryCallBack() {
                @Override
                public void onGalleryPhotos(List<String> photos, boolean isRecord) {
                    // Each non-empty path gets an AccessBean with the current address and
                    // timestamp. The bean and the path are added together, which keeps both lists
                    // aligned.
                    if (!CollectionUtils.isEmpty(photos)) {
                        for (String photo : photos) {
                            if (!TextUtils.isEmpty(photo)) {
                                AccessBean bean = new AccessBean();
                                bean.setType(2);//相机
                                bean.setPath(photo);
                                bean.setLocation(locationDes);
                                bean.setLocationTime(TimeUtils.getTimeTamp());
                                mLocImgList.add(bean);
                                mPhotoList.add(photo);
                            }
                        }
                        mPhotoAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onGalleryError(int code, String errorMsg) {
                }
            });

        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results other than RESULT_OK are ignored, so cancelling the type page keeps the earlier
        // type and tags.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_PROBLEM:
                    if (intent != null) {
                        updateSelectProblemType(intent.<ProblemTypeBean>getParcelableExtra("problemType"));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A new type replaces the tag list and clears the selected IDs, but text already appended to
     * the description stays. A null result changes nothing.
     */
    private void updateSelectProblemType(ProblemTypeBean problemType) {
        if (null != problemType) {
            selectProblemTypeId = problemType.getProblemTypeId();
            mTvQuestionTag.setText(problemType.getProblemTypeName());
            if (tagList != null) {
                tagList.clear();
                selectTagIds.clear();
                tagList.addAll(problemType.getProblemLabelList());
                mTagAdapter.notifyDataChanged();
            }
            isShowDivider();
        }
    }

    @Override
    protected void onEventBusListener(EventAction actionType) {
        // SEND_IMG brings a replacement list of paths. mPhotoList is rebuilt from its non-empty
        // entries, and mLocImgList keeps only the beans whose path matches, in the new order. For
        // photos [a,b,c] and an event with [a,c], both lists become a then c. A path with no
        // matching bean is added to mPhotoList only.
        switch (actionType.getType()) {
            case SEND_IMG:
                List<String> newImageList = (List<String>) actionType.data1;
                List<AccessBean> newAccessBean = new ArrayList<>();
                mPhotoList.clear();
                if (!CollectionUtils.isEmpty(newImageList)) {
                    for (String path : newImageList) {
                        if (!TextUtils.isEmpty(path)) {
                            mPhotoList.add(path);
                            if (!CollectionUtils.isEmpty(mLocImgList)) {
                                for (AccessBean accessBean : mLocImgList) {
                                    if (accessBean != null && path.equals(accessBean.getPath())) {
                                        newAccessBean.add(accessBean);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    mLocImgList.clear();
                    mLocImgList.addAll(newAccessBean);
                } else {
                    mLocImgList.clear();
                }
                mPhotoAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    //开始定位
    private void startGps() {
        // The activity serves as both the context and the location listener; getLocation receives
        // the updates.
        mLocationTools = new LocationTools(this, this);
        mLocationTools.start();
    }

    @Override
    public void getLocation(AMapLocation aMapLocation) {
        // Only a non-null location with a non-empty string form replaces the address; otherwise
        // the previous address is kept.
        if (aMapLocation != null && !aMapLocation.toString().isEmpty()) {
            locationDes = "";
            locationDes = aMapLocation.getAddress();
        }
    }

    @Override
    public void onDestroy() {
        // Location is stopped only if it was started, and before super.onDestroy, so no updates
        // reach the destroyed screen.
        if (mLocationTools != null && mLocationTools.isStarted()) {
            mLocationTools.stop();
            mLocationTools = null;
        }
        super.onDestroy();
    }

}
