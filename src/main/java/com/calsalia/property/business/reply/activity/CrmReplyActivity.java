/*
 * Lets a user compose and send a reply to a CRM work order: text, up to three photos, an optional
 * signature, people to remind, server-defined custom fields and, in process mode 7, complaint and
 * handling fields. onQdCreate reads the job from the intent and starts location tracking, and
 * every photo added is stamped with the latest address. Photos live in mLocImgList, which the grid
 * adapter shares. Results from other screens come back either through onActivityResult or as
 * event-bus actions in onEventBusListener, which fill the signature, remind list and photos.
 * submit validates everything, packs it into CrmReplyParams for CrmReplySubmitter, and a
 * CRM_REPLY_SUCCESS event closes the screen.
 */
package com.calsalia.property.business.reply.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.baidu.mobstat.StatService;
import com.calsalia.property.R;
import com.calsalia.property.business.jobdetail.bean.CrmJobIntentBean;
import com.calsalia.property.business.remindpeple.bean.CrmRemindPeopleBean;
import com.calsalia.property.business.remindpeple.bean.CrmRemindPepleParam;
import com.calsalia.property.business.reply.bean.CrmReplyParams;
import com.calsalia.property.business.reply.crm.CrmReplySubmitter;
import com.calsalia.property.business.sign.activity.SignActivity;
import com.calsalia.property.crm.adapter.AccessPhotoAdapter;
import com.calsalia.property.crm.helper.CrmPageNavigator;
import com.calsalia.property.crm.widget.ExpandableLayout;
import com.calsalia.property.framwork.api.LoadingHttpPresenter;
import com.calsalia.property.framwork.bean.ApiCustomParamBean;
import com.calsalia.property.framwork.url.UrlConfig;
import com.calsalia.property.framwork.utils.DateUtils2;
import com.calsalia.property.framwork.widget.apicustomview.ApiCustomViewBuilder;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.activity.PhotoEditActivity;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.bean.AccessBean;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.photoedit.GraffitiParams;
import com.selvevio.plugin.common.library.widget.SpeechPopupwindow;
import com.selvevio.sdk.log.LogUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener for every wired view and as the location listener handed to
 * LocationTools, so both callback kinds run on this instance.
 */
public class CrmReplyActivity extends QdBaseActivity implements View.OnClickListener, LocationTools.OnLocationListener {

    /**
     * Request code for the photo editor opened from photoItemClick; its result replaces or removes
     * the photo at the position the editor returns.
     */
    public static final int REQ_CODE_SELECT_IMAGE = 0x64;
    /**
     * Request code whose result appends every non-empty path in the "photos" extra to the photo
     * list.
     */
    public static final int REQUEST_CODE_PICTURE = 1;
    /**
     * Extra key under which the caller stores the CrmJobIntentBean parcelable read in onQdCreate.
     */
    public static final String INTENT_DATA = "data";
    /**
     * Handled like REQUEST_CODE_PICTURE: paths from the "photos" extra are appended to the photo
     * list.
     */
    public static final int REQUEST_CODE_PHOTO = 2;

    private TextView mTextRemindPeple, mTextIsSigned;

    private LinearLayout mLayoutApiCustomView;

    private MyGridView mGridPhoto;

    private EditText mEditText;

    /**
     * Needed by the out-call menu action; when empty, the action stops with a toast.
     */
    private String reason1id;

    /**
     * Scratch buffer shared by the three speech callbacks: the field's current text plus the
     * recognized result, before it is cut to 500 characters.
     */
    private String speechWord;

    private CrmJobIntentBean mCrmJobIntentBean;

    private AccessPhotoAdapter mPhotoAdapter;

    /**
     * Photo list owned by this activity and passed by reference to the grid adapter, so every
     * change must be followed by notifyDataSetChanged.
     */
    private ArrayList<AccessBean> mLocImgList;

    /**
     * Set by initRemindPeople from an event; while null or empty, submit sends no remind
     * recipients.
     */
    private List<CrmRemindPeopleBean.DataEntity.PersonsEntity> mRemindPepleList;

    private TextView mBtnConfirm;

    private LinearLayout mLayoutSign;

