package com.taldabex.guanjia.business.home.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.home.bean.AssistInfoBean;
import com.taldabex.guanjia.business.home.bean.RemindInfoBean;
import com.taldabex.guanjia.business.home.presenter.MainPresenter;
import com.taldabex.guanjia.business.home.webrequest.HomeService;
import com.taldabex.guanjia.business.message.home.fragment.GJMessageFragment;
import com.taldabex.guanjia.business.message.home.viewmode.GJConversationManager;
import com.taldabex.guanjia.business.mine.home.fragment.MineFragment;
import com.taldabex.guanjia.business.mine.money.bean.MineYesterdayOrderBean;
import com.taldabex.guanjia.business.service.home.activity.GJFasterEntranceActivity;
import com.taldabex.guanjia.business.service.home.fragment.GJServiceFragment;
import com.taldabex.guanjia.business.task.fragment.TaskFragment;
import com.taldabex.guanjia.framework.activity.GJBaseActivity;
import com.taldabex.guanjia.framework.application.GJApplication;
import com.taldabex.guanjia.framework.plugin.PluginMasterManager;
import com.taldabex.guanjia.global.business.im.event.RongCloudEvent;
import com.taldabex.guanjia.global.business.opendoor.OpenDoorBlueToothManager;
import com.taldabex.guanjia.global.business.skipmodel.SkipManager;
import com.taldabex.guanjia.global.constant.GlobalConstant.Home.ServiceStatus;
import com.taldabex.guanjia.global.func.cache.GJCacheManager;
import com.taldabex.guanjia.global.func.pagectrl.PageManager;
import com.taldabex.guanjia.global.func.umeng.GJUmengAnalysis;
import com.taldabex.guanjia.global.func.update.UpdateUtil;
import com.taldabex.guanjia.global.func.update.bean.UpdateBean;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.taldabex.guanjia.login.utils.UserSessionManager;
import com.taldabex.qddialog.actionsheet.ActionSheet;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.kprogresshud.KProgressHUD;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpDownLoadFileCallback;
import com.selvevio.sdk.permission.IMaterialPermissionsResult;
import com.selvevio.sdk.permission.MaterialPermissions;
import com.selvevio.sdk.updownload.DownloadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends GJBaseActivity implements View.OnClickListener, MainActivityListener {

    public static final int Tab_Message = 1;
    public static final int Tab_Task = 2;
    public static final int Tab_Service = 3;
    public static final int Tab_Mine = 4;
    public static final String IsLogout = "isLogout";
    public static final String EnterTab = "Tab";
    //data
    private Boolean isLogout;
    private int ToTab = Tab_Message;
    private MainPresenter mainPersenter;


    //view
    private FrameLayout content;
    private RadioGroup tabbar;
    private RadioButton tabMessage;
    private RadioButton tabTask;
    private RadioButton tabBlank;
    private RadioButton tabService;
    private RadioButton tabMine;
    private TextView bt1Remind;
    private TextView bt2Remind;
    private Button bt25;
    private TextView bt3Remind;
    private Button bt4;
    private ImageView quickBtn;

    //fragment
    private GJMessageFragment groupFragment;
    private TaskFragment taskFragment;
    private GJServiceFragment serviceFragment;
    private MineFragment mineFragment;
    //fragment manager
    private FragmentManager fragmentManager;
    private FragmentTransaction transaction;
    private List<Fragment> fragments = new ArrayList<>();
    //会话、助手、提醒、新任务数变化的监听，页面销毁时移除
    private GJConversationManager.RongImSetChangedListener conversationChangeListener;
    private GJApplication.AssistInfoChangeListener assistInfoChangeListener;
    private GJApplication.RemindInfoChangeListener remindInfoChangeListener;
    private GJApplication.TaskNewNumChangeListener taskNewNumChangeListener;

    private void assignViews() {
        content = (FrameLayout) findViewById(R.id.content);
        tabbar = (RadioGroup) findViewById(R.id.tabbar);
        tabMessage = (RadioButton) findViewById(R.id.tab_message);
        tabTask = (RadioButton) findViewById(R.id.tab_task);
        tabBlank = (RadioButton) findViewById(R.id.tab_blank);
        tabService = (RadioButton) findViewById(R.id.tab_service);
        tabMine = (RadioButton) findViewById(R.id.tab_mine);

        bt1Remind = (TextView) findViewById(R.id.bt1_remind);
        bt2Remind = (TextView) findViewById(R.id.bt2_remind);
        bt25 = (Button) findViewById(R.id.bt2_5);
        bt3Remind = (TextView) findViewById(R.id.bt3_remind);
        bt4 = (Button) findViewById(R.id.bt4);
        quickBtn = (ImageView) findViewById(R.id.quick_btn);
    }


    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        mainPersenter = new MainPresenter(this, this);
        fragmentManager = getSupportFragmentManager();
        restoreFragments();
        GJApplication.isMainActivityStarted = true;
        //开启定时轮询
        PageManager.getInstance().startAutoPollingService(mContext);
        PageManager.getInstance().start2PushService(this);
        OpenDoorBlueToothManager.getInstance().updataSDKRoomInfos(mContext);
        if (UserInfoUtil.getInstance().isLogin()) {
            mainPersenter.cacheServiceDate(UserInfoUtil.getInstance().getPartnerId("bs"));
        }
        isLogout = getIntent().getBooleanExtra(IsLogout, false);
        if (isLogout) {
            logout();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.taldabex.guanjia.im.private.read");
        intentFilter.addAction("com.taldabex.guanjia.im.group.read");
        intentFilter.addAction("com.taldabex.guanjia.im.discuss.read");
        registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        GJApplication.isMainActivityStarted = false;
        unregisterReceiver(receiver);
        GJConversationManager.getInstance().removemConversationsetChangeListener(conversationChangeListener);
        GJApplication.removeAssistInfoChangeListener(assistInfoChangeListener);
        GJApplication.removeRemindInfoChangeListener(remindInfoChangeListener);
        GJApplication.removeTaskNewNumChangeListener(taskNewNumChangeListener);
        PageManager.getInstance().stopAutoPollingService(mContext);
        clearDialogs();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (UserInfoUtil.getInstance().isLogin() && !RongCloudEvent.getInstance(mContext).isConnected()) {
            PageManager.getInstance().start2IMService(mContext);
        }
    }

    @Override
    protected void initView() {
        assignViews();
    }

    @Override
    protected void setListener() {
        tabbar.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                setTabById(checkedId);
            }
        });
        GJConversationManager.getInstance().addmConversationsetChangeListener(conversationChangeListener = new GJConversationManager.RongImSetChangedListener() {
            @Override
            public void onNotifyDataSetChanged() {
                setMessageBadge();
            }
        });

        quickBtn.setOnClickListener(this);

        GJApplication.addAssistInfoChangeListener(assistInfoChangeListener = new GJApplication.AssistInfoChangeListener() {
            @Override
            public void onAssistInfoChange(List<AssistInfoBean> assistInfoBeanList) {
                setMessageBadge();
            }
        });
        GJApplication.addRemindInfoChangeListener(remindInfoChangeListener = new GJApplication.RemindInfoChangeListener() {
            @Override
            public void onRemindInfoChange(List<RemindInfoBean> remindInfoBeanList) {
                if (GJApplication.getRemindTotalCount() > 0) {
                    bt3Remind.setVisibility(View.VISIBLE);
                } else {
                    bt3Remind.setVisibility(View.GONE);
                }
            }
        });

        GJApplication.addTaskNewNumChangeListener(taskNewNumChangeListener = new GJApplication.TaskNewNumChangeListener() {
            @Override
            public void onNewNumChange(Integer newTaskNum) {

                if (newTaskNum > 0) {
                    bt2Remind.setVisibility(View.VISIBLE);
                } else {
                    bt2Remind.setVisibility(View.GONE);
                }
            }
        });
    }

    private void setMessageBadge() {

        Integer assistInfoNum = 0;
        for (AssistInfoBean assistInfoBean : GJApplication.assistInfoBeanList) {
            assistInfoNum = assistInfoNum + assistInfoBean.getRemindCount();
        }
        Integer imNum = assistInfoNum + RongCloudEvent.getInstance(mContext).getTotalMessageCount();
        if (imNum > 0) {
            bt1Remind.setVisibility(View.VISIBLE);
        } else {
            bt1Remind.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        isLogout = intent.getBooleanExtra(IsLogout, false);
        if (isLogout) {
            logout();
        } else {
            ToTab = intent.getIntExtra(EnterTab, Tab_Message);
            updateView();
            getPushSkipJson(intent);
        }
    }

    private void logout() {
        PageManager.getInstance().start2LoginActivity(mContext);
        finish();
        HomeService logoutRequester = new HomeService();
        logoutRequester.logout(UserInfoUtil.getInstance().getUserMemberId(), UserInfoUtil.getInstance().getUserAccountID(), null);
        UserInfoUtil.getInstance().removeUserInfo();
        UserSessionManager.getInstance().logout2(); // the newer login's user too, whom UserInfoUtil takes up
        GJCacheManager.removePollingCache();
        PageManager.getInstance().stopAutoPollingService(mContext);
    }

    @Override
    protected void getData() {
        checkUpdate();
        mainPersenter.getServiceStatus(UserInfoUtil.getInstance().getUserMemberId());
        mainPersenter.getAppreciationStatus();
        mainPersenter.isShowYesterdayOrderDialog();
        ToTab = getIntent().getIntExtra(EnterTab, Tab_Message);
        updateView();
        getPushSkipJson(getIntent());
    }

    @Override
    protected void updateView() {
        setMessageBadge();

        switch (ToTab) {
            case Tab_Message:
                tabMessage.setChecked(true);
                break;
            case Tab_Task:
                tabTask.setChecked(true);
                break;
            case Tab_Service:
                tabService.setChecked(true);
                break;
            case Tab_Mine:
                tabMine.setChecked(true);
                break;
        }

    }

    private void restoreFragments() {
        List<Fragment> restored = fragmentManager.getFragments();
        if (restored == null) {
            return;
        }
        for (Fragment f : restored) {
            if (f instanceof GJMessageFragment) {
                groupFragment = (GJMessageFragment) f;
            } else if (f instanceof TaskFragment) {
                taskFragment = (TaskFragment) f;
            } else if (f instanceof GJServiceFragment) {
                serviceFragment = (GJServiceFragment) f;
            } else if (f instanceof MineFragment) {
                mineFragment = (MineFragment) f;
            } else {
                continue;
            }
            fragments.add(f);
        }
    }

    private void setTabById(int id) {
        if (id == R.id.tab_blank) {
            return;
        }
        transaction = fragmentManager.beginTransaction();
        Fragment targetFragment = null;
        switch (id) {
            case R.id.tab_message:
                GJUmengAnalysis.getInstance().onEvent("event_message_bottomTabClick");
                if (groupFragment == null) {
                    groupFragment = new GJMessageFragment();
                    transaction.add(R.id.content, groupFragment);
                    fragments.add(groupFragment);
                }
                targetFragment = groupFragment;
                break;

            case R.id.tab_task:
                GJUmengAnalysis.getInstance().onEvent("event_task_bottomTabClick");
                if (taskFragment == null) {
                    taskFragment = new TaskFragment();
                    transaction.add(R.id.content, taskFragment);
                    fragments.add(taskFragment);

                }

                targetFragment = taskFragment;
                break;

            case R.id.tab_service:
                GJUmengAnalysis.getInstance().onEvent("event_services_bottomTabClick");
                if (serviceFragment == null) {
                    serviceFragment = new GJServiceFragment();
                    transaction.add(R.id.content, serviceFragment);
                    fragments.add(serviceFragment);
                }
                targetFragment = serviceFragment;
                break;

            case R.id.tab_mine:
                GJUmengAnalysis.getInstance().onEvent("event_private_bottomTabClick");
                if (mineFragment == null) {
                    mineFragment = new MineFragment();
                    transaction.add(R.id.content, mineFragment);
                    fragments.add(mineFragment);
                }
                targetFragment = mineFragment;
                break;

        }

        for (Fragment f : fragments) {
            if (f.equals(targetFragment)) {
                transaction.show(targetFragment);
            } else {
                transaction.hide(f);
            }
        }

        transaction.commitAllowingStateLoss();
    }

    private void updateServiceStatus(Integer serviceStatus) {
        if (serviceStatus == null) {
            serviceStatus = ServiceStatus.OutWork;
        }
        GJApplication.serviceStatus = serviceStatus;
        switch (serviceStatus) {
            case ServiceStatus.OutWork:
                GJApplication.stopLocation();
                PluginMasterManager.getInstance().onStartPluginDefault(mContext, "plugin_param_stop");
                break;
            case ServiceStatus.InWork:
                GJApplication.startLocation();
                PluginMasterManager.getInstance().onStartPluginDefault(mContext, "plugin_param_start");
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (isFinishing()) {
            return;
        }
        DialogUtil.showConfirm(mContext, "你确定退出吗？", new ColorDialog.OnPositiveListener() {
            @Override
            public void onClick(ColorDialog dialog) {
                finish();
            }
        });
    }


    private void toggleServieStatus() {
        switch (GJApplication.serviceStatus) {
            case ServiceStatus.OutWork:
                showActionSheet(
                        new String[]{"开始服务"},
                        new ActionSheet.ItemClikListener() {
                            @Override
                            public void onItemClick(ActionSheet actionSheet, int index) {
                                switch (index) {
                                    case 0:
                                        mainPersenter.setServiceStatus(UserInfoUtil.getInstance().getUserMemberId(), UserInfoUtil.getInstance().getUserInfo().getMemberEntity().getMobile(), ServiceStatus.InWork);
                                        break;
                                }
                            }
                        },
                        "再等等",
                        null);
                break;
            case ServiceStatus.InWork:
                mainPersenter.getServiceLong(UserInfoUtil.getInstance().getUserMemberId());
                break;
        }


    }

    private void checkUpdate() {
        mainPersenter.checkAppVersion();
    }

    private void updateApk(final String url) {
        MaterialPermissions.checkDangerousPermissions(mContext, "android.permission.WRITE_EXTERNAL_STORAGE", new IMaterialPermissionsResult() {
            @Override
            public void onPermissionResultSuccess() {
                String filePath = DownloadManager.getInstance().getDefaultDownloadPath(mContext);
                String fileName = "exampleApp.apk";
                final File file = new File(filePath, fileName);
                // make sure the download directory exists
                File dir = file.getParentFile();
                if (!file.exists() && dir != null) {
                    dir.mkdirs();
                }
                DownloadManager.getInstance().DownloadFileTask(url, filePath, fileName, new QDHttpDownLoadFileCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        clearDialogs();
                        loadingHud = DialogUtil.showProgress(mContext, KProgressHUD.Style.PIE_DETERMINATE, "下载中...", null, 0.3f, 100, false);
                    }

                    @Override
                    public void onSuccess(QDResponse<File> qdResponse) {
                        clearDialogs();
                        UpdateUtil.install(mContext, file.getAbsolutePath());
                        finish();
                    }

                    @Override
                    public void onError(QDResponseError qdResponseError, String msg) {
                        clearDialogs();
                        Toast.makeText(mContext, "下载失败", Toast.LENGTH_SHORT).show();
                        finish();
                    }

                    @Override
                    public void onDownloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        loadingHud.setProgress((int) (progress * 100.0f));
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.quick_btn:
                GJUmengAnalysis.getInstance().onEvent("event_quickMenu_bottomTabClick");
                PageManager.getInstance().start2GJFasterEntranceActivity(this, GJFasterEntranceActivity.OREDR_CLICK_CODE);
                //蓝牙同步房间信息
                OpenDoorBlueToothManager.getInstance().updataSDKRoomInfos(mContext);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case GJFasterEntranceActivity.OREDR_CLICK_CODE:
                    toggleServieStatus();
                    break;
            }
        }
    }

    public void getPushSkipJson(Intent intent) {

        Bundle bundle = intent.getExtras();
        if (bundle != null && bundle.containsKey("skipJson")) {
            String skipJson = bundle.getString("skipJson");
            try {

                JSONObject jsonObject = new JSONObject(skipJson);
                if (jsonObject.has("entity")) {
                    JSONObject entityJsonObjec = jsonObject.getJSONObject("entity");
                    if (entityJsonObjec.has("pushType")) {
                        String pushType = entityJsonObjec.getString("pushType");
                        switch (pushType) {
                            case "task":
                                tabTask.setChecked(true);
                                break;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SkipManager.getInstance().toSkipPage(this, skipJson);
        }
    }

    /** interface */
    @Override
    public void showLoading() {
        super.showLoading();
    }

    @Override
    public void hideLoading() {
        clearDialogs();
    }

    @Override
    public void onForceUpdate(final UpdateBean updateBean) {

        DialogUtil.showAlert(mContext, "亲，您的版本过低，需要更新至最新版本，否则无法使用！现在是否更新", new ColorDialog.OnPositiveListener() {
            @Override
            public void onClick(ColorDialog dialog) {
                updateApk(updateBean.getDownloadUrl());
            }
        });
    }

    @Override
    public void onSuggestUpdate(final UpdateBean updateBean) {
        DialogUtil.showConfirm(mContext, "亲，示例应用有新版本，升级将带来更好的体验哦！现在是否更新？", new ColorDialog.OnPositiveListener() {
            @Override
            public void onClick(ColorDialog dialog) {
                updateApk(updateBean.getDownloadUrl());
            }
        });
    }

    @Override
    public void onGetServiceStatusStart() {
        super.showLoading("获取服务状态中...");
    }

    @Override
    public void onGetServiceStatusSuccess(Integer serviceStatus) {
        updateServiceStatus(serviceStatus);
        clearDialogs();
    }

    @Override
    public void onGetServiceStatusFail() {
        clearDialogs();
        updateServiceStatus(ServiceStatus.OutWork);
    }

    @Override
    public void onGetServiceLongSuccess(String statisticsTime) {
        DialogUtil.showActionSheet(
                mContext,
                new String[]{"您今天累计工作时长为" + statisticsTime, "停止服务"},
                new ActionSheet.ItemClikListener() {
                    @Override
                    public void onItemClick(ActionSheet actionSheet, int index) {
                        switch (index) {
                            case 1:

                                mainPersenter.setServiceStatus(
                                        UserInfoUtil.getInstance().getUserMemberId(),
                                        UserInfoUtil.getInstance().getUserInfo().getMemberEntity().getMobile(),
                                        ServiceStatus.OutWork);
                                break;
                        }
                    }
                },
                "再等等",
                null
        );
    }

    @Override
    public void onGetServiceLongFail() {
        DialogUtil.showAlert(mContext, "很抱歉！服务请求失败，暂无法统计工作时长", "稍后再试");
    }

    @Override
    public void onSetServiceStatusSuccess(Integer serviceStatus) {
        updateServiceStatus(serviceStatus);
    }

    @Override
    public void onSetServiceStatusFail(Integer serviceStatus) {
        String serviceStr = "";
        switch (serviceStatus) {
            case ServiceStatus.OutWork:
                serviceStr = "停止服务";
                break;
            case ServiceStatus.InWork:
                serviceStr = "开始服务";
                break;
        }
        DialogUtil.showAlert(mContext, "很抱歉！服务请求失败，" + serviceStr, "稍后再试");
    }


    @Override
    public void showAppreciationAlert(final String skipModel) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.home_dialog_appreciation_view, null);
        DialogUtil.showConfirmWithView(mContext, view, "去完成认证", new ColorDialog.OnPositiveListener() {
                    @Override
                    public void onClick(ColorDialog colorDialog) {
                        SkipManager.getInstance().toSkipPage(mContext, skipModel);
                    }
                }, "不再提示",
                new ColorDialog.OnNegativeListener() {

                    @Override
                    public void onClick(ColorDialog colorDialog) {
                        mainPersenter.savaSingClickType(true);
                    }
                }).setCanceledOnTouchOutside(false);

    }

    @Override
    public void showYesterdayOrderDialog(MineYesterdayOrderBean mineYesterdayOrderBean) {
        PageManager.getInstance().start2GJMineYesterdayOrderDialog(this, mineYesterdayOrderBean);
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.taldabex.guanjia.im.private.read")
                    || intent.getAction().equals("com.taldabex.guanjia.im.group.read")
                    || intent.getAction().equals("com.taldabex.guanjia.im.discuss.read")) {
                setMessageBadge();
            }
        }
    };

}
