/*
 * Stores login and account values as strings in the default shared preferences, and keeps a
 * per-account list of common contacts as JSON. The list is kept under the current account id
 * followed by "_crmCommonContact". saveCommonContacts merges new contacts into what
 * getCommonContacts returns, and getCommonContacts drops entries saved 30 or more days ago.
 * Without an account id nothing is saved and the getter returns null.
 */
package com.calsalia.property.framwork.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.business.getworker.bean.CrmGetWorkerBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.utils.DefaultSpUtils;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.util.Iterator;
import java.util.List;

public class UserPrefs {

    public static void setSecretLoginPhone(String phone) {
        DefaultSpUtils.getInstance().putString("secretLoginPhone", phone);
    }

    public static String getSecretLoginPhone() {
        return DefaultSpUtils.getInstance().getString("secretLoginPhone");
    }

    public static void setEncryptPhone(String encryptPhone){
        DefaultSpUtils.getInstance().putString("encryptPhone",encryptPhone);
    }

    public static void setQdUserId(String qdUserId) {
        DefaultSpUtils.getInstance().putString("qdUserId", qdUserId);
    }

    public static String getQdUserId() {
        return DefaultSpUtils.getInstance().getString("qdUserId");
    }

    public static void setCrmOrganId(String organId) {
        DefaultSpUtils.getInstance().putString("crmOrganId", organId);
    }

    public static String getCrmOrganId() {
        return DefaultSpUtils.getInstance().getString("crmOrganId");
    }

    public static void setAppUserToken(String appUserToken) {
        DefaultSpUtils.getInstance().putString("appUserToken", appUserToken);
    }

    public static String getAppUserToken() {
        return DefaultSpUtils.getInstance().getString("appUserToken");
    }

    public static void saveCommonContacts(List<CrmGetWorkerBean.DataEntity.ListEntity> commonContacts) {
        String accountId = UserInfoUtils.getInstance().getId();
        // Reading the old list first also prunes expired entries, so the merged list written back
        // holds only unexpired old contacts plus the new ones.
        List<CrmGetWorkerBean.DataEntity.ListEntity> oldContacts = getCommonContacts();
        // A null or empty input leaves the stored list untouched.
        if (CollectionUtils.isEmpty(commonContacts)) {
            return;
        }
        if (CollectionUtils.isEmpty(oldContacts)) {
            // First save: each incoming contact is marked as a common contact, unselected and
            // unchecked, and stamped with the current time; these changes are made on the caller's
            // objects.
            for (int i = 0; i < commonContacts.size(); i++) {
                CrmGetWorkerBean.DataEntity.ListEntity item = commonContacts.get(i);
                item.setIsSelect(false);
                item.setHasChecked(false);
                item.setCommonContact(true);
                item.setSaveTime(System.currentTimeMillis());
            }
            String contactsJson = JSON.toJSONString(commonContacts);
            // With no account id there is no key to store under, so nothing is written.
            if (!TextUtils.isEmpty(accountId)) {

                DefaultSpUtils.getInstance().putString(accountId + "_crmCommonContact", contactsJson);
            }
        } else {//旧的常用联系人，需要做时间和数据是否重复的处理
            // Contacts are matched by personId. A match refreshes the old entry's save time, which
            // restarts its 30 days, and the incoming item is not added; otherwise the item is
            // flagged and appended. Example: old [A, B] and new [B, C] store [A, B with a new
            // time, C].
            for (int i = 0; i < commonContacts.size(); i++) {
                CrmGetWorkerBean.DataEntity.ListEntity item = commonContacts.get(i);
                boolean isNewData = true;
                if (null != oldContacts) {
                    for (int j = 0; j < oldContacts.size(); j++) {
                        CrmGetWorkerBean.DataEntity.ListEntity oldItem = oldContacts.get(j);
                        if (item.getPersonId().equals(oldItem.getPersonId())) {
                            oldItem.setSaveTime(System.currentTimeMillis());
                            isNewData = false;
                           break;
                        }
                    }
                }

               if(isNewData){
                   item.setCommonContact(true);
                   item.setHasChecked(false);
                   item.setIsSelect(false);
                   item.setSaveTime(System.currentTimeMillis());
                   oldContacts.add(item);
               }
            }

            String contantsJson=JSON.toJSONString(oldContacts);
            // The merged list is written only when there is an account id and the JSON is not
            // empty.
            if(!TextUtils.isEmpty(accountId) && !TextUtils.isEmpty(contantsJson)){
                DefaultSpUtils.getInstance().putString(accountId + "_crmCommonContact", contantsJson);
            }
        }


    }

    public static List<CrmGetWorkerBean.DataEntity.ListEntity> getCommonContacts() {
        String accountId = UserInfoUtils.getInstance().getId();
        if (!TextUtils.isEmpty(accountId)) {
            String data = DefaultSpUtils.getInstance().getString(accountId + "_crmCommonContact");
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            // The stored JSON array is parsed back into contact objects; an empty result is
            // returned as null.
            List<CrmGetWorkerBean.DataEntity.ListEntity> commonContacts = JSON.parseArray(data, CrmGetWorkerBean.DataEntity.ListEntity.class);
            if (CollectionUtils.isEmpty(commonContacts)) {
                return null;
            }
            // The iterator's remove is used so expired entries can be dropped while looping; if
            // all have expired an empty list, not null, is returned.
            Iterator<CrmGetWorkerBean.DataEntity.ListEntity> iterator = commonContacts.iterator();
            while (iterator.hasNext()) {
                CrmGetWorkerBean.DataEntity.ListEntity contact = iterator.next();
                if (isContactExpired(contact)) {
                    iterator.remove();
                }
            }

            return commonContacts;
        }
        return null;
    }

    private static boolean isContactExpired(CrmGetWorkerBean.DataEntity.ListEntity contact) {
        if (contact != null) {
            long saveTime = contact.getSaveTime();
            // Thirty days in milliseconds is 2,592,000,000, more than an int can hold, hence the
            // long literal 30L.
            long interval = 30L * 24 * 60 * 60 * 1000;
            // A contact is expired once 30 days or more have passed since its save time; a save
            // time of 0 is always expired.
            boolean isDelete = System.currentTimeMillis() - saveTime >= interval;
            return isDelete;
        }
        // A null entry counts as expired, so it is removed from the list.
        return true;
    }

}
