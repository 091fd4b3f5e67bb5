/*
 * Builds and submits a self-inspection work report: the user picks a location, one or more reason
 * levels, an optional processing worker and up to three photos, types or dictates a description,
 * and fills server-defined custom fields. The form is prefilled from three places: a location
 * saved in preferences, a CrmParamBean passed in with setParams, and a CopyAndCreateReportBean
 * passed in with setCopyAndCreateReportBean. Both setters must run before initView reads them.
 * Picker screens report back through event-bus events and activity results, which update the
 * shared fields mReportPBean, mGetReasonInfos, mProcessingWorkerId and reportDetail. submit reads
 * those fields into a CrmCreateReportParamBean and hands it to ReportSubmitTask, whose success or
 * failure events finish the screen or re-enable the button.
 */
package com.calsalia.property.business.createreport.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.baidu.mobstat.StatService;
import com.calsalia.property.R;
import com.calsalia.property.business.createreport.activity.SelectProcessingWorkerActivity;
import com.calsalia.property.business.createreport.bean.CheckGongquBean;
import com.calsalia.property.business.createreport.bean.CrmCreateReportParamBean;
import com.calsalia.property.business.createreport.bean.CrmParamBean;
import com.calsalia.property.business.createreport.request.ReportSubmitTask;
import com.calsalia.property.business.createreport.util.ReportUtils;
import com.calsalia.property.business.getreasonlist.ReasonCache;
import com.calsalia.property.business.getreasonlist.activity.GetReason1Activity;
import com.calsalia.property.business.getreasonlist.bean.GetReasonInfo;
import com.calsalia.property.business.jobdetail.bean.CrmJobIntentBean;
import com.calsalia.property.crm.adapter.AccessPhotoAdapter;
import com.calsalia.property.crm.bean.CopyAndCreateReportBean;
import com.calsalia.property.crm.helper.CrmPageNavigator;
import com.calsalia.property.crm.service.CrmRequests;
import com.calsalia.property.crm.widget.apicustomview.ApiViewFactory;
import com.calsalia.property.framwork.api.LoadingHttpPresenter;
import com.calsalia.property.framwork.bean.ApiCustomParamBean;
import com.calsalia.property.framwork.fragment.QdBaseFragment;
import com.calsalia.property.framwork.url.UrlConfig;
import com.calsalia.property.framwork.utils.DateUtils2;
import com.calsalia.property.framwork.utils.PathUtils;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.activity.PhotoEditActivity;
import com.selvevio.plugin.common.library.bean.AccessBean;
import com.selvevio.plugin.common.library.bean.ReportPBean;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.selvevio.plugin.common.library.user.UserUtils;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.photoedit.GraffitiParams;
import com.selvevio.plugin.common.library.widget.SpeechPopupwindow;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.log.LogUtil;
import com.selvevio.sdk.utils.DefaultSpUtils;
import com.selvevio.sdk.utils.KeyBoardUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Also receives location fixes as a LocationTools listener, so each new photo bean can be stamped
 * with the latest address in locationDes.
 */
public class SelfReportFragment extends QdBaseFragment implements View.OnClickListener , LocationTools.OnLocationListener{
    /**
     * Request code given to PhotoEditActivity when an existing photo is opened for editing;
     * onActivityResult uses it to replace or remove that photo.
     */
    public static final int REQ_CODE_SELECT_IMAGE = 100;
    /**
     * This and REQUEST_CODE_PHOTO are handled the same way in onActivityResult: every non-empty
     * path in the "photos" extra is appended as a photo.
     */
    public static final int REQUEST_CODE_PICTURE = 1;
    public static final int REQUEST_CODE_PHOTO = 2;
    private ImageView iv_speech_report;
    private EditText et_description;//描述内容编辑框
    private LinearLayout ll_reason_container;//原因布局容器
    /**
     * Set by the host; while false, reason, location and processing-worker events are ignored, so
     * they only change this form when it is the active self-report form.
     */
    public boolean isSelfReport;
    private ScrollView mSvLayout;

    private TextView mTextReason;//原因
    private TextView mBtnOk;//确定按钮
    private TextView mTextBeReportPName;//被报事人名字
    private LinearLayout mBtnSelectBeReportP;//选择被报事人
    private MyGridView mGridPhoto;//照片选择栏
    private LinearLayout mProcessingLayout;
    private LinearLayout mLayoutApiCustomView;
    private TextView mProcessingText;
    private TextView mRequiredLable;
    private String beuserid;
    /**
     * Address from the most recent location fix; it stays null until the first fix arrives, so
     * photos added before then carry a null location.
     */
    private String locationDes;

    private List<GetReasonInfo.DataEntity.ReasonListEntity> mGetReasonInfos = new ArrayList<>();//原因
    /**
     * Snapshot of the reasons taken just before the reason picker opens; compareReasonInfos checks
     * it against the new choice to decide whether the chosen worker must be cleared.
     */
    private List<GetReasonInfo.DataEntity.ReasonListEntity> mLastReasonInfos = new ArrayList<>();//缓存上次原因
    /**
     * Holds only photo entries (type 2) and is shared with mPhotoAdapter, so every change here
     * must be followed by notifyDataSetChanged; submit puts the description entry in front of
     * these on a separate list.
     */
    private List<AccessBean> reportDetail;//要提交的图片集合
    private AccessPhotoAdapter mPhotoAdapter;//照片适配器
    private ReportPBean mReportPBean;//业主信息bean
    /**
     * Holds the location bean that was current when the location picker opened;
     * initSelfReportPData(EventAction) compares it with the new bean to decide whether to clear
     * the worker.
     */
    private ReportPBean mLastReportPBean;//缓存上次业主信息bean
    /**
     * Set from a GET_PROCESSING_WORKER event and cleared when the reason or location changes;
     * submit sends it as the end user id only when it is non-empty.
     */
    private String mProcessingWorkerId;//处理人
    /**
     * Parsed with Integer.parseInt in submit as the source system when no copied report is
     * present, so a non-numeric value would throw there.
     */
    private String paramSource; //来源标记
    private CopyAndCreateReportBean mCopyAndCreateReportBean;//复制创建报事bean
    /**
     * Set by a grid tap; a SEND_IMG event is only applied while this is true, and it is reset
     * after one use so later SEND_IMG events are ignored.
     */
    private boolean mIsClickPhoto = false;//判断是不是从照片选择栏进入的
/*
    语音转语言模块
*/
    private String speechWord;

