/*
 * Shows the user's points as a searchable list and opens the NFC write-card screen for the point
 * tapped. getData loads the regions from the server, conversionData flattens and sorts them into
 * mList and caches the result in UserSession, and the adapter shows either mList or a filtered
 * copy built by compareKey as the search text changes. When the write-card screen returns
 * RESULT_OK, this screen passes RESULT_OK on and closes.
 */
package com.calsalia.sc.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calsalia.sc.R;
import com.calsalia.sc.adapter.PointAdapter;
import com.calsalia.sc.api.ApiUrls;
import com.calsalia.sc.bean.PointBean;
import com.calsalia.sc.bean.RegionBean;
import com.calsalia.sc.cache.ScPageNavigator;
import com.calsalia.sc.cache.UserSession;
import com.calsalia.sc.response.PointResponse;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.SpellUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.cache.model.CacheMode;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.http.request.GetRequest;
import com.selvevio.sdk.utils.KeyBoardUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Nfc点位列表选择界面
 */

public class ScNfcSelectPointActivity extends QdBaseActivity {

    private ListView mListView;
    private PointAdapter mAdapter;
    private List<PointBean> mList;
    private String userId;
    private String organId;
    private EditText mSearchKey;
    /**
     * First-letter value that the comparator in conversionData sorts after all others.
     */
    public static final String SPECIAL_LETTER = "#";
    /**
     * Request code passed when opening the write-card screen and matched in onActivityResult.
     */
    private static final int REQUEST_CODE_WRITE_CARD = 0;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.sc_activity_nfc_select_point_location);
    }

    @Override
    protected void initView() {
        initTitleView(getString(R.string.sc_title_select));
        // Starts empty so compareKey and a cleared search work before the list has loaded.
        mList = new ArrayList<>();
        userId = UserSession.getInstance().getUserId();
        organId = UserSession.getInstance().getOrganId();
        mAdapter = new PointAdapter(this);
        mListView = (ListView) findViewById(R.id.lv_select_point);
        mSearchKey = (EditText) findViewById(R.id.et_search);
    }

    @Override
    protected void getData() {
        // Uses FIRSTREMOTE with the same cache directory and key as the write-card screen's
        // point-list request.
        GetRequest getRequest = EasyHttp.get(ApiUrls.getPointListPath + userId + "/" + organId).
                cacheDirectoryPath(UserSession.getInstance().getUserId() + "/scpointlist").
                cacheMode(CacheMode.FIRSTREMOTE).cacheKey(ApiUrls.getPointListPath).
                params("sourceSystem", "1");
        getRequest.execute(new SimpleCallBack<PointResponse>() {
            @Override
            public void onSuccess(PointResponse pointResponse) {
                onPointDataLoaded(pointResponse);
            }

            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog opens in onStart and closes in onCompleted.
                dialogOn();
            }

            @Override
            public void onError(ApiException e) {
                ToastUtil.show(mContext, e.getMessage());
            }

            public void onPointDataLoaded(PointResponse content) {
                conversionData(content);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                dialogOff();
            }
        });
    }

    @Override
    protected void setListener() {
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (mAdapter != null) {
                    // Position i indexes whatever list the adapter holds now, so a tap on a
                    // filtered result opens the point shown, not the one at that index in mList.
                    PointBean pointBean = mAdapter.getItem(i);
                    ScPageNavigator.openNfcWriteCardPage(ScNfcSelectPointActivity.this, pointBean, REQUEST_CODE_WRITE_CARD);
                }
            }
        });
        mSearchKey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String key = editable.toString();
                // Clearing the search restores the full mList; any other text rebuilds the
                // filtered list on every change.
                if (TextUtils.isEmpty(key)) {
                    //为空，显示原列表
                    mAdapter.setList(mList);
                } else {
                    //有值，匹配列表
                    compareKey(key);
                }
            }
        });
        mSearchKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key only hides the keyboard, since filtering already happens as the
                // text changes.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //搜索按键被点击
                    KeyBoardUtil.hideKeyBoard(ScNfcSelectPointActivity.this, mSearchKey);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The write-card screen returns RESULT_OK only from its finish button, so this
                // list closes and passes RESULT_OK on; its continue button returns here instead.
                case REQUEST_CODE_WRITE_CARD://写卡成功，销毁此页
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 搜索关键字
     */
    private void compareKey(String key) {
        // Builds a new list on each search, so mList itself is never reordered or trimmed by
        // filtering.
        List<PointBean> mListSearch = new ArrayList<>();
        if (!CollectionUtils.isEmpty(mList)) {
            for (PointBean pointBean : mList) {
                if (pointBean != null) {
                    String pointName = pointBean.getPointName();
                    String pointCode = pointBean.getPointQrCode();
                    // Case-sensitive substring match on the name first, then the QR code; the else
                    // keeps a point that matches both from being added twice. Example: key "A1"
                    // adds a point named "Gate A1" with code "A1-01" once.
                    if (!TextUtils.isEmpty(pointName) && pointName.contains(key)) {
                        mListSearch.add(pointBean);
                    } else if (!TextUtils.isEmpty(pointCode) && pointCode.contains(key)) {
                        mListSearch.add(pointBean);
                    }

                }
            }
        }
        mAdapter.setList(mListSearch);
    }


    private void conversionData(PointResponse pointResponse) {
        if (pointResponse != null && pointResponse.getData() != null) {
            List<RegionBean> data = pointResponse.getData();
            // mList is replaced only when the response holds data; a null response leaves the old
            // list and adapter as they were.
            mList = new ArrayList<>();
            for (RegionBean regionBean : data) {
                if (regionBean != null && regionBean.getPointList() != null) {
                    for (PointBean pointBean : regionBean.getPointList()) {
                        pointBean.setSpell(SpellUtils.getSpell(pointBean.getPointName()));//设置spell
                        pointBean.setFirstLetter(SpellUtils.getFirstLetter(pointBean.getSpell()));//设置spell首字母
                        mList.add(pointBean);
                    }
                }
            }
            if (CollectionUtils.isEmpty(mList)) {
                showToast(getString(R.string.sc_tip_no_point_list));
            } else {
                Collections.sort(mList, new Comparator<PointBean>() {
                    @Override
                    public int compare(PointBean lhs, PointBean rhs) {
                        // Null entries compare equal to anything.
                        if (lhs == null || rhs == null) {
                            return 0;
                        }
                        // Points whose first letter is SPECIAL_LETTER sort after all others;
                        // within either group, spells compare ignoring case. Example: spells
                        // "beta" and "Alpha" plus a "#" point order as Alpha, beta, then the "#"
                        // point.
                        if (SPECIAL_LETTER.equals(lhs.getFirstLetter()) && !SPECIAL_LETTER.equals(rhs.getFirstLetter())) {
                            return 1;
                        } else if (!SPECIAL_LETTER.equals(lhs.getFirstLetter()) && SPECIAL_LETTER.equals(rhs.getFirstLetter())) {
                            return -1;
                        } else {
                            return lhs.getSpell().compareToIgnoreCase(rhs.getSpell());
                        }
                    }
                });
                mAdapter.setList(mList);
                // The sorted list is cached in UserSession, where the write-card screen reads it
                // to recognise point codes on scanned tags.
                UserSession.getInstance().savePointList(mList);
            }
        }
    }
}
