/*
 * Shows the enterprise's problem labels and hands the tapped one back to the caller. getData
 * starts one GET for the current organ's labels. onStart shows the progress dialog, and both the
 * success and the error path hide it, with the success path also filling ProblemTypeAdapter.
 * Tapping a row returns that ProblemTypeBean under the "problemType" extra with RESULT_OK and
 * closes the screen.
 */
package com.calsalia.sc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calsalia.sc.R;
import com.calsalia.sc.adapter.ProblemTypeAdapter;
import com.calsalia.sc.api.ApiUrls;
import com.calsalia.sc.bean.ProblemTypeBean;
import com.calsalia.sc.cache.UserSession;
import com.calsalia.sc.response.ProblemTypeResponse;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.sdk.http.EasyHttp;
import com.selvevio.sdk.http.cache.model.CacheMode;
import com.selvevio.sdk.http.cache.model.CacheResult;
import com.selvevio.sdk.http.callback.SimpleCallBack;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.http.request.GetRequest;

/**
 * 巡检选择问题标签
 */
public class ScSelectProblemTypeActivity extends QdBaseActivity {
    ProblemTypeAdapter mAdapter;
    private ListView mLvProblemType;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.sc_activity_select_problem);
    }

    @Override
    protected void initView() {
        initTitleView(getString(R.string.sc_title_select_problem_tag));
        mAdapter = new ProblemTypeAdapter(this);
        mLvProblemType = (ListView) findViewById(R.id.lv_problem_type);
        mLvProblemType.setAdapter(mAdapter);
    }

    @Override
    protected void getData() {
        getProblemTypeList();
    }

    @Override
    protected void setListener() {
        mLvProblemType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // If there is no bean at the tapped position, nothing is returned and the screen
                // stays open.
                if (null != mAdapter) {
                    ProblemTypeBean problemTypeBean = mAdapter.getItem(position);
                    if (null != problemTypeBean) {
                        Intent data = new Intent();
                        data.putExtra("problemType", problemTypeBean);
                        setResult(RESULT_OK, data);
                        finish();
                    }
                }
            }
        });
    }

    private void getProblemTypeList() {
        String enterpriseId = UserSession.getInstance().getOrganId();
        // The enterprise id is appended straight to the path, while the cache key is the bare path
        // and the cache directory is named by user id, so the cached entry is separated by user
        // but not by enterprise.
        GetRequest request = EasyHttp.get(ApiUrls.getProblemLabelListPath + enterpriseId)
                .cacheDirectoryPath(UserSession.getInstance().getUserId() + "/scproblemtype")
                .cacheMode(CacheMode.CACHEANDREMOTEDISTINCT)
                .cacheKey(ApiUrls.getProblemLabelListPath)
                .params("sourceSystem", "1");

        request.execute(new SimpleCallBack() {

            @Override
            public void onSuccess(Object data) {
                // The callback is untyped, so the result is cast here to a CacheResult of
                // ProblemTypeResponse.
                handleResult((CacheResult<ProblemTypeResponse>) data);
            }

            @Override
            public void onStart() {
                super.onStart();
                dialogOn();
            }

            @Override
            public void onError(ApiException e) {
                // A null exception only skips the toast; the dialog is still hidden.
                if (e != null) {
                    ToastUtil.show(mContext, e.getMessage());
                }
                dialogOff();
            }

            public void handleResult(CacheResult<ProblemTypeResponse> result) {
                ProblemTypeResponse data = result.data;
                // With no response body the adapter keeps its current list, but the dialog is
                // still closed.
                if (data != null) {
                    mAdapter.setList(data.getData());
                }
                dialogOff();

            }
        });
    }
}
