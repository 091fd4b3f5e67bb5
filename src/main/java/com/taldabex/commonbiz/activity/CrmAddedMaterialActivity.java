/*
 * Shows the combined material rows passed under "crmData", with a price summary per responsibility
 * party built from the cached catalogue. Deleting a row goes through a confirm dialog and then
 * recomputes the summary. Both buttons post a JOB_OVER_ADD_MATERIAL event carrying the adapter's
 * list and close the screen. The continue button first reopens material selection with the current
 * rows.
 */
package com.taldabex.commonbiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.taldabex.commonbiz.adapter.CrmAddedMaterialAdapter;
import com.taldabex.commonbiz.bean.CrmMaterialCategoryBean;
import com.taldabex.commonbiz.bean.CrmOrderMaterielBean;
import com.taldabex.commonbiz.material.CrmMaterialNavigator;
import com.taldabex.commonbiz.cache.CrmMaterialCache;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.R;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.widget.jazzyviewpager.Util;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

//已添加资料界面
public class CrmAddedMaterialActivity extends QdBaseActivity implements View.OnClickListener {

    private ListView mLvAddedMaterial;
    private TextView mTvMaterialEmpty;
    private Button mBtnFirst;
    private Button mBtnSecond;
    private TextView mTvTotalPrice;

    private CrmAddedMaterialAdapter mAdapter;
    /**
     * Rows shown and deleted here; null if the intent had no "crmData", in which case no adapter
     * is created.
     */
    private ArrayList<CrmOrderMaterielBean> crmOrderMaterielBeans;
    /**
     * Cached catalogue; its responsibility party list sets the order and names of the summary
     * lines.
     */
    private CrmMaterialCategoryBean.DataBean mDataBean;

    @Override
    protected void onQdCreate(Bundle bundle) {
        setContentView(R.layout.pc_activity_added_material);
    }

    @Override
    protected void initView() {
        initTitleView(Util.getString(R.string.pc_added_material));

        mTvTotalPrice = (TextView) findViewById(R.id.tv_total_price);
        mLvAddedMaterial = (ListView) findViewById(R.id.lv_added_material);
        mTvMaterialEmpty = (TextView) findViewById(R.id.tv_material_empty);
        mBtnFirst = (Button) findViewById(R.id.btn_first);
        mBtnSecond = (Button) findViewById(R.id.btn_second);
        mBtnFirst.setText(Util.getString(R.string.pc_continue_add));
        mBtnSecond.setText(Util.getString(R.string.pc_over));
    }

    @Override
    protected void setListener() {
        mBtnFirst.setOnClickListener(this);
        mBtnSecond.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        Intent intent = getIntent();
        // The empty view is set before the intent check, so it shows even when no rows were
        // passed.
        mLvAddedMaterial.setEmptyView(mTvMaterialEmpty);
        if (intent != null) {
            crmOrderMaterielBeans = intent.getParcelableArrayListExtra("crmData");
            if (crmOrderMaterielBeans != null) {
                mDataBean = CrmMaterialCache.loadMaterialList();
                mAdapter = new CrmAddedMaterialAdapter(mContext, crmOrderMaterielBeans, mDataBean);
                mLvAddedMaterial.setAdapter(mAdapter);
                mAdapter.setOnItemDeleteListener(new CrmAddedMaterialAdapter.OnItemDeleteListener() {
                    @Override
                    public void onItemDelete(int position) {
                        showDeleteDialog(position);
                    }
                });
                calculateTotalPrice();
            }
        }
    }

    /**
     * Sums actual prices per responsibility party, indexed by position in the catalogue's party
     * list; rows whose ascription matches no party are left out. Example: parties A and B with
     * rows A "10", A "5" and B "2.5" give totals [15.0, 2.5] and one line per party.
     */
    private void calculateTotalPrice() {
        //责任方：金额
        double[] ascriptionPriceArray = new double[mDataBean.getMaterielBelongList().size()];
        for (CrmOrderMaterielBean crmOrderMaterielBean : crmOrderMaterielBeans) {
            for (int i = 0; i < mDataBean.getMaterielBelongList().size(); i++) {
                if (crmOrderMaterielBean.getAscription() == mDataBean.getMaterielBelongList().get(i).getAscription()) {
                    ascriptionPriceArray[i] += Double.parseDouble(crmOrderMaterielBean.getActualPrice());
                    break;
                }
            }
        }

        StringBuilder builder = new StringBuilder();

        for (int i = 0; i < mDataBean.getMaterielBelongList().size(); i++) {
            double ascriptionPrice = ascriptionPriceArray[i];
            // Parties whose total is zero or less get no line.
            if (!(ascriptionPrice > 0)) {
                continue;
            }
            builder.append(mDataBean.getMaterielBelongList().get(i).getAscriptionName() + ":"
                    + " " + Util.decimalFormat(ascriptionPrice) + "元");
            // A newline follows every printed line except one printed at the list's last index.
            if (i != mDataBean.getMaterielBelongList().size() - 1) {
                builder.append("\n");
            }
        }

        String str = builder.toString();
        // When all totals are zero or there are no rows, the string is empty and the summary view
        // is hidden.
        if (TextUtils.isEmpty(str)) {
            mTvTotalPrice.setVisibility(View.GONE);
        } else {
            mTvTotalPrice.setVisibility(View.VISIBLE);
            mTvTotalPrice.setText(str);
        }
    }

    private void showDeleteDialog(final int position) {
        DialogUtil.showConfirm(mContext, Util.getString(R.string.pc_material_delete_dialog), new ColorDialog.OnPositiveListener() {
            @Override
            public void onClick(ColorDialog dialog) {
                // Runs only on the positive button; position is the index captured when the dialog
                // was opened.
                if (crmOrderMaterielBeans != null && mAdapter != null) {
                    crmOrderMaterielBeans.remove(position);
                    mAdapter.notifyDataSetChanged();
                    calculateTotalPrice();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_first) {//继续添加资料
                CrmMaterialNavigator.openSelectMaterialWithData(mContext, crmOrderMaterielBeans);
                // Besides handing the list on, this event closes the add-material screen, which
                // listens for it.
                EventAction action = new EventAction(EventType.JOB_OVER_ADD_MATERIAL);
                action.data1 = mAdapter.getList();
                EventBus.getDefault().post(action);
                finish();
        } else if (id == R.id.btn_second) {//完工
                // Posts the same event and list as the continue button, but does not reopen
                // selection.
                EventAction over = new EventAction(EventType.JOB_OVER_ADD_MATERIAL);
                over.data1 = mAdapter.getList();
                EventBus.getDefault().post(over);
                finish();
        }
    }
}
