/*
 * Stores the logged-in user's profile JSON and reads it back through fastjson to answer permission
 * checks. Organisation id, login phone, qdUserId and per-key settings go into preferences as plain
 * strings. Common contacts are stored separately for each current user id: on every read, entries
 * older than 30 days are removed, and saveCommonContacts reads through getCommonContacts, so
 * expired entries are dropped from storage the next time contacts are saved.
 */
package com.calsalia.fm.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calsalia.fm.bean.fmbean.FmAccountInfoBean;
import com.calsalia.fm.bean.fmbean.FmAssignerListBean;
import com.selvevio.plugin.common.library.user.FmOrderUserBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.FileUtils;
import com.selvevio.sdk.utils.DefaultSpUtils;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.util.Iterator;
import java.util.List;

public class FmUserUtils {
    /**
     * 保存用户信息
     */
    public static void saveUserInfo(String info){
        DefaultSpUtils.getInstance().putString("fmUserInfo",info);
        // The profile is also written to an offline file, but getUserInfo reads only the
        // preference copy.
        FileUtils.writeFile(new String[]{FileUtils.getOfflinePath("fm/login/userbean")},"fm_userbean",info);
    }
    /**
     * Each call parses the stored JSON again, so every permission check below does a fresh parse;
     * it returns null when nothing is stored.
     */
    public static FmOrderUserBean getUserInfo(){
        String userInfo = DefaultSpUtils.getInstance().getString("fmUserInfo");
        if (!TextUtils.isEmpty(userInfo)){
            FmOrderUserBean orderUserBean = JSON.parseObject(userInfo, FmOrderUserBean.class);
            if (orderUserBean!=null){
                return orderUserBean;
            }else{
                return null;
            }
        }else{
            return null;
        }
    }

    /**
     * Returns false when there is no stored user.
     */
    public static boolean isEmployeeCanFold() {
        FmOrderUserBean fmOrderUserBean = getUserInfo();
        if(fmOrderUserBean != null) {
            return fmOrderUserBean.isEmployeeCanFold();
        }
        return false;
    }

    public static void saveSecretLoginPhone(String phone) {
        DefaultSpUtils.getInstance().putString("secretLoginPhone", phone);
    }

    /**
     * 保存qdUserId
     * @param qdUserId qdUserId
     */
    public static void saveQdUserId(String qdUserId){
        DefaultSpUtils.getInstance().putString("qdUserId",qdUserId);
    }

    /**
     * 保存组织id
     * @param organId 组织id
     */
    public static void saveOrganId(String organId){
        DefaultSpUtils.getInstance().putString("fmOrganId",organId);
    }

    public static String getOrganId(){
        return DefaultSpUtils.getInstance().getString("fmOrganId");
    }

    /**
     * 按key保存账户信息
     * @param key  key
     * @param value value
     */
    public static void saveFmSetting(String key,String value){
        // An empty key is ignored; the value is stored under "fm_" + key and read back by
        // getAccountInfo through the same prefix, where it is parsed as FmAccountInfoBean JSON.
        if (!TextUtils.isEmpty(key)){
            DefaultSpUtils.getInstance().putString("fm_"+key,value);
        }
    }

    public static FmAccountInfoBean getAccountInfo(String key){
        FmAccountInfoBean fmAccountInfoBean = null;
        if (!TextUtils.isEmpty(key)){
            String value = DefaultSpUtils.getInstance().getString("fm_" + key);
            if (!TextUtils.isEmpty(value)){
                fmAccountInfoBean = JSON.parseObject(value, FmAccountInfoBean.class);
            }
        }
        return fmAccountInfoBean;
    }

    public static boolean canCreate(){
        FmOrderUserBean orderUserBean = getUserInfo();
        // Only a create flag equal to 2 grants creation; any other value, or no user, denies it.
        return orderUserBean != null && orderUserBean.getCreateFlag() == 2;
    }

    /**
     * 判断是否有积分权限
     */
    public static boolean hasIntegral(){
        FmOrderUserBean orderUserBean = getUserInfo();
        if (orderUserBean!=null){
            // Only an integral value of 2 means the points permission is present.
            return orderUserBean.getIntegral()==2;
        }else{
            return false;
        }
    }

