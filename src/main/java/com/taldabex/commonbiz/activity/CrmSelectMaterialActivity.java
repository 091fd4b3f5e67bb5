/*
 * Shows a pager whose first page lists material categories loaded from CrmMaterialCache, and adds
 * or refills a second, material page when a category is picked. The category list read in getData
 * is the one onClick later walks, reading each material's isSelected flag to build
 * CrmOrderMaterielBean entries for the add-material screen. The list received under "crmData" is
 * handed on unchanged to both the add and the search screens, and a JOB_OVER_ADD_MATERIAL event
 * closes this screen.
 */
package com.taldabex.commonbiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.taldabex.commonbiz.bean.CrmMaterialCategoryBean;
import com.taldabex.commonbiz.bean.CrmOrderMaterielBean;
import com.taldabex.commonbiz.bean.SpecsListBean;
import com.taldabex.commonbiz.cache.CrmMaterialCache;
import com.taldabex.commonbiz.fragment.CrmMaterialCategoryFragment;
import com.taldabex.commonbiz.fragment.CrmMaterialFragment;
import com.taldabex.commonbiz.material.CrmMaterialNavigator;
import com.taldabex.commonbiz.widget.CustomViewPager;
import com.selvevio.plugin.common.library.R;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;
import com.selvevio.plugin.common.library.widget.tablayout.TabLayout;
import com.selvevio.sdk.framework.adapter.CommonViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 选择物品物品
 */
public class CrmSelectMaterialActivity extends QdBaseActivity implements View.OnClickListener {

