/*
 * Searches materials by name within one region, keeps earlier search terms as clickable tags, and
 * builds a list of chosen materials with delivery amounts for the confirm page. onQdCreate reads
 * the region id and any earlier selection from the intent, loads cached tags and creates both
 * adapters, which setView (reached from initView) then attaches. Each search saves its term as a
 * tag, sends a request, filters the returned materials by stock, syncs them with the selection,
 * and reloads the tags. selectedResult is shared by the adapter's select callback, response
 * handling, the confirm button total and navigation. The screen closes when a CRM_CONFIRM_MATERIAL
 * event arrives.
 */
package com.calsalia.property.crm.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.calsalia.property.R;
import com.calsalia.property.cache.files.MaterialTagCache;
import com.calsalia.property.crm.adapter.CrmSearchMaterialAdapter;
import com.calsalia.property.crm.adapter.MaterialTagAdapter;
import com.calsalia.property.crm.bean.CrmMaterialBean;
import com.calsalia.property.crm.bean.CrmMaterialTagBean;
import com.calsalia.property.crm.bean.CrmSearchMaterialResponse;
import com.calsalia.property.crm.helper.CrmPageNavigator;
import com.calsalia.property.crm.service.CrmRequests;
import com.taldabex.image.widget.refreshable.PullToRefreshBase;
import com.taldabex.image.widget.refreshable.RefreshableListView;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.FlowLayout;
import com.selvevio.plugin.common.library.widget.TagFlowLayout;
import com.selvevio.sdk.framework.http.callback.HttpRequestAbstractCallBack;
import com.selvevio.sdk.framework.http.exception.HttpException;
import com.selvevio.sdk.utils.KeyBoardUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CrmSearchMaterialActivity extends QdBaseActivity implements View.OnClickListener {

    private ImageView mIvSearch;
    private EditText mEtSearchInput;
    private ImageView mIvSearchClear;
    private LinearLayout mLlLastSearch;
    private TagFlowLayout mTflLabel;
    private RefreshableListView mRlvMaterial;
    private LinearLayout mLlResultEmpty;
    private TextView mTvConfirm;
    /**
     * Tag clicks read this list by position, so it must be the same list the current
     * historyTagAdapter was built from; reloadTagHistory replaces both together.
     */
    private List<CrmMaterialTagBean> historySearchData;
    private MaterialTagAdapter historyTagAdapter;
    private CrmSearchMaterialAdapter searchResultAdapter;
    /**
     * Read from the "crmRegionId" extra, sent as the org id of every search and passed on to the
     * confirm page.
     */
    private String regionId;
    /**
     * Chosen materials, each kept only while its delivery amount is at least 1 and matched to
     * others by materialId; it can stay null until the first selection callback.
     */
    private List<CrmMaterialBean> selectedResult;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_crm_search_material);
        if (getIntent() != null) {
            regionId = getIntent().getStringExtra("crmRegionId");
            // If the "crmData" extra is absent this stays null, which the select callback and
            // handleConfirmBtn both handle.
            selectedResult = (ArrayList<CrmMaterialBean>) getIntent().getSerializableExtra("crmData");
        }

        historySearchData = MaterialTagCache.loadTags();
        // The cache can return null, so an empty list is used so that the adapter and the isEmpty
        // checks always get a list.
        if (historySearchData == null) {
            historySearchData = new ArrayList<>();
        }

        historyTagAdapter = new MaterialTagAdapter(historySearchData);
        searchResultAdapter = new CrmSearchMaterialAdapter(CrmSearchMaterialActivity.this);
    }

    @Override
    protected void initView() {
        initTitleView(getString(R.string.crm_title_search_material));
        mIvSearch = (ImageView) findViewById(R.id.iv_search);
        mEtSearchInput = (EditText) findViewById(R.id.et_search_input);
        mIvSearchClear = (ImageView) findViewById(R.id.iv_search_material_clear);
        mLlLastSearch = (LinearLayout) findViewById(R.id.ll_last_search);
        mTflLabel = (TagFlowLayout) findViewById(R.id.tfl_label);
        mRlvMaterial = (RefreshableListView) findViewById(R.id.rlv_material);
        mLlResultEmpty = (LinearLayout) findViewById(R.id.ll_result_empty);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);

        setView();
    }

    private void setView() {
        mTflLabel.setAdapter(historyTagAdapter);
        mTflLabel.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Only a position inside the current list is used; any other click is ignored.
                if (!CollectionUtils.isEmpty(historySearchData) && position < historySearchData.size()) {

                    CrmMaterialTagBean itemBean = historySearchData.get(position);

                    if (itemBean != null && !TextUtils.isEmpty(itemBean.getName())) {

                        // Setting the text fires afterTextChanged, which shows the clear button,
                        // and the cursor is moved to the end before the same term is searched
                        // again and re-saved as a tag.
                        mEtSearchInput.setText(itemBean.getName());
                        mEtSearchInput.setSelection(itemBean.getName().length());
                        searchMaterial();
                    }
                }
                return false;
            }
        });

        // The history panel is shown only when at least one saved tag exists.
        if (!CollectionUtils.isEmpty(historySearchData)) {
            mLlLastSearch.setVisibility(View.VISIBLE);
        } else {
            mLlLastSearch.setVisibility(View.GONE);
        }

        // The list shows mLlResultEmpty whenever the adapter has no rows, which is what appears
        // after a search returns nothing usable.
        mRlvMaterial.setEmptyView(mLlResultEmpty);
        mRlvMaterial.setMode(PullToRefreshBase.Mode.BOTH);
        final ListView listView = mRlvMaterial.getRefreshableView();
        listView.setDivider(null);
        mRlvMaterial.setAdapter(searchResultAdapter);

        // Both pull directions only end the refresh indicator at once; rows come only from
        // searchMaterial.
        mRlvMaterial.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                mRlvMaterial.onRefreshComplete();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mRlvMaterial.onRefreshComplete();
            }
        });

        searchResultAdapter.setOnSelectChangeListener(new CrmSearchMaterialAdapter.OnClickItemListener() {
            @Override
            public void clickOperationCallback(CrmMaterialBean itemBean) {

                // The changed item is merged into the selection by materialId: an existing entry
                // is updated or dropped, and a missing one is added.
                if (selectedResult != null) {
                    Iterator<CrmMaterialBean> it = selectedResult.iterator();
                    boolean hasExist = false;

                    while (it.hasNext()) {
                        CrmMaterialBean selectedResultItem = it.next();

                        if (selectedResultItem != null && !TextUtils.isEmpty(selectedResultItem.getMaterialId())
                            && selectedResultItem.getMaterialId().equals(itemBean.getMaterialId())) {
                            hasExist = true;
                            // An amount below 1 means the item was deselected, so its entry is
                            // removed; otherwise only the amount is copied, e.g. 2 becomes 4.
                            if (itemBean.getDeliveryAmount() < 1) {
                                selectedResult.remove(selectedResultItem);
                            } else {
                                selectedResultItem.setDeliveryAmount(itemBean.getDeliveryAmount());
                            }
                            // Leaving the loop right after remove keeps the iterator from being
                            // advanced over a list it did not change itself.
                            break;
                        }
                    }

                    // A new item joins only with a positive amount, so choosing 0 for an
                    // unselected material leaves the selection as it was.
                    if (!hasExist && itemBean.getDeliveryAmount() > 0) {
                        selectedResult.add(itemBean);
                    }
                } else {
                    // With no earlier selection, a new list is created even when the amount is 0,
                    // so the confirm button stays hidden until something is added.
                    selectedResult = new ArrayList<>();
                    if (itemBean.getDeliveryAmount() > 0) {
                        selectedResult.add(itemBean);
                    }
                }

                handleConfirmBtn();
            }
        });
    }

    @Override
    protected void setListener() {
        mEtSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 为空时隐藏清除按钮和搜索结果，显示搜索记录
                if (TextUtils.isEmpty(s.toString())) {
                    // An empty box clears the shown results and shows the history panel again,
                    // even when it holds no tags.
                    mIvSearchClear.setVisibility(View.INVISIBLE);
                    searchResultAdapter.clearAll();
                    mRlvMaterial.setVisibility(View.INVISIBLE);
                    mLlLastSearch.setVisibility(View.VISIBLE);

                } else {
                    mIvSearchClear.setVisibility(View.VISIBLE);
                }
            }
        });

        mEtSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a search, and returning true consumes it;
                // other actions fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchMaterial();
                    return true;
                }
                return false;
            }
        });

        mIvSearch.setOnClickListener(this);
        mIvSearchClear.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
    }

    @Override
    protected void getData() {

        // Shows the confirm button and total for any selection passed in through the intent before
        // the first search.
        handleConfirmBtn();

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.iv_search) {
            searchMaterial();
        } else if (id == R.id.iv_search_material_clear) {
            // Emptying the text lets the watcher in setListener reset the results and history
            // views.
            mEtSearchInput.setText("");
        } else if (id == R.id.tv_confirm) {
            // The current selection, possibly null, and the region id go to the confirm page; this
            // screen stays open until the confirm event arrives.
            CrmPageNavigator.openConfirmApplyForMaterial(mContext, regionId, selectedResult);
        }
    }

    @Override
    protected void onEventBusListener(EventAction event) {
        super.onEventBusListener(event);
        switch (event.type) {
            case CRM_CONFIRM_MATERIAL:

                // Closes this search screen once the materials have been confirmed elsewhere.
                finish();
                break;
            default:
                break;
        }
    }

    // 处理确认按钮状态，合计领用物品数量
    private void handleConfirmBtn() {

        // The button shows the sum of delivery amounts, not the number of entries: amounts 2 and 3
        // give the button_ok text followed by "(5)".
        if (!CollectionUtils.isEmpty(selectedResult)) {
            mTvConfirm.setVisibility(View.VISIBLE);
            int count = 0;
            for (CrmMaterialBean i : selectedResult) {
                count += i.getDeliveryAmount();
            }

            mTvConfirm.setText(getString(R.string.button_ok) + "(" + count + ")");

        } else {
            mTvConfirm.setVisibility(View.GONE);
        }
    }

    /**
     * 搜索物品
     */
    private void searchMaterial() {
        String searchValue = mEtSearchInput.getText().toString();
        if (TextUtils.isEmpty(searchValue)) {

            // An empty term only shows a hint; no tag is saved and no request is sent.
            ToastUtil.show(this,R.string.crm_hint_material_name);
        } else {

            KeyBoardUtil.hideKeyBoard(CrmSearchMaterialActivity.this, mEtSearchInput);


            CrmMaterialTagBean item = new CrmMaterialTagBean();
            item.setName(searchValue);
            // The term is cached before the request, so it appears in the history on success and
            // failure alike, since both callbacks reload the tags.
            MaterialTagCache.saveTag(item);

            CrmMaterialBean params = new CrmMaterialBean();
            params.setOrgId(regionId);
            params.setMaterialName(searchValue);

            CrmRequests.submitMaterial(params, new HttpRequestAbstractCallBack() {
                @Override
                public void onLoadingCallBack(long count, long current, boolean isProgress) {

                    super.onLoadingCallBack(count, current, isProgress);
                    // The progress dialog is opened from the loading callback and closed in both
                    // the success and failure callbacks.
                    dialogOn();
                }

                @Override
                public void onSuccessCallBack(String json) {
                    super.onSuccessCallBack(json);

                    dialogOff();
                    // Results are applied before the tags are reloaded, so the list and confirm
                    // button reflect the new data first.
                    dealWithResponse(json);
                    reloadTagHistory();

                }

                @Override
                public void onFailureCallBack(HttpException e, String msg) {
                    super.onFailureCallBack(e, msg);
                    dialogOff();
                    reloadTagHistory();
                    // A failure toast is shown only when the failure carries a message.
                    if (!TextUtils.isEmpty(msg)) {
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    // 处理数据
    private void dealWithResponse(String json) {
        // With empty JSON or a response without data nothing changes, not even the confirm button.
        if (!TextUtils.isEmpty(json)) {
            CrmSearchMaterialResponse response = JSONObject.parseObject(json, CrmSearchMaterialResponse.class);

            if (response != null && response.getData() != null) {

                List<CrmMaterialBean> list = response.getData().getMaterialResponsesList();
                if (!CollectionUtils.isEmpty(list)) {

                    for (Iterator<CrmMaterialBean> it = list.iterator(); it.hasNext(); ) {
                        CrmMaterialBean item = it.next();

                        // Null entries and materials with stock below 1 are dropped from the
                        // results, and an out-of-stock material is also dropped from the
                        // selection.
                        if (item == null || item.getMaterialCurrentAmount() < 1) {
                            if (!CollectionUtils.isEmpty(selectedResult) && item != null) {

                                Iterator<CrmMaterialBean> it2 = selectedResult.iterator();

                                while (it2.hasNext()) {
                                    CrmMaterialBean item2 = it2.next();
                                    if (item2 != null && !TextUtils.isEmpty(item2.getMaterialId())
                                        && item2.getMaterialId().equals(item.getMaterialId())) {
                                        selectedResult.remove(item2);
                                        // Only the first selected entry with that materialId is
                                        // removed, and leaving the loop avoids advancing the
                                        // iterator afterwards.
                                        break;
                                    }
                                }
                            }

                            // Removing through the iterator is what lets entries be dropped from
                            // the list while it is being walked.
                            it.remove();
                        }
                    }


                    if (!CollectionUtils.isEmpty(list)) {

                        // 核对之前是否已选中，已选中则同步数值

                        if (!CollectionUtils.isEmpty(selectedResult)) {
                            // Matching rows share values: if 5 were selected but only 3 are in
                            // stock, the selection is cut to 3, the row shows 3, and the selected
                            // entry stores stock 3.
                            for (CrmMaterialBean i : list) {
                                for (CrmMaterialBean j : selectedResult) {
                                    if (!TextUtils.isEmpty(i.getMaterialId()) && i.getMaterialId().equals(j.getMaterialId())) {
                                        if (j.getDeliveryAmount() > i.getMaterialCurrentAmount()) {
                                            j.setDeliveryAmount(i.getMaterialCurrentAmount());
                                        }
                                        i.setDeliveryAmount(j.getDeliveryAmount());
                                        j.setMaterialCurrentAmount(i.getMaterialCurrentAmount());
                                        break;
                                    }
                                }
                            }
                        }

                        searchResultAdapter.setList(list);
                        mRlvMaterial.setVisibility(View.VISIBLE);
                        mLlLastSearch.setVisibility(View.GONE);
                    } else {
                        // When every returned material was filtered out, the list is cleared but
                        // kept visible so its empty view appears.
                        mRlvMaterial.setVisibility(View.VISIBLE);
                        mLlLastSearch.setVisibility(View.GONE);
                        searchResultAdapter.clearAll();
                    }

                } else {
                    mRlvMaterial.setVisibility(View.VISIBLE);
                    mLlLastSearch.setVisibility(View.GONE);
                    searchResultAdapter.clearAll();
                }

                // The total is recounted because filtering and clamping may have removed or
                // lowered selected amounts.
                handleConfirmBtn();
            }
        }
    }

    // 刷新查询记录
    private void reloadTagHistory() {
        // A new adapter is built from the reloaded tags and the field is replaced too, so tag
        // clicks index the same data the layout shows.
        historySearchData = MaterialTagCache.loadTags();
        historyTagAdapter = new MaterialTagAdapter(historySearchData);
        mTflLabel.setAdapter(historyTagAdapter);
    }
}