    /**
     * Set when a photo tile is tapped; a SEND_IMG event is applied only while it is true and
     * clears it, so image events not started from this screen are ignored.
     */
    private boolean mIsClickPhoto = false;
    private ExpandableLayout mExpandDetailLayout;

    private ImageButton mIbExpand;

    private ImageButton mIbCollapse;
    private LocationTools mLocationTools;
    /**
     * Last address reported by getLocation; it stays null until the first fix, and photos added
     * before then carry a null location.
     */
    private String locationDes;

    /**
     * Community id required before opening the remind-people picker.
     */
    private String beCommunityId;

    /**
     * Reporter name required before opening the signature screen.
     */
    private String reportName;

    /**
     * Filled by the GET_SIGN_REPLY event; both are sent with the reply, and the path is passed
     * back to SignActivity when it is opened again.
     */
    private String mSignUrls, mSignPath;

    private TextView mTextEtNum;

    private ImageView mIvIcon1, mIvIcon2, mIvIcon3;

    private String jobid;

    private LinearLayout mLayoutReply;
    private EditText mEtComplaint, mEtDeal;
    private TextView mTextComplaint, mTextDeal;
    /**
     * Process mode from the job; 7 shows the complaint and handling fields and turns on their
     * checks in submit.
     */
    private int procMode;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        // Keeps the keyboard hidden on entry and pans the window rather than resizing it when the
        // keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_crm_reply);

