/*
 * Searches task assignments by keyword and keeps a local search history. Pressing enter, tapping
 * the search button or picking a history entry all go through doSearch. doSearch records the
 * keyword, swaps the history list for the result list and asks TaskAssignPresenter for page one;
 * the presenter answers through onGetTaskAssignListSuccess or onGetTaskAssignListFail. Emptying
 * the search box swaps the history back in. pageNo is shared by the request methods and the
 * success callback, and the history is stored in the cache as one '&'-joined string under a single
 * key.
 */
package com.taldabex.guanjia.business.task.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.service.repair.adapter.RepairSearchHistoryListAdapter;
import com.taldabex.guanjia.business.task.adapter.TaskAssignListAdapter;
import com.taldabex.guanjia.business.task.bean.TaskAssignBean;
import com.taldabex.guanjia.business.task.bean.TaskAssignBtnBean;
import com.taldabex.guanjia.business.task.fragment.TaskAssignListFragmentListener;
import com.taldabex.guanjia.business.task.presenter.TaskAssignPresenter;
import com.taldabex.guanjia.framework.activity.GJBaseActivity;
import com.taldabex.guanjia.framework.utils.GJCommonViewUtils;
import com.taldabex.guanjia.framework.widget.ClearEditText;
import com.taldabex.guanjia.global.business.skipmodel.SkipManager;
import com.selvevio.sdk.manager.CacheManager;
import com.selvevio.sdk.utils.NumUtil;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.List;

/**
 * 任务分派搜索activity
 */
public class TaskAssignSearchActivity extends GJBaseActivity implements View.OnClickListener, TaskAssignListFragmentListener {
    private TextView backBtn;
    private ClearEditText filterEdit;
    private TextView searchBtn;
    private ListView seekHistoryList;
    private TextView historyHeadTv;
    private RefreshableListView searchResultLv;

    private RepairSearchHistoryListAdapter searchHistoryListAdapter;
    /**
     * History entries as last read from the cache, newest first; the history item click handler
     * indexes into this array by row position.
     */
    private String[] localSeekData;

    private TaskAssignListAdapter taskAssignListAdapter;

    private LayoutInflater mInflater;

    /**
     * Keyword of the last submitted search. Both page requests send it, so a pull to refresh or to
     * load more repeats that search even if the box has been edited since.
     */
    String keyWord = "";
    /**
     * Page to request next. getFirstPageData resets it to 1, and onGetTaskAssignListSuccess
     * advances it when NumUtil reports more data. The success callback also reads it to choose
     * between replacing and appending rows.
     */
    private Integer pageNo = 1;
    private Integer pageSize = 10;

    /**
     * Built with this activity as its listener, so results come back through
     * onGetTaskAssignListSuccess and onGetTaskAssignListFail.
     */
    private TaskAssignPresenter taskAssignPersenter = new TaskAssignPresenter(this);

