/*
 * Lets the user pick the worker who will handle a report and hands the choice back over EventBus.
 * Intent extras supply the community, the allowed role ids, the rework flag, the reason and the
 * building. getData then picks a source. When the rework flag is "0" it reads the cached community
 * region, falling back to a community request that also refills that cache. Otherwise it asks the
 * worker service using the reason and building. Every source ends the same way: users get a pinyin
 * initial, are sorted by it, and a snapshot is kept in mOriginBean so the search box can filter on
 * the device.
 */
package com.calsalia.property.business.createreport.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.R;
import com.calsalia.property.business.basicdata.bean.CommunityInfo;
import com.calsalia.property.business.createreport.adapter.WorkerSelectAdapter;
import com.calsalia.property.business.getworker.assign.WorkerRequestApi;
import com.calsalia.property.business.getworker.bean.CrmGetWorkerBean;
import com.calsalia.property.business.selectcommunity.api.CrmCommunityApi;
import com.calsalia.property.business.selectcommunity.bean.CrmCommunityDataBean;
import com.calsalia.property.cache.files.RegionCache;
import com.calsalia.property.framwork.utils.DateUtils2;
import com.calsalia.property.framwork.utils.PinyinUtil;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.utils.BeanUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.KeyBoardUtil;
import com.selvevio.sdk.utils.ListUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SelectProcessingWorkerActivity extends QdBaseActivity {

    private ListView mListView;

    private EditText mSearch;

    private WorkerSelectAdapter mAdapter;

    /**
     * 岗位数组
     */
    private String[] mRoles;

    /**
     * 岗位列表
     */
    private List<String> mRolesList = new ArrayList<>();

    /**
     * 是否为二次报事
     */
    private String mIsRework;


    /**
     * 楼栋ID
     */
    private String mBuildingId;

    /**
     * 小区ID
     */
    private String mCommunityid;

    /**
     * 小区名称
     */
    private String mCommunityName;

    /**
     * 原因id
     */
    private String mReasonId;

    /**
     * List the adapter shows; the loaders add to it and the search replaces its contents in place
     * rather than reassigning it, so it stays the instance passed to the adapter in initView.
     */
    private List<CommunityInfo.DataBean.RegionlistBean.UserList> mUserBeans = new ArrayList<>();

    /**
     * Full sorted copy of the cached, community or network list. Search filters from here, so a
     * second search is not limited by the first one.
     */
    private List<CommunityInfo.DataBean.RegionlistBean.UserList> mOriginBean = new ArrayList<>();
    /**
     * Region record for the current community, seeded with id and name in onQdCreate so that the
     * copy saved to RegionCache after a network sync, and the sync-failure toast, carry them.
     */
    private CommunityInfo.DataBean.RegionlistBean mCommunityInfo = new CommunityInfo.DataBean.RegionlistBean();

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {

        setContentView(R.layout.activity_crm_select_worker);
        // All inputs come from the starting Intent; mRoles (exeRoleIds) drives firstFilterUsers
        // and mIsRework picks the data source in getData.
        mCommunityid = getIntent().getStringExtra("Communityid");
        mCommunityName = getIntent().getStringExtra("communityname");
        mRoles = getIntent().getStringArrayExtra("exeRoleIds");
        mIsRework = getIntent().getStringExtra("ifRework");
        mReasonId = getIntent().getStringExtra("reasonId");
        mBuildingId = getIntent().getStringExtra("buildingId");
        mRolesList = Arrays.asList(mRoles);

        mCommunityInfo.setCommunityid(mCommunityid);
        mCommunityInfo.setCommunityname(mCommunityName);
    }

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.select_processing_worker));

        mSearch = (EditText) findViewById(R.id.et_worker_key);
        mListView = (ListView) findViewById(R.id.lv_worker);
        // The adapter is built over mUserBeans while it is still empty; getData fills it later.
        mAdapter = new WorkerSelectAdapter(this, mUserBeans);
        mListView.setAdapter(mAdapter);
        mListView.setEmptyView(findViewById(R.id.empty_View));
    }

    @Override
    protected void setListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection goes back to the caller as a GET_PROCESSING_WORKER event, with
                // data1 holding the user id and data2 the user name, and then the screen closes.
                EventAction action = new EventAction<>(EventType.GET_PROCESSING_WORKER);
                action.data1 = ((CommunityInfo.DataBean.RegionlistBean.UserList) mAdapter.getItem
                        (position)).getUserId();
                action.data2 = ((CommunityInfo.DataBean.RegionlistBean.UserList) mAdapter.getItem
                        (position)).getUserName();
                EventBus.getDefault().post(action);
                finish();

            }
        });

        mSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isHandled = false;

                // Only the keyboard search action is consumed; returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String sort = mSearch.getText().toString().trim();
                    // Filters from mOriginBean, not from the shown list, so each search starts
                    // from the full set; an empty query matches every name and restores the whole
                    // list.
                    List<CommunityInfo.DataBean.RegionlistBean.UserList> filterUser = filterUser(sort);
                    // mUserBeans is emptied and refilled in place because it is the list the
                    // adapter was given, then notifyDataSetChanged redraws.
                    mUserBeans.clear();
                    mUserBeans.addAll(filterUser);
                    mAdapter.notifyDataSetChanged();
                    KeyBoardUtil.hideKeyBoard(SelectProcessingWorkerActivity.this, getWindow()
                            .getDecorView());
                    isHandled = true;
                }
                return isHandled;
            }
        });
    }

    @Override
    protected void getData() {
        // Only the exact string "0" takes the cache path; null or any other value goes to
        // getUserListFromNet.
        if ("0".equals(mIsRework)) {     //为否时去取缓存
            // Cached region of type 1 for this community; initAllCommunityData writes the same
            // type.
            CommunityInfo.DataBean.RegionlistBean communityInfo = RegionCache.getInstance().loadRegion(mCommunityid, 1);
            if (communityInfo != null && communityInfo.getUserList() != null) {
                // Keep users holding any allowed role, then skip users whose name
                // StringUtils.isNull rejects, because the first character of the name is needed
                // for the pinyin letter.
                List<CommunityInfo.DataBean.RegionlistBean.UserList> filterList = firstFilterUsers(communityInfo.getUserList());
                for (CommunityInfo.DataBean.RegionlistBean.UserList userList : filterList) {
                    if (!StringUtils.isNull(userList.getUserName())) {
                        userList.setLetter(PinyinUtil.getPinyin(userList.getUserName().substring(0, 1)));
                        mUserBeans.add(userList);
                    }
                }
                // firstFilterUsers returns users in HashMap order, so this sort by upper-cased
                // initial sets the display order; Collections.sort is stable, so users sharing a
                // letter keep their relative order.
                Collections.sort(mUserBeans, new Comparator<CommunityInfo.DataBean.RegionlistBean
                        .UserList>() {
                    @Override
                    public int compare(CommunityInfo.DataBean.RegionlistBean.UserList lhs, CommunityInfo.DataBean.RegionlistBean
                            .UserList rhs) {
                        return lhs.getLetter().toUpperCase().compareTo(rhs.getLetter().toUpperCase());
                    }


                });
                // The snapshot for filterUser is taken after sorting, so filtered results stay in
                // letter order.
                mOriginBean = ListUtil.deepCopy(mUserBeans);
                mAdapter.setList(mUserBeans);
            } else if (!StringUtils.isNull(mCommunityid)) {
                CrmCommunityApi.getInstance().queryCommunityRoles(mCommunityid, 1,
                        new HttpRequestAbstractCallBack() {
                            @Override
                            public void onStartCallBack() {
                                dialogOn();
                            }


                            @Override
                            public void onSuccessCallBack(String result) {
                                super.onSuccessCallBack(result);
                                dialogOff();
                                initAllCommunityData(result);
                            }

                            @Override
                            public void onFailureCallBack(HttpException ex, String strMsg) {
                                dialogOff();
                                showToast(strMsg);
                            }
                        }

                );
            } else {
                // With no community id there is nothing to load, so the adapter gets the empty
                // list and the empty view shows.
                mAdapter.setList(mUserBeans);
            }

        } else {
            getUserListFromNet();
        }

    }

    /**
     * 初始化全部小区数据
     *
     * @param jsonResult
     */
    private void initAllCommunityData(String jsonResult) {
        // Only a parsed response with code 0 and data present is stored and shown; anything else
        // toasts the community name with a sync-failure message and keeps the current list.
        CrmCommunityDataBean dataBean = JSON.parseObject(jsonResult, CrmCommunityDataBean
                .class);
        if (dataBean != null &&
                dataBean.getCode() == 0 &&
                dataBean.getData() != null) {
            new BeanUtils(this).handleQdpCode(dataBean.getData
                    ());
            // The update time arrives as yyyy-MM-dd HH:mm:ss text and is stored as its seconds
            // value in string form.
            mCommunityInfo.setUpdatatime(String.valueOf(DateUtils2.parseDateToSeconds
                    ("yyyy-MM-dd HH:mm:ss", dataBean.getData().getUpdateTime())));
            mCommunityInfo.setIsupdata("false");
            mCommunityInfo.setIsVipData("false");
            // The region record is completed, typed 1 and written to RegionCache, so a later
            // non-rework open for the same community can take the cache path in getData.
            mCommunityInfo.setUserList(transFromUserList(dataBean));
            mCommunityInfo.setRegiontype(1);
            RegionCache.getInstance().saveRegion(mCommunityInfo);

            // These are the same role filter, initial and sort steps as the cache path, applied to
            // the list just cached.
            List<CommunityInfo.DataBean.RegionlistBean.UserList> filterList = firstFilterUsers
                    (mCommunityInfo.getUserList());
            for (CommunityInfo.DataBean.RegionlistBean.UserList list : filterList) {
                if (!StringUtils.isNull(list.getUserName())) {
                    list.setLetter(PinyinUtil.getPinyin(list.getUserName().substring(0, 1)));
                    mUserBeans.add(list);
                }
            }
            Collections.sort(mUserBeans, new Comparator<CommunityInfo.DataBean.RegionlistBean
                    .UserList>() {
                @Override
                public int compare(CommunityInfo.DataBean.RegionlistBean.UserList lhs, CommunityInfo.DataBean.RegionlistBean.UserList
                        rhs) {
                    return lhs.getLetter().toUpperCase().compareTo(rhs.getLetter().toUpperCase());
                }
            });
            mOriginBean = ListUtil.deepCopy(mUserBeans);
            mAdapter.setList(mUserBeans);

        } else {
            showToast(mCommunityInfo.getCommunityname() +
                    "小区数据同步失败，请重试!");
            mAdapter.setList(mUserBeans);
        }
    }

    /**
     * Converts only the first community in the response into cache-format users, copying role ids,
     * user id and name; letters are set later by the caller.
     */
    private List<CommunityInfo.DataBean.RegionlistBean.UserList> transFromUserList
    (CrmCommunityDataBean crmCommunityDataBean) {
        List<CommunityInfo.DataBean.RegionlistBean.UserList> userListBeen = new ArrayList<>();

        for (CrmCommunityDataBean.DataEntity.CommunitysEntity.UserList crmCommunityDataBeenList :
                crmCommunityDataBean.getData().getCommunitys().get(0).getUserList()) {
            CommunityInfo.DataBean.RegionlistBean.UserList userList = new CommunityInfo.DataBean
                    .RegionlistBean.UserList();
            userList.setRoleIds(crmCommunityDataBeenList.getRoleIds());
            userList.setUserId(crmCommunityDataBeenList.getUserId());
            userList.setUserName(crmCommunityDataBeenList.getUserName());
            userListBeen.add(userList);
        }

        return userListBeen;

    }

    private void getUserListFromNet() {
        // Rework path: workers are looked up by reason, community and building, with 5 as the
        // fixed fourth argument. The dialog opens from the loading callback and closes on success
        // or failure.
        WorkerRequestApi.getInstance().fetchReasonByBuilding(mReasonId, mCommunityid,
                mBuildingId, 5, new HttpRequestCallBack() {
                    @Override
                    public void onStartCallBack() {
                    }

                    @Override
                    public void onLoadingCallBack(long count, long current, boolean progress) {
                        dialogOn();
                    }

                    @Override
                    public void onSuccessCallBack(String result) {
                        initList(result);
                        dialogOff();
                    }

                    @Override
                    public void onFailureCallBack(HttpException error, String msg) {
                        dialogOff();
                    }

                    @Override
                    public void onCacheCallBack(String result) {

                    }
                });
    }

    private void initList(String result) {
        // A null parse or a non-zero code shows the HTTP failure toast; a success with no workers
        // changes nothing, so the list keeps what it had.
        CrmGetWorkerBean bean = JSON.parseObject(result, CrmGetWorkerBean.class);
        if (bean == null) {
            showToast(R.string.http_failure);
        } else if (bean.getCode() != 0) {
            showToast(R.string.http_failure);
        } else if (bean.getData() != null && bean.getData().getList() != null && !bean.getData()
                .getList().isEmpty()) {
            mUserBeans.clear();
            for (CrmGetWorkerBean.DataEntity.ListEntity listBeanList : bean.getData().getList()) {
                // These users are built without role ids and skip firstFilterUsers; the server
                // list is shown as returned, minus nameless entries.
                CommunityInfo.DataBean.RegionlistBean.UserList userList = new CommunityInfo.DataBean.RegionlistBean.UserList();
                userList.setUserName(listBeanList.getUserName());
                userList.setUserId(listBeanList.getUserId());
                if (!StringUtils.isNull(userList.getUserName())) {
                    userList.setLetter(PinyinUtil.getPinyin(userList.getUserName().substring(0, 1)));
                    mUserBeans.add(userList);
                }
            }
            Collections.sort(mUserBeans, new Comparator<CommunityInfo.DataBean.RegionlistBean.UserList>() {
                @Override
                public int compare(CommunityInfo.DataBean.RegionlistBean.UserList lhs, CommunityInfo.DataBean.RegionlistBean.UserList rhs) {
                    return lhs.getLetter().toUpperCase().compareTo(rhs.getLetter().toUpperCase());
                }
            });
            // This is the sorted snapshot for filterUser, as in the other two loaders.
            mOriginBean = ListUtil.deepCopy(mUserBeans);
            mAdapter.setList(mUserBeans);
        }

    }

    /**
     * 根据岗位进行一次过滤用户
     */
    private List<CommunityInfo.DataBean.RegionlistBean.UserList> firstFilterUsers(List<CommunityInfo.DataBean
            .RegionlistBean.
            UserList> list) {
        // The map is keyed by user id, so a user matching several allowed roles, or listed twice,
        // appears once, and the last matching record wins. Example: roles [r1, r2] checked against
        // mRoles [r2, r3] match only on r2, and the user is kept once.
        Map<String, CommunityInfo.DataBean.RegionlistBean.UserList> map = new HashMap<>();
        for (CommunityInfo.DataBean.RegionlistBean.UserList user : list) {
            for (String roleId : user.getRoleIds()) {
                for (String role : mRoles) {
                    if (roleId.equals(role)) {
                        map.put(user.getUserId(), user);
                    }
                }
            }
        }
        // The result follows HashMap order, not input order, which is why the callers sort
        // afterwards.
        List<CommunityInfo.DataBean.RegionlistBean.UserList> userList = new ArrayList<>();
        for (Map.Entry<String, CommunityInfo.DataBean.RegionlistBean.UserList> entry : map.entrySet()) {
            userList.add(entry.getValue());
        }
        return userList;
    }

    private List<CommunityInfo.DataBean.RegionlistBean.UserList> filterUser(String strSearch) {
        List<CommunityInfo.DataBean.RegionlistBean.UserList> filterList = new ArrayList<>();

        for (CommunityInfo.DataBean.RegionlistBean.UserList origin : mOriginBean) {
            // This is a plain case-sensitive substring test on the name; for example, "an" keeps
            // "Wang Lan" but not "ZHANG".
            if (origin.getUserName().contains(strSearch)) {
                filterList.add(origin);
            }
        }
        return filterList;
    }


}
