/*
 * Edits the list of assisting people for a job, each carrying a work-hour ratio stored as a
 * numeric string in its radio field. One list, alllist, is the shared state. It is seeded from the
 * intent's worker list when people were already chosen, replaced by sticky events sent back from
 * the people picker, trimmed by the adapter's delete callback, and normalised when the soft
 * keyboard closes. Saving checks that no ratio is empty or zero and that the ratios add up to at
 * most 100, then posts the list as a sticky event and finishes.
 */
package com.calsalia.property.crm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.calsalia.property.R;
import com.calsalia.property.business.getworker.bean.CrmGetWorkerBean;
import com.calsalia.property.business.jobdetail.bean.CrmJobIntentBean;
import com.calsalia.property.crm.adapter.AssistingPeopleAdapter;
import com.calsalia.property.crm.helper.CrmPageNavigator;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.plugin.common.library.utils.CollectionUtils;
import com.selvevio.plugin.common.library.utils.SoftKeyBoardListener;
import com.selvevio.sdk.eventbus.EventBusManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 选择协助人及其工时比例
 */
public class CrmSelectAssistingPeopleActivity extends QdBaseActivity implements View.OnClickListener{
    /**
     * Set from the intent and again from each picker callback event. When false, initView fills
     * the adapter from alllist as it stands, and the value is forwarded to the picker so it knows
     * whether people were chosen before.
     */
    private boolean isHaveSelectedPeple = false;  //是否已选择了协助人
    public AssistingPeopleAdapter adapter;
    private ListView listview;
    public static final String IS_HAVE_SELECTED_PEPLE = "isHaveSelectedPeple";
    public static final String INTENT_FROM_FINISHED = "fromFinished";
    public static final String INTENT_DATA = "getworkerdata";


    private TextView mFmSelectAssistingPeopleSave;
    /**
     * The single list this screen edits and returns. The adapter receives it by reference after
     * most changes, and on save it is posted as the callback payload.
     */
    private List<CrmGetWorkerBean.DataEntity.ListEntity> alllist = new ArrayList<CrmGetWorkerBean.DataEntity.ListEntity>();

    private CrmJobIntentBean mCrmJobIntentBean; // 协助人列表传递任务信息

    public static final String ITEM_POSTION = "postion";
    /**
     * Workers already chosen, read from the mWorkerList extra; copied into alllist only when the
     * intent says people were selected.
     */
    private ArrayList<CrmGetWorkerBean.DataEntity.ListEntity> mWorkerList;


    @Override
    protected void onQdCreate(Bundle savedInstanceState) {
        // Keeps the keyboard hidden on entry and pans the window rather than resizing it, so the
        // focused ratio input stays visible while typing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_crm_select_assisting_people);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void initView() {
        //标题栏要初始化
        initTitleView(getString(R.string.crm_select_assisting_people));
        mImageMenu.setVisibility(View.VISIBLE);
        mImageMenu.setImageResource(R.drawable.crm_icon_add_white);
        listview = (ListView) findViewById(R.id.listview);
        mFmSelectAssistingPeopleSave = (TextView) findViewById(R.id.crm_select_assisting_people_save);

        mFmSelectAssistingPeopleSave.setOnClickListener(this);


        adapter = new AssistingPeopleAdapter(this);
        adapter.setOnDeleteListener(new AssistingPeopleAdapter.OnDeleteListener() {
            @Override
            public void onDelete(final int position) {
                final String title = "提示";
                String content = "确认删除吗？";
                String confirm = "确认";
                DialogUtil.showConfirm(mContext, title, content, confirm, new ColorDialog.OnPositiveListener() {
                    @Override
                    public void onClick(ColorDialog dialog) {
                        // The position is captured when delete is tapped but used only after the
                        // user confirms, so it is rechecked against the list size before removing.
                        if (alllist == null || alllist.size() <= position) {
                            return;
                        }
                        alllist.remove(position);

                        adapter.setItems(alllist);
                        adapter.notifyDataSetChanged();

                    }
                });
            }

        });
        listview.setAdapter(adapter);

        //新添加一条协助人记录
        mImageMenu.setOnClickListener(new View.OnClickListener() {//新建协助人记录
            @Override
            public void onClick(View v) {


                // Collects the personId of every current entry, in list order, so the picker
                // receives the ids already taken along with the full list.
                ArrayList<String> currentIds = new ArrayList<>(alllist.size());

                for (int i = 0, count = alllist.size(); i < count; i++) {

                    CrmGetWorkerBean.DataEntity.ListEntity bean = alllist.get(i);
                    Log.d("删除记录 after1=", "==删除记录 点击增加====" + bean.getPersonName());

                    currentIds.add(bean.getPersonId());


                }
                //协助人传递【任务】
                CrmPageNavigator.openSelectAssistantWithWorkers(CrmSelectAssistingPeopleActivity.this, mCrmJobIntentBean, isHaveSelectedPeple, alllist, currentIds);


            }
        });

        //尚未选择协助人时，充填列表数据
        if (!isHaveSelectedPeple) {
            addAssistingFirstPeopleItemView();
        }

    }


