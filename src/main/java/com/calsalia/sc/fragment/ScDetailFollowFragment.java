/*
 * Shows one task's follow-up review entries in a vertical list. newInstance puts the task bean
 * into the fragment arguments, and onQdCreated reads it back. initView builds the list and an
 * adapter that share one list object. Both getData and setData render through setView, which
 * either refills that shared list and refreshes the adapter, or shows a toast when the task has no
 * review entries.
 */
package com.calsalia.sc.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.calsalia.sc.R;
import com.calsalia.sc.adapter.FollowAdapter;
import com.calsalia.sc.bean.ScTaskListBean;
import com.selvevio.plugin.common.library.base.QdBaseFragment;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/** 任务跟进
 */
public class ScDetailFollowFragment extends QdBaseFragment{

    private RecyclerView mRecyclerView;
    FollowAdapter mAdapter;
    private ScTaskListBean.DataBean.ResultListBean mDetailBean;
    private List<ScTaskListBean.DataBean.ResultListBean.TaskReviewListBean> mList;
    /**
     * The bean is stored as a Serializable argument, so it is kept with the fragment's arguments
     * when the fragment is recreated.
     */
    public static ScDetailFollowFragment newInstance(ScTaskListBean.DataBean.ResultListBean bean , String id) {
        Bundle bundle = new Bundle();
        bundle.putString("taskId", id);
        bundle.putSerializable("detailBean",bean);
        ScDetailFollowFragment fragment = new ScDetailFollowFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int getQdContentView() {
        return R.layout.sc_fragment_detail_follow;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // If there are no arguments, mDetailBean stays null until setData is called.
        Bundle bundle = getArguments();
        if(bundle != null){
            mDetailBean = (ScTaskListBean.DataBean.ResultListBean) bundle.getSerializable("detailBean");
        }
    }

    @Override
    protected void initView() {
        // The adapter holds this same list object, so setView changes its contents in place and
        // does not replace it.
        mList = new ArrayList<>();
        mRecyclerView = (RecyclerView) findViewById(R.id.frag_detail_follow_recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new FollowAdapter(getActivity(),mList);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void getData() {
        setView();
    }

    @Override
    protected void setListener() {

    }

    /**
     * Lets the host pass in a newer bean, which replaces the held one and is shown at once.
     */
    public void setData(ScTaskListBean.DataBean.ResultListBean bean) {
        this.mDetailBean = bean;
        setView();
    }

    private void setView(){
        // mDetailBean must already be set, either from the arguments or by setData, before this
        // runs.
        List<ScTaskListBean.DataBean.ResultListBean.TaskReviewListBean> list = mDetailBean.getTaskReviewList();
            // A null or empty review list only shows the toast and leaves the rows already
            // displayed unchanged.
            if(CollectionUtils.isEmpty(list)){
                showToast(StringUtils.getString(R.string.sc_toast_get_follow_info_error));
            }else{
                // mList and mAdapter are only created in initView, so this guard skips the copy and
                // the refresh when setView runs before that.
                if(mList!=null){
                    mList.clear();
                    mList.addAll(list);
                    mAdapter.notifyDataSetChanged();
                }
            }
    }
}
