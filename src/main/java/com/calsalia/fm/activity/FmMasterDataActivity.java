/*
 * Handles scanning a facility or equipment QR code and chooses the next screen from the offline QR
 * cache. Tapping the scan icon starts the scanner tagged "fmMasterData"; the matching
 * QRCODE_CALLBACK event carries the code in data3. dataContrastTest then looks the code up on a
 * single-thread pool and stores regionId, precutDetailVolistBean and isExist. It signals message 0
 * to the handler, which calls logicalJump on the handler's thread. These fields are written by the
 * worker and read afterwards by logicalJump, so they are shared state between the two threads.
 * logicalJump opens the ledger or the entry screen, or asks the user to update when no usable
 * entry was found.
 */
package com.calsalia.fm.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.calsalia.fm.R;
import com.calsalia.fm.cache.FmQrCodeCache;
import com.calsalia.fm.utils.FmActivityLauncher;
import com.calsalia.fm.utils.FmUserUtils;
import com.taldabex.launch.CrmLoginLauncher;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.activity.CustomScanCodeActivity;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.offline.bean.FmMasterDataQrBean;
import com.selvevio.plugin.common.library.user.FmOrderUserBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.thread.ThreadHelper;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FmMasterDataActivity extends QdBaseActivity implements View.OnClickListener {


    private ImageView mScan;
    private FmMasterDataQrBean fmMasterDataQrBean;
    /**
     * Entry the lookup loop last examined; it counts as a match only while isExist is true,
     * because after an unsuccessful loop it still holds the last element visited.
     */
    private FmMasterDataQrBean.PrecutDetailVoList precutDetailVolistBean;
    /**
     * Set true by the lookup only for a usable match, and reset to false after each jump so the
     * next scan starts from false.
     */
    private boolean isExist ;
    private MasterDataHandler handler ;
    private String code ;
    private String regionId ;
    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fm_master_data);
        // Created in onQdCreate so the handler runs its messages on the looper of the thread that
        // creates the activity.
        handler = new MasterDataHandler(this) ;
    }

    @Override
    protected void initView() {
        initTitleView("设施设备维护");
        mScan = (ImageView) findViewById(R.id.iv_fm_master_data_scan);
    }

    @Override
    protected void setListener() {
        mScan.setOnClickListener(this);
        mBtnBack.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        fmMasterDataQrBean = new FmMasterDataQrBean();
    }

    @Override
    protected void onEventBusListener(EventAction action) {
        switch (action.getType()) {
            case QRCODE_CALLBACK:
                // Only results from scans started with the "fmMasterData" tag (see onClick) are
                // handled; other scan results are ignored.
                if ("fmMasterData".equals((String)action.data1)){
                    code = (String) action.data3;
                    dataContrastTest(code);
                }
                break;
        }
    }

    /**
     *  扫码扫 设施设备码的逻辑
     * @param code
     */
    private void logicalJump(String code){
        // This event is posted on every result, before the outcome is decided.
        EventAction<String> eventAction = new EventAction<>(EventType.QRCODE_DIALOG_CALLBACK);
        EventBus.getDefault().post(eventAction);
        if (isExist){
            // isExist is only set for ifUse "1", or for "2" with a non-empty configuration list,
            // so "2" opens the ledger and the else branch handles "1".
            if ("2".equals(precutDetailVolistBean.getIfUse())){
                FmActivityLauncher.openLedger(this,precutDetailVolistBean,code,regionId);
            } else {
                FmOrderUserBean userInfo = FmUserUtils.getUserInfo();
                if (userInfo != null){
                    // ifApp is turned into a string before the comparison. Users marked "1" may
                    // not enter data; isExist is cleared before returning so the refusal does not
                    // carry over to the next scan.
                    if ("1".equals(userInfo.getIfApp() + "")){//是否承接专业工单【0：否；1：是】
                        ToastUtil.show(mContext, Util.getString(R.string.fm_scan_master_data_entry_input_disallow));
                        isExist = false;
                        return;
                    }
                }
                FmActivityLauncher.openMasterDataEntry(this,code,regionId,precutDetailVolistBean);
            }
            isExist = false;
        } else {
            // No usable entry was found: a confirm dialog is shown, and confirming launches the
            // update through CrmLoginLauncher.
            toastDialog();
        }
    }
    //更新
    private void toastDialog() {
        DialogUtil.showConfirm(mContext, StringUtils.getString(R.string.fm_scan_master_data_msg), new ColorDialog.OnPositiveListener() {
            @Override
            public void onClick(ColorDialog colorDialog) {
                CrmLoginLauncher.launchUpdate(mContext);
            }
        });
    }

    @Override
    public void onClick(View v) {

        int viewId = v.getId();
        if (viewId == R.id.back_title){
            finish();
        } else if (viewId == R.id.iv_fm_master_data_scan){
            CustomScanCodeActivity.start2ScanCodeActivity(mContext, "fmMasterData");
        }
    }


    /**
     * Keeps only a weak reference to the activity so queued messages do not hold a closed screen
     * in memory; messages that arrive after it has been collected are dropped.
     */
    static class MasterDataHandler extends Handler {
        WeakReference<FmMasterDataActivity> activityRef;

        MasterDataHandler(FmMasterDataActivity activity) {
            activityRef = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef.get() == null) {
                return;
            }
            FmMasterDataActivity fmMasterDataActivity = activityRef.get();
            switch (msg.what){
                case 0:
                    // Message 0 is the only one handled; it reads the activity's code field, which
                    // the event handler set before the lookup started.
                    fmMasterDataActivity.logicalJump(fmMasterDataActivity.code);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Runs on the worker thread. Every path ends in exactly one sendEmptyMessage(0), and isExist
     * tells logicalJump whether a usable entry was found.
     */
    private void dataContrastTest(final String scanCode) {
       ThreadHelper.getSinglePool().execute(new Runnable() {
           @Override
           public void run() {
               String data = new FmQrCodeCache().findQrCodeByCode(scanCode);
               // A code missing from the cache leaves isExist false, so logicalJump shows the
               // update dialog.
               if (TextUtils.isEmpty(data)){
                   handler.sendEmptyMessage(0);
               } else {
                   fmMasterDataQrBean = JSON.parseObject(data, FmMasterDataQrBean.class);
                   if (fmMasterDataQrBean != null ){
                       regionId = fmMasterDataQrBean.getRegionId();
                       List<FmMasterDataQrBean.PrecutDetailVoList> precutDetailVoList = fmMasterDataQrBean.getPrecutDetailVoList();
                       // Searches the cached entries for one whose code equals the scanned code;
                       // the first qualifying match stops the search.
                       for (int i = 0; i < precutDetailVoList.size(); i++) {
                           precutDetailVolistBean = precutDetailVoList.get(i);
                           if (precutDetailVolistBean.getCode().equals(scanCode)) {
                               if (precutDetailVolistBean.getIfUse().equals("1")) {
                                   isExist = true;
                                   handler.sendEmptyMessage(0);
                                   return;
                               } else if (precutDetailVolistBean.getIfUse().equals("2")
                                       && !CollectionUtils.isEmpty(precutDetailVolistBean.getDataConfigureDtoList())) {
                                   isExist = true;
                                   handler.sendEmptyMessage(0);
                                   return;
                               }
                           }
                       }
                   }
                   // Reached when parsing gave null or no entry qualified; isExist stays false and
                   // the update dialog follows.
                   handler.sendEmptyMessage(0);
               }
           }
       });
    }
}
