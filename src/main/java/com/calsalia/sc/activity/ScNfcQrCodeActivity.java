/*
 * Scans a QR code, matches it to a known point and opens the NFC card-writing page for that point.
 * Points come from UserSession's stored list or, when that is empty, from a cache-first request
 * whose regions are flattened into one sorted list and saved back. The scanner fragment is
 * attached in setListener, and its callback compares the scanned text with each point's QR code.
 * The camera preview resumes in onResume once permission is granted. Choosing a point by hand
 * opens a selection page instead, and an OK result from either child page, or a QR dialog bus
 * event, closes this page.
 */
package com.calsalia.sc.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calsalia.sc.R;
import com.calsalia.sc.api.ApiUrls;
import com.calsalia.sc.bean.PointBean;
import com.calsalia.sc.bean.RegionBean;
import com.calsalia.sc.cache.ScPageNavigator;
import com.calsalia.sc.cache.UserSession;
import com.calsalia.sc.response.PointResponse;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.fragment.CustomCaptureFragment;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.SpellUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.cache.model.CacheMode;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.permission.IMaterialPermissionsResult;
import com.selvevio.sdk.permission.MaterialPermissions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 二维码识别点位页面
 */

public class ScNfcQrCodeActivity extends QdBaseActivity implements View.OnClickListener {


    /**
     * The two codes differ so onActivityResult can tell the pages apart, even though both results
     * currently close this page.
     */
    private static final int REQUEST_CODE_WRITE_CARD = 0; //绑定NFC请求码
    private static final int REQUEST_CODE_SELECT_POINT = 1; //选择点位请求码


    private CustomCaptureFragment captureFragment;
    private TextView mTextSelectPoint;
    private String userId;
    private String organId;
    /**
     * Shared point list: filled from the session in initView, replaced by conversionData and read
     * by getMatchedPoint; null or empty makes matching show a "no points" toast.
     */
    private List<PointBean> mList;


    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.sc_activity_nfc_qrcode);
    }

    @Override
    protected void initView() {
        // Read once here; the point request built in getData uses these values.
        userId = UserSession.getInstance().getUserId();
        organId = UserSession.getInstance().getOrganId();
        mList = UserSession.getInstance().getPointList();
        captureFragment = CustomCaptureFragment.newInstance();
        mTextSelectPoint = (TextView) findViewById(R.id.nfc_qrcode_tv_select_point);
        initTitleView(StringUtils.getString(R.string.sc_title_nfc_scan_qr_code));
    }

    @Override
    protected void setListener() {
        mTextSelectPoint.setOnClickListener(this);
        // Puts the scanner into its container; the commit is applied asynchronously, after this
        // method returns.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container_qrcode, captureFragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        transaction.commit();
        captureFragment.setResultCallback(new CustomCaptureFragment.ResultCallback() {
            @Override
            public void onResultCallback(String result) {
                // Empty scan results are ignored, so the scanner simply waits for another code.
                if (!TextUtils.isEmpty(result)) {
                    PointBean pointBean = getMatchedPoint(result);
                    if (pointBean != null) {
                        // Opened for result, so a successful write closes this page.
                        ScPageNavigator.openNfcWriteCardPage(ScNfcQrCodeActivity.this, pointBean, REQUEST_CODE_WRITE_CARD);
                    }
                }

            }
        });
    }

    @Override
    protected void getData() {
        // The network is used only when no list was stored; the cache lives in a per-user
        // directory and is keyed by the path without the ids.
        if (CollectionUtils.isEmpty(mList)) {
            EasyHttp.get(ApiUrls.getPointListPath + userId + "/" + organId)
                    .cacheDirectoryPath(UserSession.getInstance().getUserId() + "/scpointlist")
                    .cacheMode(CacheMode.FIRSTCACHE)
                    .cacheKey(ApiUrls.getPointListPath)
                    .params("sourceSystem", String.valueOf(1))
                    .execute(new SimpleCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            handlePointResponse((PointResponse) data);
                        }

                        @Override
                        public void onError(ApiException e) {
                            ToastUtil.show(mContext, e.getMessage());
                        }

                        public void handlePointResponse(PointResponse response) {
                            conversionData(response);
                        }
                    });
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nfc_qrcode_tv_select_point:
                ScPageNavigator.openNfcSelectPointPage(this, REQUEST_CODE_SELECT_POINT);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK closes the page; a cancelled child page returns the user to scanning.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_WRITE_CARD:
                case REQUEST_CODE_SELECT_POINT:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 转换点位数据并缓存点位列表
     */
    private void conversionData(PointResponse response) {
        // A null response leaves mList as it was, possibly empty, and goes on to the emptiness
        // check below.
        if (response != null && response.getData() != null) {
            List<RegionBean> regionList = response.getData();
            // Rebuilt from scratch, so points from an earlier response are never duplicated.
            mList = new ArrayList<>();  //重置list
            for (RegionBean regionBean : regionList) {
                if (regionBean != null && regionBean.getPointList() != null) {
                    for (PointBean pointBean : regionBean.getPointList()) {
                        // Spell and first letter are computed from the point name before sorting;
                        // Collections.sort relies on PointBean's natural ordering.
                        pointBean.setSpell(SpellUtils.getSpell(pointBean.getPointName()));
                        pointBean.setFirstLetter(SpellUtils.getFirstLetter(pointBean.getSpell()));
                        mList.add(pointBean);
                    }
                }
            }

            Collections.sort(mList);
        }
        // An empty result shows a toast and is not saved, so the next visit requests the list
        // again.
        if (CollectionUtils.isEmpty(mList)) {
            ToastUtil.show(this, getString(R.string.sc_tip_no_point_list));
        } else {
            UserSession.getInstance().savePointList(mList);
        }
    }

    /**
     * Linear scan in which the first exact, case-sensitive match wins; returns null with a toast
     * when there is no list or no match.
     */
    private PointBean getMatchedPoint(String result) {
        PointBean matchedPoint = null;
        if (CollectionUtils.isEmpty(mList)) {
            ToastUtil.show(this, getString(R.string.sc_tip_no_point_list));
            return matchedPoint;
        }
        for (PointBean pointBean : mList) {
            if (result.equals(pointBean.getPointQrCode())) {
                matchedPoint = pointBean;
                break;
            }
        }
        if (matchedPoint == null) {
            ToastUtil.show(this, getString(R.string.sc_tip_no_point_not_match));
        }
        return matchedPoint;
    }

    // 二维码弹窗回调后关闭当前页面
    @Override
    protected void onEventBusListener(EventAction eventAction) {
        switch (eventAction.getType()) {
            case QRCODE_DIALOG_CALLBACK:
                // The dialog is dismissed before the page finishes.
                dialogOff();
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume because the permission can be revoked while the page is paused.
        MaterialPermissions.checkDangerousPermissions(this, Manifest.permission.CAMERA, new IMaterialPermissionsResult() {
            @Override
            public void onPermissionResultSuccess() {
                // the camera is allowed: start the scanner's preview (a no-op when it already runs)
                captureFragment.getCaptureHelper().onResume();
            }

        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
