package com.selvevio.sdk.framework.http.callback;

/**
 * http请求回调的基础实现: <br>
 * 提供加载进度与缓存回调的空实现 <br>
 */
public abstract class BaseHttpRequestCallBack implements HttpRequestCallBack {

    /**
     * 更新loading
     * @param current
     * @param total
     * @param isUploading true表示文件上传，false表示文件下载
     */
    @Override
    public void onLoadingCallBack(long current, long total, boolean isUploading) {

    }

    /**
     * http请求缓存返回后进行回调
     * @param jsonObject
     */
    @Override
    public void onCacheCallBack(String jsonObject) {

    }
}
