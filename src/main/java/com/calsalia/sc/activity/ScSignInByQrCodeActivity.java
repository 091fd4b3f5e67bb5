/*
 * Lets the user sign in at a pending task point by scanning a QR code with an embedded capture
 * fragment. initView reads the task, the selected workers and the source page from the launching
 * intent and mounts the fragment; getData loads the task's points and offline records. setListener
 * wires the fragment's result callback to dealWithResult, along with the NFC switch and the
 * missing-point button. Each resume checks the camera permission before restarting the scanner
 * preview. A matching code is stamped with the QR sign type and opens the standard page, then this
 * page closes.
 */
package com.calsalia.sc.activity;

import android.Manifest;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.calsalia.sc.R;
import com.calsalia.sc.bean.ScTaskListBean;
import com.calsalia.sc.cache.ScPageNavigator;
import com.calsalia.sc.cache.ScTimeHelper;
import com.calsalia.sc.offline.PointRequestBean;
import com.calsalia.sc.offline.QmTaskManageBean;
import com.calsalia.sc.offline.ScOfflineDao;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.fragment.CustomCaptureFragment;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.permission.IMaterialPermissionsResult;
import com.selvevio.sdk.permission.MaterialPermissions;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 描述：二维码扫描点位签到
 **/
public class ScSignInByQrCodeActivity extends QdBaseActivity {
    /**
     * Sign type stamped on the matched point; the NFC page uses 2.
     */
    private static final int SIGN_TYPE_BY_QR = 1;
    private Button mBtnPointMissing;

    private int pageFrom;
    private CustomCaptureFragment captureFragment;
    private ScTaskListBean.DataBean.ResultListBean mDetailBean;

    private List<ScTaskListBean.DataBean.ResultListBean.TaskPointListBean> points;
    private ScTaskListBean.DataBean.ResultListBean.TaskPointListBean scanResultPoint;

    private List<String> selectedWorkerIds;
    /**
     * Offline records for this task, keyed by task point id; null when there is no offline record.
     * Consulted when ifSequence is 0 so that points already recorded can be passed over.
     */
    private LinkedHashMap<String, PointRequestBean> pointMap = null;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.sc_activity_sc_qrcode);
    }

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.sc_title_nfc_sign_in));
        mBtnPointMissing = (Button) findViewById(R.id.btn_point_missing);
        if (null != getIntent()) {
            selectedWorkerIds = (List) getIntent().getSerializableExtra("selectedWorkerIds");
            mDetailBean = (ScTaskListBean.DataBean.ResultListBean) getIntent().getSerializableExtra("taskDetail");
            pageFrom = getIntent().getIntExtra("page_from", 0);
        }

        captureFragment = CustomCaptureFragment.newInstance();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace puts the scanner into container_qrcode; the fragment's result callback is
        // attached later, in setListener.
        transaction.replace(R.id.container_qrcode, captureFragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        transaction.commit();

    }

    @Override
    protected void getData() {
        // Without task detail, points and pointMap stay null.
        if (mDetailBean != null) {
            points = mDetailBean.getTaskPointList();
            QmTaskManageBean offlineTbmBean = ScOfflineDao.getOfflineTaskByTaskCode(mDetailBean.getTaskCode());
            if (offlineTbmBean != null) {
                pointMap = offlineTbmBean.getScpointRequestBeanHashMap();
            }
        }
    }

    @Override
    protected void setListener() {
        NfcAdapter mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // With no NFC hardware, the header's right menu is hidden so the NFC switch is not
        // offered.
        if (mNfcAdapter == null) {
            mTextMenu.setVisibility(View.GONE);
        } else {
            //更换扫描方式为NFC
            setHeaderRightTvAndListener(R.string.sc_nfc, v -> {
                ScPageNavigator.openNfcSignInPage(this, mDetailBean, selectedWorkerIds, pageFrom);
                finish();
            });
        }

        // 缺点补录
        mBtnPointMissing.setOnClickListener(v -> ScPageNavigator.openSelectPointPage(mContext, selectedWorkerIds, mDetailBean, pageFrom));

        // Each decoded code goes to dealWithResult; its boolean result is not used here.
        captureFragment.setResultCallback(new CustomCaptureFragment.ResultCallback() {
            @Override
            public void onResultCallback(String string) {
                dealWithResult(string);
            }
        });
    }

    /**
     * Returns true only when a pending point matched and the standard page was opened; an empty
     * string returns false without a toast.
     */
    private boolean dealWithResult(String str) {
        boolean ok = false;
        if (!TextUtils.isEmpty(str)) {
            // The search matches the NFC page: skip points whose status is not 0, and take the
            // first whose code equals the scan. When ifSequence is 0, it stops at the first
            // pending non-matching point that is absent from a non-empty pointMap. Example:
            // pending A "a", B "b", pointMap holding A's id, scan "b": A is passed over and B
            // matches.
            for (ScTaskListBean.DataBean.ResultListBean.TaskPointListBean p : points) {
                if (p.getPointStatus() != 0) {
                    continue;
                }
                if (p.getPointQrCode().equals(str)) {
                    scanResultPoint = p;
                    break;
                } else {
                    if (mDetailBean.getIfSequence() == 0) {
                        if (pointMap != null && pointMap.size() > 0) {
                            PointRequestBean pointRequestBean = pointMap.get(p.getTaskPointId());
                            if (pointRequestBean == null) {
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                }
            }
            if (scanResultPoint != null) {
                //满足
                scanResultPoint.setSignType(SIGN_TYPE_BY_QR);
                ScPageNavigator.openStandardPage(this, scanResultPoint, selectedWorkerIds, mDetailBean, ScTimeHelper.getInstance().getCurrentTime(), pageFrom);
                finish();// 打卡成功后，页面finish
                ok = true;
            } else {//不满足
                // No match leaves this page open and shows a toast.
                ToastUtil.show(this, Util.getString(R.string.sc_tip_result_not_match_point));
                ok = false;
            }
        }
        return ok;
    }

    @Override
    protected void onEventBusListener(EventAction event) {
        super.onEventBusListener(event);
        switch (event.type) {
            case SC_POINT_FINISH://来自于子规范界面的打卡完成
                finish();
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume; the scanner preview restarts only once the camera permission is
        // granted.
        MaterialPermissions.checkDangerousPermissions(this, Manifest.permission.CAMERA, new IMaterialPermissionsResult() {
            @Override
            public void onPermissionResultSuccess() {
                // the camera is allowed: start the scanner's preview (a no-op when it already runs)
                captureFragment.getCaptureHelper().onResume();
            }
        });
    }


    /**
     * 监听物理键返回
     */
    @Override
    public void onBackPressed() {
        // Default back handling, which finishes this page.
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