    private LinearLayout mLlSearchMaterial;
    private EditText mEtSearch;
    private TabLayout mTlTab;
    private CustomViewPager mVpSelectMaterial;
    private Button mBtnOk;
    private CommonViewPagerAdapter pagerAdapter;
    /**
     * Pager pages in order: index 0 is the category page; index 1 exists only after the first
     * category pick.
     */
    private List<Fragment> mFragmentlist = new ArrayList<>();
    private ArrayList<CrmMaterialCategoryBean.DataBean.MatreielTypeListBean> materielCategoryList;
    private ArrayList<CrmOrderMaterielBean> alreadyAddedMaterials;
    /**
     * Tab titles kept parallel to mFragmentlist; its size tells initMaterialFragment whether the
     * material page has been created yet.
     */
    private ArrayList<String> tabArr;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.pc_activity_select_material);
    }

    @Override
    protected void initView() {
        initTitleView(Util.getString(R.string.pc_select_material));
        mLlSearchMaterial = (LinearLayout) findViewById(R.id.ll_search_material);
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mTlTab = (TabLayout) findViewById(R.id.tl_tab);
        mVpSelectMaterial = (CustomViewPager) findViewById(R.id.vp_select_material);
        mBtnOk = (Button) findViewById(R.id.btn_ok);
    }

    @Override
    protected void setListener() {
        mBtnOk.setOnClickListener(this);
        mLlSearchMaterial.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Stays null when the intent is absent or lacks the extra; null is then passed on
            // as-is to the navigator calls in onClick.
            alreadyAddedMaterials = intent.getParcelableArrayListExtra("crmData");
        }
        // Starts as an empty list so the category fragment and the loop in onClick get a list even
        // when the cache returns no data.
        materielCategoryList = new ArrayList<>();
        CrmMaterialCategoryBean.DataBean data = CrmMaterialCache.loadMaterialList();
        if (data != null) {
            materielCategoryList = data.getMaterielTypeList();
        }
        CrmMaterialCategoryFragment categoryFragment = CrmMaterialCategoryFragment.newInstance(materielCategoryList);
        tabArr = new ArrayList<>();
        tabArr.add(Util.getString(R.string.pc_category));
        mFragmentlist.add(categoryFragment);
        pagerAdapter = new CommonViewPagerAdapter(getSupportFragmentManager(), mFragmentlist, tabArr);
        mVpSelectMaterial.setNoScroll(true);
        mVpSelectMaterial.setAdapter(pagerAdapter);
        mTlTab.setupWithViewPager(mVpSelectMaterial);
        mVpSelectMaterial.setCurrentItem(0);
        categoryFragment.setOnCategoryItemClickListener(new CrmMaterialCategoryFragment.OnCategoryItemClickListener() {
            @Override
            public void onItemSelected(int position) {
                for (CrmMaterialCategoryBean.DataBean.MatreielTypeListBean materielTypeListBean : materielCategoryList) {
                    // The value received as position is matched against each category's
                    // getMaterielType(), not used as an index into the list; with no match nothing
                    // happens.
                    if (materielTypeListBean.getMaterielType() == position) {
                        initMaterialFragment(materielTypeListBean);
                        // Switching to page 1 has to follow initMaterialFragment, since on the
                        // first pick that page only exists once the adapter has been notified.
                        mVpSelectMaterial.setCurrentItem(1);
                        break;
                    }
                }
            }
        });
    }

    /**
     * 初始化物品fragment
     *
     * @param matreielTypeListBean
     */
    private void initMaterialFragment(CrmMaterialCategoryBean.DataBean.MatreielTypeListBean matreielTypeListBean) {
        ArrayList<CrmMaterialCategoryBean.DataBean.MatreielTypeListBean.MaterielListBean> materielBeanList = matreielTypeListBean.getMaterielList();
        // One tab means only the category page exists: the first pick creates the material page,
        // and later picks reuse the fragment at index 1 and swap in the new category's materials.
        if (tabArr.size() == 1) {
            CrmMaterialFragment materialFragment = CrmMaterialFragment.newInstance(materielBeanList);
            tabArr.add(Util.getString(R.string.pc_material_name));
            mFragmentlist.add(materialFragment);
        } else {
            CrmMaterialFragment materialFragment = (CrmMaterialFragment) mFragmentlist.get(1);
            materialFragment.setMaterielBeanList(materielBeanList);
        }
        // Makes the pager pick up the newly added page or the changed content.
        pagerAdapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_ok) {
            // Walks every category and every material in it; each selected one becomes a new order
            // bean with quantity 1, so its actual price equals its unit price.
            ArrayList<CrmOrderMaterielBean> selectMaterielBeanList = new ArrayList<>();
            //遍历物品 分类
            for (CrmMaterialCategoryBean.DataBean.MatreielTypeListBean typeListBean : materielCategoryList) {
                //查看 物品
                if (CollectionUtils.isEmpty(typeListBean.getMaterielList())) {
                    continue;
                }
                for (CrmMaterialCategoryBean.DataBean.MatreielTypeListBean.MaterielListBean materielListBean : typeListBean.getMaterielList()) {
                    if (materielListBean.isSelected()) {
                        //选中
                        CrmOrderMaterielBean materielBean = new CrmOrderMaterielBean();
                        materielBean.setMaterielType(typeListBean.getMaterielType());
                        materielBean.setMaterielTypeName(typeListBean.getMaterielTypeName());
                        materielBean.setMaterielMemo(materielListBean.getMaterielMemo());
                        materielBean.setMaterielId(materielListBean.getMaterielId());
                        materielBean.setMaterielNum(1);
                        materielBean.setMaterielPrice(materielListBean.getMaterielPrice());
                        // Price depends on specs: with none, the material price is the actual
                        // price; with exactly one, that spec is marked selected and its price
                        // replaces the material price, e.g. a spec priced 12.5 gives
                        // materielPrice, specsPrice and actualPrice all "12.5"; with two or more,
                        // no spec id, spec price or actual price is set here.
                        ArrayList<SpecsListBean> specsList = materielListBean.getSpecsList();
                        if (CollectionUtils.isEmpty(specsList)) {//没有配置规格
                            materielBean.setActualPrice(materielListBean.getMaterielPrice() + "");
                        } else if (specsList.size() == 1) {//只有一个规格 默认选中
                            SpecsListBean specsListBean = specsList.get(0);
                            specsListBean.setSelected(true);
                            materielBean.setMaterielPrice(specsListBean.getSpecsPrice() + "");
                            materielBean.setSpecsId(specsListBean.getSpecsId());
                            materielBean.setSpecsName(specsListBean.getSpecsName());
                            materielBean.setSpecsPrice(specsListBean.getSpecsPrice() + "");
                            materielBean.setActualPrice(specsListBean.getSpecsPrice() + "");
                        }
                        // The same spec list is attached, so the selected flag set on a lone spec
                        // travels with the bean to the next screen.
                        materielBean.setSpecsList(specsList);
                        selectMaterielBeanList.add(materielBean);
                    }
                }
            }
            // Nothing selected in any category: show a toast and stay on this screen.
            if (CollectionUtils.isEmpty(selectMaterielBeanList)) {
                ToastUtil.show(mContext, Util.getString(R.string.pc_material_select_none));
                return;
            }
            CrmMaterialNavigator.openAddMaterial(mContext, selectMaterielBeanList, alreadyAddedMaterials);
        } else if (id == R.id.ll_search_material) {
            CrmMaterialNavigator.openSearchMaterial(mContext, alreadyAddedMaterials);
        }
    }

    @Override
    protected void onEventBusListener(EventAction event) {
        super.onEventBusListener(event);
        switch (event.getType()) {
            // Other event types are ignored here after the base class has handled them.
            case JOB_OVER_ADD_MATERIAL:
                finish();
                break;
        }
    }
}
