/*
 * Single callback that the permission helpers invoke to report a granted permission.
 */
package com.selvevio.sdk.permission;

/**
 * 授权结果的回调
 *
 */


public interface IMaterialPermissionsResult {

    void onPermissionResultSuccess();
}
