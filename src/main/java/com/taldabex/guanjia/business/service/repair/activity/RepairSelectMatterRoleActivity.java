/*
 * Lets the user pick several matter roles for one project from a server-fetched list and hands the
 * picks back to the caller. The starting selection is read from the launching intent under the
 * "matterRole" key, and projectId comes from the same intent. Each successful fetch replaces
 * allRoleList. selectRoleList keeps the user's picks, and both lists are given to a freshly built
 * adapter. Tapping a row toggles that role in the selection by roleId. The confirm button is
 * enabled only while at least one role is picked, and pressing it returns the list as a
 * Serializable extra with RESULT_OK.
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
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.service.repair.adapter.RepairSelectMatterRoleListAdapter;
import com.taldabex.guanjia.business.service.repair.bean.GJMatterRoleBean;
import com.taldabex.guanjia.business.service.repair.webrequest.RepairService;
import com.taldabex.guanjia.framework.activity.GJTitleAbsBaseActivity;
import com.taldabex.guanjia.framework.parser.GJBaseParser;
import com.taldabex.guanjia.framework.widget.ClearEditText;
import com.taldabex.guanjia.global.func.userinfo.UserInfoUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class RepairSelectMatterRoleActivity extends GJTitleAbsBaseActivity implements View.OnClickListener {

    /**
     * The same key is used to read the starting selection from the launching intent and to return
     * the final selection.
     */
    public static final String MatterRole = "matterRole";

    private Context mContext;

    private RelativeLayout searchLayout;
    private ClearEditText selectSearch;
    private RefreshableListView selectListView;
    private TextView confirmBtn;

    private RepairSelectMatterRoleListAdapter matterRoleListAdapter;

    private RepairService repairService;
    private String projectId;
    /**
     * allRoleList is replaced on every successful fetch, while selectRoleList is the same object
     * across refreshes, so the user's picks survive a pull-to-refresh.
     */
    private List<GJMatterRoleBean> allRoleList;
    private List<GJMatterRoleBean> selectRoleList;

    @Override
    protected String getTitleText() {
        return getString(R.string.title_select_matter_role);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.repair_activity_select_muti_list;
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
        confirmBtn = (TextView) findViewById(R.id.confirm_btn);
    }

    @Override
    protected void initView() {
        assignViews();
        // The search row is hidden on this picker, but the field's hint and text watcher are still
        // set up.
        searchLayout.setVisibility(View.GONE);
        selectSearch.setHint("请输入角色名称");
    }

    @Override
    protected void setListener() {
        confirmBtn.setOnClickListener(this);

        selectSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter is null until the first successful fetch builds it in updateView, so
                // text typed before then is ignored instead of throwing.
                if (matterRoleListAdapter != null) {
                    matterRoleListAdapter.setFilter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        selectListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getServerData();
            }
        });

        selectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The bean is read through the adapter attached to the list view, so the clicked
                // position is resolved by that adapter, including any wrapping or filtering, and
                // not by an index into allRoleList.
                GJMatterRoleBean entity = (GJMatterRoleBean) parent.getAdapter().getItem(position);

                // Membership is tested by roleId, not by object identity, because beans from the
                // incoming intent and beans from the server are different instances. If the
                // selection already holds id "7" from the intent, tapping the server's "7" removes
                // it instead of adding a duplicate.
                if (containsRole(selectRoleList, entity)) {
                    removeRole(selectRoleList, entity);
                } else {
                    selectRoleList.add(entity);
                }

                // The updated selection is pushed back to the adapter so the checked state of the
                // rows can redraw.
                matterRoleListAdapter.setRoleList(selectRoleList);

                updateConfirmBtn();

            }
        });
    }

    /**
     * A linear scan that stops at the first element whose roleId equals the given role's roleId.
     * It assumes every roleId involved is non-null, and it returns false for an empty list.
     */
    public static boolean containsRole(List<GJMatterRoleBean> roleList, GJMatterRoleBean role) {
        boolean isContain = false;
        for (GJMatterRoleBean r : roleList) {
            if (r.getRoleId().equals(role.getRoleId())) {
                isContain = true;
                break;
            }
        }
        return isContain;
    }

    /**
     * Only the first entry with a matching roleId is removed, and breaking right after remove
     * avoids walking indices that have shifted. Duplicates cannot build up through onItemClick,
     * because it adds only after containsRole returns false.
     */
    public static void removeRole(List<GJMatterRoleBean> roleList, GJMatterRoleBean role) {
        for (int i = 0; i < roleList.size(); i++) {
            if (roleList.get(i).getRoleId().equals(role.getRoleId())) {
                roleList.remove(i);
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_btn:

                Intent intent = new Intent();
                // The cast holds because the list is either the ArrayList created in getData or
                // the object deserialized from the incoming Serializable extra.
                intent.putExtra(MatterRole, (Serializable) selectRoleList);
                setResult(RESULT_OK, intent);
                finish();

                break;
            default:
                break;

        }
    }

    @Override
    protected void getData() {
        // When there is no previous selection, an empty list is used, so the toggle, the
        // confirm-button check and the adapter never receive null.
        projectId = getIntent().getStringExtra("projectId");
        selectRoleList = (List<GJMatterRoleBean>) getIntent().getSerializableExtra(MatterRole);
        if (selectRoleList == null) {
            selectRoleList = new ArrayList<GJMatterRoleBean>();
        }
        getServerData();
    }

    private void getServerData() {
        // The current user's id is read from the UserInfoUtil singleton at each fetch and sent
        // together with projectId.
        String puserId = UserInfoUtil.getInstance().getPuserId();
        repairService.getMatterRoleList(puserId, projectId, new HttpRequestAbstractCallBack() {
            @Override
            public void onStartCallBack() {
                showLoading();
            }

            @Override
            public void onSuccessCallBack(String result) {
                // The refresh indicator and the loading dialog are closed before parsing, so they
                // go away even when parsing fails.
                selectListView.onRefreshComplete();
                clearDialogs();

                GJBaseParser<GJMatterRoleBean> baseParser = new GJBaseParser<GJMatterRoleBean>(GJMatterRoleBean.class) {
                };

                try {
                    // allRoleList is assigned before isSuccess is checked, but updateView runs
                    // only on success. On an error response the toast is shown and the attached
                    // adapter keeps the list it was built with.
                    allRoleList = baseParser.parseJsonArray(result);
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
                // The failure path only ends the refresh and closes the dialog; the adapter and
                // the selection stay as they were.
                super.onFailureCallBack(error, msg);
                selectListView.onRefreshComplete();
                clearDialogs();
            }
        });
    }

    @Override
    protected void updateView() {
        // A new adapter is built for each response, and it is given the same selectRoleList
        // instance that the click handler changes.
        matterRoleListAdapter = new RepairSelectMatterRoleListAdapter(this, allRoleList, selectRoleList);
        selectListView.setAdapter(matterRoleListAdapter);

        updateConfirmBtn();
    }

    private void updateConfirmBtn(){
        // Example: deselecting the last picked role makes the size 0 and disables the button, so
        // an empty selection can never be confirmed.
        if (selectRoleList == null || selectRoleList.size() == 0) {
            confirmBtn.setEnabled(false);
        } else {
            confirmBtn.setEnabled(true);
        }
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
