/*
 * Lets the user edit a list of assisting people, each carrying a work-hour ratio string, and hands
 * the result back through a sticky event. A single list, alllist, is shared by the adapter, the
 * delete confirmation, the add button, the event handler and the save check. The list is filled
 * either from a parcelable list in the Intent, when isHaveSelectedPeple is set, or from selection
 * events received by onEventBus. The menu button opens a selection screen with the current people
 * and their ids. Saving rejects people whose ratio is empty or "0" and rejects a sum over 100. At
 * exactly 100 it asks for confirmation, and below 100 it returns the list straight away.
 */
package com.calsalia.fm.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.calsalia.fm.R;
import com.calsalia.fm.adapter.AssistingPeopleAdapter;
import com.calsalia.fm.bean.fmbean.FmAssignerListBean;
import com.calsalia.fm.utils.FmActivityLauncher;
import com.taldabex.qddialog.colordialog.ColorDialog;
import com.taldabex.qddialog.util.DialogUtil;
import com.selvevio.plugin.common.library.base.QdBaseActivity;
import com.selvevio.plugin.common.library.event.EventAction;
import com.selvevio.plugin.common.library.event.EventType;
import com.selvevio.sdk.eventbus.EventBusManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述：选择协助人列表
 */
public class SelectAssistingPeopleActivity extends QdBaseActivity implements View.OnClickListener {
    private TextView mFmSelectAssistingPeopleSave;
    private ListView listview;
    public AssistingPeopleAdapter adapter;

    public static final String INTENT_ORDER_TYPE_ID = "orderTypeId";//订单类型ID
    public static final String INTENT_REGION_ID = "supplierId";
    public static final String INTENT_ORDER_ID = "orderId";

    /**
     * Intent key for a flag. When the flag is true, the caller also supplies already-chosen people
     * under the "mWorkerList" key.
     */
    public static final String IS_HAVE_SELECTED_PEPLE = "isHaveSelectedPeple";//是否带入已选中的协助人
    public static final String INTENT_FROM_FINISHED = "fromFinished";

    public static final String ITEM_POSTION = "postion";

    private int orderTypeId;//订单类型id
    private String regionId;
    private String orderId;//订单id

    private boolean isHaveSelectedPeple = false;
    /**
     * Read from the Intent in getData. It is copied into alllist only when the flag is set and the
     * list is non-empty.
     */
    private ArrayList<FmAssignerListBean.UserListBean> mWorkerList;//提交页带入列表
    /**
     * The working list. This same reference is passed to the adapter, to the selection screen and
     * to the result event.
     */
    private List<FmAssignerListBean.UserListBean> alllist = new ArrayList<>();


