/*
 * Loads the buildings for a group within a project and passes the one the user taps to a
 * SelectBuildingListener. onQdCreated builds the service, the list and the adapter, and initView
 * finds the views. getData reads the "groupId" and "projectId" arguments and starts the request.
 * getDataByGroupId parses the response as a JSON array of BrickBuildBean and hands it to the
 * adapter. setGroupId lets a host reload the list for a different group inside the same fragment
 * instance. Back presses and item taps reach the host only through the listener.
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
import com.taldabex.guanjia.business.baseinfo.brick.bean.BrickBuildBean;
import com.taldabex.guanjia.business.baseinfo.brick.webrequest.BrickService;
import com.taldabex.guanjia.framework.fragment.GJBaseFragment;
import com.taldabex.guanjia.framework.parser.GJBaseParser;
import com.taldabex.guanjia.framework.utils.GJCommonViewUtils;
import com.selvevio.sdk.framework.http.callback.BaseHttpRequestCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * @des 找碴画面楼栋列表
 */
public class BrickSelectBuildFragment extends GJBaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    private TextView backBtn;
    private TextView titleTv;
    private RefreshableListView listLv;
    private BrickSelectedAdapter mAdapter;
    private String projectId;
    BrickService urlService;
    /**
     * Replaced with a new list on each parse. The adapter keeps its own copy of the elements, so
     * changing this list does not change the rows on screen.
     */
    List<BrickBuildBean> mLists;
    private SelectBuildingListener selectBuildingListener;
    private LayoutInflater mInflater;

    @Override
    protected int getQdContentView() {
        return R.layout.brick_fragment_select_build;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        urlService = new BrickService(mContext);
        mLists = new ArrayList<BrickBuildBean>();
        mAdapter = new BrickSelectedAdapter(mContext);
        mInflater = LayoutInflater.from(mContext);

    }

    /**
     * If no listener is set, taps on rows and on the back button do nothing.
     */
    public void setSelectBuildingListener(SelectBuildingListener selectBuildingListener) {
        this.selectBuildingListener = selectBuildingListener;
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

    /**
     * Uses titleTv and listLv, so initView must have run before this. The fragment also needs
     * arguments, because a null Bundle from getArguments throws here.
     */
    @Override
    protected void getData() {
        String titleName = mContext.getResources().getString(R.string.select_build);
        titleTv.setText(titleName);
        listLv.setAdapter(mAdapter);
        String groupId = (String) getArguments().get("groupId");
        // Kept in a field because getDataByGroupId reads it, including on later calls made through
        // setGroupId.
        projectId = (String) getArguments().get("projectId");
        getDataByGroupId(groupId);
    }

    /**
     * Clears the visible rows at once, so the old group's buildings are gone while the new request
     * runs. Needs onQdCreated and getData to have run first, because it uses mAdapter and
     * projectId.
     */
    public void setGroupId(String groupId) {
        mLists = new ArrayList<BrickBuildBean>();
        mAdapter.setData(mLists);
        getDataByGroupId(groupId);
    }

    private void getDataByGroupId(String groupId) {
        urlService.getBuildList(groupId, projectId, new BaseHttpRequestCallBack() {
            @Override
            public void onStartCallBack() {
                showLoading();
            }

            @Override
            public void onSuccessCallBack(String result) {
                clearDialogs();
                GJBaseParser<BrickBuildBean> parser = new GJBaseParser<BrickBuildBean>(BrickBuildBean.class) {
                };

                try {
                    // mLists is reassigned even when the server reports failure. The adapter is
                    // updated only on success, so a server error or a JSONException leaves the
                    // rows that were already shown.
                    mLists = parser.parseJsonArray(result);
                    if (parser.isSuccess()) {
                        mAdapter.setData(mLists);
                    } else {
                        Toast.makeText(mContext, parser.getErrMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Installed after every successful response, whatever it contained. The
                // placeholder text therefore cannot appear before the first response arrives.
                listLv.setEmptyView(GJCommonViewUtils.createSingleEmptyView(mInflater, "暂时没有楼栋信息!"));
            }

            @Override
            public void onFailureCallBack(HttpException error, String msg) {
                clearDialogs();
                Toast.makeText(mContext, "网络失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast holds because this fragment only ever passes BrickBuildBean lists to the
        // adapter.
        BrickBuildBean item = (BrickBuildBean) parent.getAdapter().getItem(position);
        if (selectBuildingListener != null) {
            selectBuildingListener.onBuildSelected(item);
        }
    }

    @Override
    public void onClick(View v) {
        // back_btn is the only view that registers this click listener.
        switch (v.getId()) {
            case R.id.back_btn:
                if (selectBuildingListener != null) {
                    selectBuildingListener.onBackClick();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Implemented by the host so it can move to the next step after a building is chosen, or
     * handle a back press.
     */
    public interface SelectBuildingListener {
        void onBackClick();

        void onBuildSelected(BrickBuildBean build);
    }


}
