/*
 * Screen where the user builds a list of material entries, each a description and a price, and
 * hands that list back through the event bus. Entries passed in under the "materiallist" extra
 * seed the list. The add button checks the two input fields and appends a new bean. The confirm
 * button either highlights a half-filled field or posts the list with the device and category ids
 * and then closes. The adapter and this activity share one list object, so each append here is
 * followed by notifyDataSetChanged, and a delete reported by the adapter hides the list area.
 */
package com.calsalia.fm.activity;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.adapter.MaterialAdapter;
import com.calsalia.fm.bean.fmbean.FmFinishRequestBean;
import com.calsalia.fm.utils.DecimalInputFilter;
import com.calsalia.fm.utils.ViewAnimationUtils;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.sdk.eventbus.EventBusManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 描 述：添加物料说明
 */
public class FmAddMaterialActivity extends QdBaseActivity implements View.OnClickListener, MaterialAdapter.MaterialAdapterListener {

    /**
     * 物料
     */
    private EditText mEtDesc;
    /**
     * mTextNum shows the running character count of the description field.
     */
    private TextView mTextNum, mTextAdd, mTextConfirm;
    private EditText mEtPrice;

    /**
     * 提示
     **/
    private RelativeLayout mLayoutAlert;
    private TextView mTextAlertDesc;
    private TextView mTextAlertPrice;
    /**
     * Becomes true on the first confirm tap and goes back to false after a successful add; both
     * text watchers pass it to ViewAnimationUtils.updateErrorState.
     */
    private boolean isShowAlert = false; // 是否不正确时显示Alert


    private MaterialAdapter mAdapter;
    private RecyclerView mRecyclerView;

