/*
 * Binder-side implementation of the ITransManager interface that other processes reach through
 * TransService. onTrans switches on the request type; type 1 carries a JSON payload naming a
 * plugin package, which is uninstalled through RePlugin and confirmed with a toast. Every other
 * type, and a null request, does nothing, and onTrans returns null in all cases. The task-state
 * methods report that no task is running, and a registered callback is only stored.
 */
package com.taldabex.guanjia.global.func.service;

import android.os.RemoteException;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.taldabex.guanjia.framework.application.GJApplication;
import com.taldabex.guanjia.framework.utils.GJUIHelper;
import com.taldabex.guanjia.global.bean.ITaskCallBack;
import com.taldabex.guanjia.global.bean.ITransManager;
import com.taldabex.guanjia.global.bean.TransBean;
import com.taldabex.guanjia.global.bean.UnInstallPluginBean;
import com.qihoo360.replugin.RePlugin;

public class TransManagerImpl extends ITransManager.Stub{

    /**
     * Holds the last callback passed to registerCallBack; a new registration replaces the previous
     * one, and unregisterCallBack leaves it in place.
     */
    private ITaskCallBack taskCallBack;

    @Override
    public TransBean onTrans(TransBean bean) throws RemoteException {
        if(bean != null){
            int type = bean.getType();
            String dataJson = bean.getData();
            switch (type) {
                // uninstall a plugin
                case 1:
                    // An empty payload, or a payload without a package name, skips the uninstall
                    // and the toast silently.
                    if(!TextUtils.isEmpty(dataJson)){
                        UnInstallPluginBean unInstallPluginBean = JSON.parseObject(dataJson, UnInstallPluginBean.class);
                        if(unInstallPluginBean != null && !TextUtils.isEmpty(unInstallPluginBean.getPackageName())){
                            //卸载此插件包
                            String packageName = unInstallPluginBean.getPackageName();
                            try {
                                // If uninstall throws, the toast is skipped and the exception is
                                // swallowed, so the caller sees the same null result either way.
                                RePlugin.uninstall(packageName);
                                // Binder calls arrive on a Binder pool thread that has no Looper
                                // for a Toast, so the toast is handed to GJUIHelper.post instead
                                // of being shown here.
                                GJUIHelper.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(GJApplication.getContext(), "删除成功！", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } catch (Exception e) {

                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        return null;
    }

    @Override
    public boolean isTaskRunning() throws RemoteException {
        // Always reports that no task is running; stopRunningTask correspondingly has nothing to
        // stop.
        return false;
    }

    @Override
    public void stopRunningTask() throws RemoteException {

    }

    @Override
    public void registerCallBack(ITaskCallBack taskCallBack) throws RemoteException {
        this.taskCallBack = taskCallBack;
    }

    @Override
    public void unregisterCallBack(ITaskCallBack cb) throws RemoteException {

    }
}
