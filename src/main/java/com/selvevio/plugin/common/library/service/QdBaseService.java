/*
 * Gives service helpers a stored Context plus loading-dialog and toast helpers: dialogOn creates a
 * new dialog only when the stored one is absent or not showing, and dialogOff dismisses it on the
 * main thread.
 */
package com.selvevio.plugin.common.library.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.taldabex.qddialog.kprogresshud.KProgressHUD;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.utils.ToastUtil;

public abstract class QdBaseService {
    protected Context mContext;
    public KProgressHUD mProgress;
    /**
     * Bound to the main looper, so the dismiss in dialogOff runs on the UI thread even when it is
     * called from a worker thread.
     */
    private Handler mHandler  = new Handler(Looper.getMainLooper());

    public QdBaseService(Context context){
        mContext=context;
    }




    /**
     * An exception from DialogUtil.showLoading is printed and swallowed, and mProgress keeps its
     * previous value.
     */
    protected void dialogOn(){
        if(mProgress!=null && mProgress.isShowing()){
            return;
        }else{
            try {
                mProgress = DialogUtil.showLoading(mContext);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * isShowing is checked on the caller's thread, but the dismiss itself is posted and happens
     * later on the main thread.
     */
    protected void dialogOff(){
        if(mProgress!=null&&mProgress.isShowing()){
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        mProgress.dismiss();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * A null message is skipped, while the int overload passes the resource id on without any
     * check.
     */
    protected void showToast(String str){
        if(str!=null){
            ToastUtil.show(mContext,str);
        }
    }
    protected void showToast(int ress){
        ToastUtil.show(mContext,ress);
    }


}
