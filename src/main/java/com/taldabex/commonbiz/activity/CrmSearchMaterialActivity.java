/*
 * Searches the cached material catalogue by keyword and turns a tapped result into a new order row
 * for the add-material screen. The catalogue is loaded in getData, and searchData refills one
 * result list that the adapter shares. A tap looks the material up again by id across all
 * categories. The new row is sent together with the earlier rows received under "crmDataMore", and
 * the screen then finishes. A search runs from the search button or the keyboard's search key, and
 * only when the keyword is not empty.
 */
package com.taldabex.commonbiz.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.taldabex.commonbiz.adapter.CrmMaterialAdapter;
import com.taldabex.commonbiz.bean.CrmMaterialCategoryBean;
import com.taldabex.commonbiz.bean.CrmMaterialCategoryBean.DataBean.MatreielTypeListBean.MaterielListBean;
import com.taldabex.commonbiz.bean.CrmOrderMaterielBean;
import com.taldabex.commonbiz.bean.SpecsListBean;
import com.taldabex.commonbiz.material.CrmMaterialNavigator;
import com.taldabex.commonbiz.cache.CrmMaterialCache;
import com.selvevio.plugin.common.library.R;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.utils.CollectionUtils;

import java.util.ArrayList;

//搜索界面
public class CrmSearchMaterialActivity extends QdBaseActivity implements View.OnClickListener {

    private ImageView tv_back_title;
    private ImageView iv_search_clearBtn;
    private EditText et_searchEdit;
    private TextView tv_search;
    private View mEmptyView;
    private ListView mListView;

    private CrmMaterialAdapter mAdapter;

    /**
     * Catalogue categories from the cache; stays an empty list when no cache exists.
     */
    private ArrayList<CrmMaterialCategoryBean.DataBean.MatreielTypeListBean> materielCategoryList;
    /**
     * Current search results; the same list instance is handed to the adapter and refilled by each
     * search.
     */
    private ArrayList<CrmMaterialCategoryBean.DataBean.MatreielTypeListBean.MaterielListBean> materielBeanList;

    /**
     * Earlier rows, passed on unchanged to the add-material screen so it can merge with them.
     */
    private ArrayList<CrmOrderMaterielBean> lastAddedMaterielBeans;


    @Override
    protected void onQdCreate(Bundle bundle) {
        setContentView(R.layout.pc_activity_search_material);
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            lastAddedMaterielBeans = intent.getParcelableArrayListExtra("crmDataMore");
        }

        tv_back_title = (ImageView) findViewById(R.id.tv_back_title);
        iv_search_clearBtn = (ImageView) findViewById(R.id.iv_search_clearBtn);
        et_searchEdit = (EditText) findViewById(R.id.et_searchEdit);
        mEmptyView = findViewById(R.id.emptyView);
        mListView = (ListView) findViewById(R.id.listView);
        tv_search = (TextView) findViewById(R.id.tv_search);

