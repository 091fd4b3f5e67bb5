/*
 * Shows a quick-entry grid over the current screen. Two fixed entries come first, then the user's
 * chosen services from cache, and the last cell opens the service library to change that choice.
 * On each refresh, the cached chosen list is pruned of services no longer in the cached full list
 * and written back before the adapter is built. Tapping a chosen service works only while the
 * service status is InWork, and either starts a plugin (download and install with a progress
 * dialog) or jumps through SkipManager. The library reports back through onActivityResult with
 * ADD_SERVICE_CODE, which rebuilds the grid.
 */
package com.taldabex.guanjia.business.service.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.service.home.adapter.GJFasterEntranceGridAdapter;
import com.taldabex.guanjia.business.service.home.bean.GJServiceBean;
import com.taldabex.guanjia.framework.activity.GJBaseActivity;
import com.taldabex.guanjia.framework.application.GJApplication;
import com.taldabex.guanjia.framework.plugin.ApkInfo;
import com.taldabex.guanjia.framework.plugin.PluginMasterManager;
import com.taldabex.guanjia.framework.plugin.PluginUtils;
import com.taldabex.guanjia.framework.plugin.listener.LoadApkListener;
import com.taldabex.guanjia.framework.plugin.listener.OpenApkListener;
import com.taldabex.guanjia.framework.utils.GJAppUtil;
import com.taldabex.guanjia.global.business.skipmodel.SkipManager;
import com.taldabex.guanjia.global.constant.GlobalConstant.Home.ServiceStatus;
import com.taldabex.guanjia.global.func.pagectrl.PageManager;
import com.taldabex.guanjia.global.func.umeng.GJUmengAnalysis;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.sdk.manager.CacheManager;

import java.util.ArrayList;

public class GJFasterEntranceActivity extends GJBaseActivity implements View.OnClickListener{
    private GridView netServicesGv;
    private RelativeLayout rootLayout;
    private ImageView closeBtn;
    /**
     * Chosen services read from the cache key checkServiceList; a grid position p between the
     * fixed entries and the last cell maps to index p - 2.
     */
    private ArrayList<GJServiceBean> localServiceList;
    private ArrayList<GJServiceBean> allServiceList;
    /**
     * Cache shared with the service library screen through the keys checkServiceList and
     * AllServiceList; the library writes its selection back under checkServiceList.
     */
    private CacheManager.CacheInstance<ArrayList> cacheInstance;
    /**
     * Request code used to open the library; a RESULT_OK reply carrying it makes onActivityResult
     * call updateView().
     */
    public static final int ADD_SERVICE_CODE = 101;
    public static final int OREDR_CLICK_CODE = 102;

