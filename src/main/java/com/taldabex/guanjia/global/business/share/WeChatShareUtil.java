/*
 * Sends a WebShareBean to WeChat through its open SDK, building an image, text or web-page message
 * from the bean's type and sending a SendMessageToWX request for the given scene. Nothing is sent
 * unless WeChat is installed and the context is an Activity. For a URL image share, Glide loads
 * the bitmap, RxJava saves it to a DCIM file off the main thread, and the message points at that
 * file path. For web shares a 150x150 thumbnail is fetched as bytes and shrunk under a size cap,
 * and the app's share logo is used when the fetch fails. Each transaction id joins a prefix, which
 * tells JS-started shares from native ones, with the current time in milliseconds.
 */
package com.taldabex.guanjia.global.business.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.taldabex.guanjia.R;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.global.business.share.bean.BitmapAndFilePathBean;
import com.taldabex.guanjia.global.business.webview.bean.WebShareBean;
import com.selvevio.image.utils.ImageUtil;
import com.taldabex.image.gallery.model.CameraLoader;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class WeChatShareUtil {

    public static void shareToWeChat(final Context context, final WebShareBean bean, final int scene, final boolean
            isJsShare) {
        // The API object is created and registered again on every call.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
        wxapi.registerApp("YOUR_WECHAT_APP_ID");

        // When WeChat is missing, only a toast is shown, before any message is built.
        if (!wxapi.isWXAppInstalled()) {
            ToastHelper.showToastOnUiThread(context, "未安装微信");
            return;
        }
        // Any other kind of context returns without sending anything and without a toast.
        if (context instanceof Activity) {
            // Types match exact, case-sensitive strings ("Image", "Text", "Web"); any other value
            // reaches the unsupported toast at the end.
            if ("Image".equals(bean.getType())) {
                if ("base64".equals(bean.getImageType())) {
                    // If base64 decoding yields null, nothing is sent.
                    Bitmap bitmap = ImageUtil.base64ToBitmap(context, bean.getImage());
                    if (bitmap != null) {
                        //初始化WXImageObject和WXMediaMessage对象
                        WXImageObject imgObj = new WXImageObject(bitmap);
                        WXMediaMessage msg = new WXMediaMessage();
                        msg.mediaObject = imgObj;

                        //设置缩略图
                        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
                        // createScaledBitmap can return the same object when the source is already
                        // 150x150, so the original is recycled only when a separate thumbnail was
                        // made.
                        if (thumbBmp != bitmap) {
                            bitmap.recycle();
                        }
                        msg.thumbData = ImageUtil.bitmapToByteArray(thumbBmp, true);

                        //构造一个Req
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        // For example, a JS share gives "jsShare-Image-" followed by the
                        // millisecond time; otherwise the ShareTags image prefix is used.
                        req.transaction = (isJsShare ? "jsShare-Image-" : ShareTags.IMAGE_TAG_PREFIX)
                                + System.currentTimeMillis(); //transaction字段用于唯一标识一个请求
                        req.message = msg;
                        //分享的位置
                        req.scene = scene;

                        //调用api接口发送数据到微信
                        wxapi.sendReq(req);
                    }
                } else if ("url".equals(bean.getImageType()) && !TextUtils.isEmpty(bean.getImage())) {
                    // This branch needs image type "url" and a non-empty image; any other image
                    // type in an Image share sends nothing.
                    Observable
                            .create(new ObservableOnSubscribe<Bitmap>() {
                                @Override
                                public void subscribe(final ObservableEmitter<Bitmap> emitter) throws Exception {
                                    // subscribeOn(mainThread) starts the Glide request on the main
                                    // thread. The emitter fires only when the resource is ready,
                                    // so a failed load emits nothing and no share follows.
                                    Glide.with(context)
                                            .load(bean.getImage())
                                            .asBitmap()
                                            .into(new SimpleTarget<Bitmap>() {
                                                @Override
                                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap>
                                                        glideAnimation) {
                                                    emitter.onNext(resource);
                                                    emitter.onComplete();
                                                }
                                            });
                                }
                            })
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .observeOn(io.reactivex.schedulers.Schedulers.io())
                            .map(new Function<Bitmap, BitmapAndFilePathBean>() {
                                @Override
                                public BitmapAndFilePathBean apply(Bitmap bitmap) throws Exception {
                                    // The path stays empty when the bitmap is null or saving
                                    // throws, and onNext then skips sending.
                                    String path = "";
                                    if (bitmap != null) {
                                        try {
                                            // The bitmap is written into the camera folder under
                                            // DCIM with a fixed base name, so each URL image share
                                            // writes to that same name.
                                            path = ImageUtil.saveToFile(new File(Environment
                                                    .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                                                    CameraLoader.cameraFolder).getAbsolutePath(), true, bitmap,
                                                    "wx_share_image_url_big");
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    return new BitmapAndFilePathBean(bitmap, path);
                                }
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<BitmapAndFilePathBean>() {

                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(BitmapAndFilePathBean bitmapAndFilePathBean) {
                                    // Sending needs both a non-empty saved path and the bitmap,
                                    // since the image goes by path and the thumbnail comes from
                                    // the bitmap.
                                    if (bitmapAndFilePathBean != null && !TextUtils.isEmpty(bitmapAndFilePathBean
                                            .getFilePath()) && bitmapAndFilePathBean.getBitmap() != null) {
                                        //初始化WXImageObject和WXMediaMessage对象
                                        WXImageObject imgObj = new WXImageObject();
                                        // Unlike the base64 branch, the image is passed to WeChat
                                        // as a file path, not as a bitmap.
                                        imgObj.setImagePath(bitmapAndFilePathBean.getFilePath());
                                        WXMediaMessage msg = new WXMediaMessage();
                                        msg.mediaObject = imgObj;

                                        //设置缩略图
                                        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmapAndFilePathBean.getBitmap
                                                (), 150, 150, true);
                                        msg.thumbData = ImageUtil.bitmapToByteArray(thumbBmp, true);

                                        //构造一个Req
                                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                                        req.transaction = (isJsShare ? "jsShare-Image-" : ShareTags
                                                .IMAGE_TAG_PREFIX) + System.currentTimeMillis(); //transaction字段用
                                        // 于唯一标识一个请求
                                        req.message = msg;

                                        //分享的位置
                                        req.scene = scene;

                                        //调用api接口发送数据到微信
                                        wxapi.sendReq(req);
                                    }
                                }

                                // Errors are ignored, so a failed pipeline ends without a toast or
                                // a share.
                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                }
            } else if ("Text".equals(bean.getType())) {
                //初始化一个WXTextObject对象
                WXTextObject textObj = new WXTextObject();
                // If both title and text are non-empty they are joined as "title\ntext", so title
                // "A" with text "B" gives "A\nB". Otherwise the non-empty one is used, so an empty
                // title with text "B" gives "B"; when both are empty, the text value is used.
                String text = TextUtils.isEmpty(bean.getTitle()) || TextUtils.isEmpty(bean.getText()) ? (TextUtils
                        .isEmpty(bean.getTitle()) ? bean.getText() : bean.getTitle()) : bean.getTitle() + "\n" +
                        bean.getText();
                textObj.text = text;

                //用WXTextObject对象初始化一个WXMediaMessage对象
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = textObj;
                // The description repeats the same combined text.
                msg.description = text;

                //构造一个Req
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = (isJsShare ? "jsShare-Text-" : ShareTags.TEXT_TAG_PREFIX) + System
                        .currentTimeMillis(); //transaction字段用于唯一标识一个请求
                req.message = msg;

                //分享的位置
                req.scene = scene;

                //调用api接口发送数据到微信
                wxapi.sendReq(req);

            } else if ("Web".equals(bean.getType())) {
                //初始化一个WXWebpageObject，填写url
                WXWebpageObject webpage = new WXWebpageObject();
                // The link opened in WeChat is the bean's skip URL.
                webpage.webpageUrl = bean.getSkipUrl();

                //用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
                final WXMediaMessage msg = new WXMediaMessage(webpage);
                //设置标题
                msg.title = bean.getTitle();
                // An empty title falls back to the body text, so the card still shows a heading
                // when only text is provided.
                if (!TextUtils.isEmpty(bean.getTitle())) {
                    msg.title = bean.getTitle();
                } else {
                    msg.title = bean.getText();
                }
                msg.description = bean.getText();


                // Thumbnail source: a non-empty "url" image is downloaded; otherwise a base64
                // image is decoded, and the bundled share logo is used in all other cases.
                if ("url".equals(bean.getImageType()) && !TextUtils.isEmpty(bean.getImage())) {
                    Observable.create(new ObservableOnSubscribe<byte[]>() {
                        @Override
                        public void subscribe(ObservableEmitter<byte[]> emitter) throws Exception {
                            try {
                                if (bean.getImage().startsWith("//")) {
                                    String image = bean.getImage();
                                    bean.setImage("https:" + image);
                                }
                                // get() blocks until Glide returns the image as bytes sized to
                                // 150x150; this is acceptable here because subscribeOn(io) runs it
                                // off the main thread.
                                emitter.onNext(Glide.with(context)
                                        .load(bean.getImage())
                                        .asBitmap()
                                        .toBytes()
                                        .into(150, 150)
                                        .get());
                                emitter.onComplete();
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Any download failure becomes an error, which onError handles by
                                // using the logo thumbnail.
                                emitter.onError(new Throwable("下载略缩图失败"));
                            }
                        }
                    })
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Observer<byte[]>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(byte[] bytes) {
                                    if (bytes != null) {
                                        // 32 * 1024 caps the thumbnail at 32768 bytes, since
                                        // compressBitmapToLimit compares that value against the
                                        // byte count.
                                        msg.thumbData = compressThumbData(bytes, 32 * 1024);
                                    } else {
                                        // A null download result falls back to the logo, just like
                                        // the error path.
                                        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable
                                                .ic_share_logo);
                                        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
                                        thumb.recycle();
                                        msg.thumbData = ImageUtil.bitmapToByteArray(thumbBmp, true);

                                    }
                                    // The send happens on the main thread, after the thumbnail has
                                    // been set on the shared message.
                                    sendWebMessage(msg, wxapi, scene, isJsShare);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable
                                            .ic_share_logo);
                                    Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
                                    thumb.recycle();
                                    msg.thumbData = ImageUtil.bitmapToByteArray(thumbBmp, true);
                                    sendWebMessage(msg, wxapi, scene, isJsShare);
                                }

                                @Override
                                public void onComplete() {
                                }
                            });
                } else {
                    // In this path, base64 images and the logo are handled synchronously; a base64
                    // string that decodes to null means nothing is sent.
                    Bitmap thumb = null;
                    if ("base64".equals(bean.getImageType())) {
                        thumb = ImageUtil.base64ToBitmap(context, bean.getImage());
                    } else {
                        thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_share_logo);
                    }
                    if (thumb != null) {
                        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
                        if (thumbBmp != thumb) {
                            thumb.recycle();
                        }
                        msg.thumbData = ImageUtil.bitmapToByteArray(thumbBmp, true);
                        sendWebMessage(msg, wxapi, scene, isJsShare);
                    }
                }
            } else {
                // This toast shows for any type other than Image, Text or Web.
                ToastHelper.showToastOnUiThread(context, Util.getString(R.string.errcode_unsupported));
            }
        }
    }

    /**
     * Web shares finish here, with the "jsShare-Web-" prefix for JS-started shares or the
     * ShareTags web prefix otherwise.
     */
    private static void sendWebMessage(WXMediaMessage msg, IWXAPI wxapi, int scene, boolean isJsShare) {
        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = (isJsShare ? "jsShare-Web-" : ShareTags.WEB_TAG_PREFIX) + System
                .currentTimeMillis(); //transaction字段用于唯一标识一个请求
        req.message = msg;

        //分享的位置
        req.scene = scene;

        //调用api接口发送数据到微信
        wxapi.sendReq(req);
    }

    /**
     * Decodes the downloaded bytes, re-encodes them under the size limit, then recycles the
     * decoded bitmap because only the encoded bytes are kept.
     */
    private static byte[] compressThumbData(byte[] thumbData, int sizeLimitation) {
        //压缩缩略图
        Bitmap bmp = BitmapFactory.decodeByteArray(thumbData, 0, thumbData.length);
        byte[] bytes = compressBitmapToLimit(bmp, sizeLimitation);
        if (!bmp.isRecycled()) {
            bmp.recycle();
        }
        return bytes;
    }

    /**
     * maxkb is compared directly with the array length, so it acts as a byte count.
     */
    private static byte[] compressBitmapToLimit(Bitmap bitmap, int maxkb) {
        //JPEG是有损耗压缩，PNG是无损耗压缩
        //所以这里缩略使用JPEG
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        //先压缩一次，判断压缩后大小
        //这里使用png无损压缩，但是Bitmap的压缩格式设置为PNG后options取值无效
        bitmap.compress(Bitmap.CompressFormat.PNG, options, baos);
        byte[] oldArry = baos.toByteArray();
        //如果大于限制大小
        while (oldArry.length > maxkb && options >= 5) {
            options -= 5;//每次都减少5
            if (options < 0) {
                options = 0;
            }
            //清楚所有数据，重新填充
            baos.reset();
            //这里压缩options%，把压缩后的数据存放到baos中
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            //重新存入byte数组
            oldArry = baos.toByteArray();
        }
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The last encoding is returned even if it is still over the limit after the quality-0
        // pass.
        return oldArry;
    }


}
