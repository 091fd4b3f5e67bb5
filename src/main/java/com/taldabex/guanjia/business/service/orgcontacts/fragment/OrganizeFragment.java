/*
 * Shows one level of an organization tree, the persons and child departments of one department,
 * and in group-building modes lets the user pick people for a group. getData reads the fragment
 * arguments and loads the department from the OrgCacheManager singleton. updateView then builds an
 * OrganizeAdapter, filtering the persons by mode. Pull-to-refresh replaces the cached department
 * with server data only in Normal mode. In CreateGroup and AddMember modes, clicks toggle persons
 * or departments in the selection held by the shared cache, and the next-step button shows how
 * many are selected. Listeners registered with that cache keep the button and the tree in sync
 * until onDetach removes them.
 */
package com.taldabex.guanjia.business.service.orgcontacts.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.service.orgcontacts.activity.OrgDepartmentActivity;
import com.taldabex.guanjia.business.service.orgcontacts.adapter.OrganizeAdapter;
import com.taldabex.guanjia.business.service.orgcontacts.adapter.OrganizeFilterPersonAdapter;
import com.taldabex.guanjia.business.service.orgcontacts.bean.ChildDepartmentBean;
import com.taldabex.guanjia.business.service.orgcontacts.bean.DepartmentBean;
import com.taldabex.guanjia.business.service.orgcontacts.bean.OrgPersonBean;
import com.taldabex.guanjia.business.service.orgcontacts.cache.OrgCacheManager;
import com.taldabex.guanjia.business.service.orgcontacts.webrequest.OrgService;
import com.taldabex.guanjia.framework.fragment.GJBaseFragment;
import com.taldabex.guanjia.framework.parser.GJBaseParser;
import com.taldabex.guanjia.framework.widget.ClearEditText;
import com.taldabex.guanjia.global.func.pagectrl.PageManager;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.uicomp.widget.noscrollview.MyListView;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableScrollView;

import java.util.ArrayList;
import java.util.List;

import static com.taldabex.guanjia.business.service.orgcontacts.activity.OrgDepartmentActivity.Mode.AddMember;
import static com.taldabex.guanjia.business.service.orgcontacts.activity.OrgDepartmentActivity.Mode.CreateGroup;
import static com.taldabex.guanjia.business.service.orgcontacts.activity.OrgDepartmentActivity.Mode.Normal;

/**
 * @description 部门成员tab
 */
public class OrganizeFragment extends GJBaseFragment implements View.OnClickListener {
    /**
     * Pull-to-refresh container; a refresh sends a server request only in Normal mode.
     */
    private RefreshableScrollView organizeScollLayout;
    private ClearEditText selectSearch;
    private MyListView departmentLv;
    /**
     * Search result list, shown in place of departmentLv while the search box holds any text.
     */
    private MyListView filterPersonList;
    /**
     * Next-step bar, made visible only outside Normal mode and only once updateView has a non-null
     * department.
     */
    private RelativeLayout addGroupNextLayout;
    private TextView addGroupNextBtn;

    private DepartmentBean departmentBean;
    private OrganizeAdapter organizeAdapter;
    private OrganizeFilterPersonAdapter organizeFilterPersonAdapter;
    /**
     * Members already in the target, read from the arguments only in AddMember mode; persons with
     * a matching accountId are left out of both lists.
     */
    private List<OrgPersonBean> originalPersons;

    /**
     * Null or empty means the top organization, both for the cache lookup and for the server
     * request.
     */
    private String departmentId;
    /**
     * Nesting level: 0 at the root, and each child department page is opened with deep + 1.
     */
    private int deep = 0;
    private OrgDepartmentActivity.Mode mode = Normal;
    private String keyword;
    /**
     * Set only in AddMember mode; while it is null the next-step click does nothing.
     */
    private String targetId;
    private OrgService orgService;
    /**
     * When true, every child department click opens the child page with its whole-department flag
     * set to true.
     */
    private boolean isAllSelected = false;
    /**
     * Set at the end of every updateView, even when no department was found, and cleared in
     * onDetach; read through isOrgFragmentReady.
     */
    private boolean isReady = false;

