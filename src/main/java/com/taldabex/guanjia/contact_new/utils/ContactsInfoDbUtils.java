/*
 * Stores and trims the signed-in user's contact history through that user's greenDAO session.
 * saveOrIncrementContact and getRecentContacts first ask ContactTableChecker and do nothing when
 * the table is missing. getRecentContacts also rewrites the table: it deletes all rows and
 * re-inserts only the rows it keeps.
 */
package com.taldabex.guanjia.contact_new.utils;

import com.taldabex.guanjia.framework.application.GJApplicationUtils;
import com.selvevio.sdk.database.DbManager;
import com.selvevio.sdk.database.bean.ContactsInfo;
import com.selvevio.sdk.database.daoentity.ContactsInfoDao;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.DaoException;

public class ContactsInfoDbUtils {

    /**
     * 保存到数据库中
     * @param contactsInfo
     */
    public static void saveContact(ContactsInfo contactsInfo){
        DbManager.getDaoSession(UserInfoUtils.getInstance().getId())
                .getContactsInfoDao().save(contactsInfo);
    }

    /**
     * 保存联系人
     * @param selfContacts
     */
    public static void saveOrIncrementContact(ContactsInfo selfContacts){
        if (!ContactTableChecker.hasContactsTable(GJApplicationUtils.getContext(),UserInfoUtils.getInstance().getId())){
            return;
        }
        // A null time becomes 0 so the subtraction in getRecentContacts never unboxes null.
        if (selfContacts.getTime() == null) selfContacts.setTime(0l);//防止为null

        List<ContactsInfo> dbContacts = DbManager.getDaoSession(UserInfoUtils.getInstance().getId())
                .getContactsInfoDao().queryBuilder()
                .where(ContactsInfoDao.Properties.UserId.eq(selfContacts.getUserId())).list();
        // Each existing row for this user id gets its count raised by one and its time set to now.
        // The passed object is saved only when no row matches.
        if (dbContacts.size()>0) {
            for (ContactsInfo mContactsInfo:dbContacts){
                mContactsInfo.setNumber(mContactsInfo.getNumber()+1);
                mContactsInfo.setTime(System.currentTimeMillis());
                saveContact(mContactsInfo);
            }
        } else {
            saveContact(selfContacts);
        }

    }

    /**
     * 保存联系人
     * @param contactsInfos
     */
    public static void saveContacts(List<ContactsInfo> contactsInfos){
        // Null or empty input writes nothing; otherwise all rows are inserted in one transaction.
        if(contactsInfos!=null && contactsInfos.size()>0)
        DbManager.getDaoSession(UserInfoUtils.getInstance().getId())
                .getContactsInfoDao().insertInTx(contactsInfos);
    }

    /**
     * 清除数据表
     */
    public static void clearContacts(){
        DbManager.getDaoSession(UserInfoUtils.getInstance().getId())
                .getContactsInfoDao().deleteAll();
    }

    /**
     * 获取常用联系人
     */
    public static List<ContactsInfo> getRecentContacts(){
        if (!ContactTableChecker.hasContactsTable(GJApplicationUtils.getContext(),UserInfoUtils.getInstance().getId())){
            return null;
        }
        Long time = System.currentTimeMillis();
        ContactsInfoDao contactsInfoDao =  DbManager.getDaoSession(UserInfoUtils.getInstance().getId())
                .getContactsInfoDao();
        //按次数降序排列
        List<ContactsInfo> contactsInfos=null;
        try {
            // A DaoException is printed and leaves the list null, which makes the method return
            // null.
            contactsInfos=contactsInfoDao.queryBuilder().orderDesc(ContactsInfoDao.Properties.Number).list();
        }catch (DaoException e){
            e.printStackTrace();
        }

        List<ContactsInfo> uploadContactsInfos=null;
        if (contactsInfos==null){
            return null;
        }else {
            //判断所得条数，最多是50条
            List<ContactsInfo> newContacts;
            // Keeps the 50 most-used rows; subList is a view over the sorted result.
            if (contactsInfos.size()>50){
                newContacts=contactsInfos.subList(0,50);
            }else {
                newContacts=contactsInfos;
            }
            //用来存储过滤后的数据
            uploadContactsInfos=new ArrayList<>();
            //遍历取出50条中30天内的
            for (ContactsInfo contactsInfo : newContacts){
                // Integer division truncates to whole days. An entry 30 days and 23 hours old
                // gives 30 and is kept, while one 31 days old gives 31 and is dropped. Entries
                // whose time is not before now are also dropped.
                Long  betweenDays = (Long) ((time - contactsInfo.getTime()) / (1000 * 3600 * 24));
                if (time > contactsInfo.getTime() && betweenDays.intValue()<=30){
                    uploadContactsInfos.add(contactsInfo);
                }
            }
            //小于等于50
            clearContacts();
            // Refills the just-cleared table with the filtered list, so rows ranked past 50 or
            // older than 30 days are removed for good.
            saveContacts(uploadContactsInfos);
            return uploadContactsInfos;
        }
    }
}
