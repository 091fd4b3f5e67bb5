/*
 * Lets the user enter a material description and price, checks them, and appends each accepted
 * pair to a list shown in a RecyclerView that the host reads back through getMaterialList. The
 * starting list travels through the fragment arguments: instant copies it in under "materiallist",
 * and onQdCreated copies it back into mMaterialList. initView builds the adapter over that same
 * mMaterialList object, so later additions appear after notifyDataSetChanged. Text watchers update
 * a character counter and clear alert marks while the user types. The add button runs the full
 * check before anything is appended.
 */
package com.calsalia.fm.fragment;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.adapter.MaterialAdapter;
import com.calsalia.fm.bean.fmbean.FmFinishRequestBean;
import com.calsalia.fm.utils.DecimalInputFilter;
import com.calsalia.fm.utils.ViewAnimationUtils;
import com.selvevio.plugin.common.library.base.QdBaseFragment;
import com.selvevio.plugin.common.library.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class FmAddMaterialFragment extends QdBaseFragment implements View.OnClickListener, MaterialAdapter.MaterialAdapterListener {

    private EditText mEtDesc;
    private TextView mTextNum;
    private EditText mEtPrice;
    private TextView mTextAdd;

    private TextView mTextAlertDesc;
    private TextView mTextAlertPrice;
    private RelativeLayout mLayoutAlert;
    private NestedScrollView mScrollView;

    public LinearLayout mLayoutContent;
    private RecyclerView mRecyclerView;
    private MaterialAdapter mAdapter;
    /**
     * Shared by reference with MaterialAdapter and returned as-is by getMaterialList; it stays
     * null only when the fragment has no arguments and nothing has been added yet.
     */
    private List<FmFinishRequestBean.FmOrderMaterielDtoListBean> mMaterialList;

    public static FmAddMaterialFragment instant(
            List<FmFinishRequestBean.FmOrderMaterielDtoListBean> mList) {
        Bundle bundle = new Bundle();
        // putParcelableArrayList needs an ArrayList, so the input is copied into a new one; a null
        // or empty input still stores an empty list, so the argument is always present.
        ArrayList<FmFinishRequestBean.FmOrderMaterielDtoListBean> list = new ArrayList();
        if (!CollectionUtils.isEmpty(mList)) {
            list.addAll(mList);
        }
        bundle.putParcelableArrayList("materiallist", list);
        FmAddMaterialFragment fragment = new FmAddMaterialFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_add_material;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        Bundle bundle = this.getArguments();//得到从Activity传来的数据
        if (bundle != null) {
            ArrayList<FmFinishRequestBean.FmOrderMaterielDtoListBean> mList =
                    bundle.getParcelableArrayList("materiallist");
            // Created even when the stored list is empty, so once arguments exist the adapter
            // receives a non-null list.
            mMaterialList = new ArrayList<>();
            if (!CollectionUtils.isEmpty(mList)) {
                mMaterialList.addAll(mList);
            }
        }
    }

    @Override
    protected void initView() {
        mEtDesc = (EditText) findViewById(R.id.et_add_material_desc);
        mTextNum = (TextView) findViewById(R.id.tv_add_material_num);
        mEtPrice = (EditText) findViewById(R.id.et_add_material_price);
        mTextAdd = (TextView) findViewById(R.id.tv_add_material_add);

        mTextAlertDesc = (TextView) findViewById(R.id.tv_add_material_alertDesc);
        mTextAlertPrice = (TextView) findViewById(R.id.tv_add_material_alertPrice);
        mLayoutAlert = (RelativeLayout) findViewById(R.id.rl_add_material_alert);
        mScrollView = (NestedScrollView) findViewById(R.id.nested_add_material_sc);

        mLayoutContent = (LinearLayout) findViewById(R.id.ll_add_material_content);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter gets whatever mMaterialList refers to at this moment; items added later show
        // up only if they go into this same list object.
        mAdapter = new MaterialAdapter(getActivity(), mMaterialList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setDeleteRefreshListener(this);
        // Re-shows the list container when the fragment starts with materials already passed in.
        if (!CollectionUtils.isEmpty(mMaterialList)) {
            if (mLayoutContent.getVisibility() == View.GONE) {
                mLayoutContent.setVisibility(View.VISIBLE);
            }
            if (null != mAdapter) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void setListener() {
        mTextAdd.setOnClickListener(this);

        // Price input passes through DecimalInputFilter before the text watcher below sees the
        // resulting text.
        mEtPrice.setFilters(new InputFilter[]{new DecimalInputFilter()});

        mEtDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String textDesc = mEtDesc.getText().toString();
                // The counter shows the current length followed by a string resource; for example,
                // 12 typed characters display "12" plus that text.
                mTextNum.setText(textDesc.length() + mContext.getString(R.string.fm_et_limit));
                // At 150 characters or more a toast is shown and the description alert is left
                // unchanged; at 149 or fewer the alert state is updated from the text.
                if (textDesc.length() >= 150) {
                    showToast(mContext.getString(R.string.fm_not_equip_dialog_reply));
                } else {
                    ViewAnimationUtils.updateErrorState(textDesc, mTextAlertDesc, mLayoutAlert, false);
                }
            }
        });

        mEtPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String textPrice = mEtPrice.getText().toString();
                // Updates the price alert on every change, so a marked field can clear as soon as
                // the user types.
                ViewAnimationUtils.updateErrorState(textPrice, mTextAlertPrice, mLayoutAlert, false);
            }
        });
    }

    @Override
    protected void getData() {

    }

    @Override
    public void onClick(View view) {
        if (view != null && view.getId() == R.id.tv_add_material_add) {
            checkWuliaoData();
        }
    }

    @Override
    public void doDeleteRefresh() {
        mLayoutContent.setVisibility(View.GONE);
    }

    /**
     * Checks run in a fixed order: empty description, then empty price, then the numeric range.
     * Only the first failure is highlighted, and nothing is added unless all of them pass.
     */
    private void checkWuliaoData() {
        String textDesc = mEtDesc.getText().toString();
        String textPrice = mEtPrice.getText().toString();

        if (TextUtils.isEmpty(textDesc)) {
            ViewAnimationUtils.highlightAndScrollWithOffset(mTextAlertDesc, mLayoutAlert, mScrollView, getActivity(), true);
        } else if (TextUtils.isEmpty(textPrice)) {
            ViewAnimationUtils.highlightAndScrollWithOffset(mTextAlertPrice, mLayoutAlert, mScrollView, getActivity(), true);
        } else {
            try {
                // Text that does not parse, such as "." on its own, throws NumberFormatException
                // and gets the same toast as an out-of-range value.
                double price = Double.valueOf(textPrice);
                // The accepted range is strictly between 0 and 1000000: "0" and "1000000" are
                // rejected, and "999999.99" is accepted.
                if (price <= 0 || price >= 1000000) {
                    showToast(mContext.getString(R.string.fm_material_dialog_alert_price));
                    return;
                }
            } catch (NumberFormatException e) {
                showToast(mContext.getString(R.string.fm_material_dialog_alert_price));
                return;
            }
            // Covers the case where no arguments were set and onQdCreated never created the list.
            if (mMaterialList == null) {
                mMaterialList = new ArrayList<>();
            }
            FmFinishRequestBean.FmOrderMaterielDtoListBean wuliaoBean = new FmFinishRequestBean.FmOrderMaterielDtoListBean();
            wuliaoBean.setMaterielMemo(textDesc);//物料描述
            // The price is stored as the text the user typed, not as the parsed double, so "05.50"
            // is kept as written.
            wuliaoBean.setMaterielPrice(textPrice);//物料价格

            // Clearing both fields fires their text watchers with empty text before the new item
            // is added to the list.
            mEtPrice.setText("");
            mEtDesc.setText("");
            mMaterialList.add(wuliaoBean);
            if (mLayoutContent.getVisibility() == View.GONE) {
                mLayoutContent.setVisibility(View.VISIBLE);
            }

            if (null != mAdapter) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    //返回数据信息
    public List<FmFinishRequestBean.FmOrderMaterielDtoListBean> getMaterialList() {
        return mMaterialList;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
