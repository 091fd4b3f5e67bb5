/*
 * Lets the user pick one or more projects (regions) for the order-list filter. getData fetches
 * user info; cached and fresh responses both go through initUrlData. That step marks regions
 * already saved in the filter as selected, derives each name's spelling and first letter, and
 * sorts by spelling with "#" entries last. Tapping an item toggles its flag. Confirm writes the
 * selected ids and beans into the saved filter and returns RESULT_OK, or shows a toast if nothing
 * is selected.
 */
package com.calsalia.fm.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.calsalia.fm.R;
import com.calsalia.fm.adapter.SelectProjectAdapter;
import com.calsalia.fm.api.FmRequestApi;
import com.calsalia.fm.bean.FmOrderListFilterBean;
import com.calsalia.fm.utils.OrderFilterUtils;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.user.NewFmCommunityBean;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.SpellUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FmSelectProjectActivity extends QdBaseActivity {
    /**
     * First-letter value that the comparator sorts after all others.
     */
    public final static String SPECIAL_LETTER = "#";

    private ListView mListView;
    private SelectProjectAdapter mAdapter;
    /**
     * Confirm button; initUrlData makes it visible once a non-empty region list arrives.
     */
    private TextView mTvConfirm;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fm_select_project);
        // The adapter is created here because initView, setListener and initUrlData all use it.
        mAdapter = new SelectProjectAdapter(mContext);
    }

    @Override
    protected void initView() {

        initTitleView(getString(R.string.fm_filter_community));

        mListView = (ListView) findViewById(R.id.listView);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
        View emptyView = View.inflate(mContext, R.layout.pc_layout_emptyview, null);
        mListView.setEmptyView(emptyView);
    }

    @Override
    protected void setListener() {
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selected beans are collected in the order the adapter lists them; null entries
                // are skipped.
                List<NewFmCommunityBean.RegionlistBean> list = mAdapter.getList();
                List<String> regionList = new ArrayList<>();
                ArrayList<NewFmCommunityBean.RegionlistBean> regionBeans = new ArrayList<>();
                if (!CollectionUtils.isEmpty(list)) {
                    for (NewFmCommunityBean.RegionlistBean bean : list) {
                        if (bean != null && bean.isSelect()) {
                            regionList.add(bean.getRegionId());
                            regionBeans.add(bean);
                        }
                    }
                }
                // At least one selection is needed; otherwise a toast is shown and the screen
                // stays open.
                if (regionList.size() > 0) {
                    // Load, modify, save: only the region ids and region beans are replaced, and
                    // the other filter fields are kept.
                    FmOrderListFilterBean filterBean = OrderFilterUtils.loadFilter();
                    filterBean.setRegionIds(regionList);
                    filterBean.setRegionVoList(regionBeans);
                    OrderFilterUtils.saveFilter(filterBean);
                    // RESULT_OK tells the caller the saved filter changed.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtil.show(mContext, "请至少选择一个项目");
                }
            }
        });
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mAdapter != null) {
                    NewFmCommunityBean.RegionlistBean item = (NewFmCommunityBean.RegionlistBean) mAdapter.getItem(position);
                    // The flag lives on the bean, so it is what confirm later reads from
                    // mAdapter.getList().
                    item.setSelect(!item.isSelect());
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void getData() {
        // Both onCacheCallBack and onSuccessCallBack feed initUrlData; each call replaces the
        // adapter list.
        FmRequestApi.queryUserInfo(new HttpRequestAbstractCallBack() {

            @Override
            public void onStartCallBack() {
                dialogOn();
            }

            @Override
            public void onSuccessCallBack(String result) {
                initUrlData(result);
                dialogOff();
            }

            @Override
            public void onFailureCallBack(HttpException e, String errorMsg) {
                dialogOff();
                showToast(errorMsg);
            }

            @Override
            public void onCacheCallBack(String result) {
                super.onCacheCallBack(result);
                // A cached response fills the list right away, before any network result.
                initUrlData(result);
            }
        });
    }

    private void initUrlData(String result) {
        if (!TextUtils.isEmpty(result)) {
            // Empty input is skipped silently; unparseable input shows a parse-error toast.
            NewFmCommunityBean bean = JSON.parseObject(result, NewFmCommunityBean.class);
            if (bean == null) {
                showToast(R.string.fm_data_parse_exception);
            } else if (bean.getRegionlist() != null && !CollectionUtils.isEmpty(bean.getRegionlist())) {
                mTvConfirm.setVisibility(View.VISIBLE);
                ArrayList<NewFmCommunityBean.RegionlistBean> list = bean.getRegionlist();
                FmOrderListFilterBean filterBean = OrderFilterUtils.loadFilter();
                // Ids saved in the filter preselect the matching regions; with none saved, nothing
                // starts selected.
                List<String> regionIds = filterBean.getRegionIds();
                for (NewFmCommunityBean.RegionlistBean regionlistBean : list) {
                    if (regionlistBean != null) {
                        if (!CollectionUtils.isEmpty(regionIds)) {
                            if (regionIds.contains(regionlistBean.getRegionId())) {
                                regionlistBean.setSelect(true);
                            }
                        }
                        // The spelling comes from the region name, and the first letter is then
                        // derived from that spelling, so the comparator can use both.
                        regionlistBean.setSpell(SpellUtils.getSpell(regionlistBean.getRegionName()));
                        regionlistBean.setFirstLetter(SpellUtils.getFirstLetter(regionlistBean.getSpell()));
                    }
                }
                // Entries whose first letter is "#" go after all others; otherwise order is
                // case-insensitive by spelling. For example, "#" against "b" gives 1, so "#" comes
                // later. A pair containing a null is treated as equal.
                Collections.sort(list, new Comparator<NewFmCommunityBean.RegionlistBean>() {
                    @Override
                    public int compare(NewFmCommunityBean.RegionlistBean o1, NewFmCommunityBean.RegionlistBean o2) {
                        if (o1 != null && o2 != null) {
                            if (SPECIAL_LETTER.equals(o1.getFirstLetter()) && !SPECIAL_LETTER.equals(o2.getFirstLetter())) {
                                return 1;
                            } else if (!SPECIAL_LETTER.equals(o1.getFirstLetter()) && SPECIAL_LETTER.equals(o2.getFirstLetter())) {
                                return -1;
                            }

                            return o1.getSpell().compareToIgnoreCase(o2.getSpell());
                        } else {
                            return 0;
                        }
                    }
                });
                // The sorted list, with its selection flags, becomes the adapter's data.
                mAdapter.setList(list);
            }
        }
    }
}
