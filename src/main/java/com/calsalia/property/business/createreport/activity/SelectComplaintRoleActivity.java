/*
 * Lists complaint roles, optionally filtered by a keyword and sorted by the pinyin initial of each
 * role name. The region id from the intent is given to the adapter once. getRoleList fetches all
 * matching roles in one request, and initList rebuilds mList from the reply and refreshes the
 * adapter. The screen closes when a result carrying RESULT_CODE comes back for request 1010.
 */
package com.calsalia.property.business.createreport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.calsalia.property.framwork.utils.PinyinHelper;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.KeyBoardUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SelectComplaintRoleActivity extends QdBaseActivity {
    /**
     * Request code that onActivityResult checks together with RESULT_CODE.
     */
    private static final int RESQUEST_CODE = 1010;
    public static final int RESULT_CODE = 1011;
    private List<RoleListBean.RloeListData.RoleDtos> mList = new ArrayList<>();
    private ListView mListView;
    private EditText mEdit;
    private RoleListAdapter mAdapter;
    private String mRegionId;

    @Override
    protected void onQdCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_complain_role);
        Intent intent = getIntent();
        mRegionId = intent.getStringExtra("regionId");
    }

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.select_complaint_role_title));
        mListView = (ListView) findViewById(R.id.lv_complain);
        mEdit = (EditText) findViewById(R.id.et_complain_key);
        mListView.setEmptyView(findViewById(R.id.empty_View));
        // The adapter is built once around mList, which initList later clears and refills.
        if (mAdapter == null) {
            mAdapter = new RoleListAdapter(this, mList);
        }
        mListView.setAdapter(mAdapter);
        mAdapter.setRegionId(mRegionId);
    }

    @Override
    protected void setListener() {
        mEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Each search replaces the whole list; there is no paging.
                    String searchKey = v.getText().toString().trim();
                    //请求数据
                    getRoleList(searchKey);
                    KeyBoardUtil.hideKeyBoard(SelectComplaintRoleActivity.this, getWindow().getDecorView());
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void getData() {
        // The initial load uses an empty keyword.
        getRoleList("");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The screen closes only when both codes match; any other result just goes to the base
        // class.
        if (requestCode == RESQUEST_CODE && resultCode == RESULT_CODE) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void getRoleList(String keyword) {
        ReportRequest.getInstance().queryUsers(keyword, new HttpRequestCallBack() {
            @Override
            public void onStartCallBack() {

            }

            @Override
            public void onLoadingCallBack(long total, long current, boolean isUploading) {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String arg0) {
                initList(arg0);
                dialogOff();
            }

            @Override
            public void onCacheCallBack(String cacheResult) {

            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                // On failure the previous list stays as it was.
                dialogOff();
            }
        });
    }

    /**
     * @description  初始化列表数据
     */
    private void initList(String arg0) {
        // There is no check of the response code; a body without data.roleDtos gives an empty list.
        RoleListBean serverData = JSON.parseObject(arg0, RoleListBean.class);
        List<RoleListBean.RloeListData.RoleDtos> roleList = (serverData == null || serverData.getData() == null)
                ? null : serverData.getData().getRoleDtos();
        if (roleList == null) {
            roleList = new ArrayList<>();
        }
        mList.clear();
        // Roles whose name StringUtils.isNull rejects are skipped. Every other role gets the
        // pinyin letter of its name's first character.
        for (RoleListBean.RloeListData.RoleDtos roleDtos : roleList) {
            if(!StringUtils.isNull(roleDtos.getRoleName())){
                String letter = PinyinHelper.getPinyinLetter(roleDtos.getRoleName().substring(0, 1));
                roleDtos.setLetter(letter);
                mList.add(roleDtos);
            }
        }
        // Roles are sorted by upper-cased letter, so "a" and "A" group together, and roles with
        // equal letters keep their reply order because Collections.sort is stable. For example,
        // the letters "b", "A", "a" end up as "A", "a", "b".
        Collections.sort(mList, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareByLetter((RoleListBean.RloeListData.RoleDtos) lhs, (RoleListBean.RloeListData.RoleDtos) rhs);
            }

            public int compareByLetter(RoleListBean.RloeListData.RoleDtos first, RoleListBean.RloeListData.RoleDtos second) {
                return first.getLetter().toUpperCase().compareTo(second.getLetter().toUpperCase());
            }
        });
        mAdapter.setList(mList);
        mAdapter.notifyDataSetChanged();
    }
}
