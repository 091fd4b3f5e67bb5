/*
 * Supplies the start-up hook order for activities that need paging state and one permission
 * callback. Permission results first go to PermissionsUtils through the parent class, and then to
 * the listener set here.
 */
package com.selvevio.sdk.framework.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.selvevio.sdk.permission.IMaterialPermissionsResult;
import com.selvevio.sdk.permission.MaterialPermissions;

/**
 * Base activity: onCreate runs onQdCreate (sets the layout), then initView, setListener and
 * getData, in that order.
 */
public abstract class BaseActivity extends PermissionBaseActivity {

    protected android.app.Activity mContext;

    /**
     * Paging state kept for subclasses; pageNo starts at 1 and pageSize at 10, and pageTotal stays
     * null until a subclass sets it.
     */
    protected Integer pageTotal;

    /*
    当前页
     */
    protected Integer pageNo = 1;

    /*
    每页的数量
     */
    protected Integer pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the hooks run, so subclasses can use mContext inside them.
        mContext = this;
        onQdCreate(savedInstanceState);
        initView();
        setListener();
        getData();
    }

    /**
     * 设置布局
     */
    protected abstract void onQdCreate(Bundle savedInstanceState);

    protected abstract void initView();

    protected abstract void setListener();

    /**
     * 加载数据,实际业务逻辑
     */
    protected abstract void getData();

    /**
     * Empty by default; a subclass that pages its data overrides these.
     */
    protected void getFirstPageData() {
    }

    protected void getMorePageData() {
    }

    protected void updateView() {
    }

    /**
     * Only one listener is held; setting a new one replaces the previous one, and it is never
     * cleared here.
     */
    private IMaterialPermissionsResult iMaterialPermissionsResult;

    public void setIMaterialPermissionsResult(IMaterialPermissionsResult iMaterialPermissionsResult) {
        this.iMaterialPermissionsResult = iMaterialPermissionsResult;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //请求被中断时结果为空
        if (grantResults.length == 0 || permissions.length == 0) {
            return;
        }
        // Only the first permission is checked; 0 is PackageManager.PERMISSION_GRANTED. On denial,
        // MaterialPermissions is given that permission's name.
        if (grantResults[0] == 0) {
            if (iMaterialPermissionsResult != null) {
                iMaterialPermissionsResult.onPermissionResultSuccess();
            }
        } else {
            MaterialPermissions.permissionsMessage(this, permissions[0]);
        }
    }
}
