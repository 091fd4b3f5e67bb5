/*
 * Shares a QDShareBean to the WeChat timeline through the Umeng social SDK under the name
 * wxTimeline. It accepts the same three types as the session module and checks the same WeChat
 * package, but it fills a CircleShareContent and posts to WEIXIN_CIRCLE. Unlike the other modules,
 * it folds the bean's title and text into the single title field for Text and TextAndImage beans.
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
import com.umeng.socialize.weixin.media.CircleShareContent;

import java.io.File;

public class QDWxTimeLineShareModule extends QDBaseShareModule {
    public static final String Name = "wxTimeline";

    @Override
    public String getModuleName() {
        return Name;
    }

    @Override
    public boolean isSupport(QDShareBean.ShareType type) {
        // Text, Image and TextAndImage pass; any other type value is rejected by the default
        // branch.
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
        return R.drawable.common_btn_share_pyq_selector;
    }

    @Override
    public String getTitle() {
        return "朋友圈";
    }

    @Override
    public void share(Context mContext, QDShareBean shareBean, final ShareResultCallback callback) {
        // Fails with 1002 before any content is built when the WeChat app is not installed.
        if (!isAppExist(mContext, "com.tencent.mm")) {
            if (callback != null)
                callback.onFail(Name,1002,"未安装微信");
            return;
        }
        CircleShareContent circleShareContent = new CircleShareContent();
        switch (shareBean.getType()) {
            case Image:
                // Picture order is bitmap, then non-zero resource id, then non-empty URL, then
                // getImage() as a file path.
                if (shareBean.getImageBitmap()!=null){
                    circleShareContent.setShareImage(new UMImage(mContext, shareBean.getImageBitmap()));
                }else if (shareBean.getImageRes()!=0){
                    circleShareContent.setShareImage(new UMImage(mContext, shareBean.getImageRes()));
                }else {
                    if (TextUtils.isEmpty(shareBean.getImageUrl()))
                        circleShareContent.setShareImage(new UMImage(mContext, new File(shareBean.getImage())));
                    else
                        circleShareContent.setShareImage(new UMImage(mContext, shareBean.getImageUrl()));
                }

                break;

            case Text:
                // Title and text are joined into the title with a newline between them. For
                // example, title Hi and text there give Hi, a newline, then there, while an empty
                // or null title gives just the text. No share content is set for Text.
                if (!TextUtils.isEmpty(shareBean.getTitle())){
                    circleShareContent.setTitle(shareBean.getTitle() + "\n" + shareBean.getText());
                }else {
                    circleShareContent.setTitle(shareBean.getText());
                }
                break;

            case TextAndImage:
                if (!TextUtils.isEmpty(shareBean.getTitle())){
                    circleShareContent.setTitle(shareBean.getTitle() + "\n" + shareBean.getText());
                }else {
                    circleShareContent.setTitle(shareBean.getText());
                }
                // A fixed share content string is set whatever the bean holds, while the bean's
                // text already sits in the title.
                circleShareContent.setShareContent("分享朋友圈测试");
                if (shareBean.getImageBitmap()!=null){
                    circleShareContent.setShareImage(new UMImage(mContext, shareBean.getImageBitmap()));
                }else if (shareBean.getImageRes()!=0){
                    circleShareContent.setShareImage(new UMImage(mContext, shareBean.getImageRes()));
                }else {
                    if (TextUtils.isEmpty(shareBean.getImageUrl()))
                        circleShareContent.setShareImage(new UMImage(mContext, new File(shareBean.getImage())));
                    else
                        circleShareContent.setShareImage(new UMImage(mContext, shareBean.getImageUrl()));
                }
                // Only TextAndImage sets a target URL; Image posts the picture alone.
                circleShareContent.setTargetUrl(shareBean.getUrl());
                break;
        }
        UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
        mController.setShareMedia(circleShareContent);
        // Posting to WEIXIN_CIRCLE rather than WEIXIN is what separates this module from the
        // session one.
        mController.postShare(mContext, SHARE_MEDIA.WEIXIN_CIRCLE,
                new SocializeListeners.SnsPostListener() {


                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
                        // Platform code 200 becomes onSuccess; other codes go to onFail unchanged,
                        // and a null callback means the result is ignored.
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
