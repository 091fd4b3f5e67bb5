/*
 * Runs a keyword search screen that swaps a history fragment and a result fragment inside one
 * container. The launching intent supplies a query date and type, which are passed on to the
 * result fragment. Typed text, the search button, the keyboard's search action, taps on history
 * items and voice input all end in toSearch, which saves the key with a timestamp through
 * SearchKeyCache and shows results. Emptying or clearing the field shows history again through
 * getData. preFragment records which fragment is visible so each switch can hide it first;
 * setListener relies on the views that initView looks up.
 */
package com.calsalia.quality.newquality.activity;

import android.Manifest.permission;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsalia.quality.R;
import com.calsalia.quality.newquality.cache.SearchKeyCache;
import com.calsalia.quality.newquality.bean.SearchKeyListBean;
import com.calsalia.quality.newquality.fragment.QualitySearchHistoryFragment;
import com.calsalia.quality.newquality.fragment.QualitySearchResultFragment;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.base.QdBaseFragment;
import com.selvevio.plugin.common.library.utils.SoftKeyBoardListener;
import com.selvevio.plugin.common.library.utils.TimeUtils;
import com.selvevio.plugin.common.library.widget.SpeechPopupwindow;
import com.selvevio.sdk.utils.KeyBoardUtil;

/**
 * @synopsis  质量整改关键字搜索
 */
