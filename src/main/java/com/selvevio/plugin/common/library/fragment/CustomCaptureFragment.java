/*
 * Wraps the zxing CaptureFragment so that a host can see each decoded scan. newInstance builds it
 * with an empty argument bundle, and setResultCallback registers a listener. onResultCallback
 * notifies that listener, then passes the result to the parent.
 */
package com.selvevio.plugin.common.library.fragment;

import android.os.Bundle;

import com.king.zxing.CaptureFragment;

/**
 * CaptureFragment that forwards each scan result to a registered callback
 * before the default handling.
 **/
public class CustomCaptureFragment extends CaptureFragment {

    /**
     * Holds only one listener; a later call to setResultCallback replaces the earlier one.
     */
    private ResultCallback resultCallback;

    public static CustomCaptureFragment newInstance(){
        Bundle args = new Bundle();
        CustomCaptureFragment fragment=new CustomCaptureFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setResultCallback(ResultCallback resultCallback) {
        this.resultCallback = resultCallback;
    }

    @Override
    public boolean onResultCallback(String result) {
        // With no listener set, only the parent's handling runs.
        if (resultCallback != null) {
            resultCallback.onResultCallback(result);
        }
        // The return value comes from the parent, so the listener cannot change whether the
        // default handling goes ahead.
        return super.onResultCallback(result);
    }

    public interface ResultCallback{
        void onResultCallback(String result);
    }
}
