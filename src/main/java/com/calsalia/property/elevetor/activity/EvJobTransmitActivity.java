/*
 * Forwards an elevator work order to another worker. The user picks one reason label from a
 * two-row label list and picks a receiver on a separate worker-selection screen, whose choice
 * comes back as an event bus message. The user can also type a memo and attach photos stamped with
 * the current location address. Submitting checks the label and the receiver, then either sends
 * the transfer at once or uploads the photos first, with the upload callback posting message 0 to
 * the SafeHandler to send it. On a zero result code it deletes the local offline copy of the job,
 * broadcasts EV_TRANSMIT, and closes the screen through message 1.
 */
package com.calsalia.property.elevetor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.baidu.mobstat.StatService;
import com.calsalia.property.R;
import com.calsalia.property.business.offline.bean.OfflineJobBean;
import com.calsalia.property.business.offline.webrequest.OfflineJobStore;
import com.calsalia.property.elevetor.adapter.LabelAdapter;
import com.calsalia.property.elevetor.api.ElevatorOrderTransferRequest;
import com.calsalia.property.elevetor.bean.AttachEntity;
import com.calsalia.property.elevetor.bean.EvJobIntentBean;
import com.calsalia.property.elevetor.bean.EvTranSmitInfo;
import com.calsalia.property.elevetor.bean.HandlerEntity;
import com.calsalia.property.elevetor.bean.TransmitLabelEntity;
import com.calsalia.property.elevetor.helper.LoginInfoHelper;
import com.calsalia.property.framwork.adapter.AttachGridAdapter;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.taldabex.image.widget.noscrollview.MyListView;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity2;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.http.LFUploadManager;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.SafeHandler;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.UploadFileUtils;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EvJobTransmitActivity extends QdBaseActivity implements View.OnClickListener, LabelAdapter.OnLabelSelectListener, SafeHandler.IHandlerHost {
    private static final String TAG = "EvJobTransmitActivity";
    private MyListView mListView;
    private TextView mTextGz;
    private TextView mTextJsr;
    private TextView mTextNum;
    private EditText mEditBz;
    private MyGridView mGridPhoto;
    private TextView mTextTitle;
    private ImageView mImageBack;
    private TextView mTextOk;
    private RelativeLayout mRelativeJsr;
    /**
     * Request payload filled in step by step: orderId in onQdCreate, forwardLabel in
     * onSelectLableClick, handlerId and handlerName from the worker event, then orderReviewMemo
     * and attachForwardList during submission.
     */
    private EvTranSmitInfo evTranSmitInfo;
    private AttachGridAdapter mPhotoAdapter;
    private EvJobIntentBean mEvJobIntentBean;
    /**
     * Shared by reference with mPhotoAdapter, so every change here must be followed by
     * notifyDataSetChanged to keep the grid in step.
     */
    private ArrayList<AttachBean> mPhotoList = new ArrayList<>();
    /**
     * onActivityResult replaces the photo list only for results that carry this request code.
     */
    private static final int REQUEST_CODE = 1;
    private LabelAdapter adapter;
    /**
     * Outer index is the row and inner index the position within it, matching the two indexes
     * passed to onSelectLableClick.
     */
    private List<List<TransmitLabelEntity>> mListTab = new ArrayList<>();
    /**
     * Becomes 2 once this screen has launched worker selection; worker events are applied only
     * while it is 2.
     */
    private int selectPersomTab;
    private LocationTools mLocationTools;
    /**
     * Latest address from the location callback; it stays null until the first fix, and photos
     * added before then carry a null location.
     */
    private String mLocationAddress;
    /**
     * Created in the constructor, so it exists before any callback can post to it; handleMessage
     * reads what 0 as send the transfer and what 1 as close.
     */
    private SafeHandler handler;

    public EvJobTransmitActivity() {
        handler = new SafeHandler(this);
    }

    /**
     * 上传图片
     */
    private void UploadImage() {
        // The URLs returned on success are paired back to mPhotoList by index, so result j takes
        // the location and time of photo j.
        ArrayList<String> urlList = UploadFileUtils.checkAttach(mPhotoList);
        LFUploadManager.getInstance().upload1MImg(urlList, new LFUploadManager.LFUploadImgCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(List<String> urlList) {
                // One AttachEntity per uploaded URL, each with adjunctType 4 and the order's
                // review id, plus the location and time recorded when the photo was added.
                ArrayList<AttachEntity> attachsBeanList = new ArrayList<>();
                for (int j = 0; j < urlList.size(); j++) {
                    AttachEntity entity = new AttachEntity();
                    entity.adjunctUrl = urlList.get(j);
                    entity.adjunctType = 4;
                    entity.orderReviewId = mEvJobIntentBean.orderReviewId;
                    entity.location = mPhotoList.get(j).getLocation();
                    entity.locationTime = mPhotoList.get(j).getLocationTime();
                    attachsBeanList.add(entity);

                }
                evTranSmitInfo.attachForwardList = attachsBeanList;
                // The loading dialog opened at upload start is left on here, so it stays visible
                // across both the upload and the transfer request that message 0 triggers.
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFailureCallBack(String message) {
                // On upload failure the transfer is never sent; the user can submit again.
                dialogOff();
                showToast("上传图片失败");
            }
        });
    }

    /**
     * Returns null for a null bean, so callers must check the result; the bean goes under the same
     * key that onQdCreate reads back.
     */
    public static Intent getIntent(Context context, EvJobIntentBean mEvJobIntentBean) {
        if (mEvJobIntentBean == null) {
            return null;
        } else {
            Intent intent = new Intent(context, EvJobTransmitActivity.class);
            intent.putExtra("EvJobTransmitActivity", mEvJobIntentBean);
            return intent;
        }
    }

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ev_job_transmit);
        evTranSmitInfo = new EvTranSmitInfo();
        mEvJobIntentBean = getIntent().getParcelableExtra("EvJobTransmitActivity");
        // Copied at once so every transfer request carries the order id, whatever path submission
        // takes.
        evTranSmitInfo.orderId = mEvJobIntentBean.orderId;
    }

    @Override
    protected void initView() {
        mTextTitle = (TextView) findViewById(R.id.content_title);
        mTextTitle.setText("转发");
        mImageBack = (ImageView) findViewById(R.id.back_title);
        mListView = (MyListView) findViewById(R.id.job_transmit_MyListView);
        adapter = new LabelAdapter(mContext, mListTab, this);
        mListView.setAdapter(adapter);
        mTextGz = (TextView) findViewById(R.id.fault_xianxiang_instance);
        mTextJsr = (TextView) findViewById(R.id.select_jieshouren_name);
        mTextNum = (TextView) findViewById(R.id.evjob_transmi_describe_num);
        mRelativeJsr = (RelativeLayout) findViewById(R.id.job_relative_jes);
        mEditBz = (EditText) findViewById(R.id.evjob_transmit_edit_text);
        mGridPhoto = (MyGridView) findViewById(R.id.add_photos_instance);
        mTextOk = (TextView) findViewById(R.id.btn_ok);
        mPhotoAdapter = new AttachGridAdapter(mContext, mPhotoList, 3);
        mGridPhoto.setAdapter(mPhotoAdapter);
        // Relies on onQdCreate having already loaded mEvJobIntentBean before initView runs.
        mTextGz.setText("故障现象：" + mEvJobIntentBean.orderTypeName + " " + mEvJobIntentBean.failureSystemName);
    }

    @Override
    protected void setListener() {
        mImageBack.setOnClickListener(this);
        mRelativeJsr.setOnClickListener(this);
        mTextOk.setOnClickListener(this);

        mGridPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
                // The tapped position decides in initPhoto whether to add photos or preview an
                // existing one.
                initPhoto(position);
            }
        });

        mEditBz.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {

            }

            @Override
            public void onTextChanged(final CharSequence charSequence, final int i, final int i1, final int i2) {

            }

            @Override
            public void afterTextChanged(final Editable editable) {
                String edit = mEditBz.getText().toString();
                // The counter shows the current length against 200; for 205 characters it reads
                // "205/200", and every further change past 200 shows the toast again.
                mTextNum.setText(edit.length() + "/200");
                if (edit.length() > 200) {
                    showToast("你输入的字数有限");
                }
            }
        });
        // Location starts together with the listeners, so an address is more likely ready by the
        // time the first photo is added.
        setLocatonGps();
    }

    /**
     * 定位获取当前地址
     */
    private void setLocatonGps() {
        mLocationTools = new LocationTools(mContext, new LocationTools.OnLocationListener() {
            @Override
            public void getLocation(AMapLocation aMapLocation) {
                // Each fix overwrites the previous address; onDestroy stops the updates.
                mLocationAddress = aMapLocation.getAddress();
            }
        });
        mLocationTools.start();
    }

    private void initPhoto(final int index) {
        // Any position at or beyond the list size opens the camera, and any position inside it
        // opens the preview; with 2 photos, position 2 opens the camera while 0 or 1 previews.
        if (CollectionUtils.isEmpty(mPhotoList) || mPhotoList.size() <= index) {

            PhotoManager.getInstance().openCamera(this, new PhotoManager.IGalleryCallBack() {
                @Override
                public void onGalleryPhotos(List<String> photosUrls, boolean cancel) {
                    if (!CollectionUtils.isEmpty(photosUrls)) {
                        for (String fileUrl : photosUrls) {
                            AttachBean bean = new AttachBean();
                            // Each new photo is stamped with the time its callback runs and the
                            // address known at that moment.
                            bean.setLocationTime(TimeUtils.getTimeTamp());
                            bean.setLocation(mLocationAddress);
                            bean.setUrl(fileUrl);
                            mPhotoList.add(bean);
                        }
                        mPhotoAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onGalleryError(final int errorCode, final String errorMsg) {
                    LogUtil.d("====onGalleryError===" + errorMsg);
                }
            });
        } else {
            // The preview opens with the last flag set to true; a SEND_IMG_BEANS event later
            // replaces mPhotoList as a whole.
            ImagePreviewActivity2.startActivity(mContext, mPhotoList, index, true);
        }
    }

    @Override
    protected void getData() {
        // Label ids run from 1 to 3; a forwardLabel of 0 means nothing is chosen, and EvTranSubmit
        // rejects that.
        TransmitLabelEntity tab1 = new TransmitLabelEntity();
        tab1.lableId = 1;
        tab1.lableName = "抢错";

        TransmitLabelEntity tab2 = new TransmitLabelEntity();
        tab2.lableId = 2;
        tab2.lableName = "维修公司错误";

        TransmitLabelEntity tab3 = new TransmitLabelEntity();
        tab3.lableId = 3;
        tab3.lableName = "其他";
        ArrayList<TransmitLabelEntity> item1 = new ArrayList<>();
        item1.add(tab1);
        item1.add(tab2);
        // The first row holds ids 1 and 2, the second row only id 3.
        mListTab.add(item1);
        List<TransmitLabelEntity> item2 = new ArrayList<>();
        item2.add(tab3);
        mListTab.add(item2);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onEventBusListener(final EventAction eventAction) {
        switch (eventAction.getType()) {
            case EV_SELECT_WORKER:
                // Ignores worker events unless this screen has opened worker selection.
                if (selectPersomTab == 2) {
                    HandlerEntity.DataEntity.UserListEntity mUserListEntity = (HandlerEntity.DataEntity.UserListEntity) eventAction.getData1();
                    // A selection with a missing id or name is dropped, and any receiver already
                    // chosen is kept.
                    if (mUserListEntity == null || TextUtils.isEmpty(mUserListEntity.userId) || TextUtils.isEmpty(mUserListEntity.name)) {
                        return;
                    }
                    String userId = mUserListEntity.userId;
                    String name = mUserListEntity.name;
                    mTextJsr.setText(name);
                    evTranSmitInfo.handlerId = userId;
                    evTranSmitInfo.handlerName = name;
                }
                break;
            case SEND_IMG_BEANS:
                // Replaces the list as a whole; a null payload leaves it empty.
                List<AttachBean> attachBeen = (List<AttachBean>) eventAction.data1;
                mPhotoList.clear();
                if (attachBeen != null) {
                    mPhotoList.addAll(attachBeen);
                }
                mPhotoAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onClick(final View v) {
        int viewId = v.getId();
        if (viewId == R.id.back_title) {
            finish();
        } else if (viewId == R.id.job_relative_jes) { //选择接收人

            // Type 2 is set on the shared intent bean before the intent is built, so the selection
            // screen receives it.
            mEvJobIntentBean.selectWorkerType = 2;
            Intent intent = EvSelectWorkerActivity.getIntent(mContext, mEvJobIntentBean);
            if (intent != null) {
                startActivity(intent);
                // Set only when the intent is non-null, so a failed launch leaves worker events
                // ignored.
                selectPersomTab = 2;
            }
        } else if (viewId == R.id.btn_ok) { //提交
            EvTranSubmit();
        }
    }

    private void EvTranSubmit() {
        // Checks run in order, label first and then receiver; the memo and photos are optional.
        if (evTranSmitInfo.forwardLabel == 0) {
            showToast("请选择标签");
            return;
        }
        if (TextUtils.isEmpty(evTranSmitInfo.handlerId) || TextUtils.isEmpty(evTranSmitInfo.handlerName)) {
            showToast("请选择需要转发的人");
            return;
        }
        String memName = mEditBz.getText().toString();
        // An empty memo leaves orderReviewMemo as it was, so it is never set to an empty string.
        if (!TextUtils.isEmpty(memName)) {
            evTranSmitInfo.orderReviewMemo = mEditBz.getText().toString();
        }
        // With photos, the request waits for a successful upload, which fills attachForwardList
        // first.
        if (mPhotoList.size() > 0) {
            UploadImage();
        } else {
            getTranSubmitRequest();
        }

    }

    public void getTranSubmitRequest() {
        ElevatorOrderTransferRequest.getInstance().transferOrder(evTranSmitInfo, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                super.onStartCallBack();
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(final String json) {
                super.onSuccessCallBack(json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int code = jsonObject.getInt("code");
                    // Only code 0 counts as success; any other code shows the generic failure text
                    // and keeps the screen open.
                    if (code == 0) {
                        showToast("转发成功");
                        // The offline copy is found by the order id as a string together with the
                        // verified user id.
                        OfflineJobBean infoBean = new OfflineJobBean();
                        infoBean.setJobid(String.valueOf(mEvJobIntentBean.orderId));
                        infoBean.setTouserid(LoginInfoHelper.getVerifiedUserId());
                        OfflineJobStore.getInstance().deleteJob(infoBean);
                        EventAction<EvTranSmitInfo> action = new EventAction<EvTranSmitInfo>(EventType.EV_TRANSMIT);
                        EventBusManager.getInstance().post(action);
                        dialogOff();
                        // Closing goes through message 1 after the event is posted, so listeners
                        // receive EV_TRANSMIT before this screen finishes.
                        handler.sendEmptyMessage(1);
                    } else {
                        showToast(com.calsalia.property.R.string.http_failure);
                        dialogOff();
                    }
                } catch (JSONException e) {
                    // A body that cannot be parsed is only logged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailureCallBack(final HttpException error, final String msg) {
                super.onFailureCallBack(error, msg);
                dialogOff();
                showToast(msg);
            }

            @Override
            public void onCacheCallBack(final String cacheResult) {
                super.onCacheCallBack(cacheResult);
            }
        });

    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            // Results without a non-empty "photos" list are ignored and the current photos are
            // kept.
            ArrayList<AttachBean> photosUrls = data.getParcelableArrayListExtra("photos");
            if (!CollectionUtils.isEmpty(photosUrls)) {
                if (requestCode == REQUEST_CODE) {
                    mPhotoList.clear();
                    mPhotoList.addAll(photosUrls);
                    mPhotoAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onSelectLableClick(int index1, int index2) {

        //清空所有选择状态
        for (int i = 0; i < mListTab.size(); i++) {
            for (int j = 0; j < mListTab.get(i).size(); j++) {
                mListTab.get(i).get(j).selected = false;
            }
        }

        //设置点击item选择状态
        mListTab.get(index1).get(index2).selected = true;
        adapter.notifyDataSetChanged();
        // Tapping row 1, position 0 selects id 3 and sets forwardLabel to 3.
        evTranSmitInfo.forwardLabel = mListTab.get(index1).get(index2).lableId;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Page statistics are recorded in pairs, resumed here and paused in onPause.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }


    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            case 0:
                getTranSubmitRequest();
                break;
            case 1:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stopped only if it started, then set to null so it is not stopped twice.
        if (mLocationTools != null && mLocationTools.isStarted()) {
            mLocationTools.stop();
            mLocationTools = null;
        }
        super.onDestroy();
    }
}
