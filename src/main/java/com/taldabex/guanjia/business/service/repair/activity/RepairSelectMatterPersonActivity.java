/*
 * Lets the user pick a handler for the project passed in the projectId extra and returns the
 * choice to the caller. getData stores projectId and calls getServerData, which asks RepairService
 * for the list using the user's puserId and keyword; a successful parse goes through updateView
 * into the adapter. Text typed in the search box goes to the adapter's setFilter rather than to
 * the server, and pull-to-refresh fetches the list again. Tapping a row returns its bean under
 * MatterPerson with RESULT_OK and finishes the activity.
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
import com.taldabex.guanjia.business.service.repair.adapter.RepairSelectMatterPersonListAdapter;
import com.taldabex.guanjia.business.service.repair.bean.GJMatterPersonBean;
import com.taldabex.guanjia.business.service.repair.webrequest.RepairService;
import com.taldabex.guanjia.framework.activity.GJTitleAbsBaseActivity;
import com.taldabex.guanjia.framework.parser.GJBaseParser;
import com.taldabex.guanjia.framework.widget.ClearEditText;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.List;

import org.json.JSONException;

public class RepairSelectMatterPersonActivity extends GJTitleAbsBaseActivity{
    /**
     * Result extra key for the chosen GJMatterPersonBean; the caller must read the result with
     * this key.
     */
    public static final String MatterPerson = "matterPerson";

    private String projectId;
    private RelativeLayout searchLayout;
    private ClearEditText selectSearch;
    private RefreshableListView selectListView;
    private RepairSelectMatterPersonListAdapter matterPersonListAdapter;
    private Context mContext;
    private RepairService repairService;
    /**
     * Never reassigned in this class, so every request sends the same keyword and narrowing
     * happens only in the adapter filter.
     */
    private String keyword = "";
    /**
     * Latest list from the server, replaced on each parsed response and pushed to the adapter by
     * updateView.
     */
    private List<GJMatterPersonBean> personList;

    @Override
    protected String getTitleText() {
        return this.getString(R.string.title_select_matter_person);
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
        selectSearch.setHint("请输入处理人姓名");
    }

    @Override
    protected void setListener() {
        selectSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter exists only after the first successful response, so text typed
                // before then is not applied.
                if (null != matterPersonListAdapter){
                    matterPersonListAdapter.setFilter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Single-direction refresh: each pull reloads the whole list, with no paging.
        selectListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getServerData();
            }
        });
        selectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The item is read through the view's own adapter rather than by indexing
                // personList, so the position maps to the row the view is showing.
                GJMatterPersonBean matterPersonBean = (GJMatterPersonBean)parent.getAdapter().getItem(position);
                // putExtra with a bean compiles only if GJMatterPersonBean is Parcelable or
                // Serializable.
                intent.putExtra(MatterPerson,matterPersonBean);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }
    @Override
    protected void getData() {
        // Read once here and sent with every getServerData request, including refreshes.
        projectId = getIntent().getStringExtra("projectId");
        getServerData();
    }

    private void getServerData(){
        //处理人接口
        String puserId = UserInfoUtil.getInstance().getPuserId();
        repairService.getMatterPersonList(puserId, projectId, keyword, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                showLoading();
            }

            @Override
            public void onSuccessCallBack(String result) {
                // The refresh indicator and loading dialog are cleared before parsing, so they
                // close even if parsing throws; parse exceptions are then dropped and the list
                // keeps its previous contents.
                selectListView.onRefreshComplete();
                clearDialogs();

                GJBaseParser<GJMatterPersonBean> baseParser = new GJBaseParser<GJMatterPersonBean>(GJMatterPersonBean.class){};
                try {
                    personList = baseParser.parseJsonArray(result);
                    // On an unsuccessful response personList has already been overwritten, but
                    // only the error message is shown and the adapter is not updated.
                    if (baseParser.isSuccess()) {
                        updateView();
                    } else {
                        Toast.makeText(mContext,baseParser.getErrMsg(),Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                }catch (Exception e) {
                }
            }

            @Override
            public void onFailureCallBack(HttpException exception, String errMsg) {
                super.onFailureCallBack(exception, errMsg);
                selectListView.onRefreshComplete();
                clearDialogs();
            }
        });
    }

    @Override
    protected void updateView() {
        // The first success creates and attaches the adapter; later ones reuse it through setList.
        if(null == matterPersonListAdapter){
            matterPersonListAdapter = new RepairSelectMatterPersonListAdapter(this,personList);
            selectListView.setAdapter(matterPersonListAdapter);
        }else{
            matterPersonListAdapter.setList(personList);
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume(){
        super.onResume();
    }
    @Override
    public void onPause(){
        super.onPause();
    }
}
