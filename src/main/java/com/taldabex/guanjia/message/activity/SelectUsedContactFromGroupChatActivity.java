/*
 * Lets the user add members to an existing group chat, picking from recent contacts, a search
 * screen or a project picker, then hands the choice to a JoinGroupPresenter. Current group members
 * come from the intent, are converted to contacts and are passed to the list adapter and both
 * child screens as locked entries. selectedData is the shared selection: it is replaced after
 * every check change, portrait tap or returned result, and the finish button, search and project
 * picker all read it. A successful join sets RESULT_OK and closes the screen.
 */
package com.taldabex.guanjia.message.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.activity.BlueBaseTitleActivity;
import com.taldabex.guanjia.contact_new.utils.ContactsInfoDbUtils;
import com.taldabex.guanjia.framework.utils.AppContextUtils;
import com.taldabex.guanjia.framework.utils.DisplayUtils;
import com.taldabex.guanjia.framework.utils.ListUtils;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.message.adapter.SelectContactAdapter;
import com.taldabex.guanjia.message.adapter.SelectPortraitAdapter;
import com.taldabex.guanjia.message.contract.JoinGroupSimpleContract;
import com.taldabex.guanjia.message.bean.GroupInfoWithMembersBean;
import com.taldabex.guanjia.message.callback.BoolResultCallback;
import com.taldabex.guanjia.message.helper.GroupMemberHelper;
import com.taldabex.guanjia.message.presenter.JoinGroupPresenter;
import com.taldabex.guanjia.message.view.LimitTipPopup;
import com.taldabex.guanjia.util.KeyboardUtils;
import com.taldabex.image.widget.listview.horizontal.AdapterView;
import com.taldabex.image.widget.listview.horizontal.HorizontalListView;
import com.taldabex.image.widget.noscrollview.MyListView;
import com.selvevio.sdk.database.bean.ContactsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊已有人页面点击添加成员的最新联系人选人页面
 */
public class SelectUsedContactFromGroupChatActivity extends BlueBaseTitleActivity<JoinGroupSimpleContract.JoinGroupSimpleView, JoinGroupSimpleContract.JoinGroupSimplePresenter> implements JoinGroupSimpleContract.JoinGroupSimpleView {
    private EditText searchEt;
    private HorizontalListView horizontalListView;
    private MyListView commonContactListView;
    private SelectPortraitAdapter selectPortraitAdapter;
    private SelectContactAdapter selectContactAdapter;
    private LimitTipPopup limitPopup;
    private TextView commonContactTv;
    /**
     * Recent contacts read from the local database. onQdCreated never leaves it null, and an empty
     * list hides the common-contact header.
     */
    private List<ContactsInfo> userInfoData;
    //选人的结果
    private ArrayList<ContactsInfo> selectedData;
    //本身的群聊人的数据(该列表里面所有数据不支持取消勾选)
    private ArrayList<ContactsInfo> unClickableUserInfoData;
    //选项目的结果
    public static final int REQUEST_SELECT_PROJECT = 1;
    //通过搜索框搜索的结果
    public static final int REQUEST_SEARCH_CONTACT = 2;
    private RelativeLayout mRlSelectProject;
    /**
     * Group passed in under the "selectData" extra. It may be null, and it is then handed to
     * joinGroup as it is.
     */
    private GroupInfoWithMembersBean groupInfo;