    // 获取搜索缓存
    private CacheManager.CacheInstance<String> cacheInstance;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.common_activity_search);
        // String cache that holds the search history under the key taskAssignSearchHistory.
        cacheInstance = CacheManager.getInstance(String.class);
        mInflater = LayoutInflater.from(this);
    }

    @Override
    protected void getData() {
        setContent();
        setSeekHistory();
    }

    private void assignViews() {
        backBtn = (TextView) findViewById(R.id.back_btn);
        filterEdit = (ClearEditText) findViewById(R.id.filter_edit);
        searchBtn = (TextView) findViewById(R.id.search_btn);
        historyHeadTv = (TextView) findViewById(R.id.history_head_tv);
        seekHistoryList = (ListView) findViewById(R.id.seek_history_list);
        searchResultLv = (RefreshableListView) findViewById(R.id.search_result_lv);
    }

    @Override
    protected void initView() {
        assignViews();
        filterEdit.setHint("输入用户姓名/手机号/房间号/报事编号");
    }

    @Override
    protected void setListener() {
        backBtn.setOnClickListener(this);
        searchBtn.setOnClickListener(this);
        filterEdit.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of enter starts a search, so a single press does not also
                // search on the key-up event.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {

                    doSearch();
                }
                // Returning false leaves the key event unconsumed, so the edit text still gets its
                // default handling.
                return false;
            }
        });

        seekHistoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes localSeekData directly; that array was built in the same
                // setSeekHistory call that set this adapter, so the two line up. The footer row
                // sits past the end of the array and is ignored.
                if (localSeekData == null || position >= localSeekData.length) {
                    return;
                }
                filterEdit.setText(localSeekData[position]);
                setEditTextPosition(localSeekData[position]);
                // Hides the soft keyboard opened for the search box, then searches for the chosen
                // entry.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(filterEdit.getWindowToken(), 0);
                doSearch();
            }
        });

        filterEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Only a box that is empty after trimming switches back to the history, so text of
                // spaces alone also counts as empty. Any other edit leaves the current results on
                // screen until a new search is submitted.
                String etContent = filterEdit.getText().toString().trim();
                if (etContent.length() == 0) {
                    // The history is reread here, so a keyword saved by the last search shows up
                    // in the list.
                    setSeekHistory();
                    searchResultLv.setVisibility(View.GONE);
                    seekHistoryList.setVisibility(View.VISIBLE);
                    historyHeadTv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        searchResultLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                closeActivity();
                break;
            case R.id.search_btn:
                doSearch();
                break;
            default:
                break;
        }
    }

    /**
     * The keyword is saved to history before the emptiness check, and then the result list is
     * shown. An empty keyword only stops any running refresh and shows a toast; any other keyword
     * reloads page one.
     */
    private void doSearch() {
        keyWord = filterEdit.getText().toString().trim();
        saveSeekDataToLocal(keyWord);
        seekHistoryList.setVisibility(View.GONE);
        historyHeadTv.setVisibility(View.GONE);
        searchResultLv.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(keyWord)) {
            searchResultLv.onRefreshComplete();
            Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
        } else {
            getFirstPageData();
        }
    }

    /**
     * Rereads the history and rebuilds the history list. When nothing is stored, the list and its
     * header are hidden instead.
     */
    private void setSeekHistory() {
        localSeekData = getLocalSeekData();
        if (localSeekData != null && localSeekData.length > 0) {
            seekHistoryList.setVisibility(View.VISIBLE);
            historyHeadTv.setVisibility(View.VISIBLE);
            // This method runs again after every clear and every time the box is emptied, so the
            // footer with the clear button is added only when none exists yet. Without this check,
            // each call would stack another footer.
            if (seekHistoryList.getFooterViewsCount() == 0) {
                View footView = mInflater.inflate(R.layout.home_activity_seek_footview, null);
                footView.findViewById(R.id.clear_seek_history_bt).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // After the key is removed, getLocalSeekData returns null, so the rebuild
                        // that follows hides the list and its header.
                        cacheInstance.remove("taskAssignSearchHistory");
                        setSeekHistory();
                    }
                });
                seekHistoryList.addFooterView(footView);
            }
            // A new adapter is built from the array that was just read, which keeps the rows in
            // step with localSeekData.
            searchHistoryListAdapter = new RepairSearchHistoryListAdapter(this, localSeekData);
            seekHistoryList.setAdapter(searchHistoryListAdapter);
            searchHistoryListAdapter.notifyDataSetChanged();
        } else {
            seekHistoryList.setVisibility(View.GONE);
            historyHeadTv.setVisibility(View.GONE);
        }
    }

    /**
     * 读取本地历史记录
     *
     * @return
     */
    private String[] getLocalSeekData() {
        // Returns null, not an empty array, when nothing is stored. String.split drops trailing
        // empty strings, so a stored "c&" reads back as the single entry c.
        String keyWordHistoryStr = cacheInstance.read("taskAssignSearchHistory");
        String[] keyWordHistory = null;
        if (keyWordHistoryStr != null && !TextUtils.isEmpty(keyWordHistoryStr)) {
            keyWordHistory = keyWordHistoryStr.split("&");
        }
        return keyWordHistory;
    }

    /**
     * Puts the keyword at the front of the stored string unless an equal entry already exists; in
     * that case the history and its order stay as they are. Example: with "a&b" stored, keyword c
     * saves "c&a&b"; with nothing stored, c saves "c&".
     */
    private void saveSeekDataToLocal(String keyWord) {
        String keyWordHistoryStr = cacheInstance.read("taskAssignSearchHistory");
        if (keyWordHistoryStr == null) {
            keyWordHistoryStr = "";
        }
        // Also sets localSeekData to the history as it was before this keyword is added.
        localSeekData = getLocalSeekData();
        boolean isContains = false;
        if (localSeekData != null) {
            for (int i = 0; i < localSeekData.length; i++) {
                if (keyWord.equals(localSeekData[i])) {
                    isContains = true;
                }
            }
        }
        if (!isContains) {
            keyWordHistoryStr = keyWord + "&" + keyWordHistoryStr;
            cacheInstance.save("taskAssignSearchHistory", keyWordHistoryStr.trim());
        }
    }

    private void setContent() {
        // BOTH turns on pull-down, which reloads page one, and pull-up, which loads the next page.
        searchResultLv.setMode(PullToRefreshBase.Mode.BOTH);
        // The false flag hides every row's action buttons. Tapping a row body opens the page given
        // by the bean's skip value through SkipManager.
        taskAssignListAdapter = new TaskAssignListAdapter(this, new TaskAssignListAdapter.ClickListener() {
            @Override
            public void onBodyClick(TaskAssignBean taskAssignBean, Integer position) {
                SkipManager.getInstance().toSkipPage(mContext, taskAssignBean.getSkip());
            }

            @Override
            public void onBtnClick(TaskAssignBean taskAssignBean, Integer position, TaskAssignBtnBean btnBean) {

            }
        }, false);
        searchResultLv.setAdapter(taskAssignListAdapter);
        // 设置搜索无信息时显示提示
        searchResultLv.setEmptyView(GJCommonViewUtils.createSingleEmptyView(mInflater, "暂时没有搜索到相关结果!"));
        searchResultLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                getFirstPageData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                getMorePageData();
            }

        });
    }

    /**
     * 将Edittext光标定位到文本末尾
     *
     * @param s
     */
    private void setEditTextPosition(String s) {
        if (!TextUtils.isEmpty(s)) {
            filterEdit.setSelection(s.length());
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            closeActivity();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void closeActivity() {
        finish();
    }

    @Override
    protected void getFirstPageData() {
        pageNo = 1;
        taskAssignPersenter.getTaskAssignList(null, keyWord, "", pageNo, pageSize);
    }

    @Override
    protected void getMorePageData() {
        // Requests the page that the last successful response moved pageNo to. pageNo does not
        // change here, so after a failed load the next pull asks for the same page again.
        taskAssignPersenter.getTaskAssignList(null, keyWord, "", pageNo, pageSize);
    }

    @Override
    public void onGetTaskAssignListSuccess(List<TaskAssignBean> assignBeans, Integer totalCount) {
        searchResultLv.onRefreshComplete();
        if (pageNo == 1) {
            taskAssignListAdapter.setList(assignBeans);
        } else {
            taskAssignListAdapter.addMoreData(assignBeans);
        }
        if (NumUtil.hasMoreData(pageNo, pageSize, totalCount)) {
            pageNo++;
        } else {
            searchResultLv.setNoMore();
        }
    }

    @Override
    public void onGetTaskAssignListFail() {
        // Only ends the refresh animation. pageNo and the rows already shown stay as they are, so
        // the same request can be made again.
        searchResultLv.onRefreshComplete();
    }
}
