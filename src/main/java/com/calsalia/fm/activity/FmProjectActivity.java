/*
 * A project (region) picker used after a QR code scan. getData loads the user's region list from
 * the server and, when the failure carries no exception, from an offline file instead. Tapping a
 * region looks up the cached QR data for that region and code on a background thread. The lookup
 * stores regionId, regionName and isHasCode on the activity, then posts message 0 to
 * ProjectHandler. On the main thread the handler reads those fields and shows a login prompt or a
 * no-code alert, or it posts FM_MASTER_PREJECT_CALLBACK with the name, id and type and finishes.
 * Receiving either classify event also closes the picker.
 */
package com.calsalia.fm.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.calsalia.fm.R;
import com.calsalia.fm.adapter.CommunitySearchAdapter;
import com.calsalia.fm.api.FmRequestApi;
import com.calsalia.fm.cache.FmQrCodeCache;
import com.calsalia.fm.cache.OfflineFileUtils;
import com.taldabex.launch.CrmLoginLauncher;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.offline.bean.FmMasterDataQrBean;
import com.selvevio.plugin.common.library.user.NewFmCommunityBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.thread.ThreadHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FmProjectActivity extends QdBaseActivity implements View.OnClickListener {
    
    public static final String TAG = "FmCommunityActivity";
    
    private ListView mListView;
    private CommunitySearchAdapter mAdapter;// 社区适配器
    private List<NewFmCommunityBean.RegionlistBean> mList;
    /**
     * Defaults to 1 when the extra is missing; it is forwarded unchanged as data3 of the callback
     * event.
     */
    private int mType;// 传递过来的类型
    /**
     * Scanned code; it is both the cache lookup key and the value matched against each cached
     * detail entry.
     */
    private String code;// 二维码
    /**
     * Written by the background lookup and read by ProjectHandler; an empty regionId means the
     * tapped region had no usable cache entry.
     */
    private String regionId, regionName;//点击后的项目id和名称
    private FmMasterDataQrBean fmMasterDataQrBean;
    
    
    public static final String INTENT_ID = "regionId";//intent项目id
    public static final String INTENT_TYPE = "type";//intent类型
    public static final String INTENT_CODE = "code";//intent二维码
    
    /**
     * Set true when a cached detail entry matches code; the handler uses it to choose between the
     * no-code alert and the callback event.
     */
    private boolean isHasCode;//是否有该二维码
    
    /**
     * Carries results from the worker thread back to the UI thread.
     */
    private ProjectHandler handler;
    
    
    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fm_project);
        // Created on the UI thread in onQdCreate, so the no-argument Handler constructor binds it
        // to that thread's looper and handleMessage runs there.
        handler = new ProjectHandler(this);
    }
    
    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.fm_scan_master_data_project_select));
        if (getIntent() != null) {
            mType = getIntent().getIntExtra(INTENT_TYPE, 1);
            code = getIntent().getStringExtra(INTENT_CODE);
        }
        mListView = findViewById(R.id.listView);
        mList = new ArrayList<>();
        mAdapter = new CommunitySearchAdapter(mContext, mList);
        mListView.setAdapter(mAdapter);
        // The empty view is shown until initCommunityResponse adds regions.
        mListView.setEmptyView(findViewById(R.id.emptyView));
    }
    
    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!CollectionUtils.isEmpty(mList)) {
                    //查询当前项目下是否有当前二维码
                    itemClick(position);
                }
            }
        });
    }
    
    
    /**
     * 在缓存中查询当前项目下是否有当前二维码
     */
    private void itemClick(final int position) {
        // The item is read on the UI thread and captured as final, so the worker does not index
        // mList itself.
        final NewFmCommunityBean.RegionlistBean regionItem = mList.get(position);
        // Runs the cache lookup and parsing off the UI thread; results come back only through
        // handler.
        ThreadHelper.getSinglePool().execute(new Runnable() {
            @Override
            public void run() {
                Log.i("tag","run()-->" + Thread.currentThread().getName() + "开始" );
                // A missing cache entry still sends message 0. regionId then stays empty, so the
                // handler shows the login prompt.
                regionId = null;
                regionName = null;
                String fmQrCacheData = new FmQrCodeCache().findQrCodeByCodeAndRegion(code, regionItem.getRegionId());
                if (TextUtils.isEmpty(fmQrCacheData)) {
                    handler.sendEmptyMessage(0);
                } else {
                    fmMasterDataQrBean = JSON.parseObject(fmQrCacheData, FmMasterDataQrBean.class);
                    // The cached entry counts only if its regionId equals the tapped region's id;
                    // on a mismatch regionId stays null and the handler shows the login prompt.
                    if (fmMasterDataQrBean != null && regionItem.getRegionId().equals(fmMasterDataQrBean.getRegionId())) {
                        regionId = regionItem.getRegionId();
                        regionName = regionItem.getRegionName();
                        //遍历
                        List<FmMasterDataQrBean.PrecutDetailVoList> precutDetailVoList = fmMasterDataQrBean.getPrecutDetailVoList();
                        // Linear scan that stops at the first entry whose code equals the scanned
                        // code: with entries [A, B, C] and code B, it stops at index 1.
                        for (int i = 0; i < precutDetailVoList.size(); i++) {
                            if (precutDetailVoList.get(i).getCode().equals(code)) {
                                isHasCode = true;
                                break;
                            }
                        }
                    }
                    Log.i("tag","stop()-->结束遍历" );
                    // Message 0 is sent on both branches, so each tap ends in exactly one handler
                    // decision.
                    handler.sendEmptyMessage(0);
                }
            }
        });
    }
    
    @Override
    protected void onEventBusListener(EventAction event) {
        if (event != null) {
            switch (event.getType()) {
                // Both classify events close this picker the same way.
                case FM_MASTER_FACILITY_CLASSIFY:
                    finish();
                    break;
                case FM_MASTER_DEVICE_CLASSIFY:
                    finish();
                    break;
            }
        }
    }
    
    @Override
    protected void getData() {
        FmRequestApi.queryUserInfo(new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }
            
            @Override
            public void onSuccessCallBack(String response) {
                initCommunityResponse(response);
                dialogOff();
            }
            
            @Override
            public void onFailureCallBack(HttpException httpException, String message) {
                dialogOff();
                // Only a failure without an exception falls back to the offline region file; a
                // failure with an exception only shows its message.
                if (httpException == null) {
                    String cacheCommunity = OfflineFileUtils.readOfflineFile("fm/offline/region", "community");
                    initCommunityResponse(cacheCommunity);
                } else {
                    showToast(message);
                }
            }
        });
    }
    
    private void initCommunityResponse(String response) {
        // Regions are appended to mList rather than replacing it; a null parse result leaves the
        // list unchanged.
        NewFmCommunityBean bean = JSON.parseObject(response, NewFmCommunityBean.class);
        if (bean != null) {
            mList.addAll(bean.getRegionlist());
            mAdapter.notifyDataSetChanged();
        }
    }
    
    @Override
    public void onClick(View v) {
        if (v == mBtnBack) {
            finish();
        }
    }
    
    /**
     * The activity is held through a WeakReference, so a pending message does not keep a destroyed
     * activity alive; once the activity is collected, the message is dropped.
     */
    static class ProjectHandler extends Handler {
        WeakReference<FmProjectActivity> activityRef;
    
        ProjectHandler(FmProjectActivity activity){
            activityRef = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef.get() != null){
                final FmProjectActivity activity = activityRef.get();
                switch (msg.what) {
                    case 0:
                        Log.i("tag","开始进入handler=============="+activity.regionId+"======="+activity.regionName);
                        // No region id means the lookup found no matching cache entry; the confirm
                        // dialog's positive button launches the login update.
                        if (TextUtils.isEmpty(activity.regionId)) {
                            //跳转到登录
                            DialogUtil.showConfirm(activity.mContext, StringUtils.getString(R.string.fm_scan_master_data_project_msg),
                                                   new ColorDialog.OnPositiveListener() {
                                                       @Override
                                                       public void onClick(ColorDialog dialog) {
                                                           CrmLoginLauncher.launchUpdate(activity.mContext);
                                                       }
                                                   });
                        } else {
                            // The region matched but none of its cached entries has the scanned
                            // code, so only an alert is shown and the picker stays open.
                            if (!activity.isHasCode) {
                                //当前项目没有该二维码
                                DialogUtil.showAlert(activity.mContext, StringUtils.getString(R.string.fm_scan_master_data_project_nocode_msg),
                                                     new ColorDialog.OnPositiveListener() {
                                                         @Override
                                                         public void onClick(ColorDialog dialog) {
                                                             activity.dialogOff();
                                                             dialog.dismiss();
                                                         }
                                                     });
                            }else {
                                //跳转二维码扫描
                                EventAction event = new EventAction(EventType.FM_MASTER_PREJECT_CALLBACK);
                                event.data1 = activity.regionName;
                                event.data2 = activity.regionId;
                                event.data3 = activity.mType;
                                Log.i("tag","发送eventbus=============="+activity.regionId+"======="+activity.regionName);
                                // Listeners receive data1 = region name, data2 = region id and
                                // data3 = the type; the picker then finishes.
                                EventBusManager.getInstance().post(event);
                                activity.finish();
                            }
                        }
                        break;
                }
            }
        }
    }
}
