/*
 * Lets the user pick one matter type for a project from a list that the server filters by keyword.
 * Each change to the search text stores the trimmed text in keyword and sends a new request. A
 * pull-to-refresh repeats the request with the current keyword. Every successful response replaces
 * typeList and builds a new adapter. Tapping a row returns that GJMatterTypeBean under the
 * "matterType" extra with RESULT_OK and closes the screen.
 */
package com.taldabex.guanjia.business.service.repair.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.service.repair.adapter.RepairSelectMatterTypeListAdapter;
import com.taldabex.guanjia.business.service.repair.bean.GJMatterTypeBean;
import com.taldabex.guanjia.business.service.repair.webrequest.RepairService;
import com.taldabex.guanjia.framework.activity.GJTitleAbsBaseActivity;
import com.taldabex.guanjia.framework.parser.GJBaseParser;
import com.taldabex.guanjia.framework.widget.ClearEditText;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.List;

import org.json.JSONException;

public class RepairSelectMatterTypeActivity extends GJTitleAbsBaseActivity {

    /**
     * This is the extra key under which the picked type is returned to the caller.
     */
    public static final String MatterType = "matterType";

    private Context mContext;

    private RelativeLayout searchLayout;
    private ClearEditText selectSearch;
    private RefreshableListView selectListView;

    private RepairSelectMatterTypeListAdapter matterTypeListAdapter;

    private RepairService repairService;
    private String projectId;
    /**
     * keyword starts as an empty string, so the first fetch from getData sends "" rather than
     * null.
     */
    private String keyword = "";
    private List<GJMatterTypeBean> typeList;

    @Override
    protected String getTitleText() {
        return getString(R.string.title_select_matter_type);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.repair_activity_select_list;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        mContext = this;
        repairService = new RepairService();
    }

    private void assignViews() {
        searchLayout = (RelativeLayout) findViewById(R.id.search_layout);
        selectSearch = (ClearEditText) findViewById(R.id.select_search);
        selectListView = (RefreshableListView) findViewById(R.id.select_list_view);
    }

    @Override
    protected void initView() {
        assignViews();

        selectSearch.setHint("请输入分类名称");
    }

    @Override
    protected void setListener() {
        selectSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering happens on the server, and each keystroke sends a request. Trimming
                // makes "pump " and "pump" produce the same query.
                keyword = s.toString().trim();
                getServerData();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        selectListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A refresh keeps the current keyword, so a pull-to-refresh returns the filtered
                // list and not the full one.
                getServerData();
            }
        });

        selectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The cast chooses the putExtra overload that matches the bean type, so the bean
                // itself is handed back to the caller.
                intent.putExtra(MatterType, (GJMatterTypeBean) parent.getAdapter().getItem(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void getData() {
        // projectId is read from the launching intent and sent with every request, including the
        // ones started by typing and refreshing.
        projectId = getIntent().getStringExtra("projectId");
        getServerData();
    }

    private void getServerData() {
        repairService.getMatterTypeList(projectId, keyword, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                showLoading();
            }

            @Override
            public void onSuccessCallBack(String result) {
                // The refresh indicator and the dialog are closed before parsing so they never
                // stay open after a bad response.
                selectListView.onRefreshComplete();
                clearDialogs();

                GJBaseParser<GJMatterTypeBean> baseParser = new GJBaseParser<GJMatterTypeBean>(GJMatterTypeBean.class) {
                };

                try {
                    // typeList is overwritten before isSuccess is checked, but only a success
                    // rebuilds the adapter. On an error response, the toast appears and the
                    // previous rows stay on screen.
                    typeList = baseParser.parseJsonArray(result);
                    if (baseParser.isSuccess()) {
                        updateView();
                    } else {
                        Toast.makeText(mContext, baseParser.getErrMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                // On a network failure, only the refresh and the dialog are closed; the current
                // adapter is left unchanged.
                super.onFailureCallBack(error, msg);
                selectListView.onRefreshComplete();
                clearDialogs();
            }
        });
    }

    @Override
    protected void updateView() {
        // Each response replaces the adapter as a whole instead of updating the old one.
        matterTypeListAdapter = new RepairSelectMatterTypeListAdapter(this, typeList);
        selectListView.setAdapter(matterTypeListAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
