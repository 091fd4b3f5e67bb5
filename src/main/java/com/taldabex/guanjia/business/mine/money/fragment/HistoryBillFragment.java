/*
 * Shows history bills in a list and opens the bill detail page for the day of a tapped row.
 * initView inflates a header and builds the adapter, setListener attaches the click listener, and
 * getData sets the adapter, so setHistoryBillData must not be called before initView has run. The
 * owning fragment pushes each page in, and the header is shown only while the latest page is
 * non-empty.
 */
package com.taldabex.guanjia.business.mine.money.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.mine.money.adapter.MoneyHistoryBillAdapter;
import com.taldabex.guanjia.business.mine.money.bean.HistoryBillBean;
import com.taldabex.guanjia.framework.fragment.GJBaseFragment;
import com.taldabex.guanjia.global.func.pagectrl.PageManager;
import com.selvevio.uicomp.widget.noscrollview.MyListView;

import java.util.List;

public class HistoryBillFragment extends GJBaseFragment implements
        AdapterView.OnItemClickListener {

    /**
     * Inflated with no parent, then added or removed as a list header by setHistoryBillData.
     */
    private View headView;

    private MyListView myListView;
    private MoneyHistoryBillAdapter adapter;

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_money_historybill;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        headView = LayoutInflater.from(getActivity()).inflate(
                R.layout.fragment_money_historybill_header, null);
        myListView = (MyListView) findViewById(R.id.money_historybill_listview);
        adapter = new MoneyHistoryBillAdapter(getActivity());
    }

    @Override
    protected void setListener() {
        myListView.setOnItemClickListener(this);
    }

    @Override
    protected void getData() {
        myListView.setAdapter(adapter);
    }

    public void setHistoryBillData(List<HistoryBillBean> historyBillBeanList,
                                   boolean isRefresh) {
        // A refresh replaces the adapter's rows; otherwise the page is appended after the rows
        // already shown, as for a pull-up load.
        if (isRefresh) {
            adapter.setList(historyBillBeanList);
        } else {
            adapter.addMoreData(historyBillBeanList);
        }
        // The header follows the size of the incoming page, not the whole list, so an empty
        // appended page removes it even when earlier rows remain. A null list throws a
        // NullPointerException here.
        if (historyBillBeanList.size() > 0) {
            // Checking the header count first keeps the same header from being added twice across
            // repeated refreshes.
            if (myListView.getHeaderViewsCount() == 0) {
                myListView.addHeaderView(headView);
            }
        } else {
            if (myListView.getHeaderViewsCount() != 0) {
                myListView.removeHeaderView(headView);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is looked up through parent's adapter, so header rows are included in the
        // position count; a tap that resolves to no bill is ignored.
        HistoryBillBean historyBillBean = (HistoryBillBean) parent.getAdapter().getItem(position);
        if (historyBillBean == null) {
            return;
        }
        // Only the bill day string is handed on to the detail page.
        PageManager.getInstance().start2MoneyBillDeatilActivity(getActivity(), historyBillBean.getBillDay());
    }
}