        // Focuses the search box and forces the keyboard open when the screen appears.
        showSoftInputFromWindow(this, et_searchEdit);
    }

    @Override
    protected void setListener() {
        tv_back_title.setOnClickListener(this);
        iv_search_clearBtn.setOnClickListener(this);
        et_searchEdit.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes materielBeanList because that list is what the adapter
                // displays.
                MaterielListBean materielListBean = materielBeanList.get(position);
                if (materielListBean != null) {
                    // Toggles the flag on the catalogue bean itself, since the results hold the
                    // same objects. The screen closes right after, so this only affects the
                    // redraw.
                    materielListBean.setSelected(!materielListBean.isSelected());
                    mAdapter.notifyDataSetChanged();
                    onItemClickData(materielListBean);
                }
            }
        });

        et_searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button appears once text is typed and is hidden again only by tapping
                // it.
                if (s.length() > 0) {
                    iv_search_clearBtn.setVisibility(View.VISIBLE);
                }

                // This only warns: every change at 20 or more characters shows the toast again,
                // and no limit is applied here.
                if (s.length() >= 20) {
                    showToast(getString(R.string.pc_search_overtext));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        et_searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles both an unspecified action and the search action key.
                if ((actionId == EditorInfo.IME_ACTION_UNSPECIFIED) || (actionId == EditorInfo.IME_ACTION_SEARCH)) {
                    // A null event means no key event came with the action (soft keyboard search
                    // key); a key event runs the search once, on key down.
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (!TextUtils.isEmpty(et_searchEdit.getText())) {
                            searchData(et_searchEdit.getText().toString());
                        } else {
                            showToast(getString(R.string.pc_search_nokeyword_tips));
                        }
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
    }

    @Override
    protected void getData() {
        materielBeanList = new ArrayList<>();
        mAdapter = new CrmMaterialAdapter(mContext, materielBeanList);
        // The empty view shows until a search finds something.
        mListView.setEmptyView(mEmptyView);
        mListView.setAdapter(mAdapter);

        materielCategoryList = new ArrayList<>();
        CrmMaterialCategoryBean.DataBean dataBean = CrmMaterialCache.loadMaterialList();
        if (dataBean != null) {
            materielCategoryList = dataBean.getMaterielTypeList();
        }
    }

    /**
     * Keeps every material whose memo contains the keyword, matched case-sensitively by
     * String.contains, in category order and then list order. Example: "pipe" matches "steel pipe"
     * but not "Pipe". A material listed in two categories appears twice.
     */
    private void searchData(String searchStr) {
        if (!CollectionUtils.isEmpty(materielBeanList)) {
            materielBeanList.clear();
        }

        int size = materielCategoryList.size();
        for (int k = 0; k < size; k++) {
            ArrayList<MaterielListBean> beanList = materielCategoryList.get(k).getMaterielList();
            int length = beanList.size();
            for (int i = 0; i < length; i++) {
                MaterielListBean bean = beanList.get(i);
                if (bean.getMaterielMemo().contains(searchStr)) {
                    materielBeanList.add(bean);
                }
            }
        }

        // The adapter gets the same list instance back, then redraws.
        mAdapter.setList(materielBeanList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Builds one row, with count 1, for every category holding the tapped material id. The break
     * stops at the first hit within a category, but scanning goes on, so an id found in two
     * categories yields two rows.
     */
    private void onItemClickData(MaterielListBean materielListBean) {
        ArrayList<CrmOrderMaterielBean> allMaterielBeans = new ArrayList<>();

        for (CrmMaterialCategoryBean.DataBean.MatreielTypeListBean bean : materielCategoryList) {
            for (MaterielListBean listBean : bean.getMaterielList()) {
                if (listBean.getMaterielId() == materielListBean.getMaterielId()) {
                    CrmOrderMaterielBean orderMaterielBean = new CrmOrderMaterielBean();
                    orderMaterielBean.setMaterielType(bean.getMaterielType());
                    orderMaterielBean.setMaterielTypeName(bean.getMaterielTypeName());
                    orderMaterielBean.setMaterielMemo(listBean.getMaterielMemo());
                    orderMaterielBean.setMaterielId(listBean.getMaterielId());
                    orderMaterielBean.setMaterielNum(1);
                    orderMaterielBean.setMaterielPrice(listBean.getMaterielPrice());

                    ArrayList<SpecsListBean> specsListBeans = listBean.getSpecsList();
                    // With no specs, the actual price is the base price. With exactly one spec, it
                    // is selected and its price becomes the material, spec and actual price. With
                    // several specs, price and spec are left for the user, and the add screen
                    // requires both a selected spec and an actual price.
                    if (CollectionUtils.isEmpty(specsListBeans)) {
                        orderMaterielBean.setActualPrice("" + listBean.getMaterielPrice());
                    } else if (specsListBeans.size() == 1) {
                        SpecsListBean specsListBean = specsListBeans.get(0);
                        // This marks the catalogue's spec bean, and the same list is attached to
                        // the row below, so the add screen sees it as selected.
                        specsListBean.setSelected(true);
                        orderMaterielBean.setMaterielPrice("" + specsListBean.getSpecsPrice());
                        orderMaterielBean.setSpecsId(specsListBean.getSpecsId());
                        orderMaterielBean.setSpecsName(specsListBean.getSpecsName());
                        orderMaterielBean.setSpecsPrice("" + specsListBean.getSpecsPrice());
                        orderMaterielBean.setActualPrice("" + specsListBean.getSpecsPrice());
                    }

                    orderMaterielBean.setSpecsList(specsListBeans);

                    allMaterielBeans.add(orderMaterielBean);
                    break;
                }
            }
        }

        // Opens the add screen, then closes the search screen.
        CrmMaterialNavigator.openAddMaterial(mContext, allMaterielBeans, lastAddedMaterielBeans);
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_back_title) {
                finish();
        } else if (id == R.id.iv_search_clearBtn) {//文本框清空按钮
                // Empties the field and hides the clear button; the results list is left as it is.
                et_searchEdit.setText("");
                iv_search_clearBtn.setVisibility(View.INVISIBLE);
        } else if (id == R.id.tv_search) {//搜索
                if (!TextUtils.isEmpty(et_searchEdit.getText())) {
                    searchData(et_searchEdit.getText().toString());
                } else {
                    showToast(getString(R.string.pc_search_nokeyword_tips));
                }
        }
    }

    /**
     * 显示软键盘
     */
    public static void showSoftInputFromWindow(Activity activity,
                                               EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // Keeps the soft keyboard visible whenever this window takes focus.
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // Puts the cursor after any existing text.
        editText.setSelection(editText.getText().length());
    }
}
