/*
 * Finds which of a set of permissions are denied for a Context and requests them together with
 * request code 2. The Context given to the constructor must be an Activity for that request's cast
 * to succeed.
 */
package com.selvevio.plugin.common.library.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionsChecker {
    private final Context mContext;
    /**
     * Collects missing permissions across calls and is never cleared, so each request also
     * includes the permissions found by earlier calls on this instance.
     */
    private List<String> permissions;

    public PermissionsChecker(Context mContext){
        this.mContext = mContext;
        permissions = new ArrayList<>();
    }
    /**
     * 对传递过来的权限数组进行判断，将未授权的权限加入列表并请求授权
     */
    public void lacksPermissions(String[] permissions) {
        for (int i = 0;i < permissions.length ;i ++) {
            if (lacksPermission(permissions[i])) {
                this.permissions.add(permissions[i]);
            }
        }
        if (this.permissions.size()>0){
            String[] per = new String[this.permissions.size()];
            for (int i=0;i<this.permissions.size();i++){
                per[i] = this.permissions.get(i);
            }
            ActivityCompat.requestPermissions((Activity) mContext,per,2);
        }
    }

    /**
     * 判断上下文是否缺少指定权限
     * @return 如果授予权限就返回false否则返回true
     */
    public boolean lacksPermission(String permission) {
        return ContextCompat.checkSelfPermission(mContext, permission) ==
                PackageManager.PERMISSION_DENIED;
    }
}
