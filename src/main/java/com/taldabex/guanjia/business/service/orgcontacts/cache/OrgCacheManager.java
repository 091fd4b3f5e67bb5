/*
 * Holds the logged-in account's organization tree (all departments, the top department and their
 * members), persisted through CacheManager under keys ending in the account ID, plus an
 * in-progress selection of members and departments. getIntance shares one instance and replaces it
 * when the account changes. updateAllOrg compares a server signature of the tree with the stored
 * one and, on a change, downloads the full list and the top department, saves them and notifies
 * UpdateOrgListeners. Selection lives in three lists: members ticked alone, selected departments,
 * and the union of members covered by either; toggles notify AllSelectPersonChangeListeners.
 */
package com.taldabex.guanjia.business.service.orgcontacts.cache;

import android.text.TextUtils;

import com.taldabex.guanjia.business.service.orgcontacts.bean.ChildDepartmentBean;
import com.taldabex.guanjia.business.service.orgcontacts.bean.DepartmentBean;
import com.taldabex.guanjia.business.service.orgcontacts.bean.OrgPersonBean;
import com.taldabex.guanjia.business.service.orgcontacts.webrequest.OrgService;
import com.taldabex.guanjia.framework.parser.GJBaseParser;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.manager.CacheManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrgCacheManager extends CacheManager {
    private static OrgCacheManager orgCacheManager;

    /**
     * On the first call, or when the cached instance's account ID differs from the one logged in
     * now, a new instance is built; it reloads the tree from storage under the new account's keys
     * and starts with empty selection lists.
     */
    public static OrgCacheManager getIntance() {
        if (orgCacheManager == null || !TextUtils.equals(orgCacheManager.accountId, UserInfoUtil.getInstance().getUserAccountID())) {
            orgCacheManager = new OrgCacheManager();
        }
        return orgCacheManager;
    }

    /**
     * Field initializers, including accountId and the keys built from it, run before this body, so
     * the reads below already use the current account's keys. allDepartment must be assigned
     * before getAllPerson, which walks it.
     */
    public OrgCacheManager() {
        super();
        allDepartment = readAllOrganize();
        topDepartment = readTopOrganize();
        allPerson = getAllPerson();
    }

    /**
     * These keys are built when the cache is made, using the account ID at that moment; getIntance
     * makes a new cache when another account is logged in.
     */
    private final String accountId = UserInfoUtil.getInstance().getUserAccountID();
    private final String OrgAll = "organize_all_" + accountId;
    private final String OrgTop = "organize_top_" + accountId;
    private final String OrgSign = "organize_sign_" + accountId;
    private DepartmentBean topDepartment;
    private List<DepartmentBean> allDepartment;

    private List<OrgPersonBean> allPerson;
    private List<OrgPersonBean> selectedPersons = new ArrayList<OrgPersonBean>();
    private List<ChildDepartmentBean> selectedDeparts = new ArrayList<ChildDepartmentBean>();
    private List<OrgPersonBean> allSelectedPersons = new ArrayList<OrgPersonBean>();

    private List<AllSelectPersonChangeListener> allSelectPersonChangeListeners = new ArrayList<AllSelectPersonChangeListener>();
    private List<UpdateOrgListener> updateOrgListeners = new ArrayList<UpdateOrgListener>();

    /**
     * Returns null when no signature has been stored for this account, which updateAllOrg treats
     * as needing a full download.
     */
    private String readOrgSign() {
        String sign = CacheManager.getInstance(String.class).read(OrgSign);
        return sign;
    }

    private void saveOrgSign(String sign) {
        CacheManager.getInstance(String.class).save(OrgSign, sign);
    }

    /**
     * A missing entry becomes an empty list, so lookups and saveOrganize can work on it without
     * null checks.
     */
    private List<DepartmentBean> readAllOrganize() {
        List<DepartmentBean> allDepart = (List<DepartmentBean>) CacheManager.getInstance(ArrayList.class).read(OrgAll);
        if (allDepart == null) {
            allDepart = new ArrayList<DepartmentBean>();
        }
        return allDepart;
    }

    /**
     * The list is cast to ArrayList for storage, so callers must pass an ArrayList. It also
     * replaces the in-memory list, so lookups see the new data at once.
     */
    public void saveAllOrganize(List<DepartmentBean> allDepart) {
        CacheManager.getInstance(ArrayList.class).save(OrgAll, (ArrayList<DepartmentBean>) allDepart);
        allDepartment = allDepart;
    }

    private DepartmentBean readTopOrganize() {
        DepartmentBean departmentBean = CacheManager.getInstance(DepartmentBean.class).read(OrgTop);
        return departmentBean;
    }

    /**
     * Besides storing the top department under its own key, it upserts it into the full list,
     * where getTopOrganize looks it up by id.
     */
    public void saveTopOrganize(DepartmentBean department) {
        CacheManager.getInstance(DepartmentBean.class).save(OrgTop, department);
        topDepartment = department;
        saveOrganize(department);
    }

    /**
     * Replaces the department with the same id, or appends it when none matches, then writes the
     * whole list back. Stored departments need non-null ids, since equals is called on them.
     */
    public void saveOrganize(DepartmentBean department) {
        if (allDepartment == null || department == null) {
            return;
        }
        boolean isNewDepart = true;
        for (int i = 0; i < allDepartment.size(); i++) {
            if (allDepartment.get(i).getId().equals(department.getId())) {
                allDepartment.set(i, department);
                isNewDepart = false;
                break;
            }
        }
        if (isNewDepart) {
            allDepartment.add(department);
        }
        saveAllOrganize(allDepartment);
    }

    /**
     * Returns the copy held in the full list, not the separately stored object; null when no top
     * department is cached or its id is not in the list.
     */
    public DepartmentBean getTopOrganize() {
        return (topDepartment != null) ? getOrganizeById(topDepartment.getId()) : null;
    }

    public DepartmentBean getOrganizeById(String id) {
        if (allDepartment != null) {
            for (DepartmentBean bean : allDepartment) {
                if (bean.getId().equals(id)) {
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * Includes members of all sub-departments, with repeated accounts removed.
     */
    public List<OrgPersonBean> getPersonsByDepartId(String id) {
        List<OrgPersonBean> persons = getPersonListByDepartId(id);
        return filterRepeatPerson(persons);
    }

    /**
     * Walks down recursively, direct children first, then each child's own descendants. Example: A
     * has children B and C, and B has child D, so the result for A is B, C, D. A child whose id is
     * not in the full list adds nothing below itself.
     */
    public List<ChildDepartmentBean> getChildDepartById(String id) {
        List<ChildDepartmentBean> departList = new ArrayList<ChildDepartmentBean>();
        DepartmentBean depart = getOrganizeById(id);
        if (depart != null && depart.getOrganizeDepartNodes() != null) {
            departList.addAll(depart.getOrganizeDepartNodes());
        }
        if (depart != null && depart.getOrganizeDepartNodes() != null) {
            for (ChildDepartmentBean d : depart.getOrganizeDepartNodes()) {
                departList.addAll(getChildDepartById(d.getId()));
            }
        }
        return departList;
    }

    /**
     * Collects direct members, then those of every descendant, so a person in several departments
     * appears once per department; callers remove the repeats.
     */
    private List<OrgPersonBean> getPersonListByDepartId(String id) {
        List<OrgPersonBean> personList = new ArrayList<OrgPersonBean>();
        DepartmentBean depart = getOrganizeById(id);
        if (depart != null && depart.getOrganizePersonNodes() != null) {
            personList.addAll(depart.getOrganizePersonNodes());
        }
        if (depart != null && depart.getOrganizeDepartNodes() != null) {
            for (ChildDepartmentBean d : depart.getOrganizeDepartNodes()) {
                personList.addAll(getPersonListByDepartId(d.getId()));
            }
        }
        return personList;
    }

    /**
     * Reads only each department's direct members, since every department already sits in the flat
     * list, then removes repeated accounts.
     */
    public List<OrgPersonBean> getAllPerson() {
        List<OrgPersonBean> personList = new ArrayList<OrgPersonBean>();
        if (allDepartment != null) {
            for (DepartmentBean depart : allDepartment) {
                if (depart != null && depart.getOrganizePersonNodes() != null) {
                    personList.addAll(depart.getOrganizePersonNodes());
                }
            }
        }
        return filterRepeatPerson(personList);
    }

    /**
     * A member matches when any of its query strings starts or ends with the keyword, and the
     * break adds each member at most once. An empty keyword matches every member that has at least
     * one query string; the keyword must not be null.
     */
    public List<OrgPersonBean> getFilterPersons(String keyword) {
        List<OrgPersonBean> personList = new ArrayList<OrgPersonBean>();
        List<OrgPersonBean> allPerson = getAllPerson();
        for (OrgPersonBean person : allPerson) {
            for (String kw : person.getQueryString()) {
                if (kw.startsWith(keyword) || kw.endsWith(keyword)) {
                    personList.add(person);
                    break;
                }
            }
        }
        return personList;
    }

    /**
     * Works in place on the given list and returns it; null gives null. An entry is marked when a
     * later entry has the same account ID, and each marked entry is then removed with List.remove,
     * which drops the first element equal to it. Example: accounts A, B, A mark the first A,
     * leaving B, A.
     */
    private List<OrgPersonBean> filterRepeatPerson(List<OrgPersonBean> list) {
        if (list == null) {
            return null;
        }
        List<OrgPersonBean> repeatPersons = new ArrayList<OrgPersonBean>();
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = i + 1; j < list.size(); j++) {
                if (list.get(i).getAccountId().equals(list.get(j).getAccountId())) {
                    repeatPersons.add(list.get(i));
                    break;
                }
            }
        }
        for (int i = 0; i < repeatPersons.size(); i++) {
            list.remove(repeatPersons.get(i));
        }
        return list;
    }

    public void addUpdateOrgListener(UpdateOrgListener updateOrgListener) {
        updateOrgListeners.add(updateOrgListener);
    }

    public void removeUpdateOrgListener(UpdateOrgListener updateOrgListener) {
        updateOrgListeners.remove(updateOrgListener);
    }

    /**
     * Asks for the tree's signature for the current property, asynchronously; the failure
     * callbacks are empty.
     */
    public void updateAllOrg() {
        OrgService orgService = new OrgService();
        orgService.getOrganizeSign(UserInfoUtil.getInstance().getPropertyId(), new BaseHttpRequestCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(String result) {
                GJBaseParser<String> parser = new GJBaseParser<String>(String.class, result, GJBaseParser.ParseType.TypeParseJson) {
                    @Override
                    public Object parseJson(String input) throws JSONException {
                        JSONObject obj = new JSONObject(input);
                        parseError(obj);
                        String s = null;
                        if (isSuccess()) {
                            JSONObject dataObject = obj.optJSONObject("data");
                            if (dataObject != null) {
                                s = dataObject.optString("md5Sign");
                            }
                        }
                        return s;
                    }
                };
                if (parser.isSuccess()) {
                    String sign = (String) parser.getResult();
                    String oriSign = readOrgSign();
                    // A download starts when no signature is stored, or when the new one is
                    // non-null and differs. Example: stored X, new Y starts it; stored X, new null
                    // does not.
                    if (oriSign == null || (sign != null && !sign.equals(oriSign))) {
                        updateAllOrganize();
                        saveOrgSign(sign);
                    }
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {

            }
        });
    }

    /**
     * Sends two independent requests whose responses can arrive in either order. The top
     * department is also upserted into the full list, so a full list arriving later replaces that
     * list wholesale. Each success notifies its own listener method.
     */
    private void updateAllOrganize() {
        OrgService orgService = new OrgService();
        orgService.getAllOrganize(UserInfoUtil.getInstance().getPropertyId(), new BaseHttpRequestCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(String result) {
                GJBaseParser<DepartmentBean> parser = new GJBaseParser<DepartmentBean>(DepartmentBean.class, result, GJBaseParser.ParseType.TypeParseJsonArray) {
                };
                if (parser.isSuccess()) {
                    List<DepartmentBean> departmentBeanList = (List<DepartmentBean>) parser.getResult();
                    saveAllOrganize(departmentBeanList);
                    notifyUpdateAllOrg();
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {

            }
        });
        orgService.getTopOrganize(UserInfoUtil.getInstance().getPropertyId(), new BaseHttpRequestCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onSuccessCallBack(String result) {
                GJBaseParser<DepartmentBean> parser = new GJBaseParser<DepartmentBean>(DepartmentBean.class, result, GJBaseParser.ParseType.TypeParseJsonEntity) {
                };
                if (parser.isSuccess()) {
                    DepartmentBean departmentBean = (DepartmentBean) parser.getResult();
                    saveTopOrganize(departmentBean);
                    notifyUpdateTopOrg();
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {

            }
        });
    }

    /**
     * These getters return the live lists, so callers see the selection change and can modify it
     * directly.
     */
    public List<ChildDepartmentBean> getSelectedDeparts() {
        return selectedDeparts;
    }

    public List<OrgPersonBean> getAllSelectedPersons() {
        return allSelectedPersons;
    }

    public List<OrgPersonBean> getSelectedPersons() {
        return selectedPersons;
    }

    public void addSelectPersonChangeListner(AllSelectPersonChangeListener allSelectPersonChangeListener) {
        allSelectPersonChangeListeners.add(allSelectPersonChangeListener);
    }

    public void removeSelectPersonChangeListner(AllSelectPersonChangeListener allSelectPersonChangeListener) {
        allSelectPersonChangeListeners.remove(allSelectPersonChangeListener);
    }


    /**
     * Empties all three selection lists without notifying listeners.
     */
    public void initSelectedPersonAndDepart() {
        selectedPersons.clear();
        selectedDeparts.clear();
        allSelectedPersons.clear();
    }

    /**
     * Membership is by account ID; the member is added to or removed from both the ticked-alone
     * list and the union, then listeners are told.
     */
    public void toggleSelectedPerson(OrgPersonBean person) {
        if (!containPerson(selectedPersons, person)) {
            addPerson(selectedPersons, person);
            addPerson(allSelectedPersons, person);
        } else {
            delPerson(selectedPersons, person);
            delPerson(allSelectedPersons, person);
        }
        notifySelectChange();
    }

    public boolean isPersonSelected(OrgPersonBean person) {
        return containPerson(selectedPersons, person);
    }

    /**
     * Matches on account ID rather than object identity, so two bean objects for one account count
     * as one person; entries need non-null account IDs.
     */
    private boolean containPerson(List<OrgPersonBean> personList, OrgPersonBean person) {
        boolean isContain = false;
        for (OrgPersonBean p : personList) {
            if (p.getAccountId().equals(person.getAccountId())) {
                isContain = true;
                break;
            }
        }
        return isContain;
    }

    private void addPerson(List<OrgPersonBean> personList, OrgPersonBean person) {
        if (!containPerson(personList, person)) {
            personList.add(person);
        }
    }

    /**
     * Removes only the first entry with the matching account. The break right after remove ends
     * the loop before the iterator runs again, which keeps the for-each from throwing
     * ConcurrentModificationException.
     */
    private void delPerson(List<OrgPersonBean> personList, OrgPersonBean person) {
        for (OrgPersonBean p : personList) {
            if (p.getAccountId().equals(person.getAccountId())) {
                personList.remove(p);
                break;
            }
        }
    }

    /**
     * True when a member is covered only through a department: in the union but not ticked alone.
     */
    public boolean isPersonSelectedByDepart(OrgPersonBean person) {
        return containPerson(allSelectedPersons, person) && !containPerson(selectedPersons, person);
    }

    /**
     * orgPersonBeenList lists members to leave out of this department's set, matched by account
     * ID; null leaves none out. The logged-in user's first entry is also taken out below.
     */
    public void toggleSelectedDepart(ChildDepartmentBean departmentBean, List<OrgPersonBean> orgPersonBeenList) {
        List<OrgPersonBean> departPersons = new ArrayList<OrgPersonBean>();
        List<OrgPersonBean> allDPersons = getPersonsByDepartId(departmentBean.getId());

        if (orgPersonBeenList != null) {
            for (OrgPersonBean p : allDPersons) {
                boolean isRepeat = false;
                for (OrgPersonBean personBean : orgPersonBeenList) {
                    if (p.getAccountId().equals(personBean.getAccountId())) {
                        isRepeat = true;
                    }
                }
                if (!isRepeat) {
                    departPersons.add(p);
                }
            }
        } else {
            departPersons.addAll(allDPersons);
        }
        for (OrgPersonBean p : departPersons) {
            if (p.getAccountId().equals(UserInfoUtil.getInstance().getUserAccountID())) {
                departPersons.remove(p);
                break;
            }
        }

        // Selecting adds the department and drops its selected descendants, which the parent now
        // covers. If some of its members are not yet in the union (contains uses equals), they are
        // first removed from both member lists and then appended to the union, so a member ticked
        // alone becomes covered by the department.
        if (!selectedDeparts.contains(departmentBean)) {
            selectedDeparts.add(departmentBean);

            //选中部门的同时，需要把部门底下的部门取消掉
            filterChildDepart(departmentBean);

            if (!allSelectedPersons.containsAll(departPersons)) {
                filterAllSelectedPerson(departPersons);
                allSelectedPersons.addAll(departPersons);
            }
        } else {
            // Deselecting takes members out of the union only when all of them were present. A
            // member stays if it is ticked alone or still covered by another selected department;
            // this department is already removed, so it does not count.
            selectedDeparts.remove(departmentBean);
            if (allSelectedPersons.containsAll(departPersons)) {
                for (OrgPersonBean p : departPersons) {
                    if (!containPerson(selectedPersons, p) && !isPersonInSelectedDeparts(p)) {
                        delPerson(allSelectedPersons, p);
                    }
                }
            }
        }
        notifySelectChange();
    }

    /**
     * Recomputes each selected department's members, sub-departments included, on every call, so
     * the cost grows with the number of selected departments.
     */
    private boolean isPersonInSelectedDeparts(OrgPersonBean person) {
        for (ChildDepartmentBean depart : selectedDeparts) {
            if (containPerson(getPersonsByDepartId(depart.getId()), person)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches descendants against the selected list with ChildDepartmentBean's equals.
     */
    private void filterChildDepart(ChildDepartmentBean departmentBean) {
        List<ChildDepartmentBean> childDepartList = getChildDepartById(departmentBean.getId());
        for (ChildDepartmentBean depart : childDepartList) {
            if (selectedDeparts.contains(depart)) {
                selectedDeparts.remove(depart);
            }
        }
    }

    /**
     * Unlike delPerson, this matches members with equals, not by account ID.
     */
    private void filterAllSelectedPerson(List<OrgPersonBean> departPersons) {
        for (OrgPersonBean person : departPersons) {
            if (allSelectedPersons.contains(person)) {
                allSelectedPersons.remove(person);
            }
            if (selectedPersons.contains(person)) {
                selectedPersons.remove(person);
            }
        }
    }

    public boolean containDepart(ChildDepartmentBean departmentBean) {
        return selectedDeparts.contains(departmentBean);
    }

    /**
     * Null entries in the listener list are skipped.
     */
    private void notifySelectChange() {
        for (AllSelectPersonChangeListener listener : allSelectPersonChangeListeners) {
            if (listener != null) {
                listener.onAllSelectPersonChange();
            }
        }
    }

    private void notifyUpdateAllOrg() {
        for (UpdateOrgListener listener : updateOrgListeners) {
            if (listener != null) {
                listener.onAllOrgUpdateSuccess();
            }
        }
    }

    private void notifyUpdateTopOrg() {
        for (UpdateOrgListener listener : updateOrgListeners) {
            if (listener != null) {
                listener.onTopOrgUpdateSuccess();
            }
        }
    }

    public interface UpdateOrgListener {
        public void onAllOrgUpdateSuccess();

        public void onTopOrgUpdateSuccess();
    }

    public interface AllSelectPersonChangeListener {
        public void onAllSelectPersonChange();
    }

}
