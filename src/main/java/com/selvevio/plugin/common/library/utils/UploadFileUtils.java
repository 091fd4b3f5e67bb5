/*
 * Records which local file paths have already been uploaded and the URL each got. The records are
 * JSON arrays of UpDownloadFileBean held in DefaultSpUtils under "uploadFileImage" or
 * "uploadFileRecord", chosen by the type constant. The save methods read the array, append to it
 * and write it back; getUploadFileUrl scans it for a path; delUploadFileBean rewrites it without
 * the matching entries. The static helpers work on attachment lists instead: they filter entries
 * into local paths and write URLs back by position.
 */
package com.selvevio.plugin.common.library.utils;

import com.alibaba.fastjson.JSON;
import com.selvevio.plugin.common.library.bean.UpDownloadFileBean;
import com.selvevio.plugin.common.library.offline.bean.AttachBean;
import com.selvevio.plugin.common.library.offline.bean.AttachList;
import com.selvevio.sdk.utils.DefaultSpUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 文件上传 工具类
 */
public class UploadFileUtils {

    /**
     * Holds no data of its own; every method reads and writes DefaultSpUtils directly.
     */
    private static UploadFileUtils instance = null;

    /**
     * TYPE_IMAGE and TYPE_RECORD pick the storage key. Any other type string leaves jsonStr null,
     * so nothing is read or written under a key.
     */
    public static final String TYPE_IMAGE = "image";

    public static final String TYPE_RECORD = "record";


    public static UploadFileUtils getInstance() {
        if (instance == null) {
            synchronized (UploadFileUtils.class) {
                instance = new UploadFileUtils();
            }
        }
        return instance;
    }


