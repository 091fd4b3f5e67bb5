/*
 * Lets the user search and choose a bank, then hands the chosen MineBankInfoBean back to the
 * calling screen as the activity result. onQdCreate creates the presenter that the text watcher,
 * the refresh listeners and getData all call. Each of them asks
 * MineSelectBankPresenter.getBankList for the current keyword. The presenter answers through the
 * IView callbacks: getBankListSuccess fills the list, setListMoreData toggles the no-more footer,
 * stopRefresh ends the pull animation, and notifyList redraws. Tapping a row stores the bean under
 * the extra key "bankInfoBean", sets RESULT_OK and closes the screen.
 */
package com.taldabex.guanjia.business.mine.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.mine.account.adapter.MineBankListAdapter;
import com.taldabex.guanjia.business.mine.account.bean.MineBankInfoBean;
import com.taldabex.guanjia.business.mine.account.contract.MineSelectBankContract;
import com.taldabex.guanjia.business.mine.account.presenter.MineSelectBankPresenter;
import com.taldabex.guanjia.framework.activity.GJBaseActivity;
import com.taldabex.guanjia.framework.utils.GJCommonViewUtils;
import com.taldabex.guanjia.framework.widget.ClearEditText;
import com.selvevio.uicomp.widget.refreshable.PullToRefreshBase;
import com.selvevio.uicomp.widget.refreshable.RefreshableListView;

import java.util.List;

/**
 * @des 选择银行界面
 */
public class MineSelectBankActivity extends GJBaseActivity implements View.OnClickListener, MineSelectBankContract.IView {
    private TextView backButton;
    private ClearEditText searchBankEdittext;
    private RefreshableListView bankListView;
    private MineBankListAdapter bankListAdapter;
    private MineSelectBankPresenter selectBankPresenter;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.mine_account_select_bank);
        selectBankPresenter = new MineSelectBankPresenter(this);
    }

    @Override
    protected void initView() {
        backButton = (TextView) findViewById(R.id.back_btn);
        searchBankEdittext = (ClearEditText) findViewById(R.id.search_bank_edittext);
        bankListView = (RefreshableListView) findViewById(R.id.bank_list_view);
        // BOTH enables pull-down and pull-up, which drive the two OnRefreshListener2 callbacks
        // below.
        bankListView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    protected void setListener() {
        backButton.setOnClickListener(this);
        searchBankEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Each keystroke, including clearing the field, queries with the full current text
                // and the flags true, false, the same flags as the first load in getData.
                selectBankPresenter.getBankList(charSequence.toString(), true, false);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        bankListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down re-queries the current search text with the flags false, false.
                selectBankPresenter.getBankList(searchBankEdittext.getText().toString(), false, false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up differs from pull-down only in its last flag, true.
                selectBankPresenter.getBankList(searchBankEdittext.getText().toString(), false, true);
            }
        });
        bankListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Taking the item from the AdapterView's own adapter keeps the position and the
                // adapter consistent, even if the list view wraps its adapter with headers.
                MineBankInfoBean bankInfo = (MineBankInfoBean) adapterView.getAdapter().getItem(position);
                Intent intent = new Intent();
                // The caller must read the result under this same key; putExtra needs the bean to
                // be Serializable or Parcelable, which it can only get through BaseBean.
                intent.putExtra("bankInfoBean", bankInfo);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void getData() {
        // The first load uses an empty keyword, so nothing narrows the search.
        selectBankPresenter.getBankList("", true, false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void getBankListSuccess(List<MineBankInfoBean> bankInfoBeanList) {
        // Only the first success builds the adapter and attaches the empty-view hint. Later calls
        // ignore their argument and only redraw from the list that was handed over on the first
        // call.
        if (bankListAdapter == null) {
            bankListAdapter = new MineBankListAdapter(mContext);
            bankListAdapter.setList(bankInfoBeanList);
            bankListView.setAdapter(bankListAdapter);
            bankListView.setEmptyView(GJCommonViewUtils.createSingleEmptyView(this, "暂未找到匹配结果,请重新搜索!"));
        } else {
            bankListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setListMoreData(boolean isNoMoreDate) {
        // Forwards the presenter's flag to the list view so it knows whether further pull-ups can
        // load anything.
        bankListView.setNoMore(isNoMoreDate);
    }

    @Override
    public void stopRefresh() {
        // Must be called after each pull request, or the refresh indicator keeps spinning.
        bankListView.onRefreshComplete();
    }

    @Override
    public void notifyList() {
        // The adapter exists only after the first getBankListSuccess, so an earlier call does
        // nothing.
        if (bankListAdapter != null) {
            bankListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
