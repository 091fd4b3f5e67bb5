/*
 * Passes every runtime permission result to the shared PermissionsUtils instance, together with
 * the activity that received it.
 */
package com.selvevio.sdk.framework.activity;

import android.support.annotation.NonNull;

import com.selvevio.sdk.permission.PermissionsUtils;

/**
 * 动态权限基类：权限申请的结果交给PermissionsUtils处理
 */
public abstract class PermissionBaseActivity extends BaseStackActivty {

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs after super, so the framework's own handling of the result comes first; subclasses
        // that call super get this routing too.
        PermissionsUtils.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
