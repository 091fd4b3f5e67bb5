/*
 * Shows the service home screen as two lists of service tiles, appreciation services and base
 * services, each hidden when its list is null or empty. The fragment asks its presenter for home
 * data on first load, on resume, on unhide and on pull-to-refresh. The presenter calls back
 * through GJServiceFragmentListener to fill the lists, cache the full service list and end the
 * refresh. Tapping a tile opens either a page through SkipManager or, for type 3, a plugin that
 * may first be downloaded and installed behind a progress dialog. Long-pressing an installed type
 * 3 plugin offers to uninstall it, and a remind-change listener keeps both adapters redrawn until
 * the view is destroyed.
 */
package com.taldabex.guanjia.business.service.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.home.bean.RemindInfoBean;
import com.taldabex.guanjia.business.service.home.adapter.GJServiceGridAdapter;
import com.taldabex.guanjia.business.service.home.bean.GJServiceBean;
import com.taldabex.guanjia.business.service.home.presenter.GJServicePresenter;
import com.taldabex.guanjia.framework.application.GJApplication;
import com.taldabex.guanjia.framework.fragment.GJBaseFragment;
import com.taldabex.guanjia.framework.plugin.ApkInfo;
import com.taldabex.guanjia.framework.plugin.PluginMasterManager;
import com.taldabex.guanjia.framework.plugin.PluginUtils;
import com.taldabex.guanjia.framework.plugin.listener.LoadApkListener;
import com.taldabex.guanjia.framework.plugin.listener.OpenApkListener;
import com.taldabex.guanjia.framework.utils.GJAppUtil;
import com.taldabex.guanjia.global.business.skipmodel.SkipManager;
import com.taldabex.guanjia.global.constant.GlobalConstant.Home.ServiceStatus;
import com.taldabex.guanjia.global.func.pagectrl.PageManager;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.sdk.manager.CacheManager;
import com.selvevio.uicomp.widget.noscrollview.MyListView;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;
import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.model.PluginInfo;

import java.util.ArrayList;
import java.util.List;

public class GJServiceFragment extends GJBaseFragment implements View.OnClickListener, GJServiceFragmentListener {
    /**
     * Built at field initialisation with this fragment as its listener, so it already exists when
     * any lifecycle method below calls getHKHome.
     */
    private GJServicePresenter servicePersenter = new GJServicePresenter(this);

    private ImageView leftBtn;
    private RefreshableScrollView refreshLayout;
    private LinearLayout appreciationServicesLayout;
    private MyListView appreciationServiceListView;
    private LinearLayout baseServiceLayout;
    private MyListView baseServicesListView;

