/*
 * Collects a star rating, optional text, tags and photos for one CRM order and submits them as an
 * evaluation. On create it reads the order id, builds the shared lists and adapters, and starts
 * location tracking so each new photo gets the last known address. getData loads rating rules that
 * map star counts to a named level and supply the tag list. Star changes set `level` and show tags
 * only for level 3, and checking a tag appends its name to the text box. Submit fills requestBean
 * and then either uploads photos and submits from the upload callback, or submits at once; success
 * posts refresh events and closes the screen.
 */
package com.calsalia.property.crm.activity;

import android.content.Intent;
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
import com.calsalia.property.R;
import com.calsalia.property.crm.adapter.AccessPhotoAdapter;
import com.calsalia.property.crm.adapter.EvaluationTagAdapter;
import com.calsalia.property.crm.bean.CrmEvaluationRequestBean;
import com.calsalia.property.crm.bean.CrmEvaluationRulerBean;
import com.calsalia.property.crm.service.CrmRequests;
import com.calsalia.property.framwork.utils.DateUtils2;
import com.calsalia.property.framwork.utils.PathUtils;
import com.calsalia.property.framwork.utils.UserPrefs;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.activity.PhotoEditActivity;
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
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.utils.photoedit.GraffitiParams;
import com.selvevio.plugin.common.library.widget.CustomStarBar;
import com.selvevio.plugin.common.library.widget.ScrollableEditText;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the location listener so getLocation receives the fixes from the LocationTools
 * started in startGps.
 */
public class CrmEvaluationActivity extends QdBaseActivity implements LocationTools.OnLocationListener {

