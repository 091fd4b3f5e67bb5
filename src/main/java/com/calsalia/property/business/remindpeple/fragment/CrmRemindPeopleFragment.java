/*
 * One page of the remind picker, working either by person or by role according to a flag read from
 * its arguments. The activity pushes the full list in through setData, and search copies each
 * entity whose name contains the search text into mList, which the adapter shows. Tapping a row
 * flips that entity's select flag. Because mList holds the same objects as mAllData, a selection
 * survives later filtering. The confirm button gathers every selected entity from the full list,
 * posts them on the event bus and closes the host activity.
 */
package com.calsalia.property.business.remindpeple.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.remindpeple.adapter.CrmRemindPeopleAdapter;
import com.calsalia.property.business.remindpeple.bean.CrmRemindPeopleBean;
import com.calsalia.property.framwork.fragment.QdBaseFragment;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.sdk.eventbus.EventBusManager;

import java.util.ArrayList;
import java.util.List;

public class CrmRemindPeopleFragment extends QdBaseFragment implements View.OnClickListener {

    private EditText mEditText;
    private ImageView mBtnClear;
    private ListView mListView;
    private Button mBtnConfirm;

    /**
     * The filtered list the adapter displays. The adapter is built around this same instance, so
     * it is cleared and refilled in place and never replaced.
     */
    private List<CrmRemindPeopleBean.DataEntity.PersonsEntity> mList;
    /**
     * The full list from the activity. It is null until setData runs, unless an earlier search has
     * replaced it with an empty list.
     */
    private List<CrmRemindPeopleBean.DataEntity.PersonsEntity> mAllData;
    private CrmRemindPeopleAdapter mAdapter;

    /**
     * Chooses the hint text, whether the adapter shows departments, and the person flag that
     * search sets on each entity.
     */
    private boolean mIsAccordingPeple = true;

    public static Fragment getFragment(boolean isAccordingPeple) {
        CrmRemindPeopleFragment fragment = new CrmRemindPeopleFragment();
        Bundle bundle = new Bundle();
        // The argument key is the literal "QdBaseFragment"; onQdCreated reads the same key,
        // defaulting to by-person when arguments are absent.
        bundle.putBoolean("QdBaseFragment", isAccordingPeple);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_crm_remindpeple;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        if (getArguments() != null) {
            mIsAccordingPeple = getArguments().getBoolean("QdBaseFragment");
        }
    }

    @Override
    protected void initView() {
        mEditText = (EditText) findViewById(R.id.crmRemindPeple_searchEdit);
        mBtnClear = (ImageView) findViewById(R.id.crmRemindPeple_clearBtn);
        mListView = (ListView) findViewById(R.id.crmRemindPeple_list);
        mBtnConfirm = (Button) findViewById(R.id.btn_crm_remindpeople_confirm);
        mList = new ArrayList<>();
        // The adapter shares mList, so every later change to mList only needs
        // notifyDataSetChanged.
        mAdapter = new CrmRemindPeopleAdapter(mContext, mList, mIsAccordingPeple);
        if (mListView != null) {
            mListView.setAdapter(mAdapter);
            mListView.setEmptyView(findViewById(R.id.emptyView));
        }
        if (mIsAccordingPeple)
            mEditText.setHint(getString(R.string.typing_name));
        else
            mEditText.setHint(getString(R.string.typing_role));
    }

    @Override
    protected void setListener() {
        mBtnConfirm.setOnClickListener(this);
        mBtnClear.setOnClickListener(this);
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                }
                // Returns true for every editor action, so the keyboard action is consumed even
                // when it is not search.
                return true;
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Filtering runs on every text change, so typing alone updates the list; the
                // search action key just refilters with the same text.
                search();
                if (TextUtils.isEmpty(mEditText.getText().toString())) {
                    mBtnClear.setVisibility(View.GONE);
                } else {
                    mBtnClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Log.d("click", "我进入itemClickl ======" + i);
                // Position i indexes the filtered list the adapter shows, and the entity is shared
                // with mAllData, so the toggle stays in place after the filter changes.
                mList.get(i).setSelect(!mList.get(i).isSelect());
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void getData() {

    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            int viewId = view.getId();
            if (viewId == R.id.btn_crm_remindpeople_confirm) {// 确定
                submit();
            } else if (viewId == R.id.crmRemindPeple_clearBtn) {//清除搜索关键字
                // Clearing the text also fires the watcher's search. The call below refilters with
                // the empty string, which shows every entry.
                mEditText.setText("");
                search();
            }
        }
    }

    /**
     * 点击确定
     */
    private void submit() {
        List<CrmRemindPeopleBean.DataEntity.PersonsEntity> list = new ArrayList<>();
        // Selected items are collected from the full list, including rows hidden by the filter.
        if (mAllData != null) {
            for (int i = 0; i < mAllData.size(); i++) {
                if (mAllData.get(i) != null && mAllData.get(i).isSelect()) {
                    list.add(mAllData.get(i));
                }
            }
        }
        // With nothing selected, a toast asks for a choice and the screen stays open.
        if (list.isEmpty()) {
            showToast(getString(R.string.remindPeple_hint));
        } else {
            EventAction action = new EventAction(EventType.CRM_SELECT_REMINDPEPLE);
            // data1 carries the selected entity objects themselves, the same ones held in
            // mAllData.
            action.data1 = list;
            EventBusManager.getInstance().post(action);
            getActivity().finish();
        }
    }

    /**
     * 设置数据
     *
     * @param data
     */
    public void setData(List<CrmRemindPeopleBean.DataEntity.PersonsEntity> data) {
        // The list is kept by reference, not copied; search later sets the person flag on its
        // entries.
        this.mAllData = data;
        search();
    }

    /**
     * 搜索
     */
    private void search() {
        if (mAllData == null)
            mAllData = new ArrayList<>();
        // Returns early while the views or adapter are not yet created, leaving mList untouched.
        if (mEditText == null || mAdapter == null)
            return;
        String editStr = mEditText.getText().toString();
        mList.clear();
        for (int i = 0; i < mAllData.size(); i++) {
            // Matching is a case-sensitive substring test, and empty text matches every non-null
            // entity. Example: the text "ya" keeps "Ryan" but not "RYAN".
            if (mAllData.get(i) != null && mAllData.get(i).getName().contains(editStr)) {
                // Each shown entity is stamped with this page's mode, person or role, before it is
                // added.
                mAllData.get(i).setPerson(mIsAccordingPeple);
                mList.add(mAllData.get(i));
            }
        }
        mAdapter.notifyDataSetChanged();
    }
}
