/*
 * Lists group chats from a presenter and forwards the message contents received under the extra
 * "messageTransmit" to one tapped group. onProcess shows a loading dialog and asks for the group
 * list, and pull-down asks again with the same argument, while pull-up does nothing. A tapped
 * group is wrapped in a MessageEntity of group conversation type and handed to
 * TransmitMessagePopup in single-choice mode. A successful send returns RESULT_OK and closes the
 * screen; a failure only shows a toast.
 */
package com.taldabex.guanjia.message.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.activity.BlueBaseTitleActivity;
import com.taldabex.guanjia.contact_new.bean.AllGroupResponseBean;
import com.taldabex.guanjia.framework.utils.ListUtils;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.message.adapter.GroupTransmitAdapter;
import com.taldabex.guanjia.message.contract.GroupListContract.GroupListPresenter;
import com.taldabex.guanjia.message.contract.GroupListContract.GroupListView;
import com.taldabex.guanjia.message.view.TransmitMessagePopup;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableListView;
import com.selvevio.sdk.database.bean.MessageEntity;
import com.selvevio.sdk.manager.QDAnalysisManager;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择某个群聊
 */
public class SelectGroupTransmitActivity extends BlueBaseTitleActivity<GroupListView, GroupListPresenter> implements GroupListView {
    /**
     * Contents to forward, read from the intent; may stay null when the extra is missing.
     */
    private ArrayList<MessageContent> messages;

    private RefreshableListView mRlvSelectGroup;
    private GroupTransmitAdapter mAdapter;
    private TransmitMessagePopup transmitPopup;

    @Override
    protected String getTitleText() {
        return getString(R.string.group_title_group_chat);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.activity_select_group_transmit;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        if (getIntent() != null) {
            messages = getIntent().getParcelableArrayListExtra("messageTransmit");
        }
        mAdapter = new GroupTransmitAdapter(this);
    }

    @Override
    public GroupListView createView() {
        return this;
    }

    @Override
    public GroupListPresenter createPresenter() {
        return new com.taldabex.guanjia.message.presenter.GroupListPresenter();
    }

    @Override
    protected void initView() {
        mRlvSelectGroup = (RefreshableListView) findViewById(R.id.rlv_select_group);

    }

    @Override
    protected void setListener() {
        mRlvSelectGroup.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reloads the whole list with the same argument as the initial load in onProcess.
                presenter.getGroupList(99);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
        mRlvSelectGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mAdapter != null) {
                    // List positions are offset by one from adapter items: position 1 maps to item
                    // 0, and position 0 is ignored.
                    if (position > 0) {
                        //点击群聊 展示发送弹窗
                        AllGroupResponseBean.GroupInfoRest groupInfo = mAdapter.getItem(position - 1);
                        if (groupInfo != null) {
                            // The popup takes MessageEntity targets, so the group's id, name and
                            // head image are copied into a new group-type entity.
                            MessageEntity conversation = new MessageEntity();
                            conversation.setConversationType(Conversation.ConversationType.GROUP.getValue());
                            conversation.setTargetId(groupInfo.getGroupId());
                            conversation.setConversationTitle(groupInfo.getGroupName());
                            //可以设置头像
                            conversation.setIconUrl(groupInfo.getGroupHeadUrl());
                            // Exactly one target is passed, matching the single-choice popup type.
                            List<MessageEntity> sharedConversationList = new ArrayList<>();
                            sharedConversationList.add(conversation);
                            transmitPopup = new TransmitMessagePopup(
                                    SelectGroupTransmitActivity.this,
                                    TransmitMessagePopup.Type.SINGLE_CHOICE,
                                    messages,
                                    sharedConversationList,
                                    new TransmitMessagePopup.SendCallback() {
                                        @Override
                                        public void onSuccess(Message message) {
                                            ToastHelper.showShortToast(mContext, getString(R.string.message_transmit_success));
                                            // A successful forward reports RESULT_OK to the caller
                                            // and closes this screen.
                                            setResult(RESULT_OK);
                                            finish();
                                        }

                                        @Override
                                        public void onError(Message message) {
                                            ToastHelper.showShortToast(mContext, getString(R.string.message_transmit_failure));
                                        }
                                    });
                            transmitPopup.show();
                        }
                    }
                }
            }
        });
        mRlvSelectGroup.setAdapter(mAdapter);
    }

    @Override
    protected void onProcess() {
        showLoading();
        presenter.getGroupList(99);
    }

    @Override
    public void getGroupListSuccess(List<AllGroupResponseBean.GroupInfoRest> listGroups) {
        clearDialogs();
        mRlvSelectGroup.onRefreshComplete();
        // A null or empty result leaves the list already shown unchanged.
        if (ListUtils.isNotEmpty(listGroups)) {
            mAdapter.setList(listGroups);
        }
    }

    @Override
    public void getGroupListFailure(String msg) {
        // The pull indicator and loading dialog are cleared before the error text is shown.
        mRlvSelectGroup.onRefreshComplete();
        clearDialogs();
        ToastHelper.showCustomToast(this, msg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page timing starts here and ends under the same name in onPause.
        QDAnalysisManager.getInstance().onPageStart("colleaguecreatgroup");
    }

    @Override
    protected void onPause() {
        super.onPause();
        QDAnalysisManager.getInstance().onPageEnd("colleaguecreatgroup");
    }
}