    /**
     * setView uses the adapters and lists that onQdCreated builds, so onQdCreated has to run
     * before this.
     */
    @Override
    protected void initView() {
        searchEt = (EditText) findViewById(R.id.et_search);
        commonContactTv = (TextView) findViewById(R.id.tv_common_contact);
        horizontalListView = (HorizontalListView) findViewById(R.id.hlv_select_person);
        commonContactListView = (MyListView) findViewById(R.id.lv_common_contact);
        mRlSelectProject = (RelativeLayout) findViewById(R.id.rl_my_projects);
        setView();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.msg_select_contact);
    }

    @Override
    protected int getQdContentView() {
        return R.layout.activity_select_used_contact_from_private_chat;
    }

    @Override
    protected void onQdCreated(Bundle bundle) {
        selectPortraitAdapter = new SelectPortraitAdapter(SelectUsedContactFromGroupChatActivity.this);
        selectContactAdapter = new SelectContactAdapter(SelectUsedContactFromGroupChatActivity.this);
        if (getIntent() != null) {
            groupInfo = (GroupInfoWithMembersBean) getIntent().getSerializableExtra("selectData");
            // Members are converted only when the group carries a non-empty user list. Otherwise
            // the locked list stays null until the fallback below.
            if (groupInfo != null && ListUtils.isNotEmpty(groupInfo.getGroupUserList())) {
                unClickableUserInfoData = GroupMemberHelper.toContactsInfoList(groupInfo.getGroupUserList());
            }
        }
        // Guarantees a non-null locked list for the adapter and the child screens, even when the
        // extra is missing or the group has no members.
        if (unClickableUserInfoData == null) {
            unClickableUserInfoData = new ArrayList<>();
        }
        selectedData = new ArrayList<>();
        limitPopup = new LimitTipPopup(SelectUsedContactFromGroupChatActivity.this);
        userInfoData = ContactsInfoDbUtils.getRecentContacts();
        // Any result that isNotEmpty rejects is replaced with a fresh empty list, so setView and
        // the adapter never receive null.
        if (!ListUtils.isNotEmpty(userInfoData)) {
            userInfoData = new ArrayList<>();
        }
    }

    @Override
    public JoinGroupSimpleContract.JoinGroupSimpleView createView() {
        return SelectUsedContactFromGroupChatActivity.this;
    }

    @Override
    public JoinGroupSimpleContract.JoinGroupSimplePresenter createPresenter() {
        return new JoinGroupPresenter();
    }

    private void setView() {
        setLeftTvAndListener(R.string.cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The finish button stays hidden until something is selected. updateFinishBtnStatus is
        // what shows it again.
        getRightTv().setVisibility(View.GONE);
        searchEt.setCursorVisible(false);
        KeyboardUtils.hideKeyboard(this);
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the search action is handled. Blank input after trimming gives a toast;
                // otherwise the search screen receives the query, the current selection and the
                // locked members, and replies under REQUEST_SEARCH_CONTACT.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    // 隐藏软键盘
                    KeyboardUtils.hideKeyboard(SelectUsedContactFromGroupChatActivity.this);
                    String trim = searchEt.getText().toString().trim();
                    if (TextUtils.isEmpty(trim)) {
                        ToastHelper.showShortToast(SelectUsedContactFromGroupChatActivity.this, getString(R.string.group_tip_input_empty));
                    } else {
                        PageNavigator.openSelectContactBySearch(SelectUsedContactFromGroupChatActivity.this, trim, selectedData, unClickableUserInfoData, REQUEST_SEARCH_CONTACT);
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
        if (ListUtils.isNotEmpty(userInfoData)) {
            commonContactTv.setVisibility(View.VISIBLE);
        } else {
            commonContactTv.setVisibility(View.GONE);
        }
        // The locked members are given to the adapter before the list is bound, so existing group
        // members already show as locked on the first draw.
        selectContactAdapter.setDisabledContacts(unClickableUserInfoData);
        commonContactListView.setAdapter(selectContactAdapter);
        horizontalListView.setAdapter(selectPortraitAdapter);
        selectContactAdapter.setList(userInfoData);
    }

    @Override
    protected void onProcess() {

    }

    @Override
    protected void setListener() {
        // After every check or uncheck, the selection is re-read from the adapter rather than
        // tracked here, so the adapter's list is what the rest of the screen uses.
        selectContactAdapter.setCheckedChangeListener(new BoolResultCallback() {
            @Override
            public void onResult(boolean isChecked) {
                selectedData = selectContactAdapter.getSelectedContacts();
                dealCheckStatus(isChecked);
            }
        });
        getRightTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps with an empty selection do nothing. Otherwise a loading state is shown and
                // the group plus the selection go to the presenter, which answers through
                // joinGroupSuccess or joinGroupFailure.
                if (ListUtils.isNotEmpty(selectedData)) {
                    showLoading();
                    presenter.joinGroup(groupInfo, selectedData);
                }
            }
        });
        searchEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the field reveals the cursor that setView hid and clears the field's
                // compound drawables.
                searchEt.setCursorVisible(true);
                searchEt.setCompoundDrawables(null, null, null, null);
            }
        });
        horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a portrait unselects that contact in the list adapter and re-reads the
                // selection. dealCheckStatus gets false because a removal can only lower the
                // count, so the limit check is skipped.
                if (selectPortraitAdapter != null) {
                    ContactsInfo contactsInfo = selectPortraitAdapter.getItem(position);
                    selectContactAdapter.removeSelectedContact(contactsInfo);
                    selectedData = selectContactAdapter.getSelectedContacts();
                    dealCheckStatus(false);
                }
            }
        });
        mRlSelectProject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转至选项目界面，选完项目业主后跳转至当前界面
                //过来选择之前可以默认选择当前被选中的，但是有些已经在群聊里面的，应该不可以让取消。
                PageNavigator.openSelectProjectFromGroupChat(SelectUsedContactFromGroupChatActivity.this, selectedData, unClickableUserInfoData, groupInfo, REQUEST_SELECT_PROJECT);
            }
        });
    }

    /**
     * Applies the 499 cap only when a contact was just checked. For example, if a check leaves
     * selectedData at 499, the popup shows that number and the method returns before the button
     * and portrait strip are refreshed. With 3 selected, or after any uncheck, both are refreshed.
     */
    private void dealCheckStatus(boolean isChecked) {
        if (isChecked && selectedData.size() >= 499) {
            limitPopup.setLimitMessage(String.format(AppContextUtils.getString(R.string.contact_select_max), 499));
            limitPopup.show();
            return;
        }
        updateFinishBtnStatus();
        searchEt.setCompoundDrawables(null, null, null, null);
        updatePortraitList();
    }

    /**
     * 更新最上面的一排头像
     */
    private void updatePortraitList() {
        //更新显示的队列
        selectPortraitAdapter.setList(selectedData);
        // An empty selection only clears the strip, skipping the width adjustment and scroll. A
        // non-empty one passes the count as the selection position (3 portraits → position 3), one
        // past the last index.
        if (ListUtils.isNotEmpty(selectedData)) {
            DisplayUtils.adjustListViewWidth(this, horizontalListView);
            horizontalListView.setSelection(selectedData.size());
            selectPortraitAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 选中用户个数改变时，更新完成按钮记数
     */
    private void updateFinishBtnStatus() {
        // With 3 selected, the button shows complete_count formatted with 3. With none, the plain
        // label is restored and the button is hidden.
        if (ListUtils.isNotEmpty(selectedData)) {
            getRightTv().setVisibility(View.VISIBLE);
            getRightTv().setText(String.format(AppContextUtils.getString(R.string.complete_count), selectedData.size()));
        } else {
            getRightTv().setText(getString(R.string.complete));
            getRightTv().setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens leave the selection untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            //选择项目
            case REQUEST_SELECT_PROJECT:
                if (data != null) {
                    ArrayList<ContactsInfo> list = (ArrayList<ContactsInfo>) data.getSerializableExtra("selectData");
                    // A returned list replaces the selection and refreshes the strip, the button
                    // and the adapter's checks. A result without a list instead closes this screen
                    // with RESULT_OK.
                    if (list != null) {
                        selectedData = list;
                        updatePortraitList();
                        updateFinishBtnStatus();
                        selectContactAdapter.setSelectedContacts(selectedData);
                    } else {
                        //直接受创建群聊的约束，这里全部返回，直接结束界面
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                }
                break;
            //选择搜索联系人
            case REQUEST_SEARCH_CONTACT:
                if (data != null) {
                    ArrayList<ContactsInfo> list = (ArrayList<ContactsInfo>) data.getSerializableExtra("selectData");
                    // A search result without a list is ignored, and the screen stays open.
                    if (list != null) {
                        selectedData = list;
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

    @Override
    public void joinGroupSuccess(String s) {
        // RESULT_OK tells the caller that members were added. The message argument is not used.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void joinGroupFailure(String s) {
        // The presenter's message is shown as it is. The screen stays open so the user can retry.
        ToastHelper.showShortToast(this, s);
    }

    @Override
    protected void onDestroy() {
        // A popup still showing when the activity is destroyed would leak its window, so it is
        // dismissed before super.onDestroy.
        if (limitPopup != null && limitPopup.isShowing()) {
            limitPopup.dismiss();
        }
        super.onDestroy();
    }
}
