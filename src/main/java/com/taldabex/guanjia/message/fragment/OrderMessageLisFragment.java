package com.taldabex.guanjia.message.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.fragment.NewGJBaseFragment;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.global.func.cache.PageDataCache;
import com.taldabex.guanjia.message.adapter.OrderMessageAdapter;
import com.taldabex.guanjia.message.bean.FilterOrderMsgBean;
import com.taldabex.guanjia.message.bean.FilterOrderMsgEvent;
import com.taldabex.guanjia.message.bean.OrderMessageListBean;
import com.taldabex.guanjia.message.callback.ItemCallback;
import com.taldabex.guanjia.message.contract.OrderMessageContract;
import com.taldabex.guanjia.message.presenter.OrderMessagePresenter;
import com.taldabex.guanjia.mine.bean.OrderMsgSetModifyEvent;
import com.taldabex.guanjia.util.SkipPluginLauncher;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshFooterLayout;
import com.taldabex.image.widget.refreshable.RefreshHeaderLayout;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.eventbus.EventBusManager;
import com.selvevio.sdk.http.exception.ApiException;
import com.selvevio.sdk.utils.DefaultSpUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * @desc 工单消息列表界面
 */

public class OrderMessageLisFragment extends NewGJBaseFragment<OrderMessageContract.OrderMessageView, OrderMessageContract.OrderMessagePresenter> implements OrderMessageContract.OrderMessageView {

    public static final String TAG = OrderMessageLisFragment.class.getSimpleName();

    private SmartRefreshLayout refreshLayout;