    // priority 注册事件监听者设置优先级，同一主题消息，优先级高的先接收到消息
    // sticky  是否是粘性事件
    @Subscribe(priority = 100, sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventBus(EventAction eventAction) {
        // Registered with priority 100 and as sticky, so a result posted before this screen
        // subscribes is still delivered, on the main thread. Both handled cases expect data1 to be
        // a list of workers and data2 a Boolean, and both replace the contents of alllist with the
        // received entries.
        if (eventAction != null) {
            switch (eventAction.getType()) {

                // Fresh selection: every received person gets ratio 50, overwriting any earlier
                // value; for example, three people each become 50.
                case FMJOB_SELECT_WORKER_PROPORTIONAL_CALLBACK:
                    //选人后回到比例页面，比例默认为50
                    isHaveSelectedPeple = ((Boolean) eventAction.data2).booleanValue();

                    if (eventAction.data1 != null) {
                        alllist.clear(); //清除数据 重新插入

                        for (CrmGetWorkerBean.DataEntity.ListEntity bean : (List<CrmGetWorkerBean.DataEntity.ListEntity>) eventAction.data1) {
                            bean.setRadio("50");// 主动设置50
                            alllist.add(bean);
                        }
                    }
                    break;

                // Returning with earlier selections: only entries whose ratio is empty get 50, so
                // ratios typed before survive, and the adapter is refreshed at once.
                case FMJOB_SELECT_WORKER_PROPORTIONAL_CALLBACK_1:
                    //曾经选过：未设置比例的人默认为50
                    isHaveSelectedPeple = ((Boolean) eventAction.data2).booleanValue();

                    if (eventAction.data1 != null) {
                        alllist.clear(); //清除数据 重新插入

                        for (CrmGetWorkerBean.DataEntity.ListEntity bean : (List<CrmGetWorkerBean.DataEntity.ListEntity>) eventAction.data1) {
                            if (TextUtils.isEmpty(bean.getRadio())) {
                                bean.setRadio("50");// 新增的是50%
                            }
                            alllist.add(bean);
                        }

                        adapter.setItems(alllist);
                        adapter.notifyDataSetChanged();
                    }
                    break;

                default:
                    break;
            }
        }
    }

    //第一次进入页面：填充列表
    private void addAssistingFirstPeopleItemView() {
        // Binds the adapter to alllist, which holds whatever getData or an earlier event put into
        // it.
        adapter.setItems(alllist);
        adapter.notifyDataSetChanged();

    }


    //已有选择的人时：默认填充列表数据
    private void initJobFinishedAssistingFirstPeopleItemView() {
        // Calls into the adapter, so it depends on initView having created it. An absent or empty
        // worker list leaves alllist untouched.
        if (mWorkerList != null && mWorkerList.size() > 0) {
            if (alllist.size() > 0) {
                alllist.clear();
            }
            alllist.addAll(mWorkerList);
            adapter.setItems(alllist);
            adapter.notifyDataSetChanged();
        }

    }


    //监听软键盘隐藏、弹起
    @Override
    protected void setListener() {
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {


                // On keyboard hide, every ratio that is exactly "0" becomes "1"; a value such as
                // "00" is not matched. The beans are the same objects held in alllist, so the
                // change reaches the saved data even though the adapter gets a fresh list holding
                // them.
                if (!CollectionUtils.isEmpty(alllist)) {
                    List<CrmGetWorkerBean.DataEntity.ListEntity> refernceArr = new ArrayList<CrmGetWorkerBean.DataEntity.ListEntity>();


                    //比例为0的改为1
                    for (CrmGetWorkerBean.DataEntity.ListEntity bean : alllist) {
                        if ("0".equals(bean.getRadio())) {
                            bean.setRadio("1");
                        }

                        refernceArr.add(bean);
                    }

                    adapter.setItems(refernceArr);
                    adapter.notifyDataSetChanged();
                }

            }
        });

    }


    //点击保存
    private void saveAssistingPeopleAllItemData() {
        //如果输入为空或0则提示不能为0
        String searchIDStr = "";
        // Gathers the names of people whose ratio is empty or exactly "0", each followed by a
        // comma. The substring below drops the last comma, so A and B give "A,B" in the alert.
        for (CrmGetWorkerBean.DataEntity.ListEntity bean : alllist) {
            if (TextUtils.isEmpty(bean.getRadio()) || bean.getRadio().equals("0")) {   //筛选出比例不满足条件的人
                searchIDStr = searchIDStr + bean.getPersonName() + ",";
            }
        }

        if (!TextUtils.isEmpty(searchIDStr)) {
            DialogUtil.showAlert(mContext, "协助人(" + searchIDStr.substring(0, searchIDStr.length() - 1) + ")工时比例不能为0", new ColorDialog.OnPositiveListener() {
                @Override
                public void onClick(ColorDialog dialog) {

                }
            }, " 我知道了");
            return;
        }


        //把协助人的工时比例累加
        int seletedSum = 0;
        // Each ratio is parsed as a decimal integer and summed. For example, 60 and 50 give 110,
        // which only shows an alert and keeps the screen open. 50 and 50 give 100, which asks for
        // confirmation first. 30 and 20 give 50, which returns the list immediately.
        for (CrmGetWorkerBean.DataEntity.ListEntity bean : alllist) {
            seletedSum = seletedSum + Integer.parseInt(bean.getRadio());

        }
        if (seletedSum > 100) {
            DialogUtil.showAlert(mContext, getString(R.string.crm_all_ratio_tips_exceed100), new ColorDialog.OnPositiveListener() {
                @Override
                public void onClick(ColorDialog dialog) {

                }

            }, " 我知道了");
        } else if (seletedSum == 100) {
            DialogUtil.showConfirm(mContext, "提示", getString(R.string.crm_all_ratio_tips_equals100), "确认", new ColorDialog.OnPositiveListener() {
                @Override
                public void onClick(ColorDialog dialog) {
                    //把列表数据通过粘性事件传回
                    EventAction<Object> crmEvent = new EventAction<>(EventType.CRMJOB_SELECT_ASSISTING_WORKER_CALLBACK);
                    crmEvent.data1 = alllist;
                    // Posted as sticky so the receiving screen still gets the list if it
                    // subscribes after this activity finishes.
                    EventBusManager.getInstance().postSticky(crmEvent);

                    CrmSelectAssistingPeopleActivity.this.finish();
                }
            });
        } else {
            //把列表数据通过粘性事件传回
            EventAction<Object> crmEvent = new EventAction<>(EventType.CRMJOB_SELECT_ASSISTING_WORKER_CALLBACK);
            crmEvent.data1 = alllist;
            EventBusManager.getInstance().postSticky(crmEvent);

            CrmSelectAssistingPeopleActivity.this.finish();
        }


    }


    //接收传入参数
    @Override
    protected void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to false when the extra is absent.
            isHaveSelectedPeple = intent.getBooleanExtra(IS_HAVE_SELECTED_PEPLE, false);
            mWorkerList = intent.getParcelableArrayListExtra("mWorkerList");
            //选择处理人时传递的任务信息
            mCrmJobIntentBean = intent.getParcelableExtra(INTENT_DATA);
        }

        // Prior selections are seeded only here. This calls into the adapter, so it depends on
        // initView having created it.
        if (isHaveSelectedPeple) {
            initJobFinishedAssistingFirstPeopleItemView(); //已有选择的人，默认填充到列表
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.crm_select_assisting_people_save) {  //点击完成
            saveAssistingPeopleAllItemData();
        }
    }
}
