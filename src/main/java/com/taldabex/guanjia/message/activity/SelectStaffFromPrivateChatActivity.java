/*
 * Lets the user tick several colleagues of one project and create a new group chat from them.
 * Launch extras supply the project, the preselected contacts and the contacts that stay disabled.
 * The screen loads the project's staff page by page into a pull-to-refresh list and shows the
 * picks as a horizontal portrait strip. The list adapter holds the checked state, and every change
 * is copied into selectedData, which feeds the strip and the finish button count. Pressing finish
 * sends the disabled contacts plus the selection to the presenter, and on success the new group's
 * conversation is opened.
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
import com.taldabex.guanjia.message.contract.CreateGroupStaffListContract;
import com.taldabex.guanjia.message.presenter.CreateGroupPresenter2;
import com.taldabex.guanjia.message.response.CreateGroupResponse;
import com.taldabex.guanjia.message.view.LimitTipPopup;
import com.taldabex.guanjia.util.KeyboardUtils;
import com.taldabex.image.widget.listview.horizontal.AdapterView;
import com.taldabex.image.widget.listview.horizontal.HorizontalListView;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableListView;
import com.selvevio.sdk.database.bean.ContactsInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 从项目同事中多选成员，发起群聊
 */
public class SelectStaffFromPrivateChatActivity extends BlueBaseTitleActivity<CreateGroupStaffListContract.CreateGroupStaffListView, CreateGroupStaffListContract.CreateGroupStaffListPresenter> implements CreateGroupStaffListContract.CreateGroupStaffListView {


    /**
     * Request code of the keyword search screen, checked in onActivityResult before its result is
     * read.
     */
    private static final int REQUEST_SEARCH_CONTACT = 1;
    private EditText mEtSearch;
    private HorizontalListView mHlvSelectPerson;
    private RefreshableListView mRlvSelectContact;

    /**
     * Current selection, never null once onQdCreated has run. It is swapped for a new list
     * whenever the adapter or the search screen reports one.
     */
    private ArrayList<ContactsInfo> selectedData;

    /**
     * Contacts passed to the adapter as disabled. They are not in selectedData, but they are added
     * to the member list on finish.
     */
    private ArrayList<ContactsInfo> unClickableUserInfoData;

    private SelectPortraitAdapter selectPortraitAdapter;
    private SelectContactAdapter selectContactAdapter;

    /**
     * 当前项目
     */
    private ContactResponseBean.ProjectInfo projectInfo;

    /**
     * Page used for all staff requests. Pull-down resets it to 1 and pull-up pre-increments it; a
     * failed page steps it back, an empty page still advances it.
     */
    private int pageNo;
    private static final int FIRST_PAGE_NO = 1;
    private LimitTipPopup limitPopup;
    /**
     * Project whose staff are loaded; it is null when the launch Intent has no project, and it is
     * passed to the presenter as it is.
     */
    private String projectId;

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected int getQdContentView() {
        return R.layout.activity_select_staff;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // Starts at page 1 so that onProcess loads the first page.
        pageNo = FIRST_PAGE_NO;
        if (getIntent() != null) {
            // Missing extras leave projectInfo and projectId null; the two lists get empty
            // defaults below.
            projectInfo = (ContactResponseBean.ProjectInfo) getIntent().getSerializableExtra("data");
            selectedData = (ArrayList<ContactsInfo>) getIntent().getSerializableExtra("selectData");
            unClickableUserInfoData = (ArrayList<ContactsInfo>) getIntent().getSerializableExtra("unClickableUserInfoData");
            if (projectInfo != null) {
                projectId = projectInfo.getProjectId();
            }
        }

        // Empty defaults let the size checks, the adapters and the member copy read these lists
        // directly.
        if (selectedData == null) {
            selectedData = new ArrayList<>();
        }
        if (unClickableUserInfoData == null) {
            unClickableUserInfoData = new ArrayList<>();
        }

        selectContactAdapter = new SelectContactAdapter(this);
        selectPortraitAdapter = new SelectPortraitAdapter(this);
        limitPopup = new LimitTipPopup(this);
    }

    @Override
    public CreateGroupStaffListContract.CreateGroupStaffListView createView() {
        return this;
    }

