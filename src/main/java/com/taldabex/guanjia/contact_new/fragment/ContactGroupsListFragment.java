/*
 * Shows group search results inside the search-contact screen, and either opens the chosen group's
 * chat or forwards pending messages to it. The host activity pushes each search text through the
 * callback registered in setListener. That callback empties the list, shows the blank layout and a
 * loading state, and asks the presenter for groups. The presenter answers through notifyAdapter or
 * onError, and both dismiss the loading dialogs. What a tap does depends on the messages handed in
 * by setSendMessage.
 */
package com.taldabex.guanjia.contact_new.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.fragment.NewGJBaseFragment;
import com.taldabex.guanjia.contact_new.adapter.GroupListAdapter;
import com.taldabex.guanjia.contact_new.bean.AllGroupResponseBean;
import com.taldabex.guanjia.contact_new.activity.SearchContactActivity;
import com.taldabex.guanjia.contact_new.presenter.GroupCreatePresenter;
import com.taldabex.guanjia.contact_new.view.GroupRefreshView;
import com.taldabex.guanjia.contact_new.view.ShowMessageCallback;
import com.taldabex.guanjia.framework.utils.AppContextUtils;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.message.view.TransmitMessagePopup;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableListView;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.database.bean.MessageEntity;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:搜索联系人-群组列表</p>
 */

public class ContactGroupsListFragment extends NewGJBaseFragment<GroupRefreshView, GroupCreatePresenter> implements GroupRefreshView {

    private RefreshableListView mRefreshView;
    private GroupListAdapter mAdapter;
    private Activity mActivity;
    private RelativeLayout mBlankLayout;

    private ImageView mEmptyImage;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept so setListener can cast it to SearchContactActivity; attaching this fragment to any
        // other activity makes that cast throw ClassCastException.
        mActivity = activity;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected int getQdContentView() {
        return R.layout.contact_activity_search_groups;
    }

    @Override
    public GroupRefreshView createView() {
        return this;
    }

    @Override
    public GroupCreatePresenter createPresenter() {
        return new GroupCreatePresenter();
    }

    @Override
    protected void initView() {
        mRefreshView = (RefreshableListView) findViewById(R.id.rv_contact_activity_search_groups);
        // Pull gestures are off, so the list changes only when a search result arrives.
        mRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
        mBlankLayout = (RelativeLayout) findViewById(R.id.iv_contact_activity_search_groups);
        mEmptyImage = (ImageView) findViewById(R.id.iv_contact_activity_search_groups_blank);
        mEmptyImage.setImageLevel(1);
    }

    @Override
    protected void setListener() {
        ((SearchContactActivity) mActivity).setOnContactGroupsChanfgeListener(new ShowMessageCallback() {
            @Override
            public void showMessage(String message) {
                // The adapter is created in onProcess, so a search arriving before that skips the
                // clear instead of failing on null.
                if(mAdapter!=null){
                    mAdapter.clearAll();
                }
                // Shown up front and left visible when the search finds nothing, because
                // notifyAdapter hides it only for a non-empty result.
                mBlankLayout.setVisibility(View.VISIBLE);
                showLoading();
                presenter.createGroup(message);
            }
        });

    }

    @Override
    protected void onProcess() {
        mAdapter = new GroupListAdapter(mActivity);
        mRefreshView.setAdapter(mAdapter);
        mRefreshView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                // The click position is one ahead of the adapter index, so pos 1 reads entry 0; a
                // null entry is ignored.
                AllGroupResponseBean.GroupInfoRest ret = mAdapter.getItem(pos - 1);
                if (ret != null) {
                    // With no pending messages the tap opens the group chat; with messages, the
                    // tap picks this group as the forward target.
                    if (CollectionUtils.isEmpty(messages)){
                        PageNavigator
                                .openGroupConversation(getActivity(), ret.getGroupName(), ret.getGroupId());
                    }else {
                        showSendPopWindow(ret);
                    }
                }
            }
        });
    }

    @Override
    public void notifyAdapter(List<AllGroupResponseBean.GroupInfoRest> groups) {
        clearDialogs();
        // A null or empty result leaves the adapter as the search callback left it, already
        // cleared, so only the blank layout shows.
        if (groups != null && groups.size() > 0) {
            mBlankLayout.setVisibility(View.GONE);
            mAdapter.setList(groups);
        }
    }


    @Override
    public void onError() {
        if (mBlankLayout.getVisibility() == View.GONE) {
            mBlankLayout.setVisibility(View.VISIBLE);
        }
        clearDialogs();
    }

    private ArrayList<MessageContent> messages;
    public void setSendMessage(ArrayList<MessageContent> messages) {
        this.messages = messages;
    }

    private TransmitMessagePopup sendPopWindow;
    private void showSendPopWindow(AllGroupResponseBean.GroupInfoRest entry) {
        // Returns early when there are no messages or no group, so no popup is built with nothing
        // to send.
        if(CollectionUtils.isEmpty(messages)||entry==null){
            return;
        }
        List<MessageEntity> messageEntities = new ArrayList<>();
        // Builds one conversation target from the group's id, name and avatar, typed as a group
        // conversation.
        MessageEntity tempMessage = new MessageEntity();
        tempMessage.setTargetId(entry.getGroupId());
        tempMessage.setConversationTitle(entry.getGroupName());
        tempMessage.setIconUrl(entry.getGroupHeadUrl());
        tempMessage.setConversationType(Conversation.ConversationType.GROUP.getValue());
        messageEntities.add(tempMessage);
        // On success the popup returns RESULT_OK to the caller of the host activity and closes it;
        // on failure it only shows a toast and keeps the screen open.
        sendPopWindow = new TransmitMessagePopup(mContext,
                TransmitMessagePopup.Type.SINGLE_CHOICE, messages, messageEntities,new TransmitMessagePopup.SendCallback() {
            @Override
            public void onSuccess(Message message) {
                ToastHelper.showLongToast(mContext, AppContextUtils.getString(R.string.message_transmit_success));
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }

            @Override
            public void onError(Message message) {
                ToastHelper.showLongToast(mContext, AppContextUtils.getString(R.string.message_transmit_failure));
            }
        });
        sendPopWindow.show();
    }


}
