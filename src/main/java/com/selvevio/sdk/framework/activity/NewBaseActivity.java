/*
 * Gives newer screens a start-up order like BaseActivity's, without its paging fields or its
 * permission listener; stack tracking and permission routing come from the parent classes.
 */
package com.selvevio.sdk.framework.activity;

import android.content.Context;
import android.os.Bundle;

/**
 * Base activity of the newer screens: onCreate runs onQdCreate (sets the layout), then initView,
 * setListener and onProcess, in that order. Permission answers go to PermissionsUtils.
 */
public abstract class NewBaseActivity extends PermissionBaseActivity {

    protected android.app.Activity mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the hooks so subclasses can use mContext in onQdCreate and the hooks after
        // it.
        mContext = this;
        onQdCreate(savedInstanceState);
        initView();
        setListener();
        onProcess();
    }

    /**
     * 设置布局
     */
    protected abstract void onQdCreate(Bundle savedInstanceState);

    protected abstract void initView();

    protected abstract void setListener();

    /**
     * 业务逻辑
     */
    protected abstract void onProcess();
}
