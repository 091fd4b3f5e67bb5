/*
 * Lets the user tap an NFC card to store the selected point's QR code on it and then register the
 * card's tag id against that point on the server. initView takes the point from the launching
 * intent and the cached point list from UserSession. initNFCData prepares foreground dispatch,
 * which onResume enables and onPause disables, so scanned tags arrive in onNewIntent. onNewIntent
 * reads the tag text and either binds directly, asks before overwriting, or writes straight onto a
 * blank tag; every path ends in pointBindNFC, whose success callback switches the screen to the
 * success panel. getData reloads the point list only when none was cached, since isPointInfo needs
 * it to recognise existing point codes.
 */
package com.calsalia.sc.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.tech.NfcF;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.sc.R;
import com.calsalia.sc.request.RequestBuilder;
import com.calsalia.sc.api.ApiUrls;
import com.calsalia.sc.bean.PointBean;
import com.calsalia.sc.bean.RegionBean;
import com.calsalia.sc.cache.NfcTagHelper;
import com.calsalia.sc.cache.UserSession;
import com.calsalia.sc.response.PointResponse;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.SpellUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.cache.model.CacheMode;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.http.request.GetRequest;
import com.selvevio.sdk.framework.http3.request.PostRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 扫描NFC卡，写入点位编码并绑定
 */

public class ScNfcScanForWriteCardActivity extends QdBaseActivity implements View.OnClickListener {

