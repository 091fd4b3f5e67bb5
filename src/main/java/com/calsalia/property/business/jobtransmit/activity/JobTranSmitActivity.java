/*
 * Forwards a work order: the user picks one business label from a server-supplied list, a reason,
 * optionally a receiving worker, writes a description, attaches photos stamped with the current
 * address, and fills any server-defined custom fields before submitting. The CrmJobIntentBean from
 * the launching intent carries the job id, version and original reasons. It is read when
 * submitting, and it is also changed and handed to the reason and worker pickers. Picker results
 * and other screens report back through EventBus events handled in onEventBusListener, which
 * updates the shared reason and worker fields. Label taps in lableItemClick save, clear or restore
 * those fields depending on the previous and new label values, and tranSmit checks them and builds
 * the request.
 */
package com.calsalia.property.business.jobtransmit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.baidu.mobstat.StatService;
import com.calsalia.property.R;
import com.calsalia.property.business.getreasonlist.ReasonCache;
import com.calsalia.property.business.getreasonlist.activity.GetReason1Activity;
import com.calsalia.property.business.getreasonlist.bean.GetReasonInfo;
import com.calsalia.property.business.getworker.bean.CrmGetWorkerBean;
import com.calsalia.property.business.jobdetail.bean.CrmJobIntentBean;
import com.calsalia.property.business.jobtransmit.adapter.TransmitTagAdapter;
import com.calsalia.property.business.jobtransmit.presenter.TransmitPresenter;
import com.calsalia.property.business.jobtransmit.presenter.TransmitRequest;
import com.calsalia.property.business.jobtransmit.bean.CrmTransmitJobParamBean;
import com.calsalia.property.business.jobtransmit.bean.CrmTransmitJobTabBean;
import com.calsalia.property.crm.adapter.AccessPhotoAdapter;
import com.calsalia.property.crm.helper.CrmPageNavigator;
import com.calsalia.property.framwork.api.LoadingHttpPresenter;
import com.calsalia.property.framwork.bean.ApiCustomParamBean;
import com.calsalia.property.framwork.url.UrlConfig;
import com.calsalia.property.framwork.utils.DateUtils2;
import com.calsalia.property.framwork.utils.PathUtils;
import com.calsalia.property.framwork.widget.apicustomview.ApiCustomViewBuilder;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.selvevio.plugin.common.library.activity.PhotoEditActivity;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.bean.AccessBean;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.selvevio.plugin.common.library.utils.BeanUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.photoedit.GraffitiParams;
import com.selvevio.plugin.common.library.widget.FlowLayout;
import com.selvevio.plugin.common.library.widget.TagFlowLayout;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.log.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 新转发页面
 */
public class JobTranSmitActivity extends QdBaseActivity implements View.OnClickListener, LocationTools.OnLocationListener {

    /**
     * Request code for the photo-list result handled in onActivityResult, which appends each
     * non-empty path from the "photos" extra.
     */
    public static final int REQUEST_CODE_PICTURE = 1;
    /**
     * Request code for the photo editor started by whetherAddPhotos; its result replaces or
     * removes the image at the passed position.
     */
    public static final int REQ_CODE_SELECT_IMAGE = 100;
    /**
     * Extra key under which the launching intent carries the CrmJobIntentBean that onQdCreate
     * reads.
     */
    public static final String INTENT_DATA = "data";
    /**
     * Created in startGps and stopped in onDestroy; it delivers fixes to getLocation.
     */
    private LocationTools mLocationTools;

    /* 原因 1 2 id */
    private String reason1ID;
    /**
     * tranSmit submits the bean's reason2Id, not this field; this field only takes part in the
     * receiver-picker check in onClick.
     */
    private String reason2ID;

    private TextView mTextReceivePeple;//接收人

    private String mWorkerName;//接收人名字
    /**
     * Reason path last delivered by the reason picker through GET_SEASON; its first entry can
     * become level 1 and its last entry level 2.
     */
    private List<GetReasonInfo.DataEntity.ReasonListEntity> mGetReasonInfos;//原因
    /**
     * Label list filled in place by initTabData and shared by reference with mLableAdapter, so
     * changes need notifyDataChanged; each entry's select flag marks the one chosen label.
     */
    private List<CrmTransmitJobTabBean.DataEntity.DicListEntity> mLableList;//业务标签

    private EditText mEditDescribe;

    private TextView mTextDescribeNum;//文字描述/200
    private MyGridView mGridPhotos;
    private TransmitTagAdapter mLableAdapter;
    private AccessPhotoAdapter mPhotoAdapter;

    /**
     * Photo entries shared with mPhotoAdapter, so every change here is followed by
     * notifyDataSetChanged; tranSmit appends them to the job details after the description.
     */
    private ArrayList<AccessBean> mLocImgList;//图片本地集合

    /**
     * Disabled at start; enabled once a label is chosen and reason1ID is set, disabled again on
     * tap and re-enabled by TRANSMIT_CALLBACK when a check fails.
     */
    private Button mBtnConfirm;

