/*
 * Shows one contact's details for the user id passed in the launching intent, and offers a private
 * chat with that contact and a phone call to them. onQdCreated reads the id, onProcess hands it to
 * the presenter, and the presenter answers through getUserInfoFromPresenter, which stores the
 * ContactsInfo that all three click handlers later read. Until that answer arrives mContactsInfo
 * is null, so the more link, the chat button and the call button do nothing. notifyAdapter fills
 * the project grid inside the full-screen popup built by showProjectPop, and on a null result it
 * closes that popup and restores the window alpha the popup dimmed.
 */
package com.taldabex.guanjia.contact_new.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageButton;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.activity.BlueBaseTitleActivity;
import com.taldabex.guanjia.base.view.AvatarImageView;
import com.taldabex.guanjia.contact_new.adapter.ProjectPopAdapter;
import com.taldabex.guanjia.contact_new.bean.ContactResponseBean;
import com.taldabex.guanjia.contact_new.utils.ContactsInfoDbUtils;
import com.taldabex.guanjia.contact_new.presenter.PersonnelDetailPresenter;
import com.taldabex.guanjia.contact_new.view.ContactInfoView;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.global.func.navigation.PageNavigator;
import com.taldabex.guanjia.util.PhoneUtils;
import com.taldabex.guanjia.util.StringUtils2;
import com.selvevio.image.manager.ImageManager;
import com.selvevio.sdk.database.bean.ContactsInfo;
import com.selvevio.sdk.manager.QDAnalysisManager;
import com.selvevio.sdk.permission.PermissionsUtils;
import com.selvevio.sdk.utils.UserInfoUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息详情
 */
public class PersonnelInfoActivity extends BlueBaseTitleActivity<ContactInfoView, PersonnelDetailPresenter> implements ContactInfoView {

