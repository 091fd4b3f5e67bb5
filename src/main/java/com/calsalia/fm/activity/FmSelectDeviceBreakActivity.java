/*
 * Lets the user build a list of main parts for one device, each with its chosen fault causes, and
 * hands that list back over the event bus. Tapping the main-part row opens the part picker with
 * the category id. The picked part comes back as an FMJOB_MAIN_PART_CALLBACK event, and
 * onEventBusListener loads its causes as tags. Tag taps toggle selection in doTagClick. doAdd
 * stores the selected causes on the pending part and appends it to mList, which the RecyclerView
 * shows. submit posts mList with the category and device ids and closes, and isShowAlert, set on
 * the first confirm, gates the error highlighting.
 */
package com.calsalia.fm.activity;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.adapter.DeviceBreakAdapter;
import com.calsalia.fm.adapter.PartCauseTagAdapter;
import com.calsalia.fm.bean.fmbean.FmMainPartBean;
import com.calsalia.fm.utils.FmActivityLauncher;
import com.calsalia.fm.utils.ViewAnimationUtils;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.widget.FlowLayout;
import com.selvevio.plugin.common.library.widget.TagFlowLayout;
import com.selvevio.sdk.eventbus.EventBusManager;

import java.util.ArrayList;
import java.util.List;

public class FmSelectDeviceBreakActivity extends QdBaseActivity implements View.OnClickListener {
    /**
     * Intent extra key for the device id; getData reads it and submit returns it unchanged as
     * data2 of the result event.
     */
    public static final String INTENT_DEVICEID = "deviceId";
    /**
     * Intent extra key for the category id; it is passed to the main-part picker and returned as
     * data1 of the result event.
     */
    public static final String INTENT_CATEGORYID = "categoryId";

    // 选择主部件
    private LinearLayout mLayoutMainPart;
    // 故障原因选择区域
    private LinearLayout mLayoutReason;
    // 已添加结果区域
    private LinearLayout mLayoutContent;
    // 主部件和故障原因的提示
    private RelativeLayout mLayoutAlert;

    // 选择主部件
    private TextView mTextMainPart;
    // 添加
    private TextView mTextAdd;
    // 确认
    private TextView mTextConfirm;
    // 主部件未选择提示、故障原因未选择提示
    private TextView mTextAlertPart, mTextAlertReason;

    // 返回
    private ImageView mImgBack;

    // 故障原因标签控件
    private TagFlowLayout mTagFlowLayout;
    // 故障原因标签
    private List<FmMainPartBean.MainPartCategory.PartCategoryItem.PartCauseList> mTagList;
    /**
     * Tag adapter over mTagList; after every change to mTagList or to a tag's selected flag,
     * notifyDataChanged is called on it.
     */
    private PartCauseTagAdapter mTagAdapter;

    /**
     * Null if the intent has no such extra; it is only passed through to the result event.
     */
    private String mDeviceId;
    // 分类id
    private String mCategoryId;
    // 主部件
    private FmMainPartBean.MainPartCategory.PartCategoryItem mItemBean;

    // 结果列表
    private List<FmMainPartBean.MainPartCategory.PartCategoryItem> mList;
    /**
     * Shows mList, one entry per added main part with its kept causes.
     */
    private RecyclerView mRecyclerView;
    // 结果列表适配器
    private DeviceBreakAdapter mAdapter;

    /**
     * Scroll container that highlightAndScroll receives so it can bring an alert into view.
     */
    private NestedScrollView mNestedScrollView;

