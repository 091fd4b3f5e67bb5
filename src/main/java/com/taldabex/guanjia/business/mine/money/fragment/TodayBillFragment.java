/*
 * Lists today's bills and, when a row is tapped, hands that row's skip model string to SkipManager
 * to open the matching page. The fragment owns one ArrayList, and initView builds the adapter on
 * it. setTodayBillData changes that list in place and then notifies the adapter, so new data has
 * to go through this method. It also needs initView to have created the adapter first.
 */
package com.taldabex.guanjia.business.mine.money.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.taldabex.guanjia.R;
import com.taldabex.guanjia.business.mine.money.adapter.MoneyTodayBillAdapter;
import com.taldabex.guanjia.business.mine.money.bean.TodayBillBean;
import com.taldabex.guanjia.framework.fragment.GJBaseFragment;
import com.taldabex.guanjia.global.business.skipmodel.SkipManager;
import com.selvevio.uicomp.widget.noscrollview.MyListView;

import java.util.ArrayList;
import java.util.List;

public class TodayBillFragment extends GJBaseFragment implements
        AdapterView.OnItemClickListener {

    /**
     * The adapter is built on this exact list, so it is only cleared and filled in place and never
     * replaced.
     */
    private List<TodayBillBean> todayBillBeanList = new ArrayList<>();

    private MyListView myListView;
    private MoneyTodayBillAdapter adapter;

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_money_todaybill;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        myListView = (MyListView) findViewById(R.id.money_todaybill_listview);
        adapter = new MoneyTodayBillAdapter(getActivity(), todayBillBeanList);
        myListView.setOnItemClickListener(this);
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void getData() {
        myListView.setAdapter(adapter);
    }

    public void setTodayBillData(List<TodayBillBean> todayBillBeanList,
                                 boolean isRefresh) {
        // A refresh clears the rows first. For example, with 3 rows shown, a refresh with 2 leaves
        // 2, while a non-refresh with 2 leaves 5.
        if (isRefresh)
            this.todayBillBeanList.clear();
        // addAll copies the rows in, so later changes to the caller's list do not reach this one;
        // a null argument throws a NullPointerException.
        this.todayBillBeanList.addAll(todayBillBeanList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // A null item would throw on getSkipModel; the skip model string is handed to SkipManager
        // unchanged, null included.
        TodayBillBean todayBillBean = (TodayBillBean) parent.getAdapter()
                .getItem(position);
        SkipManager.getInstance().toSkipPage(getActivity(),
                todayBillBean.getSkipModel());
    }
}
