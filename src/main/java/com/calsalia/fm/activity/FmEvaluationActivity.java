/*
 * Lets the user rate an order with stars, optional text, tags and photos, then submits the rating.
 * Star marks are mapped through rules fetched from the server into a level and a label; a matching
 * rule with level 3 shows the tag grid, and checking a tag appends its name to the text box, which
 * the TextWatcher caps at 50 characters. Photos come from the gallery, the camera or a
 * SEND_IMG_BEANS event, and each is stamped with the latest location address. On submit the
 * request bean is filled, any photos are uploaded first, and the uploaded URLs are matched to
 * photos by list position. A successful submit posts FM_EVALUATION_FINISH with the order id and
 * closes the screen.
 */
package com.calsalia.fm.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.calsalia.fm.R;
import com.calsalia.fm.adapter.PhotoEditAdapter;
import com.calsalia.fm.api.FmRequestApi;
import com.calsalia.fm.bean.FmAttachVo;
import com.calsalia.fm.bean.FmBaseBean;
import com.calsalia.fm.bean.FmEvaluationRequestBean;
import com.calsalia.fm.utils.FmUserUtils;
import com.calsalia.fm.widget.ScrollableEditText;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity2;
import com.selvevio.plugin.common.library.adapter.EvaluationTagsAdapter;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.bean.EvaluationRulerBean;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.http.LFUploadManager;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.user.FmOrderUserBean;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.SoftKeyBoardListener;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.utils.UploadFileUtils;
import com.selvevio.plugin.common.library.widget.CustomStarBar;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FmEvaluationActivity extends QdBaseActivity {

    private CustomStarBar mRbStar;
    private TextView mTvStarStatus;
    private ScrollableEditText mEtValuation;
    private TextView mTvValuationCount;
    private TextView mTvSubmit;
    private MyGridView mGridPhoto;
    private LinearLayout mTagLayout;
    private MyGridView mGridTag;

    /**
     * Upper bound on text length, used by the tag-append guard, the TextWatcher truncation and the
     * "n/50" counter.
     */
    private static final int EVALUATION_NUMBER_MAX = 50;
    private String orderId;
    /**
     * Address from the most recent location fix; it stays null until the first callback and is
     * copied into each photo added after that.
     */
    private String mLocationAddress;
    /**
     * Photos picked so far; the same list object is shared with mPhotoAdapter, and its order must
     * match the uploaded URL order in uploadImages.
     */
    private ArrayList<AttachBean> locImgList;
    /**
     * Rating level from the matched rule; 0 means no rating yet and blocks submission in
     * checkSubmitConditions.
     */
    private int level;

    private PhotoEditAdapter mPhotoAdapter;
    private FmEvaluationRequestBean requestBean;//提交评价请求实体
    private List<EvaluationRulerBean.EvaluateDto> evaluateDtos;//评价规则中星级对应的内容
    private List<EvaluationRulerBean.DictDto> dictDtos;//评价规则中标签数据
    private EvaluationTagsAdapter tagAdapter;//标签适配器
    private LocationTools mLocationTools;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fm_evaluation);
        if (getIntent() != null) {
            orderId = getIntent().getStringExtra("orderId");
        }
        // Created here, so checkSubmitConditions normally finds a non-null bean and fills it.
        requestBean = new FmEvaluationRequestBean();
    }

    @Override
    protected void initView() {
        mRbStar = findViewById(R.id.rb_star);
        mTvStarStatus = findViewById(R.id.tv_star_status);
        mEtValuation = findViewById(R.id.et_valuation);
        mTvValuationCount = findViewById(R.id.tv_valuation_count);
        mTvSubmit = findViewById(R.id.tv_submit);
        mGridPhoto = findViewById(R.id.gv_evaluation);
        mTagLayout = findViewById(R.id.ll_tag);
        mGridTag = findViewById(R.id.gv_tag);

        initTitleView(getString(R.string.pc_evaluation));
        // Starting with empty lists means a star change before the rules arrive matches nothing,
        // so level stays 0.
        evaluateDtos = new ArrayList<>();
        dictDtos = new ArrayList<>();
        locImgList = new ArrayList<>();
        tagAdapter = new EvaluationTagsAdapter(this);
        // The adapter holds the locImgList reference, so adding to that list and calling
        // notifyDataSetChanged is enough to refresh the grid; the 3 matches the limit used in
        // toGalleryActivity.
        mPhotoAdapter = new PhotoEditAdapter(mContext, locImgList, 3, true);

        setView();
    }

    private void setView() {
        tagAdapter.setOnCheckChangeListener(new EvaluationTagsAdapter.OnCheckChangeListener() {
            @Override
            public void onChange(boolean checked, String name) {
                // Only a newly checked tag appends its name; unchecking leaves the text as it is.
                if (checked) {
                    String content = mEtValuation.getText().toString();
                    // The guard only checks the current length, so the appended text can
                    // overshoot, e.g. 48 characters plus "Fast " gives 53, which afterTextChanged
                    // then cuts back to 50.
                    if (TextUtils.isEmpty(content) || content.length() < EVALUATION_NUMBER_MAX) {
                        mEtValuation.append(name + " ");
                    }
                }
            }
        });
        mGridTag.setAdapter(tagAdapter);
        mGridPhoto.setAdapter(mPhotoAdapter);
        mGridPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                whetherAddPhotos(position);
            }
        });
        mEtValuation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the counter label and the cursor in step with the text after every edit.
                String content = s.toString();
                if (TextUtils.isEmpty(content)) {
                    mTvValuationCount.setText("0/" + EVALUATION_NUMBER_MAX);
                    mEtValuation.setSelection(0);
                } else if (content.length() > EVALUATION_NUMBER_MAX) {
                    // setText fires this watcher again with exactly 50 characters, and that second
                    // pass takes the last branch and sets "50/50" again.
                    mEtValuation.setText(content.substring(0, EVALUATION_NUMBER_MAX));
                    showToast(getString(R.string.pc_evaluation_content_max));
                    mTvValuationCount.setText(EVALUATION_NUMBER_MAX + "/" + EVALUATION_NUMBER_MAX);
                    mEtValuation.setSelection(EVALUATION_NUMBER_MAX);
                } else {
                    mTvValuationCount.setText(content.length() + "/" + EVALUATION_NUMBER_MAX);
                    // Moves the cursor to the end so further typing and tag appends continue after
                    // the existing text.
                    mEtValuation.setSelection(content.length());
                }
            }
        });
    }

    @Override
    protected void setListener() {
        // The mark is cast with (int) below, which drops any fractional part before the rule
        // lookup.
        mRbStar.setIntegerMark(true);
        mRbStar.setOnStarChangeListener(new CustomStarBar.OnStarChangeListener() {
            @Override
            public void onStarChange(float mark) {
                controlEvaluationTagAndResult((int) mark);
            }
        });
        // Hides the submit button while the soft keyboard is up and restores it when the keyboard
        // closes.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                mTvSubmit.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {
                mTvSubmit.setVisibility(View.VISIBLE);
            }
        });
        mTvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores rapid repeat taps so one rating is not submitted twice.
                if (!ButtonUtils.isFastDoubleClick()) {
                    checkSubmitConditions();
                }
            }
        });

        // Location starts here, so a photo picked before the first fix gets a null location.
        setLocatonGps();
    }

    /**
     * 获取位置
     */
    private void setLocatonGps() {
        mLocationTools = new LocationTools(mContext, new LocationTools.OnLocationListener() {
            @Override
            public void getLocation(AMapLocation amapLocation) {
                // Only the address string is kept; each new fix overwrites the previous one.
                mLocationAddress = amapLocation.getAddress();
            }
        });
        mLocationTools.start();
    }

    @Override
    protected void getData() {
        getEvaluationRuler();
    }

    /**
     * 检查提交条件
     */
    private void checkSubmitConditions() {
        // level is 0 either when no star is chosen or when the mark matched no rule.
        if (level == 0) {
            ToastUtil.show(this, "您还没有进行星级评价！");
        } else {
            if (requestBean == null) {
                requestBean = new FmEvaluationRequestBean();
            } else {
                // Fills the bean with the level, the user's identity and phone from FmUserUtils
                // (if available), the current time and the order id.
                requestBean.setEvaluate(level);
                FmOrderUserBean userBean = FmUserUtils.getUserInfo();
                if (userBean != null) {
                    requestBean.setIsApp(userBean.getIfApp());
                    requestBean.setOrganId(userBean.getOrganId());
                    requestBean.setUserId(userBean.getUserId());
                    requestBean.setUserName(userBean.getName());
                    requestBean.setPhoneNumber(userBean.getPhone());
                }
                requestBean.setLocationTime(System.currentTimeMillis());
                requestBean.setOrderId(orderId);
                String content = mEtValuation.getText().toString();
                // An empty text box leaves the memo unset rather than sending an empty string.
                if (!TextUtils.isEmpty(content)) {
                    requestBean.setOrderReviewMemo(content);
                }
                // Collects the ids of tags flagged as selected in the rule tag list, which is the
                // same list handed to tagAdapter.
                List<Long> list = new ArrayList<>();
                if (!CollectionUtils.isEmpty(dictDtos)) {
                    for (int i = 0; i < dictDtos.size(); i++) {
                        EvaluationRulerBean.DictDto dictDto = dictDtos.get(i);
                        if (dictDto != null && dictDto.isSelect()) {
                            list.add(Long.valueOf(dictDto.getDictId()));
                        }
                    }
                    requestBean.setDictIdList(list);
                }
            }
            // The progress dialog is dismissed by the upload failure callback or by either
            // submitEvaluation callback.
            dialogOn();
            if (!CollectionUtils.isEmpty(locImgList)) {
                // checkAttach turns the photo beans into the path list to upload; uploadImages
                // later relies on that list keeping the same order as locImgList.
                List<String> imgsPath = UploadFileUtils.checkAttach(locImgList);
                uploadImages(imgsPath);
            } else {
                submitEvaluation(requestBean);
            }
        }
    }

    /**
     * Maps a star mark to a label and level using the first rule whose number list contains the
     * mark. For example, mark 4 with a rule {numList [4,5], level 3} shows that rule's name and
     * the tag area. If no rule matches, the label, level and tag visibility keep their previous
     * values.
     */
    private void controlEvaluationTagAndResult(int mark) {
        // A mark of 0 resets the rating, so a later submit is refused.
        if (mark == 0) {
            level = 0;
            mTvStarStatus.setText("给个评价吧！");
            mTagLayout.setVisibility(View.GONE);
            return;
        }
        if (evaluateDtos != null) {
            for (int i = 0; i < evaluateDtos.size(); i++) {
                EvaluationRulerBean.EvaluateDto evaluateDto = evaluateDtos.get(i);
                if (evaluateDto != null && evaluateDto.getNumList() != null && evaluateDto.getNumList().contains(mark)) {
                    mTvStarStatus.setText(evaluateDto.getName());
                    level = evaluateDto.getLevel();
                    if (level == 3) {
                        mTagLayout.setVisibility(View.VISIBLE);
                    } else {
                        mTagLayout.setVisibility(View.GONE);
                    }
                    break;
                }
            }
        }
    }

    private void whetherAddPhotos(int position) {
        // Positions inside the list open the preview; a position past the end is the add cell. For
        // example, with 2 photos, tapping position 2 opens the source dialog.
        if (!CollectionUtils.isEmpty(locImgList) && locImgList.size() > position) {
            ImagePreviewActivity2.startActivity(mContext, locImgList, position, true);
        } else {
            createCameraAndGalleryDialog();
        }
    }

    private void createCameraAndGalleryDialog() {
        // The order of these labels must match the switch below: index 0 opens the gallery and
        // index 1 opens the camera.
        String[] strings = new String[]{"图库", "拍照"};
        DialogUtil.showActionSheet(this, strings, false, new ActionSheet.ItemClikListener() {
            @Override
            public void onItemClick(ActionSheet actionSheet, int position) {
                switch (position) {
                    case 0:
                        toGalleryActivity();
                        break;
                    case 1:
                        openCamera();
                        break;
                }
            }
        }, "取消", null);
    }

    private void toGalleryActivity() {
        // Asks the gallery for at most the remaining slots, e.g. 3 − 1 = 2 when one photo is
        // already picked.
        PhotoManager.getInstance().openGallery(mContext, 3 - locImgList.size(), new PhotoManager.IGalleryCallBack() {
            @Override
            public void onGalleryPhotos(List<String> photoPaths, boolean isOriginal) {
                if (!CollectionUtils.isEmpty(photoPaths)) {
                    for (String path : photoPaths) {
                        AttachBean bean = new AttachBean();
                        // Each photo is stamped with the pick time, attach type 1 and the address
                        // known at this moment.
                        bean.setLocationTime(TimeUtils.getTimeTamp());
                        bean.setAttachType(1);
                        bean.setLocation(mLocationAddress);
                        bean.setUrl(path);
                        locImgList.add(bean);
                    }
                    mPhotoAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onGalleryError(int code, String message) {
            }
        });
    }

    private void openCamera() {
        // Unlike the gallery, the camera call passes no remaining-slot count.
        PhotoManager.getInstance().openCamera(mContext, new PhotoManager.IGalleryCallBack() {
            @Override
            public void onGalleryPhotos(List<String> pathList, boolean isCameraIamge) {
                if (!CollectionUtils.isEmpty(pathList)) {
                    for (String path : pathList) {
                        AttachBean bean = new AttachBean();
                        bean.setLocationTime(TimeUtils.getTimeTamp());
                        bean.setAttachType(1);
                        bean.setLocation(mLocationAddress);
                        bean.setUrl(path);
                        locImgList.add(bean);
                    }
                    mPhotoAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onGalleryError(int code, String message) {
            }
        });
    }

    @Override
    protected void onEventBusListener(EventAction eventAction) {
        switch (eventAction.getType()) {
            case SEND_IMG_BEANS:
                // The cast to List<AttachBean> is unchecked; a different payload type would only
                // fail when an element is used.
                List<AttachBean> imgBeans = (List<AttachBean>) eventAction.data1;
                // Replaces the whole photo list with the event's list; a null payload clears every
                // photo.
                locImgList.clear();
                if (imgBeans != null) {
                    locImgList.addAll(imgBeans);
                }
                mPhotoAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * 批量上传图片
     *
     * @param imgsUrl 待上传图片地址
     */
    private void uploadImages(List<String> imgsUrl) {
        // Uploads the photos as 300K images; on success, the URL at index i is paired with the
        // location and time of locImgList entry i.
        LFUploadManager.getInstance().upload300KImg(imgsUrl, new LFUploadManager.LFUploadImgCallBack() {
            @Override
            public void onStartCallBack() {
            }

            @Override
            public void onSuccessCallBack(List<String> iamges) {
                if (!CollectionUtils.isEmpty(iamges)) {
                    List<FmAttachVo> attachVos = new ArrayList<>();
                    int size = iamges.size();
                    for (int i = 0; i < size; i++) {
                        String url = iamges.get(i);
                        FmAttachVo vo = new FmAttachVo();
                        // Type 1 matches the attach type given to every photo in this activity.
                        vo.setAdjunctType(1);
                        vo.setAdjunctUrl(url);
                        vo.setLocation(locImgList.get(i).getLocation());
                        vo.setLocationTime(locImgList.get(i).getLocationTime());
                        attachVos.add(vo);
                    }
                    if (requestBean != null) {
                        requestBean.setAttachEvaluateList(attachVos);
                    }
                    // Submission happens here only after the uploaded URLs are attached to the
                    // request.
                    submitEvaluation(requestBean);
                }
            }

            @Override
            public void onFailureCallBack(String msg) {
                // On upload failure the dialog is closed and the request is not sent, so the user
                // can tap submit again.
                dialogOff();
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.show(FmEvaluationActivity.this, msg);
                }
            }
        });
    }

    /**
     * 获取评价规则
     */
    private void getEvaluationRuler() {
        // Fetches the rating rules for the user's organisation; the cache and network callbacks
        // parse the result the same way, so cached rules can be shown and later replaced by fresh
        // ones.
        FmRequestApi.queryOrganAlerts(FmUserUtils.getOrganId(), new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                super.onStartCallBack();
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String result) {
                super.onSuccessCallBack(result);
                dialogOff();
                EvaluationRulerBean bean = JSON.parseObject(result, EvaluationRulerBean.class);
                if (bean != null) {
                    // Replaces the list references rather than filling the old lists, so the tag
                    // adapter is handed the new tag list as well.
                    evaluateDtos = bean.getEvaluateDtoList();
                    dictDtos = bean.getDictDtoList();
                    tagAdapter.setList(dictDtos);
                }
            }

            @Override
            public void onCacheCallBack(String result) {
                super.onCacheCallBack(result);
                dialogOff();
                EvaluationRulerBean bean = JSON.parseObject(result, EvaluationRulerBean.class);
                if (bean != null) {
                    evaluateDtos = bean.getEvaluateDtoList();
                    dictDtos = bean.getDictDtoList();
                    tagAdapter.setList(dictDtos);
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                super.onFailureCallBack(error, msg);
                dialogOff();
            }
        });
    }

    /**
     * 提交评价
     */
    private void submitEvaluation(FmEvaluationRequestBean requestBean) {
        // Sends the rating; on success it shows the server message if there is one, posts
        // FM_EVALUATION_FINISH carrying the order id, and closes the screen.
        FmRequestApi.submitEvaluation(requestBean, new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String s) {
                super.onSuccessCallBack(s);
                dialogOff();
                FmBaseBean bean = JSON.parseObject(s, FmBaseBean.class);
                if (bean != null && !TextUtils.isEmpty(bean.getMessage())) {
                    ToastUtil.show(FmEvaluationActivity.this, bean.getMessage());
                }
                EventAction action = new EventAction(EventType.FM_EVALUATION_FINISH);
                action.data1 = orderId;
                EventBus.getDefault().post(action);
                finish();
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                super.onFailureCallBack(error, msg);
                // On failure the screen stays open and requestBean keeps its filled values for the
                // next attempt.
                dialogOff();
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.show(FmEvaluationActivity.this, msg);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops location updates only if they were started, then drops the reference so it is not
        // stopped twice.
        if (mLocationTools != null && mLocationTools.isStarted()) {
            mLocationTools.stop();
            mLocationTools = null;
        }
        super.onDestroy();
    }
}