    //高德定位帮助类
    private LocationTools mLocationTools;
    /**
     * Parsed response of loadRoomName; together with isOnly it supplies a default location when
     * the user has not picked one.
     */
    private CheckGongquBean gongquBean;
    /**
     * Starts true and becomes false when loadRoomName gets a response without a room id; the
     * default-location branches also need gongquBean non-null, so they stay inactive until a
     * response arrives.
     */
    private boolean isOnly=true;
    private String isfirst;
    /**
     * Optional prefill data from setParams; a null value means no description or photos are
     * preset.
     */
    private CrmParamBean crmParamBean;

    @Override
    protected int getQdContentView() {
        // Layout that holds every view looked up in initView.
        return R.layout.fragment_self_report;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // Created here because initView, initDescreption, the photo adapter and every photo
        // callback add to or read this same list.
        reportDetail = new ArrayList<>();
        // Location tracking starts at creation so locationDes is likely to be filled before the
        // user adds photos.
        startGps();
    }

    @Override
    protected void initView() {
        // Looks up views and then fills the form in a fixed order: restored or default location,
        // button text, crmParamBean text and photos, copied description and photos, then the
        // copied reason and location, which override what came earlier.
        mSvLayout = (ScrollView) findViewById(R.id.sv_layout);
        ll_reason_container =  (LinearLayout) findViewById(R.id.ll_reason_container);
        et_description = (EditText) findViewById(R.id.et_description);
        iv_speech_report = (ImageView)findViewById(R.id.iv_speech_report);
        mTextReason = (TextView) findViewById(R.id.crmCreateReport_reason);
        mTextBeReportPName = (TextView) findViewById(R.id.crmCreateReport_beReportPName);
        mBtnSelectBeReportP = (LinearLayout) findViewById(R.id.crmCreateReport_selectBeReportP);
        mGridPhoto = (MyGridView) findViewById(R.id.crmCreateReport_photo);
        mLayoutApiCustomView = (LinearLayout) findViewById(R.id.crmCreateReport_apiCustomView);
        mBtnOk = (TextView) findViewById(R.id.bottomBtns_button1);
        mProcessingText = (TextView)findViewById(R.id.crmCreateReport_processing_person);
        mProcessingLayout = (LinearLayout)findViewById(R.id.ll_fragment_self_report_processLayout);
        mRequiredLable = (TextView)findViewById(R.id.tv_fragment_self_report_required);
        //初始化业主信息view
        String bootomInfo = DefaultSpUtils.getInstance().getString("self_report_info_key");
        // The saved location is a JSON ReportPBean written by submit; an empty preference means no
        // location was ever submitted on this device.
        if (!TextUtils.isEmpty(bootomInfo)) {
            ReportPBean bean = JSON.parseObject(bootomInfo, ReportPBean.class);
            // The saved bean is reused only when its beuserid matches the logged-in user id, so a
            // location saved under another account is ignored.
            if (bean != null && UserUtils.getInstance().getCrmUserBean().getLFUserId().equals(bean.getBeuserid())) {
                mReportPBean = bean;
            }
        }

        // Display rules: a public location shows the room name alone; otherwise the owner name
        // follows in parentheses and is masked when the user's concealName flag is 1. For example,
        // room "3-201" with owner "A B" shows "3-201(A B)" when unmasked.
        if (mReportPBean != null && UserUtils.getInstance().getCrmUserBean().getLFUserId().equals(mReportPBean.getBeuserid())){
            if (mReportPBean.getIsPublic() == 1){
                mTextBeReportPName.setText(mReportPBean.getRoomname());
            }else if (UserUtils.getInstance().getCrmUserBean().getConcealName() == 1){
                mTextBeReportPName.setText(mReportPBean.getRoomname()+"("+ReportUtils.maskString(mReportPBean.getMastername())+")");
            }else {
                mTextBeReportPName.setText(mReportPBean.getRoomname()+"("+mReportPBean.getMastername()+")");
            }
        }else if (mCopyAndCreateReportBean != null && mCopyAndCreateReportBean.getBeRoomSign() != null){
            mTextBeReportPName.setText(mCopyAndCreateReportBean.getRoomSign());
        }else{
            // With neither a saved nor a copied location, the user's default room is requested
            // from the server and shown when the response arrives.
            loadRoomName();
        }
        //初始化按钮text
        mBtnOk.setText(getResources().getString(R.string.createreporte_commit));

        //接收传入的数据进行初始化
        if(crmParamBean != null){
            // Content from an owner message is not copied into the form; otherwise a non-empty
            // preset description is shown with the caret at its end.
            if(!crmParamBean.isFromProprietorMessage()){
                if (!TextUtils.isEmpty(crmParamBean.getReportContent())){
                    et_description.setText(crmParamBean.getReportContent());
                    et_description.setSelection(crmParamBean.getReportContent().length());
                }
                List<String> reportImages = crmParamBean.getReportImages();
                if(!CollectionUtils.isEmpty(reportImages)){
                    for(String path : reportImages){
                        if(!TextUtils.isEmpty(path)){
                            // Preset photos are stored as type 2 entries with the current address
                            // and time, the same shape that the camera and gallery callbacks
                            // produce.
                            AccessBean accessBean = new AccessBean();
                            accessBean.setType(2);
                            accessBean.setPath(path);
                            accessBean.setLocation(locationDes);
                            accessBean.setLocationTime(DateUtils2.getCurrentTimeMillis());
                            reportDetail.add(accessBean);
                        }
                    }
                }
            }
        }


        //详细描述的初始化
        initDescreption();

        //初始化图片view
        initPhotoView();
        //初始化复制至创建view
        initCopyAndCreateReportView();
    }

