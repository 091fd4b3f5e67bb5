/*
 * Single-method callback that delivers an integer value through onCurrentVoice.
 */
package com.selvevio.plugin.common.library.utils;

public interface onVolumeCallBackListener {
    void onCurrentVoice(int mResult);
}