    /**
     * Both adapters stay null until the first non-empty list for their section arrives, and are
     * then reused; this is why the remind listener null-checks them.
     */
    private GJServiceGridAdapter appreciationAdapter;
    private GJServiceGridAdapter baseServiceAdapter;
    //提醒变化的监听，视图销毁时移除
    private GJApplication.RemindInfoChangeListener remindInfoChangeListener;

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_service;
    }


    @Override
    protected void onQdCreated(Bundle savedInstanceState) {


    }

    @Override
    public void onDestroyView() {
        // Unregisters exactly the instance that setListener stored, pairing each registration with
        // this view's teardown.
        GJApplication.removeRemindInfoChangeListener(remindInfoChangeListener);
        super.onDestroyView();
    }

    private void assignViews() {
        leftBtn = (ImageView) findViewById(R.id.left_btn);
        refreshLayout = (RefreshableScrollView) findViewById(R.id.refresh_layout);
        appreciationServicesLayout = (LinearLayout) findViewById(R.id.appreciation_services_layout);
        appreciationServiceListView = (MyListView) findViewById(R.id.appreciation_service_lv);
        baseServiceLayout = (LinearLayout) findViewById(R.id.base_service_layout);
        baseServicesListView = (MyListView) findViewById(R.id.base_service_lv);
    }

    @Override
    protected void initView() {
        // Binds the views that setListener dereferences; leftBtn and refreshLayout are null until
        // this has run.
        assignViews();

    }

    @Override
    protected void setListener() {
        leftBtn.setOnClickListener(this);

        //添加提醒设置改变
        GJApplication.addRemindInfoChangeListener(remindInfoChangeListener = new GJApplication.RemindInfoChangeListener() {
            @Override
            public void onRemindInfoChange(List<RemindInfoBean> remindInfoBeanList) {
                // A remind change only redraws the existing rows; it does not refetch data.
                if (null != baseServiceAdapter){
                    baseServiceAdapter.notifyDataSetChanged();
                }
                if (null != appreciationAdapter){
                    appreciationAdapter.notifyDataSetChanged();
                }
            }
        });

        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Pull-to-refresh passes false; the spinner is stopped by onGetHkHomeSuccess or
                // onGetHkHomeFail.
                servicePersenter.getHKHome(UserInfoUtil.getInstance().getPartnerId("bs"),false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_btn:
                PageManager.getInstance().start2SettingActivity(mContext);
                break;
        }
    }

    @Override
    protected void getData() {
        // This is the only request passing true; resume, unhide and pull-to-refresh all pass false
        // with the same partner id "bs".
        servicePersenter.getHKHome(UserInfoUtil.getInstance().getPartnerId("bs"),true);
    }

    @Override
    public void onResume() {
        servicePersenter.getHKHome(UserInfoUtil.getInstance().getPartnerId("bs"),false);
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Refetches only when the fragment becomes visible again, not when it is being hidden.
        if (!hidden) {
            servicePersenter.getHKHome(UserInfoUtil.getInstance().getPartnerId("bs"),false);
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onGetHkHomeSuccess() {
        // Only ends the refresh spinner; the list contents arrive separately through
        // setAppreciationServicesUI and setBaseServicesUI.
        refreshLayout.onRefreshComplete();
    }

    @Override
    public void setAppreciationServicesUI(ArrayList<GJServiceBean> appreciationList) {
        // The first non-empty list creates the adapter with that list and the shared click
        // handlers; later calls only notify the existing adapter and do not hand it the new list.
        if (appreciationList != null && appreciationList.size() > 0) {
            appreciationServicesLayout.setVisibility(View.VISIBLE);
            if(null == appreciationAdapter){
                appreciationAdapter = new GJServiceGridAdapter(mContext, appreciationList, new GJServiceGridAdapter.HomeGridItemClickListener() {
                    @Override
                    public void onHomeGridItemClick(GJServiceBean serviceBean) {
                        itemOnClick(serviceBean);
                    }

                    @Override
                    public void onHomeGridItemLongClick(GJServiceBean serviceBean) {
                        itemOnLongClick(serviceBean);
                    }
                });
                appreciationServiceListView.setAdapter(appreciationAdapter);
            } else {
                appreciationAdapter.notifyDataSetChanged();
            }
        } else {
            appreciationServicesLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setBaseServicesUI(ArrayList<GJServiceBean> baseList) {
        // Same rule as the appreciation section: null or empty hides the section, the first
        // non-empty list builds the adapter, and later lists only trigger a notify.
        if (baseList != null && baseList.size() > 0) {
            baseServiceLayout.setVisibility(View.VISIBLE);
            if(null == baseServiceAdapter){
                baseServiceAdapter = new GJServiceGridAdapter(mContext, baseList, new GJServiceGridAdapter.HomeGridItemClickListener() {
                    @Override
                    public void onHomeGridItemClick(GJServiceBean serviceBean) {
                        itemOnClick(serviceBean);
                    }

                    @Override
                    public void onHomeGridItemLongClick(GJServiceBean serviceBean) {
                        itemOnLongClick(serviceBean);
                    }
                });
                baseServicesListView.setAdapter(baseServiceAdapter);
            } else {
                baseServiceAdapter.notifyDataSetChanged();
            }
        } else {
            baseServiceLayout.setVisibility(View.GONE);
        }
    }

    private void itemOnClick(GJServiceBean serviceBean) {
        // A tap that isFastClick reports as too quick is ignored entirely.
        if (!GJAppUtil.isFastClick()) {
            // Tiles open only while the application's service status equals InWork; in any other
            // status the user gets an alert that order taking has ended.
            if (GJApplication.serviceStatus.equals(ServiceStatus.InWork)){
                // Opening a tile clears its remind parameter, except for the product numbered
                // "HK_REPORT", whose remind is kept.
                if (!serviceBean.getProductNo().equals("HK_REPORT")){
                    GJApplication.clearRemindParameter(serviceBean.getProductNo());
                }
                // Type 3 tiles go through the plugin flow; every other type is routed by its skip
                // model.
                if (3 == serviceBean.getType()) {
                    startPlugin(serviceBean);
                } else {
                    SkipManager.getInstance().toSkipPage(mContext, serviceBean.getSkipModel());
                }
            } else{
                DialogUtil.showAlert(mContext, "您已结束接单\n开始接单后才可浏览订单", "我知道了");
            }
        }
    }

    private void itemOnLongClick(final GJServiceBean serviceBean) {
        if (serviceBean != null){
            // The long press acts only on a type 3 tile with a package name whose plugin RePlugin
            // reports as installed; the uninstall runs after confirmation, and the toast tells the
            // user it takes effect after a restart.
            if (3 == serviceBean.getType() && !TextUtils.isEmpty(serviceBean.getPackageName())){
                PluginInfo pluginInfo = RePlugin.getPluginInfo(serviceBean.getPackageName());
                if (pluginInfo != null){
                    DialogUtil.showConfirm(mContext, "确认要删除此插件吗？", new ColorDialog.OnPositiveListener() {
                        @Override
                        public void onClick(ColorDialog dialog) {
                            RePlugin.uninstall(serviceBean.getPackageName());
                            Toast.makeText(mContext, "已删除成功，需重启生效！", Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }
    }

    @Override
    public void processServiceCache(ArrayList<GJServiceBean> allServiceList) {
        // Stores the whole list under the key "AllServiceList", then hands the same list to
        // GJApplication to refresh its remind parameters.
        CacheManager.getInstance(ArrayList.class).save("AllServiceList", allServiceList);
        GJApplication.updateRemindParameterList(allServiceList);
    }

    @Override
    public void onGetHkHomeFail(String code, String errMsg) {
        // A failure also ends the spinner so it does not stay visible, and shows the server's
        // message.
        refreshLayout.onRefreshComplete();
        Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 启动插件
     */
    private void startPlugin(GJServiceBean serviceBean) {
        // The tile content becomes the action used when the installed plugin is opened.
        String action = serviceBean.getContent();

        String downloadUrl = serviceBean.getDownloadUrl();
        String packageName = serviceBean.getPackageName();
        String versionCode = serviceBean.getVersionCode();
        // The minimum version from getMinVersionCode is what gets passed on as the last version
        // code.
        String lastVersionCode = serviceBean.getMinVersionCode();
        String pluginName = serviceBean.getParamValue();
        String minApkVersionCode = serviceBean.getMinApkVersionCode();
        // Empty codes default to "1", so "" becomes 1 and "12" becomes 12; any other text must
        // parse as a decimal integer or Integer.valueOf throws NumberFormatException.
        if (TextUtils.isEmpty(versionCode)) {
            versionCode = "1";
        }

        if (TextUtils.isEmpty(lastVersionCode)) {
            lastVersionCode = "1";
        }

        Integer integerVersion = Integer.valueOf(versionCode);
        Integer lastVersioinCodeInt = Integer.valueOf(lastVersionCode);

        // Callbacks drive the dialog through its stages: a download start shows it, progress
        // updates it, and download, load and install successes relabel it; the open success or an
        // error clears it.
        PluginMasterManager.getInstance().onStartPlugin(mContext, packageName, downloadUrl, action, pluginName, lastVersioinCodeInt, integerVersion, minApkVersionCode, new LoadApkListener() {
            @Override
            public void onDownloadStart() {
                loadingHud = DialogUtil.showProgress(mContext, "更新插件中...");
                // The maximum progress is set whenever a new progress dialog is shown here.
                loadingHud.setMaxProgress(101);
            }

            @Override
            public void onPluginError(String errorMsg) {
                clearDialogs();
            }

            @Override
            public void onDownloading(long percent) {
                if (loadingHud != null && loadingHud.isShowing()) {
                    loadingHud.setProgress((int) percent);
                } else {
                    loadingHud = DialogUtil.showProgress(mContext, "更新插件中...");
                    loadingHud.setMaxProgress(101);
                }
            }

            @Override
            public void onDownloadSuccess(String filePath) {
                updateLoadingLabel("安装插件中");
            }

            @Override
            public void onLoadAPKSuccess(ApkInfo apkInfo) {
                updateLoadingLabel("打开插件中...");
            }

            @Override
            public void onInstallSuccess() {
                updateLoadingLabel("加载插件中...");
                // After installing, the plugin is opened with the bundle PluginMasterManager holds
                // for this plugin name; success and error both clear the dialogs.
                PluginUtils.getInstance(mContext).openApk(action, packageName, PluginMasterManager.getInstance().getBundle(pluginName), new OpenApkListener() {
                    @Override
                    public void onOpenAPKSuccess(String packageName,String activityName) {
                        clearDialogs();
                    }

                    @Override
                    public void onPluginError(String errorMsg) {
                        clearDialogs();
                    }
                });
            }

            @Override
            public void onOpenAPKSuccess(String packageName,String activityName) {
                clearDialogs();
            }
        });
    }

    //根据包名获取下载地址
    private String getDownLoadUrlByName(String gosPackageName, String downLoadUrl) {
        // Returns the given URL unchanged unless the package name equals one of three fixed names,
        // in which case a fixed install URL is returned instead.
        String url = downLoadUrl;
        if ("com.calsalia.fwzs".equals(gosPackageName)) {
            url = "https://www.pgyer.com/apiv2/app/install?appKey=APP_KEY_PLACEHOLDER_1&_api_key=API_KEY_PLACEHOLDER";
        } else if ("com.calsalia.quality".equals(gosPackageName)) {
            url = "https://www.pgyer.com/apiv2/app/install?appKey=APP_KEY_PLACEHOLDER_2&_api_key=API_KEY_PLACEHOLDER";
        } else if ("com.calsalia.property".equals(gosPackageName)) {
            url = "https://www.pgyer.com/apiv2/app/install?appKey=APP_KEY_PLACEHOLDER_3&_api_key=API_KEY_PLACEHOLDER";
        }
        return url;
    }

    private void updateLoadingLabel(String msg) {
        // Relabels the dialog already showing; otherwise it shows a new dialog with this label,
        // and no maximum progress is set on it here.
        if (loadingHud != null && loadingHud.isShowing()) {
            loadingHud.setLabel(msg);
        } else {
            loadingHud = DialogUtil.showProgress(mContext, msg);
        }
    }


    @Override
    public void onLoadingStart() {

    }

    @Override
    public void onLoadingEnd() {

    }
}