    /**
     * Runs after the crmParamBean prefill, so a copied description replaces any preset text and
     * copied photos are appended after preset ones. Entries of type "1" and "3" are joined with
     * commas as text, and type "2" entries become photos.
     */
    private void initDescreption() {
        //复制报事创建的详细描述赋值
        if (mCopyAndCreateReportBean != null) {
            if (mCopyAndCreateReportBean != null) {
                StringBuilder stringBuilder = new StringBuilder();
                List<CopyAndCreateReportBean.ReportDetailBean> copyDetail = mCopyAndCreateReportBean.getReportDetail();
                // Trace: entries [1:"leak", 2:"/a.jpg", 3:"near door"] append "leak," at i=0, add
                // a photo at i=1, and append "near door" at i=2 because it is the last entry,
                // giving "leak,near door".
                for (int i = 0; i < copyDetail.size(); i++) {
                    CopyAndCreateReportBean.ReportDetailBean detail = copyDetail.get(i);
                    String type = detail.getType();
                    if ("1".equals(type)) {
                        if (i == copyDetail.size() - 1) {
                            stringBuilder.append(detail.getPath());
                        } else {
                            stringBuilder.append(detail.getPath());
                            stringBuilder.append(",");
                        }
                    } else if ("2".equals(type)) {
                        String path = detail.getPath();
                        if (!TextUtils.isEmpty(path)) {
                            AccessBean accessBean = new AccessBean();
                            accessBean.setType(2);
                            accessBean.setPath(path);
                            accessBean.setLocation(locationDes);
                            accessBean.setLocationTime(DateUtils2.getCurrentTimeMillis());
                            reportDetail.add(accessBean);
                        }
                    } else if ("3".equals(type)) {
                        if (i == copyDetail.size() - 1) {
                            stringBuilder.append(detail.getPath());
                        } else {
                            stringBuilder.append(detail.getPath());
                            stringBuilder.append(",");
                        }
                    }
                }
                // When a photo is the last entry, the final text still ends with a comma. For
                // example, [1:"leak", 2:"/a.jpg"] builds "leak,", which is trimmed to "leak" here.
                if (!TextUtils.isEmpty(stringBuilder)) {
                    String description = null;
                    if (stringBuilder.toString().endsWith(",")) {
                        description = stringBuilder.deleteCharAt(stringBuilder.length() - 1).toString();
                    } else {
                        description = stringBuilder.toString();
                    }
                    et_description.setText(description);
                    et_description.setSelection(description.length());
                }
            }
        }

    }

    /**
     * Asks the server for the user's default location. A success with a non-empty room id shows
     * its RoomSign and keeps isOnly true; a success without one sets isOnly false; a failure
     * leaves gongquBean null. In each case where the default is unusable, submit and the worker
     * picker fall back to mReportPBean.
     */
    private void loadRoomName() {
        CrmRequests.requestInitData(new HttpRequestCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onLoadingCallBack(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccessCallBack(String t) {
                // gongquBean is assigned even when it has no room id, so code that uses it also
                // checks isOnly.
                gongquBean = JSON.parseObject(t,CheckGongquBean.class);
                // The room id must be non-empty for the default to be used; only then is the label
                // set.
                if (!TextUtils.isEmpty(gongquBean.getData().getRoomId())&&gongquBean.getData().getRoomId()!=null&&!gongquBean.getData().getRoomId().equals("")) {
                    isOnly=true;
                    mTextBeReportPName.setText(gongquBean.getData().getRoomSign());
                }else {
                    isOnly=false;
                }
            }

            @Override
            public void onFailureCallBack(HttpException exception, String errorMsg) {

            }

            @Override
            public void onCacheCallBack(String t) {

            }
        });
    }

    private void initPhotoView() {
        // The adapter is given the fragment's own reportDetail list rather than a copy, and 3 is
        // also the total photo count assumed by toGalleryActivity's remaining-slot limit.
        mPhotoAdapter = new AccessPhotoAdapter(mContext,reportDetail,3,true);
        mGridPhoto.setAdapter(mPhotoAdapter);
    }

