/*
 * Shows an elevator order's inspection items as a vertical list of input cards, lets the user fill
 * each one, caches the answers per order and submits them as an offline job. Items arrive in the
 * launching intent and are replaced by the cached copy when one exists. After that they are edited
 * in place: each card's listener writes straight into its item bean. Saving serializes the whole
 * list to an offline file keyed by the order id. Finishing first validates and redraws the cards
 * with the first missing item shown in red, and only hands the list to OfflineJobUploader when
 * nothing is missing; event bus callbacks then open the maintenance screen and close this one.
 */
package com.calsalia.property.elevetor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.calsalia.property.R;
import com.calsalia.property.business.offline.bean.EvOfflineJobBean;
import com.calsalia.property.business.offline.bean.OfflineJobBean;
import com.calsalia.property.business.offline.webrequest.OfflineJobStore;
import com.calsalia.property.business.offline.webrequest.OfflineJobUploader;
import com.calsalia.property.crm.adapter.AttachPhotoAdapter;
import com.calsalia.property.elevetor.bean.EvCheckItemRequestBean;
import com.calsalia.property.elevetor.bean.EvCheckItemToReportBean;
import com.calsalia.property.elevetor.bean.EvInspectionOptionCheckBean;
import com.calsalia.property.elevetor.bean.EvJobIntentBean;
import com.calsalia.property.elevetor.bean.OrderLiftInspectionItemVo;
import com.calsalia.property.elevetor.helper.LoginInfoHelper;
import com.calsalia.property.elevetor.helper.ScaleAnimationHelper;
import com.calsalia.property.elevetor.log.OfflineFileUtil;
import com.calsalia.property.framwork.widget.EvPlanOrderInspectionCheckWindow;
import com.taldabex.image.widget.noscrollview.MyGridView;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.activity.ImagePreviewActivity2;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.inputFilter.MyInputFilter;
import com.selvevio.plugin.common.library.manager.PhotoManager;
import com.selvevio.plugin.common.library.map.service.LocationTools;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.utils.ButtonUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.ScrollableEditText;
import com.selvevio.plugin.common.library.widget.SwitchButton;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.log.LogUtil;
import com.selvevio.sdk.utils.KeyBoardUtil;
import com.selvevio.sdk.utils.ListUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 检验项
 */
public class EvCheckItemActivity extends QdBaseActivity implements View.OnClickListener{

    /**
     * Working list shared by every method. Cards and their listeners hold references to the beans
     * in it, and saving, validation and submission all read those same beans.
     */
    private List<OrderLiftInspectionItemVo> mOrderLiftInspectionItemVos = new ArrayList<>();
    private LinearLayout mParentLayout;

    private EvCheckItemToReportBean mToReportBean;

    private TextView mTemporaryBtn;
    private TextView mFinishBtn;
    /**
     * Alert banner that ScaleAnimationHelper animates when finishing finds an item without a
     * value.
     */
    private RelativeLayout mLayoutAlert;

    /**
     * Set by checkIsOver to true only when every item of a known type has a value; items of other
     * types do not affect it.
     */
    private boolean mIsOver; // 检验项是否全部填写

    private int mOrderId;
    private String mOrderCode;

    private LocationTools mLocationTools;
    /**
     * Latest address from the location callback, stamped on each new photo; it stays empty until
     * the first location arrives.
     */
    private String mLocationAddress = "";

