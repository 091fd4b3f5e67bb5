/*
 * Chooses and creates the app's cache directories and builds per-account folders for offline
 * message images. initCacheDir picks the external cache directory when external storage is
 * mounted, and the internal cache otherwise, storing it in the static cacheDir. ensureCacheDir
 * runs initCacheDir lazily and recreates the folder if it was removed. ensureSubDir adds path
 * segments under cacheDir one level at a time, while getOfflineDir uses a fixed folder on external
 * storage.
 */
package com.taldabex.guanjia.framework.utils;

import android.os.Environment;
import android.text.TextUtils;

import com.taldabex.guanjia.framework.application.GJApplicationUtils;
import com.selvevio.sdk.log.LogUtil;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.io.File;

/**
 * 缓存路径文件 读取 及 存储
 */

public class CacheDirUtils {
    private static File cacheDir;
    /**
     * Computed once, when the class loads, from the external storage root.
     */
    private static final String offlineDir = Environment.getExternalStorageDirectory().getPath() + "/selvevio/offline";


    public static void  initCacheDir(){
        if(isSdCardMounted()){
            cacheDir = GJApplicationUtils.getContext().getExternalCacheDir();
            LogUtil.d("我进入创建文件了========="+cacheDir.getAbsolutePath());
        }else{
            cacheDir = GJApplicationUtils.getContext().getCacheDir();
        }
        if(!cacheDir.exists()){
            cacheDir.mkdirs();
        }
        if(null != cacheDir){
            LogUtil.d("BaseFile Path "+cacheDir.getAbsolutePath());
        }
    }

    private static void ensureCacheDir(){
        if(null == cacheDir){
            initCacheDir();
        }
        // Recreates the folder if it was deleted after initialization.
        if(!cacheDir.exists()){
            cacheDir.mkdirs();
        }
    }

    /**
     * 判断sd卡是否被挂载
     *
     * @return true SD卡存在并挂载手机中
     */
    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    private static File getOfflineDir(){
        File dir;
        if(isSdCardMounted()){
            dir = new File (offlineDir);
        } else {
            File extCache = GJApplicationUtils.getContext().getExternalCacheDir();
            // Falls back from the external cache to the internal cache when getExternalCacheDir
            // returns null.
            dir = null != extCache ? extCache : GJApplicationUtils.getContext().getCacheDir();
        }
        if(!dir.exists()){
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 离线消息图片的存储路径
     * @return
     */
    public static String getOfflineImagePath(){
        // Falls back to the mobile number when the id is empty, and returns null if both are
        // empty.
        String accountId = UserInfoUtils.getInstance().getId();
        if(TextUtils.isEmpty(accountId)){
            LogUtil.d("offline Image Path accountID is null ");
            accountId = UserInfoUtils.getInstance().getMobile();
            if(TextUtils.isEmpty(accountId)){
                LogUtil.d("offline Image Path mobile is null ");
                return null;
            }
        }
        // Creates accountId/message/images under cacheDir; the returned string is built separately
        // from getOfflineDir() and ends with a separator.
        File dir = ensureSubDir(new String[]{accountId, "message", "images"});
        if(null != dir){
            LogUtil.d("offline Image path "+dir.getAbsolutePath());
            return getOfflineDir() +File.separator+accountId+File.separator
                    +"message"+File.separator+"images"+File.separator;
        }
        return null;

    }

    public static File ensureSubDir(String[] path){
        File cacheFile = null;
        ensureCacheDir();
        String cacheFilePath = cacheDir.getPath();
        // A null or empty path returns the cache root itself.
        if(null == path || path.length==0){
            return new File(cacheFilePath);
        }
        // Each step uses mkdir, not mkdirs, so parents are created before children: {"a","b"}
        // creates cache/a, then cache/a/b, and returns the File for b. A failed mkdir is not
        // reported.
        for (int i = 0; i < path.length; i++) {
            cacheFilePath += File.separator + path[i];
            cacheFile = new File(cacheFilePath);
            if(!cacheFile.exists()){
                //尝试创建目录
                cacheFile.mkdir();
            }
        }
        return cacheFile;
    }


}
