/*
 * Shows a searchable, letter-indexed list of the people who can take responsibility for a problem
 * in a region, and returns the one the user picks. getData reads the region and problem label ids
 * from the intent and starts a network query. When INTENT_SHOW_ASSIGN allows it, getData also
 * loads recently assigned people from PersonCache. On success processData sorts the people by
 * pinyin and fills the list; on failure loadCacheData looks up the same region in a cached
 * "allPerson" JSON. personListEntities keeps the full sorted list, while searchResultList backs
 * the adapter and is refilled in place by searchDoRole and revertAdapter. Picking a person, either
 * from the list or from the recent-assignment header, posts an EventBus event, sets the activity
 * result and finishes.
 */
package com.calsalia.quality.newquality.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.promeg.pinyinhelper.Pinyin;
import com.baidu.mobstat.StatService;
import com.calsalia.quality.R;
import com.calsalia.quality.cache.persist.PersonCache;
import com.calsalia.quality.framwork.config.BuryPointCodes;
import com.calsalia.quality.framwork.utils.LetterUtils;
import com.calsalia.quality.framwork.widget.SideBar;
import com.calsalia.quality.newquality.adapter.PersonAdapter;
import com.calsalia.quality.newquality.cache.ApiCache;
import com.calsalia.quality.newquality.bean.AllResponsiblePersonBean;
import com.calsalia.quality.newquality.bean.PersonBean;
import com.calsalia.quality.newquality.bean.QualityResponsiblePersonBean;
import com.calsalia.quality.newquality.request.TaskRequest;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.KeyBoardUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Acts as its own TextWatcher, so every edit of the search box runs a search, and as its own click
 * listener for the back and clear icons.
 */
public class QualitySelectResponsiblePersonActivity extends QdBaseActivity implements TextWatcher, View.OnClickListener {

