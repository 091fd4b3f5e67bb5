/*
 * Handles the page's jsShare request, either sharing straight to one scene or showing a share
 * panel through ShareManager. Before anything is shared it checks that WeChat is installed. The
 * panel path first asks for storage permissions when the content carries an image, and only then
 * calls showPanel. mContext is cast to Activity for the permission checks, so this module needs an
 * Activity context on that path.
 */
package com.taldabex.guanjia.global.business.webview.module.h5toapp;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.framework.widget.jsbridge.CallBackFunction;
import com.taldabex.guanjia.global.business.share.ShareManager;
import com.taldabex.guanjia.global.business.share.core.callback.ShareCallback;
import com.taldabex.guanjia.global.business.share.core.callback.ShareError;
import com.taldabex.guanjia.global.business.webview.bean.WebShareBean;
import com.taldabex.guanjia.global.business.webview.entity.WebShareEntity;
import com.taldabex.guanjia.global.business.webview.module.h5toapp.base.GJWebGJBridgeFuncModule;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.permission.IMaterialPermissionsResult;
import com.selvevio.sdk.permission.MaterialPermissions;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * @msg 调起APP的分享
 */

public class GJWebjsShareModule extends GJWebGJBridgeFuncModule<WebShareEntity> {

    /**
     * Only TRANSACTION_PREFIX is the bridge action name; the other three extend it with "-Text-",
     * "-Image-" and "-Web-" type tags.
     */
    public static final String TRANSACTION_PREFIX="jsShare";
    public static final String TRANSACTION_PREFIX_TEXT="jsShare-Text-";
    public static final String TRANSACTION_PREFIX_IMAGE="jsShare-Image-";
    public static final String TRANSACTION_PREFIX_WEB="jsShare-Web-";


    public GJWebjsShareModule(){
        super(WebShareEntity.class);
    }

    @Override
    public String getAction() {
        return TRANSACTION_PREFIX;
    }

    /**
     * Nothing happens when mContext is null, or when the entity or its share content is null.
     */
    @Override
    public void doAction(final WebShareEntity shareEntity, final CallBackFunction callBackFunction) {
        if(mContext != null){
            // The API object is created and registered on every call, just before isWXAppInstalled
            // is used.
            IWXAPI wxapi = WXAPIFactory.createWXAPI(mContext,"YOUR_WECHAT_APP_ID",false);
            wxapi.registerApp("YOUR_WECHAT_APP_ID");
            if(shareEntity != null && shareEntity.getShareContent() != null){
                // Without WeChat, even a panel share only shows the install tip; no other channel
                // is offered.
                if(!wxapi.isWXAppInstalled()){
                    ToastHelper.showToastOnUiThread(mContext, Util.getString(R.string.wechat_install_tip));
                } else if(shareEntity.isShareDirect()){
                    WebShareBean shareBean = shareEntity.getShareContent();

                    ShareManager.getInstance().shareByType(mContext,shareBean,shareEntity.getDirectScene(),true);
                }else{
                    WebShareBean shareBean = shareEntity.getShareContent();
                    // A missing or empty imageType skips the permission checks and goes straight
                    // to the panel.
                    if(shareBean != null && !TextUtils.isEmpty(shareBean.getImageType())){
                        // Base64 images need write, then read, storage permission. The read check
                        // starts only inside the write check's success callback, so the order is
                        // fixed.
                        if("base64".equals(shareBean.getImageType())){
                            MaterialPermissions.checkDangerousPermissions((Activity) mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, new IMaterialPermissionsResult() {
                                @Override
                                public void onPermissionResultSuccess() {
                                    MaterialPermissions.checkDangerousPermissions((Activity) mContext, Manifest.permission.READ_EXTERNAL_STORAGE, new IMaterialPermissionsResult() {
                                        @Override
                                        public void onPermissionResultSuccess() {
                                            // The panel opens only from the read permission's
                                            // success callback, so the page sees nothing until
                                            // both permissions are granted.
                                            showPanel(shareEntity);
                                        }
                                    });
                                }
                            });
                        } else if("Image".equals(shareBean.getType())&&"url".equals(shareBean.getImageType())){
                            MaterialPermissions.checkDangerousPermissions((Activity) mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, new IMaterialPermissionsResult() {
                                @Override
                                public void onPermissionResultSuccess() {
                                    MaterialPermissions.checkDangerousPermissions((Activity) mContext, Manifest.permission.READ_EXTERNAL_STORAGE, new IMaterialPermissionsResult() {
                                        @Override
                                        public void onPermissionResultSuccess() {
                                            showPanel(shareEntity);
                                        }
                                    });
                                }
                            });
                        } else {
                            showPanel(shareEntity);
                        }
                    } else {
                        showPanel(shareEntity);
                    }
                }
            }
        }
    }

    /**
     * Hands the content and every requested scene to shareToTypes. The scene list is turned into a
     * String array for its trailing arguments, and the callback's success and failure methods are
     * empty.
     */
    private void showPanel(final WebShareEntity shareEntity){
        ShareManager.getInstance().shareToTypes(mContext, shareEntity.getShareContent(), new ShareCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailure(ShareError shareError) {

            }
        },true, shareEntity.getShareScene().toArray(new String[0]));
    }
}
