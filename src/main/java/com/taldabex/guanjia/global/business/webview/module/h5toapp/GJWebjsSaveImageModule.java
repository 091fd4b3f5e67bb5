/*
 * Saves a base64 image sent by the page into a folder under the public DCIM directory and tells
 * the user the outcome with a toast. After a successful write, it passes the new file to
 * SingleMediaScanner.
 */
package com.taldabex.guanjia.global.business.webview.module.h5toapp;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.framework.widget.jsbridge.CallBackFunction;
import com.taldabex.guanjia.global.business.webview.entity.WebImageEntity;
import com.taldabex.guanjia.global.business.webview.module.h5toapp.base.GJWebGJBridgeFuncModule;
import com.selvevio.image.utils.ImageUtil;
import com.selvevio.plugin.common.library.activity.SingleMediaScanner;
import com.taldabex.image.gallery.model.CameraLoader;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;

import java.io.File;

/**
 * @msg 保存图片到本地
 */

public class GJWebjsSaveImageModule extends GJWebGJBridgeFuncModule<WebImageEntity> {

    public GJWebjsSaveImageModule(){
        super(WebImageEntity.class);
    }


    @Override
    public String getAction() {
        return "jsSaveImage";
    }

    /**
     * Every failure ends in the same save_failed toast: a null entity, an empty image string, a
     * bitmap that does not decode, or any exception while saving.
     */
    @Override
    public void doAction(WebImageEntity webImageEntity, CallBackFunction callBackFunction) {
        if(webImageEntity != null && !TextUtils.isEmpty(webImageEntity.getImage())){
            try{
                Bitmap bitmap = ImageUtil.base64ToBitmap(mContext,webImageEntity.getImage());
                //构建目标文件地址
                File temp = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), CameraLoader.cameraFolder);
                // A null bitmap means the base64 did not decode, so nothing is written.
                if(bitmap == null){
                    ToastUtil.show(mContext, Util.getString(R.string.save_failed));
                }else{
                    String filePath = ImageUtil.saveToFile(temp.getAbsolutePath(),true,bitmap);
                    ToastUtil.show(mContext, Util.getString(R.string.save_success));
                    // This runs only after saveToFile returns, so the scanner gets a file that
                    // already exists.
                    new SingleMediaScanner(mContext,new File(filePath),null);
                }
            } catch (Exception e){
                e.printStackTrace();
                ToastUtil.show(mContext, Util.getString(R.string.save_failed));
            }
        } else {
            ToastUtil.show(mContext, Util.getString(R.string.save_failed));
        }
    }


}
