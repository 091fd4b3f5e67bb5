/*
 * Stores QR-code data packages as files in the fm/qrcode offline directory and searches them. The
 * request/result pair caches one package per regionId request parameter: processResult writes it
 * and processRequest reads it back. The two static savers write under caller-chosen names. The two
 * find methods scan every .txt file in that directory, parse each as an FmMasterDataQrBean and
 * return the raw text of the first package whose detail list holds the scanned code.
 */
package com.calsalia.fm.cache;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalia.fm.support.RequestHelper;
import com.calsalia.fm.support.RequestProcessor;
import com.selvevio.plugin.common.library.offline.bean.FmMasterDataQrBean;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.framework.http.request.bean.RequestParams;

import java.io.File;
import java.util.List;

public class FmQrCodeCache extends OfflineDataSource implements RequestProcessor {

    /**
     * The file name is the given name with the sequence appended, so "pack" and 3 are stored as
     * "pack3". The boolean reports whether the write succeeded.
     */
    public static boolean saveQrCodeFile(String fileName, int sequence, String qrCode) {
        return FileUtils.writeFile(new String[]{FileUtils.getOfflinePath("fm/qrcode")}, fileName + sequence, qrCode);
    }

    /**
     * Same directory as saveQrCodeFile but with the name used as given; the write result is
     * discarded.
     */
    public static void saveQrCode(String fileName, String qrcode) {
        FileUtils.writeFile(new String[]{FileUtils.getOfflinePath("fm/qrcode")}, fileName, qrcode);
    }

    @Override
    public String processRequest(String url, RequestParams params, String defaultResp) {
        String qrCodePath = FileUtils.getOfflinePath("fm/qrcode");
        // The regionId parameter is the file name, so this returns whatever processResult last
        // stored for that region.
        String regionId = RequestHelper.getParam(params, "regionId");
        String qrCodeString = FileUtils.readFile(new String[]{qrCodePath}, regionId);

        return qrCodeString;
    }

    @Override
    public String processResult(String url, RequestParams params, String resultString) {
        String qrCodePath = FileUtils.getOfflinePath("fm/qrcode");
        String regionId = RequestHelper.getParam(params, "regionId");

        // The result is returned whether or not the write succeeded.
        FileUtils.writeFile(new String[]{qrCodePath}, regionId, resultString);

        return resultString;
    }

    /**
     *  二维码code码查询对应数据包
     */
    public String findQrCodeByCode(String code) {

        String dir = FileUtils.getOfflinePath("fm/qrcode");
        // createDir is used here so that the directory exists before it is listed; a null or
        // missing directory means there is nothing to search.
        File fileDir = FileUtils.createDir(new String[]{dir});
        if (fileDir == null || !fileDir.exists()) {
            return null;
        }
        // 获取目录下所有文件
        File[] files = fileDir.listFiles();
        if (files == null || files.length == 0) {
            return null;
        }
        String codeStr = null;
        for (File file : files) {
            if (!file.isDirectory()) {
                String fileName = file.getName();
                // Only .txt files are read, matched case-insensitively on the trimmed name; the
                // extension is removed because readFile is given the bare name, the same way the
                // savers pass names.
                if (fileName.trim().toLowerCase().endsWith(".txt")) {
                    fileName = fileName.replace(".txt", "");
                    codeStr = FileUtils.readFile(new String[]{dir}, fileName);
                    if (!TextUtils.isEmpty(codeStr)) {
                        // Empty files and text that parses to null are skipped, and the scan moves
                        // on to the next file.
                        FmMasterDataQrBean fmMasterDataQrBean = JSON.parseObject(codeStr, FmMasterDataQrBean.class);
                        if (fmMasterDataQrBean != null) {
                            List<FmMasterDataQrBean.PrecutDetailVoList> precutDetailVoListList = fmMasterDataQrBean.getPrecutDetailVoList();
                            // A package with a null detail list, or an entry with a null code,
                            // is skipped.
                            for (int i = 0; precutDetailVoListList != null && i < precutDetailVoListList.size(); i++) {
                                // Comparison is exact and case-sensitive; a null code never
                                // matches, so the whole directory is scanned and null returned.
                                // The first matching package in listing order wins.
                                if (code != null && code.equals(precutDetailVoListList.get(i).getCode())) {
                                    return codeStr;
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }


    /**
     *  二维码code码查询对应数据包  同时 判断该数据包是否在该区域
     */
    public String findQrCodeByCodeAndRegion(String code,String regionId) {

        // Same scan as findQrCodeByCode, with one extra filter.
        String dir = FileUtils.getOfflinePath("fm/qrcode");
        File fileDir = FileUtils.createDir(new String[]{dir});
        if (fileDir == null || !fileDir.exists()) {
            return null;
        }
        // 获取目录下所有文件
        File[] files = fileDir.listFiles();
        if (files == null || files.length == 0) {
            return null;
        }
        String codeStr = null;
        for (File file : files) {
            if (!file.isDirectory()) {
                String fileName = file.getName();
                if (fileName.trim().toLowerCase().endsWith(".txt")) {
                    fileName = fileName.replace(".txt", "");
                    codeStr = FileUtils.readFile(new String[]{dir}, fileName);
                    if (!TextUtils.isEmpty(codeStr)) {
                        FmMasterDataQrBean fmMasterDataQrBean = JSON.parseObject(codeStr, FmMasterDataQrBean.class);
                        if (fmMasterDataQrBean != null) {
                            // A package is searched only when its regionId equals the requested
                            // one, so a code that exists only in another region's package yields
                            // null.
                            if(regionId.equals(fmMasterDataQrBean.getRegionId())){
                                List<FmMasterDataQrBean.PrecutDetailVoList> precutDetailVoListList = fmMasterDataQrBean.getPrecutDetailVoList();
                                for (int i = 0; precutDetailVoListList != null && i < precutDetailVoListList.size(); i++) {
                                    if (code != null && code.equals(precutDetailVoListList.get(i).getCode())) {
                                        return codeStr;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

}
