/*
 * Compresses and uploads images and uploads audio recordings, reporting each outcome through a
 * start, success or failure callback. An image upload has two stages: the size-limited uploadImg
 * screens the paths and compresses each local one on RxJava schedulers, then hands the non-empty
 * results to the list-only uploadImg. That second stage sends only the local files and merges the
 * returned addresses back among the paths that were already URLs. The width and height read before
 * sending are kept in the shared photoAttributes list, so each returned address can be tagged with
 * them. An audio upload first checks a cache of earlier results keyed by local path, and stores
 * each new address there.
 */
package com.selvevio.plugin.common.library.http;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.selvevio.plugin.common.library.application.UpLoadConstant;
import com.selvevio.plugin.common.library.http.service.QDBaseWebRequest;
import com.selvevio.plugin.common.library.utils.BitMapUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.ImageWithHeightUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.UploadFileUtils;
import com.selvevio.sdk.base.ApplicationUtil;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;
import com.selvevio.sdk.framework.http3.response.callback.QDHttpUpLoadFileCallback;
import com.selvevio.sdk.updownload.UploadManager;
import com.selvevio.sdk.utils.PackageUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * describe 上传图片
 */
public class LFUploadManager {
    private static final String TAG = "LFUploadManager";
    private static LFUploadManager uploadManager;

    /**
     * Creates the shared manager on the first call and returns that same object on later calls.
     */
    public static LFUploadManager getInstance() {
        if (uploadManager == null) {
            synchronized (LFUploadManager.class) {
                uploadManager = new LFUploadManager();
            }
        }
        return uploadManager;
    }

    /**
     * 上传图片
     *
     * @param imgPath  上传文件路径
     * @param callback 回调
     */
    public void upload1MImg(List<String> imgPath, @NonNull final LFUploadImgCallBack callback) {
        // Passes 307200 as the size limit that BitMapUtils.compress receives for each local path.
        uploadImg(imgPath, 307200, callback);
    }

    public void upload300KImg(List<String> imgPath, @NonNull final LFUploadImgCallBack callback) {
        uploadImg(imgPath, 307200, callback);
    }

