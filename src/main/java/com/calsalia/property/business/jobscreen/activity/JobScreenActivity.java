/*
 * Hosts the work-order filter screen: a column of tabs on the left swaps person, building/room and
 * reason fragments into one container, and the chosen items sit in public static lists that the
 * fragments share with this activity, which reads and clears them but never fills them. On
 * Complete, initComData folds those lists into comma-joined id strings on paramsBean, posts it
 * with GET_REFJOBLIST and clears the lists. On Save, a popup asks for a name and stores paramsBean
 * through ScreenParamsCache in the lowest free slot from 1 to 5. Event-bus messages drive fragment
 * swaps, resets and column widths in onEventBusListener. Reset, back and save also restore
 * JobRequest's static search fields and post INIT_BTN.
 */
package com.calsalia.property.business.jobscreen.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.calsalia.property.R;
import com.calsalia.property.business.getreasonlist.bean.GetReasonInfo;
import com.calsalia.property.business.jobscreen.bean.Person;
import com.calsalia.property.business.jobscreen.bean.ScreenParamsBean;
import com.calsalia.property.business.jobscreen.fragment.FloorFragment;
import com.calsalia.property.business.jobscreen.fragment.PersonFragment;
import com.calsalia.property.business.jobscreen.fragment.ReasonFragment;
import com.calsalia.property.business.jobscreen.fragment.SelectFloorFragment;
import com.calsalia.property.business.joblist.request.JobRequest;
import com.calsalia.property.business.selectcommunity.bean.CrmBuildingBean;
import com.calsalia.property.business.selectcommunity.bean.CrmRoomBean;
import com.calsalia.property.cache.files.ScreenParamsCache;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.bean.ReportPBean;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.sdk.eventbus.EventBusManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 工单筛选
 */
public class JobScreenActivity extends QdBaseActivity implements View.OnClickListener {
    /**
     * TAG标签
     */
    public static final String TAG = "JobScreenActivity";
    /**
     * 屏幕标题
     */
    private TextView mTextTitle;
    /**
     * 标题返回按钮
     */
    private ImageView mImageBack;
    /**
     * 我的工单筛选器
     */
    private TextView tv_menu_text;
    /**
     * 一级列表标题
     */
    private TextView[] mName, mNameImage;
    /**
     * 保存筛选器
     */
    private TextView tv_save_screen;
    /**
     * 重置按钮
     */
    private TextView tv_reset;
    /**
     * 完成按钮
     */
    private TextView tv_complete;
    /**
     * 标题容器
     */
    private LinearLayout mlinear;
    /**
     * 二级列表
     */
    private FrameLayout mframeLayout;
    /**
     * 选中小区ID的集合
     */
    public static List<String> mlistCom = new ArrayList<>();
    /**
     * 选中楼栋的实体类
     */
    public static List<CrmBuildingBean> mBuildInfos = new ArrayList<>();
    /**
     * 设置选中楼栋ID的集合
     */
    private List<String> mlistbuild = new ArrayList<>();
    /**
     * 选中房屋的实体类
     */
    public static List<CrmRoomBean> mRoomInfos = new ArrayList<>();
    /**
     * 设置选中房屋ID的集合
     */
    private List<String> mlistRoom = new ArrayList<>();
    /**
     * 选中工单原因的实体类
     */
    public static List<GetReasonInfo.DataEntity.ReasonListEntity> mReasonListInfo = new ArrayList<>();
    /**
     * 设置选中工单理由ID的集合
     */
    private List<String> mlistReason = new ArrayList<>();
    /**
     * 工单创建或处理人
     */
    public static List<Person> mPersonInfo = new ArrayList<>();
    /**
     * 选中的小区
     */
    ReportPBean customerBean;
    /**
     * 筛选的状态
     */
    public static String jobstate;
    /**
     * Fragment管理器
     */
    private FragmentManager fragmentManager;
    /**
     * 筛选器参数
     */
    private ScreenParamsBean.ParamsBean paramsBean = new ScreenParamsBean.ParamsBean();
    /**
     * Each field holds the instance most recently created for the container. Every tab switch or
     * event builds a new instance, so these references are never reused to show a fragment again.
     */
    PersonFragment personFragment;
    FloorFragment floorFragment, floorFragments;
    ReasonFragment reasonFragment;
    SelectFloorFragment selectFloorFragment;

