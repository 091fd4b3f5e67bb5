/*
 * Probes camera availability by opening the default camera and releasing it at once.
 */
package com.taldabex.guanjia.framework.utils;

import android.hardware.Camera;

public class CameraUtil {

    /**
     * 检测相机是否可用
     */
    public static boolean isCameraCanUse() {
        boolean canUse = true;
        Camera mCamera = null;
        try {
            mCamera = Camera.open();
            if (mCamera == null) {
                return canUse;
            }
        } catch (Exception e) {
            // Any exception from Camera.open, such as the camera being held elsewhere or the
            // permission being denied, makes the result false.
            canUse = false;
            return canUse;
        } finally {
            // The camera is released on every path where it was opened, so later code can open it
            // again.
            if (mCamera != null) {
                mCamera.release();
            }
        }
        return canUse;
    }
}
