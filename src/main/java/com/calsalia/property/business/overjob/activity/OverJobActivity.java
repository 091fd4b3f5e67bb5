/*
 * Drives the screen where a worker finishes a work order: it copies job data from a
 * CrmJobIntentBean, loads the charge order, the reason tree and a custom-field template, and
 * collects photos, signature, reminder people, assisting workers, work hours, materials, the scrap
 * switch and the close type. Most results from child screens come back through onEventBusListener,
 * which rewrites the shared fields (reason ids, mIfCharge, mPaylist, sign paths) and re-runs
 * isMustSignRedDot. submitJob validates these fields, builds an OfflineJobBean wrapping a
 * CrmJobOverRequestBean, then picks a charge branch that may show a dialog before realSubmit.
 * realSubmit either asks the server whether the order should be forwarded or, when offline, hands
 * the request straight to OverJobSubmitter.
 */
package com.calsalia.property.business.overjob.activity;

import android.app.Activity;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.baidu.mobstat.StatService;
import com.calsalia.property.R;
import com.calsalia.property.business.getreasonlist.ReasonCache;
import com.calsalia.property.business.getreasonlist.activity.GetReason1Activity;
import com.calsalia.property.business.getreasonlist.api.ReasonApi;
import com.calsalia.property.business.getreasonlist.bean.GetReasonInfo;
import com.calsalia.property.business.getworker.bean.CrmGetWorkerBean;
import com.calsalia.property.business.jobcharge.bean.JobChargeInfo;
import com.calsalia.property.business.jobdetail.bean.CrmJobIntentBean;
import com.calsalia.property.business.offline.bean.OfflineJobBean;
import com.calsalia.property.business.overjob.bean.AssistingPeopleBean;
import com.calsalia.property.business.overjob.bean.CrmJobOverRequestBean;
import com.calsalia.property.business.overjob.bean.OverJobTransformBean;
import com.calsalia.property.business.overjob.tag.ReasonTagAdapter;
import com.calsalia.property.business.overjob.webrequest.OverJobRequest;
import com.calsalia.property.business.overjob.webrequest.OverJobSubmitter;
import com.calsalia.property.business.remindpeple.bean.CrmRemindPeopleBean;
import com.calsalia.property.business.remindpeple.bean.CrmRemindPepleParam;
import com.calsalia.property.business.sign.activity.SignActivity;
import com.calsalia.property.cache.files.ReasonListCacheDao;
import com.calsalia.property.crm.adapter.AccessPhotoAdapter;
import com.calsalia.property.crm.bean.CrmJobChargeOrderBean;
import com.calsalia.property.crm.bean.CrmJobDetailBean;
import com.calsalia.property.crm.bean.CrmMaterialBean;
import com.calsalia.property.crm.bean.CrmOrderformDetailBean;
import com.calsalia.property.crm.helper.CrmPageNavigator;
import com.calsalia.property.crm.helper.JobChargeConverter;
import com.calsalia.property.crm.service.CrmRequests;
import com.calsalia.property.crm.service.ReasonUpdateManager;
import com.calsalia.property.crm.widget.SwitchView;
import com.calsalia.property.framwork.bean.ApiCustomParamBean;
import com.calsalia.property.framwork.api.LoadingHttpPresenter;
import com.calsalia.property.framwork.utils.DateUtils2;
import com.calsalia.property.framwork.utils.JsonParser;
import com.calsalia.property.framwork.utils.PathUtils;
import com.calsalia.property.framwork.utils.UserPrefs;
import com.calsalia.property.framwork.widget.apicustomview.ApiCustomViewBuilder;
import com.taldabex.commonbiz.activity.CrmSelectMaterialActivity;
import com.taldabex.commonbiz.bean.CrmOrderMaterielBean;
import com.taldabex.commonbiz.material.CrmMaterialNavigator;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableScrollView;
import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.activity.PhotoEditActivity;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.bean.AccessBean;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.selvevio.plugin.common.library.user.ApiCustomBean;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.utils.photoedit.GraffitiParams;
import com.selvevio.plugin.common.library.widget.FlowLayout;
import com.selvevio.plugin.common.library.widget.TagFlowLayout;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.log.LogUtil;
import com.selvevio.sdk.utils.DefaultSpUtils;
import com.selvevio.sdk.utils.NetworkUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 工单闭环
 */
public class OverJobActivity extends QdBaseActivity implements View.OnClickListener, LocationTools.OnLocationListener {

    /**
     * Extra key under which onQdCreate reads the parcelable CrmJobIntentBean that seeds every job
     * field on this screen.
     */
    public static final String INTENT_DATA = "overjobdata";
    /**
     * Request code given to PhotoEditActivity when an existing photo is tapped; onActivityResult
     * matches it to replace or drop the photo at the returned position.
     */
    public static final int REQ_CODE_SELECT_IMAGE = 100;
    /**
     * Request code matched in onActivityResult for a result whose "photos" extra holds paths to
     * append to the photo list.
     */
    public static final int REQUEST_CODE_PICTURE = 1;//跳转批量上传照片

    private MyGridView mGridPhotos;
    private EditText mEditDescribe;
    private TextView mTextDescribeNum;
    private LinearLayout mLayoutSign;
    private TextView mTextReason;
    private TagFlowLayout mLayoutLables;
    private ReasonTagAdapter mLableAdapter;
    /**
     * Third-level reason tags shown under the chosen second-level reason; they are the same entity
     * objects held in reasonList, so their select flag is toggled in place and read back in
     * submitJob.
     */
    private List<GetReasonInfo.DataEntity.ReasonListEntity> mLableList;
    private Button mBtnConfirm;
    private SwitchView mSwitchView;//报废
    private TextView mTextYes;//是（报废）
    private TextView mTextNo;//否（报废）
    private TextView mTextFinishType;//完成类型
    private TextView mTvAddMaterialTip;
    private LinearLayout mLayoutFinishType;//完成类型布局
    private TextView mTextAssistingPeople;//协助人员

    private TextView mTextRemindPeple;//提醒人员

    /**
     * Its text, either "已签字" or "未签字", also serves as the signed state: updateSignedView compares
     * the label text rather than a separate flag.
     */
    private TextView mTextIsSigned;//记录签字状态
    private AccessPhotoAdapter mPhotoAdapter;
    private String mJobId;
    private String mJobCode;
    private String mReason1Id;
    private String mReason1Name;
    private String mReason2Id;
    private String mReason2Name;
    /**
     * 1 means submitJob refuses to submit without at least one photo; it starts from the intent
     * and is overwritten by the deepest reason chosen in GET_SEASON.
     */
    private int isFinishPicture;
    /**
     * 1 for a charged order. It starts from the intent's charge flag and changes when a new reason
     * is picked, while mIfFirstCharge keeps the intent value, so comparing the two detects a
     * switch from charged to free or free to charged.
     */
    private int mIfCharge;
    /**
     * True when the pay list has entries or finishInsuranceNum is above zero; it only feeds
     * isMustSignRedDot, which adds the room, scrap and charge conditions.
     */
    private boolean mIsMustSign;//是否必须签字
    /**
     * The flag submitJob actually enforces: when true and no local signature path exists,
     * submission stops with a prompt to sign.
     */
    private boolean mIsMustSignRedDot;//是否显示签字必填红点
    private LinearLayout mLayoutApiCustomView;
    /**
     * Built fresh on each submitJob call and reused by realSubmit, the forward dialog and
     * OverJobSubmitter, so those later steps send whatever submitJob last assembled.
     */
    private OfflineJobBean mOverJobRequest;
    private CrmJobOverRequestBean mCrmOverJobRequest;
    private CrmJobIntentBean mCrmJobIntentBean;
    /**
     * "0" makes the add-photo cell open the camera directly, "1" offers gallery or camera; any
     * other value makes the add cell do nothing.
     */
    private String finishPhoto;

    private String mBeCommunityId;
    private List<CrmRemindPeopleBean.DataEntity.PersonsEntity> mRemindPepleList;
    /**
     * 1 when the scrap switch is open, 0 otherwise; scrap suppresses the signature dot and, in
     * submitJob, clears all charge data before sending.
     */
    private int mScrap;
    private List<GetReasonInfo.DataEntity.ReasonListEntity> mReasons;
    /**
     * Read from default preferences in setView: 2 shows the material entry at once, 1 shows it
     * only after the job detail reports btnWl, anything else keeps it hidden.
     */
    private int materielShowType;

    private LocationTools mLocationTools;
    /**
     * Latest address from the location callback; every photo added afterwards is stamped with it,
     * and it stays null until the first fix arrives.
     */
    private String locationDes;
    /**
     * Photos for the order, shared by reference with mPhotoAdapter, so each change is followed by
     * notifyDataSetChanged; the gallery limit keeps it at three.
     */
    private ArrayList<AccessBean> mLocImgList;

    /**
     * Both come from the GET_SIGN_OVERJOB event; updateSignedView clears them when a charge list
     * change makes an earlier signature invalid.
     */
    private String mSignUrls, mSignPath;//签字url, 签字本地路径
    /**
     * Full reason list from the cache file or the network; initLableListData filters it by
     * mReason2Id to build the tag list.
     */
    private List<GetReasonInfo.DataEntity.ReasonListEntity> reasonList;

