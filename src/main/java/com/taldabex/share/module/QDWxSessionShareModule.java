/*
 * Shares a QDShareBean to a WeChat chat through the Umeng social SDK under the name wxSession. It
 * accepts Text, Image and TextAndImage beans and fails with 1002 when the WeChat app is missing.
 * Otherwise it fills a WeiXinShareContent according to the type and posts it to the WEIXIN
 * platform. The platform's result code decides between onSuccess and onFail.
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
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.io.File;

/**
 * 微信好友
 */
public class QDWxSessionShareModule extends QDBaseShareModule {
    public static final String Name = "wxSession";


    @Override
    public String getModuleName() {
        return Name;
    }

    @Override
    public boolean isSupport(QDShareBean.ShareType type) {
        // Defaults to true, with an explicit list of the three known types. Any other type value
        // falls to default and is rejected, so a new type stays hidden from the panel until it is
        // added here.
        boolean isSupport = true;
        switch (type){
            case Text:
            case Image:
            case TextAndImage:
                break;
            default:
                isSupport = false;
                break;
        }
        return isSupport;
    }

    @Override
    public int getIcon() {
        return R.drawable.common_btn_share_wx_selector;
    }

    @Override
    public String getTitle() {
        return "微信好友";
    }

    @Override
    public void share(Context mContext, QDShareBean shareBean, final ShareResultCallback callback) {
        // Same WeChat package check as the timeline module; a missing app returns 1002 before any
        // content is built.
        if (!isAppExist(mContext, "com.tencent.mm")) {
            if (callback != null)
                callback.onFail(Name,1002,"未安装微信");
            return;
        }
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        // Text sets text and title without an image; Image sets only the picture; TextAndImage
        // adds a target URL as well.
        switch (shareBean.getType()) {
            case Text:
                weixinContent.setShareContent(shareBean.getText());
                weixinContent.setTitle(shareBean.getTitle());
                break;
            case Image:
                // The image is chosen in order: bitmap, non-zero resource id, non-empty URL, then
                // getImage() as a local file path. For example, a bean with only a URL set yields
                // a UMImage from that URL.
                if (shareBean.getImageBitmap()!=null){
                    weixinContent.setShareImage(new UMImage(mContext, shareBean.getImageBitmap()));
                }else if (shareBean.getImageRes()!=0){
                    weixinContent.setShareImage(new UMImage(mContext, shareBean.getImageRes()));
                }else {
                    if (TextUtils.isEmpty(shareBean.getImageUrl()))
                        weixinContent.setShareImage(new UMImage(mContext, new File(shareBean.getImage())));
                    else
                        weixinContent.setShareImage(new UMImage(mContext, shareBean.getImageUrl()));
                }


                break;
            case TextAndImage:
                weixinContent.setShareContent(shareBean.getText());
                weixinContent.setTitle(shareBean.getTitle());
                if (shareBean.getImageBitmap()!=null){
                    weixinContent.setShareImage(new UMImage(mContext, shareBean.getImageBitmap()));
                }else if (shareBean.getImageRes()!=0){
                    weixinContent.setShareImage(new UMImage(mContext, shareBean.getImageRes()));
                }else {
                    if (TextUtils.isEmpty(shareBean.getImageUrl()))
                        weixinContent.setShareImage(new UMImage(mContext, new File(shareBean.getImage())));
                    else
                        weixinContent.setShareImage(new UMImage(mContext, shareBean.getImageUrl()));
                }
                weixinContent.setTargetUrl(shareBean.getUrl());
                break;
        }
        // The media must be set on the controller before postShare so that the post carries this
        // content.
        UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
        mController.setShareMedia(weixinContent);
        mController.postShare(mContext, SHARE_MEDIA.WEIXIN,
                new SocializeListeners.SnsPostListener() {


                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                        // With a null callback the result is dropped. Otherwise 200 is success,
                        // and any other code is forwarded to onFail with a generic message.
                        if (callback != null) {
                            if (eCode == 200) {
                                callback.onSuccess(Name);
                            } else {
                               callback.onFail(Name,eCode,"分享失败");
                            }
                        }
                    }
                });
    }
}
