/*
 * Screen for forwarding a work order to another worker. getData copies the order's type names into
 * the reason header and its id into one request bean, which initView creates first. The user picks
 * one reason tag, writes a description of up to 200 characters, picks a receiver who arrives
 * through an event-bus callback, and attaches photos stamped with the last located address. On
 * submit, forward() checks the tag and the description and fills the request; it uploads any
 * photos before forwardCommit() posts the request. Success removes the matching offline job,
 * broadcasts the order id and closes the screen; location tracking runs from setListener until
 * onDestroy.
 */
package com.calsalia.fm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.baidu.mobstat.StatService;
import com.calsalia.fm.R;
import com.calsalia.fm.adapter.PhotoEditAdapter;
import com.calsalia.fm.adapter.ReasonTagAdapter;
import com.calsalia.fm.api.FmRequestApi;
import com.calsalia.fm.bean.OfflineJobBean;
import com.calsalia.fm.bean.fmbean.FmAssignerListBean;
import com.calsalia.fm.bean.fmbean.FmForwardRequestBean;
import com.calsalia.fm.bean.fmbean.FmOrderIntentBean;
import com.calsalia.fm.bean.fmbean.FmSelectReasonBean;
import com.calsalia.fm.constant.EventCodes;
import com.calsalia.fm.offline.api.OfflineJobManager;
import com.calsalia.fm.service.ApiUrls;
import com.calsalia.fm.utils.FmActivityLauncher;
import com.calsalia.fm.utils.FmUserUtils;
import com.calsalia.fm.utils.ViewAnimationUtils;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity2;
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
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.UploadFileUtils;
import com.selvevio.plugin.common.library.widget.FlowLayout;
import com.selvevio.plugin.common.library.widget.TagFlowLayout;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.log.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:工单转发  Fm工单详情点击转发跳入
 */
public class FmJobTransActivity extends QdBaseActivity implements View.OnClickListener {

    //返回键
    private ImageView mImageBack;
    //标题
    private TextView mTextTitle;

    /**
     * Shows the order type and detail names; if its text is still empty after getData, the whole
     * reason row and its divider are hidden.
     */
    private TextView reason_tv;
    //故障描述字数
    private TextView sta_tv;
    //故障描述输入框
    private EditText sta_content_et;
    //转发工单标签流式布局
    private TagFlowLayout transmitJob_label_tfl;
    //选择接受工人布局
    private RelativeLayout receivePerson_rl;
    //选中工人显示文本
    private TextView person_tv;
    //WorkerList里返回的选中工人bean
    private FmAssignerListBean.UserListBean userListBean;
    //GridView照片
    private MyGridView mGridPhoto;
    private PhotoEditAdapter mPhotoAdapter;
    /**
     * Photo list shared by the grid adapter, the preview screen and the upload step; entry i is
     * paired with uploaded URL i in initUploadImgsResponse, so its order must not change between
     * forward() and the upload callback.
     */
    private ArrayList<AttachBean> mPhotoList = new ArrayList<>();
    //标签adapter
    private ReasonTagAdapter mLabelAdapter;
    private RelativeLayout mLayoutAlert;//错误提示布局
    private LinearLayout mLayoutReason;//工单类型显示及隐藏
    private TextView mTextAlertReason;//提示显示标签
    private TextView mTextAlertRemark;//提示显示故障描述
    private TextView mTextOk;//保存按钮
    /**
     * Starts false and becomes true on the first accepted OK tap, with no reset; every keystroke
     * passes it to updateErrorState.
     */
    private boolean isShowAlert = false;//是否显示提示

    /**
     * One entry per string in the forward reason array; the tag click handler keeps at most one
     * entry selected, and forward() scans it for that entry.
     */
    private List<FmSelectReasonBean.OrderTypeInfoBean.LabelListBean> mLableList;
    //转发bean
    private FmForwardRequestBean fmForwardRequestBean;
    /**
     * Extra key under which the launching intent carries the FmOrderIntentBean read in getData.
     */
    public static final String INTENT_DATA = "data";

    private ScrollView mScrollView;
    private View mVLine;

    private FmOrderIntentBean mIntentBean;

    /**
     * Detail type id, or the plain type id when the detail id is 0.
     */
    private int orderTypeDetailId;