    // 点击确认之后才展示提示
    private boolean isShowAlert = false;

    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fm_select_device_break);
    }

    @Override
    protected void initView() {
        initTitleView(getString(R.string.fm_select_device_break));

        // Both lists are handed to adapters below and are afterwards only changed in place (clear,
        // addAll, add), never reassigned.
        mList = new ArrayList<>();
        mTagList = new ArrayList<>();

        mImgBack = (ImageView) findViewById(R.id.back_title);
        mTagFlowLayout = (TagFlowLayout) findViewById(R.id.device_break_tagFlowLayout);
        mLayoutMainPart = (LinearLayout) findViewById(R.id.ll_device_break_mainPart);
        mTextAlertPart = (TextView) findViewById(R.id.tv_device_break_alertPart);
        mTextAlertReason = (TextView) findViewById(R.id.tv_device_break_alertReason);
        mLayoutAlert = (RelativeLayout) findViewById(R.id.rl_device_break_alert);
        mTextAdd = (TextView) findViewById(R.id.tv_device_break_add);
        mTextMainPart = (TextView) findViewById(R.id.tv_device_Break_mainPart);
        mTextConfirm = (TextView) findViewById(R.id.tv_device_break_confirm);
        mLayoutReason = (LinearLayout) findViewById(R.id.ll_device_break_reason);
        mLayoutContent = (LinearLayout) findViewById(R.id.ll_device_break_content);
        mNestedScrollView = (NestedScrollView) findViewById(R.id.sc_device_break_nested);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mAdapter = new DeviceBreakAdapter(this, mList);
        mRecyclerView.setAdapter(mAdapter);

        // 标签控件适配器
        mTagAdapter = new PartCauseTagAdapter(mTagList);
        mTagFlowLayout.setAdapter(mTagAdapter);

        // 标签点击监听
        mTagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Toggles the tapped tag and updates the reason alert; the position indexes
                // mTagList.
                doTagClick(position);
                return true;
            }
        });
    }

    @Override
    protected void setListener() {
        mImgBack.setOnClickListener(this);
        mLayoutMainPart.setOnClickListener(this);
        mTextAdd.setOnClickListener(this);
        mTextConfirm.setOnClickListener(this);
    }

    @Override
    protected void getData() {
        // Extras are read here and may be null if the caller did not supply them.
        mDeviceId = getIntent().getStringExtra(INTENT_DEVICEID);
        mCategoryId = getIntent().getStringExtra(INTENT_CATEGORYID);
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.back_title) { //返回
            finish();
        } else if (id == R.id.ll_device_break_mainPart) { //选择主部件
            // The picker does not return a result to this screen; its choice arrives later as an
            // FMJOB_MAIN_PART_CALLBACK event.
            FmActivityLauncher.openSelectMainPart(mContext, mCategoryId);
        } else if (id == R.id.tv_device_break_add) { // 添加
            doAdd();
        } else if (id == R.id.tv_device_break_confirm) { //确认
            // 显示提示
            isShowAlert = true;
            // isShowAlert is set first so that, from now on, tag toggles and setAlertVisible show
            // or clear the error hints.
            submit();
        }
    }

    @Override
    protected void onEventBusListener(EventAction event) {
        if (event == null) {
            return;
        }
        switch (event.getType()) {
            case FMJOB_MAIN_PART_CALLBACK:
                // 选择主部件回调
                if (event.data1 != null) {
                    FmMainPartBean.MainPartCategory.PartCategoryItem item = (FmMainPartBean.MainPartCategory.PartCategoryItem) event.data1;

                    // A pick is taken only when no part is pending, the pending one has part id 0,
                    // or the id differs; re-picking the same pending part is ignored, so its tag
                    // choices are kept.
                    if (mItemBean == null || mItemBean.getPartId() == 0 || mItemBean.getPartId() != item.getPartId()) {
                        // 只能是新的主部件
                        mItemBean = item;

                        // 判断是否与前面选择的主部件重复，重复的话，mItemBean置为null
                        for (int i = 0; i < mList.size(); i++) {
                            // Rejects parts already added. For example, if part 7 is in mList and
                            // 7 is picked again, a toast is shown, the pending part is dropped and
                            // the part text is cleared.
                            if (mList.get(i).getPartId() == mItemBean.getPartId()) {
                                showToast(getString(R.string.fm_device_break_not_repeat));
                                mItemBean = null;
                                mTextMainPart.setText("");
                                return;
                            }
                        }

                        mTextMainPart.setText(mItemBean.getPartName());

                        mTagList.clear();
                        // mTagList receives references to the part's own cause objects, so
                        // selected flags set on tags are also visible through mItemBean.
                        mTagList.addAll(mItemBean.getCauseVoList());

                        // 初始化：均未选择
                        for (int i = 0; i < mTagList.size(); i++) {
                            // Every tag starts unselected, whatever flags the incoming cause
                            // objects carried.
                            mTagList.get(i).setSelected(false);
                        }

                        mTagAdapter.notifyDataChanged();
                        // A main part is now chosen, so its error hint is cleared.
                        ViewAnimationUtils.clearErrorAndHide(mTextAlertPart, mLayoutAlert);

                        // The reason area stays hidden until a part is chosen; doAdd hides it
                        // again.
                        mLayoutReason.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    /**
     * 标签点击
     */
    private void doTagClick(int position) {
        // 切换状态
        mTagList.get(position).setSelected(!mTagList.get(position).isSelected());
        // Redraws the tags so the new selected state is shown.
        mTagAdapter.notifyDataChanged();

        // 如果标签均没选择，提示一下
        boolean isSelect = false;
        // Same scan as checkForTag: is any tag still selected after the toggle?
        for (int i = 0; i < mTagList.size(); i++) {
            if (mTagList.get(i).isSelected()) {
                isSelect = true;
                break;
            }
        }
        if (isSelect) {
            // Before the first confirm, selection changes never show or clear the reason error.
            if (isShowAlert) {
                ViewAnimationUtils.clearErrorAndHide(mTextAlertReason, mLayoutAlert);
            }
        } else {
            if (isShowAlert) {
                ViewAnimationUtils.markError(mTextAlertReason);
            }
        }
    }

    /**
     * 添加
     */
    private void doAdd() {
        // 1、判断是否选择主部件
        if (TextUtils.isEmpty(mTextMainPart.getText())) {
            // The displayed part text stands in for "part chosen"; it is cleared every time
            // mItemBean is set to null.
            ViewAnimationUtils.highlightAndScroll(mTextAlertPart, mLayoutAlert, mNestedScrollView, this);
            return;
        }

        // 2、判断是否选择故障原因
        if (!checkForTag()) {
            // A part is chosen but no cause is selected yet.
            ViewAnimationUtils.highlightAndScroll(mTextAlertReason, mLayoutAlert, mNestedScrollView, this);
            return;
        }

        // 3、存入结果信息
        mItemBean.getCauseVoList().clear();
        // The part's cause list is rebuilt from the selected tags. Because mTagList holds its own
        // references (added at 186), clearing the part's list first loses nothing. For example,
        // causes A, B and C with only B selected leave the part holding just B.
        for (int i = 0; i < mTagList.size(); i++) {
            if (mTagList.get(i).isSelected()) {
                mItemBean.getCauseVoList().add(mTagList.get(i));
            }
        }
        // The part object itself is stored; nulling mItemBean means the next pick starts fresh and
        // is checked against it for duplicates.
        mList.add(mItemBean);
        mItemBean = null;

        // 4、修改页面的展示
        mTagList.clear();
        // Clearing the text returns the screen to the "no part chosen" state that doAdd checks.
        mTextMainPart.setText("");
        mTagAdapter.notifyDataChanged();

        mLayoutReason.setVisibility(View.GONE);

        // Lets the result list show the newly added part.
        mAdapter.notifyDataSetChanged();

        // The results area is made visible on the first add.
        if (mLayoutContent.getVisibility() == View.GONE) {
            mLayoutContent.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 确认
     */
    private void submit() {
        // With nothing added, confirm only shows hints and posts nothing. Even when a part and
        // causes are chosen, step 3 highlights the reason hint, so the user must press add first.
        if (CollectionUtils.isEmpty(mList)) {
            // 1、如果还未选择主部件，则提示
            if (mItemBean == null) {
                ViewAnimationUtils.highlightAndScroll(mTextAlertPart, mLayoutAlert, mNestedScrollView, this);
                return;
            }

            // 2、判断是否选择故障原因
            if (!checkForTag()) {
                ViewAnimationUtils.highlightAndScroll(mTextAlertReason, mLayoutAlert, mNestedScrollView, this);
                return;
            }

            // 3、提示添加
            ViewAnimationUtils.highlightAndScroll(mTextAlertReason, mLayoutAlert, mNestedScrollView, this);
        } else {
            // Result event: data1 is the category id, data2 the device id, data3 the list of
            // parts, each trimmed to its selected causes.
            EventAction eventAction = new EventAction(EventType.FMJOB_PART_REASON_CALLBACK);
            eventAction.data1 = mCategoryId;
            eventAction.data2 = mDeviceId;
            eventAction.data3 = mList;
            EventBusManager.getInstance().post(eventAction);

            // The screen closes right after posting.
            finish();
        }
    }

    // 判断是否已经选择标签
    private boolean checkForTag() {
        // True as soon as one tag is selected; false when mTagList is empty or nothing is
        // selected.
        for (int i = 0; i < mTagList.size(); i++) {
            if (mTagList.get(i).isSelected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 隐藏已添加结果区域
     */
    public void setContentGone() {
        // Only hides the area; mList and the adapter are left as they are.
        mLayoutContent.setVisibility(View.GONE);
    }

    /**
     * 确认时发现都未选择时，显示
     */
    public void setAlertVisible() {
        // Nothing happens before the first confirm. After it, the reason hint is marked if a part
        // is pending, otherwise the main-part hint.
        if (isShowAlert) {
            if (mItemBean != null) {
                ViewAnimationUtils.markError(mTextAlertReason);
            } else {
                ViewAnimationUtils.markError(mTextAlertPart);
            }
        }
    }
}