    @Override
    protected void onQdCreate(Bundle bundle) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_select_assisting_people);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void initView() {
        initTitleView(getString(R.string.fm_select_assisting_people));
        mImageMenu.setVisibility(View.VISIBLE);
        mImageMenu.setImageResource(R.drawable.fm_icon_add_white);
        listview = (ListView) findViewById(R.id.listview);
        mFmSelectAssistingPeopleSave = (TextView) findViewById(R.id.fm_select_assisting_people_save);
        mFmSelectAssistingPeopleSave.setOnClickListener(this);
        adapter = new AssistingPeopleAdapter(this);
        adapter.setOnDeleteListener(new AssistingPeopleAdapter.OnDeleteListener() {
            @Override
            public void onDelete(final int position) {
                DialogUtil.showConfirm(mContext, "提示", "确认删除吗？", "确认", new ColorDialog.OnPositiveListener() {
                    @Override
                    public void onClick(ColorDialog dialog) {
                        // The bounds check means a position outside the current list removes
                        // nothing.
                        if(alllist!=null&&alllist.size()>position){
                            alllist.remove(position);
                            adapter.setUsers(alllist);
                            adapter.notifyDataSetChanged();
                        }

                    }
                });

            }
        });
        listview.setAdapter(adapter);

        mImageMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collects user ids in list order. The selection screen receives both the full
                // list and these ids, along with the current flag.
                ArrayList<String> mmWorkerIds = new ArrayList<>(alllist.size());
                int size=alllist.size();
                for(int i=0;i<size;i++){
                    FmAssignerListBean.UserListBean userInfo = alllist.get(i);
                    Log.d("删除记录 after1=","=="+"删除记录 点击增加===="+userInfo.getName());
                    mmWorkerIds.add(userInfo.getUserId());
                }
                FmActivityLauncher.openSelectAssistant(SelectAssistingPeopleActivity.this, orderTypeId, regionId, isHaveSelectedPeple, alllist, mmWorkerIds);
            }
        });
        // With no preset list, the adapter is bound to alllist as it stands, which may be empty.
        if (!isHaveSelectedPeple) {//提交页没有带选中列表
            addAssistingFirstPeopleItemView();
        }
    }

    /**
     * Sticky delivery means a selection event posted before this subscriber is registered is still
     * delivered. ThreadMode.MAIN makes it safe to touch the adapter here.
     */
    @Subscribe(priority = 100, sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventBus(EventAction eventAction) {
        if (eventAction == null) {
            return;
        }
        EventType eventType = eventAction.getType();
        switch (eventType) {
            // This case replaces the list and resets every ratio to "10", so three people sum to
            // 30. It does not call setUsers or notify the adapter, so the rows change only when
            // the adapter is next refreshed.
            case FMJOB_SELECT_WORKER_PROPORTIONAL_CALLBACK:
            {
                // data2 must hold a Boolean. Casting a null to boolean would throw.
                isHaveSelectedPeple = (boolean) eventAction.data2;
                if (eventAction.data1 != null) {
                    alllist.clear();
                    List<FmAssignerListBean.UserListBean> allItems = (List<FmAssignerListBean.UserListBean>) eventAction.data1;
                    for (FmAssignerListBean.UserListBean li : allItems) {
                        li.setRadio("10");
                        alllist.add(li);
                    }
                }

            }
            break;
            // This case keeps existing ratios and fills only empty ones with "10". For example,
            // "40" stays "40" and an empty ratio becomes "10". It then refreshes the adapter.
            case FMJOB_SELECT_WORKER_PROPORTIONAL_CALLBACK_1:
            {
                isHaveSelectedPeple = (boolean) eventAction.data2;
                if (eventAction.data1 != null) {
                    alllist.clear();
                    List<FmAssignerListBean.UserListBean> allItems = (List<FmAssignerListBean.UserListBean>) eventAction.data1;
                    for (FmAssignerListBean.UserListBean li : allItems) {
                        if (TextUtils.isEmpty(li.getRadio())) {
                            li.setRadio("10");
                        }
                        alllist.add(li);
                    }
                    adapter.setUsers(alllist);
                    adapter.notifyDataSetChanged();
                }

            }
            break;
            default:
            {

            }
            break;
        }
    }

    /**
     * 无状态
     */
    private void addAssistingFirstPeopleItemView() {
        adapter.setUsers(alllist);
        adapter.notifyDataSetChanged();
    }

    /**
     * 有状态
     */
    private void initJobFinishedAssistingFirstPeopleItemView() {
        // An empty or absent incoming list leaves alllist as it is.
        if(mWorkerList!=null&&mWorkerList.size()>0){
            if(alllist.size()>0){
                alllist.clear();
            }
            alllist.addAll(mWorkerList);
            adapter.setUsers(alllist);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void setListener() {

    }


    /**
     * 保存
     */
    private void saveAssistingPeopleAllItemData() {
        // nn builds a comma-joined list of the names whose ratio is empty or "0". For "A" and "B"
        // it becomes "A,B,", and the substring drops the trailing comma before it is shown.
        String nn = "";
        for (FmAssignerListBean.UserListBean item : alllist) {
            if (TextUtils.isEmpty(item.getRadio())) {
                nn = nn + item.getName() + ",";
            } else if (item.getRadio().equals("0")) {
                nn = nn + item.getName() + ",";
            }
        }
        if (!TextUtils.isEmpty(nn)) {
            DialogUtil.showAlert(mContext, "协助人(" + nn.substring(0, nn.length() - 1) + ")工时比例不能为0", new ColorDialog.OnPositiveListener() {
                @Override
                public void onClick(ColorDialog dialog) {
                    return;
                }
            }, " 我知道了");
        } else {
            //检查工人比例和
            int allRatio = 0;
            // Every ratio is non-empty at this point and must be an integer string, or parseInt
            // throws. For example, 40+30+30 = 100 leads to the confirm dialog, 40+30 = 70 returns
            // at once, and 60+50 = 110 shows the exceed alert.
            for (FmAssignerListBean.UserListBean item : alllist) {
                if (!TextUtils.isEmpty(item.getRadio())) {
                    allRatio = allRatio + Integer.parseInt(item.getRadio());
                }
            }
            if (allRatio > 100) {//超过
                DialogUtil.showAlert(mContext, getString(R.string.fm_all_ratio_tips_exceed100), new ColorDialog.OnPositiveListener() {
                    @Override
                    public void onClick(ColorDialog dialog) {
                        return;
                    }
                }, " 我知道了");
            } else if (allRatio == 100) {//合适可以提交
                DialogUtil.showConfirm(mContext, "提示", getString(R.string.fm_all_ratio_tips_equals100), "确认", new ColorDialog.OnPositiveListener() {
                    @Override
                    public void onClick(ColorDialog dialog) {
                        //点确认按钮,回传协助人列表并关闭页面
                        EventAction event = new EventAction(EventType.FMJOB_ISFINISHED_WORKER_CALLBACK);
                        // The same list reference is posted sticky, so a subscriber registered
                        // later still receives it.
                        event.data1 = alllist;
                        EventBusManager.getInstance().postSticky(event);
                        SelectAssistingPeopleActivity.this.finish();
                    }
                });
            } else {//allRatio<100 合法,不校验
                EventAction event = new EventAction(EventType.FMJOB_ISFINISHED_WORKER_CALLBACK);
                event.data1 = alllist;
                EventBusManager.getInstance().postSticky(event);
                SelectAssistingPeopleActivity.this.finish();
            }
        }

    }

    @Override
    protected void getData() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing order type id becomes -1. It is only passed on to the selection screen.
            orderTypeId = intent.getIntExtra(INTENT_ORDER_TYPE_ID, -1);
            regionId = intent.getStringExtra(INTENT_REGION_ID);
            orderId = intent.getStringExtra(INTENT_ORDER_ID);

            isHaveSelectedPeple = intent.getBooleanExtra(IS_HAVE_SELECTED_PEPLE, false);
            // This literal key must match what the caller puts. The list is parcelable, so it is
            // rebuilt from the Intent rather than shared with the caller.
            mWorkerList = intent.getParcelableArrayListExtra("mWorkerList");
        }
        if (isHaveSelectedPeple) {
            initJobFinishedAssistingFirstPeopleItemView();
        }
    }

    /**
     * 保存点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Only the save button is routed to this listener, so no other view ids are handled.
        if (v.getId() == R.id.fm_select_assisting_people_save) {
            saveAssistingPeopleAllItemData();
        }
    }
}
