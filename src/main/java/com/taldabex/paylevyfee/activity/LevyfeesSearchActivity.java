/*
 * Drives a room search screen for one region. A keyword is typed, passed in through the intent, or
 * picked from a recent-search tag; it is saved to SearchTagCache and sent to
 * LevyFeesService.getRoomList, whose success or failure callbacks land back in this activity.
 * While the input is empty, the screen shows the cached recent-search tags, or the empty layout if
 * there are none. Once a search returns, the tag area hides and the refreshable result list shows.
 * Paging is shared state: mCurrentPageNum and isLoadMore are set before each request and read in
 * the success callback to decide whether results replace or extend the list.
 */
package com.taldabex.paylevyfee.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableListView;
import com.taldabex.paylevyfee.R;
import com.taldabex.paylevyfee.api.LevyFeesService;
import com.taldabex.paylevyfee.adapter.RoomSearchAdapter;
import com.taldabex.paylevyfee.adapter.SearchHistoryTagAdapter;
import com.taldabex.paylevyfee.navigator.LevyFeesRoomNavigator;
import com.taldabex.paylevyfee.support.SearchTagCache;
import com.taldabex.paylevyfee.bean.LevyFeesSearchTagBean;
import com.taldabex.paylevyfee.bean.LevyfeesListBean;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.FlowLayout;
import com.selvevio.plugin.common.library.widget.TagFlowLayout;
import com.selvevio.sdk.utils.KeyBoardUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 欠费查询主界面
 */
public class LevyfeesSearchActivity extends QdBaseActivity implements View.OnClickListener, LevyFeesService.RoomListListener {
    /* 返回按钮 */
    private ImageView mBtnBack;
    /* 查询按钮 */
    private TextView mIvSearch;
    /* 清除按钮 */
    private ImageView mIvSearchClear;
    /* 删除历史记录按钮 */
    private ImageView mIvDeleteHistory;
    /* 搜索查询输入框 */
    private EditText mEtSearchInput;
    /* 最近搜索布局 */
    private LinearLayout mLlLastSearch;
    /* 最近搜索标签 */
    private TagFlowLayout mTflLabel;
    /* 搜索结果列表 */
    private RefreshableListView mRlvRoomListView;
    /* 搜索结果为空的布局 */
    private LinearLayout mLlResultEmpty;
    /* 上下文 */
    private Context mContext;

