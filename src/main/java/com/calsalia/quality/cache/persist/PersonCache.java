/*
 * Stores quality-person selections as JSON files in the offline directory, using fastjson to
 * convert them. Responsible persons share one list file under "qm", kept with the newest first and
 * pruned on each save. A problem executor is a single object stored per code subdirectory under
 * "qm/focus". Each save overwrites its file. saveResponsiblePerson reads the old list before
 * writing, so the new person is merged into it rather than replacing it.
 */
package com.calsalia.quality.cache.persist;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalia.quality.newquality.bean.PersonBean;
import com.calsalia.quality.newquality.bean.QualityResponsiblePersonBean;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.plugin.common.library.utils.TimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PersonCache {
    /**
     * 读取问题负责人缓存
     */
    public static QualityResponsiblePersonBean.DataBean loadResponsiblePersons() {
        String path = FileUtils.getOfflinePath("qm") + File.separator;
        // Reads the same path and "responsibleperson" file name that saveResponsiblePerson writes,
        // so the two methods must keep them in step.
        String fileContent = FileUtils.readFile(new String[]{path}, "responsibleperson");
        QualityResponsiblePersonBean.DataBean dataBean = JSON.parseObject(fileContent,
                QualityResponsiblePersonBean.DataBean.class);
        return dataBean;
    }

    /**
     * Rewrites the list with this person first, dropping any entry with the same non-empty id and
     * any entry whose modifyDate is more than a month old. Example: stored [A id 1, B id 2 stale,
     * C id 3], saving A2 with id 1 gives [A2, C].
     */
    public static void saveResponsiblePerson(com.calsalia.quality.newquality.bean.PersonBean person) {
        String path = FileUtils.getOfflinePath("qm") + File.separator;
        List<com.calsalia.quality.newquality.bean.PersonBean> personBeans = new ArrayList<>();

        // Entries to drop are collected first and removed after the loop, because removing inside
        // an index loop would shift later items and skip one.
        List<com.calsalia.quality.newquality.bean.PersonBean> outdatePersonBeans = new ArrayList<>();
        QualityResponsiblePersonBean.DataBean dataBean = loadResponsiblePersons();
        if (dataBean != null) {
            List<com.calsalia.quality.newquality.bean.PersonBean> tempPersonBeans = dataBean.getReportList();
            for (int i = 0; i < tempPersonBeans.size(); i++) {
                // Entries without an id never count as duplicates and leave the list only through
                // the age check.
                if (!TextUtils.isEmpty(tempPersonBeans.get(i).getId()) && tempPersonBeans.get(i).getId().equals(person.getId())) {
                    outdatePersonBeans.add(tempPersonBeans.get(i));
                } else {
                    // modifyDate is parsed as a long, so a null or non-numeric value makes
                    // Long.parseLong throw and the save ends before anything is written.
                    if (TimeUtils.judgeMoreThanOneMonth(Long.parseLong(tempPersonBeans.get(i).getModifyDate()))) {
                        //超过1个月
                        outdatePersonBeans.add(tempPersonBeans.get(i));
                    }
                }
            }
            // removeAll matches by equals, and the collected entries are the very instances taken
            // from this list.
            if (!outdatePersonBeans.isEmpty()) {
                //删除过期数据
                tempPersonBeans.removeAll(outdatePersonBeans);
            }
            //加入当前的
            tempPersonBeans.add(0, person);
            // With stored data, the saved list is the loaded list after pruning, with the new
            // person at index 0.
            personBeans.addAll(tempPersonBeans);
        } else {
            // With nothing stored, the list starts with only this person.
            personBeans.add(person);
        }
        // A new DataBean is built and only its report list is set before it is written out.
        QualityResponsiblePersonBean.DataBean dataBean1 = new QualityResponsiblePersonBean.DataBean();
        dataBean1.setReportList(personBeans);
        FileUtils.writeFile(new String[]{path}, "responsibleperson", JSON.toJSONString(dataBean1));
    }


    /**
     * @param code 子目录
     * @return 问题执行人
     */
    public static com.calsalia.quality.newquality.bean.PersonBean loadProblemExecutor(String code) {
        // Executor files are kept one per code: the path plus code form the directory and
        // "problemExeuser" is the file name.
        String path = FileUtils.getOfflinePath("qm/focus") + File.separator;
        String fileContent = FileUtils.readFile(new String[]{path, code}, "problemExeuser");
        com.calsalia.quality.newquality.bean.PersonBean personTransmitBean = JSON.parseObject(fileContent, com.calsalia.quality.newquality.bean.PersonBean.class);
        return personTransmitBean;
    }


    /**
     * @param personBean 保存问题执行人
     * @param code       子目录
     */
    public static void saveProblemExecutor(com.calsalia.quality.newquality.bean.PersonBean personBean, String code) {
        String path = FileUtils.getOfflinePath("qm/focus") + File.separator;
        // Replaces any executor already stored under this code.
        FileUtils.writeFile(new String[]{path, code}, "problemExeuser", JSON.toJSONString(personBean));
    }

    /**
     * @param personCode 删除问题执行人缓存
     */
    public static boolean deleteProblemExecutor(String personCode) {
        // personCode fills the same subdirectory slot as code in the load and save methods, so
        // passing that code removes their file; the result is whatever FileUtils.deleteFile
        // reports.
        String path = FileUtils.getOfflinePath("qm/focus") + File.separator;
        return FileUtils.deleteFile(new String[]{path, personCode}, "problemExeuser");
    }

}