    /**
     * onStartCallBack fires before any check, so start is reported ahead of any success or
     * failure. Paths are first screened by checkImagePath; an empty result fails at once with
     * MSG_EMPTY and nothing is compressed.
     */
    private void uploadImg(List<String> imgPath, final int imgMaxSize, @NonNull final LFUploadImgCallBack callback) {
        callback.onStartCallBack();
        final List<String> cloneList = UploadFileUtils.checkImagePath(imgPath);
        if (CollectionUtils.isEmpty(cloneList)) {
            callback.onFailureCallBack(MSG_EMPTY);
            return;
        }
        // Filled by onNext and read in onCompleted; it keeps the compressed paths in emission
        // order.
        final List<String> fileList = new ArrayList<>();
        Observable.from(cloneList)
                .observeOn(Schedulers.newThread())
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String sourcePath) {
                        // URLs pass through untouched; a local path is replaced by the compressed
                        // file path that BitMapUtils returns.
                        if (!StringUtils.isUrl(sourcePath)) {
                            return BitMapUtils.compress(sourcePath, imgMaxSize);
                        }
                        return sourcePath;
                    }
                })
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        // Runs once every path has been mapped, so the upload starts only after
                        // the whole list is compressed; if no usable path is left, this is
                        // reported as a failure.
                        if (!CollectionUtils.isEmpty(fileList)) {
                            uploadImg(fileList, callback);
                        } else {
                            callback.onFailureCallBack("上传失败");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any exception thrown while compressing ends the stream here, so no
                        // upload happens even for the paths already compressed.
                        callback.onFailureCallBack("上传失败");
                    }

                    @Override
                    public void onNext(String filePath) {
                        Log.d(TAG, "Compressed Bitmap " + filePath);
                        // An empty compress result is dropped, so that image leaves the upload and
                        // the list passed on is shorter than the input.
                        if (!TextUtils.isEmpty(filePath)) {
                            fileList.add(filePath);
                        }
                    }
                });
    }


    /**
     * Shared across calls: holds the width, height and path of each local file in the current
     * upload, in the same order as the files array, and is read again in the upload callback.
     */
    List<PhotoAttribute> photoAttributes = new ArrayList<>();

    //上传图片，该方法支持多张
    private void uploadImg(final List<String> fileList, final LFUploadImgCallBack callback) {
        //已是网络地址的图片不再上传，只上传本地图片
        final List<String> localList = new ArrayList<>();
        for (String path : fileList) {
            if (!StringUtils.isUrl(path)) {
                localList.add(path);
            }
        }
        // When every path is already a URL, nothing is sent and success receives a copy of the
        // input list.
        if (localList.isEmpty()) {
            callback.onSuccessCallBack(new ArrayList<>(fileList));
            return;
        }
        // Sized to the local paths, so a slot whose path is empty stays null in the array passed to
        // the upload task, and no PhotoAttribute is added for it; the attribute count then differs
        // from the file count.
        File[] files = new File[localList.size()];
        // Removes entries left from a previous call, which stay behind when that call's counts did
        // not match; this keeps the indices aligned with the files of this upload.
        if (!CollectionUtils.isEmpty(photoAttributes)) {
            photoAttributes.clear();
        }
        for (int i = 0, length = localList.size(); i < length; i++) {
            String filePath = localList.get(i);
            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                files[i] = file;
                // Index 0 is the width and index 1 is the height.
                int[] imageWidthHeight = ImageWithHeightUtils.getImageWidthHeight(filePath);

                PhotoAttribute photoAttribute = new PhotoAttribute();
                photoAttribute.setLocalImgUrl(filePath);  //设置上传的图片地址
                photoAttribute.setPhotoWidth(imageWidthHeight[0]);//图片的宽
                photoAttribute.setPhotoHeight(imageWidthHeight[1]);//图片宽对应的高
                photoAttributes.add(photoAttribute);
            }
        }


        // Sends all local files in one request, with the default body from QDBaseWebRequest that
        // carries the device info.
        UploadManager.getInstance().UploadImagesFileTask(UpLoadConstant.url(UpLoadConstant.Upload.URL_UPLOAD_IMG)
                , QDBaseWebRequest.getDefaultAssemblyBodyParam()
                , files, new QDHttpUpLoadFileCallback<List<String>>() {
                    @Override
                    public void onSuccess(QDResponse<List<String>> qdResponse) {
                        if (qdResponse.isSuccess()) {
                            List<String> imgPaths = qdResponse.getData();
                            if (imgPaths == null) {
                                imgPaths = new ArrayList<>();
                            }
                            //长度与宽高集合一致时，在图片地址后拼接宽高
                            int photoAttrLength = photoAttributes.size();
                            // Pairing is by index, so the sizes tag the returned addresses only
                            // when the counts match. For example, width 800 and height 600 turn
                            // address u into u?w=800&h=600. On a mismatch the addresses are
                            // returned untagged and the list is not cleared here.
                            if (photoAttrLength == imgPaths.size()) {


                                PhotoAttribute photoAttribute;
                                for (int i = 0; i < photoAttrLength; i++) {
                                    photoAttribute = photoAttributes.get(i);
                                    int photoWidth = photoAttribute.getPhotoWidth();//宽
                                    int photoHeight = photoAttribute.getPhotoHeight();//宽对应的高
                                    String currentImgUrl = imgPaths.get(i) + "?w=" + photoWidth + "&h=" + photoHeight;
                                    Log.d("图片宽高", "图片宽高==" + currentImgUrl);
                                    imgPaths.set(i, currentImgUrl);
                                }
                                photoAttributes.clear();//置空
                            }

                            //删除本地图片
                            if (!CollectionUtils.isEmpty(fileList)) {
                                for (String filePath : fileList) {
                                    if (!TextUtils.isEmpty(filePath)) {
                                        // Only files whose path contains the app's package name
                                        // are deleted, and only after a successful response; paths
                                        // elsewhere are left alone.
                                        if (filePath.contains(PackageUtil.getPackageName(ApplicationUtil.getContext()))) {
                                            File file = new File(filePath);
                                            if (file.exists()) {
                                                file.delete();
                                            }
                                        }
                                    }
                                }
                            }
                            //按原顺序放回已是网络地址的图片
                            List<String> resultPaths = new ArrayList<>();
                            // Counts how many returned addresses have been used while walking the
                            // original order.
                            int uploadedIndex = 0;
                            for (String path : fileList) {
                                if (StringUtils.isUrl(path)) {
                                    resultPaths.add(path);
                                } else if (uploadedIndex < imgPaths.size()) {
                                    resultPaths.add(imgPaths.get(uploadedIndex++));
                                }
                            }
                            // Returned addresses beyond the number of local paths are appended at
                            // the end rather than lost.
                            while (uploadedIndex < imgPaths.size()) {
                                resultPaths.add(imgPaths.get(uploadedIndex++));
                            }
                            callback.onSuccessCallBack(resultPaths);
                        } else {
                            // A non-success response reports the server message, and no local file
                            // is deleted.
                            callback.onFailureCallBack(qdResponse.getMsg());
                        }
                    }

                    @Override
                    public void onError(QDResponseError error, String errorMsg) {
                        callback.onFailureCallBack(errorMsg);
                    }
                });
    }

    private static final String MSG_ERROR = "上传失败请重试";
    private static final String MSG_EMPTY = "上传图片为空";

    private static final String AUDIO_ERROR = "语音上传失败,请重试!";
    private static final String AUDIO_EMPTY = "上传语音为空";
    private static final String AUDIO_NO_EXIST = "上传的语音不存在";

    /**
     * 上传音频
     *
     * @param filePath 音频本地sd卡地址
     * @param callBack 回调
     */
    public void uploadAudio(final String filePath, final LFUploadAudioCallBack callBack) {
        // Start is reported first; a path that StringUtils.isNull rejects fails with AUDIO_EMPTY.
        callBack.onStartCallBack();
        if (StringUtils.isNull(filePath)) {
            callBack.onFailureCallBack(AUDIO_EMPTY);
            return;
        }
        // A path uploaded before gets its stored address under the record key back, with no new
        // request.
        String urlFromLocalPath = UploadFileUtils.getInstance().getUploadFileUrl(filePath, "record");
        if (StringUtils.isUrl(urlFromLocalPath)) {
            callBack.onSuccessCallBack(urlFromLocalPath);
            return;
        }

        final File file = new File(filePath);
        if (file != null && file.exists()) {
            UploadManager.getInstance()
                    .UploadAudiosFileTask(UpLoadConstant.url(UpLoadConstant.Upload.URL_UPLOAD_AUDIO)
                            , new QDBaseWebRequest().getDefaultAssemblyBodyParam()
                            , new File[]{file}, new QDHttpUpLoadFileCallback<List<String>>() {
                                @Override
                                public void onError(QDResponseError qdResponseError, String s) {
                                    callBack.onFailureCallBack(s);
                                }

                                @Override
                                public void onSuccess(QDResponse<List<String>> qdResponse) {
                                    if (qdResponse.isSuccess()) {
                                        // Only the first returned entry is used, and it must be a
                                        // URL. It is then saved against the local path, so the
                                        // cache check above answers the next call for that path.
                                        if (qdResponse.getData() != null && !qdResponse.getData().isEmpty()) {
                                            String s = qdResponse.getData().get(0);
                                            if (StringUtils.isUrl(s)) {
                                                UploadFileUtils.getInstance().saveUploadFileBean(filePath, s, "record");
                                                callBack.onSuccessCallBack(qdResponse.getData().get(0));
                                            } else {
                                                callBack.onFailureCallBack(AUDIO_ERROR);
                                            }
                                        } else {
                                            callBack.onFailureCallBack(AUDIO_ERROR);
                                        }
                                    } else {
                                        callBack.onFailureCallBack(AUDIO_ERROR);
                                    }
                                }
                            });

        } else {
            // A file that is missing on disk fails with AUDIO_NO_EXIST before any request is made.
            callBack.onFailureCallBack(AUDIO_NO_EXIST);
        }
    }


    /**
     * 上传图片回调
     */
    public interface LFUploadImgCallBack {
        void onStartCallBack();

        void onSuccessCallBack(List<String> filePath);

        void onFailureCallBack(String failMsg);
    }

    /**
     * 上传音频回调
     */
    public interface LFUploadAudioCallBack {
        void onStartCallBack();

        void onSuccessCallBack(String filePath);

        void onFailureCallBack(String failMsg);
    }

    //用来记录上传图片包含本地图片宽高对应的网络地址
    private class PhotoAttribute implements Parcelable, Serializable {
        int photoWidth;//图片宽
        int photoHeight;//图片宽对应的高
        String localImgUrl;//上传成功本地图片地址

        public int getPhotoWidth() {
            return photoWidth;
        }

        public void setPhotoWidth(int photoWidth) {
            this.photoWidth = photoWidth;
        }

        public int getPhotoHeight() {
            return photoHeight;
        }

        public void setPhotoHeight(int photoHeight) {
            this.photoHeight = photoHeight;
        }

        public String getLocalImgUrl() {
            return localImgUrl;
        }

        public void setLocalImgUrl(String localImgUrl) {
            this.localImgUrl = localImgUrl;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fields are written in the order width, height, path, and the Parcel constructor
            // reads them back in that same order, so the two must change together.
            dest.writeInt(this.photoWidth);
            dest.writeInt(this.photoHeight);
            dest.writeString(this.localImgUrl);
        }

        public PhotoAttribute() {
        }

        protected PhotoAttribute(Parcel in) {
            this.photoWidth = in.readInt();
            this.photoHeight = in.readInt();
            this.localImgUrl = in.readString();
        }

        public final Creator<PhotoAttribute> CREATOR = new Creator<PhotoAttribute>() {
            @Override
            public PhotoAttribute createFromParcel(Parcel source) {
                return new PhotoAttribute(source);
            }

            @Override
            public PhotoAttribute[] newArray(int size) {
                return new PhotoAttribute[size];
            }
        };
    }
}