    private GJFasterEntranceGridAdapter gjFasterEntranceGridAdapter;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_faster_entrance);
        // Obtained once here; updateView() reads both cached lists through it.
        cacheInstance = CacheManager.getInstance(ArrayList.class);
    }
    private void assignViews() {
        rootLayout = (RelativeLayout)findViewById(R.id.root_layout);
        netServicesGv = (GridView)findViewById(R.id.net_services_gv);
        closeBtn = (ImageView)findViewById(R.id.close_btn);
    }

    @Override
    protected void initView() {
        assignViews();
    }

    @Override
    protected void setListener() {
        closeBtn.setOnClickListener(this);
        rootLayout.setOnClickListener(this);
        netServicesGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Checks run in order, so positions 0 and 1 win even if one is also the last cell.
                // Position 0 returns RESULT_OK and closes, position 1 opens the door screen, the
                // last cell opens the library, and any other position p is the chosen service at
                // index p - 2, so position 2 is the first one.
                if(!GJAppUtil.isFastClick()){
                    if(position == 0){
                        GJUmengAnalysis.getInstance().onEvent("event_quickMenu_servicesBtnClick","开始接单");
                        setResult(RESULT_OK);
                        finishActivityMethod();
                    }else if(position == 1) {
                        GJUmengAnalysis.getInstance().onEvent("event_quickMenu_servicesBtnClick","门禁钥匙");
                        PageManager.getInstance().start2OpenDoorActivity(mContext);
                        finishActivityMethod();
                    }else if(position == (netServicesGv.getCount() -1)){
                        GJUmengAnalysis.getInstance().onEvent("event_quickMenu_servicesBtnClick","新增服务");
                        PageManager.getInstance().start2GJServiceLibraryActivity(mContext, ADD_SERVICE_CODE);
                    }else{
                        // Chosen services open only while the global service status is InWork;
                        // otherwise an alert is shown and the grid stays open.
                        if(GJApplication.serviceStatus.equals(ServiceStatus.InWork)){
                            // 清除以前的入口是否重点标识
                            if(!localServiceList.get(position -2).getProductNo().equals("HK_REPORT")){
                                GJApplication.clearRemindParameter(localServiceList.get(position -2).getProductNo());
                            }
                            // Type 3 entries are plugins started through startPlugin(); every
                            // other type follows the bean's skip model.
                            if (3 == localServiceList.get(position -2).getType()) {
                                startPlugin(localServiceList.get(position -2));
                            } else {
                                SkipManager.getInstance().toSkipPage(mContext, localServiceList.get(position -2).getSkipModel());
                            }
                            finishActivityMethod();
                        }else{
                            DialogUtil.showAlert(mContext, "您已结束接单\n开始接单后才可浏览订单", "我知道了");
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void getData() {
        updateView();
    }

    @Override
    protected void updateView() {
        localServiceList = cacheInstance.read("checkServiceList");
        allServiceList = cacheInstance.read("AllServiceList");
        // Prunes before the adapter is built, so a chosen service that has dropped out of the full
        // list is not shown.
        compareData(localServiceList, allServiceList);
        gjFasterEntranceGridAdapter = new GJFasterEntranceGridAdapter(mContext, localServiceList);
        netServicesGv.setAdapter(gjFasterEntranceGridAdapter);
    }

    /**
     * 比较本地数据与网络数据
     * @param localServiceList
     * @param allServiceList
     */
    private void compareData(ArrayList<GJServiceBean> localServiceList, ArrayList<GJServiceBean> allServiceList) {
        // 如果网络数据已经有删去的数据,本地数据也删除
        if(allServiceList != null && localServiceList != null){
            // Walks backwards so that a removal does not shift the indexes still to be visited;
            // contains() matches through GJServiceBean's equals. Example: local [A, B, C] against
            // all [A, C] leaves [A, C], which is then saved back under checkServiceList.
            for(int i = localServiceList.size() - 1; i >= 0; i--){
                GJServiceBean tempServiceBean = localServiceList.get(i);
                if(!allServiceList.contains(tempServiceBean)){
                    this.localServiceList.remove(tempServiceBean);
                }
            }
            // Saved only when both lists were present; if either is missing, the cache is left
            // untouched.
            cacheInstance.save("checkServiceList", this.localServiceList);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.root_layout:// 隐藏
                finishActivityMethod();
                break;
            case R.id.close_btn:// 隐藏
                finishActivityMethod();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
                // Only a RESULT_OK reply with ADD_SERVICE_CODE refreshes the grid. The library
                // sets RESULT_OK only after saving its selection, so backing out of it changes
                // nothing here.
                if(resultCode == RESULT_OK){
                    switch (requestCode) {
                        case ADD_SERVICE_CODE:
                            updateView();
                            break;
                        default:
                            break;
                    }
                }
    }
    /**
     * Every close in this screen goes through here, so the fade animation is applied right after
     * finish().
     */
    private void finishActivityMethod(){
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /** 开启插件 */
    private void startPlugin(final GJServiceBean serviceBean) {
        final String action = serviceBean.getContent();   // 插件入口
        final String downloadUrl = serviceBean.getDownloadUrl();  // 插件仓库地址
        final String packageName = serviceBean.getPackageName();  // 插件包名
        String versionCode = serviceBean.getVersionCode();   // 版本号
        String lastVersionCode = serviceBean.getMinVersionCode();  // 服务端获取插件最低版本号
        final String paramValue = serviceBean.getParamValue();   // 参数（json格式）
        final String minApkVersionCode = serviceBean.getMinApkVersionCode();   // 最小的APK版本

        // Empty version fields default to "1" before conversion, and a non-numeric value makes
        // Integer.valueOf throw NumberFormatException. Example: versionCode "" and minVersionCode
        // "3" give 1 and 3.
        if (TextUtils.isEmpty(versionCode))
            versionCode = "1";

        if (TextUtils.isEmpty(lastVersionCode))
            lastVersionCode = "1";
        final  Integer integerVersion = Integer.valueOf(versionCode);
        final Integer lastVersioinCodeInt = Integer.valueOf(lastVersionCode);

        // The listener drives the progress dialog in loadingHud. It is created when the download
        // starts, updated on each progress event, and relabelled after download and after load.
        // clearDialogs() is called on error and on install or open success. After install, the
        // plugin is opened through PluginUtils with a Bundle built from the JSON parameters.
        PluginMasterManager.getInstance().onStartPlugin(mContext, packageName, downloadUrl, action, paramValue,lastVersioinCodeInt,integerVersion,minApkVersionCode, new LoadApkListener() {
            @Override
            public void onDownloadStart() {
                loadingHud = DialogUtil.showProgress(mContext, "更新插件中...");
                loadingHud.setMaxProgress(101);
            }

            @Override
            public void onPluginError(String error) {
                clearDialogs();
            }

            @Override
            public void onDownloading(long progress) {
                // A progress event that finds no showing dialog creates a new one instead, so that
                // event's progress value is not applied.
                if (loadingHud!=null && loadingHud.isShowing())
                    loadingHud.setProgress((int)progress);
                else {
                    loadingHud = DialogUtil.showProgress(mContext, "更新插件中...");
                    loadingHud.setMaxProgress(101);
                }
            }

            @Override
            public void onDownloadSuccess(String path) {
                updateLoadingLabel("安装插件中");
            }

            @Override
            public void onLoadAPKSuccess(ApkInfo item) {
                updateLoadingLabel("打开插件中...");
            }

            @Override
            public void onInstallSuccess() {
                clearDialogs();
                PluginUtils.getInstance(mContext).openApk(
                        action, packageName, PluginMasterManager.getInstance().getBundle(paramValue),
                        new OpenApkListener() {
                            @Override
                            public void onOpenAPKSuccess(String action, String packageName) {
                                clearDialogs();
                            }

                            @Override
                            public void onPluginError(String error) {
                                clearDialogs();
                            }
                        });
            }

            @Override
            public void onOpenAPKSuccess(String action, String packageName) {
                clearDialogs();
            }
        });
    }

    /**
     * Relabels the showing dialog, or opens a new progress dialog with the text when none is
     * showing.
     */
    private void updateLoadingLabel(String text) {
        if (loadingHud!=null && loadingHud.isShowing()) {
            loadingHud.setLabel(text);
        } else {
            loadingHud = DialogUtil.showProgress(mContext, text);
        }
    }

    /**
     * 根据插件包名返回硬编码的下载地址
     * @param packageName
     * @param serverDownLoadUrl
     * @return
     */
    private String getDownLoadUrlByName(String packageName, String serverDownLoadUrl) {
        // Returns a fixed download address for three package names, and the server address for any
        // other.
        if ("com.calsalia.fwzs".equals(packageName)) {
            // 服务之声
            return "https://www.pgyer.com/apiv2/app/install?appKey=APP_KEY_PLACEHOLDER_1&_api_key=API_KEY_PLACEHOLDER";
        } else if ("com.calsalia.quality".equals(packageName)) {
            // 质检
            return "https://www.pgyer.com/apiv2/app/install?appKey=APP_KEY_PLACEHOLDER_2&_api_key=API_KEY_PLACEHOLDER";
        } else if ("com.calsalia.property".equals(packageName)) {
            // 业主
            return "https://www.pgyer.com/apiv2/app/install?appKey=APP_KEY_PLACEHOLDER_3&_api_key=API_KEY_PLACEHOLDER";
        }
        return serverDownLoadUrl;
    }
}