    private TagFlowLayout mLayoutLables;//业务标签布局
    private TextView mTextReason;//转发原因
    /**
     * Filled by LoadingHttpPresenter in getData; tranSmit reads the custom field values back from
     * it through ApiCustomViewBuilder.
     */
    private LinearLayout mLayoutApiCustomView;//ApiCustomView自定义容器可以拿到里面的参数

    private String mReason1Name;
    private String mReason2Name;
    /**
     * Text shown in mTextReason, built from the level-1 and level-2 reason names.
     */
    private String mReasonInfo;
    /**
     * Currently selected label, null until the first tap; its dicValue ("6", "7", "-1" or another
     * value) picks the branches in lableItemClick and the checks in tranSmit.
     */
    private CrmTransmitJobTabBean.DataEntity.DicListEntity mClickLable;
    /**
     * True when the server's isNotChoiceForComplain flag is 0. When true, GET_SEASON takes level 1
     * from the picker's first entry; when false, the level-1 reason from the bean is kept and
     * picker entries only supply level 2.
     */
    private boolean isNotChoiceForComplain;

    private LinearLayout mReasonContainer;
    private LinearLayout mReceiverPeopleContainer;
    /**
     * Chosen receiver, null when none; tranSmit sends its id and name only when both are
     * non-empty.
     */
    private CrmGetWorkerBean.DataEntity.ListEntity mWorkerBean;
    private ImageView mReasonArrow;
    private RelativeLayout mReceiveLayoutView;
    /**
     * Shared with the reason and worker pickers: this screen writes label, reason and type values
     * into it before opening them, and reads job id, version and the level-2 reason from it when
     * submitting.
     */
    private CrmJobIntentBean mCrmJobIntentBean;

    /**
     * mLastNomal* copies start from the intent's reasons and are then overwritten by GET_SEASON
     * and SELECT_WORKER; lableItemClick restores them when switching between labels other than
     * "6", "7" and "-1".
     */
    private String mLastNomalReasonInfo;
    private String mLastNomalReason12D;
    private String mLastNomalReason1ID;
    private String mLastNomalName;
    private String mLastNomalReason1Name;
    private String mLastNomalID;
    /**
     * The *Store copies are assigned only in onQdCreate and initView and are restored whenever
     * label "-1" is chosen.
     */
    private String mReason1IDStore;
    private String mReason2IDStore;
    private String mReason1NameStore;
    private String mReasonInfoStore;
    /**
     * Set on the first label tap and never reset; lets a later GET_SEASON enable the confirm
     * button.
     */
    private boolean isChoiceLabel = false;//是否已选择业务标签

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        // Keeps the keyboard hidden on entry and pans the window instead of resizing it when the
        // keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_job_tran_smit_new);