        Intent intent = getIntent();
        // Only the intent is checked for null; the parcelable is used directly, so the caller must
        // always supply INTENT_DATA.
        if (intent != null) {
            mCrmJobIntentBean = intent.getParcelableExtra(INTENT_DATA);
            jobid = mCrmJobIntentBean.getJobId();
            procMode = mCrmJobIntentBean.getProcMode();
            reason1id = mCrmJobIntentBean.getReason1Id();
            beCommunityId = mCrmJobIntentBean.getBeCommunityId();
            reportName = mCrmJobIntentBean.getReportName();
        }
        // The list must exist before initPhotoView hands it to the adapter.
        mLocImgList = new ArrayList<>();
        // Starts location at creation so an address is likely ready by the time photos are added.
        startGps();//开启GPS
    }

    @Override
    protected void initView() {
        initTitleView(getString(R.string.crm_reply_title));
        // The title-bar menu text is the out-call entry handled in onClick.
        mTextMenu.setVisibility(View.VISIBLE);
        mTextMenu.setText(getResources().getString(R.string.outcall));
        mTextRemindPeple = (TextView) findViewById(R.id.crmReply_remingPeple);
        mGridPhoto = (MyGridView) findViewById(R.id.crmReply_photo);
        mEditText = (EditText) findViewById(R.id.crmReply_edit);
        mLayoutApiCustomView = (LinearLayout) findViewById(R.id.ll_customer_detail_layout);
        mBtnConfirm = (Button) findViewById(R.id.btn_reply_confirm);
        mLayoutSign = (LinearLayout) findViewById(R.id.crmOverJob_sign);
        mTextIsSigned = (TextView) this.findViewById(R.id.crmOverJob_isSigned);
        mExpandDetailLayout = (ExpandableLayout) findViewById(R.id.expand_detail_layout);
        mIbExpand = (ImageButton) findViewById(R.id.ib_expand);
        mIbCollapse = (ImageButton) findViewById(R.id.ib_collapse);

        mTextEtNum = (TextView) findViewById(R.id.tv_et_textnum);
        mIvIcon1 = (ImageView) findViewById(R.id.iv_speech_icon1);
        mIvIcon2 = (ImageView) findViewById(R.id.iv_speech_icon2);
        mIvIcon3 = (ImageView) findViewById(R.id.iv_speech_icon3);

        mLayoutReply = (LinearLayout) findViewById(R.id.ll_tousu_huifu);
        mEtComplaint = (EditText) findViewById(R.id.crmReply_edit_tousuhuanyuan);
        mEtDeal = (EditText) findViewById(R.id.crmReply_edit_chulicuoshi);
        mTextComplaint = (TextView) findViewById(R.id.tv_reply_complaint_count);
        mTextDeal = (TextView) findViewById(R.id.tv_reply_deal_count);
        Log.d("videoTest", "procMode的值======" + procMode);

        // Only mode 7 makes the complaint section visible here; otherwise its visibility stays as
        // the layout sets it.
        if(procMode == 7){
            mLayoutReply.setVisibility(View.VISIBLE);
        }



        initPhotoView();
    }

    private void initPhotoView() {
        // The adapter shares mLocImgList, and its limit of 3 matches the slot count used in
        // toGalleryActivity.
        mPhotoAdapter = new AccessPhotoAdapter(this, mLocImgList, 3, true);
        mGridPhoto.setAdapter(mPhotoAdapter);
    }

    @Override
    protected void setListener() {
        mTextMenu.setOnClickListener(this);
        mTextRemindPeple.setOnClickListener(this);
        mBtnBack.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        mLayoutSign.setOnClickListener(this);
        mIbExpand.setOnClickListener(this);
        mIbCollapse.setOnClickListener(this);
        // Tapping a tile that holds a photo opens the editor; tapping past the end of the list
        // opens the gallery or camera chooser.
        mGridPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                photoItemClick(position);
            }
        });
        mIvIcon1.setOnClickListener(this);
        mIvIcon2.setOnClickListener(this);
        mIvIcon3.setOnClickListener(this);

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length. The toast fires only when the length
                // equals 500 exactly, so it appears once at the limit rather than on every
                // keystroke.
                mTextEtNum.setText(s.length() + "");
                if (s.length() == 500) {
                    showToast(getString(R.string.crm_reply_num_limit500));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same counter and 500-character toast as the main field, for the complaint-reason field.
        mEtComplaint.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mTextComplaint.setText(s.length() + "");
                if (s.length() == 500) {
                    showToast(getString(R.string.crm_reply_num_limit500));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Same counter and 500-character toast, for the handling-measures field.
        mEtDeal.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mTextDeal.setText(s.length() + "");
                if (s.length() == 500) {
                    showToast(getString(R.string.crm_reply_num_limit500));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Photo Item 点击事件
     */
    private void photoItemClick(int photoPosition) {
        // Set before branching, so a SEND_IMG event that follows either the editor or the chooser
        // is accepted.
        mIsClickPhoto = true;
        // For example, with two photos, positions 0 and 1 open the editor, while position 2 lies
        // past the end and opens the chooser.
        if (!CollectionUtils.isEmpty(mLocImgList) && mLocImgList.size() > photoPosition) {
            GraffitiParams mGraffitiParams = new GraffitiParams();
            AccessBean bean = mLocImgList.get(photoPosition);
            if (bean != null) {
                mGraffitiParams.mImagePath = bean.getPath();
            }
            mGraffitiParams.mPaintSize = 20;
            // The position travels as a string and comes back in the editor's result, where
            // onActivityResult parses it to find the photo to replace.
            mGraffitiParams.position = "" + photoPosition;
            PhotoEditActivity.startActivityForResult(this, mGraffitiParams, REQ_CODE_SELECT_IMAGE);
            return;
        }

        createCameraAndGalleryDialog();
    }

    /**
     * 进入相册
     */
    private void toGalleryActivity() {
        // Asks only for the free slots, e.g. one photo already added lets the gallery return at
        // most two more.
        PhotoManager.getInstance().openGallery(mContext, 3 - mLocImgList.size(), new PhotoManager.IGalleryCallBack() {
            @Override
            public void onGalleryPhotos(List<String> path, boolean un) {
                if (!CollectionUtils.isEmpty(path)) {
                    for (String pathStr : path) {
                        if (!TextUtils.isEmpty(pathStr)) {
                            AccessBean bean = new AccessBean();
                            // Type 2 marks a photo entry; submit uses type 1 for the text entry in
                            // the same list.
                            bean.setType(2);
                            bean.setPath(pathStr);
                            bean.setLocation(locationDes);
                            bean.setLocationTime(DateUtils2.getCurrentTimeMillis());
                            mLocImgList.add(bean);
                        }
                    }
                    mPhotoAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onGalleryError(int what, String erroInfo) {

            }
        });
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        // Camera results are appended and stamped exactly like gallery picks.
        PhotoManager.getInstance().openCamera(mContext, new PhotoManager.IGalleryCallBack() {
            @Override
            public void onGalleryPhotos(List<String> path, boolean un) {
                if (!CollectionUtils.isEmpty(path)) {
                    for (String pathStr : path) {
                        if (!TextUtils.isEmpty(pathStr)) {
                            AccessBean bean = new AccessBean();
                            bean.setType(2);
                            bean.setPath(pathStr);
                            bean.setLocation(locationDes);
                            bean.setLocationTime(DateUtils2.getCurrentTimeMillis());
                            mLocImgList.add(bean);
                        }
                    }
                    mPhotoAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onGalleryError(int what, String erroInfo) {
                LogUtil.d("====onGalleryError===" + erroInfo);
            }
        });
    }

    private void createCameraAndGalleryDialog(){
        String[] items = new String[]{getString(R.string.gallery), getString(R.string.take_photo)};
        DialogUtil.showActionSheet(this, items, false, new ActionSheet.ItemClikListener() {
            @Override
            public void onItemClick(ActionSheet view, int somePosition) {
                // Indexes follow the items array: 0 is the gallery, 1 the camera; the cancel label
                // is passed separately.
                switch (somePosition) {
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
        }, getString(R.string.cancel), null);
    }

    @Override
    protected void getData() {
        // The job id selects the custom template, which is rendered into mLayoutApiCustomView and
        // later read back by ApiCustomViewBuilder.collectParamBeans in submit.
        Map<String, Object> params = new HashMap<>();
        params.put("jobId", jobid);
        LuacUtils.ins().doBuryPointRequest(UrlConfig.WainApiPaths.template, getString(R.string.crm_charge_order_reply), ReportBusinessType.CRM.name());
        new LoadingHttpPresenter().requestAndShowView(mContext, mLayoutApiCustomView, mIbExpand, 2, params);
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            int id = v.getId();
            if (id == R.id.back_title) {
                finish();
            } else if (id == R.id.crmOverJob_sign) {
                // Signing needs the reporter's name for the signature title, which takes the form
                // "[name] : code"; e.g. name "A" and code "100" give "[A] : 100".
                if (TextUtils.isEmpty(reportName)) {
                    showToast(getString(R.string.crm_reply_cant_getinfo_reporter));
                    return;
                }
                String name = new StringBuffer().append("[").append(mCrmJobIntentBean.getReportName()).append("] : ").append(mCrmJobIntentBean.getJobCode()).toString();
                Intent intent = SignActivity.getIntent(this,
                        mSignPath, name, "", "reply");
                startActivity(intent);
            } else if (id == R.id.menu_text_title) {
                if (TextUtils.isEmpty(reason1id)) {
                    showToast(getString(R.string.crm_reply_cant_getreason));
                    return;
                }
                CrmPageNavigator.openOutCallback(mContext, jobid, reason1id);
            } else if (id == R.id.crmReply_remingPeple) {
                if (TextUtils.isEmpty(beCommunityId)) {
                    showToast(getString(R.string.crm_reply_cant_getcommunity));
                    return;
                }
                CrmPageNavigator.openRemindPeople(mContext, beCommunityId);
            } else if (id == R.id.ib_expand) {
                // Expanding hides the expand button; collapsing shows it again, so only one
                // control offers the next state.
                mExpandDetailLayout.expand();
                mIbExpand.setVisibility(View.GONE);
            } else if (id == R.id.ib_collapse) {
                mExpandDetailLayout.collapse();
                mIbExpand.setVisibility(View.VISIBLE);
            } else if (id == R.id.btn_reply_confirm) {
                // Ignores a quick second tap so one reply isn't submitted twice.
                if (ButtonUtils.isFastDoubleClick()) {
                    return;
                }
                submit();
            } else if (id == R.id.iv_speech_icon1) {
                // Recognized speech is appended to the main reply field.
                new SpeechPopupwindow(this, findViewById(R.id.ll_crmreply_parent), new SpeechPopupwindow.SpeechListener() {
                    @Override
                    public void onResult(String result) {
                        speechWord = mEditText.getText().toString() + result;
                        // Example: 495 existing characters plus a 10-character result give 505, so
                        // only the first 500 are kept and a toast appears; a total of exactly 500
                        // also shows the toast.
                        if (speechWord.length() >= 500) {
                            showToast(R.string.search_overtext500);
                            mEditText.setText(speechWord.substring(0, 500));
                        } else {
                            mEditText.setText(speechWord);
                        }
                        mEditText.requestFocus();
                        // Moves the cursor to the end so further typing continues after the
                        // inserted speech.
                        mEditText.setSelection(mEditText.getText().toString().length());
                    }
                });
            } else if (id == R.id.iv_speech_icon2) {
                // When the microphone permission is missing, this tap only requests it with code 1
                // and opens no popup; tapping again after granting opens it.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                } else {
                    new SpeechPopupwindow(this, findViewById(R.id.ll_crmreply_parent), new SpeechPopupwindow.SpeechListener() {
                        @Override
                        public void onResult(String result) {
                            // Appends recognized speech to the complaint-reason field under the
                            // same 500-character cut.
                            speechWord = mEtComplaint.getText().toString() + result;
                            if (speechWord.length() >= 500) {
                                showToast(R.string.search_overtext500);
                                mEtComplaint.setText(speechWord.substring(0, 500));
                            } else {
                                mEtComplaint.setText(speechWord);
                            }
                            mEtComplaint.requestFocus();
                            mEtComplaint.setSelection(mEtComplaint.getText().toString().length());
                        }
                    });
                }
            } else if (id == R.id.iv_speech_icon3) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
                } else {
                    new SpeechPopupwindow(this, findViewById(R.id.ll_crmreply_parent), new SpeechPopupwindow.SpeechListener() {
                        @Override
                        public void onResult(String result) {
                            // Appends recognized speech to the handling-measures field under the
                            // same 500-character cut.
                            speechWord = mEtDeal.getText().toString() + result;
                            if (speechWord.length() >= 500) {
                                showToast(R.string.search_overtext500);
                                mEtDeal.setText(speechWord.substring(0, 500));
                            } else {
                                mEtDeal.setText(speechWord);
                            }
                            mEtDeal.requestFocus();
                            mEtDeal.setSelection(mEtDeal.getText().toString().length());
                        }
                    });
                }
            }
        }
    }

    @Override
    protected void onEventBusListener(EventAction eventAction) {
        // Dispatches results that other screens post as event-bus actions.
        switch (eventAction.getType()) {
            case SEND_IMG:
                if (mIsClickPhoto) {
                    mIsClickPhoto = false;
                    ArrayList<String> paths = (ArrayList<String>) eventAction.getData1();
                    if (!CollectionUtils.isEmpty(paths)) {
                        // A non-empty SEND_IMG list replaces the whole photo list rather than
                        // adding to it.
                        mLocImgList.clear();
                        for (String path : paths) {
                            if (!TextUtils.isEmpty(path)) {
                                AccessBean bean = new AccessBean();
                                bean.setType(2);
                                bean.setPath(path);
                                bean.setLocation(locationDes);
                                bean.setLocationTime(DateUtils2.getCurrentTimeMillis());
                                mLocImgList.add(bean);
                            }
                        }
                        mPhotoAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case CRM_SELECT_REMINDPEPLE:
                initRemindPeople(eventAction);
                break;
            case CRM_REPLY_SUCCESS:
                finish();
                break;
            // data1 carries the signature URL and data2 the local path. A null value keeps the
            // previous one, and the status text depends only on whether the path is empty.
            case GET_SIGN_REPLY:
                if (eventAction.getData1() != null) {
                    mSignUrls = (String) eventAction.getData1();
                }

                if (eventAction.getData2() != null) {
                    mSignPath = (String) eventAction.getData2();
                }
                if (!TextUtils.isEmpty(mSignPath)) {
                    mTextIsSigned.setText("已签字");
                } else {
                    mTextIsSigned.setText("未签字");
                }
                break;
            default:
        }
    }

    /**
     * Joins the chosen names with commas and drops the final comma, e.g. ["A","B"] becomes "A,B";
     * an empty list leaves the label unchanged but still replaces mRemindPepleList.
     */
    private void initRemindPeople(EventAction eventAction) {
        if (eventAction.data1 != null) {
            StringBuilder builder = new StringBuilder();
            mRemindPepleList = (List<CrmRemindPeopleBean.DataEntity.PersonsEntity>) eventAction.data1;
            if (mRemindPepleList == null) {
                mRemindPepleList = new ArrayList<>();
            }
            for (int i = 0; i < mRemindPepleList.size(); i++) {
                builder.append(mRemindPepleList.get(i).getName());
                builder.append(",");
            }
            if (builder.length() > 1) {
                mTextRemindPeple.setText(builder.substring(0, builder.length() - 1));
            }
        }
    }

    /**
     * Builds the reply in a fixed order: the text entry first, then the photos, then custom
     * fields, signature, remind recipients and mode-7 fields. Any failed check shows a toast and
     * returns before sending.
     */
    private void submit() {
        AccessBean accessBean = new AccessBean();
        String content = mEditText.getText().toString();
        if (TextUtils.isEmpty(content)) {
            showToast(getString(R.string.crm_reply_typing_content));
            return;
        }
        accessBean.setType(1);
        accessBean.setPath(content);

        List<AccessBean> accessBeans = new ArrayList<>();
        accessBeans.add(accessBean);

        if (!CollectionUtils.isEmpty(mLocImgList)) {
            accessBeans.addAll(mLocImgList);
        }

        // Only the first required field (required == 1) with no value is reported, and its name is
        // appended to the toast.
        List<ApiCustomParamBean> params = ApiCustomViewBuilder.collectParamBeans(mLayoutApiCustomView);
        for (int i = 0; i < params.size(); i++) {
            int required = params.get(i).getRequired();
            List<String> customizeValue = params.get(i).getCustomizeValue();
            String customizeName = params.get(i).getCustomizeName();
            if (required == 1 && (customizeValue == null || customizeValue.isEmpty())) {
                showToast(getString(R.string.crm_transmit_typing) + customizeName);
                return;
            }
        }

        CrmReplyParams crmReplyParams = new CrmReplyParams();
        crmReplyParams.setJobId(jobid);
        crmReplyParams.setOption(2);
        crmReplyParams.setBackcall(accessBeans);
        crmReplyParams.setCustomize(params);
        crmReplyParams.setSignUrl(mSignUrls);
        crmReplyParams.setSignPath(mSignPath);

        // Every id goes into one list, sent either as user ids or as role ids; the choice follows
        // isPerson of the last entry.
        if (mRemindPepleList != null && mRemindPepleList.size() > 0) {
            List<String> ids = new ArrayList<>();
            boolean isPerson = true;
            for (int i = 0; i < mRemindPepleList.size(); i++) {
                ids.add(mRemindPepleList.get(i).getId());
                isPerson = mRemindPepleList.get(i).isPerson();
            }
            CrmRemindPepleParam crmRemindPepleParam = new CrmRemindPepleParam();
            if (isPerson) {
                crmRemindPepleParam.setUserIds(ids);
            } else {
                crmRemindPepleParam.setRoleIds(ids);
            }
            crmReplyParams.setProcUserLlist(crmRemindPepleParam);
        }

        // In mode 7, non-empty complaint and handling text is attached. Empty text blocks
        // submission only when the job type is 3; for other types the field is simply left out.
        if(procMode == 7){
            String complaint = mEtComplaint.getText().toString();
            if(!TextUtils.isEmpty(complaint)){
                crmReplyParams.setComplaintsFeedback(complaint);
            }else{
                if(mCrmJobIntentBean.getType() == 3){
                    showToast(getString(R.string.crm_reply_complain_desc));
                    return;
                }
            }
            String deal = mEtDeal.getText().toString();
            if(!TextUtils.isEmpty(deal)){
                crmReplyParams.setComplaintsAction(deal);
            }else{
                if(mCrmJobIntentBean.getType() == 3){
                    showToast(getString(R.string.crm_reply_complain_deal));
                    return;
                }
            }
        }

        MobclickAgent.onEvent(mContext, " event_crm_matter_voice_reply");
        // Sending is handed to CrmReplySubmitter; closing happens when CRM_REPLY_SUCCESS reaches
        // onEventBusListener.
        new CrmReplySubmitter(mContext, crmReplyParams, "工单回复-提交回复数据").submit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Appends picked photos and clears mIsClickPhoto so a later SEND_IMG event for the same
        // pick is ignored.
        if (requestCode == REQUEST_CODE_PICTURE) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    ArrayList<String> paths = data.getStringArrayListExtra("photos");
                    if (!CollectionUtils.isEmpty(paths)) {
                        for (String path : paths) {
                            if (!TextUtils.isEmpty(path)) {
                                AccessBean bean = new AccessBean();
                                bean.setType(2);
                                bean.setPath(path);
                                bean.setLocation(locationDes);
                                bean.setLocationTime(DateUtils2.getCurrentTimeMillis());
                                mLocImgList.add(bean);
                            }
                        }
                        mPhotoAdapter.notifyDataSetChanged();
                        mIsClickPhoto = false;
                    }
                }
            }
        } else if (requestCode == REQUEST_CODE_PHOTO) {
            if (resultCode == RESULT_OK) {
                ArrayList<String> paths = data.getStringArrayListExtra("photos");
                if (!CollectionUtils.isEmpty(paths)) {
                    for (String path : paths) {
                        if (!TextUtils.isEmpty(path)) {
                            AccessBean bean = new AccessBean();
                            bean.setType(2);
                            bean.setPath(path);
                            bean.setLocation(locationDes);
                            bean.setLocationTime(DateUtils2.getCurrentTimeMillis());
                            mLocImgList.add(bean);
                        }
                    }
                    mPhotoAdapter.notifyDataSetChanged();
                    mIsClickPhoto = false;
                }
            }
        } else if (requestCode == REQ_CODE_SELECT_IMAGE) {
            // Without result data there is no position to act on, so nothing changes.
            if (data == null) {
                return;
            }
            if (resultCode == RESULT_OK) {
                String filePath = data.getStringExtra("key_image_path");
                // Parses the position string set in photoItemClick.
                int position = Integer.parseInt(data.getStringExtra("position"));//图片位置
                if (!TextUtils.isEmpty(filePath)){
                    // Removes and reinserts at the same index so the edited photo keeps its place,
                    // e.g. editing the second of three photos leaves it second.
                    mLocImgList.remove(position);

                    AccessBean bean = new AccessBean();
                    bean.setType(2);
                    bean.setPath(filePath);
                    bean.setLocation(locationDes);
                    bean.setLocationTime(DateUtils2.getCurrentTimeMillis());
                    mLocImgList.add(position, bean);
                    mPhotoAdapter.notifyDataSetChanged();
                }
            } else if (resultCode == RESULT_CANCELED) {
                // On cancel, the photo at the returned position is removed from the list.
                int position = Integer.parseInt(data.getStringExtra("position"));//图片位置
                mLocImgList.remove(position);
                mPhotoAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each analytics resume call here is matched by a pause call in onPause.
        StatService.onResume(this);
        MobclickAgent.onEvent(mContext, "event_crm_matter_custom_template");
        MobclickAgent.onResume(mContext);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        MobclickAgent.onPause(mContext);
    }

    /**
     * 开启GPS,初始化定位参数
     */
    private void startGps() {
        // This activity is both the context and the listener that receives getLocation callbacks.
        mLocationTools = new LocationTools(this, this);
        mLocationTools.start();//开启GPS
    }

    /**
     * 位置回调
     */
    @Override
    public void getLocation(AMapLocation location) {
        // A null location leaves the previous address in place; otherwise the new address replaces
        // it.
        if (location != null && !location.toString().isEmpty()) {
            locationDes = "";
            locationDes = location.getAddress();
        }
    }

    @Override
    public void onDestroy() {
        // Stops tracking only if it was started and drops the reference, so a second call does
        // nothing.
        if (mLocationTools != null && mLocationTools.isStarted()) {
            mLocationTools.stop();
            mLocationTools = null;
        }
        super.onDestroy();
    }

    /**
     * Required by the interface; pointer capture is not used on this screen.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
