/*
 * Shares a QDShareBean with a QQ friend through the Umeng social SDK. The manager finds it under
 * the name QQ, and because isSupport accepts every type, it always appears in the panel. share
 * checks that the QQ app is installed, builds a QQShareContent from the bean's type, sets it on
 * the Umeng controller and posts it, then reports the outcome through the callback.
 */
package com.taldabex.share.module;

import android.content.Context;
import android.text.TextUtils;

import com.taldabex.share.R;
import com.taldabex.share.bean.QDShareBean;
import com.taldabex.share.module.base.QDBaseShareModule;
import com.taldabex.share.module.base.ShareResultCallback;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.UMImage;

import java.io.File;

public class QDQQShareModule extends QDBaseShareModule {
    public static final String Name = "QQ";

    @Override
    public String getModuleName() {
        return Name;
    }

    @Override
    public boolean isSupport(QDShareBean.ShareType type) {
        // Accepts every type, so no type filtering happens for QQ; share fills content for Text,
        // Image and TextAndImage.
        return true;
    }

    @Override
    public int getIcon() {
        return R.drawable.common_btn_share_qq_selector;
    }

    @Override
    public String getTitle() {
        return "QQ好友";
    }

    @Override
    public void share(Context mContext, QDShareBean shareBean, final ShareResultCallback callback) {
        // Checked first so that a missing app fails at once with code 1002 and nothing is posted.
        if (!isAppExist(mContext, "com.tencent.mobileqq")) {
            if (callback != null)
                callback.onFail(Name, 1002, "未安装微QQ");
            return;
        }
        QQShareContent qqShareContent = new QQShareContent();
        // Text sends title and text only; Image sends only the picture; TextAndImage sends title,
        // text, picture and a target URL.
        switch (shareBean.getType()) {
            case Text:
                qqShareContent.setShareContent(shareBean.getText());
                qqShareContent.setTitle(shareBean.getTitle());
                break;
            case Image:
                // Image source priority is bitmap, then a non-zero resource id, then the image URL
                // if it is non-empty, else getImage() read as a local file path. For example,
                // bitmap null, resource 0 and URL empty give a UMImage built from new
                // File(getImage()).
                if (shareBean.getImageBitmap()!=null){
                    qqShareContent.setShareImage(new UMImage(mContext, shareBean.getImageBitmap()));
                }else if (shareBean.getImageRes()!=0){
                    qqShareContent.setShareImage(new UMImage(mContext, shareBean.getImageRes()));
                }else {
                    if (TextUtils.isEmpty(shareBean.getImageUrl()))
                        qqShareContent.setShareImage(new UMImage(mContext, new File(shareBean.getImage())));
                    else
                        qqShareContent.setShareImage(new UMImage(mContext, shareBean.getImageUrl()));
                }

                break;
            case TextAndImage:
                qqShareContent.setShareContent(shareBean.getText());
                qqShareContent.setTitle(shareBean.getTitle());
                if (shareBean.getImageBitmap()!=null){
                    qqShareContent.setShareImage(new UMImage(mContext, shareBean.getImageBitmap()));
                }else if (shareBean.getImageRes()!=0){
                    qqShareContent.setShareImage(new UMImage(mContext, shareBean.getImageRes()   ));
                }else{
                    if (TextUtils.isEmpty(shareBean.getImageUrl()))
                        qqShareContent.setShareImage(new UMImage(mContext, new File(shareBean.getImage())));
                    else
                        qqShareContent.setShareImage(new UMImage(mContext, shareBean.getImageUrl()));
                }
                qqShareContent.setTargetUrl(shareBean.getUrl());
                break;
        }
        // The media is set on the controller before postShare so that the post carries this
        // content. Every module here asks the factory with the same descriptor.
        UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
        mController.setShareMedia(qqShareContent);
        mController.postShare(mContext, SHARE_MEDIA.QQ,
                new SocializeListeners.SnsPostListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                        // Platform code 200 means success, and any other code is passed through
                        // unchanged to onFail. onStart is empty, so callers never hear about the
                        // start.
                        if (callback != null) {
                            if (eCode == 200) {
                                callback.onSuccess(Name);
                            } else {
                                callback.onFail(Name, eCode, "分享失败");
                            }
                        }
                    }
                });
    }
}