    @Override
    protected int getQdContentView() {
        return R.layout.orgcontacts_fragment_department;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // Created here because both refresh branches of getServerData call through this instance.
        orgService = new OrgService();
    }

    private void assignViews() {
        // Every view field used by the listeners and updateView is assigned here, so these lookups
        // must run before setListener or updateView touch the views.
        organizeScollLayout = (RefreshableScrollView) findViewById(R.id.organize_scoll_layout);
        selectSearch = (ClearEditText) findViewById(R.id.select_search);
        departmentLv = (MyListView) findViewById(R.id.department_lv);
        filterPersonList = (MyListView) findViewById(R.id.filter_person_list);
        addGroupNextLayout = (RelativeLayout) findViewById(R.id.add_group_next_layout);
        addGroupNextBtn = (TextView) findViewById(R.id.add_group_next_btn);
    }

    @Override
    protected void initView() {
        assignViews();
    }

    @Override
    protected void setListener() {
        // The same listener field instances are removed in onDetach, so these fields must not be
        // reassigned in between.
        OrgCacheManager.getIntance().addSelectPersonChangeListner(allSelectPersonChangeListener);
        OrgCacheManager.getIntance().addUpdateOrgListener(updateOrgListener);
        organizeScollLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Outside Normal mode no request is made, and onRefreshComplete only closes the
                // refresh indicator.
                if (mode.equals(Normal)) {
                    getServerData();
                } else {
                    organizeScollLayout.onRefreshComplete();
                }
            }
        });

        selectSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String filterStr = s.toString();
                // Each non-empty edit swaps the lists and rebuilds the filter adapter. For
                // example, typing "li" runs getFilterData twice, for "l" and then for "li".
                if (filterStr.length() > 0) {
                    departmentLv.setVisibility(View.GONE);
                    filterPersonList.setVisibility(View.VISIBLE);
                    keyword = filterStr;
                    getFilterData();
                } else {
                    // Clearing the text only swaps the lists back; the last filter adapter stays
                    // attached to the hidden list.
                    departmentLv.setVisibility(View.VISIBLE);
                    filterPersonList.setVisibility(View.GONE);
                    keyword = "";
                }
            }
        });

        addGroupNextBtn.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        // Without arguments the defaults hold: top department, deep 0 and Normal mode, so the
        // cached selection is not reset.
        if (getArguments() != null) {
            departmentId = getArguments().getString("departmentId");
            deep = getArguments().getInt("deep", 0);
            if (getArguments().containsKey("orgMode")) {
                mode = (OrgDepartmentActivity.Mode) getArguments().getSerializable("orgMode");
            } else {
                mode = Normal;
            }
            // Defaults to false when the key is absent.
            isAllSelected = getArguments().getBoolean("isAllSelected", false);
            if (mode.equals(AddMember)) {
                targetId = getArguments().getString("targetId");
                originalPersons = (List<OrgPersonBean>) getArguments().getSerializable("originalPersons");
            }
            // The selection is reset only at the root of a selection flow, so pages opened deeper
            // with deep + 1 keep what was chosen above them.
            if (deep == 0 && !mode.equals(Normal)) {
                OrgCacheManager.getIntance().initSelectedPersonAndDepart();
            }
        }
        // Runs even without arguments, which shows the cached top organization.
        getCacheData();
    }

    private void getCacheData() {
        // TextUtils.isEmpty treats null and "" alike, so both load the top organization.
        if (TextUtils.isEmpty(departmentId)) {
            departmentBean = OrgCacheManager.getIntance().getTopOrganize();
        } else {
            departmentBean = OrgCacheManager.getIntance().getOrganizeById(departmentId);
        }
        // Called even when the cache lookup returns null; updateView then only sets isReady.
        updateView();
    }

    private void getServerData() {
        if (TextUtils.isEmpty(departmentId)) {
            // The request is registered through addHttp and scoped to the current user's property
            // id.
            addHttp(orgService.getTopOrganize(UserInfoUtil.getInstance().getPropertyId(), new BaseHttpRequestCallBack() {
                @Override
                public void onStartCallBack() {
                }

                @Override
                public void onSuccessCallBack(String result) {
                    // The indicator is closed before parsing, so it ends whether or not the
                    // response parses.
                    organizeScollLayout.onRefreshComplete();
                    GJBaseParser<DepartmentBean> parser = new GJBaseParser<DepartmentBean>(
                            DepartmentBean.class, result, GJBaseParser.ParseType.TypeParseJsonEntity) {
                    };
                    // If parsing fails, the previous departmentBean and view are kept unchanged.
                    if (parser.isSuccess()) {
                        departmentBean = parser.getResult();
                        // The result is written back into the cache that getCacheData reads from.
                        OrgCacheManager.getIntance().saveTopOrganize(departmentBean);
                        updateView();
                    }
                }

                @Override
                public void onFailureCallBack(HttpException error, String msg) {
                    organizeScollLayout.onRefreshComplete();
                }
            }));
        } else {
            // Same flow as the top-organization branch, but for the department given by
            // departmentId.
            addHttp(orgService.getOrganizeById(UserInfoUtil.getInstance().getPropertyId(), departmentId, new BaseHttpRequestCallBack() {
                @Override
                public void onStartCallBack() {
                }

                @Override
                public void onSuccessCallBack(String result) {
                    organizeScollLayout.onRefreshComplete();
                    GJBaseParser<DepartmentBean> parser =
                            new GJBaseParser<DepartmentBean>(
                                    DepartmentBean.class, result, GJBaseParser.ParseType.TypeParseJsonEntity) {
                            };
                    if (parser.isSuccess()) {
                        departmentBean = parser.getResult();
                        OrgCacheManager.getIntance().saveOrganize(departmentBean);
                        updateView();
                    }
                }

                @Override
                public void onFailureCallBack(HttpException error, String msg) {
                    organizeScollLayout.onRefreshComplete();
                }
            }));
        }
    }

    private void getFilterData() {
        // Matches come from the cache, then pass the same exclusions as updateView, in the same
        // order.
        List<OrgPersonBean> filterPersons = OrgCacheManager.getIntance().getFilterPersons(keyword);
        if (mode.equals(AddMember)) {
            filterPersons = filterOriginalPerson(filterPersons, originalPersons);
        }
        if (mode.equals(CreateGroup) || mode.equals(AddMember)) {
            filterPersons = filterSelf(filterPersons);
        }
        // A new adapter is built for each keyword, so list state does not carry over between
        // searches.
        organizeFilterPersonAdapter = new OrganizeFilterPersonAdapter(mContext, filterPersons, mode, new OrganizeFilterPersonAdapter.OrgItemListener() {
            @Override
            public void onPersonClick(OrgPersonBean person, int position) {
                onPersonItemClick(person);
            }
        });
        filterPersonList.setAdapter(organizeFilterPersonAdapter);
    }

    /**
     * Keeps the persons of allPersons whose accountId is not found in originalPersons, in their
     * original order. For example, all = [A, B, C] and original = [B] give [A, C]. The nested loop
     * costs about n × m comparisons.
     */
    private List<OrgPersonBean> filterOriginalPerson(List<OrgPersonBean> allPersons, List<OrgPersonBean> originalPersons) {
        List<OrgPersonBean> filterPersons = new ArrayList<>();
        for (OrgPersonBean orgPersonBean : allPersons) {
            boolean isRepeat = false;
            for (OrgPersonBean p : originalPersons) {
                if (p.getAccountId().equals(orgPersonBean.getAccountId())) {
                    isRepeat = true;
                    break;
                }
            }
            if (!isRepeat) {
                filterPersons.add(orgPersonBean);
            }
        }
        return filterPersons;
    }

    /**
     * Drops null entries and the logged-in user's own account. For example, [me, X, null] gives
     * [X].
     */
    private List<OrgPersonBean> filterSelf(List<OrgPersonBean> allPersons) {
        List<OrgPersonBean> filterPersons = new ArrayList<>();
        for (OrgPersonBean orgPersonBean : allPersons) {
            if (orgPersonBean != null && !orgPersonBean.getAccountId().equals(UserInfoUtil.getInstance().getUserAccountID())) {
                filterPersons.add(orgPersonBean);
            }
        }
        return filterPersons;
    }

    /**
     * 点击个人条目点击处理
     *
     * @param person
     */
    private void onPersonItemClick(OrgPersonBean person) {
        // In selection modes a person is toggled only if no selected department already covers
        // them; otherwise the click has no effect.
        if (!mode.equals(Normal)) {//非通讯录入口
            if (!OrgCacheManager.getIntance().isPersonSelectedByDepart(person)) {
                OrgCacheManager.getIntance().toggleSelectedPerson(person);
                // organizeAdapter exists only after updateView has run with a non-null
                // departmentBean.
                if (organizeAdapter != null) {
                    organizeAdapter.notifyDataSetChanged();
                }
                // Both adapters are redrawn, so the selected state matches whether the click came
                // from the tree or from search results.
                if (organizeFilterPersonAdapter != null) {
                    organizeFilterPersonAdapter.notifyDataSetChanged();
                }
                setNextBtn();
            }
        } else {
            // In Normal mode a click opens a private chat, passing the person's name and account
            // id.
            PageManager.getInstance().start2IMPrivateActivity(mContext, person.getName(), person.getAccountId());
        }
    }

    @Override
    protected void updateView() {
        super.updateView();
        if (departmentBean != null) {
            List<OrgPersonBean> personBeanList = departmentBean.getOrganizePersonNodes();
            // Existing members are removed first, then the current user, matching the order used
            // in getFilterData.
            if (mode.equals(AddMember)) {
                personBeanList = filterOriginalPerson(personBeanList, originalPersons);
            }
            if (mode.equals(CreateGroup) || mode.equals(AddMember)) {
                personBeanList = filterSelf(personBeanList);
            }
            // The adapter is rebuilt on every updateView, so a refreshed department fully replaces
            // the previous rows.
            organizeAdapter = new OrganizeAdapter(mContext, personBeanList, departmentBean.getOrganizeDepartNodes(), mode, isAllSelected, new OrganizeAdapter.OrgItemListener() {
                @Override
                public void onPersonClick(OrgPersonBean person, int position) {
                    onPersonItemClick(person);
                }

                /**
                 * 点击部门
                 */
                @Override
                public void onDepartClick(ChildDepartmentBean department, int position) {
                    if (!mode.equals(Normal)) {//非通讯录入口
                        // The child page opens as whole-department selected when this page was
                        // itself opened that way or when the cache already holds this department.
                        if (isAllSelected || OrgCacheManager.getIntance().containDepart(department)) {//如果选择了整个部门,则所有点击部门都是选择整个部门
                            if (mode.equals(CreateGroup)) {
                                // Passing deep + 1 keeps the child page from resetting the
                                // selection in getData.
                                PageManager.getInstance().start2CreateGroupActivity(mContext, department.getId(), department.getName(), deep + 1, true);
                            } else {//添加成员
                                // targetId and originalPersons are passed on, so the child page
                                // applies the same member exclusion.
                                PageManager.getInstance().start2AddMemberActivity(mContext, targetId, originalPersons, department.getId(), department.getName(), deep + 1, true);
                            }
                        } else {
                            if (mode.equals(CreateGroup)) {
                                PageManager.getInstance().start2CreateGroupActivity(mContext, department.getId(), department.getName(), deep + 1, false);
                            } else {//添加成员
                                PageManager.getInstance().start2AddMemberActivity(mContext, targetId, originalPersons, department.getId(), department.getName(), deep + 1, false);
                            }
                        }
                    } else {
                        // In Normal mode the child page is a plain department view, one level
                        // deeper.
                        PageManager.getInstance().start2OrgDepartActivity(mContext, department.getId(), department.getName(), deep + 1);
                    }
                }

                /**
                 * 点击部门单选按钮
                 */
                @Override
                public void onDepartCheckboxClick(ChildDepartmentBean department, int position) {
                    if (!mode.equals(Normal)) {
                        // originalPersons is passed along with the department toggle; the button
                        // is then re-evaluated from the cache.
                        OrgCacheManager.getIntance().toggleSelectedDepart(department, originalPersons);
                        organizeAdapter.notifyDataSetChanged();
                        setNextBtn();
                    }
                }
            });
            departmentLv.setAdapter(organizeAdapter);

            if (!mode.equals(Normal)) {
                addGroupNextLayout.setVisibility(View.VISIBLE);
            } else {
                addGroupNextLayout.setVisibility(View.GONE);
            }

            // The button is recomputed here because the selection may have changed while this page
            // was not built.
            setNextBtn();
        }
        isReady = true;
    }

    /**
     * Does nothing until an adapter exists. Clearing the search text goes through the TextWatcher,
     * which shows the department list again before the redraw.
     */
    public void refreshView() {
        if (organizeAdapter != null) {
            selectSearch.setText("");
            organizeAdapter.notifyDataSetChanged();
            setNextBtn();
        }
    }

    public boolean isOrgFragmentReady() {
        return isReady;
    }

    private void setNextBtn() {
        // The button is disabled when nothing is selected, and its label shows the count; for
        // example, 3 selected persons put 3 into the label.
        if (OrgCacheManager.getIntance().getAllSelectedPersons().size() == 0) {
            addGroupNextBtn.setEnabled(false);
        } else {
            addGroupNextBtn.setEnabled(true);
        }
        addGroupNextBtn.setText("下一步（已选" + OrgCacheManager.getIntance().getAllSelectedPersons().size() + "人）");
    }

    @Override
    public void onDetach() {
        // The listeners are removed so the cache no longer calls setNextBtn or getCacheData on
        // this detached fragment.
        OrgCacheManager.getIntance().removeSelectPersonChangeListner(allSelectPersonChangeListener);
        OrgCacheManager.getIntance().removeUpdateOrgListener(updateOrgListener);
        isReady = false;
        super.onDetach();
    }

    /**
     * 已选人员变化监听器
     */
    private OrgCacheManager.AllSelectPersonChangeListener allSelectPersonChangeListener = new OrgCacheManager.AllSelectPersonChangeListener() {
        @Override
        public void onAllSelectPersonChange() {
            // Keeps the count and enabled state current when the selection changes from any page
            // that shares the cache.
            setNextBtn();
        }
    };

    /**
     * 组织架构更新监听器
     */
    private OrgCacheManager.UpdateOrgListener updateOrgListener = new OrgCacheManager.UpdateOrgListener() {
        @Override
        public void onAllOrgUpdateSuccess() {
            // A full update reloads only non-root pages in Normal mode, while a top-only update
            // reloads only the root page.
            if (mode.equals(Normal) && !TextUtils.isEmpty(departmentId)) {
                getCacheData();
            }
        }

        @Override
        public void onTopOrgUpdateSuccess() {
            if (mode.equals(Normal) && TextUtils.isEmpty(departmentId)) {
                getCacheData();
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_group_next_btn:
                // Normal mode has no case here; the next-step bar is hidden in that mode anyway.
                switch (mode) {
                    case CreateGroup:
                        PageManager.getInstance().start2CreateGroupConfirmActivity(mContext);
                        break;
                    case AddMember:
                        if (targetId != null) {
                            // The confirm page receives originalPersons so it can show the
                            // target's existing members.
                            PageManager.getInstance().start2AddMemberConfirmActivity(mContext, targetId, originalPersons);
                        }
                        break;
                }
                break;
        }
    }
}