    //nfc适配器
    private NfcAdapter mNfcAdapter;
    /**
     * Built once by initNFC and handed again to enableForegroundDispatch on every onResume.
     */
    private IntentFilter[] intentFilterArray;
    private PendingIntent pendingIntent;
    private String[][] techListArray;
    //图片扫码
    private ImageView mIvScNfc;
    //提示
    private TextView mTvScScanTip;
    //点位列表
    private List<PointBean> mList;
    //点位二维码编码，创建时传入的
    private String pointCode;
    //点位信息
    private PointBean pointBean;
    //绑卡成功
    private RelativeLayout mRlWriteCardSuccess;
    private TextView mTvWriteCardContinue;
    private TextView mTvWriteCardFinish;
    /**
     * Used to build the point-list URL in getData; pointBindNFC reads the user and organ ids from
     * UserSession again instead of using these fields.
     */
    private String userId;
    private String organId;
    /**
     * Kept so that onNewIntent can skip a repeated tap while the matching overwrite confirmation
     * is still on screen, rather than stacking a second dialog.
     */
    private Dialog coverPointInfoDialog;
    private Dialog coverOtherInfoDialog;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.sc_activity_bind_nfc);
    }

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.sc_title_nfc_write_card));
        if (getIntent() != null) {
            // The point to bind arrives as a serialized extra; without one that has a QR code the
            // screen shows a toast and finishes, because every write and bind needs pointCode and
            // pointBean.
            pointBean = (PointBean) getIntent().getSerializableExtra("sc_point_info");
            if (pointBean != null && !TextUtils.isEmpty(pointBean.getPointQrCode())) {
                pointCode = pointBean.getPointQrCode();
            } else {
                showToast(getString(R.string.sc_tip_get_select_point_empty));
                finish();
            }
        }
        // May be null or empty when no list was cached; getData then fetches it, and isPointInfo
        // treats a null list as matching nothing.
        mList = UserSession.getInstance().getPointList();
        userId = UserSession.getInstance().getUserId();
        organId = UserSession.getInstance().getOrganId();
        // Must run before onResume, which passes the filters and pending intent built here to
        // foreground dispatch.
        initNFCData();
        mIvScNfc = (ImageView) findViewById(R.id.iv_sc_nfc);
        mTvScScanTip = (TextView) findViewById(R.id.tv_sc_scan_tip);
        mRlWriteCardSuccess = (RelativeLayout) findViewById(R.id.rl_write_card_success);
        mTvWriteCardContinue = (TextView) findViewById(R.id.tv_write_card_continue);
        mTvWriteCardFinish = (TextView) findViewById(R.id.tv_write_card_finish);
    }

    @Override
    protected void setListener() {
        mTvWriteCardContinue.setOnClickListener(this);
        mTvWriteCardFinish.setOnClickListener(this);
    }

    /**
     * 初始化NFC
     */
    private void initNFCData() {
        // Null on devices without NFC hardware; onResume and onPause check for null, so the screen
        // still opens, only without scanning.
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
        initNFC();
        // An adapter that exists but is switched off gets a confirm dialog whose positive button
        // opens the system NFC settings; both buttons then just dismiss the dialog.
        if (mNfcAdapter != null && !mNfcAdapter.isEnabled()) {
            DialogUtil.showConfirm(mContext, getString(R.string.sc_tip_nfc_closed), getString(R.string.sc_open_nfc),
                    new ColorDialog.OnPositiveListener() {
                        @Override
                        public void onClick(ColorDialog dialog) {
                            //去设置
                            startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
                            dialog.dismiss();
                        }
                    }, getString(R.string.cancel), new ColorDialog.OnNegativeListener() {
                        @Override
                        public void onClick(ColorDialog dialog) {
                            //取消关闭
                            dialog.dismiss();
                        }
                    });
        } else if (mNfcAdapter == null) {
            ToastUtil.show(ScNfcScanForWriteCardActivity.this, StringUtils.getString(R.string.sc_toast_device_not_support_nfc));
        }
    }

    /**
     * 初始化NFC设置
     */
    private void initNFC() {
        // The pending intent targets this same activity with FLAG_ACTIVITY_SINGLE_TOP, so a tag
        // scanned while it is on top is delivered to onNewIntent instead of starting a second
        // instance.
        Intent intent = new Intent(this, getClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
        // 创建intent接收器
        IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
        ndef.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            // Limits the NDEF filter to plain-text records; a malformed type only logs the
            // exception, leaving the filter without a data type.
            ndef.addDataType("text/plain");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            e.printStackTrace();
        }
        IntentFilter td = new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED);
        td.addCategory(Intent.CATEGORY_DEFAULT);
        IntentFilter tech = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
        tech.addCategory(Intent.CATEGORY_DEFAULT);
        // The NDEF, tag and tech filters are all registered; the tech list that follows names only
        // NfcF, which Android applies when matching ACTION_TECH_DISCOVERED.
        intentFilterArray = new IntentFilter[]{ndef, td, tech};
        // 创建TechList对象
        techListArray = new String[][]{new String[]{NfcF.class.getName()}};// NfcF
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String action = intent.getAction();
        // Intents without an action are ignored.
        if (action == null) {
            return;
        }
        switch (action) {
            // All three discovery actions share one handling path, so which filter matched does
            // not change the outcome.
            case NfcAdapter.ACTION_TAG_DISCOVERED:
            case NfcAdapter.ACTION_NDEF_DISCOVERED:
            case NfcAdapter.ACTION_TECH_DISCOVERED:
                // 检测到标签。启动写操作
                String tagContent = NfcTagHelper.readNfcText(intent);
                // A tag that already holds text is checked against known point codes; an empty
                // result takes the blank-tag branch at the end.
                if (!TextUtils.isEmpty(tagContent)) {
                    //标签已有内容，需判断是否为点位编码

                    //读取Nfc的编码
                    String nfcCode = NfcTagHelper.readTagId(intent);

                    //判断标签内容是否为已有的点位编码
                    boolean isPointCode = isPointInfo(tagContent);
                    // A known point code equal to this screen's pointCode means the card already
                    // carries the right code, so it is bound without rewriting; a different known
                    // code asks before overwriting.
                    if (isPointCode) {
                        //点位编码
                        if (tagContent.equals(pointCode)) {
                            //扫描的点位编码是同一个点位，无需替换编码
                            pointBindNFC(nfcCode);
                        } else {
                            // A second tap while this confirmation is open is dropped, so only one
                            // overwrite dialog exists at a time.
                            if (coverPointInfoDialog != null && coverPointInfoDialog.isShowing()) {
                                return;
                            }
                            //扫描的点位编码是不同点位，需要提示替换
                            coverPointInfoDialog = DialogUtil.showConfirm(this, getString(R.string.sc_tip_nfc_cover_old_point), new ColorDialog.OnPositiveListener() {
                                @Override
                                public void onClick(ColorDialog dialog) {
                                    // The listener keeps the discovery intent, so the write goes
                                    // to the tag from that scan once the user confirms; a failed
                                    // write ends without binding.
                                    boolean writeSuccess = NfcTagHelper.writeNfcTag(ScNfcScanForWriteCardActivity.this, intent, pointCode);
                                    if (writeSuccess) {
                                        // The tag id is read after writing and is the value sent
                                        // as nfcCode; an empty id shows a toast instead of
                                        // binding.
                                        String code = NfcTagHelper.readTagId(intent);
                                        if (TextUtils.isEmpty(code)) {
                                            showToast(getString(R.string.sc_toast_nfc_bind));
                                        } else {
                                            pointBindNFC(code);
                                        }
                                    }
                                }
                            }, new ColorDialog.OnNegativeListener() {
                                @Override
                                public void onClick(ColorDialog dialog) {
                                    //取消覆盖
                                    ToastUtil.show(ScNfcScanForWriteCardActivity.this, getString(R.string.sc_toast_write_card_override));
                                }
                            });
                        }
                    } else {
                        // Text that matches no known point code gets its own confirmation, with
                        // the same single-dialog guard and only a positive action.
                        if ((coverOtherInfoDialog != null && coverOtherInfoDialog.isShowing())) {
                            return;
                        }
                        coverOtherInfoDialog = DialogUtil.showConfirm(this, getString(R.string.sc_tip_nfc_cover_other), new ColorDialog.OnPositiveListener() {
                            @Override
                            public void onClick(ColorDialog dialog) {
                                boolean writeSuccess = NfcTagHelper.writeNfcTag(ScNfcScanForWriteCardActivity.this, intent, pointCode);
                                if (writeSuccess) {
                                    String code = NfcTagHelper.readTagId(intent);
                                    if (TextUtils.isEmpty(code)) {
                                        showToast(getString(R.string.sc_toast_nfc_bind));
                                    } else {
                                        pointBindNFC(code);
                                    }
                                }
                            }
                        });
                    }
                } else {
                    //内容为空，点位二维码没其他信息，可以直接写入
                    if (TextUtils.isEmpty(pointCode)) {
                        ToastUtil.show(ScNfcScanForWriteCardActivity.this, StringUtils.getString(R.string.sc_toast_point_code_empty));
                        return;
                    }
                    // Blank tag: once pointCode is known to be non-empty, it is written with no
                    // confirmation, and the tag id read back is bound as in the other branches.
                    boolean writeSuccess = NfcTagHelper.writeNfcTag(this, intent, pointCode);
                    if (writeSuccess) {
                        String code = NfcTagHelper.readTagId(intent);
                        if (TextUtils.isEmpty(code)) {
                            showToast(getString(R.string.sc_toast_nfc_bind));
                        } else {
                            pointBindNFC(code);
                        }
                    }
                }
                break;
        }
    }


    /**
     * 判断是不是点位信息
     */
    private boolean isPointInfo(String pointCode) {
        // An empty code or an unloaded list counts as not a point code, which sends non-empty tag
        // text to the overwrite-other-content dialog.
        if (TextUtils.isEmpty(pointCode) || mList == null) {
            return false;
        }
        // Linear scan comparing the text exactly, case-sensitively, against each cached point's QR
        // code; the first match returns true.
        for (PointBean pointBean : mList) {
            if (pointCode.equals(pointBean.getPointQrCode())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 点位绑卡
     */
    private void pointBindNFC(String pointCode) {
        // The parameter holds the NFC tag id despite its name; point id and QR code come from the
        // pointBean field, so the bound point is always the one this screen was opened for.
        Map<String, Object> mapParams = new HashMap<>();
        // Concatenating with an empty string sends the point id as text.
        mapParams.put("pointId", pointBean.getPointId() + "");
        mapParams.put("pointQrCode", pointBean.getPointQrCode());
        mapParams.put("nfcCode", pointCode);
        mapParams.put("organId", UserSession.getInstance().getOrganId());
        mapParams.put("updateUserId", UserSession.getInstance().getUserId());
        Map<String, Object> mapRequest = new HashMap<>();
        // The fields are serialised to JSON under myParam, wrapped together with sourceSystem by
        // RequestBuilder.buildBody and posted as a single body parameter to the edit-point path.
        mapRequest.put("myParam", RequestBuilder.toJson(mapParams));
        mapRequest.put("sourceSystem", "1");
        PostRequest request = EasyHttp.post(ApiUrls.editPointPath);
        request.params("body", RequestBuilder.buildBody(mapRequest));
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String buildBody) {
                onWriteSuccess(buildBody);
            }

            @Override
            public void onError(ApiException e) {
                // A failed bind only shows the error message; the scan screen stays as it was and
                // foreground dispatch remains on, so the card can be tapped again.
                ToastUtil.show(mContext, e.getMessage());
            }

            // Hides the scan image and tip and shows the success panel with its continue and
            // finish buttons; the response text is not examined.
            public void onWriteSuccess(String content) {
                //写入成功
                mIvScNfc.setVisibility(View.GONE);
                mTvScScanTip.setVisibility(View.GONE);
                mRlWriteCardSuccess.setVisibility(View.VISIBLE);
                setMiddleTitle(R.string.sc_common_success);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mNfcAdapter != null) {
            // Paired with enableForegroundDispatch in onResume, so dispatch is active only while
            // this activity is in the foreground.
            mNfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mNfcAdapter != null) {
            mNfcAdapter.enableForegroundDispatch(this, pendingIntent, intentFilterArray, techListArray);
        }
    }

    @Override
    protected void getData() {
        // Fetches only when initView found no cached list, using FIRSTCACHE under the same cache
        // directory and key that ScNfcSelectPointActivity uses.
        if (CollectionUtils.isEmpty(mList)) {
            GetRequest getRequest = EasyHttp.get(ApiUrls.getPointListPath + userId + "/" + organId).cacheDirectoryPath(UserSession.getInstance().getUserId() + "/scpointlist").
                    cacheMode(CacheMode.FIRSTCACHE).cacheKey(ApiUrls.getPointListPath).params("sourceSystem", "1");
            getRequest.execute(new SimpleCallBack<PointResponse>() {
                @Override
                public void onSuccess(PointResponse pointResponse) {
                    onPointDataLoaded(pointResponse);
                }

                @Override
                public void onError(ApiException e) {
                    ToastUtil.show(mContext, e.getMessage());
                }

                public void onPointDataLoaded(PointResponse content) {
                    conversionData(content);
                }
            });
        }
    }


    /**
     * Flattens the regions' point lists into one list, filling each point's spell and first letter
     * from its name before adding it.
     */
    private void conversionData(PointResponse pointResponse) {
        if (pointResponse != null && pointResponse.getData() != null) {
            List<RegionBean> data = pointResponse.getData();
            // A fresh list replaces mList only when the response has data; otherwise the previous
            // value is kept and checked below.
            mList = new ArrayList<>();
            for (RegionBean regionBean : data) {
                if (regionBean != null && regionBean.getPointList() != null) {
                    for (PointBean pointBean : regionBean.getPointList()) {
                        pointBean.setSpell(SpellUtils.getSpell(pointBean.getPointName()));//设置spell
                        pointBean.setFirstLetter(SpellUtils.getFirstLetter(pointBean.getSpell()));//设置spell首字母
                        mList.add(pointBean);
                    }
                }
            }
            // Uses PointBean's natural ordering, unlike the select screen's comparator.
            Collections.sort(mList);
        }
        // An empty result shows a toast and is not saved, leaving UserSession unchanged.
        if (CollectionUtils.isEmpty(mList)) {
            showToast(getString(R.string.sc_tip_no_point_list));
        } else {
            UserSession.getInstance().savePointList(mList);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Continue closes without a result, so the select list stays open for another point;
        // finish sets RESULT_OK, which ScNfcSelectPointActivity answers by closing too.
        if (id == R.id.tv_write_card_continue) {//继续绑定
            //回退到之前的界面
            finish();
        } else if (id == R.id.tv_write_card_finish) {//完成
            //回退到之前的界面
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
