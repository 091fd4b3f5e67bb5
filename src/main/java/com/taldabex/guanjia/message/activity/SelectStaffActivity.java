/*
 * Lets the user pick colleagues from one project's paged staff list and then asks the presenter to
 * build a group from at least two of them. The current picks live in selectedData, which is seeded
 * from the intent and replaced from three places: the checkbox list adapter, the portrait strip,
 * and the search screen's result. After each change, dealCheckStatus or onActivityResult redraws
 * the portrait strip and the finish button. The presenter answers page requests through
 * getStaffListSuccess and getStaffListFailure, and group creation through createGroupSuccess and
 * createGroupFailure. When creation succeeds, flag decides whether to open the new group's
 * conversation or forward the carried messages into it. Leaving by back or the left icon hands the
 * current picks to the caller under "selectData".
 */
package com.taldabex.guanjia.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.activity.BlueBaseTitleActivity;
import com.taldabex.guanjia.contact_new.bean.ContactResponseBean;
import com.taldabex.guanjia.framework.utils.AppContextUtils;
import com.taldabex.guanjia.framework.utils.DisplayUtils;
import com.taldabex.guanjia.framework.utils.ListUtils;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.message.adapter.SelectContactAdapter;
import com.taldabex.guanjia.message.adapter.SelectPortraitAdapter;
import com.taldabex.guanjia.message.callback.BoolResultCallback;
import com.taldabex.guanjia.message.contract.CreateGroupStaffContract;
import com.taldabex.guanjia.message.presenter.CheckedCreateGroupPresenter;
import com.taldabex.guanjia.message.response.CreateGroupResponse;
import com.taldabex.guanjia.message.view.LimitTipPopup;
import com.taldabex.guanjia.message.view.TransmitMessagePopup;
import com.taldabex.guanjia.util.KeyboardUtils;
import com.taldabex.image.widget.listview.horizontal.AdapterView;
import com.taldabex.image.widget.listview.horizontal.HorizontalListView;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableListView;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.database.bean.ContactsInfo;
import com.selvevio.sdk.database.bean.MessageEntity;
import com.selvevio.sdk.manager.QDAnalysisManager;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建群组和群组转发消息选择同事UI
 */