    /**
     * The same list instance is given to MaterialAdapter and is also posted as data3 on confirm,
     * so entries appended here show up after notifyDataSetChanged without rebinding the adapter.
     */
    private List<FmFinishRequestBean.FmOrderMaterielDtoListBean> mMaterialList;
    private String mDeviceId;
    private String mCategoryId;
    // 屏幕滚动
    private NestedScrollView mScrollView;
    /**
     * Wrapper around the material list; it is shown again whenever entries are loaded or added,
     * and hidden by doDeleteRefresh.
     */
    public LinearLayout mLayoutContent;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        // 隐藏软键盘，输入时平移界面
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_fm_add_material);
    }

    @Override
    protected void initView() {
        initTitleView("物料说明");
        // The list is created before the adapter so both refer to the same object.
        mMaterialList = new ArrayList<>();
        mEtDesc = (EditText) findViewById(R.id.et_add_material_desc);
        mTextNum = (TextView) findViewById(R.id.tv_add_material_num);
        mEtPrice = (EditText) findViewById(R.id.et_add_material_price);

        mTextAdd = (TextView) findViewById(R.id.tv_add_material_add);
        mTextConfirm = (TextView) findViewById(R.id.tv_add_material_confirm);

        mTextAlertDesc = (TextView) findViewById(R.id.tv_add_material_alertDesc);
        mTextAlertPrice = (TextView) findViewById(R.id.tv_add_material_alertPrice);
        mLayoutAlert = (RelativeLayout) findViewById(R.id.rl_add_material_alert);

        mScrollView = (NestedScrollView) findViewById(R.id.nested_add_material_sc);
        mLayoutContent = (LinearLayout) findViewById(R.id.ll_add_material_content);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new MaterialAdapter(this, mMaterialList);
        mRecyclerView.setAdapter(mAdapter);
        // Registers this activity to receive doDeleteRefresh calls from the adapter.
        mAdapter.setDeleteRefreshListener(this);
    }

    @Override
    protected void getData() {
        // Both ids are only forwarded in the confirm event; either may be null if the caller did
        // not set it.
        mDeviceId = getIntent().getStringExtra("deviceId");
        mCategoryId = getIntent().getStringExtra("categoryId");

        // Prefilled entries are appended to the shared list; this uses mLayoutContent and
        // mAdapter, so initView must already have run.
        ArrayList<FmFinishRequestBean.FmOrderMaterielDtoListBean> beanList = getIntent().getParcelableArrayListExtra("materiallist");
        if (!CollectionUtils.isEmpty(beanList)) {
            mMaterialList.addAll(beanList);
            if (mLayoutContent.getVisibility() == View.GONE) {
                mLayoutContent.setVisibility(View.VISIBLE);
            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
        mTextAdd.setOnClickListener(this);
        mTextConfirm.setOnClickListener(this);
        // Price input passes through DecimalInputFilter before it reaches the price watcher below.
        mEtPrice.setFilters(new InputFilter[]{new DecimalInputFilter()});
        // 添加监听来检测EditText前后变化
        mEtDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String descStr = mEtDesc.getText().toString();
                // The count label is the current length followed by the fm_et_limit string, so 12
                // typed characters give "12" plus that suffix.
                mTextNum.setText(descStr.length() + mContext.getString(R.string.fm_et_limit));
                // At 150 or more characters a toast is shown instead of refreshing the description
                // alert; below that the alert state follows the text.
                if (descStr.length() >= 150) {
                    showToast(mContext.getString(R.string.fm_not_equip_dialog_reply));
                } else {
                    ViewAnimationUtils.updateErrorState(descStr, mTextAlertDesc, mLayoutAlert, isShowAlert);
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
                String priceStr = mEtPrice.getText().toString();
                // The price alert is refreshed on every edit, using the same isShowAlert flag as
                // the description.
                ViewAnimationUtils.updateErrorState(priceStr, mTextAlertPrice, mLayoutAlert, isShowAlert);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            int viewId = v.getId();
            if (viewId == R.id.back_title) {
                finish();
            } else if (viewId == R.id.tv_add_material_add) {
                // 添加到 mMaterialList
                checkWuliaoData();
            } else if (viewId == R.id.tv_add_material_confirm) {
                // From here on both watchers run with isShowAlert set to true.
                isShowAlert = true;
                // Only a half-filled form is flagged: a price without a description highlights the
                // description alert, and a description without a price highlights the price alert.
                // When both fields are empty or both are filled, control falls to the else branch,
                // and text still in the fields is not added to the list.
                if (!TextUtils.isEmpty(mEtPrice.getText().toString()) && TextUtils.isEmpty(mEtDesc.getText().toString())) {
                    ViewAnimationUtils.highlightAndScroll(mTextAlertDesc, mLayoutAlert, mScrollView, this);
                } else if (!TextUtils.isEmpty(mEtDesc.getText().toString()) && TextUtils.isEmpty(mEtPrice.getText().toString())) {
                    ViewAnimationUtils.highlightAndScroll(mTextAlertPrice, mLayoutAlert, mScrollView, this);
                } else {
                    // With at least one entry, the list is posted with mCategoryId in data1 and
                    // mDeviceId in data2. With no entries the screen closes without posting
                    // anything.
                    if (mMaterialList != null && mMaterialList.size() > 0) {
                        // 将本次结果通过事件回调
                        EventAction eventAction = new EventAction(EventType.FM_ADD_MATERIAL_CALLBACK);
                        eventAction.data1 = mCategoryId;
                        eventAction.data2 = mDeviceId;
                        eventAction.data3 = mMaterialList;
                        EventBusManager.getInstance().post(eventAction);
                        finish();
                    } else {
                        finish();
                    }
                }
            }
        }
    }

    @Override
    public void doDeleteRefresh() {
        // 界面消失
        mLayoutContent.setVisibility(View.GONE);
    }

    /**
     * Checks the description first, then the price, and appends one entry only when both are
     * present and the price parses to a value strictly between 0 and 1,000,000. For example, "0"
     * and "1000000" are rejected with the price toast and "999999.99" is accepted. Text that
     * Double.valueOf cannot parse, such as ".", shows the same toast.
     */
    private void checkWuliaoData() {
        String desc = mEtDesc.getText().toString();
        String price = mEtPrice.getText().toString();
        if (TextUtils.isEmpty(desc)) {
            ViewAnimationUtils.highlightAndScroll(mTextAlertDesc, mLayoutAlert, mScrollView, this);
        } else if (TextUtils.isEmpty(price)) {
            ViewAnimationUtils.highlightAndScroll(mTextAlertPrice, mLayoutAlert, mScrollView, this);
        } else {
            double temp = 0d;
            try {
                temp = Double.valueOf(price);
            } catch (NumberFormatException e) {
                showToast(mContext.getString(R.string.fm_material_dialog_alert_price));
                return;
            }
            if (temp <= 0 || temp >= 1000000) {
                showToast(mContext.getString(R.string.fm_material_dialog_alert_price));
                return;
            }
            if (mMaterialList == null) {
                mMaterialList = new ArrayList<FmFinishRequestBean.FmOrderMaterielDtoListBean>();
            }
            FmFinishRequestBean.FmOrderMaterielDtoListBean bean = new FmFinishRequestBean.FmOrderMaterielDtoListBean();
            bean.setMaterielMemo(desc);
            // The price is stored as the typed string, not as the parsed double.
            bean.setMaterielPrice(price);
            // Clearing the fields fires both text watchers while isShowAlert still holds its
            // previous value; the flag is reset only afterwards.
            mEtPrice.setText("");
            mEtDesc.setText("");
            isShowAlert = false;

            mMaterialList.add(bean);
            // The first added entry makes the list area visible again.
            if (mLayoutContent.getVisibility() == View.GONE) {
                mLayoutContent.setVisibility(View.VISIBLE);
            }
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