    private RecyclerView recyclerView;
    private LinearLayoutManager llm;
    private OrderMessageAdapter adapter;
    private List<OrderMessageListBean.TaskMessageInfo> allList;
    private int pageNo = 1;
    private int pageSize = 20;
    private String messageId = "";
    private FilterOrderMsgBean filterOrderMsgBean;
    //列表消息点击监听
    private ItemCallback<OrderMessageListBean.TaskMessageInfo> onItemViewClickListener;
    //筛选监听
    private ItemCallback<Integer> onFilterClickListener;
    //重试监听
    private View.OnClickListener retryListener;
    private Handler handler;

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_order_message_list;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        handler = new Handler();
    }

    @Override
    protected void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        refreshLayout.setRefreshHeader(new RefreshHeaderLayout(mContext,PullToRefreshBase.Mode.DISABLED,null));
        refreshLayout.setRefreshFooter(new RefreshFooterLayout(mContext, PullToRefreshBase.Mode.DISABLED,null));
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        llm = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(llm);
        recyclerView.setHasFixedSize(true);

        EventBusManager.getInstance().register(this);
    }

    @Override
    protected void setListener() {
        refreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                presenter.loadOrderMessagesPage(messageId,filterOrderMsgBean.getFilterType(),pageNo,pageSize);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // 从第一页重新加载
                resetRequest();
                presenter.loadOrderMessagesPage(messageId,filterOrderMsgBean.getFilterType(),pageNo,pageSize);
            }
        });

        onItemViewClickListener = new ItemCallback<OrderMessageListBean.TaskMessageInfo>() {
            @Override
            public void onItem(OrderMessageListBean.TaskMessageInfo info, final int position) {
                //消息进入详情页，标记已读
                presenter.loadOrderMessages(info.getBusinessId());
                SkipPluginLauncher.launchBySkipId(mContext, info.getMessageSkipModel());

                //刷新列表
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (adapter != null && adapter.getItemCount() > position) {
                            info.setReadStatus(1);
                            adapter.notifyItemChanged(position);
                        }
                    }
                },500);
            }
        };

        onFilterClickListener = new ItemCallback<Integer>() {
            @Override
            public void onItem(Integer type, int position) {
                filterOrderMsgBean.setFilterType(type);
                DefaultSpUtils.getInstance().putInt("order_message_filter_key",type);
                if (adapter != null && adapter.getItemCount() > position) {
                    adapter.notifyItemChanged(position);
                }
                if (hasValidData()) {
                    allList.clear();
                    OrderMessageListBean.TaskMessageInfo taskMessageInfo = new OrderMessageListBean.TaskMessageInfo();
                    taskMessageInfo.setViewType(4);
                    taskMessageInfo.setFilterOrderMsgBean(filterOrderMsgBean);
                    allList.add(taskMessageInfo);
                    adapter.notifyDataSetChanged();
                }
                resetRequest();
                presenter.loadOrderMessagesPage(messageId,filterOrderMsgBean.getFilterType(),pageNo,pageSize);
                EventBusManager.getInstance().post(new FilterOrderMsgEvent(filterOrderMsgBean));
            }
        };
        retryListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.loadOrderMessagesPage(messageId,filterOrderMsgBean.getFilterType(),pageNo,pageSize);
            }
        };
    }

    @Override
    protected void onProcess() {
        filterOrderMsgBean = new FilterOrderMsgBean();
        int orderMessageFilterFlag = DefaultSpUtils.getInstance().getInt("order_message_filter_key", 3);
        filterOrderMsgBean.setFilterType(orderMessageFilterFlag);
        resetRequest(); // the pager re-creates this page's view: it loads from the first page again
        //首次进来，有缓存先读取
        OrderMessageListBean orderMessageListBean = PageDataCache.getInstance().getOrderMessage();
        if (orderMessageListBean != null) {
            updateData(orderMessageListBean, pageNo);
        }
        presenter.loadOrderMessagesPage(messageId,filterOrderMsgBean.getFilterType(),pageNo,pageSize);
    }

    private void resetRequest() {
        messageId = "";
        pageNo = 1;
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public OrderMessageContract.OrderMessageView createView() {
        return this;
    }

    @Override
    public OrderMessageContract.OrderMessagePresenter createPresenter() {
        return new OrderMessagePresenter();
    }

    @Override
    public void updateData(OrderMessageListBean orderMessageListBean, int pageNo) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        PageDataCache.getInstance().saveOrderMessage(orderMessageListBean);
        if (orderMessageListBean != null) {
            if (pageNo == 1 && (orderMessageListBean.getTaskMessageInfoList() == null || orderMessageListBean.getTaskMessageInfoList().size() == 0)) {
                showEmptyView();
            } else {
                updateListData(orderMessageListBean.getTaskMessageInfoList(), pageNo);
            }
            sendOrderMessageNotify(orderMessageListBean.getUnReadCount());
        } else {
            showEmptyView();
            sendOrderMessageNotify(0);
        }
    }

    public void updateListData(List<OrderMessageListBean.TaskMessageInfo> list, int pageNo) {
        if (this.pageNo == pageNo) {
            if (allList == null) {
                allList = new ArrayList<>();
            }
            if (pageNo == 1) {
                allList.clear();
                OrderMessageListBean.TaskMessageInfo taskMessageInfo = new OrderMessageListBean.TaskMessageInfo();
                taskMessageInfo.setViewType(4);
                taskMessageInfo.setFilterOrderMsgBean(filterOrderMsgBean);
                allList.add(taskMessageInfo);
            }
            if (list == null) {
                list = new ArrayList<>();
            }
            allList.addAll(list);
            if (allList.size() < pageSize * pageNo + 1) {
                refreshLayout.setEnableLoadMore(false);
                if (hasValidData()) {
                    OrderMessageListBean.TaskMessageInfo taskMessageInfo = new OrderMessageListBean.TaskMessageInfo();
                    taskMessageInfo.setViewType(3);
                    allList.add(taskMessageInfo);
                }
            } else {
                refreshLayout.setEnableLoadMore(true);
            }
            prepareAllList();
            refreshAdapter();
            this.pageNo = pageNo + 1;
            if (allList.get(allList.size() - 1) != null && 5 == allList.get(allList.size() - 1).getViewType()) {
                messageId = allList.get(allList.size() - 1).getMessageId();
            } else {
                messageId = "";
            }
        }
    }

    private void prepareAllList() {
        for (int i = 1 ; i < allList.size() ; i++) {
            OrderMessageListBean.TaskMessageInfo currentItem = allList.get(i);
            OrderMessageListBean.TaskMessageInfo preItem  = allList.get(i-1);
            if (currentItem != null && preItem != null 
                    && !TextUtils.isEmpty(currentItem.getMessageDate()) && !TextUtils.isEmpty(preItem.getMessageDate()) 
                    && currentItem.getMessageDate().equals(preItem.getMessageDate())) {
                currentItem.setShowDate(false);
            }
        }
    }

    private void refreshAdapter() {
        if (recyclerView.getAdapter() == null) { // a list re-created with the page has none yet
            adapter = new OrderMessageAdapter(mContext, allList, onItemViewClickListener,onFilterClickListener,retryListener);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 空页面
     */
    public void showEmptyView() {
        List<OrderMessageListBean.TaskMessageInfo> list = new ArrayList<>();
        OrderMessageListBean.TaskMessageInfo taskMessageInfo = new OrderMessageListBean.TaskMessageInfo();
        taskMessageInfo.setViewType(0);
        list.add(taskMessageInfo);
        updateListData(list, pageNo);
        resetRequest();
    }

    /**
     * 重试页面
     */
    public void showErrorView(ApiException exception) {
        List<OrderMessageListBean.TaskMessageInfo> list = new ArrayList<>();
        OrderMessageListBean.TaskMessageInfo taskMessageInfo = new OrderMessageListBean.TaskMessageInfo();
        if (exception.getCode() == ApiException.ERROR.NETWORK_ERROR) {
            taskMessageInfo.setViewType(2);
        } else {
            taskMessageInfo.setViewType(1);
        }
        list.add(taskMessageInfo);
        updateListData(list, pageNo);
        resetRequest();
    }

    /**
     * 工单消息通知
     */
    private void sendOrderMessageNotify(int unReadCount) {
        Intent intent = new Intent();
        intent.setAction("com.taldabex.guanjia.order.message.notify");
        intent.putExtra("data", unReadCount);
        if (getActivity() != null) {
            getActivity().sendBroadcast(intent);
        }
    }

    @Override
    public void showLoadDialog() {
        showLoading();
    }

    @Override
    public void hideLoadDialog() {
        clearDialogs();
    }

    @Override
    public void showErrorMessage(ApiException exception) {
        if (!hasValidData()) {
            showErrorView(exception);
        }
        if (exception != null) {
            ToastHelper.showCustomToast(mContext,exception.getMessage());
        }
        clearDialogs();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * 列表model中是否已经有了正常的数据
     */
    private boolean hasValidData() {
        if (!CollectionUtils.isEmpty(allList)) {
            for (OrderMessageListBean.TaskMessageInfo taskMessageInfo : allList) {
                if (5 == taskMessageInfo.getViewType()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 从头开始重新拉去消息
     */
    public void refreshPage() {
        resetRequest();
        presenter.loadOrderMessagesPage(messageId,filterOrderMsgBean.getFilterType(),pageNo,pageSize);
    }

    @Override
    public void onDestroy() {
        EventBusManager.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * 推送设置发生了修改则刷新。
     */
    @Subscribe
    public void onEvent(OrderMsgSetModifyEvent event) {
        llm.scrollToPosition(0);
        refreshLayout.autoRefresh();
    }
}