public class QualityTaskSearchActivity extends QdBaseActivity implements View.OnClickListener, QualitySearchHistoryFragment.OnItemClickListener {
    /**
     * Extra key for the query date, handed to the result fragment with every keyword; it stays
     * null when the extra is absent.
     */
    public static final String INTENT_DATE = "queryDate";
    /**
     * Index 0 tags the history fragment and index 1 the result fragment; switchFragment looks
     * fragments up by these tags so it reuses them instead of adding duplicates.
     */
    private static final String[] FRAGMENT_TAGS = {
            "tag_history", "tag_result"
    };
    /**
     * Extra key for the query type, read with a default of 0 and given to the result fragment only
     * when that fragment is first created.
     */
    public static final String INTENT_TYPE = "type";
    private ImageView mIvBack;
    private ImageView mIvSearchClear;
    private TextView mTvSearch;
    private EditText mEtSearch;
    /**
     * The fragment shown by the last switch; it is null until the first switch, so nothing is
     * hidden that time.
     */
    private Fragment preFragment = null;
    private String mQueryDate;
    private LinearLayout mLlSearchVoice;
    private String speechWord;
    private int mQueryType;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.qm_activity_task_search);
        Intent intent = getIntent();
        if(null != intent){
            mQueryDate = intent.getStringExtra(INTENT_DATE);
            mQueryType = intent.getIntExtra(INTENT_TYPE, 0);
        }
    }

    @Override
    protected void initView() {
        LinearLayout llRoot = findViewById(R.id.ll_root);
        mIvBack = findViewById(R.id.iv_back);
        mEtSearch = findViewById(R.id.et_search);
        mIvSearchClear = findViewById(R.id.iv_search_clear);
        mTvSearch = findViewById(R.id.tv_search);
        FrameLayout fl_TaskContainer = findViewById(R.id.fl_task_container);
        mLlSearchVoice = findViewById(R.id.ll_search_voice);
        mEtSearch.requestFocus();
    }

    @Override
    protected void setListener() {
        mTvSearch.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mIvSearchClear.setOnClickListener(this);
        mEtSearch.setOnClickListener(this);
        mLlSearchVoice.setOnClickListener(this);

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any text shows the clear icon; an empty field (after deleting or clearing) falls
                // back to the history list through getData.
                if (charSequence.length() > 0) {
                    mIvSearchClear.setVisibility(View.VISIBLE);
                } else {
                    getData();
                }
                // At 20 or more characters this only warns and does not shorten the text.
                if (charSequence.length() >= 20) {
                    showToast(R.string.qm_search_over_text_tip);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // The voice button is shown only while the soft keyboard is up.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                mLlSearchVoice.setVisibility(View.VISIBLE);
            }

            @Override
            public void keyBoardHide(int height) {
                mLlSearchVoice.setVisibility(View.GONE);
            }
        });

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int i, KeyEvent keyEvent) {
                // Returning false lets the editor still run its default handling after the search
                // starts.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    String searchWord = mEtSearch.getText().toString();
                    toSearch(searchWord);
                }
                return false;
            }
        });

        KeyBoardUtil.showKeyBoard(mContext,mEtSearch);
    }

    private void toSearch(String searchWord) {
        // The keyboard is hidden even for an empty keyword, which otherwise does nothing.
        KeyBoardUtil.hideKeyBoard(mContext,mEtSearch);
        if (!TextUtils.isEmpty(searchWord)) {
            // Writing the word back fires onTextChanged, which shows the clear icon because the
            // text is non-empty; the caret then goes to the end, e.g. index 4 for "pump".
            mEtSearch.setText(searchWord);
            mEtSearch.setSelection(searchWord.length());
            SearchKeyListBean.SearchKeyBean searchKeyBean = new SearchKeyListBean.SearchKeyBean();
            searchKeyBean.setKey(searchWord);
            searchKeyBean.setSaveTime(TimeUtils.getTimeTamp());
            SearchKeyCache.saveSearchKey(searchKeyBean);
            switchFragment(FRAGMENT_TAGS[1], searchWord);
        }
    }

    @Override
    protected void getData() {
        switchFragment(FRAGMENT_TAGS[0], null);
    }

    /**
     * 转换fragment
     */
    private void switchFragment(String tag, String searchWord) {
        QdBaseFragment nowFragment = null;
        // 已添加的Fragment通过tag查找并复用，避免重复添加
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The result fragment receives the new keyword and date on every switch, reused or not;
        // the history fragment is only shown, never refreshed here.
        if (FRAGMENT_TAGS[1].equals(tag)) {
            nowFragment = (QualitySearchResultFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAGS[1]);
            if (nowFragment == null) {
                nowFragment = QualitySearchResultFragment.newInstance(mQueryType);
                fragmentTransaction.add(R.id.fl_task_container, nowFragment, FRAGMENT_TAGS[1]);
            }
            ((QualitySearchResultFragment) nowFragment).refreshData(searchWord, mQueryDate);
        } else {
            nowFragment = (QualitySearchHistoryFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAGS[0]);
            if (nowFragment == null) {
                nowFragment = QualitySearchHistoryFragment.newInstance();
                ((QualitySearchHistoryFragment) nowFragment).setOnItemClick(this);
                fragmentTransaction.add(R.id.fl_task_container, nowFragment, FRAGMENT_TAGS[0]);
            }
        }
        // When the same fragment is switched to again it is just shown, with no hide.
        if (preFragment != null && nowFragment != preFragment) {
            fragmentTransaction.hide(preFragment);
        }
        fragmentTransaction.show(nowFragment);
        // Allowing state loss lets a switch happen after the activity's state has been saved
        // without throwing, at the cost that this change may not be restored.
        fragmentTransaction.commitAllowingStateLoss();
        preFragment = nowFragment;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_search_clear) {
            // Setting empty text already fires onTextChanged, which calls getData; the switch
            // below then finds history already visible and only shows it again.
            mEtSearch.setText("");
            mIvSearchClear.setVisibility(View.INVISIBLE);
            switchFragment(FRAGMENT_TAGS[0], null);
        } else if (id == R.id.tv_search) {
            toSearch(mEtSearch.getText().toString());
        } else if (id == R.id.ll_search_voice) { //语音
            KeyBoardUtil.hideKeyBoard(mContext, mEtSearch);
            // Without the record-audio permission this tap only requests it with request code 1;
            // the voice popup opens on a later tap once permission is granted.
            if (ContextCompat.checkSelfPermission(this, permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{permission.RECORD_AUDIO},
                        1);
            } else {
                new SpeechPopupwindow(this, findViewById(R.id.ll_root), new SpeechPopupwindow.SpeechListener() {
                    @Override
                    public void onResult(String s) {
                        // Speech is appended to the current text, e.g. 5 typed characters plus 16
                        // spoken gives 21, which triggers the warning and keeps only the first 20.
                        speechWord = mEtSearch.getText().toString() + s;
                        if (speechWord.length() >= 20) {
                            showToast(R.string.qm_search_over_text_tip);
                            mEtSearch.setText(speechWord.substring(0, 20));
                        } else {
                            mEtSearch.setText(speechWord);
                        }
                        String searchWord = mEtSearch.getText().toString();
                        if (!TextUtils.isEmpty(searchWord)) {
                            mEtSearch.setSelection(searchWord.length());
                        }
                        // An empty result leads toSearch to hide the keyboard and stop.
                        toSearch(searchWord);
                    }
                });
            }
        }
    }

    @Override
    public void onItemClick(String searchKey) {
        toSearch(searchKey);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The keyboard is toggled as the screen is destroyed.
        KeyBoardUtil.toggleKeyBoard(mContext,mEtSearch);
    }

}
