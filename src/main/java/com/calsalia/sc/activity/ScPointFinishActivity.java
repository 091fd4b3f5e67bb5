/*
 * Lets a worker finish one task point by entering a description capped at 200 characters and
 * taking photos, then either submitting it to the server or saving it as an offline record. Intent
 * extras supply the point and task identifiers, and a location listener keeps the latest address
 * in locationDes for tagging each new photo. Photos live in two lists that are kept in step:
 * mPhotoList holds the paths the grid shows, and mLocImgList holds the matching AccessBean records
 * with location and time. An online finish first uploads any photos, then watermarks the records
 * and posts the request. A successful online finish or offline save posts SC_POINT_FINISH carrying
 * page_from, and without a network the online button falls back to an offline save.
 */
package com.calsalia.sc.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.calsalia.sc.R;
import com.calsalia.sc.adapter.PhotoGridAdapter;
import com.calsalia.sc.api.ApiUrls;
import com.calsalia.sc.bean.ScTaskListBean;
import com.calsalia.sc.cache.ScTimeHelper;
import com.calsalia.sc.cache.UserSession;
import com.calsalia.sc.offline.PointRequestBean;
import com.calsalia.sc.offline.ScOfflineDao;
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
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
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
 * Serves as its own click listener for the two submit buttons and as the listener for location
 * fixes from startGps.
 */
public class ScPointFinishActivity extends QdBaseActivity implements View.OnClickListener, LocationTools.OnLocationListener {
    private ScrollableEditText      mEtDescription; //touch监听滑动
    private TextView                mTvDescriptionCount;
    private MyGridView mGvPhotos;
    private PhotoGridAdapter        mPhotoAdapter;
    /**
     * Handed to PhotoGridAdapter in initPhotoView and only changed in place after that, followed
     * by notifyDataSetChanged, so the grid keeps showing this same list object.
     */
    private List<String> mPhotoList;
    private TextView                mTvCreateOffline;
    private TextView                mTvOnlineFinish;
    private TextView                mTvStar;

    private LocationTools mLocationTools;

    /**
     * Taken from the arriveTime extra, or the current ScTimeHelper time when the extra is missing,
     * and sent unchanged as arrivalTime both online and offline.
     */
    private long        arriveTime;
    /**
     * Stays null when the selectedWorkerIds extra is absent, and is passed through as-is to both
     * the request map and the offline bean.
     */
    private List<String> auxiliaryIds;
    /**
     * Parallel to mPhotoList: each camera shot adds one record here and one path there, in the
     * same order, and uploadImages pairs upload results with these records by index.
     */
    private ArrayList<AccessBean> mLocImgList;

    private String taskPointId; //任务点Id
    private String taskId; //任务Id
    private String taskDesc; //任务描述
    private String taskCode; //任务编号
    /**
     * Stays 0 when no taskInfo extra arrives, and then the overdue check in onClick turns away
     * both buttons.
     */
    private long   planEndTime; //任务结束时间（用于判断是否超时）
    private int pageFrom ;//来源页面
    /**
     * Holds the address from the most recent location fix, and is null until the first fix, so
     * photos taken earlier carry a null location.
     */
    private String  locationDes;
    private int     signType;
    /**
     * When false, onClick refuses to submit without at least one photo, and starIsDisplay shows
     * the required-field star.
     */
    private boolean mIsUploadPhoto; //是否拍照