    /**
     * Amount actually collected; set from the intent, then rewritten as the formatted pay amount
     * when an online charge order is loaded.
     */
    private String mRealCountall;//实收金额
    private DecimalFormat df;
    private ArrayList<CrmMaterialBean> mSiYuanMaterielSelected;
    /**
     * Amount handed back by the sign screen; when non-empty, updateSignedView keeps the existing
     * signature even though a pay list exists.
     */
    private String mCountallFromSign;
    private int mIfFirstCharge;
    private ArrayList<CrmOrderMaterielBean> mtOrderItemAddDtoList;
    private RelativeLayout mLayoutWorkHour;//工时view
    private LinearLayout mLayoutAssistingPeople;//协助人员view
    private EditText mEditWorkHour;//标准工时
    private TextView mTextReduceWorkHour;
    private TextView mTextAddWorkHour;
    private TextView tv_insurance_warning;
    private CrmOrderformDetailBean mOrderformDetailBean;
    private TextView mTextAssistingPeopleNum;
    /**
     * Created up front so the assisting-worker event can clear and refill it and submitJob can
     * read it without null checks.
     */
    private List<CrmGetWorkerBean.DataEntity.ListEntity> mAssistantWorkerList = new ArrayList<>();
    /**
     * Standard work hours, kept between 1 and 100 by the plus/minus buttons and the text watcher,
     * and re-read from the field in submitJob.
     */
    private int workHours;
    private String mOrganId ="" ;
    private String mUserId ="" ;
    /**
     * 1 when the user account uses online payment; read once at creation and used to pick the
     * signature-dot rule and the charge display.
     */
    private int mIsPayOnline;
    /**
     * Community id from the job detail, set only when the detail reports btnWl; material search
     * needs it and is skipped while it is empty.
     */
    private String regionId;
    private LinearLayout mLlCrmAddMaterial;
    /**
     * Handling mode from the intent; 7 reveals the finish-type row and defaults closeType to 1.
     */
    private int mProcMode;
    /**
     * 1 shows the out-of-warranty warning in initView.
     */
    private int isInsurance;
    private int finishInsuranceNum;
    /**
     * Sent as closeType: 1 normal close, 2 abnormal close, and 0 when the handling mode is not 7
     * and no finish type was chosen.
     */
    private int closeType;
    /**
     * Pay amount of the loaded charge order, 0 when the server sends an empty string; a value of 0
     * or below disables pull-to-refresh and, for an order switched from free to charged, leads
     * submitJob to the payment QR screen.
     */
    private double mPayAmount;
    private int mChargeType;
    /**
     * Charge order status as named by getChargeStateName (0 unpaid, 1 paid, 2 cancelled, 3
     * refunded); submitJob branches on 0 and 1.
     */
    private int mOrderformStatus;
    /**
     * Running sum of expectAmount over the loaded order items, reset to 0 before each rebuild and
     * formatted into mCountall.
     */
    private Double mCountallDouble = 0.0;
    private RefreshableScrollView mOverjobScrollView;
    private LinearLayout mCrmChargeAllRealMoneyLayout;
    private TextView mCrmChargeMoneyState;
    private TextView mCrmChargeAllRealMoney;
    private int mRoomIsPublic;
    private int mOrderForm;
    private ArrayList<JobChargeInfo> mPaylist;//支付清单
    private String mCountall;//合计金额
    private View view_alert_red;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        // Pans the window instead of resizing it when the keyboard opens, and keeps the keyboard
        // hidden until a field is tapped.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_overjob_new);
        // May be null, in which case getIntentDataFormCrmJobIntentBean copies nothing and every
        // job field keeps its default.
        mCrmJobIntentBean = getIntent().getParcelableExtra(INTENT_DATA);
        // Passes true so updateSignedView is not called here; that method reads mTextIsSigned and
        // view_alert_red, which are bound in initView.
        getIntentDataFormCrmJobIntentBean(true);
        mIsPayOnline = UserUtils.getInstance().getCrmUserBean().getPayOnline();
        mOrganId = UserPrefs.getCrmOrganId();
        mUserId = UserUtils.getInstance().getCrmUserId();
        mSiYuanMaterielSelected = new ArrayList<>();
        // Formats amounts with exactly two decimals, for example 12.5 becomes "12.50" and 3
        // becomes "3.00".
        df = new DecimalFormat("######0.00");
        mLocImgList = new ArrayList<>();
        // Location starts at creation so locationDes can be filled before the first photo is
        // taken.
        startGps();
    }

    /**
     * Copies all job fields from mCrmJobIntentBean and recomputes mIsMustSign. Called with true at
     * creation and after a QR-code return, and with false after a charge screen finishes, where
     * the signed state must also be rechecked.
     */
    private void getIntentDataFormCrmJobIntentBean(boolean isInitial) {
        if(mCrmJobIntentBean != null){
            finishPhoto = mCrmJobIntentBean.getFinishPhoto();
            mJobId = mCrmJobIntentBean.getJobId();
            mJobCode = mCrmJobIntentBean.getJobCode();
            mReason1Id = mCrmJobIntentBean.getReason1Id();
            mReason1Name = mCrmJobIntentBean.getReason1Name();
            mReason2Id = mCrmJobIntentBean.getReason2Id();
            mReason2Name = mCrmJobIntentBean.getReason2Name();
            isFinishPicture = mCrmJobIntentBean.getIsFinishPicture();
            mPaylist = mCrmJobIntentBean.getPayList();
            mCountall = mCrmJobIntentBean.getCountAll();
            mRealCountall = mCrmJobIntentBean.getRealCountAll();
            mBeCommunityId = mCrmJobIntentBean.getBeCommunityId();
            mChargeType = mCrmJobIntentBean.getChargeType();
            mProcMode = mCrmJobIntentBean.getProcMode();
            isInsurance = mCrmJobIntentBean.getIsInsurance();
            finishInsuranceNum = mCrmJobIntentBean.getFinishInsuranceNum();
            // Both charge fields take the same source here; later reason changes update only
            // mIfCharge, which is how a charge switch is detected.
            mIfCharge = mCrmJobIntentBean.getChargeFlag();
            mIfFirstCharge = mCrmJobIntentBean.getChargeFlag();
            mRoomIsPublic = mCrmJobIntentBean.getRoomIsPublic();
            mOrderForm = mCrmJobIntentBean.getOrderform();
            // A non-empty pay list requires a signature; the insurance check below can only turn
            // the requirement on, never off.
            if(mPaylist != null && !mPaylist.isEmpty()){
                mIsMustSign = true;
            }else{
                mIsMustSign = false;
            }
            if(finishInsuranceNum > 0){//保外成功数不为0--> 说明保外成功工单有数据--> 需要签字
                mIsMustSign = true;
            }

            // On a refresh after the view exists, re-evaluate the red dot and invalidate a
            // signature that no longer matches the charge list.
            if(!isInitial){
                updateSignedView();
            }
        }
    }

    /**
     * Maps the order status code to its display text; any code outside 0 to 3 yields an empty
     * string.
     */
    private String getChargeStateName(int state){
        String name = "";
        switch (state){
            case 0://未支付
                name = "未支付";
                break;
            case 1://已支付
                name = "已支付";
                break;
            case 2://已取消
                name = "已取消";
                break;
            case 3://已退款
                name = "已退款";
                break;
        }
        return name;
    }

    /**
     * Loads the charge order for this job when the account is not offline-pay (payOnline not 0),
     * then rebuilds the pay list, totals and signature requirement from it. Called from getData,
     * pull-to-refresh and the QR-code return event.
     */
    public void getOrderformDetail(){
        if(UserUtils.getInstance().getCrmUserBean().getPayOnline() != 0){
            CrmRequests.requestChargeOrderInfo(mJobId, mOrganId, mUserId, new HttpRequestAbstractCallBack() {
                @Override
                public void onStartCallBack() {
                    super.onStartCallBack();
                }

                @Override
                public void onSuccessCallBack(String result) {
                    super.onSuccessCallBack(result);
                    // When data is null nothing below runs, so the scroll view's refresh state is
                    // left as it was.
                    mOrderformDetailBean = JSON.parseObject(result, CrmOrderformDetailBean.class);
                    CrmOrderformDetailBean.DataBean data = mOrderformDetailBean.getData();
                    if(data != null){
                        String payAmount = data.getPayAmount();
                        mOrderformStatus = data.getOrderformStatus();
                        // An empty pay amount counts as 0, which disables pull-to-refresh below.
                        mPayAmount = TextUtils.isEmpty(payAmount)?0:Double.parseDouble(payAmount);
                        if(mPayAmount > 0){
                            // The real-money row is shown only in online-pay mode for a charged
                            // order; otherwise the pay list is left untouched here.
                            if(mIsPayOnline == 1 && mIfCharge == 1){//收费模式获取接口
                                mCrmChargeAllRealMoneyLayout.setVisibility(View.VISIBLE);
                                // Unpaid status gets the highlight colour, every other status the
                                // normal text colour.
                                if(mOrderformStatus == 0){
                                    mCrmChargeMoneyState.setTextColor(getResources().getColor(R.color.c_ffb755));
                                }else{
                                    mCrmChargeMoneyState.setTextColor(getResources().getColor(R.color.c_333333));
                                }
                                mCrmChargeMoneyState.setText(getChargeStateName(data.getOrderformStatus()));
                                String payAmount1 = data.getPayAmount();
                                // Adds ".00" to whole numbers only, so "50" shows as "50.00" while
                                // "50.5" is shown unchanged.
                                if(!TextUtils.isEmpty(payAmount1) && !payAmount1.contains(".")){
                                    payAmount1 = payAmount1+".00";
                                }
                                mCrmChargeAllRealMoney.setText("¥ "+payAmount1);
                                List<CrmJobChargeOrderBean> orderItem = data.getOrderItem();
                                // The pay list is replaced, not merged: it is cleared and rebuilt
                                // from the order items so repeated refreshes never duplicate
                                // entries.
                                if(!CollectionUtils.isEmpty(orderItem)){
                                    if(mPaylist == null) mPaylist = new ArrayList<>();
                                    if(!CollectionUtils.isEmpty(mPaylist))mPaylist.clear();
                                    mCountallDouble = 0.0;
                                    for(CrmJobChargeOrderBean bean : orderItem){
                                        JobChargeInfo info = JobChargeConverter.toJobChargeInfo(bean);
                                        // Items without their own community id fall back to the
                                        // job's community id from the intent bean.
                                        info.setCommunityId(TextUtils.isEmpty(bean.getCommunityId())?mCrmJobIntentBean.getBeCommunityId():bean.getCommunityId());
                                        if(!TextUtils.isEmpty(bean.getExpectAmount())){
                                            // Items with an empty expectAmount are added but not
                                            // summed; for example "30" and "20.5" give a total of
                                            // 50.5, formatted later as "50.50".
                                            mCountallDouble += Double.parseDouble(bean.getExpectAmount());
                                        }
                                        mPaylist.add(info);
                                    }
                                }
                                if(!TextUtils.isEmpty(mRealCountall)) mRealCountall = "";
                                if(!TextUtils.isEmpty(mCountall))mCountall = "";

                                // Here the requirement follows the rebuilt pay list alone;
                                // finishInsuranceNum is not consulted.
                                if(mPaylist != null && !mPaylist.isEmpty()){
                                    mIsMustSign = true;
                                }else{
                                    mIsMustSign = false;
                                }
                                isMustSignRedDot();
                                // Totals are re-derived from the server figures, for example pay
                                // amount 50 gives "50.00".
                                mRealCountall = df.format(mPayAmount);
                                mCountall = df.format(mCountallDouble);
                            }

                            // Pull-down stays enabled while a charge exists so the user can
                            // refresh the payment status; without a charge it is disabled.
                            mOverjobScrollView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
                        }else{
                            mOverjobScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
                        }
                        mOverjobScrollView.onRefreshComplete();
                    }

                }

                @Override
                public void onFailureCallBack(HttpException error, String msg) {
                    super.onFailureCallBack(error, msg);
                    // Ends the refresh spinner on failure as well so the list does not stay in the
                    // refreshing state.
                    mOverjobScrollView.onRefreshComplete();
                }
            });
        }
    }

    /**
     * 收费清单有数据且签字页未带回金额时，已有的签字作废
     */
    private void updateSignedView() {
        // The red dot is refreshed first, even when the early returns below leave the signature
        // alone.
        isMustSignRedDot();

        // Only a non-empty pay list with no amount returned by the sign screen can invalidate a
        // signature.
        if(mPaylist == null || mPaylist.isEmpty() || !TextUtils.isEmpty(mCountallFromSign)) return;
        // The label text is the signed state; anything other than "已签字" means there is nothing to
        // undo.
        if(!mTextIsSigned.getText().toString().equals("已签字")) return;
        //之前签字了，需要更新为未签字
        mTextIsSigned.setText("未签字");
        if(!TextUtils.isEmpty(mSignUrls)){
            mSignUrls = null;
        }
        // The local path is cleared only when the file still exists, and that file is deleted at
        // the same time.
        if(!TextUtils.isEmpty(mSignPath)){
            File signedFile = new File(mSignPath);
            if(signedFile.exists()){
                mSignPath = null;
                signedFile.delete();
            }
        }
    }

    @Override
    protected void initView() {
        initTitleView("完成工单");
        mGridPhotos = (MyGridView) findViewById(R.id.crmOverJob_photos);
        mEditDescribe = (EditText) findViewById(R.id.crmOverJob_describe);
        mTextDescribeNum = (TextView) findViewById(R.id.crmOverJob_describeNum);
        mTextRemindPeple = (TextView) findViewById(R.id.crmOverJob_remingPeple);
        mTextReason = (TextView) findViewById(R.id.crmOverJob_reason);
        mLayoutLables = (TagFlowLayout) findViewById(R.id.crmOverJob_lables);
        mLayoutSign = (LinearLayout) findViewById(R.id.crmOverJob_sign);
        mTextIsSigned = (TextView) findViewById(R.id.crmOverJob_isSigned);
        mLayoutApiCustomView = (LinearLayout) findViewById(R.id.crmOverJob_apiCustomView);
        mBtnConfirm = (Button) findViewById(R.id.btn_overjob_confirm);
        mSwitchView = (SwitchView) findViewById(R.id.switch_overjob_switchView);
        mTextYes = (TextView) findViewById(R.id.tv_overjob_tv_yes);
        mTextNo = (TextView) findViewById(R.id.tv_overjob_tv_no);
        mLayoutFinishType = (LinearLayout) findViewById(R.id.ll_crm_overjob_finishtype);
        mTextFinishType = (TextView) findViewById(R.id.tv_crm_overjob_finishtype);
        mLlCrmAddMaterial = (LinearLayout) findViewById(R.id.ll_crm_add_material);
        mTvAddMaterialTip = (TextView) findViewById(R.id.tv_add_material_tip);
        view_alert_red =    findViewById(R.id.view_alert_red);
        // Must run after view_alert_red is bound just above, since it sets that view's visibility.
        isMustSignRedDot();
        // Null reason names become empty strings so the label never reads "null"; with both empty
        // it shows a single space.
        if (mReason1Name == null) mReason1Name = "";
        if (mReason2Name == null) mReason2Name = "";
        mTextReason.setText(mReason1Name + " " + mReason2Name);
        mTextIsSigned.setText("未签字");
        // The adapter shares mLocImgList and a maximum of three photos, so list edits elsewhere
        // only need notifyDataSetChanged.
        mPhotoAdapter = new AccessPhotoAdapter(this, mLocImgList, 3, true);
        mGridPhotos.setAdapter(mPhotoAdapter);

        mLableList = new ArrayList<>();
        // The adapter holds mLableList itself, so initLableListData refills that same list instead
        // of replacing it.
        mLableAdapter = new ReasonTagAdapter(mLableList);
        mLayoutLables.setAdapter(mLableAdapter);
        mSwitchView.setColor(getResources().getColor(R.color.c11),getResources().getColor(R.color.c11));
        // Only handling mode 7 offers a finish type, defaulting to normal close until the
        // finish-type event changes it.
        if(mProcMode == 7){
            mLayoutFinishType.setVisibility(View.VISIBLE);
            closeType = 1;//正常关闭
        }else{
            mLayoutFinishType.setVisibility(View.GONE);
        }

        //缴费逻辑
        tv_insurance_warning = (TextView) findViewById(R.id.tv_insurance_warning);
        if(isInsurance == 1){//保外
            tv_insurance_warning.setVisibility(View.VISIBLE);
        }else{
            tv_insurance_warning.setVisibility(View.GONE);
        }

        mLayoutWorkHour = (RelativeLayout) findViewById(R.id.rl_work_hour);
        mTextReduceWorkHour = (TextView) findViewById(R.id.tv_reduce_work_hour);
        mTextAddWorkHour = (TextView) findViewById(R.id.tv_add_word_hour);
        mEditWorkHour = (EditText) findViewById(R.id.ev_work_hour);
        mLayoutAssistingPeople = (LinearLayout) findViewById(R.id.ll_assisting_peple);
        mTextAssistingPeople = (TextView) findViewById(R.id.crmOverJob_assistingPeple);
        mTextAssistingPeopleNum = (TextView) findViewById(R.id.crmOverJob_assistingPeple_num);
        mOverjobScrollView = (RefreshableScrollView) findViewById(R.id.overjob_scroll_view);
        mCrmChargeAllRealMoneyLayout = (LinearLayout) findViewById(R.id.crm_charge_all_real_money_layout);
        mCrmChargeMoneyState = (TextView) findViewById(R.id.crm_charge_money_state);
        mCrmChargeAllRealMoney = (TextView) findViewById(R.id.crm_charge_all_real_money);
        // Runs last because it attaches listeners to the work-hour views bound just above.
        setView();
    }

    private void setView() {
        // The assisting-people text starts hidden while empty and is shown again by the
        // worker-selection event.
        if (TextUtils.isEmpty(mTextAssistingPeople.getText().toString())) {
            mTextAssistingPeople.setVisibility(View.GONE);
        } else {
            mTextAssistingPeople.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(mEditWorkHour.getText().toString())) {
            workHours = Integer.valueOf(mEditWorkHour.getText().toString());
        }
        mTextReduceWorkHour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(mEditWorkHour.getText().toString())) {
                    workHours = Integer.valueOf(mEditWorkHour.getText().toString());
                    // Minus stops at 1 with a toast; an empty field is ignored.
                    if (workHours > 1) {
                        workHours = workHours - 1;
                        mEditWorkHour.setText(workHours + "");
                    } else {
                        ToastUtil.show(OverJobActivity.this, "至少输入1个工时");
                    }
                }

            }
        });

        mTextAddWorkHour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String workHour = mEditWorkHour.getText().toString();
                if (!TextUtils.isEmpty(workHour)) {
                    workHours = Integer.valueOf(workHour);
                    // Plus stops at 100 with a toast; an empty field starts at 1.
                    if (workHours < 100) {
                        workHours = workHours + 1;
                        mEditWorkHour.setText(workHours + "");
                    } else {
                        ToastUtil.show(OverJobActivity.this, "最多只能输入100个工时");
                    }
                } else {
                    workHours = 1;
                    mEditWorkHour.setText(workHours + "");
                }
            }
        });

        mEditWorkHour.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String workhour = s.toString();
                if (!TextUtils.isEmpty(workhour)) {
                    workHours = Integer.valueOf(workhour);
                    // Typed values are clamped to 1..100, for example 150 becomes 100 with the
                    // cursor at position 3 after "100", and 0 becomes 1. The setText call fires
                    // this watcher again, but the value is then in range so nothing further
                    // happens.
                    if (workHours > 100) {
                        workHours = 100;
                        ToastUtil.show(OverJobActivity.this, "最多只能输入100个工时");
                        mEditWorkHour.setText(workHours + "");
                        mEditWorkHour.setSelection(3);
                    } else if (workHours < 1) {
                        workHours = 1;
                        ToastUtil.show(OverJobActivity.this, "至少输入1个工时");
                        mEditWorkHour.setText(workHours + "");
                        mEditWorkHour.setSelection(1);
                    }
                }
            }
        });
        materielShowType = DefaultSpUtils.getInstance().getInt("materielShowType", 0);
        // Type 2 shows the material entry immediately; type 1 hides it until showMaterialEntrance
        // confirms the job allows materials.
        if (materielShowType ==2) {
            mLlCrmAddMaterial.setVisibility(View.VISIBLE);
        } else {
            mLlCrmAddMaterial.setVisibility(View.GONE);
            //显示四元物料进去的时候需要请求工单详情，直接点击不需要
            if (materielShowType == 1) {
                //通过Job工单Id获取详情
                getOrderInfoDetail(mJobId);
            }
        }
    }

    /**
     * Sets the required-signature dot. Online-pay mode needs must-sign, a non-public room, no
     * scrap and a charged order; offline mode drops the charged-order condition. For example
     * must-sign, private room, no scrap and mIfCharge 0 shows the dot only when mIsPayOnline is
     * not 1.
     */
    private void isMustSignRedDot() {
        if(mIsPayOnline == 1){//有收费模式
            if(mIsMustSign && mRoomIsPublic != 1 && mScrap == 0 && mIfCharge==1){//保外成功有数据,房屋非公区，非报废，收费工单
                mIsMustSignRedDot = true;
                view_alert_red.setVisibility(View.VISIBLE);
            }else{
                mIsMustSignRedDot = false;
                view_alert_red.setVisibility(View.INVISIBLE);
            }
        }else{
            if(mIsMustSign && mRoomIsPublic != 1 && mScrap == 0){//保外成功有数据,房屋非公区，非报废
                mIsMustSignRedDot = true;
                view_alert_red.setVisibility(View.VISIBLE);
            }else{
                mIsMustSignRedDot = false;
                view_alert_red.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onEventBusListener(EventAction action) {
        switch (action.getType()) {
            case GET_SEASON:
                // The event carries the chosen reason path; its last element is the deepest level
                // picked and supplies the new second-level id, photo rule and charge flag.
                mReasons = (List<GetReasonInfo.DataEntity.ReasonListEntity>) action.getData1();
                if (mReasons != null && !mReasons.isEmpty()) {
                    mReason2Id = mReasons.get(mReasons.size() - 1).getWoTypeId();
                    isFinishPicture = mReasons.get(mReasons.size() - 1).getIsFinishPicture();
                    mReason2Name = mReasons.get(mReasons.size() - 1).getWoTypeName();
                    mIfCharge = mReasons.get(mReasons.size() - 1).getIfCharge();
                    // Writes the choice back to the intent bean so later screens opened with it
                    // see the updated charge flag and reasons.
                    mCrmJobIntentBean.setChargeFlag(mIfCharge);

                    mCrmJobIntentBean.setReason1Id(mReason1Id);
                    mCrmJobIntentBean.setReason1Name(mReason1Name);
                    mCrmJobIntentBean.setReason2Id(mReason2Id);
                    mCrmJobIntentBean.setReason2Name(mReason2Name);
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < mReasons.size(); i++) {
                        sb.append(mReasons.get(i).getWoTypeName() + " ");
                    }
                    // Drops the trailing space of the joined names, for example "A B " becomes "A
                    // B"; the non-empty check above guarantees at least one character.
                    mTextReason.setText(sb.substring(0, sb.length() - 1));
                    // Tags depend on mReason2Id, so they are rebuilt after the new reason is
                    // stored.
                    initLableListData();
                    isMustSignRedDot();
                    // The real-money row follows the new charge flag but needs a positive loaded
                    // pay amount and online-pay mode.
                    if(mIfCharge == 1 && mPayAmount > 0 && mIsPayOnline == 1){//收费模式
                        mCrmChargeAllRealMoneyLayout.setVisibility(View.VISIBLE);
                    }else{
                        mCrmChargeAllRealMoneyLayout.setVisibility(View.GONE);
                    }
                }
                break;
            case OVER_JOB:
                finish();
                break;
            case GET_SIGN_OVERJOB:
                // Each part is optional; a null part keeps the previously returned value.
                if (action.getData1() != null) {
                    mSignUrls = (String) action.getData1();
                }
                if (action.getData2() != null) {
                    mSignPath = (String) action.getData2();
                }
                if (action.getData3() != null) {
                    mCountallFromSign = (String) action.getData3();
                }
                // Signed state follows the local signature path alone, not the URL.
                if (!TextUtils.isEmpty(mSignPath)) {
                    mTextIsSigned.setText("已签字");
                } else {
                    mTextIsSigned.setText("未签字");
                }
                break;
            case SEND_IMG:
                ArrayList<String> paths = (ArrayList<String>) action.data1;
                // An empty path list is ignored; otherwise it replaces all current photos rather
                // than adding to them.
                if (CollectionUtils.isEmpty(paths)) break;
                mLocImgList.clear();
                for (String p : paths) {
                    if (TextUtils.isEmpty(p)) continue;
                    AccessBean bean = new AccessBean();
                    bean.setType(2);
                    bean.setPath(p);
                    bean.setLocation(locationDes);
                    bean.setLocationTime(DateUtils2.getCurrentTimeMillis());
                    mLocImgList.add(bean);
                }
                mPhotoAdapter.notifyDataSetChanged();
                break;
            case CRM_SELECT_REMINDPEPLE:
                initRemindPeple(action);
                break;
            case JOB_OVER_FINISH_TYPE:
                // "normal" selects close type 1 and any other non-empty value selects 2; an empty
                // value returns from the whole handler.
                String type = action.data1.toString();
                if(TextUtils.isEmpty(type)) return;
                if(type.equals("normal")){
                    mTextFinishType.setText("正常关闭");
                    closeType = 1;
                }else{
                    mTextFinishType.setText("非正常关闭");
                    closeType = 2;
                }
                break;
            case CRMJOB_SELECT_ASSISTING_WORKER_CALLBACK:
                if (action.data1 != null) {
                    // The selection replaces the previous list; an empty selection clears and
                    // hides both texts.
                    mAssistantWorkerList.clear();
                    mAssistantWorkerList.addAll((List<CrmGetWorkerBean.DataEntity.ListEntity>) action.data1);
                    int nums = mAssistantWorkerList.size();
                    if (nums == 0) {
                        mTextAssistingPeopleNum.setText("");
                        mTextAssistingPeople.setText("");
                        mTextAssistingPeopleNum.setVisibility(View.GONE);
                        mTextAssistingPeople.setVisibility(View.GONE);
                        break;
                    }
                    // Builds "name(ratio%)" joined by commas with none after the last, for example
                    // "A(60%),B(40%)".
                    StringBuilder sbPeoples = new StringBuilder();
                    for (int i = 0; i < mAssistantWorkerList.size(); i++) {
                        CrmGetWorkerBean.DataEntity.ListEntity bean = mAssistantWorkerList.get(i);
                        if(i == mAssistantWorkerList.size()-1){
                            sbPeoples.append(bean.getPersonName()).append("(").append(bean.getRadio() + "%").append(")");
                        }else{
                            sbPeoples.append(bean.getPersonName()).append("(").append(bean.getRadio() + "%").append(")").append(",");
                        }
                    }
                    mTextAssistingPeople.setVisibility(View.VISIBLE);
                    mTextAssistingPeopleNum.setVisibility(View.VISIBLE);
                    mTextAssistingPeople.setText(sbPeoples.toString());
                    mTextAssistingPeopleNum.setText(nums + "人");
                }
                break;
            // A finished charge screen returns an updated bean; false makes the reload also
            // recheck the signature.
            case CRM_JOB_CHARGE_FINISHED:
                if(action.data1 != null){
                    mCrmJobIntentBean = (CrmJobIntentBean) action.getData1();
                    getIntentDataFormCrmJobIntentBean(false);
                }
                break;
            // Returning from the QR-code payment flow reloads the bean without touching the
            // signature, then reloads the charge order to pick up the new payment status.
            case CRM_FROM_QRCODE_TO_OVERJOBFINISH:
                //二维码跳转
                if(action.data1 != null){
                    mCrmJobIntentBean = (CrmJobIntentBean) action.getData1();
                    getIntentDataFormCrmJobIntentBean(true);
                }
                getOrderformDetail();
                break;
                //---------------------------添加物料------------------------------------
            case JOB_OVER_ADD_MATERIAL:
                if (action.data1 != null) {
                    mtOrderItemAddDtoList = (ArrayList<CrmOrderMaterielBean>) action.getData1();
                    if (CollectionUtils.isEmpty(mtOrderItemAddDtoList)) {
                        mTvAddMaterialTip.setText(Util.getString(R.string.crm_please_select));
                    }else{
                        mTvAddMaterialTip.setText(Util.getString(R.string.crm_material_added_tip));
                    }

                }
                break;
                //回调给四元的的ArrayList<CrmMaterialBean>
            case CRM_CONFIRM_MATERIAL:
                if (action.data1 != null) {
                    mSiYuanMaterielSelected = (ArrayList<CrmMaterialBean>) action.getData1();
                    if (CollectionUtils.isEmpty(mSiYuanMaterielSelected)) {
                        mTvAddMaterialTip.setText(Util.getString(R.string.crm_please_select));
                    } else {
                        mTvAddMaterialTip.setText(Util.getString(R.string.crm_material_added_tip));
                    }

                }
                break;
        }
    }

    /**
     * Rebuilds the tag list from reasonList and decides whether the assisting-worker and work-hour
     * rows appear. Does nothing until reasonList is loaded, so GET_SEASON before the reason data
     * arrives leaves the tags unchanged.
     */
    private void initLableListData() {
        if (CollectionUtils.isEmpty(reasonList)) return;

        mLableList.clear();
        boolean isShowAssist1 = false;//一级原因显示协助
        boolean isShowAssist2 = false;//二级原因显示协助
        for (GetReasonInfo.DataEntity.ReasonListEntity reasonBean : reasonList) {
            // Tags are leaf reasons whose parent is the chosen second-level reason; each is
            // deselected so a new reason starts with no tags picked.
            if (reasonBean.getIsLeaf() == 1 && !TextUtils.isEmpty(mReason2Id) && mReason2Id.equals(reasonBean.getParentId())) {
                reasonBean.setSelect(false);
                mLableList.add(reasonBean);
            }

            if (!TextUtils.isEmpty(mReason1Id) && mReason1Id.equals(reasonBean.getWoTypeId())) {
                isShowAssist1 = reasonBean.isShowHelper();
            }
            if (!TextUtils.isEmpty(mReason2Id) && mReason2Id.equals(reasonBean.getWoTypeId())) {
                isShowAssist2 = reasonBean.isShowHelper();
            }
        }

        mLableAdapter.notifyDataChanged();
        // Both rows show if either reason level enables helpers, and submitJob checks work hours
        // only when both are visible.
        if (isShowAssist1 || isShowAssist2) {
            mLayoutAssistingPeople.setVisibility(View.VISIBLE);
            mLayoutWorkHour.setVisibility(View.VISIBLE);
        } else {
            mLayoutAssistingPeople.setVisibility(View.GONE);
            mLayoutWorkHour.setVisibility(View.GONE);
        }
    }

    /**
     * Joins the chosen people's names with commas, for example "A" and "B" give "A,B". An empty
     * list leaves the previous label text, while mRemindPepleList becomes empty so nobody is sent.
     */
    private void initRemindPeple(EventAction action) {
        if (action.data1 != null) {
            StringBuffer remindPepleBuffer = new StringBuffer();
            mRemindPepleList = (List<CrmRemindPeopleBean.DataEntity.PersonsEntity>) action.data1;
            if (mRemindPepleList == null) {
                mRemindPepleList = new ArrayList<>();
            }
            for (int i = 0; i < mRemindPepleList.size(); i++) {
                remindPepleBuffer.append(mRemindPepleList.get(i).getName());
                remindPepleBuffer.append(",");
            }
            if (remindPepleBuffer.length() > 1) {
                String buff = remindPepleBuffer.substring(0, remindPepleBuffer.length() - 1);
                mTextRemindPeple.setText(buff);
            }
        }
    }


    @Override
    protected void setListener() {
        mLayoutFinishType.setOnClickListener(this);
        mBtnBack.setOnClickListener(this);
        mTextRemindPeple.setOnClickListener(this);
        mTextReason.setOnClickListener(this);
        mLayoutSign.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        mSwitchView.setOnClickListener(this);
        mLlCrmAddMaterial.setOnClickListener(this);
        mLayoutAssistingPeople.setOnClickListener(this);
        mCrmChargeAllRealMoneyLayout.setOnClickListener(this);
        mEditDescribe.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = mEditDescribe.getText().toString();
                // Shows the running count against 200, for example "12/200"; reaching 200
                // characters only raises a toast here.
                mTextDescribeNum.setText(str.length() + "/200");
                if (str.length() >= 200) {
                    showToast("你输入的字数已经超过了限制！");
                }
            }
        });
        mGridPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                whetherAddPhotos(position);
            }
        });
        mLayoutLables.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Toggles the tapped tag's select flag in place; submitJob later collects the ids
                // of all selected tags.
                mLableList.get(position).setSelect(!mLableList.get(position).isSelect());
                mLableAdapter.notifyDataChanged();
                return true;
            }
        });

        mOverjobScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Reloads the charge order; the spinner is closed right away rather than waiting
                // for the response.
                getOrderformDetail();
                mOverjobScrollView.onRefreshComplete();
            }
        });
    }

    private void createCameraAndGalleryDialog(){
        // The item order must match the switch below: index 0 is the gallery and index 1 the
        // camera.
        String[] items = new String[]{getString(R.string.gallery), getString(R.string.take_photo)};
        DialogUtil.showActionSheet(this, items, false, new ActionSheet.ItemClikListener() {
                    @Override
                    public void onItemClick(ActionSheet actionSheet, int indexOfItem) {
                        switch (indexOfItem) {
                            case 0://从相册中选择
                                toGalleryActivity();
                                break;
                            case 1://拍照
                                openCamera();
                                break;
                        }
                    }
                }, getString(R.string.cancel),
                null);
    }

    private void toGalleryActivity(){
        // Requests only the free slots, for example with one photo present at most two more can be
        // picked.
        PhotoManager.getInstance().openGallery(mContext, 3 - mLocImgList.size(), new PhotoManager.IGalleryCallBack() {
            @Override
            public void onGalleryPhotos(List<String> paths, boolean isCameraImage) {
                if (!CollectionUtils.isEmpty(paths)) {
                    for (String p : paths) {
                        if (TextUtils.isEmpty(p)) continue;
                        AccessBean bean = new AccessBean();
                        bean.setType(2);
                        bean.setPath(p);
                        bean.setLocation(locationDes);
                        bean.setLocationTime(DateUtils2.getCurrentTimeMillis());
                        mLocImgList.add(bean);
                    }
                    mPhotoAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onGalleryError(int requestCode, String message) {
            }
        });
    }

    private void openCamera(){
        PhotoManager.getInstance().openCamera(this, new PhotoManager.IGalleryCallBack() {
            @Override
            public void onGalleryPhotos(List<String> paths, boolean isCameraImage) {
                if (!CollectionUtils.isEmpty(paths)) {
                    for (String p : paths) {
                        if (TextUtils.isEmpty(p)) continue;
                        AccessBean bean = new AccessBean();
                        bean.setType(2);
                        bean.setPath(p);
                        bean.setLocation(locationDes);
                        bean.setLocationTime(DateUtils2.getCurrentTimeMillis());
                        mLocImgList.add(bean);
                    }
                    mPhotoAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onGalleryError(int requestCode, String message) {
                LogUtil.d("====onGalleryError===" + message);
            }
        });
    }

    private void whetherAddPhotos(int position) {
        // A position inside the photo list means an existing photo was tapped and goes to the
        // editor; any other position is the add cell.
        if (!CollectionUtils.isEmpty(mLocImgList) && mLocImgList.size() > position) {
            /*****为Graffiti指定要涂鸦的内容*/
            GraffitiParams params = new GraffitiParams();
            //涂鸦图片的路径
            AccessBean bean = mLocImgList.get(position);
            if (bean != null) {
                String path = bean.getPath();
                // A null entry leaves mImagePath unset, but the editor is still opened.
                params.mImagePath = path;
            }
            params.mPaintSize = 20;
            // Position travels as a string and is parsed back in onActivityResult to know which
            // photo to replace.
            params.position = position + "";
            PhotoEditActivity.startActivityForResult(this, params, REQ_CODE_SELECT_IMAGE);
        } else {
            // The add cell obeys finishPhoto: "0" camera only, "1" a choice sheet, anything else
            // no action.
            if ("0".equals(finishPhoto)) {
                openCamera();
            } else if ("1".equals(finishPhoto)) {
                createCameraAndGalleryDialog();
            }

        }

    }

    @Override
    public void onClick(View v) {
        if (v == null) return;
        int id = v.getId();
        if (id == R.id.back_title) {
            finish();
        } else if (id == R.id.crmOverJob_sign) {
            // Builds the sign screen title as "[report name] : job code".
            StringBuffer temp = new StringBuffer();
            temp.append("[");
            temp.append(mCrmJobIntentBean.getReportName());
            temp.append("] : ");
            temp.append(mCrmJobIntentBean.getJobCode());
            Log.d("bitmap", "路径的值======" + temp.toString());
            Log.d("bitmap", "url的值======" + mSignUrls);
            // Summary-flag or online-pay accounts with a charged order and a known real amount
            // show the real amount on the sign screen; everyone else gets mCountall.
            if((UserUtils.getInstance().getCrmUserBean().getSummaryFlag() == 1 || UserUtils.getInstance().getCrmUserBean().getPayOnline() == 1) && mIfCharge == 1 && !TextUtils.isEmpty(mRealCountall)){//收费模式
                startActivity(SignActivity.getIntent(this,mSignPath,temp.toString(),mRealCountall,"overjob"));
            }else{
                // For an order switched from charged to free the total is cleared, so the sign
                // screen shows no amount and submitJob sends none.
                if (mIfFirstCharge == 1 && mIfCharge == 0 && !TextUtils.isEmpty(mCountall)) {//无偿负责清除countall
                    mCountall = "";
                }
                startActivity(SignActivity.getIntent(this,mSignPath,temp.toString(),mCountall,"overjob"));
            }
        } else if (id == R.id.btn_overjob_confirm) {
            // Ignores repeated taps within 2000 ms so one order is not submitted twice.
            if (!ButtonUtils.isFastDoubleClick(R.id.btn_overjob_confirm,2000)) {
                submitJob();
            }
        } else if (id == R.id.crmOverJob_reason) {
            // Resets the shared reason cache for a close-order pick and pushes the first-level
            // reason as the root, so the picker lists only its children; the result arrives as
            // GET_SEASON.
            ReasonCache.isOverJob = true;
            mCrmJobIntentBean.setReasonType(CrmJobIntentBean.ReasonType.OVER);

            mCrmJobIntentBean.setReasonId(mCrmJobIntentBean.getReason1Id());
            mCrmJobIntentBean.setReasonName(mCrmJobIntentBean.getReason1Name());
            ReasonCache.reasonStack.clear();
            GetReasonInfo.DataEntity.ReasonListEntity reasonBean = new GetReasonInfo.DataEntity.ReasonListEntity();
            reasonBean.setWoTypeId(mCrmJobIntentBean.getReason1Id());
            reasonBean.setWoTypeName(mCrmJobIntentBean.getReason1Name());
            ReasonCache.reasonStack.push(reasonBean);
            GetReason1Activity.startActivity(this, mCrmJobIntentBean);
        } else if (id == R.id.crmOverJob_remingPeple) {
            // Picking reminder people needs the network; offline only a toast appears.
            if (NetworkUtil.isNetworkAvaliable(mContext)) {
                CrmPageNavigator.openRemindPeople(this, mBeCommunityId);
            } else {
                ToastUtil.show(mContext, Util.getString(R.string.crm_over_job_net_not_available));
            }
        } else if (id == R.id.switch_overjob_switchView) {
            // Sets the scrap flag and its yes/no label, then applies the same red-dot rule as
            // isMustSignRedDot, since scrap removes the signature requirement.
            if (mSwitchView.isOpened() == true) {
                mScrap = 1;
                mTextNo.setVisibility(View.GONE);
                mTextYes.setVisibility(View.VISIBLE);
            } else {
                mScrap = 0;
                mTextNo.setVisibility(View.VISIBLE);
                mTextYes.setVisibility(View.GONE);
            }
            if(mIsPayOnline == 1){
                if(mIsMustSign && mRoomIsPublic != 1 && mScrap == 0 && mIfCharge == 1){//保外成功有数据
                    mIsMustSignRedDot = true;
                    view_alert_red.setVisibility(View.VISIBLE);
                }else{
                    mIsMustSignRedDot = false;
                    view_alert_red.setVisibility(View.INVISIBLE);
                }
            }else{
                if(mIsMustSign && mRoomIsPublic != 1 && mScrap == 0){//保外成功有数据
                    mIsMustSignRedDot = true;
                    view_alert_red.setVisibility(View.VISIBLE);
                }else{
                    mIsMustSignRedDot = false;
                    view_alert_red.setVisibility(View.INVISIBLE);
                }
            }
        } else if (id == R.id.ll_crm_overjob_finishtype) {
            CrmPageNavigator.openFinishType(this);
        } else if (id == R.id.ll_assisting_peple) {
            // Choosing assisting workers needs the network; the current reason ids are written to
            // the bean first because the selection screen reads them.
            if (NetworkUtil.isNetworkAvaliable(mContext)) {
                //若之前已经选过协助人员，进入选择页需要默认选中之前选中过的
                mCrmJobIntentBean.setReason1Id(mReason1Id);
                mCrmJobIntentBean.setReason2Id(mReason2Id);
                mCrmJobIntentBean.setJobId(mCrmJobIntentBean.getJobId());
                mCrmJobIntentBean.setVersionNum(mCrmJobIntentBean.getVersionNum());
                mCrmJobIntentBean.setDoRoles(mCrmJobIntentBean.getDoRoles());
                mCrmJobIntentBean.setDicValue(mCrmJobIntentBean.getDicValue());
                mCrmJobIntentBean.setType(5);
                // A non-empty label means workers were picked before, so that list is passed in to
                // be shown preselected.
                if (!TextUtils.isEmpty(mTextAssistingPeople.getText().toString())) {
                    CrmPageNavigator.openSelectAssistingPeopleWithWorkers(this, mCrmJobIntentBean, true, true, mAssistantWorkerList);
                } else {
                    CrmPageNavigator.openSelectAssistant(this, mCrmJobIntentBean, true,false);
                }
            } else {
                ToastUtil.show(mContext, Util.getString(R.string.crm_over_job_net_not_available));
            }
        } else if (id == R.id.ll_crm_add_material) {
            // Type 1 opens search only when regionId is known, and once items are chosen it opens
            // the confirmation screen instead; type 2 shows the added list or starts a new
            // selection.
            if (materielShowType == 1) {
                if (CollectionUtils.isEmpty(mSiYuanMaterielSelected)) {
                    if (!TextUtils.isEmpty(regionId)) {
                        CrmPageNavigator.openSearchMaterial(mContext,regionId,mSiYuanMaterielSelected);
                    }
                } else {
                    CrmPageNavigator.openConfirmApplyForMaterial(mContext,regionId,mSiYuanMaterielSelected);
                }
            } else if (materielShowType == 2) {
                if (mtOrderItemAddDtoList != null) {
                    CrmMaterialNavigator.openAddedMaterial(mContext,mtOrderItemAddDtoList);
                } else {
                    startActivity(new Intent(mContext, CrmSelectMaterialActivity.class));
                }
            }
        } else if (id == R.id.crm_charge_all_real_money_layout) {
            CrmPageNavigator.openJobChargeInfoWithDetail(mContext, mCrmJobIntentBean, mOrderformDetailBean, true);
        }
    }

    @Override
    protected void getData() {
        // Loads the charge order, the custom-field template and the reason list in parallel at
        // start.
        getOrderformDetail();
        // Template 6 builds the custom fields; on failure the template cached in the user bean is
        // used so the fields still appear.
        new LoadingHttpPresenter().postTemplateRequest(6, null
                , new HttpRequestAbstractCallBack() {
                    @Override
                    public void onSuccessCallBack(String result) {
                        super.onSuccessCallBack(result);
                        new ApiCustomViewBuilder(mContext, mLayoutApiCustomView, null, result);
                    }

                    @Override
                    public void onFailureCallBack(HttpException error, String msg) {
                        super.onFailureCallBack(error, msg);
                        ApiCustomBean.DataEntity templateResp = UserUtils.getInstance().getCrmUserBean().getTemplateResp();
                        new ApiCustomViewBuilder(mContext, mLayoutApiCustomView, null, templateResp);
                    }
                });
        // The cached reason JSON is preferred; the network is used only when no cache exists, and
        // its timestamps are stored on success.
        String reasonLevelThreeJson = ReasonListCacheDao.readReasonList();
        if (!TextUtils.isEmpty(reasonLevelThreeJson)) {
            initLableUrlData(reasonLevelThreeJson);
        }else{
            ReasonApi.getInstance().loadReasonsOfRoleZero(new HttpRequestAbstractCallBack() {
                @Override
                public void onStartCallBack() {
                    dialogOn();
                }

                @Override
                public void onCacheCallBack(String result) {
                    super.onCacheCallBack(result);
                    dialogOff();
                    initLableUrlData(result);
                }

                @Override
                public void onSuccessCallBack(String result) {
                    dialogOff();
                    ReasonUpdateManager.saveAllReasonTime(String.valueOf(DateUtils2.getCurrentTimeMillis()));
                    ReasonUpdateManager.saveUpdateDayTime();
                    initLableUrlData(result);
                }

                @Override
                public void onFailureCallBack(HttpException error, String msg) {
                    dialogOff();
                    showToast(msg);
                }
            });
        }
    }

    private void getOrderInfoDetail(String jobId) {
        if (TextUtils.isEmpty(jobId)) return;

        // Cache and network responses both feed showMaterialEntrance, so the entry can appear
        // before the network answers.
        CrmRequests.requestJobById(jobId, new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String result) {
                super.onSuccessCallBack(result);
                showMaterialEntrance(result);
            }

            @Override
            public void onCacheCallBack(String result) {
                super.onCacheCallBack(result);
                showMaterialEntrance(result);
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                super.onFailureCallBack(error, msg);

            }
        });
    }

    /**
     * Shows the material entry only when the job detail's btnWl is true, and records the community
     * id the material search needs.
     */
    private void showMaterialEntrance(String result) {
        if (TextUtils.isEmpty(result)) return;
        CrmJobDetailBean responseData = JSON.parseObject(result, CrmJobDetailBean.class);
        if (responseData == null || responseData.getData() == null) return;
        CrmJobDetailBean.DataBean.ReportDetailBeanX reportDetail = responseData.getData().getReportDetail();
        if (reportDetail != null && reportDetail.getBtnWl()) {
            mLlCrmAddMaterial.setVisibility(View.VISIBLE);
            regionId = reportDetail.getBeCommunityId();//物料地址
        }
    }

    /**
     * A response that cannot be parsed shows a failure toast; a missing or empty reason list keeps
     * the previous reasonList.
     */
    private void initLableUrlData(String response) {
        GetReasonInfo responseData = JSON.parseObject(response, GetReasonInfo.class);
        if (responseData == null) {
            showToast(R.string.http_failure);
        } else {
            if (responseData.getData() == null || responseData.getData().getReasonList().isEmpty())
                return;
            reasonList = responseData.getData().getReasonList();
            initLableListData();
        }
    }

    /**
     * Validates in order: signature, second-level reason, photos, tags, required custom fields,
     * then builds the request; work hours are checked only after building. The last part chooses a
     * charge branch that either submits, shows a confirmation first, or routes to a charge screen
     * and stops.
     */
    private void submitJob() {
        if (mIsMustSignRedDot && TextUtils.isEmpty(mSignPath)) {
            showToast("请签字！");
            return;
        }
        if (TextUtils.isEmpty(mReason2Id)) {
            showToast("请选择原因细类！");
            return;
        }

        if (isFinishPicture == 1) {
            if (mLocImgList.size() == 0) {
                showToast("请上传照片！");
                return;
            }
        }

        // Selected tag ids are joined with a trailing comma, for example "11,12,", and sent
        // unchanged as the third reason id.
        StringBuffer selectLabelIds = new StringBuffer();
        for (int i = 0; i < mLableList.size(); i++) {
            GetReasonInfo.DataEntity.ReasonListEntity bean = mLableList.get(i);
            if (bean.isSelect() == true) {
                selectLabelIds.append(bean.getWoTypeId() + ",");
            }
        }
        if (TextUtils.isEmpty(selectLabelIds)) {
            showToast("请选择标签！");
            return;
        }


        List<ApiCustomParamBean> customizes = ApiCustomViewBuilder.collectParamBeans(mLayoutApiCustomView);
        for (int i = 0; i < customizes.size(); i++) {
            // Only fields marked 1 are required; a null or empty value list for such a field stops
            // submission with its name.
            int required = customizes.get(i).getRequired();//1必填/0选填
            List<String> value = customizes.get(i).getCustomizeValue();
            String name = customizes.get(i).getCustomizeName();
            if (required == 1) {
                if (value == null || value.isEmpty()) {
                    showToast("请填写" + name);
                    return;
                }
            }
        }
        mOverJobRequest = new OfflineJobBean();
        mOverJobRequest.setJobtype(OfflineJobBean.TYPE_CRM_JOB_FINISH);
        mOverJobRequest.setTouserid(UserUtils.getInstance().getCrmUserId());
        mOverJobRequest.setJobid(mJobId);
        mOverJobRequest.setJobcode(mJobCode);

        mCrmOverJobRequest = new CrmJobOverRequestBean();
        mCrmOverJobRequest.setBeCommunityId(mBeCommunityId);
        mCrmOverJobRequest.setProcMode(mCrmJobIntentBean.getProcMode());
        mCrmOverJobRequest.setReason1Id(mReason1Id);
        mCrmOverJobRequest.setReportName(mCrmJobIntentBean.getReportName());
        mCrmOverJobRequest.setCustomize(customizes);

        mCrmOverJobRequest.setReasenid2(mReason2Id);
        mCrmOverJobRequest.setReasenid3(selectLabelIds.toString());
        mCrmOverJobRequest.setIsScrap(mScrap);
        mCrmOverJobRequest.setFinishInsuranceNum(mCrmJobIntentBean.getFinishInsuranceNum());
        mCrmOverJobRequest.setChargeType(mChargeType);
        mCrmOverJobRequest.setCloseType(closeType);//1:正常关闭,2:非正常关闭

        // The first detail entry is the description text with type 1; the photos with type 2
        // follow it.
        List<AccessBean> jobDetailBeen = new ArrayList<>();
        AccessBean bean = new AccessBean();
        bean.setType(1);
        bean.setPath(mEditDescribe.getText().toString());
        jobDetailBeen.add(bean);
        if (!CollectionUtils.isEmpty(mLocImgList)) {
            jobDetailBeen.addAll(mLocImgList);
        }
        mCrmOverJobRequest.setJobdetail(jobDetailBeen);
        mCrmOverJobRequest.setRoomIsPublic(mRoomIsPublic);
        mCrmOverJobRequest.setIfCharge(mIfCharge);//是否收费

        // Marks charged private non-scrap orders whose user lacks charge permission (payFlag 0).
        if(mIfCharge==1 && UserUtils.getInstance().getCrmUserBean().getPayFlag() == 0 && mRoomIsPublic != 1 && mScrap==0){
            mCrmOverJobRequest.setIfChargeToast(1);
        }
        // Intent customize values are appended to the same list that holds the on-screen custom
        // fields.
        if (mCrmJobIntentBean.getCustomize() != null) {
            mCrmOverJobRequest.getCustomize().addAll(mCrmJobIntentBean.getCustomize());
        }

        mCrmOverJobRequest.setSignalurl(mSignUrls);
        mCrmOverJobRequest.setSignalpath(mSignPath);

        if (mRemindPepleList != null && mRemindPepleList.size() > 0) {
            List<String> ids = new ArrayList<>();
            boolean isPerson = true;
            // All ids go into one list, and the isPerson flag of the last entry decides whether
            // they are sent as user ids or role ids.
            for (int i = 0; i < mRemindPepleList.size(); i++) {
                ids.add(mRemindPepleList.get(i).getId());
                isPerson = mRemindPepleList.get(i).isPerson();
            }
            CrmRemindPepleParam crmRemindPepleParam = new CrmRemindPepleParam();
            if(isPerson){
                crmRemindPepleParam.setUserIds(ids);
            }else{
                crmRemindPepleParam.setRoleIds(ids);
            }
            mCrmOverJobRequest.setProcUserLlist(crmRemindPepleParam);
        }

        // Work hours and helpers are sent only when a helper-enabled reason made both rows
        // visible; an empty or out-of-range value stops submission.
        if (mLayoutAssistingPeople.getVisibility() == View.VISIBLE && mLayoutWorkHour.getVisibility() == View.VISIBLE) {
            String hour = mEditWorkHour.getText().toString();
            if (TextUtils.isEmpty(hour)) {
                ToastUtil.show(this, "请输入标准工时数量");
                return;
            } else {
                workHours = Integer.valueOf(hour);
                if (workHours < 1 || workHours > 100) {
                    ToastUtil.show(this, "请输入标准工时数量");
                    return;
                } else {
                    mCrmOverJobRequest.setWorkTimes(workHours);
                    if (mAssistantWorkerList != null && mAssistantWorkerList.size() > 0) {
                        List<AssistingPeopleBean> assistingPeopleList = new ArrayList<>(mAssistantWorkerList.size());
                        for (int i = 0; i < mAssistantWorkerList.size(); i++) {
                            AssistingPeopleBean assistingPeopleBean = new AssistingPeopleBean();
                            assistingPeopleBean.setUserId(mAssistantWorkerList.get(i).getPersonId());
                            assistingPeopleBean.setProportion(mAssistantWorkerList.get(i).getRadio());
                            assistingPeopleList.add(assistingPeopleBean);
                        }
                        mCrmOverJobRequest.setAssistingPeopleList(assistingPeopleList);
                    }
                }
            }
        }
        if (!CollectionUtils.isEmpty(mtOrderItemAddDtoList)) {
            mCrmOverJobRequest.setMtOrderItemAddDtoList(mtOrderItemAddDtoList);
        }
        if (!CollectionUtils.isEmpty(mSiYuanMaterielSelected)) {
            mCrmOverJobRequest.setList(mSiYuanMaterielSelected);
        }
        if(mPaylist != null && !mPaylist.isEmpty()){//有收费信息
            mCrmOverJobRequest.setPaylist(mPaylist);
        }
        // Null or empty totals are sent as empty strings.
        if ((mCountall != null && !TextUtils.isEmpty(mCountall))) {
            mCrmOverJobRequest.setCountall(mCountall);
        } else {
            mCrmOverJobRequest.setCountall("");
        }
        if ((mRealCountall != null && !TextUtils.isEmpty(mRealCountall))) {
            mCrmOverJobRequest.setRealCountAll(mRealCountall);
        } else {
            mCrmOverJobRequest.setRealCountAll("");
        }

        // Evaluated as (free order in online-pay mode) or scrapped: charge data is emptied before
        // sending, and the pay list is cleared in place so the field is emptied too.
        if(mIfCharge == 0 && UserUtils.getInstance().getCrmUserBean().getPayOnline() == 1 || mScrap == 1){//无偿工单或报废，清空收费数据
            if(!CollectionUtils.isEmpty(mPaylist))mPaylist.clear();
            mCrmOverJobRequest.setPaylist(mPaylist);
            if (!TextUtils.isEmpty(mRealCountall)) {
                    mRealCountall = "";
                }
            mCrmOverJobRequest.setRealCountAll(mRealCountall);
            if (!TextUtils.isEmpty(mCountall)) {
                mCountall = "";
            }
            mCrmOverJobRequest.setCountall("");
        }

        mOverJobRequest.setCrmBean(mCrmOverJobRequest);//添加crm工单信息

        // Charged, private, non-scrap orders go through the payment checks; all others go to the
        // free-order branch below.
        if(mIfCharge == 1 && mRoomIsPublic != 1 && mScrap==0){//有偿工单
            // With no charge items the user must first set up charges, and submission stops.
            if(mPaylist == null || mPaylist.isEmpty() || CollectionUtils.isEmpty(mCrmOverJobRequest.getPaylist())){//没有收费数据或者空对象
                showDialogToWhiteChargeOverJob();
                return;

            }else{//有收费数据
                if(UserUtils.getInstance().getCrmUserBean().getPayFlag() == 1){//有收费权限
                    String showpayou = "";
                    // The confirmation amount is the real amount for summary-flag accounts and the
                    // total otherwise.
                    if(UserUtils.getInstance().getCrmUserBean().getSummaryFlag() == 1){
                        showpayou = mRealCountall;
                    }else{
                        showpayou = mCountall;
                    }
                    // Offline payment only asks whether the money was collected; "已收款" submits and
                    // "未收款" does nothing.
                    if(UserUtils.getInstance().getCrmUserBean().getPayOnline() == 0){//离线收费流程：提醒用户确认是否已经收费
                        DialogUtil.showConfirm(mContext, "提示", "合计金额：¥"+showpayou+"，是否已完成收款？", "已收款",
                                new ColorDialog.OnPositiveListener() {
                                    @Override
                                    public void onClick(ColorDialog colorDialog) {
                                        realSubmit();
                                    }
                                },"未收款",null);
                    }else{
                        // An order switched from free to charged with no payment yet goes to the
                        // QR payment screen with the pay list converted to order items, and does
                        // not submit.
                        if(mIfFirstCharge == 0 && mIfCharge == 1 && mPayAmount <= 0){//无偿变有偿，跳转收款页
                            DialogUtil.showAlert(mContext, mContext.getResources().getString(R.string.crm_wuchang_to_youchang_tips), new ColorDialog.OnPositiveListener() {
                                @Override
                                public void onClick(ColorDialog colorDialog) {
                                    List<CrmJobChargeOrderBean> mOrderItem = new ArrayList<>(mPaylist.size());
                                    for(JobChargeInfo info:mPaylist){
                                        CrmJobChargeOrderBean bean = JobChargeConverter.toCrmJobChargeOrderBean(info);
                                        mOrderItem.add(bean);
                                    }
                                    CrmPageNavigator.openJobChargeQrCodeWithPay(mContext,mCrmJobIntentBean, mRealCountall,mOrderItem,3,0);
                                }
                            }, " 去收费");
                            return;
                        }
                        // Unpaid (0) stops and offers to continue charging, paid (1) submits, and
                        // any other status also submits.
                        if(mOrderformStatus == 0){//未收费流程：弹框提醒用户继续收费
                            DialogUtil.showAlert(mContext, mContext.getResources().getString(R.string.crm_jobcharge_unpaid_tips), new ColorDialog.OnPositiveListener() {
                                @Override
                                public void onClick(ColorDialog colorDialog) {
                                    CrmPageNavigator.openJobChargeQrCode(mContext,mCrmJobIntentBean ,3,0);
                                }
                            }, " 继续收费");
                            return;
                        }else if(mOrderformStatus == 1){//已收费流程：不需要任何操作，继续原来流程
                            realSubmit();
                            return;
                        }
                        realSubmit();
                    }
                }else{//没有收费权限
                   realSubmit();
                }
            }
        }else{
            // Switched from charged to free and not scrapped: a paid online order with charge
            // permission shows a notice before submitting; other cases submit at once.
            if(mIfFirstCharge == 1 && mIfCharge == 0 && mScrap == 0 ){//有偿变无偿
                if((mOrderformStatus == 1 && UserUtils.getInstance().getCrmUserBean().getPayFlag() == 1 && UserUtils.getInstance().getCrmUserBean().getPayOnline() == 1) ){//已收费
                    DialogUtil.showAlert(mContext, mContext.getResources().getString(R.string.crm_youchang_to_wuchang_tips), new ColorDialog.OnPositiveListener() {
                        @Override
                        public void onClick(ColorDialog colorDialog) {
                            realSubmit();
                        }
                    }," 知道了");
                    return;
                }else{//有偿变无偿，未收费
                    realSubmit();
                }

            }else{
                realSubmit();
            }
        }
    }

    /**
     * Online, the forward check runs before sending; offline, the request goes straight to
     * OverJobSubmitter.
     */
    private void realSubmit() {
        if (NetworkUtil.isNetworkAvaliable(this)) {
            getOberJobTransfrom();//调用接口。是否需要转发的接口
        } else {
            new OverJobSubmitter(this, mOverJobRequest, false).start();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Appends photos whose paths come back under the "photos" extra.
        if (requestCode == REQUEST_CODE_PICTURE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                ArrayList<String> paths = data.getStringArrayListExtra("photos");
                if (!CollectionUtils.isEmpty(paths)) {
                    for (String p : paths) {
                        if (TextUtils.isEmpty(p)) continue;
                        AccessBean bean = new AccessBean();
                        bean.setType(2);
                        bean.setPath(p);
                        bean.setLocation(locationDes);
                        bean.setLocationTime(DateUtils2.getCurrentTimeMillis());
                        mLocImgList.add(bean);
                    }
                    mPhotoAdapter.notifyDataSetChanged();
                }
            }
        }
        // A saved edit replaces the photo at the returned position; a cancelled edit removes the
        // photo at that position.
        if (requestCode == REQ_CODE_SELECT_IMAGE && data != null) {
            if (resultCode == Activity.RESULT_OK) {
                String path = data.getStringExtra("key_image_path");
                int position = Integer.parseInt(data.getStringExtra("position"));
                if (!TextUtils.isEmpty(path)) {
                    mLocImgList.remove(position);
                    AccessBean bean = new AccessBean();
                    bean.setType(2);
                    bean.setPath(path);
                    bean.setLocation(locationDes);
                    bean.setLocationTime(DateUtils2.getCurrentTimeMillis());
                    mLocImgList.add(position, bean);
                    mPhotoAdapter.notifyDataSetChanged();
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                int position = Integer.parseInt(data.getStringExtra("position"));
                mLocImgList.remove(position);
                mPhotoAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // StatService page tracking: onResume and onPause are called in pairs so each visit is
        // counted.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    /**
     * Requires all four reason fields, then asks the server whether this reason pair must be
     * forwarded. A hit shows the forward dialog; a miss submits. On failure it submits only when
     * the network is gone, otherwise it shows the message.
     */
    private void getOberJobTransfrom() {
        if (PathUtils.isEmptyOrNull(mReason1Id) || PathUtils.isEmptyOrNull(mReason1Name)
                || PathUtils.isEmptyOrNull(mReason2Id) || PathUtils.isEmptyOrNull(mReason2Name)) {
            ToastUtil.show(mContext, "请选择原因细类");
            return;
        } else {
            OverJobRequest request = new OverJobRequest();
            request.queryOrderType(mReason1Id, mReason2Id, UserPrefs.getCrmOrganId(), new HttpRequestAbstractCallBack() {
                @Override
                public void onStartCallBack() {
                }

                @Override
                public void onSuccessCallBack(String result) {
                    OverJobTransformBean overJobTransformBean = JsonParser.parseObject(result, OverJobTransformBean.class);
                    // forwardIs is compared as the string "true"; forwardCode is parsed as an
                    // integer for the dialog text.
                    if ("true".equals(overJobTransformBean.getData().getForwardIs())) {//命中情况
                        dialogTransfrom(Integer.valueOf(overJobTransformBean.getData().getForwardCode()));
                    } else {
                        new OverJobSubmitter(OverJobActivity.this, mOverJobRequest, false).start();
                    }
                }

                @Override
                public void onFailureCallBack(HttpException error, String msg) {
                    if (!NetworkUtil.isNetworkAvaliable(mContext)) {
                        new OverJobSubmitter(OverJobActivity.this, mOverJobRequest, false).start();
                    } else {
                        ToastUtil.show(mContext, msg);
                    }
                }
            });
        }
    }

    /**
     * Code 7 fills the prompt with the first system name and any other code with the second.
     * Confirm opens the forward screen with a new bean holding the source system, job id and both
     * reasons, then closes this screen; "继续完成" submits as usual.
     */
    private void dialogTransfrom(int forwardCode) {
        DialogUtil.showConfirm(mContext, "#ffffff", null
                , String.format(Util.getString(R.string.crm_overjob_transfrom_tip), forwardCode == 7 ? "电梯云" : "设施设备"), "确认转发", new ColorDialog.OnPositiveListener() {
                    @Override
                    public void onClick(ColorDialog colorDialog) {
                        colorDialog.dismiss();
                        CrmJobIntentBean crmJobIntentBean = new CrmJobIntentBean();
                        crmJobIntentBean.setSourceSystem(mCrmJobIntentBean.getSourceSystem());
                        crmJobIntentBean.setReason1Id(mReason1Id);
                        crmJobIntentBean.setReason1Name(mReason1Name);
                        crmJobIntentBean.setReason2Id(mReason2Id);
                        crmJobIntentBean.setReason2Name(mReason2Name);
                        crmJobIntentBean.setJobId(mCrmJobIntentBean.getJobId());
                        CrmPageNavigator.openJobTransmit(mContext, crmJobIntentBean);
                        finish();
                    }
                }, "继续完成", new ColorDialog.OnNegativeListener() {
                    @Override
                    public void onClick(ColorDialog colorDialog) {
                        colorDialog.dismiss();
                        new OverJobSubmitter(OverJobActivity.this, mOverJobRequest, false).start();
                    }
                });
    }

    private void startGps() {
        // This activity is the location listener, so fixes arrive in getLocation.
        mLocationTools = new LocationTools(this, this);
        mLocationTools.start();
    }

    @Override
    public void getLocation(AMapLocation aMapLocation) {
        // Null or empty results are ignored, so an earlier address is kept.
        if (aMapLocation != null && !aMapLocation.toString().isEmpty()) {
            locationDes = "";
            locationDes = aMapLocation.getAddress();
        }
    }

    @Override
    public void onDestroy() {
        // Stops location updates only if they are running, before the base class cleans up.
        if (mLocationTools != null && mLocationTools.isStarted()) {
            mLocationTools.stop();
            mLocationTools = null;
        }
        super.onDestroy();
    }

    private void showDialogToWhiteChargeOverJob() {
        DialogUtil.showConfirm(mContext, "提示", "该工单为有偿工单，请设置收费标准", "去设置",
                new ColorDialog.OnPositiveListener() {
                    @Override
                    public void onClick(ColorDialog colorDialog) {
                        // Marks the bean as charged before opening the charge setup screen, so
                        // that screen works with a charged order.
                        mCrmJobIntentBean.setChargeFlag(1);
                        CrmPageNavigator.openJobChargeNewFromOverJob(mContext, mCrmJobIntentBean);
                    }
                });
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