    /**
     * Star-to-level rules from the dictionary response; empty until getEvaluationRuler delivers
     * data, so a star pick before then matches nothing and leaves level at 0.
     */
    private List<CrmEvaluationRulerBean.EvaluateDto> evaluateDtos;
    /**
     * Tag list shared with tagAdapter through setList; at submit the selected flag on each item
     * decides which ids go into the request.
     */
    private List<CrmEvaluationRulerBean.DictDto> dictDtos;
    private CustomStarBar mRbStar;
    private TextView mTvStarStatus, mTvValuationCount, mTvSubmit;
    private ScrollableEditText mEtValuation;
    private LinearLayout mTagLayout;
    private MyGridView mGridTag, mGridPhoto;
    private EvaluationTagAdapter tagAdapter;
    private AccessPhotoAdapter mPhotoAdapter;
    /**
     * Photos in grid order; handed to mPhotoAdapter at creation and after that only changed in
     * place, never reassigned, with notifyDataSetChanged after each change.
     */
    private List<AccessBean> locImgBeanList;
    /**
     * Level of the matched rule; 0 means no rating yet, and checkSubmitConditions refuses to
     * submit while it is 0.
     */
    private int level;
    /**
     * Address from the latest location fix; null until the first fix arrives, so photos added
     * earlier carry no location.
     */
    private String locationDes;
    private String orderId;
    private LocationTools mLocationTools;
    /**
     * Request code for a picker result that carries a "photos" string list extra, handled in
     * onActivityResult.
     */
    public static final int REQUEST_CODE_PICTURE = 1;// 图片的请求码
    /**
     * Request code for PhotoEditActivity; its result either replaces or removes the photo at the
     * edited position.
     */
    public static final int REQ_CODE_SELECT_IMAGE = 100;
    /**
     * One request object reused across submit attempts, so a failed submit can be retried with the
     * same fields.
     */
    private CrmEvaluationRequestBean requestBean;
    /**
     * Text length cap used by the tag append check, the truncation in afterTextChanged and the
     * counter label.
     */
    private static final int EVALUATION_NUMBER_MAX = 200;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_crm_evaluation);
        if (null != getIntent()) {
            // orderId stays null when the extra is absent; it is later sent as the job id.
            orderId = getIntent().getStringExtra("crmOrderId");
        }
        evaluateDtos = new ArrayList<>();
        dictDtos = new ArrayList<>();
        locImgBeanList = new ArrayList<>();
        tagAdapter = new EvaluationTagAdapter(this);
        mPhotoAdapter = new AccessPhotoAdapter(mContext, locImgBeanList, 3, true);
        requestBean = new CrmEvaluationRequestBean();
        // Location starts at creation; any photo added before the first fix is stamped with a null
        // location.
        startGps();
    }

    @Override
    protected void initView() {
        mRbStar = (CustomStarBar) findViewById(R.id.rb_star);
        mTvStarStatus = (TextView) findViewById(R.id.tv_star_status);
        mEtValuation = (ScrollableEditText) findViewById(R.id.et_valuation);
        mTvValuationCount = (TextView) findViewById(R.id.tv_valuation_count);
        mTvSubmit = (TextView) findViewById(R.id.tv_submit);
        mGridPhoto = (MyGridView) findViewById(R.id.gv_evaluation);
        mTagLayout = (LinearLayout) findViewById(R.id.ll_tag);
        mGridTag = (MyGridView) findViewById(R.id.gv_tag);
        initTitleView(getString(R.string.pc_evaluation));
        setView();
    }

    private void setView() {
        tagAdapter.setOnCheckChangeListener(new EvaluationTagAdapter.OnCheckChangeListener() {
            @Override
            public void onCheckChanged(boolean isChecked, String name) {
                // Only a check appends the tag name; unchecking leaves the text unchanged. Text
                // shorter than the cap may still overflow: 198 characters plus a 5-letter tag and
                // a space make 204, which afterTextChanged then cuts back to 200.
                if (isChecked) {
                    String valuationContent = mEtValuation.getText().toString();
                    if (TextUtils.isEmpty(valuationContent)) {
                        mEtValuation.append(name + " ");
                    } else {
                        if (valuationContent.length() < EVALUATION_NUMBER_MAX) {
                            mEtValuation.append(name + " ");
                        }
                    }
                }
            }
        });
        mGridTag.setAdapter(tagAdapter);
        mGridPhoto.setAdapter(mPhotoAdapter);
        // Positions at or beyond the photo count open the source picker; lower positions open the
        // editor for that photo.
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
            public void afterTextChanged(Editable editable) {
                // Keeps the counter and cursor in step with the text. Pasting 205 characters cuts
                // to 200; the inner setText fires this watcher again with 200 characters, which
                // takes the else branch, so the recursion stops after one pass.
                String currentText = editable.toString();
                if (TextUtils.isEmpty(currentText)) {
                    mTvValuationCount.setText("0/200");
                    // Cursor goes to 0 because an empty field has no other valid position.
                    mEtValuation.setSelection(0);
                } else {
                    if (currentText.length() > EVALUATION_NUMBER_MAX) {
                        String currentStr = currentText.substring(0, EVALUATION_NUMBER_MAX);
                        mEtValuation.setText(currentStr);
                        showToast("评价内容最多为" + EVALUATION_NUMBER_MAX + "字");
                        mTvValuationCount.setText(EVALUATION_NUMBER_MAX + "/" + EVALUATION_NUMBER_MAX);
                        mEtValuation.setSelection(EVALUATION_NUMBER_MAX);
                    } else {
                        mTvValuationCount.setText(currentText.length() + "/" + EVALUATION_NUMBER_MAX);
                        mEtValuation.setSelection(currentText.length());
                    }
                }
            }
        });
    }

    @Override
    protected void setListener() {
        mRbStar.setIntegerMark(true);
        mRbStar.setOnStarChangeListener(new CustomStarBar.OnStarChangeListener() {
            @Override
            public void onStarChange(float mark) {
                // The float mark is truncated before the rule lookup, e.g. 4.0 becomes 4.
                int starLevel = (int) mark;
                controlEvaluationTagAndResult(starLevel);
            }
        });

        // Submit is hidden while the keyboard is up and shown again when it closes.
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
                // Click debounce keyed on the submit view id, so a quick second tap does not start
                // a second upload or request.
                if (!ButtonUtils.isFastDoubleClick(R.id.tv_submit)) {
                    checkSubmitConditions();
                }
            }
        });
    }

    @Override
    protected void getData() {
        getEvaluationRuler();
    }

    /**
     * Needs a nonzero level from a matched rule. It copies rating, text, order, user and organ ids
     * and selected tag ids into requestBean, opens the progress dialog, then hands off to the
     * upload or submit path; each callback on those paths closes the dialog again.
     */
    private void checkSubmitConditions() {
        if (level == 0) {
            ToastUtil.show(this, "您还没有进行星级评价！");
        } else {
            if (requestBean == null) {
                requestBean = new CrmEvaluationRequestBean();
            } else {
                // evaluate holds the rule level and evalueateFlag the raw star count, e.g. 4 stars
                // under a rule with level 3 sends 3 and 4.
                requestBean.setEvaluate(level);
                requestBean.setEvalueateFlag((int) mRbStar.getStarMark());
                requestBean.setUserId(UserInfoUtils.getInstance().getId());
                requestBean.setOrganId(UserPrefs.getCrmOrganId());
                requestBean.setJobId(orderId);
                String valuationStr = mEtValuation.getText().toString();
                if (!TextUtils.isEmpty(valuationStr)) {
                    requestBean.setEvalueateText(valuationStr);
                }
                List<Long> list = new ArrayList<>();
                // Tag ids are set only when the tag list has items, each taken from a non-null
                // item whose selected flag is set.
                if (!CollectionUtils.isEmpty(dictDtos)) {
                    for (int i = 0; i < dictDtos.size(); i++) {
                        CrmEvaluationRulerBean.DictDto dictDto = dictDtos.get(i);
                        if (dictDto != null) {
                            if (dictDto.isSelected()) {
                                list.add(Long.valueOf(dictDto.getDictId()));
                            }
                        }
                    }
                    requestBean.setDictIdList(list);
                }
            }
            //判断是否有 照片提交
            dialogOn();
            // With photos, submission waits for the upload to succeed and is then started from its
            // callback.
            if (!CollectionUtils.isEmpty(locImgBeanList)) {
                uploadImages();
            } else {
                submitEvaluation(requestBean);
            }
        }
    }

    /**
     * The first rule whose numList contains the star count wins. For example, stars 2 with a rule
     * named "A" whose numList is [1,2] and level is 3 set the label to "A" and level to 3, and
     * show the tag grid. If no rule matches, the label, level and tag visibility keep their
     * previous values.
     */
    private void controlEvaluationTagAndResult(int starLevel) {
        // Zero stars reset level, which blocks submit and hides the tags.
        if (starLevel == 0) {
            level = 0;
            mTvStarStatus.setText("给个评价吧！");
            mTagLayout.setVisibility(View.GONE);
        } else {
            if (evaluateDtos != null) {
                for (int index = 0; index < evaluateDtos.size(); index++) {
                    CrmEvaluationRulerBean.EvaluateDto evaluateDto = evaluateDtos.get(index);
                    if (evaluateDto != null) {
                        List<Integer> numList = evaluateDto.getNumList();
                        if (numList != null && numList.contains(starLevel)) {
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
        }
    }

    /**
     * 判断是否可以添加照片
     */
    private void whetherAddPhotos(int position) {
        // With 2 photos, position 2 opens the source picker, while position 1 opens the editor on
        // the second photo.
        if (CollectionUtils.isEmpty(locImgBeanList) || locImgBeanList.size() <= position) {
            createCameraAndGalleryDialog();
        } else {
            GraffitiParams mParams = new GraffitiParams();
            AccessBean itemBean = locImgBeanList.get(position);
            if (itemBean != null) {
                mParams.mImagePath = itemBean.getPath();
            }
            mParams.mPaintSize = 20f;
            // The position travels as a string and comes back in the "position" extra, where
            // onActivityResult parses it.
            mParams.position = position + "";
            PhotoEditActivity.startActivityForResult(this, mParams, REQ_CODE_SELECT_IMAGE);
        }
    }

    /**
     * 创建选择图片来源dialog
     */
    private void createCameraAndGalleryDialog() {
        DialogUtil.showActionSheet(this, new String[]{"图库", "拍照"},
                false, new ActionSheet.ItemClikListener() {
                    @Override
                    public void onItemClick(ActionSheet actionSheet, int which) {
                        // Index 0 is the gallery and 1 the camera; the cancel button reaches
                        // neither case.
                        switch (which) {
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

    /**
     * 打开图库界面
     */
    private void toGalleryActivity() {
        // Asks for at most 3 minus the current count, e.g. 1 existing photo allows 2 more.
        PhotoManager.getInstance().openGallery(mContext, 3 - locImgBeanList.size(), new PhotoManager.IGalleryCallBack() {
            @Override
            public void onGalleryPhotos(List<String> photoPaths, boolean isOriginalImg) {
                // New photos are appended and stamped with the current address and time; empty
                // paths are skipped.
                if (!CollectionUtils.isEmpty(photoPaths)) {
                    for (String path : photoPaths) {
                        if (!TextUtils.isEmpty(path)) {
                            AccessBean bean = new AccessBean();
                            bean.setType(2);
                            bean.setPath(path);
                            bean.setLocation(locationDes);
                            bean.setLocationTime(DateUtils2.getCurrentTimeMillis());
                            locImgBeanList.add(bean);
                        }
                    }
                    mPhotoAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onGalleryError(int code, String msg) {

            }
        });
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        // The camera path appends its results the same way but passes no remaining-count limit.
        PhotoManager.getInstance().openCamera(mContext, new PhotoManager.IGalleryCallBack() {
            @Override
            public void onGalleryPhotos(List<String> photoPaths, boolean isOriginalImg) {
                if (!CollectionUtils.isEmpty(photoPaths)) {
                    for (String path : photoPaths) {
                        if (!TextUtils.isEmpty(path)) {
                            AccessBean bean = new AccessBean();
                            bean.setType(2);
                            bean.setPath(path);
                            bean.setLocation(locationDes);
                            bean.setLocationTime(DateUtils2.getCurrentTimeMillis());
                            locImgBeanList.add(bean);
                        }
                    }
                    mPhotoAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onGalleryError(int code, String msg) {
            }
        });
    }

    @Override
    protected void onEventBusListener(EventAction action) {
        switch (action.getType()) {
            // SEND_IMG replaces the whole list with the posted paths, unlike the other sources,
            // which append. A null or empty list leaves the current photos untouched.
            case SEND_IMG:
                List<String> imgPathList = (List<String>) action.data1;
                if (!CollectionUtils.isEmpty(imgPathList)) {
                    locImgBeanList.clear();
                    for (String path : imgPathList) {
                        if (!TextUtils.isEmpty(path)) {
                            AccessBean bean = new AccessBean();
                            bean.setType(2);
                            bean.setPath(path);
                            bean.setLocation(locationDes);
                            bean.setLocationTime(DateUtils2.getCurrentTimeMillis());
                            locImgBeanList.add(bean);
                        }
                    }
                    mPhotoAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * 上传图片
     */
    private void uploadImages() {
        // Drops null entries and entries whose file is missing, so paths and locImgBeanList keep
        // the same length and order. That lets onSuccessCallBack pair imgs.get(i) with bean i. For
        // example, 3 photos with the second file deleted leave 2 entries and 2 paths.
        if (!CollectionUtils.isEmpty(locImgBeanList)) {
            List<String> paths = new ArrayList<>();
            Iterator<AccessBean> it = locImgBeanList.iterator();
            while (it.hasNext()) {
                AccessBean bean = it.next();
                if (bean != null && PathUtils.fileExists(bean.getPath())) {
                    paths.add(bean.getPath());
                } else {
                    it.remove();
                }
            }
            LFUploadManager.getInstance().upload300KImg(paths, new LFUploadManager.LFUploadImgCallBack() {
                @Override
                public void onStartCallBack() {

                }

                @Override
                public void onSuccessCallBack(List<String> imgs) {
                    // The result count must equal the photo count. On a mismatch the dialog closes
                    // with no message and nothing is submitted.
                    if (!CollectionUtils.isEmpty(imgs) && imgs.size() == locImgBeanList.size()) {
                        for (int i = 0; i < locImgBeanList.size(); i++) {
                            AccessBean bean = locImgBeanList.get(i);
                            if (bean != null) {
                                // Each uploaded result is stored on the bean at the same index
                                // through addWaterMark before the list is attached to the request.
                                bean.addWaterMark(imgs.get(i));
                            }
                        }
                        if (requestBean != null) {
                            requestBean.setEvaluotherInfo(locImgBeanList);
                        }
                        submitEvaluation(requestBean);
                    } else {
                        dialogOff();
                    }
                }

                @Override
                public void onFailureCallBack(String error) {
                    // The dialog closes first; a toast appears only when the error text is
                    // non-empty.
                    dialogOff();
                    if (!TextUtils.isEmpty(error)) {
                        ToastUtil.show(CrmEvaluationActivity.this, error);
                    }
                }
            });
        }
    }

    private void getEvaluationRuler() {
        // Success and cache responses are parsed the same way, and each replaces both lists only
        // when data is present, so whichever arrives last decides them. Either list may come back
        // null, which controlEvaluationTagAndResult checks for.
        CrmRequests.requestDictionary(UserPrefs.getCrmOrganId(), new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                super.onStartCallBack();
                // The progress dialog opened here is closed by every outcome: success, cache or
                // failure.
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String result) {
                super.onSuccessCallBack(result);
                dialogOff();
                CrmEvaluationRulerBean crmEvaluationRulerBean = JSON.parseObject(result, CrmEvaluationRulerBean.class);
                if (crmEvaluationRulerBean != null) {
                    if (crmEvaluationRulerBean.getData() != null) {
                        CrmEvaluationRulerBean.RulerData data = crmEvaluationRulerBean.getData();
                        evaluateDtos = data.getEvaluateDtos();
                        dictDtos = data.getDictDtos();
                        tagAdapter.setList(dictDtos);
                    }
                }
            }

            @Override
            public void onCacheCallBack(String result) {
                super.onCacheCallBack(result);
                dialogOff();
                CrmEvaluationRulerBean crmEvaluationRulerBean = JSON.parseObject(result, CrmEvaluationRulerBean.class);
                if (crmEvaluationRulerBean != null) {
                    if (crmEvaluationRulerBean.getData() != null) {
                        CrmEvaluationRulerBean.RulerData data = crmEvaluationRulerBean.getData();
                        evaluateDtos = data.getEvaluateDtos();
                        dictDtos = data.getDictDtos();
                        tagAdapter.setList(dictDtos);
                    }
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                super.onFailureCallBack(error, msg);
                dialogOff();
            }
        });
    }

    private void submitEvaluation(CrmEvaluationRequestBean requestBean) {
        // On success it posts CRM_REFRESH_LIST with data1 = 1 on the default EventBus, then
        // CRM_EVALUATE_JOB through EventBusManager, and closes the screen. On failure it closes
        // the dialog, shows any message and stays open for a retry.
        CrmRequests.submitEvaluationRequest(requestBean, new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String result) {
                super.onSuccessCallBack(result);
                dialogOff();
                //刷新列表
                EventAction<Integer> eventAction = new EventAction<>(EventType.CRM_REFRESH_LIST);
                eventAction.data1 = 1;
                EventBus.getDefault().post(eventAction);

                //通知更新
                EventAction<String> action = new EventAction<>(EventType.CRM_EVALUATE_JOB);
                EventBusManager.getInstance().post(action);
                finish();
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                super.onFailureCallBack(error, msg);
                dialogOff();
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.show(CrmEvaluationActivity.this, msg);
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Picker results append to the list, the same way as the gallery and camera sources.
        if (requestCode == REQUEST_CODE_PICTURE && resultCode == RESULT_OK && data != null) {
            // 返回多张照片路径
            ArrayList<String> photos = data
                    .getStringArrayListExtra("photos");
            if (!CollectionUtils.isEmpty(photos)) {
                for (String path : photos) {
                    if (!TextUtils.isEmpty(path)) {
                        AccessBean bean = new AccessBean();
                        bean.setType(2);
                        bean.setPath(path);
                        bean.setLocation(locationDes);
                        bean.setLocationTime(DateUtils2.getCurrentTimeMillis());
                        locImgBeanList.add(bean);
                    }
                }
                mPhotoAdapter.notifyDataSetChanged();
            }
        }

        // The editor returns RESULT_OK to save an edited copy and RESULT_CANCELED to delete; both
        // read back the position sent in whetherAddPhotos, e.g. "1" becomes index 1.
        if (requestCode == REQ_CODE_SELECT_IMAGE && data != null) {
            //resultCode == 0，删除图片  resultCode == -1 保存图片
            if (resultCode == RESULT_OK) {// 照片编辑完成后点击保存按钮
                String imagePath = data.getStringExtra("key_image_path");
                int position = Integer.parseInt(data.getStringExtra("position"));
                if (!TextUtils.isEmpty(imagePath)) {
                    // Removing first and then inserting at the same index swaps in the edited
                    // image without moving the other photos.
                    locImgBeanList.remove(position);
                    AccessBean bean = new AccessBean();
                    bean.setType(2);
                    bean.setPath(imagePath);
                    bean.setLocation(locationDes);
                    bean.setLocationTime(DateUtils2.getCurrentTimeMillis());
                    locImgBeanList.add(position, bean);
                    mPhotoAdapter.notifyDataSetChanged();
                }
            } else if (resultCode == RESULT_CANCELED) { // 照片编辑完成后点击删除按钮
                int position = Integer.parseInt(data.getStringExtra("position"));
                locImgBeanList.remove(position);
                mPhotoAdapter.notifyDataSetChanged();
            }
        }


    }

    private void startGps() {
        mLocationTools = new LocationTools(this, this);
        mLocationTools.start();
    }

    @Override
    public void getLocation(AMapLocation mAMapLocation) {
        // Only a non-null fix updates the address, and each new fix overwrites the last.
        if (null != mAMapLocation && !mAMapLocation.toString().isEmpty()) {
            locationDes = "";
            locationDes = mAMapLocation.getAddress();
        }
    }

    @Override
    public void onDestroy() {
        // Location updates are stopped and the reference dropped before the base class tears down.
        if (mLocationTools != null && mLocationTools.isStarted()) {
            mLocationTools.stop();
            mLocationTools = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