    private TextView mMoreText;
    private AvatarImageView mHeader;
    private TextView mName;
    private TextView mProjectCharcter;
    private TextView mPhone;
    private Button mBtn;
    /**
     * Set only in getUserInfoFromPresenter and null until the presenter answers, which is why each
     * click handler checks it before use.
     */
    private ContactsInfo mContactsInfo;
    /**
     * Taken from the "contact_userId" intent extra and passed unchanged to the presenter; it is
     * null when the extra is absent.
     */
    private String mUserId;
    private AppCompatImageButton mImageButton;
    /**
     * Popup, adapter and backing list are created together in showProjectPop, and the adapter
     * wraps mList itself, so notifyAdapter appends to mList and then notifies the adapter.
     */
    private PopupWindow mPopupWindow;
    private ProjectPopAdapter mGrideAdapter;
    private List<ContactResponseBean.ProjectInfo> mList;

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        // Kept for onProcess, which sends this id to the presenter.
        mUserId = getIntent().getStringExtra("contact_userId");
    }

    @Override
    protected int getQdContentView() {
        return R.layout.contact_activity_personal_info;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.group_user_info);
    }

    @Override
    protected void initView() {
        mMoreText = (TextView) findViewById(R.id.tv_contact_personal_info_more);
        mHeader = (AvatarImageView) findViewById(R.id.iv_contact_activity_personal_info_head);
        mPhone = (TextView) findViewById(R.id.tv_contact_personal_info_phoneNum);
        mName = (TextView) findViewById(R.id.tv_contact_activity_personal_info_name);
        mProjectCharcter = (TextView) findViewById(R.id.tv_contact_personal_info_project);
        mPhone = (TextView) findViewById(R.id.tv_contact_personal_info_phoneNum);
        mBtn = (Button) findViewById(R.id.btn_contact_activity_personal_info);
        mImageButton = (AppCompatImageButton) findViewById(R.id.acib_contact_personal_info_phoneIcon);

    }

    @Override
    protected void setListener() {
        mMoreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The project list opens only for a loaded contact with a non-empty account id;
                // any other tap is ignored.
                if (mContactsInfo == null || StringUtils2.isEmpty(mContactsInfo.getQdAccountId())) {
                    return;
                }
                PageNavigator.openProjectViewList(PersonnelInfoActivity.this, "项目");
            }
        });
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContactsInfo != null) {
                    // The time is set before the save, so the stored record carries the moment of
                    // this tap.
                    mContactsInfo.setTime(System.currentTimeMillis());
                    ContactsInfoDbUtils.saveOrIncrementContact(mContactsInfo);
                    QDAnalysisManager.getInstance().onEvent("event_Personinfo_InformationClick");
                    // Opens a one-to-one conversation keyed by the contact's user id and titled
                    // with the user name.
                    PageNavigator.openPrivateConversation(mContext, mContactsInfo.getUserName(), mContactsInfo.getUserId());
                }

            }
        });
        mImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is logged even when no call follows.
                QDAnalysisManager.getInstance().onEvent("event_Personinfo_callClick");
                // A call is attempted only for a non-empty mobile string that PhoneUtils accepts
                // as a phone number, and only once the CALL_PHONE permission passes; a denied
                // permission leaves the screen unchanged.
                if (mContactsInfo != null && !StringUtils2.isEmpty(mContactsInfo.getUserMobile())
                        && PhoneUtils.isPhoneNumber(mContactsInfo.getUserMobile())) {
                    PermissionsUtils.getInstance().chekPermissions(PersonnelInfoActivity.this,
                            new PermissionsUtils.IPermissionsResult() {
                                @Override
                                public void passPermissons() {
                                    PhoneUtils.callContact(mContext, mContactsInfo,-1);
                                }

                                @Override
                                public void forbitPermissons() {

                                }
                            }, PermissionsUtils.CALL_PHONE);
                }
            }
        });
    }

    @Override
    protected void onProcess() {
        // Starts the load; the result comes back through getUserInfoFromPresenter.
        presenter.loadPersonnelDetail(mUserId);
    }

    @Override
    public ContactInfoView createView() {
        return this;
    }

    @Override
    public PersonnelDetailPresenter createPresenter() {
        return new PersonnelDetailPresenter();
    }

    @Override
    public void getUserInfoFromPresenter(ContactsInfo mContactsInfo) {
        // The chat button is hidden when the contact has no user id or has the signed-in user's
        // own id, so the user cannot open a chat with themselves or with nobody; any other id
        // makes it visible.
        if (StringUtils2.isEmpty(mContactsInfo.getUserId()) || (!StringUtils2.isEmpty(mContactsInfo.getUserId())
                && mContactsInfo.getUserId().equals(UserInfoUtils.getInstance().getId()))) {
            mBtn.setVisibility(View.GONE);
        } else {
            mBtn.setVisibility(View.VISIBLE);
        }
        // Stored after the button state is set; from here on the click handlers act on this
        // contact.
        this.mContactsInfo = mContactsInfo;
        mPhone.setText(mContactsInfo.getUserMobile());
        mName.setText(mContactsInfo.getUserName());
        if (!StringUtils2.isEmpty(mContactsInfo.getUserName())) {
            // The avatar text is the last character of the name: a three-character name gives
            // substring(2), its third character. An empty name skips this, so substring is never
            // called on an empty string.
            mHeader.setText(mContactsInfo.getUserName().substring(mContactsInfo.getUserName().length() - 1));
        }
        // The head image is requested for the same avatar view after its text is set.
        ImageManager.displayImage(mContext, mContactsInfo.getUserHeadUrl(), mHeader);
        mProjectCharcter.setText(mContactsInfo.getProjectRoles());
        // Refreshes the chat SDK's cached name and portrait for this user id; a null head URL
        // becomes a null portrait Uri rather than being parsed.
        RongIM.getInstance().refreshUserInfoCache(new UserInfo(mContactsInfo.getUserId(), mContactsInfo.getUserName(), mContactsInfo.getUserHeadUrl() == null ? null : Uri.parse(mContactsInfo.getUserHeadUrl())));
    }

    @Override
    public void notifyAdapter(List<ContactResponseBean.ProjectInfo> list) {
        // On a null list, an open popup is dismissed after the window alpha goes back to 1, and
        // the loading dialogs are cleared either way.
        if (list == null) {
            if (mPopupWindow != null && mPopupWindow.isShowing()) {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
                mPopupWindow.dismiss();
            }
            clearDialogs();
            return;
        }
        // Appends to the list the adapter wraps, so repeated calls accumulate rather than replace.
        mList.addAll(list);
        mGrideAdapter.notifyDataSetChanged();
        clearDialogs();
    }

    private void showProjectPop() {
        // Builds a full-screen popup holding a grid of projects over a transparent background, and
        // dims the activity window to 0.7 alpha while it is shown.
        View view = View.inflate(this, R.layout.contact_personal_all_project, null);
        GridView gridView = (GridView) view.findViewById(R.id.gv_contact_personal_all_project);
        // A fresh list and adapter are made each time the popup opens, so results from an earlier
        // opening are dropped.
        mList = new ArrayList<>();
        mGrideAdapter = new ProjectPopAdapter(mList, mContext);
        gridView.setAdapter(mGrideAdapter);
        AppCompatImageButton button = (AppCompatImageButton) view.findViewById(R.id.acib_contact_personal_all_project);
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.7f;
        getWindow().setAttributes(params);
        // Outside touches do not close the popup, so it closes through its own button or through
        // notifyAdapter receiving null.
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.END, 0, 0);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Alpha must return to 1 before dismissing, or the activity would stay dimmed
                // after the popup closes.
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
                mPopupWindow.dismiss();
            }
        });
    }

    @Override
    public void showMoreInfoError(String message) {
        ToastHelper.showCustomToast(mContext, message);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page timing is paired with onPageEnd in onPause under the same page name.
        QDAnalysisManager.getInstance().onPageStart("ManagementDataProject_Person");
    }

    @Override
    protected void onPause() {
        super.onPause();
        QDAnalysisManager.getInstance().onPageEnd("ManagementDataProject_Person");
    }
}
