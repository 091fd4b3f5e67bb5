/*
 * Converts between contact, group-member and created-group bean lists, and builds a short display
 * string of member names. The two member-list builders read the current user from UserInfoUtils.
 * One puts that user at the head of the list and the other strips them out; both change the
 * caller's list in place before converting it. Every CreatedGroupBean built here gets user type 1.
 */
package com.taldabex.guanjia.message.helper;

import android.text.TextUtils;

import com.taldabex.guanjia.framework.utils.ListUtils;
import com.taldabex.guanjia.message.bean.CreatedGroupBean;
import com.taldabex.guanjia.message.bean.GroupMemberBean;
import com.selvevio.bean.guanjia.UserInfoBean;
import com.selvevio.sdk.database.bean.ContactsInfo;
import com.selvevio.sdk.utils.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 群成员辅助类
 */
public class GroupMemberHelper {
    
    /**
     * 创建群成员列表（包含当前用户）
     */
    public static List<CreatedGroupBean> createGroupMemberList(List<ContactsInfo> contactsMembers) {
        // The result is null, not an empty list, when there is no user info or its id is empty;
        // callers must tell that apart from an empty result.
        List<CreatedGroupBean> memberList = null;
        UserInfoBean userInfo = UserInfoUtils.getInstance().getUserInfo();
        
        if (userInfo == null || TextUtils.isEmpty(userInfo.getId())) {
            return memberList;
        }
        
        memberList = new ArrayList<>();
        
        // A null or empty input gives an empty list, and the current user is not added.
        if (ListUtils.isNotEmpty(contactsMembers)) {
            // 创建当前用户信息
            ContactsInfo currentUser = new ContactsInfo();
            currentUser.setUserId(userInfo.getId());
            currentUser.setUserName(userInfo.getName());
            currentUser.setUserHeadUrl(userInfo.getAvatar());
            currentUser.setUserMobile(userInfo.getMobile());
            
            // 如果列表中不包含当前用户，则添加到头部
            if (!contactsMembers.contains(currentUser)) {
                // This inserts into the caller's own list. For example, [B, C] becomes [self, B,
                // C] and yields three beans.
                contactsMembers.add(0, currentUser);
            }
            
            // 转换为群成员对象
            for (ContactsInfo contact : contactsMembers) {
                CreatedGroupBean groupMember = new CreatedGroupBean();
                groupMember.setUserId(contact.getUserId());
                groupMember.setUserName(contact.getUserName());
                groupMember.setUserHeadUrl(contact.getUserHeadUrl());
                groupMember.setUserMobile(contact.getUserMobile());
                groupMember.setUserType(1);
                memberList.add(groupMember);
            }
        }
        
        return memberList;
    }
    
    /**
     * 创建群成员列表（排除当前用户）
     */
    public static List<CreatedGroupBean> createGroupMembersExcludingSelf(List<ContactsInfo> contactsMembers) {
        List<CreatedGroupBean> memberList = null;
        UserInfoBean userInfo = UserInfoUtils.getInstance().getUserInfo();
        
        // As in the method above, the result is null rather than empty when there is no usable
        // current user.
        if (userInfo == null || TextUtils.isEmpty(userInfo.getId())) {
            return memberList;
        }
        
        memberList = new ArrayList<>();
        
        if (ListUtils.isNotEmpty(contactsMembers)) {
            // 移除当前用户
            for (ContactsInfo contact : contactsMembers) {
                // Matches by user id and removes only the first match. The break must stay,
                // because removing from the list during a for-each and then continuing would throw
                // on the next step.
                if (userInfo.getId().equals(contact.getUserId())) {
                    contactsMembers.remove(contact);
                    break;
                }
            }
            
            // 转换为群成员对象
            for (ContactsInfo contact : contactsMembers) {
                CreatedGroupBean groupMember = new CreatedGroupBean();
                groupMember.setUserId(contact.getUserId());
                groupMember.setUserName(contact.getUserName());
                groupMember.setUserHeadUrl(contact.getUserHeadUrl());
                groupMember.setUserMobile(contact.getUserMobile());
                groupMember.setUserType(1);
                memberList.add(groupMember);
            }
        }
        
        return memberList;
    }
    
    /**
     * 将ContactsInfo列表转换为CreatedGroupBean列表
     */
    public static List<CreatedGroupBean> toCreatedGroupBeans(List<ContactsInfo> contacts) {
        // Unlike the two builders above, this returns an empty list, never null, for null or empty
        // input, and it does not skip null elements.
        List<CreatedGroupBean> groupBeans = new ArrayList<>();
        
        if (ListUtils.isNotEmpty(contacts)) {
            for (ContactsInfo contact : contacts) {
                CreatedGroupBean bean = new CreatedGroupBean();
                bean.setUserId(contact.getUserId());
                bean.setUserName(contact.getUserName());
                bean.setUserHeadUrl(contact.getUserHeadUrl());
                bean.setUserMobile(contact.getUserMobile());
                bean.setUserType(1);
                groupBeans.add(bean);
            }
        }
        
        return groupBeans;
    }
    
    /**
     * 将GroupMemberBean列表转换为ContactsInfo列表
     */
    public static ArrayList<ContactsInfo> toContactsInfoList(List<GroupMemberBean> groupMembers) {
        ArrayList<ContactsInfo> contacts = new ArrayList<>();
        
        if (ListUtils.isNotEmpty(groupMembers)) {
            for (GroupMemberBean member : groupMembers) {
                // Null members are skipped. The mobile number is not copied, so these contacts
                // have none set.
                if (member != null) {
                    ContactsInfo contact = new ContactsInfo();
                    contact.setUserId(member.getUserId());
                    contact.setUserName(member.getUserName());
                    contact.setUserHeadUrl(member.getUserHeadUrl());
                    contacts.add(contact);
                }
            }
        }
        
        return contacts;
    }
    
    /**
     * 拼接用户名
     */
    public static String joinUserNames(List<CreatedGroupBean> members) {
        if (ListUtils.isNotEmpty(members)) {
            StringBuilder builder = new StringBuilder();
            
            // The index counts every position, including skipped entries, so only names at
            // positions 0 to 3 can appear. For example, [null, A, B, C, D] gives "A、B、C": D sits
            // at index 4 and ends the loop.
            for (int i = 0; i < members.size(); i++) {
                CreatedGroupBean member = members.get(i);
                if (member == null || TextUtils.isEmpty(member.getUserName())) {
                    continue;
                }
                
                if (i < 4) {
                    builder.append(member.getUserName()).append("、");
                } else {
                    break;
                }
            }
            
            String result = builder.toString();
            // If every entry was skipped, the empty string is returned here; without this check,
            // substring would get an end index of -1.
            if (result.isEmpty()) {
                return result;
            }
            // Drops the trailing separator, so "A、B、" becomes "A、B".
            return result.substring(0, result.length() - 1);
        }
        return "";
    }
}