    private ScTaskListBean.DataBean.ResultListBean.TaskPointListBean scanResultPoint;
    private ScTaskListBean.DataBean.ResultListBean mDetailBean;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.sc_activity_finish);
    }

    @Override
    protected void initView() {
        initTitleView(getString(R.string.sc_title_finish));
        mEtDescription = (ScrollableEditText) findViewById(R.id.et_description);
        mTvDescriptionCount = (TextView) findViewById(R.id.tv_description_count);
        mGvPhotos = (MyGridView) findViewById(R.id.gv_photos);
        mTvCreateOffline = (TextView) findViewById(R.id.tv_create_offline);
        mTvOnlineFinish = (TextView) findViewById(R.id.tv_online_finish);
        mTvStar = (TextView) findViewById(R.id.sc_tv_star);

        if (getIntent() != null) {
            // The default is read at the moment the screen opens, so a missing extra means the
            // arrival time is when this page was created.
            arriveTime =  getIntent().getLongExtra("arriveTime",ScTimeHelper.getInstance().getCurrentTime());
            auxiliaryIds = (List<String>) getIntent().getSerializableExtra("selectedWorkerIds");
            scanResultPoint = (ScTaskListBean.DataBean.ResultListBean.TaskPointListBean) getIntent().getSerializableExtra("sc_point_info");
            pageFrom = getIntent().getIntExtra("page_from",0);
            // Without sc_point_info, taskId, taskPointId and signType keep their defaults (null,
            // null, 0), and mIsUploadPhoto stays false, so photos become mandatory.
            if (scanResultPoint != null) {
                taskId = scanResultPoint.getTaskId();
                taskPointId = scanResultPoint.getTaskPointId();
                signType = scanResultPoint.getSignType();
                mIsUploadPhoto = scanResultPoint.isPointPhotograph();
            }

            mDetailBean = (ScTaskListBean.DataBean.ResultListBean) getIntent().getSerializableExtra("taskInfo");
            if (mDetailBean != null) {
                taskCode = mDetailBean.getTaskCode();
                taskDesc = mDetailBean.getRouteName();
                planEndTime = mDetailBean.getPlanEndTime();
            }
        }

        // This has to run after the intent fields above are read, because the star and the photo
        // rule both depend on mIsUploadPhoto.
        starIsDisplay();
        initPhotoView();
        startGps();
    }


    /**
     * 拍照是否需要打*
     */
    public void starIsDisplay() {
        // The star appears only when photos are mandatory, which matches the empty-photo check at
        // the top of onClick.
        if (mIsUploadPhoto) {
            mTvStar.setVisibility(View.GONE);
        } else {
            mTvStar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void setListener() {
        mTvCreateOffline.setOnClickListener(this);
        mTvOnlineFinish.setOnClickListener(this);
        mGvPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position decides between previewing an existing photo and opening the
                // camera, as explained in whetherAddPhotos.
                whetherAddPhotos(position);
            }
        }) ;
        mGvPhotos.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A long press switches the adapter into edit mode; removals made there come back
                // through the SEND_IMG event.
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
                // Reads the widget text rather than the Editable argument. The setText call in the
                // trimming branch triggers this watcher again, and that second pass sees exactly
                // 200 characters and takes the last branch.
                String description = mEtDescription.getText().toString();

                if (TextUtils.isEmpty(description)) {
                    mTvDescriptionCount.setText("0/200");
                } else if(description.length() > 200){
                    mEtDescription.setText(description.substring(0, 200));
                    showToast(getString(R.string.sc_toast_input_extra));
                    mTvDescriptionCount.setText("200/200");
                    mEtDescription.setSelection(200);
                }else{
                    mTvDescriptionCount.setText(description.length()+"/200");
                    // On every edit the cursor jumps to the end, even when the user typed in the
                    // middle of the text.
                    mEtDescription.setSelection(description.length());
                }
            }
        });
    }

    private void initPhotoView() {
        mPhotoList = new ArrayList<String>();
        mLocImgList = new ArrayList<>();
        mPhotoAdapter = new PhotoGridAdapter(ScPointFinishActivity.this, mPhotoList, 3);
        this.mGvPhotos.setAdapter(mPhotoAdapter);
    }

    private void whetherAddPhotos(int position) {
        // A position inside the current photo list opens the preview at that photo. Any later
        // position, such as position 2 when two photos exist, opens the camera instead.
        if (!CollectionUtils.isEmpty(mPhotoList) && mPhotoList.size() > position) {
            ImagePreviewActivity.startActivity(mContext, (ArrayList<String>) mPhotoList, position, true);
            return;
        }
        PhotoManager.getInstance().openCamera(this, new PhotoManager.IGalleryCallBack() {
            @Override
            public void onGalleryPhotos(List<String> listPath, boolean isOriginalPicture) {
                if (!CollectionUtils.isEmpty(listPath)) {
                    for (String pictureDetail : listPath) {
                        if (!TextUtils.isEmpty(pictureDetail)) {
                            // Each non-empty returned path gets a record carrying the current
                            // locationDes and a timestamp, and is appended to both lists so their
                            // indexes stay matched.
                            AccessBean locBean = new AccessBean();
                            locBean.setType(2);
                            locBean.setPath(pictureDetail);
                            locBean.setLocation(locationDes);
                            locBean.setLocationTime(TimeUtils.getTimeTamp());

                            mLocImgList.add(locBean);
                            mPhotoList.add(pictureDetail);
                        }
                    }
                    mPhotoAdapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onGalleryError(int what, String msg) {
            }
        });
    }

    @Override
    protected void onEventBusListener(EventAction event) {
        switch (event.getType()) {
            case SEND_IMG:
                // Carries the path list sent back from the preview screen. Both local lists are
                // rebuilt from it in that list's order.
                List<String> imgList = (List<String>) event.data1;
                List<AccessBean> locList = new ArrayList<AccessBean>();
                // mPhotoList is refilled from the event. mLocImgList is rebuilt by finding, for
                // each path, the first record with an equal path. A path with no such record is
                // kept in mPhotoList only.
                mPhotoList.clear();
                if (!CollectionUtils.isEmpty(imgList)) {
                    for (String imgPath : imgList) {
                        if (!TextUtils.isEmpty(imgPath)) {
                            mPhotoList.add(imgPath);
                            if (!CollectionUtils.isEmpty(mLocImgList)) {
                                for (AccessBean accessBean : mLocImgList) {
                                    if (accessBean != null && imgPath.equals(accessBean.getPath())) {
                                        locList.add(accessBean);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    mLocImgList.clear();
                    mLocImgList.addAll(locList);
                } else {
                    // A null or empty list from the event leaves both lists empty.
                    mLocImgList.clear();
                }
                mPhotoAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }



    @Override
    public void onClick(View v) {
        int i = v.getId();
        //未添加照片时提示添加
        if (!mIsUploadPhoto && (CollectionUtils.isEmpty(mPhotoList))) {
            showToast(StringUtils.getString(R.string.sc_toast_input_problem_pictures));
            return;
        }

        if (i == R.id.tv_create_offline) {//保存离线
            //是否已超过截止时间提示
            if (ScTimeHelper.getInstance().getCurrentTime() > planEndTime) {
                showToast(getString(R.string.sc_tip_overdue_offline));
                return;
            }
            // Returns early when ButtonUtils reports this button id as tapped again too quickly,
            // so the same save is not started twice.
            if (ButtonUtils.isFastDoubleClick(R.id.tv_create_offline)) {
                return;
            }
            submit(false);
        } else if (i == R.id.tv_online_finish) {//立即签到
            //是否已超过截止时间提示
            if (ScTimeHelper.getInstance().getCurrentTime() > planEndTime) {
                showToast(getString(R.string.sc_tip_overdue_online));
                return;
            }
            if (ButtonUtils.isFastDoubleClick(R.id.tv_online_finish)) {
                return;
            }
            submit(true);
        }
    }

    /**
     * 打卡提交
     *
     * @param isOnline 是否在线提交
     */
    private void submit(boolean isOnline) {
        if (isOnline) {
            if (NetworkUtil.isNetworkAvaliable(this)) {
                // With no photos the request goes out straight away with the empty list. Otherwise
                // the photos are uploaded first, and uploadImages calls onlineSubmit once results
                // arrive.
                if (CollectionUtils.isEmpty(mPhotoList)) {
                    onlineSubmit(mPhotoList);
                } else {
                    uploadImages(mPhotoList);
                }
            } else {
                // Without a network the online button saves the same data offline instead, and the
                // alert explains that no network is available.
                boolean isSuccess = createOffline();
                if (isSuccess) {
                    //当前无网络，请打开网络
                    DialogUtil.showAlert(ScPointFinishActivity.this, getString(R.string.sc_toast_online_no_network), new ColorDialog.OnPositiveListener() {
                        @Override
                        public void onClick(ColorDialog colorDialog) {
                            finish();
                        }
                    });
                    // The finish event is posted right after the alert is shown, without waiting
                    // for it; the screen itself closes only when the alert's positive button is
                    // pressed.
                    EventAction<Object> event = new EventAction<>(EventType.SC_POINT_FINISH);
                    event.data1 = pageFrom;
                    EventBus.getDefault().post(event);
                } else {
                    showToast(getString(R.string.sc_toast_create_offline_failure));
                }
            }
        } else {
            boolean isSuccess = createOffline();
            if (isSuccess) {
                DialogUtil.showAlert(ScPointFinishActivity.this, getString(R.string.sc_tip_offline_success), new ColorDialog.OnPositiveListener() {
                    @Override
                    public void onClick(ColorDialog colorDialog) {
                        finish();
                    }
                });
                EventAction<Object> event = new EventAction<>(EventType.SC_POINT_FINISH);
                event.data1 = pageFrom;
                EventBus.getDefault().post(event);
            } else {
                showToast(getString(R.string.sc_toast_create_offline_failure));
            }
        }

    }

    /**
     * 保存离线
     */
    private boolean createOffline() {
        // Captures the current screen state into one offline record. finishTime is the save time,
        // and the photo and location lists are the activity's own list objects.
        PointRequestBean offlineBean = new PointRequestBean();
        offlineBean.setArrivalTime(arriveTime);
        offlineBean.setTaskId(taskId);
        offlineBean.setTaskPointId(taskPointId);
        offlineBean.setUpdateUserId(UserSession.getInstance().getUserId());
        offlineBean.setSignType(signType);
        offlineBean.setFinishTime(ScTimeHelper.getInstance().getCurrentTime());
        offlineBean.setDescription(mEtDescription.getText().toString());
        offlineBean.setImgList(mPhotoList);
        offlineBean.setmLocImgList(mLocImgList);
        offlineBean.setAuxiliaryUserList(auxiliaryIds);
        offlineBean.setTaskCode(taskCode);
        offlineBean.setTaskDesc(taskDesc);
        // The boolean from ScOfflineDao decides whether submit shows the success alert and posts
        // the event, or shows the failure toast.
        return ScOfflineDao.saveOffline(offlineBean);
    }

    /**
     * 上传图片
     *
     * @param images
     */
    private void uploadImages(List<String> images) {
        LFUploadManager.getInstance().upload300KImg(images, new LFUploadManager.LFUploadImgCallBack() {
            @Override
            public void onStartCallBack() {
                // The loading dialog opened here is closed by dialogOff on upload failure, on a
                // result-size mismatch, or by onlineSubmit's onError or onCompleted.
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(List<String> imgList) {
                // Watermarks are paired with mLocImgList purely by index, so this needs one
                // uploaded result per location record in the same order. If the sizes differ, or
                // either list is empty, nothing is submitted and the loading dialog is closed.
                if (!CollectionUtils.isEmpty(imgList) && !CollectionUtils.isEmpty(mLocImgList) && imgList.size() == mLocImgList.size()) {
                    List<String> submitList = new ArrayList<String>();
                    // With three records and three results, record i receives result i as its
                    // watermark and its path is submitted. A null record or an empty result is
                    // skipped, so submitList can end up shorter than the photo count.
                    for (int i = 0; i < mLocImgList.size(); i++) {
                        AccessBean locBean = mLocImgList.get(i);
                        String mark = imgList.get(i);
                        if (locBean != null && !TextUtils.isEmpty(mark)) {
                            locBean.addWaterMark(mark);
                            submitList.add(locBean.getPath());
                        }
                    }

                    onlineSubmit(submitList);
                } else {
                    dialogOff();
                }
            }

            @Override
            public void onFailureCallBack(String errorMsg) {
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastUtil.show(ScPointFinishActivity.this, errorMsg);
                }
                dialogOff();
            }
        });
    }

    /**
     * 立即签到
     * @param imgs
     */
    private void onlineSubmit(List<String> imgs) {
        // The server fields are built from the same values the offline bean uses. imgs is either
        // the empty list or the watermarked paths from uploadImages.
        Map<String, Object> params = new HashMap<>();
        params.put("arrivalTime", arriveTime);
        params.put("auxiliaryUserList", auxiliaryIds);
        params.put("description", mEtDescription.getText().toString());
        params.put("imgList", imgs);
        params.put("signType", signType);
        params.put("taskId", taskId);
        params.put("taskPointId", taskPointId);
        params.put("updateUserId", UserSession.getInstance().getUserId());

        Map<String, Object> map = new HashMap<>();
        // The fields are serialised to JSON under myParam, sourceSystem is fixed to "1", and
        // RequestBuilder wraps the whole map as the body parameter.
        map.put("myParam", RequestBuilder.toJson(params));
        map.put("sourceSystem", "1");
        EasyHttp.post(ApiUrls.finishPointPath)
                .params("body", RequestBuilder.buildBody(map))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Shows the error text and closes the loading dialog. onCompleted also
                        // calls dialogOff, and either path leaves the screen open so the user can
                        // try again.
                        showToast(e.getMessage());
                        dialogOff();

                    }

                    @Override
                    public void onSuccess(String s) {
                        // On success this notifies the source page through SC_POINT_FINISH,
                        // deletes any offline record stored for this taskPointId so it does not
                        // remain next to the online completion, and closes the screen.
                        showToast(getString(R.string.sc_toast_point_sign_success));
                        EventAction<Object> event = new EventAction<>(EventType.SC_POINT_FINISH);
                        event.data1 = pageFrom;
                        EventBus.getDefault().post(event);
                        ScOfflineDao.removeOfflinePointFinish(taskPointId);
                        finish();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        dialogOff();
                    }
                });
    }

    private void startGps() {
        // This activity is registered as the listener, so every fix arrives in getLocation. The
        // tools are started from initView and stopped in onDestroy.
        mLocationTools = new LocationTools(this, this);
        mLocationTools.start();
    }

    @Override
    public void getLocation(AMapLocation location) {
        // Ignores null fixes and fixes whose string form is empty, keeping the previous address.
        if (location == null || location.toString().isEmpty()) {
            return;
        }
        locationDes = "";
        // Each accepted fix replaces the address, so photos taken later carry the newest one.
        // Photos already taken keep the address they were given.
        locationDes = location.getAddress();
    }

    @Override
    public void onDestroy() {
        // The tools are stopped only if they were started, then dropped, before the base class
        // finishes destroying the activity.
        if (mLocationTools != null && mLocationTools.isStarted()) {
            mLocationTools.stop();
            mLocationTools = null;
        }
        super.onDestroy();
    }
}