public class SelectStaffActivity extends BlueBaseTitleActivity<CreateGroupStaffContract.CreateGroupStaffView,CreateGroupStaffContract.CreateGroupStaffPresenter>
        implements CreateGroupStaffContract.CreateGroupStaffView {

    /**
     * Pages are numbered from 1. getStaffListSuccess compares the reported page with this value to
     * decide between replacing the list and appending to it.
     */
    private static final int FIRST_PAGE_NO = 1;
    /**
     * The only request code that onActivityResult handles, so any other result is ignored.
     */
    private static final int REQUEST_SEARCH_CONTACT = 1;

    private EditText                                mEtSearch;
    private HorizontalListView                      mHlvSelectPerson;
    private RefreshableListView                     mRlvSelectContact;
    /**
     * The page most recently requested. A pull-up increments it before the request is made, and a
     * failure rolls it back.
     */
    private int pageNo;
    private ContactResponseBean.ProjectInfo projectInfo;
    private SelectContactAdapter                    selectContactAdapter;
    private SelectPortraitAdapter                   selectPortraitAdapter;
    /**
     * The current picks. The adapter's list replaces this after each check change, and the search
     * result replaces it too. Both adapters and the returned result read it.
     */
    private ArrayList<ContactsInfo>                 selectedData;
    /**
     * Passed to the list adapter as disabled contacts and to the search screen, so these contacts
     * cannot be picked in either place.
     */
    private ArrayList<ContactsInfo>                 unClickableUserInfoData;    // 不可点的用户信息
    /**
     * Only used when flag is FLAG_FROM_TRANSMIT_MESSAGE, to send these contents into the newly
     * created group.
     */
    private ArrayList<MessageContent>               messages;
    /**
     * Taken from projectInfo and null when the intent has none. It is passed unchanged to every
     * getStaffList call.
     */
    private String                                  projectId;
    private TransmitMessagePopup                    transmitPopup;
    private LimitTipPopup                           limitPopup;
    /**
     * Chooses what happens after the group is created. It falls back to FLAG_FROM_CREATE_GROUP
     * when the extra is missing.
     */
    private int                                     flag;
    public static final int                         FLAG_FROM_CREATE_GROUP = 0;                 // 常量，表示是创建群的同事选择
    /**
     * After creation, the carried messages are forwarded into the new group instead of opening its
     * conversation.
     */
    public static final int                         FLAG_FROM_TRANSMIT_MESSAGE = 1;


    @Override
    protected String getTitleText() {
        // Left empty; setView replaces it with the project name and member count when projectInfo
        // is present.
        return "";
    }

    @Override
    protected int getQdContentView() {
        return R.layout.activity_select_staff;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

        // The first load in onProcess requests this page.
        pageNo = FIRST_PAGE_NO;
        if (getIntent() != null) {
            projectInfo = (ContactResponseBean.ProjectInfo) getIntent().getSerializableExtra("data");
            messages = getIntent().getParcelableArrayListExtra("messageTransmit");
            // Read under the same key that returnSelectedResult writes, so a caller can reopen
            // this screen with an earlier selection.
            selectedData = (ArrayList<ContactsInfo>) getIntent().getSerializableExtra("selectData");
            flag = getIntent().getIntExtra("flag",FLAG_FROM_CREATE_GROUP);
            unClickableUserInfoData = (ArrayList<ContactsInfo>) getIntent().getSerializableExtra("unClickableUserInfoData");
            if (projectInfo != null) {
                projectId = projectInfo.getProjectId();
            }
        }
        // Missing lists become empty lists, so later size() calls and the adapter setters never
        // receive null.
        if (selectedData == null) {
            selectedData = new ArrayList<>();
        }
        if (unClickableUserInfoData == null) {
            unClickableUserInfoData = new ArrayList<>();
        }

        // The adapters are created here because setView and setListener use them.
        limitPopup = new LimitTipPopup(this);
        selectContactAdapter = new SelectContactAdapter(this);
        selectPortraitAdapter = new SelectPortraitAdapter(this);
    }

    @Override
    public CreateGroupStaffContract.CreateGroupStaffView createView() {
        return this;
    }

    @Override
    public CreateGroupStaffContract.CreateGroupStaffPresenter createPresenter() {
        return new CheckedCreateGroupPresenter();
    }

    @Override
    protected void initView() {
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mHlvSelectPerson = (HorizontalListView) findViewById(R.id.hlv_select_person);
        mRlvSelectContact = (RefreshableListView) findViewById(R.id.rlv_select_contact);

        setView();
    }

    private void setView() {
        if (projectInfo != null) {
            // For example, a project named Sales with 12 members gives the title "Sales(12)".
            setTitleTv(projectInfo.getProjectName()+"("+projectInfo.getCount()+")");
        }

        // The cursor stays hidden until the search box is tapped; see the click listener in
        // setListener.
        mEtSearch.setCursorVisible(false);
        KeyboardUtils.hideKeyboard(this);
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled. The method returns false in every case, so
                // the default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) { // 搜索按钮
                    KeyboardUtils.hideKeyboard(SelectStaffActivity.this);
                    String keyword = mEtSearch.getText().toString().trim();
                    if (TextUtils.isEmpty(keyword)) { // 空搜索文字判断
                        ToastHelper.showShortToast(SelectStaffActivity.this, getString(R.string.group_tip_input_empty));
                    } else {
                        QDAnalysisManager.getInstance().onEvent("event_ContactnewGroupCommonMember_ConfirmClick");
                        // Sends the current and disabled picks to the search screen, whose answer
                        // comes back in onActivityResult under REQUEST_SEARCH_CONTACT.
                        PageNavigator.openSelectContactBySearch(SelectStaffActivity.this,keyword,selectedData,unClickableUserInfoData,REQUEST_SEARCH_CONTACT);

                    }

                }

                return false;
            }
        });

        // The adapter receives the same list objects held here.
        selectContactAdapter.setSelectedContacts(selectedData);
        selectContactAdapter.setDisabledContacts(unClickableUserInfoData);


        mHlvSelectPerson.setAdapter(selectPortraitAdapter);
        mRlvSelectContact.setAdapter(selectContactAdapter);

        // Draws the strip and the button from any picks passed in by the caller.
        updatePortraitList();
        updateFinishBtnStatus();

    }

    @Override
    protected void setListener() {
        // The left icon returns the picks as the result, the same way back does.
        setLeftImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnSelectedResult();
            }
        });

        selectContactAdapter.setCheckedChangeListener(new BoolResultCallback() {
            @Override
            public void onResult(boolean isCheck) {
                // The adapter owns the check state, so its list is read back before the strip and
                // the button are refreshed.
                selectedData = selectContactAdapter.getSelectedContacts();
                dealCheckStatus(isCheck);
            }
        });

        getRightTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty selection does nothing here; updateFinishBtnStatus hides the button in
                // that case.
                if (ListUtils.isNotEmpty(selectedData)) {
                    // For example, one pick shows the minimum popup with 2 and no request is sent.
                    if (selectedData.size() < 2) {
                        // 控制选人最小人数
                        limitPopup.setLimitMessage(String.format(AppContextUtils.getString(R.string.contact_select_min), 2));
                        limitPopup.show();
                        return;
                    }

                    // 新建整个群
                    showLoading(AppContextUtils.getString(R.string.group_tip_create_group));
                    presenter.createGroup(selectedData);
                }
            }
        });

        // 点击搜索框显示光标
        mEtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtSearch.setCursorVisible(true);
                mEtSearch.setCompoundDrawables(null, null, null, null);
            }
        });

        // 点击HList的头像，选中联系人对应的选中状态取消
        mHlvSelectPerson.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Removal goes through the list adapter so the checkboxes and the strip stay in
                // agreement. Passing false skips the maximum check.
                if (selectPortraitAdapter != null) {
                    ContactsInfo contact = selectPortraitAdapter.getItem(position);
                    selectContactAdapter.removeSelectedContact(contact);
                    selectedData = selectContactAdapter.getSelectedContacts();
                    dealCheckStatus(false);
                }
            }
        });

        mRlvSelectContact.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down resets to page 1, so the success callback replaces the list rather
                // than appending.
                pageNo = FIRST_PAGE_NO;
                presenter.getStaffList(projectId, pageNo);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pre-increments the page: if pageNo is 2, page 3 is requested, and a failure
                // restores 2.
                presenter.getStaffList(projectId, ++pageNo);
            }
        });
        mRlvSelectContact.setMode(PullToRefreshBase.Mode.BOTH);

    }

    @Override
    protected void onProcess() {
        // Initial load of page 1, using the projectId read in onQdCreated.
        presenter.getStaffList(projectId,pageNo);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled search leaves the selection as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SEARCH_CONTACT:
                    if (data != null) {
                        ArrayList<ContactsInfo> selectData = (ArrayList<ContactsInfo>) data.getSerializableExtra("selectData");
                        if (selectData != null) {
                            // The search result replaces the whole selection. Unlike a check
                            // change, it does not go through the 499 limit in dealCheckStatus.
                            selectedData = selectData;
                            updatePortraitList();
                            updateFinishBtnStatus();
                            selectContactAdapter.setSelectedContacts(selectedData);

                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        returnSelectedResult();
        super.onBackPressed();
    }

    /**
     * Writes the picks under "selectData", the key onQdCreated reads, so the caller can reopen
     * this screen with the same selection.
     */
    private void returnSelectedResult() {
        Intent intent = new Intent();
        intent.putExtra("selectData", selectedData);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void getStaffListSuccess(List<ContactsInfo> data, int pageNo) {
        mRlvSelectContact.onRefreshComplete();
        if (pageNo == FIRST_PAGE_NO){
            selectContactAdapter.setList(data);
        }else{
            selectContactAdapter.addMoreData(data);
        }
    }

    @Override
    public void getStaffListFailure(String errorMsg) {
        // Undoes the pre-increment from a pull-up so the next pull-up asks for the same page
        // again; for example, 3 goes back to 2. Page 1 is never decremented.
        if (pageNo > 1) {
            pageNo--;
        }
        mRlvSelectContact.onRefreshComplete();}

    @Override
    public void createGroupSuccess(CreateGroupResponse data) {
        // Dismisses the loading dialog shown by the finish button. With null data, nothing else
        // happens.
        clearDialogs();
        if (data != null) {
            switch (flag){
                case FLAG_FROM_CREATE_GROUP:
                    // Opens the new group's chat, then finishes with RESULT_OK so the caller knows
                    // a group was made.
                    PageNavigator.openGroupConversation(this, data.getGroupName(), data.getGroupId());
                    setResult(RESULT_OK,new Intent());
                    finish();
                    break;
                case FLAG_FROM_TRANSMIT_MESSAGE:
                    // 从消息转发进来的
                    if(!CollectionUtils.isEmpty(messages)){
                        // Builds a single group conversation entry for the new group, the only
                        // target offered to the forwarding popup.
                        MessageEntity conversation = new MessageEntity();
                        conversation.setConversationType(Conversation.ConversationType.GROUP.getValue());
                        conversation.setTargetId(data.getGroupId());
                        conversation.setConversationTitle(data.getGroupName());
                        conversation.setIconUrl(data.getGroupImg());
                        List<MessageEntity> conversations = new ArrayList<>();
                        conversations.add(conversation);
                        transmitPopup = new TransmitMessagePopup(this, TransmitMessagePopup.Type.SINGLE_CHOICE, messages, conversations, new TransmitMessagePopup.SendCallback() {
                            @Override
                            public void onSuccess(Message message) {
                                // The screen finishes only when the send succeeds; on error, only
                                // a toast is shown and it stays open.
                                ToastHelper.showShortToast(mContext, getString(R.string.message_transmit_success));
                                setResult(RESULT_OK,new Intent());
                                finish();
                            }

                            @Override
                            public void onError(Message message) {
                                ToastHelper.showShortToast(mContext, getString(R.string.message_transmit_failure));
                            }
                        });
                        transmitPopup.show();
                    }


                    break;
                default:
                    break;

            }

        }
    }

    @Override
    public void createGroupFailure(String errorMsg) {
        clearDialogs();
        // An empty error message shows no toast.
        if(!TextUtils.isEmpty(errorMsg)){
            ToastHelper.showCustomToast(this, errorMsg);
        }
    }

    // 刷新选人列表和选人按钮状态,主要被单个选取状态改变Callback调用
    private void dealCheckStatus(boolean isCheck) {

        // selectedData already holds the new pick at this point, so the 499th check shows the
        // limit popup and returns before the strip and the button are refreshed.
        if (isCheck && selectedData.size() >= 499) {
            // 控制选人最大人数
            limitPopup.setLimitMessage(String.format(AppContextUtils.getString(R.string.contact_select_max), 499));
            limitPopup.show();
            return;
        }
        updateFinishBtnStatus();
        mEtSearch.setCompoundDrawables(null, null, null, null);
        updatePortraitList();
    }

    /**
     * The strip always gets the list. Its width is adjusted and it scrolls to the end only when
     * the list is non-empty, because setSelection(size) targets the position after the last
     * portrait.
     */
    private void updatePortraitList() {
        // 刷新选人列表
        selectPortraitAdapter.setList(selectedData);

        // 调整头像列表宽度并滚动到末尾
        if (ListUtils.isNotEmpty(selectedData)) {
            DisplayUtils.adjustListViewWidth(this,mHlvSelectPerson);
            mHlvSelectPerson.setSelection(selectedData.size());
            selectPortraitAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Three picks show the complete_count text formatted with 3. No picks hide the button and
     * reset its text.
     */
    private void updateFinishBtnStatus() {
        if(selectedData != null){
            if (ListUtils.isNotEmpty(selectedData)) {
                getRightTv().setVisibility(View.VISIBLE);
                getRightTv().setText(String.format(AppContextUtils.getString(R.string.complete_count), selectedData.size()));
            } else {
                getRightTv().setText(getString(R.string.complete));
                getRightTv().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key hands back the picks before the default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnSelectedResult();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the page analytics; onPause ends it under the same page name.
        QDAnalysisManager.getInstance().onPageStart("ContactnewGroupCommonMember");
    }

    @Override
    protected void onPause() {
        super.onPause();
        QDAnalysisManager.getInstance().onPageEnd("ContactnewGroupCommonMember");
    }

    @Override
    protected void onDestroy() {
        // Shown popups are dismissed so their windows do not outlive this activity.
        if (transmitPopup != null && transmitPopup.isShowing()) {
            transmitPopup.dismiss();
        }
        if(limitPopup != null && limitPopup.isShowing()){
            limitPopup.dismiss();
        }
        super.onDestroy();
    }
}