    /**
     * 保存常用联系人
     */
    public static void saveCommonContacts(List<FmAssignerListBean.UserListBean> contacts) {
        // Contacts are stored under userId + "_fmCommonContact", so each logged-in user has a
        // separate list; with an empty id nothing is written.
        String userId = UserInfoUtils.getInstance().getId();
        // This list has already been pruned of contacts older than 30 days, so rewriting it also
        // removes them from storage.
        List<FmAssignerListBean.UserListBean> commonContacts = getCommonContacts();
        if(!CollectionUtils.isEmpty(contacts)) {
            if(CollectionUtils.isEmpty(commonContacts)) {
                // The caller's bean objects are modified in place: selection flags are cleared,
                // each is marked as a common contact, and each is stamped with the current time.
                for (int i=0;i<contacts.size(); i++) {
                    FmAssignerListBean.UserListBean listBean = contacts.get(i);
                    listBean.setSelected(false);
                    listBean.setHasChecked(false);
                    //保存为常用联系人
                    listBean.setCommonContact(true);
                    listBean.setSaveTime(System.currentTimeMillis());
                }
                String str = JSON.toJSONString(contacts);
                if (!TextUtils.isEmpty(userId)){
                    DefaultSpUtils.getInstance().putString(userId + "_fmCommonContact",str);
                }
            } else{
                //合并去重
                for (int i=0;i<contacts.size(); i++) {
                    FmAssignerListBean.UserListBean newListBean = contacts.get(i);
                    boolean match = false;
                    for(int j=0;j<commonContacts.size(); j++) {
                        FmAssignerListBean.UserListBean commonListBean = commonContacts.get(j);
                        if(newListBean.getUserId().equals(commonListBean.getUserId())) {
                            //更新保存时间
                            commonListBean.setSaveTime(System.currentTimeMillis());
                            match = true;
                            break;
                        }
                    }
                    if(!match) {
                        newListBean.setCommonContact(true);
                        newListBean.setHasChecked(false);
                        newListBean.setSelected(false);
                        newListBean.setSaveTime(System.currentTimeMillis());
                        commonContacts.add(newListBean);
                    }
                }

                String str = JSON.toJSONString(commonContacts);
                if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(str)){
                    DefaultSpUtils.getInstance().putString(userId + "_fmCommonContact",str);
                }
            }
        }
    }

    /**
     * 获取常用联系人列表
     */
    public static List<FmAssignerListBean.UserListBean> getCommonContacts() {
        // Returns null when there is no user id, nothing is stored, or the parsed list is empty;
        // if every entry has expired, it returns a non-null empty list.
        String userId = UserInfoUtils.getInstance().getId();
        if(!TextUtils.isEmpty(userId)) {
            String str = DefaultSpUtils.getInstance().getString(userId+"_fmCommonContact");
            if(!TextUtils.isEmpty(str)) {
                List<FmAssignerListBean.UserListBean> commonContacts = JSON.parseArray(str, FmAssignerListBean.UserListBean.class);
                if(!CollectionUtils.isEmpty(commonContacts)) {
                    // Removing through the iterator allows in-place deletion while the loop runs.
                    Iterator<FmAssignerListBean.UserListBean> iterator = commonContacts.iterator();
                    while(iterator.hasNext()) {
                        FmAssignerListBean.UserListBean commonContact = iterator.next();
                        if(isContactExpired(commonContact)) {
                            iterator.remove();
                        }
                    }
                    return commonContacts;
                }
            }
        }
        return null;
    }

    /**
     * A null entry counts as expired, so getCommonContacts removes it.
     */
    private static boolean isContactExpired(FmAssignerListBean.UserListBean commonContact) {
        if(commonContact != null) {
            //保存时间
            long saveTime = commonContact.getSaveTime();
            //30天有效期毫秒值
            long deadLine = 30*24*60*60*1000L;
            //当前时间与保存时间的时间差
            long diff = System.currentTimeMillis() - saveTime;
            // The comparison uses >=, so a contact saved exactly 30 days ago is already expired; a
            // save time in the future gives a negative difference and is kept.
            return diff >= deadLine;
        }
        return true;
    }
}
