/*
 * Loads the groups of one project and passes the one the user taps to a SelectGroupListener. The
 * building and room pickers read a JSON array, but this request returns a single project entity,
 * and its group list becomes the adapter's data. getData reads the "projectId" argument and calls
 * loadData once. There is no public method to reload the list afterwards.
 */
package com.taldabex.guanjia.business.baseinfo.brick.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.baseinfo.brick.adapter.BrickSelectedAdapter;
import com.taldabex.guanjia.business.baseinfo.brick.bean.BrickGroupsBean;
import com.taldabex.guanjia.business.baseinfo.brick.bean.BrickProjectBean;
import com.taldabex.guanjia.business.baseinfo.brick.webrequest.BrickService;
import com.taldabex.guanjia.framework.fragment.GJBaseFragment;
import com.taldabex.guanjia.framework.parser.GJBaseParser;
import com.taldabex.guanjia.framework.utils.GJCommonViewUtils;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import org.json.JSONException;

/**
 * @des 找碴画面组团列表
 */
public class BrickSelectGroupFragment extends GJBaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    private TextView backBtn;
    private TextView titleTv;
    private RefreshableListView listLv;
    private BrickSelectedAdapter mAdapter;
    private String projectId;
    BrickService urlService;
    /**
     * Starts as an empty bean so the field is never null before the first response. Each
     * successful parse replaces it.
     */
    BrickProjectBean projectInfo;
    private SelectGroupListener selectGroupListener;
    private LayoutInflater mInflater;

    @Override
    protected int getQdContentView() {
        // Reuses the building picker's layout. This works because the layout supplies the
        // back_btn, title and listLv ids this fragment expects, and only the title text is
        // different.
        return R.layout.brick_fragment_select_build;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        urlService = new BrickService(mContext);
        projectInfo = new BrickProjectBean();
        mAdapter = new BrickSelectedAdapter(mContext);
        mInflater = LayoutInflater.from(mContext);
    }

    public void setSelectGroupListener(SelectGroupListener selectGroupListener) {
        this.selectGroupListener = selectGroupListener;
    }


    @Override
    protected void initView() {
        backBtn = (TextView) findViewById(R.id.back_btn);
        titleTv = (TextView) findViewById(R.id.title);
        listLv = (RefreshableListView) findViewById(R.id.listLv);
    }

    @Override
    protected void setListener() {
        listLv.setOnItemClickListener(this);
        backBtn.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        // initView must have run before this, and getArguments must not be null.
        String titleName = mContext.getResources().getString(R.string.select_group);
        titleTv.setText(titleName);
        listLv.setAdapter(mAdapter);
        projectId = (String) getArguments().get("projectId");
        loadData();
    }

    /**
     * 获取组团
     */
    private void loadData() {
        urlService.getGroupList(projectId, new BaseHttpRequestCallBack() {
            @Override
            public void onStartCallBack() {
                showLoading();
            }

            @Override
            public void onSuccessCallBack(String result) {
                // Like the building and room pickers, this callback calls clearDialogs,
                // and so does the failure path.
                clearDialogs();
                GJBaseParser<BrickProjectBean> baseParser = new GJBaseParser<BrickProjectBean>(BrickProjectBean.class) {
                };
                try {
                    // If getGroups returns null, setData's addAll throws. On a JSONException the
                    // adapter keeps whatever rows it already had.
                    projectInfo = baseParser.parseJsonEntity(result);
                    if (baseParser.isSuccess()) {
                        mAdapter.setData(projectInfo.getGroups());
                    } else {
                        Toast.makeText(mContext, baseParser.getErrMsg(), Toast.LENGTH_SHORT).show();
                        // This early return on a server-reported error skips installing the empty
                        // view. The building and room pickers install it in that case anyway.
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Reached after a successful parse and after a JSONException, but never after a
                // server-reported error.
                listLv.setEmptyView(GJCommonViewUtils.createSingleEmptyView(mInflater, "暂时没有组团信息!"));
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                clearDialogs();
                Toast.makeText(mContext, "访问网络失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast holds because only group lists from projectInfo are given to the adapter.
        BrickGroupsBean group = (BrickGroupsBean) parent.getAdapter().getItem(position);
        if (selectGroupListener != null) {
            selectGroupListener.onGroupSelected(group);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button registers this fragment as its click listener.
        switch (v.getId()) {
            case R.id.back_btn:
                if (selectGroupListener != null) {
                    selectGroupListener.onBackClick();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Lets the host react to a chosen group, usually by moving on to the building picker, or to a
     * back press.
     */
    public interface SelectGroupListener {
        void onBackClick();

        /**
         * 返回组团
         */
        void onGroupSelected(BrickGroupsBean data);
    }
}
