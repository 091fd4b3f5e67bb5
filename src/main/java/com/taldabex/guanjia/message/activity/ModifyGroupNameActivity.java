/*
 * Rename page for a group: it edits the name passed in the Intent and sends it to the presenter.
 * On success it updates the RongIM group cache and broadcasts a title change. It then returns the
 * new name to its opener as the "groupName" extra. A text watcher caps the input at a weight of
 * 40, where printable ASCII counts 1 and every other character counts 2. The watcher also shows
 * the clear icon only while the field has text.
 */
package com.taldabex.guanjia.message.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.base.activity.BlueBaseTitleActivity;
import com.taldabex.guanjia.framework.utils.AppContextUtils;
import com.taldabex.guanjia.framework.utils.ToastHelper;
import com.taldabex.guanjia.global.business.im.event.RongCloudEvent;
import com.taldabex.guanjia.message.contract.ModifyGroupNameContract;
import com.taldabex.guanjia.message.presenter.GroupNamePresenter;
import com.taldabex.guanjia.wiget.SimpleTextWatcher;
import com.selvevio.sdk.manager.QDAnalysisManager;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

/**
 * 修改群名称页 packageName：com.taldabex.guanjia.message.activity
 */
public class ModifyGroupNameActivity extends
		BlueBaseTitleActivity<ModifyGroupNameContract.ModifyGroupNameView, ModifyGroupNameContract.ModifyGroupNamePresenter> implements
		ModifyGroupNameContract.ModifyGroupNameView {

	private EditText mEtGroupName;
	private String groupId;
	private String groupName;
	private ImageView mIvClear;

	@Override
	protected String getTitleText() {
		return getString(R.string.message_group_modify_title);
	}

	@Override
	protected int getQdContentView() {
		return R.layout.activity_modify_group_name;
	}

	@Override
	public ModifyGroupNameContract.ModifyGroupNameView createView() {
		return this;
	}

	@Override
	public ModifyGroupNameContract.ModifyGroupNamePresenter createPresenter() {
		return new GroupNamePresenter();
	}


	@Override
	protected void onQdCreated(Bundle savedInstanceState) {
		if (null != getIntent()) {
			groupId = getIntent().getStringExtra("groupId");
			groupName = getIntent().getStringExtra("groupName");
		}
	}

	@Override
	protected void initView() {
		mEtGroupName = (EditText) findViewById(R.id.et_group_name);
		mIvClear = (ImageView) findViewById(R.id.iv_clear);
	}

	@Override
	protected void setListener() {
		setLeftTvAndListener(R.string.cancel, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		setRightTvAndListener(R.string.message_group_modify_finish, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The trimmed name is stored in groupName; modifyGroupNameSuccess later uses it
				// for the RongIM cache.
				groupName = mEtGroupName.getText().toString().trim();
				// A blank or all-space name is never sent and only shows a toast.
				if (!TextUtils.isEmpty(groupName)) {
					showLoading();
					presenter.modifyGroupName(groupId, groupName);
					QDAnalysisManager.getInstance().onEvent("event_GchangeGroupName_ConfirmClick");
				} else {
					ToastHelper.showShortToast(ModifyGroupNameActivity.this,
							AppContextUtils.getString(R.string.group_name_null_tip));
				}
			}
		});
		mIvClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mEtGroupName.setText("");
			}
		});

		mEtGroupName.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
				super.onTextChanged(text, start, lengthBefore, lengthAfter);

				// The weight is measured on the trimmed text, so leading and trailing spaces never
				// count toward the limit.
				Editable etable = mEtGroupName.getText();
				String str = etable.toString().trim();
				int selEndIndex = Selection.getSelectionEnd(etable);
				int len = 0;
				for (int i = 0; i < str.length(); i++) {
					char c = str.charAt(i);
					// Characters from space through 'z' weigh 1. Everything else weighs 2,
					// including '{' to '~' and non-Latin text.
					if (c >= 32 && c <= 122) {
						len++;
					} else {
						len += 2;
					}
					// Worked example: 21 Chinese characters reach 40 after the 20th and 42 on the
					// 21st, so the text is cut at index 20. The cut text weighs at most 40, so the
					// listener call fired by setText leaves it alone.
					if (len > 40) {//限制输入的字体长度
						// Replacing the text drops the untrimmed spaces and the overflowing tail.
						String newStr = str.substring(0, i);
						mEtGroupName.setText(newStr);
						etable = mEtGroupName.getText();
						//新字符串的长度
						int newLen = etable.length();
						//旧光标位置超过字符串长度
						if (selEndIndex > newLen) {
							// The old cursor position is clamped to the new length, so
							// setSelection never goes past the end.
							selEndIndex = etable.length();
						}
						//设置新光标所在的位置
						Selection.setSelection(etable, selEndIndex);
						ToastHelper.showShortToast(ModifyGroupNameActivity.this,AppContextUtils.getString(R.string.modify_group_name_maxlength));
						break;
					}
				}

				// The clear icon follows the raw text, so a field holding only spaces still shows
				// it.
				if (!TextUtils.isEmpty(text)) {
					mIvClear.setVisibility(View.VISIBLE);
				} else {
					mIvClear.setVisibility(View.GONE);
				}
			}
		});

		// Setting the initial name runs the watcher, so an over-long stored name is already cut
		// and the clear icon set.
		mEtGroupName.setText(groupName);
		if (!TextUtils.isEmpty(groupName)) {
			// The cursor goes to at most position 20; for a name of 20 or fewer characters that is
			// its end.
			if (groupName.length() > 20) {
				groupName = groupName.substring(0, 20);
			}
			mEtGroupName.setSelection(groupName.length());
			mEtGroupName.requestFocus();
		}
	}

	@Override
	protected void onProcess() {
	}

	// presenter data ---------------------------------------------------------->

	@Override
	public void modifyGroupNameSuccess(String data) {
		clearDialogs();
		// The existing cached group is looked up only to keep its portrait; without one, Uri.EMPTY
		// is used.
		Group group = RongCloudEvent.getInstance(mContext).getGroupInfo(groupId);

		if (group != null) {
			group = new Group(groupId, groupName, group.getPortraitUri());
		} else {
			group = new Group(groupId, groupName, Uri.EMPTY);
		}
		RongIM.getInstance().refreshGroupInfoCache(group);
		notifyDiscussTitleChanged();
		Intent intent = new Intent();
		// The name returned to the opener is read from the field, and the caller's
		// onActivityResult shows it.
		intent.putExtra("groupName", mEtGroupName.getText().toString());
		setResult(RESULT_OK, intent);
		ToastHelper.showShortToast(ModifyGroupNameActivity.this, data);
		finish();
	}

	@Override
	public void modifyGroupNameFailure(String error) {
		clearDialogs();
		ToastHelper.showCustomToast(ModifyGroupNameActivity.this, error);
	}

	private void notifyDiscussTitleChanged(){
		Intent intent = new Intent();
		// The title-change broadcast is implicit and sent through mContext, carrying only the
		// action string.
		intent.setAction("com.taldabex.guanjia.discuss.title.modifyed");
		mContext.sendBroadcast(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		QDAnalysisManager.getInstance().onPageStart("changeGroupName");
	}

	@Override
	protected void onPause() {
		super.onPause();
		QDAnalysisManager.getInstance().onPageEnd("changeGroupName");
	}
}
