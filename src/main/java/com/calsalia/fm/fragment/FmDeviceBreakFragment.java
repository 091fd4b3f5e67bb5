/*
 * Builds a list of device faults. For each fault the user picks a main part on another screen,
 * toggles cause tags for it, and adds it to a list shown in a RecyclerView. The picked part
 * arrives in onEventBusCallback and is held in mItemBean until doAdd. Its causes are copied into
 * mTagList, which the TagFlowLayout shows. doAdd keeps only the selected causes on mItemBean,
 * appends it to mList and resets the pending state. The host FmMaintainDeviceActivity supplies the
 * isShowAlert flag, which decides whether error marks appear, and selectTab. getDeviceBreakList
 * hands mList back to the host or, when mList is empty, highlights what is missing.
 */
package com.calsalia.fm.fragment;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.activity.FmMaintainDeviceActivity;
import com.calsalia.fm.adapter.DeviceBreakAdapter;
import com.calsalia.fm.adapter.PartCauseTagAdapter;
import com.calsalia.fm.bean.fmbean.FmMainPartBean;
import com.calsalia.fm.utils.FmActivityLauncher;
import com.calsalia.fm.utils.ViewAnimationUtils;
import com.selvevio.plugin.common.library.base.QdBaseFragment;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.widget.FlowLayout;
import com.selvevio.plugin.common.library.widget.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class FmDeviceBreakFragment extends QdBaseFragment implements View.OnClickListener, DeviceBreakAdapter.DeleteListener {
    /**
     * Set by a cast in initView, so this fragment only works inside FmMaintainDeviceActivity; any
     * other host throws ClassCastException.
     */
    private FmMaintainDeviceActivity mActivity;
    private String mCategoryId;
    private List<FmMainPartBean.MainPartCategory.PartCategoryItem> mList;
    /**
     * The main part that has been picked but not yet added; null when no part is pending.
     */
    private FmMainPartBean.MainPartCategory.PartCategoryItem mItemBean;
    private TagFlowLayout mTagFlowLayout;
    private PartCauseTagAdapter mTagAdapter;
    /**
     * The cause options for the pending part. It is a separate list from mItemBean's cause list,
     * although both hold the same cause objects.
     */
    private List<FmMainPartBean.MainPartCategory.PartCategoryItem.PartCauseList> mTagList;

    private NestedScrollView mScrollView;
    private TextView mTextAlertPart;
    private TextView mTextAlertReason;
    private RelativeLayout mLayoutAlert;

    private LinearLayout mLayoutContent;
    private RecyclerView mRecyclerView;
    private DeviceBreakAdapter mAdapter;
    private TextView mTextAdd;
    private LinearLayout mLayoutMainPart;
    private TextView mTextMainPart;
    private LinearLayout mLayoutReason;

    public static FmDeviceBreakFragment instant(String categoryId, String buildingId, List<FmMainPartBean.MainPartCategory.PartCategoryItem> mBreakList) {
        Bundle bundle = new Bundle();
        bundle.putString("categoryId", categoryId);
        bundle.putString("deviceId", buildingId);
        // Same copy-into-ArrayList step as the material list: a null or empty input stores an
        // empty list under "mainpartlist".
        ArrayList<FmMainPartBean.MainPartCategory.PartCategoryItem> list = new ArrayList();
        if (!CollectionUtils.isEmpty(mBreakList)) {
            list.addAll(mBreakList);
        }
        bundle.putParcelableArrayList("mainpartlist", list);
        FmDeviceBreakFragment fragment = new FmDeviceBreakFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getQdContentView() {
        return R.layout.fragment_fm_device_break;
    }

    @Override
    protected void onQdCreated(Bundle savedInstanceState) {
        Bundle bundle = this.getArguments();//得到从Activity传来的数据
        if (bundle != null) {
            mCategoryId = bundle.getString("categoryId");
            ArrayList<FmMainPartBean.MainPartCategory.PartCategoryItem> mBreakList = bundle.getParcelableArrayList("mainpartlist");
            mList = new ArrayList<>();
            if (!CollectionUtils.isEmpty(mBreakList)) {
                mList.addAll(mBreakList);
            }
        }
    }

    @Override
    protected void initView() {
        mActivity = (FmMaintainDeviceActivity) getActivity();
        mScrollView = (NestedScrollView) findViewById(R.id.nested_device_break_sc);
        // Must exist before PartCauseTagAdapter is built over it below; later updates replace its
        // contents and never the list object.
        mTagList = new ArrayList<>();
        mTagFlowLayout = (TagFlowLayout) findViewById(R.id.device_break_tagFlowLayout);
        mLayoutMainPart = (LinearLayout) findViewById(R.id.ll_device_break_mainPart);

        mTextAlertPart = (TextView) findViewById(R.id.tv_device_break_alertPart);
        mTextAlertReason = (TextView) findViewById(R.id.tv_device_break_alertReason);
        mLayoutAlert = (RelativeLayout) findViewById(R.id.rl_device_break_alert);

        mTextAdd = (TextView) findViewById(R.id.tv_device_break_add);
        mTextMainPart = (TextView) findViewById(R.id.tv_device_Break_mainPart);
        mLayoutReason = (LinearLayout) findViewById(R.id.ll_device_break_reason);

        mLayoutContent = (LinearLayout) findViewById(R.id.ll_device_break_content);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new DeviceBreakAdapter(getActivity(), mList);
        mRecyclerView.setAdapter(mAdapter);
        mTagAdapter = new PartCauseTagAdapter(mTagList);
        mTagFlowLayout.setAdapter(mTagAdapter);
        mTagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                doTagClick(position);
                return true;
            }
        });
        if (!CollectionUtils.isEmpty(mList)) {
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
        mLayoutMainPart.setOnClickListener(this);
        mTextAdd.setOnClickListener(this);
        mAdapter.setDeleteListener(this);
    }


    @Override
    protected void getData() {
    }


    @Override
    public void onClick(View view) {
        if (view != null) {
            int id = view.getId();
            if (id == R.id.ll_device_break_mainPart) {
                //主部件选择
                FmActivityLauncher.openSelectMainPart(mContext, mCategoryId);
            } else if (id == R.id.tv_device_break_add) {
                //添加
                doAdd();
            }
        }
    }

    /**
     * Toggles one tag, then scans all tags. If any tag is still selected the reason alert is
     * cleared, otherwise the reason is marked as an error, and both happen only while isShowAlert
     * is set. For example, deselecting the only selected tag leaves none selected and marks the
     * error.
     */
    private void doTagClick(int position) {
        mTagList.get(position).setSelected(!mTagList.get(position).isSelected());
        mTagAdapter.notifyDataChanged();

        boolean isReason = false;
        for (int i = 0; i < mTagList.size(); i++) {
            if (mTagList.get(i).isSelected()) {
                isReason = true;
                break;
            }
        }
        if (isReason) {
            if (mActivity.isShowAlert) {
                ViewAnimationUtils.clearErrorAndHide(mTextAlertReason, mLayoutAlert);
            }
        } else {
            if (mActivity.isShowAlert) {
                ViewAnimationUtils.markError(mTextAlertReason);
            }
        }
    }

    private void doAdd() {
        // A main part counts as chosen by the text of mTextMainPart, which onEventBusCallback sets
        // and the reset paths clear.
        if (TextUtils.isEmpty(mTextMainPart.getText())) {
            ViewAnimationUtils.highlightAndScroll(mTextAlertPart, mLayoutAlert, mScrollView, getActivity());
        } else {
            if (!checkForTag()) {
                ViewAnimationUtils.highlightAndScroll(mTextAlertReason, mLayoutAlert, mScrollView, getActivity());
            } else {
                // The pending part's cause list is cleared first, so it ends up holding only the
                // selected causes. With three causes and the first and third selected, it ends
                // with two. Clearing it does not empty mTagList, because that is a separate list.
                mItemBean.getCauseVoList().clear();
                for (int i = 0; i < mTagList.size(); i++) {
                    if (mTagList.get(i).isSelected()) {
                        mItemBean.getCauseVoList().add(mTagList.get(i));
                    }
                }
                // After a successful add the flag is turned off, so doTagClick and doDeleteRefresh
                // stop marking errors.
                mActivity.isShowAlert = false;

                mList.add(mItemBean);
                // Resets the pending state, so the next part selection in onEventBusCallback
                // counts as new.
                mItemBean = null;
                mTagList.clear();
                mTextMainPart.setText("");
                mTagAdapter.notifyDataChanged();
                mLayoutReason.setVisibility(View.GONE);
                mAdapter.notifyDataSetChanged();

                if (mLayoutContent.getVisibility() == View.GONE) {
                    mLayoutContent.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    //检查是否有选择故障
    private boolean checkForTag() {
        boolean isCheck = false;
        for (int i = 0; i < mTagList.size(); i++) {
            if (mTagList.get(i).isSelected()) {
                isCheck = true;
                break;
            }
        }

        return isCheck;
    }

    @Override
    public void doDeleteRefresh() {
        mLayoutContent.setVisibility(View.GONE);
        //提示默认错误信息
        if (mActivity.isShowAlert) {
            if (mItemBean != null) {
                ViewAnimationUtils.markError(mTextAlertReason);
            } else {
                ViewAnimationUtils.markError(mTextAlertPart);
            }
        }
    }

    //选择主部件回调
    public void onEventBusCallback(EventAction action) {
        FmMainPartBean.MainPartCategory.PartCategoryItem itemCallback = (FmMainPartBean.MainPartCategory.PartCategoryItem) action.data1;
        if (mItemBean == null ||
                mItemBean.getPartId() == 0 ||
                mItemBean.getPartId() != itemCallback.getPartId()) {
            mItemBean = itemCallback;
            //判断是重复性
            boolean isRepeat = false;
            // Checks by partId against the parts already added. A match drops the pending
            // selection and hides the reason area, so one part can appear only once in mList.
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).getPartId() == mItemBean.getPartId()) {
                    isRepeat = true;
                    break;
                }
            }
            if (isRepeat) {
                showToast(getString(R.string.fm_device_break_not_repeat));
                mItemBean = null;
                mTagList.clear();
                mTextMainPart.setText("");
                mTagAdapter.notifyDataChanged();
                mLayoutReason.setVisibility(View.GONE);
            } else {
                mTextMainPart.setText(mItemBean.getPartName());
                mTagList.clear();
                mTagList.addAll(mItemBean.getCauseVoList());
                //reset
                for (int i = 0; i < mTagList.size(); i++) {
                    mTagList.get(i).setSelected(false);
                }
                mTagAdapter.notifyDataChanged();
                ViewAnimationUtils.clearErrorAndHide(mTextAlertPart, mLayoutAlert);
                mLayoutReason.setVisibility(View.VISIBLE);
            }
        }
    }

    //外界调用获取故障列表
    public List<FmMainPartBean.MainPartCategory.PartCategoryItem> getDeviceBreakList() {
        List<FmMainPartBean.MainPartCategory.PartCategoryItem> listBreak = null;
        if (CollectionUtils.isEmpty(mList)) {
            mActivity.selectTab();
            if (mItemBean == null) {
                ViewAnimationUtils.highlightAndScroll(mTextAlertPart, mLayoutAlert, mScrollView, getActivity());
            } else {
                if (!checkForTag()) {
                    ViewAnimationUtils.highlightAndScroll(mTextAlertReason, mLayoutAlert, mScrollView, getActivity());
                } else {
                    ViewAnimationUtils.highlightAndScroll(mTextAlertReason, mLayoutAlert, mScrollView, getActivity());
                }
            }
        } else {
            // The live list is returned, so the caller sees and shares the fragment's data.
            listBreak = mList;
        }
        return listBreak;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
