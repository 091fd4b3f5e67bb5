/*
 * Lets the user sign in at a pending task point by tapping an NFC tag whose text must equal the
 * point's code. initView reads the task, the selected workers and the source page from the
 * launching intent, along with the task's offline record, then builds the foreground-dispatch
 * filters. onResume and onPause turn dispatch on and off, so tag reads arrive in onNewIntent of
 * this same instance. A matched point is stamped with the NFC sign type and handed to the standard
 * page, after which this page closes; the header action switches to the QR-code page instead.
 */
package com.calsalia.sc.activity;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.tech.NfcF;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import com.calsalia.sc.R;
import com.calsalia.sc.bean.ScTaskListBean;
import com.calsalia.sc.cache.NfcTagHelper;
import com.calsalia.sc.cache.ScPageNavigator;
import com.calsalia.sc.cache.ScTimeHelper;
import com.calsalia.sc.offline.PointRequestBean;
import com.calsalia.sc.offline.QmTaskManageBean;
import com.calsalia.sc.offline.ScOfflineDao;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;

import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import static android.nfc.NfcAdapter.ACTION_NDEF_DISCOVERED;
import static android.nfc.NfcAdapter.ACTION_TAG_DISCOVERED;
import static android.nfc.NfcAdapter.ACTION_TECH_DISCOVERED;

/**
 * 描述：NFC扫描点位签到
 **/
public class ScSignInByNfcActivity extends QdBaseActivity {
    /**
     * Sign type stamped on the matched point before it is passed on; the QR page uses 1 for the
     * same purpose.
     */
    private static final int SIGN_TYPE_BY_NFC = 2;

    private int pageFrom;
    private NfcAdapter mNfcAdapter;
    private ScTaskListBean.DataBean.ResultListBean mDetailBean;
    private List<ScTaskListBean.DataBean.ResultListBean.TaskPointListBean> points;
    private ScTaskListBean.DataBean.ResultListBean.TaskPointListBean scanResultPoint;

    private PendingIntent pendingIntent;
    private IntentFilter[] intentFilterArray;
    private String[][] techListArray;
    private List<String> selectedWorkerIds;

