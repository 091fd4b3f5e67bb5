/*
 * Shows a list of material-type entries handed over through the fragment arguments and reports the
 * type of a tapped entry to a registered listener. newInstance stores the list under the "crmData"
 * key, and getData reads it back. initView, setListener and getData share mListView,
 * materielBeanList and mAdapter, so the click handler relies on the views having been found and on
 * getData having created the list and adapter. Taps are dropped while no
 * OnCategoryItemClickListener is set.
 */
package com.taldabex.commonbiz.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.taldabex.commonbiz.adapter.CrmMaterialCategoryAdapter;
import com.taldabex.commonbiz.bean.CrmMaterialCategoryBean;
import com.selvevio.plugin.common.library.R;
import com.selvevio.plugin.common.library.base.QdBaseFragment;
import com.selvevio.plugin.common.library.utils.CollectionUtils;

import java.util.ArrayList;

public class CrmMaterialCategoryFragment extends QdBaseFragment {

    private ListView mListView;
    private View mEmptyView;

    private ArrayList<CrmMaterialCategoryBean.DataBean.MatreielTypeListBean> materielBeanList;
    private CrmMaterialCategoryAdapter mAdapter;

    /**
     * The entries travel as Parcelables in the arguments Bundle, so a recreated fragment can read
     * them back in getData.
     */
    public static CrmMaterialCategoryFragment newInstance(ArrayList<CrmMaterialCategoryBean.DataBean.MatreielTypeListBean> list) {
        Bundle bundle = new Bundle();
        CrmMaterialCategoryFragment pcVerifyPassedFragment = new CrmMaterialCategoryFragment();
        bundle.putParcelableArrayList("crmData", list);
        pcVerifyPassedFragment.setArguments(bundle);
        return pcVerifyPassedFragment;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.pc_layout_emptylv;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {
        mEmptyView = findViewById(R.id.emptyView);
        mListView = (ListView) findViewById(R.id.listView);
    }

    @Override
    protected void setListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes materielBeanList, which is the same list handed to the adapter,
                // so rows and entries line up. Without a listener the tap neither refreshes the
                // list nor reports anything.
                CrmMaterialCategoryBean.DataBean.MatreielTypeListBean bean = materielBeanList.get(position);
                if (bean != null) {
                    if (listener != null) {
                        mAdapter.notifyDataSetChanged();
                        listener.onItemSelected(bean.getMaterielType());

                    }
                }
            }
        });
    }

    @Override
    protected void getData() {
        // An empty list and adapter are attached first. The ListView therefore always has an
        // adapter, and it shows mEmptyView when the arguments are missing or hold an empty list.
        materielBeanList = new ArrayList<>();
        mAdapter = new CrmMaterialCategoryAdapter(mContext, materielBeanList);

        mListView.setEmptyView(mEmptyView);
        mListView.setAdapter(mAdapter);
        Bundle arguments = getArguments();
        if (arguments != null) {
            ArrayList data = arguments.getParcelableArrayList("crmData");
            if (!CollectionUtils.isEmpty(data)) {
                materielBeanList = data;
                mAdapter.setList(materielBeanList);
                mAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Null until setOnCategoryItemClickListener is called; the click handler checks it before
     * refreshing and reporting.
     */
    private OnCategoryItemClickListener listener;

    public interface OnCategoryItemClickListener {
        /**
         * 返回物料类型
         *
         */
        void onItemSelected(int type);
    }

    public void setOnCategoryItemClickListener(OnCategoryItemClickListener listener) {
        this.listener = listener;
    }


}
