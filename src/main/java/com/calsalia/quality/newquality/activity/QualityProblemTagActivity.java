/*
 * Shows the problem tags fetched from the server and returns the one the user taps. If the request
 * fails, a cached "problemLabel" response is read and its entries are copied into the same tag
 * type. The tag passed in under INTENT_PROBLEM_TAG_DATA is looked up by id in each loaded list and
 * marked selected. The tapped tag goes back to the caller under that same key.
 */
package com.calsalia.quality.newquality.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mobstat.StatService;
import com.calsalia.quality.R;
import com.calsalia.quality.framwork.config.BuryPointCodes;
import com.calsalia.quality.newquality.cache.ApiCache;
import com.calsalia.quality.newquality.adapter.QualityProblemTagAdapter;
import com.calsalia.quality.newquality.bean.ProblemLableBean;
import com.calsalia.quality.newquality.bean.ProblemTagBean;
import com.calsalia.quality.newquality.bean.QualityProblemTagBean;
import com.calsalia.quality.newquality.request.TaskRequest;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.constants.ReportBusinessType;
import com.selvevio.plugin.common.library.luca.LuacUtils;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc 设置问题标签Activity
 */
public class QualityProblemTagActivity extends QdBaseActivity implements View.OnClickListener {

    /**
     * Final and shared with the adapter, so each load refills it in place.
     */
    private final List<ProblemTagBean> mList = new ArrayList<>();

    private ListView myListView;
    private QualityProblemTagAdapter mAdapter;
    /**
     * Tag the caller passed in, used only to pre-mark the matching row.
     */
    private ProblemTagBean selectedTagBean;
    public static final String INTENT_PROBLEM_TAG_DATA = "tag_data";

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.qm_activity_quality_reason);
    }

    @Override
    protected void initView() {
        initTitleView(StringUtils.getString(R.string.qm_new_problem_tag));
        myListView = (ListView) findViewById(R.id.listView);
        ((TextView) findViewById(R.id.ok_getSeason2)).setVisibility(View.GONE);
        initListView();
    }

    private void initListView() {
        mAdapter = new QualityProblemTagAdapter(mContext, mList);
        myListView.setAdapter(mAdapter);
        myListView.setEmptyView(findViewById(R.id.emptyView));
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position >= 0) {
                    Intent intent = new Intent();
                    // The cast picks the Parcelable overload of putExtra. The bean must implement
                    // Parcelable, or this throws ClassCastException.
                    intent.putExtra(QualityProblemTagActivity.INTENT_PROBLEM_TAG_DATA, (Parcelable) mList.get(position));
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            selectedTagBean = intent.getParcelableExtra(INTENT_PROBLEM_TAG_DATA);
        }
        // A usage report is sent before the tag request.
        LuacUtils.ins().doBuryPointRequest(BuryPointCodes.ApiEndpoints.PROBLEM_TAG_LIST, StringUtils.getString(R.string.qm_new_problem_tag),
                ReportBusinessType.NewQM.name());
        TaskRequest.queryTaskStatistics(new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String result) {
                QualityProblemTagBean bean = JSON.parseObject(result, QualityProblemTagBean.class);
                // A response that parses to no bean shows a failure toast. An empty list keeps
                // whatever rows are already shown.
                if (bean == null) {
                    showToast(R.string.qm_http_failure);
                } else if (bean.getData() != null && !CollectionUtils.isEmpty(bean.getData().getList())) {
                    processData(bean.getData().getList());
                }
                dialogOff();
            }

            @Override
            public void onFailureCallBack(HttpException e, String errorMsg) {
                dialogOff();
                //读取缓存文件
                String content = ApiCache.readCache("problemLabel");
                // The cached text is parsed as a different bean type. If that gives no bean or no
                // entries, the list is left as it is.
                ProblemLableBean bean = JSONObject.parseObject(content, ProblemLableBean.class);
                if (bean != null && bean.getData() != null && !CollectionUtils.isEmpty(bean.getData().getList())) {
                    List<ProblemLableBean.DataBean.ListBean> list = bean.getData().getList();
                    List<ProblemTagBean> list1 = new ArrayList<>();
                    for (ProblemLableBean.DataBean.ListBean temp : list) {
                        // Only id, parent id and name are copied; the new tag's other fields keep
                        // their defaults.
                        ProblemTagBean bean1 = new ProblemTagBean();
                        bean1.setId(temp.getId());
                        bean1.setParentId(temp.getParentId());
                        bean1.setName(temp.getName());
                        list1.add(bean1);
                    }
                    processData(list1);
                }
            }
        });
    }

    private void processData(List<ProblemTagBean> list) {
        // The list is cleared and refilled because the adapter holds this list object.
        mList.clear();
        mList.addAll(list);
        //回显值
        if (selectedTagBean != null) {
            // Rows are matched by id rather than by object, since the tag unpacked from the intent
            // is a separate instance. For example, a passed-in tag with id 7 marks the row with id
            // 7. The loop stops at the first match, so at most one row is marked.
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i) != null && selectedTagBean.getId().equals(mList.get(i).getId())) {
                    mList.get(i).setSelect(true);
                    break;
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_title) {//返回
            finish();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onEvent(mContext, "event_query_problem_tag");
        MobclickAgent.onResume(this);
        //百度统计
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPause(this);
        //百度统计
        StatService.onPause(this);
    }
}