    @Override
    public CreateGroupStaffListContract.CreateGroupStaffListPresenter createPresenter() {
        return new CreateGroupPresenter2();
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
            setTitleTv(projectInfo.getProjectName() + "(" + projectInfo.getCount() + ")");
        }
        mEtSearch.setCursorVisible(false);
        KeyboardUtils.hideKeyboard(this);
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action key is handled. A keyword that is empty after trimming
                // shows a toast. Any other keyword opens the search screen with both lists, and
                // its answer arrives in onActivityResult under REQUEST_SEARCH_CONTACT.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyboardUtils.hideKeyboard(SelectStaffFromPrivateChatActivity.this);
                    String keyValue = mEtSearch.getText().toString().trim();
                    if (TextUtils.isEmpty(keyValue)) {
                        ToastHelper.showShortToast(SelectStaffFromPrivateChatActivity.this, getString(R.string.group_tip_input_empty));
                    } else {
                        PageNavigator.openSelectContactBySearch(SelectStaffFromPrivateChatActivity.this, keyValue, selectedData, unClickableUserInfoData, REQUEST_SEARCH_CONTACT);
                    }
                }
                // Returning false reports the action as not consumed.
                return false;
            }
        });
        selectContactAdapter.setSelectedContacts(selectedData);
        selectContactAdapter.setDisabledContacts(unClickableUserInfoData);
        mHlvSelectPerson.setAdapter(selectPortraitAdapter);
        mRlvSelectContact.setAdapter(selectContactAdapter);

        // Shows the preselected contacts and sets the finish button before the first staff page
        // arrives.
        updatePortraitList();
        updateFinishBtnStatus();
    }

    @Override
    protected void setListener() {
        this.setLeftImgListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnSelectedResult();
            }
        });

        selectContactAdapter.setCheckedChangeListener(new BoolResultCallback() {
            @Override
            public void onResult(boolean isChecked) {
                // selectedData is refreshed from the adapter on every check change, so the strip,
                // the count and the member list all follow the adapter.
                selectedData = selectContactAdapter.getSelectedContacts();
                dealCheckStatus(isChecked);
            }
        });

        //完成
        getRightTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty check guards the create call. The loading dialog stays up until
                // createGroupSuccess or createGroupFailure clears it.
                if (ListUtils.isNotEmpty(selectedData)) {
                    showLoading(AppContextUtils.getString(R.string.group_tip_create_group));
                    ArrayList<ContactsInfo> members = new ArrayList<>(selectedData);
                    if (ListUtils.isNotEmpty(unClickableUserInfoData)) {
                        // The disabled contacts are put at the front of the new group's member
                        // list. For example, 1 disabled contact and 3 selected ones give a
                        // 4-member list with the disabled contact at index 0. The list is a copy,
                        // so pressing again after a failure sends the same members.
                        members.addAll(0, unClickableUserInfoData);
                    }
                    presenter.createGroup(members);
                }
            }
        });

        mEtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtSearch.setCursorVisible(true);
                mEtSearch.setCompoundDrawables(null, null, null, null);
            }
        });
        mHlvSelectPerson.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectPortraitAdapter != null) {
                    ContactsInfo userInfo = selectPortraitAdapter.getItem(position);
                    // Removing a portrait unticks that contact in the list. Passing false skips
                    // the 499 limit, so the strip and the button always refresh.
                    selectContactAdapter.removeSelectedContact(userInfo);
                    selectedData = selectContactAdapter.getSelectedContacts();
                    dealCheckStatus(false);
                }
            }
        });
        mRlvSelectContact.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down resets the shared page counter, so later pull-ups continue from page
                // 2.
                pageNo = FIRST_PAGE_NO;
                presenter.getStaffList(projectId, pageNo);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The counter is raised before the request. For example, after page 1 a pull-up
                // asks for page 2 and pageNo becomes 2. If that request fails, getStaffListFailure
                // sets pageNo back to 1, so the next pull-up asks for page 2 again.
                presenter.getStaffList(projectId, ++pageNo);
            }
        });

        // BOTH turns on pull-down refresh and pull-up paging.
        mRlvSelectContact.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    protected void onProcess() {
        // Loads the current page, which is page 1 on a fresh start; either staff callback clears
        // the dialog.
        showLoading();
        presenter.getStaffList(projectId, pageNo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SEARCH_CONTACT:
                    if (data != null) {
                        // The search screen's list replaces the whole selection. A cancelled
                        // search or a missing extra keeps the current one.
                        ArrayList<ContactsInfo> result = (ArrayList<ContactsInfo>) data.getSerializableExtra("selectData");
                        if (result != null) {
                            selectedData = result;
                            updatePortraitList();
                            updateFinishBtnStatus();
                            selectContactAdapter.setSelectedContacts(selectedData);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // returnSelectedResult runs first, so setResult is called before the activity finishes.
        returnSelectedResult();
        super.onBackPressed();
    }

    private void returnSelectedResult() {
        //返回选择的结果
        Intent intent = new Intent();
        // The caller gets the current selection back under "selectData", with RESULT_OK even when
        // the user only left.
        intent.putExtra("selectData", selectedData);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void getStaffListSuccess(List<ContactsInfo> data, int pageNo) {
        clearDialogs();
        mRlvSelectContact.onRefreshComplete();
        // The pageNo argument, not the field, decides: page 1 replaces the rows and later pages
        // are appended. An empty later page appends nothing, yet the field has already moved on.
        if (pageNo == FIRST_PAGE_NO) {
            selectContactAdapter.setList(data);
        } else {
            selectContactAdapter.addMoreData(data);
        }
    }

    @Override
    public void getStaffListFailure(String msg) {
        // The counter never goes below page 1, so a failed first load keeps pageNo at 1.
        if (pageNo > 1) {
            pageNo--;
        }
        clearDialogs();
        mRlvSelectContact.onRefreshComplete();
    }

    @Override
    public void createGroupSuccess(CreateGroupResponse data) {
        // The loading dialog is cleared even when the response is null; in that case the screen
        // stays open and no result is set.
        clearDialogs();
        if (data != null) {
            setResult(RESULT_OK, new Intent());
            // Opens the new group's conversation by its name and id, then closes this screen; the
            // result carries no selection.
            PageNavigator.openGroupConversation(this, data.getGroupName(), data.getGroupId());
            finish();
        }
    }

    @Override
    public void createGroupFailure(String msg) {
        clearDialogs();
        ToastHelper.showCustomToast(this,msg);
    }

    /**
     * 处理选择状态
     * @param isChecked 是否被选择
     */
    private void dealCheckStatus(boolean isChecked){
        // The size is read after the adapter's selection was copied, so a check that brings it to
        // 499 or more shows the limit popup instead of refreshing. For example, ticking a 499th
        // contact gives size 499 and the popup.
        if(isChecked && selectedData.size()>= 499){
            limitPopup.setLimitMessage(String.format(AppContextUtils.getString(R.string.contact_select_max), 499));
            limitPopup.show();
        }else{
            updateFinishBtnStatus();
            mEtSearch.setCompoundDrawables(null, null, null, null);
            updatePortraitList();
        }
    }
    /**
     * 更新头像列表
     */
    private void updatePortraitList() {
        // The strip always receives the list, but width adjustment, scrolling and the redraw only
        // happen when the list has items.
        selectPortraitAdapter.setList(selectedData);
        if (ListUtils.isNotEmpty(selectedData)) {
            DisplayUtils.adjustListViewWidth(this, mHlvSelectPerson);
            // A position equal to the size moves the strip toward its last portrait.
            mHlvSelectPerson.setSelection(selectedData.size());
            selectPortraitAdapter.notifyDataSetChanged();
        }
    }
    /**
     * 更新完成按钮的状态
     */
    private void updateFinishBtnStatus() {
        // With a selection, the button is shown with its count; for example, four picks format
        // complete_count with 4. The disabled contacts are not counted. With none, it is hidden
        // and its plain text restored.
        if (null != selectedData) {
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
    protected void onDestroy() {
        // A popup still on screen is dismissed so its window does not outlive the activity.
        if(limitPopup != null && limitPopup.isShowing()){
            limitPopup.dismiss();
        }
        super.onDestroy();
    }
}
