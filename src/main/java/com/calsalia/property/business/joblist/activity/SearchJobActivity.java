/*
 * Lets the user type, pick or dictate a job search keyword and returns it to the calling screen as
 * KEYWORD_EXTRA in a RESULT_OK intent. getData loads saved keywords from HistorySearchCache, drops
 * expired ones into lstAllHistory and copies the rest into lstHistory, which the adapter shows.
 * performFiltering narrows lstHistory in place as the text changes. A history tap, the search
 * button and the keyboard search action each save a non-empty keyword with a timestamp before
 * returning it; an empty box is returned unsaved. The voice entry is visible only while the soft
 * keyboard is shown.
 */
package com.calsalia.property.business.joblist.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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

import com.calsalia.property.R;
import com.calsalia.property.business.joblist.adapter.HistorySearchAdapter;
import com.calsalia.property.business.joblist.bean.HistorySearchKeywordBean;
import com.calsalia.property.cache.files.HistorySearchCache;
import com.calsalia.property.crm.constant.CrmConstants;
import com.calsalia.property.framwork.utils.SoftKeyboardWatcher;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.widget.SpeechPopupwindow;

import java.util.ArrayList;
import java.util.List;

public class SearchJobActivity extends QdBaseActivity implements View.OnClickListener {

    private ImageView tv_back_title;
    private ImageView iv_search_clearBtn;
    private ImageView iv_delete_history;
    private LinearLayout ll_dialog_speech;
    private LinearLayout ll_search_voice;
    private EditText et_searchEdit;
    private ListView lv_History;
    private TextView tv_speech;
    private ImageView iv_speech_icon;
    private TextView tv_move_dismiss;
    private TextView tv_search;
    /**
     * Current text plus the latest speech result, held before the 20-character cap is applied.
     */
    private String speechWord;
    private HistorySearchAdapter mAdapter;

