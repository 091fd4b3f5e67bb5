/*
 * Shows a list of material entries whose selected flag flips on each tap, and redraws the list so
 * the adapter can show the new state. Entries arrive either through the "crmData" arguments, which
 * newInstance writes and getData reads, or later through setMaterielBeanList. Both paths keep
 * materielBeanList and the adapter's list the same, so tap positions map to rows. The selection
 * lives in the beans themselves; the fragment sends no callback.
 */
package com.taldabex.commonbiz.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.taldabex.commonbiz.adapter.CrmMaterialAdapter;
import com.taldabex.commonbiz.bean.CrmMaterialCategoryBean;
import com.selvevio.plugin.common.library.R;
import com.selvevio.plugin.common.library.base.QdBaseFragment;
import com.selvevio.plugin.common.library.utils.CollectionUtils;

import java.util.ArrayList;

public class CrmMaterialFragment extends QdBaseFragment {

    private ListView mListView;
    private View mEmptyView;

    private ArrayList<CrmMaterialCategoryBean.DataBean.MatreielTypeListBean.MaterielListBean> materielBeanList;
    private CrmMaterialAdapter mAdapter;

    public static CrmMaterialFragment newInstance(ArrayList<CrmMaterialCategoryBean.DataBean.MatreielTypeListBean.MaterielListBean> list) {
        Bundle bundle = new Bundle();
        CrmMaterialFragment pcVerifyPassedFragment = new CrmMaterialFragment();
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
                CrmMaterialCategoryBean.DataBean.MatreielTypeListBean.MaterielListBean bean = materielBeanList.get(position);
                if (bean != null) {
                    // The toggle acts on the bean object, so a second tap on the same row clears
                    // the selection again.
                    bean.setSelected(!bean.isSelected());
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Replaces the shown entries. mAdapter is created in getData, so this must not run before
     * that, and the list goes to the adapter without any null or empty check.
     */
    public void setMaterielBeanList(ArrayList<CrmMaterialCategoryBean.DataBean.MatreielTypeListBean.MaterielListBean> materielBeanList) {
        this.materielBeanList = materielBeanList;
        this.mAdapter.setList(materielBeanList);
        this.mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void getData() {
        // Starts from an empty list, so the empty view shows until arguments holding at least one
        // entry replace it.
        materielBeanList = new ArrayList<>();
        mAdapter = new CrmMaterialAdapter(mContext, materielBeanList);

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


}
