/*
 * Shows one scanned patrol point of a task and lets the user record process evidence or mark the
 * point finished. initView reads the point, the task and the selected workers from intent extras,
 * and getData and the click handlers depend on those fields. getData fills the point name and its
 * optional quality standard with photos, and asks the server whether the record button should
 * show, caching the answer in UserSession. Finishing an NFC-signed point submits right here:
 * online by a POST, or offline by saving a PointRequestBean through ScOfflineDao. Other sign types
 * go to a separate finish page, and the activity closes when an SC_POINT_FINISH event arrives.
 */
package com.calsalia.sc.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.sc.R;
import com.calsalia.sc.request.RequestBuilder;
import com.calsalia.sc.adapter.PhotoGridAdapter;
import com.calsalia.sc.api.ApiUrls;
import com.calsalia.sc.bean.CrmConfigBean;
import com.calsalia.sc.bean.ScTaskListBean;
import com.calsalia.sc.cache.ScPageNavigator;
import com.calsalia.sc.cache.ScTimeHelper;
import com.calsalia.sc.cache.UserSession;
import com.calsalia.sc.offline.PointRequestBean;
import com.calsalia.sc.offline.ScOfflineDao;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ScStandardActivity extends QdBaseActivity implements View.OnClickListener {

    private LinearLayout mLlStandardDetail;
    private TextView mScTvPointCircle, mScTvPointName, mTvCheckMethod;
    private MyGridView mGvDisplayPhoto;
    private TextView mTextRecord, mTextFinish;
    /**
     * arriveTime comes from the intent and falls back to the current time; planEndTime comes from
     * the task and stays 0 when no task extra is given, so every NFC finish then counts as
     * overdue.
     */
    private long arriveTime, planEndTime;
    /**
     * selectedWorkerIds is passed on to the next pages and sent as auxiliaryUserList; imgUrls
     * feeds the standard photo grid.
     */
    private List<String> selectedWorkerIds, imgUrls;
    private ScTaskListBean.DataBean.ResultListBean.TaskPointListBean scanResultPoint;
    private ScTaskListBean.DataBean.ResultListBean mDetailBean;
    private String taskCode, taskDesc;
    /**
     * Code of the page that opened this one, 0 when absent, sent as data1 with every event this
     * activity posts.
     */
    private int pageFrom;

    private static final int SIGN_TYPE_BY_NFC = 2;//NFC签到

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.sc_activity_standard);
    }

    @Override
    protected void initView() {
        initTitleView(getString(R.string.sc_title_standard_detail));
        mScTvPointCircle = (TextView) findViewById(R.id.sc_tv_point_circle);
        mScTvPointName = (TextView) findViewById(R.id.sc_tv_point_name);
        mLlStandardDetail = (LinearLayout) findViewById(R.id.ll_standard_detail);
        mTvCheckMethod = (TextView) findViewById(R.id.tv_check_method);
        mGvDisplayPhoto = (MyGridView) findViewById(R.id.gv_display_photo);
        mTextRecord = findViewById(R.id.sc_standard_tv_record);
        mTextFinish = findViewById(R.id.sc_standard_tv_finish);
        if (getIntent() != null) {
            arriveTime = getIntent().getLongExtra("arriveTime", ScTimeHelper.getInstance().getCurrentTime());
            selectedWorkerIds = (List<String>) getIntent().getSerializableExtra("selectedWorkerIds");
            scanResultPoint = (ScTaskListBean.DataBean.ResultListBean.TaskPointListBean) getIntent().getSerializableExtra("sc_point_info");
            mDetailBean = (ScTaskListBean.DataBean.ResultListBean) getIntent().getSerializableExtra("taskInfo");
            pageFrom = getIntent().getIntExtra("page_from", 0);
        }
        if (mDetailBean != null) {
            planEndTime = mDetailBean.getPlanEndTime();
            taskCode = mDetailBean.getTaskCode();
            taskDesc = mDetailBean.getRouteName();
            // 巡更线路中巡更点的序号
            int id = 0;
            List<ScTaskListBean.DataBean.ResultListBean.TaskPointListBean> taskPointList = mDetailBean.getTaskPointList();
            if (!CollectionUtils.isEmpty(taskPointList)) {
                // Looks up the scanned point by pointId; with no match or an empty list id stays
                // 0, so the circle shows 1.
                for (int i = 0; i < taskPointList.size(); i++) {
                    if (taskPointList.get(i).getPointId() == scanResultPoint.getPointId()) {
                        id = i;
                        break;
                    }
                }
            }
            // getIfSequence 0 shows the 1-based position on the unsigned number background, e.g.
            // the third point shows 3; any other value sets no number and uses the unordered
            // background.
            if (mDetailBean.getIfSequence() == 0) {
                mScTvPointCircle.setText((id + 1) + "");
                mScTvPointCircle.setBackground(Util.getDrawable(R.drawable.sc_shape_number_bg_nosign));
            } else {
                mScTvPointCircle.setBackground(Util.getDrawable(R.drawable.sc_shape_number_bg_without_order));
            }
        }
    }

    @Override
    protected void getData() {
        // Runs asynchronously, so the record button visibility may change after the rest of the
        // page is filled.
        syncCrmConfig();
        //判断是否有质检标准
        if (scanResultPoint != null) {
            imgUrls = scanResultPoint.getImgList();
            mScTvPointName.setText(scanResultPoint.getPointName());
            // An empty quality item id means no standard, so the whole block is hidden along with
            // its photos and check method text.
            if (TextUtils.isEmpty(scanResultPoint.getQualityItemId())) {
                mLlStandardDetail.setVisibility(View.GONE);
            } else {
                mLlStandardDetail.setVisibility(View.VISIBLE);
                if (CollectionUtils.isEmpty(imgUrls)) {
                    mGvDisplayPhoto.setVisibility(View.GONE);
                } else {
                    PhotoGridAdapter photoAdapter = new PhotoGridAdapter(this, imgUrls, imgUrls.size());
                    mGvDisplayPhoto.setAdapter(photoAdapter);
                    mGvDisplayPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Opens the preview at the tapped index over the full url list; the
                            // cast needs getImgList to return an ArrayList.
                            ImagePreviewActivity.startActivity(mContext,
                                    (ArrayList<String>) imgUrls, position, false);
                        }
                    });
                }
                mTvCheckMethod.setText(scanResultPoint.getQualityFocus());
            }
        }
    }

    /**
     * 过程取证录入是否启用
     */
    private void syncCrmConfig() {
        // The organization id is appended to the path. Only a response with data overwrites the
        // cached flag, which is the fallback for empty responses and errors.
        EasyHttp.get(ApiUrls.getCrmConfigPath+ UserSession.getInstance().getOrganId())
                .params("sourceSystem", "1")
                .execute(new SimpleCallBack<CrmConfigBean>() {
                    @Override
                    public void onSuccess(CrmConfigBean crmConfigBean) {
                        if (crmConfigBean != null && crmConfigBean.getData() != null) {
                            // A response without data falls back to the cached flag below.
                            if (crmConfigBean.getData().isCrmConfig()) {
                                mTextRecord.setVisibility(View.VISIBLE);
                            } else {
                                mTextRecord.setVisibility(View.GONE);
                            }
                            // Cached so that later failures reuse the last value the server gave.
                            UserSession.getInstance().setCrmConfigEnabled(crmConfigBean.getData().isCrmConfig());
                        } else {
                            mTextRecord.setVisibility(UserSession.getInstance().isCrmConfigEnabled() ? View.VISIBLE : View.GONE);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        // On network or API failure the last cached flag decides the visibility.
                        if (UserSession.getInstance().isCrmConfigEnabled()){
                            mTextRecord.setVisibility(View.VISIBLE);
                        } else {
                            mTextRecord.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    protected void setListener() {
        mTextRecord.setOnClickListener(this);
        mTextFinish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.sc_standard_tv_record) {  //录入过程取证

            ScPageNavigator.openRecordProblemPage(this, scanResultPoint, selectedWorkerIds, mDetailBean);

        } else if (viewId == R.id.sc_standard_tv_finish) {  //完成
            // A missing point also falls through to the finish page branch, as does any sign type
            // other than 2.
            if (scanResultPoint != null && (scanResultPoint.getSignType() == SIGN_TYPE_BY_NFC)) {
                //NFC签到,完成--直接提交,不需要拍照
                if (ScTimeHelper.getInstance().getCurrentTime() > planEndTime) {//超期
                    showToast(getString(R.string.sc_tip_overdue_online));
                    return;
                }
                // Guards both the offline save and the online submit against a second quick tap.
                if (ButtonUtils.isFastDoubleClick(R.id.sc_standard_tv_finish)) {
                    return;
                }
                if (!NetworkUtil.isNetworkAvaliable(this)) {//无网
                    // Offline success only shows an alert and posts SC_NOTIFY_OFFLINE_DATA; unlike
                    // the online path, the page stays open.
                    boolean isOfflineSave = createOffline();
                    if (isOfflineSave) {
                        DialogUtil.showAlert(this,
                                getString(R.string.sc_toast_online_no_network), new ColorDialog.OnPositiveListener() {
                                    @Override
                                    public void onClick(ColorDialog dialog) {
                                        if (dialog != null) {
                                            dialog.dismiss();
                                        }
                                    }
                                });
                        EventAction eventAction = new EventAction<>(EventType.SC_NOTIFY_OFFLINE_DATA);
                        eventAction.data1 = pageFrom;
                        EventBus.getDefault().post(eventAction);
                    } else {
                        showToast(getString(R.string.sc_toast_create_offline_failure));
                    }
                } else {   //有网,在线提交
                    onlineSubmit();
                }
            } else {
                //非NFC签到,完成--拍照并提交
                ScPageNavigator.openPointFinishPage(this, scanResultPoint, selectedWorkerIds, mDetailBean, arriveTime, pageFrom);
            }
        }
    }

    @Override
    protected void onEventBusListener(EventAction event) {
        super.onEventBusListener(event);
        // Closes this page on any SC_POINT_FINISH event, including the one onlineSubmit posts;
        // other event types are handled only by the base class.
        switch (event.type) {
            case SC_POINT_FINISH://完成
                finish();
                break;
        }
    }

    /**
     * 离线时
     */
    private boolean createOffline() {
        // Returns false without saving when no point was passed, which the caller reports with the
        // failure toast.
        if (scanResultPoint == null) {
            return false;
        }
        PointRequestBean pointRequestBean = new PointRequestBean();
        pointRequestBean.setArrivalTime(arriveTime);
        pointRequestBean.setTaskId(scanResultPoint.getTaskId());
        pointRequestBean.setTaskPointId(scanResultPoint.getTaskPointId());
        pointRequestBean.setUpdateUserId(UserSession.getInstance().getUserId());
        pointRequestBean.setSignType(scanResultPoint.getSignType());
        // The finish time is taken now, while the arrival time is the one received; description
        // and images stay empty because an NFC finish takes no photo.
        pointRequestBean.setFinishTime(ScTimeHelper.getInstance().getCurrentTime());
        pointRequestBean.setDescription("");
        pointRequestBean.setImgList(new ArrayList<String>());
        pointRequestBean.setAuxiliaryUserList(selectedWorkerIds);
        pointRequestBean.setTaskCode(taskCode);
        pointRequestBean.setTaskDesc(taskDesc);

        // The DAO result decides whether the caller shows the offline alert or the failure toast.
        return ScOfflineDao.saveOffline(pointRequestBean);
    }

    /**
     * 在线提交
     */
    private void onlineSubmit() {
        if (scanResultPoint == null) {
            return;
        }
        // 完成参数
        Map<String, Object> myParam = new HashMap<>();
        myParam.put("arrivalTime", arriveTime);
        myParam.put("auxiliaryUserList", selectedWorkerIds);
        myParam.put("description", "");
        myParam.put("imgList", new ArrayList<String>());
        myParam.put("signType", scanResultPoint.getSignType());
        myParam.put("taskId", scanResultPoint.getTaskId());
        myParam.put("taskPointId", scanResultPoint.getTaskPointId());
        myParam.put("updateUserId", UserSession.getInstance().getUserId());

        Map<String, Object> params = new HashMap<>();
        // The point fields travel as one JSON string under myParam, and buildBody wraps the whole
        // map into the single body parameter.
        params.put("myParam", RequestBuilder.toJson(myParam));
        params.put("sourceSystem", "1");
        EasyHttp.post(ApiUrls.finishPointPath)
                .params("body", RequestBuilder.buildBody(params))
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        handleSubmitSuccess(response);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        // The progress dialog opened here is closed both in onError and on
                        // success.
                        dialogOn();
                    }

                    @Override
                    public void onError(ApiException e) {
                        // On failure only the message is shown; the page stays open so the user
                        // can tap finish again.
                        showToast(e.getMessage());
                        dialogOff();
                    }

                    private void handleSubmitSuccess(String response) {
                        dialogOff();
                        EventAction eventAction = new EventAction<>(EventType.SC_POINT_FINISH);
                        eventAction.data1 = pageFrom;
                        // Other pages learn of the finished point through this event, which also
                        // closes this activity via onEventBusListener.
                        EventBus.getDefault().post(eventAction);

                        //删除离线数据表中对应的巡更点完成信息数据
                        ScOfflineDao.removeOfflinePointFinish(scanResultPoint.getTaskPointId());

                        finish();
                    }
                });
    }
}