        Intent intent = getIntent();
        if (intent != null) {
            // Every later step dereferences mCrmJobIntentBean, so the caller must put it under
            // INTENT_DATA.
            mCrmJobIntentBean = intent.getParcelableExtra(INTENT_DATA);
            //原始历史值
            reason1ID = mCrmJobIntentBean.getReason1Id();
            reason2ID = mCrmJobIntentBean.getReason2Id();
            mReason1Name = mCrmJobIntentBean.getReason1Name();
            // The Store copies keep these original values for the "-1" restore, while the
            // mLastNomal copies start equal and change with later picks.
            mReason1IDStore = reason1ID;
            mReason2IDStore = reason2ID;
            mReason1NameStore = mReason1Name;
            mLastNomalReason1ID = reason1ID;
            mLastNomalReason12D = reason2ID;
            // Display text joins the level-1 and level-2 names with one space, e.g. "A" and "B"
            // give "A B".
            mLastNomalReasonInfo = mReason1Name + " " + mCrmJobIntentBean.getReason2Name();
            mLastNomalReason1Name = mReason1Name;
        }
        // initView hands this same list to mPhotoAdapter and reads mCrmJobIntentBean, so it
        // depends on both being set here first.
        mLocImgList = new ArrayList<>();
        // Location starts now; photos added before the first fix carry the initial null
        // locationDes.
        startGps();
    }

    @Override
    protected void initView() {
        initTitleView(getString(R.string.crm_transmit_trans));
        mLayoutLables = findViewById(R.id.crmTransmitJob_lables);
        mTextReason = findViewById(R.id.crmTransmitJob_reason);
        mTextReceivePeple = findViewById(R.id.crmTransmitJob_receivePeple);
        mGridPhotos = findViewById(R.id.crmTransmitJob_photos);
        mEditDescribe = findViewById(R.id.crmTransmitJob_describe);
        mTextDescribeNum = findViewById(R.id.crmTransmitJob_describeNum);

        mLayoutApiCustomView = findViewById(R.id.crmTransmitJob_apiCustomView);
        mBtnConfirm = findViewById(R.id.btn_job_transmit_confirm);
        // Stays disabled until a label is chosen with a non-empty reason1ID.
        mBtnConfirm.setEnabled(false);
        mLableList = new ArrayList<>();
        // The adapter keeps a reference to mLableList, which initTabData later fills in place.
        mLableAdapter = new TransmitTagAdapter(mLableList);
        mLayoutLables.setAdapter(mLableAdapter);

        // The adapter shares mLocImgList, so additions made elsewhere appear after
        // notifyDataSetChanged.
        mPhotoAdapter = new AccessPhotoAdapter(mContext, mLocImgList, 3, true);
        mGridPhotos.setAdapter(mPhotoAdapter);

        // Same text as mLastNomalReasonInfo in onQdCreate; mReasonInfoStore keeps it for the "-1"
        // restore.
        mReasonInfo =  mReason1Name + " " + mCrmJobIntentBean.getReason2Name();
        mReasonInfoStore = mReasonInfo;
        mTextReason.setText(mReasonInfo);
        mReasonContainer = findViewById(R.id.ll_reason_container);
        mReceiverPeopleContainer = findViewById(R.id.ll_receive_people_container);
        mReasonArrow = findViewById(R.id.iv_activity_job_tran_smit_new_reasonarrow);
        mReceiveLayoutView = findViewById(R.id.rl_receive_people_container);

    }

    @Override
    protected void setListener() {
        // All these taps go to onClick, which switches on the view id.
        mBtnBack.setOnClickListener(this);
        mReasonContainer.setOnClickListener(this);
        mReceiverPeopleContainer.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);

        mEditDescribe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length over 200, e.g. 205 characters display
                // "205/200"; longer text only triggers a toast, is not cut, and is submitted as
                // typed (trimmed).
                String str = mEditDescribe.getText().toString();
                mTextDescribeNum.setText(str.length() + "/200");
                if (str.length() > 200) {
                    showToast(getString(R.string.fm_et_content_over_limit));
                }

            }
        });

        //照片
        mGridPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping an existing photo opens the editor; tapping a cell past the last photo
                // opens the camera.
                whetherAddPhotos(position);

            }
        });

        //监听业务标签切换
        mLayoutLables.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Returning true marks the tap as handled.
                lableItemClick(position);
                return true;
            }
        });
    }

    /**
     * 是否添加图片
     */
    private void whetherAddPhotos(int position) {
        // A position below the list size means an existing photo; otherwise the tap is past the
        // list, e.g. with 2 photos, position 2 opens the camera.
        if (!CollectionUtils.isEmpty(mLocImgList) && mLocImgList.size() > position) {
            GraffitiParams helpBean = new GraffitiParams();
            AccessBean accessBean = mLocImgList.get(position);
            if (accessBean != null) {
                helpBean.mImagePath = accessBean.getPath();
            }
            helpBean.mPaintSize = 20f;
            // The position travels as a string and comes back in the "position" extra, which
            // onActivityResult parses to find the entry to replace or remove.
            helpBean.position = position + "";
            PhotoEditActivity.startActivityForResult(this, helpBean, REQ_CODE_SELECT_IMAGE);
        } else {
            // Camera results arrive in this callback rather than in onActivityResult, and are
            // appended to the existing photos.
            PhotoManager.getInstance().openCamera(this, new PhotoManager.IGalleryCallBack() {
                @Override
                public void onGalleryPhotos(List<String> mSelectPath, boolean isSelectOriginal) {
                    if (!CollectionUtils.isEmpty(mSelectPath)) {
                        for (String path : mSelectPath) {
                            if (!TextUtils.isEmpty(path)) {
                                AccessBean accessBean = new AccessBean();
                                // Type 2 is used for every photo entry on this screen and type 1
                                // for the description in tranSmit.
                                accessBean.setType(2);
                                accessBean.setPath(path);
                                accessBean.setLocation(locationDes);
                                accessBean.setLocationTime(DateUtils2.getCurrentTimeMillis());
                                mLocImgList.add(accessBean);
                            }
                        }
                        mPhotoAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onGalleryError(int errorCode, String errorString) {
                    LogUtil.d("====onGalleryError===" + errorString);
                }
            });
        }
    }

    private void lableItemClick(final int position) {
        // Tapping the label that is already selected does nothing, so state changes only on a real
        // switch.
        if (!mLableList.get(position).isSelect()) {

            // Reason and receiver rows are enabled by default; the "-1" branches below disable and
            // hide them again.
            mReasonContainer.setClickable(true);
            mReceiverPeopleContainer.setClickable(true);
            mReasonArrow.setVisibility(View.VISIBLE);
            mReceiveLayoutView.setVisibility(View.VISIBLE);

            String dicValue = mLableList.get(position).getDicValue();
            // Previous label "6" or "7": reasons chosen under it are not carried over. Leaving "6"
            // always clears first. A move to "-1" from either brings back the original reasons and
            // empties the receiver text.
            if (mClickLable != null &&
                    (mClickLable.getDicValue().equals("7") || mClickLable.getDicValue().equals("6"))) {

                if (mClickLable.getDicValue().equals("6")) {
                    // Clearing also nulls mWorkerBean, so the "-1" restore below needs no worker
                    // reset.
                    clearChooseData();

                    if ("-1".equals(dicValue)) {
                        mReasonContainer.setClickable(false);
                        mReceiverPeopleContainer.setClickable(false);
                        mReasonArrow.setVisibility(View.GONE);
                        mReceiveLayoutView.setVisibility(View.GONE);
                        reason1ID = mReason1IDStore;
                        reason2ID = mReason2IDStore;
                        mReason1Name = mReason1NameStore;
                        mReasonInfo = mReasonInfoStore;
                        mTextReason.setText(mReasonInfo);
                        mTextReceivePeple.setText("");
                        // tranSmit submits the bean's reason2Id, so it is restored together with
                        // the fields.
                        mCrmJobIntentBean.setReason2Id(mReason2IDStore);
                    }
                } else {
                    if ("-1".equals(dicValue)) {
                        mReasonContainer.setClickable(false);
                        mReceiverPeopleContainer.setClickable(false);
                        mReasonArrow.setVisibility(View.GONE);
                        mReceiveLayoutView.setVisibility(View.GONE);
                        reason1ID = mReason1IDStore;
                        reason2ID = mReason2IDStore;
                        mCrmJobIntentBean.setReason2Id(mReason2IDStore);
                        mReason1Name = mReason1NameStore;
                        mReasonInfo = mReasonInfoStore;
                        mTextReason.setText(mReasonInfo);
                        mTextReceivePeple.setText("");
                        // Blanks id and name instead of dropping the object; tranSmit then omits
                        // the receiver because both must be non-empty, and the mLastNomal values
                        // stay available.
                        if (mWorkerBean != null) {
                            mWorkerBean.setPersonId("");
                            mWorkerBean.setPersonName("");
                        }

                    } else {
                        clearChooseData();
                    }
                }


            } else {
                // Moving into "6" or "7" from another label starts from empty reasons and no
                // receiver.
                if (dicValue.equals("6") || dicValue.equals("7")) {
                    clearChooseData();
                } else {
                    if ("-1".equals(dicValue)) {
                        mReasonContainer.setClickable(false);
                        mReceiverPeopleContainer.setClickable(false);
                        mReasonArrow.setVisibility(View.GONE);
                        mReceiveLayoutView.setVisibility(View.GONE);
                        reason1ID = mReason1IDStore;
                        reason2ID = mReason2IDStore;
                        mReason1Name = mReason1NameStore;
                        mReasonInfo = mReasonInfoStore;
                        mTextReason.setText(mReasonInfo);
                        mTextReceivePeple.setText("");
                        if (mWorkerBean != null) {
                            mWorkerBean.setPersonId("");
                            mWorkerBean.setPersonName("");
                        }
                    } else {
                        // A normal label after another normal label, or after none, brings back
                        // the last saved reason and receiver.
                        if (mLastNomalReason1ID != null) {
                            if (!PathUtils.isEmptyOrNull(mLastNomalReason1Name)) {
                                mReason1Name = mLastNomalReason1Name;
                            }
                            mReasonInfo = mLastNomalReasonInfo;
                            mTextReason.setText(mReasonInfo);

                            // Ids are restored when the saved level-1 id is non-empty or there is
                            // no display text, e.g. saved id "12" restores both ids, while saved
                            // id "" with text "A B" keeps the current ids.
                            if (PathUtils.isEmptyOrNull(mReasonInfo) || !PathUtils.isEmptyOrNull(mLastNomalReason1ID)) {
                                reason1ID = mLastNomalReason1ID;
                                reason2ID = mLastNomalReason12D;
                            }
                            // Receiver text comes from the last SELECT_WORKER; when no name was
                            // saved, the worker bean is left as it is.
                            mTextReceivePeple.setText(mLastNomalName);
                            if (!PathUtils.isEmptyOrNull(mLastNomalName)) {
                                if (mWorkerBean == null) {
                                    mWorkerBean = new CrmGetWorkerBean.DataEntity.ListEntity();
                                }
                                mWorkerBean.setPersonId(mLastNomalID);
                                mWorkerBean.setPersonName(mLastNomalName);
                            }
                        }
                    }
                }
            }

            // After this loop and the line below, exactly one label is marked selected.
            for (int i = 0; i < mLableList.size(); i++) {
                mLableList.get(i).setSelect(false);
            }

            //更新item勾选
            mLableList.get(position).setSelect(true);
            mLableAdapter.notifyDataChanged();
            mClickLable = mLableList.get(position);
            isChoiceLabel = true;
            //判断确认按钮是否可以用
            if (TextUtils.isEmpty(reason1ID)) {
                mBtnConfirm.setEnabled(false);
            } else {
                mBtnConfirm.setEnabled(true);
            }
        }
    }

    /**
     * Resets both ids, the bean's level-2 reason, both displayed texts and the receiver; the
     * mLastNomal and Store copies are untouched, so they can be restored later.
     */
    private void clearChooseData() {
        reason2ID = "";
        reason1ID = "";
        mCrmJobIntentBean.setReason2Id("");
        mCrmJobIntentBean.setReason2Name("");
        mTextReason.setText("");
        mTextReceivePeple.setText("");
        mWorkerBean = null;
    }

    @Override
    protected void getData() {
        // Tracking calls for the custom template and the label request, reported under the CRM
        // business type.
        LuacUtils.ins().doBuryPointRequest(UrlConfig.WainApiPaths.template,
                getString(R.string.crm_transmit_trans), ReportBusinessType.CRM.name());
        LoadingHttpPresenter loadingHttpPresenter = new LoadingHttpPresenter();
        // Loads the server-defined custom fields into mLayoutApiCustomView, where tranSmit later
        // reads them back.
        loadingHttpPresenter.requestAndShowView(mContext, mLayoutApiCustomView, null,
                4, null);
        LuacUtils.ins().doBuryPointRequest(UrlConfig.WainApiPaths.getNotifyTime,
                "转发-获取原因标签", ReportBusinessType.CRM.name());
        TransmitRequest mRequest = new TransmitRequest();
        // Labels come from the job-detail query for this job id; the loading dialog covers the
        // request and closes on both success and failure.
        mRequest.queryJobDetail(mCrmJobIntentBean.getJobId(), new HttpRequestAbstractCallBack() {

            @Override
            public void onStartCallBack() {
                super.onStartCallBack();
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String responseJson) {
                super.onSuccessCallBack(responseJson);
                initTabData(responseJson);
                dialogOff();
            }

            @Override
            public void onFailureCallBack(HttpException e, String msg) {
                super.onFailureCallBack(e, msg);
                showToast(msg);
                dialogOff();
            }
        });

    }

    private void initTabData(String responseJson) {
        // A result without code 0, data or a label list counts as a failure, and the current label
        // list stays unchanged.
        CrmTransmitJobTabBean crmTransmitJobTabBean = JSON.parseObject(responseJson, CrmTransmitJobTabBean.class);
        if (crmTransmitJobTabBean == null || crmTransmitJobTabBean.getCode() != 0 || crmTransmitJobTabBean.getData() == null || crmTransmitJobTabBean.getData().getDicList() == null) {
            showToast(R.string.http_failure);
            return;
        }
        CrmTransmitJobTabBean.DataEntity data = crmTransmitJobTabBean.getData();
        if (data != null) {
            new BeanUtils(this).handleQdpCode(data);
            List<CrmTransmitJobTabBean.DataEntity.DicListEntity> dicList = data.getDicList();
            isNotChoiceForComplain = data.getIsNotChoiceForComplain() == 0;
            // Replaced in place rather than reassigned because mLableAdapter holds this list.
            mLableList.clear();
            mLableList.addAll(dicList);
            mLableAdapter.notifyDataChanged();
        }

    }

    @Override
    public void onClick(View v) {
        if(v == null){
            return;
        }
        switch (v.getId()) {
            case R.id.back_title:
                onBackPressed();
                break;
            case R.id.ll_reason_container://原因
                // Opening the reason picker needs the chosen label's value, so a label must be
                // selected first.
                if (mClickLable != null && !PathUtils.isEmptyOrNull(mClickLable.getDicValue())) {
                    mCrmJobIntentBean.setIsreasonListEntityList(isNotChoiceForComplain);
                    mCrmJobIntentBean.setReasonType(CrmJobIntentBean.ReasonType.JOB_TRANSLATE);
                    mCrmJobIntentBean.setDicValue(mClickLable.getDicValue());
                    // The bean's old level-1 id is cleared before the bean is handed over;
                    // GET_SEASON then takes level 1 from the picker's first entry.
                    if (isNotChoiceForComplain) {
                        //可不选
                        mCrmJobIntentBean.setReason1Id("");
                    }
                    // Resets the shared ReasonCache selection before the picker opens.
                    ReasonCache.isNewSelection = true;
                    ReasonCache.selectedReasons.clear();
                    GetReason1Activity.startActivity(JobTranSmitActivity.this, mCrmJobIntentBean);
                } else {
                    showToast(getString(R.string.crm_transmit_choose_transtag));
                }
                break;
            case R.id.ll_receive_people_container://接收人
                if (mClickLable != null && !PathUtils.isEmptyOrNull(mClickLable.getDicValue())) {
                    // At least one of the two reason ids must be set before the worker list can
                    // open.
                    if (TextUtils.isEmpty(reason1ID) && TextUtils.isEmpty(reason2ID)) {
                        showToast(getString(R.string.crm_transmit_select_reason));
                    } else {
                        mCrmJobIntentBean.setReasonType(CrmJobIntentBean.ReasonType.JOB_TRANSLATE);
                        mCrmJobIntentBean.setType(2);
                        mCrmJobIntentBean.setDicValue(mClickLable.getDicValue());
                        // Writes the current level-1 id into the bean handed to the worker picker.
                        mCrmJobIntentBean.setReason1Id(reason1ID);
                        Log.d("testValue", "点击选择的原因ID====" + reason1ID);
                        CrmPageNavigator.openGetWorker(mContext, mCrmJobIntentBean, false);
                    }
                } else {
                    showToast(getString(R.string.crm_transmit_choose_transtag));
                }
                break;
            case R.id.btn_job_transmit_confirm:
                // Disabled so a second tap cannot start another submit; each failed check in
                // tranSmit posts TRANSMIT_CALLBACK, which re-enables it in onEventBusListener.
                mBtnConfirm.setEnabled(false);
                tranSmit();
                break;
            default:
                break;
        }
    }

    /**
     * 转发
     */
    private void tranSmit() {
        // Checks run in this order: label, reasons, description for "-1", then required custom
        // fields. The first failure shows a toast, posts TRANSMIT_CALLBACK and returns.
        if (mClickLable == null || PathUtils.isEmptyOrNull(mClickLable.getDicValue())) {
            showToast(getString(R.string.crm_transmit_choose_transtag));
            EventAction<String> eventAction = new EventAction<>(EventType.TRANSMIT_CALLBACK);
            EventBus.getDefault().post(eventAction);
            return;
        }

        // Labels "6" and "7" need both levels, with level 2 taken from the bean, e.g. reason1ID
        // "3" with an empty bean reason2Id fails; other labels need only level 1.
        if ("6".equals(mClickLable.getDicValue()) || "7".equals(mClickLable.getDicValue())) {
            if (PathUtils.isEmptyOrNull(reason1ID) || PathUtils.isEmptyOrNull(mCrmJobIntentBean.getReason2Id())
            ) {
                showToast(getString(R.string.crm_transmit_cant_choose));
                EventAction<String> eventAction = new EventAction<>(EventType.TRANSMIT_CALLBACK);
                EventBus.getDefault().post(eventAction);
                return;
            }
        } else {
            if (PathUtils.isEmptyOrNull(reason1ID)) {
                showToast(getString(R.string.crm_transmit_select_reason));
                EventAction<String> eventAction = new EventAction<>(EventType.TRANSMIT_CALLBACK);
                EventBus.getDefault().post(eventAction);
                return;
            }
        }

        // Label "-1" also needs a non-blank description.
        if ("-1".equals(mClickLable.getDicValue()) &&
                PathUtils.isEmptyOrNull(mEditDescribe.getText().toString().trim())) {
            showToast(getString(R.string.crm_transmit_need_describe_chargeback));
            EventAction<String> eventAction = new EventAction<>(EventType.TRANSMIT_CALLBACK);
            EventBus.getDefault().post(eventAction);
            return;
        }

        List<ApiCustomParamBean> apiCustomParamBeanList = ApiCustomViewBuilder.
                collectParamBeans(mLayoutApiCustomView);

        // Any field with required 1 and no values blocks the submit, and the toast names that
        // field.
        for (int i = 0; i < apiCustomParamBeanList.size(); i++) {
            int required = apiCustomParamBeanList.get(i).getRequired();
            List<String> customizeValue = apiCustomParamBeanList.get(i).getCustomizeValue();
            String customizeName = apiCustomParamBeanList.get(i).getCustomizeName();
            if (required == 1 && (customizeValue == null || customizeValue.isEmpty())) {
                showToast(getString(R.string.crm_transmit_typing) + customizeName);
                EventAction<String> eventAction = new EventAction<>(EventType.TRANSMIT_CALLBACK);
                EventBus.getDefault().post(eventAction);
                return;
            }
        }

        // Job details put the description first, as a type 1 entry holding the text in its path,
        // then the photos in grid order.
        List<AccessBean> jobDetailsList = new ArrayList<>();
        String describe = mEditDescribe.getText().toString().trim();
        if (!TextUtils.isEmpty(describe)) {
            AccessBean accessBean = new AccessBean();
            accessBean.setType(1);
            accessBean.setPath(describe);
            jobDetailsList.add(accessBean);
        }
        if (!CollectionUtils.isEmpty(mLocImgList)) {
            jobDetailsList.addAll(mLocImgList);
        }

        CrmTransmitJobParamBean paramBean = new CrmTransmitJobParamBean();
        paramBean.setJobid(mCrmJobIntentBean.getJobId());
        paramBean.setBecommunityid(mCrmJobIntentBean.getBeCommunityId());
        paramBean.setCustomize(apiCustomParamBeanList);
        paramBean.setDiccode(mClickLable.getDicValue());
        paramBean.setDicname(mClickLable.getDicName());
        paramBean.setJobdetails(jobDetailsList);
        paramBean.setRecodeversion(mCrmJobIntentBean.getVersionNum());
        paramBean.setReasenid1(reason1ID);
        // The level-1 id and name come from this screen's fields, while the level-2 id comes from
        // the bean, matching the checks above.
        paramBean.setReasename(mReason1Name);
        paramBean.setReasenid2(mCrmJobIntentBean.getReason2Id());
        // The receiver is sent only when it has both id and name, so a null or blanked worker
        // gives a request without it.
        if (mWorkerBean != null && !PathUtils.isEmptyOrNull(mWorkerBean.getPersonId()) && !PathUtils.isEmptyOrNull(mWorkerBean.getPersonName())) {
            paramBean.setTransmitpid(mWorkerBean.getPersonId());
            paramBean.setTransmitpname(mWorkerBean.getPersonName());
        }
        MobclickAgent.onEvent(mContext, " event_crm_matter_forward");
        TransmitPresenter presenter = new TransmitPresenter(mContext, paramBean);
        presenter.transmit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Paths from the "photos" extra are appended to the existing photos, unlike SEND_IMG,
        // which replaces the list.
        if (requestCode == REQUEST_CODE_PICTURE && resultCode == RESULT_OK && data != null) {
            final ArrayList<String> imgStrList = data.getStringArrayListExtra("photos");
            if (!CollectionUtils.isEmpty(imgStrList)) {
                for (String path : imgStrList) {
                    if (!TextUtils.isEmpty(path)) {
                        AccessBean accessBean = new AccessBean();
                        accessBean.setType(2);
                        accessBean.setPath(path);
                        accessBean.setLocation(locationDes);
                        accessBean.setLocationTime(DateUtils2.getCurrentTimeMillis());
                        mLocImgList.add(accessBean);
                    }
                }
                mPhotoAdapter.notifyDataSetChanged();
            }
        }

        // Editor results for the photo at the returned position: OK swaps in the edited file at
        // the same index, and cancel removes that photo.
        if (requestCode == REQ_CODE_SELECT_IMAGE && data != null) {//涂鸦回调刷新
            if (resultCode == RESULT_OK) {
                String imagePath = data.getStringExtra("key_image_path");
                // "position" holds the string written by whetherAddPhotos, e.g. "1" for the second
                // photo.
                int position = Integer.parseInt(data.getStringExtra("position"));
                if (!TextUtils.isEmpty(imagePath)) {
                    // Removing and then inserting at the same index keeps the other photos in
                    // order; an empty path leaves the list unchanged.
                    mLocImgList.remove(position);
                    AccessBean accessBean = new AccessBean();
                    accessBean.setType(2);
                    accessBean.setPath(imagePath);
                    accessBean.setLocation(locationDes);
                    accessBean.setLocationTime(DateUtils2.getCurrentTimeMillis());
                    mLocImgList.add(position, accessBean);
                    mPhotoAdapter.notifyDataSetChanged();
                }
            } else if (resultCode == RESULT_CANCELED) {
                int  position = Integer.parseInt(data.getStringExtra("position"));
                mLocImgList.remove(position);
                mPhotoAdapter.notifyDataSetChanged();
            }
        }

    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }



    /**
     * 选择人，原因，图片回调结果
     *
     * @param event
     */
    @Override
    public void onEventBusListener(EventAction event) {
        // Each case updates only its own part of the state: reasons, receiver, photos, closing, or
        // re-enabling confirm.
        switch (event.getType()) {
            case GET_SEASON:
                // Cached reasons are dropped on every GET_SEASON, whatever its reason type.
                ReasonCache.cachedReasons.clear();
                if (event.data2 != null) {
                    CrmJobIntentBean.ReasonType reasonType = null;
                    try {
                        // A data2 that is not a ReasonType leaves reasonType null, and the event
                        // is then ignored.
                        reasonType = (CrmJobIntentBean.ReasonType) event.data2;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (CrmJobIntentBean.ReasonType.JOB_TRANSLATE == reasonType) {
                        // Only the first and last entries of the picked path are used. With
                        // isNotChoiceForComplain true and [A(1), B(2), C(3)], reason1ID is "1",
                        // the name is "A", the text is "A  C" and reason2ID is "3"; with one entry
                        // [A(1)], it becomes level 1 and level 2 is cleared.
                        mGetReasonInfos = (List<GetReasonInfo.DataEntity.ReasonListEntity>) event.getData1();
                        if (mGetReasonInfos.size() == 1) {
                            if (isNotChoiceForComplain) {
                                reason1ID = mGetReasonInfos.get(0).getWoTypeId();
                                mReason1Name = mGetReasonInfos.get(0).getWoTypeName();
                                mReasonInfo = mGetReasonInfos.get(0).getWoTypeName();
                                mCrmJobIntentBean.setReason2Id("");
                                mCrmJobIntentBean.setReason2Name("");
                            } else {
                                // With level 1 fixed, the single entry becomes level 2, and the
                                // text joins the existing level-1 name to it with two spaces.
                                mReasonInfo = mReason1Name + "  " + mGetReasonInfos.get(0).getWoTypeName();
                                reason1ID = mCrmJobIntentBean.getReason1Id();
                                mCrmJobIntentBean.setReason2Id(mGetReasonInfos.get(0).getWoTypeId());
                                mCrmJobIntentBean.setReason2Name(mGetReasonInfos.get(0).getWoTypeName());
                            }
                            //保存正常一级ID
                            mLastNomalReason1ID = reason1ID;
                            //一级Id转发页面原因赋值
                            mCrmJobIntentBean.setReason1Id(reason1ID);
                        } else if (mGetReasonInfos.size() > 1) {
                            if (isNotChoiceForComplain) {
                                reason1ID = mGetReasonInfos.get(0).getWoTypeId();
                                mReason1Name = mGetReasonInfos.get(0).getWoTypeName();
                                mReasonInfo = mGetReasonInfos.get(0).getWoTypeName() + "  " + mGetReasonInfos.get(mGetReasonInfos.size() - 1).getWoTypeName();
                            } else {
                                mReasonInfo = mReason1Name + "  " + mGetReasonInfos.get(mGetReasonInfos.size() - 1).getWoTypeName();
                                reason1ID = mCrmJobIntentBean.getReason1Id();
                            }
                            // Level 2 is the last entry of the path; entries between the first and
                            // the last are not stored.
                            reason2ID = mGetReasonInfos.get(mGetReasonInfos.size() - 1).getWoTypeId();
                            mCrmJobIntentBean.setReason1Id(reason1ID);
                            mCrmJobIntentBean.setReason2Id(reason2ID);
                            mReason2Name = mGetReasonInfos.get(mGetReasonInfos.size() - 1).getWoTypeName();
                            mCrmJobIntentBean.setReason2Name(mReason2Name);
                            //保存正常一二级id
                            mLastNomalReason1ID = reason1ID;
                            mLastNomalReason12D = reason2ID;
                        }
                        // An empty list matches neither branch above and just redisplays the
                        // current text.
                        mTextReason.setText(mReasonInfo);
                        mLastNomalReasonInfo = mReasonInfo;
                        mLastNomalReason1Name = mReason1Name;
                        //已选业务标签时确认按钮可用
                        if (isChoiceLabel) {
                            mBtnConfirm.setEnabled(true);
                        }
                        // A new reason clears the chosen receiver, while mLastNomalName is kept.
                        mTextReceivePeple.setText("");
                        mWorkerBean = null;
                    }
                }
                break;
            case SELECT_WORKER:
                if (event.data1 != null) {
                    // The worker is also saved as the last normal receiver, so lableItemClick can
                    // restore it after a label switch.
                    mWorkerBean = (CrmGetWorkerBean.DataEntity.ListEntity) event.data1;
                    mWorkerName = mWorkerBean.getPersonName();
                    mTextReceivePeple.setText(mWorkerName);
                    //保存正常名字和ID
                    mLastNomalName = mWorkerName;
                    mLastNomalID = mWorkerBean.getPersonId();
                }
                break;
            case SEND_IMG:
                // Replaces the whole photo list; an empty or null list leaves it untouched.
                ArrayList<String> imgStrList = (ArrayList<String>) event.data1;
                if (!CollectionUtils.isEmpty(imgStrList)) {
                    mLocImgList.clear();
                    for (String path : imgStrList) {
                        if (!TextUtils.isEmpty(path)) {
                            AccessBean accessBean = new AccessBean();
                            accessBean.setType(2);
                            accessBean.setPath(path);
                            accessBean.setLocation(locationDes);
                            accessBean.setLocationTime(DateUtils2.getCurrentTimeMillis());
                            mLocImgList.add(accessBean);
                        }
                    }

                    mPhotoAdapter.notifyDataSetChanged();
                }
                break;
            case TRANSMIT_DELECT_JOBDETAIL:
                finish();
                break;
            case TRANSMIT_CALLBACK:
                // Pairs with the disable in onClick; tranSmit posts this event on each failed
                // check.
                mBtnConfirm.setEnabled(true);
                break;
            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // TRANSMIT_BACKTO_JOBDETAIL is posted before the activity finishes.
        EventAction<String> eventAction = new EventAction<>(EventType.TRANSMIT_BACKTO_JOBDETAIL);
        EventBus.getDefault().post(eventAction);
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Statistics sessions opened here are closed in onPause.
        StatService.onResume(this);
        MobclickAgent.onEvent(mContext, "event_crm_matter_forward_get_label");
        MobclickAgent.onEvent(mContext, "event_crm_matter_custom_template");
        MobclickAgent.onResume(mContext);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        MobclickAgent.onPause(mContext);
    }

    private void startGps() {
        // This activity is both context and listener, so fixes arrive in getLocation.
        mLocationTools = new LocationTools(this, this);
        mLocationTools.start();
    }

    private  String  locationDes;

    @Override
    public void getLocation(AMapLocation amapLocation) {

        if (amapLocation != null) {
            if (amapLocation.toString().isEmpty()) {
                return;
            }

            locationDes = "";
            // Only the address text is kept; photos added later are stamped with it, and earlier
            // photos keep their old value.
            locationDes = amapLocation.getAddress();

        }
    }

    @Override
    public void onDestroy() {
        // Location updates are stopped only when they were started.
        if (mLocationTools != null && mLocationTools.isStarted()) {
            mLocationTools.stop();
            mLocationTools = null;
        }
        super.onDestroy();
    }
}
