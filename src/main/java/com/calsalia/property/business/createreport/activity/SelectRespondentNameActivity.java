/*
 * Lets the user pick a respondent from the users who hold a given role in a given region. The role
 * and region ids come from the Intent, and getData requests the full list with an empty name. Each
 * keyboard search sends the typed text to the server as the name filter instead of filtering on
 * the device. Each usable response replaces mList, which is sorted by the pinyin initial of each
 * name and pushed to RoleListAdapter.
 */
package com.calsalia.property.business.createreport.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calsalia.property.R;
import com.calsalia.property.business.createreport.adapter.RoleListAdapter;
import com.calsalia.property.business.createreport.request.ReportRequest;
import com.calsalia.property.business.createreport.bean.RoleListBean;
import com.calsalia.property.framwork.utils.PinyinUtil;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.KeyBoardUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SelectRespondentNameActivity extends QdBaseActivity {

    private ListView mListView;
    private EditText mEdit;

    private String mRoleId;
    private String mRegionId;

    private RoleListAdapter mAdapter;

    /**
     * Rows shown by the adapter; they are cleared and refilled on each usable response.
     */
    private List<RoleListBean.RloeListData.RoleDtos> mList = new ArrayList<>();

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        mRoleId = getIntent().getStringExtra("roleId");
        mRegionId = getIntent().getStringExtra("regionId");
        setContentView(R.layout.activity_select_complain_role);
    }

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.select_complaint_man_title));
        mListView = (ListView) findViewById(R.id.lv_complain);
        mEdit = (EditText) findViewById(R.id.et_complain_key);

        mListView.setEmptyView(findViewById(R.id.empty_View));
        // The adapter is created only once, so a repeated initView reuses it together with mList.
        if (mAdapter == null) {
            mAdapter = new RoleListAdapter(this, mList);
        }
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void setListener() {
        mEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isHandled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The text is trimmed before sending; an empty key asks for the same
                    // unfiltered list that getData loads.
                    String key = v.getText().toString().trim();
                    getRepondentList(key);
                    KeyBoardUtil.hideKeyBoard(SelectRespondentNameActivity.this, getWindow()
                            .getDecorView());
                    isHandled = true;
                }
                return isHandled;
            }
        });
    }

    @Override
    protected void getData() {
        getRepondentList("");
    }

    /**
     * Each call starts a new server request; the dialog opens from the loading callback and closes
     * after initList or on failure.
     */
    private void getRepondentList(String name) {
        ReportRequest.getInstance()
                .queryUsersByRole(name, mRoleId, mRegionId, new HttpRequestCallBack() {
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

    private void initList(String jsonResult) {
        RoleListBean roleListBean = JSON.parseObject(jsonResult, RoleListBean.class);
        // A failed or empty response leaves the current list as it is.
        if (roleListBean == null || roleListBean.getData() == null
                || roleListBean.getData().getUserResps() == null) {
            return;
        }
        List<RoleListBean.RloeListData.RoleDtos> list = roleListBean.getData().getUserResps();
        // Old rows are dropped only once a usable response has arrived; users with no name are
        // skipped because the first character feeds the pinyin letter.
        mList.clear();
        for (RoleListBean.RloeListData.RoleDtos roleDtos : list) {
            if (!StringUtils.isNull(roleDtos.getUserName())) {
                roleDtos.setLetter(PinyinUtil.getPinyin(roleDtos.getUserName().substring(0, 1)));
                mList.add(roleDtos);
            }
        }
        // Sorts by upper-cased initial; Collections.sort is stable, so names sharing a letter keep
        // the server's order.
        Collections.sort(mList, new Comparator<RoleListBean.RloeListData.RoleDtos>() {
            @Override
            public int compare(RoleListBean.RloeListData.RoleDtos lhs, RoleListBean.RloeListData.RoleDtos
                    rhs) {
                return lhs.getLetter().toUpperCase().compareTo(rhs.getLetter().toUpperCase());
            }
        });
        // setList receives the same mList instance, and the explicit notify redraws the rows.
        mAdapter.setList(mList);
        mAdapter.notifyDataSetChanged();

    }

}