    /**
     * 是否尚无已上传地址（找不到已上传地址时返回 true）
     *
     * @param path 文件路径
     * @return
     */
    public boolean fileIsUpload(String path, String type) {
        // Returns true when no stored URL is found, meaning the file still needs uploading.
        if (StringUtils.isNull(getUploadFileUrl(path, type))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取文件已经上传的地址
     *
     * @param path
     * @param type
     * @return
     */
    public String getUploadFileUrl(String path, String type) {
        String url = null;
        // Returns null unless StringUtils.isPath accepts the path and the type is non-null.
        if (StringUtils.isPath(path)) {
            if (!StringUtils.isNull(type)) {
                String jsonStr = null;
                if (TYPE_IMAGE.equals(type)) {
                    jsonStr = DefaultSpUtils.getInstance().getString("uploadFileImage");
                } else if (TYPE_RECORD.equals(type)) {
                    jsonStr = DefaultSpUtils.getInstance().getString("uploadFileRecord");
                }
                if (!StringUtils.isNull(jsonStr)) {
                    // The stored JSON is parsed again on every call, so the result always reflects
                    // the latest save or delete.
                    List<UpDownloadFileBean> upDownloadFileBeans = JSON.parseArray(jsonStr, UpDownloadFileBean.class);
                    if (upDownloadFileBeans != null && !upDownloadFileBeans.isEmpty()) {
                        for (int i = 0; i < upDownloadFileBeans.size(); i++) {
                            UpDownloadFileBean upDownloadFileBean = upDownloadFileBeans.get(i);
                            if (upDownloadFileBean != null) {
                                // An entry needs both fields and an exact path match. Saves only
                                // append, so a path can appear more than once. For entries [{a,
                                // invalid url}, {a, https url}], the first fails isUrl, the loop
                                // keeps going, and the second url is returned.
                                if (!StringUtils.isNull(upDownloadFileBean.path) && !StringUtils.isNull(upDownloadFileBean.url) && path.equals(upDownloadFileBean.path)) {
                                    if (StringUtils.isUrl(upDownloadFileBean.url)) {
                                        url = upDownloadFileBean.url;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return url;
    }

    /**
     * 保存文件的对应地址
     *
     * @param path
     * @param url
     */
    public boolean saveUploadFileBean(String path, String url, String type) {
        boolean isSave = false;
        // Requires StringUtils.NotPath to reject the path and isUrl to accept the url before
        // anything is stored.
        if (!StringUtils.NotPath(path)) {
            if (StringUtils.isUrl(url)) {
                // A non-null type other than the two constants still reaches isSave = true,
                // although neither key is written.
                if (!StringUtils.isNull(type)) {
                    String jsonStr = null;
                    if (TYPE_IMAGE.equals(type)) {
                        jsonStr = DefaultSpUtils.getInstance().getString("uploadFileImage");
                    } else if (TYPE_RECORD.equals(type)) {
                        jsonStr = DefaultSpUtils.getInstance().getString("uploadFileRecord");
                    }
                    List<UpDownloadFileBean> upDownloadFileBeans = null;
                    if (!StringUtils.isNull(jsonStr)) {
                        upDownloadFileBeans = JSON.parseArray(jsonStr, UpDownloadFileBean.class);
                    }
                    // A missing or unparsable record starts an empty list, so the first save
                    // creates the array.
                    if (upDownloadFileBeans == null) {
                        upDownloadFileBeans = new ArrayList<>();
                    }
                    UpDownloadFileBean upDownloadFileBean = new UpDownloadFileBean();
                    upDownloadFileBean.path = path;
                    upDownloadFileBean.url = url;
                    // Appends without checking for an existing entry. Saving path a twice leaves
                    // two entries, and getUploadFileUrl returns the first valid one.
                    upDownloadFileBeans.add(upDownloadFileBean);
                    jsonStr = JSON.toJSONString(upDownloadFileBeans);
                    if (TYPE_IMAGE.equals(type)) {
                        DefaultSpUtils.getInstance().putString("uploadFileImage", jsonStr);
                    } else if (TYPE_RECORD.equals(type)) {
                        DefaultSpUtils.getInstance().putString("uploadFileRecord", jsonStr);
                    }
                    isSave = true;
                }
            }
        }
        return isSave;
    }

    /**
     * 保存文件的对应地址
     *
     * @param paths
     * @param urls
     */
    public boolean saveUploadFileBeanList(List<String> paths, List<String> urls, String type) {
        boolean isSave = false;
        if (paths != null && !paths.isEmpty()) {
            if (urls != null && !urls.isEmpty()) {
                if (!StringUtils.isNull(type)) {
                    // Paths and URLs are paired by index. For paths [p1, p2] and urls [u1, u2],
                    // {p1,u1} and {p2,u2} are appended. Unequal sizes save nothing and return
                    // false. Individual elements are not validated, unlike in saveUploadFileBean.
                    if (paths.size() == urls.size()) {
                        String jsonStr = null;
                        if (TYPE_IMAGE.equals(type)) {
                            jsonStr = DefaultSpUtils.getInstance().getString("uploadFileImage");
                        } else if (TYPE_RECORD.equals(type)) {
                            jsonStr = DefaultSpUtils.getInstance().getString("uploadFileRecord");
                        }
                        List<UpDownloadFileBean> upDownloadFileBeans = null;
                        if (!StringUtils.isNull(jsonStr)) {
                            upDownloadFileBeans = JSON.parseArray(jsonStr, UpDownloadFileBean.class);
                        }
                        if (upDownloadFileBeans == null) {
                            upDownloadFileBeans = new ArrayList<>();
                        }
                        for (int i = 0; i < paths.size(); i++) {
                            UpDownloadFileBean upDownloadFileBean = new UpDownloadFileBean();
                            upDownloadFileBean.path = paths.get(i);
                            upDownloadFileBean.url = urls.get(i);
                            upDownloadFileBeans.add(upDownloadFileBean);
                        }
                        jsonStr = JSON.toJSONString(upDownloadFileBeans);
                        if (TYPE_IMAGE.equals(type)) {
                            DefaultSpUtils.getInstance().putString("uploadFileImage", jsonStr);
                        } else if (TYPE_RECORD.equals(type)) {
                            DefaultSpUtils.getInstance().putString("uploadFileRecord", jsonStr);
                        }
                        isSave = true;
                    }
                }
            }
        }
        return isSave;
    }


    /**
     * 删除地址
     *
     * @param path
     */
    public boolean delUploadFileBean(String path, String type) {
        boolean isDel = false;
        if (!StringUtils.NotPath(path)) {
            if (!StringUtils.isNull(type)) {
                String jsonStr = null;
                if (TYPE_IMAGE.equals(type)) {
                    jsonStr = DefaultSpUtils.getInstance().getString("uploadFileImage");
                } else if (TYPE_RECORD.equals(type)) {
                    jsonStr = DefaultSpUtils.getInstance().getString("uploadFileRecord");
                }
                List<UpDownloadFileBean> upDownloadFileBeans = null;
                if (!StringUtils.isNull(jsonStr)) {
                    upDownloadFileBeans = JSON.parseArray(jsonStr, UpDownloadFileBean.class);
                }
                // With nothing stored there is nothing to remove, so the call counts as a
                // successful delete and writes nothing.
                if (upDownloadFileBeans == null) {
                    isDel = true;
                } else {
                    // Iterating backwards keeps remove(i) from shifting entries that have not been
                    // visited yet.
                    for (int i = upDownloadFileBeans.size() - 1; i >= 0; i--) {
                        UpDownloadFileBean upDownloadFileBean = upDownloadFileBeans.get(i);
                        if (upDownloadFileBean != null) {
                            // Besides entries for the given path, this pass also drops null
                            // entries and entries missing a path or url, so each delete cleans
                            // malformed records too.
                            if (!StringUtils.isNull(upDownloadFileBean.path) && !StringUtils.isNull(upDownloadFileBean.url)) {
                                if (path.equals(upDownloadFileBean.path)) {
                                    upDownloadFileBeans.remove(i);
                                }
                            } else {
                                upDownloadFileBeans.remove(i);
                            }
                        } else {
                            upDownloadFileBeans.remove(i);
                        }
                    }
                    jsonStr = JSON.toJSONString(upDownloadFileBeans);
                    if (TYPE_IMAGE.equals(type)) {
                        DefaultSpUtils.getInstance().putString("uploadFileImage", jsonStr);
                    } else if (TYPE_RECORD.equals(type)) {
                        DefaultSpUtils.getInstance().putString("uploadFileRecord", jsonStr);
                    }
                    isDel = true;
                }
            }
        }
        return isDel;
    }


    /**
     * Deletes the files of current attachments whose url contains the base directory path, then
     * replaces the list contents in place with one type-1 AttachBean per url. Null or empty urls
     * leave the list empty. Each existing url must be non-null, because contains is called on it.
     */
    public static void replaceImg(List<AttachBean> attachBeans, List<String> urls) {
        String basePath = FileUtils.getBaseFile().getAbsolutePath();
        for (int i = (attachBeans.size() - 1); i >= 0; i--) {
            String url = attachBeans.get(i).getUrl();
            if (basePath != null) {
                if (url.contains(basePath)) {
                    FileUtils.deleteFile(url);
                }
            }
        }
        // Cleared only after the deletion loop, because that loop reads the old urls.
        attachBeans.clear();
        ArrayList<AttachBean> attachStepBeanList = new ArrayList<>();
        if (urls != null && !urls.isEmpty()) {
            for (String url : urls) {
                AttachBean attachStepBean = new AttachBean();
                attachStepBean.setAttachType(1);
                attachStepBean.setUrl(url);
                attachStepBeanList.add(attachStepBean);
            }
        }
        attachBeans.addAll(attachStepBeanList);
    }

    /**
     * Overwrites type and url by position in place. It does this only when urls is non-empty and
     * the counts match; otherwise the list is left unchanged.
     */
    public static void replaceImgWithLocation(List<AttachBean> attachBeans, List<String> urls) {
        if (!CollectionUtils.isEmpty(urls)) {
            if (attachBeans.size() == urls.size()) {
                int size = attachBeans.size();
                for (int i = 0; i < size; i++) {
                    AttachBean attachBean = attachBeans.get(i);
                    attachBean.setAttachType(1);
                    attachBean.setUrl(urls.get(i));
                }
            }
        }
    }

    /**
     * Mutates the input through iterator.remove, so the list must support removal. Entries
     * accepted by neither isUrl nor isPath are dropped. URL entries stay but are not returned.
     * Path entries stay and are returned in order.
     */
    public static ArrayList<String> checkAttach(List<AttachBean> attachBeans) {
        ArrayList<String> list = new ArrayList<>();
        if (attachBeans != null) {
            Iterator<AttachBean> iterator = attachBeans.iterator();
            while (iterator.hasNext()) {
                AttachBean attachBean = iterator.next();
                if (!StringUtils.isUrl(attachBean.getUrl())) {
                    if (!StringUtils.isPath(attachBean.getUrl())) {
                        iterator.remove();
                    } else {
                        list.add(attachBean.getUrl());
                    }
                }
            }
        }
        return list;
    }

    /**
     * Leaves the input untouched and returns, in order, the items accepted by either isUrl or
     * isPath.
     */
    public static ArrayList<String> checkImagePath(List<String> imagePaths) {
        ArrayList<String> paths = new ArrayList<>();
        if (imagePaths != null) {
            for (String path : imagePaths) {
                if (StringUtils.isUrl(path)) {
                    paths.add(path);
                } else if (StringUtils.isPath(path)) {
                    paths.add(path);
                }
            }
        }
        return paths;
    }

    /**
     * Same filtering as checkAttach, applied to adjunctUrl.
     */
    public static ArrayList<String> checkAttachList(List<AttachList> attachBeans) {
        ArrayList<String> list = new ArrayList<>();
        if (attachBeans != null) {
            Iterator<AttachList> iterator = attachBeans.iterator();
            while (iterator.hasNext()) {
                AttachList attachList = iterator.next();
                if (!StringUtils.isUrl(attachList.getAdjunctUrl())) {
                    if (!StringUtils.isPath(attachList.getAdjunctUrl())) {
                        iterator.remove();
                    } else {
                        list.add(attachList.getAdjunctUrl());
                    }
                }
            }
        }
        return list;
    }

    /**
     * Like replaceImgWithLocation, but also passes each old adjunctUrl to FileUtils.deleteFile
     * before overwriting it.
     */
    public static void replaceAttachListWithLocation(List<AttachList> attachs, List<String> urls) {
        if (!CollectionUtils.isEmpty(urls)) {
            if (attachs.size() == urls.size()) {
                int size = attachs.size();
                for (int i = 0; i < size; i++) {
                    AttachList attachBean = attachs.get(i);
                    attachBean.setAdjunctType(1);
                    // The delete must come before setAdjunctUrl, because the old address is lost
                    // once it is overwritten.
                    FileUtils.deleteFile(attachBean.getAdjunctUrl());
                    attachBean.setAdjunctUrl(urls.get(i));
                }
            }
        }
    }
}