    /* 区域id */
    private String mRegionId;
    /* 区域name */
    private String mRegionName;
    //查询关键字
    private String mKeyword;
    //历史查询数据
    private List<LevyFeesSearchTagBean> historySearchData;
    //历史查询标签适配器
    private SearchHistoryTagAdapter historyTagAdapter;
    // 适配器
    private RoomSearchAdapter mLevyfeesSearchListAdapter;
    //当前分页
    private int mCurrentPageNum = 1;
    //每页条数
    private int pageSize = 20;
    /* 查询接口类 */
    private LevyFeesService mLevyFeesGetRoomListDao;
    /* 是否加载更多 */
    private boolean isLoadMore = false;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.levyfees_activity_search);
        //部分字段初始化
        if (getIntent() != null) {
            // These extras may be absent, leaving the fields null; a null mKeyword sends initView
            // down the no-keyword branch.
            mRegionId = getIntent().getStringExtra("levyRegionId");
            mRegionName = getIntent().getStringExtra("levyRegionName");
            mKeyword = getIntent().getStringExtra("levySearchKey");

        }
        mContext = this;
        mLevyFeesGetRoomListDao = new LevyFeesService(mContext);
        // Registering this activity as the listener routes every getRoomList result to
        // OnLevyFeesGetRoomListSuccess or OnLevyFeesGetRoomListFail below.
        mLevyFeesGetRoomListDao.setOnLevyFeesGetRoomListListener(this);
        //从缓存中读取数据，判断是否有最近搜索标签
        historySearchData = SearchTagCache.loadSearchTags();
        // Falls back to an empty list so the tag click handler and the delete button always have a
        // list to size-check and clear.
        if (historySearchData == null) {
            historySearchData = new ArrayList<>();
        }
        historyTagAdapter = new SearchHistoryTagAdapter();
        mLevyfeesSearchListAdapter = new RoomSearchAdapter(mContext);
    }

    @Override
    protected void initView() {
        mBtnBack = (ImageView) findViewById(R.id.tv_back_title);
        mIvSearchClear = (ImageView) findViewById(R.id.iv_search_clearBtn);
        mEtSearchInput = (EditText) findViewById(R.id.et_searchEdit);//搜索栏中输入的内容
        mIvSearch = (TextView) findViewById(R.id.tv_search);
        mIvDeleteHistory = (ImageView) findViewById(R.id.iv_delete_history);
        // Prefills the box with the passed keyword; a null keyword leaves the box empty.
        mEtSearchInput.setText(mKeyword);
        //有内容时才显示清除按钮
        if (!TextUtils.isEmpty(mKeyword) && mKeyword.length() > 0) {
            mIvSearchClear.setVisibility(View.VISIBLE);
        }
        //最近搜索布局
        mLlLastSearch = (LinearLayout) findViewById(R.id.ll_last_search);
        //最近搜索的标签
        mTflLabel = (TagFlowLayout) findViewById(R.id.tfl_label);
        //搜索结果的list列表
        mRlvRoomListView = (RefreshableListView) findViewById(R.id.rlv_material);
        //搜索结果为空的布局
        mLlResultEmpty = (LinearLayout) findViewById(R.id.ll_result_empty);

        setView();
        //传递了关键词进来，直接查询
        if (!TextUtils.isEmpty(mKeyword)) {
            // searchUrgedPayRooms reads the keyword back from the input box rather than from
            // mKeyword, so the prefill above must happen before this call.
            searchUrgedPayRooms();
        }else { //没有传递关键词
            mEtSearchInput.setText("");
            // With no keyword, greys out the search button and shows either the cached tags or the
            // empty layout.
            withOutKeyWord(false);
        }
    }

    /* view相关设置 */
    private void setView() {

        //设置软键盘显示
        KeyBoardUtil.showSoftInputFromWindow(this, mEtSearchInput);
        //设置标签布局适配器
        mTflLabel.setAdapter(historyTagAdapter);
        mTflLabel.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The bounds check stops a tag position from indexing past historySearchData,
                // which is reloaded or cleared independently of what the tag layout last drew.
                if (!CollectionUtils.isEmpty(historySearchData) && position < historySearchData.size()) {
                    LevyFeesSearchTagBean tagBean = historySearchData.get(position);
                    if (tagBean != null && !TextUtils.isEmpty(tagBean.getName())) {
                        mEtSearchInput.setText(tagBean.getName());
                        //光标定位到最后
                        mEtSearchInput.setSelection(tagBean.getName().length());
                        //搜索
                        searchUrgedPayRooms();
                    }
                }
                return false;
            }
        });
        mRlvRoomListView.setEmptyView(mLlResultEmpty);
        // BOTH enables pull-down, which reloads page 1, and pull-up, which fetches the next page;
        // both are handled in setListener.
        mRlvRoomListView.setMode(PullToRefreshBase.Mode.BOTH);
        ((ListView) mRlvRoomListView.getRefreshableView()).setDivider(null);
        mRlvRoomListView.setAdapter(mLevyfeesSearchListAdapter);
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
        mIvSearch.setOnClickListener(this);
        mIvSearchClear.setOnClickListener(this);
        mIvDeleteHistory.setOnClickListener(this);
        mEtSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the text, whether by typing or by setText(""), returns the screen to
                // the recent-search state; any text re-enables the search button and colours it
                // c2.
                if (TextUtils.isEmpty(s.toString())) {
                    withOutKeyWord(true);
                } else {
                    mIvSearchClear.setVisibility(View.VISIBLE);
                    mIvSearch.setTextColor(mContext.getResources().getColor(R.color.c2));
                    mIvSearch.setEnabled(true);
                }
            }
        });

        //搜索框添加点击搜索按钮的监听
        mEtSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a query; returning true consumes it,
                // while other actions fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {  //搜索键
                    searchUrgedPayRooms();
                    return true;
                }
                return false;
            }
        });
        mRlvRoomListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position counts one row ahead of the adapter, so a tap at position 3
                // opens adapter item 2.
                LevyfeesListBean.UrgedPayRoomVos roomVos = (LevyfeesListBean.UrgedPayRoomVos) mLevyfeesSearchListAdapter.getItem(position - 1);//因为添加了头布局
                //跳转到详情页
                LevyFeesRoomNavigator.toRoomDetail(mContext, roomVos, mRegionId, mRegionName);
            }
        });
        mRlvRoomListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down resets to page 1 with isLoadMore false, so the success callback
                // replaces the list instead of appending. It reuses mKeyword, the last searched
                // term, not the current box text.
                mCurrentPageNum = 1;
                isLoadMore = false;
                mRlvRoomListView.onRefreshComplete();
                //重新加载第一页的搜索结果
                mLevyFeesGetRoomListDao.getRoomList(mRegionId, mKeyword, 0,
                        mCurrentPageNum, pageSize, "searchpage");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up advances the page before the request, for example from 1 to 2, and marks
                // isLoadMore so the results are appended; the failure callback steps the page
                // back.
                mCurrentPageNum++;
                isLoadMore = true;
                mRlvRoomListView.onRefreshComplete();
                //加载下一页的搜索结果
                mLevyFeesGetRoomListDao.getRoomList(mRegionId, mKeyword, 0,
                        mCurrentPageNum, pageSize, "searchpage");
            }
        });

    }

    @Override
    protected void getData() {


    }


    /**
     * Puts the screen into its no-keyword state and reloads tags from the cache on every call, so
     * tags saved by searches made on this screen appear here.
     */
    private void withOutKeyWord(boolean isHint) {
        //隐藏清除按钮
        mIvSearchClear.setVisibility(View.INVISIBLE);
        //搜索按钮变灰
        mIvSearch.setTextColor(mContext.getResources().getColor(R.color.levyfees_c_DBDBDB));
        mIvSearch.setEnabled(false);
        historySearchData = SearchTagCache.loadSearchTags();//再次判断是否显示最新搜索
        // With tags, only the tag area shows; without them, only the empty layout shows. The
        // result list is hidden in both cases.
        if (!CollectionUtils.isEmpty(historySearchData)) {
            mLlLastSearch.setVisibility(View.VISIBLE);
            mRlvRoomListView.setVisibility(View.GONE);
            mLlResultEmpty.setVisibility(View.GONE);
            historyTagAdapter.setTagDatas(historySearchData);
            historyTagAdapter.notifyDataChanged();
        } else {
            mLlLastSearch.setVisibility(View.GONE);
            mRlvRoomListView.setVisibility(View.GONE);
            mLlResultEmpty.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_back_title) { //返回按钮
            finish();

        } else if (i == R.id.tv_search) { //查询按钮
            // An empty box shows a tip toast instead of searching; withOutKeyWord also disables
            // this button in that state.
            if (TextUtils.isEmpty(mEtSearchInput.getText().toString())) {
                ToastUtil.show(mContext, mContext.getResources().getString(R.string.levyfees_search_tips));
            } else {
                searchUrgedPayRooms();
            }

        } else if (i == R.id.iv_search_clearBtn) { //清除按钮
            mEtSearchInput.setText("");
            withOutKeyWord(false);
        } else if (i == R.id.iv_delete_history) {
            // Clears both the persisted cache and the in-memory list, then notifies the tag
            // adapter so the tags disappear. If nothing is stored, a toast says there is no
            // history to delete.
            if (historySearchData != null && !CollectionUtils.isEmpty(historySearchData)) {
                SearchTagCache.clearSearchTags();
                historySearchData.clear();
                historyTagAdapter.notifyDataChanged();
                mLlResultEmpty.setVisibility(View.GONE);
                mLlLastSearch.setVisibility(View.GONE);
                mRlvRoomListView.setVisibility(View.VISIBLE);
            } else {
                showToast("没有搜索历史记录，不需要删除");
            }
        }
    }
    /**
     * 查询房间
     */
    private void searchUrgedPayRooms() {
        // Uses the current box text as the keyword, and an empty box makes this method do nothing.
        // The term is saved to the cache before the request, so it becomes a tag even if the
        // search fails.
        String inputKey = mEtSearchInput.getText().toString();
        if (!TextUtils.isEmpty(inputKey)) {
            mKeyword = inputKey;
            KeyBoardUtil.hideKeyBoard(mContext, mEtSearchInput);
            LevyFeesSearchTagBean searchTagBean = new LevyFeesSearchTagBean();
            searchTagBean.setName(inputKey);
            //保存搜索历史
            SearchTagCache.saveSearchTag(searchTagBean);
            //搜索
            dialogOn();
            // A fresh search always starts from page 1 in replace mode, discarding paging state
            // left by earlier pull-ups.
            isLoadMore = false;
            mCurrentPageNum = 1;
            mLevyFeesGetRoomListDao.getRoomList(mRegionId, mKeyword,
                    0, mCurrentPageNum, pageSize, "searchpage");
        }
    }

    /**
     * 搜索房间成功回调
     *
     * @param urgedPayRoomVos 搜索结果列表数据
     * @param tag             业务标签
     * @param pageNum         当前页数
     */
    @Override
    public void OnLevyFeesGetRoomListSuccess(List<LevyfeesListBean.UrgedPayRoomVos> urgedPayRoomVos, String tag, int pageNum) {
        dialogOff();
        /* 刷新状态恢复 */
        mRlvRoomListView.onRefreshComplete();
        // Takes the page number reported back by the service as the current page, in place of the
        // local counter.
        mCurrentPageNum = pageNum;
        // A non-empty first page replaces the list. Otherwise a load-more appends the page, even
        // when it is empty, while an empty first page clears the list and shows the empty layout.
        if (mCurrentPageNum == 1 && !CollectionUtils.isEmpty(urgedPayRoomVos)) {//当前是第一页数据
            //隐藏历史布局
            mLlLastSearch.setVisibility(View.GONE);
            //隐藏空布局，显示搜索数据布局
            mLlResultEmpty.setVisibility(View.GONE);
            mRlvRoomListView.setVisibility(View.VISIBLE);
            mLevyfeesSearchListAdapter.setList(urgedPayRoomVos);
        } else {
            if (isLoadMore) {
                mLevyfeesSearchListAdapter.addMoreData(urgedPayRoomVos);
            } else {
                mLevyfeesSearchListAdapter.clearAll();
                //隐藏历史布局
                mLlLastSearch.setVisibility(View.GONE);
                //显示搜索数据布局
                mRlvRoomListView.setVisibility(View.VISIBLE);
                mLlResultEmpty.setVisibility(View.VISIBLE);
                mRlvRoomListView.setEmptyView(mLlResultEmpty);
            }
        }
        KeyBoardUtil.hideSoftInputFromWindow(this);
    }

    @Override
    public void OnLevyFeesGetRoomListFail(String msg, String tag) {
        // Undoes the pull-up increment so the next pull-up retries the same page; for example, a
        // failure on page 3 leaves the counter at 2. Page 1 is never decremented.
        if (mCurrentPageNum > 1) {
            mCurrentPageNum--;
        }
        dialogOff();
        showToast(msg);
        // Any failure, including a failed pull-up, empties the results and shows the empty layout
        // in place of the list contents.
        mLevyfeesSearchListAdapter.clearAll();
        mLlLastSearch.setVisibility(View.GONE);
        mRlvRoomListView.setVisibility(View.VISIBLE);
        mLlResultEmpty.setVisibility(View.VISIBLE);
        mRlvRoomListView.setEmptyView(mLlResultEmpty);
        KeyBoardUtil.hideSoftInputFromWindow(this);
    }



}
