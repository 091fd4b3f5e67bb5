/*
 * Shares a QDShareBean to QQ Zone through the Umeng social SDK under the name QZone. It needs the
 * QQ app installed and posts only TextAndImage beans, with text, title, target URL and a picture.
 * isSupport hides it from the panel for every other type, and share itself rejects Image and Text
 * with code 1001.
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
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;

import java.io.File;

public class QDQQZoneShareModule extends QDBaseShareModule {
    public static final String Name = "QZone";

    @Override
    public String getModuleName() {
        return Name;
    }

    @Override
    public boolean isSupport(QDShareBean.ShareType type) {
        // Starts false, and only TextAndImage sets it true; Text and any other type match no
        // setting case and stay false.
        boolean isSupport = false;
        switch (type) {
            case Image:
                isSupport = false;
                break;
            case TextAndImage:
                isSupport = true;
                break;
        }
        return isSupport;
    }

    @Override
    public int getIcon() {
        return R.drawable.common_btn_share_qzone_selector;
    }

    @Override
    public String getTitle() {
        return "QQ空间";
    }

    @Override
    public void share(Context mContext, QDShareBean shareBean, final ShareResultCallback callback) {
        // The same QQ package is checked as in the QQ module, and a missing app gives 1002 before
        // anything is built.
        if (!isAppExist(mContext, "com.tencent.mobileqq")) {
            if (callback != null)
                callback.onFail(Name, 1002, "未安装微QQ");
            return;
        }
        // Only TextAndImage is posted. Image is not offered by isSupport, so an image bean that
        // still reaches here ends with 1001 and nothing is posted.
        switch (shareBean.getType()) {
            case Image:
                if (callback != null)
                    callback.onFail(Name, 1001, "不支持分享图片");
                break;
            // Text also reaches here only through share by name, since the panel filter drops it,
            // and it too ends with 1001.
            case Text:
                if (callback != null)
                    callback.onFail(Name, 1001, "不支持分享文本");
                break;
            case TextAndImage:
                QZoneShareContent qZoneShareContent = new QZoneShareContent();
                qZoneShareContent.setShareContent(shareBean.getText());
                qZoneShareContent.setTargetUrl(shareBean.getUrl());
                qZoneShareContent.setTitle(shareBean.getTitle());
                // Same image priority as the QQ module: bitmap, non-zero resource id, non-empty
                // URL, then getImage() as a file path.
                if (shareBean.getImageBitmap() != null) {
                    qZoneShareContent.setShareImage(new UMImage(mContext, shareBean.getImageBitmap()));
                } else if (shareBean.getImageRes() != 0) {
                    qZoneShareContent.setShareImage(new UMImage(mContext, shareBean.getImageRes()));
                } else {
                    if (TextUtils.isEmpty(shareBean.getImageUrl())) {
                        qZoneShareContent.setShareImage(new UMImage(mContext, new File(shareBean.getImage())));
                    } else {
                        qZoneShareContent.setShareImage(new UMImage(mContext, shareBean.getImageUrl()));
                    }
                }
                // The controller and the post live inside the TextAndImage case, so the rejected
                // types return without touching the SDK, and the callback gets exactly one onFail.
                final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
                mController.setShareMedia(qZoneShareContent);
                mController.postShare(mContext, SHARE_MEDIA.QZONE,
                        new SocializeListeners.SnsPostListener() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                                // 200 means success; other platform codes go to onFail as they
                                // are, and a null callback drops the result.
                                if (callback != null) {
                                    if (eCode == 200) {
                                        callback.onSuccess(Name);
                                    } else {
                                        callback.onFail(Name, eCode, "分享失败");
                                    }
                                }
                            }
                        });
                break;
        }
    }


}
