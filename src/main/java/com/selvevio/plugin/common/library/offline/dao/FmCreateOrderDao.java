/*
 * Stores single order requests as JSON files in a per-user folder, built from the current user's
 * id plus "fmCreateOrder". Each file is named by the request's submit time. saveFmCreateJob
 * assigns a submit time when one is missing, getFmCreateJobDatas parses every file back, and the
 * delete methods remove one file by submit time or pass only the folder. Two requests with the
 * same submit time map to the same file name.
 */
package com.selvevio.plugin.common.library.offline.dao;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.selvevio.plugin.common.library.offline.bean.FmCreateOrderRequestBean;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 路径：fmCreateOrder
 */

public class FmCreateOrderDao {
    /**
     * Lazily created shared instance returned by getInstance. The class holds no other state.
     */
    private static FmCreateOrderDao mInstann;

    public static FmCreateOrderDao getInstance() {
        if (mInstann == null) {
            synchronized (FmCreateOrderDao.class) {
                mInstann = new FmCreateOrderDao();
            }
        }

        return mInstann;
    }

    public boolean saveFmCreateJob(FmCreateOrderRequestBean fmCreateOrderRequestBean) {
        // The folder is recomputed from the user id on each call, so files saved under one user
        // are not listed or deleted while another user id is current.
        String jobSubmitPath = UserInfoUtils.getInstance().getId()  + File.separator + "fmCreateOrder";
        String toastTime = fmCreateOrderRequestBean.getSubmitTime();
        if(TextUtils.isEmpty(toastTime)) {
            // Without a submit time, the current timestamp string becomes the file name. It is
            // stored back on the bean, so deleteFmCreateJobData can find that file later.
            toastTime = TimeUtils.getTimeTampString();
            fmCreateOrderRequestBean.setSubmitTime(toastTime);
        }
        String fmCreateOrderBeanStr = JSON.toJSONString(fmCreateOrderRequestBean);
        boolean sucessful = FileUtils.writeFile(new String[]{jobSubmitPath},
                toastTime,
                fmCreateOrderBeanStr);
        return sucessful;
    }

    public List<FmCreateOrderRequestBean> getFmCreateJobDatas() {
        String jobSubmitPath = UserInfoUtils.getInstance().getId() + File.separator + "fmCreateOrder";
        List<String> fmCreateJobDatas = FileUtils.readFile(new String[]{jobSubmitPath});
        // Returns null, not an empty list, when nothing is stored.
        if(fmCreateJobDatas == null || fmCreateJobDatas.isEmpty()) return null;
        List<FmCreateOrderRequestBean> fmCreateOrderRequestBeans = new ArrayList<>();

        for (int i = 0; i < fmCreateJobDatas.size(); i++) {
            String fmCreateOrderStr  = fmCreateJobDatas.get(i);
            FmCreateOrderRequestBean fmCreateOrderRequestBean = JSON.parseObject(fmCreateOrderStr, FmCreateOrderRequestBean.class);
            // Entries that parse to null are dropped, so the result can be shorter than the number
            // of files.
            if (fmCreateOrderRequestBean != null) {
                fmCreateOrderRequestBeans.add(fmCreateOrderRequestBean);
            }
        }
        return fmCreateOrderRequestBeans;
    }

    public boolean deleteFmCreateJobData(FmCreateOrderRequestBean fmCreateOrderRequestBean) {
        String jobSubmitPath = UserInfoUtils.getInstance().getId()  + File.separator + "fmCreateOrder";
        String toastTime = fmCreateOrderRequestBean.getSubmitTime();
        // Without a submit time there is no file name to match, so nothing is deleted and false is
        // returned.
        if (!TextUtils.isEmpty(toastTime)) {
            return FileUtils.deleteFile(new String[]{jobSubmitPath}, toastTime);
        } else {
            return false;
        }
    }

    public void deleteAllFmCreateJobData() {
        String jobSubmitPath = UserInfoUtils.getInstance().getId()  + File.separator + "fmCreateOrder";
        // Passes only the folder without a file name, unlike deleteFmCreateJobData.
        FileUtils.deleteFile(new String[]{jobSubmitPath});
    }
}
