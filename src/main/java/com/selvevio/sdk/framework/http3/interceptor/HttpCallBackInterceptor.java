package com.selvevio.sdk.framework.http3.interceptor;

import com.selvevio.sdk.framework.http3.request.BaseRequest;
import com.selvevio.sdk.framework.http3.response.QDResponse;
import com.selvevio.sdk.framework.http3.response.QDResponseError;

import okhttp3.Call;

/**
 * 拦截器
 */
public abstract class HttpCallBackInterceptor {

    /**
     * 若返回true则进行拦截不继续执行
     * @param request
     * @return 默认false不进行拦截
     */
    public boolean onInterceptorBefore(BaseRequest request){
        // Runs before the request is sent; returning true stops the request from going further.
        return false;
    }

    /**
     * 若返回true则进行拦截不继续执行
     * @param response
     * @return 默认false不进行拦截
     */
    public boolean onInterceptorSuccess(QDResponse response){
        // Runs after a network success; true stops the normal success handling.
        return false;
    }
    /**
     * 若返回true则进行拦截不继续执行
     * @param response
     * @return 默认false不进行拦截
     */
    public boolean onInterceptorCacheSuccess(QDResponse response){
        // Same contract as onInterceptorSuccess, but for results served from cache.
        return false;
    }

    /**
     * 若返回true则进行拦截不继续执行
     * @param error
     * @return 默认false不进行拦截
     */
    public boolean onInterceptorError(QDResponseError error,String errorMessage){
        // Receives the error object together with its message text; true stops the normal error
        // handling.
        return false;
    }

    /**
     * 若返回true则进行拦截不继续执行
     * @param e
     * @return 默认false不进行拦截
     */
    public boolean onInterceptorCacheError(Call call, Exception e){
        return false;
    }


    /**
     * 若返回true则进行拦截不继续执行
     * @param e
     * @return 默认false不进行拦截
     */
    public boolean onInterceptorparseError(Call call, Exception e){
        // Called when the response body could not be parsed; true stops further handling.
        return false;
    }


    /**
     * 若返回true则进行拦截不继续执行
     * @param e
     * @return 默认false不进行拦截
     */
    public boolean onInterceptorAfter(QDResponse response, Exception e){
        // Runs at the end of both success and failure; the exception argument carries the failure,
        // if there was one.
        return false;
    }

    /**
     * 若返回true则进行拦截不继续执行
     * @param currentSize
     * @param totalSize
     * @param progress
     * @param networkSpeed
     * @return 默认false不进行拦截
     */
    public boolean upProgress(long currentSize, long totalSize, float progress, long networkSpeed){
        // Progress callbacks return false by default, so progress keeps being reported unless a
        // subclass claims it.
        return false;
    }

    /**
     * 若返回true则进行拦截不继续执行
     * @param currentSize
     * @param totalSize
     * @param progress
     * @param networkSpeed
     * @return 默认false不进行拦截
     */
    public boolean downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed){
        return false;
    }

    /**
     * 若返回true则进行拦截不继续执行
     * @param response
     * @return 默认false不进行拦截
     */
    public boolean interceptorConvertSuccess(QDResponse response) throws Exception{
        // May throw, so a subclass can fail conversion on purpose; true means the subclass has
        // handled conversion itself.
        return false;
    }



}