    private TextView mCreateReport;
    /**
     * Passed to EvJoboverMaintainActivity.getIntent when an event bus callback closes this screen.
     */
    private EvJobIntentBean mJobIntentBean;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ev_check_item);
        initTitleView(getResources().getString(R.string.ev_check_item_string));
        ArrayList<OrderLiftInspectionItemVo> tempList = getIntent().getParcelableArrayListExtra("checkItem");
        mToReportBean = getIntent().getParcelableExtra("reportBean");
        mOrderId = getIntent().getIntExtra("orderId", 0);
        mOrderCode = getIntent().getStringExtra("orderCode");
        mJobIntentBean = getIntent().getParcelableExtra("evJobIntentBean");

        // The intent list is copied with ListUtil.deepCopy, and compareCacheData may then swap in
        // cached answers. That call must come after mOrderId is read, because the cache entry is
        // keyed by the order id.
        mOrderLiftInspectionItemVos.addAll(ListUtil.deepCopy(tempList));
        compareCacheData(mOrderLiftInspectionItemVos);

    }

    @Override
    protected void initView() {
        mParentLayout = (LinearLayout) findViewById(R.id.check_item_layout);
        mTemporaryBtn = (TextView)findViewById(R.id.tv_list_temporary_storage);
        mFinishBtn = (TextView)findViewById(R.id.tv_list_ev_check_finish);
        mLayoutAlert = (RelativeLayout)findViewById(R.id.rl_ev_inspection_new_alert);
        mCreateReport = (TextView)findViewById(R.id.tv_list_createReport);
        // Shared filter for every number field, built with Integer.MAX_VALUE and 2; when it
        // rejects input, its callback shows the decimal-limit toast.
        inputFilter = new MyInputFilter((long)Integer.MAX_VALUE, 2);
        inputFilter.setCallBack(new MyInputFilter.InputFilterCallBack() {
            @Override
            public void callback() {
                ToastUtil.show(mContext, Util.getString(R.string.ev_plan_order_inspection_et_number_decimal_limit));
            }
        });
    }

    @Override
    protected void setListener() {
        mTemporaryBtn.setOnClickListener(this);
        mFinishBtn.setOnClickListener(this);
        mCreateReport.setOnClickListener(this);

        // The title back button saves without a toast before closing, so typed answers are kept in
        // the cache file when the user leaves.
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doCheckSave(false);
                finish();
            }
        });

        // Location updates start here and run until onDestroy stops them.
        setLocatonGps();
    }

    private void setLocatonGps() {
        mLocationTools = new LocationTools(mContext, new LocationTools.OnLocationListener() {
            @Override
            public void getLocation(AMapLocation aMapLocation) {
                // Overwrites the address on every callback, so new photos carry the most recent
                // one.
                mLocationAddress = aMapLocation.getAddress();
            }
        });
        mLocationTools.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key also saves without a toast; super's result is returned so the
        // default back handling still happens.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                doCheckSave(false);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Temporary save refreshes the red flags, writes the cache and shows a toast when the
        // write succeeds.
        if (viewId == R.id.tv_list_temporary_storage) {//暂存
            doCheckSave(true);
        } else if (viewId == R.id.tv_list_ev_check_finish) {//检验完成
            // Repeated fast taps are ignored, so a quick double tap starts only one finish
            // attempt.
            if (!ButtonUtils.isFastDoubleClick(R.id.tv_list_ev_check_finish)) {
                // The cache is written before validation, so even a rejected finish keeps the
                // latest answers.
                doSaveData(mOrderLiftInspectionItemVos, false);
                boolean bool = setAlert(mOrderLiftInspectionItemVos);
                // setAlert has just flagged the first empty item. All cards are then rebuilt from
                // the beans so the red title appears, and the listeners are recreated with the new
                // views.
                mParentLayout.removeAllViews();
                initItemLayout(mOrderLiftInspectionItemVos);
                // Example: items [photo with 0 images, empty single-line text] flag only the photo
                // and return true, so the banner animates and nothing is uploaded; the text item
                // keeps whatever flag it had before.
                if(bool){
                    ScaleAnimationHelper.showThenHide(mLayoutAlert);
                    mFinishBtn.setEnabled(true);
                }else{
                    // Reuses the stored offline job of type 3 for this order id if there is one,
                    // otherwise creates it. Each nested bean below is created only when missing,
                    // so an existing job is filled in rather than replaced.
                    OfflineJobBean item = OfflineJobStore.getInstance()
                            .findJob(String.valueOf(mOrderId), 3);
                    if(item==null){
                        // A new job gets type 3, the order code, the order id as a string and the
                        // verified user id.
                        item = new OfflineJobBean();
                        item.setJobtype(3);
                        item.setJobcode(mOrderCode);
                        item.setJobid(String.valueOf(mOrderId));
                        item.setTouserid(LoginInfoHelper.getVerifiedUserId());
                        EvOfflineJobBean evOfflineJobBean = new EvOfflineJobBean();
                        item.setEvOfflineJobBean(evOfflineJobBean);
                    }
                    EvOfflineJobBean evOfflineJobBean = item.getEvOfflineJobBean();
                    if(evOfflineJobBean==null){
                        evOfflineJobBean = new EvOfflineJobBean();
                        EvCheckItemRequestBean checkItemRequestModel = new EvCheckItemRequestBean();
                        evOfflineJobBean.setEvCheckItem(checkItemRequestModel);
                        item.setEvOfflineJobBean(evOfflineJobBean);
                    }
                    EvCheckItemRequestBean checkItem = evOfflineJobBean.getEvCheckItem();
                    if(checkItem==null){
                        checkItem = new EvCheckItemRequestBean();
                        checkItem.setLiftInspectionItemVoList(new ArrayList<OrderLiftInspectionItemVo>());
                        checkItem.setOrderId(""+mOrderId);
                        evOfflineJobBean.setEvCheckItem(checkItem);
                    }
                    List<OrderLiftInspectionItemVo> itemVoList = checkItem.getLiftInspectionItemVoList();
                    if(itemVoList==null){
                        itemVoList = new ArrayList<>();
                        checkItem.setLiftInspectionItemVoList(itemVoList);
                    }
                    // The stored list is emptied and refilled with the current beans themselves,
                    // so the job carries the answers shown on screen.
                    itemVoList.clear();
                    // Before upload, optionCheck is set to null on each bean where
                    // StringUtils.isNull does not report it. This changes the working beans as
                    // well. Multi-select answers still travel in itemContent, which
                    // showOptionCheckPW fills with the same text.
                    for(OrderLiftInspectionItemVo bean : mOrderLiftInspectionItemVos){
                        if(!StringUtils.isNull(bean.getOptionCheck())){
                            bean.setOptionCheck(null);
                        }
                    }
                    itemVoList.addAll(mOrderLiftInspectionItemVos);

                    // Processes the assembled job through OfflineJobUploader, passing false and 4.
                    new OfflineJobUploader(this, item, false, 4).processJob();
                }
            }
        } else if (viewId == R.id.tv_list_createReport) {
            // Confirming opens EvCreateJobActivity with mToReportBean under the key
            // "mToReportBean"; cancelling only dismisses the dialog.
            DialogUtil.showConfirm(mContext, StringUtils.getString(R.string.ev_create_report_now), "创建工单", new ColorDialog.OnPositiveListener() {
                @Override
                public void onClick(ColorDialog colorDialog) {
                    Intent intent = new Intent(mContext, EvCreateJobActivity.class);
                    intent.putExtra("mToReportBean",mToReportBean);
                    mContext.startActivity(intent);
                }
            }, "取消", new ColorDialog.OnNegativeListener() {
                @Override
                public void onClick(ColorDialog colorDialog) {
                    colorDialog.dismiss();
                }
            });
        }
    }

    @Override
    protected void getData() {
        // Builds the cards once from the working list, which already holds cached answers if
        // onQdCreate found any.
        initItemLayout(mOrderLiftInspectionItemVos);
    }

    @Override
    protected void onEventBusListener(EventAction event) {
        switch (event.getType()) {
            //Ev 检验项页面提交
            case EV_CHECK_ITEM_SUBMIT_CALLBACK:
                // Both events open the maintenance screen when EvJoboverMaintainActivity.getIntent
                // returns an intent, then close this screen; only the submit callback also
                // re-enables the finish button.
                Intent maintainIntent = EvJoboverMaintainActivity.getIntent(mContext, mJobIntentBean);
                mFinishBtn.setEnabled(true);
                if (maintainIntent != null) {
                    startActivity(maintainIntent);
                }
                finish();

                break;

            case EV_CHECK_ITEM_SUCESS:
                Intent intent = EvJoboverMaintainActivity.getIntent(mContext, mJobIntentBean);
                if (intent != null) {
                    startActivity(intent);
                }
                finish();
                break;
        }
    }

    /**
     * Adds one card per bean to mParentLayout by item type: 1 is a photo grid, 2, 3 and 4 are text
     * or number fields, and 5 and 6 are choices. Other types add no card but still advance count,
     * so the last-card check uses the full list size.
     */
    private void initItemLayout(List<OrderLiftInspectionItemVo> orderLiftInspectionItemVos) {
        int count = 0;
        for (OrderLiftInspectionItemVo bean : orderLiftInspectionItemVos) {
            switch (bean.getItemType()) {
                //照片
                case 1:
                    // Cards are inflated without a parent and appended, so each call adds a new
                    // set; the finish path clears mParentLayout first to avoid duplicate cards.
                    View photoView = LayoutInflater.from(this).inflate(R.layout.ev_common_take_photo, null, false);
                    LinearLayout photoLinearLayout = (LinearLayout) photoView.findViewById(R.id.ev_common_take_photo_ll);
                    LinearLayout photoLayoutCreateOrder = (LinearLayout) photoView.findViewById(R.id.ev_common_take_photo_layout_create_order);
                    TextView photoTitle = (TextView) photoView.findViewById(R.id.ev_common_take_photo_title_tv);
                    MyGridView photoGridView = (MyGridView) photoView.findViewById(R.id.ev_common_take_photo_gv);
                    // 设置最后一条的背景
                    setShadowBackground(photoLinearLayout, orderLiftInspectionItemVos.size(), count);
                    // 隐藏创建工单
                    setCreateOrderView(photoLayoutCreateOrder, orderLiftInspectionItemVos.size(), count);
                    setRedAlert(photoTitle, bean);
                    bindPhotoHolderData(photoGridView, bean);
                    mParentLayout.addView(photoView);
                    break;
                //文字输入
                case 2:
                case 3:
                case 4:
                    View multilineTextView = LayoutInflater.from(this).inflate(R.layout.ev_common_multiline_text, null, false);
                    LinearLayout multilineTextLinearLayout = (LinearLayout) multilineTextView.findViewById(R.id.ll_fm_inspection_text_ll);
                    LinearLayout multilineTextLayoutCreateOrder = (LinearLayout) multilineTextView.findViewById(R.id.ll_layout_create_order);
                    TextView multilineTextTitle = (TextView) multilineTextView.findViewById(R.id.title_tv);
                    setShadowBackground(multilineTextLinearLayout, orderLiftInspectionItemVos.size(), count);
                    setCreateOrderView(multilineTextLayoutCreateOrder, orderLiftInspectionItemVos.size(), count);
                    setRedAlert(multilineTextTitle, bean);
                    bindNumberHolderData(bean.getItemType(), multilineTextLinearLayout, bean);
                    mParentLayout.addView(multilineTextView);
                    break;
                //选择题
                case 5:
                case 6:
                    View multipleView = LayoutInflater.from(this).inflate(R.layout.ev_common_choose, null, false);
                    LinearLayout multipleLinearLayout = (LinearLayout) multipleView.findViewById(R.id.ev_common_choose_check_ll);
                    LinearLayout multipleLayoutCreateOrder = (LinearLayout) multipleView.findViewById(R.id.ev_common_choose_layout_create_order);
                    TextView multipleTitle = (TextView) multipleView.findViewById(R.id.ev_common_choose_title);
                    setShadowBackground(multipleLinearLayout, orderLiftInspectionItemVos.size(), count);
                    setCreateOrderView(multipleLayoutCreateOrder, orderLiftInspectionItemVos.size(), count);
                    setRedAlert(multipleTitle, bean);
                    bindCheckHolderData(bean.getItemType(), multipleLinearLayout, bean);
                    mParentLayout.addView(multipleView);
                    break;
            }

            count++;
        }
    }

    /**
     * Only the card at index size-1 gets the bottom-rounded background. For example, with 3 items
     * index 2 gets it and indexes 0 and 1 get the side-only shadow.
     */
    private void setShadowBackground(LinearLayout shadoLayout, int ize, int count) {
        if (count == ize - 1) {
            shadoLayout.setBackgroundResource(R.drawable.shape_shadow_bg_f5f8fb_bottom_corner_4);
        } else {
            shadoLayout.setBackgroundResource(R.drawable.shape_shadow_bg_c_f5f8fb_left_right);
        }
    }

    // 创建工单
    private void setCreateOrderView(LinearLayout shadoLayout, int ize, int count) {
            // Hides the create-order row on every card, whatever its position.
            shadoLayout.setVisibility(View.GONE);
    }

    /**
     * The title is the step-tip format filled with the item code, followed by the description;
     * redalert only switches the color between cFF0000 and c3.
     */
    private void setRedAlert(TextView multipleTitle, OrderLiftInspectionItemVo bean) {
        if(bean.isredalert()){
            multipleTitle.setText(String.format(Util.getString(R.string.ev_plan_order_inspection_item_step_tip), bean.getItemCode())+bean.getItemDescription());
            multipleTitle.setTextColor(mContext.getResources().getColor(R.color.cFF0000));
        }else{
            multipleTitle.setText(String.format(Util.getString(R.string.ev_plan_order_inspection_item_step_tip), bean.getItemCode())+bean.getItemDescription());
            multipleTitle.setTextColor(mContext.getResources().getColor(R.color.c3));
        }
    }

    /**
     * 照片
     */
    private void bindPhotoHolderData(MyGridView photoGridView, final OrderLiftInspectionItemVo bean) {
        if(bean != null){
            // The adapter is given the bean's own imageAttchList, so adding to that list and
            // notifying the adapter is enough to show new photos.
            final AttachPhotoAdapter mAdapter = new AttachPhotoAdapter(mContext, bean.imageAttchList, 3, true);
            photoGridView.setAdapter(mAdapter);
            photoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A tap on an existing photo opens the preview at that index; any other
                    // position opens the camera.
                    if (!CollectionUtils.isEmpty(bean.imageAttchList) && bean.imageAttchList.size() > position) {
                        ImagePreviewActivity2.startActivity(mContext, bean.imageAttchList, position,false);
                    } else {
                        PhotoManager.getInstance().openCamera(mContext, new PhotoManager.IGalleryCallBack() {
                            @Override
                            public void onGalleryPhotos(List<String> mListImageUrl, boolean isCompress) {
                                List<AttachBean> mAttachUrls = new ArrayList<AttachBean>();
                                if(!CollectionUtils.isEmpty(mListImageUrl)){
                                    for (String mImageUrl : mListImageUrl) {
                                        AttachBean mAttachBean = new AttachBean();
                                        // Each photo is stamped with the current timestamp and the
                                        // last known address.
                                        mAttachBean.setLocationTime(TimeUtils.getTimeTamp());
                                        mAttachBean.setLocation(mLocationAddress);
                                        mAttachBean.setUrl(mImageUrl);
                                        mAttachUrls.add(mAttachBean);
                                        // Each new photo is added to the item's list once. For
                                        // example, 2 URLs add A, then B.
                                        bean.imageAttchList.add(mAttachBean);
                                    }
                                    // The adapter is refreshed only when the camera returned at
                                    // least one URL.
                                    mAdapter.notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onGalleryError(int code, String error) {
                                // Gallery errors are only logged, and the item keeps its existing
                                // photos.
                                LogUtil.d("====onGalleryError===" + error);
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * 数字 || 单行 || 多行
     *
     */
    private void bindNumberHolderData(final int itemType, LinearLayout holder, final OrderLiftInspectionItemVo bean) {
        // Shared by single-line (2), multi-line (3) and number (4) items; the watcher writes the
        // trimmed text back to the bean on every change.
        final ScrollableEditText et = (ScrollableEditText) holder.findViewById(R.id.label_et);
        final TextView tv = (TextView) holder.findViewById(R.id.tv_content_count);
        TextWatcher watcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Content is trimmed before it is stored and counted, so "abc  " is stored as
                // "abc" and shows 3/20.
                String content = "";
                if (!TextUtils.isEmpty(editable)) {
                    content = editable.toString().trim();
                }
                bean.setItemContent(content);
                if (2 == itemType) {//单行
                    tv.setText(content.length() + "/20");
                    if (content.length() > 20) {
                        ToastUtil.show(mContext, StringUtils.getString(R.string.fm_et_content_over_limit));
                    }
                } else if (3 == itemType) {//多行
                    tv.setText(content.length() + "/150");
                    if (content.length() > 150) {
                        ToastUtil.show(mContext, StringUtils.getString(R.string.fm_et_content_over_limit));
                    }
                }else{
                    // A cleared number field stores the marker "0_0". setAlert and checkIsOver
                    // treat it like no value, and binding shows it as an empty field.
                    if(TextUtils.isEmpty(editable)){
                        bean.setItemContent("0_0");
                    }
                }
            }
        };

        // Removes any watcher left on this field's tag by an earlier bind, so one field is not
        // served by two watchers.
        if (et.getTag() instanceof TextWatcher) {
            et.removeTextChangedListener((TextWatcher) et.getTag());
        }

        // Types 2 and 3 call length() on itemContent, so it must not be null here;
        // compareCacheData sets it to an empty string when no cache exists.
        if (2 == itemType) {//单行
            tv.setVisibility(View.VISIBLE);
            et.setLines(2);
            InputFilter[] filters = new InputFilter[1];
            // Single-line input is capped at 20 characters; the multi-line branch caps it at 150
            // and fixes the height at 4 lines.
            filters[0] = new InputFilter.LengthFilter(20);
            et.setFilters(filters);
            tv.setText(bean.getItemContent().length() + "/20");
            et.setText(bean.getItemContent());
        } else if (3 == itemType) {//多行

            tv.setVisibility(View.VISIBLE);
            InputFilter[] filters = new InputFilter[1];
            filters[0] = new InputFilter.LengthFilter(150);
            et.setFilters(filters);
            et.setSingleLine(false);
            et.setMinLines(4);
            et.setMaxLines(4);
            tv.setText(bean.getItemContent().length() + "/150");
            et.setText(bean.getItemContent());
        }else{//数字
            tv.setVisibility(View.GONE);
            et.setInputType(InputType.TYPE_CLASS_NUMBER| InputType.TYPE_NUMBER_FLAG_DECIMAL);
            InputFilter[] filters = new InputFilter[1];
            filters[0] = inputFilter;
            et.setFilters(filters);
            // The "0_0" marker, and any value StringUtils.isNull reports, become an empty field;
            // otherwise the stored number is shown.
            if("0_0".equals(bean.getItemContent())){
                et.setText("");
            }else if(!StringUtils.isNull(bean.getItemContent())){
                et.setText(bean.getItemContent());
            }else{
                et.setText("");
            }
        }

        // The watcher is attached only after setText above, so filling the field from the bean
        // does not trigger a write back. It is stored in the tag for the removal step above.
        et.setTag(watcher);
        et.addTextChangedListener(watcher);

    }


    /**
     * 选择
     */
    private void bindCheckHolderData(final int itemType, LinearLayout holder, final OrderLiftInspectionItemVo bean) {
        // Type 5 shows a switch mapped to "是" and "否"; type 6 shows a text view that opens the
        // option window.
        LinearLayout elevatorCheckRadioGroup = (LinearLayout) holder.findViewById(R.id.ev_common_choose_radio);
        final TextView elevatorCheckTvStatus = (TextView) holder.findViewById(R.id.ev_common_choose_option_check);
        SwitchButton elevatorButton = (SwitchButton) holder.findViewById(R.id.ev_common_choose_switch);
        elevatorButton.setChecked(false);
        if (5 == itemType) {
            elevatorCheckRadioGroup.setVisibility(View.VISIBLE);
            elevatorCheckTvStatus.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(bean.getItemContent())) {
                if (bean.getItemContent().equals("是")) {
                    elevatorButton.setChecked(true);
                } else {
                    elevatorButton.setChecked(false);
                }
            } else {
                // A yes/no item with no stored answer defaults to "否", so once it is bound it
                // passes the type 5 check in setAlert.
                elevatorButton.setChecked(false);
                bean.setItemContent("否");
            }
            // The listener is set after the setChecked calls above, so those calls do not
            // overwrite the bean.
            elevatorButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        bean.setItemContent("是");
                    } else {
                        bean.setItemContent("否");
                    }
                }
            });
        } else {
            elevatorCheckTvStatus.setVisibility(View.VISIBLE);
            elevatorCheckRadioGroup.setVisibility(View.GONE);
            elevatorCheckTvStatus.setText("");
            if (5 == itemType && !TextUtils.isEmpty(bean.getItemContent())) {
                elevatorCheckTvStatus.setText(bean.getItemContent());
            }
            // Shows the saved selection from optionCheck.
            if (6 == itemType && !TextUtils.isEmpty(bean.getOptionCheck())) {
                elevatorCheckTvStatus.setText(bean.getOptionCheck());
            }
            elevatorCheckTvStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the option window anchored to this text view; confirmed choices reach
                    // the bean and the text view through showOptionCheckPW.
                    showOptionCheckPW(elevatorCheckTvStatus, 5 == itemType, bean);
                }
            });
        }
    }

    /**
     * Created in initView and shared by every number field.
     */
    private MyInputFilter inputFilter;

    /*选项连选 or 单选*/
    private void showOptionCheckPW(TextView v, boolean isSingle, final OrderLiftInspectionItemVo bean) {
        KeyBoardUtil.hideKeyBoard(mContext, v);
        new EvPlanOrderInspectionCheckWindow(
                mContext,
                v,
                isSingle,
                bean,
                new EvPlanOrderInspectionCheckWindow.OnOptionsConfirmListener() {
                    @Override
                    public void onOptionsConfirmed(TextView tv_check, boolean isSingle, ArrayList<EvInspectionOptionCheckBean> list) {
                        // An empty confirmation changes nothing. Single mode stores only the first
                        // option's name, in itemContent; multi mode joins all the names.
                        if (!CollectionUtils.isEmpty(list)) {
                            if (isSingle) {
                                bean.setItemContent(list.get(0).getOptionName());
                                tv_check.setText(list.get(0).getOptionName());
                            } else {
                                StringBuilder optionCheckStringBuilder = new StringBuilder();
                                for (EvInspectionOptionCheckBean item : list) {
                                    optionCheckStringBuilder.append(item.getOptionName()).append(",");
                                }
                                // Drops the trailing comma: options A and B build "A,B," and
                                // become "A,B", which is stored in both optionCheck and
                                // itemContent.
                                optionCheckStringBuilder.deleteCharAt(optionCheckStringBuilder.length() - 1);
                                bean.setOptionCheck(optionCheckStringBuilder.toString());
                                bean.setItemContent(optionCheckStringBuilder.toString());
                                tv_check.setText(optionCheckStringBuilder.toString());
                            }
                        }
                    }
                }
        ).showAtAnchor(v.getRootView());
    }

    /**
     * Red flags are refreshed before writing so the cached beans carry them; true also shows the
     * save toast.
     */
    private void doCheckSave(boolean bool) {
        setAlert(mOrderLiftInspectionItemVos);
        doSaveData(mOrderLiftInspectionItemVos, bool);
    }

    // 红色标志
    public boolean setAlert(List<OrderLiftInspectionItemVo> orderLiftInspectionItemVos){

        if (!CollectionUtils.isEmpty(orderLiftInspectionItemVos)) {
            for (OrderLiftInspectionItemVo bean : orderLiftInspectionItemVos) {
                switch (bean.getItemType()) {
                    //数字
                    case 4:
                        // Number items fail on a value that StringUtils.isNull reports, or on the
                        // "0_0" cleared-field marker.
                        if(StringUtils.isNull(bean.getItemContent())||"0_0".equals(bean.getItemContent())){
                            bean.setredalert(true);
                            return true;
                        }else{
                            bean.setredalert(false);
                        }
                        break;
                    //单行输入框
                    case 2:
                        if (!TextUtils.isEmpty(bean.getItemContent())) {
                            bean.setredalert(false);
                        } else {
                            bean.setredalert(true);
                            return true;
                        }
                        break;
                    //多行输入框
                    case 3:
                        if (!TextUtils.isEmpty(bean.getItemContent())) {
                            bean.setredalert(false);
                        } else {
                            bean.setredalert(true);
                            return true;
                        }
                        break;
                    //选项连选
                    case 6:
                        // Multi-select items are checked on optionCheck, not on itemContent.
                        if (!TextUtils.isEmpty(bean.getOptionCheck())) {
                            bean.setredalert(false);
                        } else {
                            bean.setredalert(true);
                            return true;
                        }
                        break;
                    //是否选择
                    case 5:
                        if (!TextUtils.isEmpty(bean.getItemContent())) {
                            bean.setredalert(false);
                        } else {
                            bean.setredalert(true);
                            return true;
                        }
                        break;
                    //拍照
                    case 1:
                         // Photo items need at least one attachment, and imageAttchList must not
                         // be null.
                         if (bean.imageAttchList.size() == 0) {
                            bean.setredalert(true);
                            return true;
                        } else {
                            bean.setredalert(false);
                        }
                        break;
                }
            }
        } else if (CollectionUtils.isEmpty(orderLiftInspectionItemVos)) {
            return true;
        }
        return false;
    }

    /** 检查入参对象中是否还有存在未填写的选填项 */
    public void checkIsOver(List<OrderLiftInspectionItemVo> orderLiftInspectionItemVos) {
        // Applies the same per-type rules as setAlert but visits every item and changes no flags.
        // It only records the result in mIsOver; an empty list leaves it true.
        boolean bool = true;
        if (!CollectionUtils.isEmpty(orderLiftInspectionItemVos)) {
            for (OrderLiftInspectionItemVo bean : orderLiftInspectionItemVos) {
                switch (bean.getItemType()) {
                    //数字
                    case 4:
                        if(StringUtils.isNull(bean.getItemContent())||"0_0".equals(bean.getItemContent())){
                            bool = false;
                        }
                        break;
                    //单行输入框
                    case 2:
                        if (TextUtils.isEmpty(bean.getItemContent())) {
                            bool = false;
                        }
                        break;
                    //多行输入框
                    case 3:
                        if (TextUtils.isEmpty(bean.getItemContent())) {
                            bool = false;
                        }
                        break;
                    //选项连选
                    case 6:
                        if (TextUtils.isEmpty(bean.getOptionCheck())) {
                            bool = false;
                        }
                        break;
                    //是否选择
                    case 5:
                        if (TextUtils.isEmpty(bean.getItemContent())) {
                            bool = false;
                        }
                        break;
                    //拍照
                    case 1:
                         if (bean.imageAttchList.size() == 0) {
                            bool = false;
                        }
                        break;
                }
            }
        }
        mIsOver = bool;
    }

    private void doSaveData(List<OrderLiftInspectionItemVo> orderLiftInspectionItemVosTemp, boolean isShowToast){
        checkIsOver(orderLiftInspectionItemVosTemp);
        // The full list, including red flags and photo attachments, is serialized to JSON and
        // written under "crm/ev/check_item" with the order id as its key.
        String contentString = JSON.toJSONString(orderLiftInspectionItemVosTemp);
        final boolean writeResult = OfflineFileUtil.writeOfflineFile("crm/ev/check_item", "" + mOrderId, contentString);
        // The toast appears only when it is requested and the write reports success; a failed
        // write shows nothing.
        if (writeResult && isShowToast) {
            showToast(StringUtils.getString(R.string.ev_plan_order_cache_save_success));
        }
        doCheckData();
    }

    private void doCheckData() {
    }

    private void compareCacheData(List<OrderLiftInspectionItemVo> orderLiftResponseVos) {
        // If this order has cached answers, they replace the intent items entirely, and the cached
        // list is also run through checkIsOver.
        String inspectionContent = OfflineFileUtil.readOfflineFile("crm/ev/check_item", "" + mOrderId);
        if (!TextUtils.isEmpty(inspectionContent)) {
            List<OrderLiftInspectionItemVo> inspectionItemResponseTemp = JSONObject.parseArray(inspectionContent, OrderLiftInspectionItemVo.class);
            checkIsOver(inspectionItemResponseTemp);
            orderLiftResponseVos.clear();
            orderLiftResponseVos.addAll(inspectionItemResponseTemp);
        } else {
            // Without a cache, every item starts blank: itemContent becomes empty, and the
            // incoming optionCheck moves to optionCheckOriginal before optionCheck is emptied.
            if (orderLiftResponseVos != null) {
                for (OrderLiftInspectionItemVo bean : orderLiftResponseVos) {
                    bean.setItemContent("");
                    bean.setOptionCheckOriginal(bean.getOptionCheck());
                    bean.setOptionCheck("");
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops location updates only if they were started, then drops the reference.
        if (mLocationTools != null && mLocationTools.isStarted()) {
            mLocationTools.stop();
            mLocationTools = null;
        }
        super.onDestroy();
    }

}