    HistorySearchKeywordBean historySearchKeywordBean;
    /**
     * The last bean loaded by getData; performFiltering skips narrowing while it is null.
     */
    HistorySearchKeywordBean data;
    /**
     * Entries currently displayed. The adapter holds this same list object, so outside getData it
     * is cleared and refilled in place rather than replaced.
     */
    private List<HistorySearchKeywordBean.KeywordBean> lstHistory;
    /**
     * Unexpired history from the last load; the source that filtering draws from.
     */
    private List<HistorySearchKeywordBean.KeywordBean> lstAllHistory;
    /**
     * Expired entries collected during getData, so they are removed after the index loop rather
     * than while it runs.
     */
    private List<HistorySearchKeywordBean.KeywordBean> lstremoveHistory;
    /**
     * Keyword passed in by the caller, used to prefill the search box.
     */
    String keyword;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_search_job);
        historySearchKeywordBean = new HistorySearchKeywordBean();
    }

    /**
     * Prefills the box with the caller's keyword and shows the clear button only when that keyword
     * is non-empty. It then forces the keyboard open with the cursor at the end.
     */
    @Override
    protected void initView() {
        if (getIntent() != null) {
            keyword = getIntent().getStringExtra(CrmConstants.KEYWORD_EXTRA);
        }
        tv_back_title = (ImageView) findViewById(R.id.tv_back_title);
        iv_search_clearBtn = (ImageView) findViewById(R.id.iv_search_clearBtn);
        iv_delete_history = (ImageView) findViewById(R.id.iv_delete_history);
        ll_search_voice = (LinearLayout) findViewById(R.id.ll_search_voice);
        et_searchEdit = (EditText) findViewById(R.id.et_searchEdit);
        lv_History = (ListView) findViewById(R.id.lv_History);
        tv_search = (TextView) findViewById(R.id.tv_search);
        et_searchEdit.setText(keyword);
        if(keyword != null && keyword.length()>0)
        iv_search_clearBtn.setVisibility(View.VISIBLE);
        showSoftInputFromWindow(this, et_searchEdit);

    }

    @Override
    protected void setListener() {
        tv_back_title.setOnClickListener(this);
        iv_search_clearBtn.setOnClickListener(this);
        iv_delete_history.setOnClickListener(this);
        ll_search_voice.setOnClickListener(this);
        et_searchEdit.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        lv_History.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's name is read before setText. setText fires the text watcher, which
                // rebuilds lstHistory, so the position may point elsewhere afterwards.
                et_searchEdit.setText(lstHistory.get(position).getName());
                if (!TextUtils.isEmpty(et_searchEdit.getText())) {
                    HistorySearchKeywordBean.KeywordBean keywordBean = new HistorySearchKeywordBean.KeywordBean();
                    keywordBean.setName(et_searchEdit.getText().toString());
                    // getData later compares the timestamp saved with each keyword to expire old
                    // entries.
                    keywordBean.setSavetime(TimeUtils.getTimeTamp());
                    HistorySearchCache.saveHistorySearchKeyword(keywordBean);
                    Intent intent = new Intent();
                    intent.putExtra(CrmConstants.KEYWORD_EXTRA, et_searchEdit.getText().toString());
                    SearchJobActivity.this.setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Intent intent = new Intent();
                    if(et_searchEdit.getText()!=null)
                        intent.putExtra(CrmConstants.KEYWORD_EXTRA, et_searchEdit.getText().toString());
                    SearchJobActivity.this.setResult(RESULT_OK, intent);
                    finish();
                }

            }
        });

        et_searchEdit.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after )
            {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count )
            {
                // Non-empty text narrows the list and shows the clear button. Empty text reloads
                // the full unexpired history from the cache, which also builds a new adapter.
                // Example: history "pump", "pipe", "door" with text "p" leaves "pump" and "pipe".
                if(s.length()>0)
                {
                    performFiltering(s);
                    iv_search_clearBtn.setVisibility(View.VISIBLE);
                }
                else
                {
                    getData();
                }
                // The warning fires only when the length is exactly 20, for example on typing the
                // 20th character.
                if(s.length()==20)
                {
                    showToast(R.string.search_overtext);
                }
            }

            @Override
            public void afterTextChanged( Editable s )
            {

            }
        });
        /**
         * 检查软键盘显示与隐藏
         */
        SoftKeyboardWatcher.attach(this, new SoftKeyboardWatcher.OnSoftKeyBoardChangeListener() {
            @Override
            public void onKeyboardShown(int keyboardHeight) {
                ll_search_voice.setVisibility(View.VISIBLE);
            }

            @Override
            public void onKeyboardHidden(int keyboardHeight) {
                ll_search_voice.setVisibility(View.GONE);
            }
        });
        et_searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // IME_ACTION_SEARCH is handled with or without a KeyEvent; IME_NULL needs one.
                    // Returning false leaves default handling in place.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH || event != null) {
                        // Follows the same submit steps as the search button: non-empty text is
                        // saved with a timestamp, returned and the screen finishes.
                        if (!TextUtils.isEmpty(et_searchEdit.getText())) {
                            HistorySearchKeywordBean.KeywordBean keywordBean = new HistorySearchKeywordBean.KeywordBean();
                            keywordBean.setName(et_searchEdit.getText().toString());
                            keywordBean.setSavetime(TimeUtils.getTimeTamp());
                            HistorySearchCache.saveHistorySearchKeyword(keywordBean);
                            Intent intent = new Intent();
                            intent.putExtra(CrmConstants.KEYWORD_EXTRA, et_searchEdit.getText().toString());
                            SearchJobActivity.this.setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra(CrmConstants.KEYWORD_EXTRA, et_searchEdit.getText().toString());
                            SearchJobActivity.this.setResult(RESULT_OK, intent);
                            finish();
                        }
                    }
                }
                return false;
            }
        });

    }
    /**
     * Reloads history from the cache. When data is stored, it rebuilds all three lists and a new
     * adapter; with nothing stored, the previous lists and adapter stay as they were. Entries for
     * which TimeUtils.judgeMoreThanOneWeek returns true on their saved time are collected first
     * and removed after the loop. The removal acts on the list object the loaded bean returns.
     */
    @Override
    protected void getData() {
        data = HistorySearchCache.loadHistorySearch();
        if (data != null) {
            lstAllHistory = new ArrayList<>();
            lstremoveHistory = new ArrayList<>();
            lstHistory = new ArrayList<>();
            lstAllHistory = data.getKeywordList();
            for (int i=0;i< lstAllHistory.size();i++)
            {
                if(TimeUtils.judgeMoreThanOneWeek(lstAllHistory.get(i).getSavetime()))
                {
                    lstremoveHistory.add(lstAllHistory.get(i));
                }
            }
            lstAllHistory.removeAll(lstremoveHistory);
            lstHistory.addAll(lstAllHistory);
            mAdapter = new HistorySearchAdapter(this, lstHistory);
            lv_History.setAdapter(mAdapter);
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_back_title) {
            //返回键
            finish();
        } else if (v.getId() == R.id.iv_search_clearBtn) {
            //清除搜索内容
            et_searchEdit.setText("");
            // INVISIBLE keeps the button's space in the layout, so the box does not shift. The
            // button becomes visible again on the next non-empty text.
            iv_search_clearBtn.setVisibility(View.INVISIBLE);
            getData();

        } else if (v.getId() == R.id.tv_search) {
            // Search button: non-empty text is saved to history with a timestamp and then
            // returned; empty text is returned without saving.
            if (!TextUtils.isEmpty(et_searchEdit.getText())) {
                HistorySearchKeywordBean.KeywordBean keywordBean = new HistorySearchKeywordBean.KeywordBean();
                keywordBean.setName(et_searchEdit.getText().toString());
                keywordBean.setSavetime(TimeUtils.getTimeTamp());
                HistorySearchCache.saveHistorySearchKeyword(keywordBean);
                Intent intent = new Intent();
                intent.putExtra(CrmConstants.KEYWORD_EXTRA, et_searchEdit.getText().toString());
                SearchJobActivity.this.setResult(RESULT_OK, intent);
                finish();
            } else {
                Intent intent = new Intent();
                if(et_searchEdit.getText()!=null)
                    intent.putExtra(CrmConstants.KEYWORD_EXTRA, et_searchEdit.getText().toString());
                SearchJobActivity.this.setResult(RESULT_OK, intent);
                finish();
            }

        } else if (v.getId() == R.id.iv_delete_history) {
            //清除搜索历史内容

            if(lstAllHistory!=null&&lstHistory!=null)
            {
                // Both lists start null and are only created by getData when cached data exists.
                // Clearing the cache and both lists in place lets the existing adapter show an
                // empty list.
                HistorySearchCache.clearHistorySearch();
                lstHistory.clear();
                lstAllHistory.clear();
                mAdapter.notifyDataSetChanged();
            }
            else
            {
                // Reached when no history was ever loaded on this screen.
                showToast("没有搜索历史记录，不需要删除");
            }
        } else if (v.getId() == R.id.ll_search_voice) {
            //语音
            if (ContextCompat.checkSelfPermission(SearchJobActivity.this,
                    Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                // Without the microphone permission this only requests it, with request code 1.
                // The speech popup opens on a later tap once permission is granted.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, 1);
            }
            else
            {
                new SpeechPopupwindow(this, findViewById(R.id.ll_search_parent), new SpeechPopupwindow.SpeechListener() {
                    @Override
                    public void onResult(String result) {
                        // Appends the recognized text to what is typed and caps the total at 20
                        // characters. Example: 15 typed plus 8 recognized gives 23, so a toast
                        // shows, the first 20 characters are kept and the cursor goes to position
                        // 20.
                        speechWord = et_searchEdit.getText().toString()+result;
                        if(speechWord.length()>= 20)
                        {
                            showToast(R.string.search_overtext);
                            et_searchEdit.setText(speechWord.substring(0,20));
                            et_searchEdit.setSelection(20);
                        }else
                        {
                            et_searchEdit.setText(speechWord);
                            if(!TextUtils.isEmpty(speechWord))
                                et_searchEdit.setSelection(speechWord.length());
                        }
                        // setText above has already run the text watcher. This step then restores
                        // the full list or filters again for the final text.
                        if(TextUtils.isEmpty(et_searchEdit.getText()))
                        {
                            if(lstHistory!=null)
                            {
                                lstHistory.clear();
                                lstHistory.addAll(lstAllHistory);
                                mAdapter.notifyDataSetChanged();
                            }

                        }else
                        {
                            performFiltering(et_searchEdit.getText().toString());
                        }
                    }
                });
            }
        }
    }
    /**
     * Rebuilds lstHistory in place from lstAllHistory, keeping entries whose name contains the
     * text as a case-sensitive substring; empty text restores every unexpired entry. Both lists
     * must already exist, which only happens after getData loads data. Example: "bc" keeps "abc"
     * and "xbcy" but not "BC".
     */
    public void performFiltering(CharSequence constraint) {
        if(TextUtils.isEmpty(constraint))
        {
            if(lstHistory.size()>0)
                lstHistory.clear();
           lstHistory.addAll(lstAllHistory);
        }
        else
        {
            String strSearch = constraint.toString();
            if (data != null)
            {
                final int count = lstAllHistory.size();
                // Matches are gathered in a separate list sized to the full history, so lstHistory
                // is cleared only after the scan is done.
                final List<HistorySearchKeywordBean.KeywordBean> newValues = new ArrayList<>(count);

                for (int i = 0; i < count; i++)
                {
                    if (lstAllHistory.get(i).getName().contains(strSearch))
                    {
                        newValues.add(lstAllHistory.get(i));
                    }
                }
                if(lstHistory.size()>0)
                    lstHistory.clear();
                lstHistory.addAll(newValues);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 强制显示软键盘
     *
     * @param activity activity
     * @param editText 编辑框
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        // Making the box focusable in touch mode before requestFocus lets the focus request take
        // effect. The window mode then asks for the keyboard to stay visible.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        editText.setSelection(editText.getText().length()); //光标移至文字末尾
    }
}
