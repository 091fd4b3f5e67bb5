/*
 * Receives newly picked material rows under "crmData" and rows added earlier under "crmDataMore",
 * and lists the new rows alongside the cached material catalogue. On confirm, each new row is
 * checked in order. The first row that lacks a selected spec, a responsibility party or an actual
 * price is highlighted and scrolled to. When all rows pass, any new row equal to an earlier row is
 * folded into it. The earlier rows, followed by the remaining new ones, then go to the
 * added-material screen, and this screen closes when a JOB_OVER_ADD_MATERIAL event arrives.
 */
package com.taldabex.commonbiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.taldabex.commonbiz.adapter.CrmAddMaterialAdapter;
import com.taldabex.commonbiz.bean.CrmOrderMaterielBean;
import com.taldabex.commonbiz.bean.SpecsListBean;
import com.taldabex.commonbiz.material.CrmMaterialNavigator;
import com.taldabex.commonbiz.cache.CrmMaterialCache;
import com.selvevio.plugin.common.library.R;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.ToastUtil;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;

import java.util.ArrayList;
import java.util.Iterator;

//添加新资料界面
public class CrmAddMaterialActivity extends QdBaseActivity implements View.OnClickListener {

    private ListView mLvAddMaterial;
    private Button mBtnOk;

    private CrmAddMaterialAdapter mAdapter;
    /**
     * Rows picked in this round, edited in place through the adapter; null if the intent had no
     * "crmData".
     */
    private ArrayList<CrmOrderMaterielBean> crmOrderMaterielBeans;
    /**
     * Rows confirmed in earlier rounds; may be null, in which case nothing is merged.
     */
    private ArrayList<CrmOrderMaterielBean> lastAddedMaterielBeans;

    @Override
    protected void onQdCreate(Bundle bundle) {
        setContentView(R.layout.pc_activity_add_material);
    }

    @Override
    protected void initView() {
        initTitleView(Util.getString(R.string.pc_add_material));

        mLvAddMaterial = (ListView) findViewById(R.id.lv_add_material);
        mBtnOk = (Button) findViewById(R.id.btn_ok);
    }

    @Override
    protected void setListener() {
        mBtnOk.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            crmOrderMaterielBeans = intent.getParcelableArrayListExtra("crmData");
            lastAddedMaterielBeans = intent.getParcelableArrayListExtra("crmDataMore");
            if (crmOrderMaterielBeans != null) {
                // The adapter is created only when "crmData" is present; otherwise the list stays
                // empty and confirming forwards just the earlier rows.
                mAdapter = new CrmAddMaterialAdapter(mContext, crmOrderMaterielBeans, CrmMaterialCache.loadMaterialList());
                CrmMaterialCache.loadMaterialList();
                mLvAddMaterial.setEmptyView(findViewById(R.id.emptyView));
                mLvAddMaterial.setAdapter(mAdapter);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ok) {
                //防空判断
                if (crmOrderMaterielBeans == null) {
                    crmOrderMaterielBeans = new ArrayList<>();
                }
                int len = crmOrderMaterielBeans.size();
                // A value of -1 in both means every row passed; otherwise error tells the adapter
                // which field to highlight: 1 for spec, 2 for responsibility party, 3 for actual
                // price.
                int position = -1;
                int error = -1;
                for (int i = 0; i < len; i++) {
                    CrmOrderMaterielBean crmOrderMaterielBean = crmOrderMaterielBeans.get(i);
                    ArrayList<SpecsListBean> specsListBeans = crmOrderMaterielBean.getSpecsList();
                    // A row without specs skips this check; with specs, any one selected spec is
                    // enough.
                    if (!CollectionUtils.isEmpty(specsListBeans)) {
                        boolean selectSpec = false;
                        for (SpecsListBean listBean : specsListBeans) {
                            if (listBean.isSelected()) {
                                selectSpec = true;
                            }
                        }
                        if (!selectSpec) {
                            position = i;
                            error = 1;//规格错误
                            ToastUtil.show(mContext, Util.getString(R.string.pc_info_must_input_empty));
                            // Only the first failing row is reported, so each tap gives one toast
                            // and one highlighted row.
                            break;
                        }
                    }
                    // An ascription of 0 is treated as no responsibility party chosen.
                    if (crmOrderMaterielBean.getAscription() == 0) {
                        position = i;
                        error = 2;//责任方错误
                        ToastUtil.show(mContext, Util.getString(R.string.pc_info_must_input_empty));
                        break;
                    }
                    if (TextUtils.isEmpty(crmOrderMaterielBean.getActualPrice())) {
                        position = i;
                        error = 3;//实际费用错误
                        ToastUtil.show(mContext, Util.getString(R.string.pc_info_must_input_empty));
                        break;
                    }
                }

                if (position != -1) {
                    mAdapter.setHighlight(position, error);
                    mLvAddMaterial.smoothScrollToPosition(position);
                    mAdapter.notifyDataSetChanged();
                } else {
                    ArrayList<CrmOrderMaterielBean> allMaterielBeans = new ArrayList<>();
                    //合并资料
                    if (lastAddedMaterielBeans != null) {
                        for (CrmOrderMaterielBean bean1 : lastAddedMaterielBeans) {

                            Iterator<CrmOrderMaterielBean> iterator = crmOrderMaterielBeans.iterator();
                            while (iterator.hasNext()) {
                                CrmOrderMaterielBean bean2 = iterator.next();
                                // A new row matches when type, material id, ascription and spec id
                                // are all equal. Its count and price are added into the earlier
                                // row and it is removed, so it is not forwarded twice and merges
                                // into at most one earlier row. Example: earlier num 2, price "30"
                                // plus new num 1, price "15.5" gives num 3, price "45.5".
                                // Double.parseDouble throws NumberFormatException if either price
                                // is not a number.
                                if (bean1.getMaterielType() == bean2.getMaterielType()
                                        && bean1.getMaterielId() == bean2.getMaterielId()
                                        && bean1.getAscription() == bean2.getAscription()
                                        && bean1.getSpecsId() == bean2.getSpecsId()) {
                                    bean1.setMaterielNum(bean1.getMaterielNum() + bean2.getMaterielNum());
                                    double price = Double.parseDouble(bean1.getActualPrice()) + Double.parseDouble(bean2.getActualPrice());
                                    bean1.setActualPrice(String.valueOf(price));
                                    iterator.remove();
                                }
                            }
                        }
                        // Earlier rows come first, followed by new rows that matched none of them.
                        allMaterielBeans.addAll(lastAddedMaterielBeans);
                    }
                    allMaterielBeans.addAll(crmOrderMaterielBeans);
                    CrmMaterialNavigator.openAddedMaterial(mContext, allMaterielBeans);
                }
        }
    }

    @Override
    protected void onEventBusListener(EventAction action) {
        super.onEventBusListener(action);
        switch (action.getType()) {
            // The added-material screen posts this when the user continues or finishes, so this
            // screen closes as well.
            case JOB_OVER_ADD_MATERIAL:
                finish();
                break;
        }
    }
}