    //定位管理类
    private LocationTools mLocationTools;
    /**
     * Last address reported by the location callback; it stays null until the first fix, so photos
     * added before then carry a null location.
     */
    private String mLocationAddress;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        // Keeps the keyboard hidden on entry and pans rather than resizes when it opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_fm_job_trans);
    }

    @Override
    protected void initView() {
        mTextTitle = (TextView) findViewById(R.id.content_title);
        mTextTitle.setText("工单转发");
        mImageBack = (ImageView) findViewById(R.id.back_title);
        reason_tv = (TextView) findViewById(R.id.reason_tv);
        sta_tv = (TextView) findViewById(R.id.sta_tv);
        sta_content_et = (EditText) findViewById(R.id.sta_content_et);
        person_tv = (TextView) findViewById(R.id.person_tv);
        receivePerson_rl = (RelativeLayout) findViewById(R.id.receivePerson_rl);
        mTextAlertReason = (TextView) findViewById(R.id.tv_job_trans_alert_tvreason);
        mTextAlertRemark = (TextView) findViewById(R.id.tv_job_trans_alert_tvremark);
        mLayoutAlert = (RelativeLayout) findViewById(R.id.rl_job_trans_alert);
        mScrollView = (ScrollView) findViewById(R.id.scroll_job_trans);
        mLayoutReason = (LinearLayout) findViewById(R.id.ll_job_trans_reason);
        mVLine = findViewById(R.id.view_job_trans_vline);
        //转发标签数据
        mLableList = new ArrayList<>();
        // Builds tag beans from the string array; a tag's position decides the label id sent, as
        // position + 1.
        String[] mStringArray = Util.getStringArray(R.array.fm_forward_reason_label_list);
        for (int i = 0; i < mStringArray.length; i++) {
            FmSelectReasonBean.OrderTypeInfoBean.LabelListBean labelListBean = new FmSelectReasonBean.OrderTypeInfoBean.LabelListBean();
            labelListBean.setOrderTypeName(mStringArray[i]);
            mLableList.add(labelListBean);
        }

        transmitJob_label_tfl = (TagFlowLayout) findViewById(R.id.transmitJob_label_tfl);
        mLabelAdapter = new ReasonTagAdapter(mLableList);
        transmitJob_label_tfl.setAdapter(mLabelAdapter);
        //标签点击事件
        transmitJob_label_tfl.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Clears every tag before marking the tapped one, which keeps a single selection;
                // for example, tapping the third tag sends forward label 3.
                for (int j = 0; j < mLableList.size(); j++) {
                    mLableList.get(j).setSelected(false);
                }
                mLableList.get(position).setSelected(true);
                mLabelAdapter.notifyDataChanged();
                //标签id
                fmForwardRequestBean.setForwardLabel(position + 1);
                //改变样式
                ViewAnimationUtils.clearErrorAndHide(mTextAlertReason, mLayoutAlert);
                return true;
            }
        });
        // Refreshes the tag layout once more after the listener is set.
        mLabelAdapter.notifyDataChanged();
        //上传图片
        mGridPhoto = (MyGridView) findViewById(R.id.add_photos_instance);
        mTextOk = (TextView) findViewById(R.id.btn_ok);
        // The adapter holds mPhotoList itself, so every change to that list below is followed by
        // notifyDataSetChanged.
        mPhotoAdapter = new PhotoEditAdapter(mContext, mPhotoList, 3, true);
        mGridPhoto.setAdapter(mPhotoAdapter);
        // Request bean is created here, before getData writes the order id and before any tag tap
        // writes the label; the isApp value 2 is fixed for every request.
        fmForwardRequestBean = new FmForwardRequestBean();
        fmForwardRequestBean.setIsApp(2);
    }

    @Override
    protected void setListener() {
        receivePerson_rl.setOnClickListener(this);
        mImageBack.setOnClickListener(this);
        mTextOk.setOnClickListener(this);
        mGridPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                initPhoto(position);
            }
        });
        // The 200-character cap matches the denominator shown in the counter text.
        sta_content_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        sta_content_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counter uses the raw length, so 57 typed characters show "57/200".
                int length = s.length();
                sta_tv.setText(length + "/200");
                // Passes trimmed text, so a description of only spaces counts as empty when the
                // alert state is updated.
                ViewAnimationUtils.updateErrorState(sta_content_et.getText().toString().trim(), mTextAlertRemark, mLayoutAlert, isShowAlert);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //执行定位
        setLocatonGps();
    }

    /**
     * 执行定位
     */
    private void setLocatonGps() {
        // Each new fix overwrites mLocationAddress, so photos take whichever address arrived most
        // recently.
        mLocationTools = new LocationTools(mContext, new LocationTools.OnLocationListener() {
            @Override
            public void getLocation(AMapLocation location) {
                mLocationAddress = location.getAddress();
            }
        });
        mLocationTools.start();
    }

    private void initPhoto(int position) {
        // A position inside the list opens the preview at that photo; a position at or past the
        // end opens the camera. For example, with 2 photos, tapping position 2 opens the camera.
        if (!CollectionUtils.isEmpty(mPhotoList) && mPhotoList.size() > position) {
            ImagePreviewActivity2.startActivity(mContext, mPhotoList, position, true);
        } else {
            PhotoManager.getInstance().openCamera(this, new PhotoManager.IGalleryCallBack() {
                @Override
                public void onGalleryPhotos(List<String> photos, boolean isOrignal) {
                    // Each returned path becomes an attachment of type 1 with the current
                    // timestamp and the latest address, appended after existing photos.
                    if (!CollectionUtils.isEmpty(photos)) {
                        for (String url : photos) {
                            AttachBean attachBean = new AttachBean();
                            attachBean.setLocationTime(TimeUtils.getTimeTamp());
                            attachBean.setAttachType(1);
                            attachBean.setLocation(mLocationAddress);
                            attachBean.setUrl(url);
                            mPhotoList.add(attachBean);
                        }
                        mPhotoAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onGalleryError(int errorCode, String message) {
                    LogUtil.d("====onGalleryError===" + message);
                }
            });
        }
    }

    @Override
    protected void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            mIntentBean = intent.getParcelableExtra(INTENT_DATA);
            if (mIntentBean != null) {
                // Four cases: both names empty hides the label; a single name is shown alone; both
                // are joined by a space, so type "A" and detail "B" show "A B".
                if (TextUtils.isEmpty(mIntentBean.getOrderTypeName()) && TextUtils.isEmpty(mIntentBean.getOrderTypeDetailName())) {
                    reason_tv.setVisibility(View.INVISIBLE);
                } else if (TextUtils.isEmpty(mIntentBean.getOrderTypeName()) && !TextUtils.isEmpty(mIntentBean.getOrderTypeDetailName())) {
                    reason_tv.setText(mIntentBean.getOrderTypeDetailName());
                } else if (!TextUtils.isEmpty(mIntentBean.getOrderTypeName()) && TextUtils.isEmpty(mIntentBean.getOrderTypeDetailName())) {
                    reason_tv.setText(mIntentBean.getOrderTypeName());
                } else {
                    reason_tv.setText(mIntentBean.getOrderTypeName() + " " + mIntentBean.getOrderTypeDetailName());
                }
                // Falls back to the type id when the order has no detail type, the same choice
                // onClick makes when opening the worker picker.
                orderTypeDetailId = mIntentBean.getOrderTypeDetailId();
                if (orderTypeDetailId == 0) {
                    orderTypeDetailId = mIntentBean.getOrderTypeId();
                }
                // The order id arrives as a string and is parsed to an Integer for the request.
                fmForwardRequestBean.setOrderId(Integer.valueOf(mIntentBean.getOrderId()));
            }
        }
        // Runs even with no intent bean; an INVISIBLE label still has empty text, so the row and
        // divider are also removed.
        if (TextUtils.isEmpty(reason_tv.getText().toString().trim())) {
            mLayoutReason.setVisibility(View.GONE);
            mVLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Back closes the screen, OK submits, and the receiver row opens the worker picker with
        // the order id, the detail-or-type id and the region; the picked worker comes back in
        // onEventBusListener.
        int id = view.getId();
        if (id == R.id.back_title) {
            finish();
        } else if (id == R.id.btn_ok) {
            // Rapid repeat taps are ignored; isShowAlert is set before forward() so later typing
            // can update the alert.
            if (!ButtonUtils.isFastDoubleClick()) {
                isShowAlert = true;
                forward();
            }
        } else if (id == R.id.receivePerson_rl) {
            //选择工人
            FmActivityLauncher.openSelectWorker(mContext, mIntentBean.getOrderId(), mIntentBean.getOrderTypeDetailId() != 0 ? mIntentBean.getOrderTypeDetailId() : mIntentBean.getOrderTypeId(), mIntentBean.getRegionId(), false, false);
        }
    }

    /**
     * 工单转发 校验标签和描述后提交
     */
    private void forward() {
        //判断转发标签是否有值
        boolean isSelected = false;
        // Looks for any selected tag; the click handler keeps the selection to at most one.
        for (int i = 0; i < mLableList.size(); i++) {
            if (mLableList.get(i).isSelected()) {
                isSelected = true;
            }
        }
        //转发标签为空的时候提示
        if (!isSelected) {
            // With no tag chosen, highlights the reason alert, scrolls to it and stops before any
            // request field is set.
            ViewAnimationUtils.highlightAndScroll(mTextAlertReason, mLayoutAlert, mScrollView, this);
            return;
        }
        // Checks the raw, untrimmed text, so only a field with no characters at all stops here.
        String content = sta_content_et.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ViewAnimationUtils.highlightAndScroll(mTextAlertRemark, mLayoutAlert, mScrollView, this);
            return;
        }
        // A receiver is optional at this step; without one, the handler name, id and phone fields
        // are left as they were.
        if (userListBean != null) {
            fmForwardRequestBean.setHandlerName(userListBean.getName());
            fmForwardRequestBean.setHandlerId(userListBean.getUserId());
            fmForwardRequestBean.setHandlerPhone(userListBean.getTelphone());
        }
        //设置转发人手机号
        if (FmUserUtils.getUserInfo() != null) {
            // Sender's phone is taken from the logged-in user when user info exists.
            fmForwardRequestBean.setPhoneNumber(FmUserUtils.getUserInfo().getPhone());
        }
        fmForwardRequestBean.setOrderReviewMemo(content);
        //图片集合
        List<FmForwardRequestBean.AttachForwardListBean> attachForwardList = new ArrayList<>();
        // Fills attachments with local paths and stored locations first; when photos exist,
        // initUploadImgsResponse later swaps these for uploaded URLs.
        if (null != mPhotoList && !mPhotoList.isEmpty()) {
            for (AttachBean item : mPhotoList) {
                FmForwardRequestBean.AttachForwardListBean photoBean = new FmForwardRequestBean.AttachForwardListBean();
                photoBean.setAdjunctType(1);
                photoBean.setAdjunctUrl(item.getUrl());
                photoBean.setLocation(item.getLocation());
                photoBean.setLocationTime(item.getLocationTime());
                attachForwardList.add(photoBean);
            }
        }

        fmForwardRequestBean.setAttachForwardList(attachForwardList);
        // With photos, the request waits for the upload callback; without them it is sent at once.
        if (mPhotoList != null && mPhotoList.size() > 0) {
            uploadImage(UploadFileUtils.checkAttach(mPhotoList));
        } else {
            forwardCommit();
        }
    }

    private void forwardCommit() {
        // Location time on the request is the moment of sending, not when any photo was taken.
        fmForwardRequestBean.setLocationTime(TimeUtils.getTimeTamp());
        // Records analytics and tracking events before the network call, so they fire even if the
        // request fails.
        MobclickAgent.onEvent(mContext, EventCodes.equipmentInspectionForward);
        LuacUtils.ins().doBuryPointRequest(ApiUrls.forwardOrderUrl, "工单详情-转发", ReportBusinessType.NewFM.name());
        FmRequestApi.forwardOrder(fmForwardRequestBean, new HttpRequestAbstractCallBack() {

            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(String okMsg) {
                showToast("转发成功");
                // Removes the cached offline job matching this order id and the current user id,
                // so the forwarded order no longer appears offline.
                OfflineJobBean offlineJobBean = new OfflineJobBean();
                if (offlineJobBean != null) {
                    offlineJobBean.setJobid(mIntentBean.getOrderId());
                    offlineJobBean.setTouserid(FmUserUtils.getUserInfo().getUserId());
                    OfflineJobManager.getInstance().removeJob(offlineJobBean);
                }

                // Broadcasts FmJOB_TRANS with the order id so other screens can react to the
                // forward.
                EventAction action = new EventAction<>(EventType.FmJOB_TRANS);
                action.data1 = mIntentBean.getOrderId();
                EventBusManager.getInstance().post(action);

                dialogOff();
                finish();
            }

            @Override
            public void onFailureCallBack(HttpException e, String reason) {
                // On failure the screen stays open with its inputs, so the user can submit again.
                showToast(reason);
                dialogOff();
            }

        });
    }

    private void uploadImage(List<String> list) {
        // The loading dialog opens when the upload starts; on upload failure it only closes, and
        // no forward request is sent.
        LFUploadManager.getInstance().upload1MImg(list, new LFUploadManager.LFUploadImgCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(List<String> list) {
                initUploadImgsResponse(list);
            }

            @Override
            public void onFailureCallBack(String msg) {
                dialogOff();
            }
        });
    }

    /**
     * 初始化上传图片返回数据
     *
     * @param list 上传后返回的图片地址
     */
    private void initUploadImgsResponse(List<String> list) {
        List<FmForwardRequestBean.AttachForwardListBean> attachForwardList = fmForwardRequestBean.getAttachForwardList();
        // Rebuilds attachments only when forward() put some there; if the URL count differs from
        // the photo count, the list stays empty. For example, 3 photos and 2 URLs send no
        // attachments.
        if (!CollectionUtils.isEmpty(attachForwardList)) {
            attachForwardList.clear();
            if (list != null && !list.isEmpty()) {
                if (mPhotoList.size() == list.size()) {
                    int size = mPhotoList.size();
                    for (int i = 0; i < size; i++) {
                        FmForwardRequestBean.AttachForwardListBean photoBean = new FmForwardRequestBean.AttachForwardListBean();
                        photoBean.setAdjunctType(1);
                        photoBean.setAdjunctUrl(list.get(i));
                        photoBean.setLocation(mPhotoList.get(i).getLocation());
                        photoBean.setLocationTime(mPhotoList.get(i).getLocationTime());
                        attachForwardList.add(photoBean);
                    }
                }
            }
            fmForwardRequestBean.setAttachForwardList(attachForwardList);
        }
        // Sends the request in every case, including after an empty rebuild.
        forwardCommit();
    }

    @Override
    protected void onEventBusListener(EventAction action) {
        switch (action.getType()) {
            case FMJOB_WORKER_CALLBACK:
                // Receiver chosen in the worker picker; a null payload leaves the previous name on
                // screen.
                userListBean = (FmAssignerListBean.UserListBean) action.data1;
                if (userListBean != null) {
                    person_tv.setText(userListBean.getName());
                }
                break;
            case SEND_IMG_BEANS:
                // The preview screen returns the full photo list, so it replaces the current one,
                // for example after a deletion there.
                List<AttachBean> data = (List<AttachBean>) action.data1;
                mPhotoList.clear();
                if (data != null) {
                    mPhotoList.addAll(data);
                }
                mPhotoAdapter.notifyDataSetChanged();// 通知Adapter更新
                break;
            default:
                break;
        }
    }

    /**
     * Request code matched in onActivityResult for returned photos.
     */
    private static final int REQUEST_CODE = 1;//图片返回请求码

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // Returned photos are appended to the current list, not swapped in.
                    ArrayList<AttachBean> photos = data.getParcelableArrayListExtra("photos");
                    if (photos != null && !photos.isEmpty()) {
                        mPhotoList.addAll(photos);
                        mPhotoAdapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
        // Logs the forward-reason event on every resume, not only on first open.
        MobclickAgent.onEvent(mContext, EventCodes.equipmentInspectionForwardReasonLabel);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Stops tracking only if it was started; the reference is cleared only in that case.
        if (null != mLocationTools) {
            if (mLocationTools.isStarted()) {
                mLocationTools.stop();
                mLocationTools = null;
            }
        }
        super.onDestroy();
    }
}