    /**
     * Offline records for this task, keyed by task point id; stays null when the task has no
     * offline record. When ifSequence is 0, it decides which unmatched pending points the match
     * search may pass over.
     */
    private LinkedHashMap<String, PointRequestBean> pointMap = null;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.sc_activity_bind_nfc);
    }

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.sc_title_nfc_sign_in));
        if (null != getIntent()) {
            selectedWorkerIds = (List) getIntent().getSerializableExtra("selectedWorkerIds");
            mDetailBean = (ScTaskListBean.DataBean.ResultListBean) getIntent().getSerializableExtra("taskDetail");
            pageFrom = getIntent().getIntExtra("page_from", 0);
            // Offline progress is looked up by task code, so points already recorded offline can
            // be passed over while matching.
            QmTaskManageBean offlineTbmBean = ScOfflineDao.getOfflineTaskByTaskCode(mDetailBean.getTaskCode());
            if (offlineTbmBean != null) {
                pointMap = offlineTbmBean.getScpointRequestBeanHashMap();
            }
            if (mDetailBean != null && mDetailBean.getTaskPointList() != null) {
                points = mDetailBean.getTaskPointList();
            }
        }
        // Runs after the extras are read; the filters it builds are consumed in onResume.
        initNFCData();
    }

    private void initNFCData() {
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // The filters are built even when the device has no NFC adapter; onResume then skips
        // dispatch because the adapter is null.
        initNFC();
        if (mNfcAdapter == null) {
            ToastUtil.show(this, StringUtils.getString(R.string.sc_toast_device_support_to_scan));
        } else if (mNfcAdapter != null && !mNfcAdapter.isEnabled()) {
            // NFC exists but is switched off: offer the system NFC settings screen. The page stays
            // open either way, and dispatch is enabled again in onResume when the user comes back.
            DialogUtil.showConfirm(mContext, getString(R.string.sc_tip_nfc_closed),
                    getString(R.string.sc_open_nfc), positive -> {
                        // 系统设置
                        startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
                        positive.dismiss();
                    }, getString(R.string.cancel), negative -> {
                        negative.dismiss();
                    });
        }
    }


    /**
     * Prepares the three arguments for enableForegroundDispatch. The PendingIntent reopens this
     * class with SINGLE_TOP, so while the activity is on top a tag intent reaches onNewIntent
     * rather than creating a new instance.
     */
    private void initNFC() {
        // 创建一个PendingIntent对象, 这样Android系统就能在一个tag被检测到时定位到这个对象
        pendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        // 指定一个action为ACTION_NDEF_DISCOVERED的意图过滤器
        IntentFilter filter = new IntentFilter(ACTION_NDEF_DISCOVERED);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            // This NDEF filter only matches tags whose payload MIME type is text/plain; the other
            // two filters catch tech and generic tag discoveries.
            filter.addDataType("text/plain");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            e.printStackTrace();
        }
        IntentFilter filter2 = new IntentFilter(ACTION_TAG_DISCOVERED);
        filter2.addCategory(Intent.CATEGORY_DEFAULT);
        IntentFilter filter1 = new IntentFilter(ACTION_TECH_DISCOVERED);
        filter1.addCategory(Intent.CATEGORY_DEFAULT);

        // The tech list below limits ACTION_TECH_DISCOVERED matches to tags that offer NfcF.
        intentFilterArray = new IntentFilter[]{filter, filter2, filter1};
        // 指定tag的类型
        techListArray = new String[][]{{NfcF.class.getName()}};

    }

    @Override
    protected void getData() {

    }

    /**
     * All three discovery actions share one path: read the tag text, search the task points for a
     * match, then either navigate or show a toast.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        switch (action) {
            case ACTION_TAG_DISCOVERED:
            case ACTION_NDEF_DISCOVERED:
            case ACTION_TECH_DISCOVERED:
                String nfcCode = NfcTagHelper.readNfcText(intent);
                // Empty or unreadable tag text stops here with a toast, before any point search.
                if (TextUtils.isEmpty(nfcCode)) {
                    ToastUtil.show(this, StringUtils.getString(R.string.sc_toast_nfc_content_empty));
                    return;
                }
                // Points whose status is not 0 are skipped, and a pending point whose code equals
                // the tag wins. When ifSequence is 0, a pending non-matching point ends the search
                // unless pointMap holds a record for it. Example: pending A "a" then B "b", empty
                // pointMap, tag "b": A fails and breaks, so there is no match and a toast is
                // shown. With ifSequence 1 the loop reaches B and matches.
                for (ScTaskListBean.DataBean.ResultListBean.TaskPointListBean p: points) {
                    if (p.getPointStatus() != 0) {
                        continue;
                    }
                    if (p.getPointQrCode().equals(nfcCode)) {
                        scanResultPoint = p;
                        break;
                    }else {
                        if (mDetailBean.getIfSequence() == 0) {
                            if (pointMap != null && pointMap.size() > 0) {
                                PointRequestBean pointRequestBean = pointMap.get(p.getTaskPointId());
                                if (pointRequestBean == null) {
                                    break;
                                }
                            }else {
                                break;
                            }
                        }
                    }
                }
                // On a match, the point carries the NFC sign type into the standard page, which is
                // opened with the current time from ScTimeHelper; this page then closes.
                if (scanResultPoint != null) {
                    //满足
                    scanResultPoint.setSignType(SIGN_TYPE_BY_NFC);
                    ScPageNavigator.openStandardPage(this, scanResultPoint, selectedWorkerIds, mDetailBean, ScTimeHelper.getInstance().getCurrentTime(), pageFrom);
                    finish();// 打卡成功后，页面finish
                } else {
                    showToast(getString(R.string.sc_tip_nfc_not_match_point));
                    return;
                }
                break;
        }
    }


    /**
     * Posts an SC_NO_STANDARD event carrying the given point, then closes this page.
     */
    private void sendNoStandardMessage(ScTaskListBean.DataBean.ResultListBean.TaskPointListBean taskPointListBean) {
        EventAction ea = new EventAction<>(EventType.SC_NO_STANDARD);
        ea.data1 = taskPointListBean;
        EventBus.getDefault().post(ea);
        finish();
    }


    /**
     * Closes this page when SC_POINT_FINISH arrives over the event bus; other event types reach
     * only the base handler.
     */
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
    protected void onPause() {
        super.onPause();
        // Dispatch must be turned off before the activity leaves the foreground; the null check
        // covers devices without NFC.
        if (mNfcAdapter != null) {
            mNfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mNfcAdapter != null) {
            // Enabled again on every resume, including the return from NFC settings, so tags are
            // routed here only while this page is visible.
            mNfcAdapter.enableForegroundDispatch(this, pendingIntent, intentFilterArray, techListArray);
        }
    }

    @Override
    protected void setListener() {
        //更换扫描方式为二维码
        setHeaderRightTvAndListener(R.string.sc_nfc_scan_name, v -> {
            // The QR page receives the same task, workers and source page, then this page closes.
            ScPageNavigator.openQrCodeSignInPage(this, mDetailBean, selectedWorkerIds, pageFrom);
            finish();
        });
    }


}