    /**
     * 加载布局并获取FragmentManager
     */
    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        // initFristFragment, initFragment and onEventBusListener all begin transactions on
        // fragmentManager, so it must be set before any of them runs.
        setContentView(R.layout.activity_job_screen);
        fragmentManager = getSupportFragmentManager();
    }

    /**
     * Builds the tab column from mlinear. Each child must be a LinearLayout whose child 1 is the
     * clickable label and whose child 0 is the marker for the selected tab; a different layout
     * shape makes the casts fail. A selected tab is shown by a disabled label plus a visible
     * marker.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void initView() {
        mTextTitle = (TextView) this.findViewById(R.id.content_title);
        mTextTitle.setText("筛选");
        mImageBack = (ImageView) this.findViewById(R.id.back_title);
        tv_menu_text = (TextView) this.findViewById(R.id.menu_text_title);
        tv_menu_text.setVisibility(View.VISIBLE);
        tv_menu_text.setText("我的筛选器");
        tv_save_screen = (TextView) this.findViewById(R.id.tv_save_screen);
        tv_reset = (TextView) this.findViewById(R.id.tv_reset);
        tv_complete = (TextView) this.findViewById(R.id.tv_complete);
        mlinear = (LinearLayout) findViewById(R.id.activity_job_srceen_linear);
        mframeLayout = (FrameLayout) findViewById(R.id.fl_job_srceen_container);

        // Both arrays are sized from the number of tab rows, so adding a row in the layout adds a
        // tab without code changes. However, initFragment only handles indices 0 to 2.
        mName = new TextView[mlinear.getChildCount()];
        mNameImage = new TextView[mlinear.getChildCount()];
        for (int i = 0; i < mName.length; i++) {
            mName[i] = (TextView) ((LinearLayout) mlinear.getChildAt(i)).getChildAt(1);
            mNameImage[i] = (TextView) ((LinearLayout) mlinear.getChildAt(i)).getChildAt(0);
            // The row index is stored as the tag so the shared click listener can tell which tab
            // was tapped.
            mName[i].setTag(i);
            //一级列表点击事件
            mName[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Enables every label and hides every marker first, then marks only tab aa.
                    // This leaves exactly one tab selected whichever tab was selected before.
                    int aa = (int) v.getTag();
                    for (int j = 0; j < mName.length; j++) {
                        mName[j].setEnabled(true);
                        mNameImage[j].setVisibility(View.GONE);
                    }
                    mName[aa].setEnabled(false);
                    mNameImage[aa].setVisibility(View.VISIBLE);
                    initFragment(aa);
                    //通知调整筛选布局的宽度比例
                    EventAction action = new EventAction(EventType.CRM_SCREEN_LAYOUT);
                    // Value 2 picks the equal 1:1 column weights in the CRM_SCREEN_LAYOUT case of
                    // onEventBusListener.
                    action.data1 = 2;
                    EventBus.getDefault().post(action);
                }
            });
        }
        //人员筛选的Fragment
        initFristFragment();
    }

    /**
     * 人员筛选的Fragment加载
     */
    private void initFristFragment() {
        // Uses add rather than replace because the container is still empty here. Argument 0 under
        // key JobScreenActivity is the same tab index that initFragment passes for the person tab.
        // Tab 0 is marked selected directly, without posting the layout event that a click would
        // post. commitAllowingStateLoss lets the commit go through even after the state has been
        // saved, at the cost of losing the change on restore.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        personFragment = new PersonFragment();
        Bundle bundlePernsonFragment = new Bundle();
        bundlePernsonFragment.putInt("JobScreenActivity", 0);
        personFragment.setArguments(bundlePernsonFragment);
        transaction.add(R.id.fl_job_srceen_container, personFragment);
        transaction.commitAllowingStateLoss();
        mName[0].setEnabled(false);
        mNameImage[0].setVisibility(View.VISIBLE);
    }

    @Override
    protected void setListener() {
        // The popup's close, cancel and save views also route to onClick, but they are registered
        // in initPop because they only exist once the popup is inflated.
        mImageBack.setOnClickListener(this);
        tv_menu_text.setOnClickListener(this);
        tv_save_screen.setOnClickListener(this);
        tv_reset.setOnClickListener(this);
        tv_complete.setOnClickListener(this);
    }

    @Override
    protected void getData() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // finish only schedules closing, so initAllBtnData still runs afterwards. It clears the
        // shared static lists and resets JobRequest, so the next visit starts empty.
        if (id == R.id.back_title) {//返回键监听事件
            finish();
            initAllBtnData();
        } else if (id == R.id.menu_text_title) {//我的筛选器
            Intent intent = new Intent(this, CrmScreenListActivity.class);
            startActivity(intent);
        } else if (id == R.id.tv_reset) {//重置按钮
            initAllBtnData();
            EventAction action = new EventAction(EventType.RESET_SCREEN);
            EventBusManager.getInstance().post(action);
        } else if (id == R.id.tv_complete) {//完成按钮
            // initComData must run first so paramsBean carries the id strings before it is posted
            // as data1. Clearing the static lists afterwards empties the selections. Unlike the
            // back path, this keeps the JobRequest search fields and the sort rule that
            // initJobstate may have set.
            initComData();
            EventAction action1 = new EventAction(EventType.GET_REFJOBLIST);
            action1.data1 = paramsBean;
            EventBusManager.getInstance().post(action1);
            finish();
            clearAllData();
        } else if (id == R.id.tv_save_screen) {//保存筛选
            // At least one person, building, room or reason must be chosen. Chosen communities in
            // mlistCom alone do not open the popup.
            if (mPersonInfo.size() == 0 && mBuildInfos.size() == 0 && mReasonListInfo.size() == 0 && mRoomInfos.size() == 0) {
                showToast(R.string.crm_dialog);
            } else {
                initPop();
            }
        } else if (id == R.id.iv_dismiss) {//关闭弹窗
            popupWindow.dismiss();
        } else if (id == R.id.tv_screen_dismiss) {//取消
            popupWindow.dismiss();
        } else if (id == R.id.tv_save_screen_list) {//保存
            // Rebuilds paramsBean from the current selections before saveScreen stores it.
            initComData();
            saveScreen();
        }
    }

    /**
     * 保存筛选器
     */
    private void saveScreen() {
        // A null cache means no filter has been saved yet, which is handled by the last else
        // branch. More than four saved filters means the five-slot limit is reached. In that case
        // the popup switches to its notice view: the name field and save button are hidden and
        // cancel becomes a bold acknowledgement.
        ScreenParamsBean screenParamsBean = ScreenParamsCache.getScreenParams();
        if (screenParamsBean != null) {
            if (screenParamsBean.getParamsBeanList().size() > 4) {
                ll_savescreen_container.setVisibility(View.GONE);
                ll_over_screenlist.setVisibility(View.VISIBLE);
                tv_save.setVisibility(View.GONE);
                tv_pop_dismiss.setText(R.string.text_iknow);
                tv_pop_dismiss.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else if (TextUtils.isEmpty(et_screen_name.getText())) {
                showToast("请输入筛选器名称");
            } else {
                if (paramsBean != null) {
                    // The name is trimmed and compared with equals against every saved name. On a
                    // match, nothing is stored and the popup stays open.
                    String name = et_screen_name.getText().toString().trim();
                    for (int i = 0; i < screenParamsBean.getParamsBeanList().size(); i++) {
                        if (screenParamsBean.getParamsBeanList().get(i).getName().equals(name)) {
                            showToast("该筛选器名称已存在");
                            return;
                        }
                    }
                    // Concatenates the saved slot numbers into one string and takes the lowest of
                    // 1 to 5 that does not appear. For example, saved positions 2 and 1 give "21";
                    // "1" and "2" are found but "3" is not, so the new filter gets slot 3. This
                    // relies on slots being single digits.
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i = 0; i < screenParamsBean.getParamsBeanList().size(); i++) {
                        stringBuffer.append(String.valueOf(screenParamsBean.getParamsBeanList().get(i).getPosition()));
                    }
                    String pos = stringBuffer.toString();
                    if (!pos.contains("1")) {
                        paramsBean.setPosition(1);
                    } else if (!pos.contains("2")) {
                        paramsBean.setPosition(2);
                    } else if (!pos.contains("3")) {
                        paramsBean.setPosition(3);
                    } else if (!pos.contains("4")) {
                        paramsBean.setPosition(4);
                    } else if (!pos.contains("5")) {
                        paramsBean.setPosition(5);
                    }
                    paramsBean.setName(et_screen_name.getText().toString().trim());
                    // The order is store, announce with CRM_SAVE_SCREEN_TYPE, reset shared state,
                    // then close the activity and the popup.
                    ScreenParamsCache.addScreenParam(paramsBean);
                    EventAction action = new EventAction(EventType.CRM_SAVE_SCREEN_TYPE);
                    action.data1 = paramsBean;
                    EventBusManager.getInstance().post(action);
                    initAllBtnData();
                    finish();
                    popupWindow.dismiss();
                } else {
                    showToast("筛选条件不能为空");
                }
            }
        } else {
            // With no cache, this is the first saved filter, so it takes slot 1 and no duplicate
            // check is needed.
            if (TextUtils.isEmpty(et_screen_name.getText())) {
                showToast("请输入筛选器名称");
            } else {
                paramsBean.setPosition(1);
                paramsBean.setName(et_screen_name.getText().toString());
                ScreenParamsCache.addScreenParam(paramsBean);
                EventAction action = new EventAction(EventType.CRM_SAVE_SCREEN_TYPE);
                action.data1 = paramsBean;
                EventBusManager.getInstance().post(action);
                initAllBtnData();
                finish();
                popupWindow.dismiss();
            }
        }
    }

    /**
     * These views are inflated fresh on every initPop call. saveScreen and the popup branches of
     * onClick read them, so they depend on initPop having run.
     */
    private View popView;
    private ImageView iv_pop_dismiss;
    private EditText et_screen_name;
    private PopupWindow popupWindow;
    private TextView tv_pop_dismiss;
    private TextView tv_save;
    private LinearLayout ll_savescreen_container, ll_over_screenlist;

    /**
     * 弹出框筛选器名称
     */
    private void initPop() {
        // The popup is focusable (last constructor argument true) so the name field can take
        // keyboard input. Its height is fixed at 1000 pixels while its width wraps the content.
        popView = View.inflate(this, R.layout.dialog_save_screen, null);
        ll_savescreen_container = (LinearLayout) popView.findViewById(R.id.ll_savescreen_container);
        ll_over_screenlist = (LinearLayout) popView.findViewById(R.id.ll_over_screenlist);
        iv_pop_dismiss = (ImageView) popView.findViewById(R.id.iv_dismiss);
        iv_pop_dismiss.setOnClickListener(this);
        et_screen_name = (EditText) popView.findViewById(R.id.et_save_screen);
        tv_pop_dismiss = (TextView) popView.findViewById(R.id.tv_screen_dismiss);
        tv_save = (TextView) popView.findViewById(R.id.tv_save_screen_list);
        tv_pop_dismiss.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, 1000, true);
        //设置输入法模式
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        //软键盘弹出时调整布局大小
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A background drawable together with setOutsideTouchable lets a touch outside the window
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // The popup is centred over the root layout of the activity. The whole activity window is
        // then dimmed to half opacity until BackgroundRestoreListener restores it on dismiss.
        popupWindow.showAtLocation((View) findViewById(R.id.ll_jobscreen_activity), Gravity.CENTER, 0, 0);
        BackgroudAlpha(0.5f);
        popupWindow.setOnDismissListener(new BackgroundRestoreListener());
        // This repeats the limit check from saveScreen. With five filters already saved, the popup
        // opens straight in its notice view instead of waiting for a save attempt.
        ScreenParamsBean screenParamsBean = ScreenParamsCache.getScreenParams();
        if (screenParamsBean != null && screenParamsBean.getParamsBeanList().size() > 4) {
            ll_savescreen_container.setVisibility(View.GONE);
            ll_over_screenlist.setVisibility(View.VISIBLE);
            tv_save.setVisibility(View.GONE);
            tv_pop_dismiss.setText(R.string.text_iknow);
            tv_pop_dismiss.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
        et_screen_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {//名称首尾含空白字符时删去最后输入的字符
                // A trimmed length shorter than the raw length means there is leading or trailing
                // whitespace. The last character is then dropped, and setText fires this watcher
                // again on the new text. For example, "ab " becomes "ab" and stops there. But " a"
                // becomes " ", which then becomes "", so leading whitespace clears the whole
                // field.
                if (s.toString().trim().length() < s.toString().length()) {
                    showToast("筛选器名称不能输入空字符");
                    et_screen_name.setText(s.toString().substring(0, s.length() - 1));
                    et_screen_name.setSelection(et_screen_name.getText().length());
                } else if (s.length() == 6) {
                    showToast("筛选器名称不能超过6个字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 工单创建人和工单处理人判断
     */
    private void initJobstate() {
        // The person filter maps to a job state only when exactly one person entry is chosen and
        // its name matches one of the two labels. "我创建的" sets sort rule and state 2, and "我处理的"
        // sets 3. Any other choice leaves both values unchanged.
        if (mPersonInfo != null && mPersonInfo.size() == 1) {
            if (mPersonInfo.get(0).getName().equals("我创建的")) {
                JobRequest.defaultSortRule = 2;
                paramsBean.setJobstate("2");
            } else if (mPersonInfo.get(0).getName().equals("我处理的")) {
                JobRequest.defaultSortRule = 3;
                paramsBean.setJobstate("3");
            }
        }
    }

    /**
     * 重置所有筛选条件并通知按钮初始化
     */
    private void initAllBtnData() {
        // Besides clearing the selections, this restores JobRequest's static search keyword, body,
        // search box and plugin fields to empty and the sort rule to 1. INIT_BTN then tells
        // listeners to reset their buttons.
        clearAllData();
        JobRequest.searchKeyword = "";
        JobRequest.defaultBody = "";
        JobRequest.defaultSearchBox = "";
        JobRequest.defaultPluginVersion = "";
        JobRequest.defaultSortRule = 1;
        final EventAction action = new EventAction(EventType.INIT_BTN);
        EventBusManager.getInstance().post(action);
    }

    /**
     * 清空缓存数据
     */
    private void clearAllData() {
        // These lists are static, so they outlive this activity. Without clearing them, the next
        // filter screen would open with the old selections.
        mBuildInfos.clear();
        mRoomInfos.clear();
        mPersonInfo.clear();
        mReasonListInfo.clear();
        mlistbuild.clear();
        mlistRoom.clear();
        mlistReason.clear();
        mlistReason.clear();
        mlistCom.clear();
    }

    /**
     * 将选中的数据整理为筛选参数
     */
    private void initComData() {
        // The id lists are appended to, not cleared, so entries from earlier calls stay until
        // clearAllData runs. Every joined string ends with a comma, and an empty list gives an
        // empty string.
        if (mBuildInfos != null || mRoomInfos != null || mReasonListInfo != null) {
            for (int i = 0; i < mBuildInfos.size(); i++) {
                // Trace: buildings B1 and B2 are chosen plus room R1 in B1. mlistbuild becomes
                // [B1, B2], then the room loop removes B1. The result is buildid "B2," and roomid
                // "R1,".
                mlistbuild.add(mBuildInfos.get(i).getBuildId());
            }
            for (int i = 0; i < mRoomInfos.size(); i++) {
                mlistRoom.add(mRoomInfos.get(i).getRoomId());
                List<String> mlistSelectBuild = new ArrayList<>();

                // Drops the building of the current room from mlistbuild, so a building with
                // chosen rooms is filtered by those rooms only.
                for (int j = 0; j < mlistbuild.size(); j++) {//找出与当前楼栋ID相同的数据并移除
                    if (mlistbuild.get(j).equals(mRoomInfos.get(i).getBuildId())) {
                        mlistSelectBuild.add(mlistbuild.get(j));
                    }
                }
                mlistbuild.removeAll(mlistSelectBuild);
            }
            for (int i = 0; i < mReasonListInfo.size(); i++) {
                mlistReason.add(mReasonListInfo.get(i).getWoTypeId());
            }
            // Community and building ids are de-duplicated through a HashSet, so their order in
            // the joined string is not defined.
            HashSet<String> newHashSetCommunity = new HashSet(mlistCom);
            StringBuffer stringBufferCommunity = new StringBuffer();
            for (Iterator iterator = newHashSetCommunity.iterator(); iterator.hasNext(); ) {
                stringBufferCommunity.append(iterator.next() + ",");
            }
            paramsBean.setCommunity(stringBufferCommunity.toString());
            HashSet<String> newHashSetBuild = new HashSet(mlistbuild);
            StringBuffer stringBufferBuild = new StringBuffer();
            for (Iterator iterator = newHashSetBuild.iterator(); iterator.hasNext(); ) {
                stringBufferBuild.append(iterator.next() + ",");
            }
            paramsBean.setBuildid(stringBufferBuild.toString());
            // Room and reason ids keep selection order and are not de-duplicated.
            StringBuffer stringBufferRoom = new StringBuffer();
            for (int i = 0; i < mlistRoom.size(); i++) {
                stringBufferRoom.append(mlistRoom.get(i) + ",");
            }
            paramsBean.setRoomid(stringBufferRoom.toString());
            StringBuffer stringBufferReason = new StringBuffer();
            for (int i = 0; i < mlistReason.size(); i++) {
                stringBufferReason.append(mlistReason.get(i) + ",");
            }
            paramsBean.setReasoneid(stringBufferReason.toString());
            // This runs last so the job state and sort rule are set from the person selection on
            // the same paramsBean.
            initJobstate();
        }
    }

    /**
     * 二级联动
     */
    public void initFragment(int position) {
        // Index 0 replaces the container with the person list, and index 2 with the reason list.
        // Index 1 adds the building list on top of what is shown while no building is chosen. Once
        // buildings are chosen, it replaces the container with the room list for the last
        // community. Any other index commits an empty transaction.
        Bundle bundlePersonFragment = new Bundle();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (position) {
            case 0:
                //人员筛选的Fragment
                personFragment = new PersonFragment();
                bundlePersonFragment.putInt("JobScreenActivity", position);
                personFragment.setArguments(bundlePersonFragment);
                transaction.replace(R.id.fl_job_srceen_container, personFragment);
                break;
            case 1:
                if (mBuildInfos.isEmpty()) {
                    //楼栋筛选的Fragment
                    floorFragment = new FloorFragment();
                    Bundle bundleFloorFragment = new Bundle();
                    bundleFloorFragment.putInt("JobScreenActivity", position);
                    floorFragment.setArguments(bundleFloorFragment);
                    transaction.add(R.id.fl_job_srceen_container, floorFragment);
                } else {
                    //房屋二级列表迭加
                    selectFloorFragment = new SelectFloorFragment();
                    // customerBean stays null until a COMMUNITY_FLOOR event has arrived, since
                    // that case is its only assignment.
                    bundlePersonFragment.putParcelable("JobScreenActivity", customerBean);
                    bundlePersonFragment.putInt("jobScreen", 1);
                    selectFloorFragment.setArguments(bundlePersonFragment);
                    transaction.replace(R.id.fl_job_srceen_container, selectFloorFragment);
                }
                break;
            case 2:
                //原因筛选
                reasonFragment = new ReasonFragment();
                Bundle bundleReasonFragment = new Bundle();
                bundleReasonFragment.putInt("JobScreenActivity", position);
                reasonFragment.setArguments(bundleReasonFragment);
                transaction.replace(R.id.fl_job_srceen_container, reasonFragment);
                break;
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * 获取BaseActivity中EventBus的消息
     */
    @Override
    protected void onEventBusListener(EventAction event) {
        // One transaction is opened per event and committed at the end. The CRM_SCREEN_LAYOUT case
        // commits its empty transaction and returns early instead.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (event.getType()) {
            case COMMUNITY_FLOOR:
                // data1 carries the chosen community and data2 an int passed on as jobScreen. The
                // community is kept in customerBean so that reopening tab 1 can rebuild the room
                // list.
                customerBean = (ReportPBean) event.getData1();
                selectFloorFragment = new SelectFloorFragment();
                Bundle bundlePersonFragment = new Bundle();
                bundlePersonFragment.putParcelable("JobScreenActivity", customerBean);
                bundlePersonFragment.putInt("jobScreen", (int) event.getData2());
                selectFloorFragment.setArguments(bundlePersonFragment);
                transaction.replace(R.id.fl_job_srceen_container, selectFloorFragment);
                break;
            case BACK_COMMUNITY:
                // Going back to the community list drops the building and room selections and
                // their id lists, then adds a fresh building list with tab index 1.
                floorFragment = new FloorFragment();
                mBuildInfos.clear();
                mRoomInfos.clear();
                mlistbuild.clear();
                mlistRoom.clear();
                Bundle bundlePersonFragments = new Bundle();
                bundlePersonFragments.putInt("JobScreenActivity", 1);
                floorFragment.setArguments(bundlePersonFragments);
                transaction.add(R.id.fl_job_srceen_container, floorFragment);
                break;
            case RESET_SCREEN://重置按钮
                personFragment = new PersonFragment();
                Bundle bundlePernsonFragment = new Bundle();
                bundlePernsonFragment.putInt("JobScreenActivity", 0);
                personFragment.setArguments(bundlePernsonFragment);
                // The person list replaces whatever the container shows, and the tab markers are
                // reset to tab 0, mirroring initFristFragment.
                transaction.replace(R.id.fl_job_srceen_container, personFragment);
                mName[0].setEnabled(false);
                mNameImage[0].setVisibility(View.VISIBLE);
                mName[1].setEnabled(true);
                mNameImage[1].setVisibility(View.GONE);
                mName[2].setEnabled(true);
                mNameImage[2].setVisibility(View.GONE);
                break;
            case CRM_SCREEN_LAYOUT:
                // data1 1 gives weights 1:2, so the tab column takes one third of the width and
                // the container two thirds. data1 2 gives 1:1, so each takes half. Any other value
                // leaves the widths unchanged.
                switch ((int) event.getData1()) {
                    case 1:
                        mlinear.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
                        mframeLayout.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 2.0f));
                        transaction.commitAllowingStateLoss();
                        return;
                    case 2:
                        mlinear.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
                        mframeLayout.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
                        transaction.commitAllowingStateLoss();
                        return;
                    default:
                        transaction.commitAllowingStateLoss();
                        return;
                }
            default:
                break;
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the page start to Baidu Mobile Statistics. It is paired with StatService.onPause
        // below so page time is counted.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    private void BackgroudAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window. It is 0.5 while the save popup is shown
        // and back to 1 when the popup closes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Registered in initPop so that every way of closing the popup (close icon, cancel, save or an
     * outside touch) undims the window.
     */
    class BackgroundRestoreListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            BackgroudAlpha(1f);
        }
    }

    @Override
    public void onBackPressed() {
        // Applies the same reset as the title back button, so the static selections and JobRequest
        // fields do not carry over to the next screen.
        super.onBackPressed();
        finish();
        initAllBtnData();
    }
}