    /**
     * Extra keys of the result intent built in postSelectPerson.
     */
    public static final String RESULT_INTENT_PERSONID = "personId";
    public static final String RESULT_INTENT_PERSONNAME = "personName";
    public static final String RESULT_INTENT_PERSON_ROLENAMES = "personRoleNames";
    /**
     * Input extra keys read in getData. When INTENT_SHOW_ASSIGN is absent it counts as true.
     */
    public static final String PROBLEM_LABEL_ID = "problemLabelId";
    public static final String REGION_ID = "region_id";
    public static final String INTENT_SHOW_ASSIGN = "show_assign";
    private PersonAdapter mAdapter;
    private ImageView mIvClear;
    // 最近分派List数据
    private List<PersonBean> recentlyDataList;
    // 最近分配的HeaderView
    private View headView;
    // 返回键
    private ImageView mBackTitle;
    private EditText mEtSearch;
    private ListView mLvResponsibleList;
    private SideBar mSideBar;
    /**
     * Raw JSON of the "allPerson" cache. It is read from ApiCache on the first failed request and
     * reused on later failures.
     */
    private String jsonCacheData;
    // 项目ID
    private String regionId;
    /**
     * Full list shown when no search is active: letter groups first, then the "#" group.
     * processData only appends to it and never replaces it.
     */
    private List<PersonBean> personListEntities;
    /**
     * The same list object is handed to PersonAdapter, so it must be changed in place with clear
     * and addAll, never reassigned, or the adapter stops seeing updates.
     */
    private List<PersonBean> searchResultList;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        // 弹出键盘时不压缩屏幕
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.qm_activity_select_responsible_person);
    }

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.qm_new_select_responsible_person));
        mBackTitle = (ImageView) findViewById(R.id.back_title);
        mIvClear = (ImageView) findViewById(R.id.iv_clear);
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mLvResponsibleList = (ListView) findViewById(R.id.lv_responsible_list);
        mSideBar = (SideBar) findViewById(R.id.sidebar_responsible);


        // Registers this activity as the watcher, so afterTextChanged runs a search on every
        // keystroke, not only on the IME search action.
        mEtSearch.addTextChangedListener(this);
        mBtnBack.setOnClickListener(this);
        // 初始化全部List数据的集合
        personListEntities = new ArrayList<>();
        // 初始化搜索到的集合数据
        searchResultList = new ArrayList<>();
        // The adapter keeps this reference; the list is still empty until processData fills it.
        mAdapter = new PersonAdapter(this, searchResultList);
        mLvResponsibleList.setAdapter(mAdapter);
        mLvResponsibleList.setEmptyView(findViewById(R.id.emptyView));
    }

    @Override
    protected void setListener() {
        // 返回
        mBackTitle.setOnClickListener(this);
        // 清除
        mIvClear.setOnClickListener(this);

        mLvResponsibleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!CollectionUtils.isEmpty(searchResultList)) {
                    // ListView positions count header views, so the recent-assignment header
                    // shifts every row. With one header, position 3 maps to index 2. Taps on the
                    // header give a negative index and are ignored here, because the header rows
                    // carry their own click listeners.
                    int headerViewsCount = position - mLvResponsibleList.getHeaderViewsCount();
                    if (headerViewsCount >= 0 && headerViewsCount < searchResultList.size()) {
                        PersonBean data = searchResultList.get(headerViewsCount);
                        if (data != null) {
                            postSelectPerson(data);
                        }
                    }
                }
            }
        });

        mSideBar.setOnTouchingLetterChangedListener(new com.calsalia.quality.framwork.widget.SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetter(String s) {
                //该字母首次出现的位置
                int position = mAdapter.getLetterPosition(s.toUpperCase().charAt(0));
                if (position != -1 && !searchResultList.isEmpty()) {
                    // Posting defers setSelection to the list's message queue instead of running
                    // it inside the touch callback.
                    mLvResponsibleList.post(new Runnable() {
                        @Override
                        public void run() {
                            mLvResponsibleList.setSelection(position);
                        }
                    });
                }
            }
        });

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyWord = mEtSearch.getText().toString().trim();
                    KeyBoardUtil.hideKeyBoard(mContext, mEtSearch); // 收起键盘
                    if (TextUtils.isEmpty(keyWord)) {
                        showToast(StringUtils.getString(R.string.qm_new_search_content_empty));
                    } else {
                        searchDoRole(keyWord);
                    }
                }
                // Returns true for every editor action, so the search box consumes them all, not
                // only IME_ACTION_SEARCH.
                return true;
            }
        });

    }

    /**
     * Delivers the choice two ways: as a QUALITY_DOPERSON_CALLBACK event carrying the bean, and as
     * a RESULT_OK intent with id, name and role names. The passed bean itself is changed, because
     * the current regionId is written into it before posting.
     */
    private void postSelectPerson(PersonBean data) {
        KeyBoardUtil.hideKeyBoard(mContext, mLvResponsibleList);
        EventAction eventAction = new EventAction<>(EventType.QUALITY_DOPERSON_CALLBACK);
        data.setRegionId(regionId);
        eventAction.data1 = data;
        EventBusManager.getInstance().post(eventAction);
        // 返回选择结果
        Intent intent = new Intent();
        intent.putExtra(RESULT_INTENT_PERSONID, data.getId());
        intent.putExtra(RESULT_INTENT_PERSONNAME, data.getName());
        intent.putExtra(RESULT_INTENT_PERSON_ROLENAMES, data.getRoleNames());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            regionId = intent.getStringExtra(REGION_ID);
            String problemLabelId = intent.getStringExtra(PROBLEM_LABEL_ID);
            // 获取责任人数据
            getResponsiblePerson(regionId, problemLabelId);
            // 是否需要显示最近分配的数据
            boolean intentShowAssign = intent.getBooleanExtra(INTENT_SHOW_ASSIGN, true);
            // When recent assignments are turned off, recentlyDataList stays null, so processData
            // builds no header.
            if (!intentShowAssign) {
                return;
            } else {
                // 获取本地缓存的最近分配数据
                QualityResponsiblePersonBean.DataBean recentPersonDataCache = PersonCache.loadResponsiblePersons();
                if (recentPersonDataCache != null) {
                    recentlyDataList = recentPersonDataCache.getReportList();
                }
            }
        }
    }

    /**
     * Inflates a fresh header holding one row per person with a non-empty name. Each row hides its
     * letter and selects that person directly on tap. Each call adds a new header, so callers
     * remove the previous headView first. Pinyin and letter are also written onto the beans, and
     * the letter here is always the first pinyin character, with no "#" fallback.
     */
    private void addHeaderView(List<PersonBean> recentReportList) {
        headView = View.inflate(mContext, R.layout.qm_inc_recently_assign_person, null);
        // 最近分配人员的容器
        LinearLayout linearLayout = (LinearLayout) headView.findViewById(R.id.ll_recently_container);
        List<PersonBean> personBeanList = new ArrayList<>();
        for (int i = 0, size = recentReportList.size(); i < size; i++) {
            PersonBean data = recentReportList.get(i);
            if (data != null && !TextUtils.isEmpty(data.getName())) {
                // Joins the pinyin syllables with an empty separator, so the whole name becomes
                // one sort string.
                String sortString = Pinyin.toPinyin(data.getName(), "");
                data.setPhoneticize(sortString);
                data.setLetter(Character.valueOf(sortString.charAt(0)).toString());
                personBeanList.add(data);
            }
        }

        for (final PersonBean person : personBeanList) {
            View view = View.inflate(mContext, R.layout.qm_item_responsible, null);
            TextView letterItem = (TextView) view.findViewById(R.id.letter_item);
            TextView nameItem = (TextView) view.findViewById(R.id.name_item);
            letterItem.setVisibility(View.GONE);
            nameItem.setText(person.getName());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    postSelectPerson(person);
                }
            });

            linearLayout.addView(view);
        }
        mLvResponsibleList.addHeaderView(headView);
    }

    /**
     * Every outcome ends in dialogOff. processData turns it off after filling the list, and the
     * empty-data and cache paths turn it off directly.
     */
    private void getResponsiblePerson(String regionId, String problemLabelId) {
        dialogOn();
        MobclickAgent.onEvent(mContext, "event_query_problem_responsible_person");
        mAdapter.setHideLetters(true);
        LuacUtils.ins().doBuryPointRequest(BuryPointCodes.ApiEndpoints.SELECT_RESPONSIBLE_PERSON, StringUtils.getString(R.string.qm_new_select_responsible_person), ReportBusinessType.NewQM.name());
        TaskRequest.queryProblemLabelTasks(regionId, problemLabelId, new HttpRequestAbstractCallBack() {
            @Override
            public void onSuccessCallBack(String json) {
                QualityResponsiblePersonBean qualityResponsiblePersonBean = JSON.parseObject(json, QualityResponsiblePersonBean.class);
                // A missing or empty report list counts as no data. The dialog closes and
                // recentlyDataList is cleared so no header appears. This path does not fall back
                // to the cache; only onFailureCallBack does.
                if (qualityResponsiblePersonBean != null && qualityResponsiblePersonBean.getData() != null && !CollectionUtils.isEmpty(qualityResponsiblePersonBean.getData().getReportList())) {
                    // 排序
                    processData(qualityResponsiblePersonBean.getData().getReportList());
                } else {
                    dialogOff();
                    recentlyDataList = null;
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                // 网络请求失败，判断是否有缓存
                loadCacheData(regionId);
            }
        });

    }

    // JSON 当缓存
    private AllResponsiblePersonBean allPersonCacheBean;

    /**
     * Fallback used when the network request fails. It scans the cached regions for the entry
     * whose regionId equals the requested one and passes that entry's reportList to processData.
     * Each path that finds no usable people closes the dialog and clears recentlyDataList.
     */
    private void loadCacheData(String regionId) {
        if (jsonCacheData == null) {
            jsonCacheData = ApiCache.readBigCache("allPerson");
        }
        // 判断是否有缓存
        if (jsonCacheData == null) {
            dialogOff();
            recentlyDataList = null;
        } else {
            if (allPersonCacheBean == null) {
                allPersonCacheBean = JSONObject.parseObject(jsonCacheData, AllResponsiblePersonBean.class);
            }
            // 后台有可能不返回就有异常的情况，需要用到缓存数据
            if (allPersonCacheBean == null || allPersonCacheBean.getData() == null
                    || CollectionUtils.isEmpty(allPersonCacheBean.getData().getCompassUserListDatas())) {
                dialogOff();
                recentlyDataList = null;
            } else {
                // 获取缓存中的数据（匹配到api参数regionId的数据）
                List<AllResponsiblePersonBean.DataBean.CompassUserListDatasBean> compassUserListDatas = allPersonCacheBean.getData().getCompassUserListDatas();
                for (int i = 0, size = compassUserListDatas.size(); i < size; i++) {
                    AllResponsiblePersonBean.DataBean.CompassUserListDatasBean compassUserListDatasBean = compassUserListDatas.get(i);
                    if (compassUserListDatasBean != null && regionId.equals(compassUserListDatasBean.getRegionId())) {
                        List<PersonBean> reportListCache = compassUserListDatasBean.getReportList();
                        if (!CollectionUtils.isEmpty(reportListCache)) {
                            processData(reportListCache);
                            return;
                        }
                        // Only the first region with a matching id is considered. If its list is
                        // empty, the loop stops and control reaches the no-data branch below.
                        break;
                    }
                }
                dialogOff();
                recentlyDataList = null;
            }
        }
    }


    /**
     * Keeps the recent people who still appear in reportList and splits reportList into two
     * groups. People whose pinyin starts with a letter keep that letter; all others get "#". Each
     * group is sorted by pinyin ignoring case, both are appended to personListEntities, and the
     * adapter then shows the full list.
     */
    private void processData(List<PersonBean> reportList) {
        List<PersonBean> recentReportList = new ArrayList<>();
        if (recentlyDataList != null) {
            for (PersonBean entity : recentlyDataList) {
                for (int i = 0, size = reportList.size(); i < size; i++) {
                    PersonBean entityFrom = reportList.get(i);
                    // Matches on id only, keeping the order of the cached recent list. Recent
                    // entries lacking an id or a name are skipped. If reportList holds the same id
                    // twice, the recent entry is added twice.
                    if (!TextUtils.isEmpty(entity.getId()) && !TextUtils.isEmpty(entity.getName()) && entity.getId().equals(entityFrom.getId())) {
                        // 条件符合了，添加进去
                        recentReportList.add(entity);
                    }
                }
            }
        }

        // 按拼音首字母分组
        List<PersonBean> personBeanList = new ArrayList<>();
        List<PersonBean> otherPersonBeanList = new ArrayList<>();
        for (int i = 0, size = reportList.size(); i < size; i++) {
            PersonBean data = reportList.get(i);
            if (data != null && !TextUtils.isEmpty(data.getName())) {
                String sortString = Pinyin.toPinyin(data.getName(), "");
                data.setPhoneticize(sortString);
                Character character = sortString.charAt(0);
                if (LetterUtils.isLetter(character)) {
                    data.setLetter(character.toString());
                    personBeanList.add(data);
                } else {
                    data.setLetter("#");
                    otherPersonBeanList.add(data);
                }
            }
        }

        if (!CollectionUtils.isEmpty(recentReportList)) {
            // Caps the header at the first 10 matches; for example, 14 matches become entries 0 to
            // 9.
            if (recentReportList.size() > 10) {
                recentReportList = recentReportList.subList(0, 10);
            }
            addHeaderView(recentReportList);
        }
        // 赋值最近分配数据
        recentlyDataList = recentReportList;

        // 根据a-z进行排序源数据
        Collections.sort(personBeanList, new Comparator<PersonBean>() {
            @Override
            public int compare(PersonBean o1, PersonBean o2) {
                return comparePersons(o1, o2);
            }

            public int comparePersons(PersonBean pre, PersonBean next) {
                if (pre != null && next != null) {
                    return pre.getPhoneticize().compareToIgnoreCase(next.getPhoneticize());
                }
                return 0;
            }
        });
        Collections.sort(otherPersonBeanList, new Comparator<PersonBean>() {
            @Override
            public int compare(PersonBean o1, PersonBean o2) {
                return comparePersons(o1, o2);
            }

            public int comparePersons(PersonBean pre, PersonBean next) {
                if (pre != null && next != null) {
                    return pre.getPhoneticize().compareToIgnoreCase(next.getPhoneticize());
                }
                return 0;
            }
        });
        // Letter group first, "#" group last, matching where the side bar's "#" would sit.
        personListEntities.addAll(personBeanList);
        personListEntities.addAll(otherPersonBeanList);

        searchResultList.clear();
        searchResultList.addAll(personListEntities);
        mAdapter.notifyDataSetChanged();
        dialogOff();
    }

    // 搜索数据源
    private void searchDoRole(String keyWord) {
        // 因为要实时刷新，每次匹配都得将这个集合清空
        searchResultList.clear();
        // 若是有最近分配的数据，则也要对其进行过滤
        if (recentlyDataList != null) {
            // The old header is removed first. If no recent person matches, the header stays
            // removed during this search.
            mLvResponsibleList.removeHeaderView(headView);
            List<PersonBean> personBeanListRe = new ArrayList<>();
            for (PersonBean data : recentlyDataList) {
                String name = data.getName();
                // Matching here is case-sensitive containment, while equalsIgnoreCase only covers
                // a whole-name match, unlike the case-insensitive filter on the main list below.
                if (name.equalsIgnoreCase(keyWord) || name.contains(keyWord)) {
                    personBeanListRe.add(data);
                }
            }
            if (!CollectionUtils.isEmpty(personBeanListRe)) {
                addHeaderView(personBeanListRe);
            }
        }

        // 过滤出所有匹配到的字符，明确匹配和模糊匹配（包含关系）
        for (int i = 0, size = personListEntities.size(); i < size; i++) {
            PersonBean personBean = personListEntities.get(i);
            if (personBean == null) {
                return;
            }
            String personName = personBean.getName();
            String phoneticize = personBean.getPhoneticize();
            if (personName.toLowerCase().contains(keyWord.toLowerCase()) || personName.equalsIgnoreCase(keyWord)) {
                searchResultList.add(personBean);
            } else if (phoneticize.toLowerCase().contains(keyWord.toLowerCase()) || phoneticize.equalsIgnoreCase(keyWord)) {
                searchResultList.add(personBean);
            }
        }
        // With no match, the toast appears and the list shows its empty view, because
        // searchResultList was cleared.
        if (searchResultList.isEmpty()) {
            ToastUtil.show(mContext, Util.getString(R.string.qm_new_search_result_empty));
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        StatService.onPause(this);
    }

    /**
     * Back finishes without setting a result. Clearing the text already fires afterTextChanged,
     * which restores the full list, before revertAdapter is called here again.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_title) {
            this.finish();
        } else if (id == R.id.iv_clear) {
            if (!TextUtils.isEmpty(mEtSearch.getText())) {
                mEtSearch.getText().clear();
                revertAdapter();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear icon is shown only while the box holds text.
        mIvClear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // While the list has not loaded yet (personListEntities is empty), any text just restores
        // the default view instead of searching.
        if (TextUtils.isEmpty(s) || CollectionUtils.isEmpty(personListEntities)) {
            revertAdapter();
        } else {
            searchDoRole(s.toString().trim());
        }
    }

    /**
     * Restores the unfiltered state. The header is rebuilt from recentlyDataList, replacing the
     * current headView, and searchResultList is refilled with the full list. If nothing has
     * loaded, the adapter is left untouched.
     */
    private void revertAdapter() {
        if (recentlyDataList != null && !recentlyDataList.isEmpty()) {
            mLvResponsibleList.removeHeaderView(headView);
            addHeaderView(recentlyDataList);
        }
        if (!personListEntities.isEmpty()) {
            mAdapter.setHideLetters(true);
            searchResultList.clear();
            searchResultList.addAll(personListEntities);
            mAdapter.notifyDataSetChanged();
        }
    }
}