    @Override
    protected void setListener() {
        // All plain clicks go to onClick, which tells the views apart by reference.
        ll_reason_container.setOnClickListener(this);
        iv_speech_report.setOnClickListener(this);
        mBtnSelectBeReportP.setOnClickListener(this);
        mBtnOk.setOnClickListener(this);
        mGridPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks that the photo flow started from this grid, which lets the next SEND_IMG
                // event replace the photo list.
                mIsClickPhoto = true;
                // A position at or past the last photo is the add cell, so it opens the
                // gallery/camera sheet; a lower position opens that photo in the editor.
                if (CollectionUtils.isEmpty(reportDetail) || reportDetail.size() <= position) {
                    createCameraAndGalleryDialog();
                } else {
                    GraffitiParams params = new GraffitiParams();
                    AccessBean accessBean = reportDetail.get(position);
                    if (accessBean!=null) {
                        String path = accessBean.getPath();
                        params.mImagePath = path;
                    }

                    params.mPaintSize = 20;
                    // The position travels as a string and comes back in the "position" extra,
                    // which onActivityResult parses to replace or remove the same entry.
                    params.position = position +"";
                    PhotoEditActivity.startActivityForResult(getActivity(), params,REQ_CODE_SELECT_IMAGE);
                }
            }
        });
        mProcessingLayout.setOnClickListener(this);
        // The scroll-change listener exists only from API 23, so on older devices scrolling does
        // not hide the keyboard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mSvLayout.setOnScrollChangeListener(new View.OnScrollChangeListener() {

                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    System.out.println("v = " + v + ", scrollX = " + scrollX + ", scrollY = " + scrollY + ", oldScrollX = " + oldScrollX + ", oldScrollY = " + oldScrollY);
                    // Any scroll away from the top hides the keyboard so it does not cover the
                    // fields below.
                    if (scrollY >0) {
                        KeyBoardUtil.hideKeyBoard(mContext, mSvLayout);
                    }
                }
            });
        }
    }

    private void toGalleryActivity() {
        // The gallery is limited to the free slots: with one photo already chosen, 3 - 1 = 2 more
        // can be picked.
        PhotoManager.getInstance().openGallery(mContext, 3-reportDetail.size(), new PhotoManager.IGalleryCallBack() {
            @Override
            public void onGalleryPhotos(List<String> data, boolean isEditImage) {
                // Empty paths are skipped, and an empty result changes nothing and does not
                // refresh the grid.
                if(!CollectionUtils.isEmpty(data)){
                    for (String path : data){
                        if (!TextUtils.isEmpty(path)){
                            AccessBean bean = new AccessBean();
                            bean.setType(2);
                            bean.setPath(path);
                            bean.setLocation(locationDes);
                            bean.setLocationTime(DateUtils2.getCurrentTimeMillis());
                            reportDetail.add(bean);
                        }
                    }
                    mPhotoAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onGalleryError(int type, String desc) {

            }
        });
    }

    private void openCamera() {
        // Camera results use the same append path as the gallery; errors are only logged and the
        // list is left as it was.
        PhotoManager.getInstance().openCamera(mContext, new PhotoManager.IGalleryCallBack() {
            @Override
            public void onGalleryPhotos(List<String> data, boolean isEditImage) {
                if (!CollectionUtils.isEmpty(data)) {
                    for (String path : data) {
                        if (!TextUtils.isEmpty(path)) {
                            AccessBean bean = new AccessBean();
                            bean.setType(2);
                            bean.setPath(path);
                            bean.setLocation(locationDes);
                            bean.setLocationTime(DateUtils2.getCurrentTimeMillis());
                            reportDetail.add(bean);
                        }
                    }
                    mPhotoAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onGalleryError(int type, String desc) {
                LogUtil.d("====onGalleryError===" + desc);
            }
        });
    }

    private void createCameraAndGalleryDialog() {
        // The index passed to the listener follows this array order: 0 opens the gallery and 1
        // opens the camera.
        String[] dialogMsg = {"图库", "拍照"};
        DialogUtil.showActionSheet(getActivity(), dialogMsg, false, new ActionSheet.ItemClikListener() {
            @Override
            public void onItemClick(ActionSheet dialog, int index) {
                switch (index) {
                    case 0:
                        toGalleryActivity();
                        break;

                    case 1:
                        openCamera();
                        break;

                    default:
                        break;
                }
            }
        }, "取消", null);
    }

    @Override
    protected void getData() {
        // Records a tracking point for opening the template.
        LuacUtils.ins().doBuryPointRequest(UrlConfig.WainApiPaths.template, "创建报事", ReportBusinessType.CRM.name());
        // Fills mLayoutApiCustomView with server-defined custom fields; submit later reads their
        // values back with ApiViewFactory.collectParamBeans.
        new LoadingHttpPresenter().requestAndShowView(mContext, mLayoutApiCustomView, null, 1, null);
    }

    @Override
    public void onClick(View v) {
        if (v == ll_reason_container){ //原因选择
            // The current reasons are snapshotted before the picker opens so the result can be
            // compared with them.
            setLastReasonInfos();
            CrmJobIntentBean bean=new CrmJobIntentBean();
            bean.setReasonType(CrmJobIntentBean.ReasonType.CREATE_REPORT_SELT);
            // The shared reason cache is emptied so the picker starts from a fresh list.
            ReasonCache.reasonList.clear();
            GetReason1Activity.startActivity(getActivity(),bean);
        }else if (v == mBtnSelectBeReportP) {   //选择被报事人
            // The picker receives the current bean when there is one, so it opens on the current
            // choice; note that setChooseType then changes mReportPBean itself.
            ReportPBean bean = mReportPBean != null ? mReportPBean : new ReportPBean();
            bean.setChooseType(1);
            if (mReportPBean != null){
                // Only the reference is kept; CHECK_SELF later puts a different bean into
                // mReportPBean, and this old one is used for the comparison.
                mLastReportPBean = mReportPBean;
            }
            CrmPageNavigator.openReportLocation(mContext,2,bean);
        }else if (v == mBtnOk){   //确定提交
            // Repeated taps within the double-click window are dropped, so one tap starts at most
            // one submit.
            if (!ButtonUtils.isFastDoubleClick(R.id.bottomBtns_button1)) {
                submit();
            }
        }else if (v==iv_speech_report){
            // Without the record-audio permission, it is requested with request code 1 and nothing
            // else happens. The speech popup opens only when the permission is already granted at
            // the time of the tap.
            if(getActivity() != null && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED){
                ActivityCompat.requestPermissions(getActivity(),new String[]{Manifest.permission.RECORD_AUDIO},1);
            }else{
                new SpeechPopupwindow(getActivity(),findViewById(R.id.ll_createreport), new SpeechPopupwindow.SpeechListener() {
                    @Override
                    public void onResult(String string) {
                        // Recognized speech is appended to the current text. When the result
                        // reaches 150 characters it is cut to the first 149. For example, 140
                        // existing plus 15 new gives 155, which is cut to 149 with a toast.
                        speechWord = et_description.getText().toString()+string;
                        if(speechWord.length() >= 150){
                            showToast(R.string.createreport_overtext);
                            et_description.setText(speechWord.substring(0,149));
                            et_description.setSelection(et_description.getText().length());
                        }else{
                            et_description.setText(speechWord);
                            if(!TextUtils.isEmpty(speechWord)){
                                et_description.setSelection(speechWord.length());
                            }
                        }

                    }
                });
            }
        }else if (v == mProcessingLayout) {
            // Checks run in order and the first failure shows its toast: a reason must be chosen;
            // a rework reason (ifRework "1" on the first level) needs a second level; the user
            // must hold an assign role for the last reason; and a location must be shown.
            if (TextUtils.isEmpty(mTextReason.getText().toString().trim())) {
                showToast(Util.getString(R.string.customerreport_select_reason_type2));
            }else if ("1".equals(mGetReasonInfos.get(0).getIfRework())  && mGetReasonInfos.size()<2){
                showToast("返修类工单原因细类必填");
            }else if (!isPro(mGetReasonInfos.get(mGetReasonInfos.size()-1))){
                showToast("您没有分派权限，不能直接分派工单");
            }else if (PathUtils.isEmptyOrNull(mTextBeReportPName.getText().toString())){
                showToast("请您选择报事位置");
            }
            else {
                Intent intent=new Intent(getActivity(), SelectProcessingWorkerActivity.class);
                // Location ids come from the default room only when it is valid and no location
                // was picked; otherwise they come from mReportPBean. If neither applies, the
                // worker screen gets no location extras.
                if (isOnly&&gongquBean!=null&&mReportPBean==null){
                     String buildingId=gongquBean.getData().getBuildingId();
                     String regionId=gongquBean.getData().getRegionId();
                     String roomSign=gongquBean.getData().getRoomSign();
                     intent.putExtra("Communityid",regionId);
                     intent.putExtra("communityname",roomSign);
                     intent.putExtra("buildingId",buildingId);
                }else if (mReportPBean!=null){
                    String communityid=mReportPBean.getCommunityid();
                    String buildid=mReportPBean.getBuildid();
                    String communityname=mReportPBean.getCommunityname();
                    intent.putExtra("Communityid",communityid);
                    intent.putExtra("communityname",communityname);
                    intent.putExtra("buildingId",buildid);
                }
                // Role and reason ids come from the last, most specific reason level, while
                // ifRework comes from the first level.
                intent.putExtra("exeRoleIds", mGetReasonInfos.get(mGetReasonInfos.size()-1).getExeRoleIds());
                intent.putExtra("ifRework", mGetReasonInfos.get(0).getIfRework());
                intent.putExtra("reasonId", mGetReasonInfos.get(mGetReasonInfos.size()-1).getWoTypeId());
                startActivity(intent);
            }

        }
    }

    /**
     * Returns true when any of the user's comma-separated role ids ends with any assign role id of
     * the given reason, and false when the reason has no assign roles. For example, user roles
     * "r12,r7" match assign roles ["7"] because "r7" ends with "7".
     */
    private boolean isPro(GetReasonInfo.DataEntity.ReasonListEntity dataEntity) {
        List<String> myRoles = Arrays.asList(UserUtils.getInstance().getmUserBean().getCrmUserBean().getLFUserRoles().split(","));
        String[] assignRoleIds = dataEntity.getAssignRoleIds();
        if (assignRoleIds == null) {
            return false;
        }
        for (String role : assignRoleIds) {
            for (String userRole : myRoles) {
                if (userRole.endsWith(role)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Validation stops at the first failure, in this order: location, description, required worker
     * (only when the required marker is visible), custom fields, rework subclass; the no-reason
     * toast comes last in the else branch.
     */
    private void submit() {
        if (TextUtils.isEmpty(mTextBeReportPName.getText().toString())){
            showToast("请选择报事位置");
        }else if (TextUtils.isEmpty(et_description.getText().toString())){
            showToast("描述内容不能为空");
        }else if (mRequiredLable.getVisibility() == View.VISIBLE && TextUtils.isEmpty(mProcessingText.getText())){
            showToast("请选择处理人");
        }else if (mGetReasonInfos != null && !mGetReasonInfos.isEmpty()){
            //收集用户自定义字段数据
            final List<ApiCustomParamBean> customParamBeanList = ApiViewFactory.collectParamBeans(mLayoutApiCustomView);
            for (int customParamBeanCount=0;customParamBeanCount<customParamBeanList.size();customParamBeanCount++){
                int required=customParamBeanList.get(customParamBeanCount).getRequired();
                List<String> customizeValue = customParamBeanList.get(customParamBeanCount).getCustomizeValue();
                String customizeName = customParamBeanList.get(customParamBeanCount).getCustomizeName();
                if (required ==1){
                    if (customizeValue==null||customizeValue.isEmpty()){
                        showToast("请填写"+customizeName);
                        return ;
                    }
                }
            }
            if ("1".equals(mGetReasonInfos.get(0).getIfRework())  && mGetReasonInfos.size()<2){
                showToast("返修类工单原因细类必填");
                return;
            }
            /**
             * 设置 自查报事业主信息、原因、处理人、用户自定义数据
             */
            final CrmCreateReportParamBean.ReportInfoParam reportInfo = new CrmCreateReportParamBean.ReportInfoParam();
            // The location source is chosen in priority order: a copied report, then the valid
            // default room, then the picked location. If none applies, only the worker, phone,
            // reason and source fields are set.
            if (mCopyAndCreateReportBean != null){
                //复制报事
                reportInfo.setReportRoomId(mCopyAndCreateReportBean.getRoomId());
                reportInfo.setBeReportRoomId(mCopyAndCreateReportBean.getRoomId());
                reportInfo.setCommunityId(mCopyAndCreateReportBean.getBeCommunityId());
                reportInfo.setBeCommunityId(mCopyAndCreateReportBean.getBeCommunityId());
                reportInfo.setBuildId(mCopyAndCreateReportBean.getBuildId());
                reportInfo.setBeBuildId(mCopyAndCreateReportBean.getBuildId());
                reportInfo.setLinkType(mCopyAndCreateReportBean.getLinkType());
                reportInfo.setReportUserName(UserUtils.getInstance().getCrmUserBean().getLFUserName());
                reportInfo.setReportUserId(UserUtils.getInstance().getCrmUserBean().getLFUserId());
            }else if (isOnly&&gongquBean!=null&&mReportPBean==null){
                reportInfo.setBeReportRoomId(gongquBean.getData().getRoomId());
                reportInfo.setBuildId(gongquBean.getData().getBuildingId());
                reportInfo.setCommunityId(gongquBean.getData().getRegionId());
                reportInfo.setReportRoomId(gongquBean.getData().getRoomId());
                reportInfo.setBeBuildId(gongquBean.getData().getBuildingId());
                reportInfo.setReportUserName(UserUtils.getInstance().getCrmUserBean().getLFUserName());
                reportInfo.setBeReportUserName(gongquBean.getData().getRoomName());
                reportInfo.setReportUserId(UserUtils.getInstance().getCrmUserBean().getLFUserId());
                reportInfo.setBeReportUserId(UserUtils.getInstance().getCrmUserBean().getLFUserId());
                reportInfo.setBeCommunityId(gongquBean.getData().getRegionId());
                reportInfo.setLinkType("0");
            }else if (mReportPBean!=null){
                reportInfo.setBeReportUserName(mReportPBean.getMastername());
                reportInfo.setBeReportUserId(mReportPBean.getMasterid());
                reportInfo.setReportRoomId(mReportPBean.getRoomid());
                reportInfo.setBeReportRoomId(mReportPBean.getRoomid());
                reportInfo.setCommunityId(mReportPBean.getCommunityid());
                reportInfo.setBeCommunityId(mReportPBean.getCommunityid());
                reportInfo.setBuildId(mReportPBean.getBuildid());
                reportInfo.setBeBuildId(mReportPBean.getBuildid());
                reportInfo.setLinkType(mReportPBean.getLinkType());
                reportInfo.setReportUserName(UserUtils.getInstance().getCrmUserBean().getLFUserName());
                reportInfo.setReportUserId(UserUtils.getInstance().getCrmUserBean().getLFUserId());
                // The picked location is saved with the current user id as beuserid, which is the
                // value initView checks before restoring it next time.
                mReportPBean.setBeuserid(UserUtils.getInstance().getCrmUserBean().getLFUserId());
                DefaultSpUtils.getInstance().putString("self_report_info_key", JSON.toJSONString(mReportPBean));
            }
            if(!PathUtils.isEmptyOrNull(mProcessingWorkerId)){
                reportInfo.setEndUserId(mProcessingWorkerId);
            }
            reportInfo.setPhone(UserUtils.getInstance().getCrmUserBean().getLFUserPhone1());
            //原因id
            if (mGetReasonInfos.size() == 1) {
                reportInfo.setReason1Id(mGetReasonInfos.get(0).getWoTypeId());
            } else {
                reportInfo.setReason1Id(mGetReasonInfos.get(0).getWoTypeId());
                reportInfo.setReason2Id(mGetReasonInfos.get(mGetReasonInfos.size()-1).getWoTypeId());
            }
            // The source system comes from the copied report when there is one, otherwise from
            // paramSource parsed as an integer, otherwise the fixed value 8.
            if (mCopyAndCreateReportBean != null) {
                reportInfo.setSourceSystem(mCopyAndCreateReportBean.getSourceSystem());
            }else if(!TextUtils.isEmpty(paramSource)){
                reportInfo.setSourceSystem(Integer.parseInt(paramSource));
            }else{
                reportInfo.setSourceSystem(8);
            }

            //复制创建工单
            if (mCopyAndCreateReportBean != null && mCopyAndCreateReportBean.getIsCopyOrder() == 1){
                reportInfo.setReleationOrderId(mCopyAndCreateReportBean.getJobId());
            }
            final CrmCreateReportParamBean reportParam = new CrmCreateReportParamBean();
            reportParam.setOutlineId("");
            reportParam.setReportType("2");
            // Submit time is taken in seconds, while photo location times are in milliseconds.
            reportParam.setSubmitTime(DateUtils2.getCurrentTimeSeconds());
            reportParam.setCustomize(customParamBeanList);
            reportParam.setReportInfo(reportInfo);
            if (mCopyAndCreateReportBean != null){
                reportParam.setIsCopyOrder(mCopyAndCreateReportBean.getIsCopyOrder());
            }
            //设置详细描述文字数据
            final List<AccessBean> reportDetail = new ArrayList<>();
            AccessBean accessBean = new AccessBean();
            accessBean.setType(1);
            accessBean.setPath(et_description.getText().toString());
            reportDetail.add(accessBean);

            if(!CollectionUtils.isEmpty(this.reportDetail)){
                reportDetail.addAll(this.reportDetail);
            }

            //友盟自定义事件统计
            MobclickAgent.onEvent(mContext, " event_crm_matter_submit_report");
            // The assembled details are attached just before sending.
            reportParam.setReportDetail(reportDetail);
            // The button stays disabled until a failure event re-enables it; success finishes the
            // activity instead.
            mBtnOk.setEnabled(false);
            final ReportSubmitTask mReportSubmitTask = new ReportSubmitTask(mContext,reportParam,false,"创建报事-自查报事");
            // The task reports its outcome through the CRM_CREATE_REPORT_* events handled in
            // onEventBusListener.
            mReportSubmitTask.runSubmit();
        }else{
            showToast(Util.getString(R.string.customerreport_select_reason_type2));
        }
    }

    @Override
    protected void onEventBusListener(EventAction event) {
        // Handles results posted by the reason, location, photo and worker screens and by
        // ReportSubmitTask; reason, location and worker results only apply while isSelfReport is
        // true.
        switch (event.getType()) {
            case GET_SEASON:
                if (isSelfReport) {
                    initReasonData(event);
                }
                break;
            case CHECK_SELF:
                initSelfReportPData(event);
                break;
            case SEND_IMG:
                // A SEND_IMG event is accepted only after a grid tap, and it replaces the whole
                // photo list instead of appending. An empty list leaves the current photos as they
                // are.
                if (mIsClickPhoto) {
                    mIsClickPhoto = false;
                    ArrayList<String> list = (ArrayList<String>) event.getData1();
                    if (!CollectionUtils.isEmpty(list)) {
                        reportDetail.clear();
                        for(String path : list){
                            if(!TextUtils.isEmpty(path)){
                                AccessBean bean = new AccessBean();
                                bean.setType(2);
                                bean.setPath(path);
                                bean.setLocation(locationDes);
                                bean.setLocationTime(DateUtils2.getCurrentTimeMillis());
                                reportDetail.add(bean);
                            }
                        }
                        mPhotoAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case CRM_CREATE_REPORT_SUCCESS:
                if (getActivity() != null){
                    getActivity().finish();
                }
                break;
            // A plain failure re-enables the button but still closes the screen.
            case CRM_CREATE_REPORT_FAIL:
                mBtnOk.setEnabled(true);
                if (getActivity() != null){
                    getActivity().finish();
                }
                break;
            // This failure type only re-enables the button, leaving the form open with all its
            // data for another try.
            case CRM_CREATE_REPORT_FAIL_GUISHU:
                mBtnOk.setEnabled(true);
                break;
            case GET_PROCESSING_WORKER:
                if (isSelfReport) {
                    // data1 carries the worker id that submit sends, and data2 carries the name
                    // shown on screen.
                    mProcessingWorkerId = (String) event.data1;
                    mProcessingText.setText((String) event.data2);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Used only for a copied report, in this order: reasons, then the shown location, then
     * initData, which fills gaps in mReportPBean. After that mReportPBean is non-null, so the
     * worker picker takes its community and building ids from it.
     */
    private void initCopyAndCreateReportView() {
        if (mCopyAndCreateReportBean != null) {
            //初始化原因view
            initReasonData();
            //初始化被报事人view
            initSelfReportPData();
            //初始化数据
            initData();
        }
    }

    /**
     * Fills only the fields that are still empty, so values from a location restored from
     * preferences take priority over the copied report.
     */
    private void initData(){
        if (mCopyAndCreateReportBean != null){
            if (mReportPBean == null){
                mReportPBean = new ReportPBean();
            }
            if (TextUtils.isEmpty(mReportPBean.getCommunityid())){
                mReportPBean.setCommunityid(mCopyAndCreateReportBean.getBeCommunityId());
            }
            if (TextUtils.isEmpty(mReportPBean.getBuildid())){
                mReportPBean.setBuildid(mCopyAndCreateReportBean.getBuildId());
            }
            if (TextUtils.isEmpty(mReportPBean.getLinkType())){
                mReportPBean.setLinkType(mCopyAndCreateReportBean.getLinkType());
            }
            if (TextUtils.isEmpty(mReportPBean.getRoomid())){
                mReportPBean.setRoomid(mCopyAndCreateReportBean.getRoomId());
            }
            if (TextUtils.isEmpty(mReportPBean.getRoomname())){
                mReportPBean.setRoomname(mCopyAndCreateReportBean.getRoomName());
            }
            if (TextUtils.isEmpty(mReportPBean.getPhone())){
                mReportPBean.setPhone(mCopyAndCreateReportBean.getPhoneNumber());
            }
        }
    }

    /**
     * The copied report's BeRoomSign is shown when it is non-empty, otherwise its BeRoomName,
     * replacing the label set in initView.
     */
    private void initSelfReportPData() {
        if (mCopyAndCreateReportBean != null && isSelfReport) {
            String roomSign = TextUtils.isEmpty(mCopyAndCreateReportBean.getBeRoomSign())?mCopyAndCreateReportBean.getBeRoomName():mCopyAndCreateReportBean.getBeRoomSign();
            mTextBeReportPName.setText(roomSign);
        }
    }

    /**
     * Applies a location picked in the picker, using the same display rules as initView but with
     * full-width parentheses.
     */
    private void initSelfReportPData(EventAction event) {
        if (event.customerBean != null && isSelfReport) {
            mReportPBean = event.customerBean;

            if (mReportPBean.getIsPublic() == 1){
                mTextBeReportPName.setText(mReportPBean.getRoomname());
            }else if (UserUtils.getInstance().getCrmUserBean().getConcealName() == 1){
                mTextBeReportPName.setText(mReportPBean.getRoomname()+"（"+ ReportUtils.maskString(mReportPBean.getMastername())+"）");
            }else {
                mTextBeReportPName.setText(mReportPBean.getRoomname()+"（"+mReportPBean.getMastername()+"）");
            }
            // The chosen worker is cleared when the new location differs from the one that was
            // current when the picker opened.
            if (mLastReportPBean != null && !compareLastReportPBean()){
                mProcessingWorkerId = null;
                mProcessingText.setText("");
            }
        }
    }

    /**
     * A field that is null in the new bean counts as a match. For example, new {community c1,
     * build null} against old {c1, b9} compares as equal.
     */
    private boolean compareLastReportPBean(){
        return (mReportPBean.getCommunityid() == null || mReportPBean.getCommunityid().equals(mLastReportPBean.getCommunityid()))
                && (mReportPBean.getBuildid() == null || mReportPBean.getBuildid().equals(mLastReportPBean.getBuildid()))
                && (mReportPBean.getRoomid() == null || mReportPBean.getRoomid().equals(mLastReportPBean.getRoomid()))
                && (mReportPBean.getMasterid() == null || mReportPBean.getMasterid().equals(mLastReportPBean.getMasterid()));
    }

    /**
     * Rebuilds the reason list from the copied report: one entry when only reason 1 exists, or two
     * entries when both exist. Only the second entry carries the processing mode and role arrays,
     * which are split on commas.
     */
    private void initReasonData() {
        if (mCopyAndCreateReportBean != null) {
            if (mGetReasonInfos != null){
                mGetReasonInfos.clear();
            }
            if (mCopyAndCreateReportBean.getReason1Id() != null && mCopyAndCreateReportBean.getReason2Id() == null){
                GetReasonInfo.DataEntity.ReasonListEntity entity = new GetReasonInfo.DataEntity.ReasonListEntity();
                entity.setWoTypeId(mCopyAndCreateReportBean.getReason1Id());
                entity.setWoTypeName(mCopyAndCreateReportBean.getReason1Name());
                entity.setIfRework(mCopyAndCreateReportBean.getIfWork());
                mGetReasonInfos.add(0,entity);
            }else if (mCopyAndCreateReportBean.getReason1Id() != null && mCopyAndCreateReportBean.getReason2Id() != null){
                GetReasonInfo.DataEntity.ReasonListEntity entity = new GetReasonInfo.DataEntity.ReasonListEntity();
                entity.setWoTypeId(mCopyAndCreateReportBean.getReason1Id());
                entity.setWoTypeName(mCopyAndCreateReportBean.getReason1Name());
                entity.setIfRework(mCopyAndCreateReportBean.getIfWork());
                mGetReasonInfos.add(0,entity);

                GetReasonInfo.DataEntity.ReasonListEntity entity1 = new GetReasonInfo.DataEntity.ReasonListEntity();
                entity1.setWoTypeId(mCopyAndCreateReportBean.getReason2Id());
                entity1.setWoTypeName(mCopyAndCreateReportBean.getReason2Name());
                entity1.setIfRework(mCopyAndCreateReportBean.getIfWork());
                entity1.setProcMode(mCopyAndCreateReportBean.getProcMode());
                if (!PathUtils.isEmptyOrNull(mCopyAndCreateReportBean.getAssignToRoles())){
                    entity1.setAssignRoleIds(mCopyAndCreateReportBean.getAssignToRoles().split(","));
                }
                if (!PathUtils.isEmptyOrNull(mCopyAndCreateReportBean.getDoRoles())){
                    entity1.setExeRoleIds(mCopyAndCreateReportBean.getDoRoles().split(","));
                }
                mGetReasonInfos.add(1,entity1);
            }
            // The label joins level names with "-" and drops the trailing dash, so ["Water",
            // "Leak"] becomes "Water-Leak".
            StringBuilder reason = new StringBuilder();
            for (int i = 0; i < mGetReasonInfos.size(); i++) {
                reason.append(mGetReasonInfos.get(i).getWoTypeName() + "-");
            }
            String preReason = reason.substring(0, reason.length() - 1);
            mTextReason.setText(preReason);
            // The required-worker marker appears when the last level's procMode is "4" and the
            // user's exeUserConf is 1. submit checks this marker's visibility, and INVISIBLE keeps
            // its layout space.
            if ("4".equals(mGetReasonInfos.get(mGetReasonInfos.size()-1).getProcMode())
                    && UserUtils.getInstance().getCrmUserBean().getExeUserConf() == 1){
                mRequiredLable.setVisibility(View.VISIBLE);
            }else {
                mRequiredLable.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The picked reasons arrive in data1 and a ReasonType in data2. If data2 cannot be cast, the
     * exception is printed and the event is ignored without clearing the current reasons.
     */
    private void initReasonData(EventAction eventAction) {
        if (eventAction.data1 != null && eventAction.data2 != null) {
            CrmJobIntentBean.ReasonType reasonType = null;
            try {
                reasonType = (CrmJobIntentBean.ReasonType) eventAction.data2;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (reasonType != null) {
                if (mGetReasonInfos != null){
                    mGetReasonInfos.clear();
                }

                // The whole list is replaced by the picked levels, ordered from the first level to
                // the most specific.
                List<GetReasonInfo.DataEntity.ReasonListEntity> mList = (List<GetReasonInfo.DataEntity.ReasonListEntity>) eventAction.data1;
                mGetReasonInfos.addAll(mList);

                StringBuilder reason = new StringBuilder();
                for (int i = 0; i < mGetReasonInfos.size(); i++) {
                    reason.append(mGetReasonInfos.get(i).getWoTypeName() + "-");
                }
                String preReason = reason.substring(0, reason.length() - 1);
                mTextReason.setText(preReason);
                if ("4".equals(mGetReasonInfos.get(mGetReasonInfos.size()-1).getProcMode())
                        && UserUtils.getInstance().getCrmUserBean().getExeUserConf() == 1){
                    mRequiredLable.setVisibility(View.VISIBLE);
                }else {
                    mRequiredLable.setVisibility(View.INVISIBLE);
                }
                // The chosen worker is cleared when the reason ids differ from the snapshot taken
                // before the picker opened.
                if (!compareReasonInfos()){
                    mProcessingWorkerId = null;
                    mProcessingText.setText("");
                }
            }
        }
    }

    /**
     * An empty snapshot (no earlier choice) counts as equal. A snapshot of a different size counts
     * as changed. With the same size, the ids are compared position by position, so [A, B] against
     * [A, C] is false.
     */
    private boolean compareReasonInfos(){
        boolean isEqual = false;

        if (mLastReasonInfos.size() == 0){
            //缓存原因为空，表示第一次进页面，为null则不用清
            isEqual = true;
        }else if (mLastReasonInfos.size() == mGetReasonInfos.size()){
            for (int i = 0; i < mLastReasonInfos.size(); i++){
                if (!mLastReasonInfos.get(i).getWoTypeId().equals(mGetReasonInfos.get(i).getWoTypeId()) ||
                        ((mLastReasonInfos.get(i).getWoTypeId() == null) && !PathUtils.isEmptyOrNull(mGetReasonInfos.get(i).getWoTypeId()))){
                    return false;
                }
            }
            isEqual = true;
        }

        return isEqual;
    }

    /**
     * Copies the current reasons into new entity objects held in a separate list, so later
     * clearing and refilling of mGetReasonInfos does not change this snapshot.
     */
    private void setLastReasonInfos(){
        mLastReasonInfos.clear();
        if (mGetReasonInfos.size() > 0){
            for (GetReasonInfo.DataEntity.ReasonListEntity entity : mGetReasonInfos){
                GetReasonInfo.DataEntity.ReasonListEntity mEntity = new GetReasonInfo.DataEntity.ReasonListEntity();
                mEntity.setIfRework(entity.getIfRework());
                mEntity.setAssignRoleIds(entity.getAssignRoleIds());
                mEntity.setExeRoleIds(entity.getExeRoleIds());
                mEntity.setHaveLeaf(entity.isHaveLeaf());
                mEntity.setWoTypeId(entity.getWoTypeId());
                mEntity.setWoTypeName(entity.getWoTypeName());
                mLastReasonInfos.add(mEntity);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Picture and photo results are handled identically: non-empty paths are appended and the
        // grid-tap flag is reset.
        if (requestCode == REQUEST_CODE_PICTURE && resultCode == Activity.RESULT_OK){
            if (data!=null){
                ArrayList<String> photoList = data.getStringArrayListExtra("photos");
                if (!CollectionUtils.isEmpty(photoList)) {
                    for(String path : photoList){
                        if(!TextUtils.isEmpty(path)){
                            AccessBean bean = new AccessBean();
                            bean.setType(2);
                            bean.setPath(path);
                            bean.setLocation(locationDes);
                            bean.setLocationTime(DateUtils2.getCurrentTimeMillis());
                            reportDetail.add(bean);
                        }
                    }
                    mPhotoAdapter.notifyDataSetChanged();
                    mIsClickPhoto = false;
                }
            }
        }else if(requestCode == REQUEST_CODE_PHOTO && resultCode == Activity.RESULT_OK){
            if (data != null) {
                ArrayList<String> photoList = data.getStringArrayListExtra("photos");
                if (!CollectionUtils.isEmpty(photoList)) {
                    for(String path : photoList){
                        if(!TextUtils.isEmpty(path)){
                            AccessBean bean = new AccessBean();
                            bean.setType(2);
                            bean.setPath(path);
                            bean.setLocation(locationDes);
                            bean.setLocationTime(DateUtils2.getCurrentTimeMillis());
                            reportDetail.add(bean);
                        }
                    }
                    mPhotoAdapter.notifyDataSetChanged();
                    mIsClickPhoto = false;
                }
            }
        }else if (requestCode == REQ_CODE_SELECT_IMAGE && data != null) {
            if (resultCode == Activity.RESULT_OK) {
                String selectNewPath = data.getStringExtra("key_image_path");
                int position = Integer.parseInt(data.getStringExtra("position"));
                if (!TextUtils.isEmpty(selectNewPath)) {
                    // A non-empty edited path replaces the photo at the same index. For example,
                    // editing index 1 of [a, b, c] gives [a, b', c].
                    reportDetail.remove(position);
                    AccessBean bean = new AccessBean();
                    bean.setType(2);
                    bean.setPath(selectNewPath);
                    bean.setLocation(locationDes);
                    bean.setLocationTime(DateUtils2.getCurrentTimeMillis());
                    reportDetail.add(position,bean);
                    mPhotoAdapter.notifyDataSetChanged();
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                int position = Integer.parseInt(data.getStringExtra("position"));
                reportDetail.remove(position);
                mPhotoAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page-start analytics; onPause records the matching page end.
        StatService.onPageStart(mContext, SelfReportFragment.class.getSimpleName());
        MobclickAgent.onEvent(mContext, "event_crm_matter_custom_template");
        MobclickAgent.onPageStart(SelfReportFragment.class.getSimpleName());
        MobclickAgent.onResume(mContext);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPageEnd(mContext, SelfReportFragment.class.getSimpleName());
        MobclickAgent.onPageEnd(SelfReportFragment.class.getSimpleName());
        MobclickAgent.onPause(mContext);
    }

    /**
     * Must be called before initView runs, because the prefill reads crmParamBean there and submit
     * reads paramSource later.
     */
    public void setParams(CrmParamBean crmParamBean, String source) {
        this.crmParamBean = crmParamBean;
        paramSource = source;
    }

    /**
     * Must be set before initView runs; a non-null bean switches the description, reasons,
     * location and submit branches to the copied report.
     */
    public void setCopyAndCreateReportBean(CopyAndCreateReportBean copyAndCreateReportBean) {
        this.mCopyAndCreateReportBean = copyAndCreateReportBean;
    }
    /**
     * Uses getActivity() as the context, so it runs from onQdCreated while the fragment is
     * attached.
     */
    private void startGps() {
        //初始化定位帮助类
        mLocationTools = new LocationTools(getActivity(),this);

        //开始定位
        mLocationTools.start();
    }

    /**
     * Each fix overwrites locationDes, so photos added afterwards take the newest address, while
     * photos added earlier keep the address they already have.
     */
    @Override
    public void getLocation(AMapLocation location) {
        //设置定位地址
        if(location != null && !location.toString().isEmpty()){
            locationDes="";
            locationDes=location.getAddress();
        }
    }
    /**
     * Location updates are stopped and the tool released before the base class is destroyed, so no
     * further fixes reach this fragment.
     */
    @Override
    public void onDestroy() {
        //关闭定位服务
        if(mLocationTools != null && mLocationTools.isStarted()){
            mLocationTools.stop();
            mLocationTools = null;
        }
        super.onDestroy();
    }
}
